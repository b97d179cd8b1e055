package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The filter menu of the goods sales accounts (cities, filters, sort).
 */
public class GoodsAccpuntedDrop extends DropDownMenu {

    /**
     * Only constructors; every behaviour of this menu comes from DropDownMenu unchanged.
     */
    public GoodsAccpuntedDrop(Context context) {
        super(context);
    }

    public GoodsAccpuntedDrop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
