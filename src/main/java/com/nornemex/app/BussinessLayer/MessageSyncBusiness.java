/*
 * Wraps the server's chat, group, contact, unread, pinning and file endpoints. Most public methods
 * start their own thread and build a form whose "data" field is JSON text spliced from Splice
 * pairs. They post it with HttpClient.post and, in many cases, hand the reply to JsonSqlThings so
 * local tables are refreshed before anyone is told. Results come back as numbered Handler
 * messages, as direct calls on the calling activity after an instanceof check or cast, or as
 * delegate callbacks run on the UI thread. A few methods instead send an "action.isTop" broadcast
 * or start the download or upload service. The only state held by the class itself is the static
 * quitChat thread reference.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiInFoDelegate;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LogBookPages.CustomerComplaintsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.ChatInteractionActivity;
import com.nornemex.app.Activity.MessagesPages.ChatMainActivity;
import com.nornemex.app.Activity.MessagesPages.ChatSettingActivity;
import com.nornemex.app.Activity.MessagesPages.ChooseContactActivity;
import com.nornemex.app.Activity.MessagesPages.GroupNameChangeActivity;
import com.nornemex.app.Activity.MessagesPages.LogChatMainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserIDInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityManager.local_infoManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.local_info;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.DownloadService;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import static com.nornemex.app.BussinessLayer.BusinessManager.CodeManager.userOBJ;
import static com.nornemex.app.BussinessLayer.ViewBusiness.checkString;
import static com.nornemex.app.BussinessLayer.ViewBusiness.getStrByTitleAndContent;
import static com.nornemex.app.Tools.Service.UrlBusiness.DownloadPhoto;
import static com.nornemex.app.Tools.Service.UrlBusiness.GetAppSecret;
import static com.nornemex.app.Tools.Service.UrlBusiness.getAppKey;
import static com.nornemex.app.Tools.Service.UrlBusiness.getChatInfoBy_id;
import static com.nornemex.app.Tools.Service.UrlBusiness.setDoNotDisturb;
import static com.nornemex.app.Tools.Utils.ProjectUtil.Splice;

/**
 * Has no instance fields, so instances can be created freely. Static and instance methods differ
 * only in how they are called. Which activity is passed as context often decides both the request
 * and who receives the result.
 */
public class MessageSyncBusiness {

    /**
     * Written by each quitChat call with the thread it has just started, so it always points at
     * the most recent one. Nothing in this class reads it or waits on it.
     */
    public static Thread quitChat;

