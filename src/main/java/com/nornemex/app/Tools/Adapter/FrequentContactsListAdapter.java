/*
 * Binds a list of maps to contact rows that show a round avatar, a name and a department. Each row
 * inflates frequent_contacts_item once and reuses its views through the holder stored as the
 * view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.List;
import java.util.Map;

public class FrequentContactsListAdapter extends BaseAdapter {
    private List<Map<String, Object>> data;
    private LayoutInflater layoutInFlater;
    private Context context;

    public final class Component {
        public RoundImageView image_view;
        public TextView tv_name;
        public TextView tv_department;
    }
    /**
     * The inflater is created once here and reused for every row.
     */
    public FrequentContactsListAdapter(Context context, List<Map<String, Object>> data){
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
        // Returns the row's whole map.
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Each map must hold an Integer drawable id under "imageView" and Strings under "name" and
     * "department". A missing image id throws when it is unboxed, and a value of another type
     * throws at its cast.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView==null) {
            component = new Component();
            convertView = layoutInFlater.inflate(R.layout.frequent_contacts_item, null);
            component.image_view = (RoundImageView)convertView.findViewById(R.id.image_view);
            component.tv_name = (TextView)convertView.findViewById(R.id.tv_name);
            component.tv_department = (TextView)convertView.findViewById(R.id.tv_department);
            convertView.setTag(component);
        }else {
            component = (Component)convertView.getTag();
        }
        //绑定数据
        component.image_view.setImageResource((Integer)data.get(position).get("imageView"));
        component.tv_name.setText((String)data.get(position).get("name"));
        component.tv_department.setText((String)data.get(position).get("department"));

        return convertView;
    }
}
