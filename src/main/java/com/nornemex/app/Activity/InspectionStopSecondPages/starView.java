package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.nornemex.app.Activity.InspectionStopPages.CallBackAnyDelegate;

import java.util.HashMap;

/**
 * Star rating of an inspection item: five stars, in half-star steps. While canMove is true a touch
 * sets the rating under the finger; on release it is reported to object (a CallBackAnyDelegate) as
 * a map: type "star", tag (the view's tag, the row position), count (Double).
 */
public class starView extends View {

    private static final int STARS = 5;

    /** Whether a touch may change the rating. */
    public boolean canMove = true;
    /** Receives the rating on release; must implement CallBackAnyDelegate. */
    public Object object;

    private double starCount;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path star = new Path();

    public starView(Context context) {
        super(context);
    }

    public starView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows a rating (0 to 5); nothing is reported. */
    public void setStarCount(double starCount) {
        // Clamped to 0..5, so touches left or right of the stars give 0 or 5.
        this.starCount = Math.max(0, Math.min(STARS, starCount));
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        // Height defaults to one star cell, e.g. 500 px wide gives 100 px high.
        setMeasuredDimension(width, resolveSize(width / STARS, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cell = getWidth() / (float) STARS;
        // 45% of the smaller of cell and height, so each star fits its cell.
        float radius = Math.min(cell, getHeight()) * 0.45f;
        for (int i = 0; i < STARS; i++) {
            float cx = cell * (i + 0.5f);
            float cy = getHeight() / 2f;
            star.reset();
            // Ten points alternate outer and inner (0.45 of the radius) radii, starting straight
            // up at -π/2.
            for (int p = 0; p < 10; p++) {
                double angle = Math.PI / 5 * p - Math.PI / 2;
                float r = p % 2 == 0 ? radius : radius * 0.45f;
                float x = cx + (float) (Math.cos(angle) * r);
                float y = cy + (float) (Math.sin(angle) * r);
                if (p == 0) {
                    star.moveTo(x, y);
                } else {
                    star.lineTo(x, y);
                }
            }
            star.close();
            paint.setColor(Color.LTGRAY);
            canvas.drawPath(star, paint);
            // Fill of star i, e.g. a rating of 3.5 fills stars 0 to 2 fully and star 3 half. Star
            // 4 gets a negative value and stays grey.
            double filled = Math.min(1, starCount - i);
            if (filled > 0) {
                canvas.save();
                // The clip keeps the left part of the star's width, in proportion to its fill.
                canvas.clipRect(cx - radius, 0, cx - radius + (float) (2 * radius * filled), getHeight());
                paint.setColor(Color.parseColor("#FF9836"));
                canvas.drawPath(star, paint);
                canvas.restore();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!canMove) {
            // Returning false also stops the rest of the gesture from reaching this view.
            return false;
        }
        // Finger x is converted to half stars, rounded up. E.g. width 500 and x 230 give 230/100*2
        // = 4.6, ceil 5, /2 = 2.5.
        double count = Math.ceil(event.getX() / (getWidth() / (float) STARS) * 2) / 2;
        setStarCount(count);
        // Moves only redraw. The clamped rating is reported once, on release.
        if (event.getActionMasked() == MotionEvent.ACTION_UP && object instanceof CallBackAnyDelegate) {
            HashMap<String, Object> map = new HashMap<>();
            map.put("type", "star");
            map.put("tag", getTag());
            map.put("count", starCount);
            ((CallBackAnyDelegate) object).callBackAnyAction(map);
        }
        // Consuming the down event keeps the move and up events coming to this view.
        return true;
    }
}
