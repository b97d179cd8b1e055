/*
 * Stores and reads rows of the logs_access_token SQLite table, which holds one row per key_id and
 * six text columns matching the fields of logs_access_token. Each method that touches the database
 * opens its own connection through a new DBHelper for the given Context and closes it again on its
 * normal and caught-failure paths, so no connection is shared between calls. The filtered query
 * and delete methods build a WHERE clause from whichever fields of a sample object are non-null
 * and non-empty, joined with AND, and write values into the SQL text with single quotes doubled.
 * initDataTable creates the table if it is missing; the other methods assume it exists, with
 * failed reads giving empty results and failed writes returning false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.logs_access_token;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class logs_access_tokenManager {
    public logs_access_tokenManager()
    {
    }
    
    /**
     * Creates the table only when it does not exist yet, so calling it again leaves existing rows
     * alone. It returns true when execSQL completes and false when it throws, and the connection
     * is closed in both cases. key_id is the primary key, which is what lets getSaveSql's INSERT
     * OR REPLACE overwrite a row that has the same key_id.
     */
    public Boolean initDataTable(Context context)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Boolean result = false;
        
        String sqlString = "CREATE TABLE IF NOT EXISTS logs_access_token (key_id text NOT NULL,access_token text NOT NULL,change_tag text NOT NULL,url text NOT NULL,params text NOT NULL,timestamp text NOT NULL, PRIMARY KEY( key_id ))";
        
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
        }
        
        return result;
    }
    
    /**
     * Returns every row as a new logs_access_token, in whatever order SQLite yields them. An empty
     * table gives an empty list because moveToFirst is false, and a query that throws also gives
     * an empty list after the connection is closed.
     */
    public ArrayList<logs_access_token> getEntitys(Context context)
    {
        ArrayList<logs_access_token> objs = new ArrayList<logs_access_token>();
        
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "SELECT key_id, access_token, change_tag, url, params, timestamp  FROM logs_access_token";
        
        Cursor dbCursor = null;
        Boolean result = false;
        
        try {
            dbCursor = db.rawQuery(sqlString,null);
        } catch (Exception e) {
            if (result) {
                dbCursor.close();
            }
            db.close();
            
            return objs;
        }
        
        if (dbCursor.moveToFirst()) {
            do {
                logs_access_token listObj = new logs_access_token();
                
                // Columns are looked up by name with getColumnIndex, so the mapping does not
                // depend on the column order in the SELECT text.
                listObj.key_id = dbCursor.getString(dbCursor.getColumnIndex("key_id"));
                listObj.access_token = dbCursor.getString(dbCursor.getColumnIndex("access_token"));
                listObj.change_tag = dbCursor.getString(dbCursor.getColumnIndex("change_tag"));
                listObj.url = dbCursor.getString(dbCursor.getColumnIndex("url"));
                listObj.params = dbCursor.getString(dbCursor.getColumnIndex("params"));
                listObj.timestamp = dbCursor.getString(dbCursor.getColumnIndex("timestamp"));
                
                objs.add(listObj);
            }while (dbCursor.moveToNext());
        }
        
        dbCursor.close();
        db.close();
        
        return objs;
    }
    
    /**
     * Fills the passed object in place from a matching row and returns that same instance. The
     * filter uses its non-empty fields in the fixed order key_id, access_token, change_tag, url,
     * params, timestamp. If several rows match, the loop overwrites the fields once per row, so
     * the object ends up holding the last row the cursor returned. If nothing matches or the query
     * throws, every field is set to "", so callers can test for an empty key_id instead of null.
     */
    public logs_access_token getEntityByParameter(Context context, logs_access_token obj)
    {
        ArrayList<logs_access_token> objs = new ArrayList<logs_access_token>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "SELECT key_id, access_token, change_tag, url, params, timestamp  FROM logs_access_token WHERE";
        
        // entryFirst tracks whether a condition has already been written. The first condition
        // follows WHERE directly and every later one is prefixed with AND.
        Boolean entryFirst = true;
        
        if (obj.key_id != null && !obj.key_id.isEmpty() && entryFirst) {
            // Doubling each single quote keeps a value inside its SQL string literal; for example,
            // key_id a'b together with url x produces WHERE key_id = 'a''b' AND url = 'x'.
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            entryFirst = false;
        }
        
        if (obj.access_token != null && !obj.access_token.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " access_token = '" + obj.access_token.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND access_token = '" + obj.access_token.replace("'", "''") + "'";
            }
        }
        
        if (obj.change_tag != null && !obj.change_tag.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " change_tag = '" + obj.change_tag.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND change_tag = '" + obj.change_tag.replace("'", "''") + "'";
            }
        }
        
        if (obj.url != null && !obj.url.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " url = '" + obj.url.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        
        if (obj.params != null && !obj.params.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " params = '" + obj.params.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND params = '" + obj.params.replace("'", "''") + "'";
            }
        }
        
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        
        Cursor dbCursor = null;
        Boolean result = false;
        
        try {
            dbCursor = db.rawQuery(sqlString,null);
        } catch (Exception e) {
            if (result) {
                dbCursor.close();
            }
            db.close();
            
            obj.key_id = "";
            obj.access_token = "";
            obj.change_tag = "";
            obj.url = "";
            obj.params = "";
            obj.timestamp = "";
            return obj;
        }
        
        if (dbCursor.moveToFirst()) {
            do {
                // result only becomes true once at least one row is read, and the blanking step
                // below depends on it.
                result = true;
                obj.key_id = dbCursor.getString(dbCursor.getColumnIndex("key_id"));
                obj.access_token = dbCursor.getString(dbCursor.getColumnIndex("access_token"));
                obj.change_tag = dbCursor.getString(dbCursor.getColumnIndex("change_tag"));
                obj.url = dbCursor.getString(dbCursor.getColumnIndex("url"));
                obj.params = dbCursor.getString(dbCursor.getColumnIndex("params"));
                obj.timestamp = dbCursor.getString(dbCursor.getColumnIndex("timestamp"));
            } while (dbCursor.moveToNext());
        }
        
        dbCursor.close();
        db.close();
        
        // Reached when the cursor had no rows. All six fields are reset so none of the caller's
        // filter values remain in the returned object.
        if (!result) {
            obj.key_id = "";
            obj.access_token = "";
            obj.change_tag = "";
            obj.url = "";
            obj.params = "";
            obj.timestamp = "";
        }
        
        return obj;
    }
    
    /**
     * Returns every matching row as a new object, optionally sorted. The filter is built the same
     * way as in getEntityByParameter. sortArray is a list of maps, each mapping a column name to
     * ASC or DESC, and its entries are written into ORDER BY in list order.
     */
    public ArrayList<logs_access_token> getEntitysByParameter(Context context, logs_access_token obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<logs_access_token> objs = new ArrayList<logs_access_token>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "SELECT key_id, access_token, change_tag, url, params, timestamp  FROM logs_access_token WHERE";
        
        Boolean entryFirst = true;
        
        if (obj.key_id != null && !obj.key_id.isEmpty() && entryFirst) {
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            entryFirst = false;
        }
        
        if (obj.access_token != null && !obj.access_token.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " access_token = '" + obj.access_token.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND access_token = '" + obj.access_token.replace("'", "''") + "'";
            }
        }
        
        if (obj.change_tag != null && !obj.change_tag.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " change_tag = '" + obj.change_tag.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND change_tag = '" + obj.change_tag.replace("'", "''") + "'";
            }
        }
        
        if (obj.url != null && !obj.url.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " url = '" + obj.url.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        
        if (obj.params != null && !obj.params.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " params = '" + obj.params.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND params = '" + obj.params.replace("'", "''") + "'";
            }
        }
        
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        // With no filter fields set, the always-true 1=1 completes the dangling WHERE, so the
        // query returns the whole table.
        if (entryFirst) sqlString = sqlString + " 1=1";
        
        if (sortArray != null && sortArray.size() > 0) {
            sqlString = sqlString + " ORDER BY";
            entryFirst = true;
            
            for (int i = 0; i < sortArray.size(); i++) {
                // A HashMap does not guarantee an iteration order, so when several columns are
                // needed in a definite order, each should be placed in its own map in the list.
                HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
                Iterator keys = dictionary.entrySet().iterator();
                
                while (keys.hasNext()) {
                    Map.Entry entry = (Map.Entry) keys.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    
                    // A null or empty direction defaults to DESC. For example, [{timestamp: ""},
                    // {key_id: "asc"}] produces ORDER BY timestamp DESC, key_id asc.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    
                    // Column names and directions are inserted into the SQL as raw text, so each
                    // one is checked against the six table columns and against ASC or DESC,
                    // ignoring case. A single bad entry closes the connection and returns an empty
                    // list without running any query.
                    if (!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))) {
                        db.close();
                        
                        return objs;
                    }
                    
                    // Both branches append the same way: the first sort column goes after a space,
                    // and every later one after a comma.
                    if (i == sortArray.size() - 1) {
                        if (entryFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            entryFirst = false;
                        }
                        else if (!entryFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }else {
                        if (entryFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            entryFirst = false;
                        }
                        else if (!entryFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        
        Cursor dbCursor = null;
        Boolean result = false;
        
        try {
            dbCursor = db.rawQuery(sqlString,null);
        } catch (Exception e) {
            if (result) {
                dbCursor.close();
            }
            db.close();
            
            return objs;
        }
        
        // Builds a fresh object for each row. Unlike getEntityByParameter, the caller's sample
        // object is never modified here.
        if (dbCursor.moveToFirst()) {
            do {
                logs_access_token listObj = new logs_access_token();
                
                listObj.key_id = dbCursor.getString(dbCursor.getColumnIndex("key_id"));
                listObj.access_token = dbCursor.getString(dbCursor.getColumnIndex("access_token"));
                listObj.change_tag = dbCursor.getString(dbCursor.getColumnIndex("change_tag"));
                listObj.url = dbCursor.getString(dbCursor.getColumnIndex("url"));
                listObj.params = dbCursor.getString(dbCursor.getColumnIndex("params"));
                listObj.timestamp = dbCursor.getString(dbCursor.getColumnIndex("timestamp"));
                
                objs.add(listObj);
            }while (dbCursor.moveToNext());
        }
        
        dbCursor.close();
        db.close();
        
        return objs;
    }
    
    /**
     * Builds an upsert statement without executing it, so it can be run here by saveEntity or
     * collected elsewhere. It replaces null fields with "" on the passed object itself, so the
     * caller sees those changes, and this also satisfies the NOT NULL columns. Because key_id is
     * the primary key, saving an object whose key_id already exists replaces every column of that
     * row rather than adding a second one.
     */
    public String getSaveSql(logs_access_token obj){
        if (obj.key_id == null) {
            obj.key_id = "";
        }
        if (obj.access_token == null) {
            obj.access_token = "";
        }
        if (obj.change_tag == null) {
            obj.change_tag = "";
        }
        if (obj.url == null) {
            obj.url = "";
        }
        if (obj.params == null) {
            obj.params = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        
        // Every value is quoted with single quotes doubled, so a timestamp such as 12'00 is stored
        // as the text 12'00.
        String sqlString = "INSERT OR REPLACE INTO logs_access_token( [key_id], [access_token], [change_tag], [url], [params], [timestamp] ) VALUES ('"+
        obj.key_id.replace("'", "''") +"','"+
        obj.access_token.replace("'", "''") +"','"+
        obj.change_tag.replace("'", "''") +"','"+
        obj.url.replace("'", "''") +"','"+
        obj.params.replace("'", "''") +"','"+
        obj.timestamp.replace("'", "''") +"')";
        return  sqlString;
    }
    
    /**
     * Runs the statement from getSaveSql and returns true only if execSQL did not throw. As a side
     * effect, null fields on obj become "".
     */
    public Boolean saveEntity(Context context, logs_access_token obj)
    {
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = getSaveSql(obj);
        
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
        }
        
        return result;
    }
    
    /**
     * Removes every row but keeps the table. It returns true when the statement ran without
     * throwing, including when the table was already empty.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM logs_access_token";
        
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
        }
        
        return result;
    }
    
    /**
     * Deletes the rows matching the non-empty fields of obj, with conditions built in the same
     * order and quoting as the query methods. Several fields narrow the match with AND, for
     * example key_id and url together delete only the rows where both are equal. It returns true
     * when execSQL completes, whether or not any row matched.
     */
    public Boolean deleteEntitys(Context context, logs_access_token obj)
    {
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM logs_access_token WHERE";
        
        Boolean entryFirst = true;
        
        if (obj.key_id != null && !obj.key_id.isEmpty() && entryFirst) {
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            entryFirst = false;
        }
        
        if (obj.access_token != null && !obj.access_token.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " access_token = '" + obj.access_token.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND access_token = '" + obj.access_token.replace("'", "''") + "'";
            }
        }
        
        if (obj.change_tag != null && !obj.change_tag.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " change_tag = '" + obj.change_tag.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND change_tag = '" + obj.change_tag.replace("'", "''") + "'";
            }
        }
        
        if (obj.url != null && !obj.url.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " url = '" + obj.url.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND url = '" + obj.url.replace("'", "''") + "'";
            }
        }
        
        if (obj.params != null && !obj.params.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " params = '" + obj.params.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND params = '" + obj.params.replace("'", "''") + "'";
            }
        }
        
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (entryFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                entryFirst = false;
            }
            else if (!entryFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception e) {
            db.close();
        }
        
        return result;
    }
    
    /**
     * Case-insensitive check against the table's six column names. A name outside the list returns
     * false, and because equalsIgnoreCase returns false for null, a null name returns false too.
     */
    private static boolean isSortColumn(String name)
    {
        String[] columns = {"key_id", "access_token", "change_tag", "url", "params", "timestamp"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }
}
