package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.EntityManager.custom_assessment_itemManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs inspection-scoring requests on background threads and reports each result on the UI thread
 * through CallBackApiAnyObjDelegate. The context must be an Activity that also implements that
 * delegate, or the casts in each finally block throw.
 */
public class InspectionSyncBusiness {
    /**
     * Never assigned in the shown code. While it stays null, HttpClient.post receives null and
     * every callback is skipped, so callers never hear back.
     */
    private Context context;


    /**
     * Posts one scored entry with its photos and options. fileIdDic maps local image keys to
     * uploaded file ids, and keys missing from it are sent unchanged.
     */
    public void saveScoring(final CoachingAndEcaluationSettiingObj obj, final HashMap fileIdDic) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                // Read on the worker thread. A null activity or user throws here, before any
                // request is sent and before the try block, so no callback fires.
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                String photosStr = "[";
                // Builds the photos array by hand. For imageArray ["a", "BTN", "b"] with fileIdDic
                // {a: f1}, the result is [{photo_id f1}, {photo_id b}], each entry formatted by
                // getStrByTitleAndContent.
                for (int ji = 0; ji < obj.imageArray.size(); ji++) {
                    String photo_id_temp = (String) obj.imageArray.get(ji);
                    // "BTN" entries are skipped and never sent.
                    if (photo_id_temp.equals("BTN")) {
                        continue;
                    }
                    if (fileIdDic.get(photo_id_temp)!=null) {
                        photo_id_temp = (String) fileIdDic.get(photo_id_temp);
                    }

                    // A still-bare "[" means no entry has been written yet, so no leading comma is
                    // needed. This holds even when the skipped items come first.
                    if (photosStr.equals("[")) {
                        photosStr +="{"+ ViewBusiness.getStrByTitleAndContent("photo_id", photo_id_temp, true) + "}";
                    }else {
                        photosStr += ", {" + ViewBusiness.getStrByTitleAndContent("photo_id", photo_id_temp, true) + "}";
                    }
                }
                photosStr += "]";

