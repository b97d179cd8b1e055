/*
 * Shrinks the text size one pixel at a time until the text's measured width fits the view's inner
 * width times the number of lines, never going below 8sp. largestSize is the upper bound: it is
 * taken in the constructor and again on every outside setTextSize call. fit runs after text
 * changes, size changes and those calls, and the fitting flag marks the size it sets so that size
 * is not mistaken for a new largest one.
 */
package com.nornemex.app.Tools.View.TextView;

import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * TextView that shrinks its text (down to 8sp) until it fits its width on its lines (one line
 * unless maxLines says more). The size set in the layout or by setTextSize is the largest used.
 */
public class AutoSizeTextView extends TextView {

    /**
     * Left at 0 while the parent constructor runs, which makes fit return early during
     * construction.
     */
    private float largestSize;
    private boolean fitting;

    public AutoSizeTextView(Context context) {
        this(context, null);
    }

    public AutoSizeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        largestSize = getTextSize();
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);
        if (!fitting) {
            // Only sizes set from outside become the new upper bound; sizes set by fit are skipped
            // through the flag.
            largestSize = getTextSize();
            fit();
        }
    }

    @Override
    protected void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
        super.onTextChanged(text, start, lengthBefore, lengthAfter);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    private void fit() {
        int available = getWidth() - getCompoundPaddingLeft() - getCompoundPaddingRight();
        // Before layout the width is 0, so fitting waits for onSizeChanged to give a real width.
        if (available <= 0 || largestSize <= 0) {
            return;
        }
        // maxLines from 1 to 99 is used as given; an unset, zero or very large value counts as one
        // line.
        int lines = getMaxLines() > 0 && getMaxLines() < 100 ? getMaxLines() : 1;
        float smallest = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 8, getResources().getDisplayMetrics());
        String text = getText().toString();
        // A copied paint is measured so trying sizes does not change the paint the view draws
        // with.
        Paint paint = new Paint(getPaint());
        float size = largestSize;
        paint.setTextSize(size);
        // Width is compared against the total of all lines, so wrapping is only approximated; at
        // 40 px, text measuring 250 px in a 200-px line shrinks to roughly 32 px, where its width
        // falls to about 200.
        while (size > smallest && paint.measureText(text) > available * lines) {
            size -= 1;
            paint.setTextSize(size);
        }
        // The size is applied only when it changed, and the flag stops this from raising the upper
        // bound.
        if (size != getTextSize()) {
            fitting = true;
            super.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            fitting = false;
        }
    }
}
