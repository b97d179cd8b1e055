/*
 * Filter panel that lists segmentation entries, lets the user pick several and reports the choice
 * through the shared FilterUrl singleton. Callers set the list with setmBottomGridList before
 * build, which creates the adapter and row handling, then set a listener. Row taps only flip
 * isSelect flags on the list's objects. The confirm button (clickDone) writes the list and a title
 * into FilterUrl, then notifies the listener with index 1.
 */
package com.nornemex.app.Tools.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DoubleGridAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class BetterDoubleGridView extends LinearLayout implements View.OnClickListener {
	@BindView(R.id.listView)
	ListView lv_level;
	/**
	 * Row 0 is a reset entry whose flag excludes all others. Needs at least one element, since
	 * both click handlers read index 0.
	 */
	private ArrayList<etms_segmentationObj> levelArray; //底部的分组

	private OnFilterDoneListener mOnFilterDoneListener;


	public BetterDoubleGridView(Context context) {
		this(context, null);
	}

	public BetterDoubleGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public BetterDoubleGridView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(21)
	public BetterDoubleGridView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		setBackgroundColor(Color.WHITE);
		inflate(context, R.layout.merge_filter_double_grid, this);
		ButterKnife.bind(this);
	}



	public BetterDoubleGridView setmBottomGridList(ArrayList<etms_segmentationObj> levelArray) {
		this.levelArray = levelArray;
		return this;
	}

	public BetterDoubleGridView build() {
		final DoubleGridAdapter levelAdapter =new DoubleGridAdapter(getContext(),levelArray);
		lv_level.setAdapter(levelAdapter);

		// listview监听筛选
		lv_level.setOnItemClickListener( new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parents, View view, int position, long l) {
				etms_segmentationObj Obj = (etms_segmentationObj)parents.getItemAtPosition(position);
				// Resetting writes the default title to FilterUrl at once but does not call the
				// listener; other taps change only flags until confirm.
				if(position==0) {
					// 通知外部设置列表值
					FilterUrl.instance().position = 1;
					FilterUrl.instance().positionTitle = "筛选";

					//清除其他选中状态
					for(etms_segmentationObj obj:levelArray){
						obj.isSelect=false;
					}

					Obj.isSelect=true;
					levelAdapter.notifyDataSetChanged();
				}else{
					levelArray.get(0).isSelect=false;
					if(Obj.isSelect){
						Obj.isSelect=false;
					}else
						Obj.isSelect = true;
					levelAdapter.notifyDataSetChanged();
				}
			}
		});
		return this;
	}

	private TextView mTopSelectedTextView, mBottomSelectedTextView;
	@Override
	public void onClick(View v) {
		TextView view = (TextView) v;
		String id = (String) view.getTag();
		if (view == mTopSelectedTextView) { //点击顶部面码
			mTopSelectedTextView = null;
			view.setSelected(false);
		}
		else if (view == mBottomSelectedTextView) {//点击底部面码

			mBottomSelectedTextView = null;
			view.setSelected(false);
		} else {
			if (mBottomSelectedTextView != null) {

				mBottomSelectedTextView.setSelected(false);
			}

			mBottomSelectedTextView = view;
			view.setSelected(true);
		}
	}
	public BetterDoubleGridView setOnFilterDoneListener(OnFilterDoneListener listener){
		mOnFilterDoneListener = listener;
		return this;
	}

	@OnClick(R.id.bt_confirm)
	public void clickDone(){
		// Selected entries are collected only while the reset row is unselected, so the reset row
		// wins over any other flags.
		ArrayList<etms_segmentationObj> array = new ArrayList<>();
		if (!levelArray.get(0).isSelect) {
			for(etms_segmentationObj obj:levelArray){
				if(obj.isSelect){
					array.add(obj);
				}
			}
		}
		// 添加值，供外层监听使用
		FilterUrl.instance().selectArray.clear();
		// The whole list is copied, unselected entries included, so readers must check isSelect
		// themselves.
		FilterUrl.instance().selectArray.addAll(levelArray);

		//通知外层改变列表文字
		if(array.size()>1) {
			FilterUrl.instance().position = 1;
			FilterUrl.instance().positionTitle = "多个条件";
		}else if(array.size()==1) {
			FilterUrl.instance().position = 1;
			FilterUrl.instance().positionTitle = array.get(0).segment_name;
		}else {
			FilterUrl.instance().position = 1;
			FilterUrl.instance().positionTitle = "筛选";
		}
		if (mOnFilterDoneListener != null) {
			mOnFilterDoneListener.onFilterDone(1, "", "");
		}
	}
}
