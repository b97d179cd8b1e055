/*
 * Lays the adapter's views out left to right on one line, shifted left by scroll pixels, and a
 * GestureDetector moves scroll as the finger drags. All children are built at once in onMeasure
 * whenever none are attached. reset runs on a new adapter and on every data change: it drops the
 * children and sets scrollToEnd, so the next layout rebuilds them and scrolls to the last item.
 * onLayout recomputes contentWidth, which scrollTo uses to keep scroll between 0 and the width
 * that does not fit.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

/**
 * A row of the adapter's items side by side (e.g. a breadcrumb path), scrolled sideways by the
 * finger. It opens showing its end; a tap reports the item to the OnItemClickListener.
 */
public class HorizontalListView extends AdapterView<ListAdapter> {

    private ListAdapter adapter;
    /**
     * Pixels of content hidden past the left edge.
     */
    private int scroll;
    private int contentWidth;
    /**
     * Stays true until the first layout after a reset, which then scrolls to the end.
     */
    private boolean scrollToEnd = true;
    private final GestureDetector gestures;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context) {
        this(context, null);
    }

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true for the down event makes the detector report it as handled, so
                // this view receives the rest of the gesture.
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // distanceX is positive when the finger moves left, which raises scroll and shows
                // items further right.
                scrollTo(scroll + (int) distanceX);
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // Tests only x against the laid-out children; child index i matches adapter
                // position i because every item is attached in order from 0.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        performItemClick(child, i, adapter.getItemId(i));
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        if (this.adapter != null) {
            // Detaches from the old adapter so its changes no longer call reset.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        reset();
    }

    private void reset() {
        // Removes the children without a layout request for each one; the single requestLayout
        // below rebuilds them in onMeasure.
        removeAllViewsInLayout();
        scrollToEnd = true;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    private void scrollTo(int x) {
        // With contentWidth 900 and width 400, scroll stays within 0 to 500; when the content is
        // narrower than the view, the negative bound is raised to 0.
        scroll = Math.max(0, Math.min(x, contentWidth - getWidth()));
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Builds one view per item with no recycling; a view without layout params gets
        // wrap-content width and match-parent height.
        if (getChildCount() == 0 && adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = adapter.getView(i, null, this);
                LayoutParams params = child.getLayoutParams();
                addViewInLayout(child, -1, params != null ? params : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
            }
        }
        boolean exact = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY;
        // Each child is measured with unlimited width so it takes its natural width; an exact
        // height is passed on, and otherwise the child's height is also unlimited.
        int childHeightSpec = exact ? heightMeasureSpec : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), childHeightSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                exact ? MeasureSpec.getSize(heightMeasureSpec) : resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        contentWidth = 0;
        for (int i = 0; i < getChildCount(); i++) {
            contentWidth += getChildAt(i).getMeasuredWidth();
        }
        if (scrollToEnd) {
            scrollToEnd = false;
            // Content 900 wide in a 400-wide view gives scroll 500, so the last item's right edge
            // meets the view's right edge.
            scroll = Math.max(0, contentWidth - (right - left));
        }
        int x = -scroll;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
