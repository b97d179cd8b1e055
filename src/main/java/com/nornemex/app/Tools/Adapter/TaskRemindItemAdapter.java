/*
 * Shows a list of TaskRemindItemEntity reminders, each row with a title, a content text and a
 * go_to image that appears only when the entry's isShow flag is true. Rows reuse recycled views
 * through the itemData holder kept in the view tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.TaskRemindItemEntity;
import com.nornemex.app.R;

import java.util.List;

public class TaskRemindItemAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ListView task_remind_list;
    private List<TaskRemindItemEntity> list;
    private Context context;

    public TaskRemindItemAdapter(Context context, ListView task_remind_list, List<TaskRemindItemEntity> list) {
        this.context = context;
        this.task_remind_list = task_remind_list;
        // The inflater is created once from the context and reused for every new row.
        layoutInflater = LayoutInflater.from(this.context);
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        itemData vu;
        // A new row is inflated and its three views are looked up once; recycled rows reuse the
        // holder from their tag.
        if (convertView == null) {
            vu = new itemData();
            convertView = layoutInflater.inflate(R.layout.task_remind_item, null);
            vu.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            vu.tv_content = (TextView) convertView.findViewById(R.id.tv_content);
            vu.go_to = (ImageView) convertView.findViewById(R.id.go_to);
            convertView.setTag(vu);
        } else {
            vu = (itemData) convertView.getTag();
        }
        vu.tv_title.setText(list.get(position).getTitle());
        vu.tv_content.setText(list.get(position).getContent());
        // Both branches set visibility because a recycled row may still have the image shown or
        // hidden from its previous entry.
        if (list.get(position).getIsShow()) {
            vu.go_to.setVisibility(View.VISIBLE);
        } else {
            vu.go_to.setVisibility(View.GONE);
        }
        return convertView;
    }

    /**
     * Holder for one row's title, content and go_to image views.
     */
    public class itemData {
        public TextView tv_title, tv_content;
        public ImageView go_to;
    }
}
