/*
 * Runs the phone-number and SMS-code login screen, plus a one-tap demo login. The user picks an
 * area code from a popup (+86 if none is picked). Typing at least 7 characters enables the
 * get-code button, and a code of exactly 6 characters enables login. Each button validates the
 * input, fills the shared registerDataObj and calls LoginRegisterBusiness. The results come back
 * through CallBackApiAnyObj, keyed by a type string, and chain into further requests: verify leads
 * to access token, which opens InvitationActivity, and SaveSubscriber leads to tenants, which
 * opens MainActivity. A loading dialog is shown before each request and dismissed on failure or
 * when the chain ends.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MyPages.ShowAgreementActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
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
import com.nornemex.app.Tools.Utils.SoftKeyBoardListener;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.SpinerPopWindow;
import com.nornemex.app.application.MainApplication;

import java.util.ArrayList;

/**
 * <p>Description:新版登录界面 <p/>
 */
public class NewUserLoginActivity extends MainBaseActivity implements View.OnClickListener ,CallBackApiAnyObjDelegate{
    /**
     * Arrow beside the area-code label; setTextImage swaps it to the up icon when the popup opens
     * and back to the down icon when it closes.
     */
    private ImageView tv_iconDown;
    private EditText phone;
    private EditText code;
    private Button getCode;
    private Button btn_experience;
    /**
     * Trimmed phone text, read again on each get-code or login click rather than tracked while
     * typing.
     */
    private String phoneStr;
    /**
     * Generated once per activity instance in setView and sent with both the send-code and
     * verify-code requests, so both calls carry the same session value.
     */
    private String sessionId;
    private static final int REQUEST_CODE = 0; 
    private Button login;
    /**
     * Created lazily on first use and then reused for later requests; goExperience and the demo
     * callback build their own instances instead.
     */
    private LoginRegisterBusiness syncBusiness;
    private String access_token;
    /**
     * Collects the phone, session id, area code and, after verification, the token; the whole
     * object is passed to InvitationActivity.
     */
    private RegisterDataObj registerDataObj = new RegisterDataObj();
    private RelativeLayout rl_userLogin;
    private SpinerPopWindow mSpinerPopWindow;
    /**
     * Filled with three entries in initData; popup positions index straight into this list in
     * itemClickListener.
     */
    private ArrayList<CountrieCodeObj> arryList;
    private TextView tv_code;
    //区号下拉框关闭时恢复箭头图标
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            setTextImage(R.drawable.icon_down);
        }
    };

    /**
     * Stays null until the user picks an area code; both click paths replace null with a +86
     * object, so later code always has one.
     */
    private CountrieCodeObj countrieCodeObj = null;

    @TargetApi(23)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ((MainApplication)getApplication()).setValues("NewUserLoginActivity");
        setContentView(R.layout.activity_new_user_login);
        JumpAnimation.DynamicTop(this);
        // Views must be looked up first, because initData and setListener use tv_iconDown, tv_code
        // and getCode; setListener also needs the popup that initData creates.
        setView();
        initData();//初始化数据
        setListener();//实现监听
        SoftKeyBoardListener.listenerKeyboardLogin(this,rl_userLogin);
    }

     /* 初始化数据
      */
    private void initData() {
        arryList = new ArrayList<>();
        // Only the +86 entry uses the code "+86", and only that exact string triggers phone-number
        // validation; the other two entries skip that check.
        CountrieCodeObj cnCodeObj = new CountrieCodeObj();
        cnCodeObj.setName("+86 (中国)");
        cnCodeObj.setCode("+86");
        cnCodeObj.setSns_app_type("F");
        arryList.add(cnCodeObj);
        CountrieCodeObj hkCodeObj = new CountrieCodeObj();
        hkCodeObj.setName("+852 (香港)");
        hkCodeObj.setCode("00852");
        hkCodeObj.setSns_app_type("T");
        arryList.add(hkCodeObj);

        CountrieCodeObj macauCodeObj = new CountrieCodeObj();
        macauCodeObj.setName("+853 (澳门)");
        macauCodeObj.setCode("00853");
        macauCodeObj.setSns_app_type("T");
        arryList.add(macauCodeObj);

        // itemClickListener is a field initializer, so it is already non-null here even though it
        // is declared further down.
        mSpinerPopWindow = new SpinerPopWindow(this, arryList, itemClickListener);
        mSpinerPopWindow.setOnDismissListener(dismissListener);

    }
    //设置区号下拉箭头图标
    private void setTextImage(int resId) {
        tv_iconDown.setBackgroundResource(resId);
    }

    /*
      设置空间view
     */
    private void setView() {
        tv_code = (TextView) findViewById(R.id.tv_code);
        tv_iconDown = (ImageView)findViewById(R.id.tv_iconDown);

        phone =findViewById(R.id.et_phone);
        phone.addTextChangedListener(new phoneEditChangedListener());
        TextView VersionCode = (TextView) findViewById(R.id.tv_VersionCode);
        // Shows, for example, "v" + version code + " (" + the app_code string + ")".
        VersionCode.setText("v"+ UtilityClass.getVersionCode(this)+" ("+getString(R.string.app_code)+")");

        code =findViewById(R.id.et_code);
        code.addTextChangedListener(new codeEditChangedListener());

        sessionId = UtilityClass.uuID();
        getCode =(Button) findViewById(R.id.btn_getCode);
        // Both buttons start disabled; the text watchers enable them once the phone has 7 or more
        // characters and the code has exactly 6.
        getCode.setEnabled(false);
        login =(Button) findViewById(R.id.btn_Login);
        btn_experience =(Button)findViewById(R.id.btn_experience);

        if(login != null){
            login.setEnabled(false);
        }


        rl_userLogin = (RelativeLayout)findViewById(R.id.rl_userLogin);
        rl_userLogin.setEnabled(false);
        rl_userLogin.setFocusable(false);
        rl_userLogin.setFocusableInTouchMode(false);
    }

     /*
       实现监听
       */

    private void setListener() {
        tv_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Matches the popup width to the label before showing it below; dismissListener
                // restores the arrow when it closes.
                mSpinerPopWindow.setWidth(tv_code.getWidth());
                mSpinerPopWindow.showAsDropDown(tv_code);
                setTextImage(R.drawable.icon_up);
            }
        });
        getCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The network is checked before any validation; when offline, only a toast is
                // shown.
                if(NetWork.isNetworkAvailable(NewUserLoginActivity.this)) {
                    phoneStr = phone.getText().toString().trim();



                    if(countrieCodeObj==null){
                        countrieCodeObj =new CountrieCodeObj();
                        countrieCodeObj.setCode("+86");
                        countrieCodeObj.setName("+86 (中国)");
                        countrieCodeObj.setSns_app_type("F");
                    }

                    // Only +86 numbers go through isphoneNum; a Hong Kong or Macau number is sent
                    // as typed once it reaches 7 characters.
                    if(countrieCodeObj.getCode().equals("+86")) {
                        if (!UtilityClass.isphoneNum(phoneStr)) {
                            Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                            return;
                        }
                    }
                    // Clearing the code field drops it to length 0, so codeEditChangedListener
                    // disables login until a new 6-character code is entered.
                    code.setText("");
                    // This dialog is dismissed in CallBackApiAnyObj, either on the "sendCaptcha"
                    // success or on any failure.
                    RoundProcessDialog.showLoading(NewUserLoginActivity.this);
                    registerDataObj.setPhone(phoneStr);
                    registerDataObj.setSession_id(sessionId);
                    registerDataObj.setCountrieCodeObj(countrieCodeObj);
                    if (syncBusiness == null) {
                        syncBusiness = new LoginRegisterBusiness(NewUserLoginActivity.this);
                    }
                    syncBusiness.GetSendCaptchaApi(registerDataObj);
                }else{
                    Toast.makeText(getApplicationContext(), "请检查网络后重试",  Toast.LENGTH_SHORT).show();
                }
            }
        });

        btn_experience.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RemindDialag dialag=new RemindDialag(NewUserLoginActivity.this, R.style.loading_dialog,"进入演示系统" ,"您即将登录我们的演示版本",true,true,"取消","确定");
                // Only the confirm button gets a listener here; it closes the dialog and starts
                // the demo login.
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        goExperience();
                    }
                });
            }
        });
    }



    //去演示
    private void goExperience() {
        // Uses the network-type string rather than NetWork.isNetworkAvailable; the answer arrives
        // as the "signupByDemonstrate" callback.
        if(!NetworkTypeUtils.getCurrentNetType(this).equals("null"))
        {
            RoundProcessDialog.showLoading(this);
            new LoginRegisterBusiness(this).signupByDemonstrate();
        }else{
            Toast.makeText(this,"请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //用户协议按钮
            case R.id.btn_agreement:
                // ShowAgreementActivity receives "agreement" or "policy" in the "type" extra.
                Intent intent1 = new Intent(NewUserLoginActivity.this, ShowAgreementActivity.class);
                intent1.putExtra("type", "agreement");
                startActivity(intent1);
                break;
            case R.id.btn_policy:
                Intent intent2 = new Intent(NewUserLoginActivity.this, ShowAgreementActivity.class);
                intent2.putExtra("type", "policy");
                startActivity(intent2);
                break;

            //登录按钮
            case R.id.btn_Login:
                phoneStr = phone.getText().toString().trim();
                String codeStr = code.getText().toString().trim();

                if(countrieCodeObj==null){
                    countrieCodeObj =new CountrieCodeObj();
                    countrieCodeObj.setCode("+86");
                    countrieCodeObj.setName("+86 (中国)");
                    countrieCodeObj.setSns_app_type("F");
                }

                if(countrieCodeObj.getCode().equals("+86")) {
                    if (!UtilityClass.isphoneNum(phoneStr)) {
                        Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
                        // Leaving the switch here means no request is sent and the loading dialog
                        // is never shown.
                        break;
                    }
                }

                // The object is filled before the network check, so these fields are updated even
                // when the request is then skipped.
                registerDataObj.setPhone(phoneStr);
                registerDataObj.setSession_id(sessionId);
                registerDataObj.setCountrieCodeObj(countrieCodeObj);
                if(NetWork.isNetworkAvailable(this)) {
                    RoundProcessDialog.showLoading(this);
                    if (syncBusiness == null) {
                        syncBusiness = new LoginRegisterBusiness(this);
                    }
                    // On success the callback type is "verifyCaptchar", carrying the token string
                    // as obj.
                    syncBusiness.GetVerifyCaptchaApi( codeStr,phoneStr,sessionId,countrieCodeObj);
                }else{
                    Toast.makeText(getApplicationContext(), "请检查网络后重试",  Toast.LENGTH_SHORT).show();
                }
                break;
            //注册
            case R.id.btn_registered:
                Intent intent = new Intent(NewUserLoginActivity.this,EnterPhoneNumberActivity.class);
                // Request code 1: if this screen gets RESULT_OK back for it, onActivityResult
                // finishes this activity.
                startActivityForResult(intent, 1);
                break;
        }
    }



    /**
     * 点击任意其地方是隐藏键盘
     * @param ev
     * @return
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN: {
                View v = getCurrentFocus();
                // On each press, hides the keyboard if focus is in an EditText and the touch falls
                // outside it; the event is still dispatched normally afterwards.
                if (isShouldHideInput(v, ev)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(NewUserLoginActivity.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
                return super.dispatchTouchEvent(ev);
            }
            default:
            // 必不可少，否则所有的组件都不会有TouchEvent了
            if (getWindow().superDispatchTouchEvent(ev)) {
                return true;
            }
            // For non-down actions, the window gets the event first, and onTouchEvent's result is
            // used only if the window did not consume it.
            return onTouchEvent(ev);
        }
    }

    /**
     * 判断是否隐藏输入键盘
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only for a focused EditText touched outside its bounds; a null or
        // non-EditText focus returns false. Example: a field at (40, 300) sized 600×120 spans x
        // 40–640 and y 300–420, so a touch at (100, 450) returns true. Points exactly on an edge
        // also count as outside, because the comparisons are strict.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);

            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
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

    class phoneEditChangedListener implements TextWatcher {
        /**
         * Holds the text from before each change; it is only assigned.
         */
        private CharSequence temp;//监听前的文本


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // The threshold counts every character typed. For example, "1380013" (7 characters)
            // enables the button in its active colours, and deleting one character disables and
            // dims it again.
            if(s.length() >= 7){
                getCode.setBackgroundResource(R.drawable.btn_t_code_bg);
                getCode.setTextColor(Color.parseColor("#FF9901"));
                getCode.setEnabled(true);
            }else{
                getCode.setBackgroundResource(R.drawable.btn_f_code_bg);
                getCode.setTextColor(Color.parseColor("#FFD9A2"));
                getCode.setEnabled(false);
            }
        }
    }


    class codeEditChangedListener implements TextWatcher {
        private CharSequence temp;//监听前的文本


        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            temp = s;
        }


        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

            // The same exact-6 rule is applied here and in afterTextChanged, so a 5- or
            // 7-character code disables login.
            if(s.length() == 6){
                login.setBackgroundResource(R.drawable.btn_true_code_bg);
                login.setEnabled(true);
            }else{
                login.setBackgroundResource(R.drawable.btn_false_code_bg);
                login.setEnabled(false);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            if(s.length() == 6){
                login.setBackgroundResource(R.drawable.btn_true_code_bg);
                login.setEnabled(true);
            }else{
                login.setBackgroundResource(R.drawable.btn_false_code_bg);
                login.setEnabled(false);
            }
        }
    }

    //选择区号
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
            // Dismissing first fires dismissListener, which resets the arrow; then the chosen
            // entry is shown and stored for later requests.
            mSpinerPopWindow.dismiss();
            tv_code.setText(arryList.get(position).getName());
            countrieCodeObj = arryList.get(position);
        }
    };

    @Override
    public void onStart() {
        super.onStart();

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {

        // Dispatches on the request type string; any failed request goes to the else branch
        // instead.
        if(result){
            switch (type) {
                case "sendCaptcha":

                    Toast.makeText(NewUserLoginActivity.this,"短信验证码已发", Toast.LENGTH_SHORT).show();
                    GetTimeUtil getTimeUtil =new GetTimeUtil();
                    // Starts the countdown on the get-code button once the code has been sent.
                    getTimeUtil.startCountdown(getCode);
                    RoundProcessDialog.dismissLoading();

                    break;
                case "verifyCaptchar":
                    // The token is stored for InvitationActivity before the same string is used to
                    // request the access token; the loading dialog stays up.
                    registerDataObj.setToken((String) obj);
                    if (syncBusiness == null) {
                        syncBusiness = new LoginRegisterBusiness(this);
                    }
                    syncBusiness.GetAccessTokenApi((String)obj);
                    break;
                case "getAccessToken":
                    RoundProcessDialog.dismissLoading();
                    access_token = (String) obj;
                    // A null or empty token stops here, with the dialog already dismissed and no
                    // message shown.
                    if ( access_token==null || access_token.equals("")) break;
                    DBHelper helper = new DBHelper(this);
                    SQLiteDatabase database = helper.getReadableDatabase();

                    // Marks the GetAccessToken row of init_step as ACTIVE before moving on.
                    database.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
                    database.close();

                    if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                        Intent intent = new Intent(this, InvitationActivity.class);
                        intent.putExtra("RegisterDataObj", registerDataObj);
                        intent.putExtra("isLogin",true);
                        // Request code 1 again, so a RESULT_OK from InvitationActivity finishes
                        // this screen.
                        startActivityForResult(intent, 1);
                    }else{
                        Toast.makeText(this,"请检查网络后重试", Toast.LENGTH_SHORT).show();

                    }
                    break;
                case "signupByDemonstrate":

                    DBHelper dbHelper = new DBHelper(this);
                    SQLiteDatabase db = dbHelper.getReadableDatabase();
                    // The demo path marks the same init_step row; the loading dialog is left up
                    // for the next request in the chain.
                    db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
                    db.close();

                    LoginRegisterBusiness registerBusiness = new LoginRegisterBusiness(NewUserLoginActivity.this);
                    registerBusiness.GetMeByXiaosk((String) obj);

                    break;
                case "SaveSubscriber":

                    if(!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                        if (syncBusiness == null) {
                            syncBusiness = new LoginRegisterBusiness(this);
                        }
                        // Continues the chain with the tenants request; when offline, the dialog
                        // is dismissed and the chain ends.
                        syncBusiness.getTenants();
                    }else{
                        RoundProcessDialog.dismissLoading();
                        Toast.makeText(this,"请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case "getTenants":

                    // 添加用户信息
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            MANService manService = MANServiceProvider.getService();
                            manService.getMANAnalytics().updateUserAccount("usernick", "userid");
                        }
                    }).start();

                    RoundProcessDialog.dismissLoading();
                    Intent intent = new Intent(this, MainActivity.class);
                    startActivity(intent);
                    // Calls onBackPressed after starting MainActivity; that method finishes this
                    // activity.
                    this.onBackPressed();
                    break;
            }
        }else{
            RoundProcessDialog.dismissLoading();
            // Every failure type shows the server message in a dialog that has only a confirm
            // button.
            remindDialag(messageResult);
        }
    }

    private void remindDialag(String messageResult){
        final RemindDialag dialag=new RemindDialag(this, R.style.loading_dialog,"提示",messageResult,false ,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish() runs after the default back handling.
        finish();
    }

    @TargetApi(23)
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is acted on; request code 1 comes from both the registration screen and
        // InvitationActivity.
        if (resultCode ==  RESULT_OK) {
            switch (requestCode) {
                case 1:
                    NewUserLoginActivity.this.finish();
                default:
                    break;
            }
        }
    }
}
