/*
 * Collects the signed-in user, their people record and device details into a JSON payload, then
 * posts it on a background thread. The context must be an Activity that also implements
 * CallBackApiAnyObjDelegate, because the result is delivered through both casts on the UI thread.
 * Each saveMobile_User call starts its own thread and ends with exactly one callback tagged
 * "saveMobile_User", whether the request succeeded or not.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class InitStepBusiness {
    /**
     * Held for the object's lifetime and used from the worker thread for user lookup, resources,
     * device id and the final callback.
     */
    private Context context;

    public InitStepBusiness(Context context) {
        this.context = context;
    }

    public void saveMobile_User() {

        // The database lookup and HTTP post run off the UI thread; only the callback goes back to
        // it.
        new Thread(new Runnable() {

            @Override
            public void run() {

                CurrentUser user = CodeManager.userOBJ(context);
                people oPeople = new people();
                oPeople.reference_id = user.user_id;
                oPeople.tenant_id = user.tenant_id;
                peopleManager peopleManager = new peopleManager();
                // The people record is found by reference_id equal to the user id within the same
                // tenant, and its last_name is sent as the username.
                oPeople = peopleManager.getEntityByParameter(context, oPeople);
                String result = "";
                // The JSON text is built by joining Splice pairs with commas and is sent whole as
                // the single "data" form field, not as the request body.
                String data = "{"
                        + ProjectUtil.Splice("tenant_id", user.tenant_id) + ","
                        + ProjectUtil.Splice("user_id", user.user_id) + ","
                        + ProjectUtil.Splice("username", oPeople.last_name) + ","
                        + ProjectUtil.Splice("app_id", "com.example.app") + ","
                        + ProjectUtil.Splice("device_name", "")+","
                        + ProjectUtil.Splice("device_type", "Android")+","
                        + ProjectUtil.Splice("device_brand", UtilityClass.getDeviceBrand())+","
                        + ProjectUtil.Splice("device_model", UtilityClass.getDeviceType())+","
                        + ProjectUtil.Splice("device_os", "Android")+","
                        + ProjectUtil.Splice("os_version", UtilityClass.getSystemVersion())+","
                        + ProjectUtil.Splice("app_version", UtilityClass.getVersionCode(context))+","
                        + ProjectUtil.Splice("timestamp", GetTimeUtil.getSystemTime())+","
                        + ProjectUtil.Splice("phone", user.phone)+","
                        + ProjectUtil.Splice("device_id", UtilityClass.DeviceID(context))+"} ";

                // The outer form fields carry the service id, token and user identity that go
                // alongside the data payload.
                Map<String, String> params = new HashMap();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", user.username);
                params.put("v_user_id", user.user_id);
                params.put("v_tenant_id", user.tenant_id);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.saveMobile_User(), params, context);

                boolean success = false;
                // This default message stays when the response cannot be parsed or lacks the
                // expected fields.
                String message = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject obj = new JSONObject(result);
                    // The success field is read as a string and passed to parseBoolean, so any
                    // value other than "true" (ignoring case) counts as failure and takes the
                    // server's message.
                    success = Boolean.parseBoolean(obj.getString("success"));
                    if (!success) {
                        message = obj.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Running in finally means the callback fires even after a JSON failure, and
                    // the final copies let the inner Runnable capture the values.
                    final boolean finalSuccess = success;
                    final String finalMessage = message;
                    final String finalResult = result;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The "saveMobile_User" tag lets a delegate that handles several calls
                        // tell this result apart; the raw response is passed along as well.
                        public void run() {
                            // call interface function to change ui.
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalMessage, finalResult, "saveMobile_User");
                        }
                    });
                }
            }
        }).start();
    }


}
