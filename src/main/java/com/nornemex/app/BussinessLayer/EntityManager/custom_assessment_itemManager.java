/*
 * Stores custom assessment items (title, type, assessment_id) in a local SQLite table and reads
 * them back as custom_assessment_item objects. Each public method opens its own database through a
 * new DBHelper, runs one SQL string built by concatenation, and closes the database before
 * returning. Errors are swallowed and reported as false, an empty list or blanked fields.
 * initDataTable must have created the table before any other method can succeed. Filters use only
 * one column, and saves replace rows that share an assessment_id.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so calls share nothing but the database file behind DBHelper, and the class can
 * be used from any fresh instance.
 */
public class custom_assessment_itemManager {

    /**
     *  创建custom_assessment_item表
     * @param context
     * @return Boolean
     */
    public Boolean initDataTable(Context context){
        // Starts true and turns false only if execSQL throws; an existing table is not an error
        // because of IF NOT EXISTS.
        Boolean isSucess = true;

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        // assessment_id is the primary key, so at most one row exists per id, which is what lets
        // getSaveSql's INSERT OR REPLACE overwrite instead of duplicating.
        String sql = "CREATE TABLE IF NOT EXISTS custom_assessment_item" +
                " (title text NOT NULL,type text NOT NULL,assessment_id text NOT NULL, " +
                "PRIMARY KEY( assessment_id ))";

        try {
            sqlitedatabase.execSQL(sql);
        }catch(Exception ex){
            isSucess = false;
        }

        // Closed on both paths, since the catch does not return early.
        sqlitedatabase.close();

        return isSucess;
    }

    /**
     * 获取所有记录
     * @param context
     * @return ArrayList<custom_assessment_item>
     */
    public ArrayList<custom_assessment_item> getEntitys(Context context){
        ArrayList<custom_assessment_item> array = new ArrayList<custom_assessment_item>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        String sql = "SELECT title, type, assessment_id FROM custom_assessment_item" ;

        // 判断是否查询成功
        Cursor cursor = null;
        // Tracks whether rawQuery returned, because a failed query leaves cursor null and the read
        // loop below would throw on it.
        Boolean isSucess = false;
        try {
            cursor = sqlitedatabase.rawQuery(sql, null);
            isSucess = true;
        }catch(Exception ex){

        }

        // On failure the caller gets an empty list, the same result as an empty table, so the two
        // cannot be told apart.
        if(isSucess == false){
            if(cursor != null){
                cursor.close();
            }
            sqlitedatabase.close();
            return array;
        }

        // 循环读取数据库记录
        if(cursor.moveToFirst()){
            // moveToFirst is false for an empty result, which skips the do-while so it never reads
            // a row that does not exist.
            do{
                // 创建实体项
                custom_assessment_item listObj = new custom_assessment_item();

                // 赋值
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.type = cursor.getString(cursor.getColumnIndex("type"));
                listObj.assessment_id = cursor.getString(cursor.getColumnIndex("assessment_id"));

                // 加入array
                array.add(listObj);
            }while(cursor.moveToNext());
        }

        // 关闭
        cursor.close();
        sqlitedatabase.close();

        return array;
    }

