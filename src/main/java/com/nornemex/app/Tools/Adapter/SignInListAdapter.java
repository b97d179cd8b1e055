/*
 * Shows check-in records as rows with a time, a status icon, and check-in and check-out labels,
 * reusing rows through a Component holder in the view tag. Both timestamps pass through
 * ProjectUtil.Filter, and the clock part is cut out at fixed character offsets.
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

import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

public class SignInListAdapter extends BaseAdapter {

	private Context context;
	private LayoutInflater layoutInFlater;
	private ArrayList<CheckinObj> data;

	public SignInListAdapter(Context context, ArrayList<CheckinObj> companyArray) {
		this.context = context;
		this.data = companyArray;
		layoutInFlater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Component component;
		if (convertView == null) {
			component = new Component();
			convertView = layoutInFlater.inflate(R.layout.sign_list_item, null);

			
			component.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
			component.imageView = (ImageView) convertView.findViewById(R.id.imageView);
			component.tv_checkin_time = (TextView) convertView.findViewById(R.id.tv_checkin_time);
			component.tv_checkout_time = (TextView) convertView.findViewById(R.id.tv_checkout_time);
			
			convertView.setTag(component);
		} else {

			component = (Component) convertView.getTag();
		}

		
		
		CheckinObj checkinObj = data.get(position);
		// Both results are compared with equals below, so Filter must return non-null here.
		String checkin_time = ProjectUtil.Filter(checkinObj.getCheckin_time());
		String checkout_time = ProjectUtil.Filter(checkinObj.getCheckout_time());;
		
		if(!checkin_time.equals("")){
			// Keeps characters 11 to 15, which for a value laid out as yyyy-MM-dd HH:mm:ss is
			// HH:mm. A shorter value throws StringIndexOutOfBoundsException. An empty check-in
			// leaves both check-in texts as the reused row had them.
			component.tv_time.setText(checkin_time.substring(11, 16));
			component.tv_checkin_time.setText("签入 "+checkin_time.substring(11, 16));
		}
		// An empty check-out marks the record as open, with the cycle icon and a
		// not-yet-checked-out label. Otherwise the row shows the check-in icon and the check-out
		// clock time in blue.
		if (checkout_time.equals("")){
			component.imageView.setBackgroundResource(R.drawable.daily_cell_cycle);
			component.tv_checkout_time.setText("尚未签出");
			component.tv_checkout_time.setTextColor(context.getResources().getColor(R.color.cn_checkout));
		}
		else{
			component.imageView.setBackgroundResource(R.drawable.checkin_icon);
			component.tv_checkout_time.setText("签出 "+checkout_time.substring(11, 16));
			component.tv_checkout_time.setTextColor(context.getResources().getColor(R.color.cn_bg_blue_auto));
		}

		

		return convertView;
	}

	public class Component {
		public TextView tv_time; // 时间
		public ImageView imageView; // 图标
		public TextView tv_checkin_time; // 签入时间
		public TextView tv_checkout_time; // 签出时间
	}
}
