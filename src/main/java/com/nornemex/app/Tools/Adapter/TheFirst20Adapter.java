/*
 * Feeds a ListView from a list of StatementContentObj rows: rows whose typeStr is "back" get a
 * header layout, and all other rows get a content layout. Content rows show the row position, the
 * title and the total scaled to ten-thousand units with two decimals. setDataArray only swaps the
 * list, so callers must call notifyDataSetChanged afterwards.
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

public class TheFirst20Adapter extends BaseAdapter {

    private Context context;
    /**
     * Raw list whose elements must all be StatementContentObj, because getView casts each one
     * without checking.
     */
    private ArrayList dataArray = new ArrayList();
    LayoutInflater layoutInflater;


    public TheFirst20Adapter(Context context, ArrayList array){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.dataArray = array;
    }

    public void setDataArray(ArrayList dataArray) {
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
        // typeStr must be non-null because equals is called on it. A fresh view is inflated on
        // every call and convertView is ignored, so a recycled header can never be reused as a
        // content row, or the reverse.
        StatementContentObj obj = (StatementContentObj) dataArray.get(position);
        if(obj.typeStr.equals("back")){
            convertView = layoutInflater.inflate(R.layout.the_first20_header_layout,null);
        }else{
            convertView = layoutInflater.inflate(R.layout.the_first20_content_layout,null);
            setContent(convertView,obj,position);
        }
        return  convertView;
    }


    public void setContent(View convertView,StatementContentObj obj,int position){
        TextView countTextView = (TextView) convertView.findViewById(R.id.countTextView);
        TextView storeNameTextView = (TextView) convertView.findViewById(R.id.storeNameTextView);
        TextView totalTextView = (TextView) convertView.findViewById(R.id.totalTextView);
        // The raw adapter position is shown, so with a header at index 0 the first content row
        // shows 1.
        countTextView.setText(String.valueOf(position));
        storeNameTextView.setText(obj.contentTitle);
        // The string "0" is shown as is with the suffix. Any other total must parse as a double:
        // "123456" becomes 12.3456, which formats as "12.35".
        if(obj.total.equals("0")){
            totalTextView.setText(obj.total+"万元");
        }else{
            double totalNum = Double.valueOf(obj.total) / 10000;
            DecimalFormat df = new DecimalFormat("0.00");
            String totalStr = df.format(totalNum)+"万元";
            totalTextView.setText(totalStr);
        }
    }


}
