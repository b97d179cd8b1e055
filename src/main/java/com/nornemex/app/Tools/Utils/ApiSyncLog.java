/*
 * Writes and reads sync-log rows in the local SQLite database, keyed by an API type and a time
 * level. Both keys come from UI input through GetTaskListApiStrManager: a category becomes a
 * lowercase type or "all", and a tab label becomes a time level such as "finishing" or a two-digit
 * month. The two Create methods open their own writable database, insert one or more rows that
 * share a single timestamp, and close it. The two Get methods use a database handed in by the
 * caller and leave it open.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.widget.TabHost;

import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.DBHelper;

public class ApiSyncLog {
    /**
     * Inserts a row for the current tab's time level. When the category is empty (type "all"), it
     * then adds one row per dictionary key, turning each key into a type the same way as the
     * category. Example: keys "A" and "B" give rows typed "all", "a" and "b".
     */
    public static void CreateApiUseTime(String category, CurrentUser currentUser, TabHost tabHost, Context context, String apiName) throws Exception {
        String api_type = GetTaskListApiStrManager.getCategoryStrByCategory(category);
        String timestamp = GetTimeUtil.getDateEN();
        String time_level = GetTaskListApiStrManager.getTimeStrByDuedateType(tabHost.getCurrentTabTag());
        String tenant_id = currentUser.tenant_id;
        String user_id = currentUser.user_id;
        String staff_id = currentUser.reference_id;
        String api_name = apiName;
        String level = "LV5";
        String partial_record = "F";
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase curDB = dbHelper.getWritableDatabase();
        curDB.execSQL(SqlUtils.InsertAPiSyncLog(tenant_id, user_id, staff_id, api_name, api_type, time_level, timestamp, level, partial_record));
        if (api_type.equals("all")) {
            Cursor curDic = curDB.rawQuery(SqlUtils.getDictionaryInKey(), null);
            while (curDic.moveToNext()) {
                api_type = curDic.getString(curDic.getColumnIndex("key"));
                api_type = GetTaskListApiStrManager.getCategoryStrByCategory(api_type);
                curDB.execSQL(SqlUtils.InsertAPiSyncLog(tenant_id, user_id, staff_id, api_name, api_type, time_level, timestamp, level, partial_record));
            }
            curDic.close();
        }
        curDB.close();
    }


    /**
     * Same insert as CreateApiUseTime, but driven by a tab label string. An empty label is treated
     * as "完成率", which maps to "finishing" and also writes one row per month "01" to "12". So an
     * empty label yields 13 rows with one timestamp.
     */
    public static void CreateApiTimestamp(String category, CurrentUser currentUser, String currentTabStr, Context context, String apiName) {
        String api_type = GetTaskListApiStrManager.getCategoryStrByCategory(category);
        String timestamp = GetTimeUtil.getDateEN();
        if (currentTabStr.equals("")) {
            currentTabStr = "完成率";
        }
        String time_level = GetTaskListApiStrManager.getTimeStrByDuedateType(currentTabStr);
        String tenant_id = currentUser.tenant_id;
        String user_id = currentUser.user_id;
        String staff_id = currentUser.reference_id;
        String api_name = apiName;
        String level = "LV5";
        String partial_record = "F";
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase curDB = dbHelper.getWritableDatabase();
        curDB.execSQL(SqlUtils.InsertAPiSyncLog(tenant_id, user_id, staff_id, api_name, api_type, time_level, timestamp, level, partial_record));
        if (currentTabStr.equals("完成率")) {
            // The loop index maps straight to a zero-padded month, matching the month codes
            // GetTaskListApiStrManager returns for the month tabs.
            for (int i = 1; i <= 12; i++) {
                switch (i) {
                    case 1:
                        time_level = "01";
                        break;
                    case 2:
                        time_level = "02";
                        break;
                    case 3:
                        time_level = "03";
                        break;
                    case 4:
                        time_level = "04";
                        break;
                    case 5:
                        time_level = "05";
                        break;
                    case 6:
                        time_level = "06";
                        break;
                    case 7:
                        time_level = "07";
                        break;
                    case 8:
                        time_level = "08";
                        break;
                    case 9:
                        time_level = "09";
                        break;
                    case 10:
                        time_level = "10";
                        break;
                    case 11:
                        time_level = "11";
                        break;
                    case 12:
                        time_level = "12";
                        break;
                }
                curDB.execSQL(SqlUtils.InsertAPiSyncLog(tenant_id, user_id, staff_id, api_name, api_type, time_level, timestamp, level, partial_record));
            }
        }

        curDB.close();
    }

    /**
     * Looks up the last logged timestamp for the current tab and category. The first query lists
     * rows for the time level, and the timestamp query runs only when one of them has the wanted
     * api_type; the last row that query returns wins. With no match, the returned object keeps its
     * freshly constructed fields.
     */
    public static api_sync_log GetUpdateTime(SQLiteDatabase curDB, String category, TabHost tabHost) {
        String api_type = GetTaskListApiStrManager.getCategoryStrByCategory(category);
        String time_level = GetTaskListApiStrManager.getTimeStrByDuedateType(tabHost.getCurrentTabTag());
        Cursor curP = curDB.rawQuery(SqlUtils.getAPiSyncLogInApiType(time_level), null);
        api_sync_log api_sync_log = new api_sync_log();
        while (curP.moveToNext()) {
            String type = curP.getString(curP.getColumnIndex("api_type"));
            if (type.equals(api_type)) {
                curP = curDB.rawQuery(SqlUtils.getApiSyncLogInTimestamp(api_type, time_level), null);
                while (curP.moveToNext()) {
                    api_sync_log.timestamp = curP.getString(curP.getColumnIndex("timestamp"));
                    api_sync_log.time_level = curP.getString(curP.getColumnIndex("time_level"));
                }
            }
        }
        curP.close();
        return api_sync_log;
    }

    /**
     * Reads the timestamp logged under type "all" for the tab's time level. The last row read
     * wins, and an empty result leaves the new object untouched.
     */
    public static api_sync_log GetUpdateTimeStamp(SQLiteDatabase curDB, String currentTabStr) {
        String time_level = GetTaskListApiStrManager.getTimeStrByDuedateType(currentTabStr);
        api_sync_log mapStoresSortObj = new api_sync_log();
        Cursor curMapStore = curDB.rawQuery(SqlUtils.getApiSyncLogInTimestamp("all", time_level), null);
        while (curMapStore.moveToNext()) {
            mapStoresSortObj.timestamp = curMapStore.getString(curMapStore.getColumnIndex("timestamp"));
            mapStoresSortObj.time_level = curMapStore.getString(curMapStore.getColumnIndex("time_level"));
        }
        curMapStore.close();
        return mapStoresSortObj;
    }
}
