/*
 * Wraps the server calls behind the settings screens. Most public methods start their own
 * background thread and build the data parameter as hand-written JSON text from key/value
 * fragments. They post it with service_id, token and username through HttpClient.post, then read
 * the reply's success flag and message. List replies become model objects, often typed 1 for
 * ACTIVE and 2 otherwise and then sorted with a comparator, and a few calls also write local
 * tables. Results reach CallBackApiAnyObjDelegate.CallBackApiAnyObj on the UI thread, with a
 * string tag naming the call. Calls run on independent threads, so callbacks arrive in the order
 * the requests finish, not the order they were started.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FieldsArryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookSmallObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TitleAndContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.BussinessLayer.EntityManager.custom_inspection_itemsManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.custom_inspection_items;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ListOrderingRulesUtils.InspetionTemplateSort;
import com.nornemex.app.Tools.ListOrderingRulesUtils.LogbookBigSort;
import com.nornemex.app.Tools.ListOrderingRulesUtils.LogbookSmailSort;
import com.nornemex.app.Tools.ListOrderingRulesUtils.SalesRegionSort;
import com.nornemex.app.Tools.ListOrderingRulesUtils.ShiftListSort;
import com.nornemex.app.Tools.ListOrderingRulesUtils.leaveListSort;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds nothing but the context. One instance can start any number of calls, each on its own
 * thread. The only link between them is that their callbacks go to the same delegate, told apart
 * by the tag string passed as the fourth argument.
 */
public class SettingSyncBusiness {

    /**
     * Serves three roles: the Context for HTTP posting and resource lookups, the Activity whose
     * runOnUiThread delivers results, and, after a cast, the delegate that receives them.
     * Background threads read it after the constructor returns, and nothing here reassigns it.
     */
    private Context context;

    /**
     * Accepts any Context, but the callbacks cast it to Activity and to CallBackApiAnyObjDelegate.
     * An application context, or an activity that does not implement the delegate, therefore makes
     * the first callback throw ClassCastException.
     */
    public SettingSyncBusiness(Context tempContext) {
        context = tempContext;

    }

    /**
     * Sends the tenant's editable settings. On success the raw reply is passed to
     * JsonSqlThings.JsonAnalysis, and the same raw reply string goes to the delegate under the tag
     * modifySetting.
     */
    public void modifySetting(final SettingInfoObj obj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The signed-in user supplies tenant_id and username, and the settings object
                // supplies every other field.
                CurrentUser meObj = CodeManager.userOBJ(context);
                // The data parameter is JSON written by hand: each Splice fragment is followed by
                // a comma except the last. Adding a field after the last one therefore means
                // adding a comma to the line before it as well.
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("tenant_name", obj.tenant_name) + ",";
                // photo_id is always sent empty by this call, whatever the settings object holds.
                dataStr += ProjectUtil.Splice("photo_id", "") + ",";
                dataStr += ProjectUtil.Splice("comments", obj.comments) + ",";
                dataStr += ProjectUtil.Splice("brand", obj.brand) + ",";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                // The server key cutoff_day is filled from parameter_value_day, the field that
                // getTenantSettingInfo reads back from the reply. Renaming either side breaks the
                // round trip.
                dataStr += ProjectUtil.Splice("cutoff_day", obj.parameter_value_day) + ",";
                dataStr += ProjectUtil.Splice("kpi_data_cutoff_day", obj.kpi_data_cutoff_day) + ",";
                dataStr += ProjectUtil.Splice("distance", obj.distance);
                // A trailing space follows the closing brace and is posted as part of the data
                // string.
                dataStr = dataStr + "} ";

                // Every request in this class sends the same four form parameters: service_id and
                // token from UrlBusiness, the user's username, and the JSON text as data.
                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);

                String url = UrlBusiness.modifySetting();

