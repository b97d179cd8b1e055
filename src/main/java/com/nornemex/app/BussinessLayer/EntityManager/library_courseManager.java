/*
 * Maps rows of a local SQLite table named library_course to library_course objects and back. It
 * can create the table, read every row, read rows matching the non-empty fields of a probe object,
 * write one object with INSERT OR REPLACE, and delete all rows or only the matching ones. Each
 * method that touches the database builds a DBHelper from the given Context, opens a handle, and
 * runs one SQL statement assembled by string concatenation with single quotes doubled. It closes
 * the handle before returning, so no connection or cursor is kept between calls. The other
 * statements need the table that initDataTable creates if absent. Errors are caught and reported
 * as false, an empty list or a blanked object instead of being thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_course;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state beyond the constant column list, so one instance can serve any number of
 * calls. The table's fourteen text columns recur, in the same order, in every SELECT, filter chain
 * and INSERT below, so adding or renaming a column means editing each of those places.
 */
public class library_courseManager {
    /**
     * Column names that getEntitysByParameter accepts as sort keys. It lists the same fourteen
     * columns as the table, and a sort key outside this list makes that method return an empty
     * list without querying.
     */
    private static final String[] SORT_COLUMNS = {
            "tenant_id", "library_id", "course_id", "parent_course", "title", "sub_title", "status",
            "created_date", "created_by", "modified_date", "modified_by", "timestamp", "photo_id", "partial_record"
    };

    /**
     * Accepts a sort term only when the trimmed column equals a SORT_COLUMNS entry ignoring case,
     * and the trimmed direction is ASC or DESC in any case. For example (" Title ", "desc")
     * passes, while ("title", "DOWN") or ("rowid", "ASC") fails. Both arguments must be non-null
     * because trim is called on each.
     */
    private boolean isSortTerm(String column, String direction) {
        boolean known = false;
        for (String name : SORT_COLUMNS) {
            if (name.equalsIgnoreCase(column.trim())) {
                known = true;
                break;
            }
        }
        String dir = direction.trim();
        // Both checks must hold; an empty direction never reaches here from getEntitysByParameter,
        // which substitutes DESC first.
        return known && (dir.equalsIgnoreCase("ASC") || dir.equalsIgnoreCase("DESC"));
    }

    /**
     * 初始化表
     * @param mContext
     * @return true：返回创建表成功；false：创建表失败
     */
    public Boolean initDataTable(Context mContext) {
        // A new helper and handle for this one statement; the handle is closed below on both the
        // success and the failure path.
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        Boolean isError = false;
        // Every column is NOT NULL text and course_id is the primary key, so getSaveSql's INSERT
        // OR REPLACE with an existing course_id overwrites that row. IF NOT EXISTS lets repeated
        // calls succeed without altering a table that is already there.
        String sqlString = "CREATE TABLE IF NOT EXISTS library_course (" +
        "tenant_id text NOT NULL," +
        "library_id text NOT NULL," +
        "course_id text NOT NULL," +
        "parent_course text NOT NULL," +
        "title text NOT NULL," +
        "sub_title text NOT NULL," +
        "status text NOT NULL," +
        "created_date text NOT NULL," +
        "created_by text NOT NULL," +
        "modified_date text NOT NULL," +
        "modified_by text NOT NULL," +
        "timestamp text NOT NULL," +
        "photo_id text NOT NULL," +
        "partial_record text NOT NULL," +
        " PRIMARY KEY( course_id ))";
        // Any exception from execSQL is caught and becomes false; the cause is discarded.
        try {
            db.execSQL(sqlString);
            // Here true means the CREATE statement ran without throwing.
            isError = true;
        } catch (Exception e) {
            isError = false;
        }
        // Reached on both paths, since the catch only sets the flag and falls through.
        db.close();

        return isError;
    }

