/*
 * Stores and retrieves activity records in a local SQLite table, turning each row into an
 * etms_activity object and back. initDataTable creates the table and should run before the other
 * methods. The query and delete methods build a WHERE clause from the object's non-empty fields.
 * getSaveSql builds an INSERT OR REPLACE statement, and saveEntity runs it. Every method opens its
 * own DBHelper connection and closes it before returning, so no database state is shared between
 * calls and calls can come in any order once the table exists.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_activity;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so an instance carries no state between calls. Every method reports failure
 * through its return value (false, an empty list, or a cleared object) and never lets a database
 * exception reach the caller.
 */
public class etms_activityManager {
    /**
     *  @method：     判断是否初始化etms_activity,若没有初始化则初始化
     *  @param context: 上下文
     *  @return：      执行结果
     */
    public Boolean initDataTable(Context context) {
        // Returns true once the CREATE statement runs, whether or not the table already existed.
        // It returns false only when execSQL throws. The connection is closed on both paths before
        // returning.
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Defines 19 NOT NULL columns with activity_id as the sole primary key. That key is what
        // makes INSERT OR REPLACE in getSaveSql overwrite a row with the same activity_id. Because
        // of IF NOT EXISTS, changing this column list does not alter a table that already exists
        // on a device.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_activity (tenant_id text NOT NULL,user_id text NOT NULL,activity_id text NOT NULL,activity_date text NOT NULL,activity_time text NOT NULL,activity_duration integer NOT NULL,am_pm text NOT NULL,ou_id text NOT NULL,staff_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,comments text NOT NULL,timestamp text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,status text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( activity_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception ex) {
            db.close();
            // A failed CREATE leaves result false, and callers use that to learn the table may be
            // missing.
            result = false;
        }
        return result;
    }

    /**
     *  @method：     获取所有etms_activity
     *  @param context: 上下文
     *  @return：      结果集
     */
    public ArrayList<etms_activity> getEntitys(Context context) {
        // Reads every row with no filter and no ORDER BY, so rows come back in whatever order
        // SQLite returns them. Each row becomes a new etms_activity in the list.
        ArrayList<etms_activity> array = new ArrayList<etms_activity>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, activity_id, activity_date, activity_time, activity_duration, am_pm, ou_id, staff_id, reference_obj, reference_id, comments, timestamp, created_date, created_by, modified_date, modified_by, status, partial_record  FROM etms_activity";
        Cursor cursor = null;
        try {
            // If the query throws, the method returns the still-empty list. A caller therefore
            // gets the same result for a failed query as for an empty table.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false when the table has no rows, so the loop body is skipped and an
        // empty list is returned.
        if (cursor.moveToFirst()) {
            do {
                etms_activity listObj = new etms_activity();
                // Columns are looked up by name with getColumnIndex, so the mapping does not
                // depend on the order of the SELECT list. Each name must match a column in that
                // list exactly.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
                listObj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
                listObj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
                // The column is declared integer, but the value is read with getFloat and the
                // field takes that float. A stored 2 therefore arrives as 2.0.
                listObj.activity_duration = cursor.getFloat(cursor.getColumnIndex("activity_duration"));
                listObj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database, and both are released on the success path
        // before the list is returned.
        cursor.close();
        db.close();
        return array;
    }

    /**
     *  @method：     根据etms_activity对象查询实体
     *  @param context: 上下文
     *  @param obj:  etms_activity对象
     *  @return：      etms_activity对象
     */
    public etms_activity getEntityByParameter(Context context, etms_activity obj) {
        ArrayList<etms_activity> array = new ArrayList<etms_activity>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The base statement ends with WHERE, and each non-empty field of obj appends one equality
        // test. If no field is set, nothing is appended, the statement ends in a bare WHERE, and
        // SQLite rejects it, which sends control into the catch block below.
        String sqlString = "SELECT tenant_id, user_id, activity_id, activity_date, activity_time, activity_duration, am_pm, ou_id, staff_id, reference_obj, reference_id, comments, timestamp, created_date, created_by, modified_date, modified_by, status, partial_record  FROM etms_activity WHERE";
        // isFirst decides whether a test needs an AND prefix. It stays true until the first
        // criterion is written, so the first test is written without AND and every later one with
        // AND.
        Boolean isFirst = true;
        Boolean isResult = false;  //防止没查出记录，对象赋空值
        // A string field takes part only when it is non-null and non-empty. A blank field in obj
        // therefore means "any value", and this method cannot search for rows whose column is an
        // empty string.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            // Each single quote in the value is doubled to keep the SQL literal well formed. For
            // example, it's becomes 'it''s' in the statement.
            sqlString += " tenant_id = " + "'" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_id != null && !obj.activity_id.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_date != null && !obj.activity_date.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
            }
        }
        if (obj.activity_time != null && !obj.activity_time.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
            }
        }
        // A duration of 0 means "no criterion", so rows with a zero duration cannot be selected by
        // duration alone. Any other value is written as quoted text, such as '2.0' for 2. SQLite's
        // numeric affinity on the integer column lets that text compare equal to a stored 2.
        if (obj.activity_duration != 0) {
            if (isFirst) {
                sqlString += " activity_duration = " + "'" + obj.activity_duration + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_duration = " + "'" + obj.activity_duration + "'";
            }
        }
        if (obj.am_pm != null && !obj.am_pm.isEmpty()) {
            if (isFirst) {
                sqlString += " am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = " + "'" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND comments = " + "'" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = " + "'" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND status = " + "'" + obj.status.replace("'", "''") + "'";
            }
        }
        // This is the last criterion, so isFirst is not updated after it is written.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst){
                sqlString += " AND partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        Cursor cursor = null;
        try {
            // A bare WHERE or any other SQL error throws here. The cursor is still null at that
            // point, so only the database needs closing.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            // On failure, obj is not returned as it came in. Every field is blanked and the
            // duration set to 0, the same result the method gives when nothing matches. Callers
            // can detect both cases by checking for an empty activity_id.
            obj.tenant_id = "";
            obj.user_id = "";
            obj.activity_id = "";
            obj.activity_date = "";
            obj.activity_time = "";
            obj.activity_duration = 0;
            obj.am_pm = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.comments = "";
            obj.timestamp = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.status = "";
            obj.partial_record = "";
            return obj;
        }
        // Each matching row overwrites the same obj, so if several rows match, the values of the
        // last row the cursor visits are kept. Matching on activity_id, the primary key, yields at
        // most one row.
        if (cursor.moveToFirst()) {
            do {
                // This flag is set only inside the loop, so it stays false when the query returns
                // no rows.
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
                obj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
                obj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
                obj.activity_duration = cursor.getFloat(cursor.getColumnIndex("activity_duration"));
                obj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        // With no match, the caller's search values are replaced by empty strings and a 0
        // duration. The search criteria are not echoed back.
        if (!isResult) {
            obj.tenant_id = "";
            obj.user_id = "";
            obj.activity_id = "";
            obj.activity_date = "";
            obj.activity_time = "";
            obj.activity_duration = 0;
            obj.am_pm = "";
            obj.ou_id = "";
            obj.staff_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.comments = "";
            obj.timestamp = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.status = "";
            obj.partial_record = "";
        }
        // The returned object is the same instance the caller passed in, now overwritten with the
        // match or blanked.
        return obj;
    }

    /**
     *  @method：     根据etms_activity对象和排序条件查询实体
     *  @param context: 上下文
     *  @param obj:  etms_activity对象
     *  @param sortArray:  排序条件
     *  @return：      结果集
     */
    public ArrayList<etms_activity> getEntitysByParameter(Context context, etms_activity obj, ArrayList<HashMap> sortArray) {
        // Builds the same field-by-field WHERE clause as getEntityByParameter, then adds an
        // optional ORDER BY. Every matching row is returned as a new object in the list. obj
        // itself is only read here, never modified.
        ArrayList<etms_activity> array = new ArrayList<etms_activity>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, activity_id, activity_date, activity_time, activity_duration, am_pm, ou_id, staff_id, reference_obj, reference_id, comments, timestamp, created_date, created_by, modified_date, modified_by, status, partial_record  FROM etms_activity WHERE";
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = " + "'" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_id != null && !obj.activity_id.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_date != null && !obj.activity_date.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
            }
        }
        if (obj.activity_time != null && !obj.activity_time.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
            }
        }
        if (obj.activity_duration != 0) {
            if (isFirst) {
                sqlString += " activity_duration = " + "'" + obj.activity_duration + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_duration = " + "'" + obj.activity_duration + "'";
            }
        }
        if (obj.am_pm != null && !obj.am_pm.isEmpty()) {
            if (isFirst) {
                sqlString += " am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = " + "'" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND comments = " + "'" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = " + "'" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND status = " + "'" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
            } else if (!isFirst){
                sqlString += " AND partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no criterion was added, 1=1 is appended so the statement stays valid and returns
        // every row. For example, an obj with all fields blank gives "... FROM etms_activity WHERE
        // 1=1".
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";
        // A null or empty sortArray adds no ORDER BY. isFirst is reset here so the first sort term
        // gets no leading comma.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString += " ORDER BY";
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++){
                // Every entry of every map becomes one sort term, with the key as the column and
                // the value as the direction. Both are appended verbatim without quoting, so keys
                // must be column names and values ASC or DESC. Within one map with several
                // entries, the order of terms follows the HashMap's iteration order, which is not
                // defined.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry)iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction defaults to DESC. For example, [{activity_date:
                    // "ASC"}, {activity_time: null}] gives " ORDER BY activity_date ASC,
                    // activity_time DESC".
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    // Both branches append the same text, so the result depends only on isFirst.
                    // Only the first term is written without a leading comma.
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst){
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    } else{
                        if (isFirst) {
                            sqlString += " " + nsKey + " " +  nsValue;
                            isFirst = false;
                        } else if (!isFirst){
                            sqlString += ", " + nsKey + " " +  nsValue;
                        }
                    }
                }
            }
        }

        Cursor cursor = null;
        try {
            // Besides bad criteria, an unknown sort column or an invalid direction also makes the
            // query throw here. The caller then receives an empty list rather than an error.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }
        // Rows are mapped exactly as in getEntitys, one new object per row, and appended in the
        // cursor's order. That order is the ORDER BY order when sorting was requested.
        if (cursor.moveToFirst()) {
            do {
                etms_activity listObj = new etms_activity();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.activity_id = cursor.getString(cursor.getColumnIndex("activity_id"));
                listObj.activity_date = cursor.getString(cursor.getColumnIndex("activity_date"));
                listObj.activity_time = cursor.getString(cursor.getColumnIndex("activity_time"));
                listObj.activity_duration = cursor.getFloat(cursor.getColumnIndex("activity_duration"));
                listObj.am_pm = cursor.getString(cursor.getColumnIndex("am_pm"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    //根据etms_activity对象获取保存的sql脚本
    public String getSaveSql(etms_activity obj) {
        // Null strings are replaced with empty strings on the caller's object itself, so obj is
        // changed by this call. This keeps replace() from throwing, and it means the NOT NULL
        // columns receive '' instead of NULL.
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.user_id == null) {
            obj.user_id = "";
        }
        if (obj.activity_id == null) {
            obj.activity_id = "";
        }
        if (obj.activity_date == null) {
            obj.activity_date = "";
        }
        if (obj.activity_time == null) {
            obj.activity_time = "";
        }
        if (obj.activity_duration == 0) {
            obj.activity_duration = 0;
        }
        if (obj.am_pm == null) {
            obj.am_pm = "";
        }
        if (obj.ou_id == null) {
            obj.ou_id = "";
        }
        if (obj.staff_id == null) {
            obj.staff_id = "";
        }
        if (obj.reference_obj == null) {
            obj.reference_obj = "";
        }
        if (obj.reference_id == null) {
            obj.reference_id = "";
        }
        if (obj.comments == null) {
            obj.comments = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        if (obj.created_date == null) {
            obj.created_date = "";
        }
        if (obj.created_by == null) {
            obj.created_by = "";
        }
        if (obj.modified_date == null) {
            obj.modified_date = "";
        }
        if (obj.modified_by == null) {
            obj.modified_by = "";
        }
        if (obj.status == null) {
            obj.status = "";
        }
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }
        // INSERT OR REPLACE deletes any existing row with the same activity_id and inserts this
        // one in its place, so saving an existing record rewrites every column. Quotes in string
        // values are doubled as in the query methods, and the duration is written as quoted text,
        // such as '2.0'.
        return "INSERT OR REPLACE INTO etms_activity( [tenant_id], [user_id], [activity_id], [activity_date], [activity_time], [activity_duration], [am_pm], [ou_id], [staff_id], [reference_obj], [reference_id], [comments], [timestamp], [created_date], [created_by], [modified_date], [modified_by], [status], [partial_record] ) VALUES ('" + obj.tenant_id.replace("\'", "\'\'") + "','" + obj.user_id.replace("\'", "\'\'") + "','" + obj.activity_id.replace("\'", "\'\'") + "','" + obj.activity_date.replace("\'", "\'\'") + "','" + obj.activity_time.replace("\'", "\'\'") + "','" + obj.activity_duration + "','" + obj.am_pm.replace("\'", "\'\'") + "','" + obj.ou_id.replace("\'", "\'\'") + "','" + obj.staff_id.replace("\'", "\'\'") + "','" + obj.reference_obj.replace("\'", "\'\'") + "','" + obj.reference_id.replace("\'", "\'\'") + "','" + obj.comments.replace("\'", "\'\'") + "','" + obj.timestamp.replace("\'", "\'\'") + "','" + obj.created_date.replace("\'", "\'\'") + "','" + obj.created_by.replace("\'", "\'\'") + "','" + obj.modified_date.replace("\'", "\'\'") + "','" + obj.modified_by.replace("\'", "\'\'") + "','" + obj.status.replace("\'", "\'\'") + "','" + obj.partial_record.replace("\'", "\'\'") + "')";
    }

    /**
     *  @method：     保存etms_activity对象
     *  @param context: 上下文
     *  @param obj:  etms_activity对象
     *  @return：      执行结果
     */
    public Boolean saveEntity(Context context, etms_activity obj) {
        // Returns true when the statement runs without an exception. A row with the same
        // activity_id is replaced, not merged, so every field of obj should be filled before
        // saving.
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        // Writes go through the handle returned by getReadableDatabase. The same handle is used
        // for the DDL and DELETE statements in this class.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // getSaveSql runs before the try block, so its null-to-empty changes to obj happen even if
        // the write then fails.
        String sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception ex) {
            db.close();
            result = false;
        }
        return result;
    }

    /**
     *  @method：     删除所有etms_activity
     *  @param context: 上下文
     *  @return：      删除结果
     */
    public Boolean deleteAllEntitys(Context context) {
        // Returns true after the DELETE runs, regardless of how many rows it removed, including
        // none.
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // This statement has no WHERE clause, so it removes every row in the table. The table
        // itself is kept, so initDataTable need not be called again afterwards.
        String sqlString = "DELETE FROM etms_activity";
        try {
            db.execSQL(sqlString);
            db.close();
            result= true;
        } catch (Exception ex) {
            db.close();
            result = false;
        }
        return result;
    }

    /**
     *  @method：     根据etms_activity对象删除实体
     *  @param context: 上下文
     *  @param obj:  etms_activity对象
     *  @return：      删除结果
     */
    public Boolean deleteEntitys(Context context, etms_activity obj) {
        // Deletes the rows whose columns equal every non-empty field of obj, using the same
        // criteria rules as the query methods.
        Boolean result = false;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // If obj has no usable field, the statement ends in a bare WHERE and execSQL throws. In
        // that case nothing is deleted and the method returns false.
        String sqlString = "DELETE FROM etms_activity WHERE";
        Boolean isFirst = true;
        // As in the queries, a null or empty string field puts no restriction on that column. A
        // single set activity_id therefore deletes at most one row.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst) {
            sqlString += " tenant_id = " + "'" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND user_id = " + "'" + obj.user_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_id != null && !obj.activity_id.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_id = " + "'" + obj.activity_id.replace("'", "''") + "'";
            }
        }
        if (obj.activity_date != null && !obj.activity_date.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_date = " + "'" + obj.activity_date.replace("'", "''") + "'";
            }
        }
        if (obj.activity_time != null && !obj.activity_time.isEmpty()) {
            if (isFirst) {
                sqlString += " activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_time = " + "'" + obj.activity_time.replace("'", "''") + "'";
            }
        }
        // A zero duration adds no test. Any other value is compared as quoted text, so 2 is
        // written as '2.0'.
        if (obj.activity_duration != 0) {
            if (isFirst) {
                sqlString += " activity_duration = " + "'" + obj.activity_duration + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND activity_duration = " + "'" + obj.activity_duration + "'";
            }
        }
        if (obj.am_pm != null && !obj.am_pm.isEmpty()) {
            if (isFirst) {
                sqlString += " am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND am_pm = " + "'" + obj.am_pm.replace("'", "''") + "'";
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND ou_id = " + "'" + obj.ou_id.replace("'", "''") + "'";
            }
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND staff_id = " + "'" + obj.staff_id.replace("'", "''") + "'";
            }
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_obj = " + "'" + obj.reference_obj.replace("'", "''") + "'";
            }
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()) {
            if (isFirst) {
                sqlString += " reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND reference_id = " + "'" + obj.reference_id.replace("'", "''") + "'";
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = " + "'" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND comments = " + "'" + obj.comments.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND timestamp = " + "'" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_date = " + "'" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND created_by = " + "'" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_date = " + "'" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND modified_by = " + "'" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (isFirst) {
                sqlString += " status = " + "'" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND status = " + "'" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            } else if (!isFirst){
                sqlString += " AND partial_record = " + "'" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        try {
            // execSQL does not report how many rows were deleted. result is true even when no row
            // matched, and false only when the statement throws.
            db.execSQL(sqlString);
            db.close();
            result = true;
        } catch (Exception ex) {
            db.close();
            result = false;
        }
        return result;
    }
}
