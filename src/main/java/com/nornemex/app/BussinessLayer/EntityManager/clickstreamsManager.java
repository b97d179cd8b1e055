/*
 * Keeps a local SQLite table of clickstream rows and maps each row to and from a clickstreams
 * object with thirteen fields. The database methods each create a fresh DBHelper, run one SQL
 * statement and close the handle in both their success and catch paths, so no connection or state
 * is shared between calls. Lookups and deletes build a WHERE clause from whichever fields of a
 * sample object are non-empty, ANDed together. Writes go through getSaveSql, whose INSERT OR
 * REPLACE text saveEntity executes. initDataTable must have run once before the others, since they
 * assume the table exists.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.clickstreams;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state, only the static column list, so any instance can serve any call and a
 * new one can be made per use.
 */
public class clickstreamsManager
{
    /**
     * Whitelist of the table's column names, used only to accept or drop the keys callers pass for
     * ORDER BY in getEntitysByParameter.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "clickstream_id", "reference_obj", "reference_id", "enter_time", "leave_time", "duration", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "partial_record"};

    /**
     * Matches case-insensitively, so "Duration" passes; a null name matches nothing because
     * equalsIgnoreCase(null) is false.
     */
    private static boolean isSortColumn(String name){
        for(String column : SORT_COLUMNS){
            if(column.equalsIgnoreCase(name)){
                return true;
            }
        }
        return false;
    }
   
    /**
     * Returns true when the statement runs, including when the table already exists, because of IF
     * NOT EXISTS; returns false if execSQL throws.
     */
    public Boolean initDataTable(Context _context){
        
    	DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Every column is NOT NULL and the key is clickstream_id alone, so two rows with the same
        // clickstream_id cannot coexist even under different tenant_id values.
        String sqlString = "CREATE TABLE IF NOT EXISTS clickstreams (tenant_id text NOT NULL,clickstream_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,enter_time text NOT NULL,leave_time text NOT NULL,duration integer NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( clickstream_id ))";

        try {

        	db.execSQL(sqlString);
        	db.close();
            return true;
        }
        catch(Exception  ex){

            db.close();
            return false;
        }
    }

