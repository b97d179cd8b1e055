package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;

import java.util.UUID;

/**
 * 保存设备号: the splash saves this device's id once; UtilityClass.DeviceID reads it back.
 */
public class GetDeviceId {
    public static final String PREFS = "deviceid";
    public static final String KEY = "deviceid";

    public static void saveDeviceid(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (sp.getString(KEY, null) == null) {
            String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            if (id == null || id.length() == 0) {
                id = UUID.randomUUID().toString();
            }
            sp.edit().putString(KEY, id).apply();
        }
    }
}
