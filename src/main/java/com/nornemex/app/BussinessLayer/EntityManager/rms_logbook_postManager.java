/*
 * Maps the rms_logbook_post SQLite table, ten text columns keyed by key_id, to and from
 * rms_logbook_post objects. Each public method builds its own DBHelper, opens the database, runs
 * one statement and closes the database before returning, so no connection or state is shared
 * between calls. Filters come from a sample object: each non-null, non-empty field adds an
 * equality test, the tests are joined with AND, and single quotes inside values are doubled.
 * Failures are not thrown: writes return false, list reads return an empty list, and the
 * single-row read returns its argument with every field blanked.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_post;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls, and calls do not depend on each
 * other except through the rows in the table.
 */
public class rms_logbook_postManager {
    
    /**
     * Creates the table only if it is absent, so repeated calls leave an existing table and its
     * rows unchanged. Returns false when execSQL throws. key_id alone is the primary key, which is
     * what lets the INSERT OR REPLACE built by getSaveSql overwrite a row that has the same
     * key_id.
     */
    public Boolean initDataTable(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_logbook_post (tenant_id text NOT NULL,key_id text NOT NULL,log_id text NOT NULL,staff_id text NOT NULL,clerk_id text NOT NULL,user_id text NOT NULL,timeline_id text NOT NULL,post_id text NOT NULL,timestamp text NOT NULL,status text NOT NULL, PRIMARY KEY( key_id ))";
        try {
            db.execSQL(sqlString);
            // The database is closed on both the success path and the catch path before the method
            // returns.
            db.close();
        } catch (Exception er) {
            db.close();
            return false;
        }
        return true;
    
    }

    
    /**
     * Returns every row, one new object per row, in whatever order SQLite yields because there is
     * no ORDER BY. A failing query also yields an empty list, so callers cannot tell a failed
     * query from an empty table.
     */
    public ArrayList<rms_logbook_post> getEntitys(Context context){

        ArrayList<rms_logbook_post> array = new ArrayList<rms_logbook_post>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status  FROM rms_logbook_post";
        Cursor resultSet = null;
        try {

            resultSet = db.rawQuery(sqlString, null);

        } catch (Exception er) {

            // If rawQuery throws, resultSet is never assigned and stays null, so this check only
            // guards the close call.
            if (resultSet != null)
                resultSet.close();

            db.close();

            return array;

        }

        // moveToFirst returns false on an empty result, which skips the do-while so that the list
        // stays empty.
        if (resultSet.moveToFirst()) {
            do {
                rms_logbook_post listObj = new rms_logbook_post();
                // Columns are looked up by name, so the order of the SELECT list does not matter
                // here.
                listObj.tenant_id = resultSet.getString(resultSet.getColumnIndex("tenant_id"));
 listObj.key_id = resultSet.getString(resultSet.getColumnIndex("key_id"));
 listObj.log_id = resultSet.getString(resultSet.getColumnIndex("log_id"));
 listObj.staff_id = resultSet.getString(resultSet.getColumnIndex("staff_id"));
 listObj.clerk_id = resultSet.getString(resultSet.getColumnIndex("clerk_id"));
 listObj.user_id = resultSet.getString(resultSet.getColumnIndex("user_id"));
 listObj.timeline_id = resultSet.getString(resultSet.getColumnIndex("timeline_id"));
 listObj.post_id = resultSet.getString(resultSet.getColumnIndex("post_id"));
 listObj.timestamp = resultSet.getString(resultSet.getColumnIndex("timestamp"));
 listObj.status = resultSet.getString(resultSet.getColumnIndex("status"));

                array.add(listObj);

            } while (resultSet.moveToNext());
        }

        resultSet.close();
        db.close();

        return array;

    }

