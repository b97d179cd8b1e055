/*
 * Edits one competing brand entry, or creates a new one, and saves it to the server through
 * SettingSyncBusiness. getData reads the entry, the add flag, the manager flag and the sort number
 * from the intent. initData then either builds a fresh inactive entry with a key derived from the
 * sort number, or fills the fields from the received entry. Saving checks the name, copies the
 * text into the entry and calls saveProducs or modifyProducts. A successful reply in
 * CallBackApiAnyObj sets RESULT_OK and closes the screen, which makes the list reload.
 */
package com.nornemex.app.Activity.SettingPages.CompetingBrand;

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

public class EditCompetingBrandActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.btn_save)
    Button btn_save;
    @BindView(R.id.btn_cover)
    Button btn_cover;
    @BindView(R.id.tb_category)
    ToggleButton tb_category;


    @BindView(R.id.et_Name)
    EditText et_Name;
    @BindView(R.id.et_prompt)
    EditText et_prompt;

    /**
     * Received from the caller in edit mode and replaced by a new object in add mode; the toggle
     * and save handlers write into whichever object is current.
     */
    private DictionaryDataObj typeObj;
     private boolean isAdd = false;
     private boolean isManager = false;
    /**
     * Position of a new entry, which the list sends as its row count plus one; the default of 1
     * applies when the extra is missing.
     */
    private int sort=1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_competing_brand);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        // Listeners are attached before getData. This works because they only read typeObj when
        // tapped or toggled, after initData has set it.
        setListener();
        getData();
        initData();
    }

    private void getData() {
        Intent intent = getIntent();
        typeObj= (DictionaryDataObj) intent.getSerializableExtra("DictionaryDataObj");
        isAdd=intent.getBooleanExtra("isAdd",isAdd);
        isManager = intent.getBooleanExtra("isManager",isManager);
        sort=intent.getIntExtra("sort",sort);
    }

    private void initData(){
        // Managers get the save button. Others see btn_cover in its place, which has no click
        // handler here, so they have no way to save.
        if (isManager){
            btn_save.setVisibility(View.VISIBLE);
            btn_cover.setVisibility(View.GONE);
        }else {
            btn_save.setVisibility(View.GONE);
            btn_cover.setVisibility(View.VISIBLE);
        }
        if(isAdd){
            typeObj=new DictionaryDataObj();
            // New entries start as INACTIVE and stay that way unless the toggle is switched on
            // before saving.
            typeObj.setStatus("INACTIVE");
            // The key pads the sort number to three digits: sort 5 gives CP005, sort 42 gives
            // CP042, and sort 123 or higher is used as is, giving CP123.
            if (sort<10){
                typeObj.setKey("CP00"+String.valueOf(sort));
            }else if (sort>=10 && sort<100){
                typeObj.setKey("CP0"+String.valueOf(sort));
            }else{
                typeObj.setKey("CP"+String.valueOf(sort));
            }
            typeObj.setSort(String.valueOf(sort));
        }else{
            // Edit mode reads the received entry without a null check, so the caller must pass it
            // under "DictionaryDataObj".
            et_Name.setText(typeObj.getValue1());
            et_prompt.setText(typeObj.getValue2());
            // Any status other than exactly "ACTIVE" shows the toggle as off.
            if (typeObj.getStatus().equals("ACTIVE")){
                tb_category.setToggleOn();
            }else{
                tb_category.setToggleOff();
            }
        }
    }

    private void setListener(){

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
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
                // The toggle writes the status straight into typeObj, so the chosen state goes out
                // with the next save.
                if (on){
                    typeObj.setStatus("ACTIVE");
                }else{
                    typeObj.setStatus("INACTIVE");
                }
            }
        });
    }

    private void savaData() {
        String nameStr = et_Name.getText().toString().trim();
        // The text is trimmed first, so a name made only of spaces counts as empty; the prompt
        // text may be empty.
        if (nameStr.isEmpty()) {
            remindMessage("请输入名称");
        } else {
            String promptStr = et_prompt.getText().toString().trim();
            // The entry is changed before the network check, so after a failed attempt the edited
            // text is already in typeObj for the next try.
            typeObj.setValue1(nameStr);
            typeObj.setValue2(promptStr);
            // Add and edit differ only in the call made: saveProducs for a new entry and
            // modifyProducts for an existing one.
            if (isAdd) {
                String netType= NetworkTypeUtils.getCurrentNetType(EditCompetingBrandActivity.this);
                if(!netType.equals("null")){
                    RoundProcessDialog.showLoading(EditCompetingBrandActivity.this);
                    new SettingSyncBusiness(EditCompetingBrandActivity.this).saveProducs(typeObj);
                }else{
                    Toast.makeText(EditCompetingBrandActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            } else{
                String netType= NetworkTypeUtils.getCurrentNetType(EditCompetingBrandActivity.this);
                if(!netType.equals("null")){
                    RoundProcessDialog.showLoading(EditCompetingBrandActivity.this);
                    new SettingSyncBusiness(EditCompetingBrandActivity.this).modifyProducts(typeObj);
                }else{
                    Toast.makeText(EditCompetingBrandActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The loading dialog is closed on every reply; it is opened only when a request was
        // actually sent.
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (type) {
                case "saveProducs":
                    // RESULT_OK is the signal that makes CompetingBrandListActivity refresh its
                    // list.
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case "modifyProducts":
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
            }
        } else {
            // On failure the screen stays open with the entered values, so the user can try again.
            remindMessage(messageResult);
        }
    }

    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
