/*
 * Lists the past inspections of a store, one row per InspectionPastObj, showing only the end date.
 * The score text view in the layout is always hidden. The list is held by reference, and setArray
 * swaps it without a redraw, so a caller then calls notifyDataSetChanged.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.InspectionPastObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Past inspections of a store, one row per inspection showing the day it ended.
 */
public class InspectionPastItemAdapter extends BaseAdapter {
    private Context context;
    private ArrayList array = new ArrayList();   //ArrayList<InspectionPastObj>
    LayoutInflater layoutInflater;

    public InspectionPastItemAdapter(Context context, ArrayList array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
    }

    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        // The list must not be null, since its size is read directly.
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
        InspectionPastObj item = (InspectionPastObj) array.get(position);
        // A new row is inflated for each position; convertView is not reused.
        View view = layoutInflater.inflate(R.layout.inspection_past_item_layout, null);
        TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
        TextView scoreTextView = (TextView) view.findViewById(R.id.scoreTextView);
        // end_date is shown exactly as stored, with no formatting of the date.
        contentTextView.setText(item.end_date);
        // The layout has a score view, but this list hides it in every row.
        scoreTextView.setVisibility(View.GONE);
        return view;
    }
}
