/*
 * Lists field types with one checkbox each, pre-checking those whose input type equals the value
 * passed to the constructor. The item list and the selection map are static, so the newest adapter
 * replaces them for every instance. Callers can reset the selections through the static initData
 * and read them through getIsSelected.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.FieldsTypeObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

/**
 * 字段类型适配器
 */
public class FieldTypeAdapter extends BaseAdapter {
    private Context mContext;
    /**
     * Static, so the constructor must set it before initData or getCount run.
     */
    private static List<FieldsTypeObj> data;
    private static HashMap<Integer, Boolean> isSelected;

    public FieldTypeAdapter(Context context, List<FieldsTypeObj> array, String input_type) {
        mContext = context;
        data = array;
        isSelected = new HashMap<Integer, Boolean>();
        initData(input_type);
    }

    public static void initData(String input_type) {
        for (int i = 0; i < data.size(); i++) {
            // An empty input_type leaves every row unchecked. Otherwise each item with an equal
            // input type is checked, so several matching items can be checked at once.
            if(!input_type.equals("")&&input_type.equals(data.get(i).getInput_type())){
                getIsSelected().put(i, true);
            }else{
                getIsSelected().put(i, false);
            }
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public FieldsTypeObj getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_fields_type, null);
            component.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            component.check = (CheckBox) convertView.findViewById(R.id.check);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        FieldsTypeObj obj = data.get(position);
        component.tv_title.setText(obj.getField_name());
        // Unboxes the stored flag; initData gives every position an entry.
        component.check.setChecked(getIsSelected().get(position));
        return convertView;
    }

    /**
     * Returns the live map, so changes made by callers show on the next redraw.
     */
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public class Component {
        public TextView tv_title;
        public CheckBox check;
    }
}
