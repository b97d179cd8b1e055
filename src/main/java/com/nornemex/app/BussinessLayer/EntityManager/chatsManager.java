/*
 * Keeps chat-conversation rows in a local SQLite table named chats and converts them to and from
 * chats objects. Each public method builds a new DBHelper, opens the database, runs one SQL
 * statement assembled as a string, and closes the database before returning, so no connection or
 * cursor is shared between calls. initDataTable creates the table, and the other methods assume it
 * exists: if it does not, queries fall into their catch blocks and come back empty, blank or
 * false. Filters are passed as a chats object whose non-empty fields become equality tests joined
 * by AND. Text values are written as single-quoted SQL literals with each embedded quote doubled.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any number of calls in any order. The Context is used
 * only to construct DBHelper, and each call opens and closes its own database.
 */
public class chatsManager {
    /**
     * Creates the chats table if it is absent; because of IF NOT EXISTS, a repeat call changes
     * nothing and still returns true. Every column is NOT NULL, and the PRIMARY KEY over
     * (tenant_user, conversation_id) is what lets getSaveSql's INSERT OR REPLACE overwrite an
     * existing conversation instead of adding a second row. Returns false only if execSQL throws,
     * and the database is closed on both paths.
     */
    public Boolean initDataTable(Context context){
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS chats (tenant_user text NOT NULL,conversation_id text NOT NULL,created_date text NOT NULL,modified_date text NOT NULL,disturb text NOT NULL,status text NOT NULL,unread_message_count integer NOT NULL,DND text NOT NULL,top text NOT NULL,quit text NOT NULL,hide text NOT NULL,last_read text NOT NULL,group_id text NOT NULL,parameters text NOT NULL,partial_record text NOT NULL,p_created_date text NOT NULL,icon_color text NOT NULL,icon_text text NOT NULL,log_id text NOT NULL,store_name text NOT NULL,store_id text NOT NULL,inspection_id text NOT NULL, PRIMARY KEY( tenant_user, conversation_id ))";
        try {
            // The table definition is the only schema in this class; a column added here also has
            // to go into every SELECT list, the mapping loops, each filter chain and getSaveSql's
            // column and value lists.
            db.execSQL(sqlString);
            db.close();
        }catch (Exception e){
            db.close();
            return false;
        }
        return true;
    }


