/*
 * Stores and looks up user records in a local SQLite table named users, which has 24 text columns
 * keyed by key_id. Each method that touches the database builds a fresh DBHelper from the caller's
 * Context, opens a database from it, runs one statement and closes that database before returning,
 * so the class keeps no state between calls. initDataTable creates the table, and saveEntity
 * writes through the statement text built by getSaveSql. The query and delete methods turn each
 * non-empty field of a users object into an equality test, joined by AND. SQL failures caught here
 * come back as false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Has no fields, so any instance is interchangeable with any other. Each call opens and closes its
 * own connection, so a run of saves or deletes is not grouped into one transaction by this class.
 */
public class usersManager {
    public usersManager() {}

    /*建表说明
     CREATE TABLE [users] (
         [key_id] text NOT NULL,
         [username] text NOT NULL,
         [product_id] text NOT NULL,
         [tenant_id] text NOT NULL,
         [user_id] text NOT NULL,
         [alias] text NOT NULL,
         [gender] text NOT NULL,
         [email] text NOT NULL,
         [phone] text NOT NULL,
         [status] text NOT NULL,
         [language_id] text NOT NULL,
         [region_id] text NOT NULL,
         [timezone_id] text NOT NULL,
         [currency_id] text NOT NULL,
         [calendar_id] text NOT NULL,
         [timestamp] text NOT NULL,
         [photo_id] text NOT NULL,
         [reference_obj] text NOT NULL,
         [reference_id] text NOT NULL,
         [employee_code] text NOT NULL,
         [timeline_id] text NOT NULL,
         [partial_record] text NOT NULL,
         [department] text NOT NULL,
         [title] text NOT NULL,

         PRIMARY KEY ([key_id])
         );
    */

    /*初始化表
    * 参数: 安卓上文
    * 返回值: Boolean，sql语句执行成功为true，出错为false*/
    public Boolean initDataTable(Context context)
    {
        // A new helper is made for each call from the given Context. The database it opens is
        // closed on both the success path and the exception path below.
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // IF NOT EXISTS makes repeated calls harmless: if a users table already exists it is left
        // as it is, even if its columns differ from this list, and the call still returns true.
        // Every column is NOT NULL, which is why getSaveSql replaces null fields with empty
        // strings before it builds an insert.
        String sqlString = "CREATE TABLE IF NOT EXISTS users (key_id text NOT NULL,username text NOT NULL,product_id text NOT NULL,tenant_id text NOT NULL,user_id text NOT NULL,alias text NOT NULL,gender text NOT NULL,email text NOT NULL,phone text NOT NULL,status text NOT NULL,language_id text NOT NULL,region_id text NOT NULL,timezone_id text NOT NULL,currency_id text NOT NULL,calendar_id text NOT NULL,timestamp text NOT NULL,photo_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,employee_code text NOT NULL,timeline_id text NOT NULL,partial_record text NOT NULL,department text NOT NULL,title text NOT NULL, PRIMARY KEY( key_id ))";
        try {
            // true means only that execSQL finished without throwing.
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            // The exception is dropped here, so the caller learns only that the statement failed
            // and not why.
            db.close();
            return false;
        }
    }

