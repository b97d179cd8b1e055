/*
 * Shows a list of camera preset locations, one row per entry, with its title and number. A type
 * string switches a right-hand arrow on only in "Edit" mode. The list and the mode can both be
 * swapped after construction.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_preset;
import com.nornemex.app.R;

import java.util.ArrayList;

public class PresetLoactionAdapter extends BaseAdapter {
	/**
	 * Raw list. Every element must be an rms_store_camera_preset, because getView casts each one
	 * to that type.
	 */
	private ArrayList array;
	private Context context;
	private String type = "Normal";
	LayoutInflater layoutInflater;

	public PresetLoactionAdapter(Context context, ArrayList array, String type) {
		this.context = context;
		layoutInflater = LayoutInflater.from(context);
		this.array = array;
		this.type = type;
	}

	/**
	 * Only replaces the reference and does not refresh. The caller must call notifyDataSetChanged
	 * for the list to redraw.
	 */
	public void setArray(ArrayList array) {
		this.array = array;
	}

	public void setType(String type) {
		this.type = type;
	}

	@Override
	public int getCount() {
		return array.size();
	}

	@Override
	public Object getItem(int i) {
		return array.get(i);
	}

	@Override
	public long getItemId(int i) {
		return i;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		rms_store_camera_preset obj = (rms_store_camera_preset) array.get(i);
		// Inflates a new row on every call and ignores the recycled view passed in.
		view = layoutInflater.inflate(R.layout.preset_location_item, null);
		TextView titleTextView = (TextView) view.findViewById(R.id.titleTextView);
		titleTextView.setText(obj.title);
		TextView countTextView = (TextView) view.findViewById(R.id.countTextView);
		countTextView.setText(obj.number);
		ImageView rightArrow = (ImageView)view.findViewById(R.id.rightArrow);
		// Only the exact string "Edit" shows the arrow. Any other mode uses INVISIBLE, so the
		// arrow's space stays reserved and the row layout does not shift between modes.
		if (type.equals("Edit")) {
			rightArrow.setVisibility(View.VISIBLE);
		} else {
			rightArrow.setVisibility(View.INVISIBLE);
		}
		return view;
	}
}
