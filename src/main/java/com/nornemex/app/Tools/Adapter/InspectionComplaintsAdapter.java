/*
 * Lists an inspection's complaint items from a HashMap of InspectionItemObj. Each row shows
 * "superTitle-title" and a right arrow unless the inspection is marked completed.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.R;

import java.util.HashMap;

public class InspectionComplaintsAdapter extends BaseAdapter {
    private String completed;
    private Context context;
    private HashMap map = new HashMap();
    LayoutInflater layoutInflater;

    public InspectionComplaintsAdapter(Context context, HashMap map, String completed) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.map = map;
        this.completed = completed;
    }

    /**
     * Only swaps the map reference. Rows change once notifyDataSetChanged is called on this
     * adapter.
     */
    public void setMap(HashMap map) {
        this.map = map;
        //更新数据集
    }

    @Override
    public int getCount() {
        return map.size();
    }

    @Override
    public Object getItem(int position) {
        return map.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows index into the map's values in HashMap iteration order, which is not insertion
        // order. The values array is rebuilt for every row.
        InspectionItemObj item = (InspectionItemObj) map.values().toArray()[position];
        View convertView1 = layoutInflater.inflate(R.layout.inspection_complaints_layout, null);
        TextView contentTextView = (TextView) convertView1.findViewById(R.id.contentTextView);
        contentTextView.setText(item.superTitle + "-" + item.title);
        ImageView arrowImageView = (ImageView) convertView1.findViewById(R.id.rightArrow);
        // Only the exact string "T" hides the arrow; null or any other value shows it.
        if (completed == null || !completed.equals("T")) {
            arrowImageView.setVisibility(View.VISIBLE);
        } else {
            arrowImageView.setVisibility(View.GONE);
        }
        return convertView1;
    }
}
