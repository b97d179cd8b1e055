/*
 * Maps rows of the SQLite table etms_project_task_member to and from etms_project_task_member
 * objects, whose sixteen string fields mirror the table's sixteen text columns. initDataTable
 * creates the table, getSaveSql and saveEntity write one row with insert-or-replace, three query
 * methods read rows and two delete methods remove them. The filtered queries and deleteEntitys
 * turn each non-null, non-empty field of a probe object into an equality condition joined by AND,
 * and bind the values as arguments. Every method except getSaveSql opens its own database through
 * DBHelper and closes it before returning, so no connection is kept between calls. Exceptions from
 * executing SQL are caught and reported as false, an empty list or a blanked object rather than
 * thrown.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.etms_project_task_member;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The class declares no fields, so separate instances behave the same and calls are independent
 * apart from the rows they leave in the table.
 */
public class etms_project_task_memberManager {
    /**
     * Creates the table if it is absent; every column is text NOT NULL, and the primary key is the
     * four columns tenant_id, project_id, task_id and staff_id, so two rows may share any three of
     * them but not all four. Returns true when the statement ran and false when execSQL threw;
     * because of IF NOT EXISTS, a later call on an existing table also returns true and leaves its
     * rows and columns untouched, even if the column list written here is changed.
     */
    public Boolean initDataTable(Context context) {

        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "CREATE TABLE IF NOT EXISTS etms_project_task_member (tenant_id text NOT NULL,project_id text NOT NULL,task_id text NOT NULL,staff_id text NOT NULL,ou_id text NOT NULL,user_id text NOT NULL,finished text NOT NULL,finished_date text NOT NULL,due_date text NOT NULL,comments text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_id, project_id, task_id, staff_id ))";

        //-----Excute Sql-----
        Boolean b;
        try {
            // execSQL runs one statement and returns no result; any SQLite error surfaces as an
            // exception caught below.
            db.execSQL(sqlString);
            // The database is closed on both the success and the failure path, so the caller never
            // has to release it.
            db.close();
            b = true;
        } catch (Exception e) {
            db.close();
            b = false;
        }
        return b;
    }

