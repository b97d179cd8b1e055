/*
 * Fetches sales-report data from remote endpoints and turns the JSON replies into the list and
 * chart objects that report screens draw. Each fetch method starts a new thread. On that thread it
 * builds a JSON text from the current user, service ids and the requested date, and posts it as
 * the single form field data through HttpClient.post. It then parses the reply and hands the
 * outcome to a CallBackApiAnyObj call posted with runOnUiThread, either on the context cast to
 * CallBackApiAnyObjDelegate or on a passed fragment. Several methods fill a StatementContentObj or
 * DetailedInfoObj that the caller passed in, so that object is written from the worker thread
 * before the callback fires. The set* helpers each parse one section of a detailed-info reply, and
 * setTimeStr stamps the week's first date onto the sections a type selects; most chart maxima are
 * set to 1.2 times the largest value seen.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;

import com.nornemex.app.Activity.LogBookPages.ReportFragment;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.StatementPage.StatementFragment;
import com.nornemex.app.Activity.StatementPage.StatementOtherFragment;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChangeTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CompeteChartObjOc;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailedInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.PieChartObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StatementObj;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//数据处理  统计  同步部分
public class ReportSyncBusiness {
      //返回获取报表的目录
    public void getReportsMenu(final Context context){
        // Everything below runs on the new thread, including the local tenant lookup and the
        // blocking post; only the final callback is moved back to the UI thread. The finally block
        // casts context to Activity and to CallBackApiAnyObjDelegate, so any non-null context
        // passed here must be both, or the cast throws on the worker thread after the request has
        // finished.
        new Thread(new Runnable(){
            @Override
            public void run() {
                String urlstring = UrlBusiness.getReportsMenu();
                // dataArray is final so the UI-thread Runnable can read it after this method
                // returns. It holds StatementObj entries and is handed over empty when the reply
                // fails or cannot be parsed before the first entry is added.
                final ArrayList dataArray = new ArrayList();
                CurrentUser m = CodeManager.userOBJ(context);

                //查询该用户是否为业主
                String isOwner = "F";  //业主
                // The probe record asks the tenants table for an ACTIVE row whose owner is this
                // user and whose tenant_id is the user's own tenant. isOwner switches from F to T
                // only when the returned record's tenant_id passes ViewBusiness.checkString with
                // 0, so the server is told whether this user owns the tenant they are signed in
                // to.
                tenants ten = new tenants();
                ten.owner = m.user_id;
                ten.tenant_id = m.tenant_id;
                ten.status = "ACTIVE";
                tenants retunT = new tenantsManager().getEntityByParameter(context, ten);
                if (ViewBusiness.checkString(retunT.tenant_id, 0)) {
                    isOwner = "T";
                }

                // The request body is hand-built JSON text: each getStrByTitleAndContent call
                // yields one title and value pair, and the braces and separating commas are added
                // here. The six-field prefix of username, tenant_id, user_id, server_id, token and
                // client_id recurs in every fetch method below, with method-specific fields
                // appended after it; isOwner is the only extra field for the menu.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("isOwner", isOwner, true) + "}";
                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                // HttpClient.post blocks this worker thread until the server answers. If its text
                // is not valid JSON the constructor below throws inside the try, so result stays
                // false, messageStr stays empty and the caller gets a plain failure with an empty
                // list.
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // success is read as text and parsed with Boolean.parseBoolean, so only the
                    // text true, in any letter case, counts as success. data is read as an array
                    // before success is tested, so a failure reply without a data array throws
                    // here and its message field is never read.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if (result) {
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            StatementObj obj = new StatementObj();
                            // Each field is read with getString, which throws when the key is
                            // missing. One incomplete entry therefore ends the loop, but entries
                            // already added stay in dataArray and result is already true, so the
                            // caller receives a success with a shortened menu.
                            String hidden = object.getString("hidden");
                            obj.type = "title";
                            obj.icon_url = object.getString("icon_url");
                            obj.key_id = object.getString("key_id");
                            obj.parent_report = object.getString("parent_report");
                            obj.report_id = object.getString("report_id");
                            obj.report_name = object.getString("report_name");
                            obj.report_type = object.getString("report_type");
                            obj.tenant_id = object.getString("tenant_id");
                            obj.test = object.getString("test");
                            obj.translation_id = object.getString("translation_id");
                            obj.url = object.getString("url");
                            obj.comments = object.getString("comments");
                            // Only entries whose hidden field is exactly F are kept; any other
                            // text, including lowercase f, drops the entry. Every kept entry is
                            // tagged with type title regardless of its report_type.
                            if(hidden.equals("F")){
                                dataArray.add(obj);
                            }
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    // Any exception from the parsing above, such as JSONException,
                    // NumberFormatException or ClassCastException, is only printed. The finally
                    // block still delivers a callback with whatever result and dataArray hold at
                    // that moment.
                    e.printStackTrace();

                } finally {
                    // With a null context the callback is skipped entirely, so the caller never
                    // hears back. The message handed on is the server's message on failure and an
                    // empty string on success, since messageStr is only assigned in the failure
                    // branch.
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context)
                                        .CallBackApiAnyObj(finalResult, s, dataArray,"getReportsMenu");
                            }
                        });
                    }
                }
            }
        }).start();
    }
     //返回获取总部销售报表  地图
    public void getSalesRegionByCountry(final Context context,final int year,final int month,final int day){
        // Unlike the other fetch methods, the user here comes from MainActivity.getActivity().me
        // and is read on the calling thread before the worker starts, not through
        // CodeManager.userOBJ inside the worker. A change to the current user after this call does
        // not reach the request.
        CurrentUser m = MainActivity.getActivity().me;
        new Thread(new Runnable(){
            @Override
            public void run() {
                String urlstring = UrlBusiness.getSalesRegionByCountry();
                final ArrayList dataArray = new ArrayList();
                
                // Month and day are zero-padded by hand: month 3 gives the year followed by -03,
                // and day 7 then yields that text plus -07. Values of 10 and above are appended as
                // they are; no range check is made on either number.
                String monthStr;
                // iYear, iMonth and iDay are set on the first pass of the day loop to the
                // requested year and month with day 1. They stay 0 only if
                // CalendarBusiness.getDaysByYearMonth reports no days, in which case the loop
                // never runs and dayarray is an empty pair of brackets.
                int iYear = 0;
                int iMonth = 0;
                int iDay = 0;
                String dayArrayStr = "[";

                
                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr = null;

                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }


                //获取当月有多少天
                int maxDay = CalendarBusiness.getDaysByYearMonth(year, month);

                // Builds dayarray as JSON array text listing every day of the requested month in
                // quoted yyyy-MM-dd form, from day 1 to maxDay. For a 30-day month that is 30
                // entries; the first is written without a leading comma and each later one is
                // prefixed with a comma.
                for(int i = 1; i <= maxDay; i++){
                    String str = "\"";
                    str += String.valueOf(year);
                    if(month < 10){
                        str+= "-0" + String.valueOf(month);
                    }else{
                        str += "-" + String.valueOf(month);
                    }

                    if(i < 10){
                        str += "-0" + String.valueOf(i);
                    }else{
                        str += "-" + String.valueOf(i);
                    }
                    str += "\"";

                    if(i == 1){
                        iYear = year;
                        iMonth = month;
                        iDay = 1;
                        dayArrayStr += str;
                    }else{
                        dayArrayStr += "," + str;
                    }

                }

                dayArrayStr += "]";

                // dayarray is passed with the last argument false, while every other field passes
                // true. The text built above already carries its own brackets and quotes around
                // each date.
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "}";


                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    // Each element of data becomes one main StatementContentObj followed by one
                    // subsidiary object per entry of its key array. dataArray therefore holds each
                    // summary directly ahead of the sub-rows derived from it.
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){

                        for (int i = 0; i < array.length(); i++) {

                            JSONObject dic = array.getJSONObject(i);

                            StatementContentObj obj = new StatementContentObj();

                            // finish_rate is stored as a percentage: the text 0.5 becomes 50.0.
                            // The text -- and a JSON null, which getString renders as the text
                            // null, both become --; any other non-numeric text makes
                            // Double.valueOf throw and ends parsing.
                            String finish_rate = dic.getString("finish_rate");
                            if(finish_rate != null && !finish_rate.equals("--") && !finish_rate.equals("null")){
                                obj.finish_rate = String.valueOf(Double.valueOf(finish_rate) * 100);
                            }else{
                                obj.finish_rate = "--";
                            }

                            // getJSONArray throws when the key is missing or does not hold an
                            // array, which ends parsing in the catch. key, title, province,
                            // region, monthTarget and monthWeek_sale must therefore be present in
                            // every element of data.
                            JSONArray key = dic.getJSONArray("key");
                            if(key == null){
                                key = new JSONArray();
                            }

                            JSONArray title = dic.getJSONArray("title");
                            if(title == null){
                                title = new JSONArray();
                            }

                            JSONArray province = dic.getJSONArray("province");
                            if(province == null){
                                province = new JSONArray();
                            }

                            JSONArray region = dic.getJSONArray("region");
                            if(region == null){
                                region = new JSONArray();
                            }

                            // sales_amount, today_sales and store_num stay as text and are not
                            // checked for being numeric. A JSON null, read by getString as the
                            // text null, is replaced with 0 so the screen never shows the word
                            // null.
                            obj.sales_amount = dic.getString("sales_amount");
                            if(obj.sales_amount == null || obj.sales_amount.equals("null")){
                                obj.sales_amount = "0";
                            }

                            obj.today_sales = dic.getString("today_sales");
                            if(obj.today_sales == null || obj.today_sales.equals("null")){
                                obj.today_sales = "0";
                            }

                            obj.store_num = dic.getString("store_num");
                            if(obj.store_num == null || obj.store_num.equals("null")){
                                obj.store_num = "0";
                            }


                            JSONArray target = dic.getJSONArray("monthTarget");
                            if(target == null ){
                                target = new JSONArray();
                            }

                            JSONArray week_sale = dic.getJSONArray("monthWeek_sale");
                            if(week_sale == null){
                                week_sale = new JSONArray();
                            }

                            // Every object built from this reply carries the requested month as
                            // text plus iYear, iMonth and iDay, which hold the first day of the
                            // month from the day loop rather than the requested day.
                            obj.monthStr = String.valueOf(month);
                            obj.year = iYear;
                            obj.month = iMonth;
                            obj.day = iDay;
                            obj.title = "全国";
                            // Three selector entries are created in fixed order: completion-rate
                            // ranking, top-20 stores, province ranking. Only the first starts
                            // selected and is also stored as selectChangeTypeObj, so index 0 of
                            // changeTypeArray and the selected object are the same instance.
                            for(int j = 0; j < 3; j++){
                                ChangeTypeObj typeObj = new ChangeTypeObj();
                                if(j == 0){
                                    typeObj.isSelect = true;
                                    typeObj.titleStr = "完成率排名";
                                    obj.selectChangeTypeObj = typeObj;
                                }else if(j == 1){
                                    typeObj.titleStr = "门店排名（前20）";
                                }else{
                                    typeObj.titleStr = "省份排名";
                                }

                                obj.changeTypeArray.add(typeObj);

                            }


                            // Provinces are kept in descending order of province_region_sales.
                            // Each new value goes before the first existing entry that is not
                            // larger, so it lands ahead of earlier equal values; if every entry is
                            // larger it is appended. Contents 5 and 3 followed by 4 give 5, 4, 3,
                            // and adding 1 then appends, giving 5, 4, 3, 1.
                            for(int j = 0; j < province.length(); j++){

                                JSONObject d = province.getJSONObject(j);
                                PieChartObj obj1 = new PieChartObj();

                                obj1.titleStr = d.getString("province_name");

                                // province_region_sales is parsed with Double.valueOf, so decimals
                                // are accepted but a non-numeric value, including JSON null read
                                // as the text null, throws and ends parsing.
                                obj1.content = Double.valueOf(d.getString("province_region_sales"));

                                if(obj.provinceMax < obj1.content){
                                    obj.provinceMax = obj1.content;
                                }
                                
                                if(obj.province.size() != 0){

                                    for(int k = 0; k < obj.province.size(); k++){

                                        PieChartObj obj2 = (PieChartObj) obj.province.get(k);
                                        if(obj2.content <= obj1.content){
                                            obj.province.add(k, obj1);
                                            break;
                                        }else if(k == obj.province.size() - 1){
                                            obj.province.add(obj1);
                                            break;
                                        }

                                    }

                                }else{

                                    obj.province.add(obj1);

                                }

                            }

                            // provinceMax gets 20 percent headroom only when positive, and there
                            // is no fallback of 10 here, so a month with no positive province
                            // value keeps 0. The result is truncated to int, passed to
                            // NumberBusiness.changeNumber, and the text returned is parsed back
                            // into a double; a max of 50 becomes 60 before that call.
                            if(obj.provinceMax > 0){
                                obj.provinceMax = obj.provinceMax * 1.2;
                            }

                            obj.provinceMax = Double.valueOf(NumberBusiness.changeNumber((int) obj.provinceMax));


                            // Regions use the same descending insertion as provinces, keyed on
                            // region_month_sales with value1 as the label, but only positive
                            // values enter the list. regionMax is raised before that test, so it
                            // considers every value, and here it is neither scaled nor given a
                            // fallback.
                            for(int j = 0; j < region.length(); j++){

                                JSONObject d = (JSONObject) region.get(j);
                                PieChartObj obj1 = new PieChartObj();

                                obj1.titleStr = d.getString("value1");

                                obj1.content = Double.valueOf(d.getString("region_month_sales"));

                                if(obj.regionMax < obj1.content){
                                    obj.regionMax = obj1.content;
                                }
                                
                                if(obj1.content > 0){
                                    if(obj.region.size() != 0){

                                        for(int k = 0; k < obj.region.size(); k++){

                                            PieChartObj obj2 = (PieChartObj) obj.region.get(k);
                                            if(obj2.content <= obj1.content){
                                                obj.region.add(k, obj1);
                                                break;
                                            }else if(k == obj.region.size() - 1){
                                                obj.region.add(obj1);
                                                break;
                                            }

                                        }

                                    }else{

                                        obj.region.add(obj1);

                                    }
                                }

                            }


                            // When monthTarget and monthWeek_sale differ in length, the shorter
                            // array is padded with the text 0 until they match. Five targets and
                            // three week sales add two zeros to the week sales. After padding the
                            // lengths are always equal, so the loop below always runs over every
                            // position.
                            if(target.length() != week_sale.length()){
                                int count = 0;
                                if(target.length() > week_sale.length()){
                                    count = target.length() - week_sale.length();
                                }else{
                                    count = week_sale.length() - target.length();
                                }

                                JSONArray array1 = null;
                                if(target.length() > week_sale.length()){
                                    array1 = week_sale;
                                }else{
                                    array1 = target;
                                }

                                for(int j = 0; j < count; j++){
                                    array1.put("0");
                                }

                            }


                            if(target.length() == week_sale.length()){
                                // Each position appends one target and one week-sale value and
                                // raises weekSaleAndTargetMax to the larger of the two, so both
                                // series share one axis maximum. The padded zeros added above
                                // enter the lists as 0.0.
                                for(int j = 0; j < week_sale.length(); j++){

                                    double week_saleInt;
                                    Object w = week_sale.get(j);
                                    // Elements may arrive as strings or as JSON numbers. Any
                                    // numeric type is read as a double; anything else fails the
                                    // cast and ends parsing through the catch.
                                    if(w instanceof String){
                                        week_saleInt = Double.valueOf((String)w);
                                    }else{
                                        week_saleInt = ((Number) w).doubleValue();
                                    }

                                    double targetInt;
                                    Object t = target.get(j);
                                    if(t instanceof String){
                                        targetInt = Double.valueOf((String) t);
                                    }else {
                                        targetInt = ((Number) t).doubleValue();
                                    }


                                    if(obj.weekSaleAndTargetMax < week_saleInt){
                                        obj.weekSaleAndTargetMax = week_saleInt;
                                    }
                                    if(obj.weekSaleAndTargetMax < targetInt){
                                        obj.weekSaleAndTargetMax = targetInt;
                                    }

                                    obj.target.add(targetInt);
                                    obj.week_sale.add(week_saleInt);

                                }
                            }


                            // With no positive value the shared week axis falls back to 10;
                            // otherwise the largest value gets 20 percent headroom, so 50 becomes
                            // 60. This value is not passed through NumberBusiness.changeNumber.
                            if(obj.weekSaleAndTargetMax > 0){
                                obj.weekSaleAndTargetMax = 1.2 * obj.weekSaleAndTargetMax;
                            }else{
                                obj.weekSaleAndTargetMax = 10;
                            }


                            obj.selectTitleFirst = "按区域";
                            obj.selectTitleSecond = "按省份";

                            // The main object is added before its subsidiaries, which keeps each
                            // summary directly ahead of its rows in dataArray.
                            dataArray.add(obj);

                            // key and title are read as parallel arrays: title must have at least
                            // as many entries as key, or title.getString throws. Each pair becomes
                            // a Subsidiary object carrying only its key, title and date fields;
                            // the region methods below send obj.key as their region field when
                            // such an object is passed to them.
                            if(key.length() > 0){

                                for(int j = 0; j < key.length(); j++){

                                    String keyStr = key.getString(j);
                                    String titleStr = title.getString(j);

                                    StatementContentObj obj1 = new StatementContentObj();
                                    obj1.type = StatementContentObj.MainOrSubsidiary.Subsidiary;
                                    obj1.key = keyStr;
                                    obj1.title = titleStr;
                                    obj1.monthStr = String.valueOf(month);
                                    obj1.year = iYear;
                                    obj1.month = iMonth;
                                    obj1.day = iDay;
                                    obj1.selectTitleFirst = "按门店";
                                    obj1.selectTitleSecond = "按城市";
                                    dataArray.add(obj1);

                                }

                            }

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    // Failures are printed and the callback still runs. dataArray may already hold
                    // the objects built before the failing element, and result is true whenever
                    // success was true, even if a later element failed.
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context)
                                        .CallBackApiAnyObj(finalResult, s, dataArray,"getSalesRegionByCountry");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取完成率排名
    public void getSalesRankingByCountry(final Context context, final StatementFragment fragment,final int year,final int month,final int day){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Asks for the regional completion-rate ranking of the given day and returns
                // content rows sorted by rate, for the passed StatementFragment.
                String urlstring = UrlBusiness.getSalesRankingByCountry();
                final ArrayList dataArray = new ArrayList();

                CurrentUser m = CodeManager.userOBJ(context);
                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){

                        for(int i = 0; i < array.length(); i++){

                            JSONObject dic = array.getJSONObject(i);

                            StatementContentObj obj = new StatementContentObj();

                            // store_num and sale are kept as raw text; only finish_rate is
                            // converted into a number.
                            obj.storeCount = dic.getString("store_num");
                            obj.total = dic.getString("sale");
                            obj.typeStr = "content";

                            // completionRate is a percentage, so the text 0.5 gives 50.0, and a
                            // JSON null becomes 0. The text -- is not caught here, so it reaches
                            // Double.valueOf, throws, and ends the loop while result is already
                            // true.
                            String finish_rate = dic.getString("finish_rate");
                            if(finish_rate != null && !finish_rate.equals("null")){
                                obj.completionRate = String.valueOf(Double.valueOf(finish_rate) * 100);
                            }else{
                                obj.completionRate = "0";
                            }

                            obj.contentTitle = dic.getString("region");

                            // Rows are kept in descending completionRate with the same
                            // insert-before-first-not-larger rule as the province list. Rates 80,
                            // 60 and then 70 end as 80, 70, 60, and a second 70 would go before
                            // the first one.
                            if(dataArray.size() != 0){

                                for(int j = 0; j < dataArray.size(); j++){

                                    StatementContentObj obj2 = (StatementContentObj) dataArray.get(j);

                                    if(Double.valueOf(obj2.completionRate) <= Double.valueOf(obj.completionRate)){
                                        dataArray.add(j, obj);
                                        break;
                                    }else if(j == dataArray.size() - 1){
                                        dataArray.add(obj);
                                        break;
                                    }

                                }

                            }else{
                                dataArray.add(obj);
                            }

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    // Exceptions are printed only; result stays whatever value was read from
                    // success, so a failure midway through the rows still reports success with the
                    // rows sorted so far.
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // An empty StatementContentObj is inserted at index 0 on the UI
                                // thread just before the callback, on success and failure alike,
                                // so real rows always start at index 1.
                                dataArray.add(0, new StatementContentObj());

                                // The callback goes to the passed fragment rather than the
                                // context. context is still used for HttpClient.post and
                                // runOnUiThread, so it must be a non-null Activity for the
                                // fragment to hear back.
                                fragment.CallBackApiAnyObj(finalResult, s, dataArray, "getSalesRankingByCountry");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取门店（前20）
    public void getSalesStoreTop20(final Context context,final StatementFragment fragment,final int year,final int month,final int day){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Asks for the top stores of the given day and returns them as content rows for
                // the passed StatementFragment.
                String urlstring = UrlBusiness.getSalesStoreTop20();
                final ArrayList dataArray = new ArrayList();
                CurrentUser m = CodeManager.userOBJ(context);

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "}";


                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){

                        // Stores are added in the order the server returns them; no sorting or
                        // count limit is applied here, so the length of the list is whatever the
                        // server sends.
                        for(int j = 0; j < array.length(); j++){

                            JSONObject dic = array.getJSONObject(j);

                            StatementContentObj obj = new StatementContentObj();
                            obj.typeStr = "content";

                            // store_name, sum, store_id and tenant_id are read with getString, so
                            // each row needs all four keys; a missing one ends the loop with the
                            // earlier rows kept.
                            obj.contentTitle = dic.getString("store_name");

                            obj.total = dic.getString("sum");

                            obj.id = dic.getString("store_id");

                            obj.tenant_id = dic.getString("tenant_id");

                            dataArray.add(obj);

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // As in the ranking method, index 0 receives an empty
                                // StatementContentObj before the fragment sees the list, so the
                                // first store is at index 1.
                                dataArray.add(0, new StatementContentObj());
                                fragment.CallBackApiAnyObj(finalResult, s, dataArray, "getSalesStoreTop20");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取省份排名
    public void getSalesStoreProvince(final Context context,final StatementFragment fragment,final int year,final int month,final int day){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Asks for the province ranking of the given day and returns content rows for the
                // passed StatementFragment.
                String urlstring = UrlBusiness.getSalesStoreProvince();
                final ArrayList dataArray = new ArrayList();
                CurrentUser m = CodeManager.userOBJ(context);

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }
                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){


                        // Provinces are kept in server order with sum as total, province_id as id
                        // and num as storeCount; nothing is sorted or converted here.
                        for(int j = 0; j < array.length(); j++){

                            JSONObject dic = array.getJSONObject(j);

                            StatementContentObj obj = new StatementContentObj();
                            obj.typeStr = "content";

                            obj.contentTitle = dic.getString("province_name");

                            obj.total = dic.getString("sum");

                            obj.id = dic.getString("province_id");

                            obj.storeCount = dic.getString("num");

                            dataArray.add(obj);

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The empty placeholder is added at index 0 here too, even when
                                // the request failed and the list is otherwise empty.
                                dataArray.add(0, new StatementContentObj());

                                fragment.CallBackApiAnyObj(finalResult, s, dataArray, "getSalesStoreProvince");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取上级销售报表
    public void getSalesRegionByRegion(final Context context,final StatementOtherFragment fragment,
                                       final int year,final int month,final int day, final StatementContentObj obj){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Fetches the month summary for one region and writes it into the caller's obj
                // instead of building a new list; obj.key supplies the region field. Because obj
                // is changed on this worker thread, the caller should not read it until the
                // callback arrives.
                String urlstring = UrlBusiness.getSalesRegionByRegion();
                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr = null;

                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }


                // maxDay sets how many dates the dayarray loop below writes, one per day of the
                // requested month.
                int maxDay = CalendarBusiness.getDaysByYearMonth(year, month);

                // i is 0-based here, so i + 1 is printed as the day, and the padding test also
                // uses i + 1. Keep i and the printed value in step
                // if this is changed.
                for(int i = 0; i < maxDay; i++){

                    String str = "\"";
                    str += String.valueOf(year);
                    if(month < 10){
                        str += "-0" + String.valueOf(month);
                    }else{
                        str += "-" + String.valueOf(month);
                    }

                    if(i + 1 < 10){
                        str += "-0" + String.valueOf(i + 1);
                    }else{
                        str += "-" + String.valueOf(i + 1);
                    }

                    str += "\"";
                    if(i == 0){
                        dayArrayStr += str;
                    }else{
                        dayArrayStr += "," + str;
                    }
                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("region", obj.key, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){

                        // Each element of data overwrites the same obj fields, and the lists are
                        // recreated for each element, so with several elements only the last one's
                        // values remain on obj.
                        for(int i = 0; i < array.length(); i++){

                            JSONObject dic = array.getJSONObject(i);

                            // finish_rate follows the national rule: 0.5 becomes 50.0, while --
                            // and a JSON null become --.
                            String finish_rate = dic.getString("finish_rate");
                            if(finish_rate != null && !finish_rate.equals("--") && !finish_rate.equals("null")){
                                obj.finish_rate = String.valueOf(Double.valueOf(finish_rate) * 100);
                            }else{
                                obj.finish_rate = "--";
                            }

                            JSONArray province = dic.getJSONArray("province");
                            if(province == null){
                                province = new JSONArray();
                            }

                            // The province, region, target and week_sale lists and their maxima
                            // are recreated or reset before filling, so values from an earlier
                            // fetch into the same obj do not carry over.
                            obj.province = new ArrayList<>();
                            obj.provinceMax = 0;

                            // The region chart here is built from the store array: each store
                            // becomes one PieChartObj labelled by store_name with sale_store as
                            // its value.
                            JSONArray region = dic.getJSONArray("store");
                            if(region == null){
                                region = new JSONArray();
                            }

                            obj.region = new ArrayList<>();
                            obj.regionMax = 0;

                            obj.sales_amount = dic.getString("sales_amount");
                            if(obj.sales_amount == null || obj.sales_amount.equals("null")){
                                obj.sales_amount = "0";
                            }

                            obj.today_sales = dic.getString("today_sales");
                            if(obj.today_sales == null || obj.today_sales.equals("null")){
                                obj.today_sales = "0";
                            }

                            obj.store_num = dic.getString("store_num");
                            if(obj.store_num == null || obj.store_num.equals("null")){
                                obj.store_num = "0";
                            }


                            JSONArray target = dic.getJSONArray("monthTarget");
                            if(target == null ){
                                target = new JSONArray();
                            }

                            obj.target = new ArrayList<>();

                            JSONArray week_sale = dic.getJSONArray("monthWeek_sale");
                            if(week_sale == null){
                                week_sale = new JSONArray();
                            }

                            obj.week_sale = new ArrayList<>();

                            obj.weekSaleAndTargetMax = 0;


                            for(int j = 0; j < province.length(); j++){
                                JSONObject d = province.getJSONObject(j);
                                PieChartObj obj1 = new PieChartObj();
                                obj1.titleStr = d.getString("province_name");
                                // Province sums go through Integer.valueOf, so text such as 12.5
                                // throws and ends parsing, while the national method accepts
                                // decimals for its province values.
                                obj1.content = Integer.valueOf(d.getString("sum"));
                                if(obj.provinceMax < obj1.content){
                                    obj.provinceMax = obj1.content;
                                }
                                if(obj.province.size() != 0){

                                    for(int k = 0; k < obj.province.size(); k++){
                                        PieChartObj obj2 = (PieChartObj) obj.province.get(k);
                                        if(obj2.content <= obj1.content){
                                            obj.province.add(k, obj1);
                                            break;
                                        }else if(k == obj.province.size() - 1){
                                            obj.province.add(obj1);
                                            break;
                                        }

                                    }

                                }else{
                                    obj.province.add(obj1);
                                }
                            }

                            // Province axis: the positive max times 1.2, otherwise 10, then
                            // truncated to int and passed through NumberBusiness.changeNumber. A
                            // max of 25 becomes 30 before that call, and an empty province list
                            // gives 10.
                            if(obj.provinceMax > 0) {
                                obj.provinceMax = obj.provinceMax * 1.2;
                            }else{
                                obj.provinceMax = 10.0;
                            }

                            obj.provinceMax = Double.valueOf(NumberBusiness.changeNumber((int) obj.provinceMax));


                            // Stores are inserted in descending sale_store order, and only
                            // positive values enter the list; regionMax is raised before the
                            // positive test and so considers every store.
                            for(int j = 0; j < region.length(); j++){
                                JSONObject d = region.getJSONObject(j);
                                PieChartObj obj1 = new PieChartObj();
                                obj1.titleStr = d.getString("store_name");
                                obj1.content = Double.valueOf(d.getString("sale_store"));
                                if(obj.regionMax < obj1.content){
                                    obj.regionMax = obj1.content;
                                }

                                if(obj1.content > 0){
                                    if(obj.region.size() != 0){

                                        for(int k = 0; k < obj.region.size(); k++){
                                            PieChartObj obj2 = (PieChartObj) obj.region.get(k);
                                            if(obj2.content <= obj1.content) {
                                                obj.region.add(k, obj1);
                                                break;
                                            }else if(k == obj.region.size() - 1){
                                                obj.region.add(obj1);
                                                break;
                                            }
                                        }

                                    }else{
                                        obj.region.add(obj1);
                                    }
                                }


                            }

                            // Unlike the national method, the store max here is scaled and falls
                            // back to 10, but it is not passed through
                            // NumberBusiness.changeNumber.
                            if(obj.regionMax > 0){
                                obj.regionMax = obj.regionMax * 1.2;
                            }else{
                                obj.regionMax = 10.0;
                            }


                            // The shorter of monthTarget and monthWeek_sale is padded with the
                            // text 0, so the equal-length loop below always runs over every
                            // position.
                            if(target.length() != week_sale.length()){
                                int count = 0;
                                if(target.length() > week_sale.length()){
                                    count = target.length() - week_sale.length();
                                }else{
                                    count = week_sale.length() - target.length();
                                }

                                JSONArray array1 = null;
                                if(target.length() > week_sale.length()){
                                    array1 = week_sale;
                                }else{
                                    array1 = target;
                                }

                                for(int j = 0; j < count; j++){
                                    array1.put("0");
                                }

                            }

                            if(target.length() == week_sale.length()) {
                                for (int j = 0; j < week_sale.length(); j++) {


                                    double week_saleInt;
                                    Object w = week_sale.get(j);
                                    Object t = target.get(j);

                                    // Each value may be a String, Double or Integer. org.json
                                    // reads a JSON integer too large for int as a Long, which
                                    // fails the Integer cast with ClassCastException and ends
                                    // parsing in the catch.
                                    if(w instanceof String){
                                        week_saleInt = Double.valueOf((String) w);
                                    }else{
                                        if(w instanceof Double) {
                                            week_saleInt = (Double) w;
                                        }else {

                                            week_saleInt = Double.valueOf((Integer) w);
                                        }
                                    }


                                    double targetInt;
                                    if(t instanceof String){
                                        targetInt = Double.valueOf((String) t);
                                    }else {
                                        if(t instanceof Double) {
                                            targetInt = (Double) t;
                                        }else {

                                            targetInt = Double.valueOf((Integer) t);
                                        }
                                    }

                                    // Both series share weekSaleAndTargetMax, so the week chart
                                    // uses one axis for sales and target; targets 40 and 60 with
                                    // sales 50 and 30 give a max of 60.
                                    if(obj.weekSaleAndTargetMax < week_saleInt){
                                        obj.weekSaleAndTargetMax = week_saleInt;
                                    }
                                    if(obj.weekSaleAndTargetMax < targetInt){
                                        obj.weekSaleAndTargetMax = targetInt;
                                    }

                                    obj.target.add(targetInt);
                                    obj.week_sale.add(week_saleInt);

                                }
                            }

                            // The week axis falls back to 10 when nothing positive was seen;
                            // otherwise a max of 60 becomes 72.
                            if(obj.weekSaleAndTargetMax > 0){
                                obj.weekSaleAndTargetMax = obj.weekSaleAndTargetMax * 1.2;
                            }else{
                                obj.weekSaleAndTargetMax = 10;
                            }

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    // Exceptions are printed only; obj may be partly overwritten when the failure
                    // happens midway through an element, and the fragment still receives it.
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // obj itself is handed back, so the fragment receives the same
                                // instance it passed in, now filled from the reply.
                                fragment.CallBackApiAnyObj(finalResult, s, obj,"getSalesRegionByRegion");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取上级销售报表
    public void getSalesRegionByRegion2(final Context context,final int year,final int month,final int day, final StatementContentObj obj){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Same request and parsing as getSalesRegionByRegion, but the callback goes to the
                // context as a CallBackApiAnyObjDelegate and reuses the tag
                // getSalesRegionByRegion, so the receiver cannot tell which of the two answered.
                String urlstring = UrlBusiness.getSalesRegionByRegion();
                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr = null;

                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }


                int maxDay = CalendarBusiness.getDaysByYearMonth(year, month);

                // i is 0-based; the printed day is i + 1, with the same padding test on i + 1 as in
                // getSalesRegionByRegion.
                for(int i = 0; i < maxDay; i++){

                    String str = "\"";
                    str += String.valueOf(year);
                    if(month < 10){
                        str += "-0" + String.valueOf(month);
                    }else{
                        str += "-" + String.valueOf(month);
                    }

                    if(i + 1 < 10){
                        str += "-0" + String.valueOf(i + 1);
                    }else{
                        str += "-" + String.valueOf(i + 1);
                    }

                    str += "\"";
                    if(i == 0){
                        dayArrayStr += str;
                    }else{
                        dayArrayStr += "," + str;
                    }
                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("region", obj.key, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){

                        // As in the fragment variant, each element of data overwrites obj, so only
                        // the last element's values remain.
                        for(int i = 0; i < array.length(); i++){

                            JSONObject dic = array.getJSONObject(i);

                            String finish_rate = dic.getString("finish_rate");
                            if(finish_rate != null && !finish_rate.equals("--") && !finish_rate.equals("null")){
                                obj.finish_rate = String.valueOf(Double.valueOf(finish_rate) * 100);
                            }else{
                                obj.finish_rate = "--";
                            }

                            JSONArray province = dic.getJSONArray("province");
                            if(province == null){
                                province = new JSONArray();
                            }

                            // Lists and maxima are rebuilt from scratch on every element, so
                            // repeated fetches into the same obj replace rather than append.
                            obj.province = new ArrayList<>();
                            obj.provinceMax = 0;

                            JSONArray region = dic.getJSONArray("store");
                            if(region == null){
                                region = new JSONArray();
                            }

                            obj.region = new ArrayList<>();
                            obj.regionMax = 0;
                            
                            obj.sales_amount = dic.getString("sales_amount");
                            if(obj.sales_amount == null || obj.sales_amount.equals("null")){
                                obj.sales_amount = "0";
                            }

                            obj.today_sales = dic.getString("today_sales");
                            if(obj.today_sales == null || obj.today_sales.equals("null")){
                                obj.today_sales = "0";
                            }

                            obj.store_num = dic.getString("store_num");
                            if(obj.store_num == null || obj.store_num.equals("null")){
                                obj.store_num = "0";
                            }


                            JSONArray target = dic.getJSONArray("monthTarget");
                            if(target == null ){
                                target = new JSONArray();
                            }

                            obj.target = new ArrayList<>();

                            JSONArray week_sale = dic.getJSONArray("monthWeek_sale");
                            if(week_sale == null){
                                week_sale = new JSONArray();
                            }

                            obj.week_sale = new ArrayList<>();

                            obj.weekSaleAndTargetMax = 0;


                            for(int j = 0; j < province.length(); j++){
                                JSONObject d = province.getJSONObject(j);
                                PieChartObj obj1 = new PieChartObj();
                                obj1.titleStr = d.getString("province_name");
                                // Province sums must be integer text here as well; a decimal makes
                                // Integer.valueOf throw and ends parsing.
                                obj1.content = Integer.valueOf(d.getString("sum"));
                                if(obj.provinceMax < obj1.content){
                                    obj.provinceMax = obj1.content;
                                }
                                if(obj.province.size() != 0){

                                    for(int k = 0; k < obj.province.size(); k++){
                                        PieChartObj obj2 = (PieChartObj) obj.province.get(k);
                                        if(obj2.content <= obj1.content){
                                            obj.province.add(k, obj1);
                                            break;
                                        }else if(k == obj.province.size() - 1){
                                            obj.province.add(obj1);
                                            break;
                                        }

                                    }

                                }else{
                                    obj.province.add(obj1);
                                }
                            }

                            // Province axis uses 1.2 times the positive max or 10, then
                            // NumberBusiness.changeNumber on the truncated value.
                            if(obj.provinceMax > 0) {
                                obj.provinceMax = obj.provinceMax * 1.2;
                            }else{
                                obj.provinceMax = 10.0;
                            }

                            obj.provinceMax = Double.valueOf(NumberBusiness.changeNumber((int) obj.provinceMax));


                            for(int j = 0; j < region.length(); j++){
                                JSONObject d = region.getJSONObject(j);
                                PieChartObj obj1 = new PieChartObj();
                                obj1.titleStr = d.getString("store_name");
                                obj1.content = Double.valueOf(d.getString("sale_store"));
                                if(obj.regionMax < obj1.content){
                                    obj.regionMax = obj1.content;
                                }

                                // Only stores with a positive sale_store enter the descending
                                // list, while regionMax still considers every store.
                                if(obj1.content > 0){
                                    if(obj.region.size() != 0){

                                        for(int k = 0; k < obj.region.size(); k++){
                                            PieChartObj obj2 = (PieChartObj) obj.region.get(k);
                                            if(obj2.content <= obj1.content) {
                                                obj.region.add(k, obj1);
                                                break;
                                            }else if(k == obj.region.size() - 1){
                                                obj.region.add(obj1);
                                                break;
                                            }
                                        }

                                    }else{
                                        obj.region.add(obj1);
                                    }
                                }


                            }

                            // The store axis gets 1.2 headroom or a fallback of 10, without the
                            // changeNumber step.
                            if(obj.regionMax > 0){
                                obj.regionMax = obj.regionMax * 1.2;
                            }else{
                                obj.regionMax = 10.0;
                            }


                            // The shorter series is padded with the text 0 so that target and
                            // week_sale positions line up one to one.
                            if(target.length() != week_sale.length()){
                                int count = 0;
                                if(target.length() > week_sale.length()){
                                    count = target.length() - week_sale.length();
                                }else{
                                    count = week_sale.length() - target.length();
                                }

                                JSONArray array1 = null;
                                if(target.length() > week_sale.length()){
                                    array1 = week_sale;
                                }else{
                                    array1 = target;
                                }

                                for(int j = 0; j < count; j++){
                                    array1.put("0");
                                }

                            }

                            if(target.length() == week_sale.length()) {
                                for (int j = 0; j < week_sale.length(); j++) {


                                    Object w = week_sale.get(j);
                                    Object t = target.get(j);

                                    // Week values are read as String, Double or Integer; any other
                                    // type fails a cast and ends parsing in the catch.
                                    double week_saleInt;
                                    if(w instanceof String){
                                        week_saleInt = Double.valueOf((String) w);
                                    }else{
                                        if(w instanceof Double) {
                                            week_saleInt = (Double) w;
                                        }else {

                                            week_saleInt = Double.valueOf((Integer) w);
                                        }
                                    }


                                    double targetInt;
                                    if(t instanceof String){
                                        targetInt = Double.valueOf((String) t);
                                    }else {
                                        if(t instanceof Double) {
                                            targetInt = (Double) t;
                                        }else {

                                            targetInt = Double.valueOf((Integer) t);
                                        }
                                    }

                                    if(obj.weekSaleAndTargetMax < week_saleInt){
                                        obj.weekSaleAndTargetMax = week_saleInt;
                                    }
                                    if(obj.weekSaleAndTargetMax < targetInt){
                                        obj.weekSaleAndTargetMax = targetInt;
                                    }

                                    obj.target.add(targetInt);
                                    obj.week_sale.add(week_saleInt);

                                }
                            }

                            // A shared week max of 60 becomes 72; with nothing positive the axis
                            // is 10.
                            if(obj.weekSaleAndTargetMax > 0){
                                obj.weekSaleAndTargetMax = obj.weekSaleAndTargetMax * 1.2;
                            }else{
                                obj.weekSaleAndTargetMax = 10;
                            }

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, s, obj,"getSalesRegionByRegion");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取上级销售 周报表
    public void getSalesRegionByWeek(final Context context,final int year,final int month,final int day, final int weekDay, final StatementContentObj obj){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Fetches one week of sales against target for the region in obj.key and replaces
                // obj.target and obj.week_sale with the reply.
                String urlstring = UrlBusiness.getSalesRegionByWeek();
                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr = null;

                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                Date newDate;
                // date is the requested day. Each dayarray entry is one day of its week, with
                // weekDay as the 1-based position of date within that week.
                Date date = GetTimeUtil.getDateBy(dayStr, "yyyy-MM-dd");

                // The offset passed to CalendarBusiness.duration is i - weekDay in both branches,
                // and i equal to weekDay keeps date itself. With weekDay 3 the offsets run -2, -1,
                // 0, 1, 2, 3, 4, so the requested day is the third of the seven entries.
                for(int i = 1; i < 8; i++){

                    newDate = date;

                    if(i < weekDay){
                        newDate = CalendarBusiness.duration(-weekDay + i, date);
                    }else if(i != weekDay){
                        newDate = CalendarBusiness.duration(i - weekDay, date);
                    }

                    String str = "\"";

                    // Each shifted date is formatted and split by CalendarBusiness.getDateInfoBy;
                    // index 0 is written as the year and indices 1 and 2 as month and day, each
                    // padded to two digits.
                    ArrayList<Integer> dateS = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd"));

                    str += String.valueOf(dateS.get(0));
                    if(dateS.get(1) < 10){
                        str += "-0" + String.valueOf(dateS.get(1));
                    }else{
                        str += "-" + String.valueOf(dateS.get(1));
                    }

                    if(dateS.get(2) < 10){
                        str += "-0" + String.valueOf(dateS.get(2));
                    }else{
                        str += "-" + String.valueOf(dateS.get(2));
                    }

                    str += "\"";
                    if(i == 1){
                        dayArrayStr += str;
                    }else{
                        dayArrayStr += "," + str;
                    }
                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("region", obj.key, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    if(result){

                        // Here data is an object, not an array: week_index supplies the target
                        // series and week_sale the actual sales.
                        JSONObject dic = jsonObject.getJSONObject("data");

                        JSONArray target = dic.getJSONArray("week_index");
                        if(target == null){
                            target = new JSONArray();
                        }

                        JSONArray week_sale = dic.getJSONArray("week_sale");
                        if(week_sale == null){
                            week_sale = new JSONArray();
                        }

                        // As in the month methods, the shorter series is padded with the text 0,
                        // so after this step both arrays have the same length.
                        if(target.length() != week_sale.length()){
                            int count = 0;
                            if(target.length() > week_sale.length()){
                                count = target.length() - week_sale.length();
                            }else{
                                count = week_sale.length() - target.length();
                            }

                            JSONArray array = null;
                            if(target.length() > week_sale.length()){
                                array = week_sale;
                            }else{
                                array = target;
                            }

                            for(int i = 0; i < count; i++){
                                array.put("0");
                            }

                        }

                        // The stored series are replaced only when the reply has at least one week
                        // value; an empty reply leaves obj.target, obj.week_sale and the previous
                        // max in place.
                        if(week_sale.length() > 0 && target.length() == week_sale.length()) {

                            obj.target.clear();
                            obj.week_sale.clear();

                            obj.weekSaleAndTargetMax = 0;

                            for (int j = 0; j < week_sale.length(); j++) {

                                Object w = week_sale.get(j);
                                Object t = target.get(j);

                                double week_saleInt;
                                // Values are read as String, Double or Integer; a Long from a
                                // large JSON integer fails the Integer cast.
                                if (w instanceof String) {
                                    week_saleInt = Double.valueOf((String) w);
                                } else {

                                    if(w instanceof Double) {
                                        week_saleInt = (Double) w;
                                    }else {
                                        week_saleInt = Double.valueOf((Integer) w);
                                    }
                                }

                                double targetInt;
                                if(t instanceof String){
                                    targetInt = Double.valueOf((String) t);
                                }else {

                                    if(t instanceof Double) {
                                        targetInt = (Double) t;
                                    }else {
                                        targetInt = Double.valueOf((Integer) t);
                                    }
                                }


                                if(obj.weekSaleAndTargetMax < week_saleInt){
                                    obj.weekSaleAndTargetMax = week_saleInt;
                                }
                                if(obj.weekSaleAndTargetMax < targetInt){
                                    obj.weekSaleAndTargetMax = targetInt;
                                }

                                obj.target.add(targetInt);
                                obj.week_sale.add(week_saleInt);

                            }
                        }

                        // The max is scaled even when the lists were not replaced, so an empty
                        // reply multiplies the max already stored on obj by 1.2 once more.
                        if(obj.weekSaleAndTargetMax > 0){
                            obj.weekSaleAndTargetMax = obj.weekSaleAndTargetMax * 1.2;
                        }else{
                            obj.weekSaleAndTargetMax = 10;
                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, s, obj,"getSalesRegionByWeek");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取门店分析
    public void getSalesStoreAnalyse(final Context context,final StatementOtherFragment fragment,
                                     final int year,final int month,final int day, final StatementContentObj obj){
        new Thread(new Runnable(){
            @Override
            public void run() {
                // Fetches the stores of the region in obj.key for the given day and fills
                // obj.regionStoreArray with them, sorted by sales.
                String urlstring = UrlBusiness.getSalesStoreAnalyse();

                // regionStoreArray is cleared on the worker thread before the request, so it is
                // empty while the request is pending and after a failed reply.
                obj.regionStoreArray.clear();

                CurrentUser m = CodeManager.userOBJ(context);
                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

               String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("region", obj.key, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);
                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    JSONArray array = jsonObject.getJSONArray("data");

                    if(result){


                        for(int i = 0; i < array.length(); i++){

                            JSONObject dic = array.getJSONObject(i);

                            StatementContentObj obj1 = new StatementContentObj();

                            obj1.contentTitle = dic.getString("store_name");

                            // The completion rate comes from the fish field: 0.5 becomes 50.0, and
                            // -- or a JSON null become --.
                            String fish = dic.getString("fish");
                            if(fish != null && !fish.equals("--") && !fish.equals("null")){
                                obj1.finish_rate = String.valueOf(Double.valueOf(fish) * 100);
                            }else{
                                obj1.finish_rate = "--";
                            }

                            String date = dic.getString("sale_date");

                            // sale_date is turned into display text through CalendarBusiness when
                            // ViewBusiness.checkString accepts it; otherwise dateStr is set to
                            // empty text.
                            if(ViewBusiness.checkString(date, 0)){

                                ArrayList<Integer> aa = CalendarBusiness.getDateInfoBy(date);
                                obj1.dateStr = CalendarBusiness.getDateStrBy(aa);
                            }else{
                                obj1.dateStr = "";
                            }


                            obj1.total = dic.getString("sale");
                            obj1.id = dic.getString("store_id");

                            // Stores are ordered by descending total using Double.valueOf on the
                            // sale text, so a non-numeric sale throws and ends parsing with the
                            // earlier stores already placed. Totals 300, 100 and 200 end as 300,
                            // 200, 100.
                            if(obj.regionStoreArray.size() != 0){

                                for(int j = 0; j < obj.regionStoreArray.size(); j++){

                                    StatementContentObj obj2 = (StatementContentObj) obj.regionStoreArray.get(j);
                                    if(Double.valueOf(obj2.total) <= Double.valueOf(obj1.total)){
                                        obj.regionStoreArray.add(j, obj1);
                                        break;
                                    }else if(j == obj.regionStoreArray.size() - 1){
                                        obj.regionStoreArray.add(obj1);
                                        break;
                                    }

                                }

                            }else{
                                obj.regionStoreArray.add(obj1);
                            }

                        }

                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The fragment receives the caller's obj back, with
                                // regionStoreArray now holding the sorted stores.
                                fragment.CallBackApiAnyObj(finalResult, s, obj,"getSalesStoreAnalyse");
                            }
                        });
                    }
                }
            }
        }).start();
    }



    //返回获取详细统计 周报表
    public void getSalesRegionInfoByWeek(final Context context,final ReportFragment fragment,final int year,final int month,final int day,final int weekDay,final String type,final String store_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                String urlstring = UrlBusiness.getSalesRegionInfoByWeek();
                // A fresh DetailedInfoObj is filled by the set* helpers and handed to the
                // fragment; on failure the fragment receives it unfilled.
                final DetailedInfoObj obj = new DetailedInfoObj();
                CurrentUser m = CodeManager.userOBJ(context);

                // sYear, sMonth and sDay keep the first of the seven dates as separate zero-padded
                // parts for setTimeStr.
                String dayArrayStr = "[";
                String sYear = "";
                String sMonth = "";
                String sDay = "";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                Date newDate;
                Date date = GetTimeUtil.getDateBy(dayStr, "yyyy-MM-dd");

                // Same week range as getSalesRegionByWeek: seven dates at offsets i - weekDay from
                // the requested day, so the requested day sits at position weekDay.
                for(int i = 1; i < 8; i++){



                    newDate = date;

                    if(i < weekDay){
                        newDate = CalendarBusiness.duration(-weekDay+i, date);
                    }else if(i != weekDay){
                        newDate = CalendarBusiness.duration(i-weekDay, date);
                    }

                    String str = "\"";


                    ArrayList<Integer> dateS = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd"));

                    str += String.valueOf(dateS.get(0));
                    if(dateS.get(1) < 10){
                        str += "-0" + String.valueOf(dateS.get(1));
                    }else{
                        str += "-" + String.valueOf(dateS.get(1));
                    }

                    if(dateS.get(2) < 10){
                        str += "-0" + String.valueOf(dateS.get(2));
                    }else{
                        str += "-" + String.valueOf(dateS.get(2));
                    }

                    str += "\"";
                    // Only the first date is split into parts; with weekDay 3 that is the date at
                    // offset -2 from the requested day.
                    if(i == 1){
                        dayArrayStr += str;
                        sYear = String.valueOf(dateS.get(0));
                        if(dateS.get(1) < 10){
                            sMonth += "0" + String.valueOf(dateS.get(1));
                        }else{
                            sMonth += String.valueOf(dateS.get(1));
                        }
                        if(dateS.get(2) < 10){
                            sDay += "0" + String.valueOf(dateS.get(2));
                        }else{
                            sDay += String.valueOf(dateS.get(2));
                        }
                    }else{
                        dayArrayStr += "," + str;
                    }

                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // data is read as an object before success is tested, so a failure reply
                    // without a data object throws first and the server message is never captured.
                    JSONObject dic = jsonObject.getJSONObject("data");

                    if(result){

                        // Seven sections are required and read before any setter runs, so a
                        // missing one throws before obj is touched. receving alone is optional:
                        // when absent, setReceving receives null and leaves the receiving fields
                        // as they were.
                        JSONObject checkDic = dic.getJSONObject("check");
                        JSONObject competeDic = dic.getJSONObject("compete");
                        JSONObject skuDic = dic.getJSONObject("sku");
                        JSONObject infoDic = dic.getJSONObject("info");
                        JSONObject inventoryDic = dic.getJSONObject("inventory");
                        JSONObject saleDic = dic.getJSONObject("sale");
                        JSONObject turnoverDic = dic.getJSONObject("turnover");

                        JSONObject recevingDic = null;
                        if(dic.has("receving")){
                            recevingDic = dic.getJSONObject("receving");
                        }

                        // The setters get an empty type string, while setTimeStr gets the caller's
                        // type. Each setter's guarded day-content read and each setTimeStr block
                        // depend on ViewBusiness.checkString of the type they receive.
                        setCheck(checkDic, obj, "");

                        setCompete(competeDic, obj, "");

                        setSku(skuDic, obj, "");

                        setInfo(infoDic, obj);

                        setInventory(inventoryDic, obj, "");

                        setReceving(recevingDic, obj, "");

                        setSale(saleDic, obj, "");

                        setTurnover(turnoverDic, obj, "");


                        setTimeStr(sYear, sMonth, sDay, obj, type);
                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    // An exception from any setter is printed only; sections already filled stay
                    // on obj, and result is already true, so the fragment gets a success callback.
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                fragment.CallBackApiAnyObj(finalResult, s, obj,"getSalesRegionInfoByWeek");
                            }
                        });
                    }
                }
            }
        }).start();
    }
    //返回获取详细统计 周报表(From Fragment)
    public void getSalesRegionInfoByWeekByFragment(final Context context,final StatementOtherFragment fragment,final int year,final int month,final int day,final int weekDay,final String type,final String store_id){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same request and parsing as getSalesRegionInfoByWeek, for a
                // StatementOtherFragment, and the callback also carries the tag
                // getSalesRegionInfoByWeek.
                String urlstring = UrlBusiness.getSalesRegionInfoByWeek();
                final DetailedInfoObj obj = new DetailedInfoObj();
                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";
                String sYear = "";
                String sMonth = "";
                String sDay = "";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                Date newDate;
                Date date = GetTimeUtil.getDateBy(dayStr, "yyyy-MM-dd");

                for(int i = 1; i < 8; i++){



                    newDate = date;

                    if(i < weekDay){
                        newDate = CalendarBusiness.duration(-weekDay+i, date);
                    }else if(i != weekDay){
                        newDate = CalendarBusiness.duration(i-weekDay, date);
                    }

                    String str = "\"";


                    ArrayList<Integer> dateS = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd"));

                    str += String.valueOf(dateS.get(0));
                    if(dateS.get(1) < 10){
                        str += "-0" + String.valueOf(dateS.get(1));
                    }else{
                        str += "-" + String.valueOf(dateS.get(1));
                    }

                    if(dateS.get(2) < 10){
                        str += "-0" + String.valueOf(dateS.get(2));
                    }else{
                        str += "-" + String.valueOf(dateS.get(2));
                    }

                    str += "\"";
                    if(i == 1){
                        dayArrayStr += str;
                        sYear = String.valueOf(dateS.get(0));
                        if(dateS.get(1) < 10){
                            sMonth += "0" + String.valueOf(dateS.get(1));
                        }else{
                            sMonth += String.valueOf(dateS.get(1));
                        }
                        if(dateS.get(2) < 10){
                            sDay += "0" + String.valueOf(dateS.get(2));
                        }else{
                            sDay += String.valueOf(dateS.get(2));
                        }
                    }else{
                        dayArrayStr += "," + str;
                    }

                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    JSONObject dic = jsonObject.getJSONObject("data");

                    if(result){

                        JSONObject checkDic = dic.getJSONObject("check");
                        JSONObject competeDic = dic.getJSONObject("compete");
                        JSONObject skuDic = dic.getJSONObject("sku");
                        JSONObject infoDic = dic.getJSONObject("info");
                        JSONObject inventoryDic = dic.getJSONObject("inventory");
                        JSONObject saleDic = dic.getJSONObject("sale");
                        JSONObject turnoverDic = dic.getJSONObject("turnover");

                        // Here receving is read with getJSONObject and no has check, so a reply
                        // without it throws before any setter runs; result is already true, so the
                        // fragment gets a success callback with an unfilled obj.
                        JSONObject recevingDic = dic.getJSONObject("receving");

                        setCheck(checkDic, obj, "");

                        setCompete(competeDic, obj, "");

                        setSku(skuDic, obj, "");

                        setInfo(infoDic, obj);

                        setInventory(inventoryDic, obj, "");

                        setSale(saleDic, obj, "");

                        setTurnover(turnoverDic, obj, "");

                        // setReceving runs after setTurnover here. Each setter writes only its own
                        // fields, but the order decides which sections are already filled if a
                        // later setter throws.
                        setReceving(recevingDic, obj, "");

                        setTimeStr(sYear, sMonth, sDay, obj, type);
                    }else{
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            s = messageStr;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                fragment.CallBackApiAnyObj(finalResult, s, obj,"getSalesRegionInfoByWeek");
                            }
                        });
                    }
                }
            }
        }).start();
    }




    //设置考核
    public void setCheck(JSONObject checkDic,DetailedInfoObj obj,String type) throws JSONException {
        // A null section leaves obj untouched. Otherwise day goes to checkDayContent when
        // ViewBusiness.checkString rejects type, and each week entry becomes a double in
        // checkArray; a missing week key throws JSONException to the caller.
        if(checkDic != null){

            if(!ViewBusiness.checkString(type, 0)){
                obj.checkDayContent = checkDic.getString("day");
            }

            // checkArray and checkMax are reset before reading, so a refetch through the per-type
            // methods replaces the series rather than appending to it.
            obj.checkArray = new ArrayList<>();
            obj.checkMax = 0;

            JSONArray weekArray = checkDic.getJSONArray("week");
            if(weekArray != null && weekArray.length() > 0){
                for(int i = 0 ; i < weekArray.length(); i++){

                    Object w = weekArray.get(i);

                    double count;
                    // Entries may be String, Double or Integer. A Long from a large JSON integer,
                    // or any other type, fails the Integer cast with ClassCastException, which the
                    // callers' catch blocks also handle.
                    if(w instanceof String){
                        count = Double.valueOf((String) w);
                    }else{

                        if(w instanceof Double) {
                            count = (Double) w;
                        }else {
                            count = Double.valueOf((Integer) w);
                        }
                    }

                    if(obj.checkMax < count){
                        obj.checkMax = count;
                    }

                    obj.checkArray.add(count);
                }
            }

            // The positive max gets 1.2 headroom, otherwise 10; the result is truncated to int,
            // passed to NumberBusiness.changeNumber and its text parsed back. Values 4 and 9 give
            // 10.8, which is truncated to 10 before that call.
            if(obj.checkMax > 0){
                obj.checkMax = 1.2 * obj.checkMax;
            }else{
                obj.checkMax = 10;
            }

            obj.checkMax = Double.valueOf(NumberBusiness.changeNumber((int) obj.checkMax));

        }
    }
    //设置竞品
    public void setCompete(JSONObject competeDic,DetailedInfoObj obj,String type) throws JSONException {
        // A null compete section leaves obj untouched; otherwise today goes to competeDayContent
        // when ViewBusiness.checkString rejects type.
        if(competeDic != null){

            if(!ViewBusiness.checkString(type, 0)){
                obj.competeDayContent = competeDic.getString("today");
            }

            obj.competeMax = 0.0;
            obj.competeArray = new ArrayList<>();

            JSONArray brandArray = competeDic.getJSONArray("brand");
            JSONArray indexArray = competeDic.getJSONArray("index");

            // brand and index are parallel arrays: brand entry i names the series whose values are
            // the array at index i. Mismatched lengths or an empty brand list skip every series
            // and leave competeMax at 0.0, not 10.
            if(brandArray != null && indexArray != null && brandArray.length() == indexArray.length()){
                if(brandArray.length() > 0){

                    for (int i = 0; i < brandArray.length(); i++){

                        String key = brandArray.getString(i);
                        JSONArray value = indexArray.getJSONArray(i);

                        CompeteChartObjOc obj1 = new CompeteChartObjOc();
                        obj1.dataArray.clear();
                        obj1.titleStr = key;

                        // Each series is added to competeArray before its values are read, so an
                        // exception midway leaves a partly filled series in the list.
                        obj.competeArray.add(obj1);

                        if(value.length() > 0){

                            for(int j = 0; j < value.length(); j++){

                                Object w = value.get(j);

                                double count;
                                if(w instanceof String){
                                    count = Double.valueOf((String) w);
                                }else{

                                    if(w instanceof Double) {
                                        count = (Double) w;
                                    }else {
                                        count = Double.valueOf((Integer) w);
                                    }
                                }

                                // Each series keeps its own unscaled maxCount, while competeMax
                                // spans all series and is the only one scaled by 1.2.
                                obj1.dataArray.add(count);

                                if(obj1.maxCount < count){
                                    obj1.maxCount = count;
                                }

                                if(obj.competeMax < count){
                                    obj.competeMax = count;
                                }

                            }

                        }

                    }

                    // competeMax of 50 across all brands becomes 60; when every value is zero or
                    // negative it becomes 10. No changeNumber step is applied here.
                    if(obj.competeMax > 0){
                        obj.competeMax = 1.2 * obj.competeMax;
                    }else{
                        obj.competeMax = 10;
                    }

                }
            }
        }
    }
    //设置增加SKU
    public void setSku(JSONObject skuDic,DetailedInfoObj obj,String type) throws JSONException {
        // A sku section with no keys is treated like null and leaves every sku field as it was,
        // including showSku.
        if(skuDic != null && skuDic.length() > 0){

            if(!ViewBusiness.checkString(type, 0)){
                obj.skuDayContent = skuDic.getString("today");
            }

            obj.skuMax = 0.0;
            obj.skuArray = new ArrayList<>();

            JSONArray skuArray = skuDic.getJSONArray("sku");
            JSONArray indexArray = skuDic.getJSONArray("index");

            // showSku is true only when hide is exactly the text T; any other text sets it false,
            // and a missing hide key throws before the series are read.
            if(skuDic.getString("hide").equals("T")){
                obj.showSku = true;
            }else{
                obj.showSku = false;
            }


            // sku and index are parallel arrays read like the compete section: entry i of sku
            // names the series of values at index i, and a length mismatch leaves skuMax at 0.0.
            if(skuArray != null && indexArray != null && skuArray.length() == indexArray.length()){
                if(skuArray.length() > 0){

                    for (int i = 0; i < skuArray.length(); i++){

                        String key = skuArray.getString(i);
                        JSONArray value = indexArray.getJSONArray(i);

                        CompeteChartObjOc obj1 = new CompeteChartObjOc();
                        obj1.dataArray.clear();
                        obj1.titleStr = key;

                        obj.skuArray.add(obj1);

                        if(value.length() > 0){

                            for(int j = 0; j < value.length(); j++){

                                Object w = value.get(j);

                                double count;
                                if(w instanceof String){
                                    count = Double.valueOf((String) w);
                                }else{

                                    if(w instanceof Double) {
                                        count = (Double) w;
                                    }else {
                                        count = Double.valueOf((Integer) w);
                                    }
                                }

                                obj1.dataArray.add(count);

                                if(obj1.maxCount < count){
                                    obj1.maxCount = count;
                                }

                                if(obj.skuMax < count){
                                    obj.skuMax = count;
                                }

                            }

                        }

                    }

                    // skuMax spans every sku series; 50 becomes 60, and with nothing positive it
                    // becomes 10.
                    if(obj.skuMax > 0){
                        obj.skuMax = 1.2 * obj.skuMax;
                    }else{
                        obj.skuMax = 10;
                    }

                }
            }
        }
    }
    //设置库存
    public void setInventory(JSONObject inventoryDic,DetailedInfoObj obj,String type) throws JSONException {
        // Reads day into inventoryDayContent when ViewBusiness.checkString rejects type, then each
        // week entry into inventoryArray; a null section changes nothing.
        if(inventoryDic != null){

            if(!ViewBusiness.checkString(type, 0)){
                obj.inventoryDayContent = inventoryDic.getString("day");
            }

            obj.inventoryArray = new ArrayList<>();
            obj.inventoryMax = 0.0;

            JSONArray weekArray = inventoryDic.getJSONArray("week");
            if(weekArray != null && weekArray.length() > 0){
                for(int i = 0 ; i < weekArray.length(); i++){

                    Object w = weekArray.get(i);

                    double count;
                    if(w instanceof String){
                        count = Double.valueOf((String) w);
                    }else{

                        if(w instanceof Double) {
                            count = (Double) w;
                        }else {
                            count = Double.valueOf((Integer) w);
                        }
                    }

                    if(obj.inventoryMax < count){
                        obj.inventoryMax = count;
                    }

                    obj.inventoryArray.add(count);
                }
            }

            // inventoryMax gets 1.2 headroom or 10 but, unlike checkMax, is not passed through
            // NumberBusiness.changeNumber.
            if(obj.inventoryMax > 0) {
                obj.inventoryMax = 1.2 * obj.inventoryMax;
            }else{
                obj.inventoryMax = 10;
            }

        }
    }
    //设置收货
    public void setReceving(JSONObject inventoryDic,DetailedInfoObj obj,String type) throws JSONException {
        // The parameter named inventoryDic receives the receiving section from the callers; day
        // and week are read the same way as in setInventory, into the receving fields.
        if(inventoryDic!=null){


            if(!ViewBusiness.checkString(type, 0)){
                obj.recevingDayContent = inventoryDic.getString("day");
            }

            obj.recevingArray = new ArrayList<>();
            obj.recevingMax = 0.0;

            JSONArray weekArray = inventoryDic.getJSONArray("week");
            if(weekArray != null && weekArray.length() > 0){
                for(int i = 0 ; i < weekArray.length(); i++){

                    Object w = weekArray.get(i);

                    double count;
                    if(w instanceof String){
                        count = Double.valueOf((String) w);
                    }else{

                        if(w instanceof Double) {
                            count = (Double) w;
                        }else {
                            count = Double.valueOf((Integer) w);
                        }
                    }

                    if(obj.recevingMax < count){
                        obj.recevingMax = count;
                    }

                    obj.recevingArray.add(count);
                }
            }

            // recevingMax follows the inventory rule: a positive max times 1.2, otherwise 10, with
            // no changeNumber step.
            if(obj.recevingMax > 0) {
                obj.recevingMax = 1.2 * obj.recevingMax;
            }else{
                obj.recevingMax = 10;
            }

        }
    }

    //设置销售
    public void setSale(JSONObject saleDic,DetailedInfoObj obj,String type) throws JSONException {
        if(saleDic!=null){


            // day is read without any type check, so a sale section without day throws even in a
            // per-type fetch, after result is already true.
            obj.saleDayContent = saleDic.getString("day");

            obj.saleArray = new ArrayList<>();
            obj.saleArray2 = new ArrayList<>();
            obj.saleMax = 0.0;

            JSONArray weekArray = saleDic.getJSONArray("week");
            JSONArray indexArray = saleDic.getJSONArray("index");

            // week and index must be equal-length and non-empty; otherwise both lists stay empty
            // and saleMax falls back to 10. Both series feed one saleMax: week values 4 and index
            // values 9 give 9, scaled to 10.8.
            if(weekArray != null && indexArray != null && weekArray.length() == indexArray.length() && weekArray.length()>0){

                for(int i = 0 ; i < weekArray.length(); i++){

                    Object w = weekArray.get(i);
                    Object index = indexArray.get(i);

                    double count;
                    if(w instanceof String){
                        count = Double.valueOf((String) w);
                    }else{

                        if(w instanceof Double) {
                            count = (Double) w;
                        }else {
                            count = Double.valueOf((Integer) w);
                        }
                    }

                    if(obj.saleMax < count){
                        obj.saleMax = count;
                    }

                    double count2;
                    if(index instanceof String){
                        count2 = Double.valueOf((String) index);
                    }else{

                        if(index instanceof Double) {
                            count2 = (Double) index;
                        }else {
                            count2 = Double.valueOf((Integer) index);
                        }
                    }

                    if(obj.saleMax < count2){
                        obj.saleMax = count2;
                    }

                    // saleArray takes the week values and saleArray2 the index values, kept at the
                    // same positions so the two lines can be drawn against one axis.
                    obj.saleArray.add(count);
                    obj.saleArray2.add(count2);
                }
            }

            if(obj.saleMax > 0) {
                obj.saleMax = 1.2 * obj.saleMax;
            }else{
                obj.saleMax = 10;
            }

        }
    }
    //设置基础信息
    public void setInfo(JSONObject infoDic,DetailedInfoObj obj) throws JSONException {
        if(infoDic!=null){

            // Copies the store's descriptive fields as text; segment_code is stored as store_code.
            // Every key is read with getString, so a missing one throws.
            obj.tenant_id = infoDic.getString("tenant_id");
            obj.store_id = infoDic.getString("store_id");
            obj.store_name = infoDic.getString("store_name");
            obj.telephone = infoDic.getString("telephone");
            obj.stars = infoDic.getString("stars");
            obj.address = infoDic.getString("address");
            obj.sale = infoDic.getString("sale");
            obj.store_code = infoDic.getString("segment_code");

            // finish keeps 0 and -- as they are and converts anything else to a percentage, so
            // 0.25 becomes 25.0; a JSON null, read as the text null, throws NumberFormatException.
            String i = infoDic.getString("finish");
            if(i.equals("0")){
                obj.finish = "0";
            }else if(i.equals("--")){
                obj.finish = "--";
            }else{
                obj.finish = String.valueOf(Double.valueOf(i) * 100);
            }

        }
    }
    //设置成交与客流
    public void setTurnover(JSONObject turnoverDic,DetailedInfoObj obj,String type) throws JSONException {
        if(turnoverDic!=null){

            // day is read with no type check, and week is an object holding the deals and visits
            // arrays rather than an array itself.
            obj.turnoverDayContent = turnoverDic.getString("day");

            obj.turnoverArray = new ArrayList<>();
            obj.turnoverArray2 = new ArrayList<>();
            obj.turnoverMax = 0.0;

            JSONObject weekDic = turnoverDic.getJSONObject("week");
            JSONArray dealsArray = weekDic.getJSONArray("deals");
            JSONArray visitsArray = weekDic.getJSONArray("visits");

            // deals go to turnoverArray and visits to turnoverArray2 under one shared max. The 1.2
            // or 10 rule sits inside this branch, so mismatched or empty arrays leave turnoverMax
            // at 0.0.
            if(dealsArray != null && visitsArray != null && dealsArray.length() == visitsArray.length() && dealsArray.length()>0){

                for(int i = 0 ; i < dealsArray.length(); i++){

                    Object w = dealsArray.get(i);
                    Object index = visitsArray.get(i);

                    double count;
                    if(w instanceof String){
                        count = Double.valueOf((String) w);
                    }else{

                        if(w instanceof Double) {
                            count = (Double) w;
                        }else {
                            count = Double.valueOf((Integer) w);
                        }
                    }

                    if(obj.turnoverMax < count){
                        obj.turnoverMax = count;
                    }

                    double count2;
                    if(index instanceof String){
                        count2 = Double.valueOf((String) index);
                    }else{

                        if(index instanceof Double) {
                            count2 = (Double) index;
                        }else {
                            count2 = Double.valueOf((Integer) index);
                        }
                    }

                    if(obj.turnoverMax < count2){
                        obj.turnoverMax = count2;
                    }

                    obj.turnoverArray.add(count);
                    obj.turnoverArray2.add(count2);
                }

                if(obj.turnoverMax > 0) {
                    obj.turnoverMax = 1.2 * obj.turnoverMax;
                }else{
                    obj.turnoverMax = 10;
                }

            }
        }
    }

    //设置日期显示
    public void setTimeStr(String year,String month,String day,DetailedInfoObj obj,String type){

        // Each of the seven blocks stamps the same year, month and day text onto one section. When
        // ViewBusiness.checkString rejects type, all seven are stamped; otherwise only the section
        // whose name equals type, and a type matching none stamps nothing.
        if(!ViewBusiness.checkString(type, 0) || type.equals("SALE")) {
            obj.saleYear = year;
            obj.saleMonth = month;
            obj.saleDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("TURNOVER")) {

            obj.turnoverYear = year;
            obj.turnoverMonth = month;
            obj.turnoverDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("COMPETE")) {

            obj.competeYear = year;
            obj.competeMonth = month;
            obj.competeDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("CHECK")) {

            obj.checkYear = year;
            obj.checkMonth = month;
            obj.checkDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("INVENTORY")) {

            obj.inventoryYear = year;
            obj.inventoryMonth = month;
            obj.inventoryDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("SKU")) {

            obj.skuYear = year;
            obj.skuMonth = month;
            obj.skuDay = day;
        }

        if(!ViewBusiness.checkString(type, 0) || type.equals("RECEVING")) {

            obj.recevingYear = year;
            obj.recevingMonth = month;
            obj.recevingDay = day;
        }

    }



// 单独获取各个模块

    public void getSalesRegionInfoByWeekByTypeAndObj(final Context context, final ReportFragment fragment, final int year, final int month, final int day, final String type, final String store_id, final DetailedInfoObj obj, final String ApiType){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Refetches one module for an existing DetailedInfoObj: the reply's data object
                // itself is passed to the setter matching type, so only that section's fields and
                // date stamp change.
                String urlstring = UrlBusiness.getSalesRegionInfoByWeek();

                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";
                String sYear = "";
                String sMonth = "";
                String sDay = "";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                Date newDate;
                // The range here starts at the requested day: offsets 0 to 6, so the requested day
                // is the first of seven dates and also the one stamped by setTimeStr. The start
                // date comes from CalendarBusiness.GetDateStrBy rather than from dayStr.
                Date date = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(year, month, day), "yyyy-MM-dd");

                for(int i = 0; i < 7; i++){

                    newDate = CalendarBusiness.duration(i, date);

                    String str = "\"";


                    ArrayList<Integer> dateS = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd"));

                    str += String.valueOf(dateS.get(0));
                    if(dateS.get(1) < 10){
                        str += "-0" + String.valueOf(dateS.get(1));
                    }else{
                        str += "-" + String.valueOf(dateS.get(1));
                    }

                    if(dateS.get(2) < 10){
                        str += "-0" + String.valueOf(dateS.get(2));
                    }else{
                        str += "-" + String.valueOf(dateS.get(2));
                    }

                    str += "\"";
                    if(i == 0){
                        dayArrayStr += str;
                        sYear = String.valueOf(dateS.get(0));
                        if(dateS.get(1) < 10){
                            sMonth += "0" + String.valueOf(dateS.get(1));
                        }else{
                            sMonth += String.valueOf(dateS.get(1));
                        }
                        if(dateS.get(2) < 10){
                            sDay += "0" + String.valueOf(dateS.get(2));
                        }else{
                            sDay += String.valueOf(dateS.get(2));
                        }
                    }else{
                        dayArrayStr += "," + str;
                    }

                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    // data is read before success is tested, so a failure reply without a data
                    // object throws and its message is never read.
                    JSONObject dic = jsonObject.getJSONObject("data");

                    if (result) {

                        // type must match one of the seven section names exactly; an unmatched
                        // type fills nothing, though setTimeStr still runs and result stays true.
                        if (type.equals("CHECK")) {
                            setCheck(dic, obj, type);
                        } else if (type.equals("COMPETE")) {
                            setCompete(dic, obj, type);
                        } else if (type.equals("SKU")) {
                            setSku(dic, obj, type);
                        } else if (type.equals("INVENTORY")) {
                            setInventory(dic, obj, type);
                        } else if (type.equals("SALE")) {
                            setSale(dic, obj, type);
                        } else if (type.equals("TURNOVER")) {
                            setTurnover(dic, obj, type);
                        } else if (type.equals("RECEVING")) {
                            setReceving(dic, obj, type);
                        }

                        setTimeStr(sYear, sMonth, sDay, obj, type);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            // On success the message slot carries ApiType instead of the server
                            // message, which lets the fragment tell which module answered; on
                            // failure it carries the server message.
                            s = ApiType;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                // The fragment receives the caller's obj back, with only the
                                // requested section refreshed.
                                fragment.CallBackApiAnyObj(finalResult, s, obj, "getSalesRegionInfoByWeekByTypeAndObj");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    //单独获取某个模块(From Fragment)
    public void getSalesRegionInfoByWeekByTypeAndObj2(final Context context, final StatementOtherFragment fragment, final int year, final int month, final int day, final String type, final String store_id, final DetailedInfoObj obj, final String ApiType){
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Same as getSalesRegionInfoByWeekByTypeAndObj for a StatementOtherFragment: the
                // week starts at the requested day, one setter is chosen by type, and the callback
                // uses the same tag.
                String urlstring = UrlBusiness.getSalesRegionInfoByWeek();

                CurrentUser m = CodeManager.userOBJ(context);

                String dayArrayStr = "[";
                String sYear = "";
                String sMonth = "";
                String sDay = "";

                String monthStr;

                if(month < 10){
                    monthStr = String.valueOf(year) + "-0" + String.valueOf(month);
                }else{
                    monthStr = String.valueOf(year) + "-" + String.valueOf(month);
                }

                String dayStr;
                if(day < 10){
                    dayStr = monthStr + "-0" + String.valueOf(day);
                }else{
                    dayStr = monthStr + "-" + String.valueOf(day);
                }

                Date newDate;
                // As in the ReportFragment variant, offsets 0 to 6 start the week at the requested
                // day, and that day's padded parts go to setTimeStr.
                Date date = GetTimeUtil.getDateBy(CalendarBusiness.GetDateStrBy(year, month, day), "yyyy-MM-dd");

                for(int i = 0; i < 7; i++){

                    newDate = CalendarBusiness.duration(i, date);

                    String str = "\"";


                    ArrayList<Integer> dateS = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(newDate, "yyyy-MM-dd"));

                    str += String.valueOf(dateS.get(0));
                    if(dateS.get(1) < 10){
                        str += "-0" + String.valueOf(dateS.get(1));
                    }else{
                        str += "-" + String.valueOf(dateS.get(1));
                    }

                    if(dateS.get(2) < 10){
                        str += "-0" + String.valueOf(dateS.get(2));
                    }else{
                        str += "-" + String.valueOf(dateS.get(2));
                    }

                    str += "\"";
                    if(i == 0){
                        dayArrayStr += str;
                        sYear = String.valueOf(dateS.get(0));
                        if(dateS.get(1) < 10){
                            sMonth += "0" + String.valueOf(dateS.get(1));
                        }else{
                            sMonth += String.valueOf(dateS.get(1));
                        }
                        if(dateS.get(2) < 10){
                            sDay += "0" + String.valueOf(dateS.get(2));
                        }else{
                            sDay += String.valueOf(dateS.get(2));
                        }
                    }else{
                        dayArrayStr += "," + str;
                    }

                }

                dayArrayStr += "]";

                String dataStr = "{" + ViewBusiness.getStrByTitleAndContent("username", m.username, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("user_id", m.user_id, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("server_id", UrlBusiness.GetServiceID(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("token", UrlBusiness.GetMailListToken(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("client_id", UrlBusiness.getAppKey(), true) + "," +
                        ViewBusiness.getStrByTitleAndContent("month", monthStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("day", dayStr, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("dayarray", dayArrayStr, false) + "," +
                        ViewBusiness.getStrByTitleAndContent("type", type, true) + "," +
                        ViewBusiness.getStrByTitleAndContent("store_id", store_id, true) + "}";

                Map<String, String> params = new HashMap<String, String>();
                params.put("data", dataStr);

                String resultStr = HttpClient.post(urlstring, params, context);
                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));

                    JSONObject dic = jsonObject.getJSONObject("data");

                    if (result) {

                        // An unmatched type leaves every section unchanged while setTimeStr still
                        // runs and the callback reports success.
                        if (type.equals("CHECK")) {
                            setCheck(dic, obj, type);
                        } else if (type.equals("COMPETE")) {
                            setCompete(dic, obj, type);
                        } else if (type.equals("SKU")) {
                            setSku(dic, obj, type);
                        } else if (type.equals("INVENTORY")) {
                            setInventory(dic, obj, type);
                        } else if (type.equals("SALE")) {
                            setSale(dic, obj, type);
                        } else if (type.equals("TURNOVER")) {
                            setTurnover(dic, obj, type);
                        } else if (type.equals("RECEVING")) {
                            setReceving(dic, obj, type);
                        }

                        setTimeStr(sYear, sMonth, sDay, obj, type);
                    } else {
                        messageStr = jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();

                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        final String s;
                        if (result) {
                            // ApiType travels in the message slot on success so the fragment can
                            // route the refreshed section; a failure passes the server message
                            // instead.
                            s = ApiType;
                        } else {
                            s = messageStr;
                        }

                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                fragment.CallBackApiAnyObj(finalResult, s, obj, "getSalesRegionInfoByWeekByTypeAndObj");
                            }
                        });
                    }
                }
            }
        }).start();
    }



}
