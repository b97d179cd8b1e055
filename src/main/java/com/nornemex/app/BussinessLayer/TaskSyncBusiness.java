/*
 * Talks to the task server for the current user: each request method gathers the login fields from
 * UrlBusiness.getMe plus the app key and secret into a form map, posts it with HttpClient, and
 * passes the reply to JsonSqlThings.JsonAnalysis, whose Boolean result says whether the reply was
 * taken in. Several methods only build a Thread into a field (taskList, DeferListThread,
 * UnreadThread) and leave starting it to the caller, while DataHandle and saveTask start their own
 * threads. Results return to the UI as Handler messages (what 1 from getTaskList and getDeferList,
 * what 2 from DataHandle and saveTask), a broadcast, or dialogs posted through runOnUiThread.
 * GetNotificationInfoApi instead blocks its caller until its worker finishes and hands back text
 * through the shared contents field.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TabHost;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.todo;
import com.nornemex.app.Tools.Adapter.TaskShowAdapter;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.HttpConnectionGetData;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ApiSyncLog;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TaskSyncBusiness {
    private TaskShowAdapter tsa;
    /**
     * Holds the thread built by either getTaskList or getTaskListRefresh, so a later call of
     * either one replaces an earlier thread that was not yet started; the thread sets the field
     * back to null when its run ends.
     */
    public Thread taskList;
    /**
     * Built by getDeferList and reset to null in that thread's finally block once its run ends.
     */
    public Thread DeferListThread;
    /**
     * Built by setUnread and not started anywhere in this class.
     */
    public Thread UnreadThread;
    /**
     * Started and joined inside GetNotificationInfoApi, so it lives only for the length of one
     * call.
     */
    private Thread NotificationThread;
    private Context context;

    /**
     * The context is used for HTTP posts, JsonSqlThings, broadcasts and, in UpdateTask, is cast to
     * Activity for dialogs and finish.
     */
    public TaskSyncBusiness(Context context) {
        this.context = context;
    }

    /**
     * Desc:同步新增的任务
     *
     * @param timestamp_id
     */
    public void getTaskListRefresh(final String timestamp_id) {
        // This only assigns the thread; nothing is posted until the caller starts taskList.
        taskList = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                CurrentUser me = UrlBusiness.getMe(context);
                Map<String, String> parameter = new HashMap<>();
                parameter.put("client_id", UrlBusiness.getAppKey());
                parameter.put("client_secret", UrlBusiness.GetAppSecret());
                parameter.put("username", me.username);
                parameter.put("tenant_id", me.tenant_id);
                parameter.put("user_id", me.user_id);
                parameter.put("staff_id", me.reference_id);
                // Category and both due-date bounds are sent empty, so the only filter this
                // request supplies is the timestamp passed in.
                parameter.put("category", "");
                parameter.put("duedateTo", "");
                parameter.put("duedateFrom", "");
                parameter.put("timestamp", timestamp_id);
                String verifyCaptchaUrl = UrlBusiness.GetTaskList();
                String TaskList = HttpClient.post(verifyCaptchaUrl, parameter, context);
                try {
                    JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                    // Only a true result sends the broadcast; a false result or a thrown exception
                    // leaves listeners without notice.
                    Boolean isJson = jsonSqlThings.JsonAnalysis(TaskList, false, context);
                    if (isJson) {
                        Intent intent = new Intent();
                        // Receivers must register for this exact action string to learn that new
                        // tasks were stored.
                        intent.setAction("action.GetTaskList");
                        context.sendBroadcast(intent);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Clearing the field in finally lets callers test taskList for null to see
                    // whether a run has finished.
                    taskList = null;
                }
            }
        });
    }

    /**
     * Desc:获取任务列表的数据
     *
     * @param current
     * @param next
     * @param category
     * @param handler
     * @param tabHost
     */
    public void getTaskList(String current, String next, final String category, final Handler handler, final TabHost tabHost) {
        // As with getTaskListRefresh, the thread is stored but not started here.
        taskList = new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                CurrentUser me = UrlBusiness.getMe(context);
                Map<String, String> parameter = new HashMap<>();
                parameter.put("client_id", UrlBusiness.getAppKey());
                parameter.put("client_secret", UrlBusiness.GetAppSecret());
                parameter.put("username", me.username);
                parameter.put("tenant_id", me.tenant_id);
                parameter.put("user_id", me.user_id);
                parameter.put("staff_id", me.reference_id);
                parameter.put("category", category);
                parameter.put("duedateTo", current);
                // For example, a call with next null sends duedateFrom as an empty string, while
                // any other value is passed through unchanged beside current as duedateTo.
                if (next == null) {
                    parameter.put("duedateFrom", "");
                } else {
                    parameter.put("duedateFrom", next);
                }

                String verifyCaptchaUrl = UrlBusiness.GetTaskList();
                String TaskList = HttpClient.post(verifyCaptchaUrl, parameter, context);
                Boolean isJson = false;
                try {
                    JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                    isJson = jsonSqlThings.JsonAnalysis(TaskList, false, context);
                    if (isJson) {
                        // The timing log runs in its own thread, so the finally block sends the
                        // handler message without waiting for it, and a logging failure is caught
                        // there without touching isJson.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ApiSyncLog.CreateApiUseTime(category, me, tabHost, context,"getTaskList");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Sent from finally, so the handler gets what 1 even when parsing throws; in
                    // that case obj is false because isJson keeps its initial value.
                    handler.obtainMessage(1, isJson).sendToTarget();
                    taskList = null;
                }
            }
        });
    }

    /**
     * Desc:任务延期
     *
     * @param current
     * @param pageCount
     * @param handler
     */
    public void getDeferList(final String current, final int pageCount, final Handler handler, final String category, final TabHost tabHost) {
        // Stored in DeferListThread and not started here; the caller must start it.
        DeferListThread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser me = UrlBusiness.getMe(context);
                Map<String, String> parameter = new HashMap<>();
                parameter.put("client_id", UrlBusiness.getAppKey());
                parameter.put("client_secret", UrlBusiness.GetAppSecret());
                parameter.put("username", me.username);
                parameter.put("tenant_id", me.tenant_id);
                parameter.put("user_id", me.user_id);
                // Unlike the list queries, this one sends a single duedate plus a paging offset; a
                // pageCount of 3 is sent as the string "3".
                parameter.put("duedate", current);
                parameter.put("offset", String.valueOf(pageCount));
                String verifyCaptchaUrl = UrlBusiness.getDeferList();
                String DeferList = HttpClient.post(verifyCaptchaUrl, parameter, context);

                Boolean isJson = false;
                try {
                    JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                    isJson = jsonSqlThings.JsonAnalysis(DeferList, false, context);

                    if (isJson) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    ApiSyncLog.CreateApiUseTime(category, me, tabHost, context, "getDeferList");
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }).start();
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Same contract as getTaskList: what 1 with isJson, sent whether or not
                    // parsing threw.
                    handler.obtainMessage(1, isJson).sendToTarget();
                    DeferListThread = null;
                }
            }
        });
    }

    /**
     * Desc:从服务器获取数据
     *
     * @param firstDayDate
     * @param lastDayDate
     * @param currentMonth
     * @param button
     * @param handler
     */
    public void DataHandle(final String firstDayDate, final String lastDayDate, final String currentMonth, final ImageButton button, final Handler handler) {
        // Unlike the list loaders, this thread is started at once and not kept in a field.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser me = UrlBusiness.getMe(context);
                Map<String, String> parameter = new HashMap<>();
                parameter.put("client_id", UrlBusiness.getAppKey());
                parameter.put("client_secret", UrlBusiness.GetAppSecret());
                parameter.put("username", me.username);
                parameter.put("tenant_id", me.tenant_id);
                parameter.put("user_id", me.user_id);
                parameter.put("staff_id", me.reference_id);
                parameter.put("category", "");
                // firstDayDate is sent as duedateTo and lastDayDate as duedateFrom.
                parameter.put("duedateTo", firstDayDate);
                parameter.put("duedateFrom", lastDayDate);
                String verifyCaptchaUrl = UrlBusiness.GetTaskList();
                String TaskList = HttpClient.post(verifyCaptchaUrl, parameter, context);
                Boolean isJson = false;
                try {
                    JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                    isJson = jsonSqlThings.JsonAnalysis(TaskList, false, context);
                    if (isJson) {
                        // The timestamp log runs on this same thread with its own catch, so a
                        // logging failure still leaves isJson true for the message below.
                        try {
                            ApiSyncLog.CreateApiTimestamp("", me, currentMonth, context, "getTaskList");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } finally {
                    // The reply carries what 2, the button as obj, and a Bundle echoing the three
                    // date arguments plus isSave, so the receiver can tell which month finished
                    // and whether it was stored.
                    Message message = new Message();
                    message.what = 2;
                    message.obj = button;

                    Bundle data = new Bundle();
                    data.putString("currentMonth", currentMonth);
                    data.putString("firstDayDate", firstDayDate);
                    data.putString("lastDayDate", lastDayDate);
                    data.putBoolean("isSave", isJson);
                    message.setData(data);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * Desc:编辑任务信息
     *
     * @param me          当前用户
     * @param editContent 编辑任务信息接口返回值
     * @param editTime    编辑任务当前的时间
     * @param saveTask    保存按钮的按钮空间
     * @param periodTime
     * @param dueTime
     * @param before
     * @throws JSONException
     */
    public void UpdateTask(final CurrentUser me, final String editContent, TextView editTime, final TextView saveTask, String periodTime, String dueTime, String before, final todo todoData) throws JSONException {
        // The trimmed text of editTime becomes the task's new due time, while the dueTime
        // parameter is only used as reminder_date inside the reminder object.
        String dueTime1 = editTime.getText().toString().trim();
        String contents = "";
        // A fresh UUID is made on each call, so every edit sends a new reminder_id.
        String reminder_id = UtilityClass.uuID();
        // The reminder is built as text from ProjectUtil.Splice key/value pairs wrapped in braces,
        // with before supplying its status.
        String reminder = "{" + ProjectUtil.Splice("reminder_id", reminder_id) + ", "
                + ProjectUtil.Splice("reminder_date", dueTime) + ", "
                + ProjectUtil.Splice("reminder_repeat", periodTime) + ", "
                + ProjectUtil.Splice("status", before) + "}";
        //调用API修改任务
        String updateTask = HttpConnectionGetData.UpdateTask(me, context, todoData, dueTime1, "REMINDER", contents, reminder);
        // If either response is null, the failure dialog is shown and saveTask is enabled again.
        Boolean isSave = false;
        Boolean isUpdate = false;
        // editContent is a reply obtained before this call; both it and the update reply must
        // parse as true for the success path.
        if (updateTask != null && editContent != null) {
            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
            isSave = jsonSqlThings.JsonAnalysis(editContent, false, context);
            isUpdate = jsonSqlThings.JsonAnalysis(updateTask, false, context);
        }
        // Dialogs are built inside runOnUiThread, which requires context to be an Activity; any
        // other Context type fails the cast.
        if (isSave && isUpdate) {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
                    hhbd.ShowBox(context, "提示", "编辑任务成功");
                    hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            // Confirming dismisses the dialog, closes the edit screen and then
                            // plays the back transition, in that order.
                            hhbd.PassAlertDialog().dismiss();
                            ((Activity) context).finish();
                            JumpAnimation.DynamicBack(context);
                        }
                    });
                }
            });
        } else {
            ((Activity) context).runOnUiThread(new Runnable() {
                public void run() {
                    final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
                    // Re-enabling the save control lets the user try again after a failed edit.
                    saveTask.setEnabled(true);
                    hhbd.ShowBox(context, "提示", "编辑任务失败");
                    hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            hhbd.PassAlertDialog().dismiss();
                        }
                    });
                }
            });
        }
    }

    public void setUnread(final todo todo) {

        //点开的任务於代办，响应切换已读未读：
        UnreadThread = new Thread(new Runnable() {
            @Override
            public void run() {

                CurrentUser me = UrlBusiness.getMe(context);
                Map<String, String> parameter = new HashMap<String, String>();
                parameter.put("client_id", UrlBusiness.getAppKey());
                parameter.put("client_secret", UrlBusiness.GetAppSecret());
                parameter.put("username", me.username);
                parameter.put("todo_id", todo.todo_id);
                String UnreadUrl = UrlBusiness.setUnread();
                // The server reply is discarded, so neither the local store nor the UI learns the
                // outcome.
                HttpClient.post(UnreadUrl, parameter,context);
            }
        });
    }


    /**
     * Starts its own thread at once; the result arrives as handler message what 2 with a Boolean
     * obj.
     */
    public void saveTask(final String title, final String time, final String content, final String category, String reminder_id, String todo_id, final ArrayList<String> arrayList, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CurrentUser me = UrlBusiness.getMe(context);
                    Map<String, String> parameter = new HashMap<>();
                    parameter.put("client_id", UrlBusiness.getAppKey());
                    parameter.put("client_secret", UrlBusiness.GetAppSecret());
                    parameter.put("username", me.username);
                    String todoDetail = "{" + ProjectUtil.Splice("duedate", time) + ", "
                            + ProjectUtil.Splice("title", title) + ", "
                            + ProjectUtil.Splice("content", content) + ", "
                            + ProjectUtil.Splice("todo_id", todo_id) + ", "
                            + ProjectUtil.Splice("tenant_id", me.tenant_id) + ", "

                            + ProjectUtil.Splice("category", category) + ", "
                            + ProjectUtil.Splice("reference_id", me.user_id) + ", "
                            + ProjectUtil.Splice("reference_obj", "USER") + ", "
                            + ProjectUtil.Splice("reminder_id", reminder_id) + ", "
                            + ProjectUtil.Splice("reminder_date", "") + ", "
                            + ProjectUtil.Splice("reminder_repeat", "");
                    // String.valueOf gives the list's toString, so a list holding u1 and u2 is
                    // appended as "user_id" : [u1, u2]; a null list leaves the key out.
                    if (arrayList != null) {
                        todoDetail = todoDetail + ", \"user_id\" : " + String.valueOf(arrayList);
                    }
                    // The closing brace is added only after the optional user_id key, so both
                    // shapes end the same way.
                    todoDetail = todoDetail + "}";
                    parameter.put("todoDetail", todoDetail);
                    String verifyCaptchaUrl = UrlBusiness.saveTask();
                    String saveTask = HttpClient.post(verifyCaptchaUrl, parameter, context);
                    // A null or empty reply sends false without calling JsonAnalysis.
                    if (saveTask == null || saveTask.equals("")) {
                        handler.obtainMessage(2, false).sendToTarget();
                    } else {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        Boolean isJson = jsonSqlThings.JsonAnalysis(saveTask, false, context);
                        handler.obtainMessage(2, isJson).sendToTarget();
                    }
                } catch (Exception ex) {
                }
            }
        }).start();

    }


    /**
     * 获取相关信息的Info
     */
    private String contents;

    /**
     * Runs the request on a worker thread but joins it, so the caller blocks until the reply is
     * handled; called from the main thread it holds the UI for the whole request.
     */
    public String GetNotificationInfoApi(final String Notification_id) {

        NotificationThread = new Thread(new Runnable() {
            public void run() {
                Map<String, String> notificationData = new HashMap<String, String>();
                // This request authenticates with the service id and mail-list token rather than
                // the user login fields used elsewhere in the class.
                notificationData.put("service_id", UrlBusiness.GetServiceID());
                notificationData.put("token", UrlBusiness.GetMailListToken());
                notificationData.put("Notification_id", Notification_id);
                String notificationStr = HttpClient.post(UrlBusiness.GetNotificationInfo(), notificationData, context);
                try {
                    JSONObject notificationObj = new JSONObject(notificationStr);
                    // Only success equal to "true" assigns contents; an error key or success
                    // "false" leaves it as it was, and a missing success key throws JSONException,
                    // caught below.
                    if (notificationObj.has("error")) {
                    } else if (notificationObj.getString("success").equals("true")) {
                        contents = getTimestamp(notificationObj);
                    } else if (notificationObj.getString("success").equals("false")) {
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (Exception ex) {

                } finally {
                    NotificationThread.interrupt();
                }
            }
        });
        NotificationThread.start();
        try {
            // If the join is interrupted, the exception is printed and contents is returned as it
            // stands.
            NotificationThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // contents is an instance field, so when this call did not assign it, the value from an
        // earlier call, or null, is returned.
        return contents;
    }

    /**
     * @param notificationObj:返回当前notification的详细数据
     */
    private String getTimestamp(JSONObject notificationObj) {
        try {
            // The loop returns on its first pass, so only the first notification's contents is
            // used; an empty array or a parse error falls through to null.
            JSONArray notificationArray = notificationObj.getJSONArray("notifications");
            for (int i = 0; i < notificationArray.length(); i++) {
                return notificationArray.getJSONObject(i).getString("contents");
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }
}
