/*
 * Keeps comment records of post_id, timestamp, tenant_user, status and contents in the local
 * SQLite table comments, keyed by the pair post_id and timestamp, and offers create, query, upsert
 * and delete operations on it. Every method opens the database through a new DBHelper built from
 * the caller's Context, runs a single SQL string and closes the database before returning. Query
 * and delete filters are built from whichever fields of a comments argument are non-empty,
 * compared by exact string equality and joined with AND; values have single quotes doubled before
 * being quoted. Exceptions from running the SQL are caught and reported as false, an empty list or
 * an object with all fields emptied. initDataTable must have created the table before the other
 * methods can find any rows.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.comments;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class commentsManager {
    /**
     * The primary key is the pair (post_id, timestamp), so one post can hold many comments as long
     * as their timestamps differ. IF NOT EXISTS lets this run on every start; false only when
     * execSQL throws.
     */
    public Boolean initDataTable(Context context){

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "CREATE TABLE IF NOT EXISTS comments (post_id text NOT NULL,timestamp text NOT NULL,tenant_user text NOT NULL,status text NOT NULL,contents text NOT NULL, PRIMARY KEY( post_id, timestamp ))";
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
     * Returns all rows unfiltered and unordered, each copied into a new comments object; an
     * exception from rawQuery yields an empty list, which looks the same as an empty table.
     */
    public ArrayList<comments> getEntitys(Context context){//列表查询
        ArrayList<comments> array = new ArrayList<comments>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT post_id, timestamp, tenant_user, status, contents  FROM comments";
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
        // Zero rows makes moveToFirst false and skips the loop, leaving the list empty.
        if (cursor.moveToFirst()){
            do{

                comments listObj = new comments();
                listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
                array.add(listObj);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Fills obj in place from a row matching its non-empty fields and returns the same instance.
     * Only a filter on both post_id and timestamp is certain to match at most one row; with looser
     * filters several rows can match. No match or a failing query empties all five fields, which
     * is how callers see that nothing was found.
     */
    public comments getEntityByParameter(Context context, comments obj){
        ArrayList<comments> array = new ArrayList<comments>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT post_id, timestamp, tenant_user, status, contents  FROM comments WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;
        // isFirst decides whether the next condition needs a leading AND. With post_id "p1" and
        // status "ok" the statement ends WHERE post_id = 'p1' AND status = 'ok'. If all five
        // fields are empty it ends in a bare WHERE, rawQuery throws and the catch path clears obj.
        if(obj.post_id != null && !obj.post_id.isEmpty() && isFirst){
            sqlStr = sqlStr + " post_id = '"+ obj.post_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.tenant_user != null && !obj.tenant_user.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " status = '"+ obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND status = '"+ obj.status.replace("'", "''") + "'";
            }
        }

        // This branch leaves isFirst unchanged, which has no effect here because contents is the
        // last filter and isFirst is not read afterwards.
        if(obj.contents != null && !obj.contents.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " contents = '"+ obj.contents.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND contents = '"+ obj.contents.replace("'", "''") + "'";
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
            obj.post_id  = "";
            obj.timestamp  = "";
            obj.tenant_user  = "";
            obj.status  = "";
            obj.contents  = "";
            return obj;
        }
        // Each row overwrites obj, so when several rows match, the fields hold the last row the
        // cursor returned.
        if (cursor.moveToFirst()){
            do{
                isResult = true;
                obj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.contents = cursor.getString(cursor.getColumnIndex("contents"));

            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        // Clearing to empty strings rather than null keeps the fields safe for isEmpty checks by
        // callers and by later calls that reuse obj as a filter.
        if(isResult==false){
            obj.post_id  = "";
            obj.timestamp  = "";
            obj.tenant_user  = "";
            obj.status  = "";
            obj.contents  = "";
            return obj;
        }

        return obj;
    }

    /**
     * Builds the same AND filter as getEntityByParameter, then an optional ORDER BY, and returns
     * every matching row as a new comments object. Each map in sortArray pairs a column name with
     * ASC or DESC and is inserted verbatim, so keys must be columns of this table.
     */
    public ArrayList<comments> getEntitysByParameter(Context context, comments obj, ArrayList<HashMap> sortArray){

        ArrayList<comments> array = new ArrayList<comments>();

        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "SELECT post_id, timestamp, tenant_user, status, contents  FROM comments WHERE";
        Boolean isFirst = true;
        if(obj.post_id != null && !obj.post_id.isEmpty() && isFirst){
            sqlStr = sqlStr + " post_id = '"+ obj.post_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.tenant_user != null && !obj.tenant_user.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " status = '"+ obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND status = '"+ obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.contents != null && !obj.contents.isEmpty()){

            if(isFirst){
                sqlStr = sqlStr + " contents = '"+ obj.contents.replace("'", "''") + "'";
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND contents = '"+ obj.contents.replace("'", "''") + "'";
            }
        }
        // The text is tested instead of isFirst because the contents branch does not clear
        // isFirst. With only contents "hi" set, isFirst is still true but the string ends in
        // contents = 'hi', so no 1=1 is added; testing isFirst would produce contents = 'hi' 1=1.
        // With no filters at all the query becomes WHERE 1=1 and returns every row.
        if(sqlStr.endsWith(" WHERE")) sqlStr = sqlStr + " 1=1";

        // Terms follow the list order, separated by commas, and a null or empty direction becomes
        // DESC. For [{timestamp: null}, {post_id: "ASC"}] the tail is ORDER BY timestamp DESC,
        // post_id ASC; entries inside a single map come out in HashMap iteration order.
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
        // An empty result skips the loop, so the caller gets an empty list, the same as after a
        // failed query.
        if (cursor.moveToFirst()){
            do{

                comments listObj = new comments();
                listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));

                array.add(listObj);
            }while (cursor.moveToNext());

        }
        cursor.close();
        db.close();
        return array;

    }
    /**
     * Null fields are replaced with empty strings in obj itself, so the caller's object changes
     * and the NOT NULL columns are satisfied. INSERT OR REPLACE keys on (post_id, timestamp):
     * saving post p1 at a timestamp already stored replaces that comment's tenant_user, status and
     * contents instead of adding a second row.
     */
    public String getSaveSql(comments obj){
        if(obj.post_id == null){
            obj.post_id = "";
        }
        if(obj.timestamp == null){
            obj.timestamp = "";
        }
        if(obj.tenant_user == null){
            obj.tenant_user = "";
        }
        if(obj.status == null){
            obj.status = "";
        }
        if(obj.contents == null){
            obj.contents = "";
        }

        String sqlStr = "INSERT OR REPLACE INTO comments" +
                "( [post_id], [timestamp], [tenant_user], [status], [contents] ) " +
                "VALUES ('"+ obj.post_id.replace("'", "''") +"','"+ obj.timestamp.replace("'", "''") +"','"+ obj.tenant_user.replace("'", "''") +"','"+ obj.status.replace("'", "''") +"','"+ obj.contents.replace("'", "''") +"')";

        return sqlStr;
    }

    /**
     * Executes the statement from getSaveSql; returns true once execSQL completes and false if it
     * throws, closing the database either way.
     */
    public Boolean saveEntity(Context context, comments obj){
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
     * Empties the table without dropping it, so saveEntity works again right away.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "DELETE FROM comments";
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
     * Deletes rows matching all non-empty fields of obj, so a post_id alone removes every comment
     * of that post. With all fields empty the statement stays a bare DELETE ... WHERE, execSQL
     * throws and false is returned with no rows removed; deleteAllEntitys is the call for clearing
     * everything.
     */
    public Boolean deleteEntitys(Context context, comments obj){
        DBHelper dbhelper = new DBHelper(context);
        SQLiteDatabase db = dbhelper.getReadableDatabase();
        String sqlStr = "DELETE FROM comments WHERE";
        Boolean isFirst = true;

        if(obj.post_id != null && !obj.post_id.isEmpty() && isFirst){
            sqlStr = sqlStr + " post_id = '"+ obj.post_id.replace("'", "''") + "'";
            isFirst = false;
        }

        if(obj.timestamp != null && !obj.timestamp.isEmpty()){
            if(isFirst){
                sqlStr = sqlStr + " timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND timestamp = '"+ obj.timestamp.replace("'", "''") + "'";
            }
        }

        if(obj.tenant_user != null && !obj.tenant_user.isEmpty()){
            if(isFirst){
                sqlStr = sqlStr + " tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND tenant_user = '"+ obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if(obj.status != null && !obj.status.isEmpty()){
            if(isFirst){
                sqlStr = sqlStr + " status = '"+ obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND status = '"+ obj.status.replace("'", "''") + "'";
            }
        }

        if(obj.contents != null && !obj.contents.isEmpty()){
            if(isFirst){
                sqlStr = sqlStr + " contents = '"+ obj.contents.replace("'", "''") + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlStr = sqlStr + " AND contents = '"+ obj.contents.replace("'", "''") + "'";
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
