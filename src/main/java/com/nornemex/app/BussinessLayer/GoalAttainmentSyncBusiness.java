/*
 * Runs the app's store, goal-attainment and goods-accounting queries in the background and hands
 * their parsed results back on the UI thread. Every public method follows the same path. On a new
 * thread it reads the current user through CodeManager and hand-builds a JSON text for the "data"
 * field. It posts that text, with client credentials and the user's identity, through HttpClient
 * to an endpoint from UrlBusiness, then parses the reply with org.json and fastjson into a result
 * object. Once the post has returned, a finally block schedules one CallBackApiAnyObj call on the
 * UI thread with a success flag, a message, the object and a tag naming the method. The context
 * must be an Activity: replies to the three list queries go to the fragment, the rest to the
 * context.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailStoreByDayObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsAccountedObj;
import com.nornemex.app.BussinessLayer.BusinessObject.etms_segmentationObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds no per-request state, only the two callback targets, so each method can be called
 * repeatedly. Every call starts its own thread, and parallel calls deliver their callbacks in
 * whatever order their requests finish.
 */
public class GoalAttainmentSyncBusiness {
    /**
     * Receives the callbacks of getDetailStoreList, getGoalAttainmentList and
     * getGoodsAccountedList. It stays null under the context-only constructor, so those three
     * methods need the two-argument constructor and a fragment that implements
     * CallBackApiAnyObjDelegate.
     */
    private Fragment fragment;
    /**
     * Used on the worker thread for the user lookup, the HTTP post and the string resources. It is
     * also cast to Activity to reach the UI thread, and the other four methods cast it to
     * CallBackApiAnyObjDelegate to deliver their replies.
     */
    private Context context;

    /**
     * For screens where a fragment receives the list results while its host activity supplies the
     * context.
     */
    public GoalAttainmentSyncBusiness(Fragment fragment, Context context) {
        this.fragment = fragment;
        this.context = context;
    }

    /**
     * Suits only the methods that reply through the context, because the fragment field stays null
     * here.
     */
    public GoalAttainmentSyncBusiness(Context context) {
        this.context = context;
    }

