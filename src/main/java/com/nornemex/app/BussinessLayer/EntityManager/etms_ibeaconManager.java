/*
 * Stores and reads beacon records in a local SQLite table keyed by device_id. Each row maps to and
 * from an etms_ibeacon object whose sixteen fields match the table's sixteen columns one for one.
 * Every public method builds its own DBHelper, opens the database, runs one statement and closes
 * the database before returning, so no connection or other state is carried between calls.
 * initDataTable creates the table and has to have run before the other methods can find it; until
 * then their statements throw inside their try blocks, and they return an empty list, a cleared
 * object or false. The query and delete methods build a WHERE clause from the object's non-empty
 * fields, while saveEntity runs the INSERT OR REPLACE text produced by getSaveSql.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Declares no fields, so an instance carries nothing between calls and any method can be called on
 * its own.
 */
public class etms_ibeaconManager {
    /**
     * Returns true when the CREATE statement runs and false if execSQL throws. Because of IF NOT
     * EXISTS, a second call on an existing table leaves its rows untouched and still returns true.
     */
    public Boolean initDataTable(Context context) {
        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        // PRIMARY KEY(device_id) makes device_id the identity of a row. That is what lets the
        // INSERT OR REPLACE from getSaveSql overwrite an existing beacon with the same device_id
        // instead of adding a second row.
        String sqlString		= "CREATE TABLE IF NOT EXISTS etms_ibeacon (tenant_id text NOT NULL,device_id text NOT NULL,device_name text NOT NULL,group_id text NOT NULL,major text NOT NULL,minor text NOT NULL,lng integer NOT NULL,lat integer NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL, PRIMARY KEY( device_id ))";
        try {
            // The database is closed on both the success path and the exception path, so it is
            // released whichever way execSQL ends.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception ex) {
            db.close();
            return false;
        }
    }

