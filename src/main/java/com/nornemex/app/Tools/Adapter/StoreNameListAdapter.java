/*
 * Shows stores as a checkable list in which the text color and checkbox of each row follow a
 * position-to-boolean map. The constructor runs init, which seeds the map by matching each row's
 * store_name against the earlier selection. getView only reads the map, and callers change
 * selections through getIsSelected and then refresh the list. The earlier selection sits in a
 * static field, so every instance sees the list given to the newest one.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public class StoreNameListAdapter extends BaseAdapter {
    private Context context;                        //运行上下文
    private ArrayList<rms_store> data;       //列表数据
    private LayoutInflater layoutInflater;          //视图容器
    /**
     * Static, so building a new adapter replaces the list that every instance reads; init only
     * reads it, to decide which rows start checked.
     */
    private static ArrayList<rms_store> selectArray;
    /**
     * Row position to checked state; init fills one entry for every index of data, and getView
     * reads the entry for each row it binds.
     */
    private HashMap<Integer,Boolean> isSelected;
    /**
     * selectArray is the earlier selection and reasonArray the rows to show; both fields are
     * assigned before init, which reads them.
     */
    public StoreNameListAdapter(Context context, ArrayList<rms_store> selectArray,ArrayList<rms_store> reasonArray) {
        this.context = context;
        this.data = reasonArray;
        this.selectArray = selectArray;
        isSelected = new HashMap<Integer, Boolean>();
        init(); // 初始化数据
    }

    // 初始化isSelected的数据
    public void init() {
        // Example: rows named A, B, C with a selection holding only B give the map {0:false,
        // 1:true, 2:false}.
        for (int i=0; i<data.size(); i++) {
            boolean isHave=false;
            // A null or empty selection skips matching, so every row is marked false.
            if(selectArray != null && selectArray.size()>0){
            for (rms_store Obj : selectArray) {
                // Rows match by store_name alone, and a row with a null name never matches; the
                // first match ends the inner loop.
                if (data.get(i).store_name != null && data.get(i).store_name.equals(Obj.store_name)) {
                    getIsSelected().put(i, true);
                    isHave = true;
                    break;
                }}}
            if (!isHave) {
                getIsSelected().put(i, false);
            }
        }
    }

    public int getCount() {
        return data.size();
    }

    public Object getItem(int position) {
        return data.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {
            component = new Component();
            // The inflater is fetched again only when a new row view has to be inflated.
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.logbook_select_store_item, null);
            //获取控件对象
            component.icon = (ImageView) convertView.findViewById(R.id.iv_image);
            component.name = (TextView) convertView.findViewById(R.id.name);
            component.checkBox = (CheckBox) convertView.findViewById(R.id.check);
            component.rl_select = (RelativeLayout) convertView.findViewById(R.id.rl_select);
            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        component.name.setText(data.get(position).store_name);
        // Reads the entry init stored for this row; both branches set the checkbox from it, and
        // only the name color differs between them.
        if (isSelected.get(position)) {
            component.name.setTextColor(Color.parseColor("#FF9836"));
            component.checkBox.setChecked(isSelected.get(position));
        } else {
            component.name.setTextColor(Color.parseColor("#ADB3B8"));
            component.checkBox.setChecked(isSelected.get(position));
        }
        return convertView;
    }
    public HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }
    //内部类Component
    public class Component {
        public ImageView icon;
        public TextView name;
        public CheckBox checkBox;
        public RelativeLayout rl_select;
    }
}
