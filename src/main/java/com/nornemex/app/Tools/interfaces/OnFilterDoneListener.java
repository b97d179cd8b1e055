package com.nornemex.app.Tools.interfaces;

/**
 * Called when a drop-down filter menu is done: the menu position, its title and the chosen
 * value (a String or a list, depending on the menu).
 */
public interface OnFilterDoneListener {
    /**
     * urlValue must be cast according to the menu position: a String or a list.
     */
    void onFilterDone(int position, String positionTitle, Object urlValue);
}
