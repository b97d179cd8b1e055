package com.nornemex.app.Tools.Adapter;

import android.view.View;
import android.widget.FrameLayout;

/**
 * Supplies the views, titles and bottom margins for a menu, indexed from 0 to getMenuCount minus
 * 1.
 */
public interface MenuAdapter {
    View getView(int position, FrameLayout frameLayout);

    int getBottomMargin(int position);

    int getMenuCount();

    String getMenuTitle(int position);
}
