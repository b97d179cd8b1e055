/*
 * Shows a list of dictionary entries by their value1 text, lets the user tap rows to pick them,
 * and keeps the picked value1 strings in a static list that getSelectArray returns. getView marks
 * a row as checked when its value1 is in that list. The click listener updates both the
 * per-position check map and the list, then asks the view to redraw. When multiple is "F", a tap
 * clears every other pick, so at most one value stays chosen; any other value lets rows toggle on
 * and off independently.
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

import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class ReasonsListAdapter extends BaseAdapter{

    /** 上下文*/
    private Context context;

    /** 选中数据集合*/
    private static ArrayList<String> selectArray;

    /** 数据源*/
    private ArrayList<dictionary> data;

    /** 是否多选*/
    private String multiple;

    /**  checkbox是否选中*/
    private HashMap<Integer, Boolean> isCheckMap;

    private LayoutInflater layoutInflater;

    public ReasonsListAdapter(Context context, ArrayList<String> selectArray, ArrayList<dictionary> reasonArray, String multiple) {
        this.context = context;
        this.multiple = multiple;
        this.data = reasonArray;
        // selectArray is static, so this assignment changes the list seen by every instance and by
        // getSelectArray. Later picks add to and remove from the caller's own list object.
        ReasonsListAdapter.selectArray = selectArray;
        init();
    }

    /**
     * Resets positions 0 to data.size()-1 to unchecked; the click listener calls this in
     * single-pick mode to drop the old pick. It reads data, so data must be assigned first.
     */
    public void init() {
        isCheckMap = new HashMap<Integer, Boolean>();

        for (int i=0; i < data.size(); i++) {
            isCheckMap.put(i, false);
        }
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

        if (convertView == null) {
            component = new Component();

            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.logbook_level_select_item, null);
            component.icon = (ImageView) convertView.findViewById(R.id.iv_image);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.never_icon = (ImageView) convertView.findViewById(R.id.never_icon);
            component.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);

            convertView.setTag(component);
        }else{
            component = (Component) convertView.getTag();
        }

        // 选中的数据
        if (selectArray != null) {
            // This loop only ever sets true. A row stays checked until init or the click listener
            // clears it.
            int selectCounts = selectArray.size();
            for (int i=0; i < selectCounts; i++) {
                String selected = selectArray.get(i);
                if (data.get(position).value1.equals(selected)) {
                    isCheckMap.put(position, true);
                }
            }
        }

        // 点击事件
        component.rl_select.setOnClickListener(new selectClickListener(position));

        component.name.setText(data.get(position).value1);

        if (isCheckMap.size() == 0) {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.never_icon.setVisibility(View.GONE);
        } else {
            // Unboxing get(position) needs the key to exist. init creates keys only for the data
            // size it saw, so rows added to data afterwards need init before they are drawn.
            if (isCheckMap.get(position)) {
                component.name.setTextColor(Color.parseColor("#FF9836"));
                component.never_icon.setVisibility(View.VISIBLE);
            }else {
                component.name.setTextColor(Color.parseColor("#ADB3B8"));
                component.never_icon.setVisibility(View.GONE);
            }
        }


        return convertView;
    }

    // 外部访问的方法
    public static ArrayList<String> getSelectArray() {
        return selectArray;
    }

    private class selectClickListener implements View.OnClickListener {

        private int position;

        public selectClickListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {

            // Single-pick example with A picked: tapping B runs init and clears the list, then
            // marks B, leaving [B]. Tapping B again clears everything and leaves no pick.
            if (!isCheckMap.get(position)) {
                if (multiple.equals("F")) {
                    init();
                    selectArray.clear();
                }

                isCheckMap.put(position, true);
                selectArray.add(data.get(position).value1);
            } else if (isCheckMap.get(position)) {

                if (multiple.equals("F")) {
                    init();
                    selectArray.clear();
                } else {
                    // Multi-pick unticks only this row; remove drops the first equal string from
                    // selectArray.
                    isCheckMap.put(position, false);
                    selectArray.remove(data.get(position).value1);
                }



            }

            // Redraws all rows so getView applies the new check colours and icon.
            ReasonsListAdapter.this.notifyDataSetChanged();
        }
    }

    /**
     * Holds the row's child views in the view tag, so findViewById runs once per inflated row
     * rather than on every bind.
     */
    public class Component {
        public ImageView icon;
        public TextView name;
        public ImageView never_icon;
        public RelativeLayout rl_select;
    }
}
