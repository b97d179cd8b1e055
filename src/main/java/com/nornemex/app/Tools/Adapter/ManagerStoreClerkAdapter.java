package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.List;

/**
 * Adapter for store clerks grouped by getType, with a header above the first row of each type.
 */
public class ManagerStoreClerkAdapter extends BaseAdapter {
    private Context mContext;//上下文
    private List<ManageStoreClerkObj> data;//数据

    public ManagerStoreClerkAdapter(Context mContext, List<ManageStoreClerkObj> data) {
        this.mContext = mContext;
        this.data = data;
    }

    @Override
    public int getCount(){
        return data.size();
    }

    @Override
    public ManageStoreClerkObj getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ManagerStoreClerkAdapter.Component component;//元件对象
        if (convertView == null) {
            component = new ManagerStoreClerkAdapter.Component();
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_manager_store_clerk,null);
            component.name = (AutoSizeTextView) convertView.findViewById(R.id.tv_name);//姓名
            component.title = (TextView) convertView.findViewById(R.id.title);//标题
            component.headImg= (RoundImageView) convertView.findViewById(R.id.image_view);//头像
            component.tv_phone = (TextView) convertView.findViewById(R.id.tv_phone);//电话号码
            component.tv_role = (TextView) convertView.findViewById(R.id.tv_role);//角色
            convertView.setTag(component);
        }else {
            component = (ManagerStoreClerkAdapter.Component) convertView.getTag();
        }
        ManageStoreClerkObj obj = data.get(position);//当前位置的数据
        component.name.setText(obj.getLast_name());//姓名
        // The check is on people id, but the icon is looked up by user id; when no bitmap comes
        // back the default image is used.
        if (obj.getPeople_id() != null && !obj.getPeople_id().equals("")) {//头像
            HeadIconManager imageManager = new HeadIconManager();
            Bitmap firstHead = imageManager.getHeadIcon(mContext, "OrganizationalMainActivity",
                    obj.getUser_id(), position);
            if (firstHead != null) {
                component.headImg.setImageBitmap(firstHead);
            } else {
                component.headImg.setImageResource(R.drawable.chat_header_image);
            }
        } else {
            component.headImg.setImageResource(R.drawable.chat_header_image);
        }
        component.tv_phone.setText(ProjectUtil.getPhone(obj.getMobile()));//设置电话号码
        // Only the exact value "T" marks a store manager. INVISIBLE keeps the role column's width,
        // so the other row content does not shift.
        if (obj.getManager()!=null&&obj.getManager().equals("T")){//如果是店长
            component.tv_role.setVisibility(View.VISIBLE);
            component.tv_role.setText("店长");
        }else {
            component.tv_role.setVisibility(View.INVISIBLE);
            component.tv_role.setText("");
        }
        // The header appears only on the first row of its type, so rows of the same type must be
        // next to each other. For example, types 1,1,2 put headers on rows 0 and 2.
        if (position == getFirstLetterPosition(position)) {
            // Type "1" is listed as current staff; any other type gets the departed or transferred
            // heading.
            component.title.setText(obj.getType().equals("1") ? "在职员工" : "离职或调离的员工");
            component.title.setVisibility(View.VISIBLE);
        } else {
            component.title.setVisibility(View.GONE);
        }
        return convertView;
    }
    // Item type相同的数据第一个出现的位置
    private int getFirstLetterPosition(int position) {
        // getType must not be null, or equals throws.
        String type = data.get(position).getType();
        int firstLetterPosition = -1;
        int count = data.size();
        for(int i=0; i<count; i++) {
            if(type.equals(data.get(i).getType())) {
                firstLetterPosition = i;
                break;
            }
        }
        return firstLetterPosition;
    }
    public class Component {
        public AutoSizeTextView name;//姓名
        public TextView tv_phone;//电话
        public TextView tv_role;//角色
        public TextView title;//标题
        public RoundImageView headImg;//头像
    }
}
