/*
 * Wraps a set of store-setup HTTP endpoints (store list, templates, stages, tasks, project people
 * and photos) behind methods that return at once and do their work on a new background thread.
 * Each method reads the signed-in user through CodeManager.userOBJ and hand-builds JSON text for a
 * "data" form field from ProjectUtil.Splice fragments. It posts that field with HttpClient.post
 * and reads the reply's "success", "message" and "data" members. Methods that take a Handler
 * answer by sending it a Message. The others post to the UI thread and call the context, cast to
 * CallBackApiMessageDelegate or CallBackApiAnyObjDelegate. Every reply carries an "api_type" tag,
 * because replies from concurrent calls can arrive in any order.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddSetUpObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPersonnelObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPhaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SetUpStageObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SetUpTaskObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StageInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

/**
 * Holds no state except the context, so one instance can have several requests in flight at once.
 * Each request runs on its own new Thread and shares nothing with the others but that context, so
 * nothing here orders or serializes calls.
 */
public class NewStoreBusiness {

    /**
     * Used in three ways: to read the current user and string resources, as the context argument
     * of HttpClient.post, and, in every method without a Handler parameter, cast to Activity and
     * to a delegate interface. Those casts make an Activity that implements the matching delegate
     * a precondition for those methods. A non-Activity context would throw ClassCastException when
     * the reply is delivered.
     */
    private Context context;

    /**
     * Stores the caller's context as given. See the field for the type it must have for the
     * callback-style methods.
     */
    public NewStoreBusiness(Context context){
        this.context = context;
    }

