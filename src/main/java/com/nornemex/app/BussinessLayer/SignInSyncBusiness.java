/*
 * Sends the app's check-in, check-in photo, appointment, location-marker and beacon requests to a
 * server. Each public method starts a background thread, builds a form map (service id, token and
 * username, often with user and tenant ids or an access token) and posts it with HttpClient,
 * usually with a JSON-like "data" string. It then parses the JSON reply with org.json or fastjson.
 * Results come back in one of three ways: a Handler message with a what code and sometimes a
 * Bundle, a UI-thread call on the context cast to a delegate interface, or, for GetCheckInByID and
 * getAppointments, a join that blocks the caller until the thread ends. Several replies are also
 * passed to JsonSqlThings.JsonAnalysis to be stored locally. Every instance method shares the one
 * context field, and the methods that cast it need it to be an Activity.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookCheckinObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLocationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingPersonnelInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreCheckinListObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_checkin;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ibeacon;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.application.MainApplication;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The only state is the context, and every call starts its own thread. Concurrent calls therefore
 * run independently, and replies sent to one handler can arrive in any order.
 */
public class SignInSyncBusiness {

    /**
     * Supplies the current user through CodeManager, the fallback error text through resources,
     * and the HttpClient context. Methods that cast it need an Activity that also implements the
     * callback interface they report to.
     */
    private Context context;

    /**
     * Stores the context for all instance methods; nothing is fetched until a method is called.
     */
    public SignInSyncBusiness(Context context) {
        this.context = context;
    }

