/*
 * Renders a completion statement in a ListView whose entries are StatementContentObj. Entries
 * whose typeStr is "back" become a header row, and all others become a content row. For content
 * rows, setContent fills the index, region, store count, total in units of ten thousand (万元) and
 * completion rate.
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

public class CompletionAdapter extends BaseAdapter {

    private ArrayList dataArray=new ArrayList();
    private Context context;
    LayoutInflater layoutInflater;

    public CompletionAdapter(Context context, ArrayList dataArray) {
        this.context=context;
        layoutInflater = LayoutInflater.from(context);
        this.dataArray=dataArray;
    }
    /**
     * Swaps the list without calling notifyDataSetChanged, so the caller must call it for the
     * ListView to show the new rows.
     */
    public void setDataArray(ArrayList dataArray){this.dataArray=dataArray;}
    @Override
    public int getCount() {
        return dataArray.size();
    }

    @Override
    public Object getItem(int i) {
        return dataArray.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        View tempView;
        StatementContentObj obj=(StatementContentObj)dataArray.get(i);
        // The passed view is never reused. A header or content layout is inflated anew on each
        // call, so rows of the two kinds never share a view.
        if(obj.typeStr.equals("back")){//设置头
            tempView= layoutInflater.inflate(R.layout.completion_header_layout, null);
        }else{
            tempView= layoutInflater.inflate(R.layout.completion_content_layout, null);
            //设置内容
            setContent(tempView,obj,i);
        }
        return tempView;
    }

    public void setContent(View convertView,StatementContentObj obj,int index){
        TextView countTextView=(TextView)convertView.findViewById(R.id.countTextView);
        TextView regionTextView=(TextView)convertView.findViewById(R.id.regionTextView);
        TextView storeCountTextView=(TextView)convertView.findViewById(R.id.storeCountTextView);
        TextView totalCountTextView=(TextView)convertView.findViewById(R.id.totalCountTextView);
        TextView completionRateTextView=(TextView)convertView.findViewById(R.id.completionRateTextView);

        // Shows the raw list position, so header rows are counted too: with one header at 0, the
        // first content row shows 1.
        countTextView.setText(String.valueOf(index));
        regionTextView.setText(obj.contentTitle);
        storeCountTextView.setText(obj.storeCount+"家");
        // A total of exactly "0" is shown as "0万元". Any other value is divided by 10000 and kept
        // to two decimals, e.g. "123456" becomes "12.35万元".
        if(obj.total.equals("0")){
            totalCountTextView.setText(obj.total+"万元");
        }else{
            double total=Double.valueOf(obj.total)/10000;
            DecimalFormat df=new DecimalFormat("0.00");
            String temp=df.format(total) + "万元";
            totalCountTextView.setText(temp);
        }
        // A rate of "--" means no value and is shown as "--%". Otherwise the rate gets one
        // decimal, e.g. "87.36" shows as "87.4%".
        if(!obj.completionRate.equals("--")){
            double completionRate=Double.valueOf(obj.completionRate) ;
            DecimalFormat df1=new DecimalFormat("0.0");

            String temp2=df1.format(completionRate) + "%";
            completionRateTextView.setText(temp2);
        }else{
            completionRateTextView.setText("--%");
        }


    }
}
