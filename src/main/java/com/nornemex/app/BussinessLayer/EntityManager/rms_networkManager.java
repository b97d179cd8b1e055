/*
 * Maps rows of the SQLite table rms_network to rms_network objects and back, writing every
 * statement as a string. Each method that touches the database opens it through a new DBHelper,
 * runs one statement and closes it before returning, so no connection is shared between calls. The
 * filtered query and delete methods build their WHERE clause from the object's non-null, non-empty
 * fields, joined with AND in a fixed column order. initDataTable declares a composite key on
 * tenant_id, network_id and store_id, and saveEntity relies on it through INSERT OR REPLACE.
 * Errors are caught rather than thrown: callers get false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_network;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class rms_networkManager {
    /**
     * Whitelist of column names allowed in ORDER BY; sortColumn maps each caller-supplied key onto
     * one of these, so only these exact names are ever written into the sort clause.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "network_id", "store_id", "product_id", "staff_id", "timestamp", "user_id", "partial_record"};

    /**
     * Returns the whitelist spelling of name when it matches an entry ignoring case and
     * surrounding spaces, else null; e.g. " Store_ID " gives "store_id" and "price" gives null.
     */
    private static String sortColumn(String name) {
        for (String column : SORT_COLUMNS) {
            if (column.equalsIgnoreCase(name.trim())) {
                return column;
            }
        }
        return null;
    }

    /**
     * Returns true when execSQL succeeds, which includes the case where the table already exists,
     * and false on any exception.
     */
    public Boolean initDataTable(Context context) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        // The primary key over tenant_id, network_id and store_id is what makes INSERT OR REPLACE
        // in getSaveSql overwrite an existing row with the same three values instead of adding a
        // second one.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_network (tenant_id text NOT NULL,network_id text NOT NULL,store_id text NOT NULL,product_id text NOT NULL,staff_id text NOT NULL,timestamp text NOT NULL,user_id text NOT NULL,partial_record text NOT NULL" + ", PRIMARY KEY( tenant_id, network_id, store_id ))";
        Boolean result = false;

        try{
			// The database is closed on both the success and the exception path before the result
			// is set.
			db.execSQL(sqlString);
			db.close();

			result = true;
		}catch (Exception localException){
			db.close();
			result = false;
		}

        return result;
    }

    /**
     * Returns every row with no filter and no ORDER BY; the list is empty when the table has no
     * rows or the query throws.
     */
    public ArrayList<rms_network> getEntitys(Context context) {
        ArrayList<rms_network> array = new ArrayList<rms_network>();

        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, network_id, store_id, product_id, staff_id, timestamp, user_id, partial_record  FROM rms_network";
        Cursor cursor = null;
        try {
            // If rawQuery throws, cursor was never assigned, so the catch only closes the database
            // and returns the still-empty list.
            cursor = db.rawQuery(sqlString, null);
        }catch(Exception localException){
			if (cursor != null){
				cursor.close();
			}
			db.close();
			return array;
		}

        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists; columns are read by name, not position.
        if (cursor.moveToFirst()){
			do {
                rms_network listObj = new rms_network();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				array.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

        return array;
    }

    // Fills obj with the last matching row; all fields become "" when nothing matches or the query fails.
    public rms_network getEntityByParameter(Context context, rms_network obj) {
        ArrayList<rms_network> array = new ArrayList<rms_network>();

        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, network_id, store_id, product_id, staff_id, timestamp, user_id, partial_record  FROM rms_network WHERE";
        Boolean isFirst = true;
        Boolean result = false;

        // Each non-empty field adds one equality test, the first right after WHERE and later ones
        // prefixed with AND; e.g. tenant_id "t1" and store_id "O'Hara" give " WHERE tenant_id =
        // 't1' AND store_id = 'O''Hara'".
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
			// Doubling every single quote keeps the value inside its SQL string literal, so a
			// quote in the data is stored as a quote character.
			sqlString += " tenant_id = '"+ obj.tenant_id.replace("'", "''") +"'";
			isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()){
			if (isFirst){
				sqlString += " network_id = '"+ obj.network_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND network_id = '"+ obj.network_id.replace("'", "''") +"'";
			}
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst){
				sqlString += " store_id = '"+ obj.store_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND store_id = '"+ obj.store_id.replace("'", "''") +"'";
			}
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()){
			if (isFirst){
				sqlString += " product_id = '"+ obj.product_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND product_id = '"+ obj.product_id.replace("'", "''") +"'";
			}
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()){
			if (isFirst){
				sqlString += " staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
			}
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst){
				sqlString += " timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
			}
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
			if (isFirst){
				sqlString += " user_id = '"+ obj.user_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND user_id = '"+ obj.user_id.replace("'", "''") +"'";
			}
        }
        // partial_record is the last filter checked, so isFirst does not need to be cleared after
        // it.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst){
				sqlString += " partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
			}else if (!isFirst){
				sqlString +=" AND partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
			}
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch(Exception localException){
			if (cursor != null){
				cursor.close();
			}
			db.close();

            obj.tenant_id = "";
            obj.network_id = "";
            obj.store_id = "";
            obj.product_id = "";
            obj.staff_id = "";
            obj.timestamp = "";
            obj.user_id = "";
            obj.partial_record = "";
			return obj;
		}

        // result becomes true as soon as one row is read, and that flag decides below whether the
        // fields are blanked.
        if (cursor.moveToFirst()){
			do {
				result = true;
				obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
				obj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
				obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
				obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
				obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
				obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
				obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
				obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

        if (!result){
			obj.tenant_id = "";
			obj.network_id = "";
			obj.store_id = "";
			obj.product_id = "";
			obj.staff_id = "";
			obj.timestamp = "";
			obj.user_id = "";
			obj.partial_record = "";
		}
        return obj;
    }

    /**
     * Returns every row matching the non-empty fields of obj as new objects, so obj itself is not
     * changed; sortArray is a list of maps from column name to sort direction.
     */
    public ArrayList<rms_network> getEntitysByParameter(Context context, rms_network obj, ArrayList<HashMap> sortArray) {
        ArrayList<rms_network> array = new ArrayList<rms_network>();

        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, network_id, store_id, product_id, staff_id, timestamp, user_id, partial_record  FROM rms_network WHERE";
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
			sqlString += " tenant_id = '"+ obj.tenant_id.replace("'", "''") +"'";
			isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()){
			if (isFirst){
				sqlString += " network_id = '"+ obj.network_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND network_id = '"+ obj.network_id.replace("'", "''") +"'";
			}
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst){
				sqlString += " store_id = '"+ obj.store_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND store_id = '"+ obj.store_id.replace("'", "''") +"'";
			}
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()){
			if (isFirst){
				sqlString += " product_id = '"+ obj.product_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND product_id = '"+ obj.product_id.replace("'", "''") +"'";
			}
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()){
			if (isFirst){
				sqlString += " staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
			}
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst){
				sqlString += " timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
			}
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
			if (isFirst){
				sqlString += " user_id = '"+ obj.user_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND user_id = '"+ obj.user_id.replace("'", "''") +"'";
			}
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst){
				sqlString += " partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
			}else if (!isFirst){
				sqlString +=" AND partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
			}
        }
        // With no field set the statement would end in a bare WHERE; appending 1=1 makes the
        // clause match every row, e.g. an all-empty obj gives "... WHERE 1=1".
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // Entries from all maps are appended in list order; within a single HashMap the iteration
        // order is not defined, so put one key per map when the order between columns matters.
        if (sortArray != null && sortArray.size() > 0){
			String orderClause = "";
			isFirst = true;

			for (int i = 0; i < sortArray.size(); i++){
				HashMap<String, String> dictionary = sortArray.get(i);
				Iterator iter = dictionary.entrySet().iterator();

				while (iter.hasNext())
				{
					Map.Entry entry = (Map.Entry) iter.next();
					// Keys that match no whitelisted column come back null and are skipped by the
					// check below, so they add nothing to the clause.
					String nsKey = sortColumn(entry.getKey().toString());
					// A null value in the map is read as null, which sorts DESC below.
					String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

					if (nsKey == null){
						continue;
					}

					// Only a value equal to ASC, ignoring case and spaces, sorts ascending;
					// anything else, such as "desc", "up" or "", becomes DESC. E.g.
					// [{store_id:"asc"},{timestamp:"x"}] gives " ORDER BY store_id ASC, timestamp
					// DESC".
					if (nsValue != null && "ASC".equalsIgnoreCase(nsValue.trim())){
						nsValue = "ASC";
					}else {
						nsValue = "DESC";
					}

					if (isFirst) {
						orderClause += " " + nsKey + " " + nsValue;
						isFirst = false;
					}else {
						orderClause += ", " + nsKey + " " + nsValue;
					}
				}
			}

			// isFirst is still true when every key was rejected, and then no ORDER BY is added at
			// all.
			if (!isFirst){
				sqlString += " ORDER BY" + orderClause;
			}
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch(Exception localException){
			if (cursor != null){
				cursor.close();
			}
			db.close();
			return array;
		}

        // Rows are copied into new objects in the order the cursor returns them, which follows the
        // ORDER BY when one was added.
        if (cursor.moveToFirst()){
			do {
                rms_network listObj = new rms_network();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
				array.add(listObj);
			} while (cursor.moveToNext());
		}

		cursor.close();
		db.close();

        return array;
    }

    /**
     * Builds but does not run the statement. Null fields are set to "" on obj itself first, so the
     * caller's object is changed; e.g. tenant_id "a", network_id "b'c" and the rest null give
     * VALUES ('a','b''c','','','','','','').
     */
    public String getSaveSql(rms_network obj) {
        if (obj.tenant_id == null) {
			obj.tenant_id = "";
		}
        if (obj.network_id == null) {
			obj.network_id = "";
		}
        if (obj.store_id == null) {
			obj.store_id = "";
		}
        if (obj.product_id == null) {
			obj.product_id = "";
		}
        if (obj.staff_id == null) {
			obj.staff_id = "";
		}
        if (obj.timestamp == null) {
			obj.timestamp = "";
		}
        if (obj.user_id == null) {
			obj.user_id = "";
		}
        if (obj.partial_record == null) {
			obj.partial_record = "";
		}

        // The column order here must match the order of the values appended below, since values
        // are matched to columns by position.
        String sqlString = "INSERT OR REPLACE INTO rms_network( [tenant_id], [network_id], [store_id], [product_id], [staff_id], [timestamp], [user_id], [partial_record] ) VALUES (";
        	sqlString += "'"+ obj.tenant_id.replace("'", "''");
			sqlString += "','"+ obj.network_id.replace("'", "''");
			sqlString += "','"+ obj.store_id.replace("'", "''");
			sqlString += "','"+ obj.product_id.replace("'", "''");
			sqlString += "','"+ obj.staff_id.replace("'", "''");
			sqlString += "','"+ obj.timestamp.replace("'", "''");
			sqlString += "','"+ obj.user_id.replace("'", "''");
			sqlString += "','"+ obj.partial_record.replace("'", "''");
		// Closes the last string literal and the VALUES list opened in the statement above.
		sqlString += "')";

        return sqlString;
    }

    /**
     * Runs the statement from getSaveSql: a row with the same tenant_id, network_id and store_id
     * is replaced, otherwise a new one is added. Returns false if execSQL throws; any null fields
     * of obj stay "" afterwards.
     */
    public Boolean saveEntity(Context context, rms_network obj){
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = getSaveSql(obj);
        Boolean result = false;

        try{
			db.execSQL(sqlString);
			db.close();

			result = true;
		}catch (Exception localException){
			db.close();
			result = false;
		}

        return result;
    }

    /**
     * Removes every row but keeps the table, so initDataTable is not needed again; returns false
     * only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = "DELETE FROM rms_network";
        Boolean result = false;

        try{
			db.execSQL(sqlString);
			db.close();

			result = true;
		}catch (Exception localException){
			db.close();
			result = false;
		}

        return result;
    }

    /**
     * Deletes rows matching all non-empty fields of obj, using the same filter building as the
     * query methods; e.g. only store_id "s1" gives "DELETE FROM rms_network WHERE store_id =
     * 's1'".
     */
    public Boolean deleteEntitys(Context context, rms_network obj) {
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();

        String sqlString = "DELETE FROM rms_network WHERE";
        Boolean isFirst = true;
        Boolean result = false;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
			sqlString += " tenant_id = '"+ obj.tenant_id.replace("'", "''") +"'";
			isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()){
			if (isFirst){
				sqlString += " network_id = '"+ obj.network_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND network_id = '"+ obj.network_id.replace("'", "''") +"'";
			}
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst){
				sqlString += " store_id = '"+ obj.store_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND store_id = '"+ obj.store_id.replace("'", "''") +"'";
			}
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()){
			if (isFirst){
				sqlString += " product_id = '"+ obj.product_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND product_id = '"+ obj.product_id.replace("'", "''") +"'";
			}
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()){
			if (isFirst){
				sqlString += " staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND staff_id = '"+ obj.staff_id.replace("'", "''") +"'";
			}
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst){
				sqlString += " timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND timestamp = '"+ obj.timestamp.replace("'", "''") +"'";
			}
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
			if (isFirst){
				sqlString += " user_id = '"+ obj.user_id.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND user_id = '"+ obj.user_id.replace("'", "''") +"'";
			}
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst){
				sqlString += " partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
				isFirst = false;
			}else if (!isFirst){
				sqlString +=" AND partial_record = '"+ obj.partial_record.replace("'", "''") +"'";
			}
        }

        // execSQL reports no row count, so true only means the statement ran, not that any row was
        // removed.
        try{
			db.execSQL(sqlString);
			db.close();

			result = true;
		}catch (Exception localException){
			db.close();
			result = false;
		}

        return result;
    }
}
