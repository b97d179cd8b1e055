/*
 * Shows MyLocationObj entries in the row layout whose id is passed to the constructor, reusing
 * inflated rows through a ViewHolder kept in the view tag. Each row gets the location name and
 * address from locationObj, a sign prompt only when nocheckout is "T", and a distance in metres
 * only while GlobalObj.isowner is set.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.R;

import java.util.List;

public class NearInstitutionAdapter extends ArrayAdapter<MyLocationObj> {

	private LayoutInflater inflater;
	private int poiInfoId;
	private Context context;
	
	public NearInstitutionAdapter(Context context, int id, List<MyLocationObj> nearInstitueionItems) {
		super(context, id, nearInstitueionItems);
		// getView inflates this layout id itself, so the layout must contain all four TextView ids
		// it looks up.
		this.poiInfoId = id;
		this.context = context;
		this.inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	public View getView(int position, View convertView, ViewGroup parent){
		final MyLocationObj info = getItem(position);

		View view = null;

		final ViewHolder viewHolder;
		if (convertView == null) {
			view = inflater.inflate(poiInfoId, null);
			viewHolder = new ViewHolder();
			viewHolder.poiName = (TextView) view.findViewById(R.id.tv_poi_name);
			viewHolder.poiPosition = (TextView) view.findViewById(R.id.tv_poi_position);
			viewHolder.poiDistance = (TextView) view.findViewById(R.id.tv_poi_distance);
			viewHolder.tv_sign_prompt = (TextView) view.findViewById(R.id.tv_sign_prompt);
			view.setTag(viewHolder);
		} else {
			view = convertView;
			viewHolder = (ViewHolder) view.getTag();
		}
		//nocheckout 为 T 时显示 tv_sign_prompt，否则隐藏
		if(info.nocheckout.equals("T")){
			viewHolder.tv_sign_prompt.setVisibility(View.VISIBLE);
		}else{
			viewHolder.tv_sign_prompt.setVisibility(View.GONE);
		}
		viewHolder.poiName.setText(info.locationObj.location_name);
		viewHolder.poiPosition.setText(info.locationObj.address);
		// The global flag is read at bind time, so changing it affects only rows bound afterwards.
		if (GlobalObj.isowner) {
			viewHolder.poiDistance.setVisibility(View.VISIBLE);
			// The raw Distance value gets "米" (metres) appended, e.g. 120 shows "120米".
			viewHolder.poiDistance.setText(info.Distance+"米");
		}else {
			viewHolder.poiDistance.setVisibility(View.GONE);
		}
		
		return view;
	}
	
	class ViewHolder {
		
		TextView poiName;
		
		TextView poiPosition;
		
		TextView poiDistance;
		TextView tv_sign_prompt;
	}
}
