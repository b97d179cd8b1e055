/*
 * Builds a file-provider authority by appending ".provider" to the app's package name.
 */
package com.bravetia.photoeditors.util;

import android.content.Context;

public class ProviderUtil {

    public static String getFileProviderName(Context context) {
        return context.getPackageName() + ".provider";
    }

}
