/*
 * Stores etms_network records in a local SQLite table through DBHelper and reads them back,
 * mapping each row's nine text columns onto the public fields of etms_network. Every method opens
 * its own database handle, builds one SQL string, runs it and closes the handle before returning,
 * so no connection or state is shared between calls. initDataTable must have created the table
 * before the other methods can succeed; until then reads give empty results and writes return
 * false. The filter methods turn each non-empty field into an AND-joined equality condition with
 * single quotes doubled, and saving uses INSERT OR REPLACE keyed on tenant, institution and staff.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_network;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class etms_networkManager {

    /**
     * Returns true once the CREATE TABLE IF NOT EXISTS statement runs, including when the table
     * already exists, and false if execSQL throws; the handle is closed on both paths.
     */
    public Boolean initDataTable(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "";

        // The composite primary key (tenant_id, institution_id, staff_id) is what INSERT OR
        // REPLACE in getSaveSql matches on, so rows that differ only in network, department,
        // client, product, timestamp or partial_record count as the same row.
        sqlString = "CREATE TABLE IF NOT EXISTS etms_network (" +
                "tenant_id text NOT NULL," +
                "network_id text NOT NULL," +
                "institution_id text NOT NULL," +
                "dept_id text NOT NULL," +
                "client_id text NOT NULL," +
                "product_id text NOT NULL," +
                "staff_id text NOT NULL," +
                "timestamp text NOT NULL," +
                "partial_record text NOT NULL," +
				" PRIMARY KEY( tenant_id, institution_id, staff_id )" +
                ")";

        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Reads every row with no filter or ORDER BY, so row order is whatever SQLite returns; a
     * failed query or an empty table gives an empty list, never null.
     */
    public ArrayList<etms_network> getEntitys(Context context){
        ArrayList<etms_network> array = new ArrayList<etms_network>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, network_id, institution_id, dept_id, client_id, product_id, staff_id, timestamp, partial_record " +
                " FROM etms_network";

        Cursor cursor = null;

        try{
            cursor = db.rawQuery(sqlString, null);

        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        // moveToFirst is false for zero rows, so the do-while runs only when at least one row
        // exists, adding a fresh etms_network for each row.
        if (cursor.moveToFirst()) {

            do{
                etms_network listObj = new etms_network();
                // Columns are looked up by name, so reordering the SELECT list does not change
                // which field receives which value.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));
                listObj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));
                listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }while(cursor.moveToNext());
        }
        // The cursor is closed before the database, and the list holds only copied strings, so it
        // stays usable after both are closed.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Uses obj both as the filter and as the result: the same instance is filled in place with a
     * matching row, or every field is set to an empty string when nothing matches or the query
     * fails.
     */
    public etms_network getEntityByParameter(Context context, etms_network obj){
        ArrayList<etms_network> array = new ArrayList<etms_network>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, network_id, institution_id, dept_id, client_id, product_id, staff_id, timestamp, partial_record " +
                " FROM etms_network WHERE";

        Cursor cursor = null;

        // isFirst decides whether a condition is written bare right after WHERE or prefixed with
        // AND; isResult records whether any row was read.
        boolean isFirst = true;
        boolean isResult = false;
        // Only non-null, non-empty fields become conditions. Example: tenant_id t1 and staff_id
        // s'1 with the rest empty give WHERE tenant_id = 't1' AND staff_id = 's''1'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " network_id = '" + obj.network_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND network_id = '" + obj.network_id.replace("'", "''") + "'";
            }
        }
        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }
        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // With no field set the statement ends in a bare WHERE, which SQLite rejects when
        // compiling it, so the catch path runs and returns obj with all fields emptied.
        try{
            // Selection args are null because every value has already been inlined into sqlString.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }
            db.close();
            obj.tenant_id = "";
            obj.network_id = "";
            obj.institution_id = "";
            obj.dept_id = "";
            obj.client_id = "";
            obj.product_id = "";
            obj.staff_id = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }

        // Each matching row is copied into obj in turn, so with several matches obj ends up
        // holding the last row the cursor returns; with tenant_id, institution_id and staff_id all
        // set, at most one row can match.
        if (cursor.moveToFirst()) {
            do{
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
                obj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));
                obj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));
                obj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Emptying rather than nulling the fields lets a caller detect a miss with isEmpty on any
        // field, such as tenant_id.
        if (!isResult) {
            obj.tenant_id = "";
            obj.network_id = "";
            obj.institution_id = "";
            obj.dept_id = "";
            obj.client_id = "";
            obj.product_id = "";
            obj.staff_id = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;

    }

    /**
     * Same filter rules as getEntityByParameter, but returns all matching rows as new objects and
     * leaves obj untouched. A failed query or an invalid sort entry gives an empty list.
     */
    public ArrayList<etms_network> getEntitysByParameter(Context context, etms_network obj, ArrayList<HashMap> sortArray){
        // This list is what every exit returns, empty unless the query runs and finds rows.
        ArrayList<etms_network> array = new ArrayList<etms_network>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, network_id, institution_id, dept_id, client_id, product_id, staff_id, timestamp, partial_record " +
                " FROM etms_network WHERE";

        Cursor cursor = null;

        boolean isFirst = true;
        // Condition building matches getEntityByParameter field for field, including doubling
        // single quotes inside values.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " network_id = '" + obj.network_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND network_id = '" + obj.network_id.replace("'", "''") + "'";
            }
        }
        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }
        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // Unlike getEntityByParameter, an object with no fields set becomes WHERE 1=1, so it
        // returns every row instead of failing.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Each HashMap in sortArray maps a column name to ASC or DESC; maps are appended in list
        // order, so the first one gives the primary sort key. Keys within a single map follow
        // HashMap iteration order, which is not defined.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString = sqlString + " ORDER BY";
            // isFirst is reset because it now tracks whether any ORDER BY entry has been written
            // yet, not WHERE conditions.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String,String>> iter = dictionary.entrySet().iterator();
                while(iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction defaults to DESC, so a map of timestamp to an
                    // empty string becomes ORDER BY timestamp DESC.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    nsKey = nsKey.trim();
                    nsValue = nsValue.trim();
                    // Keys and directions are pasted into the SQL unquoted, so after trimming both
                    // are checked against fixed lists; one bad entry, such as a key of timestamp
                    // DESC or a direction of UP, abandons the whole query and returns the empty
                    // list.
                    if (!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))) {
                        db.close();
                        return array;
                    }
                    // Whether or not this is the last map, the first entry overall follows ORDER
                    // BY after a space and each later one after a comma. Example: [{timestamp:
                    // ASC}, {staff_id: null}] gives ORDER BY timestamp ASC, staff_id DESC.
                    if (i==sortArray.size()-1) {
                        if (isFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else{
                        if (isFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        try{
            cursor = db.rawQuery(sqlString, null);

        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        // Rows are copied into new objects, so obj keeps the caller's filter values.
        if (cursor.moveToFirst()) {
            do{
                etms_network listObj = new etms_network();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.network_id = cursor.getString(cursor.getColumnIndex("network_id"));
                listObj.institution_id = cursor.getString(cursor.getColumnIndex("institution_id"));
                listObj.dept_id = cursor.getString(cursor.getColumnIndex("dept_id"));
                listObj.client_id = cursor.getString(cursor.getColumnIndex("client_id"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Exact, case-sensitive match against the nine column names; Timestamp, or a name with a table
     * prefix, is rejected.
     */
    private static boolean isSortColumn(String name) {
        return Arrays.asList("tenant_id", "network_id", "institution_id", "dept_id", "client_id",
                "product_id", "staff_id", "timestamp", "partial_record").contains(name);
    }

    /**
     * Builds the upsert text without running it, and changes obj: each null field is replaced by
     * an empty string, which keeps replace from being called on null and satisfies the NOT NULL
     * columns.
     */
    public String getSaveSql(etms_network obj) {
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.network_id == null) {
            obj.network_id = "";
        }
        if (obj.institution_id == null) {
            obj.institution_id = "";
        }
        if (obj.dept_id == null) {
            obj.dept_id = "";
        }
        if (obj.client_id == null) {
            obj.client_id = "";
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
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }
        // INSERT OR REPLACE removes any existing row with the same tenant_id, institution_id and
        // staff_id before inserting, so saving an object that differs only in network_id
        // overwrites the earlier row instead of adding a second. Values are quoted with single
        // quotes doubled, so a'b is written as 'a''b'.
        String sqlString = "INSERT OR REPLACE INTO etms_network( [tenant_id], [network_id], [institution_id], [dept_id], [client_id], [product_id], [staff_id], [timestamp], [partial_record] ) VALUES ('" +
                obj.tenant_id.replace("'", "''") + "','" +
                obj.network_id.replace("'", "''") + "','" +
                obj.institution_id.replace("'", "''") + "','" +
                obj.dept_id.replace("'", "''") + "','" +
                obj.client_id.replace("'", "''") + "','" +
                obj.product_id.replace("'", "''") + "','" +
                obj.staff_id.replace("'", "''") + "','" +
                obj.timestamp.replace("'", "''") + "','" +
                obj.partial_record.replace("'", "''") + "')";
        return sqlString;
    }

    /**
     * Runs the getSaveSql text on a fresh handle and returns false if execSQL throws, for example
     * when initDataTable has not created the table yet. obj's null fields are emptied as a side
     * effect in either case.
     */
    public Boolean saveEntity(Context context, etms_network obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Removes all rows but keeps the table, so saveEntity works afterward without calling
     * initDataTable again.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_network";
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }

    /**
     * Deletes every row matching all non-empty fields of obj, building conditions the same way as
     * the query methods; it returns true even when no row matched, since execSQL reports no row
     * count.
     */
    public Boolean deleteEntitys(Context context, etms_network obj){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // There is no 1=1 fallback here: if every field is null or empty, the statement ends in a
        // bare WHERE, execSQL throws, nothing is deleted and false is returned. deleteAllEntitys
        // is the call that clears the table.
        String sqlString = "DELETE FROM etms_network WHERE";

        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.network_id != null && !obj.network_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " network_id = '" + obj.network_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND network_id = '" + obj.network_id.replace("'", "''") + "'";
            }
        }
        if (obj.institution_id != null && !obj.institution_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " institution_id = '" + obj.institution_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND institution_id = '" + obj.institution_id.replace("'", "''") + "'";
            }
        }
        if (obj.dept_id != null && !obj.dept_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " dept_id = '" + obj.dept_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND dept_id = '" + obj.dept_id.replace("'", "''") + "'";
            }
        }
        if (obj.client_id != null && !obj.client_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " client_id = '" + obj.client_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND client_id = '" + obj.client_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // The handle is closed on both the success and the failure path, so nothing stays open
        // after return.
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }
}
