/*
 * Shows a list of employees in a popup with a checkbox per row, checking each row whose last name,
 * after ProjectUtil.Filter, equals a given id. The constructor saves the list and a new flag map
 * in static fields, marks the rows through initData, and then inflates the layout and attaches
 * MyAdapter, which binds each row from those statics. Since the fields are static, the most recent
 * window's data is what initData, notifyChanged and getIsSelected work on. Rows display the last
 * name, and clicks are passed to the caller's listener.
 */
package com.nornemex.app.Tools.View;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.HashMap;
import java.util.List;

public class NameSpinerWindow extends PopupWindow {
    private ListView mListView;
    /**
     * Static and shared by all windows; the latest constructor sets it.
     */
    private static List<EmployeesNameObj> list;
    private static MyAdapter mAdapter;
    /**
     * Holds one flag per row position. getView unboxes the flag for its position, so every
     * position must have an entry.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private LayoutInflater inflater;
    public NameSpinerWindow(Context context, String id, List<EmployeesNameObj> list_c, AdapterView.OnItemClickListener click) {
        super(context);
        this.inflater    	= LayoutInflater.from(context);
        // Has to be set before initData iterates it.
        list			= list_c;
        isSelected = new HashMap<Integer,Boolean>();
        initData(id);
        init(click);
    }

    /**
     * For each position, stores true if the filtered last name equals id and false otherwise; a
     * null id leaves every row unchecked. For example, filtered names [Li, Wang, Li] with id Li
     * give {0:true, 1:false, 2:true}.
     */
    public static void initData(String id){
        for (int i = 0; i < list.size(); i++) {

            // The last name is filtered before the comparison, while id is used unchanged.
            if (id!=null&& ProjectUtil.Filter(list.get(i).getLast_name()).equals(id)) {
                getIsSelected().put(i, true);
            }else {
                getIsSelected().put(i, false);
            }
        }

    }

    /**
     * Needs a window to exist first, because mAdapter is assigned in init.
     */
    public static void notifyChanged(){
        mAdapter.notifyDataSetChanged();
    }

    private void init(AdapterView.OnItemClickListener click) {


        View view = inflater.inflate(R.layout.neme_spiner_window_layout, null);
        setContentView(view);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        ColorDrawable dw = new ColorDrawable(0x00);
        this.setBackgroundDrawable(dw);
        this.setBackgroundDrawable(null);
        mListView = (ListView) view.findViewById(R.id.listview);
        // Stores the adapter in the static mAdapter as a side effect.
        mListView.setAdapter(mAdapter=new MyAdapter());
        // The caller's listener receives each click, and only it can change the flags.
        mListView.setOnItemClickListener(click);
    }
    private class MyAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Recycled rows reuse the ViewHolder kept in their tag, so the three lookups happen
            // only for new rows.
            ViewHolder viewHolder=null;
            if(convertView==null){
                //获得ViewHolder对象
                viewHolder=new ViewHolder();
                //导入布局并赋值给convertview
                convertView=inflater.inflate(R.layout.item_title_name, null);
                viewHolder.tv_color=(TextView) convertView.findViewById(R.id.tv_color);
                viewHolder.tv_title=(TextView)convertView.findViewById(R.id.tv_title);
                viewHolder.check=(CheckBox) convertView.findViewById(R.id.check);
                //为view设置标签
                convertView.setTag(viewHolder);
            }else{
                //取出holder
                viewHolder=(ViewHolder) convertView.getTag();
            }
            EmployeesNameObj namObj = list.get(position);
            // Sets the row's text to the unfiltered last name, and the check state to this
            // position's flag.
            viewHolder.tv_title.setText(namObj.getLast_name());
            viewHolder.check.setChecked(getIsSelected().get(position));
            return convertView;
        }
    }
    /**
     * Caches the child views of one item_title_name row.
     */
    public class ViewHolder{
        public TextView tv_color;
        public TextView tv_title;
        public CheckBox check;
    }


    /**
     * Gives callers the map itself, so edits to it take effect on the next notifyChanged.
     */
    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

}
