package com.nornemex.app.Activity.MessagesPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.AssociatesPages.AssociatesActivity;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiInFoDelegate;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatByUserObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MessageDataReturnObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserIDInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.usersManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MessageMainListSecondAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Refresh.view.SwipeMenu;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuCreator;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuItem;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuListView;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class ChatMainSecondActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, CallBackApiInFoDelegate, CallBackApiMessageDelegate{
    String conversation_id = "";
    public String searchStr = "";
    public ArrayList arrayList = new ArrayList();
    public int selectIndexPath = -1;
    private ImageView addImageView;
    public MessageMainListSecondAdapter adapter;
    public SwipeMenuListView listView;
    public SearchBarLayout search;
    private LinearLayout ll_associates;
    private static MainActivity activity;
    private PullRefreshLayout refreshLayout;
    private String tenant_user = MainActivity.getActivity().me.tenant_id + "#" + MainActivity.getActivity().me.user_id;
    private TaskActivityReceiver tar;
    public Handler handler = new Handler(){
        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 3:
                    listView.invalidateViews();
                    break;
            }
        }
    };
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_main_second);
        getBroadcast();
        getView();
        setListView();
        setListener();
    }

    public void initData(){
        MessageDataReturnObj obj = new MessageSecondManager().getEntitysByParameter(ChatMainSecondActivity.this, searchStr, conversation_id);
        arrayList = obj.arrayList;
        selectIndexPath = obj.selectIndexPath;
        setAdapter(arrayList);
    }

    public void getView(){
        refreshLayout = (PullRefreshLayout) findViewById(R.id.refresh_view);
        search = (SearchBarLayout) findViewById(R.id.search);
        listView = (SwipeMenuListView) findViewById(R.id.lv_messagesList);
        View v = LayoutInflater.from(ChatMainSecondActivity.this).inflate(R.layout.message_head_second_view, null);
        ll_associates = (LinearLayout) v.findViewById(R.id.ll_associates);
        listView.addHeaderView(v);
        listView.setHeaderDividersEnabled(false);
        activity = (MainActivity) getParent();
        addImageView = (ImageView)findViewById(R.id.add_contact_btn);
    }

    public static MainActivity getActivity(){
        return activity;
    }
    private void setListView(){
        initData();
        if(arrayList.size() == 0){
            refreshLayout.autoRefresh();
        }else{
            adapter = new MessageMainListSecondAdapter(ChatMainSecondActivity.this, arrayList);
            listView.setAdapter(adapter);
            new MessageSyncBusiness().getChatListSecond(ChatMainSecondActivity.this, MainActivity.getActivity().me);
        }
    }
    private void setListener(){
        addImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(ChatMainSecondActivity.this);
                Intent intent = new Intent(ChatMainSecondActivity.this, ChooseContactActivity.class);
                intent.putExtra("come","ChatMainSecondActivity");
                startActivityForResult(intent, 200);
                JumpAnimation.Dynamic(ChatMainSecondActivity.this);

            }
        });
        ll_associates.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ChatMainSecondActivity.this, AssociatesActivity.class);
                startActivityForResult(intent,4);
            }
        });
        // 搜索框
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(String.valueOf(s) != null){
                    searchStr = String.valueOf(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        search.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener(){
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                boolean b = false;
                if(i == EditorInfo.IME_ACTION_SEARCH){
                    reloadListView();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(ChatMainSecondActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    b = true;
                }
                return b;
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                switch (scrollState){
                    case SCROLL_STATE_FLING:
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (ChatMainSecondActivity.this.getCurrentFocus() != null)
                            imm.hideSoftInputFromWindow(ChatMainSecondActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:
                        InputMethodManager imm1 = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        if (ChatMainSecondActivity.this.getCurrentFocus() != null)
                            imm1.hideSoftInputFromWindow(ChatMainSecondActivity.this.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }
            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                CloseUniversalKey.Close(ChatMainSecondActivity.this);
                // 减去列表头部视图
                MainInfomationObj obj = (MainInfomationObj) arrayList.get(i - 1);
                selectIndexPath = i - 1;
                if(obj.type.equals("store")){
                    Intent intent = new Intent();
                    intent.setClass(ChatMainSecondActivity.this, ChatStoreActivity.class);
                    intent.putExtra("store_name",obj.store_name);
                    intent.putExtra("store_id",obj.store_id);
                    startActivityForResult(intent, 1000);
                }else{
                    ChatMainItemEntity itemEntity = new ChatMainItemEntity();
                    conversation_id = obj.id;
                    itemEntity.id = obj.id;
                    if(obj.isGroup){
                        itemEntity.isGroup = 1;
                        itemEntity.group = obj.group;
                    }else{
                        itemEntity.isGroup = 0;
                        ChatByUserObj c = (ChatByUserObj) obj.chatUserArray.get(0);
                        ChatItemUserEntity userInfo = new ChatItemUserEntity(c.chat,c.user);
                        itemEntity.userList.add(userInfo);
                        chats cc = new chats();
                        cc.tenant_user = tenant_user;
                        cc.conversation_id = obj.id;
                        cc = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this,cc);
                        users u = new users();
                        u.user_id = MainActivity.getActivity().me.user_id;
                        u = new usersManager().getEntityByParameter(ChatMainSecondActivity.this,u);
                        ChatItemUserEntity userInfo1 = new ChatItemUserEntity(cc , u);
                        itemEntity.userList.add(userInfo1);
                    }
                    Intent intent = new Intent();
                    intent.setClass(ChatMainSecondActivity.this, ChatInteractionActivity.class);
                    intent.putExtra("comeFrom","ChatMainSecondActivity");
                    intent.putExtra("me", MainActivity.getActivity().me);
                    intent.putExtra("itemEntity", itemEntity);
                    startActivityForResult(intent, 2);
                }
            }
        });
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {
                new MessageSyncBusiness().getChatListSecond(ChatMainSecondActivity.this, MainActivity.getActivity().me);
            }
        });
    }
    public void setUnread() {
        int UnreadCount = new MessageSecondManager().getAllUnreadCountBy(ChatMainSecondActivity.this);
        Message message = new Message();
        message.what = 2;
        Bundle bundle = new Bundle();
        bundle.putInt("UnreadCount", UnreadCount);
        bundle.putString("type", "chat");
        message.setData(bundle);
        activity.handler.sendMessage(message);
    }
    public void reloadListView(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                initData();
                if(adapter == null){
                    adapter = new MessageMainListSecondAdapter(ChatMainSecondActivity.this, arrayList);
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            listView.setAdapter(adapter);
                            setUnread();
                        }
                    });
                }else{
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            adapter.setArrayList(arrayList);
                            refreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                            adapter.notifyDataSetChanged();
                            setUnread();
                        }
                    });
                }
            }
        }).start();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 2) {
            String type = data.getStringExtra("type");
            if (selectIndexPath != -1) {
                MainInfomationObj obj = (MainInfomationObj) arrayList.get(selectIndexPath);
                if(obj.id.equals(conversation_id)){
                    obj.unCount = 0;
                    obj.message = new MessageSecondManager().getLastMessage(
                            ChatMainSecondActivity.this, obj.id);
                    obj.timestamp = obj.message.timestamp;
                    if(!type.equals("onlyBack")){
                        if(type.equals("hasMessage")){
                            if(obj.top && selectIndexPath != 0){
                                arrayList.remove(selectIndexPath);
                                arrayList.add(0, obj);
                            }else{
                                int topCount = new MessageSecondManager().getMainChatsTopCountBy(ChatMainSecondActivity.this, searchStr);
                                if(selectIndexPath != topCount){
                                    arrayList.remove(selectIndexPath);
                                    arrayList.add(topCount,obj);
                                }
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    setUnread();
                    selectIndexPath = -1;
                    conversation_id = "";
                }
            }
        }else if(resultCode == 1000){
            String type = data.getStringExtra("type");
            MainInfomationObj obj = (MainInfomationObj) arrayList.get(selectIndexPath);
            if(type.equals("LeftSlideDelete")){
                int count = new MessageSecondManager().getUnCountBy(ChatMainSecondActivity.this, obj.store_id);
                obj.unCount = count;
                listView.invalidateViews();
                setUnread();
            }else if(type.equals("reloadItem")){
                int count = new MessageSecondManager().getUnCountBy(ChatMainSecondActivity.this, obj.store_id);
                obj.unCount = count;
                listView.invalidateViews();
                setUnread();
            }
        }else if(resultCode == 200){
            ArrayList<CustomPeopleObj> arrayList = (ArrayList<CustomPeopleObj>) data.getSerializableExtra("arrayList");
            if(arrayList != null && arrayList.size() > 0){
                RoundProcessDialog.showLoading(ChatMainSecondActivity.this);
                boolean hasChatBool = false;
                CustomPeopleObj obj = arrayList.get(0);
                ArrayList chatsArray = new MessageSecondManager().getSingleChats(ChatMainSecondActivity.this,obj.user.user_id);
                if(arrayList.size() == 1 && chatsArray.size() == 2){
                    hasChatBool = true;
                }
                if(hasChatBool){
                    String tenantUser = MainActivity.getActivity().me.tenant_id + "#" + MainActivity.getActivity().me.user_id;
                    chats selfChat = new chats();
                    selfChat.tenant_user = tenantUser;
                    selfChat.conversation_id = ((chats)chatsArray.get(0)).conversation_id;
                    selfChat = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this,selfChat);
                    if(selfChat.hide != "false"){
                        selfChat.hide = "false";
                        new chatsManager().saveEntity(ChatMainSecondActivity.this,selfChat);
                    }
                    MessageSyncBusiness.SetHide(MainActivity.getActivity().me, selfChat.conversation_id, "false", ChatMainSecondActivity.this);
                    conversation_id = selfChat.conversation_id;
                    reloadListView();
                    ChatMainItemEntity itemEntity = new ChatMainItemEntity();
                    itemEntity.id = selfChat.conversation_id;
                    itemEntity.isGroup = 0;
                    ChatByUserObj c = new MessageSecondManager().getChatUser(ChatMainSecondActivity.this,tenant_user, selfChat.conversation_id,true);
                    ChatItemUserEntity userInfo = new ChatItemUserEntity(c.chat,c.user);
                    itemEntity.userList.add(userInfo);
                    chats cc = new chats();
                    cc.tenant_user = tenant_user;
                    cc.conversation_id = selfChat.conversation_id;
                    cc = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this,cc);
                    users u = new users();
                    u.user_id = MainActivity.getActivity().me.user_id;
                    u = new usersManager().getEntityByParameter(ChatMainSecondActivity.this,u);
                    ChatItemUserEntity userInfo1 = new ChatItemUserEntity(cc , u);
                    itemEntity.userList.add(userInfo1);
                    Intent intent = new Intent();
                    intent.setClass(ChatMainSecondActivity.this, ChatInteractionActivity.class);
                    intent.putExtra("comeFrom","ChatMainSecondActivity");
                    intent.putExtra("me",MainActivity.getActivity().me);
                    intent.putExtra("itemEntity", itemEntity);
                    startActivityForResult(intent, 3);
                    RoundProcessDialog.dismissLoading();

                }else{
                    UserIDInfoObj o = new UserIDInfoObj();
                    o.tenant_id = obj.user.tenant_id;
                    o.user_id = obj.user.user_id;
                    MessageSyncBusiness createBusiness = new MessageSyncBusiness();
                    createBusiness.newChatV3(ChatMainSecondActivity.this, activity.me, o, arrayList);
                }
            }
        }
    }


    /** 网络请求回调 **/
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj,String type) {
        RoundProcessDialog.dismissLoading();
        if(!result && ViewBusiness.checkString( messageResult, 0)){
            if(ViewBusiness.checkString( messageResult, 0)){
                RemindDialag dialag = new RemindDialag(ChatMainSecondActivity.this, R.style.loading_dialog, "提示", messageResult , false,true,null,"确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        }else{
            if(type.equals("getChatListSecond")){
                reloadListView();
            }else if(type.equals("getChatInfoByIdSecond")){
                reloadListView();
            }
        }
    }
    @Override
    public void CallBackApiInFoDelegate(boolean result, String messageResult, ArrayList arrayList,String type) {
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            if(ViewBusiness.checkString( messageResult, 0)){
                RemindDialag dialag = new RemindDialag(ChatMainSecondActivity.this, R.style.loading_dialog, "提示", messageResult , false,true,null,"确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
            RoundProcessDialog.dismissLoading();
        } else {
            if (type.equals("newChatV3")) {
                String conversation_id = messageResult;
                if (arrayList.size() == 1) {
                    // single
                    // 更新conversation
                    this.conversation_id = conversation_id;
                    reloadListView();
                    ChatMainItemEntity itemEntity = new ChatMainItemEntity();
                    itemEntity.id = conversation_id;
                    itemEntity.isGroup = 0;
                    ChatByUserObj c = new MessageSecondManager().getChatUser(ChatMainSecondActivity.this,tenant_user, conversation_id,true);
                    ChatItemUserEntity userInfo = new ChatItemUserEntity(c.chat,c.user);
                    itemEntity.userList.add(userInfo);
                    chats cc = new chats();
                    cc.tenant_user = tenant_user;
                    cc.conversation_id = conversation_id;
                    cc = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this,cc);
                    users u = new users();
                    u.user_id = MainActivity.getActivity().me.user_id;
                    u = new usersManager().getEntityByParameter(ChatMainSecondActivity.this,u);
                    ChatItemUserEntity userInfo1 = new ChatItemUserEntity(cc , u);
                    itemEntity.userList.add(userInfo1);
                    Intent intent = new Intent();
                    intent.setClass(ChatMainSecondActivity.this, ChatInteractionActivity.class);
                    intent.putExtra("comeFrom","ChatMainSecondActivity");
                    intent.putExtra("me",MainActivity.getActivity().me);
                    intent.putExtra("itemEntity", itemEntity);
                    startActivityForResult(intent, 3);
                    RoundProcessDialog.dismissLoading();

                } else {
                    // group
                    groups groupObj = new groups();
                    groupObj.conversation_id = conversation_id;
                    groupObj = new groupsManager().getEntityByParameter(ChatMainSecondActivity.this,groupObj);
                    String owner = "";
                    if(ViewBusiness.checkString(groupObj.owner, 0)){
                        owner = groupObj.owner;
                    }else{
                        owner = tenant_user;
                    }
                    String group_name = "";
                    if(ViewBusiness.checkString(groupObj.group_name, 0)){
                        group_name = groupObj.group_name;
                    }else{
                        for (int i = 0 ; i < arrayList.size() ; i ++){
                            if(group_name.length() <= 20){
                                CustomPeopleObj o = (CustomPeopleObj) arrayList.get(i);
                                if(!ViewBusiness.checkString(group_name, 0)){
                                    group_name = o.people.last_name;
                                }else{
                                    group_name = group_name + ", " +o.people.last_name;
                                }
                            }else{
                                break;
                            }
                        }
                    }
                    arrayList.remove(0);
                    MessageSyncBusiness.addChatUserV3(ChatMainSecondActivity.this, activity.me, conversation_id, arrayList, groupObj.group_id, owner, group_name, groupObj.avatar,groupObj.category,"");
                }
            } else if (type.equals("addChatUserV3")) {
                // 更新conversation
                String conversation_id = messageResult;
                groups groupObj = new groups();
                groupObj.conversation_id = conversation_id;
                groupObj = new groupsManager().getEntityByParameter(ChatMainSecondActivity.this, groupObj);
                this.conversation_id = conversation_id;
                reloadListView();
                ChatMainItemEntity itemEntity = new ChatMainItemEntity();
                itemEntity.id = conversation_id;
                itemEntity.isGroup = 1;
                itemEntity.group = groupObj;
                Intent intent = new Intent();
                intent.setClass(ChatMainSecondActivity.this, ChatInteractionActivity.class);
                intent.putExtra("comeFrom","ChatMainSecondActivity");
                intent.putExtra("me",MainActivity.getActivity().me);
                intent.putExtra("itemEntity", itemEntity);
                startActivityForResult(intent, 3);
                RoundProcessDialog.dismissLoading();
            }
        }
    }
    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {

    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    // 设置SwipeListView的左滑删除菜单
    private void setAdapter(ArrayList arrayList){
        SwipeMenuCreator creator = new SwipeMenuCreator() {
            @Override
            public void create(SwipeMenu menu) {
                SwipeMenuItem deleteItem = new SwipeMenuItem(getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F,0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                if(menu.getViewType() != 100){
                    menu.addMenuItem(deleteItem);
                }
            }
        };
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override

            public boolean onMenuItemClick(int position, SwipeMenu menu,int index) {
                if(ChatMainSecondActivity.this.arrayList.size() > position){
                    MainInfomationObj obj = (MainInfomationObj) ChatMainSecondActivity.this.arrayList.get(position);
                    MessageSyncBusiness.SetHide(MainActivity.getActivity().me, obj.id, "true", ChatMainSecondActivity.this);
                    MessageSyncBusiness.SetUnreadSecond(tenant_user, obj.id, ChatMainSecondActivity.this);
                    chats chat = new chats();
                    chat.tenant_user = tenant_user;
                    chat.conversation_id = obj.id;
                    chat = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this, chat);
                    chat.unread_message_count = 0;
                    chat.hide = "true";
                    new chatsManager().saveEntity(ChatMainSecondActivity.this,chat);
                    ChatMainSecondActivity.this.arrayList.remove(position);
                    adapter.notifyDataSetChanged();
                    setUnread();
                }
                return false;
            }
        });
    }
    private int dp2px(int dp) {

        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                getResources().getDisplayMetrics());
    }
    private void getBroadcast(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.chat.Message");
        intentFilter.addAction("action.isTop");
        intentFilter.addAction("group.changed");
        tar = new TaskActivityReceiver();
        registerReceiver(tar,intentFilter);
    }

    private class TaskActivityReceiver extends BroadcastReceiver  {
        private messages message;
        private String id = "";
        private String type = "";
        @Override
        public synchronized void onReceive(Context context, Intent intent) {

            String action = intent.getAction();
            if(action.equals("group.changed")){
                if(selectIndexPath != -1  && ViewBusiness.checkString(conversation_id, 0)){
                    MainInfomationObj obj = (MainInfomationObj) arrayList.get(selectIndexPath);
                    groups g =  new groups();
                    g.conversation_id = conversation_id;
                    g = new groupsManager().getEntityByParameter(ChatMainSecondActivity.this, g);
                    obj.group = g;
                    adapter.notifyDataSetChanged();
                }
            }else if(action.equals("action.isTop")){
                reloadListView();
            }else if(action.equals("com.chat.Message")){
                message = (messages) intent.getSerializableExtra ("messages");
                id = intent.getStringExtra("conversation_id");
                type = intent.getStringExtra("type");
                if(type.equals("message")){
                    if(ViewBusiness.checkString(id, 0)){
                        chats chat = new chats();
                        chat.conversation_id = id;
                        chat.tenant_user = tenant_user;
                        chat = new chatsManager().getEntityByParameter(ChatMainSecondActivity.this, chat);
                        chats c =  new MessageSecondManager().getStoreBy(ChatMainSecondActivity.this, tenant_user, id);
                        chat.store_name = c.store_name;
                        chat.store_id = c.store_id;
                        chat.p_created_date = c.p_created_date;
                        chat.icon_color = c.icon_color;
                        chat.icon_text = c.icon_text;
                        chat.log_id = c.log_id;
                        chat.inspection_id = c.inspection_id;
                        chat.parameters = c.parameters;
                        if(ViewBusiness.checkString(chat.conversation_id, 0)) {
                            chat.unread_message_count ++;
                            new chatsManager().saveEntity(ChatMainSecondActivity.this, chat);
                        }
                        setUnread();
                        if (chat.hide.equals("true")) {
                            chat.hide = "false";
                            new chatsManager().saveEntity(ChatMainSecondActivity.this,chat);
                            reloadListView();
                        }else{
                            if(!ViewBusiness.checkString(chat.conversation_id, 0)){
                                MessageSyncBusiness messageSync = new MessageSyncBusiness();
                                messageSync.getChatInfoById(ChatMainSecondActivity.this, chat.conversation_id);
                            }else if(!ViewBusiness.checkString(chat.store_id,0)){
                                // 普通的消息
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        for (int i =0; i < arrayList.size() ; i ++){
                                            final int jj = i;
                                            final MainInfomationObj obj = (MainInfomationObj) arrayList.get(i);
                                            if(obj.type.equals("chats") && obj.id.equals(id)) {
                                                runOnUiThread(new Runnable() {
                                                    @Override
                                                    public void run() {
                                                        obj.unCount++;
                                                        obj.message = message;
                                                        obj.timestamp = message.timestamp;
                                                        obj.message_id = message.message_id;
                                                        if(obj.top && jj != 0){
                                                            arrayList.remove(jj);
                                                            arrayList.add(0, obj);
                                                        }else{
                                                            int topCount = new MessageSecondManager().getMainChatsTopCountBy(ChatMainSecondActivity.this, searchStr);
                                                            if(jj != topCount){
                                                                arrayList.remove(jj);
                                                                arrayList.add(topCount,obj);
                                                            }
                                                        }
                                                        adapter.notifyDataSetChanged();
                                                        if(selectIndexPath != -1 && selectIndexPath < jj){
                                                            selectIndexPath = selectIndexPath + 1;

                                                        }
                                                    }
                                                });
                                                break;
                                            }
                                        }
                                    }
                                }).start();
                            }else{
                                // 是store的消息
                                new Thread(new Runnable() {
                                    @Override
                                    public void run() {
                                        int count = 0;
                                        boolean hasChat = false;
                                        for(int i = 0 ; i < arrayList.size() ; i ++){
                                            final int jj = i;
                                            final MainInfomationObj obj = (MainInfomationObj) arrayList.get(i);
                                            if(obj.type.equals("store")){
                                                boolean hasc = new MessageSecondManager().checkconverstationIdInstoreId(ChatMainSecondActivity.this, id, obj.store_id);
                                                if(hasc){
                                                    // 里面有这个Store
                                                    runOnUiThread(new Runnable() {
                                                        @Override
                                                        public void run() {
                                                            obj.unCount ++;
                                                            obj.message = message;
                                                            obj.timestamp = message.timestamp;
                                                            if(obj.top && jj != 0 ){
                                                                arrayList.remove(jj);
                                                                arrayList.add(0, obj);
                                                            }else{
                                                                int topCount = new MessageSecondManager().getMainChatsTopCountBy(ChatMainSecondActivity.this, searchStr);
                                                                if(jj != topCount){
                                                                    arrayList.remove(jj);
                                                                    arrayList.add(topCount ,obj);
                                                                }
                                                            }
                                                            adapter.notifyDataSetChanged();
                                                            if(selectIndexPath != -1 && selectIndexPath < jj){
                                                                selectIndexPath = selectIndexPath + 1;
                                                            }
                                                        }
                                                    });
                                                    hasChat = true;
                                                    break;
                                                }
                                            }
                                            count ++;
                                        }
                                        if(!hasChat){
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    reloadListView();
                                                }
                                            });
                                        }
                                    }
                                }).start();
                            }
                        }
                    }
                }else if(type.equals("JOIN")){
                    new MessageSyncBusiness().getChatListSecond(ChatMainSecondActivity.this, MainActivity.getActivity().me);
                }else if(type.equals("quit")){

                }
            }
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(tar != null){
            unregisterReceiver(tar);
        }
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean b = false;
        if(keyCode == KeyEvent.KEYCODE_BACK){
            Intent intent = new Intent(Intent.ACTION_MAIN);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addCategory(Intent.CATEGORY_HOME);
            startActivity(intent);
            b = true;
        }else{
            b = super.onKeyDown(keyCode, event);
        }
        return b;
    }
}
