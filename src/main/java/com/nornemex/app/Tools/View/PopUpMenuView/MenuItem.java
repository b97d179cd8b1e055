package com.nornemex.app.Tools.View.PopUpMenuView;

/**
 * One entry of the top-right pop-up menu: an icon (drawable resource id) and its text.
 */
public class MenuItem {
    private int icon;
    private String text;

    public MenuItem(int icon, String text) {
        // An icon of 0 means none; TopRightMenu then shows the text alone.
        this.icon = icon;
        this.text = text;
    }

    public int getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }
}
