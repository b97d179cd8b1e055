/*
 * Lists log custom fields (LogCustomFieldsObj) in a ListView, showing each field's label and a
 * Chinese name for its input type, marked as required when its summary is "T". The row controls
 * depend on two flags: a non-manager sees only the icon, a manager in edit mode (set through
 * isShow) sees the delete button and the icon, and a manager otherwise sees the drag handle.
 * Tapping delete opens a confirmation dialog whose OK button removes that position through remove,
 * which refreshes the list. insert and remove both change the caller's list in place.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;

import java.util.ArrayList;

/**
 * 自定义字段列表适配器
 */
public class CustomFieldsAdapter extends BaseAdapter {

    LayoutInflater layoutInflater;
    private ArrayList array;
    private Context context;
    /**
     * Edit mode only matters when isManager is true. It starts off and is switched by isShow.
     */
    private boolean isEdit = false;
    private boolean isManager;

    public CustomFieldsAdapter(Context context, ArrayList array, boolean isManager) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
        this.array = array;
        this.isManager = isManager;
    }

    ;

    /**
     * Unlike remove, insert and isShow, this does not call notifyDataSetChanged.
     */
    public void setArray(ArrayList array) {
        this.array = array;
    }

    @Override
    public int getCount() {
        return array.size();
    }

    @Override
    public Object getItem(int i) {
        return array.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Removes by position, as ArrayList.remove(int) does, from the list the caller passed in. It
     * then redraws, so each delete listener gets the new positions.
     */
    public void remove(int itemId) {

        array.remove(itemId);

        notifyDataSetChanged();
    }


    public void isShow(boolean is) {
        isEdit = is;
        notifyDataSetChanged();
    }

    public boolean getShow() {
        return isEdit;
    }

    /**
     * Adds the item at the given position and shifts later items back. A position beyond the list
     * size throws IndexOutOfBoundsException.
     */
    public void insert(LogCustomFieldsObj item, int itemId) {
        array.add(itemId, item);
        notifyDataSetChanged();
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        LogCustomFieldsObj obj = (LogCustomFieldsObj) array.get(i);
        Component component = null;
        if (view == null) {

            component = new Component();
            view = layoutInflater.inflate(R.layout.item_custom_fields, null);
            // 获取控件对象
            component.iv_delete = (ImageView) view.findViewById(R.id.click_remove);

            component.drag_handle = (ImageView) view.findViewById(R.id.drag_handle);
            // 获取控件对象
            component.iv_icon = (ImageView) view.findViewById(R.id.iv_icon);
            // 获取控件对象
            component.tv_title = (TextView) view.findViewById(R.id.tv_title);
            // 获取控件对象
            component.tv_fieldsType = (TextView) view.findViewById(R.id.tv_fieldsType);
            // 保存view中的控件对象
            view.setTag(component);

        } else {
            // 复用时直接获得控件对象
            component = (Component) view.getTag();
        }

        // 设置数值
        if (!isManager) {
            component.iv_delete.setVisibility(View.GONE);
            component.drag_handle.setVisibility(View.GONE);
            component.iv_icon.setVisibility(View.VISIBLE);

            LinearLayout.LayoutParams layout1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , ViewGroup.LayoutParams.MATCH_PARENT);
            // The margins and the icon height of 20 are in pixels, as LayoutParams take them, so
            // they do not scale with screen density.
            layout1.setMargins(20, 0, 15, 0);
            component.tv_title.setLayoutParams(layout1);

            LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                    , 20);
            layout2.setMargins(15, 0, 15, 0);
            component.iv_icon.setLayoutParams(layout2);

        } else {
            if (isEdit) {
                component.iv_delete.setVisibility(View.VISIBLE);
                component.iv_icon.setVisibility(View.VISIBLE);
                component.drag_handle.setVisibility(View.GONE);


                LinearLayout.LayoutParams layout2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT
                        , 20);
                layout2.setMargins(15, 0, 15, 0);
                component.iv_icon.setLayoutParams(layout2);
            } else {
                component.iv_delete.setVisibility(View.GONE);
                component.iv_icon.setVisibility(View.GONE);
                component.drag_handle.setVisibility(View.VISIBLE);
            }
        }

        component.tv_title.setText(obj.getLabel());

        // Summary "T" marks a required field, e.g. a NUMBER field shows as "数字型 (必填)".
        if (obj.getSummary().equals("T")) {
            component.tv_fieldsType.setText(getInputType(obj.getInput_type()) + " (必填)");
        } else {
            component.tv_fieldsType.setText(getInputType(obj.getInput_type()));
        }

        // A new listener is attached on every bind, so a recycled row's delete button always
        // carries the position the row now shows.
        component.iv_delete.setOnClickListener(new CustomFieldsAdapter.onClickListener(i));
        return view;

    }

    /**
     * An unknown input type gives an empty label, and a null type makes the switch throw.
     */
    private String getInputType(String i) {
        String s = "";
        switch (i) {
            case "TEXT":
                s = "文本型";
                break;
            case "NUMBER":
                s = "数字型";
                break;
            case "COMMENTS":
                s = "备注型";
                break;
            case "DATE":
                s = "日期型";
                break;
            case "LIST":
                s = "下拉选项型";
                break;
        }
        return s;
    }

    private class onClickListener implements View.OnClickListener {
        private int index = 0;

        public onClickListener(int itemId) {
            this.index = itemId;
        }

        @Override
        public void onClick(View view) {


            /**
             * 删除字段确认弹出框
             */
            final RemindDialag dialag = new RemindDialag((Activity) context, R.style.loading_dialog
                    , "提示", "是否删除此字段", true, true, "取消", "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Removes the position captured at bind time. Because remove redraws the list,
                    // later rows get listeners with their shifted positions.
                    remove(index);
                    dialag.Dismiss();

                }
            });

        }
    }


    class Component {
        public ImageView iv_delete;
        public ImageView drag_handle;
        public ImageView iv_icon;
        public TextView tv_title;
        public TextView tv_fieldsType;
    }

}
