/*
 * Wraps the goods-management server calls, and each public method runs its request on a new
 * background thread. Each request carries a form with the app key and secret from UrlBusiness and
 * the user fields from CodeManager.userOBJ, and is sent with HttpClient.post. The JSON reply is
 * judged by its "success" field: on success the "data" field is mapped by fastjson to business
 * objects, otherwise the server "message" replaces a default error text. Unless an exception
 * escapes before parsing starts, the outcome goes back on the UI thread through CallBackApiAnyObj,
 * on the Activity held as context or on a given fragment. The outcome carries a tag naming the
 * method, so one listener can tell apart concurrent replies that may finish in any order. Write
 * calls send their records as JSON text in a "data" form field, built by string concatenation.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingGoodsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductBarcodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductSKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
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

/**
 * Holds no state but the context, so one instance can serve several calls at once. The context
 * must be an Activity, because every reply is posted with runOnUiThread on it. For most methods
 * the context must also implement CallBackApiAnyObjDelegate.
 */
public class GoodsManageSyncBusiness {

    /**
     * Serves three roles: Android context for resources and HttpClient.post, the Activity that
     * runs replies on the main thread, and the default listener when no fragment is given.
     */
    private Context context;

    public GoodsManageSyncBusiness(Context context){
        this.context = context;
    }
    /**
     * Sends the key and status of each competitor entry for one store in a single request. The
     * listener learns only whether it worked and the message.
     */
    public void setCompetitorStatus(final ArrayList<CompetingGoodsObj> dataArray,final String storeId)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                // Default error text. It is kept when the call fails before the server's own
                // message is read, for example when the reply is not JSON.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Created but never filled by this method, so the listener always receives an
                // empty SKUInfoObj as payload.
                SKUInfoObj infoObj = new SKUInfoObj();

                CurrentUser userObj = CodeManager.userOBJ(context);
                String data = "[";
                String str = "";
                // Builds the array body by hand: the first item opens with "{" and later ones with
                // ",{". Two items therefore give [{...},{...}], and an empty list gives [].
                for (int i = 0 ; i < dataArray.size() ; i ++)
                {
                    CompetingGoodsObj obj = dataArray.get(i);
                    if (i == 0)
                    {
                        str += "{";
                    }
                    else
                    {
                        str += ",{";
                    }
                    // Each Splice result sits between commas inside braces, so it must yield one
                    // JSON member. Each item closes with its own brace.
                    str += ProjectUtil.Splice("key_id", obj.getKey_id()) + ","
                            + ProjectUtil.Splice("key", obj.getKey()) + ","
                            + ProjectUtil.Splice("status", obj.getStatus())+ "}";

                }
                data += str +"]";
                // Wraps the array under rms_store_competitor, giving
                // {"rms_store_competitor":[...]} followed by a space, which is sent as part of the
                // field.
                data =  "{\"rms_store_competitor\":" + data + "} ";

