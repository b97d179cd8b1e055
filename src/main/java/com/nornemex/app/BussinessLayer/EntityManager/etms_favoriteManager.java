/*
 * Stores and reads favorite records in a local SQLite table named etms_favorite, mapping each row
 * to an etms_favorite object with ten fields. Each public method that touches the database opens
 * its own connection through DBHelper, runs one statement and closes it again, so no connection is
 * shared between calls. The other methods read or write the table, so it has to exist first, and
 * initDataTable creates it when absent. The query and delete methods build their WHERE clause from
 * whichever fields of a sample object are set, joined by AND, and saveEntity writes through
 * getSaveSql with insert-or-replace on the six-column primary key. Failures are caught and come
 * back as false, an empty list or a cleared object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls; each call takes the Context used
 * to open the database.
 */
public class etms_favoriteManager
{
    //Initialization SQLite table
    public Boolean initDataTable(Context context)
    {
        Boolean result;

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        // A new helper and connection are made for this call alone, and both the success and
        // failure paths below close the connection before returning.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL

        String sqlString = "CREATE TABLE IF NOT EXISTS etms_favorite (tenant_id text NOT NULL,ou_id text NOT NULL,staff_id text NOT NULL,user_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,favorite text NOT NULL,hits integer NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_id, ou_id, staff_id, user_id, reference_obj, reference_id ))";

        //Run the sqlString
        try
        {
            // IF NOT EXISTS makes a repeat call a no-op that still returns true. The primary key
            // over the six id columns is what lets getSaveSql's INSERT OR REPLACE overwrite an
            // existing favorite instead of adding a second row.
            db.execSQL(sqlString);
            db.close();

            result = true;
        }
        catch (Exception e){
            // The database is closed on this path too, and any exception, such as a rejected
            // statement, is turned into a false result.
            db.close();

            result = false;
        }


        return result;
    }

    //Get All Entitys
    public ArrayList<etms_favorite> getEntitys(Context context)
    {
        //Init returnArray
        ArrayList<etms_favorite> array = new ArrayList<etms_favorite>();

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = "SELECT tenant_id, ou_id, staff_id, user_id, reference_obj, reference_id, favorite, hits, timestamp, partial_record  FROM etms_favorite";

        //Run the sqlString
        Cursor cursor = null;

        try
        {
            // Reads every row with no filter and no ORDER BY, so rows come back in whatever order
            // SQLite yields them.
            cursor = db.rawQuery(sqlString, null);


        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
                cursor=null;
            }

            db.close();

            // When the query fails, the caller gets an empty list, which looks the same as an
            // empty table.
            return  array;

        }


        // moveToFirst returns false for an empty result, which skips the loop and returns the
        // empty list.
        if (cursor.moveToFirst())
        {
            do
            {
                //Init Listview DataObject
                etms_favorite listObj  = new etms_favorite();

                //Bind Data
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.favorite = cursor.getString(cursor.getColumnIndex("favorite"));
                // hits is declared integer in the table but read with getFloat, so a stored 7
                // arrives as 7.0.
                listObj.hits = cursor.getFloat(cursor.getColumnIndex("hits"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                //Add to returnArray
                array.add(listObj);

            }while (cursor.moveToNext());

        }

        // The cursor is closed before the database it was read from.
        cursor.close();
        db.close();

        return array;

    }

    //Get Entity By Parameter
    public etms_favorite getEntityByParameter(Context context,etms_favorite obj)
    {
        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = "SELECT tenant_id, ou_id, staff_id, user_id, reference_obj, reference_id, favorite, hits, timestamp, partial_record  FROM etms_favorite WHERE";

        //Contact sqlString by parameters
        Boolean isFirst = true;
        // Turns true once any row is read; it decides below whether obj is cleared.
        Boolean isResult = false;

        // A field joins the filter only when set: strings when non-null and non-empty, hits when
        // non-zero, so a favorite cannot be looked up by 0 hits. The first condition goes in
        // without AND and each later one is prefixed with AND. Single quotes are doubled so a
        // value such as it's becomes 'it''s' inside the literal.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if (obj.favorite != null && !obj.favorite.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " favorite = '" + obj.favorite.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND favorite = '" + obj.favorite.replace("'", "''") + "'";
            }
        }

        if (obj.hits != 0)
        {
            if (isFirst)
            {
                // hits is appended as Java floating-point text, so a value of 12 produces hits =
                // '12.0'.
                sqlString += " hits = '" + obj.hits + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND hits = '" + obj.hits + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";

            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        //Run the sqlString
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(sqlString, null);

        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }

            db.close();

            // On a failed query the same obj comes back with every string set to "" and hits set
            // to 0, the same shape as a miss, so the caller cannot tell an error from no match.
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.user_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.favorite = "";
            obj.hits = 0;
            obj.timestamp = "";
            obj.partial_record = "";

            return  obj;

        }

