/*
 * Editor for a single named option. It shows a text field filled from an AlternativeObj extra, or,
 * when there is none, builds a new object with an "LB-" prefixed generated key and the category
 * from the "fields_id" extra. Confirming a non-empty trimmed name stores it as value1 and returns
 * the object under "AlternativeObj" with RESULT_OK; an empty name shows a reminder dialog instead.
 * setView must run before initData, which writes into the text field.
 */
package com.nornemex.app.Activity.SettingPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.AlternativeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;

public class AlternativeActivity extends MainBaseActivity {
    private Button btn_determine;
    private RelativeLayout rl_return;
    private EditText et_name;
    private AlternativeObj alternativeObj;
    /**
     * Category given to newly created objects only; editing an existing object ignores it.
     */
    private String fieldsId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_alternative);
        JumpAnimation.Dynamic(this);
        setView();
        getData();
        initData();
        setListener();
    }

    private void setView() {
        rl_return = (RelativeLayout)findViewById(R.id.rl_return);
        btn_determine = (Button)findViewById(R.id.btn_determine);
        et_name = (EditText)findViewById(R.id.et_name);
    }

    private void getData() {
        Intent intent = getIntent();
        // Null when the caller opens the screen to add a new entry rather than edit one.
        alternativeObj = (AlternativeObj) intent.getSerializableExtra("AlternativeObj");
        fieldsId = intent.getStringExtra("fields_id");
    }

    private void initData() {
        if (alternativeObj != null) {
            et_name.setText(alternativeObj.getValue1());
        } else {
            alternativeObj = new AlternativeObj();
            // New entries get a unique key, while editing keeps the original key and category.
            alternativeObj.setKey("LB-" + UtilityClass.uuID());
            alternativeObj.setCategory(fieldsId);
        }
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
            public void onClick(View v) {
                CloseUniversalKey.Close(AlternativeActivity.this);
                String nameStr = et_name.getText().toString().trim();
                // Because of the trim, a name of only spaces counts as empty and triggers the
                // reminder.
                if (nameStr.isEmpty()) {
                    remindDialag("请输入名称");
                } else {
                    alternativeObj.setValue1(nameStr);
                    Intent intent=new Intent();

                    intent.putExtra("AlternativeObj",alternativeObj);
                    // setResult comes before onBackPressed finishes the activity, so the caller
                    // receives the edited object.
                    setResult(RESULT_OK, intent);

                    onBackPressed();
                }
            }
        });
    }

    private void remindDialag(String message) {
        final RemindDialag dialag =
                new RemindDialag(this, R.style.loading_dialog, "提示", message, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Leaving without confirming sets no result, so the caller gets RESULT_CANCELED.
        super.onBackPressed();

        finish();
        JumpAnimation.DynamicBack(this);
    }
}
