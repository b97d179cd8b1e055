/*
 * Handles callbacks from the push SDK's MessageReceiver. onNotification reads the extras'
 * category: TASK and CHAT fetch the notification body by id, then either refresh the task list on
 * a joined thread or store a new chat message and broadcast it, while SCHEDULE, OT, CHANGE, LEAVE
 * and RETROACTIVE only send refresh broadcasts. onNotificationOpened fetches the notification
 * through the static MainActivity that setMainActivity stores, so it does nothing until that call
 * has run. The remaining callbacks only log, apart from onMessage, which also shows a toast.
 */
package com.nornemex.app.Tools.Receiver;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.alibaba.sdk.android.push.notification.CPushMessage;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.MessageSecondSyncBusiness;
import com.nornemex.app.BussinessLayer.TaskSyncBusiness;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyMessageReceiver extends MessageReceiver {
    // 消息接收部分的LOG_TAG
    public static final String REC_TAG = "receiver";
    /**
     * Shared by every instance and null until setMainActivity runs; it also serves as the Context
     * for the network check and sync in onNotificationOpened.
     */
    private static MainActivity mainActivity;

    @Override
    public void onNotification(Context context, String title, String summary, Map<String, String> extraMap) {
        // 处理推送通知
        Log.e("MyMessageReceiver", "Receive notification, "
                + "title: " + title
                + ", summary: " + summary
                + ", extraMap: " + extraMap);
        // A null extraMap skips all category handling and only logs.
        if (extraMap != null) {
            // Copies the extras into a local HashMap, logging each key and value along the way.
            Map<String, String> dataMap = new HashMap<>();
            for (Map.Entry<String, String> entry: extraMap.entrySet()) {
                Log.d(REC_TAG,"@Get diy param : Key=" + entry.getKey() + " , Value=" + entry.getValue());
                String key = entry.getKey();
                String value = entry.getValue();
                dataMap.put(key, value);
            }
            String category = dataMap.get("category");
            // A missing "category" key is treated as an empty category, which matches none below.
            if (category == null) {
                category = "";
            }
            // TASK and CHAT share one fetch: the "id" extra goes to GetNotificationInfoApi, and
            // the returned contents are parsed as JSON by the branch below.
            if(category.equals("TASK")||category.equals("CHAT")){
            String nitification_id = dataMap.get("id");
            TaskSyncBusiness taskSyncBusiness = new TaskSyncBusiness(context);
            String contents = taskSyncBusiness.GetNotificationInfoApi(nitification_id);
                if(category.equals("TASK")) {
                    try {
                        JSONObject json = new JSONObject(contents);
                        String taskid = json.getString("id");
                        taskSyncBusiness.getTaskListRefresh(taskid);
                        taskSyncBusiness.taskList.start();
                        // join blocks this callback until the taskList thread finishes, so the
                        // refresh is complete when onNotification returns; an interrupt is only
                        // printed.
                        try {
                            taskSyncBusiness.taskList.join();
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }if(category.equals("CHAT")){
                    try {
                        JSONObject json = new JSONObject(contents);
                        // Each field is read with getString, so a missing key throws
                        // JSONException, which the catch below swallows, and nothing is saved.
                        messages taskObj = new messages();
                        taskObj.conversation_id=json.getString("conversation_id");
                        taskObj.timestamp=json.getString("timestamp");
                        taskObj.message_id=json.getString("message_id");
                        taskObj.sender=json.getString("sender");
                        taskObj.contents=json.getString("contents");
                        // temp repeats the same five fields and serves only as the query passed to
                        // getEntityByParameter; taskObj is the one that gets saved.
                        messages temp = new messages();
                        temp.conversation_id=taskObj.conversation_id;
                        temp.timestamp=taskObj.timestamp;
                        temp.message_id=taskObj.message_id;
                        temp.sender=json.getString("sender");
                        temp.contents=taskObj.contents;
                        messages message =  new messagesManager().getEntityByParameter(context,temp);
                        // Only when the looked-up entity's sender is "" is the message saved and
                        // broadcast; any other result ends the push without effect.
                        if(message.sender==""){
                            new messagesManager().saveEntity(context,taskObj);
                            chats chatsObj = new chats();
                            chatsObj.conversation_id=taskObj.conversation_id;
                            chatsObj = new chatsManager().getEntityByParameter(context,chatsObj);
                            Intent intent = new Intent();
                            // A tenant_user other than "" marks the conversation's quit state
                            // "false" for the current login and sends "com.chat" with the raw
                            // contents; otherwise only "action.getChatList" is broadcast.
                            if(chatsObj.tenant_user!=""){
                                CurrentUser loginUser = UrlBusiness.getMe(context);
                                // Example: tenant_id "t1" and user_id "u9" give login_id "t1#u9".
                                String login_id=loginUser.tenant_id+"#"+loginUser.user_id;
                                MessageManager.upDatequit(taskObj.conversation_id,"false",login_id,context);
                                intent.setAction("com.chat");
                                intent.putExtra("message", contents);
                                intent.putExtra("conversation_id", taskObj.conversation_id);
                            }else{
                                intent.setAction("action.getChatList");
                            }
                            context.sendBroadcast(intent);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
            // These five categories, matched exactly and case-sensitively, fetch nothing; they
            // send an UPDATE_MESSAGES broadcast carrying the category, then a separate
            // UPDATE_MESSAGES_UNREAD_COUNT broadcast.
            if(category.equals("SCHEDULE")||category.equals("OT")||category.equals("CHANGE")||category.equals("LEAVE")||category.equals("RETROACTIVE")){
                Intent intent1 = new Intent();
                intent1.setAction("action.UPDATE_MESSAGES");
                intent1.putExtra("category",category);
                context.sendBroadcast(intent1);
                Intent intent2 = new Intent();
                intent2.setAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
                context.sendBroadcast(intent2);

            }

        } else {
            Log.d(REC_TAG,"@收到通知 && 自定义消息为空");
        }

    }

    @Override
    public void onMessage(Context context, CPushMessage cPushMessage) {
        Log.e("MyMessageReceiver", "onMessage, messageId: " + cPushMessage.getMessageId() +
                ", title: " + cPushMessage.getTitle() +
                ", content:" + cPushMessage.getContent());
        // A failure while reading the title or showing the toast is only logged under REC_TAG.
        try {
            //处理消息
           String title = cPushMessage.getTitle();
            Log.d(REC_TAG,"收到一条推送消息 ： " + title);
            Toast.makeText(context, "收到一条推送消息 ： " + title, Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d(REC_TAG,e.toString());
        }
    }

    @Override
    public void onNotificationOpened(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationOpened, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);
        try{
            // Here extraMap arrives as a JSON string; a parse failure is printed and nothing is
            // fetched.
            JSONObject extraObj = new JSONObject(extraMap);
            if(extraObj.has("id")) {
                String nitification_id = extraObj.getString("id");
                // The category value is discarded, but getString still throws when the key is
                // missing, which ends the method before any fetch.
                extraObj.getString("category");
                if(mainActivity!=null) {
                    // The fetch runs only with a stored MainActivity and when the reported net
                    // type is not the string "null".
                    String netWorkState = NetworkTypeUtils.getCurrentNetType(mainActivity);
                    if (!netWorkState.equals("null")) {
                        MessageSecondSyncBusiness messageSecondSyncBusiness = new MessageSecondSyncBusiness(mainActivity);
                        messageSecondSyncBusiness.getNotificationInfo(nitification_id);
                    }
                }
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }

    /**
     * Must run before notifications are opened for the fetch to happen; passing null disables it
     * again.
     */
    public static void setMainActivity(MainActivity mainActivity) {
        MyMessageReceiver.mainActivity = mainActivity;
    }

    @Override
    protected void onNotificationClickedWithNoAction(Context context, String title, String summary, String extraMap) {
        Log.e("MyMessageReceiver", "onNotificationClickedWithNoAction, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap);

    }

    @Override
    protected void onNotificationReceivedInApp(Context context, String title, String summary, Map<String, String> extraMap, int openType, String openActivity, String openUrl) {
        Log.e("MyMessageReceiver", "onNotificationReceivedInApp, title: " + title + ", summary: " + summary + ", extraMap:" + extraMap + ", openType:" + openType + ", openActivity:" + openActivity + ", openUrl:" + openUrl);

    }

    @Override
    protected void onNotificationRemoved(Context context, String messageId) {
        Log.e("MyMessageReceiver", "onNotificationRemoved");
    }
}
