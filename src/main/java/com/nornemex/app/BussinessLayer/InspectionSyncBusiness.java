package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterSubObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckInObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckinInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.tenantsManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Runs inspection API calls on worker threads and hands results back through
 * CallBackApiAnyObjDelegate on the UI thread. The context passed in must be an Activity that
 * implements that delegate, or the casts in the callbacks throw ClassCastException.
 */
public class InspectionSyncBusiness {
	
	private Context context;
	
	
	public InspectionSyncBusiness(Context context) {
		super();
		this.context = context;
	}


	/**
	 * 获取巡店清单
	 */
	public void newGetInspectionList(final String dateStr){
		final ArrayList<InspectionInfoObj> arrayList = new ArrayList<InspectionInfoObj>();
		// An invalid date is reported at once on the calling thread with an empty list and no
		// request is sent.
		if(!ViewBusiness.checkString(dateStr, 0)){
			((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(false, "日期格式有错误", arrayList, "newGetInspectionList");
		}else{
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs off the UI thread and reads the current user from MainActivity, so
					// MainActivity.getActivity() and its me field must be set before this is
					// called.
					CurrentUser m = MainActivity.getActivity().me;
					tenantsManager tenantManager = new tenantsManager();
					tenants ten = new tenants();
					ten.owner = m.user_id;
					ten.status = "ACTIVE";
					// Looks up an ACTIVE tenant owned by this user. When the lookup finds one, the
					// owner field is non-empty and the request is sent as a manager.
					ten = tenantManager.getEntityByParameter(context, ten);
					String manager = "false";
					if(ViewBusiness.checkString(ten.owner, 0)){
						manager = "true";
					}
					
					Map<String, String> params = new HashMap<String, String>();
					params.put("client_secret", UrlBusiness.GetAppSecret());//客户端密钥
					params.put("client_id", UrlBusiness.getAppKey());//客户端ID
					params.put("username", m.username);
					params.put("user_id", m.user_id);
					params.put("tenant_id", m.tenant_id);
					params.put("date", dateStr);
					params.put("isManager", manager);
					// The whole response is parsed in one try block. A missing required key or bad
					// JSON leaves result false and sends back whatever rows were already added to
					// arrayList.
					String resultStr = HttpClient.post(UrlBusiness.newGetInspectionList(), params, context);
					boolean result = false;
					String messageStr = "";
					try {
						JSONObject jsonObject = new JSONObject(resultStr);
						result = Boolean.parseBoolean(jsonObject.getString("success"));
						if(result){
							JSONArray array = jsonObject.getJSONArray("data");
							for(int i = 0;i < array.length(); i++){
								JSONObject dicObj = array.getJSONObject(i);
								InspectionInfoObj obj = new InspectionInfoObj();
								obj.address = dicObj.getString("address");
								obj.am_pm = dicObj.getString("am_pm");
								obj.completed = dicObj.getString("completed");
								obj.inspection_id = dicObj.getString("inspection_id");
								try {
									// last_name and user_id may be absent, so each falls back to
									// an empty string instead of failing the whole list.
									obj.last_name = dicObj.getString("last_name");
								} catch (Exception e) {
									obj.last_name = "";
								}
								obj.location_id = dicObj.getString("location_id");
								obj.location_name = dicObj.getString("location_name");
								obj.store_id = dicObj.getString("store_id");
								obj.tenant_id = dicObj.getString("tenant_id");
								obj.title = dicObj.getString("title");
								// This tests for start_date but reads date_time. If start_date is
								// present and date_time is not, getString throws and parsing
								// stops.
								if (dicObj.has("start_date")) {
									obj.date_time = dicObj.getString("date_time");
								}
                                try {
                                    obj.user_id = dicObj.getString("user_id");
                                }catch (Exception e){
                                    obj.user_id = "";
                                }
								
								// checkIn is required for every row. A missing array aborts the
								// rest of the list.
								JSONArray checkIn = dicObj.getJSONArray("checkIn");
								for(int j = 0;j < checkIn.length(); j++){
									JSONObject dObj = checkIn.getJSONObject(j);
									InspectionCheckinInfoObj objj = new InspectionCheckinInfoObj();
									objj.checkin_time = dObj.getString("checkin_time");
									objj.checkout_time = dObj.getString("checkout_time");
									obj.checkIn.add(objj);
								}
								arrayList.add(obj);
							}
						}else{
							messageStr = jsonObject.getString("message");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// The callback always runs, in success and in failure. On success the
						// message is the requested date string; otherwise it is the server
						// message, or empty when parsing failed.
						if (context != null){
							final String messageResult = result?dateStr:messageStr;
							final boolean finalResult = result;
							((Activity)context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, messageResult, arrayList, "newGetInspectionList");
								}
							});
						}
					}
				}
			}).start();
		}
	}

	/**
	 * 获取巡店信息
	 */
	public void newGetInspectionInfo(final Fragment fragment,final String inspection_id,final String store_id){
		// A single result object is filled in place and always handed to the callback, so a failed
		// parse delivers a partly filled object.
		final InspectionContentObj obj = new InspectionContentObj();
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser m = MainActivity.getActivity().me;
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_secret", UrlBusiness.GetAppSecret());//客户端密钥
				params.put("client_id", UrlBusiness.getAppKey());//客户端ID
				params.put("username", m.username);
				params.put("user_id", m.user_id);
				params.put("tenant_id", m.tenant_id);
				params.put("inspection_id", inspection_id);
				params.put("store_id", store_id);
				String resultStr = HttpClient.post(UrlBusiness.newGetInspectionInfo(), params, context);
				boolean result = false;
				String messageStr = "";
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if(result){
						JSONObject dic = jsonObject.getJSONObject("data");
						JSONArray CheckItems = dic.getJSONArray("CheckItems");
						JSONArray EvaluationOfTutoring = dic.getJSONArray("EvaluationOfTutoring");
						JSONArray checkIn = dic.getJSONArray("checkIn");
						JSONArray handOverMatters = dic.getJSONArray("handOverMatters");
						
						obj.address = dic.getString("address");
						// count and stars arrive as strings. A non-numeric value throws
						// NumberFormatException and the whole result is treated as failed.
						obj.count = Integer.valueOf(dic.getString("count"));
						obj.end_am_pm = dic.getString("end_am_pm");
						obj.end_date = dic.getString("end_date");
						obj.inspection_id = dic.getString("inspection_id");
						obj.item_title = dic.getString("item_title");
						obj.segment_code = dic.getString("segment_code");
						obj.stars = Float.valueOf(dic.getString("stars"));
						obj.start_am_pm = dic.getString("start_am_pm");
						obj.start_date = dic.getString("start_date");
						obj.store_id = dic.getString("store_id");
						obj.store_name = dic.getString("store_name");
						obj.telephone = dic.getString("telephone");
						obj.template_id = dic.getString("template_id");
						obj.tenant_id = dic.getString("tenant_id");
						obj.completed = dic.getString("completed");
						obj.created_by = dic.getString("created_by");
						
						obj.checkIn = new ArrayList<InspectionCheckInObj>();
						for(int i = 0; i < checkIn.length(); i++){
							JSONObject d = checkIn.getJSONObject(i);
							InspectionCheckInObj inspectionCheckInObj = new InspectionCheckInObj();
							inspectionCheckInObj.checkin_date = d.getString("checkin_date");
							inspectionCheckInObj.checkin_time = d.getString("checkin_time");
							inspectionCheckInObj.checkout_time = d.getString("checkout_time");
							obj.checkIn.add(inspectionCheckInObj);
						}
						
						double ciScore = 0;
						obj.CheckItems = new ArrayList<InspectionCheckItemObj>();
						for(int i = 0; i < CheckItems.length(); i++){
							JSONObject d = CheckItems.getJSONObject(i);
							InspectionCheckItemObj inspectionCheckItemObj = new InspectionCheckItemObj();
							inspectionCheckItemObj.key = d.getString("key");
							inspectionCheckItemObj.value1 = d.getString("value1");
							inspectionCheckItemObj.count = Integer.valueOf(d.getString("count"));
							
							JSONArray info = d.getJSONArray("info");
							// checkCount starts at the number of sub-items and goes down by one
							// for each item that has been answered, so it ends as the number still
							// unchecked. For example, 5 items with 3 answered leaves 2.
							inspectionCheckItemObj.checkCount = info.length();
							inspectionCheckItemObj.conformityCount = 0;
							inspectionCheckItemObj.notconformityCount = 0;
							double score = 0;
							for(int j = 0; j < info.length(); j++){
								JSONObject ddd = info.getJSONObject(j);
								InspectionCheckItemInfoObj ooo = new InspectionCheckItemInfoObj();
								ooo.category_id = ddd.getString("category_id");
								ooo.comments = ddd.getString("comments");
								ooo.item_id = ddd.getString("item_id");
								try {
									ooo.option_id = ddd.getString("option_id");
								} catch (Exception e) {
									ooo.option_id = "";
								}
								ooo.stars = Double.valueOf(ddd.getString("stars"));
								ooo.passed = ddd.getString("passed");
								ooo.score = Double.valueOf(ddd.getString("score"));
								ooo.sub_title = ddd.getString("sub_title");
								ooo.title = ddd.getString("title");
								ooo.type = ddd.getString("type");
								ooo.conformity = ddd.getString("conformity");
								// maxoptionscore may arrive as a string, an integer or a double.
								// For any other JSON type, maxOptionScore keeps its default value.
								Object mObj = ddd.get("maxoptionscore");
								if(mObj instanceof String){
									ooo.maxOptionScore = Double.valueOf((String)mObj);
								}else if(mObj instanceof Integer){
									ooo.maxOptionScore = Double.valueOf(((Integer)mObj).intValue());
								}else if(mObj instanceof Double){
									ooo.maxOptionScore = (Double)mObj;
								}
								
								
								JSONArray photoArray = ddd.getJSONArray("photo");
								JSONArray sampleArray = ddd.getJSONArray("sample");
								JSONArray optionInfo = ddd.getJSONArray("optionInfo");
								// Each option entry overwrites the same optionObj, so only the
								// last entry in optionInfo is kept.
								for(int k = 0; k < optionInfo.length(); k++){
									JSONObject dd = optionInfo.getJSONObject(k);
									ooo.optionObj.category_id = dd.getString("category_id");
									ooo.optionObj.item_id = dd.getString("item_id");
									try {
										ooo.option_id = dd.getString("option_id");
									} catch (Exception e) {
										ooo.option_id = "";
									}
									ooo.optionObj.status = dd.getString("status");
									ooo.optionObj.title = dd.getString("title");
									ooo.optionObj.score = dd.getString("score");
								}
								// TRUE-FALSE counts only when passed is non-empty. A PASSED item
								// adds its conformity value as score. For example, conformity "10"
								// adds 10.
								if(ooo.type.equals("TRUE-FALSE")){
									if(ViewBusiness.checkString(ooo.passed, 0)){
										inspectionCheckItemObj.checkCount--;
										if(ooo.passed.equals("PASSED")){
											score += Double.valueOf(ooo.conformity);
											inspectionCheckItemObj.conformityCount++;
										}else{
											inspectionCheckItemObj.notconformityCount++;
										}
									}
								}else if(ooo.type.equals("SCORE")){
									// For SCORE, the score is added before the >0 test, so a
									// negative score lowers the total without counting as checked.
									score += ooo.score;
									if(ooo.score > 0){
										inspectionCheckItemObj.checkCount--;
										if(ooo.score >= Double.valueOf(ooo.conformity)){
											inspectionCheckItemObj.conformityCount++;
										}else{
											inspectionCheckItemObj.notconformityCount++;
										}
									}
								}else if(ooo.type.equals("STAR")){
									score += ooo.stars;
									if(ooo.stars > 0){
										inspectionCheckItemObj.checkCount--;
										if(ooo.stars >= Double.valueOf(ooo.conformity)){
											inspectionCheckItemObj.conformityCount++;
										}else{
											inspectionCheckItemObj.notconformityCount++;
										}
									}
								}else if(ooo.type.equals("OPTION")){
									// For OPTION, only positive option scores are added.
									// Conformity is judged by comparing the option score with the
									// conformity threshold.
									if(Double.valueOf(ooo.optionObj.score) > 0)
										score += Double.valueOf(ooo.optionObj.score);
									
									if(Double.valueOf(ooo.optionObj.score) > 0){
										inspectionCheckItemObj.checkCount--;
										if(Double.valueOf(ooo.optionObj.score) >= Double.valueOf(ooo.conformity)){
											inspectionCheckItemObj.conformityCount++;
										}else{
											inspectionCheckItemObj.notconformityCount++;
										}
									}
								}
								
								
								
								for(int k = 0; k < photoArray.length(); k++){
									JSONObject dicc = photoArray.getJSONObject(k);
									ooo.photoArray.add(dicc.getString("file_id"));
								}
								
								for(int k = 0; k < sampleArray.length(); k++){
									JSONObject dicc = sampleArray.getJSONObject(k);
									ooo.sampleArray.add(dicc.getString("photo_id"));
								}
								inspectionCheckItemObj.dataArray.add(ooo);
							}
							
							// The item total is added on top of whatever score the object already
							// held, then rolled into the overall check-item score ciScore.
							inspectionCheckItemObj.score += score;
							ciScore += inspectionCheckItemObj.score;
							
							obj.CheckItems.add(inspectionCheckItemObj);
						}
						obj.ciScore =  ciScore;
						
						double bScore = 0;
						obj.EvaluationOfTutoring = new HashMap<String, ETObj>();
						for(int i = 0; i < EvaluationOfTutoring.length(); i++){
							JSONObject d = EvaluationOfTutoring.getJSONObject(i);
							ETObj etoObj = new ETObj();
							etoObj.key_id = d.getString("key_id");
							etoObj.clerk_id = d.getString("clerk_id");
							etoObj.coaching = d.getString("coaching");
							etoObj.followup = d.getString("followup");
							etoObj.clerk_name = d.getString("clerk_name");
							
							JSONArray infoArray = d.getJSONArray("info");
							double score = 0;
							for(int j = 0 ; j < infoArray.length(); j++){
								JSONObject dd = infoArray.getJSONObject(j);
								ETOInfoObj etoInfoObj = new ETOInfoObj();
								etoInfoObj.assessment_id = dd.getString("assessment_id");
								etoInfoObj.followup = dd.getString("comments");
								etoInfoObj.option_id = dd.getString("option_id");
								etoInfoObj.conformity = dd.getString("conformity");
								etoInfoObj.stars = Double.valueOf(dd.getString("stars"));
								etoInfoObj.passed = dd.getString("passed");
								etoInfoObj.score = Double.valueOf(dd.getString("score"));
								Object mObj = dd.get("maxoptionscore");
								if(mObj instanceof String){
									etoInfoObj.maxOptionScore = Double.valueOf((String)mObj);
								}else if(mObj instanceof Integer){
									etoInfoObj.maxOptionScore = Double.valueOf(((Integer)mObj).intValue());
								}else if(mObj instanceof Double){
									etoInfoObj.maxOptionScore = (Double)mObj;
								}
								
								
								JSONArray optionInfo = dd.getJSONArray("optionInfo");
								for(int k = 0; k < optionInfo.length(); k++){
									JSONObject ddd = optionInfo.getJSONObject(k);
									etoInfoObj.optionObj.assessment_id = ddd.getString("assessment_id");
									etoInfoObj.optionObj.option_id = ddd.getString("option_id");
									etoInfoObj.optionObj.status = ddd.getString("status");
									etoInfoObj.optionObj.title = ddd.getString("title");
									etoInfoObj.optionObj.score = ddd.getString("score");
								}
								etoInfoObj.title = dd.getString("title");
								etoInfoObj.sub_title = dd.getString("sub_title");
								etoInfoObj.type = dd.getString("type");
								etoObj.dataArray.add(etoInfoObj);
								
								
								// The evaluation score rules skip the checked and conformity
								// counting. Here TRUE-FALSE adds conformity only when PASSED, and
								// OPTION adds the option score even when it is negative.
								if(etoInfoObj.type.equals("TRUE-FALSE")){
									if(etoInfoObj.passed.equals("PASSED")){
										score += Double.valueOf(etoInfoObj.conformity);
									}
								}else if(etoInfoObj.type.equals("SCORE")){
									score += etoInfoObj.score;
								}else if(etoInfoObj.type.equals("STAR")){
									score += etoInfoObj.stars;
								}else if(etoInfoObj.type.equals("OPTION")){
									score += Double.valueOf(etoInfoObj.optionObj.score);
								}
								
								JSONArray photoArray = dd.getJSONArray("photo");
								JSONArray sampleArray = dd.getJSONArray("sample");
								for(int k = 0; k < photoArray.length(); k++){
									JSONObject ddd = photoArray.getJSONObject(k);
									String photo_id = ddd.getString("file_id");
									etoInfoObj.photoArray.add(photo_id);
								}
								for(int k = 0; k < sampleArray.length(); k++){
									JSONObject ddd = sampleArray.getJSONObject(k);
									String photo_id = ddd.getString("photo_id");
									etoInfoObj.sampleArray.add(photo_id);
								}
							}
							
							// A negative total for a clerk is clamped to 0.
							if(score > 0)
								etoObj.score = score;
							else
								etoObj.score = 0;
							bScore += etoObj.score;
							
							// The map is keyed by clerk_id, so a repeated clerk replaces the
							// earlier entry. bScore has already counted both entries, which raises
							// the average below.
							obj.EvaluationOfTutoring.put(etoObj.clerk_id, etoObj);
						}
						// eotScore is the mean per-clerk score. For example, two clerks scoring 8
						// and 6 give 7. When bScore is 0 the division is skipped, so an empty map
						// never divides by zero.
						if(bScore > 0)
							obj.eotScore =  bScore / Double.valueOf(obj.EvaluationOfTutoring.size());
						else
							obj.eotScore = 0;
						
						obj.handOverMatters = new ArrayList<HandOverMatterObj>();
						for(int i = 0; i < handOverMatters.length(); i++){
							JSONObject d = handOverMatters.getJSONObject(i);
							HandOverMatterObj hoObj = new HandOverMatterObj();
							hoObj.category_id = d.getString("category_id");
							hoObj.completed = d.getString("completed");
							hoObj.log_id =d.getString("log_id");
							hoObj.sub_category_id = d.getString("sub_category_id");
							hoObj.value1 = d.getString("value1");
							hoObj.value2 = d.getString("value2");
							hoObj.contents = d.getString("contents");
							hoObj.last_name = d.getString("last_name");
							// The title joins value1 and value2 with a hyphen. For example, "A"
							// and "B" give "A-B".
							hoObj.title = hoObj.value1 + "-" + hoObj.value2;
							JSONArray infoArray = d.getJSONArray("info");
							String subTitle = "";
							for(int j = 0 ; j < infoArray.length(); j++){
								JSONObject dd = infoArray.getJSONObject(j);
								HandOverMatterSubObj subObj = new HandOverMatterSubObj();
								subObj.category_id = dd.getString("category_id");
								subObj.inspection_id = dd.getString("inspection_id");
								subObj.item_id = dd.getString("item_id");
								subObj.logbook_id = dd.getString("logbook_id");
								subObj.value1 = dd.getString("value1");
								subObj.value2 = dd.getString("value2");
								// subTitle lists the value2 of each info entry on its own line in
								// order. It stays unset when info is empty.
								if(j == 0)
									subTitle = subObj.value2;
								else
									subTitle += "\n" + subObj.value2;
								hoObj.itemTitleArray.add(subObj.value2);
								hoObj.subTitle = subTitle;
								hoObj.array.add(subObj);
							}
							obj.handOverMatters.add(hoObj);
						}
					}else{
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					if (context != null){
						// Both branches give messageStr, so a successful call passes the message
						// as an empty string.
						final String messageResult = result?messageStr:messageStr;
						final boolean finalResult = result;
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// The result goes to the fragment when one is given, otherwise to
								// the Activity. Whichever is used must implement
								// CallBackApiAnyObjDelegate.
								if(fragment == null){
									((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, messageResult, obj, "newGetInspectionInfo");
								}else{
									((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, messageResult, obj, "newGetInspectionInfo");
								}
							}
						});
					}
				}
			}
		}).start();
	}
}
