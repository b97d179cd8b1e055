package com.nornemex.app.Tools.FMDB;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The app's local database (DataPath.DBNAME). Every entity manager creates its own table through
 * initDataTable (InitSqlLite, run by ChangeTableManager at the splash screen), and
 * ChangeTableManager adds later columns; onCreate only makes the table no manager creates.
 */
public class DBHelper extends SQLiteOpenHelper {

    public DBHelper(Context context) {
        // onUpgrade does nothing, so raising DataPath.VERSION changes no table here.
        super(context, DataPath.DBNAME, null, DataPath.VERSION);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // 拜访计划: filled by the appointments sync (JsonSqlThings), read by SignInManager
        db.execSQL("CREATE TABLE IF NOT EXISTS etms_activity_appointment (institution_id text NOT NULL,activity_date text NOT NULL, PRIMARY KEY( institution_id, activity_date ))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