        if (cursor.moveToFirst())
        {
            do
            {
                // Each matching row overwrites the fields of obj in turn, so if the filter matches
                // several rows, the last row the cursor yields is what comes back.
                isResult = true;

                //Bind Data
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                obj.favorite = cursor.getString(cursor.getColumnIndex("favorite"));
                obj.hits = cursor.getFloat(cursor.getColumnIndex("hits"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


            }while (cursor.moveToNext());

        }

        cursor.close();
        db.close();

        // No row matched, so the filter values the caller put into obj are wiped as well; the
        // caller has to look for these cleared fields to detect a miss.
        if (!isResult)
        {
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.user_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.favorite = "";
            obj.hits = 0;
            obj.timestamp = "";
            obj.partial_record = "";
        }

        // The returned object is the very instance passed in, now either filled from the database
        // or cleared.
        return obj;

    }

    //Get Entitys By Parameter
    public ArrayList<etms_favorite> getEntitysByParameter(Context context, etms_favorite obj, ArrayList<HashMap> sortArray)
    {
        //Init returnArray
        ArrayList<etms_favorite> array = new ArrayList<etms_favorite>();

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = "SELECT tenant_id, ou_id, staff_id, user_id, reference_obj, reference_id, favorite, hits, timestamp, partial_record  FROM etms_favorite WHERE";

        //Contact sqlString by parameters
        Boolean isFirst = true;

        // Builds the filter the same way as getEntityByParameter: set fields are joined with AND,
        // quotes are doubled, and hits is used only when non-zero.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if (obj.favorite != null && !obj.favorite.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " favorite = '" + obj.favorite.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND favorite = '" + obj.favorite.replace("'", "''") + "'";
            }
        }

