/*
 * Draws a row of vertical bars, one per value in dataArray, each centred in an equal-width slot
 * and animated up from the bottom over 26 frames after upData. Each draw rebuilds pointArray with
 * the bars' rectangles, and onTouchEvent hit-tests those and reports the bar index and pageCount
 * to the hosting Context as a SelectReportDelect. setContentViewByTag stores a selected bar and
 * card text and skips the animation. showBiaoji then draws the card beside that bar or at given
 * coordinates.
 */
package com.nornemex.app.Tools.ReportTools;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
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

public class ProgressListView extends View {
	// 自定义成员变量
	private int pageCount = 0;
	private float x = -1;
	private float y = -1;
	private int selectCount = -1;
	private String titleStr = "",contentStr = "", timeStr = "";
	private int textSize = 30;
	private int textPadding = 50;
	public double width = 12;
	private int superWidth = 0;
	private int corner = 30;
	private double max = 0.0;
	private int color = android.R.color.holo_blue_light;
	public boolean showZero = false;
	public Paint paint = new Paint();
	/**
	 * isFinish counts animation frames down: at 25 the bars have zero height, at 0 or below they
	 * are full height.
	 */
	private int w1 = 0,h1 = 0,isFinish = 10;
	/**
	 * Elements must be Double, since draw unboxes each with a cast to double.
	 */
	public ArrayList dataArray = new ArrayList();
	private ArrayList pointArray = new ArrayList(), tempArray = new ArrayList();
	private Context context;

	public ProgressListView(Context context) {
		super(context);
		this.context = context;

	}

