/*
 * Lists organisational units by name and offers a case-insensitive name filter. getFilter builds
 * PersonalFilter once over the list held at that moment. Its results replace data, which drives
 * getCount, getItem and getView.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.OrganizaOuObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class OuListAdapter extends BaseAdapter{
    // 上下文
    private Context context;
    private LayoutInflater layoutInFlater;
    // 数据
    private List<OrganizaOuObj> data;
    /**
     * 过滤器
     */
    private PersonalFilter filter;
    public OuListAdapter(Context context, List<OrganizaOuObj> ouObjList) {
        this.context = context;
        data = ouObjList;
        layoutInFlater = LayoutInflater.from(context);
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

    /**
     * Not an override, since the class does not implement Filterable; callers reach it through
     * this adapter type. The filter is created once and keeps the list current at that call as its
     * source.
     */
    public Filter getFilter() {
        if (filter == null) {
            filter = new PersonalFilter(data);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component;
        // Child views are looked up only on fresh inflation; recycled rows reuse the Component
        // stored in their tag.
        if (convertView == null) {
            component = new Component();
            convertView = layoutInFlater.inflate(R.layout.ou_list_item, null);
            component.departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
            convertView.setTag(component);
        }
        else {
            component = (Component) convertView.getTag();
        }

        OrganizaOuObj obj = data.get(position);
        component.departmentName.setText(obj.ou_name);
        return convertView;
    }

    public final class Component {
        public TextView departmentName;
    }

    /**
     * 通过filter方式按部门名称筛选列表（不区分大小写）
     *
     */
    private class PersonalFilter extends Filter {
        // 原始数据
        private List<OrganizaOuObj> original;
        public PersonalFilter(List<OrganizaOuObj> data) {
            this.original = data;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // A null or empty constraint returns original itself, so the full list comes back.
            if (constraint == null || constraint.length() == 0) {
                results.values = original;
                results.count = original.size();
            }
            else {
                List<OrganizaOuObj> mList = new ArrayList<>();
                for (OrganizaOuObj p : original) {
                    // Both the name and the constraint are upper-cased, so "sal" matches "Sales"
                    // and "Presales"; any occurrence of the constraint in the name counts as a
                    // match.
                    if (p.ou_name.toUpperCase().startsWith(constraint.toString().toUpperCase()) || p.ou_name.toUpperCase().indexOf(constraint.toString().toUpperCase()) >= 0) {
                        mList.add(p);
                    }
                }
                results.values = mList;
                results.count = mList.size();
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            data = (List<OrganizaOuObj>) results.values;
            // A non-empty result refreshes the rows; an empty one invalidates the data set
            // instead, while data still becomes the empty list.
            if (results.count > 0) {
                notifyDataSetChanged();
            }
            else {
                notifyDataSetInvalidated();
            }
        }
    }
}
