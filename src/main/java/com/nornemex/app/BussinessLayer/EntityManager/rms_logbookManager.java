/*
 * Stores and retrieves logbook entries in a local SQLite table named rms_logbook, with eighteen
 * text columns keyed on log_id. Each public method opens its own database through DBHelper, runs
 * one SQL statement, copies any cursor rows into rms_logbook objects, and closes the database
 * before returning, on both the success and the error path. The filtered read and delete methods
 * build their WHERE clause the same way: every non-null, non-empty field of a template object
 * becomes an exact equality test, and the tests are joined with AND. initDataTable must have run
 * on a database before the other methods can find the table.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Stateless data-access helper for the rms_logbook table: it holds no fields, so one instance can
 * serve any number of calls, and each call gets its connection from a new DBHelper built from the
 * given Context.
 */
public class rms_logbookManager {

    public rms_logbookManager() {

    }

    /**
     * Creates the rms_logbook table if it is absent and reports success as true or false. Every
     * column is declared text NOT NULL, so any insert that leaves a column null fails; getSaveSql
     * turns null fields into empty strings for that reason.
     */
    public Boolean initDataTable(Context context)
    {
        // A new helper is built for each call instead of being kept in a field, so no connection
        // outlives the method; the matching db.close() calls below end each one.
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();
        // log_id alone is the primary key, so two entries with the same log_id cannot coexist even
        // under different tenant_id values, and the INSERT OR REPLACE in getSaveSql overwrites on
        // a log_id match.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_logbook (" +
                "tenant_id text NOT NULL," +
                "log_id text NOT NULL," +
                "category_id text NOT NULL," +
                "sub_category_id text NOT NULL," +
                "contents text NOT NULL," +
                "store_id text NOT NULL," +
                "staff_id text NOT NULL," +
                "clerk_id text NOT NULL," +
                "completed text NOT NULL," +
                "status text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "group_id text NOT NULL," +
                "user_id text NOT NULL," +
                "timestamp text NOT NULL," +
                "partial_record text NOT NULL, " +
                "PRIMARY KEY( log_id ))";
        try {
            // IF NOT EXISTS makes repeated calls harmless: on a database that already has the
            // table the statement does nothing and the method still returns true, but an existing
            // table keeps its old column layout.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e)
        {
            // The database is closed on the failure path as well, so a failed CREATE leaves no
            // open connection behind; the exception itself is swallowed and only false reaches the
            // caller.
            db.close();
            return false;
        }
    }

    /**
     * Returns every row of rms_logbook as a new list of rms_logbook objects, in whatever order
     * SQLite returns them, since the query has no ORDER BY. When the query fails or the table is
     * empty, an empty list is returned rather than null.
     */
    public ArrayList<rms_logbook> getEntitys(Context context)
    {
        ArrayList<rms_logbook> array = new ArrayList<rms_logbook>();
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();
        // The selected column names must match the names passed to getColumnIndex in the loop
        // below; a column dropped from this list would give index -1 there.
        String sqlString = "SELECT tenant_id, log_id, category_id, sub_category_id, contents, store_id, staff_id, clerk_id, completed, status, created_date, created_by, modified_date, modified_by, group_id, user_id, timestamp, partial_record  FROM rms_logbook";

        Cursor cur = null;
        try {
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception e) {
            if (cur != null)
            {
                cur.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false for an empty result, which skips the loop and leaves the list
        // empty; otherwise the do-while reads the first row before advancing with moveToNext.
        if (cur.moveToFirst()) {
            do {
                rms_logbook listObj = new rms_logbook();
                // Columns are read by name rather than by position, so reordering the SELECT list
                // does not change which field gets which value.
                listObj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                listObj.log_id = cur.getString(cur.getColumnIndex("log_id"));
                listObj.category_id = cur.getString(cur.getColumnIndex("category_id"));
                listObj.sub_category_id = cur.getString(cur.getColumnIndex("sub_category_id"));
                listObj.contents = cur.getString(cur.getColumnIndex("contents"));
                listObj.store_id = cur.getString(cur.getColumnIndex("store_id"));
                listObj.staff_id = cur.getString(cur.getColumnIndex("staff_id"));
                listObj.clerk_id = cur.getString(cur.getColumnIndex("clerk_id"));
                listObj.completed = cur.getString(cur.getColumnIndex("completed"));
                listObj.status = cur.getString(cur.getColumnIndex("status"));
                listObj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                listObj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                listObj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                listObj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                listObj.group_id = cur.getString(cur.getColumnIndex("group_id"));
                listObj.user_id = cur.getString(cur.getColumnIndex("user_id"));
                listObj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                listObj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));

                // Each row gets its own rms_logbook instance, so the objects in the returned list
                // share no state with each other.
                array.add(listObj);
            } while (cur.moveToNext());
        }
        // The cursor is closed before the database so the query's resources are released while the
        // connection is still open.
        cur.close();
        db.close();
        return array;
    }

    /**
     * Looks up one logbook entry using obj both as the filter and as the result holder: its
     * non-empty fields become WHERE tests, then the same instance is filled from the matching row
     * and returned. On no match or a query error, all eighteen fields are set to "", so a caller
     * can test, for example, log_id.isEmpty() to detect a miss.
     */
    public rms_logbook getEntityByParameter(Context context, rms_logbook obj)
    {
        ArrayList<rms_logbook> array = new ArrayList<rms_logbook>();
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();

        // The base string ends in "WHERE" with no trailing space; each appended test begins with a
        // space, so the first one yields "... rms_logbook WHERE tenant_id = 'T1'".
        String sqlString = "SELECT tenant_id, log_id, category_id, sub_category_id, contents, store_id, staff_id, clerk_id, completed, status, created_date, created_by, modified_date, modified_by, group_id, user_id, timestamp, partial_record  FROM rms_logbook WHERE";
        // isFirst stays true until the first test is appended; later fields use it to decide
        // whether they need an " AND" prefix.
        Boolean isFirst = true;
        // isResult becomes true only when the cursor yields at least one row, and decides below
        // whether obj is blanked.
        Boolean isResult = false;

        // A field that is null or empty is not used as a filter, so this method cannot search for
        // rows whose column holds an empty string; such a field simply matches anything.
        if (obj.tenant_id != null &&  !obj.tenant_id.isEmpty())
        {
            if (isFirst) {
                // Each single quote in the value is doubled so the value stays inside the SQL
                // string literal: a value of it's is written as 'it''s'.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }

        }
        // From the second applied test on, the else branch prefixes " AND"; with tenant_id "T1"
        // and log_id "L9", the clause reads WHERE tenant_id = 'T1' AND log_id = 'L9'.
        if (obj.log_id != null &&  !obj.log_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " log_id = '" + obj.log_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND log_id = '" + obj.log_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.category_id != null &&  !obj.category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.sub_category_id != null &&  !obj.sub_category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                }
            }

        }
        // contents is compared with = against the whole stored text, so a filter matches only an
        // identical entry, not a substring; SQLite's default text comparison is also
        // case-sensitive.
        if (obj.contents != null &&  !obj.contents.isEmpty())
        {
            if (isFirst) {
                sqlString += " contents = '" + obj.contents.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND contents = '" + obj.contents.replace("'", "''") +"'";
                }
            }

        }
        if (obj.store_id != null &&  !obj.store_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.staff_id != null &&  !obj.staff_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.clerk_id != null &&  !obj.clerk_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                }
            }

        }
        // completed and status are stored as text, so the filter must spell the value exactly as
        // it was saved; for example, '1' and 'true' are different values here.
        if (obj.completed != null &&  !obj.completed.isEmpty())
        {
            if (isFirst) {
                sqlString += " completed = '" + obj.completed.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND completed = '" + obj.completed.replace("'", "''") +"'";
                }
            }

        }
        if (obj.status != null &&  !obj.status.isEmpty())
        {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") +"'";
                }
            }

        }
        // Dates are matched as plain text, so the filter must use the same string format as the
        // stored value, down to every character.
        if (obj.created_date != null &&  !obj.created_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.created_by != null &&  !obj.created_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_date != null &&  !obj.modified_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_by != null &&  !obj.modified_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.group_id != null &&  !obj.group_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.user_id != null &&  !obj.user_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
                }
            }

        }
        // timestamp is one more text equality test; like the other fields, it is ignored when
        // empty.
        if (obj.timestamp != null &&  !obj.timestamp.isEmpty())
        {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                }
            }

        }
        // partial_record is the last filter in the chain; the clause is now complete and goes to
        // rawQuery without any ORDER BY.
        if (obj.partial_record != null &&  !obj.partial_record.isEmpty())
        {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                }
            }

        }

        Cursor cur = null;
        try {
            // If rawQuery throws, execution goes to the catch block and cur stays unassigned, so
            // the close there is skipped and only the database is closed.
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception e) {
            if (cur != null)
            {
                cur.close();
            }
            db.close();
            // On a query error, obj is blanked exactly as for "no match", so the caller gets the
            // same all-empty object in both cases.
            obj.tenant_id = "";
            obj.log_id = "";
            obj.category_id = "";
            obj.sub_category_id = "";
            obj.contents = "";
            obj.store_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.completed = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.group_id = "";
            obj.user_id = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        // Every matching row is copied into the same obj, so when several rows match, the fields
        // end up holding the last row the cursor visits; when the filter includes log_id, the
        // primary key allows at most one row.
        if (cur.moveToFirst()) {
            do {
                // Set on every pass, but it is enough that the first pass sets it to mark that
                // something was found.
                isResult = true;
                obj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                obj.log_id = cur.getString(cur.getColumnIndex("log_id"));
                obj.category_id = cur.getString(cur.getColumnIndex("category_id"));
                obj.sub_category_id = cur.getString(cur.getColumnIndex("sub_category_id"));
                obj.contents = cur.getString(cur.getColumnIndex("contents"));
                obj.store_id = cur.getString(cur.getColumnIndex("store_id"));
                obj.staff_id = cur.getString(cur.getColumnIndex("staff_id"));
                obj.clerk_id = cur.getString(cur.getColumnIndex("clerk_id"));
                obj.completed = cur.getString(cur.getColumnIndex("completed"));
                obj.status = cur.getString(cur.getColumnIndex("status"));
                obj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                obj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                obj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                obj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                obj.group_id = cur.getString(cur.getColumnIndex("group_id"));
                obj.user_id = cur.getString(cur.getColumnIndex("user_id"));
                obj.timestamp = cur.getString(cur.getColumnIndex("timestamp"));
                obj.partial_record = cur.getString(cur.getColumnIndex("partial_record"));

            } while (cur.moveToNext());
        }
        cur.close();
        db.close();

        // No row matched, so the filter values the caller put into obj are replaced with empty
        // strings instead of being returned as if they had been found.
        if (!isResult)
        {
            obj.tenant_id = "";
            obj.log_id = "";
            obj.category_id = "";
            obj.sub_category_id = "";
            obj.contents = "";
            obj.store_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.completed = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.group_id = "";
            obj.user_id = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        else {
            // The same instance passed in is returned, now holding the row's stored values, which
            // may differ from the filter values in fields that were left empty.
            return obj;
        }
    }

    /**
     * Returns every row matching the non-empty fields of obj, optionally sorted. Unlike
     * getEntityByParameter, it leaves obj untouched and collects each row into a new list, which
     * is empty on no match or on a query error.
     */
    public ArrayList<rms_logbook> getEntitysByParameter(Context context, rms_logbook obj,  ArrayList<HashMap> sortArray)
    {
        ArrayList<rms_logbook> array = new ArrayList<rms_logbook>();
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, log_id, category_id, sub_category_id, contents, store_id, staff_id, clerk_id, completed, status, created_date, created_by, modified_date, modified_by, group_id, user_id, timestamp, partial_record  FROM rms_logbook WHERE";
        Boolean isFirst = true;
        // The filter chain below builds the same AND-joined equality clause as in
        // getEntityByParameter, with the same quote doubling and the same rule that null or empty
        // fields are skipped.
        if (obj.tenant_id != null &&  !obj.tenant_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }

        }
        if (obj.log_id != null &&  !obj.log_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " log_id = '" + obj.log_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND log_id = '" + obj.log_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.category_id != null &&  !obj.category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.sub_category_id != null &&  !obj.sub_category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.contents != null &&  !obj.contents.isEmpty())
        {
            if (isFirst) {
                sqlString += " contents = '" + obj.contents.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND contents = '" + obj.contents.replace("'", "''") +"'";
                }
            }

        }
        // store_id is one of the equality tests; set alone, it yields every entry for that store,
        // for example WHERE store_id = 'S1'.
        if (obj.store_id != null &&  !obj.store_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.staff_id != null &&  !obj.staff_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.clerk_id != null &&  !obj.clerk_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.completed != null &&  !obj.completed.isEmpty())
        {
            if (isFirst) {
                sqlString += " completed = '" + obj.completed.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND completed = '" + obj.completed.replace("'", "''") +"'";
                }
            }

        }
        if (obj.status != null &&  !obj.status.isEmpty())
        {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") +"'";
                }
            }

        }
        if (obj.created_date != null &&  !obj.created_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.created_by != null &&  !obj.created_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_date != null &&  !obj.modified_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_by != null &&  !obj.modified_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.group_id != null &&  !obj.group_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.user_id != null &&  !obj.user_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.timestamp != null &&  !obj.timestamp.isEmpty())
        {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                }
            }

        }
        if (obj.partial_record != null &&  !obj.partial_record.isEmpty())
        {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                }
            }

        }
        // When no field was non-empty, the clause would end in a bare WHERE; appending 1=1 makes
        // it WHERE 1=1, which every row satisfies, so an all-empty template returns the whole
        // table.
        if (isFirst) sqlString += " 1=1";
        // sortArray is a list of maps, each entry pairing a column name with a direction; a null
        // or empty list leaves the query unsorted.
        if (sortArray != null && sortArray.size() > 0)
        {
            String orderString = "";
            // isFirst is reused here to track the ORDER BY list: the first sort term gets a
            // leading space, and each later one gets a leading comma.
            isFirst = true;
            for (int i=0;i<sortArray.size();i++)
            {
                // Terms are taken in list order, but the keys inside a single HashMap come out in
                // the map's own iteration order, not in insertion order; put one key in each map
                // to control the sort precedence.
                HashMap dictionary = sortArray.get(i);

                Iterator iter = dictionary.entrySet().iterator();

                while (iter.hasNext()) {

                    Map.Entry mEntry = (Map.Entry) iter.next();
                    // getSortColumn only accepts one of the eighteen table column names, so only a
                    // known column name ever reaches the ORDER BY text, never the caller's raw
                    // key.
                    String nsKey = getSortColumn(mEntry.getKey().toString());
                    // A null value is passed on as null, and getSortDirection turns it into DESC,
                    // as it does any value other than ASC.
                    String nsValue = getSortDirection(mEntry.getValue() == null ? null : mEntry.getValue().toString());
                    if (nsKey == null)
                    {
                        // Unknown keys are dropped silently rather than failing the whole query,
                        // and they do not consume the first-term slot.
                        continue;
                    }
                    if (isFirst)
                    {
                        orderString += " " + nsKey + " " + nsValue;
                        isFirst = false;
                    }
                    else
                    {
                        // Example: [{"Created_Date": "asc"}, {"status": null}] builds "
                        // created_date ASC, status DESC", giving ORDER BY created_date ASC, status
                        // DESC.
                        orderString += ", " + nsKey + " " + nsValue;
                    }
                }
            }
            // If every key was rejected, orderString stays empty and no ORDER BY is added, so the
            // query runs unsorted instead of ending in a dangling ORDER BY.
            if (orderString.length() > 0)
            {
                sqlString += " ORDER BY" + orderString;
            }
        }

        Cursor cur = null;
        try {
            // A failed query yields the still-empty list after closing the database, so callers
            // cannot tell an error from a result with no rows.
            cur = db.rawQuery(sqlString, null);
        }
        catch(Exception e) {
            if (cur != null)
            {
                cur.close();
            }
            db.close();
            return array;
        }
        // Rows are copied in cursor order, which follows the ORDER BY when one was added.
        if (cur.moveToFirst()) {
            do {
                rms_logbook listObj = new rms_logbook();
                listObj.tenant_id = cur.getString(cur.getColumnIndex("tenant_id"));
                listObj.log_id = cur.getString(cur.getColumnIndex("log_id"));
                listObj.category_id = cur.getString(cur.getColumnIndex("category_id"));
                listObj.sub_category_id = cur.getString(cur.getColumnIndex("sub_category_id"));
                listObj.contents = cur.getString(cur.getColumnIndex("contents"));
                listObj.store_id = cur.getString(cur.getColumnIndex("store_id"));
                listObj.staff_id = cur.getString(cur.getColumnIndex("staff_id"));
                listObj.clerk_id = cur.getString(cur.getColumnIndex("clerk_id"));
                listObj.completed = cur.getString(cur.getColumnIndex("completed"));
                listObj.status = cur.getString(cur.getColumnIndex("status"));
                listObj.created_date = cur.getString(cur.getColumnIndex("created_date"));
                listObj.created_by = cur.getString(cur.getColumnIndex("created_by"));
                listObj.modified_date = cur.getString(cur.getColumnIndex("modified_date"));
                listObj.modified_by = cur.getString(cur.getColumnIndex("modified_by"));
                listObj.group_id = cur.getString(cur.getColumnIndex("group_id"));
                listObj.user_id = cur.getString(cur.getColumnIndex("user_id"));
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
     * Maps a caller-supplied sort key to the table's exact column name: the key is trimmed and
     * compared without regard to case against each of the eighteen columns. A key that matches
     * none of them gives null, which the caller skips.
     */
    private String getSortColumn(String key)
    {
        String[] columns = {"tenant_id", "log_id", "category_id", "sub_category_id", "contents", "store_id", "staff_id", "clerk_id", "completed", "status", "created_date", "created_by", "modified_date", "modified_by", "group_id", "user_id", "timestamp", "partial_record"};
        // Trimming lets padded keys match, for example " Status " returns "status"; the stored
        // column spelling, not the caller's, is what goes into the SQL.
        String name = key.trim();
        for (String column : columns)
        {
            if (column.equalsIgnoreCase(name))
            {
                return column;
            }
        }
        return null;
    }

    /**
     * Reduces any direction value to one of the two SQL keywords: only a value that equals ASC
     * after trimming, ignoring case, sorts ascending.
     */
    private String getSortDirection(String direction)
    {
        if (direction != null && direction.trim().equalsIgnoreCase("ASC"))
        {
            return "ASC";
        }
        // DESC is the fallback for everything else, so "asc " gives ASC, while "desc", "", "up"
        // and null all give DESC.
        return "DESC";
    }

    /**
     * Builds, without running it, the INSERT OR REPLACE statement that stores obj. First it
     * replaces each null field of obj with "" to satisfy the table's NOT NULL columns, so the
     * caller's object is changed as a side effect.
     */
    public String getSaveSql(rms_logbook obj)
    {
        // The null checks run before the concatenation below because calling replace on a null
        // field would throw a NullPointerException.
        if (obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if (obj.log_id == null)
        {
            obj.log_id = "";
        }
        if (obj.category_id == null)
        {
            obj.category_id = "";
        }
        if (obj.sub_category_id == null)
        {
            obj.sub_category_id = "";
        }
        if (obj.contents == null)
        {
            obj.contents = "";
        }
        if (obj.store_id == null)
        {
            obj.store_id = "";
        }
        if (obj.staff_id == null)
        {
            obj.staff_id = "";
        }
        if (obj.clerk_id == null)
        {
            obj.clerk_id = "";
        }
        if (obj.completed == null)
        {
            obj.completed = "";
        }
        if (obj.status == null)
        {
            obj.status = "";
        }
        if (obj.created_date == null)
        {
            obj.created_date = "";
        }
        if (obj.created_by == null)
        {
            obj.created_by = "";
        }
        if (obj.modified_date == null)
        {
            obj.modified_date = "";
        }
        if (obj.modified_by == null)
        {
            obj.modified_by = "";
        }
        if (obj.group_id == null)
        {
            obj.group_id = "";
        }
        if (obj.user_id == null)
        {
            obj.user_id = "";
        }
        if (obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if (obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // Because log_id is the primary key, a row with the same log_id is deleted and replaced by
        // this one, so saving updates an existing entry and inserts a new one. Every value is
        // quoted as text with single quotes doubled, and column names are bracketed, a quoting
        // form SQLite accepts.
        return "INSERT OR REPLACE INTO rms_logbook( [tenant_id], [log_id], [category_id], [sub_category_id], [contents], [store_id], [staff_id], [clerk_id], [completed], [status], [created_date], [created_by], [modified_date], [modified_by], [group_id], [user_id], [timestamp], [partial_record] ) VALUES ('"+obj.tenant_id.replace("'", "''")+"','"+obj.log_id.replace("'", "''")+"','"+obj.category_id.replace("'", "''")+"','"+obj.sub_category_id.replace("'", "''")+"','"+obj.contents.replace("'", "''")+"','"+obj.store_id.replace("'", "''")+"','"+obj.staff_id.replace("'", "''")+"','"+obj.clerk_id.replace("'", "''")+"','"+obj.completed.replace("'", "''")+"','"+obj.status.replace("'", "''")+"','"+obj.created_date.replace("'", "''")+"','"+obj.created_by.replace("'", "''")+"','"+obj.modified_date.replace("'", "''")+"','"+obj.modified_by.replace("'", "''")+"','"+obj.group_id.replace("'", "''")+"','"+obj.user_id.replace("'", "''")+"','"+obj.timestamp.replace("'", "''")+"','"+obj.partial_record.replace("'", "''")+"')";
    }

    /**
     * Stores obj as a row by running the statement from getSaveSql, returning true when execSQL
     * succeeds and false when it throws; obj's null fields are already "" when this returns.
     */
    public Boolean saveEntity(Context context, rms_logbook obj)
    {
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();
        // Building the SQL before the try means the null-to-empty replacements on obj happen even
        // if the statement later fails.
        String sqlString = this.getSaveSql(obj);
        try {
            // A duplicate log_id does not make this throw, since OR REPLACE resolves the conflict;
            // a missing table does throw, and it yields false.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e)
        {
            db.close();
            return false;
        }
    }

    /**
     * Removes every row of rms_logbook while keeping the table itself, so later saves work without
     * calling initDataTable again; it returns false if the DELETE throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_logbook";

        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e)
        {
            db.close();
            return false;
        }
    }
    /**
     * Deletes the rows matching all non-empty fields of obj, joined with AND in the same way as
     * the query methods. A single set field deletes broadly: with only store_id "S1", every entry
     * for that store is removed.
     */
    public Boolean deleteEntitys(Context context,rms_logbook obj)
    {
        DBHelper fmDBDataHelper = new DBHelper(context);
        SQLiteDatabase db = fmDBDataHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_logbook WHERE";
        Boolean isFirst = true;
        // tenant_id is checked first and can only open the clause, which is why its block has no "
        // AND" branch.
        if (obj.tenant_id != null &&  !obj.tenant_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }

        }
        // Setting log_id narrows the delete to at most one row, because log_id is the table's
        // primary key.
        if (obj.log_id != null &&  !obj.log_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " log_id = '" + obj.log_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND log_id = '" + obj.log_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.category_id != null &&  !obj.category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " category_id = '" + obj.category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND category_id = '" + obj.category_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.sub_category_id != null &&  !obj.sub_category_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND sub_category_id = '" + obj.sub_category_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.contents != null &&  !obj.contents.isEmpty())
        {
            if (isFirst) {
                sqlString += " contents = '" + obj.contents.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND contents = '" + obj.contents.replace("'", "''") +"'";
                }
            }

        }
        if (obj.store_id != null &&  !obj.store_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") +"'";
                }
            }

        }
        // Example: with staff_id "A7" and completed "1" set, the statement becomes DELETE FROM
        // rms_logbook WHERE staff_id = 'A7' AND completed = '1'.
        if (obj.staff_id != null &&  !obj.staff_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.clerk_id != null &&  !obj.clerk_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND clerk_id = '" + obj.clerk_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.completed != null &&  !obj.completed.isEmpty())
        {
            if (isFirst) {
                sqlString += " completed = '" + obj.completed.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND completed = '" + obj.completed.replace("'", "''") +"'";
                }
            }

        }
        if (obj.status != null &&  !obj.status.isEmpty())
        {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND status = '" + obj.status.replace("'", "''") +"'";
                }
            }

        }
        if (obj.created_date != null &&  !obj.created_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.created_by != null &&  !obj.created_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_date != null &&  !obj.modified_date.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                }
            }

        }
        if (obj.modified_by != null &&  !obj.modified_by.isEmpty())
        {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                }
            }

        }
        if (obj.group_id != null &&  !obj.group_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.user_id != null &&  !obj.user_id.isEmpty())
        {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") +"'";
                }
            }

        }
        if (obj.timestamp != null &&  !obj.timestamp.isEmpty())
        {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                }
            }

        }
        // Once partial_record is handled, the statement is final; a filter value holding quotes
        // stays inside its literal because each quote was doubled.
        if (obj.partial_record != null &&  !obj.partial_record.isEmpty())
        {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                isFirst = false;
            }
            else
            {
                if (!isFirst)
                {
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                }
            }

        }

        try {
            // execSQL does not report how many rows were removed, so true means only that the
            // statement ran, even if no row matched.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception e)
        {
            // Closing here as well keeps the connection from staying open after a failed DELETE;
            // the caller sees only false.
            db.close();
            return false;
        }
    }
}