	public ProgressListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

	}

	public ProgressListView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
	}

	// 设置当前页面
	public void setPageCount(int count){
		pageCount = count;
	}
	// 返回 成员变量
	public float getX() {
		return this.x;
	}

	public float getY() {
		return this.y;
	}

	public void setSelectCount(int count){
		this.selectCount = count;
	}

	public void setCorner(int size){
		corner = size;
	};

	public void setTextSize(int size){
		textSize = size;
	};

	public void setWidth(double width){
		this.width = width;
	}

	public void setColor(int color){
		this.color = color;
	}
	// 刷新数据
	public void upData(ArrayList list, double max){
		this.x = -1;
		this.y = -1;
		this.selectCount = -1;
		pointArray = new ArrayList();
		this.dataArray = list;
		this.max = max;
		superWidth = 0;
		tempArray = new ArrayList();
		for (int i = 0; i < list.size(); i++){
			tempArray.add(0.0);
		}
		this.invalidate();
		// Setting this after invalidate still works, because the redraw runs later on the UI
		// thread and sees 25.
		isFinish = 25;
	}
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		final int width1 = widthMeasureSpec;
		final int width = MeasureSpec.getSize(width1);
		// w1 only grows, and the slot width is recomputed when it does.
		if (w1 < width){
			w1 = width;
			if (dataArray.size() > 0)
			{
				superWidth = width/dataArray.size();
			}
		}

		final int height1 = heightMeasureSpec;
		final int height = MeasureSpec.getSize(height1);
		// h1 is taken when unset, then only shrinks to a smaller positive height; for heights 800,
		// 600, 900 in turn it becomes 800, then 600, and stays 600.
		if ((h1 == 0) || (h1 >= height && height > 0)){
			h1 = height;
		}
		setMeasuredDimension(w1, h1);
	}


	@Override
	public void draw(Canvas canvas) {
		super.draw(canvas);
		pointArray = new ArrayList();
		// superWidth is 0 after upData or clearContentView, so it is rederived here from w1.
		if (superWidth == 0 && w1 > 0 && dataArray.size() > 0){
			superWidth = w1/dataArray.size();
		}
		paint = new Paint();
		paint.setTextSize(textSize);
		paint.setColor(getResources().getColor(color));
		for (int i = 0; i < dataArray.size(); i ++){
			double count = (double) dataArray.get(i);
			RectF rectF = new RectF();
			if (count <= 0){
				rectF.left = superWidth*(i+1) - (superWidth + ViewBusiness.dip2px(context, (float) width))/2;
				rectF.top = h1;
				rectF.right =  rectF.left + ViewBusiness.dip2px(context, (float) width);
				rectF.bottom = h1;
				// 不显示0
				if (showZero) {
					canvas.drawRoundRect(rectF, px2dip(context, corner), px2dip(context, corner), paint);
					canvas.drawText("0" , rectF.left-paint.measureText("0")/2.0f + ViewBusiness.dip2px(context, (float) width)/2,
							rectF.top - px2dip(context, 0)-px2dip(context, textPadding) + 13, paint);
				}
			}else {
				// Full scale leaves 60 pixels above the bar; with h1 560, max 1000 and count 500
				// the top is 560 - 250 = 310.
				double top = h1 - (h1-60) * (count/max);
				// 处理动画
				double temp = h1 - (h1-top)/25*(25-Math.max(isFinish, 0));
				// Centres the bar in slot i. With superWidth 200 and a 24-pixel bar, i = 1 gives
				// 400 - 112 = 288, spanning 288 to 312 inside the 200 to 400 slot.
				rectF.left = superWidth*(i+1) - (superWidth + ViewBusiness.dip2px(context, (float) width))/2;
				rectF.top = (float) temp;
				rectF.right = rectF.left + ViewBusiness.dip2px(context, (float) width);
				rectF.bottom = h1;
				String s = NumberBusiness.AddDouhao(String.valueOf((int) count));
				canvas.drawRoundRect(rectF, px2dip(context, corner), px2dip(context, corner), paint);
				canvas.drawText(s , rectF.left-paint.measureText(s)/2.0f + ViewBusiness.dip2px(context, (float) width)/2,
						rectF.top - px2dip(context, 0)-px2dip(context, textPadding) + 8, paint);
			}
			// Added for every value, so pointArray indexes match dataArray indexes for touches and
			// selectCount.
			pointArray.add(rectF);

		}
		// The card is drawn only on the frame after the last animation step, once isFinish is
		// below 0.
		isFinish--;
		if (isFinish >= 0){
			invalidate();
		}else {
			showBiaoji(canvas);
		}

	}

	// 显示 标记
	private void showBiaoji(Canvas canvas){
		// A stored position wins. Otherwise the card goes 5 dp right of the selected bar and flips
		// left if 70 dp more would pass w1. It sits 60 dp above the bar top, clamped at 0, and the
		// position is saved for later draws.
		if (this.x != -1 && this. y != -1){
			View cc = LayoutInflater.from(context).inflate(R.layout.report_touch_show_layout,null);
			TextView titleTextView = (TextView)cc.findViewById(R.id.titleTextView);
			TextView contentTextView = (TextView)cc.findViewById(R.id.contentTextView);
			TextView subContentTextView = (TextView)cc.findViewById(R.id.subContentTextView);
			titleTextView.setText(titleStr);
			contentTextView.setText(contentStr);
			subContentTextView.setText(timeStr);
			Bitmap b = ImageBusiness.convertViewToBitmap(cc);
			canvas.drawBitmap(b, x, y, paint);
		}else if (selectCount != -1){
			RectF rect = (RectF) pointArray.get(selectCount);
			View cc = LayoutInflater.from(context).inflate(R.layout.report_touch_show_layout,null);
			TextView titleTextView = (TextView)cc.findViewById(R.id.titleTextView);
			TextView contentTextView = (TextView)cc.findViewById(R.id.contentTextView);
			TextView subContentTextView = (TextView)cc.findViewById(R.id.subContentTextView);
			titleTextView.setText(titleStr);
			contentTextView.setText(contentStr);
			subContentTextView.setText(timeStr);
			float x = rect.right + ViewBusiness.dip2px(context, 5);
			// 处理超出的情况
			if (ViewBusiness.dip2px(context, 70)+ x > w1){
				x = rect.left - ViewBusiness.dip2px(context, (float) (70+width));
			}
			float y = rect.top - ViewBusiness.dip2px(context, 60);
			// 处理越界的情况
			if (y < 0){
				y = 0;
			}
			Bitmap b = ImageBusiness.convertViewToBitmap(cc);
			canvas.drawBitmap(b, x, y, paint);
			this.x = x;
			this.y = y;
		}
	}

	/**
	 * Same placement as showBiaoji without drawing; pointArray must already hold the bar from an
	 * earlier draw.
	 */
	public void getXY(){
		if (selectCount != -1){
			RectF rect = (RectF) pointArray.get(selectCount);
			float x = rect.right + ViewBusiness.dip2px(context, 5);
			// 处理超出的情况
			if (ViewBusiness.dip2px(context, 70)+ x > w1){
				x = rect.left - ViewBusiness.dip2px(context, (float) (70+width));
			}
			float y = rect.top - ViewBusiness.dip2px(context, 60);
			// 处理越界的情况
			if (y < 0){
				y = 0;
			}
			this.x = x;
			this.y = y;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		final float x = event.getX();
		final float y = event.getY();
		if (event.getAction() == MotionEvent.ACTION_DOWN){
			for(int i = 0; i < pointArray.size(); i++){
				RectF f = (RectF) pointArray.get(i);
				// Every bar containing the point is reported, not just the first.
				if (x >= f.left && x <= f.right && y >= f.top && y <= f.bottom){
					touchYuanDian(i);
				}
			}
		}
		return super.onTouchEvent(event);
	}
	/**
	 * Throws ClassCastException unless the view's Context implements SelectReportDelect.
	 */
	public void touchYuanDian(int i) {
		((SelectReportDelect)context).SelectReportAction(i, pageCount);
	}

	public void setContentViewByTag(int i, String titleStr, String contentStr, String timeStr) {
		this.selectCount = i;
		this.titleStr = titleStr;
		this.contentStr = contentStr;
		this.timeStr = timeStr;
		x = -1;
		y = -1;
		// isFinish 0 makes the next draw show full bars and then the card.
		isFinish = 0;
		invalidate();
	}

	public void setContentViewByTag(int i, String titleStr, String contentStr, String timeStr, float x, float y){
		this.selectCount = i;
		this.titleStr = titleStr;
		this.contentStr = contentStr;
		this.timeStr = timeStr;
		this.x = x;
		this.y = y;
		isFinish = 0;
		invalidate();
	}

	// 清除标记
	public void clearContentView() {
		x = -1;
		y = -1;
		selectCount = -1;
		titleStr = "";
		contentStr = "";
		timeStr = "";
		superWidth = 0;
		isFinish = 0;
		invalidate();
	}

	public static int px2dip(Context context, float pxValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (pxValue / scale + 0.5f);
	}

}
