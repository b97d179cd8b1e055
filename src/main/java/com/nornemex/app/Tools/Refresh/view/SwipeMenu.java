package com.nornemex.app.Tools.Refresh.view;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * The menu a row of a SwipeMenuListView shows when swiped; built per view type by a
 * SwipeMenuCreator.
 */
public class SwipeMenu {
    private Context context;
    /**
     * Kept in the order added, and that order gives the index passed to OnMenuItemClickListener.
     */
    private List<SwipeMenuItem> menuItems = new ArrayList<>();
    private int viewType;

    public SwipeMenu(Context context) {
        this.context = context;
    }

    public void addMenuItem(SwipeMenuItem item) {
        menuItems.add(item);
    }

    public Context getContext() {
        return context;
    }

    public List<SwipeMenuItem> getMenuItems() {
        return menuItems;
    }

    public int getViewType() {
        return viewType;
    }

    /**
     * Set before the creator runs, so it can build a different menu per view type.
     */
    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
