/*
 * Stores and reads message rows in a local SQLite table named messages, with one SQL statement per
 * public call. Each method opens a database through DBHelper, runs SQL built by string
 * concatenation, copies cursor columns into messages objects and closes the database before
 * returning, so no connection is held between calls. The filter methods turn every non-null,
 * non-empty field of a messages object into an equality test, and join the tests with AND. The
 * other methods depend on the table existing, which initDataTable creates. Errors are caught and
 * reported as false, an empty list or a blanked object, never thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 表 messages 的操作类
 *
 */
public class messagesManager
{
    /**
     * 创建表messages
     *
     * @param context Context 上下文对象
     * @return Boolean 是否创建成功
     */
    public Boolean initDataTable( Context context )
    {
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        // The composite primary key means two rows may share a conversation_id or a timestamp but
        // not both; the INSERT OR REPLACE in getSaveSql relies on this key to overwrite rows. IF
        // NOT EXISTS lets repeated calls return true without altering an existing table.
        String sqlString = "CREATE TABLE IF NOT EXISTS messages (conversation_id text NOT NULL,"
                    + "timestamp text NOT NULL,"
                    + "message_id text NOT NULL,"
                    + "sender text NOT NULL,"
                    + "contents text NOT NULL,"
                    + "partial_record text NOT NULL, PRIMARY KEY( conversation_id, timestamp ))";

        try
        {
            db.execSQL( sqlString );
            // The database is closed on both the success and the failure path, so each call
            // releases its own connection.
            db.close();
            return true;
        }
        catch( Exception e )
        {
            db.close();
            return false;
        }
    }

    /**
     * 查找数据库中的所有messages
     *
     * @param context Context 上下文环境
     * @return ArrayList<messages> messages Object 的 集合
     */
    public ArrayList<messages> getEntitys( Context context )
    {
        ArrayList<messages> array = new ArrayList<messages>();
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        String sqlString = "SELECT conversation_id, timestamp, message_id, sender, contents, partial_record  FROM messages";
        Cursor cursor = null;

        // If the query fails the empty list is returned, so a caller cannot tell a failed read
        // from an empty table.
        try
        {
            cursor = db.rawQuery( sqlString, null );
        }
        catch( Exception e )
        {
            if ( cursor != null )
            {
                cursor.close();
            }
            db.close();

            return array;
        }

        // moveToFirst is false when the table has no rows, which skips the loop and yields an
        // empty list.
        if ( cursor.moveToFirst() )
        {
            do
            {
                messages listObj = new messages();
                // Columns are looked up by name, so the order of columns in the SELECT does not
                // have to match the assignments.
                listObj.conversation_id = cursor.getString( cursor.getColumnIndex( "conversation_id" ) );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                listObj.message_id = cursor.getString( cursor.getColumnIndex( "message_id" ) );
                listObj.sender = cursor.getString( cursor.getColumnIndex( "sender" ) );
                listObj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

                array.add( listObj );
            }
            while( cursor.moveToNext() );
        }

        cursor.close();
        db.close();

        return array;
    }

