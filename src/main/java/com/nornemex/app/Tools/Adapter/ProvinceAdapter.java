/*
 * Feeds a list of StatementContentObj entries to a list view, inflating a header layout for
 * entries whose typeStr is "back" and a content layout for all others. Content rows show the
 * entry's position, a title, a store count and a total converted into units of ten thousand. Each
 * getView call inflates a fresh view and ignores convertView.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.R;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class ProvinceAdapter extends BaseAdapter {
    private Context context;
    LayoutInflater layoutInflater;
    /**
     * A raw list; getView casts each element to StatementContentObj, so any other element type
     * throws ClassCastException.
     */
    private ArrayList dataArray = new ArrayList();


    public ProvinceAdapter(Context context,ArrayList data){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.dataArray = data;
    }

    @Override
    public int getCount() {
        return dataArray.size();
    }

    @Override
    public Object getItem(int position) {
        return dataArray.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        StatementContentObj obj = (StatementContentObj)dataArray.get(position);
        // typeStr must not be null, because equals is called on it.
        if (obj.typeStr.equals("back")){
            convertView = layoutInflater.inflate(R.layout.province_header_layout, null);
        }else {
            convertView = layoutInflater.inflate(R.layout.province_content_layout, null);
            setContent(convertView,obj,position);

        }
        return convertView;
    }

    public void setContent(View convertView, StatementContentObj obj, int position){

        TextView countTextView = (TextView)convertView.findViewById(R.id.countTextView);
        TextView cityTextView = (TextView)convertView.findViewById(R.id.cityTextView);
        TextView storeCountTextView = (TextView)convertView.findViewById(R.id.storeCountTextView);
        TextView totalCountTextView = (TextView)convertView.findViewById(R.id.totalCountTextView);

        // Shows the zero-based position, and header entries take positions too, so the number
        // counts every entry before this one.
        countTextView.setText(String.valueOf(position));
        cityTextView.setText(obj.contentTitle);
        storeCountTextView.setText(obj.storeCount+"家");
        // A total of exactly "0" is shown unchanged as 0万元. Any other value must parse as a
        // double, or Double.valueOf throws NumberFormatException.
        if (obj.total.equals("0")){
            totalCountTextView.setText(obj.total+"万元");
        }else {
            // For example, a total of "25000" becomes 2.5, which the two-decimal format turns into
            // 2.50万元.
            double totalProcent = Double.valueOf(obj.total)/10000;
            DecimalFormat df = new DecimalFormat("0.00");
            String temp = df.format(totalProcent) + "万元";
            totalCountTextView.setText(temp);
        }
    }

    /**
     * Only swaps the reference; the caller must then call notifyDataSetChanged for the list view
     * to show the new data.
     */
    public void setDataArray(ArrayList data){
        this.dataArray = data;
    }

}
