/*
 * Keeps a single SQLite table of dictionary rows (tenant, category, key, eight text values,
 * product data, sort, status, timestamp, partial record) and maps its rows to and from dictionary
 * objects. Call initDataTable first so the table exists; the read, save and delete methods all
 * assume it. Each method gets its own DBHelper, opens the database, runs one statement and closes
 * the database before it returns, so no connection or cursor is held between calls. Reads and
 * deletes build a WHERE clause from every non-empty field of a sample object, joined with AND.
 * Every failure is caught and turned into false, an empty list or a blanked object rather than an
 * exception.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so instances carry no state and any number of them can be used side by side;
 * every method takes the Context it needs to reach the database.
 */
public class dictionaryManager {
    /**
     * Creates the dictionary table if it is not there yet and returns true when the statement
     * runs, false when execSQL throws; calling it again on an existing table runs without error
     * because of IF NOT EXISTS.
     */
    public Boolean initDataTable(Context context)
    {
        Boolean result = false;
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        // Every column is NOT NULL, so each insert must supply all eighteen values; getSaveSql
        // turns null strings into empty strings for that reason. dictionary_id alone is the
        // primary key, so two rows with the same id cannot coexist even across tenants or
        // categories. key is bracketed because it is a keyword in SQLite.
        String ns = "CREATE TABLE IF NOT EXISTS dictionary (" +
                "tenant_id text NOT NULL," +
                "dictionary_id text NOT NULL," +
                "category text NOT NULL," +
                "[key] text NOT NULL," +
                "value1 text NOT NULL," +
                "value2 text NOT NULL," +
                "value3 text NOT NULL," +
                "value4 text NOT NULL," +
                "value5 text NOT NULL," +
                "value6 text NOT NULL," +
                "value7 text NOT NULL," +
                "value8 text NOT NULL," +
                "product_id text NOT NULL," +
                "product_version text NOT NULL," +
                "sort integer NOT NULL," +
                "status text NOT NULL," +
                "timestamp text NOT NULL," +
                "partial_record text NOT NULL, " +
                "PRIMARY KEY( dictionary_id ))";
        // The database is closed on both the success and the failure path, so the handle opened
        // above is released whichever way the statement ends.
        try {
            sdb.execSQL(ns);
            sdb.close();
            result = true;
        }
        catch (Exception e)
        {
            sdb.close();
            result = false;
        }
        return result;
    }

