/*
 * Lists employees with an avatar, last name, staff title and a check box, for choosing directors.
 * Check states sit in a static map keyed by row position; each constructor replaces that map and
 * fills it with false, so getIsSelected returns the map of the most recent adapter. Drawing a row
 * whose staff role is "MANAGER" sets its entry to true before the check box is updated, so such
 * rows appear checked. No code in this adapter sets an entry back to false.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * SelectDirectorAdapter 指列表控件的数据适配器。
 */
public class SelectDirectorAdapter extends BaseAdapter {

    private ArrayList<EmployeesObj> data;
    private LayoutInflater layoutInflater;
    /**
     * Static, so it is shared by all instances, and creating a new adapter discards the previous
     * instance's states.
     */
    private static HashMap<Integer, Boolean> isSelected;
    private Context context;
    private Handler handler;

    public SelectDirectorAdapter(Context context, ArrayList<EmployeesObj> array){
        super();
        this.context = context;
        this.data = array;
        // The map has to exist before initData, which writes through getIsSelected.
        isSelected= new HashMap<Integer,Boolean>();
        initData();
    }

    /**
     * 初始化 CheckBox 的选中状态按钮。
     */
    private void initData() {
        // Each position present at construction gets an entry, which getView later unboxes; rows
        // added to data afterwards have none.
        for (int i = 0; i < data.size(); i++) {
            getIsSelected().put(i, false);
        }
    }

    @Override
    public int getCount(){
        return data.size();
    }

    @Override
    public Object getItem(int position){
        return data.get(position);
    }

    @Override
    public long getItemId(int position){
        return position;
    }

    @Override
    public View getView(int position, View view, ViewGroup parent){
        Component component;
        if (view == null) {
            component = new Component();
            layoutInflater = LayoutInflater.from(context);
            view = layoutInflater.inflate(R.layout.add_director_item, null);
            component.employeeName = (TextView) view.findViewById(R.id.EmployeeList_name);
            component.departmentName = (TextView) view.findViewById(R.id.department_name);
            component.check = (CheckBox) view.findViewById(R.id.check);
            component.headImg = (ImageView) view.findViewById(R.id.image_view);
            view.setTag(component);
        } else {
            component = (Component) view.getTag();
        }
        // 获取人物与关联对象。
        EmployeesObj customObj = data.get(position);
        people peopleObj = customObj.getPeople();
        // 头像。
        if(peopleObj.photo_id != null && !peopleObj.photo_id.equals("")){
            // A non-empty photo_id is loaded using the current user's tenant id, with
            // chat_header_image as the placeholder; otherwise the default image is set directly,
            // which also replaces a picture left in a recycled row.
            ImgPickerLoaderManager imgLoader = new ImgPickerLoaderManager(context, true, R.drawable.chat_header_image);
            imgLoader.showImages(component.headImg , peopleObj.photo_id, CodeManager.userOBJ(context).tenant_id);
        }else{
            component.headImg.setImageResource(R.drawable.chat_header_image);
        }
        // 根据 isSelected 来设置 checkbox 的选中状态，  获取和 checkbox 关联的 list 里面的值(false 或 true)，
        // 设置 checkbox 的状态，就不会选择的时候闪动。
        if (customObj.getStaff().role.equals("MANAGER")) {
            // Written before setChecked below, so a manager row is drawn checked on this same
            // pass.
            getIsSelected().put(position, true);
        }
        // 设置显示信息
        component. employeeName .setText(peopleObj.last_name);
        // 部门显示相应 Title
        component.departmentName .setText(customObj.getStaff().title);
        // 选择部门。
        component.check .setChecked( getIsSelected().get(position));
        return view;
    }

    // 内部类中间变量。
    public class Component {
        public TextView employeeName;
        public TextView departmentName;
        public ImageView headImg;
        public CheckBox check;
    }

    /**
     * Returns the shared map itself, so callers read and change the live states.
     */
    public static HashMap<Integer, Boolean> getIsSelected(){
        return isSelected;
    }
}
