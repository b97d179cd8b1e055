/*
 * Lists the folders a file can be moved into, reusing the briefcase row layout. getView fills each
 * row from a library_folder through a recycled Component holder, showing only the folder name, a
 * fixed folder icon and a forward arrow.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 移动文件时可选的目标文件夹列表
 */
public class MoveFileToFolderAdapter extends BaseAdapter {

    /**
     * Row i shows element i of this list, and getItem returns that library_folder itself.
     */
    private ArrayList<library_folder> data;
    private LayoutInflater layoutInflater;

    public MoveFileToFolderAdapter(Activity context, ArrayList<library_folder> data) {
        this.layoutInflater = LayoutInflater.from(context);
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
        Component component;
        // A row is inflated only when none can be recycled, and the Component stored as the tag
        // keeps the four view lookups to once per row.
        if (convertView == null) {
            component = new Component();
            convertView = layoutInflater.inflate(R.layout.da_briefcase_item, null);
            component.image_view = (ImageView) convertView.findViewById(R.id.img_daBriefcase);
            component.name = (TextView) convertView.findViewById(R.id.tv_name);
            component.time = (TextView) convertView.findViewById(R.id.tv_time);
            component.iv_goToIcon = (ImageView) convertView.findViewById(R.id.iv_goToIcon);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        library_folder folder = data.get(position);
        component.image_view.setImageResource(R.drawable.entity_folder);
        component.name.setText(folder.folder_name);
        // The shared layout has a time line, which folders hide, and an arrow, which they show.
        // Both are set on each bind so a recycled row never keeps another state.
        component.time.setVisibility(View.GONE);
        component.iv_goToIcon.setVisibility(View.VISIBLE);
        return convertView;
    }

    public class Component {
        public ImageView iv_goToIcon;
        public ImageView image_view;
        public TextView name;
        public TextView time;
    }
}
