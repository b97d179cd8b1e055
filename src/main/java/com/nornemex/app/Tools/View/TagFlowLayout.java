/*
 * Places children left to right in rows, wrapping to a new row when the next child would pass the
 * right padding, with a fixed 6dp gap between children and between rows. One routine, place, does
 * both jobs: in the measure pass it measures each child and computes the total height, and in the
 * layout pass it reuses those measured sizes to position the children. The layout pass therefore
 * depends on a measure pass having run first with the same width. GONE children are skipped and
 * take no space.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays its children (tags) out in rows, left to right, starting a new row when one is full.
 */
public class TagFlowLayout extends ViewGroup {

    /**
     * Gap in pixels between neighbours in a row and between rows; 6dp is 12 px at 2x density.
     */
    private final int spacing;

    /** Right edge of the widest row found by the last call to place(). */
    private int usedWidth;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        spacing = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6, getResources().getDisplayMetrics());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // With no width limit, a quarter of the int range is used as the row width, so x + w
        // cannot overflow while no row ever wraps.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? Integer.MAX_VALUE >> 2 : MeasureSpec.getSize(widthMeasureSpec);
        int height = place(width, false);
        // Unbounded widths report the widest row plus right padding; any other mode takes the
        // given width size as it stands.
        setMeasuredDimension(MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED
                        ? Math.max(getSuggestedMinimumWidth(), usedWidth + getPaddingRight()) : width,
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // The width passed here is the one set in onMeasure, so rows break where they did when
        // measuring.
        place(r - l, true);
    }

    /** Measures (or lays out) the children in rows; returns the height they need. */
    private int place(int width, boolean layout) {
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        usedWidth = getPaddingLeft();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            if (!layout) {
                // Children may be at most the inner row width and any height, so a single wide
                // child is cut to one row's width.
                child.measure(MeasureSpec.makeMeasureSpec(Math.max(0, right - getPaddingLeft()), MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            }
            int w = child.getMeasuredWidth();
            // A child that does not fit moves to a new row only if the row already holds
            // something, so an oversized first child still gets its own row. With width 300, no
            // padding and 6 px spacing, children of 100 px sit at 0 and 106, and the third (212 +
            // 100 > 300) starts a row 6 px below the tallest of the first two.
            if (x > getPaddingLeft() && x + w > right) {
                x = getPaddingLeft();
                y += rowHeight + spacing;
                rowHeight = 0;
            }
            if (layout) {
                child.layout(x, y, x + w, y + child.getMeasuredHeight());
            }
            // usedWidth is the right edge of the widest row, without the trailing gap.
            usedWidth = Math.max(usedWidth, x + w);
            x += w + spacing;
            rowHeight = Math.max(rowHeight, child.getMeasuredHeight());
        }
        // The height returned is the top of the last row plus its tallest child plus bottom
        // padding; with no visible children it is just the two paddings.
        return y + rowHeight + getPaddingBottom();
    }
}
