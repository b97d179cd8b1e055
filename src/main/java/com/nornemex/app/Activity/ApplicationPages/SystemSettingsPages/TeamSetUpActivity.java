/*
 * Edits a team's settings held in a SettingInfoObj that arrives in the intent: the six text fields
 * are filled from it, and on save the trimmed edits are written back into that same object before
 * the remote save starts. The save is a chain of calls. SettingSyncBusiness.modifySetting answers
 * through CallBackApiAnyObj, which then starts setCheckDistance, and that answer starts setTenants
 * with the handler. The handler's message 1 closes the loading dialog and shows the result.
 * setView must run before setListener and initData, since both use the views it looks up.
 */
package com.nornemex.app.Activity.ApplicationPages.SystemSettingsPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.ApplicationSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingInfoObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class TeamSetUpActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    //返回按钮，保存按钮
    private RelativeLayout rl_return;
    private Button save;

    private EditText companyName,//公司名称
    brandName,//品牌名称
    comments,//备注
    distance,
    parameterDay,
    kpiDataCutoffDay;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_team_set_up);
        setView();
        setListener();
        initData();
    }

    /**
     * Shared by every step of the save chain and, on success, handed back as the activity result,
     * so it holds the edited values after setTenantsObj runs.
     */
    private SettingInfoObj settingObj;

    private void initData(){
        settingObj = (SettingInfoObj) getIntent().getSerializableExtra("SettingInfoObj");
        if(settingObj!=null){
            companyName.setText(settingObj.tenant_name);
            brandName.setText(settingObj.brand);
            comments.setText(settingObj.comments);
            distance.setText(settingObj.distance);
            parameterDay.setText(settingObj.parameter_value_day);
            kpiDataCutoffDay.setText(settingObj.kpi_data_cutoff_day);
        }
    }

    private void setView(){
        rl_return=(RelativeLayout)findViewById(R.id.rl_return);
        save = (Button)findViewById(R.id.btn_save);
        companyName=(EditText)findViewById(R.id.et_companyName);
        brandName=(EditText)findViewById(R.id.et_brandName);
        comments=(EditText)findViewById(R.id.et_comments);
        distance=(EditText)findViewById(R.id.distance);
        parameterDay=(EditText)findViewById(R.id.parameter_value_day);
        kpiDataCutoffDay=(EditText)findViewById(R.id.kpiDataCutoffDay);
    }

    private void setListener(){
        //返回按钮监听
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //提交输入的数据
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(TeamSetUpActivity.this);
                // The edits are copied into settingObj before the network check, so they are kept
                // in the object even when nothing is sent.
                setTenantsObj();
                // Only a net type other than the text "null" starts the remote save; otherwise a
                // toast asks the user to check the network and the loading dialog is never shown.
                if(!NetworkTypeUtils.getCurrentNetType(TeamSetUpActivity.this).equals("null")){
                    RoundProcessDialog.showLoading(TeamSetUpActivity.this);
                    SettingSyncBusiness settingSyncObj = new SettingSyncBusiness(TeamSetUpActivity.this);
                    settingSyncObj.modifySetting(settingObj);
                }
                else{
                    Toast.makeText(TeamSetUpActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * Writes into the existing settingObj instead of building a new one, so any fields not edited
     * on this screen, such as tenant_id, are sent unchanged.
     */
    private void setTenantsObj(){
        String companyNameStr = companyName.getText().toString().trim();
        String brandNameStr = brandName.getText().toString().trim();
        String commentsStr = comments.getText().toString().trim();
        String distanceStr = distance.getText().toString().trim();
        String parameterDayStr = parameterDay.getText().toString().trim();
        String kpiDataCutoffDayStr = kpiDataCutoffDay.getText().toString().trim();

        settingObj.distance = distanceStr;
        settingObj.tenant_name = companyNameStr;
        settingObj.brand = brandNameStr;
        settingObj.comments = commentsStr;
        settingObj.parameter_value_day = parameterDayStr;
        settingObj.kpi_data_cutoff_day = kpiDataCutoffDayStr;
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A false result from either step ends the save as a failed setTenants does: message 1
        // with false (保存失败), and the user stays on the screen with the edits kept.
        if(result){
            switch (type){
                // The loading dialog is not dismissed on this path, and the result is shown only
                // once setTenants answers; the check-in radius is set next (setCheckDistance),
                // which also brings the local CHECKIN_WITHIN_METERS up to date.
                case "modifySetting":
                    Intent intent = new Intent("action.UpdateTenant");
                    sendBroadcast(intent);
                    // Uses the distance just written by setTenantsObj and the logged-in user's
                    // name; its own callback arrives here again with type "setCheckDistance".
                    new ApplicationSyncBusiness(this).setCheckDistance(settingObj.tenant_id, CodeManager.userOBJ(this).username, settingObj.distance);
                    break;
                case "setCheckDistance":
                    ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(this);
                    syncBusiness.setTenants(settingObj,handler);
                    break;
            }

        }else{
            handler.obtainMessage(1, false).sendToTarget();
        }
    }

    /**
     * Created as a field while the activity is built on the UI thread, so the messages that
     * setTenants posts are handled on that thread.
     */
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Skips the dialog when the activity is already destroyed, because a dialog cannot be
            // shown on a dead window.
            if(!isDestroyed()){
                switch (msg.what){
                    case 1:
                        RoundProcessDialog.dismissLoading();
                        // msg.obj carries a boxed boolean, both from setTenants and from the
                        // failure path in CallBackApiAnyObj.
                        final boolean result = (boolean) msg.obj;
                        String resultStr="保存失败";
                        if(result)
                            resultStr="保存成功";
                        final RemindDialag dialag=new RemindDialag(TeamSetUpActivity.this,R.style.loading_dialog,"提示",resultStr,false,true,null,"确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                // On failure, OK only closes the dialog, so the user can fix the
                                // fields and press save again.
                                if(result){
                                    Intent intent = new Intent();
                                    // Returns the edited object so the calling screen can show the
                                    // new values without loading them again.
                                    intent.putExtra("SettingInfoObj",settingObj);
                                    setResult(RESULT_OK,intent);
                                    TeamSetUpActivity.this.finish();
                                    JumpAnimation.DynamicBack(TeamSetUpActivity.this);
                                }
                            }
                        });
                        break;
                }
            }
        }
    };

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
