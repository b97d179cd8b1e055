/*
 * Shows a chain of department names as a list, each row with a name and a forward icon. Rows are
 * reused through a ViewHolder kept in the view's tag. The last row is marked as the end of the
 * chain by hiding its icon and recolouring its text.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class DepartmentNameListAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater = null;
    private ArrayList<DepartNameObj> data;

    /**
     * Keeps the passed list itself rather than a copy.
     */
    public DepartmentNameListAdapter(Context context, ArrayList<DepartNameObj> departNameObj){
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
        this.data = departNameObj;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public DepartNameObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Marked as needing API level M (23) or above, so lint flags calls from code that may run on
     * older versions.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.department_name_item, null);
            holder.departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
            holder.icon = (ImageView) convertView.findViewById(R.id.iv_goToIcon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        DepartNameObj obj = data.get(position);
        holder.departmentName.setText(obj.getOuObj().ou_name);
        // Only the row at getCount() - 1 gets this change: with three names only position 2 loses
        // its icon, and GONE also frees the icon's space in that row.
        if(position == getCount()-1) {
            holder.icon.setVisibility(View.GONE);
            holder.departmentName.setTextColor(holder.departmentName.getResources().getColor(R.color.color_font_t));
        }
        return convertView;
    }

    class ViewHolder{
        public TextView departmentName;
        public ImageView icon;
    }
}
