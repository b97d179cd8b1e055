/*
 * Holds Tag objects and shows each as a rounded light-blue label with a trailing ×, arranged in
 * flowing rows. addTag appends to both the list and the layout; a tap on a label removes that tag
 * from both and then calls the delete listener with the position it had. The list returned by
 * getTags is the live one, and it is kept in step with the labels only through addTag and the tap.
 */
package com.nornemex.app.Tools.View.TagView;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.Tools.View.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Removable tags (e-mail recipients) in rows: each shows its text and a ×; tapping a tag removes it
 * and tells the OnTagDeleteListener.
 */
public class TagView extends TagFlowLayout {

    private final List<Tag> tags = new ArrayList<>();
    /**
     * Optional; a null listener means taps remove tags silently.
     */
    private OnTagDeleteListener onTagDeleteListener;

    public TagView(Context context) {
        super(context);
    }

    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagDeleteListener(OnTagDeleteListener listener) {
        onTagDeleteListener = listener;
    }

    public List<Tag> getTags() {
        // Returns the live list, so callers that change it leave the labels behind unchanged.
        return tags;
    }

    public void addTag(final Tag tag) {
        int pad = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics());
        final TextView view = new TextView(getContext());
        view.setText(tag.text + "  ×");
        view.setTextColor(Color.DKGRAY);
        view.setPadding(pad, pad / 2, pad, pad / 2);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.parseColor("#DDEBFA"));
        // The corner radius equals the 8dp padding, so the ends of each label are rounded to match
        // it.
        background.setCornerRadius(pad);
        view.setBackground(background);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Position is read before removal, so the listener gets the index the tag had;
                // with tags A, B, C, tapping B reports 1, and C then moves to 1.
                int position = tags.indexOf(tag);
                tags.remove(tag);
                // Removing the view makes the layout reflow, so later labels shift into the freed
                // space.
                removeView(view);
                if (onTagDeleteListener != null) {
                    onTagDeleteListener.onTagDeleted(position, tag);
                }
            }
        });
        tags.add(tag);
        addView(view);
    }
}
