/*
 * Shows a 20 dp clear mark in the end compound-drawable slot only while the field is focused and
 * holds text, and empties the field when a touch ends on that mark. showClear recomputes the mark
 * after every text change, after every focus change and once at construction, and it leaves the
 * other three compound drawables untouched. onTouchEvent checks whether that end slot is filled to
 * decide whether a tap can hit the mark.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.widget.EditText;

/**
 * EditText with a clear mark at its end while it is focused and not empty; tapping the mark
 * empties it.
 */
public class ClearEditText extends EditText {

    private final Drawable clear;

    public ClearEditText(Context context) {
        this(context, null);
    }

    public ClearEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        clear = getResources().getDrawable(android.R.drawable.ic_menu_close_clear_cancel);
        // Converts 20 dp to pixels for the current density; at density 3 this gives 60 px.
        int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, getResources().getDisplayMetrics());
        // The bounds must be set here because setCompoundDrawables draws each drawable at its own
        // bounds.
        clear.setBounds(0, 0, size, size);
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                showClear();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The watcher only sees later edits, so the starting state is set once here.
        showClear();
    }

    @Override
    protected void onFocusChanged(boolean focused, int direction, Rect previouslyFocusedRect) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect);
        showClear();
    }

    private void showClear() {
        Drawable[] d = getCompoundDrawables();
        boolean show = clear != null && hasFocus() && length() > 0;
        // The slots are left, top, right and bottom, and only the right slot changes.
        setCompoundDrawables(d[0], d[1], show ? clear : null, d[3]);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The hit band is the drawable's column between the total right padding and the plain
        // right padding. With width 300, total right padding 70 and right padding 10, x must fall
        // in 230 to 290.
        if (event.getAction() == MotionEvent.ACTION_UP && getCompoundDrawables()[2] != null
                && event.getX() >= getWidth() - getTotalPaddingRight() && event.getX() <= getWidth() - getPaddingRight()) {
            setText("");
            return true;
        }
        return super.onTouchEvent(event);
    }
}
