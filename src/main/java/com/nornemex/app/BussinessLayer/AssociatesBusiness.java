/*
 * Runs the app's timeline network actions: fetching one post or the whole timeline, and saving
 * posts, likes, comments, forwards and follow changes. Each public action builds its JSON text by
 * string concatenation, starts its own background thread, posts that text as the "data" form field
 * through HttpClient.post and, on success, stores the response in the local database through
 * JsonSqlThings. Results reach the caller by different routes: numbered messages on the shared
 * Handler, a "SocketUpdate" broadcast, toasts, or a CallBackApiMessageDelegate callback on the UI
 * thread. Every action reads the CurrentUser snapshot taken in the constructor, and several cast
 * the Context to an Activity, so those actions need an Activity context.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import com.nornemex.app.Activity.AssociatesPages.AddColleagueCircleActivity;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityManager.timelinesManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps no per-request state between calls; each action runs on a new thread, so calls can overlap
 * and their handler messages can arrive in any order.
 */
public class AssociatesBusiness {

    /**
     * Used for HTTP calls, database managers, string resources and broadcasts; showMessage, the
     * Inspection branch of SaveTimeLine and forwardingTime cast it to Activity, and forwardingTime
     * also casts it to CallBackApiMessageDelegate.
     */
    private Context context;
    /**
     * Receives result codes from the worker threads; what=1 and what=2 mean different things per
     * action (see each sender), so the handler must know which action its caller started.
     */
    private Handler handler;
    /**
     * Snapshot of the signed-in user taken once; if MainActivity later assigns a different user
     * object, this instance keeps the old one.
     */
    private CurrentUser me;

    public AssociatesBusiness(Context context, Handler handler) {
        this.context = context;
        this.handler = handler;
        // MainActivity.getActivity() must return a live instance when this object is built.
        me = MainActivity.getActivity().me;
    }

