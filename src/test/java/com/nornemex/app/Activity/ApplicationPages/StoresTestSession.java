package com.nornemex.app.Activity.ApplicationPages;

import static org.junit.Assert.fail;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.InitSqlLite;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import standin.backend.Backend;

/**
 * The state a sign-in leaves for the store, product, project, sales and service screens: the
 * local tables, the signed-in user of tenant T100 (seeded in the stand-in backend) as the "me"
 * row, the tenant owner flag; the upload service bound as the system binds it. Also waits for the business classes' worker threads and lets a
 * test put records into the stand-in backend the app has no call to create.
 */
public final class StoresTestSession {

    private StoresTestSession() {
    }

    public static void signIn(Context context) {
        Backend.start();
        InitSqlLite.InitSqlLite(context);
        CurrentUser me = new CurrentUser();
        me.key_id = "U1-T100";
        me.user_id = "U1";
        me.tenant_id = "T100";
        me.username = "13800000000";
        me.phone = "13800000000";
        me.alias = "Lin Wei";
        me.status = "ACTIVE";
        me.reference_obj = "STAFF";
        me.reference_id = "S1";
        new meManager().saveEntity(context, me);
        GlobalObj.isowner = true;
        Application app = RuntimeEnvironment.getApplication();
        UploadFileService upload = Robolectric.buildService(UploadFileService.class).create().get();
        Shadows.shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, UploadFileService.class), upload.onBind(new Intent(app, UploadFileService.class)));
    }

    /** Idles the main looper until the condition holds (the worker threads post their answers). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 10000;
        try {
            while (System.currentTimeMillis() < end) {
                Shadows.shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        fail("timed out");
    }

    /** Adds a record to a resource of the stand-in backend (data the app only reads). */
    @SuppressWarnings("unchecked")
    public static void seed(String resource, Map<String, Object> record) {
        Backend.start();
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            Map<String, Object> records = (Map<String, Object>) state.get("records");
            List<Map<String, Object>> rows = (List<Map<String, Object>>) records.get(resource);
            if (rows == null) {
                rows = new ArrayList<>();
                records.put(resource, rows);
            }
            rows.add(record);
        }
    }
}
