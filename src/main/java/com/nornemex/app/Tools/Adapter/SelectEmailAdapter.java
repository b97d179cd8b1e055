/*
 * Shows e-mail addresses as rows with a check mark that is visible only for entries whose
 * isSelected flag is set. Rows are recycled through a Component holder stored as the view tag. The
 * selection state is read from each CustomPeopleEmail rather than kept in the adapter.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleEmail;
import com.nornemex.app.R;

import java.util.ArrayList;

/**
 * 邮箱地址的 Adapter。
 */
public class SelectEmailAdapter extends BaseAdapter {
    private ArrayList<CustomPeopleEmail> data;
    private Context context;

    /**
     * The list is kept by reference, so changes to it show once the adapter redraws.
     */
    public SelectEmailAdapter (Context context, ArrayList<CustomPeopleEmail> arry) {
        super();
        this.data = arry;
        this.context = context;
    }

    @Override
    public int getCount(){
        return data.size();
    }

    @Override
    public Object getItem(int position){
        return data.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        Component component;
        if (view == null) {
            component = new Component();
            LayoutInflater layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.dialog_select_email_item, null);
            component.name = (TextView) view.findViewById(R.id.name);
            component.never_icon = (ImageView) view.findViewById(R.id.never_icon);
            view.setTag(component);
        } else {
            component = (Component) view.getTag();
        }
        // The icon's tag is reset to the current position on every bind, so code reading it gets
        // the row the icon now belongs to, even after recycling.
        component.never_icon.setTag(position);
        // Email
        component.name.setText(data.get(position).email);
        // 选择 CHECK MARK 的状态更新。
        if (data.get(position).isSelected){
            component. never_icon .setVisibility(View.VISIBLE);
        }else {
            // GONE rather than INVISIBLE, so the icon takes no space when the address is not
            // selected.
            component. never_icon .setVisibility(View.GONE);
        }
        return view;
    }

    // 内部类中间变量。
    public class Component {
        public TextView name;
        public ImageView never_icon;
    }
}
