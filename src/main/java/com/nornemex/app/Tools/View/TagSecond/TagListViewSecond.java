/*
 * Builds one clickable TagViewSecond per TagSecond in a flowing row layout. setTags replaces every
 * existing view, sets the current color, padding and title on each new view, and wires its click
 * to the listener. The listener is looked up at click time, so it can be set before or after
 * setTags.
 */
package com.nornemex.app.Tools.View.TagSecond;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nornemex.app.Tools.View.TagFlowLayout;

import java.util.List;

/**
 * Clickable tags (camera presets, cruises) in rows, in the colour named by color ("Green", else
 * blue).
 */
public class TagListViewSecond extends TagFlowLayout {

    public interface OnTagClickListener {
        void onTagClick(TagViewSecond tagView, TagSecond tag);
    }

    /** Colour of the tags set after it: "Green", or anything else for blue. */
    public String color;
    /**
     * May stay null, in which case clicks are ignored.
     */
    private OnTagClickListener onTagClickListener;

    public TagListViewSecond(Context context) {
        super(context);
    }

    public TagListViewSecond(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        onTagClickListener = listener;
    }

    public void setTags(List<TagSecond> list) {
        removeAllViews();
        // 8dp side padding and half of that at top and bottom, computed once for all tags.
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        for (final TagSecond tag : list) {
            final TagViewSecond view = new TagViewSecond(getContext());
            if (color != null) {
                view.setSelfBackground(color);
            }
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setText(tag.getTitle());
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onTagClickListener != null) {
                        // The view and tag are captured per item, so each click reports its own
                        // pair.
                        onTagClickListener.onTagClick(view, tag);
                    }
                }
            });
            // Views are added in list order, so tags flow in that order across the rows.
            addView(view);
        }
    }
}
