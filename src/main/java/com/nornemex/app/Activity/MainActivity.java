package com.nornemex.app.Activity;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LogBookPages.Attendance.LogbookRoasterActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.RetroactiveApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.ShiftApplicationActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.VacationRequestActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInActivity;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DataCleanManager;
import com.nornemex.app.BussinessLayer.BusinessManager.init_stepManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AppVersionObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MessagesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_logbookManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.InitStepBusiness;
import com.nornemex.app.BussinessLayer.MessageSecondSyncBusiness;
import com.nornemex.app.BussinessLayer.TaskSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.AlertHelperDialag;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Receiver.MyMessageReceiver;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.SocketIOClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.TimingUtils.NotificationUtil;
import com.nornemex.app.Tools.TimingUtils.NotifyObject;
import com.nornemex.app.Tools.Utils.Constant;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.application.MainApplication;

import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends ParentActivity implements View.OnClickListener, CallBackApiAnyObjDelegate {

    private int firstChatHeight = 0;
    private int firstChatMargin = 0;
    private boolean isChatEnter = false;
    private String ou_id = "";

    public String access_token;
    public CurrentUser me;

    private LinearLayout ll_addressbook, ll_message, ll_my, ll_logbook, ll_database, ll_navigation_bar;
    private TabHost tabHost;
    private TextView message_unread_count;
    private ImageView iv_dashboard, iv_message, iv_apply, iv_store, iv_database;
    private TextView tv_dashboard, tv_message, tv_apply, tv_task, tv_database;

    private Map<String, Object> obj;
    public static MainActivity ViewActivity;

    public Socket chatSocket = null;

    public Socket socket;
    public Socket logbookSocket;
    private NetReceiver mReceiver;
    private boolean isReturn = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        //去掉上面的蓝条
        setTheme(android.R.style.Theme_Black_NoTitleBar);
        requestWindowFeature(Window.FEATURE_ACTION_BAR);
        //定义全屏参数
        UtilityClass.initWindow(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        MyMessageReceiver.setMainActivity(this);

        DBHelper dbhelper = new DBHelper(this);
        db = dbhelper.getReadableDatabase();
        initView();
        initData();
        initReceiver();
        MainApplication application = (MainApplication) getApplication();
        String value = (String) application.getValues();
        if (value != null)
            if(value.equals("NewUserLoginActivity"))
                application.closeValue();
        saveMobileUser();

        SharedPreferences mPreferences = getSharedPreferences("SHARE_PREFERENCE_NOTIFICATION"
                , Context.MODE_PRIVATE);
        String num = mPreferences.getString("0", "0");
        if (!num.equals("0")) {
            // 添加到通知
            HashMap<Integer, NotifyObject> notifyObjects = null;
            notifyObjects = new HashMap<Integer, NotifyObject>();
            try {
                ArrayList<Map> checkArray = new ArrayList<>();
                    JSONArray jsonArray;
                String arrray = mPreferences.getString("array", "0");
                if (!arrray.equals("0")) {
                    jsonArray = new JSONArray(mPreferences.getString("array", "0"));
                    Date cutDate = new Date();
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject object = (JSONObject) jsonArray.get(i);
                        if (cutDate.getTime() - 60 * 60 * 1000 < Long.valueOf(object.getString("secondTime"))) {
                            String firstTime = object.getString("firstTime");
                            String secondTime = object.getString("secondTime");
                            String location_id = object.getString("location_id");
                            String checkin_id = object.getString("checkin_id");
                            String created_by = object.getString("created_by");
                            ArrayList<Long> interval = new ArrayList<>();
                            interval.add(Long.valueOf(firstTime));
                            interval.add(Long.valueOf(secondTime));
                            long inter;
                            for (Long time : interval) {
                                inter = time;
                                NotifyObject obj = new NotifyObject();
                                obj.type = (int) inter;
                                obj.title = "\u7b7e\u5230\u63d0\u9192";
                                obj.content = "\u8bf7\u53ca\u65f6\u7b7e\u51fa";
                                obj.firstTime = inter;
                                obj.activityClass = SignInActivity.class;
                                obj.StoreLocationObj.setLocation_id(location_id);
                                obj.CheckinObj.setCheckin_id(checkin_id);
                                obj.CheckinObj.setCreated_by(created_by);
                                notifyObjects.put(obj.type, obj);
                            }
                            Map<String,String> checkMap = new HashMap<>();
                            checkMap.put("firstTime", firstTime);
                            checkMap.put("secondTime", secondTime);
                            checkMap.put("location_id", location_id);
                            checkMap.put("checkin_id", checkin_id);
                            checkMap.put("created_by", created_by);
                            checkArray.add(checkMap);
                        }
                    }
                }
                NotificationUtil.clearAllNotifyMsg(this);
                SharedPreferences.Editor edit = mPreferences.edit();
                edit.putString("array", checkArray.toString());
                edit.commit();
                NotificationUtil.notifyByAlarm(this, notifyObjects);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 保存用户的手机信息
     */
    private void saveMobileUser() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            InitStepBusiness business = new InitStepBusiness(this);
            business.saveMobile_User();
        }
    }

    /**
     * 注册监听网络的广播
     */
    private void initReceiver() {
        // 注册广播接收器
        mReceiver = new NetReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mFilter.addAction("ACTION_UPDATE");
        //刷新消息未读条数
        mFilter.addAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(mReceiver, mFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(mReceiver, mFilter, getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }
    }

    /**
     * 获取未读通知条数
     */
    private void getMessagesListCount() {
        if (!NetworkTypeUtils.getCurrentNetType(MainActivity.this).equals("null")){
            MessageSecondSyncBusiness business = new MessageSecondSyncBusiness(MainActivity.this);
            business.getMessagesListCount();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void CallBackApiAnyObj(boolean isSuccesse, String strMessage, Object object, String flag) {
        if (isSuccesse) {
            switch (flag) {
                case "saveMobile_User":
                    init_stepManager step = new init_stepManager();
                    step.update(this);
                    break;
                case "getMessagesListCount":
                    LinearLayout ll_unread = (LinearLayout) findViewById(R.id.message_unread);
                    LinearLayout layoutView = (LinearLayout) findViewById(R.id.message_layoutView);
                    setUnread_count(String.valueOf(object), message_unread_count, ll_unread, layoutView, null);
                    break;
                case "getNotificationInfo":
                    if(object != null) {
                        MessagesObj messagesObj = (MessagesObj)object;
                        rms_store storeObj = new rms_store();
                        storeObj.store_id = messagesObj.getStore_id();
                        storeObj.store_name = messagesObj.getStoreName();
                        storeObj.address = messagesObj.getAddress();
                        storeObj.telephone = messagesObj.getTelephone();
                        storeObj.segment_code = messagesObj.getSegment_code();
                        if(ProjectUtil.Filter(messagesObj.getStars()).equals("")) {
                            storeObj.stars = 0f;
                        } else {
                            storeObj.stars = Float.parseFloat(messagesObj.getStars());
                        }
                        if(!messagesObj.getUnread().equals("T")) {
                            deleteNotification(this, messagesObj, "mark");
                        }
                        if(messagesObj.getCategory_type().equals("SCHEDULE")) {
                            Intent intent = new Intent(this, LogbookRoasterActivity.class);
                            intent.putExtra("storeObj",storeObj);
                            startActivity(intent);
                        } else {
                            NotesInfoObj notesInfoObj = new NotesInfoObj();
                            notesInfoObj.setApplication_id(messagesObj.getKey_id());
                            notesInfoObj.setApplication_type(messagesObj.getCategory_type());
                            switch (messagesObj.getCategory_type()) {
                                case "LEAVE":
                                    Intent intent1 = new Intent(this, VacationRequestActivity.class);
                                    intent1.putExtra("StoreObj",storeObj);
                                    intent1.putExtra("NotesInfoObj",notesInfoObj);
                                    startActivity(intent1);
                                    break;
                                case "OT":
                                    Intent intent2= new Intent(this, OvertimeRecordsActivity.class);
                                    intent2.putExtra("StoreObj",storeObj);
                                    intent2.putExtra("NotesInfoObj",notesInfoObj);
                                    startActivity(intent2);
                                    break;
                                case "CHANGE":
                                    Intent intent4 = new Intent(this, ShiftApplicationActivity.class);
                                    intent4.putExtra("StoreObj",storeObj);
                                    intent4.putExtra("NotesInfoObj",notesInfoObj);
                                    startActivity(intent4);
                                    break;
                                case "RETROACTIVE":
                                    Intent intent5 = new Intent(this, RetroactiveApplicationActivity.class);
                                    intent5.putExtra("StoreObj",storeObj);
                                    intent5.putExtra("NotesInfoObj",notesInfoObj);
                                    startActivity(intent5);
                                    break;
                            }
                        }
                    }
                    break;
                case "deleteNotification":

                    Intent intent1 = new Intent();
                    intent1.setAction("action.UPDATE_MESSAGES");
                    MainActivity.this.sendBroadcast(intent1);
                    Intent intent2 = new Intent();
                    intent2.setAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
                    MainActivity.this.sendBroadcast(intent2);

                    break;
            }
        }

    }

    private void deleteNotification(Context context, MessagesObj item, String str) {
        if (!NetworkTypeUtils.getCurrentNetType(context).equals("null")) {
            MessageSecondSyncBusiness business = new MessageSecondSyncBusiness(context);
            business.deleteNotification(str, "F", item.getCategory(), item.getNotification_id());
        }
    }

    /**
     * 设置socket登录
     */
    private void setLoginSocket() {
        String strKey = me.tenant_id + "#" + me.user_id + "#" + UtilityClass.DeviceID(this);
        chatSocket.emit("login", strKey);// 发送登陆信息
        chatSocket.connect();
    }

    /**
     * 获取socket监听，并打通连接
     */
    private void getUpLoadSocket() {
        if (socket != null) socket.close();
        SocketIOClient ioClient = new SocketIOClient(this);
        socket = ioClient.StartSocketIO();
        chatSocket = ioClient.getChatSocket();
        if (socket != null) {
            socket.on("init", data);
            socket.connect();
        }
    }

    /**
     * 获取特定会话的返回信息
     */

    public Emitter.Listener data = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    JSONObject object = (JSONObject) args[0];
                    try {
                        boolean ss = Boolean.parseBoolean(object.getString("success"));
                        if (ss) {
                            String request = object.getString("request");
                            if (request != null) {
                                getUpLoadList(request);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    };

    /**
     * 获取成员及成员公司资料信息
     *
     * @param request
     */
    private void getUpLoadList(String request) {
        socket.on(request, new Emitter.Listener() {
            AddressSyncBusiness addressSyncBusiness;
            @Override
            public void call(final Object... args) {
                final JSONObject object = (JSONObject) args[0];
                try {
                    if (Boolean.parseBoolean(object.getString("success"))) {
                        String type = object.getString("category");
                        // 群組
                        if (type.equals("organization")) {
                            ou_id = object.getString("ou_id");
                            addressSyncBusiness = new AddressSyncBusiness(MainActivity.this);
                            addressSyncBusiness.GetOuInfoStr(ou_id, handler);
                            // 任務列表
                        } else if (type.equals("task")) {
                            String timestamp_id = object.getString("id");
                            TaskSyncBusiness taskSyncBusiness = new TaskSyncBusiness(MainActivity.this);
                            taskSyncBusiness.getTaskListRefresh(timestamp_id);
                            taskSyncBusiness.taskList.start();
                            try {
                                taskSyncBusiness.taskList.join();
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        } else if (type.equals("example")) {
                            String example_id = null;
                            example_id = object.getString("id");
                            String user_id = object.getString("user_id");
                            user_id = MainActivity.this.me.tenant_id + "#" + MainActivity.this.me.user_id;

                            if (!user_id.equals(object.getString("user_id"))) {
                                AssociatesBusiness associatesBusiness = new AssociatesBusiness(MainActivity.this, handler);
                                associatesBusiness.getInfoByPost_id(type, example_id, user_id);
                            }
                        } else if (type.equals("like")) {
                            String like_id = null;
                            like_id = object.getString("id");
                            String user_id = object.getString("user_id");
                            user_id = MainActivity.this.me.tenant_id + "#" + MainActivity.this.me.user_id;
                            if (!user_id.equals(object.getString("user_id"))) {
                                AssociatesBusiness associatesBusiness = new AssociatesBusiness(MainActivity.this, handler);
                                associatesBusiness.getInfoByPost_id(type, like_id, user_id);
                            }
                        } else if (type.equals("comment")) {
                            String comment_id = null;
                            comment_id = object.getString("id");
                            String user_id = object.getString("user_id");
                            user_id = MainActivity.this.me.tenant_id + "#" + MainActivity.this.me.user_id;
                            if (!user_id.equals(object.getString("user_id"))) {
                                AssociatesBusiness associatesBusiness = new AssociatesBusiness(MainActivity.this, handler);
                                associatesBusiness.getInfoByPost_id(type, comment_id, user_id);
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private boolean run = true;

    /**
     * 日志本logbook监听
     */
    private void getLogbookSocket() {
        if (logbookSocket != null) logbookSocket.close();
        SocketIOClient ioClient = new SocketIOClient(this);
        logbookSocket = ioClient.getLogbookSocket();
        if (logbookSocket != null) {
            logbookSocket.on("init", logbookData);
            logbookSocket.on("err", errLogbook);
            logbookSocket.connect();
        }
    }

    public Emitter.Listener logbookData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                JSONObject object = (JSONObject) args[0];
                boolean ss = Boolean.parseBoolean(object.getString("success")); // 是否登入成功表示
                if (ss) {
                    if (!isReturn) {
                        String request = object.getString("request");
                        JSONObject objOrganization = new JSONObject(request);
                        String requestId = objOrganization.getString("data");
                        String device_id = objOrganization.getString("device_id");
                        if (requestId != null && device_id.equals(UtilityClass.DeviceID(MainActivity.this))) {
                            getLogbookList(requestId);
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public Emitter.Listener errLogbook = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                JSONObject object = (JSONObject) args[0];
                Boolean ss = object.getBoolean("success");
                if (ss) {
                    String requestId = object.getString("request");
                    JSONObject objOrganization = new JSONObject(requestId);
                    int code = objOrganization.getInt("code");
                    String message = objOrganization.getString("message");
                    switch (code) {
                        case 5005:
                        case 5003:
                            isReturn = true;
                            getOut(message);
                            break;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            Log.v("data", String.valueOf(MainActivity.this.data));
        }
    };


    /**
     * 通过socketio的邀请引用转发进行订阅推送
     *
     * @param requestId
     */
    private void getLogbookList(String requestId) {
        logbookSocket.on(requestId, requestData);
        logbookSocket.connect();
    }

    /**
     * 成员载入获得的数据
     */

    public Emitter.Listener requestData = new Emitter.Listener() {
        @Override
        public void call(final Object... args) {
            try {
                JSONObject object_temp = (JSONObject) args[0];
                JSONObject object = new JSONObject(object_temp.getString("data"));
                if (object_temp.has("code") && object_temp.getInt("code") == 5005) {
                    String message = object.getString("message");
                    isReturn = true;
                    getOut(message);
                } else {
                    Iterator it = object.keys();
                    String category = (String) it.next();
                    if (category.equals("Turnover")) {
                        emitData(object_temp, category);
                    } else if (category.equals("AddStore")) {
                        emitData(object_temp, category);
                    } else if (category.equals("sale")) {
                        emitData(object_temp, category);
                    } else if (category.equals("rms_logbook_ps")) {
                        String results = object.toString();
                        JsonSqlThings jsonThings = new JsonSqlThings(MainActivity.this);
                        Boolean message = jsonThings.JsonAnalysis(results, false, MainActivity.this);
                        if (message) {
                            emitData(object_temp, category);
                        }
                    } else if (category.equals("rms_logbook")) {
                        try {
                            JSONArray logbookArry = new JSONObject(object_temp.getString("data")).getJSONArray("rms_logbook");
                            if (logbookArry.length() > 0) {
                                JSONObject logbookObj = logbookArry.getJSONObject(0);
                                String log_id = logbookObj.getString("log_id");
                                String completed = logbookObj.getString("completed");
                                isUpdateStore(log_id, completed);
                            }
                            String results = object_temp.toString();
                            JsonSqlThings jsonThings = new JsonSqlThings(MainActivity.this);
                            Boolean message = jsonThings.JsonAnalysis(results, false, MainActivity.this);
                            if (message) {
                                emitData(object_temp, category);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 检测是否运行数据转化
     *
     * @param id
     * @param completed
     */
    private void isUpdateStore(String id, String completed) {
        rms_logbook logbook = new rms_logbook();
        logbook.log_id = id;
        rms_logbookManager logManager = new rms_logbookManager();
        logbook = logManager.getEntityByParameter(this, logbook);
        if ((logbook.completed == null || logbook.completed.equals("") || completed.equals("F") || completed.equals("T"))) {
            if (run) {
                run = false;
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Handler handler = new Handler();
                        handler.postDelayed(new Runnable() {
                            public void run() {
                                Intent intent = new Intent();
                                intent.setAction("action.Updatekey");
                                MainActivity.this.sendBroadcast(intent);
                                run = true;
                            }
                        }, 5 * 1000);// 5秒
                    }
                });
            }
        }
    }

    public SQLiteDatabase db;

    private void initView() {
        obj = new HashMap<String, Object>();
        me = UrlBusiness.getMe(this);
        if (UrlBusiness.creatKeyStore == null)
            access_token = new CreatKeyStore(this, "TimestampUrl").getData("access_token");
        else
            access_token = UrlBusiness.creatKeyStore.getData("access_token");
        MainActivity.ViewActivity = this;
        tabHost = (TabHost) findViewById(R.id.tab_host);
        tabHost.setup(getLocalActivityManager());
        ll_navigation_bar = (LinearLayout) findViewById(R.id.ll_navigation_bar);

        message_unread_count = (TextView) findViewById(R.id.message_unread_count);
        ll_addressbook = (LinearLayout) findViewById(R.id.ll_addressbook);
        ll_message = (LinearLayout) findViewById(R.id.ll_message);
        ll_my = (LinearLayout) findViewById(R.id.ll_my);
        ll_logbook = (LinearLayout) findViewById(R.id.ll_logbook);
        ll_database = (LinearLayout) findViewById(R.id.ll_database);

        iv_dashboard = (ImageView) findViewById(R.id.iv_dashboard);
        tv_dashboard = (TextView) findViewById(R.id.tv_dashboard);

        iv_message = (ImageView) findViewById(R.id.iv_message);
        tv_message = (TextView) findViewById(R.id.tv_message);

        iv_apply = (ImageView) findViewById(R.id.iv_apply);
        tv_apply = (TextView) findViewById(R.id.tv_apply);

        iv_store = (ImageView) findViewById(R.id.iv_store);
        tv_task = (TextView) findViewById(R.id.tv_task);

        iv_database = (ImageView) findViewById(R.id.iv_database);
        tv_database = (TextView) findViewById(R.id.tv_database);

        this.ll_addressbook.setOnClickListener(this);
        this.ll_message.setOnClickListener(this);
        this.ll_my.setOnClickListener(this);
        this.ll_logbook.setOnClickListener(this);
        this.ll_database.setOnClickListener(this);
        // 初始化TabSpec,并设置Tab标签
        tabHost.setPadding(0, 0, 0, 0);
        int count = Constant.ConValue.MianClassArray.length;
        for (int i = 0; i < count; i++) {
            TabHost.TabSpec intent = tabHost.newTabSpec(Constant.ConValue.MianTextviewArray[i]).setIndicator(Constant.ConValue.MianTextviewArray[i]).setContent(getTabItemIntent(i));
            tabHost.addTab(intent);
        }
    }

    private void initData() {
        tabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
            @Override
            public void onTabChanged(String tabId) {
                switch (tabId) {
                    case "\u4ea4\u63a5\u672c":
                        iv_dashboard.setImageResource(R.drawable.manage_icon_g);
                        tv_dashboard.setTextColor(Color.parseColor("#989ea4"));
                        iv_message.setImageResource(R.drawable.gray_message);
                        tv_message.setTextColor(Color.parseColor("#989ea4"));
                        iv_apply.setImageResource(R.drawable.profile);
                        tv_apply.setTextColor(Color.parseColor("#989ea4"));
                        iv_store.setImageResource(R.drawable.store_icon_o);
                        tv_task.setTextColor(Color.parseColor("#f3af3c"));
                        iv_database.setImageResource(R.drawable.gray_database);
                        tv_database.setTextColor(Color.parseColor("#989ea4"));
                        break;
                    case "\u6211\u7684":
                        iv_dashboard.setImageResource(R.drawable.manage_icon_g);
                        tv_dashboard.setTextColor(Color.parseColor("#989ea4"));
                        iv_message.setImageResource(R.drawable.gray_message);
                        tv_message.setTextColor(Color.parseColor("#989ea4"));
                        iv_apply.setImageResource(R.drawable.profile_hl);
                        tv_apply.setTextColor(Color.parseColor("#f3af3c"));
                        iv_store.setImageResource(R.drawable.store_icon_g);
                        tv_task.setTextColor(Color.parseColor("#989ea4"));
                        iv_database.setImageResource(R.drawable.gray_database);
                        tv_database.setTextColor(Color.parseColor("#989ea4"));
                        break;
                    case "\u6d88\u606f":
                        iv_dashboard.setImageResource(R.drawable.manage_icon_g);
                        tv_dashboard.setTextColor(Color.parseColor("#989ea4"));
                        iv_message.setImageResource(R.drawable.orange_message);
                        tv_message.setTextColor(Color.parseColor("#f3af3c"));
                        iv_apply.setImageResource(R.drawable.profile);
                        tv_apply.setTextColor(Color.parseColor("#989ea4"));
                        iv_store.setImageResource(R.drawable.store_icon_g);
                        tv_task.setTextColor(Color.parseColor("#989ea4"));
                        iv_database.setImageResource(R.drawable.gray_database);
                        tv_database.setTextColor(Color.parseColor("#989ea4"));
                        break;
                    case "\u7ba1\u7406":
                        iv_dashboard.setImageResource(R.drawable.manage_icon_o);
                        tv_dashboard.setTextColor(Color.parseColor("#f3af3c"));
                        iv_message.setImageResource(R.drawable.gray_message);
                        tv_message.setTextColor(Color.parseColor("#989ea4"));
                        iv_apply.setImageResource(R.drawable.profile);
                        tv_apply.setTextColor(Color.parseColor("#989ea4"));
                        iv_store.setImageResource(R.drawable.store_icon_g);
                        tv_task.setTextColor(Color.parseColor("#989ea4"));
                        iv_database.setImageResource(R.drawable.gray_database);
                        tv_database.setTextColor(Color.parseColor("#989ea4"));
                        break;
                    case "\u8d44\u6599\u5e93":
                        iv_dashboard.setImageResource(R.drawable.manage_icon_g);
                        tv_dashboard.setTextColor(Color.parseColor("#989ea4"));
                        iv_message.setImageResource(R.drawable.gray_message);
                        tv_message.setTextColor(Color.parseColor("#989ea4"));
                        iv_apply.setImageResource(R.drawable.profile);
                        tv_apply.setTextColor(Color.parseColor("#989ea4"));
                        iv_store.setImageResource(R.drawable.store_icon_g);
                        tv_task.setTextColor(Color.parseColor("#989ea4"));
                        iv_database.setImageResource(R.drawable.orange_database);
                        tv_database.setTextColor(Color.parseColor("#f3af3c"));
                        break;
                }
            }
        });
        tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[0]);
    }

    private Intent getTabItemIntent(int Index) {
        return new Intent(this, Constant.ConValue.MianClassArray[Index]);
    }

    public LinearLayout PassByValue() {
        return ll_navigation_bar;
    }

    /**
     * 发送回执并分发数据
     *
     * @param data
     * @param category
     */
    private void emitData(JSONObject data, String category) {
        try {
            boolean have = data.has("id");
            if (have) {
                String object = data.getString("id");
                String strKey = "{" + ProjectUtil.Splice("type", category) + ", " + ProjectUtil.Splice("tenant_id", me.tenant_id) + ", "
                        + ProjectUtil.Splice("device_id", UtilityClass.DeviceID(this)) + ", " + ProjectUtil.Splice("device_type", "phone") + ", \"id\" : \"" + object
                        + "\"," + ProjectUtil.Splice("user_id", me.user_id) + "} ";
                logbookSocket.emit("receive", strKey);
                logbookSocket.connect();
            }
            String obj = data.getString("data");
            sendBroadcastRefresh(category, obj);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送新的利用广播信息进行分发
     *
     * @param category
     * @param dataStr
     */

    private void sendBroadcastRefresh(String category, String dataStr) {
        switch (category) {
            case "rms_logbook":
                try {
                    JSONArray logbookArry = new JSONObject(dataStr).getJSONArray("rms_logbook");
                    if (logbookArry.length() > 0) {
                        JSONObject logbookObj = logbookArry.getJSONObject(0);
                        String store_id = logbookObj.getString("store_id");
                        String log_id = logbookObj.getString("log_id");
                        String completed = logbookObj.getString("completed");
                        Intent intent01 = new Intent("action.UpdateLogBookList");
                        intent01.putExtra("completed", completed);
                        intent01.putExtra("storeId", store_id);
                        intent01.putExtra("logId", log_id);
                        MainActivity.this.sendBroadcast(intent01);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            case "rms_logbook_ps":
                Intent intent5 = new Intent();
                intent5.setAction("action.UpdatePs");
                intent5.putExtra("type", category);
                intent5.putExtra("object", dataStr);
                MainActivity.this.sendBroadcast(intent5);
                break;
            case "sale":
                if (refreshSale) {
                    refreshSale = false;
                    final String typeStr = category;
                    final String data = dataStr;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            final Handler handler = new Handler();
                            handler.postDelayed(new Runnable() {
                                public void run() {
                                    Intent intent5 = new Intent();
                                    intent5.setAction("action.UpdateSale");
                                    intent5.putExtra("type", typeStr);
                                    intent5.putExtra("object", data);
                                    MainActivity.this.sendBroadcast(intent5);
                                    refreshSale = true;
                                }
                            }, 5 * 1000);// 5秒
                        }
                    });
                }
                break;
            case "AddStore":
                Intent intent6 = new Intent();
                intent6.setAction("action.Updatekey");
                MainActivity.this.sendBroadcast(intent6);
                break;
            case "Turnover":
                try {
                    JSONArray logbookArry = new JSONObject(dataStr).getJSONArray("Turnover");
                    if (logbookArry.length() > 0) {
                        JSONObject logbookObj = logbookArry.getJSONObject(0);
                        String user_id = logbookObj.getString("user_id");
                        CurrentUser user = CodeManager.userOBJ(this);
                        if (user.user_id.equals(user_id)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    getOut("你已被管理员移出");
                                }
                            });
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
        }
    }

    private boolean refreshSale = true;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_message:
                tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[1]);
                break;
            case R.id.ll_addressbook:
                tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[2]);
                break;
            case R.id.ll_logbook:
                tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[0]);
                break;
            case R.id.ll_database:
                tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[4]);
                break;
            case R.id.ll_my:
                tabHost.setCurrentTabByTag(Constant.ConValue.MianTextviewArray[3]);
                break;
            default:
                break;
        }
    }

    private void setUnread_count(String UnreadCount, TextView unread_count, LinearLayout unread, LinearLayout layoutView, String str) {
        String count = UnreadCount;
        if (Integer.parseInt(UnreadCount) <= 0) {
            unread_count.setVisibility(View.GONE);
        } else {
            if (Integer.parseInt(UnreadCount) > 99) {
                count = "99+";
                unread_count.setText(count);
                unread_count.setVisibility(View.VISIBLE);
            } else {
                unread_count.setText(UnreadCount);
                unread_count.setVisibility(View.VISIBLE);
            }
            int width = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            int height = View.MeasureSpec.makeMeasureSpec(0,
                    View.MeasureSpec.UNSPECIFIED);
            unread_count.measure(width, height);
            int ViewHeight = unread_count.getMeasuredHeight();
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            LinearLayout.LayoutParams lp = null;
            lp = (LinearLayout.LayoutParams) unread.getChildAt(0).getLayoutParams();
            params = setChatUnreadWidth(unread_count, ViewHeight, lp, count, params);
            layoutView.setLayoutParams(params);
            unread_count.requestLayout();
        }
    }

    private LinearLayout.LayoutParams setChatUnreadWidth(TextView unread_count,
                                                         int ViewHeight, LinearLayout.LayoutParams lp, String count,
                                                         LinearLayout.LayoutParams params) {
        if (!isChatEnter) {
            firstChatHeight = ViewHeight;
            firstChatMargin = lp.leftMargin;
            isChatEnter = true;
        }
        switch (count.length()) {
            case 1:
                unread_count.getLayoutParams().width = firstChatHeight
                        - (int) ((float) firstChatHeight / (float) 4.5);
                unread_count.setBackgroundResource(R.drawable.oval_item);
                params.setMargins(firstChatMargin, lp.topMargin, lp.rightMargin,
                        lp.bottomMargin);
                break;
            case 2:
                unread_count.getLayoutParams().width = firstChatHeight
                        + (int) ((float) firstChatHeight / (float) 5);
                unread_count.setBackgroundResource(R.drawable.oval_item_two);
                params.setMargins(
                        firstChatMargin + (int) ((float) firstChatMargin / (float) 4),
                        lp.topMargin, lp.rightMargin, lp.bottomMargin);
                break;
            case 3:
                unread_count.getLayoutParams().width = firstChatHeight
                        + (int) ((float) firstChatHeight / (float) 2.5);
                unread_count.setBackgroundResource(R.drawable.oval_item_three);
                params.setMargins(
                        firstChatMargin
                                + (int) ((float) firstChatMargin / (float) 2.5),
                        lp.topMargin, lp.rightMargin, lp.bottomMargin);
                break;
        }
        return params;
    }


    public static MainActivity getActivity() {
        return MainActivity.ViewActivity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }


    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public boolean isAppOnForeground() {
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses != null) {
            for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                if (appProcess.processName.equals(packageName)
                        && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isOnForeground = true;
                    break;
                }
            }
        }
        return isOnForeground;
    }


    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            MainActivity.this.moveTaskToBack(true);// true对任何Activity都适用
            return true;// 消费掉事件，不传递给其他对象
        } else {
            if (KeyEvent.KEYCODE_HOME == keyCode) {
                android.os.Process.killProcess(android.os.Process.myPid());
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!MainActivity.this.isDestroyed()) {
                switch (msg.what) {
                    // 删除本地资料库
                    case 3:
                        SharedPreferences mySharedPreferences = getSharedPreferences("databaseVersion", Context.MODE_PRIVATE);
                        SharedPreferences.Editor editor = mySharedPreferences.edit();
                        editor.clear();
                        editor.apply();
                        try {
                            DataCleanManager cleanManager = new DataCleanManager();
                            cleanManager.cleanApplicationData(MainActivity.this);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    case 4:
                        boolean result = msg.getData().getBoolean("result");
                        AppVersionObj version = (AppVersionObj) msg.getData().getSerializable("versionObj");
                        if (result && version != null) {
                            if (version.getApp_version().compareTo(UtilityClass.getVersionCode(MainActivity.this)) > 0) {
                                AlertHelperDialag.showTips(MainActivity.this, "发现最新版本 (" + version.getApp_version() + ")",
                                        version.getApp_name() + "有最新版本,是否更新?", "立即升级", "狠心放弃");
                                AlertHelperDialag.passOk().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        Uri uri = Uri.parse("http://a.app.qq.com/o/simple.jsp?pkgname=com.nornemex.app");
                                        Intent it = new Intent(Intent.ACTION_VIEW, uri);
                                        MainActivity.this.startActivity(it);
                                        AlertHelperDialag.CloseWindow();
                                    }
                                });
                            }
                        }
                        break;
                    case 100:
                        Intent intent = new Intent();
                        intent.setAction("action.MemberCompaniesActivity");
                        intent.putExtra("ou_id", ou_id);
                        MainActivity.this.sendBroadcast(intent);
                        break;
                    default:
                        break;
                }
            }
        }
    };

    private void getOut(final String message) {
        handler.obtainMessage(3).sendToTarget();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Handler handler = new Handler();
                handler.postDelayed(new Runnable() {
                    public void run() {
                        Intent intent = new Intent("FORCE_OFFLINE");
                        intent.putExtra("msg", message);
                        MainActivity.this.sendBroadcast(intent);
                    }
                }, 1000);// 1秒
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != mReceiver)
            unregisterReceiver(mReceiver);
        if (socket != null) {
            socket.close();
            socket = null;
        }
        if (chatSocket != null) {
            chatSocket.close();
            chatSocket = null;
        }
        if (logbookSocket != null) {
            logbookSocket.close();
            logbookSocket = null;
        }
        SelectClerkObj.selectCityArray.clear();
    }

    public class NetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (ConnectivityManager.CONNECTIVITY_ACTION.equals(action)) {
                Boolean netState = NetWork.isNetworkAvailable(context);
                CreatKeyStore createKeyStore = new CreatKeyStore(context, "TimestampUrl");
                String strAccess_token = createKeyStore.getData("access_token");
                if (netState && strAccess_token != null) {
                    getUpLoadSocket();
                    getLogbookSocket();
                    getMessagesListCount();
                }
            } else if (action.equals("ACTION_UPDATE")) {
                try {
                    SharedPreferences sp = LibraryController.getSharedPreferences(context, intent.getStringExtra("id"),
                            intent.getStringExtra("id"));
                    SharedPreferences.Editor editor = sp.edit();
                    // 赋值
                    editor.putString("currentData", intent.getStringExtra("finished"));
                    editor.apply();
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
            } else if (action.equals("action.UPDATE_MESSAGES_UNREAD_COUNT")) {
                getMessagesListCount();
            }
        }
    }
}
