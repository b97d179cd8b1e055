/*
 * Runs every store-management call to the backend on its own worker thread: sales targets, stores
 * and their dictionaries, cities, clerks, store photos and cameras. Each method builds a JSON text
 * by string concatenation, posts it with HttpClient.post together with service id, token and user
 * fields, and reads the reply's "success" flag and, on failure, its "message". Results go back
 * either through a caller-supplied Handler, usually with msg.what 1, or by posting to the UI
 * thread and calling a delegate interface on the stored context or a given fragment. The Context
 * passed to the constructor is the only shared state, and methods that call back through
 * runOnUiThread need it to be an Activity implementing the matching delegate.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.fastjson.JSON;
import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CameraFragment;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.ApplicationManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RolesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetSecondObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreManagerSalesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.tenantsObj;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.etms_city;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_cruise;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_preset;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-call state beyond the Context, so one instance can start several requests at once;
 * each method spawns a fresh Thread and returns immediately, and its results arrive later on the
 * UI thread or the Handler's looper.
 */
public class ManageStoreBusiness {
    /**
     * Used for reading the logged-in user, string resources and the HTTP call, and for the
     * UI-thread callbacks. Methods that cast it to Activity, CallBackApiMessageDelegate or
     * CallBackApiAnyObjDelegate throw ClassCastException on the worker thread if it is a plain
     * Context or lacks that interface.
     */
    private Context context;
    /**
     * Stores the given Context as is; a null value makes the methods that test for null do
     * nothing, while the others fail on their first use of it.
     */
    public ManageStoreBusiness(Context value){
        context = value;
    }

