package com.nornemex.app.Tools.Utils;

import android.view.View;

/**
 * findViewById that returns the view as the type the caller assigns it to.
 */
public class ViewFindUtils {

    @SuppressWarnings("unchecked")
    public static <T extends View> T find(View view, int id) {
        // The cast is unchecked. A wrong target type throws ClassCastException at the caller's
        // assignment, not here.
        return (T) view.findViewById(id);
    }
}
