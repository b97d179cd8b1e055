/*
 * Runs three service-order requests on new background threads: the service categories, a store's
 * paged tickets with complete and incomplete counts, and a paged check-in list. Each builds a data
 * string with ProjectUtil.Splice and posts it through HttpClient. It then reads the JSON success
 * flag and calls CallBackApiAnyObj on the UI thread with a method-name tag. The result goes to the
 * given Fragment, or to the context when the fragment is null.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckinListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceOrderObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class ServiceOrderFragmentBusiness {
    /**
     * The context must be an Activity, because every result is posted through its runOnUiThread.
     * When no fragment is given, it must also implement CallBackApiAnyObjDelegate.
     */
    private Context context;

    public ServiceOrderFragmentBusiness(Context context) {
        this.context = context;
    }


    /**
     * Loads the service categories for the current user's tenant and reports them as a list of
     * OrderTypeObj, tagged "getServiceCategory".
     */
    public void getServiceCategory(final Fragment fragment) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser user=CodeManager.userOBJ(context);

                // The data string carries only the tenant id and ends with a space after the
                // closing brace.
                String data= "{" +
                        ProjectUtil.Splice("tenant_id",user.tenant_id) +
                        "} ";

                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("tenant_id", user.tenant_id);
                params.put("data",data);

                String getStr= HttpClient.post(UrlBusiness.getServiceCategory(), params,context);
                boolean result=false;
                String messageStr=context.getResources().getString(R.string.cn_exception);
                // These defaults are what the callback receives if the post or parsing throws:
                // result false, the cn_exception text and an empty list.
                List<OrderTypeObj> array=new ArrayList<>();
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        array= JSON.parseArray(jsonObject.getString("data"),OrderTypeObj.class);
                    }
                    else{
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex)
                {
                    ex.printStackTrace();
                }
                finally {
                    // Finals are needed because the UI Runnable can only capture effectively final
                    // locals. Running in finally makes every call end in exactly one callback.
                    final boolean ff=result;
                    final String ss=messageStr;
                    final List<OrderTypeObj> aa=array;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A null fragment routes the reply to the context. Otherwise the
                            // fragment must implement CallBackApiAnyObjDelegate, or the cast fails
                            // on the UI thread.
                            if(fragment==null)
                            {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,aa,"getServiceCategory");
                            }
                            else{
                                ((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(ff, ss,aa,"getServiceCategory");
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }


    /**
     * Loads one page of tickets for storeID, filtered by the complete value and starting at
     * offset. It reports a ServiceOrderObj holding the list and both counts, tagged
     * "getTicketByStore".
     */
    public void getTicketByStore(final Fragment fragment,final String storeID,final String complete,final int offset) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser user=CodeManager.userOBJ(context);

                String dataStr= "{" +
                        ProjectUtil.Splice("tenant_id",user.tenant_id) +","+
                        ProjectUtil.Splice("complete",complete) +","+
                        ProjectUtil.Splice("offset",String.valueOf(offset))+","+
                        ProjectUtil.Splice("store_id",storeID) +
                        "} ";

                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", user.username);
                params.put("tenant_id", user.tenant_id);
                params.put("data",dataStr);

                String getStr= HttpClient.post(UrlBusiness.getTicketByStore(), params,context);
                boolean result=false;
                String messageStr=context.getResources().getString(R.string.cn_exception);
                ServiceOrderObj orderObj=new ServiceOrderObj();
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        // The data field is itself a JSON object, which is parsed again to reach
                        // list_info and num_info.
                        String data=jsonObject.getString("data");
                        JSONObject jsonData=new JSONObject(data);
                        orderObj.setArray(JSON.parseArray(jsonData.getString("list_info"),OrderListObj.class));
                        // If num_info or either count is missing, the exception comes after the
                        // list is set and result is true. The callback then reports success with
                        // the list but without the counts.
                        JSONObject object=jsonData.getJSONObject("num_info");
                        orderObj.setIncomplete_num(object.getString("incomplete_num"));
                        orderObj.setComplete_num(object.getString("complete_num"));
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
                    final ServiceOrderObj aa=orderObj;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if(fragment==null)
                            {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,aa,"getTicketByStore");
                            }
                            else{
                                ((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(ff, ss,aa,"getTicketByStore");
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }



    /**
     * Loads one page of check-ins for the given store and user, with origin fixed to "SERVICE".
     * The signed-in user supplies only the tenant id and username, and the list is tagged
     * "getCheckInList".
     */
    public void getCheckInList(final Fragment fragment,final String storeId,final String userId,final String type, final int offset) {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser user=CodeManager.userOBJ(context );

                String dataStr= "{" +
                        ProjectUtil.Splice("tenant_id",user.tenant_id)+","+
                        ProjectUtil.Splice("offset",String.valueOf(offset))+","+
                        ProjectUtil.Splice("store_id",storeId)+","+
                        ProjectUtil.Splice("origin","SERVICE")+","+
                        ProjectUtil.Splice("type",type)+","+
                        ProjectUtil.Splice("user_id",userId) +
                        "} ";

                // This request authenticates with the token and service id as well as the client
                // credentials, and sends no tenant_id parameter outside the data string.
                Map<String,String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", user.username);
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("data", dataStr);

                String getStr= HttpClient.post(UrlBusiness.getCheckInList(), params,context);
                String messageStr=context.getResources().getString(R.string.cn_exception);
                boolean result=false;
                // The list is final and filled with addAll, so the UI Runnable can capture it
                // directly without a copy.
                final ArrayList<CheckinListObj> arry=new ArrayList<>();
                try
                {
                    JSONObject jsonObject=new JSONObject(getStr);
                    result= Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result)
                    {
                        JSONObject data =new JSONObject(jsonObject.getString("data"));
                        // A successful reply without list_info reports success with an empty list
                        // rather than failing.
                        if(data.has("list_info")) {
                            arry.addAll(JSON.parseArray(data.getString("list_info"), CheckinListObj.class));
                        }
                    }
                    else{
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception ex){
                    ex.printStackTrace();
                }
                finally {
                    final boolean ff=result;
                    final String ss=messageStr;
                    ((Activity)context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The callback target is chosen as in the other methods. Here the list
                            // passed on is the same ArrayList that this worker filled.
                            if(fragment==null) {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(ff, ss,arry,"getCheckInList");
                            }
                            else{
                                ((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(ff, ss,arry,"getCheckInList");
                            }
                        }
                    });
                }
            }
        });
        thread.start();
    }
}
