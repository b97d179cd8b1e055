/*
 * Feeds an Android adapter view with segmentation entries, one inflated row per entry showing its
 * name. Each row's look follows the entry's isSelect flag: selected rows get a highlight text
 * colour and a visible marker icon, and other rows get a muted colour with the marker removed from
 * layout. Rows are recycled through a holder stored as the view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.R;

import java.util.ArrayList;

public class DoubleGridAdapter extends BaseAdapter {

    private Context context;
    /**
     * The caller's list is held by reference, not copied, so the caller's changes to it appear the
     * next time the view is refreshed.
     */
    private ArrayList<etms_segmentationObj> data;
    private LayoutInflater layoutInflater;

    public DoubleGridAdapter(Context context,  ArrayList<etms_segmentationObj> levelArray) {
        this.context = context;
        data = levelArray;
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
        Component component = null;
        // A fresh row is inflated and its child views are looked up once; the holder kept in the
        // tag lets recycled rows skip findViewById.
        if (convertView == null) {
            component = new Component();
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.logbook_level_select_item, null);
            component.icon = (ImageView) convertView.findViewById(R.id.iv_image);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.never_icon = (ImageView) convertView.findViewById(R.id.never_icon);

            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }

        etms_segmentationObj obj = data.get(position);

        component.name.setText(obj.segment_name);
        // Both branches set the colour and the visibility, because a recycled row may still carry
        // the state of the entry it showed before.
        if (obj.isSelect) {
            component.name.setTextColor(Color.parseColor("#FF9836"));
            component.never_icon.setVisibility(View.VISIBLE);
        } else {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.never_icon.setVisibility(View.GONE);
        }

        return convertView;
    }
    public class Component {
        public ImageView icon, never_icon;
        public TextView name;
        public RelativeLayout rl_select;
    }

}
