/*
 * Drives the verification-code step of phone registration and also offers a demo sign-in and a way
 * back to the login screen. The serialized RegisterDataObj from the launching intent supplies the
 * phone number shown here and is passed to every captcha call; its token is filled in once the
 * code is verified. Taps start network calls through LoginRegisterBusiness, and their replies
 * arrive in CallBackApiAnyObj, which switches on a type string to chain the next request, update
 * the init_step table or open the next screen. A completed flow reports RESULT_OK to the caller,
 * while the old-user button reports result code 1.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;

/**
 * Implements both the click listener and the callback delegate, so the activity itself is what
 * gets handed to each LoginRegisterBusiness it creates.
 */
public class CheckCodeActivity extends MainBaseActivity implements View.OnClickListener, CallBackApiAnyObjDelegate {
    private EditText code;
    private Button getCode;
    private Button next;
    /**
     * Registration data received from the previous screen; read in getData and reused by the
     * captcha requests and the InvitationActivity hand-off.
     */
    private RegisterDataObj registerDataObj;
    /**
     * Business object created lazily and reused by the demo and callback paths; the onClick cases
     * build their own local instances, so this field can still be null after a code request.
     */
    private LoginRegisterBusiness syncBusiness;
    private Button btn_experience;
    private Button btn_oldUserLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(CheckCodeActivity.this);
        setContentView(R.layout.activity_check_code);
        // getData must run before setView, because setView reads the phone number from
        // registerDataObj and would throw a NullPointerException on a null object.
        getData();
        setView();
        setListener();
    }

    private void getData() {
        registerDataObj = (RegisterDataObj) getIntent().getSerializableExtra("RegisterDataObj");
    }

    private void setView() {
        TextView phoneNumber = (TextView) findViewById(R.id.tv_phoneNumber);
        TextView VersionCode = (TextView) findViewById(R.id.tv_VersionCode);

        // For a version code of 12 this shows "v12 (" followed by the app_code string and ")".
        VersionCode.setText("v" + UtilityClass.getVersionCode(this) + " (" + getString(R.string.app_code) + ")");

        btn_experience = (Button) findViewById(R.id.btn_experience);
        btn_oldUserLogin = (Button) findViewById(R.id.btn_oldUserLogin);
        phoneNumber.setText(registerDataObj.getPhone());
        this.code = (EditText) findViewById(R.id.et_code);
        this.next = (Button) findViewById(R.id.btn_next);
        this.getCode = (Button) findViewById(R.id.btn_getCode);
        // The resend button's countdown starts as soon as the screen opens; the same countdown is
        // restarted after each successful resend.
        GetTimeUtil getTimeUtil = new GetTimeUtil();
        getTimeUtil.startCountdown(this.getCode);
        this.code.addTextChangedListener(new codeEditChangedListener());
    }

    private void setListener() {
        this.btn_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The demo entry asks for confirmation first; only the dialog's OK button leads on
                // to goExperience.
                final RemindDialag dialag = new RemindDialag(CheckCodeActivity.this, R.style.loading_dialog, "进入演示系统", "您即将登录我们的演示版本", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        goExperience();
                    }
                });
            }
        });

        this.btn_oldUserLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // Result code 1 rather than RESULT_OK tells the caller the user chose the
                // existing-account login; the empty intent carries no extras.
                CheckCodeActivity.this.setResult(1, intent);
                CheckCodeActivity.this.finish();
            }
        });
    }

    private void goExperience() {
        // getCurrentNetType reports no connection as the literal text "null", so the check
        // compares against that string, not a null reference.
        if (!NetworkTypeUtils.getCurrentNetType(CheckCodeActivity.this).equals("null")) {
            //显示加载中Dialog
            RoundProcessDialog.showLoading(this);
            if (syncBusiness == null) {
                syncBusiness = new LoginRegisterBusiness(this);
            }
            // The loading dialog stays up through the following steps until a later callback case
            // or processDialog dismisses it.
            syncBusiness.signupByDemonstrate();
        } else {
            Toast.makeText(CheckCodeActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shared failure display: clears the loading indicator, then shows messageResult in a dialog
     * whose single confirm button just closes it.
     */
    private void processDialog(String messageResult) {
        //隐藏或取消
        RoundProcessDialog.dismissLoading();
        final RemindDialag dialag = new RemindDialag(CheckCodeActivity.this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    @TargetApi(16)
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previousStep:
                onBackPressed();
                break;
            //重新请求验证码
            case R.id.btn_getCode:
                // Clearing the field also drops its length to 0, so the text watcher disables the
                // next button until six characters are typed again.
                code.setText("");
                if (NetWork.isNetworkAvailable(this)) {
                    //显示加载中Dialog
                    RoundProcessDialog.showLoading(this);
                    // This local variable shadows the syncBusiness field, which stays untouched
                    // here.
                    LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(this);
                    syncBusiness.GetSendRegisterCaptchaApi(registerDataObj);

                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.btn_next:
                // The text is trimmed before it is sent; the watcher has already required exactly
                // six characters in the raw field for this button to be enabled.
                String codeStr = code.getText().toString().trim();
                //根据code获取token
                if (NetWork.isNetworkAvailable(this)) {
                    //显示加载中Dialog
                    RoundProcessDialog.showLoading(this);
                    LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(this);
                    syncBusiness.GetVerifyCaptchaUrlApi(codeStr, registerDataObj);
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN the keyboard is hidden when the focused view is an EditText and the touch
        // lands outside it, and the event then takes the normal activity dispatch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is a non-null EditText and the touch lies outside its rectangle in
     * window coordinates; a null or non-EditText view gives false. Example: a field at left 40,
     * top 200, width 300, height 60 spans x 40 to 340 and y 200 to 260, so a touch at (100, 300)
     * returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The bounds are exclusive, so a touch exactly on an edge, such as x = 40 in the
            // example, counts as outside and hides the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the next button enabled and highlighted only while the code field holds exactly six
     * characters.
     */
    class codeEditChangedListener implements TextWatcher {

        private CharSequence temp;//监听前的文本

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
            this.temp = s;
        }

        @TargetApi(16)
        @Override
        public void onTextChanged(CharSequence s, int start, int before,
                                  int count) {
            // Five or seven characters both disable the button; only length 6 enables it.
            if (s.length() == 6) {
                next.setBackgroundResource(R.drawable.btn_true_code_bg);
                next.setEnabled(true);
            } else {
                next.setBackgroundResource(R.drawable.btn_false_code_bg);
                next.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
        }

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Each successful reply is routed by its type string; any failure, whatever its type, goes
        // to processDialog instead.
        if (result == true) {
            switch (type) {
                case "sendRegisterCaptcha":
                    RoundProcessDialog.dismissLoading();
                    Toast.makeText(CheckCodeActivity.this, "短信验证码已发", Toast.LENGTH_SHORT).show();
                    GetTimeUtil getTimeUtil = new GetTimeUtil();
                    getTimeUtil.startCountdown(getCode);
                    RoundProcessDialog.dismissLoading();
                    break;

                // Here obj is a token string; it is stored on registerDataObj before the
                // access-token request, so InvitationActivity later receives the updated object
                // while the loading dialog stays shown.
                case "verifyRegisterCaptcha":
                    registerDataObj.setToken((String) obj);
                    if (syncBusiness == null) {
                        syncBusiness = new LoginRegisterBusiness(this);
                    }
                    syncBusiness.GetAccessTokenApi((String) obj);
                    break;

                case "getAccessToken":
                    //隐藏或取消
                    RoundProcessDialog.dismissLoading();
                    //更新accessToken初始化状态
                    DBHelper helper = new DBHelper(this);
                    // Marks the GetAccessToken row of init_step as ACTIVE and closes the database
                    // right after the update.
                    SQLiteDatabase database = helper.getReadableDatabase();
                    database.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
                    database.close();
                    Intent intent = new Intent(this, InvitationActivity.class);
                    intent.putExtra("RegisterDataObj", registerDataObj);
                    intent.putExtra("isLogin", false);
                    // Request code 1 matches onActivityResult, which finishes this screen with
                    // RESULT_OK when the invitation screen returns RESULT_OK.
                    startActivityForResult(intent, 1);
                    break;
                // Demo sign-up: obj is an access token string; the same init step is marked before
                // user info is requested with that token.
                case "signupByDemonstrate":
                    //更新accessToken初始化状态
                    DBHelper dbHelper = new DBHelper(this);
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
                    db.close();
                    //获取用户信息
                    if (syncBusiness == null) {
                        syncBusiness = new LoginRegisterBusiness(CheckCodeActivity.this);
                    }
                    syncBusiness.GetMeByXiaosk((String) obj);
                    break;
                case "SaveSubscriber":
                    // With a connection the tenant list is requested; without one the loading
                    // dialog is cleared and a toast shown.
                    if (!NetworkTypeUtils.getCurrentNetType(CheckCodeActivity.this).equals("null")) {
                        //获取租户信息
                        if (syncBusiness == null) {
                            syncBusiness = new LoginRegisterBusiness(this);
                        }
                        syncBusiness.getTenants();
                    } else {
                        //隐藏或取消
                        RoundProcessDialog.dismissLoading();
                        Toast.makeText(CheckCodeActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //获取租户信息
                case "getTenants":
                    // The analytics account update runs on its own thread so the UI thread goes
                    // straight on to MainActivity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 埋点，更新用户登录账号
                            MANService manService = MANServiceProvider.getService();
                            manService.getMANAnalytics().updateUserAccount("usernick", "userid");
                        }

                    }).start();
                    RoundProcessDialog.dismissLoading();
                    Intent intent1 = new Intent(this, MainActivity.class);
                    startActivity(intent1);
                    // RESULT_OK is set before onBackPressed, which finishes the activity and
                    // applies the back transition.
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                default:
                    break;
            }
        } else {
            //显示请求失败的弹出框
            processDialog(messageResult);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only RESULT_OK with request code 1 is passed on; any other result leaves this screen
        // open.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    setResult(RESULT_OK);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling: finishes this screen and calls
        // JumpAnimation.DynamicBack without calling the superclass method.
        finish();
        JumpAnimation.DynamicBack(CheckCodeActivity.this);
    }
}
