/*
 * Stores and reads check-in photo records in a local SQLite table through a helper class named
 * DBHelper. `initDataTable` creates the table, and the other methods run queries, inserts and
 * deletes against it. The query and delete methods build a WHERE clause from every non-empty field
 * of a template entity, joined with AND. Each public method opens its own DBHelper and database
 * and closes them before it returns. Failures are caught and turned into false, an empty list or a
 * cleared entity rather than thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin_photo;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class has no fields and keeps no state between calls, so any instance can be used and calls
 * can come in any order once the table exists.
 */
public class etms_checkin_photoManager
{
    //Create Table
    public Boolean initDataTable(Context mContext)
    {
        DBHelper dbHelper = new DBHelper(mContext);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Every column is text NOT NULL, and photo_id alone is the primary key. This is why
        // getSaveSql turns null fields into empty strings, and why a save with an existing
        // photo_id replaces that row.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_checkin_photo (tenant_id text NOT NULL,photo_id text NOT NULL,checkin_id text NOT NULL,sort text NOT NULL,created_by text NOT NULL,created_date text NOT NULL,modified_by text NOT NULL,modified_date text NOT NULL,timestamp text NOT NULL,file_id text NOT NULL, PRIMARY KEY( photo_id ))";

        Boolean isSuccess =false;
        try
        {
            db.execSQL(sqlString);
            // The database is closed on both the success path and the catch path, so a failed
            // CREATE still releases the connection.
            db.close();

            isSuccess=true;
        }
        catch(Exception e)
        {
            db.close();
            isSuccess=false;
        }

        return isSuccess;
    }

	//Get All
    public ArrayList<etms_checkin_photo> getEntitys(Context mContext)
    {
        ArrayList<etms_checkin_photo> array = new ArrayList<etms_checkin_photo>();

        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;

        String sqlString = "SELECT tenant_id, photo_id, checkin_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM etms_checkin_photo";

        try
        {
            // Only rawQuery is inside the try. If it throws, the cursor was never assigned, and
            // the method returns the empty list after closing the database.
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }

            db.close();

            return array;
        }


        // moveToFirst returns false on an empty result. In that case the do-while is skipped and
        // the empty list is returned.
        if (cursor.moveToFirst())
        {
            do {

                    etms_checkin_photo listObj = new etms_checkin_photo();
                    // The SELECT names each column explicitly, so getColumnIndex finds every
                    // column by name. The values are read as strings to match the text schema.
                    listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                    listObj.photo_id =  cursor.getString(cursor.getColumnIndex("photo_id"));
                    listObj.checkin_id =  cursor.getString(cursor.getColumnIndex("checkin_id"));
                    listObj.sort =              cursor.getString(cursor.getColumnIndex("sort"));
                    listObj.created_by =  cursor.getString(cursor.getColumnIndex("created_by"));
                    listObj.created_date =  cursor.getString(cursor.getColumnIndex("created_date"));
                    listObj.modified_by =  cursor.getString(cursor.getColumnIndex("modified_by"));
                    listObj.modified_date =  cursor.getString(cursor.getColumnIndex("modified_date"));
                    listObj.timestamp =  cursor.getString(cursor.getColumnIndex("timestamp"));
                    listObj.file_id =  cursor.getString(cursor.getColumnIndex("file_id"));
                    array.add(listObj);

            } while (cursor.moveToNext());
        }

        // The cursor is closed before the database, after all rows have been copied into the list.
        cursor.close();

        db.close();

