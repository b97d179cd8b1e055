/*
 * Turns a list of InspectionItemObj into logbook rows, choosing the layout from each item's type
 * string. "back" items become section title rows, and "content" items become rows with their title
 * text and a tick image that reflects isSelect. setArray swaps in a new list without refreshing
 * the view, so callers must notify the adapter themselves after calling it.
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

import java.util.ArrayList;

public class InspectionLogbookItemAdapter extends BaseAdapter{

    private Context context;
    LayoutInflater layoutInflater;
    private ArrayList array;



    /**
     * Replaces the backing list only; the list view is not told about the change here.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    public InspectionLogbookItemAdapter(Context context_, ArrayList array_) {
        super();
        this.context = context_;
        layoutInflater = LayoutInflater.from(context);
        array = array_;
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Each call inflates a fresh row rather than reusing convertView, so the row's look
        // depends only on the item at this position.
        InspectionItemObj obj = (InspectionItemObj)array.get(position);
        if (obj.type.equals("back")) {

            convertView = layoutInflater.inflate(R.layout.inspection_logbook_item_back_title_layout, null);
            TextView titleTextView = (TextView)convertView.findViewById(R.id.titleTextView);
            titleTextView.setText(obj.title);

        }else if (obj.type.equals("content")){
            convertView = layoutInflater.inflate(R.layout.inspection_logbook_item_layout, null);
            TextView contentTextView = (TextView)convertView.findViewById(R.id.contentTextView);
            contentTextView.setText(obj.title);
            ImageView imageView = (ImageView)convertView.findViewById(R.id.imageView);
            // A selected item shows the gou_true tick, and an unselected one shows the
            // orange_sincere_tick_off image.
            if (obj.isSelect) {
                imageView.setImageResource(R.drawable.gou_true);
            }else {
                imageView.setImageResource(R.drawable.orange_sincere_tick_off);
            }
        }

        return convertView;
    }

}
