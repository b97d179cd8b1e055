/*
 * Lists the chat groups of one store, with store_id and store_name taken from the intent and rows
 * loaded by MessageSecondManager.getChatGroupBy filtered by searchStr. Typing only records the
 * search text, and the keyboard search action reloads the list. Tapping a row stores its position
 * and id in selectIndexPath and conversation_id and opens ChatInteractionActivity; a later result
 * code 2 refreshes that row in place and may move it. A swipe delete hides the conversation and
 * zeroes its unread count, and both the delete and the back arrow report to the caller with result
 * code 1000 and a type extra.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChatStoreAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Refresh.view.SwipeMenu;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuCreator;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuItem;
import com.nornemex.app.Tools.Refresh.view.SwipeMenuListView;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class ChatStoreActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private TextView titleTextView;
    public SwipeMenuListView listView;
    public SearchBarLayout search;

    private ImageView backImageView;

    private ArrayList arrayList;

    private ChatStoreAdapter adapter;

    private String store_name="";
    private String store_id="";

    public String searchStr = "";

    /**
     * Built when the activity object is constructed, so MainActivity.getActivity().me must already
     * be set. The format is tenant id, "#", user id, e.g. tenant "t1" and user "u9" give "t1#u9".
     */
    private String tenant_user = MainActivity.getActivity().me.tenant_id+"#"+
            MainActivity.getActivity().me.user_id;
    /**
     * Set to true on the first row tap and not reset afterwards.
     */
    private boolean hasNewMessage = false;
    /**
     * -1 means no row is awaiting a result from ChatInteractionActivity; onActivityResult resets
     * it after handling.
     */
    private int selectIndexPath = -1;

    /**
     * Id of the tapped row. onActivityResult only updates the row at selectIndexPath if that row
     * still has this id, which guards against the list having changed in the meantime.
     */
    private String conversation_id="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_chat_store);
        // The extras must be read before initData uses store_id and setView uses store_name. The
        // views must be found before initData configures listView and setListView attaches the
        // adapter built from the loaded list.
        getContent();
        getView();
        initData();
        setView();
        setListView();
        setListener();
    }

    public void getContent(){
        Intent data = getIntent();
        store_id = data.getStringExtra("store_id");
        store_name = data.getStringExtra("store_name");
    }
    public void initData(){
        // Reloads the grouped chats for this store filtered by searchStr. This runs on the UI
        // thread, both from onCreate and from reloadListView.
        arrayList = new MessageSecondManager().getChatGroupBy(this,searchStr,store_id);
        // setAdapter installs the swipe menu creator and the delete handler, not the adapter; the
        // adapter is attached in setListView and updated in reloadListView.
        setAdapter(arrayList);
    }

    public void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        listView = (SwipeMenuListView) findViewById(R.id.lv_messagesList);
        search = (SearchBarLayout) findViewById(R.id.search);
    }
    public void setView(){
        titleTextView.setText(store_name);
    }
    private void setListView() {
        adapter = new ChatStoreAdapter(this,arrayList);
        listView.setAdapter(adapter);
    }
    private void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow reports result 1000 with type reloadItem, then finishes with the
                // back transition.
                Intent intent = new Intent();
                intent.putExtra("type","reloadItem");
                setResult(1000,intent);
                finish();
                JumpAnimation.DynamicBack(ChatStoreActivity.this);
            }
        });
        //监控输入文字变化
        search.getEditor().addTextChangedListener(new TextWatcher() {
            // Only the text is stored here; the list is not filtered until the search key is
            // pressed.
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(String.valueOf(s) != null) {
                    searchStr = String.valueOf(s);
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            public void afterTextChanged(Editable s) {
            }
        });
        //监控软键盘搜索按钮事件
        search.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Reloads from the stored searchStr, then hides the soft keyboard. Returning true
                // consumes the action, while any other action returns false and falls through to
                // default handling.
                if(actionId == EditorInfo.IME_ACTION_SEARCH) {
                    reloadListView();
                    ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE))
                            .hideSoftInputFromWindow(ChatStoreActivity.this.getCurrentFocus()
                                            .getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                    return true;
                }
                return false;
            }
        });
        //在输入状态下监控列表滚动事件
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int i) {
                // Both a fling and a finger-driven scroll hide the keyboard, but only when some
                // view holds focus; the idle state does nothing.
                switch (i){
                    case SCROLL_STATE_FLING: //触摸后滚动
                        if (ChatStoreActivity.this.getCurrentFocus() != null)
                            ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(ChatStoreActivity.this.getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL: // 触摸滚动
                        if (ChatStoreActivity.this.getCurrentFocus() != null)
                            ((InputMethodManager)getSystemService(Activity.INPUT_METHOD_SERVICE))
                                    .hideSoftInputFromWindow(ChatStoreActivity.this.getCurrentFocus()
                                                    .getWindowToken(),
                                            InputMethodManager.HIDE_NOT_ALWAYS);
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView absListView, int i, int i1, int i2) {

            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(!hasNewMessage)
                    hasNewMessage = true;
                MainInfomationObj obj=(MainInfomationObj)arrayList.get(position);
                selectIndexPath = position;
                conversation_id = obj.id;
                ChatMainItemEntity itemEntity=new ChatMainItemEntity();
                itemEntity.id=obj.id;
                itemEntity.isGroup=1;
                itemEntity.group=obj.group;
                // Loads the stored chat for this user key and group id. If
                // ViewBusiness.checkString accepts inspection_id, the entity gets the inspection
                // fields and store id. Otherwise a non-empty log_id gives it the log fields with
                // the fixed icon text 巡店, and when neither applies only id, isGroup and group are
                // set.
                chats c = new MessageSecondManager().getStoreBy(ChatStoreActivity.this,
                        MainActivity.getActivity().me.tenant_id+"#"+
                        MainActivity.getActivity().me.user_id,obj.id);
                if(ViewBusiness.checkString(c.inspection_id,0))
                {
                    itemEntity.setInspection_id(c.inspection_id);
                    itemEntity.setBackColor(c.icon_color);
                    itemEntity.setStoreName(c.store_name);
                    itemEntity.setIconText(c.icon_text);
                    itemEntity.setCreateDate(c.p_created_date);
                    itemEntity.setStore_id(c.store_id);
                }else if(!c.log_id.equals("")){
                    itemEntity.setLogID(c.log_id);
                    itemEntity.setBackColor(c.icon_color);
                    itemEntity.setStoreName(c.store_name);
                    itemEntity.setIconText("巡店");
                    itemEntity.setCreateDate(c.p_created_date);
                }
                Intent intent = new Intent();
                intent.setClass(ChatStoreActivity.this,ChatInteractionActivity.class);
                intent.putExtra("comeFrom","ChatMainSecondActivity");
                intent.putExtra("me",MainActivity.getActivity().me);
                intent.putExtra("itemEntity",itemEntity);
                // Request code 3 is passed, but onActivityResult acts on result code 2 and does
                // not look at the request code.
                startActivityForResult(intent,3);
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, final String messageResult, Object obj, String type) {
        // Dismissed first so the loading dialog closes on every callback, whichever branch
        // follows.
        RoundProcessDialog.dismissLoading();
        // A failure with a message shows that message in a dialog. Any other result reloads the
        // list only for type "getChatListSecond".
        if(!result&&ViewBusiness.checkString(messageResult,0))
        {
            if(ViewBusiness.checkString(messageResult,0))
            {
                // Single-button dialog whose 确定 button only dismisses it.
                final RemindDialag dialag=new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                    }
                });
            }
        }else {
            if (type.equals("getChatListSecond")) {
                reloadListView();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result of 2 with a type extra updates the remembered row: every such update zeroes
        // unCount and reloads the last message and its timestamp. "onlyBack" stops there, while
        // "hasMessage" also moves the row. For example, with rows [A, B, C, D], D tapped at index
        // 3 without top set, and getGroupsTopCountBy returning 2, D is removed and inserted at 2,
        // giving [A, B, D, C]. A row with top set moves to index 0 unless it is already there.
        if(resultCode == 2){
            String type = data.getStringExtra("type");
            if(selectIndexPath != -1){
                MainInfomationObj obj=(MainInfomationObj)arrayList.get(selectIndexPath);
                if(obj.id.equals(conversation_id)) {
                    obj.unCount = 0;
                    obj.message = new MessageSecondManager().getLastMessage(this, obj.id);
                    obj.timestamp = obj.message.timestamp;
                    if (type.equals("onlyBack")) {
                        ;
                    } else if (type.equals("hasMessage")) {
                        if (obj.top && selectIndexPath != 0) {
                            arrayList.remove(selectIndexPath);
                            arrayList.add(0, obj);
                        } else {
                            int topCount = new MessageSecondManager().getGroupsTopCountBy(this,searchStr,store_id);
                            if (selectIndexPath != topCount) {
                                arrayList.remove(selectIndexPath);
                                arrayList.add(topCount, obj);
                            }
                        }
                    }
                    adapter.notifyDataSetChanged();
                    // Clearing both values means a later result without a new tap leaves the list
                    // untouched.
                    selectIndexPath = -1;
                    conversation_id = "";
                }
            }
        }
    }

    private void setAdapter(ArrayList arrayList){
        // create context menu
        SwipeMenuCreator creator = new SwipeMenuCreator() {

            @Override
            public void create(SwipeMenu menu) {
                // Each row whose view type is not 100 gets one red delete item 90 dp wide with an
                // 18-size white title; rows of view type 100 get no menu item.
                SwipeMenuItem deleteItem = new SwipeMenuItem(
                        getApplicationContext());
                deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                        0x3F, 0x25)));
                deleteItem.setWidth(dp2px(90));
                deleteItem.setTitle("删除");
                deleteItem.setTitleSize(18);
                deleteItem.setTitleColor(Color.WHITE);
                if(menu.getViewType()!=100)
                    menu.addMenuItem(deleteItem);

            }
        };
        // set creator
        listView.setMenuCreator(creator);

        listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
                //点击删除
                if(ChatStoreActivity.this.arrayList.size()>position) {
                    MainInfomationObj obj=(MainInfomationObj)ChatStoreActivity.this.arrayList.get(position);
                    // The delete hides the conversation, resets its unread count through
                    // SetUnreadSecond, then loads the local chats row keyed by tenant_user and
                    // conversation id, zeroes unread_message_count and saves it. It then drops the
                    // row and redraws, and reports the deletion through result 1000 with type
                    // LeftSlideDelete, replacing any earlier result.
                    MessageSyncBusiness.SetHide(MainActivity.getActivity().me,obj.id, "true", ChatStoreActivity.this);
                    // 重置未读消息数
                    MessageSyncBusiness.SetUnreadSecond(tenant_user, obj.id, ChatStoreActivity.this);
                    chats chat=new chats();
                    chat.tenant_user=tenant_user;
                    chat.conversation_id=obj.id;
                    chat=new chatsManager().getEntityByParameter(ChatStoreActivity.this,chat);
                    chat.unread_message_count=0;
                    new chatsManager().saveEntity(ChatStoreActivity.this,chat);
                    ChatStoreActivity.this.arrayList.remove(position);
                    ChatStoreActivity.this.adapter.notifyDataSetChanged();
                    Intent intent = new Intent();
                    intent.putExtra("type","LeftSlideDelete");
                    setResult(1000,intent);
                }
                return false;
            }
        });
    }
    private int dp2px(int dp) {
        // Converts using the screen density and truncates: 90 dp at density 2.0 gives 180 px, and
        // at 1.5 gives 135 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                dp, getResources().getDisplayMetrics());
    }

    /**
     * Called from the search action and from CallBackApiAnyObj for type getChatListSecond; the
     * worker thread only posts the work to the UI thread.
     */
    public void reloadListView() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // initData also replaces the list listener and menu creator; the reload and the
                // adapter update run on the UI thread, because a ListView may only be updated
                // there.
                ChatStoreActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        initData();
                        // initData assigned a new list to the field, so the adapter is handed that
                        // list before notifyDataSetChanged.
                        adapter.setArrayList(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                });
            }
        }).start();
    }

}
