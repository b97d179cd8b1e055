/*
 * Collects a user name, email, company name and optional brand name to create a new company, then
 * switches into it and opens the main screen. A submit tap validates the fields in order and
 * starts a username check; each network reply then arrives in CallBackApiAnyObj, whose type string
 * decides the next call among sign-up, tenant switching and subscriber and tenant lookups. The
 * views are bound by ButterKnife in onCreate and released in onDestroy. RegisterDataObj from the
 * launching intent is passed to sign-up and tenant switching, and a completed flow reports
 * RESULT_OK to the caller.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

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
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;

/**
 * Implements both the click listener and the callback delegate, so the activity itself is what
 * gets handed to each LoginRegisterBusiness it creates.
 */
public class CreateNewCompanyActivity extends MainBaseActivity implements View.OnClickListener, CallBackApiAnyObjDelegate {
    private RegisterDataObj registerDataObj;
    /**
     * Handle returned by ButterKnife.bind, kept so onDestroy can release the bound views.
     */
    private Unbinder butterKnife;
    //输入框
    @BindView(R.id.et_userName)
    EditText et_userName;
    @BindView(R.id.et_tenantName)
    EditText et_tenantName;
    @BindView(R.id.et_email)
    EditText et_email;
    @BindView(R.id.et_brandName)
    EditText et_brandName;
    @BindView(R.id.btn_submit)
    Button submit;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    /**
     * Values captured at submit time and read again in later callbacks; brandStr starts empty but
     * is overwritten with the trimmed field text, which may itself be empty.
     */
    private String userNameStr, emailStr, brandStr = "", tenantNameStr, access_token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(CreateNewCompanyActivity.this);
        setContentView(R.layout.activity_new_company);
        // Binding must follow setContentView so the annotated fields resolve against the inflated
        // layout, and setView and setListener must come after it because they use those fields.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        // registerDataObj is first read in callbacks after a submit, well after this call.
        getData();
    }

    private void getData() {
        registerDataObj = (RegisterDataObj) getIntent().getSerializableExtra("RegisterDataObj");
    }

    private void setView() {
        // The email watcher is what gates the submit button's clickability.
        this.et_email.addTextChangedListener(new emailEditChangedListener());
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * Shared failure display: clears the loading indicator, then shows messageResult in a dialog
     * whose single confirm button just closes it.
     */
    private void processDialog(String messageResult) {
        //隐藏或取消
        RoundProcessDialog.dismissLoading();
        final RemindDialag dialag = new RemindDialag(CreateNewCompanyActivity.this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_previousStep:
                onBackPressed();
                break;
            case R.id.btn_submit:
                // Validation stops at the first failing field with a toast: user name, then email,
                // then a non-empty company name; the brand name is never checked.
                userNameStr = et_userName.getText().toString().trim();
                if (!UtilityClass.isName(userNameStr)) {
                    Toast.makeText(getApplicationContext(), "用户名为中文、英文字母、数字或下划线", Toast.LENGTH_SHORT).show();
                    return;
                }
                emailStr = et_email.getText().toString().trim();
                if (!UtilityClass.isEmail(emailStr)) {
                    Toast.makeText(getApplicationContext(), "Email输入有误", Toast.LENGTH_SHORT).show();
                    return;
                }
                tenantNameStr = et_tenantName.getText().toString().trim();
                if (TextUtils.isEmpty(tenantNameStr)) {
                    Toast.makeText(getApplicationContext(), "公司名称不能为空", Toast.LENGTH_SHORT).show();
                    return;
                }
                brandStr = et_brandName.getText().toString().trim();
                // Only the username check is sent here; the actual sign-up starts from the
                // checkUsername callback.
                if (NetWork.isNetworkAvailable(this)) {
                    //显示加载中Dialog
                    RoundProcessDialog.showLoading(this);
                    LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(this);
                    registerBusiness.checkUsername(userNameStr);
                } else {
                    Toast.makeText(CreateNewCompanyActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (result) {
            switch (type) {
                case "checkUsername":
                    // obj is a Boolean: true means the name is free and sign-up proceeds with the
                    // stored strings, while false keeps the form open and reports that the name
                    // already exists.
                    if ((boolean) obj) {
                        LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(this);
                        registerBusiness.signUpByService(userNameStr, emailStr, tenantNameStr, brandStr, registerDataObj);
                    } else {
                        //隐藏或取消
                        RoundProcessDialog.dismissLoading();
                        final RemindDialag dialag = new RemindDialag(CreateNewCompanyActivity.this, R.style.loading_dialog, "提示",
                                "此用户名已存在,请重新输入", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                            }
                        });
                    }
                    break;
                case "signupByDemonstrate":
                    //更新accessToken初始化状态
                    DBHelper dbHelper = new DBHelper(this);
                    // Marks the GetAccessToken row of init_step as ACTIVE, then requests user info
                    // with the access token in obj if a connection exists.
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
                    db.close();
                    //获取用户信息
                    if (NetworkTypeUtils.getCurrentNetType(CreateNewCompanyActivity.this).equals("null")) {
                        RoundProcessDialog.dismissLoading();
                        Toast.makeText(CreateNewCompanyActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    } else {
                        LoginRegisterBusiness business = new LoginRegisterBusiness(this);
                        String accessToken = (String) obj;
                        business.GetMeByXiaosk(accessToken);
                    }
                    break;
                // Here obj is the new tenant id; the registration analytics event is sent from a
                // separate thread.
                case "signupByXiaosk":
                    //埋点：注册统计
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MANService manService = MANServiceProvider.getService();
                            manService.getMANAnalytics().userRegister("usernick");
                        }
                    }).start();
                    final String tenantId = (String) obj;
                    RemindDialag dialag = new RemindDialag(CreateNewCompanyActivity.this, R.style.loading_dialog, "提示",
                            "恭喜！新公司创建成功", false, true, null, "立即进入");
                    // Non-cancelable, so the only way out is the button, which goes on to the
                    // tenant switch; the loading indicator shown at submit is not cleared in this
                    // case.
                    dialag.setCancelable(false);
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            //新公司创建成功
                            dialag.Dismiss();
                            //切换到新公司
                            if (!NetworkTypeUtils.getCurrentNetType(CreateNewCompanyActivity.this).equals("null")) {
                                LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(CreateNewCompanyActivity.this);
                                // Switches the session to the newly created tenant using the id
                                // captured from this callback.
                                syncBusiness.SwitchTenant(registerDataObj, tenantId);
                            } else {
                                //隐藏或取消
                                RoundProcessDialog.dismissLoading();
                                Toast.makeText(CreateNewCompanyActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                            }
                        }
                    });
                    break;

                case "SaveSubscriber":
                    // With a connection the tenant list is requested; without one the loading
                    // dialog is cleared and a toast shown.
                    if (!NetworkTypeUtils.getCurrentNetType(CreateNewCompanyActivity.this).equals("null")) {
                        //获取租户信息
                        LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(this);
                        registerBusiness.getTenants();
                    } else {
                        //隐藏或取消
                        RoundProcessDialog.dismissLoading();
                        Toast.makeText(CreateNewCompanyActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                //获取租户信息
                case "getTenants":
                    // The account-update analytics call runs on its own thread so the UI thread
                    // continues straight to MainActivity.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // 埋点，更新用户登录账号
                            MANService manService = MANServiceProvider.getService();
                            manService.getMANAnalytics().updateUserAccount("usernick", "userid");
                        }

                    }).start();
                    //跳转主页
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // RESULT_OK is set before finish so the caller receives it, and the loading
                    // dialog is cleared afterwards.
                    setResult(RESULT_OK);
                    finish();
                    //隐藏或取消
                    RoundProcessDialog.dismissLoading();
                    break;
                default:
                    break;
            }
        } else {
            // Failures clear the loading dialog and show the server message, for every callback
            // type.
            RoundProcessDialog.dismissLoading();
            processDialog(messageResult);
        }
    }


    @Override
    public void onBackPressed() {
        // Replaces the default back handling: finishes this screen and calls
        // JumpAnimation.DynamicBack without calling the superclass method.
        finish();
        JumpAnimation.DynamicBack(CreateNewCompanyActivity.this);
    }

    /**
     * Makes submit clickable and highlighted only while the email field is non-empty; both
     * callbacks apply the same rule, so the state follows the final text.
     */
    class emailEditChangedListener implements TextWatcher {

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
            if (s.length() > 0) {
                submit.setBackgroundResource(R.drawable.btn_true_code_bg);
                // setClickable is used rather than setEnabled, so only clickability and the
                // background change.
                submit.setClickable(true);
            } else {
                submit.setBackgroundResource(R.drawable.btn_false_code_bg);
                submit.setClickable(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.length() > 0) {
                submit.setBackgroundResource(R.drawable.btn_true_code_bg);
                submit.setClickable(true);
            } else {
                submit.setBackgroundResource(R.drawable.btn_false_code_bg);
                submit.setClickable(false);
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references held by the binding once the activity is being destroyed.
        butterKnife.unbind();
    }
}
