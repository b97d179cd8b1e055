package com.bravetia.photoeditors.util;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;

public class Utils {

    /** dp to pixels of this screen, rounded. */
    public static int dp2px(Context context, float dp) {
        // For example, 4dp at density 2.75 gives 11 px.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    /** Size and density of the activity's screen. */
    public static DisplayMetrics getScreenPix(Activity activity) {
        DisplayMetrics dm = new DisplayMetrics();
        // Metrics of the display the activity's window is on.
        activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
        return dm;
    }
}
