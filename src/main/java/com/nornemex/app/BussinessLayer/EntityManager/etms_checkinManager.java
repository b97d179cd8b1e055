/*
 * Keeps check-in records in a local SQLite table named etms_checkin and maps each row to and from
 * an etms_checkin object with 29 columns. Each method that touches the database builds a new
 * DBHelper, takes a database from it, runs one statement built as a string, and closes the
 * database on each of its return paths, so no connection or cursor survives between calls.
 * initDataTable creates the table; reads and writes made before it exists throw inside their try
 * blocks and come back as empty, cleared or false results. Lookups and deletes take a sample
 * object whose set fields are joined with AND into a WHERE clause. saveEntity runs the upsert text
 * produced by getSaveSql, keyed on checkin_id.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class has no fields, so an instance carries no state and one manager can serve any number of
 * calls. Each call brings the Context that DBHelper needs, and nothing is cached between calls.
 */
public class etms_checkinManager {

    /**
     * Nothing to prepare here, because every method opens and closes its own database from the
     * Context it is given.
     */
    public etms_checkinManager(){
    }

    /**
     * Returns true when the CREATE statement runs and false if execSQL throws. IF NOT EXISTS makes
     * repeated calls harmless. It also means an edited column list here never reaches a table that
     * already exists on the device, because the statement does nothing once the table is there.
     */
    public Boolean initDataTable(Context c){
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        // Every column is NOT NULL, which is why getSaveSql turns null strings into empty strings
        // before it writes. Coordinates and distances are declared integer, yet they are read with
        // getFloat and written as float text. Under SQLite integer affinity, '1.5' is stored as
        // the real 1.5 and '3.0' as the integer 3, and both read back through getFloat as 1.5f and
        // 3.0f. checkin_id alone is the primary key, so two rows with different tenants or staff
        // still clash if they share a checkin_id.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_checkin (tenant_id " +
                "text NOT NULL,staff_id text NOT NULL,checkin_id text NOT NULL,checkin_date " +
                "text NOT NULL,checkin_time text NOT NULL,checkin_lng integer NOT NULL," +
                "checkin_lat integer NOT NULL,checkin_distance integer NOT NULL,checkout_time " +
                "text NOT NULL,checkout_lng integer NOT NULL,checkout_lat integer NOT NULL," +
                "checkout_distance integer NOT NULL,ibeacon_device text NOT NULL," +
                "location_type text NOT NULL,location_id text NOT NULL,location_name text NOT " +
                "NULL,location_address text NOT NULL,location_telephone text NOT NULL," +
                "location_postcode text NOT NULL,location_website text NOT NULL,location_lng " +
                "integer NOT NULL,location_lat integer NOT NULL,comments text NOT NULL,timestamp " +
                "text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date " +
                "text NOT NULL,modified_by text NOT NULL,partial_record text NOT NULL, " +
                "PRIMARY KEY( checkin_id ))";

        try {
            // The same handle is closed on the success path and in the catch, so a failed CREATE
            // still releases the database before false is returned.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }

    /**
     * Returns every row as a new etms_checkin object. There is no ORDER BY, so the list order is
     * whatever SQLite yields and may differ between calls. An empty table and a failed query both
     * give an empty list, so callers cannot tell those cases apart from the result alone.
     */
    public ArrayList<etms_checkin> getEntitys(Context c){
        ArrayList<etms_checkin> array = new ArrayList<etms_checkin>();
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        // This column list also appears in the CREATE statement, the other SELECTs, the
        // row-mapping blocks, getSaveSql, the filter builders and isSortColumn. Adding or renaming
        // a column means editing every one of those places, or the new column is silently left out
        // of some paths.
        String sqlString = "SELECT tenant_id, staff_id, checkin_id, checkin_date, checkin_time, checkin_lng, checkin_lat, checkin_distance, checkout_time, checkout_lng, checkout_lat, checkout_distance, ibeacon_device, location_type, location_id, location_name, location_address, location_telephone, location_postcode, location_website, location_lng, location_lat, comments, timestamp, created_date, created_by, modified_date, modified_by, partial_record  FROM etms_checkin";
        // c1 starts as null so the catch below can test it. If rawQuery throws, the assignment
        // never happens and the cursor stays null.
        Cursor c1 = null;

        try {
            // rawQuery prepares the statement before returning, so a missing table surfaces here
            // as an exception rather than later while reading rows.
            c1 = db.rawQuery(sqlString, null);
        }
        catch (Exception ex){
            // The null test guards the case where rawQuery itself threw; closing the database and
            // returning the still-empty list is the only failure result this method gives.
            if(c1 != null){
                c1.close();
            }
            db.close();
            return array;
        }

        // moveToFirst returns false for an empty result, so the do-while body never runs and the
        // list stays empty. The do-while form is needed because the cursor is already on the first
        // row once moveToFirst succeeds.
        if (c1.moveToFirst()) {
            do {
                // Each row gets its own object, so entries in the returned list never share state
                // with one another.
                etms_checkin listObj = new etms_checkin();
                // Columns are found by name with getColumnIndex, so the mapping does not depend on
                // the order of the SELECT list. Every name looked up here is in that list, so the
                // index is never -1.
                listObj.tenant_id = c1.getString(c1.getColumnIndex("tenant_id"));
                listObj.staff_id = c1.getString(c1.getColumnIndex("staff_id"));
                listObj.checkin_id = c1.getString(c1.getColumnIndex("checkin_id"));
                listObj.checkin_date = c1.getString(c1.getColumnIndex("checkin_date"));
                listObj.checkin_time = c1.getString(c1.getColumnIndex("checkin_time"));
                // Numeric columns are read as float. A value that SQLite stored as the integer 3
                // comes back as 3.0f, and 1.5 comes back as 1.5f.
                listObj.checkin_lng = c1.getFloat(c1.getColumnIndex("checkin_lng"));
                listObj.checkin_lat = c1.getFloat(c1.getColumnIndex("checkin_lat"));
                listObj.checkin_distance = c1.getFloat(c1.getColumnIndex("checkin_distance"));
                listObj.checkout_time = c1.getString(c1.getColumnIndex("checkout_time"));
                listObj.checkout_lng = c1.getFloat(c1.getColumnIndex("checkout_lng"));
                listObj.checkout_lat = c1.getFloat(c1.getColumnIndex("checkout_lat"));
                listObj.checkout_distance = c1.getFloat(c1.getColumnIndex("checkout_distance"));
                listObj.ibeacon_device = c1.getString(c1.getColumnIndex("ibeacon_device"));
                listObj.location_type = c1.getString(c1.getColumnIndex("location_type"));
                listObj.location_id = c1.getString(c1.getColumnIndex("location_id"));
                listObj.location_name = c1.getString(c1.getColumnIndex("location_name"));
                listObj.location_address = c1.getString(c1.getColumnIndex("location_address"));
                listObj.location_telephone = c1.getString(c1.getColumnIndex("location_telephone"));
                listObj.location_postcode = c1.getString(c1.getColumnIndex("location_postcode"));
                listObj.location_website = c1.getString(c1.getColumnIndex("location_website"));
                listObj.location_lng = c1.getFloat(c1.getColumnIndex("location_lng"));
                listObj.location_lat = c1.getFloat(c1.getColumnIndex("location_lat"));
                listObj.comments = c1.getString(c1.getColumnIndex("comments"));
                listObj.timestamp = c1.getString(c1.getColumnIndex("timestamp"));
                listObj.created_date = c1.getString(c1.getColumnIndex("created_date"));
                listObj.created_by = c1.getString(c1.getColumnIndex("created_by"));
                listObj.modified_date = c1.getString(c1.getColumnIndex("modified_date"));
                listObj.modified_by = c1.getString(c1.getColumnIndex("modified_by"));
                listObj.partial_record = c1.getString(c1.getColumnIndex("partial_record"));

                // Rows are appended in cursor order, so the list keeps whatever order the query
                // produced.
                array.add(listObj);
            } while (c1.moveToNext());
        }

        // The cursor is closed before the database that owns it. Both must be released here
        // because the next call opens a new DBHelper of its own.
        c1.close();
        db.close();
        return array;
    }

    /**
     * Uses obj both as the filter and as the result. It ANDs every set field into a WHERE clause,
     * runs the query, then overwrites obj with the matching row and returns that same instance.
     * With several matches, each row is copied in turn and the last one the cursor yields wins.
     * With no match, or a query that throws, every string field becomes "" and every number 0, so
     * callers can detect a miss by testing a key such as checkin_id for the empty string.
     */
    public etms_checkin getEntityByParameter(Context c, etms_checkin obj){
        ArrayList<etms_checkin> array = new ArrayList<etms_checkin>();
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        // The statement ends in WHERE, and each set field appends one condition. With no field
        // set, nothing follows WHERE, rawQuery throws, and the catch below clears obj, so an empty
        // filter never returns a row here.
        String sqlString = "SELECT tenant_id, staff_id, checkin_id, checkin_date, checkin_time, checkin_lng, checkin_lat, checkin_distance, checkout_time, checkout_lng, checkout_lat, checkout_distance, ibeacon_device, location_type, location_id, location_name, location_address, location_telephone, location_postcode, location_website, location_lng, location_lat, comments, timestamp, created_date, created_by, modified_date, modified_by, partial_record  FROM etms_checkin WHERE";
        Cursor c1 = null;
        // isFirst records whether any condition has been written yet, which decides between " col
        // = " and " AND col = ". isResult records whether the cursor produced at least one row,
        // which drives the clearing step after the loop.
        boolean isFirst = true;
        boolean isResult = false;

        // A string field counts as set only when it is neither null nor empty. Its single quotes
        // are doubled before it goes inside the quoted literal, so x'y is written as 'x''y', which
        // SQLite reads back as x'y.
        if (obj.tenant_id != null && !obj.tenant_id.equals("") && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // Example: tenant_id "", staff_id "s1" and location_id "x'y" produce WHERE staff_id = 's1'
        // AND location_id = 'x''y'. tenant_id is skipped, so staff_id takes the first slot with no
        // AND.
        if (obj.staff_id != null && !obj.staff_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_id != null && !obj.checkin_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_date != null && !obj.checkin_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_time != null && !obj.checkin_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
            }
        }
        // A numeric field counts as set when it is non-zero, so a record whose coordinate really
        // is 0 cannot be filtered on that field, while negative values such as -0.5 can. The float
        // is written through its text form inside quotes: 1.5f gives checkin_lng = '1.5', and the
        // integer affinity of the column makes SQLite compare it as the number 1.5.
        if (obj.checkin_lng !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lng = '" + obj.checkin_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_lng = '" + obj.checkin_lng + "'";
            }
        }
        if (obj.checkin_lat !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lat = '" + obj.checkin_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_lat = '" + obj.checkin_lat + "'";
            }
        }
        // Distance follows the same zero-means-unset rule, so a check-in at distance 0 matches
        // regardless of this field.
        if (obj.checkin_distance!=0) {
            if (isFirst) {
                sqlString = sqlString + " checkin_distance = '" + obj.checkin_distance + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_distance = '" + obj.checkin_distance + "'";
            }
        }
        if (obj.checkout_time != null && !obj.checkout_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
            }
        }
        if (obj.checkout_lng !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lng = '" + obj.checkout_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_lng = '" + obj.checkout_lng + "'";
            }
        }
        if (obj.checkout_lat !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lat = '" + obj.checkout_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_lat = '" + obj.checkout_lat + "'";
            }
        }
        if (obj.checkout_distance !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_distance = '" + obj.checkout_distance + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_distance = '" + obj.checkout_distance + "'";
            }
        }
        // Each further string field repeats the same test, quote doubling and first-or-AND choice;
        // only the column name changes. The order of these blocks fixes the order of the
        // conditions in the SQL but not which rows match.
        if (obj.ibeacon_device != null && !obj.ibeacon_device.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
            }
        }
        if (obj.location_type != null && !obj.location_type.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_type = '" + obj.location_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_type = '" + obj.location_type.replace("'", "''") + "'";
            }
        }
        if (obj.location_id != null && !obj.location_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null && !obj.location_name.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.location_address != null && !obj.location_address.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_address = '" + obj.location_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_address = '" + obj.location_address.replace("'", "''") + "'";
            }
        }
        if (obj.location_telephone != null && !obj.location_telephone.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
            }
        }
        if (obj.location_postcode != null && !obj.location_postcode.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.location_website != null && !obj.location_website.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_website = '" + obj.location_website.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_website = '" + obj.location_website.replace("'", "''") + "'";
            }
        }
        // location coordinates use the same non-zero test and quoted float text as the check-in
        // and check-out coordinates above.
        if (obj.location_lng!=0 ) {
            if (isFirst) {
                sqlString = sqlString + " location_lng = '" + obj.location_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_lng = '" + obj.location_lng + "'";
            }
        }
        if (obj.location_lat != 0) {
            if (isFirst) {
                sqlString = sqlString + " location_lat = '" + obj.location_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_lat = '" + obj.location_lat + "'";
            }
        }
        if (obj.comments != null && !obj.comments.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        // partial_record is the last condition, so isFirst is not read again after this block and
        // the method moves on to running the query.
        if (obj.partial_record != null && !obj.partial_record.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // rawQuery prepares the whole statement here, so a bare WHERE or a missing table raises at
        // this point and nothing is read.
        try {
            c1 = db.rawQuery(sqlString, null);
        }
        catch (Exception ex){
            // c1 is still null whenever rawQuery threw, so in practice only the database is closed
            // before obj is cleared.
            if(c1 != null){
                c1.close();
            }
            db.close();
            // The cleared values match those of the no-match branch below, so a caller sees the
            // same empty shape whether the query failed or simply found nothing.
            obj.tenant_id = "";
            obj.staff_id = "";
            obj.checkin_id = "";
            obj.checkin_date = "";
            obj.checkin_time = "";
            obj.checkin_lng = 0;
            obj.checkin_lat = 0;
            obj.checkin_distance = 0;
            obj.checkout_time = "";
            obj.checkout_lng = 0;
            obj.checkout_lat = 0;
            obj.checkout_distance = 0;
            obj.ibeacon_device = "";
            obj.location_type = "";
            obj.location_id = "";
            obj.location_name = "";
            obj.location_address = "";
            obj.location_telephone = "";
            obj.location_postcode = "";
            obj.location_website = "";
            obj.location_lng = 0;
            obj.location_lat = 0;
            obj.comments = "";
            obj.timestamp = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.partial_record = "";
            return obj;
        }

        // Each pass overwrites every field of obj. Example: if rows with checkin_id a and b come
        // back in that order, obj ends holding b's values and a's are lost.
        if (c1.moveToFirst()) {
            do {
                // Setting the flag inside the loop means it becomes true only when at least one
                // row was read, which decides whether obj is cleared after the cursor closes.
                isResult = true;
                // Writing into the caller's object means any reference the caller already holds to
                // obj sees the row values after this call.
                obj.tenant_id = c1.getString(c1.getColumnIndex("tenant_id"));
                obj.staff_id = c1.getString(c1.getColumnIndex("staff_id"));
                obj.checkin_id = c1.getString(c1.getColumnIndex("checkin_id"));
                obj.checkin_date = c1.getString(c1.getColumnIndex("checkin_date"));
                obj.checkin_time = c1.getString(c1.getColumnIndex("checkin_time"));
                obj.checkin_lng = c1.getFloat(c1.getColumnIndex("checkin_lng"));
                obj.checkin_lat = c1.getFloat(c1.getColumnIndex("checkin_lat"));
                obj.checkin_distance = c1.getFloat(c1.getColumnIndex("checkin_distance"));
                obj.checkout_time = c1.getString(c1.getColumnIndex("checkout_time"));
                obj.checkout_lng = c1.getFloat(c1.getColumnIndex("checkout_lng"));
                obj.checkout_lat = c1.getFloat(c1.getColumnIndex("checkout_lat"));
                obj.checkout_distance = c1.getFloat(c1.getColumnIndex("checkout_distance"));
                obj.ibeacon_device = c1.getString(c1.getColumnIndex("ibeacon_device"));
                obj.location_type = c1.getString(c1.getColumnIndex("location_type"));
                obj.location_id = c1.getString(c1.getColumnIndex("location_id"));
                obj.location_name = c1.getString(c1.getColumnIndex("location_name"));
                obj.location_address = c1.getString(c1.getColumnIndex("location_address"));
                obj.location_telephone = c1.getString(c1.getColumnIndex("location_telephone"));
                obj.location_postcode = c1.getString(c1.getColumnIndex("location_postcode"));
                obj.location_website = c1.getString(c1.getColumnIndex("location_website"));
                obj.location_lng = c1.getFloat(c1.getColumnIndex("location_lng"));
                obj.location_lat = c1.getFloat(c1.getColumnIndex("location_lat"));
                obj.comments = c1.getString(c1.getColumnIndex("comments"));
                obj.timestamp = c1.getString(c1.getColumnIndex("timestamp"));
                obj.created_date = c1.getString(c1.getColumnIndex("created_date"));
                obj.created_by = c1.getString(c1.getColumnIndex("created_by"));
                obj.modified_date = c1.getString(c1.getColumnIndex("modified_date"));
                obj.modified_by = c1.getString(c1.getColumnIndex("modified_by"));
                obj.partial_record = c1.getString(c1.getColumnIndex("partial_record"));
            } while (c1.moveToNext());
        }

        // The cursor and database are closed before the clearing step, which only touches obj in
        // memory.
        c1.close();
        db.close();
        // When the filter matched nothing, the fields used as the filter are wiped too, so the
        // caller cannot reuse obj as the same filter after a miss.
        if(isResult == false)
        {
            obj.tenant_id = "";
            obj.staff_id = "";
            obj.checkin_id = "";
            obj.checkin_date = "";
            obj.checkin_time = "";
            obj.checkin_lng = 0;
            obj.checkin_lat = 0;
            obj.checkin_distance = 0;
            obj.checkout_time = "";
            obj.checkout_lng = 0;
            obj.checkout_lat = 0;
            obj.checkout_distance = 0;
            obj.ibeacon_device = "";
            obj.location_type = "";
            obj.location_id = "";
            obj.location_name = "";
            obj.location_address = "";
            obj.location_telephone = "";
            obj.location_postcode = "";
            obj.location_website = "";
            obj.location_lng = 0;
            obj.location_lat = 0;
            obj.comments = "";
            obj.timestamp = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Like getEntityByParameter but returns every match as a new list and may append ORDER BY; an
     * empty filter lists every row.
     */
    public ArrayList<etms_checkin> getEntitysByParameter(Context c, etms_checkin obj, ArrayList<HashMap> sortArray){
        // A fresh list is returned on every path, including the early return for a rejected sort,
        // so callers always get a non-null list.
        ArrayList<etms_checkin> array = new ArrayList<etms_checkin>();
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        // The WHERE clause is built exactly as in getEntityByParameter, with the same set-field
        // tests, quote doubling and first-or-AND rules.
        String sqlString = "SELECT tenant_id, staff_id, checkin_id, checkin_date, checkin_time, checkin_lng, checkin_lat, checkin_distance, checkout_time, checkout_lng, checkout_lat, checkout_distance, ibeacon_device, location_type, location_id, location_name, location_address, location_telephone, location_postcode, location_website, location_lng, location_lat, comments, timestamp, created_date, created_by, modified_date, modified_by, partial_record  FROM etms_checkin WHERE";
        Cursor c1 = null;
        boolean isFirst = true;

        // Example: a sample object with only checkin_date "d1" set yields WHERE checkin_date =
        // 'd1', and the query lists every row with that date.
        if (obj.tenant_id != null && !obj.tenant_id.equals("") && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.staff_id != null && !obj.staff_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_id != null && !obj.checkin_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_date != null && !obj.checkin_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_time != null && !obj.checkin_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
            }
        }
        // As in the single-row lookup, 0 means the coordinate is not filtered, and a set value
        // goes in as quoted float text that SQLite compares numerically.
        if (obj.checkin_lng !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lng = '" + obj.checkin_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_lng = '" + obj.checkin_lng + "'";
            }
        }
        if (obj.checkin_lat !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lat = '" + obj.checkin_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_lat = '" + obj.checkin_lat + "'";
            }
        }
        if (obj.checkin_distance!=0) {
            if (isFirst) {
                sqlString = sqlString + " checkin_distance = '" + obj.checkin_distance + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkin_distance = '" + obj.checkin_distance + "'";
            }
        }
        if (obj.checkout_time != null && !obj.checkout_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
            }
        }
        if (obj.checkout_lng !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lng = '" + obj.checkout_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_lng = '" + obj.checkout_lng + "'";
            }
        }
        if (obj.checkout_lat !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lat = '" + obj.checkout_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_lat = '" + obj.checkout_lat + "'";
            }
        }
        if (obj.checkout_distance !=0) {
            if (isFirst) {
                sqlString = sqlString + " checkout_distance = '" + obj.checkout_distance + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND checkout_distance = '" + obj.checkout_distance + "'";
            }
        }
        if (obj.ibeacon_device != null && !obj.ibeacon_device.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
            }
        }
        if (obj.location_type != null && !obj.location_type.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_type = '" + obj.location_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_type = '" + obj.location_type.replace("'", "''") + "'";
            }
        }
        if (obj.location_id != null && !obj.location_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null && !obj.location_name.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.location_address != null && !obj.location_address.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_address = '" + obj.location_address.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_address = '" + obj.location_address.replace("'", "''") + "'";
            }
        }
        if (obj.location_telephone != null && !obj.location_telephone.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
            }
        }
        if (obj.location_postcode != null && !obj.location_postcode.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.location_website != null && !obj.location_website.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_website = '" + obj.location_website.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_website = '" + obj.location_website.replace("'", "''") + "'";
            }
        }
        if (obj.location_lng!=0 ) {
            if (isFirst) {
                sqlString = sqlString + " location_lng = '" + obj.location_lng + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_lng = '" + obj.location_lng + "'";
            }
        }
        if (obj.location_lat != 0) {
            if (isFirst) {
                sqlString = sqlString + " location_lat = '" + obj.location_lat + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND location_lat = '" + obj.location_lat + "'";
            }
        }
        if (obj.comments != null && !obj.comments.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst) {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        // This is the final condition, so isFirst can be reused below for the ORDER BY list
        // without its value here mattering.
        if (obj.partial_record != null && !obj.partial_record.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // Without this step, a sample with no set field would leave a bare WHERE, rawQuery would
        // throw, and the catch would return an empty list. Adding the always-true condition 1=1
        // lets such a call fetch the whole table.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // sortArray is a list of maps from column name to direction. It is read only when non-null
        // and non-empty, so null or an empty list leaves the query unsorted. isFirst is reset so
        // the first sort key follows ORDER BY without a comma.
        if(sortArray != null  && sortArray.size() > 0){
            sqlString = sqlString + " ORDER BY";
            isFirst = true;

            for (int i = 0; i < sortArray.size(); i++) {
                // Each map may hold more than one entry. HashMap iteration order is not fixed, so
                // several keys in one map may come out in any order. One entry per map gives a
                // predictable sort order across the list.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while(iter.hasNext())
                {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null or empty direction falls back to DESC, so {checkin_date: ""} sorts
                    // newest-first by that column's text.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if((nsValue == null || nsValue.equals(""))){
                        nsValue = "DESC";
                    }
                    // Both the column name and the direction are appended to the SQL as given.
                    // They are therefore checked first: the name must match a known column
                    // ignoring case, and the direction must be ASC or DESC ignoring case. Any
                    // failure closes the database and returns the still-empty list without running
                    // the query. Example: {foo: "ASC"} or {checkin_date: "UP"} both return no
                    // rows.
                    if(!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC"))){
                        db.close();
                        return array;
                    }

                    // The last-map branch and the other branch append the same text. The first
                    // pair goes after ORDER BY with a space, and every later pair after a comma.
                    // Example: [{checkin_date: ""}, {location_name: "asc"}] yields ORDER BY
                    // checkin_date DESC, location_name asc, and SQLite accepts the lower-case
                    // direction.
                    if(i == sortArray.size()-1){
                        if(isFirst == true){
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(isFirst == false){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else{
                        if(isFirst == true){
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(isFirst == false){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        try {
            // A statement that still fails to prepare, for example because the table is missing,
            // drops into the catch and yields an empty list, the same result as a query with no
            // matches.
            c1 = db.rawQuery(sqlString, null);
        }
        catch (Exception ex){
            if(c1 != null){
                c1.close();
            }
            db.close();
            return array;
        }

        // Rows are mapped into new objects in cursor order, which is the ORDER BY order when sort
        // keys were given and unspecified otherwise.
        if (c1.moveToFirst()) {
            do {
                etms_checkin listObj = new etms_checkin();
                listObj.tenant_id = c1.getString(c1.getColumnIndex("tenant_id"));
                listObj.staff_id = c1.getString(c1.getColumnIndex("staff_id"));
                listObj.checkin_id = c1.getString(c1.getColumnIndex("checkin_id"));
                listObj.checkin_date = c1.getString(c1.getColumnIndex("checkin_date"));
                listObj.checkin_time = c1.getString(c1.getColumnIndex("checkin_time"));
                listObj.checkin_lng = c1.getFloat(c1.getColumnIndex("checkin_lng"));
                listObj.checkin_lat = c1.getFloat(c1.getColumnIndex("checkin_lat"));
                listObj.checkin_distance = c1.getFloat(c1.getColumnIndex("checkin_distance"));
                listObj.checkout_time = c1.getString(c1.getColumnIndex("checkout_time"));
                listObj.checkout_lng = c1.getFloat(c1.getColumnIndex("checkout_lng"));
                listObj.checkout_lat = c1.getFloat(c1.getColumnIndex("checkout_lat"));
                listObj.checkout_distance = c1.getFloat(c1.getColumnIndex("checkout_distance"));
                listObj.ibeacon_device = c1.getString(c1.getColumnIndex("ibeacon_device"));
                listObj.location_type = c1.getString(c1.getColumnIndex("location_type"));
                listObj.location_id = c1.getString(c1.getColumnIndex("location_id"));
                listObj.location_name = c1.getString(c1.getColumnIndex("location_name"));
                listObj.location_address = c1.getString(c1.getColumnIndex("location_address"));
                listObj.location_telephone = c1.getString(c1.getColumnIndex("location_telephone"));
                listObj.location_postcode = c1.getString(c1.getColumnIndex("location_postcode"));
                listObj.location_website = c1.getString(c1.getColumnIndex("location_website"));
                listObj.location_lng = c1.getFloat(c1.getColumnIndex("location_lng"));
                listObj.location_lat = c1.getFloat(c1.getColumnIndex("location_lat"));
                listObj.comments = c1.getString(c1.getColumnIndex("comments"));
                listObj.timestamp = c1.getString(c1.getColumnIndex("timestamp"));
                listObj.created_date = c1.getString(c1.getColumnIndex("created_date"));
                listObj.created_by = c1.getString(c1.getColumnIndex("created_by"));
                listObj.modified_date = c1.getString(c1.getColumnIndex("modified_date"));
                listObj.modified_by = c1.getString(c1.getColumnIndex("modified_by"));
                listObj.partial_record = c1.getString(c1.getColumnIndex("partial_record"));

                array.add(listObj);
            } while (c1.moveToNext());
        }

        // The cursor is closed before the database on the normal path; the early-return paths
        // above never opened a cursor.
        c1.close();
        db.close();
        return array;
    }

    /**
     * Returns true only when name equals one of the 29 table columns ignoring case, so
     * CHECKIN_DATE passes and is appended as written, which SQLite resolves because column names
     * are case-insensitive. The list must be kept in step with the CREATE statement, or a new
     * column cannot be used for sorting.
     */
    private boolean isSortColumn(String name) {
        String[] columns = {"tenant_id", "staff_id", "checkin_id", "checkin_date", "checkin_time", "checkin_lng", "checkin_lat", "checkin_distance", "checkout_time", "checkout_lng", "checkout_lat", "checkout_distance", "ibeacon_device", "location_type", "location_id", "location_name", "location_address", "location_telephone", "location_postcode", "location_website", "location_lng", "location_lat", "comments", "timestamp", "created_date", "created_by", "modified_date", "modified_by", "partial_record"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds, but does not run, an INSERT OR REPLACE statement for obj. As a side effect, every
     * null string field on the caller's object is replaced with "", so the object has no null
     * strings once this returns. Because checkin_id is the primary key, a row with the same
     * checkin_id is removed and written whole. There is no partial update, and every record with
     * an empty checkin_id lands in one shared row.
     */
    public String getSaveSql(etms_checkin obj) {

        // Null strings become "" so the NOT NULL columns accept the row and the later replace
        // calls in the VALUES list do not meet a null.
        if(obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if(obj.staff_id == null){
            obj.staff_id = "";
        }
        if(obj.checkin_id == null){
            obj.checkin_id = "";
        }
        if(obj.checkin_date == null){
            obj.checkin_date = "";
        }
        if(obj.checkin_time == null){
            obj.checkin_time = "";
        }
        if(obj.checkin_lng == 0){
            obj.checkin_lng = 0;
        }
        if(obj.checkin_lat == 0){
            obj.checkin_lat = 0;
        }
        if(obj.checkin_distance == 0){
            obj.checkin_distance = 0;
        }
        if(obj.checkout_time == null){
            obj.checkout_time = "";
        }
        if(obj.checkout_lng == 0){
            obj.checkout_lng = 0;
        }
        if(obj.checkout_lat == 0){
            obj.checkout_lat = 0;
        }
        if(obj.checkout_distance == 0){
            obj.checkout_distance = 0;
        }
        if(obj.ibeacon_device == null){
            obj.ibeacon_device = "";
        }
        if(obj.location_type == null){
            obj.location_type = "";
        }
        if(obj.location_id == null){
            obj.location_id = "";
        }
        if(obj.location_name == null){
            obj.location_name = "";
        }
        if(obj.location_address == null){
            obj.location_address = "";
        }
        if(obj.location_telephone == null){
            obj.location_telephone = "";
        }
        if(obj.location_postcode == null){
            obj.location_postcode = "";
        }
        if(obj.location_website == null){
            obj.location_website = "";
        }
        if(obj.location_lng == 0){
            obj.location_lng = 0;
        }
        if(obj.location_lat == 0){
            obj.location_lat = 0;
        }
        if(obj.comments == null){
            obj.comments = "";
        }
        if(obj.timestamp == null){
            obj.timestamp = "";
        }
        if(obj.created_date == null){
            obj.created_date = "";
        }
        if(obj.created_by == null){
            obj.created_by = "";
        }
        if(obj.modified_date == null){
            obj.modified_date = "";
        }
        if(obj.modified_by == null){
            obj.modified_by = "";
        }
        if(obj.partial_record == null){
            obj.partial_record = "";
        }

        // Column names are bracket-quoted, and every value, numbers included, is written as a
        // quoted literal with single quotes doubled. Example: location_lng 1.5f becomes '1.5',
        // which the integer column affinity stores as the real 1.5, and a name x'y becomes 'x''y'.
        String sqlString = "INSERT OR REPLACE INTO etms_checkin( [tenant_id], " +
        "[staff_id], [checkin_id], [checkin_date], [checkin_time], [checkin_lng], [checkin_lat], " +
        "[checkin_distance], [checkout_time], [checkout_lng], [checkout_lat], " +
        "[checkout_distance], [ibeacon_device], [location_type], [location_id], [location_name], " +
        "[location_address], [location_telephone], [location_postcode], [location_website], " +
        "[location_lng], [location_lat], [comments], [timestamp], [created_date], [created_by], " +
        "[modified_date], [modified_by], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.staff_id.replace("'", "''") + "','" + obj.checkin_id.replace("'", "''") + "','" + obj.checkin_date.replace("'", "''") + "','" + obj.checkin_time.replace("'", "''") + "','" + obj.checkin_lng + "','" + obj.checkin_lat + "','" + obj.checkin_distance + "','" + obj.checkout_time.replace("'", "''") + "','" + obj.checkout_lng + "','" + obj.checkout_lat + "','" + obj.checkout_distance + "','" + obj.ibeacon_device.replace("'", "''") + "','" + obj.location_type.replace("'", "''") + "','" + obj.location_id.replace("'", "''") + "','" + obj.location_name.replace("'", "''") + "','" + obj.location_address.replace("'", "''") + "','" + obj.location_telephone.replace("'", "''") + "','" + obj.location_postcode.replace("'", "''") + "','" + obj.location_website.replace("'", "''") + "','" + obj.location_lng + "','" + obj.location_lat + "','" + obj.comments.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";

        // Returning the text rather than executing it leaves the choice of database and timing to
        // the caller; saveEntity is the path that runs it.
        return sqlString;
    }

    /**
     * Writes obj through getSaveSql and returns true when execSQL succeeds, or false on any
     * exception, such as a missing table. Since getSaveSql has already replaced nulls with "", the
     * NOT NULL constraints do not reject a record for null strings. The caller's object is left
     * with those empty strings.
     */
    public Boolean saveEntity(Context c, etms_checkin obj){
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        String sqlString = getSaveSql(obj);

        try {
            // INSERT OR REPLACE overwrites an existing row with the same checkin_id instead of
            // failing, so calling this twice with one object leaves a single row.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }

    /**
     * Removes every row but keeps the table, so saveEntity can be called again without running
     * initDataTable. Returns false only if execSQL throws, for example when the table does not
     * exist.
     */
    public Boolean deleteAllEntitys(Context c)
    {
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        String sqlString = "DELETE FROM etms_checkin";
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows that match every set field of obj, using the same set-field rules as the
     * lookups. With no field set, the statement ends in a bare WHERE, execSQL throws, and the
     * method returns false without deleting anything; deleteAllEntitys is the call that clears the
     * table. A true result means the statement ran, not that any row matched.
     */
    public Boolean deleteEntitys(Context c, etms_checkin obj)
    {
        DBHelper dbcon = new DBHelper(c);
        SQLiteDatabase db = dbcon.getReadableDatabase();
        // Unlike getEntitysByParameter, no 1=1 is appended here, so an empty filter never reaches
        // the table.
        String sqlString = "DELETE FROM etms_checkin WHERE";
        Boolean isFirst  = true;

        // Example: a sample with only checkin_id "c1" set produces DELETE FROM etms_checkin WHERE
        // checkin_id = 'c1', which removes at most one row because checkin_id is the primary key.
        if (obj.tenant_id != null  && !obj.tenant_id.equals("") && isFirst) {
            sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.staff_id != null  && !obj.staff_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_id != null  && !obj.checkin_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_date != null  && !obj.checkin_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_date = '" + obj.checkin_date.replace("'", "''") + "'";
            }
        }
        if (obj.checkin_time != null  && !obj.checkin_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_time = '" + obj.checkin_time.replace("'", "''") + "'";
            }
        }
        // Zero coordinates and distances are ignored, so a sample whose only non-empty field is a
        // 0 coordinate counts as an empty filter and the delete fails as described above.
        if (obj.checkin_lng !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lng = '" + obj.checkin_lng + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_lng = '" + obj.checkin_lng + "'";
            }
        }
        if (obj.checkin_lat !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_lat = '" + obj.checkin_lat + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_lat = '" + obj.checkin_lat + "'";
            }
        }
        if (obj.checkin_distance!=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkin_distance = '" + obj.checkin_distance + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkin_distance = '" + obj.checkin_distance + "'";
            }
        }
        if (obj.checkout_time != null  && !obj.checkout_time.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkout_time = '" + obj.checkout_time.replace("'", "''") + "'";
            }
        }
        if (obj.checkout_lng !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lng = '" + obj.checkout_lng + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkout_lng = '" + obj.checkout_lng + "'";
            }
        }
        if (obj.checkout_lat !=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkout_lat = '" + obj.checkout_lat + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkout_lat = '" + obj.checkout_lat + "'";
            }
        }
        if (obj.checkout_distance!=0 ) {
            if (isFirst) {
                sqlString = sqlString + " checkout_distance = '" + obj.checkout_distance + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND checkout_distance = '" + obj.checkout_distance + "'";
            }
        }
        if (obj.ibeacon_device != null  && !obj.ibeacon_device.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND ibeacon_device = '" + obj.ibeacon_device.replace("'", "''") + "'";
            }
        }
        if (obj.location_type != null  && !obj.location_type.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_type = '" + obj.location_type.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_type = '" + obj.location_type.replace("'", "''") + "'";
            }
        }
        if (obj.location_id != null  && !obj.location_id.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null  && !obj.location_name.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.location_address != null  && !obj.location_address.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_address = '" + obj.location_address.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_address = '" + obj.location_address.replace("'", "''") + "'";
            }
        }
        if (obj.location_telephone != null  && !obj.location_telephone.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_telephone = '" + obj.location_telephone.replace("'", "''") + "'";
            }
        }
        if (obj.location_postcode != null  && !obj.location_postcode.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_postcode = '" + obj.location_postcode.replace("'", "''") + "'";
            }
        }
        if (obj.location_website != null  && !obj.location_website.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " location_website = '" + obj.location_website.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_website = '" + obj.location_website.replace("'", "''") + "'";
            }
        }
        if (obj.location_lng!=0) {
            if (isFirst) {
                sqlString = sqlString + " location_lng = '" + obj.location_lng + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_lng = '" + obj.location_lng + "'";
            }
        }
        if (obj.location_lat !=0) {
            if (isFirst) {
                sqlString = sqlString + " location_lat = '" + obj.location_lat + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND location_lat = '" + obj.location_lat + "'";
            }
        }
        if (obj.comments != null  && !obj.comments.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null  && !obj.timestamp.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null  && !obj.created_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null  && !obj.created_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null  && !obj.modified_date.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null  && !obj.modified_by.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        // Unlike the lookups, this last block also clears isFirst, though nothing reads it
        // afterwards.
        if (obj.partial_record != null  && !obj.partial_record.equals("")) {
            if (isFirst) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else if( !isFirst) {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        try {
            // execSQL reports no affected-row count, so success and a filter that matched no rows
            // look the same to the caller.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }
}
