/*
 * Stores and reads shop records in a local SQLite table named rms_store, copying each row into an
 * rms_store object field by field. Every public method builds its own DBHelper, opens a database
 * handle, runs one SQL statement and closes the handle before it returns, so no connection or
 * cursor outlives a call. The query and delete methods share one filter rule: each non-empty
 * string field and each non-zero number field of the passed object becomes an equality test, and
 * the tests are joined with AND. Writes go through getSaveSql, an upsert keyed on store_id.
 * Failures are caught and come back as false, an empty list or a blanked object. The table these
 * methods read and write is the one initDataTable creates if it is absent.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no instance state; the only shared data is the static COLUMNS list, so any instance, or a
 * new one per call, behaves the same. Callers pass a Context on each call because the DBHelper is
 * built anew every time rather than kept in a field.
 */
public class rms_storeManager {
    /**
     * Whitelist of the 35 column names, in the same order as the CREATE TABLE statement and the
     * SELECT lists. Only isColumn reads it, to decide which sort keys may be pasted into an ORDER
     * BY clause. A column added to the table must also be added here, or it can never be used for
     * sorting.
     */
    private static final String[] COLUMNS = {"tenant_id", "store_id", "parent_store", "store_code", "store_name", "store_type", "province_id", "city_id", "county_id", "address", "postcode", "telephone", "website", "stars", "status", "created_date", "created_by", "modified_date", "modified_by", "timestamp", "comments", "photo_id", "primary_territory", "store_name_py", "segment_id", "partial_record", "segment_code", "segment_name", "province_name", "amount", "sumamount", "visits", "per_customer", "city_name", "completed"};

