/*
 * Shows a list of OptionObj entries, one row each with its title and a right arrow. Rows whose
 * status is "INACTIVE" are collapsed with GONE. For the rest, the arrow is visible only when the
 * adapter was built for a manager.
 */
package com.nornemex.app.Tools.Adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 检查项选项列表Adapter
 */
public class AddCEOptionListAdapter extends BaseAdapter {
	private Context context;
	private LayoutInflater layoutInflater;
	/**
	 * The empty list is replaced by the constructor argument, so a caller must pass a non-null
	 * list or getCount throws.
	 */
	private ArrayList array = new ArrayList();
	
	private boolean isManager = false;
	public ImageLoader imageLoader = null;

	public AddCEOptionListAdapter(Context context, ArrayList array,
			boolean isManager) {
		super();
		this.context = context;
		this.isManager = isManager;
        layoutInflater = LayoutInflater.from(context);
        imageLoader = new ImageLoader(context);
        this.array = array;
	}

	/**
	 * Swaps the backing list without calling notifyDataSetChanged, so the caller must refresh the
	 * view afterwards.
	 */
	public void setArray(ArrayList array) {
		this.array = array;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int position) {
		return array.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("ViewHolder")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated on every call and convertView is never reused.
		convertView = layoutInflater.inflate(R.layout.inspection_option_item_layout, null);
		ImageView rightArrow = (ImageView)convertView.findViewById(R.id.rightArrow);
		TextView titleTextView=(TextView)convertView.findViewById(R.id.titleTextView);
		
		// Every element is cast to OptionObj, so the list may hold nothing else.
		OptionObj obj = (OptionObj)array.get(position);
		titleTextView.setText(obj.title);
		
		// A hidden INACTIVE row still counts in getCount and keeps its position; it is only drawn
		// with zero size.
		if(obj.status.equals("INACTIVE")){
			convertView.setVisibility(View.GONE);
		}else{
			convertView.setVisibility(View.VISIBLE);
			if(!isManager){
				rightArrow.setVisibility(View.INVISIBLE);
			}else{
				rightArrow.setVisibility(View.VISIBLE);
			}
		}
        return convertView;
	}
}
