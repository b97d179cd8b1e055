/*
 * Posts store records to remote endpoints and loads them back, with one public method per
 * endpoint, and every method follows the same pattern. A method starts a background thread and
 * reads the current user through CodeManager. It builds a JSON text by hand and puts it in the
 * data parameter next to the client and user parameters, then posts it with HttpClient to a URL
 * from UrlBusiness. The reply is read as a JSON object with a success flag and either data or
 * message. Every outcome goes back on the UI thread through CallBackApiAnyObj with a tag naming
 * the method, so the receiver must implement CallBackApiAnyObjDelegate.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkSalesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DisplayPerfromObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GiftsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsDetailObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.KPIMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderProgressObj;
import com.nornemex.app.BussinessLayer.BusinessObject.POSSingleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesReportObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TrafficStatisticsObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KeyDataEntrySyncBusiness {
    /**
     * Used for every step that needs Android: reading the user, the fallback message resource,
     * posting, switching to the UI thread and usually receiving the callback. Each method casts it
     * to Activity in the worker thread's finally block and to CallBackApiAnyObjDelegate on the UI
     * thread. A context that is not an Activity throws ClassCastException on the worker thread,
     * and one that is not a delegate throws on the UI thread.
     */
    private Context context;

    /**
     * Only getSalesReport reads this field. When it is non-null, that method delivers its result
     * to the fragment instead of the context, so the fragment must then implement
     * CallBackApiAnyObjDelegate.
     */
    private Fragment fragment;

    /**
     * Use this form when a fragment, not its host, should receive getSalesReport results; every
     * other method still calls back into the context.
     */
    public KeyDataEntrySyncBusiness(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Leaves fragment null, so all results, including those of getSalesReport, go to the context.
     */
    public KeyDataEntrySyncBusiness(Context context) {
        this.context = context;
    }

    /***
     * 商品销售主单
     *
     * @param voucherObj
     */
    public void saveStoreSalesVoucher(final POSSingleObj voucherObj) {
        // The network call blocks, so it runs on a fresh thread for each call. Nothing orders
        // concurrent calls, and their callbacks can arrive in any order, which is why each
        // callback carries a method tag.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The logged-in user supplies tenant_id, user_id and username for both the JSON
                // body and the form parameters.
                CurrentUser userObj = CodeManager.userOBJ(context);
                // The body is assembled by string concatenation: ProjectUtil.Splice fragments
                // joined with commas inside braces, with photos appended last without Splice.
                // Because getPhotos() is inserted verbatim, it must already be valid JSON text,
                // such as an array of id strings, or the body is malformed.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("key_id", voucherObj.getKey_id()) + "," +
                        ProjectUtil.Splice("user_id", userObj.user_id) + "," +
                        ProjectUtil.Splice("store_id", voucherObj.getStore_id()) + "," +
                        ProjectUtil.Splice("sale_date", voucherObj.getSale_date()) + "," +
                        ProjectUtil.Splice("amount", voucherObj.getAmount()) + "," +
                        ProjectUtil.Splice("quantity", voucherObj.getQuantity()) + "," +
                        ProjectUtil.Splice("comments", voucherObj.getComments()) + ",\"photos\" :" +
                        voucherObj.getPhotos() + "} ";

                // Every method sends this same set of form parameters. Only the data value
                // differs, plus a few extra keys in some save methods. The whole JSON payload
                // travels as one string under data.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);

                // A blocking POST whose returned text is parsed below. Any reply that is not a
                // JSON object with a success field makes the parsing throw, lands in the catch
                // block and leaves result false.
                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreSalesVoucher(), params, context);
                // The defaults describe the failure case: result false and the localized
                // cn_exception string, which stay in place unless the reply parses. On success the
                // message is never replaced, so the callback still receives the exception text;
                // callers must test the flag, not the message.
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                OrderProgressObj progressObj = new OrderProgressObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // success is read with getString and then Boolean.parseBoolean. A JSON true or
                    // the string "true" in any case gives true, and any other value gives false. A
                    // missing key throws and is handled as a failure.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // Only a failed reply is read for message. If that key is absent, getString
                    // throws and the default text is kept.
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // Running in finally means the caller is told even when parsing threw. result
                    // and messageStr are reassigned above, so they are copied into final locals
                    // that the anonymous Runnable can capture.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalOrderInfoObj = progressObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalOrderInfoObj,
                                    "saveStoreSalesVoucher");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the sales voucher for one store and date. The callback payload is a POSSingleObj: the
     * first element of the returned data array with its photo ids expanded into ImageItems. It is
     * a blank instance when the reply fails or the array is empty.
     */
    public void getStoreSalesVoucherInfo(final String saleDate, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                // Only sale_date and store_id go in the body; tenant and user travel as form
                // parameters.
                String dataStr = "{" + ProjectUtil.Splice("sale_date", saleDate) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreSalesVoucherInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Starts as an empty object, so the callback receives an object rather than null
                // even when the request fails.
                POSSingleObj voucherObj = new POSSingleObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        // data is itself the text of a JSON array, which fastjson parses into
                        // POSSingleObj instances. Only index 0 is used, so any further rows are
                        // ignored.
                        List<POSSingleObj> array = JSON.parseArray(jsonObject.getString("data"), POSSingleObj.class);
                        if (array.size() > 0) {
                            voucherObj = array.get(0);
                            String photoStr = voucherObj.getPhotos();
                            // Reduces the stored photo list to bare ids by deleting brackets and
                            // double quotes. Example: ["p1","p2"] becomes p1,p2, and the split
                            // below gives p1 and p2. This only works when no id contains a comma,
                            // bracket or quote.
                            photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                            String[] photoArr = photoStr.split("\\,");
                            for (int i = 0; i < photoArr.length; i++) {
                                // An empty list [] reduces to an empty string, and splitting that
                                // yields one empty element. This check skips it, so no blank
                                // ImageItem is added. Empty pieces from doubled commas are skipped
                                // the same way.
                                if (!photoArr[i].equals("")) {
                                    ImageItem imgItem=new ImageItem();
                                    imgItem.setImageId(photoArr[i]);
                                    // The id came from the server reply rather than from a local
                                    // pick, so the item is flagged with setUpload(true) before
                                    // being added to the object's photo list.
                                    imgItem.setUpload(true);
                                    voucherObj.getPhotoArray().add(imgItem);
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // The payload is typed Object for the shared callback signature, so a receiver
                    // has to cast it and use the tag to tell which type applies.
                    final Object finalVoucherObj = voucherObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreSalesVoucherInfo");
                        }
                    });
                }
            }
        }).start();
    }


    /***
     * 陈列主单
     *
     * @param perfromObj
     */
    public void saveStoreDisplayCheck(final DisplayPerfromObj perfromObj) {
        // Same flow as saveStoreSalesVoucher, with display counts in the body. The shelf-segment
        // and second-display values pass through Splice as given; no sum or range check happens
        // here, and photos is again appended verbatim.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("key_id", perfromObj.getKey_id()) + "," +
                        ProjectUtil.Splice("user_id", userObj.user_id) + "," +
                        ProjectUtil.Splice("store_id", perfromObj.getStore_id()) + "," +
                        ProjectUtil.Splice("check_date", perfromObj.getCheck_date()) + "," +
                        ProjectUtil.Splice("total_shelf_segments", perfromObj.getTotal_shelf_segments()) + "," +
                        ProjectUtil.Splice("product_shelf_segments", perfromObj.getProduct_shelf_segments()) + "," +
                        ProjectUtil.Splice("second_display_products", perfromObj.getSecond_display_products()) + "," +
                        ProjectUtil.Splice("competitor_shelf_segments", perfromObj.getCompetitor_shelf_segments()) + "," +
                        ProjectUtil.Splice("second_display_competitor", perfromObj.getSecond_display_competitor()) + "," +
                        ProjectUtil.Splice("comments", perfromObj.getComments()) + ",\"photos\" :" +
                        perfromObj.getPhotos() + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);

                // The reply handling matches the voucher save: only success, and message on
                // failure, are read.
                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreDisplayCheck(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                OrderProgressObj progressObj = new OrderProgressObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalOrderInfoObj = progressObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalOrderInfoObj,
                                    "saveStoreDisplayCheck");
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Loads the display check for a store, with time sent as check_date. Photos are expanded into
     * getPhotoArray exactly as in getStoreSalesVoucherInfo, and a blank DisplayPerfromObj is
     * returned when nothing is found or the request fails.
     */
    public void getStoreDisplayCheckInfo(final String time, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("check_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreDisplayCheckInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                DisplayPerfromObj perfromObj = new DisplayPerfromObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        // The display record is parsed with the same fastjson call and first-row
                        // rule as the voucher lookup.
                        List<DisplayPerfromObj> array = JSON.parseArray(jsonObject.getString("data"), DisplayPerfromObj.class);
                        if (array.size() > 0) {
                            perfromObj = array.get(0);
                            String photoStr = perfromObj.getPhotos();
                            photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                            String[] photoArr = photoStr.split("\\,");
                            for (int i = 0; i < photoArr.length; i++) {
                                if (!photoArr[i].equals("")) {
                                    ImageItem imgItem=new ImageItem();
                                    imgItem.setImageId(photoArr[i]);
                                    imgItem.setUpload(true);
                                    perfromObj.getPhotoArray().add(imgItem);
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalVoucherObj = perfromObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreDisplayCheckInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 客流主单
     *
     * @param perfromObj
     */
    public void saveStoreVisit(final TrafficStatisticsObj perfromObj) {
        // Saves a visitor count record for one store and visit_date. conversion_rate, visits,
        // deals and passengers are sent as stored on the object; nothing here derives the rate
        // from the other counts.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("key_id", perfromObj.getKey_id()) + "," +
                        ProjectUtil.Splice("user_id", userObj.user_id) + "," +
                        ProjectUtil.Splice("store_id", perfromObj.getStore_id()) + "," +
                        ProjectUtil.Splice("visit_date", perfromObj.getVisit_date()) + "," +
                        ProjectUtil.Splice("visits", perfromObj.getVisits()) + "," +
                        ProjectUtil.Splice("deals", perfromObj.getDeals()) + "," +
                        ProjectUtil.Splice("weather", perfromObj.getWeather()) + "," +
                        ProjectUtil.Splice("passengers", perfromObj.getPassengers()) + "," +
                        ProjectUtil.Splice("conversion_rate", perfromObj.getConversion_rate()) + "," +
                        ProjectUtil.Splice("comments", perfromObj.getComments()) + ",\"photos\" :" +
                        perfromObj.getPhotos() + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("user_id", userObj.user_id);
                params.put("tenant_id", userObj.tenant_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreVisit(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // No payload object is built, so the callback gets "" as its third argument.
                    // Save methods that end this way only report the flag and the message.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveStoreVisit");
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Fetches the visit record for a store, with time sent as visit_date. It returns a
     * TrafficStatisticsObj whose photo ids are turned into ImageItems, or a blank object when the
     * reply fails or has no rows.
     */
    public void getStoreVisitInfo(final String time, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("visit_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreVisitInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                TrafficStatisticsObj perfromObj = new TrafficStatisticsObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        // Same first-row selection as the other date-based lookups; extra rows in
                        // data are dropped.
                        List<TrafficStatisticsObj> array = JSON.parseArray(jsonObject.getString("data"), TrafficStatisticsObj.class);
                        if (array.size() > 0) {
                            perfromObj = array.get(0);
                            String photoStr = perfromObj.getPhotos();
                            photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                            String[] photoArr = photoStr.split("\\,");
                            for (int i = 0; i < photoArr.length; i++) {
                                if (!photoArr[i].equals("")) {
                                    ImageItem imgItem=new ImageItem();
                                    imgItem.setImageId(photoArr[i]);
                                    imgItem.setUpload(true);
                                    perfromObj.getPhotoArray().add(imgItem);
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalVoucherObj = perfromObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreVisitInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /**
     * Fetches one competitor sales record by key_id. Unlike the date-based lookups, the body names
     * the record directly and also carries tenant_id.
     */
    public void getStoreSalesCompetitorInfo(final String keyId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("key_id", keyId) + "," +
                        ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreSalesCompetitorInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                CompetingDetailInfoObj perfromObj = new CompetingDetailInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        List<CompetingDetailInfoObj> array = JSON.parseArray(jsonObject.getString("data"), CompetingDetailInfoObj.class);
                        if (array.size() > 0) {
                            perfromObj = array.get(0);
                            // The photo ids are parsed only when ProjectUtil.Filter of the photos
                            // value is non-empty. A record without photos keeps its photo list as
                            // it came from parsing.
                            if (!ProjectUtil.Filter(perfromObj.getPhotos()).equals("")) {
                                String photoStr = perfromObj.getPhotos();
                                photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                                String[] photoArr = photoStr.split("\\,");
                                for (int i = 0; i < photoArr.length; i++) {
                                    if (!photoArr[i].equals("")) {
                                        ImageItem imgItem=new ImageItem();
                                        imgItem.setImageId(photoArr[i]);
                                        imgItem.setUpload(true);
                                        // Items go into getPhotosArray, the list this type
                                        // exposes, not getPhotoArray as on the voucher, display
                                        // and visit objects.
                                        perfromObj.getPhotosArray().add(imgItem);
                                    }
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalVoucherObj = perfromObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreSalesCompetitorInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 竞品list
     *
     * @param time
     * @param storeId
     */
    public void getStoreSalesCompetitorList(final String time, final String storeId) {
        // Lists competitor entries for a store and sale_date. On success the whole data array
        // becomes the payload; on failure the payload stays an empty ArrayList.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("sale_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreSalesCompetitorList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<CompetingDetailObj> array = new ArrayList<CompetingDetailObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        // The list parsed by fastjson replaces the initial empty one, with as many
                        // elements as the server sent.
                        array = JSON.parseArray(jsonObject.getString("data"), CompetingDetailObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // A typed copy for the UI-thread closure, so callers receive a List of
                    // CompetingDetailObj.
                    final List<CompetingDetailObj> finalArray = array;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getStoreSalesCompetitorList");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 新增-更新-删除 竞品
     *
     * @param hashMap
     */
    public void saveStoreSalesCompetitor(final HashMap<String, CompetingDetailInfoObj> hashMap,
                                         final String saleDate, final String storeId) {
        // Sends added, changed and removed competitor rows in one request. Each map value carries
        // its own type: rows typed add are sent with an empty key_id, and other rows keep theirs.
        // The map keys themselves are not sent. Example: a map with one add row and one row of
        // another type produces a two-element data array, the first with key_id "".
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                ArrayList<CompetingDetailInfoObj> array = new ArrayList<CompetingDetailInfoObj>();
                // A HashMap has no defined iteration order, so the order of rows in the data array
                // can change from one call to the next.
                for (Map.Entry<String, CompetingDetailInfoObj> entry : hashMap.entrySet()) {
                    CompetingDetailInfoObj obj = entry.getValue();
                    // getType() must be non-null for every value, since equals is called on it.
                    // key_id is cleared through setKey_id on the caller's own object, so the map
                    // passed in is changed by this call.
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                    }
                    array.add(obj);
                }

                // The array text is built row by row, with a trailing comma after every element
                // except the last. Example with three rows: {..}, then {..}, then {..} with no
                // comma, giving [{..},{..},{..}]. With an empty map the loop does nothing and data
                // is [].
                String data = "[";
                for (int i = 0; i < array.size(); i++) {
                    CompetingDetailInfoObj obj = array.get(i);
                    // The last row is identical to the others apart from the missing trailing
                    // comma, so both branches must change together when a field is added.
                    if (i == array.size() - 1) {
                        data += "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                                ProjectUtil.Splice("store_id", storeId) + "," +
                                ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                                ProjectUtil.Splice("key", obj.getKey()) + "," +
                                ProjectUtil.Splice("sale_date", saleDate) + "," +
                                ProjectUtil.Splice("amount", obj.getAmount()) + "," +
                                ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                                ProjectUtil.Splice("promotion", obj.getPromotion()) + "," +
                                ProjectUtil.Splice("promo_start_date", obj.getPromo_start_date()) + "," +
                                ProjectUtil.Splice("promo_end_date", obj.getPromo_end_date()) + "," +
                                ProjectUtil.Splice("comments", obj.getComments()) + "," +
                                ProjectUtil.Splice("value1", obj.getValue1()) + ",\"photos\":" +
                                obj.getPhotos() + "}";
                    } else {
                        data += "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                                ProjectUtil.Splice("store_id", storeId) + "," +
                                ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                                ProjectUtil.Splice("key", obj.getKey()) + "," +
                                ProjectUtil.Splice("sale_date", saleDate) + "," +
                                ProjectUtil.Splice("amount", obj.getAmount()) + "," +
                                ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                                ProjectUtil.Splice("promotion", obj.getPromotion()) + "," +
                                ProjectUtil.Splice("promo_start_date", obj.getPromo_start_date()) + "," +
                                ProjectUtil.Splice("promo_end_date", obj.getPromo_end_date()) + "," +
                                ProjectUtil.Splice("comments", obj.getComments()) + "," +
                                ProjectUtil.Splice("value1", obj.getValue1()) + ",\"photos\":" +
                                obj.getPhotos() + "},";
                    }
                }
                // Closing the bracket after the loop completes the array text, which goes out as
                // the data parameter.
                data += "]";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                // sale_date and store_id are sent both inside each row and as top-level form
                // parameters. With an empty map, only the top-level copies carry them.
                params.put("sale_date", saleDate);
                params.put("store_id", storeId);
                params.put("data", data);

                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreSalesCompetitor(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveStoreSalesCompetitor");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 查询所有sku
     *
     * @param storeId
     */
    public void getSKUList(final String storeId) {
        // Lists SKUs for the given store. The result is a List of SKUObj, which stays empty on
        // failure.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getSKUList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<SKUObj> array = new ArrayList<SKUObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), SKUObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<SKUObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getSKUList");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 查询所有促销活动 promotion
     *
     */
    public void getPromotionList() {
        // Requests the tenant's promotions; the body holds only tenant_id. The rows are parsed as
        // KeyValueObj pairs.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getPromotionList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<KeyValueObj> array = new ArrayList<KeyValueObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), KeyValueObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<KeyValueObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getPromotionList");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 查询所有赠品 全部的sku
     *
     */
    public void getForFreeList(final String storeId) {
        // Same request shape and SKUObj result type as getSKUList, but posted to the
        // getForFreeList endpoint.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getForFreeList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<SKUObj> array = new ArrayList<SKUObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), SKUObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<SKUObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getForFreeList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Lists inventory checks for a store, with time sent as inventory_date. Rows are parsed as
     * StoreInventoryInfoObj, the same type used by the inventory and receiving save and lookup
     * methods.
     */
    public void getStoreInventoryCheckList(final String time, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("inventory_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreInventoryCheckList(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<StoreInventoryInfoObj> array = new ArrayList<StoreInventoryInfoObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), StoreInventoryInfoObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<StoreInventoryInfoObj> finalArray = array;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getStoreInventoryCheckList");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 新增-更新-删除 库存
     *
     * @param hashMap
     */
    public void saveStoreInventoryCheck(final HashMap<String, StoreInventoryInfoObj> hashMap,
                                        final String checkDate, final String storeId) {
        // Sends inventory check rows in one request. checkDate fills inventory_date on every row
        // and is also sent as the time form parameter. Rows typed add lose their key_id first, on
        // the caller's objects, and the same trailing-comma joining as the competitor save is
        // used.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                ArrayList<StoreInventoryInfoObj> array = new ArrayList<StoreInventoryInfoObj>();
                for (Map.Entry<String, StoreInventoryInfoObj> entry : hashMap.entrySet()) {
                    StoreInventoryInfoObj obj = entry.getValue();
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                    }
                    array.add(obj);
                }

                String data = "[";
                for (int i = 0; i < array.size(); i++) {
                    StoreInventoryInfoObj obj = array.get(i);
                    if (i == array.size() - 1) {
                        // Unlike the competitor save, type is included in each row, so add and any
                        // other type value go out unchanged. quantity and exp_date pass through
                        // Splice as stored.
                        data += "{" + ProjectUtil.Splice("sku_id", obj.getSku_id()) + "," +
                                ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                                ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                                ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                                ProjectUtil.Splice("store_id", storeId) + "," +
                                ProjectUtil.Splice("inventory_date", checkDate) + "," +
                                ProjectUtil.Splice("type", obj.getType()) + "," +
                                ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                                ProjectUtil.Splice("exp_date", obj.getExp_date()) + ",\"photos\":" +
                                obj.getPhotos() + "}";
                    } else {
                        data += "{" + ProjectUtil.Splice("sku_id", obj.getSku_id()) + "," +
                                ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                                ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                                ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                                ProjectUtil.Splice("store_id", storeId) + "," +
                                ProjectUtil.Splice("inventory_date", checkDate) + "," +
                                ProjectUtil.Splice("type", obj.getType()) + "," +
                                ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                                ProjectUtil.Splice("exp_date", obj.getExp_date()) + ",\"photos\":" +
                                obj.getPhotos() + "},";
                    }
                }
                data += "]";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("time", checkDate);
                params.put("data", data);

                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreInventoryCheck(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveStoreInventoryCheck");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches one inventory check by key_id and tenant, and parses its photo ids into
     * getPhotosArray only when Filter finds any.
     */
    public void getStoreInventoryCheckInfo(final String keyId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("key_id", keyId) + "," +
                        ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreInventoryCheckInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                StoreInventoryInfoObj perfromObj = new StoreInventoryInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        List<StoreInventoryInfoObj> array = JSON.parseArray(jsonObject.getString("data"), StoreInventoryInfoObj.class);
                        if (array.size() > 0) {
                            perfromObj = array.get(0);
                            if (!ProjectUtil.Filter(perfromObj.getPhotos()).equals("")) {
                                String photoStr = perfromObj.getPhotos();
                                photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                                String[] photoArr = photoStr.split("\\,");
                                for (int i = 0; i < photoArr.length; i++) {
                                    if (!photoArr[i].equals("")) {
                                        ImageItem imgItem=new ImageItem();
                                        imgItem.setImageId(photoArr[i]);
                                        imgItem.setUpload(true);
                                        perfromObj.getPhotosArray().add(imgItem);
                                    }
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalVoucherObj = perfromObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreInventoryCheckInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 获取条形码信息
     *
     * @param codeId
     * @param storeId
     */
    public void getBarcodeInfo(final String codeId, final String storeId) {
        // Looks up a scanned code for a store and returns the first match as a
        // StoreInventoryInfoObj, without parsing photo ids.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("code_id", codeId) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getBarcodeInfo(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                StoreInventoryInfoObj infoObj = new StoreInventoryInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        List<StoreInventoryInfoObj> array = JSON.parseArray(jsonObject.getString("data"), StoreInventoryInfoObj.class);
                        // An empty array leaves the blank infoObj in place, so result can be true
                        // while the payload holds no data. The flag alone does not tell whether
                        // the code was found.
                        if (array.size() > 0) {
                            infoObj = array.get(0);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Kept as StoreInventoryInfoObj rather than Object; the callback's parameter
                    // accepts either.
                    final StoreInventoryInfoObj finalInfoObj = infoObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalInfoObj,
                                    "getBarcodeInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 入库list
     *
     * @param time
     * @param storeId
     */
    public void getStoreRecevingList(final String time, final String storeId) {
        // Lists receiving records for a store. The date is sent under the key recrving_date, while
        // saveStoreReceving writes receving_date; the two keys are kept exactly as written.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("recrving_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreRecevingList(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<StoreInventoryInfoObj> array = new ArrayList<StoreInventoryInfoObj>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), StoreInventoryInfoObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<StoreInventoryInfoObj> finalArray = array;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getStoreRecevingList");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 新增-更新-删除 入库
     *
     * @param hashMap
     */
    public void saveStoreReceving(final HashMap<String, StoreInventoryInfoObj> hashMap,
                                  final String recevingDate, final String storeId) {
        // Sends receiving rows in one request and clears key_id on add rows like the other save
        // methods. The array is joined differently, with a leading comma on every row after the
        // first. Each row also carries transfer_type and receving_date.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                ArrayList<StoreInventoryInfoObj> array = new ArrayList<StoreInventoryInfoObj>();
                for (Map.Entry<String, StoreInventoryInfoObj> entry : hashMap.entrySet()) {
                    StoreInventoryInfoObj obj = entry.getValue();
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                    }
                    array.add(obj);
                }

                String data = "[";
                String str = "";
                for (int i = 0; i < array.size(); i++) {
                    StoreInventoryInfoObj obj = array.get(i);
                    // Example with two rows: the first gets {, the second gets ,{, so data becomes
                    // [{..},{..}]. With no rows, str stays empty and data is [].
                    if (i == 0) {
                        str += "{";
                    } else {
                        str += ",{";
                    }

                    str += ProjectUtil.Splice("sku_id", obj.getSku_id()) + "," +
                            ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                            ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                            ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                            ProjectUtil.Splice("transfer_type", obj.getTransfer_type()) + "," +
                            ProjectUtil.Splice("store_id", storeId) + "," +
                            ProjectUtil.Splice("receving_date", recevingDate) + "," +
                            ProjectUtil.Splice("type", obj.getType()) + "," +
                            ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                            ProjectUtil.Splice("exp_date", obj.getExp_date()) + ",\"photos\":" +
                            obj.getPhotos() + "}";
                }
                data += str + "]";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                // recevingDate goes into each row and is also sent as the time form parameter.
                params.put("time", recevingDate);
                params.put("data", data);

                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreReceving(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveStoreReceving");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 入库详情
     *
     * @param keyId
     */
    public void getStoreRecevingInfo(final String keyId) {
        // Fetches one receiving record by key_id. The flow is the same as
        // getStoreInventoryCheckInfo apart from the endpoint, including the Filter check before
        // photo ids are parsed.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("key_id", keyId) + "," +
                        ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreRecevingInfo(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                StoreInventoryInfoObj perfromObj = new StoreInventoryInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (result) {
                        List<StoreInventoryInfoObj> array = JSON.parseArray(jsonObject.getString("data"), StoreInventoryInfoObj.class);
                        if (array.size() > 0) {
                            perfromObj = array.get(0);
                            if (!ProjectUtil.Filter(perfromObj.getPhotos()).equals("")) {
                                String photoStr = perfromObj.getPhotos();
                                photoStr = photoStr.replaceAll("\\[|\\]|\"", "");
                                String[] photoArr = photoStr.split("\\,");
                                for (int i = 0; i < photoArr.length; i++) {
                                    if (!photoArr[i].equals("")) {
                                        ImageItem imgItem=new ImageItem();
                                        imgItem.setImageId(photoArr[i]);
                                        imgItem.setUpload(true);
                                        perfromObj.getPhotosArray().add(imgItem);
                                    }
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final Object finalVoucherObj = perfromObj;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalVoucherObj,
                                    "getStoreRecevingInfo");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     * 获取KPI
     *
     * @param time
     * @param storeId
     */
    public void getStoreKPIList(final String time, final String storeId) {
        // Loads the KPI sheet for a store and kpi_date. The reply's data is an object with three
        // parts: rms_store_kpi, whose header fields are copied one by one; rms_store_sales, the
        // sales lines; and rms_store_sales_gift, the gift lines. These are the same keys
        // saveStoreKPI writes.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("kpi_date", time) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getStoreKPIList(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Filled field by field below. The callback receives this instance even when the
                // request fails, so its fields may be unset. It is never reassigned, which lets
                // the UI Runnable capture it without a final copy.
                KPIMainObj kpiObj = new KPIMainObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // data arrives as a string and is parsed again as an object. Each header
                        // key below is read with getString, which throws when the key is absent.
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        JSONObject kpiObject = new JSONObject(dataObject.getString("rms_store_kpi"));
                        kpiObj.setKey_id(kpiObject.getString("key_id"));
                        kpiObj.setStore_id(kpiObject.getString("store_id"));
                        kpiObj.setKpi_date(kpiObject.getString("kpi_date"));
                        kpiObj.setDeals(kpiObject.getString("deals"));
                        kpiObj.setLast_name(kpiObject.getString("last_name"));
                        // The lists returned by fastjson are cast to ArrayList to fit the setters.
                        // The cast succeeds only if parseArray's list is an ArrayList.
                        kpiObj.setDetailArray((ArrayList<GoodsDetailObj>) JSON.parseArray(dataObject.getString("rms_store_sales"), GoodsDetailObj.class));
                        kpiObj.setGiftsArray((ArrayList<GiftsObj>) JSON.parseArray(dataObject.getString("rms_store_sales_gift"), GiftsObj.class));
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, kpiObj,
                                    "getStoreKPIList");
                        }
                    });

                }
            }
        }).start();
    }

    /***
     *  获取 sale_report
     *
     * @param time
     * @param storeId
     */
    public void getSalesReport(final String time, final String storeId, final String type, final String clerkId) {
        // Loads a sales report of the given type for a store and date, optionally for one clerk.
        // When clerkId is empty and the user is a clerk, the clerk id is looked up locally so the
        // request names that clerk. A non-clerk with an empty clerkId sends an empty clerk_id.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String clerk_id = "";
                // clerkId must not be null, since equals is called on it. Example: clerkId "" with
                // reference_obj CLERK resolves the id from the local clerk table, while clerkId
                // "c9" is sent unchanged whatever the user's role.
                if (clerkId.equals("")) {
                    //判断是否为店员
                    boolean isClerk = userObj.reference_obj.equals("CLERK");
                    if (isClerk) {
                        rms_store_clerk clerkObj = new rms_store_clerk();
                        // Filter fields for the lookup: status ACTIVE plus this user's tenant and
                        // user id.
                        clerkObj.status = "ACTIVE";
                        clerkObj.tenant_id = userObj.tenant_id;
                        clerkObj.user_id = userObj.user_id;
                        // rms_store_clerkManager returns the matching entity, which replaces the
                        // template object, and its clerk_id is used for the request.
                        clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);
                        clerk_id = clerkObj.clerk_id;
                    }
                } else {
                    clerk_id = clerkId;
                }

                String dataStr = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("type", type) + "," +
                        ProjectUtil.Splice("kpi_date", time) + "," +
                        ProjectUtil.Splice("clerk_id", clerk_id) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", dataStr);

                String resultStr = HttpClient.post(
                        UrlBusiness.getSalesReport(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                SalesReportObj kpiObj = new SalesReportObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject dataObject = new JSONObject(jsonObject.getString("data"));
                        // The report header sits under data.SalesReportObj, and its kpi_date value
                        // is stored as the object's sale date.
                        JSONObject kpiObject = new JSONObject(dataObject.getString("SalesReportObj"));
                        kpiObj.setKey_id(kpiObject.getString("key_id"));
                        kpiObj.setStore_id(kpiObject.getString("store_id"));
                        kpiObj.setSale_date(kpiObject.getString("kpi_date"));
                        kpiObj.setTarget(kpiObject.getString("target"));
                        kpiObj.setDeals(kpiObject.getString("deals"));
                        kpiObj.setPer_customer(kpiObject.getString("per_customer"));
                        kpiObj.setQuantity(kpiObject.getString("quantity"));
                        kpiObj.setAmount(kpiObject.getString("amount"));
                        // last_name is optional in the reply. Every other header key is read
                        // unconditionally and throws when missing.
                        if (kpiObject.has("last_name")) {
                            kpiObj.setLast_name(kpiObject.getString("last_name"));
                        }
                        // The clerk sales lines come from data.detailArray and are cast to
                        // ArrayList like the lists in getStoreKPIList.
                        kpiObj.setDetailArray((ArrayList<ClerkSalesObj>) JSON.parseArray(dataObject.getString("detailArray"), ClerkSalesObj.class));
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The only place the fragment field matters. With a fragment set, the
                            // result bypasses the context, though runOnUiThread above still needs
                            // the context to be an Activity.
                            if (fragment == null) {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, kpiObj,
                                        "getSalesReport");
                            }else{
                                ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, kpiObj,
                                        "getSalesReport");
                            }

                        }
                    });

                }
            }
        }).start();

    }

    /***
     * 新增-更新-删除 KPI
     *
     * @param kpiObj
     */
    public void saveStoreKPI(final KPIMainObj kpiObj,
                             final HashMap<String, GoodsDetailObj> detailMap,
                             final HashMap<String, GiftsObj> giftsMap,
                             final String recevingDate, final String storeId) {
        // Saves a KPI sheet with its sales lines and gift lines in one request. Both maps go
        // through the add-row key_id clearing, then three JSON parts are built: a header from
        // kpiObj, a sales-line array and a gift-line array. Every line takes sale_date from
        // kpiObj.getKpi_date(), while recevingDate is sent only as the time form parameter.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);

                ArrayList<GoodsDetailObj> detailArray = new ArrayList<GoodsDetailObj>();
                for (Map.Entry<String, GoodsDetailObj> entry : detailMap.entrySet()) {
                    GoodsDetailObj obj = entry.getValue();
                    // getType() must be non-null on every sales line. Sales lines do not include
                    // type in their JSON, so in the body an added line differs from the others
                    // only by its empty key_id.
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                    }

                    detailArray.add(obj);
                }

                ArrayList<GiftsObj> giftsArray = new ArrayList<GiftsObj>();
                for (Map.Entry<String, GiftsObj> entry : giftsMap.entrySet()) {
                    GiftsObj obj = entry.getValue();
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                    }
                    giftsArray.add(obj);
                }

                //kpi data
                String kpi = "{" + ProjectUtil.Splice("key_id", kpiObj.getKey_id()) + "," +
                        ProjectUtil.Splice("store_id", storeId) + "," +
                        ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                        ProjectUtil.Splice("amount", kpiObj.getAmount()) + "," +
                        ProjectUtil.Splice("per_customer", kpiObj.getPer_customer()) + "," +
                        ProjectUtil.Splice("kpi_date", kpiObj.getKpi_date()) + "," +
                        ProjectUtil.Splice("deals", kpiObj.getDeals()) + "}";

                //detail data
                String detailData = "[";
                // Rows are joined with a leading comma after the first, as in saveStoreReceving;
                // an empty detail map yields [].
                String detailStr = "";
                for (int i = 0; i < detailArray.size(); i++) {
                    GoodsDetailObj obj = detailArray.get(i);
                    if (i == 0) {
                        detailStr += "{";
                    } else {
                        detailStr += ",{";
                    }
                    detailStr += ProjectUtil.Splice("sku_name", obj.getSku_name()) + "," +
                            ProjectUtil.Splice("sku_id", obj.getSku_id()) + "," +
                            ProjectUtil.Splice("unit_price", obj.getUnit_price()) + "," +
                            ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                            ProjectUtil.Splice("store_id", storeId) + "," +
                            ProjectUtil.Splice("sale_date", kpiObj.getKpi_date()) + "," +
                            ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                            ProjectUtil.Splice("amount", obj.getAmount()) + "," +
                            ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                            ProjectUtil.Splice("category", obj.getCategory()) + "," +
                            ProjectUtil.Splice("brand", obj.getBrand()) + "," +
                            ProjectUtil.Splice("quantity", obj.getQuantity()) + "}";
                }
                detailData += detailStr + "]";

                //gift data
                String giftsData = "[";
                String giftsStr = "";
                for (int i = 0; i < giftsArray.size(); i++) {
                    GiftsObj obj = giftsArray.get(i);
                    if (i == 0) {
                        giftsStr += "{";
                    } else {
                        giftsStr += ",{";
                    }
                    // Gift lines carry type, promotion_type and value1 besides the sku, product,
                    // store, tenant and date fields shared with sales lines.
                    giftsStr += ProjectUtil.Splice("sku_id", obj.getSku_id()) + "," +
                            ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                            ProjectUtil.Splice("sku_name", obj.getSku_name()) + "," +
                            ProjectUtil.Splice("sale_date", kpiObj.getKpi_date()) + "," +
                            ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                            ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                            ProjectUtil.Splice("promotion_type", obj.getPromotion_type()) + "," +
                            ProjectUtil.Splice("store_id", storeId) + "," +
                            ProjectUtil.Splice("type", obj.getType()) + "," +
                            ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                            ProjectUtil.Splice("value1", obj.getValue1()) + "}";
                }
                giftsData += giftsStr + "]";
                // Combines the parts under rms_store_kpi, rms_store_sales and
                // rms_store_sales_gift, the names getStoreKPIList reads. Example with one sales
                // line and no gifts:
                // {"rms_store_kpi":{..},"rms_store_sales":[{..}],"rms_store_sales_gift":[]}.
                String data = "{\"rms_store_kpi\":" + kpi + "," +
                        "\"rms_store_sales\":" + detailData + "," +
                        "\"rms_store_sales_gift\":" + giftsData + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("time", recevingDate);
                params.put("data", data);

                // The client reads back only success, and message on failure, whatever the server
                // does with the three parts.
                String resultStr = HttpClient.post(
                        UrlBusiness.saveStoreKPI(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveStoreKPI");
                        }
                    });
                }
            }
        }).start();
    }

    /***
     * 获取所有商品 goods
     *
     */
    public void getGoodsList() {
        // Lists all goods for the tenant. Unlike the other list methods, the result starts as
        // null, so on any failure the callback's payload is null rather than an empty list.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String data = "{" + ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", data);

                String resultStr = HttpClient.post(UrlBusiness.getGoodsList(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Null until a successful reply is parsed; receivers of getGoodsList must handle a
                // null list.
                List<GoodsObj> array = null;
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        array = JSON.parseArray(jsonObject.getString("data"), GoodsObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<GoodsObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray,
                                    "getGoodsList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 保存销售报表
     *
     * @param kpiObj
     * @param giftsMap
     * @param storeId
     */
    public void saveSalesReport(final SalesReportObj kpiObj, final HashMap<String, ClerkSalesObj> giftsMap,
                                final String storeId, final String radioButtonType) {
        // Saves a sales report header with its per-product clerk sales lines. There is no clerkId
        // parameter here: the clerk id is resolved from the local clerk table whenever the user is
        // a clerk, and that same id is written into the header and into every line.
        // radioButtonType becomes the header's type.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                String clerk_id = "";
                //判断是否为店员
                boolean isClerk = userObj.reference_obj.equals("CLERK");
                // reference_obj must be non-null. For any other role, clerk_id stays empty in both
                // the header and the lines.
                if (isClerk) {
                    rms_store_clerk clerkObj = new rms_store_clerk();
                    clerkObj.status = "ACTIVE";
                    clerkObj.tenant_id = userObj.tenant_id;
                    clerkObj.user_id = userObj.user_id;
                    clerkObj = new rms_store_clerkManager().getEntityByParameter(context, clerkObj);
                    clerk_id = clerkObj.clerk_id;
                }

                ArrayList<ClerkSalesObj> giftsArray = new ArrayList<ClerkSalesObj>();
                for (Map.Entry<String, ClerkSalesObj> entry : giftsMap.entrySet()) {
                    ClerkSalesObj obj = entry.getValue();
                    // Add lines get both key_id and type cleared, so in the body an added line has
                    // an empty type and key_id, while other lines keep their type value.
                    if (obj.getType().equals("add")) {
                        obj.setKey_id("");
                        obj.setType("");
                    }
                    giftsArray.add(obj);
                }

                //clerk sales data
                String clerkSalesData = "[";
                String giftsStr = "";
                for (int i = 0; i < giftsArray.size(); i++) {
                    ClerkSalesObj obj = giftsArray.get(i);
                    if (i == 0) {
                        giftsStr += "{";
                    } else {
                        giftsStr += ",{";
                    }
                    // sku_id is always sent empty and created_by is the current user. category and
                    // brand go through ProjectUtil.Filter before Splice, and sale_date comes from
                    // the header object.
                    giftsStr += ProjectUtil.Splice("tenant_id", userObj.tenant_id) + "," +
                            ProjectUtil.Splice("type", obj.getType()) + "," +
                            ProjectUtil.Splice("key_id", obj.getKey_id()) + "," +
                            ProjectUtil.Splice("store_id", storeId) + "," +
                            ProjectUtil.Splice("clerk_id", clerk_id) + "," +
                            ProjectUtil.Splice("product_id", obj.getProduct_id()) + "," +
                            ProjectUtil.Splice("sku_id", "") + "," +
                            ProjectUtil.Splice("sale_date", kpiObj.getSale_date()) + "," +
                            ProjectUtil.Splice("amount", obj.getAmount()) + "," +
                            ProjectUtil.Splice("quantity", obj.getQuantity()) + "," +
                            ProjectUtil.Splice("category", ProjectUtil.Filter(obj.getCategory())) + "," +
                            ProjectUtil.Splice("brand", ProjectUtil.Filter(obj.getBrand())) + "," +
                            ProjectUtil.Splice("created_by", userObj.user_id) + "}";
                }
                // The header below is built with literal quotes rather than Splice, so every
                // header value, numbers such as amount and target included, is sent as a JSON
                // string. The line array is placed under rms_store_clerk_sales.
                clerkSalesData += giftsStr + "]";

                //data
                String data = "{" + "\"key_id\":\"" + kpiObj.getKey_id() + "\"," +
                        "\"type\":\"" + radioButtonType + "\"," +
                        "\"sale_date\":\"" + kpiObj.getSale_date() + "\"," +
                        "\"user_id\":\"" + userObj.user_id + "\"," +
                        "\"tenant_id\":\"" + userObj.tenant_id + "\"," +
                        "\"clerk_id\":\"" + clerk_id + "\"," +
                        "\"store_id\":\"" + storeId + "\"," +
                        "\"target\":\"" + kpiObj.getTarget() + "\"," +
                        "\"amount\":\"" + kpiObj.getAmount() + "\"," +
                        "\"quantity\":\"" + kpiObj.getQuantity() + "\"," +
                        "\"per_customer\":\"" + kpiObj.getPer_customer() + "\"," +
                        "\"deals\":\"" + kpiObj.getDeals() + "\"," +
                        "\"rms_store_clerk_sales\":" + clerkSalesData + "}";

                // Unlike saveStoreKPI, no time parameter is sent; the date travels only inside
                // data as sale_date.
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("user_id", userObj.user_id);
                params.put("data", data);

                String resultStr = HttpClient.post(
                        UrlBusiness.saveSalesReport(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "",
                                    "saveSalesReport");
                        }
                    });
                }
            }
        }).start();
    }

}
