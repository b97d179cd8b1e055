package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.ActivityManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_activity_rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_activity_rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONObject;

/**
 * Syncs inspection data with the server: templates, inspection lists, past inspections,
 * inspection items, completion and saving of inspections.
 */
public class InspectionSyncBusiness {

    private Context context = null;



    public void getTemplatesInfo()
    {
        // An offline device is reported as the literal string "null" here. In that case the
        // callback fires at once, on the caller's thread, and no request is made.
        if (NetworkTypeUtils.getCurrentNetType(context).equals("null"))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "", "", "getTemplatesInfo");
            return;
        }

        // HttpClient.post blocks, so every request in this class runs on its own worker thread.
        // Results come back through runOnUiThread.
        new Thread(new Runnable() {
            public void run() {

                // This method reads the user from CodeManager. The other methods read
                // MainActivity.getActivity().me, so they depend on that activity existing.
                CurrentUser m =  CodeManager.userOBJ(context);
                String resultStr = "";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);

                resultStr = HttpClient.post(UrlBusiness.getTemplatesInfo(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    // "success" is read as a string and passed to Boolean.parseBoolean. Only
                    // "true", in any letter case, counts as success. A missing key or a body that
                    // is not JSON throws, the exception is caught, and the callback then reports
                    // false with an empty message.
                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // The response is written into the local database only when the server
                        // reports success. A failure leaves the local data untouched.
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        // The server's "message" is kept only on failure and passed on as the
                        // callback text.
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The finally block means the callback fires exactly once per started request,
                    // even after a parse exception. The context must be an Activity that also
                    // implements the delegate, or the casts throw.
                    if (context != null) {
                        // These are copied into finals so the UI-thread Runnable can capture them.
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, "", "getTemplatesInfo");
                            }
                        });
                    }
                }

            }
        }).start();
    }


    /**
     * Fetches the inspection list for one date. Managers and non-managers send different
     * parameters.
     */
    public void getInspectionList(final String dateStr)
    {
        // Validation failures are reported synchronously, before any thread starts.
        if(!ViewBusiness.checkString(dateStr,0))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "日期格式有错误", "", "getInspectionList");
            return;
        }


        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;

                // This asks whether the current user owns an ACTIVE tenant record.
                tenants ten = new tenants();
                ten.owner = m.user_id;
                ten.status = "ACTIVE";

                ten = new tenantsManager().getEntityByParameter(context, ten);

                String manager= "F";

                // Manager is "T" only when the looked-up tenant has a non-empty owner. Otherwise
                // it stays "F".
                if(ViewBusiness.checkString(ten.owner,0))
                {
                    manager = "T";
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("manager", manager);
                params.put("date", dateStr);

                // Non-managers also send their store ids as "data", so the request carries the
                // stores they belong to.
                if(manager.equals("F")) {
                    String str = new StoreManager(context).getStoreIdsBy(m.tenant_id);
                    params.put("data",str);
                }

                String resultStr = HttpClient.post(UrlBusiness.getInspectionList(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        // On success, the callback message is the requested date rather than a
                        // server message, so the caller knows which day was loaded. On failure it
                        // is the server's message.
                        final String messageStr= finalResult? dateStr :messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, null, "getInspectionList");
                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * Fetches past inspections for a store on a date. dateStr and store_id must be non-empty.
     * inspection_id is not checked and is sent as given.
     */
    public void getPastInspection(final String dateStr,final String store_id,final String inspection_id)
    {
        if(!ViewBusiness.checkString(dateStr,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "日期格式有错误", "getPastInspection");
            return;
        }

        if(!ViewBusiness.checkString(store_id,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "store_id 不能为空", "getPastInspection");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("date", dateStr);
                params.put("store_id",store_id);
                params.put("inspection_id",inspection_id);



                // Success and failure are handled the same way as in getInspectionList, and the
                // date is echoed back on success.
                resultStr = HttpClient.post(UrlBusiness.getPastInspection(context), params, context);
                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= finalResult? dateStr :messageResult;
                        final Context context_bak= context;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "getPastInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }




    /**
     * Fetches the items of one inspection. inspection_id must be non-empty.
     */
    public void getInspectionItemInfo(final String inspection_id)
    {
        if(!ViewBusiness.checkString(inspection_id,0))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "inspection_id 不能为空", "", "getInspectionItemInfo");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("inspection_id",inspection_id);


                resultStr = HttpClient.post(UrlBusiness.getInspectionItemInfo(context), params, context);

                // The raw server response is written to the verbose log.
                Log.v("resultStr->", resultStr);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, "", "getInspectionItemInfo");
                            }
                        });
                    }
                }

            }
        }).start();
    }





    /**
     * Marks an inspection complete on the server. inspection_id must be non-empty. The result is
     * reported through CallBackApiMessageDelegate under the tag "completeInspection".
     */
    public void completeInspection(final String inspection_id)
    {
        if(!ViewBusiness.checkString(inspection_id,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "inspection_id 不能为空", "getInspectionItemInfo");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("inspection_id",inspection_id);


                // A successful response is parsed into the local database like the other calls.
                resultStr = HttpClient.post(UrlBusiness.completeInspection(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "completeInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * Uploads an inspection as a JSON string in the "data" parameter. On success, its local rows
     * are replaced by the server's response. obj itself is not validated.
     */
    public void saveInspection(final rms_inspection obj)
    {

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                // The user's org-unit row is looked up by user and tenant, so its ou_id can be
                // sent with the inspection.
                etms_user_ou etmsUserOu = new etms_user_ou();
                etmsUserOu.user_id = m.user_id;
                etmsUserOu.tenant_id = m.tenant_id;
                 etmsUserOu = new etms_user_ouManager().getEntityByParameter(context, etmsUserOu);

                String dataStr ="";

                // The JSON is assembled by hand with ProjectUtil.Splice, one key/value pair per
                // field, joined by ", " and wrapped in braces. Every pair except the last is
                // followed by a comma. A field added here needs both a Splice call and a
                // separator.
                dataStr = "{"+ ProjectUtil.Splice("tenant_id", obj.tenant_id)+", "+
                        ProjectUtil.Splice("inspection_id", obj.inspection_id)+", "+
                        ProjectUtil.Splice("start_date", obj.start_date)+", "+
                        ProjectUtil.Splice("start_am_pm", obj.start_am_pm)+", "+
                        ProjectUtil.Splice("end_date",obj.end_date)+", "+
                        ProjectUtil.Splice("end_am_pm", obj.end_am_pm)+", "+
                        ProjectUtil.Splice("store_id",obj.store_id)+", "+
                        ProjectUtil.Splice("staff_id", obj.staff_id)+", "+
                        ProjectUtil.Splice("user_id",obj.user_id)+", "+
                        ProjectUtil.Splice("comments",obj.comments)+", "+
                        ProjectUtil.Splice("status",obj.status)+", "+
                        ProjectUtil.Splice("created_date",obj.created_date)+", "+
                        ProjectUtil.Splice("created_by", obj.created_by)+", "+
                        ProjectUtil.Splice("modified_date",obj.modified_date)+", "+
                        ProjectUtil.Splice("modified_by", obj.modified_by)+", "+
                        ProjectUtil.Splice("timestamp", obj.timestamp)+", "+
                        ProjectUtil.Splice("template_id", obj.template_id)+", "+
                        ProjectUtil.Splice("group_id",obj.group_id)+", "+
                        ProjectUtil.Splice("completed", obj.completed)+", "+
                        ProjectUtil.Splice("planned", obj.planned)+", "+
                        ProjectUtil.Splice("ou_id", etmsUserOu.ou_id)+
                        "} ";



                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);

                // The whole inspection travels as one form field, separate from the credential
                // fields above.
                params.put("data", dataStr);

                String resultStr = HttpClient.post(UrlBusiness.saveRmsInspection(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        // Local rows linked to this inspection are deleted before the response is
                        // parsed. The delete must come first, or it would remove the rows just
                        // written from the server's copy.
                        etms_activity_rms_inspection obj1 = new etms_activity_rms_inspection();
                        obj1.inspection_id = obj.inspection_id;
                        new etms_activity_rms_inspectionManager().deleteEntitys(context, obj1);

                        // Activity rows for the same inspection_id are cleared as well, so stale
                        // local activities do not survive the save.
                        new ActivityManager().deleteEntitys(context,obj.inspection_id);

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        // Unlike the list calls, the success message here is empty. Only the
                        // failure path carries text.
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "saveInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }


}