                String optionalStr = "[";
                // Index 0 gets no leading comma. An empty list yields "[]".
                for (int oi = 0; oi < obj.optionalArray.size(); oi++) {
                    OptionObj option_temp = (OptionObj) obj.optionalArray.get(oi);
                    if (oi==0) {
                        optionalStr += "{";

                        optionalStr += ViewBusiness.getStrByTitleAndContent("title", option_temp.title, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("score", option_temp.score, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("option_id", option_temp.option_id, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("status", option_temp.status, true) + "";

                        optionalStr += "}";
                        continue;
                    }
                    optionalStr += ", {";

                    optionalStr += ViewBusiness.getStrByTitleAndContent("title", option_temp.title, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("score", option_temp.score, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("option_id", option_temp.option_id, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("status", option_temp.status, true) + "";


                    optionalStr += "}";
                }
                optionalStr += "]";



                String jsonStr = "{";
                jsonStr += ViewBusiness.getStrByTitleAndContent("tenant_id", mCurrentUser.tenant_id, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("user_id", mCurrentUser.user_id, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("title", obj.title, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("content", obj.content, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("type", obj.type, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("value4", obj.value4, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                // The last argument is false for the prebuilt arrays so they are embedded as raw
                // JSON. The other fields pass true.
                jsonStr += ViewBusiness.getStrByTitleAndContent("photos", photosStr, false) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("options", optionalStr, false) + "}";

                // Every endpoint in this class sends the same credential and user fields, and the
                // request body goes as the "data" string.
                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                // The call blocks, which is why it runs inside the Thread.
                String result = HttpClient.post(UrlBusiness.saveScoring(), postParams, context);

                boolean finalResult = false;
                String messageStr = "";
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    // success is read as a string and parsed. Anything other than a
                    // case-insensitive "true" counts as failure.
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));
                    if (!finalResult) {
                        // The server message is kept only on failure. A successful call reports an
                        // empty message.
                        messageStr = resultJsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        // Both branches give messageStr. The copy exists only so the inner
                        // Runnable can capture a final value.
                        final String         finalMessageStr = finalResult ? messageStr : messageStr;
                        final boolean finalFinalResult  = finalResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            // The last argument is a tag that lets one delegate tell the endpoints
                            // apart. The list is always empty for save calls.
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, arrayList, "saveScoring");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Same flow as saveScoring, for a single inspection item, with no photos and with value5
     * added.
     */
    public void saveInspectionItemScoring(final String category_id, final String item_id, final String value4, final String value5, final ArrayList optionalArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                String optionalStr = "[";
                for (int oi = 0; oi < optionalArray.size(); oi++) {
                    OptionObj option_temp = (OptionObj) optionalArray.get(oi);
                    if (oi==0) {
                        optionalStr += "{";

                        optionalStr += ViewBusiness.getStrByTitleAndContent("title", option_temp.title, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("score", option_temp.score, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("option_id", option_temp.option_id, true) + ", ";
                        optionalStr += ViewBusiness.getStrByTitleAndContent("status", option_temp.status, true) + "";

                        optionalStr += "}";
                        continue;
                    }
                    optionalStr += ", {";

                    optionalStr += ViewBusiness.getStrByTitleAndContent("title", option_temp.title, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("score", option_temp.score, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("option_id", option_temp.option_id, true) + ", ";
                    optionalStr += ViewBusiness.getStrByTitleAndContent("status", option_temp.status, true) + "";


                    optionalStr += "}";
                }
                optionalStr += "]";


                String jsonStr = "{";
                // The fields here are separated by ", ", where saveScoring uses ",". Both forms
                // are valid JSON.
                jsonStr += ViewBusiness.getStrByTitleAndContent("tenant_id", mCurrentUser.tenant_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("user_id", mCurrentUser.user_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("item_id", item_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("category_id", category_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("value4", value4, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("value5", value5, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("options", optionalStr, false) + "}";

                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                String result = HttpClient.post(UrlBusiness.saveInspectionItemScoring(), postParams, context);

                boolean finalResult = false;
                String messageStr = "";
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));
                    if (!finalResult) {
                        messageStr = resultJsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final String         finalMessageStr = finalResult ? messageStr : messageStr;
                        final boolean finalFinalResult  = finalResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, arrayList, "saveInspectionItemScoring");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the options for one category and item and returns them as OptionObj entries in the
     * callback list.
     */
    public void getInspectionItemOptions(final String category_id, final String item_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                String jsonStr = "{";
                jsonStr += ViewBusiness.getStrByTitleAndContent("tenant_id", mCurrentUser.tenant_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("category_id", category_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("item_id", item_id, true) + "}";

                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                String result = HttpClient.post(UrlBusiness.getInspectionItemOptions(), postParams, context);

                boolean finalResult = false;
                String messageStr = "";
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));
                    if (finalResult) {
                        JSONArray jsonArray = resultJsonObject.getJSONArray("data");
                        // Each element must carry all six keys. A missing one throws, and the
                        // callback then gets success true with only the options parsed before it.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            OptionObj optionObj = new OptionObj();
                            optionObj.title = dic.getString("title");
                            optionObj.score = dic.getString("score");
                            optionObj.category_id = dic.getString("category_id");
                            optionObj.item_id = dic.getString("item_id");
                            optionObj.option_id = dic.getString("option_id");
                            optionObj.status = dic.getString("status");
                            arrayList.add(optionObj);
                        }

                    }else {
                        messageStr = resultJsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final String         finalMessageStr = finalResult ? messageStr : messageStr;
                        final boolean finalFinalResult  = finalResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, arrayList, "getInspectionItemOptions");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches a conformity score. The callback receives a String in place of a list.
     */
    public void getSettingItemConformity(final String category_id, final String item_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;
                // The default "10" is sent whenever the request fails or "data" cannot be read.
                String score = "10";

                String jsonStr = "{";
                jsonStr += ViewBusiness.getStrByTitleAndContent("tenant_id", mCurrentUser.tenant_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("category_id", category_id, true) + ", ";
                jsonStr += ViewBusiness.getStrByTitleAndContent("item_id", item_id, true) + "}";

                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                String result = HttpClient.post(UrlBusiness.getSettingItemConformity(), postParams, context);

                boolean finalResult = false;
                String messageStr = "";
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));
                    if (finalResult) {
                        // Read as a string. A numeric "data" is converted by getString.
                        score = resultJsonObject.getString("data");
                    }else {
                        messageStr = resultJsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final String         finalMessageStr = finalResult ? messageStr : messageStr;
                        final boolean finalFinalResult  = finalResult;
                        final String      finalScore = score;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, finalScore, "getSettingItemConformity");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Replaces the locally stored custom assessment items with the server list.
     */
    public void getCustomAssessmentList() {
        custom_assessment_itemManager customItemManager = new custom_assessment_itemManager();
        // Local rows are deleted synchronously before the request is sent. If the request fails,
        // the table stays empty.
        customItemManager.deleteAllEntitys(context);

        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                String jsonStr = "{";
                jsonStr += ViewBusiness.getStrByTitleAndContent("tenant_id", mCurrentUser.tenant_id, true) + "}";

                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                boolean finalResult = false;
                String result = HttpClient.post(UrlBusiness.getCustomAssessmentList(), postParams, context);

                // The default message is a localized exception text, so parse failures report it
                // and do not leave the message empty. This dereferences context without a null
                // check, unlike the finally block.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));

                    if (finalResult) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // The full response is handed to JsonSqlThings, which runs on this worker
                        // thread. The callback list stays empty, so callers must read the results
                        // from local storage.
                        jsonSqlThings.JsonAnalysis(result, true, context);
                    }else {
                        messageStr = resultJsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final String         finalMessageStr = finalResult ? messageStr : messageStr;
                        final boolean finalFinalResult  = finalResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, arrayList, "getCustomAssessmentList");
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
