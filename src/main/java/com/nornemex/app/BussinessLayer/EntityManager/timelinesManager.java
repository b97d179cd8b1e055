/*
 * Stores and reads timeline rows in a local SQLite table named timelines, mapping each row to and
 * from a timelines object whose ten string fields match the ten text columns. Each public method
 * builds its own DBHelper, opens the database, runs one statement and closes the database before
 * returning, so no connection or other state is kept on the manager between calls. initDataTable
 * creates the table, and the other methods read, write or delete rows in it. The query and delete
 * methods build a WHERE clause from whichever object fields are non-null and non-empty, joined by
 * AND, with single quotes doubled inside values. Saving goes through getSaveSql, which produces an
 * INSERT OR REPLACE keyed on timeline_id, post_id and tenant_user.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/*
 Data Manager.
 */
public class timelinesManager
{
    /**
     * Column names accepted in sort specifications. ORDER BY names cannot be escaped the way
     * quoted values are, so only a key matching one of these entries is written into the ORDER BY
     * text.
     */
    private static final String[] SORT_COLUMNS = { "timeline_id", "post_id", "tenant_user", "contents", "timestamp", "status", "partial_record", "store_id", "author", "isrelay" };

    /**
     * Compares ignoring case, so "TIMESTAMP" or "Timestamp" passes. The caller then appends the
     * key as it was given, not the spelling listed here.
     */
    private static boolean isSortColumn( String name )
    {
        for (String column : SORT_COLUMNS)
        {
            if (column.equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ASC or DESC, in any case. Anything else, such as "descending", makes the caller
     * skip that sort entry.
     */
    private static boolean isSortDirection( String direction )
    {
        return "ASC".equalsIgnoreCase(direction) || "DESC".equalsIgnoreCase(direction);
    }

    /*
     To initialize data table. [timelines]
     */
    public Boolean  initDataTable( Context context )
    {
        // Returns true only when the CREATE statement ran without an exception, which includes the
        // case where the table already existed.
        Boolean result = false;

        // A new helper and database handle are made on every call, and this one is closed on both
        // the success and failure paths below.
        DBHelper dBHelper = new DBHelper(context);
        SQLiteDatabase db = dBHelper.getReadableDatabase();

        try
        {
            // Every column is text NOT NULL, and the primary key is the triple (timeline_id,
            // post_id, tenant_user). That key is what lets getSaveSql's INSERT OR REPLACE
            // overwrite a row sharing those three values. IF NOT EXISTS lets repeated calls
            // succeed without touching existing rows.
            String sqlString = "CREATE TABLE IF NOT EXISTS timelines (timeline_id text NOT NULL,post_id text NOT NULL,tenant_user text NOT NULL,contents text NOT NULL,timestamp text NOT NULL,status text NOT NULL,partial_record text NOT NULL,store_id text NOT NULL,author text NOT NULL,isrelay text NOT NULL, PRIMARY KEY( timeline_id, post_id, tenant_user ))";
            db.execSQL(sqlString);
            db.close();
            result = true;
        }
        catch (Exception exception)
        {
            // Any failure is reported as false rather than thrown, and the database is still
            // closed on this path.
            db.close();
            result = false;
        }

        return result;
    }

    /*
     To get all data from [timelines] table.
     */
    public ArrayList<timelines>  getEntitys( Context context )
    {
        // Stays empty if the query fails or the table has no rows, so callers get an empty list
        // rather than null in both cases.
        ArrayList<timelines> array = new ArrayList<timelines>();

        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        Cursor cursor = null;

        try
        {
            String sqlString = "SELECT timeline_id, post_id, tenant_user, contents, timestamp, status, partial_record, store_id, author, isrelay  FROM timelines";
            // No selection arguments are passed, because the statement is fixed text with nothing
            // to bind.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception exception)
        {
            // If rawQuery throws, cursor is still null here, so this check only guards the close.
            // The empty list is then returned.
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst returns false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst())
        {
            do {
                // A fresh object is made for each row and filled column by column through
                // getColumnIndex. The mapping therefore goes by name and does not depend on column
                // order in the SELECT.
                timelines listObj = new timelines();


                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));

                listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));

                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));

                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));

                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                listObj.status = cursor.getString(cursor.getColumnIndex("status"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));

                listObj.author = cursor.getString(cursor.getColumnIndex("author"));

                listObj.isrelay = cursor.getString(cursor.getColumnIndex("isrelay"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }

        // Both are closed only after all rows are copied out, because the cursor reads through the
        // open database.
        cursor.close();
        db.close();

        return array;
    }

    /*
     To get all data from [timelines] table by entity.
     */
    public timelines  getEntityByParameter( Context context, timelines obj )
    {
        ArrayList<timelines> array = new ArrayList<timelines>();
        Boolean isResult = false;
        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        // The WHERE clause is appended to piece by piece. Each non-null, non-empty field of obj
        // adds one equality test: the first has no leading AND, and the rest are joined with AND.
        String sqlString = "SELECT timeline_id, post_id, tenant_user, contents, timestamp, status, partial_record, store_id, author, isrelay  FROM timelines WHERE";

        // Records whether a condition has been written yet, which chooses between " field = ..."
        // and " AND field = ...".
        Boolean isFirst = true;

        if( obj.timeline_id != null && !obj.timeline_id.isEmpty() && isFirst)
        {
            // Single quotes in the value are doubled so that it stays one SQL string literal. For
            // example, a timeline_id of it's becomes 'it''s'.
            sqlString += (" timeline_id = '" + obj.timeline_id.replace("'","''") + "'");
            isFirst = false;
        }

        if( obj.post_id != null && !obj.post_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" post_id = '" + obj.post_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                // Example: with timeline_id "t1" and post_id "p9" set and all other fields empty,
                // the query ends in WHERE timeline_id = 't1' AND post_id = 'p9'.
                sqlString += (" AND post_id = '" + obj.post_id.replace("'","''") + "'");
            }
        }

        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" contents = '" + obj.contents.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND contents = '" + obj.contents.replace("'","''") + "'");
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
            }
        }

        if( obj.status != null && !obj.status.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" status = '" + obj.status.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND status = '" + obj.status.replace("'","''") + "'");
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
            }
        }

        if( obj.store_id != null && !obj.store_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" store_id = '" + obj.store_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND store_id = '" + obj.store_id.replace("'","''") + "'");
            }
        }

        if( obj.author != null && !obj.author.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" author = '" + obj.author.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND author = '" + obj.author.replace("'","''") + "'");
            }
        }

        if( obj.isrelay != null && !obj.isrelay.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" isrelay = '" + obj.isrelay.replace("'","''") + "'");
            }
            else if( ! isFirst )
            {
                sqlString += (" AND isrelay = '" + obj.isrelay.replace("'","''") + "'");
            }
        }

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception exception)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();


            // On a query failure the object passed in is blanked and returned, so callers see
            // all-empty fields rather than an exception. The same blanking is used below to mark
            // that nothing was found.
            obj.timeline_id = "";
            obj.post_id = "";
            obj.tenant_user = "";
            obj.contents = "";
            obj.timestamp = "";
            obj.status = "";
            obj.partial_record = "";
            obj.store_id = "";
            obj.author = "";
            obj.isrelay = "";

            return obj;
        }

        // Results are written straight into obj. When several rows match, each one overwrites the
        // previous, so obj ends up holding the last row the cursor yields.
        if (cursor.moveToFirst())
        {
            do {
                isResult  = true;

                obj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));

                obj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));

                obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));

                obj.contents = cursor.getString(cursor.getColumnIndex("contents"));

                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                obj.status = cursor.getString(cursor.getColumnIndex("status"));

                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));

                obj.author = cursor.getString(cursor.getColumnIndex("author"));

                obj.isrelay = cursor.getString(cursor.getColumnIndex("isrelay"));

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // No row matched, so every field is set to an empty string. A caller can test an
        // identifying field such as timeline_id for emptiness to detect absence, but the filter
        // values given on input are lost.
        if( isResult != true)
        {
            obj.timeline_id = "";
            obj.post_id = "";
            obj.tenant_user = "";
            obj.contents = "";
            obj.timestamp = "";
            obj.status = "";
            obj.partial_record = "";
            obj.store_id = "";
            obj.author = "";
            obj.isrelay = "";
        }

        // The same instance passed in is returned, and it has been changed on every path through
        // this method.
        return obj;
    }

    /*
     To get all data from [timelines] table by entity.
     */
    public ArrayList<timelines>  getEntitysByParameter( Context context, timelines obj, ArrayList<HashMap> sortArray )
    {
        ArrayList<timelines> array = new ArrayList<timelines>();

        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        // Filter building here is the same as in getEntityByParameter: non-empty fields become
        // AND-joined equality tests with single quotes doubled.
        String sqlString = "SELECT timeline_id, post_id, tenant_user, contents, timestamp, status, partial_record, store_id, author, isrelay  FROM timelines WHERE";

        Boolean isFirst = true;

        if( obj.timeline_id != null && !obj.timeline_id.isEmpty() && isFirst)
        {
            sqlString += (" timeline_id = '" + obj.timeline_id.replace("'","''") + "'");
            isFirst = false;
        }

        if( obj.post_id != null && !obj.post_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" post_id = '" + obj.post_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND post_id = '" + obj.post_id.replace("'","''") + "'");
            }
        }

        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" contents = '" + obj.contents.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND contents = '" + obj.contents.replace("'","''") + "'");
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
            }
        }

        if( obj.status != null && !obj.status.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" status = '" + obj.status.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND status = '" + obj.status.replace("'","''") + "'");
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
            }
        }

        if( obj.store_id != null && !obj.store_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" store_id = '" + obj.store_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND store_id = '" + obj.store_id.replace("'","''") + "'");
            }
        }

        if( obj.author != null && !obj.author.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" author = '" + obj.author.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND author = '" + obj.author.replace("'","''") + "'");
            }
        }

        if( obj.isrelay != null && !obj.isrelay.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" isrelay = '" + obj.isrelay.replace("'","''") + "'");
            }
            else if( ! isFirst )
            {
                sqlString += (" AND isrelay = '" + obj.isrelay.replace("'","''") + "'");
            }
        }
        // With no usable filter field, the text still ends in " WHERE". Appending " 1=1" gives it
        // a condition that is always true, so every row is returned.
        if( sqlString.endsWith(" WHERE") ) sqlString += " 1=1";

        // Each map in sortArray holds column-to-direction entries. Maps are read in list order,
        // but entries within one map follow the HashMap's own unspecified order, so putting one
        // entry per map gives a fixed sort order.
        if( sortArray != null && sortArray.size() > 0)
        {
            String orderString = "";

            // isFirst is reused here to choose between a leading space for the first sort term and
            // a comma for each later one.
            isFirst = true;

            for( int i = 0; i < sortArray.size(); i ++)
            {
                HashMap<String, String> dictionary = sortArray.get(i);

                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = ( Map.Entry)iter.next();
                    String nsKey = entry.getKey().toString().trim();
                    // Keys and values are converted with toString and trimmed, so " author "
                    // matches author. A null value stays null until the default below is applied.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();

                    if( nsValue == null || nsValue.length() == 0)
                    {
                        // A missing or blank direction defaults to descending.
                        nsValue = "DESC";
                    }

                    // Unknown columns or directions are dropped silently instead of failing the
                    // query, and the other entries still apply.
                    if( !isSortColumn(nsKey) || !isSortDirection(nsValue) )
                    {
                        continue;
                    }

                    if (isFirst)
                    {
                        // Example: [{timestamp: ""}, {author: "asc"}] builds " timestamp DESC,
                        // author asc", which is appended as " ORDER BY timestamp DESC, author
                        // asc".
                        orderString += (" " + nsKey + " " + nsValue);
                        isFirst = false;
                    }
                    else if (!isFirst)
                    {
                        orderString += (", " + nsKey + " " + nsValue);
                    }
                }
            }

            // If every entry was rejected, no ORDER BY is added and SQLite returns the rows in no
            // guaranteed order.
            if( orderString.length() > 0 )
            {
                sqlString += (" ORDER BY" + orderString);
            }
        }

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception exception)
        {
            if (cursor != null)
            {
                cursor.close();
            }
            db.close();

            // A failing query yields an empty list, which looks the same to the caller as a query
            // with no matches.
            return array;
        }

        if (cursor.moveToFirst())
        {
            do {
                // Rows are copied into new objects the same way as in getEntitys, one object per
                // row, in the order the query returns them.
                timelines listObj = new timelines();


                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));

                listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));

                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));

                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));

                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                listObj.status = cursor.getString(cursor.getColumnIndex("status"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));

                listObj.author = cursor.getString(cursor.getColumnIndex("author"));

                listObj.isrelay = cursor.getString(cursor.getColumnIndex("isrelay"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }


        cursor.close();
        db.close();

        return array;
    }

    /*
     To get the save sql for a entity.
     */
    public String  getSaveSql( timelines obj )
    {
        // Null fields are replaced with empty strings on the passed object itself. This keeps
        // replace() below from throwing on null and gives the NOT NULL columns a value.
        if( obj.timeline_id == null )
        {
            obj.timeline_id = "";
        }

        if( obj.post_id == null )
        {
            obj.post_id = "";
        }

        if( obj.tenant_user == null )
        {
            obj.tenant_user = "";
        }

        if( obj.contents == null )
        {
            obj.contents = "";
        }

        if( obj.timestamp == null )
        {
            obj.timestamp = "";
        }

        if( obj.status == null )
        {
            obj.status = "";
        }

        if( obj.partial_record == null )
        {
            obj.partial_record = "";
        }

        if( obj.store_id == null )
        {
            obj.store_id = "";
        }

        if( obj.author == null )
        {
            obj.author = "";
        }

        if( obj.isrelay == null )
        {
            obj.isrelay = "";
        }

        // INSERT OR REPLACE removes any existing row with the same timeline_id, post_id and
        // tenant_user before inserting, so saving an existing key rewrites all ten columns. Column
        // names sit in square brackets, which is SQLite identifier quoting, and every value has
        // its single quotes doubled.
        String sqlString = "INSERT OR REPLACE INTO timelines( [timeline_id], [post_id],"
                + " [tenant_user], [contents], [timestamp], [status], [partial_record],"
                + " [store_id], [author], [isrelay] ) VALUES ('" + obj.timeline_id.replace("'","''")
                + "','" + obj.post_id.replace("'","''") + "','" + obj.tenant_user.replace("'","''")
                + "'," + "'" + obj.contents.replace("'","''") + "','" + obj.timestamp.replace("'","''")
                + "','" + obj.status.replace("'","''") + "'," + "'" + obj.partial_record.replace("'","''")
                + "','" + obj.store_id.replace("'","''") + "','" + obj.author.replace("'","''") + "','"
                + obj.isrelay.replace("'","''") + "')";


        // Nothing is executed here; saveEntity runs this text.
        return sqlString;
    }

    /*
     To save data into [timelines] table.
     */
    public Boolean  saveEntity( Context context, timelines obj )
    {
        // True means the statement ran without an exception. Inserting a new row and replacing one
        // with an existing key both return true.
        Boolean result = false;

        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        // getSaveSql also fills the null fields of obj with empty strings, and the caller's object
        // keeps that change after this method returns.
        String sqlString = this.getSaveSql( obj );

        try
        {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception exception)
        {
            db.close();
            result = false;
        }

        return result;
    }

    /*
     To delete all data from [timelines] table.
     */
    public Boolean  deleteAllEntitys( Context context )
    {
        Boolean result = false;

        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        // Removes every row but keeps the table itself, so initDataTable does not have to run
        // again before new saves.
        String sqlString = "DELETE FROM timelines";

        try
        {
            db.execSQL(sqlString);
            db.close();
            result = true;
        }
        catch (Exception exception)
        {
            db.close();
            result = false;
        }

        return result;
    }

    /*
     To delete data items from [timelines] table.
     */
    public Boolean  deleteEntitys( Context context, timelines obj )
    {
        Boolean result = false;

        DBHelper bHelper = new DBHelper(context);
        SQLiteDatabase db = bHelper.getReadableDatabase();

        // Conditions are built exactly as in the query methods, so only rows equal on every
        // non-empty field of obj are removed. For example, setting only status to "old" deletes
        // every row whose status is old, across all keys.
        String sqlString = "DELETE FROM timelines WHERE";

        Boolean isFirst = true;

        if( obj.timeline_id != null && !obj.timeline_id.isEmpty() && isFirst)
        {
            sqlString += (" timeline_id = '" + obj.timeline_id.replace("'","''") + "'");
            isFirst = false;
        }

        if( obj.post_id != null && !obj.post_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" post_id = '" + obj.post_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND post_id = '" + obj.post_id.replace("'","''") + "'");
            }
        }

        if( obj.tenant_user != null && !obj.tenant_user.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND tenant_user = '" + obj.tenant_user.replace("'","''") + "'");
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" contents = '" + obj.contents.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND contents = '" + obj.contents.replace("'","''") + "'");
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" timestamp = '" + obj.timestamp.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND timestamp = '" + obj.timestamp.replace("'","''") + "'");
            }
        }

        if( obj.status != null && !obj.status.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" status = '" + obj.status.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND status = '" + obj.status.replace("'","''") + "'");
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" partial_record = '" + obj.partial_record.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND partial_record = '" + obj.partial_record.replace("'","''") + "'");
            }
        }

        if( obj.store_id != null && !obj.store_id.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" store_id = '" + obj.store_id.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND store_id = '" + obj.store_id.replace("'","''") + "'");
            }
        }

        if( obj.author != null && !obj.author.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" author = '" + obj.author.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND author = '" + obj.author.replace("'","''") + "'");
            }
        }

        if( obj.isrelay != null && !obj.isrelay.isEmpty())
        {
            if( isFirst )
            {
                sqlString += (" isrelay = '" + obj.isrelay.replace("'","''") + "'");
                isFirst = false;
            }
            else if( ! isFirst )
            {
                sqlString += (" AND isrelay = '" + obj.isrelay.replace("'","''") + "'");
            }
        }

        // result reports only whether the statement ran. execSQL returns no row count, so a delete
        // that matched zero rows still returns true.
        try
        {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception exception)
        {
            db.close();
            result = false;
        }

        return result;
    }
}
