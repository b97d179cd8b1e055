/*
 * Form screen for creating or editing one goods type entry held in a KeyValueObj. onCreate binds
 * the views, getData fills the form from the Intent extras, and setListener wires up the return
 * button, the save button and the enable toggle. The toggle writes ACTIVE or INACTIVE straight
 * into valueObj. savaData copies the trimmed name into it and sends it through
 * GoodsManageSyncBusiness. The result comes back to CallBackApiAnyObj, which sets RESULT_OK and
 * closes the screen on success.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsTypePages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.zcw.togglebutton.ToggleButton;

public class EditGoodsTypeActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private Unbinder butterKnife;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.brandName)
    EditText brandName;
    @BindView(R.id.isEnable)
    ToggleButton isEnable;

    /**
     * True when no KeyValueObj extra was passed, meaning a new entry is being created rather than
     * an existing one edited.
     */
    private boolean isAdd = false;
    /**
     * The screen is read-only unless the caller passes isManager as true; otherwise getData hides
     * the save button and disables the inputs.
     */
    private boolean isManager = false;

    private KeyValueObj valueObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_type);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        getData();
        setListener();
    }

    private void getData() {
        Intent intent = getIntent();
        valueObj = (KeyValueObj) intent.getSerializableExtra("KeyValueObj");
        isManager = intent.getBooleanExtra("isManager", isManager);
        // No object in the Intent means add mode: a fresh KeyValueObj is made, defaulting to
        // ACTIVE with the toggle on.
        if (valueObj == null) {
            valueObj = new KeyValueObj();
            isAdd = true;
        }
        if (isAdd) {
            valueObj.setStatus("ACTIVE");
            isEnable.setToggleOn();
        } else {
            brandName.setText(valueObj.getValue1());
            if (valueObj.getStatus().equals("ACTIVE")) {
                isEnable.setToggleOn();
            } else {
                isEnable.setToggleOff();
            }
        }

        // Non-managers still see the values but cannot change or save them; INVISIBLE keeps the
        // save button's space in the layout.
        if (!isManager) {
            save.setVisibility(View.INVISIBLE);
            brandName.setEnabled(false);
            isEnable.setEnabled(false);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                savaData();
            }
        });

        // The status is kept in valueObj as the toggle moves, so savaData never needs to read the
        // toggle itself.
        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    valueObj.setStatus("ACTIVE");
                } else {
                    valueObj.setStatus("INACTIVE");
                }
            }
        });
    }

    private void savaData() {
        String brandNameStr = brandName.getText().toString().trim();
        // The name is trimmed first, so a name made only of spaces is rejected just like an empty
        // one.
        if (brandNameStr.isEmpty()) {
            remindDialag("请输入品牌名称");
        } else {
            valueObj.setValue1(brandNameStr);
            // The string "null" from getCurrentNetType is treated as no network: the save is
            // skipped and a retry toast is shown instead of the loading dialog.
            if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                RoundProcessDialog.showLoading(this);
                GoodsManageSyncBusiness business = new GoodsManageSyncBusiness(this);
                business.saveProductCategory(valueObj);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }

        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterKnife.unbind();
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // All UI work is skipped if the callback arrives after the activity is destroyed. On
        // success, RESULT_OK lets the list screen reload before this one closes; on failure, the
        // server message is shown and the form stays open.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                setResult(RESULT_OK);
                onBackPressed();
            } else {
                remindDialag(messageResult);
            }
        }
    }

    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


}