    /*获取表数据
    * 参数: 安卓上文
    * 返回值: ArrayList<users> 用户定义表users的列表数据，如没有数据则为空列表*/
    public ArrayList<users> getEntitys(Context context)
    {
        // The list is created before the query so that the failure path and the no-rows path both
        // return an empty, non-null list.
        ArrayList<users> array = new ArrayList<users>();

        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Selects every column with no WHERE or ORDER BY, so all rows come back in whatever order
        // SQLite produces them. Callers that need a fixed order can use getEntitysByParameter with
        // a sortArray.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record, department, title  FROM users";

        Cursor cursor = null;
        try
        {
            // If the table does not exist yet, for example because initDataTable has not run,
            // rawQuery throws and the catch below returns the empty list instead of passing the
            // error on.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception x)
        {
            // cursor is still null when rawQuery itself threw, and this check keeps the close from
            // dereferencing null.
            if (cursor != null)
                cursor.close();
            db.close();
            // This is the same empty list an empty table produces, so the result alone does not
            // show whether the query failed.
            return array;
        }

        // moveToFirst returns false on an empty result, which skips the loop entirely. The
        // do-while reads the current row before it advances, so the first row is not skipped.
        if (cursor.moveToFirst())
        {
            do{
                // A new users object per row keeps the list elements independent of one another.
                // Columns are found by name through getColumnIndex, so the order of names in the
                // SELECT list does not matter as long as each name appears there.
                users listObj = new users();
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.username = cursor.getString(cursor.getColumnIndex("username"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.language_id = cursor.getString(cursor.getColumnIndex("language_id"));
                listObj.region_id = cursor.getString(cursor.getColumnIndex("region_id"));
                listObj.timezone_id = cursor.getString(cursor.getColumnIndex("timezone_id"));
                listObj.currency_id = cursor.getString(cursor.getColumnIndex("currency_id"));
                listObj.calendar_id = cursor.getString(cursor.getColumnIndex("calendar_id"));
                // timestamp is kept as the stored text; no conversion to a date or number happens
                // here.
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.employee_code = cursor.getString(cursor.getColumnIndex("employee_code"));
                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listObj.department = cursor.getString(cursor.getColumnIndex("department"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));

                array.add(listObj);
            }while (cursor.moveToNext());
        }
        // The cursor and the database are closed only after every row has been copied into plain
        // objects, so the returned list stays usable after both are closed.
        cursor.close();
        db.close();

        return array;
    }


    /*获取表数据
     * 参数: 安卓上文 obj包含的参数表示需要
     * 返回值: users对象，没有对应数据时返回空对象（对象所有属性设置为空，后续判断是否有对象存在需使用但非key（key为数据库索引）时使用）*/
    public users getEntityByParameter(Context context, users obj)
    {
        ArrayList<users> array = new ArrayList<users>();
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement ends at WHERE. Each field of obj that is neither null nor empty appends
        // one equality test, so obj serves as a query-by-example template.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record, department, title  FROM users WHERE";

        // isFirst decides whether a condition needs AND in front of it. It starts true, and the
        // first qualifying field writes its test without AND and clears the flag. isResult records
        // whether any row was read, so the step after the loop can tell a hit from a miss.
        boolean isFirst = true;
        boolean isResult = false;

        if(obj.key_id != null && !obj.key_id.isEmpty() && isFirst){
            // Single quotes are doubled before the value goes between quotes, which is how SQL
            // escapes a quote inside a string literal. A key_id of ab'c becomes key_id = 'ab''c'.
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            isFirst = false;
        }

        // Worked example: with only username "u1" and tenant_id "t1" set, username comes first and
        // writes " username = 'u1'". tenant_id then appends " AND tenant_id = 't1'", giving WHERE
        // username = 'u1' AND tenant_id = 't1'.
        if(obj.username != null && !obj.username.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND username = '" + obj.username.replace("'", "''") + "'";
            }
        }

        // A null or empty field adds no condition at all, so an empty string cannot be used to
        // find rows whose column holds an empty string.
        if(obj.product_id != null && !obj.product_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }

        // Conditions are appended in the table's column order, whichever fields happen to be set,
        // so the same set of filled fields always yields the same text.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }

        if(obj.user_id != null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        // Each block below repeats the same pattern for its own column. Adding a column to the
        // table means adding a block here and also in the SELECT list, the row copy and both
        // blanking steps.
        if(obj.alias != null && !obj.alias.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }

        if(obj.gender != null && !obj.gender.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }

        if(obj.email != null && !obj.email.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }

        // Values are compared as stored text with =, which uses SQLite's default binary
        // comparison. A phone or email that differs in spacing or letter case therefore does not
        // match.
        if(obj.phone != null && !obj.phone.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.language_id != null && !obj.language_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
            }
        }

        if(obj.region_id != null && !obj.region_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
            }
        }

        if(obj.timezone_id != null && !obj.timezone_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
            }
        }

        if(obj.currency_id != null && !obj.currency_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
            }
        }

