/*
 * Runs the app's login, sign-up and account network calls, each on a background thread, and
 * reports each outcome back to the caller. Most methods build a parameter map, send it with
 * HttpClient.post, read the reply's "success" field and post a Message to the shared Handler.
 * signupByDemonstrate and modifyUserMail instead call back through the Context, cast to Activity
 * and CallBackApiMessageDelegate, on the UI thread. Tokens are kept in the "TimestampUrl"
 * CreatKeyStore, and user data is written to SQLite through JsonSqlThings.
 * GetTenantInfoByXiaoskApi and GetPostInvitationByXiaoskApi block their caller by joining their
 * worker thread, then return a value the worker left in a field.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MyManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AppVersionObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.EntityManager.logs_access_tokenManager;
import com.nornemex.app.BussinessLayer.EntityObject.logs_access_token;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * One instance serves every call with the same Context and Handler. signupByDemonstrate and
 * modifyUserMail cast the Context to Activity and to CallBackApiMessageDelegate, so for those two
 * methods it must be both.
 */
public class LoginSyncBusiness {
	
	/**
	 * Receives the Message results. what 1 means the captcha was sent or the photo update ended.
	 * what 2 is a failure with a "message" string, and what 3 is a step result with "steps". what
	 * 4 carries the app version, and what 5 means the subscriber is active.
	 */
	private Handler handler;
	
	/**
	 * Written only by the worker thread of GetPostInvitationByXiaoskApi and read after join, which
	 * makes the write visible to the calling thread.
	 */
	private boolean isPostInvitation = false;
	
	/**
	 * Holds the raw reply for GetTenantInfoByXiaoskApi, because the anonymous Runnable cannot
	 * assign a local variable of the caller.
	 */
	private String getTenantInfoStr;
	
	/**
	 * Kept in a field so the caller can join it after starting it.
	 */
	private Thread getTenantInfoByXiaoskThread;
	
	/**
	 * Kept in a field so the caller can join it and the worker can interrupt itself when it
	 * finishes.
	 */
	private Thread getPostInvitationThread;
	
	private Context context;
	
	public LoginSyncBusiness(Context context,Handler handler){
		this.context = context;
		this.handler = handler;
	}

