/*
 * Stores and reads store visit records in a local SQLite table named rms_store_visits, reached
 * through DBHelper and built as SQL text by string concatenation. Each public method opens its own
 * database from the Context, runs one statement and closes it before returning, so no connection
 * or cursor is shared between calls. The filter methods turn each non-empty string field and each
 * non-zero number of a rms_store_visits object into an equality test joined with AND, doubling
 * single quotes inside strings. Errors are swallowed: boolean methods return false, list methods
 * return an empty list, and the single-record lookup returns the passed object with every field
 * blanked.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_visits;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class rms_store_visitsManager {
    /**
     * Allowed ORDER BY columns; sort keys are trimmed and lowercased and then checked against this
     * list, so any other key is skipped and never concatenated into the query.
     */
    private static final List<String> SORT_COLUMNS = Arrays.asList(
        "tenant_id", "key_id", "store_id", "visit_date", "visits", "deals", "timestamp", "partial_record");
    // This function will check if the database table exist. if not it will create a new table
	public Boolean initDataTable (Context context) {
        // Stays false unless execSQL completes without throwing.
        Boolean dataInitialised = false;
        
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
		// key_id alone is the primary key, so a later INSERT OR REPLACE with the same key_id
		// overwrites the row whatever its tenant_id. IF NOT EXISTS makes repeated calls harmless,
		// but it never alters the columns of a table that already exists.
		String sqlString = "CREATE TABLE IF NOT EXISTS rms_store_visits (" +
		"tenant_id text NOT NULL," +
		"key_id text NOT NULL," +
		"store_id text NOT NULL," +
		"visit_date text NOT NULL," +
		"visits integer NOT NULL," +
		"deals integer NOT NULL," +
		"timestamp text NOT NULL," +
		"partial_record text NOT NULL," +
		" PRIMARY KEY( key_id ))";
        
        // Any exception skips the early return and falls through to the close below, giving false;
        // the exception is not logged.
        try {
            db.execSQL(sqlString);
            db.close();
            return dataInitialised = true;
        }
        catch(Exception e){
            
        }
        db.close();
        return dataInitialised;
    }
    
    // This will return a list of all the entity objects in the database table
    public ArrayList<rms_store_visits> getEntitys (Context context) {
        ArrayList<rms_store_visits> array = new ArrayList<rms_store_visits>();
        
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();

		// Every column is named explicitly so each getColumnIndex lookup below finds its column in
		// the result.
		String sqlString = "SELECT tenant_id, key_id, store_id, visit_date, visits, deals, timestamp, partial_record  FROM rms_store_visits";
        Cursor cursor = null;
        // If the query cannot run, for example because the table was never created, an empty list
        // is returned.
        try {
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e){
            if (cursor != null)
            cursor.close();
            db.close();
        return array;
    }
        // moveToFirst returns false on an empty table, so the loop is skipped and the empty list
        // is returned.
        if (cursor.moveToFirst()) {
                do {
                    rms_store_visits listObj = new rms_store_visits();
                            listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                            listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                            listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                            listObj.visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
                            // visits and deals are read with getFloat, so an integer 3 stored in
                            // the column comes back as 3.0.
                            listObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                            listObj.deals = cursor.getFloat(cursor.getColumnIndex("deals"));
                            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                        array.add(listObj);
                    } while (cursor.moveToNext());
                }
        cursor.close();
        db.close();
                
        return array;
    }
    
    // This method will return one record depending the parameter sent in
	public rms_store_visits getEntityByParameter(Context context, rms_store_visits obj){
        ArrayList<rms_store_visits> array = new ArrayList<rms_store_visits>();
        
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
        
		// The statement ends in WHERE and the tests below complete it. If no string field is
		// non-empty and both numbers are zero, nothing is appended, rawQuery throws, and the catch
		// block returns the blanked object.
		String sqlString = "SELECT tenant_id, key_id, store_id, visit_date, visits, deals, timestamp, partial_record  FROM rms_store_visits WHERE";
		Boolean isResult = false;
		// isFirst decides whether the next test needs a leading AND. For example, tenant_id "t1"
		// and store_id "s2" with everything else empty give WHERE tenant_id = 't1' AND store_id =
		// 's2'.
		Boolean isFirst = true;
	if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true){
			// Doubling single quotes keeps a value inside its SQL literal, so O'Neil becomes
			// 'O''Neil'.
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +  "'";
			isFirst = false;
		}
		
	if (obj.key_id != null && !obj.key_id.isEmpty()){
			if (isFirst == true){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst == true){
				sqlString += " store_id = '" + obj.store_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.visit_date != null && !obj.visit_date.isEmpty()){
			if (isFirst == true){
				sqlString += " visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
			}
		}
		
	// A zero number means no filter, so rows whose visits equal 0 cannot be selected by this test.
	// The number is quoted as text. SQLite applies the column's integer affinity to the quoted
	// operand, so '5' or '5.0' both match a stored 5.
	if (obj.visits != 0){
			if (isFirst == true){
				sqlString += " visits = '" + obj.visits +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visits = '" + obj.visits +  "'";
			}
		}
		
	if (obj.deals != 0){
			if (isFirst == true){
				sqlString += " deals = '" + obj.deals +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND deals = '" + obj.deals +  "'";
			}
		}
		
	if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst == true){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
			}
		}
		
	if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst == true){
				sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
			}
		}
        
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e){
            if (cursor != null)
            cursor.close();
            db.close();
            // A failed query blanks obj in the same way as a query with no match, so callers
            // cannot tell an error from a missing record.
            obj.tenant_id = "";
            obj.key_id = "";
            obj.store_id = "";
            obj.visit_date = "";
            obj.visits = 0;
            obj.deals = 0;
            obj.timestamp = "";
            obj.partial_record = "";
        return obj;
    }
        
        // Each matching row overwrites obj, so when several rows match, obj ends up holding the
        // last row the cursor returned.
        if (cursor.moveToFirst()) {
                do {
                        isResult = true;
                        obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                        obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                        obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                        obj.visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
                        obj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                        obj.deals = cursor.getFloat(cursor.getColumnIndex("deals"));
                        obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                        obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
					} while (cursor.moveToNext());
				}
        cursor.close();
        db.close();
        // When no row matched, obj is blanked in place. Because the caller's own object is changed
        // and returned, an empty key_id afterwards signals that nothing was found.
        if (isResult == false){
            obj.tenant_id = "";
            obj.key_id = "";
            obj.store_id = "";
            obj.visit_date = "";
            obj.visits = 0;
            obj.deals = 0;
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;
    }
    
    // This method will return a list of objects that meaet the criteria passed.
    public ArrayList<rms_store_visits> getEntitysByParameter(Context context, rms_store_visits obj, ArrayList<HashMap> sortArray){
        ArrayList<rms_store_visits> array = new ArrayList<rms_store_visits>();
        
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
        
        String sqlString = "SELECT tenant_id, key_id, store_id, visit_date, visits, deals, timestamp, partial_record  FROM rms_store_visits WHERE";
		// Builds the same AND-joined filter as getEntityByParameter from the non-empty and
		// non-zero fields of obj.
		Boolean isFirst = true;
        
	if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true){
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +  "'";
			isFirst = false;
		}
		
	if (obj.key_id != null && !obj.key_id.isEmpty()){
			if (isFirst == true){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst == true){
				sqlString += " store_id = '" + obj.store_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.visit_date != null && !obj.visit_date.isEmpty()){
			if (isFirst == true){
				sqlString += " visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
			}
		}
		
	if (obj.visits != 0){
			if (isFirst == true){
				sqlString += " visits = '" + obj.visits +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visits = '" + obj.visits +  "'";
			}
		}
		
	if (obj.deals != 0){
			if (isFirst == true){
				sqlString += " deals = '" + obj.deals +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND deals = '" + obj.deals +  "'";
			}
		}
		
	if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst == true){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
			}
		}
		
	if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst == true){
				sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
			}
		}
        // With no filter fields set, 1=1 completes the dangling WHERE so the query returns every
        // row instead of failing.
        if(isFirst) sqlString += " 1=1";
		// Add sort here
        if (sortArray != null) {
                if (sortArray.size() > 0){
                String orderBy = "";
                // isFirst is reused here to decide whether the next ORDER BY term needs a leading
                // comma.
                isFirst = true;
                    
                    for (int i=0; i < sortArray.size(); i++){
                        HashMap<String,String> dictionary = sortArray.get(i);
                        
                        Iterator iter = dictionary.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String nsKey = entry.getKey().toString();
                            String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                            // A null or blank direction defaults to DESC.
                            if (nsValue == null || nsValue.trim().isEmpty()){
                                nsValue = "DESC";
                            }
                            nsKey = nsKey.trim().toLowerCase(Locale.ROOT);
                            nsValue = nsValue.trim().toUpperCase(Locale.ROOT);
                            // Entries with an unknown column, or a direction other than ASC or
                            // DESC after trimming and uppercasing, are skipped silently. For
                            // example, [{"Visits":" asc"}, {"store_id":"up"}] gives ORDER BY
                            // visits ASC.
                            if (!SORT_COLUMNS.contains(nsKey) || !(nsValue.equals("ASC") || nsValue.equals("DESC"))){
                                continue;
                            }
                            
                            if (isFirst == true){
                                orderBy += " " + nsKey + " " + nsValue;
                                isFirst = false;
                            }
                            else if (isFirst == false){
                                orderBy += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                    // If every entry was skipped, isFirst is still true and no ORDER BY clause is
                    // added.
                    if (isFirst == false){
                        sqlString += " ORDER BY" + orderBy;
                    }
                }
            }
        
        Cursor cursor = null;
        try {
            // A query that throws returns the empty list, so callers see the same result as a
            // search that matched nothing.
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e){
            if (cursor != null)
            cursor.close();
            db.close();
        return array;
    }
        // Rows are read into new objects, unlike getEntityByParameter, so obj is left unchanged
        // and every match is kept.
        if (cursor.moveToFirst()) {
                do {
                    rms_store_visits listObj = new rms_store_visits();
                    listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                    listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                    listObj.visit_date = cursor.getString(cursor.getColumnIndex("visit_date"));
                    listObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                    listObj.deals = cursor.getFloat(cursor.getColumnIndex("deals"));
                    listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                    listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                    array.add(listObj);
                } while (cursor.moveToNext());
            }
        cursor.close();
        db.close();
        return array;
    }
    
    // This method will return a sql statemant created from the object passed in. nothing will be inserted.
    public String getSaveSql(rms_store_visits obj){
        
        // Null strings become empty strings so that replace and concatenation below do not throw
        // or insert the word null. These defaults are written back into the caller's object.
        if (obj.tenant_id == null){
			obj.tenant_id = "";
		}
		if (obj.key_id == null){
			obj.key_id = "";
		}
		if (obj.store_id == null){
			obj.store_id = "";
		}
		if (obj.visit_date == null){
			obj.visit_date = "";
		}
		if (obj.visits == 0){
			obj.visits = 0;
		}
		if (obj.deals == 0){
			obj.deals = 0;
		}
		if (obj.timestamp == null){
			obj.timestamp = "";
		}
		if (obj.partial_record == null){
			obj.partial_record = "";
		}
		
        // INSERT OR REPLACE replaces the whole row that has the same key_id, so saving key_id "k1"
        // twice leaves one row holding the second set of values. Square brackets quote the column
        // names for SQLite, and the numbers are written as quoted text that the integer columns
        // convert on storage.
        String sqlString = "INSERT OR REPLACE INTO rms_store_visits( [tenant_id], [key_id], [store_id], [visit_date], [visits], [deals], [timestamp], [partial_record] )" +
		" VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.store_id.replace("'", "''") + "','" + obj.visit_date.replace("'", "''") + "','" + obj.visits + "','" + obj.deals + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
        return sqlString;
    }
    
    // This method will save a new record in the database from the object passed in.
	public Boolean saveEntity(Context context, rms_store_visits obj){

        // Stays false unless the statement runs without throwing.
        Boolean ok = false;
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
        
        // Going through getSaveSql means the empty-string defaults are applied to obj before it is
        // written.
        String sqlString = getSaveSql(obj);

        
        try {
            // A NOT NULL or other SQLite error throws here and turns into a false return.
            db.execSQL(sqlString);
            db.close();
            return ok = true;
        }
        catch (Exception e) {
            
        }
        db.close();
        return ok;
    }
    
    // Deletes all records in the database table.
	public Boolean deleteAllEntitys(Context context){

        // Stays false unless the delete runs without throwing.
        Boolean ok = false;
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
        
        // Removes every row but keeps the table, so initDataTable does not need to be called
        // again.
        String sqlString = "DELETE FROM rms_store_visits";
        
        try {
            db.execSQL(sqlString);
            db.close();
            return ok = true;
        }
        catch (Exception e) {
            
        }
	db.close();
        return ok;
    }
    
    // This method will delete records in the database that met the criteria passed in.
	public Boolean deleteEntitys(Context context, rms_store_visits obj){
        
        Boolean ok = false;
        DBHelper center = new DBHelper(context);
        SQLiteDatabase db = center.getReadableDatabase();
        
        // Uses the same AND-joined filter as the queries. If obj has no non-empty string and no
        // non-zero number, the statement ends in WHERE, execSQL throws, nothing is deleted and
        // false is returned; deleteAllEntitys is the way to clear the table.
        String sqlString = "DELETE FROM rms_store_visits WHERE";
		Boolean isFirst = true;
        
	if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst == true){
			sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +  "'";
			isFirst = false;
		}
		
	if (obj.key_id != null && !obj.key_id.isEmpty()){
			if (isFirst == true){
				sqlString += " key_id = '" + obj.key_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.store_id != null && !obj.store_id.isEmpty()){
			if (isFirst == true){
				sqlString += " store_id = '" + obj.store_id.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +  "'";
			}
		}
		
	if (obj.visit_date != null && !obj.visit_date.isEmpty()){
			if (isFirst == true){
				sqlString += " visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visit_date = '" + obj.visit_date.replace("'", "''") +  "'";
			}
		}
		
	if (obj.visits != 0){
			if (isFirst == true){
				sqlString += " visits = '" + obj.visits +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND visits = '" + obj.visits +  "'";
			}
		}
		
	if (obj.deals != 0){
			if (isFirst == true){
				sqlString += " deals = '" + obj.deals +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND deals = '" + obj.deals +  "'";
			}
		}
		
	if (obj.timestamp != null && !obj.timestamp.isEmpty()){
			if (isFirst == true){
				sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +  "'";
			}
		}
		
	if (obj.partial_record != null && !obj.partial_record.isEmpty()){
			if (isFirst == true){
				sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
				isFirst = false;
			}
			else if (isFirst == false){
				sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +  "'";
			}
		}
        
        // true only means the statement ran; a filter that matches no rows still returns true.
        try {
            db.execSQL(sqlString);
            db.close();
            return ok = true;
        }
        catch (Exception e) {
            
        }
        db.close();
        return ok;
    }
}
