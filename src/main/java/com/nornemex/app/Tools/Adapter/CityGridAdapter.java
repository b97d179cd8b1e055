/*
 * Shows a grid of city names in which at most one city is marked as selected, with the marks kept
 * by row position in isCheckMap. getView colours each row from that map and gives the row a click
 * listener for its position. A click on an unselected city resets the map through init(), marks
 * the clicked position, redraws the grid and passes the position and name to CityGridView.setData.
 * The list given to the constructor as selectArray is kept in a static field that getSelectArray
 * returns.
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

import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.CityGridView;

import java.util.ArrayList;
import java.util.HashMap;

public class CityGridAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<etms_city> data;
    /**
     * Static, so all instances share it, and each new adapter replaces the list that
     * getSelectArray returns.
     */
    private static ArrayList<etms_city> selectArray;
    // 选择状态的Map
    private HashMap<Integer, Boolean> isCheckMap;
    private Context context;

    public CityGridAdapter(Context context, ArrayList<etms_city> selectArray, ArrayList<etms_city> levelArray) {
        this.context = context;
        this.data = levelArray;
        this.selectArray = selectArray;
        init();
    }

    // 初始化选择项均为未选状态
    public void init() {
        // Builds a new map with one false entry for each current data row. getView and the click
        // listener unbox these entries, so every position the grid can show needs an entry, and
        // init must run again if data grows.
        isCheckMap = new HashMap<Integer, Boolean>();
        for (int i = 0; i < data.size(); i++) {
            isCheckMap.put(i, false);
        }

    }

    @Override
    public int getCount() {
        return this.data.size();
    }

    @Override
    public Object getItem(int position) {
        return this.data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        // A row is inflated only when there is none to recycle; otherwise the Component saved in
        // the tag returns the child views without another lookup.
        if (convertView == null) {
            component = new Component();
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(
                    R.layout.logbook_level_select_item, null);
            component.icon = (ImageView) convertView
                    .findViewById(R.id.iv_image);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.never_icon = (ImageView) convertView
                    .findViewById(R.id.never_icon);
            component.rl_select = (RelativeLayout) convertView
                    .findViewById(R.id.rl_select);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        // 复用的行也要绑定当前位置
        component.rl_select
                .setOnClickListener(new selectClickListener(position));
        // 判断选择项颜色的改变
        if (isCheckMap.size() != 0) {
            // A selected row gets the highlight text colour and a visible mark icon. The else
            // branches restore both, because a recycled row may still look selected.
            if (isCheckMap.get(position)) {
                component.name.setTextColor(Color.parseColor("#FF9836"));
                component.never_icon.setVisibility(View.VISIBLE);

            } else {
                component.name.setTextColor(Color.parseColor("#ADB3B8"));
                component.never_icon.setVisibility(View.GONE);
            }
        } else {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.never_icon.setVisibility(View.GONE);
        }

        // 对选择项进行赋值
        component.name.setText(this.data.get(position).city_name);
        return convertView;

    }

    public class Component {
        public ImageView icon;
        public TextView name;
        public ImageView never_icon;
        public RelativeLayout rl_select;

    }

    public static ArrayList<etms_city> getSelectArray() {
        return selectArray;
    }

    private class selectClickListener implements View.OnClickListener {
        private int position;

        public selectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            // Clicking the city that is already selected does nothing. Otherwise init clears every
            // earlier mark before this position is set, so only one entry is true; selecting row 2
            // after row 0 leaves {0:false, 1:false, 2:true}.
            if (!isCheckMap.get(position)) {
                init();
                isCheckMap.put(position, true);
            } else if (isCheckMap.get(position)) {
                return;
            }

            notifyDataSetChanged();

            // 对城市选择对行进行操作
            CityGridView.setData(position, data.get(position).city_name);
        }
    }
}
