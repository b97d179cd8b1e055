/*
 * Stores and reads staff records in a local SQLite table named etms_staff, one row per staff_id,
 * and copies each row field by field into etms_staff objects. initDataTable creates the table, and
 * all other methods expect it to exist. Without it, queries fail and fall back to an empty list, a
 * cleared object or false. Reads come from getEntitys, getEntityByParameter and
 * getEntitysByParameter. Writes come from getSaveSql with saveEntity, deleteAllEntitys and
 * deleteEntitys. Every method opens its own DBHelper connection and closes it before returning, so
 * nothing is shared between calls except the database file. The filter methods build SQL text by
 * hand, doubling single quotes inside string values.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so an instance can be created anywhere and reused freely. All state lives in
 * the database reached through the Context passed to each method.
 */
public class etms_staffManager {

    public etms_staffManager() {
    }

    /**
     * Creates the etms_staff table if it is missing and returns true. Because of IF NOT EXISTS,
     * calling it again when the table is already there also returns true and leaves existing rows
     * alone. It returns false only when execSQL throws.
     */
    public Boolean initDataTable(Context context) {
        // Each method builds a new DBHelper from the given Context and closes the database it
        // opens on every exit path. No connection outlives a single call.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Defines 21 columns, all NOT NULL, with staff_id as the primary key. That key is what
        // makes the INSERT OR REPLACE in getSaveSql overwrite an existing row that has the same
        // staff_id. lng, lat and zoom are declared integer, but values are written as quoted text
        // and read back with getFloat.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_staff (" +
                "tenant_id text NOT NULL," +
                "ou_id text NOT NULL," +
                "staff_id text NOT NULL," +
                "staff_code text NOT NULL," +
                "staff_name text NOT NULL," +
                "province_id text NOT NULL," +
                "city_id text NOT NULL," +
                "county_id text NOT NULL," +
                "lng integer NOT NULL," +
                "lat integer NOT NULL," +
                "zoom integer NOT NULL," +
                "status text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "timestamp text NOT NULL," +
                "comments text NOT NULL," +
                "photo_id text NOT NULL," +
                "user_id text NOT NULL," +
                "partial_record text NOT NULL," +
                " PRIMARY KEY( staff_id )" +
                ")";
        Boolean b;
        try {
            // The database is closed inside both the try and the catch, so the connection is
            // released whether or not the statement succeeds.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception ex) {
            db.close();
            b = false;
        }
        return b;
    }

