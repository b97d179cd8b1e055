/*
 * Lists the stores a service provider may cover, each with a selection checkbox, grouped under
 * letter headings and searchable by store name. getView fills each row from a CoverStoresObj and
 * asks getFirstLetterPosition whether the row starts its letter group. getFilter builds MyFilter
 * once, and its result list replaces data. Because the heading check scans data, headings are
 * worked out again over the filtered list after each search. The grouping relies on stores with
 * the same letter sitting next to each other in the list.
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

import com.nornemex.app.BussinessLayer.BusinessObject.CoverStoresObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores a service provider may cover: grouped under their first letter, each with its selection
 * mark; filtered by store name.
 */
public class ServicePersonnelListAdapter extends BaseAdapter implements Filterable {

    private Activity activity;
    /**
     * The current list, full or filtered; every position, including the one getFirstLetterPosition
     * returns, indexes into it.
     */
    private List<CoverStoresObj> data;
    private MyFilter filter;

    public ServicePersonnelListAdapter(Activity activity, ArrayList<CoverStoresObj> data) {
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
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(activity).inflate(R.layout.stores_cover_store_item, null);
            holder.letter = (TextView) convertView.findViewById(R.id.title);
            holder.storeName = (TextView) convertView.findViewById(R.id.tv_storeName);
            holder.storeAdress = (TextView) convertView.findViewById(R.id.tv_storeAdress);
            holder.select = (CheckBox) convertView.findViewById(R.id.cb_select);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        CoverStoresObj obj = data.get(position);
        String letter = obj.getLetter();
        // The letter heads the first store of its group only.
        if (!TextUtils.isEmpty(letter) && position == getFirstLetterPosition(letter)) {
            // With letters a, a, b at positions 0 to 2, rows 0 and 2 show the headings A and B,
            // and row 1 hides its heading.
            holder.letter.setVisibility(View.VISIBLE);
            holder.letter.setText(letter.toUpperCase());
        } else {
            // GONE rather than INVISIBLE, so a row without a heading takes no heading space. It
            // must be set each time because a recycled row may have shown a heading.
            holder.letter.setVisibility(View.GONE);
        }
        holder.storeName.setText(obj.getStore_name());
        holder.storeAdress.setText(obj.getAddress());
        holder.select.setChecked(obj.isSelect());
        return convertView;
    }

    /**
     * Position of the first store whose letter starts with the first character of s, or -1.
     */
    public int getFirstLetterPosition(String s) {
        if (TextUtils.isEmpty(s)) {
            return -1;
        }
        // Both sides compare upper-cased first characters, so "b" and "Bx" fall in the same group.
        char lett = Character.toUpperCase(s.charAt(0));
        // A scan from the top of the list, so binding each row can cost up to one pass over the
        // list.
        for (int i = 0; i < data.size(); i++) {
            String letter = data.get(i).getLetter();
            if (!TextUtils.isEmpty(letter) && Character.toUpperCase(letter.charAt(0)) == lett) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Built once, so original is the constructor's list and an empty search restores it
            // whole.
            filter = new MyFilter(data);
        }
        return filter;
    }

    class MyFilter extends Filter {
        private List<CoverStoresObj> original;

        MyFilter(List<CoverStoresObj> original) {
            this.original = original;
        }

        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            if (TextUtils.isEmpty(constraint)) {
                results.values = original;
                results.count = original.size();
            } else {
                List<CoverStoresObj> list = new ArrayList<CoverStoresObj>();
                // Case and outer spaces are ignored: the key "mall" matches "Central Mall ".
                String key = constraint.toString().trim().toLowerCase();
                for (CoverStoresObj s : original) {
                    if (s.getStore_name().trim().toLowerCase().contains(key)) {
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
            // Swapping data also moves the letter headings, since getView works them out again
            // from the new list.
            data = (List<CoverStoresObj>) results.values;
            notifyDataSetChanged();
        }
    }

    class ViewHolder {
        TextView letter, storeName, storeAdress;
        CheckBox select;
    }
}
