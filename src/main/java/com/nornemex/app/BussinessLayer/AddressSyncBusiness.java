/*
 * Syncs address-book data (organisation units, store clerks) and photos with a server over HTTP on
 * Android. Each call starts a worker thread that posts form parameters through HttpClient.post to
 * a URL from UrlBusiness and reads the JSON reply's success flag. Results come back in three ways:
 * a caller-supplied Handler (GetOuInfoStr, getStoreClerk), a UI-thread callback on the context as
 * CallBackApiAnyObjDelegate (the store methods), or a return value after join (the photo methods).
 * Server failure messages go to handler2, which only run() creates, so run() has to be called
 * first. The isSuccess, photoUrl, bitmap and photoThread fields are shared across calls.
 */
package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.OrganizationalManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AddressSyncBusiness {
	/**
	 * Bound to the main looper by run(). It toasts the String that senders put in msg.obj.
	 */
	private Handler handler2;
	/**
	 * Written from the worker threads of GetOuInfoStr and getStoreClerk. The store methods use a
	 * local of the same name instead.
	 */
	private boolean isSuccess=false;

	/**
	 * The worker for GetPhotosUrl and GetPhotos, replaced on each call to either method.
	 */
	private Thread photoThread;
	/**
	 * Used for HTTP calls and resources. The store methods also cast it to Activity and
	 * CallBackApiAnyObjDelegate, so for them it must be both.
	 */
	private Context context;
	private String photoUrl;
	private Bitmap bitmap;
	
	public AddressSyncBusiness(Context context) {
		this.context = context;
	}
   
	/**
	 * Creating the Handler on the context's main looper makes toasts run on the UI thread even
	 * when a worker thread sends the message.
	 */
	public void run() {
		handler2 = new Handler(context.getMainLooper()) {
			public void handleMessage(Message msg) {
				String response = (String) msg.obj;
				showMsg(context, response);
			}
		};
	}

	//---------------------------------------------------------------------更具ou查找了员工信息--------------------------------------------
	public void GetOuInfoStr(String ou_id,final Handler handler) {
		// Fetches one organisation unit and replaces its local rows. A null ou_id becomes "", and
		// that value is sent, deleted by and logged.
		final String Ou_id= ou_id==null ?"":ou_id;
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Taken before the request, so the sync log records when the sync started, not
				// when it ended.
				final String currentTime= GetTimeUtil.getTimeUTC();
			Message message = new Message();
			CurrentUser me = MainActivity.getActivity().me;
			Map<String, String> params = new HashMap<String, String>();
			params.put("service_id", UrlBusiness.GetServiceID());
			params.put("token", UrlBusiness.GetMailListToken());
			params.put("username", me.username);
			params.put("tenant_id", me.tenant_id);
			params.put("ou_id", Ou_id);
			String GetOuInfoStr = HttpClient.post(UrlBusiness.GetOuInfo(context),params,context);
			try {
				JSONObject jsonOuInfo = new JSONObject(GetOuInfoStr);
				isSuccess = (Boolean) jsonOuInfo.get("success");
				if (isSuccess) {
					JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
					try {
						// Local rows for the unit are deleted before parsing. If JsonAnalysis then
						// throws, the unit stays cleared and false is reported.
						new OrganizationalManager(context).deleteOuAndUserOu(Ou_id);//清除数据库
						isSuccess = jsonSqlThings.JsonAnalysis(GetOuInfoStr, true, context);
						// The sync log is saved on its own thread and not awaited, so the handler
						// may be notified before the log is written.
						new Thread(new Runnable() {
							@Override
							public void run() {
								Sync_log sync_log = new Sync_log(context);
								sync_log.saveAddressBookApiObj("getOuInfo", Ou_id, currentTime);
							}
						}).start();
					} catch (Exception e) {
						e.printStackTrace();
						isSuccess = false;
					}
				} else {
					// On a server failure isSuccess is already false from the reply, and the
					// server's message is toasted.
					message.obj = jsonOuInfo.get("message");
					handler2.sendMessage(message);
				}
			} catch (Exception e2) {
				e2.printStackTrace();
				isSuccess = false;
			} finally {
				// Runs on every path. The handler gets what 100 with a Boolean: the JsonAnalysis
				// result on success, and false on a server failure or any exception. For example,
				// success true followed by a parse error gives false.
				if (handler != null) {
					handler.obtainMessage(100, isSuccess).sendToTarget();
				}
			}

		}}).start();

	}
	//------------------------------------------------获取门店员工--------------------------------------------------
	public void getStoreClerk(final Handler handler) {
		// Fetches the clerks for the current user's staff record and stores them through
		// JsonAnalysis.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String currentTime= GetTimeUtil.getTimeUTC();
				Message message = new Message();
				CurrentUser me = MainActivity.getActivity().me;
				Map<String, String> params = new HashMap<String, String>();
				params.put("username",me.username);
				params.put("service_id",UrlBusiness.GetServiceID());
				params.put("token",UrlBusiness.GetMailListToken());
				params.put("tenant_id",me.tenant_id);
				params.put("staff_id",CodeManager.userStaffOBJ(context).staff_id);

				String GetOuInfoStr = HttpClient.post(UrlBusiness.getStoreClerk(context),params,context);
				try {
					JSONObject jsonOuInfo = new JSONObject(GetOuInfoStr);
					isSuccess = (Boolean) jsonOuInfo.get("success");
					if (isSuccess) {
						JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
						try {
							isSuccess = jsonSqlThings.JsonAnalysis(GetOuInfoStr, true, context);
						} catch (JSONException e) {
							e.printStackTrace();
						}
					} else {
						message.obj = jsonOuInfo.get("message");
						handler2.sendMessage(message);
					}
				} catch (Exception e2) {
					e2.printStackTrace();
				} finally {
					if (handler != null) {
						// Only what 5 is sent, with no payload, after success and failure alike.
						handler.obtainMessage(5).sendToTarget();
					}
				}

			}}).start();

	}
    //----------------------------------------------------------获取【门店】对应的【员工】信息列表----------------
	public void getClerkListByStore_id(final String storeId) {
		// Fetches the clerk list of one store and hands it to the context's callback on the UI
		// thread.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser userObj = CodeManager.userOBJ(context);
				// store_id is appended without quotes, so storeId is sent as a raw JSON value. For
				// example, storeId "12" ends the string with ,"store_id" :12} .
				String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+",\"store_id\"" +" :"+storeId+"} ";
				// This local shadows the field, so this method leaves the shared flag untouched.
				boolean isSuccess = false;
				// The default message, kept when the request or parsing throws.
				String msg = context.getResources().getString(R.string.cn_exception);
				List<AddressStoreListObj> arry = null;
				{
					{
						Map<String, String> params = new HashMap<String, String>();
						params.put("service_id", UrlBusiness.GetServiceID());
						params.put("token", UrlBusiness.GetMailListToken());
						params.put("username", userObj.username);
						params.put("v_user_id", userObj.user_id);
						params.put("v_tenant_id", userObj.tenant_id);
						params.put("data", dataStr);
						String resultStr = HttpClient.post(UrlBusiness.getClerkListByStore_id(), params, context);
						try {
							JSONObject jsonObject = new JSONObject(resultStr);
							// getString turns a JSON boolean or string into text. parseBoolean
							// accepts "true" in any letter case and treats anything else as false.
							isSuccess = Boolean.parseBoolean(jsonObject.getString("success"));
							if (!isSuccess) {
								msg = jsonObject.getString("message");
							} else {
								// fastjson maps the data array into list items. On failure the
								// list stays null.
								arry = JSON.parseArray(jsonObject.getString("data"), AddressStoreListObj.class);
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						} finally {
							// Copied into final locals for the UI Runnable. The callback fires on
							// every path, tagged "getClerkListByStore_id".
							final List<AddressStoreListObj> finalArry = arry;
							final boolean finalResult = isSuccess;
							final String finalMessageStr = msg;
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getClerkListByStore_id");
								}
							});
						}

					}
				}

			}
		}).start();
	}
	//----------------------get clerk info by Store_id
	public void getClerkInfoByStore_id(final String storeId) {
		// Fetches clerk details for one store. The flow matches getClerkListByStore_id, but it
		// builds AddressClerkObj items and uses a different tag.
		new Thread(new Runnable() {
			@Override
			public void run() {
				CurrentUser userObj = CodeManager.userOBJ(context) ;
				// Unlike getClerkListByStore_id, store_id here also goes through
				// ProjectUtil.Splice.
				String dataStr = "{"+ ProjectUtil.Splice("tenant_id",userObj.tenant_id)+","+ ProjectUtil.Splice("store_id", storeId) + "} " ;
				boolean isSuccess = false;
				String msg = context.getResources().getString(R.string.cn_exception);
				List<AddressClerkObj> arry = null;
				{
					{
						Map<String, String> params = new HashMap<String, String>();
						params.put("service_id", UrlBusiness.GetServiceID());
						params.put("token", UrlBusiness.GetMailListToken());
						params.put("username", userObj.username);
						params.put("v_user_id", userObj.user_id);
						params.put("v_tenant_id", userObj.tenant_id);
						params.put("data", dataStr);
						String resultStr = HttpClient.post(UrlBusiness.getClerkInfoByStore_id(), params, context);
						try {
							JSONObject jsonObject = new JSONObject(resultStr);
							isSuccess = Boolean.parseBoolean(jsonObject.getString("success"));
							if (!isSuccess) {
								msg = jsonObject.getString("message");
							} else {
								arry = JSON.parseArray(jsonObject.getString("data"), AddressClerkObj.class);
							}

						} catch (Exception e2) {
							e2.printStackTrace();
						} finally {
							final boolean finalResult = isSuccess;
							final String finalMessageStr = msg;
							final List<AddressClerkObj> finalArry = arry;
							((Activity) context).runOnUiThread(new Runnable() {
								@Override
								public void run() {
									((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult, finalMessageStr, finalArry, "getClerkInfoByStore_id");
								}
							});
						}

					}
				}

			}
		}).start();
	}
	// ---------------------------------------------------------------------获取图片的url地址---------------------------------------------
	public String GetPhotosUrl(final String photo_id, final String tenant_id) {
		// Reset so that a failed or empty reply returns null instead of an earlier call's URL. The
		// caller blocks until the worker ends.
		photoUrl = null;
		photoThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Map<String, String> photoParams = new HashMap<String, String>();
				photoParams.put("reference_obj", "INSTITUTION");
				// The photo service authenticates with the app key and secret, not the user token
				// used by the address-book calls.
				photoParams.put("reference_id", UrlBusiness.getAppKey());
				photoParams.put("credential", UrlBusiness.GetAppSecret());
				photoParams.put("photo_ids",photo_id);
				photoParams.put("tenant_id", tenant_id);
				String photoUrlStr = HttpClient.post(UrlBusiness.DownloadPhoto(), photoParams, context);
				try {
					JSONObject jsonObjectphoto = new JSONObject(photoUrlStr);
					// success is compared as text. A value that is neither "true" nor "false"
					// takes no branch and returns null.
					if (jsonObjectphoto.getString("success").equals("true")) {
						JSONArray photoArray = jsonObjectphoto.getJSONArray("data");
						for (int i = 0; i < photoArray.length(); i++) {
							JSONObject photoArrayData = photoArray.getJSONObject(i);
							// Only the url of the last entry is kept. If data is empty, null is
							// returned.
							photoUrl = photoArrayData.getString("url");
						}

					} else if (jsonObjectphoto.getString("success").equals("false")) {
						message.obj = jsonObjectphoto.getString("message");
						handler2.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		photoThread.start();
		try {
			// join makes this call synchronous. If interrupted, it returns whatever photoUrl holds
			// at that moment.
			photoThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}

		return photoUrl;
	}

	// ---------------------------------------------------------------------获取网络图片----------------------------------
	public Bitmap GetPhotos(final String photo_id, final String tenant_id) {
		// Both fields are reset so values from an earlier call can't leak into this one.
		photoUrl = null;
		bitmap = null;
		photoThread = new Thread(new Runnable() {
			@Override
			public void run() {
				Message message = new Message();
				Map<String, String> photoParams = new HashMap<String, String>();
				photoParams.put("reference_obj", "INSTITUTION");
				photoParams.put("reference_id", UrlBusiness.getAppKey());
				photoParams.put("credential", UrlBusiness.GetAppSecret());
				photoParams.put("photo_ids",photo_id);
				photoParams.put("tenant_id", tenant_id);

				String photoUrlStr = HttpClient.post(UrlBusiness.DownloadPhoto(), photoParams, context);
				try {
					JSONObject jsonObjectphoto = new JSONObject(photoUrlStr);
					if (jsonObjectphoto.getString("success").equals("true")) {
						JSONArray photoArray = jsonObjectphoto.getJSONArray("data");
						for (int i = 0; i < photoArray.length(); i++) {
							JSONObject photoArrayData = photoArray.getJSONObject(i);
							photoUrl = photoArrayData.getString("url");
						}
						// Uses the URL of the last data entry. If data is empty, photoUrl is null,
						// new URL throws inside getBitmapFromUrl, and null comes back.
						bitmap = getBitmapFromUrl(photoUrl);
						if (bitmap!=null){
						// The decoded image is saved under photo_id only when decoding succeeded.
						LibraryController.saveFile(context,bitmap,photo_id);
						}
					} else if (jsonObjectphoto.getString("success").equals("false")) {
						message.obj = jsonObjectphoto.getString("message");
						handler2.sendMessage(message);
					}
				} catch (Exception e) {
					e.printStackTrace();
				} finally {
					photoThread.interrupt();
				}
			}
		});
		photoThread.start();
		try {
			photoThread.join();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		// This is the field, reset at the start of each call, so a failed call returns null.
		return bitmap;
	}

//----------------------------------------------------------------------将url 转化成Bitmap------------------------------------
	public Bitmap getBitmapFromUrl(String photoUrl) {
		// This local shadows the bitmap field. Only the return value carries the result.
		Bitmap bitmap;
		InputStream is = null;

		try {
			URL url = new URL(photoUrl);
			HttpURLConnection connection = (HttpURLConnection) url.openConnection();
			is = new BufferedInputStream(connection.getInputStream());
			BitmapFactory.Options opt = new BitmapFactory.Options();
			// RGB_565 stores 2 bytes per pixel with no alpha. A 1000x1000 photo takes about 2 MB
			// instead of about 4 MB in ARGB_8888.
			opt.inPreferredConfig = Bitmap.Config.RGB_565;
			// decodeStream returns null for data it can't decode, and that null is passed on to
			// the caller.
			bitmap = BitmapFactory.decodeStream(is, null, opt);
			connection.disconnect();
		} catch (Exception e) {
			// Any failure (bad or null URL, I/O error) returns null. The finally block still
			// closes the stream.
			return null;
		} finally {
			try {
				if (is != null)
					is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return bitmap;
	}

	//Toast
	public void showMsg(Context context,String text){
		// Shows a short toast. handler2 calls this on the main looper.
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}
}
