package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter menu of the store list of the service providers (cities, filters, sort).
 */
public class StoreListDropDownMenu extends DropDownMenu {

    /**
     * Adds nothing to DropDownMenu; both constructors only pass through.
     */
    public StoreListDropDownMenu(Context context) {
        super(context);
    }

    public StoreListDropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
