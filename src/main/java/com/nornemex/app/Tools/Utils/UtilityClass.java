package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.view.WindowManager;

import java.util.UUID;

/**
 * Device facts, ids and input checks shared by the screens.
 */
public class UtilityClass {

    private static final String DEVICE_PREFS = "device";
    private static final String DEVICE_ID_KEY = "device_id";

    /**
     * The id this device registers with: the system's ANDROID_ID, or, where the system has none, a
     * random id made once and kept in the app's preferences.
     */
    public static String DeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // An empty ANDROID_ID counts as none, the same as null.
        if (id != null && !id.equals("")) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(DEVICE_PREFS, Context.MODE_PRIVATE);
        // The fallback id is read back on later launches, so it stays the same until the app's
        // data is cleared.
        id = prefs.getString(DEVICE_ID_KEY, "");
        if (id.equals("")) {
            id = uuID();
            // commit() writes synchronously, so the id is stored before it is returned.
            prefs.edit().putString(DEVICE_ID_KEY, id).commit();
        }
        return id;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getDeviceType() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /** The app's version name, e.g. "2.3.1"; "" when the package can't be read. */
    public static String getVersionCode(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // versionName is null when the manifest sets none.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Window settings every screen starts with: the keyboard stays hidden until a field is tapped,
     * and the window pans to keep the focused field above it.
     */
    public static void initWindow(Activity activity) {
        activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
                | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    public static boolean isEmail(String email) {
        // Needs a dot in the domain with at least two letters after the last one. Quoted or
        // non-ASCII addresses fail.
        return email != null && email.matches("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    }

    /** Chinese characters, letters, digits or underscores, at least one. */
    public static boolean isName(String name) {
        return name != null && name.matches("^[\\u4e00-\\u9fa5A-Za-z0-9_]+$");
    }

    /** A mainland mobile number: 11 digits starting 13 to 19. */
    public static boolean isphoneNum(String phone) {
        // A leading country code, spaces or dashes make the number fail.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    public static String uuID() {
        // A random (version 4) UUID, 36 characters with dashes.
        return UUID.randomUUID().toString();
    }
}