    /**
     * Returns every row of the table as a new list of dictionary objects, in whatever order SQLite
     * yields them since no ORDER BY is given; an empty table gives an empty list, and a failed
     * query also gives an empty list.
     */
    public ArrayList<dictionary> getEntitys(Context context)
    {
        ArrayList<dictionary> result = new ArrayList<dictionary>();
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        String ns = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record " +
                " FROM dictionary";
        // Only the query itself sits in the try block; reading the columns below happens after it,
        // outside the catch.
        Cursor cursor = null;
        try {
            cursor = sdb.rawQuery(ns, null);
        }
        catch (Exception e)
        {
            // On a failed query the database is closed here and the still empty list is returned,
            // so callers cannot tell an error from an empty table.
            sdb.close();
            return result;
        }
        // moveToFirst returns false when no rows matched, which skips the loop; otherwise the
        // do-while visits the first row and then each following row once.
        if (cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                // The SELECT lists the column as [key], but SQLite reports it by its plain name,
                // so the lookup uses "key" without brackets.
                listObj.key = cursor.getString(cursor.getColumnIndex("key"));
                listObj.value1 = cursor.getString(cursor.getColumnIndex("value1"));
                listObj.value2 = cursor.getString(cursor.getColumnIndex("value2"));
                listObj.value3 = cursor.getString(cursor.getColumnIndex("value3"));
                listObj.value4 = cursor.getString(cursor.getColumnIndex("value4"));
                listObj.value5 = cursor.getString(cursor.getColumnIndex("value5"));
                listObj.value6 = cursor.getString(cursor.getColumnIndex("value6"));
                listObj.value7 = cursor.getString(cursor.getColumnIndex("value7"));
                listObj.value8 = cursor.getString(cursor.getColumnIndex("value8"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.product_version = cursor.getString(cursor.getColumnIndex("product_version"));
                // sort is declared integer in the table but read as a float, so a stored 3 arrives
                // as 3.0f.
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                result.add(listObj);
            } while (cursor.moveToNext());
        }
        // The cursor is closed before the database so that both are released before the list goes
        // back to the caller.
        cursor.close();
        sdb.close();
        return result;
    }

    /**
     * Fills the passed object from the first match and returns that same object, not a copy. Each
     * non-empty field of obj becomes an equality filter; when several rows match, the loop
     * overwrites obj once per row and it ends holding the last row the cursor returned. When
     * nothing matches or the query fails, every field is reset to an empty string and sort to 0,
     * so an empty dictionary_id is the way to detect that no row was found.
     */
    public dictionary getEntityByParameter(Context context, dictionary obj)
    {
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        // The statement ends with WHERE and relies on at least one filter being appended below; if
        // every field is null or empty and sort is 0, the SQL stays incomplete, rawQuery throws
        // and the catch blanks obj.
        String ns = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record " +
                " FROM dictionary WHERE";

        // isFirst decides whether the next filter is written plain or prefixed with AND; the first
        // filter that applies clears it. For example, tenant_id "t1" and category "c" give WHERE
        // tenant_id = 't1' AND category = 'c'.
        Boolean isFirst = true;
        // Set only inside the row loop, so it stays false when the cursor is empty and triggers
        // the blanking step further down.
        Boolean isResult = false;
        // A null and an empty string are both treated as no filter on this column, so there is no
        // way to search for rows whose column is an empty string.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                // Single quotes inside the value are doubled before it is wrapped in quotes, so a
                // value such as it's becomes 'it''s' and stays one string literal.
                ns += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.dictionary_id != null && !obj.dictionary_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
            }
        }
        if (obj.category != null && !obj.category.isEmpty())
        {
            if (isFirst)
            {
                ns += " category = '" + obj.category.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND category = '" + obj.category.replace("'", "''") + "'";
            }
        }
        if (obj.key != null && !obj.key.isEmpty())
        {
            if (isFirst)
            {
                // The bracketed name here matches the column created as [key].
                ns += " [key] = '" + obj.key.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND [key] = '" + obj.key.replace("'", "''") + "'";
            }
        }
        if (obj.value1 != null && !obj.value1.isEmpty())
        {
            if (isFirst)
            {
                ns += " value1 = '" + obj.value1.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value1 = '" + obj.value1.replace("'", "''") + "'";
            }
        }
        if (obj.value2 != null && !obj.value2.isEmpty())
        {
            if (isFirst)
            {
                ns += " value2 = '" + obj.value2.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value2 = '" + obj.value2.replace("'", "''") + "'";
            }
        }
        if (obj.value3 != null && !obj.value3.isEmpty())
        {
            if (isFirst)
            {
                ns += " value3 = '" + obj.value3.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value3 = '" + obj.value3.replace("'", "''") + "'";
            }
        }
        if (obj.value4 != null && !obj.value4.isEmpty())
        {
            if (isFirst)
            {
                ns += " value4 = '" + obj.value4.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value4 = '" + obj.value4.replace("'", "''") + "'";
            }
        }
        if (obj.value5 != null && !obj.value5.isEmpty())
        {
            if (isFirst)
            {
                ns += " value5 = '" + obj.value5.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value5 = '" + obj.value5.replace("'", "''") + "'";
            }
        }
        if (obj.value6 != null && !obj.value6.isEmpty())
        {
            if (isFirst)
            {
                ns += " value6 = '" + obj.value6.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value6 = '" + obj.value6.replace("'", "''") + "'";
            }
        }
        if (obj.value7 != null && !obj.value7.isEmpty())
        {
            if (isFirst)
            {
                ns += " value7 = '" + obj.value7.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value7 = '" + obj.value7.replace("'", "''") + "'";
            }
        }
        if (obj.value8 != null && !obj.value8.isEmpty())
        {
            if (isFirst)
            {
                ns += " value8 = '" + obj.value8.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value8 = '" + obj.value8.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_version != null && !obj.product_version.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_version = '" + obj.product_version.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_version = '" + obj.product_version.replace("'", "''") + "'";
            }
        }
        // A sort of 0 counts as no filter, so rows whose sort is 0 can only be found through other
        // fields. A non-zero sort is written as the float's text in quotes, so 5f appends sort =
        // '5.0'.
        if (obj.sort != 0)
        {
            if (isFirst)
            {
                ns += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND sort = '" + obj.sort + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                ns += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                ns += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        // As the last filter it is either the only one or joined with AND to those before it;
        // nothing is appended after it, so the WHERE clause is complete at this point.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                ns += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst)
            {
                ns += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // The filters are baked into the SQL text, so rawQuery gets no bind arguments.
        Cursor cursor = null;
        try {
            cursor = sdb.rawQuery(ns, null);
        }
        catch (Exception e)
        {
            // When the query throws, the database is closed and every field of the caller's object
            // is wiped, the same state as a search that found nothing.
            sdb.close();
            obj.tenant_id = "";
            obj.dictionary_id = "";
            obj.category = "";
            obj.key = "";
            obj.value1 = "";
            obj.value2 = "";
            obj.value3 = "";
            obj.value4 = "";
            obj.value5 = "";
            obj.value6 = "";
            obj.value7 = "";
            obj.value8 = "";
            obj.product_id = "";
            obj.product_version = "";
            obj.sort = 0f;
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        // The do-while copies each matching row onto obj in turn; the loop has no break, so only
        // the values of the final row remain.
        if (cursor.moveToFirst()) {
            do {
                // Marks that at least one row was read so the blanking step after the loop is
                // skipped.
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                obj.category = cursor.getString(cursor.getColumnIndex("category"));
                // Overwrites the search field the caller supplied; after a match every field holds
                // the stored value instead of the filter value.
                obj.key = cursor.getString(cursor.getColumnIndex("key"));
                obj.value1 = cursor.getString(cursor.getColumnIndex("value1"));
                obj.value2 = cursor.getString(cursor.getColumnIndex("value2"));
                obj.value3 = cursor.getString(cursor.getColumnIndex("value3"));
                obj.value4 = cursor.getString(cursor.getColumnIndex("value4"));
                obj.value5 = cursor.getString(cursor.getColumnIndex("value5"));
                obj.value6 = cursor.getString(cursor.getColumnIndex("value6"));
                obj.value7 = cursor.getString(cursor.getColumnIndex("value7"));
                obj.value8 = cursor.getString(cursor.getColumnIndex("value8"));
                obj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                obj.product_version = cursor.getString(cursor.getColumnIndex("product_version"));
                obj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            } while (cursor.moveToNext());
        }
        // Cursor and database are closed before the not-found check, which only touches obj.
        cursor.close();
        sdb.close();
        // No row matched: the filter values the caller put into obj are replaced by empty strings
        // and 0, so the returned object never echoes the search input.
        if (!isResult) {
            obj.tenant_id = "";
            obj.dictionary_id = "";
            obj.category = "";
            obj.key = "";
            obj.value1 = "";
            obj.value2 = "";
            obj.value3 = "";
            obj.value4 = "";
            obj.value5 = "";
            obj.value6 = "";
            obj.value7 = "";
            obj.value8 = "";
            obj.product_id = "";
            obj.product_version = "";
            obj.sort = 0f;
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        // The same object reference passed in is returned in all three outcomes: match, no match
        // and failed query.
        return obj;
    }

    /**
     * Returns all rows matching the non-empty fields of obj, optionally ordered by sortArray; obj
     * is only read, never changed. Each list entry is a new dictionary object, and a failed query
     * gives an empty list.
     */
    public ArrayList<dictionary> getEntitysByParameter(Context context, dictionary obj, ArrayList<HashMap> sortArray)
    {
        ArrayList<dictionary> result = new ArrayList<dictionary>();
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        // Filters are built exactly as in getEntityByParameter; here a missing filter is handled
        // by the 1=1 step below instead of failing.
        String ns = "SELECT tenant_id, dictionary_id, category, [key], value1, value2, value3, value4, value5, value6, value7, value8, product_id, product_version, sort, status, timestamp, partial_record " +
                " FROM dictionary WHERE";

        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.dictionary_id != null && !obj.dictionary_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
            }
        }
        if (obj.category != null && !obj.category.isEmpty())
        {
            if (isFirst)
            {
                ns += " category = '" + obj.category.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND category = '" + obj.category.replace("'", "''") + "'";
            }
        }
        if (obj.key != null && !obj.key.isEmpty())
        {
            if (isFirst)
            {
                ns += " [key] = '" + obj.key.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND [key] = '" + obj.key.replace("'", "''") + "'";
            }
        }
        if (obj.value1 != null && !obj.value1.isEmpty())
        {
            if (isFirst)
            {
                ns += " value1 = '" + obj.value1.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value1 = '" + obj.value1.replace("'", "''") + "'";
            }
        }
        if (obj.value2 != null && !obj.value2.isEmpty())
        {
            if (isFirst)
            {
                ns += " value2 = '" + obj.value2.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value2 = '" + obj.value2.replace("'", "''") + "'";
            }
        }
        if (obj.value3 != null && !obj.value3.isEmpty())
        {
            if (isFirst)
            {
                ns += " value3 = '" + obj.value3.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value3 = '" + obj.value3.replace("'", "''") + "'";
            }
        }
        if (obj.value4 != null && !obj.value4.isEmpty())
        {
            if (isFirst)
            {
                ns += " value4 = '" + obj.value4.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value4 = '" + obj.value4.replace("'", "''") + "'";
            }
        }
        if (obj.value5 != null && !obj.value5.isEmpty())
        {
            if (isFirst)
            {
                ns += " value5 = '" + obj.value5.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value5 = '" + obj.value5.replace("'", "''") + "'";
            }
        }
        if (obj.value6 != null && !obj.value6.isEmpty())
        {
            if (isFirst)
            {
                ns += " value6 = '" + obj.value6.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value6 = '" + obj.value6.replace("'", "''") + "'";
            }
        }
        if (obj.value7 != null && !obj.value7.isEmpty())
        {
            if (isFirst)
            {
                ns += " value7 = '" + obj.value7.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value7 = '" + obj.value7.replace("'", "''") + "'";
            }
        }
        if (obj.value8 != null && !obj.value8.isEmpty())
        {
            if (isFirst)
            {
                ns += " value8 = '" + obj.value8.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value8 = '" + obj.value8.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_version != null && !obj.product_version.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_version = '" + obj.product_version.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_version = '" + obj.product_version.replace("'", "''") + "'";
            }
        }
        // Same rule as the other filters: a zero sort means no filter, a non-zero one is compared
        // against its float text, e.g. '2.0'.
        if (obj.sort != 0)
        {
            if (isFirst)
            {
                ns += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND sort = '" + obj.sort + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                ns += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                ns += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        // Last of the equality filters; it may be the only one, so it can be written without AND.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                ns += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst)
            {
                ns += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }
        // When no field supplied a filter the statement still ends in WHERE; appending 1=1 makes
        // it valid and matches every row, so an empty sample object returns the whole table.
        if (ns.endsWith(" WHERE")) ns += " 1=1";
        // A null or empty sortArray leaves the order to SQLite. Otherwise ORDER BY is appended and
        // isFirst is reused to put commas between the terms.
        if (sortArray != null && sortArray.size() > 0) {
            ns += " ORDER BY";
            isFirst = true;
            // Each list element is a map from column name to direction, and every entry of every
            // map becomes one ORDER BY term, in list order and, within one map, in HashMap
            // iteration order, which follows no insertion order.
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> sortItem = sortArray.get(i);
                // Column names and directions are pasted into the SQL as given, without quoting or
                // doubling, so they must already be valid column names and ASC or DESC.
                Iterator<Map.Entry<String, String>> iter = sortItem.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null value is kept as null instead of calling toString on it, so the
                    // default direction below can be applied.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue == null || nsValue.isEmpty())
                    {
                        // A missing or empty direction means descending. For example, [{category:
                        // "ASC"}, {sort: ""}] appends ORDER BY category ASC, sort DESC.
                        nsValue = "DESC";
                    }
                    // Both branches append the same text, so the last list element is formatted
                    // like all the others: a space before the first term, a comma before each
                    // later one.
                    if (i == sortArray.size() - 1) {
                        if (isFirst) {
                            ns += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            ns += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (isFirst) {
                            ns += " " + nsKey + " " + nsValue;
                            isFirst = false;
                        } else if (!isFirst) {
                            ns += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }
        // The final SQL carries its filters and ordering inline, so no bind arguments are passed.
        Cursor cursor = null;
        try {
            cursor = sdb.rawQuery(ns, null);
        }
        catch (Exception e)
        {
            // A failed query, such as one naming an unknown sort column, closes the database and
            // returns the empty list, which looks the same as finding no rows.
            sdb.close();
            return result;
        }
        // Each matching row becomes its own new dictionary object, unlike getEntityByParameter,
        // which reuses the caller's object.
        if (cursor.moveToFirst()) {
            do {
                dictionary listObj = new dictionary();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.dictionary_id = cursor.getString(cursor.getColumnIndex("dictionary_id"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.key = cursor.getString(cursor.getColumnIndex("key"));
                listObj.value1 = cursor.getString(cursor.getColumnIndex("value1"));
                listObj.value2 = cursor.getString(cursor.getColumnIndex("value2"));
                listObj.value3 = cursor.getString(cursor.getColumnIndex("value3"));
                listObj.value4 = cursor.getString(cursor.getColumnIndex("value4"));
                listObj.value5 = cursor.getString(cursor.getColumnIndex("value5"));
                listObj.value6 = cursor.getString(cursor.getColumnIndex("value6"));
                listObj.value7 = cursor.getString(cursor.getColumnIndex("value7"));
                listObj.value8 = cursor.getString(cursor.getColumnIndex("value8"));
                listObj.product_id = cursor.getString(cursor.getColumnIndex("product_id"));
                listObj.product_version = cursor.getString(cursor.getColumnIndex("product_version"));
                listObj.sort = cursor.getFloat(cursor.getColumnIndex("sort"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
                result.add(listObj);
            } while (cursor.moveToNext());
        }
        // Cursor then database are closed, so the returned list holds plain objects with no link
        // to the database.
        cursor.close();
        sdb.close();
        return result;
    }

    /**
     * Builds, but does not run, one INSERT OR REPLACE statement for obj. It changes the passed
     * object on the way: every null string field is set to an empty string, so after the call the
     * caller's object has no null text fields. Because dictionary_id is the primary key, running
     * the statement replaces any row with the same dictionary_id, including one from another
     * tenant, and an empty dictionary_id is itself a valid key.
     */
    public String getSaveSql(dictionary obj)
    {
        // The null checks must come before the concatenation below, which calls replace on each
        // field and needs a non-null string; the table's NOT NULL columns would also reject a
        // missing value.
        if (obj.tenant_id == null)
        {
            obj.tenant_id = "";
        }
        if (obj.dictionary_id == null)
        {
            obj.dictionary_id = "";
        }
        if (obj.category == null)
        {
            obj.category = "";
        }
        if (obj.key == null)
        {
            obj.key = "";
        }
        if (obj.value1 == null)
        {
            obj.value1 = "";
        }
        if (obj.value2 == null)
        {
            obj.value2 = "";
        }
        if (obj.value3 == null)
        {
            obj.value3 = "";
        }
        if (obj.value4 == null)
        {
            obj.value4 = "";
        }
        if (obj.value5 == null)
        {
            obj.value5 = "";
        }
        if (obj.value6 == null)
        {
            obj.value6 = "";
        }
        if (obj.value7 == null)
        {
            obj.value7 = "";
        }
        if (obj.value8 == null)
        {
            obj.value8 = "";
        }
        if (obj.product_id == null)
        {
            obj.product_id = "";
        }
        if (obj.product_version == null)
        {
            obj.product_version = "";
        }
        if (obj.sort == 0)
        {
            obj.sort = 0f;
        }
        if (obj.status == null)
        {
            obj.status = "";
        }
        if (obj.timestamp == null)
        {
            obj.timestamp = "";
        }
        if (obj.partial_record == null)
        {
            obj.partial_record = "";
        }
        // Columns and values are listed in the same order as the table definition. Each text value
        // has its single quotes doubled, so a category of a'b is stored as 'a''b'. sort is written
        // as its float text in quotes, e.g. '4.0'; SQLite converts that text to 4 for the integer
        // column because it holds a whole number.
        String ns = "INSERT OR REPLACE INTO dictionary( [tenant_id], [dictionary_id], [category], [key], [value1], [value2], [value3], [value4], [value5], [value6], [value7], [value8], [product_id], [product_version], [sort], [status], [timestamp], [partial_record] ) VALUES ('"
                + obj.tenant_id.replace("\'", "\'\'") + "','" + obj.dictionary_id.replace("\'", "\'\'") + "','" + obj.category.replace("\'", "\'\'") + "','" + obj.key.replace("\'", "\'\'") + "','" + obj.value1.replace("\'", "\'\'") + "','" + obj.value2.replace("\'", "\'\'") + "','" + obj.value3.replace("\'", "\'\'") + "','" + obj.value4.replace("\'", "\'\'") + "','" + obj.value5.replace("\'", "\'\'") + "','" + obj.value6.replace("\'", "\'\'") + "','" + obj.value7.replace("\'", "\'\'") + "','" + obj.value8.replace("\'", "\'\'") + "','" + obj.product_id.replace("\'", "\'\'") + "','" + obj.product_version.replace("\'", "\'\'") + "','" + obj.sort + "','" + obj.status.replace("\'", "\'\'") + "','" + obj.timestamp.replace("\'", "\'\'") + "','" + obj.partial_record.replace("\'", "\'\'") + "')";
        // Returned as text, so callers other than saveEntity can collect several statements and
        // run them as they choose.
        return ns;
    }

    /**
     * Inserts obj or replaces the row with the same dictionary_id, and returns true when the
     * statement runs and false when it throws. obj's null fields become empty strings as a side
     * effect of getSaveSql.
     */
    public Boolean saveEntity(Context context, dictionary obj)
    {
        Boolean result = false;
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        // The SQL is built before the try block; only running it is guarded, so building it never
        // reaches the catch.
        String ns = getSaveSql(obj);
        try {
            // Closing happens on both paths, so each save opens and closes the database once;
            // saving many objects this way repeats that cost per object.
            sdb.execSQL(ns);
            sdb.close();
            result = true;
        }
        catch (Exception e)
        {
            sdb.close();
            result = false;
        }
        return result;
    }

    /**
     * Removes every row but keeps the table, so initDataTable need not be called again before
     * saving. Returns true when the statement runs, including on an already empty table, and false
     * when it throws.
     */
    public Boolean deleteAllEntitys(Context context)
    {
        Boolean result = false;
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        String ns = "DELETE FROM dictionary";
        try {
            sdb.execSQL(ns);
            sdb.close();
            result = true;
        }
        catch (Exception e)
        {
            sdb.close();
            result = false;
        }
        return result;
    }

    /**
     * Deletes every row that matches all non-empty fields of obj, using the same filter rules as
     * the read methods, and returns whether the statement ran, not how many rows went. A match of
     * zero rows still returns true.
     */
    public Boolean deleteEntitys(Context context, dictionary obj)
    {
        Boolean result = false;
        DBHelper oh = new DBHelper(context);
        SQLiteDatabase sdb = oh.getReadableDatabase();
        // As in getEntityByParameter there is no 1=1 fallback: when obj sets no filter the
        // statement stays cut off after WHERE, execSQL throws and the method returns false with no
        // rows deleted, so an empty sample object never clears the table.
        String ns = "DELETE FROM dictionary WHERE";

        // First filter written plain, later ones with AND; e.g. category "c" and status "s" give
        // DELETE FROM dictionary WHERE category = 'c' AND status = 's'.
        Boolean isFirst = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
            }
        }
        if (obj.dictionary_id != null && !obj.dictionary_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND dictionary_id = '" + obj.dictionary_id.replace("'", "''") + "'";
            }
        }
        if (obj.category != null && !obj.category.isEmpty())
        {
            if (isFirst)
            {
                ns += " category = '" + obj.category.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND category = '" + obj.category.replace("'", "''") + "'";
            }
        }
        if (obj.key != null && !obj.key.isEmpty())
        {
            if (isFirst)
            {
                ns += " [key] = '" + obj.key.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND [key] = '" + obj.key.replace("'", "''") + "'";
            }
        }
        if (obj.value1 != null && !obj.value1.isEmpty())
        {
            if (isFirst)
            {
                ns += " value1 = '" + obj.value1.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value1 = '" + obj.value1.replace("'", "''") + "'";
            }
        }
        if (obj.value2 != null && !obj.value2.isEmpty())
        {
            if (isFirst)
            {
                ns += " value2 = '" + obj.value2.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value2 = '" + obj.value2.replace("'", "''") + "'";
            }
        }
        if (obj.value3 != null && !obj.value3.isEmpty())
        {
            if (isFirst)
            {
                ns += " value3 = '" + obj.value3.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value3 = '" + obj.value3.replace("'", "''") + "'";
            }
        }
        if (obj.value4 != null && !obj.value4.isEmpty())
        {
            if (isFirst)
            {
                ns += " value4 = '" + obj.value4.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value4 = '" + obj.value4.replace("'", "''") + "'";
            }
        }
        if (obj.value5 != null && !obj.value5.isEmpty())
        {
            if (isFirst)
            {
                ns += " value5 = '" + obj.value5.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value5 = '" + obj.value5.replace("'", "''") + "'";
            }
        }
        if (obj.value6 != null && !obj.value6.isEmpty())
        {
            if (isFirst)
            {
                ns += " value6 = '" + obj.value6.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value6 = '" + obj.value6.replace("'", "''") + "'";
            }
        }
        if (obj.value7 != null && !obj.value7.isEmpty())
        {
            if (isFirst)
            {
                ns += " value7 = '" + obj.value7.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value7 = '" + obj.value7.replace("'", "''") + "'";
            }
        }
        if (obj.value8 != null && !obj.value8.isEmpty())
        {
            if (isFirst)
            {
                ns += " value8 = '" + obj.value8.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND value8 = '" + obj.value8.replace("'", "''") + "'";
            }
        }
        if (obj.product_id != null && !obj.product_id.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_id = '" + obj.product_id.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_id = '" + obj.product_id.replace("'", "''") + "'";
            }
        }
        if (obj.product_version != null && !obj.product_version.isEmpty())
        {
            if (isFirst)
            {
                ns += " product_version = '" + obj.product_version.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND product_version = '" + obj.product_version.replace("'", "''") + "'";
            }
        }
        if (obj.sort != 0)
        {
            if (isFirst)
            {
                ns += " sort = '" + obj.sort + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND sort = '" + obj.sort + "'";
            }
        }
        if (obj.status != null && !obj.status.isEmpty())
        {
            if (isFirst)
            {
                ns += " status = '" + obj.status.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty())
        {
            if (isFirst)
            {
                ns += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            }
            else if (!isFirst)
            {
                ns += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        // Last filter; it ends the WHERE clause whether it is the only condition or joined to
        // earlier ones with AND.
        if (obj.partial_record != null && !obj.partial_record.isEmpty())
        {
            if (isFirst)
            {
                ns += " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
            else if (!isFirst)
            {
                ns += " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
            }
        }

        // execSQL gives no affected-row count, so success only means the SQL was valid and ran.
        try {
            sdb.execSQL(ns);
            sdb.close();
            result = true;
        }
        catch (Exception e)
        {
            // Any error from execSQL, such as the incomplete WHERE clause above, ends here: the
            // database is closed and false is returned.
            sdb.close();
            result = false;
        }
        return result;
    }
}
