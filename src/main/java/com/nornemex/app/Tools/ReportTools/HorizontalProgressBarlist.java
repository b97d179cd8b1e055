/*
 * Draws a stack of horizontal rounded bars, one per PieChartObj, each as long as content / max of
 * the view width and labelled with the value plus "元". setData stores the list and resets isFinish
 * to 25. Each draw then lengthens every bar by one twenty-fifth and invalidates itself until the
 * counter reaches zero. Bars whose value is not positive are drawn only when showZero is set.
 */
package com.nornemex.app.Tools.ReportTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.nornemex.app.BussinessLayer.BusinessObject.PieChartObj;
import com.nornemex.app.BussinessLayer.NumberBusiness;

import java.util.ArrayList;

public class HorizontalProgressBarlist extends View {

    private int textSize = 30;


    /**
     * Measured width in pixels, set in onMeasure and used as the full bar length.
     */
    public double width = 20;
    /**
     * 20 dp converted to pixels by di2dip; it is both the bar thickness and the label space above
     * each bar.
     */
    private int realH = di2dip(getContext(), 20);
    /**
     * Corner radius passes through px2dip, so 40 becomes 20 px on a density of 2.
     */
    private int corner = 40;

    public void setCorner(int corner) {
        this.corner = corner;
    }

    private double max = 100;
    public ArrayList<PieChartObj> dataArray = new ArrayList<>();
    private ArrayList pointArray = new ArrayList();
    /**
     * Color resource id, resolved with getResources().getColor in draw.
     */
    private int color = android.R.color.holo_blue_light;
    public boolean showZero = false;
    private Context context;

    public void setColor(int color) {
        this.color = color;
    }

    public HorizontalProgressBarlist(Context context) {
        super(context);
        this.context = context;
    }

    public HorizontalProgressBarlist(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public HorizontalProgressBarlist(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    /**
     * Restarting the counter at 25 replays the grow animation for the new data.
     */
    public void setData(ArrayList<PieChartObj> array, double max) {
        this.dataArray = array;
        this.max = max;
        isFinish = 25;
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        this.width = View.MeasureSpec.getSize(widthMeasureSpec);
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension((int) width, h);
    }

    // Remaining animation steps; the bars grow over 25 redraws
    public int isFinish = 25;

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        pointArray.clear();
        Paint p = new Paint();
        p.setColor(context.getResources().getColor(color));
        p.setAntiAlias(true);
        p.setTextSize(textSize);
        for (int i = 0; i < dataArray.size(); i++) {
            PieChartObj obj = dataArray.get(i);
            double data = obj.content;
            RectF rectF = new RectF();
            rectF.left = 0;
            // Rows repeat every 2 * realH: on a density of 2 realH is 40, so row 0 spans 40 to 80
            // and row 1 spans 120 to 160.
            rectF.top = realH + (i) * (realH * 2);
            // Scales the full length by (25 - isFinish) / 25; width 500, max 100 and content 50
            // give 0 px at the start and 250 px after 25 steps.
            rectF.right = (float) (data / max * (float) width) / (25) * (25 - isFinish);
            rectF.bottom = realH * 2 + (i) * (realH * 2);
            String text = NumberBusiness.AddDouhao(String.valueOf((int) data)) + "元";
            if (data > 0) {
                canvas.drawRoundRect(rectF, px2dip(context, corner), px2dip(context, corner), p);
                // The label ends near the bar end, offset by the width of the digits alone; if the
                // whole label would start left of zero it moves to x = 0.
                float x = rectF.right - p.measureText(String.valueOf((int) data)) - 0;
                if (rectF.right - p.measureText(text) < 0) {
                    x = 0;
                }
                // Baseline sits half a bar height above the bar top, shifted down by half the text
                // size.
                canvas.drawText(text, x, rectF.top - realH / 2 + textSize / 2, p);
            } else {
                if (showZero) {
                    canvas.drawRoundRect(rectF, px2dip(context, corner), px2dip(context, corner), p);
                    canvas.drawText(text, p.measureText(text), rectF.top - realH / 2 + textSize / 2, p);
                }
            }

            // pointArray is cleared at the start of each draw and collects each bar's rectangle.
            pointArray.add(rectF);
        }
        // Invalidating from draw asks for the next frame. The loop stops once the counter
        // reaches zero.
        if (isFinish > 0) {
            isFinish--;
            invalidate();
        }
    }

    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * Inverse of px2dip: multiplies by density, so 20 on a density of 2 gives 40 px.
     */
    public static int di2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue * scale + 0.5f);
    }

}
