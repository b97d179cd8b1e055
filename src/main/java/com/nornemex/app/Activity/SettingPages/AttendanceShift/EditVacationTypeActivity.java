/*
 * Edits one leave type, held as a DictionaryDataObj, and sends it to the server. getData reads the
 * object, the isAdd and isManager flags and a sort number from the intent. initData then either
 * creates a fresh object whose key and sort come from that number, or fills the fields and toggles
 * from the passed object. The toggles write straight into typeObj as the user flips them. savaData
 * copies the text fields in and calls saveVacationType or modifyLeaves. On either success tag,
 * CallBackApiAnyObj sets RESULT_OK and leaves, so the list screen reloads.
 */
package com.nornemex.app.Activity.SettingPages.AttendanceShift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

public class EditVacationTypeActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.btn_save)
    Button  btn_save;
    @BindView(R.id.et_Name)
    EditText et_Name;
    @BindView(R.id.et_prompt)
    EditText et_prompt;
    /**
     * The single object being edited. In add mode initData replaces it with a new instance, so
     * every listener reads it at the moment it fires.
     */
    private DictionaryDataObj typeObj;
    private boolean isAdd =false;
    private boolean isManager=false;
    /**
     * Stays 1 when the intent has no sort extra; it sets both the key and the sort of a new entry.
     */
    private int sort=1;
    @BindView(R.id.tb_category)
    ToggleButton tb_category;
    @BindView(R.id.tb_paidLeave)
    ToggleButton tb_paidLeave;
    @BindView(R.id.tb_overtime)
    ToggleButton tb_overtime;
    @BindView(R.id.btn_cover)
    Button btn_cover;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_vacation_type);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        // Listeners are attached before getData and initData. The toggle handlers only touch
        // typeObj when flipped, and by then initData has set it.
        setListener();
        getData();
        initData();
    }

    private void getData() {
        Intent intent =getIntent();
        typeObj=(DictionaryDataObj)intent.getSerializableExtra("DictionaryDataObj");
        isAdd =intent.getBooleanExtra("isAdd",isAdd);
        isManager=intent.getBooleanExtra("isManager",isManager);
        sort=intent.getIntExtra("sort",sort);
    }
    private void initData() {
        // Managers get btn_save. Everyone else sees btn_cover instead and btn_save is gone, so
        // savaData cannot be reached.
        if (isManager){
            btn_save.setVisibility(View.VISIBLE);
            btn_cover.setVisibility(View.GONE);
        }else{
            btn_save.setVisibility(View.GONE);
            btn_cover.setVisibility(View.VISIBLE);
        }
        if (isAdd){
            // A new entry starts INACTIVE and stays so until the category toggle is switched on.
            typeObj=new DictionaryDataObj();
            typeObj.setStatus("INACTIVE");
            // The number is zero-padded to two digits: sort 5 gives "L05" and sort 12 gives "L12".
            // The sort field stores the same number as text.
            if (sort<10){
                typeObj.setKey("L0"+String.valueOf(sort));
            }else {
                typeObj.setKey("L"+String.valueOf(sort));
            }
            typeObj.setSort(String.valueOf(sort));
        }else{
            // Edit mode maps Value1 to the name and Value2 to the prompt. Status "ACTIVE" turns
            // the category toggle on; Value3 and Value4 equal to "T" turn their toggles on, and
            // any other value leaves them off.
            et_Name.setText(typeObj.getValue1());
            et_prompt.setText(typeObj.getValue2());
            if (typeObj.getStatus().equals("ACTIVE")){
                tb_category.setToggleOn();
            }else{
                tb_category.setToggleOff();
            }
            if(typeObj.getValue3().equals("T")){
                tb_paidLeave.setToggleOn();
            }else{
                tb_paidLeave.setToggleOff();
            }
            if (typeObj.getValue4().equals("T")){
                tb_overtime.setToggleOn();
            }else{
                tb_overtime.setToggleOff();
            }
        }
    }
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                EditVacationTypeActivity.this.onBackPressed();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savaData();
            }
        });
        tb_category.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){
                    typeObj.setStatus("ACTIVE");
                }else {
                    typeObj.setStatus("INACTIVE");
                }
            }
        });
        tb_paidLeave.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){
                    // Stores "T" or "F", the same flags initData reads back when editing.
                    typeObj.setValue3("T");
                }else {
                    typeObj.setValue3("F");
                }
            }
        });
        tb_overtime.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on){
                    typeObj.setValue4("T");
                }else {
                    typeObj.setValue4("F");
                }
            }
        });
    }

    private void savaData() {
        // The name is trimmed, so a name of only spaces counts as empty and shows the dialog
        // without sending anything.
        String name=et_Name.getText().toString().trim();
        if (name.isEmpty()){
            remindMessage("请输入名称");
        }else{
            String prompt =et_prompt.getText().toString().trim();
            // Name and prompt are written into typeObj before the network check, so the object
            // keeps them even when offline.
            typeObj.setValue1(name);
            typeObj.setValue2(prompt);
            // isAdd chooses create or update. Both show a loading dialog that the callback closes.
            if (isAdd){//添加
                if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){//有网络
                    RoundProcessDialog.showLoading(this);
                    new SettingSyncBusiness(this).saveVacationType(typeObj);
                }else{//没网络
                    // Offline only shows a toast; no loading dialog was opened, so there is
                    // nothing to close.
                    Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }else {//修改
                if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){//有网络
                    RoundProcessDialog.showLoading(this);
                    new SettingSyncBusiness(this).modifyLeaves(typeObj);
                }else{//没网络
                    Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The loading dialog is closed first, whatever the outcome.
        RoundProcessDialog.dismissLoading();
        if (result){
            switch (type){
                case "saveLeaves":
                    // RESULT_OK is what makes the list screen reload. On failure the screen stays
                    // open and shows the message dialog.
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case "modifyLeaves":
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
            }
        }else {
            remindMessage(messageResult);
        }
    }
    private void remindMessage(String messageResult) {
        // The dialog has a single confirm button, which only dismisses it.
        RemindDialag dialag =new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
