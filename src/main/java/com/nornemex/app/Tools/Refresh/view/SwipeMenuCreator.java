/*
 * Callback interface whose one method receives a SwipeMenu to fill.
 */
package com.nornemex.app.Tools.Refresh.view;

/**
 * Menu builder.
 *
 */
public interface SwipeMenuCreator {

    void create(SwipeMenu menu);

}
