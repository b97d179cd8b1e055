/*
 * Stores "likes" rows (post_id, timestamp, tenant_user, status) in a local SQLite table reached
 * through DBHelper. It offers one method for each operation: create the table, read all rows, read
 * by filter, save one row, and delete all rows or only matching ones. Every method opens its own
 * database handle, builds one SQL string, runs it and closes the handle before returning, so no
 * connection or state is kept between calls. Filters come from a likes object: its non-empty
 * fields become equality conditions joined by AND, with single quotes doubled inside literals.
 * initDataTable has to run before the other methods can find the table; until then their queries
 * throw, which read methods turn into empty results and write methods into false.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields, and the constructor sets nothing, so one instance can serve any number of calls
 * or be created for each use.
 */
public class likesManager {

    public likesManager() {
    }

    /**
     * Creates the table only when it is absent, so calling this on every start leaves existing
     * rows alone. The composite key (post_id, tenant_user) allows one row per post and user pair.
     * Returns true once the statement has run, and false if execSQL threw.
     */
    public Boolean initDataTable(Context theContext) {

        Boolean blResult = false;
        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS likes (post_id text NOT NULL,timestamp text NOT NULL,tenant_user text NOT NULL,status text NOT NULL, PRIMARY KEY( post_id, tenant_user ))";

        try {
            dbObj.execSQL(sqlString);
            dbObj.close();
            blResult = true;
        } catch (Exception ex) {
            // The handle is closed on the failure path as well, because each call opens its own
            // handle and nothing else releases it.
            dbObj.close();
            return blResult;
        }

        return blResult;
    }

