/*
 * Stores, reads and deletes inspection activity rows in a local SQLite table by building SQL text
 * from the fields of an etms_activity_rms_inspection object. The class has no fields, so no state
 * is shared between calls. Each method creates its own DBHelper, opens the database, runs one
 * statement and closes the database before it returns. initDataTable creates the table; the read,
 * save and delete methods work against that table and turn any SQL exception into an empty result
 * or false. The query and delete methods share one pattern: every string field that is non-null
 * and non-empty, plus a nonzero activity_duration, becomes an equality test, and the tests are
 * joined with AND.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_activity_rms_inspection;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Mapper between the etms_activity_rms_inspection table and its entity class. The column list is
 * written out separately in the CREATE, SELECT, INSERT and WHERE code. A new column has to be
 * added in every one of those places and in each row-to-object copy block.
 */
public class etms_activity_rms_inspectionManager
{
    /**
     * Creates the table when it is missing and returns true, or returns false if execSQL throws.
     * Because of IF NOT EXISTS it can be called on every start: an existing table and its rows are
     * left alone. The other methods need the table to exist. Without it, the reads catch the error
     * and return empty results, and the writes return false.
     */
    public Boolean initDataTable(Context context)
    {
        DBHelper dbHelper = new DBHelper(context);
        // Android's getReadableDatabase normally returns the same writable database as
        // getWritableDatabase, and the DDL and write statements in this class run through it.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Every column is NOT NULL and key_id is the primary key. getSaveSql therefore never
        // writes NULL, and its INSERT OR REPLACE overwrites any row that has the same key_id.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_activity_rms_inspection (tenant_id text NOT NULL,key_id text NOT NULL,activity_id text NOT NULL,activity_date text NOT NULL,activity_time text NOT NULL,activity_duration integer NOT NULL,am_pm text NOT NULL,staff_id text NOT NULL,user_id text NOT NULL,store_id text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,inspection_id text NOT NULL, PRIMARY KEY( key_id ))";


        Boolean b = true;

        try
        {
            // The database is closed on both the success path and the exception path, so no handle
            // is left open whatever the outcome.
            db.execSQL(sqlString);
            db.close();
            b = true;
        }
        catch (Exception e)
        {
            db.close();
            b = false;
        }
        
        return b;
    }


    /**
     * Returns every row in the table as a new object, in the order SQLite yields them, since there
     * is no ORDER BY. It returns an empty list when the table is empty or when the query throws,
     * for example because initDataTable has not created the table.
     */
    public ArrayList<etms_activity_rms_inspection> getEntitys(Context context)
    {
        ArrayList<etms_activity_rms_inspection> array = new ArrayList<etms_activity_rms_inspection>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        // Values are read back by column name through getColumnIndex, so the order of this select
        // list does not have to match the copy block below. Every name must still appear in the
        // list, though, or getColumnIndex finds no column.
        String sqlString = "SELECT tenant_id, key_id, activity_id, activity_date, activity_time, activity_duration, am_pm, staff_id, user_id, store_id, status, created_date, created_by, modified_date, modified_by, timestamp, comments, inspection_id  FROM etms_activity_rms_inspection";
        Cursor cursor = null;
        try
        {
            // Only this call is inside the try. The cursor is still null if the call throws, so
            // the catch only has to close the database before it returns the empty list.
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }

        // moveToFirst returns false for an empty result, so the do/while body never runs and the
        // empty list is returned.
        if (cursor.moveToFirst())
        {
            do
            {
                // A new object per row keeps the list entries independent of one another, unlike
                // getEntityByParameter, which reuses the caller's object.
                etms_activity_rms_inspection listObj = new etms_activity_rms_inspection();
                
                 listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
 listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
 listObj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
 listObj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
 listObj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
 // The column is declared integer but is read as a float, so a stored 30 becomes 30.0f. A decimal
 // value written by getSaveSql, such as '2.5', comes back as 2.5f.
 listObj.activity_duration= cursor.getFloat(cursor.getColumnIndex("activity_duration"));
 listObj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
 listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
 listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
 listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
 listObj.status = cursor.getString(cursor.getColumnIndex("status"));
 listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
 listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
 listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
 listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
 listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
 listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
 listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));

               
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        
        return array;
    }

