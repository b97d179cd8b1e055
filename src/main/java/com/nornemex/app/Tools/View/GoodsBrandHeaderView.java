package com.nornemex.app.Tools.View;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;

/**
 * Group titles of the brand and goods type lists: enabled and disabled entries.
 */
public class GoodsBrandHeaderView extends GroupHeaderDecoration<KeyValueObj> {

    public GoodsBrandHeaderView(int heightDp, Context context) {
        super(heightDp, context);
    }

    @Override
    String title(KeyValueObj item) {
        // Rows whose status is anything but ACTIVE, null included, fall under the disabled title.
        return statusTitle(item.getStatus());
    }
}
