/*
 * Stores library_folder records in a SQLite table reached through DBHelper, and converts rows to
 * and from library_folder objects. initDataTable creates the table with folder_id as its primary
 * key; the other database methods expect the table to exist. Lookups, filtered listing and
 * filtered deletes build their WHERE clause the same way: an AND of equality tests, one for each
 * field of a library_folder that is neither null nor empty, with single quotes doubled inside the
 * literals. Saves go through getSaveSql, which builds an INSERT OR REPLACE statement. Each
 * database method builds its own DBHelper and closes the database on both its success and failure
 * paths, so nothing stays open between calls.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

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
 * Has no fields. Every method that touches the database takes the Context it needs and opens and
 * closes the database itself, so calls do not depend on each other's state beyond the table
 * contents.
 */
public class library_folderManager {
    public library_folderManager() {

    }


    /**
     * Creates the library_folder table if it is absent. Returns true when execSQL completes and
     * false if it throws. Because of IF NOT EXISTS, a second call does nothing and still returns
     * true. It also leaves an existing table's columns unchanged, so editing the column list here
     * does not alter a table already created on a device.
     */
    public Boolean initDataTable(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String nsSql = "CREATE TABLE IF NOT EXISTS library_folder (";
        // Every column is text NOT NULL, so an insert that puts SQL NULL into any column fails.
        // getSaveSql turns null fields into empty strings before it builds its statement, which
        // keeps saves within this rule.
        nsSql += "tenant_id text NOT NULL";
        nsSql += ",library_id text NOT NULL";
        nsSql += ",folder_id text NOT NULL";
        nsSql += ",parent_folder text NOT NULL";
        nsSql += ",folder_name text NOT NULL";
        nsSql += ",category text NOT NULL";
        nsSql += ",color text NOT NULL";
        nsSql += ",builtin text NOT NULL";
        nsSql += ",status text NOT NULL";
        nsSql += ",created_date text NOT NULL";
        nsSql += ",created_by text NOT NULL";
        nsSql += ",modified_date text NOT NULL";
        nsSql += ",modified_by text NOT NULL";
        nsSql += ",timestamp text NOT NULL";
        nsSql += ",ou_id text NOT NULL";
        nsSql += ",user_id text NOT NULL";
        nsSql += ",reference_obj text NOT NULL";
        nsSql += ",reference_id text NOT NULL";
        nsSql += ",partial_record text NOT NULL";
        // folder_id alone is the key. Two folders with the same folder_id cannot both be stored,
        // even under different tenant_id or library_id values; a later save with that folder_id
        // replaces the earlier row.
        nsSql += ", PRIMARY KEY( folder_id )";
        nsSql += ")";
        String spsql = nsSql;
        Boolean isSuccess = false;
        // Create Table
        try {
            // The database is closed on the success path here and again in the catch, so a failed
            // CREATE still releases it before returning.
            db.execSQL(spsql);
            db.close();
            isSuccess = true;
        }catch (Exception e)
        {
            db.close();
            isSuccess = false;
        }
        return isSuccess;
    }


