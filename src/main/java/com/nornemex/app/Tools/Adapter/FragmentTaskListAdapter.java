/*
 * Shows a task list of exactly two rows, each with a store-name title and an in-progress status.
 * The constructor stores the given stage list in a static field and fills a static selection map
 * with false for each entry. The rows drawn take their text from fixed strings.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.NewStorePages.NewStoreTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StageInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import java.util.HashMap;
import java.util.List;

public class FragmentTaskListAdapter extends BaseAdapter {
    /**
     * Static, so each new adapter replaces the list for all instances. initData reads it, so it
     * must be set first.
     */
    private static List<StageInfoObj> data;
    private Context mContext;
    private static HashMap<Integer, Boolean> isSelected;

    public FragmentTaskListAdapter(Context context, List<StageInfoObj> peopleArray) {
        mContext = context;
        data = peopleArray;
        isSelected = new HashMap<Integer, Boolean>();
        initData();
    }

    /**
     * Marks every entry unselected, one key per position from 0 to size-1.
     */
    public static void initData() {
        for (int i = 0; i < data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    /**
     * The row count is always two, whatever the list size.
     */
    @Override
    public int getCount() {
        return 2;
    }

    /**
     * Returns null for every position, so callers must not rely on getItem.
     */
    @Override
    public StageInfoObj getItem(int position) {
        return null;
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
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_task, null);
            component.title = (TextView) convertView.findViewById(R.id.title);
            component.tv_info = (TextView) convertView.findViewById(R.id.tv_info);
            convertView.setTag(component);
        } else {
            component = (Component) convertView.getTag();
        }
        // Positions 0 and 1 get their fixed store-name titles; any other position hides the title.
        if(position == 0){
            component.title.setText("上海环球港店");
            component.title.setVisibility(View.VISIBLE);
        } else if (position == 1){
            component.title.setText("江桥万达广场店");
            component.title.setVisibility(View.VISIBLE);
        } else {
            component.title.setVisibility(View.GONE);
        }
        // Every row shows "进行中" (in progress).
        component.tv_info.setText("进行中");
        return convertView;
    }

    public static HashMap<Integer, Boolean> getIsSelected() {
        return isSelected;
    }

    public class Component {
        public TextView title;
        public TextView tv_info;
    }

    /**
     * On click, opens NewStoreTemplateActivity for a result with request code 1 and passes the
     * chosen template's id under "template_id". mContext must be an Activity for the cast to
     * succeed.
     */
    private class infoOnClickListener implements View.OnClickListener {
        private final int position;
        private final List<StoreTemplateObj> data;

        public infoOnClickListener(List<StoreTemplateObj> data, int position) {
            this.position = position;
            this.data = data;
        }

        @Override
        public void onClick(View view) {
            StoreTemplateObj Obj = data.get(position);
            //跳转到模版页面前，将对应的模版id传过去
            Intent intent = new Intent(mContext, NewStoreTemplateActivity.class);
            intent.putExtra("template_id", Obj.getTemplate_id());
            ((Activity) mContext).startActivityForResult(intent, 1);
        }

    }

}
