/*
 * Wraps the server calls for phone sign-in, registration and tenant selection. Each public method
 * fills a parameter map, posts it through HttpClient on a new thread and treats the reply's
 * "success" field as the outcome. It then hands the result, a message, an optional payload and a
 * tag naming the call to the context on the UI thread. Several calls chain on success:
 * SwitchTenant starts SubmitDeviceLock, which reads the stored access token and calls the
 * two-argument GetMeByXiaosk, whose reply saveData hands to JsonSqlThings before SaveSubscriber
 * sends the push device id. GetAccessTokenApi and signupByDemonstrate write the access token into
 * the "TimestampUrl" key store that SubmitDeviceLock and getTenants read back, while
 * GetTenantInfoByXiaoskApi and GetPostInvitationByXiaoskApi block their caller with join and
 * return values kept in instance fields.
 */
package com.nornemex.app.BussinessLayer;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Message;
import android.view.View;

import com.alibaba.fastjson.JSON;
import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.alibaba.sdk.android.push.noonesdk.PushServiceFactory;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CompanyInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.EntityManager.logs_access_tokenManager;
import com.nornemex.app.BussinessLayer.EntityObject.logs_access_token;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 注册登录业务层
 */
public class LoginRegisterBusiness {

    /**
     * The context serves for resources, URL lookup, the key store and the database, and it is cast
     * to Activity and to CallBackApiAnyObjDelegate to deliver results. It must therefore be an
     * Activity that implements the delegate, or the cast throws ClassCastException on the worker
     * thread when a reply comes back.
     */
    private Context context;

    public LoginRegisterBusiness(Context context) {
        this.context = context;
    }

