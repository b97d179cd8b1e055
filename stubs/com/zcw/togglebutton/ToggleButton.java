// Stand-in for the zcw ToggleButton library: an on/off switch drawn as a track and a knob. A click
// flips it and tells the listener; setToggleOn/Off set the state without telling it.
package com.zcw.togglebutton;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class ToggleButton extends View {
    private static final int ON_COLOR = Color.rgb(76, 175, 80), OFF_COLOR = Color.rgb(189, 189, 189);
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean on;
    private OnToggleChanged listener;

    public ToggleButton(Context context) {
        this(context, null);
    }

    /**
     * attrs only reach View here, so the library's own color and border attributes have no effect;
     * the colors are fixed and a state change redraws at once, without the library's spring
     * animation.
     */
    public ToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setClickable(true);
    }

    public interface OnToggleChanged {
        void onToggle(boolean on);
    }

    public void setOnToggleChanged(OnToggleChanged listener) {
        this.listener = listener;
    }

    public void setToggleOn() {
        on = true;
        invalidate();
    }

    public void setToggleOff() {
        on = false;
        invalidate();
    }

    public boolean isToggleOn() {
        return on;
    }

    @Override
    public boolean performClick() {
        if (isEnabled()) {
            on = !on;
            invalidate();
            if (listener != null) {
                listener.onToggle(on);
            }
        }
        return super.performClick();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float d = getResources().getDisplayMetrics().density;
        setMeasuredDimension(resolveSize((int) (50 * d), widthMeasureSpec), resolveSize((int) (30 * d), heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth(), h = getHeight(), r = h / 2;
        paint.setColor(on ? ON_COLOR : OFF_COLOR);
        canvas.drawRoundRect(new RectF(0, 0, w, h), r, r, paint);
        paint.setColor(Color.WHITE);
        canvas.drawCircle(on ? w - r : r, r, r - 2, paint);
    }
}
