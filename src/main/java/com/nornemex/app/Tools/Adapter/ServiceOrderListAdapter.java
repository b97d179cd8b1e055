/*
 * Lists a store's work orders, one OrderListObj per row with its title and status text, using a
 * recycled ViewHolder.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * Work orders of a store (unfinished or completed): title and status of each ticket.
 */
public class ServiceOrderListAdapter extends BaseAdapter {

    private Activity activity;
    private ArrayList<OrderListObj> data;

    public ServiceOrderListAdapter(Activity activity, ArrayList<OrderListObj> data) {
        this.activity = activity;
        // The list is kept by reference, so changes to it show in the rows once
        // notifyDataSetChanged is called.
        this.data = data;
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
        ViewHolder holder;
        // A row is inflated only when none can be recycled; the holder kept as the tag keeps the
        // two lookups to once per row.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.stores_service_order_item, null);
            holder.title = (TextView) convertView.findViewById(R.id.tv_title);
            holder.status = (TextView) convertView.findViewById(R.id.tv_status);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        OrderListObj obj = data.get(position);
        holder.title.setText(obj.getTitle());
        // The status text is shown exactly as the object gives it; this adapter does no mapping.
        holder.status.setText(obj.getStatus());
        return convertView;
    }

    class ViewHolder {
        TextView title, status;
    }
}