    /**
     * Asks the backend for one store's yearly actual and target figures and delivers them in a
     * Bundle on the given Handler with what 1 and api_type "getSalesTargetByYear". The handler
     * reads "actualArray" and "targetArray" as List<Double>, "actualAmount" as a String and
     * "result"/"messageStr".
     */
    public void getSalesTargetByYear(final String store_id, final int currentYear,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null context the thread ends at once and the handler never receives a
                // message, so callers waiting on it must not rely on a reply.
                if(context != null){
                    me_2 userObj = CodeManager.userOBJ(context);
                    // The payload carries tenant and user from the stored login plus the store and
                    // the year, turned into text with String.valueOf, for example 2023 becomes
                    // "2023".
                    String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",userObj.tenant_id,true)+
                        ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+  ","+
                            ViewBusiness.getStrByTitleAndContent("year",String.valueOf(currentYear),true)+
                        ","+ ViewBusiness.getStrByTitleAndContent("user_id",userObj.user_id,true)+
                        "}";
                    // Every request here sends these identity fields next to "data"; the v_user_id
                    // and v_tenant_id entries appear only in some methods, so copy a sibling's map
                    // exactly when adding a call.
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username",userObj.username);
                    params.put("v_user_id", userObj.user_id);
                    params.put("v_tenant_id", userObj.tenant_id);
                    params.put("data", dataStr);
                    // Blocking network call; it is why the method runs on its own thread rather
                    // than the caller's.
                    String resultStr= HttpClient.post(UrlBusiness.getSalesTargetByYear(), params,context);
                    boolean result = false;
                    // The localized generic error text stays the message unless the server sends
                    // its own, so a reply that is not JSON still gives the UI something to show.
                    String messageStr = context.getResources().getString(R.string.cn_exception);
                    List<Double> actualArray = new ArrayList<>();
                    List<Double> targetArray = new ArrayList<>();
                    // Defaults to "0" so the bundle always holds a value even when the call fails.
                    String actualAmount = "0";
                    try {
                        JSONObject jsonObject=new JSONObject(resultStr);
                        // The "success" field is read as a string and parsed, so only the text
                        // "true" in any letter case yields true; anything else, including a
                        // missing key, counts as failure or throws into the catch.
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if(!result){
                            messageStr = jsonObject.getString("message");
                        }else {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            JSONArray array = dataObject.getJSONArray("actualArray");
                            JSONArray array2 = dataObject.getJSONArray("targetArray");
                            // Both arrays are read by the same index up to the length of
                            // actualArray, so the server is expected to send them with equal
                            // lengths; a shorter targetArray throws and ends parsing with the
                            // lists partly filled.
                            for (int i = 0; i < array.length(); i++) {
                                // Each element goes through its text form, so a JSON number 1200
                                // becomes "1200" and then 1200.0, and a quoted "12.5" becomes
                                // 12.5; a JSON null becomes "null" and throws
                                // NumberFormatException.
                                actualArray.add(Double.valueOf(String.valueOf(array.get(i))));
                                targetArray.add(Double.valueOf(String.valueOf(array2.get(i))));
                            }
                            actualAmount = dataObject.getString("actualAmount");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // Runs after both success and any exception inside the try, so once the
                        // request has been sent the handler always gets exactly one message with
                        // whatever values were set by then.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("result", result);
                        bundle.putString("api_type", "getSalesTargetByYear");
                        // ArrayList implements Serializable, which makes this cast valid; the
                        // receiver must cast back to a List of Double.
                        bundle.putSerializable("actualArray",(Serializable)actualArray);
                        bundle.putSerializable("targetArray",(Serializable)targetArray);
                        bundle.putSerializable("actualAmount",actualAmount);
                        bundle.putString("messageStr", messageStr);
                        // what 1 is shared with other requests here, so handlers tell replies
                        // apart by the "api_type" string.
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches one month's daily targets for a store, parsed into SalesTargetSecondObj items, plus
     * three summary strings, and delivers them on the Handler with api_type
     * "getSalesTargetByMonth".
     */
    public void getSalesTargetByMonth(final String store_id, final String currentMonth,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    me_2 userObj = CodeManager.userOBJ(context);
                    // Same payload shape as the yearly request, with the month text passed through
                    // unchanged in place of the year.
                    String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",userObj.tenant_id,true)+
                        ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+  ","+
                            ViewBusiness.getStrByTitleAndContent("month",currentMonth,true)+
                        ","+ ViewBusiness.getStrByTitleAndContent("user_id",userObj.user_id,true)+
                        "}";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("data", dataStr);
                    String resultStr= HttpClient.post(UrlBusiness.getSalesTargetByMonth(), params,context);
                    boolean result = false;
                    String messageStr = context.getResources().getString(R.string.cn_exception);
                    List<SalesTargetSecondObj> array = new ArrayList<>();
                    // The three summary values default to "0" so a failed call still fills every
                    // bundle key the handler reads.
                    String cutTargetAmount = "0";
                    String cutActualAmount = "0";
                    String cutRate = "0";
                    try {
                        JSONObject jsonObject=new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if(!result){
                            messageStr = jsonObject.getString("message");
                        }else {
                            JSONObject dataObject = jsonObject.getJSONObject("data");
                            // fastjson maps the nested "array" text straight onto
                            // SalesTargetSecondObj by field name, replacing the empty default
                            // list; a missing key throws and leaves the empty list.
                            array = JSON.parseArray( dataObject.getString("array"),SalesTargetSecondObj.class);
                            cutTargetAmount = dataObject.getString("cutTargetAmount");
                            cutActualAmount = dataObject.getString("cutActualAmount");
                            cutRate = dataObject.getString("cutRate");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // As in the yearly request, the message is sent from finally so the
                        // handler gets a reply even when parsing fails.
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("result", result);
                        bundle.putString("api_type", "getSalesTargetByMonth");
                        bundle.putSerializable("array",(Serializable)array);
                        bundle.putSerializable("cutTargetAmount",cutTargetAmount);
                        bundle.putSerializable("cutActualAmount",cutActualAmount);
                        bundle.putSerializable("cutRate",cutRate);
                        bundle.putString("messageStr", messageStr);
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }


    /**
     * Loads a year's monthly targets for the store held by salesObj and sends them as a
     * List<SalesTargetObj> under "resultStr" with api_type "getSalesTarget".
     */
    public void getSalesTarget(final StoreManagerSalesObj salesObj, final int currentYear,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                if(context != null){
                    me_2 userObj = CodeManager.userOBJ(context);
                    // The year goes under the "month" key, and salesObj.getStoreObj() must be
                    // non-null or this line throws before any request is made and no message is
                    // sent.
                    String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id) +
                        ", "+ ProjectUtil.Splice("store_id",salesObj.getStoreObj().getStore_id())+  ", "+
                            ProjectUtil.Splice("month",String.valueOf(currentYear))+"} ";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username",userObj.username);
                    params.put("v_user_id", userObj.user_id);
                    params.put("v_tenant_id", userObj.tenant_id);
                    params.put("data", dataStr);
                    String resultStr= HttpClient.post(UrlBusiness.getSalesTarget(), params,context);
                    boolean result = false;
                    String messageStr = context.getResources().getString(R.string.cn_exception);
                    List<SalesTargetObj> arry = new ArrayList<>();
                    try {
                        JSONObject jsonObject=new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if(!result){
                            messageStr = jsonObject.getString("message");
                        }else {
                            // Here "data" must be a JSON array; an object in that place throws and
                            // yields an empty list with result already true.
                            JSONArray dataArray = jsonObject.getJSONArray("data");
                            for(int i = 0 ; i< dataArray.length();i++){
                                SalesTargetObj targetObj = new SalesTargetObj();
                                JSONObject obj= (JSONObject) dataArray.get(i);
                                // Every field is optional: a missing key leaves the SalesTargetObj
                                // default for that field instead of failing the whole row.
                                if(obj.has("month")){
                                    targetObj.setMonth(obj.getString("month"));
                                }
                                if(obj.has("amount")){
                                    // getLong accepts numbers and numeric strings and drops any
                                    // fraction, so 1500.7 is stored as 1500.
                                    targetObj.setAmount(obj.getLong("amount"));
                                }
                                if(obj.has("quantity")){
                                    targetObj.setQuantity(obj.getLong("quantity"));
                                }
                                if(obj.has("s_quantity")){
                                    targetObj.setS_quantity(obj.getLong("s_quantity"));
                                }
                                if(obj.has("s_amount")){
                                    targetObj.setS_amount(obj.getLong("s_amount"));
                                }
                                if(obj.has("sum")){
                                    String sumStr = obj.getString("sum");
                                    // An empty or filtered-out sum is normalized to "0" so later
                                    // arithmetic or display on the sum has a numeric string to
                                    // use; any other text is stored as received.
                                    if(ProjectUtil.Filter(sumStr).equals("")){
                                        targetObj.setSum("0");
                                    }else {
                                        targetObj.setSum(sumStr);
                                    }
                                }
                                arry.add(targetObj);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        Message msg = new Message();
                        Bundle bundle = new Bundle();
                        bundle.putBoolean("result", result);
                        // The target list travels under the key "resultStr", unlike the yearly
                        // request which uses descriptive keys.
                        bundle.putSerializable("resultStr", (Serializable) arry);
                        bundle.putString("api_type", "getSalesTarget");
                        bundle.putString("messageStr", messageStr);
                        msg.what = 1;
                        msg.setData(bundle);
                        handler.sendMessage(msg);
                    }
                }
            }
        }).start();
    }

    /**
     * Saves a list of daily target amounts for a store and reports the outcome through
     * CallBackApiMessageDelegate on the UI thread with tag "saveTargetData".
     */
    public void saveTargetData(final ArrayList<SalesTargetSecondObj> arryList,final String store_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // There is no null check on context here, so a null context throws on the worker
                // thread and no callback is made.
                me_2 userObj = CodeManager.userOBJ(context);
                ArrayList<String> dateArray = new ArrayList<>();
                ArrayList<String> amountArray = new ArrayList<>();
                // Builds two parallel lists in the input order, so the Nth date pairs with the Nth
                // amount on the server side.
                for (SalesTargetSecondObj obj : arryList) {
                    dateArray.add(obj.getDate());
                    amountArray.add(obj.getTargetAmount());
                }
                // The lists are embedded via ArrayList.toString inside quotes, so two items d1, d2
                // with amounts 10 and 20 become "dateArray" : "[d1, d2]" and "amountArray" : "[10,
                // 20]"; the server receives these as strings, not JSON arrays.
                String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+
                    ", "+ ProjectUtil.Splice("store_id", store_id)+
                    ", "+ ProjectUtil.Splice("user_id",userObj.user_id) +
                    ", \"dateArray\" : \""+dateArray.toString()+"\",\"amountArray\" : \""+amountArray.toString()+ "\"} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveTargetData(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // result and messageStr are reassigned above, so final copies are needed for
                    // the anonymous Runnable to capture them.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"saveTargetData");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves a year's monthly amount and quantity targets taken from comma-separated strings on
     * salesObj and reports through CallBackApiMessageDelegate with tag "saveSalesTarget".
     */
    public void saveSalesTarget(final StoreManagerSalesObj salesObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                // split uses an escaped comma, so "100,200,300" yields three entries; String.split
                // drops trailing empty pieces, so "100,200," yields two, and an empty string
                // yields one empty entry.
                String[] MoneyArr = salesObj.getMoneyStr().split("\\,");
                String[] CountArr = salesObj.getCountStr().split("\\,");
                // brand, per_customer and deals are always sent empty, the year goes under
                // "month", and the split arrays are written with SpliceList so their order must
                // match the months the server expects.
                String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+
                    ", "+ ProjectUtil.Splice("store_id",salesObj.getStoreObj().getStore_id())+
                    ", "+ ProjectUtil.Splice("created_by", userObj.user_id)+
                    ", "+ ProjectUtil.Splice("brand","")+
                    ", "+ ProjectUtil.Splice("per_customer","")+
                    ", "+ ProjectUtil.Splice("month",salesObj.getYear())+
                    ", "+ ProjectUtil.SpliceList("amount",MoneyArr)+
                    ", "+ ProjectUtil.SpliceList("quantity",CountArr)+
                    ", "+ ProjectUtil.Splice("deals","")+"} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveSalesTarget(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"saveSalesTarget");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Posts the tenant and user to the licenses endpoint and reports only the success flag and
     * message through CallBackApiMessageDelegate; no data from the reply is read.
     */
    public void getLicenses() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                    ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getLicenses(), params,context);
                // Starts false so a reply that cannot be parsed is reported as failure together
                // with the generic error text.
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"saveSalesTarget");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the user's stores and hands the Handler a List<ManageStoreObj> as msg.obj with what 1;
     * the list is empty when the call fails, and no error text is passed on.
     */
    public void getStoreList(final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getStoreList(), params,context);
                List<ManageStoreObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        // fastjson builds the list straight from the "data" text; when success is
                        // false the empty list created above is what the handler receives.
                        arry = JSON.parseArray( jsonObject.getString("data"),ManageStoreObj.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // obtainMessage with an object puts the list in msg.obj rather than a Bundle,
                    // so the receiver casts msg.obj instead of reading data keys.
                    handler.obtainMessage(1, arry).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Fetches the store dictionaries and, on success, passes the whole raw reply to
     * JsonSqlThings.JsonAnalysis; the Handler then gets a Boolean in msg.obj with what 1 telling
     * whether the reply reported success.
     */
    public void getStoreDictionary(final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                    ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getStoreDictionary(), params,context);
                boolean result = false;
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        // JsonAnalysis receives the full response text, not just "data", so it is
                        // responsible for finding the parts it needs.
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // Sent from finally, so the handler gets false both for a server failure and
                    // for an unparseable reply.
                    handler.obtainMessage(1, result).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Looks up cities by name, returns them as a List<etms_city> in msg.obj with what 2, and also
     * passes the raw reply to JsonSqlThings.JsonAnalysis.
     */
    public void getCity(final String cityName,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                    ProjectUtil.Splice("city_name",cityName)+ ", "+
                    ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getCityByCity_Name(), params,context);
                List<etms_city> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        JSONObject dataObj = jsonObject.getJSONObject("data");
                        // The list is taken from the "etms_city" text inside the "data" object;
                        // the reply is handed to JsonAnalysis only after this parse succeeds, so a
                        // malformed list skips that step too.
                        arry = JSON.parseArray( dataObj.getString("etms_city"),etms_city.class);
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // what 2 separates this reply from the what 1 replies a shared handler may
                    // also receive from this class.
                    handler.obtainMessage(2, arry).sendToTarget();
                }
            }
        }).start();
    }


