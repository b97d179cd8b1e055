package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTourObj;
import com.nornemex.app.BussinessLayer.EntityManager.custom_inspection_itemsManager;
import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.BussinessLayer.EntityObject.custom_inspection_items;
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

// Fetches inspection templates, assessments, options and items from the server
// and hands the results back to the calling screen.
public class InspectionSyncBusiness {

    private Context context;

    /**
     * Clears every locally stored inspection item before the request is even sent, so the local
     * table stays empty if the request or the parsing below fails.
     */
    public void getInspectionTemplateByTenant() {
        custom_inspection_itemsManager manager =new custom_inspection_itemsManager();
        manager.deleteAllEntitys(context);
        // Network and parsing run on a background thread. The result is always delivered back on
        // the UI thread through the finally block, including after an exception.
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                // This default text is still what gets reported when parsing throws. It is not
                // cleared on success, so callers must check the success flag before showing the
                // message.
                String message = context.getResources().getString(R.string.cn_exception);
                ArrayList arrayList = new ArrayList<>();
                // Needs a MainActivity instance with a current user already set; every request
                // below reads tenant_id and username from it.
                CurrentUser m = MainActivity.getActivity().me;
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +"}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", m.username);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.getInspectionTemplateByTenant(), params, context);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    // The server sends success as a string field, so "true" in any letter case
                    // counts as success and any other value counts as failure.
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // The save statements are gathered here and only written after the whole
                        // array has parsed. An exception part way through therefore stores
                        // nothing.
                        ArrayList<String> sqlArray = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            // One entry per top-level template item. Its sub-items are collected
                            // into obj.array and returned to the caller, while all of them are
                            // flattened into the local table.
                            InspectionItemObj obj =new InspectionItemObj();
                            obj.dictionary_id = dic.getString("dictionary_id");
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.title = dic.getString("value1");
                            obj.value2 = dic.getString("value2");
                            obj.value3 = dic.getString("value3");
                            obj.value4 = dic.getString("value4");
                            obj.id = dic.getString("key");
                            // A single row object is reused for the parent and all of its
                            // children. This works only because getSaveSql is called right after
                            // each set of assignments, before the fields are overwritten.
                            custom_inspection_items cObj =new custom_inspection_items();
                            cObj.dictionary_id = obj.dictionary_id;
                            cObj.key = obj.id;
                            cObj.tenant_id = obj.tenant_id;
                            cObj.value1 = obj.title;
                            cObj.value2 = obj.value2;
                            cObj.value3 = obj.value3;
                            cObj.value4 = obj.value4;
                            // Rows are told apart by type: ITEMBIG for a parent and ITEMSMALL for
                            // each of its children.
                            cObj.type = "ITEMBIG";
                            sqlArray.add(manager.getSaveSql(cObj));
                            // getJSONArray throws when the key is absent, so every top-level entry
                            // must carry this array, even if it is empty. Otherwise the whole
                            // response is dropped by the catch below.
                            JSONArray smallArray = dic.getJSONArray("micsll");
                            if (smallArray != null){
                                for (int j = 0; j < smallArray.length(); j++){
                                    JSONObject dic1 = smallArray.getJSONObject(j);
                                    InspectionItemSmollObj sObj =new InspectionItemSmollObj();
                                    sObj.id = dic1.getString("key");
                                    sObj.dictionary_id = dic1.getString("dictionary_id");
                                    sObj.tenant_id = dic1.getString("tenant_id");
                                    sObj.value1 = dic1.getString("value1");
                                    // For sub-items, value2 is used as the title and value3 as the
                                    // demand text, unlike the parent, whose title comes from
                                    // value1.
                                    sObj.title = dic1.getString("value2");
                                    sObj.demand = dic1.getString("value3");
                                    sObj.value4 = dic1.getString("value4");
                                    sObj.isSelect = false;
                                    obj.array.add(sObj);
                                    cObj.dictionary_id = sObj.dictionary_id;
                                    cObj.key = sObj.id;
                                    cObj.tenant_id = sObj.tenant_id;
                                    cObj.value1 = sObj.value1;
                                    cObj.value2 = sObj.title;
                                    cObj.value3 = sObj.demand;
                                    cObj.value4 = sObj.value4;
                                    cObj.type = "ITEMSMALL";
                                    sqlArray.add(manager.getSaveSql(cObj));
                                }
                            }
                            arrayList.add(obj);
                        }
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.saveSQL(sqlArray, context);
                    } else {
                        message = jsonObject.getString("message");
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    // The context must be an Activity that implements CallBackApiAnyObjDelegate,
                    // because both casts below depend on it.
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalMessage, arrayList, "getCustomAssessmentList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Returns only the assessment_id strings for the given template, in server order, to the
     * context's callback under the tag "getAssessList".
     */
    public void getAssessList(String template_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = "";
                ArrayList arrayList = new ArrayList<>();
                CurrentUser m = MainActivity.getActivity().me;
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +", "+ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)+"}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.getAssessList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            String assessment_id = dic.getString("assessment_id");
                            arrayList.add(assessment_id);
                        }
                    } else {
                        message = jsonObject.getString("message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalSuccess = success;
                        // On success the message is forced to an empty string. On failure it is
                        // the server message, or empty if parsing threw.
                        final String finalMessage = success ? "" : message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalMessage, arrayList, "getAssessList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    // Runs on the calling thread and fills the given list with the titles.
    public void getAssessTitleList(String template_id, ArrayList arrayList) {
        boolean success = false;
        String result = "";
        CurrentUser m = MainActivity.getActivity().me;
        String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +", "+ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)+"}";
        Map<String, String> params = new HashMap<String, String>();
        params.put("client_secret", UrlBusiness.GetAppSecret());
        params.put("client_id", UrlBusiness.getAppKey());
        params.put("username", m.username);
        params.put("user_id", m.user_id);
        params.put("tenant_id", m.tenant_id);
        params.put("data", data);
        result = HttpClient.post(UrlBusiness.getAssessTitleList(), params, context);
        try {
            JSONObject jsonObject = new JSONObject(result);
            success = Boolean.parseBoolean(jsonObject.getString("success"));
            if (success) {
                JSONArray jsonArray = jsonObject.getJSONArray("data");
                for (int i = 0; i < jsonArray.length(); i++) {
                    JSONObject dic = jsonArray.getJSONObject(i);
                    String value1 = dic.getString("value1");
                    arrayList.add(value1);
                }
            } else {
                // The message is read but not returned; callers see a failure only as an unchanged
                // list.
                jsonObject.getString("message");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Sends the ids of the selected assessment items for the template. Every element of items must
     * be a custom_assessment_item, or the cast throws before any request is made.
     */
    public void saveAssessmentByInspection(String template_id, ArrayList items) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = "";
                ArrayList arrayList = new ArrayList<>();
                CurrentUser m = MainActivity.getActivity().me;

                // Builds a JSON array text of the selected ids. Selected ids a1 and a3 give ["a1",
                // "a3"], and no selection gives [].
                String itemStr = "[";
                for (int i = 0; i<items.size(); i++) {
                    custom_assessment_item obj = (custom_assessment_item) items.get(i);
                    if (obj.isSelect == true) {
                        // The first id has no leading comma. Testing for the bare "[" only works
                        // because each added id is wrapped in quotes, which makes the string
                        // longer.
                        if (itemStr.equals("[")) {
                            itemStr = itemStr+"\""+obj.assessment_id+"\"";
                        } else {
                            itemStr = itemStr+", \""+obj.assessment_id+"\"";
                        }
                    }
                }
                itemStr = itemStr+"]";
                
                // The items value is passed with false, unlike the other fields, because itemStr
                // is already a JSON array literal.
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +", "+ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)+", "+ViewBusiness.getStrByTitleAndContent("items", itemStr, false)+"}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.saveAssessmentByInspection(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!success) {
                        message = jsonObject.getString("message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = success ? "" : message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalMessage, arrayList, "saveAssessmentByInspection");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Results go to the given object, not to the context. The object must implement
     * CallBackApiAnyObjDelegate, while the context is still used to reach the UI thread.
     */
    public void getOptionList(Object object, String type, String assessment_id, String category_id, String item_id, String option_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = "";
                ArrayList arrayList = new ArrayList<>();
                CurrentUser m = MainActivity.getActivity().me;
                // Index of the option whose id equals option_id; it stays -1 when none matches. If
                // several match, the last one wins.
                int selectCount = -1;
                // Highest score seen, starting from 0. With scores "2", "5" and "3" the result is
                // 5.0, and with only negative scores it stays 0.
                double maxCount = 0;
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +", "+ViewBusiness.getStrByTitleAndContent("category_id", category_id, true)+", "+ViewBusiness.getStrByTitleAndContent("item_id", item_id, true)+", "+ViewBusiness.getStrByTitleAndContent("assessment_id", assessment_id, true)+", "+ViewBusiness.getStrByTitleAndContent("type", type, true)+"}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.getOptionList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            OptionObj obj =new OptionObj();
                            obj.assessment_id = dic.getString("assessment_id");
                            obj.category_id = dic.getString("category_id");
                            obj.item_id = dic.getString("item_id");
                            obj.option_id = dic.getString("option_id");
                            obj.title = dic.getString("title");
                            obj.score = dic.getString("score");
                            obj.status = dic.getString("status");
                            // option_id must not be null, because equals is called on it for every
                            // row.
                            if (option_id.equals(obj.option_id)) {
                                selectCount = i;
                            }
                            // The score must parse as a number. A non-numeric score throws, ending
                            // the loop with success already true and the list only partly filled.
                            double count = Double.valueOf(obj.score).doubleValue();
                            if (count > maxCount) {
                                maxCount = count;
                            }
                            arrayList.add(obj);
                        }
                    } else {
                        message = jsonObject.getString("message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = success ? "" : message;
                        final int finalSelectCount = selectCount;
                        final double finalMaxCount = maxCount;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The payload is a list of three elements in fixed order: the
                                // option list, the selected index (Integer) and the max score
                                // (Double). Receivers read them by position.
                                ArrayList a =new ArrayList();
                                a.add(arrayList);
                                a.add(finalSelectCount);
                                a.add(finalMaxCount);
                                ((CallBackApiAnyObjDelegate) object).CallBackApiAnyObj(finalSuccess, finalMessage, a, "getOptionList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * The callback goes to the fragment, which must implement CallBackApiAnyObjDelegate. The
     * context is still needed to post to the UI thread.
     */
    public void getInspectionItemList(Fragment fragment, String store_id, String time, String type, String template_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = "";
                ArrayList<StoreTourObj> arrayList = new ArrayList<StoreTourObj>();
                CurrentUser m = MainActivity.getActivity().me;
                // user_id is taken from the current user rather than from a parameter, so only
                // that user's records are requested.
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +", "+ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true)+", "+ViewBusiness.getStrByTitleAndContent("store_id", store_id, true)+", "+ViewBusiness.getStrByTitleAndContent("time", time, true)+", "+ViewBusiness.getStrByTitleAndContent("type", type, true)+", "+ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)+"}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.getInspectionItemList(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Every field is read with getString, so a missing key in any row throws
                        // and leaves success true with only the earlier rows returned.
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            StoreTourObj obj =new StoreTourObj();
                            obj.setActivity_id(dic.getString("activity_id"));
                            obj.setActivity_date(dic.getString("activity_date"));
                            obj.setStart_time(dic.getString("start_time"));
                            obj.setEnd_time(dic.getString("end_time"));
                            obj.setInspection_id(dic.getString("inspection_id"));
                            obj.setLast_name(dic.getString("last_name"));
                            obj.setUser_id(dic.getString("user_id"));
                            obj.setTitle(dic.getString("title"));
                            obj.setTemplate_id(dic.getString("template_id"));
                            obj.setStore_id(dic.getString("store_id"));
                            obj.setScore(dic.getString("score"));
                            obj.setWip_count(dic.getString("wip_count"));
                            obj.setPassed_count(dic.getString("passed_count"));
                            obj.setDenied_count(dic.getString("denied_count"));
                            obj.setCheckin_time(dic.getString("checkin_time"));
                            obj.setCheckout_time(dic.getString("checkout_time"));
                            arrayList.add(obj);
                        }
                    } else {
                        message = jsonObject.getString("message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = success ? "" : message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalSuccess, finalMessage, arrayList, "getInspectionItemList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the dictionary, has JsonSqlThings parse and store the whole raw response, and then
     * reports back through CallBackApiMessageDelegate with no data list.
     */
    public void getDicByInspection() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = "";
                CurrentUser m = MainActivity.getActivity().me;
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", m.username);
                params.put("v_user_id", m.user_id);
                params.put("v_tenant_id", m.tenant_id);
                // Unlike the other calls, this request also sends the activity's access_token and
                // uses the v_-prefixed user and tenant keys.
                params.put("access_token", MainActivity.getActivity().access_token);
                result = HttpClient.post(UrlBusiness.getDictionary(context), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // Receives the full response text, not just the data array, so the stored
                        // result depends on the entire response shape.
                        jsonSqlThings.JsonAnalysis(result, true, context);
                    } else {
                        message = jsonObject.getString("message");
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = success ? "" : message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalSuccess, finalMessage, "getDicByInspection");
                            }
                        });
                    }
                }
            }
        }).start();
    }
}
