/*
 * Brings the local SQLite schema up to date once per app version. AddTableChange runs InitSqlLite
 * first. It then compares the appVersion kept in the "databaseVersion" preferences with the
 * current version code. On a mismatch it runs dataBaseUpdate and stores the current package and
 * version. dataBaseUpdate executes a fixed list of DROP and ALTER TABLE statements through
 * DBHelper, then reinitializes rms_logbook_post through its manager. The handler gets message 1
 * once the check ends.
 */
package com.nornemex.app.Tools.FMDB;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;

import com.nornemex.app.BussinessLayer.EntityManager.rms_logbook_postManager;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;

/**
 * Description：进行数据库字段增加操作，SharedPreferences
 */
public class ChangeTableManager {

    /**
     * 初始化变更字段
     */
    public void AddTableChange(Context context, Handler inithandler) {
        //首先初始化 所有实体
        InitSqlLite.InitSqlLite(context);
        //进行字段变更
        String version = UtilityClass.getVersionCode(context);
        // Exceptions in this block are printed and swallowed, so the handler below is still told.
        // InitSqlLite and getVersionCode run before the try, so a failure in either ends the
        // method without that message.
        try {
            //首先检测 是否已经进行字段修改
            SharedPreferences mySharedPreferences = context.getSharedPreferences("databaseVersion", Context.MODE_PRIVATE);
            //是否同一个包
            String packageName = mySharedPreferences.getString("packageName", "");
            // An empty name means nothing was stored yet. A stored name that differs from the
            // current package skips both the update and the write below, so every later call skips
            // them too.
            if (packageName.equals("") || packageName.equals(context.getPackageName().toString())) {
                //是相同包，检测是否修改过
                String appVersion = mySharedPreferences.getString("appVersion", "");
                //执行操作
                if (appVersion.equals("") || appVersion.compareTo(version) != 0) {
                    //进行新增加字段操作
                    dataBaseUpdate(context);
                    // Written only after dataBaseUpdate returns. If it throws, the catch skips
                    // this write, and the next call retries the update.
                    SharedPreferences.Editor mEditor = mySharedPreferences.edit();
                    mEditor.putString("packageName", context.getPackageName().toString());
                    mEditor.putString("appVersion", UtilityClass.getVersionCode(context));
                    mEditor.apply();
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // Sent outside the try, so skipped, finished and failed checks all reach the handler.
        inithandler.obtainMessage(1).sendToTarget();
    }

    /**
     * 进行数据字段变更
     */
    private void dataBaseUpdate(Context context) {
        // The statements run in list order, each on its own. An ALTER TABLE ADD for a column that
        // already exists, or on a missing table, throws and is only printed, which lets the whole
        // list rerun on each version change.
        ArrayList<String> changesql = new ArrayList<>();
        changesql.add("ALTER TABLE [me] ADD timeline_id text");
        changesql.add("ALTER TABLE [users] ADD timeline_id text");
        // Discards this table and its rows each time the update runs; the manager call at the end
        // of the method follows it.
        changesql.add("drop table rms_logbook_post");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD key_data text");
        changesql.add("ALTER TABLE [rms_store_sales] ADD per_customer integer");
        changesql.add("ALTER TABLE [rms_store_sales] ADD deals integer");
        changesql.add("ALTER TABLE [chats] ADD parameters text");
        changesql.add("ALTER TABLE [etms_checkin] ADD ibeacon_device text");

        changesql.add("ALTER TABLE [rms_network] ADD user_id text");
        changesql.add("ALTER TABLE [tenants] ADD brand text");
        changesql.add("ALTER TABLE [etms_user_ou] ADD title text");
        changesql.add("ALTER TABLE [menus] ADD dev text");
        changesql.add("ALTER TABLE [menus] ADD test text");
        changesql.add("ALTER TABLE [rms_store_clerkManager] ADD manager text");
        changesql.add("ALTER TABLE [users] ADD department text");
        changesql.add("ALTER TABLE [users] ADD title text");
        changesql.add("ALTER TABLE [rms_store] ADD segment_code text");
        changesql.add("ALTER TABLE [rms_store] ADD segment_name text");
        changesql.add("ALTER TABLE [rms_store] ADD province_name text");
        changesql.add("ALTER TABLE [rms_store] ADD amount float");
        changesql.add("ALTER TABLE [rms_store] ADD sumamount float");
        changesql.add("ALTER TABLE [rms_store] ADD visits float");
        changesql.add("ALTER TABLE [rms_store] ADD per_customer float");
        changesql.add("ALTER TABLE [rms_store] ADD city_name text");
        changesql.add("ALTER TABLE [rms_store] ADD completed float");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD parent_field text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD field_name text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD field_type text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD data_type text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD input_type text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD dictionary text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD multiple text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD mandatory text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD hidden text");
        changesql.add("ALTER TABLE [rms_logbook_category] ADD label text");
        changesql.add("ALTER TABLE [chats] ADD p_created_date text");
        changesql.add("ALTER TABLE [chats] ADD icon_color text");
        changesql.add("ALTER TABLE [chats] ADD icon_text text");
        changesql.add("ALTER TABLE [chats] ADD log_id text");
        changesql.add("ALTER TABLE [chats] ADD store_name text");
        changesql.add("ALTER TABLE [chats] ADD store_id text");
        changesql.add("ALTER TABLE [chats] ADD inspection_id text");
        changesql.add("ALTER TABLE [timelines] ADD store_id text");
        changesql.add("ALTER TABLE [timelines] ADD author text");
        changesql.add("ALTER TABLE [timelines] ADD isrelay text");
        DBHelper helper = new DBHelper(context);
        SQLiteDatabase db = helper.getReadableDatabase();
        for (int i=0;changesql.size()>i;i++) {
            String sql = changesql.get(i);
            if (sql != null && !sql.equals("")) {
                try {
                    db.execSQL(sql);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Closed before the manager call below, which receives only the context.
        db.close();
        rms_logbook_postManager manager = new rms_logbook_postManager();
        manager.initDataTable(context);
    }
}
