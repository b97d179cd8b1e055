package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Hides the soft keyboard of a screen.
 */
public class CloseUniversalKey {

    /**
     * Hides the keyboard of the activity behind context (its focused view, or its window when
     * nothing has focus). A context that is no activity does nothing.
     */
    public static void Close(Context context) {
        Activity activity = findActivity(context);
        if (activity == null) {
            return;
        }
        View view = activity.getCurrentFocus();
        if (view == null) {
            // Without a focused view, the decor view still gives the window token the input method
            // needs.
            view = activity.getWindow().getDecorView();
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Flag 0 hides the keyboard whether it was opened implicitly or explicitly.
            imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
        }
    }

    private static Activity findActivity(Context context) {
        // Unwraps wrappers until an Activity is found; the application context or any other plain
        // context ends with null.
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }
}