        return array;

    }

	//Get by entity
    public etms_checkin_photo getEntityByParameter(Context mContext, etms_checkin_photo obj)
    {
        ArrayList<etms_checkin_photo> array = new ArrayList<etms_checkin_photo>();

        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;

        // The base text ends with WHERE, and each non-empty field adds a condition. The first
        // condition has no AND in front of it, and later ones are prefixed with " AND ".
        String sqlString = "SELECT tenant_id, photo_id, checkin_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM etms_checkin_photo WHERE";

        // isFirst tracks whether a condition has been written yet. isResult records whether the
        // cursor produced at least one row.
        boolean isFirst = true;
        boolean isResult = false;

        // tenant_id is checked first, so when it is set it is always the first condition and only
        // needs the isFirst branch.
        if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty() )
        {
            if( isFirst )
            {
                // Single quotes are doubled so the value stays inside its SQL string literal. For
                // tenant_id "t1" and checkin_id "c'1", the text becomes "... WHERE tenant_id =
                // 't1' AND checkin_id = 'c''1'".
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";

                isFirst = false;
            }
        }

        // Filtering on photo_id narrows the result to at most one row, because photo_id is the
        // primary key.
        if(obj.photo_id!=null&&!obj.photo_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''")+ "'";
            }
        }

        if(obj.checkin_id!=null&&!obj.checkin_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''")+ "'";
            }
        }

        if(obj.sort!=null&&!obj.sort.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " sort = '" + obj.sort.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND sort = '" + obj.sort.replace("'", "''")+ "'";
            }
        }

        if(obj.created_by!=null&&!obj.created_by.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''")+ "'";
            }
        }

        if(obj.created_date!=null&&!obj.created_date.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''")+ "'";
            }
        }

        if(obj.modified_by!=null&&!obj.modified_by.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''")+ "'";
            }
        }

        if(obj.modified_date!=null&&!obj.modified_date.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''")+ "'";
            }
        }

        if(obj.timestamp!=null&&!obj.timestamp.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''")+ "'";
            }
        }

        // file_id is the last field, so isFirst is not updated afterwards.
        if(obj.file_id!=null&&!obj.file_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        try
        {
            // If no field is non-empty, the statement ends at a bare WHERE, rawQuery throws, and
            // the catch block clears the object.
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }

            db.close();

            // Clearing every field to "" on failure gives the same result as the no-row case
            // below, so callers handle both the same way.
            obj.tenant_id = "";
            obj.photo_id = "";
            obj.checkin_id = "";
            obj.sort = "";
            obj.created_by = "";
            obj.created_date = "";
            obj.modified_by = "";
            obj.modified_date = "";
            obj.timestamp = "";
            obj.file_id = "";
            return obj;
        }


        if (cursor.moveToFirst())
        {
            // The loop copies every matching row into the same object, so when several rows match,
            // the values of the last row visited remain.
            do {
                isResult = true;

                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.photo_id =  cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.checkin_id =  cursor.getString(cursor.getColumnIndex("checkin_id"));
                obj.sort =              cursor.getString(cursor.getColumnIndex("sort"));
                obj.created_by =  cursor.getString(cursor.getColumnIndex("created_by"));
                obj.created_date =  cursor.getString(cursor.getColumnIndex("created_date"));
                obj.modified_by =  cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.modified_date =  cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.timestamp =  cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.file_id =  cursor.getString(cursor.getColumnIndex("file_id"));


            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();

        // With no matching row, the object's search values would otherwise still be there. They
        // are blanked so a miss is not mistaken for a hit.
        if(isResult==false)
        {
            obj.tenant_id = "";
            obj.photo_id = "";
            obj.checkin_id = "";
            obj.sort = "";
            obj.created_by = "";
            obj.created_date = "";
            obj.modified_by = "";
            obj.modified_date = "";
            obj.timestamp = "";
            obj.file_id = "";
        }

        return obj;

    }

	//get list by Entity and  Sort
    public ArrayList<etms_checkin_photo> getEntitysByParameter(Context mContext, etms_checkin_photo obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<etms_checkin_photo> array = new ArrayList<etms_checkin_photo>();

        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        Cursor cursor = null;

        String sqlString = "SELECT tenant_id, photo_id, checkin_id, sort, created_by, created_date, modified_by, modified_date, timestamp, file_id  FROM etms_checkin_photo WHERE";

        boolean isFirst = true;

        // The filter construction is the same as in getEntityByParameter, with the same quote
        // doubling and AND joining.
        if(obj.tenant_id!=null&&!obj.tenant_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";

                isFirst = false;
            }
        }

        if(obj.photo_id!=null&&!obj.photo_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''")+ "'";
            }
        }

        if(obj.checkin_id!=null&&!obj.checkin_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''")+ "'";
            }
        }

        if(obj.sort!=null&&!obj.sort.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " sort = '" + obj.sort.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND sort = '" + obj.sort.replace("'", "''")+ "'";
            }
        }

        if(obj.created_by!=null&&!obj.created_by.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''")+ "'";
            }
        }

        if(obj.created_date!=null&&!obj.created_date.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''")+ "'";
            }
        }

        if(obj.modified_by!=null&&!obj.modified_by.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''")+ "'";
            }
        }

        if(obj.modified_date!=null&&!obj.modified_date.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''")+ "'";
            }
        }

        if(obj.timestamp!=null&&!obj.timestamp.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''")+ "'";

                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''")+ "'";
            }
        }

        if(obj.file_id!=null&&!obj.file_id.isEmpty() )
        {
            if( isFirst )
            {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }
        // When no field is set, " 1=1" completes the bare WHERE so the query returns every row
        // instead of failing.
        if( sqlString.endsWith(" WHERE") ) sqlString = sqlString + " 1=1";

        //Sort
        if(sortArray!=null&&sortArray.size()>0)
        {
            // Each element of sortArray is a map from column name to direction. Entries are
            // appended in list order, and within one map in that map's iteration order. isFirst is
            // reused here to decide whether a comma separator is needed.
            String orderString = "";
            isFirst = true;

            for(int i=0;i<sortArray.size();i++)
            {
                // The list holds raw HashMaps, which are used as String-to-String maps. The key
                // and value are still converted with toString below.
                HashMap<String,String> dictionary = sortArray.get(i);

                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    // A null or empty direction defaults to DESC. For example, [{"sort":"ASC"},
                    // {"created_date":null}] yields " ORDER BY sort ASC, created_date DESC".
                    if(nsValue==null||nsValue.isEmpty())
                    {
                        nsValue="DESC";
                    }

                    // Trimming runs after the default is applied, so a value made only of spaces
                    // becomes "". The column is then appended with no direction, and SQLite sorts
                    // it ascending by default.
                    nsKey = nsKey.trim();
                    nsValue = nsValue.trim();

                    // Keys not in the table's column list, and directions other than ASC or DESC
                    // (case-insensitive) or empty, are skipped. Because of this, only known column
                    // names and these keywords reach the ORDER BY text.
                    if(!isSortColumn(nsKey) || !(nsValue.equals("") || nsValue.equalsIgnoreCase("ASC") || nsValue.equalsIgnoreCase("DESC")))
                    {
                        continue;
                    }

                    // Both branches build the same fragment, and the comma depends only on
                    // isFirst. Entries from the last map are therefore joined exactly like the
                    // others.
                    if(i==sortArray.size()-1)
                    {
                        if( isFirst )
                        {
                            orderString = orderString + " " + nsKey + " " + nsValue ;
                            isFirst = false;
                        }
                        else if(!isFirst)
                        {
                            orderString = orderString + ", " + nsKey + " " + nsValue ;
                        }
                    }
                    else
                    {
                        if( isFirst )
                        {
                            orderString = orderString + " " + nsKey + " " + nsValue + "";
                            isFirst = false;
                        }
                        else if(!isFirst)
                        {
                            orderString = orderString+ ", " + nsKey + " " + nsValue + "";
                        }
                    }
                }

            }

            // ORDER BY is added only if at least one entry passed the checks. A sortArray made
            // entirely of rejected entries leaves the query unsorted.
            if(!orderString.equals(""))
            {
                sqlString = sqlString + " ORDER BY" + orderString;
            }
        }

        try
        {
            // A failure here, such as a missing table, returns the empty list after closing the
            // database.
            cursor = db.rawQuery(sqlString, null);
        }
        catch(Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }

            db.close();

            return array;
        }


        // Each row becomes a new entity, so the returned objects are independent of obj and of
        // each other.
        if (cursor.moveToFirst())
        {
            do {

                etms_checkin_photo listObj = new etms_checkin_photo();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.photo_id =  cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.checkin_id =  cursor.getString(cursor.getColumnIndex("checkin_id"));
                listObj.sort =              cursor.getString(cursor.getColumnIndex("sort"));
                listObj.created_by =  cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.created_date =  cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.modified_by =  cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.modified_date =  cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.timestamp =  cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.file_id =  cursor.getString(cursor.getColumnIndex("file_id"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }

        cursor.close();

        db.close();

        return array;

    }

    /**
     * Case-insensitive match against the ten columns of the table. The key is appended as the
     * caller wrote it, so "SORT" passes and is used as written.
     */
    private static boolean isSortColumn(String name)
    {
        String[] columns = {"tenant_id", "photo_id", "checkin_id", "sort", "created_by", "created_date", "modified_by", "modified_date", "timestamp", "file_id"};
        for(String column : columns)
        {
            if(column.equalsIgnoreCase(name))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Builds an INSERT OR REPLACE statement from all ten fields without running it. It also
     * changes obj by turning any null field into "", so after this call the caller's object has no
     * null fields.
     */
    public String getSaveSql(etms_checkin_photo obj)
    {
        //replace null fields with empty strings
        if(obj.tenant_id==null)
        {
            obj.tenant_id="";
        }
        if(obj.photo_id==null)
        {
            obj.photo_id="";
        }
        if(obj.checkin_id==null)
        {
            obj.checkin_id="";
        }
        if(obj.sort==null)
        {
            obj.sort="";
        }
        if(obj.created_by==null)
        {
            obj.created_by="";
        }
        if(obj.created_date==null)
        {
            obj.created_date="";
        }
        if(obj.modified_by==null)
        {
            obj.modified_by="";
        }
        if(obj.modified_date==null)
        {
            obj.modified_date="";
        }
        if(obj.timestamp==null)
        {
            obj.timestamp="";
        }
        if(obj.file_id==null)
        {
            obj.file_id="";
        }


        // Because photo_id is the primary key, a row with the same photo_id is replaced as a whole
        // rather than duplicated. A null photo_id becomes "", which acts as one shared key for all
        // such saves.
        String sqlString = "INSERT OR REPLACE INTO etms_checkin_photo( [tenant_id], [photo_id], [checkin_id], [sort], [created_by], [created_date], [modified_by], [modified_date], [timestamp], [file_id] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.checkin_id.replace("'", "''") + "','" + obj.sort.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "')";

        return sqlString;
    }

    //Save
    public Boolean saveEntity(Context mContext, etms_checkin_photo obj)
    {
        DBHelper dbHelper = new DBHelper(mContext);

        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = getSaveSql(obj);

        Boolean isSuccess=false;
        try
        {
            // The close happens after execSQL on success and in the catch on failure, so the
            // connection is released either way.
            db.execSQL(sqlString);
            db.close();

            isSuccess=true;
        }
        catch(Exception e)
        {
            db.close();
            isSuccess=false;
        }

        return isSuccess;
    }

    //Delete all Entity
    public Boolean deleteAllEntitys(Context mContext)
    {
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sqlString = "DELETE FROM etms_checkin_photo";
        Boolean isSuccess=false;
        try
        {
            db.execSQL(sqlString);
            db.close();

            isSuccess=true;
        }
        catch(Exception e)
        {
            db.close();
            isSuccess=false;
        }

        return isSuccess;
    }

    //Delete Entity by entity
    public Boolean deleteEntitys(Context mContext, etms_checkin_photo obj)
    {
        DBHelper dbHelper = new DBHelper(mContext);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // The WHERE clause is built the same way as in the query methods. There is no " 1=1"
        // fallback, so an entity with no set field never deletes all rows through this method.
        String sqlString = "DELETE FROM etms_checkin_photo WHERE";

        Boolean isFirst = true;

        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";

                isFirst = false;
            }
        }

        if(obj.photo_id != null && !obj.photo_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }

        if(obj.checkin_id != null && !obj.checkin_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND checkin_id = '" + obj.checkin_id.replace("'", "''") + "'";
            }
        }

        if(obj.sort != null && !obj.sort.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " sort = '" + obj.sort.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND sort = '" + obj.sort.replace("'", "''") + "'";
            }
        }

        if(obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if(obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if(obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if(obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst)

            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.file_id != null && !obj.file_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        // With no field set, the statement ends at WHERE, execSQL throws, and the method returns
        // false without deleting anything.
        Boolean isSuccess = false;
        try
        {
            db.execSQL(sqlString);
            db.close();

            isSuccess=true;
        }
        catch(Exception e)
        {
            db.close();
            isSuccess=false;
        }

        return isSuccess;
    }
}