    /**
     * Returns every row of etms_staff as a new list, in whatever order SQLite yields, since there
     * is no ORDER BY. An empty table gives an empty list. A failed query, for example when the
     * table has not been created, also gives an empty list.
     */
    public ArrayList<etms_staff> getEntitys(Context context) {
        ArrayList<etms_staff> array = new ArrayList<etms_staff>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Each column is named explicitly, and the loop below looks columns up by name through
        // getColumnIndex. Reordering this list does not affect the mapping, but removing a name
        // would make its lookup fail.
        String sqlString = "SELECT tenant_id, ou_id, staff_id, staff_code, staff_name, province_id, city_id, county_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, partial_record " +
                " FROM etms_staff";

        Cursor cursor = null;
        try {
            // If rawQuery throws, the catch closes the connection and returns the list still
            // empty. Callers cannot tell a failed read from an empty table.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst returns false when there are no rows, which skips the loop. The do-while
        // then visits each row exactly once.
        if (cursor.moveToFirst()) {
            do {
                // A fresh object is made per row, so each list entry is independent of the others.
                etms_staff listObj = new etms_staff();

                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.staff_code = cursor.getString(cursor.getColumnIndex("staff_code"));
                listObj.staff_name = cursor.getString(cursor.getColumnIndex("staff_name"));
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                // The three numeric fields are read with getFloat, even though the columns are
                // declared integer. A stored value of 12.5 comes back as 12.5, not 12.
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database on the success path.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Uses obj both as the filter and as the result. Every non-empty string field and every
     * non-zero numeric field becomes an equality test, and the tests are joined with AND. The
     * matching row's values are then written back into obj, and the same instance is returned.
     * With no match, or when the query fails, obj is returned with all strings set to "" and
     * numbers set to 0. Callers can detect that outcome by checking, for example, whether staff_id
     * is empty.
     */
    public etms_staff getEntityByParameter(Context context, etms_staff obj) {
        ArrayList<etms_staff> array = new ArrayList<etms_staff>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The query ends in " WHERE", and each condition is appended after it. When no field of
        // obj is set, the text stays ending in WHERE, SQLite rejects it, and the catch below
        // returns the cleared object.
        String sqlString = "SELECT tenant_id, ou_id, staff_id, staff_code, staff_name, province_id, city_id, county_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, partial_record " +
                " FROM etms_staff WHERE";

        // isFirst decides whether a condition needs a leading AND. It stays true until the first
        // condition is written. isResult records whether at least one row was read.
        Boolean isFirst = true;
        Boolean isResult = false;
        // tenant_id is checked first, so if it is set it always opens the condition list without
        // an AND.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            // Single quotes are doubled so that the value stays inside its SQL string literal. For
            // example, a'b becomes 'a''b'.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // Worked case: with ou_id "A1" and status "1" set and everything else empty or zero, the
        // WHERE part becomes " ou_id = 'A1' AND status = '1'".
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_code != null && !obj.staff_code.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_code = '" + obj.staff_code.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_code = '" + obj.staff_code.replace("'", "''") + "'";
            }
        }
        if (obj.staff_name != null && !obj.staff_name.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_name = '" + obj.staff_name.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_name = '" + obj.staff_name.replace("'", "''") + "'";
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (isFirst) {
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if (obj.city_id != null && !obj.city_id.isEmpty()) {
            if (isFirst) {
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if (obj.county_id != null && !obj.county_id.isEmpty()) {
            if (isFirst) {
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        // Numeric fields use 0 to mean "no filter", so a row cannot be selected by a coordinate or
        // zoom of exactly zero. A set value is written quoted, so lng 12.5 becomes lng = '12.5'.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0) {
            if (isFirst) {
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        // From here on, the string fields follow the same null-or-empty skip rule as the ones
        // above.
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        // partial_record is the last possible condition, so isFirst is not updated after it.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else {
                if (!isFirst)
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // rawQuery runs the text built above with no bind arguments, because all values are
        // already inlined.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // On a failed query, each field of obj is reset, so the caller gets the same empty
            // result as when nothing matches. Any filter values the caller put in obj are lost.
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.staff_code = "";
            obj.staff_name = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.county_id = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.zoom = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.user_id = "";
            obj.partial_record = "";
            return obj;
        }

        // Every matching row is copied into the same obj, so when several rows match, the values
        // of the last row read are the ones returned.
        if (cursor.moveToFirst()) {
            do {
                // Set once per row read, so it becomes true as soon as any row matches.
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.staff_code = cursor.getString(cursor.getColumnIndex("staff_code"));
                obj.staff_name = cursor.getString(cursor.getColumnIndex("staff_name"));
                obj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                obj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                obj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                obj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                obj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                obj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Reached only when the query ran but returned no rows. The filter values still in obj are
        // replaced with "" and 0 to signal "not found".
        if (!isResult) {
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.staff_code = "";
            obj.staff_name = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.county_id = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.zoom = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.user_id = "";
            obj.partial_record = "";
        }

        // Returns the caller's own instance, not a copy, so the caller's object already holds the
        // result.
        return obj;

    }

    /**
     * Same filtering as getEntityByParameter, but all matches are returned as a new list and obj
     * is not modified. The sort_array argument adds an ORDER BY clause. On a query failure, an
     * empty list is returned.
     */
    public ArrayList<etms_staff> getEntitysByParameter(Context context, etms_staff obj, ArrayList<HashMap> sort_array) {
        // The list is created up front so that it can be returned empty when the query fails.
        ArrayList<etms_staff> array = new ArrayList<etms_staff>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, ou_id, staff_id, staff_code, staff_name, province_id, city_id, county_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, user_id, partial_record " +
                " FROM etms_staff WHERE";

        // The WHERE clause is built exactly as in getEntityByParameter, so the same skip rules
        // apply to empty strings and zero numbers.
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_code != null && !obj.staff_code.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_code = '" + obj.staff_code.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_code = '" + obj.staff_code.replace("'", "''") + "'";
            }
        }
        if (obj.staff_name != null && !obj.staff_name.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_name = '" + obj.staff_name.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_name = '" + obj.staff_name.replace("'", "''") + "'";
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (isFirst) {
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if (obj.city_id != null && !obj.city_id.isEmpty()) {
            if (isFirst) {
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if (obj.county_id != null && !obj.county_id.isEmpty()) {
            if (isFirst) {
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        // As above, lng, lat and zoom are compared against their quoted text form, and a value of
        // 0 adds no condition.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0) {
            if (isFirst) {
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else {
                if (!isFirst)
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no field produced a condition, the trailing WHERE is completed with 1=1, so an
        // empty filter returns every row instead of failing.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // A null or empty sort_array adds no ORDER BY clause, and the row order is left to SQLite.
        if (sort_array != null && sort_array.size() > 0) {
            sqlString += " ORDER BY";
            // isFirst is reused here to put commas between sort terms, starting fresh for the
            // ORDER BY list.
            isFirst = true;
            for (int i = 0; i < sort_array.size(); i++) {
                // Each list element is a map from column name to direction. Maps are handled in
                // list order, and entries within one map follow HashMap iteration order, which is
                // not fixed. Keys and values are appended as they are, so they must be valid
                // column names and ASC or DESC.
                HashMap<String, String> dictionary = sort_array.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null or empty direction defaults to DESC. For example, [{staff_code:
                    // "ASC"}, {modified_date: null}] yields " ORDER BY staff_code ASC,
                    // modified_date DESC".
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue == null || nsValue.isEmpty())
                        nsValue = "DESC";
                    // Both branches append the same text. The first term gets a leading space, and
                    // every later term gets a leading comma.
                    if (i == (sort_array.size() - 1)) {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else {
                            if (!isFirst) {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    } else {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else {
                            if (!isFirst) {
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                }
            }
        }

        Cursor cursor = null;
        try {
            // A failed query, such as one caused by a bad sort key or a missing table, closes the
            // connection in the catch. The method then returns the list still empty.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }

            db.close();
            return array;
        }

        // Each matching row becomes a new object in the list, in the order the cursor returns
        // them. obj itself is left unchanged.
        if (cursor.moveToFirst()) {
            do {
                etms_staff listObj = new etms_staff();

                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.staff_code = cursor.getString(cursor.getColumnIndex("staff_code"));
                listObj.staff_name = cursor.getString(cursor.getColumnIndex("staff_name"));
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();

        // The database is closed only after the cursor has been fully read and closed.
        db.close();
        return array;
    }

    /**
     * Builds, without running it, one INSERT OR REPLACE statement holding all 21 fields of obj.
     * saveEntity runs it here, and because it is returned as text, the statement can also be run
     * elsewhere. Because staff_id is the primary key, saving an object whose staff_id already
     * exists replaces that whole row.
     */
    public String getSaveSql(etms_staff obj) {
        // Null string fields are set to "" on the caller's object itself. This satisfies the NOT
        // NULL columns and lets replace() below run without a null receiver.
        if (obj.tenant_id == null) obj.tenant_id = "";
        if (obj.ou_id == null) obj.ou_id = "";
        if (obj.staff_id == null) obj.staff_id = "";
        if (obj.staff_code == null) obj.staff_code = "";
        if (obj.staff_name == null) obj.staff_name = "";
        if (obj.province_id == null) obj.province_id = "";
        if (obj.city_id == null) obj.city_id = "";
        if (obj.county_id == null) obj.county_id = "";
        if (obj.lng == 0) obj.lng = 0;
        if (obj.lat == 0) obj.lat = 0;
        if (obj.zoom == 0) obj.zoom = 0;
        if (obj.status == null) obj.status = "";
        if (obj.created_date == null) obj.created_date = "";
        if (obj.created_by == null) obj.created_by = "";
        if (obj.modified_date == null) obj.modified_date = "";
        if (obj.modified_by == null) obj.modified_by = "";
        if (obj.timestamp == null) obj.timestamp = "";
        if (obj.comments == null) obj.comments = "";
        if (obj.photo_id == null) obj.photo_id = "";
        if (obj.user_id == null) obj.user_id = "";
        if (obj.partial_record == null) obj.partial_record = "";
        // Column names are bracket-quoted, and every value, numeric ones included, is written as a
        // quoted literal with single quotes doubled. With staff_id "S1" and lng 12.5, the values
        // list contains 'S1' and '12.5'.
        String sqlString = "INSERT OR REPLACE INTO etms_staff( " +
                "[tenant_id], [ou_id], [staff_id], [staff_code], [staff_name], [province_id], [city_id], [county_id], [lng], [lat], [zoom], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [user_id], [partial_record] ) " +
                "VALUES (" +
                "'" + obj.tenant_id.replace("'", "''") + "'," +
                "'" + obj.ou_id.replace("'", "''") + "'," +
                "'" + obj.staff_id.replace("'", "''") + "'," +
                "'" + obj.staff_code.replace("'", "''") + "'," +
                "'" + obj.staff_name.replace("'", "''") + "'," +
                "'" + obj.province_id.replace("'", "''") + "'," +
                "'" + obj.city_id.replace("'", "''") + "'," +
                "'" + obj.county_id.replace("'", "''") + "'," +
                "'" + obj.lng + "'," +
                "'" + obj.lat + "'," +
                "'" + obj.zoom + "'," +
                "'" + obj.status.replace("'", "''") + "'," +
                "'" + obj.created_date.replace("'", "''") + "'," +
                "'" + obj.created_by.replace("'", "''") + "'," +
                "'" + obj.modified_date.replace("'", "''") + "'," +
                "'" + obj.modified_by.replace("'", "''") + "'," +
                "'" + obj.timestamp.replace("'", "''") + "'," +
                "'" + obj.comments.replace("'", "''") + "'," +
                "'" + obj.photo_id.replace("'", "''") + "'," +
                "'" + obj.user_id.replace("'", "''") + "'," +
                "'" + obj.partial_record.replace("'", "''") + "'" +
                ")";
        // Returns the statement only. Nothing touches the database here.
        return sqlString;
    }

    /**
     * Inserts obj, or replaces the row with the same staff_id, and returns true when execSQL
     * succeeds. It returns false if it throws, for example when the table does not exist.
     */
    public Boolean saveEntity(Context context, etms_staff obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString;

        // getSaveSql may set null fields of obj to "", so obj is changed after this call even when
        // the write fails.
        sqlString = getSaveSql(obj);
        Boolean b;
        try {
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception ex) {
            db.close();
            b = false;
        }
        return b;
    }

    /**
     * Removes every row but keeps the table, so later saves work without calling initDataTable
     * again. It returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The unconditional DELETE clears the whole table in one statement.
        String sqlString = "DELETE FROM etms_staff";
        Boolean b;
        try {
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception ex) {
            db.close();
            b = false;
        }
        return b;
    }

    /**
     * Deletes the rows that match every set field of obj, using the same rules as the query
     * methods: non-empty strings and non-zero numbers, joined with AND. It returns true when the
     * statement runs, even if no row matched. obj is not modified.
     */
    public Boolean deleteEntitys(Context context, etms_staff obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String sqlString;
        // When obj has no set field, the statement ends in WHERE, SQLite rejects it, and the
        // method returns false without deleting anything.
        sqlString = "DELETE FROM etms_staff WHERE";
        Boolean isFirst = true;
        // tenant_id, if set, opens the condition list. Each later condition adds AND once isFirst
        // is false.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            // Quotes in the value are doubled, just as in the select methods, so a'b is matched as
            // the literal text a'b.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_code != null && !obj.staff_code.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_code = '" + obj.staff_code.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_code = '" + obj.staff_code.replace("'", "''") + "'";
            }
        }
        if (obj.staff_name != null && !obj.staff_name.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_name = '" + obj.staff_name.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND staff_name = '" + obj.staff_name.replace("'", "''") + "'";
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (isFirst) {
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if (obj.city_id != null && !obj.city_id.isEmpty()) {
            if (isFirst) {
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if (obj.county_id != null && !obj.county_id.isEmpty()) {
            if (isFirst) {
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        // As in the queries, a numeric field of 0 adds no condition, so zero can never be used as
        // a delete criterion.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0) {
            if (isFirst) {
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty()) {
            if (isFirst) {
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        // partial_record is the last condition. Setting isFirst here has no later effect.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else {
                if (!isFirst)
                    sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        Boolean b;
        try {
            // The database is closed on both success and failure, and the result only reports
            // whether execSQL threw.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception ex) {
            db.close();
            b = false;
        }
        return b;
    }

}
