/*
 * Hosts a two-page store screen: page 0 is a NewStoreProjectFragment and page 1 a
 * NewStoreTaskFragment, switched by swiping or by two tab buttons. The ViewPager's page-change
 * listener restyles both buttons and shows the add button only on page 0 and only for owners.
 * Returning with RESULT_OK from a screen started with request code 1 sends an
 * "ACTION_REFRESH_PROJECT" broadcast. Both the add-project screen and the ManageAddStoreActivity
 * opened after a successful licence call use that code. The licence request shows a loading
 * dialog, which CallBackApiMessageAction dismisses before acting on the result.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.ManageAddStoreActivity;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreManageListAdapter;
import com.nornemex.app.Tools.Adapter.myFragmentPagerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class NewStoreMainActivity extends MainBaseActivity implements CallBackApiMessageDelegate {

    private ImageView addStore;
    private ViewPager mPager;
    private RelativeLayout rl_return;
    private ArrayList<Fragment> listfragment;
    private Button btn_projectList, btn_taskList;
    private StoreManageListAdapter storeManagerAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before initViewPager and setListener, since both depend on the views it
        // looks up.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store_main);
        JumpAnimation.Dynamic(this);
        setView();
        initViewPager();
        setListener();
        setThread();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // Fragment order sets the page indexes: 0 is projects and 1 is tasks, which the tab
        // buttons and onPageSelected rely on.
        listfragment = new ArrayList<>();
        NewStoreProjectFragment projectFragment = new NewStoreProjectFragment();
        NewStoreTaskFragment taskFragment = new NewStoreTaskFragment();
        mPager = (ViewPager) findViewById(R.id.vPager);
        listfragment.add(projectFragment);
        listfragment.add(taskFragment);
        FragmentManager fm = getSupportFragmentManager();
        myFragmentPagerAdapter mfpa = new myFragmentPagerAdapter(fm, listfragment);
        mPager.setAdapter(mfpa);
        mPager.setCurrentItem(0);
        mPager.addOnPageChangeListener(new AddPageChangeListener());
    }

    /**
     * 处理线程
     */
    private void setThread() {

    }

    /**
     * 初始化控件
     */
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        btn_projectList = (Button) findViewById(R.id.bt_projectList);
        btn_taskList = (Button) findViewById(R.id.bt_taskList);
        // Each button carries the page index it selects, so a tap on the task button moves the
        // pager to page 1.
        btn_projectList.setOnClickListener(new myOnClickListener(0));
        btn_taskList.setOnClickListener(new myOnClickListener(1));
        addStore = (ImageView) findViewById(R.id.iv_upload_add);
        // The add button is only made visible here for owners; onPageSelected applies the same
        // rule again when page 0 is reselected.
        if (GlobalObj.isowner) {
            addStore.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件事件监听
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        addStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with request code 1 so a RESULT_OK return broadcasts a project refresh
                // in onActivityResult.
                Intent intent = new Intent(NewStoreMainActivity.this, AddStoreNewProject.class);
                startActivityForResult(intent, 1);
            }
        });
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        // Closes the loading dialog from getLicenses first. On success it opens
        // ManageAddStoreActivity with request code 1; on failure it shows the message in a dialog
        // whose confirm button dismisses it.
        RoundProcessDialog.dismissLoading();
        if (result) {
            Intent intent = new Intent(this, ManageAddStoreActivity.class);
            startActivityForResult(intent, 1);
        } else {
            final RemindDialag dialag = new RemindDialag(NewStoreMainActivity.this, R.style.loading_dialog, "提示",
                    messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }
    /***
     * 获取执照信息
     */
    private void getLicenses() {
        // The loading dialog is shown only when a network is available, so the no-network path
        // needs no dismissal.
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
            new ManageStoreBusiness(this).getLicenses();
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /***
     * 页面跳转
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any request-code-1 screen returning RESULT_OK sends the "ACTION_REFRESH_PROJECT"
        // broadcast, so receivers registered for that action can reload the project list.
        if(resultCode == RESULT_OK && requestCode ==1){
            Intent intent = new Intent("ACTION_REFRESH_PROJECT");
            sendBroadcast(intent);
        }
    }

    /**
     * 处理页面跳转机制
     */
    @Override
    public void onBackPressed() {
        // Finishes directly instead of calling the superclass handler, then plays the back
        // transition animation.
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private class myOnClickListener implements View.OnClickListener {
        /**
         * Page index this listener selects; fixed when the listener is created.
         */
        private int index = 0;

        public myOnClickListener(int pageIndex) {
            this.index = pageIndex;
        }

        @Override
        public void onClick(View v) {
            mPager.setCurrentItem(index);
        }
    }

    /**
     * fragment 切换方法
     */
    private class AddPageChangeListener implements ViewPager.OnPageChangeListener {

        @TargetApi(Build.VERSION_CODES.M)
        @Override
        public void onPageSelected(int position) {
            // The selected page's button gets the pressed background with white text and the other
            // gets the unpressed style. On page 1 the add button becomes INVISIBLE, which keeps
            // its layout space.
            switch (position) {
                case 0:
                    btn_projectList.setBackgroundResource(R.drawable.btn_store_press_true);
                    btn_projectList.setTextColor(getResources().getColor(R.color.white));
                    btn_taskList.setBackgroundResource(R.drawable.btn_store_press_false);
                    btn_taskList.setTextColor(getResources().getColor(R.color.color_font_t));
                    if (GlobalObj.isowner) {
                        addStore.setVisibility(View.VISIBLE);
                    }
                    break;
                case 1:
                    btn_taskList.setBackgroundResource(R.drawable.btn_store_press_true);
                    btn_taskList.setTextColor(getResources().getColor(R.color.white));
                    btn_projectList.setBackgroundResource(R.drawable.btn_store_press_false);
                    btn_projectList.setTextColor(getResources().getColor(R.color.color_font_t));
                    addStore.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
