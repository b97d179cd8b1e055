/*
 * Shows the company settings received in the "SettingInfoObj" extra. A manager, flagged by the
 * "isManager" extra, can open TeamSetUpActivity to edit them, and the screen redraws from the
 * object that activity returns. isChanged records whether any edit came back. Leaving, by back or
 * by the return icon, always reports that flag as the boolean "result" with RESULT_OK.
 */
package com.nornemex.app.Activity.ApplicationPages.SystemSettingsPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.SettingInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 公司设置：显示公司名称、品牌、简介、创建人、人数和签到范围等；管理员可进入修改（TeamSetUpActivity）。
 */
public class SystemSettingsActivity extends MainBaseActivity {

    /**
     * Request code for the edit screen, checked in onActivityResult.
     */
    private static final int EDIT_OK = 1;

    private ImageView backImageView;
    private TextView tv_edit, tv_companyName, tv_brand, tv_comments, tv_owner, tv_count,
            tv_distance, tv_cutoffDay, tv_kpiCutoffDay;
    private SettingInfoObj settingInfoObj;
    private boolean isManager = false;
    /**
     * Set once an edit returns and never reset, so several edits in a row still report true.
     */
    private boolean isChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_company_settings);
        Intent intent = getIntent();
        settingInfoObj = (SettingInfoObj) intent.getSerializableExtra("SettingInfoObj");
        isManager = intent.getBooleanExtra("isManager", false);
        // A missing extra falls back to an empty object, so initData can still read its fields.
        if (settingInfoObj == null) {
            settingInfoObj = new SettingInfoObj();
        }
        setView();
        setListener();
        initData();
    }

    private void setView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        tv_edit = (TextView) findViewById(R.id.tv_edit);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        tv_brand = (TextView) findViewById(R.id.tv_brand);
        tv_comments = (TextView) findViewById(R.id.tv_comments);
        tv_owner = (TextView) findViewById(R.id.tv_owner);
        tv_count = (TextView) findViewById(R.id.tv_count);
        tv_distance = (TextView) findViewById(R.id.tv_distance);
        tv_cutoffDay = (TextView) findViewById(R.id.tv_cutoffDay);
        tv_kpiCutoffDay = (TextView) findViewById(R.id.tv_kpiCutoffDay);
        // 只有管理员可以修改公司设置
        tv_edit.setVisibility(isManager ? View.VISIBLE : View.GONE);
    }

    /**
     * Fills every text view from settingInfoObj. It is called at start and again after each
     * returned edit.
     */
    private void initData() {
        tv_companyName.setText(settingInfoObj.tenant_name);
        tv_brand.setText(settingInfoObj.brand);
        tv_comments.setText(settingInfoObj.comments);
        // The owner is last_name followed by first_name with no space, and a null part is skipped.
        // For example, last name X and first name Y give XY, and no peopleObj gives an empty
        // string.
        String owner = "";
        if (settingInfoObj.peopleObj != null) {
            if (settingInfoObj.peopleObj.last_name != null) {
                owner += settingInfoObj.peopleObj.last_name;
            }
            if (settingInfoObj.peopleObj.first_name != null) {
                owner += settingInfoObj.peopleObj.first_name;
            }
        }
        tv_owner.setText(owner);
        // Shows members over licences; for example, count 3 and licensesQty 10 show 3/10.
        tv_count.setText(settingInfoObj.count + "/" + settingInfoObj.licensesQty);
        // Distance is shown in metres; for example, 200 gives 200米.
        tv_distance.setText(settingInfoObj.distance + "米");
        tv_cutoffDay.setText(settingInfoObj.parameter_value_day);
        tv_kpiCutoffDay.setText(settingInfoObj.kpi_data_cutoff_day);
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SystemSettingsActivity.this, TeamSetUpActivity.class);
                intent.putExtra("SettingInfoObj", settingInfoObj);
                startActivityForResult(intent, EDIT_OK);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK that carries data replaces the object. A cancelled edit keeps the old
        // values and leaves isChanged as it was.
        if (requestCode == EDIT_OK && resultCode == RESULT_OK && data != null) {
            settingInfoObj = (SettingInfoObj) data.getSerializableExtra("SettingInfoObj");
            isChanged = true;
            initData();
        }
    }

    @Override
    public void onBackPressed() {
        // RESULT_OK is set even when nothing was edited, so the caller has to read "result" to
        // know whether to reload.
        Intent intent = new Intent();
        intent.putExtra("result", isChanged);
        setResult(RESULT_OK, intent);
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
