/*
 * Stores and reads folder records in a local SQLite table named library_folder, mapping its 19
 * text columns to same-named fields of library_folder objects. Every method builds its own
 * DBHelper from the given Context, so calls share nothing but the table. initDataTable is meant to
 * run first, because the other methods assume the table exists. Lookups and deletes build a WHERE
 * clause from whichever object fields are non-empty, joined with AND, and every value is quoted
 * through escape. Saving goes through getSaveSql, which upserts on folder_id.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so one instance can serve any caller, and each method's effect lives only in
 * the database.
 */
public class folderManager {

    //init
    public Boolean initDataTable(Context context)
    {
        // A fresh helper and database handle are obtained on each call rather than kept between
        // calls, matching every other method here.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();
        Boolean isSuccess;

        // IF NOT EXISTS makes repeat calls succeed without touching an existing table, so editing
        // this column list will not change a table already created on the device. folder_id alone
        // is the primary key, which is what lets INSERT OR REPLACE in getSaveSql overwrite a
        // folder by its id. Every column is NOT NULL, which is why getSaveSql turns nulls into "".
        String sqlString = "CREATE TABLE IF NOT EXISTS library_folder (tenant_id text NOT NULL,library_id text NOT NULL,folder_id text NOT NULL,parent_folder text NOT NULL,folder_name text NOT NULL,category text NOT NULL,color text NOT NULL,builtin text NOT NULL,status text NOT NULL,created_date text NOT NULL,created_by text NOT NULL,modified_date text NOT NULL,modified_by text NOT NULL,timestamp text NOT NULL,ou_id text NOT NULL,user_id text NOT NULL,reference_obj text NOT NULL,reference_id text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( folder_id ))";
        try {
            db.execSQL(sqlString);
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        }
        return isSuccess;
    }

