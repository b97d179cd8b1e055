/*
 * Lets the user type a new folder name and create it through DatabaseSyncBusiness. The create
 * button starts disabled, and a text watcher turns it on in orange while the field has text and
 * off in grey when it is empty. A counter shows 30 minus the current length. A click checks the
 * network, shows the loading dialog on the UI thread, runs GetAddFolderApi on a new thread, then
 * returns to the UI thread to either finish with RESULT_OK or show a failure toast. Cancel and
 * back both finish with result code 1.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.application.MainApplication;

public class CreateFolderViewControllersActivity extends MainBaseActivity {
    private Button btn_create;
    private TextView btn_cancel;
    private EditText et_folderName;
    private TextView tv_num;


    private MainApplication mainApplication;

    private String Folder_id;
    private String whichClass;


    Bundle bundle = new Bundle();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_folder);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
    }

    /**
     * 功能描述：UI设置
     */
    private void setView() {
        btn_create = (Button) findViewById(R.id.btn_create);
        // Disabled at start because the field starts empty; only the text watcher below turns it
        // on.
        btn_create.setEnabled(false);
        et_folderName = (EditText) findViewById(R.id.et_folderName);
        btn_cancel = (TextView) findViewById(R.id.btn_cancel);
        mainApplication = (MainApplication) getApplication();
        tv_num = (TextView) findViewById(R.id.tv_num);

        //接收数据
        Bundle bundle = this.getIntent().getExtras();
        // Without extras, Folder_id and whichClass stay null.
        if (bundle != null) {
            Folder_id = bundle.getString("Folder_id");
            whichClass = bundle.getString("whichClass");
        }
    }

    /**
     * 功能描述：事件点击监听
     */
    private void setListener() {
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // beforeTextChanged sees the text before each edit and afterTextChanged the text after it;
        // afterTextChanged runs last, so the enabled state and colour end up following the new
        // text.
        et_folderName.addTextChangedListener(new TextWatcher() {
            /**
             *
             * @param s       输入框中原来的内容
             * @param start   光标所在的位置
             * @param count   输入框中删除的字符串长度
             * @param after   输入框中增加的字符串长度
             */
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 这个方法是在输入框即将发生改变时执行
                if (s.length() > 0) {
                    btn_create.setTextColor(Color.parseColor("#FF9400"));
                    btn_create.setEnabled(true);
                } else {
                    btn_create.setTextColor(Color.parseColor("#d5d5d5"));
                    btn_create.setEnabled(false);

                }
            }

            /**
             *
             * @param s       输入框中改变后的字符串信息
             * @param start   光标所在的位置
             * @param before  输入框中删除前的字符串长度
             * @param count   输入框中增加后的字符串长度
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // Remaining-characters counter: with "Reports" typed (7 characters) it shows 23.
                // It counts the untrimmed text, as does the enable check.
                tv_num.setText(String.valueOf(30 - s.length()));
            }

            /**
             *
             * @param s       输入框中结果字符串
             */
            @Override
            public void afterTextChanged(Editable s) {
                // 这个方法是在输入框发生改变的时候执行的，根据内容更新创建按钮的状态
                if (s.length() > 0) {
                    btn_create.setTextColor(Color.parseColor("#FF9400"));
                    btn_create.setEnabled(true);
                } else {
                    btn_create.setTextColor(Color.parseColor("#d5d5d5"));
                    btn_create.setEnabled(false);

                }
            }
        });
        btn_create.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When offline, no dialog is shown and no request is made; the toast at the end is
                // the only feedback.
                boolean network = NetWork.isNetworkAvailable(CreateFolderViewControllersActivity.this);
                if (network) {
                    // Shown on the UI thread before the worker starts; both branches of the result
                    // handler dismiss it.
                    RoundProcessDialog.showLoading(CreateFolderViewControllersActivity.this);

                    // Read on the UI thread before the worker starts and captured as a final
                    // local; leading and trailing whitespace is dropped only here.
                    final String FolderName = et_folderName.getText().toString().trim();
                    //开启子线程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            DatabaseSyncBusiness dsb=new DatabaseSyncBusiness(CreateFolderViewControllersActivity.this);
                            // Runs off the UI thread, and only the name is passed. Folder_id
                            // received from the caller is not used here.
                            final boolean result=dsb.GetAddFolderApi(FolderName);
                            // The result handling touches the dialog, a toast and the activity's
                            // result and lifecycle, which belong on the main thread, so it is
                            // posted back with runOnUiThread.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(result){
                                        RoundProcessDialog.dismissLoading();
                                        Intent intent = new Intent();

                                        // RESULT_OK is the code FileMoveActivity checks for; its
                                        // CREATE_OK case then reloads the folder list through
                                        // initData.
                                        CreateFolderViewControllersActivity.this.setResult(RESULT_OK, intent);
                                        finish();
                                        JumpAnimation.DynamicBack(CreateFolderViewControllersActivity.this);
                                    }else{
                                        // On failure the dialog is dismissed and the screen stays
                                        // open.
                                        RoundProcessDialog.dismissLoading();
                                        Toast.makeText(CreateFolderViewControllersActivity.this, "创建失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).start();
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 功能描述：回退键的监听
     */
    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // Code 1 equals Activity.RESULT_FIRST_USER, not RESULT_OK (-1), so a caller that tests for
        // RESULT_OK, such as FileMoveActivity, treats cancel as no change and skips the reload.
        setResult(1, intent);
        finish();
        JumpAnimation.DynamicBack(CreateFolderViewControllersActivity.this);
    }
}
