/*
 * Lists the streams of a course, one row per entry, showing the file name, the entry's sort value
 * and the stream duration formatted by GetTimeUtil.timeReversal. Rows reuse views through a holder
 * kept in the view tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;

public class ElearningLengthAdapter extends BaseAdapter {

    private ArrayList<StreamObj> data;
    private Context context;
    private LayoutInflater layoutInflater;

    public ElearningLengthAdapter(Context context, ArrayList<StreamObj> array) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(this.context);
        data = array;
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
        // The holder is local here, so each call binds only the row it fetched or created.
        Component component = null;
        if (convertView == null) {
            component = new Component();
            convertView = layoutInflater.inflate(R.layout.e_length_item, null);
            component.tv_tile = (TextView) convertView.findViewById(R.id.tv_tile);
            component.tv_num = (TextView) convertView.findViewById(R.id.tv_num);
            component.tv_length = (TextView) convertView.findViewById(R.id.tv_length);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        StreamObj obj = data.get(position);
        component.tv_tile.setText(obj.file.file_name);
        component.tv_num.setText(obj.sort);
        // Any exception from formatting the duration is caught and printed so the rest of the row
        // still renders; the length view then keeps the text it already had, which for a recycled
        // row is the previous row's value.
        try {
            component.tv_length.setText(GetTimeUtil.timeReversal(obj.stream.duration));
        }catch (Exception e){
            e.printStackTrace();
        }

        return convertView;
    }

    public class Component {
        public TextView tv_tile;
        public TextView tv_length;
        public TextView tv_num;
    }

}
