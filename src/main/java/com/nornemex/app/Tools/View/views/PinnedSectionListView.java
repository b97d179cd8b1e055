package com.nornemex.app.Tools.View.views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for sectioned adapters; an adapter says which of its view types are section rows.
 */
public class PinnedSectionListView extends ListView {

    /**
     * Section rows are chosen per view type, not per row; viewType is a getItemViewType value.
     */
    public interface PinnedSectionListAdapter extends ListAdapter {
        /** Whether rows of this view type are section headers. */
        boolean isItemViewTypePinned(int viewType);
    }

    public PinnedSectionListView(Context context) {
        super(context);
    }

    public PinnedSectionListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
