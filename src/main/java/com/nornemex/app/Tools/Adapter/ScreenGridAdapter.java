/*
 * Shows each SegmentObj's segment_name in a grid, using the same row layout as the reason list,
 * and draws selected segments with the highlight colour and tick icon. Selection lives in each
 * SegmentObj's isSelect flag, and the adapter has no click handling of its own. Whoever changes
 * the flags must call notifyDataSetChanged before the grid shows the change.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.SegmentObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ScreenGridAdapter extends BaseAdapter {

    /** 上下文*/
    private Context context;

    /** 数据源*/
    private ArrayList<SegmentObj> data;

    private LayoutInflater layoutInflater;

    public ScreenGridAdapter(Context context, ArrayList<SegmentObj> levelArray){
        this.context = context;
        this.data = levelArray;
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
        if (convertView == null) {
            component = new Component();

            // The inflater is fetched again for each new row and kept in a field only for this
            // call.
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.logbook_level_select_item, null);
            component.icon = (ImageView) convertView.findViewById(R.id.iv_image);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.never_icon = (ImageView) convertView.findViewById(R.id.never_icon);
            convertView.setTag(component);
        }else{
            component = (Component) convertView.getTag();
        }

        SegmentObj obj = data.get(position);

        component.name.setText(obj.getSegment_name());

        // Both branches set the colour and the icon visibility, so a recycled row never keeps the
        // previous segment's look.
        if (obj.isSelect()) {
            component.name.setTextColor(Color.parseColor("#FF9836"));
            component.never_icon.setVisibility(View.VISIBLE);
        } else {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.never_icon.setVisibility(View.GONE);
        }

        return convertView;


    }

    public class Component {
        public ImageView icon;
        public TextView name;
        public ImageView never_icon;
    }

}
