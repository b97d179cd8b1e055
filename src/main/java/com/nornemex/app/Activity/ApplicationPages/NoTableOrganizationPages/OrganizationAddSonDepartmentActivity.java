/*
 * Screen for adding a sub-department under a parent department whose id and name arrive as Intent
 * extras. onCreate binds the views, attaches listeners and then reads the extras into currentOu
 * and the parent-name label. Save checks the trimmed name and network, shows a loading dialog and
 * calls insertOU with the activity's handler. The result returns as a message with what 1 and a
 * boolean obj, which closes the loading dialog, broadcasts a refresh on success and shows a dialog
 * whose OK button closes the screen.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.ApplicationSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;

//增加下级部门

public class OrganizationAddSonDepartmentActivity extends MainBaseActivity {

    //返回按钮
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    //保存按钮
    @BindView(R.id.saveButton)
    Button saveButton;
    //上级部门名称
    @BindView(R.id.superiorName)
    TextView superiorName;
    //部门名称
    @BindView(R.id.departmentName)
    EditText departmentName;

    /**
     * Holds only the parent's id and name from getData; the new department's name is read straight
     * from the input field at save time.
     */
    private etms_ou currentOu = new etms_ou();

    /**
     * Created on the main thread, so handleMessage runs there and may touch dialogs and views
     * safely.
     */
    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 1://保存结果
                    RoundProcessDialog.dismissLoading();
                    // Unboxing requires obj to be a non-null Boolean, so the sender must always
                    // post one with what 1.
                    boolean result = (boolean) msg.obj;
                    String resultStr = "保存失败";
                    if (result){
                        resultStr = "保存成功";
                        // Only a successful save sends this broadcast, so receivers registered for
                        // this action reload the organization data.
                        Intent intent = new Intent("action.RefreshOrganizational");
                        sendBroadcast(intent);
                    }
                    final RemindDialag dialag = new RemindDialag(OrganizationAddSonDepartmentActivity.this,R.style.loading_dialog,"提示",resultStr,false,true,null,"确定");
                    // The dialog cannot be cancelled, leaving OK as the only way out; OK reports
                    // RESULT_OK whether the save succeeded or failed.
                    dialag.setCancelable(false);
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            setResult(RESULT_OK);
                            OrganizationAddSonDepartmentActivity.this.finish();
                            JumpAnimation.DynamicBack(OrganizationAddSonDepartmentActivity.this);
                        }
                    });
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_son_department);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setListener();
        getData();

    }


    //获取其他页面跳转过来的时候的数据
    private void getData() {
        Intent intent = getIntent();

        currentOu.ou_id = intent.getStringExtra("ou_id");
        currentOu.ou_name = intent.getStringExtra("title");
        superiorName.setText(currentOu.ou_name);
    }

    //设置监听
    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setComplete();
            }
        });
    }

    private void setComplete() {
        // Trimming makes a name of only spaces count as empty, e.g. "  " becomes "" and triggers
        // the warning dialog.
        String departmentNameStr = departmentName.getText().toString().trim();

        if (departmentNameStr.equals("")){
            final RemindDialag dialag = new RemindDialag(this,R.style.loading_dialog,"提示","部门名称不能为空",false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }else{
            // Closes the keyboard before the loading dialog or the toast appears.
            CloseUniversalKey.Close(this);

            // Without a network only a toast is shown, so no loading dialog is left open waiting
            // for the handler.
            if (NetWork.isNetworkAvailable(this)){
                RoundProcessDialog.showLoading(this);
                ApplicationSyncBusiness syncBusiness = new ApplicationSyncBusiness(this);
                // The loading dialog stays up until the handler receives its what 1 message.
                syncBusiness.insertOU(currentOu.ou_id,departmentNameStr,handler);
            }else{
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The finish and DynamicBack calls after the super call give the screen its back
        // transition.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
