/*
 * Stores etms_user_ou records in a local SQLite table and reads them back. Each public method
 * opens its own DBHelper database, runs one SQL statement and closes the database before
 * returning, so no state is kept between calls. initDataTable creates the thirteen-column text
 * table keyed by key_id. saveEntity writes through the INSERT OR REPLACE text built by getSaveSql.
 * The parameter methods turn every non-null, non-empty field of a probe object into an equality
 * test joined by AND. SQL failures inside the try blocks are caught and come back as false, an
 * empty list, or a probe with every field set to empty text.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * etms_user_ou管理器
 */
public class etms_user_ouManager {

    /**
     * 初始化数据表
     * @param context
     * @return
     */
    public Boolean initDataTable(Context context) {
        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        // Opens the connection the CREATE statement runs on. It is closed on both the success path
        // and the failure path below.
        SQLiteDatabase db = db_helper.getReadableDatabase();

        //创建数据表
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_user_ou (" +
                "key_id text NOT NULL," +
                "tenant_id text NOT NULL," +
                "ou_id text NOT NULL," +
                "title text NOT NULL," +
                "user_id text NOT NULL," +
                "role text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "timestamp text NOT NULL," +
                "status text NOT NULL," +
                "partial_record text NOT NULL, " +
                "PRIMARY KEY( key_id ))";
        // IF NOT EXISTS makes repeated calls harmless: a later call leaves an existing table and
        // its rows untouched and still returns true.
        try
        {
            // Every column is NOT NULL text, which is why getSaveSql turns null fields into empty
            // strings before building its INSERT.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            // false only reports that execSQL threw; the exception itself is discarded.
            return false;
        }
    }

    /**
     * 获得数据表中所有记录
     * @param context
     * @return
     */
    public ArrayList<etms_user_ou> getEntitys(Context context) {
        // The list comes back empty both when the query fails and when the table has no rows, so
        // the result alone does not tell these cases apart.
        ArrayList<etms_user_ou> array = new ArrayList<>();

        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        // Each call opens a fresh connection and closes it before returning, so the caller never
        // holds this database.
        SQLiteDatabase db = db_helper.getReadableDatabase();

        //查询SQL
        String sqlString = "SELECT key_id, tenant_id, ou_id, title, user_id, role, created_date, created_by, modified_date, modified_by, timestamp, status, partial_record  FROM etms_user_ou";

        // Declared outside the try so that both the catch block and the reading code after it can
        // use it.
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            //关闭记录集
            if (cursor != null)
            {
                cursor.close();
            }
            //关闭数据库
            db.close();
            // On a query failure the still-empty list is returned.
            return array;
        }

        // moveToFirst returns false on an empty result, which skips the loop. The do-while reads
        // the first row before moveToNext advances, so no row is skipped.
        if (cursor.moveToFirst()) {
            do {
                etms_user_ou listObj = new etms_user_ou();

                // Columns are looked up by name rather than by position, so the mapping does not
                // depend on the order of the SELECT list. Each row gets a fresh etms_user_ou, so
                // list entries share no state.
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.role = cursor.getString(cursor.getColumnIndex("role"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                //加入集合
                array.add(listObj);

            } while (cursor.moveToNext());
        }

        //关闭记录集
        cursor.close();
        //关闭数据库
        db.close();

        // The query has no ORDER BY, so rows come back in whatever order SQLite returns them.
        return array;
    }

    /**
     * 通过参数获得记录
     * @param context
     * @param obj
     * @return
     */
    public etms_user_ou getEntityByParameter(Context context, etms_user_ou obj) {
        ArrayList<etms_user_ou> array = new ArrayList<>();

        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();

        //查询SQL
        String sqlString = "SELECT key_id, tenant_id, ou_id, title, user_id, role, created_date, created_by, modified_date, modified_by, timestamp, status, partial_record  FROM etms_user_ou WHERE";

        //参数赋值
        //是否是第一个参数
        Boolean isFirst = true;
        //是否存在结果
        Boolean isResult = false;

        //处理参数
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            // key_id is tested first, so isFirst is always true at this point and its condition
            // never needs an AND prefix.
            if (isFirst)
            {
                // Single quotes are doubled so the value stays inside one SQL string literal: a
                // key_id of it's becomes key_id = 'it''s'.
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
        }
        // Each later field adds its test with a leading space when it is the first filled field,
        // and with " AND " otherwise. Example: a probe with tenant_id "t1", role "admin" and every
        // other field null or empty gives WHERE tenant_id = 't1' AND role = 'admin'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        // Null and empty text both count as "not set", so a probe cannot ask for rows whose column
        // holds the empty string.
        if (obj.title != null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.role != null && !obj.role.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " role = '" + obj.role.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        // partial_record is checked last, so its test, when present, ends the WHERE clause.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        //处理完成

        Cursor cursor = null;
        try
        {
            // Runs the SELECT built above; the cursor stays open until the reading loop has
            // finished.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            //关闭记录集
            if (cursor != null)
            {
                cursor.close();
            }
            //关闭数据库
            db.close();

            // On a query failure the caller's probe is blanked and returned, in the same form as a
            // result with no match.
            obj.key_id = "";
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.title = "";
            obj.user_id = "";
            obj.role = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.status = "";
            obj.partial_record = "";
            return obj;
        }

        // Every matching row is copied into the same obj, so when several rows match, the fields
        // end up holding the last row the cursor returned.
        if (cursor.moveToFirst()) {
            do {
                // Records that at least one row matched; this flag decides whether the fields are
                // blanked below.
                isResult = true;

                obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.role = cursor.getString(cursor.getColumnIndex("role"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            } while (cursor.moveToNext());
        }

        //关闭记录集
        cursor.close();
        //关闭数据库
        db.close();

        // With no matching row every field becomes empty text rather than keeping the probe
        // values, so a miss shows as empty fields, not nulls.
        if (!isResult)
        {
            obj.key_id = "";
            obj.tenant_id = "";
            obj.ou_id = "";
            obj.title = "";
            obj.user_id = "";
            obj.role = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.status = "";
            obj.partial_record = "";
        }

        // Returns the same instance that was passed in, changed in place, not a new object.
        return obj;
    }

    /**
     * 根据参数查询结果集，含排序参数
     * @param context
     * @param obj
     * @param sortArray
     * @return
     */
    public ArrayList<etms_user_ou> getEntitysByParameter(Context context, etms_user_ou obj, ArrayList<HashMap> sortArray) {
        ArrayList<etms_user_ou> array = new ArrayList<>();

        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        // This method also uses its own connection, closed on every path below.
        SQLiteDatabase db = db_helper.getReadableDatabase();

        //查询SQL
        String sqlString = "SELECT key_id, tenant_id, ou_id, title, user_id, role, created_date, created_by, modified_date, modified_by, timestamp, status, partial_record  FROM etms_user_ou WHERE";

        //参数赋值
        //是否是第一个参数
        Boolean isFirst = true;

        //处理参数
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            // As in the single-record lookup, key_id is checked first, so isFirst is always true
            // here.
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
        }
        // Each filled field adds " field = 'value'" when it is the first one and " AND field =
        // 'value'" after that, with single quotes doubled.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.role != null && !obj.role.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " role = '" + obj.role.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no field is filled, " 1=1" completes the WHERE so the statement stays valid and
        // returns every row; an all-empty probe yields SELECT ... WHERE 1=1.
        if (isFirst) sqlString += " 1=1";

        //参数处理完成
        //补充排序部分的SQL

        if (sortArray != null && sortArray.size() > 0)
        {
            // The ORDER BY is appended only when sortArray holds at least one map; with a null or
            // empty list, rows are unordered.
            sqlString +=" ORDER BY";
            // isFirst is reused: it is reset so the first sort term gets a leading space and every
            // later term a comma.
            isFirst = true;
            for (int i = 0; i< sortArray.size(); i++)
            {
                // Each list element maps column names to directions. Every entry of every map is
                // emitted, in list order, but within one HashMap the entry order is unspecified,
                // so a map with one entry per list element keeps the order predictable.
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction falls back to DESC. Example: [{title: "ASC"},
                    // {created_date: ""}] appends " ORDER BY title ASC, created_date DESC".
                    if (nsValue == null || nsValue.isEmpty())
                    {
                        nsValue = "DESC";
                    }

                    // The last-element branch and the other branch append the same text, so every
                    // term is formatted alike.
                    if( i == (sortArray.size() - 1) )// 说明是最后一个元素了
                    {
                        if (isFirst)
                        {
                            // Keys and directions are inserted into the SQL as they are, without
                            // quotes, so each key must be a column name and each direction text
                            // that SQLite accepts after it, such as ASC or DESC.
                            sqlString += " " + nsKey + " " + nsValue;
                            //标记为false
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if (isFirst)
                        {
                            sqlString += " " + nsKey + " " + nsValue;
                            //标记为false
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }

        }

        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            //关闭记录集
            if (cursor != null)
            {
                cursor.close();
            }
            //关闭数据库
            db.close();
            // On a query failure the still-empty list is returned.
            return array;
        }

        // Copies rows with the same per-column mapping as getEntitys; when sort terms were given,
        // the list follows that ORDER BY.
        if (cursor.moveToFirst()) {
            do {
                etms_user_ou listObj = new etms_user_ou();

                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.role = cursor.getString(cursor.getColumnIndex("role"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                //加入集合
                array.add(listObj);

            } while (cursor.moveToNext());
        }

        //关闭记录集
        cursor.close();
        //关闭数据库
        db.close();

        return array;
    }

    /**
     * 获得“保存记录”SQL
     * @param obj
     * @return
     */
    public String  getSaveSql(etms_user_ou obj) {
        // Null fields are replaced by empty strings on the caller's object itself. This satisfies
        // the NOT NULL columns and lets replace be called on every field below.
        if (obj.key_id == null)
        {
            obj.key_id = "";
        }
        if (obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if (obj.ou_id == null)
        {
            obj.ou_id = "";
        }
        if (obj.title == null)
        {
            obj.title = "";
        }
        if (obj.user_id == null)
        {
            obj.user_id = "";
        }
        if (obj.role == null)
        {
            obj.role = "";
        }
        if (obj.created_date == null)
        {
            obj.created_date = "";
        }
        if (obj.created_by == null)
        {
            obj.created_by = "";
        }
        if (obj.modified_date == null)
        {
            obj.modified_date = "";
        }
        if (obj.modified_by == null)
        {
            obj.modified_by = "";
        }
        if (obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if (obj.status == null)
        {
            obj.status = "";
        }
        if (obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // INSERT OR REPLACE works against the key_id primary key: saving an object whose key_id
        // already exists overwrites that whole row, otherwise a new row is added. Column names are
        // bracket-quoted, which SQLite accepts, and values have their quotes doubled as in the
        // queries.
        String sqlString = "INSERT OR REPLACE INTO etms_user_ou( [key_id], [tenant_id], [ou_id], [title], [user_id], [role], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [status], [partial_record] ) VALUES ('" + obj.key_id.replace("'","''") + "','" + obj.tenant_id.replace("'","''") + "','" + obj.ou_id.replace("'","''") + "','" + obj.title.replace("'","''") + "','" + obj.user_id.replace("'","''") + "','" + obj.role.replace("'","''") + "','" + obj.created_date.replace("'","''") + "','" + obj.created_by.replace("'","''") + "','" + obj.modified_date.replace("'","''") + "','" + obj.modified_by.replace("'","''") + "','" + obj.timestamp.replace("'","''") + "','" + obj.status.replace("'","''") + "','" + obj.partial_record.replace("'","''") + "')";

        // Only builds the text; nothing runs here, so a caller can execute the statement on its
        // own connection, as saveEntity does.
        return sqlString;
    }

    /**
     * 保存一条新纪录
     * @param context
     * @param obj
     * @return
     */
    public Boolean saveEntity(Context context, etms_user_ou obj) {
        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        // getSaveSql below also rewrites any null field of obj to empty text before the statement
        // runs.
        SQLiteDatabase db = db_helper.getReadableDatabase();
        //保存记录的SQL
        String sqlString = getSaveSql(obj);
        try
        {
            // true means the statement ran, which for INSERT OR REPLACE covers both a new row and
            // a replaced row.
            db.execSQL(sqlString);
            db.close();
            return  true;
        }
        catch (Exception ex)
        {
            db.close();
            // On failure the connection is still closed before false is returned.
            return  false;
        }
    }

    /**
     * 删除所有记录
     * @param context
     * @return
     */
    public Boolean deleteAllEntitys(Context context) {
        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        //清空SQL
        String sqlString = "DELETE FROM etms_user_ou";
        try
        {
            // Removes every row but keeps the table, so saving can continue without calling
            // initDataTable again.
            db.execSQL(sqlString);
            db.close();
            return  true;
        }
        catch (Exception ex)
        {
            db.close();
            // false only reports that the DELETE threw.
            return false;
        }
    }

    /**
     * 按照参数删除记录
     * @param context
     * @param obj
     * @return
     */
    public Boolean deleteEntitys(Context context, etms_user_ou obj) {
        //打开数据库
        DBHelper db_helper = new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        //删除记录的SQL
        String sqlString = "DELETE FROM etms_user_ou WHERE";

        // Builds the clause the same way as the queries: each filled field of obj becomes an
        // equality test joined by AND, and only rows matching all of them are deleted. Example: an
        // obj with only user_id "u1" filled deletes every row for that user.
        Boolean isFirst = true;

        //处理参数
        if (obj.key_id != null && !obj.key_id.isEmpty())
        {
            // key_id is checked first, so isFirst is still true here.
            if (isFirst)
            {
                sqlString += " key_id = '" + obj.key_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
        }
        // Later fields follow the same rule: a leading space for the first filled field, " AND "
        // for each one after it.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " ou_id = '" + obj.ou_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.title != null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " title = '" + obj.title.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " user_id = '" + obj.user_id.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.role != null && !obj.role.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " role = '" + obj.role.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND role = '" + obj.role.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                //标记为false
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                Boolean.valueOf(false);
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        try
        {
            // true means execSQL did not throw; it says nothing about how many rows were removed,
            // which may be zero.
            db.execSQL(sqlString);
            db.close();
            return  true;
        }
        catch (Exception ex)
        {
            // The connection is closed on the failure path too before false is returned.
            db.close();
            return  false;
        }
    }
}
