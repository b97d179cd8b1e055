/*
 * Pushes organisation, staff and tenant changes to a backend and pulls menus, invitations and
 * sales figures, each public method doing its work on a new background thread. Most methods read
 * the signed-in user from CodeManager.userOBJ, wrap spliced key/value pairs in braces as the
 * "data" field, and post it with app credentials and a token through HttpClient.post. The JSON
 * reply's "success" field decides the outcome; on true most methods hand the whole reply to
 * JsonSqlThings.JsonAnalysis to update local storage. Results go back either as Handler messages
 * or by casting the context to an Activity and a callback interface and calling it on the UI
 * thread. The only shared state is the context given to the constructor.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.ApplicationManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.tenantsObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.menusManager;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * MailList信息同步类
 * 
 * @Doc 实现链接后台数据接口.
 */
public class ApplicationSyncBusiness {
	/**
	 * Serves several roles: HTTP calls, string resources and local database access.
	 * leavePersonnel, delOu and setCheckDistance also cast it to Activity and to a callback
	 * interface, so for those methods it must be an Activity that implements that interface.
	 */
	private Context context;

	public ApplicationSyncBusiness(Context context) {
		this.context = context;
	}
	/** 获取租户邀请信息并保存到本地 */
	public void getInvitationsByTenants(final  Handler handler){
		// The blocking POST runs off the caller's thread. The handler receives one message with
		// what=1 and obj set to a Boolean that is true only when the reply reports success.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				String strUrl = UrlBusiness.getLeaves();
				Map<String, String> mapRequest = new HashMap<String, String>();
				// The braces and the trailing space are part of the string sent as the data field.
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", user.tenant_id)+"} ";
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("username", user.username);
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				// Starts false so that a null reply, unparsable JSON or a missing "success" key
				// are all reported as failure.
				boolean tag = false;
				String strResult =  HttpClient.post(strUrl,
						mapRequest, context);
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String succesStr = jsonobj.getString("success");
					// Boolean.parseBoolean accepts only "true", ignoring case, so a reply of "1"
					// or "yes" counts as failure.
					tag = Boolean.parseBoolean(succesStr);
					if (tag) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally{
					// Because this is in finally, the handler gets its single message even when
					// parsing or JsonAnalysis throws.
					handler.obtainMessage(1, tag).sendToTarget();
				}
			}
		}).start();
	}
	/** 修改人员部门 */
	public void updatePersonnel(final  String beforeOuID,final  EmployeesObj employeesObj) {

		// Sends no result back to the caller. Local data changes only when the server reports
		// success, and failures are only printed.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				// employeesObj is read when the thread runs, not at call time, so changes the
				// caller makes to it in the meantime end up in the request. The old department
				// comes from beforeOuID and the new one from employeesObj.user_ou.ou_id.
				String dataStr = "{" + ProjectUtil.Splice("current_ou_id", beforeOuID)+", "+
									   ProjectUtil.Splice("after_ou_id",  employeesObj.user_ou.ou_id)+", "+
									   ProjectUtil.Splice("user_id",  employeesObj.user.user_id)+", "+
									   ProjectUtil.Splice("role",  employeesObj.user_ou.role)+", "+
									   ProjectUtil.Splice("email",  employeesObj.user.email)+", "+
									   ProjectUtil.Splice("tenant_id",  user.tenant_id)+", "+
									   ProjectUtil.Splice("people_name",  employeesObj.user.username)+", "+
									   ProjectUtil.Splice("title",  employeesObj.user.title)+"} ";

				Map<String, String> mapRequest = new HashMap<>();

				// Unlike getInvitationsByTenants, this request also carries the app key and
				// secret, and the same six form fields recur in most methods below.
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				String strUrl = UrlBusiness.updatePersonnel(context);

				String strResult = HttpClient.post(strUrl, mapRequest,
						context);

				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String success = jsonobj.getString("success");
					boolean successtag = Boolean.parseBoolean(success);
					if (successtag) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/** 邀请人员 */
	public void invitationTenantMember(final String after_ou_id,final String employeesNameStr,final String emailStr,final String postNameStr,
			final String phoneNumberStr, final Handler handler) {
		
		// The handler gets what=1 with a Boolean true on success, or what=0 with a "message"
		// string in the data Bundle, built by getFailure.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				// The tenant name comes from locally stored tenant data, not from the server, and
				// is sent as tenant_name.
				tenantsObj tenantsobj = new ApplicationManager(context).getTenantsByParameter();
				// The invitation method is fixed to SMS. The phone and email fields are still sent
				// either way.
				String dataStr = "{"
							    +ProjectUtil.Splice("sendMethod", "SMS")+", "
								+ProjectUtil.Splice("alias", employeesNameStr)+", "
								+ProjectUtil.Splice("title", postNameStr)+", "
								+ProjectUtil.Splice("phone", phoneNumberStr)+", "
							    +ProjectUtil.Splice("email",emailStr)+", "
								+ProjectUtil.Splice("from_user_id", user.user_id)+", "
								+ProjectUtil.Splice("from_tenant_id",user.tenant_id)+", "
							    +ProjectUtil.Splice("bind_ou_id",after_ou_id)+", "
								+ProjectUtil.Splice("from_alias", user.alias)+", "
								+ProjectUtil.Splice("tenant_id", user.tenant_id)+", "
								+ProjectUtil.Splice("tenant_name", tenantsobj.tenant_name)+"} ";
				
				Map<String, String> mapRequest = new HashMap<>();

				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				
				String strUrl = UrlBusiness.invitationTenantMember();
				String strResult = HttpClient.post(strUrl,
						mapRequest, context);
				boolean tag = false;

				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String success = jsonobj.getString("success");
					tag = Boolean.parseBoolean(success);
					if (tag) {
						// The success message is sent before JsonAnalysis writes the reply
						// locally, so a handler that reads local data at once may see the old
						// rows. Since tag is already true, an exception from JsonAnalysis sends no
						// second message.
						handler.obtainMessage(1, tag).sendToTarget();
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}else {
						// On a server refusal the handler gets what=0 with the server's message.
						// If an exception is thrown before success is sent, what=0 carries the default text.
						String strMessage = jsonobj.getString("message");
						getFailure(handler, strMessage);
					}
				} catch (Exception e) {
					e.printStackTrace();
					if (!tag) {
						getFailure(handler, context.getResources().getString(R.string.cn_exception));
					}
				}
			}
		}).start();
	}
	/** 离职的人员 */
	public void leavePersonnel(final String user_id) {
		// Reports through CallBackApiMessageDelegate with the action name "leavePersonnel" rather
		// than through a Handler. The context must therefore be an Activity that implements it.
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CurrentUser user = CodeManager.userOBJ(context);
				String dataStr = "{"
						+ ProjectUtil.Splice("tenant_id", user.tenant_id)
						+ ", "
						+ ProjectUtil.Splice("user_id", user_id)
						+ "} ";

				Map<String, String> mapRequest = new HashMap<>();

				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);

				String strUrl = UrlBusiness.leavePersonnel();
				String strResult = HttpClient.post(strUrl, mapRequest, context);
				boolean tag = false;
				// Preset to the generic resource text, so an exception or unreadable reply reports
				// that text. A server refusal replaces it with the reply's "message".
				String strMessage = context.getResources().getString(R.string.cn_exception);
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String success = jsonobj.getString("success");
					tag = Boolean.parseBoolean(success);
					if (tag) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					} else {
						strMessage = jsonobj.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// These copies exist because the UI-thread Runnable can capture only
					// effectively final locals, and tag and strMessage are reassigned above.
					// Posting through runOnUiThread lets the delegate touch views.
					final boolean finalTag = tag;
					final  String finalStrMessage = strMessage;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiMessageDelegate) context)
									.CallBackApiMessageAction(finalTag, finalStrMessage,"leavePersonnel");

						}
					});
				}
			}
		}).start();
	}
	/**
	 * Updates an existing organisation unit's name, parent and managers, then reports to the
	 * handler as what=1 with a Boolean. A null manageId throws at the equals check before any
	 * request is made, and no message is sent.
	 */
	public void setDept(final String ouId,final String parentOu,final String manageId,final String ouName,final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				String manageId_new = "";
				// An empty manager id is sent as "[]" instead. For example, "" becomes "[]", while
				// "m1" is sent unchanged.
				if (manageId.equals("")) {
					manageId_new = "[]";
				}else {
					manageId_new = manageId;
				}
				
				String dataStr = "{"
						+ ProjectUtil.Splice("ou_id", ouId)
						+ ", "
						+ ProjectUtil.Splice("ou_manage", manageId_new)
						+ ", "
						+ ProjectUtil.Splice("parent_ou", parentOu)
						+ ", "
						+ ProjectUtil.Splice("ou_name", ouName)
						+ "} ";
				Map<String, String> mapRequest = new HashMap<>();
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				
				String strUrl = UrlBusiness.setDept(context);
				String strResult = HttpClient.post(strUrl,
						mapRequest, context);
				// Holds the parsed success flag. It stays false if the POST result cannot be
				// parsed.
				boolean isSex = false;
				
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String strSex = jsonobj.getString("success");
					isSex = Boolean.parseBoolean(strSex);
					if (isSex) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// Always sends what=1 with obj set to the Boolean result, even after an
					// exception.
					handler.obtainMessage(1, isSex).sendToTarget();
				}
			}
		}).start();
	}
	
	/**
	 * Creates a new unit under parentOu. ou_id is sent as an empty string, unlike setDept, which
	 * sends an existing id. The handler protocol is the same as setDept.
	 */
	public void insertOU(final String parentOu,final String ouName,final Handler handler) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);

				String dataStr = "{"
						+ ProjectUtil.Splice("ou_id", "")
						+ ", "
						+ ProjectUtil.Splice("parent_ou", parentOu)
						+ ", "
						+ ProjectUtil.Splice("ou_name", ouName)
						+ "} ";
				
				Map<String, String> mapRequest = new HashMap<>();

				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				
				String strUrl = UrlBusiness.insertOU(context);
				String strResult = HttpClient.post(strUrl, mapRequest,
						context);
				boolean isSex = false;
				
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String strSex = jsonobj.getString("success");
					isSex = Boolean.parseBoolean(strSex);
					if (isSex) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					handler.obtainMessage(1, isSex).sendToTarget();
				}
			}
		}).start();
	}
	/** 删除单位或者部门 */
	public void delOu(final String ouId,final Handler handler) {
		// Deletes a unit on the server. On success the local unit is removed directly instead of
		// replaying the reply through JsonAnalysis. The result goes to CallBackApiMessageDelegate
		// with the action name "delOu".
		new Thread(new Runnable() {
			@Override
			public void run() {
				final CurrentUser user = CodeManager.userOBJ(context);
				String dataStr = "{"
						+ ProjectUtil.Splice("tenant_id", user.tenant_id)
						+ ", "
						+ ProjectUtil.Splice("ou_id", ouId)
						+ "} ";

				Map<String, String> mapRequest = new HashMap<>();

				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);

				String strUrl = UrlBusiness.delOu();
				String strResult = HttpClient.post(strUrl, mapRequest, context);
				boolean tag = false;
				String strMessage = context.getResources().getString(R.string.cn_exception);
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String success = jsonobj.getString("success");
					tag = Boolean.parseBoolean(success);
					if (tag) {
						// The entity passed to deleteEntitys carries only the unit id and an
						// ACTIVE status.
						etms_ouManager ouManager = new etms_ouManager();
						etms_ou ouobj = new etms_ou();
						ouobj.ou_id = ouId;
						ouobj.status = "ACTIVE";
						ouManager.deleteEntitys(context, ouobj);
					} else {
						strMessage = jsonobj.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					final boolean finalTag = tag;
					final  String finalStrMessage = strMessage;
					((Activity) context).runOnUiThread(new Runnable() {
						@Override
						public void run() {
							((CallBackApiMessageDelegate) context)
									.CallBackApiMessageAction(finalTag, finalStrMessage,"delOu");

						}
					});
				}
			}
		}).start();
	}
	
	/**
	 * The parameter is copied into a final local so the Runnable can capture it. The tenant_id
	 * inside data comes from that object, while the tenant_id form field comes from the current
	 * user.
	 */
	public void setTenants(SettingInfoObj obj,final Handler handler) {
		final SettingInfoObj selfObj = obj;
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				String dataStr = "{"
						+ ProjectUtil.Splice("tenant_id", selfObj.tenant_id)
						+ ", "
						+ ProjectUtil.Splice("tenant_name", selfObj.tenant_name)
						+ ", "
						+ ProjectUtil.Splice("photo_id", selfObj.photo_id)
						+ ", "
						+ ProjectUtil.Splice("comments", selfObj.comments)
						+ ", "
						+ ProjectUtil.Splice("brand", selfObj.brand)
						+ "} ";

				Map<String, String> mapRequest = new HashMap<>();
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);

				String strUrl = UrlBusiness.setTenants();
				String strResult = HttpClient.post(strUrl, mapRequest,
						context);
				
				boolean tag = false;
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					
					String strSex = jsonobj.getString("success");
					tag = Boolean.parseBoolean(strSex);
					if (tag) {
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult,true,context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// The handler always gets what=1 with the Boolean result.
					handler.obtainMessage(1, tag).sendToTarget();
				}
			}
		}).start();
	}
	/** 获取菜单列表 */
	public void GetMenuListApi(final Handler handler) {
		new Thread(new Runnable() {			
			@Override
			public void run() {
				// Unlike the other methods, the user and access token come from MainActivity's
				// current instance, so that activity must exist when this thread runs.
				CurrentUser me= MainActivity.getActivity().me;
				Map<String, String> mapRequest = new HashMap<String, String>();
				mapRequest.put("username", me.username);
				mapRequest.put("reference_obj", "CLIENT");
				// The app key is sent as both reference_id and client_id, and the secret as
				// credential.
				mapRequest.put("reference_id", UrlBusiness.getAppKey());
				mapRequest.put("credential", UrlBusiness.GetAppSecret());
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("user_id", me.user_id);
				mapRequest.put("tenant_id", me.tenant_id);
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_version",UrlBusiness.GetCilentVersionID());
				mapRequest.put("v_user_id", me.user_id);
				mapRequest.put("v_tenant_id", me.tenant_id);
				mapRequest.put("access_token", MainActivity.getActivity().access_token);

				String strUrl = UrlBusiness.getMenusList(context);
				
				String strResult = HttpClient.post(strUrl, mapRequest,
						context);
				try {
					JSONObject jsonObj = new JSONObject(strResult);
					String strSex = jsonObj.getString("success");
					boolean tag = Boolean.parseBoolean(strSex);
					if (tag) {
						// All local menus are deleted before the reply is imported, so the list is
						// replaced, not merged. Because this runs only on success, a failed call
						// keeps the old menus.
						new menusManager().deleteAllEntitys(context);
						JsonSqlThings jsonThings = new JsonSqlThings(context);
						jsonThings.JsonAnalysis(strResult, true, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally {
					
					// A bare what=1 with no obj is sent in every case, so the receiver cannot tell
					// success from failure and has to re-read local menus.
					Message message = new Message();
					message.what = 1;
					handler.sendMessage(message);
				}
				
			}
		}).start();
	} 
	
	/**
	 * This request sends no service_id or token. On success the handler gets what=2 with
	 * sal_amount, com_amount and sal_kpl as strings in the Bundle. On refusal or any exception
	 * nothing is sent, so callers must not wait for a reply.
	 */
	public void getSalesBytenant(final Handler handler){
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser user = CodeManager.userOBJ(context);
				String strUrl = UrlBusiness.getSalesBytenant();
				Map<String, String> mapRequest = new HashMap<String, String>();
				String dataStr = "{"+ProjectUtil.Splice("tenant_id", user.tenant_id)+"} ";
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", user.username);
				mapRequest.put("tenant_id", user.tenant_id);
				mapRequest.put("data", dataStr);
				String strResult =  HttpClient.post(strUrl,
						mapRequest, context);
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String succesStr = jsonobj.getString("success");
					boolean tag = Boolean.parseBoolean(succesStr);

					if (tag) {
						// Reading "data" as a string and parsing it again accepts it either as a
						// nested object or as JSON text.
						JSONObject dataObj = new JSONObject(jsonobj.getString("data"));
						Bundle bundle = new Bundle();
						// A missing key throws JSONException before the message is sent, so
						// partial figures are never delivered.
						bundle.putString("sal_amount", dataObj.getString("sal_amount"));
						bundle.putString("com_amount", dataObj.getString("com_amount"));
						bundle.putString("sal_kpl", dataObj.getString("sal_kpl"));
						Message message = new Message();
						message.what = 2;
						message.setData(bundle);
						handler.sendMessage(message);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}).start();
	}
	/** 返回错误的消息 */
	private void getFailure(Handler handler, String strMessage) {
		// The failure form used by invitationTenantMember: what=0 with the text under the Bundle
		// key "message". The message is handled on the handler's own thread.
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("message", strMessage);
		message.setData(bundle);
		message.what = 0;
		handler.sendMessage(message);
	}
	/** 设置签到距离，成功后更新本地的 CHECKIN_WITHIN_METERS 参数 */
	public void setCheckDistance(final String tenant_id,final String username,final String distance) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The boolean passed to getStrByTitleAndContent differs between the two fields:
				// true for tenant_id and false for distance.
				String dataStr = "{"+ ViewBusiness.getStrByTitleAndContent("tenant_id", tenant_id, true)
										+","+ ViewBusiness.getStrByTitleAndContent("distance", distance, false)
							   +"}";

				Map<String, String> mapRequest = new HashMap<>();

				// The username comes from the caller, and no tenant_id form field is sent, only
				// the one inside data.
				mapRequest.put("client_id", UrlBusiness.getAppKey());
				mapRequest.put("client_secret", UrlBusiness.GetAppSecret());
				mapRequest.put("username", username);
				mapRequest.put("service_id", UrlBusiness.GetServiceID());
				mapRequest.put("token", UrlBusiness.GetMailListToken());
				mapRequest.put("data", dataStr);
				
				String strUrl = UrlBusiness.setCheckDistance();
				String strResult = HttpClient.post(strUrl, mapRequest,
						context);
				boolean isSex = false;
				String strMessage = "";
				try {
					JSONObject jsonobj = new JSONObject(strResult);
					String strSex = jsonobj.getString("success");
					isSex = Boolean.parseBoolean(strSex);
					if (isSex) {
						parameters p  = new parameters();
						p.tenant_id = tenant_id;
						p.parameter_id = "CHECKIN_WITHIN_METERS";
						// The stored CHECKIN_WITHIN_METERS row for this tenant is looked up first,
						// and then only its value and UTC timestamp are changed before it is saved
						// back.
						p  = new parametersManager().getEntityByParameter(context, p);
						p.parameter_value = distance;
						p.timestamp = GetTimeUtil.getTimeUTC();
						new parametersManager().saveEntity(context, p);
					}else {
						strMessage = jsonobj.getString("message");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}finally{
					// When context is null, no callback is made at all.
					if (context !=null) {
						// The text sent is empty on success and the server's "message" on refusal.
						// If an exception happens before success, strMessage is still "", so the
						// callback gets false with empty text.
						final String s = isSex ? "" : strMessage;
						final boolean finalIsSex = isSex;
						((Activity)context).runOnUiThread(new Runnable() {
							@Override
							public void run() {
								((CallBackApiAnyObjDelegate) context)
										.CallBackApiAnyObj(finalIsSex, s, null,"setCheckDistance");
							}
						});
					}
					
				}
			}
		}).start();
	}
}
