/*
 * Runs statements built by JsonManager against the database opened through DBHelper, and supplies
 * the schema and lookup queries JsonManager uses. The Analysis methods and saveSQL each open the
 * database, run statements one by one without a transaction, and close it in finally. The helper
 * methods use a db passed in by the caller. Table and column names are pasted into SQL as they
 * are, while row values have single quotes doubled.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  json->sql语句数据库操作的类
 */
public class JsonSqlThings {

    /**
     * Passed on as isRun, so true lets JsonAnalysis accept replies whose success is not "true".
     */
    private Boolean isRun = false;

    /**
     * The context is not kept, and isRun stays false.
     */
    public JsonSqlThings(Context context) {
    }

    public JsonSqlThings(Boolean isRun) {
        this.isRun = isRun;
    }

    //插入或更新表名与主键
    public Boolean JsonAnalysisTableName(String JsonData, Boolean isFull, Context context) throws JSONException {
        // Applies only the users rows of a reply to me. Returns true only if at least one
        // statement ran. A JSONException is rethrown after logging, while other failures are
        // logged and give false. Statements already run stay applied.
        if (JsonData != null) {
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            JsonManager manager = new JsonManager();
            try {
                ArrayList<String> Allsql = manager.getMeByDictionary(JsonData, context, isFull, db);
                if (Allsql != null && Allsql.size() > 0) {
                    for (int i = 0; i < Allsql.size(); i++) {
                        db.execSQL(Allsql.get(i));
                    }
                    return true;
                }
            } catch (JSONException e) {
                e.printStackTrace();
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return false;
    }


    //操作数据库
    public synchronized Boolean JsonAnalysis(String JsonData, Boolean isFull, Context context) throws JSONException {

        // Returns true whenever the reply was accepted, even with no statements, and false for
        // null input or a rejected reply. synchronized serializes calls on one instance only.
        if (JsonData != null) {
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase db = null;
            // A failed open is retried once, and a second failure propagates to the caller.
            try {
                db = dbHelper.getReadableDatabase();
            } catch (Exception e) {
                if (db != null) {
                    db.close();
                }
                db = dbHelper.getReadableDatabase();
            }
            JsonManager jsonManager = new JsonManager();
            try {
                ArrayList<String> Allsql = jsonManager.getSqlArrayByDictionary(JsonData, context, isFull, db, isRun);

                if (Allsql != null) {
                    for (int i = 0; i < Allsql.size(); i++) {
                        db.execSQL(Allsql.get(i));
                    }
                    return true;
                }
            } catch (JSONException e) {
                throw e;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
        return false;
    }

    //操作数据库
    public synchronized Boolean saveSQL(ArrayList<String> arrayList, Context context) throws JSONException {
        // A null list returns false without running anything, while an empty list returns true.
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase db = null;
        try {
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            if (db != null) {
                db.close();
            }
            db = dbHelper.getReadableDatabase();
        }
        try {
            if (arrayList != null) {
                for (int i = 0; i < arrayList.size(); i++) {
                    db.execSQL(arrayList.get(i));
                }
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return false;
    }

    //得到表中所有字段
    public List<String> getTableField(String tableName, SQLiteDatabase db) {
        String select = "PRAGMA table_info(" + tableName + ")";  //获取表信息
        Cursor cursor = db.rawQuery(select, null);
        List<String> tempList = new ArrayList<>();
        while (cursor.moveToNext()) {
            tempList.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return tempList;
    }

    //判断表是否存在
    public boolean isTableIsExist(String tableName, SQLiteDatabase db) {
        boolean isTableExist = false;
        // The trimmed name is bound as a parameter, and the count is 0 when no table has that
        // name.
        Cursor c = db.rawQuery("SELECT count(*) FROM sqlite_master WHERE type='table' AND name=?", new String[]{tableName.trim()});
        if (c.moveToNext() && c.getInt(0) > 0) {
            isTableExist = true;
        }
        c.close();
        return isTableExist;
    }

    //判断主键
    public HashMap<String, String> getPrimaryKey(String tableName, HashMap<String, String> primary, SQLiteDatabase db) {
        String primaryKey = "PRAGMA table_info(" + tableName + ")";
        Cursor cursor = db.rawQuery(primaryKey, null);
        while (cursor.moveToNext()) {
            // pk is 0 for non-key columns and the 1-based position in the key otherwise, so only
            // the first key column is stored, under the table name.
            if (cursor.getString(cursor.getColumnIndex("pk")).equals("1")) {
                primary.put(tableName, cursor.getString(cursor.getColumnIndex("name")));
            }
        }
        cursor.close();
        return primary;
    }

    //获得时间戳
    public Cursor getNewSql(String key, HashMap<String, String> primary, JSONObject jsonTable, SQLiteDatabase db) throws JSONException {
        // The caller must close the returned cursor.
        return db.rawQuery(getNewlySql(key, primary, jsonTable), null);
    }

    public String getNewlySql(String key, HashMap<String, String> primary, JSONObject jsonTable) throws JSONException {
        // Example: key me, primary {me=id}, row id a'b gives SELECT timestamp FROM me WHERE id =
        // 'a''b'.
        return "SELECT timestamp FROM " + key + " WHERE " + primary.get(key) + " = '" + jsonTable.getString(primary.get(key)).replace("'", "''") + "'";
    }

    //通过主键拼接查询的语句  获得完整性环级sql
    public Cursor getIdenticalTime(JSONObject jsonTable, String key, HashMap<String, String> primary, SQLiteDatabase db) throws JSONException {
        return db.rawQuery(getIntegrityRungsSql(jsonTable, key, primary), null);
    }

    public String getIntegrityRungsSql(JSONObject jsonTable, String key, HashMap<String, String> primary) throws JSONException {
        // Same lookup as getNewlySql but the timestamp must also match, so a row comes back only
        // for an identical stored version.
        return "SELECT timestamp FROM " + key + " WHERE " + primary.get(key) + " = '" + jsonTable.getString(primary.get(key)).replace("'", "''") + "' AND timestamp = '" + jsonTable.getString("timestamp").replace("'", "''") + "'";
    }

    //获取partial_record
    public Cursor getPartial_record(HashMap<String, String> primary, JSONObject jsonTable, SQLiteDatabase db) throws JSONException {
        // Returns the cursor for the last key in primary, or null when primary is empty.
        Cursor cursor = null;
        for (String key : primary.keySet()) {
            cursor = db.rawQuery("select partial_record" + " from " + key + " where " + primary.get(key) + " = " + "'" + jsonTable.getString(primary.get(key)).replace("'", "''") + "'", null);
        }
        return cursor;
    }
}
