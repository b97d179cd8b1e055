/*
 * Sends attendance, leave, overtime, shift-change and roster requests to a remote service and
 * hands the parsed answers back to the screen that asked for them. Every method after the
 * constructor starts its own worker thread. That thread reads the signed-in user through
 * CodeManager.userOBJ, builds a JSON text for the "data" form field, and posts it with the app
 * key, app secret and username through HttpClient.post. It then reads the "success", "message" and
 * "data" members of the reply. The outcome is always delivered on the UI thread through
 * CallBackApiAnyObjDelegate.CallBackApiAnyObj, together with a tag string naming the request.
 * Calls share only the stored Context and need no particular order, but because each runs on its
 * own thread, answers to several calls can arrive in any order.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AllEmployeesRoasterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ApprovalInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckFirstLastObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LeaveRecordObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ModifyApprovalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OvertimeRecordsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultApplicationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ResultSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RetroactiveApplicationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingCheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingDayObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftApplicationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ShiftInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationRequestObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.joda.time.DateTime;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * One instance serves one screen: the Context given here is used as the source of the current
 * user, as the resource lookup for the fallback error text, as the HTTP context, and as the
 * callback target.
 */
public class LogbookScheduleBusiness {

    /**
     * Must be an Activity that also implements CallBackApiAnyObjDelegate, because every result is
     * delivered by casting it to both types; any other Context fails with a ClassCastException
     * when the result is handed back.
     */
    private Context context;

    /**
     * Keeps the caller's Context for the whole lifetime of the object; nothing else is set up, so
     * methods may be called right away.
     */
    public LogbookScheduleBusiness(Context context) {
        this.context = context;
    }