                // The post returns the reply as a String, so it blocks until the server answers.
                // That is why the whole body runs inside a new Thread rather than on the caller's
                // thread.
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                // The default message is a resource string, kept when the reply cannot be parsed.
                // On success it is left unchanged, so the delegate should read the message only
                // when result is false.
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    // Boolean.parseBoolean accepts only a case-insensitive "true", so any other
                    // text gives false. A missing success key throws instead, and the catch below
                    // leaves result false.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // Reached only when the server reports success, so a rejected change never
                        // reaches JsonAnalysis.
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    // Any parse failure ends here, and the finally block still reports back, so
                    // the delegate is called whether or not the reply made sense.
                    e.printStackTrace();
                } finally {
                    // Copies into final locals because the anonymous Runnable below can only
                    // capture effectively final variables, and result and messageStr are
                    // reassigned above.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalResultStr = resultStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        // The delegate runs on the UI thread, so it may update views directly. For
                        // this call the payload argument is the raw reply text.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalResultStr, "modifySetting");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Loads the tenant's product entries as DictionaryDataObj. Each entry is typed by status and
     * the list is sorted with leaveListSort, the same comparator the leave list uses, then
     * delivered under getProductList. On failure the list is empty.
     */
    public void getProductList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // tenant_id and user_id both come from the signed-in user, so this method cannot
                // ask for another tenant's list.
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("user_id", meObj.user_id);
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getProductList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                // Starts as an empty list and is only added to, so the delegate never receives
                // null here.
                List<DictionaryDataObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    // result becomes true before the items are parsed. If parsing then throws, the
                    // catch leaves result true and the list holds the items added before the
                    // failure, unsorted.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // fastjson maps each element of the data array onto DictionaryDataObj by
                        // property name. The data value is first read with getString, which
                        // returns the nested array as JSON text for fastjson to parse.
                        List<DictionaryDataObj> arry2 = JSON.parseArray(jsonObject.getString("data"), DictionaryDataObj.class);
                        for (int i = 0; i < arry2.size(); i++) {
                            DictionaryDataObj obj = arry2.get(i);
                            // Every element is kept: ACTIVE gets type 1 and any other status type
                            // 2. For example, statuses ACTIVE, INACTIVE, ACTIVE give types 1, 2,
                            // 1. A null status throws NullPointerException, which is caught below.
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                        }
                        // The comparator is applied once, after every element has its type. The
                        // resulting order is defined in leaveListSort, not here.
                        Collections.sort(arry, new leaveListSort());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // The list reference itself is handed over, not a copy, and this thread does
                    // not touch it after this point.
                    final List<DictionaryDataObj> finalArry = arry;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getProductList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Same request shape, typing and sorting as getProductList, but against the leave-list URL.
     * Each element also has value3 and value4 normalised, and the result is reported under
     * getLeaveList.
     */
    public void getLeaveList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("user_id", meObj.user_id);
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getLeaveList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<DictionaryDataObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // Parsed exactly as in getProductList, including the ACTIVE test. The
                        // extra normalisation follows inside the same loop.
                        List<DictionaryDataObj> arry2 = JSON.parseArray(jsonObject.getString("data"), DictionaryDataObj.class);
                        for (int i = 0; i < arry2.size(); i++) {
                            DictionaryDataObj obj = arry2.get(i);
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                            // Whenever ProjectUtil.Filter reduces value3 to an empty string, the
                            // field is set to "" itself, so later code sees the empty string
                            // rather than the raw value; value4 is handled the same way below.
                            // These setters run after the object was added to the list, which is
                            // fine because the list holds the same reference.
                            if (ProjectUtil.Filter(obj.getValue3()).equals("")) {
                                obj.setValue3("");
                            }
                            if (ProjectUtil.Filter(obj.getValue4()).equals("")) {
                                obj.setValue4("");
                            }
                        }
                        // Uses the same comparator as getProductList, so both lists come out
                        // ordered by the same rule.
                        Collections.sort(arry, new leaveListSort());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<DictionaryDataObj> finalArry = arry;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getLeaveList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates a product entry by sending key, value1, status, value2 and sort, and returns the raw
     * reply string under saveProducs. Unlike modifyProducts, it sends key and sort and leaves out
     * dictionary_id.
     */
    public void saveProducs(final DictionaryDataObj typeObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("key", typeObj.getKey()) + ",";
                dataStr += ProjectUtil.Splice("value1", typeObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("status", typeObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value2", typeObj.getValue2()) + ",";
                // sort is the last field, so it carries no trailing comma before the brace.
                dataStr += ProjectUtil.Splice("sort", typeObj.getSort());
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveProducs();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                // messageStr is replaced only when the server reports failure. A reply that cannot
                // be parsed yields the resource text, and a rejection yields the server's own
                // message.
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;

                    ((Activity) context).runOnUiThread(new Runnable() {
                        // resultStr is assigned once and is effectively final, so the Runnable
                        // captures it directly. The delegate receives the raw reply, not a parsed
                        // object.
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "saveProducs");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Creates a leave type. The payload is saveProducs's plus value3 and value4, and the reply is
     * tagged saveLeaves rather than saveVacationType, so the delegate must match on that tag.
     */
    public void saveVacationType(final DictionaryDataObj typeObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("key", typeObj.getKey()) + ",";
                dataStr += ProjectUtil.Splice("value1", typeObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("status", typeObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value2", typeObj.getValue2()) + ",";
                // value3 and value4 are the two fields that getLeaveList normalises to "" on the
                // way in, so entries read there can be sent back unchanged.
                dataStr += ProjectUtil.Splice("value3", typeObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", typeObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("sort", typeObj.getSort());
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveVacationType();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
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
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "saveLeaves");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Updates an existing product named by dictionary_id. Key and sort are not sent, so neither
     * can change through this call. The raw reply is reported under modifyProducts.
     */
    public void modifyProducts(final DictionaryDataObj typeObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                // dictionary_id, not key, names the entry in this payload, which is the main
                // difference from the create call.
                dataStr += ProjectUtil.Splice("dictionary_id", typeObj.getDictionary_id()) + ",";
                dataStr += ProjectUtil.Splice("value1", typeObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("status", typeObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value2", typeObj.getValue2());
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyProducts();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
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
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "modifyProducts");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Updates a leave type by dictionary_id, sending value1 to value4 and status. value2 is
     * written last, after value3 and value4, which affects only the text order because JSON object
     * keys are unordered. The reply is reported under modifyLeaves.
     */
    public void modifyLeaves(final DictionaryDataObj typeObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("dictionary_id", typeObj.getDictionary_id()) + ",";
                dataStr += ProjectUtil.Splice("value1", typeObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("status", typeObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value3", typeObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", typeObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("value2", typeObj.getValue2());
                dataStr = dataStr + "} ";

                Map<String, String> paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyLeaves();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);

                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (!result) {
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
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, resultStr, "modifyLeaves");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Fetches the tenant's top-level logbook categories as LogbookBigObj, types each one by
     * status, sorts the list with LogbookBigSort and delivers it under getLogBookBig.
     */
    public void getLogBookBig() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                // The data object has a single field, so it is built in one expression with the
                // braces included.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id", meObj.tenant_id) + "}";
                // This Map is raw, unlike the typed maps above, so it compiles with an unchecked
                // warning. The four entries are the same strings.
                Map paraMap = new HashMap();
                paraMap.put("service_id", UrlBusiness.GetServiceID());
                paraMap.put("token", UrlBusiness.GetMailListToken());
                paraMap.put("username", meObj.username);
                paraMap.put("data", dataStr);
                boolean result = false;
                // This call starts with an empty message rather than the resource text. A reply
                // that cannot be parsed therefore reaches the delegate with result false and an
                // empty message.
                String msg = "";
                String url = UrlBusiness.getLogBookBig();
                // Whatever the post returns is handed to the JSONObject constructor. Text that is
                // not JSON throws there and leaves result false.
                String responseStr = HttpClient.post(url, paraMap, context);
                List<LogbookBigObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // fastjson builds the LogbookBigObj list from the data text, and every
                        // element is kept and typed below.
                        List<LogbookBigObj> arry2 = JSON.parseArray(jsonObject.getString("data"), LogbookBigObj.class);
                        for (int i = 0; i < arry2.size(); i++) {
                            LogbookBigObj obj = arry2.get(i);
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                        }
                        // Sorting follows typing, so LogbookBigSort sees each element with its
                        // final type.
                        Collections.sort(arry, new LogbookBigSort());
                    } else {
                        msg = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The callback is posted only while context is non-null. With no context the
                    // thread ends without reporting.
                    if (context != null) {
                        final boolean finalResult = result;
                        // Forces an empty message on success, so the delegate never sees leftover
                        // text alongside result true.
                        final String finalMsg = (result ? "" : msg);
                        final List<LogbookBigObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMsg, finalArry, "getLogBookBig");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Creates a logbook category from the fields of dicObj, including its own tenant_id, while the
     * signed-in user provides only the username. The same dicObj goes back under saveLogBookBig
     * unchanged, because the reply is read only for success and message.
     */
    public void saveLogBookBig(final LogbookBigObj dicObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                // tenant_id comes from dicObj rather than the current user, so the caller must set
                // it before saving.
                dataStr += ProjectUtil.Splice("tenant_id", dicObj.getTenant_id()) + ",";
                dataStr += ProjectUtil.Splice("key", dicObj.getKey()) + ",";
                dataStr += ProjectUtil.Splice("status", dicObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value1", dicObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("value2", dicObj.getValue2()) + ",";
                dataStr += ProjectUtil.Splice("value3", dicObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", dicObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("value5", dicObj.getValue5()) + ",";
                // The closing brace is appended with the last field instead of in a separate step.
                dataStr += ProjectUtil.Splice("value6", dicObj.getValue6()) + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                // The current user is fetched only to fill the username parameter.
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveLogBookBig();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<DictionaryDataObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        // Success clears the message. The delegate receives the same dicObj it
                        // passed in, not a copy built from the server reply.
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dicObj, "saveLogBookBig");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Sends exactly the same fields as saveLogBookBig. Only the URL and the tag, modifyLogBookBig,
     * differ, and the same dicObj is handed back.
     */
    public void modifyLogBookBig(final LogbookBigObj dicObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", dicObj.getTenant_id()) + ",";
                dataStr += ProjectUtil.Splice("key", dicObj.getKey()) + ",";
                dataStr += ProjectUtil.Splice("status", dicObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value1", dicObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("value2", dicObj.getValue2()) + ",";
                dataStr += ProjectUtil.Splice("value3", dicObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", dicObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("value5", dicObj.getValue5()) + ",";
                dataStr += ProjectUtil.Splice("value6", dicObj.getValue6()) + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyLogBookBig();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<DictionaryDataObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dicObj, "modifyLogBookBig");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Creates a logbook sub-category together with one field definition. The first part of the
     * payload comes from dicObj through Splice, the second from arryObj as hand-written key:value
     * text, all in one JSON object. dicObj is returned under saveLogBookSMall.
     */
    public void saveLogBookSMall(final LogbookSmallObj dicObj, final FieldsArryObj arryObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", dicObj.getTenant_id()) + ",";
                dataStr += ProjectUtil.Splice("key", dicObj.getKey()) + ",";
                // The sub-category's own status goes under sub_status because the key status is
                // used by the field definition below. The two values are not interchangeable.
                dataStr += ProjectUtil.Splice("sub_status", dicObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value1", dicObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("value2", dicObj.getValue2()) + ",";
                dataStr += ProjectUtil.Splice("value3", dicObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", dicObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("value5", dicObj.getValue5()) + ",";
                dataStr += ProjectUtil.Splice("value6", dicObj.getValue6()) + ",";
                dataStr += ProjectUtil.Splice("value7", dicObj.getValue7()) + ",";
                dataStr += ProjectUtil.Splice("value8", dicObj.getValue8()) + ",";

                // Unlike the Splice lines, these keys are written out by hand and the Filter
                // result is inserted with no quotes added here. Each Filter result must therefore
                // already be valid JSON text for the payload to parse. Each fragment ends with a
                // comma and a space.
                dataStr += "\"category_id\":" + ProjectUtil.Filter(arryObj.getCategory_id()) + ", ";
                dataStr += "\"field_id\":" + ProjectUtil.Filter(arryObj.getField_id()) + ", ";
                dataStr += "\"sub_category_id\":" + ProjectUtil.Filter(arryObj.getSub_category_id()) + ", ";
                dataStr += "\"field_name\":" + ProjectUtil.Filter(arryObj.getField_name()) + ", ";
                dataStr += "\"field_type\":" + ProjectUtil.Filter(arryObj.getField_type()) + ", ";
                dataStr += "\"data_type\":" + ProjectUtil.Filter(arryObj.getData_type()) + ", ";
                dataStr += "\"input_type\":" + ProjectUtil.Filter(arryObj.getInput_type()) + ", ";
                dataStr += "\"dictionary\":" + ProjectUtil.Filter(arryObj.getDictionary()) + ", ";
                dataStr += "\"multiple\":" + ProjectUtil.Filter(arryObj.getMultiple()) + ", ";
                dataStr += "\"mandatory\":" + ProjectUtil.Filter(arryObj.getMandatory()) + ", ";
                dataStr += "\"hidden\":" + ProjectUtil.Filter(arryObj.getHidden()) + ", ";
                dataStr += "\"label\":" + ProjectUtil.Filter(arryObj.getLabel()) + ", ";
                dataStr += "\"order\":" + ProjectUtil.Filter(arryObj.getOrder()) + ", ";
                dataStr += "\"summary\":" + ProjectUtil.Filter(arryObj.getSummary()) + ", ";
                dataStr += "\"icon_text\":" + ProjectUtil.Filter(arryObj.getIcon_text()) + ", ";
                dataStr += "\"icon_color\":" + ProjectUtil.Filter(arryObj.getIcon_color()) + ", ";
                dataStr += "\"key_data\":" + ProjectUtil.Filter(arryObj.getKey_data()) + ", ";
                dataStr += "\"status\":" + ProjectUtil.Filter(arryObj.getStatus()) + ", ";
                dataStr += "\"list\":" + ProjectUtil.Filter(arryObj.getList()) + ", ";
                // builtin is the last fragment and closes the whole object, covering both parts.
                dataStr += "\"builtin\":" + ProjectUtil.Filter(arryObj.getBuiltin()) + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveLogBookSMall();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<LogbookSmallObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dicObj, "saveLogBookSMall");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Builds the same two-part payload as saveLogBookSMall, line for line, but posts it to the
     * modify URL and reports under modifyLogBookSMall with the same dicObj. A field added to one
     * builder has to be added to the other for the two to send the same shape.
     */
    public void modifyLogBookSMall(final LogbookSmallObj dicObj, final FieldsArryObj arryObj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", dicObj.getTenant_id()) + ",";
                dataStr += ProjectUtil.Splice("key", dicObj.getKey()) + ",";
                dataStr += ProjectUtil.Splice("sub_status", dicObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("value1", dicObj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("value2", dicObj.getValue2()) + ",";
                dataStr += ProjectUtil.Splice("value3", dicObj.getValue3()) + ",";
                dataStr += ProjectUtil.Splice("value4", dicObj.getValue4()) + ",";
                dataStr += ProjectUtil.Splice("value5", dicObj.getValue5()) + ",";
                dataStr += ProjectUtil.Splice("value6", dicObj.getValue6()) + ",";
                dataStr += ProjectUtil.Splice("value7", dicObj.getValue7()) + ",";
                dataStr += ProjectUtil.Splice("value8", dicObj.getValue8()) + ",";

                dataStr += "\"category_id\":" + ProjectUtil.Filter(arryObj.getCategory_id()) + ", ";
                dataStr += "\"field_id\":" + ProjectUtil.Filter(arryObj.getField_id()) + ", ";
                dataStr += "\"sub_category_id\":" + ProjectUtil.Filter(arryObj.getSub_category_id()) + ", ";
                dataStr += "\"field_name\":" + ProjectUtil.Filter(arryObj.getField_name()) + ", ";
                dataStr += "\"field_type\":" + ProjectUtil.Filter(arryObj.getField_type()) + ", ";
                dataStr += "\"data_type\":" + ProjectUtil.Filter(arryObj.getData_type()) + ", ";
                dataStr += "\"input_type\":" + ProjectUtil.Filter(arryObj.getInput_type()) + ", ";
                dataStr += "\"dictionary\":" + ProjectUtil.Filter(arryObj.getDictionary()) + ", ";
                dataStr += "\"multiple\":" + ProjectUtil.Filter(arryObj.getMultiple()) + ", ";
                dataStr += "\"mandatory\":" + ProjectUtil.Filter(arryObj.getMandatory()) + ", ";
                dataStr += "\"hidden\":" + ProjectUtil.Filter(arryObj.getHidden()) + ", ";
                dataStr += "\"label\":" + ProjectUtil.Filter(arryObj.getLabel()) + ", ";
                dataStr += "\"order\":" + ProjectUtil.Filter(arryObj.getOrder()) + ", ";
                dataStr += "\"summary\":" + ProjectUtil.Filter(arryObj.getSummary()) + ", ";
                dataStr += "\"icon_text\":" + ProjectUtil.Filter(arryObj.getIcon_text()) + ", ";
                dataStr += "\"icon_color\":" + ProjectUtil.Filter(arryObj.getIcon_color()) + ", ";
                dataStr += "\"key_data\":" + ProjectUtil.Filter(arryObj.getKey_data()) + ", ";
                dataStr += "\"status\":" + ProjectUtil.Filter(arryObj.getStatus()) + ", ";
                dataStr += "\"list\":" + ProjectUtil.Filter(arryObj.getList()) + ", ";
                dataStr += "\"builtin\":" + ProjectUtil.Filter(arryObj.getBuiltin()) + "}";

                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyLogBookSMall();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<LogbookSmallObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dicObj, "modifyLogBookSMall");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the sub-categories under one logbook category, given the tenant and the category key,
     * typed by status and sorted with LogbookSmailSort. The tag is getLogBookSMall, which differs
     * in letter case from the method name, and that exact string is what the delegate matches.
     */
    public void getLogBookSmall(final String tenant_id, final String key_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", tenant_id) + ",";
                // key_id selects the parent category, and the closing brace is written with it.
                dataStr += ProjectUtil.Splice("key", key_id) + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                // Only username comes from the current user; the tenant and key come from the
                // arguments.
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getLogBookSMall();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                List<LogbookSmallObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // Parsed and typed as in getLogBookBig, and the comparator applied
                        // afterwards is LogbookSmailSort.
                        List<LogbookSmallObj> arr2 = JSON.parseArray(jsonObject.getString("data"), LogbookSmallObj.class);
                        for (int i = 0; i < arr2.size(); i++) {
                            LogbookSmallObj obj = arr2.get(i);
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                        }
                        Collections.sort(arry, new LogbookSmailSort());
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        final List<LogbookSmallObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getLogBookSMall");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the custom field definitions of one sub-category. The parsed list is delivered
     * unsorted and unfiltered under getLogBookSMaLInfo.
     */
    public void getLogBookSMaLInfo(final LogbookSmallObj obj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", obj.getTenant_id()) + ",";
                // The sub-category's value1 is sent as category_id and its key as sub_category_id.
                // For this request to name the right parent, a LogbookSmallObj's value1 has to
                // hold its parent category key.
                dataStr += ProjectUtil.Splice("category_id", obj.getValue1()) + ",";
                dataStr += ProjectUtil.Splice("sub_category_id", obj.getKey()) + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                CurrentUser meObj = CodeManager.userOBJ(context);
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getLogBookSMaLInfo();
                String responseStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                List<LogCustomFieldsObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // arry is replaced by the list fastjson returns instead of being filled,
                        // so on success the delegate gets fastjson's list object.
                        arry = JSON.parseArray(jsonObject.getString("data"), LogCustomFieldsObj.class);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        final List<LogCustomFieldsObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getLogBookSMaLInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Reads the tenant's settings into a SettingInfoObj and looks up the owner's people record
     * locally. It also writes name, owner, comments and brand to the local tenants row when any of
     * them differs from the server. The same obj goes to the delegate under getTenantSettingInfo,
     * with empty fields when the call fails.
     */
    public void getTenantSettingInfo() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Takes the user from MainActivity's static accessor, not from CodeManager as the
                // other calls do, so MainActivity must already hold the signed-in user when this
                // runs.
                CurrentUser m = MainActivity.getActivity().me;
                final SettingInfoObj obj = new SettingInfoObj();
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", m.tenant_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", m.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getTenantSettingInfo();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // data is read as an array even though only one tenant is asked for.
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        // Each element overwrites the same obj, so if data holds several tenants
                        // the last one is what the delegate receives. The local comparison and
                        // update below run once per element.
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.tenant_name = dic.getString("tenant_name");
                            obj.owner = dic.getString("owner");
                            obj.comments = dic.getString("comments");
                            obj.photo_id = dic.getString("photo_id");
                            obj.brand = dic.getString("brand");
                            obj.logo_url = dic.getString("logo_url");
                            // licensesQty is read as an int. A missing or non-numeric value throws
                            // and ends the loop, skipping the owner lookup and local update for
                            // that element.
                            obj.licensesQty = dic.getInt("licensesQty");
                            obj.count = dic.getString("count");
                            // The cut-off fields are read as a pair: parameter_value_day is read
                            // only when kpi_data_cutoff_day is present. If the first exists
                            // without the second, the getString call throws.
                            if (dic.has("kpi_data_cutoff_day")) {
                                obj.kpi_data_cutoff_day = dic.getString("kpi_data_cutoff_day");
                                obj.parameter_value_day = dic.getString("parameter_value_day");
                            }

                            // The owner's local people row is found by matching reference_id to
                            // the owner id, with reference_obj USER and category SYSTEM. The
                            // result is attached to obj.
                            final people peopleObj = new people();
                            peopleObj.reference_id = obj.owner;
                            peopleObj.reference_obj = "USER";
                            peopleObj.category = "SYSTEM";
                            peopleManager peopleManager = new peopleManager();
                            obj.peopleObj = peopleManager.getEntityByParameter(context, peopleObj);

                            tenants tenant = new tenants();
                            tenant.tenant_id = obj.tenant_id;
                            // The local tenant row is looked up by tenant_id and then compared
                            // field by field with the server's values.
                            tenant = new tenantsManager().getEntityByParameter(context, tenant);

                            // The chain stops at the first field that differs, and any single
                            // mismatch rewrites all four. For example, matching name, owner and
                            // comments with the brand changed from A to B sets isEdit at the brand
                            // test and saves all four fields again.
                            boolean isEdit = false;
                            if ( ! tenant.tenant_name.equals(obj.tenant_name)) {
                                isEdit = true;
                            } else if (! tenant.owner.equals(obj.owner)) {
                                isEdit = true;
                            } else if (! tenant.comments.equals(obj.comments)) {
                                isEdit = true;
                            } else if (! tenant.brand.equals(obj.brand)) {
                                isEdit = true;
                            }
                            // Only these four fields are copied to the local row. Other
                            // SettingInfoObj fields, such as licensesQty or the cut-off days, are
                            // not stored here.
                            if (isEdit) {
                                tenant.tenant_name = obj.tenant_name;
                                tenant.owner = obj.owner;
                                tenant.comments = obj.comments;
                                tenant.brand = obj.brand;
                                tenantsManager tManager = new tenantsManager();
                                tManager.saveEntity(context, tenant);
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "getTenantSettingInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Lists the tenant's inspection categories, each with an item count. Tenant and username come
     * from the arguments. Items are delivered in server order, unsorted, under getCheckBigList.
     */
    public void getCheckBigList(final String tenant_id, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Declared final and filled in place so the UI-thread Runnable can capture it; the
                // delegate receives this same list.
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", tenant_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getCheckBigList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspectionItemObj obj = new InspectionItemObj();
                            obj.type = "model";
                            // key becomes id and value1 becomes title, while value2 to value4 keep
                            // their names. saveCheckBig sends the same mapping back.
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.id = dic.getString("key");
                            obj.title = dic.getString("value1");
                            obj.value2 = dic.getString("value2");
                            obj.value3 = dic.getString("value3");
                            obj.value4 = dic.getString("value4");

                            // count defaults to 0 and is overwritten only when the reply carries a
                            // count string that ViewBusiness.checkString accepts. optString with a
                            // null fallback returns null for a missing key, which leaves 0. If
                            // checkString accepts "12", count becomes 12.
                            obj.count = 0;
                            String tempStr = dic.optString("count", null);
                            if (tempStr != null && ViewBusiness.checkString(tempStr, 0)) {
                                obj.count = Integer.valueOf(tempStr);
                            }
                            // sort must be an int in the reply. Otherwise getInt throws and the
                            // remaining elements are skipped.
                            obj.sort = dic.getInt("sort");
                            obj.dictionary_id = dic.getString("dictionary_id");
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getCheckBigList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the check items under one category, given the tenant, username and category key. Photo
     * ids are copied into imageArray, and the items are delivered unsorted under
     * getCheckSMallList.
     */
    public void getCheckSMallList(final String tenant_id, final String username, final String key_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", tenant_id) + ",";
                // key_id names the parent category, and the username comes from the argument, not
                // from the current user.
                dataStr += ProjectUtil.Splice("key", key_id);
                dataStr += "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getCheckSMallList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {

                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspectionItemSmollObj obj = new InspectionItemSmollObj();
                            obj.type = "model";
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.id = dic.getString("key");
                            obj.value1 = dic.getString("value1");
                            // value2 becomes title and value3 becomes demand, the mirror of what
                            // saveCheckSMall and modifyCheckSMall send. Changing one side means
                            // changing the other.
                            obj.title = dic.getString("value2");
                            obj.demand = dic.getString("value3");
                            obj.value4 = dic.getString("value4");
                            obj.sort = dic.getInt("sort");
                            obj.dictionary_id = dic.getString("dictionary_id");
                            obj.type = "model";

                            // isNull is true both for a missing key and for a JSON null, so items
                            // without photos keep an empty imageArray. Each listed id must be a
                            // string, or the cast throws.
                            if (!dic.isNull("photo_id")) {
                                JSONArray photo_idArray = dic.getJSONArray("photo_id");
                                for (int j = 0; j < photo_idArray.length(); j++) {
                                    String dataId = (String) photo_idArray.get(j);
                                    obj.imageArray.add(dataId);
                                }
                            }
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getCheckSMallList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Creates an inspection category: title goes out as value1, value2 to value4 come straight
     * from obj, and value5 to value8 are sent empty. obj is handed back unchanged under
     * saveCheckBig.
     */
    public void saveCheckBig(final InspectionItemObj obj, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                // tenant_id, key and every value come from obj, and username from the argument;
                // the current user is not consulted.
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.value2, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value3", obj.value3, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value4", obj.value4, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value5", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value6", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value7", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value8", "", true) + ",";
                // As elsewhere in this class, the false flag goes with values that are numbers or
                // already-built array text, and true goes with plain text. Here the value is sort.
                dataStr += ViewBusiness.getStrByTitleAndContent("sort", String.valueOf(obj.sort), false);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveCheckBig();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "saveCheckBig");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Sends the saveCheckBig fields plus dictionary_id to the modify URL and reports under
     * modifyCheckBig with obj unchanged.
     */
    public void modifyCheckBig(final InspectionItemObj obj, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.value2, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value3", obj.value3, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value4", obj.value4, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value5", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value6", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value7", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value8", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value8", "", true) + ",";
                // dictionary_id is the field this payload adds to saveCheckBig's.
                dataStr += ViewBusiness.getStrByTitleAndContent("dictionary_id", obj.dictionary_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("sort", String.valueOf(obj.sort), false);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyCheckBig();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "modifyCheckBig");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Creates a check item with its uploaded photo ids. The ids from upLoadImageIdArray are joined
     * into JSON array text and sent as photo_id with the false flag, so the value stays an array.
     * obj is returned under saveCheckSMall.
     */
    public void saveCheckSMall(final InspectionItemSmollObj obj, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // No separator goes before the first id and a comma goes before each later one.
                // For example, ids p1 and p2 give ["p1","p2"], and no ids give [].
                String photo_idStr = "[";
                // The size check only skips a loop that would not run anyway; an empty list gives
                // the same [] either way.
                if (obj.upLoadImageIdArray.size() > 0) {
                    for (int i = 0; i < obj.upLoadImageIdArray.size(); i++) {
                        String imageId = obj.upLoadImageIdArray.get(i);
                        if (i == 0) {
                            photo_idStr += "\"" + imageId + "\"";
                        } else {
                            photo_idStr += ",\"" + imageId + "\"";
                        }
                    }
                }
                photo_idStr += "]";

                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                // value1 carries the parent category key, value2 the title and value3 the demand
                // text, the same positions getCheckSMallList reads back.
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.value1, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value3", obj.demand, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value4", obj.value4, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value5", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value6", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value7", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value8", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("sort", String.valueOf(obj.sort), false) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("photo_id", photo_idStr, false);
                dataStr = dataStr + "}";

                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveCheckSMall();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "saveCheckSMall");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Sends the same payload as saveCheckSMall plus dictionary_id, posts it to the modify URL and
     * reports under modifyCheckSMall. photo_id is rebuilt only from upLoadImageIdArray, and
     * imageArray is not consulted.
     */
    public void modifyCheckSMall(final InspectionItemSmollObj obj, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {

                String photo_idStr = "[";

                if (obj.upLoadImageIdArray.size() > 0) {
                    for (int i = 0; i < obj.upLoadImageIdArray.size(); i++) {
                        String imageId = obj.upLoadImageIdArray.get(i);
                        if (i == 0) {
                            photo_idStr = photo_idStr + "\"" + imageId + "\"";
                        } else {
                            photo_idStr = photo_idStr + ",\"" + imageId + "\"";
                        }
                    }
                }
                photo_idStr = photo_idStr + "]";

                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                // dictionary_id appears right after key in this payload and is absent from
                // saveCheckSMall's.
                dataStr += ViewBusiness.getStrByTitleAndContent("dictionary_id", obj.dictionary_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.value1, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value3", obj.demand, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value4", obj.value4, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value5", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value6", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value7", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value8", "", true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("sort", String.valueOf(obj.sort), false) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("photo_id", photo_idStr, false);
                dataStr = dataStr + "}";

                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.modifyCheckSMall();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "modifyCheckSMall");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Refreshes the local custom inspection items from the server and returns the category tree.
     * Each InspectionItemObj in the delivered list holds its check items in obj.array, all
     * unselected. Local rows are cleared only after the server reports success.
     */
    public void getInspectionTemplateByTenant() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", meObj.tenant_id, true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getInspectionTemplateByTenant();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // 清空本地保存的巡检项
                        custom_inspection_itemsManager cManager = new custom_inspection_itemsManager();
                        cManager.deleteAllEntitys(context);

                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspectionItemObj obj = new InspectionItemObj();
                            // Reads the same keys as getCheckBigList but not type, count or sort,
                            // so those fields keep their InspectionItemObj defaults.
                            obj.dictionary_id = dic.getString("dictionary_id");
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.title = dic.getString("value1");
                            obj.value2 = dic.getString("value2");
                            obj.value3 = dic.getString("value3");
                            obj.value4 = dic.getString("value4");
                            obj.id = dic.getString("key");

                            // 添加主表数据入库
                            final custom_inspection_items cObj = new custom_inspection_items();
                            cObj.dictionary_id = obj.dictionary_id;
                            cObj.key = obj.id;
                            cObj.tenant_id = obj.tenant_id;
                            cObj.value1 = obj.title;
                            cObj.value2 = obj.value2;
                            cObj.value3 = obj.value3;
                            cObj.value4 = obj.value4;
                            // Local rows are told apart by type: ITEMBIG for categories and
                            // ITEMSMALL for their check items.
                            cObj.type = "ITEMBIG";

                            custom_inspection_itemsManager tcManager = new custom_inspection_itemsManager();
                            tcManager.saveEntity(context, cObj);

                            // The children sit under the reply key micsll. A category without that
                            // array throws and ends the loop.
                            JSONArray array2 = dic.getJSONArray("micsll");
                            for (int j = 0; j < array2.length(); j++) {
                                JSONObject dic2 = (JSONObject) array2.get(j);
                                final InspectionItemSmollObj sObj = new InspectionItemSmollObj();
                                sObj.id = dic2.getString("key");
                                sObj.dictionary_id = dic2.getString("dictionary_id");
                                sObj.tenant_id = dic2.getString("tenant_id");
                                sObj.value1 = dic2.getString("value1");
                                sObj.title = dic2.getString("value2");
                                sObj.demand = dic2.getString("value3");
                                sObj.value4 = dic2.getString("value4");
                                // Each child starts with isSelect false. saveInspectionTemp later
                                // sends only the children whose isSelect is true.
                                sObj.isSelect = false;
                                obj.array.add(sObj);

                                // The same cObj instance is overwritten with this child's fields
                                // and saved again for each child, so each saveEntity call gets the
                                // current child's values. After the loop, cObj holds the last
                                // child's values.
                                cObj.dictionary_id = sObj.dictionary_id;
                                cObj.key = sObj.id;
                                cObj.tenant_id = sObj.tenant_id;
                                cObj.value1 = sObj.value1;
                                cObj.value2 = sObj.title;
                                cObj.value3 = sObj.demand;
                                cObj.value4 = sObj.value4;
                                cObj.type = "ITEMSMALL";

                                custom_inspection_itemsManager tcCManager = new custom_inspection_itemsManager();
                                tcCManager.saveEntity(context, cObj);
                            }
                            // The category is added after its children are attached, so the
                            // delivered list has one entry per category.
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getInspectionTemplateByTenant");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Creates an inspection template from a flat list in which each InspectionItemObj is followed
     * by its InspectionItemSmollObj check items. Selected items give the category_id and item_id
     * arrays, raise their parent's count and put the parent among the template's titles. With
     * nothing selected, no request is sent. The result goes back under saveInspectionTemp as an
     * InspetionTemplateObj.
     */
    public void saveInspectionTemp(final String tenant_id, final String title, final String comments, final String user_id, final ArrayList array, final String username, final String status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 处理数据 id数组
                final ArrayList<InspectionItemObj> titles = new ArrayList<InspectionItemObj>();

                // isFirst stays true until the first selected item, so after the loop it also
                // serves as the nothing-selected test.
                boolean isFirst = true;
                String category_id = "[";
                String item_id = "[";
                // bObj holds the most recent category seen. A selected check item before any
                // category would leave it null and throw at the count increment.
                InspectionItemObj bObj = null;
                for (int i = 0; i < array.size(); i++) {
                    Object obj = array.get(i);
                    if (obj instanceof InspectionItemSmollObj) {
                        InspectionItemSmollObj sObj = (InspectionItemSmollObj) obj;
                        if (sObj.isSelect) {
                            if (isFirst) {
                                isFirst = false;
                                // Both arrays grow in step, so position i in category_id and
                                // item_id belongs to the same check item. The category comes from
                                // the item's value1, so a category appears once per selected item.
                                category_id += "\"" + sObj.value1 + "\"";
                                item_id += "\"" + sObj.id + "\"";
                            } else {
                                category_id += ",\"" + sObj.value1 + "\"";
                                item_id += ",\"" + sObj.id + "\"";
                            }
                            // count is incremented on the caller's category objects and is not
                            // reset here, so counts left over from an earlier call carry over.
                            bObj.count++;

                            // A parent is added only when it differs from the last one added,
                            // which works because a category's items are contiguous in the list.
                            // With [A, a1*, a2*, B, b1, C, c1*], * marking selected, item_id is
                            // [a1,a2,c1], A.count rises by 2, C.count by 1, and titles is [A, C].
                            if (titles.size() == 0) {
                                titles.add(bObj);
                            } else if (!titles.get(titles.size() - 1).equals(bObj)) {
                                titles.add(bObj);
                            }
                        }
                    } else {
                        // Any entry that is not a check item is cast to InspectionItemObj, so any
                        // other type in the list throws ClassCastException.
                        bObj = (InspectionItemObj) obj;
                    }
                }

                category_id += "]";
                item_id += "]";

                // Nothing selected: the delegate gets result false, a fixed prompt text and an
                // empty template, and no request is sent.
                if (isFirst) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "请勾选模版", new InspetionTemplateObj(), "saveInspectionTemp");
                        }
                    });
                } else {
                    String dataStr = "{";
                    dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("title", title, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("comments", comments, true) + ",";
                    // category_id and item_id are already JSON array text, so they use the false
                    // flag; the other fields are plain text.
                    dataStr += ViewBusiness.getStrByTitleAndContent("category_id", category_id, false) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("status", status, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("item_id", item_id, false);
                    dataStr = dataStr + "}";
                    Map paramsMap = new HashMap();
                    paramsMap.put("service_id", UrlBusiness.GetServiceID());
                    paramsMap.put("token", UrlBusiness.GetMailListToken());
                    paramsMap.put("username", username);
                    paramsMap.put("data", dataStr);
                    String url = UrlBusiness.saveInspectionTemp();
                    String resultStr = HttpClient.post(url, paramsMap, context);
                    boolean result = false;
                    String messageStr = "";
                    // Created before the try so the finally block can hand it back; on failure it
                    // stays empty.
                    final InspetionTemplateObj obj = new InspetionTemplateObj();

                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (result) {
                            // On success the reply's data is the new template id. The rest of the
                            // returned object is filled from the arguments and the titles
                            // collected above, not from the server.
                            obj.template_id = jsonObject.getString("data");
                            obj.tenant_id = tenant_id;
                            obj.title = title;
                            obj.comtent = comments;
                            obj.array = titles;
                        } else {
                            messageStr = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (context != null) {
                            final boolean finalResult = result;
                            final String finalMessageStr = (result ? "" : messageStr);

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "saveInspectionTemp");
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Uses the same selection walk and payload as saveInspectionTemp, plus template_id, sends it
     * to the modify URL and reports under modifyInspection.
     */
    public void modifyInspection(final String tenant_id, final String title, final String template_id, final String comments, final String user_id, final ArrayList array, final String username, final String status) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 处理数据 id数组
                final ArrayList<InspectionItemObj> titles = new ArrayList<InspectionItemObj>();

                boolean isFirst = true;
                String category_id = "[";
                String item_id = "[";
                InspectionItemObj bObj = null;
                for (int i = 0; i < array.size(); i++) {
                    Object obj = array.get(i);
                    if (obj instanceof InspectionItemSmollObj) {
                        InspectionItemSmollObj sObj = (InspectionItemSmollObj) obj;
                        if (sObj.isSelect) {
                            if (isFirst) {
                                isFirst = false;
                                category_id += "\"" + sObj.value1 + "\"";
                                item_id += "\"" + sObj.id + "\"";
                            } else {
                                category_id += ",\"" + sObj.value1 + "\"";
                                item_id += ",\"" + sObj.id + "\"";
                            }
                            // titles holds the caller's own category objects, so the counts raised
                            // here are visible in the caller's list as well.
                            bObj.count++;

                            if (titles.size() == 0) {
                                titles.add(bObj);
                            } else if (!titles.get(titles.size() - 1).equals(bObj)) {
                                titles.add(bObj);
                            }
                        }
                    } else {
                        bObj = (InspectionItemObj) obj;
                    }
                }

                category_id += "]";
                item_id += "]";

                if (isFirst) {
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "请勾选模版", new InspetionTemplateObj(), "modifyInspection");
                        }
                    });
                } else {
                    String dataStr = "{";
                    dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("title", title, true) + ",";
                    // template_id names the template to update; every other field matches the
                    // create payload.
                    dataStr += ViewBusiness.getStrByTitleAndContent("template_id", template_id, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("comments", comments, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("category_id", category_id, false) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("status", status, true) + ",";
                    dataStr += ViewBusiness.getStrByTitleAndContent("item_id", item_id, false);
                    dataStr = dataStr + "}";
                    Map paramsMap = new HashMap();
                    paramsMap.put("service_id", UrlBusiness.GetServiceID());
                    paramsMap.put("token", UrlBusiness.GetMailListToken());
                    paramsMap.put("username", username);
                    paramsMap.put("data", dataStr);
                    String url = UrlBusiness.modifyInspection();
                    String resultStr = HttpClient.post(url, paramsMap, context);
                    boolean result = false;
                    String messageStr = "";
                    final InspetionTemplateObj obj = new InspetionTemplateObj();

                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (result) {
                            // The returned object takes its template id from the reply's data, not
                            // from the template_id argument.
                            obj.template_id = jsonObject.getString("data");
                            obj.tenant_id = tenant_id;
                            obj.title = title;
                            obj.comtent = comments;
                            obj.array = titles;
                        } else {
                            messageStr = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (context != null) {
                            final boolean finalResult = result;
                            final String finalMessageStr = (result ? "" : messageStr);

                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "modifyInspection");
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }


    /**
     * Lists the tenant's inspection templates with their categories, then gets per-category item
     * counts in one extra request made on this same thread before sorting. Each template also
     * triggers InspectionSyncBusiness.getAssessTitleList with its array2. The list is grouped 1
     * for ACTIVE and 2 otherwise, sorted with InspetionTemplateSort and delivered under
     * getInspectionTemps.
     */
    public void getInspectionTemps() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getInspectionTemps();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        // idStr and template_idStr are parallel arrays with one entry per
                        // (template, category) pair, in the order the pairs are added to the
                        // templates' arrays. For example, T1 with c1 and c2 plus T2 with c3 give
                        // template ids ["T1", "T1", "T2"] and category ids ["c1", "c2", "c3"].
                        String idStr = "[";
                        String template_idStr = "[";
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspetionTemplateObj obj = new InspetionTemplateObj();
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.title = dic.getString("title");
                            obj.template_id = dic.getString("template_id");
                            obj.comtent = dic.getString("comments");
                            obj.status = dic.getString("status");
                            obj.type = "model";
                            JSONArray count = dic.getJSONArray("count");
                            JSONArray value1 = dic.getJSONArray("value1");
                            JSONArray id = dic.getJSONArray("id");
                            // A template's categories are built only when count and value1 have
                            // the same length; otherwise its array stays empty and it adds nothing
                            // to the count request. The count array is used only for this length
                            // test, and each position j reads value1 and id together.
                            if (count != null && value1 != null && count.length() == value1.length()) {
                                for (int j = 0; j < count.length(); j++) {
                                    InspectionItemObj sObj = new InspectionItemObj();
                                    sObj.title = (String) value1.get(j);
                                    sObj.id = (String) id.get(j);
                                    obj.array.add(sObj);
                                    // A bare opening bracket means nothing has been added yet, so
                                    // the first entry gets no separator and later ones get a comma
                                    // and a space.
                                    if (template_idStr.equals("[")) {
                                        template_idStr += "\"" + obj.template_id + "\"";
                                        idStr += "\"" + sObj.id + "\"";
                                    } else {
                                        template_idStr += ", \"" + obj.template_id + "\"";
                                        idStr += ", \"" + sObj.id + "\"";
                                    }
                                }
                            }
                            // A new InspectionSyncBusiness is created for each template with the
                            // same context. What it does with array2 is defined in that class.
                            InspectionSyncBusiness business = new InspectionSyncBusiness(context);
                            business.getAssessTitleList(obj.template_id, obj.array2);

                            if (obj.status.equals("ACTIVE")) {
                                obj.group = 1;
                            } else {
                                obj.group = 2;
                            }
                            dataArray.add(obj);
                        }
                        idStr += "]";
                        template_idStr += "]";
                        // Must run before the sort: it assigns counts by walking dataArray in
                        // insertion order, which matches the order of the ids just built.
                        getTemplate_itemCountByid(idStr, template_idStr, meObj.tenant_id, dataArray, meObj.username);

                        // Sorted last, once the counts are in, so reordering cannot misalign the
                        // count walk.
                        Collections.sort(dataArray, new InspetionTemplateSort());
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getInspectionTemps");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Runs on the calling thread and makes no callback. It posts the paired category and template
     * id arrays and writes the returned counts into the InspectionItemObj entries of each template
     * in dataArray. In this class it is called only from getInspectionTemps' background thread.
     */
    public void getTemplate_itemCountByid(String id, String template_id, String tenant_id, ArrayList dataArray, String username) {
        String dataStr = "{";
        dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
        // Both id arrays arrive as finished JSON array text, so they use the false flag. The
        // category ids go under the key category_id.
        dataStr += ViewBusiness.getStrByTitleAndContent("category_id", id, false) + ",";
        dataStr += ViewBusiness.getStrByTitleAndContent("template_id", template_id, false);
        dataStr = dataStr + "}";
        Map paramsMap = new HashMap();
        paramsMap.put("service_id", UrlBusiness.GetServiceID());
        paramsMap.put("token", UrlBusiness.GetMailListToken());
        paramsMap.put("username", username);
        paramsMap.put("data", dataStr);
        String url = UrlBusiness.getTemplate_itemCountByid();
        // The post blocks the caller. When called from getInspectionTemps that caller is the
        // background thread, so the UI is not held up.
        String resultStr = HttpClient.post(url, paramsMap, context);
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
            if (result) {
                JSONArray array = new JSONArray(jsonObject.getString("data"));
                // count is one running index into the reply across all templates, so the reply
                // must list one value per pair in the exact order of the request. For the pairs
                // above, a reply of ["4","0","2"] gives c1 4, c2 0 and c3 2. Each value must be a
                // string, and a shorter reply throws and leaves the rest at their previous counts.
                int count = 0;
                for (int i = 0; i < dataArray.size(); i++) {
                    InspetionTemplateObj obj = (InspetionTemplateObj) dataArray.get(i);
                    for (int j = 0; j < obj.array.size(); j++) {
                        InspectionItemObj sObj = (InspectionItemObj) obj.array.get(j);
                        sObj.count = Integer.valueOf((String) array.get(count));
                        count++;
                    }
                }
            }
        } catch (Exception e) {
            // Failures are only logged. The caller carries on and delivers its templates with
            // whatever counts were set.
            e.printStackTrace();
        }
    }

    /**
     * Fetches the category and item ids linked to one template and delivers them unsorted under
     * getInspectionInfo.
     */
    public void getInspectionInfo(final String tenant_id, final String template_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", tenant_id) + ",";
                dataStr += ProjectUtil.Splice("template_id", template_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getInspectionInfo();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final TitleAndContentObj obj = new TitleAndContentObj();
                            // Each row packs category_id into value1, item_id into value2 and
                            // template_id into value3.
                            obj.value1 = dic.getString("category_id");
                            obj.value2 = dic.getString("item_id");
                            obj.value3 = dic.getString("template_id");
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getInspectionInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the tenant's sales regions as InspectionItemObj, with key as id and value1 as title.
     * Group 1 marks ACTIVE and 2 the rest before SalesRegionSort orders them, and the list is
     * delivered under getSalesRegionList.
     */
    public void getSalesRegionList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList<InspectionItemObj> dataArray = new ArrayList<>();
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getSalesRegionList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspectionItemObj obj = new InspectionItemObj();
                            obj.type = "model";
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.id = dic.getString("key");
                            obj.title = dic.getString("value1");
                            obj.value2 = dic.getString("value2");
                            obj.dictionary_id = dic.getString("dictionary_id");
                            // category and status are kept on each region, and status also decides
                            // the group below.
                            obj.category = dic.getString("category");
                            obj.status = dic.getString("status");

                            if (obj.status.equals("ACTIVE")) {
                                obj.group = 1;
                                dataArray.add(obj);
                            } else {
                                obj.group = 2;
                                dataArray.add(obj);
                            }
                        }
                        Collections.sort(dataArray, new SalesRegionSort());
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getSalesRegionList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the attendance shifts of one store through the shift-list URL, typed 1 for ACTIVE and
     * 2 otherwise and sorted with ShiftListSort, under the tag getShiftList.
     */
    public void getShiftList(final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                // store_id limits the request to one store; the tenant comes from the signed-in
                // user.
                dataStr += ProjectUtil.Splice("store_id", storeId);
                dataStr = dataStr + "}";

                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getShiftList();

                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                List<AttendanceShiftObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        List<AttendanceShiftObj> arr = JSON.parseArray(jsonObject.getString("data"), AttendanceShiftObj.class);
                        for (int i = 0; i < arr.size(); i++) {
                            AttendanceShiftObj obj = arr.get(i);
                            // A shift with a null status throws here. The catch below then leaves
                            // result already true and the list partly filled and unsorted.
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                        }
                        Collections.sort(arry, new ShiftListSort());
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        final List<AttendanceShiftObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getShiftList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists shifts for the whole tenant through the setting-shift URL, with no store_id. It
     * reports under getShiftList, the same tag as getShiftList, so the delegate cannot tell the
     * two replies apart by tag.
     */
    public void getSettingShiftList() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getSettingShiftList();

                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                List<AttendanceShiftObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {

                        List<AttendanceShiftObj> arr = JSON.parseArray(jsonObject.getString("data"), AttendanceShiftObj.class);
                        for (int i = 0; i < arr.size(); i++) {
                            AttendanceShiftObj obj = arr.get(i);
                            if (obj.getStatus().equals("ACTIVE")) {
                                obj.setType(1);
                                arry.add(obj);
                            } else {
                                obj.setType(2);
                                arry.add(obj);
                            }
                        }
                        Collections.sort(arry, new ShiftListSort());
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        final List<AttendanceShiftObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getShiftList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Requests the setting-shift list for one store and reports to the given Fragment instead of
     * the context. The Fragment must implement CallBackApiAnyObjDelegate, while the context still
     * supplies runOnUiThread. This variant also uses the tag getShiftList.
     */
    public void getSettingShiftList(final Fragment fragment, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The whole request is skipped when context is null, and then no callback is made
                // at all.
                if (context != null) {
                    CurrentUser meObj = CodeManager.userOBJ(context);
                    String dataStr = "{";
                    dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                    dataStr += ProjectUtil.Splice("store_id", storeId);
                    dataStr = dataStr + "}";
                    Map paramsMap = new HashMap();
                    paramsMap.put("service_id", UrlBusiness.GetServiceID());
                    paramsMap.put("token", UrlBusiness.GetMailListToken());
                    paramsMap.put("username", meObj.username);
                    paramsMap.put("data", dataStr);
                    String url = UrlBusiness.getSettingShiftList();

                    String resultStr = HttpClient.post(url, paramsMap, context);
                    boolean result = false;
                    String messageStr = "";
                    List<AttendanceShiftObj> arry = new ArrayList<>();
                    try {
                        JSONObject jsonObject = new JSONObject(resultStr);
                        result = Boolean.parseBoolean(jsonObject.getString("success"));
                        if (result) {
                            List<AttendanceShiftObj> arr = JSON.parseArray(jsonObject.getString("data"), AttendanceShiftObj.class);
                            for (int i = 0; i < arr.size(); i++) {
                                AttendanceShiftObj obj = arr.get(i);
                                if (obj.getStatus().equals("ACTIVE")) {
                                    obj.setType(1);
                                    arry.add(obj);
                                } else {
                                    obj.setType(2);
                                    arry.add(obj);
                                }
                            }
                            Collections.sort(arry, new ShiftListSort());
                        } else {
                            messageStr = jsonObject.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    } finally {
                        if (context != null) {
                            final boolean finalResult = result;
                            final String finalMessageStr = (result ? "" : messageStr);
                            final List<AttendanceShiftObj> finalArry = arry;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                // The cast is on fragment rather than context, which routes the
                                // reply to the Fragment.
                                @Override
                                public void run() {
                                    ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getShiftList");
                                }
                            });
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Saves a shift for a store using a caller-supplied user, sending the shift's id, code, name,
     * icon, times, tolerances, status, creator and comments. The delegate receives an empty list
     * under saveShift, so only result and message carry the outcome.
     */
    public void saveShift(final AttendanceShiftObj shiftObj, final CurrentUser meObj, final String storeId) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                // Tenant and username come from the meObj argument rather than from CodeManager,
                // so the caller decides which user the request is made as.
                dataStr += ProjectUtil.Splice("tenant_id", meObj.tenant_id) + ",";
                dataStr += ProjectUtil.Splice("store_id", storeId) + ",";
                dataStr += ProjectUtil.Splice("shift_id", shiftObj.getShift_id()) + ",";
                dataStr += ProjectUtil.Splice("shift_code", shiftObj.getShift_code()) + ",";
                dataStr += ProjectUtil.Splice("shift_name", shiftObj.getShift_name()) + ",";
                dataStr += ProjectUtil.Splice("icon_text", shiftObj.getIcon_text()) + ",";
                dataStr += ProjectUtil.Splice("icon_color", shiftObj.getIcon_color()) + ",";
                dataStr += ProjectUtil.Splice("start_time", shiftObj.getStart_time()) + ",";
                dataStr += ProjectUtil.Splice("status", shiftObj.getStatus()) + ",";
                dataStr += ProjectUtil.Splice("end_time", shiftObj.getEnd_time()) + ",";
                dataStr += ProjectUtil.Splice("start_time_tolerance", shiftObj.getStart_time_tolerance()) + ",";
                dataStr += ProjectUtil.Splice("end_time_tolerance", shiftObj.getEnd_time_tolerance()) + ",";
                dataStr += ProjectUtil.Splice("created_by", shiftObj.getCreated_by()) + ",";
                dataStr += ProjectUtil.Splice("comments", shiftObj.getComments());

                dataStr = dataStr + "}";

                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", meObj.username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveShift();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                // Starts with the resource text as its message, but the finally block turns it
                // into "" on success.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                List<AttendanceShiftObj> arry = new ArrayList<>();
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        final List<AttendanceShiftObj> finalArry = arry;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "saveShift");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Creates a sales region from title, value2 and status; no key is sent. On success the key of
     * each element in the reply's data is written into obj.id, so with several elements the last
     * one wins, and the updated obj is returned under addSalesRegion.
     */
    public void addSalesRegion(final InspectionItemObj obj, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("status", obj.status, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.value2, true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.addSalesRegion();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            // get plus a String cast needs key to be a JSON string. A number would
                            // throw ClassCastException, caught below with result already true and
                            // obj.id unchanged.
                            obj.id = (String) dic.get("key");
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "addSalesRegion");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the stores assigned to one region: store_id becomes id and store_name becomes title.
     * They are delivered unsorted under getSalesRegionInfo.
     */
    public void getSalesRegionInfo(final String tenant_id, final String region, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ProjectUtil.Splice("tenant_id", tenant_id) + ",";
                dataStr += ProjectUtil.Splice("region", region);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getSalesRegionInfo();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final InspectionItemSmollObj obj = new InspectionItemSmollObj();
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.id = dic.getString("store_id");
                            obj.title = dic.getString("store_name");
                            // type model is the marker setSoreByRegion uses to choose which
                            // entries to send back as store ids.
                            obj.type = "model";
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getSalesRegionInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Saves a region's fields and its full store list in one request. store_id is a JSON array of
     * the ids of every arrayList entry marked type model, and obj is returned under
     * setSoreByRegion.
     */
    public void setSoreByRegion(final InspectionItemObj obj, final String username, final ArrayList arrayList) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String storeId = "[";
                for (int i = 0; i < arrayList.size(); i++) {
                    // This local obj hides the method parameter only inside the loop; after the
                    // loop, obj again means the region. Each entry must be an
                    // InspectionItemSmollObj with a non-null type.
                    InspectionItemSmollObj obj = (InspectionItemSmollObj) arrayList.get(i);
                    // Entries of any other type are skipped. For example, [s1 model, header, s2
                    // model] gives ["s1", "s2"], and a list with no model entries sends [].
                    if (obj.type.equals("model")) {
                        if (storeId.equals("[")) {
                            storeId += "\"" + obj.id + "\"";
                        } else {
                            storeId += ", \"" + obj.id + "\"";
                        }
                    }

                }
                storeId += "]";
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", obj.tenant_id, true) + ",";
                // region is obj.id, the key that addSalesRegion writes into obj after creating a
                // region.
                dataStr += ViewBusiness.getStrByTitleAndContent("region", obj.id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value1", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("value2", obj.value2, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("status", obj.status, true) + ",";
                // store_id is already array text, so it goes with the false flag.
                dataStr += ViewBusiness.getStrByTitleAndContent("store_id", storeId, false);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.setSoreByRegion();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, obj, "setSoreByRegion");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Deletes a region by tenant and region id. The delegate gets the literal string
     * delSalesRegion as the payload as well as the tag, so only result and message carry
     * information.
     */
    public void delSalesRegion(final String tenant_id, final String region, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("region", region, true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.delSalesRegion();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "delSalesRegion", "delSalesRegion");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the tenant's roles and splits them by builtin: an empty builtin goes into the first
     * list as type title, "T" into the second as type OnlyTitle, and any other value is dropped.
     * The delegate gets a two-element list, [first, second], under getRoleList.
     */
    public void getRoleList(final String tenant_id, final String user_id, final String username) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                final ArrayList dataArray1 = new ArrayList();
                final ArrayList backArray = new ArrayList();
                // The inner lists are added before they are filled. backArray holds references, so
                // the filling below shows through it.
                backArray.add(dataArray);
                backArray.add(dataArray1);
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("user_id", user_id, true) + ",";
                // client_id is UrlBusiness.getAppKey(); every role and report call in this class
                // sends it.
                dataStr += ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getRoleList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final UserAndJurisdictionObj obj = new UserAndJurisdictionObj();
                            obj.num = dic.getString("num");
                            obj.id = dic.getString("role_id");
                            obj.title = dic.getString("role_name");
                            obj.builtin = dic.getString("builtin");
                            // For example, roles with builtin "", "T" and "F" land in list 0, list
                            // 1 and nowhere.
                            if (obj.builtin.equals("")) {
                                obj.type = "title";
                                dataArray.add(obj);
                            } else if (obj.builtin.equals("T")) {
                                obj.type = "OnlyTitle";
                                dataArray1.add(obj);
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, backArray, "getRoleList");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Lists the tenant's reports and sets isSelect on each report whose id matches an entry in
     * selectArray. Reports are delivered in server order under getReportList.
     */
    public void getReportList(final String tenant_id, final String user_id, final String username, final ArrayList selectArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("user_id", user_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getReportList();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            final UserAndJurisdictionObj obj = new UserAndJurisdictionObj();
                            // report_id becomes id, report_name title and comments content.
                            // isSelect starts false and is set only by the match below.
                            obj.id = dic.getString("report_id");
                            obj.title = dic.getString("report_name");
                            obj.content = dic.getString("comments");
                            obj.isSelect = false;
                            obj.type = "Report";
                            // A linear search that stops at the first match. Every entry of
                            // selectArray must be a UserAndJurisdictionObj with a non-null id, or
                            // the cast or equals throws and ends the parsing loop.
                            for (int j = 0; j < selectArray.size(); j++) {
                                UserAndJurisdictionObj uObj = (UserAndJurisdictionObj) selectArray.get(j);
                                if (uObj.id.equals(obj.id)) {
                                    obj.isSelect = true;
                                    break;
                                }
                            }
                            dataArray.add(obj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, dataArray, "getReportList");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Saves a role with its reports and members. Report ids from jurisdictionArray and user ids
     * from peopleArray are joined into JSON arrays and sent with the role name, comments, id, type
     * and builtin. On success the role_id from the reply's data object is returned under
     * saveRoles; otherwise the payload is "".
     */
    public void saveRoles(final String tenant_id, final String username, final ArrayList peopleArray, final ArrayList jurisdictionArray, final String type, final UserAndJurisdictionObj obj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList dataArray = new ArrayList();
                // A comma goes before every id except the first. For example, reports r1 and r2
                // give ["r1","r2"], and an empty list gives [].
                String jStr = "[";
                for (int i = 0; i < jurisdictionArray.size(); i++) {
                    UserAndJurisdictionObj jObj = (UserAndJurisdictionObj) jurisdictionArray.get(i);
                    if (i != 0) {
                        jStr += ",";
                    }
                    jStr += "\"" + jObj.id + "\"";
                }
                jStr += "]";

                String pStr = "[";
                for (int i = 0; i < peopleArray.size(); i++) {
                    CustomPeopleObj pObj = (CustomPeopleObj) peopleArray.get(i);
                    if (i != 0) {
                        pStr += ",";
                    }
                    // Each member must be a CustomPeopleObj, and only its user.user_id is sent.
                    pStr += "\"" + pObj.user.user_id + "\"";
                }
                pStr += "]";

                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + ",";
                // role_name, comments, role_id and builtin come from obj, while type comes from
                // the argument as plain text.
                dataStr += ViewBusiness.getStrByTitleAndContent("role_name", obj.title, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("comments", obj.content, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("role_id", obj.id, true) + ",";
                // The report ids go under the key report_id. Both id lists use the false flag
                // because they are array text.
                dataStr += ViewBusiness.getStrByTitleAndContent("report_id", jStr, false) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("user_id", pStr, false) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("type", type, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("builtin", obj.builtin, true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.saveRoles();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                // id stays "" unless the reply succeeds and carries data.role_id.
                String id = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONObject j = jsonObject.getJSONObject("data");
                        // Here data is an object rather than an array, and role_id is read from
                        // it.
                        id = j.getString("role_id");
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final String Id = id;
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, Id, "saveRoles");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Deletes one role, sending tenant_id, user_id, role_id and client_id. The delegate gets an
     * empty string payload under delRoles.
     */
    public void delRoles(final String tenant_id, final String user_id, final String username, final String role_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("user_id", user_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("role_id", role_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.delRoles();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, "", "delRoles");
                            }
                        });
                    }
                }
            }
        }).start();
    }


    /**
     * Loads one role's details. Its comments are written into the passed obj, and its members and
     * reports are built as two lists delivered as [people, reports] under getRolesInfo. Every
     * built entry has isSelect true.
     */
    public void getRolesInfo(final String tenant_id, final String username, final String role_id, final UserAndJurisdictionObj obj) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList peopleArray = new ArrayList();
                final ArrayList jurisdictionArray = new ArrayList();
                final ArrayList backArray = new ArrayList();
                // Both lists are placed in backArray empty and filled through those references
                // below.
                backArray.add(peopleArray);
                backArray.add(jurisdictionArray);
                String dataStr = "{";
                dataStr += ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("role_id", role_id, true) + ",";
                dataStr += ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true);
                dataStr = dataStr + "}";
                Map paramsMap = new HashMap();
                paramsMap.put("service_id", UrlBusiness.GetServiceID());
                paramsMap.put("token", UrlBusiness.GetMailListToken());
                paramsMap.put("username", username);
                paramsMap.put("data", dataStr);
                String url = UrlBusiness.getRolesInfo();
                String resultStr = HttpClient.post(url, paramsMap, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = new JSONArray(jsonObject.getString("data"));
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject dic = (JSONObject) array.get(i);
                            // Each element overwrites obj.content, so with several elements the
                            // last comments win. obj is the caller's object, changed on this
                            // background thread.
                            obj.content = dic.getString("comments");

                            JSONArray last_name = dic.getJSONArray("last_name");
                            JSONArray user_id = dic.getJSONArray("user_id");
                            // Members are built only when last_name and user_id have the same
                            // non-zero length; otherwise the element adds no members and raises no
                            // error. For example, two ids and two names give two CustomPeopleObj,
                            // paired by position.
                            if (last_name.length() == user_id.length() && last_name.length() > 0) {
                                for (int j = 0; j < last_name.length(); j++) {
                                    String uID = (String) user_id.get(j);
                                    String lastName = (String) last_name.get(j);
                                    CustomPeopleObj pObj = new CustomPeopleObj();
                                    pObj.isSelect = true;
                                    pObj.user.user_id = uID;
                                    pObj.people.last_name = lastName;
                                    peopleArray.add(pObj);
                                }
                            }

                            JSONArray report_name = dic.getJSONArray("report_name");
                            JSONArray reports_comments = dic.getJSONArray("reports_comments");
                            JSONArray report_id = dic.getJSONArray("report_id");
                            // Reports need all three arrays to have the same non-zero length, and
                            // any mismatch skips that element's reports.
                            if (report_name.length() == reports_comments.length() && report_name.length() == report_id.length() && report_name.length() > 0) {
                                for (int j = 0; j < report_name.length(); j++) {
                                    UserAndJurisdictionObj report = new UserAndJurisdictionObj();
                                    report.title = report_name.getString(j);
                                    report.content = reports_comments.getString(j);
                                    report.id = report_id.getString(j);
                                    report.isSelect = true;
                                    // type Report is the same type getReportList gives, so these
                                    // entries can be matched against that list by id.
                                    report.type = "Report";
                                    jurisdictionArray.add(report);
                                }
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = (result ? "" : messageStr);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, backArray, "getRolesInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }

}
