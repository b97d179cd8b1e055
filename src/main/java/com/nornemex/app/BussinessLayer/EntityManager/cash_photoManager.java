/*
 * Stores pairs of cash_id and icon_url in the local SQLite table cash_photo, one row per cash_id,
 * and lets callers create, read, upsert and delete those rows by passing a Context. Each method
 * builds a DBHelper from the Context, opens the database, runs one SQL statement assembled as a
 * string with single quotes doubled, and closes the database before returning. Filters come from
 * the non-empty fields of a cash_photo argument, joined with AND. Exceptions thrown while
 * executing the SQL are caught and turned into false, an empty list or an object with emptied
 * fields. initDataTable creates the table that every other method reads or writes, so it has to
 * run first.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.cash_photo;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class cash_photoManager {

    /**
     * Creates the table with cash_id as primary key; IF NOT EXISTS makes repeated calls harmless
     * and they still return true. Returns false only if execSQL throws, closing the database on
     * both paths.
     */
    public Boolean initDataTable(Context context){

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "CREATE TABLE IF NOT EXISTS cash_photo (cash_id text NOT NULL,icon_url text NOT NULL, PRIMARY KEY( cash_id ))";
        try{
            db.execSQL(sqlStr);
            db.close();
            return true;
        }
        catch (Exception ex){
            db.close();
            return false;
        }
    }
    /**
     * Reads every row with no filter or ordering; if rawQuery throws, for example because the
     * table was never created, an empty list comes back, indistinguishable from an empty table.
     */
    public ArrayList<cash_photo> getEntitys(Context context){//列表查询
        ArrayList<cash_photo> array = new ArrayList<cash_photo>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT cash_id, icon_url  FROM cash_photo";
        Boolean isResult = false;
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sqlStr, null);
        }
        catch (Exception ex){

            if(isResult){
                cursor.close();
            }
            db.close();
            return array;
        }
        // moveToFirst is false when there are zero rows, so the do-while body only runs once at
        // least one row exists.
        if (cursor.moveToFirst()){
            do{

                cash_photo listObj = new cash_photo();
                listObj.cash_id = cursor.getString(cursor.getColumnIndex("cash_id"));
                listObj.icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));
                array.add(listObj);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Looks up a row matching the non-empty fields of obj and writes the result back into obj,
     * returning that same instance. When nothing matches or the query throws, both fields are set
     * to empty strings, so callers detect absence by checking cash_id for emptiness.
     */
    public cash_photo getEntityByParameter(Context context, cash_photo obj){
        ArrayList<cash_photo> array = new ArrayList<cash_photo>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT cash_id, icon_url  FROM cash_photo WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;
        // Quotes are doubled before the value goes into a quoted literal, e.g. O'Neil becomes
        // 'O''Neil'. If neither field is set the statement ends in a bare WHERE, rawQuery throws,
        // and the catch path returns obj with emptied fields.
        if(obj.cash_id != null && !obj.cash_id.equals("") && isFirst){
            sqlStr = sqlStr + " cash_id = '"+ obj.cash_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.icon_url != null && !obj.icon_url.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sqlStr, null);
        }
        catch (Exception ex){

            if(isResult==true){
                cursor.close();
            }
            db.close();
            obj.cash_id  = "";
            obj.icon_url  = "";
            return obj;
        }
        // Each matching row overwrites obj, so the last row read wins; a cash_id filter matches at
        // most one row because cash_id is the primary key.
        if (cursor.moveToFirst()){
            do{
                isResult = true;
                obj.cash_id = cursor.getString(cursor.getColumnIndex("cash_id"));
                obj.icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));


            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        if(isResult==false){
            obj.cash_id  = "";
            obj.icon_url  = "";
            return obj;
        }

        return obj;
    }

    /**
     * Same filtering as getEntityByParameter, but returns a new list and accepts an optional
     * ordering. Each map in sortArray pairs a column name with ASC or DESC; both are appended
     * verbatim, so keys must be column names of this table.
     */
    public ArrayList<cash_photo> getEntitysByParameter(Context context, cash_photo obj, ArrayList<HashMap> sortArray){

        ArrayList<cash_photo> array = new ArrayList<cash_photo>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT cash_id, icon_url  FROM cash_photo WHERE";
        Boolean isFirst = true;
        if(obj.cash_id != null && !obj.cash_id.equals("") && isFirst){
            sqlStr = sqlStr + " cash_id = '"+ obj.cash_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.icon_url != null && !obj.icon_url.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
            }
        }
        // With no filter the dangling WHERE is completed with 1=1 to stay valid SQL, so an empty
        // obj yields all rows.
        if(isFirst) sqlStr = sqlStr + " 1=1";

        // Terms are joined by commas in list order and a null or empty direction defaults to DESC.
        // For [{cash_id: ""}, {icon_url: "ASC"}] the tail becomes ORDER BY cash_id DESC, icon_url
        // ASC. Several entries in one map follow HashMap iteration order.
        if(sortArray!=null && sortArray.size()>0){
            sqlStr = sqlStr + " ORDER BY";

            isFirst = true;

            for(int i=0; i<sortArray.size();i++){
                HashMap<String, String> dictionary = (HashMap<String, String>)sortArray.get(i);
                Iterator iterator = dictionary.entrySet().iterator();
                while (iterator.hasNext()) {
                    java.util.Map.Entry entry = (java.util.Map.Entry) iterator.next();

                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if(nsValue==null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    if(i==sortArray.size()-1){
                        if(isFirst){
                            sqlStr = sqlStr +" "+ nsKey +" "+ nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst){
                            sqlStr = sqlStr +", "+ nsKey +" "+ nsValue;
                        }
                    }
                    else{
                        if(isFirst){
                            sqlStr = sqlStr +" "+ nsKey +" "+ nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst){
                            sqlStr = sqlStr +", "+ nsKey +" "+ nsValue;
                        }
                    }

                }
            }
        }

        Boolean isResult = false;
        Cursor cursor = null;
        try{
            cursor = db.rawQuery(sqlStr, null);
        }
        catch (Exception ex){

            if(isResult){
                cursor.close();
            }
            db.close();
            return array;
        }
        if (cursor.moveToFirst()){
            do{

                cash_photo listObj = new cash_photo();
                listObj.cash_id = cursor.getString(cursor.getColumnIndex("cash_id"));
                listObj.icon_url = cursor.getString(cursor.getColumnIndex("icon_url"));

                array.add(listObj);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return array;

    }
    /**
     * Null fields are replaced with empty strings in obj itself, which satisfies the NOT NULL
     * columns; INSERT OR REPLACE then overwrites any existing row with the same cash_id instead of
     * failing on the key.
     */
    public String getSaveSql(cash_photo obj){
        if(obj.cash_id == null){
            obj.cash_id = "";
        }
        if(obj.icon_url == null){
            obj.icon_url = "";
        }

        String sqlStr = "INSERT OR REPLACE INTO cash_photo" +
                "( [cash_id], [icon_url] ) " +
                "VALUES ('"+ obj.cash_id.replace("'", "''") +"','"+ obj.icon_url.replace("'", "''") +"')";

        return sqlStr;
    }

    /**
     * Runs the upsert from getSaveSql; true means execSQL completed, false that it threw.
     */
    public Boolean saveEntity(Context context, cash_photo obj){
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = getSaveSql(obj);
        try{
            db.execSQL(sqlStr);
            db.close();
            return true;
        }
        catch (Exception ex){
            db.close();
            return false;
        }
    }
    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "DELETE FROM cash_photo";
        try{
            db.execSQL(sqlStr);
            db.close();
            return true;
        }
        catch (Exception ex){
            db.close();
            return false;
        }
    }

    /**
     * Deletes rows matching all non-empty fields of obj. With both fields empty the statement is a
     * bare DELETE ... WHERE, execSQL throws and false is returned with nothing removed;
     * deleteAllEntitys is the way to clear the table.
     */
    public Boolean deleteEntitys(Context context, cash_photo obj){
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "DELETE FROM cash_photo WHERE";
        Boolean isFirst = true;

        if(obj.cash_id != null && !obj.cash_id.equals("") && isFirst){
            sqlStr = sqlStr + " cash_id = '"+ obj.cash_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.icon_url != null && !obj.icon_url.isEmpty()){
            if(isFirst){
                sqlStr = sqlStr + " icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND icon_url = '"+ obj.icon_url.replace("'", "''") + "'";
            }
        }
        try{
            db.execSQL(sqlStr);
            db.close();
            return true;
        }
        catch (Exception ex){
            db.close();
            return false;
        }
    }
}
