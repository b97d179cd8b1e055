/*
 * Stores and reads library_file_catalog rows in a local SQLite table through DBHelper, opening and
 * closing the database once per call. initDataTable creates the table, keyed on key_id, and must
 * have run before the others, or their statements fail. saveEntity runs the statement from
 * getSaveSql to insert or replace a row. The query and delete methods turn the filled fields of a
 * library_file_catalog into an AND-joined WHERE clause. Values are embedded as quoted SQL literals
 * with single quotes doubled, and the database methods catch statement failures, reporting them as
 * false, an empty list or a blanked object.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.library_file_catalog;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields; each call builds its own DBHelper, so calls share nothing but what DBHelper
 * opens and any instance behaves like any other.
 */
public class library_file_catalogManager {

    /**
     * Creates the table only if it is absent, so repeated calls are harmless and keep existing
     * rows. Every column is NOT NULL text and key_id is the primary key, which is what lets
     * getSaveSql's INSERT OR REPLACE overwrite a row with the same key_id. Returns true when the
     * statement ran and false when execSQL threw.
     */
    public Boolean initDataTable(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS library_file_catalog (tenant_id text NOT NULL,key_id text NOT NULL,library_id text NOT NULL,catalog_id text NOT NULL,file_id text NOT NULL,status text NOT NULL,timestamp text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( key_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            // Closing here as well releases the connection when the CREATE fails.
            db.close();
        }
        return false;
    }

    /**
     * Reads every row into a new object per row, in the order SQLite returns them. An empty table
     * and a failing query, for example before initDataTable has run, both give an empty list.
     */
    public ArrayList<library_file_catalog> getEntitys(Context context) {
        ArrayList<library_file_catalog> array = new ArrayList<library_file_catalog>();
        Cursor result = null;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, library_id, catalog_id, file_id, status, timestamp, partial_record  FROM library_file_catalog";
        try {
            result = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            db.close();
            return array;
        }
        // moveToFirst is false for zero rows, so the do-while body runs only when at least one row
        // exists.
        if (result.moveToFirst()) {
            do {
                library_file_catalog listObj = new library_file_catalog();
                // Columns are looked up by name, so the mapping does not depend on the order of
                // the SELECT list.
                listObj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                listObj.key_id = result.getString(result.getColumnIndex("key_id"));
                listObj.library_id = result.getString(result.getColumnIndex("library_id"));
                listObj.catalog_id = result.getString(result.getColumnIndex("catalog_id"));
                listObj.file_id = result.getString(result.getColumnIndex("file_id"));
                listObj.status = result.getString(result.getColumnIndex("status"));
                listObj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                listObj.partial_record = result.getString(result.getColumnIndex("partial_record"));
                array.add(listObj);

            } while (result.moveToNext());
        }
        result.close();

        db.close();
        return array;
    }


    /**
     * Looks up a row matching every filled field of obj and writes the found values back into that
     * same obj, which is also the return value. Null and empty fields are not used as filters.
     * With no match, or when the query fails, every field of obj is set to "".
     */
    public library_file_catalog getEntityByParameter(Context context, library_file_catalog obj) {
        ArrayList<library_file_catalog> array = new ArrayList<library_file_catalog>();
        Cursor result = null;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, library_id, catalog_id, file_id, status, timestamp, partial_record  FROM library_file_catalog WHERE";
        // b stays true until the first condition is appended and decides whether the next one
        // needs a leading AND. Example: tenant_id "t1" and status "a" give WHERE tenant_id = 't1'
        // AND status = 'a'.
        boolean b = true;
        Boolean bResult = false;
        // tenant_id is checked first, while b is still true, so it never needs the AND branch.
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (b == true) {
                // Single quotes are doubled so the value stays inside its SQL literal: a'b becomes
                // 'a''b'.
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                b = false;
            }

        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.catalog_id != null && !obj.catalog_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        // With no filled field the text ends in a bare WHERE, which SQLite cannot compile;
        // rawQuery then throws and the catch blanks obj.
        try {
            result = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            db.close();
            obj.tenant_id = "";
            obj.key_id = "";
            obj.library_id = "";
            obj.catalog_id = "";
            obj.file_id = "";
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
            return obj;
        }
        // Each matching row overwrites obj, so when several rows match, the last one the cursor
        // returns is kept; bResult records that at least one row was read.
        if (result.moveToFirst()) {
            do {
                bResult = true;
                obj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                obj.key_id = result.getString(result.getColumnIndex("key_id"));
                obj.library_id = result.getString(result.getColumnIndex("library_id"));
                obj.catalog_id = result.getString(result.getColumnIndex("catalog_id"));
                obj.file_id = result.getString(result.getColumnIndex("file_id"));
                obj.status = result.getString(result.getColumnIndex("status"));
                obj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                obj.partial_record = result.getString(result.getColumnIndex("partial_record"));
            } while (result.moveToNext());
        }
        result.close();


        db.close();
        // Without this reset obj would still hold the caller's filter values and look like a found
        // record.
        if (bResult == false) {
            obj.tenant_id = "";
            obj.key_id = "";
            obj.library_id = "";
            obj.catalog_id = "";
            obj.file_id = "";
            obj.status = "";
            obj.timestamp = "";
            obj.partial_record = "";
        }
        return obj;
    }

    /**
     * Returns every row matching the filled fields of obj, joined with AND as in
     * getEntityByParameter, optionally ordered by sortArray; obj itself is not changed. Each
     * sortArray element maps a column name to "ASC" or "DESC".
     */
    public ArrayList<library_file_catalog> getEntitysByParameter(Context context, library_file_catalog obj, ArrayList<HashMap> sortArray) {
        ArrayList<library_file_catalog> array = new ArrayList<library_file_catalog>();
        Cursor result = null;
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "SELECT tenant_id, key_id, library_id, catalog_id, file_id, status, timestamp, partial_record  FROM library_file_catalog WHERE";
        boolean b = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                b = false;
            }

        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.catalog_id != null && !obj.catalog_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        // With no filled field b is still true and nothing follows WHERE; appending 1=1 gives a
        // condition that is always true, so an all-empty obj returns the whole table.
        if(b) sqlString = sqlString + " 1=1";

        //Add sort logic
        if (sortArray != null && sortArray.size() > 0) {
            // Sort terms follow list order; inside one HashMap they follow its iteration order,
            // which HashMap leaves undefined, so one entry per map keeps the order predictable.
            String orderString = "";
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = (Map.Entry) iter.next();
                    String nsKey = sortColumn(entry.getKey().toString().trim());
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString().trim();
                    // A null or blank direction defaults to DESC; any text other than ASC or DESC,
                    // in any letter case, drops that entry.
                    if (nsValue == null || nsValue.length() == 0) {
                        nsValue = "DESC";
                    }
                    if (nsValue.equalsIgnoreCase("ASC")) {
                        nsValue = "ASC";
                    } else if (nsValue.equalsIgnoreCase("DESC")) {
                        nsValue = "DESC";
                    } else {
                        continue;
                    }
                    // Keys that sortColumn does not recognise are dropped, so only the eight
                    // column names ever reach the SQL text.
                    if (nsKey == null) {
                        continue;
                    }
                    // The first term gets a leading space and later ones a comma. Example:
                    // [{"Status":"asc"}, {"timestamp":""}] yields " ORDER BY status ASC, timestamp
                    // DESC".
                    orderString = orderString + (orderString.length() == 0 ? " " : ", ") + nsKey + " " + nsValue;
                }
            }
            // If every entry was dropped, no ORDER BY is added.
            if (orderString.length() > 0) {
                sqlString = sqlString + " ORDER BY" + orderString;
            }
        }

        // A failing query returns the empty list, which looks the same as no matches.
        try {
            result = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            db.close();
            return array;
        }
        if (result.moveToFirst()) {
            do {
                library_file_catalog listObj = new library_file_catalog();
                listObj.tenant_id = result.getString(result.getColumnIndex("tenant_id"));
                listObj.key_id = result.getString(result.getColumnIndex("key_id"));
                listObj.library_id = result.getString(result.getColumnIndex("library_id"));
                listObj.catalog_id = result.getString(result.getColumnIndex("catalog_id"));
                listObj.file_id = result.getString(result.getColumnIndex("file_id"));
                listObj.status = result.getString(result.getColumnIndex("status"));
                listObj.timestamp = result.getString(result.getColumnIndex("timestamp"));
                listObj.partial_record = result.getString(result.getColumnIndex("partial_record"));
                array.add(listObj);
            } while (result.moveToNext());
        }
        result.close();


        db.close();
        return array;
    }

    /**
     * Maps a requested name case-insensitively to the exact column name, for example "Key_ID" to
     * "key_id", or returns null when it names no column of the table.
     */
    private String sortColumn(String name) {
        String[] columns = {"tenant_id", "key_id", "library_id", "catalog_id", "file_id", "status", "timestamp", "partial_record"};
        for (String column : columns) {
            if (column.equalsIgnoreCase(name)) {
                return column;
            }
        }
        return null;
    }

    /**
     * Builds the INSERT OR REPLACE statement without running it. Null fields are replaced by "" in
     * the caller's object itself, since the columns are NOT NULL and replace on a null field would
     * throw. Because key_id is the primary key, saving an existing key_id replaces that whole row,
     * and objects saved with a null key_id all share the key "".
     */
    public String getSaveSql(library_file_catalog obj) {
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }
        if (obj.key_id == null) {
            obj.key_id = "";
        }
        if (obj.library_id == null) {
            obj.library_id = "";
        }
        if (obj.catalog_id == null) {
            obj.catalog_id = "";
        }
        if (obj.file_id == null) {
            obj.file_id = "";
        }
        if (obj.status == null) {
            obj.status = "";
        }
        if (obj.timestamp == null) {
            obj.timestamp = "";
        }
        if (obj.partial_record == null) {
            obj.partial_record = "";
        }
        // Values follow the column order and each has its single quotes doubled; the square
        // brackets are SQLite's quoted identifiers.
        return "INSERT OR REPLACE INTO library_file_catalog( [tenant_id], [key_id], [library_id], [catalog_id], [file_id], [status], [timestamp], [partial_record] ) VALUES ('" + obj.tenant_id.replace("'", "''") + "','" + obj.key_id.replace("'", "''") + "','" + obj.library_id.replace("'", "''") + "','" + obj.catalog_id.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "','" + obj.status.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.partial_record.replace("'", "''") + "')";
    }

    /**
     * Runs getSaveSql's statement, so it also fills null fields of obj with "". Returns true when
     * execSQL completed and false when it threw, for example before the table exists.
     */
    public Boolean saveEntity(Context context, library_file_catalog obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = getSaveSql(obj);

        try {
            db.execSQL(sqlString);


            db.close();
            return true;
        } catch (Exception e) {
            db.close();
        }
        return false;

    }


    /**
     * Removes every row but keeps the table, so saveEntity works afterwards without another
     * initDataTable call.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM library_file_catalog";

        try {
            db.execSQL(sqlString);


            db.close();

            return true;
        } catch (Exception e) {
            db.close();
        }
        return false;


    }

    /**
     * Deletes rows matching all filled fields of obj, with the clause built as in the queries
     * above. There is no 1=1 fallback here: an obj with every field null or empty leaves a bare
     * WHERE, execSQL throws and the method returns false without deleting anything;
     * deleteAllEntitys clears the table.
     */
    public Boolean deleteEntitys(Context context, library_file_catalog obj) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sqlString = "DELETE FROM library_file_catalog WHERE";
        // b is a Boolean object here, but b == true unboxes it, so it works like the primitive
        // flag in the other methods.
        Boolean b = true;
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                b = false;
            }

        }
        if (obj.key_id != null && !obj.key_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " key_id = '" + obj.key_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND key_id = '" + obj.key_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.library_id != null && !obj.library_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " library_id = '" + obj.library_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND library_id = '" + obj.library_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.catalog_id != null && !obj.catalog_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND catalog_id = '" + obj.catalog_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.status != null && !obj.status.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        if (obj.partial_record != null && !obj.partial_record.isEmpty()) {
            if (b == true) {
                sqlString = sqlString + " partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                b = false;
            } else {
                if (b == false) {
                    sqlString = sqlString + " AND partial_record = '" + obj.partial_record.replace("'", "''") + "'";
                    b = false;
                }
            }

        }
        // true means the statement ran, not that any row matched; deleting zero rows also returns
        // true.
        try {
            db.execSQL(sqlString);


            db.close();
            return true;
        } catch (Exception e) {
            db.close();
        }
        return false;


    }
}
