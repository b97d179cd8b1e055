/*
 * Maps a gravity value to a slide animation resource. Only Gravity.BOTTOM has one, and the flag
 * picks slide-in or slide-out.
 */
package com.example.timeselectorlibrary.utils;

import android.view.Gravity;

import com.example.timeselectorlibrary.R;

public class PickerViewAnimateUtil {
    private static final int INVALID = -1;

    public static int getAnimationResource(int gravity, boolean isInAnimation) {
        switch (gravity) {
            case Gravity.BOTTOM:
                return isInAnimation ? R.anim.slide_in_bottom : R.anim.slide_out_bottom;
            default:
                // Any other gravity yields -1, which is not a resource id, so callers should check
                // the result before loading it.
                return INVALID;
        }
    }


}