    //-----Custom method-----
    public ArrayList<etms_project_task_member> getEntitys (Context context){
        //-----Create result-----
        ArrayList<etms_project_task_member> array = new ArrayList<etms_project_task_member>();

        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Reads every row of the table with no WHERE and no ORDER BY, so the list order is
        // whatever SQLite returns and should not be relied on. An empty table and a failed query
        // both yield an empty list, so callers cannot tell them apart from the result alone.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "SELECT tenant_id, project_id, task_id, staff_id, ou_id, user_id, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record ";
        sqlString += " FROM etms_project_task_member";

        //-----Excute Sql and process Datatable-----
        Cursor cursor = null;
        try {
            // rawQuery compiles the statement here, so a missing table or an unknown column name
            // throws at this point and takes the catch path.
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null ){
                cursor.close();
            }
            db.close();
            // Returning the list created above keeps the result non-null for callers even on
            // failure.
            return array;
        }
        // moveToFirst returns false for zero rows, which skips the do-while entirely; with rows
        // present, the loop reads the first row before calling moveToNext.
        if (cursor.moveToFirst()) {
            do {
                // A new object per row keeps the list entries independent; reusing one instance
                // would leave every entry holding the last row's values.
                etms_project_task_member listObj = new etms_project_task_member();
                // Columns are looked up by name through getColumnIndex, so their order in the
                // SELECT list does not matter, but each name must appear in that list, since an
                // absent name gives index -1.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                listObj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                listObj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        //-----Close cursor-----
        cursor.close();
        // The cursor is closed before the database it was opened from.
        db.close();

        return array;
    }

    //-----Standar method-----
    //select from db by parameters
    public etms_project_task_member  getEntityByParameter(Context context, etms_project_task_member obj){
        //-----Create result-----
        ArrayList<etms_project_task_member> array = new ArrayList<etms_project_task_member>();

        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Looks up a row matching every non-empty field of obj and writes its values back into
        // that same object. Fields left null or empty are not used as filters, so a probe with
        // only tenant_id, project_id, task_id and staff_id set is a primary-key lookup. At least
        // one field must be set, because unlike getEntitysByParameter no always-true condition is
        // appended after WHERE.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "SELECT tenant_id, project_id, task_id, staff_id, ou_id, user_id, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record ";
        // The WHERE keyword is written now and the conditions are appended one at a time below;
        // each condition supplies its own leading space.
        sqlString += " FROM etms_project_task_member WHERE";

        // isFirst stays true until the first condition is written; it decides whether the next
        // condition needs an AND in front.
        boolean isFirst = true;
        // isResult becomes true once any row is read, so the method can tell a miss from a hit
        // after the cursor is closed.
        boolean isResult = false;
        // args collects values in the same order as the ? placeholders are appended, which is how
        // rawQuery pairs them; any added field check must keep the two in step.
        ArrayList<String> args = new ArrayList<String>();
        //-----Setup parameter-----
        if ((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
            // Values go through placeholders rather than the SQL text, so quotes inside them need
            // no escaping here, unlike in getSaveSql.
            sqlString += " tenant_id = ?";
            args.add(obj.tenant_id);
            isFirst = false;
        }
        // Example: with tenant_id "T1" and project_id "P1" set and every other field empty, the
        // clause becomes "WHERE tenant_id = ? AND project_id = ?" and args is ["T1", "P1"].
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND project_id = ?";
            }
            args.add(obj.project_id);
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND task_id = ?";
            }
            args.add(obj.task_id);
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND staff_id = ?";
            }
            args.add(obj.staff_id);
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND ou_id = ?";
            }
            args.add(obj.ou_id);
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = ?";
            }
            args.add(obj.user_id);
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished = ?";
            }
            args.add(obj.finished);
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished_date = ?";
            }
            args.add(obj.finished_date);
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND due_date = ?";
            }
            args.add(obj.due_date);
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = ?";
            }
            args.add(obj.comments);
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = ?";
            }
            args.add(obj.created_date);
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = ?";
            }
            args.add(obj.created_by);
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = ?";
            }
            args.add(obj.modified_date);
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = ?";
            }
            args.add(obj.modified_by);
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        // partial_record is checked last, so no later condition reads isFirst after it.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = ?";
            } else if (!isFirst) {
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }

        //-----Excute Sql and process Datatable-----
        Cursor cursor = null;
        try {
            // The list is turned into a String array for binding; an empty list binds nothing.
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        } catch (Exception e) {
            if(cursor != null){
                cursor.close();
            }
            db.close();
            // On a failed query every field of obj is set to the empty string, the same state a
            // miss leaves below, and obj is returned rather than null.
            obj.tenant_id = "";
            obj.project_id = "";
            obj.task_id = "";
            obj.staff_id = "";
            obj.ou_id = "";
            obj.user_id = "";
            obj.finished = "";
            obj.finished_date = "";
            obj.due_date = "";
            obj.comments = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }

        // If several rows match, each pass overwrites obj, so the object ends holding the last row
        // the cursor returned; with all four primary-key fields set at most one row can match.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                obj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                obj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                obj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                obj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                obj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        //-----Close cursor-----
        cursor.close();
        db.close();
        // A miss wipes the probe values too, so after the call obj holds either a stored row or
        // sixteen empty strings, never the caller's original filters.
        if (!isResult){
            obj.tenant_id = "";
            obj.project_id = "";
            obj.task_id = "";
            obj.staff_id = "";
            obj.ou_id = "";
            obj.user_id = "";
            obj.finished = "";
            obj.finished_date = "";
            obj.due_date = "";
            obj.comments = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        // The returned reference is the caller's own obj, changed in place.
        return obj;
    };
    //select from db by parameters and sort by
    public ArrayList<etms_project_task_member> getEntitysByParameter(Context context, etms_project_task_member obj, ArrayList<HashMap> sortArray){
        //-----Create result-----
        ArrayList<etms_project_task_member> array = new ArrayList<etms_project_task_member>();

        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Returns every row matching all non-empty fields of obj as new objects, optionally
        // ordered by sortArray; obj itself is only read, not changed. The WHERE clause is built
        // the same way as in getEntityByParameter, with arguments bound in the same field order.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "SELECT tenant_id, project_id, task_id, staff_id, ou_id, user_id, finished, finished_date, due_date, comments, created_date, created_by, modified_date, modified_by, timestamp, partial_record ";
        sqlString += " FROM etms_project_task_member WHERE";

        boolean isFirst = true;
        ArrayList<String> args = new ArrayList<String>();
        //-----Setup parameter-----
        if ((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
            sqlString += " tenant_id = ?";
            args.add(obj.tenant_id);
            isFirst = false;
        }
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND project_id = ?";
            }
            args.add(obj.project_id);
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND task_id = ?";
            }
            args.add(obj.task_id);
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND staff_id = ?";
            }
            args.add(obj.staff_id);
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND ou_id = ?";
            }
            args.add(obj.ou_id);
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = ?";
            }
            args.add(obj.user_id);
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished = ?";
            }
            args.add(obj.finished);
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished_date = ?";
            }
            args.add(obj.finished_date);
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND due_date = ?";
            }
            args.add(obj.due_date);
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = ?";
            }
            args.add(obj.comments);
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = ?";
            }
            args.add(obj.created_date);
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = ?";
            }
            args.add(obj.created_by);
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = ?";
            }
            args.add(obj.modified_date);
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = ?";
            }
            args.add(obj.modified_by);
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = ?";
            } else if (!isFirst) {
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }
        // With no filter set the text still ends in " WHERE", so " 1=1" is added to give a
        // condition that matches every row; an all-empty obj with no sorting therefore reads the
        // whole table, like getEntitys.
        if (sqlString.endsWith(" WHERE")) sqlString += " 1=1";

        //-----Setup Sort-----
        if(sortArray != null ){
            // A null or empty sortArray adds no ORDER BY, leaving row order to SQLite.
            if(sortArray.size()>0){
                sqlString += " ORDER BY";
                // isFirst is reused here to place commas between sort terms, since the filter part
                // no longer needs it.
                isFirst = true;
                for(int i=0;i<sortArray.size();i++){
                    // Each list element is treated as a map from column name to direction; a map
                    // may hold several entries, but their order within one map follows HashMap
                    // iteration, so one entry per map keeps the resulting order predictable.
                    HashMap<String, String> dictionary = (HashMap<String, String>) sortArray.get(i);
                    Iterator iter = dictionary.entrySet().iterator();
                    while(iter.hasNext()){
                        Map.Entry entry = (Map.Entry)iter.next();
                        // Key and direction are written into the statement text itself, not bound
                        // as arguments, so they must be a column name and ASC or DESC as SQL
                        // expects.
                        String nsKey = entry.getKey().toString();
                        String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                        // A null or empty direction defaults to DESC. Example: [{due_date: "ASC"},
                        // {created_date: ""}] yields " ORDER BY due_date ASC, created_date DESC".
                        if (nsValue == null || nsValue.isEmpty()){nsValue = "DESC";}
                        // The last element and the others produce identical text: a leading space
                        // for the first term and a comma before each later one.
                        if (i == (sortArray.size()-1)){
                            if (isFirst){
                                sqlString += " " + nsKey + " " + nsValue;
                                isFirst = false;
                            } else if (!isFirst){
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        } else {
                            if (isFirst){
                                sqlString += " " + nsKey + " " + nsValue;
                                isFirst = false;
                            } else if (!isFirst){
                                sqlString += ", " + nsKey + " " + nsValue;
                            }
                        }
                    }
                }
            }
        }

        //-----Excute Sql and process Datatable-----
        Cursor cursor = null;
        try {
            // Filtering and sorting are complete at this point; only the filter values are bound,
            // the sort terms are already in the text.
            cursor = db.rawQuery(sqlString, args.toArray(new String[0]));
        } catch (Exception e) {
            if(cursor != null){
                cursor.close();
            }
            db.close();
            // A failed query returns the empty list, the same as no matches.
            return array;
        }
        if (cursor.moveToFirst()) {
            do {
                // One fresh object per row, filled by column name as in getEntitys.
                etms_project_task_member listObj = new etms_project_task_member();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.project_id = cursor.getString(cursor.getColumnIndex("project_id"));
                listObj.task_id = cursor.getString(cursor.getColumnIndex("task_id"));
                listObj.staff_id = cursor.getString(cursor.getColumnIndex("staff_id"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.finished = cursor.getString(cursor.getColumnIndex("finished"));
                listObj.finished_date = cursor.getString(cursor.getColumnIndex("finished_date"));
                listObj.due_date = cursor.getString(cursor.getColumnIndex("due_date"));
                listObj.comments = cursor.getString(cursor.getColumnIndex("comments"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (cursor.moveToNext());
        }
        //-----Close cursor-----
        cursor.close();

        db.close();
        return array;
    }
    //build the save sql string for an entity
    public String getSaveSql(etms_project_task_member obj){
        //-----Build sql string-----
        if (obj.tenant_id == null){
            // Builds, but does not run, an INSERT OR REPLACE statement for obj. Each null field is
            // first set to the empty string on obj itself, which both satisfies the NOT NULL
            // columns and lets replace be called on every field below; the caller's object is
            // therefore changed even though nothing is written here.
            obj.tenant_id = "";
        }
        if (obj.project_id == null){
            obj.project_id = "";
        }
        if (obj.task_id == null){
            obj.task_id = "";
        }
        if (obj.staff_id == null){
            obj.staff_id = "";
        }
        if (obj.ou_id == null){
            obj.ou_id = "";
        }
        if (obj.user_id == null){
            obj.user_id = "";
        }
        if (obj.finished == null){
            obj.finished = "";
        }
        if (obj.finished_date == null){
            obj.finished_date = "";
        }
        if (obj.due_date == null){
            obj.due_date = "";
        }
        if (obj.comments == null){
            obj.comments = "";
        }
        if (obj.created_date == null){
            obj.created_date = "";
        }
        if (obj.created_by == null){
            obj.created_by = "";
        }
        if (obj.modified_date == null){
            obj.modified_date = "";
        }
        if (obj.modified_by == null){
            obj.modified_by = "";
        }
        if (obj.timestamp == null){
            obj.timestamp = "";
        }
        if (obj.partial_record == null){
            obj.partial_record = "";
        }

        // Values are embedded as quoted literals, with each single quote doubled so it stays
        // inside the literal: a comment of it's becomes 'it''s'. Column names are bracket-quoted.
        // Because the primary key is tenant_id, project_id, task_id and staff_id, saving an object
        // whose four key values match an existing row replaces that whole row, while any
        // difference among those four inserts a new one.
        return "INSERT OR REPLACE INTO etms_project_task_member( [tenant_id], [project_id], [task_id], [staff_id], [ou_id], [user_id], [finished], [finished_date], [due_date], [comments], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'","''") + "','" + obj.project_id.replace("'","''") + "','" + obj.task_id.replace("'","''") + "','" + obj.staff_id.replace("'","''") + "','" + obj.ou_id.replace("'","''") + "','" + obj.user_id.replace("'","''") + "','" + obj.finished.replace("'","''") + "','" + obj.finished_date.replace("'","''") + "','" + obj.due_date.replace("'","''") + "','" + obj.comments.replace("'","''") + "','" + obj.created_date.replace("'","''") + "','" + obj.created_by.replace("'","''") + "','" + obj.modified_date.replace("'","''") + "','" + obj.modified_by.replace("'","''") + "','" + obj.timestamp.replace("'","''") + "','" + obj.partial_record.replace("'","''") + "')";
    };
    //save entity into db
    public Boolean saveEntity(Context context, etms_project_task_member obj){
        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Writes obj using the statement from getSaveSql and reports whether execSQL succeeded;
        // null fields of obj become empty strings as a side effect. A failure, for example when
        // initDataTable has not created the table yet, returns false instead of throwing.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = getSaveSql(obj);

        //-----Excute Sql-----
        Boolean b;
        try {
            // Each save opens and closes its own connection, so saving many rows repeats that cost
            // once per row.
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e) {
            db.close();
            b = false;
        }
        return b;
    };
    //delete all entitys from db
    public Boolean deleteAllEntitys(Context context){
        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Removes every row but keeps the table and its schema; returns true even when the table
        // was already empty, and false only if execSQL throws.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "DELETE FROM etms_project_task_member";

        //-----Excute Sql-----
        Boolean b;
        try {
            db.execSQL(sqlString);
            db.close();
            b = true;
        } catch (Exception e) {
            db.close();
            b = false;
        }
        return b;
    };
    //delete entitys from db by parameters
    public Boolean deleteEntitys(Context context, etms_project_task_member obj){
        //-----Create Dataset-----
        DBHelper dbHelper = new DBHelper(context);
        // Deletes the rows matching every non-empty field of obj, using the same AND-joined
        // conditions and bound values as the query methods. At least one field must be set,
        // because nothing is appended after WHERE when all are empty; deleteAllEntitys clears the
        // whole table. A probe holding the four primary-key fields removes at most one row.
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        //-----Build Sql String-----
        String sqlString = "DELETE FROM etms_project_task_member WHERE";

        // Here isFirst is a boxed Boolean; it is only tested and assigned, so it behaves like the
        // primitive used in the other methods.
        Boolean isFirst = true;
        ArrayList<String> args = new ArrayList<String>();
        //-----Setup parameter-----
        if ((obj.tenant_id != null && !obj.tenant_id.isEmpty()) && isFirst) {
            sqlString += " tenant_id = ?";
            args.add(obj.tenant_id);
            isFirst = false;
        }
        if (obj.project_id != null && !obj.project_id.isEmpty()) {
            if (isFirst) {
                sqlString += " project_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND project_id = ?";
            }
            args.add(obj.project_id);
        }
        if (obj.task_id != null && !obj.task_id.isEmpty()) {
            if (isFirst) {
                sqlString += " task_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND task_id = ?";
            }
            args.add(obj.task_id);
        }
        if (obj.staff_id != null && !obj.staff_id.isEmpty()) {
            if (isFirst) {
                sqlString += " staff_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND staff_id = ?";
            }
            args.add(obj.staff_id);
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()) {
            if (isFirst) {
                sqlString += " ou_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND ou_id = ?";
            }
            args.add(obj.ou_id);
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst) {
                sqlString += " user_id = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND user_id = ?";
            }
            args.add(obj.user_id);
        }
        if (obj.finished != null && !obj.finished.isEmpty()) {
            if (isFirst) {
                sqlString += " finished = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished = ?";
            }
            args.add(obj.finished);
        }
        if (obj.finished_date != null && !obj.finished_date.isEmpty()) {
            if (isFirst) {
                sqlString += " finished_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND finished_date = ?";
            }
            args.add(obj.finished_date);
        }
        if (obj.due_date != null && !obj.due_date.isEmpty()) {
            if (isFirst) {
                sqlString += " due_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND due_date = ?";
            }
            args.add(obj.due_date);
        }
        if (obj.comments != null && !obj.comments.isEmpty()) {
            if (isFirst) {
                sqlString += " comments = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND comments = ?";
            }
            args.add(obj.comments);
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()) {
            if (isFirst) {
                sqlString += " created_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_date = ?";
            }
            args.add(obj.created_date);
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()) {
            if (isFirst) {
                sqlString += " created_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND created_by = ?";
            }
            args.add(obj.created_by);
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_date = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_date = ?";
            }
            args.add(obj.modified_date);
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()) {
            if (isFirst) {
                sqlString += " modified_by = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND modified_by = ?";
            }
            args.add(obj.modified_by);
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst) {
                sqlString += " timestamp = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND timestamp = ?";
            }
            args.add(obj.timestamp);
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (isFirst) {
                sqlString += " partial_record = ?";
                isFirst = false;
            } else if (!isFirst) {
                sqlString += " AND partial_record = ?";
            }
            args.add(obj.partial_record);
        }

        //-----Excute Sql-----
        Boolean b;
        try {
            // execSQL takes the values as an Object array and binds them to the placeholders in
            // order; it reports no count of deleted rows, so true means the statement ran, even if
            // it matched nothing.
            db.execSQL(sqlString, args.toArray());
            db.close();
            b = true;
        } catch (Exception e) {
            db.close();
            b = false;
        }
        return b;
    };
}