    /**
     * 查询店员列表
     */
    public void getStoreClerkList(final String store_id) {
        // Looks up the clerks of one store: the reply's data.array is parsed into rms_store_clerk
        // objects and sent to the context tagged "getStoreClerkList". The work runs on a fresh
        // thread because HttpClient.post is called synchronously below.
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Fetched on every call rather than kept in a field; its tenant_id, user_id and
                // username go into both the data text and the outer form fields.
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                // The data value is assembled by hand from pieces returned by
                // ViewBusiness.getStrByTitleAndContent, joined by commas and wrapped in braces.
                // Adding a key therefore means adding both a piece and its separating comma.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                // Outer form fields: the app key and secret from UrlBusiness, the user identity
                // repeated from the data text, and the data text itself under "data".
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                // Waits for the reply text on this worker thread, which is why none of this runs
                // on the UI thread.
                String resultStr = HttpClient.post(UrlBusiness.getStoreClerkList(), POST, context);
                // These defaults are reported when the reply can't be parsed: failure, and the
                // cn_exception resource string as the message.
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                ArrayList<rms_store_clerk> array = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // "data" is read before "success", so a reply without a data object throws
                    // here. It is then reported as a failure with the default message, even if
                    // success was true.
                    JSONObject data = jsonObject.getJSONObject("data");
                    // Boolean.parseBoolean yields true only for the text "true" in any letter
                    // case. A JSON boolean true reads back as "true" through getString; anything
                    // else counts as failure.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Replaces the empty list made above, so a failure before this point still
                        // hands the callback an empty, non-null list.
                        array = (ArrayList<rms_store_clerk>) JSON.parseArray(data.getString("array"), rms_store_clerk.class);
                    } else {
                        // On failure the server's message replaces the default text; if "message"
                        // is missing, the exception leaves the default in place.
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    // Every parse or key failure lands here after printing its stack trace. The
                    // result, message and list keep whatever values they had reached.
                    e.printStackTrace();
                } finally {
                    // Copied into final locals because the anonymous Runnable can only capture
                    // effectively final variables, and result, messageStr and array are reassigned
                    // above.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final ArrayList<rms_store_clerk> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        // Runs on the UI thread. The last argument is the tag a shared delegate
                        // can use to tell which query replied.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray, "getStoreClerkList");
                        }
                    });
                }
            }
        }).start();
    }
    /**
     * 查询当月单店每日数据列表
     */
    public void getDetailDataByDay(final String store_id, final String month) {
        // Fetches one store's per-day figures for the given month. The reply's data.array becomes
        // DetailStoreByDayObj items, sent to the context tagged "getDetailDataByDay". Request,
        // parse and dispatch follow getStoreClerkList, with month added to the data text.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                // month goes through the helper exactly as given, so it must already be in the
                // form the endpoint expects.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", month, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getDetailDataByDay(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Starts empty so the callback never receives a null list when the call fails.
                ArrayList<DetailStoreByDayObj> array = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Only the "array" key of data is read for this query.
                        array = (ArrayList<DetailStoreByDayObj>) JSON.parseArray(data.getString("array"), DetailStoreByDayObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final ArrayList<DetailStoreByDayObj> finalArray = array;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArray, "getDetailDataByDay");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 查询门店列表
     */
    public void getDetailStoreList(final String cityId, final String levelStr, final String sortStr, final String sortCode, final int offset, final String keyWord) {
        // Loads the store list for the fragment. One DetailDataObj is filled with stores, cities
        // and segments, and each city gets an index letter. The sort fields, offset, owner flag
        // and search text are forwarded unchanged.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                // city_id and level are spliced in raw instead of through the helper, so cityId
                // and levelStr must already be valid JSON values. For example, cityId "[3,5]"
                // yields "city_id":[3,5] and a null cityId yields "city_id":null.
                // GlobalObj.isowner is read when the thread runs, and a null keyWord becomes the
                // text "null" through String.valueOf.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortStr", sortStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortCode", sortCode, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("offset", String.valueOf(offset), true) + "," +
                        "\"city_id\":" + cityId + "," +
                        "\"level\":" + levelStr + "," +
                        ViewBusiness.getStrByTitleAndContent("isowner", String.valueOf(GlobalObj.isowner), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("seach", String.valueOf(keyWord), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getDetailStoreList(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Created before the try and never reassigned, so the Runnable captures it
                // directly. On failure the fragment still receives it, holding whatever lists were
                // set so far.
                DetailDataObj detailDataObj = new DetailDataObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Once result is true, an exception further down, in the three parses or the
                    // letter loop, leaves it true. The fragment can then get success with a partly
                    // filled object.
                    if (result) {
                        detailDataObj.setArray((ArrayList<DetailDataListObj>) JSON.parseArray(data.getString("array"), DetailDataListObj.class));
                        detailDataObj.setCityArray((ArrayList<CityObj>) JSON.parseArray(data.getString("cityArray"), CityObj.class));
                        detailDataObj.setSegmentArray((ArrayList<etms_segmentationObj>) JSON.parseArray(data.getString("segmentArray"), etms_segmentationObj.class));
                        //添加字母
                        for (CityObj cityArray : detailDataObj.getCityArray()) {
                            // Each city's index letter comes from the first character of its
                            // spelling. For example, a spelling "bj" gives "B", and one starting
                            // with "1" or any other non A-Z character gives "#".
                            String firstSpell = ChineseToEnglish.getFirstSpell(cityArray.getCity_name());
                            // An empty spelling makes substring(0, 1) throw. The loop then ends in
                            // the catch block, with result already true and the remaining cities
                            // left without a letter.
                            String substring = firstSpell.substring(0, 1).toUpperCase();
                            // Only the 26 ASCII capitals pass, since matches requires the whole
                            // one-character string to fit the class.
                            if (substring.matches("[A-Z]")) {
                                cityArray.setLetter(substring);
                            } else {
                                cityArray.setLetter("#");
                            }
                        }
                    } else {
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
                            ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, detailDataObj, "getDetailStoreList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 查询目标达成列表
     */
    public void getGoalAttainmentList(final String sortStr, final String sortCode, final String cityId, final String month, final int offset, final String keyWord) {
        // Builds a GoalAttainmentObj for the fragment from a target series, an actual series, a
        // total, two store lists and a lettered city list, all read from one reply.
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                // As in getDetailStoreList, city_id is spliced in raw and must be valid JSON.
                // month and keyWord pass through String.valueOf, so a null becomes the text
                // "null".
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("offset", String.valueOf(offset), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortStr", sortStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortCode", sortCode, true) + "," +
                        "\"city_id\":" + cityId + "," +
                        ViewBusiness.getStrByTitleAndContent("month", String.valueOf(month), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("seach", String.valueOf(keyWord), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getGoalAttainmentList(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                GoalAttainmentObj attainmentObj = new GoalAttainmentObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Both series are required: a missing key throws here before any value is
                        // added, and result stays true.
                        JSONArray targetArray = data.getJSONArray("targetArray");
                        JSONArray actualArray = data.getJSONArray("actualArray");
                        for (int i = 0; i < targetArray.length(); i++) {
                            // Each element goes through its text form, so ints, doubles and
                            // numeric strings all become Double. For example, 5 becomes 5.0 and
                            // "12.5" becomes 12.5. A JSON null gives "null", which throws
                            // NumberFormatException and stops parsing.
                            Double obj = Double.valueOf(String.valueOf(targetArray.get(i)));
                            attainmentObj.getTargetArray().add(obj);
                        }
                        for (int i = 0; i < actualArray.length(); i++) {
                            Double obj = Double.valueOf(String.valueOf(actualArray.get(i)));
                            attainmentObj.getActualArray().add(obj);
                        }
                        // A one-element series is padded with 0.0, so [1200.0] becomes [1200.0,
                        // 0.0]. Empty series and series of two or more values are left as they
                        // are.
                        if (attainmentObj.getTargetArray().size() == 1) {
                            attainmentObj.getTargetArray().add(0.0);
                        }
                        if (attainmentObj.getActualArray().size() == 1) {
                            attainmentObj.getActualArray().add(0.0);
                        }
                        // allActual is kept as text, not converted to a number.
                        attainmentObj.setAllActual(data.getString("allActual"));
                        // storesArray and storesListArray both hold GoalAttainmentListObj rows,
                        // but they are read from two separate keys of data.
                        attainmentObj.setStoresArray((ArrayList<GoalAttainmentListObj>) JSON.parseArray(data.getString("storesArray"), GoalAttainmentListObj.class));
                        attainmentObj.setStoresListArray((ArrayList<GoalAttainmentListObj>) JSON.parseArray(data.getString("storesListArray"), GoalAttainmentListObj.class));
                        attainmentObj.setCityArray((ArrayList<CityObj>) JSON.parseArray(data.getString("cityArray"), CityObj.class));
                        // Same index-letter rule as getDetailStoreList, including the "#" fallback
                        // and the empty-spelling case.
                        for (CityObj cityArray : attainmentObj.getCityArray()) {
                            String firstSpell = ChineseToEnglish.getFirstSpell(cityArray.getCity_name());
                            String substring = firstSpell.substring(0, 1).toUpperCase();
                            if (substring.matches("[A-Z]")) {
                                cityArray.setLetter(substring);
                            } else {
                                cityArray.setLetter("#");
                            }
                        }
                    } else {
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
                            ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, attainmentObj, "getGoalAttainmentList");
                        }
                    });
                }
            }
        }).start();
    }


    /**
     * Loads goal detail for one store, with type, month and year added to the data text. The reply
     * yields target and actual series, a total and data.array as the rows, all sent to the context
     * tagged "getGoalAttainmentInfo".
     */
    public void getGoalAttainmentInfo(final String store_id, final String month, final int currentYear, final String type) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", month, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("year", String.valueOf(currentYear), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getGoalAttainmentInfo(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                GoalAttainmentInfoObj attainmentInfoObj = new GoalAttainmentInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray targetArray = data.getJSONArray("targetArray");
                        JSONArray actualArray = data.getJSONArray("actualArray");
                        // Same element conversion as getGoalAttainmentList, but without padding,
                        // so a one-element series is passed on with one element.
                        for (int i = 0; i < targetArray.length(); i++) {
                            Double obj = Double.valueOf(String.valueOf(targetArray.get(i)));
                            attainmentInfoObj.getTargetArray().add(obj);
                        }
                        for (int i = 0; i < actualArray.length(); i++) {
                            Double obj = Double.valueOf(String.valueOf(actualArray.get(i)));
                            attainmentInfoObj.getActualArray().add(obj);
                        }
                        attainmentInfoObj.setAllActual(data.getString("allActual"));
                        // The rows here come from data.array, not from a storesArray key.
                        attainmentInfoObj.setStoresArray((ArrayList<GoalAttainmentListObj>) JSON.parseArray(data.getString("array"), GoalAttainmentListObj.class));
                    } else {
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
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, attainmentInfoObj, "getGoalAttainmentInfo");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Requests accounted goods for one id, filtered by type, goods_type, month, city_id and year.
     * Only an actual series, a total and the data.array rows are read, and the result goes to the
     * context tagged "getGoodsAccountedInfo".
     */
    public void getGoodsAccountedInfo(final String id, final String month, final int currentYear, final String type, final String goods_type, final String city_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("id", id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("goods_type", goods_type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", month, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("city_id", city_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("year", String.valueOf(currentYear), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getGoodsAccountedInfo(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Despite the variable name, this holds a GoodsAccountedInfoObj.
                GoodsAccountedInfoObj attainmentInfoObj = new GoodsAccountedInfoObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray actualArray = data.getJSONArray("actualArray");
                        for (int i = 0; i < actualArray.length(); i++) {
                            // Same conversion to Double as the goal queries: a non-numeric entry
                            // ends parsing with result already true.
                            Double obj = Double.valueOf(String.valueOf(actualArray.get(i)));
                            attainmentInfoObj.getActualArray().add(obj);
                        }
                        attainmentInfoObj.setAllActual(data.getString("allActual"));
                        attainmentInfoObj.setStoresArray((ArrayList<GoodsAccountedListObj>) JSON.parseArray(data.getString("array"), GoodsAccountedListObj.class));
                    } else {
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
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, attainmentInfoObj, "getGoodsAccountedInfo");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the goods-accounting list for the fragment, gathering the total, pie entries, list
     * rows and lettered cities into one GoodsAccountedObj.
     */
    public void getGoodsAccountedList(final String cityId, final String month, final String type, final String sortStr, final String sortCode, final int offset, final String keyWord) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser userOBJ = CodeManager.userOBJ(context);
                // city_id is spliced in raw and must be valid JSON, while a null keyWord becomes
                // the text "null".
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", userOBJ.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("offset", String.valueOf(offset), true) + "," +
                        "\"city_id\":" + cityId + "," +
                        ViewBusiness.getStrByTitleAndContent("month", month, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortStr", sortStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("sortCode", sortCode, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("seach", String.valueOf(keyWord), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", userOBJ.user_id, true) + "}";
                Map<String, String> POST = new HashMap<String, String>();
                POST.put("client_id", UrlBusiness.getAppKey());
                POST.put("client_secret", UrlBusiness.GetAppSecret());
                POST.put("username", userOBJ.username);
                POST.put("user_id", userOBJ.user_id);
                POST.put("tenant_id", userOBJ.tenant_id);
                POST.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getGoodsAccountedList(), POST, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                GoodsAccountedObj accountedObj = new GoodsAccountedObj();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    JSONObject data = jsonObject.getJSONObject("data");
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        accountedObj.setAllActual(data.getString("allActual"));
                        // data.resultArray fills the pie entries and data.resultList the list
                        // rows, both parsed as GoodsAccountedListObj.
                        accountedObj.setPieArray((ArrayList<GoodsAccountedListObj>) JSON.parseArray(data.getString("resultArray"), GoodsAccountedListObj.class));
                        accountedObj.setArray((ArrayList<GoodsAccountedListObj>) JSON.parseArray(data.getString("resultList"), GoodsAccountedListObj.class));
                        accountedObj.setCityArray(JSON.parseArray(data.getString("cityArray"), CityObj.class));
                        // Same index-letter rule as the other list queries: an A-Z first letter is
                        // kept and anything else becomes "#".
                        for (CityObj cityArray : accountedObj.getCityArray()) {
                            String firstSpell = ChineseToEnglish.getFirstSpell(cityArray.getCity_name());
                            String substring = firstSpell.substring(0, 1).toUpperCase();
                            if (substring.matches("[A-Z]")) {
                                cityArray.setLetter(substring);
                            } else {
                                cityArray.setLetter("#");
                            }
                        }
                    } else {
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
                            ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, accountedObj, "getGoodsAccountedList");
                        }
                    });
                }
            }
        }).start();
    }
}
