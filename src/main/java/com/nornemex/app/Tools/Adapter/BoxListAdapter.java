/*
 * Lists store locations as rows showing a name and an address. Each row can also show a prompt
 * marker, depending on the location's nocheckout flag. getView reuses rows through ViewHolder and
 * reads all row data from each MyLocationObj's nested storeObj.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class BoxListAdapter extends BaseAdapter {

    private Context context;

    private ArrayList<MyLocationObj> boxList;

    public BoxListAdapter(Context context, ArrayList<MyLocationObj> boxList) {
        this.context = context;
        this.boxList = boxList;
    }

    @Override
    public int getCount() {
        return boxList.size();
    }

    @Override
    public MyLocationObj getItem(int position) {
        return boxList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    class ViewHolder {
        public TextView name;
        public TextView port_number;
        public TextView distance;
        public TextView prompt;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.poiltem, null);
            viewHolder.name = (TextView) convertView.findViewById(R.id.tv_poi_name);
            viewHolder.port_number = (TextView) convertView.findViewById(R.id.tv_poi_position);
            viewHolder.distance = (TextView) convertView.findViewById(R.id.tv_poi_distance);
            viewHolder.prompt = (TextView) convertView.findViewById(R.id.tv_sign_prompt);
            // The distance view is hidden once, when the row is inflated. Nothing later makes it
            // visible again, so reused rows keep it hidden as well.
            viewHolder.distance.setVisibility(View.GONE);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        MyLocationObj poi = boxList.get(position);
        // The name and address come from the nested storeObj, not from the MyLocationObj itself.
        viewHolder.name.setText(poi.storeObj.store_name);
        viewHolder.port_number.setText(poi.storeObj.address);

        // The prompt is shown only when nocheckout is exactly "T". Both branches set visibility so
        // that a reused row does not keep the previous item's state.
        if (boxList.get(position).nocheckout.equals("T")) {
            viewHolder.prompt.setVisibility(View.VISIBLE);
        } else {
            viewHolder.prompt.setVisibility(View.GONE);
        }

        return convertView;
    }
}
