package com.nornemex.app.testing;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.StrictMode;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/**
 * What the tests share: waiting for the app's worker threads, starting screens as the system does,
 * reading and tapping a screen, a picture for the camera stand-in, a store row as the store list
 * syncs it, a stand-in record.
 */
public final class Ui {

    private Ui() {
    }

    /** Idles the main looper until done, up to 20 s (the app's worker threads post their answers). */
    public static void waitFor(Callable<Boolean> done) {
        try {
            await(() -> done.call() ? Boolean.TRUE : null);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** Idles the main looper until the value is there (not null), up to 20 s, and returns it. */
    public static <T> T await(Callable<T> value) throws Exception {
        for (long end = System.currentTimeMillis() + 20000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            T v = value.call();
            if (v != null) {
                return v;
            }
        }
        throw new AssertionError("timed out");
    }

    /** The position of the management tab's (ApplicationActivity's) menu of this type, once the tab shows it. */
    public static int menu(Activity apps, String type) {
        GridView grid = apps.findViewById(R.id.application_activity_gridview);
        int[] at = {-1};
        waitFor(() -> {
            List<menus> shown = ReflectionHelpers.getField(apps, "data_list");
            for (int i = 0; grid.getAdapter() != null && shown != null && i < shown.size(); i++) {
                if (type.equals(shown.get(i).menu_type)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    /** The intent the activity started next, once it has started one. */
    public static Intent startedBy(Activity activity) throws Exception {
        return await(() -> shadowOf(activity).getNextStartedActivity());
    }

    /** The screen an intent starts (the class it names), created as the system creates it. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    /** A tab's screen as MainActivity's tab host starts it: the main screen set up first, as its parent. */
    public static <T extends Activity> T tab(Class<T> screen) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ActivityController<T> tab = Robolectric.buildActivity(screen, new Intent(main, screen));
        shadowOf(tab.get()).setParent(main);
        return tab.setup().get();
    }

    /** The app's upload service (UploadFileService), bound as the system binds it when a screen asks for it. */
    public static void uploadServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadFileService.class),
                Robolectric.buildService(UploadFileService.class).create().get().onBind(new Intent()));
    }

    /** Idles the main looper for half a second, for worker threads that answer without a sign to wait for. */
    public static void settle() {
        long end = System.currentTimeMillis() + 500;
        waitFor(() -> System.currentTimeMillis() > end);
    }

    /**
     * Lets the app's worker threads that are still running (a business class's request) finish and
     * their answers reach the main looper, so that none lands in the next test (at most 20 s).
     */
    public static void finishWorkers() {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end && busyWorker()) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static boolean busyWorker() {
        for (Map.Entry<Thread, StackTraceElement[]> thread : Thread.getAllStackTraces().entrySet()) {
            boolean app = false;
            boolean looping = false;
            for (StackTraceElement frame : thread.getValue()) {
                app |= frame.getClassName().startsWith("com.nornemex.app.");
                looping |= frame.getClassName().equals("android.os.Looper") && frame.getMethodName().equals("loop");
            }
            if (app && !looping && thread.getKey() != Thread.currentThread()) {
                return true;
            }
        }
        return false;
    }

    /** Whether some thread still runs code of this class (a screen's own worker or looper thread). */
    public static boolean runningIn(Class<?> screen) {
        for (StackTraceElement[] stack : Thread.getAllStackTraces().values()) {
            for (StackTraceElement frame : stack) {
                if (frame.getClassName().startsWith(screen.getName())) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The button under a view that reads this text (a dialog's OK, say), or null. */
    public static Button button(View view, String text) {
        if (view instanceof Button && text.contentEquals(((Button) view).getText())) {
            return (Button) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            Button found = button(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The position of the list's row whose view shows this text, once the list shows it. */
    public static int row(AbsListView list, String text) {
        int[] at = {-1};
        waitFor(() -> {
            for (int i = 0; list.getAdapter() != null && at[0] < 0 && i < list.getAdapter().getCount(); i++) {
                if (texts(list.getAdapter().getView(i, null, list)).contains(text)) {
                    at[0] = i;
                }
            }
            return at[0] >= 0;
        });
        return at[0];
    }

    /** Lays a RecyclerView out at a phone's size (720 x 1600 px), so that its rows are bound and placed. */
    public static void layOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1600);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger tap near the start of a RecyclerView's row (the list laid out first), as the app's RecyclerItemClickListener reads it. */
    public static void tap(RecyclerView list, int position) {
        layOut(list);
        View row = list.getLayoutManager().findViewByPosition(position);
        float x = row.getLeft() + 10;
        float y = row.getTop() + row.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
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

    /** The root view of the window shown last (a popup's, a dialog's or an activity's). */
    @SuppressWarnings("unchecked")
    public static View lastWindow() {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            java.lang.reflect.Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            java.util.List<View> roots = (java.util.List<View>) views.get(instance);
            return roots.get(roots.size() - 1);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** A picture file for the camera stand-in to take. */
    public static String photo(Context context) throws IOException {
        File shot = new File(context.getCacheDir(), "shot.png");
        try (FileOutputStream out = new FileOutputStream(shot)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return shot.getPath();
    }

    /**
     * Taps a screen's head photo and the camera choice, and writes a photo through the URI the camera is handed:
     * what image.jpg, the file the screen reads back, then holds. A file URI leaving the app ends it here, as from
     * Android 7 on for apps that target 24 or later, as this one does.
     */
    public static String headPhotoByCamera(Activity screen) throws IOException {
        StrictMode.VmPolicy policy = StrictMode.getVmPolicy();
        ReflectionHelpers.callStaticMethod(StrictMode.class, "enableDeathOnFileUriExposure");
        // The provider keeps the folders it resolved first, and each test has its own external storage.
        ((Map<?, ?>) ReflectionHelpers.getStaticField(FileProvider.class, "sCache")).clear();
        try {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
            screen.findViewById(R.id.iv_myHead).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.utils_photo_camera).performClick();
            Uri output = shadowOf(screen).getNextStartedActivity().getParcelableExtra(MediaStore.EXTRA_OUTPUT);
            try (OutputStream photo = screen.getContentResolver().openOutputStream(output)) {
                photo.write("JPEG face".getBytes(StandardCharsets.UTF_8));
            }
            return new String(Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "image.jpg").toPath()), StandardCharsets.UTF_8);
        } finally {
            StrictMode.setVmPolicy(policy);
        }
    }

    /** A record the stand-in backend keeps (as if made on another device or the web console): its fields as name, value pairs. */
    public static void seed(String resource, String... pairs) {
        Map<String, Object> row = new LinkedHashMap<String, Object>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            row.put(pairs[i], pairs[i + 1]);
        }
        Backend.seed(resource, row);
    }

    /** The signed-in user's stores fetched as the store list does (getMyStoreList); the local row of this one. */
    public static rms_store syncedStore(String storeId) {
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        AtomicBoolean synced = new AtomicBoolean();
        new LogBookBusiness(screen).getMyStoreList(new Handler(Looper.getMainLooper(), message -> {
            synced.set(true);
            return true;
        }));
        waitFor(synced::get);
        rms_store key = new rms_store();
        key.store_id = storeId;
        return new rms_storeManager().getEntityByParameter(screen, key);
    }
}
