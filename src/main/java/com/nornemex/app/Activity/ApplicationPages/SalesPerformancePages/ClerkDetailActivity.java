/*
 * Shows one tab per clerk of a store for a given day, each tab holding a
 * SalesReportByClerkFragment. onCreate binds views, wires the back button, reads store_id,
 * store_name and day from the launching intent, and requests the store's clerk list through
 * GoalAttainmentSyncBusiness. The answer arrives later in CallBackApiAnyObj, which builds tab
 * titles and fragments and attaches them to the ViewPager and SlidingTabLayout. mFragments and
 * clerkTitle are read by the pager adapter by the same position, so entry i of each list describes
 * the same clerk.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkTabTitleObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.List;

public class ClerkDetailActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate,OnTabSelectListener {
    @BindView(R.id.tableView)
    SlidingTabLayout tabLayout;
    @BindView(R.id.vp)
    ViewPager vp;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;

    /**
     * Filled in step with clerkTitle in setFragmentView; the adapter's page count comes from this
     * list while titles come from clerkTitle, so both must keep the same size.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<>();
    private final List<ClerkTabTitleObj> clerkTitle = new ArrayList<>();
    private MyPagerAdapter mAdapter;
    private String storeId;
    private String dayStr;
    private Unbinder butterKnife;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_detail);
        JumpAnimation.Dynamic(this);
        // Binding must come before setView, setListener and getData because those use the bound
        // views; the Unbinder is kept so onDestroy can release them.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        getData();
    }

    private void setView() {

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        String storeNameStr = intent.getStringExtra("store_name");
        dayStr = intent.getStringExtra("day");

        storeName.setText(storeNameStr);
        getStoreClerkList();
    }

    private void getStoreClerkList() {
        // Only when getCurrentNetType returns something other than the text "null" is the loading
        // dialog shown and the request sent; otherwise a toast appears and no callback is
        // expected.
        if(! NetworkTypeUtils.getCurrentNetType(this).equals("null"))
        {
            RoundProcessDialog.showLoading(this);
            // The result is expected back in CallBackApiAnyObj, matched there by the type
            // "getStoreClerkList".
            new GoalAttainmentSyncBusiness(this).getStoreClerkList(storeId);
        }else{
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The answer may arrive after the activity is destroyed, and then nothing is touched.
        // Otherwise the loading dialog is dismissed on success and failure alike, and success with
        // any other type is ignored.
        if(!isDestroyed()){
            RoundProcessDialog.dismissLoading();;
            if(result)
            {
                switch (type){
                    case "getStoreClerkList":
                        setFragmentView((ArrayList<rms_store_clerk>)obj);
                        break;
                }
            }else{
                remindDialag(messageResult);
            }
        }
    }

    /**
     * Builds one ClerkTabTitleObj per clerk, carrying the shared day and store id plus that
     * clerk's name and id, and one fragment created from the title list and index i. An empty
     * array yields a pager with no pages.
     */
    private void setFragmentView(ArrayList<rms_store_clerk> array) {

        for (int i = 0 ; i < array.size() ; i++)
        {
            rms_store_clerk clerkObj = array.get(i);
            ClerkTabTitleObj tabTitleObj = new ClerkTabTitleObj();
            tabTitleObj.setDay(dayStr);
            tabTitleObj.setStore_id(storeId);
            tabTitleObj.setTitleStr(clerkObj.clerk_name);
            tabTitleObj.setClerk_id(clerkObj.clerk_id);

            clerkTitle.add(tabTitleObj);

            mFragments.add(SalesReportByClerkFragment.getInstance(clerkTitle,i));
        }
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vp.setAdapter(mAdapter);


        // Five or more clerks turn equal tab spacing off; four or fewer share the strip width
        // equally.
        if(clerkTitle.size() > 4){
            tabLayout.setTabSpaceEqual(false);
        }else{
            tabLayout.setTabSpaceEqual(true);
        }

        tabLayout.setOnTabSelectListener(this);
        // setViewPager reads the pager's adapter for its titles, so vp.setAdapter must run first.
        tabLayout.setViewPager(vp);
        //设置默认展示第一个Tab
        vp.setCurrentItem(0);
    }

    /**
     * Serves fragments and titles straight from mFragments and clerkTitle by position;
     * FragmentPagerAdapter asks getItem only for positions it has not created yet.
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return mFragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return  clerkTitle.get(position).getTitleStr();
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
    }


    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Builds a single-button dialog showing the server message; the button only dismisses it.
     */
    private void remindDialag(String messageResult) {
        RemindDialag remindDialag = new RemindDialag(this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        remindDialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                remindDialag.Dismiss();
            }
        });
    }

    /**
     * The return animation runs after finishing, pairing with the Dynamic call in onCreate.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterKnife.unbind();
    }
}
