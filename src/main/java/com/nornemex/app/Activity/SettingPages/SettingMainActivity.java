/*
 * Shows a list of settings entries and, when one is tapped, opens that entry's editing screen,
 * first fetching the data the screen needs when there is any. initData fills dataArray, which the
 * adapter renders and the item-click listener reads by position. Entries that need no fetch open
 * directly. The others show a loading dialog and start a request through a sync business built
 * with this activity; each reply returns through CallBackApiAnyObj and is routed by its info
 * string, and the inspection-template entry chains three requests before its screen opens.
 * onActivityResult handles scanner results and permission grants, and the isManager flag from the
 * launching intent is forwarded to every settings screen opened.
 */
package com.nornemex.app.Activity.SettingPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import com.nornemex.app.Activity.ApplicationPages.SystemSettingsPages.SystemSettingsActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.LoginRegisterPages.LoginCodeActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation.CoachingAndEvaluationActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.DataDictionaryActivity;
import com.nornemex.app.Activity.SettingPages.Inspectionitems.SetInspectionItemsActivity;
import com.nornemex.app.Activity.SettingPages.LogBookItems.SetLogBookItemsActivity;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.UserAndjurisdictionActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CodeContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.parametersManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.parameters;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SettingMainAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Passes itself to each sync business it creates; CallBackApiAnyObj from the implemented interface
 * receives a success flag, a reason text, a payload and an info string naming the request that
 * finished.
 */
