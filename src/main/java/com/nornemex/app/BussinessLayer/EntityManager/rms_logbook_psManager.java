/*
 * Stores rms_logbook_ps objects in one SQLite table whose columns are all text, and reads them
 * back. Each call creates, reads, filters, sorts, saves or deletes rows. Every public method opens
 * its own database through DBHelper and closes it before it returns, so no connection or other
 * state is kept between calls. Filtered reads and deletes take an rms_logbook_ps as a template:
 * each field that is non-null and non-empty becomes an equality test, and the tests are joined
 * with AND. The other methods expect initDataTable to have created the table; if they fail they
 * return an empty result or false rather than throwing.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_ps;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

// MARK: - 这是一个管理类
// MARK: rms_logbook_psManager 抽象业务实体 管理器  - 用于管理 业务实体 对象的业务类
public class rms_logbook_psManager  {
    
    // 初始化数据表
    public Boolean  initDataTable( Context context)
    {
        // Each method builds a new DBHelper and opens its own handle, then closes it on both the
        // success path and the error path, so a caller never has to manage the connection.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "";
        // key_id is the primary key, which is what lets the INSERT OR REPLACE in getSaveSql
        // overwrite an existing row. IF NOT EXISTS makes a repeat call leave the table and its
        // rows as they are, so this can run at every start-up.
        sqlString = "CREATE TABLE IF NOT EXISTS rms_logbook_ps (tenant_id text NOT NULL,key_id text NOT NULL,log_id text NOT NULL,staff_id text NOT NULL,clerk_id text NOT NULL,user_id text NOT NULL,contents text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        
        try
        {

            // Any SQL error is caught and reported as false; the handle is closed on both paths
            // before returning.
            db.execSQL( sqlString );   //执行sql语句
            db.close();
            return true;

        }
        catch( Exception error)
        {
            db.close();
            return false;
        }
    }
    
    // MARK: - 获取所有数据的 列表
    public ArrayList<rms_logbook_ps>  getEntitys( Context context)
    {
        // Returns every row as a new object, in whatever order SQLite yields them. An empty list
        // means either that the table has no rows or that the query failed, and the result alone
        // does not tell the two apart.
        ArrayList<rms_logbook_ps> array = new ArrayList<rms_logbook_ps>();
        
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        String sqlString = "";
        sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, contents, timestamp, partial_record  FROM rms_logbook_ps";
        
        try
        {
            // If rawQuery throws, the assignment never happens and cursor is still null in the
            // catch, so the null check only guards the close and the empty list is returned.
            cursor = db.rawQuery(sqlString, null);
        }
        catch( Exception error)
        {
            if( cursor != null)
            {
                cursor.close();
            }
            
            db.close();
            return array;
        }
        
        // moveToFirst returns false for an empty result, which skips the do-while. Otherwise each
        // row is read once until moveToNext moves past the last one.
        if( cursor.moveToFirst() )
        {
            do
            {
                rms_logbook_ps listObj = new rms_logbook_ps();
                
                // Columns are found by name, so this mapping does not depend on the order in the
                // SELECT list. Every column is read as a string, which matches the text type in
                // the table definition.
                listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                listObj.key_id = cursor.getString( cursor.getColumnIndex( "key_id" ) );
                listObj.log_id = cursor.getString( cursor.getColumnIndex( "log_id" ) );
                listObj.staff_id = cursor.getString( cursor.getColumnIndex( "staff_id" ) );
                listObj.clerk_id = cursor.getString( cursor.getColumnIndex( "clerk_id" ) );
                listObj.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
                listObj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

                array.add( listObj);
            }
                while( cursor.moveToNext() );
        }


        // The cursor is closed before the database it reads from.
        cursor.close();  //关闭对象
        db.close();   //关闭数据库
        return array;
    }
    
    // MARK: - 通过条件获取数据对象
    public rms_logbook_ps  getEntityByParameter( Context context, rms_logbook_ps obj)
    {
        // obj is both the filter and the result: its non-empty fields form the WHERE clause, and
        // the same instance is overwritten and returned, so the caller's template object is
        // changed in place.
        ArrayList<rms_logbook_ps> array = new ArrayList<rms_logbook_ps>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor cursor = null;

        String sqlString = "";
        // Example: obj with tenant_id "t1" and log_id "a'b", and every other field null or empty,
        // builds "... WHERE tenant_id = 't1' AND log_id = 'a''b'".
        sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, contents, timestamp, partial_record  FROM rms_logbook_ps WHERE";

        // isFirst stays true until the first condition is written and decides whether the next
        // condition needs a leading AND. isResult records whether the cursor returned any row.
        Boolean isFirst = true;
        Boolean isResult = false;

        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            // Single quotes inside the value are doubled so that it stays one SQL string literal;
            // for example O'Neil is written as 'O''Neil'.
            sqlString += " tenant_id = '" + obj.tenant_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }

        // Each later field follows the same pattern: it writes a plain condition if it is the
        // first one and an AND-prefixed condition otherwise.
        if( obj.key_id != null && !obj.key_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.log_id != null && !obj.log_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.clerk_id != null && !obj.clerk_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.user_id != null && !obj.user_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
            else if( isFirst == false)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }
        
        
        try
        {
            // Runs the assembled filter; a failure is handled by blanking obj below rather than by
            // throwing.
            cursor = db.rawQuery(sqlString, null);
        }
        catch( Exception error)
        {
            if( cursor != null)
            {
                cursor.close();
            }
            
            db.close();

            // On a failed query every field is set to an empty string rather than null, so the
            // returned object always has non-null fields.
            obj.tenant_id = "";
            obj.key_id = "";
            obj.log_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.user_id = "";
            obj.contents = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        
        // When several rows match, each one overwrites obj in turn, so the fields end up holding
        // the last row the cursor returned. A filter on key_id matches at most one row because
        // key_id is the primary key.
        if( cursor.moveToFirst() )
        {
            do
            {
                isResult = true;

                obj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                obj.key_id = cursor.getString( cursor.getColumnIndex( "key_id" ) );
                obj.log_id = cursor.getString( cursor.getColumnIndex( "log_id" ) );
                obj.staff_id = cursor.getString( cursor.getColumnIndex( "staff_id" ) );
                obj.clerk_id = cursor.getString( cursor.getColumnIndex( "clerk_id" ) );
                obj.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
                obj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                obj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                obj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
            }
                while (cursor.moveToNext());
        }
        
        cursor.close();  //关闭对象
        db.close();   //关闭数据库

        // When nothing matched, obj gets the same all-empty fields as on the error path, so a
        // caller can check for that shape but cannot tell "not found" from "query failed".
        if( isResult == false)
        {
            obj.tenant_id = "";
            obj.key_id = "";
            obj.log_id = "";
            obj.staff_id = "";
            obj.clerk_id = "";
            obj.user_id = "";
            obj.contents = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;
    }
    
    // MARK: - 根据条件获取数据对象的 列表
    public ArrayList<rms_logbook_ps>  getEntitysByParameter( Context context, rms_logbook_ps obj, ArrayList<HashMap> sortArray)
    {
        //查询
        ArrayList<rms_logbook_ps> array = new ArrayList<rms_logbook_ps>();
        // Uses the same template filter as getEntityByParameter, but puts each matching row into a
        // new object in the returned list. An optional sortArray adds an ORDER BY clause.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        //创建Cursor对象
        Cursor cursor = null;

        String sqlString = "";
        sqlString = "SELECT tenant_id, key_id, log_id, staff_id, clerk_id, user_id, contents, timestamp, partial_record  FROM rms_logbook_ps WHERE";
        
        Boolean isFirst = true;
        
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace( "'", "''" ) + "'";
            isFirst = Boolean.valueOf( false);
        }

        if( obj.key_id != null && !obj.key_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.log_id != null && !obj.log_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.clerk_id != null && !obj.clerk_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.user_id != null && !obj.user_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = Boolean.valueOf( false);
            }
            else if( isFirst == false)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
            else if( isFirst == false)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }
        // With no usable field the text would still end in " WHERE". Appending 1=1 makes the
        // clause match every row, so an all-empty template returns the whole table.
        if( sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // Each map in sortArray holds column-to-direction pairs. The maps are read in list order,
        // but the entries within one map follow HashMap iteration order, which is unspecified.
        // Several keys in one map therefore have no guaranteed order among themselves.
        if( sortArray != null && sortArray.size() > 0 )
        {
            // isFirst is reused here to choose between opening the ORDER BY clause and appending a
            // comma-separated term.
            isFirst = true;

            for( int i = 0; i < sortArray.size(); i++)
            {
                HashMap<String, String> dictionary = sortArray.get(i);

                Iterator iter = dictionary.entrySet().iterator();
                while( iter.hasNext() )
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null value is kept as null so the check below can give it the default
                    // direction.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    if( nsValue == null || nsValue.isEmpty())
                    {
                        // With no direction given, for example {"timestamp": ""}, the term sorts
                        // newest-to-oldest by string value.
                        nsValue = "DESC"; //默认为降序
                    }

                    // The name passes through sortColumn, so only the nine table columns can
                    // appear in the ORDER BY text. An unknown name skips just that entry.
                    nsKey = sortColumn( nsKey);
                    if( nsKey == null)
                    {
                        continue;
                    }

                    // The direction is matched case-insensitively after trimming and rewritten in
                    // upper case. Any other word, such as "up", drops that sort term completely
                    // instead of falling back to DESC.
                    if( nsValue.trim().equalsIgnoreCase( "ASC"))
                    {
                        nsValue = "ASC";
                    }
                    else if( nsValue.trim().equalsIgnoreCase( "DESC"))
                    {
                        nsValue = "DESC";
                    }
                    else
                    {
                        continue;
                    }

                    // Example: [{"timestamp": ""}, {"Log_Id": " asc"}] yields " ORDER BY timestamp
                    // DESC, log_id ASC". The first accepted term opens the clause and each later
                    // one appends ", column DIR", whichever map it comes from.
                    if( i == sortArray.size() - 1)
                    {
                        if( isFirst)
                        {
                            sqlString += " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if( isFirst == false)
                        {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if( isFirst)
                        {
                            sqlString += " ORDER BY " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if( isFirst == false)
                        {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        try
        {
            // Runs the filtered and sorted query; an exception returns the still-empty list after
            // closing the handle.
            cursor = db.rawQuery(sqlString, null);
        }
        catch( Exception error)
        {
            if( cursor != null)
            {
                cursor.close();
            }
            
            db.close();
            return array;
        }
        
        // Each row becomes a separate object, so the list keeps every match in the order set by
        // ORDER BY, when one is present.
        if( cursor.moveToFirst() )
        {
            do
            {
                rms_logbook_ps listObj = new rms_logbook_ps();

                listObj.tenant_id = cursor.getString( cursor.getColumnIndex( "tenant_id" ) );
                listObj.key_id = cursor.getString( cursor.getColumnIndex( "key_id" ) );
                listObj.log_id = cursor.getString( cursor.getColumnIndex( "log_id" ) );
                listObj.staff_id = cursor.getString( cursor.getColumnIndex( "staff_id" ) );
                listObj.clerk_id = cursor.getString( cursor.getColumnIndex( "clerk_id" ) );
                listObj.user_id = cursor.getString( cursor.getColumnIndex( "user_id" ) );
                listObj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
                
                array.add( listObj);
            }
            while( cursor.moveToNext() );
        }
        
        cursor.close();  // 关闭对象
        db.close();  // 关闭数据库

        return array;
    }
    
    /**
     * Returns the lower-case column name that matches name case-insensitively after trimming, or
     * null if none matches. For example, " Staff_ID " gives "staff_id" and "rowid" gives null.
     */
    private String sortColumn( String name)
    {
        String[] columns = { "tenant_id", "key_id", "log_id", "staff_id", "clerk_id", "user_id", "contents", "timestamp", "partial_record" };
        for( String column : columns)
        {
            if( column.equalsIgnoreCase( name.trim()))
            {
                return column;
            }
        }
        return null;
    }

    // MARK: - 单个保存和更新数据对象
    public String  getSaveSql( rms_logbook_ps obj)
    {
        // Builds the statement but does not run it. Null fields are replaced with empty strings on
        // obj itself, so the caller's object is changed and every NOT NULL column always receives
        // a value.
        if( obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }

        if( obj.key_id == null)
        {
            obj.key_id = "";
        }

        if( obj.log_id == null)
        {
            obj.log_id = "";
        }

        if( obj.staff_id == null)
        {
            obj.staff_id = "";
        }

        if( obj.clerk_id == null)
        {
            obj.clerk_id = "";
        }

        if( obj.user_id == null)
        {
            obj.user_id = "";
        }

        if( obj.contents == null)
        {
            obj.contents = "";
        }

        if( obj.timestamp == null)
        {
            obj.timestamp = "";
        }

        if( obj.partial_record == null)
        {
            obj.partial_record = "";
        }

        String sqlString = "";
        // INSERT OR REPLACE removes any existing row with the same key_id before inserting, so the
        // same statement both creates and updates. For example, saving key_id "k1" twice leaves
        // one row that holds the second call's values in every column.
        sqlString = "INSERT OR REPLACE INTO rms_logbook_ps( [tenant_id], [key_id], [log_id], [staff_id], [clerk_id], [user_id], [contents], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace( "'", "''" ) + "','" + obj.key_id.replace( "'", "''" ) + "','" + obj.log_id.replace( "'", "''" ) + "','" + obj.staff_id.replace( "'", "''" ) + "','" + obj.clerk_id.replace( "'", "''" ) + "','" + obj.user_id.replace( "'", "''" ) + "','" + obj.contents.replace( "'", "''" ) + "','" + obj.timestamp.replace( "'", "''" ) + "','" + obj.partial_record.replace( "'", "''" ) + "')";


        return sqlString;
    }
    
    public Boolean  saveEntity( Context context, rms_logbook_ps obj)
    {
        // Runs the text from getSaveSql, so obj is normalized as a side effect even when the
        // statement then fails. The result is true only when execSQL completes without throwing.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = getSaveSql( obj);
        
        try
        {
            //执行sql语句，插入数据
            db.execSQL( sqlString);
            db.close();
            return true;
        }
        catch( Exception error)
        {
            db.close();
            return false;
        }
    }
    
    // MARK: - 删除所有的数据对象
    public Boolean  deleteAllEntitys( Context context)
    {
        // Removes every row but keeps the table, so initDataTable does not need to run again
        // before later saves.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "";
        sqlString = "DELETE FROM rms_logbook_ps";
        
        try
        {
            //执行sql语句
            db.execSQL( sqlString);
            db.close();
            return true;
        }
        catch( Exception error)
        {
            db.close();
            return false;
        }
    }
    
    // MARK: - 通过条件删除所有的数据对象
    public Boolean  deleteEntitys( Context context, rms_logbook_ps obj)
    {
        // Deletes the rows that match every non-empty field of obj. The conditions are joined with
        // AND and the values have their quotes doubled, in the same way as in the query methods.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        
        String sqlString = "";
        sqlString = "DELETE FROM rms_logbook_ps WHERE";
        
        // isFirst again decides whether the next condition is written plain or with a leading AND.
        Boolean isFirst = true;
        
        if( obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '" + obj.tenant_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }

        if( obj.key_id != null && !obj.key_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND key_id = '" + obj.key_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.log_id != null && !obj.log_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND log_id = '" + obj.log_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.staff_id != null && !obj.staff_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND staff_id = '" + obj.staff_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.clerk_id != null && !obj.clerk_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND clerk_id = '" + obj.clerk_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.user_id != null && !obj.user_id.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace( "'", "''" ) + "'";
            }
        }

        if( obj.contents != null && !obj.contents.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if( obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if( obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if( isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if( isFirst == false)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }
        
        // Returns true whenever execSQL does not throw, which includes a delete that matched no
        // rows.
        try
        {
            //执行sql语句
            db.execSQL( sqlString);
            db.close();
            return true;
        }
        catch( Exception error)
        {
            db.close();
            return false;
        }
    }
}
