package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiInFoDelegate;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.BusinessObject.UserIDInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_ps;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONTokener;

/**
 * Syncs inspection data with the server over HTTP and reports the results
 * back to the calling activity on the UI thread.
 */
public class InspectionSyncBusiness {


    private Context context;

    /**
     * 保存自查项
     * @param inspection_id
     * @param category_id
     * @param array
     */
    public void saveInspectionItems(final String inspection_id, final String category_id, final ArrayList array){

        // The three checks below run on the calling thread and report through the UI thread, so
        // context must be an Activity that also implements CallBackApiMessageDelegate; each
        // failure returns before any network request is made.
        if (!ViewBusiness.checkString(inspection_id,0)) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "inspection_id 不能为空","saveInspectionItems");
                }
            });
            return;
        }

        if (!ViewBusiness.checkString(category_id,0)) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "category_id 不能为空","saveInspectionItems");
                }
            });
            return;
        }
        // An empty list is rejected here; a null list would throw on size() instead of reaching
        // the callback.
        if (array.size()<=0) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "Items 不能为空","saveInspectionItems");
                }
            });
            return;
        }

        // The network call runs on a new thread because HttpClient.post blocks; results go back
        // through runOnUiThread since the delegate touches views.
        new Thread(new Runnable() {
            public void run() {

                CurrentUser m = MainActivity.getActivity().me;

                // The items payload is assembled by hand as a JSON string rather than through
                // JSONObject, so the separators below must stay exact: the first item opens with "
                // {" and every later one with ", {", giving {"items":[ {...}, {...}]} for two
                // items.
                String dataStr = "{\"items\":[";

                for (int i = 0;i<array.size();i++){

                    ItemsObj obj = (ItemsObj)array.get(i);

                    if (i == 0) {
                        dataStr += " {";
                    }else{
                        dataStr += ", {";
                    }


                    dataStr +=  ViewBusiness.getStrByTitleAndContent("item_id",obj.inspectionItem.item_id,true) + ",";

                    dataStr +=  ViewBusiness.getStrByTitleAndContent("passed",obj.inspectionItem.passed,true) + ",";

                    dataStr +=  ViewBusiness.getStrByTitleAndContent("comments",obj.inspectionItem.comments,true) + ",";


                    String photo_id = "[";
                    boolean first = true;
                    for (int j = 0;j<obj.photoArray.size();j++)
                    {
                        RmsInspectionPhoto photo = (RmsInspectionPhoto)obj.photoArray.get(j);
                        // Only new photos of type Normal with a non-empty file_id are sent; photos
                        // already on the server (isOld) and other photo types are left out of the
                        // array.
                        if (!photo.isOld && photo.type == RmsInspectionPhoto.PhotoType.Normal && ViewBusiness.checkString(photo.file_id,0))
                        {
                            // The first flag, not the loop index, decides the separator, because
                            // skipped photos would otherwise leave a leading comma in the array.
                            if (first){
                                photo_id += "\"" + photo.file_id + "\"";
                                first = false;
                            }
                            else
                            {
                                photo_id += ",\"" + photo.file_id + "\"";
                            }
                        }

                    }


                    // photo_id is passed unquoted (false) because it already holds a JSON array
                    // opening; the trailing "]" closes that array and "}" closes the item. With
                    // two qualifying photos A and B this yields "photo_id":["A","B"]}; with none
                    // it yields "photo_id":[]}.
                    dataStr +=  ViewBusiness.getStrByTitleAndContent("photo_id",photo_id,false) + "]}";


                }

                dataStr +=  "]}";



                Map<String, String> params = new HashMap<String, String>();

                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("inspection_id",inspection_id);
                params.put("category_id",category_id);
                params.put("data",dataStr);


                String callBack = HttpClient.post(UrlBusiness.saveInspectionItems(context),params,context);

                boolean success = false;

                String message = "";

                // Any failure while parsing, including a null or non-JSON reply, a missing
                // "success" key, or an error inside JsonAnalysis, is caught here, so the callback
                // still fires with success false.
                try {

                    JSONObject itemObject = new JSONObject(callBack);

                    // "success" is read as a string and parsed, so only a case-insensitive "true"
                    // counts as success; anything else is treated as failure.
                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // On success the whole reply is handed to JsonAnalysis, which stores its
                        // data locally before the caller is told the request succeeded.
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    // Only this method checks context for null before posting the result; the
                    // other methods cast it directly.
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = message;
                        ((Activity)(context)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"saveInspectionItems");
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * 保存 ps 说明
     * @param inspectionPs
     */
    public void saveInspectionPs(final rms_inspection_ps inspectionPs){

        // The clerk lookup runs on the calling thread before the worker starts, and its result is
        // captured as final so the worker can read clerk.clerk_id.
        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        final rms_store_clerk clerk = clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // "contents" is concatenated without quoting, so inspectionPs.contents must
                // already be valid JSON text (for example a quoted string or an array); any other
                // value makes the whole data field unparseable.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("inspection_id",inspectionPs.inspection_id) + ", "
                        + "\"contents\":"+inspectionPs.contents+", "
                        + ProjectUtil.Splice("staff_id",CodeManager.userStaffOBJ(context).staff_id) + ", "
                        + ProjectUtil.Splice("clerk_id",clerk.clerk_id) + ", "
                        + ProjectUtil.Splice("key_id","") + ", "
                        + ProjectUtil.Splice("user_id",userObj.user_id) + ", "
                        + ProjectUtil.Splice("timestamp","") + ", "
                        + ProjectUtil.Splice("partial_record","") + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data",dataStr);
                String callBack = HttpClient.post(UrlBusiness.saveInspectionPs(context),params,context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject itemObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    final boolean finalSuccess = success;
                    // An empty server message is replaced with a generic save-failed text, so the
                    // caller always receives something to show.
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)(context)).CallBackApiAnyObj(finalSuccess,finalMessage,"","saveInspectionPs");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 获取检查看点
     * @param inspection_id
     */
    public void getInspectionPsList(final String inspection_id){

        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        // The result of this lookup is discarded; this request sends no clerk data.
        clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);


                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("inspection_id",inspection_id);
                String callBack = HttpClient.post(UrlBusiness.getInspectionPsList(context),params,context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject itemObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    final boolean finalSuccess = success;
                    // The fallback text here is the same save-failed message, even though this
                    // method fetches a list.
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"getInspectionPsList");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 保存检查项的回复
     * @param inspection_id
     * @param timeline_id
     * @param post_id
     * @param status
     */
    public void saveInspectionPost(final String inspection_id, final String timeline_id, final String post_id,final String status){

        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        final rms_store_clerk clerk = clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);



                // Each post gets a freshly generated key_id and a UTC timestamp, so repeating the
                // call creates a new record instead of updating the earlier one.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                               + ProjectUtil.Splice("key_id", UtilityClass.uuID()) + ", "
                               + ProjectUtil.Splice("inspection_id",inspection_id) + ", "
                               + ProjectUtil.Splice("staff_id",userObj.reference_id) + ", "
                               + ProjectUtil.Splice("clerk_id",clerk.clerk_id) + ", "
                               + ProjectUtil.Splice("user_id",userObj.user_id) + ", "
                               + ProjectUtil.Splice("timeline_id",timeline_id) + ", "
                               + ProjectUtil.Splice("post_id",post_id) + ", "
                               + ProjectUtil.Splice("status",status) + ", "
                               + ProjectUtil.Splice("timestamp", GetTimeUtil.getTimeUTC())
                               + "} ";


                Map<String, String> params = new HashMap<String, String>();

                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",userObj.username);
                params.put("user_id",userObj.user_id);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data",dataStr);


                String callBack = HttpClient.post(UrlBusiness.saveInspectionPost(context),params,context);

                boolean success = false;

                String message = "";

                try {

                    JSONObject itemObject = new JSONObject(callBack);

                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    final boolean finalSuccess = success;
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"saveInspectionPost");
                        }
                    });
                }


            }
        }).start();

    }

    /**
     * 获取分组用户列表（不含当前用户）
     * @param store_id
     */
    public void getGroupsUserList(final String store_id){
        // The list is created before the thread starts so the same instance can be handed to the
        // callback whether the request succeeds or fails; on failure it arrives empty or partly
        // filled.
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("store_id", store_id);
                String callBack = HttpClient.post(UrlBusiness.getGroupsUserList(context), params, context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        // The "data" field arrives as a string that itself holds JSON, so it is
                        // parsed a second time to reach the "info" array.
                        JSONTokener analysis = new JSONTokener(jsonObject.getString("data"));
                        JSONObject analysis2 = (JSONObject) analysis.nextValue();
                        JSONArray jsonArray = analysis2.getJSONArray("info");
                        CurrentUser m = MainActivity.getActivity().me;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            UserIDInfoObj infoObj = new UserIDInfoObj();
                            infoObj.tenant_id = json_data.getString("tenant_id");
                            infoObj.user_id = json_data.getString("user_id");
                            // The current user is dropped from the result, so the list holds only
                            // the other members of the group.
                            if(!infoObj.user_id.equals(m.user_id)) {
                                arrayList.add(infoObj);
                            }
                        }

                    } else {
                        message = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalSuccess = success;
                    // When the server gives no message, a generic failed-to-get-user-info text is
                    // supplied instead.
                    final String finalMessage = ViewBusiness.checkString(message, 0) ? message : "获取用户信息失败";
                    ((Activity) (context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiInFoDelegate) (context)).CallBackApiInFoDelegate(finalSuccess, finalMessage, arrayList, "getGroupsUserList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 更新自查项目
     * @param obj
     */
    public void upDataInspection(final rms_inspection obj){
        // This method reports nothing back to the caller: success or failure is visible only
        // through what JsonAnalysis stores locally.
        new Thread(new Runnable() {
            public void run() {

                CurrentUser m = MainActivity.getActivity().me;
                String dataStr = "{" +    ProjectUtil.Splice("start_date",obj.start_date) + ", "
                                   +    ProjectUtil.Splice("start_am_pm",obj.start_am_pm) + ", "
                                   +    ProjectUtil.Splice("end_date",obj.end_date) + ", "
                                   +    ProjectUtil.Splice("end_am_pm",obj.end_am_pm) + ", "
                                   +    ProjectUtil.Splice("staff_id",obj.staff_id) + ", "
                                   +    ProjectUtil.Splice("comments",obj.comments) + ", "
                                   +    ProjectUtil.Splice("status",obj.status) + ", "
                                   +    ProjectUtil.Splice("modified_by",obj.modified_by) + ", "
                                   +    ProjectUtil.Splice("template_id",obj.template_id) + ", "
                                   +    ProjectUtil.Splice("group_id",obj.group_id) + ", "
                                   +    ProjectUtil.Splice("completed",obj.completed) + ", "
                                   +    ProjectUtil.Splice("planned",obj.planned) + "} " ;

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",m.username);
                params.put("tenant_id",m.tenant_id);
                params.put("inspection_id",obj.inspection_id);
                params.put("data",dataStr);
                String callBack = HttpClient.post(UrlBusiness.upDataInspection(context),params,context);
                boolean success = false;
                try {
                    JSONObject jsonObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        // The failure message is read, but the value is discarded.
                        jsonObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }



}
