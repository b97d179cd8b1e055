/*
 * Feeds a grid of chat members, each a round avatar and a name, followed by one or two action
 * cells. getCount adds one trailing cell, or two when isGroup is 1 and isPermissions is set.
 * getView tells the action cells from members by letting userInfo.get throw
 * IndexOutOfBoundsException and drawing the add or delete icon in that handler. Avatars come from
 * a people lookup keyed by user id and tenant id and are drawn through ImageLoader. Names come
 * from ProjectUtil when the user has a username; otherwise MessageSyncBusiness.getUserInfo is
 * handed the TextView and handler to fill it.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;

public class ChatSettingAdapter extends BaseAdapter {

    class item {
        public RoundImageView head_portrait;
        public TextView name;
    }
    private Handler handler;

    private Context context;
    private ArrayList<ChatItemUserEntity> userInfo;
    /**
     * One loader per adapter, built from the constructor's context.
     */
    private ImageLoader imageLoader = null;
    private ChatMainItemEntity itemEntity;

    public ChatSettingAdapter(Context context, ArrayList<ChatItemUserEntity> userInfo, ChatMainItemEntity itemEntity,Handler handler) {
        this.userInfo = userInfo;
        this.context = context;
        this.itemEntity = itemEntity;
        this.handler = handler;
        imageLoader = new ImageLoader(context);
    }

    /**
     * Example: 3 members in a group with permissions give 5 cells, positions 3 and 4 being add and
     * delete; any other chat gives 4, position 3 being add.
     */
    @Override
    public int getCount() {
        if(itemEntity.isGroup == 1 && itemEntity.isPermissions){
            return   userInfo.size() + 2;
        }
        else {
            return  userInfo.size() + 1;
        }
    }

    /**
     * Only positions below userInfo.size() are valid here; the trailing action cells throw
     * IndexOutOfBoundsException.
     */
    @Override
    public Object getItem(int position) {
        return userInfo.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        item holder;
        if (convertView == null) {
            holder = new item();
            convertView = LayoutInflater.from(context).inflate(R.layout.chat_setting_grid_view_item, null);
            holder.head_portrait = (RoundImageView) convertView.findViewById(R.id.head_portrait);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            convertView.setTag(holder);
        } else {
            holder = (item) convertView.getTag();
        }

         // A member whose user is null gets no avatar or name set on this bind.
         try {
             users user = userInfo.get(position).user;
             if(user != null){
                people people  = new people();
                people.reference_id  = user.user_id;
                people.tenant_id =  user.tenant_id;
                 // The lookup result replaces the probe object, so photo_id is read from the
                 // stored person; a null or empty photo_id falls back to the default header image.
                 people = new peopleManager().getEntityByParameter(context,people);
                     if(people.photo_id != null && !people.photo_id.equals("")){
                         imageLoader.DisplayImage(people.photo_id, context,holder.head_portrait,user.tenant_id,1);
                     }else{
                         holder.head_portrait.setImageResource(R.drawable.chat_header_image);
                     }

                 if(user.username != null && !user.username.equals("") ){//用户
                     holder.name.setText( new ProjectUtil().getName(context,user));

                 }else{
                     // Without a username, both ids are split out of the chat's tenant_user value,
                     // and the name view is filled by getUserInfo rather than here.
                     String user_id = ChatInteractionController.getUser_id(userInfo.get(position).chat.tenant_user);
                     String tenant_id = ChatInteractionController.getTenant_id(userInfo.get(position).chat.tenant_user);
                     new MessageSyncBusiness().getUserInfo(context,user_id,tenant_id,holder.name,handler);
                 }

             }

         } catch (IndexOutOfBoundsException e) {
             // positions past the member list are the add/delete buttons
             if(itemEntity.isGroup == 1 && itemEntity.isPermissions ){
                 // userInfo.size() + 2 - 2 is the first cell past the members (add), and
                 // userInfo.size() + 2 - 1 is the last (delete).
                 if(position   == userInfo.size() + 2 - 2){
                     holder.head_portrait.setImageResource(R.drawable.add_member);
                 }
                 if(position == userInfo.size() + 2 -1){
                     holder.head_portrait.setImageResource(R.drawable.delete_member);
                 }
             }else{
                 // Only one trailing cell exists in this case, so whatever index failed is the add
                 // cell.
                 holder.head_portrait.setImageResource(R.drawable.add_member);
             }

        } catch (Exception e) {
             // Any other failure, such as a null from the people lookup, is only logged, and the
             // cell is returned as it stands.
             e.printStackTrace();
         }

        return convertView;
    }
}
