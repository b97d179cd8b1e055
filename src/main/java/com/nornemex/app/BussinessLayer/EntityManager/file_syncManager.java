/*
 * Stores file_sync records in a local SQLite table keyed by tenant, user and file, and reads them
 * back as file_sync objects. Each public method builds its own DBHelper, opens the database, runs
 * one statement and closes the connection before returning, so no connection or state is kept
 * between calls. initDataTable creates the table if it is not already there. Filtered reads and
 * deletes build their WHERE clause by joining, with AND, equality tests on the template object's
 * fields that are non-null and non-empty, with single quotes doubled in the spliced values.
 * Exceptions from running a statement are caught: list readers return an empty list and writers
 * return false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class file_syncManager {

    /**
     * Creates the table only if it is missing, so calling it again is harmless. The composite
     * primary key (tenant_id, user_id, file_id) is what lets saveEntity's INSERT OR REPLACE
     * overwrite an existing row instead of adding a duplicate. Returns false only when execSQL
     * throws.
     */
    public Boolean initDataTable(Context ctx) {
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "";
        Boolean isResult = true;

        sqlString = "CREATE TABLE IF NOT EXISTS file_sync (tenant_id text NOT NULL" +
                ",user_id text NOT NULL" +
                ",file_id text NOT NULL" +
                ",library_type text NOT NULL" +
                ",sync_type text NOT NULL" +
                ",timestamp text NOT NULL, PRIMARY KEY( tenant_id, user_id, file_id ))";
        try {
            db.execSQL(sqlString);
            db.close();
            return isResult;
        } catch (Exception e) {
            db.close();
            return false;
        }

    }

    /**
     * Reads every row with no filter or ordering and maps each one to a new file_sync. If the
     * query throws, the list comes back empty, so callers cannot tell a failure from an empty
     * table.
     */
    public ArrayList<file_sync> getEntitys(Context ctx) {
        ArrayList<file_sync> array = new ArrayList<file_sync>();
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, file_id, library_type, sync_type, timestamp  FROM file_sync";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                file_sync listObj = new file_sync();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                listObj.library_type = cursor.getString(cursor.getColumnIndex("library_type"));
                listObj.sync_type = cursor.getString(cursor.getColumnIndex("sync_type"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Looks up a row matching the non-empty fields of obj and writes its columns back into that
     * same object, which is also the return value. If several rows match, each one overwrites the
     * fields in turn, so the last row the cursor returns wins. On no match or a failed query, all
     * six fields are set to "" so callers can test for emptiness. For example, tenant_id "t1" and
     * file_id "f'2" with the other fields blank give " WHERE tenant_id = 't1' AND file_id =
     * 'f''2'".
     */
    public file_sync getEntityByParameter(Context ctx, file_sync obj) {
        ArrayList<file_sync> array = new ArrayList<file_sync>();
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, file_id, library_type, sync_type, timestamp  FROM file_sync WHERE";
        boolean isFirst = true;
        boolean isResult = false;
        // tenant_id is always the first candidate, so it never needs the AND form. Each later
        // field checks isFirst to choose between starting the clause and appending " AND ...".
        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        if (obj.library_type != null && !obj.library_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " library_type = '" + obj.library_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND library_type = '" + obj.library_type.replace("'", "''") + "'";
            }
        }

        if (obj.sync_type != null && !obj.sync_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " sync_type = '" + obj.sync_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND sync_type = '" + obj.sync_type.replace("'", "''") + "'";
            }
        }

        // timestamp is the last filter, so leaving isFirst unchanged here has no effect on the
        // string.
        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";

            } else if (isFirst == false) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        Cursor cursor = null;
        // If every field of obj is null or empty, the statement ends with a bare WHERE. SQLite
        // rejects that, so this catch runs and returns obj with all fields cleared.
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            obj.tenant_id = "";
            obj.user_id = "";
            obj.file_id = "";
            obj.library_type = "";
            obj.sync_type = "";
            obj.timestamp = "";
            return obj;
        }

        // isResult records whether at least one row was read. It drives the clearing below,
        // because obj still holds the query values when nothing matched.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;
                obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                obj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                obj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                obj.library_type = cursor.getString(cursor.getColumnIndex("library_type"));
                obj.sync_type = cursor.getString(cursor.getColumnIndex("sync_type"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));


            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();

        // No matching row: clear the query values
        if (isResult == false) {
            obj.tenant_id = "";
            obj.user_id = "";
            obj.file_id = "";
            obj.library_type = "";
            obj.sync_type = "";
            obj.timestamp = "";
        }
        return obj;
    }

    /**
     * Returns every row matching the non-empty fields of obj, in the order given by sortArray.
     * Unlike the single-row lookup, an all-empty template is valid here and returns the whole
     * table, because the bare WHERE is completed with 1=1 before the query runs.
     */
    public ArrayList<file_sync> getEntitysByParameter(Context ctx, file_sync obj, ArrayList<HashMap> sortArray) {
        ArrayList<file_sync> array = new ArrayList<file_sync>();
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "SELECT tenant_id, user_id, file_id, library_type, sync_type, timestamp  FROM file_sync WHERE";
        boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        if (obj.library_type != null && !obj.library_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " library_type = '" + obj.library_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND library_type = '" + obj.library_type.replace("'", "''") + "'";
            }
        }

        if (obj.sync_type != null && !obj.sync_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " sync_type = '" + obj.sync_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND sync_type = '" + obj.sync_type.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";

            } else if (isFirst == false) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }
        // Without this, a template with no non-empty fields would leave "WHERE" with nothing after
        // it and the query would fail.
        if(sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Each map in sortArray adds one or more ORDER BY terms, in list order. Entries inside one
        // HashMap come in the map's iteration order, so a caller that needs a fixed order should
        // put a single entry in each map. For example, [{"timestamp":"asc"},{"file_id":null}]
        // gives " ORDER BY timestamp ASC, file_id DESC".
        if (sortArray != null && sortArray.size() > 0) {
            String orderString = "";
            isFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    // The key is trimmed and then spliced into the SQL without quotes, so it is
                    // accepted only if isSortColumn recognises it. Other keys are skipped
                    // silently.
                    String nsKey = entry.getKey().toString().trim();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (!isSortColumn(nsKey)) {
                        continue;
                    }
                    // A missing or empty direction defaults to DESC. The next step also turns any
                    // value other than a case-insensitive "asc" into DESC, so only the two
                    // keywords ever reach the SQL.
                    if (nsValue == null || nsValue.isEmpty()) {
                        nsValue = "DESC";
                    }
                    nsValue = "ASC".equalsIgnoreCase(nsValue.trim()) ? "ASC" : "DESC";
                    // Both branches append the same text, so being in the last map does not change
                    // the output. isFirst alone decides whether a comma separator is needed.
                    if (i == sortArray.size() - 1) {
                        if (isFirst == true) {
                            orderString = orderString + " " + nsKey + " " + nsValue + "";
                            isFirst = false;
                        } else if (isFirst == false) {
                            orderString = orderString + ", " + nsKey + " " + nsValue + "";
                        }
                    } else {
                        if (isFirst == true) {
                            orderString = orderString + " " + nsKey + " " + nsValue + "";
                            isFirst = false;
                        } else if (isFirst == false) {
                            orderString = orderString + ", " + nsKey + " " + nsValue + "";
                        }
                    }
                }
            }
            // If no valid key was found in any map, orderString stays empty and no ORDER BY clause
            // is added.
            if (orderString.length() > 0) {
                sqlString = sqlString + " ORDER BY" + orderString;
            }
        }
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sqlString, null);
        } catch (Exception e) {
            if (cursor != null) {
                cursor.close();
            }
            db.close();
            return array;
        }

        if (cursor.moveToFirst()) {
            do {
                file_sync listObj = new file_sync();
                listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
                listObj.user_id = cursor.getString(cursor.getColumnIndex("user_id"));
                listObj.file_id = cursor.getString(cursor.getColumnIndex("file_id"));
                listObj.library_type = cursor.getString(cursor.getColumnIndex("library_type"));
                listObj.sync_type = cursor.getString(cursor.getColumnIndex("sync_type"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }
        cursor.close();
        db.close();
        return array;
    }

    /**
     * Whitelist of the six table columns. These are the only names getEntitysByParameter allows
     * into its ORDER BY clause, because column names there cannot be quoted as values.
     */
    private static boolean isSortColumn(String name) {
        return "tenant_id".equals(name) || "user_id".equals(name) || "file_id".equals(name)
                || "library_type".equals(name) || "sync_type".equals(name) || "timestamp".equals(name);
    }

    /**
     * Builds the upsert statement as text without running it, which is how saveEntity uses it.
     * Null fields are replaced with "" on the caller's object itself, which is then changed by
     * this call. Every value is wrapped in quotes with inner single quotes doubled, so "O'Neil"
     * becomes 'O''Neil'.
     */
    public String getSaveSql(file_sync obj) {
        if (obj.tenant_id == null) {
            obj.tenant_id = "";
        }

        if (obj.user_id == null) {
            obj.user_id = "";
        }

        if (obj.file_id == null) {
            obj.file_id = "";
        }

        if (obj.library_type == null) {
            obj.library_type = "";
        }

        if (obj.sync_type == null) {
            obj.sync_type = "";
        }

        if (obj.timestamp == null) {
            obj.timestamp = "";
        }

        // INSERT OR REPLACE means a row that has the same tenant_id, user_id and file_id as an
        // existing one replaces it completely, including its library_type, sync_type and
        // timestamp.
        String sqlString = "INSERT OR REPLACE INTO file_sync( [tenant_id], [user_id], [file_id], [library_type], [sync_type], [timestamp] ) VALUES (";
        sqlString = sqlString + "'" + obj.tenant_id.replace("'", "''") + "','" + obj.user_id.replace("'", "''") + "','" + obj.file_id.replace("'", "''") + "','" + obj.library_type.replace("'", "''") + "','" + obj.sync_type.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "')";

        return sqlString;
    }

    /**
     * Runs getSaveSql's statement and returns true on success or false if execSQL throws. Because
     * getSaveSql runs first, obj has its null fields turned into "" even when the write fails.
     */
    public Boolean saveEntity(Context ctx, file_sync obj) {
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = getSaveSql(obj);
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }

    }

    /**
     * Removes every row but keeps the table and its schema, so later saves need no new call to
     * initDataTable.
     */
    public Boolean deleteAllEntitys(Context ctx) {
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "DELETE FROM file_sync";
        Boolean isResult = true;
        try {
            db.execSQL(sqlString);
            db.close();
            return isResult;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }

    /**
     * Deletes the rows that match all non-empty fields of obj, built the same way as the lookups.
     * Passing only tenant_id, for example, removes all of that tenant's rows. With every field
     * empty, the statement is a bare "DELETE FROM file_sync WHERE", which fails, so nothing is
     * deleted and the method returns false. Use deleteAllEntitys to clear the table.
     */
    public Boolean deleteEntitys(Context ctx, file_sync obj) {
        DBHelper sh = new DBHelper(ctx);
        SQLiteDatabase db = sh.getReadableDatabase();
        String sqlString = "DELETE FROM file_sync WHERE";
        Boolean isFirst = true;

        if (obj.tenant_id != null && !obj.tenant_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " tenant_id = '" + obj.tenant_id.replace("'", "''") + "'";
                isFirst = false;
            }
        }

        if (obj.user_id != null && !obj.user_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " user_id = '" + obj.user_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND user_id = '" + obj.user_id.replace("'", "''") + "'";
            }
        }

        if (obj.file_id != null && !obj.file_id.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " file_id = '" + obj.file_id.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND file_id = '" + obj.file_id.replace("'", "''") + "'";
            }
        }

        if (obj.library_type != null && !obj.library_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " library_type = '" + obj.library_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND library_type = '" + obj.library_type.replace("'", "''") + "'";
            }
        }

        if (obj.sync_type != null && !obj.sync_type.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " sync_type = '" + obj.sync_type.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND sync_type = '" + obj.sync_type.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (isFirst == true) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                isFirst = false;
            } else if (isFirst == false) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        // Returns true whenever execSQL does not throw, including when no row matched, so true
        // does not mean that a row was removed.
        try {
            db.execSQL(sqlString);
            db.close();
            return true;
        } catch (Exception e) {
            db.close();
            return false;
        }
    }
}
