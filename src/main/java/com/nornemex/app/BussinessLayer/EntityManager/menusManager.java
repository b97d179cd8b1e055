/*
 * Keeps menu rows in a local SQLite table named menus, with one row per key_id. Each public method
 * makes its own DBHelper, opens a database, runs one statement and closes the connection before it
 * returns, so no state is shared between calls. initDataTable creates the table and has to run
 * before anything reads from it or writes to it. The query and delete methods treat a menus object
 * as a filter template: each non-empty string field, and sort when it is non-zero, becomes an
 * equality condition, and the conditions are joined with AND. getSaveSql turns a whole object into
 * an INSERT OR REPLACE statement, and saveEntity executes that statement.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class has no fields, so one instance can serve any number of calls. Each method works only
 * through the Context and objects it is given.
 */
public class menusManager {

    /**
     * Creates the menus table if it does not exist yet, so calling it again when the table is
     * already there does no harm. Returns true when execSQL completes and false when it throws,
     * and closes the database on both paths. All twenty columns are NOT NULL, which is why
     * getSaveSql turns null fields into empty strings before it inserts.
     */
    public Boolean initDataTable(Context context)
    {
        // A fresh helper and connection are made for this one statement and closed before the
        // method returns; nothing is kept for later calls.
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        // key_id is the primary key, so the INSERT OR REPLACE from getSaveSql overwrites a row
        // that has the same key_id instead of adding a second one. sort is the only integer
        // column; every other value is stored as text, including the flag-like fields hidden, dev
        // and test.
        String sqlString = "CREATE TABLE IF NOT EXISTS menus (tenant_id text NOT NULL,key_id text NOT NULL,client_id text NOT NULL,client_version text NOT NULL,menu_id text NOT NULL,menu_name text NOT NULL,menu_type text NOT NULL,parent_menu text NOT NULL,url text NOT NULL,xiaosk_url text NOT NULL,icon text NOT NULL,icon_url text NOT NULL,sort integer NOT NULL,hidden text NOT NULL,translation_id text NOT NULL,color text NOT NULL,status text NOT NULL,dev text NOT NULL,test text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        try{
            // execSQL returns nothing, so success is known only from the fact that it did not
            // throw.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e){
            // The database is closed on the failure path as well, and control then falls through
            // to return false.
            db.close();
        }
        return false;
    }

    /**
     * Returns every row of menus as new menus objects, in whatever order SQLite yields them,
     * because the query has no ORDER BY. If the query throws, an empty list is returned. An empty
     * result therefore does not tell a missing table apart from an empty one.
     */
    public ArrayList<menus> getEntitys(Context context)
    {
        ArrayList<menus> array=new ArrayList<menus>();
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, client_id, client_version, menu_id, menu_name, menu_type, parent_menu, url, xiaosk_url, icon, icon_url, sort, hidden, translation_id, color, status, dev, test, partial_record  FROM menus";
        Cursor cursor=null;
        try {
            // Null is passed as the selection arguments because the statement has no ?
            // placeholders.
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            // Closing here stops the connection from staying open when the method returns early
            // with the empty list.
            db.close();
            return array;
        }
        // moveToFirst is false for an empty result, which skips the loop and returns the empty
        // list. Otherwise the do-while copies the first row before it advances the cursor.
        if(cursor.moveToFirst())
        {
            do {
                menus listObj=new menus();
                // Columns are found by name with getColumnIndex, so the order of names in the
                // SELECT does not matter. Each name read here must still appear in that SELECT.
                listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.client_id=cursor.getString(cursor.getColumnIndex("client_id"));
                listObj.client_version=cursor.getString(cursor.getColumnIndex("client_version"));
                listObj.menu_id=cursor.getString(cursor.getColumnIndex("menu_id"));
                listObj.menu_name=cursor.getString(cursor.getColumnIndex("menu_name"));
                listObj.menu_type=cursor.getString(cursor.getColumnIndex("menu_type"));
                listObj.parent_menu=cursor.getString(cursor.getColumnIndex("parent_menu"));
                listObj.url=cursor.getString(cursor.getColumnIndex("url"));
                listObj.xiaosk_url=cursor.getString(cursor.getColumnIndex("xiaosk_url"));
                listObj.icon=cursor.getString(cursor.getColumnIndex("icon"));
                listObj.icon_url=cursor.getString(cursor.getColumnIndex("icon_url"));
                // sort is read with getFloat although the column is declared integer, so a stored
                // 3 comes back as 3.0.
                listObj.sort=cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.hidden=cursor.getString(cursor.getColumnIndex("hidden"));
                listObj.translation_id=cursor.getString(cursor.getColumnIndex("translation_id"));
                listObj.color=cursor.getString(cursor.getColumnIndex("color"));
                listObj.status=cursor.getString(cursor.getColumnIndex("status"));
                listObj.dev=cursor.getString(cursor.getColumnIndex("dev"));
                listObj.test=cursor.getString(cursor.getColumnIndex("test"));
                listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }
        // The cursor is closed before the database it came from, after every row has been copied
        // into the list.
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Looks up a row that matches the filled fields of templateObj and writes that row's values
     * back into the same object, which is then returned; no new object is created. Null or empty
     * fields, and sort when it is 0, are not used as conditions. If no row matches or the query
     * throws, every field of templateObj is reset to an empty string and sort to 0, so a caller
     * can detect a miss by checking that key_id is empty.
     */
    public menus getEntityByParameter(Context context,menus templateObj)
    {
        ArrayList<menus> array=new ArrayList<menus>();
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        // The base statement ends in WHERE, and each condition below is appended after it with a
        // leading space.
        String sqlString = "SELECT tenant_id, key_id, client_id, client_version, menu_id, menu_name, menu_type, parent_menu, url, xiaosk_url, icon, icon_url, sort, hidden, translation_id, color, status, dev, test, partial_record  FROM menus WHERE";
        // isFirst decides whether the next condition needs AND in front of it: it starts true and
        // is cleared by the first condition added. isResult records whether the cursor produced
        // any row.
        boolean isFirst=true;
        boolean isResult=false;
        if(templateObj.tenant_id!=null&&!templateObj.tenant_id.isEmpty()&&isFirst)
        {
            // Single quotes inside the value are doubled before the value is placed between
            // quotes. A name such as Kid's menu becomes 'Kid''s menu', so the literal ends at the
            // right place.
            sqlString+=" tenant_id = '"+templateObj.tenant_id.replace("'", "''")+"'";
            isFirst=false;
        }
        // Example: with tenant_id t1 and menu_id m9 set and every other field empty, the statement
        // ends with WHERE tenant_id = 't1' AND menu_id = 'm9'.
        if(templateObj.key_id!=null&&!templateObj.key_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" key_id = '"+templateObj.key_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND key_id = '"+templateObj.key_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_id!=null&&!templateObj.client_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_id = '"+templateObj.client_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_id = '"+templateObj.client_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_version!=null&&!templateObj.client_version.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_version = '"+templateObj.client_version.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_version = '"+templateObj.client_version.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_id!=null&&!templateObj.menu_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_name!=null&&!templateObj.menu_name.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_type!=null&&!templateObj.menu_type.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
            }
        }
        if(templateObj.parent_menu!=null&&!templateObj.parent_menu.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
            }
        }
        if(templateObj.url!=null&&!templateObj.url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" url = '"+templateObj.url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND url = '"+templateObj.url.replace("'", "''")+"'";
            }
        }
        if(templateObj.xiaosk_url!=null&&!templateObj.xiaosk_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon!=null&&!templateObj.icon.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon = '"+templateObj.icon.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon = '"+templateObj.icon.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon_url!=null&&!templateObj.icon_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
            }
        }
        // A sort of 0 counts as unset, so a filter can never select rows whose sort is 0. A
        // non-zero value is concatenated as a float and quoted: 5 becomes '5.0'.
        if(templateObj.sort!=0)
        {
            if(isFirst)
            {
                sqlString+=" sort = '"+templateObj.sort+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND sort = '"+templateObj.sort+"'";
            }
        }
        if(templateObj.hidden!=null&&!templateObj.hidden.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" hidden = '"+templateObj.hidden.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND hidden = '"+templateObj.hidden.replace("'", "''")+"'";
            }
        }
        if(templateObj.translation_id!=null&&!templateObj.translation_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.color!=null&&!templateObj.color.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" color = '"+templateObj.color.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND color = '"+templateObj.color.replace("'", "''")+"'";
            }
        }
        if(templateObj.status!=null&&!templateObj.status.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" status = '"+templateObj.status.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND status = '"+templateObj.status.replace("'", "''")+"'";
            }
        }
        if(templateObj.dev!=null&&!templateObj.dev.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" dev = '"+templateObj.dev.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND dev = '"+templateObj.dev.replace("'", "''")+"'";
            }
        }
        if(templateObj.test!=null&&!templateObj.test.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" test = '"+templateObj.test.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND test = '"+templateObj.test.replace("'", "''")+"'";
            }
        }
        // This is the last condition, so isFirst is not read again after it.
        if(templateObj.partial_record!=null&&!templateObj.partial_record.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
            }
            else if(!isFirst)
            {
                sqlString+=" AND partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
            }
        }
        Cursor cursor=null;
        try {
            // The statement is compiled when rawQuery runs, so an SQL error shows up here and is
            // handled by the catch below.
            cursor = db.rawQuery(sqlString,null);
        }catch (Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            db.close();
            // On failure the template is blanked the same way as for a miss, so the caller sees a
            // single outcome for both cases.
            templateObj.tenant_id="";
            templateObj.key_id="";
            templateObj.client_id="";
            templateObj.client_version="";
            templateObj.menu_id="";
            templateObj.menu_name="";
            templateObj.menu_type="";
            templateObj.parent_menu="";
            templateObj.url="";
            templateObj.xiaosk_url="";
            templateObj.icon="";
            templateObj.icon_url="";
            templateObj.sort=0;
            templateObj.hidden="";
            templateObj.translation_id="";
            templateObj.color="";
            templateObj.status="";
            templateObj.dev="";
            templateObj.test="";
            templateObj.partial_record="";
            return templateObj;
        }
        // Each matching row overwrites every field of templateObj. With several matches, the
        // values of the last row visited are returned, and without ORDER BY that is whichever row
        // SQLite yields last. A filter on key_id alone gives at most one row because key_id is the
        // primary key.
        if(cursor.moveToFirst())
        {
            do {
                // Set inside the loop, so it becomes true as soon as one row has been read.
                isResult=true;
                templateObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                templateObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                templateObj.client_id=cursor.getString(cursor.getColumnIndex("client_id"));
                templateObj.client_version=cursor.getString(cursor.getColumnIndex("client_version"));
                templateObj.menu_id=cursor.getString(cursor.getColumnIndex("menu_id"));
                templateObj.menu_name=cursor.getString(cursor.getColumnIndex("menu_name"));
                templateObj.menu_type=cursor.getString(cursor.getColumnIndex("menu_type"));
                templateObj.parent_menu=cursor.getString(cursor.getColumnIndex("parent_menu"));
                templateObj.url=cursor.getString(cursor.getColumnIndex("url"));
                templateObj.xiaosk_url=cursor.getString(cursor.getColumnIndex("xiaosk_url"));
                templateObj.icon=cursor.getString(cursor.getColumnIndex("icon"));
                templateObj.icon_url=cursor.getString(cursor.getColumnIndex("icon_url"));
                // Read with getFloat, as in the list methods, so the value written back into the
                // template is a float even though the column is an integer column.
                templateObj.sort=cursor.getFloat(cursor.getColumnIndex("sort"));
                templateObj.hidden=cursor.getString(cursor.getColumnIndex("hidden"));
                templateObj.translation_id=cursor.getString(cursor.getColumnIndex("translation_id"));
                templateObj.color=cursor.getString(cursor.getColumnIndex("color"));
                templateObj.status=cursor.getString(cursor.getColumnIndex("status"));
                templateObj.dev=cursor.getString(cursor.getColumnIndex("dev"));
                templateObj.test=cursor.getString(cursor.getColumnIndex("test"));
                templateObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));
            }
            while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        // Runs only when the cursor was empty. Without this reset, the fields the caller used as
        // the filter would still hold their values and would look like a row that was found.
        if(!isResult)
        {
            templateObj.tenant_id="";
            templateObj.key_id="";
            templateObj.client_id="";
            templateObj.client_version="";
            templateObj.menu_id="";
            templateObj.menu_name="";
            templateObj.menu_type="";
            templateObj.parent_menu="";
            templateObj.url="";
            templateObj.xiaosk_url="";
            templateObj.icon="";
            templateObj.icon_url="";
            templateObj.sort=0;
            templateObj.hidden="";
            templateObj.translation_id="";
            templateObj.color="";
            templateObj.status="";
            templateObj.dev="";
            templateObj.test="";
            templateObj.partial_record="";
        }
        return templateObj;
    }
    /**
     * Returns all rows that match the filled fields of templateObj as new menus objects,
     * optionally ordered by sortArray; templateObj itself is not changed. The filter rules are the
     * same as in getEntityByParameter: null or empty strings and a sort of 0 add no condition, and
     * the remaining fields are joined with AND.
     */
    public ArrayList<menus> getEntitysByParameter(Context context, menus templateObj, ArrayList<HashMap>sortArray)
    {
        ArrayList<menus> array=new ArrayList<menus>();
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, client_id, client_version, menu_id, menu_name, menu_type, parent_menu, url, xiaosk_url, icon, icon_url, sort, hidden, translation_id, color, status, dev, test, partial_record  FROM menus WHERE";
        boolean isFirst=true;
        // The condition building below repeats the code in getEntityByParameter and deleteEntitys.
        // A change to the filter rules has to be made in all three so that lookups, lists and
        // deletes select the same rows.
        if(templateObj.tenant_id!=null&&!templateObj.tenant_id.isEmpty()&&isFirst)
        {
            sqlString+=" tenant_id = '"+templateObj.tenant_id.replace("'", "''")+"'";
            isFirst=false;
        }
        if(templateObj.key_id!=null&&!templateObj.key_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" key_id = '"+templateObj.key_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND key_id = '"+templateObj.key_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_id!=null&&!templateObj.client_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_id = '"+templateObj.client_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_id = '"+templateObj.client_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_version!=null&&!templateObj.client_version.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_version = '"+templateObj.client_version.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_version = '"+templateObj.client_version.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_id!=null&&!templateObj.menu_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_name!=null&&!templateObj.menu_name.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_type!=null&&!templateObj.menu_type.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
            }
        }
        if(templateObj.parent_menu!=null&&!templateObj.parent_menu.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
            }
        }
        if(templateObj.url!=null&&!templateObj.url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" url = '"+templateObj.url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND url = '"+templateObj.url.replace("'", "''")+"'";
            }
        }
        if(templateObj.xiaosk_url!=null&&!templateObj.xiaosk_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon!=null&&!templateObj.icon.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon = '"+templateObj.icon.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon = '"+templateObj.icon.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon_url!=null&&!templateObj.icon_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
            }
        }
        // As in the single-row lookup, a sort of 0 adds no condition, and a value such as 2 is
        // compared as the quoted text '2.0'.
        if(templateObj.sort!=0)
        {
            if(isFirst)
            {
                sqlString+=" sort = '"+templateObj.sort+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND sort = '"+templateObj.sort+"'";
            }
        }
        if(templateObj.hidden!=null&&!templateObj.hidden.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" hidden = '"+templateObj.hidden.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND hidden = '"+templateObj.hidden.replace("'", "''")+"'";
            }
        }
        if(templateObj.translation_id!=null&&!templateObj.translation_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.color!=null&&!templateObj.color.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" color = '"+templateObj.color.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND color = '"+templateObj.color.replace("'", "''")+"'";
            }
        }
        if(templateObj.status!=null&&!templateObj.status.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" status = '"+templateObj.status.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND status = '"+templateObj.status.replace("'", "''")+"'";
            }
        }
        if(templateObj.dev!=null&&!templateObj.dev.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" dev = '"+templateObj.dev.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND dev = '"+templateObj.dev.replace("'", "''")+"'";
            }
        }
        if(templateObj.test!=null&&!templateObj.test.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" test = '"+templateObj.test.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND test = '"+templateObj.test.replace("'", "''")+"'";
            }
        }
        if(templateObj.partial_record!=null&&!templateObj.partial_record.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
            }
            else if(!isFirst)
            {
                sqlString+=" AND partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
            }
        }
        // When the template sets no field, the statement still ends in the bare WHERE. Appending
        // 1=1 gives it a condition that every row meets, so an empty template returns the whole
        // table.
        if(sqlString.endsWith(" WHERE")) sqlString+=" 1=1";
        // sortArray is a list of maps from column name to direction. A null or empty list leaves
        // the row order to SQLite.
        if(sortArray!=null&&sortArray.size()>0)
        {
            sqlString+=" ORDER BY";
            // isFirst is reused here to decide whether the next ORDER BY term needs a leading
            // comma.
            isFirst=true;
            for (int i=0;i<sortArray.size();i++)
            {
                // A map may hold several entries, and they are emitted in the HashMap's iteration
                // order, which is not defined. Putting one entry in each map is how a fixed order
                // across terms is obtained.
                HashMap<String, String> dictionary=sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Keys and values are copied into the SQL as they are, without quoting or
                    // escaping. Keys must therefore be column names of menus and values must be
                    // ASC or DESC. Anything else makes rawQuery throw, and the empty list is
                    // returned.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A missing or empty direction defaults to DESC, not to SQLite's ASC. Example:
                    // [{menu_name=ASC}, {sort=null}] produces ORDER BY menu_name ASC, sort DESC.
                    if(nsValue==null||nsValue.isEmpty())
                    {
                        nsValue="DESC";
                    }
                    // Both branches append the same text, so a map's position in the list does not
                    // change how its terms are formatted; only isFirst decides between a space and
                    // a comma.
                    if(i==sortArray.size()-1)
                    {
                        if(isFirst)
                        {
                            sqlString+=" "+nsKey+" "+nsValue;
                            isFirst=false;
                        }
                        else if(!isFirst)
                        {
                            sqlString+=", "+nsKey+" "+nsValue;
                        }
                    }
                    else
                    {
                        if(isFirst)
                        {
                            sqlString+=" "+nsKey+" "+nsValue;
                            isFirst=false;
                        }
                        else if(!isFirst)
                        {
                            sqlString+=", "+nsKey+" "+nsValue;
                        }
                    }

                }
            }
        }

        // If the query throws, for example because of a bad column name in sortArray, the empty
        // list is returned and the connection is closed.
        Cursor cursor=null;
        try {
            cursor = db.rawQuery(sqlString,null);
        }catch (Exception e)
        {
            if(cursor!=null)
            {
                cursor.close();
            }
            db.close();
            return array;
        }
        // Each row becomes a fresh menus object, so the returned objects are independent of each
        // other and of templateObj.
        if(cursor.moveToFirst())
        {
            do {
                menus listObj=new menus();
                listObj.tenant_id=cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.key_id=cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.client_id=cursor.getString(cursor.getColumnIndex("client_id"));
                listObj.client_version=cursor.getString(cursor.getColumnIndex("client_version"));
                listObj.menu_id=cursor.getString(cursor.getColumnIndex("menu_id"));
                listObj.menu_name=cursor.getString(cursor.getColumnIndex("menu_name"));
                listObj.menu_type=cursor.getString(cursor.getColumnIndex("menu_type"));
                listObj.parent_menu=cursor.getString(cursor.getColumnIndex("parent_menu"));
                listObj.url=cursor.getString(cursor.getColumnIndex("url"));
                listObj.xiaosk_url=cursor.getString(cursor.getColumnIndex("xiaosk_url"));
                listObj.icon=cursor.getString(cursor.getColumnIndex("icon"));
                listObj.icon_url=cursor.getString(cursor.getColumnIndex("icon_url"));
                listObj.sort=cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.hidden=cursor.getString(cursor.getColumnIndex("hidden"));
                listObj.translation_id=cursor.getString(cursor.getColumnIndex("translation_id"));
                listObj.color=cursor.getString(cursor.getColumnIndex("color"));
                listObj.status=cursor.getString(cursor.getColumnIndex("status"));
                listObj.dev=cursor.getString(cursor.getColumnIndex("dev"));
                listObj.test=cursor.getString(cursor.getColumnIndex("test"));
                listObj.partial_record=cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            }
            while (cursor.moveToNext());
        }

        if(cursor!=null)
        {
            cursor.close();
        }
        // Closed after the cursor, once every row has been copied into the list.
        db.close();
        return array;
    }
    /**
     * Builds an INSERT OR REPLACE statement for tempObj and returns it as text without executing
     * it; saveEntity runs it. Null string fields are replaced with empty strings in tempObj
     * itself, so this call changes the caller's object. A row with the same key_id is replaced as
     * a whole, so a field left null is stored as an empty string and does not keep the old row's
     * value.
     */
    public String getSaveSql(menus tempObj)
    {
        // The null checks have to come before the statement is built. Calling replace on a null
        // field would throw, and every column is NOT NULL.
        if(tempObj.tenant_id==null)
        {
            tempObj.tenant_id="";
        }
        if(tempObj.key_id==null)
        {
            tempObj.key_id="";
        }
        if(tempObj.client_id==null)
        {
            tempObj.client_id="";
        }
        if(tempObj.client_version==null)
        {
            tempObj.client_version="";
        }
        if(tempObj.menu_id==null)
        {
            tempObj.menu_id="";
        }
        if(tempObj.menu_name==null)
        {
            tempObj.menu_name="";
        }
        if(tempObj.menu_type==null)
        {
            tempObj.menu_type="";
        }
        if(tempObj.parent_menu==null)
        {
            tempObj.parent_menu="";
        }
        if(tempObj.url==null)
        {
            tempObj.url="";
        }
        if(tempObj.xiaosk_url==null)
        {
            tempObj.xiaosk_url="";
        }
        if(tempObj.icon==null)
        {
            tempObj.icon="";
        }
        if(tempObj.icon_url==null)
        {
            tempObj.icon_url="";
        }
        if(tempObj.sort==0)
        {
            tempObj.sort=0;
        }
        if(tempObj.hidden==null)
        {
            tempObj.hidden="";
        }
        if(tempObj.translation_id==null)
        {
            tempObj.translation_id="";
        }
        if(tempObj.color==null)
        {
            tempObj.color="";
        }
        if(tempObj.status==null)
        {
            tempObj.status="";
        }
        if(tempObj.dev==null)
        {
            tempObj.dev="";
        }
        if(tempObj.test==null)
        {
            tempObj.test="";
        }
        if(tempObj.partial_record==null)
        {
            tempObj.partial_record="";
        }
        // Every value, sort included, is written as a quoted literal with its single quotes
        // doubled. For example, key_id k1 and menu_name Kid's menu produce 'k1' and 'Kid''s menu'
        // among the values. sort goes in as text such as '4.0', and SQLite's integer affinity for
        // that column stores it as the integer 4.
        return "INSERT OR REPLACE INTO menus( [tenant_id], [key_id], [client_id], [client_version], [menu_id], [menu_name], [menu_type], [parent_menu], [url], [xiaosk_url], [icon], [icon_url], [sort], [hidden], [translation_id], [color], [status], [dev], [test], [partial_record] ) VALUES ('"+tempObj.tenant_id.replace("'", "''")+"','"+tempObj.key_id.replace("'", "''")+"','"+tempObj.client_id.replace("'", "''")+"','"+tempObj.client_version.replace("'", "''")+"','"+tempObj.menu_id.replace("'", "''")+"','"+tempObj.menu_name.replace("'", "''")+"','"+tempObj.menu_type.replace("'", "''")+"','"+tempObj.parent_menu.replace("'", "''")+"','"+tempObj.url.replace("'", "''")+"','"+tempObj.xiaosk_url.replace("'", "''")+"','"+tempObj.icon.replace("'", "''")+"','"+tempObj.icon_url.replace("'", "''")+"','"+tempObj.sort+"','"+tempObj.hidden.replace("'", "''")+"','"+tempObj.translation_id.replace("'", "''")+"','"+tempObj.color.replace("'", "''")+"','"+tempObj.status.replace("'", "''")+"','"+tempObj.dev.replace("'", "''")+"','"+tempObj.test.replace("'", "''")+"','"+tempObj.partial_record.replace("'", "''")+"')";
    }
    /**
     * Inserts tempObj, or replaces the row with the same key_id. Returns true when execSQL
     * completes and false when it throws, for example when the table has not been created yet.
     * Afterwards, tempObj's null fields hold empty strings because getSaveSql changed them.
     */
    public Boolean saveEntity(Context context,menus tempObj)
    {
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        // getSaveSql runs before the try block, so an exception while the statement is being built
        // is not caught by the handler below.
        String sqlString = getSaveSql(tempObj);
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e){
            db.close();
        }
        return false;
    }

    /**
     * Removes every row but keeps the table, so saveEntity can be called straight afterwards
     * without calling initDataTable again. Returns false only when execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        String sqlString = "DELETE FROM menus";
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e){
            db.close();
        }
        return false;
    }

    /**
     * Deletes the rows that match all filled fields of templateObj under the same rules as the
     * queries. Null or empty strings and a sort of 0 add no condition, and the remaining fields
     * are joined with AND, so filling more fields narrows what is removed.
     */
    public Boolean deleteEntitys(Context context,menus templateObj)
    {
        DBHelper tempDatabase = new DBHelper(context);
        SQLiteDatabase db = tempDatabase.getReadableDatabase();
        String sqlString = "DELETE FROM menus WHERE";
        boolean isFirst=true;
        if(templateObj.tenant_id!=null&&!templateObj.tenant_id.isEmpty()&&isFirst)
        {
            sqlString+=" tenant_id = '"+templateObj.tenant_id.replace("'", "''")+"'";
            isFirst=false;
        }
        // Setting only key_id deletes at most one row, because key_id is the primary key.
        if(templateObj.key_id!=null&&!templateObj.key_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" key_id = '"+templateObj.key_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND key_id = '"+templateObj.key_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_id!=null&&!templateObj.client_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_id = '"+templateObj.client_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_id = '"+templateObj.client_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.client_version!=null&&!templateObj.client_version.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" client_version = '"+templateObj.client_version.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND client_version = '"+templateObj.client_version.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_id!=null&&!templateObj.menu_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_id = '"+templateObj.menu_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_name!=null&&!templateObj.menu_name.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_name = '"+templateObj.menu_name.replace("'", "''")+"'";
            }
        }
        if(templateObj.menu_type!=null&&!templateObj.menu_type.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND menu_type = '"+templateObj.menu_type.replace("'", "''")+"'";
            }
        }
        if(templateObj.parent_menu!=null&&!templateObj.parent_menu.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND parent_menu = '"+templateObj.parent_menu.replace("'", "''")+"'";
            }
        }
        if(templateObj.url!=null&&!templateObj.url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" url = '"+templateObj.url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND url = '"+templateObj.url.replace("'", "''")+"'";
            }
        }
        if(templateObj.xiaosk_url!=null&&!templateObj.xiaosk_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND xiaosk_url = '"+templateObj.xiaosk_url.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon!=null&&!templateObj.icon.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon = '"+templateObj.icon.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon = '"+templateObj.icon.replace("'", "''")+"'";
            }
        }
        if(templateObj.icon_url!=null&&!templateObj.icon_url.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND icon_url = '"+templateObj.icon_url.replace("'", "''")+"'";
            }
        }
        // A sort of 0 cannot be used to select rows for deletion either; only non-zero values
        // become a condition.
        if(templateObj.sort!=0)
        {
            if(isFirst)
            {
                sqlString+=" sort = '"+templateObj.sort+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND sort = '"+templateObj.sort+"'";
            }
        }
        if(templateObj.hidden!=null&&!templateObj.hidden.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" hidden = '"+templateObj.hidden.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND hidden = '"+templateObj.hidden.replace("'", "''")+"'";
            }
        }
        if(templateObj.translation_id!=null&&!templateObj.translation_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND translation_id = '"+templateObj.translation_id.replace("'", "''")+"'";
            }
        }
        if(templateObj.color!=null&&!templateObj.color.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" color = '"+templateObj.color.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND color = '"+templateObj.color.replace("'", "''")+"'";
            }
        }
        if(templateObj.status!=null&&!templateObj.status.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" status = '"+templateObj.status.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND status = '"+templateObj.status.replace("'", "''")+"'";
            }
        }
        if(templateObj.dev!=null&&!templateObj.dev.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" dev = '"+templateObj.dev.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND dev = '"+templateObj.dev.replace("'", "''")+"'";
            }
        }
        if(templateObj.test!=null&&!templateObj.test.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" test = '"+templateObj.test.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND test = '"+templateObj.test.replace("'", "''")+"'";
            }
        }
        if(templateObj.partial_record!=null&&!templateObj.partial_record.isEmpty())
        {
            if(isFirst)
            {
                sqlString+=" partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
                isFirst=false;
            }
            else if(!isFirst)
            {
                sqlString+=" AND partial_record = '"+templateObj.partial_record.replace("'", "''")+"'";
            }
        }
        // execSQL does not report how many rows the DELETE removed, so a true result only means
        // the statement ran, not that any row matched.
        try{
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception e){
            db.close();
        }
        return false;
    }

}