    /**
     * 根据条件，获取custom_assessment_item
     * @param context,
     * @param obj
     * @return custom_assessment_item
     */
    public custom_assessment_item getEntityByParameter(Context context, custom_assessment_item obj ){
        // Unused here; the result is written into obj itself, so the caller's object is changed
        // and returned.
        ArrayList<custom_assessment_item> array = new ArrayList<custom_assessment_item>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        String sql = "SELECT title, type, assessment_id FROM custom_assessment_item WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;

        // Each condition also tests isFirst, so only the first non-empty field in the order title,
        // type, assessment_id becomes the filter and the rest are ignored. For title "Quiz" and
        // assessment_id "A1", the SQL is ... WHERE title = 'Quiz'. If no field is set, the string
        // ends at WHERE, rawQuery throws and the blanking path below runs.
        if(obj.title != null && !obj.title.isEmpty() && isFirst){
            // Doubling single quotes keeps a value inside its SQL literal; "it's" becomes 'it''s'.
            sql += " title = '" + obj.title.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.type != null && !obj.type.isEmpty() && isFirst){
            sql += " type = '" + obj.type.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.assessment_id != null && !obj.assessment_id.isEmpty() && isFirst){
            sql += " assessment_id = '" + obj.assessment_id.replace("'","''") + "'";
            isFirst = false;
        }

        // 判断是否查询成功
        Cursor cursor = null;
        Boolean isSucess = false;
        try {
            cursor = sqlitedatabase.rawQuery(sql, null);
            isSucess = true;
        }catch(Exception ex){

        }

        // A failed query blanks all three fields to "" rather than null, which is how callers can
        // detect "not found".
        if(isSucess == false){
            if(cursor != null){
                cursor.close();
            }
            sqlitedatabase.close();
            obj.assessment_id = "";
            obj.title = "";
            obj.type = "";

            return obj;
        }

        // 循环读取数据库记录
        if(cursor.moveToFirst()){
            // Every matching row overwrites obj, so when several rows match, the last one the
            // cursor returns is the one kept.
            do{
                isResult = true;

                obj.assessment_id = cursor.getString(cursor.getColumnIndex("assessment_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.type = cursor.getString(cursor.getColumnIndex("type"));

            }while(cursor.moveToNext());
        }

        // 关闭
        cursor.close();
        sqlitedatabase.close();

        // No rows matched, so the search values put in by the caller are cleared to "" just as on
        // failure.
        if(isResult == false){
            obj.assessment_id = "";
            obj.title = "";
            obj.type = "";
        }

        return obj;
    }


    /**
     * 根据条件，获取custom_assessment_item
     * @param context,
     * @param obj
     * @param sortArray
     * @return ArrayList<custom_assessment_item>
     */
    public ArrayList<custom_assessment_item> getEntitysByParameter(Context context, custom_assessment_item obj, ArrayList<HashMap> sortArray ){
        ArrayList<custom_assessment_item> array = new ArrayList<custom_assessment_item>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        // Uses the same single-field filter as getEntityByParameter.
        String sql = "SELECT title, type, assessment_id  FROM custom_assessment_item WHERE";
        Boolean isFirst = true;

        if(obj.title != null && !obj.title.isEmpty() && isFirst){
            sql += " title = '" + obj.title.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.type != null && !obj.type.isEmpty() && isFirst){
            sql += " type = '" + obj.type.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.assessment_id != null && !obj.assessment_id.isEmpty() && isFirst){
            sql += " assessment_id = '" + obj.assessment_id.replace("'","''") + "'";
            isFirst = false;
        }
        // With no filter field set, the always-true condition completes the WHERE clause so the
        // query returns all rows instead of failing.
        if(isFirst) sql += " 1=1";

        // 追加排序
        if(sortArray != null && sortArray.size() > 0){
            sql += " ORDER BY";
            isFirst = true;
            // Each map in sortArray gives key as column and value as direction, and entries are
            // added in list order. Within one map the order follows HashMap iteration. For
            // [{title: ""}, {type: "ASC"}] the clause becomes ORDER BY title DESC, type ASC. The
            // last-element and other branches append the same text, and isFirst only decides
            // whether a comma comes before the entry.
            for(int z = 0; z < sortArray.size(); z++){
                HashMap<String, String> dictionary = sortArray.get(z);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    // A missing or empty direction defaults to DESC, not to SQLite's ASC.
                    if(nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }

                    if(z == (sortArray.size() -1)){
                        if(isFirst){
                            sql += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else{
                            if(!isFirst){
                                sql += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }else{
                        if(isFirst){
                            sql += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }else{
                            if(!isFirst){
                                sql += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }

                }
            }
        }

        // 判断是否查询成功
        Cursor cursor = null;
        Boolean isSucess = false;
        try {
            cursor = sqlitedatabase.rawQuery(sql, null);
            isSucess = true;
        }catch(Exception ex){

        }

        // A bad sort column or direction makes rawQuery throw, and the caller then gets an empty
        // list.
        if(isSucess == false){
            if(cursor != null){
                cursor.close();
            }
            sqlitedatabase.close();
            return array;
        }

        // 循环读取数据库记录
        if(cursor.moveToFirst()){
            do{
                // 创建实体项
                custom_assessment_item listObj = new custom_assessment_item();

                // 赋值
                listObj.assessment_id = cursor.getString(cursor.getColumnIndex("assessment_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.type = cursor.getString(cursor.getColumnIndex("type"));
                // 加入array
                array.add(listObj);
            }while(cursor.moveToNext());
        }

        // 关闭
        cursor.close();
        sqlitedatabase.close();

        return array;
    }


    /**
     * 获取custom_assessment_item的Sql
     * @param obj
     * @return INSERT OR REPLACE语句
     */
    public String getSaveSql(custom_assessment_item obj){
        // 空值替换为空字符串
        if(obj.title == null){
            // Nulls are turned into "" on the caller's object itself, so after this call obj holds
            // no null fields.
            obj.title = "";
        }
        if(obj.assessment_id == null){
            obj.assessment_id = "";
        }
        if(obj.type == null){
            obj.type = "";
        }

        // INSERT OR REPLACE deletes any row with the same assessment_id and inserts this one.
        // Saving twice with id "A1" leaves one row holding the second values.
        String sql = "INSERT OR REPLACE INTO custom_assessment_item( [title], [assessment_id], [type] ) " +
                "VALUES ('" + obj.title.replace("'","''") + "','" + obj.assessment_id.replace("'","''") + "','" + obj.type.replace("'","''") + "')";
        return sql;
    }

    /**
     * 保存custom_assessment_item数据
     * @param context
     * @param obj
     * @return 是否成功
     */
    public Boolean saveEntity(Context context, custom_assessment_item obj){
        Boolean isSucess = true;
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();
        // The statement comes from getSaveSql, so obj's null fields are turned into "" before the
        // write.
        String sql = getSaveSql(obj);

        try {
            sqlitedatabase.execSQL(sql);
        }catch(Exception ex){
            isSucess = false;
        }
        sqlitedatabase.close();

        return isSucess;
    }

    /**
     * 清空custom_assessment_item数据
     * @param context
     * @return 是否成功
     */
    public Boolean deleteAllEntitys(Context context){
        Boolean isSucess = true;
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();
        // Removes every row but keeps the table, so no new initDataTable call is needed before
        // saving again.
        String sql = "DELETE FROM custom_assessment_item";
        try {
            sqlitedatabase.execSQL(sql);
        }catch(Exception ex){
            isSucess = false;
        }
        sqlitedatabase.close();

        return isSucess;
    }

    /**
     * 根据条件，删除custom_assessment_item数据
     * @param context
     * @param obj
     * @return 是否成功
     */
    public Boolean deleteEntitys(Context context, custom_assessment_item obj ){
        Boolean isSucess = true;
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        // Filter building matches the read methods: only the first non-empty field is used. There
        // is no 1=1 fallback, so with no field set the statement ends at WHERE, execSQL throws and
        // false is returned without deleting anything.
        String sql = "DELETE FROM custom_assessment_item WHERE";
        Boolean isFirst = true;

        if(obj.title != null && !obj.title.isEmpty() && isFirst){
            sql += " title = '" + obj.title.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.type != null && !obj.type.isEmpty() && isFirst){
            sql += " type = '" + obj.type.replace("'","''") + "'";
            isFirst = false;
        }
        if(obj.assessment_id != null && !obj.assessment_id.isEmpty() && isFirst){
            sql += " assessment_id = '" + obj.assessment_id.replace("'","''") + "'";
            isFirst = false;
        }

        try {
            sqlitedatabase.execSQL(sql);
        }catch(Exception ex){
            isSucess = false;
        }
        sqlitedatabase.close();

        return isSucess;
    }




    /**
     * 获取所有custom_assessment_item，并标记selectArray中的assessment_id为已选
     * @param context,
     * @param selectArray
     * @return ArrayList<custom_assessment_item>
     */
    public ArrayList<custom_assessment_item> getEntitysByParameterBy(Context context, ArrayList selectArray){
        ArrayList<custom_assessment_item> array = new ArrayList<custom_assessment_item>();
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase sqlitedatabase = dbhelper.getReadableDatabase();

        // The selected flag is computed in SQL as an extra isSelect column rather than matched in
        // Java afterwards.
        String sql = "SELECT title, type, assessment_id ";
        if(selectArray != null && selectArray.size() > 0){
            sql += ", CASE WHEN";
            Boolean isFirst = true;
            for(int z = 0; z < selectArray.size(); z++){
                // Each element is cast to String, so a list holding other types throws
                // ClassCastException outside the try block. Quotes are doubled as in the other
                // filters.
                String parameterValue = String.valueOf((String)selectArray.get(z)).replace("'","''");
                if(isFirst){
                    isFirst = false;
                    // Tests join with OR. For ["A1","B2"] the column reads CASE
                    // WHEN(item.assessment_id = 'A1') OR (item.assessment_id = 'B2') THEN '1' ELSE
                    // '0' END AS 'isSelect'.
                    sql += "(item.assessment_id = '"+parameterValue+"')";
                }else{
                    sql += " OR (item.assessment_id = '"+parameterValue+"')";
                }
            }
            sql += " THEN '1'  ELSE '0' END  AS 'isSelect' ";
        }else{
            // With no selection, every row gets the constant '0', so the same column name is
            // always present for the read loop.
            sql += ", '0' AS  'isSelect' ";
        }

        // The alias item is what the CASE tests above refer to, so it must be kept if the FROM
        // clause changes.
        sql += "FROM custom_assessment_item item";

        // 判断是否查询成功
        Cursor cursor = null;
        Boolean isSucess = false;
        try {
            cursor = sqlitedatabase.rawQuery(sql, null);
            isSucess = true;
        }catch(Exception ex){

        }

        if(isSucess == false){
            if(cursor != null){
                cursor.close();
            }
            sqlitedatabase.close();
            return array;
        }

        // 循环读取数据库记录
        if(cursor.moveToFirst()){
            do{
                // 创建实体项
                custom_assessment_item listObj = new custom_assessment_item();

                // 赋值
                listObj.assessment_id = cursor.getString(cursor.getColumnIndex("assessment_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.type = cursor.getString(cursor.getColumnIndex("type"));

                // isSelect comes back as the text '1' or '0' from the CASE or constant, and only
                // "1" maps to true.
                String tempStr = cursor.getString(cursor.getColumnIndex("isSelect"));
                if(tempStr.equals("1")){
                    listObj.isSelect = true;
                }else{
                    listObj.isSelect = false;
                }
                // 加入array
                array.add(listObj);
            }while(cursor.moveToNext());
        }

        // 关闭
        cursor.close();
        // Closed only after every row has been copied into new objects, so the returned list does
        // not depend on the cursor.
        sqlitedatabase.close();

        return array;
    }
}
