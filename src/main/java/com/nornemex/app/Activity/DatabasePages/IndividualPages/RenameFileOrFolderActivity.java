/*
 * Renames one folder or file, passed in as a FolderAndFileObj under the "item" extra. The field is
 * prefilled with the current name chosen by obj.type, either "Folder" or "File". Confirming checks
 * the network and shows the loading dialog. It then calls RenameFolderApi or RenameFileApi on a
 * new thread with the trimmed name and the item's id, and returns to the UI thread to finish with
 * RESULT_OK or show a failure toast. Back finishes with result code 1.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 功能描述：修改文件和文件夹的名字
 */

public class RenameFileOrFolderActivity extends MainBaseActivity{

    private EditText et_name;
    private TextView bt_go_back;
    private TextView tv_determine;

    private String newName;    //重命名的文件夹或者文件的名字

    /**
     * Set in onCreate before setView, which reads its type and name; the rename step reads it
     * again to pick the call and the id.
     */
    private FolderAndFileObj obj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);

        setContentView(R.layout.activity_rename_file_or_folder);

        Bundle bundle = RenameFileOrFolderActivity.this.getIntent().getExtras();
        // The caller must pass extras holding a FolderAndFileObj under "item"; the bundle and obj
        // are used here and in setView without null checks.
        obj = (FolderAndFileObj) bundle.getSerializable("item");


        setView();

        setListener();
    }

    private void setView(){
        et_name = (EditText)findViewById(R.id.et_name);
        bt_go_back = (TextView)findViewById(R.id.bt_go_back);
        tv_determine = (TextView)findViewById(R.id.tv_determine);

        // Only the exact strings "Folder" and "File" are recognised; for any other type, this code
        // does not fill the field.
        if(obj.type.equals("Folder")){
            et_name.setText(obj.folder.folder_name);
        }else if(obj.type.equals("File")){
            et_name.setText(obj.file.file_name);
        }
    }

    private void setListener(){
        // Keeps the cursor visible only while the field has focus.
        et_name.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    et_name.requestFocus();
                    et_name.setCursorVisible(true);
                } else {
                    et_name.clearFocus();
                    et_name.setCursorVisible(false);

                }
            }
        });
        bt_go_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        tv_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //重命名文件夹或者文件
                boolean network = NetWork.isNetworkAvailable(RenameFileOrFolderActivity.this);
                if(network){
                    // Same pattern as folder creation: the dialog is shown on the UI thread while
                    // the rename call runs on a thread of its own.
                    RoundProcessDialog.showLoading(RenameFileOrFolderActivity.this);
                    // Read on the UI thread and stored in the field, which the worker thread reads
                    // after it starts.
                    newName = et_name.getText().toString().trim();
                    //开启子线程
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            // Stays false when obj.type matches neither string, so the failure
                            // toast is shown.
                            boolean result=false;
                            if (obj.type.equals("Folder")) {
                                DatabaseSyncBusiness dsb=new DatabaseSyncBusiness(RenameFileOrFolderActivity.this);
                                result=dsb.RenameFolderApi(newName, obj.folder.folder_id);
                            }else if(obj.type.equals("File")){
                                DatabaseSyncBusiness dsb=new DatabaseSyncBusiness(RenameFileOrFolderActivity.this);
                                result=dsb.RenameFileApi(newName,obj.file.file_id);
                            }
                            // result is reassigned above, so it is copied into a final local that
                            // the anonymous Runnable can capture.
                            final boolean renamed=result;
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    if(renamed){
                                        RoundProcessDialog.dismissLoading();
                                        Intent intent = new Intent();
                                        RenameFileOrFolderActivity.this.setResult(RESULT_OK, intent);

                                        RenameFileOrFolderActivity.this.finish();
                                        JumpAnimation.DynamicBack(RenameFileOrFolderActivity.this);
                                    }else{
                                        RoundProcessDialog.dismissLoading();
                                        Toast.makeText(RenameFileOrFolderActivity.this,"修改失败", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            });
                        }
                    }).start();
                }else{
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

        // Code 1 is Activity.RESULT_FIRST_USER, not RESULT_OK, so a caller that checks for
        // RESULT_OK sees no rename.
        setResult(1, intent);
        finish();
        JumpAnimation.DynamicBack(RenameFileOrFolderActivity.this);
    }
}
