package com.nornemex.app.Tools.FMDB;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.nornemex.app.Tools.Utils.UtilityClass;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The splash screen's table creation and migration (ChangeTableManager with InitSqlLite). */
@RunWith(RobolectricTestRunner.class)
public class ChangeTableManagerTest {

    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * The what codes of the messages the manager sends, in arrival order; both tests expect 1
     * first.
     */
    private final List<Integer> sent = new ArrayList<>();
    /**
     * Bound to the main looper, so messages arrive only when the test idles it.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            sent.add(msg.what);
        }
    };

    @Test
    public void onAnEmptyDatabaseEveryTableIsMadeWithItsLaterColumns() {
        new ChangeTableManager().AddTableChange(context, handler);
        // Idling delivers what was posted to the handler; without it sent stays empty and
        // sent.get(0) throws.
        shadowOf(Looper.getMainLooper()).idle();

        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        // Each name must appear exactly once as a table in sqlite_master.
        for (String table : new String[]{"users", "me", "chats", "messages", "todo", "dictionary", "rms_logbook_post", "etms_activity_appointment"}) {
            assertEquals(table, 1, count(db, "SELECT count(*) FROM sqlite_master WHERE type='table' AND name='" + table + "'"));
        }
        assertTrue(columns(db, "chats").contains("store_id"));
        assertTrue(columns(db, "me").contains("timeline_id"));
        db.close();
        assertEquals(1, (int) sent.get(0));
    }

    @Test
    public void anOlderDatabaseKeepsItsRowsAndGetsTheNewColumns() {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        // The chats table without parameters, store_id, inspection_id and log_id; its 14 columns
        // match the 14 values inserted below.
        db.execSQL("CREATE TABLE chats (tenant_user text NOT NULL,conversation_id text NOT NULL,created_date text NOT NULL,modified_date text NOT NULL,disturb text NOT NULL,status text NOT NULL,unread_message_count integer NOT NULL,DND text NOT NULL,top text NOT NULL,quit text NOT NULL,hide text NOT NULL,last_read text NOT NULL,group_id text NOT NULL,partial_record text NOT NULL, PRIMARY KEY( tenant_user, conversation_id ))");
        db.execSQL("INSERT INTO chats VALUES ('t1#u1','c1','','','false','ACTIVE',3,'','false','false','false','','','F')");
        db.close();
        // The current package name with version 0.0.1 stored under databaseVersion lets the
        // manager see an older app version before it runs.
        context.getSharedPreferences("databaseVersion", Context.MODE_PRIVATE).edit()
                .putString("packageName", context.getPackageName()).putString("appVersion", "0.0.1").commit();

        new ChangeTableManager().AddTableChange(context, handler);
        shadowOf(Looper.getMainLooper()).idle();

        db = new DBHelper(context).getReadableDatabase();
        // The row keeps its unread count of 3, so the table was altered rather than dropped and
        // made again.
        assertEquals(3, count(db, "SELECT unread_message_count FROM chats WHERE conversation_id = 'c1'"));
        assertTrue(columns(db, "chats").containsAll(java.util.Arrays.asList("parameters", "store_id", "inspection_id", "log_id")));
        db.close();
        assertEquals(UtilityClass.getVersionCode(context), context.getSharedPreferences("databaseVersion", Context.MODE_PRIVATE).getString("appVersion", ""));
        assertEquals(1, (int) sent.get(0));
    }

    /**
     * Returns the first column of the first row; an empty result makes getInt fail rather than
     * give 0, so it suits count(*) and queries known to match.
     */
    private static int count(SQLiteDatabase db, String sql) {
        Cursor cursor = db.rawQuery(sql, null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();
        return n;
    }

    private static List<String> columns(SQLiteDatabase db, String table) {
        List<String> names = new ArrayList<>();
        Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (cursor.moveToNext()) {
            names.add(cursor.getString(cursor.getColumnIndex("name")));
        }
        cursor.close();
        return names;
    }
}
