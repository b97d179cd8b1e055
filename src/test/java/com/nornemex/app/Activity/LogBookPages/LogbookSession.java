package com.nornemex.app.Activity.LogBookPages;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.FMDB.InitSqlLite;

import static org.robolectric.Shadows.shadowOf;

/**
 * The local rows a signed-in clerk of store ST1 (tenant T100 of the stand-in's seed) has on the
 * device: me, people, the store and the clerk row. (Until the login part's shared session helper
 * lands; then the logbook tests use that.)
 */
public final class LogbookSession {
    public static final String TENANT = "T100";
    public static final String USER = "U2";
    public static final String STORE = "ST1";

    private LogbookSession() {
    }

    /** Signs in U2 ("Zhao Min") as a clerk of ST1; manager "T" makes her the store's approver. */
    public static rms_store clerk(Context context, String manager) {
        InitSqlLite.InitSqlLite(context);
        CurrentUser me = new CurrentUser();
        me.key_id = USER + "-" + TENANT;
        me.user_id = USER;
        me.tenant_id = TENANT;
        me.username = "13900000000";
        me.reference_obj = "CLERK";
        me.reference_id = "C2";
        new meManager().saveEntity(context, me);
        people person = new people();
        person.people_id = "P2";
        person.tenant_id = TENANT;
        person.reference_id = USER;
        person.last_name = "Zhao Min";
        new peopleManager().saveEntity(context, person);
        rms_store store = new rms_store();
        store.tenant_id = TENANT;
        store.store_id = STORE;
        store.store_name = "Northwind Xujiahui";
        store.address = "1 Hongqiao Rd";
        store.telephone = "021-0000001";
        store.status = "ACTIVE";
        new rms_storeManager().saveEntity(context, store);
        rms_store_clerk clerk = new rms_store_clerk();
        clerk.tenant_id = TENANT;
        clerk.store_id = STORE;
        clerk.clerk_id = "C2";
        clerk.user_id = USER;
        clerk.status = "ACTIVE";
        clerk.manager = manager;
        new rms_store_clerkManager().saveEntity(context, clerk);
        return store;
    }

    /** Stores one local row as a sync would: the given column/value pairs, "" for the rest. */
    public static void row(Context context, String table, String... pairs) {
        SQLiteDatabase db = new DBHelper(context).getWritableDatabase();
        java.util.LinkedHashMap<String, String> values = new java.util.LinkedHashMap<>();
        Cursor columns = db.rawQuery("PRAGMA table_info(" + table + ")", null);
        while (columns.moveToNext()) {
            values.put(columns.getString(1), "");
        }
        columns.close();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            values.put(pairs[i], pairs[i + 1]);
        }
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (String column : values.keySet()) {
            names.append(names.length() == 0 ? "[" : ", [").append(column).append(']');
            marks.append(marks.length() == 0 ? "?" : ", ?");
        }
        db.execSQL("INSERT OR REPLACE INTO " + table + " (" + names + ") VALUES (" + marks + ")", values.values().toArray());
        db.close();
    }

    /** Idles the main looper until done (the *Business classes answer from their own threads). */
    public static void waitFor(java.util.function.BooleanSupplier done) {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** Every text shown under a view, one a line. */
    public static String texts(View view) {
        StringBuilder all = new StringBuilder();
        if (view instanceof TextView) {
            all.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                all.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return all.toString();
    }
}