    /**
     * Returns every row as a new etms_ibeacon, in whatever order SQLite yields them, since the
     * query has no ORDER BY. An empty table and a failed query both give an empty list.
     */
    public ArrayList<etms_ibeacon> getEntitys(Context context) {
        ArrayList<etms_ibeacon> array	= new ArrayList<etms_ibeacon>();

        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        String sqlString		= "SELECT tenant_id, device_id, device_name, group_id, major, minor, lng, lat, status, created_date, created_by, modified_date, modified_by, timestamp, reference_obj, reference_id  FROM etms_ibeacon";
        // Starts as null so the catch block can test it. When rawQuery itself throws, no cursor
        // was assigned and only the database needs closing.
        Cursor cursor			= null;

        try {
            cursor	= db.rawQuery(sqlString, null);
        }
        catch(Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst returns false on an empty result, which skips the do-while entirely. Without
        // this check, the loop body would read from a cursor positioned before the first row.
        if (cursor.moveToFirst()) {
            do {
                etms_ibeacon listObj		= new etms_ibeacon();
                // Columns are found by name through getColumnIndex, so the order of the SELECT
                // list does not matter. Each name used here must still appear in that list, or the
                // index comes back as -1.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.device_id = cursor.getString(cursor.getColumnIndex("device_id"));
                listObj.device_name = cursor.getString(cursor.getColumnIndex("device_name"));
                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                listObj.major = cursor.getString(cursor.getColumnIndex("major"));
                listObj.minor = cursor.getString(cursor.getColumnIndex("minor"));
                // lng and lat are read with getFloat, so SQLite converts whatever is stored in
                // those columns to a floating-point number on the way out.
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database, and only after the last row has been copied
        // into the list.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Fills the caller's obj in place and returns that same instance. Its non-empty string fields
     * and non-zero lng/lat become equality filters joined by AND, and the matching row's columns
     * are then copied back over all sixteen fields. When several rows match, each is copied in
     * turn, so the last row SQLite returns is what the caller sees. When nothing matches or the
     * query throws, every string field becomes "" and lng and lat become 0.
     */
    public etms_ibeacon getEntityByParameter(Context context, etms_ibeacon obj) {
        ArrayList<etms_ibeacon> array	= new ArrayList<etms_ibeacon>();

        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        String sqlString		= "SELECT tenant_id, device_id, device_name, group_id, major, minor, lng, lat, status, created_date, created_by, modified_date, modified_by, timestamp, reference_obj, reference_id  FROM etms_ibeacon";
        Cursor cursor			= null;
        // Records whether at least one row was read. At the end it decides whether obj keeps the
        // row's values or is cleared.
        Boolean result			= false;

        // Each condition after the first is prefixed with AND, and isFirst tracks this. For
        // example, tenant_id "t1" and major "100" give " WHERE tenant_id = 't1' AND major =
        // '100'".
        sqlString += " WHERE";
        Boolean isFirst		= true;

        // tenant_id is tested first, so isFirst is still true here and the block needs no AND
        // branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                // Doubling each single quote keeps it inside the SQL string literal. For example,
                // the value a'b is written as 'a''b'.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.device_id != null && !obj.device_id.isEmpty()) {
            if (isFirst) {
                sqlString += " device_id = '" + obj.device_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_id = '" + obj.device_id.replace("'", "''") + "'";
            }
        }

        if (obj.device_name != null && !obj.device_name.isEmpty()) {
            if (isFirst) {
                sqlString += " device_name = '" + obj.device_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_name = '" + obj.device_name.replace("'", "''") + "'";
            }
        }

        if (obj.group_id != null && !obj.group_id.isEmpty()) {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") + "'";
            }
        }

        if (obj.major != null && !obj.major.isEmpty()) {
            if (isFirst) {
                sqlString += " major = '" + obj.major.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND major = '" + obj.major.replace("'", "''") + "'";
            }
        }

        if (obj.minor != null && !obj.minor.isEmpty()) {
            if (isFirst) {
                sqlString += " minor = '" + obj.minor.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND minor = '" + obj.minor.replace("'", "''") + "'";
            }
        }

        // lng is compared only when it is non-zero, so a stored value of exactly 0 can never be
        // chosen as a filter. The number is inserted in Java's text form inside quotes, so 12.5
        // gives lng = '12.5'.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }

        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        try {
            // Only rawQuery sits inside the try, so an exception while the statement is compiled
            // or run leads to the cleared-object return below.
            cursor	= db.rawQuery(sqlString, null);
        }
        catch(Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();

            // The same clearing as the no-match case further down, so the caller gets back an
            // object of empty strings and zeros either way.
            obj.tenant_id = "";
            obj.device_id = "";
            obj.device_name = "";
            obj.group_id = "";
            obj.major = "";
            obj.minor = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.reference_obj = "";
            obj.reference_id = "";

            return obj;
        }

        // Each pass overwrites all sixteen fields of obj, so with several matches only the final
        // row remains.
        if (cursor.moveToFirst()) {
            do {
                result = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.device_id = cursor.getString(cursor.getColumnIndex("device_id"));
                obj.device_name = cursor.getString(cursor.getColumnIndex("device_name"));
                obj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                obj.major = cursor.getString(cursor.getColumnIndex("major"));
                obj.minor = cursor.getString(cursor.getColumnIndex("minor"));
                obj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                obj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // After a miss, obj still holds the caller's own filter values. Without this block, those
        // values would come back looking like a found row.
        if (!result) {
            obj.tenant_id = "";
            obj.device_id = "";
            obj.device_name = "";
            obj.group_id = "";
            obj.major = "";
            obj.minor = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.reference_obj = "";
            obj.reference_id = "";
        }

        return obj;
    }

    /**
     * Returns every row matching the non-empty fields of obj, ordered by sortArray when it is
     * given. obj is only read here and never changed. A failed query returns an empty list, the
     * same as no match.
     */
    public ArrayList<etms_ibeacon> getEntitysByParameter(Context context, etms_ibeacon obj, ArrayList<HashMap> sortArray) {
        ArrayList<etms_ibeacon> array	= new ArrayList<etms_ibeacon>();

        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        String sqlString		= "SELECT tenant_id, device_id, device_name, group_id, major, minor, lng, lat, status, created_date, created_by, modified_date, modified_by, timestamp, reference_obj, reference_id  FROM etms_ibeacon";
        Cursor cursor			= null;

        sqlString += " WHERE";
        Boolean isFirst		= true;

        // Builds the filter exactly as in getEntityByParameter: the first non-empty field opens
        // the clause, and each later one is added with AND.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.device_id != null && !obj.device_id.isEmpty()) {
            if (isFirst) {
                sqlString += " device_id = '" + obj.device_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_id = '" + obj.device_id.replace("'", "''") + "'";
            }
        }

        if (obj.device_name != null && !obj.device_name.isEmpty()) {
            if (isFirst) {
                sqlString += " device_name = '" + obj.device_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_name = '" + obj.device_name.replace("'", "''") + "'";
            }
        }

        if (obj.group_id != null && !obj.group_id.isEmpty()) {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") + "'";
            }
        }

        // major and minor are compared as quoted text, so major "100" matches only rows whose
        // stored text is exactly 100.
        if (obj.major != null && !obj.major.isEmpty()) {
            if (isFirst) {
                sqlString += " major = '" + obj.major.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND major = '" + obj.major.replace("'", "''") + "'";
            }
        }

        if (obj.minor != null && !obj.minor.isEmpty()) {
            if (isFirst) {
                sqlString += " minor = '" + obj.minor.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND minor = '" + obj.minor.replace("'", "''") + "'";
            }
        }

        // The zero test is again the rule for whether a coordinate filters at all; a caller cannot
        // select rows whose lng is exactly 0.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }

        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        // When no field added a condition, the clause would end at a bare WHERE. The always-true
        // 1=1 completes it, so an empty obj returns the whole table.
        if (isFirst) sqlString += " 1=1";

        // sortArray is a list of maps, each key a column name and each value a direction. Maps are
        // read in list order. Entries inside one HashMap come in the map's own iteration order,
        // which HashMap does not define, so one entry per map gives a predictable ORDER BY.
        if (sortArray != null) {
            if (sortArray.size() > 0) {
                String orderString = "";
                isFirst = true;
                for (int i = 0; i < sortArray.size(); i++) {
                    // The cast is unchecked, but key and value are read only through toString, so
                    // each is used by its text.
                    HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
                    Iterator iter = dictionary.entrySet().iterator();
                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String nsKey = entry.getKey().toString();
                        String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                        // A null or empty direction falls back to DESC. For example, an entry of
                        // minor with "" yields "minor DESC".
                        if (nsValue == null || nsValue.isEmpty()) {
                            nsValue = "DESC";
                        }
                        // isSortColumn admits only this table's column names, matched
                        // case-insensitively after trimming. Any other key is skipped, so its text
                        // never reaches the SQL and the query still runs.
                        if (!isSortColumn(nsKey.trim())) {
                            continue;
                        }
                        // Only asc or desc in any letter case is accepted, and it is rewritten in
                        // upper case. Any other value drops the whole entry.
                        if (nsValue.trim().equalsIgnoreCase("ASC")) {
                            nsValue = "ASC";
                        }
                        else if (nsValue.trim().equalsIgnoreCase("DESC")) {
                            nsValue = "DESC";
                        }
                        else {
                            continue;
                        }
                        // The key is trimmed but keeps its case, so " Major " becomes "Major";
                        // SQLite matches column names regardless of case.
                        nsKey = nsKey.trim();
                        // Both branches append the same way: the first accepted entry adds " col
                        // DIR", and later ones add ", col DIR". For example, [{major: asc},
                        // {minor: null}] ends the query with " ORDER BY major ASC, minor DESC".
                        if (i == sortArray.size() - 1) {
                            if (isFirst) {
                                orderString += " " + nsKey + " " + nsValue;
                                isFirst = false;
                            }
                            else if (!isFirst) {
                                orderString += ", " + nsKey + " " + nsValue;
                            }
                        }
                        else {
                            if (isFirst) {
                                orderString += " " + nsKey + " " + nsValue;
                                isFirst = false;
                            }
                            else if (!isFirst) {
                                orderString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                }
                // If every entry was rejected, orderString stays empty and no ORDER BY is added,
                // leaving rows in SQLite's own order.
                if (orderString.length() > 0) {
                    sqlString += " ORDER BY" + orderString;
                }
            }
        }

        try {
            cursor	= db.rawQuery(sqlString, null);
        }
        catch(Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // Maps each row into a fresh etms_ibeacon, the same way getEntitys does, so each list
        // element is a separate object.
        if (cursor.moveToFirst()) {
            do {
                etms_ibeacon listObj		= new etms_ibeacon();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.device_id = cursor.getString(cursor.getColumnIndex("device_id"));
                listObj.device_name = cursor.getString(cursor.getColumnIndex("device_name"));
                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                listObj.major = cursor.getString(cursor.getColumnIndex("major"));
                listObj.minor = cursor.getString(cursor.getColumnIndex("minor"));
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }

        // Both the cursor and the database are closed before the list is returned.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Does a linear, case-insensitive search of the column names. The list must hold the same
     * names as the CREATE TABLE statement, or a valid column cannot be sorted on.
     */
    private static boolean isSortColumn(String name) {
        String[] columns = {"tenant_id", "device_id", "device_name", "group_id", "major", "minor", "lng", "lat", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "reference_obj", "reference_id"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds, but does not run, an INSERT OR REPLACE covering all sixteen columns. It first
     * replaces null strings in the caller's obj with "", so the object is changed as a side
     * effect. That step matters because each value then goes through replace, which would throw
     * NullPointerException on null, and every column is declared NOT NULL.
     */
    public String getSaveSql(etms_ibeacon obj) {
        if (obj.tenant_id == null) obj.tenant_id	= "";
        if (obj.device_id == null) obj.device_id	= "";
        if (obj.device_name == null) obj.device_name	= "";
        if (obj.group_id == null) obj.group_id	= "";
        if (obj.major == null) obj.major	= "";
        if (obj.minor == null) obj.minor	= "";
        if (obj.lng == 0) obj.lng		= 0;
        if (obj.lat == 0) obj.lat		= 0;
        if (obj.status == null) obj.status	= "";
        if (obj.created_date == null) obj.created_date	= "";
        if (obj.created_by == null) obj.created_by	= "";
        if (obj.modified_date == null) obj.modified_date	= "";
        if (obj.modified_by == null) obj.modified_by	= "";
        if (obj.timestamp == null) obj.timestamp	= "";
        if (obj.reference_obj == null) obj.reference_obj	= "";
        if (obj.reference_id == null) obj.reference_id	= "";

        // Column names are bracket-quoted, which SQLite accepts for identifiers, and every value,
        // lng and lat included, is written as a quoted literal with its quotes doubled. When
        // device_id already exists, SQLite deletes the old row and inserts this one, so every
        // column is replaced, not merged.
        String sqlString		= "INSERT OR REPLACE INTO etms_ibeacon( [tenant_id], [device_id], [device_name], [group_id], [major], [minor], [lng], [lat], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [reference_obj], [reference_id] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.device_id.replace("'", "''") + "','" + obj.device_name.replace("'", "''") + "','" + obj.group_id.replace("'", "''") + "','" + obj.major.replace("'", "''") + "','" + obj.minor.replace("'", "''") + "','" + obj.lng + "','" + obj.lat + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.reference_obj.replace("'", "''") + "','" + obj.reference_id.replace("'", "''") + "')";

        return sqlString;
    }

    /**
     * Returns true when execSQL completes and false on any exception, such as a missing table. obj
     * may come back with "" in place of nulls because of getSaveSql.
     */
    public Boolean saveEntity(Context context, etms_ibeacon obj) {
        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        // The SQL is built before the try, so it uses the object's values as they stand when
        // saveEntity is called.
        String sqlString		= getSaveSql(obj);

        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception ex) {
            db.close();
            return false;
        }
    }

    /**
     * Removes every row but keeps the table, so later saves work without another initDataTable
     * call. Returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        String sqlString		= "DELETE FROM etms_ibeacon";

        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception ex) {
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows matching the non-empty fields of obj, joined with AND as in the queries.
     * Returns true whenever the statement runs, even when no row matched, because execSQL reports
     * no row count.
     */
    public Boolean deleteEntitys(Context context, etms_ibeacon obj) {
        DBHelper	helper		= new DBHelper(context);
        SQLiteDatabase db		= helper.getReadableDatabase();
        String sqlString		= "DELETE FROM etms_ibeacon";

        sqlString += " WHERE";
        Boolean isFirst		= true;

        // As in the queries, tenant_id opens the clause when it is set, and each later field adds
        // an AND condition.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        // Setting device_id alone removes at most one row, because device_id is the primary key.
        if (obj.device_id != null && !obj.device_id.isEmpty()) {
            if (isFirst) {
                sqlString += " device_id = '" + obj.device_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_id = '" + obj.device_id.replace("'", "''") + "'";
            }
        }

        if (obj.device_name != null && !obj.device_name.isEmpty()) {
            if (isFirst) {
                sqlString += " device_name = '" + obj.device_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND device_name = '" + obj.device_name.replace("'", "''") + "'";
            }
        }

        if (obj.group_id != null && !obj.group_id.isEmpty()) {
            if (isFirst) {
                sqlString += " group_id = '" + obj.group_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND group_id = '" + obj.group_id.replace("'", "''") + "'";
            }
        }

        if (obj.major != null && !obj.major.isEmpty()) {
            if (isFirst) {
                sqlString += " major = '" + obj.major.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND major = '" + obj.major.replace("'", "''") + "'";
            }
        }

        if (obj.minor != null && !obj.minor.isEmpty()) {
            if (isFirst) {
                sqlString += " minor = '" + obj.minor.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND minor = '" + obj.minor.replace("'", "''") + "'";
            }
        }

        // A zero lng or lat adds no condition, so such a value cannot narrow the delete.
        if (obj.lng != 0) {
            if (isFirst) {
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }

        if (obj.lat != 0) {
            if (isFirst) {
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        // reference_id is the last field checked, so the clause is complete once this block has
        // run.
        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst) {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        // The statement runs only after the whole WHERE clause is built, and the database is
        // closed whether it succeeds or throws.
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch(Exception ex) {
            db.close();
            return false;
        }
    }
}