    /*
    *   发送短信验证码
    * */
    public void GetSendCaptchaApi(final RegisterDataObj data) {

        // The request runs on a new thread, so this method returns at once and the outcome reaches
        // the caller only through the "sendCaptcha" callback.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();//请求参数
                params.put("client_id", UrlBusiness.getAppKey());
                // This call sends the bare phone under "username" and the country code separately
                // under "code". Unlike the later methods, it never joins the code onto the number.
                params.put("username", data.getPhone());
                params.put("session_id", data.getSession_id());
                params.put("code", data.getCountrieCodeObj().getCode());
                params.put("sns_app_type", data.getCountrieCodeObj().getSns_app_type());
                params.put("tenant_type", "RETAIL");
                // If the post returns text that is not JSON, the JSONObject constructor throws and
                // the catch leaves result false with the generic cn_exception message.
                String resultStr = HttpClient.post(UrlBusiness.GetSendCaptcha(context), params, context);

                boolean result = false;
                // This default message survives parse failures and also successful replies, so on
                // success the callback still carries this text and callers should go by the
                // boolean.
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // The "success" value is read as a string and parsed, so only "true" in any
                    // letter case counts as success. A reply without that key throws into the
                    // catch, leaving result false.
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        // A failed reply without its own message falls back to the phone-number
                        // hint. For example, {"success":"false"} yields cn_correct_phone_number.
                        if (jsonObject.has("message")) {
                            messageStr = jsonObject.getString("message");
                        } else {
                            messageStr = context.getResources().getString(R.string.cn_correct_phone_number);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    // The values are copied into finals so the inner Runnable can capture them.
                    // Because this is a finally block, the callback is posted on every path
                    // through the try, including exceptions.
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "sendCaptcha");
                        }
                    });
                }
            }
        }).start();
    }

    /*
    *    接收短信验证码
    * */
    public void GetVerifyCaptchaApi(final String codeStr, final String phoneStr,
                                    final String session_id, final CountrieCodeObj countrieCodeObj) {

        new Thread(new Runnable() {
            public synchronized void run() {
                new Message();
                Map<String, String> params = new HashMap<String, String>();//请求参数
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("captcha", codeStr);
                // When sns_app_type is "T", the country code is prefixed to the number: code "86"
                // with phone "13800000000" becomes "8613800000000". Any other type sends the bare
                // number. The same rule recurs in most later methods, and it runs before the try,
                // so a null type throws on the worker and no callback is posted.
                params.put("phone", countrieCodeObj.getSns_app_type().equals("T")
                        ? countrieCodeObj.getCode() + phoneStr : phoneStr);
                params.put("session_id", session_id);
                params.put("scope", UrlBusiness.GetScope());
                // Unlike GetVerifyCaptchaUrlApi, this verify call also sends client_secret and an
                // empty sns_app_id.
                params.put("client_secret", UrlBusiness.GetAppSecret());
                params.put("sns_app_id", "");

                // On success the reply's "token" field becomes the third callback argument under
                // the tag "verifyCaptchar"; on failure that argument stays an empty string.
                String resultStr = HttpClient.post(UrlBusiness.GetVerifyCaptcha(context), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String tokenStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        // A failed reply with no "message" key makes getString throw, so the catch
                        // keeps cn_exception as the message while result stays false.
                        messageStr = jsonObject.getString("message");
                    } else {// Token
                        // result is already true at this point, so if "token" is missing the throw
                        // still yields a success callback with an empty token and the default
                        // message.
                        tokenStr = jsonObject.getString("token");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalTokenStr = tokenStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalTokenStr, "verifyCaptchar");
                        }
                    });
                }
            }
        }).start();
    }

    //改变租户
    public void SwitchTenant(final RegisterDataObj data, final String tenant_id) {
        // The loading dialog is shown on the caller's thread before the worker starts. It is
        // closed inside SubmitDeviceLock on that method's failure and exception paths.
        RoundProcessDialog.showLoading(context);
        new Thread(new Runnable() {
            @Override
            public void run() {

                Map<String, String> params = new HashMap<String, String>();
                String username;
                // The username is built once with the country-code rule and reused for the device
                // lock, so both requests name the user in the same form.
                if (data.getCountrieCodeObj().getSns_app_type().equals("T")) {
                    username = data.getCountrieCodeObj().getCode() + data.getPhone();
                } else {
                    username = data.getPhone();
                }
                params.put("tenant_id", tenant_id);
                params.put("auth_service_id", UrlBusiness.GetServiceID());
                params.put("auth_token", UrlBusiness.GetMailListToken());
                params.put("username", username);
                params.put("product_id", UrlBusiness.GetproductID());
                params.put("tenant_type", "RETAIL");
                String resultStr = HttpClient.post(UrlBusiness.SwitchTenant(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // The device lock starts on its own thread before this method posts its
                        // "SwitchTenant" callback. That callback can therefore arrive while the
                        // device lock and the profile fetch are still running.
                        SubmitDeviceLock(username, tenant_id);//设备锁
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "SwitchTenant");
                        }
                    });
                }
            }
        }).start();
    }


    //设备锁
    public void SubmitDeviceLock(final String username, final String tenant_id) {

        // Runs on a separate thread and reports nothing through the delegate. Its only UI is a
        // reminder dialog when the request or parsing fails.
        new Thread(new Runnable() {
            @Override
            public void run() {

                CurrentUser meObj = CodeManager.userOBJ(context);

                //组装Data
                StringBuilder sb = new StringBuilder();
                sb.append("{").append(ProjectUtil.Splice("tenant_id", tenant_id)).append(",");
                sb.append(ProjectUtil.Splice("device_id", UtilityClass.DeviceID(context))).append(",");
                sb.append(ProjectUtil.Splice("phone", username)).append("} ");
                String dataStr = sb.toString();
                Map<String, String> params = new HashMap<String, String>();
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                // The top-level username comes from the stored current user, while the phone
                // inside "data" is the username argument. The two need not be equal.
                params.put("username", meObj.username);
                params.put("data", dataStr);
                String resultStr = HttpClient.post(UrlBusiness.SubmitDeviceLock(), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                        // Closes the loading dialog that SwitchTenant opened when the server
                        // rejects the lock. On success it stays open while the profile fetch
                        // continues.
                        RoundProcessDialog.dismissLoading();//关闭进度条
                    } else {
                        // Reads back the token that GetAccessTokenApi or signupByDemonstrate
                        // stored under "access_token", then fetches the profile for the chosen
                        // tenant.
                        String access_tokenStr = new CreatKeyStore(context, "TimestampUrl").getData("access_token");
                        //Getme
                        GetMeByXiaosk(access_tokenStr, tenant_id);
                    }
                } catch (Exception e) {

                    e.printStackTrace();
                    RoundProcessDialog.dismissLoading();//关闭进度条
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // Only failures produce UI: a dialog with the message and a single
                            // confirm button whose click dismisses it.
                            if (!finalResult) {
                                final RemindDialag dialag = new RemindDialag((Activity) context, R.style.loading_dialog,
                                        "提示", finalMessageStr, false, true, null, "确定");
                                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialag.Dismiss();
                                    }
                                });
                            }
                        }
                    });
                }
            }
        }).start();
    }

    /**
     * Holds the most recent parsed tenant info, which the worker writes and
     * GetTenantInfoByXiaoskApi returns after join. When a request fails, the field keeps its
     * earlier value: an empty CompanyInfoObj on the first call, or the previous result after that.
     */
    private CompanyInfoObj infoObj = new CompanyInfoObj();

    //获取租户信息
    public CompanyInfoObj GetTenantInfoByXiaoskApi(final int position, final List<InvitationBean> data) {
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();//请求参数
                // data.get(position) runs on the worker, so an out-of-range position throws there
                // before any request or callback.
                params.put("tenant_id", data.get(position).getTenant_id());
                params.put("user_id", data.get(position).getOwner());
                String getTenantInfoUrl = UrlBusiness.GetTenantInfoByXiaosk(context);
                String resultStr = HttpClient.post(getTenantInfoUrl, params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        //解析租户信息
                        infoObj = JSON.parseObject(jsonObject.getString("data"), CompanyInfoObj.class);

                    }
                } catch (Exception e) {

                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "getTenantsInfoByXiaosk");
                        }
                    });
                }
            }
        });
        thread.start();
        try {
            // join blocks the caller until the worker ends, and join's happens-before guarantee
            // makes the worker's write to infoObj visible here. On the UI thread this stalls the
            // UI for the whole request, and the posted "getTenantsInfoByXiaosk" callback runs only
            // after this method returns.
            thread.join();
        } catch (InterruptedException e) {
            // When interrupted, the method goes on to return whatever infoObj holds at that
            // moment, which may predate this request's reply.
            e.printStackTrace();
        }
        return infoObj;
    }

    //未加入租户时，接受SaaS邀请
    private boolean isSuccess = false;

    /**
     * The context parameter shadows the field, so URLs, strings and the callback for this call use
     * the passed context. product_id is the literal "R365" here, whereas other methods take it
     * from UrlBusiness.GetproductID().
     */
    public boolean GetPostInvitationByXiaoskApi(final Context context, final String tenant_idStr, final String phoneStr,
                                                final CountrieCodeObj countrieCodeObj) {
        isSuccess = false;
        Thread thread = new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("tenant_id", tenant_idStr);
                // The phone follows the country-code prefix rule for type "T", as in
                // GetVerifyCaptchaApi.
                params.put("phone", countrieCodeObj.getSns_app_type().equals("T")
                        ? countrieCodeObj.getCode() + phoneStr : phoneStr);
                params.put("mode", "ACCEPT");
                params.put("product_id", "R365");
                params.put("tenant_type", "RETAIL");
                String resultStr = HttpClient.post(UrlBusiness.GetPostInvitationByXiaosk(context), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // The flag becomes true only on a parsed success reply. Every failure or
                        // exception path leaves the false set on entry.
                        isSuccess = true;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "postInvitationByXiaosk");
                        }
                    });
                }
            }
        });
        thread.start();

        try {
            // Waits for the worker so the flag is settled before returning. Like
            // GetTenantInfoByXiaoskApi, this blocks the calling thread for the length of the
            // request.
            thread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // The flag is reset at the start of each call, so it reflects only this request.
        return isSuccess;
    }

    /*
       * 注册验证码
       * */
    public void GetSendRegisterCaptchaApi(final RegisterDataObj data) {
        // Follows the same flow as GetSendCaptchaApi, but sends the code-prefixed number under
        // "phone" and reports under the tag "sendRegisterCaptcha".
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> params = new HashMap<String, String>();//请求参数
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("phone", data.getCountrieCodeObj().getSns_app_type().equals("T") ?
                        data.getCountrieCodeObj().getCode() + data.getPhone() : data.getPhone());
                params.put("session_id", data.getSession_id());
                params.put("code", data.getCountrieCodeObj().getCode());
                params.put("tenant_type", "RETAIL");
                params.put("sns_app_type", data.getCountrieCodeObj().getSns_app_type());
                String resultStr = HttpClient.post(UrlBusiness.GetSendRegisterCaptcha(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        if (jsonObject.has("message")) {
                            messageStr = jsonObject.getString("message");
                        } else {
                            // A failure reply without a message falls back to the phone-number
                            // hint, as in the sign-in captcha call.
                            messageStr = context.getResources().getString(R.string.cn_correct_phone_number);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "sendRegisterCaptcha");
                        }
                    });
                }
            }
        }).start();
    }

     /*
       * 核查验证码
       * */

    public void GetVerifyCaptchaUrlApi(final String codeStr, final RegisterDataObj data) {

        new Thread(new Runnable() {
            // @TargetApi only tells lint to skip its API-level check for run; it has no effect at
            // run time.
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                new Message();
                Map<String, String> params = new HashMap<String, String>();//请求参数
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("captcha", codeStr);
                params.put("phone", data.getCountrieCodeObj().getSns_app_type().equals("T") ?
                        data.getCountrieCodeObj().getCode() + data.getPhone() : data.getPhone());
                params.put("session_id", data.getSession_id());
                // Compared with GetVerifyCaptchaApi, this registration check omits client_secret
                // and sns_app_id.
                params.put("scope", UrlBusiness.GetScope());
                String resultStr = HttpClient.post(UrlBusiness.GetVerifyCaptchaUrl(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String tokenStr = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {// Token
                        // As in GetVerifyCaptchaApi, a success reply missing "token" still reports
                        // success, here under "verifyRegisterCaptcha", with an empty token.
                        tokenStr = jsonObject.getString("token");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalTokenStr = tokenStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalTokenStr, "verifyRegisterCaptcha");
                        }
                    });
                }
            }

        }).start();
    }

    //获取SAAS邀请
    public void GetInvitationsApi(final RegisterDataObj data) {
        new Thread(new Runnable() {
            public void run() {
                new Message();
                Map<String, String> params = new HashMap<String, String>();//请求参数
                // Invitations are looked up by the phone, prefixed with the country code when the
                // type is "T", and filtered by the status and product values from UrlBusiness.
                params.put("phone", data.getCountrieCodeObj().getSns_app_type().equals("T") ?
                        data.getCountrieCodeObj().getCode() + data.getPhone() : data.getPhone());
                params.put("status", UrlBusiness.GetStatus());
                params.put("product_id", UrlBusiness.GetproductID());
                params.put("tenant_type", "RETAIL");
                String resultStr = HttpClient.post(UrlBusiness.GetInvitations(context), params, context);

                boolean result = false;
                // The list starts empty, so failure and exception callbacks carry an empty list
                // and not null.
                List<InvitationBean> arry = new ArrayList<>();
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // Each element of the "data" array becomes an InvitationBean. result is
                        // already true here, so a missing or malformed "data" still produces a
                        // success callback with the empty list and the default message.
                        arry = JSON.parseArray(jsonObject.getString("data"), InvitationBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<InvitationBean> finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalArry, "getInvitations");
                        }
                    });
                }
            }
        }).start();

    }

    //获取公司租户
    public void getTenantsByUsername(final RegisterDataObj data) {
        new Thread(new Runnable() {
            public void run() {
                List<InvitationBean> arry = new ArrayList<>();
                Map<String, String> params = new HashMap<String, String>();
                // Tenants are fetched by username in the code-prefixed form, the same form
                // SwitchTenant later uses for its username.
                params.put("username", data.getCountrieCodeObj().getSns_app_type().equals("T") ?
                        data.getCountrieCodeObj().getCode() + data.getPhone() : data.getPhone());
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("product_id", UrlBusiness.GetproductID());
                params.put("tenant_type", "RETAIL");
                String resultStr = HttpClient.post(UrlBusiness.getTenantsByUsername(context), params, context);

                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // Parsing works as in GetInvitationsApi, and the list is delivered under
                        // "getTenantsByUsername". The elements of this list are the InvitationBean
                        // objects that GetTenantInfoByXiaoskApi indexes by position.
                        arry = JSON.parseArray(jsonObject.getString("data"), InvitationBean.class);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final List<InvitationBean> finalArry = arry;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalArry, "getTenantsByUsername");
                        }
                    });
                }
            }
        }).start();
    }

    /*
    * 建立新租户前检验用户名是否已存在
    * */
    public void checkUsername(final String username) {
        new Thread(new Runnable() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            public void run() {
                new Message();
                Map<String, String> params = new HashMap<String, String>();//请求参数
                // The username is sent exactly as given, with no country-code handling.
                params.put("username", username);
                params.put("product_id", UrlBusiness.GetproductID());
                params.put("token", UrlBusiness.GetMailListToken());
                params.put("service_id", UrlBusiness.GetServiceID());
                String resultStr = HttpClient.post(UrlBusiness.CheckUsername(context), params, context);

                boolean result = false;
                // obj stays false on failure replies and exceptions, so a false object means
                // "taken" only when the callback's result is true.
                boolean obj = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        JSONArray dataStr = jsonObject.getJSONArray("data");

                        // An empty "data" array gives true and any entries give false. For
                        // example, "data":[] yields true, and one matching record yields false.
                        if (dataStr.length() == 0) {
                            obj = true;
                        } else {
                            obj = false;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final boolean finalObj = obj;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalObj, "checkUsername");
                        }
                    });
                }
            }
        }).start();
    }

    /*
    * 建立新租户;
    * */
    public void signUpByService(final String userNameStr, final String emailStr, final String tenantNameStr,
                                final String brandStr, final RegisterDataObj data) {

        new Thread(new Runnable() {
            public void run() {
                Map<String, String> paramsCode = new HashMap<String, String>();//请求参数
                paramsCode.put("username", userNameStr);
                paramsCode.put("brand", brandStr);
                paramsCode.put("product_id", UrlBusiness.GetproductID());
                // Only the phone is built with the country-code rule; the username, email, tenant
                // name and brand are sent exactly as entered.
                paramsCode.put("phone", data.getCountrieCodeObj().getSns_app_type().equals("T") ?
                        data.getCountrieCodeObj().getCode() + data.getPhone() : data.getPhone());
                paramsCode.put("email", emailStr);
                paramsCode.put("tenant_name", tenantNameStr);
                paramsCode.put("client_id", UrlBusiness.getAppKey());
                paramsCode.put("scope", UrlBusiness.GetScope());
                paramsCode.put("token", UrlBusiness.GetMailListToken());
                paramsCode.put("state", "1");
                paramsCode.put("sns_app_id", "");
                // client_id and app_id both carry the app key, and register and service_id both
                // carry the service id.
                paramsCode.put("app_id", UrlBusiness.getAppKey());
                // The device id, brand and type come from UtilityClass, the same device id that
                // SubmitDeviceLock and GetAccessTokenApi send.
                paramsCode.put("device_id", UtilityClass.DeviceID(context));
                paramsCode.put("device_name", UtilityClass.getDeviceBrand());
                paramsCode.put("device_type", UtilityClass.getDeviceType());
                paramsCode.put("register", UrlBusiness.GetServiceID());
                paramsCode.put("tenant_type", "RETAIL");
                paramsCode.put("service_id", UrlBusiness.GetServiceID());
                String resultStr = HttpClient.post(UrlBusiness.GetSignupByXiaosk(context), paramsCode, context);
                String tenantId = "";
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // "data" is read as a string and parsed again to reach tenant_id, which is
                        // delivered under "signupByXiaosk". If that key is missing, result is
                        // already true, so the callback reports success with an empty id.
                        tenantId = new JSONObject(jsonObject.getString("data")).getString("tenant_id");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final String finalTenantId = tenantId;
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalTenantId, "signupByXiaosk");
                        }
                    });
                }
            }
        }).start();
    }

    /*
    * 获取鉴权Token
    * */

    public void GetAccessTokenApi(final String token) {

        new Thread(new Runnable() {
            public void run() {
                new Message();
                Map<String, String> map = new HashMap<String, String>();
                map.put("client_id", UrlBusiness.getAppKey());
                map.put("client_secret", UrlBusiness.GetAppSecret());
                map.put("grant_type", UrlBusiness.GetGrantType());
                // The token argument goes out under "code" together with the configured grant type
                // and the device id.
                map.put("code", token);
                map.put("sns_app_id", "");
                map.put("device_id", UtilityClass.DeviceID(context));
                String resultStr = HttpClient.post(UrlBusiness.GetAccessToken(context), map, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String access_token = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                        // One specific server message, saying the program version is too low, is
                        // replaced by a local message saying this login version does not support
                        // the mobile app. Every other message passes through unchanged.
                        if (messageStr.equals("程序版本过低，请升级")) {
                            messageStr = "当前登录的版本不支持手机App应用";
                        }
                    } else {
                        access_token = jsonObject.getString("access_token");//Access_Token
                        //保存到本地
                        CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
                        // The refresh and access tokens both go into the "TimestampUrl" store.
                        // SubmitDeviceLock and getTenants read "access_token" back from there, so
                        // this write must finish before those run.
                        creatKeyStore.setData("refresh_token", jsonObject.getString("refresh_token"));
                        creatKeyStore.setData("access_token", access_token);

                        // Each successful login appends a log row with a fresh uuid key, the
                        // change tag "login", empty params, the stored timestamp and the token
                        // URL.
                        logs_access_token latObj = new logs_access_token();
                        latObj.key_id = UtilityClass.uuID();
                        latObj.access_token = access_token;
                        latObj.change_tag = "login";
                        latObj.params = "";
                        // The timestamp is read from the same store; nothing in this class writes
                        // it.
                        latObj.timestamp = creatKeyStore.getData("timestamp");
                        latObj.url = UrlBusiness.GetAccessToken(context);

                        logs_access_tokenManager latm = new logs_access_tokenManager();
                        // If saving the log row throws, the catch runs with result already true,
                        // so the caller still gets a success callback carrying the token.
                        latm.saveEntity(context, latObj);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    final String finalAccess_token = access_token;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalAccess_token, "getAccessToken");
                        }
                    });
                }
            }
        }).start();
    }

    /*
    * 获取Me;
    * accessToken
    * */

    public void GetMeByXiaosk(final String access_token) {
        // Fetches the user profile without a tenant id and stores it through saveData on success.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> GetMe = new HashMap<String, String>();
                GetMe.put("client_id", UrlBusiness.getAppKey());
                GetMe.put("service_id", UrlBusiness.GetServiceID());
                GetMe.put("access_token", access_token);
                GetMe.put("product_id", UrlBusiness.GetproductID());
                GetMe.put("client_version", UrlBusiness.GetCilentVersionID());
                String resultStr = HttpClient.post(UrlBusiness.GetMeByXiaosk(context), GetMe, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    // An "error" key takes precedence over "success". A reply with neither key
                    // leaves result false with the default message.
                    if (jsonObject.has("error")) {
                        result = false;
                        messageStr = jsonObject.getString("message");
                    } else {
                        if (jsonObject.has("success")) {
                            result = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (!result) {
                                messageStr = jsonObject.getString("message");
                            } else {
                                //解析JSON进行保存;
                                saveData(resultStr);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // Only failures reach the delegate under "GetMeByXiaosk". On success no
                    // callback is posted here; the next one comes from SaveSubscriber, and only if
                    // saveData stores both parts.
                    if (!finalResult) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                        finalMessageStr, "", "GetMeByXiaosk");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    /*
    * 获取Me;
    * accessToken; 添加 tenant_id
    * */

    public void GetMeByXiaosk(final String access_token, final String tenantId) {

        // Does the same as the one-argument form but adds tenant_id, and is the form
        // SubmitDeviceLock calls after a tenant switch.
        new Thread(new Runnable() {
            public void run() {
                Map<String, String> GetMe = new HashMap<String, String>();
                GetMe.put("client_id", UrlBusiness.getAppKey());
                GetMe.put("service_id", UrlBusiness.GetServiceID());
                GetMe.put("tenant_id", tenantId);
                GetMe.put("access_token", access_token);
                GetMe.put("product_id", UrlBusiness.GetproductID());
                GetMe.put("client_version", UrlBusiness.GetCilentVersionID());
                String resultStr = HttpClient.post(UrlBusiness.GetMeByXiaosk(context), GetMe, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);

                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("error")) {
                        result = false;
                        messageStr = jsonObject.getString("message");
                    } else {
                        if (jsonObject.has("success")) {
                            result = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (!result) {
                                messageStr = jsonObject.getString("message");
                            } else {
                                //解析JSON进行保存;
                                saveData(resultStr);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    if (!finalResult) {
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                        finalMessageStr, "", "GetMeByXiaosk");
                            }
                        });
                    }
                }
            }
        }).start();
    }

    //保存User表
    private void saveData(String getMeByXiaoskStr) {
        // Runs on whichever worker thread called it and passes the whole profile reply to
        // JsonSqlThings twice, first through JsonAnalysisTableName and then through JsonAnalysis.
        JsonSqlThings jsonSqlThings = new JsonSqlThings(context);
        boolean isSaveMe = false;
        boolean isSaveData = false;
        try {
            // Both calls must return true. If the first throws, the second never runs, and if the
            // second throws, its flag stays false, so nothing below executes in either case.
            isSaveMe = jsonSqlThings.JsonAnalysisTableName(getMeByXiaoskStr, true, context);
            isSaveData = jsonSqlThings.JsonAnalysis(getMeByXiaoskStr, true, context);
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (isSaveMe && isSaveData) {
            DBHelper dbHelper = new DBHelper(context);
            SQLiteDatabase db = dbHelper.getReadableDatabase();
            // Marks the init_step row with step_type GetMeData as ACTIVE, only after both saves
            // succeeded.
            db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetMeData'");
            db.close();
            //添加PUSH关联
            SaveSubscriber("ACTIVE");
        }
    }

    /**
     * Sends the push registration for the current user with the given status. saveData passes
     * "ACTIVE", and the "INACTIVE" status additionally clears the analytics account.
     */
    public void SaveSubscriber(final String status) {
        new Thread(new Runnable() {
            public void run() {
                CurrentUser userObj = CodeManager.userOBJ(context);

                Map<String, String> ssbData = new HashMap<String, String>();
                ssbData.put("service_id", UrlBusiness.GetServiceID());
                ssbData.put("token", UrlBusiness.GetMailListToken());
                ssbData.put("username", userObj.username);
                ssbData.put("tenant_id", userObj.tenant_id);
                ssbData.put("user_id", userObj.user_id);
                ssbData.put("platfrom", "GCM");
                // The push device id comes from the cloud push service and goes under the key
                // "adderss", with the platform fixed to "GCM".
                ssbData.put("adderss", PushServiceFactory.getCloudPushService().getDeviceId());
                ssbData.put("appid", UrlBusiness.GetAppId());
                ssbData.put("status", status);

                String resultStr = HttpClient.post(UrlBusiness.SaveSubscriber(), ssbData, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    if (jsonObject.has("error")) {
                        result = false;
                        messageStr = jsonObject.getString("message");
                    } else {
                        if (jsonObject.has("success")) {
                            result = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (!result) {
                                messageStr = jsonObject.getString("message");
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    // For "INACTIVE" the analytics user account is cleared with empty strings on
                    // yet another thread, whether or not the request succeeded.
                    if (status.equals("INACTIVE")) {
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MANService manService = MANServiceProvider.getService();
                                manService.getMANAnalytics().updateUserAccount("", "");
                            }
                        }).start();
                    }
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, status, "SaveSubscriber");
                        }
                    });
                }
            }
        }).start();
    }

    //getTenants 获取租户信息
    public void getTenants() {
        Thread thread = new Thread(new Runnable() {
            public synchronized void run() {
                CurrentUser meObj = CodeManager.userOBJ(context);
                // Hashtable rejects null values, so a null user field or a missing stored token
                // makes put throw outside the try. That ends the thread before any request or
                // callback.
                Map<String, String> ApiMap = new Hashtable<String, String>();
                ApiMap.put("user_id", meObj.user_id);
                ApiMap.put("service_id", UrlBusiness.GetServiceID());
                ApiMap.put("token", UrlBusiness.GetMailListToken());
                ApiMap.put("username", meObj.username);
                ApiMap.put("tenant_id", meObj.tenant_id);
                ApiMap.put("v_user_id", meObj.user_id);
                ApiMap.put("v_tenant_id", meObj.tenant_id);
                ApiMap.put("access_token", new CreatKeyStore(context,
                        "TimestampUrl").getData("access_token"));
                String resultStr = HttpClient.post(UrlBusiness.GetTenants(context), ApiMap, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // On success the reply is stored through JsonSqlThings built with its
                        // Boolean constructor, and result becomes that call's return. A reply the
                        // server marks successful therefore still reports false when storing
                        // fails.
                        JsonSqlThings jsonSqlThings = new JsonSqlThings(Boolean.valueOf(true));
                        result = jsonSqlThings.JsonAnalysis(resultStr, true, context);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, "", "getTenants");
                        }
                    });
                }
            }
        });
        thread.start();
    }

    //获取试用产品;
    public void signupByDemonstrate() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> params = new HashMap<String, String>();
                params.put("client_id", UrlBusiness.getAppKey());
                params.put("service_id", UrlBusiness.GetServiceID());
                params.put("token", UrlBusiness.GetMailListToken());
                String resultStr = HttpClient.post(UrlBusiness.signupByDemonstrate(), params, context);
                boolean result = false;
                String messageStr = context.getResources().getString(R.string.cn_exception);
                String access_token = "";
                try {
                    JSONObject jsonObject = new JSONObject(resultStr);
                    result = Boolean.parseBoolean(jsonObject.getString("success"));
                    if (!result) {
                        messageStr = jsonObject.getString("message");
                    } else {
                        // The demo access token sits inside the nested "data" object.
                        JSONObject jsonObj = new JSONObject(jsonObject.getString("data"));
                        access_token = jsonObj.getString("access_token");
                        CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
                        // Only access_token is overwritten; a refresh_token saved earlier by
                        // GetAccessTokenApi stays in the store.
                        creatKeyStore.setData("access_token", access_token);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    final String finalAccess_token = access_token;
                    final boolean finalResult = result;
                    final String finalMessageStr = messageStr;
                    ((Activity) context).runOnUiThread(new Runnable() {
                        public void run() {
                            ((CallBackApiAnyObjDelegate) context).CallBackApiAnyObj(finalResult,
                                    finalMessageStr, finalAccess_token, "signupByDemonstrate");
                        }
                    });
                }
            }
        }).start();
    }
}