    /**
     * 获取表所有记录
     * @param mContext
     * @return 数组对象 library_course
     */
    public ArrayList<library_course> getEntitys(Context mContext) {
        // Returned unchanged when the query fails or the table is empty, so callers get an empty
        // list, not null, in both cases.
        ArrayList<library_course> array = new ArrayList<library_course>();
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // No WHERE and no ORDER BY, so every row comes back in whatever order SQLite yields. Each
        // field below is read by column name through getColumnIndex, so the SELECT order need not
        // match the indices noted in the trailing comments.
        String sqlString = "SELECT tenant_id, library_id, course_id, parent_course, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record " +
                " FROM library_course";
        Cursor cursor = null;
        try {
            // If rawQuery throws, cursor is still null, so the catch closes only the database and
            // returns the empty list.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false for an empty result and skips the loop; otherwise the do-while
        // reads the current row before advancing, so the first row is not skipped.
        if (cursor.moveToFirst()) {
            do {
                // A fresh object per row, so each list entry holds its own copy of one row's
                // fourteen values.
                library_course listObj = new library_course();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); //(0)
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id")); //(1)
                listObj.course_id = cursor.getString(cursor.getColumnIndex("course_id")); //(2)
                listObj.parent_course = cursor.getString(cursor.getColumnIndex("parent_course")); //(3)
                listObj.title = cursor.getString(cursor.getColumnIndex("title")); //(4)
                listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title")); //(5)
                listObj.status = cursor.getString(cursor.getColumnIndex("status")); //(6)
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); //(7)
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); //(8)
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); //(9)
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); //(10)
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); //(11)
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); //(12)
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); //(13)

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * 根据对象参数查询单条记录
     * @param mContext
     * @return library_course 对象
     */
    public library_course getEntityByParameter(Context mContext,library_course obj) {
        ArrayList<library_course> array = new ArrayList<library_course>();
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The trailing WHERE is completed by the filter chain below. Each non-null, non-empty
        // field of obj adds one equality test, the first bare and the rest prefixed with AND. Set
        // fields therefore combine conjunctively, and null or empty fields place no constraint.
        String sqlString = "SELECT tenant_id, library_id, course_id, parent_course, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record " +
                " FROM library_course WHERE";
        // isFirst tells whether a condition has been appended yet; isResult records whether any
        // row was read.
        boolean isFirst = true;
        boolean isResult =false;

        // tenant_id is tested first while isFirst is still true, so when set it always opens the
        // condition list.
        if (obj.tenant_id!=null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                // Single quotes are doubled so the value stays one SQL string literal; for example
                // a value it's is written as 'it''s'.
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }
        }
        // Trace: with tenant_id empty and library_id L1 the text becomes WHERE library_id = 'L1';
        // with tenant_id T1 also set it becomes WHERE tenant_id = 'T1' AND library_id = 'L1'.
        if (obj.library_id!=null && !obj.library_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") +"'";
            }
        }
        // course_id is the primary key, so a probe with it set matches at most one row.
        if (obj.course_id!=null && !obj.course_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " course_id = '" + obj.course_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND course_id = '" + obj.course_id.replace("'", "''") +"'";
            }
        }
        if (obj.parent_course!=null && !obj.parent_course.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " parent_course = '" + obj.parent_course.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND parent_course = '" + obj.parent_course.replace("'", "''") +"'";
            }
        }
        if (obj.title!=null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") +"'";
            }
        }
        if (obj.sub_title!=null && !obj.sub_title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " sub_title = '" + obj.sub_title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND sub_title = '" + obj.sub_title.replace("'", "''") +"'";
            }
        }
        if (obj.status!=null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
            }
        }
        if (obj.created_date!=null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
            }
        }
        if (obj.created_by!=null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
            }
        }
        if (obj.modified_date!=null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
            }
        }
        if (obj.modified_by!=null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
            }
        }
        if (obj.timestamp!=null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
            }
        }
        if (obj.photo_id!=null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") +"'";
            }
        }
        if (obj.partial_record!=null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
            }
        }

        Cursor cursor = null;
        try {
            // When every field of obj is null or empty, the statement ends in a bare WHERE,
            // rawQuery throws, and the catch path below runs.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // After a failed query every field of obj is set to an empty string, the same result a
            // caller gets when no row matches.
            obj.tenant_id="";
            obj.library_id="";
            obj.course_id="";
            obj.parent_course="";
            obj.title="";
            obj.sub_title="";
            obj.status="";
            obj.created_date="";
            obj.created_by="";
            obj.modified_date="";
            obj.modified_by="";
            obj.timestamp="";
            obj.photo_id="";
            obj.partial_record="";
            return obj;
        }
        // Each row read overwrites all fields of obj, so when several rows match, the values of
        // the last row returned are the ones left. The probe's search values are replaced by the
        // stored values.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); //(0)
                obj.library_id = cursor.getString(cursor.getColumnIndex("library_id")); //(1)
                obj.course_id = cursor.getString(cursor.getColumnIndex("course_id")); //(2)
                obj.parent_course = cursor.getString(cursor.getColumnIndex("parent_course")); //(3)
                obj.title = cursor.getString(cursor.getColumnIndex("title")); //(4)
                obj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title")); //(5)
                obj.status = cursor.getString(cursor.getColumnIndex("status")); //(6)
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); //(7)
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); //(8)
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); //(9)
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); //(10)
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); //(11)
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); //(12)
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); //(13)


            } while (cursor.moveToNext());

        }
        // Both are closed before the miss check, which only touches obj.
        cursor.close();
        db.close();
        // No row was read: obj is blanked instead of being left with the search values, so a miss
        // returns an object whose fields are all empty strings.
        if (isResult == false) {
            obj.tenant_id="";
            obj.library_id="";
            obj.course_id="";
            obj.parent_course="";
            obj.title="";
            obj.sub_title="";
            obj.status="";
            obj.created_date="";
            obj.created_by="";
            obj.modified_date="";
            obj.modified_by="";
            obj.timestamp="";
            obj.photo_id="";
            obj.partial_record="";
        }
        // The object passed in is the one returned, so the caller's instance is changed on every
        // path.
        return obj;
    }

    /**
     * 查询多条数据
     * @param mContext
     * @param sortArray 排序规则，@[@{v1:ASC/DESC},{v2:ASC/DESC},{v3:ASC/DESC}];
     * @return 数组对象 library_course
     */
    public ArrayList<library_course> getEntitysByParameter(Context mContext,library_course obj, ArrayList<HashMap> sortArray)
    {
        // Stays empty for no match, for a rejected sort term, and for a query error, so these
        // cases look the same to the caller.
        ArrayList<library_course> array = new ArrayList<library_course>();
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Same filter chain as getEntityByParameter, built from obj's non-null, non-empty fields;
        // here obj is only read, never changed.
        String sqlString = "SELECT tenant_id, library_id, course_id, parent_course, title, sub_title, status, created_date, created_by, modified_date, modified_by, timestamp, photo_id, partial_record " +
                " FROM library_course WHERE";
        boolean isFirst = true;

        if (obj.tenant_id!=null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }
        }
        if (obj.library_id!=null && !obj.library_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") +"'";
            }
        }
        if (obj.course_id!=null && !obj.course_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " course_id = '" + obj.course_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND course_id = '" + obj.course_id.replace("'", "''") +"'";
            }
        }
        if (obj.parent_course!=null && !obj.parent_course.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " parent_course = '" + obj.parent_course.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND parent_course = '" + obj.parent_course.replace("'", "''") +"'";
            }
        }
        if (obj.title!=null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") +"'";
            }
        }
        if (obj.sub_title!=null && !obj.sub_title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " sub_title = '" + obj.sub_title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND sub_title = '" + obj.sub_title.replace("'", "''") +"'";
            }
        }
        if (obj.status!=null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
            }
        }
        if (obj.created_date!=null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
            }
        }
        if (obj.created_by!=null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
            }
        }
        if (obj.modified_date!=null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
            }
        }
        if (obj.modified_by!=null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
            }
        }
        if (obj.timestamp!=null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
            }
        }
        if (obj.photo_id!=null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") +"'";
            }
        }
        if (obj.partial_record!=null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
            }
        }
        // With no filter set the text still ends in WHERE; appending 1=1 makes it valid and the
        // query returns every row. With any filter set the text ends in a quote and nothing is
        // added.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // sortArray is a list of maps from column name to direction; null or empty means no ORDER
        // BY, so row order is left to SQLite.
        if (sortArray!=null && sortArray.size()>0)
        {
            sqlString = sqlString + " ORDER BY";
            // isFirst is reused for the sort terms: across all maps the first term is preceded by
            // a space and every later one by a comma.
            isFirst = true;
            for (int i=0;i<sortArray.size();i++)
            {
                HashMap<String, String> dictionary = sortArray.get(i);
                // A map with several entries contributes them in HashMap iteration order, which is
                // not insertion order, so one entry per map keeps the sort order predictable.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    // The value may be null; toString is called only when it is present.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue==null || nsValue.isEmpty())
                    {
                        // A missing or empty direction defaults to DESC; for example [{title:
                        // ASC}, {created_date: ""}] yields ORDER BY title ASC, created_date DESC.
                        nsValue = "DESC";
                    }
                    // Each term is checked before it is pasted into the SQL. One unknown column or
                    // direction abandons the whole call, closing the database and returning the
                    // empty list without running any query.
                    if (!isSortTerm(nsKey, nsValue))
                    {
                        db.close();
                        return array;
                    }
                    // The last map and the earlier ones are joined the same way: a leading space
                    // for the very first term, a comma for every later one.
                    if (i ==sortArray.size()-1)
                    {
                        if (isFirst) {
                            // nsKey is appended as the map holds it, untrimmed; isSortTerm
                            // compared only a trimmed copy.
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst)
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else {
                        if (isFirst) {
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

        Cursor cursor = null;
        try {
            // If rawQuery throws, cursor is still null, so only the database is closed before
            // returning the empty list.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // One new object per row, added in ORDER BY order when sort terms were given.
        if (cursor.moveToFirst()) {
            do {
                library_course listObj = new library_course();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id")); //(0)
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id")); //(1)
                listObj.course_id = cursor.getString(cursor.getColumnIndex("course_id")); //(2)
                listObj.parent_course = cursor.getString(cursor.getColumnIndex("parent_course")); //(3)
                listObj.title = cursor.getString(cursor.getColumnIndex("title")); //(4)
                listObj.sub_title = cursor.getString(cursor.getColumnIndex("sub_title")); //(5)
                listObj.status = cursor.getString(cursor.getColumnIndex("status")); //(6)
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date")); //(7)
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by")); //(8)
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date")); //(9)
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by")); //(10)
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp")); //(11)
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id")); //(12)
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record")); //(13)

                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    /**
     * 保存数据对象参数
     * @return 返回保存sql
     */
    public String getSaveSql(library_course obj)
    {
        // Null fields become empty strings first, so the replace calls below have a string to work
        // on and the NOT NULL columns accept the row. This changes the caller's obj in place.
        if (obj.tenant_id==null)
        {
            obj.tenant_id="";
        }
        if (obj.library_id==null)
        {
            obj.library_id="";
        }
        if (obj.course_id==null)
        {
            obj.course_id="";
        }
        if (obj.parent_course==null)
        {
            obj.parent_course="";
        }
        if (obj.title==null)
        {
            obj.title="";
        }
        if (obj.sub_title==null)
        {
            obj.sub_title="";
        }
        if (obj.status==null)
        {
            obj.status="";
        }
        if (obj.created_date==null)
        {
            obj.created_date="";
        }
        if (obj.created_by==null)
        {
            obj.created_by="";
        }
        if (obj.modified_date==null)
        {
            obj.modified_date="";
        }
        if (obj.modified_by==null)
        {
            obj.modified_by="";
        }
        if (obj.timestamp==null)
        {
            obj.timestamp="";
        }
        if (obj.photo_id==null)
        {
            obj.photo_id="";
        }
        if (obj.partial_record==null)
        {
            obj.partial_record="";
        }
        // INSERT OR REPLACE conflicts on course_id, the primary key. Saving an object whose
        // course_id already exists removes the old row and writes this one, so every column takes
        // the new values, including empty strings that were null before.
        String sqlString ="INSERT OR REPLACE INTO library_course( "+
                "[tenant_id], [library_id], [course_id], [parent_course], [title], [sub_title], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [photo_id], [partial_record] "+
                ") VALUES "+
                "('"+
                obj.tenant_id.replace("'", "''") +"','"+
                obj.library_id.replace("'", "''") +"','"+
                obj.course_id.replace("'", "''") +"','"+
                obj.parent_course.replace("'", "''") +"','"+
                obj.title.replace("'", "''") +"','"+
                obj.sub_title.replace("'", "''") +"','"+
                obj.status.replace("'", "''") +"','"+
                obj.created_date.replace("'", "''") +"','"+
                obj.created_by.replace("'", "''") +"','"+
                obj.modified_date.replace("'", "''") +"','"+
                obj.modified_by.replace("'", "''") +"','"+
                obj.timestamp.replace("'", "''") +"','"+
                obj.photo_id.replace("'", "''") +"','"+
                obj.partial_record.replace("'", "''") +
                "')";
        // Only returns the text; saveEntity is the method here that executes it.
        return sqlString;
    }

    /**
     * 保存数据对象
     * @return true:保存成功
     */
    public  Boolean saveEntity(Context mContext,library_course obj)
    {
        // Ends as true when the statement ran and false when execSQL threw, for example when the
        // table does not exist.
        Boolean isError = false;
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // getSaveSql fills null fields of obj with empty strings while building the statement, so
        // obj is changed even if the save then fails.
        String sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            isError = true;
        } catch (Exception e) {
            isError = false;
        }
        db.close();
        return isError;
    }

    /**
     * 删除表所有记录
     * @return 返回删除结果
     */
    public Boolean deleteAllEntitys(Context mContext)
    {
        Boolean isError = false;
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Removes every row but keeps the table, so saves that follow need no new initDataTable
        // call.
        String sqlString = "DELETE FROM library_course";

        try {
            db.execSQL(sqlString);
            // True only means the DELETE ran; it is also true when the table was already empty.
            isError = true;
        } catch (Exception e) {
            isError = false;
        }
        db.close();
        return isError;
    }
    /**
     * 根据对象参数执行删除
     * @return 返回删除结果
     */
    public Boolean deleteEntitys(Context mContext,library_course obj)
    {
        Boolean isError = false;
        DBHelper helper = new DBHelper(mContext);
        SQLiteDatabase db = helper.getReadableDatabase();
        // Builds the same conjunctive filter as the queries, so only rows matching every non-empty
        // field of obj are deleted. For example, obj with only course_id C1 set deletes at most
        // that one row.
        String sqlString = "DELETE FROM library_course WHERE";
        Boolean isFirst = true;
        // tenant_id, when set, always opens the condition because isFirst is still true here.
        if (obj.tenant_id!=null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") +"'";
                isFirst = false;
            }
        }
        if (obj.library_id!=null && !obj.library_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") +"'";
            }
        }
        if (obj.course_id!=null && !obj.course_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " course_id = '" + obj.course_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND course_id = '" + obj.course_id.replace("'", "''") +"'";
            }
        }
        if (obj.parent_course!=null && !obj.parent_course.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " parent_course = '" + obj.parent_course.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND parent_course = '" + obj.parent_course.replace("'", "''") +"'";
            }
        }
        if (obj.title!=null && !obj.title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") +"'";
            }
        }
        if (obj.sub_title!=null && !obj.sub_title.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " sub_title = '" + obj.sub_title.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND sub_title = '" + obj.sub_title.replace("'", "''") +"'";
            }
        }
        if (obj.status!=null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") +"'";
            }
        }
        if (obj.created_date!=null && !obj.created_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_date = '" + obj.created_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + obj.created_date.replace("'", "''") +"'";
            }
        }
        if (obj.created_by!=null && !obj.created_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " created_by = '" + obj.created_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + obj.created_by.replace("'", "''") +"'";
            }
        }
        if (obj.modified_date!=null && !obj.modified_date.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_date = '" + obj.modified_date.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + obj.modified_date.replace("'", "''") +"'";
            }
        }
        if (obj.modified_by!=null && !obj.modified_by.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " modified_by = '" + obj.modified_by.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + obj.modified_by.replace("'", "''") +"'";
            }
        }
        if (obj.timestamp!=null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") +"'";
            }
        }
        if (obj.photo_id!=null && !obj.photo_id.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") +"'";
            }
        }
        if (obj.partial_record!=null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") +"'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") +"'";
            }
        }

        // If obj has no non-empty field, the statement ends in a bare WHERE, execSQL throws, and
        // the method returns false with nothing deleted; deleteAllEntitys is the method that
        // clears the table.
        try {
            db.execSQL(sqlString);
            // True only says the DELETE ran without throwing; it is also true when no row matched.
            isError = true;
        } catch (Exception e) {
            isError = false;
        }
        // Closed on both paths, after the flag is set.
        db.close();
        return isError;
    }
}