    //获取所有数据
    public ArrayList<likes> getEntitys(Context theContext) {
        // Returns one new likes object per table row, in the order SQLite yields them. The list is
        // empty when the table has no rows or when the query throws.
        ArrayList<likes> array = new ArrayList<likes>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT post_id, timestamp, tenant_user, status  FROM likes";
        Cursor helpCursor = null;
        try {
            helpCursor = dbObj.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (helpCursor != null) {
                helpCursor.close();
            }
            dbObj.close();

            return array;
        }

        // moveToFirst is false for an empty result, which skips the do-while that would otherwise
        // read a row before checking that one exists.
        if (helpCursor.moveToFirst()) {

            do {
                likes listObj = new likes();
                // Columns are looked up by name, so the SELECT list above must keep naming each of
                // these four columns.
                listObj.post_id = helpCursor.getString(helpCursor.getColumnIndex("post_id"));
                listObj.timestamp = helpCursor.getString(helpCursor.getColumnIndex("timestamp"));
                listObj.tenant_user = helpCursor.getString(helpCursor.getColumnIndex("tenant_user"));
                listObj.status = helpCursor.getString(helpCursor.getColumnIndex("status"));
                array.add(listObj);

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();

        return array;
    }
    //根据条件获取数据
    public likes getEntityByParameter(Context theContext, likes obj) {

        // Fills the caller's object in place and also returns it. When several rows match, each
        // pass of the loop overwrites the fields, so the last row read wins.
        ArrayList<likes> array = new ArrayList<likes>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT post_id, timestamp, tenant_user, status  FROM likes WHERE";
        // blIsFirst records whether a condition has been written yet: the first one follows WHERE
        // directly, and later ones get " AND ". Example: post_id "p1" and tenant_user "u'1" give
        // "WHERE post_id = 'p1' AND tenant_user = 'u''1'".
        Boolean blIsFirst = true;
        boolean blIsResult = false;

        if (obj.post_id != null && !obj.post_id.isEmpty() && blIsFirst) {
            sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.tenant_user != null && !obj.tenant_user.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        Cursor helpCursor = null;
        try {
            helpCursor = dbObj.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (helpCursor != null) {
                helpCursor.close();
            }
            dbObj.close();

            obj.post_id = "";
            obj.timestamp = "";
            obj.tenant_user = "";
            obj.status = "";

            return obj;
        }

        if (helpCursor.moveToFirst()) {

            do {
                // blIsResult turns true on the first row read, so after the loop it tells whether
                // the filter matched anything.
                blIsResult = true;
                obj.post_id = helpCursor.getString(helpCursor.getColumnIndex("post_id"));
                obj.timestamp = helpCursor.getString(helpCursor.getColumnIndex("timestamp"));
                obj.tenant_user = helpCursor.getString(helpCursor.getColumnIndex("tenant_user"));
                obj.status = helpCursor.getString(helpCursor.getColumnIndex("status"));

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();
        // Without this reset the object would still hold the caller's filter values, which could
        // not be told apart from a found row. After the reset, an empty post_id marks that nothing
        // matched.
        if (!blIsResult) {
            obj.post_id = "";
            obj.timestamp = "";
            obj.tenant_user = "";
            obj.status = "";
        }
        return obj;

    }
    //根据条件和排序方式获取数据
    public ArrayList<likes> getEntitysByParameter(Context theContext, likes obj, ArrayList<HashMap> sortArray) {
        // Builds the same filter as getEntityByParameter but returns every match as a new object,
        // ordered by sortArray when one is given. The list is empty when nothing matches or when
        // the query throws.
        ArrayList<likes> array = new ArrayList<likes>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT post_id, timestamp, tenant_user, status  FROM likes WHERE";
        Boolean blIsFirst = true;

        if (obj.post_id != null && !obj.post_id.isEmpty() && blIsFirst) {
            sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.tenant_user != null && !obj.tenant_user.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }
        // With no filter fields set, the string still ends in " WHERE". Appending " 1=1" makes it
        // a valid condition that matches every row.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Each map in sortArray adds its entries as "column direction" terms, in list order and
        // separated by commas. Example: [{timestamp: ""}, {post_id: "ASC"}] yields " ORDER BY
        // timestamp DESC, post_id ASC". Keys and values are appended as they are, without quote
        // doubling, so keys must be column names and values ASC or DESC.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString = sqlString + " ORDER BY";
            blIsFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                // Entries inside one HashMap come out in no fixed order, so a map holding several
                // columns gives an unpredictable sort precedence. Putting one column in each map
                // keeps the order as listed.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    // A null or empty direction becomes DESC, not SQLite's ascending default.
                    if (nsValue == null || nsValue.isEmpty())
                        nsValue = "DESC";

                    // Both branches append the same text; only blIsFirst decides whether a leading
                    // space or a comma separator is written.
                    if (i == sortArray.size() - 1) {
                        if (blIsFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            blIsFirst = false;
                        } else if (!blIsFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    } else {
                        if (blIsFirst) {
                            sqlString = sqlString + " " + nsKey + " " + nsValue;
                            blIsFirst = false;
                        } else if (!blIsFirst) {
                            sqlString = sqlString + ", " + nsKey + " " + nsValue;
                        }
                    }
                }
            }
        }

        Cursor helpCursor = null;
        try {
            helpCursor = dbObj.rawQuery(sqlString, null);
        } catch (Exception ex) {
            if (helpCursor != null) {
                helpCursor.close();
            }
            dbObj.close();

            return array;
        }

        if (helpCursor.moveToFirst()) {

            do {
                likes listObj = new likes();
                listObj.post_id = helpCursor.getString(helpCursor.getColumnIndex("post_id"));
                listObj.timestamp = helpCursor.getString(helpCursor.getColumnIndex("timestamp"));
                listObj.tenant_user = helpCursor.getString(helpCursor.getColumnIndex("tenant_user"));
                listObj.status = helpCursor.getString(helpCursor.getColumnIndex("status"));
                array.add(listObj);

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();

        return array;
    }
    //获取保存SQL
    public String getSaveSql(likes obj) {

        // Replaces null fields with "" on the passed object itself, so the caller sees these
        // changes. Without this, replace would throw on a null, and all four columns are NOT NULL.
        if (obj.post_id == null)
            obj.post_id = "";
        if (obj.timestamp == null)
            obj.timestamp = "";
        if (obj.tenant_user == null)
            obj.tenant_user = "";
        if (obj.status == null)
            obj.status = "";

        // INSERT OR REPLACE overwrites any row with the same post_id and tenant_user, so saving
        // the same pair again updates its timestamp and status. Example: post_id "a'b" is written
        // as 'a''b'.
        String sql = "INSERT OR REPLACE INTO likes( [post_id], [timestamp], [tenant_user], [status] ) VALUES " + "('" + obj.post_id.replace("'", "''") + "','" + obj.timestamp.replace("'", "''") + "','" + obj.tenant_user.replace("'", "''") + "','" + obj.status.replace("'", "''") + "')";

        return sql;
    }
    //保存一条数据
    public Boolean saveEntity(Context theContext, likes obj) {
        // Runs the statement from getSaveSql; true means it executed, and false means execSQL
        // threw. Because getSaveSql runs first, obj's null fields are already blanked even when
        // the save fails.
        Boolean blResult = false;

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = getSaveSql(obj);

        try {
            dbObj.execSQL(sqlString);
            dbObj.close();
            blResult = true;
        } catch (Exception ex) {
            dbObj.close();

            return blResult;
        }

        return blResult;
    }
    //删除所有数据
    public Boolean deleteAllEntitys(Context theContext) {
        // Removes every row but keeps the table definition, so no new initDataTable call is needed
        // afterwards.
        Boolean blResult = false;

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "DELETE FROM likes";

        try {
            dbObj.execSQL(sqlString);
            dbObj.close();
            blResult = true;
        } catch (Exception ex) {
            dbObj.close();

            return blResult;
        }

        return blResult;
    }
    //根据条件删除数据
    public Boolean deleteEntitys(Context theContext, likes obj) {
        // Deletes only rows that equal every non-empty field of obj; for example, setting only
        // tenant_user "u1" removes all likes by that user across posts. Returns true whenever the
        // statement ran, even if it removed no rows.
        Boolean blResult = false;

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "DELETE FROM likes WHERE";

        Boolean blIsFirst = true;

        if (obj.post_id != null && !obj.post_id.isEmpty() && blIsFirst) {
            sqlString = sqlString + " post_id = '" + obj.post_id.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.timestamp != null && !obj.timestamp.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " timestamp = '" + obj.timestamp.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND timestamp = '" + obj.timestamp.replace("'", "''") + "'";
            }
        }

        if (obj.tenant_user != null && !obj.tenant_user.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND tenant_user = '" + obj.tenant_user.replace("'", "''") + "'";
            }
        }

        if (obj.status != null && !obj.status.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " status = '" + obj.status.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND status = '" + obj.status.replace("'", "''") + "'";
            }
        }

        try {
            dbObj.execSQL(sqlString);
            dbObj.close();
            blResult = true;
        } catch (Exception ex) {
            dbObj.close();

            return blResult;
        }

        return blResult;
    }

}
