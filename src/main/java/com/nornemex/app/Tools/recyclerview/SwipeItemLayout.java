/*
 * Lays out the children side by side: the first is sized like the row and the rest are placed
 * after it. All of them are then shifted left by swipe pixels, so the buttons slide into view;
 * swipe stays between 0 and the buttons' total width. The nested touch listener, added to a
 * RecyclerView, finds the row under a down event. It takes over a mostly sideways move larger than
 * the touch slop, drags the row with the finger, and on release snaps it fully open or shut. It
 * remembers the one open row, and a down outside that row closes it and swallows that gesture.
 */
package com.nornemex.app.Tools.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * A RecyclerView row with buttons behind it: the first child is the row itself (full width), the
 * other children are the buttons, laid out beyond its right edge. OnSwipeItemTouchListener lets a
 * sideways swipe open and close them; one row is open at a time.
 */
public class SwipeItemLayout extends ViewGroup {

    /**
     * The number of pixels the row is shifted left: 0 when shut, menuWidth() when fully open.
     */
    private int swipe;

    public SwipeItemLayout(Context context) {
        super(context);
    }

    public SwipeItemLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Uses measured widths, so the result only holds after a measure pass.
     */
    int menuWidth() {
        int width = 0;
        for (int i = 1; i < getChildCount(); i++) {
            width += getChildAt(i).getMeasuredWidth();
        }
        return width;
    }

    void setSwipe(int value) {
        // Example: buttons 120 and 80 wide give a limit of 200, so 250 becomes 200 and -30 becomes
        // 0. The children move by translation, so a swipe needs no relayout.
        swipe = Math.max(0, Math.min(menuWidth(), value));
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationX(-swipe);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        View main = getChildAt(0);
        measureChild(main, widthMeasureSpec, heightMeasureSpec);
        // With no width limit, the row keeps its own width; otherwise it takes the full width
        // offered.
        int width = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED ? main.getMeasuredWidth() : MeasureSpec.getSize(widthMeasureSpec);
        int height = main.getMeasuredHeight();
        // The first child is measured a second time so that it fills exactly the row width; its
        // height then sets the height of every button.
        main.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        for (int i = 1; i < getChildCount(); i++) {
            View button = getChildAt(i);
            // A button with a positive layout width gets exactly that width; any other button is
            // measured at its content width.
            int w = button.getLayoutParams().width > 0 ? MeasureSpec.makeMeasureSpec(button.getLayoutParams().width, MeasureSpec.EXACTLY)
                    : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
            button.measure(w, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int x = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        // Re-applies the current swipe after layout, clamped to the new button widths.
        setSwipe(swipe);
    }

    /** Swipes the SwipeItemLayout rows of a RecyclerView open and shut. */
    public static class OnSwipeItemTouchListener implements RecyclerView.OnItemTouchListener {

        private final int touchSlop;
        private SwipeItemLayout touched;
        private SwipeItemLayout open;
        private boolean swiping;
        /** The touch closed another row; it does nothing else. */
        private boolean closing;
        private float downX;
        private float downY;
        private int startSwipe;

        public OnSwipeItemTouchListener(Context context) {
            touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    downX = e.getX();
                    downY = e.getY();
                    swiping = false;
                    View child = rv.findChildViewUnder(downX, downY);
                    // Only a direct child of the list that is a SwipeItemLayout can be swiped.
                    touched = child instanceof SwipeItemLayout ? (SwipeItemLayout) child : null;
                    startSwipe = touched != null ? touched.swipe : 0;
                    // A down outside the open row closes that row. Returning true then claims the
                    // whole gesture, which onTouchEvent ignores.
                    closing = open != null && open != touched;
                    if (closing) {
                        open.setSwipe(0);
                        open = null;
                    }
                    return closing;
                case MotionEvent.ACTION_MOVE:
                    float dx = e.getX() - downX;
                    // The swipe starts once the horizontal move passes the slop and is larger than
                    // the vertical move, and only for a row that has buttons.
                    if (touched != null && touched.menuWidth() > 0 && Math.abs(dx) > touchSlop && Math.abs(dx) > Math.abs(e.getY() - downY)) {
                        swiping = true;
                        ViewParent parent = rv.getParent();
                        if (parent != null) {
                            // Stops the list's parents from taking the gesture while the row is
                            // being dragged.
                            parent.requestDisallowInterceptTouchEvent(true);
                        }
                    }
                    return swiping;
                default:
                    return false;
            }
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            if (closing || touched == null) {
                return;
            }
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_MOVE:
                    // A finger moving left gives a negative dx, which opens the row further from
                    // where it was at the down event. For example, start 0 and dx -150 swipe the
                    // row 150.
                    touched.setSwipe(startSwipe - (int) (e.getX() - downX));
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    // Snap rule: more than half the buttons shown opens the row fully, e.g. 120 of
                    // 200, while 100 of 200 closes it.
                    boolean opened = touched.swipe > touched.menuWidth() / 2;
                    touched.setSwipe(opened ? touched.menuWidth() : 0);
                    open = opened ? touched : null;
                    swiping = false;
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }
    }
}
