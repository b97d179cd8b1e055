/*
 * Maps rms_inspection_photo objects to and from a local SQLite table of the same name: it creates
 * the table, reads all rows or the rows that match the set fields of an example object, writes one
 * row and deletes rows. Each public method opens its own database through DBHelper, runs one
 * statement and closes the database before it returns, so no connection or cursor is shared
 * between calls. Filters are built as SQL text, with one equality test for each set field joined
 * by AND, and single quotes doubled inside values. Failures are caught and turned into false, an
 * empty list or a blanked object instead of being thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_photo;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; all state lives in the database
 * and in the objects passed in.
 */
public class rms_inspection_photoManager {

    //create table
    public Boolean initDataTable(Context context) {
        // Opens the app database through DBHelper. The handle is closed on both the success path
        // and the failure path below, so no call leaves a connection open.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // IF NOT EXISTS makes repeated calls harmless, because an existing table and its rows are
        // left as they are. photo_id alone is the primary key, which lets getSaveSql's INSERT OR
        // REPLACE overwrite any row with the same photo_id whatever its tenant_id.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_inspection_photo (tenant_id text NOT NULL,photo_id text NOT NULL,title text NOT NULL,category_id text NOT NULL,item_id text NOT NULL,inspection_id text NOT NULL,sort integer NOT NULL,created_by text NOT NULL,created_date text NOT NULL,modified_by text NOT NULL,modified_date text NOT NULL,timestamp text NOT NULL,file_id text NOT NULL, PRIMARY KEY( photo_id ))" ;

        // Returns true once the statement has run and false if execSQL threw; the exception itself
        // is dropped.
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e){
            db.close();
            return false;
        }
    }

    //select list all
    public ArrayList<rms_inspection_photo> getEntitys(Context context) {
        // Starts empty and is returned as it is when the query fails, so a caller sees the same
        // empty list for a failed query as for an empty table.
        ArrayList<rms_inspection_photo> array = new ArrayList<rms_inspection_photo>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Reads every row with no WHERE or ORDER BY, so the rows come back in whatever order
        // SQLite returns them.
        String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, inspection_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_photo";

        Cursor cursor = null;
        try {
            // If rawQuery throws, cursor is still null, so the null check in the catch only guards
            // the close call.
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception e){
            if (cursor != null) cursor.close();
            db.close();

            return array;
        }

        // moveToFirst is false on an empty result, which skips the loop and returns the empty
        // list.
        if (cursor.moveToFirst()) {
            do {
                // A fresh object is made for each row, so each list element is independent of the
                // others.
                rms_inspection_photo listObj = new rms_inspection_photo() ;

                // Columns are looked up by name on each row, so the mapping does not depend on the
                // column order in the SELECT.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                listObj.title = cursor.getString(cursor.getColumnIndex("title")) ;
                listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id")) ;
                listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id")) ;
                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id")) ;
                // sort is read with getFloat although the column is declared integer; SQLite
                // converts the stored value when it is read.
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort")) ;
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id")) ;

                array.add(listObj);
            } while (cursor.moveToNext());
        }

        // The cursor and the database are both closed before returning; the list holds plain
        // objects that no longer depend on either.
        cursor.close();
        db.close();

        return array;
    }

    //select entity by parameters(single)
    public rms_inspection_photo getEntityByParameter(Context context, rms_inspection_photo obj) {
        ArrayList<rms_inspection_photo> array = new ArrayList<rms_inspection_photo>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The statement ends in WHERE, and each field of obj that is non-null and non-empty
        // appends one equality test, the first one bare and the rest prefixed with AND. For
        // example, tenant_id t1 and item_id i9 give WHERE tenant_id = 't1' AND item_id = 'i9'.
        String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, inspection_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_photo WHERE" ;

        // isFirst records whether any condition has been written yet, which decides between a bare
        // test and one prefixed with AND. isResult records whether at least one row matched.
        boolean isFirst = true ;
        boolean isResult = false ;
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            // Single quotes in the value are doubled before it is placed between quotes, so the
            // value it's becomes 'it''s' and stays one SQL string literal.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // Each later field follows the same branch: the bare form if nothing has been written yet,
        // otherwise the form prefixed with AND.
        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.title != null && !obj.title.isEmpty())
        {
            if(isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if(obj.category_id != null && !obj.category_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
            }
        }
        if(obj.item_id != null && !obj.item_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
            }
        }
        if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
            }
        }
        // A sort of 0 counts as unset, so this filter cannot select rows whose sort is 0. Any
        // other value is appended between quotes, with no escaping needed for a number.
        if(obj.sort != 0)
        {
            if(isFirst) {
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.file_id != null && !obj.file_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
            else if(!isFirst){
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        try {
            // If no field is set, the text ends in a bare WHERE. SQLite rejects that, rawQuery
            // throws and the catch below runs.
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception e){
            if (cursor != null) cursor.close();
            db.close();

            // On a failed query every string field of obj is reset to an empty string and sort is
            // reset to 0, the same blank state that is returned when nothing matches.
            obj.tenant_id = "";
            obj.photo_id = "";
            obj.title = "";
            obj.category_id = "";
            obj.item_id = "";
            obj.inspection_id = "";
            obj.sort = 0;
            obj.created_by = "";
            obj.created_date = "";
            obj.modified_by = "";
            obj.modified_date = "";
            obj.timestamp = "";
            obj.file_id = "";

            return obj;
        }

        // All matching rows are read into the same obj, so when several rows match, obj ends up
        // holding the last row the cursor returns. Because photo_id is the primary key, a photo_id
        // filter yields at most one row.
        if (cursor.moveToFirst()) {
            do {
                // Set on the first row and never reset, this flag marks that obj now holds values
                // from the database.
                isResult = true ;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                obj.title = cursor.getString(cursor.getColumnIndex("title")) ;
                obj.category_id = cursor.getString(cursor.getColumnIndex("category_id")) ;
                obj.item_id = cursor.getString(cursor.getColumnIndex("item_id")) ;
                obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id")) ;
                obj.sort = cursor.getFloat(cursor.getColumnIndex("sort")) ;
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                obj.file_id = cursor.getString(cursor.getColumnIndex("file_id")) ;

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // No row matched, so obj is blanked instead of keeping the filter values, and the caller
        // gets the same blank object as after a failed query.
        if(!isResult)
        {
            obj.tenant_id = "";
            obj.photo_id = "";
            obj.title = "";
            obj.category_id = "";
            obj.item_id = "";
            obj.inspection_id = "";
            obj.sort = 0;
            obj.created_by = "";
            obj.created_date = "";
            obj.modified_by = "";
            obj.modified_date = "";
            obj.timestamp = "";
            obj.file_id = "";
        }

        // The returned reference is the argument itself, so the caller's object is changed in
        // every case.
        return obj;
    }

    //select list by parameters(multiple)
    public ArrayList<rms_inspection_photo> getEntitysByParameter(Context context, rms_inspection_photo obj, ArrayList<HashMap> sortArray) {
        // Rows are gathered here; the list stays empty when the query fails or matches nothing.
        ArrayList<rms_inspection_photo> array = new ArrayList<rms_inspection_photo>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, photo_id, title, category_id, item_id, inspection_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM rms_inspection_photo WHERE" ;

        // Conditions are built exactly as in getEntityByParameter: one equality test for each
        // non-empty field, joined with AND, with quotes doubled and sort skipped when it is 0.
        boolean isFirst = true ;
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.title != null && !obj.title.isEmpty())
        {
            if(isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if(obj.category_id != null && !obj.category_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
            }
        }
        if(obj.item_id != null && !obj.item_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
            }
        }
        if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
            }
        }
        if(obj.sort != 0)
        {
            if(isFirst) {
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.file_id != null && !obj.file_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
            else if(!isFirst){
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        // When no field was set, the statement still ends with WHERE. Appending 1=1 keeps the
        // statement valid and makes the call return every row.
        if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // sortArray is a list of maps in which each entry maps a column name to a direction. A
        // null or empty list adds no ORDER BY and leaves the order to SQLite.
        if(sortArray != null && sortArray.size() > 0)
        {
            sqlString += " ORDER BY";
            isFirst = true;
            // The list is walked in order, and each map's entries in that map's iteration order,
            // so several keys in one HashMap have no fixed order. Put one key in each map when the
            // order matters.
            for(int i=0; i<sortArray.size(); i++)
            {
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Key and direction go into the SQL text as they are, so each key must name a
                    // column and each direction must be ASC or DESC. Otherwise rawQuery throws and
                    // an empty list comes back.
                    String nsKey = entry.getKey().toString();
                    // toString is called only on a non-null value; a null value stays null and is
                    // replaced by the default below.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction defaults to DESC.
                    if(nsValue == null || nsValue.isEmpty())
                    {
                        nsValue = "DESC";
                    }

                    // Both branches write the same text: the first term follows ORDER BY after a
                    // space, and each later term after a comma. For example, [{created_date: ""},
                    // {title: "ASC"}] gives ORDER BY created_date DESC, title ASC.
                    if(i == sortArray.size() - 1)
                    {
                        if(isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst){
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if(isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst){
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        // An invalid filter or sort term makes rawQuery throw; the catch closes the database and
        // returns the list, which is still empty.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString,null);
        }
        catch(Exception e){
            if (cursor != null) cursor.close();
            db.close();

            return array;
        }

        if (cursor.moveToFirst()) {
            do {
                // Each row becomes a new object, filled by column name as in getEntitys.
                rms_inspection_photo listObj = new rms_inspection_photo() ;

                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")) ;
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")) ;
                listObj.title = cursor.getString(cursor.getColumnIndex("title")) ;
                listObj.category_id = cursor.getString(cursor.getColumnIndex("category_id")) ;
                listObj.item_id = cursor.getString(cursor.getColumnIndex("item_id")) ;
                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id")) ;
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort")) ;
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")) ;
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")) ;
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")) ;
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")) ;
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")) ;
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id")) ;

                array.add(listObj);
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return array;
    }

    //generate SQL the statement for save
    public String getSaveSql(rms_inspection_photo obj)
    {
        // Null strings become empty strings, so the replace calls below never meet a null and
        // every NOT NULL column gets a value. The caller's obj is changed by this.
        if(obj.tenant_id == null) { obj.tenant_id = ""; }
        if(obj.photo_id == null) { obj.photo_id = ""; }
        if(obj.title == null) { obj.title = ""; }
        if(obj.category_id == null) { obj.category_id = ""; }
        if(obj.item_id == null) { obj.item_id = ""; }
        if(obj.inspection_id == null) { obj.inspection_id = ""; }
        if(obj.sort == 0) { obj.sort = 0 ; }
        if(obj.created_by == null) { obj.created_by = ""; }
        if(obj.created_date == null) { obj.created_date = ""; }
        if(obj.modified_by == null) { obj.modified_by = ""; }
        if(obj.modified_date == null) { obj.modified_date = ""; }
        if(obj.timestamp == null) { obj.timestamp = ""; }
        if(obj.file_id == null) { obj.file_id = ""; }

        // INSERT OR REPLACE keys on photo_id: an existing row with the same photo_id is replaced
        // whole, all columns included, and otherwise a new row is added. Every value, sort
        // included, goes in as a quoted literal with its single quotes doubled.
        String sqlString = "INSERT OR REPLACE INTO rms_inspection_photo( [tenant_id], [photo_id], [title], [category_id], [item_id], [inspection_id], [sort], [created_by], [created_date], [modified_by], [modified_date], [timestamp], [file_id] ) VALUES ('" +
                obj.tenant_id.replace("'", "''") + "','" +
                obj.photo_id.replace("'", "''") + "','" +
                obj.title.replace("'", "''") + "','" +
                obj.category_id.replace("'", "''") + "','" +
                obj.item_id.replace("'", "''") + "','" +
                obj.inspection_id.replace("'", "''") + "','" +
                obj.sort + "','" +
                obj.created_by.replace("'", "''") + "','" +
                obj.created_date.replace("'", "''") + "','" +
                obj.modified_by.replace("'", "''") + "','" +
                obj.modified_date.replace("'", "''") + "','" +
                obj.timestamp.replace("'", "''") + "','" +
                obj.file_id.replace("'", "''") + "')" ;

        // Returns the text without running it; saveEntity is the method in this class that
        // executes it.
        return sqlString;
    }

    //save single entity
    public Boolean saveEntity(Context context, rms_inspection_photo obj) {
        // Each save opens and closes its own database handle, so saving many rows this way opens
        // the database once for each row.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // getSaveSql replaces the null fields of obj with empty strings before the SQL is built,
        // so obj is changed even when execution then fails.
        String sqlString = this.getSaveSql(obj);

        // true means execSQL finished; any exception, such as a constraint error, is caught and
        // reported as false.
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e){
            db.close();
            return false;
        }
    }

    //delete all entitys
    public Boolean deleteAllEntitys(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Removes every row but keeps the table, so later saves need no new initDataTable call.
        String sqlString = "DELETE FROM rms_inspection_photo" ;

        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e){
            db.close();
            return false;
        }
    }

    //delete entitys by condition
    public Boolean deleteEntitys(Context context, rms_inspection_photo obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Matching follows the same per-field rules as the selects: a null or empty string field,
        // or a sort of 0, places no limit on the delete, and each field that is set narrows it
        // further with AND.
        String sqlString = "DELETE FROM rms_inspection_photo WHERE" ;

        Boolean isFirst = true ;
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.title != null && !obj.title.isEmpty())
        {
            if(isFirst) {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if(obj.category_id != null && !obj.category_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") + "'";
            }
        }
        if(obj.item_id != null && !obj.item_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " item_id = '" + obj.item_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND item_id = '" + obj.item_id.replace("'", "''") + "'";
            }
        }
        if(obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'", "''") + "'";
            }
        }
        if(obj.sort != 0)
        {
            if(isFirst) {
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.file_id != null && !obj.file_id.isEmpty())
        {
            if(isFirst) {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst){
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        // If no field is set, the statement ends in a bare WHERE, execSQL throws, and false is
        // returned with nothing deleted; deleteAllEntitys is the call that clears the table.
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e){
            db.close();
            return false;
        }
    }
}
