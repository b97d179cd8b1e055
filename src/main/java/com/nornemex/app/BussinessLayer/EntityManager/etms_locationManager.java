/*
 * Stores and reads location records in the local SQLite table etms_location. Each method except
 * getSaveSql and isSortColumn opens its own database through DBHelper, runs one statement and
 * closes the database before returning. initDataTable creates the table and has to run before the
 * other methods; otherwise their statements throw, and they fall back to an empty list, false or a
 * reset object. Reads copy each row into an etms_location object column by column, while filtered
 * reads and deletes build an AND-joined WHERE clause from whichever fields of a sample object are
 * set. Writes go through getSaveSql, whose INSERT OR REPLACE text saveEntity executes.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_location;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so calls share only the database file. SQL text is built by string
 * concatenation, with single quotes in text values doubled so they stay inside their quoted
 * literal. A failure caught around rawQuery or execSQL is reported through the return value rather
 * than thrown to the caller.
 */
public class etms_locationManager
{
    /**
     * Creates the table with twenty NOT NULL columns and location_id as primary key. Because of IF
     * NOT EXISTS, a second call does nothing and still returns true, and a table that already
     * exists keeps its old layout, so a column added to this statement never reaches an existing
     * database. Returns false only when execSQL throws.
     */
    public  Boolean initDataTable(Context context)
    {
        // init db
        DBHelper dbHelper = new DBHelper(context);
        // The helper and its handle are created fresh on every call and closed below, so nothing
        // is cached between calls.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // sql
        String sqlString =  "" +
                            "CREATE TABLE IF NOT EXISTS etms_location ("+
                            "tenant_id text NOT NULL,"+
                            "location_id text NOT NULL,"+
                            "location_name text NOT NULL,"+
                            "address text NOT NULL,"+
                            "postcode text NOT NULL,"+
                            "telephone text NOT NULL,"+
                            "website text NOT NULL,"+
                            "lng integer NOT NULL,"+
                            "lat integer NOT NULL,"+
                            "zoom integer NOT NULL,"+
                            "status text NOT NULL,"+
                            "created_date text NOT NULL,"+
                            "created_by text NOT NULL,"+
                            "modified_date text NOT NULL,"+
                            "modified_by text NOT NULL,"+
                            "timestamp text NOT NULL,"+
                            "photo_id text NOT NULL,"+
                            "reference_obj text NOT NULL,"+
                            "reference_id text NOT NULL,"+
                            "partial_record text NOT NULL"+
                            ", PRIMARY KEY( location_id )" +
                            ")";

        // execSQL
        Boolean isResult = false;
        try
        {
            // Any exception from execSQL is caught here and turned into a false result instead of
            // reaching the caller.
            db.execSQL(sqlString);
            isResult = true;
        }
        catch (Exception e)
        {
            isResult = false;
        }

        // close and return
        db.close();
        // The database is closed on both the success and the failure path before the flag is
        // returned.
        return isResult;
    }