    /**
     * Returns every row as a new library_folder object. No ORDER BY is given, so the order is
     * whatever SQLite yields. If the query throws, for example because initDataTable has never
     * run, the method returns an empty list. An empty result therefore does not show whether the
     * table is empty or missing.
     */
    public ArrayList<library_folder> getEntitys(Context context){
        ArrayList<library_folder> array = new ArrayList<library_folder>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String nsSql = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder";
        String spSql = nsSql;
        Cursor c = null;
        Boolean isSuccess = false;
        try {
            // No selection arguments are passed, because this statement has no placeholders.
            c = db.rawQuery(spSql, null);
        }catch (Exception e)
        {
            if(isSuccess){
                c.close();
            }
            db.close();
            return array;
        }
        // moveToFirst is false for an empty result, which skips the do-while entirely so no object
        // is built from a cursor that has no row.
        if (c.moveToFirst()) {
            do {
                library_folder listObj = new library_folder();
                // Columns are read by name through getColumnIndex, so their order in the SELECT
                // list does not matter. Each name read here must still appear in that list, since
                // getColumnIndex returns -1 for a name the cursor does not have.
                listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                listObj.library_id = c.getString(c.getColumnIndex("library_id"));
                listObj.folder_id = c.getString(c.getColumnIndex("folder_id"));
                listObj.parent_folder = c.getString(c.getColumnIndex("parent_folder"));
                listObj.folder_name = c.getString(c.getColumnIndex("folder_name"));
                listObj.category = c.getString(c.getColumnIndex("category"));
                listObj.color = c.getString(c.getColumnIndex("color"));
                listObj.builtin = c.getString(c.getColumnIndex("builtin"));
                listObj.status = c.getString(c.getColumnIndex("status"));
                listObj.created_date = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                listObj.ou_id = c.getString(c.getColumnIndex("ou_id"));
                listObj.user_id = c.getString(c.getColumnIndex("user_id"));
                listObj.reference_obj = c.getString(c.getColumnIndex("reference_obj"));
                listObj.reference_id = c.getString(c.getColumnIndex("reference_id"));
                listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));
                array.add(listObj);
            } while(c.moveToNext());
        }
        // The cursor is closed before the database it reads from, and the list is returned only
        // after both are closed.
        c.close();
        db.close();
        return array;
    }
    /**
     * Looks up a row using obj both as the filter and as the result. obj's non-empty fields form
     * the WHERE clause, and the same object is filled in place and returned. After the call the
     * filter values are gone: obj holds the matched row, or empty strings in every field when
     * nothing matches or the query fails. A caller that needs the filter afterwards must keep its
     * own copy.
     */
    public library_folder getEntityByParameter(Context context, library_folder obj){
        ArrayList<library_folder> array = new ArrayList<library_folder>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        // At least one field of obj must be set. With none set, nothing is appended and the
        // statement ends in a bare WHERE. SQLite rejects that, so rawQuery throws and the call
        // takes the blanking catch path below.
        String nsSql = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder WHERE";
        Boolean isFirst = true;
        // Set once any row is read; it decides below whether obj is blanked as a miss.
        Boolean isResult = false;

        // A field counts as a filter only when it is neither null nor empty, so an empty string
        // cannot be used to look for rows whose column is empty. The first test is written without
        // AND and clears isFirst, and every later test is prefixed with AND. For example,
        // tenant_id "t1" and folder_name "it's" give WHERE tenant_id = 't1' AND folder_name =
        // 'it''s'.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if (isFirst){
                // Doubling each single quote keeps the value inside its SQL string literal. Every
                // value this class puts into SQL gets the same replace.
                nsSql += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        }
        if (obj.library_id != null && !obj.library_id.isEmpty()){
            if (isFirst){
                nsSql += " library_id = '" + obj.library_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND library_id = '" + obj.library_id.replace("'","''") + "'";
        }
        if (obj.folder_id != null && !obj.folder_id.isEmpty()){
            if (isFirst){
                nsSql += " folder_id = '" + obj.folder_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_id = '" + obj.folder_id.replace("'","''") + "'";
        }
        if (obj.parent_folder != null && !obj.parent_folder.isEmpty()){
            if (isFirst){
                nsSql += " parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
        }
        if (obj.folder_name != null && !obj.folder_name.isEmpty()){
            if (isFirst){
                nsSql += " folder_name = '" + obj.folder_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_name = '" + obj.folder_name.replace("'","''") + "'";
        }
        if (obj.category != null && !obj.category.isEmpty()){
            if (isFirst){
                nsSql += " category = '" + obj.category.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND category = '" + obj.category.replace("'","''") + "'";
        }
        if (obj.color != null && !obj.color.isEmpty()){
            if (isFirst){
                nsSql += " color = '" + obj.color.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND color = '" + obj.color.replace("'","''") + "'";
        }
        if (obj.builtin != null && !obj.builtin.isEmpty()){
            if (isFirst){
                nsSql += " builtin = '" + obj.builtin.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND builtin = '" + obj.builtin.replace("'","''") + "'";
        }
        if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                nsSql += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND status = '" + obj.status.replace("'","''") + "'";
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()){
            if (isFirst){
                nsSql += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()){
            if (isFirst){
                nsSql += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()){
            if (isFirst){
                nsSql += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()){
            if (isFirst){
                nsSql += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                nsSql += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()){
            if (isFirst){
                nsSql += " ou_id = '" + obj.ou_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND ou_id = '" + obj.ou_id.replace("'","''") + "'";
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
            if (isFirst){
                nsSql += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if (isFirst){
                nsSql += " reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()){
            if (isFirst){
                nsSql += " reference_id = '" + obj.reference_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_id = '" + obj.reference_id.replace("'","''") + "'";
        }
        // partial_record is the last filter tested, so no branch after it reads isFirst.
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
            if (isFirst){
                nsSql += " partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
            else if (!isFirst) nsSql += " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
        }

        String spSql = nsSql;
        Cursor c = null;
        Boolean isSuccess = false;
        try {
            // Like the other queries in this class, the values are already written into the SQL
            // text, so no selection arguments are passed.
            c = db.rawQuery(spSql, null);
        }catch (Exception e)
        {
            if(isSuccess){
                c.close();
            }
            db.close();

            // When the query fails, obj is blanked field by field. This is the same result as a
            // lookup with no match, so callers cannot tell a rejected statement from a missing
            // row.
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
            return obj;
        }
        // If several rows match, each pass overwrites obj, so obj ends up holding the last row the
        // cursor returns. With no ORDER BY, which row that is depends on SQLite. Filtering on
        // folder_id, the primary key, gives at most one row.
        if (c.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                obj.library_id = c.getString(c.getColumnIndex("library_id"));
                obj.folder_id = c.getString(c.getColumnIndex("folder_id"));
                obj.parent_folder = c.getString(c.getColumnIndex("parent_folder"));
                obj.folder_name = c.getString(c.getColumnIndex("folder_name"));
                obj.category = c.getString(c.getColumnIndex("category"));
                obj.color = c.getString(c.getColumnIndex("color"));
                obj.builtin = c.getString(c.getColumnIndex("builtin"));
                obj.status = c.getString(c.getColumnIndex("status"));
                obj.created_date = c.getString(c.getColumnIndex("created_date"));
                obj.created_by = c.getString(c.getColumnIndex("created_by"));
                obj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                obj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                obj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                obj.ou_id = c.getString(c.getColumnIndex("ou_id"));
                obj.user_id = c.getString(c.getColumnIndex("user_id"));
                obj.reference_obj = c.getString(c.getColumnIndex("reference_obj"));
                obj.reference_id = c.getString(c.getColumnIndex("reference_id"));
                obj.partial_record = c.getString(c.getColumnIndex("partial_record"));
            } while(c.moveToNext());
        }
        c.close();
        db.close();

        // No row matched, so every field is set to an empty string instead of keeping the filter
        // values. A caller can detect a miss by checking folder_id for empty, though a row saved
        // from a null folder_id also stores an empty one, because getSaveSql converts nulls.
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
        return obj;
    }
    /**
     * Returns rows matching the AND of the set fields in obj, sorted by sortArray. Each map in
     * sortArray supplies column-to-direction entries. For example, [{"folder_name":"asc"}] yields
     * ORDER BY "folder_name" ASC. Maps are applied in list order. The order of entries inside a
     * single HashMap is not fixed, so use one entry per map when the sort order matters. Setting
     * no filter field lists every row.
     */
    public ArrayList<library_folder> getEntitysByParameter(Context context, library_folder obj, ArrayList<HashMap> sortArray){
        ArrayList<library_folder> array = new ArrayList<library_folder>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        // The filter clause below is built exactly as in getEntityByParameter: each non-empty
        // field adds an equality test, joined by AND.
        String nsSql = "SELECT tenant_id, library_id, folder_id, parent_folder, folder_name, category, color, builtin, status, created_date, created_by, modified_date, modified_by, timestamp, ou_id, user_id, reference_obj, reference_id, partial_record  FROM library_folder WHERE";
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if (isFirst){
                nsSql += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        }
        if (obj.library_id != null && !obj.library_id.isEmpty()){
            if (isFirst){
                nsSql += " library_id = '" + obj.library_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND library_id = '" + obj.library_id.replace("'","''") + "'";
        }
        if (obj.folder_id != null && !obj.folder_id.isEmpty()){
            if (isFirst){
                nsSql += " folder_id = '" + obj.folder_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_id = '" + obj.folder_id.replace("'","''") + "'";
        }
        if (obj.parent_folder != null && !obj.parent_folder.isEmpty()){
            if (isFirst){
                nsSql += " parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
        }
        if (obj.folder_name != null && !obj.folder_name.isEmpty()){
            if (isFirst){
                nsSql += " folder_name = '" + obj.folder_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_name = '" + obj.folder_name.replace("'","''") + "'";
        }
        if (obj.category != null && !obj.category.isEmpty()){
            if (isFirst){
                nsSql += " category = '" + obj.category.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND category = '" + obj.category.replace("'","''") + "'";
        }
        if (obj.color != null && !obj.color.isEmpty()){
            if (isFirst){
                nsSql += " color = '" + obj.color.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND color = '" + obj.color.replace("'","''") + "'";
        }
        if (obj.builtin != null && !obj.builtin.isEmpty()){
            if (isFirst){
                nsSql += " builtin = '" + obj.builtin.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND builtin = '" + obj.builtin.replace("'","''") + "'";
        }
        if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                nsSql += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND status = '" + obj.status.replace("'","''") + "'";
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()){
            if (isFirst){
                nsSql += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()){
            if (isFirst){
                nsSql += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()){
            if (isFirst){
                nsSql += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()){
            if (isFirst){
                nsSql += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                nsSql += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()){
            if (isFirst){
                nsSql += " ou_id = '" + obj.ou_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND ou_id = '" + obj.ou_id.replace("'","''") + "'";
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
            if (isFirst){
                nsSql += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if (isFirst){
                nsSql += " reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()){
            if (isFirst){
                nsSql += " reference_id = '" + obj.reference_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_id = '" + obj.reference_id.replace("'","''") + "'";
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
            if (isFirst){
                nsSql += " partial_record = '" + obj.partial_record.replace("'","''") + "'";
            }
            else if (!isFirst) nsSql += " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
        }
        // With no filter set, the text still ends in " WHERE". Appending 1=1 turns that into an
        // always-true condition, so the statement stays valid and ORDER BY can follow it. A filter
        // never ends the text this way, because each filter ends with a closing quote.
        if (nsSql.endsWith(" WHERE")) nsSql += " 1=1";

        // A null or empty sortArray adds no ORDER BY, which leaves row order to SQLite.
        if(sortArray != null && sortArray.size() > 0) {
            nsSql += " ORDER BY";
            // isFirst is reset here so that only the first sort term has no leading comma. Terms
            // from all maps go into one comma-separated list.
            isFirst = true;
            for ( int i = 0; i < sortArray.size(); i++) {
                HashMap<String,String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    // The key is trimmed and double-quoted with any inner double quotes doubled,
                    // so it always reaches SQL as a single identifier and never as an expression.
                    String nsKey = quoteIdentifier(entry.getKey().toString());
                    // A null or empty direction becomes DESC, not SQL's own default of ASC.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue == null || nsValue.isEmpty()){
                        nsValue = "DESC";
                    }
                    // Any value other than ASC, ignoring case and surrounding spaces, becomes
                    // DESC. For example, " asc " gives ASC, while "descending" or "up" gives DESC.
                    // Only these two keywords ever reach the SQL.
                    nsValue = sortDirection(nsValue);

                    // Entries from the last map and from earlier maps are appended the same way:
                    // the first term after a space, later terms after a comma. For example,
                    // [{"category":"asc"},{"folder_name":""}] gives ORDER BY "category" ASC,
                    // "folder_name" DESC.
                    if (i == sortArray.size() - 1){
                        if (isFirst) {
                            nsSql += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst) nsSql += ", " + nsKey + " " + nsValue;
                    }else{
                        if (isFirst) {
                            nsSql += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        }
                        else if (!isFirst) nsSql += ", " + nsKey + " " + nsValue;
                    }
                }
            }
        }
        String spSql = nsSql;
        Cursor c = null;
        Boolean isSuccess = false;
        try {
            // A rejected statement, such as one naming a column the table lacks in the filter,
            // lands in the catch below and yields an empty list.
            c = db.rawQuery(spSql, null);
        }catch (Exception e)
        {
            if(isSuccess){
                c.close();
            }
            db.close();
            return array;
        }
        // Each row becomes a fresh library_folder, unlike getEntityByParameter, which overwrites
        // the filter object.
        if (c.moveToFirst()) {
            do {
                library_folder listObj = new library_folder();
                listObj.tenant_id = c.getString(c.getColumnIndex("tenant_id"));
                listObj.library_id = c.getString(c.getColumnIndex("library_id"));
                listObj.folder_id = c.getString(c.getColumnIndex("folder_id"));
                listObj.parent_folder = c.getString(c.getColumnIndex("parent_folder"));
                listObj.folder_name = c.getString(c.getColumnIndex("folder_name"));
                listObj.category = c.getString(c.getColumnIndex("category"));
                listObj.color = c.getString(c.getColumnIndex("color"));
                listObj.builtin = c.getString(c.getColumnIndex("builtin"));
                listObj.status = c.getString(c.getColumnIndex("status"));
                listObj.created_date = c.getString(c.getColumnIndex("created_date"));
                listObj.created_by = c.getString(c.getColumnIndex("created_by"));
                listObj.modified_date = c.getString(c.getColumnIndex("modified_date"));
                listObj.modified_by = c.getString(c.getColumnIndex("modified_by"));
                listObj.timestamp = c.getString(c.getColumnIndex("timestamp"));
                listObj.ou_id = c.getString(c.getColumnIndex("ou_id"));
                listObj.user_id = c.getString(c.getColumnIndex("user_id"));
                listObj.reference_obj = c.getString(c.getColumnIndex("reference_obj"));
                listObj.reference_id = c.getString(c.getColumnIndex("reference_id"));
                listObj.partial_record = c.getString(c.getColumnIndex("partial_record"));
                array.add(listObj);
            } while(c.moveToNext());
        }
        c.close();
        db.close();
        return array;
    }
    /**
     * Trims the name and wraps it in double quotes, doubling any inner double quote. For example,
     * ' my"col ' becomes "my""col". Because of the trim, a key with spaces around it names the
     * trimmed column.
     */
    private static String quoteIdentifier(String name){
        return "\"" + name.trim().replace("\"", "\"\"") + "\"";
    }

    /**
     * Maps a direction string to the ASC or DESC keyword, matching ASC without regard to case
     * after trimming. The caller must replace a null first, because trim is called on the
     * argument.
     */
    private static String sortDirection(String direction){
        return "ASC".equalsIgnoreCase(direction.trim()) ? "ASC" : "DESC";
    }

    /**
     * Returns the upsert statement for obj without running it; saveEntity executes it. The method
     * changes obj: each null field is set to an empty string, and the caller sees that afterwards.
     * This is needed because replace cannot be called on null, and because the table's columns are
     * NOT NULL.
     */
    public String getSaveSql(library_folder obj){
        if (obj.tenant_id == null) obj.tenant_id = "";
        if (obj.library_id == null) obj.library_id = "";
        if (obj.folder_id == null) obj.folder_id = "";
        if (obj.parent_folder == null) obj.parent_folder = "";
        if (obj.folder_name == null) obj.folder_name = "";
        if (obj.category == null) obj.category = "";
        if (obj.color == null) obj.color = "";
        if (obj.builtin == null) obj.builtin = "";
        if (obj.status == null) obj.status = "";
        if (obj.created_date == null) obj.created_date = "";
        if (obj.created_by == null) obj.created_by = "";
        if (obj.modified_date == null) obj.modified_date = "";
        if (obj.modified_by == null) obj.modified_by = "";
        if (obj.timestamp == null) obj.timestamp = "";
        if (obj.ou_id == null) obj.ou_id = "";
        if (obj.user_id == null) obj.user_id = "";
        if (obj.reference_obj == null) obj.reference_obj = "";
        if (obj.reference_id == null) obj.reference_id = "";
        if (obj.partial_record == null) obj.partial_record = "";
        // Square brackets quote the column names as identifiers in SQLite. INSERT OR REPLACE
        // removes any existing row with the same folder_id and inserts this one, so every column
        // is overwritten with obj's values, including created_date and created_by.
        String nsSql = "INSERT OR REPLACE INTO library_folder( [tenant_id], [library_id], [folder_id], [parent_folder], [folder_name], [category], [color], [builtin], [status], [created_date], [created_by], [modified_date], [modified_by], [timestamp], [ou_id], [user_id], [reference_obj], [reference_id], [partial_record] ) VALUES (";
        // Values must follow the column list position by position. A field added to one list must
        // be added at the same place in the other, or data lands in the wrong columns. For
        // example, folder_name "it's" is written as 'it''s'.
        nsSql += "'" + (obj.tenant_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.library_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.folder_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.parent_folder).replace("'","''") + "'";
        nsSql += ",'" + (obj.folder_name).replace("'","''") + "'";
        nsSql += ",'" + (obj.category).replace("'","''") + "'";
        nsSql += ",'" + (obj.color).replace("'","''") + "'";
        nsSql += ",'" + (obj.builtin).replace("'","''") + "'";
        nsSql += ",'" + (obj.status).replace("'","''") + "'";
        nsSql += ",'" + (obj.created_date).replace("'","''") + "'";
        nsSql += ",'" + (obj.created_by).replace("'","''") + "'";
        nsSql += ",'" + (obj.modified_date).replace("'","''") + "'";
        nsSql += ",'" + (obj.modified_by).replace("'","''") + "'";
        nsSql += ",'" + (obj.timestamp).replace("'","''") + "'";
        nsSql += ",'" + (obj.ou_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.user_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.reference_obj).replace("'","''") + "'";
        nsSql += ",'" + (obj.reference_id).replace("'","''") + "'";
        nsSql += ",'" + (obj.partial_record).replace("'","''") + "'";
        nsSql += ")";
        return nsSql;
    }

    /**
     * Executes getSaveSql's statement and returns true when execSQL does not throw. Because the
     * statement is INSERT OR REPLACE, true means a row was either inserted or replaced. Either
     * way, obj's null fields have been turned into empty strings.
     */
    public Boolean saveEntity(Context context, library_folder obj){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String spSql = getSaveSql(obj);
        Boolean isSuccess = false;
        try {
            // A failure here, for example when the table does not exist, is caught and reported
            // only as false.
            db.execSQL(spSql);
            db.close();
            isSuccess = true;
        }catch (Exception e)
        {
            db.close();
            isSuccess = false;
        }
        return isSuccess;
    }

    /**
     * Removes every row but keeps the table, so initDataTable does not need to run again. Returns
     * false only if execSQL throws, for example when the table does not exist.
     */
    public Boolean deleteAllEntitys(Context context){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String nsSql = "DELETE FROM library_folder";
        String spSql = nsSql;
        Boolean isSuccess = false;
        try {
            db.execSQL(spSql);
            db.close();
            isSuccess = true;
        }catch (Exception e)
        {
            db.close();
            isSuccess = false;
        }
        return isSuccess;
    }
    /**
     * Deletes the rows matching the AND of obj's non-null, non-empty fields, building the clause
     * as the lookups do. At least one field must be set. With none set, the statement ends in a
     * bare WHERE, execSQL throws, nothing is deleted and false is returned. There is no 1=1
     * fallback here, so an empty filter cannot clear the table; deleteAllEntitys does that.
     */
    public Boolean deleteEntitys(Context context, library_folder obj){
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String nsSql = "DELETE FROM library_folder WHERE";
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()){
            if (isFirst){
                nsSql += " tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND tenant_id = '" + obj.tenant_id.replace("'","''") + "'";
        }
        if (obj.library_id != null && !obj.library_id.isEmpty()){
            if (isFirst){
                nsSql += " library_id = '" + obj.library_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND library_id = '" + obj.library_id.replace("'","''") + "'";
        }
        // Setting folder_id narrows the delete to at most one row, because folder_id is the
        // primary key.
        if (obj.folder_id != null && !obj.folder_id.isEmpty()){
            if (isFirst){
                nsSql += " folder_id = '" + obj.folder_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_id = '" + obj.folder_id.replace("'","''") + "'";
        }
        if (obj.parent_folder != null && !obj.parent_folder.isEmpty()){
            if (isFirst){
                nsSql += " parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND parent_folder = '" + obj.parent_folder.replace("'","''") + "'";
        }
        if (obj.folder_name != null && !obj.folder_name.isEmpty()){
            if (isFirst){
                nsSql += " folder_name = '" + obj.folder_name.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND folder_name = '" + obj.folder_name.replace("'","''") + "'";
        }
        if (obj.category != null && !obj.category.isEmpty()){
            if (isFirst){
                nsSql += " category = '" + obj.category.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND category = '" + obj.category.replace("'","''") + "'";
        }
        if (obj.color != null && !obj.color.isEmpty()){
            if (isFirst){
                nsSql += " color = '" + obj.color.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND color = '" + obj.color.replace("'","''") + "'";
        }
        if (obj.builtin != null && !obj.builtin.isEmpty()){
            if (isFirst){
                nsSql += " builtin = '" + obj.builtin.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND builtin = '" + obj.builtin.replace("'","''") + "'";
        }
        if (obj.status != null && !obj.status.isEmpty()){
            if (isFirst){
                nsSql += " status = '" + obj.status.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND status = '" + obj.status.replace("'","''") + "'";
        }
        if (obj.created_date != null && !obj.created_date.isEmpty()){
            if (isFirst){
                nsSql += " created_date = '" + obj.created_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_date = '" + obj.created_date.replace("'","''") + "'";
        }
        if (obj.created_by != null && !obj.created_by.isEmpty()){
            if (isFirst){
                nsSql += " created_by = '" + obj.created_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND created_by = '" + obj.created_by.replace("'","''") + "'";
        }
        if (obj.modified_date != null && !obj.modified_date.isEmpty()){
            if (isFirst){
                nsSql += " modified_date = '" + obj.modified_date.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_date = '" + obj.modified_date.replace("'","''") + "'";
        }
        if (obj.modified_by != null && !obj.modified_by.isEmpty()){
            if (isFirst){
                nsSql += " modified_by = '" + obj.modified_by.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND modified_by = '" + obj.modified_by.replace("'","''") + "'";
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()){
            if (isFirst){
                nsSql += " timestamp = '" + obj.timestamp.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND timestamp = '" + obj.timestamp.replace("'","''") + "'";
        }
        if (obj.ou_id != null && !obj.ou_id.isEmpty()){
            if (isFirst){
                nsSql += " ou_id = '" + obj.ou_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND ou_id = '" + obj.ou_id.replace("'","''") + "'";
        }
        if (obj.user_id != null && !obj.user_id.isEmpty()){
            if (isFirst){
                nsSql += " user_id = '" + obj.user_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND user_id = '" + obj.user_id.replace("'","''") + "'";
        }
        if (obj.reference_obj != null && !obj.reference_obj.isEmpty()){
            if (isFirst){
                nsSql += " reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_obj = '" + obj.reference_obj.replace("'","''") + "'";
        }
        if (obj.reference_id != null && !obj.reference_id.isEmpty()){
            if (isFirst){
                nsSql += " reference_id = '" + obj.reference_id.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND reference_id = '" + obj.reference_id.replace("'","''") + "'";
        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()){
            if (isFirst){
                nsSql += " partial_record = '" + obj.partial_record.replace("'","''") + "'";
                isFirst = false;
            }
            else if (!isFirst) nsSql += " AND partial_record = '" + obj.partial_record.replace("'","''") + "'";
        }

        String spSql = nsSql;
        Boolean isSuccess = false;
        try {
            // true means the statement ran, not that any row was removed. A filter that matches
            // nothing still returns true.
            db.execSQL(spSql);
            db.close();
            isSuccess = true;
        }catch (Exception e)
        {
            db.close();
            isSuccess = false;
        }
        return isSuccess;
    }

}