    //db operates
    public ArrayList<library_folder> getEntitys(Context context)
    {
        // The list starts empty and is returned as is when the table has no rows, so callers get
        // an empty list rather than null.
        ArrayList<library_folder> array = new ArrayList<library_folder>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();

        // There is no WHERE or ORDER BY, so every row comes back, in whatever order SQLite yields.
        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record ";
        sqlString += " FROM library_folder";

        Cursor cursor = db.rawQuery(sqlString,null);
        // moveToFirst returns false on an empty result, which skips the loop. The do-while form
        // reads the current row before advancing, so the first row is not skipped.
        if (cursor.moveToFirst())
        {
            do {

                library_folder listObj = new library_folder();
                // Columns are looked up by name rather than by position, so the order of names in
                // the SELECT list can change freely. Every name read here must still appear in
                // that list, or getColumnIndex will not find it.
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                listObj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                listObj.parent_folder = cursor.getString(cursor.getColumnIndex("parent_folder"));
                listObj.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.color = cursor.getString(cursor.getColumnIndex("color"));
                listObj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                array.add(listObj);

            }while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    //db operates
    public library_folder getEntityByParameter(Context context,library_folder obj)
    {
        //load by paramter
        ArrayList<library_folder> rows = new ArrayList<library_folder>();
        // obj serves as both filter and result. Each non-null, non-empty field becomes an equality
        // test, matching rows are copied back into that same object, and the object is returned.
        // If several rows match, each one overwrites the previous, so obj ends up holding the last
        // row the cursor yields. If none match, every field is set to "".
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record ";
        sqlString += " FROM library_folder WHERE";

        // isFirst decides whether the next condition needs a leading AND, and it turns false after
        // the first condition is written. Example: with only folder_id "F1" and color "red" set,
        // the clause becomes " WHERE folder_id = 'F1' AND color = 'red'".
        Boolean isFirst = true;

        // isResult records whether the cursor returned any row, and it controls the blanking step
        // after the loop.
        Boolean isResult = false;

        // isFirst is always true at this first test, so a tenant_id condition is always written
        // without AND.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '"+escape(obj.tenant_id) + "'";
            isFirst = false;
        }
        // Conditions are appended in column order, not in the order the caller set the fields. The
        // resulting SQL text therefore depends only on which fields are non-empty.
        if(obj.library_id != null && !obj.library_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " library_id = '"+escape(obj.library_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND library_id = '"+escape(obj.library_id) + "'";
            }
        }
        // folder_id is the primary key, so a filter that includes it matches at most one row, and
        // the overwrite-per-row loop below never comes into play.
        if(obj.folder_id != null && !obj.folder_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " folder_id = '"+escape(obj.folder_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND folder_id = '"+escape(obj.folder_id) + "'";
            }
        }
        // An empty parent_folder is skipped like any other empty field, so this method cannot
        // select top-level folders by their "" parent. getEntitysByParameter covers that case.
        if(obj.parent_folder != null && !obj.parent_folder.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " parent_folder = '"+escape(obj.parent_folder) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND parent_folder = '"+escape(obj.parent_folder) + "'";
            }
        }
        if(obj.folder_name != null && !obj.folder_name.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " folder_name = '"+escape(obj.folder_name) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND folder_name = '"+escape(obj.folder_name) + "'";
            }
        }
        if(obj.category != null && !obj.category.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " category = '"+escape(obj.category) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND category = '"+escape(obj.category) + "'";
            }
        }
        if(obj.color != null && !obj.color.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " color = '"+escape(obj.color) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND color = '"+escape(obj.color) + "'";
            }
        }
        if(obj.builtin != null && !obj.builtin.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " builtin = '"+escape(obj.builtin) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND builtin = '"+escape(obj.builtin) + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " status = '"+escape(obj.status) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND status = '"+escape(obj.status) + "'";
            }
        }
        // Matching is exact text equality, so a date or timestamp must be given in exactly the
        // form it was stored in.
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " created_date = '"+escape(obj.created_date) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_date = '"+escape(obj.created_date) + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " created_by = '"+escape(obj.created_by) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_by = '"+escape(obj.created_by) + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " modified_date = '"+escape(obj.modified_date) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_date = '"+escape(obj.modified_date) + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " modified_by = '"+escape(obj.modified_by) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_by = '"+escape(obj.modified_by) + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " timestamp = '"+escape(obj.timestamp) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '"+escape(obj.timestamp) + "'";
            }
        }
        if(obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " ou_id = '"+escape(obj.ou_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '"+escape(obj.ou_id) + "'";
            }
        }
        if(obj.user_id != null && !obj.user_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " user_id = '"+escape(obj.user_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '"+escape(obj.user_id) + "'";
            }
        }
        if(obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " reference_obj = '"+escape(obj.reference_obj) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_obj = '"+escape(obj.reference_obj) + "'";
            }
        }
        if(obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " reference_id = '"+escape(obj.reference_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_id = '"+escape(obj.reference_id) + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " partial_record = '"+escape(obj.partial_record) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '"+escape(obj.partial_record) + "'";
            }
        }

        // If every field of obj was null or empty, the text ends at "WHERE", which SQLite rejects
        // as a syntax error. Because rawQuery is not inside a try, that exception reaches the
        // caller.
        Cursor cursor = db.rawQuery(sqlString,null);
        if (cursor.moveToFirst()) {
            do {
                isResult = true;

                // This overwrites the caller's filter values as well, so fields the caller left
                // empty come back filled from the matched row.
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                obj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                obj.parent_folder = cursor.getString(cursor.getColumnIndex("parent_folder"));
                obj.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
                obj.category = cursor.getString(cursor.getColumnIndex("category"));
                obj.color = cursor.getString(cursor.getColumnIndex("color"));
                obj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                obj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                obj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));

            }while (cursor.moveToNext());
            cursor.close();
            db.close();
        }

        // Blanking uses "" rather than null, so an empty folder_id in the returned object signals
        // that nothing matched without needing a null check.
        if(!isResult)
        {
            obj.tenant_id = "";
            obj.library_id = "";
            obj.folder_id = "";
            obj.parent_folder = "";
            obj.folder_name = "";
            obj.category = "";
            obj.color = "";
            obj.builtin = "";
            obj.status = "";
            obj.created_date = "";
            obj.created_by = "";
            obj.modified_date = "";
            obj.modified_by = "";
            obj.timestamp = "";
            obj.ou_id = "";
            obj.user_id = "";
            obj.reference_obj = "";
            obj.reference_id = "";
            obj.partial_record = "";
        }

        return obj;
    }

    /**
     * Returns a new object for every row whose parent_folder is the empty string; because
     * getSaveSql stores a null parent as "", such rows qualify too. Ordering comes from sortArray,
     * a list of maps from column name to direction. When that list is null or empty, it falls back
     * to descending timestamp. Since timestamp is text, that fallback compares strings, which
     * follows time order only if all values share one fixed-width format.
     */
    public ArrayList<library_folder> getEntitysByParameter(Context context,library_folder obj,ArrayList<HashMap> sortArray)
    {
        ArrayList<library_folder> array = new ArrayList<library_folder>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();

        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record ";
        sqlString += " FROM library_folder WHERE parent_folder = ''";
        // default order, only when no explicit sort is given
        if (sortArray == null || sortArray.size() == 0) {
            // This check and the next are mutually exclusive, so the statement always gets exactly
            // one ORDER BY.
            sqlString += " ORDER BY timestamp DESC";
        }

        // Each entry of each map becomes "column direction", in list order, with commas between.
        // Example: [{folder_name:"ASC"}, {timestamp:""}] yields " ORDER BY folder_name ASC,
        // timestamp DESC". Entries within a single map follow HashMap iteration order, which is
        // unspecified, so one key per map keeps the order predictable.
        if( sortArray != null && sortArray.size() > 0) {
            sqlString += " ORDER BY";
            boolean isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String,String> dictionary = sortArray.get(i);

                // The iterator and entries are raw types and are read through toString, so a
                // non-String key or value in these maps causes no cast failure here.
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // Keys and directions go into the SQL text verbatim, without escape. A key
                    // must therefore be a real column name and a value ASC or DESC, or the query
                    // fails.
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A missing or empty direction becomes DESC, so {color: null} sorts color
                    // descending.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }

                    // The separator depends only on isFirst: the first entry across all maps is
                    // preceded by a space, and every later entry by a comma and a space.
                    if (i == (sortArray.size() - 1)) {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                    else {
                        if (isFirst) {
                            sqlString += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            sqlString += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        Cursor cursor = db.rawQuery(sqlString,null);
        if (cursor.moveToFirst())
        {
            do {

                // Each row gets its own object, so list entries never share state with each other
                // or with obj.
                library_folder listObj = new library_folder();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.library_id = cursor.getString(cursor.getColumnIndex("library_id"));
                listObj.folder_id = cursor.getString(cursor.getColumnIndex("folder_id"));
                listObj.parent_folder = cursor.getString(cursor.getColumnIndex("parent_folder"));
                listObj.folder_name = cursor.getString(cursor.getColumnIndex("folder_name"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.color = cursor.getString(cursor.getColumnIndex("color"));
                listObj.builtin = cursor.getString(cursor.getColumnIndex("builtin"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
                listObj.created_by = cursor.getString(cursor.getColumnIndex("created_by"));
                listObj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
                listObj.modified_by = cursor.getString(cursor.getColumnIndex("modified_by"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.ou_id = cursor.getString(cursor.getColumnIndex("ou_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
                listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));


                array.add(listObj);

            }while (cursor.moveToNext());
            cursor.close();
            db.close();
        }
        return array;
    }

    //db operates
    public String  getSaveSql(library_folder obj)
    {
        // Builds, but does not run, an INSERT OR REPLACE statement for obj, and saveEntity is what
        // executes it. Null fields are first replaced by "" in obj itself, so the caller's object
        // is changed. That replacement is needed because escape calls replace on its argument, and
        // because every column is NOT NULL.
        String sqlString = "";
        if(obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if(obj.library_id == null)
        {
            obj.library_id = "";
        }
        if(obj.folder_id == null)
        {
            obj.folder_id = "";
        }
        if(obj.parent_folder == null)
        {
            obj.parent_folder = "";
        }
        if(obj.folder_name == null)
        {
            obj.folder_name = "";
        }
        if(obj.category == null)
        {
            obj.category = "";
        }
        if(obj.color == null)
        {
            obj.color = "";
        }
        if(obj.builtin == null)
        {
            obj.builtin = "";
        }
        if(obj.status == null)
        {
            obj.status = "";
        }
        if(obj.created_date == null)
        {
            obj.created_date = "";
        }
        if(obj.created_by == null)
        {
            obj.created_by = "";
        }
        if(obj.modified_date == null)
        {
            obj.modified_date = "";
        }
        if(obj.modified_by == null)
        {
            obj.modified_by = "";
        }
        if(obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if(obj.ou_id == null)
        {
            obj.ou_id = "";
        }
        if(obj.user_id == null)
        {
            obj.user_id = "";
        }
        if(obj.reference_obj == null)
        {
            obj.reference_obj = "";
        }
        if(obj.reference_id == null)
        {
            obj.reference_id = "";
        }
        if(obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // Because folder_id is the primary key, an existing row with the same folder_id is removed
        // and the new row inserted. Every column is therefore rewritten from obj, including fields
        // that were null and are now "". Two objects with an empty folder_id share the key "" and
        // replace each other.
        sqlString = "INSERT OR REPLACE INTO library_folder(";
        // Square brackets are SQLite's quoted-identifier form, so a column named timestamp is
        // always read as a column name.
        sqlString += " [tenant_id], [library_id], [folder_id], [parent_folder], [folder_name], [category], [color], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [ou_id], [user_id], [reference_obj], [reference_id], [partial_record] ";
        // Each value is escaped and wrapped in single quotes, so kid's is written as 'kid''s'. The
        // values must match the bracketed column list one for one and in the same order.
        sqlString += ") VALUES ('"+ escape(obj.tenant_id) +"','"+ escape(obj.library_id) +"','"+ escape(obj.folder_id) +"','"+ escape(obj.parent_folder) +"','"+ escape(obj.folder_name) +"','"+ escape(obj.category) +"','"+ escape(obj.color) +"','"+ escape(obj.builtin) +"','"+ escape(obj.status) +"','"+ escape(obj.created_date) +"','"+ escape(obj.created_by) +"','"+ escape(obj.modified_date) +"','"+ escape(obj.modified_by) +"','"+ escape(obj.timestamp) +"','"+ escape(obj.ou_id) +"','"+ escape(obj.user_id) +"','"+ escape(obj.reference_obj) +"','"+ escape(obj.reference_id) +"','"+ escape(obj.partial_record) +"')";
        return sqlString;
    }

    /**
     * Runs the statement from getSaveSql, so obj's null fields become "" as a side effect. It
     * returns false only if execSQL throws, and gives no count of rows changed.
     */
    public Boolean saveEntity(Context context,library_folder obj)
    {
        Boolean isSuccess;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();

        String sqlString = "";
        sqlString = getSaveSql(obj);
        try {

            db.execSQL(sqlString);
            isSuccess = true;

        } catch (Exception ex) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so the other methods still work afterwards without
     * calling initDataTable again. It returns false only if execSQL throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();
        Boolean isSuccess;

        // With no WHERE clause, this deletes every record regardless of tenant or library.
        String sqlString = "DELETE FROM library_folder";

        try {
            db.execSQL(sqlString);
            isSuccess = true;
        } catch (Exception ex) {
            isSuccess = false;
        }

        return isSuccess;
    }

    /**
     * Deletes rows matching every non-null, non-empty field of obj, using the same clause-building
     * as getEntityByParameter, and leaves obj unchanged. If every field is empty, the statement
     * stops at WHERE, execSQL throws, and the method returns false with nothing deleted. Setting
     * only library_id removes every row with that library_id.
     */
    public Boolean deleteEntitys(Context context,library_folder obj)
    {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db =dbHelper.getReadableDatabase();

        String sqlString = "DELETE FROM library_folder WHERE";
        // isFirst controls the leading AND exactly as in getEntityByParameter, so both methods
        // build identical clauses from the same object.
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString += " tenant_id = '"+escape(obj.tenant_id) + "'";
            isFirst = false;
        }
        if(obj.library_id != null && !obj.library_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " library_id = '"+escape(obj.library_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString += " AND library_id = '"+escape(obj.library_id) + "'";
            }
        }
        // Including folder_id limits the delete to at most one row, since folder_id is the primary
        // key.
        if(obj.folder_id != null && !obj.folder_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " folder_id = '"+escape(obj.folder_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND folder_id = '"+escape(obj.folder_id) + "'";
            }
        }
        if(obj.parent_folder != null && !obj.parent_folder.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " parent_folder = '"+escape(obj.parent_folder) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND parent_folder = '"+escape(obj.parent_folder) + "'";
            }
        }
        if(obj.folder_name != null && !obj.folder_name.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " folder_name = '"+escape(obj.folder_name) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND folder_name = '"+escape(obj.folder_name) + "'";
            }
        }
        if(obj.category != null && !obj.category.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " category = '"+escape(obj.category) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND category = '"+escape(obj.category) + "'";
            }
        }
        if(obj.color != null && !obj.color.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " color = '"+escape(obj.color) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND color = '"+escape(obj.color) + "'";
            }
        }
        if(obj.builtin != null && !obj.builtin.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " builtin = '"+escape(obj.builtin) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND builtin = '"+escape(obj.builtin) + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " status = '"+escape(obj.status) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND status = '"+escape(obj.status) + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " created_date = '"+escape(obj.created_date) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_date = '"+escape(obj.created_date) + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " created_by = '"+escape(obj.created_by) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND created_by = '"+escape(obj.created_by) + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " modified_date = '"+escape(obj.modified_date) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_date = '"+escape(obj.modified_date) + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " modified_by = '"+escape(obj.modified_by) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND modified_by = '"+escape(obj.modified_by) + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " timestamp = '"+escape(obj.timestamp) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND timestamp = '"+escape(obj.timestamp) + "'";
            }
        }
        if(obj.ou_id != null && !obj.ou_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " ou_id = '"+escape(obj.ou_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND ou_id = '"+escape(obj.ou_id) + "'";
            }
        }
        if(obj.user_id != null && !obj.user_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " user_id = '"+escape(obj.user_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND user_id = '"+escape(obj.user_id) + "'";
            }
        }
        if(obj.reference_obj != null && !obj.reference_obj.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " reference_obj = '"+escape(obj.reference_obj) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_obj = '"+escape(obj.reference_obj) + "'";
            }
        }
        if(obj.reference_id != null && !obj.reference_id.isEmpty())
        {
            if(isFirst)
            {
                sqlString += " reference_id = '"+escape(obj.reference_id) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND reference_id = '"+escape(obj.reference_id) + "'";
            }
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                sqlString += " partial_record = '" + escape(obj.partial_record) + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                sqlString += " AND partial_record = '" + escape(obj.partial_record) + "'";
            }
        }

        // true means the statement ran, not that any row matched, since execSQL reports no row
        // count.
        Boolean isSuccess;
        try {
            db.execSQL(sqlString);
            isSuccess = true;
        }catch (Exception ex)
        {
            isSuccess = false;
        }


        return isSuccess;
    }

    // doubles single quotes so a value stays inside its SQL string literal
    private static String escape(String value)
    {
        // Doubling each ' keeps the value inside its quoted SQL literal, so kid's becomes kid''s,
        // which SQLite reads back as kid's. A null value throws NullPointerException, so every
        // caller either checks for null first or replaces it with "".
        return value.replace("'", "''");
    }

}
