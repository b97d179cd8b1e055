/*
 * Checks through ConnectivityManager whether the device's active network is currently connected.
 */
package com.nornemex.app.Tools.Service;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络是否可用
 */
public class NetWork {

    /** True when the device has a connected network. */
    public static boolean isNetworkAvailable(Context context) {
        // A null context or a missing connectivity service counts as no network instead of
        // throwing.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
