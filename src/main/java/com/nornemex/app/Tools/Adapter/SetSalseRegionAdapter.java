/*
 * Feeds a list with InspectionItemObj rows in two shapes. Entries of type "back" get a spacer row
 * showing their title. Every other entry gets a reusable item row with its title, an optional
 * project count, and a group header on the first entry of each group. The header position comes
 * from a scan from the top of the list, so each group's members must sit together.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class SetSalseRegionAdapter extends BaseAdapter{

	LayoutInflater layoutInflater;
	private Context context;
	private ArrayList<InspectionItemObj> data;
	
	/**
	 * Swaps the backing list by reference and does not refresh the view. The raw list is stored
	 * unchecked in the typed field.
	 */
	public void setArray(ArrayList array){
		this.data = array;
	}
	
	public SetSalseRegionAdapter(Context context, ArrayList array){
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		this.data = array;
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

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Component component;
		InspectionItemObj obj = data.get(position);
		String str = obj.title;
		if(obj.type.equals("back")){
			// Spacer rows are inflated fresh on every call and never reused, with the spacer View
			// forced to 120 pixels high.
			convertView = layoutInflater.inflate(R.layout.list_view_back_layout, null);
			TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
			titleTextView.setVisibility(View.VISIBLE);
			titleTextView.setText(obj.title);
			titleTextView.setPadding(25, 0, 0, 20);
			View view = convertView.findViewById(R.id.view);
			ViewGroup.LayoutParams lp = view.getLayoutParams();
			lp.height = 120;
			view.setLayoutParams(lp);
		}else{
			// A recycled "back" row carries no Component tag, so inflate a fresh item row for it
			if(convertView==null || !(convertView.getTag() instanceof Component)){
				
				component = new Component();
				convertView = layoutInflater.inflate(R.layout.sales_region_items, null);
				component.title = (TextView)convertView.findViewById(R.id.title);
				component.textView = (TextView)convertView.findViewById(R.id.textView);
				convertView.setTag(component);
				
			}else{
				component = (Component)convertView.getTag();
			}
			if(obj.type.equals("back")){
			}
			// A positive count appends a count suffix, so title East with count 3 shows as
			// East（3个项目）. A zero or negative count shows the bare title.
			if(obj.count>0){
				str = str + "（" + String.valueOf(obj.count) + "个项目）"; 
			}
			component.textView.setText(str);
			int currentPos = position;
			int firstPosiButForGroup = getFirstLetterPosition(currentPos);
			// With groups 1,1,0 the header shows at positions 0 and 2. It reads 已启用 for group 1
			// and 未启用 for any other value.
			if(currentPos==firstPosiButForGroup){
				component.title.setText(obj.group==1?"已启用":"未启用");
				component.title.setVisibility(View.VISIBLE);
			}else{
				component.title.setVisibility(View.GONE);
			}
		}
		return convertView;
	}
	
	/**
	 * Returns the first index whose group matches the entry at position, found by a linear scan.
	 * It cannot return -1 because the scan reaches position itself.
	 */
	private int getFirstLetterPosition(int position){
		int type = data.get(position).group;
		int oldPosition = -1;
		int count = data.size();
		for(int i=0; i<count; i++){
			if(type==data.get(i).group){
				oldPosition = i;
				break;
			}
		}
		return oldPosition;
	}
	
	public class Component{
		private TextView title;
		private TextView textView;
	}
}
