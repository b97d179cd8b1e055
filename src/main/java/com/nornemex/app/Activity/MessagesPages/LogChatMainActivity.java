package com.nornemex.app.Activity.MessagesPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.TaskManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.LogbookMessageListAdapter;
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
import java.util.Map;

public class LogChatMainActivity extends MainBaseActivity {
    private TaskActivityReceiver tar;
    private String type = "";//message type
    private ImageView addContact, myButton;//addContact and 我的按钮
    private LogbookMessageListAdapter listAdapter;//adapter
    private ArrayList<ChatMainItemEntity> logMessagesArry;//message list
    private CurrentUser me;//The current login user
    private SwipeMenuListView messagesListView;//The listView
    private RelativeLayout rl_return;//返回按钮
    private PullRefreshLayout refreshLayout;//refresh view
    private boolean isClick = true;//refresh bool
    public static MainActivity activity;//MainActivity
    private ChatMainItemEntity itemEntity = null;
    public static LogChatMainActivity chatActivity;//chatActivity
    private SearchBarLayout search;//search
    private String searchStr = "";//searchStr
    private RelativeLayout rlId1;//rlId1

    public Handler handler = new Handler() {
        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    //update data
                    case 1:
                        if (listAdapter != null) {
                            int index = (int) msg.obj;
                            View v = messagesListView.getChildAt(index - messagesListView.getFirstVisiblePosition());
                            if (v != null) {
                                listAdapter.getView(index, v, messagesListView);
                            }
                        }
                        break;
                    case 2:
                        ArrayList<ChatMainItemEntity> messagesArrayList = (ArrayList<ChatMainItemEntity>) msg.obj;
                        if (listAdapter == null) {
                            listAdapter = new LogbookMessageListAdapter(LogChatMainActivity.this,
                                    messagesArrayList);
                            messagesListView.setAdapter(listAdapter);
                        } else {
                            listAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 3:
                        messagesListView.invalidateViews();
                        break;
                    case 4:
                        setShowList();
                        PullRefreshLayout ptrl = (PullRefreshLayout) msg.obj;
                        RefreshFinish(ptrl, true);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_log_chat_main);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        getBroadcast();
        handler.post(new Runnable() {
            @Override
            public void run() {
                setShowList();
            }
        });
    }

    /**
     * set controls
     */
    private void setView() {
        rl_return = findViewById(R.id.rl_return);
        refreshLayout = findViewById(R.id.refresh_view);
        messagesListView = findViewById(R.id.lv_messagesList);
        addContact = findViewById(R.id.add_contact_btn);
        myButton = findViewById(R.id.iv_my);
        search = findViewById(R.id.search);
        rlId1 = findViewById(R.id.rlId1);
        me = CodeManager.userOBJ(this);
        messagesListView.setHeaderDividersEnabled(false);
        logMessagesArry = new ArrayList<ChatMainItemEntity>();
        activity = (MainActivity) getParent();
        chatActivity = this;
    }

    /**
     * set Red text
     */
    public void setUnread() {
        if (me != null && activity != null) {
            int UnreadCount = MessageManager.getUnreadCount(this, me);
            Message message = new Message();
            message.what = 2;
            Bundle bundle = new Bundle();
            bundle.putInt("UnreadCount", UnreadCount);
            bundle.putString("type", "chat");
            message.setData(bundle);
            activity.handler.sendMessage(message);
        }
    }

