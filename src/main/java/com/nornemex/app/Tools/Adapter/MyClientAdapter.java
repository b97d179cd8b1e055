/*
 * Lists client institutions in the member row layout, one NetWorkInstitutionObj per row, with the
 * institution's name and its count of people. Rows are recycled through a ViewHolder.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.NetWorkInstitutionObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_institution;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 我的客户: one row per client institution, with its name and how many of its people are clients.
 */
public class MyClientAdapter extends BaseAdapter {
    class ViewHolder {
        public ImageView head;
        public TextView name;
        public TextView count;
    }

    private Activity context;
    private ArrayList<NetWorkInstitutionObj> array;

    public MyClientAdapter(Activity context, ArrayList<NetWorkInstitutionObj> array) {
        this.context = context;
        // A null list is replaced by an empty one, so getCount returns 0 and the list shows
        // nothing.
        this.array = array == null ? new ArrayList<NetWorkInstitutionObj>() : array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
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
            convertView = LayoutInflater.from(context).inflate(R.layout.member_item, null);
            holder.head = (ImageView) convertView.findViewById(R.id.image_view);
            holder.name = (TextView) convertView.findViewById(R.id.EmployeeList_name);
            // The department line of the member layout carries the count here.
            holder.count = (TextView) convertView.findViewById(R.id.department_name);
            // The selection mark and the default head image are the same for every row, so they
            // are set once at inflation and carry over when the row is recycled.
            convertView.findViewById(R.id.tv_selectImg).setVisibility(View.GONE);
            holder.head.setImageResource(R.drawable.chat_header_image);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        NetWorkInstitutionObj obj = array.get(position);
        etms_institution institution = obj.institution;
        // A missing institution or name shows an empty string, rather than leaving the old text of
        // a recycled row.
        holder.name.setText(institution == null || institution.institution_name == null ? "" : institution.institution_name);
        // The count gets the suffix 人, so a count of 3 reads "3人".
        holder.count.setText(obj.count + "人");
        return convertView;
    }
}
