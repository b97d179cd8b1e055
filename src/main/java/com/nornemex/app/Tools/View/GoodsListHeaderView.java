package com.nornemex.app.Tools.View;

import android.content.Context;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;

/**
 * Group titles of a store's goods list: the product each group of SKUs belongs to.
 */
public class GoodsListHeaderView extends GroupHeaderDecoration<GoodsListManageObj> {

    public GoodsListHeaderView(int heightDp, Context context) {
        super(heightDp, context);
    }

    @Override
    String title(GoodsListManageObj item) {
        // A null product name is allowed here; onDraw draws it as an empty title.
        return item.getProduct_name();
    }
}