    /**
     * Reports whether name equals one of COLUMNS, ignoring case, by a linear scan of the 35
     * entries. For example "Store_Name" passes, but "store_name DESC" or "" fails, because the
     * whole string must equal a column name. A null name gives false, since equalsIgnoreCase
     * returns false for a null argument.
     */
    private static boolean isColumn(String name){
        for(String column : COLUMNS){
            if(column.equalsIgnoreCase(name)){
                return true;
            }
        }
        return false;
    }
    //初始化结构体
    public Boolean initDataTable(Context context){
        // Creates the rms_store table when it is absent and returns true if the statement ran
        // without throwing. That includes the case where the table already existed and nothing
        // changed. Any exception from the statement is caught and reported as false.
        DBHelper dbHelper = new DBHelper(context);
        // Each call constructs its own helper and handle and closes the handle before returning,
        // so nothing is cached on this object between calls.
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is NOT NULL and store_id is the primary key, so at most one row exists per
        // store_id, and getSaveSql writes blanks instead of nulls. The number columns are declared
        // integer, yet the read methods fetch them with getFloat and the writers send them as
        // quoted Java number text. Because of IF NOT EXISTS, editing this statement does not
        // change a table that already exists in the database.
        String sqlString = "CREATE TABLE IF NOT EXISTS rms_store (tenant_id text NOT NULL,store_id text NOT NULL,parent_store text NOT NULL,store_code text NOT NULL,store_name text NOT NULL,store_type text NOT NULL,province_id text NOT NULL,city_id text NOT NULL,county_id text NOT NULL,address text NOT NULL,postcode text NOT NULL,telephone text NOT NULL,website text NOT NULL,stars integer NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,photo_id text NOT NULL,primary_territory text NOT NULL,store_name_py text NOT NULL,segment_id text NOT NULL,partial_record text NOT NULL,segment_code text NOT NULL,segment_name text NOT NULL,province_name text NOT NULL,amount integer NOT NULL,sumamount integer NOT NULL,visits integer NOT NULL,per_customer integer NOT NULL,city_name text NOT NULL,completed integer NOT NULL, PRIMARY KEY( store_id ))";
        Boolean b = false;
        try{
             // The handle is closed inside the try as well as in the catch, so it is released
             // whether execSQL succeeds or throws. b turns true only after both the statement and
             // the close have completed.
             db.execSQL(sqlString);
            db.close();
            b = true;
        }catch (Exception excepiton){
            db.close();
        }
        return b;
    }
    //获取表数据
    public ArrayList<rms_store> getEntitys(Context context){
        // Loads every row of rms_store into a new list, with one fresh rms_store per row. The list
        // comes back empty both when the table has no rows and when the query throws, so an empty
        // result alone does not show which of the two happened.
        ArrayList<rms_store> array = new ArrayList<rms_store>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // There is no WHERE or ORDER BY, so every row is read and the order is whatever SQLite
        // yields. Use getEntitysByParameter with a sort list when the order matters.
        String sqlString = "SELECT tenant_id, store_id, parent_store, store_code, store_name, store_type, province_id, city_id, county_id, address, postcode, telephone, website, stars, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, store_name_py, segment_id, partial_record, segment_code, segment_name, province_name, amount, sumamount, visits, per_customer, city_name, completed  FROM rms_store";
        Cursor cursor = null;
        try {
             // rawQuery throws here when the statement cannot be prepared, for example when the
             // table does not exist yet. The catch then closes the handle and returns the list,
             // which is still empty.
             cursor = db.rawQuery(sqlString, null);
        }catch (Exception excepiton){
            if(cursor != null){
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false for an empty result, which skips the loop. Otherwise the
        // do-while reads the current row first and only then advances, so the first row is not
        // lost.
        if(cursor.moveToFirst()){
            do{
                // A new object per row keeps the list elements independent; reusing one instance
                // would leave every element pointing at the last row.
                rms_store listObj = new rms_store();
                // Columns are looked up by name through getColumnIndex, so the mapping stays
                // correct even if the order of the SELECT list changes, as long as each name is
                // still selected.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
                listObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
                listObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
                listObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                listObj.website = cursor.getString(cursor.getColumnIndex("website"));
                // stars is an integer column read with getFloat, so a stored 4 arrives as 4.0. The
                // other number columns below are read the same way.
                listObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                listObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                listObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                listObj.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                listObj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
                listObj.sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
                listObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                listObj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
                listObj.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                listObj.completed = cursor.getFloat(cursor.getColumnIndex("completed"));
                // listObj is added only after all 35 fields are set, so each element of the list
                // holds a complete row.
                array.add(listObj);
            }while (cursor.moveToNext());
        }
        // The cursor is closed before the database handle it came from, and both are closed on
        // every normal exit.
        cursor.close();
        db.close();
        return array;
    }
    //根据条件获取实体
    public rms_store getEntityByParameter(Context context, rms_store obj){
        // Fills obj in place from the row that matches every set field of obj, and returns that
        // same obj. The object is therefore both filter and result: after the call the caller's
        // filter values are gone, replaced by the row's values or by blanks.
        ArrayList<rms_store> array = new ArrayList<rms_store>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The text ends in WHERE and each set field appends one equality test. Tests follow the
        // column order of the table, not the order in which the fields were set on obj.
        String sqlString = "SELECT tenant_id, store_id, parent_store, store_code, store_name, store_type, province_id, city_id, county_id, address, postcode, telephone, website, stars, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, store_name_py, segment_id, partial_record, segment_code, segment_name, province_name, amount, sumamount, visits, per_customer, city_name, completed  FROM rms_store WHERE";
        // isFirst tracks whether a test has been written yet, so that only the second and later
        // tests get an AND prefix. isResult records whether the cursor held any row.
        Boolean isFirst = true;
        Boolean isResult = false;
        //判断条件是否为空，
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
            // Single quotes inside the value are doubled, which is how SQL writes a quote inside a
            // literal. With tenant_id T1 and store_name Bob's, the text becomes WHERE tenant_id =
            // 'T1' AND store_name = 'Bob''s'.
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        // Each string field follows this pattern: null or empty means no filter on that column, so
        // an empty string can never be searched for. The first set field is written bare and each
        // later one gets AND.
        if(obj.store_id != null && !obj.store_id.isEmpty()){
            if(isFirst){
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        if(obj.parent_store != null && !obj.parent_store.isEmpty()){
            if(isFirst){
                sqlString += " parent_store = '" + obj.parent_store.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND parent_store = '" + obj.parent_store.replace("'", "''") + "'";
            }
        }
        if(obj.store_code != null && !obj.store_code.isEmpty()){
            if(isFirst){
                sqlString += " store_code = '" + obj.store_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_code = '" + obj.store_code.replace("'", "''") + "'";
            }
        }
        if(obj.store_name != null && !obj.store_name.isEmpty()){
            if(isFirst){
                sqlString += " store_name = '" + obj.store_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name = '" + obj.store_name.replace("'", "''") + "'";
            }
        }
        if(obj.store_type != null && !obj.store_type.isEmpty()){
            if(isFirst){
                sqlString += " store_type = '" + obj.store_type.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_type = '" + obj.store_type.replace("'", "''") + "'";
            }
        }
        if(obj.province_id != null && !obj.province_id.isEmpty()){
            if(isFirst){
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if(obj.city_id != null && !obj.city_id.isEmpty()){
            if(isFirst){
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if(obj.county_id != null && !obj.county_id.isEmpty()){
            if(isFirst){
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        if(obj.address != null && !obj.address.isEmpty()){
            if(isFirst){
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if(obj.postcode != null && !obj.postcode.isEmpty()){
            if(isFirst){
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if(obj.telephone != null && !obj.telephone.isEmpty()){
            if(isFirst){
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if(obj.website != null && !obj.website.isEmpty()){
            if(isFirst){
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        // Number fields use zero to mean not set, so rows cannot be searched for by a zero value.
        // The value is concatenated as Java prints it and then quoted, so a stars of 4 is written
        // as stars = '4.0'.
        if(obj.stars != 0){
            if(isFirst){
                sqlString += " stars = '" + obj.stars + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND stars = '" + obj.stars + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty()){
            if(isFirst){
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty()){
            if(isFirst){
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty()){
            if(isFirst){
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty()){
            if(isFirst){
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.comments != null && !obj.comments.isEmpty()){
            if(isFirst){
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.primary_territory != null && !obj.primary_territory.isEmpty()){
            if(isFirst){
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if(obj.store_name_py != null && !obj.store_name_py.isEmpty()){
            if(isFirst){
                sqlString += " store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
            }
        }
        if(obj.segment_id != null && !obj.segment_id.isEmpty()){
            if(isFirst){
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        if(obj.segment_code != null && !obj.segment_code.isEmpty()){
            if(isFirst){
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if(obj.segment_name != null && !obj.segment_name.isEmpty()){
            if(isFirst){
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if(obj.province_name != null && !obj.province_name.isEmpty()){
            if(isFirst){
                sqlString += " province_name = '" + obj.province_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_name = '" + obj.province_name.replace("'", "''") + "'";
            }
        }
        // amount, sumamount, visits and per_customer follow the same zero-means-absent rule as
        // stars; each of them takes part in the filter only when it is non-zero.
        if(obj.amount != 0){
            if(isFirst){
                sqlString += " amount = '" + obj.amount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND amount = '" + obj.amount + "'";
            }
        }
        if(obj.sumamount != 0){
            if(isFirst){
                sqlString += " sumamount = '" + obj.sumamount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND sumamount = '" + obj.sumamount + "'";
            }
        }
        if(obj.visits != 0){
            if(isFirst){
                sqlString += " visits = '" + obj.visits + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND visits = '" + obj.visits + "'";
            }
        }
        if(obj.per_customer != 0){
            if(isFirst){
                sqlString += " per_customer = '" + obj.per_customer + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND per_customer = '" + obj.per_customer + "'";
            }
        }
        if(obj.city_name != null && !obj.city_name.isEmpty()){
            if(isFirst){
                sqlString += " city_name = '" + obj.city_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_name = '" + obj.city_name.replace("'", "''") + "'";
            }
        }
        // completed is the last possible test, so no later clause reads isFirst and this branch
        // leaves it unchanged.
        if(obj.completed != 0){
            if(isFirst){
                sqlString += " completed = '" + obj.completed + "'";
            }else if(!isFirst){
                sqlString += " AND completed = '" + obj.completed + "'";
            }
        }


        Cursor cursor = null;
        try {
             // When the statement cannot run, the catch closes the handle and blanks every field
             // of obj before returning it, so callers see the same blank object as when no row
             // matches.
             cursor = db.rawQuery(sqlString, null);
        }catch (Exception excepiton){
            if(cursor != null){
                cursor.close();
            }
            db.close();
            // Strings become "" and numbers become 0 rather than null, which lets a caller test,
            // for example, store_id.isEmpty() without a null check to tell a miss from a hit.
            obj.tenant_id = "";
            obj.store_id = "";
            obj.parent_store = "";
            obj.store_code = "";
            obj.store_name = "";
            obj.store_type = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.county_id = "";
            obj.address = "";
            obj.postcode = "";
            obj.telephone = "";
            obj.website = "";
            obj.stars = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.primary_territory = "";
            obj.store_name_py = "";
            obj.segment_id = "";
            obj.partial_record = "";
            obj.segment_code = "";
            obj.segment_name = "";
            obj.province_name = "";
            obj.amount = 0;
            obj.sumamount = 0;
            obj.visits = 0;
            obj.per_customer = 0;
            obj.city_name = "";
            obj.completed = 0;
            return obj;
        }
        // Each row overwrites every field of obj, so when several rows match, obj ends up holding
        // the last row the cursor delivered. When store_id is part of the filter, the primary key
        // allows at most one match.
        if(cursor.moveToFirst()){
            do{
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                obj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
                obj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
                obj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
                obj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
                obj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                obj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                obj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                obj.address = cursor.getString(cursor.getColumnIndex("address"));
                obj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                obj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                obj.website = cursor.getString(cursor.getColumnIndex("website"));
                obj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                obj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                obj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
                obj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                obj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                obj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                obj.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                obj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
                obj.sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
                obj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                obj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
                obj.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                obj.completed = cursor.getFloat(cursor.getColumnIndex("completed"));
            }while (cursor.moveToNext());
        }
        // Both resources are closed before isResult is checked, so the blanking below works on obj
        // alone and touches no database.
        cursor.close();
        db.close();
        // No matching row: obj is blanked the same way as after a failed query, which also wipes
        // the filter values the caller had put in.
        if(!isResult){
            obj.tenant_id = "";
            obj.store_id = "";
            obj.parent_store = "";
            obj.store_code = "";
            obj.store_name = "";
            obj.store_type = "";
            obj.province_id = "";
            obj.city_id = "";
            obj.county_id = "";
            obj.address = "";
            obj.postcode = "";
            obj.telephone = "";
            obj.website = "";
            obj.stars = 0;
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.primary_territory = "";
            obj.store_name_py = "";
            obj.segment_id = "";
            obj.partial_record = "";
            obj.segment_code = "";
            obj.segment_name = "";
            obj.province_name = "";
            obj.amount = 0;
            obj.sumamount = 0;
            obj.visits = 0;
            obj.per_customer = 0;
            obj.city_name = "";
            obj.completed = 0;
        }
        // The caller's own instance is returned rather than a new object, so any other reference
        // to obj sees the result as well.
        return obj;
    }
    //根据条件和排序获取表数据
    public ArrayList<rms_store> getEntitysByParameter(Context context, rms_store obj, ArrayList<HashMap> sortArray){
        // Returns a new list of the rows that match every set field of obj, ordered by sortArray
        // when it yields at least one valid key. Unlike getEntityByParameter, obj is only read
        // here and left unchanged, and a failed query gives an empty list.
        ArrayList<rms_store> array = new ArrayList<rms_store>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, store_id, parent_store, store_code, store_name, store_type, province_id, city_id, county_id, address, postcode, telephone, website, stars, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, store_name_py, segment_id, partial_record, segment_code, segment_name, province_name, amount, sumamount, visits, per_customer, city_name, completed  FROM rms_store WHERE";
        Boolean isFirst = true;
        //判断条件是否为空，
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if(obj.store_id != null && !obj.store_id.isEmpty()){
            if(isFirst){
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        if(obj.parent_store != null && !obj.parent_store.isEmpty()){
            if(isFirst){
                sqlString += " parent_store = '" + obj.parent_store.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND parent_store = '" + obj.parent_store.replace("'", "''") + "'";
            }
        }
        if(obj.store_code != null && !obj.store_code.isEmpty()){
            if(isFirst){
                sqlString += " store_code = '" + obj.store_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_code = '" + obj.store_code.replace("'", "''") + "'";
            }
        }
        if(obj.store_name != null && !obj.store_name.isEmpty()){
            if(isFirst){
                sqlString += " store_name = '" + obj.store_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name = '" + obj.store_name.replace("'", "''") + "'";
            }
        }
        if(obj.store_type != null && !obj.store_type.isEmpty()){
            if(isFirst){
                sqlString += " store_type = '" + obj.store_type.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_type = '" + obj.store_type.replace("'", "''") + "'";
            }
        }
        if(obj.province_id != null && !obj.province_id.isEmpty()){
            if(isFirst){
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if(obj.city_id != null && !obj.city_id.isEmpty()){
            if(isFirst){
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if(obj.county_id != null && !obj.county_id.isEmpty()){
            if(isFirst){
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        if(obj.address != null && !obj.address.isEmpty()){
            if(isFirst){
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if(obj.postcode != null && !obj.postcode.isEmpty()){
            if(isFirst){
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if(obj.telephone != null && !obj.telephone.isEmpty()){
            if(isFirst){
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if(obj.website != null && !obj.website.isEmpty()){
            if(isFirst){
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        if(obj.stars != 0){
            if(isFirst){
                sqlString += " stars = '" + obj.stars + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND stars = '" + obj.stars + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty()){
            if(isFirst){
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty()){
            if(isFirst){
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty()){
            if(isFirst){
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty()){
            if(isFirst){
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.comments != null && !obj.comments.isEmpty()){
            if(isFirst){
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.primary_territory != null && !obj.primary_territory.isEmpty()){
            if(isFirst){
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if(obj.store_name_py != null && !obj.store_name_py.isEmpty()){
            if(isFirst){
                sqlString += " store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
            }
        }
        if(obj.segment_id != null && !obj.segment_id.isEmpty()){
            if(isFirst){
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        if(obj.segment_code != null && !obj.segment_code.isEmpty()){
            if(isFirst){
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if(obj.segment_name != null && !obj.segment_name.isEmpty()){
            if(isFirst){
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if(obj.province_name != null && !obj.province_name.isEmpty()){
            if(isFirst){
                sqlString += " province_name = '" + obj.province_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_name = '" + obj.province_name.replace("'", "''") + "'";
            }
        }
        if(obj.amount != 0){
            if(isFirst){
                sqlString += " amount = '" + obj.amount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND amount = '" + obj.amount + "'";
            }
        }
        if(obj.sumamount != 0){
            if(isFirst){
                sqlString += " sumamount = '" + obj.sumamount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND sumamount = '" + obj.sumamount + "'";
            }
        }
        if(obj.visits != 0){
            if(isFirst){
                sqlString += " visits = '" + obj.visits + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND visits = '" + obj.visits + "'";
            }
        }
        if(obj.per_customer != 0){
            if(isFirst){
                sqlString += " per_customer = '" + obj.per_customer + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND per_customer = '" + obj.per_customer + "'";
            }
        }
        if(obj.city_name != null && !obj.city_name.isEmpty()){
            if(isFirst){
                sqlString += " city_name = '" + obj.city_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_name = '" + obj.city_name.replace("'", "''") + "'";
            }
        }
        if(obj.completed != 0){
            if(isFirst){
                sqlString += " completed = '" + obj.completed + "'";
            }else if(!isFirst){
                sqlString += " AND completed = '" + obj.completed + "'";
            }
        }
        // With no filter set, the text still ends in WHERE, which on its own is not a valid
        // statement. Appending 1=1 gives a condition that is true for every row, so an obj with
        // nothing set returns the whole table.
        if(sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        //排序
        if(sortArray != null && sortArray.size() > 0){
            String orderString = "";
            isFirst = true;
            for(int i = 0; i < sortArray.size(); i ++){
                // The unchecked cast to HashMap<String, String> does not check the entries at run
                // time. Keys and values are later read through toString, so entries that are not
                // Strings are still turned into text.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();

                while(iter.hasNext()){
                    Map.Entry entry = iter.next();
                    // Keys are trimmed before the whitelist test, so " visits " counts as visits.
                    // The trimmed text keeps the caller's letter case in the ORDER BY.
                    String nsKey = entry.getKey().toString().trim();
                    // A null direction becomes "", which the check below treats as DESC.
                    String nsValue = entry.getValue() == null ? "" : entry.getValue().toString().trim();
                    // A key that is not a column name is skipped instead of failing the query, so
                    // only names listed in COLUMNS ever reach the SQL text.
                    if(!isColumn(nsKey)){
                        continue;
                    }
                    // Only ASC, in any letter case, sorts ascending; any other value, including ""
                    // or a misspelling, sorts descending. The value is replaced by one of the two
                    // fixed words, so the caller's direction text never reaches the SQL.
                    if(nsValue.equalsIgnoreCase("ASC")){
                        nsValue = "ASC";
                    }else{
                        nsValue = "DESC";
                    }
                    // For example, [{store_name: asc}, {visits: x}] builds ORDER BY store_name
                    // ASC, visits DESC.
                    if(isFirst){
                        orderString += " " + nsKey + " " + nsValue;
                        isFirst = false;
                    }else{
                        orderString += ", " + nsKey + " " + nsValue;
                    }
                }
            }
            // isFirst is still true only when no key passed the whitelist; in that case no ORDER
            // BY is added at all, rather than an empty one.
            if(!isFirst){
                // No space follows ORDER BY here because orderString already starts with one.
                sqlString += " ORDER BY" + orderString;
            }
        }

        Cursor cursor = null;
        try {
             // A failing query, for example on a missing table, yields the empty list after the
             // handle has been closed.
             cursor = db.rawQuery(sqlString, null);
        }catch (Exception excepiton){
            if(cursor != null){
                cursor.close();
            }
            db.close();
            return array;
        }
        // Same row mapping as getEntitys: one new rms_store per row, added in cursor order, which
        // follows the ORDER BY when one was built.
        if(cursor.moveToFirst()){
            do{
                rms_store listObj = new rms_store();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                listObj.parent_store = cursor.getString(cursor.getColumnIndex("parent_store"));
                listObj.store_code = cursor.getString(cursor.getColumnIndex("store_code"));
                listObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
                listObj.store_type = cursor.getString(cursor.getColumnIndex("store_type"));
                listObj.province_id = cursor.getString(cursor.getColumnIndex("province_id"));
                listObj.city_id = cursor.getString(cursor.getColumnIndex("city_id"));
                listObj.county_id = cursor.getString(cursor.getColumnIndex("county_id"));
                listObj.address = cursor.getString(cursor.getColumnIndex("address"));
                listObj.postcode = cursor.getString(cursor.getColumnIndex("postcode"));
                listObj.telephone = cursor.getString(cursor.getColumnIndex("telephone"));
                listObj.website = cursor.getString(cursor.getColumnIndex("website"));
                listObj.stars = cursor.getFloat(cursor.getColumnIndex("stars"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
                listObj.primary_territory = cursor.getString(cursor.getColumnIndex("primary_territory"));
                listObj.store_name_py = cursor.getString(cursor.getColumnIndex("store_name_py"));
                listObj.segment_id = cursor.getString(cursor.getColumnIndex("segment_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                listObj.segment_code = cursor.getString(cursor.getColumnIndex("segment_code"));
                listObj.segment_name = cursor.getString(cursor.getColumnIndex("segment_name"));
                listObj.province_name = cursor.getString(cursor.getColumnIndex("province_name"));
                listObj.amount = cursor.getFloat(cursor.getColumnIndex("amount"));
                listObj.sumamount = cursor.getFloat(cursor.getColumnIndex("sumamount"));
                listObj.visits = cursor.getFloat(cursor.getColumnIndex("visits"));
                listObj.per_customer = cursor.getFloat(cursor.getColumnIndex("per_customer"));
                listObj.city_name = cursor.getString(cursor.getColumnIndex("city_name"));
                listObj.completed = cursor.getFloat(cursor.getColumnIndex("completed"));
                array.add(listObj);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    //获取保存SQL
    public String getSaveSql(rms_store obj){
        // Turns obj into a single INSERT OR REPLACE statement without running it. Null strings are
        // first set to "", because the statement below calls replace on each field and a null
        // would throw NullPointerException. This writes the blanks back into the caller's obj.
        if(obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if(obj.store_id == null){
            obj.store_id = "";
        }
        if(obj.parent_store == null){
            obj.parent_store = "";
        }
        if(obj.store_code == null){
            obj.store_code = "";
        }
        if(obj.store_name == null){
            obj.store_name = "";
        }
        if(obj.store_type == null){
            obj.store_type = "";
        }
        if(obj.province_id == null){
            obj.province_id = "";
        }
        if(obj.city_id == null){
            obj.city_id = "";
        }
        if(obj.county_id == null){
            obj.county_id = "";
        }
        if(obj.address == null){
            obj.address = "";
        }
        if(obj.postcode == null){
            obj.postcode = "";
        }
        if(obj.telephone == null){
            obj.telephone = "";
        }
        if(obj.website == null){
            obj.website = "";
        }
        if(obj.stars == 0){
            obj.stars = 0;
        }
        if(obj.status == null){
            obj.status = "";
        }
        if(obj.created_date == null){
            obj.created_date = "";
        }
        if(obj.created_by == null){
            obj.created_by = "";
        }
        if(obj.modified_date == null){
            obj.modified_date = "";
        }
        if(obj.modified_by == null){
            obj.modified_by = "";
        }
        if(obj.timestamp == null){
            obj.timestamp = "";
        }
        if(obj.comments == null){
            obj.comments = "";
        }
        if(obj.photo_id == null){
            obj.photo_id = "";
        }
        if(obj.primary_territory == null){
            obj.primary_territory = "";
        }
        if(obj.store_name_py == null){
            obj.store_name_py = "";
        }
        if(obj.segment_id == null){
            obj.segment_id = "";
        }
        if(obj.partial_record == null){
            obj.partial_record = "";
        }
        if(obj.segment_code == null){
            obj.segment_code = "";
        }
        if(obj.segment_name == null){
            obj.segment_name = "";
        }
        if(obj.province_name == null){
            obj.province_name = "";
        }
        if(obj.amount == 0){
            obj.amount = 0;
        }
        if(obj.sumamount == 0){
            obj.sumamount = 0;
        }
        if(obj.visits == 0){
            obj.visits = 0;
        }
        if(obj.per_customer == 0){
            obj.per_customer = 0;
        }
        if(obj.city_name == null){
            obj.city_name = "";
        }
        if(obj.completed == 0){
            obj.completed = 0;
        }

        // INSERT OR REPLACE relies on the store_id primary key: an existing row with the same
        // store_id is deleted and this full row is inserted, so every column is overwritten, not
        // merged. Strings have their quotes doubled, and numbers are written as quoted Java text;
        // for example, stars 3 gives '3.0'.
        return "INSERT OR REPLACE INTO rms_store( [tenant_id], [store_id], [parent_store], [store_code], [store_name], [store_type], [province_id], [city_id], [county_id], [address], [postcode], [telephone], [website], [stars], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [store_name_py], [segment_id], [partial_record], [segment_code], [segment_name], [province_name], [amount], [sumamount], [visits], [per_customer], [city_name], [completed] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.store_id.replace("'", "''") + "','" + obj.parent_store.replace("'", "''") + "','" + obj.store_code.replace("'", "''") + "','" + obj.store_name.replace("'", "''") + "','" + obj.store_type.replace("'", "''") + "','" + obj.province_id.replace("'", "''") + "','" + obj.city_id.replace("'", "''") + "','" + obj.county_id.replace("'", "''") + "','" + obj.address.replace("'", "''") + "','" + obj.postcode.replace("'", "''") + "','" + obj.telephone.replace("'", "''") + "','" + obj.website.replace("'", "''") + "','" + obj.stars + "','" + obj.status.replace("'", "''") + "','" + obj.created_date.replace("'", "''") + "','" + obj.created_by.replace("'", "''") + "','" + obj.modified_date.replace("'", "''") + "','" + obj.modified_by.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.comments.replace("'", "''") + "','" + obj.photo_id.replace("'", "''") + "','" + obj.primary_territory.replace("'", "''") + "','" + obj.store_name_py.replace("'", "''") + "','" + obj.segment_id.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "','" + obj.segment_code.replace("'", "''") + "','" + obj.segment_name.replace("'", "''") + "','" + obj.province_name.replace("'", "''") + "','" + obj.amount + "','" + obj.sumamount + "','" + obj.visits + "','" + obj.per_customer + "','" + obj.city_name.replace("'", "''") + "','" + obj.completed + "')";
    }
    //保存
    public Boolean saveEntity(Context context, rms_store obj){
        // Runs the statement from getSaveSql and returns true if it executed without throwing. obj
        // is changed along the way, since getSaveSql replaces its null strings with "".
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The statement is built before the try, so the null-to-blank change to obj happens even
        // when execSQL later fails.
        String sqlString = getSaveSql(obj);
        Boolean b = false;
        try{
             // Either path closes the handle. A failure, such as the table not existing, gives
             // false with no detail about the cause.
             db.execSQL(sqlString);
            db.close();
            b = true;
        }catch (Exception excepiton){
            db.close();
        }
        return b;
    }
    //删除所有记录
    public Boolean deleteAllEntitys(Context context){
        // Removes every row of rms_store but keeps the table, so the table does not need to be
        // created again afterwards. Returns true when the statement ran, whether or not any rows
        // existed.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_store";
        Boolean b = false;
        try{
             db.execSQL(sqlString);
            db.close();
            b = true;
        }catch (Exception excepiton){
            db.close();
        }
        return b;
    }
    //根据实体删除记录
    public Boolean deleteEntitys(Context context, rms_store obj){
        // Deletes the rows that match every set field of obj, using the same rules as the query
        // methods: non-empty strings and non-zero numbers become AND-joined equality tests, with
        // quotes doubled. Setting only store_id removes at most one row. obj is only read, never
        // changed.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM rms_store WHERE";
        Boolean isFirst = true;
        // With tenant_id T1 and store_id S9 set and nothing else, the text becomes DELETE FROM
        // rms_store WHERE tenant_id = 'T1' AND store_id = 'S9'.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst){
            sqlString += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            isFirst = false;
        }
        if(obj.store_id != null && !obj.store_id.isEmpty()){
            if(isFirst){
                sqlString += " store_id = '" + obj.store_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_id = '" + obj.store_id.replace("'", "''") + "'";
            }
        }
        if(obj.parent_store != null && !obj.parent_store.isEmpty()){
            if(isFirst){
                sqlString += " parent_store = '" + obj.parent_store.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND parent_store = '" + obj.parent_store.replace("'", "''") + "'";
            }
        }
        if(obj.store_code != null && !obj.store_code.isEmpty()){
            if(isFirst){
                sqlString += " store_code = '" + obj.store_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_code = '" + obj.store_code.replace("'", "''") + "'";
            }
        }
        if(obj.store_name != null && !obj.store_name.isEmpty()){
            if(isFirst){
                sqlString += " store_name = '" + obj.store_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name = '" + obj.store_name.replace("'", "''") + "'";
            }
        }
        if(obj.store_type != null && !obj.store_type.isEmpty()){
            if(isFirst){
                sqlString += " store_type = '" + obj.store_type.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_type = '" + obj.store_type.replace("'", "''") + "'";
            }
        }
        if(obj.province_id != null && !obj.province_id.isEmpty()){
            if(isFirst){
                sqlString += " province_id = '" + obj.province_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_id = '" + obj.province_id.replace("'", "''") + "'";
            }
        }
        if(obj.city_id != null && !obj.city_id.isEmpty()){
            if(isFirst){
                sqlString += " city_id = '" + obj.city_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_id = '" + obj.city_id.replace("'", "''") + "'";
            }
        }
        if(obj.county_id != null && !obj.county_id.isEmpty()){
            if(isFirst){
                sqlString += " county_id = '" + obj.county_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND county_id = '" + obj.county_id.replace("'", "''") + "'";
            }
        }
        if(obj.address != null && !obj.address.isEmpty()){
            if(isFirst){
                sqlString += " address = '" + obj.address.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND address = '" + obj.address.replace("'", "''") + "'";
            }
        }
        if(obj.postcode != null && !obj.postcode.isEmpty()){
            if(isFirst){
                sqlString += " postcode = '" + obj.postcode.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND postcode = '" + obj.postcode.replace("'", "''") + "'";
            }
        }
        if(obj.telephone != null && !obj.telephone.isEmpty()){
            if(isFirst){
                sqlString += " telephone = '" + obj.telephone.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND telephone = '" + obj.telephone.replace("'", "''") + "'";
            }
        }
        if(obj.website != null && !obj.website.isEmpty()){
            if(isFirst){
                sqlString += " website = '" + obj.website.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND website = '" + obj.website.replace("'", "''") + "'";
            }
        }
        // Zero in a number field leaves that column out of the filter, so a row cannot be matched
        // for deletion by a zero value.
        if(obj.stars != 0){
            if(isFirst){
                sqlString += " stars = '" + obj.stars + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND stars = '" + obj.stars + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlString += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty()){
            if(isFirst){
                sqlString += " created_date = '" + obj.created_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_date = '" + obj.created_date.replace("'", "''") + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty()){
            if(isFirst){
                sqlString += " created_by = '" + obj.created_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND created_by = '" + obj.created_by.replace("'", "''") + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty()){
            if(isFirst){
                sqlString += " modified_date = '" + obj.modified_date.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_date = '" + obj.modified_date.replace("'", "''") + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty()){
            if(isFirst){
                sqlString += " modified_by = '" + obj.modified_by.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND modified_by = '" + obj.modified_by.replace("'", "''") + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlString += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        if(obj.comments != null && !obj.comments.isEmpty()){
            if(isFirst){
                sqlString += " comments = '" + obj.comments.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND comments = '" + obj.comments.replace("'", "''") + "'";
            }
        }
        if(obj.photo_id != null && !obj.photo_id.isEmpty()){
            if(isFirst){
                sqlString += " photo_id = '" + obj.photo_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND photo_id = '" + obj.photo_id.replace("'", "''") + "'";
            }
        }
        if(obj.primary_territory != null && !obj.primary_territory.isEmpty()){
            if(isFirst){
                sqlString += " primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND primary_territory = '" + obj.primary_territory.replace("'", "''") + "'";
            }
        }
        if(obj.store_name_py != null && !obj.store_name_py.isEmpty()){
            if(isFirst){
                sqlString += " store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND store_name_py = '" + obj.store_name_py.replace("'", "''") + "'";
            }
        }
        if(obj.segment_id != null && !obj.segment_id.isEmpty()){
            if(isFirst){
                sqlString += " segment_id = '" + obj.segment_id.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_id = '" + obj.segment_id.replace("'", "''") + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty()){
            if(isFirst){
                sqlString += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        if(obj.segment_code != null && !obj.segment_code.isEmpty()){
            if(isFirst){
                sqlString += " segment_code = '" + obj.segment_code.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_code = '" + obj.segment_code.replace("'", "''") + "'";
            }
        }
        if(obj.segment_name != null && !obj.segment_name.isEmpty()){
            if(isFirst){
                sqlString += " segment_name = '" + obj.segment_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND segment_name = '" + obj.segment_name.replace("'", "''") + "'";
            }
        }
        if(obj.province_name != null && !obj.province_name.isEmpty()){
            if(isFirst){
                sqlString += " province_name = '" + obj.province_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND province_name = '" + obj.province_name.replace("'", "''") + "'";
            }
        }
        if(obj.amount != 0){
            if(isFirst){
                sqlString += " amount = '" + obj.amount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND amount = '" + obj.amount + "'";
            }
        }
        if(obj.sumamount != 0){
            if(isFirst){
                sqlString += " sumamount = '" + obj.sumamount + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND sumamount = '" + obj.sumamount + "'";
            }
        }
        if(obj.visits != 0){
            if(isFirst){
                sqlString += " visits = '" + obj.visits + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND visits = '" + obj.visits + "'";
            }
        }
        if(obj.per_customer != 0){
            if(isFirst){
                sqlString += " per_customer = '" + obj.per_customer + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND per_customer = '" + obj.per_customer + "'";
            }
        }
        if(obj.city_name != null && !obj.city_name.isEmpty()){
            if(isFirst){
                sqlString += " city_name = '" + obj.city_name.replace("'", "''") + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND city_name = '" + obj.city_name.replace("'", "''") + "'";
            }
        }
        // completed is the final test; a column added after it must check isFirst the same way to
        // choose between the bare form and the AND form.
        if(obj.completed != 0){
            if(isFirst){
                sqlString += " completed = '" + obj.completed + "'";
                isFirst = false;
            }else if(!isFirst){
                sqlString += " AND completed = '" + obj.completed + "'";
            }
        }

        // true means the DELETE ran without throwing, not that any row was removed, since execSQL
        // reports no count.
        Boolean b = false;
        try{
             db.execSQL(sqlString);
            db.close();
            b = true;
        }catch (Exception excepiton){
            db.close();
        }
        return b;
    }

}
