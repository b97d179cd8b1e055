/*
 * Shows CustomPeopleObj entries for picking people. Each row is either a back row or a person row
 * whose check box image reflects isSelect. getView inflates a new view on every call and ignores
 * convertView, so a row of one layout is never reused for the other kind. setArray swaps the
 * backing list but does not notify the view itself.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class PeopleSelectAdapter extends BaseAdapter {
    LayoutInflater layoutInflater ;
    private Context context;
    /**
     * Raw list; getView casts each element to CustomPeopleObj, so any other element type throws
     * ClassCastException.
     */
    private ArrayList array;
    public void setArray(ArrayList array){
        this.array = array;
    }
    public PeopleSelectAdapter(Context context, ArrayList array) {
        super();
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.array=array;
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
        View v = null;


        CustomPeopleObj obj = (CustomPeopleObj) array.get(position);
        // type must be non-null. A back row shows its text view with empty text, while every other
        // type gets the person's last_name and a checked or unchecked box image.
        if (obj.type.equals("back")) {
            v = layoutInflater.inflate(R.layout.user_and_jurisdiction_back_layout, null);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            textView.setVisibility(View.VISIBLE);
            textView.setText("");
        }else {
            v=layoutInflater.inflate(R.layout.jurisdiction_report_adapter, null);
            TextView textView = (TextView) v.findViewById(R.id.textView);
            TextView textView1 = (TextView) v.findViewById(R.id.textView1);
            ImageView imageView = (ImageView)v.findViewById(R.id.imageView);
            textView.setText(obj.people.last_name);
            if (obj.isSelect) {
                imageView.setImageResource(R.drawable.check_box_normal_h);
            } else {
                imageView.setImageResource(R.drawable.check_box_normal_n);
            }
        }
        return v;
    }


}