    /**
     * obj is both the filter and the result. Its non-empty fields become equality tests, and the
     * values of the matching row are written back into the same object, which is then returned. If
     * several rows match, each row overwrites obj in turn, so the last row read wins. When nothing
     * matches or the query fails, every field becomes "", so a caller can test, for example,
     * key_id.isEmpty().
     */
    public rms_logbook_post getEntityByParameter(Context context,rms_logbook_post obj){

        ArrayList<rms_logbook_post> array = new ArrayList<rms_logbook_post>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status  FROM rms_logbook_post WHERE";
        // Records whether the WHERE clause has a condition yet: the first condition is appended
        // bare and later ones get AND. With tenant_id "t1" and status "open" the SQL ends "WHERE
        // tenant_id = 't1' AND status = 'open'".
        Boolean isFirstParameter = true;
        // Set by the first row read. Without it a miss could not be told apart from a hit, because
        // obj would still carry the filter values.
        Boolean isResult = false;
if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirstParameter == true)
{
// Doubling a quote keeps it inside the SQL literal: a value a'b becomes 'a''b'.
sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
isFirstParameter = false;
}
if (obj.key_id != null && !obj.key_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
}
}
if (obj.log_id != null && !obj.log_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " log_id = '" + obj.log_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND log_id = '" + obj.log_id.replace("'", "''") + "'";
}
}
if (obj.staff_id != null && !obj.staff_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
}
}
if (obj.clerk_id != null && !obj.clerk_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
}
}
if (obj.user_id != null && !obj.user_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
}
}
if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
}
}
if (obj.post_id != null && !obj.post_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
}
}
if (obj.timestamp != null && !obj.timestamp.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
}
}
if (obj.status != null && !obj.status.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
}
}  
        Cursor resultSet = null;
        try {

            // If every field of obj was null or empty, the SQL ends in a bare WHERE, SQLite
            // rejects it, and the catch path below blanks obj.
            resultSet = db.rawQuery(sqlString, null);

        } catch (Exception er) {

            if (resultSet != null)
                resultSet.close();

            db.close();

            // Blanks every field so a failed query returns the same "no match" shape as an empty
            // result.
            obj.tenant_id = "";
obj.key_id = "";
obj.log_id = "";
obj.staff_id = "";
obj.clerk_id = "";
obj.user_id = "";
obj.timeline_id = "";
obj.post_id = "";
obj.timestamp = "";
obj.status = "";
            
            return obj;

        }

        if (resultSet.moveToFirst()) {
            do {
                // Any row at all marks a hit, and the assignments that follow replace the filter
                // values with the values stored in that row.
                isResult = true;
                obj.tenant_id = resultSet.getString(resultSet.getColumnIndex("tenant_id"));
obj.key_id = resultSet.getString(resultSet.getColumnIndex("key_id"));
obj.log_id = resultSet.getString(resultSet.getColumnIndex("log_id"));
obj.staff_id = resultSet.getString(resultSet.getColumnIndex("staff_id"));
obj.clerk_id = resultSet.getString(resultSet.getColumnIndex("clerk_id"));
obj.user_id = resultSet.getString(resultSet.getColumnIndex("user_id"));
obj.timeline_id = resultSet.getString(resultSet.getColumnIndex("timeline_id"));
obj.post_id = resultSet.getString(resultSet.getColumnIndex("post_id"));
obj.timestamp = resultSet.getString(resultSet.getColumnIndex("timestamp"));
obj.status = resultSet.getString(resultSet.getColumnIndex("status"));
                
            } while (resultSet.moveToNext());
        }

        resultSet.close();
        db.close();
        
        // The cursor and database are already closed at this point, so only the in-memory object
        // is reset.
        if (isResult == false){

obj.tenant_id = "";
obj.key_id = "";
obj.log_id = "";
obj.staff_id = "";
obj.clerk_id = "";
obj.user_id = "";
obj.timeline_id = "";
obj.post_id = "";
obj.timestamp = "";
obj.status = "";
        }
        
        return obj;

    }

    /**
     * Uses the same filter rules as getEntityByParameter, but it returns each matching row as a
     * new object and leaves obj untouched. sortArray is a list of maps from column name to
     * direction, and its list order sets the sort priority. A null or empty sortArray gives the
     * unordered result that SQLite returns.
     */
    public ArrayList<rms_logbook_post> getEntitysByParameter(Context context,rms_logbook_post obj,ArrayList<HashMap> sortArray){

        ArrayList<rms_logbook_post> array = new ArrayList<rms_logbook_post>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, timeline_id, post_id, timestamp, status  FROM rms_logbook_post WHERE";
        Boolean isFirstParameter = true;

if ( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirstParameter == true)
{
sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
isFirstParameter = false;
}
if (obj.key_id != null && !obj.key_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
}
}
if (obj.log_id != null && !obj.log_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " log_id = '" + obj.log_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND log_id = '" + obj.log_id.replace("'", "''") + "'";
}
}
if (obj.staff_id != null && !obj.staff_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
}
}
if (obj.clerk_id != null && !obj.clerk_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
}
}
if (obj.user_id != null && !obj.user_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
}
}
if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
}
}
if (obj.post_id != null && !obj.post_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
}
}
if (obj.timestamp != null && !obj.timestamp.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
}
}
if (obj.status != null && !obj.status.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
}
} 
// When no field produced a condition, 1=1 completes the WHERE so every row is returned. This
// differs from getEntityByParameter and deleteEntitys, where the bare WHERE makes the statement
// fail.
if(isFirstParameter) sqlString = sqlString + " 1=1";

