package com.nornemex.app.Activity.DatabasePages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.testing.LoggedIn;

import java.util.List;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * The owner (U1 "Lin Wei" of tenant T100 in the stand-in's seed) signed in with the shared
 * LoggedIn helper, the main screen started, small waits for the app's background threads, and the
 * stand-in backend's records as the tests need them.
 */
public final class LibrarySession {

    /**
     * Only static helpers. The class is never instantiated.
     */
    private LibrarySession() {
    }

    /** Signs U1 in (the shared LoggedIn helper) as the company's owner and starts MainActivity. */
    public static MainActivity signedInMain() {
        // Started first: serverUpdate reads the backend's state from the system properties and
        // needs it to exist.
        Backend.start();
        // The app takes a company's owner to be a user id (ApplicationActivity, getTenantSettingInfo).
        serverUpdate("tenants", "tenant_id", "T100", "owner", "U1");
        // Granted up front, so screens that use the camera (such as the circle's compose screen)
        // do not stop to ask.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        // Signed in before MainActivity is built, so it starts as the signed-in owner.
        LoggedIn.start();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Opens the management tab and taps its menu entry of this type (one of the seed user's menus). */
    public static void openMenu(MainActivity main, String menuType) {
        main.findViewById(com.nornemex.app.R.id.ll_addressbook).performClick();
        // The management tab is hosted through the LocalActivityManager. Its current activity is
        // the screen holding the menu grid.
        Activity apps = main.getLocalActivityManager().getCurrentActivity();
        android.widget.GridView grid = (android.widget.GridView) apps.findViewById(com.nornemex.app.R.id.application_activity_gridview);
        // Ui.menu gives the grid position of the entry with this menu type.
        grid.performItemClick(null, Ui.menu(apps, menuType), 0);
    }

    /** Starts, as the system would, the activity the app last asked for. */
    public static <T extends Activity> T next(Class<T> expected) {
        // Robolectric removes the intent it returns, so each call yields the next started
        // activity.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // A missing intent or a different screen fails with the intent actually started, which
        // shows what the app opened instead.
        if (intent == null || !expected.getName().equals(intent.getComponent().getClassName())) {
            throw new AssertionError("expected " + expected.getSimpleName() + ", got " + intent);
        }
        return Robolectric.buildActivity(expected, intent).setup().get();
    }

    /** Runs, as the system would, the service the app asked to start (waits for the request). */
    public static void runStartedService(Class<? extends android.app.Service> service) {
        android.app.Application app = RuntimeEnvironment.getApplication();
        final Intent[] started = new Intent[1];
        // An array so the lambda can keep the intent. The start request may come from a background
        // thread, so it is awaited.
        waitFor(() -> (started[0] = shadowOf(app).getNextStartedService()) != null);
        if (!service.getName().equals(started[0].getComponent().getClassName())) {
            throw new AssertionError("expected " + service.getSimpleName() + ", got " + started[0]);
        }
        // Created and started once, with flags 0 and start id 1, as the system would run the
        // service.
        Robolectric.buildService(service, started[0]).create().startCommand(0, 1);
    }

    /** A file the stand-in backend serves (as if uploaded from the web console). */
    @SuppressWarnings("unchecked")
    public static void serverFile(String fileId, String extension, byte[] bytes) {
        // The backend's state is shared through this system property. Both writes are made while
        // holding its lock.
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            ((Map<String, byte[]>) state.get("files")).put(fileId, bytes);
        }
        // Listed as a LIBRARY file of T100, with file_size set to the byte count (for example 16
        // bytes gives "16").
        Ui.seed("files", "file_id", fileId, "extension", extension, "file_type", "LIBRARY",
                "file_size", String.valueOf(bytes.length), "tenant_id", "T100", "timestamp", "2024-01-03T08:00:00.000+0000");
    }

    /**
     * Forgets the view machinery of worker threads that died: some screens show their loading
     * dialog from a thread of their own (Looper.prepare, show, Looper.loop), which can fail under
     * Robolectric when the screen is already closing; Robolectric would then wait for that dead
     * thread when it resets after the test.
     */
    public static void forgetDeadUiThreads() {
        // Called first, so a thread still showing its dialog has either ended or reached its loop
        // before isAlive() is read.
        Ui.finishWorkers();   // each such thread first either ends (perhaps failing) or settles in its loop
        java.util.Set<android.view.Choreographer> active = ReflectionHelpers.getStaticField(
                org.robolectric.shadows.ShadowPausedChoreographer.class, "activeChoreographers");
        // The set belongs to Robolectric and is changed only while its lock is held.
        synchronized (active) {
            active.removeIf(choreographer -> {
                Looper looper = ReflectionHelpers.getField(choreographer, "mLooper");
                // The main looper's choreographer is always kept. Only those of worker threads
                // that have ended are removed.
                return looper != Looper.getMainLooper() && !looper.getThread().isAlive();
            });
        }
    }

    /** Changes one field of a record the stand-in backend keeps. */
    @SuppressWarnings("unchecked")
    public static void serverUpdate(String resource, String idKey, String id, String key, String value) {
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        synchronized (state) {
            // Every row of the resource with this id gets the value. With no matching row nothing
            // changes.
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
        // Hidden views and everything under them add nothing, so only the texts on screen are
        // collected.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                // One line per TextView, so callers can search with contains().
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
