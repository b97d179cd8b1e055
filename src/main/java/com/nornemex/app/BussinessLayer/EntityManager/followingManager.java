/*
 * Stores and reads rows of a local SQLite table named following, keyed on the pair tenant_user and
 * timeline_id, and maps each row to a following object with four text fields. Every method builds
 * its own DBHelper, opens a database, runs one SQL string and closes the database before
 * returning, so no connection is shared between calls. The filter methods turn each non-null,
 * non-empty field of a sample following object into an equality test, join the tests with AND, and
 * double single quotes inside the values. initDataTable has to run before the other methods can
 * find the table.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.following;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no state of its own, so one instance can be reused freely or a new one made for each call.
 */
public class followingManager extends Object {

    public followingManager(){

    }

    /**
     * Returns true when the statement runs without throwing. Because of IF NOT EXISTS, calling it
     * again on an existing table also returns true and leaves the table's data alone.
     */
    public Boolean initDataTable(Context mContext){
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The composite primary key allows at most one row per tenant_user and timeline_id pair;
        // the INSERT OR REPLACE in getSaveSql relies on this to overwrite rows.
        String sqlString = "CREATE TABLE IF NOT EXISTS following (tenant_user text NOT NULL,timeline_id text NOT NULL,status text NOT NULL,timestamp text NOT NULL, PRIMARY KEY( tenant_user, timeline_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        }catch (Exception ex){
            db.close();
            result = false;
        }
        return result;
    }

    /**
     * Returns a new following for every row in the table, in no ORDER BY order; the list is empty
     * if the table has no rows or the query throws.
     */
    public ArrayList<following> getEntitys(Context mContext){
        ArrayList<following> result = new ArrayList<following>();
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, timeline_id, status, timestamp  FROM following";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception ex){
            // cursor is still null here, because the exception came from rawQuery itself, so only
            // the database needs closing.
            if(cursor!=null){
                cursor.close();
            }
            db.close();
            return result;
        }
        // moveToFirst returns false on an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                following listObj = new following();
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                result.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }

    /**
     * Fills the passed obj in place and returns that same instance rather than a new object, so
     * the caller's filter values are overwritten by the row found.
     */
    public following getEntityByParameter(Context mContext,following obj){
        ArrayList<following> result = new ArrayList<following>();
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, timeline_id, status, timestamp  FROM following WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;
        // The filters come in the fixed order tenant_user, timeline_id, status, timestamp, and
        // isFirst decides whether AND goes before the next test. For example, tenant_user "a" with
        // status "x" gives WHERE tenant_user = 'a' AND status = 'x'.
        if(obj.tenant_user!=null && !obj.tenant_user.isEmpty() && isFirst){
            // Doubling single quotes keeps a value such as O'Neil inside the SQL literal as
            // 'O''Neil'.
            sqlString = sqlString + " tenant_user = '"+obj.tenant_user.replace("'", "''")+"'";
            isFirst = false;
        }
        if(obj.timeline_id!=null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
            }
        }
        if(obj.status!=null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '"+obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '"+obj.status.replace("'", "''")+"'";
            }
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
            }
        }

        Cursor cursor = null;
        try {
            // On a query exception, all four fields of obj are set to "" before it is returned, so
            // a caller sees the same result as for no match.
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception ex){
            if(cursor!=null){
                cursor.close();
            }
            db.close();
            obj.tenant_user = "";
            obj.timeline_id = "";
            obj.status = "";
            obj.timestamp = "";
            return obj;
        }
        if (cursor.moveToFirst()) {
            // Each matching row overwrites obj, so when several rows match, the fields end up
            // holding the last row the cursor returned.
            do {
                isResult = true;
                obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                obj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // An empty tenant_user therefore does not prove there was no match, since getSaveSql can
        // store "" in that column.
        if(!isResult){
            obj.tenant_user = "";
            obj.timeline_id = "";
            obj.status = "";
            obj.timestamp = "";
        }
        return obj;
    }

    /**
     * Works like getEntityByParameter but returns every matching row as a new object and leaves
     * obj unchanged, with an optional ORDER BY built from sortArray.
     */
    public ArrayList<following> getEntitysByParameter(Context mContext,following obj,ArrayList<HashMap> sortArray){
        ArrayList<following> result = new ArrayList<following>();
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, timeline_id, status, timestamp  FROM following WHERE";
        Boolean isFirst = true;
        if(obj.tenant_user!=null && !obj.tenant_user.isEmpty() && isFirst){
            sqlString = sqlString + " tenant_user = '"+obj.tenant_user.replace("'", "''")+"'";
            isFirst = false;
        }
        if(obj.timeline_id!=null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
            }
        }
        if(obj.status!=null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '"+obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '"+obj.status.replace("'", "''")+"'";
            }
        }
        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
            }
        }
        // A bare WHERE means no field was set, so 1=1 is appended and the query returns every row.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Each HashMap adds one term per entry, written as the key, a space and the value, with
        // the value used as given. For example, [{timestamp:""}, {timeline_id:"ASC"}] gives ORDER
        // BY timestamp DESC, timeline_id ASC.
        if(sortArray!=null && sortArray.size()>0){
            sqlString = sqlString + " ORDER BY";
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                // The terms of one HashMap follow its iteration order, not insertion order, so use
                // one entry per map when the order of sort keys matters.
                HashMap<String,String> dictionary = (HashMap<String,String>)sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction becomes DESC.
                    if(nsValue==null ||nsValue.isEmpty() ){
                        nsValue = "DESC";
                    }
                    // The two branches write the same text; only isFirst decides whether a comma
                    // comes before the term.
                    if(i==sortArray.size()-1){
                        if(isFirst){
                            sqlString = sqlString + " " +nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", " +nsKey + " " + nsValue;
                        }
                    }else{
                        if(isFirst){
                            sqlString = sqlString + " " +nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", " +nsKey + " " + nsValue;
                        }
                    }

                }
            }
        }

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception ex){
            if(cursor!=null){
                cursor.close();
            }
            db.close();
            return result;
        }
        if (cursor.moveToFirst()) {
            do {
                following listObj = new following();
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                result.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return result;
    }


    /**
     * Sets every null field of obj to "" on the caller's object as a side effect, so the NOT NULL
     * columns always receive a value.
     */
    public String getSaveSql(following obj) {
        if (obj.tenant_user == null) {
            obj.tenant_user = "";
        }
        if (obj.timeline_id == null) {
            obj.timeline_id = "";
        }
        if (obj.status == null) {
            obj.status = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        // INSERT OR REPLACE overwrites any row with the same tenant_user and timeline_id,
        // replacing its status and timestamp, and inserts a new row otherwise.
        String sqlString = "INSERT OR REPLACE INTO following( [tenant_user], [timeline_id], [status], [timestamp] ) VALUES ('" + obj.tenant_user.replace("'", "''") + "','" + obj.timeline_id.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "')";

        return sqlString;
    }

    /**
     * Returns true only when execSQL does not throw; obj may already have had null fields changed
     * to "" by getSaveSql.
     */
    public Boolean saveEntity(Context mContext,following obj){
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String  sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        }catch (Exception ex){
            db.close();
            result = false;
        }
        return result;
    }

    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     */
    public Boolean deleteAllEntitys(Context mContext){
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM following";
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        }catch (Exception ex){
            db.close();
            result = false;
        }
        return result;
    }

    /**
     * Deletes every row that matches all the filled fields; for example, only tenant_user set
     * removes every row for that tenant.
     */
    public Boolean deleteEntitys(Context mContext,following obj){
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM following WHERE";
        Boolean isFirst = true;

        if(obj.tenant_user!=null && !obj.tenant_user.isEmpty() && isFirst){
            sqlString = sqlString + " tenant_user = '"+obj.tenant_user.replace("'", "''")+"'";
            isFirst = false;
        }

        if(obj.timeline_id!=null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '"+obj.timeline_id.replace("'", "''")+"'";
            }
        }

        if(obj.status!=null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '"+obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '"+obj.status.replace("'", "''")+"'";
            }
        }

        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";
            }
        }
        // The result is true whenever execSQL does not throw, even if no row matched, because the
        // number of deleted rows is not checked.
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        }catch (Exception ex){
            db.close();
            result = false;
        }
        return result;
    }

}
