/*
 * Adds or edits one goods brand, a KeyValueObj holding the name in value1 and an
 * "ACTIVE"/"INACTIVE" status. getData picks add mode when no KeyValueObj extra arrives and fills
 * the form otherwise; non-managers get a read-only form. The toggle writes the status straight
 * into the object. Save validates the name, checks the network and hands the object to
 * GoodsManageSyncBusiness. The reply comes back through CallBackApiAnyObj, which on success
 * returns RESULT_OK so the caller reloads.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages;

import android.app.Activity;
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

public class EditGoodsBrandActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.brandName)
    EditText brandName;
    @BindView(R.id.isEnable)
    ToggleButton isEnable;
    /**
     * Kept from ButterKnife.bind so onDestroy can release the bound views.
     */
    private Unbinder butterKnife;
    private boolean isAdd = false;
    private boolean isManager = false;
    private KeyValueObj valueObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_goods_brand);
        JumpAnimation.Dynamic(this);

        butterKnife = ButterKnife.bind(this);

        // getData writes into brandName and isEnable, so it must run after binding.
        getData();

        setListener();
    }

    private void getData() {
        Intent intent = getIntent();
        valueObj = (KeyValueObj) intent.getSerializableExtra("KeyValueObj");
        isManager = intent.getBooleanExtra("isManager", isManager);
        // A missing extra means add mode; the new object starts ACTIVE with the toggle on.
        if (valueObj == null) {
            valueObj = new KeyValueObj();
            isAdd = true;
        }
        if (isAdd) {
            valueObj.setStatus("ACTIVE");
            isEnable.setToggleOn();
        } else {
            brandName.setText(valueObj.getValue1());
            // In edit mode the incoming object must carry a non-null status, since equals is
            // called on it; any value other than "ACTIVE" shows the toggle off.
            if (valueObj.getStatus().equals("ACTIVE")) {
                isEnable.setToggleOn();
            } else {
                isEnable.setToggleOff();
            }
        }
        if (!isManager) {
            // INVISIBLE hides the save button but keeps its layout space; disabling the inputs
            // makes the form read-only.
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
        // Each toggle change updates valueObj at once, so a save always sends the latest state.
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
        // Whitespace is trimmed before the empty check, so "  Red  " is saved as "Red" and a name
        // of spaces only is rejected.
        String brandNameStr = brandName.getText().toString().trim();
        if (brandNameStr.isEmpty()) {
            remindDialag("请输入品牌名称");
        } else {
            valueObj.setValue1(brandNameStr);
            // A network type string of "null" is treated as no connection; the loading dialog
            // shown here is dismissed in CallBackApiAnyObj.
            if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
                RoundProcessDialog.showLoading(this);
                GoodsManageSyncBusiness manageSyncBusiness = new GoodsManageSyncBusiness(this);
                manageSyncBusiness.saveProductBrand(valueObj);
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
        // The reply may arrive after the page is destroyed, so UI work is skipped then. On success
        // RESULT_OK is set before leaving, which makes GoodsBrandActivity reload its list.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                setResult(Activity.RESULT_OK);
                onBackPressed();
            } else {
                remindDialag(messageResult);
            }
        }
    }

    /**
     * The dialog has only a confirm button, which dismisses it.
     */
    private void remindDialag(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
}
