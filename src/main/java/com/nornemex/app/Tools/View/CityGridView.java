/*
 * City filter panel: a ListView with a header row above an adapter built from a top group list and
 * a city list. Callers set both lists and a listener, then call build once. Tapping the header
 * highlights it, resets the adapter and writes index 0 with the default title to FilterUrl. Any
 * row tap then notifies the listener with index 0. The last tapped row and the listener sit in
 * static fields so the static setData and setColorText can reach them, and each instance restores
 * or clears them on attach and detach.
 */
package com.nornemex.app.Tools.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CityGridAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

/**
 * @Description: 提供顶部单个分组，及底部独立城市分组
 */
public class CityGridView extends LinearLayout implements View.OnClickListener {
	@BindView(R.id.lv_city)
	ListView lv_city;

	private ArrayList<etms_city> selectArray; // 顶部的分组
	private ArrayList<etms_city> cityArray; //底部的分组

	/**
	 * Static so setData can notify without an instance; only one panel's listener is active at a
	 * time.
	 */
	private static OnFilterDoneListener mOnFilterDoneListener;

	/**
	 * Row most recently tapped in any panel; setColorText recolours this row.
	 */
	private static View viewObj;
	/** The header and listener this panel stored in the static fields, kept while it is detached. */
	private View mRow;
	private OnFilterDoneListener mListener;

	public CityGridView(Context context) {
		this(context, null);
	}

	public CityGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CityGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(21)
	public CityGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(Color.WHITE);
		inflate(context, R.layout.store_city_layout, this);
		ButterKnife.bind(this);
	}

	public CityGridView setmTopGridData(ArrayList<etms_city> selectArray){
		this.selectArray=selectArray;
		return this;
	}

	public CityGridView setmBottomGridList(ArrayList<etms_city> cityArray) {
		this.cityArray = cityArray;
		return this;
	}

	public CityGridView build() {
		// The header is added before the adapter so it takes position 0. Each build call adds
		// another header.
		View v = LayoutInflater.from(getContext()).inflate(R.layout.store_header_item,null);
		lv_city.addHeaderView(v);
		final CityGridAdapter cityAdapter =new CityGridAdapter(getContext(),selectArray,cityArray);
		lv_city.setAdapter(cityAdapter);

		lv_city.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parents, View view, int position, long l) {
				// Stored on every tap, so setColorText later acts on the row tapped last, not
				// always the header.
				viewObj = mRow = view;
				etms_city Obj = (etms_city)parents.getItemAtPosition(position);
				// Only the header row resets the adapter and writes the default city title; other
				// rows go straight to the notify step.
				if(position==0){
					setColorText(true);
					cityAdapter.init();cityAdapter.notifyDataSetChanged();
					FilterUrl.instance().singleListPosition= "";
					//通知外部设置列表值
					FilterUrl.instance().position = 0;
					FilterUrl.instance().positionTitle ="城市";
				}
				if (mOnFilterDoneListener != null) {
					mOnFilterDoneListener.onFilterDone(0, "", "");
				}
			}
		});
		return this;
	}

	//字体改变颜色
	public static void setColorText(boolean b){
		// Does nothing until a row has been tapped. true sets the highlight colour and shows
		// never_icon, false sets the muted colour and hides it. The row must contain name and
		// never_icon views.
		if(viewObj!=null){
			if(b){
				TextView name = (TextView) viewObj.findViewById(R.id.name);
				ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
				name.setTextColor(Color.parseColor("#FF9836"));
				img_g.setVisibility(View.VISIBLE);
			}else
			{
				TextView name = (TextView) viewObj.findViewById(R.id.name);
				ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
				name.setTextColor(Color.parseColor("#ADB3B8"));
				img_g.setVisibility(View.GONE);
			}
		}

	}

	private TextView mTopSelectedTextView, mBottomSelectedTextView;

	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		String  id = (String) view.getTag();

		if (view == mTopSelectedTextView) { //点击顶部面码
			mTopSelectedTextView = null;
			view.setSelected(false);
		}
		else if (view == mBottomSelectedTextView) {//点击底部面码
			mBottomSelectedTextView = null;
			view.setSelected(false);
		}
		else if (selectArray.contains(id)) { // 点击顶部分组
			if (mTopSelectedTextView != null) {
				mTopSelectedTextView.setSelected(false);
			}

			mTopSelectedTextView = view;
			view.setSelected(true);
		} else {
			if (mBottomSelectedTextView != null) {
				mBottomSelectedTextView.setSelected(false);
			}

			mBottomSelectedTextView = view;
			view.setSelected(true);
		}
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		// Puts this panel's row and listener back into the statics, so after reattaching, setData
		// and setColorText act on this panel again.
		if (mRow != null) {
			viewObj = mRow;
		}
		if (mListener != null) {
			mOnFilterDoneListener = mListener;
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Clears the statics only if they still hold this panel's values, so a panel attached
		// since then keeps its own.
		if (viewObj == mRow) {
			viewObj = null;
		}
		if (mOnFilterDoneListener == mListener) {
			mOnFilterDoneListener = null;
		}
	}

	public CityGridView setOnFilterDoneListener(OnFilterDoneListener listener){
		mOnFilterDoneListener = listener;
		mListener = listener;
		return this;
	}

	public static void setData(int position, String title){
		// Dims the last tapped row, stores position 0 and the title, then notifies. Example:
		// setData(3, "X") leaves FilterUrl.position at 0 with title "X" and calls onFilterDone(0,
		// "", "").
		setColorText(false);
		FilterUrl.instance().position = 0;
		FilterUrl.instance().positionTitle = title;
		if (mOnFilterDoneListener != null) {
			mOnFilterDoneListener.onFilterDone(0, "", "");
		}
	}
}
