/*
 * Wraps the app's service-order, quotation, provider and store requests for the logged-in user,
 * running each one on its own background thread. Every public method follows the same path. It
 * reads the current user from CodeManager and builds a JSON "data" string by hand with
 * ProjectUtil.Splice. It then posts that string with client credentials through HttpClient and
 * parses the JSON reply into business objects. Finally it moves to the UI thread and reports
 * through CallBackApiAnyObjDelegate with a success flag, a message, a payload and a string tag
 * naming the request. The only shared state is the Context given to the constructor. Every result
 * is delivered through runOnUiThread, so that Context must be an Activity.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.alibaba.fastjson.JSON;
import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CoverStoresObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderProgressObj;
import com.nornemex.app.BussinessLayer.BusinessObject.QuotationProjectObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RecordListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceCompletionOrderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProjectListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProjectObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProviderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProvidersListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VendorListObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ListOrderingRulesUtils.ProvidersListSort;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The public methods do not depend on each other, and none needs another to run first. Each call
 * starts a fresh thread, so calls can overlap and their callbacks arrive in the order the replies
 * finish, not the order the calls were made. Nothing cancels a running request.
 */
public class ServiceOrderBusiness {
	
	/**
	 * The Context is used for resources, is passed to HttpClient.post, and is cast to Activity in
	 * every finally block. It is also cast to CallBackApiAnyObjDelegate whenever no fragment
	 * receives the result. Neither cast sits inside a catch. A Context that is not an Activity
	 * fails on the worker thread, and one that is not a delegate fails on the UI thread.
	 */
	private Context context;
	
	/**
	 * Only stores the context. No request is sent until one of the methods below is called.
	 */
	public ServiceOrderBusiness(Context context) {
		super();
		this.context = context;
	}