public class SettingMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    private ListView listView;
    private SettingMainAdapter settingMainAdapter;
    /**
     * Raw list of SettingObj; the adapter is given this same list, so a ListView position is also
     * an index into it.
     */
    private ArrayList dataArray = new ArrayList();
    private ImageView backImageView;
    /**
     * Stays false when the launching intent carries no "isManager" extra.
     */
    private boolean isManager = false;

    /**
     * Request code for PermissionsActivity; when it returns PERMISSIONS_GRANTED for this code, the
     * scanner is opened.
     */
    private final static int SCAN_RESULT_OK_P = 100;
    /**
     * Request code for ScanActivity, distinct from 100 and from the 1 used for every settings
     * screen, so onActivityResult can tell a scan result apart.
     */
    private final int SCAN_RESULT_OK = 10;
    // 授权相关
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Only the camera permission is requested, which the scanner needs.
     */
    private String[] REQUEST_PERMISSIONS = {
            android.Manifest.permission.CAMERA
    };
    private ArrayList templateArray = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_setting_main);

        // initData must run before setListView because the adapter is built over dataArray, and
        // getView must run before setListener because the listeners are attached to the views it
        // finds.
        getContent();
        initData();
        getView();

        setListView();

        setListener();

        setQrcode();
    }

    private void setQrcode() {
    }


    public void getContent() {
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager", false);
    }

    public void initData() {
        // Runs i from 0 to 8, but i == 1 adds nothing, so the list holds 8 entries: position 0 is
        // the background header and position k for k ≥ 1 is built from i = k + 1, e.g. position 1
        // is the inspection template entry and position 7 is company settings.
        for (int i = 0; i < 9; i++) {
            SettingObj obj = new SettingObj();
            if (i == 0) {
                // The header entry carries no image or text; the click handler ignores it.
                obj.type = SettingObj.SettingType.BackGround;
                dataArray.add(obj);
            } else if (i == 1) {
                // 此位置不添加条目
            } else if (i == 2) {
                obj.imageNameStr = "inspetiontemplate.png";
                obj.titleStr = "巡店模版";
                obj.contentStr = "新增和修改巡店检查的模版";
                obj.type = SettingObj.SettingType.InspetionTemplate;
                dataArray.add(obj);
            } else if (i == 3){
                obj.imageNameStr = "inspectionitems.png";
                obj.titleStr = "检查事项";
                obj.contentStr = "自定义巡店时的检查事项";
                obj.type = SettingObj.SettingType.InspectionItems;
                dataArray.add(obj);
            } else if (i == 4) {
                obj.imageNameStr = "inspectionitems.png";
                obj.titleStr = "考评项目";
                obj.contentStr = "自定义巡店时店员考评项目";
                obj.type = SettingObj.SettingType.CoachingAndEvaluation;
                dataArray.add(obj);
            } else if (i == 5) {
                obj.imageNameStr = "logbookitems.png";
                obj.titleStr = "交接事项";
                obj.contentStr = "自定义交接事项的内容";
                obj.type = SettingObj.SettingType.LogBookItems;
                dataArray.add(obj);
            } else if (i == 6) {
                obj.imageNameStr = "user_and_jurisdiction.png";
                obj.titleStr = "角色与权限";
                obj.contentStr = "功能权限，角色和用户的设定";
                obj.type = SettingObj.SettingType.UserAndjurisdiction;
                dataArray.add(obj);
            } else if (i == 7) {
                obj.imageNameStr = "user_data_dictionary.png";
                obj.titleStr = "数据字典";
                obj.contentStr = "设置各种类型和选项数据";
                obj.type = SettingObj.SettingType.DataDictionary;
                dataArray.add(obj);
            } else {
                obj.imageNameStr = "companysetting.png";
                obj.titleStr = "公司设置";
                obj.contentStr = "设置公司名称和简介";
                obj.type = SettingObj.SettingType.CompanySetting;
                dataArray.add(obj);
            }
        }
    }

    public void getView() {
        mPermissionsChecker = new PermissionsChecker(this);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        listView = (ListView) findViewById(R.id.listView);
    }

    public void setListView() {
        listView = (ListView) findViewById(R.id.listView);
        settingMainAdapter = new SettingMainAdapter(this,dataArray);
        listView.setAdapter(settingMainAdapter);
    }

    private void setListener(){

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(SettingMainActivity.this);
            }
        });


        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Works only because the adapter shows dataArray unchanged with no header views
                // added to the ListView.
                SettingObj obj = (SettingObj) dataArray.get(position);
                if (obj.type == SettingObj.SettingType.BackGround) {
                    return;
                }

                // The literal string "null" from getCurrentNetType is treated as no network: a
                // dialog with a single OK button that dismisses it is shown, and no screen is
                // opened or request started.
                if(NetworkTypeUtils.getCurrentNetType(SettingMainActivity.this).equals("null")) {
                    final RemindDialag dialag = new RemindDialag(SettingMainActivity.this, R.style.loading_dialog,
                            "提示", "请检查您的网络状况", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else {
                    // Data dictionary and handover items need no fetch, so they open directly and
                    // return before the loading dialog is shown.
                    if (obj.type == SettingObj.SettingType.DataDictionary) {   //数据字典
                        Intent intent = new Intent(SettingMainActivity.this, DataDictionaryActivity.class);
                        intent.putExtra("isManager", isManager);
                        startActivity(intent);
                        return;
                    } else if (obj.type == SettingObj.SettingType.LogBookItems) {   //交接事项设置
                        Intent intent = new Intent(SettingMainActivity.this, SetLogBookItemsActivity.class);
                        intent.putExtra("isManager", isManager);
                        startActivityForResult(intent, 1);
                        return;
                    }

                    // This dialog stays up until CallBackApiAnyObj dismisses it, on a failure or
                    // on the reply that opens the target screen.
                    RoundProcessDialog.showLoading(SettingMainActivity.this);
                    // Reads the signed-in user from the MainActivity instance; its tenant_id,
                    // username and user_id are the request parameters below.
                    CurrentUser me = MainActivity.getActivity().me;

                    if (obj.type == SettingObj.SettingType.StoreTemplate) {
                        // 店内模板不做处理
                    } else if (obj.type == SettingObj.SettingType.InspetionTemplate) {  //巡店模版设置
                        // First of three chained requests; the reply for each step starts the next
                        // one in CallBackApiAnyObj.
                        new InspectionSyncBusiness(SettingMainActivity.this).getCustomAssessmentList();
                    } else if (obj.type == SettingObj.SettingType.InspectionItems) {  //检查事项
                        new SettingSyncBusiness(SettingMainActivity.this).getCheckBigList(me.tenant_id, me.username);
                    } else if (obj.type == SettingObj.SettingType.CoachingAndEvaluation) {  //考评项目
                        new InspectionSyncBusiness(SettingMainActivity.this).getScoringList();
                    } else if (obj.type == SettingObj.SettingType.UserAndjurisdiction) {    //角色与权限
                        new SettingSyncBusiness(SettingMainActivity.this).getRoleList(me.tenant_id, me.user_id,me.username);
                    } else if (obj.type == SettingObj.SettingType.CompanySetting) {  //公司设置
                        SignInSyncBusiness signInSyncBusiness = new SignInSyncBusiness(SettingMainActivity.this);
                        // Company settings go through the handler: only a message with what == 4
                        // continues, by requesting the tenant settings.
                        signInSyncBusiness.getParameters(SettingMainActivity.this, handler);
                    }
                }
            }
        });

    }

    /** 打开扫码页面 */
    private void dispatchTakeComputerIntent() {
        // The scanned text comes back with SCAN_RESULT_OK and is parsed in onActivityResult.
        Intent it = new Intent(SettingMainActivity.this, ScanActivity.class);
        startActivityForResult(it, SCAN_RESULT_OK);
    }

    private void startPermissionsActivity(int code) {
        PermissionsActivity.startActivityForResult(this, code, "", REQUEST_PERMISSIONS);
    }

    /**
     * Created without a Looper argument, so it is bound to the looper of the thread that builds
     * the activity, and handleMessage runs there.
     */
    Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 4:
                    SettingSyncBusiness settingSyncBusiness = new SettingSyncBusiness(SettingMainActivity.this);
                    settingSyncBusiness.getTenantSettingInfo();
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    public void CallBackApiAnyObj(boolean isSuccess, String strReason, Object obj, String info) {
        // A failure whose reason fails checkString just closes the loading dialog with no message
        // shown.
        if (isSuccess == false && ViewBusiness.checkString(strReason, 0) == false) {
            RoundProcessDialog.dismissLoading();
        } else {
            // A failure that carries a reason shows it in a dialog with a single OK button before
            // the loading dialog is closed.
            if (isSuccess == false && ViewBusiness.checkString(strReason, 0) == true) {
                if (ViewBusiness.checkString(strReason, 0) == true) {
                    final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,
                            "提示", strReason, false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }

                RoundProcessDialog.dismissLoading();
                return;
            } else if (isSuccess == false) {
                RoundProcessDialog.dismissLoading();
                return;
            }

            // Inspection template chain: getCustomAssessmentList, then
            // getInspectionTemplateByTenant, then getInspectionTemps. The payloads of the first
            // two replies are not read here, and the loading dialog stays up across all three
            // steps.
            if (info.equals("getCustomAssessmentList")) {   //获取自定义巡店事项
                SettingSyncBusiness settingSyncBusiness = new SettingSyncBusiness(SettingMainActivity.this);
                settingSyncBusiness.getInspectionTemplateByTenant();
            } else if (info.equals("getInspectionTemplateByTenant")) {
                SettingSyncBusiness settingSyncBusiness = new SettingSyncBusiness(SettingMainActivity.this);
                settingSyncBusiness.getInspectionTemps();
            } else if (info.equals("getInspectionTemps")) {
                RoundProcessDialog.dismissLoading();
                // The list from the last step is passed as the "array" extra.
                Intent intent = new Intent(SettingMainActivity.this, InspetionTemplateActivity.class);
                intent.putExtra("isManager", isManager);
                ArrayList arrayList = (ArrayList) obj;
                intent.putExtra("array", arrayList);
                startActivityForResult(intent, 1);
            } else {
                // Every other successful reply closes the loading dialog first, including info
                // values that match none of the branches below.
                RoundProcessDialog.dismissLoading();
                if (info.equals("getTenantSettingInfo")) {
                    SettingInfoObj settingInfoObj = new SettingInfoObj();
                    // Copies the received settings into a new object through setInfo, and that new
                    // object is what gets sent on.
                    settingInfoObj.setInfo((SettingInfoObj) obj);
                    parametersManager parameteresInstance = new parametersManager();
                    parameters p = new parameters();
                    p.tenant_id = MainActivity.getActivity().me.tenant_id;
                    p.parameter_id = "CHECKIN_WITHIN_METERS";
                    // Check-in distance comes from the locally stored parameter
                    // CHECKIN_WITHIN_METERS for the user's tenant. When its value fails
                    // checkString, "1000" is used, so a stored "500" is sent as "500" and a
                    // missing value as "1000".
                    p = parameteresInstance.getEntityByParameter(this, p);
                    if (ViewBusiness.checkString(p.parameter_value, 0) == true) {
                        settingInfoObj.distance = p.parameter_value;
                    } else {
                        settingInfoObj.distance = "1000";
                    }
                    Intent intent = new Intent(SettingMainActivity.this, SystemSettingsActivity.class);
                    intent.putExtra("SettingInfoObj", settingInfoObj);
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, 1);
                }else if (info.equals("getCheckBigList")) {
                    Intent intent = new Intent(SettingMainActivity.this, SetInspectionItemsActivity.class);
                    ArrayList arrayList = (ArrayList) obj;
                    intent.putExtra("array", arrayList);
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, 1);
                } else if (info.equals("verifyQRCodeToken")) {
                    Intent intent = new Intent(this, LoginCodeActivity.class);
                    String deviceId = (String) obj;
                    intent.putExtra("device_id", deviceId);
                    startActivity(intent);
                }else if (info.equals("getRoleList")) {
                    // The role list reply is a two-element list: index 0 holds the roles and index
                    // 1 the menus, sent as "dataArray" and "dataArray1".
                    ArrayList roleArray = (ArrayList) ((ArrayList) obj).get(0);
                    ArrayList menuArray = (ArrayList) ((ArrayList) obj).get(1);
                    Intent intent = new Intent(SettingMainActivity.this, UserAndjurisdictionActivity.class);
                    intent.putExtra("dataArray", roleArray);
                    intent.putExtra("dataArray1", menuArray);
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, 1);
                }else if (info.equals("getScoringList")) {
                    ArrayList resultArray5 = (ArrayList) obj;
                    Intent intent = new Intent(SettingMainActivity.this, CoachingAndEvaluationActivity.class);
                    intent.putExtra("arrayList", resultArray5);
                    intent.putExtra("isManager", isManager);
                    startActivityForResult(intent, 1);
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK is handled here, and within it only the scanner request code; results
        // from the settings screens (code 1) fall to default.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_RESULT_OK:
                    String result = data.getStringExtra("result");
                    Log.v("result", "scan result received");
                    try {
                        // The scanned text is parsed as JSON and must contain code_token and
                        // session_id. Text that is not JSON, or lacks either key, throws
                        // JSONException and is handled in the catch block as a phone login code,
                        // e.g. plain text "abc" leads to AjaxPhoneLogin("abc").
                        JSONObject jsonObj = new JSONObject(result);
                        String code_token = jsonObj.getString("code_token");
                        String session_id = jsonObj.getString("session_id");
                        // Tablet mode applies only when sns_app_type equals "ipad", and it
                        // additionally needs sns_app_id and client_id, whose absence also ends in
                        // the catch block.
                        if (jsonObj.has("sns_app_type") &&
                                jsonObj.getString("sns_app_type").equals("ipad")) { //平板模式
                            CodeContentObj codeContentObj = new CodeContentObj();
                            codeContentObj.setCode_token(jsonObj.getString("code_token"));
                            codeContentObj.setSession_id(jsonObj.getString("session_id"));
                            codeContentObj.setSns_app_id(jsonObj.getString("sns_app_id"));
                            codeContentObj.setSns_app_type(jsonObj.getString("sns_app_type"));
                            codeContentObj.setSns_app_client_id(jsonObj.getString("client_id"));
                            if (NetWork.isNetworkAvailable(this)) {
                                // Only this path shows the loading dialog; its reply comes back as
                                // "verifyQRCodeToken" and opens LoginCodeActivity.
                                RoundProcessDialog.showLoading(SettingMainActivity.this);
                                DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
                                dsb.verifyQRCodeToken(codeContentObj);
                            }else{
                                Toast.makeText(getApplicationContext(), "请检查网络后重试" , Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            if (NetWork.isNetworkAvailable(this)) {
                                DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
                                // Any other JSON code verifies only the token and session id, with
                                // no loading dialog shown.
                                dsb.GetVerifyQRCodeTokenApi(code_token, session_id, null);
                            }else{
                                Toast.makeText(getApplicationContext(), "请检查网络后重试" , Toast.LENGTH_SHORT).show();
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        // 非 JSON 内容按手机登录处理
                        if (NetWork.isNetworkAvailable(this)) {
                            DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
                            dsb.AjaxPhoneLogin(result);
                        }else{
                            Toast.makeText(getApplicationContext(), "请检查网络后重试" , Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Checked separately from RESULT_OK: a permission grant for request code 100 goes straight
        // on to open the scanner.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case SCAN_RESULT_OK_P:
                    dispatchTakeComputerIntent();
                    break;
                default:
                    break;
            }
        }
    }
}