    /**
     * 获取门店设置
     *
     * @param status
     * @param handler
     */
    public void getSetUpList(final String status, final Handler handler) {
        // Android forbids network I/O on the main thread, so building the request, posting it,
        // parsing the reply and sending the result all happen in this worker. The method itself
        // returns immediately and produces nothing.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Read afresh on every call, so a change of signed-in user is picked up by the
                // next request. Everything before the try block is unguarded: if this lookup, a
                // resource read or the post throws, the thread ends without ever sending a message
                // to the handler.
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The data field is assembled by hand: Splice fragments joined by commas and
                // wrapped in braces, giving JSON object text with tenant_id, user_id and the
                // caller's status filter. Status is spliced without passing through
                // ProjectUtil.Filter, so it is sent exactly as the caller gives it.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "," + ProjectUtil.Splice("status", status)
                        + "} ";
                // This endpoint is called with service_id and token from UrlBusiness plus the
                // username. Several other methods below send the client_id and client_secret pair
                // instead, and some add the user and tenant ids as extra form fields.
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                // Blocks this worker until the reply returns. The reply is then treated as JSON
                // text, and anything that cannot be parsed ends up in the catch block below.
                String resultStr = HttpClient.post(UrlBusiness.getSetupList(), params, context);
                // These defaults make sure a failed request still produces a complete reply:
                // result false, an empty list rather than null, and the generic cn_exception
                // resource text as the message.
                boolean result = false;
                List<NewStoreMainObj> arry = new ArrayList<NewStoreMainObj>();
                // The default message is resolved from resources up front, so it is already in
                // place for every failure path: network error, unparsable reply, missing member or
                // an explicit server failure.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // getString turns a JSON boolean true into the text "true", and parseBoolean
                    // accepts "true" in any letter case. Any other value, such as "1" or "yes",
                    // leaves result false. If success is missing, getString throws and result
                    // stays false.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // The data member is converted into NewStoreMainObj items by fastjson only
                        // on success. If that conversion throws, result has already been set to
                        // true, so the handler receives true together with the empty default list.
                        arry = JSON.parseArray(jsonObject.getString("data"), NewStoreMainObj.class);
                    } else {
                        // On an explicit failure, the server's own message replaces the default
                        // text. If the reply has no message member, getString throws and the
                        // cn_exception text stays.
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    // Every exception is printed and then swallowed, so callers learn of a failure
                    // only through result being false and the accompanying message text.
                    e.printStackTrace();
                } finally {
                    // The finally block sends the message on every path out of the try, so the
                    // handler gets exactly one reply per call once the post has returned.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // The list goes into the bundle as a Serializable under the key resultStr, so
                    // the receiver must read it with getSerializable. The task-list methods reuse
                    // the same key for plain text.
                    bundle.putSerializable("resultStr", (Serializable) arry);
                    bundle.putString("api_type", "getSetupList");
                    bundle.putString("messageStr", messageStr);
                    // what is 1 for every query reply. saveProjectPhoto uses 2 and
                    // delProject_photo uses 3, so a shared handler can branch on what as well as
                    // on api_type.
                    msg.what = 1;
                    msg.setData(bundle);
                    // The message is delivered on the handler's own looper thread. It is safe to
                    // touch views there only if that handler was created on the main looper.
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取新门店模版
     */
    public void getSetUpTemplate() {
        // Unlike the Handler-based methods, this one reports back by calling the context directly.
        // It therefore takes no arguments, but requires the context to be an Activity implementing
        // CallBackApiMessageDelegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Only the tenant and user ids are sent. No template id, status or other filter is
                // part of this request.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                // Called with the app key and the client_secret pair from UrlBusiness rather than
                // a service id and token.
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                // Declared final because the raw reply text is handed, unparsed, to the UI-thread
                // callback, so the receiver does its own parsing of the template data.
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpTemplate(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Only the failure branch reads anything from the reply. On success nothing is
                    // extracted here, because the whole reply text goes to the callback.
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Copied into final locals because the anonymous Runnable below can capture
                    // only effectively final variables, and result and messageStr may have been
                    // reassigned above.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Runs on the UI thread via runOnUiThread of the context cast to Activity.
                        // The delegate receives the success flag, the unparsed reply, the message
                        // and the tag getSetUpTemplate. When result is false, the reply text may
                        // be null or not JSON.
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, resultStr, finalMessageStr, "getSetUpTemplate");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 保存新门店
     *
     * @param setUpObj
     * @param templateId
     * @param stage_comments
     * @param stage_id
     * @param stage_title
     */
    public void saveNewSetUpStore(final AddSetUpObj setUpObj, final String templateId, final String stage_comments, final String stage_id, final String stage_title) {
        // Posts to the same endpoint as saveSetUpStore with the same fields, except stage_Status,
        // which this variant leaves out. It reports with the same saveSetUpStore tag, so a
        // receiver cannot tell the two apart by tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The signed-in user supplies user_id, created_by (the same id in both keys) and
                // tenant_id at the end of the payload.
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Builds the store record from setUpObj.getSetObj(). Text fields pass through
                // ProjectUtil.Filter, and numbers go through String.valueOf first. The end and
                // actual dates, comments and finance_account_open are always empty. owner and the
                // three stage arguments are concatenated after their keys without Splice, so each
                // must already be valid JSON, such as a quoted string or an array. A null becomes
                // the JSON literal null, but bare unquoted text makes the whole payload invalid.
                String dataStr = "{" + ProjectUtil.Splice("template_id", templateId) + ","
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(setUpObj.getSetObj().title)) + ","
                        + ProjectUtil.Splice("address", ProjectUtil.Filter(setUpObj.getSetObj().address)) + ","
                        + ProjectUtil.Splice("sqm", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().sqm))) + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_start_date)) + ","
                        + ProjectUtil.Splice("planned_end_date", "") + ","
                        + ProjectUtil.Splice("actual_start_date", "") + ","
                        + ProjectUtil.Splice("actual_end_date", "") + ","
                        + ProjectUtil.Splice("status", setUpObj.getSetObj().status) + ","
                        + ProjectUtil.Splice("comments", "") + ","
                        + ProjectUtil.Splice("handover_from_ll", ProjectUtil.Filter(setUpObj.getSetObj().handover_from_ll)) + ","
                        + ProjectUtil.Splice("lease_free_days", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().lease_free_days))) + ","
                        + ProjectUtil.Splice("planned_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_openning_date)) + ","
                        + ProjectUtil.Splice("actual_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().actual_openning_date)) + ","
                        + ProjectUtil.Splice("finance_account_open", "") + ","
                        + "\"owner\" : " + setUpObj.getSetObj().owner + ","
                        + "\"stage_comments\" : " + stage_comments + ","
                        + "\"stage_id\" : " + stage_id + ","
                        + "\"stage_title\" : " + stage_title + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("created_by", userObj.user_id) + ","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";
                // Called with the app key and the client_secret pair. No access_token and no
                // v_user_id or v_tenant_id fields are sent.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpStore(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Never filled in here. The list stays null and is passed to the callback as a
                // null List, so a receiver of this tag gets no data from the third argument.
                List<ProjectPhaseObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Widened to Object so the final copy compiles, then cast back to a raw List
                    // in the callback. The value is always null.
                    final Object finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // On the UI thread, the delegate gets result, message, the null list and
                        // the tag saveSetUpStore. The reply body itself is not passed on, so only
                        // the flag and message describe the outcome.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, (List) finalArry, "saveSetUpStore");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 保存新门店
     *
     * @param setUpObj
     * @param templateId
     * @param stage_comments
     * @param stage_id
     * @param stage_title
     */
    public void saveSetUpStore(final AddSetUpObj setUpObj, final String templateId, final String stage_comments, final String stage_id, final String stage_title) {
        // Adds stage_Status with the fixed value AWAIT. Otherwise the payload, endpoint and
        // callback match saveNewSetUpStore.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // templateId goes under template_id. That is the one difference from
                // saveSetUpStoreFromTemplate, which sends the same argument under setup_id.
                String dataStr = "{" + ProjectUtil.Splice("template_id", templateId) + ","
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(setUpObj.getSetObj().title)) + ","
                        + ProjectUtil.Splice("address", ProjectUtil.Filter(setUpObj.getSetObj().address)) + ","
                        + ProjectUtil.Splice("sqm", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().sqm))) + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_start_date)) + ","
                        + ProjectUtil.Splice("planned_end_date", "") + ","
                        + ProjectUtil.Splice("actual_start_date", "") + ","
                        + ProjectUtil.Splice("actual_end_date", "") + ","
                        + ProjectUtil.Splice("status", setUpObj.getSetObj().status) + ","
                        + ProjectUtil.Splice("stage_Status", "AWAIT") + ","
                        + ProjectUtil.Splice("comments", "") + ","
                        + ProjectUtil.Splice("handover_from_ll", ProjectUtil.Filter(setUpObj.getSetObj().handover_from_ll)) + ","
                        + ProjectUtil.Splice("lease_free_days", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().lease_free_days))) + ","
                        + ProjectUtil.Splice("planned_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_openning_date)) + ","
                        + ProjectUtil.Splice("actual_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().actual_openning_date)) + ","
                        + ProjectUtil.Splice("finance_account_open", "") + ","
                        + "\"owner\" : " + setUpObj.getSetObj().owner + ","
                        + "\"stage_comments\" : " + stage_comments + ","
                        + "\"stage_id\" : " + stage_id + ","
                        + "\"stage_title\" : " + stage_title + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("created_by", userObj.user_id) + ","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";
                // Same client_id and client_secret call style as the other create methods. Only
                // the username and the data text go with them.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                // All three store-create methods post to UrlBusiness.saveSetUpStore(). Only the
                // keys inside data differ between them.
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpStore(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // The same always-null list as in saveNewSetUpStore. The callback shape is shared,
                // so one receiver can handle all three store-save variants under one tag.
                List<ProjectPhaseObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Same Object widening as in saveNewSetUpStore, so the callback's third
                    // argument is null on both success and failure.
                    final Object finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, (List) finalArry, "saveSetUpStore");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates a store from an existing setup. The templateId argument is sent under the key
     * setup_id rather than template_id. Every other field, the AWAIT stage_Status, the endpoint
     * and the saveSetUpStore callback tag are the same as in saveSetUpStore.
     */
    public void saveSetUpStoreFromTemplate(final AddSetUpObj setUpObj, final String templateId, final String stage_comments, final String stage_id, final String stage_title) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Whatever its parameter is named, the id given here is spliced as setup_id, and
                // the server receives no template_id key from this method.
                String dataStr = "{" + ProjectUtil.Splice("setup_id", templateId) + ","
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(setUpObj.getSetObj().title)) + ","
                        + ProjectUtil.Splice("address", ProjectUtil.Filter(setUpObj.getSetObj().address)) + ","
                        + ProjectUtil.Splice("sqm", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().sqm))) + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_start_date)) + ","
                        + ProjectUtil.Splice("planned_end_date", "") + ","
                        + ProjectUtil.Splice("actual_start_date", "") + ","
                        + ProjectUtil.Splice("actual_end_date", "") + ","
                        + ProjectUtil.Splice("status", setUpObj.getSetObj().status) + ","
                        + ProjectUtil.Splice("stage_Status", "AWAIT") + ","
                        + ProjectUtil.Splice("comments", "") + ","
                        + ProjectUtil.Splice("handover_from_ll", ProjectUtil.Filter(setUpObj.getSetObj().handover_from_ll)) + ","
                        + ProjectUtil.Splice("lease_free_days", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().lease_free_days))) + ","
                        + ProjectUtil.Splice("planned_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_openning_date)) + ","
                        + ProjectUtil.Splice("actual_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().actual_openning_date)) + ","
                        + ProjectUtil.Splice("finance_account_open", "") + ","
                        + "\"owner\" : " + setUpObj.getSetObj().owner + ","
                        + "\"stage_comments\" : " + stage_comments + ","
                        + "\"stage_id\" : " + stage_id + ","
                        + "\"stage_title\" : " + stage_title + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("created_by", userObj.user_id) + ","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                // Same URL as the other two create methods, so only the setup_id key distinguishes
                // this request from a plain create.
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpStore(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<ProjectPhaseObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Always null, as in the other create variants. Success is judged only from
                    // finalResult in the callback.
                    final Object finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, (List) finalArry, "saveSetUpStore");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * 编辑门店
     *
     * @param setUpObj
     * @param templateId
     * @param stage_comments
     * @param stage_id
     * @param stage_title
     */
    public void editSetup(final AddSetUpObj setUpObj, final String templateId, final String stage_comments, final String stage_id, final String stage_title) {
        // Updates an existing store. The reply uses the saveSetUpStore tag, like the create
        // methods, so a receiver of that tag handles create and edit replies the same way.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Both planned dates go through String.valueOf before Filter, so a null date is
                // sent as the text "null". templateId is sent as setup_id and names the store
                // being edited. No actual start or end date, comments or user_id keys are sent.
                // created_by is copied from setUpObj instead of being set to the signed-in user.
                String dataStr = "{"
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(setUpObj.getSetObj().title)) + ","
                        + ProjectUtil.Splice("address", ProjectUtil.Filter(setUpObj.getSetObj().address)) + ","
                        + ProjectUtil.Splice("sqm", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().sqm))) + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().planned_start_date))) + ","
                        + ProjectUtil.Splice("planned_end_date", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().planned_end_date))) + ","
                        + ProjectUtil.Splice("status", setUpObj.getSetObj().status) + ","
                        + ProjectUtil.Splice("handover_from_ll", ProjectUtil.Filter(setUpObj.getSetObj().handover_from_ll)) + ","
                        + ProjectUtil.Splice("lease_free_days", ProjectUtil.Filter(String.valueOf(setUpObj.getSetObj().lease_free_days))) + ","
                        + ProjectUtil.Splice("planned_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().planned_openning_date)) + ","
                        + ProjectUtil.Splice("actual_openning_date", ProjectUtil.Filter(setUpObj.getSetObj().actual_openning_date)) + ","
                        + ProjectUtil.Splice("setup_id", ProjectUtil.Filter(templateId)) + ","
                        + "\"owner\" : " + setUpObj.getSetObj().owner + ","
                        + "\"stage_comments\" : " + stage_comments + ","
                        + "\"stage_id\" : " + stage_id + ","
                        + "\"stage_title\" : " + stage_title + ","
                        + ProjectUtil.Splice("created_by", setUpObj.getSetObj().created_by) + ","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";
                // From here on, most calls use service_id and token and also send the user and
                // tenant ids as v_user_id and v_tenant_id form fields, outside the data text.
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Posts to the separate editSetup URL, not the saveSetUpStore URL used for
                // creation, even though the callback tag is shared.
                final String resultStr = HttpClient.post(UrlBusiness.editSetup(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<ProjectPhaseObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Null, as in the create methods, so an edit reply carries only the flag and
                    // message.
                    final Object finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, (List) finalArry, "saveSetUpStore");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 新建建店阶段
     *
     * @param obj
     */
    public void saveSetUpStage(final SetUpStageObj obj) {
        // Creates a stage for a setup. The reply is reported under the saveSetUpStore tag, the
        // same tag the store save and edit calls use, so a screen making both kinds of call sees
        // them under one tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Every value, including tenant_id, passes through Filter. comments goes through
                // String.valueOf first, so a null comment is sent as the text "null" rather than
                // being left empty.
                String dataStr =
                        "{" + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                                + ProjectUtil.Splice("setup_id", ProjectUtil.Filter(obj.getSetup_id())) + ","
                                + ProjectUtil.Splice("stage_id", ProjectUtil.Filter(obj.getStage_id())) + ","
                                + ProjectUtil.Splice("title", ProjectUtil.Filter(obj.getTitle())) + ","
                                + ProjectUtil.Splice("comments", ProjectUtil.Filter(String.valueOf(obj.getComments()))) + ","
                                + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(obj.getPlanned_start_date())) + ","
                                + ProjectUtil.Splice("planned_end_date", ProjectUtil.Filter(obj.getPlanned_end_date())) + ","
                                + ProjectUtil.Splice("actual_start_date", ProjectUtil.Filter(obj.getActual_start_date())) + ","
                                + ProjectUtil.Splice("actual_end_date", ProjectUtil.Filter(obj.getActual_end_date())) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);

                // Posts to the saveSetUpStage URL. The v_ form fields identify the caller
                // separately from the tenant_id inside data.
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpStage(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Unlike the store calls, the third argument here is the raw reply text,
                        // so the receiver gets the whole server reply instead of a list. It may be
                        // null or not JSON when result is false.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "saveSetUpStore");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 删除阶段
     * @param stageId
     */
    public void delStage(final String stageId) {
        // Deletes a stage by id for the current tenant. On the UI thread, the delegate receives
        // the raw reply under the tag delStage.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // stageId is spliced without Filter, unlike the tenant id beside it, so the
                // caller's text is sent unchanged.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                        + ProjectUtil.Splice("stage_id", stageId) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // The post is made even for an empty or null stageId. Whether that succeeds is
                // decided only by the server's success member.
                final String resultStr = HttpClient.post(UrlBusiness.delStage(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "delStage");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 保存Task的PS内容
     * @param taskId
     * @param contents
     */
    public void saveSetUpTaskPS(final String taskId, final String contents) {
        // Saves the PS text of a task and reports the raw reply under the tag savePs, which
        // differs from the method name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // contents is concatenated raw after its key, with neither Splice nor Filter, so
                // it must already be a JSON value. For example, a caller passing "\"note\"" with
                // its quotes sends the string note, while unquoted text breaks the payload.
                String dataStr = "{"
                        + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                        + ProjectUtil.Splice("task_id", taskId) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + "\"contents\" :" + contents + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                // tenant_id is sent twice, inside data and as its own form field. The other
                // client_id-style task calls below do the same.
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpTaskPS(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "savePs");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 完成Task
     *
     * @param stageId
     * @param taskId
     * @param status
     * @param startDate
     */
    public void finishTask(final String stageId, final String taskId, final String status, final String startDate) {
        // Sends the given status and actual_start_date for one task in one stage. Nothing here
        // picks the status; whatever the caller passes is what the server receives. The reply
        // comes back under the tag finishTask.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // All four caller values are spliced without Filter; only tenant_id goes through
                // it. startDate is sent in whatever text format the caller uses.
                String dataStr = "{"
                        + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                        + ProjectUtil.Splice("task_id", taskId) + ","
                        + ProjectUtil.Splice("stage_id", stageId) + ","
                        + ProjectUtil.Splice("status", status) + ","
                        + ProjectUtil.Splice("actual_start_date", startDate) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Reply handling is the same as in the other write calls: the flag, the message
                // and the raw reply are passed to the delegate.
                final String resultStr = HttpClient.post(UrlBusiness.finishTask(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "finishTask");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 新建Task接口
     *
     * @param taskObj
     */
    public void saveOpenTask(final SetUpTaskObj taskObj) {
        // Creates a task. The payload nests owner and participants objects, the only nested JSON
        // objects any method in this class builds by hand.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // owner and participants are each written as an object with member_tenant and
                // member_user. Those four values and photo_id come from SetUpTaskObj getters,
                // concatenated raw, so each must already be a JSON value such as an array or a
                // quoted string. sort is always "0". title and comments go through String.valueOf,
                // so null becomes the text "null".
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                        + ProjectUtil.Splice("setup_id", ProjectUtil.Filter(taskObj.getTaskObj().setup_id)) + ","
                        + ProjectUtil.Splice("stage_id", ProjectUtil.Filter(taskObj.getTaskObj().stage_id)) + ","
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(String.valueOf(taskObj.getTaskObj().title))) + ","
                        + ProjectUtil.Splice("comments", ProjectUtil.Filter(String.valueOf(taskObj.getTaskObj().comments))) + ","
                        + ProjectUtil.Splice("type", ProjectUtil.Filter(taskObj.getTaskObj().type)) + ","
                        + ProjectUtil.Splice("sort", "0") + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(taskObj.getTaskObj().planned_start_date)) + ","
                        + ProjectUtil.Splice("planned_end_date", ProjectUtil.Filter(taskObj.getTaskObj().planned_end_date)) + ","
                        + ProjectUtil.Splice("actual_start_date", ProjectUtil.Filter(taskObj.getTaskObj().actual_start_date)) + ","
                        + ProjectUtil.Splice("actual_end_date", ProjectUtil.Filter(taskObj.getTaskObj().actual_end_date)) + ","
                        + ProjectUtil.Splice("status", ProjectUtil.Filter(taskObj.getTaskObj().status))
                        + ",\"owner\" : {"
                        + "\"member_tenant\" : " + taskObj.getOwnerObj().getMember_tenant() + ","
                        + "\"member_user\" : " + taskObj.getOwnerObj().getMember_user() + "}"
                        + ", \"participants\" : {"
                        + "\"member_tenant\" : " + taskObj.getParticipantsObj().getMember_tenant() + ","
                        + "\"member_user\" : " + taskObj.getParticipantsObj().getMember_user() + "}"
                        + ", \"photo_id\" :" + taskObj.getImageStr() + ","
                        + ProjectUtil.Splice("created_by", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                // The access token is read through the static MainActivity.getActivity(), so this
                // call depends on that activity existing. If it returns null, this line throws
                // before the try, and no callback is made.
                params.put("access_token", MainActivity.getActivity().access_token);
                params.put("data", dataStr);
                // Posts to the saveOpenTask URL. The raw reply is later handed to the delegate
                // under the tag saveOpenTask.
                final String resultStr = HttpClient.post(UrlBusiness.saveOpenTask(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "saveOpenTask");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 编辑Task接口
     * @param taskObj
     */
    public void editTask(final SetUpTaskObj taskObj) {
        // Sends the same payload as saveOpenTask plus task_id, which selects the task being
        // updated. It posts to editTask, reports under the tag editTask, and again sets created_by
        // to the signed-in user.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The field order and raw insertion of owner, participants and photo_id match
                // saveOpenTask, so the same preconditions on SetUpTaskObj values apply here.
                String dataStr = "{"
                        + ProjectUtil.Splice("tenant_id", ProjectUtil.Filter(userObj.tenant_id)) + ","
                        + ProjectUtil.Splice("task_id", ProjectUtil.Filter(taskObj.getTaskObj().task_id)) + ","
                        + ProjectUtil.Splice("setup_id", ProjectUtil.Filter(taskObj.getTaskObj().setup_id)) + ","
                        + ProjectUtil.Splice("stage_id", ProjectUtil.Filter(taskObj.getTaskObj().stage_id)) + ","
                        + ProjectUtil.Splice("title", ProjectUtil.Filter(String.valueOf(taskObj.getTaskObj().title))) + ","
                        + ProjectUtil.Splice("comments", ProjectUtil.Filter(String.valueOf(taskObj.getTaskObj().comments))) + ","
                        + ProjectUtil.Splice("type", ProjectUtil.Filter(taskObj.getTaskObj().type)) + ","
                        + ProjectUtil.Splice("sort", "0") + ","
                        + ProjectUtil.Splice("planned_start_date", ProjectUtil.Filter(taskObj.getTaskObj().planned_start_date)) + ","
                        + ProjectUtil.Splice("planned_end_date", ProjectUtil.Filter(taskObj.getTaskObj().planned_end_date)) + ","
                        + ProjectUtil.Splice("actual_start_date", ProjectUtil.Filter(taskObj.getTaskObj().actual_start_date)) + ","
                        + ProjectUtil.Splice("actual_end_date", ProjectUtil.Filter(taskObj.getTaskObj().actual_end_date)) + ","
                        + ProjectUtil.Splice("status", ProjectUtil.Filter(taskObj.getTaskObj().status)) +
                        ",\"owner\" : {"
                        + "\"member_tenant\" : " + taskObj.getOwnerObj().getMember_tenant() + ","
                        + "\"member_user\" : " + taskObj.getOwnerObj().getMember_user() + "}"
                        + ", \"participants\" : {"
                        + "\"member_tenant\" : " + taskObj.getParticipantsObj().getMember_tenant() + ","
                        + "\"member_user\" : " + taskObj.getParticipantsObj().getMember_user() + "}"
                        + ", \"photo_id\":" + taskObj.getImageStr() + ","
                        + ProjectUtil.Splice("created_by", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                // Depends on MainActivity in the same way as saveOpenTask. A failure here happens
                // outside the try, so the delegate is never called.
                params.put("access_token", MainActivity.getActivity().access_token);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.editTask(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "editTask");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获取建店Task列表
     *
     * @param type
     * @param handler
     */
    public void getSetUpTaskList(final String type, final Handler handler) {
        // Lists tasks of a given type for the current month and sends the raw data text to the
        // handler under getSetUpTaskList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The month comes from GetTimeUtil at request time, so a call made near a month
                // boundary asks for whichever month the device clock shows at that moment.
                String time = GetTimeUtil.getCurrentYearMonth();
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("type", type) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("time", time) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpTaskList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Starts empty, so on failure the handler still finds a String under resultStr.
                // The receiver can test for empty text instead of null.
                String resultData = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // The data member is kept as text and not parsed here. That is why
                        // resultStr is stored with putString in this method but with
                        // putSerializable in the list methods.
                        resultData = jsonObject.getString("data");
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putString("resultStr", resultData);
                    // The tag matches the method name here, but getSetUpInfoTaskList below reuses
                    // it for its own replies.
                    bundle.putString("api_type", "getSetUpTaskList");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 根据setup_id获取建店Task列表
     *
     * @param setupId
     * @param handler
     */
    public void getSetUpInfoTaskList(final String setupId, final Handler handler) {
        // Uses the same endpoint and reply shape as getSetUpTaskList, including its api_type tag,
        // but filters by setup_id and sends type and time empty. A receiver cannot tell the two
        // replies apart by tag or by what.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // type and time are present but empty. Only setup_id varies from call to call.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("setup_id", setupId) + ","
                        + ProjectUtil.Splice("type", "") + ","
                        + ProjectUtil.Splice("time", "") + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Posts to the getSetUpTaskList URL, not getTaskListBySetup, which is the
                // difference from the next method.
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpTaskList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String resultData = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        resultData = jsonObject.getString("data");
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putString("resultStr", resultData);
                    // Reuses getSetUpTaskList as the tag, so both methods' replies go to the same
                    // branch of a shared handler.
                    bundle.putString("api_type", "getSetUpTaskList");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 获取Task列表根据setup_id
     *
     * @param setupId
     * @param handler
     */
    public void getTaskListBySetup(final String setupId, final Handler handler) {
        // Sends the same payload as getSetUpInfoTaskList but to a separate endpoint,
        // getTaskListBySetup, with its own api_type tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("setup_id", setupId) + ","
                        + ProjectUtil.Splice("type", "") + ","
                        + ProjectUtil.Splice("time", "") + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getTaskListBySetup(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Empty text by default, so a failure sends "" rather than null under resultStr.
                String resultData = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        resultData = jsonObject.getString("data");
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putString("resultStr", resultData);
                    // The only tag in this class that matches getTaskListBySetup, which lets a
                    // receiver keep this reply apart from the two getSetUpTaskList variants.
                    bundle.putString("api_type", "getTaskListBySetup");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 获取项目人员
     *
     * @param setupId
     * @param handler
     */
    public void getProjectPeople(final String setupId, final Handler handler) {
        // Lists the personnel of a setup as ProjectPersonnelObj items and sends them through the
        // handler under getProjectPeople.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("setup_id", setupId) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getProjectPeople(), params, context);
                // Starts as null, unlike getSetupList's empty list, so on any failure the handler
                // receives null under resultStr and must check for it before iterating.
                List<ProjectPersonnelObj> arry = null;
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // If the fastjson conversion throws after success was read, the handler
                        // gets result true with a null list.
                        arry = JSON.parseArray(jsonObject.getString("data"), ProjectPersonnelObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putSerializable("resultStr", (Serializable) arry);
                    bundle.putString("api_type", "getProjectPeople");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * 获取项目人员详情
     *
     * @param memberId
     * @param setupId
     */
    public void getSetupPeopleInfo(final String memberId, final String setupId) {
        // Fetches one member's details within a setup and splits the reply into a user record, a
        // task list and two further values, delivered as three separate delegate calls.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("member_id", memberId) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("setup_id", setupId) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetupPeopleInfo(), params, context);
                // Defaults: an empty task list, a blank UserInfoObj, private 0 and hide as empty
                // text. Every callback below therefore gets a non-null value, even on failure.
                List<TaskInfoObj> infoListArry = new ArrayList<TaskInfoObj>();
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                int privateNum = 0;
                String hideStr = "";
                UserInfoObj userInfoObj = new UserInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        String dataString = jsonObject.getString("data");
                        // Here data is itself a JSON object, not an array, with optional userInfo,
                        // taskInfo, private and hide members. Each member is read only if present,
                        // so a missing one keeps its default.
                        JSONObject dataObject = new JSONObject(dataString);
                        if (dataObject.has("userInfo")) {
                            // userInfo arrives as an array, and only its first element is used. An
                            // empty array keeps the blank default record.
                            List<UserInfoObj> infoList = JSON.parseArray(dataObject.getString("userInfo"), UserInfoObj.class);
                            if (infoList.size() > 0) {
                                userInfoObj = infoList.get(0);
                            }
                        }

                        if (dataObject.has("taskInfo")) {
                            // taskInfo replaces the empty default list whole. A missing member
                            // leaves the empty list, so the receiver never gets null here.
                            infoListArry = JSON.parseArray(dataObject.getString("taskInfo"), TaskInfoObj.class);
                        }
                        if (dataObject.has("private")) {
                            // getInt also accepts a numeric string such as "3". A value that
                            // cannot be read as an int throws, which skips the hide read below
                            // while result stays true.
                            privateNum = dataObject.getInt("private");
                        }
                        if (dataObject.has("hide")) {
                            hideStr = dataObject.getString("hide");
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final UserInfoObj finalUserInfoObj = userInfoObj;
                    final List<TaskInfoObj> finalInfoListArry = infoListArry;
                    final String finalHideStr = hideStr;
                    final int finalPrivateNum = privateNum;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Three calls run in a fixed order on the UI thread. First the user record
                        // goes out under the tag getSetupPeopleInfo. Then, only on success, the
                        // task list goes out under the same tag. Last, the hide text and the
                        // private number go out under the tag hide. A receiver must tell the first
                        // two calls apart by the type of the third argument.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalUserInfoObj, "getSetupPeopleInfo");
                            // On failure the list call is skipped, so the receiver sees one
                            // getSetupPeopleInfo call followed by hide. The hide call is made on
                            // every path, carrying hideStr in the message slot.
                            if (finalResult) {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoListArry, "getSetupPeopleInfo");
                            }
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalHideStr, finalPrivateNum, "hide");
                        }
                    });

                }
            }
        }).start();
    }


    /***
     * 获取task详情
     * @param task_id
     */
    public void getOpenTaskInfo(final String task_id) {
        // Fetches one task's details. data is an array, and only its first item is used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);

                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("task_id", task_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getOpenTaskInfo(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // A blank default, so the delegate never receives null. On failure, on an empty
                // array, or when the conversion throws, it gets an empty TaskInfoObj.
                TaskInfoObj infoObj = new TaskInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        List<TaskInfoObj> infoList = JSON.parseArray(jsonObject.getString("data"), TaskInfoObj.class);
                        // A size check instead of a direct get(0), so an empty array keeps the
                        // default instead of throwing.
                        if (infoList.size() > 0) {
                            infoObj = infoList.get(0);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final TaskInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj, "getOpenTaskInfo");
                        }
                    });
                }
            }
        }).start();
    }


    /***
     * 获取建店详情
     * @param setupIdStr
     * @param handler
     */
    public void getSetupInfo(final String setupIdStr, final Handler handler) {
        // Fetches a setup's details as ProjectInfoObj items and sends them through the handler
        // under getSetupInfo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);

                String dataStr = "{" + ProjectUtil.Splice("setup_id", setupIdStr) + ","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetupInfo(), params, context);
                // An empty list by default, so the handler gets an empty list rather than null on
                // failure.
                List<ProjectInfoObj> arry = new ArrayList<ProjectInfoObj>();
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Only the success branch is handled. On failure, messageStr stays the
                    // cn_exception text instead of taking the server's message.
                    if (result) {
                        arry = JSON.parseArray(jsonObject.getString("data"), ProjectInfoObj.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putSerializable("resultStr", (Serializable) arry);
                    bundle.putString("api_type", "getSetupInfo");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 获取模板详情
     *
     * @param template_id
     * @param handler
     */
    public void getSetUpTemplateInfo(final String template_id, final Handler handler) {
        // Fetches a template's phases as ProjectPhaseObj items, selected by template_id, and sends
        // them through the handler under getSetUpTemplateInfo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("template_id", template_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpTemplateInfo(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Null until success, so on failure the handler receives null under resultStr.
                List<ProjectPhaseObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // The branches run in the opposite order to most methods here, but the
                        // outcome matches: success fills the list, and failure sets the message.
                        arry = JSON.parseArray(jsonObject.getString("data"), ProjectPhaseObj.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putSerializable("resultStr", (Serializable) arry);
                    bundle.putString("api_type", "getSetUpTemplateInfo");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /**
     * 获取设置阶段详情接口
     *
     * @param stage_id
     * @param handler
     */
    public void getSetUpStage(final String stage_id, final String setupIdStr, final Handler handler) {
        // Fetches stage details as StageInfoObj items. setupIdStr is sent as setup_id alongside
        // stage_id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ","
                        + ProjectUtil.Splice("setup_id", setupIdStr) + ","
                        + ProjectUtil.Splice("stage_id", stage_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpStage(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Null until success, as in getSetUpTemplateInfo, so the receiver must check for
                // null.
                List<StageInfoObj> arry = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {

                        messageStr = jsonObject.getString("message");
                    } else {
                        arry = JSON.parseArray(jsonObject.getString("data"), StageInfoObj.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putSerializable("resultStr", (Serializable) arry);
                    bundle.putString("api_type", "getSetUpStage");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /***
     * 获取建店图片
     * @param setup_id
     * @param handler
     */
    public void getProject_photo(final String setup_id, final Handler handler) {
        // Fetches a setup's photos. The reply is not parsed into objects but forwarded whole, and
        // its api_type is getSetUpPhoto rather than the method's name.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Fragments here are joined with ", " rather than ","; JSON parsers ignore the
                // extra space.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("setup_id", setup_id) + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id)
                        + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.getSetUpPhoto(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // The full reply text, not just its data member, goes under resultStr, so the
                    // receiver parses success and data again itself. It may be null or not JSON
                    // when result is false.
                    bundle.putString("resultStr", resultStr);
                    bundle.putString("api_type", "getSetUpPhoto");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /***
     * 删除建店图片
     * @param setup_id
     * @param photo_id
     * @param position
     * @param handler
     */
    public void delProject_photo(final String setup_id, final String photo_id, final int position, final Handler handler) {
        // Deletes one photo of a setup and hands the caller's list position back with the result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("setup_id", setup_id) + ", "
                        + ProjectUtil.Splice("photo_id", photo_id) + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id)
                        + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Posts to the deleteSetUpPhoto URL. The reply is used only for the success flag
                // and message.
                final String resultStr = HttpClient.post(UrlBusiness.deleteSetUpPhoto(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // resultStr holds the position that was passed in, as text, rather than any
                    // reply content. The receiver gets back the index it asked about; for position
                    // 4 it receives "4", whether the delete succeeded or not.
                    bundle.putString("resultStr", String.valueOf(position));
                    bundle.putString("api_type", "deleteSetUpPhoto");
                    bundle.putString("messageStr", messageStr);
                    // what is 3 only for this delete reply. saveProjectPhoto uses 2 and the other
                    // handler methods use 1.
                    msg.what = 3;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }


    /***
     * 保存建店图片
     * @param setup_id
     * @param photo_id
     * @param title
     * @param sort
     * @param handler
     */
    public void saveProjectPhoto(final String setup_id, final String photo_id, final String title, final String sort, final Handler handler) {
        // Saves a photo's record (photo id, title and sort) against a setup. Only ids and text are
        // sent here, with no image data.
        new Thread(new Runnable() {
            @Override
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);
                // title and sort are spliced without Filter. sort is a String, so the caller
                // decides its text form, and created_by is the signed-in user.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                        + ProjectUtil.Splice("setup_id", setup_id) + ", "
                        + ProjectUtil.Splice("photo_id", photo_id) + ", "
                        + ProjectUtil.Splice("title", title) + ", "
                        + ProjectUtil.Splice("sort", sort) + ", "
                        + ProjectUtil.Splice("created_by", userObj.user_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("data", dataStr);
                final String resultStr = HttpClient.post(UrlBusiness.saveSetUpPhoto(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // The full reply text is forwarded as in getProject_photo, but with what 2 and
                    // the tag saveSetUpPhoto.
                    bundle.putString("resultStr", resultStr);
                    bundle.putString("api_type", "saveSetUpPhoto");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 2;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

}
