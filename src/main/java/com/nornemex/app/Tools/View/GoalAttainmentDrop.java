package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter menu of the sales goal attainment (cities, filters, sort).
 */
public class GoalAttainmentDrop extends DropDownMenu {

    /**
     * Only constructors; every behaviour of this menu comes from DropDownMenu unchanged.
     */
    public GoalAttainmentDrop(Context context) {
        super(context);
    }

    public GoalAttainmentDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
