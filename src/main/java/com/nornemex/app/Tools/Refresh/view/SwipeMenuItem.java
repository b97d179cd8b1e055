/*
 * A plain holder for the look of one menu button. A Row in SwipeMenuListView reads these values
 * once, when it builds the button, so changes made later do not reach a row already built.
 */
package com.nornemex.app.Tools.Refresh.view;

import android.content.Context;
import android.graphics.drawable.Drawable;

/**
 * One button of a SwipeMenu: its title, title colour and size (sp), background and width (px).
 */
public class SwipeMenuItem {
    private Context context;
    private String title;
    private int titleColor;
    /**
     * Applied only when above 0; otherwise the button keeps the TextView's default size.
     */
    private int titleSize;
    private Drawable background;
    /**
     * Passed straight to the button as its layout width; at the default of 0 the button has no
     * width.
     */
    private int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getTitleColor() {
        return titleColor;
    }

    public void setTitleColor(int titleColor) {
        this.titleColor = titleColor;
    }

    public int getTitleSize() {
        return titleSize;
    }

    public void setTitleSize(int titleSize) {
        this.titleSize = titleSize;
    }

    public Drawable getBackground() {
        return background;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
