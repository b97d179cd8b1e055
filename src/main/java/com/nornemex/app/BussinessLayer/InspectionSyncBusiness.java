/*
 * Wraps the server calls behind the inspection screens. Every public method except
 * getAssessTitleList starts a worker thread and posts a form through HttpClient.post. The form
 * carries the app's client id and secret (or a service id and token) plus the signed-in user's
 * identity. Each JSON reply has a "success" field; successful replies either become business
 * objects handed to the caller or are written to the local database through JsonSqlThings for
 * screens to read back. Most results return on the UI thread through runOnUiThread and a delegate
 * callback tagged with the method's name, so the shared context must be an Activity implementing
 * whichever delegate interface a method casts it to. The signed-in user must already be set on
 * MainActivity, or on CodeManager for some calls, before any method runs.
 */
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
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionPastObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.BussinessLayer.EntityManager.custom_assessment_itemManager;
import com.nornemex.app.R;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTourObj;
import com.nornemex.app.BussinessLayer.EntityManager.custom_inspection_itemsManager;
import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.BussinessLayer.EntityObject.custom_inspection_items;
import android.util.Log;
import com.nornemex.app.BussinessLayer.BusinessManager.ActivityManager;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_activity_rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_activity_rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiInFoDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.BusinessObject.UserIDInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_ps;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import org.json.JSONTokener;

/**
 * Holds no state besides the context, so one instance can have several requests in flight at once;
 * each request builds its own lists, flags and messages inside its own worker thread.
 */
public class InspectionSyncBusiness {
	
	/**
	 * Serves three roles. It is the Context handed to HttpClient.post, JsonSqlThings and the
	 * entity managers, the Activity whose runOnUiThread delivers results, and the callback target
	 * cast to CallBackApiAnyObjDelegate, CallBackApiMessageDelegate or CallBackApiInFoDelegate. A
	 * context that is not an Activity, or lacks the interface a method casts to, throws
	 * ClassCastException at delivery. It is never reassigned, so the null checks before delivery
	 * only matter when the instance was built with null.
	 */
	private Context context;
	
	
	/**
	 * Keeps the caller's context for every later request; nothing else is prepared here, so
	 * requests can start right after construction.
	 */
	public InspectionSyncBusiness(Context context) {
		super();
		this.context = context;
	}