    /**
     * Returns every row of the table in whatever order SQLite yields them, since the query has no
     * ORDER BY. An empty table or a failed query gives an empty list, never null.
     */
    public  ArrayList<etms_location> getEntitys(Context context)
    {
        // ArrayList<etms_location>
        ArrayList<etms_location> array = new ArrayList<etms_location>();

        // init db
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // query sql
        String sqlString = "SELECT tenant_id, location_id, location_name, address, postcode, telephone, website, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, reference_obj, reference_id, partial_record  FROM etms_location";

        // query data
        boolean isResult = false;
        // cursor stays null if rawQuery throws, and the catch block then closes the database and
        // returns the still-empty list without touching the cursor.
        Cursor cursor = null;
        try
        {
            // Any exception from rawQuery, such as one raised when the table has not been created
            // yet, sends control to the catch block.
            cursor = db.rawQuery(sqlString, null);
            isResult = true;
        }
        catch (Exception e)
        {
            if (isResult)
                cursor.close();
            db.close();
            return array;
        }

        // read all data and save to array
        if (cursor.moveToFirst())
        {
            // moveToFirst returns false for an empty result, so this do-while runs only when at
            // least one row exists, and moveToNext ends it after the last row.
            do
            {
                // etms_location
                etms_location listObj = new etms_location();
                // Columns are looked up by name rather than position, so the order of the SELECT
                // list does not matter as long as every name read here appears in it.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                listObj.location_name = cursor.getString(cursor.getColumnIndex("location_name"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                listObj.website = cursor.getString(cursor.getColumnIndex("website"));
                // lng, lat and zoom are read with getFloat, so an integer 12 stored in the column
                // comes back as 12.0f.
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // add listObj
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }

        // Both the cursor and the database are closed before returning, and the list holds only
        // the values already read, so it stays usable afterwards.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Looks up one location by example. Every non-empty string field and every non-zero numeric
     * field of obj becomes an equality test, joined with AND, and the matching row's values are
     * written back into that same obj, which is then returned. If several rows match, each is
     * copied in turn and the last one read wins. If none match or the query fails, every field of
     * obj is reset to an empty string or 0.
     */
    public  etms_location getEntityByParameter(Context context, etms_location obj)
    {
        // ArrayList<etms_location>
        ArrayList<etms_location> array = new ArrayList<etms_location>();

        // init db
        DBHelper dbHelper = new DBHelper(context);
        // The handle is closed on each return path below, the early failure return included.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // query sql
        String sqlString = "SELECT tenant_id, location_id, location_name, address, postcode, telephone, website, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, reference_obj, reference_id, partial_record  FROM etms_location WHERE";
        // isFirst decides whether the next clause is written bare right after WHERE or prefixed
        // with AND; it turns false once the first clause has been appended.
        Boolean isFirst = true;
        Boolean isResult = true;
        // tenant_id is tested before any other field, so when it is set it is always the first
        // clause and needs no AND. Example: tenant_id "t1" and location_name "O'Hara" give WHERE
        // tenant_id = 't1' AND location_name = 'O''Hara', with the quote doubled by replace.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // location_id is the primary key, so a filter that includes it matches at most one row.
        if (obj.location_id != null && !obj.location_id.isEmpty())
        {
            // primary key
            if (isFirst)
            {
                // first
                sqlString += " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null && !obj.location_name.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if (obj.postcode != null && !obj.postcode.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if (obj.telephone != null && !obj.telephone.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if (obj.website != null && !obj.website.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        // Numeric filters treat 0 as not set, so a location stored with lng, lat or zoom of
        // exactly 0 cannot be selected by that value. The float is written through string
        // concatenation, so 1.5f becomes the quoted literal '1.5'.
        if (obj.lng != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        // partial_record is the last field checked, so no later clause reads isFirst after it.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // query data
        isResult = false;
        Cursor cursor = null;
        try
        {
            // Any exception from rawQuery sends control to the catch block, which resets obj and
            // returns it.
            cursor = db.rawQuery(sqlString, null);
            isResult = true;
        }
        catch (Exception e)
        {
            if (isResult)
                cursor.close();
            db.close();

            // create property return default value
            obj.tenant_id = "";
            obj.location_id = "";
            obj.location_name = "";
            obj.address = "";
            obj.postcode = "";
            obj.telephone = "";
            obj.website = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.zoom = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.partial_record = "";

            // On a failed query the caller gets back the same obj it passed in, with its filter
            // values replaced by the empty defaults, so a failure looks the same as finding no
            // match.
            return obj;
        }

        // read the matching rows into obj
        isResult = false;
        // isResult is reused as a found flag. It is cleared here and set inside the loop, so it
        // ends true only when the cursor yielded at least one row.
        if (cursor.moveToFirst())
        {
            // Each matching row overwrites all twenty fields of obj. With several matches only the
            // last row read survives, and a filter on the primary key location_id keeps this to
            // one row.
            do
            {
                isResult = true;

                // etms_location
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                obj.location_name = cursor.getString(cursor.getColumnIndex("location_name"));
                obj.address = cursor.getString(cursor.getColumnIndex("address"));
                obj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                obj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                obj.website = cursor.getString(cursor.getColumnIndex("website"));
                // As in getEntitys, the numeric columns are read as float.
                obj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                obj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                obj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            }
            while (cursor.moveToNext());
        }

        // close db
        cursor.close();
        db.close();

        // Without a matching row obj still holds the caller's filter values, so they are cleared
        // here. Callers can tell a miss from a hit by these defaults, for example by an empty
        // location_id, as long as stored rows never hold an empty one.
        if (isResult == false)
        {
            // create property return default value
            obj.tenant_id = "";
            obj.location_id = "";
            obj.location_name = "";
            obj.address = "";
            obj.postcode = "";
            obj.telephone = "";
            obj.website = "";
            obj.lng = 0;
            obj.lat = 0;
            obj.zoom = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.partial_record = "";
        }

        // The returned reference is obj itself, not a new object, so the caller's own variable
        // already holds the result.
        return obj;
    }

    /**
     * Returns all rows matching the set fields of obj as a new list, optionally sorted by
     * sortArray; obj itself is only read here. Each sortArray element maps a column name to ASC or
     * DESC, and the maps are applied in list order. A failed query returns an empty list.
     */
    public  ArrayList<etms_location> getEntitysByParameter(Context context, etms_location obj, ArrayList<HashMap> sortArray)
    {
        // ArrayList<etms_location>
        ArrayList<etms_location> array = new ArrayList<etms_location>();

        // init db
        DBHelper dbHelper = new DBHelper(context);
        // Like the other methods, this one owns its handle and closes it on both the failure and
        // the success return.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // query sql
        String sqlString = "SELECT tenant_id, location_id, location_name, address, postcode, telephone, website, lng, lat, zoom, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, reference_obj, reference_id, partial_record  FROM etms_location WHERE";
        // The filter is built exactly as in getEntityByParameter: each set field adds one equality
        // clause, the first bare and the rest joined with AND.
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.location_id != null && !obj.location_id.isEmpty())
        {
            // primary key
            if (isFirst)
            {
                // first
                sqlString += " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null && !obj.location_name.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if (obj.postcode != null && !obj.postcode.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if (obj.telephone != null && !obj.telephone.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if (obj.website != null && !obj.website.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        // A zero lng, lat or zoom adds no clause here either, so those fields cannot select rows
        // stored at 0.
        if (obj.lng != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no field of obj is set, nothing follows WHERE, so the always-true 1=1 is appended
        // to keep the statement valid and return every row. Example: a blank obj gives ... FROM
        // etms_location WHERE 1=1.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        // sortArray
        if (sortArray != null && sortArray.size() > 0)
        {
            // orderString collects the ORDER BY items, each already preceded by a space or a
            // comma.
            String orderString = "";

            // isFirst is reused for the sort list, where it now means that no ORDER BY item has
            // been written yet.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++)
            {
                // get the new dictionary object
                HashMap<String, String> dictionary = sortArray.get(i);
                // A single map may carry several entries. HashMap iteration has no defined order,
                // so items from one map can come out in any order, while the order between maps
                // follows the list.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    // Keys and values are read through toString, so non-String objects in the raw
                    // HashMap are accepted; a null key throws a NullPointerException here.
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    // A missing or empty direction defaults to DESC, so {"timestamp": ""} yields
                    // timestamp DESC.
                    if (nsValue == null || nsValue.isEmpty())
                        nsValue = "DESC";

                    // Only the twenty table column names are accepted as keys, compared without
                    // regard to case, and any other key is dropped. An accepted key is appended
                    // with the caller's spelling, for example Location_Name, which SQLite matches
                    // because column names are case-insensitive.
                    if (!isSortColumn(nsKey))
                        continue;
                    // The direction is normalised to upper case, and anything other than asc or
                    // desc in any case drops the entry instead of failing the query. Example:
                    // "Asc" becomes ASC, while "up" is skipped.
                    if (nsValue.equalsIgnoreCase("ASC"))
                        nsValue = "ASC";
                    else if (nsValue.equalsIgnoreCase("DESC"))
                        nsValue = "DESC";
                    else
                        continue;

                    // Both branches append the item the same way: a leading space for the first
                    // item and a comma for later ones.
                    if (i == sortArray.size() - 1)
                    {
                        if (isFirst)
                        {
                            // first
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            // append
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if (isFirst)
                        {
                            // first
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            // append
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }

            // ORDER BY is added only when at least one entry survived the checks. Example:
            // [{"location_name":"asc"}, {"zoom":null}, {"other":"ASC"}] gives ORDER BY
            // location_name ASC, zoom DESC, with the third entry dropped.
            if (!isFirst)
                sqlString += " ORDER BY" + orderString;
        }

        // query data
        boolean isResult = false;
        Cursor cursor = null;
        try
        {
            // Any exception from rawQuery sends control to the catch block, which closes the
            // database and returns the empty list.
            cursor = db.rawQuery(sqlString, null);
            isResult = true;
        }
        catch (Exception e)
        {
            if (isResult)
                cursor.close();
            db.close();
            return array;
        }

        // read all data and save to array
        if (cursor.moveToFirst())
        {
            // Rows are mapped field by field exactly as in getEntitys, one new object per row.
            do
            {
                // etms_location
                etms_location listObj = new etms_location();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.location_id = cursor.getString(cursor.getColumnIndex("location_id"));
                listObj.location_name = cursor.getString(cursor.getColumnIndex("location_name"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                listObj.website = cursor.getString(cursor.getColumnIndex("website"));
                listObj.lng = cursor.getFloat(cursor.getColumnIndex("lng"));
                listObj.lat = cursor.getFloat(cursor.getColumnIndex("lat"));
                listObj.zoom = cursor.getFloat(cursor.getColumnIndex("zoom"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                // add listObj
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }

        // The cursor and database are closed before the filled list is returned.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Checks a sort key against the fixed list of the table's twenty column names, ignoring case;
     * a null name matches nothing and gives false.
     */
    private static boolean isSortColumn(String name)
    {
        // This list has to be kept in step with the CREATE TABLE statement and the SELECT lists,
        // or a new column cannot be used for sorting.
        String[] columns = { "tenant_id", "location_id", "location_name", "address", "postcode", "telephone", "website", "lng", "lat", "zoom", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "photo_id", "reference_obj", "reference_id", "partial_record" };
        for (String column : columns)
        {
            if (column.equalsIgnoreCase(name))
                return true;
        }
        return false;
    }

    /**
     * Returns the statement text without touching the database; saveEntity is the caller shown
     * here that executes it. Because location_id is the primary key, saving an object whose
     * location_id already exists replaces that whole row. Fields left unset are then stored as
     * empty strings or 0, not kept from the old row.
     */
    public  String getSaveSql(etms_location obj)
    {
        // check data and init ''
        if (obj.tenant_id == null) obj.tenant_id = "";
        // Null strings are replaced with empty strings on the caller's own object, because every
        // column is NOT NULL and the replace calls in the statement would throw on null. After
        // this call obj holds "" wherever it held null.
        if (obj.location_id == null) obj.location_id = "";
        if (obj.location_name == null) obj.location_name = "";
        if (obj.address == null) obj.address = "";
        if (obj.postcode == null) obj.postcode = "";
        if (obj.telephone == null) obj.telephone = "";
        if (obj.website == null) obj.website = "";
        if (obj.lng == 0) obj.lng = 0;
        if (obj.lat == 0) obj.lat = 0;
        if (obj.zoom == 0) obj.zoom = 0;
        if (obj.status == null) obj.status = "";
        if (obj.created_date == null) obj.created_date = "";
        if (obj.created_by == null) obj.created_by = "";
        if (obj.modified_date == null) obj.modified_date = "";
        if (obj.modified_by == null) obj.modified_by = "";
        if (obj.timestamp == null) obj.timestamp = "";
        if (obj.photo_id == null) obj.photo_id = "";
        if (obj.reference_obj == null) obj.reference_obj = "";
        if (obj.reference_id == null) obj.reference_id = "";
        if (obj.partial_record == null) obj.partial_record = "";

        // sql
        String sqlString = "";
        // Every value is written as a quoted literal with single quotes doubled, so an address
        // O'Hara Street is stored as 'O''Hara Street'. The float fields use their default string
        // form, so lng 1.5f becomes '1.5'. Square brackets around column names are an identifier
        // quoting that SQLite accepts.
        sqlString = "INSERT OR REPLACE INTO etms_location( [tenant_id], [location_id], [location_name], [address], [postcode], [telephone], [website], [lng], [lat], [zoom], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [reference_obj], [reference_id], [partial_record] ) VALUES ('"+ obj.tenant_id.replace("'", "''")+"','"+ obj.location_id.replace("'", "''")+"','"+ obj.location_name.replace("'", "''")+"','"+ obj.address.replace("'", "''")+"','"+ obj.postcode.replace("'", "''")+"','"+ obj.telephone.replace("'", "''")+"','"+ obj.website.replace("'", "''")+"','"+ obj.lng+"','"+ obj.lat+"','"+ obj.zoom+"','"+ obj.status.replace("'", "''")+"','"+ obj.created_date.replace("'", "''")+"','"+ obj.created_by.replace("'", "''")+"','"+ obj.modified_date.replace("'", "''")+"','"+ obj.modified_by.replace("'", "''")+"','"+ obj.timestamp.replace("'", "''")+"','"+ obj.photo_id.replace("'", "''")+"','"+ obj.reference_obj.replace("'", "''")+"','"+ obj.reference_id.replace("'", "''")+"','"+ obj.partial_record.replace("'", "''")+"')";

        return sqlString;
    }

    /**
     * Saves obj using the statement from getSaveSql and returns true when it ran and false when
     * execSQL threw. obj is changed along the way, since getSaveSql turns its null strings into
     * empty ones.
     */
    public  Boolean saveEntity(Context context, etms_location obj)
    {
        // init db
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // sql
        String sqlString = "";
        // getSaveSql needs no database handle, so the text is built only after the handle is open,
        // and any error from it surfaces at execSQL.
        sqlString = getSaveSql(obj);

        // execSQL
        Boolean isResult = false;
        try
        {
            // INSERT OR REPLACE settles a duplicate location_id by replacing the row, so a
            // duplicate key is not an error here. Other SQLite errors are caught and give false.
            db.execSQL(sqlString);
            isResult = true;
        }
        catch (Exception e)
        {
            isResult = false;
        }

        // close and return
        db.close();
        // The database is closed whether or not the save succeeded.
        return isResult;
    }

    /**
     * Removes every row but keeps the table, so initDataTable need not run again before the next
     * save. Returns false only if execSQL throws, for example when the table does not exist.
     */
    public  Boolean deleteAllEntitys(Context context)
    {
        // init db
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // sql
        String sqlString = "DELETE FROM etms_location";

        // execSQL
        Boolean isResult = false;
        try
        {
            // execSQL reports no row count, so true means only that the statement ran, even on an
            // already empty table.
            db.execSQL(sqlString);
            isResult = true;
        }
        catch (Exception e)
        {
            isResult = false;
        }

        // close and return
        db.close();
        // The handle is closed before the flag is returned on either path.
        return isResult;
    }

    /**
     * Deletes every row matching the set fields of obj, using the same rules as the filtered
     * reads: non-empty strings and non-zero numbers, all joined with AND. A result of true means
     * the statement ran, not that any row was removed, since execSQL reports no row count.
     */
    public  Boolean deleteEntitys(Context context, etms_location obj)
    {
        // init db
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // sql
        String sqlString = "DELETE FROM etms_location WHERE";
        // isFirst plays the same role as in the read methods: the first clause follows WHERE
        // directly and later ones get AND.
        Boolean isFirst = true;

        // tenant_id alone as the filter deletes all locations of that tenant, and adding
        // location_id narrows it to at most one row.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.location_id != null && !obj.location_id.isEmpty())
        {
            // primary key
            if (isFirst)
            {
                // first
                sqlString += " location_id = '" + obj.location_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_id = '" + obj.location_id.replace("'", "''") + "'";
            }
        }
        if (obj.location_name != null && !obj.location_name.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " location_name = '" + obj.location_name.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND location_name = '" + obj.location_name.replace("'", "''") + "'";
            }
        }
        if (obj.address != null && !obj.address.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if (obj.postcode != null && !obj.postcode.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if (obj.telephone != null && !obj.telephone.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if (obj.website != null && !obj.website.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        // A zero lng, lat or zoom adds no clause, so deleting rows stored at 0 needs another set
        // field to identify them.
        if (obj.lng != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lng = '" + obj.lng + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lng = '" + obj.lng + "'";
            }
        }
        if (obj.lat != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " lat = '" + obj.lat + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND lat = '" + obj.lat + "'";
            }
        }
        if (obj.zoom != 0)
        {
            if (isFirst)
            {
                // first
                sqlString += " zoom = '" + obj.zoom + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND zoom = '" + obj.zoom + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.photo_id != null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        // Unlike the read methods, this last clause also clears isFirst, which has no effect
        // because nothing is appended after it.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                // first
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                // append
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // execSQL
        Boolean isResult = false;
        try
        {
            // Any exception from execSQL is turned into a false return rather than thrown.
            db.execSQL(sqlString);
            isResult = true;
        }
        catch (Exception e)
        {
            isResult = false;
        }

        // close and return
        db.close();
        // The database is closed whether or not the delete succeeded.
        return isResult;
    }
}
