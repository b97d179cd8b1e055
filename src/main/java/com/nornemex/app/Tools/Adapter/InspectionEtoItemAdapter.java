/*
 * Lists past inspection results from a map of ETObj, inflating one row per value with the clerk's
 * name and score.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.Map;

public class InspectionEtoItemAdapter extends BaseAdapter {
    private Context context;
    /**
     * The constructor replaces this map, and its values() order decides the row order.
     */
    private Map<String, ETObj> array = new HashMap<String, ETObj>();
    LayoutInflater layoutInflater;

    public InspectionEtoItemAdapter(Context context, Map<String, ETObj> array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    /**
     * Only swaps the map reference. Rows change once notifyDataSetChanged is called on this
     * adapter.
     */
    public void setArray(Map<String, ETObj> array) {
        this.array = array;
        //更新数据集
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

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The position indexes into a fresh array of the map's values. For a HashMap that order is
        // the hash iteration order.
        ETObj item = (ETObj) array.values().toArray()[position];
        View convertView1 = layoutInflater.inflate(R.layout.inspection_past_item_layout, null);
        TextView contentTextView = (TextView) convertView1.findViewById(R.id.contentTextView); //名字
        TextView scoreTextView = (TextView) convertView1.findViewById(R.id.scoreTextView);
        contentTextView.setText(item.clerk_name);
        // A score of 85 shows as 85分, with the points suffix.
        scoreTextView.setText(item.score+"分");
        return convertView1;
    }
}
