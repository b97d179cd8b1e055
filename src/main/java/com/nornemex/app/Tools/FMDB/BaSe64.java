package com.nornemex.app.Tools.FMDB;

import android.util.Base64;

/**
 * Base64 text for the encrypted values CreatKeyStore keeps in SharedPreferences.
 */
public class BaSe64 {

    public static String encode(byte[] data) {
        // NO_WRAP keeps the text on one line, so it fits a single preference value; decode uses
        // the same flag.
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] decode(String str) {
        // Text that is not Base64 makes android.util.Base64 throw IllegalArgumentException.
        return Base64.decode(str, Base64.NO_WRAP);
    }
}
