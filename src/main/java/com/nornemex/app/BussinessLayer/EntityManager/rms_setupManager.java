/*
 * Stores rms_setup records in a local SQLite table and reads, writes and deletes them through SQL
 * text built by string concatenation. Every public method creates its own DBHelper, opens a
 * database handle, and closes it before returning, so calls share no connection or cursor state;
 * the only shared member is the constant list of sortable column names. initDataTable creates the
 * table, and the query, save and delete methods expect that table to exist. The filter-based
 * methods treat an rms_setup as a query-by-example: each non-empty string field and each non-zero
 * numeric field becomes an equality test, all joined with AND, and text values are embedded as
 * quoted literals with single quotes doubled.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_setup;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Holds no per-instance state, so one instance can serve any number of calls in any order; each
 * method opens and closes its own database handle.
 */
public class rms_setupManager {

    /**
     * The names allowed in an ORDER BY clause, the same 23 columns the table defines. Sort keys
     * are spliced into the SQL as raw text, so a key reaches the query only if it appears in this
     * list.
     */
    private static final String[] SORT_COLUMNS = {"tenant_id", "setup_id", "title", "owner", "address", "sqm", "planned_start_date", "planned_end_date", "actual_start_date", "actual_end_date", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "comments", "handover_from_ll", "lease_free_days", "openning_date", "finance_account_open", "planned_openning_date", "actual_openning_date"};

    /**
     * Linear, case-insensitive search, so "Status", "status" and "STATUS" all match the status
     * entry; a name not in the list, including a misspelling, returns false.
     */
    private boolean isSortColumn(String name) {
        for (String column : SORT_COLUMNS) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Creates the rms_setup table when it is absent and returns true, or returns false if execSQL
     * throws. Because of IF NOT EXISTS, calling it again on an existing table changes nothing and
     * still returns true. The handle is closed on both the success and the failure path.
     */
    public Boolean initDataTable(Context context) {
        Boolean isSucess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is NOT NULL, which is why getSaveSql turns null strings into empty ones
        // before inserting. The primary key is setup_id alone, so two records with the same
        // setup_id but different tenant_id values cannot both be stored; the INSERT OR REPLACE in
        // getSaveSql makes the later one overwrite the earlier. sqm and lease_free_days are
        // declared integer while the Java side reads and writes them as floats.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_setup (tenant_id text NOT NULL,setup_id text NOT NULL,title text NOT NULL,owner text NOT NULL,address text NOT NULL,sqm integer NOT NULL,planned_start_date text NOT NULL,planned_end_date text NOT NULL,actual_start_date text NOT NULL,actual_end_date text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,handover_from_ll text NOT NULL,lease_free_days integer NOT NULL,openning_date text NOT NULL,finance_account_open text NOT NULL,planned_openning_date text NOT NULL,actual_openning_date text NOT NULL, PRIMARY KEY( setup_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            // Set only after execSQL returns normally, so any exception leaves the result false.
            isSucess = true;
        }
        catch (Exception ex){
            // The exception is dropped and only the false result reports it; closing here keeps
            // the handle from staying open after a failed statement.
            db.close();
        }
        return isSucess;
    }