    /**
     * Requests the cities of one province and, on success, passes the raw reply to
     * JsonSqlThings.JsonAnalysis; the Handler receives only a Boolean in msg.obj with what 1.
     */
    public void getStoreCity(final String province_id,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                    ProjectUtil.Splice("province_id",province_id)+ ", "+
                    ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getCityByProvince_id(), params,context);
                boolean result = false;
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true,context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    handler.obtainMessage(1, result).sendToTarget();
                }
            }
        }).start();
    }

    /**
     * Loads a store's clerks, builds a ManageStoreClerkObj per row with a derived type, and hands
     * the Handler the list as msg.obj with what 1.
     */
    public void getStoreClerk(final String store_id,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null context no request is made and the handler never receives a message.
                if(context != null){

                    me_2 userObj = CodeManager.userOBJ(context);
                    String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                        ProjectUtil.Splice("store_id",store_id)+ ", "+
                        ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username",userObj.username);
                    params.put("data", dataStr);
                    String resultStr= HttpClient.post(UrlBusiness.getClerkByStore_Id(), params,context);
                    List<ManageStoreClerkObj> arry = new ArrayList<ManageStoreClerkObj>();
                    try {
                        JSONObject jsonObject=new JSONObject(resultStr);
                        boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if(result){
                            // "data" is re-parsed from its string form, so it must be a JSON
                            // array; an object there throws and the handler receives an empty
                            // list.
                            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
                            if(jsonArray.length()>0){
                                for(int i = 0 ; i<jsonArray.length();i++){
                                    JSONObject obj = (JSONObject) jsonArray.get(i);
                                    ManageStoreClerkObj clerkObj = new ManageStoreClerkObj();
                                    // Each field is copied only when present and runs through
                                    // ProjectUtil.Filter before being stored.
                                    if(obj.has("last_name")){clerkObj.setLast_name(ProjectUtil.Filter(obj.getString("last_name")));}
                                    if(obj.has("photo_id")){clerkObj.setPhoto_id(ProjectUtil.Filter(obj.getString("photo_id")));}
                                    if(obj.has("people_id")){clerkObj.setPeople_id(ProjectUtil.Filter(obj.getString("people_id")));}
                                    if(obj.has("manager")){clerkObj.setManager(ProjectUtil.Filter(obj.getString("manager")));}
                                    if(obj.has("mobile")){clerkObj.setMobile(ProjectUtil.Filter(obj.getString("mobile")));}
                                    if(obj.has("gender")){clerkObj.setGender(ProjectUtil.Filter(obj.getString("gender")));}
                                    if(obj.has("clerk_id")){clerkObj.setClerk_id(ProjectUtil.Filter(obj.getString("clerk_id")));}
                                    if(obj.has("user_id")){clerkObj.setUser_id(ProjectUtil.Filter(obj.getString("user_id")));}
                                    if(obj.has("email")){clerkObj.setEmail(ProjectUtil.Filter(obj.getString("email")));}
                                    if(obj.has("clerk_status")){clerkObj.setClerk_status(ProjectUtil.Filter(obj.getString("clerk_status")));}
                                    if(obj.has("users_status")){clerkObj.setUsers_status(ProjectUtil.Filter(obj.getString("users_status")));}
                                    if(obj.has("device_lock")){clerkObj.setDevice_Lock(ProjectUtil.Filter(obj.getString("device_lock")));}
                                    // Type "1" only when both the user status and the clerk status
                                    // equal "ACTIVE" exactly; for example ACTIVE with INACTIVE, or
                                    // lowercase "active", gives "2".
                                    if(clerkObj.getUsers_status().equals("ACTIVE") && clerkObj.getClerk_status().equals("ACTIVE")){
                                        clerkObj.setType("1");
                                    }else {
                                        clerkObj.setType("2");
                                    }
                                    // A row that throws stops the loop, and the rows already added
                                    // are still delivered from finally.
                                    arry.add(clerkObj);
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        handler.obtainMessage(1, arry).sendToTarget();
                    }
                }
            }
        }).start();
    }


    /**
     * Sends the edited fields of one clerk and reports through CallBackApiMessageDelegate with tag
     * "modifyStoreClerk".
     */
    public void modifyStoreClerk(final ManageStoreClerkObj infoObj){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                // The clerk's last_name is sent as "clerk_name", and user_id is the clerk's own
                // id, not that of the logged-in user; only device_lock, gender, email and manager
                // are passed through Filter first.
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("device_lock",ProjectUtil.Filter(infoObj.getDevice_Lock()))+ ", "
                    + ProjectUtil.Splice("gender",ProjectUtil.Filter(infoObj.getGender()))+ ", "
                    + ProjectUtil.Splice("email",ProjectUtil.Filter(infoObj.getEmail()))+ ", "
                    + ProjectUtil.Splice("clerk_name",infoObj.getLast_name())+ ", "
                    + ProjectUtil.Splice("manager",ProjectUtil.Filter(infoObj.getManager()))+ ", "
                    + ProjectUtil.Splice("clerk_id",infoObj.getClerk_id())+ ", "
                    + ProjectUtil.Splice("people_id",infoObj.getPeople_id())+ ", "
                    + ProjectUtil.Splice("photo_id",infoObj.getPhoto_id())+ ", "
                    + ProjectUtil.Splice("user_id",infoObj.getUser_id())+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.modifyStoreClerk(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Only when the reply cannot be parsed is the loading dialog dismissed here,
                    // from the worker thread; on a normal reply the callback receiver handles the
                    // dialog.
                    RoundProcessDialog.dismissLoading();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"modifyStoreClerk");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates a clerk in the given store and reports through CallBackApiMessageDelegate with tag
     * "addStoreClerk".
     */
    public void addStoreClerk(final ManageStoreClerkObj infoObj ,final ManageStoreObj storeObj){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                ApplicationManager manager = new ApplicationManager(context);
                // The tenant's name comes from ApplicationManager; a null tenantsObj throws on the
                // worker thread before any request and no callback is made.
                tenantsObj tenantObj = manager.getTenantsByParameter();
                // New clerks are always sent with status "ACTIVE"; the clerk's mobile goes under
                // "phone", its last name under "alias", and the sender's own last name, read
                // through CodeManager.peopleObj, under "from_alias".
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("device_lock",infoObj.getDevice_Lock())+ ", "
                    + ProjectUtil.Splice("gender",infoObj.getGender())+ ", "
                    + ProjectUtil.Splice("phone",infoObj.getMobile())+ ", "
                    + ProjectUtil.Splice("email",infoObj.getEmail())+ ", "
                    + ProjectUtil.Splice("manager",infoObj.getManager())+ ", "
                    + ProjectUtil.Splice("alias",infoObj.getLast_name())+ ", "
                    + ProjectUtil.Splice("status","ACTIVE")+ ", "
                    + ProjectUtil.Splice("store_name",storeObj.getStore_name())+ ", "
                    + ProjectUtil.Splice("store_id",storeObj.getStore_id())+ ", "
                    + ProjectUtil.Splice("photo_id",infoObj.getPhoto_id())+ ", "
                    + ProjectUtil.Splice("from_user_id",userObj.user_id)+ ", "
                    + ProjectUtil.Splice("from_tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("tenant_name",tenantObj.tenant_name)+ ", "
                    + ProjectUtil.Splice("from_alias",CodeManager.peopleObj(context,CodeManager.userOBJ(context)).last_name)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.addStoreClerk(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // As in modifyStoreClerk, the loading dialog is dismissed on the worker thread
                    // only when the reply cannot be parsed.
                    RoundProcessDialog.dismissLoading();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"addStoreClerk");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Posts the store and the clerk's user id to the leave endpoint and reports through
     * CallBackApiMessageDelegate with tag "leave_Clerk".
     */
    public void getLeaveClerk(final ManageStoreObj storeObj, final ManageStoreClerkObj obj){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                // The user_id sent is the clerk's, taken from obj, while the logged-in user
                // appears only in the username parameter.
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_id",storeObj.getStore_id())+ ", "
                    + ProjectUtil.Splice("user_id",obj.getUser_id())+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.leave_Clerk(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"leave_Clerk");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Changes a clerk's status by clerk id and reports through CallBackApiMessageDelegate with tag
     * "transferClerk"; the status text is passed as given by the caller.
     */
    public void transferClerk(final String clerkId,final String status){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("status",status)+ ","
                    + ProjectUtil.Splice("clerk_id",clerkId)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                // This request adds v_user_id and v_tenant_id to the identity parameters, unlike
                // the leave and enable requests.
                params.put("v_user_id",userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.transferClerk(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"transferClerk");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Posts the store and the clerk's user id to the enable endpoint and reports through
     * CallBackApiMessageDelegate with tag "enabled_Clerk"; the payload has the same shape as the
     * leave request.
     */
    public void getEnabledClerk(final ManageStoreObj storeObj, final ManageStoreClerkObj obj){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_id",storeObj.getStore_id())+ ", "
                    + ProjectUtil.Splice("user_id",obj.getUser_id())+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.enabled_Clerk(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"enabled_Clerk");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads one store's details and hands the Handler a List<ManageStoreInfoObj> as msg.obj with
     * what 1.
     */
    public void getStoreInfo(final String store_id, final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_id",store_id)+ ", "
                    + ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getStoreInfo(), params,context);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        // The message is sent only inside the success branch, so a failed or
                        // unparseable reply leaves the handler with no message at all and callers
                        // must not wait on one.
                        List<ManageStoreInfoObj> arry = JSON.parseArray( jsonObject.getString("data"),ManageStoreInfoObj.class);
                        handler.obtainMessage(1, arry).sendToTarget();
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }

    /**
     * Creates a store from the parts of a StoreInfoObj and reports through
     * CallBackApiMessageDelegate with tag "saveStore".
     */
    public void saveStoreInfo(final StoreInfoObj infoObj){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                // Each part object (information, dictionary, province, city, area, segmentation)
                // must be non-null or this line throws before the request. The address and store
                // name are sent twice, also as location_address and location_name; status is
                // always "ACTIVE", and county_id, comments, photo_id and zoom are always empty.
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+
                    ", "+ ProjectUtil.Splice("store_code",infoObj.getInfomationObj().getStore_code())+
                    ", "+ ProjectUtil.Splice("store_name",infoObj.getInfomationObj().getStore_name())+
                    ", "+ ProjectUtil.Splice("store_type",infoObj.getDictionaryObj().key)+
                    ", "+ ProjectUtil.Splice("province_id",infoObj.getProvinceObj().province_id)+
                    ", "+ ProjectUtil.Splice("city_id",infoObj.getCityObj().city_id)+
                    ", "+ ProjectUtil.Splice("county_id","")+
                    ", "+ ProjectUtil.Splice("address",infoObj.getInfomationObj().getAddress())+
                    ", "+ ProjectUtil.Splice("postcode",infoObj.getInfomationObj().getPostcode())+
                    ", "+ ProjectUtil.Splice("telephone",infoObj.getInfomationObj().getTelephone())+
                    ", "+ ProjectUtil.Splice("area_sqm",ProjectUtil.Filter(infoObj.getInfomationObj().getLease_area_sqm()))+
                    ", "+ ProjectUtil.Splice("website",infoObj.getInfomationObj().getWebsite())+
                    ", "+ ProjectUtil.Splice("status","ACTIVE")+
                    ", "+ ProjectUtil.Splice("comments","")+
                    ", "+ ProjectUtil.Splice("photo_id","")+
                    ", "+ ProjectUtil.Splice("region", ProjectUtil.Filter(infoObj.getAreaObj().key))+
                    ", "+ ProjectUtil.Splice("segment_id",infoObj.getSegmentationObj().segment_id)+
                    ", "+ ProjectUtil.Splice("stars",String.valueOf(infoObj.getInfomationObj().getStars()))+
                    ", "+ ProjectUtil.Splice("lat",String.valueOf(infoObj.getInfomationObj().getLat()))+
                    ", "+ ProjectUtil.Splice("lng",String.valueOf(infoObj.getInfomationObj().getLng()))+
                    ", "+ ProjectUtil.Splice("location_address",infoObj.getInfomationObj().getAddress())+
                    ", "+ ProjectUtil.Splice("location_name",infoObj.getInfomationObj().getStore_name())+
                    ", "+ ProjectUtil.Splice("zoom","")+
                    ", "+ ProjectUtil.Splice("user_id",infoObj.getInfomationObj().getNetwork_user_id())+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveStore(), params,context);
                boolean result = false;
                // Unlike most methods here the default message is empty, so an unparseable reply
                // reaches the callback as failure with no text.
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RoundProcessDialog.dismissLoading();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"saveStore");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Updates an existing store identified by store_id and reports through
     * CallBackApiMessageDelegate with tag "modifyStore".
     */
    public void modifyStoreInfo(final StoreInfoObj infoObj){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                // Almost every value passes through Filter before sending and the status is taken
                // from the object rather than fixed; lat, lng and stars are turned into text with
                // String.valueOf, and location_id ties the store to its existing location record.
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_code",ProjectUtil.Filter(infoObj.getInfomationObj().getStore_code()))+ ", "
                    + ProjectUtil.Splice("store_name",ProjectUtil.Filter(infoObj.getInfomationObj().getStore_name()))+ ", "
                    + ProjectUtil.Splice("store_type",ProjectUtil.Filter(infoObj.getDictionaryObj().key))+ ", "
                    + ProjectUtil.Splice("province_id",ProjectUtil.Filter(infoObj.getProvinceObj().province_id))+ ", "
                    + ProjectUtil.Splice("city_id",ProjectUtil.Filter(infoObj.getCityObj().city_id))+ ", "
                    + ProjectUtil.Splice("address",ProjectUtil.Filter(infoObj.getInfomationObj().getAddress()))+ ", "
                    + ProjectUtil.Splice("postcode",ProjectUtil.Filter(infoObj.getInfomationObj().getPostcode()))+ ", "
                    + ProjectUtil.Splice("telephone",ProjectUtil.Filter(infoObj.getInfomationObj().getTelephone()))+ ", "
                    + ProjectUtil.Splice("area_sqm",ProjectUtil.Filter(infoObj.getInfomationObj().getLease_area_sqm()))+ ", "
                    + ProjectUtil.Splice("status",ProjectUtil.Filter(infoObj.getInfomationObj().getStatus()))+ ", "
                    + ProjectUtil.Splice("segment_id",ProjectUtil.Filter(infoObj.getSegmentationObj().segment_id))+ ", "
                    + ProjectUtil.Splice("region",ProjectUtil.Filter(infoObj.getAreaObj().key))+ ", "
                    + ProjectUtil.Splice("stars",String.valueOf((infoObj.getInfomationObj().getStars())))+ ", "
                    + ProjectUtil.Splice("store_id",ProjectUtil.Filter(infoObj.getInfomationObj().getStore_id()))+  ", "
                    + ProjectUtil.Splice("lat",String.valueOf(infoObj.getInfomationObj().getLat()))+ ", "
                    + ProjectUtil.Splice("lng",String.valueOf(infoObj.getInfomationObj().getLng()))+ ", "
                    + ProjectUtil.Splice("location_name",ProjectUtil.Filter(infoObj.getInfomationObj().getStore_name()))+ ", "
                    + ProjectUtil.Splice("location_id",ProjectUtil.Filter(infoObj.getInfomationObj().getLocation_id()))+ ", "
                    + ProjectUtil.Splice("user_id",ProjectUtil.Filter(infoObj.getInfomationObj().getNetwork_user_id()))+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.modifyStore(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    RoundProcessDialog.dismissLoading();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult,finalMessageStr,"modifyStore");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Requests the photo list of a store and passes the raw reply text to the Handler under
     * "resultStr" with what 1, leaving all parsing of the photos to the receiver.
     */
    public void getStore_photo(final String store_id, final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "+
                    ProjectUtil.Splice("store_id",store_id)+ ", "+
                    ProjectUtil.Splice("user_id",userObj.user_id)+ "} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getStore_photo(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // The unparsed response is forwarded even on failure, so the receiver should
                    // check "result" before reading it.
                    bundle.putString("resultStr", resultStr);
                    bundle.putString("api_type", "getStore_photo");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 1;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Deletes one photo from a store and echoes the caller's list position back so the receiver
     * can remove the matching item; the Handler gets what 3.
     */
    public void delStore_photo(final String store_id,final String photo_id,final int position,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_id",store_id)+ ", "
                    + ProjectUtil.Splice("photo_id",photo_id)+"} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("v_user_id", userObj.user_id);
                params.put("v_tenant_id", userObj.tenant_id);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.delStore_photo(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    // The position travels as text under "resultStr", so 3 arrives as "3" and must
                    // be parsed back to an int.
                    bundle.putString("resultStr", String.valueOf(position));
                    bundle.putString("api_type", "delStore_photo");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 3;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }

    /**
     * Saves a photo with its title and sort key for a store and passes the raw reply on the
     * Handler with what 2.
     */
    public void saveStorePhoto(final String store_id,final String photo_id,final String title,final String sort,final Handler handler){
        new Thread(new Runnable() {
            @Override
            public void run() {

                me_2 userObj = CodeManager.userOBJ(context);
                // The sort value is sent as the caller's string and created_by is the logged-in
                // user.
                String  dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+ ", "
                    + ProjectUtil.Splice("store_id",store_id)+ ", "
                    + ProjectUtil.Splice("photo_id",photo_id)+ ", "
                    + ProjectUtil.Splice("title",title)+ ", "
                    + ProjectUtil.Splice("sort",sort)+ ", "
                    + ProjectUtil.Splice("created_by",userObj.user_id)+"} ";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",userObj.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveStore_photo(), params,context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    Message msg = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("result", result);
                    bundle.putString("resultStr", resultStr);
                    bundle.putString("api_type", "saveStore_photo");
                    bundle.putString("messageStr", messageStr);
                    msg.what = 2;
                    msg.setData(bundle);
                    handler.sendMessage(msg);
                }
            }
        }).start();
    }
    /**
     * Loads a store's cameras split into active and inactive lists and delivers both through a
     * CallBackApiAnyObj call on the UI thread, to the fragment when one is given or to the context
     * otherwise.
     */
    public void getCameraList(final CameraFragment fragment,final String store_id){
        // Created on the calling thread and filled on the worker; they are handed over only after
        // the thread finishes writing, through runOnUiThread.
        final ArrayList arrayList1 = new ArrayList();
        final ArrayList arrayList2 = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // With a null context nothing is requested and no callback is ever made.
                if(context != null){
                    me_2 m = CodeManager.userOBJ(context);
                    String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                        ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+
                        "}";
                    Map<String, String> params = new HashMap<String, String>();
                    params.put("service_id", UrlBusiness.GetServiceID());
                    params.put("token", UrlBusiness.GetMailListToken());
                    params.put("username",m.username);
                    params.put("data", dataStr);
                    String resultStr= HttpClient.post(UrlBusiness.getCameraList(), params,context);
                    boolean result = false;
                    String messageStr = "";
                    try {
                        JSONObject jsonObject=new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        // Cameras are only parsed on success; on failure the server message is
                        // kept and both lists stay empty.
                        if(result){
                            JSONObject dic = jsonObject.getJSONObject("data");
                            JSONArray activeArray = dic.getJSONArray("ACTIVE");
                            JSONArray inActiveArray = dic.getJSONArray("INACTIVE");
                            // Every listed key is read with getString or getInt, which throw when
                            // a key is missing, so one incomplete camera stops parsing and only
                            // the cameras already added are delivered.
                            for(int i=0; i<activeArray.length(); i++){
                                JSONObject dicObj = activeArray.getJSONObject(i);
                                CameraObj obj = new CameraObj();
                                obj.store_id = dicObj.getString("store_id");
                                obj.store_name = dicObj.getString("store_name");
                                obj.camera_id = dicObj.getString("camera_id");
                                obj.camera_name = dicObj.getString("camera_name");
                                obj.brand = dicObj.getString("brand");
                                obj.brand_name = dicObj.getString("brand_name");
                                obj.model = dicObj.getString("model");
                                obj.location = dicObj.getString("location");
                                obj.status = dicObj.getString("status");
                                obj.protocol = dicObj.getString("streaming_protocol");
                                obj.protocol_name = dicObj.getString("protocol_name");
                                obj.userName = dicObj.getString("streaming_username");
                                obj.passWord = dicObj.getString("streaming_password");
                                obj.url = dicObj.getString("streaming_url");
                                obj.port = dicObj.getString("streaming_port");
                                // sort is the only field read as an int, so a non-numeric sort
                                // value also aborts parsing.
                                obj.sort = dicObj.getInt("sort");
                                obj.ip_address = dicObj.getString("ip_address");
                                obj.passage = dicObj.getString("passage");
                                // Each camera gets its own new image, preset and cruise lists, so
                                // entries are never shared between cameras.
                                obj.imageList = new ArrayList<ImageItem>();
                                JSONArray imageList = dicObj.getJSONArray("photo");
                                for(int j=0;j<imageList.length();j++){
                                    JSONObject dd = imageList.getJSONObject(j);
                                    String photo_id = dd.getString("photo_id");
                                    ImageItem imageItem = new ImageItem();
                                    // The local folder comes from LogBookController per photo id,
                                    // and the file name joins "hd_", the id and ".png"; for id p1
                                    // the path is that folder followed by /hd_p1.png.
                                    String path = LogBookController.getCameraPath(context,photo_id);
                                    imageItem.setImagePath(path+ "/hd_"+photo_id+".png");
                                    imageItem.setImageId(photo_id);
                                    obj.imageList.add(imageItem);
                                }
                                // Presets keep their number as text; saveCamera later sends this
                                // same list back in the order given here.
                                obj.presetArray = new ArrayList();
                                JSONArray presetArray = dicObj.getJSONArray("preset");
                                for(int j=0;j<presetArray.length();j++){
                                    JSONObject dd = presetArray.getJSONObject(j);
                                    rms_store_camera_preset presetItem = new rms_store_camera_preset();
                                    presetItem.camera_id = dd.getString("camera_id");
                                    presetItem.preset_id = dd.getString("preset_id");
                                    presetItem.title = dd.getString("title");
                                    presetItem.number = dd.getString("number");
                                    obj.presetArray.add(presetItem);
                                }
                                // Cruises are read the same way as presets, keyed by cruise_id
                                // instead of preset_id.
                                obj.cruiseArray = new ArrayList();
                                JSONArray cruiseArray = dicObj.getJSONArray("cruise");
                                for(int j=0;j<cruiseArray.length();j++){
                                    JSONObject dd = cruiseArray.getJSONObject(j);
                                    rms_store_camera_cruise cruiseItem = new rms_store_camera_cruise();
                                    cruiseItem.camera_id = dd.getString("camera_id");
                                    cruiseItem.cruise_id = dd.getString("cruise_id");
                                    cruiseItem.title = dd.getString("title");
                                    cruiseItem.number = dd.getString("number");
                                    obj.cruiseArray.add(cruiseItem);
                                }
                                arrayList1.add(obj);
                            }
                            // Inactive cameras are read with the same required keys as active ones
                            // and go into the second list.
                            for(int i=0; i<inActiveArray.length(); i++){
                                JSONObject dicObj = inActiveArray.getJSONObject(i);
                                CameraObj obj = new CameraObj();
                                obj.store_id = dicObj.getString("store_id");
                                obj.store_name = dicObj.getString("store_name");
                                obj.camera_id = dicObj.getString("camera_id");
                                obj.camera_name = dicObj.getString("camera_name");
                                obj.brand = dicObj.getString("brand");
                                obj.brand_name = dicObj.getString("brand_name");
                                obj.model = dicObj.getString("model");
                                obj.location = dicObj.getString("location");
                                obj.status = dicObj.getString("status");
                                obj.protocol = dicObj.getString("streaming_protocol");
                                obj.protocol_name = dicObj.getString("protocol_name");
                                obj.userName = dicObj.getString("streaming_username");
                                obj.passWord = dicObj.getString("streaming_password");
                                obj.url = dicObj.getString("streaming_url");
                                obj.port = dicObj.getString("streaming_port");
                                obj.sort = dicObj.getInt("sort");
                                obj.ip_address = dicObj.getString("ip_address");
                                obj.passage = dicObj.getString("passage");
                                obj.imageList = new ArrayList<ImageItem>();
                                JSONArray imageList = dicObj.getJSONArray("photo");
                                for(int j=0;j<imageList.length();j++){
                                    JSONObject dd = imageList.getJSONObject(j);
                                    String photo_id = dd.getString("photo_id");
                                    ImageItem imageItem = new ImageItem();
                                    String path = LogBookController.getCameraPath(context,photo_id);
                                    imageItem.setImagePath(path);
                                    imageItem.setImageId(photo_id);
                                    obj.imageList.add(imageItem);
                                }
                                obj.presetArray = new ArrayList();
                                JSONArray presetArray = dicObj.getJSONArray("preset");
                                for(int j=0;j<presetArray.length();j++){
                                    JSONObject dd = presetArray.getJSONObject(j);
                                    rms_store_camera_preset presetItem = new rms_store_camera_preset();
                                    presetItem.camera_id = dd.getString("camera_id");
                                    presetItem.preset_id = dd.getString("preset_id");
                                    presetItem.title = dd.getString("title");
                                    presetItem.number = dd.getString("number");
                                    obj.presetArray.add(presetItem);
                                }
                                obj.cruiseArray = new ArrayList();
                                JSONArray cruiseArray = dicObj.getJSONArray("cruise");
                                for(int j=0;j<cruiseArray.length();j++){
                                    JSONObject dd = cruiseArray.getJSONObject(j);
                                    rms_store_camera_cruise cruiseItem = new rms_store_camera_cruise();
                                    cruiseItem.camera_id = dd.getString("camera_id");
                                    cruiseItem.cruise_id = dd.getString("cruise_id");
                                    cruiseItem.title = dd.getString("title");
                                    cruiseItem.number = dd.getString("number");
                                    obj.cruiseArray.add(cruiseItem);
                                }
                                arrayList2.add(obj);
                            }
                        }else{
                            // On a false success flag the server's message is passed to the
                            // callback with two empty lists.
                            messageStr = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        // The context is checked again before the UI-thread hop because the
                        // callback casts it to Activity.
                        if (context != null) {
                            final boolean finalResult = result;
                            final String messageText = messageStr;
                            // first entry: active cameras, second entry: inactive cameras
                            final ArrayList resultList = new ArrayList();
                            resultList.add(arrayList1);
                            resultList.add(arrayList2);
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // With no fragment the context must implement
                                    // CallBackApiAnyObjDelegate, otherwise the cast fails on the
                                    // UI thread.
                                    if (fragment == null) {
                                        ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageText, resultList, "getCameraList");
                                    } else {
                                        fragment.CallBackApiAnyObj(finalResult, messageText, resultList, "getCameraList");
                                    }
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Sets one camera's status and reports through CallBackApiAnyObjDelegate with tag
     * "setCameraStatus", passing the boolean result both as the flag and as the object.
     */
    public void setCameraStatus(final String store_id,final String camera_id,final String status){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The user comes from MainActivity's live instance rather than from CodeManager,
                // so MainActivity must exist when this runs or a null pointer is thrown on the
                // worker thread.
                me_2 m = MainActivity.getActivity().me;
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_id",camera_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("status",status,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.setCameraStatus(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,finalResult,"setCameraStatus");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Sends a full camera record, including its preset and cruise lists as JSON arrays, and
     * reports through CallBackApiAnyObjDelegate with tag "saveCamera".
     */
    public void saveCamera(final CameraObj obj){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                // The preset array is built by hand: the first element has no leading comma and
                // every later one gets ",{", so two presets give "[{...},{...}]" and an empty list
                // gives "[]".
                String preset = "[";
                for(int i=0; i<obj.presetArray.size(); i++){
                    // presetArray is a raw list, so each element is cast; anything other than
                    // rms_store_camera_preset in it throws ClassCastException here.
                    rms_store_camera_preset presetItem = (rms_store_camera_preset)obj.presetArray.get(i);
                    String data;
                    if(i==0){
                        // The number field is passed with false as the third argument, as are
                        // sort, cruise and preset below, while the text fields pass true.
                        data = "{"+ ViewBusiness.getStrByTitleAndContent("preset_id",presetItem.preset_id,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("title",presetItem.title,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("number",presetItem.number,false)+
                            "}";
                    }else{
                        data = ",{"+ ViewBusiness.getStrByTitleAndContent("preset_id",presetItem.preset_id,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("title",presetItem.title,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("number",presetItem.number,false)+
                            "}";
                    }
                    preset = preset + data;
                }
                preset = preset + "]";
                // Built the same way as the preset array, with one element per cruise in list
                // order.
                String cruise = "[";
                for(int i=0; i< obj.cruiseArray.size(); i++){
                    rms_store_camera_cruise cruiseItem = (rms_store_camera_cruise)obj.cruiseArray.get(i);
                    String data;
                    if(i==0){
                        data = "{"+ ViewBusiness.getStrByTitleAndContent("cruise_id",cruiseItem.cruise_id,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("title",cruiseItem.title,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("number",cruiseItem.number,false)+
                            "}";
                    }else{
                        data = ",{"+ ViewBusiness.getStrByTitleAndContent("cruise_id",cruiseItem.cruise_id,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("title",cruiseItem.title,true)+
                            ","+ ViewBusiness.getStrByTitleAndContent("number",cruiseItem.number,false)+
                            "}";
                    }
                    cruise = cruise + data;
                }
                cruise = cruise + "]";

                // camera_code, camera_type and comments are always empty, and protocol_name and
                // brand_name read by getCameraList are not sent back; the hand-built cruise and
                // preset strings are inserted as they are.
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("store_id",obj.store_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_id",obj.camera_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_code","",true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_name",obj.camera_name,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_type","",true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("brand",obj.brand,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("model",obj.model,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("location",obj.location,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("status",obj.status,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("comments","",true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("streaming_port",obj.port,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("streaming_protocol",obj.protocol,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("streaming_username",obj.userName,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("streaming_password",obj.passWord,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("streaming_url",obj.url,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("sort",String.valueOf(obj.sort),false)+
                    ","+ ViewBusiness.getStrByTitleAndContent("cruise",cruise,false)+
                    ","+ ViewBusiness.getStrByTitleAndContent("preset",preset,false)+
                    ","+ ViewBusiness.getStrByTitleAndContent("ip_address",obj.ip_address,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("passage",obj.passage,true)+
                    "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveCamera(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    // The callback only runs when a context is set, and it receives the same
                    // boolean twice, as result and as the object.
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,finalResult,"saveCamera");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Links a photo to a camera and reports through CallBackApiAnyObjDelegate with tag
     * "saveCameraPhoto"; the title is always sent empty.
     */
    public void saveCameraPhoto(final String store_id,final String camera_id,final String photo_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_id",camera_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("title","",true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("photo_id",photo_id,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.saveCameraPhoto(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(!result){
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,finalResult,"saveCameraPhoto");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Lists a camera's photos between two dates and delivers them as ImageItem objects through
     * CallBackApiAnyObjDelegate with tag "getCameraPhotoList".
     */
    public void getCameraPhotoList(final String store_id,final String camera_id,final String start_date,final String end_date){
        // Filled on the worker and read by the callback after the thread has finished writing; an
        // empty list means no photos, a failure or an unparseable reply.
        final ArrayList<ImageItem> arrayList = new ArrayList<>();
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("camera_id",camera_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("start_date",start_date,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("end_date",end_date,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getCameraPhotoList(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        JSONArray array = jsonObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject dic = array.getJSONObject(i);
                            ImageItem imageItem = new ImageItem();
                            // The id is set first because the local path below is derived from it,
                            // giving the folder from getCameraPath followed by /hd_<id>.png.
                            imageItem.setImageId(dic.getString("photo_id"));
                            String path = LogBookController.getCameraPath(context,imageItem.getImageId());
                            imageItem.setImagePath(path+ "/hd_"+imageItem.getImageId()+".png");
                            arrayList.add(imageItem);
                        }
                    }else{
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,arrayList,"getCameraPhotoList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the tenant's camera brands as dictionary entries holding key and value1 and delivers
     * the list through CallBackApiAnyObjDelegate with tag "getCameraBrandList".
     */
    public void getCameraBrandList(){
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getCameraBrandList(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        JSONArray array = jsonObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject dic = array.getJSONObject(i);
                            dictionary obj = new dictionary();
                            // Only key and value1 are copied from each row; both are required and
                            // a missing one ends the loop with the entries read so far.
                            obj.key = dic.getString("key");
                            obj.value1 = dic.getString("value1");
                            arrayList.add(obj);
                        }
                    }else{
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,arrayList,"getCameraBrandList");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Same flow as the brand list, reading camera streaming protocols into dictionary entries
     * under tag "getCameraProtocolList".
     */
    public void getCameraProtocolList(){
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                String resultStr= HttpClient.post(UrlBusiness.getCameraProtocolList(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        JSONArray array = jsonObject.getJSONArray("data");
                        for(int i=0; i<array.length(); i++){
                            JSONObject dic = array.getJSONObject(i);
                            dictionary obj = new dictionary();
                            obj.key = dic.getString("key");
                            obj.value1 = dic.getString("value1");
                            arrayList.add(obj);
                        }
                    }else{
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText,arrayList,"getCameraProtocolList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the user's camera permissions for a store as a RolesObj and delivers it through
     * CallBackApiAnyObjDelegate, to the fragment when given or to the context otherwise.
     */
    public void getCameraRoles(final Fragment fragment, final String store_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                me_2 m = MainActivity.getActivity().me;
                // cameraCount is always sent as "T" alongside the store, tenant and user.
                String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("store_id",store_id,true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("cameraCount","T",true)+
                    ","+ ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+
                    "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username",m.username);
                params.put("data", dataStr);
                // Created before the request so the callback always receives a non-null RolesObj,
                // holding defaults when the call fails.
                RolesObj rolsObj = new RolesObj();
                String resultStr= HttpClient.post(UrlBusiness.getCameraRoles(), params,context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if(result){
                        // fastjson maps "data" onto RolesObj by field name, replacing the default
                        // object only on success.
                        rolsObj = JSON.parseObject( jsonObject.getString("data"),RolesObj.class);
                    }else{
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }finally{
                    if(context != null){
                        final boolean finalResult = result;
                        final RolesObj finalRolsObj = rolsObj;
                        final String messageText = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // A non-null fragment must implement CallBackApiAnyObjDelegate, or
                                // the cast throws on the UI thread.
                                if(fragment == null){
                                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,messageText , finalRolsObj,"getCameraRoles");
                                }else {
                                    ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult,messageText , finalRolsObj,"getCameraRoles");
                                }
                            }
                        });
                    }
                }
            }
        }).start();
    }


}
