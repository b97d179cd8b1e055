/*
 * Stores and reads institution department records in a local SQLite table through DBHelper, with
 * one method each to create the table, list all rows, find rows by example, save a row and delete
 * rows. Each method builds its own DBHelper, opens a database, runs one SQL statement and closes
 * the database before returning, so no connection or other state is kept between calls. Lookups
 * and deletes take an etms_institution_dept as a template: every field that is neither null nor
 * empty becomes an equality test, and the tests are joined with AND. Every value is pasted into
 * the SQL text with single quotes doubled rather than bound as a parameter. The other methods work
 * on the table that initDataTable creates; if it is missing, their statement throws and the catch
 * path returns an empty list, a blanked object or false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_institution_dept;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * 机构科室表
 */
public class etms_institution_deptManager {

    /**
     * 功能描述:初始化 etms_institution_dept 表
     * @param context 当前环境
     */
    public Boolean initDataTable(Context context){
        // A new helper is built on every call, and the database it opens is closed again before
        // the method returns, so callers never hold a connection.
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is text NOT NULL, which is why getSaveSql turns null fields into empty
        // strings before inserting. dept_id alone is the primary key, so two rows with the same
        // dept_id but different tenant_id or institution_id cannot both exist; a later save of
        // that dept_id replaces the earlier row.
        String          sqlString = "CREATE TABLE IF NOT EXISTS etms_institution_dept (tenant_id text NOT NULL,institution_type text NOT NULL,institution_id text NOT NULL,dept_id text NOT NULL,dept_code text NOT NULL,dept_name text NOT NULL,dept_type text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,comments text NOT NULL,photo_id text NOT NULL,primary_territory text NOT NULL,dept_name_py text NOT NULL,standard_dept text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( dept_id ))";
        // Stays false unless execSQL finishes without throwing.
        Boolean bResult = false;
        try{
            // With IF NOT EXISTS, calling this again on an existing table does nothing and still
            // returns true; an existing table with other columns is left unchanged, not rebuilt.
            db.execSQL(sqlString);
            bResult = true;
            // The database is closed on the success path here and on the failure path in the
            // catch, so both outcomes release it.
            db.close();
        }
        catch (Exception ex){
            // Any exception from execSQL is swallowed here; the caller learns of it only through
            // the false result.
            bResult = false;
            db.close();
        }
        // True means the table exists after the call, either created now or already present.
        return bResult;
    }

    /**
     * 功能描述:获取对象列表的方法
     * @param context 当前环境
     * @return ArrayList<etms_institution_dept>
     */
    public ArrayList<etms_institution_dept> getEntitys(Context context){
        // This list is returned as is, empty, when the query throws or when the table has no rows,
        // so callers cannot tell those two cases apart by the result.
        ArrayList<etms_institution_dept> array = new ArrayList<etms_institution_dept>();
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        // The same nineteen columns are selected in every read method; because rows are mapped by
        // column name via getColumnIndex, the order of names in this list does not affect the
        // mapping.
        String          sqlString = "SELECT tenant_id, institution_type, institution_id, dept_id, dept_code, dept_name, dept_type, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, dept_name_py, standard_dept, partial_record  FROM etms_institution_dept";
        Boolean bResult = false;

        try{
            // The selection arguments are null because this statement has no placeholders.
            c = db.rawQuery(sqlString, null);
            bResult = true;
        }
        catch (Exception ex){
            // On failure the database is closed and the still-empty list is returned, so the
            // cursor-reading code below only runs after rawQuery succeeded.
            bResult = false;
            if(bResult){

                c.close();
            }
            db.close();
            return array;
        }
        // moveToFirst returns false on an empty result, which skips the loop; the do-while form
        // reads the current row before moveToNext advances, so the first row is not skipped.
        if(c.moveToFirst()){
            do{
                // A fresh entity is made per row so that each list element holds its own values.
                etms_institution_dept listObj = new etms_institution_dept();
                // Each field is looked up by column name and read with getString, so every value
                // arrives as the stored text.
                listObj.tenant_id        = c.getString(c.getColumnIndex("tenant_id"));
                listObj.institution_type        = c.getString(c.getColumnIndex("institution_type"));
                listObj.institution_id        = c.getString(c.getColumnIndex("institution_id"));
                listObj.dept_id        = c.getString(c.getColumnIndex("dept_id"));
                listObj.dept_code        = c.getString(c.getColumnIndex("dept_code"));
                listObj.dept_name        = c.getString(c.getColumnIndex("dept_name"));
                listObj.dept_type        = c.getString(c.getColumnIndex("dept_type"));
                listObj.status        = c.getString(c.getColumnIndex("status"));
                listObj.created_date        = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by        = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date        = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by        = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp        = c.getString(c.getColumnIndex("timestamp"));
                listObj.comments        = c.getString(c.getColumnIndex("comments"));
                listObj.photo_id        = c.getString(c.getColumnIndex("photo_id"));
                listObj.primary_territory        = c.getString(c.getColumnIndex("primary_territory"));
                listObj.dept_name_py        = c.getString(c.getColumnIndex("dept_name_py"));
                listObj.standard_dept        = c.getString(c.getColumnIndex("standard_dept"));
                listObj.partial_record        = c.getString(c.getColumnIndex("partial_record"));
                // Rows are appended in the order the cursor returns them; the query has no ORDER
                // BY, so that order is whatever SQLite yields.
                array.add(listObj);
            }while(c.moveToNext());
        }

        // The cursor is closed before the database it reads from.
        c.close();
        db.close();
        return array;
    }

