/*
 * Stores notification records in a local SQLite table and reads, filters, sorts, upserts and
 * deletes them, mapping each row to and from a notifications object whose nine string fields match
 * the table's columns. Each method that touches the database builds its own DBHelper, opens the
 * database, runs one statement assembled as SQL text and closes the database before returning, so
 * no connection is kept between calls. Filters are built from the non-null, non-empty fields of a
 * sample object, each value with single quotes doubled and the conditions joined with AND.
 * initDataTable has to have run on a database before the other methods find the table; until then
 * their statements fail and are reported as an empty result or false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.notifications;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class notificationsManager
{
    /**
     * Allowed ORDER BY column names; sort keys are spliced into the SQL text without quoting, so
     * getEntitysByParameter only accepts a key that matches one of these.
     */
    private static final String[] SORT_COLUMNS = {"tenant_user", "timestamp", "category", "message", "notification_id", "status", "unread", "contents", "partial_record"};

    /**
     * Matches ignoring case, so "Timestamp" passes and is later written into the SQL exactly as
     * given; SQLite column names are not case-sensitive.
     */
    private static boolean isSortColumn(String key)
    {
        for (String column : SORT_COLUMNS)
        {
            if (column.equalsIgnoreCase(key))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ASC or DESC in any letter case; anything else makes the caller drop that sort
     * entry.
     */
    private static boolean isSortDirection(String direction)
    {
        return "ASC".equalsIgnoreCase(direction) || "DESC".equalsIgnoreCase(direction);
    }

    /**
     * Returns true when the CREATE statement ran, including when the table already existed, and
     * false if execSQL threw; the database is closed on both paths.
     */
    public Boolean initDataTable(Context context)
    {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is text and NOT NULL, and the key is the pair (tenant_user,
        // notification_id), so one notification id may appear once per tenant user; getSaveSql
        // relies on this key for its replace behaviour.
        String sqlString = "CREATE TABLE IF NOT EXISTS notifications (tenant_user text NOT NULL," +
                "timestamp text NOT NULL," +
                "category text NOT NULL," +
                "message text NOT NULL," +
                "notification_id text NOT NULL," +
                "status text NOT NULL," +
                "unread text NOT NULL," +
                "contents text NOT NULL," +
                "partial_record text NOT NULL, PRIMARY KEY( tenant_user, notification_id ))";
        Boolean isTrue = false;
        try
        {
            db.execSQL(sqlString);
            db.close();
            isTrue = true;
        }
        catch (Exception e){
            db.close();
        }
        return isTrue;
    }

    /**
     * Reads every row with no ORDER BY, so list order is whatever SQLite returns.
     */
    public ArrayList<notifications> getEntitys(Context context)
    {
        ArrayList<notifications> array = new ArrayList<notifications>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, timestamp, category, message, notification_id, status, unread, contents, partial_record  FROM notifications";
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            // A failed query, for example when the table has not been created yet, returns the
            // empty list, so callers see the same result as for an empty table.
            db.close();
            return array;
        }
        // moveToFirst is false when there are no rows, which skips the loop and returns an empty
        // list.
        if (cursor.moveToFirst())
        {
            do
            {
                notifications listObj = new notifications();

                // Columns are looked up by name on each row, so the mapping does not depend on the
                // column order in the SELECT.
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.message = cursor.getString(cursor.getColumnIndex("message"));
                listObj.notification_id = cursor.getString(cursor.getColumnIndex("notification_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Fills and returns the same object passed in rather than a new one; its set fields act as an
     * AND filter on entry and are overwritten with the matching row's values on exit.
     */
    public notifications getEntityByParameter(Context context,  notifications obj)
    {

        ArrayList<notifications> array = new ArrayList<notifications>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The text ends at WHERE; if no field of obj is set, no condition follows, the query
        // throws, and the catch below blanks obj.
        String sqlString = "SELECT tenant_user, timestamp, category, message, notification_id, status, unread, contents, partial_record  FROM notifications WHERE";
        boolean isFirst = true;
        Boolean isResult = false;
        // tenant_user is checked first, so when it is set it is always the first condition and
        // needs no AND branch.
        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if(isFirst){
                // Doubling single quotes keeps a value inside one SQL literal; for example it's
                // becomes 'it''s'.
                sqlString += " tenant_user = '" + obj.tenant_user.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''")+"'";
            }
        }
        if( obj.category != null && !obj.category.isEmpty())
        {
            if(isFirst){

                sqlString += " category = '" + obj.category.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND category = '" + obj.category.replace("'", "''")+"'";
            }
        }
        if( obj.message != null && !obj.message.isEmpty())
        {
            if(isFirst){

                sqlString += " message = '" + obj.message.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND message = '" + obj.message.replace("'", "''")+"'";
            }
        }
        if( obj.notification_id != null && !obj.notification_id.isEmpty())
        {
            if(isFirst){

                sqlString += " notification_id = '" + obj.notification_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND notification_id = '" + obj.notification_id.replace("'", "''")+"'";
            }
        }
        if( obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){

                sqlString += " status = '" + obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''")+"'";
            }
        }
        if( obj.unread != null && !obj.unread.isEmpty())
        {
            if(isFirst){

                sqlString += " unread = '" + obj.unread.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND unread = '" + obj.unread.replace("'", "''")+"'";
            }
        }
        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if(isFirst){

                sqlString += " contents = '" + obj.contents.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND contents = '" + obj.contents.replace("'", "''")+"'";
            }
        }
        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")+"'";
            }
        }
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            // On a failed query every field is set to the empty string, the same state as the
            // no-match case, so callers cannot tell failure from no match.
            obj.tenant_user = "";
            obj.timestamp = "";
            obj.category = "";
            obj.message = "";
            obj.notification_id = "";
            obj.status = "";
            obj.unread = "";
            obj.contents = "";
            obj.partial_record = "";
            return obj;
        }
        if (cursor.moveToFirst())
        {
            // Each matching row overwrites obj, so with several matches the values of the last row
            // read are the ones returned.
            do
            {
                isResult = true;

                obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.category = cursor.getString(cursor.getColumnIndex("category"));
                obj.message = cursor.getString(cursor.getColumnIndex("message"));
                obj.notification_id = cursor.getString(cursor.getColumnIndex("notification_id"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.unread = cursor.getString(cursor.getColumnIndex("unread"));
                obj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // No matching row leaves isResult false and blanks every field; a caller can test for an
        // empty notification_id to detect no match, since the table never stores null there.
        if(!isResult){
            obj.tenant_user = "";
            obj.timestamp = "";
            obj.category = "";
            obj.message = "";
            obj.notification_id = "";
            obj.status = "";
            obj.unread = "";
            obj.contents = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Like getEntityByParameter but returns every matching row as new objects, and optionally
     * sorts them with sortArray, a list of maps from column name to ASC or DESC.
     */
    public ArrayList<notifications> getEntitysByParameter(Context context,  notifications obj, ArrayList<HashMap> sortArray)
    {

        ArrayList<notifications> array = new ArrayList<notifications>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, timestamp, category, message, notification_id, status, unread, contents, partial_record  FROM notifications WHERE";
        boolean isFirst = true;
        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if(isFirst){
                sqlString += " tenant_user = '" + obj.tenant_user.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''")+"'";
            }
        }
        if( obj.category != null && !obj.category.isEmpty())
        {
            if(isFirst){

                sqlString += " category = '" + obj.category.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND category = '" + obj.category.replace("'", "''")+"'";
            }
        }
        if( obj.message != null && !obj.message.isEmpty())
        {
            if(isFirst){

                sqlString += " message = '" + obj.message.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND message = '" + obj.message.replace("'", "''")+"'";
            }
        }
        if( obj.notification_id != null && !obj.notification_id.isEmpty())
        {
            if(isFirst){

                sqlString += " notification_id = '" + obj.notification_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND notification_id = '" + obj.notification_id.replace("'", "''")+"'";
            }
        }
        if( obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){

                sqlString += " status = '" + obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''")+"'";
            }
        }
        if( obj.unread != null && !obj.unread.isEmpty())
        {
            if(isFirst){

                sqlString += " unread = '" + obj.unread.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND unread = '" + obj.unread.replace("'", "''")+"'";
            }
        }
        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if(isFirst){

                sqlString += " contents = '" + obj.contents.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND contents = '" + obj.contents.replace("'", "''")+"'";
            }
        }
        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")+"'";
            }
        }
        // With no field set, 1=1 completes the dangling WHERE so the query is valid and matches
        // every row.
        if(isFirst) sqlString += " 1=1";

        // Each map entry adds one sort term in list order; entries of the same map follow that
        // map's iteration order, which HashMap does not fix, so put one entry per map when order
        // matters.
        if(sortArray!=null && sortArray.size()>0){
            String orderString = " ORDER BY";
            isFirst = true;
            for(int i = 0; i < sortArray.size(); i ++){
                HashMap dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {

                    Map.Entry entry = (Map.Entry) iter.next();

                    String nsKey = entry.getKey().toString().trim();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    if(nsValue == null || nsValue.equals(""))
                    {
                        // A null or blank direction defaults to descending; for example {category:
                        // ""} becomes category DESC.
                        nsValue = "DESC";
                    }
                    // Unknown columns or directions are skipped rather than rejected; for example
                    // [{timestamp: "asc"}, {bogus: "ASC"}, {category: ""}] yields ORDER BY
                    // timestamp asc, category DESC.
                    if(!isSortColumn(nsKey) || !isSortDirection(nsValue))
                    {
                        continue;
                    }

                    // Both branches append the same text, so whether the entry comes from the last
                    // map does not change the result.
                    if(i == (sortArray.size()-1)){

                        if(isFirst){
                            orderString += " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            orderString += ", "+nsKey+" "+nsValue;
                        }
                    }else{
                        if(isFirst){
                            orderString += " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            orderString += ", "+nsKey+" "+nsValue;
                        }
                    }
                }

            }
            // If every entry was skipped, isFirst is still true and no ORDER BY is appended,
            // leaving the rows unsorted.
            if(!isFirst){
                sqlString += orderString;
            }
        }

        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            // A failed query returns the empty list built so far, with nothing added.
            return array;
        }

        if (cursor.moveToFirst())
        {
            do
            {
                notifications listObj = new notifications();

                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.message = cursor.getString(cursor.getColumnIndex("message"));
                listObj.notification_id = cursor.getString(cursor.getColumnIndex("notification_id"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.unread = cursor.getString(cursor.getColumnIndex("unread"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);

            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;

    }
    /**
     * Writes into obj as a side effect: any null field is replaced by the empty string, which
     * satisfies the NOT NULL columns and lets replace be called below.
     */
    public String getSaveSql( notifications obj)
    {
        if(obj.tenant_user == null)
        {
            obj.tenant_user = "";
        }

        if(obj.timestamp == null)
        {
            obj.timestamp = "";
        }

        if(obj.category == null)
        {
            obj.category = "";
        }

        if(obj.message == null)
        {
            obj.message = "";
        }

        if(obj.notification_id == null)
        {
            obj.notification_id = "";
        }

        if(obj.status == null)
        {
            obj.status = "";
        }

        if(obj.unread == null)
        {
            obj.unread = "";
        }

        if(obj.contents == null)
        {
            obj.contents = "";
        }

        if(obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // INSERT OR REPLACE deletes any existing row with the same tenant_user and notification_id
        // before inserting, so saving an existing notification overwrites all of its columns;
        // square brackets quote the column names for SQLite.
        return "INSERT OR REPLACE INTO notifications( [tenant_user], [timestamp], [category], [message], [notification_id], [status], [unread], [contents], [partial_record] ) VALUES ('" + obj.tenant_user.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.category.replace("'", "''") + "','" + obj.message.replace("'", "''") + "','" + obj.notification_id.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.unread.replace("'", "''") + "','" + obj.contents.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
    }

    /**
     * Returns true when the upsert ran and false if execSQL threw; obj keeps the empty-string
     * fields set by getSaveSql either way.
     */
    public Boolean saveEntity(Context context, notifications obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql( obj);
        Boolean isTrue = false;
        try
        {
            db.execSQL(sqlString);
            db.close();
            isTrue = true;
        }
        catch (Exception e){
            db.close();
        }
        return isTrue;
    }

    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     */
    public Boolean deleteAllEntitys(Context context){

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM notifications";
        Boolean isTrue = false;
        try
        {
            db.execSQL(sqlString);
            db.close();
            isTrue = true;
        }
        catch (Exception e){
            db.close();
        }
        return isTrue;
    }

    /**
     * Deletes the rows whose columns equal every set field of obj, so a sample with only
     * tenant_user set removes all of that user's notifications.
     */
    public Boolean deleteEntitys(Context context,  notifications obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With no field of obj set, nothing follows WHERE, execSQL throws, no row is deleted and
        // the method returns false; use deleteAllEntitys to clear the table.
        String sqlString = "DELETE FROM notifications WHERE";
        Boolean isFirst = true;

        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if(isFirst){
                sqlString += " tenant_user = '" + obj.tenant_user.replace("'", "''")+"'";
                isFirst = false;
            }
        }
        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''")+"'";
            }
        }
        if( obj.category != null && !obj.category.isEmpty())
        {
            if(isFirst){

                sqlString += " category = '" + obj.category.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND category = '" + obj.category.replace("'", "''")+"'";
            }
        }
        if( obj.message != null && !obj.message.isEmpty())
        {
            if(isFirst){

                sqlString += " message = '" + obj.message.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND message = '" + obj.message.replace("'", "''")+"'";
            }
        }
        if( obj.notification_id != null && !obj.notification_id.isEmpty())
        {
            if(isFirst){

                sqlString += " notification_id = '" + obj.notification_id.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND notification_id = '" + obj.notification_id.replace("'", "''")+"'";
            }
        }
        if( obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst){

                sqlString += " status = '" + obj.status.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''")+"'";
            }
        }
        if( obj.unread != null && !obj.unread.isEmpty())
        {
            if(isFirst){

                sqlString += " unread = '" + obj.unread.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND unread = '" + obj.unread.replace("'", "''")+"'";
            }
        }
        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if(isFirst){

                sqlString += " contents = '" + obj.contents.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND contents = '" + obj.contents.replace("'", "''")+"'";
            }
        }
        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst){

                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''")+"'";
            }
        }

        // true means the DELETE ran, not that any row matched; a filter matching nothing still
        // returns true.
        Boolean isTrue = false;
        try
        {
            db.execSQL(sqlString);
            db.close();
            isTrue = true;
        }
        catch (Exception e){
            db.close();
        }
        return isTrue;

    }
}
