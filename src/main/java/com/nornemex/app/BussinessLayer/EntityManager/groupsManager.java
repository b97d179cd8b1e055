/*
 * Maps the groups table in a local SQLite database to groups objects. It creates the table, reads
 * every row or only rows matching the non-empty fields of a sample object, saves with
 * insert-or-replace, and deletes all rows or matching rows. Each public method opens its own
 * DBHelper connection, runs one statement built as text, and closes the database before returning,
 * so calls share no state. Filter conditions are joined with AND, and values are embedded as
 * quoted literals with each single quote doubled. Failures come back as false, an empty list or a
 * blanked object instead of an exception.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, so any instance can serve any call, and calls do not depend on each other's
 * order.
 */
public class groupsManager {

    /**
     * Creates the groups table keyed on group_id and returns true, or false if execSQL throws. IF
     * NOT EXISTS makes repeat calls a no-op that still returns true, and leaves an existing table
     * unchanged even if its layout differs. Every column is NOT NULL, which is why getSaveSql
     * turns null fields into empty strings before inserting.
     */
    public Boolean initDataTable(Context context) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "CREATE TABLE IF NOT EXISTS groups (group_id text NOT NULL,group_name text NOT NULL,conversation_id text NOT NULL,category text NOT NULL,avatar text NOT NULL,owner text NOT NULL,status text NOT NULL,timestamp text NOT NULL, PRIMARY KEY( group_id ))";
        Boolean boolean1 = null;
        try {
            db.execSQL(sql);
            // The database is closed on both the success and the failure path, so no connection
            // stays open after the call.
            db.close();
            boolean1 = true;
        } catch (Exception e) {
            db.close();

            boolean1 = false;
        }
        return boolean1;

    }


    /**
     * Returns one new groups object per row, in whatever order SQLite yields with no ORDER BY. It
     * returns an empty list both for an empty table and when the query throws, so a caller cannot
     * tell the two apart.
     */
    public ArrayList<groups> getEntitys(Context context) {

        ArrayList<groups> array = new ArrayList<groups>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "SELECT group_id, group_name, conversation_id, category, avatar, owner, status, timestamp  FROM groups";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();
            return array;
        }

        // moveToFirst is false for an empty result, which skips the loop and leaves the list
        // empty.
        if (cursor.moveToFirst()) {
            do {
                groups listObj = new groups();

                // Each column is found by name through getColumnIndex, so reordering the SELECT
                // list does not break the mapping.
                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                listObj.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                listObj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                array.add(listObj);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();
        return array;
    }


    /**
     * Searches on the filled fields of obj and writes the found row back into that same instance,
     * which is also the return value. When nothing matches or the query fails, all eight fields
     * are set to "", so callers check for an empty group_id to detect a miss.
     */
    public groups getEntityByParameter(Context context, groups obj) {
        ArrayList<groups> array = new ArrayList<groups>();

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "SELECT group_id, group_name, conversation_id, category, avatar, owner, status, timestamp  FROM groups WHERE";
        // The flag stays true until the first condition is written; every later condition is
        // prefixed with AND. Example: group_id "g1" and status "active" give "... WHERE group_id =
        // 'g1' AND status = 'active'".
        boolean Boolean = true;
        boolean isResult = false;


        // Null and "" both mean the column is not filtered, so this search cannot look for a
        // stored empty value.
        if (obj.group_id != null && !obj.group_id.isEmpty()) {
            if (Boolean == true)
                sql += " group_id = '" + obj.group_id.replace("'", "''") + "'";

            Boolean = false;
        }

        if (obj.group_name != null && !obj.group_name.isEmpty()) {
            if (Boolean) {
                sql += " group_name = '" + obj.group_name.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND group_name = '" + obj.group_name.replace("'", "''") + "'";
            }
        }

        if (obj.conversation_id != null && !obj.conversation_id.isEmpty()) {
            if (Boolean) {
                sql += " conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
            }
        }

        if (obj.category != null && !obj.category.isEmpty()) {
            if (Boolean) {
                sql += " category = '" + obj.category.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND category = '" + obj.category.replace("'", "''") + "'";
            }
        }

        if (obj.avatar != null && !obj.avatar.isEmpty()) {
            if (Boolean) {
                sql += " avatar = '" + obj.avatar.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND avatar = '" + obj.avatar.replace("'", "''") + "'";
            }
        }

        if (obj.owner != null && !obj.owner.isEmpty()) {
            if (Boolean) {
                sql += " owner = '" + obj.owner.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND owner = '" + obj.owner.replace("'", "''") + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (Boolean) {
                sql += " status = '" + obj.status.replace("'", "''") + "'";
                Boolean = false;
            } else if (!Boolean) {
                sql += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (Boolean) {
                sql += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            } else if (!Boolean) {
                sql += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }



        // With every field null or empty, nothing follows WHERE. Unlike getEntitysByParameter,
        // this method appends no 1=1 in that case.
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();

            // A failed query blanks obj exactly like a miss, so the caller sees the same result
            // for both.
            obj.group_id = "";
            obj.group_name = "";
            obj.conversation_id = "";
            obj.category = "";
            obj.avatar = "";
            obj.owner = "";
            obj.status = "";
            obj.timestamp = "";

            return obj;
        }

        // Each matching row overwrites obj in turn, so with several matches the fields end up
        // holding the last row the cursor returns.
        if (cursor.moveToFirst()) {
            do {
                isResult = true;

                obj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                obj.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                obj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
                obj.category = cursor.getString(cursor.getColumnIndex("category"));
                obj.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                obj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                obj.status = cursor.getString(cursor.getColumnIndex("status"));
                obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        // isResult is set only inside the loop, so it stays false exactly when the cursor had no
        // rows.
        if (isResult == false) {
            obj.group_id = "";
            obj.group_name = "";
            obj.conversation_id = "";
            obj.category = "";
            obj.avatar = "";
            obj.owner = "";
            obj.status = "";
            obj.timestamp = "";
        }

        return obj;
    }


    /**
     * Uses the same AND filter as getEntityByParameter but returns every match as a new object,
     * optionally ordered by sortArray. obj itself is only read here.
     */
    public ArrayList<groups> getEntitysByParameter(Context context, groups obj, ArrayList<HashMap> sortArray) {

        ArrayList<groups> array = new ArrayList<groups>();
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "SELECT group_id, group_name, conversation_id, category, avatar, owner, status, timestamp  FROM groups WHERE";
        boolean Boolean = true;


        {
            {
                if (obj.group_id != null && !obj.group_id.isEmpty()) {
                    if (Boolean == true)
                        sql += " group_id = '" + obj.group_id.replace("'", "''") + "'";
                    Boolean  = false;
                }

                if (obj.group_name != null && !obj.group_name.isEmpty()) {
                    if (Boolean) {
                        sql += " group_name = '" + obj.group_name.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND group_name = '" + obj.group_name.replace("'", "''") + "'";
                    }
                }

                if (obj.conversation_id != null && !obj.conversation_id.isEmpty()) {
                    if (Boolean) {
                        sql += " conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
                    }
                }

                if (obj.category != null && !obj.category.isEmpty()) {
                    if (Boolean) {
                        sql += " category = '" + obj.category.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND category = '" + obj.category.replace("'", "''") + "'";
                    }
                }

                if (obj.avatar != null && !obj.avatar.isEmpty()) {
                    if (Boolean) {
                        sql += " avatar = '" + obj.avatar.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND avatar = '" + obj.avatar.replace("'", "''") + "'";
                    }
                }

                if (obj.owner != null && !obj.owner.isEmpty()) {
                    if (Boolean) {
                        sql += " owner = '" + obj.owner.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND owner = '" + obj.owner.replace("'", "''") + "'";
                    }
                }

                if (obj.status != null && !obj.status.isEmpty()) {
                    if (Boolean) {
                        sql += " status = '" + obj.status.replace("'", "''") + "'";
                        Boolean  = false;
                    } else if (!Boolean) {
                        sql += " AND status = '" + obj.status.replace("'", "''") + "'";
                    }
                }

                if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
                    if (Boolean) {
                        sql += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                    } else if (!Boolean) {
                        sql += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                    }
                }


            }
        }
        // With no filter field set, the text ends in WHERE; 1=1 completes it so the query returns
        // all rows.
        if (sql.endsWith(" WHERE")) sql += " 1=1";


        // A null or empty sortArray adds no ORDER BY, leaving row order to SQLite.
        if (sortArray != null && sortArray.size() > 0) {
            sql += " ORDER BY";
            Boolean  = true;

            // each map entry is column -> direction; an empty direction defaults to DESC
            for (int i = 0; i < sortArray.size(); i++) {
                // The raw HashMap is cast to String keys and values. A map with several entries
                // yields them in HashMap order, which is not defined, so one column per map is the
                // way to fix their order.
                HashMap<String, String> dictionary = sortArray.get(i);
                Iterator<Map.Entry<String,String>> iter = dictionary.entrySet().iterator();

                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    // A null or empty direction becomes DESC, so {status: ""} sorts status
                    // descending.
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();

                    if (nsValue == null || nsValue.isEmpty())
                        nsValue = "DESC";

                    // Key and direction are appended unquoted, so only the eight column names and
                    // ASC or DESC are accepted. A single bad entry abandons the whole query and
                    // returns the empty list without running anything.
                    if (!isSortColumn(nsKey) || !isSortDirection(nsValue)) {
                        db.close();
                        return array;
                    }

                    // Both branches append the same text: the first term follows a space and each
                    // later term a comma. Example: [{status: ""}, {timestamp: "ASC"}] gives "
                    // ORDER BY status DESC, timestamp ASC".
                    if (i == (sortArray.size() - 1)) {
                        if (Boolean) {
                            sql += " " + nsKey + " " + nsValue;
                            Boolean  = false;
                        } else if (!Boolean) {
                            sql += ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (Boolean) {
                            sql += " " + nsKey + " " + nsValue;
                            Boolean  = false;
                        } else if (!Boolean) {
                            sql += ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        Cursor cursor = null;

        try {
            // Any SQL error returns the empty list, the same result as no matches.
            cursor = db.rawQuery(sql, null);
        } catch (Exception e) {
            if (cursor != null && !cursor.isClosed())
                cursor.close();
            db.close();
            return array;
        }

        if (cursor.moveToFirst()) {
            do {
                groups listObj = new groups();

                listObj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
                listObj.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
                listObj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
                listObj.category = cursor.getString(cursor.getColumnIndex("category"));
                listObj.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
                listObj.owner = cursor.getString(cursor.getColumnIndex("owner"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));

                array.add(listObj);

            } while (cursor.moveToNext());

        }

        cursor.close();
        db.close();
        return array;
    }


    /**
     * Compares the trimmed name case-sensitively against the table's columns: " status " passes,
     * "Status" fails. The untrimmed name is what the caller appends, and the extra spaces are
     * harmless in SQL.
     */
    private boolean isSortColumn(String name) {
        String[] columns = {"group_id", "group_name", "conversation_id", "category", "avatar", "owner", "status", "timestamp"};
        for (String column : columns) {
            if (column.equals(name.trim()))
                return true;
        }
        return false;
    }


    /**
     * Trims the direction and compares it ignoring case, so "asc" and " DESC " pass while
     * "ascending" fails.
     */
    private boolean isSortDirection(String direction) {
        String value = direction.trim();
        return value.equalsIgnoreCase("ASC") || value.equalsIgnoreCase("DESC");
    }


    /**
     * Builds one INSERT OR REPLACE statement and returns it without running it; saveEntity
     * executes it. It first replaces null fields on obj itself with "", so the caller's object is
     * changed. Because group_id is the primary key, saving an existing id replaces the whole row,
     * and fields left null are stored as "" rather than keeping their old values.
     */
    public String getSaveSql(groups obj) {

        if (obj.group_id == null)
            obj.group_id = "";

        if (obj.group_name == null)
            obj.group_name = "";

        if (obj.conversation_id == null)
            obj.conversation_id = "";

        if (obj.category == null)
            obj.category = "";

        if (obj.avatar == null)
            obj.avatar = "";

        if (obj.owner == null)
            obj.owner = "";

        if (obj.status == null)
            obj.status = "";

        if (obj.timestamp == null)
            obj.timestamp = "";


        // The bracketed names are SQLite's quoted identifiers, and each value is quoted with
        // single quotes doubled, as in the filters.
        String sql = "INSERT OR REPLACE INTO groups( [group_id], [group_name], [conversation_id], [category], [avatar], [owner], [status], [timestamp] ) VALUES ('" +
                obj.group_id.replace("'", "''") + "'," + "'" + obj.group_name.replace("'", "''") + "'," + "'" + obj.conversation_id.replace("'", "''") + "'," + "'" + obj.category.replace("'", "''") + "'," + "'" + obj.avatar.replace("'", "''") + "'," + "'" + obj.owner.replace("'", "''") + "'," + "'" + obj.status.replace("'", "''") + "'," + "'" + obj.timestamp.replace("'", "''") + "')";

        return sql;
    }


    /**
     * Runs the statement from getSaveSql and returns true on success or false if execSQL throws.
     * obj is changed by the null-to-empty step even when the save fails.
     */
    public Boolean saveEntity(Context context, groups obj) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        String sql = getSaveSql(obj);
        Boolean boolean1 = null;
        try {
            db.execSQL(sql);
            db.close();
            boolean1 = true;
        } catch (Exception e) {
            db.close();
            boolean1 = false;
        }
        return boolean1;

    }


    /**
     * Removes every row but keeps the table, so later saves need no new initDataTable call.
     */
    public Boolean deleteAllEntitys(Context context) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "DELETE FROM groups";
        Boolean boolean1 = null;
        try {
            db.execSQL(sql);
            db.close();
            boolean1 = true;
        } catch (Exception e) {
            db.close();
            boolean1 = false;
        }
        return boolean1;

    }


    /**
     * Deletes the rows matching all filled fields of obj, using the same WHERE building as the
     * lookups. With every field null or empty, the statement ends at WHERE; SQLite rejects it, so
     * execSQL throws and false is returned without deleting anything.
     */
    public Boolean deleteEntitys(Context context, groups obj) {

        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = dbHelper.getReadableDatabase();

        String sql = "DELETE FROM groups WHERE";
        // Unlike the lookups, this flag is a boxed Boolean and is auto-unboxed in each if.
        Boolean Boolean = true;

        if (obj.group_id != null && !obj.group_id.isEmpty()) {
            if (Boolean == true)
                sql += " group_id = '" + obj.group_id.replace("'", "''") + "'";

            Boolean  = false;
        }

        if (obj.group_name != null && !obj.group_name.isEmpty()) {
            if (Boolean) {
                sql += " group_name = '" + obj.group_name.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND group_name = '" + obj.group_name.replace("'", "''") + "'";
            }
        }

        if (obj.conversation_id != null && !obj.conversation_id.isEmpty()) {
            if (Boolean) {
                sql += " conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND conversation_id = '" + obj.conversation_id.replace("'", "''") + "'";
            }
        }

        if (obj.category != null && !obj.category.isEmpty()) {
            if (Boolean) {
                sql += " category = '" + obj.category.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND category = '" + obj.category.replace("'", "''") + "'";
            }
        }

        if (obj.avatar != null && !obj.avatar.isEmpty()) {
            if (Boolean) {
                sql += " avatar = '" + obj.avatar.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND avatar = '" + obj.avatar.replace("'", "''") + "'";
            }
        }

        if (obj.owner != null && !obj.owner.isEmpty()) {
            if (Boolean) {
                sql += " owner = '" + obj.owner.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND owner = '" + obj.owner.replace("'", "''") + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (Boolean) {
                sql += " status = '" + obj.status.replace("'", "''") + "'";
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (Boolean) {
                sql += " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                // Here the timestamp branch also clears the flag; since it is the last condition,
                // the statement text is the same either way.
                Boolean  = false;
            } else if (!Boolean) {
                sql += " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }


        // True means only that the statement ran. execSQL reports no row count, so a delete that
        // matched nothing also returns true.
        Boolean boolean1 = null;
        try {
            db.execSQL(sql);
            db.close();
            boolean1 = true;
        } catch (Exception e) {
            db.close();
            boolean1 = false;

        }
        return boolean1;

    }
}
