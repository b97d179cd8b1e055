/*
 * Binds a list of color-and-text entries to rows, each showing a filled color swatch, a title and
 * a checkbox. Checkbox state lives in a static map from row position to Boolean. The constructor
 * rebuilds that map and fills it with false, so every instance shares it and a new adapter
 * replaces it. getView only reads the map; callers change it through getIsSelected.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.CategoryColorTextObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

public class CategoryColorTextAdapter  extends BaseAdapter {
    /**
     * Static, so all instances read one map; every key from 0 to data.size()-1 must be present
     * because getView unboxes the value.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private Context mContext;
    private static List<CategoryColorTextObj> data;
    public CategoryColorTextAdapter(Context context, List<CategoryColorTextObj> arry){
        this.mContext = context;
        data = arry;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Resets each row to unchecked; rows added to data after this call have no entry until it runs
     * again.
     */
    public static void initData() {
        for (int i=0; i< data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public CategoryColorTextObj getItem(int position) {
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_color_text, null);
            component.tv_color = (TextView) convertView.findViewById(R.id.tv_color);
            component.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            component.check = (CheckBox)convertView.findViewById(R.id.check);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        CategoryColorTextObj obj = data.get(position);
        // mutate() gives this view its own drawable state, so recoloring one swatch does not
        // recolor others that share the same background resource.
        GradientDrawable  myGrad = (GradientDrawable)component.tv_color.getBackground().mutate();
        // Each of the first three icon_color elements is turned to text and parsed as an int, so
        // each must print as a decimal number; for example {255, 128, 0} gives Color.rgb(255, 128,
        // 0).
        myGrad.setColor(Color.rgb(Integer.parseInt(String.valueOf(obj.getIcon_color()[0]))
                ,Integer.parseInt(String.valueOf(obj.getIcon_color()[1]))
                ,Integer.parseInt(String.valueOf(obj.getIcon_color()[2]))));
        component.tv_title.setText(obj.getIcon_text());
        component.check.setChecked(getIsSelected().get(position));
        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
    public class Component {
        public TextView tv_color;
        public TextView tv_title;
        public CheckBox check;
    }

}