                // Every request in this class sends the app key and secret along with the user's
                // name, user id and tenant id.
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("store_id", storeId);
                params.put("data", data);
                // Blocking network call made outside the try, so an exception thrown here ends the
                // thread and the listener hears nothing.
                String resultStr = HttpClient.post( UrlBusiness.setCompetitorStatus(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // org.json getString throws if "success" is missing, which sends control to
                    // the catch with result still false. Boolean.parseBoolean gives true only for
                    // the text "true" in any letter case, so a value such as "1" counts as
                    // failure.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    // Returning from the catch does not skip the finally block. The listener still
                    // gets a reply, with result and message as they stood when parsing stopped.
                    return;
                } finally {
                    // Copies into finals because the UI-thread Runnable can only capture
                    // effectively final locals, and result and messageStr are reassigned above.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final SKUInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Runs on the main thread, so the listener may update views directly. The
                        // tag string identifies which request this reply answers.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,"setCompetitorStatus");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Fetches the competitor list for one store, passing the all flag to the server unchanged.
     * With a null fragment the reply goes to the context Activity instead.
     */
    public void getCompetitorList(final Fragment fragment,final String store_id, final  String all){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Starts empty, so a failed or unparsable reply still reaches the listener as an
                // empty list, not null.
                ArrayList<CompetingGoodsObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("store_id", store_id);
                params.put("all", all);
                String resultStr = HttpClient.post( UrlBusiness.getCompetitorList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // On success, data must hold a JSON array of competitor objects. The cast
                        // assumes fastjson returns an ArrayList; if it does not, the catch path
                        // runs.
                        array = (ArrayList<CompetingGoodsObj>)JSON.parseArray(jsonObject.getString("data"), CompetingGoodsObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final ArrayList<CompetingGoodsObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // A fragment that starts the call gets the reply itself, and the
                            // fragment must implement the listener interface. Without a fragment,
                            // the Activity must implement it.
                            if (fragment==null)
                            {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"getCompetitorList");
                            }
                            else {
                                ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray, "getCompetitorList");
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Sends key_id and status for each store SKU row in one request, wrapped as
     * {"rms_store_product_sku":[...]}. Unlike the competitor update, no store id or key field is
     * sent.
     */
    public void setProductSkuStatus(final ArrayList<GoodsListManageObj> dataArray)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                SKUInfoObj infoObj = new SKUInfoObj();
                CurrentUser userObj = CodeManager.userOBJ(context);
                String data = "[";
                String str = "";
                // Uses the same separator rule as the competitor loop, so a single row gives
                // [{key_id..,status..}].
                for (int i = 0 ; i < dataArray.size() ; i ++)
                {
                    GoodsListManageObj obj = dataArray.get(i);
                    if (i == 0)
                    {
                        str += "{";
                    }
                    else
                    {
                        str += ",{";
                    }
                    str += ProjectUtil.Splice("key_id", obj.getKey_id()) + ","
                            + ProjectUtil.Splice("status", obj.getStatus())+ "}";

                }
                data += str +"]";
                data =  "{\"rms_store_product_sku\":" + data + "} ";

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", data);
                String resultStr = HttpClient.post( UrlBusiness.setProductSkuStatus(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Like the competitor update, the payload is a fresh, empty SKUInfoObj; only
                    // the result and message carry information.
                    final SKUInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,"setProductSkuStatus");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads one store SKU, found by key_id, together with its barcodes. The reply goes only to the
     * given fragment, so this call needs a fragment that implements the listener interface.
     */
    public void getProductSkuInfoByKeyId(final Fragment fragment,final String key_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                SKUInfoObj infoObj = new SKUInfoObj();
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("key_id", key_id);
                String resultStr = HttpClient.post(UrlBusiness.getProductSkuInfoByKeyId(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Here data is a JSON object holding two arrays, rms_store_product_sku and
                        // rms_product_barcode. It is reparsed from its text, so it may arrive as
                        // an object or as a string holding JSON.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        ArrayList<SKUInfoObj> productArray = (ArrayList<SKUInfoObj>) JSON.parseArray(dataObject.getString("rms_store_product_sku"), SKUInfoObj.class);
                        // Only the first SKU row is used. With no rows, the empty SKUInfoObj from
                        // above is kept and the barcodes are still added to it.
                        if (productArray.size() > 0) {
                            infoObj = productArray.get(0);
                        }
                        ArrayList<ProductBarcodeObj> barcodeArray = (ArrayList<ProductBarcodeObj>) JSON.parseArray(dataObject.getString("rms_product_barcode"), ProductBarcodeObj.class);
                        // Appends the barcodes to the object's own list, so the SKU and its codes
                        // reach the listener as one object.
                        infoObj.getBarcodeObjs().addAll(barcodeArray);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final SKUInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,"getProductSkuInfoByKeyId");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the store's goods list for management, using the same all flag and the same
     * fragment-or-Activity reply routing as getCompetitorList.
     */
    public void getCommodityList(final Fragment fragment,final String store_id, final  String all){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                ArrayList<GoodsListManageObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("store_id", store_id);
                params.put("all", all);
                String resultStr = HttpClient.post( UrlBusiness.getCommodityList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // On success, data must be a JSON array of GoodsListManageObj. On failure
                        // the listener gets the empty default list.
                        array = (ArrayList<GoodsListManageObj>)JSON.parseArray(jsonObject.getString("data"), GoodsListManageObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final ArrayList<GoodsListManageObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (fragment==null)
                            {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"getCommodityList");
                            }
                            else {
                                ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray, "getCommodityList");
                            }

                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the tenant's product list without a store or filter parameter. It delivers one list
     * with active products first, then inactive ones.
     */
    public void getRmsProductList(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Never reassigned, so the UI Runnable captures it directly without a final copy.
                // Parsed items are added into it rather than replacing it.
                ArrayList<GoodsListObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                String resultStr = HttpClient.post( UrlBusiness.getRmsProductList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        // The keys here are active and inActive, unlike the ACTIVE and INACTIVE
                        // keys read by the brand and category lists. Both arrays are parsed before
                        // either is added, so a parse failure on the second leaves the list empty.
                        ArrayList<GoodsListObj> activeArr = (ArrayList<GoodsListObj>)JSON.parseArray(dataObject.getString("active"), GoodsListObj.class);
                        ArrayList<GoodsListObj> inActiveArr = (ArrayList<GoodsListObj>)JSON.parseArray(dataObject.getString("inActive"), GoodsListObj.class);
                        // For example, 3 active and 2 inactive items give a list of 5, with the
                        // active ones at indexes 0 to 2.
                        array.addAll(activeArr);
                        array.addAll(inActiveArr);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    // Only result and message need final copies here; array is captured as it is.
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, array,"getRmsProductList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads one product by product_id, combining the first rms_product row with every
     * rms_product_sku row into one GoodsInfoObj.
     */
    public void getProductInfo(final String product_id)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Default result, which stays empty when the call fails or rms_product has no
                // rows.
                GoodsInfoObj infoObj = new GoodsInfoObj();
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("product_id", product_id);
                String resultStr = HttpClient.post(UrlBusiness.getProductInfo(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        // rms_product is read as an array even though only one product is asked
                        // for, and only its first row is kept.
                        ArrayList<GoodsInfoObj> productArray = (ArrayList<GoodsInfoObj>) JSON.parseArray(dataObject.getString("rms_product"), GoodsInfoObj.class);
                        if (productArray.size() > 0) {
                            infoObj = productArray.get(0);
                        }
                        ArrayList<ProductSKUObj> skuArray = (ArrayList<ProductSKUObj>) JSON.parseArray(dataObject.getString("rms_product_sku"), ProductSKUObj.class);
                        // Appends the SKUs to the product's own list, so the listener receives a
                        // single GoodsInfoObj carrying them.
                        infoObj.getSkuArray().addAll(skuArray);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final GoodsInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,"getProductInfo");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches product brands as key/value pairs, active entries first and then inactive ones. The
     * all flag goes to the server as given.
     */
    public void getProductBrandList(final String all)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<KeyValueObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("all", all);
                String resultStr = HttpClient.post( UrlBusiness.getProductBrandList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Here data must already be a JSON object. The readers that reparse its
                        // text also accept JSON sent as a string.
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        // ACTIVE items are added first, so, for example, 4 active and 1 inactive
                        // brand give the inactive one at index 4.
                        array.addAll(JSON.parseArray(dataObject.getString("ACTIVE"), KeyValueObj.class));
                        array.addAll(JSON.parseArray(dataObject.getString("INACTIVE"), KeyValueObj.class));
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<KeyValueObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"getProductBrandList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves one brand entry and passes the list of key/value pairs that the server returns to the
     * listener. The user and tenant ids go both in the form and inside the data object.
     */
    public void saveProductBrand(final KeyValueObj valueObj)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<KeyValueObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                // Produces a single object shaped like
                // {key..,value1..,status..,user_id..,tenant_id..} plus a trailing space, with each
                // member produced by Splice.
                String data = "{" + ProjectUtil.Splice("key", valueObj.getKey()) + ","
                        + ProjectUtil.Splice("value1", valueObj.getValue1()) + ","
                        + ProjectUtil.Splice("status", valueObj.getStatus()) +","
                        + ProjectUtil.Splice("user_id", userObj.user_id) +","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id)
                        + "} ";

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", data);
                String resultStr = HttpClient.post( UrlBusiness.saveProductBrand(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // The returned list replaces the empty default. If the save fails, the
                        // listener gets the empty list.
                        array = JSON.parseArray(jsonObject.getString("data"), KeyValueObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<KeyValueObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"saveProductBrand");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Uses the same request and reply shape as saveProductBrand, posted to the category endpoint
     * and tagged saveProductCategory.
     */
    public void saveProductCategory(final KeyValueObj valueObj)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<KeyValueObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                String data = "{" + ProjectUtil.Splice("key", valueObj.getKey()) + ","
                        + ProjectUtil.Splice("value1", valueObj.getValue1()) + ","
                        + ProjectUtil.Splice("status", valueObj.getStatus()) +","
                        + ProjectUtil.Splice("user_id", userObj.user_id) +","
                        + ProjectUtil.Splice("tenant_id", userObj.tenant_id)
                        + "} ";

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", data);
                String resultStr = HttpClient.post( UrlBusiness.saveProductCategory(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), KeyValueObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<KeyValueObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"saveProductCategory");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Category counterpart of getProductBrandList, reading ACTIVE and then INACTIVE arrays from a
     * data object.
     */
    public void getProductCategoryList(final String all)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<KeyValueObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("all", all);
                String resultStr = HttpClient.post( UrlBusiness.getProductCategoryList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject dataObject = jsonObject.getJSONObject("data");
                        array.addAll(JSON.parseArray(dataObject.getString("ACTIVE"), KeyValueObj.class));
                        array.addAll(JSON.parseArray(dataObject.getString("INACTIVE"), KeyValueObj.class));
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<KeyValueObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"getProductCategoryList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Asks the server to check a code against an SKU. Only the result and message come back, and
     * the listener receives code_id as payload so it can tell which code the answer belongs to.
     */
    public void checkCode(final String code_id,final String sku_id)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                CurrentUser userObj = CodeManager.userOBJ(context);

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("code_id", code_id);
                params.put("sku_id", sku_id);
                String resultStr = HttpClient.post( UrlBusiness.checkCode(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // code_id is passed back unchanged, whether the check passed, failed or
                        // could not be parsed.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, code_id,"checkCode");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves a product's header fields and passes the list of SKUObj that the server returns in
     * data to the listener.
     */
    public void saveProduct(final GoodsInfoObj infoObj)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Stays empty unless the save succeeds and data parses as an SKUObj array.
                List<SKUObj> array = new ArrayList<>();

                CurrentUser userObj = CodeManager.userOBJ(context);


                // Only these six header fields are sent. SKUs and their barcodes travel separately
                // through saveProductSku, which carries the product_id.
                String data = "{" + ProjectUtil.Splice("product_id", infoObj.getProduct_id()) + ","
                        + ProjectUtil.Splice("category", infoObj.getCategory()) + ","
                        + ProjectUtil.Splice("product_code", infoObj.getProduct_code()) +","
                        + ProjectUtil.Splice("product_name", infoObj.getProduct_name()) +","
                        + ProjectUtil.Splice("brand", infoObj.getBrand()) +","
                        + ProjectUtil.Splice("status", infoObj.getStatus())
                        + "} ";

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", data);
                String resultStr = HttpClient.post( UrlBusiness.saveProduct(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), SKUObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<SKUObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,"saveProduct");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Saves one SKU and its edited barcodes in a single request. The listener gets only the result
     * and message, with an empty string as payload.
     */
    public void saveProductSku(final SKUInfoObj infoObj)
    {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                CurrentUser userObj = CodeManager.userOBJ(context);

                // only barcodes marked as edited are sent
                ArrayList<ProductBarcodeObj> array = new ArrayList<>();
                // getType() must not return null for any barcode. Such an exception would occur
                // before the try and end the thread with no reply.
                for (ProductBarcodeObj barcodeObj: infoObj.getBarcodeObjs())
                {
                    if (barcodeObj.getType().equals("edit"))
                    {
                        array.add(barcodeObj);
                    }
                }

                String data = "[";
                String str = "";
                // Serialised with the same first-item rule as the status calls. With no edited
                // barcodes the array is [] and is still sent.
                for (int i = 0 ; i < array.size() ; i ++)
                {
                    ProductBarcodeObj obj = array.get(i);
                    if (i == 0)
                    {
                        str += "{";
                    }
                    else
                    {
                        str += ",{";
                    }
                    // Each barcode carries its key_id and code_id with type, text and status, so
                    // the server can match existing codes; for example, one edited barcode yields
                    // [{key_id..,code_id..,code_type..,code_string..,status..}].
                    str += ProjectUtil.Splice("key_id", obj.getKey_id()) + ","
                            + ProjectUtil.Splice("code_id", obj.getCode_id()) + ","
                            + ProjectUtil.Splice("code_type", obj.getCode_type())+ ","
                            + ProjectUtil.Splice("code_string", obj.getCode_string())+ ","
                            + ProjectUtil.Splice("status", obj.getStatus()) + "}";

                }
                data += str +"]";


                // The barcode array is inserted raw under rms_product_barcode rather than through
                // Splice, and comments is always sent as an empty value. The result looks like
                // {...,"for_free":..,"rms_product_barcode":[...],"status":..}.
                String dataStr = "{" + ProjectUtil.Splice("product_id", infoObj.getProduct_id()) + ","
                        + ProjectUtil.Splice("sku_id", infoObj.getSku_id()) + ","
                        + ProjectUtil.Splice("sku_code", infoObj.getSku_code()) +","
                        + ProjectUtil.Splice("sku_name", infoObj.getSku_name()) +","
                        + ProjectUtil.Splice("specification", infoObj.getSpecification()) +","
                        + ProjectUtil.Splice("unit_name", infoObj.getUnit_name()) +","
                        + ProjectUtil.Splice("unit_price", infoObj.getUnit_price()) +","
                        + ProjectUtil.Splice("comments", "") +","
                        + ProjectUtil.Splice("photo_id", infoObj.getPhoto_id()) +","
                        + ProjectUtil.Splice("for_sale", infoObj.getFor_sale()) +","
                        + ProjectUtil.Splice("for_free", infoObj.getFor_free()) +",\"rms_product_barcode\":"
                        + data + ","
                        + ProjectUtil.Splice("status", infoObj.getStatus())
                        + "} ";

                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                // The whole SKU object, barcodes included, travels in the single data field.
                params.put("data", dataStr);
                String resultStr = HttpClient.post( UrlBusiness.saveProductSku(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "","saveProductSku");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads one SKU by sku_id with its barcodes, like getProductSkuInfoByKeyId, but it always
     * replies to the context Activity.
     */
    public void getProductSkuInfo(final String sku_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Default payload, used as the reply when the call fails and as the base object
                // when no SKU row comes back.
                SKUInfoObj infoObj = new SKUInfoObj();
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("sku_id", sku_id);
                String resultStr = HttpClient.post( UrlBusiness.getProductSkuInfo(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // data is reparsed from its text, then split into its rms_product_sku and
                        // rms_product_barcode arrays.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        ArrayList<SKUInfoObj> productArray = (ArrayList<SKUInfoObj>)JSON.parseArray(dataObject.getString("rms_product_sku"), SKUInfoObj.class);
                        // The first row wins, and any further SKU rows in the reply are ignored.
                        if (productArray.size() >0 ) {
                            infoObj = productArray.get(0);
                        }
                        ArrayList<ProductBarcodeObj> barcodeArray = (ArrayList<ProductBarcodeObj>)JSON.parseArray(dataObject.getString("rms_product_barcode"), ProductBarcodeObj.class);
                        // Appends the barcodes to whichever object was chosen above, so an empty
                        // reply row still yields an SKUInfoObj holding the codes.
                        infoObj.getBarcodeObjs().addAll(barcodeArray);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    return;
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final SKUInfoObj finalInfoObj = infoObj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,"getProductSkuInfo");
                        }
                    });
                }
            }
        }).start();
    }
}
