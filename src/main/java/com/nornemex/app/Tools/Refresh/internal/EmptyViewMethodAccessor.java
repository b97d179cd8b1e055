package com.nornemex.app.Tools.Refresh.internal;

import android.view.View;

/**
 * Lets code that only holds this interface install an empty view, either as a caller would or
 * through the internal path.
 */
public interface EmptyViewMethodAccessor {

    /**
     * Sets the view shown when there is no content.
     */
    void setEmptyView(View newEmptyView);

    /**
     * Sets the empty view for internal changes.
     */
    void setEmptyViewInternal(View newEmptyView);

}