if (sortArray != null && sortArray.size() > 0)
{
// The flag is reused here to mark whether ORDER BY has been written yet.
isFirstParameter = true;
for (int i = 0; i < sortArray.size(); i++) {

// The raw HashMap is used as a String-to-String map without a check. When one map holds several
// entries, their relative priority follows HashMap iteration order, which is unspecified, so one
// entry per map keeps the priority predictable.
HashMap<String, String> dictionary = sortArray.get(i);

for (Iterator<Map.Entry<String,String>> iter = dictionary.entrySet().iterator(); iter.hasNext(); ) {
Map.Entry<String,String> entry = iter.next();

String nsKey = entry.getKey().toString();

// A null or empty direction falls back to DESC.
String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

if (nsValue == null || nsValue.isEmpty())
nsValue = "DESC";

nsKey = nsKey.trim();
nsValue = nsValue.trim();

// Column names go into the SQL unquoted, so only the ten table columns are accepted, compared
// without regard to case. Any other key is skipped, and the name is kept in the case the caller
// gave.
if (!isSortColumn(nsKey))
continue;

// Normalises the direction's case. Any other word, such as "up", skips the entry instead of
// reaching the SQL.
if (nsValue.equalsIgnoreCase("ASC"))
nsValue = "ASC";
else if (nsValue.equalsIgnoreCase("DESC"))
nsValue = "DESC";
else
continue;

// Both branches append in the same way: the first accepted entry opens ORDER BY and each later one
// adds a comma. For example, [{timestamp: null}, {Key_Id: " asc "}] gives " ORDER BY timestamp
// DESC, Key_Id ASC".
if (i == sortArray.size() - 1) {
if (isFirstParameter == true) {
sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
isFirstParameter = false;
} else if (isFirstParameter == false) {
sqlString = sqlString + ", " + nsKey + " " + nsValue;
}
} else {
if (isFirstParameter == true) {
sqlString = sqlString + " ORDER BY " + nsKey + " " + nsValue;
isFirstParameter = false;
} else if (isFirstParameter == false) {
sqlString = sqlString + ", " + nsKey + " " + nsValue;
}
}

}

}

}
        Cursor resultSet = null;
        try {

            // A failure here, such as a malformed statement, returns the empty list below after
            // closing the database.
            resultSet = db.rawQuery(sqlString, null);

        } catch (Exception er) {

            if (resultSet != null)
                resultSet.close();

            db.close();

            return array;

        }

        if (resultSet.moveToFirst()) {
            do {
                rms_logbook_post listObj = new rms_logbook_post();
                listObj.tenant_id = resultSet.getString(resultSet.getColumnIndex("tenant_id"));
 listObj.key_id = resultSet.getString(resultSet.getColumnIndex("key_id"));
 listObj.log_id = resultSet.getString(resultSet.getColumnIndex("log_id"));
 listObj.staff_id = resultSet.getString(resultSet.getColumnIndex("staff_id"));
 listObj.clerk_id = resultSet.getString(resultSet.getColumnIndex("clerk_id"));
 listObj.user_id = resultSet.getString(resultSet.getColumnIndex("user_id"));
 listObj.timeline_id = resultSet.getString(resultSet.getColumnIndex("timeline_id"));
 listObj.post_id = resultSet.getString(resultSet.getColumnIndex("post_id"));
 listObj.timestamp = resultSet.getString(resultSet.getColumnIndex("timestamp"));
 listObj.status = resultSet.getString(resultSet.getColumnIndex("status"));

                array.add(listObj);

            } while (resultSet.moveToNext());
        }

        resultSet.close();
        db.close();

        return array;

    }

    /**
     * Matches the name against the table's columns by a linear, case-insensitive scan. A null name
     * matches nothing, because equalsIgnoreCase(null) is false.
     */
    private static boolean isSortColumn(String name) {
        String[] columns = {"tenant_id", "key_id", "log_id", "staff_id", "clerk_id", "user_id", "timeline_id", "post_id", "timestamp", "status"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Builds the upsert for obj. As a side effect, each null field of obj is replaced by "" on the
     * caller's own object. Because INSERT OR REPLACE works on the key_id primary key, a stored row
     * with the same key_id is replaced in all ten columns. An empty key_id is stored under the key
     * "" rather than being rejected.
     */
    public String getSaveSql(rms_logbook_post obj){
        if (obj.tenant_id == null)
obj.tenant_id = "";
if (obj.key_id == null)
obj.key_id = "";
if (obj.log_id == null)
obj.log_id = "";
if (obj.staff_id == null)
obj.staff_id = "";
if (obj.clerk_id == null)
obj.clerk_id = "";
if (obj.user_id == null)
obj.user_id = "";
if (obj.timeline_id == null)
obj.timeline_id = "";
if (obj.post_id == null)
obj.post_id = "";
if (obj.timestamp == null)
obj.timestamp = "";
if (obj.status == null)
obj.status = "";
        // Field values are quoted with doubled single quotes in the same way as the filters, so a
        // value a'b is stored as a'b.
        String sqlString = "INSERT OR REPLACE INTO rms_logbook_post( [tenant_id], [key_id], [log_id], [staff_id], [clerk_id], [user_id], [timeline_id], [post_id], [timestamp], [status] ) VALUES" +
        " ('" + obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.log_id.replace("'", "''") + "','" + obj.staff_id.replace("'", "''") + "','" + obj.clerk_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.timeline_id.replace("'", "''") + "','" + obj.post_id.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.status.replace("'", "''") + "')";
        return sqlString;

    }

    /**
     * Writes obj by running the statement from getSaveSql, so obj's null fields become "" even
     * when the write fails. Returns false if execSQL throws.
     */
    public Boolean saveEntity(Context context,rms_logbook_post obj){

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString =this.getSaveSql(obj);
        try {
            
            db.execSQL(sqlString);
            db.close();
        
        } catch (Exception er) {
            
            db.close();
            
            return false;
            
        }
        
        return true;

    }
    
    /**
     * Removes every row but keeps the table, so later saves need no call to initDataTable.
     */
    public Boolean deleteAllEntitys(Context context){

       	DBHelper dbHelper = new DBHelper(context);
       	SQLiteDatabase db = dbHelper.getReadableDatabase();
       	String sqlString =  "DELETE FROM rms_logbook_post";
        
        try {
            
            db.execSQL(sqlString);
            db.close();
       	    
        } catch (Exception er) {
            
            db.close();
        	    
        	return false;
            
        }

        return true;

    }
    
    /**
     * Deletes the rows that match every non-empty field of obj. When all fields are null or empty,
     * the statement is a bare WHERE, execSQL throws, nothing is deleted and false is returned. To
     * clear the table, use deleteAllEntitys.
     */
    public Boolean deleteEntitys(Context context, rms_logbook_post obj){
        
       	DBHelper dbHelper = new DBHelper(context);
       	SQLiteDatabase db = dbHelper.getReadableDatabase();
       	String sqlString =  "DELETE FROM rms_logbook_post WHERE" ;
            Boolean isFirstParameter = true;
            // At this point the isFirstParameter test is always true, because no condition has
            // been added yet.
            if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirstParameter == true)
            {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirstParameter = false;
            }
if (obj.key_id != null && !obj.key_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
}
}

if (obj.log_id != null && !obj.log_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " log_id = '" + obj.log_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND log_id = '" + obj.log_id.replace("'", "''") + "'";
}
}

if (obj.staff_id != null && !obj.staff_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
}
}

if (obj.clerk_id != null && !obj.clerk_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND clerk_id = '" + obj.clerk_id.replace("'", "''") + "'";
}
}

if (obj.user_id != null && !obj.user_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
}
}

if (obj.timeline_id != null && !obj.timeline_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
}
}

if (obj.post_id != null && !obj.post_id.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND post_id = '" + obj.post_id.replace("'", "''") + "'";
}
}

if (obj.timestamp != null && !obj.timestamp.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
}
}

if (obj.status != null && !obj.status.isEmpty())
{
if( isFirstParameter == true)
{
sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
isFirstParameter = false;
}
else if (isFirstParameter == false)
{
sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
}
}

        // A successful delete returns true even when no row matched.
        try {
            
            db.execSQL(sqlString);
            db.close();
       	    
        } catch (Exception er) {
            
            db.close();
        	    
        	return false;
        }

        return true;

    }
    
    
    
}
