/*
 * Lists store clerks as rows of a name and a check mark, highlighting one row by position and
 * tinting clerks that have an entry in a lookup map. The caller supplies the clerk list, the map
 * keyed by clerk id, the selected position and an old clerk id. setSelectCount and setArray
 * replace the first two later, and getView reads all of them each time a row is drawn.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * SelectClerkAdapter 指列表控件的数据适配器。
 */
public class SelectClerkAdapter extends BaseAdapter {

    private ArrayList array = new ArrayList();
    private Context context;
    /**
     * 指定用于实例化布局 XML 文件的对象。
     */
    LayoutInflater layoutInflater;
    /**
     * Position of the highlighted row; -1, or any value outside the list, highlights no row.
     */
    private int selectCount = -1;
    // 获取数据源 MAP。
    private Map<String,ETObj> dataDic = new HashMap<String,ETObj>();
    // 获取老的 Name Id。
    private String oldClerk_id = "";

    /**
     * Every element of array must be an rms_store_clerk, since getView casts each one to that
     * type.
     */
    public SelectClerkAdapter(Context context, ArrayList array, Map<String,ETObj> dataDic, int selectCount, String oldClerk_id){
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
        // 获取数据源 MAP。
        this.dataDic = dataDic;
        // 获取已经选择的 count。
        this.selectCount = selectCount;
        // 获取老的 Name Id。
        this.oldClerk_id = oldClerk_id;
    }

    /**
     * 设置选择 Count。
     * @param selectCount 选择 Count。
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    /**
     * 设置填充适配器的数据集合。
     * @param array 填充适配器的数据集合。
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int position) {
        return array.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so no state from an
        // earlier row carries over.
        View view = layoutInflater.inflate(R.layout.inspection_template_adapter, null);
        TextView textView = (TextView) view.findViewById(R.id.textView);
        ImageView imageView = (ImageView) view.findViewById(R.id.checkMark);
        rms_store_clerk obj = (rms_store_clerk) array.get(position);
        textView.setText(obj.clerk_name);
        if(selectCount == position){
            textView.setTextColor(context.getResources().getColor(R.color.btn_true_bgcolor));
            imageView.setVisibility(View.VISIBLE);
        } else {
            textView.setTextColor(context.getResources().getColor(R.color.notSelectColor));
            imageView.setVisibility(View.INVISIBLE);
        }
        /* 判断显示过去选择的颜色。
        判断条件是： 获取的老的 Name Id 不能等于当前的 Name Id 可以判断曾经选中过。
        通过数据源 MAP 判断，如果有老的 ClerkId 作为 KEY 的 OBJ， 显示老的颜色。 */
        if(!this.oldClerk_id.equals(obj.clerk_id)){
            // Reached only when the clerk id differs from oldClerk_id, and run after the selection
            // colours, so it can override the selected colour while the check mark stays. Example:
            // selectCount 2, the clerk at row 2 has id "c7", oldClerk_id is "c3" and dataDic has
            // key "c7", so the text gets inspectionOldSelectColor with the mark still shown.
            boolean flag = false;
            try {
                if (dataDic.get(obj.clerk_id) != null){
                    flag = true;
                }
            }catch (Exception e){
                // Any exception from the lookup, such as one from a null dataDic, is printed, and
                // flag stays false, so the row keeps its earlier colour.
                System.out.println(e);
            }
            if (flag) {
                textView.setTextColor(context.getResources().getColor(R.color.inspectionOldSelectColor));
            }
        }
        return view;
    }
}
