/*
 * Runs the app's server requests for library, file, course, catalog, click-stream and QR-code
 * sign-in work, each on a background thread. A typical method fills a form map with the client key
 * and secret, the stored user from CodeManager.userOBJ, and the live user and access token from
 * MainActivity. It then posts the map with HttpClient.post and, when the reply's success field
 * parses as true, passes the whole reply to JsonSqlThings.JsonAnalysis. Results reach callers as
 * Handler message codes, broadcasts, a UI-thread delegate callback, or a boolean read after
 * joining the worker. The thread and isSaveData fields are shared by all methods of one instance.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CodeContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_fileManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.DownloadService;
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
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Every call builds fresh parameters, so one instance can serve many requests, but the methods
 * that assign the thread field and write isSaveData all use the same two fields.
 */
public class DatabaseSyncBusiness {
    /**
     * Used for resources, database helpers, services and broadcasts; verifyQRCodeToken also casts
     * it to Activity and to CallBackApiAnyObjDelegate, so that method needs a context that is
     * both.
     */
    private Context context;
    /**
     * Assigned before start() by the project, share, library-list, download, move, delete, rename
     * and add-folder methods; the blocking methods join on it, and several workers call
     * interrupt() in their finally blocks on the thread this field refers to at that moment.
     */
    private Thread thread;
    /**
     * Written by AddFileApi, DeleteFolderContentApi, shareFileApi, RenameFolderApi, RenameFileApi,
     * GetAddFolderApi, GetFolderContentApi and GetFileListApi. DeleteFolderContentApi,
     * RenameFolderApi, RenameFileApi and GetAddFolderApi return it after joining their worker, and
     * AddFileApi uses it to decide whether to finish the upload locally.
     */
    private Boolean isSaveData = false;

    /**
     * Stores only the context; no request is made until one of the methods is called.
     */
    public DatabaseSyncBusiness(Context context) {
        this.context = context;
    }

    /**
     * @Title:saveClickSream
     * @Description:TODO(保存点击流)
     * @param streamObj
     * @return void 返回类型
     */
    public void saveClickSream(final StreamObj streamObj){

        // Sends one click-stream record in the background and gives the caller no result: there is
        // no handler, broadcast or return value, so a failed post shows only as a printed stack
        // trace.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The stored user supplies tenant, username and created_by, while v_user_id,
                // v_tenant_id and access_token below come from MainActivity's live state; both are
                // read on this worker at send time.
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                // Client identification sent by every CLIENT-type request in this class: the app
                // key as reference_id and the app secret as credential.
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                // streamObj.file and streamObj.stream are dereferenced here, outside the try, so a
                // null in either ends the thread with an uncaught exception and nothing is posted.
                params.put("file_id",streamObj.file.file_id);
                params.put("library_id",streamObj.file.library_id);
                params.put("clickstream_id",streamObj.stream.clickstream_id);
                params.put("_reference_obj", "FILE");
                params.put("_reference_id", streamObj.file.file_id);
                params.put("enter_time",streamObj.stream.enter_time);
                params.put("leave_time",streamObj.stream.leave_time);
                // duration is the only value converted before sending; String.valueOf turns a
                // number such as 42 into the form text "42".
                params.put("duration",String.valueOf(streamObj.stream.duration));
                params.put("created_date",streamObj.stream.created_date);
                params.put("created_by",userObj.user_id);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                // HttpClient.post runs synchronously on this worker, so the reply is ready on the
                // next line; parsing a missing or non-JSON reply throws inside the try and is
                // caught below.
                String result = HttpClient.post(UrlBusiness.saveClickStream(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    // success is read with getString and then parsed, so {"success":true} or
                    // {"success":"TRUE"} yields true, {"success":"yes"} yields false, and a reply
                    // without the key throws JSONException into the catch.
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // The whole reply text, not only its data part, is handed to JsonAnalysis;
                        // its boolean result is not kept by this method.
                        jsonSqlThings.JsonAnalysis(result,true,context);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
        }).start();

    }

