/*
 * Lists sort fields, each row with a high-to-low and a low-to-high button. The isCheck map records
 * which of the two buttons is checked for each row. init seeds isCheck from the FilterUrl
 * singleton, so a sort chosen earlier shows as checked when the list opens. Tapping a button that
 * is not checked clears FilterUrl, resets every row and checks only that button, so at most one
 * button in the list is checked. Every tap then refreshes the list and passes the row position and
 * button label to SortGridView.setData.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FilterUrl;
import com.nornemex.app.Tools.Bean.StoreSortObj;
import com.nornemex.app.Tools.View.SortGridView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class StoreSortListAdapter extends BaseAdapter {
    private ArrayList<StoreSortObj> data;           //列表数据
    private Context context;                        //运行上下文
    private LayoutInflater layoutInflater;          //视图容器
    /**
     * Row position to a two-entry map: key 0 is the high-to-low button and key 1 the low-to-high
     * button.
     */
    private Map<Integer,Map<Integer,Boolean>> isCheck;


    public StoreSortListAdapter(Context context, ArrayList<StoreSortObj> sortArry) {
        this.context = context;
        this.data = sortArry;
        init(); // 初始化数据
    }

    /**
     * A new map is built on every call, so the listeners can call init to clear all checks before
     * setting one.
     */
    public void init() {
        isCheck= new HashMap<Integer, Map<Integer, Boolean>>();
        for(int i=0;i<data.size();i++){
            Map<Integer,Boolean> map=new HashMap<Integer, Boolean>();
            // Example: with singleGridPosition "2" and positionTitle "由高到低" (high to low), row 2
            // gets {0:true, 1:false}; any other title checks key 1 instead, and every other row
            // gets {0:false, 1:false}.
            if (FilterUrl.instance().singleGridPosition.equals(String.valueOf(i))) {
               if (FilterUrl.instance().positionTitle.equals("由高到低")){
                   map.put(0,true);
                   map.put(1,false);
               }else{
                   map.put(0,false);
                   map.put(1,true);
               }
            }else{
                map.put(0,false);
                map.put(1,false);
            }
            isCheck.put(i,map);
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

    public View getView(final int position, View convertView, ViewGroup parent) {
        Component component = null;
        if(convertView == null){
            component = new Component();
            layoutInflater = LayoutInflater.from(context);
            convertView = layoutInflater.inflate(R.layout.store_sort_select_item, null);

            //获取控件对象
            component.name = (TextView)convertView.findViewById(R.id.name);
            component.highToLow = (Button) convertView.findViewById(R.id.btn_highToLow);
            component.lowToHigh = (Button) convertView.findViewById(R.id.btn_lowToHigh);
            //将设置好的布局保存到缓存中，并将其设置在Tag里，以便后面方便取出Tag
            convertView.setTag(component);
        }else{
            component = (Component) convertView.getTag();
        }
        // Listeners are attached again on every bind, so a recycled row's buttons act on the
        // position now shown.
        component.highToLow.setOnClickListener(new setHighToLowListener(position));
        component.lowToHigh.setOnClickListener(new setLowToHighListener(position));
        StoreSortObj Obj = data.get(position);
        //设置控件数据
        component.name.setText(Obj.name);
        component.highToLow.setText(Obj.highToLow);
        component.lowToHigh.setText(Obj.lowToHigh);
        // Key 0 decides the high-to-low button's text color and background, and key 1 does the
        // same for the low-to-high button below.
        if (isCheck.size()!=0 && isCheck.get(position).get(0)) {
            component.highToLow.setTextColor(Color.parseColor("#FF9836"));
            component.highToLow.setBackgroundResource(R.drawable.sort_press_true);
        } else {
            component.highToLow.setTextColor(Color.parseColor("#ADB3B8"));
            component.highToLow.setBackgroundResource(R.drawable.sort_press_false);
        }
        if (isCheck.size()!=0 && isCheck.get(position).get(1)) {
            component.lowToHigh.setTextColor(Color.parseColor("#FF9836"));
            component.lowToHigh.setBackgroundResource(R.drawable.sort_press_true);
        } else {
            component.lowToHigh.setTextColor(Color.parseColor("#ADB3B8"));
            component.lowToHigh.setBackgroundResource(R.drawable.sort_press_false);
        }
        return convertView;
    }

    //内部类Component
    public class Component {
        public TextView name;
        public Button highToLow;
        public Button lowToHigh;
    }

    private class setHighToLowListener implements View.OnClickListener {
        private int position;
        public setHighToLowListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            // A tap on a button that is already checked changes no state, but the list still
            // refreshes and the selection is still reported.
            if(!isCheck.get(position).get(0)) {
                // FilterUrl is emptied before init; an empty singleGridPosition never equals the
                // string of an index, so init leaves every row unchecked.
                FilterUrl.instance().singleGridPosition="";
                FilterUrl.instance().positionTitle="";
                init();
                isCheck.get(position).put(0, true);
            }
            StoreSortListAdapter.this.notifyDataSetChanged();
            // Passes the row position and the label of the tapped button to SortGridView.
            SortGridView.setData(position, data.get(position).highToLow);
        }
    }
    private class setLowToHighListener implements View.OnClickListener {
        private int position;
        public setLowToHighListener(int position){
            this.position = position;
        }
        @Override
        public void onClick(View v) {
            if(!isCheck.get(position).get(1)) {
                FilterUrl.instance().singleGridPosition="";
                FilterUrl.instance().positionTitle="";
                init();
                isCheck.get(position).put(1, true);
            }
            StoreSortListAdapter.this.notifyDataSetChanged();
            SortGridView.setData(position, data.get(position).lowToHigh);
        }
    }
}
