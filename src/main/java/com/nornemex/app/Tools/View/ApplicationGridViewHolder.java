package com.nornemex.app.Tools.View;

import android.util.SparseArray;
import android.view.View;

/**
 * View holder kept in a grid cell's tag: finds each child view once and reuses it.
 */
public class ApplicationGridViewHolder {

    @SuppressWarnings("unchecked")
    public static <T extends View> T get(View view, int id) {
        // The cell's tag must be this holder or null. Any other tag throws ClassCastException
        // here.
        SparseArray<View> holder = (SparseArray<View>) view.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            view.setTag(holder);
        }
        View child = holder.get(id);
        if (child == null) {
            // An id that isn't found stores null, so it is searched again on the next call.
            child = view.findViewById(id);
            holder.put(id, child);
        }
        return (T) child;
    }
}