    /**
     * Finds a row whose columns equal every filled field of obj and copies that row's values back
     * into the same obj, which is also the return value. When there is no match, or the query
     * throws, every string field of obj is set to "" and activity_duration to 0. A caller can test
     * key_id for emptiness to detect a miss, but it cannot tell a miss from an error.
     */
    public etms_activity_rms_inspection getEntityByParameter(Context context,etms_activity_rms_inspection obj)
    {
        // This list is created but not filled or returned by this method.
        ArrayList<etms_activity_rms_inspection> array = new ArrayList<etms_activity_rms_inspection>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        // The base text ends with the WHERE keyword. Each appended condition starts with a space
        // so that it stays separate from the text before it.
        String sqlString = "SELECT tenant_id, key_id, activity_id, activity_date, activity_time, activity_duration, am_pm, staff_id, user_id, store_id, status, created_date, created_by, modified_date, modified_by, timestamp, comments, inspection_id  FROM etms_activity_rms_inspection WHERE";

        // isFirst stays true until the first condition has been written. That condition is
        // appended without AND, and every later one is prefixed with " AND ".
        Boolean isFirst = true;
        // isResult is set only inside the row loop. After the cursor is closed, it decides whether
        // obj is blanked as not found.
        Boolean isResult = false;

        // tenant_id is the first field tested, so isFirst is always true at this point, and this
        // block has no AND branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                // Single quotes are doubled so the value stays inside the SQL string literal. For
                // example, it's becomes 'it''s'.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }

        // Worked example: with tenant_id "T1" and key_id "K1" set and all other fields empty, the
        // clause so far reads " tenant_id = 'T1' AND key_id = 'K1'".
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                // If tenant_id was empty, key_id becomes the first condition and is written
                // without AND.
                sqlString += " key_id = '" + obj.key_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_id != null && !obj.activity_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_id = '" + obj.activity_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_id = '" + obj.activity_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_date != null && !obj.activity_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_date = '" + obj.activity_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_date = '" + obj.activity_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_time != null && !obj.activity_time.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_time = '" + obj.activity_time.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_time = '" + obj.activity_time.replace("'","''") + "'";
                }
            }
        }

        // A duration of 0 is treated as "not set", so this method cannot search for rows whose
        // duration is exactly zero.
        if (obj.activity_duration != 0.0f)
        {
            if (isFirst)
            {
                // The float is turned into text and quoted. For example, 2.5f is appended as '2.5'
                // and 45.0f as '45.0', and SQLite compares that literal against the
                // integer-declared column.
                sqlString += " activity_duration = '" + obj.activity_duration + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_duration = '" + obj.activity_duration + "'";
                }
            }
        }

        // The remaining fields follow the same pattern. Each one adds an equality test only when
        // it is non-null and non-empty, and only the first test written skips the AND.
        if (obj.am_pm != null && !obj.am_pm.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " am_pm = '" + obj.am_pm.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND am_pm = '" + obj.am_pm.replace("'","''") + "'";
                }
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.store_id != null && !obj.store_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " store_id = '" + obj.store_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
                }
            }
        }

        if (obj.comments != null && !obj.comments.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND comments = '" + obj.comments.replace("'","''") + "'";
                }
            }
        }

        // inspection_id is the last filter. After this block the WHERE text is complete and
        // nothing else is appended.
        if (obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                }
            }
        }


        Cursor cursor = null;
        try
        {
            // The finished SQL is run without bind arguments. All values are already embedded as
            // quoted literals.
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            if (cursor != null)
                cursor.close();
            db.close();
            // When the query fails, the fields are cleared exactly as for a miss, so callers see
            // the same empty entity in both cases.
            obj.tenant_id="";
            obj.key_id="";
            obj.activity_id="";
            obj.activity_date="";
            obj.activity_time="";
            obj.activity_duration=0;
            obj.am_pm="";
            obj.staff_id="";
            obj.user_id="";
            obj.store_id="";
            obj.status="";
            obj.created_date="";
            obj.created_by="";
            obj.modified_date="";
            obj.modified_by="";
            obj.timestamp="";
            obj.comments="";
            obj.inspection_id="";
            return obj;
        }

        // Every matching row is copied into the same obj, so when several rows match, obj ends
        // with the values of the last row the cursor yields. For example, if two rows share
        // activity_id "A1" and only that field was set, obj holds the second row's values.
        if (cursor.moveToFirst())
        {
            do
            {
                // isResult is set on the first row read. A query that matches nothing leaves it
                // false.
                isResult = true;
                
                 obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
 obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
 obj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
 obj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
 obj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
 // This is the same integer-to-float read as in getEntitys: a stored 30 becomes 30.0f.
 obj.activity_duration= cursor.getFloat(cursor.getColumnIndex("activity_duration"));
 obj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
 obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
 obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
 obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
 obj.status = cursor.getString(cursor.getColumnIndex("status"));
 obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
 obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
 obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
 obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
 obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
 obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
 obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));

            }
            while (cursor.moveToNext());
        }
        // The cursor and database are closed before the not-found check, which only touches obj in
        // memory.
        cursor.close();
        db.close();

        // On a miss, obj would otherwise still hold the caller's search values. Clearing them
        // keeps a filter value from being mistaken for a value read from the database.
        if (!isResult)
        {
            obj.tenant_id="";
            obj.key_id="";
            obj.activity_id="";
            obj.activity_date="";
            obj.activity_time="";
            obj.activity_duration=0;
            obj.am_pm="";
            obj.staff_id="";
            obj.user_id="";
            obj.store_id="";
            obj.status="";
            obj.created_date="";
            obj.created_by="";
            obj.modified_date="";
            obj.modified_by="";
            obj.timestamp="";
            obj.comments="";
            obj.inspection_id="";
        }

        // The result is the caller's own object, changed in place, not a copy.
        return obj;
    }

    /**
     * Works like getEntityByParameter, but returns every match as a new object and leaves obj
     * unchanged. It returns an empty list if the query throws.
     */
    public ArrayList<etms_activity_rms_inspection> getEntitysByParameter(Context context,etms_activity_rms_inspection obj,ArrayList<HashMap> sortArray)
    {
        // The list is returned as-is when there are no matches or the query throws.
        ArrayList<etms_activity_rms_inspection> array = new ArrayList<etms_activity_rms_inspection>();
        
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The base text again ends in WHERE. Unlike the single-row lookup, this method appends "
        // 1=1" below when no filter field is set.
        String sqlString = "SELECT tenant_id, key_id, activity_id, activity_date, activity_time, activity_duration, am_pm, staff_id, user_id, store_id, status, created_date, created_by, modified_date, modified_by, timestamp, comments, inspection_id  FROM etms_activity_rms_inspection WHERE";
        // isFirst is reused later. Once the filter clauses are done, it is reset to track the
        // first ORDER BY term.
        Boolean isFirst = true;

        // As in getEntityByParameter, tenant_id is tested first and can only ever be the first
        // condition.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }

        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_id != null && !obj.activity_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_id = '" + obj.activity_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_id = '" + obj.activity_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_date != null && !obj.activity_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_date = '" + obj.activity_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_date = '" + obj.activity_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_time != null && !obj.activity_time.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_time = '" + obj.activity_time.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_time = '" + obj.activity_time.replace("'","''") + "'";
                }
            }
        }

        // A zero duration is again skipped as unset, and a nonzero one is compared as a quoted
        // decimal text literal.
        if (obj.activity_duration != 0.0f)
        {
            if (isFirst)
            {
                sqlString += " activity_duration = '" + obj.activity_duration + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_duration = '" + obj.activity_duration + "'";
                }
            }
        }

        // The fields from am_pm through inspection_id repeat the same pattern, so each one set in
        // obj narrows the result with one more AND.
        if (obj.am_pm != null && !obj.am_pm.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " am_pm = '" + obj.am_pm.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND am_pm = '" + obj.am_pm.replace("'","''") + "'";
                }
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.store_id != null && !obj.store_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " store_id = '" + obj.store_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
                }
            }
        }

        if (obj.comments != null && !obj.comments.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND comments = '" + obj.comments.replace("'","''") + "'";
                }
            }
        }

        if (obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                }
            }
        }
        // When no field was set, " 1=1" gives the trailing WHERE a condition that is true for
        // every row, so the query returns the whole table. The result is then the same as
        // getEntitys, plus any ORDER BY.
        if (isFirst) sqlString += " 1=1";

        // sortArray is optional. When it is null or empty, no ORDER BY is added and the row order
        // is whatever SQLite yields.
        if(sortArray != null && sortArray.size() > 0){
            sqlString += " ORDER BY";
            // isFirst now marks the first ORDER BY term, which gets no leading comma.
            isFirst = true;
            for(int i=0; i<sortArray.size();i++){
                // Each list element is a raw HashMap used as column-to-direction pairs. Because
                // HashMap has no defined iteration order, a map that holds several entries
                // contributes its terms in an unspecified order. Using one entry per map keeps the
                // sort priority fixed by list order.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while(iter.hasNext())
                {
                    Map.Entry entry = iter.next();
                    // Key and direction are inserted into the SQL as written, without quoting or
                    // escaping. They must be valid column names and sort keywords.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A missing or empty direction defaults to descending. For example,
                    // {activity_date: ""} yields "activity_date DESC".
                    if(nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    
                    // The branches for the last element and for earlier elements append the same
                    // text: the first term without a comma and every later term with a leading ",
                    // ".
                    if(i == (sortArray.size()-1))
                    {
                        if (isFirst)
                        {
                            // Worked example: [{activity_date: "ASC"}, {activity_time: null}]
                            // builds " ORDER BY activity_date ASC, activity_time DESC".
                            sqlString += " " + nsKey +" " + nsValue;
                            isFirst = false;
                        }
                        else
                        {
                            if (!isFirst)
                            {
                                sqlString += ", " + nsKey +" " + nsValue;
                            }
                        }
                    }
                    else{
                        if (isFirst)
                        {
                            sqlString += " " + nsKey +" " + nsValue;
                            isFirst = false;
                        }
                        else
                        {
                            if (!isFirst)
                            {
                                sqlString += ", " + nsKey +" " + nsValue;
                            }
                        }
                    }
                }
            }
        }


        Cursor cursor = null;
        try
        {
            // A bad sort column, for example, makes rawQuery throw. The catch then closes the
            // database and returns the empty list.
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }

        if (cursor.moveToFirst())
        {
            do
            {
                // Each matching row gets its own object, so obj itself is never changed by this
                // method.
                etms_activity_rms_inspection listObj = new etms_activity_rms_inspection();
                
                 listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
 listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
 listObj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
 listObj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
 listObj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
 // The duration is read as a float here too, so a stored 30 becomes 30.0f.
 listObj.activity_duration= cursor.getFloat(cursor.getColumnIndex("activity_duration"));
 listObj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
 listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
 listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
 listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
 listObj.status = cursor.getString(cursor.getColumnIndex("status"));
 listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
 listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
 listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
 listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
 listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
 listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
 listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));

               
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the database, the same as in the other read methods.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Builds, but does not run, an INSERT OR REPLACE statement for obj. It also changes obj: any
     * null string field is set to "" in the caller's object. saveEntity runs the text this
     * returns. Because the result is plain SQL, it could also be run elsewhere, for example inside
     * a larger transaction.
     */
    public String getSaveSql(etms_activity_rms_inspection obj)
    {
        // The null-to-empty replacements must come first, because the statement below calls
        // replace on every string field, and that would throw NullPointerException on a null. They
        // also mean every column receives a non-NULL value, which the NOT NULL schema requires.
        if (obj.tenant_id == null) { obj.tenant_id = ""; }

        if (obj.key_id == null) { obj.key_id = ""; }

        if (obj.activity_id == null) { obj.activity_id = ""; }

        if (obj.activity_date == null) { obj.activity_date = ""; }

        if (obj.activity_time == null) { obj.activity_time = ""; }

        if (obj.activity_duration == 0.0f) { obj.activity_duration = 0.0f; }

        if (obj.am_pm == null) { obj.am_pm = ""; }

        if (obj.staff_id == null) { obj.staff_id = ""; }

        if (obj.user_id == null) { obj.user_id = ""; }

        if (obj.store_id == null) { obj.store_id = ""; }

        if (obj.status == null) { obj.status = ""; }

        if (obj.created_date == null) { obj.created_date = ""; }

        if (obj.created_by == null) { obj.created_by = ""; }

        if (obj.modified_date == null) { obj.modified_date = ""; }

        if (obj.modified_by == null) { obj.modified_by = ""; }

        if (obj.timestamp == null) { obj.timestamp = ""; }

        if (obj.comments == null) { obj.comments = ""; }

        if (obj.inspection_id == null) { obj.inspection_id = ""; }


        // INSERT OR REPLACE keys on the primary key key_id. Saving an object whose key_id already
        // exists replaces that entire row, so any field left null or empty is stored as "". All
        // objects with an empty key_id share the single key "" and overwrite each other. The
        // duration is written quoted, for example '2.5'.
        String sqlString = "INSERT OR REPLACE INTO etms_activity_rms_inspection( [tenant_id], [key_id], [activity_id], [activity_date], [activity_time], [activity_duration], [am_pm], [staff_id], [user_id], [store_id], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [inspection_id] ) VALUES ('" + obj.tenant_id.replace("'","''") + "','" + obj.key_id.replace("'","''") + "','" + obj.activity_id.replace("'","''") + "','" + obj.activity_date.replace("'","''") + "','" + obj.activity_time.replace("'","''") + "','" + obj.activity_duration + "','" + obj.am_pm.replace("'","''") + "','" + obj.staff_id.replace("'","''") + "','" + obj.user_id.replace("'","''") + "','" + obj.store_id.replace("'","''") + "','" + obj.status.replace("'","''") + "','" + obj.created_date.replace("'","''") + "','" + obj.created_by.replace("'","''") + "','" + obj.modified_date.replace("'","''") + "','" + obj.modified_by.replace("'","''") + "','" + obj.timestamp.replace("'","''") + "','" + obj.comments.replace("'","''") + "','" + obj.inspection_id.replace("'","''") + "')";

        return sqlString;
    }

    /**
     * Saves obj through getSaveSql and returns true if the statement ran, or false if execSQL
     * threw. Like getSaveSql, it replaces null string fields of obj with "".
     */
    public Boolean saveEntity(Context context,etms_activity_rms_inspection obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The SQL is built before the try, so a NullPointerException from a null obj reaches the
        // caller instead of being turned into false.
        String sqlString = getSaveSql(obj);
        Boolean b = true;

        try
        {
            // A single execSQL statement runs atomically, so the row is either fully replaced or
            // left as it was.
            db.execSQL(sqlString);
            db.close();
            b = true;
        }
        catch (Exception e)
        {
            db.close();
            b = false;
        }
        
        return b;
    }

    /**
     * Removes every row but keeps the table, so later saves work without calling initDataTable
     * again. It returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "DELETE FROM etms_activity_rms_inspection";
        Boolean b = true;

        try
        {
            db.execSQL(sqlString);
            db.close();
            b = true;
        }
        catch (Exception e)
        {
            db.close();
            b = false;
        }
        
        return b;
    }

    /**
     * Deletes every row whose columns equal all the filled fields of obj, using the same filter
     * rules as the query methods: non-null, non-empty strings and a nonzero duration. It returns
     * true when the statement ran, even if no row matched, and false if execSQL throws.
     */
    public Boolean deleteEntitys(Context context,etms_activity_rms_inspection obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The base text ends in WHERE. Conditions are appended with the same isFirst and AND
        // scheme as in the query methods.
        String sqlString = "DELETE FROM etms_activity_rms_inspection WHERE";
        Boolean isFirst = true;

        // tenant_id is checked first, so it is always the first condition when it is set.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
        }

        // For example, with only key_id set to "K1", the statement becomes "DELETE FROM
        // etms_activity_rms_inspection WHERE key_id = 'K1'", which removes at most one row because
        // key_id is the primary key.
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND key_id = '" + obj.key_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_id != null && !obj.activity_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_id = '" + obj.activity_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_id = '" + obj.activity_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_date != null && !obj.activity_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_date = '" + obj.activity_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_date = '" + obj.activity_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.activity_time != null && !obj.activity_time.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " activity_time = '" + obj.activity_time.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_time = '" + obj.activity_time.replace("'","''") + "'";
                }
            }
        }

        // A zero duration is not used as a filter, so rows cannot be deleted by a duration of
        // exactly zero.
        if (obj.activity_duration != 0.0f)
        {
            if (isFirst)
            {
                sqlString += " activity_duration = '" + obj.activity_duration + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND activity_duration = '" + obj.activity_duration + "'";
                }
            }
        }

        // The fields from am_pm through inspection_id follow the same pattern. Each filled one
        // narrows the delete with one more AND.
        if (obj.am_pm != null && !obj.am_pm.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " am_pm = '" + obj.am_pm.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND am_pm = '" + obj.am_pm.replace("'","''") + "'";
                }
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.store_id != null && !obj.store_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " store_id = '" + obj.store_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'","''") + "'";
                }
            }
        }

        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
                }
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
                }
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
                }
            }
        }

        if (obj.comments != null && !obj.comments.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " comments = '" + obj.comments.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND comments = '" + obj.comments.replace("'","''") + "'";
                }
            }
        }

        if (obj.inspection_id != null && !obj.inspection_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND inspection_id = '" + obj.inspection_id.replace("'","''") + "'";
                }
            }
        }

        Boolean b = true;

        try
        {
            // execSQL does not report how many rows were deleted, so the returned flag only shows
            // whether the statement ran.
            db.execSQL(sqlString);
            db.close();
            b = true;
        }
        catch (Exception e)
        {
            db.close();
            b = false;
        }
        
        return b;
    }

}
