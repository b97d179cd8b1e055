/*
 * Runs four message-related server calls, each on its own new background thread: a paged message
 * list, a message count, one notification's details, and a notification delete. Three of them send
 * the current user's identity and a hand-built data string, while the notification lookup sends a
 * service id and token instead. Every call posts through HttpClient, reads the JSON reply's
 * success flag, and then passes a flag, a message text, a payload and the method's name as a tag
 * to the context's CallBackApiAnyObj on the UI thread. Calls may overlap and their replies arrive
 * in completion order, so the tag is how the receiver tells them apart.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.MessagesObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class MessageSecondSyncBusiness {

    /**
     * The only shared state, used both for the network call and for the reply. It must be an
     * Activity that also implements CallBackApiAnyObjDelegate, because each result block casts it
     * to both types. If it is not, the cast fails on the worker thread and no callback is made.
     */
    private Context context;

    public MessageSecondSyncBusiness(Context context) {
        this.context = context;
    }


    /**
     * Fetches one page of messages starting at offset, filtered by type and the search keyword. It
     * returns nothing directly; the list reaches the caller later through CallBackApiAnyObj tagged
     * "getMessagesList".
     */
    public void getMessagesList(final int offset,final String type, final String keyWord) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // The user is read inside the worker thread, so it reflects whoever is signed in
                // when the thread runs, not when the method was called.
                CurrentUser user=CodeManager.userOBJ(context);
                // The data field is a brace-wrapped string of comma-joined ViewBusiness fragments.
                // String.valueOf turns a null type or keyword into the text "null" rather than
                // failing. The keyword is sent under the key "seach".
                String data= "{" +
                        ViewBusiness.getStrByTitleAndContent("tenant_id",user.tenant_id,true) +","+
                        ViewBusiness.getStrByTitleAndContent("offset",String.valueOf(offset),true)+","+
                        ViewBusiness.getStrByTitleAndContent("type",String.valueOf(type),true)+","+
                        ViewBusiness.getStrByTitleAndContent("seach",String.valueOf(keyWord),true)+","+
                        ViewBusiness.getStrByTitleAndContent("user_id",user.user_id,true)+
                        "}";

                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("user_id",user.user_id);
                params.put("tenant_id", user.tenant_id);
                params.put("data", data);

                // The post blocks this worker thread until the reply arrives, which is why the
                // whole method runs off the UI thread.
                String getStr= HttpClient.post(UrlBusiness.getMessagesList(), params,context);
                boolean result=false;
                // These defaults are what the callback receives when anything below throws: result
                // false, the cn_exception string and an empty list.
                String messageStr=context.getResources().getString(R.string.cn_exception);
                ArrayList<MessagesObj> array=new ArrayList<>();
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case, so a missing or different value counts as failure.
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        // If the data cannot be parsed or cast, the exception is caught after
                        // result is already true. The callback then reports success with an empty
                        // list and the exception message text.
                        array= (ArrayList<MessagesObj>) JSON.parseArray(jsonObject.getString("data"),MessagesObj.class);
                    }
                    else{
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    // The values are copied into finals because the anonymous Runnable can only
                    // capture effectively final locals, and result, messageStr and array are
                    // reassigned above. Running in finally guarantees exactly one callback per
                    // call, whether or not parsing failed.
                    final boolean ff=result;
                    final String ss=messageStr;
                    final ArrayList<MessagesObj> aa=array;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,aa,"getMessagesList");
                        }
                    });
                }
            }
        });
        thread.start();
    }


    /**
     * Asks the server how many messages the current user has and reports the count, tagged
     * "getMessagesListCount".
     */
    public void getMessagesListCount() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser user=CodeManager.userOBJ(context);
                String data= "{" +
                        ViewBusiness.getStrByTitleAndContent("tenant_id",user.tenant_id,true) +","+
                        ViewBusiness.getStrByTitleAndContent("user_id",user.user_id,true)+
                        "}";

                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("user_id",user.user_id);
                params.put("tenant_id", user.tenant_id);
                params.put("data", data);

                String getStr= HttpClient.post(UrlBusiness.getMessagesListCount(), params,context);
                boolean result=false;
                String messageStr=context.getResources().getString(R.string.cn_exception);
                // The count stays the string "0" unless a successful reply supplies its data
                // field.
                String count="0";
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        count= jsonObject.getString("data");
                    }
                    else{
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    final boolean ff=result;
                    final String ss=messageStr;
                    final String aa=count;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,aa,"getMessagesListCount");
                        }
                    });
                }
            }
        });
        thread.start();
    }


    /**
     * Loads one notification by id. Its parameters carry a service id and token from UrlBusiness
     * rather than the user fields the other calls send. The filled MessagesObj is reported with
     * the tag "getNotificationInfo".
     */
    public void getNotificationInfo(final String id) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CodeManager.userOBJ(context);
                Map<String,String> params = new HashMap<>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("Notification_id", id);

                String getStr= HttpClient.post(UrlBusiness.GetNotificationInfo(), params,context);
                boolean result=false;
                String messageStr=context.getResources().getString(R.string.cn_exception);
                MessagesObj messagesObj=new MessagesObj();
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        // Only the first entry of the notifications array is read. An empty array
                        // still reports success, with a MessagesObj whose fields were never set.
                        JSONArray array=jsonObject.getJSONArray("notifications");
                        if(array.length()>0)
                        {
                            JSONObject object=(JSONObject) array.get(0);
                            messagesObj.setNotification_id(object.getString("notification_id"));
                            messagesObj.setCategory(object.getString("category"));
                            messagesObj.setUnread(object.getString("unread"));

                            // Key, store name and store id are required: a missing one throws and
                            // is caught. That leaves result true and the object only partly
                            // filled.
                            JSONObject contentsObj=object.getJSONObject("contents");

                            messagesObj.setKey_id(contentsObj.getString("key_id"));
                            messagesObj.setStoreName(contentsObj.getString("storeName"));
                            messagesObj.setStore_id(contentsObj.getString("store_id"));

                            // The optional content fields are copied only when present, so absent
                            // keys leave those fields at their MessagesObj defaults instead of
                            // throwing.
                            if(contentsObj.has("address"))
                            {
                                messagesObj.setAddress(contentsObj.getString("address"));
                            }

                            if(contentsObj.has("telephone"))
                            {
                                messagesObj.setTelephone(contentsObj.getString("telephone"));
                            }

                            if(contentsObj.has("segment_code"))
                            {
                                messagesObj.setSegment_code(contentsObj.getString("segment_code"));
                            }

                            if(contentsObj.has("stars"))
                            {
                                messagesObj.setStars(contentsObj.getString("stars"));
                            }

                            if(contentsObj.has("month"))
                            {
                                messagesObj.setMonth(contentsObj.getString("month"));
                            }

                            if(contentsObj.has("lastName"))
                            {
                                messagesObj.setLastName(contentsObj.getString("lastName"));
                            }

                            if(contentsObj.has("scheduleStatus"))
                            {
                                messagesObj.setScheduleStatus(contentsObj.getString("scheduleStatus"));
                            }

                            // The category inside contents is stored as category_type, separately
                            // from the top-level category set above.
                            messagesObj.setCategory_type(contentsObj.getString("category"));

                        }
                    }
                    else{
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    final boolean ff=result;
                    final String ss=messageStr;
                    final MessagesObj aa=messagesObj;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,aa,"getNotificationInfo");
                        }
                    });
                }
            }
        });
        thread.start();
    }


    /**
     * Asks the server to delete notifications. The type, isAll, category and notification_id
     * values are passed through as text, and the meaning of each combination is left to the
     * server.
     */
    public void deleteNotification(final String type,final String  isAll,final String category,final String notification_id) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser user=CodeManager.userOBJ(context);
                String data= "{" +
                        ViewBusiness.getStrByTitleAndContent("tenant_id",user.tenant_id,true)+","+
                        ViewBusiness.getStrByTitleAndContent("notification_id",String.valueOf(notification_id),true)+","+
                        ViewBusiness.getStrByTitleAndContent("category",String.valueOf(category),true)+","+
                        ViewBusiness.getStrByTitleAndContent("type",String.valueOf(type),true)+","+
                        ViewBusiness.getStrByTitleAndContent("isAll",String.valueOf(isAll),true)+","+
                        ViewBusiness.getStrByTitleAndContent("user_id",user.user_id,true)+
                        "}";

                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("user_id",user.user_id);
                params.put("tenant_id", user.tenant_id);
                params.put("data", data);

                String getStr= HttpClient.post(UrlBusiness.deleteNotification(), params,context);
                boolean result=false;
                String messageStr=context.getResources().getString(R.string.cn_exception);
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    // On success nothing else is read from the reply, so the callback's payload is
                    // always an empty string.
                    if(!result)
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    final boolean ff=result;
                    final String ss=messageStr;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,"","deleteNotification");
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
