/*
 * Keeps a list of Tag objects and one TagViewSecond per tag in a flowing row layout, and tracks
 * the view of the last tag. setTags rebuilds both from scratch; removeTag drops one tag and its
 * view. Each view carries its Tag as its view tag so that it can be found again by removeTag.
 * getTagView returns the last tag's view or, when none exists, a new view that is not added to the
 * layout.
 */
package com.nornemex.app.Tools.View.Tag;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.nornemex.app.Tools.View.TagFlowLayout;
import com.nornemex.app.Tools.View.TagSecond.TagViewSecond;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows tags (people, areas) in rows. getTagView is the view of the last tag, or an empty one when
 * there is none, so its text tells whether any tag is shown.
 */
public class TagListView extends TagFlowLayout {

    /**
     * The same list that getTags returns, so changes made by callers reach this field directly and
     * are not mirrored in the views.
     */
    private final List<Tag> tags = new ArrayList<>();
    private TagViewSecond lastTagView;

    public TagListView(Context context) {
        super(context);
    }

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<Tag> list) {
        removeAllViews();
        tags.clear();
        lastTagView = null;
        for (Tag tag : list) {
            TagViewSecond view = new TagViewSecond(getContext());
            int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
            view.setPadding(pad, pad / 2, pad, pad / 2);
            view.setText(tag.getTitle());
            // A resource id of 0 keeps the view's own background.
            if (tag.getBackgroundResId() != 0) {
                view.setBackgroundResource(tag.getBackgroundResId());
            }
            // Storing the Tag lets findViewWithTag locate this view when the tag is removed.
            view.setTag(tag);
            addView(view);
            tags.add(tag);
            lastTagView = view;
        }
    }

    public List<Tag> getTags() {
        return tags;
    }

    public void removeTag(Tag tag) {
        tags.remove(tag);
        View view = findViewWithTag(tag);
        if (view != null) {
            removeView(view);
        }
        if (view == lastTagView) {
            // Falling back to the last remaining child keeps lastTagView on the last tag shown;
            // the cast relies on every child being a TagViewSecond, as setTags creates them.
            lastTagView = getChildCount() > 0 ? (TagViewSecond) getChildAt(getChildCount() - 1) : null;
        }
    }

    public TagViewSecond getTagView() {
        if (lastTagView == null) {
            // This empty view is kept but never added to the layout, so later calls return it
            // again until setTags builds real tags.
            lastTagView = new TagViewSecond(getContext());
        }
        return lastTagView;
    }
}
