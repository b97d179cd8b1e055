/*
 * Stores project-member rows in a local SQLite table keyed by tenant, project and staff
 * identifiers, and maps them to and from etms_project_member objects whose eleven fields are all
 * strings. Each method that touches the database opens its own connection through DBHelper and
 * closes it before returning, so the class holds no state between calls. initDataTable creates the
 * table and should run before the others; until it has, the SQL fails inside a try block, so reads
 * come back empty and writes return false. The parameter methods build WHERE clauses from
 * whichever fields of a template object are non-null and non-empty, joining them with AND and
 * doubling single quotes inside each value. Saving is an upsert that replaces any row with the
 * same three-part key.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project_member;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so instances are interchangeable and methods can be called in any order once the
 * table exists, since each call opens and closes its own connection.
 */
public class etms_project_memberManager
{
    /**
     * Creates the table if it is absent and returns true, or false when execSQL throws; calling it
     * again on an existing table still returns true because of IF NOT EXISTS. Every column is NOT
     * NULL, which is why getSaveSql turns null fields into empty strings before inserting.
     */
    public Boolean initDataTable( Context context )
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The composite primary key lets two rows share a tenant and project as long as staff_id
        // differs, and it is the key that INSERT OR REPLACE in getSaveSql uses to decide whether
        // to overwrite an existing row.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_project_member (tenant_id text NOT NULL," + "project_id text NOT NULL," + "staff_id text NOT NULL," + "role text NOT NULL," + "status text NOT NULL," + "created_date text NOT NULL," + "created_by text NOT NULL," + "modified_date text NOT NULL," + "modified_by text NOT NULL," + "timestamp text NOT NULL," + "partial_record text NOT NULL, PRIMARY KEY( tenant_id, project_id, staff_id ))";
        Boolean re;
        try
        {
            db.execSQL(sqlString);
            // The connection is closed on both the success and the failure path, so no handle
            // stays open whichever way execSQL ends.
            db.close();

            re = true;
        }
        catch (Exception e)
        {
            db.close();
            re = false;
        }
        return re;
    }

    /**
     * Returns every row in the table in whatever order SQLite yields them, since the query has no
     * ORDER BY; the list is empty, never null, when the table has no rows or the query throws.
     */
    public ArrayList<etms_project_member> getEntitys( Context context )
    {
        ArrayList<etms_project_member> array = new ArrayList<etms_project_member>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, project_id, staff_id, role, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project_member";
        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            // Closes the connection and returns the still-empty list, so a missing table looks the
            // same to callers as an empty one.
            if( cursor != null )
                cursor.close();

            db.close();
            return array;
        }

        // moveToFirst is false for an empty result, so the do-while body, which reads the current
        // row before advancing, runs only when at least one row exists.
        if( cursor.moveToFirst() == true )
        {
            do
            {
                // A fresh object per row keeps each list entry independent, and looking up column
                // indexes by name keeps the mapping correct even if the SELECT column order
                // changes.
                etms_project_member listObj = new etms_project_member();
                listObj.tenant_id = cursor.getString( cursor.getColumnIndex("tenant_id") );
                listObj.project_id = cursor.getString( cursor.getColumnIndex("project_id") );
                listObj.staff_id = cursor.getString( cursor.getColumnIndex("staff_id") );
                listObj.role = cursor.getString( cursor.getColumnIndex("role") );
                listObj.status = cursor.getString( cursor.getColumnIndex("status") );
                listObj.created_date = cursor.getString( cursor.getColumnIndex("created_date") );
                listObj.created_by = cursor.getString( cursor.getColumnIndex("created_by") );
                listObj.modified_date = cursor.getString( cursor.getColumnIndex("modified_date") );
                listObj.modified_by = cursor.getString( cursor.getColumnIndex("modified_by") );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex("timestamp") );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex("partial_record") );

                array.add( listObj );
            }while( cursor.moveToNext() );
        }

        // The cursor is closed before the database so the result set is released while its
        // connection is still open.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Uses obj both as the filter and as the result: non-null, non-empty fields become equality
     * conditions, and on return obj holds the matched row's values, or all empty strings when
     * nothing matched or the query threw. For example, with only staff_id = "S1" set, the SQL ends
     * in WHERE staff_id = 'S1'.
     */
    public etms_project_member getEntityByParameter( Context context, etms_project_member obj )
    {
        ArrayList<etms_project_member> cArray = new ArrayList<etms_project_member>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, project_id, staff_id, role, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project_member WHERE";
        Cursor cursor = null;
        // isFirst decides whether the next condition needs a leading AND; isResult records whether
        // any row was read, so the no-match case can be told apart after the cursor is closed.
        boolean isFirst = true;
        boolean isResult = false;

        // tenant_id is tested first, so it can only ever start the clause and never needs the AND
        // branch.
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if(isFirst == true)
            {
                // Doubling each single quote keeps the value inside the string literal; a value
                // such as it's is written as 'it''s', which SQLite reads back as the original
                // text.
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if( obj.project_id != null && !obj.project_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " project_id = '" + obj.project_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                // Later fields are joined with AND. With tenant_id T1 and project_id P1 set, the
                // clause becomes WHERE tenant_id = 'T1' AND project_id = 'P1', so a row must match
                // every supplied field.
                sqlString = sqlString + " AND project_id = '" + obj.project_id.replace("'", "''") + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if( obj.role != null && !obj.role.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if( obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if( obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if( obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if(isFirst == true)
            {
                // As the last field, partial_record does not need to clear isFirst because no
                // condition follows it.
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        try
        {
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            if( cursor != null )
                cursor.close();

            // On a failed query the template is blanked field by field, so callers get the same
            // all-empty result as for no match and cannot tell the two apart from obj alone.
            db.close();
            obj.tenant_id = "";
            obj.project_id = "";
            obj.staff_id = "";
            obj.role = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";

            return obj;
        }

        // Every matching row overwrites obj in turn, so when the filter matches several rows the
        // caller gets the last one the cursor yields; filtering on the full tenant, project and
        // staff key gives at most one row.
        if( cursor.moveToFirst() == true )
        {
            do
            {
                isResult = true;
                obj.tenant_id = cursor.getString( cursor.getColumnIndex("tenant_id") );
                obj.project_id = cursor.getString( cursor.getColumnIndex("project_id") );
                obj.staff_id = cursor.getString( cursor.getColumnIndex("staff_id") );
                obj.role = cursor.getString( cursor.getColumnIndex("role") );
                obj.status = cursor.getString( cursor.getColumnIndex("status") );
                obj.created_date = cursor.getString( cursor.getColumnIndex("created_date") );
                obj.created_by = cursor.getString( cursor.getColumnIndex("created_by") );
                obj.modified_date = cursor.getString( cursor.getColumnIndex("modified_date") );
                obj.modified_by = cursor.getString( cursor.getColumnIndex("modified_by") );
                obj.timestamp = cursor.getString( cursor.getColumnIndex("timestamp") );
                obj.partial_record = cursor.getString( cursor.getColumnIndex("partial_record") );

            }while( cursor.moveToNext() );
        }

        cursor.close();
        db.close();

        // isResult stays false when the cursor was empty, and obj is then cleared so that stale
        // filter values are not mistaken for a found row.
        if( isResult == false )
        {
            obj.tenant_id = "";
            obj.project_id = "";
            obj.staff_id = "";
            obj.role = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }

        return obj;
    }

    /**
     * Like getEntityByParameter, but collects every match into a new list and can sort it; obj is
     * only read, never changed. sortArray is a list of maps whose keys are column names and whose
     * values are directions, and both are inserted as given into the ORDER BY clause.
     */
    public ArrayList<etms_project_member> getEntitysByParameter( Context context,etms_project_member obj, ArrayList<HashMap> sortArray )
    {
        ArrayList<etms_project_member> array = new ArrayList<etms_project_member>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, project_id, staff_id, role, status, created_date, created_by, modified_date, modified_by, timestamp, partial_record  FROM etms_project_member WHERE";
        Cursor cursor = null;
        boolean isFirst = true;

        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if( obj.project_id != null && !obj.project_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " project_id = '" + obj.project_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND project_id = '" + obj.project_id.replace("'", "''") + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if( obj.role != null && !obj.role.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if( obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if( obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if( obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // With no filter fields set, the string still ends in WHERE, so 1=1 is appended to keep
        // the SQL valid and match every row; an all-null obj therefore yields ... FROM
        // etms_project_member WHERE 1=1. When any filter was added the string ends in a quote
        // instead, and this step is skipped.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // A null or empty sortArray adds no ORDER BY, leaving row order up to SQLite.
        if( sortArray != null && sortArray.size() > 0 )
        {
            sqlString = sqlString + " ORDER BY";
            // isFirst is reused to mark the first sort term, so only later terms get a comma
            // separator, counted across all maps in the list rather than per map.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++)
            {
                HashMap dictionary = sortArray.get( i );

                // A map may hold several entries and each becomes its own sort term in the map's
                // iteration order, which for a HashMap is not insertion order; one entry per map
                // keeps the order predictable.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    if( nsValue == null || nsValue.isEmpty() )
                    {
                        // A null or empty direction defaults to DESC. For example, [{role: ASC},
                        // {staff_id: null}] yields ORDER BY role ASC, staff_id DESC.
                        nsValue = "DESC";
                    }

                    // Both branches append the same text; whether a comma is added depends only on
                    // isFirst, not on whether this map is the last in the list.
                    if( i == sortArray.size() - 1 )
                    {
                        if(isFirst == true)
                        {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst)
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if (isFirst == true)
                        {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        try
        {
            cursor = db.rawQuery(sqlString,null);
        }
        catch (Exception e)
        {
            // Closes the connection and returns the empty list, so a query error and a filter with
            // no matches look alike to the caller.
            if( cursor != null )
                cursor.close();

            db.close();
            return array;
        }

        // Each row becomes a new object appended in cursor order, which follows the ORDER BY built
        // above when one was given.
        if( cursor.moveToFirst() == true )
        {
            do
            {
                etms_project_member listObj = new etms_project_member();
                listObj.tenant_id = cursor.getString( cursor.getColumnIndex("tenant_id") );
                listObj.project_id = cursor.getString( cursor.getColumnIndex("project_id") );
                listObj.staff_id = cursor.getString( cursor.getColumnIndex("staff_id") );
                listObj.role = cursor.getString( cursor.getColumnIndex("role") );
                listObj.status = cursor.getString( cursor.getColumnIndex("status") );
                listObj.created_date = cursor.getString( cursor.getColumnIndex("created_date") );
                listObj.created_by = cursor.getString( cursor.getColumnIndex("created_by") );
                listObj.modified_date = cursor.getString( cursor.getColumnIndex("modified_date") );
                listObj.modified_by = cursor.getString( cursor.getColumnIndex("modified_by") );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex("timestamp") );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex("partial_record") );

                array.add( listObj );
            }while( cursor.moveToNext() );
        }

        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds but does not run an upsert statement for obj; saveEntity is the method here that
     * executes it, and callers can also run the string themselves. It changes obj in place: any
     * null field is set to an empty string, so that the NOT NULL columns accept the row and
     * replace() below is never called on null.
     */
    public String getSaveSql( etms_project_member obj )
    {
        if( obj.tenant_id == null )
        {
            obj.tenant_id = "";
        }

        if( obj.project_id == null )
        {
            obj.project_id = "";
        }

        if( obj.staff_id == null )
        {
            obj.staff_id = "";
        }

        if( obj.role == null )
        {
            obj.role = "";
        }

        if( obj.status == null )
        {
            obj.status = "";
        }

        if( obj.created_date == null )
        {
            obj.created_date = "";
        }

        if( obj.created_by == null )
        {
            obj.created_by = "";
        }

        if( obj.modified_date == null )
        {
            obj.modified_date = "";
        }

        if( obj.modified_by == null )
        {
            obj.modified_by = "";
        }

        if( obj.timestamp == null )
        {
            obj.timestamp = "";
        }

        if( obj.partial_record == null )
        {
            obj.partial_record = "";
        }

        // INSERT OR REPLACE deletes any existing row with the same tenant_id, project_id and
        // staff_id and inserts this one, so every column is overwritten, including ones the caller
        // left empty. Column names are bracket-quoted, which SQLite accepts as identifier quoting,
        // and values are quote-doubled as in the filters.
        String sqlString = "INSERT OR REPLACE INTO etms_project_member( [tenant_id], [project_id], [staff_id], [role], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" +
                        obj.project_id.replace("'", "''") + "','" +
                        obj.staff_id.replace("'", "''") + "','" +
                        obj.role.replace("'", "''") + "','" +
                        obj.status.replace("'", "''") + "','" +
                        obj.created_date.replace("'", "''") + "','" +
                        obj.created_by.replace("'", "''") + "','" +
                        obj.modified_date.replace("'", "''") + "','" +
                        obj.modified_by.replace("'", "''") + "','" +
                        obj.timestamp.replace("'", "''") + "','" +
                        obj.partial_record.replace("'", "''") + "')";

        return sqlString;
    }

    /**
     * Executes the statement from getSaveSql and returns true on success, or false if execSQL
     * throws, for example when the table has not been created yet. Any null fields of obj are left
     * as empty strings afterward, even when the save fails.
     */
    public Boolean saveEntity( Context context, etms_project_member obj )
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql( obj );

        Boolean re;
        try
        {
            // The statement text is built before the try block, so the fields of obj are
            // normalised even on the path that returns false.
            db.execSQL(sqlString);
            db.close();

            re = true;
        }
        catch (Exception e)
        {
            db.close();
            re = false;
        }

        return re;
    }

    /**
     * Removes all rows but keeps the table, so initDataTable need not be run again; it returns
     * false only if execSQL throws.
     */
    public Boolean deleteAllEntitys( Context context )
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_project_member";
        Boolean re;

        try
        {
            db.execSQL(sqlString);
            db.close();

            re = true;
        }
        catch (Exception e)
        {
            db.close();
            re = false;
        }

        return re;
    }

    /**
     * Deletes the rows whose columns equal every non-empty field of obj, joined with AND through
     * the same clause building as the reads. A successful call returns true even when no row
     * matched, because execSQL reports no row count. With only project_id P1 set, every member row
     * of P1 is removed across all tenants and staff.
     */
    public Boolean deleteEntitys( Context context,etms_project_member obj )
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_project_member WHERE";
        Boolean re;
        Boolean isFirst = true;

        // As in the reads, tenant_id comes first, so it always opens the condition list when it is
        // set.
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if( obj.project_id != null && !obj.project_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " project_id = '" + obj.project_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND project_id = '" + obj.project_id.replace("'", "''") + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " staff_id = '" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND staff_id = '" + obj.staff_id.replace("'", "''") + "'";
            }
        }

        if( obj.role != null && !obj.role.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " role = '" + obj.role.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }

        if( obj.status != null && !obj.status.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if( obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }

        if( obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }

        if( obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }

        if( obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if(isFirst == true)
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // The statement runs in one execSQL call, so all matching rows are removed by a single
        // DELETE.
        try
        {
            db.execSQL(sqlString);
            // The connection is closed on both paths, matching the other write methods, so
            // failures leave no open handle.
            db.close();

            re = true;
        }
        catch (Exception e)
        {
            db.close();
            re = false;
        }

        return re;
    }

}
