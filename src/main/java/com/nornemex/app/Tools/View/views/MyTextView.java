package com.nornemex.app.Tools.View.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * Plain text view the item layouts use for counts and comments.
 */
public class MyTextView extends TextView {

    /**
     * Adds nothing to TextView; the constructors cover code and XML inflation.
     */
    public MyTextView(Context context) {
        super(context);
    }

    public MyTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
