/*
 * Stores and queries library folder records in a local SQLite table named library_folder, mapping
 * each of its nineteen text columns one-to-one onto a field of a library_folder object.
 * initDataTable has to have run before the query, save and delete methods, since all of them use
 * that table. Each of those methods opens its own database through a new DBHelper instead of
 * sharing one. Reads turn cursor rows into objects by column name. The single-row lookup and the
 * delete build their WHERE clause by appending column = 'value' for each non-empty field of a
 * sample object, joined with AND, with values passed through escapeSql. Writes go through
 * getSaveSql, which emits an INSERT OR REPLACE keyed on folder_id, and every write method reports
 * failure by returning false instead of throwing.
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
import java.util.Set;

/**
 * Holds no fields, so one instance can serve any number of calls, and every database call builds
 * its own DBHelper and handle.
 */
public class folder_fileManager {

    /**
     * Creates the library_folder table if it is absent and returns true when the statement runs,
     * or false when execSQL throws. Because of IF NOT EXISTS a repeat call is harmless, but it
     * also leaves an existing table with a different column set as it is, so a change to this
     * schema does not reach a database that already has the table.
     */
    public Boolean initDataTable(Context context)
    {
        Boolean result=true;

        //create table
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // Every column is text and NOT NULL, which is why getSaveSql turns null fields into empty
        // strings before inserting. folder_id is the primary key, so each id can occupy only one
        // row, and a save with a repeated id replaces the earlier row.
        String sqlString = "CREATE TABLE IF NOT EXISTS library_folder " +
                "(tenant_id text NOT NULL," +
                "library_id text NOT NULL," +
                "folder_id text NOT NULL," +
                "parent_folder text NOT NULL," +
                "folder_name text NOT NULL," +
                "category text NOT NULL," +
                "color text NOT NULL," +
                "builtin text NOT NULL," +
                "status text NOT NULL," +
                "created_date text NOT NULL," +
                "created_by text NOT NULL," +
                "modified_date text NOT NULL," +
                "modified_by text NOT NULL," +
                "timestamp text NOT NULL," +
                "ou_id text NOT NULL," +
                "user_id text NOT NULL," +
                "reference_obj text NOT NULL," +
                "reference_id text NOT NULL," +
                "partial_record text NOT NULL," +
                " PRIMARY KEY( folder_id )" +
                ")";

        // Any exception from execSQL, such as a SQL error, is swallowed and turned into a false
        // result; it is neither logged nor rethrown.
        try {
            db.execSQL(sqlString);
        } catch (Exception e) {
            result = false;

            return result;
        }

        return result;
    }

    // Doubles single quotes so a value can be placed inside a quoted SQL string literal
    private static String escapeSql(String value)
    {
        // Null passes through as null instead of throwing. The callers in this class either check
        // for null first or have already replaced it with an empty string, so a null never reaches
        // the SQL text through them.
        if(value == null)
        {
            return null;
        }
        // For example it's becomes it''s, which SQLite reads back inside '...' as a single quote
        // character, so the value cannot end the literal early.
        return value.replace("'", "''");
    }

