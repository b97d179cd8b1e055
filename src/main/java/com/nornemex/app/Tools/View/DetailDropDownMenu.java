package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter menu of the sales detail data (cities, filters, sort).
 */
public class DetailDropDownMenu extends DropDownMenu {

    /**
     * All behaviour comes from DropDownMenu. The tabs come from the MenuAdapter given to
     * setMenuAdapter.
     */
    public DetailDropDownMenu(Context context) {
        super(context);
    }

    public DetailDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
