package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterSubObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each public method starts its own thread, posts one request and reports once through
 * CallBackApiAnyObj, with the method's name as the last argument so one receiver can handle all of
 * them.
 */
public class InspectionSyncBusiness {

    private Context context;

    /**
     * Loads the assessment entries of a template, each with its sample photo ids.
     */
    public void newGetTemplateETO(final String template_id)
    {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                // The current user is read from the main activity on the worker thread; its
                // tenant, user id and username go into both the data JSON and the request
                // parameters.
                CurrentUser m= MainActivity.getActivity().me;
                // The request body is built by string concatenation; the true flag marks values
                // written as quoted strings.
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";

                dataStr+=ViewBusiness.getStrByTitleAndContent("template_id",template_id,true);

                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newGetTemplateETO(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    // success is read as a string and parsed, so only a value spelling "true" in
                    // any case counts as success; anything else, including a missing message key
                    // later, leaves result false.
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result)
                    {
                        JSONArray array=jsonObject.getJSONArray("data");
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject dic=array.getJSONObject(i);
                            ETOInfoObj obj=new ETOInfoObj();
                            obj.assessment_id=dic.getString("assessment_id");
                            obj.title=dic.getString("title");
                            obj.sub_title=dic.getString("sub_title");
                            obj.type=dic.getString("type");
                            obj.template_id=dic.getString("template_id");
                            obj.conformity=dic.getString("conformity");
                            // The object is added to the list before its samples are parsed, so a
                            // failure inside the sample loop still leaves this entry in the result
                            // with only part of its photo ids.
                            arrayList.add(obj);
                            JSONArray sample=dic.getJSONArray("sample");
                            for(int j=0;j<sample.length();j++)
                            {
                                JSONObject d=sample.getJSONObject(j);
                                // Only photo_id is kept from each sample entry.
                                obj.sampleArray.add(d.getString("photo_id"));
                            }
                        }
                    }else
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    // Results reach the caller only when context is set; it is cast to Activity
                    // for the UI thread and to CallBackApiAnyObjDelegate for the callback, so it
                    // must be both.
                    if (context!=null) {
                        final boolean finalResult = result;
                        // Both branches of this conditional give messageStr, so the callback
                        // always receives the server's message on failure and an empty string on
                        // success or after an exception.
                        final String finalMessageStr = result ? messageStr : messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,arrayList, "newGetTemplateETO");
                            }
                        });
                    }
                }

            }
        }).start();
    }
    /**
     * Deletes an inspection; the callback list is always empty and only the result and message
     * matter.
     */
    public void newDeleteInspection(final String  inspection_id)
    {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newDeleteInspection(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result)
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,arrayList, "newDeleteInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }

    /**
     * Marks an inspection complete; like delete, the callback carries only the result and message.
     */
    public void newCompleteInspection(final String inspection_id)
    {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("user_id",m.user_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newCompleteInspection(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result)
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,arrayList, "newCompleteInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }
    /**
     * Loads categories with their items for an inspection and marks those found in dicArray as
     * selected; dicArray is changed in place on the worker thread.
     */
    public void newGetInspectionItemsInLogbook(final String inspection_id,final Map dicArray)
    {
        final ArrayList arrayList = new ArrayList();

        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newGetInspectionItemsInLogbook(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result)
                    {
                        JSONArray array=jsonObject.getJSONArray("data");
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject dic=array.getJSONObject(i);
                            InspectionItemObj obj=new InspectionItemObj();
                            obj.title=dic.getString("value1");
                            obj.id=dic.getString("category_id");
                            // Categories are typed "back" and their items "content", so one list
                            // of InspectionItemObj can tell headers from selectable entries.
                            obj.type="back";
                            JSONArray items=dic.getJSONArray("items");
                            for(int j=0;j<items.length();j++)
                            {
                                JSONObject dicc=items.getJSONObject(j);
                                InspectionItemObj objj=new InspectionItemObj();
                                objj.title=dicc.getString("value2");
                                objj.id=dicc.getString("item_id");
                                // Each item keeps its parent's title and id so it can be saved
                                // later without looking up the category again.
                                objj.superTitle=obj.title;
                                objj.superId=obj.id;
                                objj.type="content";
                                obj.array.add(objj);

                                // An item that is already selected is marked and replaces its entry in the selection map
                                if (dicArray.get(objj.id)!=null)
                                {
                                    // The entry is removed and put back under the same key so the
                                    // map now holds the freshly parsed item, flagged as selected,
                                    // instead of whatever object the caller stored there.
                                    dicArray.remove(objj.id);
                                    objj.isSelect=true;
                                    dicArray.put(objj.id,objj);
                                }

                            }
                            // The category is added after its items are filled, so a parse error
                            // midway leaves that category out of the result entirely.
                            arrayList.add(obj);
                        }
                    }else
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        // The callback gets the category list and the selection map together
                        final ArrayList results=new ArrayList();
                        results.add(arrayList);
                        results.add(dicArray);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,results, "newGetInspectionItemsInLogbook");
                            }
                        });
                    }
                }

            }
        }).start();
    }

    /**
     * Saves the items in dicArray to the given logbook as category and item id pairs.
     */
    public void newSaveInspectionItemsInLogbook(final String inspection_id,final String log_id,final Map dicArray)
    {
        final ArrayList arrayList = new ArrayList();

        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String itemsStr="[";
                for(int i=0;i<dicArray.size();i++)
                {
                    // The map's values are re-read into an array on every pass, so with n selected
                    // items this copies n values n times; the order of items in the request
                    // follows the map's iteration order, not the order of selection.
                    InspectionItemObj obj=(InspectionItemObj)dicArray.values().toArray()[i];
                    String str="";
                    // The first object gets no leading comma so the hand-built array is valid
                    // JSON, for example two items give "[{...}, {...}]", and an empty map gives
                    // "[]".
                    if (i==0)
                    {
                        str=str+"{";
                    }else
                    {
                        str=str+", {";
                    }

                    // Each saved item carries its parent category id taken from superId, which the
                    // item list loaders fill in; an item without it is sent with whatever superId
                    // holds.
                    str=str+ViewBusiness.getStrByTitleAndContent("category_id",obj.superId,true);
                    str=str+","+ViewBusiness.getStrByTitleAndContent("item_id",obj.id,true);
                    str=str+"}";

                    itemsStr+=str;

                }
                itemsStr+="]";

                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("log_id",log_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true)+",";
                // The last argument is false here, unlike the other fields, because itemsStr is
                // already a JSON array and is embedded as is rather than as a quoted string.
                dataStr+=ViewBusiness.getStrByTitleAndContent("items",itemsStr,false);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newSaveInspectionItemsInLogbook(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result)
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,arrayList, "newSaveInspectionItemsInLogbook");
                            }
                        });
                    }
                }

            }
        }).start();
    }

    /**
     * Loads the logbooks of an inspection, each with its list of attached items.
     */
    public void newGetInspectionLogbookList(final String inspection_id)
    {
        final ArrayList arrayList=new ArrayList();

        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newGetInspectionLogbookList(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result)
                    {
                        JSONArray array=jsonObject.getJSONArray("data");
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject d=array.getJSONObject(i);

                            HandOverMatterObj hoObj=new HandOverMatterObj();
                            hoObj.category_id=d.getString("category_id");
                            hoObj.completed=d.getString("completed");
                            hoObj.log_id=d.getString("log_id");
                            hoObj.sub_category_id=d.getString("sub_category_id");
                            hoObj.value1=d.getString("value1");
                            hoObj.value2=d.getString("value2");
                            hoObj.contents=d.getString("contents");
                            hoObj.last_name=d.getString("last_name");
                            // The display title joins the two values with a dash, for example
                            // "Deck" and "Crane" give "Deck-Crane".
                            hoObj.title=hoObj.value1+"-"+hoObj.value2;

                            JSONArray infoArray=d.getJSONArray("info");
                            String subTitle="";
                            for(int j=0;j<infoArray.length();j++)
                            {
                                JSONObject dd=infoArray.getJSONObject(j);
                                HandOverMatterSubObj subObj=new HandOverMatterSubObj();
                                subObj.category_id=dd.getString("category_id");
                                subObj.inspection_id=dd.getString("inspection_id");
                                subObj.item_id=dd.getString("item_id");
                                subObj.logbook_id=dd.getString("logbook_id");
                                subObj.value1=dd.getString("value1");
                                subObj.value2=dd.getString("value2");
                                // Sub item names are joined with newlines, for example "A" then
                                // "B" gives "A\nB"; subTitle is rewritten on each pass, so it
                                // stays unset when info is empty.
                                if (j==0)
                                {
                                    subTitle=subObj.value2;
                                }else
                                {
                                    subTitle=subTitle+"\n"+subObj.value2;
                                }

                                hoObj.subTitle=subTitle;
                                hoObj.array.add(subObj);
                            }

                            arrayList.add(hoObj);
                        }
                    }else
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,arrayList, "newGetInspectionLogbookList");
                            }
                        });
                    }
                }

            }
        }).start();
    }

    /**
     * Loads the items already attached to one logbook, both as a list and as a map keyed by
     * item_id.
     */
    public void newGetInspectionLogbookItemsList(final String inspection_id,final String log_id)
    {
        final ArrayList arrayList=new ArrayList();
        final Map dicArray=new HashMap();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                String dataStr="{";
                dataStr+=ViewBusiness.getStrByTitleAndContent("tenant_id",m.tenant_id,true)+",";

                dataStr+=ViewBusiness.getStrByTitleAndContent("log_id",log_id,true)+",";
                dataStr+=ViewBusiness.getStrByTitleAndContent("inspection_id",inspection_id,true);
                dataStr+="}";
                Map<String,String> params=new HashMap<String,String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                params.put("data",dataStr);
                String resultStr= HttpClient.post(UrlBusiness.newGetInspectionLogbookItemsList(), params, context);
                boolean result=false;
                String messageStr="";
                try {
                    JSONObject jsonObject=new JSONObject(resultStr);
                    result=Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result)
                    {
                        JSONArray array=jsonObject.getJSONArray("data");
                        for(int i=0;i<array.length();i++)
                        {
                            JSONObject d=array.getJSONObject(i);
                            InspectionItemObj obj=new InspectionItemObj();
                            obj.superId=d.getString("category_id");
                            obj.id=d.getString("item_id");
                            obj.superTitle=d.getString("value1");
                            obj.title=d.getString("value2");
                            // Every item returned for a logbook is already part of it, so each is
                            // marked selected before going into the map.
                            obj.isSelect=true;
                            arrayList.add(obj);
                            // A repeated item_id keeps only the last object in the map while the
                            // list keeps every entry, so the two can differ in size.
                            dicArray.put(obj.id,obj);
                        }
                    }else
                    {
                        messageStr=jsonObject.getString("message");
                    }
                }catch (Exception e)
                {
                    e.printStackTrace();
                }finally {
                    if (context!=null) {
                        final boolean finalResult = result;
                        final String finalMessageStr = result ? messageStr : messageStr;
                        // The callback gets the item list and the map of items keyed by id together
                        final ArrayList results=new ArrayList();
                        results.add(arrayList);
                        results.add(dicArray);
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr,results, "newGetInspectionLogbookItemsList");
                            }
                        });
                    }
                }

            }
        }).start();
    }

}
