/*
 * Shows statement rows, each with a title, a total converted into units of ten thousand, a
 * last-updated date and a completion rate. getView inflates a fresh row on every call and hands it
 * to setContent, which looks up the four text views and formats the values of a
 * StatementContentObj.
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

public class DetailedAdapter extends BaseAdapter {


    /**
     * Untyped list; getView casts each element to StatementContentObj, so an element of any other
     * type throws ClassCastException.
     */
    private ArrayList dataArray = new ArrayList();
    private Context context;
    LayoutInflater layoutInflater;

    public DetailedAdapter(Context context, ArrayList dataArray) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataArray = dataArray;
    }

    /**
     * Only swaps the list; the view redraws after the caller notifies the adapter.
     */
    public void setDataArray(ArrayList dataArray){
        this.dataArray = dataArray;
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

        StatementContentObj obj = (StatementContentObj) dataArray.get(position);
        // convertView is ignored, so every call inflates a row and looks up its views anew.
        View view = layoutInflater.inflate(R.layout.detailed_content_layout,null);

        setContent(view,obj,position);
        return view;
    }

    public void setContent(View convertView, StatementContentObj obj, int position){
        TextView storeNameTextView = (TextView) convertView.findViewById(R.id.storeNameTextView);
        TextView totalTextView     = (TextView) convertView.findViewById(R.id.totalTextView);
        TextView lastDateTextView  = (TextView) convertView.findViewById(R.id.lastDateTextView);
        TextView completionRateTextView = (TextView) convertView.findViewById(R.id.completionRateTextView);

        storeNameTextView.setText(obj.contentTitle);

        //由于总额是"元"，所以要换算成"万元"
        if (obj.total.equals("0")) {
            // A total of exactly "0" skips the division and prints as "0" with the unit; any other
            // value must parse as a number.
            totalTextView.setText(obj.total + "万元");
        }else {
            // Divides by 10000 and keeps two decimals: "123456" becomes 12.3456 and shows as
            // "12.35", and "5000" shows as "0.50".
            double total = Double.valueOf(obj.total) / 10000;

            DecimalFormat df = new DecimalFormat("0.00");

            String str = df.format(total) + "万元";
            totalTextView.setText(str);
        }

        lastDateTextView.setText("数据最后更新：" + obj.dateStr);

        // "--" marks a missing rate and is shown as a placeholder; any other value is parsed and
        // shown with one decimal, so "87.46" shows as "87.5".
        if (obj.finish_rate.equals("--")) {
            completionRateTextView.setText("完成率：--%");
        }else {
            double total = Double.valueOf(obj.finish_rate);
            DecimalFormat df = new DecimalFormat("0.0");

            String str = "完成率：" + df.format(total) + "%";
            completionRateTextView.setText(str);
        }
    }
}