    /**
     * Shared post-and-store helper for SaveLikes, SaveComments and SaveFollowing; it returns the
     * boolean from JsonAnalysis, or false when the response is null or blank or parsing throws
     * JSONException. It blocks on the HTTP call, and those callers invoke it from their background
     * threads.
     */
    public boolean setNetRequest(String data, String path) {
        Map<String, String> parameter = new HashMap<String, String>();
        parameter.put("data", data);
        String result = HttpClient.post(path, parameter, context);
        // A whitespace-only body counts as no response, so nothing is written to the database.
        if (result != null && !result.trim().equals("")) {
            try {
                JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                return jsonSqlThings.JsonAnalysis(result, true, context);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    /**
     * Fetches a single post from the server, replaces the local copy and broadcasts "SocketUpdate".
     */
    public void getInfoByPost_id(final String category, final String postId, final String tenantUser) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The username and the CLERK check come from CodeManager.userOBJ, while the clerk
                // lookup below takes tenant and user ids from the constructor's me.
                CurrentUser user = CodeManager.userOBJ(context);
                String data;
                // Clerks also send the store of their ACTIVE clerk record; the result of
                // getEntityByParameter is read directly, so a matching row must exist.
                if (user.reference_obj.equals("CLERK")) {
                    rms_store_clerk cherk = new rms_store_clerk();
                    cherk.status = "ACTIVE";
                    cherk.tenant_id = me.tenant_id;
                    cherk.user_id = me.user_id;
                    rms_store_clerkManager storeClerkmanager = new rms_store_clerkManager();
                    cherk = storeClerkmanager.getEntityByParameter(context, cherk);
                    // store_id is inserted between literal quotes instead of going through
                    // ProjectUtil.Splice like the other fields.
                    data = "{" + ProjectUtil.Splice("tenant_user", tenantUser) + ", \"store_id\" : \"" + cherk.store_id + "\"," +
                            ProjectUtil.Splice("username", user.username) + "," +
                            ProjectUtil.Splice("post_id", postId) + "} ";
                } else {
                    data = "{" + ProjectUtil.Splice("tenant_user", tenantUser) + ", " +
                            ProjectUtil.Splice("username", user.username) + "," +
                            ProjectUtil.Splice("post_id", postId) + "} ";
                }

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("data", data);
                // client_id, client_secret and username travel as separate form fields next to
                // data; the other actions send only the data field.
                String resultStr = HttpClient.post(new UrlBusiness().getInfoByPost_id(), params, context);
                try {
                    JSONObject resultJSONobj = new JSONObject(resultStr);
                    // success is read as a string and parsed, so only a case-insensitive "true"
                    // counts; a missing key throws, is caught below and skips the update.
                    boolean result = Boolean.parseBoolean(resultJSONobj.getString("success"));
                    if (result) {
                        //first delete original updata
                        timelines timeline = new timelines();
                        timeline.post_id = postId;
                        timelinesManager manager = new timelinesManager();
                        // Rows with this post_id are removed first, so the server copy saved next
                        // replaces them instead of sitting beside them.
                        manager.deleteEntitys(context, timeline);

                        //then,save updata to database
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                        Intent intent = new Intent();
                        intent.putExtra("category", category);
                        intent.putExtra("post_id", postId);
                        intent.setAction("SocketUpdate");
                        // Listeners of the "SocketUpdate" action get category and post_id; on
                        // failure or any exception nothing is broadcast and the caller gets no
                        // signal.
                        context.sendBroadcast(intent);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Refreshes the whole local timeline; a null or blank timestamp returns without a request or
     * any handler message.
     */
    public void GetTimeLine(final String timestamp) {
        if (timestamp == null || timestamp.trim().equals("")) {
            return;
        }
        new Thread(new Runnable() {
            // data is a field of the anonymous Runnable and is set by one of the two branches
            // before it is used.
            String data;

            public void run() {
                String storeID = "";
                // Clerks send every store from their ACTIVE clerk records as a JSON array of
                // quoted ids.
                if (me.reference_obj.equals("CLERK")) {
                    rms_store_clerk cherk = new rms_store_clerk();
                    cherk.status = "ACTIVE";
                    cherk.tenant_id = me.tenant_id;
                    cherk.user_id = me.user_id;
                    rms_store_clerkManager manager = new rms_store_clerkManager();
                    ArrayList<rms_store_clerk> array = manager.getEntitysByParameter(context, cherk, null);
                    if (array.size() > 0) {
                        // Example: stores S1 and S2 give "S1","S2", so store_id becomes
                        // ["S1","S2"]; with no stores storeID stays empty and [] is sent.
                        for (int i = 0; i < array.size(); i++) {
                            rms_store_clerk arr = array.get(i);
                            if (i == 0) {
                                storeID = storeID + '"' + arr.store_id + '"';
                            } else {
                                storeID = storeID + ",\"" + arr.store_id + '"';
                            }
                        }
                    }

                    // tenant_user combines me.tenant_id, '#' and me.user_id; the app key and
                    // secret travel inside data as reference_id and credential.
                    data = "{" + ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                            ProjectUtil.Splice("timestamp", timestamp) + ", " +
                            ProjectUtil.Splice("username", me.username) + ", " +
                            "\"store_id\" : [" + storeID + "]," +
                            ProjectUtil.Splice("reference_obj", "CLIENT") + "," +
                            ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                            ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
                } else {
                    data = "{" +
                            ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                            ProjectUtil.Splice("timestamp", timestamp) + ", " +
                            ProjectUtil.Splice("username", me.username) + ", " +
                            ProjectUtil.Splice("reference_obj", "CLIENT") + "," +
                            ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                            ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
                }

                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                String resultStr = HttpClient.post(UrlBusiness.GetTimeLine(), params, context);
                // Default text shown when the response cannot be parsed; an explicit server
                // failure replaces it with the server's message.
                String message = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject resultJSONobj = new JSONObject(resultStr);
                    boolean result = Boolean.parseBoolean(resultJSONobj.getString("success"));
                    // Failure path: dismiss the loading dialog, toast the message, then send
                    // what=2 so the caller can stop waiting.
                    if (!result) {//操作失败时，返回服务器端提示信息
                        message = resultJSONobj.getString("message");
                        RoundProcessDialog.dismissLoading();
                        showMessage(message);
                        handler.obtainMessage(2).sendToTarget();
                    } else {//操作成功后，更新本地数据库
                        //first, delete original timeline information
                        timelinesManager manager = new timelinesManager();
                        // The whole timeline table is cleared, not only matching posts, so the
                        // saved response becomes the complete local timeline.
                        manager.deleteAllEntitys(context);
                        //second, save updata to database
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        result = jsonSqlThings.JsonAnalysis(resultStr, true, context);
                        // what=1 reports success; the loading dialog is not dismissed here, unlike
                        // on the failure paths.
                        handler.obtainMessage(1).sendToTarget();
                    }
                } catch (Exception e) {
                    // Any exception, including a response that cannot be parsed, takes the same
                    // path as a server-reported failure but shows the default message.
                    e.printStackTrace();
                    RoundProcessDialog.dismissLoading();
                    showMessage(message);
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Toasts must be shown on the UI thread, so this posts to the Activity; context must be an
     * Activity or the cast throws ClassCastException.
     */
    private void showMessage(final String message) {
        ((Activity) context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Creates, edits or deactivates a post; it returns at once when contents or timestamp is null
     * or status is null or blank, and sends a null timelines or post_id as an empty string.
     */
    public void SaveTimeLine(final String contents, final String storeId, final String timelines, final String status, final String timestamp,
                             final String post_id, final String inspection_id, final AddColleagueCircleActivity.AddCollegueType type) {
        if (contents == null || status == null || status.trim().equals("") || timestamp == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                // contents is inserted without quoting, so the caller must pass ready JSON text
                // such as a quoted string or an array; storeId is wrapped in literal quotes.
                String dataStr = "{" +
                        ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                        "\"contents\" :" + contents + ", " +
                        ProjectUtil.Splice("username", me.username) + ", " +
                        ProjectUtil.Splice("timeline_id", timelines == null ? "" : timelines) + ", \"store_id\" : \"" + storeId + "\"," +
                        ProjectUtil.Splice("timestamp", timestamp) + ", " +
                        ProjectUtil.Splice("status", status) + ", " +
                        ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                        ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                        ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + ", " +
                        ProjectUtil.Splice("post_id", post_id == null ? "" : post_id) +
                        "}";

                String path = new UrlBusiness().SaveTimeLine();
                boolean flag = false;
                Map<String, String> parameter = new HashMap<>();
                parameter.put("data", dataStr);
                final String result = HttpClient.post(path, parameter, context);
                // Everything below runs only for a non-blank response, and the type-specific
                // follow-ups run even when JsonAnalysis returned false.
                if (result != null && !result.trim().equals("")) {
                    try {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        flag = jsonSqlThings.JsonAnalysis(result, true, context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // For log-book posts only a deactivation (status INACTIVE) updates the log
                    // book, using the post_id of the first entry in the response's timelines
                    // array.
                    if (type == AddColleagueCircleActivity.AddCollegueType.LogBok) {
                        if (status.equals("INACTIVE")) {//删除帖子时，更新Log book
                            try {
                                JSONObject resultJsonObject = new JSONObject(result);
                                JSONArray array = resultJsonObject.getJSONArray("timelines");
                                JSONObject object = array.getJSONObject(0);
                                String post_id = object.getString("post_id");
                                LogBookBusiness bookBusiness = new LogBookBusiness(context);
                                bookBusiness.updateLogBookPost(post_id);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } else if (type == AddColleagueCircleActivity.AddCollegueType.Inspection) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    JSONObject resultJsonObject = new JSONObject(result);
                                    JSONArray array = resultJsonObject.getJSONArray("timelines");
                                    JSONObject object = array.getJSONObject(0);
                                    String post_id = object.getString("post_id");
                                    InspectionSyncBusiness business = new InspectionSyncBusiness(context);
                                    business.saveInspectionPost(inspection_id, timelines, post_id, status);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }
                }
                // Only a successful store sends what=2 with the raw response string as obj; the
                // loading dialog is dismissed either way.
                if (flag) {
                    handler.obtainMessage(2, result).sendToTarget();
                    RoundProcessDialog.dismissLoading();
                } else {
                    RoundProcessDialog.dismissLoading();
                }
            }
        }).start();
    }

    /**
     * Add Likes
     */
    public void SaveLikes(final String post_user, final String post_id,
                          final String timestamp, final String status,
                          final int position, final View view) {
        // Null post_id or status returns without a request; post_user and timestamp are not
        // checked.
        if (post_id == null || status == null)
            return;

        new Thread(new Runnable() {
            @Override
            public void run() {
                String data = "{" +
                        ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                        ProjectUtil.Splice("post_user", post_user) + ", " +
                        ProjectUtil.Splice("post_id", post_id) + ", " +
                        ProjectUtil.Splice("status", status) + ", " +
                        ProjectUtil.Splice("timestamp", timestamp) + ", " +
                        ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                        ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + ", " +
                        ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + "}";
                String path = new UrlBusiness().SaveLikes();
                // Blocking call made on this worker thread through setNetRequest.
                boolean isSave = setNetRequest(data, path);
                if (isSave) {
                    Message message = new Message();
                    message.what = 2;
                    message.obj = view;
                    // A negative position leaves the message without a Bundle, so the handler
                    // finds no position key; view travels as obj for the handler to update.
                    if (position >= 0) {
                        Bundle bundle = new Bundle();
                        bundle.putInt("position", position);
                        message.setData(bundle);
                    }
                    handler.sendMessage(message);
                } else {
                    // On failure only the dialog is dismissed; the handler gets no message.
                    RoundProcessDialog.dismissLoading();
                }
            }
        }).start();
    }

    /**
     * Forwards a post to the current user's timeline
     */
    public void forwardingTime(final String post_id, final String timestamp) {
        // Only a null post_id is rejected; timestamp is sent as given.
        if (post_id == null)
            return;
        new Thread(new Runnable() {

            public void run() {

                boolean result = false;
                // The forward targets me.timeline_id, the current user's own timeline, and
                // identifies the user by tenant_user and username.
                String dataStr = "{" +
                        ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                        ProjectUtil.Splice("post_id", post_id) + ", " +
                        ProjectUtil.Splice("timestamp", timestamp) + ", " +
                        ProjectUtil.Splice("timeline_id", me.timeline_id) + ", " +
                        ProjectUtil.Splice("username", me.username) + ", " +
                        ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                        ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + ", " +
                        ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + "}";
                Map<String, String> params = new HashMap<>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.forwardingTime(), params, context);
                // messageStr keeps this default text on success as well, since only the failure
                // branch replaces it.
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject resultJsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(resultJsonObject.getString("success"));

                    if (!result) {//time line 转发失败时显示提示信息
                        messageStr = resultJsonObject.getString("message");
                    } else {
                        // 转发成功时删除转发快照，并保存服务器端返回的转发数据
                        timelines timeline = new timelines();
                        timeline.post_id = post_id;
                        timelinesManager manager = new timelinesManager();
                        // The local copy of the forwarded post is removed before the data returned
                        // by the server is stored.
                        manager.deleteEntitys(context, timeline);

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block always reports on the UI thread to context as a
                    // CallBackApiMessageDelegate with the tag "forwardingTime", after success,
                    // failure or exception alike; result stays false when parsing throws before it
                    // is set.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, finalMessageStr, "forwardingTime");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves a comment on a post
     */
    public void SaveComments(final String post_user, final String contents,
                             final String post_id, final String status,
                             final String timestamp) {
        if (post_id == null || status == null) {
            return;
        }

        new Thread(new Runnable() {

            public void run() {

                // contents goes through ProjectUtil.Splice2, while every other field uses
                // ProjectUtil.Splice.
                String data = "{" +
                        ProjectUtil.Splice("tenant_user", me.tenant_id + '#' + me.user_id) + ", " +
                        ProjectUtil.Splice2("contents", contents) + ", " +
                        ProjectUtil.Splice("post_user", post_user) + ", " +
                        ProjectUtil.Splice("post_id", post_id) + ", " +
                        ProjectUtil.Splice("timestamp", timestamp) + ", " +
                        ProjectUtil.Splice("status", status) + ", " +
                        ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                        ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                        ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
                String path = new UrlBusiness().SaveComments();
                boolean isSave = setNetRequest(data, path);
                if (isSave) {
                    Message message = new Message();
                    // Success sends what=1 with post_id and status in the Bundle, so the handler
                    // can tell which post changed and what status was sent; failure only dismisses
                    // the dialog.
                    message.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putString("post_id", post_id);
                    bundle.putString("status", status);
                    message.setData(bundle);
                    handler.sendMessage(message);
                } else {
                    RoundProcessDialog.dismissLoading();
                }
            }
        }).start();
    }

    /**
     * set the following and the cancel for the following
     *
     * @param tenant_user Target person ID
     * @param status      status(Active    or    InActive)
     * @param timestamp   time stamp
     */
    public synchronized void SaveFollowing(final String tenant_user, final String status,
                                           final String timestamp, final users user, final Button follow, final int position) {
        // Returns early only when all four values are null; user itself must be non-null because
        // the check reads user.timeline_id.
        if (tenant_user == null && status == null && timestamp == null && user.timeline_id == null)
            return;

        new Thread(new Runnable() {
            @Override
            public synchronized void run() {

                String data = "{" + ProjectUtil.Splice("tenant_user", tenant_user) + "," +
                        ProjectUtil.Splice("username", me.username) + ", " +
                        ProjectUtil.Splice("status", status) + "," +
                        ProjectUtil.Splice("timeline_id", user.timeline_id) + ", " +
                        ProjectUtil.Splice("timestamp", timestamp) + ", " +
                        ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                        ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                        ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";

                String path = new UrlBusiness().SaveFollowing();
                boolean isSave = setNetRequest(data, path);
                // On success the handler gets what=1 with the follow Button as obj and the users
                // object and position in the Bundle; on failure nothing is sent and no dialog is
                // dismissed.
                if (isSave) {
                    Message msg = new Message();
                    msg.obj = follow;
                    msg.what = 1;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("users", user);
                    bundle.putInt("position", position);
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

}
