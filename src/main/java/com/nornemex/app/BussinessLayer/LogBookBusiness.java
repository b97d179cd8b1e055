/*
 * Sends logbook, reply, ticket, network and category requests to the server, and queues photo
 * uploads. Each instance method works on a new thread. It builds a data text, or plain form
 * fields, along with the app key and secret and the current user's name. It posts them through
 * HttpClient and reads the "success" flag of the reply. On success it usually passes the reply to
 * JsonSqlThings.JsonAnalysis and clears the matching local rows first where that applies. The
 * outcome goes back either as a Handler message or as a CallBackApiAnyObjDelegate call run on the
 * UI thread, and several fetches also record a Sync_log entry stamped with the UTC time taken
 * before the request.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.v4.app.Fragment;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SaveTicketObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_post;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_ps;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds only the Context passed in. It is used to look up the current user, read resources and
 * build local helpers. In the callback-style methods it is also cast to Activity and to
 * CallBackApiAnyObjDelegate, so those methods need an Activity that implements that interface.
 */
public class LogBookBusiness {
    /**
     * Read by each worker thread started from this instance; nothing assigns it after the
     * constructor.
     */
    private Context context;
    public LogBookBusiness(Context context) {
         // Only stores the Context; no request is made until a method is called.
         this.context = context;
    }
    /**
     * 取消/顶置
     * @param postObj
     * @param handler
     */
    public void getLogbookPost(final rms_logbook_post postObj, final Handler handler) {
        // The request runs on a new thread because HttpClient.post returns the reply string only
        // after the server answers. The caller learns that it finished only through the handler.
        new Thread(new  Runnable() {
            @Override
            public void run() {
               // Only the username of the current user is used in this method; every data value
               // comes from postObj.
               CurrentUser userObj = CodeManager.userOBJ(context);
               // The data text is assembled by hand: the Splice fragments are joined with ", "
               // inside braces. Adding a field means adding one more fragment with its separator,
               // and a dropped comma or brace changes the text the server receives.
               String dataStr = "{" + ProjectUtil.Splice("tenant_id",postObj.tenant_id) + ", "
                       + ProjectUtil.Splice("key_id", postObj.key_id) + ", "
                       + ProjectUtil.Splice("log_id", postObj.log_id) + ", "
                       + ProjectUtil.Splice("staff_id", postObj.staff_id) + ", "
                       + ProjectUtil.Splice("clerk_id", postObj.clerk_id) + ", "
                       + ProjectUtil.Splice("user_id", postObj.user_id) + ", "
                       + ProjectUtil.Splice("timeline_id", postObj.timeline_id) + ", "
                       + ProjectUtil.Splice("post_id", postObj.post_id) + ", "
                       + ProjectUtil.Splice("timestamp", postObj.timestamp) + ", "
                       + ProjectUtil.Splice("status", postObj.status) + "} ";
               // Form fields: the app key and secret, the username, and data with the record text.
               // No separate tenant_id form field is sent here, so the tenant travels only inside
               // data as postObj.tenant_id.
               Map<String, String> params = new HashMap<String, String>();
               params.put("client_id", UrlBusiness.getAppKey());
               params.put("client_secret", UrlBusiness.GetAppSecret());
               params.put("username", userObj.username);
               params.put("data", dataStr);
               // Posts to the same endpoint as saveLogbookPost. The two methods differ only in the
               // extra tenant_id form field and the handler code they send.
               String resultStr = HttpClient.post(UrlBusiness.saveLogbookPost(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    // success is read as a string and then parsed, so a JSON true and the string
                    // "true" both count. A reply that cannot be parsed, or that has no success
                    // key, throws and goes to the catch block.
                    boolean success = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (success) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // Only a successful reply is passed on, with the flag true as in most
                        // logbook calls here. On a false success nothing is processed.
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    // A parse failure is only printed; no error detail reaches the handler.
                    e.printStackTrace();
                }finally {
                   // Message 7 is sent from finally, so the handler is notified once whether the
                   // post succeeded, failed or threw. It carries no result, so the message alone
                   // does not tell the cases apart.
                   handler.obtainMessage(7).sendToTarget();
                }
           }
       }).start();
    }
    /**
     * 取消/顶置
     * @param postObj
     * @param handler
     */
    public void saveLogbookPost(final rms_logbook_post postObj, final Handler handler) {
        // Same flow as getLogbookPost on its own worker thread; only the form fields and the
        // handler code differ.
        new Thread(new  Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The same ten fields in the same order as getLogbookPost, each taken from
                // postObj, so the caller must fill postObj fully before the call.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id",postObj.tenant_id) + ", "
                        + ProjectUtil.Splice("key_id", postObj.key_id) + ", "
                        + ProjectUtil.Splice("log_id", postObj.log_id) + ", "
                        + ProjectUtil.Splice("staff_id", postObj.staff_id) + ", "
                        + ProjectUtil.Splice("clerk_id", postObj.clerk_id) + ", "
                        + ProjectUtil.Splice("user_id", postObj.user_id) + ", "
                        + ProjectUtil.Splice("timeline_id", postObj.timeline_id) + ", "
                        + ProjectUtil.Splice("post_id", postObj.post_id) + ", "
                        + ProjectUtil.Splice("timestamp", postObj.timestamp) + ", "
                        + ProjectUtil.Splice("status", postObj.status) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                // The tenant is also sent as a separate form field. It comes from the logged-in
                // user, not from postObj, so the two tenant values can differ if postObj was built
                // for another tenant.
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks this worker until the reply string comes back.
                String resultStr = HttpClient.post(UrlBusiness.saveLogbookPost(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    boolean success = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (success) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // A successful reply is parsed with the flag true. A false success has no
                        // local effect, and the caller still gets message 1.
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Code 1 here, sent the same way on success and on failure.
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }
    /***
     * 获取Post List
     * @param logBookObj
     * @param handler
     */
    public void getLogBookInfo(final LogBookObj logBookObj, final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Taken before the request, so the sync time recorded afterwards is the moment the
                // fetch began rather than when it ended.
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Only the log id and the user's tenant go in the data. logBookObj.getLogbook() is
                // dereferenced before the try, so a null logbook ends the thread before any
                // request and before the handler is told.
                String dataStr = "{" + ProjectUtil.Splice("log_id", logBookObj.getLogbook().log_id) + ", "
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the logbook details reply arrives.
                String resultStr = HttpClient.post(UrlBusiness.getLogBookInfo(), params, context);
                // Starts false, so a reply that cannot be parsed or has no success key is reported
                // as false.
                boolean result = false;
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // The detail reply is parsed with the flag true, like the other logbook
                        // fetches.
                        jsonSqlThings.JsonAnalysis(resultStr, true,context);
                    }
                } catch (Exception e) {
                    // Parse errors are only printed; the false result below is the caller's only
                    // sign of failure.
                    e.printStackTrace();
                } finally {
                    // Code 4 carries the result as a Boolean in msg.obj, unlike the bare codes
                    // sent by the post methods. The receiver has to unbox it from the message
                    // object.
                    handler.obtainMessage(4, result).sendToTarget();
                }
                // The sync log entry is written on its own thread after the handler is notified.
                // It is written only when the fetch succeeded.
                if (result) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Records the fetch under the name getLogBookInfo with this log's id
                            // and the start time taken before the request.
                            Sync_log sync_log = new Sync_log(context);
                            sync_log.saveLogBookApiObj("getLogBookInfo",logBookObj.getLogbook().log_id,currentTime);
                        }
                    }).start();
                }

            }
        }).start();
    }
    /**
     * 添加回复
     */
    public void saveLogBookPs(final rms_logbook_ps logbook_ps) {
        // A reply to a logbook, sent on a worker thread; the result goes to the Activity's
        // delegate callback rather than a handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // contents is inserted without quotes, so logbook_ps.contents must already be JSON
                // text such as an object. A plain word would make the data invalid. The staff id
                // comes from the user's staff record, and clerk_id, key_id, timestamp and
                // partial_record are sent empty.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("log_id", logbook_ps.log_id) + ", "
                        + "\"contents\":" + logbook_ps.contents + ", "
                        + ProjectUtil.Splice("staff_id", CodeManager.userStaffOBJ(context).staff_id) + ", "
                        + ProjectUtil.Splice("clerk_id", "") + ", "
                        + ProjectUtil.Splice("key_id", "") + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                        + ProjectUtil.Splice("timestamp", "") + ", "
                        + ProjectUtil.Splice("partial_record", "") + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the reply-save answer arrives.
                String resultStr = HttpClient.post(UrlBusiness.saveLogBookPs(), params, context);
                boolean result = false;
                // The default message is the localized exception string from resources. It is kept
                // when the request or the parsing throws, and it is replaced only when the server
                // reports success false and includes a message.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // On success the reply is parsed with the flag true; no message is read,
                        // so the default string still goes to the callback.
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    } else {
                        // Read only on failure. If the server leaves out message, getString throws
                        // and the default text stays.
                        messageStr = jsonObj.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // result and messageStr are reassigned above, so they are copied into final
                    // locals that the UI runnable can capture.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                          // Runs on the UI thread so the receiver can touch views. The delegate
                          // gets the flag, the message, an empty string as the object, and the tag
                          // saveLogBookPs, which identifies the call that finished.
                          public void run() {
                              ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,finalMessageStr,"","saveLogBookPs");
                          }
                    });
                }
            }
        }).start();
    }
    /**
     * 添加回复
     */
    public void saveTicketPs(final String ticketId ,final String contentStr ,final String type) {
        // Posts a reply to a ticket. contentStr and type are supplied by the caller and the ticket
        // is named by ticketId.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // contentStr is inserted raw, as in saveLogBookPs, so it must already be JSON
                // text. The current user is both created_by and user_id, and worker_id is sent
                // empty.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("ticket_id", ticketId) + ", "
                        + "\"contents\":" + contentStr + ", "
                        + ProjectUtil.Splice("worker_id", "") + ", "
                        + ProjectUtil.Splice("type", type) + ", "
                        + ProjectUtil.Splice("created_by", userObj.user_id) + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the ticket-reply endpoint answers.
                String resultStr = HttpClient.post(UrlBusiness.saveTicket_ps(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    // Nothing is stored locally even on success; only the flag and message reach
                    // the delegate. saveLogBookPs, by contrast, parses its reply.
                    if (!result) {
                        // The server's message replaces the default only when success is false and
                        // message is present.
                        messageStr = jsonObj.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The tag is saveTicket_ps, spelled as the endpoint and not as the method
                        // name, and receivers must match this exact string.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,finalMessageStr,"","saveTicket_ps");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 获取回复
     */
    public void getTicketPsByType(final Fragment  fragment,final String ticketId ,final String type) {
        // Fetches the replies of one ticket, filtered by type. They are parsed straight into list
        // objects instead of the local store, and the list is returned through a callback.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Only tenant, ticket id and type are sent; no paging values.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("ticket_id", ticketId) + ", "
                        + ProjectUtil.Splice("type", type) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the reply list arrives.
                String resultStr = HttpClient.post(UrlBusiness.getTicketPsByType(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Filled on the worker and handed to the UI thread once parsing ends. It stays
                // empty on failure, so receivers get an empty list rather than null.
                final ArrayList<TicketPsListObj> arry = new ArrayList<TicketPsListObj>();
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        // Each element of data becomes one TicketPsListObj. A missing key in any
                        // element throws and stops parsing of that element and the rest.
                        JSONArray dataArry = jsonObj.getJSONArray("data");
                        for(int i=0; i <dataArry.length() ;i++){
                             TicketPsListObj psListObj = new TicketPsListObj();
                             JSONObject object = (JSONObject)dataArry.get(i);
                             psListObj.setTicket_id(object.getString("ticket_id"));
                             psListObj.setUser_id(object.getString("user_id"));
                             String  timestamp =  object.getString("timestamp");
                             // The server timestamp goes through GetTimeUtil.getUTCToTime with the
                             // pattern yyyy-MM-dd HH:mm:ss before it is stored on the object.
                             psListObj.setTimestamp(GetTimeUtil.getUTCToTime(timestamp,"yyyy-MM-dd HH:mm:ss"));
                             psListObj.setLast_name(object.getString("last_name"));
                             psListObj.setPhoto_id(object.getString("photo_id"));
                             // contents is a nested object that holds the comment text and the
                             // photo ids.
                             JSONObject contentsObj = object.getJSONObject("contents");
                             psListObj.setComments(contentsObj.getString("comments"));
                             // Read as text even when photos is a JSON array, because getString
                             // returns the array's JSON form.
                             String photoStr = contentsObj.getString("photos");
                             // Strips brackets and double quotes, then splits on commas. For
                             // example ["a1","b2"] becomes a1,b2 and then the ids a1 and b2. An
                             // empty array [] becomes an empty string, for which split returns one
                             // empty element.
                             String[] photoArr =   photoStr.replaceAll("\\[|\\]|\"","").split("\\,");
                             // An input made only of commas yields no elements at all, and then
                             // the loop is skipped.
                             if(photoArr.length >0) {
                                 for( int j =0; j < photoArr.length ;j++){
                                       // The first entry that Filter turns into an empty string
                                       // ends the loop, so any ids after a blank entry are not
                                       // added.
                                       if(!ProjectUtil.Filter(photoArr[j]).equals("")){
                                           // Each id becomes an ImageItem flagged as uploaded,
                                           // since these ids come from the server and not from
                                           // local files.
                                           ImageItem imgItem = new ImageItem();
                                           imgItem.setImageId(String.valueOf(photoArr[j]));
                                           imgItem.setUpload(true);
                                           psListObj.getPhotosArry().add(imgItem);
                                       }else{
                                           break;
                                       }
                                }
                             }
                             // Added after its photos, so a photo parse error drops this whole
                             // entry.
                             arry.add(psListObj);
                        }
                    } else {
                        // The server's message is used only when success is false.
                        messageStr = jsonObj.getString("message");
                    }
                } catch (Exception e) {
                    // If an element fails part way, result is already true and arry holds the
                    // entries read before it. The callback then still reports true, with the
                    // default message.
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // A non-null fragment gets the callback instead of the Activity, so a
                        // fragment passed here must implement CallBackApiAnyObjDelegate. The
                        // Activity cast is still needed to post the runnable.
                        public void run() {
                            if (fragment != null){
                                ((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult,finalMessageStr, arry ,"getTicketPsByType");
                            }else{
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,finalMessageStr,arry,"getTicketPsByType");
                            }
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 完成Log Book
     * @param logBookObj
     * @param status
     */
    public void completeLogBook(final LogBookObj logBookObj, final String status){
        // Marks a logbook complete or not complete. status is sent as given, and the result goes
        // to the Activity's delegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // status goes into the completed field, the current user is modified_by, and
                // store_id comes from the logbook itself. No contents are sent.
                String dataStr = "{"+ ProjectUtil.Splice("log_id", logBookObj.getLogbook().log_id) + ", "
                        + ProjectUtil.Splice("completed", status) + ", "
                        +ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("modified_by", userObj.user_id) + ", "
                        + ProjectUtil.Splice("store_id", logBookObj.getLogbook().store_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Uses the same update endpoint as updateLogBook; only the fields in data differ.
                String resultStr = HttpClient.post(UrlBusiness.updateLogBook(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    // On failure only the message is taken; on success the reply is parsed with
                    // the flag true.
                    if(!result) {
                     messageStr = jsonObj.getString("message");
                    }else{
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The log id passed back comes from the argument, not from the reply, so
                        // it is present even when the call failed. The tag is updateLogBook.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,logBookObj.getLogbook().log_id ,"updateLogBook");
                        }
                    });
                }
            }
        }).start();

    }
    /**
     * 置顶/取消订置
     */
    public void updateLogBookPost(final String post_id){
        // No handler or callback is passed, so the caller gets no result. Only a successful reply
        // is processed locally.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // No status goes with the request; the data holds only the user, the tenant and
                // the post id.
                String dataStr = "{"+ ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                        + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("post_id", post_id) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the post-update endpoint answers.
                String resultStr = HttpClient.post(UrlBusiness.updateLogBookPost(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    boolean result = Boolean.parseBoolean(jsonObj.getString("success"));
                    // On false or on a parse failure nothing happens, and the outcome is not
                    // reported anywhere.
                    if(result){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }
    /**
     *  更新LogBook内容
     */
    public void updateLogBook(final LogBookObj logBookObj){
        // Sends edited logbook contents and reports through the delegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // contents is the last member and is inserted raw, so it must already be JSON
                // text. log_id names the existing record, and store_id comes from the logbook.
                String dataStr = "{"+ ProjectUtil.Splice("log_id", logBookObj.getLogbook().log_id) + ", "
                        + ProjectUtil.Splice("modified_by", userObj.user_id) + ", "
                        +ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("store_id", logBookObj.getLogbook().store_id) + ", "
                        + "\"contents\":" + logBookObj.getLogbook().contents + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Shares the update endpoint with completeLogBook.
                String resultStr = HttpClient.post(UrlBusiness.updateLogBook(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    // The server's message is kept on failure; on success the reply is parsed with
                    // the flag true.
                    if(!result) {
                        messageStr = jsonObj.getString("message");
                    }else{
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Reported under the tag saveLogBook, the same tag that saveLogBook and
                        // saveLogbookTicket use, with the argument's log id as the object.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,logBookObj.getLogbook().log_id ,"saveLogBook");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 保存LogBook
     */
    public void saveLogBook(final LogBookObj logBookObj,final  Handler handler){
        // Creates a new logbook. The id the server assigns is read back from the reply and handed
        // to the delegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // sub_category_id may be null. It is replaced by an empty string so that Splice
                // gets a string; category_id is passed as it is.
                String subId = logBookObj.getLogbook().sub_category_id;
                String categoryId = logBookObj.getLogbook().category_id;
                String sub_Id = "";
                if(subId!=null){
                    sub_Id = subId ;
                }
                String key_data;
                // isHasKey maps to the key_data flag "T" or "F".
                if(logBookObj.isHasKey()){
                    key_data = "T";
                }else{
                    key_data = "F";
                }
                // Stays empty unless a successful reply lists at least one rms_logbook row.
                String log_id = "";
                CurrentUser userObj = CodeManager.userOBJ(context);
                // log_id is sent empty for a new record, and status is fixed at ACTIVE. The
                // current user fills user_id, created_by and modified_by. The date, timestamp,
                // completed, clerk and group fields are left empty.
                String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("log_id", "") + ", "
                        + ProjectUtil.Splice("category_id",categoryId) + ", "
                        + ProjectUtil.Splice("sub_category_id",sub_Id) + ", "
                        + "\"contents\":" + logBookObj.getLogbook().contents + ", "
                        + ProjectUtil.Splice("store_id", logBookObj.getLogbook().store_id) + ", "
                        + ProjectUtil.Splice("staff_id", CodeManager.userStaffOBJ(context).staff_id) + ", "
                        + ProjectUtil.Splice("clerk_id",  "") + ", "
                        + ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                        + ProjectUtil.Splice("status", "ACTIVE") + ", "
                        + ProjectUtil.Splice("created_date", "") + ", "
                        + ProjectUtil.Splice("created_by", userObj.user_id) + ", "
                        + ProjectUtil.Splice("modified_date","") + ", "
                        + ProjectUtil.Splice("modified_by", userObj.user_id) + ", "
                        + ProjectUtil.Splice("timestamp", "") + ", "
                        + ProjectUtil.Splice("completed", "") + ", "
                        + ProjectUtil.Splice("key_data", key_data) + ", "
                        + ProjectUtil.Splice("group_id", "")+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id",userObj.tenant_id );
                params.put("data", dataStr);
                // Blocks until the save endpoint answers.
                String resultStr = HttpClient.post(UrlBusiness.saveLogBook(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    // result is set before the reply is processed, so a failure while reading the
                    // ids still reports true with an empty id.
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(!result) {
                        messageStr = jsonObj.getString("message");
                    }else{
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                        // Expects data.rms_logbook to be an array. If it is absent, getJSONObject
                        // or getJSONArray throws after JsonAnalysis has already run.
                        JSONObject data = jsonObj.getJSONObject("data");
                        JSONArray logbook = data.getJSONArray("rms_logbook");
                        // Keeps the last id. With rows whose log_id values are A then B, the
                        // callback gets B; with an empty array it gets an empty string.
                        for (int i=0;i< logbook.length();i++){
                            JSONObject dic = logbook.getJSONObject(i);
                            log_id = dic.getString("log_id");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Copied into a final local so the UI runnable can capture it.
                    final  String  finalLog_id = log_id;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Sends the new log id, or an empty string on failure, under the tag
                        // saveLogBook.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,finalLog_id ,"saveLogBook");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 保存ticket-logbook
     */
    public void saveLogbookTicket(final LogBookObj logBookObj,final SaveTicketObj ticketObj,final String  isLogbook) {
           // Creates a ticket, and optionally a logbook with it, in one request. isLogbook decides
           // whether the logbook part is filled.
           new Thread(new Runnable() {
               @Override
               public void run() {
                   CurrentUser userObj = CodeManager.userOBJ(context);
                   String logbookStr = "";
                   // isLogbook must be non-null, or the thread ends before any request. Only "T"
                   // builds the logbook members; any other value sends an empty logbook object.
                   if(isLogbook.equals("T")){
                      String subId = logBookObj.getLogbook().sub_category_id;
                      String categoryId = logBookObj.getLogbook().category_id;
                      String sub_Id = "";
                      String key_data;
                      // A null sub category is sent as an empty string, as in saveLogBook.
                      if (subId != null) {
                           sub_Id = subId;
                       }
                      if (logBookObj.isHasKey()) {
                            key_data = "T";
                       } else {
                            key_data = "F";
                       }
                      // The same members as saveLogBook's data but without the outer braces,
                      // because they are wrapped inside the logbook object below.
                      logbookStr =ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                               + ProjectUtil.Splice("log_id", "") + ", "
                               + ProjectUtil.Splice("category_id", categoryId) + ", "
                               + ProjectUtil.Splice("sub_category_id", sub_Id) + ", "
                               + "\"contents\":" + logBookObj.getLogbook().contents + ", "
                               + ProjectUtil.Splice("store_id", logBookObj.getLogbook().store_id) + ", "
                               + ProjectUtil.Splice("staff_id", CodeManager.userStaffOBJ(context).staff_id) + ", "
                               + ProjectUtil.Splice("clerk_id", "") + ", "
                               + ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                               + ProjectUtil.Splice("status", "ACTIVE") + ", "
                               + ProjectUtil.Splice("created_date", "") + ", "
                               + ProjectUtil.Splice("created_by", userObj.user_id) + ", "
                               + ProjectUtil.Splice("modified_date", "") + ", "
                               + ProjectUtil.Splice("modified_by", userObj.user_id) + ", "
                               + ProjectUtil.Splice("timestamp", "") + ", "
                               + ProjectUtil.Splice("completed", "") + ", "
                               + ProjectUtil.Splice("key_data", key_data) + ", "
                               + ProjectUtil.Splice("group_id", "");
                    }
                   // Nests three parts: "logbook":{...}, "ticket":{...}, and then store_id,
                   // service_provider_tenant_id, tenant_id and isLogbook at the top level. With
                   // isLogbook "F" the text begins {"logbook":{}, "ticket":{. The ticket contents
                   // are wrapped in braces here, so getContents must return bare members such as
                   // "a":1 rather than a whole object.
                   String  dataStr =
                          "{\"logbook\":{"
                          + logbookStr +"}, "
                          + "\"ticket\":{"
                          + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                          + ProjectUtil.Splice("store_id", ticketObj.getStore_id()) + ", "
                          + ProjectUtil.Splice("account_id", ticketObj.getAccountId())  + ", "
                          + ProjectUtil.Splice("service_worker", "")+ ", "
                          + ProjectUtil.Splice("count_down", "")+ ", "
                          + ProjectUtil.Splice("ticket_no", "")+ ", "
                          + ProjectUtil.Splice("created_by", userObj.user_id)+ ", "
                          + "\"contents\":{" + ticketObj.getContents()+"}" + "}, "
                          + ProjectUtil.Splice("store_id", ticketObj.getStore_id())+","
                          + ProjectUtil.Splice("service_provider_tenant_id",ticketObj.getProviderTenantId())+","
                          + ProjectUtil.Splice("tenant_id", userObj.tenant_id)+ ","
                          + ProjectUtil.Splice("isLogbook", isLogbook) + "} ";

                   Map<String, String> params = new HashMap<String, String>();
                   params.put("client_id", UrlBusiness.getAppKey());
                   params.put("client_secret", UrlBusiness.GetAppSecret());
                   params.put("username", userObj.username);
                   params.put("tenant_id", userObj.tenant_id);
                   params.put("data", dataStr);
                   // Blocks until the combined ticket and logbook endpoint answers.
                   String resultStr = HttpClient.post(UrlBusiness.saveLogbookTicket(), params, context);
                   boolean result = false;
                   String messageStr = context.getResources().getString(R.string.cn_exception);
                   // Stays empty on failure or when the reply lists no logbook rows.
                   String log_id = "";
                   try {
                       JSONObject jsonObj = new JSONObject(resultStr);
                       result = Boolean.parseBoolean(jsonObj.getString("success"));
                       if (!result) {
                           // Only the server's message is taken on failure.
                           messageStr = jsonObj.getString("message");
                       } else {
                           JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                           jsonSqlThings.JsonAnalysis(resultStr, true, context);
                           // As in saveLogBook, the id of the last rms_logbook row is kept. If the
                           // reply has no such array, getJSONArray throws, log_id stays empty and
                           // result is already true.
                           JSONObject dic = jsonObj.getJSONObject("data");
                           JSONArray logbookArray = dic.getJSONArray("rms_logbook");
                           for (int i=0;i<logbookArray.length();i++){
                               JSONObject dicObj = logbookArray.getJSONObject(i);
                               log_id = dicObj.getString("log_id");
                           }
                       }
                   } catch (Exception e) {
                       e.printStackTrace();
                   }finally {
                       final boolean finalResult = result;
                       final String finalMessageStr = messageStr;
                       final String finalLog_id = log_id;
                       ((Activity) context).runOnUiThread(new Runnable() {
                           // Reported under the tag saveLogBook, so the delegate receives it under
                           // the same tag as a plain logbook save.
                           public void run() {
                               ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,finalMessageStr,finalLog_id ,"saveLogBook");
                         }
                        });
                   }
               }
           }).start();
    }
    /**
     * 更新ticket-logbook
     */
    public void modifyLogbookTicket(final LogBookObj logBookObj,final SaveTicketObj ticketObj,final String isLogbook){
        // Updates an existing ticket, with its logbook when isLogbook is "T", in one request. The
        // result goes to the delegate.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String logbookStr = "";
                // isLogbook must be non-null; any value other than "T" sends an empty logbook
                // object.
                if(isLogbook.equals("T")) {
                    String subId = logBookObj.getLogbook().sub_category_id;
                    String categoryId = logBookObj.getLogbook().category_id;
                    String sub_Id = "";
                    String key_data;
                    if (subId != null) {
                        sub_Id = subId;
                    }
                    if (logBookObj.isHasKey()) {
                        key_data = "T";
                    } else {
                        key_data = "F";
                    }
                    // The same members as in saveLogbookTicket, except that log_id is the existing
                    // logbook's id instead of an empty string.
                    logbookStr= ProjectUtil.Splice("tenant_id", userObj.tenant_id) + ", "
                            + ProjectUtil.Splice("log_id", logBookObj.getLogbook().log_id) + ", "
                            + ProjectUtil.Splice("category_id",categoryId) + ", "
                            + ProjectUtil.Splice("sub_category_id",sub_Id)+ ", "
                            + "\"contents\":" + logBookObj.getLogbook().contents + ", "
                            + ProjectUtil.Splice("store_id", logBookObj.getLogbook().store_id) + ", "
                            + ProjectUtil.Splice("staff_id", CodeManager.userStaffOBJ(context).staff_id) + ", "
                            + ProjectUtil.Splice("clerk_id", "")  + ", "
                            + ProjectUtil.Splice("user_id", userObj.user_id) + ", "
                            + ProjectUtil.Splice("status", "ACTIVE") + ", "
                            + ProjectUtil.Splice("created_date", "") + ", "
                            + ProjectUtil.Splice("created_by", userObj.user_id) + ", "
                            + ProjectUtil.Splice("modified_date", "") + ", "
                            + ProjectUtil.Splice("modified_by", userObj.user_id) + ", "
                            + ProjectUtil.Splice("timestamp", "") + ", "
                            + ProjectUtil.Splice("completed", "") + ", "
                            + ProjectUtil.Splice("key_data", key_data) + ", "
                            + ProjectUtil.Splice("group_id", "");
                }



                // The same shape as saveLogbookTicket's data, plus the ticket's ticket_id inside
                // the ticket object. The contents again get braces added here, so getContents must
                // return bare members.
                String dataStr = "{\"logbook\":{"
                        + logbookStr+"}, "
                        + "\"ticket\":{"
                        + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("ticket_id", ticketObj.getTicket_id()) + ", "
                        + ProjectUtil.Splice("store_id", ticketObj.getStore_id()) + ", "
                        + ProjectUtil.Splice("account_id", ticketObj.getAccountId())  + ", "
                        + ProjectUtil.Splice("service_worker", "")+ ", "
                        + ProjectUtil.Splice("count_down", "")+ ", "
                        + ProjectUtil.Splice("ticket_no", "")+ ", "
                        + ProjectUtil.Splice("created_by", userObj.user_id)+ ", "
                        + "\"contents\":{" + ticketObj.getContents()+"}"
                        + "}, "
                        + ProjectUtil.Splice("store_id", ticketObj.getStore_id())+","
                        + ProjectUtil.Splice("service_provider_tenant_id",ticketObj.getProviderTenantId())+","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id)+ ","
                        + ProjectUtil.Splice("isLogbook", isLogbook) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the modify endpoint answers.
                String resultStr = HttpClient.post(UrlBusiness.modifyLogbookTicket(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String log_id = "";
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    // On failure the server's message replaces the default.
                    if (!result) {
                        messageStr = jsonObj.getString("message");
                    } else {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                        // The id of the last rms_logbook row in the reply is kept. A missing array
                        // throws after JsonAnalysis has run and leaves the id empty.
                        JSONObject dic = jsonObj.getJSONObject("data");
                        JSONArray logbookArray = dic.getJSONArray("rms_logbook");
                        for (int i=0;i<logbookArray.length();i++){
                            JSONObject dicObj = logbookArray.getJSONObject(i);
                            log_id = dicObj.getString("log_id");
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalLog_id = log_id;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The tag is modifyLogbookTicket, with the last returned log id or an
                        // empty string.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,finalLog_id ,"modifyLogbookTicket");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 获取所有的Log Book
     * @param status
     * @param type
     * @param store_id
     * @param timestamp
     * @param handler
     */
    public void getLogBookList(final String status ,final String type ,final String store_id ,final String timestamp ,final Handler handler){
        // Fetches the logbook list for one store. It replaces that store's unfinished local logs
        // and notifies the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Taken before the request so the sync time marks when this fetch began.
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = CodeManager.userOBJ(context);
                // status goes under the key completed and type under the key up. store_id and
                // timestamp are passed through unchanged, all inside data.
                String dataStr ="{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("completed", status) + ", "
                        + ProjectUtil.Splice("up", type) + ", "
                        + ProjectUtil.Splice("store_id", store_id) + ", "
                        + ProjectUtil.Splice("timestamp", timestamp) + "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                // Blocks until the list endpoint answers.
                String resultStr = HttpClient.post(UrlBusiness.getLogBookList(), params, context);
                boolean result = false;
                try {
                    JSONObject jsonObj = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        // Runs before JsonAnalysis and only on success, so a failed fetch leaves
                        // the existing local rows in place.
                        new LogBookManager(context).deleteUnfinishLog(store_id);
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 1 with no payload; unlike getLogBookInfo, the result is not passed
                    // along.
                    handler.obtainMessage(1).sendToTarget();
                }
                // The sync time for this store is recorded only when the fetch succeeded.
                if (result) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            Sync_log sync_log = new Sync_log(context);
                            // Stored under getLogBookList with the store id as key and the time
                            // from before the request.
                            sync_log.saveLogBookApiObj("getLogBookList",store_id,currentTime);
                        }
                    }).start();
                }
            }

        }).start();
    }
    /**
     * 获取我的网络
     * @param handler
     */
    public void getMyNetwork(final Handler handler){
        // Fetches the user's network and refreshes the local network rows.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Taken before the request; used only for the sync log written on success.
                final String currentTime = GetTimeUtil.getTimeUTC();
                final  CurrentUser userObj = CodeManager.userOBJ(context);

                CodeManager.tenantsOBJ(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                // Unlike the logbook calls, the user fields go as separate form fields and there
                // is no data member. isowner comes from the global GlobalObj flag, and staff_id
                // from the user's staff record.
                params.put("tenant_id",userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("username",  userObj.username);
                params.put("isowner", String.valueOf(GlobalObj.isowner));
                params.put("staff_id",CodeManager.userStaffOBJ(context).staff_id);
                // Holds the server's reply, despite its name; it is not request data.
                String dataStr = HttpClient.post(UrlBusiness.getMyNetwork(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(dataStr);
                    boolean result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        // Local network rows are cleared before the new ones are parsed, and only
                        // after a successful reply.
                        new LogBookManager(context).deleteRms_network();
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(dataStr, true, context);
                        // The sync time is recorded only on success.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                // Logged with an empty key, as this fetch is not tied to one store
                                // or log.
                                sync_log.saveLogBookApiObj("getMyNetwork","",currentTime);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 1, sent from finally whatever the outcome.
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }
    /**
     * 获取我的门店列表
     * @param handler
     */
    public void getMyStoreList(final Handler handler){
        // Fetches the user's store list with the same form fields as getMyNetwork, except for
        // where staff_id comes from.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetTimeUtil.getTimeUTC();
                final  CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                // staff_id is taken from the user's reference_id here, where getMyNetwork uses the
                // staff record.
                params.put("tenant_id",userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("username",  userObj.username);
                params.put("isowner", String.valueOf(GlobalObj.isowner));
                params.put("staff_id",userObj.reference_id);  // staff_id
                // Blocks until the store-list endpoint answers.
                String dataStr = HttpClient.post(UrlBusiness.getMyStoreList(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(dataStr);
                    boolean result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if (result) {
                        // Calls the same deleteRms_network as getMyNetwork before parsing. No
                        // Sync_log entry is written for this fetch.
                        new LogBookManager(context).deleteRms_network();
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(dataStr, true, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 1 with no result, the same as getMyNetwork.
                    handler.obtainMessage(1).sendToTarget();
                }
            }
        }).start();
    }
    /**
     * 获得LogBook的Category
     */
    public void getCategoryList(final  Handler handler) {
        // Fetches the category list, replaces the local categories and notifies the handler with
        // code 2.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String currentTime = GetTimeUtil.getTimeUTC();
                // The user comes from UrlBusiness.getMe here, where the logbook calls use
                // CodeManager.userOBJ.
                CurrentUser userObj = UrlBusiness.getMe(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                // Only the credentials, the username and the tenant are sent; there is no data
                // member.
                params.put("tenant_id", userObj.tenant_id);
                String CategoryList = HttpClient.post(UrlBusiness.getCategoryList(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(CategoryList);
                    boolean result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(result){
                        LogBookManager logBookManager = new LogBookManager(context);
                        // Old categories are deleted only after a successful reply. The new list
                        // is then parsed with the flag false, where the logbook calls pass true.
                        logBookManager.deleteLogbookCategory();
                        JsonSqlThings jsonManager = new JsonSqlThings(context);
                        jsonManager.JsonAnalysis(CategoryList, false,context);
                        // The sync entry is written on its own thread, so it may be stored after
                        // the handler message below is sent.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                sync_log.saveLogBookApiObj("getCategoryList","",currentTime);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 2 with no payload, sent from finally on success and on failure.
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        }).start();
    }
    /**
     * 获得LogBook的Category
     */
    public void getCategory(final LogbookBigObj  obj) {
        // The same request and local refresh as getCategoryList, but the outcome goes to the
        // Activity's delegate together with the caller's obj.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = UrlBusiness.getMe(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                boolean result = false;
                // The localized exception text, replaced by the server's message only when success
                // is false.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String CategoryList = HttpClient.post(UrlBusiness.getCategoryList(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(CategoryList);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(result){
                        LogBookManager logBookManager = new LogBookManager(context);
                        logBookManager.deleteLogbookCategory();
                        JsonSqlThings jsonManager = new JsonSqlThings(context);
                        jsonManager.JsonAnalysis(CategoryList, false,context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                sync_log.saveLogBookApiObj("getCategoryList","",currentTime);
                            }
                        }).start();
                    }else{
                        // If the failed reply has no message, getString throws and the default
                        // stays.
                        messageStr  = jsonObj.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final  boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // obj is handed back exactly as given, under the tag getCategoryList.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,finalMessageStr,obj,"getCategoryList");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 获得LogBook的Category
     */
    public void getCategoryListSecond() {
        // The same fetch and refresh again. The delegate gets an empty message and the result flag
        // itself as the object, under the same tag as getCategory.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = UrlBusiness.getMe(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                String CategoryList = HttpClient.post(UrlBusiness.getCategoryList(), params, context);
                boolean result = false;
                try {
                    JSONObject jsonObj = new JSONObject(CategoryList);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(result){
                        LogBookManager logBookManager = new LogBookManager(context);
                        logBookManager.deleteLogbookCategory();
                        JsonSqlThings jsonManager = new JsonSqlThings(context);
                        jsonManager.JsonAnalysis(CategoryList, false,context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                sync_log.saveLogBookApiObj("getCategoryList","",currentTime);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    // Copied into a final local for the UI runnable.
                    final  boolean finalResult = result;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The message is empty even on failure, because no server message or
                        // default text is read in this method.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,"",finalResult,"getCategoryList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获得LogBook的Category
     */
    public void getCategoryListThird() {
        // Identical to getCategoryListSecond except for the tag getCategoryListThird, which lets a
        // receiver tell the two calls apart.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = UrlBusiness.getMe(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                String CategoryList = HttpClient.post(UrlBusiness.getCategoryList(), params, context);
                boolean result = false;
                try {
                    JSONObject jsonObj = new JSONObject(CategoryList);
                    result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(result){
                        LogBookManager logBookManager = new LogBookManager(context);
                        logBookManager.deleteLogbookCategory();
                        JsonSqlThings jsonManager = new JsonSqlThings(context);
                        jsonManager.JsonAnalysis(CategoryList, false,context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                sync_log.saveLogBookApiObj("getCategoryList","",currentTime);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }finally {
                    final  boolean finalResult = result;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The result flag is passed both as the first argument and as the object.
                        public void run() {
                            ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult,"",finalResult,"getCategoryListThird");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 获得LogBook的Category的子目录
     */
    public void getMinorSortList(final  Handler handler) {
        // Fetches the sub categories and refreshes local data, then notifies the handler.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String currentTime = GetTimeUtil.getTimeUTC();
                CurrentUser userObj = UrlBusiness.getMe(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                // Posts to the minor sort endpoint with the same form fields as the category
                // fetch.
                String CategoryList = HttpClient.post(UrlBusiness.getMinorSortList(), params, context);
                try {
                    JSONObject jsonObj = new JSONObject(CategoryList);
                    boolean result = Boolean.parseBoolean(jsonObj.getString("success"));
                    if(result){
                        LogBookManager logBookManager = new LogBookManager(context);
                        // Also calls deleteLogbookCategory before parsing, the same deletion the
                        // category fetches use, and then parses with the flag false.
                        logBookManager.deleteLogbookCategory();
                        JsonSqlThings jsonManager = new JsonSqlThings(context);
                        jsonManager.JsonAnalysis(CategoryList, false,context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log sync_log = new Sync_log(context);
                                // Recorded under getMinorSortList with an empty key.
                                sync_log.saveLogBookApiObj("getMinorSortList","",currentTime);
                            }
                        }).start();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Code 2, the same as getCategoryList, so a handler shared by both gets
                    // identical messages from either.
                    handler.obtainMessage(2).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * 添加要上传的照片
     * @param context
     * @param fileObj
     */
    public static synchronized  void  UpLoadImg(Context context ,library_file fileObj ,String state ,String  type){
        // Static and synchronized on the class, so concurrent calls build and send their intents
        // one at a time.
        FileInfo fileInfo = new FileInfo();
        fileInfo.setFileName(fileObj.file_name);
        fileInfo.setFileType(fileObj.file_type);
        // file_size must be a decimal number string, or Long.parseLong throws
        // NumberFormatException to the caller. The same value fills both the finished and the
        // total length; "2048" sets both to 2048.
        fileInfo.setFinish(Long.parseLong(fileObj.file_size));
        fileInfo.setId(fileObj.file_id);
        fileInfo.setLength(Long.parseLong(fileObj.file_size));
        // Each file goes to the same upload URL; the file id is what tells the files apart.
        fileInfo.setUrl(UrlBusiness.Uploadfile());
        // state must be non-null. Only "START" starts the service; any other value builds the
        // FileInfo and returns with no effect.
        if(state.equals("START")){
            // UploadService gets the action ACTION_START, with the FileInfo, the library_file and
            // type as extras.
            Intent intent = new Intent(context, UploadService.class);
            intent.setAction("ACTION_START");
            intent.putExtra("fileinfo", fileInfo);
            intent.putExtra("fileObj", fileObj);
            intent.putExtra("type", type);
            context.startService(intent); // 开启Service
        }
    }
}
