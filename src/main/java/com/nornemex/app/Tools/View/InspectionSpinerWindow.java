/*
 * Shows a list of cameras in a popup with a checkbox per row, checking each row whose camera id,
 * after ProjectUtil.Filter, equals a given id. The constructor stores the list and a new selection
 * map in static fields, fills the map through initData, and then inflates the layout and attaches
 * MyAdapter, which reads those static fields on each bind. Because the fields are static,
 * initData, notifyChanged and getIsSelected act on the newest window's data. Rows show only
 * camera_name, and item clicks go to the listener passed in.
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

import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.HashMap;
import java.util.List;

public class InspectionSpinerWindow extends PopupWindow {
    private ListView mListView;
    /**
     * Static and shared by all windows; each constructor replaces it.
     */
    private static List<CameraObj> list;
    private static MyAdapter mAdapter;
    /**
     * Position to checked flag. getView unboxes the value for its position, so initData must have
     * filled every position.
     */
    private static HashMap<Integer,Boolean> isSelected;
    private LayoutInflater inflater;
    public InspectionSpinerWindow(Context context, String id, List<CameraObj> list_c, AdapterView.OnItemClickListener click) {
        super(context);
        this.inflater    	= LayoutInflater.from(context);
        // Has to be set before initData walks it.
        list			= list_c;
        isSelected = new HashMap<Integer,Boolean>();
        initData(id);
        init(click);
    }

    /**
     * Sets every position's flag: true where the filtered camera_id equals id, false otherwise,
     * and all false for a null id. For example, filtered ids [c1, c2] with id c2 give {0:false,
     * 1:true}.
     */
    public static void initData(String id){
        for (int i = 0; i < list.size(); i++) {
            CameraObj inspObj = list.get(i);
            // Only the camera id goes through ProjectUtil.Filter; the passed id is compared as it
            // is.
            if (id!=null&& ProjectUtil.Filter(inspObj.camera_id).equals(id)) {
                getIsSelected().put(i, true);
            }else {
                getIsSelected().put(i, false);
            }
        }

    }

    /**
     * Rebinds the rows from isSelected. It depends on mAdapter, which init assigns.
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
        // This also sets the static mAdapter that notifyChanged uses.
        mListView.setAdapter(mAdapter=new MyAdapter());
        // Clicks are not handled here; the listener must update isSelected and call notifyChanged
        // to change the marks.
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

            // On recycling, the holder comes back from the view's tag, so child lookups run only
            // once per inflated row.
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
            CameraObj coObj = list.get(position);
            // The row text is camera_name, and the checkbox follows the flag stored for this
            // position.
            viewHolder.tv_title.setText(coObj.camera_name);
            viewHolder.check.setChecked(getIsSelected().get(position));
            return convertView;
        }
    }
    /**
     * Caches the three child views of an item_title_name row.
     */
    public class ViewHolder{
        public TextView tv_color;
        public TextView tv_title;
        public CheckBox check;
    }


    /**
     * Returns the shared map itself, so changes made through it show up after notifyChanged.
     */
    public static HashMap<Integer,Boolean> getIsSelected() {
        return isSelected;
    }

}