    /**
     * Returns every row of chats as new chats objects, in whatever order SQLite yields them, since
     * no ORDER BY is given. A failed query, such as one run before initDataTable, returns an empty
     * list, just as an empty table does.
     */
    public ArrayList<chats> getEntitys(Context context){
        ArrayList<chats> array = new ArrayList<>();
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The SELECT names each column explicitly rather than using *, and the mapping loop below
        // looks up those same names.
        String sqlString = "SELECT tenant_user, conversation_id, created_date, modified_date, disturb, status, unread_message_count, DND, top, quit, hide, last_read, group_id, parameters, partial_record, p_created_date, icon_color, icon_text, log_id, store_name, store_id, inspection_id  FROM chats";
        Cursor cursor = null;
        try {
            // No bind arguments are passed; the statement is a fixed string, so no caller value
            // reaches this query.
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception e){
            if(cursor != null) cursor.close();
            db.close();
            // Returns the list created at the top, still empty because no row has been read yet.
            return array;
        }
        // moveToFirst returns false when there are no rows, so the loop is skipped and the empty
        // list is returned. Otherwise the do-while reads the current row before calling
        // moveToNext, so the first row is not skipped.
        if(cursor.moveToFirst()){
            do{
                chats listObj = new chats();
                // Each column is found by name with getColumnIndex, so position in the SELECT list
                // does not matter, but each name must match one selected column exactly.
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));

                listObj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));

                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));

                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));

                listObj.disturb = cursor.getString(cursor.getColumnIndex("disturb"));

                listObj.status = cursor.getString(cursor.getColumnIndex("status"));

                // unread_message_count is read with getFloat even though the column is declared
                // integer; SQLite converts the stored value, so a stored 3 comes back as 3.0f.
                listObj.unread_message_count = cursor.getFloat(cursor.getColumnIndex("unread_message_count"));

                listObj.DND = cursor.getString(cursor.getColumnIndex("DND"));

                listObj.top = cursor.getString(cursor.getColumnIndex("top"));

                listObj.quit = cursor.getString(cursor.getColumnIndex("quit"));

                listObj.hide = cursor.getString(cursor.getColumnIndex("hide"));

                listObj.last_read = cursor.getString(cursor.getColumnIndex("last_read"));

                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));

                listObj.parameters = cursor.getString(cursor.getColumnIndex("parameters"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                listObj.p_created_date = cursor.getString(cursor.getColumnIndex("p_created_date"));

                listObj.icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));

                listObj.icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));

                listObj.log_id = cursor.getString(cursor.getColumnIndex("log_id"));

                listObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));

                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));

                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));

                // A fresh chats object is created per row, so the list never holds the same
                // instance twice.
                array.add(listObj);
            }while (cursor.moveToNext());
        }
        // The cursor is closed before the database that produced it.
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Finds a row matching the non-empty fields of obj and copies its values into obj itself,
     * returning that same instance instead of a new one. Giving both tenant_user and
     * conversation_id pins the primary key, so at most one row can match; if several rows match,
     * each overwrites obj in turn and the last one read wins. On no match or a failed query every
     * field is reset to an empty string or zero, so an empty tenant_user afterwards marks a miss
     * unless the stored row itself has one.
     */
    public chats getEntityByParameter(Context context, chats obj){
        // Becomes true once any row has been read, and decides at the end whether obj must be
        // blanked.
        boolean isResult = false;
        ArrayList<chats> array = new ArrayList<>();
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The base text ends in WHERE, and each non-empty field below adds one equality condition
        // after it.
        String sqlString = "SELECT tenant_user, conversation_id, created_date, modified_date, disturb, status, unread_message_count, DND, top, quit, hide, last_read, group_id, parameters, partial_record, p_created_date, icon_color, icon_text, log_id, store_name, store_id, inspection_id  FROM chats WHERE";
        // isFirst tracks whether a condition has been written yet: the first goes straight after
        // WHERE and later ones get an AND prefix. For example, tenant_user "u1" with status "open"
        // gives WHERE tenant_user = 'u1' AND status = 'open'.
        boolean isFirst = true;
        // tenant_user is tested first, so isFirst is still true here; null and the empty string
        // both mean the column is not filtered.
        if(obj.tenant_user !=null && !obj.tenant_user.isEmpty() && isFirst){
            // replace doubles every single quote so the value stays one SQL string literal: it's
            // becomes 'it''s'.
            sqlString = sqlString +" tenant_user = '"+obj.tenant_user.replace("'","''")+"'";
            isFirst = false;
        }
        // Each following block uses the same pattern: skip null or empty values, otherwise add the
        // condition with or without AND depending on isFirst.
        if(obj.conversation_id !=null && !obj.conversation_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
            }
        }
        if(obj.created_date !=null && !obj.created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" created_date = '"+obj.created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND created_date = '"+obj.created_date.replace("'","''")+"'";
            }
        }
        if(obj.modified_date !=null && !obj.modified_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" modified_date = '"+obj.modified_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
            }
        }
        if(obj.disturb !=null && !obj.disturb.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" disturb = '"+obj.disturb.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND disturb = '"+obj.disturb.replace("'","''")+"'";
            }
        }
        if(obj.status !=null && !obj.status.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" status = '"+obj.status.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND status = '"+obj.status.replace("'","''")+"'";
            }
        }
        // The count has no null state, so zero is the value that means "no filter"; with zero,
        // rows match whatever their count. A non-zero count is written inside quotes like the text
        // values.
        if(obj.unread_message_count != 0){
            if(isFirst){
                sqlString = sqlString +" unread_message_count = '"+obj.unread_message_count+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND unread_message_count = '"+obj.unread_message_count+"'";
            }
        }
        if(obj.DND !=null && !obj.DND.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" DND = '"+obj.DND.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND DND = '"+obj.DND.replace("'","''")+"'";
            }
        }
        if(obj.top !=null && !obj.top.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" top = '"+obj.top.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND top = '"+obj.top.replace("'","''")+"'";
            }
        }
        if(obj.quit !=null && !obj.quit.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" quit = '"+obj.quit.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND quit = '"+obj.quit.replace("'","''")+"'";
            }
        }
        if(obj.hide !=null && !obj.hide.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" hide = '"+obj.hide.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND hide = '"+obj.hide.replace("'","''")+"'";
            }
        }
        if(obj.last_read !=null && !obj.last_read.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" last_read = '"+obj.last_read.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND last_read = '"+obj.last_read.replace("'","''")+"'";
            }
        }
        if(obj.group_id !=null && !obj.group_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" group_id = '"+obj.group_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND group_id = '"+obj.group_id.replace("'","''")+"'";
            }
        }
        if(obj.parameters !=null && !obj.parameters.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" parameters = '"+obj.parameters.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND parameters = '"+obj.parameters.replace("'","''")+"'";
            }
        }
        if(obj.partial_record !=null && !obj.partial_record.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" partial_record = '"+obj.partial_record.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
            }
        }
        if(obj.p_created_date !=null && !obj.p_created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
            }
        }
        if(obj.icon_color !=null && !obj.icon_color.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_color = '"+obj.icon_color.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_color = '"+obj.icon_color.replace("'","''")+"'";
            }
        }
        if(obj.icon_text !=null && !obj.icon_text.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_text = '"+obj.icon_text.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_text = '"+obj.icon_text.replace("'","''")+"'";
            }
        }
        if(obj.log_id !=null && !obj.log_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" log_id = '"+obj.log_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND log_id = '"+obj.log_id.replace("'","''")+"'";
            }
        }
        if(obj.store_name !=null && !obj.store_name.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_name = '"+obj.store_name.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_name = '"+obj.store_name.replace("'","''")+"'";
            }
        }
        if(obj.store_id !=null && !obj.store_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_id = '"+obj.store_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_id = '"+obj.store_id.replace("'","''")+"'";
            }
        }
        // This is the last condition, so nothing after it reads isFirst.
        if(obj.inspection_id !=null && !obj.inspection_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }else if(!isFirst){
                sqlString = sqlString +" AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception e){
            if(cursor != null) cursor.close();
            db.close();
            obj.tenant_user = "";
            obj.conversation_id = "";
            obj.created_date = "";
            obj.modified_date = "";
            obj.disturb = "";
            obj.status = "";
            obj.unread_message_count = 0;
            obj.DND = "";
            obj.top = "";
            obj.quit = "";
            obj.hide = "";
            obj.last_read = "";
            obj.group_id = "";
            obj.parameters = "";
            obj.partial_record = "";
            obj.p_created_date = "";
            obj.icon_color = "";
            obj.icon_text = "";
            obj.log_id = "";
            obj.store_name = "";
            obj.store_id = "";
            obj.inspection_id = "";
            return obj;
        }
        // With no rows, moveToFirst is false, the loop is skipped and isResult stays false.
        if(cursor.moveToFirst()){
            do{
                isResult = true;
                {
                    // Each column overwrites the matching field of obj, including the fields that
                    // served as filters, so after a hit obj holds the stored row in full.
                    obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                }
                {
                    obj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
                }
                {
                    obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                }
                {
                    obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                }
                {
                    obj.disturb = cursor.getString(cursor.getColumnIndex("disturb"));
                }
                {
                    obj.status = cursor.getString(cursor.getColumnIndex("status"));
                }
                {
                    // Read as a float, the same as in the list methods.
                    obj.unread_message_count = cursor.getFloat(cursor.getColumnIndex("unread_message_count"));
                }
                {
                    obj.DND = cursor.getString(cursor.getColumnIndex("DND"));
                }
                {
                    obj.top = cursor.getString(cursor.getColumnIndex("top"));
                }
                {
                    obj.quit = cursor.getString(cursor.getColumnIndex("quit"));
                }
                {
                    obj.hide = cursor.getString(cursor.getColumnIndex("hide"));
                }
                {
                    obj.last_read = cursor.getString(cursor.getColumnIndex("last_read"));
                }
                {
                    obj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                }
                {
                    obj.parameters = cursor.getString(cursor.getColumnIndex("parameters"));
                }
                {
                    obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                }
                {
                    obj.p_created_date = cursor.getString(cursor.getColumnIndex("p_created_date"));
                }
                {
                    obj.icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));
                }
                {
                    obj.icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));
                }
                {
                    obj.log_id = cursor.getString(cursor.getColumnIndex("log_id"));
                }
                {
                    obj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
                }
                {
                    obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
                }
                {
                    obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
                }
            }while (cursor.moveToNext());
        }
        // Cursor and database are closed before obj is checked, so the reset below needs neither.
        cursor.close();
        db.close();
        // Reached only when the query ran but returned no rows; obj is reset to the same blank
        // state as in the failure path above.
        if(!isResult){
            obj.tenant_user = "";
            obj.conversation_id = "";
            obj.created_date = "";
            obj.modified_date = "";
            obj.disturb = "";
            obj.status = "";
            obj.unread_message_count = 0;
            obj.DND = "";
            obj.top = "";
            obj.quit = "";
            obj.hide = "";
            obj.last_read = "";
            obj.group_id = "";
            obj.parameters = "";
            obj.partial_record = "";
            obj.p_created_date = "";
            obj.icon_color = "";
            obj.icon_text = "";
            obj.log_id = "";
            obj.store_name = "";
            obj.store_id = "";
            obj.inspection_id = "";
        }
        return obj;
    }

    /**
     * Uses the same filter building as getEntityByParameter, but returns every matching row as new
     * chats objects and only reads obj. sortArray is optional: each map entry gives a column name
     * and a direction, and terms are ordered by list position, then by each map's iteration order.
     * HashMap iteration order is not specified, so one entry per map keeps sort priority
     * predictable. A failed query returns an empty list.
     */
    public ArrayList<chats> getEntitysByParameter(Context context, chats obj, ArrayList<HashMap> sortArray){
        ArrayList<chats> array = new ArrayList<>();
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "SELECT tenant_user, conversation_id, created_date, modified_date, disturb, status, unread_message_count, DND, top, quit, hide, last_read, group_id, parameters, partial_record, p_created_date, icon_color, icon_text, log_id, store_name, store_id, inspection_id  FROM chats WHERE";
        boolean isFirst = true;
        // Same null-or-empty rule as the other filters: only fields with content narrow the
        // result.
        if(obj.tenant_user !=null && !obj.tenant_user.isEmpty() && isFirst){
            sqlString = sqlString +" tenant_user = '"+obj.tenant_user.replace("'","''")+"'";
            isFirst = false;
        }
        if(obj.conversation_id !=null && !obj.conversation_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
            }
        }
        if(obj.created_date !=null && !obj.created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" created_date = '"+obj.created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND created_date = '"+obj.created_date.replace("'","''")+"'";
            }
        }
        if(obj.modified_date !=null && !obj.modified_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" modified_date = '"+obj.modified_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
            }
        }
        if(obj.disturb !=null && !obj.disturb.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" disturb = '"+obj.disturb.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND disturb = '"+obj.disturb.replace("'","''")+"'";
            }
        }
        if(obj.status !=null && !obj.status.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" status = '"+obj.status.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND status = '"+obj.status.replace("'","''")+"'";
            }
        }
        // A zero count is left out of the WHERE clause, so it can't be used to find conversations
        // with no unread messages.
        if(obj.unread_message_count != 0){
            if(isFirst){
                sqlString = sqlString +" unread_message_count = '"+obj.unread_message_count+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND unread_message_count = '"+obj.unread_message_count+"'";
            }
        }
        if(obj.DND !=null && !obj.DND.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" DND = '"+obj.DND.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND DND = '"+obj.DND.replace("'","''")+"'";
            }
        }
        if(obj.top !=null && !obj.top.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" top = '"+obj.top.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND top = '"+obj.top.replace("'","''")+"'";
            }
        }
        if(obj.quit !=null && !obj.quit.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" quit = '"+obj.quit.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND quit = '"+obj.quit.replace("'","''")+"'";
            }
        }
        if(obj.hide !=null && !obj.hide.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" hide = '"+obj.hide.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND hide = '"+obj.hide.replace("'","''")+"'";
            }
        }
        if(obj.last_read !=null && !obj.last_read.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" last_read = '"+obj.last_read.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND last_read = '"+obj.last_read.replace("'","''")+"'";
            }
        }
        if(obj.group_id !=null && !obj.group_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" group_id = '"+obj.group_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND group_id = '"+obj.group_id.replace("'","''")+"'";
            }
        }
        if(obj.parameters !=null && !obj.parameters.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" parameters = '"+obj.parameters.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND parameters = '"+obj.parameters.replace("'","''")+"'";
            }
        }
        if(obj.partial_record !=null && !obj.partial_record.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" partial_record = '"+obj.partial_record.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
            }
        }
        if(obj.p_created_date !=null && !obj.p_created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
            }
        }
        if(obj.icon_color !=null && !obj.icon_color.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_color = '"+obj.icon_color.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_color = '"+obj.icon_color.replace("'","''")+"'";
            }
        }
        if(obj.icon_text !=null && !obj.icon_text.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_text = '"+obj.icon_text.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_text = '"+obj.icon_text.replace("'","''")+"'";
            }
        }
        if(obj.log_id !=null && !obj.log_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" log_id = '"+obj.log_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND log_id = '"+obj.log_id.replace("'","''")+"'";
            }
        }
        if(obj.store_name !=null && !obj.store_name.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_name = '"+obj.store_name.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_name = '"+obj.store_name.replace("'","''")+"'";
            }
        }
        if(obj.store_id !=null && !obj.store_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_id = '"+obj.store_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_id = '"+obj.store_id.replace("'","''")+"'";
            }
        }
        if(obj.inspection_id !=null && !obj.inspection_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }else if(!isFirst){
                sqlString = sqlString +" AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        // With no filter the text still ends in " WHERE"; adding 1=1 makes the clause always true
        // so every row is selected, e.g. an all-empty obj gives ... FROM chats WHERE 1=1.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString +" 1=1";
        // A null or empty sortArray adds no ORDER BY, so rows come back in SQLite's own order.
        if(sortArray != null && sortArray.size() > 0){
            sqlString = sqlString + " ORDER BY";
            // isFirst is reused, now meaning that no sort term has been written yet.
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                // Each list element is treated as a String-to-String map, and keys and values
                // still go through toString. Every key must be non-null, because toString is
                // called on it directly and this loop sits outside any try.
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry mEntry = (Map.Entry) iter.next();
                    String nsKey = mEntry.getKey().toString();
                    String nsValue = mEntry.getValue() == null ? null : mEntry.getValue().toString();
                    // A missing or empty direction defaults to DESC, so {"modified_date": ""}
                    // sorts newest-first only if modified_date text sorts that way.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    // The key becomes a quoted identifier and the value is reduced to ASC or DESC,
                    // so neither string is placed into the SQL unchanged.
                    nsKey = quoteIdentifier(nsKey);
                    nsValue = sortDirection(nsValue);

                    // Both branches add terms the same way: the first term follows ORDER BY with a
                    // space and every later term starts with a comma. For example,
                    // [{modified_date: ""}, {top: "asc"}] gives ORDER BY "modified_date" DESC,
                    // "top" ASC.
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        }catch (Exception e){
            if(cursor != null) cursor.close();
            db.close();
            // Returns the list still empty, since rows are read only after a successful query.
            return array;
        }
        // Same row-to-object mapping as getEntitys, so a column added to the table needs matching
        // lines in both loops.
        if(cursor.moveToFirst()){
            do{
                chats listObj = new chats();
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));

                listObj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));

                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));

                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));

                listObj.disturb = cursor.getString(cursor.getColumnIndex("disturb"));

                listObj.status = cursor.getString(cursor.getColumnIndex("status"));

                // Read as a float, the same as in getEntitys.
                listObj.unread_message_count = cursor.getFloat(cursor.getColumnIndex("unread_message_count"));

                listObj.DND = cursor.getString(cursor.getColumnIndex("DND"));

                listObj.top = cursor.getString(cursor.getColumnIndex("top"));

                listObj.quit = cursor.getString(cursor.getColumnIndex("quit"));

                listObj.hide = cursor.getString(cursor.getColumnIndex("hide"));

                listObj.last_read = cursor.getString(cursor.getColumnIndex("last_read"));

                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));

                listObj.parameters = cursor.getString(cursor.getColumnIndex("parameters"));

                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

                listObj.p_created_date = cursor.getString(cursor.getColumnIndex("p_created_date"));

                listObj.icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));

                listObj.icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));

                listObj.log_id = cursor.getString(cursor.getColumnIndex("log_id"));

                listObj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));

                listObj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));

                listObj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));

                array.add(listObj);
            }while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Builds an INSERT OR REPLACE for obj without running it. Because of the (tenant_user,
     * conversation_id) primary key, an existing row for that pair is replaced in full, so fields
     * left empty in obj overwrite stored values with empty strings. obj is changed in place: each
     * null text field becomes "" first, so replace() below never meets a null and the NOT NULL
     * columns always get a value.
     */
    public String getSaveSql(chats obj){
        if(obj.tenant_user==null) obj.tenant_user = "";
        if(obj.conversation_id==null) obj.conversation_id = "";
        if(obj.created_date==null) obj.created_date = "";
        if(obj.modified_date==null) obj.modified_date = "";
        if(obj.disturb==null) obj.disturb = "";
        if(obj.status==null) obj.status = "";
        if(obj.unread_message_count==0) obj.unread_message_count = 0;
        if(obj.DND==null) obj.DND = "";
        if(obj.top==null) obj.top = "";
        if(obj.quit==null) obj.quit = "";
        if(obj.hide==null) obj.hide = "";
        if(obj.last_read==null) obj.last_read = "";
        if(obj.group_id==null) obj.group_id = "";
        if(obj.parameters==null) obj.parameters = "";
        if(obj.partial_record==null) obj.partial_record = "";
        if(obj.p_created_date==null) obj.p_created_date = "";
        if(obj.icon_color==null) obj.icon_color = "";
        if(obj.icon_text==null) obj.icon_text = "";
        if(obj.log_id==null) obj.log_id = "";
        if(obj.store_name==null) obj.store_name = "";
        if(obj.store_id==null) obj.store_id = "";
        if(obj.inspection_id==null) obj.inspection_id = "";
        // Column names are bracket-quoted and all 22 values, including unread_message_count, are
        // single-quoted literals in the same order as the column list; a change to one list needs
        // the same change to the other.
        return "INSERT OR REPLACE INTO chats( [tenant_user], [conversation_id], [created_date], [modified_date], [disturb], [status], [unread_message_count], [DND], [top], [quit], [hide], [last_read], [group_id], [parameters], [partial_record], [p_created_date], [icon_color], [icon_text], [log_id], [store_name], [store_id], [inspection_id] ) VALUES " + "('" +obj.tenant_user.replace("'","''") + "','" +obj.conversation_id.replace("'","''") + "','" +obj.created_date.replace("'","''") + "','" +obj.modified_date.replace("'","''") + "','" +obj.disturb.replace("'","''") + "','" +obj.status.replace("'","''") + "','" +obj.unread_message_count + "','" +obj.DND.replace("'","''") + "','" +obj.top.replace("'","''") + "','" +obj.quit.replace("'","''") + "','" +obj.hide.replace("'","''") + "','" +obj.last_read.replace("'","''") + "','" +obj.group_id.replace("'","''") + "','" +obj.parameters.replace("'","''") + "','" +obj.partial_record.replace("'","''") + "','" +obj.p_created_date.replace("'","''") + "','" +obj.icon_color.replace("'","''") + "','" +obj.icon_text.replace("'","''") + "','" +obj.log_id.replace("'","''") + "','" +obj.store_name.replace("'","''") + "','" +obj.store_id.replace("'","''") + "','" +obj.inspection_id.replace("'","''") + "')";
    }

    /**
     * Runs the statement from getSaveSql, so it also applies that method's null-to-empty changes
     * to obj. Returns false if execSQL throws, for example before initDataTable has created the
     * table, and closes the database either way.
     */
    public Boolean saveEntity(Context context, chats obj){
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            db.close();
        }catch (Exception e){
            db.close();
            return false;
        }
        return true;
    }

    /**
     * Removes every row but keeps the table, so saveEntity works afterwards without another
     * initDataTable call. Returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "DELETE FROM chats";
        try {
            db.execSQL(sqlString);
            db.close();
        }catch (Exception e){
            db.close();
            return false;
        }
        return true;
    }

    /**
     * Deletes the rows whose columns equal every non-empty field of obj, building conditions the
     * same way as the lookups. For example, with only conversation_id "c1" set, that conversation
     * is removed for every tenant_user. A filter that matches no row leaves the table unchanged
     * and still returns true; false comes only from an exception in execSQL.
     */
    public Boolean deleteEntitys(Context context, chats obj){
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "DELETE FROM chats WHERE";
        boolean isFirst = true;
        // The same quote doubling as in the queries keeps each value inside its literal, so the
        // DELETE only touches rows whose column text is exactly equal.
        if(obj.tenant_user !=null && !obj.tenant_user.isEmpty() && isFirst){
            sqlString = sqlString +" tenant_user = '"+obj.tenant_user.replace("'","''")+"'";
            isFirst = false;
        }
        if(obj.conversation_id !=null && !obj.conversation_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND conversation_id = '"+obj.conversation_id.replace("'","''")+"'";
            }
        }
        if(obj.created_date !=null && !obj.created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" created_date = '"+obj.created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND created_date = '"+obj.created_date.replace("'","''")+"'";
            }
        }
        if(obj.modified_date !=null && !obj.modified_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" modified_date = '"+obj.modified_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND modified_date = '"+obj.modified_date.replace("'","''")+"'";
            }
        }
        if(obj.disturb !=null && !obj.disturb.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" disturb = '"+obj.disturb.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND disturb = '"+obj.disturb.replace("'","''")+"'";
            }
        }
        if(obj.status !=null && !obj.status.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" status = '"+obj.status.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND status = '"+obj.status.replace("'","''")+"'";
            }
        }
        // Zero again means the count is not filtered, so only a non-zero count narrows which rows
        // are deleted.
        if(obj.unread_message_count != 0){
            if(isFirst){
                sqlString = sqlString +" unread_message_count = '"+obj.unread_message_count+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND unread_message_count = '"+obj.unread_message_count+"'";
            }
        }
        if(obj.DND !=null && !obj.DND.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" DND = '"+obj.DND.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND DND = '"+obj.DND.replace("'","''")+"'";
            }
        }
        if(obj.top !=null && !obj.top.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" top = '"+obj.top.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND top = '"+obj.top.replace("'","''")+"'";
            }
        }
        if(obj.quit !=null && !obj.quit.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" quit = '"+obj.quit.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND quit = '"+obj.quit.replace("'","''")+"'";
            }
        }
        if(obj.hide !=null && !obj.hide.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" hide = '"+obj.hide.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND hide = '"+obj.hide.replace("'","''")+"'";
            }
        }
        if(obj.last_read !=null && !obj.last_read.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" last_read = '"+obj.last_read.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND last_read = '"+obj.last_read.replace("'","''")+"'";
            }
        }
        if(obj.group_id !=null && !obj.group_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" group_id = '"+obj.group_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND group_id = '"+obj.group_id.replace("'","''")+"'";
            }
        }
        if(obj.parameters !=null && !obj.parameters.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" parameters = '"+obj.parameters.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND parameters = '"+obj.parameters.replace("'","''")+"'";
            }
        }
        if(obj.partial_record !=null && !obj.partial_record.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" partial_record = '"+obj.partial_record.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND partial_record = '"+obj.partial_record.replace("'","''")+"'";
            }
        }
        if(obj.p_created_date !=null && !obj.p_created_date.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND p_created_date = '"+obj.p_created_date.replace("'","''")+"'";
            }
        }
        if(obj.icon_color !=null && !obj.icon_color.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_color = '"+obj.icon_color.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_color = '"+obj.icon_color.replace("'","''")+"'";
            }
        }
        if(obj.icon_text !=null && !obj.icon_text.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" icon_text = '"+obj.icon_text.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND icon_text = '"+obj.icon_text.replace("'","''")+"'";
            }
        }
        if(obj.log_id !=null && !obj.log_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" log_id = '"+obj.log_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND log_id = '"+obj.log_id.replace("'","''")+"'";
            }
        }
        if(obj.store_name !=null && !obj.store_name.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_name = '"+obj.store_name.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_name = '"+obj.store_name.replace("'","''")+"'";
            }
        }
        if(obj.store_id !=null && !obj.store_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" store_id = '"+obj.store_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND store_id = '"+obj.store_id.replace("'","''")+"'";
            }
        }
        if(obj.inspection_id !=null && !obj.inspection_id.isEmpty() ){
            if(isFirst){
                sqlString = sqlString +" inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
                isFirst = false;
            }else if(!isFirst){
                sqlString = sqlString +" AND inspection_id = '"+obj.inspection_id.replace("'","''")+"'";
            }
        }
        try {
            db.execSQL(sqlString);
            db.close();
        }catch (Exception e){
            db.close();
            return false;
        }
        return true;
    }

    /**
     * Trims the name, doubles every embedded double quote and wraps the result in double quotes,
     * so SQLite reads it as one identifier: " top " becomes "top" and a"b becomes "a""b".
     */
    private static String quoteIdentifier(String name){
        return "\"" + name.trim().replace("\"", "\"\"") + "\"";
    }

    /**
     * Compares the trimmed value with ASC, ignoring case, so "asc " gives ASC and any other text,
     * including "descending" or "x", gives DESC; only these two keywords ever reach ORDER BY.
     */
    private static String sortDirection(String direction){
        return "ASC".equalsIgnoreCase(direction.trim()) ? "ASC" : "DESC";
    }
}