    /**
     * Reads every row of the table into new clickstreams objects; returns an empty list if the
     * table has no rows or the query throws.
     */
    public ArrayList<clickstreams> getEntitys(Context _context){

        ArrayList<clickstreams> array = new ArrayList<clickstreams>();
    	DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // There is no ORDER BY, so SQLite gives no guaranteed row order.
        String sqlString = "SELECT tenant_id, clickstream_id, reference_obj, reference_id, enter_time, leave_time, duration, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM clickstreams";
        Cursor cur = null;
        
        try {
            
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception ex){


            // If rawQuery throws, cur was never assigned and is still null here, so only the
            // database gets closed.
            if (cur != null) {
                cur.close();
            }
            
            db.close();
            return array;
        }
        // moveToFirst is false on an empty result, which skips the loop and leaves the list empty.
        if (cur.moveToFirst()) {
            do {

                    clickstreams listObj = new clickstreams();
                    // Columns are looked up by name through getColumnIndex, so the mapping does
                    // not depend on the order of the SELECT list.
                    listObj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                    listObj.clickstream_id = cur.getString(cur.getColumnIndex("clickstream_id"));
                    listObj.reference_obj = cur.getString(cur.getColumnIndex("reference_obj"));
                    listObj.reference_id = cur.getString(cur.getColumnIndex("reference_id"));
                    listObj.enter_time = cur.getString(cur.getColumnIndex("enter_time"));
                    listObj.leave_time = cur.getString(cur.getColumnIndex("leave_time"));
                    // duration is stored as integer but read with getFloat.
                    listObj.duration = cur.getFloat(cur.getColumnIndex("duration"));
                    listObj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                    listObj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                    listObj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                    listObj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                    listObj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                    listObj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));
                    array.add(listObj);
            } while (cur.moveToNext());
        }


        cur.close();
        db.close();
        return array;
    }

    /**
     * Fills the passed obj from the row that matches its non-empty fields and returns that same
     * instance; on no match or a query error every field is reset to "" or 0 instead of returning
     * null.
     */
    public clickstreams getEntityByParameter(Context _context, clickstreams obj){

        ArrayList<clickstreams> array = new ArrayList<clickstreams>();
    	DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        // Each non-null, non-empty string field, and duration when it is non-zero, adds one
        // equality condition; the first one goes in without AND and later ones are prefixed with
        // AND.
        String sqlString = "SELECT tenant_id, clickstream_id, reference_obj, reference_id, enter_time, leave_time, duration, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM clickstreams WHERE";
        boolean  isFirst = true;
        boolean isResult = false;

        // tenant_id is always tested first, so isFirst is true whenever this block runs and it
        // needs no AND branch.
        if(obj.tenant_id!=null && !obj.tenant_id.equals("")){
            if(isFirst){

               // Single quotes inside the value are doubled so it stays within the SQL string
               // literal, e.g. a'b becomes 'a''b'.
               sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if(obj.clickstream_id!=null && !obj.clickstream_id.equals("")){
            if(isFirst){

               sqlString += " clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";

            }
        }
        if(obj.reference_obj!=null && !obj.reference_obj.equals("")){
            if(isFirst){

               sqlString += " reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";

            }
        }
        if(obj.reference_id!=null && !obj.reference_id.equals("")){
            if(isFirst){

               sqlString += " reference_id = '"+obj.reference_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_id = '"+obj.reference_id.replace("'", "''")+"'";

            }
        }
        if(obj.enter_time!=null && !obj.enter_time.equals("")){
            if(isFirst){

               sqlString += " enter_time = '"+obj.enter_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND enter_time = '"+obj.enter_time.replace("'", "''")+"'";

            }
        }
        if(obj.leave_time!=null && !obj.leave_time.equals("")){
            if(isFirst){

               sqlString += " leave_time = '"+obj.leave_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND leave_time = '"+obj.leave_time.replace("'", "''")+"'";

            }
        }
        // A duration of 0 counts as not set, so this filter can never select rows whose duration
        // is zero.
        if(obj.duration!=0){
            if(isFirst){

               // The numeric duration is put into the SQL inside quotes without any escaping.
               sqlString += " duration = '"+obj.duration+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND duration = '"+obj.duration+"'";

            }
        }
        if(obj.created_date!=null && !obj.created_date.equals("")){
            if(isFirst){

               sqlString += " created_date = '"+obj.created_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_date = '"+obj.created_date.replace("'", "''")+"'";

            }
        }
        if(obj.created_by!=null && !obj.created_by.equals("")){
            if(isFirst){

               sqlString += " created_by = '"+obj.created_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_by = '"+obj.created_by.replace("'", "''")+"'";

            }
        }
        if(obj.modified_date!=null && !obj.modified_date.equals("")){
            if(isFirst){

               sqlString += " modified_date = '"+obj.modified_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";

            }
        }
        if(obj.modified_by!=null && !obj.modified_by.equals("")){
            if(isFirst){

               sqlString += " modified_by = '"+obj.modified_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";

            }
        }
        if(obj.timestamp!=null && !obj.timestamp.equals("")){
            if(isFirst){

               sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";

            }
        }
        if(obj.partial_record!=null && !obj.partial_record.equals("")){
            if(isFirst){

               sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";

            }
        }

        Cursor cur = null;
        
        try {
            
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception ex){

            if (cur != null) {
                cur.close();
            }
            
            db.close();
            // A failed query clears obj the same way as an empty result, so the caller cannot tell
            // the two cases apart.
            obj.tenant_id = "";
            obj.clickstream_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.enter_time = "";
            obj.leave_time = "";
            obj.duration = 0;
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        // Each matching row overwrites obj in turn, so when several rows match, the last one the
        // cursor returns is what remains.
        if (cur.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                obj.clickstream_id = cur.getString(cur.getColumnIndex("clickstream_id"));
                obj.reference_obj = cur.getString(cur.getColumnIndex("reference_obj"));
                obj.reference_id = cur.getString(cur.getColumnIndex("reference_id"));
                obj.enter_time = cur.getString(cur.getColumnIndex("enter_time"));
                obj.leave_time = cur.getString(cur.getColumnIndex("leave_time"));
                obj.duration = cur.getFloat(cur.getColumnIndex("duration"));
                obj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                obj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                obj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                obj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                obj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                obj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));
            } while (cur.moveToNext());
        }


        cur.close();
        db.close();
        // With no matching row the fields are blanked, so a caller can test for example
        // clickstream_id being empty to detect "not found".
        if(!isResult){
            
            obj.tenant_id = "";
            obj.clickstream_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.enter_time = "";
            obj.leave_time = "";
            obj.duration = 0;
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Same filtering as getEntityByParameter, but returns all matches as new objects, optionally
     * sorted; obj is only read here, not modified.
     */
    public ArrayList<clickstreams> getEntitysByParameter(Context _context, clickstreams obj, ArrayList<HashMap> sortArray){

        ArrayList<clickstreams> array = new ArrayList<clickstreams>();
    	DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "SELECT tenant_id, clickstream_id, reference_obj, reference_id, enter_time, leave_time, duration, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM clickstreams WHERE";
        boolean  isFirst = true;

        if(obj.tenant_id!=null && !obj.tenant_id.equals("")){
            if(isFirst){

               sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if(obj.clickstream_id!=null && !obj.clickstream_id.equals("")){
            if(isFirst){

               sqlString += " clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";

            }
        }
        if(obj.reference_obj!=null && !obj.reference_obj.equals("")){
            if(isFirst){

               sqlString += " reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";

            }
        }
        if(obj.reference_id!=null && !obj.reference_id.equals("")){
            if(isFirst){

               sqlString += " reference_id = '"+obj.reference_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_id = '"+obj.reference_id.replace("'", "''")+"'";

            }
        }
        if(obj.enter_time!=null && !obj.enter_time.equals("")){
            if(isFirst){

               sqlString += " enter_time = '"+obj.enter_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND enter_time = '"+obj.enter_time.replace("'", "''")+"'";

            }
        }
        if(obj.leave_time!=null && !obj.leave_time.equals("")){
            if(isFirst){

               sqlString += " leave_time = '"+obj.leave_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND leave_time = '"+obj.leave_time.replace("'", "''")+"'";

            }
        }
        if(obj.duration!=0){
            if(isFirst){

               sqlString += " duration = '"+obj.duration+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND duration = '"+obj.duration+"'";

            }
        }
        if(obj.created_date!=null && !obj.created_date.equals("")){
            if(isFirst){

               sqlString += " created_date = '"+obj.created_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_date = '"+obj.created_date.replace("'", "''")+"'";

            }
        }
        if(obj.created_by!=null && !obj.created_by.equals("")){
            if(isFirst){

               sqlString += " created_by = '"+obj.created_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_by = '"+obj.created_by.replace("'", "''")+"'";

            }
        }
        if(obj.modified_date!=null && !obj.modified_date.equals("")){
            if(isFirst){

               sqlString += " modified_date = '"+obj.modified_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";

            }
        }
        if(obj.modified_by!=null && !obj.modified_by.equals("")){
            if(isFirst){

               sqlString += " modified_by = '"+obj.modified_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";

            }
        }
        if(obj.timestamp!=null && !obj.timestamp.equals("")){
            if(isFirst){

               sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";

            }
        }
        if(obj.partial_record!=null && !obj.partial_record.equals("")){
            if(isFirst){

               sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";

            }
        }
        // With no filter set this turns the bare WHERE into WHERE 1=1, so the query returns the
        // whole table.
        if(isFirst) sqlString += " 1=1";

        // Each map in sortArray supplies column-to-direction pairs; the list order sets the sort
        // priority, e.g. [{duration: asc}, {enter_time: ""}] yields ORDER BY duration ASC,
        // enter_time DESC.
        if(sortArray!= null && sortArray.size()>0){
            
            String orderString = "";
            isFirst = true;
        
            for(int i = 0; i<sortArray.size(); i++){
                HashMap<String, String > dictionary = sortArray.get(i);
                // Several keys in one map come out in HashMap iteration order, which HashMap does
                // not define; only the order across maps in the list is fixed.
                Iterator<HashMap.Entry<String, String>> iter = dictionary.entrySet().iterator();
                
                while (iter.hasNext()) {
                    HashMap.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString().trim();
                    // Key and value are trimmed, so " duration " is accepted as duration.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    
                    // A missing or blank direction defaults to DESC.
                    if(nsValue == null || nsValue.length() == 0){
                        
                        nsValue = "DESC";
                    }
                    
                    // Keys outside SORT_COLUMNS are skipped rather than put into the SQL; an
                    // accepted key is used with the spelling the caller gave.
                    if(!isSortColumn(nsKey)){
                        continue;
                    }
                    // Only ASC or DESC in any letter case is accepted and written in upper case;
                    // any other direction drops that whole entry.
                    if(nsValue.equalsIgnoreCase("ASC")){
                        nsValue = "ASC";
                    }
                    else if(nsValue.equalsIgnoreCase("DESC")){
                        nsValue = "DESC";
                    }
                    else{
                        continue;
                    }
                    
                    if(isFirst){

                        orderString += " "+nsKey+" "+nsValue+"";
                        isFirst = false;
                    }
                    else if(!isFirst){

                        orderString += ", "+nsKey+" "+nsValue+"";
                    }
                }
            }
            // ORDER BY is added only if at least one entry survived the checks, so a list of only
            // rejected entries leaves the query unsorted.
            if(!isFirst){
                sqlString += " ORDER BY" + orderString;
            }
        }
        Cursor cur = null;
        
        try {
            
            // A query error returns the still-empty list, just as if nothing matched.
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception ex){


            if (cur != null) {
                cur.close();
            }
            
            db.close();
            return array;
        }
        if (cur.moveToFirst()) {
            do {

                    clickstreams listObj = new clickstreams();
                    listObj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                    listObj.clickstream_id = cur.getString(cur.getColumnIndex("clickstream_id"));
                    listObj.reference_obj = cur.getString(cur.getColumnIndex("reference_obj"));
                    listObj.reference_id = cur.getString(cur.getColumnIndex("reference_id"));
                    listObj.enter_time = cur.getString(cur.getColumnIndex("enter_time"));
                    listObj.leave_time = cur.getString(cur.getColumnIndex("leave_time"));
                    listObj.duration = cur.getFloat(cur.getColumnIndex("duration"));
                    listObj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                    listObj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                    listObj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                    listObj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                    listObj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                    listObj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));
                    array.add(listObj);
            } while (cur.moveToNext());
        }


        cur.close();
        db.close();
        return array;
    }

    /**
     * Builds the upsert SQL text without touching the database; it mutates obj by turning null
     * string fields into "" so the NOT NULL columns accept the row.
     */
    public String getSaveSql(clickstreams obj){

        if(obj.tenant_id == null)
        	obj.tenant_id = "";
    	
        if(obj.clickstream_id == null)
        	obj.clickstream_id = "";
    	
        if(obj.reference_obj == null)
        	obj.reference_obj = "";
    	
        if(obj.reference_id == null)
        	obj.reference_id = "";
    	
        if(obj.enter_time == null)
        	obj.enter_time = "";
    	
        if(obj.leave_time == null)
        	obj.leave_time = "";
    	
        // Assigns 0 only when duration is already 0, so duration passes through unchanged.
        if(obj.duration == 0)
        	obj.duration = 0;
    	
        if(obj.created_date == null)
        	obj.created_date = "";
    	
        if(obj.created_by == null)
        	obj.created_by = "";
    	
        if(obj.modified_date == null)
        	obj.modified_date = "";
    	
        if(obj.modified_by == null)
        	obj.modified_by = "";
    	
        if(obj.timestamp == null)
        	obj.timestamp = "";
    	
        if(obj.partial_record == null)
        	obj.partial_record = "";
    
        // Because clickstream_id is the primary key, saving an object whose clickstream_id already
        // exists replaces that whole row; square brackets quote the column names and string values
        // get their single quotes doubled.
        return "INSERT OR REPLACE INTO clickstreams( [tenant_id], [clickstream_id], [reference_obj], [reference_id], [enter_time], [leave_time], [duration], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('"+obj.tenant_id.replace("'", "''")+"','"+obj.clickstream_id.replace("'", "''")+"','"+obj.reference_obj.replace("'", "''")+"','"+obj.reference_id.replace("'", "''")+"','"+obj.enter_time.replace("'", "''")+"','"+obj.leave_time.replace("'", "''")+"','"+obj.duration+"','"+obj.created_date.replace("'", "''")+"','"+obj.created_by.replace("'", "''")+"','"+obj.modified_date.replace("'", "''")+"','"+obj.modified_by.replace("'", "''")+"','"+obj.timestamp.replace("'", "''")+"','"+obj.partial_record.replace("'", "''")+"')";
    }

    /**
     * Executes the text from getSaveSql, so obj comes back with any null string fields changed to
     * ""; returns false if execSQL throws, for example when the table is missing.
     */
    public Boolean saveEntity(Context _context, clickstreams obj){

        DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = this.getSaveSql(obj);
        try {

        	db.execSQL(sqlString);
        	db.close();
            return true;
        }
        catch(Exception ex){


            db.close();
            return false;
        }
    }

    /**
     * Removes every row but keeps the table; returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context _context){
    	
        DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM clickstreams";
        try {

        	db.execSQL(sqlString);
        	db.close();
            return true;
        }
        catch(Exception ex){


            db.close();
            return false;
        }
    }

    /**
     * Deletes every row that matches all non-empty fields of obj, using the same condition rules
     * as the lookups, including duration 0 counting as unset; returns true when the statement runs
     * even if it deletes nothing.
     */
    public Boolean deleteEntitys(Context _context, clickstreams obj){
    	
        DBHelper dbHelper = new DBHelper(_context);

        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "DELETE FROM clickstreams WHERE";
        Boolean  isFirst = true;
        if(obj.tenant_id!=null && !obj.tenant_id.equals("")){
            if(isFirst){

               sqlString += " tenant_id = '"+obj.tenant_id.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if(obj.clickstream_id!=null && !obj.clickstream_id.equals("")){
            if(isFirst){

               sqlString += " clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND clickstream_id = '"+obj.clickstream_id.replace("'", "''")+"'";

            }
        }
        if(obj.reference_obj!=null && !obj.reference_obj.equals("")){
            if(isFirst){

               sqlString += " reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_obj = '"+obj.reference_obj.replace("'", "''")+"'";

            }
        }
        if(obj.reference_id!=null && !obj.reference_id.equals("")){
            if(isFirst){

               sqlString += " reference_id = '"+obj.reference_id.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND reference_id = '"+obj.reference_id.replace("'", "''")+"'";

            }
        }
        if(obj.enter_time!=null && !obj.enter_time.equals("")){
            if(isFirst){

               sqlString += " enter_time = '"+obj.enter_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND enter_time = '"+obj.enter_time.replace("'", "''")+"'";

            }
        }
        if(obj.leave_time!=null && !obj.leave_time.equals("")){
            if(isFirst){

               sqlString += " leave_time = '"+obj.leave_time.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND leave_time = '"+obj.leave_time.replace("'", "''")+"'";

            }
        }
        if(obj.duration!=0){
            if(isFirst){

               sqlString += " duration = '"+obj.duration+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND duration = '"+obj.duration+"'";

            }
        }
        if(obj.created_date!=null && !obj.created_date.equals("")){
            if(isFirst){

               sqlString += " created_date = '"+obj.created_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_date = '"+obj.created_date.replace("'", "''")+"'";

            }
        }
        if(obj.created_by!=null && !obj.created_by.equals("")){
            if(isFirst){

               sqlString += " created_by = '"+obj.created_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND created_by = '"+obj.created_by.replace("'", "''")+"'";

            }
        }
        if(obj.modified_date!=null && !obj.modified_date.equals("")){
            if(isFirst){

               sqlString += " modified_date = '"+obj.modified_date.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_date = '"+obj.modified_date.replace("'", "''")+"'";

            }
        }
        if(obj.modified_by!=null && !obj.modified_by.equals("")){
            if(isFirst){

               sqlString += " modified_by = '"+obj.modified_by.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND modified_by = '"+obj.modified_by.replace("'", "''")+"'";

            }
        }
        if(obj.timestamp!=null && !obj.timestamp.equals("")){
            if(isFirst){

               sqlString += " timestamp = '"+obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND timestamp = '"+obj.timestamp.replace("'", "''")+"'";

            }
        }
        if(obj.partial_record!=null && !obj.partial_record.equals("")){
            if(isFirst){

               sqlString += " partial_record = '"+obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }
            else if(!isFirst){
               sqlString += " AND partial_record = '"+obj.partial_record.replace("'", "''")+"'";

            }
        }
        try {

        	// Success here only means the statement ran; the count of deleted rows is not
        	// reported.
        	db.execSQL(sqlString);
        	db.close();
            return true;
        }
        catch(Exception ex){


            db.close();
            return false;
        }

    }
}
