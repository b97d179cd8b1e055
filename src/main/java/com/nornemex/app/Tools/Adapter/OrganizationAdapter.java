/*
 * Feeds a mixed list of departments and employees into one list view, picking a row layout per
 * item from its runtime class. Department rows show the unit name. Employee rows show photo, name
 * and title, plus labels whose visibility depends on the staff role and on the owner fields in
 * GlobalObj. Rows are recycled per view type, with a holder kept in each view's tag.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.List;

public class OrganizationAdapter extends BaseAdapter {
    // 上下文
    private Context context;
    private LayoutInflater layoutInFlater;
    // 数据
    private List<Object> data;
    /**
     * The inflater is made once from the context and reused for both row layouts; the list is kept
     * as given.
     */
    public OrganizationAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        this.layoutInFlater = LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // DepartNameObj maps to type 0 and EmployeesObj to type 1; these values select the case in
        // getView and let the list hand a recycled view only to rows of the same type.
        Object object = data.get(position);
        if (object instanceof DepartNameObj) {
            return 0;
        } else if (object instanceof EmployeesObj) {
            return 1;
        }
        return -1;
    }

    @Override
    public int getViewTypeCount() { // Returns the number of types of Views that will be created by #getView(int, View, ViewGroup)
        // Must match the distinct type values returned above, 0 and 1, so the list keeps a
        // separate recycle pool for each layout.
        return 2;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object obj = getItem(position);
        int type = getItemViewType(position);
        Employees employees;
        Depart depart;
        switch (type) {
            case 0:
                if (convertView == null) {
                    depart = new Depart();
                    convertView = layoutInFlater.inflate(R.layout.ou_list_item, null);
                    depart.departmentName = (TextView) convertView.findViewById(R.id.tv_departmentName);
                    convertView.setTag(depart);
                } else {
                    depart = (Depart) convertView.getTag();
                }

                DepartNameObj objx = (DepartNameObj) data.get(position);
                depart.departmentName.setText(ProjectUtil.Filter(objx.getOuObj().ou_name));
                break;
            case 1:
                if (convertView == null) {
                    employees = new Employees();
                    convertView = layoutInFlater.inflate(R.layout.employees_item, null);
                    employees.employeeName = (TextView) convertView.findViewById(R.id.EmployeeList_name);
                    employees.departmentName = (TextView) convertView.findViewById(R.id.department_name);
                    employees.tv_role = (TextView) convertView.findViewById(R.id.tv_role);
                    employees.tv_manager = (TextView) convertView.findViewById(R.id.tv_manager);
                    employees.tv_editor = (ImageView) convertView.findViewById(R.id.tv_editor);
                    employees.headImg = (RoundImageView) convertView.findViewById(R.id.image_view);
                    convertView.setTag(employees);
                } else {
                    employees = (Employees) convertView.getTag();
                }

                EmployeesObj customObj = (EmployeesObj) obj;
                people peopleObj = customObj.getPeople();

                // A non-empty photo_id loads the picture through a new ImgPickerLoaderManager,
                // created with chat_header_image, using the current user's tenant_id. Otherwise
                // chat_header_image is set directly, so a recycled row does not keep the previous
                // photo.
                if (peopleObj.photo_id != null && !peopleObj.photo_id.equals("")) {
                    ImgPickerLoaderManager mImgPickerLoaderManager = new ImgPickerLoaderManager(context, true, R.drawable.chat_header_image);
                    mImgPickerLoaderManager.showImages(employees.headImg, peopleObj.photo_id, CodeManager.userOBJ(context).tenant_id);
                } else {
                    employees.headImg.setImageResource(R.drawable.chat_header_image);
                }
                // Every label below is set on both branches, visible or gone, so a recycled
                // employee row never keeps the state of a previous employee.
                if (GlobalObj.isowner){
                    employees.tv_editor.setVisibility(View.VISIBLE);
                }else {
                    employees.tv_editor.setVisibility(View.GONE);
                }
                employees.employeeName.setText(peopleObj.last_name);
                employees.departmentName.setText(ProjectUtil.Filter(customObj.getStaff().title));
                // Only the role "MANAGER" shows the 主管 label.
                if (customObj.getStaff().role.equals("MANAGER")) {
                    employees.tv_role.setText("主管");
                    employees.tv_role.setVisibility(View.VISIBLE);
                } else {
                    employees.tv_role.setText("");
                    employees.tv_role.setVisibility(View.GONE);
                }

                // The 管理员 label appears only for the employee whose user_id equals
                // GlobalObj.owner.
                if (GlobalObj.owner.equals(customObj.getUser().user_id)) {
                    employees.tv_manager.setText("管理员");
                    employees.tv_manager.setVisibility(View.VISIBLE);
                } else {
                    employees.tv_manager.setText("");
                    employees.tv_manager.setVisibility(View.GONE);
                }

                break;
        }
        return convertView;
    }

    /**
     * Holders stored in row tags: Employees for type 1 rows, Depart for type 0 rows.
     */
    public final class Employees {
        public RoundImageView headImg;
        public TextView employeeName,departmentName,tv_role,tv_manager;
        public ImageView tv_editor;
    }
    public final class Depart {
        public TextView departmentName;
    }
}