    /**
     * 根据指定条件查找数据库中的所有messages
     *
     * @param context Context 上下文环境
     * @param obj messages 传入的查询条件列表,如果obj中相关字段满足条件则拼装查询条件
     * @return messages messages Object
     */
    public messages getEntityByParameter( Context context, messages obj )
    {
        ArrayList<messages> array = new ArrayList<messages>();
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        String sqlString = "SELECT conversation_id, timestamp, message_id, sender, contents, partial_record  FROM messages WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;
        Cursor cursor = null;

        // Each set field appends " column = 'value'", with every single quote doubled so the value
        // stays one SQL literal: O'Neil becomes 'O''Neil'. The first condition has no AND and
        // clears isFirst; later ones are prefixed with AND. With conversation_id "c1" and sender
        // "bob" the query ends "WHERE conversation_id = 'c1' AND sender = 'bob'".
        if ( obj.conversation_id != null &&  !obj.conversation_id.isEmpty() && isFirst == true )
        {
            sqlString = sqlString + " conversation_id = '" + obj.conversation_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }

        if ( obj.timestamp != null &&  !obj.timestamp.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.message_id != null &&  !obj.message_id.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.sender != null &&  !obj.sender.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " sender = '" + obj.sender.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND sender = '" + obj.sender.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.contents != null &&  !obj.contents.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.partial_record != null &&  !obj.partial_record.isEmpty() )
        {
            if ( isFirst == true )
            {
                // partial_record is the last field, so nothing reads isFirst after this branch.
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }

        // If no field is set, the SQL ends at the bare WHERE, rawQuery throws, and the catch block
        // returns obj with every field set to "".
        try
        {
            cursor = db.rawQuery( sqlString, null );
        }
        catch( Exception e )
        {
            if ( cursor != null )
            {
                cursor.close();
            }
            db.close();

            // On failure the caller's object is blanked the same way as for no match, so both
            // cases look alike.
            obj.conversation_id = "";
            obj.timestamp = "";
            obj.message_id = "";
            obj.sender = "";
            obj.contents = "";
            obj.partial_record = "";

            return obj;
        }

        // Each row overwrites the same obj, so when several rows match, obj ends up holding the
        // last row in cursor order.
        if ( cursor.moveToFirst() )
        {
            do
            {
                isResult = true;

                obj.conversation_id = cursor.getString( cursor.getColumnIndex( "conversation_id" ) );
                obj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                obj.message_id = cursor.getString( cursor.getColumnIndex( "message_id" ) );
                obj.sender = cursor.getString( cursor.getColumnIndex( "sender" ) );
                obj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                obj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );
            }
            while( cursor.moveToNext() );
        }

        cursor.close();
        db.close();

        // When nothing matched, every field is reset to "", erasing the search values; an empty
        // field therefore means no row was found.
        if ( isResult == false )
        {
            obj.conversation_id = "";
            obj.timestamp = "";
            obj.message_id = "";
            obj.sender = "";
            obj.contents = "";
            obj.partial_record = "";
        }

        // The returned object is the same instance that was passed in, now mutated with the row or
        // the blanks.
        return obj;
    }

    /**
     * 根据指定条件查找数据库中的所有messages
     *
     * @param context Context 上下文环境
     * @param obj messages 传入的查询条件列表,如果obj中相关字段满足条件则拼装为查询条件
     * @param sortArray ArrayList<HashMap> 查询结果排序
     * @return ArrayList<messages> messages Object 的 集合
     */
    public ArrayList<messages> getEntitysByParameter( Context context, messages obj, ArrayList<HashMap> sortArray )
    {
        ArrayList<messages> array = new ArrayList<messages>();
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        String sqlString = "SELECT conversation_id, timestamp, message_id, sender, contents, partial_record  FROM messages WHERE";
        Boolean isFirst = true;
        Cursor cursor = null;

        // The WHERE clause is built exactly as in getEntityByParameter: quotes are doubled and set
        // fields are joined with AND.
        if ( obj.conversation_id != null &&  !obj.conversation_id.isEmpty() && isFirst == true )
        {
            sqlString = sqlString + " conversation_id = '" + obj.conversation_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }

        if ( obj.timestamp != null &&  !obj.timestamp.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.message_id != null &&  !obj.message_id.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.sender != null &&  !obj.sender.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " sender = '" + obj.sender.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND sender = '" + obj.sender.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.contents != null &&  !obj.contents.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.partial_record != null &&  !obj.partial_record.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }
        // With no field set the query would end at WHERE; appending 1=1 makes it valid and returns
        // every row.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Ordering is optional; a null or empty sortArray leaves the rows in whatever order SQLite
        // returns them.
        if ( sortArray != null && sortArray.size() > 0 )
        {
            String orderString = "";
            isFirst = true;

            for ( int i = 0; i < sortArray.size(); i++ )
            {
                // Each map entry is one ORDER BY term, with the key as the column and the value as
                // the direction. HashMap iteration order is unspecified, so entries inside one map
                // have no defined order; only the list order between maps is fixed.
                HashMap<String, String> dictionary = sortArray.get( i );
                Iterator< Map.Entry< String, String > > iterator = dictionary.entrySet().iterator();

                while ( iterator.hasNext() )
                {
                    Map.Entry entry = ( Map.Entry ) iterator.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    // A null or blank direction defaults to DESC, so a map holding only
                    // "timestamp" with an empty value sorts newest-first by text.
                    if ( nsValue == null || nsValue == "" || nsValue.trim().length() == 0 )
                    {
                        nsValue = "DESC";
                    }

                    // Only the six table columns and ASC/DESC, compared case-insensitively, reach
                    // the SQL; any other key or value drops that term without error.
                    if ( !isSortColumn( nsKey ) || !isSortDirection( nsValue ) )
                    {
                        continue;
                    }

                    nsKey = nsKey.trim();
                    nsValue = nsValue.trim();

                    // Both branches build the term the same way: the first accepted term is
                    // prefixed with a space and later ones with ", ". For example,
                    // [{timestamp:""}, {sender:"asc"}] gives " ORDER BY timestamp DESC, sender
                    // asc".
                    if ( i == ( sortArray.size() - 1 ) )
                    {
                        if ( isFirst == true )
                        {
                            orderString = orderString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if ( !isFirst )
                        {
                            orderString = orderString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if ( isFirst == true )
                        {
                            orderString = orderString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if ( !isFirst )
                        {
                            orderString = orderString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }

            // If every entry was rejected, orderString stays empty and no ORDER BY is added.
            if ( orderString.length() > 0 )
            {
                sqlString = sqlString + " ORDER BY" + orderString;
            }
        }

        // A failed query returns the empty list, the same result as no matching rows.
        try
        {
            cursor = db.rawQuery( sqlString, null );
        }
        catch( Exception e )
        {
            if ( cursor != null )
            {
                cursor.close();
            }
            db.close();

            return array;
        }

        if ( cursor.moveToFirst() )
        {
            do
            {
                messages listObj = new messages();
                listObj.conversation_id = cursor.getString( cursor.getColumnIndex( "conversation_id" ) );
                listObj.timestamp = cursor.getString( cursor.getColumnIndex( "timestamp" ) );
                listObj.message_id = cursor.getString( cursor.getColumnIndex( "message_id" ) );
                listObj.sender = cursor.getString( cursor.getColumnIndex( "sender" ) );
                listObj.contents = cursor.getString( cursor.getColumnIndex( "contents" ) );
                listObj.partial_record = cursor.getString( cursor.getColumnIndex( "partial_record" ) );

                array.add( listObj );
            }
            while( cursor.moveToNext() );
        }

        cursor.close();
        db.close();

        return array;
    }

    /**
     * Trims the name and compares it case-insensitively with the six columns of the messages
     * table, so " Sender " is accepted, while "id" or "sender;" is rejected.
     */
    private static boolean isSortColumn( String name )
    {
        String[] columns = { "conversation_id", "timestamp", "message_id", "sender", "contents", "partial_record" };
        String trimmed = name.trim();
        for ( String column : columns )
        {
            if ( column.equalsIgnoreCase( trimmed ) )
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only ASC or DESC, in any letter case, after trimming surrounding whitespace.
     */
    private static boolean isSortDirection( String direction )
    {
        String trimmed = direction.trim();
        return "ASC".equalsIgnoreCase( trimmed ) || "DESC".equalsIgnoreCase( trimmed );
    }

    /**
     * 生成保存messages到数据库的插入语句
     *
     * @param obj messages 需要保存的对象
     * @return String 返回插入语句
     */
    public String getSaveSql( messages obj )
    {
        // Null fields are replaced with "" on the caller's object before the SQL is built; without
        // this, the replace calls below would throw on a null field. The columns are NOT NULL, so
        // an unset field is stored as an empty string.
        if ( obj.conversation_id == null )
        {
            obj.conversation_id = "";
        }
        if ( obj.timestamp == null )
        {
            obj.timestamp = "";
        }
        if ( obj.message_id == null )
        {
            obj.message_id = "";
        }
        if ( obj.sender == null )
        {
            obj.sender = "";
        }
        if ( obj.contents == null )
        {
            obj.contents = "";
        }
        if ( obj.partial_record == null )
        {
            obj.partial_record = "";
        }

        // INSERT OR REPLACE overwrites any existing row with the same conversation_id and
        // timestamp instead of failing on the primary key. Square brackets quote the column names,
        // and every value has its single quotes doubled.
        String sqlString = "INSERT OR REPLACE INTO messages( [conversation_id], [timestamp], [message_id], [sender], [contents], [partial_record] )"
                            + " VALUES ('" + obj.conversation_id.replace( "'", "''" ) + "','" + obj.timestamp.replace( "'", "''" ) + "','" + obj.message_id.replace( "'", "''" ) + "','" + obj.sender.replace( "'", "''" ) + "','" + obj.contents.replace( "'", "''" ) + "','" + obj.partial_record.replace( "'", "''" ) + "')";

        // The statement is only built here; saveEntity is what executes it.
        return sqlString;
    }

    /**
     * 保存messages到数据库
     *
     * @param context Context 上下文环境
     * @param obj messages 需要保存的对象
     * @return Boolean 返回是否插入成功
     */
    public Boolean saveEntity( Context context, messages obj )
    {
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();

        // getSaveSql may rewrite null fields of obj to "", so the caller sees those changes after
        // saving.
        String sqlString = getSaveSql( obj );

        // Any exception from execSQL, such as a missing table, is turned into false; true means
        // the insert or replace ran.
        try
        {
            db.execSQL( sqlString );
            db.close();

            return true;
        }
        catch( Exception e )
        {
            db.close();

            return false;
        }
    }

    /**
     * 删除messages表中记录
     *
     * @param context Context 上下文环境
     * @return Boolean 是否删除成功
     */
    public Boolean deleteAllEntitys( Context context )
    {
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        // Removes every row but keeps the table, so the other methods still work afterwards.
        String sqlString = "DELETE FROM messages";

        try
        {
            db.execSQL( sqlString );
            db.close();

            return true;
        }
        catch( Exception e )
        {
            db.close();

            return false;
        }
    }

    /**
     * 删除指定条件的messages 表中记录
     *
     * @param context Context 上下文环境
     * @param obj messages 传入的删除条件列表,如果obj中相关字段满足条件则拼装查询条件
     * @return Boolean 是否删除成功
     */
    public Boolean deleteEntitys( Context context, messages obj )
    {
        DBHelper dBHelper = new DBHelper( context );
        SQLiteDatabase db = dBHelper.getReadableDatabase();
        // Conditions are built the same way as in the query methods, so only rows matching every
        // set field are deleted.
        String sqlString = "DELETE FROM messages WHERE";
        Boolean isFirst = true;

        if ( obj.conversation_id != null &&  !obj.conversation_id.isEmpty() && isFirst == true )
        {
            sqlString = sqlString + " conversation_id = '" + obj.conversation_id.replace( "'", "''" ) + "'";
            isFirst = false;
        }

        if ( obj.timestamp != null &&  !obj.timestamp.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.message_id != null &&  !obj.message_id.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND message_id = '" + obj.message_id.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.sender != null &&  !obj.sender.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " sender = '" + obj.sender.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND sender = '" + obj.sender.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.contents != null &&  !obj.contents.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " contents = '" + obj.contents.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND contents = '" + obj.contents.replace( "'", "''" ) + "'";
            }
        }

        if ( obj.partial_record != null &&  !obj.partial_record.isEmpty() )
        {
            if ( isFirst == true )
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
                isFirst = false;
            }
            else if ( !isFirst )
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace( "'", "''" ) + "'";
            }
        }

        // If no field is set, the statement ends at a bare WHERE and execSQL throws, so the method
        // returns false and deletes nothing. An all-empty filter therefore never clears the table;
        // deleteAllEntitys does that.
        try
        {
            db.execSQL( sqlString );
            db.close();

            return true;
        }
        catch( Exception e )
        {
            db.close();

            return false;
        }
    }
}
