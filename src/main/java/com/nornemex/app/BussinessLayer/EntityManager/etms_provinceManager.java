/*
 * Stores and queries province records in one local SQLite table through an Android DBHelper. Each
 * public method opens its own database from the given Context, runs one SQL statement built as a
 * string, and closes the database before returning, so no connection or cursor is shared between
 * calls. initDataTable has to run before the other methods can find the etms_province table. The
 * two filtered lookups and the filtered delete turn an etms_province into a WHERE clause: each
 * non-null, non-empty string and each nonzero float becomes an equality test, and the tests are
 * joined by AND. saveEntity writes a whole record with the INSERT OR REPLACE text from getSaveSql,
 * and errors thrown by execSQL or rawQuery come back as false, an empty list or a blanked object
 * rather than as exceptions.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_province;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so one instance can serve any number of calls; all state lives in the database
 * reached through DBHelper.
 */
public class etms_provinceManager {

    /**
     * Creates the province table if it is absent and returns true when execSQL raises nothing, so
     * calling it again on an existing table also returns true.
     */
    public Boolean initDataTable(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        // A fresh helper and database are opened for each call and closed on both the success path
        // and the failure path below, so the caller never holds a connection.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is NOT NULL, which is why getSaveSql turns null strings into empty strings
        // before inserting. The primary key is province_id alone, so two rows with the same
        // province_id but different tenant_id values cannot both be stored.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_province (tenant_id text NOT NULL,province_id text NOT NULL,province_name text NOT NULL,region_id text NOT NULL,lng integer NOT NULL,lat integer NOT NULL,zoom integer NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( province_id ))";
        Boolean isSuccess=false;
        try {
            // execSQL runs a single statement and returns nothing, so success is inferred only
            // from the absence of an exception.
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch (Exception ex){
            db.close();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Reads every row of the table into new etms_province objects, with no filter or ordering.
     * Returns an empty list both when the table is empty and when the query throws, for example
     * because the table has not been created yet.
     */
    public ArrayList<etms_province> getEntitys(Context context) {

        ArrayList<etms_province> array = new ArrayList<etms_province>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, province_id, province_name, region_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_province";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            // If rawQuery throws, the method closes the database and returns the list while it is
            // still empty.
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty; otherwise the do-while visits each row once.
        if (cursor.moveToFirst()) {
            do {
                etms_province listObj = new etms_province();
                // Columns are looked up by name on every row, so the mapping does not depend on
                // the order of the SELECT list. The NOT NULL schema means the string fields read
                // here are never null.
                listObj.tenant_id=(cursor.getString(cursor.getColumnIndex("tenant_id")));
                listObj.province_id=(cursor.getString(cursor.getColumnIndex("province_id")));
                listObj.province_name=(cursor.getString(cursor.getColumnIndex("province_name")));
                listObj.region_id=(cursor.getString(cursor.getColumnIndex("region_id")));
                // getFloat reads the numeric column as a float, so a stored 106.5 comes back as
                // 106.5f.
                listObj.lng=(cursor.getFloat(cursor.getColumnIndex("lng")));
                listObj.lat=(cursor.getFloat(cursor.getColumnIndex("lat")));
                listObj.zoom=(cursor.getFloat(cursor.getColumnIndex("zoom")));
                listObj.status=(cursor.getString(cursor.getColumnIndex("status")));
                listObj.created_date=(cursor.getString(cursor.getColumnIndex("created_date")));
                listObj.created_by=(cursor.getString(cursor.getColumnIndex("created_by")));
                listObj.modified_date=(cursor.getString(cursor.getColumnIndex("modified_date")));
                listObj.modified_by=(cursor.getString(cursor.getColumnIndex("modified_by")));
                listObj.timestamp=(cursor.getString(cursor.getColumnIndex("timestamp")));
                listObj.partial_record=(cursor.getString(cursor.getColumnIndex("partial_record")));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, and both are closed before the list is
        // returned; the returned objects hold copied values and do not depend on either.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Finds one province that matches the filled-in fields of obj, copies its columns back into
     * obj, and returns that same instance rather than a new object. When nothing matches or the
     * query fails, every string field of obj is set to "" and every number to 0, so a caller
     * detects a miss by finding empty fields such as an empty province_id.
     */
    public etms_province getEntityByParameter(Context context, etms_province obj) {

        ArrayList<etms_province> array = new ArrayList<etms_province>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The text ends at WHERE, so at least one criterion has to be appended below; with none,
        // rawQuery throws and obj comes back blanked.
        String sqlString = "SELECT tenant_id, province_id, province_name, region_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_province WHERE";
        // boo stays true until the first criterion is written, and decides whether each later
        // criterion gets an AND prefix.
        Boolean boo = true;
        Boolean isResult = false;

        // tenant_id is checked first, so when it is present it is always the first criterion and
        // needs no AND branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (boo) {
                // Doubling each single quote is how an SQL string literal carries a quote: a value
                // d'Ivoire is written as 'd''Ivoire'.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                boo = false;
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (boo) {
                sqlString += " province_id = '" +obj.province_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                // Example: with tenant_id "T1" and province_id "P7" set, the text so far reads
                // "... WHERE tenant_id = 'T1' AND province_id = 'P7'".
                sqlString += " AND province_id = '" +obj.province_id.replace("'", "''")+ "'";
            }
        }
        if (obj.province_name != null && !obj.province_name.isEmpty()) {
            if (boo) {
                sqlString += " province_name = '" +obj.province_name.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND province_name = '" +obj.province_name.replace("'", "''")+ "'";
            }
        }
        if (obj.region_id != null && !obj.region_id.isEmpty()) {
            if (boo) {
                sqlString += " region_id = '" +obj.region_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND region_id = '" +obj.region_id.replace("'", "''")+ "'";
            }
        }
        // A value of exactly 0 means the field is not a criterion, so a province at longitude 0
        // cannot be matched on lng. The float goes inside quotes: lng 106.5f gives " lng = 'T'"
        // style text, here " lng = '106.5'", and SQLite applies the column's numeric affinity to
        // that literal before comparing.
        if (obj.lng != 0) {
            if (boo) {
                sqlString += " lng = '" +obj.lng+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lng = '" +obj.lng+ "'";
            }
        }
        // lat follows the same rule as lng: 0 is skipped, and any other value is written as a
        // quoted literal.
        if (obj.lat != 0) {
            if (boo) {
                sqlString += " lat = '" +obj.lat+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lat = '" +obj.lat+ "'";
            }
        }
        // zoom also follows the zero-means-absent rule, so zoom level 0 cannot be used as a
        // filter.
        if (obj.zoom != 0) {
            if (boo) {
                sqlString += " zoom = '" +obj.zoom+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND zoom = '" +obj.zoom+ "'";
            }
        }
        // String criteria are compared with =, which in SQLite is case-sensitive by default, so
        // "active" does not match "Active".
        if (obj.status != null && !obj.status.isEmpty()) {
            if (boo) {
                sqlString += " status = '" +obj.status.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND status = '" +obj.status.replace("'", "''")+ "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (boo) {
                sqlString += " created_date = '" +obj.created_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_date = '" +obj.created_date.replace("'", "''")+ "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (boo) {
                sqlString += " created_by = '" +obj.created_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_by = '" +obj.created_by.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (boo) {
                sqlString += " modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (boo) {
                sqlString += " modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (boo) {
                sqlString += " timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (boo) {
                sqlString += " partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
            }
        }
        Cursor cursor = null;
        try {
            // rawQuery only prepares the statement and returns a cursor; rows are read later
            // through moveToFirst and moveToNext.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // The catch path blanks obj in the same way as the no-match path, so to the caller a
            // failed query looks the same as a miss.
            obj.tenant_id ="";
            obj.province_id ="";
            obj.province_name ="";
            obj.region_id ="";
            obj.lng =0;
            obj.lat =0;
            obj.zoom =0;
            obj.status ="";
            obj.created_date ="";
            obj.created_by ="";
            obj.modified_date ="";
            obj.modified_by ="";
            obj.timestamp ="";
            obj.partial_record ="";
            return obj;
        }
        // When several rows match, each pass overwrites obj, so obj ends up holding the last row
        // the cursor returns. With province_id set, at most one row can match because it is the
        // primary key.
        if (cursor.moveToFirst()) {
            do {
                // isResult records that at least one row was copied; it is the only signal that
                // separates a hit from the blanked miss below.
                isResult = true;
                obj.tenant_id =(cursor.getString(cursor.getColumnIndex("tenant_id")));
                obj.province_id =(cursor.getString(cursor.getColumnIndex("province_id")));
                obj.province_name =(cursor.getString(cursor.getColumnIndex("province_name")));
                obj.region_id =(cursor.getString(cursor.getColumnIndex("region_id")));
                obj.lng =(cursor.getFloat(cursor.getColumnIndex("lng")));
                obj.lat =(cursor.getFloat(cursor.getColumnIndex("lat")));
                obj.zoom =(cursor.getFloat(cursor.getColumnIndex("zoom")));
                obj.status =(cursor.getString(cursor.getColumnIndex("status")));
                obj.created_date =(cursor.getString(cursor.getColumnIndex("created_date")));
                obj.created_by =(cursor.getString(cursor.getColumnIndex("created_by")));
                obj.modified_date =(cursor.getString(cursor.getColumnIndex("modified_date")));
                obj.modified_by =(cursor.getString(cursor.getColumnIndex("modified_by")));
                obj.timestamp =(cursor.getString(cursor.getColumnIndex("timestamp")));
                obj.partial_record =(cursor.getString(cursor.getColumnIndex("partial_record")));

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        if(isResult){
            return obj;
        }
        // Clears the filter values the caller put in obj, so a miss is never mistaken for a found
        // record that happens to equal the filter.
        obj.tenant_id ="";
        obj.province_id ="";
        obj.province_name ="";
        obj.region_id ="";
        obj.lng =0;
        obj.lat =0;
        obj.zoom =0;
        obj.status ="";
        obj.created_date ="";
        obj.created_by ="";
        obj.modified_date ="";
        obj.modified_by ="";
        obj.timestamp ="";
        obj.partial_record ="";
        return obj;
    }

    /**
     * Returns each province that matches the filled-in fields of obj as a new object and leaves
     * obj unchanged. When sortArray is non-empty, the rows are ordered by it; each map in
     * sortArray pairs a column name with a direction string.
     */
    public ArrayList<etms_province> getEntitysByParameter(Context context, etms_province obj ,ArrayList<HashMap> sortArray) {

        ArrayList<etms_province> array = new ArrayList<etms_province>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, province_id, province_name, region_id, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_province WHERE";
        Boolean boo = true;
        // Builds the same criteria as getEntityByParameter, with the same rules for empty strings,
        // zero numbers and quote doubling.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (boo) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                boo = false;
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (boo) {
                sqlString += " province_id = '" +obj.province_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND province_id = '" +obj.province_id.replace("'", "''")+ "'";
            }
        }
        if (obj.province_name != null && !obj.province_name.isEmpty()) {
            if (boo) {
                sqlString += " province_name = '" +obj.province_name.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND province_name = '" +obj.province_name.replace("'", "''")+ "'";
            }
        }
        if (obj.region_id != null && !obj.region_id.isEmpty()) {
            if (boo) {
                sqlString += " region_id = '" +obj.region_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND region_id = '" +obj.region_id.replace("'", "''")+ "'";
            }
        }
        if (obj.lng != 0) {
            if (boo) {
                sqlString += " lng = '" +obj.lng+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lng = '" +obj.lng+ "'";
            }
        }
        if (obj.lat != 0) {
            if (boo) {
                sqlString += " lat = '" +obj.lat+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lat = '" +obj.lat+ "'";
            }
        }
        if (obj.zoom != 0) {
            if (boo) {
                sqlString += " zoom = '" +obj.zoom+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND zoom = '" +obj.zoom+ "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (boo) {
                sqlString += " status = '" +obj.status.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND status = '" +obj.status.replace("'", "''")+ "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (boo) {
                sqlString += " created_date = '" +obj.created_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_date = '" +obj.created_date.replace("'", "''")+ "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (boo) {
                sqlString += " created_by = '" +obj.created_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_by = '" +obj.created_by.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (boo) {
                sqlString += " modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (boo) {
                sqlString += " modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (boo) {
                sqlString += " timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (boo) {
                sqlString += " partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
            }
        }
        // When no criterion was added, " 1=1" completes the open WHERE so the statement still
        // parses and every row is returned.
        if (boo) sqlString += " 1=1";
        // Builds the ORDER BY list. Maps are taken in list order, and the entries within one map
        // in that map's own iteration order, which for a HashMap is not insertion order.
        if (sortArray !=null && sortArray.size() >0) {
            sqlString += " ORDER BY";
            // boo is reused here to mark the first sort term, which gets no leading comma.
            boo = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    // Keys and directions are appended as raw text without quoting, so they must
                    // be column names and ASC or DESC exactly as SQL expects them.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // An absent or empty direction defaults to DESC. Example: [{province_name:
                    // "ASC"}, {zoom: ""}] yields " ORDER BY province_name ASC, zoom DESC".
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    if (i == (sortArray.size()-1)) {
                        if (boo) {
                            sqlString += " " + nsKey + " " + nsValue;
                            boo = false;
                        } else if (!boo) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (boo) {
                            sqlString += " " + nsKey + " " + nsValue;
                            boo = false;
                        } else if (!boo) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        // A failed query returns an empty list.
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // Uses the same row mapping as getEntitys and creates one new object per row, in the order
        // the query returns them.
        if (cursor.moveToFirst()) {
            do {
                etms_province listObj = new etms_province();
                listObj.tenant_id=(cursor.getString(cursor.getColumnIndex("tenant_id")));
                listObj.province_id=(cursor.getString(cursor.getColumnIndex("province_id")));
                listObj.province_name=(cursor.getString(cursor.getColumnIndex("province_name")));
                listObj.region_id=(cursor.getString(cursor.getColumnIndex("region_id")));
                listObj.lng=(cursor.getFloat(cursor.getColumnIndex("lng")));
                listObj.lat=(cursor.getFloat(cursor.getColumnIndex("lat")));
                listObj.zoom=(cursor.getFloat(cursor.getColumnIndex("zoom")));
                listObj.status=(cursor.getString(cursor.getColumnIndex("status")));
                listObj.created_date=(cursor.getString(cursor.getColumnIndex("created_date")));
                listObj.created_by=(cursor.getString(cursor.getColumnIndex("created_by")));
                listObj.modified_date=(cursor.getString(cursor.getColumnIndex("modified_date")));
                listObj.modified_by=(cursor.getString(cursor.getColumnIndex("modified_by")));
                listObj.timestamp=(cursor.getString(cursor.getColumnIndex("timestamp")));
                listObj.partial_record=(cursor.getString(cursor.getColumnIndex("partial_record")));
                array.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds the INSERT OR REPLACE statement for one record without executing it; saveEntity is
     * what runs it. It changes obj: any null string field is replaced by "" in the caller's own
     * object.
     */
    public String getSaveSql(etms_province obj) {

        // Null strings have to become "" here because the replace calls in the return statement
        // would throw NullPointerException on null, and because every column is NOT NULL.
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.province_id == null) {
            obj.province_id = "";
        }
        if (obj.province_name == null) {
            obj.province_name = "";
        }
        if (obj.region_id == null) {
            obj.region_id = "";
        }
        if (obj.lng == 0) {
            obj.lng = 0;
        }
        if (obj.lat == 0) {
            obj.lat = 0;
        }
        if (obj.zoom == 0) {
            obj.zoom = 0;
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
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }
        // Because province_id is the primary key, OR REPLACE removes any existing row with the
        // same province_id and inserts this one, so saving an existing province updates it in
        // place. Each value is a quoted literal with its quotes doubled, and numbers use the
        // float's string form, so lat 10.75f becomes '10.75'.
        return "INSERT OR REPLACE INTO etms_province( [tenant_id], [province_id], [province_name], [region_id], [lng], [lat], [zoom], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('"+obj.tenant_id.replace("'","''")+"','"+obj.province_id.replace("'","''")+"','"+obj.province_name.replace("'","''")+"','"+obj.region_id.replace("'","''")+"','"+obj.lng+"','"+obj.lat+"','"+obj.zoom+"','"+obj.status.replace("'","''")+"','"+obj.created_date.replace("'","''")+"','"+obj.created_by.replace("'","''")+"','"+obj.modified_date.replace("'","''")+"','"+obj.modified_by.replace("'","''")+"','"+obj.timestamp.replace("'","''")+"','"+obj.partial_record.replace("'","''")+"')";
    }

    /**
     * Returns true when the statement runs without an exception, whether it inserted a new row or
     * replaced an existing one. Afterwards, the null string fields of obj remain "" because
     * getSaveSql has already changed them.
     */
    public Boolean saveEntity(Context context, etms_province obj) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement is built before anything runs, so an obj of null throws here, outside the
        // try block, and is not reported as false.
        String sqlString = getSaveSql(obj);
        Boolean isSuccess=false;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch (Exception ex){
            db.close();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so saving again does not need another initDataTable
     * call. True only means that execSQL raised nothing.
     */
    public Boolean deleteAllEntitys(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_province";
        Boolean isSuccess=false;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch (Exception ex){
            db.close();
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes each row that matches all filled-in fields of obj, using the same criterion rules as
     * the lookups: empty strings and zero numbers are ignored.
     */
    public Boolean deleteEntitys(Context context, etms_province obj) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // With no criterion set, the statement ends at WHERE, execSQL throws, and the method
        // returns false without deleting anything; deleteAllEntitys is the way to clear the table.
        String sqlString = "DELETE FROM etms_province WHERE";
        Boolean boo = true;
        // The criteria are built exactly as in getEntityByParameter, so a filter object that finds
        // a row there deletes that same row here.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (boo) {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                boo = false;
            }
        }
        if (obj.province_id != null && !obj.province_id.isEmpty()) {
            if (boo) {
                sqlString += " province_id = '" +obj.province_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND province_id = '" +obj.province_id.replace("'", "''")+ "'";
            }
        }
        if (obj.province_name != null && !obj.province_name.isEmpty()) {
            if (boo) {
                sqlString += " province_name = '" +obj.province_name.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND province_name = '" +obj.province_name.replace("'", "''")+ "'";
            }
        }
        if (obj.region_id != null && !obj.region_id.isEmpty()) {
            if (boo) {
                sqlString += " region_id = '" +obj.region_id.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND region_id = '" +obj.region_id.replace("'", "''")+ "'";
            }
        }
        if (obj.lng != 0) {
            if (boo) {
                sqlString += " lng = '" +obj.lng+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lng = '" +obj.lng+ "'";
            }
        }
        if (obj.lat != 0) {
            if (boo) {
                sqlString += " lat = '" +obj.lat+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND lat = '" +obj.lat+ "'";
            }
        }
        if (obj.zoom != 0) {
            if (boo) {
                sqlString += " zoom = '" +obj.zoom+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND zoom = '" +obj.zoom+ "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (boo) {
                sqlString += " status = '" +obj.status.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND status = '" +obj.status.replace("'", "''")+ "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (boo) {
                sqlString += " created_date = '" +obj.created_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_date = '" +obj.created_date.replace("'", "''")+ "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (boo) {
                sqlString += " created_by = '" +obj.created_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND created_by = '" +obj.created_by.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (boo) {
                sqlString += " modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_date = '" +obj.modified_date.replace("'", "''")+ "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (boo) {
                sqlString += " modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND modified_by = '" +obj.modified_by.replace("'", "''")+ "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (boo) {
                sqlString += " timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND timestamp = '" +obj.timestamp.replace("'", "''")+ "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (boo) {
                sqlString += " partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
                boo = false;
            } else if (!boo) {
                sqlString += " AND partial_record = '" +obj.partial_record.replace("'", "''")+ "'";
            }
        }
        // True only means the statement ran; it is also true when no row matched and nothing was
        // deleted.
        Boolean isSuccess=false;
        try {
            db.execSQL(sqlString);
            db.close();
            isSuccess = true;
        }
        catch (Exception ex){
            db.close();
            isSuccess = false;
        }

        return isSuccess;
    }

}
