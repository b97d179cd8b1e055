/*
 * Shows selectable task statuses, each row with a name, a description and a checkbox, and keeps
 * the checked state in a static map from position to Boolean. Because data and isSelected are
 * static, constructing an adapter replaces them for every instance and resets all entries to
 * false. Other code reads and flips the checks through getIsSelected. A status equal to the one in
 * the passed TaskStatusObj is marked checked when its row view is first inflated.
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

import com.nornemex.app.BussinessLayer.BusinessObject.TaskStatusObj;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;

public class TaskStatusAdapter  extends ArrayAdapter<TaskStatusObj> {
    private Context context;
    private int itemId;
    private LayoutInflater inflater;
    /**
     * Shared by all instances; the most recent constructor call decides its contents.
     */
    private static ArrayList<TaskStatusObj> data;
    private static HashMap<Integer, Boolean> isSelected;
    private Handler handler;
    private TaskStatusObj infoObj;

    public class Component{
        public TextView name;
        public TextView introduce;
        public CheckBox check;
    }

    public TaskStatusAdapter(Context context, int item_id, ArrayList<TaskStatusObj> arry, TaskStatusObj Obj) {
        super(context, item_id, arry);
        this.context = context;
        this.itemId = item_id;
        this.infoObj=Obj;
        // data must be assigned before initData runs, since initData sizes the map from it.
        data = arry;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
        inflater = LayoutInflater.from(context);
    }

    /**
     * Puts false for each index from 0 to size-1, so the Boolean unboxing in getView finds an
     * entry for every row as long as the list does not grow.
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
        TaskStatusObj obj=getItem(position);
        if (null == convertView) {
            view = inflater.inflate(itemId, null);
            com = new Component();
            com.name = (TextView)view.findViewById(R.id.tv_name);
            com.introduce = (TextView)view.findViewById(R.id.tv_introduce);
            com.check = (CheckBox)view.findViewById(R.id.check);
            // Preselection runs only in the inflation branch, so rows bound into recycled views
            // are not compared with infoObj.
            if (infoObj!=null){
                if (obj.getStatus().equals(infoObj.getStatus())){
                    getIsSelected().put(position,true);
                }
            }
            view.setTag(com);
        } else {
            view = convertView;
            com=(Component) view.getTag();
        }
        // Any other code keeps whatever text colour the view last had.
        switch (obj.getStatus()){
            case "AWAIT":
                com.name.setTextColor(context.getResources().getColor(R.color.color_back));
                break;
            case "WIP":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_bg_blue_auto));
                break;
            case "DONE":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_internal_tasks));
                break;
            case "CANCELED":
                com.name.setTextColor(context.getResources().getColor(R.color.cn_private_tasks));
                break;
        }
        com.name.setText(obj.getStatusName());
        com.introduce.setText(obj.getStatusIntroduce());
        // The checkbox follows the map rather than the view, so recycled rows show their own
        // state.
        com.check.setChecked(getIsSelected().get(position));
        return view;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }
}
