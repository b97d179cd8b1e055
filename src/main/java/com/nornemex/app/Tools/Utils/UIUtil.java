package com.nornemex.app.Tools.Utils;

import android.content.Context;

/**
 * Size conversions for views built in code.
 */
public class UIUtil {

    /** dp in pixels for the screen's density, rounded. */
    public static int dp(Context context, int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 15 dp at density 1.5 is 22.5,
        // giving 23.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }
}
