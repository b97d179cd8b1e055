/*
 * A white LinearLayout that inflates a layout with a ListView and a done button, lets the user
 * toggle SegmentObj entries, and reports the list when done is tapped. Callers set the list with
 * setmBottomGridList and then call build, which adds a header row and wraps that same list in a
 * ScreenGridAdapter, so select flags changed on the elements show up after a refresh. Tapping the
 * header clears every selection and highlights the header; tapping another row flips that entry
 * and greys the header out. Tapping the header also writes a position and title into the shared
 * FilterUrl singleton.
 */
package com.nornemex.app.Tools.View;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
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
import butterknife.OnClick;

import com.nornemex.app.BussinessLayer.BusinessObject.SegmentObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ScreenGridAdapter;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.interfaces.OnFilterDoneListener;

import java.util.ArrayList;

public class ScreeningView extends LinearLayout {
	private Context context;
	/**
	 * ButterKnife.bind in init fills this field; it is null before that.
	 */
	@BindView(R.id.listView)
	ListView listView;
	private View viewObj;


	/**
	 * The same list object the adapter shows; clicks change flags on its elements.
	 */
	private ArrayList<SegmentObj> array;
	private ScreenGridAdapter adapter;
	private OnFilterDoneListener mOnFilterDoneListener;

	public ScreeningView(Context context) {
		this(context, null);
	}

	public ScreeningView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ScreeningView(Context context, AttributeSet attrs,
			int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	@TargetApi(Build.VERSION_CODES.LOLLIPOP)
	public ScreeningView(Context context, AttributeSet attrs, int defStyleAttr,
			int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		setBackgroundColor(Color.WHITE);
		inflate(context, R.layout.merge_filter_double_grid, this);
		// Binding has to follow the inflate, because it looks up listView and btn_done in the
		// inflated children.
		ButterKnife.bind(this, this);

		// setListener uses listView, so it must run after binding.
		setListener();
	}

	private void setListener() {
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parents, View view,
					int position, long id) {
				// Positions include the header added in build, so position 0 is the header and
				// list entry i is at position i+1.
				final	SegmentObj obj = (SegmentObj) parents
							.getItemAtPosition(position);
				// Header tap: sets FilterUrl position to 1 and a fixed title, highlights the
				// header, and clears the select flag on every entry of array.
				if(position==0){
					FilterUrl.instance().position=1;
					FilterUrl.instance().positionTitle="筛选";
					setColorText(true);
					for (SegmentObj segmentObj : array) {
						segmentObj.setSelect(false);
					}
				}else{
					// Flips the tapped entry, then greys out the header whether or not any entry
					// is still selected.
					if(obj.isSelect()){
						obj.setSelect(false);
					}else{
						obj.setSelect(true);
					}
					setColorText(false);
				}

				// Redraws the rows so the changed flags become visible.
				adapter.notifyDataSetChanged();
			}
		});
	}

	/**
	 * Stores the reference only, without copying. Call this before build so the adapter is created
	 * over this list.
	 */
	public ScreeningView setmBottomGridList(ArrayList<SegmentObj> levelArray) {
		array = levelArray;
		return this;
	}

	/**
	 * Each call adds another header view, so it should run only once per view.
	 */
	public ScreeningView build() {

		View v = LayoutInflater.from(getContext()).inflate(
				R.layout.store_header_item, null);
		listView.addHeaderView(v);
		viewObj = v;



		// On a repeat build the existing adapter is only refreshed, so it keeps the list it was
		// created with.
		if (adapter == null) {
			adapter = new ScreenGridAdapter(getContext(), array);
			listView.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		return this;
	}

	/**
	 * true colors the header name with color_text_selected and shows never_icon; false uses
	 * color_determine_t and hides the icon. Does nothing before build has set viewObj.
	 */
	public void setColorText(boolean b) {
		if (viewObj != null) {
			if (b) {
				TextView name = (TextView) viewObj.findViewById(R.id.name);
				ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
				name.setTextColor(context.getResources().getColor(R.color.color_text_selected));
				img_g.setVisibility(View.VISIBLE);
			} else {
				TextView name = (TextView) viewObj.findViewById(R.id.name);
				ImageView img_g = (ImageView) viewObj.findViewById(R.id.never_icon);
				name.setTextColor(context.getResources().getColor(R.color.color_determine_t));
				img_g.setVisibility(View.GONE);
			}
		}
	}

	public ScreeningView setOnFilterDoneListener(OnFilterDoneListener listener) {
		mOnFilterDoneListener = listener;
		return this;
	}

	/**
	 * Reports 1, an empty string and the whole list; the listener reads each entry's select flag
	 * to see the choice.
	 */
	@OnClick(R.id.btn_done)
	public void clickDone() {
		if (mOnFilterDoneListener != null) {
			mOnFilterDoneListener.onFilterDone(1, "",array);
		}
	}

}