    /**
     * getParameters
     *
     * @param context
     * @param handler
     */
    public static void getParameters(final Context context, final Handler handler) {
        // This static method uses the passed context, not the field. The reply is stored through
        // JsonAnalysis only when "success" parses to true. The handler then gets a bare what=4
        // with no payload, so the receiver must re-read local data itself.
        Thread thread = new Thread(new Runnable() {

            @Override
            public void run() {
                // The current user from CodeManager supplies the tenant_id and username form
                // fields; no "data" string is sent here.
                CurrentUser meObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("tenant_id", meObj.tenant_id);
                params.put("username", meObj.username);
                String dataStrJson = HttpClient.post(UrlBusiness.getParameters(context), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(dataStrJson);
                    // Boolean.parseBoolean accepts "true" in any letter case and treats every
                    // other text as false. A missing "success" key throws and is caught, so the
                    // data is not stored.
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(dataStrJson, true, context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // In finally, so the handler still hears back when the reply is not JSON or
                    // storing it throws.
                    handler.obtainMessage(4).sendToTarget();
                }
            }
        });
        thread.start();
    }

    /**
     * Blocks the calling thread until the request finishes, because it joins the worker. The
     * one-element array lets the anonymous Runnable write a flag that the outer method can read
     * after the join.
     */
    public boolean GetCheckInByID(final String checkin_id) {
        // Starts at true, so true is returned when the reply can't be parsed, lacks "data", or
        // "data" is an empty array.
        final boolean[] isSuccess = {true};
        Thread GetCheckInByID = new Thread(new Runnable() {
            @Override
            public void run() {
                // The request data is a one-field object holding only the checkin_id, built from a
                // ProjectUtil.Splice fragment inside braces.
                String dataStr = "{" + ProjectUtil.Splice("checkin_id", checkin_id) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                CurrentUser me = CodeManager.userOBJ(context);
                params.put("username", me.username);
                params.put("data", dataStr);
                String getStr = HttpClient.post(UrlBusiness.GetCheckInByID(), params, context);
                try {
                    JSONArray arry = new JSONObject(getStr).getJSONArray("data");
                    // Each row overwrites the flag, so only the last row decides. The flag is
                    // false when isnextcheck is "0" and isnextlocation is "1", otherwise true.
                    // Example: rows (0,1) then (1,1) give true; rows (1,1) then (0,1) give false.
                    for (int i = 0; i < arry.length(); i++) {
                        JSONObject obj = (JSONObject) arry.get(i);
                        String isnextcheckStr = obj.getString("isnextcheck");
                        String isnextlocationStr = obj.getString("isnextlocation");
                        if (isnextcheckStr.equals("0") && isnextlocationStr.equals("1")) {
                            isSuccess[0] = false;
                        } else {
                            isSuccess[0] = true;
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });

        GetCheckInByID.start();
        try {
            // The join makes the return value meaningful; without it isSuccess[0] would be read
            // before the worker had written it.
            GetCheckInByID.join();
        } catch (InterruptedException e) {
            // If the wait is interrupted, the method returns whatever the flag holds at that
            // moment, which may still be the initial true.
            e.printStackTrace();
        }
        return isSuccess[0];
    }

    /**
     * insertData
     *
     * @param category
     * @param obj
     * @param lat
     * @param lng
     * @param institution_id
     */
    public void insertData(final String category, final CheckDataObj obj, final String lat, final String lng,
                           final String institution_id, final ArrayList<ImageItem> photoArry, final Handler handler) {
        // Posts a check-in of the given category with its photos. It then reports to the handler
        // with what=1 and a Bundle describing the outcome.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Builds a JSON array literal of image ids by hand, leaving the comma off the last
                // element. Example: ids a and b give ["a","b"]; an empty list skips the loop and
                // gives [].
                String photoStr = "[";
                if (photoArry.size() > 0) {
                    for (int i = 0; i < photoArry.size(); i++) {
                        String photoID = photoArry.get(i).getImageId();
                        if (i == (photoArry.size() - 1)) {
                            photoStr += "\"" + photoID + "\"";
                        } else {
                            photoStr += "\"" + photoID + "\",";
                        }
                    }
                }
                photoStr += "]";
                // Checkin Data
                CurrentUser meObj = CodeManager.userOBJ(context);
                etms_staff staff = CodeManager.userStaffOBJ(context);
                // The payload is joined from Splice fragments separated by ", ". photo_id goes in
                // unquoted because photoStr is already an array literal. status is fixed to
                // "true". telephone, staff_id and ou_id pass through ProjectUtil.Filter first, and
                // location_lng is converted with String.valueOf.
                String dataStr = "{" + ProjectUtil.Splice("category", category) + ", " + ProjectUtil.Splice("lng", lng)
                        + ", " + ProjectUtil.Splice("lat", lat) + ", " + ProjectUtil.Splice("status", "true") + ", "
                        + ProjectUtil.Splice("checkin_id", obj.getCheckin_id()) + ", "
                        + ProjectUtil.Splice("location_id", obj.getLocation_id()) + ", "
                        + ProjectUtil.Splice("location_name", obj.getLocation_name()) + ", "
                        + ProjectUtil.Splice("location_type", obj.getLocation_type()) + ", "
                        + ProjectUtil.Splice("location_lat", obj.getLocation_lat()) + ", "
                        + ProjectUtil.Splice("address", obj.getLocation_address()) + ", "
                        + ProjectUtil.Splice("location_lng", String.valueOf(obj.getLocation_lng())) + ", "
                        + ProjectUtil.Splice("telephone", ProjectUtil.Filter((obj.getLocation_telephone()))) + ", "
                        + ProjectUtil.Splice("comments", obj.getComments()) + ", "
                        + ProjectUtil.Splice("institution_id", institution_id) + ", " + "\"photo_id\":" + photoStr
                        + ", " + ProjectUtil.Splice("user_id", meObj.user_id) + ", "
                        + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ", "
                        + ProjectUtil.Splice("staff_id", ProjectUtil.Filter(staff.staff_id)) + ", "
                        + ProjectUtil.Splice("ou_id", ProjectUtil.Filter(staff.ou_id)) + "}";

                // v_user_id and v_tenant_id repeat the user and tenant ids as form fields, next to
                // the copies inside data; "from" is fixed to mobile_server.
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", meObj.username);
                params.put("from", "mobile_server");
                params.put("v_user_id", meObj.user_id);
                params.put("v_tenant_id", meObj.tenant_id);
                params.put("data", dataStr);

                String getStr = HttpClient.post(UrlBusiness.InsertData(), params, context);
                // These defaults are what the handler gets if the reply can't be handled: result
                // false, the localized cn_exception text, a fresh etms_checkin and empty remind
                // times.
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                etms_checkin checkinObj = new etms_checkin();
                String first_remind_time = "";
                String second_remind_time = "";
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    // fastjson maps the first element of etms_checkin to an etms_checkin for the
                    // caller. An empty array keeps the default object.
                    if (jsonObject.has("etms_checkin")) {
                        ArrayList<etms_checkin> dataArray = (ArrayList<etms_checkin>) JSON.parseArray(
                                jsonObject.getString("etms_checkin"), etms_checkin.class);
                        if (dataArray.size() > 0) {
                            checkinObj = dataArray.get(0);
                        }
                    }

                    // The remind times come from the same first element through org.json.
                    // second_remind_time is read only when first_remind_time is present. If it is
                    // then missing, the throw jumps to the catch before result is set, so result
                    // stays false.
                    if (jsonObject.has("etms_checkin")) {
                        JSONArray array = jsonObject.getJSONArray("etms_checkin");
                        if (array.length() > 0) {
                            JSONObject object = (JSONObject) array.get(0);
                            if (object.has("first_remind_time")) {
                                first_remind_time = object.getString("first_remind_time");
                                second_remind_time = object.getString("second_remind_time");
                            }
                        }
                    }

                    // "success" is checked only after both extractions, so the check-in object and
                    // remind times reach the handler even when success is false.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // JsonAnalysis reports whether the reply was saved, and only a save sets
                        // the application-wide data flag to "true".
                        boolean isSave = jsonSqlThings.JsonAnalysis(getStr, true, context);
                        if (isSave) {
                            // Requires the context to be an Activity whose Application is
                            // MainApplication. A failed cast is caught, but result has already
                            // been set to true by then.
                            MainApplication application = (MainApplication) ((Activity) context).getApplication();
                            application.setData("true");
                        }
                    } else {
                        // On failure the server's own message replaces the fallback text.
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The Bundle carries result, api_type "InsertData", both remind times,
                    // checkinObj and messageStr under those exact keys, sent as what=1.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putString("api_type", "InsertData");
                    bundle.putString("second_remind_time", second_remind_time);
                    bundle.putString("first_remind_time", first_remind_time);
                    bundle.putSerializable("checkinObj", checkinObj);
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * delete check in photo
     *
     * @param checkin_id
     * @param photo_id
     */
    public void deleteCheckPhoto(final String checkin_id, final String photo_id, final int position) {
        // Reports through CallBackApiMessageDelegate, not a handler. position is never sent to the
        // server; it is only echoed back as a string so the caller can find the list row to
        // update.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                // The data object identifies the photo by tenant, user, photo id and check-in id.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ", "
                        + ProjectUtil.Splice("user_id", meObj.user_id) + ", " + ProjectUtil.Splice("photo_id", photo_id)
                        + ", " + ProjectUtil.Splice("checkin_id", checkin_id) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", meObj.username);
                params.put("from", "mobile_server");
                params.put("v_user_id", meObj.user_id);
                params.put("v_tenant_id", meObj.tenant_id);
                params.put("data", dataStr);

                // Posts to the delCheckinPhoto endpoint with the same form fields as insertData,
                // including "from" and the v_ ids.
                String getStr = HttpClient.post(UrlBusiness.delCheckinPhoto(), params, context);
                // Only the fallback text and result false reach the callback when the reply can't
                // be parsed.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                boolean result = false;
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The values are copied into finals because the Runnable posted to the UI
                    // thread can capture only effectively final locals, and result and messageStr
                    // were reassigned. The casts to Activity and to the delegate run outside the
                    // try, so the context must be both.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,
                                    String.valueOf(position), finalMessageStr, "delCheckinPhoto");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same flow as insertData, but with no category and with an ibeacon_device field and an
     * access_token. The handler gets a bare what=1 without a Bundle, so the message itself does
     * not say whether the insert succeeded.
     */
    public void insertiBeaconData(final CheckDataObj obj, final String lat, final String lng, final String institution_id,
                                  final ArrayList<ImageItem> photoArry, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                // Same hand-built photo id array: ["a","b"] for two ids, [] for none.
                String photoStr = "[";
                if (photoArry.size() > 0) {
                    for (int i = 0; i < photoArry.size(); i++) {

                        String photoID = photoArry.get(i).getImageId();
                        if (i == (photoArry.size() - 1)) {
                            photoStr += "\"" + photoID + "\"";
                        } else {
                            photoStr += "\"" + photoID + "\",";
                        }
                    }
                }
                photoStr += "]";
                CurrentUser meObj = CodeManager.userOBJ(context);
                // Unlike insertData, no field here passes through ProjectUtil.Filter, and
                // location_lng is spliced as the getter returns it. The staff object is fetched
                // from CodeManager twice, once for staff_id and once for ou_id.
                String dataStr = "{" + ProjectUtil.Splice("lng", lng) + ", " + ProjectUtil.Splice("lat", lat) + ", "
                        + ProjectUtil.Splice("status", "true") + ", "
                        + ProjectUtil.Splice("checkin_id", obj.getCheckin_id()) + ", "
                        + ProjectUtil.Splice("location_id", obj.getLocation_id()) + ", "
                        + ProjectUtil.Splice("location_name", obj.getLocation_name()) + ", "
                        + ProjectUtil.Splice("location_type", obj.getLocation_type()) + ", "
                        + ProjectUtil.Splice("location_lat", obj.getLocation_lat()) + ", "
                        + ProjectUtil.Splice("address", obj.getLocation_address()) + ", "
                        + ProjectUtil.Splice("location_lng", obj.getLocation_lng()) + ", "
                        + ProjectUtil.Splice("telephone", obj.getLocation_telephone()) + ", "
                        + ProjectUtil.Splice("comments", obj.getComments()) + ", "
                        + ProjectUtil.Splice("institution_id", institution_id) + ", "
                        + ProjectUtil.Splice("user_id", meObj.user_id) + ", "
                        + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ", " + "\"photo_id\":" + photoStr + ", "
                        + ProjectUtil.Splice("staff_id", CodeManager.userStaffOBJ(context).staff_id) + ", "
                        + ProjectUtil.Splice("ou_id", CodeManager.userStaffOBJ(context).ou_id) + ", "
                        + ProjectUtil.Splice("ibeacon_device", obj.getIbeacon_device()) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", meObj.username);
                params.put("from", "mobile_server");
                params.put("data", dataStr);
                params.put("v_user_id", meObj.user_id);
                params.put("v_tenant_id", meObj.tenant_id);
                // The access token is read from the Activity returned by
                // MainActivity.getActivity(), so that call must return an Activity by the time
                // this thread runs.
                params.put("access_token", MainActivity.getActivity().access_token);
                String getStr = HttpClient.post(UrlBusiness.insertiBeaconData(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // As in insertData, only a successful JsonAnalysis sets the
                        // MainApplication data flag, which needs the context to be an Activity.
                        boolean isSave = jsonSqlThings.JsonAnalysis(getStr, true, context);
                        if (isSave) {
                            ((MainApplication) ((Activity) context).getApplication()).setData("true");
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Sent from finally, with what=1 and no data.
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * get user monitor data check in info
     *
     * @param location_id
     * @param location_name
     */
    public void getCheckData(final String location_id, final String location_name, final Handler handler) {
        // Sends the location id and name with a fixed "from" value of DemoUser, then stores the
        // reply through JsonAnalysis when success is true. The handler gets a bare what=1 from
        // finally, so the receiver has to read the stored data itself.
        Thread getCheckData = new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{" + ProjectUtil.Splice("location_id", location_id) + ", "
                        + ProjectUtil.Splice("location_name", location_name) + ", "
                        + ProjectUtil.Splice("from", "DemoUser") + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                CurrentUser me = CodeManager.userOBJ(context);
                params.put("username", me.username);
                params.put("data", dataStr);
                String getStr = HttpClient.post(UrlBusiness.GetCheckData(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(getStr, true, context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    Message message = new Message();
                    message.what = 1;
                    handler.sendMessage(message);
                }
            }
        });

        getCheckData.start();
    }

    public void getCheckListByLocation(final String locationId) {
        // Fetches the check-ins at one location that the current user created (created_by is the
        // user id) and returns them as LogbookCheckinObj rows. They go to
        // CallBackApiAnyObjDelegate on the UI thread under the tag getCheckListByLocation.
        Thread getCheckData = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("location_id", locationId) + ", "
                        + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ", "
                        + ProjectUtil.Splice("created_by", meObj.user_id) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", meObj.username);
                params.put("data", dataStr);
                params.put("v_user_id", meObj.user_id);
                params.put("v_tenant_id", meObj.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                JSONObject jsonObject = null;
                String getStr = HttpClient.post(UrlBusiness.getCheckListByLocation(), params, context);
                boolean result = false;
                // Defaults sent to the callback on failure: result false, the cn_exception text
                // and an empty list.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                ArrayList<LogbookCheckinObj> arry = new ArrayList<LogbookCheckinObj>();
                try {
                    jsonObject = new JSONObject(getStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // "data" is read as a string and parsed again as an array. Every listed
                        // field must exist, or getString throws and ends the loop. Rows added
                        // before the throw are kept, and result is already true.
                        JSONArray resultArry = new JSONArray(jsonObject.getString("data"));
                        if (resultArry.length() > 0) {
                            for (int i = 0; i < resultArry.length(); i++) {
                                JSONObject obj = (JSONObject) resultArry.get(i);
                                LogbookCheckinObj checkinObj = new LogbookCheckinObj();
                                checkinObj.setCheckin_id(ProjectUtil.Filter(obj.getString("checkin_id")));
                                checkinObj.setCheckin_date(ProjectUtil.Filter(obj.getString("checkin_date")));
                                checkinObj.setCheckin_time(ProjectUtil.Filter(obj.getString("checkin_time")));
                                checkinObj.setCheckin_lng(ProjectUtil.Filter(obj.getString("checkin_lng")));
                                checkinObj.setCheckin_lat(ProjectUtil.Filter(obj.getString("checkin_lat")));
                                checkinObj.setCheckout_time(ProjectUtil.Filter(obj.getString("checkout_time")));
                                checkinObj.setIbeacon_device(ProjectUtil.Filter(obj.getString("ibeacon_device")));
                                checkinObj.setLocation_type(ProjectUtil.Filter(obj.getString("location_type")));
                                arry.add(checkinObj);
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The list is not copied, so the callback gets the list built here. After a
                    // throw partway through parsing, that list is partial while result is true.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, arry, "getCheckListByLocation");
                        }
                    });
                }
            }
        });

        getCheckData.start();
    }

    public void getCheckListByStore(final String storeId) {
        // Fetches one store's details and its check-ins. Both are packed into one
        // StoreCheckinListObj for the callback under the tag getCheckListByStore. The data sends
        // the user id as both user_id and created_by.
        Thread getCheckData = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("store_id", storeId) + ", "
                        + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ", "
                        + ProjectUtil.Splice("user_id", meObj.user_id) + ", "
                        + ProjectUtil.Splice("created_by", meObj.user_id) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", meObj.username);
                params.put("data", dataStr);
                params.put("v_user_id", meObj.user_id);
                params.put("v_tenant_id", meObj.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                JSONObject jsonObject = null;
                String getStr = HttpClient.post(UrlBusiness.getCheckListByStore(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Filled in place through its getters; on failure the callback gets it unfilled.
                StoreCheckinListObj obj = new StoreCheckinListObj();
                try {
                    jsonObject = new JSONObject(getStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject object = new JSONObject(jsonObject.getString("data"));
                        // Only the first store_info entry is used. Every listed field must exist,
                        // or the rest of the parsing is skipped. lat and lng are kept as strings.
                        if (object.has("store_info")) {
                            JSONArray storeInfoArrry = object.getJSONArray("store_info");
                            if (storeInfoArrry.length() > 0) {
                                JSONObject infoObject = (JSONObject) storeInfoArrry.get(0);
                                obj.getStoreObj().setStore_id(infoObject.getString("store_id"));
                                obj.getStoreObj().setStore_name(infoObject.getString("store_name"));
                                obj.getStoreObj().setAddress(infoObject.getString("address"));
                                obj.getStoreObj().setTelephone(infoObject.getString("telephone"));
                                obj.getStoreObj().setSegment_name(infoObject.getString("segment_name"));
                                obj.getStoreObj().setSegment_code(infoObject.getString("segment_code"));
                                obj.getStoreObj().setStars(infoObject.getString("stars"));
                                obj.getStoreObj().setLocation_id(infoObject.getString("location_id"));
                                obj.getStoreObj().setLat(infoObject.getString("lat"));
                                obj.getStoreObj().setLng(infoObject.getString("lng"));
                            }
                        }
                        // fastjson maps checkin_info to CheckinObj items, appended to the object's
                        // own list rather than a new one.
                        if (object.has("checkin_info")) {
                            obj.getArrayList().addAll(
                                    JSON.parseArray(object.getString("checkin_info"), CheckinObj.class));
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The same final copies as in the other callback methods. The context must be
                    // an Activity that implements CallBackApiAnyObjDelegate.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, obj, "getCheckListByStore");
                        }
                    });
                }
            }
        });

        getCheckData.start();
    }

    /**
     * get User beacon data check in
     *
     * @param me
     * @param ibeacon_obj
     */
    public void getCheckDataiBeacon(final CurrentUser me, final etms_ibeacon ibeacon_obj, final Handler handler) {

        // Takes the user as an argument instead of reading it from CodeManager. The data holds the
        // beacon's device_id and the fixed "from" value DemoUser. Only JSONException is caught
        // here.
        Thread getCheckDataiBeacon = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username", me.username);
                    String dataStr = "{" + ProjectUtil.Splice("ibeacon_device", ibeacon_obj.device_id) + ", "
                            + ProjectUtil.Splice("from", "DemoUser") + "}";

                    params.put("data", dataStr);
                    params.put("v_user_id", me.user_id);
                    params.put("v_tenant_id", me.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String getData = HttpClient.post(UrlBusiness.getCheckDataiBeacon(), params, context);
                    // A null or blank reply skips parsing, and the handler is told only through
                    // finally.
                    if (getData != null && !getData.trim().equals("")) {
                        JSONObject jsonObject = new JSONObject(getData);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            handler.obtainMessage(1).sendToTarget();
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                } finally {
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        });
        getCheckDataiBeacon.start();
    }

    /**
     * get Checkin MarkerData
     *
     * @param store_id
     * @param lat
     * @param lng
     * @param province_name
     * @param city_name
     * @param offset
     * @param handler
     */
    public void getCheckinMarkerData(final String store_id, final String lat, final String lng,
                                     final String province_name, final String city_name, final String offset, final Handler handler) {
        // Fetches check-in markers near a point. The request adds versions "2.0". Each
        // etms_location row becomes a MyLocationObj of type INSTITUTION, linked to the locally
        // stored rms_store with the same store_id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{" + ProjectUtil.Splice("lat", lat) + ", " + ProjectUtil.Splice("lng", lng) + ", "
                        + ProjectUtil.Splice("store_id", store_id) + ", " + ProjectUtil.Splice("versions", "2.0") + ", "
                        + ProjectUtil.Splice("province_name", province_name) + ", "
                        + ProjectUtil.Splice("city_name", city_name) + ", " + ProjectUtil.Splice("offset", offset)
                        + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                CurrentUser me = CodeManager.userOBJ(context);
                params.put("username", me.username);
                params.put("data", dataStr);
                String getAddFolderStr = HttpClient.post(UrlBusiness.GetCheckinMarkerData(), params, context);
                // The list and distance are declared outside the try so that finally can send
                // whatever was built.
                ArrayList<MyLocationObj> arrayList = new ArrayList<MyLocationObj>();
                String distanceStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(getAddFolderStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray arry = jsonObject.getJSONArray("etms_location");
                        int count = arry.length();
                        // A lat or lng that isn't a number makes Float.parseFloat throw and ends
                        // the loop. Markers added so far are still sent, but distance stays empty
                        // because it is read only after the loop.
                        for (int i = 0; i < count; i++) {
                            JSONObject obj = (JSONObject) arry.get(i);
                            MyLocationObj myObj = new MyLocationObj();
                            // String.valueOf(obj.get(...)) turns any JSON type, including numbers,
                            // into text; a missing key throws.
                            myObj.Distance = String.valueOf(obj.get("distancelocation"));
                            myObj.locationObj.location_id = String.valueOf(obj.get("location_id"));
                            myObj.locationObj.location_name = String.valueOf(obj.get("location_name"));
                            myObj.locationObj.lat = Float.parseFloat(obj.getString("lat"));
                            myObj.locationObj.lng = Float.parseFloat(obj.getString("lng"));
                            myObj.locationObj.address = String.valueOf(obj.get("address"));
                            myObj.locationObj.reference_id = String.valueOf(obj.get("store_id"));
                            myObj.nocheckout = String.valueOf(obj.get("nocheckout"));
                            myObj.Type = "INSTITUTION";
                            rms_store storeObj = new rms_store();
                            storeObj.store_id = String.valueOf(obj.get("store_id"));
                            // The local lookup replaces the probe object, which held only
                            // store_id, with the entity returned from the local store table.
                            storeObj = new rms_storeManager().getEntityByParameter(context, storeObj);
                            myObj.storeObj = storeObj;
                            arrayList.add(myObj);
                        }
                        distanceStr = jsonObject.getString("distance");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arry", arrayList);
                    bundle.putString("distance", distanceStr);
                    Message message = new Message();

                    // The what code depends on the caller: 3 for SignInActivity, 2 for any other
                    // context. Both messages carry "arry" and "distance".
                    if (context instanceof SignInActivity) {
                        message.what = 3;
                    } else {
                        message.what = 2;
                    }
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    public void getCheckinMarkerData2(final String store_id, final String lat, final String lng,
                                      final String province_name, final String city_name, final String offset, final Handler handler) {
        // Same request and row mapping as getCheckinMarkerData, but without the versions field,
        // the local store lookup or distance. The Bundle holds only "arry", and what is 4 whatever
        // the context is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{" + ProjectUtil.Splice("lat", lat) + ", " + ProjectUtil.Splice("lng", lng) + ", "
                        + ProjectUtil.Splice("store_id", store_id) + ", "
                        + ProjectUtil.Splice("province_name", province_name) + ", "
                        + ProjectUtil.Splice("city_name", city_name) + ", " + ProjectUtil.Splice("offset", offset)
                        + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                CurrentUser me = CodeManager.userOBJ(context);
                params.put("username", me.username);
                params.put("data", dataStr);
                String getAddFolderStr = HttpClient.post(UrlBusiness.GetCheckinMarkerData(), params, context);
                ArrayList<MyLocationObj> arrayList = new ArrayList<MyLocationObj>();
                try {
                    JSONObject jsonObject = new JSONObject(getAddFolderStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray arry = jsonObject.getJSONArray("etms_location");
                        int count = arry.length();
                        for (int i = 0; i < count; i++) {
                            JSONObject obj = (JSONObject) arry.get(i);
                            MyLocationObj myObj = new MyLocationObj();
                            myObj.Distance = String.valueOf(obj.get("distancelocation"));
                            myObj.locationObj.location_id = String.valueOf(obj.get("location_id"));
                            myObj.locationObj.location_name = String.valueOf(obj.get("location_name"));
                            myObj.locationObj.lat = Float.parseFloat(obj.getString("lat"));
                            myObj.locationObj.lng = Float.parseFloat(obj.getString("lng"));
                            myObj.locationObj.address = String.valueOf(obj.get("address"));
                            myObj.locationObj.reference_id = String.valueOf(obj.get("store_id"));
                            myObj.nocheckout = String.valueOf(obj.get("nocheckout"));
                            myObj.Type = "INSTITUTION";
                            arrayList.add(myObj);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("arry", arrayList);
                    Message message = new Message();
                    message.what = 4;
                    message.setData(bundle);
                    handler.sendMessage(message);
                }
            }
        }).start();
    }

    /**
     * @param store_id
     * @param weekArray
     */
    public void getCheckList(final String store_id, final String weekArray, final Handler handler) {
        // Builds a per-date logbook list from the server's date list, check-in rows and schedule
        // entries. It is sent to the handler as what=3.
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Users whose reference_obj is CLERK start as clerks. If their ACTIVE clerk record
                // for this store has manager "T", they are sent as isClerk F, like users who are
                // not clerks.
                boolean isClerk = userObj.reference_obj.equals("CLERK");
                if (isClerk) {
                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = userObj.tenant_id;
                    clerkObj.user_id = userObj.user_id;
                    clerkObj.store_id = store_id;
                    rms_store_clerk getClerk = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);
                    if (getClerk.manager.equals("T")) {
                        isClerk = false;
                    }
                }
                // weekArray is inserted raw after "day", so it must already be a JSON array
                // literal. isApproval is fixed to "T". This request also carries client_id and
                // client_secret, which most methods here don't.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("store_id", store_id) + "," + ProjectUtil.Splice("isApproval", "T")
                        + ",\"day\" :" + weekArray + "," + ProjectUtil.Splice("isClerk", isClerk ? "T" : "F") + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("data", dataStr);
                String getStr = HttpClient.post(UrlBusiness.getCheckList(), params, context);
                // Fallbacks for the message: the cn_exception text, result false and an empty
                // list.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                boolean result = false;
                ArrayList<LogbookCheckinObj> arry = new ArrayList<LogbookCheckinObj>();
                try {
                    JSONObject jsonObject = new JSONObject(getStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        String data = jsonObject.getString("data");
                        JSONObject dataObject = new JSONObject(data);
                        JSONArray dateArry = null;
                        JSONArray resultArry = null;
                        ArrayList<SchedulingPersonnelInfoObj> scheduleArry = null;
                        // Three optional parts. ck_Date_Array lists the dates to show, result
                        // holds check-in rows, and schedule is mapped by fastjson to
                        // SchedulingPersonnelInfoObj. A missing part stays null and is treated as
                        // empty below.
                        if (dataObject.has("ck_Date_Array")) {
                            dateArry = new JSONArray(dataObject.getString("ck_Date_Array"));
                        }

                        if (dataObject.has("result")) {
                            resultArry = new JSONArray(dataObject.getString("result"));
                        }

                        if (dataObject.has("schedule")) {
                            scheduleArry = (ArrayList<SchedulingPersonnelInfoObj>) JSON.parseArray(
                                    dataObject.getString("schedule"), SchedulingPersonnelInfoObj.class);
                        }

                        // Output follows the order of ck_Date_Array. With no dates nothing is
                        // produced, whatever result and schedule contain.
                        if (dateArry != null && dateArry.length() > 0) {
                            for (int i = 0; i < dateArry.length(); i++) {
                                // Example: dates [A,B], two result rows dated A, none dated B, one
                                // schedule entry for B. A gives two entries titled A, each with
                                // A's schedule entries. B gives one placeholder titled B holding
                                // its schedule entry.
                                String str = (String) dateArry.get(i);
                                boolean isHaveDate = false;
                                if (resultArry != null && resultArry.length() > 0) {
                                    for (int j = 0; j < resultArry.length(); j++) {
                                        JSONObject obj = (JSONObject) resultArry.get(j);
                                        // Dates are compared as exact strings with the Filter-ed
                                        // checkin_date, so both sides must use the same format.
                                        if (str.equals(ProjectUtil.Filter(obj.getString("checkin_date")))) {
                                            LogbookCheckinObj checkinObj = new LogbookCheckinObj();
                                            checkinObj.setCheckin_date(ProjectUtil.Filter(obj.getString("checkin_date")));
                                            checkinObj.setTenant_id(ProjectUtil.Filter(obj.getString("tenant_id")));
                                            checkinObj.setCheckin_id(ProjectUtil.Filter(obj.getString("checkin_id")));
                                            checkinObj.setCheckin_time(ProjectUtil.Filter(obj.getString("checkin_time")));
                                            checkinObj.setLocation_id(ProjectUtil.Filter(obj.getString("location_id")));
                                            checkinObj.setCreated_by(ProjectUtil.Filter(obj.getString("created_by")));
                                            checkinObj.setCheckout_time(ProjectUtil.Filter(obj.getString("checkout_time")));
                                            checkinObj.setIbeacon_device(ProjectUtil.Filter(obj.getString("ibeacon_device")));
                                            checkinObj.setLast_name(ProjectUtil.Filter(obj.getString("last_name")));
                                            // The title is the date from ck_Date_Array, which is
                                            // how the list groups rows by day.
                                            checkinObj.setTitle(str);
                                            // Every schedule entry for the date is attached to
                                            // every check-in row of that date, so a day with two
                                            // rows repeats its schedule on both.
                                            if (scheduleArry != null && scheduleArry.size() > 0) {
                                                for (int m = 0; m < scheduleArry.size(); m++) {
                                                    SchedulingPersonnelInfoObj scheduleObj = scheduleArry.get(m);
                                                    if (str.equals(scheduleObj.getSchedule_date())) {
                                                        checkinObj.getScheduleArry().add(scheduleObj);
                                                    }
                                                }
                                            }
                                            // A row is kept when its checkin id is not empty or it
                                            // has at least one schedule entry for its date.
                                            if (!checkinObj.getCheckin_id().equals("")
                                                    || checkinObj.getScheduleArry().size() != 0) {
                                                arry.add(checkinObj);
                                            }
                                            isHaveDate = true;
                                        }
                                    }
                                    // No result row matched this date, so a placeholder with only
                                    // the title and that day's schedule entries is built and kept
                                    // under the same rule.
                                    if (!isHaveDate) {
                                        LogbookCheckinObj checkinObj = new LogbookCheckinObj();
                                        checkinObj.setTitle(str);
                                        if (scheduleArry != null && scheduleArry.size() > 0) {
                                            for (int m = 0; m < scheduleArry.size(); m++) {
                                                SchedulingPersonnelInfoObj scheduleObj = scheduleArry.get(m);
                                                if (str.equals(scheduleObj.getSchedule_date())) {
                                                    checkinObj.getScheduleArry().add(scheduleObj);
                                                }
                                            }
                                        }
                                        if (!checkinObj.getCheckin_id().equals("")
                                                || checkinObj.getScheduleArry().size() != 0) {
                                            arry.add(checkinObj);
                                        }
                                    }
                                } else {
                                    // Same placeholder path, used when the result array is missing
                                    // or empty.
                                    LogbookCheckinObj checkinObj = new LogbookCheckinObj();
                                    checkinObj.setTitle(str);
                                    if (scheduleArry != null && scheduleArry.size() > 0) {
                                        for (int m = 0; m < scheduleArry.size(); m++) {
                                            SchedulingPersonnelInfoObj scheduleObj = scheduleArry.get(m);
                                            if (str.equals(scheduleObj.getSchedule_date())) {
                                                checkinObj.getScheduleArry().add(scheduleObj);
                                            }
                                        }
                                    }
                                    if (!checkinObj.getCheckin_id().equals("")
                                            || checkinObj.getScheduleArry().size() != 0) {
                                        arry.add(checkinObj);
                                    }
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Keys sent: result, resultStr (the list), api_type "getCheckList" and
                    // messageStr.
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putSerializable("resultStr", arry);
                    bundle.putString("api_type", "getCheckList");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 3;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        });
        thread.start();
    }

    /**
     * getCheckInfo
     *
     * @param checkinId
     */
    public void getCheckInfo(final String checkinId) {
        // Fetches one check-in's details and sorts its photo ids into check-in and check-out
        // lists. They go to the callback under the tag getCheckInfo.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "," + ProjectUtil.Splice("checkin_id",
                        checkinId) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", userObj.username);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getCheckInfo(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                CheckInfoObj checkInfoObj = new CheckInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // Only the first element of "data" is read. Each field is copied only when
                        // present, so absent fields keep the CheckInfoObj defaults.
                        JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                        if (jsonArray.length() > 0) {
                            JSONObject object = (JSONObject) jsonArray.get(0);
                            if (object.has("checkin_id")) {
                                checkInfoObj.setCheckin_id(object.getString("checkin_id"));
                            }
                            if (object.has("checkin_time")) {
                                checkInfoObj.setCheckin_time(object.getString("checkin_time"));
                            }
                            if (object.has("checkout_time")) {
                                checkInfoObj.setCheckout_time(object.getString("checkout_time"));
                            }
                            if (object.has("location_name")) {
                                checkInfoObj.setLocation_name(object.getString("location_name"));
                            }
                            if (object.has("address")) {
                                checkInfoObj.setAddress(object.getString("address"));
                            }
                            if (object.has("comments")) {
                                checkInfoObj.setComments(object.getString("comments"));
                            }
                            if (object.has("lng")) {
                                checkInfoObj.setLng(object.getString("lng"));
                            }
                            if (object.has("lat")) {
                                checkInfoObj.setLat(object.getString("lat"));
                            }
                            if (object.has("location_id")) {
                                checkInfoObj.setLocation_id(object.getString("location_id"));
                            }
                            if (object.has("isCheckinOutStore")) {
                                checkInfoObj.setIsCheckinOutStore(object.getString("isCheckinOutStore"));
                            }
                            if (object.has("isCheckinOutTime")) {
                                checkInfoObj.setIsCheckinOutTime(object.getString("isCheckinOutTime"));
                            }
                            ArrayList<String> checkOutArr = new ArrayList<String>();
                            ArrayList<String> checkInArr = new ArrayList<String>();
                            // category and photo_id are matched by index. Example: category
                            // ["CHECK_IN","CHECK_OUT"] and photo_id ["p1","p2"] give check-in [p1]
                            // and check-out [p2]. Any category other than CHECK_OUT counts as
                            // check-in.
                            if (object.has("category") && object.has("photo_id")) {
                                JSONArray categoryArry = object.getJSONArray("category");
                                JSONArray photoArry = object.getJSONArray("photo_id");
                                // When the first category's string form is "null", the pairing is
                                // skipped and both lists stay empty.
                                if (categoryArry.length() > 0
                                        && !String.valueOf(categoryArry.get(0)).equals("null")) {
                                    for (int j = 0; j < categoryArry.length(); j++) {
                                        String category = (String) categoryArry.get(j);
                                        if (category.equals("CHECK_OUT")) {
                                            checkOutArr.add((String) photoArry.get(j));
                                        } else {
                                            checkInArr.add((String) photoArry.get(j));
                                        }
                                    }
                                }
                            }
                            // Both lists are set whenever a data row exists, even when they are
                            // empty.
                            checkInfoObj.setCheckInPhotoId(checkInArr);
                            checkInfoObj.setCheckOutPhotoId(checkOutArr);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The context must be an Activity implementing CallBackApiAnyObjDelegate,
                    // since these casts run after the try.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, checkInfoObj, "getCheckInfo");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Blocks the caller until the request ends, because the thread is joined, and reports nothing
     * back. The reply is only stored through JsonAnalysis on success, so callers read the result
     * from local data afterwards.
     */
    public void getAppointments(final String time) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                CurrentUser me = CodeManager.userOBJ(context);
                params.put("username", me.username);
                // user_id and time are sent as separate form fields rather than inside a data
                // string. The endpoint URL is built from the context.
                params.put("user_id", CodeManager.userOBJ(context).user_id);

                params.put("time", time);
                String getStr = HttpClient.post(UrlBusiness.GetAppointments(context), params, context);
                try {
                    boolean isSuccess = Boolean.parseBoolean(new JSONObject(getStr).getString("success"));
                    if (isSuccess) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(getStr, true, context);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        });
        thread.start();

        try {
            // If the wait is interrupted, the method returns before the request may have finished
            // or been stored.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * get ibeacon list
     *
     * @param ibeaconLists
     * @param handler
     */
    public void getiBeaconList(final ArrayList<etms_ibeacon> ibeaconLists, final Handler handler) {
        // Fetches beacon records for the given groups. It keeps those linked to a store found in
        // the local store table and sends them to the handler as what=5, or sends what=6 when
        // nothing is handed over.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // User and access token both come from the Activity returned by
                    // MainActivity.getActivity(), not from CodeManager.
                    CurrentUser me = MainActivity.getActivity().me;
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username", me.username);
                    params.put("v_user_id", me.user_id);
                    params.put("v_tenant_id", me.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String data = "";
                    // The data string is built only from SpliceiBeaconArray over the passed list
                    // under the key "groups", with no braces added here.
                    data += ProjectUtil.SpliceiBeaconArray("groups", ibeaconLists);
                    params.put("data", data);
                    String getStr = HttpClient.post(UrlBusiness.getiBeaconList(), params, context);
                    if (getStr != null && !getStr.trim().equals("")) {
                        // JsonAnalysis stores any non-blank reply before "success" is checked.
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(getStr, true, context);
                        JSONObject jsonObject = new JSONObject(getStr);
                        boolean success = jsonObject.getBoolean("success");
                        if (success) {
                            JSONArray jsonArray = jsonObject.getJSONObject("data").getJSONArray("etms_ibeacon");
                            if (jsonArray != null && jsonArray.length() > 0) {
                                // This local list hides the parameter with the same name, so from
                                // here on ibeaconLists means the result list.
                                ArrayList<MyLocationObj> ibeaconLists = new ArrayList<MyLocationObj>();
                                for (int i = 0; i < jsonArray.length(); i++) {
                                    MyLocationObj obj = new MyLocationObj();
                                    JSONObject jsonObject1 = (JSONObject) jsonArray.get(i);
                                    obj.ibeacon.tenant_id = jsonObject1.getString("tenant_id");
                                    obj.ibeacon.device_id = jsonObject1.getString("device_id");
                                    obj.ibeacon.device_name = jsonObject1.getString("device_name");
                                    obj.ibeacon.group_id = jsonObject1.getString("group_id");
                                    obj.ibeacon.major = jsonObject1.getString("major");
                                    obj.ibeacon.minor = jsonObject1.getString("minor");
                                    obj.ibeacon.status = jsonObject1.getString("status");
                                    obj.ibeacon.created_date = jsonObject1.getString("created_date");
                                    obj.ibeacon.created_by = jsonObject1.getString("created_by");
                                    obj.ibeacon.modified_date = jsonObject1.getString("modified_date");
                                    obj.ibeacon.modified_by = jsonObject1.getString("modified_by");
                                    obj.ibeacon.timestamp = jsonObject1.getString("timestamp");
                                    obj.ibeacon.reference_obj = jsonObject1.getString("reference_obj");
                                    obj.ibeacon.reference_id = jsonObject1.getString("reference_id");
                                    // lat and lng are set only when their string form isn't
                                    // "null"; otherwise they keep the MyLocationObj defaults.
                                    if (jsonObject1.getString("lng") != null
                                            && !jsonObject1.getString("lng").equals("null")) {
                                        obj.ibeacon.lng = (float) jsonObject1.getDouble("lng");
                                    }
                                    if (jsonObject1.getString("lat") != null
                                            && !jsonObject1.getString("lat").equals("null")) {
                                        obj.ibeacon.lat = (float) jsonObject1.getDouble("lat");
                                    }
                                    rms_store storeObj = null;
                                    // Only beacons that reference a STORE get a local store
                                    // lookup. The rest keep a null storeObj and are dropped below.
                                    if (obj.ibeacon.reference_obj.equals("STORE")) {
                                        storeObj = new rms_store();
                                        storeObj.status = "ACTIVE";
                                        storeObj.store_id = obj.ibeacon.reference_id;
                                        storeObj = new rms_storeManager().getEntityByParameter(context, storeObj);
                                    }

                                    // A beacon is kept only when the lookup returned a store with
                                    // a non-empty store_id. If none pass, what=5 is still sent
                                    // with an empty list.
                                    if (storeObj != null && !storeObj.store_id.equals("")) {
                                        obj.storeObj = storeObj;

                                        ibeaconLists.add(obj);
                                    }
                                }
                                // The list travels as the message's obj. The return skips the
                                // what=6 message below.
                                handler.obtainMessage(5, ibeaconLists).sendToTarget();
                                return;
                            }
                        }
                    }
                } catch (JSONException ex) {
                    ex.printStackTrace();
                }
                // Reached when the reply is blank, unsuccessful or has an empty etms_ibeacon
                // array, or when a JSONException was caught.
                handler.obtainMessage(6).sendToTarget();
            }
        }).start();
    }
}
