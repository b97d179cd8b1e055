/*
 * Edits the name and number of one camera preset passed in by the caller, then hands the edited
 * object back. The "type" and "obj" extras are read first, because setView uses them to pick the
 * header and to prefill both fields. On confirm, the name is checked before the number, and a
 * reminder dialog stops the save if either check fails. When both pass, the field texts are
 * written into the same object and returned with the unchanged type under result code 100.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_preset;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class SetCameraPresetActivity extends MainBaseActivity {
    private TextView textView;
    private ImageView backImageView;
    private Button enterBtn;
    private EditText nameEditText;
    private EditText numberEditText;


    /**
     * Only the exact text "Add" selects the add header; any other value shows the edit header. The
     * default is overwritten by the "type" extra in getContent.
     */
    private String type = "Add";
    /**
     * Replaced by the serialized "obj" extra in getContent, so the caller must always supply one
     * for setView and the save step to work on.
     */
    private rms_store_camera_preset obj = new rms_store_camera_preset();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The enter animation starts before the layout is set.
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_camera_preset);

        getContent();
        getView();
        setView();
        setListener();
    }

    private void getContent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        obj = (rms_store_camera_preset) intent.getSerializableExtra("obj");
    }

    private void getView() {
        textView = (TextView) findViewById(R.id.textView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        numberEditText = (EditText) findViewById(R.id.numberEditText);
    }

    private void setView() {
        // Compared case-sensitively, so "add" gets the edit header.
        if (type.equals("Add")) {
            textView.setText("新增预置位");
        } else {
            textView.setText("编辑预置位");
        }

        nameEditText.setText(obj.title);
        numberEditText.setText(obj.number);
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(SetCameraPresetActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is validated before the number, so a single tap shows at most one
                // dialog, and it names the first field that fails ViewBusiness.checkString.
                if (!ViewBusiness.checkString(nameEditText.getText().toString(), 0)) {
                    // The dialog's OK button only dismisses it; the activity stays open so the
                    // user can fix the field and confirm again.
                    final RemindDialag dialag = new RemindDialag(SetCameraPresetActivity.this, R.style.loading_dialog, "提示", "请输入名称", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else if (!ViewBusiness.checkString(numberEditText.getText().toString(), 0)) {
                    final RemindDialag dialag = new RemindDialag(SetCameraPresetActivity.this, R.style.loading_dialog, "提示", "请输入编号", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else {
                    // Field texts are written into the object that came in, so it keeps any other
                    // values it already carried.
                    obj.number = numberEditText.getText().toString();
                    obj.title = nameEditText.getText().toString();

                    Intent intent = new Intent();
                    // The type is sent back unchanged with the edited object so the receiver gets
                    // both under the keys it sent.
                    intent.putExtra("type", type);
                    intent.putExtra("obj", obj);
                    // Result code 100 is set only on this branch; a failed check returns nothing
                    // and keeps the page open.
                    setResult(100, intent);
                    finish();
                    JumpAnimation.DynamicBack(SetCameraPresetActivity.this);
                }
            }
        });
    }
}
