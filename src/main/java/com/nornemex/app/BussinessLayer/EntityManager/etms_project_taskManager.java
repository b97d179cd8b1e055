/*
 * Keeps task records in a local SQLite table named etms_project_task and copies each of its
 * sixteen text columns to and from the field of the same name on an etms_project_task object.
 * initDataTable creates the table, saveEntity writes one object through the statement built by
 * getSaveSql, and the read and delete methods turn an example object into a WHERE clause in which
 * each non-empty field becomes an equality test, joined by AND. Each method that touches the
 * database opens its own handle through DBHelper and closes it before returning normally, so calls
 * share no connection or state. Errors thrown while running the SQL are caught and reported as
 * false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project_task;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Has no fields, so any instance behaves the same and one instance can be reused for every call.
 */
public class etms_project_taskManager{

    /**
     * Returns true when the CREATE statement runs and false when execSQL throws. The database is
     * closed on both paths.
     */
    public Boolean initDataTable(Context ctx)
    {
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        // task_id is the only primary key, so at most one row can exist per task_id. Every column
        // is NOT NULL text, which is why getSaveSql replaces null fields with empty strings before
        // inserting.
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_project_task (tenant_id text NOT NULL,user_id text NOT NULL,project_id text NOT NULL,task_id text NOT NULL,title text NOT NULL,finished text NOT NULL,finished_date text NOT NULL,due_date text NOT NULL,comments text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,ou_id text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( task_id ))";
        try
        {
            // Because of IF NOT EXISTS, calling this again is harmless. A table that already
            // exists keeps its old columns even if this statement is later changed.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }
    /**
     * Reads every row in the table into new etms_project_task objects, in the order the cursor
     * returns them. No ORDER BY is applied here. If the query throws, the list comes back empty.
     */
    public ArrayList<etms_project_task> getEntitys(Context ctx)
    {
        ArrayList<etms_project_task> array = new ArrayList<etms_project_task>();
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, project_id, task_id, title, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, ou_id, partial_record  FROM etms_project_task";
        Cursor  cursor = null;
        try
        {
            // Only rawQuery is inside the try. Once it returns, the cursor is non-null for the
            // rest of the method.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            if (cursor!=null)
                cursor.close();
            db.close();
            return array;
        }
        // moveToFirst returns false when there are no rows, so an empty table skips the loop and
        // yields an empty list.
        if (cursor.moveToFirst()) {
            do {
                etms_project_task listObj = new etms_project_task();
                // Each column index is looked up by name rather than by position, so the reads
                // below still match even if the column order in the SELECT changes.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                listObj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                listObj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();;
        db.close();;
        return array;
    }

    /**
     * Fills the passed object in place and returns that same object. It does not build a new one.
     * The filter is built from the object's non-null, non-empty fields before any of them are
     * overwritten. For example, with only task_id = "T1" set, the query becomes "... WHERE task_id
     * = 'T1'".
     */
    public etms_project_task  getEntityByParameter(Context ctx, etms_project_task obj)
    {
        ArrayList<etms_project_task>  array = new ArrayList<etms_project_task>();
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, project_id, task_id, title, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, ou_id, partial_record  FROM etms_project_task WHERE";
        // isFirst stays true until the first condition is added, so that condition goes in without
        // a leading AND. isResult records whether the cursor produced any row.
        Boolean isFirst = true;
        Boolean isResult = false;
        // tenant_id is always tested first, so when it is present it is always the opening
        // condition. That is why this block has no AND branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id+"'" ;
                isFirst =  false;
            }
        }
        // Every later field follows the same pattern: it opens the clause when nothing came before
        // it, and otherwise appends " AND col = 'value'". With tenant_id "A" and user_id "B", the
        // clause is " tenant_id = 'A' AND user_id = 'B'".
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND user_id = '" + obj.user_id+"'" ;
            }
        }
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = '" + obj.project_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND project_id = '" + obj.project_id+"'" ;
            }
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = '" + obj.task_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND task_id = '" + obj.task_id+"'" ;
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                // Single quotes in title are doubled, so "Bob's" becomes 'Bob''s' and the
                // apostrophe does not end the SQL literal.
                sqlString += " title = '" + obj.title.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND title = '" + obj.title.replace("'","''")+"'" ;
            }
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = '" + obj.finished+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished = '" + obj.finished+"'" ;
            }
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = '" + obj.finished_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished_date = '" + obj.finished_date+"'" ;
            }
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = '" + obj.due_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND due_date = '" + obj.due_date+"'" ;
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                // comments gets the same quote doubling as title, because free text may contain
                // apostrophes.
                sqlString += " comments = '" + obj.comments.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND comments = '" + obj.comments.replace("'","''")+"'" ;
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_date = '" + obj.created_date+"'" ;
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_by = '" + obj.created_by+"'" ;
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_date = '" + obj.modified_date+"'" ;
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_by = '" + obj.modified_by+"'" ;
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND timestamp = '" + obj.timestamp+"'" ;
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND ou_id = '" + obj.ou_id+"'" ;
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND partial_record = '" + obj.partial_record+"'" ;
            }
        }
        Cursor cursor = null;
        try
        {
            // The finished WHERE text is run as-is, with no bound arguments. The null passed as
            // the second argument means there are no selection arguments.
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            if (cursor!=null)
                cursor.close();
            db.close();
            // When the query throws, every field is set to the empty string. Callers therefore get
            // the same "not found" shape as when no row matches.
            obj.tenant_id ="";
            obj.user_id ="";
            obj.project_id ="";
            obj.task_id ="";
            obj.title ="";
            obj.finished ="";
            obj.finished_date ="";
            obj.due_date ="";
            obj.comments ="";
            obj.created_date ="";
            obj.created_by ="";
            obj.modified_date ="";
            obj.modified_by ="";
            obj.timestamp ="";
            obj.ou_id ="";
            obj.partial_record ="";
            return obj;
        }
        // Every matching row is copied onto the same object in turn, so when several rows match,
        // the values of the last row the cursor returns are the ones kept.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                obj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                obj.title = cursor.getString(cursor.getColumnIndex("title"));
                obj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                obj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                obj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        cursor.close();;
        db.close();
        // When no row matched, the fields are blanked here. Without this, the object would still
        // carry the caller's filter values and would look like a found record.
        if (isResult==false)
        {
            obj.tenant_id ="";
            obj.user_id ="";
            obj.project_id ="";
            obj.task_id ="";
            obj.title ="";
            obj.finished ="";
            obj.finished_date ="";
            obj.due_date ="";
            obj.comments ="";
            obj.created_date ="";
            obj.created_by ="";
            obj.modified_date ="";
            obj.modified_by ="";
            obj.timestamp ="";
            obj.ou_id ="";
            obj.partial_record ="";
        }
        return obj;
    }

    /**
     * Returns every row matching the example object's non-empty fields, optionally sorted by
     * sortArray. The WHERE clause is built in the same order and the same way as in
     * getEntityByParameter. The key difference is that an object with no fields set matches the
     * whole table instead of producing an incomplete statement.
     */
    public ArrayList<etms_project_task> getEntitysByParameter(Context ctx, etms_project_task obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<etms_project_task> array = new ArrayList<etms_project_task>();
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, project_id, task_id, title, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, ou_id, partial_record  FROM etms_project_task WHERE";
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id+"'" ;
                isFirst =  false;
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND user_id = '" + obj.user_id+"'" ;
            }
        }
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = '" + obj.project_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND project_id = '" + obj.project_id+"'" ;
            }
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = '" + obj.task_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND task_id = '" + obj.task_id+"'" ;
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                sqlString += " title = '" + obj.title.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND title = '" + obj.title.replace("'","''")+"'" ;
            }
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = '" + obj.finished+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished = '" + obj.finished+"'" ;
            }
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = '" + obj.finished_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished_date = '" + obj.finished_date+"'" ;
            }
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = '" + obj.due_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND due_date = '" + obj.due_date+"'" ;
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND comments = '" + obj.comments.replace("'","''")+"'" ;
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_date = '" + obj.created_date+"'" ;
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_by = '" + obj.created_by+"'" ;
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_date = '" + obj.modified_date+"'" ;
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_by = '" + obj.modified_by+"'" ;
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND timestamp = '" + obj.timestamp+"'" ;
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND ou_id = '" + obj.ou_id+"'" ;
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND partial_record = '" + obj.partial_record+"'" ;
            }
        }
        // When no field was set, " 1=1" completes the trailing WHERE so the statement stays valid
        // and returns every row.
        if (isFirst) sqlString += " 1=1";
        // Skipped when sortArray is null or empty, in which case no ORDER BY is added.
        if (sortArray!=null && sortArray.size()>0)
        {
            // isFirst is reused here to place a comma before every sort term except the first one
            // across all maps.
            String sort = " ORDER BY";
            isFirst = true;
            String nsKey = "";
            String nsValue = "";
            for (int i=0; i<sortArray.size();i++)
            {
                // Each map's keys are column names and its values are directions. A map holding
                // several entries contributes them in HashMap iteration order, which is not
                // defined. Only the list order between maps is fixed.
                HashMap dictionary = sortArray.get(i);
                Set set = dictionary.entrySet();
                Iterator iter = set.iterator();

                while(iter.hasNext()) {
                    Map.Entry entry = (Map.Entry)iter.next();
                    nsKey = entry.getKey().toString();
                    // A null or empty direction falls back to DESC. The key and value are inserted
                    // into the SQL unquoted, so they must be valid column names and ASC or DESC.
                    nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue==null || nsValue.isEmpty())
                        nsValue = "DESC";
                    // The last-map branch and the other branch build identical text. For example,
                    // [{title:"ASC"}, {due_date:null}] gives " ORDER BY title ASC, due_date DESC".
                    if (i==sortArray.size()-1)
                    {
                        if (isFirst == true)
                        {
                            sort = sort + " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }
                        else if (isFirst == false)
                        {
                            sort = sort + ", "+nsKey+" " + nsValue;
                        }
                    }
                    else
                    {
                        if (isFirst == true)
                        {
                            sort = sort + " "+nsKey+" "+nsValue;
                            isFirst = false;
                        }
                        else if (isFirst == false)
                        {
                            sort = sort + ", "+nsKey+" " + nsValue;
                        }
                    }
                }
            }
            // ORDER BY is appended after the WHERE conditions (or after 1=1), which is the
            // position SQLite requires.
            sqlString += sort;
        }
        Cursor cursor = null;
        try
        {
            cursor = db.rawQuery(sqlString, null);
        }
        catch (Exception ex)
        {
            if (cursor!=null)
                cursor.close();
            db.close();
            return array;
        }
        // Each row becomes a new object, so the list holds one independent object per matching
        // row. An empty result or a failed query gives an empty list.
        if (cursor.moveToFirst()) {
            do {
                etms_project_task listObj = new etms_project_task();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                listObj.title = cursor.getString(cursor.getColumnIndex("title"));
                listObj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                listObj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                listObj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        cursor.close();;
        db.close();;
        return array;
    }

    /**
     * Builds the text of a single INSERT OR REPLACE statement and does not touch the database. Its
     * only side effect is replacing null fields on the passed object with empty strings.
     */
    public String getSaveSql(etms_project_task obj)
    {
        // Nulls become "" because every column is NOT NULL, and because replace() is called on
        // each field below, which would throw on null.
        if (obj.tenant_id == null)
            obj.tenant_id ="";
        if (obj.user_id == null)
            obj.user_id ="";
        if (obj.project_id == null)
            obj.project_id ="";
        if (obj.task_id == null)
            obj.task_id ="";
        if (obj.title == null)
            obj.title ="";
        if (obj.finished == null)
            obj.finished ="";
        if (obj.finished_date == null)
            obj.finished_date ="";
        if (obj.due_date == null)
            obj.due_date ="";
        if (obj.comments == null)
            obj.comments ="";
        if (obj.created_date == null)
            obj.created_date ="";
        if (obj.created_by == null)
            obj.created_by ="";
        if (obj.modified_date == null)
            obj.modified_date ="";
        if (obj.modified_by == null)
            obj.modified_by ="";
        if (obj.timestamp == null)
            obj.timestamp ="";
        if (obj.ou_id == null)
            obj.ou_id ="";
        if (obj.partial_record == null)
            obj.partial_record ="";
        // Every value has its single quotes doubled before being wrapped in quotes. Since task_id
        // is the primary key, a row with the same task_id is deleted and this one is written in
        // its place. Any column left empty is stored as "", not kept from the old row.
        return "INSERT OR REPLACE INTO etms_project_task( [tenant_id], [user_id], [project_id], [task_id], [title], [finished], [finished_date], [due_date], [comments], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [ou_id], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'","''") +"','"+obj.user_id.replace("'","''") +"','"+obj.project_id.replace("'","''") +"','"+obj.task_id.replace("'","''") +"','"+obj.title.replace("'","''") +"','"+obj.finished.replace("'","''") +"','"+obj.finished_date.replace("'","''") +"','"+obj.due_date.replace("'","''") +"','"+obj.comments.replace("'","''") +"','"+obj.created_date.replace("'","''") +"','"+obj.created_by.replace("'","''") +"','"+obj.modified_date.replace("'","''") +"','"+obj.modified_by.replace("'","''") +"','"+obj.timestamp.replace("'","''") +"','"+obj.ou_id.replace("'","''") +"','"+obj.partial_record.replace("'","''")+"')";
    }
    /**
     * Returns true when the statement runs and false when execSQL throws. The passed object keeps
     * the empty strings getSaveSql put in place of nulls.
     */
    public Boolean saveEntity(Context ctx, etms_project_task obj)
    {
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        // The SQL is built before the try, so an exception from getSaveSql itself, such as a null
        // obj, is not caught here.
        String sqlString = getSaveSql(obj);
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }
    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     * Returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context ctx)
    {
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_project_task";
        try
        {
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows matching every non-empty field of the example object, combining the
     * conditions with AND. The clause is built the same way as in the read methods. Only title and
     * comments have their quotes doubled.
     */
    public Boolean deleteEntitys(Context ctx, etms_project_task obj)
    {
        DBHelper helper = new DBHelper(ctx);
        SQLiteDatabase db = helper.getReadableDatabase();
        String sqlString = "DELETE FROM etms_project_task WHERE";
        Boolean isFirst = true;
        // As in the queries, tenant_id, when present, always opens the clause.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst) {
                sqlString += " tenant_id = '" + obj.tenant_id+"'" ;
                isFirst =  false;
            }
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = '" + obj.user_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND user_id = '" + obj.user_id+"'" ;
            }
        }
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = '" + obj.project_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND project_id = '" + obj.project_id+"'" ;
            }
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = '" + obj.task_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND task_id = '" + obj.task_id+"'" ;
            }
        }
        if (obj.title != null && !obj.title.isEmpty()) {
            if (isFirst) {
                sqlString += " title = '" + obj.title.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND title = '" + obj.title.replace("'","''")+"'" ;
            }
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = '" + obj.finished+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished = '" + obj.finished+"'" ;
            }
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = '" + obj.finished_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND finished_date = '" + obj.finished_date+"'" ;
            }
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = '" + obj.due_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND due_date = '" + obj.due_date+"'" ;
            }
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = '" + obj.comments.replace("'","''")+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND comments = '" + obj.comments.replace("'","''")+"'" ;
            }
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = '" + obj.created_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_date = '" + obj.created_date+"'" ;
            }
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = '" + obj.created_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND created_by = '" + obj.created_by+"'" ;
            }
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = '" + obj.modified_date+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_date = '" + obj.modified_date+"'" ;
            }
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = '" + obj.modified_by+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND modified_by = '" + obj.modified_by+"'" ;
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = '" + obj.timestamp+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND timestamp = '" + obj.timestamp+"'" ;
            }
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = '" + obj.ou_id+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND ou_id = '" + obj.ou_id+"'" ;
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = '" + obj.partial_record+"'" ;
                isFirst =  false;
            } else if (isFirst == false) {
                sqlString += " AND partial_record = '" + obj.partial_record+"'" ;
            }
        }
        try
        {
            // The return value reports only whether execSQL threw. A filter that matches no rows
            // still returns true.
            db.execSQL(sqlString);
            db.close();
            return true;
        }
        catch (Exception ex)
        {
            db.close();
            return false;
        }
    }
}
