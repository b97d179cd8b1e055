/*
 * Lists AMap PoiItem search results in the row layout whose id is passed to the constructor,
 * reusing rows through a ViewHolder stored as the view tag. Each row shows the POI title as the
 * store name, its snippet as the address, its telephone, and its distance with "米" (metres)
 * appended.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.nornemex.app.R;

import java.util.List;

public class NearbyStoresListAdapter extends ArrayAdapter<PoiItem> {

	private LayoutInflater inflater;
	private int          poiInfoId;
	private Context      context;
	private LatLonPoint lp;

	public NearbyStoresListAdapter(Context context, int id, List<PoiItem> nearInstitueionItems,LatLonPoint lp) {
		super(context, id, nearInstitueionItems);
		this.lp = lp;
		// getView inflates this layout directly, so it must contain the four TextView ids looked
		// up there.
		this.poiInfoId = id;
		this.context = context;
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		final PoiItem obj = getItem(position);
		View view = null;

		final ViewHolder viewHolder;
		if (convertView == null) {
			view = this.inflater.inflate(this.poiInfoId, null);
			viewHolder = new ViewHolder();
			viewHolder.storeName = (TextView) view.findViewById(R.id.tv_storeName);
			viewHolder.storeAdress = (TextView) view.findViewById(R.id.tv_storeAdress);
			viewHolder.storePhone = (TextView) view.findViewById(R.id.tv_storePhone);
			viewHolder.tv_distance = (TextView) view.findViewById(R.id.tv_distance);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		viewHolder.storeName.setText(obj.getTitle());
		viewHolder.storeAdress.setText(obj.getSnippet());

		//电话
		viewHolder.storePhone.setText(obj.getTel());
		// getDistance is turned into text and suffixed, e.g. 350 becomes "350米".
		viewHolder.tv_distance.setText(String.valueOf(obj.getDistance())+"米");

		return view;
	}

	/**
	 * Caches one row's TextViews so recycled rows are refilled without repeated findViewById
	 * calls.
	 */
	class ViewHolder {

		TextView storeName;

		TextView storeAdress;

		TextView storePhone;
		TextView tv_distance;
	}
}
