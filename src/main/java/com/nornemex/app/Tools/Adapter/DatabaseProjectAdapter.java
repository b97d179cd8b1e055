/*
 * Lists project folders in an AdapterView, each row showing a fixed folder icon, the project's
 * name and its timestamp text. getView reuses rows through a Component holder stored as the view's
 * tag, so lookups by id happen only when a row is first inflated.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ProjectFolderObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class DatabaseProjectAdapter extends BaseAdapter {

    private ArrayList<ProjectFolderObj> data;
    private Context context;
    private LayoutInflater layoutInFlater;

    /**
     * Keeps the caller's list itself; changes to it show only after the owning view is notified.
     */
    public DatabaseProjectAdapter(Context context, ArrayList<ProjectFolderObj> projectArray) {
        this.context = context;
        this.data = projectArray;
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
    public long getItemId(int i) {
        // Uses the position as the id, so ids change if the list is reordered.
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        Component component = null;
        // A null convertView means there is no row to recycle, so one is inflated and its views
        // cached in the tag; otherwise the tag already holds a Component from an earlier call.
        if (convertView == null) {
            component = new Component();
            convertView = layoutInFlater.inflate(R.layout.database_project_item, null);
            component.image_view = (ImageView) convertView.findViewById(R.id.img_project);
            component.department_name = (TextView) convertView.findViewById(R.id.tv_department_name);
            component.time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(component);
        } else {
            component = (Component)convertView.getTag();
        }
        component.image_view.setImageResource(R.drawable.entity_folder);

        // Reads name and timestamp from the folder's nested projectObj and shows the timestamp as
        // stored, without formatting.
        String timestamp = data.get(i).projectObj.timestamp;
        component.department_name.setText(data.get(i).projectObj.project_name);
        component.time.setText(timestamp);
        return convertView;
    }

    public class Component {
        public ImageView image_view;
        public TextView department_name;
        public TextView share_name;
        public TextView time;
    }
}