        if (obj.hits != 0)
        {
            if (isFirst)
            {
                // Floating-point text again, e.g. 3 hits is compared as hits = '3.0'.
                sqlString += " hits = '" + obj.hits + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND hits = '" + obj.hits + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";

            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no field set, the statement would end in a bare WHERE; appending 1=1 makes it match
        // every row, so an empty sample object returns the whole table.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        //Contact Sort
        if (sortArray != null && sortArray.size() > 0)
        {
            // sortArray is a list of maps, each entry naming a column (key) and a direction
            // (value). Entries are appended in list order, and within one HashMap in that map's
            // iteration order, which is not insertion order, so one entry per map is the way to
            // fix the order of several keys.
            String orderString = "";
            isFirst = true;

            for(int i=0;i < sortArray.size();i++)
            {
                HashMap<String,String> dictionary  = sortArray.get(i);

                for (Iterator iter = dictionary.entrySet().iterator(); iter.hasNext(); )
                {
                    Map.Entry entry = (Map.Entry) iter.next();

                    String nsKey = entry.getKey().toString().trim();
                    // A null value stays null here and becomes DESC below, so a missing direction
                    // sorts descending.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();

                    if (nsValue == null || nsValue.equals(""))
                    {
                        nsValue = "DESC";
                    }

                    // Only real column names, in any case, and ASC or DESC, in any case, get
                    // through; anything else is dropped without error instead of going into the
                    // SQL. Example: [{hits: ""}, {timestamp: "asc"}, {name: "ASC"}] yields ORDER
                    // BY hits DESC, timestamp asc, and name is skipped because it is not a column.
                    if (!isSortColumn(nsKey) || !(nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC")))
                    {
                        continue;
                    }

                    // Whatever its position in the list, the first accepted entry is written after
                    // a space and each later one after a comma.
                    if (i == sortArray.size() - 1)
                    {
                        if (isFirst)
                        {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if (isFirst)
                        {
                            orderString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            orderString += ", " + nsKey + " " + nsValue;
                        }
                    }

                }

            }

            // If every entry was rejected, no ORDER BY is added and the order is left to SQLite.
            if (orderString.length() > 0)
            {
                sqlString += " ORDER BY" + orderString;
            }

        }

        //Run the sqlString
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(sqlString, null);

        }
        catch (Exception e)
        {
            if (cursor != null)
            {
                cursor.close();
                cursor = null;
            }

            db.close();

            // A failing query, for instance one with a bad sort or filter value, yields an empty
            // list.
            return  array;

        }

        if (cursor.moveToFirst())
        {
            do
            {
                //Init Listview DataObject
                etms_favorite listObj  = new etms_favorite();

                //Bind Data
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.favorite = cursor.getString(cursor.getColumnIndex("favorite"));
                // Same integer-to-float read as in getEntitys.
                listObj.hits = cursor.getFloat(cursor.getColumnIndex("hits"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                //Add to returnArray
                array.add(listObj);

            }while (cursor.moveToNext());

        }

        // The cursor is closed before its database.
        cursor.close();
        db.close();

        return array;

    }

    //Column names of etms_favorite usable in ORDER BY
    private static boolean isSortColumn(String name)
    {
        // Lists the ten columns of the table as created in initDataTable. A column added there
        // must be added here as well, or it cannot be sorted on.
        String[] columns = {"tenant_id", "ou_id", "staff_id", "user_id", "reference_obj", "reference_id", "favorite", "hits", "timestamp", "partial_record"};

        for (String column : columns)
        {
            // equalsIgnoreCase lets HITS or Hits pass; the caller then uses the key as given,
            // which SQLite accepts because column names are not case-sensitive.
            if (column.equalsIgnoreCase(name))
            {
                return true;
            }
        }

        return false;
    }

    //Get Save Entity SQL
    public String getSaveSql(etms_favorite obj)
    {
        // Null strings are replaced with "" on the caller's object itself, so obj holds no nulls
        // after this call. The replace calls below need this, since calling replace on null would
        // throw, and every column is declared NOT NULL.
        if (obj.tenant_id == null) {obj.tenant_id = "";}
        if (obj.ou_id == null) {obj.ou_id = "";}
        if (obj.staff_id == null) {obj.staff_id = "";}
        if (obj.user_id == null) {obj.user_id = "";}
        if (obj.reference_obj == null) {obj.reference_obj = "";}
        if (obj.reference_id == null) {obj.reference_id = "";}
        if (obj.favorite == null) {obj.favorite = "";}
        if (obj.hits == 0) {obj.hits = 0;}
        if (obj.timestamp == null) {obj.timestamp = "";}
        if (obj.partial_record == null) {obj.partial_record = "";}

        // If a row with the same six key columns exists, INSERT OR REPLACE deletes it and inserts
        // the new row, so saving again updates favorite, hits, timestamp and partial_record. hits
        // goes in as text such as '3.0', which the integer column turns into a number under
        // SQLite's type affinity.
        String sqlString = "INSERT OR REPLACE INTO etms_favorite( [tenant_id], [ou_id], [staff_id], [user_id], [reference_obj], [reference_id], [favorite], [hits], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.ou_id.replace("'", "''") + "','" + obj.staff_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.reference_obj.replace("'", "''") + "','" + obj.reference_id.replace("'", "''") + "','" + obj.favorite.replace("'", "''") + "','" + obj.hits + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')"  ;

        // Only the statement is returned; saveEntity is what runs it.
        return sqlString;
    }

    //Save Entity
    public Boolean saveEntity(Context context,etms_favorite obj)
    {
        Boolean result;

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = getSaveSql(obj);

        //Run the sqlString
        try
        {
            // obj has already had its nulls replaced by getSaveSql at this point. A statement
            // SQLite rejects makes the method return false, after closing the database.
            db.execSQL(sqlString);
            db.close();

            result = true;
        }
        catch (Exception e){
            db.close();

            result = false;
        }


        return result;

    }


    //Delete All Entitys
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean result;

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = "DELETE FROM etms_favorite" ;

        //Run the sqlString
        try
        {
            // Removes every row but keeps the table, so later saves need no new call to
            // initDataTable.
            db.execSQL(sqlString);
            db.close();

            result = true;
        }
        catch (Exception e){
            db.close();

            result = false;
        }


        return result;
    }

    //Delete Entitys
    public Boolean deleteEntitys(Context context,etms_favorite obj)
    {
        Boolean result;

        //Open DataBase
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //Create SQL
        String sqlString = "DELETE FROM etms_favorite WHERE";

        //Contact sqlString by parameters
        Boolean isFirst = true;

        // Deletes the rows that match all set fields. With only user_id set, for example, every
        // favorite of that user is removed, not a single row. hits filters only when non-zero.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }

        if (obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if (obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if (obj.favorite != null && !obj.favorite.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " favorite = '" + obj.favorite.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND favorite = '" + obj.favorite.replace("'", "''") + "'";
            }
        }

        if (obj.hits != 0)
        {
            if (isFirst)
            {
                // Floating-point text again: 4 hits is matched as hits = '4.0'.
                sqlString += " hits = '" + obj.hits + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND hits = '" + obj.hits + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";

                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        //Run the sqlString
        try
        {
            // Returns true whenever the statement runs, even if it matched no rows, because
            // execSQL reports no row count.
            db.execSQL(sqlString);
            db.close();

            result = true;
        }
        catch (Exception e){
            db.close();

            result = false;
        }


        return result;
    }
}
