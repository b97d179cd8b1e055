/*
 * Stores and queries store complaint rows in a local SQLite table named rms_store_complains, with
 * one row per key_id and ten columns that mirror the fields of rms_store_complains objects. Every
 * public method that touches the database builds its own DBHelper, opens the database, runs one
 * SQL statement and closes the database before returning. No connection or cursor outlives a call,
 * and the table is the only state the methods share. initDataTable creates the table if it is
 * absent, and the other methods assume it exists. The readers map cursor rows onto objects, the
 * query and delete methods turn the usable fields of a sample object into an AND-joined WHERE
 * clause, and saveEntity runs the INSERT OR REPLACE text built by getSaveSql; SQL failures inside
 * the try blocks come back as false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_complains;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so any instance behaves the same; each method works only through the Context
 * and objects passed to it.
 */
public class rms_store_complainsManager{
    /**
     * Returns true when the CREATE TABLE IF NOT EXISTS statement runs without error, including
     * when the table already exists, because IF NOT EXISTS makes the statement a no-op then; any
     * exception from execSQL yields false.
     */
    public Boolean initDataTable(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // key_id alone is the primary key, so two rows with the same key_id cannot coexist and the
        // INSERT OR REPLACE from getSaveSql overwrites by key_id; every column is NOT NULL, which
        // is why getSaveSql swaps null strings for empty ones.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_store_complains (tenant_id text NOT NULL,key_id text NOT NULL,store_id text NOT NULL,product_id text NOT NULL,sku_id text NOT NULL,complain_date text NOT NULL,reason_id integer NOT NULL,quantity integer NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        try{
            db.execSQL(sqlString);
            db.close(); return true;
        }catch(Exception e){
            // The database is closed on both paths so a failed create does not leave it open.
            db.close();
            return false;
        }
    }
    /**
     * Reads every row with no filter or ordering, so the list order is whatever SQLite returns; an
     * empty table and a failed query both give an empty list, and callers cannot tell them apart.
     */
    public ArrayList<rms_store_complains> getEntitys(Context context){
        ArrayList<rms_store_complains> array = new ArrayList<rms_store_complains>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor result = null;
        String sqlString = "SELECT tenant_id, key_id, store_id, product_id, sku_id, complain_date, reason_id, quantity, timestamp, partial_record  FROM rms_store_complains";
        try{
            result = db.rawQuery(sqlString, null);
        }catch(Exception e){
            // If rawQuery throws, result is still null here because the assignment never
            // completed; the null check keeps the close from raising a NullPointerException.
            if (result != null) result.close();
            db.close(); return array;
        }
        // moveToFirst is false for an empty result, which skips the loop and returns the empty
        // list; otherwise the do-while visits each row once.
        if (result.moveToFirst()){
            do{
                rms_store_complains listObj = new rms_store_complains();
                listObj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                listObj.key_id = result.getString(result.getColumnIndex("key_id"));
                listObj.store_id = result.getString(result.getColumnIndex("store_id"));
                listObj.product_id = result.getString(result.getColumnIndex("product_id"));
                listObj.sku_id = result.getString(result.getColumnIndex("sku_id"));
                listObj.complain_date = result.getString(result.getColumnIndex("complain_date"));
                // reason_id and quantity are integer columns read through getFloat, so the entity
                // receives them as floating-point values, e.g. a stored 3 comes back as 3.0.
                listObj.reason_id = result.getFloat(result.getColumnIndex("reason_id"));
                listObj.quantity = result.getFloat(result.getColumnIndex("quantity"));
                listObj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                listObj.partial_record = result.getString(result.getColumnIndex("partial_record"));
                array.add(listObj);
            }while (result.moveToNext());
        }
        // The cursor and database are closed only after all rows have been copied into new
        // objects, since a closed cursor can no longer be read.
        result.close();
        db.close();
        return array;
    }
    /**
     * Looks up one row matching obj and copies it into obj itself, returning the same instance
     * rather than a new object. String fields count as criteria when non-null and non-empty,
     * numeric fields when non-zero, and all criteria are ANDed. When several rows match, the loop
     * overwrites obj for each, so the last row the cursor yields is the one returned; when none
     * match or the query fails, every field of obj is reset to an empty string or zero.
     */
    public rms_store_complains getEntityByParameter(Context context, rms_store_complains obj){
        ArrayList<rms_store_complains> array = new ArrayList<rms_store_complains>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor result = null;
        // The clause starts with a bare WHERE and each condition is appended with a leading space;
        // isFirst decides whether AND is needed. Example: tenant_id a'b and store_id s1,
        // everything else empty or zero, give WHERE tenant_id = 'a''b' AND store_id = 's1'.
        String sqlString = "SELECT tenant_id, key_id, store_id, product_id, sku_id, complain_date, reason_id, quantity, timestamp, partial_record  FROM rms_store_complains WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                // Single quotes are doubled so a value such as it's stays inside the SQL string
                // literal as 'it''s' instead of ending it early.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.sku_id != null && !obj.sku_id.isEmpty()) {
            if (isFirst) {
                sqlString += " sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.complain_date != null && !obj.complain_date.isEmpty()) {
            if (isFirst) {
                sqlString += " complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                }
            }
        }
        // A zero reason_id counts as unset, so rows cannot be singled out by a reason_id of 0; the
        // number is placed inside quotes like the strings but needs no quote doubling.
        if (obj.reason_id != 0) {
            if (isFirst) {
                sqlString += " reason_id = '" + obj.reason_id + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND reason_id = '" + obj.reason_id + "'";
                }
            }
        }
        if (obj.quantity != 0) {
            if (isFirst) {
                sqlString += " quantity = '" + obj.quantity + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND quantity = '" + obj.quantity + "'";
                }
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }else{
                if (isFirst == false) {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                }
            }
        }
        try{
            // If no field of obj qualified, the text ends at WHERE, SQLite rejects it, and control
            // goes to the catch branch below, which returns obj blanked.
            result = db.rawQuery(sqlString, null);
        }catch(Exception e){
            if (result != null) result.close();
            // Failure is reported by blanking obj in place, the same shape as the no-match case,
            // so the caller sees an empty key_id either way and cannot tell a failed query from a
            // missing row.
            db.close();            obj.tenant_id = "";
            obj.key_id = "";
            obj.store_id = "";
            obj.product_id = "";
            obj.sku_id = "";
            obj.complain_date = "";
            obj.reason_id = 0;
            obj.quantity = 0;
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        if (result.moveToFirst()){
            do{
                isResult = true;
                // Each matching row overwrites all ten fields, including those that served as
                // criteria.
                obj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                obj.key_id = result.getString(result.getColumnIndex("key_id"));
                obj.store_id = result.getString(result.getColumnIndex("store_id"));
                obj.product_id = result.getString(result.getColumnIndex("product_id"));
                obj.sku_id = result.getString(result.getColumnIndex("sku_id"));
                obj.complain_date = result.getString(result.getColumnIndex("complain_date"));
                obj.reason_id = result.getFloat(result.getColumnIndex("reason_id"));
                obj.quantity = result.getFloat(result.getColumnIndex("quantity"));
                obj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                obj.partial_record = result.getString(result.getColumnIndex("partial_record"));
            }while (result.moveToNext());
        }
        result.close();
        db.close();
        // isResult stays false only when moveToFirst found no row; the reset makes a miss look the
        // same as the failure path above.
        if (isResult == false){
            obj.tenant_id = "";
            obj.key_id = "";
            obj.store_id = "";
            obj.product_id = "";
            obj.sku_id = "";
            obj.complain_date = "";
            obj.reason_id = 0;
            obj.quantity = 0;
            obj.timestamp = "";
        obj.partial_record = "";
        }
        return obj;
    }
    /**
     * Returns every row matching the non-empty strings and non-zero numbers of obj as new objects,
     * optionally ordered by sortArray, and leaves obj unchanged; an empty list means either no
     * match or a failed query.
     */
    public ArrayList<rms_store_complains> getEntitysByParameter(Context context, rms_store_complains obj, ArrayList<HashMap> sortArray){
        ArrayList<rms_store_complains> array = new ArrayList<rms_store_complains>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor result = null;
        // The criteria rules match getEntityByParameter; only the case with no usable field
        // differs, and it is handled after the last condition.
        String sqlString = "SELECT tenant_id, key_id, store_id, product_id, sku_id, complain_date, reason_id, quantity, timestamp, partial_record  FROM rms_store_complains WHERE";
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.sku_id != null && !obj.sku_id.isEmpty()) {
            if (isFirst) {
                sqlString += " sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.complain_date != null && !obj.complain_date.isEmpty()) {
            if (isFirst) {
                sqlString += " complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                }
            }
        }
        if (obj.reason_id != 0) {
            if (isFirst) {
                sqlString += " reason_id = '" + obj.reason_id + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND reason_id = '" + obj.reason_id + "'";
                }
            }
        }
        if (obj.quantity != 0) {
            if (isFirst) {
                sqlString += " quantity = '" + obj.quantity + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND quantity = '" + obj.quantity + "'";
                }
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }else{
                if (isFirst == false) {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                }
            }
        }
        // With no criteria the WHERE is completed with the always-true 1=1, so an all-empty obj
        // returns every row.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // sortArray is a list of maps from column name to direction; maps are applied in list
        // order and each usable entry adds one ORDER BY term. Example: a list holding a map
        // Quantity to asc and then a map timestamp to an empty string gives ORDER BY quantity ASC,
        // timestamp DESC.
        if (sortArray != null && sortArray.size() > 0) {
            String orderString = "";
            // isFirst is reused here to track whether any ORDER BY term has been written yet.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++){
                HashMap<String, String> dictionary = sortArray.get(i);
                // Within one map, HashMap iteration order is not defined, so a caller that needs a
                // fixed order across several columns has to put one key in each map.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()){
                    Map.Entry entry = (Map.Entry)iter.next();
                    String nsKey = entry.getKey().toString().trim();
                    // Keys and values are trimmed; a missing or blank direction becomes DESC, not
                    // the SQL default of ASC.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    if (nsValue == null || nsValue.equals("")) {
                        nsValue = "DESC";
                    }
                    // Only names found in SORT_COLUMNS reach the SQL, and in the spelling stored
                    // there; any other key is skipped instead of failing the query.
                    String column = sortColumn(nsKey);
                    if (column == null) {
                        continue;
                    }
                    // Directions are matched ignoring case and normalised to upper case; anything
                    // other than ASC or DESC, such as up, drops that entry rather than putting the
                    // raw text into the statement.
                    if (nsValue.equalsIgnoreCase("ASC")) {
                        nsValue = "ASC";
                    } else if (nsValue.equalsIgnoreCase("DESC")) {
                        nsValue = "DESC";
                    } else {
                        continue;
                    }
                    nsKey = column;
                    if (isFirst) {
                        orderString += " " + nsKey + " " + nsValue;
                        isFirst = false;
                    }else{
                        orderString += ", " + nsKey + " " + nsValue;
                    }
                }
            }
            // If every entry was skipped, no ORDER BY is added and rows come back in SQLite's own
            // order.
            if (!isFirst) {
                sqlString += " ORDER BY" + orderString;
            }
        }
        try{
            // On a query failure the method returns the list still empty, the same as when nothing
            // matches.
            result = db.rawQuery(sqlString, null);
        }catch(Exception e){
            if (result != null) result.close();
            db.close();            return array;
        }
        // Each row becomes a new object, so the returned list shares no instance with obj or with
        // any other element.
        if (result.moveToFirst()){
            do{
                rms_store_complains listObj = new rms_store_complains();
                listObj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                listObj.key_id = result.getString(result.getColumnIndex("key_id"));
                listObj.store_id = result.getString(result.getColumnIndex("store_id"));
                listObj.product_id = result.getString(result.getColumnIndex("product_id"));
                listObj.sku_id = result.getString(result.getColumnIndex("sku_id"));
                listObj.complain_date = result.getString(result.getColumnIndex("complain_date"));
                listObj.reason_id = result.getFloat(result.getColumnIndex("reason_id"));
                listObj.quantity = result.getFloat(result.getColumnIndex("quantity"));
                listObj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                listObj.partial_record = result.getString(result.getColumnIndex("partial_record"));
                array.add(listObj);
            }while (result.moveToNext());
        }
        result.close();
        db.close();
        return array;
    }
    /**
     * Fixed list of the table's columns that may appear in an ORDER BY; a sort key reaches the SQL
     * only after it matches one of these entries.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "key_id", "store_id", "product_id", "sku_id", "complain_date", "reason_id", "quantity", "timestamp", "partial_record"};
    /**
     * Returns the matching entry of SORT_COLUMNS ignoring case, e.g. SKU_ID gives sku_id, or null
     * when the name is not a column; a null name also yields null because equalsIgnoreCase returns
     * false for null.
     */
    private static String sortColumn(String name){
        for (String column : SORT_COLUMNS) {
            if (column.equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }
    /**
     * Builds the INSERT OR REPLACE statement for obj without running it. As a side effect it
     * replaces every null string field of obj with an empty string, so the NOT NULL columns accept
     * the row. Because key_id is the primary key, saving an object whose key_id already exists
     * replaces that whole row, and all objects with a null or empty key_id share the empty key and
     * overwrite one another.
     */
    public String getSaveSql(rms_store_complains obj){
        if (obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if (obj.key_id == null){
            obj.key_id = "";
        }
        if (obj.store_id == null){
            obj.store_id = "";
        }
        if (obj.product_id == null){
            obj.product_id = "";
        }
        if (obj.sku_id == null){
            obj.sku_id = "";
        }
        if (obj.complain_date == null){
            obj.complain_date = "";
        }
        if (obj.reason_id == 0){
            obj.reason_id = 0;
        }
        if (obj.quantity == 0){
            obj.quantity = 0;
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }
        // Every value, numeric ones included, is written as a quoted literal with single quotes
        // doubled, and column names are bracketed, which SQLite accepts as identifier quoting.
        // Example: tenant_id t'x and key_id k1 give VALUES ('t''x','k1', and so on for the
        // remaining eight columns.
        return "INSERT OR REPLACE INTO rms_store_complains( [tenant_id], [key_id], [store_id], [product_id], [sku_id], [complain_date], [reason_id], [quantity], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.store_id.replace("'", "''") + "','" + obj.product_id.replace("'", "''") + "','" + obj.sku_id.replace("'", "''") + "','" + obj.complain_date.replace("'", "''") + "','" + obj.reason_id + "','" + obj.quantity + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
    }
    /**
     * Runs the statement from getSaveSql; true means it executed and false that execSQL threw,
     * e.g. when the table is absent. obj has already been changed by getSaveSql even when the
     * write fails.
     */
    public Boolean saveEntity(Context context, rms_store_complains obj){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        try{
            db.execSQL(sqlString);
            db.close(); return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }
    /**
     * Removes every row but keeps the table, so later saves work without calling initDataTable
     * again.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_store_complains";
        try{
            db.execSQL(sqlString);
            db.close(); return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }
    /**
     * Deletes every row matching all non-empty strings and non-zero numbers of obj, with the same
     * clause building as the query methods; true means the statement ran, not that any row was
     * removed.
     */
    public Boolean deleteEntitys(Context context, rms_store_complains obj){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();      String sqlString = "DELETE FROM rms_store_complains WHERE";
        // There is no 1=1 fallback here. An obj with no usable field leaves a bare WHERE, execSQL
        // throws and the method returns false with nothing deleted, so clearing the table has to
        // go through deleteAllEntitys.
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (isFirst) {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.store_id != null && !obj.store_id.isEmpty()) {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty()) {
            if (isFirst) {
                sqlString += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.sku_id != null && !obj.sku_id.isEmpty()) {
            if (isFirst) {
                sqlString += " sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND sku_id = '" + obj.sku_id.replace("'", "''") + "'";
                }
            }
        }
        if (obj.complain_date != null && !obj.complain_date.isEmpty()) {
            if (isFirst) {
                sqlString += " complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND complain_date = '" + obj.complain_date.replace("'", "''") + "'";
                }
            }
        }
        // As in the queries, zero means unset, so rows cannot be targeted by a reason_id or
        // quantity of 0.
        if (obj.reason_id != 0) {
            if (isFirst) {
                sqlString += " reason_id = '" + obj.reason_id + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND reason_id = '" + obj.reason_id + "'";
                }
            }
        }
        if (obj.quantity != 0) {
            if (isFirst) {
                sqlString += " quantity = '" + obj.quantity + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND quantity = '" + obj.quantity + "'";
                }
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                }
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else{
                if (isFirst == false) {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                }
            }
        }
        // The database is closed whether execSQL succeeds or throws.
        try{
            db.execSQL(sqlString);
            db.close(); return true;
        }catch(Exception e){
            db.close();
            return false;
        }
    }
}