	//零售商服务订单列表
	public void getServiceListByProviderId(final String accountId) {
		// The whole request runs off the UI thread. HttpClient.post returns the reply text
		// directly, so the thread waits for the network before parsing.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Supplies tenant_id, user_id and username. They are used inside the data JSON and
				// again as top-level form fields.
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				// The JSON body is joined by string concatenation. Each Splice call yields one
				// key/value fragment, and this code adds the braces and the separating commas, so
				// a new field needs its own leading comma. A single space follows the closing
				// brace.
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+
						","+ProjectUtil.Splice("account_id", accountId)+"} ";
				
				// Every request in this class sends the same five form fields: the client id and
				// secret from UrlBusiness, the user's name and tenant, and the JSON text under
				// data.
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				// The endpoint comes from UrlBusiness. The reply is expected to be a JSON object
				// holding success, plus data on success or message on failure.
				String resultStr = HttpClient.post(UrlBusiness.getServiceListByProviderId(), params, context);
				
				// These defaults hold if the reply cannot be parsed: result stays false and the
				// message is the generic cn_exception resource text. A reply whose success is
				// false replaces only the message.
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Declared final so the UI-thread Runnable can capture it. On failure it stays
				// empty, so the delegate always gets a list object, never null.
				final ArrayList<RecordListObj> array = new ArrayList<RecordListObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					// success is read as text and then parsed. Both a JSON true and the string
					// "true" in any case count as success. Any other value counts as failure, and
					// a missing key throws and lands in the catch with result still false.
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						
						int count = dataArray.length();
						// Each element of data becomes one RecordListObj, in server order. result
						// is already true here, so a missing key in a later element stops the loop
						// but still reports success with only the elements parsed so far.
						for (int i = 0; i < count; i++) {
							// The cast requires each array element to be a JSON object. Any other
							// element type throws ClassCastException, which the catch-all handles
							// like a parse error.
							JSONObject object = (JSONObject) dataArray.get(i);
							RecordListObj listObj = new RecordListObj();
							// stars is read as a double and narrowed to float. A non-numeric value
							// throws and ends parsing.
							listObj.setStars((float)object.getDouble("stars"));
							// Text fields pass through ProjectUtil.Filter before they are stored;
							// most parsers in this class do the same.
							listObj.setTenant_name(ProjectUtil.Filter(object.getString("tenant_name")));
							listObj.setTitle(ProjectUtil.Filter(object.getString("title")));
							listObj.setStore_name(ProjectUtil.Filter(object.getString("store_name")));
							listObj.setStore_id(ProjectUtil.Filter(object.getString("store_id")));
							// The server timestamp is converted by GetTimeUtil.getUTCToTime into a
							// display string with minute precision in the pattern yyyy-MM-dd
							// HH:mm.
							listObj.setTimestamp(GetTimeUtil.getUTCToTime(object.getString("timestamp"), "yyyy-MM-dd HH:mm"));
							array.add(listObj);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					// Errors are only logged. Because the finally block always schedules the
					// callback, the caller hears back on every path once the post has returned.
					e.printStackTrace();
				}finally {
					// Copies go into new final locals because result and messageStr were
					// reassigned above, and an anonymous Runnable can capture only final or
					// effectively final locals.
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						// Runs on the UI thread so the delegate may update views. The last
						// argument tags the request, which lets one delegate tell apart the
						// several calls it receives.
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getServiceListByProviderId");
						}
					});
				}
			}
		}).start();
	}
	
	//查看服务工单进度
	public void getLogbookTicketInfo(final String logId) {
		// Same thread, post, parse and callback pattern, but it fills one OrderProgressObj from
		// the first data element and sends it to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+
						","+ProjectUtil.Splice("log_id", logId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getLogbookTicketInfo(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Stays a blank OrderProgressObj when the call fails or data is empty, so the
				// delegate always gets a non-null object.
				final OrderProgressObj progressObj = new OrderProgressObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray dataArray = jsonObject.getJSONArray("data");
						
						int count = dataArray.length();
						// Only data[0] is read and any further elements are ignored. An empty
						// array leaves the object blank while result stays true.
						if (count > 0) {
							JSONObject object = (JSONObject) dataArray.get(0);
							progressObj.setLog_id(ProjectUtil.Filter(object.getString("log_id")));
							progressObj.setTicket_no(ProjectUtil.Filter(object.getString("ticket_no")));
							progressObj.setTicket_id(ProjectUtil.Filter(object.getString("ticket_id")));
							progressObj.setTicket_tenant_id(ProjectUtil.Filter(object.getString("ticket_tenant_id")));
							progressObj.setService_list_status(ProjectUtil.Filter(object.getString("service_list_status")));
							progressObj.setReceipt_status(ProjectUtil.Filter(object.getString("receipt_status")));
							progressObj.setStatus(ProjectUtil.Filter(object.getString("status")));
							// getString on the quotation_status array returns the array's JSON
							// text. The flag is therefore true when that text contains
							// QUOTATION_UNCONFIRMED anywhere; for example,
							// ["QUOTATION_UNCONFIRMED",null] gives true.
							progressObj.setShowQuotation(object.getString("quotation_status").contains("QUOTATION_UNCONFIRMED"));
							// Counts the elements that are not JSON null. org.json's NULL sentinel
							// reports equals(null) as true, so ["A",null,"B"] gives a size of 2.
							JSONArray quotationArray = object.getJSONArray("quotation_status");
							int size = 0;
							for (int j = 0; j < quotationArray.length(); j++) {
								if (!quotationArray.get(j).equals(null)) {
									size++;
								}
							}
							
							progressObj.setQuotationSize(size);
							
							// service_timeline holds two parallel arrays, time and text, matched
							// by index. The loop length comes from time, so a shorter text array
							// makes get throw.
							JSONObject serviceListObj = object.getJSONObject("service_timeline");
							JSONArray timeArray = serviceListObj.getJSONArray("time");
							JSONArray textArray = serviceListObj.getJSONArray("text");
							// Walks from the last index down to 0, so the stored list is the
							// reverse of server order. With time [t0,t1,t2], the list becomes t2,
							// t1, t0.
							for (int j = timeArray.length()-1; j >= 0 ; j--) {
								
								ServiceListObj listObj = new ServiceListObj();
								// The casts assume string elements. A number or JSON null at that
								// index throws ClassCastException and ends parsing with result
								// already true.
								listObj.setText((String)textArray.get(j));
								listObj.setTime((String)timeArray.get(j));
								progressObj.getArray().add(listObj);
							}
						}
						
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final OrderProgressObj finalOrderInfoObj = progressObj;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,finalOrderInfoObj,"getLogbookTicketInfo");
						}
					});
				}
			}
		}).start();
	}
	
	//获取意向下单信息
	public void getOrdeInfo(final Fragment fragment,final String ticketId, final String tenantId) {
		// Unlike the methods above, the tenant and ticket inside data come from the caller, while
		// the form's tenant_id is still the user's own. The result goes to the given fragment, not
		// to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				// Here the user supplies only the form fields; data carries the caller's tenantId
				// in place of the user's tenant.
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", tenantId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getOrdeInfo(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Not final, because it may be replaced by the parsed element. A final copy is
				// therefore made in the finally block.
				OrderInfoObj orderInfoObj = new OrderInfoObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						
						// fastjson maps each element of data onto OrderInfoObj by property name.
						// Only the first element is kept, and an empty array leaves the blank
						// default in place.
						List<OrderInfoObj> array = JSON.parseArray(jsonObject.getString("data"), OrderInfoObj.class);
						if (array.size() > 0) {
							orderInfoObj = array.get(0);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final OrderInfoObj finalOrderInfoObj = orderInfoObj;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,finalOrderInfoObj,"getOrdeInfo");
						}
					});
				}
			}
		}).start();
	}
	
	
	//审批下单
	public void approvePlaceOrder(final Fragment fragment,final String ticketId) {
		// Sends an approval for one ticket under the user's tenant and user id. The reply supplies
		// only success and message.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("ticket_id", ticketId)+
						","+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.approvePlaceOrder(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Nothing is ever parsed into this object. It is passed so the delegate gets a
				// non-null payload of the same type that getOrdeInfo delivers.
				final OrderInfoObj orderInfoObj = new OrderInfoObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					// Only a failed reply is read further. A successful one needs no other keys.
					if (!result) {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final OrderInfoObj finalOrderInfoObj = orderInfoObj;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,finalOrderInfoObj,"approvePlaceOrder");
						}
					});
				}
			}
		}).start();
	}


	//方案确认
	public void verifyTicket(final Fragment fragment,final String ticketId,
			final String quotationId,final String type,
			final String status) {
		// The caller's type and status strings go into data verbatim through Splice, next to the
		// quotation and ticket ids, with the user's tenant and user id first.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+
						","+ProjectUtil.Splice("type", type)+
						","+ProjectUtil.Splice("status", status)+
						","+ProjectUtil.Splice("quotation_id", quotationId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.verifyTicket(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// A placeholder payload: no reply field is copied into it. It only keeps the
				// delegate's argument non-null.
				final ServiceProjectListObj projectListObj = new ServiceProjectListObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (!result) {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							// A null fragment sends the callback to the context instead, so the
							// method serves both fragment and activity callers. Whichever is
							// chosen must implement CallBackApiAnyObjDelegate.
							if (fragment != null) {
								((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"verifyTicket");
							}else{
								((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"verifyTicket");
							}
						}
					});
				}
			}
		}).start();
	}
	
	//取得服务工单列表
	public void getServiceList(final Fragment fragment,final String ticketId, final String tenantId) {
		// Fetches the service timeline of one ticket under the caller's tenant and returns it as a
		// list to the fragment.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", tenantId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getServiceList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// On a successful reply with an empty data array, the delegate gets true together
				// with this empty list.
				final List<ServiceListObj> array = new ArrayList<ServiceListObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray dataArry = jsonObject.getJSONArray("data");
						// Only data[0].service_list is read. Its time and text arrays are paired
						// by index, and the length of time drives the loop.
						if (dataArry.length() > 0) {
							JSONObject dataObject = (JSONObject) dataArry.get(0);
							JSONObject object = dataObject.getJSONObject("service_list");
							
							JSONArray timeArray = object.getJSONArray("time");
							JSONArray textArray = object.getJSONArray("text");
							// Reverses the order, as in getLogbookTicketInfo: server order t0, t1
							// becomes t1, t0 in the list.
							for (int i = timeArray.length()-1; i >= 0; i--) {
								ServiceListObj serviceListObj = new ServiceListObj();
								serviceListObj.setText((String)textArray.get(i));
								serviceListObj.setTime((String)timeArray.get(i));
								array.add(serviceListObj);
							}
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final List<ServiceListObj> finalArray = array;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,finalArray,"getServiceList");
						}
					});
				}
			}
		}).start();
	}
	
	//取得服务工单详细信息
	public void getServiceTicketList(final Fragment fragment,final String ticketId, final String tenantId) {
		// Loads one ticket's header, photos, project items and service-worker block into a single
		// ServiceProjectListObj. It reports to the fragment, or to the context when fragment is
		// null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", tenantId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getServiceTicketList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ServiceProjectListObj projectListObj = new ServiceProjectListObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						// data is read back as text and parsed a second time. This works whether
						// the server sends an object or a string holding JSON object text.
						String dataString = jsonObject.getString("data");
						JSONObject dataObj = new JSONObject(dataString);
						
						// Each section is optional. A missing title_info or service_info key
						// leaves those fields unset without any error.
						if (dataObj.has("title_info")) {
							JSONArray dataArry = dataObj.getJSONArray("title_info");
							if (dataArry.length() > 0) {
								JSONObject dataObject = (JSONObject) dataArry.get(0);
								// Unlike the filtered fields around them, the ids, date, status,
								// names and phone are stored exactly as getString returns them.
								projectListObj.setTicket_id(dataObject.getString("ticket_id"));
								projectListObj.setCreated_by(ProjectUtil.Filter(dataObject.getString("created_by")));
								projectListObj.setTenant_id(dataObject.getString("tenant_id"));
								projectListObj.setUser_id(dataObject.getString("user_id"));
								projectListObj.setDate(dataObject.getString("date"));
								projectListObj.setService_worker(dataObject.getString("service_worker"));
								projectListObj.setStatus(dataObject.getString("status"));
								projectListObj.setList_status(ProjectUtil.Filter(dataObject.getString("list_status")));
								projectListObj.setTenant_name(dataObject.getString("tenant_name"));
								projectListObj.setCreated_name(dataObject.getString("created_name"));
								projectListObj.setWorker_name(dataObject.getString("worker_name"));
								projectListObj.setWorker_phone(dataObject.getString("worker_phone"));
								projectListObj.setService_comments(ProjectUtil.Filter(dataObject.getString("service_comments")));
								
								// photos arrives as a JSON array. Its text is flattened by
								// deleting brackets and double quotes and then split on commas.
								// For ["p1","p2"] this gives p1 and p2. For [] it gives a single
								// empty string, and the loop stops on it, so no images are added.
								String photoStr = dataObject.getString("photos");
								String[] photoArr = photoStr.replaceAll("\\[|\\]|\"", "").split("\\,");
								if (photoArr.length > 0) {
									for (int j = 0; j < photoArr.length; j++) {
										// The first empty piece ends the loop, so any ids after it
										// are not read.
										if (photoArr[j].equals("")) {
											break;
										}
										// Each id becomes an ImageItem with its upload flag set to
										// true, added in server order.
										ImageItem imgItem = new ImageItem();
										imgItem.setImageId(String.valueOf(photoArr[j]));
										imgItem.setUpload(true);
										projectListObj.getPhotosArry().add(imgItem);
									}
								}
								
								// fastjson maps the item array onto ServiceProjectObj. The cast
								// relies on fastjson's parseArray returning an ArrayList, which it
								// does.
								projectListObj.setProjectArry((ArrayList<ServiceProjectObj>) JSON.parseArray(dataObject.getString("item"), ServiceProjectObj.class));
							}
						}
						
						if (dataObj.has("service_info")) {
							JSONArray serviceInfoArray = dataObj.getJSONArray("service_info");
							if (serviceInfoArray.length() > 0) {
								JSONObject serviceInfo = (JSONObject) serviceInfoArray.get(0);
								// service_info fills a separate group of service_* fields and
								// initiator. These are distinct from worker_name and worker_phone
								// read from title_info above, so one object can hold both.
								projectListObj.setService_worker_name(ProjectUtil.Filter(serviceInfo.getString("worker_name")));
								projectListObj.setService_worker_phone(ProjectUtil.Filter(serviceInfo.getString("worker_phone")));
								projectListObj.setService_service_worker(ProjectUtil.Filter(serviceInfo.getString("service_worker")));
								projectListObj.setInitiator(ProjectUtil.Filter(serviceInfo.getString("initiator")));
							}
							
						}
						
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (fragment != null) {
								((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getServiceTicketList");
							}else{
								((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getServiceTicketList");
							}
						}
					});
				}
			}
		}).start();
	}
	
	//取得回单信息
	public void getReceiptInfo(final Fragment fragment,final String ticketId, final String tenantId) {
		// Loads one completion receipt: text fields, three photo groups and the service-worker
		// block. It reports to the fragment, or to the context when fragment is null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", tenantId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getReceiptInfo(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Like the other detail calls, this object is sent non-null even when title_info
				// or service_info is missing.
				final ServiceCompletionOrderObj projectListObj = new ServiceCompletionOrderObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						String dataString = jsonObject.getString("data");
						JSONObject dataObj = new JSONObject(dataString);
						if (dataObj.has("title_info")) {
							JSONArray dataArry = dataObj.getJSONArray("title_info");
							if (dataArry.length() > 0) {
								JSONObject dataObject = (JSONObject) dataArry.get(0);
								projectListObj.setTicket_id(ProjectUtil.Filter(dataObject.getString("ticket_id")));
								projectListObj.setService_worker(ProjectUtil.Filter(dataObject.getString("service_worker")));
								projectListObj.setService_content(ProjectUtil.Filter(dataObject.getString("service_content")));
								projectListObj.setService_describe(ProjectUtil.Filter(dataObject.getString("service_describe")));
								projectListObj.setCompletion_date(ProjectUtil.Filter(dataObject.getString("completion_date")));
								projectListObj.setStore_service_content(ProjectUtil.Filter(dataObject.getString("store_service_content")));
								projectListObj.setStore_service_stars(ProjectUtil.Filter(dataObject.getString("store_service_stars")));
								
								projectListObj.setCreated_by(ProjectUtil.Filter(dataObject.getString("created_by")));
								// status is the only optional key in title_info. Every other key
								// read here must exist, or getString throws and parsing stops with
								// result already true.
								if (dataObject.has("status")) {
									projectListObj.setStatus(ProjectUtil.Filter(dataObject.getString("status")));
								}
								projectListObj.setCreated_date(ProjectUtil.Filter(dataObject.getString("created_date")));
								projectListObj.setReceipt_status(ProjectUtil.Filter(dataObject.getString("receipt_status")));
								projectListObj.setCreated_tenant_id(ProjectUtil.Filter(dataObject.getString("created_tenant_id")));
								projectListObj.setCreated_tenant_name(ProjectUtil.Filter(dataObject.getString("created_tenant_name")));
								projectListObj.setService_name(ProjectUtil.Filter(dataObject.getString("service_name")));
								projectListObj.setService_phone(ProjectUtil.Filter(dataObject.getString("service_phone")));
								projectListObj.setCreated_name(ProjectUtil.Filter(dataObject.getString("created_name")));
								
								
								// Decoded as in getServiceTicketList, except each piece passes
								// through Filter before the empty test. Any piece that Filter
								// turns into an empty string therefore also ends the loop.
								String before_photosStr = dataObject.getString("before_photos");
								String[] before_photosArr = before_photosStr.replaceAll("\\[|\\]|\"", "").split("\\,");
								if (before_photosArr.length > 0) {
									for (int j = 0; j < before_photosArr.length; j++) {
										if (ProjectUtil.Filter(before_photosArr[j]).equals("")) {
											break;
										}
										ImageItem imgItem = new ImageItem();
										// The raw piece, not the filtered one, is stored as the
										// image id.
										imgItem.setImageId(String.valueOf(before_photosArr[j]));
										imgItem.setUpload(true);
										projectListObj.getBeforePhotosArry().add(imgItem);
									}
								}
								
								// The same decoding applied to back_photos, filling the back-photo
								// list.
								String back_photosStr = dataObject.getString("back_photos");
								String[] back_photosArr = back_photosStr.replaceAll("\\[|\\]|\"", "").split("\\,");
								if (back_photosArr.length > 0) {
									for (int j = 0; j < back_photosArr.length; j++) {
										if (ProjectUtil.Filter(back_photosArr[j]).equals("")) {
											break;
										}
										ImageItem imgItem = new ImageItem();
										imgItem.setImageId(String.valueOf(back_photosArr[j]));
										imgItem.setUpload(true);
										projectListObj.getBackPhotosArry().add(imgItem);
									}
								}
								
								// The same decoding applied to store_service_photos, filling the
								// third list.
								String store_service_photosStr = dataObject.getString("store_service_photos");
								String[] store_service_photosArr = store_service_photosStr.replaceAll("\\[|\\]|\"", "").split("\\,");
								if (store_service_photosArr.length > 0) {
									for (int j = 0; j < store_service_photosArr.length; j++) {
										if (ProjectUtil.Filter(store_service_photosArr[j]).equals("")) {
											break;
										}
										ImageItem imgItem = new ImageItem();
										imgItem.setImageId(String.valueOf(store_service_photosArr[j]));
										imgItem.setUpload(true);
										projectListObj.getStoreServicePhotosArry().add(imgItem);
									}
								}
								
							}
						}
						
						
						if (dataObj.has("service_info")) {
							JSONArray serviceInfoArray = dataObj.getJSONArray("service_info");
							if (serviceInfoArray.length() > 0) {
								JSONObject serviceInfo = (JSONObject) serviceInfoArray.get(0);
								// As in getServiceTicketList, these are kept apart from the
								// title_info fields.
								projectListObj.setService_worker_name(ProjectUtil.Filter(serviceInfo.getString("worker_name")));
								projectListObj.setService_worker_phone(ProjectUtil.Filter(serviceInfo.getString("worker_phone")));
								projectListObj.setService_service_worker(ProjectUtil.Filter(serviceInfo.getString("service_worker")));
								projectListObj.setInitiator(ProjectUtil.Filter(serviceInfo.getString("initiator")));
							}
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (fragment != null) {
								((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getReceiptInfo");
							}else{
								((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getReceiptInfo");
							}
						}
					});
				}
			}
		}).start();
	}
	
	//取得方案列表
	public void getQuotationList(final Fragment fragment,final String ticketId, final String tenantId, final int offset) {
		// Fetches a page of quotations for a ticket, with the caller's tenant, and reports to the
		// fragment, or to the context when fragment is null.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				// offset is turned into text with String.valueOf and sent like any other field;
				// for example, 20 becomes the value "20" inside data.
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", tenantId)+
						","+ProjectUtil.Splice("ticket_id", ticketId)+
						","+ProjectUtil.Splice("offset", String.valueOf(offset))+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getQuotationList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ServiceQuotationListInfoObj projectListObj = new ServiceQuotationListInfoObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						String dataString = jsonObject.getString("data");
						JSONObject dataObj = new JSONObject(dataString);
						if (dataObj.has("title_info")) {
							// fastjson maps the title_info array onto ServiceQuotationListObj, one
							// object per element. When the key is missing, the list is whatever
							// ServiceQuotationListInfoObj was constructed with.
							projectListObj.setProjectArry((ArrayList<ServiceQuotationListObj>) JSON.parseArray(dataObj.getString("title_info"), ServiceQuotationListObj.class));
						}
						
						if (dataObj.has("service_info")) {
							// The service-worker block is read from the first element only, as in
							// the other detail calls.
							JSONArray serviceInfoArray = dataObj.getJSONArray("service_info");
							if (serviceInfoArray.length() > 0) {
								JSONObject serviceInfo = (JSONObject) serviceInfoArray.get(0);
								projectListObj.setService_worker_name(ProjectUtil.Filter(serviceInfo.getString("worker_name")));
								projectListObj.setService_worker_phone(ProjectUtil.Filter(serviceInfo.getString("worker_phone")));
								projectListObj.setService_service_worker(ProjectUtil.Filter(serviceInfo.getString("service_worker")));
								projectListObj.setInitiator(ProjectUtil.Filter(serviceInfo.getString("initiator")));
							}
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							if (fragment != null) {
								((CallBackApiAnyObjDelegate)fragment).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getQuotationList");
							}else{
								((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getQuotationList");
							}
						}
					});
				}
			}
		}).start();
	}
	
	//取得方案资料
	public void getQuotationInfo(final String quotationId) {
		// Looks up one quotation under the user's own tenant and reports only to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				// The separator here is a comma plus a space; JSON ignores the whitespace.
				String dataStr = "{"+ProjectUtil.Splice("quotation_id", quotationId)+
						", "+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getQuotationInfo(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ServiceQuotationObj projectListObj = new ServiceQuotationObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					// The branches are ordered the other way round from the other parsers, but the
					// effect is the same: message on failure, data[0] on success.
					if (!result) {
						messageStr = jsonObject.getString("message");
					} else {
						JSONArray dataArry = jsonObject.getJSONArray("data");
						if (dataArry.length() > 0) {
							JSONObject dataObject = (JSONObject) dataArry.get(0);
							projectListObj.setTicket_id(dataObject.getString("ticket_id"));
							projectListObj.setCreated_by(ProjectUtil.Filter(dataObject.getString("created_by")));
							projectListObj.setTenant_id(dataObject.getString("tenant_id"));
							projectListObj.setCreated_date(dataObject.getString("created_date"));
							projectListObj.setQuotation_id(dataObject.getString("quotation_id"));
							projectListObj.setTenant_name(dataObject.getString("tenant_name"));
							projectListObj.setQuotation_name(dataObject.getString("quotation_name"));
							projectListObj.setEffective_date(dataObject.getString("effective_date"));
							projectListObj.setLast_name(dataObject.getString("last_name"));
							projectListObj.setQuotation_status(ProjectUtil.Filter(dataObject.getString("quotation_status")));
							// fastjson maps the item array onto QuotationProjectObj, and the cast
							// relies on parseArray returning an ArrayList.
							projectListObj.setProjectArry((ArrayList<QuotationProjectObj>) JSON.parseArray(dataObject.getString("item"), QuotationProjectObj.class));
						}
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,projectListObj,"getQuotationInfo");
						}
					});
				}
			}
		}).start();
	}
	
	//取得零售商列表
	public void getProviderList() {
		// Lists the providers of the user's tenant, ordered by ProvidersListSort, and reports to
		// the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getProviderList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<ServiceProvidersListObj> array = new ArrayList<ServiceProvidersListObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							ServiceProvidersListObj providerObj = new ServiceProvidersListObj();
							providerObj.setProvider_id(obj.getString("provider_id"));
							providerObj.setProvider_name(obj.getString("provider_name"));
							providerObj.setAddress(ProjectUtil.Filter(obj.getString("address")));
							providerObj.setStatus(ProjectUtil.Filter(obj.getString("status")));
							providerObj.setCount(ProjectUtil.Filter(obj.getString("count")));
							// type is 0 when status equals ACTIVE exactly, case-sensitive, and 1
							// for any other value, including an empty one.
							if (providerObj.getStatus().equals("ACTIVE")) {
								providerObj.setType(0);
							}else{
								providerObj.setType(1);
							}
							array.add(providerObj);
						}

						// Sorts the list in place with ProvidersListSort, and only after every
						// element has parsed. A parse error skips the sort and delivers the
						// partial list unsorted.
						Collections.sort(array, new ProvidersListSort());
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getProviderList");
						}
					});
				}
			}
		}).start();
	}
	
	//取得销售商列表
	public void getServiceProviderList(final VendorListObj vendorObj,final String storeId) {

		// Lists vendors for one store and marks the one linked to the given vendor. It reports to
		// the context.
		new Thread(new Runnable() {
			@Override
			public void run() {

				CurrentUser userOBJ = CodeManager.userOBJ(context);

				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("store_id", storeId)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";

				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getServiceProviderList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<VendorListObj> array = new ArrayList<VendorListObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							VendorListObj providerObj = new VendorListObj();
							providerObj.setProvider_name(obj.getString("provider_name"));
							providerObj.setTenant_id(obj.getString("tenant_id"));
							providerObj.setProvince_id(ProjectUtil.Filter(obj.getString("province_id")));
							providerObj.setLinked_tenant(ProjectUtil.Filter(obj.getString("linked_tenant")));
							providerObj.setTelephone(ProjectUtil.Filter(obj.getString("telephone")));
							providerObj.setAddress(ProjectUtil.Filter(obj.getString("address")));
							providerObj.setLastdate(ProjectUtil.Filter(obj.getString("lastdate")));
							providerObj.setAccount_id(ProjectUtil.Filter(obj.getString("account_id")));
							
							// Marks every entry whose linked_tenant equals that of vendorObj, so
							// several matches are all marked. A null vendorObj throws on the first
							// element and ends parsing with result already true.
							if (providerObj.getLinked_tenant().equals(vendorObj.getLinked_tenant())) {
								providerObj.setSelect(true);
							}
							array.add(providerObj);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getServiceProviderList");
						}
					});
				}
			}
		}).start();
	}
	
	
	//取得门店列表(服务商维度)
	public void getStoreListByProvider(final String cityId, final String segmentId) {

		// Lists stores for a city and segment under the user's tenant and reports to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {

				CurrentUser userOBJ = CodeManager.userOBJ(context);

				// cityId and segmentId are appended raw, without Splice or quotes, so each must
				// already be valid JSON text. For example, 12 gives "city_id":12, and a string id
				// must carry its own quotes.
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+
						",\"city_id\":"+cityId+",\"segment_id\":"+segmentId+"} ";

				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getStoreListByProvider(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<ServiceStoreListObj> array = new ArrayList<ServiceStoreListObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							ServiceStoreListObj providerObj = new ServiceStoreListObj();
							
							providerObj.setStore_id(obj.getString("store_id"));
							providerObj.setStore_name(obj.getString("store_name"));
							providerObj.setStore_type(ProjectUtil.Filter(obj.getString("store_type")));
							providerObj.setAddress(ProjectUtil.Filter(obj.getString("address")));
							providerObj.setTelephone(ProjectUtil.Filter(obj.getString("telephone")));
							providerObj.setLng(ProjectUtil.Filter(obj.getString("lng")));
							providerObj.setLat(ProjectUtil.Filter(obj.getString("lat")));
							providerObj.setCount(ProjectUtil.Filter(obj.getString("count")));
							providerObj.setStatus(ProjectUtil.Filter(obj.getString("status")));
							
							// The five *_sum counters are kept as filtered strings, not as
							// numbers.
							providerObj.setYear_sum(ProjectUtil.Filter(obj.getString("year_sum")));
							providerObj.setTotal_sum(ProjectUtil.Filter(obj.getString("total_sum")));
							providerObj.setIncomplete_sum(ProjectUtil.Filter(obj.getString("incomplete_sum")));
							providerObj.setPlace_sum(ProjectUtil.Filter(obj.getString("place_sum")));
							providerObj.setDispatch_sum(ProjectUtil.Filter(obj.getString("dispatch_sum")));
							array.add(providerObj);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getStoreListByProvider");
						}
					});
				}
			}
		}).start();
	}
	
	//获取服务商信息
	public void getProviderInfo(final String providerId) {
		// Loads one provider's details, covered cities and linked stores into a ServiceProviderObj
		// for the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("provider_id", providerId)+
						","+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getProviderInfo(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ServiceProviderObj providerObj = new ServiceProviderObj();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						// 获取JSONObject中的json数组
						JSONArray arr = jsonObject.getJSONArray("data");
						if (arr.length() > 0) {
							JSONObject object = (JSONObject) arr.get(0);
							
							// provider_id is stored through setProvince_id. modifyProvider later
							// reads it with getProvince_id and sends it as provider_id, so these
							// two must stay paired.
							providerObj.setProvince_id(ProjectUtil.Filter(object.getString("provider_id")));
							providerObj.setProvider_name(ProjectUtil.Filter(object.getString("provider_name")));
							providerObj.setAddress(ProjectUtil.Filter(object.getString("address")));
							providerObj.setStatus(ProjectUtil.Filter(object.getString("status")));
							providerObj.setTelephone(ProjectUtil.Filter(object.getString("telephone")));
							providerObj.setLinked_tenant(ProjectUtil.Filter(object.getString("linked_tenant")));
							providerObj.setE_mail(ProjectUtil.Filter(object.getString("e_mail")));
							
							
							// On Android's org.json, getString of a JSON null returns the text
							// "null". Checking for that skips getJSONArray, which would throw on a
							// null value.
							if (!object.getString("city_name").equals("null")) {
								JSONArray cityNameArr = object.getJSONArray("city_name");
								
								for (int i = 0; i < cityNameArr.length(); i++) {
									providerObj.getCityName().add(cityNameArr.getString(i));
								}
							}
							
							// store_name and store_id are parallel arrays matched by position. The
							// length of store_id drives the loop, so a shorter store_name throws.
							// Every store built here starts with selected set to true.
							JSONArray store_nameArr = object.getJSONArray("store_name");
							JSONArray store_idArr = object.getJSONArray("store_id");
							for (int i = 0; i < store_idArr.length(); i++) {
								CoverStoresObj storesObj = new CoverStoresObj();
								storesObj.setStore_name(store_nameArr.getString(i));
								storesObj.setStore_id(store_idArr.getString(i));
								storesObj.setSelect(true);
								providerObj.getStoreArray().add(storesObj);
							}
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,providerObj,"getProviderInfo");
						}
					});
				}
			}
		}).start();
	}
	
	//查看搜索到的零售商信息
	public void getFindServiceProvider(final String tenantId) {
		// Looks up a retailer by tenant: the caller's tenantId goes out as current_tenant_id,
		// while tenant_id stays the user's own.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("current_tenant_id", tenantId)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getFindServiceProvider(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<RetailServiceProviderObj> array = new ArrayList<RetailServiceProviderObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray jsonArray = jsonObject.getJSONArray("data");
						for (int i = 0; i < jsonArray.length(); i++) {
							JSONObject obj = (JSONObject) jsonArray.get(i);
							RetailServiceProviderObj providerObj = new RetailServiceProviderObj();
							providerObj.setTenant_id(obj.getString("tenant_id"));
							providerObj.setTenant_name(obj.getString("tenant_name"));
							providerObj.setPhoto_id(ProjectUtil.Filter(obj.getString("photo_id")));
							providerObj.setTenant_address(ProjectUtil.Filter(obj.getString("tenant_address")));
							providerObj.setTenant_email(ProjectUtil.Filter(obj.getString("tenant_email")));
							providerObj.setTenant_phone(ProjectUtil.Filter(obj.getString("tenant_phone")));
							
							
							// The same "null" text check as in getProviderInfo, applied to each
							// element's city list.
							if (!obj.getString("city_name").equals("null")) {
								JSONArray cityNameArr = obj.getJSONArray("city_name");

								for (int j = 0; j < cityNameArr.length(); j++) {
									providerObj.getCityArray().add(cityNameArr.getString(j));
								}
							}
							array.add(providerObj);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getFindServiceProvider");
						}
					});
				}
			}
		}).start();
	}
	
	
	//取得门店列表,并标记已选中的门店及首字母
	public void getServiceStoreList(final ArrayList<CoverStoresObj> selectStoreArray) {
		// Lists the tenant's stores, carries over the caller's selection and assigns each store an
		// index letter. It reports to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+
						","+ProjectUtil.Splice("user_id", userOBJ.user_id)+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.getServiceStoreList(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<CoverStoresObj> array = new ArrayList<CoverStoresObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						JSONArray arr = jsonObject.getJSONArray("data");
						int len = arr.length();
						
						for (int i = 0; i < len; i++) {
							JSONObject object = (JSONObject) arr.get(i);
							CoverStoresObj storesObj = new CoverStoresObj();
							storesObj.setTenant_id(object.getString("tenant_id"));
							storesObj.setStore_name(object.getString("store_name"));
							storesObj.setStore_id(object.getString("store_id"));
							storesObj.setAddress(object.getString("address"));
							
							// The selection is carried over by matching store ids against the
							// caller's list, so selectStoreArray must not be null. This is a
							// nested scan, so its cost grows with stores times selected entries.
							for (CoverStoresObj obj : selectStoreArray) {
								if (obj.getStore_id().equals(storesObj.getStore_id())) {
									storesObj.setSelect(true);
								}
							}
							
							// The index letter is the first character of
							// ChineseToEnglish.getFirstSpell's result, uppercased. A result
							// starting with m gives M, and one starting with a digit or a symbol
							// gives #. An empty result makes substring throw, which ends parsing
							// with result already true.
							String returnString = ChineseToEnglish.getFirstSpell(storesObj.getStore_name());
							String s = returnString.substring(0,1).toUpperCase();
							
							if(s.matches("[A-Z]")){
								storesObj.setLetter(s.toUpperCase());
								
							}else{
								storesObj.setLetter("#");
							}
							array.add(storesObj);
						}
					} else {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						// The tag sent is getStoreList, not the method's name, so delegates must
						// match on that string.
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,array,"getStoreList");
						}
					});
				}
			}
		}).start();
	}
	//新增服务商
	public void addServiceProvider(final ServiceProviderObj providerObj, final ArrayList<CoverStoresObj> storeArray) {
		// Creates a provider linked to the given stores and reports to the context. The store
		// array is built before the user is read.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String storeId = "";
				
				int count = storeArray.size();
				
				// Quotes each id and puts commas between them. For ids s1 and s2 this gives
				// "s1","s2", and after wrapping, ["s1","s2"]. An empty list gives []. Ids are
				// inserted as they are, with no escaping.
				for (int i = 0; i < count; i++) {
					CoverStoresObj storesObj = storeArray.get(i);
					
					if (i == count-1) {
						storeId = storeId + "\"" + storesObj.getStore_id() + "\"";
					}else{
						storeId = storeId + "\"" + storesObj.getStore_id() + "\"" + ",";
					}
				}
				storeId = "[" + storeId + "]";
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				// Code, province, type, city, county and postcode are sent as empty strings.
				// created_by is the current user. The store array is appended outside Splice so
				// that it stays a JSON array.
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+","
						+ProjectUtil.Splice("provider_name", providerObj.getProvider_name())+","
						+ProjectUtil.Splice("provider_code", "")+","
						+ProjectUtil.Splice("province_id","")+","
						+ProjectUtil.Splice("provider_type","")+","
						+ProjectUtil.Splice("city_id", "")+","
						+ProjectUtil.Splice("county_id", "")+","
						+ProjectUtil.Splice("address", providerObj.getAddress())+","
						+ProjectUtil.Splice("postcode", "")+","
						+ProjectUtil.Splice("telephone", providerObj.getTelephone())+","
						+ProjectUtil.Splice("e_mail", providerObj.getE_mail())+","
						+ProjectUtil.Splice("status", providerObj.getStatus())+","
						+ProjectUtil.Splice("created_by", userOBJ.user_id)+","
						+ProjectUtil.Splice("linked_tenant", providerObj.getLinked_tenant())+"" 
						+",\"store_id\":" +storeId+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.addServiceProvider(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// Stays empty. It is passed only so the delegate gets a non-null list.
				final ArrayList<RetailServiceProviderObj> array = new ArrayList<RetailServiceProviderObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (!result) {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final ArrayList<RetailServiceProviderObj> finalArray = array;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,finalArray,"addServiceProvider");
						}
					});
				}
			}
		}).start();
	}
	
	//修改服务商
	public void modifyProvider(final ServiceProviderObj providerObj, final ArrayList<CoverStoresObj> storeArray) {
		// Updates a provider and its linked stores. The store array is built the same way as in
		// addServiceProvider.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String storeId = "";
				
				int count = storeArray.size();
				
				for (int i = 0; i < count; i++) {
					CoverStoresObj storesObj = storeArray.get(i);
					
					if (i == count-1) {
						storeId = storeId + "\"" + storesObj.getStore_id() + "\"";
					}else{
						storeId = storeId + "\"" + storesObj.getStore_id() + "\"" + ",";
					}
				}
				storeId = "[" + storeId + "]";
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+","
						+ProjectUtil.Splice("user_id", userOBJ.user_id)+","
						+ProjectUtil.Splice("provider_id", providerObj.getProvince_id())+","
						+ProjectUtil.Splice("provider_name", providerObj.getProvider_name())+","
						+ProjectUtil.Splice("address", providerObj.getAddress())+","
						+ProjectUtil.Splice("telephone", providerObj.getTelephone())+","
						+ProjectUtil.Splice("e_mail", providerObj.getE_mail())+","
						+ProjectUtil.Splice("status", providerObj.getStatus())+","
						+ProjectUtil.Splice("linked_tenant", providerObj.getLinked_tenant())+"" 
						+",\"store_id\":" +storeId+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				String resultStr = HttpClient.post(UrlBusiness.modifyProvider(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				final ArrayList<RetailServiceProviderObj> array = new ArrayList<RetailServiceProviderObj>();
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (!result) {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final ArrayList<RetailServiceProviderObj> finalArray = array;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,finalArray,"modifyProvider");
						}
					});
				}
			}
		}).start();
	}
	
	//填写回单
	public void saveReceipt(final ServiceCompletionOrderObj obj) {
		// Submits a filled-in receipt and hands the raw reply text to the context.
		new Thread(new Runnable() {
			@Override
			public void run() {
				
				CurrentUser userOBJ = CodeManager.userOBJ(context);
				
				// origin is fixed to RETAIL and modified_by is the current user. The three photo
				// getters are inserted raw, so each must already hold JSON array text such as
				// ["a","b"], or the body is not valid JSON.
				String dataStr = "{"+ProjectUtil.Splice("ticket_id", obj.getTicket_id())+", "
						+ProjectUtil.Splice("tenant_id", userOBJ.tenant_id)+", "
						+ProjectUtil.Splice("created_tenant_id", obj.getCreated_tenant_id())+", "
						+ProjectUtil.Splice("created_by", obj.getCreated_by())+", "
						+ProjectUtil.Splice("modified_by", userOBJ.user_id)+", "
						+ProjectUtil.Splice("created_date", obj.getCreated_date())+", "
						+ProjectUtil.Splice("completion_date", obj.getCompletion_date())+", "
						+ProjectUtil.Splice("receipt_status", obj.getReceipt_status())+", "
						+ProjectUtil.Splice("type", obj.getType())+", "
						+ProjectUtil.Splice("origin", "RETAIL")+","
						+ProjectUtil.Splice("submit", obj.getSubmit())+", "
						+ProjectUtil.Splice("service_worker", obj.getService_worker())+", "
						+ProjectUtil.Splice("service_content", obj.getService_content())+", "
						+ProjectUtil.Splice("service_describe", obj.getService_describe())+", "
						+ProjectUtil.Splice("store_service_content", obj.getStore_service_content())+", "
						+ProjectUtil.Splice("store_service_stars", obj.getStore_service_stars())
						+", \"before_photos\":" +obj.getBefore_photos()
						+",\"back_photos\":" +obj.getBack_photos()
						+",\"store_service_photos\":" +obj.getStore_service_photos()+"} ";
				
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("username", userOBJ.username);
				params.put("tenant_id", userOBJ.tenant_id);
				params.put("data", dataStr);
				// Declared final so the unparsed reply can be passed to the delegate as the
				// payload. The other methods send a parsed object or list instead.
				final String resultStr = HttpClient.post(UrlBusiness.saveReceipt(), params, context);
				
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					
					// Only success and message are read. On a parse failure the default message is
					// reported, while the payload is still the raw reply.
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (!result) {
						messageStr = jsonObject.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiAnyObjDelegate)context).CallBackApiAnyObj(finalResult, finalMessageStr,resultStr,"saveReceipt");
						}
					});
				}
			}
		}).start();
	}
}
