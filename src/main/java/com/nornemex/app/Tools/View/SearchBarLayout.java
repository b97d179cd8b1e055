/*
 * Builds a horizontal search bar in code: a rounded grey search field that takes the spare width,
 * followed by a cancel label. The field's focus decides whether the cancel label is shown. Tapping
 * cancel resets the field, hides the keyboard and then calls the listener set by
 * setCancelSearchLayout, if any. getEditor gives callers the field, for adding text or
 * search-action listeners.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Search bar: a search field and a "取消" button that shows while the field is in use. Cancel
 * empties the field, drops the focus and keyboard and tells the OnCancelSearchLayout.
 */
public class SearchBarLayout extends LinearLayout {

    /**
     * Callback run after the cancel tap has already cleared the field and hidden the keyboard.
     */
    public interface OnCancelSearchLayout {
        void OnCancel();
    }

    private final EditText editor;
    private final TextView cancel;
    private OnCancelSearchLayout onCancelSearchLayout;

    public SearchBarLayout(Context context) {
        this(context, null);
    }

    public SearchBarLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // At 2x density pad is 16 px, giving 16 px side padding and 8 px top and bottom padding.
        int pad = dp(8);
        setPadding(pad, pad / 2, pad, pad / 2);

        editor = new EditText(context);
        editor.setHint("搜索");
        editor.setSingleLine(true);
        // The keyboard shows a search key; handling it is up to whoever attaches a listener
        // through getEditor.
        editor.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        editor.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        editor.setCompoundDrawablesWithIntrinsicBounds(android.R.drawable.ic_menu_search, 0, 0, 0);
        GradientDrawable field = new GradientDrawable();
        field.setColor(Color.parseColor("#EEEEEE"));
        field.setCornerRadius(dp(16));
        editor.setBackground(field);
        editor.setPadding(pad, 0, pad, 0);
        // Zero width with weight 1 lets the field take all the width the cancel label leaves, at a
        // fixed 32dp height.
        addView(editor, new LayoutParams(0, dp(32), 1));

        cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        cancel.setTextColor(Color.DKGRAY);
        cancel.setPadding(pad, 0, 0, 0);
        // Hidden until the field gains focus, so an idle bar is the field alone.
        cancel.setVisibility(GONE);
        addView(cancel, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));

        editor.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Shows cancel exactly while the field has focus, whether focus came from a tap or
                // from code.
                cancel.setVisibility(hasFocus ? VISIBLE : GONE);
            }
        });
        cancel.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.setText("");
                // Clearing focus also fires the focus listener above, which hides cancel as well.
                editor.clearFocus();
                cancel.setVisibility(GONE);
                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // The field's window token identifies the window whose keyboard to hide; the
                    // null check covers a context that gives no input method service.
                    imm.hideSoftInputFromWindow(editor.getWindowToken(), 0);
                }
                // The listener is read at tap time, so it may be set or replaced after
                // construction, and a null one is skipped.
                if (onCancelSearchLayout != null) {
                    onCancelSearchLayout.OnCancel();
                }
            }
        });
    }

    public EditText getEditor() {
        return editor;
    }

    public void setCancelSearchLayout(OnCancelSearchLayout onCancelSearchLayout) {
        this.onCancelSearchLayout = onCancelSearchLayout;
    }

    private int dp(int value) {
        // The cast truncates, so a fractional pixel value is rounded down.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }
}
