package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.TaskManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MessageMainListAdapter extends BaseAdapter {
    /**
     * Maps a user id to the row positions that wait on that user's info, so the member request is
     * sent only once per user.
     */
    public Map<String, ArrayList<Integer>> indexMap = new HashMap<String, ArrayList<Integer>>();
    private Context context;
    private CurrentUser me;
    private ImageLoader imageLoader = null;
    private ArrayList<ChatMainItemEntity> messageList = new ArrayList<ChatMainItemEntity>();
    /**
     * Reset on every judgeUser call; it only carries a result inside that call.
     */
    private boolean isRunning = true;

    public MessageMainListAdapter(Context context,ArrayList<ChatMainItemEntity> itemList) {
        super();

        this.context = context;
        this.messageList = itemList;

        me = MainActivity.getActivity().me;
        imageLoader = new ImageLoader(context);
    }

    @Override
    public int getCount() {
        return messageList.size();
    }

    @Override
    public Object getItem(int position) {
        return messageList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public synchronized View getView(int position, View convertView, ViewGroup parent) {
        return updateItem(position,convertView);
    }

    public final class Component {
        public RoundImageView head_portrait;
        public TextView name;
        public TextView last_content;
        public TextView time, unread;
        public LinearLayout item;
    }

    /**
     * Binds one chat row. Any exception is only printed, which can leave the row partly filled.
     */
    public synchronized View updateItem (int index, View convertView){
        View mView = convertView;
        Component mainItem = null;
        if (mView == null) {
            mainItem = new Component();
            mView = LayoutInflater.from(context).inflate(R.layout.message_item, null);
            mainItem.head_portrait = (RoundImageView) mView.findViewById(R.id.head_portrait);
            mainItem.name = (TextView) mView.findViewById(R.id.name);
            mainItem.last_content = (TextView) mView.findViewById(R.id.last_content);
            mainItem.unread = (TextView) mView.findViewById(R.id.unread);
            mainItem.time = (TextView) mView.findViewById(R.id.time);
            mainItem.item = (LinearLayout) mView.findViewById(R.id.item);
            mView.setTag(mainItem);
        } else {
            mainItem = (Component) mView.getTag();
        }

        try {
            // Rebuilds the holder when a recycled view has no tag.
            if (mainItem == null) {
                mainItem = new Component();
                mainItem.head_portrait = (RoundImageView) mView.findViewById(R.id.head_portrait);
                mainItem.name = (TextView) mView.findViewById(R.id.name);
                mainItem.last_content = (TextView) mView.findViewById(R.id.last_content);
                mainItem.unread = (TextView) mView.findViewById(R.id.unread);
                mainItem.time = (TextView) mView.findViewById(R.id.time);
                mainItem.item = (LinearLayout) mView.findViewById(R.id.item);
            }

            ChatMainItemEntity chatItem = messageList.get(index);

            String strUsername = "";
            ArrayList<ChatItemUserEntity> userEntities = chatItem.getUserList();
            ArrayList<ChatItemUserEntity> itemUserEntitiy = new ArrayList<ChatItemUserEntity>();
            boolean isTop = false;
            for (int userIndex = 0; userIndex < userEntities.size(); userIndex++) {
                ChatItemUserEntity userEntity = userEntities.get(userIndex);
                chats chat = userEntity.chat;
                users user = userEntity.user;

                String key_id = user.user_id;
                // A usable user has a non-empty id. An empty id with a null chat is also accepted,
                // because the tenant_user fallback needs a chat.
                if(key_id != null && (!key_id.equals("") || chat == null)) {
                    // Only the current user's own chat record decides whether the row is pinned.
                    if(key_id.equals(me.user_id) && chat != null) //自己的会话记录决定是否置顶
                        isTop = Boolean.parseBoolean(chat.top);

                    itemUserEntitiy.add(new ChatItemUserEntity(chat, user));
                } else {
                    // The user is unknown locally, so it is resolved from tenant_user. If there is
                    // still no key_id, the info is fetched and this row waits in indexMap.
                    String user_id = ChatInteractionController.getUser_id(chat.tenant_user);
                    user = TaskManager.getUsers(user_id, context);
                    if(user.key_id == null || user.key_id.equals("")) {
                        judgeUser(user_id, index, chat, chatItem.isGroup);
                    } else {
                        itemUserEntitiy.add(new ChatItemUserEntity(chat, user));
                    }
                }
                if(user.user_id != null && chatItem.isGroup == 0 ) {
                    // A one-to-one chat that lists only the current user takes its name and avatar
                    // from the chat's tenant_user.
                    if (user.user_id.equals(me.user_id) && userEntities.size() == 1) {
                        chats chatEntity = MessageManager.getParameterById(chatItem.id, context);
                        if(chatEntity != null && chatEntity.conversation_id != null
                                && !chatEntity.conversation_id.trim().equals("")
                                && chatEntity.tenant_user != null
                                && !chatEntity.tenant_user.trim().equals("")) {
                            String tenant_user = ChatInteractionController.getUser_id(chatEntity.tenant_user);
                            if(!tenant_user.trim().equals("")) {
                                MessageManager mm = new MessageManager(MainActivity.getActivity().db);
                                people peopleEntity = mm.getPeopleEntityById(tenant_user);
                                if(peopleEntity.people_id != null && !peopleEntity.people_id.trim().equals("")) {
                                    ImgLoaderManager imgLoaderManager =new ImgLoaderManager ();
                                    SoftReference<Bitmap> sr =  imgLoaderManager.laodHeader(context,
                                            peopleEntity.photo_id,peopleEntity.tenant_id,index);
                                    mainItem.head_portrait.setImageBitmap(sr.get());
                                    strUsername = peopleEntity.first_name + peopleEntity.last_name;
                                } else {
                                    judgeUser(tenant_user, index, chatEntity, chatItem.isGroup);
                                }
                            }
                        }
                    } else if (!user.user_id.equals(me.user_id)) {
                        strUsername = (new ProjectUtil().getName(context, user));
                        MessageManager mm = new MessageManager(MainActivity.getActivity().db);
                        people peopleEntity = mm.getPeopleEntityById(user.user_id);
                        ImgLoaderManager imgLoaderManager =new ImgLoaderManager ();
                        SoftReference<Bitmap> sr =  imgLoaderManager.laodHeader(context,
                                peopleEntity.photo_id,peopleEntity.tenant_id,index);
                        mainItem.head_portrait.setImageBitmap(sr.get());
                    }
                }
            }
            // The group name and avatar are used only when no name came from a member.
            if(strUsername.equals("") && chatItem.isGroup == 1 && chatItem.group.group_name != null) {
                strUsername = chatItem.group.group_name;
                if(chatItem.group.avatar != null && !chatItem.group.avatar.trim().equals(""))
                    imageLoader.DisplayImage(chatItem.group.avatar.trim(), context, mainItem.head_portrait, me.tenant_id, 1);
                else
                    mainItem.head_portrait.setImageResource(R.drawable.groups_image);
            }
            // Stores the resolved members back only when there is more than one.
            if(itemUserEntitiy.size() > 1)
                messageList.get(index).setUserList(itemUserEntitiy);

            if (isTop) {
                mainItem.item.setBackgroundColor(context.getResources().getColor(R.color.chat_item));
            } else {
                mainItem.item.setBackgroundColor(context.getResources().getColor(R.color.white));
            }
            if(!strUsername.equals(""))
                mainItem.name.setText(strUsername);
            String last_messgae = ChatMainController.setLastMessage(chatItem.getLast_content());
            if (last_messgae != null
                    && !last_messgae.equals("")) {
                ChatMainController.displayTextView(mainItem.last_content, last_messgae, context);
            } else
                mainItem.last_content.setText("");
            mainItem.time.setText(chatItem.time);

            if (chatItem.getUnread() > 0) {
                mainItem.unread.setVisibility(View.VISIBLE);
                // Unread counts above 99 are capped in the display, so 150 shows as "99+".
                if (chatItem.getUnread() > 99) {
                    mainItem.unread.setText("99+");
                } else
                    mainItem.unread.setText(String.valueOf(chatItem.getUnread()));
            } else
                mainItem.unread.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mView;
    }

    /**获取user信息，同一用户只请求一次，其余位置记入indexMap
     * */
    public void judgeUser(String user_id,  int index, chats chat, int isGroup) throws Exception {
        isRunning = true;
        for(String key: indexMap.keySet()) {
            if(key.equals(user_id)) {
                indexMap.get(user_id).add(index);
                isRunning = false;
            }
        }
        if(isRunning) {
            //首次出现的用户：记录位置并获取成员信息
            ArrayList<Integer> indexList = new ArrayList<Integer>();
            indexList.add(index);
            indexMap.put(user_id, indexList);
            ChatMainController.getMemberInfo(chat.tenant_user, user_id, context, indexMap, isGroup);
        }
    }
}