	/**
	 * 获取巡店清单
	 */
	public void newGetInspectionList(final String dateStr){
		// Created before the date check so the early failure and the worker thread report the same
		// list. The worker fills it in place; after a failure it reaches the callback empty, or
		// holding whatever entries were parsed before the error.
		final ArrayList<InspectionInfoObj> arrayList = new ArrayList<InspectionInfoObj>();
		// When ViewBusiness.checkString rejects dateStr, the failure is reported at once on the
		// calling thread with a fixed date-format message, and no thread or request is started.
		if(!ViewBusiness.checkString(dateStr, 0)){
			((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(false, "日期格式有错误", arrayList, "newGetInspectionList");
		}else{
			// HttpClient.post returns the reply body directly, so it blocks until the server
			// answers; running it on a new thread keeps that wait off the UI thread.
			new Thread(new Runnable() {
				@Override
				public void run() {
					// Everything from here up to the try block runs outside the try, so an
					// exception here, for example while no user is signed in, ends the thread
					// without any callback.
					CurrentUser m = MainActivity.getActivity().me;
					tenantsManager tenantManager = new tenantsManager();
					tenants ten = new tenants();
					ten.owner = m.user_id;
					ten.status = "ACTIVE";
					// Looks up a local ACTIVE tenant row whose owner is this user; the lookup's
					// result replaces ten, so the owner check below tests the stored row, not the
					// probe object just filled in.
					ten = tenantManager.getEntityByParameter(context, ten);
					// isManager is sent as the text "true" only when a matching tenant row with a
					// non-empty owner exists; otherwise it stays "false".
					String manager = "false";
					if(ViewBusiness.checkString(ten.owner, 0)){
						manager = "true";
					}
					
					// The client id and secret from UrlBusiness identify the app, while username,
					// user_id and tenant_id identify the signed-in user to the server; the date
					// and manager flag narrow the list.
					Map<String, String> params = new HashMap<String, String>();
					params.put("client_secret", UrlBusiness.GetAppSecret());//客户端密钥
					params.put("client_id", UrlBusiness.getAppKey());//客户端ID
					params.put("username", m.username);
					params.put("user_id", m.user_id);
					params.put("tenant_id", m.tenant_id);
					params.put("date", dateStr);
					params.put("isManager", manager);
					// Blocks until the server answers; the body is expected to be a JSON object
					// with "success", plus "data" on success or "message" on failure.
					String resultStr = HttpClient.post(UrlBusiness.newGetInspectionList(), params, context);
					boolean result = false;
					String messageStr = "";
					try {
						JSONObject jsonObject = new JSONObject(resultStr);
						// The flag is read with getString, which renders a JSON boolean as "true"
						// or "false", and Boolean.parseBoolean accepts only "true" in any letter
						// case; every other value counts as failure.
						result = Boolean.parseBoolean(jsonObject.getString("success"));
						if(result){
							// Each element becomes one InspectionInfoObj. A missing required key
							// throws JSONException, which is caught below after result was already
							// set to true, so the caller then gets success with only the entries
							// parsed before the bad one.
							JSONArray array = jsonObject.getJSONArray("data");
							for(int i = 0;i < array.length(); i++){
								JSONObject dicObj = array.getJSONObject(i);
								InspectionInfoObj obj = new InspectionInfoObj();
								obj.address = dicObj.getString("address");
								obj.am_pm = dicObj.getString("am_pm");
								obj.completed = dicObj.getString("completed");
								obj.inspection_id = dicObj.getString("inspection_id");
								// last_name may be absent from an entry; a missing key is stored
								// as an empty string instead of aborting the whole list.
								try {
									obj.last_name = dicObj.getString("last_name");
								} catch (Exception e) {
									obj.last_name = "";
								}
								obj.location_id = dicObj.getString("location_id");
								obj.location_name = dicObj.getString("location_name");
								obj.store_id = dicObj.getString("store_id");
								obj.tenant_id = dicObj.getString("tenant_id");
								obj.title = dicObj.getString("title");
								if (dicObj.has("start_date")) {
									obj.date_time = dicObj.getString("date_time");
								}
                                // user_id is optional in the same way and falls back to an empty
                                // string when the key is missing.
                                try {
                                    obj.user_id = dicObj.getString("user_id");
                                }catch (Exception e){
                                    obj.user_id = "";
                                }
								
								// checkIn is required in every entry; each element contributes one
								// check-in and check-out time pair to that entry's own list, in
								// reply order.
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
							// Only a failed reply is expected to carry message; if that key is
							// missing too, the exception leaves messageStr empty.
							messageStr = jsonObject.getString("message");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}finally{
						// finally runs after success, a server-side failure and any parse
						// exception alike, so the caller hears back once in each of those cases.
						// On success the message slot carries the requested dateStr rather than
						// text.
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
		// One InspectionContentObj is created up front and filled in place by the worker. The
		// callback receives this same object in every case, so after a failure it holds only the
		// fields set before the error, or its defaults.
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
				// Asks for one inspection of one store; inspection_id and store_id travel as plain
				// form fields, not inside a data JSON string.
				String resultStr = HttpClient.post(UrlBusiness.newGetInspectionInfo(), params, context);
				boolean result = false;
				String messageStr = "";
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if(result){
						// The four arrays are fetched first, so an inspection missing any of
						// CheckItems, EvaluationOfTutoring, checkIn or handOverMatters fails
						// before any header field is copied.
						JSONObject dic = jsonObject.getJSONObject("data");
						JSONArray CheckItems = dic.getJSONArray("CheckItems");
						JSONArray EvaluationOfTutoring = dic.getJSONArray("EvaluationOfTutoring");
						JSONArray checkIn = dic.getJSONArray("checkIn");
						JSONArray handOverMatters = dic.getJSONArray("handOverMatters");
						
						obj.address = dic.getString("address");
						// count and stars arrive as strings and are parsed; a non-numeric value
						// throws NumberFormatException, which the catch below also absorbs.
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
						
						// A new list is assigned so the check-in rows come only from this reply.
						obj.checkIn = new ArrayList<InspectionCheckInObj>();
						for(int i = 0; i < checkIn.length(); i++){
							JSONObject d = checkIn.getJSONObject(i);
							InspectionCheckInObj inspectionCheckInObj = new InspectionCheckInObj();
							inspectionCheckInObj.checkin_date = d.getString("checkin_date");
							inspectionCheckInObj.checkin_time = d.getString("checkin_time");
							inspectionCheckInObj.checkout_time = d.getString("checkout_time");
							obj.checkIn.add(inspectionCheckInObj);
						}
						
						// ciScore accumulates the per-category totals worked out below;
						// obj.ciScore ends as their plain sum, not an average.
						double ciScore = 0;
						obj.CheckItems = new ArrayList<InspectionCheckItemObj>();
						for(int i = 0; i < CheckItems.length(); i++){
							JSONObject d = CheckItems.getJSONObject(i);
							InspectionCheckItemObj inspectionCheckItemObj = new InspectionCheckItemObj();
							inspectionCheckItemObj.key = d.getString("key");
							inspectionCheckItemObj.value1 = d.getString("value1");
							// The category's count is parsed from a numeric string and kept as
							// given; the answered tallies below are computed separately from the
							// info entries.
							inspectionCheckItemObj.count = Integer.valueOf(d.getString("count"));
							
							JSONArray info = d.getJSONArray("info");
							// checkCount starts at the number of entries and is decremented for
							// each entry that has an answer, so it ends as the number still
							// unanswered. Example: five entries with three answered leave
							// checkCount at 2, and conformityCount plus notconformityCount equal
							// 3.
							inspectionCheckItemObj.checkCount = info.length();
							inspectionCheckItemObj.conformityCount = 0;
							inspectionCheckItemObj.notconformityCount = 0;
							// Points for this category only; reset for every category and added to
							// the category object once all its entries are read.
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
								// stars and score are parsed with Double.valueOf, so both must be
								// numeric strings even for item types that do not use them.
								ooo.stars = Double.valueOf(ddd.getString("stars"));
								ooo.passed = ddd.getString("passed");
								ooo.score = Double.valueOf(ddd.getString("score"));
								ooo.sub_title = ddd.getString("sub_title");
								ooo.title = ddd.getString("title");
								ooo.type = ddd.getString("type");
								ooo.conformity = ddd.getString("conformity");
								// maxoptionscore may come back as a JSON string, integer or
								// decimal, and each form is turned into a Double. Any other type,
								// including JSON null, leaves maxOptionScore at its default.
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
								// Every option element writes into the same optionObj, so with
								// several elements the last one wins. Its option_id overwrites the
								// item's own option_id read above, and a missing key resets it to
								// an empty string.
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
								// Scores and tallies each entry by type. TRUE-FALSE counts as
								// answered when passed is non-empty and, if PASSED, earns its
								// conformity value as points. SCORE and STAR always add their
								// value but count as answered only above zero, conforming when the
								// value reaches conformity. OPTION adds and counts the chosen
								// option's score only above zero. Any other type stays unanswered
								// and adds nothing.
								if(ooo.type.equals("TRUE-FALSE")){
									if(ViewBusiness.checkString(ooo.passed, 0)){
										inspectionCheckItemObj.checkCount--;
										// Example: a TRUE-FALSE entry with passed PASSED and
										// conformity "10" adds 10 points and one conforming
										// answer; with passed FAILED it adds nothing and one
										// non-conforming answer.
										if(ooo.passed.equals("PASSED")){
											score += Double.valueOf(ooo.conformity);
											inspectionCheckItemObj.conformityCount++;
										}else{
											inspectionCheckItemObj.notconformityCount++;
										}
									}
								}else if(ooo.type.equals("SCORE")){
									// The score is added even when it is zero or negative; only
									// the answered and conformity tallies require it to be
									// positive. Example: score 8 with conformity "6" adds 8 and
									// counts a conforming answer, while score 4 adds 4 and counts
									// a non-conforming one.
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
									// Stars follow the same rule as SCORE: always added, counted
									// as answered only above zero, conforming at or above the
									// conformity value.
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
									// The chosen option's score is held as text on optionObj and
									// parsed afresh for each test; a zero or negative option score
									// neither adds points nor marks the entry answered.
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
								
								
								
								// Each photo element contributes its file_id and each sample
								// element its photo_id, in reply order; the photo ids are what
								// newSaveInspection later writes back after mapping them through
								// its file-id dictionary.
								for(int k = 0; k < photoArray.length(); k++){
									JSONObject dicc = photoArray.getJSONObject(k);
									ooo.photoArray.add(dicc.getString("file_id"));
								}
								
								for(int k = 0; k < sampleArray.length(); k++){
									JSONObject dicc = sampleArray.getJSONObject(k);
									ooo.sampleArray.add(dicc.getString("photo_id"));
								}
								// The entry joins its category's list in reply order, whatever its
								// type or answer state.
								inspectionCheckItemObj.dataArray.add(ooo);
							}
							
							// The category's points are added onto whatever score the object
							// starts with rather than assigned.
							inspectionCheckItemObj.score += score;
							ciScore += inspectionCheckItemObj.score;
							
							obj.CheckItems.add(inspectionCheckItemObj);
						}
						obj.ciScore =  ciScore;
						
						double bScore = 0;
						// Evaluations are keyed by clerk_id. A later entry with a clerk_id already
						// seen replaces the earlier one in the map, while its score is still added
						// to bScore. The map's iteration order, not reply order, is what
						// newSaveInspection later follows.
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
								// The assessment's comments are kept in the followup field;
								// newSaveInspection sends that same field back under the comments
								// key, so the text survives the round trip.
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
								
								
								// As with check items, all option elements write into one
								// optionObj and the last element wins.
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
								
								
								// Evaluation points follow simpler rules than check items: a
								// PASSED TRUE-FALSE adds its conformity value, SCORE and STAR add
								// their value whatever its sign, OPTION adds the option score, and
								// nothing is tallied as answered or conforming.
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
							
							// A clerk whose points sum to zero or less is stored with score 0, so
							// negative sums cannot pull the average below zero.
							if(score > 0)
								etoObj.score = score;
							else
								etoObj.score = 0;
							bScore += etoObj.score;
							
							obj.EvaluationOfTutoring.put(etoObj.clerk_id, etoObj);
						}
						// eotScore is the mean clerk score over the map. Example: clerks scoring
						// 8, 0 and 4 give bScore 12 and eotScore 12 / 3 = 4.0. When no clerk
						// scored, eotScore is 0 and the division, which would be 0/0 for an empty
						// map, is never reached.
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
							// The title joins the category and sub-category labels with a hyphen,
							// so value1 "A" and value2 "B" give "A-B".
							hoObj.title = hoObj.value1 + "-" + hoObj.value2;
							JSONArray infoArray = d.getJSONArray("info");
							// subTitle gathers every info element's value2, one per line, so
							// elements "x", "y" and "z" give "x\ny\nz". An empty info array leaves
							// the matter's subTitle at its default, since it is assigned only
							// inside the loop.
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
								if(j == 0)
									subTitle = subObj.value2;
								else
									subTitle += "\n" + subObj.value2;
								// itemTitleArray keeps the same labels as separate strings, for
								// callers that need them one by one rather than joined.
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
						// Both branches of the conditional yield messageStr, so the caller gets
						// the server's failure text, or an empty string on success or after a
						// parse exception.
						final String messageResult = result?messageStr:messageStr;
						final boolean finalResult = result;
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								// A non-null fragment receives the result instead of the activity;
								// it must implement CallBackApiAnyObjDelegate.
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

/*
 * Background requests that fetch and submit inspection data; each result
 * is reported back to the caller on the UI thread.
 */

    /**全局上下文变量，存储调用此类的主界面上下文**/

    /**
     * 获取某门店之前一段时间的巡店记录
     * 返回存储巡店记录对象数组data
     * @param dateStr 需要获得以date日期为最后的最后一次巡店记录
     * @param store_id 需要获得的巡店记录对应的门店id
     * @param count 获取最后的最后count条巡店记录
     */
    public void newGetPastInspection(final Fragment fragment, final String dateStr, final String store_id, final int count)
    {


        // Raw list of InspectionPastObj handed to the callback; it stays empty when the date is
        // rejected or the request fails.
        final ArrayList data = new ArrayList();

        if(!ViewBusiness.checkString(dateStr, 0))//如果传入的日期格式有错误，直接返回false
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "日期格式有错误", data, "newGetInspectionList");
            // No thread is started here; the failure callback above has already run on the
            // caller's thread and goes to the context even when a fragment was given.
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);

                param.put("date", dateStr);
                param.put("store_id", store_id);
                // count is sent as its decimal text, so 3 becomes "3".
                param.put("count", String.valueOf(count));

                String strResult = HttpClient.post(UrlBusiness.newGetPastInspection(), param, context);


                // finalResult, messageStr and messageResult are declared outside the try so
                // finally can read whatever state parsing reached.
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

                            InspectionPastObj obj = new InspectionPastObj();

                            // Only end_date and inspection_id are kept from each past inspection;
                            // other keys in the reply are ignored.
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

                    if(context != null) {
                        // On success the message slot carries the requested dateStr, on failure
                        // the server's message, or an empty string after a parse exception.
                        if (finalResult) {
                            messageResult = dateStr;
                        } else {
                            messageResult = messageStr;
                        }

                        final boolean finalResult2 = finalResult;
                        // Chooses the receiver once; both branches post the same result to the UI
                        // thread, one to the fragment and one to the activity.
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


                // Index into data of the template matching template_id; stays -1 when none
                // matches, and when several match the last one wins.
                int selectIndex = -1;
                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);


                // Only the app and user identity are sent; the tenant's full template list comes
                // back and selection happens on this side.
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


                            // Template ids are compared with equals on the reply's value, so a
                            // null template_id argument simply matches nothing.
                            obj.template_id = itemObj.getString("template_id");
                            obj.title = itemObj.getString("title");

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

                        // The payload is a two-element list: index 0 holds the selected index as
                        // an Integer and index 1 the template list. Example: templates A, B and C
                        // with B preselected arrive as [1, [A, B, C]] with only B's isSelect true.
                        ArrayList arrayList = new ArrayList();
                        arrayList.add(finalSelectIndex);
                        arrayList.add(data);

                        final ArrayList finalArrayList = arrayList;

                        final String message = messageResult;
                        ((Activity)context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {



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



        // Returns immediately; the outcome arrives later through CallBackApiAnyObj tagged
        // newAddInspection with an empty string as payload.
        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;


                // Builds the clerks JSON array by hand from each element's clerk_id: clerks c1 and
                // c2 give ["c1","c2"], and an empty array gives []. Every element must be an
                // ETObj; any other type throws ClassCastException before the request, ending the
                // thread without a callback.
                String clerksStr = "[";
                for(int i=0;i<clerks.length;i++)
                {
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

                // The record is assembled as JSON text. Across this class the third argument of
                // getStrByTitleAndContent is false only for content that is already JSON, such as
                // the clerks array or numbers, and true for plain text values.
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
                // The whole record travels as one form field named data holding the JSON text; the
                // identity fields are also sent separately.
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

                    // Nothing is read from a successful reply; only a failure carries a message.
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


        // Filled with one InspectionCheckItemObj per top-level category of the template; the
        // callback receives this list directly.
        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                // tenant_id and template_id are sent inside the data JSON text rather than as
                // separate form fields.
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

                        // An empty data array leaves the list empty but still reports success.
                        if(jsonArray.length() > 0) {//只有当data里有记录时才操作

                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject itemObj = jsonArray.getJSONObject(i);

                                InspectionCheckItemObj obj = new InspectionCheckItemObj();

                                // The category's id is stored in key and its label in value1, the
                                // same fields newGetInspectionInfo fills from key and value1;
                                // count is parsed from a numeric string.
                                obj.key = itemObj.getString("category_id");
                                obj.value1 = itemObj.getString("value1");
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


        // Holds rms_store_clerk rows carrying only clerk_id, clerk_name and photo_id.
        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                int selectIndex = -1;
                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                param.put("client_secret",  UrlBusiness.GetAppSecret());
                param.put("client_id",  UrlBusiness.getAppKey());
                param.put("username", me.username);
                param.put("user_id", me.user_id);
                param.put("tenant_id", me.tenant_id);
                // store_id is the only filter sent besides the user identity.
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


                            data.add(obj);

                            // clerk_id must not be null, since equals is called on it for each
                            // clerk; a NullPointerException here is caught after success was
                            // already set, leaving a list holding only the first clerk.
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


                        // Same two-element payload as newGetTemplate: the preselected clerk's
                        // index, or -1, first, then the clerk list.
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


        // Receives one InspectionCheckItemInfoObj per item with its sample photo ids; scoring
        // fields are left at their defaults here.
        final ArrayList data = new ArrayList();
        new Thread(new Runnable() {
            public void run() {


                CurrentUser me = MainActivity.getActivity().me;

                Map<String, String> param = new HashMap<String, String>();

                // item_id is sent with category_id and template_id inside the data JSON text.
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


                            // The item is added before its samples are read, so a malformed sample
                            // element leaves the item in the list with the samples read so far.
                            data.add(obj);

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







    /**
     * Fetches a template's assessment definitions. Each element becomes an ETOInfoObj with its id,
     * titles, type, template and conformity value plus sample photo ids, delivered as a list
     * tagged newGetTemplateETO.
     */
    public void newGetTemplateETO(final String template_id)
    {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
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
                            // The object is added before its samples are read, so a malformed
                            // sample still leaves it in the list.
                            arrayList.add(obj);
                            JSONArray sample=dic.getJSONArray("sample");
                            for(int j=0;j<sample.length();j++)
                            {
                                JSONObject d=sample.getJSONObject(j);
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
                    if (context!=null) {
                        final boolean finalResult = result;
                        // Both branches yield messageStr: the server's failure text, or empty on
                        // success or after a parse exception.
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
     * Asks the server to delete one inspection for the current user; the reply's data is ignored
     * and the callback gets an always-empty list with the flag and any failure message.
     */
    public void newDeleteInspection(final String  inspection_id)
    {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            @Override
            public void run() {
                CurrentUser m= MainActivity.getActivity().me;
                // The JSON text carries tenant_id, user_id and inspection_id in that order, with
                // commas after the first two pairs only.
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
     * Marks one inspection complete on the server with the same request shape as
     * newDeleteInspection, differing only in endpoint and callback tag; nothing is stored locally.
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
     * Builds a two-level item tree for an inspection's logbook and merges it with the caller's
     * selection map. dicArray maps item_id to an InspectionItemObj and is changed on the worker
     * thread, so the caller must leave it alone until the callback arrives; entries whose id is
     * absent from the reply stay as they were.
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
                            // type "back" marks a category header and "content" an item under it;
                            // each item also records its category's title and id in superTitle and
                            // superId, which newSaveInspectionItemsInLogbook sends back as
                            // category_id.
                            obj.type="back";
                            JSONArray items=dic.getJSONArray("items");
                            for(int j=0;j<items.length();j++)
                            {
                                JSONObject dicc=items.getJSONObject(j);
                                InspectionItemObj objj=new InspectionItemObj();
                                objj.title=dicc.getString("value2");
                                objj.id=dicc.getString("item_id");
                                objj.superTitle=obj.title;
                                objj.superId=obj.id;
                                objj.type="content";
                                // Items sit only inside their category's array; the top-level list
                                // holds the category headers.
                                obj.array.add(objj);

                                // An item that is already selected is marked and replaces its entry in the selection map
                                if (dicArray.get(objj.id)!=null)
                                {
                                    dicArray.remove(objj.id);
                                    objj.isSelect=true;
                                    dicArray.put(objj.id,objj);
                                }

                            }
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
     * Sends the selected items of one logbook entry, one object per value in dicArray with the
     * item's superId as category_id and its id as item_id. Values must be InspectionItemObj, such
     * as those newGetInspectionItemsInLogbook or newGetInspectionLogbookItemsList put in the map.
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
                    // The values are copied to an array on each pass and indexed, so items go out
                    // in the map's iteration order. Example: two selections give a two-object
                    // array joined by ", ", and an empty map gives [].
                    InspectionItemObj obj=(InspectionItemObj)dicArray.values().toArray()[i];
                    String str="";
                    if (i==0)
                    {
                        str=str+"{";
                    }else
                    {
                        str=str+", {";
                    }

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
                // items is passed with false because it is already a JSON array.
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
     * Lists the handover entries recorded for an inspection, parsed the same way as
     * handOverMatters in newGetInspectionInfo except that itemTitleArray is not filled.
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
                            // Title and subTitle follow the same rules as in newGetInspectionInfo:
                            // "value1-value2", and each info element's value2 on its own line.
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
     * Loads the items already attached to one logbook entry. Every item is marked selected and
     * placed both in the list and in a map keyed by item_id, the map shape the other two logbook
     * methods take. A repeated item_id appears twice in the list but once in the map, holding the
     * later entry.
     */
    public void newGetInspectionLogbookItemsList(final String inspection_id,final String log_id)
    {
        final ArrayList arrayList=new ArrayList();
        // Unlike newGetInspectionItemsInLogbook, the map is created here, so each call returns its
        // own.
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
                            // value1 is the category label and value2 the item label, matching how
                            // newGetInspectionItemsInLogbook fills superTitle and title.
                            obj.superTitle=d.getString("value1");
                            obj.title=d.getString("value2");
                            obj.isSelect=true;
                            arrayList.add(obj);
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




    /**
     * Fetches check-in records for a store between two dates and returns one InspectionCheckInObj
     * per record, in reply order.
     */
    public void newGetInspectionCheckList(final String start_date, final String end_date, final String store_id) {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                // The dates are passed through unchanged; no format check is made here, unlike the
                // date check in newGetInspectionList.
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

                boolean result = false;
                String messageStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JSONArray array = jsonObject.getJSONArray("data");
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject d = array.getJSONObject(i);
                            InspectionCheckInObj inspectionCheckInObj = new InspectionCheckInObj();
                            inspectionCheckInObj.checkin_date = d.getString("checkin_date");
                            inspectionCheckInObj.checkin_time = d.getString("checkin_time");
                            inspectionCheckInObj.checkout_time = d.getString("checkout_time");
                            arrayList.add(inspectionCheckInObj);
                        }
                    } else {
                        messageStr = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = result;
                        // The message is the server's failure text or empty; there is no date echo
                        // on success.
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
     * Writes an edited InspectionContentObj back to the server. Check-item entries from all
     * categories are flattened into one items array, each evaluation clerk becomes one coaching
     * object with its assessments nested, and every photo list is rewritten through fileIdDic.
     * fileIdDic maps an id held in a photo list to the id to send; ids without an entry go out
     * unchanged.
     */
    public void newSaveInspection(final InspectionContentObj obj, final Map fileIdDic) {
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser m = MainActivity.getActivity().me;
                // items starts as "[" and the test against exactly "[" tells whether any entry has
                // been written yet; that holds because nothing else is appended before the first
                // entry.
                String items = "[";
                for (int i = 0; i < obj.CheckItems.size(); i++) {
                    InspectionCheckItemObj o = (InspectionCheckItemObj) obj.CheckItems.get(i);
                    for (int j = 0; j < o.dataArray.size(); j++) {
                        // Only the first entry written opens with a bare "{"; every later entry is
                        // prefixed with ", " so the array stays comma-separated.
                        if (items.equals("["))
                            items += "{";
                        else items += ", {";
                        InspectionCheckItemInfoObj ooo = (InspectionCheckItemInfoObj) o.dataArray.get(j);
                        String photo_id = "[";
                        for (int k = 0; k < ooo.photoArray.size(); k++) {
                            String ps = (String) ooo.photoArray.get(k);
                            // The placeholder "btn" in a photo list is skipped. Example: photos
                            // ["btn", "p1", "f9"] with fileIdDic {p1: "s1"} produce ["s1", "f9"];
                            // a list holding only "btn" produces [].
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
                        // score and stars are written unquoted from String.valueOf, so a score of
                        // 8 goes out as 8.0, while text fields are quoted; option_id carries
                        // whatever the option parse last stored.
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
                items += "]";

                String coaching = "[";
                for (int i = 0; i < obj.EvaluationOfTutoring.size(); i++) {
                    // Clerks are visited in the map's iteration order; toArray is taken on each
                    // pass, and the order stays the same within one call.
                    ETObj o = (ETObj) obj.EvaluationOfTutoring.values().toArray()[i];
                    if (i == 0) coaching += "{";
                    else coaching += ", {";
                    // Each clerk's assessments form their own array, which starts fresh per clerk
                    // and is closed before being nested.
                    String assessment = "[";
                    for (int j = 0; j < o.dataArray.size(); j++) {
                        ETOInfoObj ooo = (ETOInfoObj) o.dataArray.get(j);
                        if (j == 0) assessment += "{";
                        else assessment += ", {";
                        String photo_id = "[";
                        for (int k = 0; k < ooo.photoArray.size(); k++) {
                            String ps = (String) ooo.photoArray.get(k);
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
                        // followup is sent under comments because newGetInspectionInfo stored the
                        // assessment comments there.
                        assessment += ViewBusiness.getStrByTitleAndContent("assessment_id", ooo.assessment_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("comments", ooo.followup, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("score", String.valueOf(ooo.score), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("passed", ooo.passed, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("stars", String.valueOf(ooo.stars), false) + ", " +
                                ViewBusiness.getStrByTitleAndContent("option_id", ooo.option_id, true) + ", " +
                                ViewBusiness.getStrByTitleAndContent("photo_id", photo_id, false) + "}";
                    }
                    assessment += "]";
                    // The clerk-level followup and coaching texts go out with the nested
                    // assessment array, passed unquoted since it is already JSON.
                    coaching += ViewBusiness.getStrByTitleAndContent("clerk_id", o.clerk_id, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("followup", o.followup, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("coaching", o.coaching, true) + ", " +
                            ViewBusiness.getStrByTitleAndContent("assessment", assessment, false) + "}";
                }
                coaching += "]";

                // items and coaching are passed unquoted because both are JSON arrays built above;
                // the remaining fields are quoted text from the content object and the current
                // user.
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
     * Refreshes one store's data. A successful reply is handed whole to
     * JsonSqlThings.JsonAnalysis, which writes it into the local database, and the callback
     * receives only the flag, any failure message and an always-empty list.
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
                boolean result = false;
                String messageStr = "";
                // The request runs outside the try, so a throw from HttpClient.post ends the
                // thread without a callback.
                String resultStr = HttpClient.post(UrlBusiness.newGetStoreInfo(), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (result) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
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
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, message, arrayList, "newGetStoreInfo");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Loads the coaching and evaluation settings, one CoachingAndEcaluationSettiingObj per element
     * with its photo ids and options, delivered as a list tagged getScoringList.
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
                            // Dictionary-style fields map onto named ones: key becomes id, value1
                            // title, value2 content, value3 type, and value4 keeps its name;
                            // saveScoring sends them back under key, title, content, type and
                            // value4.
                            obj.id = dic.getString("key");
                            obj.title = dic.getString("value1");
                            obj.content = dic.getString("value2");
                            obj.type = dic.getString("value3");
                            obj.value4 = dic.getString("value4");

                            // Both photos and options must be present, even if empty, since both
                            // are fetched before either loop runs.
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
     * Deletes one scoring setting by its key, the id field of the object getScoringList produced;
     * the callback carries only the outcome and an always-empty list.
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



    /**
     * Saves one scoring setting from a CoachingAndEcaluationSettiingObj. Photos and options are
     * written by hand into JSON before the request, and fileIdDic replaces photo ids that have an
     * entry in it.
     */
    public void saveScoring(final CoachingAndEcaluationSettiingObj obj, final HashMap fileIdDic) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Created inside the worker and never filled, so the callback receives an empty
                // list.
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                String photosStr = "[";
                for (int ji = 0; ji < obj.imageArray.size(); ji++) {
                    String photo_id_temp = (String) obj.imageArray.get(ji);
                    // The placeholder here is the upper-case "BTN", compared case-sensitively;
                    // newSaveInspection skips the lower-case "btn" instead.
                    if (photo_id_temp.equals("BTN")) {
                        continue;
                    }
                    if (fileIdDic.get(photo_id_temp)!=null) {
                        photo_id_temp = (String) fileIdDic.get(photo_id_temp);
                    }

                    // Each photo becomes an object holding photo_id. Example: ["BTN", "a", "b"]
                    // with fileIdDic {a: "x"} gives two objects with photo_id "x" and "b"; a list
                    // holding only the placeholder gives [].
                    if (photosStr.equals("[")) {
                        photosStr +="{"+ ViewBusiness.getStrByTitleAndContent("photo_id", photo_id_temp, true) + "}";
                    }else {
                        photosStr += ", {" + ViewBusiness.getStrByTitleAndContent("photo_id", photo_id_temp, true) + "}";
                    }
                }
                photosStr += "]";

                String optionalStr = "[";
                for (int oi = 0; oi < obj.optionalArray.size(); oi++) {
                    OptionObj option_temp = (OptionObj) obj.optionalArray.get(oi);
                    // The first option opens without a leading separator and moves on at once;
                    // later options get ", {" before the same four fields. score is sent quoted as
                    // text, unlike the numeric scores in newSaveInspection.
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
                // The setting's id goes out under key, the same key getScoringList read it from.
                jsonStr += ViewBusiness.getStrByTitleAndContent("key", obj.id, true) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("photos", photosStr, false) + ",";
                jsonStr += ViewBusiness.getStrByTitleAndContent("options", optionalStr, false) + "}";

                Map<String, String> postParams = new HashMap<>();
                postParams.put("client_secret", UrlBusiness.GetAppSecret());
                postParams.put("client_id", UrlBusiness.getAppKey());
                postParams.put("username", mCurrentUser.username);
                postParams.put("user_id", mCurrentUser.user_id);
                postParams.put("tenant_id", mCurrentUser.tenant_id);
                postParams.put("data", jsonStr);

                String result = HttpClient.post(UrlBusiness.saveScoring(), postParams, context);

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
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalFinalResult, finalMessageStr, arrayList, "saveScoring");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Saves the scoring setup of one inspection item: its value4 and value5 plus the option list,
     * with the same four quoted fields per option as saveScoring. optionalArray must hold only
     * OptionObj; the payload is an always-empty list.
     */
    public void saveInspectionItemScoring(final String category_id, final String item_id, final String value4, final String value5, final ArrayList optionalArray) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;

                // Example: options o1 and o2 give two objects joined by ", " inside brackets, and
                // an empty optionalArray gives [].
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
     * Fetches the options defined for one inspection item and returns them as OptionObj values
     * with title, score, ids and status, in reply order.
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

                // The list is built inside the worker, so after a failure the callback gets an
                // empty one.
                String result = HttpClient.post(UrlBusiness.getInspectionItemOptions(), postParams, context);

                boolean finalResult = false;
                String messageStr = "";
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));
                    if (finalResult) {
                        JSONArray jsonArray = resultJsonObject.getJSONArray("data");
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
     * Fetches the conformity value of one inspection item and hands it to the callback as a String
     * instead of a list.
     */
    public void getSettingItemConformity(final String category_id, final String item_id) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                final ArrayList arrayList = new ArrayList();
                CurrentUser mCurrentUser = MainActivity.getActivity().me;
                // Default reported when the request fails or the reply cannot be parsed; a
                // successful reply replaces it with the data field read as a string.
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
     * Refreshes the local custom assessment items from the server; the callback carries only the
     * outcome and an always-empty list, so the result lives in the database.
     */
    public void getCustomAssessmentList() {
        final custom_assessment_itemManager customItemManager = new custom_assessment_itemManager();
        // Local rows are deleted only after the server reports success, just before the new list
        // is stored.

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

                // The message starts as the localised cn_exception text, so a reply that cannot be
                // parsed reports that text; a server failure replaces it with the server's
                // message.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject resultJsonObject = new JSONObject(result);
                    finalResult = Boolean.parseBoolean(resultJsonObject.getString("success"));

                    if (finalResult) {
                        customItemManager.deleteAllEntitys(context);
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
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

// Fetches inspection templates, assessments, options and items from the server
// and hands the results back to the calling screen.


    public void getInspectionTemplateByTenant() {
        // The local custom_inspection_items table is emptied on the calling thread before any
        // request starts, so when the request or parsing fails the table stays empty until a later
        // successful call.
        custom_inspection_itemsManager manager =new custom_inspection_itemsManager();
        manager.deleteAllEntitys(context);
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean success = false;
                String result = "";
                String message = context.getResources().getString(R.string.cn_exception);
                ArrayList arrayList = new ArrayList<>();
                CurrentUser m = MainActivity.getActivity().me;
                String data = "{" + ViewBusiness.getStrByTitleAndContent("tenant_id", m.tenant_id, true) +"}";
                Map<String, String> params = new HashMap<String, String>();
                // This request authenticates with the service id and token from UrlBusiness
                // instead of the client id and secret, and sends only username besides the data
                // JSON.
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("username", m.username);
                params.put("data", data);
                result = HttpClient.post(UrlBusiness.getInspectionTemplateByTenant(), params, context);
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JSONArray jsonArray = jsonObject.getJSONArray("data");
                        // Insert statements are collected first and saved together after the loop,
                        // so an exception while parsing any element saves nothing.
                        ArrayList<String> sqlArray = new ArrayList<>();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            InspectionItemObj obj =new InspectionItemObj();
                            obj.dictionary_id = dic.getString("dictionary_id");
                            obj.tenant_id = dic.getString("tenant_id");
                            obj.title = dic.getString("value1");
                            obj.value2 = dic.getString("value2");
                            obj.value3 = dic.getString("value3");
                            obj.value4 = dic.getString("value4");
                            obj.id = dic.getString("key");
                            // One custom_inspection_items object is reused for the category and
                            // all of its sub-items; getSaveSql is called right after each change,
                            // so each statement reflects that moment's state. Example: a category
                            // with two sub-items yields three statements, one ITEMBIG then two
                            // ITEMSMALL.
                            custom_inspection_items cObj =new custom_inspection_items();
                            cObj.dictionary_id = obj.dictionary_id;
                            cObj.key = obj.id;
                            cObj.tenant_id = obj.tenant_id;
                            cObj.value1 = obj.title;
                            cObj.value2 = obj.value2;
                            cObj.value3 = obj.value3;
                            cObj.value4 = obj.value4;
                            cObj.type = "ITEMBIG";
                            sqlArray.add(manager.getSaveSql(cObj));
                            // Sub-items are read from the key micsll; each becomes an unselected
                            // InspectionItemSmollObj whose value2 is its title and value3 its
                            // demand.
                            JSONArray smallArray = dic.getJSONArray("micsll");
                            if (smallArray != null){
                                for (int j = 0; j < smallArray.length(); j++){
                                    JSONObject dic1 = smallArray.getJSONObject(j);
                                    InspectionItemSmollObj sObj =new InspectionItemSmollObj();
                                    sObj.id = dic1.getString("key");
                                    sObj.dictionary_id = dic1.getString("dictionary_id");
                                    sObj.tenant_id = dic1.getString("tenant_id");
                                    sObj.value1 = dic1.getString("value1");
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
                            // The callback list holds the category objects with their sub-items in
                            // array, while the database gets the flattened rows.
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
                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = message;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalSuccess, finalMessage, arrayList, "getInspectionTemplateByTenant");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /**
     * Fetches the assessment ids linked to a template and returns them as a list of strings; the
     * message is empty on success.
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
                // template_id is read inside the worker; as an effectively final parameter it can
                // be captured without a final copy.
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
        // HttpClient.post blocks until the reply arrives, so callers need to be on a worker
        // thread. Titles are appended to arrayList without clearing it, and a failed or unparsable
        // reply leaves the list as it was, with no other sign of failure.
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
                    // Only value1 of each element is kept.
                    arrayList.add(value1);
                }
            } else {
                jsonObject.getString("message");
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Saves which assessments belong to a template. Only items whose isSelect is true are sent, as
     * a JSON array of their assessment_id strings; every element of items must be a
     * custom_assessment_item.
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

                String itemStr = "[";
                for (int i = 0; i<items.size(); i++) {
                    custom_assessment_item obj = (custom_assessment_item) items.get(i);
                    if (obj.isSelect == true) {
                        // Example: three items with only the first and third selected give ["a1",
                        // "a3"]; none selected gives [].
                        if (itemStr.equals("[")) {
                            itemStr = itemStr+"\""+obj.assessment_id+"\"";
                        } else {
                            itemStr = itemStr+", \""+obj.assessment_id+"\"";
                        }
                    }
                }
                itemStr = itemStr+"]";
                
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
     * Fetches the options for an inspection item or assessment and reports them to object, which
     * must implement CallBackApiAnyObjDelegate. The payload is a three-element list: the OptionObj
     * list, the index of the option whose id equals option_id or -1, and the highest score as a
     * double.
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
                int selectCount = -1;
                // maxCount starts at 0, so when every option scores zero or less the reported
                // maximum is 0. Example: scores "2", "5" and "3" with option_id matching the third
                // give [options, 2, 5.0].
                double maxCount = 0;
                // type is passed through inside the data JSON alongside the category, item and
                // assessment ids.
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
                            // option_id must not be null since equals is called on it; when
                            // several options share the id, the last index wins.
                            if (option_id.equals(obj.option_id)) {
                                selectCount = i;
                            }
                            // Each score must be numeric text; a non-numeric one throws and stops
                            // the loop, leaving the options read so far.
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
                                // The payload list is assembled on the UI thread from the captured
                                // values, with selectCount and maxCount boxed as Integer and
                                // Double.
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
     * Fetches store-tour records for a store, time, type and template and returns them as
     * StoreTourObj values. The callback goes to fragment in every case, so fragment must be
     * non-null and implement CallBackApiAnyObjDelegate.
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
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject dic = jsonArray.getJSONObject(i);
                            StoreTourObj obj =new StoreTourObj();
                            // Every listed key must be present in each element; values are copied
                            // as strings through the setters, including the score and the wip,
                            // passed and denied counts.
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
     * Refreshes the local dictionary data. The request uses the service id and token, the user's
     * ids under v_user_id and v_tenant_id, and MainActivity's access token. A successful reply is
     * written to the database through JsonSqlThings, and only the outcome is reported through
     * CallBackApiMessageDelegate.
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
                params.put("access_token", MainActivity.getActivity().access_token);
                result = HttpClient.post(UrlBusiness.getDictionary(context), params, context);
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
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

/*
 * Syncs inspection data with the server: templates, inspection lists, past inspections,
 * inspection items, completion and saving of inspections.
 */




    public void getTemplatesInfo()
    {
        // When NetworkTypeUtils reports the text "null", failure is reported at once with an empty
        // message and no request starts; the context must implement CallBackApiAnyObjDelegate for
        // this path too.
        if (NetworkTypeUtils.getCurrentNetType(context).equals("null"))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "", "", "getTemplatesInfo");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                // This request takes the user from CodeManager.userOBJ rather than MainActivity.
                CurrentUser m =  CodeManager.userOBJ(context);
                String resultStr = "";
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);

                resultStr = HttpClient.post(UrlBusiness.getTemplatesInfo(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        // A successful reply is stored locally; the callback carries no data, so
                        // screens read the templates back from the database.
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, "", "getTemplatesInfo");
                            }
                        });
                    }
                }

            }
        }).start();
    }


    /**
     * Downloads the inspection list for one date into the local database and reports only the
     * outcome; on success the message slot carries dateStr and the payload is null.
     */
    public void getInspectionList(final String dateStr)
    {
        if(!ViewBusiness.checkString(dateStr,0))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "日期格式有错误", "", "getInspectionList");
            return;
        }


        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;

                tenants ten = new tenants();
                ten.owner = m.user_id;
                ten.status = "ACTIVE";

                ten = new tenantsManager().getEntityByParameter(context, ten);

                // manager is "T" when the user owns an active local tenant row and "F" otherwise,
                // unlike newGetInspectionList, which sends "true" or "false" under isManager.
                String manager= "F";

                if(ViewBusiness.checkString(ten.owner,0))
                {
                    manager = "T";
                }

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("manager", manager);
                params.put("date", dateStr);

                // Only non-managers send data: the store ids StoreManager returns for the tenant,
                // passed exactly as that method returns them.
                if(manager.equals("F")) {
                    String str = new StoreManager(context).getStoreIdsBy(m.tenant_id);
                    params.put("data",str);
                }

                String resultStr = HttpClient.post(UrlBusiness.getInspectionList(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= finalResult? dateStr :messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, null, "getInspectionList");
                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * Downloads past inspections for a store up to dateStr into the local database. Both dateStr
     * and store_id are checked before any thread starts, and a rejected value is reported
     * synchronously through CallBackApiMessageDelegate.
     */
    public void getPastInspection(final String dateStr,final String store_id,final String inspection_id)
    {
        if(!ViewBusiness.checkString(dateStr,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "日期格式有错误", "getPastInspection");
            return;
        }

        if(!ViewBusiness.checkString(store_id,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "store_id 不能为空", "getPastInspection");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("date", dateStr);
                params.put("store_id",store_id);
                // inspection_id is sent as given and is not checked, unlike the date and store.
                params.put("inspection_id",inspection_id);



                resultStr = HttpClient.post(UrlBusiness.getPastInspection(context), params, context);
                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        // On success the message is dateStr, on failure the server's text, or
                        // empty after a parse exception.
                        final String messageStr= finalResult? dateStr :messageResult;
                        final Context context_bak= context;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "getPastInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }




    /**
     * Downloads one inspection's item data into the local database; an invalid inspection_id is
     * reported at once without a request, and the callback carries an empty string as payload.
     */
    public void getInspectionItemInfo(final String inspection_id)
    {
        if(!ViewBusiness.checkString(inspection_id,0))
        {
            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(false, "inspection_id 不能为空", "", "getInspectionItemInfo");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("inspection_id",inspection_id);


                resultStr = HttpClient.post(UrlBusiness.getInspectionItemInfo(context), params, context);

                // Writes the raw reply to the verbose log before parsing.
                Log.v("resultStr->", resultStr);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, messageStr, "", "getInspectionItemInfo");
                            }
                        });
                    }
                }

            }
        }).start();
    }





    /**
     * Marks an inspection complete on the server and imports the reply into the local database;
     * results go through CallBackApiMessageDelegate tagged completeInspection.
     */
    public void completeInspection(final String inspection_id)
    {
        if(!ViewBusiness.checkString(inspection_id,0))
        {
            ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(false, "inspection_id 不能为空", "getInspectionItemInfo");
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                String resultStr = "";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);
                params.put("inspection_id",inspection_id);


                resultStr = HttpClient.post(UrlBusiness.completeInspection(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "completeInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }



    /**
     * Uploads one rms_inspection row with the user's organisation unit and, once the server
     * accepts it, replaces the local activity records of that inspection with the reply's
     * contents.
     */
    public void saveInspection(final rms_inspection obj)
    {

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m =  MainActivity.getActivity().me;
                etms_user_ou etmsUserOu = new etms_user_ou();
                etmsUserOu.user_id = m.user_id;
                etmsUserOu.tenant_id = m.tenant_id;
                 // ou_id is taken from the local etms_user_ou row for this user and tenant; the
                 // lookup runs before the try, so a failure here ends the thread without a
                 // callback.
                 etmsUserOu = new etms_user_ouManager().getEntityByParameter(context, etmsUserOu);

                String dataStr ="";

                // Every field of the inspection, plus the looked-up ou_id, is written through
                // ProjectUtil.Splice in the order listed, joined by ", ".
                dataStr = "{"+ ProjectUtil.Splice("tenant_id", obj.tenant_id)+", "+
                        ProjectUtil.Splice("inspection_id", obj.inspection_id)+", "+
                        ProjectUtil.Splice("start_date", obj.start_date)+", "+
                        ProjectUtil.Splice("start_am_pm", obj.start_am_pm)+", "+
                        ProjectUtil.Splice("end_date",obj.end_date)+", "+
                        ProjectUtil.Splice("end_am_pm", obj.end_am_pm)+", "+
                        ProjectUtil.Splice("store_id",obj.store_id)+", "+
                        ProjectUtil.Splice("staff_id", obj.staff_id)+", "+
                        ProjectUtil.Splice("user_id",obj.user_id)+", "+
                        ProjectUtil.Splice("comments",obj.comments)+", "+
                        ProjectUtil.Splice("status",obj.status)+", "+
                        ProjectUtil.Splice("created_date",obj.created_date)+", "+
                        ProjectUtil.Splice("created_by", obj.created_by)+", "+
                        ProjectUtil.Splice("modified_date",obj.modified_date)+", "+
                        ProjectUtil.Splice("modified_by", obj.modified_by)+", "+
                        ProjectUtil.Splice("timestamp", obj.timestamp)+", "+
                        ProjectUtil.Splice("template_id", obj.template_id)+", "+
                        ProjectUtil.Splice("group_id",obj.group_id)+", "+
                        ProjectUtil.Splice("completed", obj.completed)+", "+
                        ProjectUtil.Splice("planned", obj.planned)+", "+
                        ProjectUtil.Splice("ou_id", etmsUserOu.ou_id)+
                        "} ";



                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("username", m.username);
                params.put("user_id", m.user_id);
                params.put("tenant_id", m.tenant_id);

                params.put("data", dataStr);

                String resultStr = HttpClient.post(UrlBusiness.saveRmsInspection(context), params, context);

                boolean boolresult =false;
                String messageResult ="";

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);


                    boolresult =   Boolean.parseBoolean(jsonObject.getString("success"));
                    if(boolresult)
                    {
                        // The local link rows and activity rows for this inspection are deleted
                        // before JsonAnalysis imports the reply, so the imported rows replace them
                        // rather than sitting beside them.
                        etms_activity_rms_inspection obj1 = new etms_activity_rms_inspection();
                        obj1.inspection_id = obj.inspection_id;
                        new etms_activity_rms_inspectionManager().deleteEntitys(context, obj1);

                        new ActivityManager().deleteEntitys(context,obj.inspection_id);

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(resultStr,true, context);
                    }else
                    {
                        messageResult =   jsonObject.getString("message");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    if (context != null) {
                        final boolean finalResult = boolresult;
                        final String messageStr= messageResult;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, messageStr, "saveInspection");
                            }
                        });
                    }
                }

            }
        }).start();
    }



/*
 * Syncs inspection data with the server over HTTP and reports the results
 * back to the calling activity on the UI thread.
 */



    /**
     * 保存自查项
     * @param inspection_id
     * @param category_id
     * @param array
     */
    public void saveInspectionItems(final String inspection_id, final String category_id, final ArrayList array){

        // Each rejected argument is reported through runOnUiThread, which runs the action at once
        // when already on the UI thread and posts it otherwise; the return then stops any request.
        if (!ViewBusiness.checkString(inspection_id,0)) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "inspection_id 不能为空","saveInspectionItems");
                }
            });
            return;
        }

        if (!ViewBusiness.checkString(category_id,0)) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "category_id 不能为空","saveInspectionItems");
                }
            });
            return;
        }
        // An empty array is rejected; array must not be null, since size() is called on it.
        if (array.size()<=0) {
            ((Activity)context).runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    ((CallBackApiMessageDelegate)context).CallBackApiMessageAction(false,
                            "Items 不能为空","saveInspectionItems");
                }
            });
            return;
        }

        new Thread(new Runnable() {
            public void run() {

                CurrentUser m = MainActivity.getActivity().me;

                // The body is {"items":[ ... ]}, one object per ItemsObj with item_id, passed,
                // comments and photo_id taken from its inspectionItem and photo list.
                String dataStr = "{\"items\":[";

                for (int i = 0;i<array.size();i++){

                    ItemsObj obj = (ItemsObj)array.get(i);

                    if (i == 0) {
                        dataStr += " {";
                    }else{
                        dataStr += ", {";
                    }


                    dataStr +=  ViewBusiness.getStrByTitleAndContent("item_id",obj.inspectionItem.item_id,true) + ",";

                    dataStr +=  ViewBusiness.getStrByTitleAndContent("passed",obj.inspectionItem.passed,true) + ",";

                    dataStr +=  ViewBusiness.getStrByTitleAndContent("comments",obj.inspectionItem.comments,true) + ",";


                    String photo_id = "[";
                    boolean first = true;
                    for (int j = 0;j<obj.photoArray.size();j++)
                    {
                        RmsInspectionPhoto photo = (RmsInspectionPhoto)obj.photoArray.get(j);
                        // Only photos that are new (isOld false), of type Normal and with a
                        // file_id passing checkString are sent.
                        if (!photo.isOld && photo.type == RmsInspectionPhoto.PhotoType.Normal && ViewBusiness.checkString(photo.file_id,0))
                        {
                            if (first){
                                photo_id += "\"" + photo.file_id + "\"";
                                first = false;
                            }
                            else
                            {
                                photo_id += ",\"" + photo.file_id + "\"";
                            }
                        }

                    }


                    // photo_id was opened with "[" and never closed in the loop, so the "]}"
                    // appended here closes both the photo array and the item object. Example: new
                    // photos f1 and f2 end the item with ["f1","f2"]}, and no qualifying photos
                    // end it with []}.
                    dataStr +=  ViewBusiness.getStrByTitleAndContent("photo_id",photo_id,false) + "]}";


                }

                dataStr +=  "]}";



                Map<String, String> params = new HashMap<String, String>();

                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",m.username);
                params.put("user_id",m.user_id);
                params.put("tenant_id",m.tenant_id);
                // inspection_id and category_id travel as separate form fields; the items JSON
                // does not repeat them.
                params.put("inspection_id",inspection_id);
                params.put("category_id",category_id);
                params.put("data",dataStr);


                String callBack = HttpClient.post(UrlBusiness.saveInspectionItems(context),params,context);

                boolean success = false;

                String message = "";

                try {

                    JSONObject itemObject = new JSONObject(callBack);

                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    if (context != null) {
                        final boolean finalSuccess = success;
                        final String finalMessage = message;
                        ((Activity)(context)).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"saveInspectionItems");
                            }
                        });
                    }
                }
            }
        }).start();

    }

    /**
     * 保存 ps 说明
     * @param inspectionPs
     */
    public void saveInspectionPs(final rms_inspection_ps inspectionPs){

        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        // The current user's clerk row is looked up on the calling thread from tenant_id and
        // user_id before the worker starts; it must exist, since its clerk_id is read inside the
        // worker.
        final rms_store_clerk clerk = clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);

                // contents is inserted raw after "contents":, so inspectionPs.contents must
                // already be valid JSON text such as a quoted string. key_id, timestamp and
                // partial_record go out empty, and staff_id comes from CodeManager's staff record.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                        + ProjectUtil.Splice("inspection_id",inspectionPs.inspection_id) + ", "
                        + "\"contents\":"+inspectionPs.contents+", "
                        + ProjectUtil.Splice("staff_id",CodeManager.userStaffOBJ(context).staff_id) + ", "
                        + ProjectUtil.Splice("clerk_id",clerk.clerk_id) + ", "
                        + ProjectUtil.Splice("key_id","") + ", "
                        + ProjectUtil.Splice("user_id",userObj.user_id) + ", "
                        + ProjectUtil.Splice("timestamp","") + ", "
                        + ProjectUtil.Splice("partial_record","") + "} ";

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data",dataStr);
                String callBack = HttpClient.post(UrlBusiness.saveInspectionPs(context),params,context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject itemObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    // Delivery here runs without a null check on context.
                    final boolean finalSuccess = success;
                    // An empty message is replaced by a fixed save-failed text, which therefore
                    // also accompanies success; callers should go by the boolean.
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate)(context)).CallBackApiAnyObj(finalSuccess,finalMessage,"","saveInspectionPs");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 获取检查看点
     * @param inspection_id
     */
    public void getInspectionPsList(final String inspection_id){

        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);


                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("username",userObj.username);
                params.put("tenant_id",userObj.tenant_id);
                params.put("inspection_id",inspection_id);
                // Only inspection_id is sent besides the app and user identity; the reply is
                // imported into the local database and the callback carries no data.
                String callBack = HttpClient.post(UrlBusiness.getInspectionPsList(context),params,context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject itemObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    final boolean finalSuccess = success;
                    // The same fallback text as in saveInspectionPs replaces an empty message, so
                    // success arrives with it too.
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"getInspectionPsList");
                        }
                    });
                }
            }
        }).start();

    }

    /**
     * 保存检查项的回复
     * @param inspection_id
     * @param timeline_id
     * @param post_id
     * @param status
     */
    public void saveInspectionPost(final String inspection_id, final String timeline_id, final String post_id,final String status){

        rms_store_clerk clerkObj = new rms_store_clerk();
        clerkObj.tenant_id = MainActivity.getActivity().me.tenant_id;
        clerkObj.user_id = MainActivity.getActivity().me.user_id;
        rms_store_clerkManager clerkManager = new rms_store_clerkManager();
        // Looked up on the calling thread from the user's tenant and user id; a matching clerk row
        // must exist, since its clerk_id is read inside the worker.
        final rms_store_clerk clerk = clerkManager.getEntityByParameter(context,clerkObj);

        new Thread(new Runnable() {
            public void run() {

                CurrentUser userObj = CodeManager.userOBJ(context);



                // Each call sends a fresh key_id from UtilityClass.uuID and the current UTC time
                // from GetTimeUtil as timestamp; staff_id comes from the user's reference_id and
                // clerk_id from the clerk row found above.
                String dataStr = "{" + ProjectUtil.Splice("tenant_id",userObj.tenant_id) + ", "
                               + ProjectUtil.Splice("key_id", UtilityClass.uuID()) + ", "
                               + ProjectUtil.Splice("inspection_id",inspection_id) + ", "
                               + ProjectUtil.Splice("staff_id",userObj.reference_id) + ", "
                               + ProjectUtil.Splice("clerk_id",clerk.clerk_id) + ", "
                               + ProjectUtil.Splice("user_id",userObj.user_id) + ", "
                               + ProjectUtil.Splice("timeline_id",timeline_id) + ", "
                               + ProjectUtil.Splice("post_id",post_id) + ", "
                               + ProjectUtil.Splice("status",status) + ", "
                               + ProjectUtil.Splice("timestamp", GetTimeUtil.getTimeUTC())
                               + "} ";


                Map<String, String> params = new HashMap<String, String>();

                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",userObj.username);
                params.put("user_id",userObj.user_id);
                params.put("tenant_id",userObj.tenant_id);
                params.put("data",dataStr);


                String callBack = HttpClient.post(UrlBusiness.saveInspectionPost(context),params,context);

                boolean success = false;

                String message = "";

                try {

                    JSONObject itemObject = new JSONObject(callBack);

                    success = Boolean.parseBoolean(itemObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        message = itemObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
                finally {

                    final boolean finalSuccess = success;
                    final String finalMessage = ViewBusiness.checkString(message,0)?message:"保存失败";
                    ((Activity)(context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiMessageDelegate)(context)).CallBackApiMessageAction(finalSuccess,finalMessage,"saveInspectionPost");
                        }
                    });
                }


            }
        }).start();

    }

    /**
     * 获取分组用户列表（不含当前用户）
     * @param store_id
     */
    public void getGroupsUserList(final String store_id){
        // Filled with the group's users other than the signed-in one; it reaches
        // CallBackApiInFoDelegate on the UI thread even when empty.
        final ArrayList arrayList = new ArrayList();
        new Thread(new Runnable() {
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("username", userObj.username);
                params.put("tenant_id", userObj.tenant_id);
                params.put("store_id", store_id);
                String callBack = HttpClient.post(UrlBusiness.getGroupsUserList(context), params, context);
                boolean success = false;
                String message = "";
                try {
                    JSONObject jsonObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (success) {
                        // data arrives as a string that itself holds JSON, so it is parsed a
                        // second time and its info array read; the cast fails, and is caught
                        // below, when that inner text is not an object.
                        JSONTokener analysis = new JSONTokener(jsonObject.getString("data"));
                        JSONObject analysis2 = (JSONObject) analysis.nextValue();
                        JSONArray jsonArray = analysis2.getJSONArray("info");
                        CurrentUser m = MainActivity.getActivity().me;
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject json_data = jsonArray.getJSONObject(i);
                            UserIDInfoObj infoObj = new UserIDInfoObj();
                            infoObj.tenant_id = json_data.getString("tenant_id");
                            infoObj.user_id = json_data.getString("user_id");
                            // Entries with the signed-in user's own user_id are left out. Example:
                            // users u1, u2 and u3 with u2 signed in give [u1, u3].
                            if(!infoObj.user_id.equals(m.user_id)) {
                                arrayList.add(infoObj);
                            }
                        }

                    } else {
                        message = jsonObject.getString("message");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalSuccess = success;
                    // An empty message becomes a fixed fallback text, also on success, so the
                    // boolean is what tells the outcome.
                    final String finalMessage = ViewBusiness.checkString(message, 0) ? message : "获取用户信息失败";
                    ((Activity) (context)).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiInFoDelegate) (context)).CallBackApiInFoDelegate(finalSuccess, finalMessage, arrayList, "getGroupsUserList");
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * 更新自查项目
     * @param obj
     */
    public void upDataInspection(final rms_inspection obj){
        // Fire-and-forget: the updated fields are posted and, on success, the reply is imported
        // into the local database, but no callback reports the outcome.
        new Thread(new Runnable() {
            public void run() {

                CurrentUser m = MainActivity.getActivity().me;
                // Only the editable fields are sent; inspection_id travels as a separate form
                // field naming the row to update.
                String dataStr = "{" +    ProjectUtil.Splice("start_date",obj.start_date) + ", "
                                   +    ProjectUtil.Splice("start_am_pm",obj.start_am_pm) + ", "
                                   +    ProjectUtil.Splice("end_date",obj.end_date) + ", "
                                   +    ProjectUtil.Splice("end_am_pm",obj.end_am_pm) + ", "
                                   +    ProjectUtil.Splice("staff_id",obj.staff_id) + ", "
                                   +    ProjectUtil.Splice("comments",obj.comments) + ", "
                                   +    ProjectUtil.Splice("status",obj.status) + ", "
                                   +    ProjectUtil.Splice("modified_by",obj.modified_by) + ", "
                                   +    ProjectUtil.Splice("template_id",obj.template_id) + ", "
                                   +    ProjectUtil.Splice("group_id",obj.group_id) + ", "
                                   +    ProjectUtil.Splice("completed",obj.completed) + ", "
                                   +    ProjectUtil.Splice("planned",obj.planned) + "} " ;

                Map<String, String> params = new HashMap<String, String>();
                params.put("client_secret",UrlBusiness.GetAppSecret());
                params.put("client_id",UrlBusiness.getAppKey());
                params.put("username",m.username);
                params.put("tenant_id",m.tenant_id);
                params.put("inspection_id",obj.inspection_id);
                params.put("data",dataStr);
                String callBack = HttpClient.post(UrlBusiness.upDataInspection(context),params,context);
                boolean success = false;
                try {
                    JSONObject jsonObject = new JSONObject(callBack);
                    success = Boolean.parseBoolean(jsonObject.getString("success"));

                    if(success){

                        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
                        jsonSqlThings.JsonAnalysis(callBack,true,context);

                    }else{
                        jsonObject.getString("message");
                    }
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        }).start();
    }



}
