/*
 * Stores and reads library_file_course records in a local SQLite table with one row per key_id,
 * through a DBHelper that every public method opens afresh and closes before it returns, so
 * instances keep no state between calls. initDataTable creates the table and must run first; until
 * then the query methods fall into their exception paths and return an empty list or a blanked
 * object, and the writers return false. Reads and deletes build a WHERE clause from whichever
 * fields of a probe object are set, getEntitysByParameter can add a checked ORDER BY, and
 * saveEntity executes the upsert text produced by getSaveSql. Exceptions from executing a
 * statement are caught and reported as false, an empty list or emptied fields.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_file_course;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields; every method takes the Context it needs to reach the database, so one instance
 * can be shared or a new one made per call.
 */
public class library_file_courseManager
{
    /**
     * Creates the table only if it is absent, so repeated calls do nothing harmful and keep
     * existing rows. key_id is the primary key, which is what lets the INSERT OR REPLACE from
     * getSaveSql overwrite a record. Returns true when the statement runs and false if execSQL
     * throws; the database is closed on both paths.
     */
    public Boolean initDataTable(Context context)
    {
        // A new helper and connection on each call; every return path below closes db first,
        // because nothing else releases it.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Every column is NOT NULL, which is why getSaveSql turns null strings into empty ones
        // before it builds its insert.
        String sqlString = "CREATE TABLE IF NOT EXISTS library_file_course (tenant_id text NOT NULL,key_id text NOT NULL,library_id text NOT NULL,course_id text NOT NULL,file_id text NOT NULL,title text NOT NULL,sub_title text NOT NULL,sort integer NOT NULL,status text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        Boolean b;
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
     * Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns. A failing query, such as one run before initDataTable created the table, yields an
     * empty list instead of an exception.
     */
    public ArrayList<library_file_course> getEntitys(Context context)
    {
        ArrayList<library_file_course> array = new ArrayList<library_file_course>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, key_id, library_id, course_id, file_id, title, sub_title, sort, status, timestamp, partial_record  FROM library_file_course";

        Cursor cursor = null;
        try
        {
            cursor =db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if(cursor != null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst is false on an empty result, so the do-while body, which needs a current
        // row, runs only when at least one row exists.
        if (cursor.moveToFirst())
        {
            do
            {
                library_file_course listObj = new library_file_course();

                // Columns are found by name, so the order of the SELECT list does not matter to
                // this mapping.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                listObj.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
                // sort is declared integer in the table but read as a float here and in the other
                // readers, so a stored 3 arrives as 3.0f.
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The list holds String and float values copied out of the cursor, so it stays usable
        // after the cursor and database are closed.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Looks up one record that matches every set field of obj, writes the result back into obj
     * itself and returns it. A string field counts as set when it is non-null and non-empty, and
     * sort counts when it is not 0.0f, so a sort of zero can never be used as a filter. When
     * nothing matches or the query fails, every string field of obj becomes empty and sort becomes
     * 0.0f, which callers can detect, for example with key_id.isEmpty().
     */
    public library_file_course getEntityByParameter(Context  context,library_file_course obj)
    {
        ArrayList<library_file_course> array = new ArrayList<library_file_course>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The clause is built by appending: the first condition goes straight after WHERE and
        // later ones get an AND prefix, tracked by isFirst. Example: with tenant_id t1 and
        // course_id c'1 set and all else empty, the text ends WHERE tenant_id = 't1' AND course_id
        // = 'c''1'.
        String sqlString = "SELECT tenant_id, key_id, library_id, course_id, file_id, title, sub_title, sort, status, timestamp, partial_record  FROM library_file_course WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;

        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if (isFirst)
            {
                // Single quotes are doubled so that a value containing an apostrophe stays inside
                // its SQL string literal.
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }

        if(obj.key_id != null && !obj.key_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }

        if(obj.library_id != null && !obj.library_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }

        if(obj.course_id != null && !obj.course_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " course_id = '" + obj.course_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND course_id = '" + obj.course_id.replace("'", "''") + "'";
            }
        }

        if(obj.file_id != null && !obj.file_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        if(obj.title != null && !obj.title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }

        if(obj.sub_title != null && !obj.sub_title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
            }
        }

        if(obj.sort != 0.0f )
        {
            if (isFirst)
            {
                // The float goes through Java's string conversion and is quoted, so a sort of 3 is
                // sent as sort = '3.0'.
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }


        Cursor cursor = null;
        try
        {
            cursor =db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if(cursor != null)
            {
                cursor.close();
            }
            db.close();


            // Blanking obj here makes a failed query look the same to callers as one that found no
            // row.
            obj.tenant_id = "";
            obj.key_id = "";
            obj.library_id = "";
            obj.course_id = "";
            obj.file_id = "";
            obj.title = "";
            obj.sub_title = "";
            obj.sort = 0.0f;
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }

        // If several rows match, each pass overwrites obj, so the last row the cursor yields is
        // kept; with no ORDER BY, which row that is depends on SQLite.
        if (cursor.moveToFirst())
        {
            do
            {
                isResult = true;

                // The values read here replace the caller's filter values in obj.
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                obj.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
                obj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
                obj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // Reached when the query ran but returned no rows; without this, obj would still hold the
        // caller's filter values and would look like a hit.
        if(!isResult)
        {

            obj.tenant_id = "";
            obj.key_id = "";
            obj.library_id = "";
            obj.course_id = "";
            obj.file_id = "";
            obj.title = "";
            obj.sub_title = "";
            obj.sort = 0.0f;
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Returns all records that match the set fields of obj, in the order sortArray asks for.
     * Unlike getEntityByParameter, it leaves obj untouched and returns new objects, and a probe
     * with no set fields selects the whole table. A failing query returns an empty list.
     */
    public ArrayList<library_file_course> getEntitysByParameter(Context context,library_file_course obj,ArrayList<HashMap> sortArray)
    {
        ArrayList<library_file_course> array = new ArrayList<library_file_course>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Same filter rules as getEntityByParameter.
        String sqlString = "SELECT tenant_id, key_id, library_id, course_id, file_id, title, sub_title, sort, status, timestamp, partial_record  FROM library_file_course WHERE";
        Boolean isFirst = true;
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }

        if(obj.key_id != null && !obj.key_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }

        if(obj.library_id != null && !obj.library_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }

        if(obj.course_id != null && !obj.course_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " course_id = '" + obj.course_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND course_id = '" + obj.course_id.replace("'", "''") + "'";
            }
        }

        if(obj.file_id != null && !obj.file_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        if(obj.title != null && !obj.title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }

        if(obj.sub_title != null && !obj.sub_title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
            }
        }

        if(obj.sort != 0.0f )
        {
            if (isFirst)
            {
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no condition appended, the text would end in a bare WHERE; adding 1=1 gives a
        // clause that matches every row.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";


        // Each HashMap in sortArray maps column names to ASC or DESC. Pairs are applied in list
        // order and then in each map's own iteration order; HashMap does not keep insertion order,
        // so putting one column in each map is the way to get a fixed priority.
        if (sortArray != null)
        {
            if (sortArray.size() > 0)
            {
                String orderString = "";
                // isFirst is reused for the ORDER BY list, so it is reset here after the WHERE
                // clause has finished with it.
                isFirst = true;
                for(int i=0; i <sortArray.size(); i++) {

                    HashMap<String, String> dictionary =  sortArray.get(i);

                    Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();

                    while (iter.hasNext()) {
                        Map.Entry entry = (Map.Entry) iter.next();
                        String nsKey = entry.getKey().toString();
                        String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                        // A null or empty direction means descending. A direction of only spaces
                        // is not empty at this point: it trims to an empty string, passes
                        // isSortDirection and is emitted with no keyword, which SQLite treats as
                        // ascending.
                        if(nsValue == null || nsValue.isEmpty())
                        {
                            nsValue = "DESC";
                        }

                        nsKey = nsKey.trim();
                        nsValue = nsValue.trim();
                        // Column names and directions go into the SQL unquoted, so each pair must
                        // pass both checks. A pair that fails is skipped and the rest still apply.
                        // Example: [{sort: ""}, {title: " asc "}, {bogus: "ASC"}] gives ORDER BY
                        // sort DESC, title asc.
                        if (!isSortColumn(nsKey) || !isSortDirection(nsValue))
                        {
                            continue;
                        }

                        // In both branches the separator depends only on isFirst: the first
                        // accepted pair follows ORDER BY after a space, and later pairs are joined
                        // with a comma.
                        if(i == sortArray.size() - 1)
                        {
                            if (isFirst)
                            {
                                orderString += " " + nsKey + " " + nsValue ;
                                isFirst = false;
                            }
                            else if(!isFirst)
                            {
                                orderString += ", " + nsKey + " " + nsValue ;
                            }
                        }
                        else
                        {
                            if (isFirst)
                            {
                                orderString += " " + nsKey + " " + nsValue ;
                                isFirst = false;
                            }
                            else if(!isFirst)
                            {
                                orderString += ", " + nsKey + " " + nsValue ;
                            }
                        }



                    }


                }

                // ORDER BY is added only when at least one pair was accepted, so if every pair was
                // rejected the query stays unsorted instead of ending in an empty ORDER BY.
                if (!isFirst)
                {
                    sqlString += " ORDER BY" + orderString;
                }
            }

        }



        Cursor cursor = null;
        try
        {
            cursor =db.rawQuery(sqlString, null);
        }
        catch (Exception e)
        {
            if(cursor != null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor.moveToFirst())
        {
            do
            {
                // A new object for each row, so the returned entries are independent of obj and of
                // one another.
                library_file_course listObj = new library_file_course();

                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                listObj.course_id = cursor.getString(cursor.getColumnIndex("course_id"));
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title"));
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Accepts exactly the eleven column names of the table, compared case-sensitively after the
     * caller has trimmed them. This list has to follow any change to the schema, or a new column
     * cannot be sorted on.
     */
    private static boolean isSortColumn(String name)
    {
        return Arrays.asList("tenant_id", "key_id", "library_id", "course_id", "file_id", "title", "sub_title", "sort", "status", "timestamp", "partial_record").contains(name);
    }

    /**
     * Accepts an empty string, or ASC or DESC in any letter case. Its one caller has already
     * replaced empty values with DESC, so the empty case arises only from a value made of spaces.
     */
    private static boolean isSortDirection(String direction)
    {
        return direction.isEmpty() || direction.equalsIgnoreCase("ASC") || direction.equalsIgnoreCase("DESC");
    }

    /**
     * Builds the upsert text for obj but does not run it; saveEntity executes it. Null string
     * fields are replaced with empty strings on obj itself, both because every column is NOT NULL
     * and because the replace calls below would throw on null. INSERT OR REPLACE keyed on key_id
     * means that saving a record whose key_id already exists replaces the whole stored row, not
     * just the fields that changed.
     */
    public String getSaveSql(library_file_course obj)
    {
        if(obj.tenant_id == null )
        {
            obj.tenant_id = "";
        }
        if(obj.key_id == null )
        {
            obj.key_id = "";
        }
        if(obj.library_id == null )
        {
            obj.library_id = "";
        }
        if(obj.course_id == null )
        {
            obj.course_id = "";
        }
        if(obj.file_id == null )
        {
            obj.file_id = "";
        }
        if(obj.title == null )
        {
            obj.title = "";
        }
        if(obj.sub_title == null )
        {
            obj.sub_title = "";
        }
        if(obj.sort == 0.0f )
        {
            obj.sort = 0.0f;
        }
        if(obj.status == null )
        {
            obj.status = "";
        }
        if(obj.timestamp == null )
        {
            obj.timestamp = "";
        }
        if(obj.partial_record == null )
        {
            obj.partial_record = "";
        }

        // Each text value is quoted with its apostrophes doubled, so a title of Intro's is written
        // as 'Intro''s'. sort is written in Java float form, for example '2.0', and the column
        // names are bracketed, which SQLite accepts as identifier quoting.
        String sqlString = "INSERT OR REPLACE INTO library_file_course( [tenant_id], [key_id], [library_id], [course_id], [file_id], [title], [sub_title], [sort], [status], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.library_id.replace("'", "''") + "','" + obj.course_id.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "','" + obj.title.replace("'", "''") + "','" + obj.sub_title.replace("'", "''") + "','" + obj.sort + "','" + obj.status.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";

        return sqlString;
    }


    /**
     * Writes obj through getSaveSql, so obj's null fields come back as empty strings even when the
     * write fails. Returns true when execSQL completes and false on any exception, such as the
     * table not yet existing; the database is closed on both paths.
     */
    public Boolean saveEntity(Context context,library_file_course obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = getSaveSql(obj);

        Boolean b;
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
        return  b;
    }

    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     * Returns false if the statement throws, for example when the table does not exist.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();


        String sqlString = "DELETE FROM library_file_course";

        Boolean b;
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
      * Deletes every row that matches all set fields of obj, using the same rules for what counts
      * as set and the same quoting as the readers; the more fields are set, the fewer rows are
      * removed. Returns true when the statement runs, even if no row matched, and false when it
      * throws.
      */
     public Boolean deleteEntitys(Context context,library_file_course obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "DELETE FROM library_file_course WHERE";
        Boolean isFirst = true;

        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if(obj.key_id != null && !obj.key_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
            }
        }
        if(obj.library_id != null && !obj.library_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " library_id = '" + obj.library_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
            }
        }
        if(obj.course_id != null && !obj.course_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " course_id = '" + obj.course_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND course_id = '" + obj.course_id.replace("'", "''") + "'";
            }
        }
        if(obj.file_id != null && !obj.file_id.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        if(obj.title != null && !obj.title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if(obj.sub_title != null && !obj.sub_title.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " sub_title = '" + obj.sub_title.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sub_title = '" + obj.sub_title.replace("'", "''") + "'";
            }
        }
        // Only a non-zero sort narrows the delete; a probe with sort 0.0f matches rows with any
        // sort value.
        if(obj.sort != 0.0f )
        {
            if (isFirst)
            {
                sqlString += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND sort = '" + obj.sort + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        Boolean b;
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
}
