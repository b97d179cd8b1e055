package com.nornemex.app.Tools.Utils;

import android.content.Context;

/**
 * 保存设备号: the splash makes sure this device's id is kept before anything sends it
 * (UtilityClass.DeviceID keeps it).
 */
public class GetDeviceId {

    /**
     * Runs on the caller's thread, and nothing is returned here.
     */
    public static void saveDeviceid(Context context) {
        UtilityClass.DeviceID(context);
    }
}
