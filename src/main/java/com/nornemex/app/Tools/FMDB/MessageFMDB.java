/*
 * Stores chat messages in a SQLite table named msg and reads them back as ChatMessageEnitity
 * objects. The private helper creates the table on first open and, on a version change, drops and
 * rebuilds it, discarding stored rows. Each public method opens the database through the helper
 * into the shared db field; only insert closes it.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.nornemex.app.BussinessLayer.BusinessObject.ChatMessageEnitity;

import java.util.ArrayList;
import java.util.List;

public class MessageFMDB {
    /**
     * Replaced by data() on every call, so a list returned earlier is never changed afterwards.
     */
    private List<ChatMessageEnitity> list = new ArrayList<ChatMessageEnitity>();
    private SQLiteDatabase db;
    private DBHelper dbHelper;

    private class DBHelper extends SQLiteOpenHelper {

        public DBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
            super(context, name, factory, version);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            // _id is the autoincrement key; the text column id is separate and is read back by
            // data() as an int flag.
            String SQL = "create table if not exists msg"
                    + "(_id integer primary key autoincrement,"
                    + "id text not null,"
                    + "chatdate text not null,"
                    + "name text not null,"
                    + "message text not null)";
            db.execSQL(SQL);
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            String SQL = "drop table if exists msg";
            db.execSQL(SQL);
            onCreate(db);
        }
    }
    public MessageFMDB(Context context) {
        dbHelper = new DBHelper(context, DataPath.DBNAME, null, DataPath.VERSION);
    }

    public long insert(ContentValues values) {
        db = dbHelper.getWritableDatabase();
        // Returns the new row id, or -1 when SQLite rejects the row, for example when a not null
        // column is missing from values.
        long rowid = db.insert("msg", null, values);//执行插入方法
        db.close();
        return rowid;
    }

    /**
     * Each call returns a fresh list holding the rows currently stored in msg.
     */
    public List<ChatMessageEnitity> data() {
        list = new ArrayList<ChatMessageEnitity>();
        db = dbHelper.getWritableDatabase();//获取数据库
        String SQL = "select id,chatdate,name,message from msg";//SQL查询语句
        Cursor c = db.rawQuery(SQL, null);
        while (c.moveToNext()) {
            if (c == null) {
                break;
            }
            int id = c.getInt(c.getColumnIndex("id"));//获取ID
            String name = c.getString(c.getColumnIndex("name"));//获取姓名
            String dates = c.getString(c.getColumnIndex("chatdate"));//获取日期
            String message = c.getString(c.getColumnIndex("message"));//获取留言信息
            boolean isMsg = false;
            // An id value of 1 sets isMsg to true; any other value gives false, including
            // non-numeric text, which getInt reads as 0.
            if (id == 1) {
                isMsg = true;
            }
            ChatMessageEnitity cm = new ChatMessageEnitity(name, dates, message, isMsg);
            list.add(cm);
        }
        c.close();//关闭指针
        return list;
    }

    public boolean delete(String name) {
        db = dbHelper.getWritableDatabase();//获取数据库
        // The argument is used as the table name, so delete("msg") removes every stored message;
        // true is returned whenever execSQL does not throw.
        String SQL = "DELETE FROM " + name;//SQL删除语句

        db.execSQL(SQL);
        return true;
    }
}
