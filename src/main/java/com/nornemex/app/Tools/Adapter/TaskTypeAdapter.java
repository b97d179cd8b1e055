/*
 * Shows selectable task types with a name, a description and a checkbox, and keeps the checked
 * state in a static map that all instances share and each construction resets to false. A type
 * whose code equals the passed TaskTypeObj's type is marked checked when its row view is first
 * inflated. The name colour is chosen by the displayed type name, not by the type code.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.TaskTypeObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 任务类型Adapter
 */
public class TaskTypeAdapter extends ArrayAdapter<TaskTypeObj> {
    private Context context;
    private int itemId;
    private LayoutInflater inflater;
    /**
     * Static, so a second adapter replaces the list and selection map the first one uses.
     */
    private static ArrayList<TaskTypeObj> data;
    private static HashMap<Integer, Boolean> isSelected;
    private Handler handler;
    private TaskTypeObj infoObj;

    public class Component{
        public TextView name;
        public TextView introduce;
        public CheckBox check;
    }

    public TaskTypeAdapter(Context context, int item_id, ArrayList<TaskTypeObj> arry, TaskTypeObj Obj) {
        super(context, item_id, arry);
        this.context = context;
        this.itemId = item_id;
        this.infoObj=Obj;
        data = arry;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Seeds false for each index so that the unboxing of get(position) in getView finds an entry
     * for every original row.
     */
    public static void initData(){
        for (int i = 0; i < data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view;
        Component com ;
        TaskTypeObj obj=getItem(position);
        if (null == convertView) {
            view = inflater.inflate(itemId, null);
            com = new Component();
            com.name = (TextView)view.findViewById(R.id.tv_name);
            com.introduce = (TextView)view.findViewById(R.id.tv_introduce);
            com.check = (CheckBox)view.findViewById(R.id.check);
            // Runs only when a new view is inflated; rows bound into recycled views are not
            // compared with infoObj.
            if (infoObj!=null){
                if (obj.getType().equals(infoObj.getType())){
                    getIsSelected().put(position,true);
                }
            }
            view.setTag(com);
        } else {
            view = convertView;
            com=(Component) view.getTag();
        }
        // Matching is on the display names for internal, external and private tasks; any other
        // name keeps the view's previous colour.
        switch (obj.getTypeName()){
            case "内部任务":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_internal_tasks));
                break;
            case "外部任务":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_bg_blue_auto));
                break;
            case "私有任务":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_private_tasks));
                break;
        }
        com.name.setText(obj.getTypeName());
        com.introduce.setText(obj.getTypeIntroduce());
        // The checked state always comes from the map, so a recycled view does not carry another
        // row's check.
        com.check.setChecked(getIsSelected().get(position));
        return view;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}
