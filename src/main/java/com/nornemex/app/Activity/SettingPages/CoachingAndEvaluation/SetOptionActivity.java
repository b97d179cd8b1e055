/*
 * Edits one option's title and score and returns the result to the calling screen. The caller must
 * pass an OptionObj under "obj" and a mode string under "type"; the heading differs only when the
 * mode is "Add". Nothing is saved here. Confirming sends back the edited object with the same
 * type, deleting sends back only the type "Delete", and both finish with result code 100, so the
 * caller applies the change.
 */
package com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class SetOptionActivity extends MainBaseActivity {
    private ImageView backImageView;
    private ImageView img_delete;
    private TextView titleTextView;
    private TextView enterBtn;
    private EditText nameEditText;
    private EditText scoreEditText;

    /**
     * These defaults are overwritten in getContent by the intent extras, which come back null when
     * missing, so setView relies on the caller supplying both.
     */
    private String type = "Add";
    private OptionObj obj = new OptionObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_set_option);
        getContent();
        getView();
        setView();
        setListener();
    }

    private void getContent() {
        Intent intent = getIntent();
        obj = (OptionObj) intent.getSerializableExtra("obj");
        type = intent.getStringExtra("type");
    }

    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        enterBtn = (TextView) findViewById(R.id.enterBtn);
        nameEditText = (EditText) findViewById(R.id.nameEditText);
        scoreEditText = (EditText) findViewById(R.id.scoreEditText);
    }

    private void setView() {
        String str;
        if (type.equals("Add")) {
            str = "新增自定义选项";
        } else {
            str = "自定义选项";
        }
        titleTextView.setText(str);

        nameEditText.setText(obj.title);
        // score is held as text, so it goes into the field unchanged and comes back out as text.
        scoreEditText.setText(obj.score);
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(SetOptionActivity.this);
            }
        });

        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No object is returned for a delete, so the caller has to remember which option
                // it opened.
                Intent intent = new Intent();
                intent.putExtra("type", "Delete");
                setResult(100, intent);
                finish();
                JumpAnimation.DynamicBack(SetOptionActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name is checked before the score, so one tap shows at most one reminder;
                // with both fields blank, only the name reminder appears.
                if (!ViewBusiness.checkString(nameEditText.getText().toString(), 0)) {
                    final RemindDialag dialaged = new RemindDialag(SetOptionActivity.this, R.style.loading_dialog, "提示", "请填写标题", false, true, null, "确定");
                    dialaged.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialaged.Dismiss();
                        }
                    });
                } else {
                    if (!ViewBusiness.checkString(scoreEditText.getText().toString(), 0)) {
                        final RemindDialag dialaged = new RemindDialag(SetOptionActivity.this, R.style.loading_dialog, "提示", "请填写分数", false, true, null, "确定");
                        dialaged.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialaged.Dismiss();
                            }
                        });
                    } else {
                        // The fields are written into the received object only after both checks
                        // pass, so a rejected tap leaves obj untouched.
                        obj.title = nameEditText.getText().toString();
                        obj.score = scoreEditText.getText().toString();
                        Intent intent = new Intent();
                        intent.putExtra("obj", obj);
                        intent.putExtra("type", type);
                        setResult(100, intent);
                        finish();
                        JumpAnimation.DynamicBack(SetOptionActivity.this);
                    }

                }

            }
        });
    }
}