    /**
     * Returns every row as a new rms_setup, in whatever order SQLite yields since the query has no
     * ORDER BY. An empty table and a failed query both produce an empty list, so the result alone
     * cannot tell these two cases apart.
     */
    public ArrayList<rms_setup> getEntitys(Context context) {
        ArrayList<rms_setup> array = new ArrayList<rms_setup>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The column list mirrors the table definition; each getColumnIndex lookup in the read
        // loop depends on its name appearing in this SELECT.
        String sqlString = "SELECT tenant_id, setup_id, title, owner, address, sqm, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments, handover_from_ll, lease_free_days, openning_date, finance_account_open, planned_openning_date, actual_openning_date  FROM rms_setup";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            // rawQuery threw before its result was assigned, so cursor is still null at this point
            // and the guard skips the close; only the database handle needs closing before the
            // early return.
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }
        // moveToFirst returns false on an empty result, which skips the loop. The do-while form
        // matters because a successful moveToFirst already leaves the cursor on the first row;
        // starting with moveToNext instead would skip that row.
        if (cursor.moveToFirst()) {
            do {
                rms_setup listObj = new rms_setup();
                // Each column is found by name on every row and read as text with getString.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                // sqm is stored in an integer column but read with getFloat, so a stored 120
                // arrives in the object as 120.0f.
                listObj.sqm = cursor.getFloat(cursor.getColumnIndex("sqm"));
                listObj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
                listObj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
                listObj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
                listObj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.handover_from_ll = cursor.getString(cursor.getColumnIndex("handover_from_ll"));
                // lease_free_days follows the same pattern as sqm: a stored 30 becomes 30.0f.
                listObj.lease_free_days = cursor.getFloat(cursor.getColumnIndex("lease_free_days"));
                listObj.openning_date = cursor.getString(cursor.getColumnIndex("openning_date"));
                listObj.finance_account_open = cursor.getString(cursor.getColumnIndex("finance_account_open"));
                listObj.planned_openning_date = cursor.getString(cursor.getColumnIndex("planned_openning_date"));
                listObj.actual_openning_date = cursor.getString(cursor.getColumnIndex("actual_openning_date"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it; this path is reached only
        // when the query succeeded.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Fills and returns the same obj the caller passed in rather than a new object. Its non-empty
     * fields act as filters; afterwards every field is overwritten from a matching row, or set to
     * empty strings and zeros when nothing matched or the query failed. When several rows match,
     * each one overwrites obj in turn, so the caller receives the row the cursor visits last.
     */
    public rms_setup getEntityByParameter(Context context, rms_setup obj) {
        ArrayList<rms_setup> array = new ArrayList<rms_setup>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The text ends in a bare WHERE at this point; each filter block below appends either the
        // first condition or one prefixed with AND.
        String sqlString = "SELECT tenant_id, setup_id, title, owner, address, sqm, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments, handover_from_ll, lease_free_days, openning_date, finance_account_open, planned_openning_date, actual_openning_date  FROM rms_setup WHERE";
        // isFirst records whether any condition has been written yet and so decides between no
        // prefix and an AND prefix; isResult records whether at least one row was read.
        Boolean isFirst = true;
        Boolean isResult = false;
        // tenant_id is the first filter checked, so isFirst is necessarily true here and this
        // block needs no AND branch. Null and empty strings both mean "no filter on this column",
        // so a record cannot be looked up by an empty tenant_id.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                // Doubling each single quote keeps the value inside one SQL string literal: a
                // title of shop's is written as 'shop''s', which SQLite reads back as shop's.
                sqlString =  sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }
        // Every later block uses the same pattern: skip the column when its value is null or
        // empty, otherwise append " col = 'v'" if no condition exists yet or " AND col = 'v'"
        // after one. With tenant_id T1 and setup_id S9 set, the text becomes ... WHERE tenant_id =
        // 'T1' AND setup_id = 'S9'.
        if (obj.setup_id != null && !obj.setup_id.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.owner != null && !obj.owner.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " owner = '" + obj.owner.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND owner = '" + obj.owner.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        // Numeric filters treat zero as "not set", so a search for sqm equal to 0 cannot be
        // expressed. The float is written as a quoted literal such as '85.5' or '85.0'; SQLite
        // applies numeric affinity to that text when comparing it with the integer column, so
        // '85.0' matches a stored 85.
        if (obj.sqm != 0) {
            if (isFirst == true) {
                sqlString =  sqlString + " sqm = '" + obj.sqm + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND sqm = '" + obj.sqm + "'";
            }
        }
        if (obj.planned_start_date != null && !obj.planned_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.planned_end_date != null && !obj.planned_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_start_date != null && !obj.actual_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_end_date != null && !obj.actual_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.handover_from_ll != null && !obj.handover_from_ll.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
            }
        }
        // Same zero-means-unset rule as sqm: a filter for zero lease-free days cannot be written,
        // and a value such as 30.0f becomes the literal '30.0', compared numerically with the
        // stored integer.
        if (obj.lease_free_days != 0) {
            if (isFirst == true) {
                sqlString =  sqlString + " lease_free_days = '" + obj.lease_free_days + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND lease_free_days = '" + obj.lease_free_days + "'";
            }
        }
        if (obj.openning_date != null && !obj.openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " openning_date = '" + obj.openning_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND openning_date = '" + obj.openning_date.replace("'", "''") + "'";
            }
        }
        if (obj.finance_account_open != null && !obj.finance_account_open.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
            }
        }
        if (obj.planned_openning_date != null && !obj.planned_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
            }
        }
        // This is the final filter block, so no later block reads isFirst after it.
        if (obj.actual_openning_date != null && !obj.actual_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
            }
        }
        // Declared outside the try so the read loop after it can use the cursor once the query has
        // succeeded.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            // rawQuery threw before assigning, so cursor is still null and only the database
            // handle needs closing.
            if (cursor != null)
                cursor.close();
            db.close();
            // On failure obj is blanked exactly as when no row matches, so callers see an empty
            // setup_id in both cases and cannot distinguish an error from a miss.
            obj.tenant_id = "";
            obj.setup_id = "";
            obj.title = "";
            obj.owner = "";
            obj.address = "";
            obj.sqm = 0;
            obj.planned_start_date = "";
            obj.planned_end_date = "";
            obj.actual_start_date = "";
            obj.actual_end_date = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.handover_from_ll = "";
            obj.lease_free_days = 0;
            obj.openning_date = "";
            obj.finance_account_open = "";
            obj.planned_openning_date = "";
            obj.actual_openning_date = "";
            return obj;
        }
        // Each matching row overwrites all fields of obj. Because setup_id is the primary key, a
        // filter that includes setup_id yields at most one row; for broader filters the surviving
        // values come from the last row read.
        if (cursor.moveToFirst()) {
            do {
                // Set inside the loop so it is true exactly when at least one row was read.
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                obj.address = cursor.getString(cursor.getColumnIndex("address"));
                // Numeric columns come back through getFloat; a stored 40 becomes 40.0f.
                obj.sqm = cursor.getFloat(cursor.getColumnIndex("sqm"));
                obj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
                obj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
                obj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
                obj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.handover_from_ll = cursor.getString(cursor.getColumnIndex("handover_from_ll"));
                obj.lease_free_days = cursor.getFloat(cursor.getColumnIndex("lease_free_days"));
                obj.openning_date = cursor.getString(cursor.getColumnIndex("openning_date"));
                obj.finance_account_open = cursor.getString(cursor.getColumnIndex("finance_account_open"));
                obj.planned_openning_date = cursor.getString(cursor.getColumnIndex("planned_openning_date"));
                obj.actual_openning_date = cursor.getString(cursor.getColumnIndex("actual_openning_date"));
            }
            while (cursor.moveToNext());
        }
        // Both cursor and handle are closed before obj is inspected, since obj no longer depends
        // on the cursor once its fields are copied.
        cursor.close();
        db.close();
        // No row matched: every field is blanked so the caller does not get its own filter values
        // back as if they were a stored record. Strings become empty rather than null and numbers
        // become 0, matching the failure path above.
        if (isResult == false) {
            obj.tenant_id = "";
            obj.setup_id = "";
            obj.title = "";
            obj.owner = "";
            obj.address = "";
            obj.sqm = 0;
            obj.planned_start_date = "";
            obj.planned_end_date = "";
            obj.actual_start_date = "";
            obj.actual_end_date = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.handover_from_ll = "";
            obj.lease_free_days = 0;
            obj.openning_date = "";
            obj.finance_account_open = "";
            obj.planned_openning_date = "";
            obj.actual_openning_date = "";
        }
        return obj;
    }

    /**
     * Returns a new list of new rms_setup objects whose columns equal obj's non-empty fields,
     * optionally ordered by sortArray; obj itself is not modified. Each HashMap in sortArray maps
     * a column name to a direction, and the maps are read in list order to form the ORDER BY list.
     * A failed query returns an empty list, the same as a query with no matches.
     */
    public ArrayList<rms_setup> getEntitysByParameter(Context context, rms_setup obj, ArrayList<HashMap> sortArray) {
        ArrayList<rms_setup> array = new ArrayList<rms_setup>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Same filter-building scheme as getEntityByParameter, starting from a bare WHERE and
        // adding one equality test per set field.
        String sqlString = "SELECT tenant_id, setup_id, title, owner, address, sqm, planned_start_date, planned_end_date, actual_start_date, actual_end_date, status, created_date, created_by, modified_date, modified_by, timestamp, comments, handover_from_ll, lease_free_days, openning_date, finance_account_open, planned_openning_date, actual_openning_date  FROM rms_setup WHERE";
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }
        if (obj.setup_id != null && !obj.setup_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.owner != null && !obj.owner.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " owner = '" + obj.owner.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND owner = '" + obj.owner.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        // Zero means "unset" here as well, so zero-valued sqm filters are silently dropped from
        // the query.
        if (obj.sqm != 0) {
            if (isFirst == true) {
                sqlString = sqlString + " sqm = '" + obj.sqm + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND sqm = '" + obj.sqm + "'";
            }
        }
        if (obj.planned_start_date != null && !obj.planned_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.planned_end_date != null && !obj.planned_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_start_date != null && !obj.actual_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_end_date != null && !obj.actual_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.handover_from_ll != null && !obj.handover_from_ll.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
            }
        }
        if (obj.lease_free_days != 0) {
            if (isFirst == true) {
                sqlString = sqlString + " lease_free_days = '" + obj.lease_free_days + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND lease_free_days = '" + obj.lease_free_days + "'";
            }
        }
        if (obj.openning_date != null && !obj.openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " openning_date = '" + obj.openning_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND openning_date = '" + obj.openning_date.replace("'", "''") + "'";
            }
        }
        if (obj.finance_account_open != null && !obj.finance_account_open.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
            }
        }
        if (obj.planned_openning_date != null && !obj.planned_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_openning_date != null && !obj.actual_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
            } else if (isFirst == false) {
                sqlString = sqlString + " AND actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
            }
        }
        // When no filter was set, the text still ends in " WHERE"; appending 1=1 gives it an
        // always-true condition, so the query becomes SELECT ... FROM rms_setup WHERE 1=1 and
        // returns every row.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";
        // A null or empty sortArray leaves the query without ORDER BY, so row order is whatever
        // SQLite produces.
        if (sortArray != null) {
            if (sortArray.size() > 0) {
                String orderString = "";
                // isFirst is reused for the ORDER BY list, now deciding whether a comma separates
                // the next term.
                isFirst = true;
                for (int i = 0; i < sortArray.size(); i++) {
                    // The raw HashMap is read as a map of String to String, so callers are
                    // expected to fill each map with string keys and string values.
                    HashMap<String, String> dictionary = sortArray.get(i);
                    // A HashMap does not keep insertion order, so when one map holds several
                    // columns their relative order in ORDER BY is not defined; one column per map
                    // gives a predictable order across the list.
                    for (Map.Entry<String, String> entry : dictionary.entrySet()) {
                        String nsKey;
                        String nsValue;
                        nsKey = entry.getKey().toString().trim();
                        // A null direction is treated as an empty string so the blank check below
                        // can give it a default.
                        nsValue = entry.getValue() == null ? "" : entry.getValue().toString().trim();
                        // A null or blank direction defaults to DESC, so {"created_date": ""}
                        // sorts newest-looking text values first.
                        if (nsValue.isEmpty()) {
                            nsValue = "DESC";
                        }
                        // Unknown column names are skipped rather than failing the query; since
                        // the key is placed into SQL unquoted, only names from SORT_COLUMNS are
                        // let through.
                        if (!isSortColumn(nsKey)) {
                            continue;
                        }
                        // Any direction other than ASC or DESC, in any letter case, drops the
                        // whole entry: {"title": "up"} adds nothing, while {"title": "asc"} adds
                        // "title asc" with the caller's casing kept.
                        if (!nsValue.equalsIgnoreCase("ASC") && !nsValue.equalsIgnoreCase("DESC")) {
                            continue;
                        }
                        // Example: maps {"status": ""} then {"title": "ASC"} produce " status
                        // DESC, title ASC", which the step below turns into ORDER BY status DESC,
                        // title ASC.
                        if (isFirst == true) {
                            orderString = orderString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (isFirst == false) {
                            orderString = orderString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
                // ORDER BY is added only when at least one entry passed both checks; if every
                // entry was skipped, isFirst is still true and the query stays unordered.
                if (isFirst == false) {
                    sqlString = sqlString + " ORDER BY" + orderString;
                }
            }
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            // rawQuery threw before assigning, so cursor is null here and the empty list is
            // returned after the handle is closed.
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }
        // Each row becomes a fresh rms_setup, so the returned objects are independent of obj and
        // of each other.
        if (cursor.moveToFirst()) {
            do {
                rms_setup listObj = new rms_setup();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.setup_id = cursor.getString(cursor.getColumnIndex("setup_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                listObj.sqm = cursor.getFloat(cursor.getColumnIndex("sqm"));
                listObj.planned_start_date = cursor.getString(cursor.getColumnIndex("planned_start_date"));
                listObj.planned_end_date = cursor.getString(cursor.getColumnIndex("planned_end_date"));
                listObj.actual_start_date = cursor.getString(cursor.getColumnIndex("actual_start_date"));
                listObj.actual_end_date = cursor.getString(cursor.getColumnIndex("actual_end_date"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.handover_from_ll = cursor.getString(cursor.getColumnIndex("handover_from_ll"));
                listObj.lease_free_days = cursor.getFloat(cursor.getColumnIndex("lease_free_days"));
                listObj.openning_date = cursor.getString(cursor.getColumnIndex("openning_date"));
                listObj.finance_account_open = cursor.getString(cursor.getColumnIndex("finance_account_open"));
                listObj.planned_openning_date = cursor.getString(cursor.getColumnIndex("planned_openning_date"));
                listObj.actual_openning_date = cursor.getString(cursor.getColumnIndex("actual_openning_date"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // Cursor first, then the database handle; both stay open only for the duration of this
        // call.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds, but does not run, the INSERT OR REPLACE statement for obj. It mutates obj by
     * replacing every null string field with an empty string, which keeps the replace calls in the
     * statement from being invoked on null and satisfies the NOT NULL columns.
     */
    public String getSaveSql(rms_setup obj) {
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.setup_id == null) {
            obj.setup_id = "";
        }
        if (obj.title == null) {
            obj.title = "";
        }
        if (obj.owner == null) {
            obj.owner = "";
        }
        if (obj.address == null) {
            obj.address = "";
        }
        if (obj.sqm == 0) {
            obj.sqm = 0;
        }
        if (obj.planned_start_date == null) {
            obj.planned_start_date = "";
        }
        if (obj.planned_end_date == null) {
            obj.planned_end_date = "";
        }
        if (obj.actual_start_date == null) {
            obj.actual_start_date = "";
        }
        if (obj.actual_end_date == null) {
            obj.actual_end_date = "";
        }
        if (obj.status == null) {
            obj.status = "";
        }
        if (obj.created_date == null) {
            obj.created_date = "";
        }
        if (obj.created_by == null) {
            obj.created_by = "";
        }
        if (obj.modified_date == null) {
            obj.modified_date = "";
        }
        if (obj.modified_by == null) {
            obj.modified_by = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        if (obj.comments == null) {
            obj.comments = "";
        }
        if (obj.handover_from_ll == null) {
            obj.handover_from_ll = "";
        }
        if (obj.lease_free_days == 0) {
            obj.lease_free_days = 0;
        }
        if (obj.openning_date == null) {
            obj.openning_date = "";
        }
        if (obj.finance_account_open == null) {
            obj.finance_account_open = "";
        }
        if (obj.planned_openning_date == null) {
            obj.planned_openning_date = "";
        }
        if (obj.actual_openning_date == null) {
            obj.actual_openning_date = "";
        }
        // INSERT OR REPLACE keys on setup_id: a new setup_id adds a row, while an existing one has
        // its row replaced with these values. Square brackets quote the column names in SQLite
        // syntax. sqm and lease_free_days are written from Java float text such as '85.0', which
        // the integer columns store as 85 because that conversion is lossless; '85.5' is kept as a
        // real value instead.
        return "INSERT OR REPLACE INTO rms_setup( [tenant_id], [setup_id], [title], [owner], [address], [sqm], [planned_start_date], [planned_end_date], [actual_start_date], [actual_end_date], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [handover_from_ll], [lease_free_days], [openning_date], [finance_account_open], [planned_openning_date], [actual_openning_date] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.setup_id.replace("'", "''") + "','" + obj.title.replace("'", "''") + "','" + obj.owner.replace("'", "''") + "','" + obj.address.replace("'", "''") + "','" + obj.sqm + "','" + obj.planned_start_date.replace("'", "''") + "','" + obj.planned_end_date.replace("'", "''") + "','" + obj.actual_start_date.replace("'", "''") + "','" + obj.actual_end_date.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.comments.replace("'", "''") + "','" + obj.handover_from_ll.replace("'", "''") + "','" + obj.lease_free_days + "','" + obj.openning_date.replace("'", "''") + "','" + obj.finance_account_open.replace("'", "''") + "','" + obj.planned_openning_date.replace("'", "''") + "','" + obj.actual_openning_date.replace("'", "''") + "')";
    }

    /**
     * Inserts or replaces one record and reports success as a Boolean; any exception from execSQL
     * is swallowed and turned into false. As a side effect, null string fields of obj are blanked
     * by getSaveSql.
     */
    public Boolean saveEntity(Context context, rms_setup obj) {
        Boolean isSucess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement is built before the try, so the null-blanking on obj happens even if
        // execution later fails.
        String sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            db.close();
            isSucess = true;
        }
        catch (Exception ex){
            db.close();
        }
        return isSucess;
    }

    /**
     * Removes every row but keeps the table; returns true whenever the statement ran, including
     * when the table was already empty.
     */
    public Boolean deleteAllEntitys(Context context) {
        Boolean isSucess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_setup";
        try {
            db.execSQL(sqlString);
            db.close();
            isSucess = true;
        }
        catch (Exception ex){
            db.close();
        }
        return isSucess;
    }

    /**
     * Deletes the rows whose columns equal all of obj's non-empty fields, joined with AND, and
     * returns true when the statement ran, however many rows were removed, zero included. The
     * filter rules match the query methods: null or empty strings and zero numbers are left out of
     * the condition.
     */
    public Boolean deleteEntitys(Context context, rms_setup obj){
        Boolean isSucess = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The condition text is assembled by the same blocks as the queries, starting from a bare
        // WHERE.
        String sqlString = "DELETE FROM rms_setup WHERE";
        Boolean isFirst = true;
        // tenant_id is checked first, so isFirst is always true here and this block has no AND
        // branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }
        if (obj.setup_id != null && !obj.setup_id.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " setup_id = '" + obj.setup_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND setup_id = '" + obj.setup_id.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.owner != null && !obj.owner.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " owner = '" + obj.owner.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND owner = '" + obj.owner.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        // A zero sqm cannot be used to target rows; a non-zero value such as 85.0f is compared
        // numerically with the stored integer, as in the queries.
        if (obj.sqm != 0) {
            if (isFirst == true) {
                sqlString =  sqlString + " sqm = '" + obj.sqm + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND sqm = '" + obj.sqm + "'";
            }
        }
        if (obj.planned_start_date != null && !obj.planned_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_start_date = '" + obj.planned_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.planned_end_date != null && !obj.planned_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_end_date = '" + obj.planned_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_start_date != null && !obj.actual_start_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_start_date = '" + obj.actual_start_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_end_date != null && !obj.actual_end_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_end_date = '" + obj.actual_end_date.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.handover_from_ll != null && !obj.handover_from_ll.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND handover_from_ll = '" + obj.handover_from_ll.replace("'", "''") + "'";
            }
        }
        // Zero means "unset" for lease_free_days too, so rows cannot be selected for deletion by a
        // zero value.
        if (obj.lease_free_days != 0) {
            if (isFirst == true) {
                sqlString =  sqlString + " lease_free_days = '" + obj.lease_free_days + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND lease_free_days = '" + obj.lease_free_days + "'";
            }
        }
        if (obj.openning_date != null && !obj.openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " openning_date = '" + obj.openning_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND openning_date = '" + obj.openning_date.replace("'", "''") + "'";
            }
        }
        if (obj.finance_account_open != null && !obj.finance_account_open.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND finance_account_open = '" + obj.finance_account_open.replace("'", "''") + "'";
            }
        }
        if (obj.planned_openning_date != null && !obj.planned_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND planned_openning_date = '" + obj.planned_openning_date.replace("'", "''") + "'";
            }
        }
        if (obj.actual_openning_date != null && !obj.actual_openning_date.isEmpty()) {
            if (isFirst == true) {
                sqlString =  sqlString + " actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
                 isFirst = false;
            }
            else if (isFirst == false) {
                sqlString =  sqlString + " AND actual_openning_date = '" + obj.actual_openning_date.replace("'", "''") + "'";
            }
        }
        // execSQL runs a single statement and returns no row count, so success here means only
        // that the DELETE executed, not that any row was removed.
        try {
            db.execSQL(sqlString);
            db.close();
            isSucess = true;
        }
        catch (Exception ex){
            // The exception is discarded after closing the handle, and the method reports it only
            // through the false result.
            db.close();
        }
        return isSucess;
    }
}
