package com.nornemex.app.Tools.Utils;

import android.widget.EditText;

/**
 * Helpers of the map and search screens.
 */
public class AMapUtil {

    /** The field's text without surrounding blanks; "" for an empty or missing field. */
    public static String checkEditText(EditText editText) {
        if (editText == null || editText.getText() == null) {
            return "";
        }
        // trim() drops leading and trailing blanks, so a field of only spaces also gives "".
        return editText.getText().toString().trim();
    }
}
