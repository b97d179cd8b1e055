/*
 * Shows a full-width panel with a white background at the top of the screen. It offers upload
 * sources and folder creation for the folder given by Folder_id, plus navigation icons. The
 * constructor shows the dialog and plays an enter animation on the expandable content. When isGone
 * is true, it swaps the collapse area for the folder title and hides folder creation. Navigation
 * and folder creation start activities from the host, so context must be an Activity. The two
 * upload rows get no listeners here and are handed to the caller through uploadByPhone and
 * uploadByComputer.
 */
package com.nornemex.app.Tools.DiaLog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.CreateFolderViewControllersActivity;
import com.nornemex.app.Activity.DatabasePages.UpOrDownPage.UpOrDownActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 上传方式弹窗
 */
public class DatabaseAddDialog {
    AlertDialog alertDialog;
    private LinearLayout  uploadByPhone;//手机
    private LinearLayout uploadByComputer; //网页
    private LinearLayout createFolder;//创建文件夹
    private Context context;
    private LinearLayout mContentView;
    private RelativeLayout collapseValue;
    private RelativeLayout fileTitle;//文件夹标题
    private ImageView bt_upload_add;//文件上传添加按钮
    private ImageView iv_cancel;
    private ImageView iv_back;
    private ImageView my;
    private ImageView  up_down;
    private String Folder_id;
    /**
     * Request code used when starting folder creation, so the host's onActivityResult can tell
     * that result apart.
     */
    private final int CREATE_OK = 3;
    /**
     * Set in the constructor from the top margin of the expandable content's first child.
     */
    int mContentHeight = 0;

    @SuppressLint("CutPasteId")
    public DatabaseAddDialog(Context context, String Folder_id,boolean isGone,String title) {
        this.context=context;
        this.Folder_id = Folder_id;
        alertDialog = new AlertDialog.Builder(context).create();
        // Shown before setContentView so the custom layout replaces the dialog's default content.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.layout_database_upload);
        window.setGravity(Gravity.TOP);
        window.setBackgroundDrawableResource(android.R.color.white);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT,WindowManager.LayoutParams.WRAP_CONTENT);

        createFolder = (LinearLayout) window.findViewById(R.id.ll_createFolder);
        uploadByPhone = (LinearLayout) window.findViewById(R.id.ll_uploadByPhone);
        uploadByComputer = (LinearLayout) window.findViewById(R.id.ll_uploadByComputer);
        collapseValue = (RelativeLayout) window.findViewById(R.id.collapse_value);
        fileTitle = (RelativeLayout) window.findViewById(R.id.rl_fileTitle);
        my=(ImageView) window.findViewById(R.id.user);
        bt_upload_add = (ImageView) window.findViewById(R.id.bt_upload_add);
        iv_cancel = (ImageView) window.findViewById(R.id.iv_cancel);
        iv_back = (ImageView) window.findViewById(R.id.iv_back);
        up_down = (ImageView) window.findViewById(R.id.img_up_down);
        TextView fileName = (TextView) window.findViewById(R.id.tv_fileName);

        fileName.setText(title);

        mContentView = (LinearLayout) window.findViewById(R.id.expand_value);
        // The layout must give the expandable content at least one child, and that child's params
        // are LinearLayout params because its parent is a LinearLayout.
        LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) mContentView.getChildAt(0).getLayoutParams();
        mContentHeight = lp.topMargin;
        mContentView.startAnimation(AnimationUtils.loadAnimation(context,R.anim.add_dialog_enter));
        mContentView.setVisibility(View.VISIBLE);

        // When isGone is false, these views keep the visibility given by the layout.
        if (isGone){
            collapseValue.setVisibility(View.GONE);
            fileTitle.setVisibility(View.VISIBLE);
            createFolder.setVisibility(View.GONE);
        }
        setListener();
    }


    private void setListener(){
        //个人中心页面
        my.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the extra "activity" = "MyActivity" to the profile screen; the request
                // code -1 is negative, so no result comes back to the host.
                Intent intent = new Intent(context, MyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("activity", "MyActivity");
                intent.putExtras(bundle);
                JumpAnimation.DynamicBack(context);
                ((Activity)context).startActivityForResult(intent, -1);
            }
        });
        //下载界面
        up_down.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((Activity)context).startActivityForResult(new Intent(context, UpOrDownActivity.class), -1);
            }
        });
        //添加图标
        bt_upload_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The add icon only closes the panel; it starts nothing.
                alertDialog.dismiss();
            }
        });
        //返回
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses the dialog before the host finishes; the host then returns RESULT_OK
                // with an empty Intent to whatever started it, and JumpAnimation.DynamicBack is
                // called last.
                alertDialog.dismiss();
                Intent intent =new Intent();
                ((Activity)context).setResult(Activity.RESULT_OK, intent);
                ((Activity)context).finish();
                JumpAnimation.DynamicBack(context);
            }
        });
        //关闭
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                alertDialog.dismiss();
            }
        });

        //创建文件夹
        createFolder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before leaving means the panel is no longer showing when the host
                // resumes; the current Folder_id travels under the key "Folder_id".
                alertDialog.dismiss();
                Intent intent = new Intent(context, CreateFolderViewControllersActivity.class);
                Bundle bundle =new Bundle();
                bundle.putString("Folder_id",Folder_id);
                intent.putExtras(bundle);
                ((Activity) context).startActivityForResult(intent, CREATE_OK);
            }
        });
    }

    /**
     * 关闭弹窗
     */
    public void colseDialog() {
        alertDialog.dismiss();
    }

    /**
     * 显示弹窗
     */
    public void showDialog() {
        // Re-shows this same dialog instance, so the views and listeners set up in the constructor
        // stay attached.
        alertDialog.show();
    }

    /**
     * 手机上传按钮
     */
    public LinearLayout uploadByPhone() {
        return this.uploadByPhone;
    }

    /**
     * 网页上传按钮
     */
    public LinearLayout uploadByComputer() {
        return this.uploadByComputer;
    }
}