    //获取群组
    public void getGroups(final Context context, final String log_id, final String store_id, final Handler handler) {
        // The reply goes through one of two paths. If "success" is true, the whole reply is stored
        // through JsonSqlThings and the handler gets what=6 with no payload. If "success" is
        // false, the handler gets what=0 with the server's text under the "message" key. A reply
        // that is not JSON, or lacks either key, only prints a stack trace, and the handler hears
        // nothing.
        new Thread(new Runnable() {
            public void run() {
                CurrentUser userObj = userOBJ(context);
                // Values are concatenated into the text exactly as Splice renders them, so a null
                // id reaches the server in whatever form Splice gives it. The trailing space after
                // the closing brace is part of the value sent.
                String dataStr = "{" +
                        Splice("tenant_id", userObj.tenant_id) + ", " +
                        Splice("log_id", log_id) + ", " +
                        Splice("user_id", userObj.user_id) + ", " +
                        Splice("store_id", store_id) +
                        "} ";

                // The client id and secret travel as their own form fields here, beside the
                // username and the data text. Later methods put them inside the data text instead.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", getAppKey());
                params.put("client_secret", GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(UrlBusiness.getGroups(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // "success" is read with getString and parsed with Boolean.parseBoolean. A
                    // JSON true or the text "true" in any letter case counts as success; anything
                    // else, including "1", counts as failure.
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                        // Sent only after JsonAnalysis returns, so the handler can read the stored
                        // groups straight away.
                        handler.obtainMessage(6).sendToTarget();
                    } else {
                        // This path runs only when the reply parsed and carried "success"; that
                        // same reply must also carry "message", or getString throws and the catch
                        // below swallows it.
                        Message msg = new Message();
                        msg.what = 0;
                        Bundle bundle = new Bundle();
                        bundle.putString("message", jsonObject.getString("message"));
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    //根据ID获取单个群聊信息
    public void getChatInfoById(final Context context, final String group_id) {

        // The outcome is reported through CallBackApiMessageDelegate with the tag
        // "getChatInfoBy_id". The context must therefore be an Activity that implements that
        // interface. Otherwise the cast in the finally block throws on the worker thread, and
        // nothing catches it there.
        new Thread(new Runnable() {
            public void run() {
                CurrentUser userObj = userOBJ(context);
                // Sends only tenant and group id in the data text. The client credentials and
                // username go as separate form fields, as in getGroups.
                String dataStr = "{" + Splice("tenant_id", userObj.tenant_id) + ", " + Splice("id", group_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(getChatInfoBy_id(), params, context);
                // Starts as true, so a reply that fails to parse is reported with true and a null
                // message, the same flag the error branch produces.
                boolean result = true;
                String messageStr = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // The flag means "an error key is present", not "succeeded". For a reply
                    // without "error" it becomes false and the reply is stored; with "error" it
                    // stays true and the server's message is picked up.
                    result = jsonObject.has("error");
                    if (!result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block runs on every path, including after an exception, so the
                    // delegate is always called once per request. Copies into finals are needed
                    // for the anonymous Runnable to capture them.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, group_id, finalMessageStr, "getChatInfoBy_id");

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * The static lock covers only building and starting the thread and is released before any
     * network work. Each run() is synchronized on its own new Runnable, so two calls still post
     * and store concurrently.
     */
    public static synchronized void getChatList(final Context context, final CurrentUser me, final PullRefreshLayout pullToRefreshLayout, final Handler handler) {
        new Thread(new Runnable() {
            public synchronized void run() {
                // Unlike getGroups, the client key and secret travel inside the data text, and the
                // form holds nothing but "data". "get_last_message" asks for each chat's newest
                // message along with the list.
                String dataStr = "{" +
                        Splice("tenant_id", me.tenant_id) + ", " +
                        Splice("user_id", me.user_id) + ", " +
                        Splice("get_last_message", "true") + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", getAppKey()) + ", " +
                        Splice("credential", GetAppSecret()) +
                        "}";
                // Hashtable.put throws NullPointerException for a null value; dataStr is never
                // null here, so the put cannot fail.
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.getChatList();
                // A null or empty endpoint path ends the thread with no Handler message and no
                // refresh-finish call, so a pull-to-refresh spinner would keep spinning.
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            String serviceTime;
                            JSONObject jsonObject;
                            // The reply is stored before the timestamp is read, so local chats are
                            // updated even when "timestamp" is missing and the catch below
                            // swallows the JSONException.
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            jsonSqlThings.JsonAnalysis(data, true, context);
                            jsonObject = new JSONObject(data);
                            jsonObject = jsonObject.getJSONObject("data");
                            serviceTime = jsonObject.getString("timestamp");
                            if (serviceTime != null && !serviceTime.equals("")) {
                                // SimpleDateFormat reads the server time in the device's default
                                // time zone and is created per call, so no formatter is shared
                                // between threads.
                                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                                java.util.Date st;
                                try {
                                    st = format.parse(serviceTime);
                                    if (st != null) {
                                        // Server time minus device time, in milliseconds. If the
                                        // server time parses to 10:00:05 and the device clock
                                        // reads 10:00:00, 5000 is stored; a device running ahead
                                        // stores a negative value.
                                        long timeInterval = (st.getTime() - new java.util.Date(System.currentTimeMillis()).getTime()) ;
                                        // Saved under parameter name "timeInterval" as a decimal
                                        // string, where other code can read it to shift device
                                        // time toward server time.
                                        local_infoManager local_infoManager = new local_infoManager();
                                        local_info info = new local_info();
                                        info.parameter_name = "timeInterval";
                                        info.parameter_value = String.valueOf(timeInterval);
                                        local_infoManager.saveEntity(context, info);
                                    }
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                            }
                        } catch (Exception e) {
                        }finally {
                            // Runs even after a swallowed exception. Both chat list screens get
                            // what=4 with the refresh layout as obj so their handler can end the
                            // refresh. CustomerComplaintsActivity gets what=6 with no obj. Any
                            // other context gets nothing.
                            if (context instanceof ChatMainActivity) {
                                handler.obtainMessage(4, pullToRefreshLayout).sendToTarget();
                            } else if (context instanceof LogChatMainActivity) {
                                handler.obtainMessage(4, pullToRefreshLayout).sendToTarget();
                            }else if (context instanceof CustomerComplaintsActivity){
                                handler.obtainMessage(6).sendToTarget();
                            }
                        }
                    } else {
                        // For a null or empty reply, the two chat list screens are told on the UI
                        // thread to show their current list and end the refresh with false. Other
                        // contexts hear nothing on this path.
                        if (context instanceof ChatMainActivity) {
                            ((ChatMainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((ChatMainActivity) context).setShowList();
                                    ((ChatMainActivity) context).RefreshFinish(pullToRefreshLayout, false);
                                }
                            });
                        } else if (context instanceof LogChatMainActivity) {
                            ((LogChatMainActivity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((LogChatMainActivity) context).setShowList();
                                    ((LogChatMainActivity) context).RefreshFinish(pullToRefreshLayout, false);
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    //得到会话列表
    public void getChatListSecond(final Context context, final CurrentUser me){
        // Sends the same request as getChatList but reports through CallBackApiAnyObjDelegate with
        // the tag "getChatListSecond". It also has no handler or refresh layout.
        new Thread(new Runnable() {
            public void run() {
                String dataStr = "{" +
                        Splice("tenant_id", me.tenant_id) + ", " +
                        Splice("user_id", me.user_id) + ", " +
                        Splice("get_last_message", "true") + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data",dataStr);
                // No empty-path check is made here. Whatever HttpClient.post returns for the path
                // goes straight into JsonAnalysis, and a failure there ends up in the silent
                // catch.
                String path = UrlBusiness.getChatList();
                String data = HttpClient.post(path,ApiMap,context);
                boolean result = false;
                String messageStr = "";
                try {
                    String serviceTime;
                    JSONObject jsonObject;
                    JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                    jsonSqlThings.JsonAnalysis(data, true, context);
                    jsonObject = new JSONObject(data);
                    jsonObject = jsonObject.getJSONObject("data");
                    serviceTime = jsonObject.getString("timestamp");
                    // Unlike getGroups, "success" is read from inside the "data" object. It is
                    // read after "timestamp", so a reply without a timestamp leaves result false
                    // even if it succeeded.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (serviceTime != null && !serviceTime.equals("")) {
                        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        java.util.Date st;
                        try {
                            st = format.parse(serviceTime);
                            if (st != null) {
                                long timeInterval = (st.getTime() - new java.util.Date(System.currentTimeMillis()).getTime()) ;
                                local_infoManager local_infoManager = new local_infoManager();
                                local_info info = new local_info();
                                info.parameter_name = "timeInterval";
                                info.parameter_value = String.valueOf(timeInterval);
                                local_infoManager.saveEntity(context, info);
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                        }

                    }
                } catch (Exception e) {
                }finally {
                    // A null context skips the callback. Any other context must be an Activity
                    // implementing CallBackApiAnyObjDelegate, or the casts throw on the worker
                    // thread.
                    if(context != null){
                        final boolean finalResult = result;
                        final String resultMessage = result?"":messageStr;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,resultMessage,null,"getChatListSecond");
                            }
                        });
                    }

                }
            }
        }).start();
    }

    //获取用户信息 根据user_id tenant_id
    public synchronized void getUserInfoByUserId(final String user_id, final String tenant_id, final Context context, final Map<String, ArrayList<Integer>> RefreshIndex, final int isGroup) throws Exception {
        // Needs MainActivity.getActivity() to return a live activity whose "me" is set, since the
        // current user's name and ids come from there rather than from a parameter.
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                CurrentUser me = MainActivity.getActivity().me;
                // The key names depend on the configured path type. "PROD" sends only the
                // looked-up user as from_user_id and from_tenant_id. "DEV" sends user_id and
                // tenant_id plus the viewer's ids and access token. Any other value adds none of
                // these, so only service id, token and username are sent.
                switch (UrlBusiness.GetPathType()) {
                    case "PROD":
                        ApiMap.put("from_user_id", user_id);
                        ApiMap.put("from_tenant_id", tenant_id);
                        break;
                    case "DEV":
                        ApiMap.put("user_id", user_id);
                        ApiMap.put("tenant_id", tenant_id);
                        ApiMap.put("v_user_id", me.user_id);
                        ApiMap.put("v_tenant_id", me.tenant_id);
                        ApiMap.put("access_token", MainActivity.getActivity().access_token);
                        break;
                }
                // These three keys are sent in every case. A null service id, token or username
                // makes Hashtable.put throw and ends the thread before any request.
                ApiMap.put("service_id", UrlBusiness.GetServiceID());
                ApiMap.put("token", UrlBusiness.GetMailListToken());
                ApiMap.put("username", me.username);


                // The endpoint path is built from the context, and the same path is used by
                // getUserInfo.
                String path = UrlBusiness.getUserInfoByUserId(context);
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            // ChatMainActivity.updateUser runs only when JsonAnalysis reports the
                            // person was saved. It is called directly on this worker thread, not
                            // through runOnUiThread. A context that is not a ChatMainActivity
                            // makes the cast throw; the catch below prints that like any other
                            // error.
                            boolean isSave = jsonSqlThings.JsonAnalysis(data, true, context);
                            if (isSave) ((ChatMainActivity) context).updateUser(user_id, RefreshIndex, isGroup);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    //获取用户信息 根据user_id tenant_id
    public synchronized void getUserInfo(final Context context, final String user_id, final String tenant_id, final TextView name, final Handler handler) throws Exception {
        // A list row's name view is tagged with the row's item; the name is written only while
        // the view still carries the tag it had when asked, so not into a row recycled since.
        final Object tag = name.getTag();
        // The Thread is held only in a local variable and started at the end. Its run() is
        // synchronized on its own new Runnable, so it does not serialize with other lookups.
        Thread thread = new Thread(new Runnable() {
            public synchronized void run() {
                // Always uses the "DEV"-style keys, with the looked-up user plus the viewer's ids
                // and token, whatever GetPathType returns, unlike getUserInfoByUserId.
                Map<String, String> ApiMap = new Hashtable<String, String>();
                CurrentUser me = MainActivity.getActivity().me;
                ApiMap.put("user_id", user_id);
                ApiMap.put("service_id", UrlBusiness.GetServiceID());
                ApiMap.put("token", UrlBusiness.GetMailListToken());
                ApiMap.put("username", me.username);
                ApiMap.put("tenant_id", tenant_id);
                ApiMap.put("v_user_id", me.user_id);
                ApiMap.put("v_tenant_id", me.tenant_id);
                ApiMap.put("access_token", MainActivity.getActivity().access_token);

                String path = UrlBusiness.getUserInfoByUserId(context);
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            boolean isSave = jsonSqlThings.JsonAnalysis(data, true, context);
                            // When the save fails, or the reply is empty or cannot be handled,
                            // neither the name nor handler message 8 is delivered.
                            if (isSave) {
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The saved person is read back by reference_id and
                                        // tenant_id on the UI thread; the displayed name is last
                                        // name followed by first name with no separator. Message 8
                                        // is sent even when no person is found or the name is not
                                        // written.
                                        people peopleObj = new people();
                                        peopleObj.reference_id = user_id;
                                        peopleObj.tenant_id = tenant_id;
                                        peopleObj = new peopleManager().getEntityByParameter(context, peopleObj);
                                        if(peopleObj!=null && name.getTag() == tag) name.setText(peopleObj.last_name + peopleObj.first_name);
                                        handler.obtainMessage(8).sendToTarget();
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        });
        thread.start();

    }

    public static void newChat(final Context context, final CurrentUser me, final ArrayList<CustomPeopleObj> headList) {
        // Creates or fetches a one-to-one chat between the current user and the first entry of
        // headList. The list must hold at least one entry; get(0) on an empty list throws while
        // the data text is built, outside the try, and ends the thread.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                String dataStr = "{" +
                        Splice("from_tenant_id", me.tenant_id) + ", " +
                        Splice("from_user_id", me.user_id) + ", " +
                        Splice("to_tenant_id", headList.get(0).getUser().tenant_id) + ", " +
                        Splice("to_user_id", headList.get(0).getUser().user_id) + ", " +
                        Splice("reference_obj", "CLIENT") + "," +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.newChat();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            // False is passed as JsonAnalysis's second argument here, where the
                            // list-loading methods pass true.
                            Boolean isSave = jsonSqlThings.JsonAnalysis(data, false, context);
                            if (isSave) {
                                // Only ChooseContactActivity gets a follow-up. It is handed the
                                // raw reply via judgeGroupChat(data), and then saveMyFavorite
                                // posts all of headList. Both run on this worker thread, in that
                                // order. Other contexts get no signal at all.
                                if (context instanceof ChooseContactActivity) {
                                    ((ChooseContactActivity) context).judgeGroupChat(data);
                                    saveMyFavorite(context, me, headList);
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Runs on the caller's thread, a worker thread when called from newChat, and ignores the
     * server's reply. It records every user in headList as a favorite of the current user, scoped
     * by the stored ou_id and staff_id.
     */
    private static void saveMyFavorite(final Context context, final CurrentUser me, final ArrayList<CustomPeopleObj> headList) {
        Map<String, String> map = MessageManager.getParameter(context);
        String ou_id = "", staff_id = "";
        // Keys other than "ou_id" and "staff_id" are ignored. A missing key leaves its value as
        // the empty string, and Splice sends that as is.
        for (String key : map.keySet()) {
            switch (key) {
                case "ou_id":
                    ou_id = map.get(key);
                    break;
                case "staff_id":
                    staff_id = map.get(key);
                    break;
            }
        }
        // The ids are rendered with ArrayList.toString and inserted without quotes. The list [u1,
        // u2] is sent as "reference_id" : [u1, u2], so each id appears bare inside the brackets.
        ArrayList<String> user = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            user.add(headList.get(i).getUser().user_id);
        }

        String dataStr = "{" + Splice("tenant_id", me.tenant_id) + ", " +
                Splice("ou_id", ou_id) + ", " +
                Splice("staff_id", staff_id) + ", " +
                Splice("user_id", me.user_id) + ", " +
                Splice("reference_obj", "USER") + ", " +
                "\"reference_id\" : " + user + ", " +
                Splice("favorite", "") +
                "}";
        Map<String, String> ApiMap = new Hashtable<String, String>();
        ApiMap.put("service_id", UrlBusiness.GetServiceID());
        ApiMap.put("token", UrlBusiness.GetMailListToken());
        ApiMap.put("username", me.username);
        ApiMap.put("data", dataStr);
        ApiMap.put("v_user_id", me.user_id);
        ApiMap.put("v_tenant_id", me.tenant_id);
        ApiMap.put("access_token", MainActivity.getActivity().access_token);

        // A null or empty path skips the post silently. Nothing reports whether the favorite was
        // saved.
        String path = UrlBusiness.saveMyFavorite(context);
        if (path != null && !path.equals("")) {
            HttpClient.post(path, ApiMap, context);
        }
    }

    /**
     * Adds users to a conversation and sends the group details along. A null conversation_id,
     * group_name, avatar or category is sent as an empty string. group_id and owner are passed to
     * Splice as given.
     */
    public static void addChatUser(final Context context, final CurrentUser me, final String conversation_id, final ArrayList<String> users, final String group_id, final String owner, final String group_name, final String avatar, final String category) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                // users is rendered by ArrayList.toString, so ids appear unquoted inside square
                // brackets, as in saveMyFavorite.
                String dataStr = "{" +
                        Splice("conversation_id", conversation_id == null ? "" : conversation_id) + ", " +
                        Splice("tenant_id", me.tenant_id) + ", " +
                        "\"user_id\" : " + users + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) + ", " +
                        Splice("group_id", group_id) + ", " +
                        Splice("owner", owner) + ", " +
                        Splice("group_name", group_name==null?"":group_name) + ", " +
                        Splice("avatar", avatar==null?"":avatar) + ", " +
                        Splice("category", category==null?"":category) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.addChatUser();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        Boolean isSave = false;
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            // isSave is assigned before the checks, so if JsonAnalysis throws, it
                            // stays false and the finally block reports false.
                            isSave = jsonSqlThings.JsonAnalysis(data, false, context);
                            if (isSave) {
                                if (context instanceof ChooseContactActivity) {
                                    ((ChooseContactActivity) context).destroyActivity(conversation_id);
                                }
                            }
                        } catch (JSONException ignored) {

                        }finally {
                            // Only CustomerComplaintsActivity is called back, on the UI thread,
                            // with the save flag, the conversation id and the tag "addChatUser".
                            // ChooseContactActivity is instead closed through destroyActivity on
                            // the worker thread when the save succeeded. A null or empty reply
                            // reaches neither.
                            if(context instanceof CustomerComplaintsActivity){

                                final Boolean finalIsSave = isSave;
                                ((Activity)context).runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(finalIsSave,conversation_id,"","addChatUser");
                                    }
                                });
                            }
                        }
                    }
                }
            }
        }).start();
    }

    //先建群有会话ID后，再加人
    public static void newChatV2(final Context context, final CurrentUser me, final ArrayList<CustomPeopleObj> headList, final Handler handler) {
        // Posts the same one-to-one request as newChat for the first person. On a successful save,
        // judgeGroupChat finds the conversation id, and any further people are added to it by
        // addChatUserV2. The handler always learns the outcome as what=4 with the id, or as
        // nothing if the save fails.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                String dataStr = "{" +
                        Splice("from_tenant_id", me.tenant_id) + ", " +
                        Splice("from_user_id", me.user_id) + ", " +
                        Splice("to_tenant_id", headList.get(0).getUser().tenant_id) + ", " +
                        Splice("to_user_id", headList.get(0).getUser().user_id) + ", " +
                        Splice("reference_obj", "CLIENT") + "," +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.newChat();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            Boolean isSave = jsonSqlThings.JsonAnalysis(data, false, context);
                            if (isSave) {
                                // Must run before saveMyFavoriteV2. For more than one person it
                                // removes the first entry from headList, so the favorite request
                                // then carries only the remaining people.
                                judgeGroupChat(context, data, headList, me, handler);
                                saveMyFavoriteV2(context, me, headList);
                            }
                        } catch (JSONException ignored) {

                        }
                    }
                }
            }
        }).start();
    }

    /**
     * A one-to-one variant that takes a single UserIDInfoObj and reports through
     * CallBackApiInFoDelegate with the tag "newChatV3". arrayList is passed back to the delegate
     * untouched.
     */
    public static void newChatV3(final Context context, final CurrentUser me, final UserIDInfoObj obj, final ArrayList arrayList) {
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<>();
                String dataStr = "{" +
                        Splice("from_tenant_id", me.tenant_id) + ", " +
                        Splice("from_user_id", me.user_id) + ", " +
                        Splice("to_tenant_id", obj.tenant_id) + ", " +
                        Splice("to_user_id", obj.user_id) + ", " +
                        Splice("reference_obj", "CLIENT") + "," +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.newChat();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    String messageStr = "";
                    final boolean finalResult;
                    final String messageResult;
                    // Every failure inside the try, whether a missing "data", a value that is not
                    // an object or a missing "chats", falls into the catch. The catch reports
                    // false with the fixed failure text. The context must be an Activity
                    // implementing CallBackApiInFoDelegate on both paths.
                    try {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        boolean result = jsonSqlThings.JsonAnalysis(data, false, context);
                        JSONObject jsonObject = new JSONObject(data);
                        // The "data" value is itself JSON text, so it is read as a string and
                        // parsed again with JSONTokener. nextValue is cast to JSONObject, and a
                        // value that is not an object throws ClassCastException, which the catch
                        // handles.
                        JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                        jsonObject = (JSONObject) jsonTokener.nextValue();
                        JSONArray jsonArray = jsonObject.getJSONArray("chats");
                        // Each entry overwrites messageStr, so the last conversation_id in "chats"
                        // is the one reported. An empty array leaves it as the empty string.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject jsonObject2 = jsonArray.getJSONObject(i);
                            messageStr = jsonObject2.getString("conversation_id");
                        }
                        finalResult = result;
                        // The fixed failure text is used only when the save failed and checkString
                        // rejects the found id. A failed save that still yielded an id passes that
                        // id with false. A successful save passes the id, empty or not, with true.
                        if(!checkString(messageStr,0)&&!result){
                            messageStr = "创建群组失败";
                        }
                        messageResult = messageStr;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiInFoDelegate)context).CallBackApiInFoDelegate(finalResult,messageResult,arrayList,"newChatV3");
                            }
                        });
                    } catch (Exception ignored) {
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiInFoDelegate)context).CallBackApiInFoDelegate(false,"创建群组失败",arrayList,"newChatV3");
                            }
                        });

                    }
                }
            }
        }).start();
    }

    /**
     * Builds and posts the same favorite request as saveMyFavorite, with ou_id and staff_id from
     * MessageManager.getParameter and every user in headList. It also ignores the reply. It is
     * reached only through newChatV2, after judgeGroupChat may have trimmed the list.
     */
    private static void saveMyFavoriteV2(final Context context, final CurrentUser me, final ArrayList<CustomPeopleObj> headList) {
        Map<String, String> map = MessageManager.getParameter(context);
        String ou_id = "", staff_id = "";
        for (String key : map.keySet()) {
            switch (key) {
                case "ou_id":
                    ou_id = map.get(key);
                    break;
                case "staff_id":
                    staff_id = map.get(key);
                    break;
            }
        }
        // headList here no longer holds the first person when judgeGroupChat found more than one.
        // For an original list [A, B, C], the favorites sent are B and C.
        ArrayList<String> user = new ArrayList<>();
        for (int i = 0; i < headList.size(); i++) {
            user.add(headList.get(i).getUser().user_id);
        }

        String dataStr = "{" + Splice("tenant_id", me.tenant_id) + ", " +
                Splice("ou_id", ou_id) + ", " +
                Splice("staff_id", staff_id) + ", " +
                Splice("user_id", me.user_id) + ", " +
                Splice("reference_obj", "USER") + ", " +
                "\"reference_id\" : " + user + ", " +
                Splice("favorite", "") +
                "}";
        Map<String, String> ApiMap = new Hashtable<String, String>();
        ApiMap.put("service_id", UrlBusiness.GetServiceID());
        ApiMap.put("token", UrlBusiness.GetMailListToken());
        ApiMap.put("username", me.username);
        ApiMap.put("data", dataStr);
        ApiMap.put("v_user_id", me.user_id);
        ApiMap.put("v_tenant_id", me.tenant_id);
        ApiMap.put("access_token", MainActivity.getActivity().access_token);

        String path = UrlBusiness.saveMyFavorite(context);
        if (path != null && !path.equals("")) {
            HttpClient.post(path, ApiMap, context);
        }
    }

    //向指定的会话ID中增加成员
    public static void addChatUserV2(final Context context, final CurrentUser me, final String conversation_id, final List<String> users, final Handler handler) {
        // Adds users to an existing conversation. The handler gets what=4 with the conversation id
        // as obj, but only when the reply is saved. A failed save, an empty reply or a
        // JSONException sends nothing.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                // String.valueOf on the list gives the same bracketed, unquoted form as
                // ArrayList.toString, for example [u2, u3].
                String dataStr = "{" +
                        Splice("conversation_id", conversation_id) + ", " +
                        Splice("tenant_id", me.tenant_id) + ", " +
                        "\"user_id\" : " + String.valueOf(users) + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.addChatUser();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            Boolean isSave = jsonSqlThings.JsonAnalysis(data, false, context);
                            if (isSave) {
                                handler.obtainMessage(4, conversation_id).sendToTarget();
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }).start();

    }

    //判断是否是群组
    private static void judgeGroupChat(Context context, String data, ArrayList<CustomPeopleObj> headList, CurrentUser me, Handler handler) throws JSONException {
        // A null or empty reply sends what=4 with a null obj. Otherwise the conversation id is dug
        // out of the reply. Any JSONException from a missing "data" or a value that is not an
        // array propagates to newChatV2, whose catch ignores it, so the handler then hears
        // nothing.
        if (data == null || data.equals("")) {
            handler.obtainMessage(4, null).sendToTarget();
        } else {
            String conversation_id = "";
            JSONObject jsonObject = new JSONObject(data);
            JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
            jsonObject = (JSONObject) jsonTokener.nextValue();
            Iterator<String> iterator = jsonObject.keys();
            // Each top-level key of the inner object is read as an array of rows. The outer loop
            // stops at the first key whose rows yield a non-empty id. Within one array, the last
            // row's conversation_id wins. For {"chats":[{"conversation_id":"c1"}]} the id is "c1".
            while (iterator.hasNext() && conversation_id.equals("")) {
                String tableName = iterator.next();
                JSONArray jsonArray = jsonObject.getJSONArray(tableName);
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                    conversation_id = jsonObject1.getString("conversation_id");
                }
            }
            // A missing id sends what=4 with the empty string as obj, not null as in the
            // empty-reply case above.
            if (conversation_id == null || conversation_id.equals("")) {
                handler.obtainMessage(4, conversation_id).sendToTarget();
            } else {
                // With a single person the chat already holds both users, so the id is reported at
                // once. With more, the first entry is removed from the caller's list, since that
                // person is already in the chat. The rest are added through addChatUserV2, which
                // sends what=4 itself.
                if (headList.size() > 1) {
                    List<String> users1 = new ArrayList<>();
                    headList.remove(0);
                    for (int i = 0; i < headList.size(); i++) {
                        users1.add(headList.get(i).getUser().user_id);
                    }
                    addChatUserV2(context, me, conversation_id, users1, handler);
                } else {
                    handler.obtainMessage(4, conversation_id).sendToTarget();
                }
            }
        }
    }

    //下拉加载信息
    public static void getMessages(final Context context, final String dataStr, final PullRefreshLayout pullToRefreshLayout, final Handler handler) {
        // The caller supplies the whole data text. Stored messages lead to what=4 only for
        // ChatInteractionActivity. When a refresh layout is given, addLimit runs first, on this
        // worker thread. A null layout still gets what=4 but no addLimit.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.getMessages();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    // For a non-empty reply the finally block always calls RefreshFinish with
                    // true, whatever JsonAnalysis returned. An empty reply calls it with false.
                    // Both casts need the context to be a ChatInteractionActivity, and both calls
                    // run on the worker thread.
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            Boolean isSave = jsonSqlThings.JsonAnalysis(data, true, context);
                            if (isSave) {
                                if (context instanceof ChatInteractionActivity) {
                                    if (pullToRefreshLayout != null) {
                                        ((ChatInteractionActivity) context).addLimit();
                                    }
                                    handler.obtainMessage(4).sendToTarget();
                                }
                            }
                        } catch (JSONException ignored) {

                        }finally {
                        ((ChatInteractionActivity) context).RefreshFinish(pullToRefreshLayout,true);
                    }
                    } else {
                        ((ChatInteractionActivity) context).RefreshFinish(pullToRefreshLayout,false);
                    }
                }
            }
        }).start();
    }

    //发送消息
    public static void sendMessage(final Context context, final String dataStr, final String message_id,
                                   final ChatIntercationItemEntity itemEntity, final Handler handler) {
        // Posts an outgoing message built by the caller. On a successful save, it removes the
        // local copy and tells the handler the server's id through what=5. The "message_id" bundle
        // key holds the id passed in, which may be null, and "id" holds the server's one.
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.sendMessage();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            Boolean isSave = jsonSqlThings.JsonAnalysis(data, false, context);
                            if (isSave) {
                                // The local entry is deleted before the reply's ids are checked.
                                // With no message_id given, it is deleted through
                                // itemEntity.getMessage() instead, so the deletion happens even if
                                // the check below ends the run early.
                                if (message_id == null) {
                                    MessageManager.deleteMsg(context, itemEntity.getMessage());
                                } else {
                                    MessageManager.deleteMsg(context, message_id);
                                }
                                JSONArray jsonArray;
                                JSONObject jsonObject = new JSONObject(data);
                                jsonObject = jsonObject.getJSONObject("data");
                                // Only the last entry's message_id survives the loop and is
                                // reported. For two entries "m1" and "m2", "m2" is sent.
                                jsonArray = jsonObject.getJSONArray("messages");
                                String id = "";
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                                    id = jsonObject1.getString("message_id");
                                    // Any entry with an empty message_id ends the run with no
                                    // handler message, though the local copy is already gone. An
                                    // empty messages array skips the loop and reports the empty
                                    // string as the id.
                                    if (id == null || id.equals("")) return;
                                }
                                Message message = new Message();
                                message.what = 5;
                                Bundle bundle = new Bundle();
                                bundle.putString("message_id", message_id);
                                bundle.putString("id", id);
                                message.setData(bundle);
                                handler.sendMessage(message);
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        }).start();
    }

    //群聊设置未读
    public static void SetUnread(final String dataStr, final Context context) {
        // Marks chats as read on the server using a data text built by the caller. For each
        // conversation the reply lists, it clears the local unread state through
        // MessageManager.updateUnread. Nothing is sent back to the caller.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.SetUnread();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && !data.equals("")) {
                        try {
                            String value;
                            JSONObject jsonObject;
                            JSONObject jsonObject1;
                            JSONTokener jsonTokener;
                            jsonObject = new JSONObject(data);
                            // The "data" value is JSON text parsed a second time. A value that is
                            // not an object fails the cast with ClassCastException, which the
                            // JSONException catch does not handle, so the thread ends.
                            jsonTokener = new JSONTokener(jsonObject.getString("data"));
                            jsonObject = (JSONObject) jsonTokener.nextValue();
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                value = jsonObject.getString(iterator.next());
                                if (value.equals("true")) {
                                    JSONArray array = jsonObject.getJSONArray(iterator.next());
                                    for (int i = 0; i < array.length(); i++) {
                                        jsonObject1 = (JSONObject) array.get(i);
                                        String conversation_id = jsonObject1.getString("conversation_id");
                                        MessageManager.updateUnread(context, conversation_id);
                                        // Only when GetChatVersions returns "First" is an
                                        // "action.isTop" broadcast sent, once per conversation
                                        // updated, so a reply listing three conversations sends
                                        // three.
                                        if(UrlBusiness.GetChatVersions().equals("First")){
                                            Intent intent = new Intent("action.isTop");
                                            context.sendBroadcast(intent);
                                        }

                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    //退出会话
    public static synchronized  void  quitChat(final Context context, final String conversation_id, final String tenant_id, final String user_id, final Handler handler) {
        // The static lock covers only building and starting the thread. The new thread is also
        // stored in the static field, replacing whatever an earlier call left there.
        quitChat = new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                String dataStr = "{" +
                        Splice("conversation_id", conversation_id) + ", " +
                        Splice("tenant_id", tenant_id) + ", " +
                        Splice("user_id", user_id) + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                        Splice("credential", UrlBusiness.GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.quitChat();
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                            jsonObject = (JSONObject) jsonTokener.nextValue();
                            Iterator<String> iterator = jsonObject.keys();
                            // Every key in the inner object whose value reads as the text "true"
                            // sends its own what=2 message. {"success":"true"} sends one, a second
                            // true-valued key sends another, and a reply with none sends nothing.
                            while (iterator.hasNext()) {
                                if (jsonObject.getString(iterator.next()).equals("true")) {
                                    Message message = new Message();
                                    message.what = 2;
                                    Bundle bundle = new Bundle();
                                    bundle.putString("conversation_id", conversation_id);
                                    bundle.putString("tenant_id", tenant_id);
                                    bundle.putString("user_id", user_id);
                                    message.setData(bundle);
                                    handler.sendMessage(message);
                                }
                            }
                        } catch (JSONException ignored) {
                        }
                    }
                }
            }
        });
        quitChat.start();
    }

    // 置顶
     public static void SetStickie (final Context context, final String dataStr,
                                   final String isTop, final String conversation_id, final CurrentUser me) {
        // Pins or unpins a chat with a data text built by the caller. For each true-valued key in
        // the reply, updateTop writes isTop to the local chat and, when that write reports a
        // change, "action.isTop" is broadcast.
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.SetStickie();
                if (path!= null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            JSONObject jsonObject;
                            JSONTokener jsonTokener;
                            jsonObject = new JSONObject(data);
                            jsonTokener = new JSONTokener(jsonObject.getString("data"));
                            jsonObject = (JSONObject) jsonTokener.nextValue();
                            Iterator<String> iterator = jsonObject.keys();
                            while (iterator.hasNext()) {
                                String value = jsonObject.getString(iterator.next());
                                switch (value) {
                                    case "true":
                                        // The local chat is identified by conversation id plus a
                                        // tenant and user key joined with "#". Tenant "t1" and
                                        // user "u1" give "t1#u1"; the same form is used by
                                        // SetDoNotDisturb.
                                        boolean isUpadte = MessageManager.updateTop(context, conversation_id,me.tenant_id+"#"+me.user_id,isTop);
                                        if (isUpadte) {
                                            Intent intent = new Intent();
                                            intent.setAction("action.isTop");
                                            context.sendBroadcast(intent);
                                        }
                                        break;
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    public static synchronized void SetHide (final CurrentUser me, final String id, final String status, final Context context) {
        // A null or empty id skips everything inside the thread, so no request is made.
        new Thread(new Runnable() {
            public void run() {
                if(id!=null&&!id.equals("")){
                    Map<String, String> ApiMap = new Hashtable<>();
                    String dataStr = "{" +Splice("conversation_id",id) + ","+
                    Splice("tenant_id",me.tenant_id) + ","+
                    Splice("user_id",me.user_id) + ","+
                    Splice("status",status)+"}";
                    ApiMap.put("data",dataStr);

                    String path = UrlBusiness.SetHide();
                    if (path!= null && !path.equals("")) {
                        String data = HttpClient.post(path,ApiMap,context);
                        if(data!=null&&(!data.equals(""))){
                            // The reply is parsed down to its success flag, but nothing local is
                            // updated and no caller is notified, whatever the flag says.
                            try {
                                JSONObject jsonObject = new JSONObject(data);
                                jsonObject = jsonObject.getJSONObject("data");
                                String success = jsonObject.getString("success");
                                boolean result = Boolean.parseBoolean(success);
                            } catch (JSONException ignored) {
                            }
                        }
                    }
                }
            }
        }).start();
    }

    //会话免打扰
    public static void SetDoNotDisturb(final Context context, final CurrentUser me, final String conversation_id, final boolean disturb){
        // Posts the mute flag and, only on success, writes the same flag to the local chat as the
        // text "true" or "false". A failed or empty reply leaves the local setting unchanged and
        // tells no one.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<>();
                String dataStr = "{" + Splice("conversation_id", conversation_id) + "," +
                        Splice("tenant_id", me.tenant_id) + "," +
                        Splice("user_id", me.user_id) + ", " +
                        Splice("disturb", String.valueOf(disturb)) + "," +
                        Splice("reference_obj","CLIENT") + "," +
                        Splice("reference_id",UrlBusiness.getAppKey()) + ", " +
                        Splice("credential",GetAppSecret()) +
                        "}";
                ApiMap.put("data", dataStr);

                String path = setDoNotDisturb();
                if ((path != null) && (!path.equals(""))) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if ((data != null) && (!(data.equals("")))) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            // The success flag sits inside the "data" object, as in
                            // getChatListSecond and setGroups.
                            jsonObject = jsonObject.getJSONObject("data");
                            String success = jsonObject.getString("success");
                            boolean result = Boolean.parseBoolean(success);
                            if (result) {
                                MessageManager.updateDisturb(context, conversation_id,me.tenant_id+"#"+me.user_id, String.valueOf(disturb));
                            }
                        } catch (JSONException ignored) {

                        }
                    }
                }
            }
        }).start();
    }


    //获取收藏好友
    public static void getFavorite(final Context context, final String dataStr, final CurrentUser me) {
        // Fetches the current user's favorites with a data text from the caller. It uses the same
        // service id, token, viewer ids and access token as the other contact-list requests. These
        // all come from the static MainActivity instance and UrlBusiness.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("service_id", UrlBusiness.GetServiceID());
                ApiMap.put("token", UrlBusiness.GetMailListToken());
                ApiMap.put("username", me.username);
                ApiMap.put("data", dataStr);
                ApiMap.put("v_user_id", me.user_id);
                ApiMap.put("v_tenant_id", me.tenant_id);
                ApiMap.put("access_token", MainActivity.getActivity().access_token);

                String path = UrlBusiness.getFavorite(context);
                if (path != null && !path.equals("")) {
                    String data = HttpClient.post(path, ApiMap, context);
                    if (data != null && (!data.equals(""))) {
                        try {
                            // After storing, ChooseContactActivity's setListLayout is called
                            // directly on this worker thread. Any exception, including one thrown
                            // from that call, is printed and swallowed.
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                            jsonSqlThings.JsonAnalysis(data, true, context);
                            if (context instanceof ChooseContactActivity) {
                                ((ChooseContactActivity) context).setListLayout();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }


    //保存与之有关系的客户信息
    public static void getMyClient(final Context context, final CurrentUser me, final Handler handler) {
        // Stores the clients linked to the current staff member. The handler always gets what=1
        // from the finally block, whether the request succeeded, failed, threw or was skipped for
        // an empty path, so the handler cannot tell these cases apart.
        new Thread(new Runnable() {
            public synchronized void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username", me.username);
                    params.put("tenant_id", me.tenant_id);
                    // The staff id sent is the current user's reference_id.
                    params.put("staff_id", me.reference_id);
                    params.put("v_user_id", me.user_id);
                    params.put("v_tenant_id", me.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);

                    String path = UrlBusiness.getMyClient(context);
                    if (path != null && !path.equals("")) {
                        String data = HttpClient.post(path, params, context);
                        if ((data != null) && (!(data.equals("")))) {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                            jsonSqlThings.JsonAnalysis(data, true, context);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.obtainMessage(1).sendToTarget();
                }

            }
        }).start();
    }

    //修改聊吧名称与群段
    public void setGroups(final Context context, final groups group, final CurrentUser me, final Handler handler) {
        // Renames a group or changes its avatar, depending on the calling screen. On success, the
        // handler gets what=1 with the same groups object passed in. Failure sends nothing, and
        // any exception is swallowed silently.
        new Thread(new Runnable() {
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username", me.username);

                    String dataStr = "";
                    // ChatSettingActivity sends the avatar with a blank group name. Its category
                    // is passed as is, while group_id and avatar become "" when null.
                    if (context instanceof ChatSettingActivity) {
                        dataStr =
                                "{" + Splice("group_id", group.group_id==null?"":group.group_id) + ", " +
                                        Splice("group_name", "") + ", " +
                                        Splice("category", group.category) + ", " +
                                        Splice("avatar", group.avatar == null ? "":group.avatar) + ", " +
                                        Splice("comments", "") +
                                        "}";
                    } else if (context instanceof GroupNameChangeActivity) {
                        // GroupNameChangeActivity sends the name with a blank avatar. Any other
                        // context leaves dataStr empty, and that empty text is posted as "data".
                        dataStr =
                                "{" + Splice("group_id", group.group_id==null?"" : group.group_id) + ", " +
                                        Splice("group_name", group.group_name==null?"":group.group_name) + ", " +
                                        Splice("category", group.category==null?"":group.category) + ", " +
                                        Splice("avatar", "") + ", " +
                                        Splice("comments", "") +
                                        "}";
                    }

                    params.put("data", dataStr);

                    // No empty-path check is made before posting, unlike most methods here.
                    String path = UrlBusiness.setGroups(context);
                    String data = HttpClient.post(path, params, context);
                    if ((data != null) && (!(data.trim().equals("")))) {
                        JSONObject jsonObject1 = new JSONObject(data);
                        jsonObject1 = jsonObject1.getJSONObject("data");
                        boolean result = Boolean.parseBoolean(jsonObject1.getString("success"));

                        if (result) {
                            handler.obtainMessage(1, group).sendToTarget();
                        }
                    }
                } catch (Exception ignored) {
                } finally {
                    // The loading dialog is dismissed on every outcome, including failure and
                    // exceptions.
                    RoundProcessDialog.dismissLoading();
                }
            }
        }).start();
    }

    //下载拍照图片
    public static synchronized void DownloadCameraFilesApi(final Context context, final library_file fileObj, final String suffix, final String currentWindow, final boolean isHD,final String kind,final int count1) {
        // fileInfo is created on the caller's thread and filled on the worker thread. The static
        // lock is released as soon as the thread starts.
        final FileInfo fileInfo = new FileInfo();
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", MainActivity.getActivity().me.tenant_id);
                params.put("photo_ids", fileObj.file_id);

                HttpClient httpClient = new HttpClient();
                // The form body is built by createRequestByFormData from the params and the file
                // object. A null result skips the download entirely.
                byte[] byteStr = httpClient.createRequestByFormData(context, params, fileObj, "");
                if (byteStr != null) {
                    String moveDownloadfilesStr = httpClient.downloadPost(DownloadPhoto(), byteStr);
                    if (null != moveDownloadfilesStr) {
                        JSONObject jsonObject;
                        JSONArray dataArry;
                        int count;
                        try {
                            jsonObject = new JSONObject(moveDownloadfilesStr);
                            boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (result) {
                                dataArry = jsonObject.getJSONArray("data");
                                count = dataArry.length();
                                // Each entry overwrites the same FileInfo, so only the last photo
                                // in "data" is handed to the service. An empty array skips the
                                // loop and still starts the service with a FileInfo none of whose
                                // fields were set here.
                                for (int i = 0; i < count; i++) {
                                    JSONObject obj = dataArry.getJSONObject(i);
                                    String url = "";
                                    // isHD picks the full "url" over the thumbnail "thu_url", and
                                    // the same flag is stored through setThu.
                                    if (isHD) {
                                        url = obj.getString("url").trim();
                                    } else {
                                        url = obj.getString("thu_url").trim();
                                    }
                                    // A blank URL, or the literal text "null" that getString gives
                                    // for a JSON null, ends the run without starting the service,
                                    // even if earlier entries were usable.
                                    if (url.equals("") || url.equals("null")) return;
                                    fileInfo.type = "camera";
                                    fileInfo.setUrl(url);
                                    fileInfo.setThu(isHD);
                                    fileInfo.setKind(kind);
                                    fileInfo.setId(obj.getString("photoid"));
                                    fileInfo.setFinish(0);
                                    fileInfo.setFileType(suffix);
                                    fileInfo.setCurrentWindow(currentWindow);
                                    fileInfo.count = count1;
                                }
                                // DownloadService receives "ACTION_START" with the FileInfo and
                                // kind as extras. FileInfo must therefore be a type Intent extras
                                // can carry.
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.setAction("ACTION_START");
                                intent.putExtra("fileinfo", fileInfo);
                                intent.putExtra("kind",kind);
                                context.startService(intent);

                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    //下载图片文件
    public static synchronized void DownloadfilesApi(final Context context, final library_file fileObj, final String suffix, final String currentWindow, final boolean isHD,final String kind, final int count1) {
        final FileInfo fileInfo = new FileInfo();
        // Unlike DownloadCameraFilesApi, the type comes from the file object and is set before the
        // thread starts.
        fileInfo.type = fileObj.type;
        new Thread(new Runnable() {
            public synchronized void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", MainActivity.getActivity().me.tenant_id);
                params.put("photo_ids", fileObj.file_id);

                HttpClient httpClient = new HttpClient();
                byte[] byteStr = httpClient.createRequestByFormData(context, params, fileObj, "");
                if (byteStr != null) {
                    String moveDownloadfilesStr = httpClient.downloadPost(DownloadPhoto(), byteStr);
                    if (null != moveDownloadfilesStr) {
                        JSONObject jsonObject;
                        JSONArray dataArry;
                        int count;
                        try {
                            jsonObject = new JSONObject(moveDownloadfilesStr);
                            boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (result) {
                                dataArry = jsonObject.getJSONArray("data");
                                count = dataArry.length();
                                for (int i = 0; i < count; i++) {
                                    JSONObject obj = dataArry.getJSONObject(i);
                                    // This variant always takes the full "url" and always calls
                                    // setThu(true). A blank or "null" URL ends the run as in
                                    // DownloadCameraFilesApi.
                                    String url = obj.getString("url").trim();
                                    if (url.equals("") || url.equals("null")) return;
                                    fileInfo.setUrl(url);
                                    fileInfo.setThu(true);
                                    fileInfo.setKind(kind);
                                    fileInfo.setId(obj.getString("photoid"));
                                    fileInfo.setFinish(0);
                                    fileInfo.setFileType(suffix);
                                    fileInfo.setCurrentWindow(currentWindow);
                                    fileInfo.count = count1;
                                }
                                Intent intent = new Intent(context, DownloadService.class);
                                intent.setAction("ACTION_START");
                                intent.putExtra("fileinfo", fileInfo);
                                intent.putExtra("kind",kind);
                                context.startService(intent);
                            }
                        } catch (Exception ignore) {
                            ignore.printStackTrace();
                        }
                    }
                }
            }
        }).start();
    }

    //上传文件/IMG
    public static void UpLoadfilesApi(final Context context, final library_file fileObj, final String state, final String type, final String fromActivity) {
        // Runs on the caller's thread and makes no request itself. It only prepares a FileInfo
        // and, for state "START", starts UploadService with that FileInfo, the original file
        // object and the type.
        final FileInfo fileinfo = new FileInfo();
        fileinfo.setFileName(fileObj.file_name);
        fileinfo.setFileType(fileObj.file_type);
        // file_size must be decimal digits. Long.parseLong throws NumberFormatException for other
        // text or null, and does so before state is checked. Both the finished count and the
        // length are set to the full size.
        fileinfo.setFinish(Long.parseLong(fileObj.file_size));
        fileinfo.setCurrentWindow(fromActivity);
        fileinfo.setId(fileObj.file_id);
        fileinfo.setLength(Long.parseLong(fileObj.file_size));
        fileinfo.setUrl(UrlBusiness.Uploadfile());
        // Any state other than "START" builds the FileInfo and then drops it. A null state throws
        // NullPointerException.
        if (state.equals("START")) {
            Intent intent = new Intent(context, UploadService.class);
            intent.setAction("ACTION_START");
            intent.putExtra("fileinfo", fileinfo);
            intent.putExtra("fileObj", fileObj);
            intent.putExtra("type", type);
            context.startService(intent);
        }
    }


    //添加群成员
    public static void addChatUserV3(final Context context, final CurrentUser me, final String conversation_id,
                                     final ArrayList arrayList, final String group_id,
                                     final String owner, final String group_name, final String avatar,
                                     final String category,final String parameters) {
        // Adds members to a group and reports through CallBackApiInFoDelegate with the tag
        // "addChatUserV3". On success the conversation id is passed as the message; on failure,
        // the fixed failure text.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ArrayList<String> userIds = new ArrayList<>();
                //获取要加群的成员的ID
                for(int i = 0 ; i < arrayList.size(); i++){
                    // Entries are either UserIDInfoObj or CustomPeopleObj. Anything else fails the
                    // cast outside any try, which ends the thread with no callback.
                    Object obj = arrayList.get(i);
                    if(obj instanceof UserIDInfoObj){
                        userIds.add(((UserIDInfoObj)obj).user_id);
                    }else{
                        userIds.add(((CustomPeopleObj)obj).user.user_id);
                    }
                }

                //组装dataStr
                String dataStr = "{" +
                        Splice("conversation_id", conversation_id == null ? "" : conversation_id) + ", " +
                        Splice("tenant_id", me.tenant_id) + ", " +
                        "\"user_id\" : " + userIds + ", " +
                        Splice("reference_obj", "CLIENT") + ", " +
                        Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                        Splice("credential", UrlBusiness.GetAppSecret()) + ", " +
                        Splice("group_id", group_id) + ", " +
                        Splice("owner", owner) + ", " +
                        Splice("group_name", group_name==null?"":group_name) + ", " +
                        Splice("avatar", avatar==null?"":avatar) + ", " +
                        Splice("category", category==null?"":category) + "," +
                        getStrByTitleAndContent("parameters",(checkString(parameters,0)?parameters:"\"\""),false) +
                        "}";
                // The parameters value goes through getStrByTitleAndContent with false. When
                // checkString rejects it, the two-character text of two quote marks is used
                // instead.
                ApiMap.put("data", dataStr);

                String path = UrlBusiness.addChatUser();
                if (path != null && !path.equals("")) {
                    String resultStr = HttpClient.post(path, ApiMap, context);
                    boolean result = false;
                    String messageStr = "";
                    try {
                        // The reply is parsed as JSON before storage. A reply that is not JSON,
                        // including null, throws into the catch and leaves result false.
                        JSONObject jsonObject = new JSONObject(resultStr);
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        result = jsonSqlThings.JsonAnalysis(resultStr, false, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        final boolean finalResult2 = result;
                        // messageStr is still empty here, so the outcome alone picks the text.
                        // False gives the fixed failure text, and true gives the conversation id
                        // exactly as passed in, even if that is null.
                        if(!checkString(messageStr,0)&&!result){
                            messageStr = "创建群组失败";
                        }else if (result){
                            messageStr = conversation_id;
                        }
                        final String messageResult = messageStr;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiInFoDelegate)context).CallBackApiInFoDelegate(finalResult2,messageResult,null,"addChatUserV3");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    //设置未读
    public static void SetUnreadSecond(final String tenant_user, final String conversation_id, final Context context) {
        // Clears one chat's unread count on the server and then locally. The chat is keyed by the
        // tenant_user text and the conversation id. The outcome is reported through
        // CallBackApiAnyObjDelegate with the tag "SetUnreadSecond".
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> ApiMap = new Hashtable<String, String>();
                // Fields are formatted with getStrByTitleAndContent and true rather than Splice.
                // The viewer ids and access token go as separate form fields.
                String dataStr = "{" + getStrByTitleAndContent("conversation_id",conversation_id,true) + "," +
                        getStrByTitleAndContent("tenant_user",tenant_user,true) + "," +
                        getStrByTitleAndContent("reference_obj","CLIENT",true) + "," +
                        getStrByTitleAndContent("reference_id",UrlBusiness.getAppKey(),true) + "," +
                        getStrByTitleAndContent("credential",UrlBusiness.GetAppSecret(),true) +
                        "}";
                ApiMap.put("data", dataStr);
                ApiMap.put("v_user_id", MainActivity.getActivity().me.user_id);
                ApiMap.put("v_tenant_id", MainActivity.getActivity().me.tenant_id);
                ApiMap.put("access_token", MainActivity.getActivity().access_token);

                String path = UrlBusiness.SetUnread();
                // No empty-path check is made. A null or empty reply skips the whole block, so the
                // caller gets no callback at all.
                String data = HttpClient.post(path,ApiMap,context);
                if (data != null && !data.equals("")) {
                    boolean result = false;
                    String messageStr = "";
                    try {
                        JSONObject jsonObject = new JSONObject(data);
                        // "success" is read from the top level of the reply, unlike SetHide and
                        // SetDoNotDisturb.
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        JSONTokener jsonTokener = new JSONTokener(jsonObject.getString("data"));
                        if(result){
                            // The local chat is found by tenant_user and conversation id, and only
                            // its unread_message_count is changed before it is saved back.
                            chats chat = new chats();
                            chat.tenant_user = tenant_user;
                            chat.conversation_id = conversation_id;
                            chat = new chatsManager().getEntityByParameter(context,chat);
                            // A chat missing locally is skipped; the finally block still sends
                            // the callback.
                            if (chat != null) {
                                chat.unread_message_count = 0;
                                new chatsManager().saveEntity(context,chat);
                            }
                        }else{
                            messageStr = jsonObject.getString("message");
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }finally {
                        // Runs after a parse error too, reporting false and whatever message was
                        // read, often empty. The context must be an Activity implementing
                        // CallBackApiAnyObjDelegate.
                        final boolean finalResult = result;
                        final String messageResult = messageStr;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,messageResult,null,"SetUnreadSecond");
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
