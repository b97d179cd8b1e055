package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionPastObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/*
 * Background requests that fetch and submit inspection data; each result
 * is reported back to the caller on the UI thread.
 */
public class InspectionSyncBusiness {

    /**全局上下文变量，存储调用此类的主界面上下文**/
    private Context context;

    /**
     * 获取某门店之前一段时间的巡店记录
     * 返回存储巡店记录对象数组data
     * @param dateStr 需要获得以date日期为最后的最后一次巡店记录
     * @param store_id 需要获得的巡店记录对应的门店id
     * @param count 获取最后的最后count条巡店记录
     */
    public void newGetPastInspection(final Fragment fragment, final String dateStr, final String store_id, final int count)
    {


        final ArrayList data = new ArrayList();

        // A bad date is reported at once on the calling thread, to the context rather than the
        // fragment, under the tag "newGetInspectionList". No request is made, and data is passed
        // back empty.
        if(!ViewBusiness.checkString(dateStr, 0))//如果传入的日期格式有错误，直接返回false
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "日期格式有错误", data, "newGetInspectionList");
            return;
        }

        // The network call must stay off the UI thread. Only the callback is posted back through
        // runOnUiThread.
        new Thread(new Runnable() {
            public void run() {

                // The current user is read on the worker thread. MainActivity.getActivity() and
                // its user must already be set when the request starts.
                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);

                param.put("date", dateStr);
                param.put("store_id", store_id);
                param.put("count", String.valueOf(count));

                // Any failure from here to the end of the try block leaves finalResult false. This
                // includes an unparsable reply, a missing "success" key or a bad item. The caller
                // is still notified, with whatever items were added before the failure.
                String strResult = HttpClient.post(UrlBusiness.newGetPastInspection(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                // Failure is reported through the callback, not by throwing. A reply that fails to
                // parse yields false with an empty message, so callers cannot tell a network or
                // format error from a server refusal without text.
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (finalResult) {
                        //解析出我们所需要的数据。参数名字需要与JSON数据内部的一样
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);

                            InspectionPastObj obj = new InspectionPastObj();

                            obj.end_date = itemObj.getString("end_date");
                            obj.inspection_id =itemObj.getString("inspection_id");

                            data.add(obj);

                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {

                    // With no context no callback is posted, and the results are dropped silently.
                    if(context != null) {
                        if (finalResult) {
                            // On success the message carries back the requested date instead of
                            // server text. This lets the receiver tell which request this reply
                            // answers.
                            messageResult = dateStr;
                        } else {
                            messageResult = messageStr;
                        }

                        final boolean finalResult2 = finalResult;
                        // A non-null fragment receives the result in place of the activity.
                        // Whichever one receives it must implement CallBackApiAnyObjDelegate, or
                        // the cast fails on the UI thread.
                        if (fragment != null) {

                            final String message = messageResult;
                            ((Activity)context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {



                                    ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult2, message, data, "newGetPastInspection");


                                }
                            });
                        } else {

                            final String message = messageResult;
                            ((Activity) context).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {

                                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, data, "newGetPastInspection");


                                }
                            });
                        }
                    }
                }

            }
        }).start();
    }


    /**
     * 获取巡店模版表
     * 返回存储巡店模版表对象数组data
     * 以及需要选中哪个
     * @param template_id 预选的巡店模版id
     */
    public void newGetTemplate(final Fragment fragment, final String template_id)
    {


        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                // -1 means no template matched template_id. It is also the value sent when the
                // request fails.
                int selectIndex = -1;
                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);


                String strResult = HttpClient.post(UrlBusiness.newGetTemplate(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (finalResult) {
                        //解析出我们所需要的数据。参数名字需要与JSON数据内部的一样
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);

                            InspetionTemplateObj obj = new InspetionTemplateObj();


                            obj.template_id = itemObj.getString("template_id");
                            obj.title = itemObj.getString("title");

                            // When several templates share the id, the last one sets selectIndex,
                            // yet every match is marked selected. A null template_id selects
                            // nothing.
                            if (obj.template_id.equals(template_id)) {//判断这个是不是预选的，如果是选中，并存储index
                                obj.isSelect = true;
                                selectIndex = i;
                            } else {
                                obj.isSelect = false;
                            }

                            data.add(obj);

                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if(context != null) {

                        if (finalResult) {
                            messageResult = messageStr;
                        } else {
                            messageResult = messageStr;
                        }
                        final boolean finalResult2 = finalResult;
                        final int finalSelectIndex = selectIndex;

                        // The result is a two-element list: element 0 is the Integer select index
                        // and element 1 is the list of templates. Receivers must unpack it in that
                        // order.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(finalSelectIndex);
                        arrayList.add(data);

                        final ArrayList finalArrayList = arrayList;

                        final String message = messageResult;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {



                                // The receiver is chosen on the UI thread here, unlike in
                                // newGetPastInspection, where it is chosen before posting.
                                if(fragment == null)
                                {
                                    ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, finalArrayList, "newGetTemplate");
                                }
                                else
                                {
                                    ((CallBackApiAnyObjDelegate) fragment).CallBackApiAnyObj(finalResult2, message, finalArrayList, "newGetTemplate");
                                }



                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * 巡店-添加巡店记录
     * @param start_date 开始时间日期
     * @param start_am_pm 开始时间上下午
     * @param end_date 结束时间日期
     * @param end_am_pm 结束时间上下午
     * @param store_id 需要巡店的门店id
     * @param template_id 巡店模版id
     * @param clerks 点选的员工数组 (ETObj)
     */
    public void newAddInspection(final String start_date, final String start_am_pm, final String end_date, final String end_am_pm, final String store_id, final String template_id, final Object[] clerks)
    {



        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;


                // Builds a JSON array of clerk ids by hand. Ids are put between quotes exactly as
                // they are. For example, ids "a" and "b" give ["a","b"], and an empty array gives
                // [].
                String clerksStr = "[";
                for(int i=0;i<clerks.length;i++)
                {
                    // Every element of clerks must be an ETObj. A failed cast here happens outside
                    // the try block, so the thread ends without any callback.
                    ETObj obj = (ETObj)clerks[i];
                    if(i == 0)
                    {
                        clerksStr += "\"" + obj.clerk_id + "\"";
                    }
                    else
                    {
                        clerksStr += ",\"" + obj.clerk_id + "\"";
                    }
                }
                clerksStr += "]";

                // The record goes as one JSON string in the "data" parameter. The last flag is
                // false only for clerks, so the prebuilt array is inserted unquoted instead of as
                // a string.
                String dataStr = "{"
                        + ViewBusiness.getStrByTitleAndContent("tenant_id", me.tenant_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("start_date", start_date, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("start_am_pm", start_am_pm, true)

                        + "," +ViewBusiness.getStrByTitleAndContent("end_date", end_date, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("end_am_pm", end_am_pm, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("store_id", store_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("user_id", me.user_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("ou_id", CodeManager.userStaffOBJ(context).ou_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("clerks", clerksStr, false)
                        + "}";



                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id", UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);
                param.put("data", dataStr);

                String strResult = HttpClient.post(UrlBusiness.newAddInspection(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    // A successful add returns no data. Only a failure reads the server message.
                    if (!finalResult) {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if(context != null) {

                        if (finalResult) {
                            messageResult = messageStr;
                        } else {
                            messageResult = messageStr;
                        }
                        final boolean finalResult2 = finalResult;
                        final String message = messageResult;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, "", "newAddInspection");


                            }
                        });
                    }
                }

            }
        }).start();
    }


    /**
     * 获取巡店模版设定之下的项目大分类列表
     * 返回存储项目大分类列表对象数组data
     * @param template_id 巡店模版id
     */
    public void newGetInspectionItemBig(final String template_id)
    {


        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                String dataStr = "{"
                        + ViewBusiness.getStrByTitleAndContent("tenant_id", me.tenant_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)

                        + "}";

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);
                param.put("data", dataStr);

                String strResult = HttpClient.post(UrlBusiness.newGetInspectionItemBig(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (finalResult) {
                        //解析出我们所需要的数据。参数名字需要与JSON数据内部的一样
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        // An empty "data" array still counts as success, and the callback gets an
                        // empty list.
                        if(jsonArray.length() > 0) {//只有当data里有记录时才操作

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObj = jsonArray.getJSONObject(i);

                                InspectionCheckItemObj obj = new InspectionCheckItemObj();

                                obj.key = itemObj.getString("category_id");
                                obj.value1 = itemObj.getString("value1");
                                // count arrives as a string and is parsed as an int. A non-numeric
                                // value throws, and the whole call is reported as failed with the
                                // items read so far.
                                obj.count = Integer.valueOf(itemObj.getString("count"));

                                data.add(obj);

                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if(context != null) {

                        if (finalResult) {
                            messageResult = messageStr;
                        } else {
                            messageResult = messageStr;
                        }
                        final boolean finalResult2 = finalResult;
                        final String message = messageResult;

                        final ArrayList data2 = new ArrayList();
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, data, "newGetInspectionItemBig");


                            }
                        });
                    }
                }

            }
        }).start();
    }


    /**
     * 获取某个门店里所有的正常员工
     * 返回存储员工的对象数组data
     * 以及需要选中哪个
     * @param store_id 门店id
     * @param clerk_id 预选的员工id
     */
    public void newGetClerkList(final String store_id, final String clerk_id)
    {


        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                // -1 means clerk_id matched no clerk in the store's list.
                int selectIndex = -1;
                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);
                param.put("store_id", store_id);

                String strResult = HttpClient.post(UrlBusiness.newGetClerkList(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (finalResult) {
                        //解析出我们所需要的数据。参数名字需要与JSON数据内部的一样
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);

                            rms_store_clerk obj = new rms_store_clerk();

                            obj.clerk_id = itemObj.getString("clerk_id");
                            obj.clerk_name = itemObj.getString("clerk_name");
                            obj.photo_id = itemObj.getString("photo_id");


                            // The clerk is added before the index check, so selectIndex equals its
                            // position in data. When ids repeat, the last one wins.
                            data.add(obj);

                            // clerk_id must not be null. A null here throws inside the try block
                            // and turns the whole reply into a failure.
                            if (clerk_id.equals(obj.clerk_id)) {//判断这个是不是预选的，如果是，存储index
                                selectIndex = i;
                            }

                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if(context != null) {

                        if (finalResult) {
                            messageResult = messageStr;
                        } else {
                            messageResult = messageStr;
                        }
                        final boolean finalResult2 = finalResult;
                        final int finalSelectIndex = selectIndex;


                        // This uses the same shape as newGetTemplate: index first, then the clerk
                        // list.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(finalSelectIndex);
                        arrayList.add(data);


                        final ArrayList finalArrayList = arrayList;


                        final String message = messageResult;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, finalArrayList, "newGetClerkList");


                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * 获取巡店模版设定之下的项目小分类
     * 返回存储项目小分类对象数组data
     * @param category_id 巡店模版里的项目大分类id
     * @param template_id 巡店模版id
     */
    public void newGetInspectionItemInfo(final String category_id, final String template_id, final String item_id)
    {


        final ArrayList data = new ArrayList();
        // As in the other fetches, data is created before the thread starts. It is filled on the
        // worker thread and read on the UI thread only after the post.
        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                // The filter goes as one JSON string in "data". item_id is sent as given,
                // including when it is empty.
                String dataStr = "{"
                        + ViewBusiness.getStrByTitleAndContent("tenant_id", me.tenant_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("category_id", category_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("item_id", item_id, true)

                        + "," + ViewBusiness.getStrByTitleAndContent("template_id", template_id, true)

                        + "}";

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);
                param.put("data", dataStr);

                String strResult = HttpClient.post(UrlBusiness.newGetInspectionItemInfo(), param, context);


                boolean finalResult = false;
                String messageStr = "";
                String messageResult = "";
                try {
                    //构造一个JSON对象
                    JSONObject jsonObject = new JSONObject(strResult);
                    //解析这个JSON对象
                    finalResult = Boolean.parseBoolean(jsonObject.getString("success"));

                    if (finalResult) {
                        //解析出我们所需要的数据。参数名字需要与JSON数据内部的一样
                        JSONArray jsonArray = jsonObject.getJSONArray("data");

                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject itemObj = jsonArray.getJSONObject(i);

                            InspectionCheckItemInfoObj obj = new InspectionCheckItemInfoObj();

                            obj.category_id = itemObj.getString("category_id");
                            obj.item_id = itemObj.getString("item_id");
                            obj.title = itemObj.getString("title");
                            obj.sub_title = itemObj.getString("sub_title");
                            obj.type = itemObj.getString("type");


                            // The item is added before its samples are read. If "sample" is
                            // missing, the call reports failure but data still holds this item
                            // with no samples.
                            data.add(obj);

                            // Every item must have a "sample" array, even an empty one. Each entry
                            // must have a photo_id, and these are appended in server order.
                            JSONArray itemObj2Array = itemObj.getJSONArray("sample");

                            for (int j = 0; j < itemObj2Array.length(); j++) {
                                JSONObject itemObj2 = itemObj2Array.getJSONObject(j);

                                String photo_id = itemObj2.getString("photo_id");

                                obj.sampleArray.add(photo_id);

                            }
                        }



                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if(context != null) {

                        if (finalResult) {
                            messageResult = messageStr;
                        } else {
                            messageResult = messageStr;
                        }
                        final boolean finalResult2 = finalResult;
                        final String message = messageResult;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {


                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult2, message, data, "newGetInspectionItemInfo");


                            }
                        });
                    }
                }

            }
        }).start();
    }




}