        if(obj.calendar_id != null && !obj.calendar_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
            }
        }

        // timestamp is compared as text for exact equality, so only an identical string selects a
        // row; this method has no range test.
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }

        if(obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if(obj.reference_id != null && !obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if(obj.employee_code != null && !obj.employee_code.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND employee_code = '" + obj.employee_code.replace("'", "''") + "'";
            }
        }

        if(obj.timeline_id != null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
            }
        }

        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        if(obj.department != null && !obj.department.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }

        // title is the last column, so after this block the WHERE text is complete and goes
        // straight to rawQuery.
        if(obj.title != null && !obj.title.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        try
        {
            // rawQuery compiles the assembled text here. Any exception leads to the catch, which
            // blanks every field of obj and returns it, the same shape as finding no row.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception x)
        {
            if (cursor != null)
                cursor.close();
            db.close();

            // Blanking instead of returning null lets callers test a field such as
            // key_id.isEmpty() without a null check. The filter values the caller put into obj are
            // overwritten as well.
            obj.key_id = "";
            obj.username = "";
            obj.product_id = "";
            obj.tenant_id = "";
            obj.user_id = "";
            obj.alias = "";
            obj.gender = "";
            obj.email = "";
            obj.phone = "";
            obj.status = "";
            obj.language_id = "";
            obj.region_id = "";
            obj.timezone_id = "";
            obj.currency_id = "";
            obj.calendar_id = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.employee_code = "";
            obj.timeline_id = "";
            obj.partial_record = "";
            obj.department = "";
            obj.title = "";

            return obj;
        }

        // Each matching row is copied into the same obj and overwrites the one before it. When
        // several rows match, obj ends up holding the last row the cursor visits, and with no
        // ORDER BY that order is up to SQLite. A filter on key_id, the primary key, matches at
        // most one row.
        if (cursor.moveToFirst())
        {
            do{
                // Set on every pass; only its value after the loop is used.
                isResult = true;

                // obj is filled in place and is also the return value, so any other reference the
                // caller holds to it sees the found row.
                obj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                obj.username = cursor.getString(cursor.getColumnIndex("username"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                obj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                obj.email = cursor.getString(cursor.getColumnIndex("email"));
                obj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.language_id = cursor.getString(cursor.getColumnIndex("language_id"));
                obj.region_id = cursor.getString(cursor.getColumnIndex("region_id"));
                obj.timezone_id = cursor.getString(cursor.getColumnIndex("timezone_id"));
                obj.currency_id = cursor.getString(cursor.getColumnIndex("currency_id"));
                obj.calendar_id = cursor.getString(cursor.getColumnIndex("calendar_id"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                obj.employee_code = cursor.getString(cursor.getColumnIndex("employee_code"));
                obj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                obj.department = cursor.getString(cursor.getColumnIndex("department"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));

            }while (cursor.moveToNext());
        }
        // Both are closed before the blanking step, which only touches obj.
        cursor.close();
        db.close();

        // No row matched: all 24 fields become empty strings, exactly as on the exception path
        // above, so both outcomes look the same to the caller.
        if(!isResult){
            obj.key_id = "";
            obj.username = "";
            obj.product_id = "";
            obj.tenant_id = "";
            obj.user_id = "";
            obj.alias = "";
            obj.gender = "";
            obj.email = "";
            obj.phone = "";
            obj.status = "";
            obj.language_id = "";
            obj.region_id = "";
            obj.timezone_id = "";
            obj.currency_id = "";
            obj.calendar_id = "";
            obj.timestamp = "";
            obj.photo_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.employee_code = "";
            obj.timeline_id = "";
            obj.partial_record = "";
            obj.department = "";
            obj.title = "";
        }

        // The same instance that was passed in is returned on every path; no new object is
        // created.
        return obj;
    }


    /*获取表数据
     * 参数: 安卓上文 obj包含的参数表示需要,sortArray（数组中每个item为HashMap类型,size为1,key转化成string类型为字段名，value即为对应的排序参数(ASC或DESC),从头部开始依次进行排序）
     * 返回值: ArrayList<users> 用户定义表users的列表数据，如没有数据则为空列表*/
    public ArrayList<users> getEntitysByParameter(Context context, users obj, ArrayList<HashMap> sortArray)
    {
        // Stays empty on both the failure path and the no-match path.
        ArrayList<users> array = new ArrayList<users>();
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement ends at WHERE and is completed by the clauses below, or by " 1=1" when no
        // field qualifies.
        String sqlString = "SELECT key_id, username, product_id, tenant_id, user_id, alias, gender, email, phone, status, language_id, region_id, timezone_id, currency_id, calendar_id, timestamp, photo_id, reference_obj, reference_id, employee_code, timeline_id, partial_record, department, title  FROM users WHERE";

        // The same AND-joining flag as in getEntityByParameter. It is reset and reused later to
        // place commas in the ORDER BY list.
        boolean isFirst = true;

        if(obj.key_id != null && !obj.key_id.isEmpty() && isFirst){
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.username != null && !obj.username.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND username = '" + obj.username.replace("'", "''") + "'";
            }
        }

        if(obj.product_id != null && !obj.product_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }

        // These filter blocks match the ones in getEntityByParameter and deleteEntitys. A change
        // to one set should be made in the others too, so that all three keep selecting the same
        // rows for the same obj.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }

        if(obj.user_id != null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if(obj.alias != null && !obj.alias.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }

        if(obj.gender != null && !obj.gender.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }

        if(obj.email != null && !obj.email.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }

        if(obj.phone != null && !obj.phone.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.language_id != null && !obj.language_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
            }
        }

        if(obj.region_id != null && !obj.region_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
            }
        }

        if(obj.timezone_id != null && !obj.timezone_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
            }
        }

        if(obj.currency_id != null && !obj.currency_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
            }
        }

        if(obj.calendar_id != null && !obj.calendar_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }

        if(obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if(obj.reference_id != null && !obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if(obj.employee_code != null && !obj.employee_code.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND employee_code = '" + obj.employee_code.replace("'", "''") + "'";
            }
        }

        if(obj.timeline_id != null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
            }
        }

        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        if(obj.department != null && !obj.department.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }

        if(obj.title != null && !obj.title.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
            }else if(!isFirst){
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }
        // Every appended condition ends in a closing quote, so the text can end with " WHERE" only
        // when no field qualified. Adding 1=1 then gives a condition every row meets, so an obj
        // with all fields empty returns the whole table.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // A null or empty sortArray leaves out ORDER BY, and rows come back in whatever order
        // SQLite produces.
        if(sortArray != null && sortArray.size()>0){
            sqlString = sqlString + " ORDER BY";
            // isFirst is reused here so that every sort term except the first gets a leading
            // comma.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++)
            {
                // The raw HashMap is assigned to a typed variable without a runtime check. Keys
                // and values are read through toString, so non-String keys or values still become
                // text.
                HashMap<String,String> dictionary = sortArray.get(i);
                // Every entry of each map is written, not just one. A map with several entries
                // adds them in HashMap iteration order, which is not insertion order, so keeping
                // one entry per map keeps the sort order predictable.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext())
                {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // An unknown column name, or a direction other than ASC or DESC, makes the
                    // statement invalid; rawQuery then throws and an empty list comes back.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction falls back to DESC. Example: [{username: "ASC"},
                    // {timestamp: ""}] yields ORDER BY username ASC, timestamp DESC, so rows are
                    // ordered by username and timestamp breaks ties.
                    if(nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    if(i == sortArray.size() - 1){
                        if(isFirst){
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }else {
                        if(isFirst){
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else if(!isFirst){
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        Cursor cursor = null;
        try
        {
            // Any error in the assembled text, whether from the filters or from the ORDER BY
            // terms, ends in the catch and an empty list.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception x)
        {
            if (cursor != null)
                cursor.close();
            db.close();
            return array;
        }

        if (cursor.moveToFirst())
        {
            do{
                // Rows are mapped the same way as in getEntitys: a fresh object per row, with
                // columns found by name.
                users listObj = new users();
                listObj.key_id = cursor.getString(cursor.getColumnIndex("key_id"));
                listObj.username = cursor.getString(cursor.getColumnIndex("username"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.alias = cursor.getString(cursor.getColumnIndex("alias"));
                listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
                listObj.email = cursor.getString(cursor.getColumnIndex("email"));
                listObj.phone = cursor.getString(cursor.getColumnIndex("phone"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.language_id = cursor.getString(cursor.getColumnIndex("language_id"));
                listObj.region_id = cursor.getString(cursor.getColumnIndex("region_id"));
                listObj.timezone_id = cursor.getString(cursor.getColumnIndex("timezone_id"));
                listObj.currency_id = cursor.getString(cursor.getColumnIndex("currency_id"));
                listObj.calendar_id = cursor.getString(cursor.getColumnIndex("calendar_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.employee_code = cursor.getString(cursor.getColumnIndex("employee_code"));
                listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listObj.department = cursor.getString(cursor.getColumnIndex("department"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));

                array.add(listObj);
            }while (cursor.moveToNext());
        }
        // The list keeps the cursor's order, which is the ORDER BY order when a sortArray was
        // given.
        cursor.close();
        db.close();

        return array;
    }


    /*生成保存数据的sql语句
    * 参数: obj为需要保存的数据
    * 返回值: String INSERT OR REPLACE语句*/
    public String getSaveSql(users obj)
    {
        // Null fields are replaced in obj itself rather than in a copy, so after this call the
        // caller's object holds empty strings where it had nulls. This meets the NOT NULL columns
        // and keeps the replace calls below from throwing NullPointerException on a null field.
        if(obj.key_id == null){
            obj.key_id = "";
        }
        if(obj.username == null){
            obj.username = "";
        }
        if(obj.product_id == null){
            obj.product_id = "";
        }
        if(obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if(obj.user_id == null){
            obj.user_id = "";
        }
        if(obj.alias == null){
            obj.alias = "";
        }
        if(obj.gender == null){
            obj.gender = "";
        }
        if(obj.email == null){
            obj.email = "";
        }
        if(obj.phone == null){
            obj.phone = "";
        }
        if(obj.status == null){
            obj.status = "";
        }
        if(obj.language_id == null){
            obj.language_id = "";
        }
        if(obj.region_id == null){
            obj.region_id = "";
        }
        if(obj.timezone_id == null){
            obj.timezone_id = "";
        }
        if(obj.currency_id == null){
            obj.currency_id = "";
        }
        if(obj.calendar_id == null){
            obj.calendar_id = "";
        }
        if(obj.timestamp == null){
            obj.timestamp = "";
        }
        if(obj.photo_id == null){
            obj.photo_id = "";
        }
        if(obj.reference_obj == null){
            obj.reference_obj = "";
        }
        if(obj.reference_id == null){
            obj.reference_id = "";
        }
        if(obj.employee_code == null){
            obj.employee_code = "";
        }
        if(obj.timeline_id == null){
            obj.timeline_id = "";
        }
        if(obj.partial_record == null){
            obj.partial_record = "";
        }
        if(obj.department == null){
            obj.department = "";
        }
        if(obj.title == null){
            obj.title = "";
        }

        // INSERT OR REPLACE keys on key_id: a new key adds a row, and an existing key replaces
        // every column of that row. Saving key_id k1 with only username set therefore leaves all
        // other columns of row k1 empty rather than keeping their old values. Values are escaped
        // by doubling single quotes, as in the filters.
        String sqlString = "INSERT OR REPLACE INTO users( [key_id], [username], [product_id], [tenant_id], [user_id], [alias], [gender], [email], [phone], [status], [language_id], [region_id], [timezone_id], [currency_id], [calendar_id], [timestamp], [photo_id], [reference_obj], [reference_id], [employee_code], [timeline_id], [partial_record], [department], [title] ) VALUES ('" + obj.key_id.replace("'", "''") + "','" + obj.username.replace("'", "''") + "','" + obj.product_id.replace("'", "''") + "','" + obj.tenant_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.alias.replace("'", "''") + "','" + obj.gender.replace("'", "''") + "','" + obj.email.replace("'", "''") + "','" + obj.phone.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.language_id.replace("'", "''") + "','" + obj.region_id.replace("'", "''") + "','" + obj.timezone_id.replace("'", "''") + "','" + obj.currency_id.replace("'", "''") + "','" + obj.calendar_id.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.reference_obj.replace("'", "''") + "','" + obj.reference_id.replace("'", "''") + "','" + obj.employee_code.replace("'", "''") + "','" + obj.timeline_id.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "','" + obj.department.replace("'", "''") + "','" + obj.title.replace("'", "''") +  "')";

        // Only builds the text and runs nothing; saveEntity is what executes it.
        return sqlString;
    }


    /*保存数据
     * 参数: 安卓上文 obj为需要保存的数据
     * 返回值: Boolean sql语句有问题是NO正常运行为YES*/
    public Boolean saveEntity(Context context, users obj)
    {
        // Each save opens and closes its own connection, so many saves in a row each pay that
        // cost.
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // getSaveSql runs before the try and turns nulls in obj into empty strings, so that change
        // remains even if the statement then fails. A null obj throws here, outside the try, and
        // the exception is not caught.
        String sqlString = getSaveSql(obj);

        try {
            // true means only that execSQL returned without an exception; the result does not say
            // whether a row was inserted or replaced.
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }


    /*删除表数据
    * 参数: 安卓上文
    * 返回值: Boolean sql语句有问题是NO正常运行为YES*/
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Removes every row but keeps the table and its schema, so later saves need no new
        // initDataTable call.
        String sqlString = "DELETE FROM users";

        try {
            // Returns true even when the table was already empty, since deleting nothing is not an
            // error.
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }


    /*删除表数据
     * 参数: 安卓上文  obj为需要删除的内容
     * 返回值: Boolean sql语句有问题是NO正常运行为YES*/
    public Boolean deleteEntitys(Context context, users obj)
    {
        // Opens its own connection like the other methods and closes it after the delete, whether
        // or not the delete throws.
        DBHelper dbHelper =new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // Deletes only rows where every non-empty field of obj matches exactly. A filter of key_id
        // alone removes at most one row, since key_id is the primary key, while a filter of
        // tenant_id alone removes every row with that tenant_id.
        String sqlString = "DELETE FROM users WHERE";

        // A boxed Boolean here rather than the primitive used in the query methods. The checks
        // auto-unbox it and behave the same way.
        Boolean isFirst = true;

        // Escaping and AND-joining follow the same rules as the query builders, so an obj with at
        // least one non-empty field deletes exactly the rows getEntitysByParameter would return
        // for it.
        if(obj.key_id != null && !obj.key_id.isEmpty() && isFirst){
            sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.username != null && !obj.username.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " username = '" + obj.username.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND username = '" + obj.username.replace("'", "''") + "'";
            }
        }

        if(obj.product_id != null && !obj.product_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }

        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }

        if(obj.user_id != null && !obj.user_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if(obj.alias != null && !obj.alias.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " alias = '" + obj.alias.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND alias = '" + obj.alias.replace("'", "''") + "'";
            }
        }

        if(obj.gender != null && !obj.gender.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " gender = '" + obj.gender.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND gender = '" + obj.gender.replace("'", "''") + "'";
            }
        }

        if(obj.email != null && !obj.email.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " email = '" + obj.email.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND email = '" + obj.email.replace("'", "''") + "'";
            }
        }

        if(obj.phone != null && !obj.phone.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " phone = '" + obj.phone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND phone = '" + obj.phone.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.language_id != null && !obj.language_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " language_id = '" + obj.language_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND language_id = '" + obj.language_id.replace("'", "''") + "'";
            }
        }

        if(obj.region_id != null && !obj.region_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " region_id = '" + obj.region_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND region_id = '" + obj.region_id.replace("'", "''") + "'";
            }
        }

        if(obj.timezone_id != null && !obj.timezone_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timezone_id = '" + obj.timezone_id.replace("'", "''") + "'";
            }
        }

        if(obj.currency_id != null && !obj.currency_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " currency_id = '" + obj.currency_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND currency_id = '" + obj.currency_id.replace("'", "''") + "'";
            }
        }

        if(obj.calendar_id != null && !obj.calendar_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND calendar_id = '" + obj.calendar_id.replace("'", "''") + "'";
            }
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }

        if(obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_obj = '" + obj.reference_obj.replace("'", "''") + "'";
            }
        }

        if(obj.reference_id != null && !obj.reference_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " reference_id = '" + obj.reference_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND reference_id = '" + obj.reference_id.replace("'", "''") + "'";
            }
        }

        if(obj.employee_code != null && !obj.employee_code.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " employee_code = '" + obj.employee_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND employee_code = '" + obj.employee_code.replace("'", "''") + "'";
            }
        }

        if(obj.timeline_id != null && !obj.timeline_id.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND timeline_id = '" + obj.timeline_id.replace("'", "''") + "'";
            }
        }

        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        if(obj.department != null && !obj.department.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " department = '" + obj.department.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND department = '" + obj.department.replace("'", "''") + "'";
            }
        }

        // title closes the chain, and the statement then runs exactly as built.
        if(obj.title != null && !obj.title.isEmpty()){
            if(isFirst){
                sqlString = sqlString + " title = '" + obj.title.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString + " AND title = '" + obj.title.replace("'", "''") + "'";
            }
        }

        try {
            // false covers any exception from execSQL. No count of deleted rows comes back, so
            // true does not mean that any row matched.
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            // The database is also closed on the failure path, as in the other write methods.
            db.close();
            return false;
        }
    }

}
