package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.LinearLayout;

/**
 * List row that a ListView with a choice mode can check. While MUSE is true the row's check state
 * is passed on to the check boxes in it; a screen whose adapter sets the boxes itself turns it off.
 */
public class CheckableLinearLayout extends LinearLayout implements Checkable {

    /** Shared by all rows. */
    public static boolean MUSE = true;

    /**
     * Kept even while MUSE is off, so isChecked always reports what the ListView set.
     */
    private boolean checked;

    public CheckableLinearLayout(Context context) {
        super(context);
    }

    public CheckableLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
        if (MUSE) {
            // MUSE is read on each call, so changing it affects every row from its next setChecked
            // on.
            check(this, checked);
        }
    }

    private static void check(ViewGroup group, boolean checked) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // A Checkable child gets the state and its children are not searched. Other groups are
            // searched all the way down.
            if (child instanceof Checkable) {
                ((Checkable) child).setChecked(checked);
            } else if (child instanceof ViewGroup) {
                check((ViewGroup) child, checked);
            }
        }
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }
}