    /**
     * Loads every row of library_folder into a new list, one library_folder object per row with
     * all nineteen fields filled. An empty table yields an empty list, not null.
     */
    public ArrayList<library_folder> getEntitys(Context context)
    {
        ArrayList<library_folder> array = new ArrayList<library_folder>();

        // A fresh DBHelper per call means no handle is shared with the other methods; this read
        // closes its handle before returning.
        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        // There is no ORDER BY, so the list comes back in whatever order SQLite returns, and
        // callers should not rely on it.
        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder";

        Cursor cursor = db.rawQuery(sqlString,null);
        // The cursor and database are closed after this branch, whether or not any row exists.
        if(cursor.moveToFirst())
        {
            do{
                library_folder listObj = new library_folder();
                // Columns are looked up by name rather than position, so the select list can be
                // reordered freely. However, each name read here has to appear in that list, or
                // getColumnIndex gives -1 and the read fails.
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
            }while(cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }
    /**
     * Finds a row matching the non-empty fields of obj, copies it back into obj, and returns that
     * same instance. The caller's object is therefore changed either way: to the matched row, or
     * to all empty strings when nothing matches.
     */
    public library_folder getEntityByParameter(Context context,library_folder obj)
    {
        ArrayList<library_folder> array = new ArrayList<>();
        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        // The statement ends at WHERE. Each non-empty field below appends one condition, and
        // isFirst decides whether that condition needs a leading AND.
        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder WHERE";
        Boolean isFirst = true;
        Boolean isResult = false;

        // Trace: with tenant_id t1, folder_id f'2 and every other field null or empty, the result
        // is WHERE tenant_id = 't1' AND folder_id = 'f''2'. The isFirst test here is always true
        // because nothing has been appended yet. Conditions follow the fixed column order below,
        // and an empty string counts as no filter, so a field cannot be matched against the empty
        // string through this method.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty()&&isFirst)
        {
            sqlString = sqlString + " tenant_id = '" + escapeSql(obj.tenant_id) + "'";
            isFirst = false;
        }
        if(obj.library_id != null && !obj.library_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " library_id = '" + escapeSql(obj.library_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND library_id = '" + escapeSql(obj.library_id) + "'";
            }
        }
        if(obj.folder_id != null && !obj.folder_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " folder_id = '" + escapeSql(obj.folder_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND folder_id = '" + escapeSql(obj.folder_id) + "'";
            }
        }
        if(obj.parent_folder != null && !obj.parent_folder.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " parent_folder = '" + escapeSql(obj.parent_folder) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND parent_folder = '" + escapeSql(obj.parent_folder) + "'";
            }
        }
        if(obj.folder_name != null && !obj.folder_name.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " folder_name = '" + escapeSql(obj.folder_name) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND folder_name = '" + escapeSql(obj.folder_name) + "'";
            }
        }
        if(obj.category != null && !obj.category.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " category = '" + escapeSql(obj.category) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND category = '" + escapeSql(obj.category) + "'";
            }
        }
        if(obj.color != null && !obj.color.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " color = '" + escapeSql(obj.color) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND color = '" + escapeSql(obj.color) + "'";
            }
        }
        if(obj.builtin != null && !obj.builtin.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " builtin = '" + escapeSql(obj.builtin) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND builtin = '" + escapeSql(obj.builtin) + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " status = '" + escapeSql(obj.status) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND status = '" + escapeSql(obj.status) + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_date = '" + escapeSql(obj.created_date) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + escapeSql(obj.created_date) + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_by = '" + escapeSql(obj.created_by) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + escapeSql(obj.created_by) + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " modified_date = '" + escapeSql(obj.modified_date) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + escapeSql(obj.modified_date) + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " modified_by = '" + escapeSql(obj.modified_by) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + escapeSql(obj.modified_by) + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " timestamp = '" + escapeSql(obj.timestamp) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + escapeSql(obj.timestamp) + "'";
            }
        }
        if(obj.ou_id != null && !obj.ou_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " ou_id = '" + escapeSql(obj.ou_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND ou_id = '" + escapeSql(obj.ou_id) + "'";
            }
        }
        if(obj.user_id != null && !obj.user_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " user_id = '" + escapeSql(obj.user_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND user_id = '" + escapeSql(obj.user_id) + "'";
            }
        }
        if(obj.reference_obj != null && !obj.reference_obj.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " reference_obj = '" + escapeSql(obj.reference_obj) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND reference_obj = '" + escapeSql(obj.reference_obj) + "'";
            }
        }
        if(obj.reference_id != null && !obj.reference_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " reference_id = '" + escapeSql(obj.reference_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND reference_id = '" + escapeSql(obj.reference_id) + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if(isFirst)
            {
                // As the last condition, this branch does not need to clear isFirst, since nothing
                // is appended after it.
                sqlString = sqlString + " partial_record = '" + escapeSql(obj.partial_record) + "'";
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + escapeSql(obj.partial_record) + "'";
            }
        }

        // Every matching row is read, not only the first.
        Cursor cursor = db.rawQuery(sqlString,null);
        if(cursor.moveToFirst())
        {
            do{
                // isResult starts as false and is set to true here, so the reset block below
                // runs only when nothing matches, clearing the caller's filter values.
                isResult = true;
                // Each row overwrites every field of obj, so with several matches obj ends up
                // holding the last row the cursor visits. With no ORDER BY, which row that is is
                // not fixed.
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
            }while(cursor.moveToNext());
        }
        // The cursor and database are closed whether or not a row was found.
        cursor.close();
        db.close();
        // A miss leaves every field as an empty string, so a caller can test, for instance,
        // folder_id for emptiness. A row that was saved with an empty folder_id would look the
        // same.
        if(!isResult){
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

        // The returned reference is obj itself, not a copy, so the return value and the argument
        // always hold the same values.
        return obj;
    }
    /**
     * Returns every row whose parent_folder is the empty string, which is also how getSaveSql
     * stores a null parent_folder. The rows are optionally sorted by sortArray, and an empty
     * result is an empty list.
     */
    public  ArrayList<library_folder> getEntitysByParameter(Context context,library_folder obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<library_folder> array = new ArrayList<library_folder>();

        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        // The fixed condition parent_folder = '' matches only rows with an empty parent; any ORDER
        // BY clause is appended directly after it.
        String sqlString = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder WHERE parent_folder = '' ";
        // isFirst tracks whether any sort term has been written yet across all the maps, so only
        // the very first term leaves out the comma.
        Boolean isFirst = true;


        // A null or empty sortArray leaves out ORDER BY entirely, and the rows then come back in
        // whatever order SQLite returns.
        if(sortArray != null && sortArray.size()>0)
        {
            sqlString = sqlString + " ORDER BY";

            for(int i = 0;i<sortArray.size();i++)
            {
                // Each list element maps a column name to a direction. Trace: [{folder_name=ASC},
                // {created_date=}] builds ORDER BY folder_name ASC, created_date DESC, with the
                // first term after a space and each later one after a comma. A map with several
                // keys adds them in HashMap iteration order, which is unspecified, so one key per
                // map keeps the sort order predictable.
                HashMap<String, String> dictionary = (HashMap<String, String>)sortArray.get(i);
                Set dict = dictionary.entrySet();
                Iterator iter = dict.iterator();
                while(iter.hasNext()){
                    Map.Entry entry = (Map.Entry)iter.next();
                    String nsKey = entry.getKey().toString();
                    // Keys and values are read through toString, so non-String objects still
                    // render as text; a null value stays null here and is replaced just below.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction defaults to DESC rather than to SQLite's own
                    // ascending default.
                    if(nsValue == null || nsValue.isEmpty())
                    {
                        nsValue = "DESC";
                    }

                    if(i == sortArray.size() - 1)
                    {
                        if(isFirst)
                        {
                            // Key and direction are appended without quoting or escapeSql. Each
                            // key therefore has to be a column name and each direction a word
                            // SQLite accepts there, such as ASC or DESC; anything else makes
                            // rawQuery fail.
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst)
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                    else
                    {
                        if(isFirst)
                        {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if(!isFirst)
                        {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        // Rows become library_folder objects exactly as in getEntitys and are appended in the
        // order the query returns them.
        Cursor cursor = db.rawQuery(sqlString,null);
        if(cursor.moveToFirst())
        {
            do{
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
            }while(cursor.moveToNext());
        }
        // As with the other reads, cleanup happens whether or not rows were returned.
        cursor.close();
        db.close();

        return array;
    }

    /**
     * Builds, but does not run, the INSERT OR REPLACE statement for obj, without touching any
     * database; saveEntity executes the result. First it replaces each null field of obj with an
     * empty string, so the caller's object is changed and later reads of it see empty strings
     * instead of null.
     */
    public String getSaveSql(library_folder obj)
    {
        // The null checks matter because escapeSql returns null, which string concatenation would
        // write into the SQL as the text null, storing that word instead of an empty value in a
        // NOT NULL column.
        if(obj.tenant_id == null){
            obj.tenant_id = "";
        }
        if(obj.library_id == null){
            obj.library_id = "";
        }
        if(obj.folder_id == null){
            obj.folder_id = "";
        }
        if(obj.parent_folder == null){
            obj.parent_folder = "";
        }
        if(obj.folder_name == null){
            obj.folder_name = "";
        }
        if(obj.category == null){
            obj.category = "";
        }
        if(obj.color == null){
            obj.color = "";
        }
        if(obj.builtin == null){
            obj.builtin = "";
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
        if(obj.ou_id == null){
            obj.ou_id = "";
        }
        if(obj.user_id == null){
            obj.user_id = "";
        }
        if(obj.reference_obj == null){
            obj.reference_obj = "";
        }
        if(obj.reference_id == null){
            obj.reference_id = "";
        }
        if(obj.partial_record == null){
            obj.partial_record = "";
        }

        // INSERT OR REPLACE resolves a clash on the folder_id primary key by deleting the old row
        // and inserting this one. Saving an existing folder_id therefore rewrites every column,
        // and saving an empty folder_id overwrites any row already stored with an empty id. Square
        // brackets quote the column names, and each value sits in single quotes after escapeSql
        // doubles any quote inside it.
        String sqlString = "INSERT OR REPLACE INTO library_folder( [tenant_id], [library_id], [folder_id], [parent_folder], [folder_name], [category], [color], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [ou_id], [user_id], [reference_obj], [reference_id], [partial_record] )" +
                " VALUES " +
                "('" + escapeSql(obj.tenant_id) + "','" + escapeSql(obj.library_id) + "','" + escapeSql(obj.folder_id) + "','" + escapeSql(obj.parent_folder) + "','" + escapeSql(obj.folder_name) + "','" + escapeSql(obj.category) + "','" + escapeSql(obj.color) + "','" + escapeSql(obj.builtin) + "','" + escapeSql(obj.status) + "','" + escapeSql(obj.created_date) + "','" + escapeSql(obj.created_by) + "','" + escapeSql(obj.modified_date) + "','" + escapeSql(obj.modified_by) + "','" + escapeSql(obj.timestamp) + "','" + escapeSql(obj.ou_id) + "','" + escapeSql(obj.user_id) + "','" + escapeSql(obj.reference_obj) + "','" + escapeSql(obj.reference_id) + "','" + escapeSql(obj.partial_record) + "')";

        return sqlString;
    }
    /**
     * Writes obj as one row, inserting or replacing by folder_id, and returns true on success or
     * false if execSQL threw. Through getSaveSql, obj's null fields become empty strings along the
     * way.
     */
    public Boolean saveEntity(Context context,library_folder obj)
    {
        Boolean result=true;

        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        String sqlString = getSaveSql(obj);

        try {
            db.execSQL(sqlString);
        } catch (Exception e) {
            result = false;

            return result;
        }
        return result;
    }

    /**
     * Removes every row of library_folder but keeps the table, so initDataTable need not run
     * again; it returns false only if the delete threw.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean result=true;

        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        String sqlString = "DELETE FROM library_folder";
        try {
            db.execSQL(sqlString);
        } catch (Exception e) {
            result = false;

            return result;
        }
        return result;
    }
    /**
     * Deletes every row matching all the non-empty fields of obj, with conditions built the same
     * way as in getEntityByParameter. It returns true whenever the statement runs, including when
     * no row matched, since execSQL reports no row count.
     */
    public Boolean deleteEntitys(Context context,library_folder obj)
    {
        Boolean result=true;

        DBHelper db_helper=new DBHelper(context);
        SQLiteDatabase db = db_helper.getReadableDatabase();
        String sqlString = "DELETE FROM library_folder WHERE";
        Boolean isFirst = true;

        // As in the lookup, tenant_id is tried first, so isFirst is always true here, and a null
        // or empty field adds no condition. Example: library_id L1 and status active give WHERE
        // library_id = 'L1' AND status = 'active', deleting every row with both values.
        if(obj.tenant_id != null && !obj.tenant_id.isEmpty() && isFirst)
        {
            sqlString = sqlString + " tenant_id = '" + escapeSql(obj.tenant_id) + "'";
            isFirst = false;
        }
        if(obj.library_id != null && !obj.library_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " library_id = '" + escapeSql(obj.library_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND library_id = '" + escapeSql(obj.library_id) + "'";
            }
        }
        if(obj.folder_id != null && !obj.folder_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " folder_id = '" + escapeSql(obj.folder_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND folder_id = '" + escapeSql(obj.folder_id) + "'";
            }
        }
        if(obj.parent_folder != null && !obj.parent_folder.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " parent_folder = '" + escapeSql(obj.parent_folder) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND parent_folder = '" + escapeSql(obj.parent_folder) + "'";
            }
        }
        if(obj.folder_name != null && !obj.folder_name.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " folder_name = '" + escapeSql(obj.folder_name) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND folder_name = '" + escapeSql(obj.folder_name) + "'";
            }
        }
        if(obj.category != null && !obj.category.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " category = '" + escapeSql(obj.category) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND category = '" + escapeSql(obj.category) + "'";
            }
        }
        if(obj.color != null && !obj.color.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " color = '" + escapeSql(obj.color) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND color = '" + escapeSql(obj.color) + "'";
            }
        }
        if(obj.builtin != null && !obj.builtin.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " builtin = '" + escapeSql(obj.builtin) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND builtin = '" + escapeSql(obj.builtin) + "'";
            }
        }
        if(obj.status != null && !obj.status.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " status = '" + escapeSql(obj.status) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND status = '" + escapeSql(obj.status) + "'";
            }
        }
        if(obj.created_date != null && !obj.created_date.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_date = '" + escapeSql(obj.created_date) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_date = '" + escapeSql(obj.created_date) + "'";
            }
        }
        if(obj.created_by != null && !obj.created_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " created_by = '" + escapeSql(obj.created_by) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND created_by = '" + escapeSql(obj.created_by) + "'";
            }
        }
        if(obj.modified_date != null && !obj.modified_date.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " modified_date = '" + escapeSql(obj.modified_date) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_date = '" + escapeSql(obj.modified_date) + "'";
            }
        }
        if(obj.modified_by != null && !obj.modified_by.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " modified_by = '" + escapeSql(obj.modified_by) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND modified_by = '" + escapeSql(obj.modified_by) + "'";
            }
        }
        if(obj.timestamp != null && !obj.timestamp.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " timestamp = '" + escapeSql(obj.timestamp) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND timestamp = '" + escapeSql(obj.timestamp) + "'";
            }
        }
        if(obj.ou_id != null && !obj.ou_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " ou_id = '" + escapeSql(obj.ou_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND ou_id = '" + escapeSql(obj.ou_id) + "'";
            }
        }
        if(obj.user_id != null && !obj.user_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " user_id = '" + escapeSql(obj.user_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND user_id = '" + escapeSql(obj.user_id) + "'";
            }
        }
        if(obj.reference_obj != null && !obj.reference_obj.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " reference_obj = '" + escapeSql(obj.reference_obj) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND reference_obj = '" + escapeSql(obj.reference_obj) + "'";
            }
        }
        if(obj.reference_id != null && !obj.reference_id.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " reference_id = '" + escapeSql(obj.reference_id) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND reference_id = '" + escapeSql(obj.reference_id) + "'";
            }
        }
        if(obj.partial_record != null && !obj.partial_record.isEmpty() )
        {
            if(isFirst)
            {
                sqlString = sqlString + " partial_record = '" + escapeSql(obj.partial_record) + "'";
                isFirst = false;
            }
            else if(!isFirst)
            {
                sqlString = sqlString + " AND partial_record = '" + escapeSql(obj.partial_record) + "'";
            }
        }


        // A SQL error is caught and reported to the caller as false instead of being thrown.
        try {
            db.execSQL(sqlString);
        } catch (Exception e) {
            result = false;

            return result;
        }
        return result;
    }
}
