/*
 * Lets a pull-to-refresh layout pull only at the scroll ends, and lets a screen turn off the
 * view's own scrolling with setScroll. While scrolling is off, the view neither intercepts nor
 * consumes touches, so they pass on to other views.
 */
package com.nornemex.app.Tools.View.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ScrollView;

import com.nornemex.app.Tools.Refresh.Pullable;

/**
 * ScrollView for a pull-to-refresh layout whose scrolling the screen can switch off
 * (setScroll(false)) while a child handles a gesture.
 */
public class RefreshScrollView extends ScrollView implements Pullable {

    private boolean scrollEnabled = true;

    public RefreshScrollView(Context context) {
        super(context);
    }

    public RefreshScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setScroll(boolean enable) {
        scrollEnabled = enable;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With scrolling off, returning false leaves the gesture to the child under the finger.
        return scrollEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollEnabled && super.onTouchEvent(ev);
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() <= 0;
    }

    @Override
    public boolean canPullUp() {
        // At the bottom once the visible window reaches the end of the single child, e.g. scrollY
        // 600 plus height 800 meets a child 1400 tall.
        return getChildCount() == 0 || getScrollY() + getHeight() >= getChildAt(0).getHeight();
    }
}
