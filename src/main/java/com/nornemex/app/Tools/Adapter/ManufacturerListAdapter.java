/*
 * Lists vendors as selectable rows and narrows them by a search text. getView fills a recycled row
 * holder from each VendorListObj. getFilter builds MyFilter once around the list held at that
 * moment; its background pass collects the matching vendors, and publishResults swaps that list
 * into data and redraws. The checkbox only mirrors isSelect, so changing a selection means
 * changing the object and then calling notifyDataSetChanged.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.VendorListObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Service providers (manufacturers) to pick for a work order: name, telephone, address and the
 * selection mark; filtered by provider name.
 */
public class ManufacturerListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    /**
     * Each filter result replaces this list, and getCount, getItem and getView read whichever list
     * is current, so positions refer to the filtered list.
     */
    private List<VendorListObj> data;
    private MyFilter filter;

    public ManufacturerListAdapter(Activity activity, ArrayList<VendorListObj> data) {
        this.activity = activity;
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
        // A row is inflated only when the ListView has none to recycle; the holder kept as the tag
        // saves the four findViewById lookups when a row is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.stores_manufacturer_item, null);
            holder.name = (TextView) convertView.findViewById(R.id.tv_name);
            holder.phone = (TextView) convertView.findViewById(R.id.tv_phone);
            holder.address = (TextView) convertView.findViewById(R.id.tv_address);
            holder.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VendorListObj obj = data.get(position);
        holder.name.setText(obj.getProvider_name());
        holder.phone.setText(obj.getTelephone());
        holder.address.setText(obj.getAddress());
        // Set on every bind, because a recycled row would otherwise still show the previous
        // vendor's mark.
        holder.select.setChecked(obj.isSelect());
        return convertView;
    }

    @Override
    public Filter getFilter() {
        // Built once, on the first call, when data is still the constructor's list, so original
        // stays that full list and an empty search restores all of it.
        if (filter == null) {
            filter = new MyFilter(data);
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<VendorListObj> original;

        MyFilter(List<VendorListObj> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<VendorListObj> list = new ArrayList<VendorListObj>();
                // Both the key and the name are trimmed and lower-cased, so case and outer spaces
                // are ignored: the key " ac " finds "ACME Supply".
                String key = constraint.toString().trim().toLowerCase();
                for (VendorListObj s : original) {
                    if (s.getProvider_name().trim().toLowerCase().contains(key)) {
                        list.add(s);
                    }
                }
                results.values = list;
                results.count = list.size();
            }
            return results;
        }

        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Runs on the UI thread after performFiltering. results.values is either original
            // itself or the fresh match list built above.
            data = (List<VendorListObj>) results.values;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView name, phone, address;
        CheckBox select;
    }
}
