package com.nornemex.app.Activity.DatabasePages;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.init_stepManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.FMDB.InitSqlLite;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * A signed-in owner (U1 "Lin Wei" of tenant T100 in the stand-in's seed) on a fresh device, the
 * main screen started, and small waits for the app's background threads. (Until the login part's
 * shared session helper lands; then these tests use that.)
 */
public final class LibrarySession {

    private LibrarySession() {
    }

    /** Records the sign-in callbacks. */
    public static class Screen extends Activity implements CallBackApiAnyObjDelegate {
        final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

        @Override
        public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
            calls.add(new Object[]{result, messageResult, obj, type});
        }
    }

    /** Signs U1 in through LoginRegisterBusiness (SMS code, token, me) and starts MainActivity. */
    public static MainActivity signedInMain() {
        Backend.start();
        // The app takes a company's owner to be a user id (ApplicationActivity, getTenantSettingInfo).
        serverUpdate("tenants", "tenant_id", "T100", "owner", "U1");
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.CAMERA");
        Screen screen = Robolectric.buildActivity(Screen.class).setup().get();
        InitSqlLite.InitSqlLite(screen);
        new init_stepManager().initDataTable(screen);
        CountrieCodeObj mainland = new CountrieCodeObj();
        mainland.setName("中国");
        mainland.setCode("+86");
        mainland.setSns_app_type("F");
        RegisterDataObj data = new RegisterDataObj();
        data.setCountrieCodeObj(mainland);
        data.setPhone("13800000000");
        data.setSession_id("library-session");
        LoginRegisterBusiness business = new LoginRegisterBusiness(screen);
        business.GetSendCaptchaApi(data);
        callback(screen, "sendCaptcha");
        business.GetVerifyCaptchaApi(Backend.smsCode("13800000000"), "13800000000", "library-session", mainland);
        Object[] verified = callback(screen, "verifyCaptchar");
        business.GetAccessTokenApi((String) verified[2]);
        Object[] token = callback(screen, "getAccessToken");
        business.GetMeByXiaosk((String) token[2], "T100");
        callback(screen, "SaveSubscriber");
        new DBHelper(screen).getWritableDatabase().execSQL("UPDATE init_step SET step_status = 'ACTIVE'");
        // Tab activities started by the framework's TabHost (see RealTabHost) get their host as
        // parent; Robolectric's activity shadow answers getParent() from its own field.
        app.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityPreCreated(Activity activity, android.os.Bundle state) {
                Activity parent = ReflectionHelpers.getField(activity, "mParent");
                if (parent != null) {
                    shadowOf(activity).setParent(parent);
                }
            }

            @Override
            public void onActivityCreated(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, android.os.Bundle state) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
            }
        });
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static Object[] callback(Screen screen, String type) {
        final Object[][] found = new Object[1][];
        waitFor(() -> {
            for (Object[] call : screen.calls) {
                if (type.equals(call[3])) {
                    found[0] = call;
                    return true;
                }
            }
            return false;
        });
        if (!Boolean.TRUE.equals(found[0][0])) {
            throw new AssertionError(type + " failed: " + found[0][1]);
        }
        return found[0];
    }

    /** Idles the main looper until the condition holds (15 s at most). */
    public static void waitFor(Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("condition not met in 15 s");
    }

    /** Opens the management tab and taps its menu entry of this type (which the company has). */
    public static void openMenu(MainActivity main, String menuType, String name) {
        serverRecord("menus", "key_id", "M-" + menuType, "tenant_id", "T100", "user_id", "U1", "menu_id", menuType,
                "menu_type", menuType, "menu_name", name, "url", "", "sort", "9", "hidden", "F", "client_version", "0.1.0",
                "status", "ACTIVE", "timestamp", "2024-01-03 08:00:00.000");
        main.findViewById(com.nornemex.app.R.id.ll_addressbook).performClick();
        Activity apps = main.getLocalActivityManager().getCurrentActivity();
        android.widget.GridView grid = (android.widget.GridView) apps.findViewById(com.nornemex.app.R.id.application_activity_gridview);
        final int[] at = {-1};
        waitFor(() -> {
            List<com.nornemex.app.BussinessLayer.EntityObject.menus> shown = ReflectionHelpers.getField(apps, "data_list");
            for (int i = 0; grid.getAdapter() != null && shown != null && i < shown.size(); i++) {
                if (menuType.equals(shown.get(i).menu_type)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        grid.performItemClick(null, at[0], 0);
    }

    /** Starts, as the system would, the activity the app last asked for. */
    public static <T extends Activity> T next(Class<T> expected) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs, as the system would, the service the app asked to start (waits for the request). */
    public static void runStartedService(Class<? extends android.app.Service> service) {
        Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        if (!service.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + service.getSimpleName() + ", got " + started[0]);
        }
        Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
    }

    /** A file the stand-in backend serves (as if uploaded from the web console). */
    @SuppressWarnings("unchecked")
    public static void serverFile(String fileId, String extension, byte[] bytes) {
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            ((Map<String, byte[]>) state.get("files")).put(fileId, bytes);
        }
        serverRecord("files", "file_id", fileId, "extension", extension, "file_type", "LIBRARY",
                "file_size", String.valueOf(bytes.length), "tenant_id", "T100", "timestamp", "2024-01-03 08:00:00.000");
    }

    private static Map<String, Object> saved;

    /**
     * Keeps a copy of the stand-in backend's records, so that what a test adds or changes there
     * (the tests of other parts share the one backend of the JVM) is undone by restoreServer().
     */
    @SuppressWarnings("unchecked")
    public static void snapshotServer() {
        Backend.start();
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            saved = new LinkedHashMap<String, Object>();
            for (Map.Entry<String, Object> table : ((Map<String, Object>) state.get("records")).entrySet()) {
                List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> row : (List<Map<String, Object>>) table.getValue()) {
                    rows.add(new LinkedHashMap<String, Object>(row));
                }
                saved.put(table.getKey(), rows);
            }
        }
    }

    /** Puts the stand-in backend's records back as snapshotServer() found them. */
    @SuppressWarnings("unchecked")
    public static void restoreServer() {
        if (saved == null) {
            return;
        }
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            Map<String, Object> records = (Map<String, Object>) state.get("records");
            records.clear();
            records.putAll(saved);
        }
        saved = null;
    }

    /** A record the stand-in backend keeps (as if made on another device or the web console). */
    @SuppressWarnings("unchecked")
    public static void serverRecord(String resource, String... pairs) {
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        Map<String, Object> records = (Map<String, Object>) state.get("records");
        synchronized (state) {
            List<Map<String, Object>> rows = (List<Map<String, Object>>) records.get(resource);
            if (rows == null) {
                rows = new ArrayList<Map<String, Object>>();
                records.put(resource, rows);
            }
            Map<String, Object> row = new LinkedHashMap<String, Object>();
            for (int i = 0; i + 1 < pairs.length; i += 2) {
                row.put(pairs[i], pairs[i + 1]);
            }
            rows.add(row);
        }
    }

    /** Changes one field of a record the stand-in backend keeps. */
    @SuppressWarnings("unchecked")
    public static void serverUpdate(String resource, String idKey, String id, String key, String value) {
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            for (Map<String, Object> row : (List<Map<String, Object>>) ((Map<String, Object>) state.get("records")).get(resource)) {
                if (id.equals(row.get(idKey))) {
                    row.put(key, value);
                }
            }
        }
    }

    /** The texts shown under a view. */
    public static String texts(View view) {
        StringBuilder out = new StringBuilder();
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                out.append(((TextView) view).getText()).append('\n');
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    out.append(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return out.toString();
    }
}
