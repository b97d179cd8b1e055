/*
 * Draws a pie chart of PieChartObj values and lets a tap pop one slice outward with a floating
 * detail card. setDataArray copies the items, sums their content into total and allocates one
 * Point per item. onDraw sweeps the slices clockwise from 0 degrees and records each slice's start
 * and end angle in that Point. onTouchEvent turns a tap into an angle around the view centre,
 * finds the slice whose recorded range holds it, toggles select and redraws, so taps only resolve
 * once a draw has filled in the angles.
 */
package com.nornemex.app.Tools.ReportTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.PieChartObj;
import com.nornemex.app.BussinessLayer.ColorBusiness;
import com.nornemex.app.BussinessLayer.ImageBusiness;
import com.nornemex.app.BussinessLayer.NumberBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * 饼状图
 */
public class PieChartView extends View {
    /**
     * Index of the popped-out slice, or -1 for none; shared by onDraw and onTouchEvent and reset
     * by setDataArray.
     */
    private int select = -1;
    private Context context;
    /**
     * One entry per item: x holds the slice's start angle and y its end angle in degrees, written
     * in onDraw and read by onTouchEvent.
     */
    private ArrayList<Point> points;
    private Paint paint;
    private RectF normalOval, selectOval;
    private double total;
    private ArrayList<PieChartObj> dataArray;
    public PieChartView(Context context) {
        super(context);
        this.context = context;
        dataArray = new ArrayList<PieChartObj>();
        normalOval = new RectF();
        selectOval = new RectF();
        paint   = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    public PieChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        dataArray = new ArrayList<PieChartObj>();
        normalOval = new RectF();
        selectOval = new RectF();
        paint   = new Paint();
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.FILL);
    }

    /**
     * Items go into a new list, so adding to or removing from the caller's list later leaves the
     * chart alone; points is rebuilt alongside so both lists keep the same length.
     */
    public void setDataArray(ArrayList<PieChartObj> array){
        dataArray = new ArrayList<PieChartObj>();
        dataArray.addAll(array);
        points = new ArrayList<Point>();
        total = 0;
        select = -1;
        for (PieChartObj o : array){
            total += o.content;
            Point point = new Point();
            points.add(point);
        }
        invalidate();
    }

    int width = 0,height = 0;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {


        // Sizes are taken as given whatever the measure mode, and kept for onSizeChanged and for
        // the card clamping in onDraw.
        width = MeasureSpec.getSize(widthMeasureSpec);
        height = MeasureSpec.getSize(heightMeasureSpec);


        setMeasuredDimension(width,height);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        // Fits a square whose side is 80% of the shorter dimension, centred in the view, with a
        // 10% margin per side. For 1000 x 600: left = 200 + 60 = 260, top = 60, right = 740,
        // bottom = 540, a 480-pixel square centred at (500, 300).
        float cha = 0.1f;
        if (width > height){
            normalOval.left = (width - height)/2 + height * cha;
            normalOval.top = height * cha;
            normalOval.right = (width - height)/2 + height - height * cha;
            normalOval.bottom = height * 0.9f;
        }else if (height > width){
            normalOval.left = width * cha;
            normalOval.top = (height - width)/2 + width * cha;
            normalOval.right = width * 0.9f;
            normalOval.bottom = (height - width)/2 + width - width * cha;
        }else {
            normalOval.left = width * cha;
            normalOval.top = height * cha;
            normalOval.right = width * 0.9f;
            normalOval.bottom = height * 0.9f;
        }
    }

    float touchX,touchY;
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (dataArray.isEmpty() || dataArray.size() == 0)
            return;
        // Angles run clockwise from the 3 o'clock direction, as drawArc uses them and onTouchEvent
        // reproduces them.
        int startAngle = 0;
        for (int i = 0; i < dataArray.size(); i++){
            PieChartObj o = dataArray.get(i);
            int toAngle;
            // The last slice takes what is left, so the sweeps total exactly 360 despite
            // truncation; with contents 1 and 6 the first gets (int)51.43 = 51 and the last 309.
            if (i ==  dataArray.size() - 1){
                toAngle = 360  - startAngle;
            }else {
                toAngle = (int)(o.content * 1.0 / total * 360);
            }
            if (i == select){
                selectOval.left = normalOval.left;
                selectOval.top = normalOval.top;
                selectOval.right = normalOval.right;
                selectOval.bottom = normalOval.bottom;
                Point point = points.get(select);
                // The selected slice moves 50 pixels outward along its midpoint angle. For a 0 to
                // 120 range the midpoint is 60, giving x = 25 and y = 43, so the oval moves right
                // 25 and down 43.
                int center = (point.x + point.y )/2;
                if (center <= 90){
                    int y = (int) (Math.sin(Math.toRadians(center)) * 50);
                    int x = (int) (Math.cos(Math.toRadians(center)) * 50);
                    // 中心点
                    selectOval.left += x;
                    selectOval.right += x;
                    selectOval.top += y;
                    selectOval.bottom += y;

                }
                // Each later branch folds the angle into 0 to 90 and picks the signs for its
                // quadrant; the folded value is below 90, so no further branch fires for the same
                // slice.
                if (center > 90 && center <= 180){
                    center = 180 - center;
                    int y = (int) (Math.sin(Math.toRadians(center)) * 50);
                    int x = (int) (Math.cos(Math.toRadians(center)) * 50);

                    selectOval.left -= x;
                    selectOval.right -= x;
                    selectOval.top += y;
                    selectOval.bottom += y;
                }
                if (center > 180 && center <= 270){
                    center = 270 - center;
                    int x = (int) (Math.sin(Math.toRadians(center)) * 50);
                    int y = (int) (Math.cos(Math.toRadians(center)) * 50);

                    selectOval.left -= x;
                    selectOval.right -= x;
                    selectOval.top -= y;
                    selectOval.bottom -= y;
                }
                if (center > 270 && center <= 360){
                    center = 360 - center;
                    int y = (int) (Math.sin(Math.toRadians(center)) * 50);
                    int x = (int) (Math.cos(Math.toRadians(center)) * 50);

                    selectOval.left += x;
                    selectOval.right += x;
                    selectOval.top -= y;
                    selectOval.bottom -= y;
                }
                // The colour index wraps at 11, so slice 11 passes ColorBusiness the same argument
                // as slice 0.
                paint.setColor(getResources().getColor(ColorBusiness.getChartLineColorBy(i%11)));
                canvas.drawArc(selectOval, startAngle, toAngle, true, paint);
            }else {
                paint.setColor(getResources().getColor(ColorBusiness.getChartLineColorBy(i%11)));
                canvas.drawArc(normalOval, startAngle, toAngle, true, paint);
            }
            points.get(i).x = startAngle;
            points.get(i).y = startAngle + toAngle;
            startAngle += toAngle;
        }


        if (  select > -1){


            float ccWidth = ViewBusiness.dip2px(context, 120);
            float ccHalfWidth = ccWidth /2.0f;;
            float ccHeight = ViewBusiness.dip2px(context, 66);
            float ccHalHeight = ccHeight /2.0f;

            // The card starts centred on the touch point. A left overflow moves it 20 dp from the
            // left edge, and a right overflow puts it flush with the right edge. Vertically it is
            // pinned to the top or to the bottom edge.
            float x = touchX - ccHalfWidth;
            float y = touchY -  ccHalHeight;
            // 自适应位置，显示
            if (x - ccHalfWidth + normalOval.left < ViewBusiness.dip2px(context, 20)){
                x = ViewBusiness.dip2px(context, 20);
            } else if (touchX  + ccWidth / 2.0f > width){
                x = width - ccWidth;
            }

            if(y  -  ccHalHeight < 0){
                y = 0;
            }else if (touchY  + ccHeight / 2.0f > height)
            {
                y = height - ccHeight;
            }

            PieChartObj o = dataArray.get(select);
            String title = o.titleStr;
            String content = "金额：" + NumberBusiness.AddDouhao(String.valueOf((int)o.content)) + "元";

            double z = (o.content / total) * 100;
            String s;
            // With total 0 the division is 0/0 and gives NaN, which also shows "0"; otherwise two
            // decimals, e.g. 250 out of 1000 shows "25.00".
            if (z == 0 || Double.isNaN(z)){
                s = "0";
            }else {
                DecimalFormat decimalFormat = new DecimalFormat("0.00");
                s = decimalFormat.format(z);
            }
            String subContent = "占比：" + s + "%";

            View cc = LayoutInflater.from(context).inflate(R.layout.report_touch_show_pie_layout,null);
            TextView titleTextView = (TextView)cc.findViewById(R.id.titleTextView);
            TextView contentTextView = (TextView)cc.findViewById(R.id.contentTextView);
            TextView subContentTextView = (TextView)cc.findViewById(R.id.subContentTextView);
            titleTextView.setText(title);
            contentTextView.setText(content);
            subContentTextView.setText(subContent);
            cc.setBackgroundResource(ColorBusiness.getPieTouchBackBy(select%11));

            Bitmap b = ImageBusiness.convertViewToBitmap(cc);
            canvas.drawBitmap(b, x, y, paint);
        }
    }
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN with data present is consumed; other events go to View's handling.
        if (event.getAction() == MotionEvent.ACTION_DOWN  && dataArray.size() > 0){
            float x = event.getX();
            float y = event.getY();
            touchX = x;
            touchY = y;
            // r becomes the tap's clockwise angle around the measured centre, which is also the
            // oval centre from onSizeChanged. Only the angle is compared, not the distance, so a
            // tap outside the circle still selects the slice in that direction.
            int r = 0;

            // 在第一象限
            if (x >= getMeasuredWidth()/2 && y >= getMeasuredHeight()/2){
                r = (int)(Math.atan((y - getMeasuredHeight()/2) * 1.0f / (x - getMeasuredWidth()/2))  * 180 / Math.PI);
            }
            // 在第二象限
            if ( x <= getMeasuredWidth()/2 && y >= getMeasuredHeight()/2){
                r = (int)(90 + (Math.atan((getMeasuredWidth()/2 - x)/(y - getMeasuredHeight()/2))  * 180 / Math.PI));
            }
            // 在第三象限
            if ( x <= getMeasuredWidth()/2 && y <= getMeasuredHeight()/2){
                r = (int)(180 + (Math.atan((getMeasuredHeight()/2 - y)/ (getMeasuredWidth()/2 - x))  * 180 / Math.PI));
            }
            // 在第四象限
            if ( x >= getMeasuredWidth()/2 && y <= getMeasuredHeight()/2){
                r = (int)(270 + (Math.atan((x - getMeasuredWidth()/2)/( getMeasuredHeight()/2 - y))  * 180 / Math.PI));
            }

            // Neighbouring slices share a boundary angle, so a tap exactly on it goes to the lower
            // index because the loop stops at the first match.
            for (int i = 0; i < points.size(); i++){
                Point point = points.get(i);
                if (point.x <= r && point.y >= r){
                    // Tapping another slice selects it; tapping the selected one again clears the
                    // selection.
                    if (select != i){
                        select = i;
                    }else {
                        select = -1;

                    }
                    invalidate();
                    break;
                }
            }
            return true;
        }else {
            return super.onTouchEvent(event);
        }
    }
}
