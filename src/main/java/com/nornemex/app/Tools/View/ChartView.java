/*
 * Draws a pie chart with one slice per entity and a legend to its right. setEntities replaces the
 * data and requests a new measure and draw. onMeasure makes the view tall enough for every legend
 * row. onDraw gives the left half of the width to the pie and the right half to the legend. Slice
 * angles are proportional to each value, and negative values count as zero.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Pie chart: one slice per entity, sized by its value, with a legend (colour, name, value text)
 * beside it.
 */
public class ChartView extends View {

    public static class Entity {
        public final String name;
        public final String valueText;
        public final int value;
        public final int color;

        public Entity(String name, String valueText, int value, int color) {
            this.name = name;
            this.valueText = valueText;
            this.value = value;
            this.color = color;
        }
    }

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private List<Entity> entities = new ArrayList<>();

    public ChartView(Context context) {
        this(context, null);
    }

    public ChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
    }

    /**
     * requestLayout is needed here because the measured height depends on the number of entities.
     */
    public void setEntities(ArrayList<Entity> entities) {
        this.entities = entities == null ? new ArrayList<Entity>() : entities;
        requestLayout();
        invalidate();
    }

    /**
     * One legend row is twice the 12sp text size.
     */
    private float rowHeight() {
        return paint.getTextSize() * 2;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The wanted height is at least 160dp, or the rows plus padding if that is more. For
        // example, 5 rows with 36px text need 5*72 = 360px plus padding.
        int wanted = (int) Math.max(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 160, getResources().getDisplayMetrics()),
                rowHeight() * entities.size() + getPaddingTop() + getPaddingBottom());
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(wanted, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float total = 0;
        for (Entity e : entities) {
            total += Math.max(0, e.value);
        }
        float height = getHeight() - getPaddingTop() - getPaddingBottom();
        // The pie's side is the smaller of the content height and half the width, minus the left
        // padding. For example, width 600 and height 300 with no padding give a 300px pie.
        float size = Math.min(height, getWidth() / 2f) - getPaddingLeft();
        oval.set(getPaddingLeft(), getPaddingTop() + (height - size) / 2, getPaddingLeft() + size, getPaddingTop() + (height + size) / 2);
        paint.setStyle(Paint.Style.FILL);
        // When there are no positive values, a grey disc is drawn instead of slices.
        if (total <= 0) {
            paint.setColor(Color.LTGRAY);
            canvas.drawOval(oval, paint);
        } else {
            // Slices start at 12 o'clock and run clockwise. For example, values 1 and 3 sweep 90
            // and 270 degrees.
            float start = -90;
            for (Entity e : entities) {
                float sweep = 360 * Math.max(0, e.value) / total;
                paint.setColor(e.color);
                canvas.drawArc(oval, start, sweep, true, paint);
                start += sweep;
            }
        }
        float x = getWidth() / 2f + paint.getTextSize();
        // The legend block is centred vertically, and y is the centre line of each row.
        float y = getPaddingTop() + (height - rowHeight() * entities.size()) / 2 + rowHeight() / 2;
        for (Entity e : entities) {
            paint.setColor(e.color);
            canvas.drawRect(x, y - paint.getTextSize() / 2, x + paint.getTextSize(), y + paint.getTextSize() / 2, paint);
            paint.setColor(Color.DKGRAY);
            // Shifting the baseline by half of (ascent + descent) centres the text on the row's
            // centre line, level with its colour square.
            canvas.drawText(e.name + "  " + (e.valueText == null ? "" : e.valueText), x + paint.getTextSize() * 1.5f,
                    y - (paint.ascent() + paint.descent()) / 2, paint);
            y += rowHeight();
        }
    }
}
