/*
 * Lists departments by name and filters them by a case-insensitive substring. getFilter builds one
 * PersonalFilter over the list held at that moment; each filtering run scans that list, and
 * publishResults swaps the adapter's data field for the result and notifies the view. getView
 * binds each row's name through a Component holder kept in the view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.List;

public class DepartmentListAdapter extends BaseAdapter {

    private List<DepartNameObj> data;
    private Context context;
    private LayoutInflater layoutInFlater;

    private PersonalFilter filter;

    public DepartmentListAdapter(Context context, List<DepartNameObj> data) {
        this.context = context;
        this.data = data;
        this.layoutInFlater = LayoutInflater.from(context);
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
     * Created lazily and kept, so the filter's base list is whatever data held on the first call;
     * later runs search that list even after data has been replaced by a filtered result.
     */
    public Filter getFilter() {
        if (filter == null){
            filter = new PersonalFilter(data);
        }
        return filter;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {
            component = new Component();
            convertView = layoutInFlater.inflate(R.layout.member_companies_item, null);
            component.departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
            convertView.setTag(component);
        } else {
            component = (Component)convertView.getTag();
        }
        DepartNameObj obj = data.get(position);
        // Reads data, which after filtering is the filtered list, and shows the name from the
        // nested ou object.
        component.departmentName.setText(obj.getOuObj().ou_name);
        return convertView;
    }

    public final class Component {
        public TextView departmentName;
        public TextView clerkNum;
    }

    private class PersonalFilter extends Filter {
        private List<DepartNameObj> original;

        public PersonalFilter(List<DepartNameObj> data){
            this.original = data;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();

            // A null or empty constraint restores the whole base list.
            if (constraint == null || constraint.length() == 0){
                results.values = original;
                results.count = original.size();
            }else {
                List<DepartNameObj> mList = new ArrayList<>();
                for (DepartNameObj p : original) {
                    // Both tests together amount to a case-insensitive contains check: for the
                    // constraint "ab", the name "Cab Office" upper-cases to "CAB OFFICE", which
                    // contains "AB", so it is kept.
                    if (p.getOuObj().ou_name.toUpperCase().startsWith(constraint.toString().toUpperCase()) || p.getOuObj().ou_name.toUpperCase().indexOf(constraint.toString().toUpperCase()) >= 0) {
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
            // Replaces the adapter's list with the result; with zero matches the view is told the
            // data is invalidated rather than changed.
            data = (List<DepartNameObj>) results.values;
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }
}
