package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckInObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class InspectionSyncBusiness {

    private Context context;

    /**
     * Fetches check-in records for a store and date range on a worker thread, then reports them to
     * the context's CallBackApiAnyObj on the UI thread under the tag "newGetInspectionCheckList".
     */
    public void newGetInspectionCheckList(final String start_date, final String end_date, final String store_id) {
        // Filled only on the worker thread and handed to the UI thread once the worker has
        // finished with it.
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                // The current user is read on the worker thread, so MainActivity.getActivity()
                // must already be available when this runs.
                CurrentUser m = MainActivity.getActivity().me;
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("start_date", start_date, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("end_date", end_date, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.newGetInspectionCheckList(), params, context);

                // Defaults reported when the response cannot be parsed: false with an empty
                // message.
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // The success field is read as a string, and only "true" in any letter case
                    // counts as success.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        // If a record lacks one of the three fields, getString throws and the loop
                        // stops, but the records parsed so far are still delivered.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject d = array.getJSONObject(i);
                            InspectionCheckInObj inspectionCheckInObj = new InspectionCheckInObj();
                            inspectionCheckInObj.checkin_date = d.getString("checkin_date");
                            inspectionCheckInObj.checkin_time = d.getString("checkin_time");
                            inspectionCheckInObj.checkout_time = d.getString("checkout_time");
                            arrayList.add(inspectionCheckInObj);
                        }
                    } else {
                        // The server message is captured only on failure; on success the message
                        // stays empty.
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The callback runs from finally, so it fires after errors too, but only when
                    // context is set. Context must be both an Activity and a
                    // CallBackApiAnyObjDelegate, or the casts throw.
                    if (context != null) {
                        final boolean finalResult = result;
                        final String message = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "newGetInspectionCheckList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Builds the items and coaching JSON arrays by hand from obj, swapping photo entries through
     * fileIdDic, then posts the whole inspection. The callback always gets an empty list.
     */
    public void newSaveInspection(final InspectionContentObj obj, final Map fileIdDic) {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                String items = "[";
                for (int i = 0; i < obj.CheckItems.size(); i++) {
                    InspectionCheckItemObj o = obj.CheckItems.get(i);
                    for (int j = 0; j < o.dataArray.size(); j++) {
                        // Only the very first entry of the very first check item opens with a bare
                        // "{"; every later entry is prefixed with ", " so the array stays
                        // comma-separated.
                        if (j == 0 && i == 0)
                            items += "{";
                        else items += ", {";
                        InspectionCheckItemInfoObj ooo = o.dataArray.get(j);
                        String photo_id = "[";
                        for (int k = 0; k < ooo.photoArray.size(); k++) {
                            String ps = ooo.photoArray.get(k);
                            // Entries equal to "btn" are never sent; every other entry becomes a
                            // quoted string in photo_id.
                            if (!ps.equals("btn")) {
                                String pStr;
                                // Entries found as keys in fileIdDic are sent as their mapped
                                // value; entries with no mapping are sent unchanged.
                                if (fileIdDic.get(ps) != null)
                                    pStr = (String) fileIdDic.get(ps);
                                else
                                    pStr = ps;
                                // For example, photoArray ["p1", "btn", "p2"] with fileIdDic {p1:
                                // "77"} gives ["77", "p2"]. An empty or all-"btn" list gives [].
                                if (photo_id.equals("[")) photo_id += "\"" + pStr + "\"";
                                else photo_id += ", \"" + pStr + "\"";
                            }
                        }
                        photo_id += "]";
                        // Score, stars and photo_id are passed with false. They are numbers or
                        // already-built JSON text, while the other fields are passed with true.
                        items += ViewBusiness.getStrByTitleAndContent("category_id", ooo.category_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("item_id", ooo.item_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("comments", ooo.comments, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("score", String.valueOf(ooo.score), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("passed", ooo.passed, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("stars", String.valueOf(ooo.stars), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("option_id", ooo.option_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("photo_id", photo_id, false) + "}";
                    }
                }
                // With no check items, or none with data, items is sent as [].
                items += "]";

                String coaching = "[";
                for (int i = 0; i < obj.EvaluationOfTutoring.size(); i++) {
                    // Items are picked by index from the map's values. Their order follows the
                    // map's iteration order, and the values are copied into an array on every
                    // pass.
                    ETObj o = (ETObj) obj.EvaluationOfTutoring.values().toArray()[i];
                    if (i == 0) coaching += "{";
                    else coaching += ", {";
                    String assessment = "[";
                    for (int j = 0; j < o.dataArray.size(); j++) {
                        ETOInfoObj ooo = o.dataArray.get(j);
                        // Here the separator depends only on j, because each coaching entry starts
                        // its own assessment array.
                        if (j == 0) assessment += "{";
                        else assessment += ", {";
                        String photo_id = "[";
                        for (int k = 0; k < ooo.photoArray.size(); k++) {
                            String ps = ooo.photoArray.get(k);
                            if (!ps.equals("btn")) {
                                String pStr;
                                if (fileIdDic.get(ps) != null)
                                    pStr = (String) fileIdDic.get(ps);
                                else
                                    pStr = ps;
                                if (photo_id.equals("[")) photo_id += "\"" + pStr + "\"";
                                else photo_id += ", \"" + pStr + "\"";
                            }
                        }
                        photo_id += "]";
                        // The per-assessment "comments" key is filled from ooo.followup.
                        assessment += ViewBusiness.getStrByTitleAndContent("assessment_id", ooo.assessment_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("comments", ooo.followup, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("score", String.valueOf(ooo.score), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("passed", ooo.passed, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("stars", String.valueOf(ooo.stars), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("option_id", ooo.option_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("photo_id", photo_id, false) + "}";
                    }
                    assessment += "]";
                    // The assessment array built above is embedded as raw JSON, the same way items
                    // and coaching are embedded in dataStr.
                    coaching += ViewBusiness.getStrByTitleAndContent("clerk_id", o.clerk_id, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("followup", o.followup, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("coaching", o.coaching, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("assessment", assessment, false) + "}";
                }
                coaching += "]";

                // items and coaching are passed with false because they are already JSON arrays.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("start_date", obj.start_date, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("start_am_pm", obj.start_am_pm, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("end_date", obj.end_date, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("end_am_pm", obj.end_am_pm, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("inspection_id", obj.inspection_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", obj.store_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("items", items, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("coaching", coaching, false) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.newSaveInspection(), params, context);

                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Only the success flag and, on failure, the message are read from the
                    // response. Nothing is added to arrayList.
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String message = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "newSaveInspection");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Asks for one store's details. On success the full response is handed to JsonSqlThings and
     * nothing is added to arrayList.
     */
    public void newGetStoreInfo(final String store_id) {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", dataStr);
                // Unlike the other calls, the defaults are declared before the post, and the
                // result is the same.
                boolean result = false;
                String messageStr = "";
                String resultStr = HttpClient.post(UrlBusiness.newGetStoreInfo(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // The raw response string is passed, not the parsed object, so
                        // JsonSqlThings does its own parsing.
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String message = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "newGetInspectionCheckList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the tenant's scoring settings, each with its photo ids and options, and reports them
     * under the tag "getScoringList".
     */
    public void getScoringList() {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.getScoringList(), params, context);

                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = array.getJSONObject(i);
                            CoachingAndEcaluationSettiingObj obj = new CoachingAndEcaluationSettiingObj();
                            // Response keys map as key to id, value1 to title, value2 to content
                            // and value3 to type, while value4 keeps its name.
                            obj.id = dic.getString("key");
                            obj.title = dic.getString("value1");
                            obj.content = dic.getString("value2");
                            obj.type = dic.getString("value3");
                            obj.value4 = dic.getString("value4");

                            // Both photos and options must be present on every entry. A missing
                            // array throws, and the list so far is delivered with result still
                            // true.
                            JSONArray photos = dic.getJSONArray("photos");
                            JSONArray options = dic.getJSONArray("options");
                            for (int j = 0; j < photos.length(); j++) {
                                JSONObject d = photos.getJSONObject(j);
                                String photo_id = d.getString("photo_id");
                                obj.imageArray.add(photo_id);
                            } //end for photos
                            for (int j = 0; j < options.length(); j++) {
                                JSONObject d = options.getJSONObject(j);
                                OptionObj optionObj = new OptionObj();
                                optionObj.title = d.getString("title");
                                // The option score is kept as the server's string and is not
                                // converted to a number.
                                optionObj.score = d.getString("score");
                                optionObj.option_id = d.getString("option_id");
                                optionObj.assessment_id = d.getString("assessment_id");
                                obj.optionalArray.add(optionObj);
                            }//end for options
                            arrayList.add(obj);
                        }//end for array
                    } else {
                        messageStr = jsonObject.getString("message");
                    }   //end if result
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String message = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "getScoringList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Deletes one scoring setting by key. Only success or failure and the message reach the
     * callback, with an empty list.
     */
    public void deleteScoring(final String key) {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("key", key, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.deleteScoring(), params, context);

                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // The message is read only on failure; a response without "message" throws and
                    // leaves the message empty.
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String message = messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "deleteScoring");
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
