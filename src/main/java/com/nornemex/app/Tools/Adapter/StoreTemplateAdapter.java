/*
 * Lists store templates with a checkbox, name, comments, and a count of stages and tasks. Rows are
 * grouped by type, and the first row of each type shows a header. Both the list and the selection
 * map are static, so static initData and getIsSelected can reset or read selections without an
 * instance, and constructing a new adapter replaces both for all users. The info view on each row
 * opens NewStoreTemplateActivity for that template with isShow set to false.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.NewStoreTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

public class StoreTemplateAdapter extends BaseAdapter {
    /**
     * Static: each constructor call replaces the list that initData and every instance read.
     */
    private static List<StoreTemplateObj> data;
    private Context mContext;
    /**
     * Row position to checked state, shared by all instances; getView reads it but never writes
     * it.
     */
    private static HashMap<Integer,Boolean>  isSelected;

    public StoreTemplateAdapter(Context context, List<StoreTemplateObj> peopleArray) {
        this.mContext = context;
        this.data= peopleArray;
        isSelected = new HashMap<Integer,Boolean>() ;
        initData();
    }
    /**
     * Sets every row of the current data to unchecked; it needs data to have been set by a
     * constructor first.
     */
    public static void initData(){
        for (int i = 0; i <data.size() ; i++) {
            getIsSelected().put(i, false  );
        }
    }

   @Override
    public int getCount() {
        return data.size();
    }
    @Override
    public StoreTemplateObj getItem(int position) {
        return data.get(position);
    }
    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        if (convertView == null) {
            component = new Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_store_template, null);
            component.name = (TextView) convertView.findViewById(R.id.tv_name);
            component.title = (TextView) convertView.findViewById(R.id.title);
            component.instructions = (TextView) convertView.findViewById(R.id.tv_instructions);
            component.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            component.check = (CheckBox) convertView.findViewById(R.id.check);
            component.task_stage = (TextView) convertView.findViewById(R.id.tv_task_stage);
            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        final StoreTemplateObj Obj = data.get(position);
        component.name.setText(Obj.getTitle());
        component.instructions.setText(Obj.getComments());
        // Builds "包含N个阶段,M个任务", which reads "contains N stages, M tasks".
        component.task_stage.setText("包含"+Obj.getStage()+"个阶段,"+Obj.getTask()+"个任务");
        component.check.setChecked(getIsSelected().get(position));
        // A new listener is attached on every bind, so a recycled row opens the template for the
        // position now shown.
        component.tv_info.setOnClickListener(new infoOnClickListener(data,position));
        // Example: types [1, 1, 2] show headers on rows 0 and 2; type 1 reads "please select a
        // project template" and any other type "or copy an existing project".
        if (position == getFirstLetterPosition(position)) {
            component.title.setText(Obj.getType()==1?"请选择一个项目模板":"或复制一个现有项目");
            component.title.setVisibility(View.VISIBLE);
        } else {
            component.title.setVisibility(View.GONE);
        }
        return convertView;
    }
      /**
       * Returns the first index that has the same type as this row; since the row matches itself,
       * a valid position never gets -1.
       */
      private int getFirstLetterPosition(int position) {
        int type = data.get(position).getType();
        int size = data.size();
        for (int i = 0; i < size; i++) {
            if (type == data.get(i).getType()) {
                return i;
            }
        }
        return -1;
    }
    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public class Component {
        public TextView name;
        public TextView instructions;
        public TextView title;
        public TextView task_stage;
        public TextView tv_info;
        public CheckBox check;
    }

    private class infoOnClickListener implements View.OnClickListener {
        private final int position;
        private final List<StoreTemplateObj> data;
        public infoOnClickListener(List<StoreTemplateObj> data, int position) {
            this.position = position;
            this.data = data;
        }
        @Override
        public void onClick(View view) {
            // The template is read from the captured list when the view is tapped, not when the
            // listener was made.
            StoreTemplateObj Obj = data.get(position);
            Intent intent = new Intent(mContext, NewStoreTemplateActivity.class);
            intent.putExtra("StoreTemplateObj", Obj);
            // The template is sent as an Intent extra, and the result comes back to the calling
            // Activity with request code 1; mContext must be an Activity for the cast on the next
            // line.
            intent.putExtra("isShow", false);
            ((Activity) mContext).startActivityForResult(intent, 1);

        }
    }
}