    /**
     * Fetches one user's schedule for a store on a date, plus a check-in flag, and returns both
     * wrapped in one SchedulingCheckinObj. The reply's data must be an object holding a "schedule"
     * array and an "ischeckin" member. The payload is delivered under the tag "getScheduleBydate".
     */
    public void getScheduleAndCheckinBydate(final String storeId, final String date, final String userId){

        // The network call and the JSON parsing run on a new plain thread so the main thread is
        // not blocked. Nothing limits how many such threads run at once.
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Loaded again on every call, so a change of signed-in user is picked up by the
                // next request. This lookup sits outside the try, so an exception here ends the
                // thread and no callback is delivered.
                CurrentUser userObj = CodeManager.userOBJ(context);

                // Each ProjectUtil.Splice result is joined by commas inside braces, so each one
                // must be a single member of a JSON object for the server to read this as JSON.
                // The trailing space after the closing brace is part of the text that is sent.
                String paramJone ="{"+ ProjectUtil.Splice("store_id",storeId) +
                        ","+ ProjectUtil.Splice("date",date) +
                        ","+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+
                        ","+ ProjectUtil.Splice("user_id",userId)+"} ";

                // Form fields for the POST: application credentials from UrlBusiness, the
                // signed-in username, and the JSON text built above under "data".
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                // Runs synchronously on the worker thread; everything below depends on the text
                // returned here.
                String resultStr = HttpClient.post(UrlBusiness.getScheduleAndCheckinBydate(),params,context);
                // Defaults that are reported if parsing fails at any point: success false and the
                // localized cn_exception text, so the screen always receives a message.
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Created before the try so that the callback receives a non-null object even on
                // failure; its fields are filled only on success.
                SchedulingCheckinObj checkinObj = new SchedulingCheckinObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Boolean.parseBoolean gives true only for "true" in any letter case; "1",
                    // "yes" or an empty value all give false and take the failure branch.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        // If the reply has no "message" member, getString throws, the catch runs,
                        // and the default exception text is kept.
                        messageStr = jsonObject.getString("message");
                    }else {
                        // A missing or non-object "data" member throws here, leaving result true
                        // while the returned object stays empty.
                        JSONObject object = jsonObject.getJSONObject("data");

                        List<SchedulingObj> arry;

                        // fastjson maps each element of the "schedule" array onto a SchedulingObj;
                        // a JSON null gives a null list.
                        arry = JSON.parseArray(object.getString("schedule"), SchedulingObj.class);
                        checkinObj.setArry(arry);
                        checkinObj.setIscheckin(object.getString("ischeckin"));
                    }

                }
                catch (Exception e)
                {
                    // Every parse error ends up here and is only printed; the finally block still
                    // delivers a callback with whatever values were reached.
                    e.printStackTrace();

                }
                finally
                {
                    // The worker-thread locals are copied into final variables so the anonymous
                    // Runnable can capture them; the UI-thread hop is needed because the delegate
                    // updates views.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        // Runs later on the main thread, after the worker thread has finished, so
                        // the values it passes no longer change.
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,checkinObj,"getScheduleBydate");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same request shape as getScheduleAndCheckinBydate but posted to a different endpoint. Here
     * the reply's "data" member is itself the schedule array, and the result is passed on as a
     * List<SchedulingObj> under the tag "getScheduleBydate".
     */
    public void getScheduleBydate(final String storeId, final String date, final String userId){

        new Thread(new Runnable() {
            @Override
            public void run()
            {

                    // Supplies tenant_id and username; user_id comes from the caller, so one user
                    // can look up another user's schedule.
                    CurrentUser userObj = CodeManager.userOBJ(context);

                    String paramJone ="{"+ ProjectUtil.Splice("store_id",storeId) +
                            ","+ ProjectUtil.Splice("date",date) +
                            ","+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+
                            ","+ ProjectUtil.Splice("user_id",userId)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getScheduleBydate(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Starts as an empty list so that a failed call hands the screen an empty list
                // rather than null.
                List<SchedulingObj> arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // On success this replaces the empty default; if "data" is a JSON null,
                        // fastjson returns null and the callback receives null.
                        arry = JSON.parseArray(jsonObject.getString("data"), SchedulingObj.class);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // The list variable is reassigned inside the try, so a separate final copy is
                    // needed for the Runnable to capture.
                    final List<SchedulingObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getScheduleBydate");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************申请换班数据流**********************************/

    public void saveShiftApplication(final ShiftApplicationObj recordObj){

        // Submits a shift-change request; only success and message are read back, and the raw
        // reply text is passed to the callback under "applyShift".
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                    // Stays empty for users whose reference_obj is not "CLERK", so non-clerk users
                    // send an empty clerk_id.
                    String clerk_id = "";

                    CurrentUser meObj = CodeManager.userOBJ(context);

                    // Throws NullPointerException outside the try if reference_obj is null, ending
                    // the thread without a callback.
                    if (meObj.reference_obj.equals("CLERK")){

                        // The query object asks for the ACTIVE store-clerk record of this tenant
                        // and user; no store filter is set, so the store the manager finds first
                        // is used.
                        rms_store_clerk clerkObj = new rms_store_clerk();
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = meObj.tenant_id;
                        clerkObj.user_id = meObj.user_id;

                        // The returned entity replaces the query object; if no record matches,
                        // reading clerk_id from it decides the outcome.
                        clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                        clerk_id = clerkObj.clerk_id;
                    }

                    // start_date and end_date are sent as empty values for a shift change; the
                    // request is described by the original and target date and shift. created_by
                    // and user_id both carry the signed-in user's id.
                    String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                            "," + ProjectUtil.Splice("store_id",recordObj.getStore_id())+
                            "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                            "," + ProjectUtil.Splice("reason",recordObj.getReason())+
                            "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                            "," + ProjectUtil.Splice("start_date","")+
                            "," + ProjectUtil.Splice("end_date","")+
                            "," + ProjectUtil.Splice("original_date",recordObj.getOriginal_date())+
                            "," + ProjectUtil.Splice("original_shift",recordObj.getOriginal_shift())+
                            "," + ProjectUtil.Splice("change_to_date",recordObj.getChange_to_date())+
                            "," + ProjectUtil.Splice("change_to_shift",recordObj.getChange_to_shift())+
                            "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                    Map<String, String> params = new HashMap<String, String>();
                    params.put("client_id", UrlBusiness.getAppKey());
                    params.put("client_secret", UrlBusiness.GetAppSecret());
                    params.put("username",meObj.username);
                    params.put("data", paramJone);

                    // resultStr is effectively final, so the UI-thread Runnable below can pass the
                    // raw reply text to the screen.
                    String resultStr = HttpClient.post(UrlBusiness.applyShift(), params, context);
                    boolean result = false;
                    String messageStr = context.getResources().getString(R.string.cn_exception);
                    // Only "success" and, on failure, "message" are read; any other content of the
                    // reply is ignored here.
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
                            // The raw reply text is handed over rather than a parsed object, so
                            // the screen does any further parsing itself.
                            public void run() {

                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "applyShift");
                            }
                        });
                    }
                }
        }).start();
    }

    /**********************************申请加班数据流**********************************/

    public void saveOvertimeWorkers(final OvertimeRecordsObj recordObj){

        // Submits an overtime request to the applyOT endpoint, using the same clerk lookup and
        // reply handling as the shift-change request. The raw reply text is delivered under
        // "applyOT".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Filled only for clerk accounts; other account types post an empty clerk_id.
                String clerk_id = "";

                CurrentUser meObj = CodeManager.userOBJ(context);

                // Decides on the account type stored for the signed-in user; a reference_obj of
                // "CLERK" triggers the local store-clerk lookup.
                if (meObj.reference_obj.equals("CLERK")){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = meObj.tenant_id;
                    clerkObj.user_id = meObj.user_id;

                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    clerk_id = clerkObj.clerk_id;
                }

                // Unlike the shift-change payload, this one carries the record's own start and end
                // dates and has no change_to fields.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("store_id",recordObj.getStore_id())+
                        "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                        "," + ProjectUtil.Splice("reason",recordObj.getReason())+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("start_date",recordObj.getStart_date())+
                        "," + ProjectUtil.Splice("end_date",recordObj.getEnd_date())+
                        "," + ProjectUtil.Splice("original_date",recordObj.getOriginal_date())+
                        "," + ProjectUtil.Splice("original_shift",recordObj.getOriginal_shift())+
                        "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("data", paramJone);

                // The endpoint is the only difference from saveLeaveRecord, whose payload has
                // exactly the same keys.
                String resultStr = HttpClient.post(UrlBusiness.applyOT(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // Any value other than "true", ignoring case, counts as failure and leads to
                    // reading "message".
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    // The values are captured after the try and catch, so a parse exception still
                    // reports false with the default text.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {

                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,resultStr,"applyOT");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************申请休假记录数据流**********************************/

    public void saveLeaveRecord(final LeaveRecordObj recordObj){

        // Submits a day-off record to the applyOff endpoint and delivers the raw reply under
        // "applyOff". The payload keys are the same as in saveOvertimeWorkers.
        new Thread(new Runnable() {
            @Override
            public void run()
            {
                // Empty unless the signed-in account is a clerk with a matching store-clerk
                // record.
                String clerk_id = "";

                CurrentUser meObj = CodeManager.userOBJ(context);

                if (meObj.reference_obj.equals("CLERK")){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = meObj.tenant_id;
                    clerkObj.user_id = meObj.user_id;

                    // The lookup is keyed on status ACTIVE, tenant and user, so a user with no
                    // active record does not get a clerk id from here.
                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    clerk_id = clerkObj.clerk_id;
                }

                // Dates and shift values are taken from the LeaveRecordObj as they are; no
                // formatting or filtering is applied before splicing.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("store_id",recordObj.getStore_id())+
                        "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                        "," + ProjectUtil.Splice("reason",recordObj.getReason())+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("start_date",recordObj.getStart_date())+
                        "," + ProjectUtil.Splice("end_date",recordObj.getEnd_date())+
                        "," + ProjectUtil.Splice("original_date",recordObj.getOriginal_date())+
                        "," + ProjectUtil.Splice("original_shift",recordObj.getOriginal_shift())+
                        "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("data", paramJone);

                // Blocks the worker thread until the server answers or HttpClient gives up.
                String resultStr = HttpClient.post(UrlBusiness.applyOff(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    // Copied into finals for the UI-thread Runnable; resultStr is captured
                    // directly because it is never reassigned.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,resultStr,"applyOff");
                        }
                    });
                }
            }
        }).start();
    }

    //修改审核方法调用
    public void modifyApproval(final ModifyApprovalObj approvalObj){

        // Sends edits to an existing application, identified by application_id, and delivers the
        // raw reply under "modifyApproval". It does not look up a clerk id, and modified_by is the
        // signed-in user.
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Only tenant-independent fields are taken from the user here: the payload carries
                // modified_by and the form carries the username, but no tenant_id is sent.
                CurrentUser meObj = CodeManager.userOBJ(context);

                // Every value passes through ProjectUtil.Filter before being spliced, unlike the
                // apply methods, which splice raw getter values. The payload combines leave,
                // check-in and shift-change fields, so one call can edit any application type.
                String paramJone = "{" + ProjectUtil.Splice("reason",ProjectUtil.Filter(approvalObj.getReason()))+
                        "," + ProjectUtil.Splice("start_date",ProjectUtil.Filter(approvalObj.getStart_date()))+
                        "," + ProjectUtil.Splice("end_date",ProjectUtil.Filter(approvalObj.getEnd_date()))+
                        "," + ProjectUtil.Splice("leave_duration",ProjectUtil.Filter(approvalObj.getLeave_duration()))+
                        "," + ProjectUtil.Splice("leave_type",ProjectUtil.Filter(approvalObj.getLeave_type()))+
                        "," + ProjectUtil.Splice("checkin_type",ProjectUtil.Filter(approvalObj.getCheckin_type()))+
                        "," + ProjectUtil.Splice("checkin_time",ProjectUtil.Filter(approvalObj.getCheckin_time()))+
                        "," + ProjectUtil.Splice("original_date",ProjectUtil.Filter(approvalObj.getOriginal_date()))+
                        "," + ProjectUtil.Splice("original_shift",ProjectUtil.Filter(approvalObj.getOriginal_shift()))+
                        "," + ProjectUtil.Splice("change_to_date",ProjectUtil.Filter(approvalObj.getChange_to_date()))+
                        "," + ProjectUtil.Splice("change_to_shift",ProjectUtil.Filter(approvalObj.getChange_to_shift()))+
                        "," + ProjectUtil.Splice("modified_by",ProjectUtil.Filter(meObj.user_id))+
                        "," + ProjectUtil.Splice("application_id",ProjectUtil.Filter(approvalObj.getApplication_id()))+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("data", paramJone);

                // The reply is checked only for success; on success the screen gets the raw reply
                // text.
                String resultStr = HttpClient.post(UrlBusiness.modifyApproval(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,resultStr,"modifyApproval");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************请假申请数据流**********************************/

    public void saveVacationRequest(final VacationRequestObj requestObj){

        // Submits a leave application whose type comes from the caller, and reports the raw reply
        // under "applyLeave".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Declared empty so that non-clerk accounts still produce a clerk_id member in the
                // JSON.
                String clerk_id = "";

                CurrentUser meObj = CodeManager.userOBJ(context);

                // The lookup below runs only for clerk accounts.
                if (meObj.reference_obj.equals("CLERK")){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = meObj.tenant_id;
                    clerkObj.user_id = meObj.user_id;

                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    clerk_id = clerkObj.clerk_id;

                }

                // application_type, leave_type and leave_duration come from the
                // VacationRequestObj; created_by and user_id are both the signed-in user.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("application_type",requestObj.getApplication_type())+
                        "," + ProjectUtil.Splice("store_id",requestObj.getStore_id())+
                        "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                        "," + ProjectUtil.Splice("reason",requestObj.getReason())+
                        "," + ProjectUtil.Splice("leave_type",requestObj.getLeave_type())+
                        "," + ProjectUtil.Splice("leave_duration",requestObj.getLeave_duration())+
                        "," + ProjectUtil.Splice("original_date",requestObj.getOriginal_date())+
                        "," + ProjectUtil.Splice("original_shift",requestObj.getOriginal_shift())+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("data", paramJone);

                // Posts to the applyLeave endpoint; the reply shape handled below is the same as
                // for the other apply requests.
                String resultStr = HttpClient.post(UrlBusiness.applyLeave(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    // Captured for the Runnable; the UI thread receives success, the message and
                    // the raw text.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,resultStr,"applyLeave");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************异常申请数据流**********************************/

    public void applyCheckin(final RetroactiveApplicationObj requestObj){

        // Submits a missed or corrected check-in application, carrying checkin_type and
        // checkin_time, and reports the raw reply under the tag "applyLeave".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Empty for non-clerk accounts, as in the other apply requests.
                String clerk_id = "";

                CurrentUser meObj = CodeManager.userOBJ(context);

                if (meObj.reference_obj.equals("CLERK")){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = meObj.tenant_id;
                    clerkObj.user_id = meObj.user_id;

                    // Reads the store-clerk table through rms_store_clerkManager with the ACTIVE,
                    // tenant and user filter.
                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    clerk_id = clerkObj.clerk_id;

                }

                // Shares its key layout with saveVacationRequest except that checkin_type and
                // checkin_time replace leave_type and leave_duration.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("application_type",requestObj.getApplication_type())+
                        "," + ProjectUtil.Splice("store_id",requestObj.getStore_id())+
                        "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                        "," + ProjectUtil.Splice("reason",requestObj.getReason())+
                        "," + ProjectUtil.Splice("checkin_type",requestObj.getCheckin_type())+
                        "," + ProjectUtil.Splice("checkin_time",requestObj.getCheckin_time())+
                        "," + ProjectUtil.Splice("original_date",requestObj.getOriginal_date())+
                        "," + ProjectUtil.Splice("original_shift",requestObj.getOriginal_shift())+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("data", paramJone);

                // Endpoint from UrlBusiness.applyCheckin; only the callback tag and the payload
                // differ from saveVacationRequest.
                String resultStr = HttpClient.post(UrlBusiness.applyCheckin(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,resultStr,"applyLeave");
                        }
                    });
                }
            }
        }).start();
    }

    //请假类型列表
    public void getLeaveType(){

        // Loads the list of leave types for the tenant and delivers it as a List<VacationTypeObj>
        // under "getLeaveType"; on failure the list is empty.
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // Only tenant and user are sent, so the list depends on neither store nor date.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getLeaveType(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Empty default so a failed call still hands the screen a usable list.
                List<VacationTypeObj> arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // The "data" member must be a JSON array of leave-type objects; fastjson
                        // fills matching fields by name.
                        arry = JSON.parseArray(jsonObject.getString("data"), VacationTypeObj.class);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Final copy, because arry may have been replaced inside the try.
                    final List<VacationTypeObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getLeaveType");
                        }
                    });
                }
            }
        }).start();
    }

    //log申请信息
    public void getApprovalInfo(final String applicationId){

        // Fetches the record entries for one application and delivers them as a
        // List<ApprovalInfoObj> under "getApprovalInfo".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // application_id selects the application; tenant and user come from the signed-in
                // account.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("application_id",applicationId) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getApprovalInfo(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // An empty list is returned if the call fails or the reply cannot be parsed.
                List<ApprovalInfoObj>arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // The "data" member must be an array; each element becomes one
                        // ApprovalInfoObj.
                        arry = JSON.parseArray(jsonObject.getString("data"), ApprovalInfoObj.class);

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<ApprovalInfoObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getApprovalInfo");
                        }
                    });
                }
            }
        }).start();
    }

    //log列表
    public void getApprovalList(final String storeId, final String month, final String limit){

        // Loads a store's applications for a month, up to the caller's limit, and returns them
        // grouped by application type under "getApprovalList".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // The account type starts the isClerk decision; the store-clerk record may
                // override it below.
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Example: a CLERK account whose record for this store has manager "T" ends with
                // isClerk false and sends "F"; any other account type sends "F" without a lookup.
                boolean isClerk = userObj.reference_obj.equals("CLERK");
                if (isClerk){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = userObj.tenant_id;
                    clerkObj.user_id = userObj.user_id;
                    // Unlike the apply requests, the lookup here is also filtered by the requested
                    // store, so manager status is judged per store.
                    clerkObj.store_id = storeId;

                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    // Throws NullPointerException outside the try if the found record's manager
                    // field is null, which ends the thread without a callback.
                    if (clerkObj.manager.equals("T")){
                        isClerk = false;
                    }
                }

                // month and limit are passed as given; isClerk is sent as "T" or "F".
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("store_id",storeId) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +
                        ","+ ProjectUtil.Splice("month",month) +
                        ","+ ProjectUtil.Splice("isClerk",isClerk?"T":"F") +
                        ","+ ProjectUtil.Splice("limit",limit) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getApprovalList(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // The grouped result is built into this list only after all entries are sorted, so
                // an exception in the middle leaves it empty.
                List<NotesInfoObj>arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // The raw list in server order; it is regrouped below before being handed
                        // to the screen.
                        List<NotesInfoObj> array = JSON.parseArray(jsonObject.getString("data"), NotesInfoObj.class);

                        List<NotesInfoObj> otArray = new ArrayList<>();
                        List<NotesInfoObj> changeArray = new ArrayList<>();
                        List<NotesInfoObj> leaveArray = new ArrayList<>();
                        List<NotesInfoObj> retroactiveArray = new ArrayList<>();

                        // Splits the entries into four buckets while keeping each bucket in server
                        // order.
                        for (int x = 0; x < array.size(); x ++){

                            NotesInfoObj infoObj = array.get(x);

                            // An entry whose type is none of the four cases is left out; a null
                            // type throws NullPointerException in the switch, which the catch
                            // handles with result already true and an empty list.
                            switch (infoObj.getApplication_type()){
                                case "OT":{
                                    otArray.add(infoObj);
                                }
                                break;
                                case "CHANGE":{
                                    changeArray.add(infoObj);
                                }
                                break;
                                case "LEAVE":{
                                    leaveArray.add(infoObj);
                                }
                                break;
                                case "RETROACTIVE":{
                                    retroactiveArray.add(infoObj);
                                }
                                break;
                            }
                        }

                        // Concatenation order sets the display order: OT, then CHANGE, then LEAVE,
                        // then RETROACTIVE. Example: LEAVE a, OT b, CHANGE c, OT d gives b, d, c,
                        // a.
                        arry.addAll(otArray);
                        arry.addAll(changeArray);
                        arry.addAll(leaveArray);
                        arry.addAll(retroactiveArray);

                    }

                }
                catch (Exception e)
                {
                    // Reached also after success was read as true, so the screen can receive true
                    // with an empty list.
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<NotesInfoObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getApprovalList");
                        }
                    });
                }
            }
        }).start();
    }

    //查询出 未签退数据
    public void getNotCheckOutApprovalList(final String storeId,final String date,final String offset){

        // Fetches schedule entries with no check-out for a store and date, with offset as given,
        // and delivers a List<SchedulingObj> under "getCheckOutList".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // offset is passed as a string; this method only forwards it and does no paging
                // itself.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("store_id",storeId) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +
                        ","+ ProjectUtil.Splice("date",date) +
                        ","+ ProjectUtil.Splice("offset",offset) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getCheckOutList(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Empty default when the reply fails or cannot be parsed.
                List<SchedulingObj>arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // "data" is read as an array of SchedulingObj, the same element type used
                        // for schedules.
                        arry = JSON.parseArray(jsonObject.getString("data"), SchedulingObj.class);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<SchedulingObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getCheckOutList");
                        }
                    });
                }
            }
        }).start();
    }

    //查询个人月 考勤报表
    public void getCheckResult(final String storeId,final String month){

        // Builds the signed-in user's monthly attendance summary from up to four optional members
        // of "data" and delivers one AttendanceSummaryObj under "getCheckResult".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // user_id is the signed-in user's own id, so this report is always for the caller.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("store_id",storeId) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +
                        ","+ ProjectUtil.Splice("month",month) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getCheckResult(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Always passed to the callback; on failure its fields are left as the class
                // creates them.
                AttendanceSummaryObj summaryObj = new AttendanceSummaryObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // "data" is read as a string and parsed again, so it must be a JSON object
                        // or a string holding one.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

                        // Defaults used when a member is absent: a new summary, a new application
                        // object, an empty list and zero.
                        List<ResultInfoObj>arry = new ArrayList<>();
                        ResultSummaryObj sObj = new ResultSummaryObj();
                        ResultApplicationObj aObj = new ResultApplicationObj();
                        // Holds the parsed "count", not a string.
                        int countStr = 0;

                        // Each member is optional; when "result_Summary" is absent the new default
                        // object is kept.
                        if (dataObject.has("result_Summary")){
                            sObj = JSON.parseObject(dataObject.getString("result_Summary"),ResultSummaryObj.class);
                        }

                        if (dataObject.has("result_Application")){
                            aObj = JSON.parseObject(dataObject.getString("result_Application"),ResultApplicationObj.class);
                        }

                        if (dataObject.has("result_Info")){
                            arry = JSON.parseArray(dataObject.getString("result_Info"),ResultInfoObj.class);
                        }

                        // "sum" must be an array; only its first element is read, and an empty
                        // array keeps the count at 0.
                        if (dataObject.has("sum")){
                            JSONArray array = new JSONArray(dataObject.getString("sum"));

                            if (array.length() > 0){
                                JSONObject object = (JSONObject) array.get(0);
                                // Example: [{"count":"12"}] gives 12. A non-numeric count throws
                                // NumberFormatException before the setters below run, so the
                                // screen receives success true with an empty summary.
                                countStr = Integer.parseInt(object.getString("count"));
                            }
                        }

                        // Stored only after every member was read, so a failure anywhere above
                        // leaves summaryObj untouched.
                        summaryObj.setSummaryObj(sObj);
                        summaryObj.setApplicationObj(aObj);
                        summaryObj.setInfoObj(arry);
                        summaryObj.setSum(countStr);

                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,summaryObj,"getCheckResult");
                        }
                    });
                }
            }
        }).start();
    }


    //考勤报表 根据日期获取
    public void getCheckResultDay(final String storeId,final String day){

        // Same as getCheckResult but for one day: it also reads the day's schedule entries and
        // first and last check records, and delivers the result under "getCheckResultByDay".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // day is passed as given; no date formatting happens here.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("store_id",storeId) +
                        ","+ ProjectUtil.Splice("user_id",userObj.user_id) +
                        ","+ ProjectUtil.Splice("day",day) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getCheckResultByDay(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);

                // Declared outside the try here, but used the same way: it stays 0 unless a
                // non-empty "sum" array is read.
                int countStr = 0;
                // Returned to the screen in every case; it is filled only when every member
                // parses.
                AttendanceSummaryObj summaryObj = new AttendanceSummaryObj();

                try {

                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

                        List<SchedulingObj> arry = new ArrayList<>();
                        List<CheckFirstLastObj> checkArry = new ArrayList<>();
                        ResultSummaryObj sObj = new ResultSummaryObj();
                        ResultApplicationObj aObj = new ResultApplicationObj();

                        if (dataObject.has("result_Summary")) {
                            sObj = JSON.parseObject(dataObject.getString("result_Summary"), ResultSummaryObj.class);
                        }

                        if (dataObject.has("result_Application")) {
                            aObj = JSON.parseObject(dataObject.getString("result_Application"), ResultApplicationObj.class);
                        }

                        // Schedule entries for the day; an absent member keeps the empty list.
                        if (dataObject.has("schedule_Infos")) {
                            arry = JSON.parseArray(dataObject.getString("schedule_Infos"), SchedulingObj.class);
                        }

                        // Check-in and check-out records; an absent member keeps the empty list.
                        if (dataObject.has("check_Info")) {
                            checkArry = JSON.parseArray(dataObject.getString("check_Info"), CheckFirstLastObj.class);
                        }

                        if (dataObject.has("sum")) {
                            JSONArray array = new JSONArray(dataObject.getString("sum"));
                            if (array.length() > 0) {
                                JSONObject object = (JSONObject) array.get(0);
                                countStr = Integer.parseInt(object.getString("count"));
                            }
                        }

                        // setInfoDayObj and setCheckObj are used instead of the monthly
                        // setInfoObj, so the screen must read the day fields of the summary.
                        summaryObj.setSummaryObj(sObj);
                        summaryObj.setApplicationObj(aObj);
                        summaryObj.setInfoDayObj(arry);
                        summaryObj.setCheckObj(checkArry);
                        summaryObj.setSum(countStr);

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, summaryObj, "getCheckResultByDay");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Deletes an application by id and delivers the list found in the reply's "data" under
     * "delApply".
     */
    public void delApproval(final String applicationId){

        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // Only tenant and application id are sent; the user is identified by the username
                // form field.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("application_id",applicationId) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.delApproval(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Empty unless the reply succeeds and carries a "data" array.
                List<NotesInfoObj> arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // A successful reply must carry an array in "data"; if the member is
                        // missing, getString throws and the list stays empty while result is true.
                        arry = JSON.parseArray(jsonObject.getString("data"), NotesInfoObj.class);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<NotesInfoObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"delApply");
                        }
                    });
                }
            }
        }).start();
    }

    //日志 审批
    public void setPostApproval(final String applicationId, final String applicationType,final String approvedResult){

        // Records an approval decision for one application and delivers the list from the reply's
        // "data" under "getPostApproval".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // approved_result and application_type are passed as given; approved_by is always
                // the signed-in user.
                String paramJone ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ","+ ProjectUtil.Splice("application_id",applicationId) +
                        ","+ ProjectUtil.Splice("approved_result",approvedResult) +
                        ","+ ProjectUtil.Splice("application_type",applicationType) +
                        ","+ ProjectUtil.Splice("approved_by",userObj.user_id) +"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getPostApproval(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Empty default, kept if the call fails.
                List<NotesInfoObj> arry = new ArrayList<>();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }else {
                        // On success "data" must be an array of NotesInfoObj, the same type used
                        // by the application lists.
                        arry = JSON.parseArray(jsonObject.getString("data"), NotesInfoObj.class);
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<NotesInfoObj> finalArry = arry;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalArry,"getPostApproval");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************获取月排班数据 新数据流**********************************/

    public void getScheduleMonthByUser(final String monthStr, final String storeId, final String userId){

        // Loads the month roster for a store: schedules, shift definitions, staff, applications
        // and a cutoff value are read from one reply and combined into an AllEmployeesRoasterObj,
        // delivered under "getScheduleMonthByUser".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser userObj = CodeManager.userOBJ(context);
                // Same clerk and manager check as getApprovalList: only a non-manager clerk of
                // this store sends isClerk "T".
                boolean isClerk = userObj.reference_obj.equals("CLERK");
                if (isClerk){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = userObj.tenant_id;
                    clerkObj.user_id = userObj.user_id;
                    clerkObj.store_id = storeId;

                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    // A manager value of "T" on the store's record widens the request to manager
                    // scope by sending "F".
                    if (clerkObj.manager.equals("T")){
                        isClerk = false;
                    }
                }

                // isNew is always "T"; tenant_id passes through ProjectUtil.Filter while the other
                // values are spliced as given.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",ProjectUtil.Filter(userObj.tenant_id))+
                        "," + ProjectUtil.Splice("month",monthStr)+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("isNew","T")+
                        "," + ProjectUtil.Splice("isClerk",isClerk?"T":"F")+
                        "," + ProjectUtil.Splice("user_id",userId)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                // This request also puts tenant_id in the form fields, alongside its copy inside
                // the data JSON.
                params.put("tenant_id",userObj.tenant_id);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getScheduleMonthByUser(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Returned in every case; the setters at the end of the success branch run only if
                // all members parse.
                AllEmployeesRoasterObj roasterObj = new AllEmployeesRoasterObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // The success branch comes first here, so the message is read only when
                    // success is not true.
                    if (result){

                        ArrayList<SchedulingObj> schedulingArry = new ArrayList<>();
                        ArrayList<EmployeesNameObj> storeInfoArry = new ArrayList<>();
                        ArrayList<ShiftInfoObj> shiftInfoArry = new ArrayList<>();
                        ArrayList<ShiftInfoObj> shiftListArry = new ArrayList<>();
                        ArrayList<NotesInfoObj> notesInfoArry = new ArrayList<>();

                        String dataObject = jsonObject.getString("data");

                        JSONObject object = new JSONObject(dataObject);

                        // "resultInfo" is an array of arrays; the inner arrays are flattened in
                        // order. Example: [[a,b],[c]] gives a, b, c.
                        if (object.has("resultInfo")){

                            JSONArray resultInfoArry = object.getJSONArray("resultInfo");

                            for (int x = 0; x < resultInfoArry.length(); x++){
                                // The cast relies on fastjson returning an ArrayList from
                                // parseArray.
                                ArrayList<SchedulingObj> arr = (ArrayList<SchedulingObj>) JSON.parseArray(resultInfoArry.get(x).toString(), SchedulingObj.class);
                                schedulingArry.addAll(arr);
                            }
                        }

                        if (object.has("shiftInfo")){

                            JSONArray shiftJsonArray = object.getJSONArray("shiftInfo");

                            // Each shift is mapped field by field; a shift missing any of the nine
                            // keys makes getString throw, abandoning the whole roster.
                            for (int x = 0; x < shiftJsonArray.length(); x ++){

                                JSONObject obj = (JSONObject) shiftJsonArray.get(x);

                                ShiftInfoObj infoObj = new ShiftInfoObj();
                                infoObj.setStatus(obj.getString("status"));
                                infoObj.setShift_id(obj.getString("shift_id"));
                                infoObj.setShift_name(obj.getString("shift_name"));
                                infoObj.setIcon_text(obj.getString("icon_text"));
                                infoObj.setIcon_color(obj.getString("icon_color"));
                                infoObj.setStart_time(obj.getString("start_time"));
                                infoObj.setEnd_time(obj.getString("end_time"));
                                infoObj.setStart_time_tolerance(obj.getString("start_time_tolerance"));
                                infoObj.setEnd_time_tolerance(obj.getString("end_time_tolerance"));

                                shiftInfoArry.add(infoObj);

                                // Every shift goes into shiftInfoArry, but only ACTIVE ones go
                                // into shiftListArry, the list offered for new assignments.
                                if (infoObj.getStatus().equals("ACTIVE")){
                                    shiftListArry.add(infoObj);
                                }
                            }
                        }

                        // Staff come from "storeClerk" here, while getScheduleList reads
                        // "storeInfo" for the same field.
                        if (object.has("storeClerk")){

                            String storeInfoStr = object.getString("storeClerk");

                            storeInfoArry = (ArrayList<EmployeesNameObj>) JSON.parseArray(storeInfoStr, EmployeesNameObj.class);
                        }

                        // Applications are regrouped in the same OT, CHANGE, LEAVE, RETROACTIVE
                        // order as getApprovalList, and other types are left out.
                        if (object.has("notesInfo")){

                            String notesInfoStr = object.getString("notesInfo");

                            ArrayList<NotesInfoObj> array = (ArrayList<NotesInfoObj>) JSON.parseArray(notesInfoStr, NotesInfoObj.class);

                            List<NotesInfoObj> otArray = new ArrayList<>();
                            List<NotesInfoObj> changeArray = new ArrayList<>();
                            List<NotesInfoObj> leaveArray = new ArrayList<>();
                            List<NotesInfoObj> retroactiveArray = new ArrayList<>();

                            for (int x = 0; x < array.size(); x ++){

                                NotesInfoObj infoObj = array.get(x);

                                // A null application type throws in the switch and abandons the
                                // roster.
                                switch (infoObj.getApplication_type()){
                                    case "OT":{
                                        otArray.add(infoObj);
                                    }
                                    break;
                                    case "CHANGE":{
                                        changeArray.add(infoObj);
                                    }
                                    break;
                                    case "LEAVE":{
                                        leaveArray.add(infoObj);
                                    }
                                    break;
                                    case "RETROACTIVE":{
                                        retroactiveArray.add(infoObj);
                                    }
                                    break;
                                }
                            }

                            // Bucket order sets the order the screen shows applications in.
                            notesInfoArry.addAll(otArray);
                            notesInfoArry.addAll(changeArray);
                            notesInfoArry.addAll(leaveArray);
                            notesInfoArry.addAll(retroactiveArray);
                        }

                        // Only the first element's parameter_value is used; an empty array leaves
                        // the value unset.
                        if (object.has("cutoff_day")){
                            JSONArray cutoffDayArry = object.getJSONArray("cutoff_day");

                            if (cutoffDayArry.length() > 0){
                                JSONObject obj = (JSONObject) cutoffDayArry.get(0);

                                // The value is cast to String, so a number in parameter_value
                                // throws ClassCastException and abandons the roster.
                                roasterObj.setParameterValue((String) obj.get("parameter_value"));
                            }
                        }

                        // All parts are stored together at the end, so a failure above leaves the
                        // whole object empty rather than half filled.
                        roasterObj.setEmployeesSchedulingArry(schedulingArry);
                        roasterObj.setEmployeesArry(storeInfoArry);
                        roasterObj.setSchedulingInfoArry(shiftInfoArry);
                        roasterObj.setShiftListArry(shiftListArry);
                        roasterObj.setNotesInfoArry(notesInfoArry);

                    }else {
                        // A failed reply without a "message" member keeps the default exception
                        // text.
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,roasterObj,"getScheduleMonthByUser");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************保存全量排班数据 新数据流**********************************/

    public void saveScheduleByAll(final String storeId, final String month, final ArrayList<SchedulingObj> schedulingArry, final List<DateTime> dayArry, final ArrayList<EmployeesNameObj> employeesArry){

        // Saves a whole roster for a store and month: schedule entries, the days covered and the
        // staff list are posted together, and an empty AllEmployeesRoasterObj is delivered under
        // "saveScheduleWeek".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // A null or empty schedule list returns at once, with no request and no callback,
                // so the screen gets no answer in that case.
                if (schedulingArry == null || schedulingArry.size() == 0) {return;};

                // Each SchedulingObj is copied into a SchedulingDayObj, which carries only the
                // fields that are serialized for the server.
                ArrayList<SchedulingDayObj> sArry = new ArrayList<>();

                // Entry order is kept, so consecutive runs of seven entries keep their meaning in
                // the grouping below.
                for (SchedulingObj obj:schedulingArry){

                    SchedulingDayObj dayObj = new SchedulingDayObj();
                    dayObj.setEnd_time(obj.getEnd_time());
                    dayObj.setStart_time(obj.getStart_time());
                    dayObj.setSchedule_date(obj.getSchedule_date());
                    dayObj.setSchedule_shift(obj.getSchedule_shift());

                    dayObj.setFirst_check_in(obj.getFirst_check_in());
                    dayObj.setLast_check_out(obj.getLast_check_out());
                    dayObj.setArrive_late_minutes(obj.getArrive_late_minutes());
                    dayObj.setLeave_early_minutes(obj.getLeave_early_minutes());

                    dayObj.setOff_hours(obj.getOff_hours());
                    dayObj.setOt_hours(obj.getOt_hours());
                    dayObj.setLeave_hours(obj.getLeave_hours());
                    dayObj.setAbsence_hours(obj.getAbsence_hours());
                    dayObj.setOriginal_shift(obj.getOriginal_shift());

                    dayObj.setStart_time_tolerance(obj.getStart_time_tolerance());
                    dayObj.setEnd_time_tolerance(obj.getEnd_time_tolerance());

                    sArry.add(dayObj);
                }

                // Groups the copied entries into runs of seven consecutive items.
                ArrayList<List<SchedulingDayObj>> array = new ArrayList<>();

                for (int x = 0; x < Math.ceil(sArry.size()/7); x++){

                    // Example: with 14 entries the loop makes the runs [0,7) and [7,14).
                    int start = x*7;
                    int end = start+7;

                    // subList returns views of sArry, so sArry must not change until the views are
                    // serialized below.
                    array.add(sArry.subList(start,end));
                }

                ArrayList<String> dateArry = new ArrayList<>();

                // Each day is turned into text by GetTimeUtil.conversionDateTimeForString; the
                // format is whatever that helper produces.
                for (DateTime time:dayArry){
                    dateArry.add(GetTimeUtil.conversionDateTimeForString(time));
                }

                ArrayList<String> userArry = new ArrayList<>();

                // Only user ids are sent; the rest of each EmployeesNameObj is not serialized.
                for (EmployeesNameObj obj:employeesArry){
                    userArry.add(obj.getUser_id());
                }

                    // Supplies tenant_id, created_by and the username for this request.
                    CurrentUser meObj = CodeManager.userOBJ(context);

                    if (meObj.reference_obj.equals("CLERK")){

                        rms_store_clerk clerkObj = new rms_store_clerk();
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = meObj.tenant_id;
                        clerkObj.user_id = meObj.user_id;

                        clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                        String clerk_id = clerkObj.clerk_id;

                    }

                // array, day and user_id are written as raw JSON arrays through JSON.toJSONString
                // instead of Splice, so here user_id is a list of staff ids rather than a single
                // id.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("month",month)+
                        "," + "\"array\":" +JSON.toJSONString(array)+
                        "," + "\"day\":" +JSON.toJSONString(dateArry)+
                        "," + "\"user_id\":" +JSON.toJSONString(userArry)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("tenant_id",meObj.tenant_id);
                params.put("data", paramJone);

                // Posted to the saveScheduleWeek endpoint together with tenant_id as a form field.
                String resultStr = HttpClient.post(UrlBusiness.saveScheduleWeek(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Always empty; the callback uses it only to report the outcome.
                AllEmployeesRoasterObj roasterObj = new AllEmployeesRoasterObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {

                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,roasterObj,"saveScheduleWeek");
                        }
                    });
                }
            }
        }).start();
    }

    //提交排班数据
    public void submitClassTable(final String storeId, final String month, final String statusStr){

        // Sets a status for a store's monthly roster and reports the outcome with an empty
        // AllEmployeesRoasterObj under "submitClassTable".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser meObj = CodeManager.userOBJ(context);

                // statusStr is passed as given; which values are meaningful is decided by the
                // server.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("month",month)+
                        "," + ProjectUtil.Splice("status",statusStr)+
                        "," + ProjectUtil.Splice("user_id",meObj.user_id)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                // tenant_id is sent both in the form fields and inside the data JSON.
                params.put("tenant_id",meObj.tenant_id);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.submitClassTable(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Carries no data; it is passed only so the callback has an object.
                AllEmployeesRoasterObj roasterObj = new AllEmployeesRoasterObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {

                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,roasterObj,"submitClassTable");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Reads the status of a store's monthly roster and delivers it as a plain string under
     * "getClassTable"; it is empty when absent or on failure.
     */
    public void getClassTable(final String storeId, final String month){

        new Thread(new Runnable() {
            @Override
            public void run()
            {

                CurrentUser meObj = CodeManager.userOBJ(context);

                // Only tenant, store and month are sent; no user id is included in the data JSON.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("month",month)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("tenant_id",meObj.tenant_id);
                params.put("data", paramJone);

                String resultStr = HttpClient.post(UrlBusiness.getClassTable(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                // Empty default, kept when the call fails or "data" has no "status".
                String status = "";

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        // "data" is read as a string and parsed, so it must be a JSON object or a
                        // string holding one.
                        String dataObject = jsonObject.getString("data");

                        JSONObject obj = new JSONObject(dataObject);

                        // A missing status is not an error: the call still reports success with an
                        // empty status.
                        if (obj.has("status")){
                            status = obj.getString("status");
                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalStatus = status;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {

                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,finalStatus,"getClassTable");
                        }
                    });
                }
            }
        }).start();
    }

    /**********************************保存单个排班数据 新数据流**********************************/

    public void saveScheduleByUser(final String storeId, final String userId, final String month, final ArrayList<SchedulingObj> schedulingArry){

        // Saves one user's schedule entries for a month and reports the outcome with an empty
        // AllEmployeesRoasterObj under "saveScheduleByUser".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Returns with no request and no callback when there is nothing to save.
                if (schedulingArry == null || schedulingArry.size() == 0) {return;};

                ArrayList<SchedulingDayObj> dayArry = new ArrayList<>();

                // Copies the same fifteen fields as saveScheduleByAll, so both endpoints receive
                // entries of the same shape.
                for (SchedulingObj obj:schedulingArry){

                    SchedulingDayObj dayObj = new SchedulingDayObj();
                    dayObj.setEnd_time(obj.getEnd_time());
                    dayObj.setStart_time(obj.getStart_time());
                    dayObj.setSchedule_date(obj.getSchedule_date());
                    dayObj.setSchedule_shift(obj.getSchedule_shift());

                    dayObj.setFirst_check_in(obj.getFirst_check_in());
                    dayObj.setLast_check_out(obj.getLast_check_out());
                    dayObj.setArrive_late_minutes(obj.getArrive_late_minutes());
                    dayObj.setLeave_early_minutes(obj.getLeave_early_minutes());

                    dayObj.setOff_hours(obj.getOff_hours());
                    dayObj.setOt_hours(obj.getOt_hours());
                    dayObj.setLeave_hours(obj.getLeave_hours());
                    dayObj.setAbsence_hours(obj.getAbsence_hours());
                    dayObj.setOriginal_shift(obj.getOriginal_shift());

                    dayObj.setStart_time_tolerance(obj.getStart_time_tolerance());
                    dayObj.setEnd_time_tolerance(obj.getEnd_time_tolerance());

                    dayArry.add(dayObj);
                }

                  CurrentUser meObj = CodeManager.userOBJ(context);

                  // Empty for non-clerk accounts; for clerks it holds the lookup result.
                  String clerk_id = "";

                  if (meObj.reference_obj.equals("CLERK")){

                      rms_store_clerk clerkObj = new rms_store_clerk();
                      clerkObj.status = "ACTIVE";
                      clerkObj.tenant_id = meObj.tenant_id;
                      clerkObj.user_id = meObj.user_id;

                      // Looks up the signed-in user's active store-clerk record, not the record of
                      // the user whose schedule is saved.
                      clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                      clerk_id = clerkObj.clerk_id;

                   }

                // user_id is the employee being scheduled while created_by is the signed-in user;
                // day is a raw JSON array of the copied entries.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",meObj.tenant_id)+
                        "," + ProjectUtil.Splice("created_by",meObj.user_id)+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("clerk_id",clerk_id)+
                        "," + ProjectUtil.Splice("month",month)+
                        "," + ProjectUtil.Splice("user_id",userId)+
                        "," + "\"day\":" +JSON.toJSONString(dayArry)+"} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",meObj.username);
                params.put("tenant_id",meObj.tenant_id);
                params.put("data", paramJone);

                // Posted with tenant_id in the form fields as well.
                String resultStr = HttpClient.post(UrlBusiness.saveScheduleByUser(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                AllEmployeesRoasterObj roasterObj = new AllEmployeesRoasterObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {

                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,roasterObj,"saveScheduleByUser");
                        }
                    });
                }
            }
        }).start();
    }

    //获取当前经理排班数据（按周）
    public void getScheduleList(final List<DateTime> weekDateTimeArry, final String storeId){

        // Loads the roster for the given week days of a store, with shifts, staff, applications
        // and cutoff value, into an AllEmployeesRoasterObj delivered under "getScheduleList".
        new Thread(new Runnable() {
            @Override
            public void run()
            {

                // Built by hand as the quoted, comma-separated body of a JSON array of day
                // strings.
                String dayArry = "";

                // A null list throws here, before the try, and no callback is delivered.
                int count = weekDateTimeArry.size();

                for (int x = 0; x < count; x ++){

                    DateTime dateTime = weekDateTimeArry.get(x);

                    String dateTimeStr = GetTimeUtil.conversionDateTimeForString(dateTime);

                    // The last date gets no trailing comma. Example: three dates d1, d2, d3 give
                    // "d1","d2","d3".
                    if (x == count - 1){
                        dayArry = dayArry + "\"" + dateTimeStr + "\"";
                    }else{
                        dayArry = dayArry + "\"" + dateTimeStr + "\"" + ",";
                    }
                }

                // Brackets are added after the loop, so an empty week list still gives the valid
                // array [].
                dayArry = "[" + dayArry + "]";

                CurrentUser userObj = CodeManager.userOBJ(context);

                // Same per-store manager check as getScheduleMonthByUser.
                boolean isClerk = userObj.reference_obj.equals("CLERK");
                if (isClerk){

                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = userObj.tenant_id;
                    clerkObj.user_id = userObj.user_id;
                    clerkObj.store_id = storeId;

                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);

                    if (clerkObj.manager.equals("T")){
                        isClerk = false;
                    }
                }

                // isNew and isApproval are both fixed to "T"; dayArray is inserted as raw JSON,
                // not through Splice.
                String paramJone = "{" + ProjectUtil.Splice("tenant_id",ProjectUtil.Filter(userObj.tenant_id))+
                        "," + ProjectUtil.Splice("store_id",storeId)+
                        "," + ProjectUtil.Splice("isNew","T")+
                        "," + ProjectUtil.Splice("isApproval","T")+

                        "," + ProjectUtil.Splice("isClerk",isClerk?"T":"F")+
                        "," + "\"dayArray\" :"+ dayArry +"} ";



                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data", paramJone);

                // The reply is handled like getScheduleMonthByUser's except that staff come from
                // "storeInfo".
                String resultStr = HttpClient.post(UrlBusiness.getScheduleList(),params,context);
                boolean result = false;
                String messageStr =context.getResources().getString(R.string.cn_exception);
                AllEmployeesRoasterObj roasterObj = new AllEmployeesRoasterObj();

                try
                {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result){

                        ArrayList<SchedulingObj> schedulingArry = new ArrayList<>();
                        ArrayList<ShiftInfoObj> shiftInfoArry = new ArrayList<>();
                        ArrayList<ShiftInfoObj> shiftListArry = new ArrayList<>();
                        ArrayList<EmployeesNameObj> storeInfoArry = new ArrayList<>();
                        ArrayList<NotesInfoObj> notesInfoArry = new ArrayList<>();

                        String dataObject = jsonObject.getString("data");

                        JSONObject object = new JSONObject(dataObject);

                        // Each element is an inner array of schedules; all are flattened into one
                        // list in order.
                        if (object.has("resultInfo")){

                            JSONArray resultInfoArry = object.getJSONArray("resultInfo");

                            for (int x = 0; x < resultInfoArry.length(); x++){
                                ArrayList<SchedulingObj> arr = (ArrayList<SchedulingObj>) JSON.parseArray(resultInfoArry.get(x).toString(), SchedulingObj.class);
                                schedulingArry.addAll(arr);
                            }
                        }

                        if (object.has("shiftInfo")){

                            JSONArray shiftJsonArray = object.getJSONArray("shiftInfo");

                            // A shift missing any of the nine expected keys throws and abandons
                            // the whole roster.
                            for (int x = 0; x < shiftJsonArray.length(); x ++){

                                JSONObject obj = (JSONObject) shiftJsonArray.get(x);

                                ShiftInfoObj infoObj = new ShiftInfoObj();
                                infoObj.setStatus(obj.getString("status"));
                                infoObj.setShift_id(obj.getString("shift_id"));
                                infoObj.setShift_name(obj.getString("shift_name"));
                                infoObj.setIcon_text(obj.getString("icon_text"));
                                infoObj.setIcon_color(obj.getString("icon_color"));
                                infoObj.setStart_time(obj.getString("start_time"));
                                infoObj.setEnd_time(obj.getString("end_time"));
                                infoObj.setStart_time_tolerance(obj.getString("start_time_tolerance"));
                                infoObj.setEnd_time_tolerance(obj.getString("end_time_tolerance"));

                                shiftInfoArry.add(infoObj);

                                // Only ACTIVE shifts are offered in the selectable list; every
                                // shift is kept in shiftInfoArry for showing existing entries.
                                if (infoObj.getStatus().equals("ACTIVE")) {
                                    shiftListArry.add(infoObj);
                                }

                            }
                        }

                        // A missing "storeInfo" member leaves an empty staff list.
                        if (object.has("storeInfo")){

                            String storeInfoStr = object.getString("storeInfo");

                            storeInfoArry = (ArrayList<EmployeesNameObj>) JSON.parseArray(storeInfoStr, EmployeesNameObj.class);
                        }

                        if (object.has("notesInfo")){

                            String notesInfoStr = object.getString("notesInfo");

                            ArrayList<NotesInfoObj> array = (ArrayList<NotesInfoObj>) JSON.parseArray(notesInfoStr, NotesInfoObj.class);

                            List<NotesInfoObj> otArray = new ArrayList<>();
                            List<NotesInfoObj> changeArray = new ArrayList<>();
                            List<NotesInfoObj> leaveArray = new ArrayList<>();
                            List<NotesInfoObj> retroactiveArray = new ArrayList<>();

                            for (int x = 0; x < array.size(); x ++){

                                NotesInfoObj infoObj = array.get(x);

                                 // Applications of other types are left out; null types throw and
                                 // abandon the roster.
                                 switch (infoObj.getApplication_type()){
                                     case "OT":{
                                         otArray.add(infoObj);
                                     }
                                     break;
                                     case "CHANGE":{
                                         changeArray.add(infoObj);
                                     }
                                     break;
                                     case "LEAVE":{
                                         leaveArray.add(infoObj);
                                     }
                                     break;
                                     case "RETROACTIVE":{
                                         retroactiveArray.add(infoObj);
                                     }
                                     break;
                                 }
                            }

                            // Same OT, CHANGE, LEAVE, RETROACTIVE order as the other roster
                            // requests.
                            notesInfoArry.addAll(otArray);
                            notesInfoArry.addAll(changeArray);
                            notesInfoArry.addAll(leaveArray);
                            notesInfoArry.addAll(retroactiveArray);
                        }

                        // Only the first element is read, and its parameter_value must be a
                        // string.
                        if (object.has("cutoff_day")){
                            JSONArray cutoffDayArry = object.getJSONArray("cutoff_day");

                            if (cutoffDayArry.length() > 0){
                                JSONObject obj = (JSONObject) cutoffDayArry.get(0);

                                roasterObj.setParameterValue((String) obj.get("parameter_value"));
                            }
                        }

                        // Stored only after every member parsed, so a failure above leaves the
                        // roster empty while result may already be true.
                        roasterObj.setEmployeesSchedulingArry(schedulingArry);
                        roasterObj.setEmployeesArry(storeInfoArry);
                        roasterObj.setSchedulingInfoArry(shiftInfoArry);
                        roasterObj.setShiftListArry(shiftListArry);
                        roasterObj.setNotesInfoArry(notesInfoArry);

                    }else {
                        messageStr = jsonObject.getString("message");
                    }

                }
                catch (Exception e)
                {
                    e.printStackTrace();

                }
                finally
                {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new  Runnable() {
                        public void run()
                        {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,finalMessageStr,roasterObj,"getScheduleList");
                        }
                    });
                }
            }
        }).start();
    }
}