    /**
     * set listener
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (String.valueOf(s) != null) {
                    searchStr = String.valueOf(s);
                    handler.obtainMessage(4).sendToTarget();
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        addContact.setOnClickListener(new View.OnClickListener() {
            //add contact
            @Override
            public void onClick(View arg0) {
                /* 若打开了软键盘，则关闭 */
                CloseUniversalKey.Close(LogChatMainActivity.this);
                Intent intent = new Intent(LogChatMainActivity.this, ChooseContactActivity.class);
                intent.putExtra("come", "LogChatMainActivity");
                startActivityForResult(intent, 2);
                JumpAnimation.Dynamic(LogChatMainActivity.this);
            }
        });
        rlId1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(LogChatMainActivity.this);
            }
        });
        myButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                /* 若打开了软键盘，则关闭 */
                CloseUniversalKey.Close(LogChatMainActivity.this);
                Intent intent = new Intent(LogChatMainActivity.this, MyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activity", "MyActivity");
                intent.putExtras(bundle);
                JumpAnimation.DynamicBack(LogChatMainActivity.this);
                startActivityForResult(intent, -1);
            }
        });
        //add itemClick Listener
        messagesListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                /* 若打开了软键盘，则关闭 */
                CloseUniversalKey.Close(LogChatMainActivity.this);
                if (isClick) {
                    itemEntity = (ChatMainItemEntity) parent.getItemAtPosition(position);
                    Intent intent = new Intent();
                    intent.setClass(LogChatMainActivity.this, ChatInteractionActivity.class);
                    intent.putExtra("comeFrom", "LogChatMainActivity");
                    intent.putExtra("me", me);
                    intent.putExtra("itemEntity", itemEntity);
                    startActivityForResult(intent, 3);
                }
            }
        });
        /*
         * 设置监听器，实现下拉刷新
		 */
        refreshLayout.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout ptrl) {
                isClick = false;
                MessageSyncBusiness.getChatList(LogChatMainActivity.this, me, ptrl, handler);
            }
        });
        messagesListView.setOnFinishListener(new SwipeMenuListView.OnFinishListener() {
            @Override
            public void onFinish(boolean isFinish) {
                refreshLayout.getStatus(true);
            }
        });
        messagesListView.setOnSwipeListener(new SwipeMenuListView.OnSwipeListener() {
            @Override
            public void onSwipeStart(int position) {
                refreshLayout.getStatus(false);
            }

            @Override
            public void onSwipeEnd(int position) {
            }
        });
    }

    /**
     * set show list
     */
    public synchronized void setShowList() {
        setUnread();
        logMessagesArry = getLogData();
        setAdapter(logMessagesArry);
    }

    /**
     * 刷新完成处理
     *
     * @param ptrl      下拉列表控件
     * @param isSuccess 数据获取是否成功
     */
    public void RefreshFinish(PullRefreshLayout ptrl, Boolean isSuccess) {
        if (ptrl != null) {
            if (isSuccess) {
                ptrl.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                ptrl.refreshFinish(PullToRefreshLayout.FAIL);
            }
            isClick = true;
        }
    }

    /**
     * get Data for message list
     *
     * @return
     */
    private ArrayList<ChatMainItemEntity> getLogData() {
        if (type.equals("Inspection")) {//If Inspection type
            return ChatMainController.getInspectionMessageList(this, logMessagesArry, searchStr);
        } else if (this instanceof ChatMainActivity) {//the main chat list: ordinary conversations
            return ChatMainController.getMessageList(this, logMessagesArry, searchStr);
        } else {
            return ChatMainController.getLogMessageList(this, logMessagesArry, searchStr);
        }
    }

    /**
     * set adpter
     *
     * @param messagesArrayList
     */
    private void setAdapter(ArrayList<ChatMainItemEntity> messagesArrayList) {
        handler.obtainMessage(2, messagesArrayList).sendToTarget();
		/*
         * 创建滑动菜单
		 */
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // create "delete" item
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                // set item background
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                // set item title
                deleteItem.setTitle("删除");
                // set item title fontsize
                deleteItem.setTitleSize(18);
                // set item title font color
                deleteItem.setTitleColor(Color.WHITE);
                // add to menu
                menu.addMenuItem(deleteItem);

            }
        };
        messagesListView.setMenuCreator(creator);
		/*
		 * 设置滑动菜单的监听器
		 */
        messagesListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                if (logMessagesArry.size() > position && me != null) {
                    MessageSyncBusiness.SetHide(me, logMessagesArry.get(position).id, "true", LogChatMainActivity.this);
                    changeStatus("true", position);
                }
                return false;
            }
        });

    }

    public void changeStatus(String status, int position) {


        ChatMainItemEntity itemEntity = logMessagesArry.get(position);
        if (itemEntity != null) {
            ArrayList<ChatItemUserEntity> itemUserEntity = itemEntity.getUserList();
            for (int i = 0; i < itemUserEntity.size(); i++) {
                if (itemUserEntity.get(i).user.user_id.equals(me.user_id)) {
                    chats chat = itemUserEntity.get(i).chat;
                    chat.hide = status;
                    chatsManager chatsManager = new chatsManager();
                    chatsManager.saveEntity(this, chat);
                    logMessagesArry.remove(position);
                    listAdapter.notifyDataSetChanged();
                }
            }


        }
    }

    private int dp2px(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * bind Broadcast
     */
    private void getBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.chat");
        intentFilter.addAction("action.isTop");
        intentFilter.addAction("action.getChatList");
        intentFilter.addAction("itemRefresh");
        tar = new TaskActivityReceiver();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(tar, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(tar, intentFilter);
        }
    }

    /**
     * Get data
     */
    public void getData() {
        //Set the title and click comes in
        Intent intent = this.getIntent();
        String type = intent.getStringExtra("type");
        if (type != null) {
            this.type = type;
            String title = intent.getStringExtra("title");
            TextView textView = findViewById(R.id.titleTextView);
            textView.setText(title);
        }
        //The push the message
        logMessagesArry = (ArrayList<ChatMainItemEntity>) intent.getSerializableExtra("logArry");
        if (logMessagesArry != null && logMessagesArry.size() > 0) {
            setAdapter(logMessagesArry);
        }
    }

    public void passData(Boolean isClick) {
        this.isClick = isClick;
    }

    /**
     * get List index
     *
     * @param conversation_id
     * @return
     */
    private int getListIndex(String conversation_id) {
        if (logMessagesArry.size() > 0 && conversation_id != null && !conversation_id.equals("")) {
            for (int i = 0; i < logMessagesArry.size(); i++) {
                ChatMainItemEntity itemEntity = logMessagesArry.get(i);
                if (itemEntity.getId().equals(conversation_id)) {
                    return i;
                }
            }
        }
        return -1;
    }

    /**
     * set Item LastMsg
     *
     * @param id
     */
    private void setItemLastMsg(String id) {
        setUnread();
        int index = getListIndex(id);
        if (index >= 0) {
            messages msg = MessageManager.getItemMsgInfo(this, id);
            String content = msg.contents;
            if (content != null) {
                String time = msg.timestamp;
                ChatIntercationItemEntity itemEntity = ChatInteractionController.jsonParse(content);
                if (itemEntity != null) {
                    if (time != null) {
                        time = ChatMainController.dateFormat(time);
                    }
                    ArrayList<chats> chatses = MessageManager.getChats(id, me.tenant_id + "#" + me.user_id, this);
                    int unreadCount = 0;
                    if (chatses != null) {
                        for (int i = 0; i < chatses.size(); i++) {
                            unreadCount = (int) chatses.get(i).unread_message_count;//set unreadCount
                        }
                    }

                    if (logMessagesArry.size() > 0) {
                        ChatMainItemEntity chatMainItemEntity = logMessagesArry.get(index);
                        chatMainItemEntity.setTime(time);
                        chatMainItemEntity.setLast_content(itemEntity);
                        chatMainItemEntity.setUnread(unreadCount);
                        handler.obtainMessage(1, index).sendToTarget();
                    }
                }
            }
        } else {//If not, you increase
            ArrayList<chats> chatses = MessageManager.getChats(id, "", this);
            if (chatses != null && chatses.size() > 0) {
                int isGroup = -1;
                int unread = 0;
                String group_id = "";
                ArrayList<ChatItemUserEntity> userList = new ArrayList<ChatItemUserEntity>();
                for (int i = 0; i < chatses.size(); i++) {
                    chats chat = chatses.get(i);
                    String isquit = chat.quit;
                    if (chat.tenant_user.equals(me.tenant_id + "#" + me.user_id) && (chat.quit == null || isquit.equals("true"))) {
                        boolean isupdata = MessageManager.upDatequit(id, "false", me.tenant_id + "#" + me.user_id, this);
                        if (isupdata) {
                            chat.quit = "false";
                        }
                    }
                    if (chat.tenant_user.equals(me.tenant_id + "#" + me.user_id) && (chat.hide == null || chat.hide.equals("true"))) {
                        boolean isupdata = MessageManager.updateHide(this, id, me.tenant_id + "#" + me.user_id, "false");
                        if (isupdata) {
                            chat.hide = "false";
                        }
                    }
                    String tenant_user = chat.tenant_user;
                    if (tenant_user != null && !tenant_user.equals("")) {
                        String user_id = ChatInteractionController.getUser_id(tenant_user);
                        if (!user_id.equals("")) {
                            if (user_id.equals(me.user_id)) {
                                unread = (int) chat.unread_message_count;
                                group_id = chat.group_id;
                            }

                            users user = TaskManager.getUsers(user_id, this);
                            if (user != null) {
                                userList.add(new ChatItemUserEntity(chat, user));
                            } else {
                                continue;
                            }
                            if (chatses.size() <= 2) {
                                isGroup = 0;
                            } else {
                                isGroup = 1;
                            }
                        }
                    }
                }
                messages msg = MessageManager.getItemMsgInfo(this, id);
                String content = msg.contents;
                ChatIntercationItemEntity itemEntity = ChatInteractionController.jsonParse(content);
                String time = msg.timestamp;
                time = ChatMainController.dateFormat(time);
                groups group = null;
                if (isGroup == 1 && group_id != null && !group_id.equals("")) {
                    MessageManager messageManager = new MessageManager(MainActivity.getActivity().db);
                    group = messageManager.getGroup(group_id);
                }
                ChatMainItemEntity chatMainItemEntity = new ChatMainItemEntity(id, itemEntity, time, isGroup, chatses, unread, userList);
                if (group != null) {
                    chatMainItemEntity.setGroup(group);
                }
                logMessagesArry.add(0, chatMainItemEntity);

                listAdapter.notifyDataSetChanged();
                if (listAdapter != null) {
                    ArrayList<Integer> indexs = new ArrayList<Integer>();

                    Map<String, ArrayList<Integer>> map = listAdapter.indexMap;
                    for (String key : map.keySet()) {
                        map.put(key, indexs);
                    }
                }
            } else {
                MessageSyncBusiness.getChatList(this, me, null, handler);
            }
        }

    }

    /**
     * update data
     *
     * @param id
     * @param RefreshIndex
     * @throws Exception
     */
    public synchronized void updateUser(String id, Map<String, ArrayList<Integer>> RefreshIndex, int isGroup) throws Exception {
        if (RefreshIndex != null) {
            for (String key : RefreshIndex.keySet()) {
                if (key.equals(id)) {
                    ArrayList<Integer> indexList = RefreshIndex.get(key);
                    if (indexList != null) {
                        for (int i = 0; i < indexList.size(); i++) {
                            int index = indexList.get(i);
                            ChatMainItemEntity itemEntity = logMessagesArry.get(index);
                            ArrayList<chats> chatList = itemEntity.getChatses();
                            ArrayList<ChatItemUserEntity> userList = new ArrayList<ChatItemUserEntity>();
                            ArrayList<users> useres = new ArrayList<users>();
                            if (chatList != null) {
                                for (int j = 0; j < chatList.size(); j++) {
                                    chats chat = chatList.get(j);
                                    if (chat != null) {
                                        String tenant_user = chat.tenant_user;
                                        if (tenant_user != null && !tenant_user.equals("")) {

                                            String user_id = ChatInteractionController.getUser_id(tenant_user);
                                            if (!user_id.equals("")) {
                                                users user = TaskManager.getUsers(user_id, this);
                                                useres.add(user);
                                                userList.add(new ChatItemUserEntity(chat, user));
                                            }
                                        }
                                    }
                                }
                                itemEntity.setUserList(userList);
                                itemEntity.setUsers(useres);
                                handler.obtainMessage(1, index).sendToTarget();
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * get Item photo
     *
     * @param photo_id
     * @param map
     */
    public synchronized void getItemPhoto(String photo_id, Map<String, ArrayList<Integer>> map) {
        if (map != null) {
            for (String key : map.keySet()) {
                if (key.equals(photo_id)) {
                    ArrayList<Integer> indexList = map.get(key);
                    if (indexList != null) {
                        for (int i = 0; i < indexList.size(); i++) {
                            int index = indexList.get(i);
                            Message msg = new Message();
                            msg.what = 1;
                            msg.obj = index;
                            handler.sendMessage(msg);
                        }
                    }
                }
            }
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {//Click blank space to retract the keyboard
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了

        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /*
     * 根据EditText所在坐标和用户点击的坐标相对比，
     * 来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return        !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * return MainActivity
     *
     * @return
     */
    public static MainActivity getActivity() {
        return activity;
    }

    /**
     * set Memory data
     *
     * @param conversation_id
     * @param group
     */
    public void setMemoryData(String conversation_id, groups group) {
        if (conversation_id != null && group != null && logMessagesArry != null) {
            for (int i = 0; i < logMessagesArry.size(); i++) {
                if (logMessagesArry.get(i).getId() != null && logMessagesArry.get(i).getId().trim().equals(conversation_id)) {
                    ChatMainItemEntity itemEntity = logMessagesArry.get(i);
                    itemEntity.group = group;
                    handler.obtainMessage(1, i).sendToTarget();
                }
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // （keyCode == 4）表示点击返回键.直接按finish关闭类

        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
        } else if (KeyEvent.KEYCODE_HOME == keyCode) {
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    //实现onActivityResult
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 10) {
            final String id = data.getStringExtra("id");
            if (id != null && !id.equals("")) {
                // Unhide the chat, reload the list and open it
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        MessageManager.updateHide(LogChatMainActivity.this, id, me.tenant_id + "#" + me.user_id, "false");
                        setShowList();
                        //set the intercation page bond with the chat
                        if (logMessagesArry != null && !id.equals("")) {
                            for (int i = 0; i < logMessagesArry.size(); i++) {
                                if (logMessagesArry.get(i).getId().equals(id)) {
                                    itemEntity = logMessagesArry.get(i);
                                    Intent intent = new Intent();
                                    intent.setClass(LogChatMainActivity.this, ChatInteractionActivity.class);
                                    intent.putExtra("comeFrom", "LogChatMainActivity");
                                    intent.putExtra("me", me);
                                    intent.putExtra("itemEntity", itemEntity);
                                    startActivityForResult(intent, 3);
                                }
                            }
                        }
                    }
                });
            }
        } else if (resultCode == 2) {
            if (itemEntity != null) {
                String id = itemEntity.getId();
                setItemLastMsg(id);
                itemEntity = null;
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        CloseUniversalKey.Close(this);
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (tar != null) {
            unregisterReceiver(tar);
        }
    }

    private class TaskActivityReceiver extends BroadcastReceiver {

        private String id = "";
        private String tenant_user = "";
        private String type = "";

        @Override
        public synchronized void onReceive(Context arg0, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.chat"://If it is the chat information
                    String conversation_id = intent.getStringExtra("conversation_id");
                    String addUnreadCount = intent.getStringExtra("addUnreadCount");
                    if (conversation_id != null && !conversation_id.equals("") && listAdapter != null) {
                        if (addUnreadCount != null && addUnreadCount.equals("NO")) {
                            setItemLastMsg(conversation_id);
                        } else {
                            boolean isUpdataStatus = MessageManager.addUnreadCount(conversation_id, me.tenant_id + "#" + me.user_id, LogChatMainActivity.this);
                            if (isUpdataStatus) {
                                setItemLastMsg(conversation_id);
                            }
                        }

                    }
                    break;
                case "action.isTop":
                    setShowList();
                    break;
                case "action.getChatList":
                    MessageSyncBusiness.getChatList(LogChatMainActivity.this, me, null, handler);
                    break;
                case "itemRefresh":
                    id = intent.getStringExtra("conversation_id");
                    tenant_user = intent.getStringExtra("tenant_user");
                    type = intent.getStringExtra("type");
                    if (tenant_user != null && type != null && !type.equals("") && !tenant_user.equals("") && id != null && !id.equals("")) {
                        int index = getListIndex(id);
                        if (index >= 0) {
                            String user_id = ChatInteractionController.getUser_id(tenant_user);
                            //if a member quit
                            if (type.equals("quit") && !tenant_user.equals("")) {
                                if (user_id.equals(MainActivity.getActivity().me.user_id)) {//If yourself then out of the group
                                    logMessagesArry.remove(index);
                                    handler.obtainMessage(2, logMessagesArry).sendToTarget();
                                } else {
                                    ChatMainItemEntity itemEntity = logMessagesArry.get(index);
                                    ChatMainController chatMainController = new ChatMainController();
                                    chatMainController.deleteMemberData(itemEntity, user_id, id, tenant_user);
                                }
                            } else if (type.equals("JOIN") && !tenant_user.equals("")) {//If a member join a group
                                ChatMainItemEntity itemEntity = logMessagesArry.get(index);
                                chats chats = (chats) intent.getSerializableExtra("chats");
                                String group_id = intent.getStringExtra("group_id");
                                users users = TaskManager.getUsers(user_id, LogChatMainActivity.this);
                                if ((chats != null && chats.tenant_user != null && !chats.tenant_user.equals("") && chats.conversation_id != null && !chats.conversation_id.equals("")) || (group_id != null && !group_id.equals(""))) {
                                    if (users != null && users.user_id != null && !users.user_id.equals("")) {
                                        itemEntity.getChatses().clear();
                                        itemEntity.getUserList().clear();
                                        MessageManager.getChatById(itemEntity, MainActivity.getActivity().db, true, LogChatMainActivity.this);
                                        if (chats != null) {
                                            group_id = chats.group_id;
                                        }
                                        MessageManager messageManager = new MessageManager(MainActivity.getActivity().db);
                                        itemEntity.group = messageManager.getGroup(group_id);
                                        if (itemEntity.group.group_id == null || itemEntity.group.group_id.equals("")) {
                                            String group_name = intent.getStringExtra("group_name");
                                            String category = intent.getStringExtra("category");
                                            String avatar = intent.getStringExtra("avatar");
                                            String owner = intent.getStringExtra("owner");
                                            String status = intent.getStringExtra("status");
                                            groups group = new groups();
                                            group.group_id = group_id == null ? "" : group_id;
                                            group.group_name = group_name == null ? "" : group_name;
                                            group.category = category == null ? "" : category;
                                            group.avatar = avatar == null ? "" : avatar;
                                            group.conversation_id = id == null ? "" : id;
                                            group.owner = owner == null ? "" : owner;
                                            group.status = status == null ? "" : status;
                                            new MessageManager(MainActivity.getActivity().db).saveGroups(group);
                                        }
                                        handler.obtainMessage(1, index).sendToTarget();
                                    }
                                }
                            }
                        }
                    }
                    break;
            }

        }

    }
}
