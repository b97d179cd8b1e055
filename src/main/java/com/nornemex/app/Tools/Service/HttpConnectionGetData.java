/*
 * Builds the form for the task service's update call. The app credentials and the signed-in user
 * go in as plain fields. The edited task and its change details go in as one JSON string under
 * "data", which HttpClient.post sends form-encoded.
 */
package com.nornemex.app.Tools.Service;

import android.content.Context;

import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.todo;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 任务接口
 */
public class HttpConnectionGetData {

    /**
     * Sends the edited task to the task service (updateTask): the task row with its new due date,
     * plus the change type, its text and the reminder JSON. Returns the service's answer (the
     * changed rows by table) or null when the request fails.
     */
    public static String UpdateTask(CurrentUser me, Context context, todo todoData, String duedate,
                                    String type, String contents, String reminder) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_id", UrlBusiness.getAppKey());
        params.put("client_secret", UrlBusiness.GetAppSecret());
        params.put("username", me.username);
        params.put("tenant_id", me.tenant_id);
        params.put("user_id", me.user_id);
        try {
            JSONObject data = new JSONObject();
            data.put("todo_id", todoData.todo_id);
            // A task row without its own tenant or user id takes the signed-in user's ids.
            data.put("tenant_id", todoData.tenant_id == null ? me.tenant_id : todoData.tenant_id);
            data.put("user_id", todoData.user_id == null ? me.user_id : todoData.user_id);
            data.put("title", todoData.title);
            data.put("content", todoData.content);
            data.put("category", todoData.category);
            data.put("status", todoData.status);
            data.put("reference_id", todoData.reference_id);
            data.put("reference_obj", todoData.reference_obj);
            data.put("duedate", duedate);
            data.put("type", type);
            data.put("contents", contents);
            // A null or empty reminder leaves out both reminder keys; a reminder that is not valid
            // JSON throws JSONException, so the method returns null and sends nothing.
            if (reminder != null && !reminder.equals("")) {
                JSONObject reminderObj = new JSONObject(reminder);
                data.put("reminder", reminderObj);
                // optString gives an empty string when the reminder JSON has no reminder_id.
                data.put("reminder_id", reminderObj.optString("reminder_id"));
            }
            params.put("data", data.toString());
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
        // HttpClient.post blocks until the answer arrives and yields null when the connection or
        // the read fails.
        return HttpClient.post(UrlBusiness.UpdateTask(), params, context);
    }
}
