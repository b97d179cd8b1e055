/*
 * Shows a read-only list of StoreCityObj entries, each row holding only its city name, with no
 * selection or click handling.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreCityObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class CityGridViewAdapter extends BaseAdapter {

    private ArrayList<StoreCityObj> list;
	
    Context context;
	
    public CityGridViewAdapter(Context _context, ArrayList<StoreCityObj> list) {
		
        this.list = list;
		
        context = _context;
    }
	
	// 获得长度列表的大小
    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        // Rows are inflated only when none can be recycled. The Component in the view tag keeps
        // the name view, and the text is set on every call so a recycled row shows its new city.
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(context).inflate(R.layout.city_selected_item, null);
            component.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            convertView.setTag(component);
        }else{
            component = (Component) convertView.getTag();
        }
        component.tv_name.setText(list.get(position).getCityObj().city_name);
        return convertView;
    }

    public final class Component{
        /**城市名称*/
        public TextView tv_name;
    }
}
