/*
 * Shows group chat members in a list, each row holding a ChatItemUserEntity with an avatar and a
 * display name. The department label and selection icon are hidden at inflation and never shown.
 * For each row, the member's people record is looked up locally by user id and tenant id, and its
 * photo_id drives the avatar through ImageLoader. Names come from ProjectUtil when a username is
 * known; otherwise they come from an asynchronous MessageSyncBusiness request tied to the caller's
 * Handler.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

/****
 * title:群成员适配器类
 */

public class AllMemberAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<ChatItemUserEntity> data;
    private LayoutInflater layoutInFlater;
    private Component component = null;
    public ImageLoader imageLoader;
    private Handler handler;

    /**
     * Keeps the caller's list object itself, so changes to it appear once the adapter is told to
     * refresh.
     */
    public AllMemberAdapter(Context context, ArrayList<ChatItemUserEntity> userInfo, Handler handler) {
        this.context = context;
        this.data = userInfo;
        this.handler = handler;
        layoutInFlater = LayoutInflater.from(this.context);
        imageLoader=new ImageLoader(context);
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
    public View getView(int position, View convertView, ViewGroup parent) {
        ChatItemUserEntity chat = (ChatItemUserEntity) getItem(position);
        // A null entity skips all binding for the row.
        if (chat != null) {
            if (convertView == null) {
                component = new Component();
                convertView = layoutInFlater.inflate(R.layout.member_item, null);
                component.employeeName = (TextView) convertView.findViewById(R.id.EmployeeList_name);
                component.departmentName = (TextView) convertView.findViewById(R.id.department_name);
                component.selectImg = (ImageView) convertView.findViewById(R.id.tv_selectImg);
                component.headImg = (ImageView) convertView.findViewById(R.id.image_view);
                component.selectImg.setVisibility(View.GONE);
                component.departmentName.setVisibility(View.GONE);
                convertView.setTag(component);
            } else {
                component = (Component) convertView.getTag();
            }
            // The name view carries the member it is bound to, so that a name fetched for an
            // earlier member is not written into it.
            component.employeeName.setTag(chat);
            users userObj = data.get(position).user;
            if (userObj != null) {
                try {
                    // Only reference_id and tenant_id are set on this probe object before the
                    // lookup replaces it with the stored record.
                    people peopleObj = new people();
                    peopleObj.reference_id = userObj.user_id;
                    peopleObj.tenant_id = userObj.tenant_id;
                    peopleObj = new peopleManager().getEntityByParameter(context, peopleObj);
                // Members without a photo_id get the default header image, which also replaces any
                // avatar left in a recycled row.
                if (peopleObj.photo_id != null && !peopleObj.photo_id.equals("")) {
                    imageLoader.DisplayImage(peopleObj.photo_id,context, component.headImg,peopleObj.tenant_id,1);
                } else {
                    component.headImg.setImageResource(R.drawable.chat_header_image);
                }
                // Without a username the name is fetched asynchronously, with user and tenant ids
                // split from chat.tenant_user, and written into the row's name view, blank until then.
                if (userObj.username != null && !userObj.username.equals("")) {
                    component.employeeName.setText(new ProjectUtil().getName(context, userObj));
                } else {
                        component.employeeName.setText("");
                        String user_id = ChatInteractionController.getUser_id(data.get(position).chat.tenant_user);
                        String tenant_id = ChatInteractionController.getTenant_id(data.get(position).chat.tenant_user);
                        new MessageSyncBusiness().getUserInfo(context, user_id, tenant_id, component.employeeName, handler);
                }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return convertView;
    }

    public final class Component {
        public TextView employeeName;
        public TextView departmentName;
        public ImageView selectImg;
        public ImageView headImg;

    }
}
