/*
 * ListView adapter for service providers that shows each provider's name and address, plus a count
 * badge that is hidden when the count is empty or "0". Rows are grouped by an int type. The first
 * row of each type shows a header with a fixed label for type 0 or type 1. That first row is found
 * by scanning from the top, so only the earliest row of each type in the whole list gets a header.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProvidersListObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class ServiceProvidersListAdapter extends BaseAdapter {

    private Context context;
    private ArrayList<ServiceProvidersListObj> data;

    public ServiceProvidersListAdapter(Context context,ArrayList<ServiceProvidersListObj> cityArray){
        this.context=context;
        this.data = cityArray;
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
        // Every item reports id 0.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;

        // New rows inflate the layout and cache their views in a holder, and recycled rows read
        // that holder back from the tag.
        if (convertView == null) {
            viewHolder = new ViewHolder();

            convertView = LayoutInflater.from(context).inflate(R.layout.item_service_providers, null);
            viewHolder.title = (TextView) convertView.findViewById(R.id.title);
            viewHolder.storeName = (TextView) convertView.findViewById(R.id.storeName);
            viewHolder.storeAdress = (TextView) convertView.findViewById(R.id.storeAdress);
            viewHolder.count = (TextView) convertView.findViewById(R.id.count);

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        ServiceProvidersListObj obj = data.get(position);

        viewHolder.storeName.setText(obj.getProvider_name());
        viewHolder.storeAdress.setText(obj.getAddress());
        // Example: a count of "3" shows the badge with "3", while "" or "0" hides it. The count
        // must be non-null, since equals is called on it.
        if(obj.getCount().equals("") || obj.getCount().equals("0") ) {

            viewHolder.count.setVisibility(View.GONE);
        }else{
            viewHolder.count.setVisibility(View.VISIBLE);
            viewHolder.count.setText(obj.getCount());
        }

        // This finds the first row with the same type. Rows of one type therefore need to be
        // adjacent for every run to get a header.
        int section = getFirstLetterPosition(position);

        if (position == section) {
            // Only types 0 and 1 set a label here.
            switch (obj.getType()){
                case 0:
                    viewHolder.title.setText("启用的服务商");
                    break;
                case 1:
                    viewHolder.title.setText("停用的服务商");
                    break;
            }

            viewHolder.title.setVisibility(View.VISIBLE);
        } else {
            viewHolder.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * 返回与当前位置同一类型的第一个位置，找不到时返回-1
     */
    private int getFirstLetterPosition(int position) {
        // Each call scans the list from the start, which costs time proportional to the list size
        // for every row drawn.
        int sortTypeLetter = data.get(position).getType();
        int size = data.size();
        int targetPosition = -1;

        for (int i = 0; i < size; i++) {
            int firstChar = data.get(i).getType();

            if (sortTypeLetter == firstChar) {
                targetPosition = i;
                break;
            }
        }
        return targetPosition;
    }

    public class ViewHolder {
        public TextView title;
        public TextView storeName;
        public TextView storeAdress;
        public TextView count;
    }
}
