/*
 * Draws an animated line chart of numeric values, with value labels, point markers, an optional
 * filled area and a popup built from a layout. upData loads the data and starts the animation.
 * Each onDraw that finds the chart unfinished posts a message, and the handler advances the count
 * and number counters with 80 ms delays, so the line reaches one more point per cycle until
 * isFinish is set. Point positions are computed once per data set in onDraw from the measured
 * width and height and cached in pointArray. The popup placement, getXY and touch hit testing all
 * read that cache. A tap near a point is passed to the hosting context through touchYuanDian
 * together with pageCount.
 */
package com.nornemex.app.Tools.ReportTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Shader;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.ImageBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ChartLineView extends View {
    private Context context;
    private boolean isFinish;
    /**
     * Column width per value, width divided by the number of values; zero makes onDraw recompute
     * it before building points.
     */
    private int widthSpacing;
    /**
     * Passed unchanged to the host callback in touchYuanDian, so the host can tell which chart a
     * tap came from.
     */
    private int pageCount = 0;
    public void setPageCount(int pageCount){
        this.pageCount = pageCount;
    }

    /**
     * Popup position in pixels; -1 in either coordinate means no explicit position, and showBiaoji
     * then places the popup from selectCount.
     */
    private float x = -1, y = -1;


    /**
     * Index into pointArray of the point whose popup is shown; -1 means none, and any other value
     * must be a valid index or the get in showBiaoji and getXY throws.
     */
    private int selectCount = -1;

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }


    /**
     * Overrides View.getX to return the stored popup x rather than the view's own position, so it
     * reads -1 until a position is set.
     */
    @Override
    public float getX() {
        return x;
    }

    /**
     * Likewise returns the stored popup y, -1 when unset.
     */
    @Override
    public float getY() {
        return y;
    }

    /**
     * Texts placed into the popup's three TextViews by showBiaoji.
     */
    private String titleStr = "", contentStr = "", timeStr = "";

    /**
     * textSize is in pixels; textPadding goes through px2dip, so 50 lifts labels about 25 px on a
     * density of 2.
     */
    private int textSize = 30;
    private int textPadding = 50;

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public boolean showZero = false;
    private int width = 0;
    private int height = 0;

    public void setFull(boolean full) {
        isFull = full;
    }

    public void setShowZero(boolean showZero) {
        this.showZero = showZero;
    }

    public void setShowShadow(boolean showShadow) {
        this.showShadow = showShadow;
    }

    /**
     * Keeps the previous width or height when a spec size is zero, and refreshes the column
     * spacing whenever a non-zero width arrives with data present.
     */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = View.MeasureSpec.getSize(widthMeasureSpec);
        if (w > 0) {
            this.width = w;
            if (dataArray.size() > 0) {
                widthSpacing = width / dataArray.size();
            }
        }
        int h = View.MeasureSpec.getSize(heightMeasureSpec);
        if (h > 0) {
            this.height = h;
        }

        setMeasuredDimension(width, height);
    }

    /**
     * Raw list; onDraw casts each element to Double, so any other element type fails with
     * ClassCastException.
     */
    public ArrayList dataArray = new ArrayList();
    /**
     * Cached Point per value, rebuilt only when empty; upData replaces it so a new data set is
     * laid out again.
     */
    private ArrayList pointArray = new ArrayList();
    /**
     * Value mapped to the top of the plot band; a value equal to max lands topHeight pixels below
     * the view top.
     */
    public double max = 50;
    public boolean isFull = false;
    public boolean showShadow = false;
    /**
     * color and backColor hold color resource ids, resolved with getResources().getColor at draw
     * time, not ARGB values.
     */
    public int color = R.color.btn_true_bgcolor;
    public int backColor = R.color.btn_true_bgcolor_clear;
    private Paint paint = new Paint();

    public ChartLineView(Context context) {
        super(context);
        this.context = context;
    }

    public ChartLineView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }

    public ChartLineView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public void setBackColor(int backColor) {
        this.backColor = backColor;
    }

    /**
     * Resets popup and animation state: number and count go back to 1 and isFinish to false, so
     * the next onDraw starts the step animation from the second point.
     */
    public void upData(ArrayList arrayList, double max) {
        this.x = -1;
        this.y = -1;
        number = 1;
        count = 1;
        selectCount = -1;
        isFinish = false;
        dataArray = arrayList;
        this.max = max;
        pointArray = new ArrayList();
        invalidate();
    }

    /**
     * Shows the whole line at once by setting count to the last index and isFinish to true, and
     * clears x and y so showBiaoji places the popup next to the point at selectCount.
     */
    public void setContentViewByTag(int selectCount, String title, String content, String time) {
        this.x = -1;
        this.y = -1;
        this.selectCount = selectCount;
        this.titleStr = title;
        this.contentStr = content;
        this.timeStr = time;
        this.number = dataArray.size() - 1;
        this.count = dataArray.size() - 1;
        isFinish = true;
        invalidate();

    }

    /**
     * Same as the overload above but keeps the given x and y, so the popup is drawn at that
     * position, only pulled up to height - 10 if lower.
     */
    public void setContentViewByTag(int selectCount, String title, String content, String time, float x, float y) {
        this.selectCount = selectCount;
        this.titleStr = title;
        this.contentStr = content;
        this.timeStr = time;
        this.number = dataArray.size() - 1;
        this.count = dataArray.size() - 1;
        isFinish = true;
        this.x = x;
        this.y = y;
        invalidate();

    }

    /**
     * Hides the popup and redraws the complete line; widthSpacing = 0 makes onDraw recompute the
     * spacing from width when it next builds points.
     */
    public void clearContentView() {
        this.x = -1;
        this.y = -1;
        this.selectCount = -1;
        this.titleStr = "";
        this.contentStr = "";
        this.timeStr = "";
        widthSpacing = 0;
        this.number = dataArray.size() - 1;
        this.count = dataArray.size() - 1;
        isFinish = true;
        invalidate();

    }

    /**
     * count is the index of the last point the line currently reaches; number counts handler ticks
     * before count advances.
     */
    private int count = 1;
    private int number = 1;
    /**
     * Pixels reserved above the largest value for its label.
     */
    private int topHeight = 80;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataArray.size() != 0) {
            if (widthSpacing == 0 && width > 0) {
                widthSpacing = width / dataArray.size();
            }
            Point p;
            Point p1;
            // Lays points in equal columns at x = widthSpacing / 2 + i * widthSpacing; width 600
            // with 4 values gives spacing 150 and x values 75, 225, 375, 525.
            if (pointArray.size() == 0) {
                for (int i = 0; i < dataArray.size(); i++) {
                    double count = (Double) dataArray.get(i);
                    p = new Point();
                    if (i == 0) {
                        p.x = widthSpacing / 2;
                    } else {
                        p1 = (Point) pointArray.get(i - 1);
                        p.x = p1.x + widthSpacing;
                    }
                    // Maps the value onto the band from topHeight down to height - 10: height 400,
                    // max 50 and value 25 give 400 - 320 * 0.5 - 10 = 230, and value 0 gives 390.
                    p.y = (int) (height - (height - topHeight) * (count / max) - 10);
                    pointArray.add(p);
                }


            }
            // With a single point the loops run below count (1 after upData, 0 after
            // setContentViewByTag); otherwise they run through index count inclusive.
            if (pointArray.size() == 1) {
                for (int i = 0; i < count; i++) {
                    Paint p01 = new Paint();
                    p = (Point) pointArray.get(i);
                    p01.setTextSize(textSize);
                    // y beyond height - 10 arises only for a value below zero when max is
                    // positive; it is pulled back to that baseline and drawn in red.
                    int y1 = height - 10, newY = p.y;
                    if (newY > y1) {
                        newY = y1;
                        p01.setColor(getResources().getColor(R.color.colorRed));
                    } else {
                        p01.setColor(getResources().getColor(color));
                    }
                    double c1 = (Double) dataArray.get(i);
                    // Label shows the value truncated to int and formatted by
                    // NumberBusiness.AddDouhao; zero values are drawn only when showZero is set.
                    String text1 = NumberBusiness.AddDouhao(String.valueOf((int) c1));
                    if (c1 != 0) {
                        // Text is centred horizontally on the point and raised by
                        // px2dip(textPadding) minus 4 pixels.
                        canvas.drawText(text1, p.x - p01.measureText(text1) / 2, newY - px2dip(context, 0) - px2dip(context, textPadding) + 4, p01);
                    } else if (showZero) {
                        canvas.drawText(text1, p.x - p01.measureText(text1) / 2, newY - px2dip(context, 0) - px2dip(context, textPadding) + 4, p01);
                    }
                }
            } else {
                for (int i = 0; i < count + 1; i++) {
                    Paint p01 = new Paint();
                    p = (Point) pointArray.get(i);
                    p01.setTextSize(textSize);

                    int y1 = height - 10, newY = p.y;
                    if (newY > y1) {
                        newY = y1;
                        p01.setColor(getResources().getColor(R.color.colorRed));
                    } else {
                        p01.setColor(getResources().getColor(color));
                    }
                    double c1 = (Double) dataArray.get(i);
                    String text1 = NumberBusiness.AddDouhao(String.valueOf((int) c1));
                    if (c1 != 0) {
                        canvas.drawText(text1, p.x - p01.measureText(text1) / 2, newY - px2dip(context, 0) - px2dip(context, textPadding) + 4, p01);
                    } else if (showZero) {
                        canvas.drawText(text1, p.x - p01.measureText(text1) / 2, newY - px2dip(context, 0) - px2dip(context, textPadding) + 4, p01);
                    }
                }
            }
            // Builds the line through the same points and with the same clamping as the labels, so
            // labels and line stay aligned.
            paint.setStrokeWidth(2);
            Path path = new Path();
            if (pointArray.size() == 1) {
                for (int i = 0; i < count; i++) {
                    p = (Point) pointArray.get(i);

                    int y1 = height - 10, newY = p.y;
                    if (newY > y1) {
                        newY = y1;
                    }
                    if (i == 0) {
                        path.moveTo(p.x, newY);
                    } else {
                        path.lineTo(p.x, newY);
                    }
                }
            } else {
                for (int i = 0; i < count + 1; i++) {
                    p = (Point) pointArray.get(i);

                    int y1 = height - 10, newY = p.y;
                    if (newY > y1) {
                        newY = y1;
                    }
                    if (i == 0) {
                        path.moveTo(p.x, newY);
                    } else {
                        path.lineTo(p.x, newY);
                    }
                }
            }
            // The stroked path is drawn first; the same Path object is then extended to form the
            // shaded area.
            paint.setColor(getResources().getColor(color));
            paint.setStrokeWidth(2);
            paint.setStyle(Paint.Style.STROKE);
            canvas.drawPath(path, paint);
            p1 = (Point) pointArray.get(0);
            float y1 = height - 10, newY = p1.y;
            if (newY > y1) {
                newY = y1;
            }
            // Extends the path from the last reached point down, then over to the first point's x
            // at the bottom and up to it, closing the area beneath the line for the shadow fill.
            if (pointArray.size() != 1) {
                path.lineTo(((Point) pointArray.get(count)).x, width);
            } else {
                path.lineTo(((Point) pointArray.get(0)).x, width);
            }
            path.lineTo(p1.x, height);
            path.lineTo(p1.x, newY);
            paint.setStyle(Paint.Style.FILL);
            // getShadeColorPaint puts a shader on the shared paint; the reset that follows removes
            // it before the markers are drawn.
            if (showShadow) {
                canvas.drawPath(path, getShadeColorPaint());
            }
            paint.reset();
            // Points below index count get an outer disc of radius 8 and an inner one of radius 4,
            // white for a ring look or in the line colour when isFull; the point at index count is
            // marked only once isFinish is true.
            for (int i = 0; i < count; i++) {
                p = (Point) pointArray.get(i);

                y1 = height - 10;
                newY = p.y;
                if (newY > y1) {
                    newY = (int) y1;
                    paint.setColor(getResources().getColor(R.color.colorRed));
                } else {
                    paint.setColor(getResources().getColor(color));
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p.x, newY, 8, paint);

                if (isFull) {
                    paint.setColor(getResources().getColor(color));
                } else {
                    paint.setColor(Color.WHITE);
                }
                paint.setStyle(Paint.Style.FILL);
                canvas.drawCircle(p.x, newY, 4, paint);
            }
            // Once finished, the final reached point gets its marker and the popup is drawn; until
            // then each frame posts message 1 to keep the animation going.
            if (isFinish) {
                if (pointArray.size() == 1) {
                    p = (Point) pointArray.get(0);
                    y1 = height - 10;
                    newY = p.y;
                    if (newY > y1) {
                        newY = (int) y1;
                        paint.setColor(getResources().getColor(R.color.colorRed));
                    } else {
                        paint.setColor(getResources().getColor(color));
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p.x, newY, 8, paint);

                    if (isFull) {
                        paint.setColor(getResources().getColor(color));
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p.x, newY, 4, paint);

                    showBiaoji(canvas);

                } else {
                    p = (Point) pointArray.get(count);
                    y1 = height - 10;
                    newY = p.y;
                    if (newY > y1) {
                        newY = (int) y1;
                        paint.setColor(getResources().getColor(R.color.colorRed));
                    } else {
                        paint.setColor(getResources().getColor(color));
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p.x, newY, 8, paint);

                    if (isFull) {
                        paint.setColor(getResources().getColor(color));
                    } else {
                        paint.setColor(Color.WHITE);
                    }
                    paint.setStyle(Paint.Style.FILL);
                    canvas.drawCircle(p.x, newY, 4, paint);

                    showBiaoji(canvas);

                }
            } else {
                // Every unfinished draw posts an immediate message in addition to the delayed ones
                // the handler schedules.
                handler.sendEmptyMessage(1);
            }
        }
    }


    // Drives the drawing animation step by step until every point is shown
    private Handler handler = new Handler() {
        // While number is below the value count it only increments; once it reaches it, number
        // returns to 1 and count moves to the next point, and after the last index isFinish is set
        // and ticking stops. For 3 values count goes from 1 to 2, then finishes.
        @Override
        public void handleMessage(Message msg) {
            if (number < dataArray.size()) {
                number++;
                invalidate();
                handler.sendEmptyMessageDelayed(1, 80);
            } else {
                if (count < dataArray.size() - 1) {
                    number = 1;
                    count++;
                    invalidate();
                    handler.sendEmptyMessageDelayed(1, 80);
                } else {
                    isFinish = true;
                    invalidate();
                }
            }
        }
    };

    /**
     * Inflates report_touch_show_layout, fills its three TextViews, renders it to a bitmap with
     * ImageBusiness.convertViewToBitmap and draws it. An explicit x and y take precedence;
     * otherwise the bitmap goes 10 dp right of the selected point, moved left by 70 + 34 dp when
     * it would pass the right edge.
     */
    private void showBiaoji(Canvas canvas) {
        float x, y;
        LayoutInflater inflater = LayoutInflater.from(context);
        View cc = inflater.inflate(R.layout.report_touch_show_layout, null);
        cc.setBackgroundResource(R.drawable.report_touch_back);
        TextView titleTextView = (TextView) cc.findViewById(R.id.titleTextView);
        TextView contentTextView = (TextView) cc.findViewById(R.id.contentTextView);
        TextView subContentTextView = (TextView) cc.findViewById(R.id.subContentTextView);
        titleTextView.setText(titleStr);
        contentTextView.setText(contentStr);
        subContentTextView.setText(timeStr);
        if (this.x != -1 && this.y != -1) {
            y = this.y;
            x = this.x;

            // The popup's top is kept no lower than height - 10.
            float y1 = height - 10;
            if (y > y1) {
                y = y1;
            }
            Bitmap b = ImageBusiness.convertViewToBitmap(cc);
            canvas.drawBitmap(b, x, y, paint);
        } else {
            // Without a selection and without coordinates nothing is drawn.
            if (selectCount != -1) {
                Point p = (Point) pointArray.get(selectCount);
                x = p.x + ViewBusiness.dip2px(context, 10);
                if (x + ViewBusiness.dip2px(context, 70) > width) {
                    x -= ViewBusiness.dip2px(context, 70) + ViewBusiness.dip2px(context, 34);
                }
                y = this.y;
                float y1 = height - 10;
                if (y > y1) {
                    y = y1;
                }
                if (y - ViewBusiness.dip2px(context, 60) < 0) {
                }
                Bitmap b = ImageBusiness.convertViewToBitmap(cc);
                canvas.drawBitmap(b, x, y, paint);
            }
        }
    }

    /**
     * Computes and stores the popup position for the selected point: 10 dp right of it, moved left
     * by 70 + 29 dp near the right edge, and 60 dp above it but not above the view top; a later
     * showBiaoji then draws there.
     */
    public void getXY() {
        if (selectCount != -1) {
            Point p = (Point) pointArray.get(selectCount);
            float x = p.x + ViewBusiness.dip2px(context, 10);
            if (x + ViewBusiness.dip2px(context, 70) > width) {
                x -= ViewBusiness.dip2px(context, 70) + ViewBusiness.dip2px(context, 29);
            }
            float y = p.y - ViewBusiness.dip2px(context, 60);
            if (y < 0) {
                y = 0;
            }
            this.x = x;
            this.y = y;
        }
    }

    /**
     * Both gradient stops use backColor, so the fill is one flat colour; the shader stays on the
     * shared paint until reset.
     */
    private Paint getShadeColorPaint() {
        Shader mShader = new LinearGradient(0, 0, width, height,
                new int[]{
                        getResources().getColor(backColor), getResources().getColor(backColor)
                },
                null,
                Shader.TileMode.CLAMP);
        paint.setShader(mShader);
        return paint;
    }

    /**
     * On ACTION_DOWN tests every point against a 24-pixel reach on each axis, using the same
     * clamped y as the drawing; the four branches together amount to |dx| <= 24 and |dy| <= 24.
     * Each hit calls touchYuanDian, so close points can fire more than once.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float y1, x1;
        y1 = event.getY();
        x1 = event.getX();
        Point p;
        float y;
        if (event.getAction() == MotionEvent.ACTION_DOWN) {

            for (int i = 0; i < pointArray.size(); i++) {
                p = (Point) pointArray.get(i);

                float y2 = height - 10;
                y = p.y;
                if (y > y2) {
                    y = y2;
                }

                if ((x1 <= p.x && y1 <= y)) {
                    if (p.x - x1 <= 24 && y - y1 <= 24) {
                        touchYuanDian(i);
                    }
                } else if ((x1 <= p.x && y1 >= y)) {
                    if (p.x - x1 <= 24 && y1 - y <= 24) {
                        touchYuanDian(i);
                    }
                } else if ((x1 >= p.x && y1 <= y)) {
                    if (x1 - p.x <= 24 && y - y1 <= 24) {
                        touchYuanDian(i);
                    }

                } else {
                    if (x1 - p.x <= 24 && y1 - y <= 24) {
                        touchYuanDian(i);
                    }
                }
            }
        }
        // The event still goes to View's default handling.
        return super.onTouchEvent(event);
    }

    /**
     * The hosting context must implement SelectReportDelect, or the cast throws
     * ClassCastException.
     */
    public void touchYuanDian(int num) {
        ((SelectReportDelect) context).SelectReportAction(num,pageCount);
    }

    /**
     * Divides pixels by screen density and rounds: 50 px on a density of 2 gives (int)(25 + 0.5) =
     * 25.
     */
    public static int px2dip(Context context, float pxValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        return (int) (pxValue / scale + 0.5f);
    }
}