	/**
	 * 申请DEMO
	 */
	public void signupByDemonstrate(){
		// On every path that gets past HttpClient.post, the finally block delivers a callback
		// tagged "signupByDemonstrate" carrying result, access token and message; a failure keeps
		// the default exception text.
		new Thread(new Runnable() {
			@Override
			public void run(){
				boolean result = false;
				String access_token = "";
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("service_id", UrlBusiness.GetServiceID());
				params.put("token", UrlBusiness.GetMailListToken());
				/************* 建立Url的请求地址Url***************/
				String url = UrlBusiness.signupByDemonstrate();
				/************* post提交返回的结果***************/
				String getTokenStr = HttpClient.post(url, params,context);
				/************* 异常提示***************/
				String messageStr = context.getResources().getString(R.string.cn_exception);
				// A null or non-JSON reply throws inside this try, so it is handled like any parse
				// error.
				try {
					/************* 字符串转换成对象***************/
					JSONObject jsonObject = new JSONObject(getTokenStr);
					/************* 判断结果是否成功***************/
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					// When success is false, the server's message replaces the default exception
					// text.
					if(!result){
						messageStr = jsonObject.getString("message");
					}else{
						/************* 存储到本地跟随APP***************/
						access_token = new JSONObject(jsonObject.getString("data")).getString("access_token"); 
						// Stored under "access_token" in the "TimestampUrl" store, the same slot
						// that GetAccessTokenApi writes.
						CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
						creatKeyStore.setData("access_token", access_token);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Returning from catch still runs finally, so the delegate is called with
					// result false and the default message.
					return;
				}finally{
					// result, messageStr and access_token are reassigned above, so final copies
					// are needed before the inner Runnable can capture them.
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					final String finalAccess_token = access_token;
					((Activity) context).runOnUiThread(new Runnable(){
						@Override
						public void run(){
							((CallBackApiMessageDelegate) context).CallBackApiMessageAction(finalResult, finalAccess_token, finalMessageStr,"signupByDemonstrate");
						}
					});
				}
			}
		}).start();
	}
	/**
	 * 获取手机App版本信息
	 */
	public void GetAppVersionByUrl(){
		// On success, posts what 4 with "result" and, when true, a "versionObj" built from the
		// reply. Any exception sends no Message and only dismisses the loading dialog; finally
		// dismisses it on every path.
		new Thread(new Runnable() {
			@Override
			public void run(){
				Message message = new Message();
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("service_id", UrlBusiness.GetServiceID());
				params.put("token", UrlBusiness.GetMailListToken());
				params.put("app_id", context.getPackageName().toString());
				// Sends the installed version code so the server can compare it with its own
				// version list.
				params.put("app_version", UtilityClass.getVersionCode(context));
				params.put("url_type", "ANDROID_APK");
				/************* 建立Url的请求地址Url***************/
				String url = UrlBusiness.getAppVersionByUrl();
				try {
					/************* post提交返回的结果***************/
					String getTokenStr = HttpClient.post(url, params,context);
					/************* 字符串转换成对象***************/
					JSONObject jsonObject = new JSONObject(getTokenStr);
					/************* 判断结果是否成功***************/
					boolean	result = Boolean.parseBoolean(jsonObject.getString("success"));
					Bundle bundle = new Bundle();
					if(result){
						// Only the first entry of "app_version" is read; an empty array throws, so
						// no Message is sent.
						JSONObject obj = jsonObject.getJSONArray("app_version").getJSONObject(0);
						AppVersionObj versionObj = new AppVersionObj();
						versionObj.setKey_id(obj.getString("key_id"));
						versionObj.setApp_id(obj.getString("app_id"));
						versionObj.setApp_name(obj.getString("app_name"));
						versionObj.setApp_version(obj.getString("app_version"));
						versionObj.setUrl(obj.getString("url"));
						versionObj.setRemark(obj.getString("remark"));
						versionObj.setTimestamp(obj.getString("timestamp"));
						versionObj.setUrl_type(obj.getString("url_type"));
						bundle.putSerializable("versionObj", versionObj);
					}
					/************* 将结果装入手机传参***************/
					bundle.putBoolean("result", result);
					message.setData(bundle);
					message.what = 4;
					handler.sendMessage(message);
				} catch (Exception e) {
					RoundProcessDialog.dismissLoading();
					return;
				}finally{
					RoundProcessDialog.dismissLoading();
				}
			}
		}).start();
	}
	/**
	 * 发送手机验证码
	 * @param phoneStr
	 * @param session_id
	 */
	public void GetSendCaptchaApi(final String phoneStr,final String session_id,final CountrieCodeObj countrieCodeObj) {
		// Success posts what 1 with no data. A null reply or success false posts what 2 through
		// getFailure. A parse exception only dismisses the loading dialog.
		new Thread(new Runnable() {
			@Override
			public void run(){
				Message message = new Message();
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("username", phoneStr);
				params.put("session_id", session_id);
				// The country code and its sns_app_type come from the chosen CountrieCodeObj.
				params.put("code", countrieCodeObj.getCode());
				params.put("sns_app_type", countrieCodeObj.getSns_app_type());
				/************* 建立Url的请求地址Url***************/
				String url = UrlBusiness.GetSendCaptcha(context);
				/************* post提交返回的结果***************/
				String getTokenStr = HttpClient.post(url, params,context);
				if (getTokenStr == null) {
					/************* 异常提示***************/
					String messageStr = context.getResources().getString(R.string.cn_exception);
					getFailure(message,messageStr);
				} else {
					try {
						/************* 字符串转换成对象***************/
						JSONObject jsonObject = new JSONObject(getTokenStr);
						/************* 判断结果是否成功***************/
						boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
						if (result) {
							/************* 发送给手机联系方式，验证码下发，等待被调用***************/
							message.what = 1;
							handler.sendMessage(message);
						} else {
							/************* 异常提示***************/
							getFailure(message,jsonObject.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						RoundProcessDialog.dismissLoading();
					} 
				}
			}
		}).start();
	}

	/**
	 * 验证验证码
	 * @param codeStr
	 * @param phoneStr
	 * @param session_id
	 * @param countrieCodeObj
	 */
	public void GetVerifyCaptchaApi(final String codeStr, final String phoneStr,final String session_id,final CountrieCodeObj countrieCodeObj) {
		// The run method is synchronized on a new Runnable built for each call, so it does not
		// serialize separate calls.
		new Thread(new Runnable() {
			@Override
			public synchronized void run(){
				Message message = new Message();
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("client_id", UrlBusiness.getAppKey());
				params.put("captcha", codeStr);
				// The country code is prefixed only when sns_app_type is "T". For example, code
				// "86" with phone "5550100" sends "865550100"; any other type sends "5550100".
				String str = countrieCodeObj.getSns_app_type().equals("T") ? countrieCodeObj.getCode()+phoneStr : phoneStr;
				params.put("phone", str);
				params.put("session_id", session_id);
				params.put("scope", UrlBusiness.GetScope());
				params.put("client_secret", UrlBusiness.GetAppSecret());
				params.put("sns_app_id", "");
				/************* 建立Url的请求地址Url***************/
				String url = UrlBusiness.GetVerifyCaptcha(context);
				/************* post提交返回的结果***************/
				String getTokenStr = HttpClient.post(url, params,context);
				try {
					/************* 字符串转换成对象***************/
					JSONObject jsonObject = new JSONObject(getTokenStr);
					/************* 判断结果是否成功***************/
					boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (result) {
						// A verified captcha posts what 3 with steps 1 and the server's "token"
						// under the key "token".
						returnResult(message, 1, "token", jsonObject.getString("token"));
					} else {
						/************* 异常提示***************/
						getFailure(message,jsonObject.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					RoundProcessDialog.dismissLoading();
				} 
			}
		}).start();
	}

	/**
	 * 获取访问令牌
	 * @param token
	 */
	public void GetAccessTokenApi(final String token) {
		// Trades the code for an access token. Success stores both tokens, logs the login and
		// posts what 3 with steps 2. A null reply or success false posts what 2.
		new Thread(new Runnable() {
			@Override
			public void run(){
				Message message = new Message();
				Map<String, String> map = new HashMap<String, String>();
				map.put("client_id", UrlBusiness.getAppKey());
				map.put("client_secret", UrlBusiness.GetAppSecret());
				map.put("grant_type", UrlBusiness.GetGrantType());
				map.put("code", token);
				map.put("sns_app_id", "");
				map.put("device_id",UtilityClass.DeviceID(context));
				String url = UrlBusiness.GetAccessToken(context);
				String ResultToken = HttpClient.post(url, map,context);
				// Builds the same what 2 failure Message as getFailure, but with the fixed
				// user-information-failed text.
				if (ResultToken == null) {
					Bundle bundle = new Bundle();
					bundle.putString("message", context.getResources().getString(R.string.cn_user_information_failed));
					message.setData(bundle);
					message.what = 2;
					handler.sendMessage(message);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(ResultToken);
						boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
						if (result) {
							String access_token = jsonObject.getString("access_token");
							CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
							// The refresh token and the access token are both kept in the
							// "TimestampUrl" store for later requests.
							creatKeyStore.setData("refresh_token", jsonObject.getString("refresh_token"));
							creatKeyStore.setData("access_token", access_token);
							logs_access_token latObj = new logs_access_token();
							latObj.key_id = UtilityClass.uuID();
							latObj.access_token = access_token;
							latObj.change_tag = "login";
							latObj.params = "";
							// Reuses whatever value the key store already holds under "timestamp";
							// this method does not write it.
							latObj.timestamp = creatKeyStore.getData("timestamp");
							latObj.url = UrlBusiness.GetAccessToken(context);
							// The log row is saved before the success Message is sent, so the
							// handler sees the row already stored.
							new logs_access_tokenManager().saveEntity(context, latObj);
							returnResult(message, 2, "access_token", access_token);
						} else {
							getFailure(message,jsonObject.getString("message"));
						}
					} catch (Exception e) {
						e.printStackTrace();
						RoundProcessDialog.dismissLoading();
					} 
				}
			}
		}).start();
	}

	/**
	 * 根据手机号获取用户所有邀请等
	 * @param phoneStr
	 * @param countrieCodeObj
	 */
	public void GetInvitationsApi(final String phoneStr, final CountrieCodeObj countrieCodeObj) {
		// Fetches invitations for the phone number and, on the same worker thread, this user's
		// tenants. Success posts what 3 with steps 3, "invitation" and "lessee" lists.
		new Thread(new Runnable() {
			@Override
			public void run(){
				Message message = new Message();
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				String str = countrieCodeObj.getSns_app_type().equals("T") ? countrieCodeObj.getCode()+phoneStr : phoneStr;
				params.put("phone", str);
				params.put("status", UrlBusiness.GetStatus());
				params.put("product_id", UrlBusiness.GetproductID());
				String url =UrlBusiness.GetInvitations(context);
				String getTokenStr = HttpClient.post(url, params,context);
				try {
					JSONObject jsonObject = new JSONObject(getTokenStr);
					boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
					// Runs before result is checked, so it makes its request even when the
					// invitation call failed, and may post its own what 2.
					List<InvitationBean> list = getTenantsByUsername(str);
					if (result) {
						Bundle bundle = new Bundle();
						/************* 成功执行下一步获取用户详情并写入数据库***************/
						bundle.putInt("steps", 3);
						/************* 将用户邀请数据放入对象中***************/
						bundle.putSerializable("invitation", (Serializable) getData(jsonObject));
						bundle.putSerializable("lessee", (Serializable) list);
						message.setData(bundle);
						message.what = 3;
						handler.sendMessage(message);
					} else {
						/************* 异常提示***************/
						getFailure(message,jsonObject.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					RoundProcessDialog.dismissLoading();
				}
			}
		}).start();
	}

	/**
	 * Blocks on HttpClient.post and returns the parsed tenant list. A null or blank reply, or a
	 * parse error, gives an empty list; success false also posts what 2.
	 */
	public List<InvitationBean> getTenantsByUsername(String phoneStr) {
		List<InvitationBean> list = new ArrayList<InvitationBean>();
		/************* 创建传参的参数Map***************/
		Map<String, String> params = new HashMap<String, String>();
		params.put("username", phoneStr);
		params.put("client_id", UrlBusiness.getAppKey());
		params.put("product_id", UrlBusiness.GetproductID());
		String path = UrlBusiness.getTenantsByUsername(context);
		String getTokenStr = HttpClient.post(path, params,context);
		// Intentionally empty: a missing or blank reply leaves the list empty.
		if(getTokenStr == null || getTokenStr.trim().equals("")){
			
		}else{
			try {
				JSONObject jsonObject = new JSONObject(getTokenStr);
				if(jsonObject.getBoolean("success")){
					list = getData(jsonObject);
				}else{
					/************* 异常提示***************/
					Message message = new Message();
					getFailure(message,jsonObject.getString("message"));
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return list;
	}


	/**
	 * 读取返回数据中的租户信息字段
	 * @param jsonObject
	 * @return
	 */
	private List<InvitationBean> getData(JSONObject jsonObject) {
		// Builds one InvitationBean per element of the "data" array, copying tenant id, name,
		// owner, photo id and comments.
		List<InvitationBean> list_invitation = new ArrayList<InvitationBean>();
		try {
			JSONArray apiArray = jsonObject.getJSONArray("data");
			// A getString on a missing key throws and ends the loop, so the beans already added
			// are returned. For example, if the third element lacks "owner", the list holds two
			// beans.
			for (int i = 0; i < apiArray.length(); i++) {
				JSONObject dataArrayObj = apiArray.getJSONObject(i);
				String photo_urlStr = null;
				if (dataArrayObj.has("photo_url")) {
					photo_urlStr = dataArrayObj.getString("photo_url");
				}
				if (dataArrayObj.has("logo_url")) {
					photo_urlStr = dataArrayObj.getString("logo_url");
				}
				if (photo_urlStr != null && photo_urlStr.equals("null")) {
				}

				
				String tenant_nameStr = dataArrayObj.getString("tenant_name");
				if (tenant_nameStr != null && tenant_nameStr.equals("null")) {
				}

				String commentStr = dataArrayObj.getString("comments");
				if (commentStr != null && commentStr.equals("null")) {
				}

				String tenant_idStr = dataArrayObj.getString("tenant_id");
				if (tenant_idStr != null && tenant_idStr.equals("null")) {
				}

				String ownerStr = dataArrayObj.getString("owner");
				if (ownerStr != null && ownerStr.equals("null")) {
				}

				String photo_idStr = dataArrayObj.getString("photo_id");
				if (photo_idStr != null && photo_idStr.equals("null")) {
				}

				InvitationBean bean = new InvitationBean();
				bean.setTenant_id(tenant_idStr);
				bean.setTenant_name(tenant_nameStr);
				bean.setOwner(ownerStr);
				bean.setPhoto_id(photo_idStr);
				bean.setComments(commentStr);
				list_invitation.add(bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
			RoundProcessDialog.dismissLoading();
		} 
		return list_invitation;
	}

	/**
	 * 获取用户详细信息
	 * @param access_token
	 */
	public void GetMeByXiaosk(final String access_token) {
		// Fetches the user's details with the access token. On success, saveData stores them,
		// which can lead on to SaveSubscriber("ACTIVE") and a what 5. A null reply posts what 2.
		new Thread(new Runnable() {

			@Override
			public void run(){
				Message message = new Message();
				Map<String, String> GetMe = new HashMap<String, String>();
				/************* 用获取到的TOKEN访问OPEN API获取用户信息 ***************/
				GetMe.put("client_id", UrlBusiness.getAppKey());
				GetMe.put("service_id", UrlBusiness.GetServiceID());
				GetMe.put("access_token", access_token);
				GetMe.put("product_id", UrlBusiness.GetproductID());
				GetMe.put("client_version", UrlBusiness.GetCilentVersionID());
				String url = UrlBusiness.GetMeByXiaosk(context);
				String getMeByXiaoskStr = HttpClient.post(url, GetMe,context);
				if (getMeByXiaoskStr == null) {
					/************* 异常提示***************/
					Bundle bundle = new Bundle();
					bundle.putString("message", context.getResources().getString(R.string.cn_user_information_failed));
					message.setData(bundle);
					message.what = 2;
					handler.sendMessage(message);
				} else {
					try {
						JSONObject jsonObject = new JSONObject(getMeByXiaoskStr);
						// "error" is checked first. A reply with neither "error" nor "success"
						// sends no Message at all.
						if (jsonObject.has("error")) {
							/************* 异常提示***************/
							getFailure(message,jsonObject.getString("message"));
						}else if (jsonObject.has("success")){
							boolean result = Boolean	.parseBoolean(jsonObject	.getString("success"));
							if (result) {
								/************* 保存的MEDATA ***************/
								saveData(getMeByXiaoskStr);
							} else {
								/************* 异常提示***************/
								getFailure(message,jsonObject.getString("message"));
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						RoundProcessDialog.dismissLoading();
					} finally {
						// Runs whenever the reply was non-null, even after a failure, and sets the
						// analytics user account with these literal values.
						new Thread(new Runnable() {
							@Override
							public void run() {
								MANService manService = MANServiceProvider.getService();
								manService.getMANAnalytics().updateUserAccount("usernick", "userid");
							}
						}).start();
					}
				}
			}
		}).start();
	}
	
	/**
	 * Both JsonAnalysisTableName and JsonAnalysis must return true. An exception leaves the later
	 * flag false, so nothing is marked active and no Message is sent.
	 */
	private void saveData(String getMeByXiaoskStr) {
		JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
		boolean isSaveMe = false;
		boolean isSaveData = false;
		try {
			isSaveMe  = jsonSqlThings.JsonAnalysisTableName(getMeByXiaoskStr, true, context);
			isSaveData = jsonSqlThings.JsonAnalysis(getMeByXiaoskStr, true, context);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Only after both saves succeed is the GetMeData row of init_step set to ACTIVE and the
		// push subscriber registered.
		if(isSaveMe && isSaveData){
			DBHelper dbHelper = new DBHelper(context);
			SQLiteDatabase db = dbHelper.getReadableDatabase();
			String updateStepsSql="UPDATE init_step SET step_status = 'ACTIVE' WHERE "
					+ "step_type = 'GetMeData'";
			db.execSQL(updateStepsSql);
			db.close();
			SaveSubscriber("ACTIVE");
		}
	}

	/***
	 * 获取登录用户该租户的相关信息成功后，注册阿里百川云推送
	 */
	public void SaveSubscriber( final String status) {
		// Registers or deregisters this device's push id for the current user. In finally, ACTIVE
		// always posts what 5 and INACTIVE posts what 3 with steps 3, whatever the server replied;
		// any other status posts nothing there.
		new Thread(new Runnable() {
			@Override
			public void run(){
				Message message = new Message();
				// The username, tenant and user ids sent below are read from the stored current
				// user.
				CurrentUser userObj = CodeManager.userOBJ(context);
				Map<String, String> ssbData = new HashMap<String, String>();
				ssbData.put("service_id", UrlBusiness.GetServiceID());
				ssbData.put("token", UrlBusiness.GetMailListToken());
				ssbData.put("username", userObj.username);
				ssbData.put("tenant_id", userObj.tenant_id);
				ssbData.put("user_id", userObj.user_id);
				ssbData.put("platfrom", "GCM");
				// The keys "adderss" and "platfrom" are sent spelled as they are; the server reads
				// them by these names.
				ssbData.put("adderss", PushServiceFactory.getCloudPushService().getDeviceId());
				ssbData.put("appid", UrlBusiness.GetAppId());
				ssbData.put("status", status);
				String url = UrlBusiness.SaveSubscriber();
				String SaveSubscriberStr = HttpClient.post(url, ssbData,context);
				try {
					JSONObject jsonObject = new JSONObject(SaveSubscriberStr);
					// success is read before "error" is checked, so a reply without "success"
					// throws here and never reaches the error branch. For example,
					// {"error":"x","message":"y"} goes straight to catch and posts no what 2.
					boolean result = Boolean.parseBoolean(jsonObject.getString("success"));
					if (jsonObject.has("error")) {
						/************* 异常提示***************/
						getFailure(message,jsonObject.getString("message"));
					}else if (!result) {
						getFailure(message,jsonObject.getString("message"));
					}
				} catch (Exception e) {
					e.printStackTrace();
					RoundProcessDialog.dismissLoading();
				}finally{
					// Only the INACTIVE path clears the analytics user account, by setting empty
					// strings.
					if(status.equals("INACTIVE")){
						new Thread(new Runnable() {
							@Override
							public void run() {
								MANService manService = MANServiceProvider.getService();
								manService.getMANAnalytics().updateUserAccount("", "");
							}
						}).start();
					}
					if(status.equals("ACTIVE")){
						handler.obtainMessage(5).sendToTarget();
					}else if(status.equals("INACTIVE")){
						returnResult(message, 3, null, null);
					}
				}
			}
		}).start();
	}
	
	/**
	 * Always posts what 3; the "steps" value tells the handler which stage finished. The INACTIVE
	 * path passes a null key and value.
	 */
	private void returnResult(Message message, int num, String key, String value) {
		Bundle bundle = new Bundle();
		bundle.putInt("steps", num);
		bundle.putString(key, value);
		message.setData(bundle);
		message.what = 3;
		handler.sendMessage(message);
	}
	/**
	 * Every what 2 failure from this helper carries its text under "message". It sends the Message
	 * object it was given, so that object must not have been sent already.
	 */
	private void getFailure(Message message, String msg) {
		Bundle bundle = new Bundle();
		bundle.putString("message", msg);
		message.setData(bundle);
		message.what = 2;
		handler.sendMessage(message);
	}
	/**
	 * 获取租户信息
	 * @param position 租户条数的位置
	 * @param data 租户bean列表
	 * @return
	 */
	public String GetTenantInfoByXiaoskApi(final int position, final List<InvitationBean> data) {
		// Starts the request and joins it, so the caller waits for the reply. position must be a
		// valid index into data.
		getTenantInfoByXiaoskThread = new Thread(new Runnable() {
			@Override
			public void run() {
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("tenant_id", data.get(position).getTenant_id());
				params.put("user_id",data.get(position).getOwner());
				String getTenantInfoUrl = UrlBusiness.GetTenantInfoByXiaosk(context);
				getTenantInfoStr = HttpClient.post(getTenantInfoUrl, params,context);
			}
		});
		getTenantInfoByXiaoskThread.start();
		try {
			// If the wait is interrupted, the method returns whatever the field holds at that
			// moment, possibly a reply from an earlier call.
			getTenantInfoByXiaoskThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return getTenantInfoStr;
	}

	/**
	 * 接受邀请
	 * @param context
	 * @param tenant_idStr
	 * @param phoneStr
	 * @param countrieCodeObj
	 * @return
	 */
	public boolean GetPostInvitationByXiaoskApi(final Context context, final String tenant_idStr, final String phoneStr, final CountrieCodeObj countrieCodeObj) {
		// The context parameter shadows the field and is the one used for the URL and the post.
		// Returns the value of isPostInvitation after the worker ends.
		getPostInvitationThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				/************* 创建传参的参数Map***************/
				Map<String, String> params = new HashMap<String, String>();
				params.put("tenant_id", tenant_idStr);
				String str = countrieCodeObj.getSns_app_type().equals("T") ? countrieCodeObj.getCode()+phoneStr : phoneStr;
				params.put("phone", str);
				params.put("mode",	"ACCEPT");
				// product_id is the fixed "R365" here, not UrlBusiness.GetproductID() as in the
				// other calls.
				params.put("product_id",	"R365");
				String postInvitationByXiaoskUrl = UrlBusiness.GetPostInvitationByXiaosk(context);
				String postInvitationByXiaoskStr = HttpClient.post(postInvitationByXiaoskUrl, params, context);
				// A null reply only dismisses the loading dialog; nothing is posted, and the
				// returned flag is unchanged.
				if(postInvitationByXiaoskStr == null){
					RoundProcessDialog.dismissLoading();
				}else{
					try {
						JSONObject jsonObject = new JSONObject(postInvitationByXiaoskStr);
						// success "false" posts a Message with the default what 0 and the server
						// text in obj, unlike the Bundle form used by getFailure.
						if (jsonObject.getString("success").equals("true")) {
							isPostInvitation = true;
						} else if (jsonObject.getString("success").equals("false")) {
							message.obj = jsonObject.getString("message");
							handler.sendMessage(message);
						}
					} catch (Exception e) {
						e.printStackTrace();
						RoundProcessDialog.dismissLoading();
					}finally{
						// Sets the worker's own interrupt flag just before run ends; the caller's
						// join still returns normally.
						getPostInvitationThread.interrupt();
					}
				}
			}
		});
		getPostInvitationThread.start();
		try {
			// Blocking here makes the call synchronous, so it should not be made on a thread that
			// must stay responsive.
			getPostInvitationThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		return isPostInvitation;
	}
	/**
	 * Sends the new photo id for a staff member, using the user and access token held by
	 * MainActivity. A successful reply updates the local photo id.
	 */
	public void UpdateUserPhoto(final String staff_id, final String photo_id) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser me = MainActivity.getActivity().me;
				Map<String, String> parameter = new HashMap<String, String>();
				parameter.put("service_id", UrlBusiness.GetServiceID());
				parameter.put("token", UrlBusiness.GetMailListToken());
				parameter.put("username", me.username);
				parameter.put("staff_id", staff_id);
				parameter.put("photo_id", photo_id);
				parameter.put("v_user_id", me.user_id);
				parameter.put("v_tenant_id", me.tenant_id);
				parameter.put("access_token", MainActivity.getActivity().access_token);
				String data = HttpClient.post(UrlBusiness.UpdateUserPhoto(context), parameter, context);
				try {
					JSONObject jsonObject = new JSONObject(data);
					// Only a reply whose "success" is the string "true" updates the local record.
					if(jsonObject.has("success") && jsonObject.getString("success").equals("true")){
						MyManager myManager = new MyManager();
						myManager.replacePhotoId(context, photo_id,staff_id);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					// Posts what 1 on every path, including failures, so the handler only learns
					// that the call ended.
					handler.obtainMessage(1).sendToTarget();
				}
			}
		}).start();
	}

	/**
	 * 登录后跟新当前账户的电子邮箱
	 * @param people_id
	 * @param email
	 */
	public void modifyUserMail(final String people_id, final String email) {
		// Updates the user's email on the server. Success feeds the reply to JsonAnalysis to
		// refresh local data; the result reaches the delegate tagged "modifyUserMail", as in
		// signupByDemonstrate.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser userObj = CodeManager.userOBJ(context);
				// The "data" field is a JSON object text built by ProjectUtil.Splice from
				// people_id and email.
				String dataStr = "{" +ProjectUtil.Splice("people_id", people_id)+", "+ProjectUtil.Splice("email", email)+"} ";
				Map<String, String> params = new HashMap<String, String>();
				params.put("service_id", UrlBusiness.GetServiceID());
				params.put("token", UrlBusiness.GetMailListToken());
				params.put("username", userObj.username);
				params.put("data", dataStr);
				params.put("v_user_id", userObj.user_id);
				params.put("v_tenant_id", userObj.tenant_id);
				params.put("access_token", MainActivity.getActivity().access_token);
				String resultStr = HttpClient.post(UrlBusiness.modifyUserMail(),params,context);
				boolean result = false;
				String messageStr = context.getResources().getString(R.string.cn_exception);
				try {
					JSONObject jsonObject = new JSONObject(resultStr);
					result = Boolean.parseBoolean(jsonObject.getString("success"));
					if(!result){
						messageStr = jsonObject.getString("message");
					}else{
						JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
						jsonSqlThings.JsonAnalysis(resultStr, true, context);
					}
				} catch (Exception e) {
					e.printStackTrace();
					// Returning from catch still runs finally, so the delegate gets result false
					// and the default message.
					return;
				}finally{
					final boolean finalResult = result;
					final String finalMessageStr = messageStr;
					((Activity)context).runOnUiThread(new Runnable(){
						@Override
						public void run(){
							((CallBackApiMessageDelegate)context).CallBackApiMessageAction(finalResult,finalMessageStr,"modifyUserMail");
						}
					});
				}
			}
		}).start();
	}
	
}
