/*
 * Stores rows of the local SQLite table rms_inspection_ps, where every column is text and key_id
 * is the primary key, and maps them to and from rms_inspection_ps objects. Each public method
 * opens its own database through a new DBHelper for the given Context, runs one statement and
 * closes the database before returning, so no connection or cursor is kept between calls. Query
 * and delete filters come from whichever fields of a sample object are non-null and non-empty,
 * joined with AND, with single quotes in each value doubled before it goes into the SQL text.
 * Failures are caught and turned into false, an empty list or a blanked object rather than thrown.
 * initDataTable creates the table; when it does not exist, the other methods' statements fail and
 * give those fallback results.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_ps;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one shared instance and a fresh instance per call behave the same.
 */
public class rms_inspection_psManager {
    /**
     * Returns true unless execSQL throws. Because of IF NOT EXISTS, calling it again on an
     * existing table does nothing, still returns true, and leaves the existing rows intact.
     */
    public Boolean initDataTable(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is NOT NULL, which is why getSaveSql turns null fields into empty strings
        // before inserting. key_id alone is the primary key, so two rows can share every other
        // value.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_ps (tenant_id text NOT NULL,key_id text NOT NULL,inspection_id text NOT NULL,staff_id text NOT NULL,clerk_id text NOT NULL,user_id text NOT NULL,contents text NOT NULL,timestamp text NOT NULL, PRIMARY KEY( key_id ))";
        boolean flag = false;
        flag = true;
        try {
            db.execSQL(sqlString);
            db.close();
        } catch (Exception e) {
            // The database is closed on both paths, so it is released even when the statement
            // fails.
            db.close();
            flag = false;
        }
        return flag;
    }
    /**
     * Reads every row with no filter or ordering and builds a new object per row. A table with no
     * rows and a failed query both give an empty list.
     */
    public ArrayList<rms_inspection_ps> getEntitys(Context context) {
        ArrayList<rms_inspection_ps> array = new ArrayList<rms_inspection_ps>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, contents, timestamp  FROM rms_inspection_ps";
        Cursor cursor =null;
        // When rawQuery throws, for example because the table has not been created yet, the call
        // ends in the catch block with the still-empty list.
        try {
            cursor =db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false on an empty result, so the do-while body runs only when at
        // least one row exists.
        if (cursor.moveToFirst()) {
            do {
                rms_inspection_ps listObj = new rms_inspection_ps();
                // Columns are found by name rather than by position, so reordering the SELECT list
                // does not change the mapping as long as each name stays in it.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Fills and returns the same obj that was passed in, not a new object. Its non-empty fields
     * act as equality filters, then each matching row is copied over it. Because the loop visits
     * every row, with several matches obj ends up holding whichever row the cursor returns last.
     * With no match, or a failed query, every field is set to "".
     */
    public rms_inspection_ps getEntityByParameter(Context context, rms_inspection_ps obj) {
        ArrayList<rms_inspection_ps> array = new ArrayList<rms_inspection_ps>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, contents, timestamp  FROM rms_inspection_ps WHERE";
        boolean isFirst = true;
        boolean isResult = false;
        // isFirst decides whether a condition needs a leading AND. tenant_id is checked first, so
        // when it is set it always opens the clause. Example: tenant_id "t1" and key_id "O'K",
        // with the rest null or empty, give "... WHERE tenant_id = 't1' AND key_id = 'O''K'".
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst){
            sqlString = sqlString + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            isFirst = false;
        }
        if(obj.key_id!=null && !obj.key_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " key_id = '"+obj.key_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND key_id = '"+obj.key_id.replace("'","''")+"'";
            }
        }
        if(obj.inspection_id!=null && !obj.inspection_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        if(obj.staff_id!=null && !obj.staff_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " staff_id = '"+obj.staff_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND staff_id = '"+obj.staff_id.replace("'","''")+"'";
            }
        }
        if(obj.clerk_id!=null && !obj.clerk_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
            }
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '"+obj.user_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '"+obj.user_id.replace("'","''")+"'";
            }
        }
        if(obj.contents!=null && !obj.contents.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " contents = '"+obj.contents.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND contents = '"+obj.contents.replace("'","''")+"'";
            }
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
            }
        }
        Cursor cursor =null;
        try {
            cursor =db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }
            db.close();

            // Blanking every field makes a failed query look the same to the caller as a query
            // that matched no row.
            obj.tenant_id = "";
            obj.key_id = "";
            obj.inspection_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.user_id = "";
            obj.contents = "";
            obj.timestamp = "";
            return obj;
        }
        // isResult records whether any row was read, so the blanking further down happens only
        // when the filters matched nothing.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // Without this step, the filter values the caller put into obj would stay there and look
        // like a found row.
        if(!isResult){
            obj.tenant_id = "";
            obj.key_id = "";
            obj.inspection_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.user_id = "";
            obj.contents = "";
            obj.timestamp = "";
        }
        return obj;
    }
    /**
     * Returns a new list of matching rows and only reads obj, never changing it. Filtering works
     * as in getEntityByParameter, and sortArray adds an ORDER BY clause. A failed query returns an
     * empty list.
     */
    public ArrayList<rms_inspection_ps> getEntitysByParameter(Context context, rms_inspection_ps obj, ArrayList<HashMap> sortArray) {
        ArrayList<rms_inspection_ps> array = new ArrayList<rms_inspection_ps>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, inspection_id, staff_id, clerk_id, user_id, contents, timestamp  FROM rms_inspection_ps WHERE";
        boolean isFirst = true;
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst){
            sqlString = sqlString + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            isFirst = false;
        }
        if(obj.key_id!=null && !obj.key_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " key_id = '"+obj.key_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND key_id = '"+obj.key_id.replace("'","''")+"'";
            }
        }
        if(obj.inspection_id!=null && !obj.inspection_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        if(obj.staff_id!=null && !obj.staff_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " staff_id = '"+obj.staff_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND staff_id = '"+obj.staff_id.replace("'","''")+"'";
            }
        }
        if(obj.clerk_id!=null && !obj.clerk_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
            }
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '"+obj.user_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '"+obj.user_id.replace("'","''")+"'";
            }
        }
        if(obj.contents!=null && !obj.contents.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " contents = '"+obj.contents.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND contents = '"+obj.contents.replace("'","''")+"'";
            }
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
            }
        }
        // When no field was set, the SQL still ends in " WHERE". Adding " 1=1" makes the clause
        // valid and matches every row, so an object with all fields empty returns the whole table.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
        // Each map in sortArray gives column names as keys and sort directions as values. Maps are
        // used in list order; several keys inside one map come out in HashMap's iteration order. A
        // null or empty sortArray adds no ORDER BY, and rows come back in the order SQLite returns
        // them.
        if(sortArray!=null && sortArray.size()>0){
            sqlString = sqlString + " ORDER BY";
            isFirst = true;
            for(int i=0;i<sortArray.size();i++){
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // The key is written into the clause as it stands, so it must name a column of
                    // the table, or the query fails and the method returns an empty list.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction falls back to DESC. Example: [{timestamp: ""},
                    // {key_id: "ASC"}] yields " ORDER BY timestamp DESC, key_id ASC".
                    if( nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    // Whether or not this is the last map, the first term written gets only a
                    // leading space, and each later term is preceded by a comma.
                    if(i == sortArray.size() - 1){
                        if(isFirst){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", "+nsKey+" "+nsValue;
                        }
                    }else{
                        if(isFirst){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", "+nsKey+" "+nsValue;
                        }
                    }
                }
            }
        }
        Cursor cursor =null;
        try {
            cursor =db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor!=null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // As in getEntitys, each row becomes a new object, so the returned list shares nothing
        // with obj.
        if (cursor.moveToFirst()) {
            do {
                rms_inspection_ps listObj = new rms_inspection_ps();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.clerk_id = cursor.getString(cursor.getColumnIndex("clerk_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Builds, but does not run, an INSERT OR REPLACE statement. It changes obj in place, turning
     * each null field into "" so the values satisfy the table's NOT NULL columns.
     */
    public String getSaveSql(rms_inspection_ps obj) {
        if(obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if(obj.key_id == null){
            obj.key_id = "";
        }
        if(obj.inspection_id == null){
            obj.inspection_id = "";
        }
        if(obj.staff_id == null){
            obj.staff_id = "";
        }
        if(obj.clerk_id == null){
            obj.clerk_id = "";
        }
        if(obj.user_id == null){
            obj.user_id = "";
        }
        if(obj.contents == null){
            obj.contents = "";
        }
        if(obj.timestamp == null){
            obj.timestamp = "";
        }
        // key_id is the primary key, so saving an object whose key_id already exists replaces that
        // whole row instead of adding a second one. Single quotes in each value are doubled so a
        // value such as O'K stays inside its string literal.
        return "INSERT OR REPLACE INTO rms_inspection_ps( [tenant_id], [key_id], [inspection_id], [staff_id], [clerk_id], [user_id], [contents], [timestamp] ) VALUES ('" + obj.tenant_id.replace("'","''") + "','" + obj.key_id.replace("'","''") + "','" + obj.inspection_id.replace("'","''") + "','" + obj.staff_id.replace("'","''") + "','" + obj.clerk_id.replace("'","''") + "','" + obj.user_id.replace("'","''") + "','" + obj.contents.replace("'","''") + "','" + obj.timestamp.replace("'","''") + "')";
    }
    /**
     * Returns true when the statement runs without throwing and false otherwise. Afterwards, any
     * field of obj that was null is left as "", since getSaveSql sets it that way.
     */
    public Boolean saveEntity(Context context, rms_inspection_ps obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        boolean flag = false;
        flag = true;
        try {
            db.execSQL(sqlString);
            db.close();
        } catch (Exception e) {
            db.close();
            flag = false;
        }
        return flag;
    }
    /**
     * Removes every row but keeps the table, so saving again needs no new initDataTable call.
     * Returns true unless execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_inspection_ps";
        Boolean isSuccess = false;
        isSuccess = true;
        try {
            db.execSQL(sqlString);
            db.close();
        } catch (Exception e) {
            db.close();
            isSuccess = false;
        }
        return isSuccess;
    }
    /**
     * Deletes the rows that match all non-empty fields of obj, using the same AND-joined
     * conditions as the queries. For example, key_id "k1" alone removes at most one row, because
     * key_id is the primary key.
     */
    public Boolean deleteEntitys(Context context,rms_inspection_ps obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_inspection_ps WHERE";
        Boolean isFirst = true;
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && isFirst){
            sqlString = sqlString + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            isFirst = false;
        }
        if(obj.key_id!=null && !obj.key_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " key_id = '"+obj.key_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND key_id = '"+obj.key_id.replace("'","''")+"'";
            }
        }
        if(obj.inspection_id!=null && !obj.inspection_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        if(obj.staff_id!=null && !obj.staff_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " staff_id = '"+obj.staff_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND staff_id = '"+obj.staff_id.replace("'","''")+"'";
            }
        }
        if(obj.clerk_id!=null && !obj.clerk_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND clerk_id = '"+obj.clerk_id.replace("'","''")+"'";
            }
        }
        if(obj.user_id!=null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '"+obj.user_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '"+obj.user_id.replace("'","''")+"'";
            }
        }
        if(obj.contents!=null && !obj.contents.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " contents = '"+obj.contents.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND contents = '"+obj.contents.replace("'","''")+"'";
            }
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
            }
        }
        // true only means no exception was raised; a filter that matches no rows still returns
        // true.
        boolean flag = false;
        flag = true;
        try {
            db.execSQL(sqlString);
            db.close();
        } catch (Exception e) {
            db.close();
            flag = false;
        }
        return flag;
    }
}