    /**
     * 功能描述:根据参数获取对象
     * @param context 当前环境
     * @param obj 对象
     * @return etms_institution_dept
     */
    public  etms_institution_dept getEntityByParameter(Context context, etms_institution_dept obj){
        ArrayList<etms_institution_dept> array = new ArrayList<etms_institution_dept>();
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        // The statement ends in WHERE, and each filled-in field of obj appends one condition after
        // it.
        String          sqlString = "SELECT tenant_id, institution_type, institution_id, dept_id, dept_code, dept_name, dept_type, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, dept_name_py, standard_dept, partial_record  FROM etms_institution_dept WHERE";
        // bFirst stays true until a condition has been written, so the first condition gets no AND
        // and each later one gets " AND ".
        Boolean bFirst = true;
        Boolean bResult = false;
        // A field counts as a filter only when it is non-null and non-empty, so an empty string
        // means match anything rather than match an empty value. Quotes are doubled to stay inside
        // the literal: tenant_id "T1" and dept_code "A'1" produce " tenant_id = 'T1' AND dept_code
        // = 'A''1'".
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && bFirst){
            sqlString = sqlString + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            bFirst = false;
        }

        // This block and the ones after it repeat the same pattern for the remaining columns in
        // table order, each adding an exact equality test.
        if(obj.institution_type!=null && !obj.institution_type.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " institution_type = '"+obj.institution_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND institution_type = '"+obj.institution_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.institution_id!=null && !obj.institution_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " institution_id = '"+obj.institution_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND institution_id = '"+obj.institution_id.replace("'","''")+"'";
                }
            }
        }

        // Filtering on dept_id alone matches at most one row because it is the table's primary
        // key.
        if(obj.dept_id!=null && !obj.dept_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_id = '"+obj.dept_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_id = '"+obj.dept_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_code!=null && !obj.dept_code.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_code = '"+obj.dept_code.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_code = '"+obj.dept_code.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name!=null && !obj.dept_name.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_name = '"+obj.dept_name.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_name = '"+obj.dept_name.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_type!=null && !obj.dept_type.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_type = '"+obj.dept_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_type = '"+obj.dept_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.status!=null && !obj.status.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " status = '"+obj.status.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND status = '"+obj.status.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_date!=null && !obj.created_date.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " created_date = '"+obj.created_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND created_date = '"+obj.created_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_by!=null && !obj.created_by.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " created_by = '"+obj.created_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND created_by = '"+obj.created_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_date!=null && !obj.modified_date.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " modified_date = '"+obj.modified_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_by!=null && !obj.modified_by.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " modified_by = '"+obj.modified_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
                }
            }
        }

        if(obj.comments!=null && !obj.comments.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " comments = '"+obj.comments.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND comments = '"+obj.comments.replace("'","''")+"'";
                }
            }
        }

        if(obj.photo_id!=null && !obj.photo_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " photo_id = '"+obj.photo_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND photo_id = '"+obj.photo_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.primary_territory!=null && !obj.primary_territory.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name_py!=null && !obj.dept_name_py.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                }
            }
        }

        if(obj.standard_dept!=null && !obj.standard_dept.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                }
            }
        }

        if(obj.partial_record!=null && !obj.partial_record.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " partial_record = '"+obj.partial_record.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
                }
            }
        }


        try{
            // All filter values are already inside sqlString, so no selection arguments are
            // passed.
            c = db.rawQuery(sqlString, null);
            bResult = true;
        }
        catch (Exception ex){
            // When the query throws, obj itself is blanked below and handed back, the same shape
            // the method returns when nothing matches.
            bResult = false;
            if(bResult){

                c.close();
            }
            db.close();

            // Every field is set to an empty string, not null, so callers can test for "no result"
            // with isEmpty on any field, for example dept_id.
            obj.tenant_id = "";
            obj.institution_type = "";
            obj.institution_id = "";
            obj.dept_id = "";
            obj.dept_code = "";
            obj.dept_name = "";
            obj.dept_type = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.primary_territory = "";
            obj.dept_name_py = "";
            obj.standard_dept = "";
            obj.partial_record = "";

            // The returned reference is the caller's own object, changed in place.
            return obj;
        }
        // bResult is reused from here on to record whether any row was read.
        bResult = false;
        // If several rows match, each one overwrites obj in turn, so the values of the last row
        // the cursor visits win. With two rows matching status = '1', obj ends holding the second
        // one read, and without ORDER BY that order is not fixed.
        if(c.moveToFirst()){
            do{
                bResult = true;
                // Fields are written straight into the caller's object, replacing the filter
                // values it was passed with the stored values.
                obj.tenant_id        = c.getString(c.getColumnIndex("tenant_id"));
                obj.institution_type        = c.getString(c.getColumnIndex("institution_type"));
                obj.institution_id        = c.getString(c.getColumnIndex("institution_id"));
                obj.dept_id        = c.getString(c.getColumnIndex("dept_id"));
                obj.dept_code        = c.getString(c.getColumnIndex("dept_code"));
                obj.dept_name        = c.getString(c.getColumnIndex("dept_name"));
                obj.dept_type        = c.getString(c.getColumnIndex("dept_type"));
                obj.status        = c.getString(c.getColumnIndex("status"));
                obj.created_date        = c.getString(c.getColumnIndex("created_date"));
                obj.created_by        = c.getString(c.getColumnIndex("created_by"));
                obj.modified_date        = c.getString(c.getColumnIndex("modified_date"));
                obj.modified_by        = c.getString(c.getColumnIndex("modified_by"));
                obj.timestamp        = c.getString(c.getColumnIndex("timestamp"));
                obj.comments        = c.getString(c.getColumnIndex("comments"));
                obj.photo_id        = c.getString(c.getColumnIndex("photo_id"));
                obj.primary_territory        = c.getString(c.getColumnIndex("primary_territory"));
                obj.dept_name_py        = c.getString(c.getColumnIndex("dept_name_py"));
                obj.standard_dept        = c.getString(c.getColumnIndex("standard_dept"));
                obj.partial_record        = c.getString(c.getColumnIndex("partial_record"));
            }while(c.moveToNext());
        }

        // Cursor first, then database, the same release order as in the other read methods.
        c.close();
        db.close();
        // No row read means no match; the object is then blanked exactly as in the failure path,
        // so the two outcomes look the same to the caller.
        if(!bResult){
            obj.tenant_id = "";
            obj.institution_type = "";
            obj.institution_id = "";
            obj.dept_id = "";
            obj.dept_code = "";
            obj.dept_name = "";
            obj.dept_type = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.comments = "";
            obj.photo_id = "";
            obj.primary_territory = "";
            obj.dept_name_py = "";
            obj.standard_dept = "";
            obj.partial_record = "";
        }
        // The method returns obj itself, not a copy; any reference the caller already holds sees
        // the same changes.
        return obj;
    }

    /**
     * 功能描述:根据参数获取对象列表
     * @param context 当前环境
     * @param obj 对象
     * @param sortArray 排序字段数组
     * @return ArrayList<etms_institution_dept>
     */
    public ArrayList<etms_institution_dept> getEntitysByParameter(Context context, etms_institution_dept obj, ArrayList<HashMap> sortArray){
        // Returned empty when the query throws or matches nothing.
        ArrayList<etms_institution_dept> array = new ArrayList<etms_institution_dept>();
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        Cursor c = null;
        String          sqlString = "SELECT tenant_id, institution_type, institution_id, dept_id, dept_code, dept_name, dept_type, status, created_date, created_by, modified_date, modified_by, timestamp, comments, photo_id, primary_territory, dept_name_py, standard_dept, partial_record  FROM etms_institution_dept WHERE";
        // Same role as in getEntityByParameter: true until the first condition is written.
        Boolean bFirst = true;
        // The filter building is the same as in getEntityByParameter: one equality test per
        // non-null, non-empty field, joined with AND, quotes doubled.
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && bFirst){
            sqlString = sqlString + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            bFirst = false;
        }

        if(obj.institution_type!=null && !obj.institution_type.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " institution_type = '"+obj.institution_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND institution_type = '"+obj.institution_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.institution_id!=null && !obj.institution_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " institution_id = '"+obj.institution_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND institution_id = '"+obj.institution_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_id!=null && !obj.dept_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_id = '"+obj.dept_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_id = '"+obj.dept_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_code!=null && !obj.dept_code.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_code = '"+obj.dept_code.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_code = '"+obj.dept_code.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name!=null && !obj.dept_name.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_name = '"+obj.dept_name.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_name = '"+obj.dept_name.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_type!=null && !obj.dept_type.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_type = '"+obj.dept_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_type = '"+obj.dept_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.status!=null && !obj.status.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " status = '"+obj.status.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND status = '"+obj.status.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_date!=null && !obj.created_date.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " created_date = '"+obj.created_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND created_date = '"+obj.created_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_by!=null && !obj.created_by.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " created_by = '"+obj.created_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND created_by = '"+obj.created_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_date!=null && !obj.modified_date.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " modified_date = '"+obj.modified_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_by!=null && !obj.modified_by.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " modified_by = '"+obj.modified_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
                }
            }
        }

        if(obj.comments!=null && !obj.comments.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " comments = '"+obj.comments.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND comments = '"+obj.comments.replace("'","''")+"'";
                }
            }
        }

        if(obj.photo_id!=null && !obj.photo_id.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " photo_id = '"+obj.photo_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND photo_id = '"+obj.photo_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.primary_territory!=null && !obj.primary_territory.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name_py!=null && !obj.dept_name_py.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                }
            }
        }

        if(obj.standard_dept!=null && !obj.standard_dept.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                }
            }
        }

        if(obj.partial_record!=null && !obj.partial_record.isEmpty()){
            if(bFirst){
                sqlString = sqlString + " partial_record = '"+obj.partial_record.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    sqlString = sqlString + " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
                }
            }
        }


        // When obj has no filled fields, "1=1" completes the dangling WHERE so the statement stays
        // valid and every row is returned.
        if(bFirst){
            sqlString = sqlString + " 1=1";
        }
        // Sorting is applied only when sortArray is non-null and has entries; otherwise the result
        // comes back in the order SQLite yields.
        if(sortArray!=null && sortArray.size()>0){
            sqlString = sqlString + " ORDER BY";
            // bFirst is reset here and reused to decide whether an ORDER BY term needs a leading
            // comma.
            bFirst = true;
            for(int i = 0;i<sortArray.size();i++){
                // Each list element is treated as a map from column name to direction. A map
                // holding more than one key adds its terms in HashMap iteration order, which is
                // not defined, so one key per map is the way to control precedence.
                HashMap<String,String> dictionary = (HashMap<String,String>)sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // The key and direction are written into the SQL unquoted and unchanged, so
                    // the key must be a real column name and the value a valid direction such as
                    // ASC or DESC.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction falls back to DESC, so a term with no direction
                    // sorts descending.
                    if(nsValue==null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    // Both the last-element branch and the other branch produce the same text: the
                    // first term is added after a space, every later one after ", ". For example
                    // [{dept_code: "ASC"}, {dept_name: ""}] gives " ORDER BY dept_code ASC,
                    // dept_name DESC".
                    if(i ==sortArray.size()-1){
                        if(bFirst){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            bFirst = false;
                        }
                        else{
                            if(!bFirst){
                                sqlString = sqlString + ", "+nsKey+" "+nsValue;
                            }
                        }
                    }
                    else{
                        if(bFirst){
                            sqlString = sqlString + " "+nsKey+" "+nsValue;
                            bFirst = false;
                        }
                        else{
                            if(!bFirst){
                                sqlString = sqlString + ", "+nsKey+" "+nsValue;
                            }
                        }
                    }
                }
            }
        }
        Boolean bResult = false;

        try{
            // The full statement, filters plus ordering, runs as one raw query with no bound
            // arguments.
            c = db.rawQuery(sqlString, null);
            bResult = true;
        }
        catch (Exception ex){
            // On failure the database is closed and the empty list returned, so a bad sort column
            // ends up as an empty result, not an exception.
            bResult = false;
            if(bResult){

                c.close();
            }
            db.close();
            return array;
        }
        // The rows are mapped the same way as in getEntitys, one new entity per row, keeping the
        // cursor order and so the requested sort.
        if(c.moveToFirst()){
            do{
                etms_institution_dept listObj = new etms_institution_dept();
                listObj.tenant_id        = c.getString(c.getColumnIndex("tenant_id"));
                listObj.institution_type        = c.getString(c.getColumnIndex("institution_type"));
                listObj.institution_id        = c.getString(c.getColumnIndex("institution_id"));
                listObj.dept_id        = c.getString(c.getColumnIndex("dept_id"));
                listObj.dept_code        = c.getString(c.getColumnIndex("dept_code"));
                listObj.dept_name        = c.getString(c.getColumnIndex("dept_name"));
                listObj.dept_type        = c.getString(c.getColumnIndex("dept_type"));
                listObj.status        = c.getString(c.getColumnIndex("status"));
                listObj.created_date        = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by        = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date        = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by        = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp        = c.getString(c.getColumnIndex("timestamp"));
                listObj.comments        = c.getString(c.getColumnIndex("comments"));
                listObj.photo_id        = c.getString(c.getColumnIndex("photo_id"));
                listObj.primary_territory        = c.getString(c.getColumnIndex("primary_territory"));
                listObj.dept_name_py        = c.getString(c.getColumnIndex("dept_name_py"));
                listObj.standard_dept        = c.getString(c.getColumnIndex("standard_dept"));
                listObj.partial_record        = c.getString(c.getColumnIndex("partial_record"));
                array.add(listObj);
            }while(c.moveToNext());
        }

        // The cursor is closed before the database, after all rows have been copied into the list.
        c.close();
        db.close();
        return array;
    }

    /**
     * 功能描述:根据对象获取存储的Sql
     * @param obj
     * @return String
     */
    public String getSaveSql(etms_institution_dept obj) {

        // Null fields of obj are set to empty strings in place, so the caller's object is changed
        // even though this method only builds SQL. This keeps the NOT NULL columns satisfied and
        // lets the replace calls below run on every field without a null.
        if(obj.tenant_id ==null){
            obj.tenant_id = "";
        }
        if(obj.institution_type ==null){
            obj.institution_type = "";
        }
        if(obj.institution_id ==null){
            obj.institution_id = "";
        }
        if(obj.dept_id ==null){
            obj.dept_id = "";
        }
        if(obj.dept_code ==null){
            obj.dept_code = "";
        }
        if(obj.dept_name ==null){
            obj.dept_name = "";
        }
        if(obj.dept_type ==null){
            obj.dept_type = "";
        }
        if(obj.status ==null){
            obj.status = "";
        }
        if(obj.created_date ==null){
            obj.created_date = "";
        }
        if(obj.created_by ==null){
            obj.created_by = "";
        }
        if(obj.modified_date ==null){
            obj.modified_date = "";
        }
        if(obj.modified_by ==null){
            obj.modified_by = "";
        }
        if(obj.timestamp ==null){
            obj.timestamp = "";
        }
        if(obj.comments ==null){
            obj.comments = "";
        }
        if(obj.photo_id ==null){
            obj.photo_id = "";
        }
        if(obj.primary_territory ==null){
            obj.primary_territory = "";
        }
        if(obj.dept_name_py ==null){
            obj.dept_name_py = "";
        }
        if(obj.standard_dept ==null){
            obj.standard_dept = "";
        }
        if(obj.partial_record ==null){
            obj.partial_record = "";
        }

        // INSERT OR REPLACE means a row with a dept_id already in the table is replaced as a
        // whole, while a new dept_id adds a row. Column names are in brackets and every value is a
        // quoted literal with single quotes doubled, so "A'1" is stored as A'1.
        String execSql = "INSERT OR REPLACE INTO etms_institution_dept( [tenant_id], [institution_type], [institution_id], [dept_id], [dept_code], [dept_name], [dept_type], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [comments], [photo_id], [primary_territory], [dept_name_py], [standard_dept], [partial_record] ) VALUES ("+
            "'"+obj.tenant_id.replace("'","''")+"',"+
            "'"+obj.institution_type.replace("'","''")+"',"+
            "'"+obj.institution_id.replace("'","''")+"',"+
            "'"+obj.dept_id.replace("'","''")+"',"+
            "'"+obj.dept_code.replace("'","''")+"',"+
            "'"+obj.dept_name.replace("'","''")+"',"+
            "'"+obj.dept_type.replace("'","''")+"',"+
            "'"+obj.status.replace("'","''")+"',"+
            "'"+obj.created_date.replace("'","''")+"',"+
            "'"+obj.created_by.replace("'","''")+"',"+
            "'"+obj.modified_date.replace("'","''")+"',"+
            "'"+obj.modified_by.replace("'","''")+"',"+
            "'"+obj.timestamp.replace("'","''")+"',"+
            "'"+obj.comments.replace("'","''")+"',"+
            "'"+obj.photo_id.replace("'","''")+"',"+
            "'"+obj.primary_territory.replace("'","''")+"',"+
            "'"+obj.dept_name_py.replace("'","''")+"',"+
            "'"+obj.standard_dept.replace("'","''")+"',"+
            "'"+obj.partial_record.replace("'","''")+"')";
        // Only the text is returned; nothing is executed here, and saveEntity is the caller that
        // runs it.
        return execSql;
    }

    /**
     * 功能描述:存储对象的方法
     * @param context 当前环境
     * @param obj 对象
     * @return Boolean
     */
    public  Boolean saveEntity(Context context, etms_institution_dept obj)
    {
        // A separate helper and database are used per save, so saving many objects opens and
        // closes the database once per object.
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Building the SQL also replaces null fields of obj with empty strings, so after a save
        // the caller's object has no null fields.
        String execSql = getSaveSql(obj);
        Boolean bResult = false;
        try{
            // One statement, so the row is either fully written or, on an exception, not written
            // at all.
            db.execSQL(execSql);
            bResult = true;
            db.close();
        }
        catch (Exception ex){
            bResult = false;
            db.close();
        }
        // True when the insert or replace ran; false when execSQL threw, in which case the
        // exception is dropped.
        return bResult;
    }

    /**
     * 功能描述:删除所有机构科室表的数据
     * @param context 当前环境
     * @return Boolean
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Removes every row but keeps the table, so no further initDataTable call is needed before
        // saving again.
        String execSql = "DELETE FROM etms_institution_dept";
        Boolean bResult = false;
        try{
            // Runs once with no conditions; an empty table is not an error and still gives true.
            db.execSQL(execSql);
            bResult = true;
            db.close();
        }
        catch (Exception ex){
            bResult = false;
            db.close();
        }
        return bResult;
    }

    /**
     * 功能描述:有选择删除机构科室表对象的方法
     * @param context 当前环境
     * @param obj 对象
     * @return Boolean
     */
    public Boolean deleteEntitys(Context context, etms_institution_dept obj){
        DBHelper dbHelper       = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Conditions are added the same way as in the query methods, so a delete removes every row
        // that equals obj on all of its non-null, non-empty fields.
        String          execSql = "DELETE FROM etms_institution_dept WHERE";
        Boolean bResult = false;
        // Tracks whether a condition has been written so that only the later ones get " AND ".
        Boolean bFirst = true;
        // Passing only institution_id, for example, deletes every department row of that
        // institution; passing dept_id removes at most one row because it is the primary key.
        if(obj.tenant_id!=null && !obj.tenant_id.isEmpty() && bFirst){
            execSql = execSql + " tenant_id = '"+obj.tenant_id.replace("'","''")+"'";
            bFirst = false;
        }

        if(obj.institution_type!=null && !obj.institution_type.isEmpty()){
            if(bFirst){
                execSql = execSql + " institution_type = '"+obj.institution_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND institution_type = '"+obj.institution_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.institution_id!=null && !obj.institution_id.isEmpty()){
            if(bFirst){
                execSql = execSql + " institution_id = '"+obj.institution_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND institution_id = '"+obj.institution_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_id!=null && !obj.dept_id.isEmpty()){
            if(bFirst){
                execSql = execSql + " dept_id = '"+obj.dept_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND dept_id = '"+obj.dept_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_code!=null && !obj.dept_code.isEmpty()){
            if(bFirst){
                execSql = execSql + " dept_code = '"+obj.dept_code.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND dept_code = '"+obj.dept_code.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name!=null && !obj.dept_name.isEmpty()){
            if(bFirst){
                execSql = execSql + " dept_name = '"+obj.dept_name.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND dept_name = '"+obj.dept_name.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_type!=null && !obj.dept_type.isEmpty()){
            if(bFirst){
                execSql = execSql + " dept_type = '"+obj.dept_type.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND dept_type = '"+obj.dept_type.replace("'","''")+"'";
                }
            }
        }

        if(obj.status!=null && !obj.status.isEmpty()){
            if(bFirst){
                execSql = execSql + " status = '"+obj.status.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND status = '"+obj.status.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_date!=null && !obj.created_date.isEmpty()){
            if(bFirst){
                execSql = execSql + " created_date = '"+obj.created_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND created_date = '"+obj.created_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.created_by!=null && !obj.created_by.isEmpty()){
            if(bFirst){
                execSql = execSql + " created_by = '"+obj.created_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND created_by = '"+obj.created_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_date!=null && !obj.modified_date.isEmpty()){
            if(bFirst){
                execSql = execSql + " modified_date = '"+obj.modified_date.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
                }
            }
        }

        if(obj.modified_by!=null && !obj.modified_by.isEmpty()){
            if(bFirst){
                execSql = execSql + " modified_by = '"+obj.modified_by.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND modified_by = '"+obj.modified_by.replace("'","''")+"'";
                }
            }
        }

        if(obj.timestamp!=null && !obj.timestamp.isEmpty()){
            if(bFirst){
                execSql = execSql + " timestamp = '"+obj.timestamp.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND timestamp = '"+obj.timestamp.replace("'","''")+"'";
                }
            }
        }

        if(obj.comments!=null && !obj.comments.isEmpty()){
            if(bFirst){
                execSql = execSql + " comments = '"+obj.comments.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND comments = '"+obj.comments.replace("'","''")+"'";
                }
            }
        }

        if(obj.photo_id!=null && !obj.photo_id.isEmpty()){
            if(bFirst){
                execSql = execSql + " photo_id = '"+obj.photo_id.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND photo_id = '"+obj.photo_id.replace("'","''")+"'";
                }
            }
        }

        if(obj.primary_territory!=null && !obj.primary_territory.isEmpty()){
            if(bFirst){
                execSql = execSql + " primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND primary_territory = '"+obj.primary_territory.replace("'","''")+"'";
                }
            }
        }

        if(obj.dept_name_py!=null && !obj.dept_name_py.isEmpty()){
            if(bFirst){
                execSql = execSql + " dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND dept_name_py = '"+obj.dept_name_py.replace("'","''")+"'";
                }
            }
        }

        if(obj.standard_dept!=null && !obj.standard_dept.isEmpty()){
            if(bFirst){
                execSql = execSql + " standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND standard_dept = '"+obj.standard_dept.replace("'","''")+"'";
                }
            }
        }

        // This is the last column test; after it execSql holds the complete DELETE statement.
        if(obj.partial_record!=null && !obj.partial_record.isEmpty()){
            if(bFirst){
                execSql = execSql + " partial_record = '"+obj.partial_record.replace("'","''")+"'";
                bFirst = false;
            }
            else{
                if(!bFirst){
                    execSql = execSql + " AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
                }
            }
        }


        // execSQL reports no row count, so true means the statement ran, including when it matched
        // and removed no rows.
        try{
            db.execSQL(execSql);
            bResult = true;
            db.close();
        }
        catch (Exception ex){
            // Failures are swallowed and reported only through false, with the database closed in
            // both paths.
            bResult = false;
            db.close();
        }
        return bResult;
    }


}
