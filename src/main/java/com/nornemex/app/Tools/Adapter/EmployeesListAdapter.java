/*
 * Binds employee records to rows with an avatar, full name, optional title line, a manager badge,
 * an administrator badge and an edit icon. Each EmployeesObj supplies people, staff and user
 * parts: the badges compare the staff role with "MANAGER" and the user id with GlobalObj.owner.
 * The edit icon depends only on the viewer, shown when GlobalObj.isowner is set or the given
 * user_ou role is "MANAGER". isDepartment decides whether the staff title line is filled or
 * hidden.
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
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;

// 员工列表adapter
public class EmployeesListAdapter extends BaseAdapter {

    private LayoutInflater layoutInFlater;
    private ArrayList<EmployeesObj> data;//员工列表
    private Context context;
    private String ou_id;
    /**
     * Membership of the person viewing the list; its role, not the row's, controls the edit icon.
     */
    private etms_user_ou userOu;
    public ImageLoader imageLoader;
    private boolean isDepartment;

    public EmployeesListAdapter(Context context,
                                etms_user_ou userOu, ArrayList<EmployeesObj> data,
                                String ou_id, boolean isDepartment) {
        this.context = context;
        this.data = data;
        this.ou_id = ou_id;
        this.userOu = userOu;
        layoutInFlater = LayoutInflater.from(context);
        this.isDepartment = isDepartment;
        imageLoader = new ImageLoader(context);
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A null entry skips all binding and returns convertView exactly as it was passed in.
        EmployeesObj userStaffEntity = (EmployeesObj) getItem(position);
        if (userStaffEntity != null) {
            final Component component;
            if (convertView == null) {
                component = new Component();
                convertView = layoutInFlater.inflate(R.layout.employees_item, null);
                component.employeeName = ((TextView) convertView.findViewById(R.id.EmployeeList_name));
                component.departmentName = ((TextView) convertView.findViewById(R.id.department_name));
                component.tv_role = ((TextView) convertView.findViewById(R.id.tv_role));
                component.tv_manager = ((TextView) convertView.findViewById(R.id.tv_manager));
                component.tv_editor = ((ImageView) convertView.findViewById(R.id.tv_editor));
                component.headImg = (RoundImageView) convertView.findViewById(R.id.image_view);
                convertView.setTag(component);
            } else {
                component = (Component) convertView.getTag();
            }
            EmployeesObj obj = data.get(position);
            people peopleObj = obj.getPeople();
            // Both a null and an empty photo id fall back to the default header image.
            if (peopleObj.photo_id != null && !peopleObj.photo_id.equals("")) {
                // A new loader is built for each bind, using the default header image and the
                // current user's tenant from CodeManager.userOBJ.
                new ImgPickerLoaderManager(context, true, R.drawable.chat_header_image).showImages(component.headImg, peopleObj.photo_id, CodeManager.userOBJ(context).tenant_id);
            } else {
                component.headImg.setImageResource(R.drawable.chat_header_image);
            }
            // Both checks depend on the viewer only, so every row shows or hides the edit icon the
            // same way.
            if (GlobalObj.isowner || userOu.role.equals("MANAGER")) {
                component.tv_editor.setVisibility(View.VISIBLE);
            } else {
                component.tv_editor.setVisibility(View.GONE);
            }

            // Last name is written before first name with no separator, e.g. "A" and "B" give
            // "AB".
            component.employeeName.setText(peopleObj.last_name + peopleObj.first_name);
            // With isDepartment true the staff title is written; with false the line is set GONE.
            if (isDepartment) {
                component.departmentName.setText(obj.getStaff().title);
            } else {
                component.departmentName.setVisibility(View.GONE);
            }

            // Managers get the supervisor label; other rows clear text and hide it so a recycled
            // row does not keep a previous badge.
            if (obj.getStaff().role.equals("MANAGER")) {
                component.tv_role.setText("主管");
                component.tv_role.setVisibility(View.VISIBLE);
            } else {
                component.tv_role.setText("");
                component.tv_role.setVisibility(View.GONE);
            }
            // The row's user id is compared with the global owner id, which must be non-null; a
            // match shows the administrator label, anything else clears and hides it.
            if (GlobalObj.owner.equals(obj.getUser().user_id)) {
                component.tv_manager.setText("管理员");
                component.tv_manager.setVisibility(View.VISIBLE);
            } else {
                component.tv_manager.setText("");
                component.tv_manager.setVisibility(View.GONE);
            }

        }
        return convertView;
    }

    private class editorListener implements View.OnClickListener {
        private int position;

        public editorListener(int position) {
            this.position = position;
        }

        @Override
        public void onClick(View v) {
        }
    }

    /**
     * Holder kept in the row's tag so recycled rows skip the findViewById lookups.
     */
    public final class Component {
        public TextView employeeName;
        public TextView departmentName;
        public RoundImageView headImg;
        public TextView tv_role;
        public TextView tv_manager;
        public ImageView tv_editor;
    }


}
