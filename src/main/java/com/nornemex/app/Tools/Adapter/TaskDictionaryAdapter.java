/*
 * Lists dictionary entries for an AdapterView, one task_dictionary_item row each showing the
 * entry's value1 text. Rows are recycled through a TaskDictionaryItem holder kept in the view tag,
 * and the caller's list is read by reference on every call.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;

public class TaskDictionaryAdapter extends BaseAdapter {
    private ArrayList<dictionary> list;
    private Context context;

    public TaskDictionaryAdapter(Context context, ArrayList<dictionary> list) {
        this.list = list;
        this.context = context;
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
        TaskDictionaryItem dti;
        // Views are looked up only when a row is first inflated; a reused row returns its holder
        // from the tag.
        if (convertView == null) {
            dti = new TaskDictionaryItem();
            convertView = LayoutInflater.from(context).inflate(R.layout.task_dictionary_item, null);
            dti.value = (TextView) convertView.findViewById(R.id.value);
            dti.to_go = (ImageView) convertView.findViewById(R.id.to_go);
            convertView.setTag(dti);
        } else {
            dti = (TaskDictionaryItem) convertView.getTag();
        }
        dti.value.setText(list.get(position).value1);
        return convertView;
    }

    /**
     * Holds the row's value text and to_go image found at inflation.
     */
    class TaskDictionaryItem {
        public TextView value;
        public ImageView to_go;
    }
}
