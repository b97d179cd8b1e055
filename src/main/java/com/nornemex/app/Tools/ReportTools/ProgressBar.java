/*
 * Draws one vertical bar for data out of max, rising from the bottom edge and growing over
 * successive frames until it reaches data. setData stores the value and requests a redraw, and
 * draw advances tempData one step per frame and posts another redraw until tempData equals data.
 */
package com.nornemex.app.Tools.ReportTools;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Toast;

import com.nornemex.app.R;

public class ProgressBar extends View {
	private Context context;
	private double  max = 100;
	private int corner = 40;
	private double data = 0;
	private double tempData = 0;
	private int textPadding = 100;
	/**
	 * Colour resource id, resolved through getResources().getColor in setColor; init must create
	 * paint before making that call.
	 */
	public int color = R.color.btn_true_bgcolor;
	public boolean showZero = false;
	public int textSize = 40;
	private Paint paint;
	private double  realH = 0;
	public double  width = 20;
	public ProgressBar(Context context) {
		super(context);
		this.context = context;
		init();
	}
	public ProgressBar(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		init();
	}
	public ProgressBar(Context context, @Nullable AttributeSet attrs,
					   int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		init();
	}
	public void setTextSize(int size){
		textSize = size;
	}

	public void setCorner(int size){
		corner = size;
	}

	public void setShowZero(boolean b){
		showZero = b;
	}
	public void init(){
		paint = new Paint();
		paint.setAntiAlias(true);
		setColor(color);
	}
	public void setColor(int c){
		color = c;
		paint.setColor(getResources().getColor(color));
	}
	private double cha = 0;
	public void setData(double d, double m){
		this.data = d;
		this.tempData = 0;
		this.max = m;
		if (getWidth() > width)
		cha = ((getWidth() - width)/2);
		postInvalidate();
	}
	
	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		

		if (data <= 0){
			if (!showZero)
				return;
			paint.setTextSize(textSize);
			RectF oval3 = new RectF( (float) (getWidth()/2-width/2), getHeight()-px2dip(context, 20), (float)(getWidth()/2+width/2), getHeight());
			canvas.drawRoundRect(oval3, px2dip(context, corner), px2dip(context, corner), paint);
			canvas.drawText("0", getWidth()/2 - paint.measureText("0")/2.0f, getHeight()-px2dip(context, 20)-px2dip(context, textPadding)*2, paint);
		}else {
			// The step per frame is data/100 + 1; with data 250 the bar grows 3.5 per frame and
			// snaps to 250 once it is within one step.
			double cha = (data/100)+1;
			if (tempData < data-cha){
				tempData += cha;
			}else {
				tempData = data;
			}
			String s = ""+ tempData;
			paint.setTextSize(textSize);
			float f = paint.ascent() + paint.descent();
			// Bar height scales tempData against max over the view height less 50 pixels. The
			// label always shows the final whole value, not the animated one.
			float MaxH = getHeight()-50;
			realH = ((MaxH / max) * tempData);
			RectF oval3 = new RectF( (float) (getWidth()/2-width/2), (float) (getHeight()-realH), (float)(getWidth()/2+width/2), getHeight());
			canvas.drawRoundRect(oval3, px2dip(context, corner), px2dip(context, corner), paint);
			canvas.drawText(String.valueOf((int)data), getWidth()/2 - paint.measureText(String.valueOf((int)data))/2.0f, (float) (getHeight()-realH-px2dip(context, textPadding)*2), paint);

			if (tempData != data){
				postInvalidate();
			}
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			// Compares in dp whether the touch is at or below the bar's top edge; the event still
			// goes on to View's handling.
			float y = px2dip(context, event.getY());
			float h = px2dip(context, getHeight());
			float h1 = px2dip(context, (float) realH);
			if (y >= h - h1){
				Toast.makeText(context, "点击了", Toast.LENGTH_SHORT).show();
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * Divides by screen density and rounds half up, e.g. 40 at density 2 gives 20; corner and
	 * padding values pass through it before drawing.
	 */
	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}
}
