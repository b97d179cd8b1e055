/*
 * Lets the user pick people for a chat, either to start a new single or group chat or to add
 * members to an existing conversation. Picks collect in headList from several sources: taps on the
 * favorites list, Handler messages, and lists returned by the organization address book (request
 * 1) and the store clerk list (request 2). The launching screen is read from the "come" extra.
 * When it is ChatSettingActivity, the discussion-group entry is hidden and the current members are
 * preloaded. The favorites list is requested in the background, and it and the organization lookup
 * come back through CallBackApiAnyObj. Saving either hands headList back with result 200 or runs
 * newChat, and finishing paths end in destroyActivity with result 10.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.AddressBookNoTablePages.StoreClerkListActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.usersManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddressBookListAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.AnimationUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.CheckableLinearLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

// ====================================================
// 类 名 称：ChooseContactActivity
// 如此工作：选择联系人
// ====================================================
public class ChooseContactActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    // 当前实例
    public static ChooseContactActivity activity;
    // UI
    private RelativeLayout rl_return;
    private LinearLayout discussion_groups; // 讨论组
    private LinearLayout address_book, store_book; // 通讯录 店员
    private TextView tv_save;
    private View line; // 选择联系人与讨论组之间间隔线
    /**
     * Becomes true only when launched from ChatSettingActivity. It hides the discussion-group
     * entry and its divider, and it makes newChat add members to conversation_id instead of
     * creating a chat.
     */
    private boolean isHide = false;
    /**
     * Target conversation for member adds. It stays empty unless the ChatSettingActivity path
     * supplies one.
     */
    private String conversation_id = "";
    private View contactSelected; // 选择联系人部分
    private TextView selectCount; // 选择人数
    /**
     * True when headList already held preloaded members at setView time. Newly picked items are
     * stamped with it, and when it is true addChatUser sends only items whose own isLastAdd is
     * set, so preloaded members are not re-added.
     */
    public boolean isLastAdd = false;
    /**
     * Name of the launching screen from the "come" extra. tv_save compares it to choose between
     * returning the selection and calling newChat.
     */
    private String come = "";
    // 已选择的人员
    private ArrayList<CustomPeopleObj> headList;

    // 主页面
    private MainActivity mainActivity;
    // 组织结构
    private ListView favorite_list;
    // 定义全局变量
    private AddressBookListAdapter adapter;
    /**
     * Backing list for the favorites adapter. It is cleared and refilled in place rather than
     * replaced.
     */
    private ArrayList<CustomPeopleObj> arry;
    private CheckableLinearLayout abl;
    // 组织机构内容
    private etms_ou ouStaff;
    // 用户实体
    private com.nornemex.app.BussinessLayer.EntityObject.CurrentUser me;
    /**
     * Database handle shared from the main chat page in setView. It is used by MessageManager for
     * chat and group lookups.
     */
    private SQLiteDatabase db;

    // 选择人员消息处理
    Handler handler = new Handler() {
        // Message 4 carries a bundle with the picked item under "item". The item's own isSelect
        // flag, not "isClick", decides whether addSelectData adds or removes it.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4: {
                    boolean isClick = msg.getData().getBoolean("isClick");
                    CustomPeopleObj itemObj = (CustomPeopleObj) msg.getData().getSerializable("item");
                    addSelectData(msg, itemObj, isClick);
                    break;
                }
                default:
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait before any layout is set.
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // 获取上个Activity跳转时传值
        Bundle bundle = this.getIntent().getExtras();
        if (bundle != null) {
            // The value stays null when the extra is missing, so every branch below checks for
            // null before comparing.
            come = bundle.getString("come");// 获取Bundle当中的值
            if (come != null && come.equals("ChatMainActivity")) {
                JumpAnimation.Dynamic(this);
            } else if (come != null && come.equals("ChatMainSecondActivity")) {
                JumpAnimation.Dynamic(this);
            } else if (come != null && come.equals("ChatSettingActivity")) {
                // Only the settings path supplies a conversation to extend. isHide must be set
                // before setView, because Uisetting reads it there.
                conversation_id = getIntent().getStringExtra("conversation_id");
                isHide = true;
            }
        }
        // The layout must be inflated before setView looks up views, and setListener needs those
        // views, so the order here matters.
        setContentView(R.layout.activity_choose_contact);
        setView();
        setListener();

        // Requested last, because its callback fills favorite_list, which setView and setListener
        // must have prepared.
        GetFavorite();
    }

    private void setView() {
        // The chat version decides which main page owns the shared db and user. That page's
        // instance must already exist, or the two reads below fail.
        if (UrlBusiness.GetChatVersions().equals("First")) {
            mainActivity = ChatMainActivity.getActivity();// 获取主页面实例
        } else {
            mainActivity = ChatMainSecondActivity.getActivity();
        }
        db = mainActivity.db;
        me = mainActivity.me;

        // Published statically so the list click handler can read isLastAdd through it.
        activity = this;
        rl_return = (RelativeLayout) super.findViewById(R.id.rl_return);
        discussion_groups = (LinearLayout) super.findViewById(R.id.discussion_groups);
        address_book = (LinearLayout) super.findViewById(R.id.address_book);
        this.store_book = (LinearLayout) findViewById(R.id.store_book);
        tv_save = (TextView) super.findViewById(R.id.tv_save);
        line = super.findViewById(R.id.line);

        contactSelected = super.findViewById(R.id.contactSelecte);
        selectCount = (TextView) findViewById(R.id.tv_selectCount);

        // 组织机构
        this.favorite_list = (ListView) this.findViewById(R.id.favorite_list);

        // Uisetting may replace headList with preloaded members. If it leaves a list, isLastAdd is
        // set so later picks are marked as new.
        Uisetting();
        if (headList == null) {
            headList = new ArrayList<CustomPeopleObj>();
        } else {
            isLastAdd = true;
        }
        abl = new CheckableLinearLayout(this);
        abl.MUSE = false;
    }

    /**
     * 获取默认加载的组织机构的数据
     */
    public void setListLayout() {
        // Runs on the UI thread because it sets the list adapter. The current user's department id
        // is looked up in the etms_ou table, and the favorites adapter is built only when that
        // department row exists.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                etms_staff staffObj = CodeManager.userStaffOBJ(ChooseContactActivity.this);
                String ou_idStr = staffObj.ou_id;//用户的部门Id
                etms_ou ouStr = new etms_ou();
                ouStr.ou_id = ou_idStr;
                ouStaff = new etms_ouManager().getEntityByParameter(ChooseContactActivity.this, ouStr);
                if (ouStaff != null) {
                    // Also stores the department row in ouStaff, which onActivityResult checks
                    // before rebuilding this adapter.
                    adapter = new AddressBookListAdapter(ChooseContactActivity.this, getListParameter(), true, headList);
                    favorite_list.setAdapter(adapter);
                }
            }
        });
    }

    /**
     * 拼接初始化数据
     */
    private ArrayList<CustomPeopleObj> getListParameter() {
        //本地保存的常用联系人数据表
        ArrayList<etms_favorite> favorites = MessageManager.getFavoriteTable(this);
        //转换后的存储对象的集合
        ArrayList<CustomPeopleObj> ListParameter = new ArrayList<>();
        // Each stored favorite is turned into one list entry. Its active users row and its people
        // row are looked up by reference_id, and tenant is also matched for people.
        for (etms_favorite favoriteObj : favorites) {
            //items集合里面存储的对象
            CustomPeopleObj obj = new CustomPeopleObj();

            //查询users表对象对使用对象赋值
            users userObj = new users();
            userObj.user_id = favoriteObj.reference_id;
            userObj.status = "ACTIVE";
            // The lookup result replaces the query object, so the entry holds whatever the manager
            // returns for a missing row.
            userObj = new usersManager().getEntityByParameter(this, userObj);

            //查询people表对象为自定义对象赋值
            people peopleObj = new people();
            peopleObj.reference_id = favoriteObj.reference_id;
            peopleObj.tenant_id = favoriteObj.tenant_id;
            peopleObj = new peopleManager().getEntityByParameter(this, peopleObj);

            //为自定义对象赋值
            obj.setUser(userObj);
            obj.setPeople(peopleObj);

            //添加到集合内
            ListParameter.add(obj);
        }
        // One entry per favorite row, in table order. An empty favorite table gives an empty list.
        return ListParameter;
    }

    /**
     * 添加选择数据
     */
    private void addSelectData(Message msg, CustomPeopleObj itemObj, boolean isClick) {
        // 此 CheckBox 是否被选中。
        boolean checked = itemObj.isSelect;
        // Adding does not check for duplicates. Removing drops only the first entry with the same
        // user_id, found by isRepeat.
        if (checked) {
            itemObj.isLastAdd = isLastAdd;
            headList.add(itemObj);
        } else // 如果有将对象移去此集合
        {
            int Count = isRepeat(itemObj);
            if (Count != -1) {
                headList.remove(Count);
            }
        }
        showGridView();
    }

    /**
     * UI总体设置
     */
    private void Uisetting() {
        // Only on the settings path: it hides group entry points and shows the members passed in
        // "userStaff" as the starting selection.
        if (isHide) {
            discussion_groups.setVisibility(View.GONE);
            line.setVisibility(View.GONE);
            Bundle bundle = this.getIntent().getExtras();
            if (bundle != null) {
                // Replaces the list created elsewhere, so everything that reads headList
                // afterwards sees these preloaded members.
                headList = (ArrayList) bundle.getSerializable("userStaff");
                showGridView();
            }
        }
    }

    // 设置监听事件
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the picker without setting a result, then plays the back animation.
                finish();
                JumpAnimation.DynamicBack(ChooseContactActivity.this);
            }
        });
        // 通讯录
        address_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The organization screen needs server data. A loading dialog is shown here and
                // dismissed in CallBackApiAnyObj when "getOuListById" succeeds.
                if (NetWork.isNetworkAvailable(ChooseContactActivity.this)) {
                    RoundProcessDialog.showLoading(ChooseContactActivity.this);
                    getOuInfo();
                } else {
                    Toast.makeText(ChooseContactActivity.this, "请检查网络后重试",
                            Toast.LENGTH_SHORT).show();
                }
            }
        });
        // 店员
        this.store_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(ChooseContactActivity.this,
                        StoreClerkListActivity.class);
                // The current selection is passed as "result" so the clerk list can show it
                // checked. Request code 2 makes a RESULT_OK reply go straight to newChat.
                intent.putExtra("isShow", "true");
                intent.putExtra("result", headList);
                startActivityForResult(intent, 2);// 拿第二个参数 区分返回来的数据
                JumpAnimation.Dynamic(ChooseContactActivity.this);
            }
        });
        // 下一步 保存
        tv_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For ChatMainSecondActivity no chat is created here. The selection goes back as
                // "arrayList" with result code 200.
                if (come.equals("ChatMainSecondActivity")) {
                    Intent intent = new Intent();
                    intent.putExtra("arrayList", headList);
                    setResult(200, intent);
                    finish();
                    JumpAnimation.DynamicBack(ChooseContactActivity.this);
                } else {
                    newChat();
                }
            }
        });
        // 讨论组
        discussion_groups.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the discussion-group list without a result, so nothing it does changes the
                // current selection.
                Intent intent = new Intent();
                intent.setClass(ChooseContactActivity.this, DiscussGroupActivity.class);
                startActivity(intent);
                JumpAnimation.Dynamic(ChooseContactActivity.this);
            }
        });
        // 对列表添加点击事件
        this.favorite_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // 取得ViewHolder对象，
                AddressBookListAdapter.Component component = (AddressBookListAdapter.Component) view.getTag();
                // Toggles the row checkbox and records the new state in the adapter's selection
                // map by position, so the check survives row reuse.
                component.check.toggle();
                adapter.getIsSelected().put(position, component.check.isChecked());

                CustomPeopleObj peopleObj = (CustomPeopleObj) parent.getItemAtPosition(position);

                // Checked rows are appended with the current isLastAdd stamp. Unchecked rows are
                // removed by matching user_id.
                if (component.check.isChecked()) {
                    if (activity != null) {
                        peopleObj.isLastAdd = activity.isLastAdd;
                    }
                    headList.add(peopleObj);
                } else {
                    int Count = isRepeat(peopleObj);
                    if (Count != -1) {
                        headList.remove(Count);
                    }
                }
                showGridView();
            }
        });
    }

    // 创建聊天以及添加成员
    private void newChat() {
        // An empty selection does nothing: no dialog and no finish. With a selection, three
        // outcomes follow: reuse an existing single chat, create a chat through
        // MessageSyncBusiness, or add members to conversation_id.
        if (headList != null && headList.size() > 0) {
            if (headList != null && headList.size() > 0 && headList.size() >= 1) {
                // 展示菊花
                RoundProcessDialog.showLoading(this);
                // 判断两人单聊或多对象群聊
                if (me != null && !isHide) {
                    // Single pick: existing chats with that person are looked up. Only when
                    // exactly two rows come back (size 2 passes >1 and <3) is the first row's
                    // conversation fetched for this user, and the screen closes with its id
                    // instead of creating a new chat.
                    if (headList.size() == 1 && headList.size() < 2) {
                        CustomPeopleObj peopleObj = headList.get(0);
                        MessageManager manager = new MessageManager(db);
                        ArrayList<chats> chatsArrayList = manager.getSingleChats(peopleObj, me);
                        if (chatsArrayList.size() > 1 && chatsArrayList.size() < 3) {
                            // The key is built as tenant_id + "#" + user_id, the same form used
                            // for group owners below.
                            String tenantUser = me.tenant_id + "#" + me.user_id;
                            ArrayList<chats> chatses = MessageManager.getChats(chatsArrayList.get(0).conversation_id,
                                    tenantUser, this);
                            if (chatses.size() > 0) {
                                chats chat = chatses.get(0);
                                destroyActivity(chat.conversation_id);
                                return;
                            }
                        }
                    }
                    // Creating the chat goes to MessageSyncBusiness. The screen is not closed
                    // here, and judgeGroupChat receives a JSON reply to finish the flow.
                    MessageSyncBusiness.newChat(this, me, headList);
                    return;
                } else if (me != null && conversation_id != null && !conversation_id.equals("")
                        && headList.size() > 0) {
                    // Settings path: every selected member goes to the known conversation, with no
                    // seed person for the group name.
                    addChatUser(conversation_id, null);
                    return;
                }
            }
            //无法创建或添加时关闭菊花页面
            destroyActivity(null);
        }
    }

    /**
     * 获取选择人员的组织结构名称
     */
    private void getOuInfo() {
        // An empty id with "T" is sent to the organization lookup. The reply reaches
        // CallBackApiAnyObj with type "getOuListById".
        SyncOrganizationBusiness businessObj = new SyncOrganizationBusiness(ChooseContactActivity.this);
        businessObj.GetNoTableOuInfo("", "T");
    }

    // 验证重复添加数据
    private int isRepeat(CustomPeopleObj memberArrayListData) {
        // Linear search by user_id that returns the first matching index or -1. Entries where
        // either id is null are skipped. Example: headList [u1, u2] with a query of u2 returns 1.
        int headListCount = headList.size();
        int j = -1;
        for (int i = 0; i < headListCount; i++) {
            CustomPeopleObj headListObj = headList.get(i);
            if (headListObj.getUser().user_id == null || memberArrayListData.getUser().user_id == null)
                continue;
            if (memberArrayListData.getUser().user_id.equals(headListObj.getUser().user_id)) {
                j = i;
                break;
            }
        }
        return j;
    }

    // 调取新建方法
    public synchronized void judgeGroupChat(String data) throws JSONException {
        // The "data" member is a JSON string that is parsed again into an object. Each key maps to
        // an array, and the first conversation_id found is kept, because the outer loop stops once
        // one is set. A missing key throws JSONException to the caller.
        if (data != null && !data.equals("")) {
            String conversation_id = "";
            JSONObject jsonObject = new JSONObject(data);
            JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));// 此时还未读取任何json文本，直接读取就是一个JSONObject对象。
            JSONObject jsonObject1 = (JSONObject) jsonTokener.nextValue();// 接下来的就是JSON对象的处理了
            Iterator<String> iterator = jsonObject1.keys();
            while (iterator.hasNext() && conversation_id.equals("")) {
                String tableName = iterator.next();
                JSONArray jsonArray = jsonObject1.getJSONArray(tableName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    // 解析群聊数据返回的conversation_id
                    if (conversation_id == null || conversation_id.equals("")) {
                        conversation_id = ((JSONObject) jsonArray.get(i)).getString("conversation_id");
                    }
                }
            }
            // With an id and more than one picked, the first person is taken out and used as the
            // name seed, and the rest are added to the new conversation. Example: [A,B,C] sends B
            // and C and names the group "A,B,C".
            if (conversation_id != null && !conversation_id.trim().equals("") && headList.size() > 1) {
                CustomPeopleObj peopleObj = headList.get(0);
                headList.remove(0);
                addChatUser(conversation_id, peopleObj);
            } else {
                // A reply with no id, or a one-person selection, ends the screen here. The id is
                // returned, and it may be empty.
                destroyActivity(conversation_id);
            }
        }
    }

    private void addChatUser(String conversation_id, CustomPeopleObj peopleObj) {
        // Each id is wrapped in double quotes, for example u7 becomes "u7", before being handed to
        // MessageSyncBusiness.
        ArrayList<String> users = new ArrayList<String>();
        for (int i = 0; i < headList.size(); i++) {
            CustomPeopleObj Obj = headList.get(i);
            if (Obj != null) {
                // When isLastAdd is false every member is sent. When it is true only members
                // flagged as newly picked are sent.
                if (Obj.isLastAdd || !isLastAdd)
                    users.add('"' + Obj.getUser().user_id + '"');
            }
        }
        if (users.size() == 0) {
            destroyActivity(conversation_id);
        }

        // Group details come from the local table for this conversation. A missing name is
        // generated from the picks, and a missing owner becomes the current user as tenant#user.
        groups group = new MessageManager(db).getEntityByGroups(conversation_id);
        if (group.group_name == null || group.group_name.equals("")) {
            group.group_name = getGroupName(headList, peopleObj);
        }
        if (group.owner == null || group.owner.equals("")) {
            group.owner = me.tenant_id + "#" + me.user_id;
        }
        // A null group_id is sent as an empty string. The other group fields are passed as stored.
        MessageSyncBusiness.addChatUser(this, me, conversation_id, users,
                group.group_id == null ? "" : group.group_id, group.owner,
                group.group_name, group.avatar, group.category);
    }

    /**
     * Builds a comma-separated display name. With a seed, the seed comes first and each remaining
     * pick is prefixed with a comma. Without one, every pick except the current user is joined and
     * the trailing comma is cut off. Example: [me, B, C] gives "B,C".
     */
    private String getGroupName(ArrayList<CustomPeopleObj> headList, CustomPeopleObj peopleObj) {
        StringBuffer stringBuffer = new StringBuffer();
        if (peopleObj != null) {
            stringBuffer.append(new ProjectUtil().getName(this, peopleObj.getUser()));
            if (headList != null) {
                for (int i = 0; i < headList.size(); i++) {
                    stringBuffer.append(",");
                    stringBuffer.append(new ProjectUtil().getName(this,
                            headList.get(i).getUser()));
                }
                return stringBuffer.toString();
            }
        } else {
            if (headList != null) {
                for (int i = 0; i < headList.size(); i++) {
                    if (!headList.get(i).user.user_id.equals(me.user_id)) {
                        stringBuffer.append(new ProjectUtil().getName(this,
                                headList.get(i).getUser()));
                        stringBuffer.append(",");
                    }
                }
                // 去掉末尾的逗号
                if (headList.size() > 0 && stringBuffer.length() > 0) {
                    // Removes only the last character, which is the comma appended after the final
                    // name.
                    stringBuffer.delete(stringBuffer.length() - 1,
                            stringBuffer.length());
                }
                return stringBuffer.toString();
            }
        }
        return stringBuffer.toString();
    }

    /**
     * Common exit: result code 10 with the conversation id (possibly null or empty) and the final
     * selection under "headList". It dismisses the loading dialog before finishing.
     */
    public void destroyActivity(String conversation_id) {
        Intent intent = new Intent();
        intent.putExtra("id", conversation_id);
        intent.putExtra("headList", headList);
        setResult(10, intent);
        RoundProcessDialog.dismissLoading();
        finish();
        JumpAnimation.DynamicBack(ChooseContactActivity.this);
    }

    // 返回值
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 5 means a child screen already reached a conversation. A non-empty id from it is
        // forwarded straight back to the caller.
        if (resultCode == 5 && data != null) {
            String id = data.getStringExtra("id");
            if (id != null && !id.equals("")) {
                destroyActivity(id);
            }
        } else {
            // On RESULT_OK, the request code tells which picker replied. Request 1 replaces the
            // selection and rebuilds the favorites adapter only if setListLayout found the
            // department. Request 2 replaces the selection and creates the chat immediately.
            if (resultCode == Activity.RESULT_OK) {
                switch (requestCode) {// 判断是从哪个界面返回的data
                    case 1:
                        headList = (ArrayList) data.getExtras().getSerializable("result");
                        //刷新显示数据列表
                        if (ouStaff != null) {
                            adapter = new AddressBookListAdapter(this, getListParameter(), true, headList);
                            favorite_list.setAdapter(adapter);
                        }
                        showGridView();
                        break;
                    case 2://店员
                        headList = (ArrayList) data.getExtras().getSerializable("result");
                        // 直接创建群聊
                        newChat();
                        break;
                }
            }
            // Code 100 only syncs the selection and the chip strip, with no chat action, for
            // either picker.
            if (resultCode == 100) {
                if (requestCode == 1) {
                    headList = (ArrayList) data.getExtras().getSerializable("result");
                    showGridView();
                }
                if (requestCode == 2) {
                    headList = (ArrayList) data.getExtras().getSerializable("result");
                    showGridView();
                }
            }
        }
    }

    private void showGridView() {
        // The counter reads "(n) 人". The panel slides in only when it goes from hidden to shown,
        // so later updates do not replay the animation.
        int cont = headList.size();
        selectCount.setText("(" + cont + ") 人");
        if (headList == null || cont <= 0) {
            contactSelected.setVisibility(View.GONE);
        } else {
            if (contactSelected.getVisibility() == View.GONE) {
                contactSelected.setVisibility(View.VISIBLE);
                contactSelected.setAnimation(AnimationUtil.moveToViewLocation());
            }
            setGridView();
        }
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGridView() {
        // The chips are rebuilt from scratch on each call: one white TextView per pick, showing
        // people.last_name, with pixel margins and padding.
        LinearLayout ll_addName = (LinearLayout) findViewById(R.id.ll_addName);
        ll_addName.removeAllViews();
        for (CustomPeopleObj obj : headList) {
            String nameStr = obj.getPeople().last_name;
            TextView tvName = new TextView(this);
            tvName.setBackgroundResource(R.drawable.text_bg);
            tvName.setText(nameStr);
            tvName.setTextSize(12);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setPadding(5, 2, 5, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            tvName.setLayoutParams(params);
            ll_addName.addView(tvName);
        }
    }
    /**
     * 获取常用联系人方法
     */
    private void GetFavorite() {
        // The network helper reports no connection as the text "null", so the check is a string
        // comparison. Offline, only a toast is shown and the list stays empty.
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            SyncOrganizationBusiness business=new SyncOrganizationBusiness(this);
            business.getMyFavoritelist();
        }else {
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 返回对象操作
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Failed results are ignored, so a failed organization lookup leaves the loading dialog
        // up.
        if(result){
            switch (type){
                /**
                 * 获取最新的组织架构名称
                 */
                case "getOuListById":
                    // Opens the address book at the returned current department in multi-select
                    // mode with the current selection. Request code 1 routes its reply through
                    // onActivityResult.
                    NoTableOrganizationObj organizationObj = (NoTableOrganizationObj)obj;
                    Intent intent = new Intent(ChooseContactActivity.this,
                            OrganizationAddressBookActivity.class);
                    intent.putExtra("selectArray", headList);
                    intent.putExtra("title",organizationObj.getCurrentOu().ou_name);
                    intent.putExtra("isShowSelf",false);
                    intent.putExtra("ou_id", organizationObj.getCurrentOu().ou_id);
                    intent.putExtra("isChooseMore", true);
                    startActivityForResult(intent, 1);
                    RoundProcessDialog.dismissLoading();
                    break;
                /**
                 * 获取常用联系人
                 */
                case "getMyFavoritelist":
                    // The payload is a list of entries ready for the favorites adapter.
                    List<CustomPeopleObj> finalArry = (List<CustomPeopleObj>) obj;
                    //获取数据 进行adapter处理
                    setFavoriteAdapter(finalArry);
                    break;
            }
        }
    }

    private void setFavoriteAdapter(List<CustomPeopleObj> finalArry) {
        // The same list instance is kept, so an adapter built on arry sees the new contents after
        // notifyDataSetChanged.
        if (this.arry == null) {
            this.arry = new ArrayList<>();
        } else {
            this.arry.clear();
        }
        this.arry.addAll(finalArry);
        // The first result builds the adapter with headList, so existing picks show as checked.
        // Later results only trigger a refresh.
        if (this.adapter == null) {
            this.adapter = new AddressBookListAdapter(ChooseContactActivity.this, this.arry, true,headList);
            this.favorite_list.setAdapter(adapter);
        } else {
            //刷新集合内对象
            this.adapter.notifyDataSetChanged();
        }
    }
}
