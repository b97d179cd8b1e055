/*
 * Keeps named parameters in a local SQLite key-value table, local_info, whose primary key
 * parameter_name allows at most one parameter_value per name. Each method opens a handle through
 * DBHelper, runs one SQL string and closes the handle, so calls share no state beyond the database
 * file. Lookups and deletes take a local_info object whose non-empty fields become equality
 * conditions joined by AND. Saving uses INSERT OR REPLACE, so storing an existing name overwrites
 * its value. initDataTable must have created the table before reads can return data or writes can
 * report true.
 */
package com.nornemex.app.BussinessLayer.EntityManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.EntityObject.local_info;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * Holds no fields; instances carry no state, so any one can be reused.
 */
public class local_infoManager {

    public local_infoManager() {
    }

    /**
     * Creates local_info only if it is missing, so repeated calls keep stored parameters. Returns
     * true when the statement ran, and false if execSQL threw.
     */
    public Boolean initDataTable(Context theContext) {

        Boolean blResult = false;
        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "CREATE TABLE IF NOT EXISTS local_info (parameter_name text NOT NULL,parameter_value text NOT NULL, PRIMARY KEY( parameter_name ))";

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

    //获取所有数据
    public ArrayList<local_info> getEntitys(Context theContext) {
        // Returns every stored parameter as a new local_info object. An empty list means either
        // that there are no rows or that the query failed; the return value does not tell these
        // apart.
        ArrayList<local_info> array = new ArrayList<local_info>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT parameter_name, parameter_value  FROM local_info";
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

        // An empty result makes moveToFirst false, so the do-while body never reads a row that is
        // not there.
        if (helpCursor.moveToFirst()) {

            do {
                local_info listObj = new local_info();
                listObj.parameter_name = helpCursor.getString(helpCursor.getColumnIndex("parameter_name"));
                listObj.parameter_value = helpCursor.getString(helpCursor.getColumnIndex("parameter_value"));
                array.add(listObj);

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();

        return array;
    }
    //根据条件获取数据
    public local_info getEntityByParameter(Context theContext, local_info obj) {

        // Looks up parameters matching obj's non-empty fields, writes the result back into obj and
        // returns that same instance. Filtering by parameter_name alone matches at most one row
        // because it is the primary key. Filtering only by value can match several rows, and the
        // last row read wins.
        ArrayList<local_info> array = new ArrayList<local_info>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT parameter_name, parameter_value  FROM local_info WHERE";
        // blIsFirst decides whether the next condition needs " AND ". Example: name "lang" and
        // value "it's" give "WHERE parameter_name = 'lang' AND parameter_value = 'it''s'".
        Boolean blIsFirst = true;
        boolean blIsResult = false;

        if (obj.parameter_name != null && !obj.parameter_name.isEmpty() && blIsFirst) {
            sqlString = sqlString + " parameter_name = '" + obj.parameter_name.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.parameter_value != null && !obj.parameter_value.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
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

            obj.parameter_name = "";
            obj.parameter_value = "";

            return obj;
        }

        if (helpCursor.moveToFirst()) {

            do {
                // blIsResult turns true only inside the loop, so it reports whether any row
                // matched.
                blIsResult = true;
                obj.parameter_name = helpCursor.getString(helpCursor.getColumnIndex("parameter_name"));
                obj.parameter_value = helpCursor.getString(helpCursor.getColumnIndex("parameter_value"));

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();
        // Blanks both fields when nothing matched, so the caller gets "" back rather than its own
        // filter values. A lookup for a missing parameter therefore yields an empty
        // parameter_value.
        if (!blIsResult) {
            obj.parameter_name = "";
            obj.parameter_value = "";
        }
        return obj;

    }
    //根据条件和排序方式获取数据
    public ArrayList<local_info> getEntitysByParameter(Context theContext, local_info obj, ArrayList<HashMap> sortArray) {
        // Returns all matching rows as new objects, ordered by sortArray when one is given. The
        // list is empty when nothing matches or when the query throws.
        ArrayList<local_info> array = new ArrayList<local_info>();

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "SELECT parameter_name, parameter_value  FROM local_info WHERE";
        Boolean blIsFirst = true;

        if (obj.parameter_name != null && !obj.parameter_name.isEmpty() && blIsFirst) {
            sqlString = sqlString + " parameter_name = '" + obj.parameter_name.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.parameter_value != null && !obj.parameter_value.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
            }
        }
        // When both fields of obj are empty, " 1=1" completes the dangling WHERE so that every row
        // is returned.
        if (sqlString.endsWith(" WHERE")) sqlString = sqlString + " 1=1";

        // Every map entry in sortArray adds a "key direction" term, in list order and separated by
        // commas; a null or empty direction becomes DESC. Example: [{parameter_name: "ASC"}] gives
        // " ORDER BY parameter_name ASC". Keys and directions go into the SQL unescaped, so keys
        // must be column names and directions ASC or DESC.
        if (sortArray != null && sortArray.size() > 0) {
            sqlString = sqlString + " ORDER BY";
            blIsFirst = true;
            for (int i = 0; i < sortArray.size(); i++) {
                HashMap<String, String> dictionary = sortArray.get(i);
                // Several entries in one HashMap are visited in no guaranteed order; putting each
                // column in its own map controls which one sorts first.
                Iterator<Map.Entry<String, String>> iter = dictionary.entrySet().iterator();
                while (iter.hasNext()) {
                    Map.Entry entry = iter.next();
                    String nsKey = entry.getKey().toString();
                    String nsValue = entry.getValue() == null ? null : entry.getValue().toString();
                    if (nsValue == null || nsValue.isEmpty())
                        nsValue = "DESC";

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
                local_info listObj = new local_info();
                listObj.parameter_name = helpCursor.getString(helpCursor.getColumnIndex("parameter_name"));
                listObj.parameter_value = helpCursor.getString(helpCursor.getColumnIndex("parameter_value"));
                array.add(listObj);

            } while (helpCursor.moveToNext());
        }

        helpCursor.close();
        dbObj.close();

        return array;
    }
    //获取保存SQL
    public String getSaveSql(local_info obj) {

        // Blanks null fields on the caller's own object, because both columns are NOT NULL and
        // replace would throw on a null.
        if (obj.parameter_name == null)
            obj.parameter_name = "";
        if (obj.parameter_value == null)
            obj.parameter_value = "";

        // Single quotes are doubled inside each literal. With INSERT OR REPLACE, a second save of
        // the same parameter_name replaces the earlier value instead of failing on the key.
        String sql = "INSERT OR REPLACE INTO local_info( [parameter_name], [parameter_value] ) VALUES " + "('" + obj.parameter_name.replace("'", "''") + "','" + obj.parameter_value.replace("'", "''") + "')";

        return sql;
    }
    //保存一条数据
    public Boolean saveEntity(Context theContext, local_info obj) {
        // Returns true when the save statement executed, and false when execSQL threw, for example
        // because the table has not been created yet.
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
        // Empties the table while keeping its definition, so later saves work without another
        // initDataTable call.
        Boolean blResult = false;

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "DELETE FROM local_info";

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
    public Boolean deleteEntitys(Context theContext, local_info obj) {
        // Removes rows equal to every non-empty field of obj, so setting only parameter_name
        // deletes that single parameter. True reports that the statement ran, not that a row was
        // removed.
        Boolean blResult = false;

        DBHelper otestHelp = new DBHelper(theContext);
        SQLiteDatabase dbObj = otestHelp.getReadableDatabase();
        String sqlString = "DELETE FROM local_info WHERE";

        Boolean blIsFirst = true;

        if (obj.parameter_name != null && !obj.parameter_name.isEmpty() && blIsFirst) {
            sqlString = sqlString + " parameter_name = '" + obj.parameter_name.replace("'", "''") + "'";
            blIsFirst = false;
        }

        if (obj.parameter_value != null && !obj.parameter_value.isEmpty()) {
            if (blIsFirst) {
                sqlString = sqlString + " parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
                blIsFirst = false;
            } else if (!blIsFirst) {
                sqlString = sqlString + " AND parameter_value = '" + obj.parameter_value.replace("'", "''") + "'";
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
