package com.nornemex.app.Tools.View;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListObj;

/**
 * Group titles of the goods list: enabled and disabled goods.
 */
public class HeaderDecoration extends GroupHeaderDecoration<GoodsListObj> {

    public HeaderDecoration(int heightDp, Context context) {
        super(heightDp, context);
    }

    @Override
    String title(GoodsListObj item) {
        // Same status titles as GoodsBrandHeaderView; only the item type differs.
        return statusTitle(item.getStatus());
    }
}
