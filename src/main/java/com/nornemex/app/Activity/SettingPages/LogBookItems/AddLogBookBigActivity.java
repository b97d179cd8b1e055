/*
 * Lets the user create a new log-book category or edit an existing one, then saves it on the
 * server before returning it to the caller. onCreate reads the intent extras. It then either fills
 * the form from the passed LogbookBigObj (edit mode) or builds a fresh object whose key comes from
 * the sort number. The toggles write straight into the shared bigObj, and saving copies the two
 * text fields into it before a network call. The reply arrives in CallBackApiAnyObj, which fetches
 * the category after a successful save or modify and only then hands the object back via setResult
 * and closes.
 */
package com.nornemex.app.Activity.SettingPages.LogBookItems;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CategoryColorTextObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CategoryColorTextAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class AddLogBookBigActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private RelativeLayout rl_return;
    private RelativeLayout rl_category;
    private EditText et_Name;

    private EditText icon_text;
    private Button btn_determine;

    private ToggleButton isRepair;
    private ToggleButton isEnable;//可用

    /**
     * Category being edited. getData replaces it with the intent extra, and initData replaces it
     * again for a new category, so the toggle listeners write to whichever object is current at
     * the time.
     */
    private LogbookBigObj bigObj = new LogbookBigObj();

    private CategoryColorTextAdapter adapter;
    private ArrayList<CategoryColorTextObj> arryList = new ArrayList<>();

    /**
     * Chooses modify versus save in saveLogBookBigApi and the result code sent back: RESULT_OK
     * when editing, 100 when creating.
     */
    private boolean isEdit = false;//是否是编辑
    /**
     * Position of the new category, taken from the intent with a default of 1 and used only to
     * build the key of a new category.
     */
    private int sort;//排序
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_log_book_big);
        JumpAnimation.Dynamic(this);
        // Views must be bound before listeners are attached, and getData must run before initData,
        // which branches on isEdit and on the object getData loaded.
        setView();
        setListener();
        getData();
        initData();
    }

    private void setView() {
        btn_determine = findViewById(R.id.btn_determine);
        rl_return = findViewById(R.id.rl_return);
        rl_category = findViewById(R.id.rl_category);
        et_Name = findViewById(R.id.et_Name);
        isRepair = findViewById(R.id.isRepair);
        isEnable = findViewById(R.id.isEnable);
        icon_text = findViewById(R.id.et_icon_text);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveLogBookBig();
            }
        });

        isRepair.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isClose) {
                // A true toggle state stores "T" in value6 and a false one stores "F"; initData
                // reads it back the same way.
                if (isClose){
                    bigObj.setValue6("T");
                }else {
                    bigObj.setValue6("F");
                }
            }
        });

        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean isClose) {
                // Status follows the enable toggle: on means ACTIVE, off means INACTIVE.
                if (isClose){
                    bigObj.setStatus("ACTIVE");
                }else {
                    bigObj.setStatus("INACTIVE");
                }
            }
        });
    }

    /**
     * Validates the category name and then its short name, showing a dialog and stopping at the
     * first empty one. It then copies them into value1 and value3, clears value4 and starts the
     * upload.
     */
    private void saveLogBookBig() {
        String name = et_Name.getText().toString();
        if (name.isEmpty()){
            remindDialag("类别名称不为空");
            return;
        }
        String titleName = icon_text.getText().toString();
        if (titleName.isEmpty()){
            remindDialag("类别简称不为空");
            return;
        }
        bigObj.setValue1(name);
        bigObj.setValue3(titleName);
        bigObj.setValue4("");

        saveLogBookBigApi();
    }

    private void saveLogBookBigApi() {
        // A network type reported as the string "null" counts as offline and no request is sent;
        // otherwise the loading dialog stays open until CallBackApiAnyObj dismisses it.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")){
            RoundProcessDialog.showLoading(this);
            if (isEdit){
                new SettingSyncBusiness(this).modifyLogBookBig(bigObj);
            }else {
                new SettingSyncBusiness(this).saveLogBookBig(bigObj);
            }
        }else {
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() {
        Intent intent = this.getIntent();
        // In edit mode the caller must supply this extra, because initData reads from it directly;
        // in create mode it is discarded.
        bigObj = (LogbookBigObj) intent.getSerializableExtra("LogbookBigObj");
        isEdit = intent.getBooleanExtra("isEdit",false);
        sort = intent.getIntExtra("sort",1);
    }

    private void initData() {
        if (isEdit){
            et_Name.setText(bigObj.getValue1());
            icon_text.setText(bigObj.getValue3());
            rl_category.setVisibility(View.VISIBLE);
            if (bigObj.getValue6() != null && bigObj.getValue6().equals("T")) {
                isRepair.setToggleOn();
            }else {
                isRepair.setToggleOff();
            }
            if (bigObj.getStatus() != null && bigObj.getStatus().equals("ACTIVE")) {
                isEnable.setToggleOn();
            }else {
                isEnable.setToggleOff();
            }
        }else {
            bigObj = new LogbookBigObj();
            // A new category belongs to the current user's tenant, starts ACTIVE with the enable
            // toggle on, and has empty value2, value5 and value6.
            bigObj.setTenant_id(CodeManager.userOBJ(this).tenant_id);
            bigObj.setValue2("");
            bigObj.setValue5("");
            bigObj.setValue6("");
            bigObj.setStatus("ACTIVE");
            isEnable.setToggleOn();
            // Key is C followed by the sort number, padded with 10 or 1 in front: sort 5 gives
            // C105, sort 42 gives C142 and sort 150 gives C150.
            if (sort < 10) {
                bigObj.setKey("C" + "10" + String.valueOf(sort));
            }else if (sort >= 10 && sort < 100){
                bigObj.setKey("C" + "1" + String.valueOf(sort));
            }else {
                bigObj.setKey("C" + String.valueOf(sort));
            }
        }
    }

    private void setAdapter(ArrayList<CategoryColorTextObj> arry) {

    }
    //弹出框
    public void remindDialag(String value2){
        // Shows a message dialog whose single button only dismisses it; used for validation errors
        // and failed requests.
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", value2, false, true, null, "关闭");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


    /**
     * Used by the return button and after a successful save; finishes the screen and plays the
     * exit transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    public void CallBackApiAnyObj(boolean success, String message, Object result , String tag) {
        // The reply can arrive after the screen is gone; returning here keeps it from touching
        // dialogs or setting a result on a destroyed activity.
        if (isDestroyed()){
            return;
        }

        if (success){
            switch (tag){
                // A successful save or modify does not close the screen yet; it first fetches the
                // category using the object the server returned.
                case "saveLogBookBig":
                    new LogBookBusiness(this).getCategory((LogbookBigObj)result);//获取类目
                break;
                case "modifyLogBookBig":
                    new LogBookBusiness(this).getCategory((LogbookBigObj)result);//获取类目
                    break;
                // Last step of the chain: closes the loading dialog opened before the request and
                // returns the object, with result code 100 for a new category and RESULT_OK for an
                // edit.
                case "getCategoryList":
                    RoundProcessDialog.dismissLoading();
                    if (!isEdit) {//新建类别时返回
                        Intent intent = new Intent();
                        intent.putExtra("LogbookBigObj", (LogbookBigObj) result);
                        setResult(100, intent);
                        onBackPressed();
                    }else {
                        Intent intent = new Intent();
                        intent.putExtra("LogbookBigObj", (LogbookBigObj) result);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                break;
            }
        }else {
            // Any failed step dismisses the loading dialog and shows the message in a dialog.
            RoundProcessDialog.dismissLoading();
            remindDialag(message);
        }
    }
}