    /**
    * @Title:GetClickStreamApi
    * @Description:TODO(获取点击流)
    * @return void 返回类型
    */
    public void GetClickStreamApi(final Handler handler){
        // Fetches the user's click streams and always ends with a what=1 message, so the caller
        // learns that the call finished but not whether it succeeded or stored anything.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                // Sends user_id and no file or stream fields, unlike saveClickSream.
                params.put("user_id",userObj.user_id);
                CurrentUser m = MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getClickStream(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message= new Message();
                    // Set in finally so the handler is told even after an exception or a false
                    // success flag; the message carries no data, and a null handler would throw
                    // here on the worker.
                    message.what=1;
                    handler.sendMessage(message);
                }


            }
        }).start();

    }

    /**
     * 发送文件
     * @param library_id
     * @param title
     * @param content
     * @param to_user
     * @param copyEmail
     * @param file_id
     * @param file_name
     * @param handler
     */
    public void sendFile( final String library_id, final String title, final String content, final String to_user,
                          final String copyEmail, final String file_id, final String file_name, final Handler handler){
        // Posts the send-file request with recipient, cc, title, content and the file's id and
        // name, then reports the outcome to the handler as what=1 with a boolean isSuccess in the
        // message data.
        new Thread(new Runnable() {
            @Override
            public void run() {
                GetTimeUtil.getTimeUTC();
                // Stays false unless parsing gets as far as the assignment below; a parse error or
                // a throwing JsonAnalysis leaves it false.
                boolean success=false;
                CurrentUser userObj = CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                params.put("library_id", library_id);
                params.put("to_user", to_user);
                // copyEmail is sent under the key cc.
                params.put("cc", copyEmail);
                params.put("title", title);
                params.put("content", content);
                params.put("file_id", file_id);
                params.put("file_name", file_name);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.sendFile(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                    }
                    // Assigned after the optional local save, so a true server flag followed by an
                    // exception in JsonAnalysis still reports false.
                    success=resultFlag;
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message= new Message();
                    Bundle bundle =new Bundle();
                    // Receivers read the outcome with getBoolean("isSuccess"); the what code is
                    // the same 1 used by the list fetches, so the bundle is the only sign of
                    // success.
                    bundle.putBoolean("isSuccess",success);
                    message.setData(bundle);
                    message.what=1;
                    handler.sendMessage(message);
                }


            }
        }).start();
    }


    /**
      * @Title:GetLibraryCourseListApi
      * @Description:TODO(获取课程列表)
      * @return void 返回类型
      */
    public void GetLibraryCourseListApi(final Handler handler){
        // Syncs the course list of the ELEARNING_COURSE library and sends what=1 to the handler
        // when done, whether or not it worked.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Taken before the post, so the time recorded in Sync_log is when the request
                // started, not when the reply arrived.
                String utcTime= GetTimeUtil.getTimeUTC();
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                // If libraryOBJ returns null, this dereference throws before the try, so the
                // finally never runs and the handler gets no message.
                params.put("library_id",CodeManager.libraryOBJ(context,"ELEARNING_COURSE").library_id);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getLibraryCourseList(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        //保存同步时间
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                // The sync time is saved on another thread, so this worker goes
                                // straight on to notify the handler and the log entry may be
                                // written after the message arrives.
                                Sync_log st = new Sync_log(context);
                                // Logged under getLibraryCourseList with an empty second argument;
                                // only the catalog and folder-content fetches pass a folder id
                                // there.
                                st.saveDatabaseApiObj("getLibraryCourseList", "", utcTime);
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message= new Message();
                    message.what=1;
                    handler.sendMessage(message);
                 }


            }
        }).start();

    }
    /**
     * @Title:GetLibraryCourseFileListApi
     * @Description:TODO(获取课程文件列表)
     * @param course_id
     * @param handler
     * @return void 返回类型
     */
    public void GetLibraryCourseFileListApi(final String course_id, final Handler handler){
        // Same flow as the course-list sync, but for the files of one course, and it also creates
        // local folders from the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                String utcTime= GetTimeUtil.getTimeUTC();
                String couse="";
                // A null course_id is sent as an empty course_id value.
                if(course_id!=null){
                    couse=course_id;
                }
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                params.put("course_id",couse);

                params.put("library_id", CodeManager.libraryOBJ(context, "ELEARNING_COURSE").library_id);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getLibraryCourseFileList(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        //创建本地文件夹
                        LibraryController.creatLocalFilder(context,jsonObject,null,false);
                        //同步时间
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log st = new Sync_log(context);
                                st.saveDatabaseApiObj("getLibraryCourseFileList", "", utcTime);
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message= new Message();
                    message.what=1;
                    handler.sendMessage(message);
                 }


            }
        }).start();

    }


    /**
     * @Title:GetCatalogListApi
     * @Description:TODO(获取医学文献列表)
     * @param parent_folder
     * @param handler
     * @return void 返回类型
     */
    public void GetCatalogListApi(String parent_folder, final Handler handler){
        // The null check runs on the caller's thread so the worker and the sync-log thread can
        // both capture a final, non-null folder id.
        final String folder_id;
        if(parent_folder==null){
            folder_id="";
        }else{
            folder_id=parent_folder;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                String utcTime= GetTimeUtil.getTimeUTC();
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                // A null parent_folder is sent as an empty catalog_id; the library id comes from
                // the DA_CATALOG entry.
                params.put("catalog_id", folder_id);
                params.put("library_id",CodeManager.libraryOBJ(context,"DA_CATALOG").library_id);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getCatalogList(), params, context);
                //解析保存数据
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        //创建本地文件夹
                        LibraryController.creatLocalFilder(context,jsonObject,null,false);
                        //保存同步时间
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log st = new Sync_log(context);
                                // Passes the folder id as the second argument, so a call with a
                                // null parent_folder is logged with "" and other folders with
                                // their own ids.
                                st.saveDatabaseApiObj("getCatalogList",folder_id, utcTime);
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message= new Message();
                    message.what=1;
                    handler.sendMessage(message);
                 }


            }
        }).start();

    }

    /**
     * 获取verifyQRCodeToken的API
     *
     * @param code_token
     * @param session_id
     * @param folder_id
     */
    public void GetVerifyQRCodeTokenApi(String code_token, String session_id, String folder_id) {
        // Turns a null folder id into "" and hands off to the private worker; nothing is returned
        // and no callback is made.
        String folder_idStr = "";
        if(folder_id!=null){
            folder_idStr = folder_id;
        }

        GetVerifyQRCodeToken(code_token,session_id,folder_idStr);
    }

    /**
     * @Title:verifyIsAgree
     * @param device_id
     * @param isAgree
     * @return void 返回类型
     */
    public void verifyIsAgree(final String device_id, final String isAgree){
        // Posts the user's agree answer for a device and gives the caller no result.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Assembled by hand: three ProjectUtil.Splice pairs joined by ", " inside braces,
                // followed by one space, e.g. "{" + p1 + ", " + p2 + ", " + p3 + "} ".
                String data ="{"+ProjectUtil.Splice("Agree",isAgree)+", "
                        +ProjectUtil.Splice("access_token", MainActivity.getActivity().access_token)+", "
                        +ProjectUtil.Splice("device_id",device_id)+"} ";
                //上传的参数
                Map<String, String> params = new HashMap<>();
                // The server receives only this one data field; the client key and secret sent by
                // other requests are not included.
                params.put("data", data);
                String result = HttpClient.post(UrlBusiness.verifyIsAgree(), params, context);
                String Errmsg = context.getResources().getString(R.string.cn_exception);

            }
        }).start();
    }

    /**
     * 提交扫描二维码返回的参数
     *@param contentObj
     */
    public void verifyQRCodeToken(final CodeContentObj contentObj){
        // Submits the fields read from a scanned QR code and reports back on the UI thread through
        // the context's CallBackApiAnyObj, tagged "verifyQRCodeToken".
        new Thread(new Runnable() {
            @Override
            public void run() {
                // If parsing throws, the callback still runs, with success false, the generic
                // cn_exception text and an empty device id.
                boolean success = false;
                String errMsg = "";

                CurrentUser userObj = CodeManager.userOBJ(context);
                // Same brace format as verifyIsAgree, here with nine Splice pairs; tenant and user
                // come from the stored user and the token from MainActivity.
                String data ="{"+ProjectUtil.Splice("code_token",contentObj.getCode_token())+", "
                        +ProjectUtil.Splice("session_id",contentObj.getSession_id())+", "
                        +ProjectUtil.Splice("sns_app_id",contentObj.getSns_app_id())+", "
                        +ProjectUtil.Splice("client_id",UrlBusiness.getAppKey())+", "
                        +ProjectUtil.Splice("tenant_id",userObj.tenant_id)+", "
                        +ProjectUtil.Splice("access_tocken", MainActivity.getActivity().access_token)+", "
                        +ProjectUtil.Splice("user_id",userObj.user_id)+", "
                        +ProjectUtil.Splice("sns_app_client_id",contentObj.getSns_app_client_id())+", "
                        +ProjectUtil.Splice("sns_app_type",contentObj.getSns_app_type())+"} ";
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("data", data);
                String result = HttpClient.post(UrlBusiness.verifyQRCodeToken(), params, context);
                // Preset to the generic error text once the post returns; a false reply replaces
                // it with the server's message, and on success it is passed along unchanged.
                errMsg = context.getResources().getString(R.string.cn_exception);
                //解析得到数据
                String device_id = "";
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!success) {
                        errMsg = jsonObject.getString("message");
                    }else {
                        // data is read as a string and parsed again, which works whether the
                        // server nests it as an object or as JSON-encoded text, because getString
                        // returns an object's JSON text.
                        JSONObject jsonData = new JSONObject(jsonObject.getString("data"));
                        // If data lacks device_id, getString throws after success was already set,
                        // so the callback gets true with an empty device id.
                        device_id = jsonData.getString("device_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Copied into final locals because the anonymous Runnable can capture only
                    // effectively final variables, and all three were reassigned above.
                    final boolean finalSuccess = success;
                    final String finalErrMsg = errMsg;
                    final String finalDevice_id = device_id;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalErrMsg, finalDevice_id,"verifyQRCodeToken");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * @Title:GetVerifyQRCodeToken
     * @Description:TODO(访问返回二维码扫描结果的API)
     * @param code_token
     * @param session_id
     * @param folder_id
     * @return void 返回类型
     */
    private void GetVerifyQRCodeToken(final String code_token, final String session_id,  final String folder_id){

        // Posts the QR-code sign-in request to the AjaxPhoneLogin URL, carrying user, staff and
        // folder details in a state string, and only logs the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The access token sent below is read from this key store, named TimestampUrl, not
                // from MainActivity as in the other requests.
                CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");

                CurrentUser meObj = CodeManager.userOBJ(context);
                // The staff record supplies ou_id and staff_id for state; a null staff object
                // throws before anything is sent.
                etms_staff satffObj = CodeManager.userStaffOBJ(context);
                //state（传输自定义的json每个值中间用逗号隔开）
                String state ="{"+ProjectUtil.Splice("tenant_id",meObj.tenant_id)+", "
                        +ProjectUtil.Splice("ou_id",satffObj.ou_id)+", "
                        +ProjectUtil.Splice("folder_id",folder_id)+", "
                        +ProjectUtil.Splice("user_id",meObj.user_id)+", "
                        +ProjectUtil.Splice("username",meObj.username)+", "
                        +ProjectUtil.Splice("staff_id",satffObj.staff_id)+", "
                        +ProjectUtil.Splice("code_token",code_token)+", "
                        +ProjectUtil.Splice("session_id",session_id)+", "
                        +ProjectUtil.Splice("project_id","")+", "
                        +ProjectUtil.Splice("visit_domain","api-cn.example")+"}";
                //上传的参数
                Map<String, String> params = new HashMap<>();
                // session_id and code_token are sent both as their own fields and again inside
                // state.
                params.put("session_id", session_id);
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username", meObj.username);
                params.put("code_token",code_token);
                params.put("scope","");
                params.put("sns_app_id","");
                params.put("service_id",UrlBusiness.GetServiceID());
                // The app secret fills client_secret, token and credential.
                params.put("token",UrlBusiness.GetAppSecret());
                // This request identifies itself as SERVICE with the service id, not as CLIENT
                // with the app key like the other requests.
                params.put("reference_obj", "SERVICE");
                params.put("reference_id", UrlBusiness.GetServiceID());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("accessToken", creatKeyStore.getData("access_token"));
                params.put("state", state);
                //只记录参数名，不记录密钥
                Log.v("TAG", "params:"+params.keySet().toString());
                // Uses the same URL as AjaxPhoneLogin below; the two differ only in the parameters
                // they send.
                String result = HttpClient.post(UrlBusiness.AjaxPhoneLogin(), params, context);
                // A null reply is skipped; otherwise it is logged and parsed, and the caller is
                // told nothing either way.
                if (result != null) {
                    Log.i("TAG", "result:"+result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Boolean.parseBoolean(jsonObject.getString("success"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }





    /**
     * @Title:AjaxPhoneLogin
     * @param session_id
     * @return void 返回类型
     */
    public void AjaxPhoneLogin(final String session_id){

        // Posts the current user's id, name, alias, tenant and a derived role, with session_id
        // sent as socketId, and only logs the reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                // Role rules: a CLERK user gets manager when their ACTIVE store-clerk row has
                // manager "T" and clerk otherwise, and any other reference_obj gets staff; e.g. a
                // CLERK with manager "F" sends clerk, unless GlobalObj.isowner turns it into
                // admin.
                String role="";
                // reference_obj must not be null, since equals is called on it directly.
                if(meObj.reference_obj.equals("CLERK")){
                    rms_store_clerk storeClerk = new rms_store_clerk();
                    storeClerk.status = "ACTIVE";
                    storeClerk.tenant_id = meObj.tenant_id;
                    storeClerk.user_id = meObj.user_id;
                    // Looked up by an entity with only status, tenant and user set; a null result
                    // throws on the next line before anything is posted.
                    rms_store_clerk Clerk = new rms_store_clerkManager().getEntityByParameter(context, storeClerk);
                    if(Clerk.manager.equals("T")){
                        role ="manager";
                    }else{
                        role ="clerk";
                    }
                }else{
                    role ="staff";
                }
                params.put("socketId", session_id);
                params.put("user_id", meObj.user_id);
                // isowner takes precedence over every derived role.
                params.put("role", GlobalObj.isowner? "admin":role);
                params.put("username", meObj.username);
                params.put("alias", meObj.alias);
                params.put("tenant_id", meObj.tenant_id);
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                //只记录参数名，不记录密钥
                Log.v("TAG", "params:"+params.keySet().toString());
                String result = HttpClient.post(UrlBusiness.AjaxPhoneLogin(), params, context);
                if (result != null) {
                    Log.i("TAG", "result:"+result);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Boolean.parseBoolean(jsonObject.getString("success"));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();

    }




    /**
     * @Title:GetLibraryProjectListApi
     * @Description:TODO(获取办公的项目)
     * @return void 返回类型
     */
    public void GetLibraryProjectListApi(final Handler handler){
        // Syncs the project list and sends what=1 in finally; unlike the course and share fetches
        // it sends no library_id.
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                String utcTime= GetTimeUtil.getTimeUTC();
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getLibraryProjectList(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        //创建本地文件夹
                        LibraryController.creatLocalFilder(context,jsonObject,null,false);
                        // Logs getLibraryProjectList with the start time on a separate thread, as
                        // the other list syncs do.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log st = new Sync_log(context);
                                st.saveDatabaseApiObj("getLibraryProjectList", "", utcTime);
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    //发送消息
                    Message message= new Message();
                    message.what=1;
                    handler.sendMessage(message);
                 }


            }
        });
        thread.start();
    }

    /**
     * @Title:GetLibraryShareListApi
     * @return void 返回类型
     */
    public void GetLibraryShareListApi(final Handler handler){
        // Same flow as the project sync, but for the share list of the NET_DRIVE library.
        thread =  new Thread(new Runnable() {
            @Override
            public void run() {
                String utcTime= GetTimeUtil.getTimeUTC();
                CurrentUser userObj=CodeManager.userOBJ(context);
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                // As with the course fetches, a null from libraryOBJ throws here, outside the try,
                // and no message is sent.
                params.put("library_id", CodeManager.libraryOBJ(context, "NET_DRIVE").library_id);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.getLibraryShareList(), params, context);
                try {
                    final JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        //创建本地文件夹
                        LibraryController.creatLocalFilder(context,jsonObject,null,false);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log st = new Sync_log(context);
                                st.saveDatabaseApiObj("getLibraryShareList", "", utcTime);
                            }
                        }).start();

                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {

                    //发送消息
                    Message message= new Message();
                    message.what=1;
                    handler.sendMessage(message);
                 }


            }
        });
        thread.start();
    }

    /**
    * @Title:GetLibraryListApi
    * @Description:TODO(同步文件夹的数据到本地中)
    * @return void 返回类型
    */
    public void GetLibraryListApi(){
        //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Fetches the library list with only user and token fields and no handler; the
                // time is taken first so the log records when the request began.
                String utcTime= GetTimeUtil.getTimeUTC();
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id", userObj.tenant_id);
                params.put("username", userObj.username);
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.GetLibraryList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(result,true,context);
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                Sync_log st = new Sync_log(context);
                                st.saveDatabaseApiObj("getLibraryList", "", utcTime);
                            }
                        }).start();

                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送广播
                    Intent intent = new Intent("action.getData");
                    // Sent in finally with no extras, so receivers get it after failures too and
                    // cannot tell success from failure from the broadcast alone.
                    context.sendBroadcast(intent);

                }

            }
        });
        thread.start();

    }

    /**
     * 文件上传的网络接口
     * @param fileObj
     * @param state
     */
    public void UpLoadfilesApi(library_file fileObj,String state){
        // Runs on the caller's thread: it only prepares a FileInfo and starts or stops
        // UploadService.
        FileInfo fileInfo=new FileInfo();
        fileInfo.setFileType(fileObj.file_type);
        // file_size must be a decimal number string; null or other text throws
        // NumberFormatException to the caller. Finish and length both get the size, e.g. "2048"
        // gives 2048 for each.
        fileInfo.setFinish(Long.parseLong(fileObj.file_size));
        fileInfo.setId(fileObj.file_id);
        fileInfo.setLength(Long.parseLong(fileObj.file_size));
        // The url set here is the upload endpoint, not a location of the file.
        fileInfo.setUrl(UrlBusiness.Uploadfile());

        // state must not be null; values other than START and PAUSE do nothing.
        if(state.equals("START")){
            Intent intent = new Intent(context, UploadService.class);
            //文件发送启动状态
            intent.setAction("ACTION_START");
            intent.putExtra("fileinfo", fileInfo);
            intent.putExtra("fileObj", fileObj);
            // START passes both the FileInfo and the library_file to the service as extras.
            context.startService(intent);
        }else if(state.equals("PAUSE")){
            Intent intent = new Intent(context, UploadService.class);
            //文件发送暂停状态
            intent.setAction("ACTION_PAUSE");
            intent.putExtra("fileinfo", fileInfo);
            // PAUSE ends UploadService through stopService, which matches the service by its
            // component.
            context.stopService(intent);
        }

    }


    /**
     * @Title:DownloadfilesApi
     * @Description:TODO(文件下载的网络接口)
     * @return void 返回类型
     */
    public void DownloadfilesApi(final library_file fileObj, String state, final String currentWindow){
        // Created on the caller's thread and filled in by the worker before it is put into the
        // service intent.
        final FileInfo fileInfo=new FileInfo();
        thread= new Thread(new Runnable() {
            @Override
            public synchronized void run() {
                //上传的参数
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                CurrentUser userObj = CodeManager.userOBJ(context);
                params.put("tenant_id", userObj.tenant_id);
                // file_ids carries just this one file's id.
                params.put("file_ids", fileObj.file_id);

                HttpClient httpClient = new HttpClient();
               // The form body is built as bytes from the parameters and fileObj; a null result
               // ends the worker without a request.
               byte [] byteStr = httpClient.createRequestByFormData(context, params,fileObj,"");
                if(byteStr!=null){
                    String result = httpClient.downloadPost(UrlBusiness.Downloadfiles(), byteStr);

                    // A null reply, like a null body, ends the worker without starting the
                    // service.
                    if(result!=null){
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                            if(resultFlag){
                                JSONArray dataArry = jsonObject.getJSONArray("data");
                                int lenght = dataArry.length();
                                // Every entry writes into the same FileInfo, so after the loop it
                                // holds only the last entry's values; with two entries, only the
                                // second's url, id, type and size reach the service.
                                for (int i=0;i<lenght;i++){
                                    JSONObject obj = dataArry.getJSONObject(i);
                                    String urlStr = obj.getString("url").trim();
                                    // A blank or literal "null" url returns from run at once, so
                                    // no service is started for any entry, including those already
                                    // read; the finally below still runs.
                                    if(urlStr.equals("")||urlStr.equals("null")){
                                        return;
                                    }
                                    fileInfo.setUrl(urlStr);

                                    // fileinfo is itself JSON text, and each attribute inside it
                                    // is an object holding its text under the key S, e.g.
                                    // {"file_size":{"S":"2048"}} gives a length of 2048.
                                    JSONObject obje = new JSONObject(obj.getString("fileinfo"));

                                    JSONObject objjj =new JSONObject(obje.getString("file_type"));
                                    String file_type = objjj.getString("S");

                                    fileInfo.setId(obj.getString("id"));
                                    // A download starts with finish at 0, whereas the upload path
                                    // sets finish to the full size.
                                    fileInfo.setFinish(0L);

                                    JSONObject objjjj =new JSONObject(obje.getString("extension"));
                                    fileInfo.setFileType(objjjj.getString("S"));

                                    JSONObject object = new JSONObject(obje.getString("file_size"));
                                    String size = object.getString("S");
                                    // size must parse as a long; a NumberFormatException is not a
                                    // JSONException, so it escapes the catch and ends the thread
                                    // after the finally.
                                    fileInfo.setLength(Long.parseLong(size));
                                    // currentWindow is copied only when given, so a null leaves
                                    // the FileInfo's own value.
                                    if(currentWindow!= null){
                                        fileInfo.setCurrentWindow(currentWindow);
                                    }
                                }

                                // Runs once after the loop; unlike uploads, PAUSE also goes
                                // through startService with ACTION_PAUSE, so the service receives
                                // the intent.
                                if(state.equals("START")){
                                    Intent intent = new Intent(context, DownloadService.class);
                                    //文件发送启动状态
                                    intent.setAction("ACTION_START");
                                    intent.putExtra("fileinfo", fileInfo);

                                    context.startService(intent);
                                }else if(state.equals("PAUSE")){

                                    Intent intent = new Intent(context, DownloadService.class);
                                    //文件发送暂停状态
                                    intent.setAction("ACTION_PAUSE");
                                    intent.putExtra("fileinfo", fileInfo);
                                    context.startService(intent);
                                }
                            }
                        } catch (JSONException e) {

                            e.printStackTrace();
                        } finally {
                            // Interrupts the thread the field refers to at this point; it runs
                            // after success, failure and the early return alike.
                            thread.interrupt();
                        }

                    }

                }

            }
        });
        thread.start();


    }
    /**
     * @param fileObj
     * @param s3fileid
     * @param mFileInfo
     * @Title:AddFileApi
     * @Description:TODO(向服务器添加已上传的文件并同步数据信息)
     * @return void 返回类型
     */
    public void AddFileApi(final library_file fileObj, final String s3fileid, final FileInfo mFileInfo) {
            // Adds an uploaded file to the NET_DRIVE library on the server, then replaces its
            // local records and broadcasts UPLOAD_ACTION_FINISHED.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    CurrentUser userObj = CodeManager.userOBJ(context);
                    etms_staff staffObj = CodeManager.userStaffOBJ(context);
                    //上传的参数
                    Map<String, String> params = new HashMap<>();
                    params.put("reference_obj", "CLIENT");
                    params.put("reference_id", UrlBusiness.getAppKey());
                    params.put("credential", UrlBusiness.GetAppSecret());
                    params.put("tenant_id", userObj.tenant_id);
                    params.put("username", userObj.username);
                    params.put("user_id",userObj.user_id);
                    params.put("staff_id",staffObj.staff_id);
                    params.put("ou_id",staffObj.ou_id);
                    params.put("folder_id", fileObj.folder_id);
                    // s3fileid is sent as s3_file_id, next to the file's name, type and size from
                    // fileObj.
                    params.put("s3_file_id", s3fileid);
                    params.put("file_type", fileObj.file_type);
                    params.put("file_name", fileObj.file_name);
                    params.put("file_size", fileObj.file_size);
                    params.put("product_id", UrlBusiness.GetproductID());
                    params.put("library_id", CodeManager.libraryOBJ(context, "NET_DRIVE").library_id);
                    CurrentUser m= MainActivity.getActivity().me;
                    params.put("v_user_id", m.user_id);
                    params.put("v_tenant_id", m.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String result = HttpClient.post(UrlBusiness.AddFile(), params, context);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                        if(resultFlag){
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                             isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                            // The local follow-up runs only when JsonAnalysis reports true; a
                            // false save, a false success flag or an exception sends no broadcast
                            // at all.
                            if(isSaveData){
                                //创建本地文件夹
                                LibraryController.creatLocalFilder(context,jsonObject,fileObj.file_id,true);

                                library_file file = new library_file();
                                file.file_id = fileObj.file_id;
                                // Deletes the library_file rows, then the file_sync rows, for an
                                // entity with only this file_id set; both deletes run after the
                                // reply has been stored and folders created.
                                new library_fileManager().deleteEntitys(context,file);

                                file_sync fileSyn = new file_sync();
                                fileSyn.file_id = fileObj.file_id;
                                new file_syncManager().deleteEntitys(context,fileSyn);
                                // file.file_id was copied from fileObj.file_id, so receivers get
                                // the FileInfo under the local file's id.
                                mFileInfo.setId(file.file_id);
                                Intent intent = new Intent("UPLOAD_ACTION_FINISHED");
                                intent.putExtra("fileinfo", mFileInfo);
                                // The state "upLoad" travels with the FileInfo in the broadcast.
                                intent.putExtra("state", "upLoad");
                                context.sendBroadcast(intent);

                            }


                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }).start();
    }

    /**
     * @Title:MoveFolderContentApi
     * @param folderIdArray
     * @param fileIdArray
     * @param parent_folder
     * @Description:TODO(向服务器端移动文件夹)
     * @return boolean 是否保存成功
     */
    public boolean MoveFolderContentApi(final ArrayList folderIdArray, final ArrayList fileIdArray, final String parent_folder) {
        // A one-element array lets the anonymous Runnable write a result the enclosing method can
        // read, since captured locals must be final.
        final boolean[] saved = {false};
        //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                String parentFolder = "";
                if (parent_folder != null) {
                    parentFolder = parent_folder;
                }

                // Builds a bracketed list from the two id lists: folders only gives [folders],
                // files only gives [files], both give [folders,files] with one comma, and two
                // empty lists give [].
                String items = "[";
                //得到文件夹
                if (folderIdArray.size() > 0) {
                    // Both lists must be non-null, since size() is called on each; their contents
                    // are turned into text by LibraryController.
                    String floderId = LibraryController.returnFloderIdArray(folderIdArray);
                    items += floderId;
                }
                //得到文件
                if (fileIdArray.size() > 0) {
                    if(folderIdArray.size()>0){
                        items +=",";
                    }
                    String fileId = LibraryController.returnFileIdArray(fileIdArray);
                    items +=fileId;
                }

                items +="]";
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("username", CodeManager.userOBJ(context).username);
                params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                // staff_id is the user's reference_id, as in the other folder edits.
                params.put("staff_id", CodeManager.userOBJ(context).reference_id);
                params.put("parent_folder", parentFolder);
                params.put("items", items);
                params.put("product_id", UrlBusiness.GetproductID());
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.MoveFolderContent(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (resultFlag) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        //保存数据到数据库
                        saved[0] = jsonSqlThings.JsonAnalysis(result,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送广播刷新界面
                    Intent intent = new Intent("ACTION_REFRESH");
                    context.sendBroadcast(intent);

                }


            }
        });
        thread.start();
        try {
            // join blocks the calling thread for the whole network request; on the main thread the
            // UI waits until the reply is handled.
            thread.join();
        } catch (InterruptedException e) {
            // If the caller is interrupted while waiting, the method returns at once with whatever
            // saved[0] holds at that moment, and the worker carries on.
            e.printStackTrace();
        }
        // Read only after join, so the worker's write is visible here. If the request failed, this
        // is false.
        return saved[0];
    }

    /**
     * @Title:DeleteFolderContentApi
     * @param folderIdArray
     * @param fileIdArray
     * @Description:TODO(向服务器端删除文件夹)
     * @return boolean 是否删除成功
     */
    public boolean DeleteFolderContentApi(final ArrayList folderIdArray, final ArrayList fileIdArray) {
       //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Same items format as MoveFolderContentApi.
                String items = "[";
                //得到文件夹
                if (folderIdArray.size() > 0) {
                    String floderId = LibraryController.returnFloderIdArray(folderIdArray);
                    items += floderId;
                }
                //得到文件
                if (fileIdArray.size() > 0) {
                    if(folderIdArray.size()>0){
                        items +=",";
                    }
                    String fileId = LibraryController.returnFileIdArray(fileIdArray);
                    items +=fileId;
                }

                items +="]";
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("username", CodeManager.userOBJ(context).username);
                params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                params.put("staff_id", CodeManager.userOBJ(context).reference_id);
                params.put("items", items);
                params.put("product_id", UrlBusiness.GetproductID());
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.DeleteFolderContent(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Only the server flag is kept; the reply is not passed to JsonAnalysis, so
                    // nothing is written locally here.
                    isSaveData = resultFlag;

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Interrupts the worker itself just before run returns; join in the caller
                    // still returns normally.
                    thread.interrupt();
                }


            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Read after join, so the worker's write to the field is visible here.
        return isSaveData;
    }

    /**
     * @Title:shareFileApi
     * @param fileIdArray
     * @param category
     * @param roundProcessThread
     * @param isShare
     * @param handler
     * @return void 返回类型
     */
    public void shareFileApi(final ArrayList<String> fileIdArray, final String category, final Thread roundProcessThread, final boolean isShare, final Handler handler){

        // Shares or unshares the given NET_DRIVE files under category, then sends what=4 with a
        // result text and closes the loading dialog.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // All ids are joined into one string by LibraryController and sent under file_id.
                String item = LibraryController.returnShareFile_IdArray(fileIdArray);
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("tenant_id",userObj.tenant_id);
                params.put("username", userObj.username);
                params.put("file_id",item);
                params.put("category",category);

                params.put("library_id",CodeManager.libraryOBJ(context,"NET_DRIVE").library_id);

                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.shareFile(), params, context);
                //创建Bundle对象
                Bundle bundle = new Bundle();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Four texts are possible, share or unshare, each succeeded or failed, and all
                    // go under the key "success", so the key's presence alone does not mean the
                    // request worked.
                    if(resultFlag){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // isSaveData is updated, but the message text does not depend on it.
                        isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                        if(isShare){
                            //在Bundle中加入数据
                            bundle.putString("success","共享文件成功");
                        }else{
                            bundle.putString("success","取消共享文件成功");
                        }

                    }else{
                        if(isShare){
                            //在Bundle中加入数据
                            bundle.putString("success","共享文件失败");
                        }else{
                            bundle.putString("success","取消共享文件失败");
                        }


                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    //发送消息
                    Message message = new Message();
                    //在message中加入前面的bundle对象
                    message.setData(bundle);
                    // what=4 separates this reply from the what=1 list and what=2 file-list
                    // messages.
                    message.what=4;
                    handler.sendMessage(message);
                    // Called from this worker in finally, so the dialog is dismissed whatever the
                    // outcome.
                    RoundProcessDialog.dismissLoading();
                    roundProcessThread.isInterrupted();
                }

            }
        }).start();

    }

    /**
     * @Title:RenameFolderApi
     * @param folder_name
     * @param folder_id
     * @Description:TODO(向服务器端重命名文件夹)
     * @return boolean 是否保存成功
     */
    public boolean RenameFolderApi(final String folder_name, final String folder_id) {
        //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {

                // Same blocking pattern as the other folder edits: the caller gets the
                // JsonAnalysis result when the server reports success, read from the shared field
                // after join.
                Map<String, String> params = new HashMap<>();
                    params.put("reference_obj", "CLIENT");
                    params.put("reference_id", UrlBusiness.getAppKey());
                    params.put("credential", UrlBusiness.GetAppSecret());
                    params.put("username", CodeManager.userOBJ(context).username);
                    params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                    params.put("staff_id", CodeManager.userOBJ(context).reference_id);
                    params.put("folder_name", folder_name);
                    params.put("folder_id", folder_id);
                    params.put("product_id", UrlBusiness.GetproductID());
                    CurrentUser m= MainActivity.getActivity().me;
                    params.put("v_user_id", m.user_id);
                    params.put("v_tenant_id", m.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String result = HttpClient.post(UrlBusiness.RenameFolder(), params, context);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (resultFlag) {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                            //保存数据到数据库
                            isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Interrupts the worker itself before run returns; the caller's join is
                        // not affected.
                        thread.interrupt();
                    }



            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isSaveData;
    }

    /**
     * @Title:RenameFileApi
     * @param file_name
     * @param file_id
     * @Description:TODO(向服务器端重命名文件)
     * @return boolean 是否保存成功
     */
    public boolean RenameFileApi(final String file_name, final String file_id) {
        //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Mirrors RenameFolderApi with file_id and file_name; it blocks the caller through
                // join and returns the shared isSaveData field.
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("username", CodeManager.userOBJ(context).username);
                params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                params.put("staff_id", CodeManager.userOBJ(context).reference_id);
                params.put("file_id", file_id);
                params.put("file_name", file_name);
                params.put("product_id", UrlBusiness.GetproductID());
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.RenameFile(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (resultFlag) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        //保存数据到数据库
                        isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    thread.interrupt();
                }



            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isSaveData;
    }

    /**
     * @Title:GetAddFolderApi
     * @param folder_name
     * @Description:TODO(向服务器端添加文件夹)
     * @return boolean 是否保存成功
     */
    public boolean GetAddFolderApi(final String folder_name) {
        //上传的参数
        thread = new Thread(new Runnable() {
            @Override
            public void run() {
                // Creates a folder named folder_name, blocking through join; category is fixed to
                // PRIVATE.
                Map<String, String> params = new HashMap<>();
                params.put("reference_obj", "CLIENT");
                params.put("reference_id", UrlBusiness.getAppKey());
                params.put("credential", UrlBusiness.GetAppSecret());
                params.put("username", CodeManager.userOBJ(context).username);
                params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                params.put("user_id", CodeManager.userOBJ(context).user_id);
                params.put("staff_id", CodeManager.userOBJ(context).reference_id);
                // ou_id comes from the staff record, so a null staff object throws here, before
                // the post.
                params.put("ou_id", CodeManager.userStaffOBJ(context).ou_id);
                params.put("category", "PRIVATE");
                params.put("folder_name", folder_name);
                params.put("product_id", UrlBusiness.GetproductID());
                CurrentUser m= MainActivity.getActivity().me;
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                params.put("access_token", MainActivity.getActivity().access_token);
                String result = HttpClient.post(UrlBusiness.GetAddFolder(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (resultFlag) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        //保存数据到数据库
                        isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    thread.interrupt();
                }


            }
        });
        thread.start();
        try {
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return isSaveData;
    }

    /**
     * @param parent_folder
     * @Title:GetFolderContentApi
     * @Description:TODO(向服务器端获取文件夹的内容)
     * @return void 返回类型
     */
    public void GetFolderContentApi(String parent_folder) {

            // The null check runs before the thread starts, so the worker and the sync-log thread
            // share one final, non-null id.
            final String parentFolder;
            if (parent_folder == null) {
                parentFolder = "";
            } else {
                parentFolder = parent_folder;
            }
            new Thread(new Runnable() {
                @Override
                public void run() {
                    String utcTime= GetTimeUtil.getTimeUTC();
                    Map<String, String> params = new HashMap<>();
                    params.put("reference_obj", "CLIENT");
                    params.put("reference_id", UrlBusiness.getAppKey());
                    params.put("credential", UrlBusiness.GetAppSecret());
                    params.put("username", CodeManager.userOBJ(context).username);
                    params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                    params.put("user_id", CodeManager.userOBJ(context).user_id);
                    // created_by is filled with the user's reference_id.
                    params.put("created_by", CodeManager.userOBJ(context).reference_id);
                    params.put("parent_folder", parentFolder);
                    params.put("product_id", UrlBusiness.GetproductID());
                    CurrentUser m= MainActivity.getActivity().me;
                    params.put("v_user_id", m.user_id);
                    params.put("v_tenant_id", m.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String result = HttpClient.post(UrlBusiness.GetFolderContent(), params, context);
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (resultFlag) {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                            //在数据库中给网盘添加数据
                            isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                            //在本地文件添加
                            LibraryController.creatLocalFilder(context, jsonObject, null, false);
                            new Thread(new Runnable() {
                                @Override
                                public void run() {
                                    Sync_log st = new Sync_log(context);
                                    // Logged with the folder id, so a null parent_folder is stored
                                    // as "".
                                    st.saveDatabaseApiObj("getFolderContent", parentFolder, utcTime);
                                }
                            }).start();

                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // ACTION_REFRESH goes out in finally, after failures as well as successes.
                        Intent intent = new Intent("ACTION_REFRESH");
                        context.sendBroadcast(intent);


                    }

                }
            }).start();

    }

    /**
     * 获取文档内容的数据
     * @param parent_folder
     * @param handler
     */
    public void GetFileListApi(String parent_folder, final Handler handler) {

        // Same null handling as GetFolderContentApi, but this method reports through the handler
        // instead of a broadcast.
        final String parentFolder;
        if (parent_folder == null) {
            parentFolder = "";
        } else {
            parentFolder = parent_folder;
        }
        //上传的参数
            new Thread(new Runnable() {
                @Override
                public void run() {
                    Map<String, String> params = new HashMap<>();
                    params.put("reference_obj", "CLIENT");
                    params.put("reference_id", UrlBusiness.getAppKey());
                    params.put("credential", UrlBusiness.GetAppSecret());
                    params.put("username", CodeManager.userOBJ(context).username);
                    params.put("tenant_id", CodeManager.userOBJ(context).tenant_id);
                    params.put("user_id", CodeManager.userOBJ(context).user_id);
                    params.put("created_by", CodeManager.userOBJ(context).reference_id);
                    // The folder is sent as folder_id here, whereas GetFolderContentApi sends it
                    // as parent_folder.
                    params.put("folder_id", parentFolder);
                    params.put("product_id", UrlBusiness.GetproductID());
                    CurrentUser m= MainActivity.getActivity().me;
                    params.put("v_user_id", m.user_id);
                    params.put("v_tenant_id", m.tenant_id);
                    params.put("access_token", MainActivity.getActivity().access_token);
                    String result = HttpClient.post(UrlBusiness.GetFileList(), params, context);
                    // Any parsing or saving error is caught here, and the finally block still
                    // sends the message.
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        boolean resultFlag = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (resultFlag) {
                            JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                            //在数据库中给网盘添加数据
                            isSaveData = jsonSqlThings.JsonAnalysis(result,true,context);
                            //在本地文件添加
                            LibraryController.creatLocalFilder(context, jsonObject, null, false);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Message message = new Message();
                        // what=2 separates this reply from the other handler messages; it carries
                        // no data.
                        message.what = 2;
                        handler.sendMessage(message);


                    }

                }
            }).start();

    }




}
