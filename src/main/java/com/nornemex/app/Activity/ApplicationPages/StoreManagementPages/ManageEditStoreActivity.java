/*
 * Shows one store's management pages as swipeable tabs, with a single header button whose action
 * and visibility depend on the selected tab and the current user's role. onCreate binds the header
 * views and then reads the "storeObj" and "roles" extras. It builds the tab titles in mTitles,
 * creates one fragment per title in mFragments in the same order, and attaches the listeners and a
 * broadcast receiver. The field pos tracks the selected page so the button and SelectReportAction
 * act on the matching fragment. Results from the goods setup screens refresh their fragments, and
 * onDestroy unregisters the receiver and stops the photo fragment's service.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages.CompetingGoodsListFragment;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages.SetCompetingGoodsActivity;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages.GoodsListFragment;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages.SetGoodsListActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.Bimp;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.ViewFindUtils;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Implements SelectReportDelect so report selections reach the sales target fragment when it is
 * the current page; the tab-select callbacks are left empty.
 */
public class ManageEditStoreActivity extends MainBaseActivity implements OnTabSelectListener, SelectReportDelect {
    private RelativeLayout rl_return;
    /**
     * Static so getTextView can hand the title view to other classes; each onCreate overwrites it
     * with the newest instance's view.
     */
    private static AutoSizeTextView tv_title;
    private Button btn_edit;

    /**
     * Index-aligned with mTitles: entry i is the fragment for title i, and the adapter takes its
     * count from here but its titles from mTitles.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private MyPagerAdapter mAdapter;
    private ViewPager vpager;
    private ArrayList<String> mTitles = new ArrayList<>();
    private ManageStoreObj storeObj;

    /**
     * Defaults to "STAFF" and is replaced by the "roles" extra when ViewBusiness.checkString
     * accepts it; it is also passed to CameraFragment.
     */
    private String roles = "STAFF";

    /**
     * Index of the selected page, set in onPageSelected; it starts at 0 because the listener is
     * attached only after setCurrentItem(0), so the first page's button state comes from the
     * layout or the ACTION.ISSHOWEDIT broadcast.
     */
    private int pos;
    /**
     * Kept so onDestroy and onActivityResult can reach these fragments after initView has created
     * them.
     */
    private PhotoPaperFragment photoPaperFragment;
    private GoodsListFragment goodsListFragment;
    private CompetingGoodsListFragment competingGoodsFragmnet;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_manage_edit_store);
        JumpAnimation.Dynamic(this);
        // Order matters: setView must assign tv_title before getData writes the store name, and
        // getData (through initView) must create vpager before setListener attaches the page
        // listener to it.
        setView();
        getData();
        setListener();
        setReceiver();
    }

    public static TextView getTextView() {
        return tv_title;
    }

    /**
     * The receiver registered here is unregistered in onDestroy.
     */
    private void setReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION.ISSHOWEDIT");
        registerReceiver(Receiver, filter);
    }

    private void getData() {
        Intent intent = getIntent();
        // The store object is assumed present: its name is read unconditionally further down, and
        // the edit button also reads its id.
        storeObj = (ManageStoreObj) intent.getSerializableExtra("storeObj");
        String typeStr = intent.getStringExtra("roles");

        if (ViewBusiness.checkString(typeStr, 0)) {
            roles = typeStr;
        }

        // Derives role from the current user: a clerk whose active clerk row has manager "T" gets
        // "MANAGER", any other clerk keeps "", and a non-clerk gets "STAFF". This lookup filters
        // by tenant and user only, not by store.
        CurrentUser meObj = CodeManager.userOBJ(this);
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        String role = "";
        if (isClerk) {
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
            if (clerkObj.manager.equals("T")) {
                role = "MANAGER";
            }
        } else {
            role = "STAFF";
        }

        boolean isowner = GlobalObj.isowner;
        // With role as derived above, every non-clerk user, manager clerks and owners get six
        // leading tabs including 视频监控; a plain clerk who is not an owner gets five, and both inner
        // branches add the same five titles whatever the roles extra holds.
        if (role.equals("STAFF") || role.equals("MANAGER") || isowner) { //设置为店员或为区总/经理或者为老板显示视频监控
            mTitles.add("基本信息");
            mTitles.add("照片&图纸");
            mTitles.add("视频监控");
            mTitles.add("店员列表");
            mTitles.add("考勤班次");
            mTitles.add("销售指标");
        } else {
            if (roles.equals("MANAGER") || roles.equals("LEADER")) {
                mTitles.add("基本信息");
                mTitles.add("照片&图纸");
                mTitles.add("店员列表");
                mTitles.add("考勤班次");
                mTitles.add("销售指标");
            } else {
                mTitles.add("基本信息");
                mTitles.add("照片&图纸");
                mTitles.add("店员列表");
                mTitles.add("考勤班次");
                mTitles.add("销售指标");
            }
        }
        // The goods and competing-goods tabs are appended for every user, so the pager has eight
        // pages or seven.
        mTitles.add("商品列表");
        mTitles.add("竞品列表");
        tv_title.setText(storeObj.getStore_name());
        initView(storeObj);
    }

    /**
     * Maps each title to its fragment; a title without a case would add no fragment and shift
     * every later fragment off its title, so new tabs need both a title and a case here.
     */
    private void initView(ManageStoreObj storeObj) {
        for (String mTitle : mTitles) {
            switch (mTitle) {
                case "基本信息":
                    mFragments.add(StoreInfoFragment.getInstance(storeObj));
                    break;
                case "照片&图纸":
                    photoPaperFragment = PhotoPaperFragment.getInstance(storeObj);
                    mFragments.add(photoPaperFragment);
                    break;
                case "店员列表":
                    mFragments.add(ClerkListFragment.getInstance(storeObj));
                    break;
                case "视频监控":
                    mFragments.add(CameraFragment.getInstance(storeObj, roles));
                    break;
                case "考勤班次":
                    mFragments.add(AttendanceShiftFragment.getInstance(storeObj));
                    break;
                case "销售指标":
                    mFragments.add(SalesTargetSecondFragment.getInstance(storeObj));
                    break;
                case "商品列表":
                    goodsListFragment = GoodsListFragment.getInstance(storeObj);
                    mFragments.add(goodsListFragment);
                    break;
                case "竞品列表":
                    competingGoodsFragmnet = CompetingGoodsListFragment.getInstance(storeObj);
                    mFragments.add(competingGoodsFragmnet);
                    break;
            }
        }
        // Views are looked up from the decor view; the tab strip is bound to the pager after the
        // adapter is set, so the tabs come from the adapter's titles.
        View decorView = getWindow().getDecorView();
        vpager = (ViewPager) ViewFindUtils.find(decorView, R.id.vp);
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpager.setAdapter(mAdapter);
        final SlidingTabLayout tabLayout_2 = (SlidingTabLayout) ViewFindUtils.find(decorView, R.id.tl_2);
        tabLayout_2.setViewPager(vpager);
        vpager.setCurrentItem(0);
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (AutoSizeTextView) findViewById(R.id.tv_title);
        btn_edit = (Button) findViewById(R.id.btn_edit);
    }

    @TargetApi(23)
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Acts on the title of the current page; tabs without a case here do nothing.
                // Request code 1 is used for basic info and sales target, 2 for goods and 3 for
                // competing goods, and only 2 and 3 are handled in onActivityResult.
                switch (mTitles.get(pos)) {
                    case "基本信息":
                        Intent intent = new Intent(ManageEditStoreActivity.this, EditStoreInfoActivity.class);
                        // The store info comes from a static accessor on StoreInfoFragment, not
                        // from storeObj.
                        intent.putExtra("StoreInfoObj", StoreInfoFragment.getStoreInfoObj());
                        intent.putExtra("activity", "ManageEditStoreActivity");
                        startActivityForResult(intent, 1);
                        break;
                    case "销售指标":
                        Intent intent1 = new Intent(ManageEditStoreActivity.this, EditSalseTargetSecondActivity.class);
                        intent1.putExtra("StoreInfoObj", StoreInfoFragment.getStoreInfoObj());
                        // The current date and the target list are read from static members of
                        // SalesTargetSecondFragment; the list is cast to Serializable to fit into
                        // the extra.
                        intent1.putExtra("currentDate", String.valueOf(SalesTargetSecondFragment.dateStr()));
                        intent1.putExtra("SalseTargetList", (Serializable) SalesTargetSecondFragment.arryList);
                        intent1.putExtra("activity", "ManageEditStoreActivity");
                        startActivityForResult(intent1, 1);
                        break;

                    case "商品列表":
                        Intent intent2 = new Intent(ManageEditStoreActivity.this, SetGoodsListActivity.class);
                        intent2.putExtra("store_name", storeObj.getStore_name());
                        intent2.putExtra("store_id", storeObj.getStore_id());
                        startActivityForResult(intent2, 2);
                        break;

                    case "竞品列表":
                        Intent intent3 = new Intent(ManageEditStoreActivity.this, SetCompetingGoodsActivity.class);
                        intent3.putExtra("store_name", storeObj.getStore_name());
                        intent3.putExtra("store_id", storeObj.getStore_id());
                        startActivityForResult(intent3, 3);
                        break;

                }
            }
        });
        vpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // pos is updated before the switch so later button clicks and SelectReportAction
                // target this page.
                pos = position;
                switch (mTitles.get(position)) {
                    case "基本信息":
                        // Only owners may edit basic info.
                        if (GlobalObj.isowner) {
                            btn_edit.setVisibility(View.VISIBLE);
                        } else {
                            btn_edit.setVisibility(View.GONE);
                        }
                        break;
                    case "照片&图纸":
                        btn_edit.setVisibility(View.GONE);
                        break;
                    case "视频监控":
                        btn_edit.setVisibility(View.GONE);
                        break;
                    case "店员列表":
                        btn_edit.setVisibility(View.GONE);
                        break;
                    case "考勤班次":
                        btn_edit.setVisibility(View.GONE);
                        break;
                    case "销售指标":
                        // Unlike getData, this clerk lookup also filters by this store's id, so
                        // the manager flag applies to this store only.
                        CurrentUser meObj = CodeManager.userOBJ(ManageEditStoreActivity.this);
                        boolean isClerk = meObj.reference_obj.equals("CLERK");
                        if (isClerk) {
                            rms_store_clerk clerkObj = new rms_store_clerk();
                            clerkObj.status = "ACTIVE";
                            clerkObj.tenant_id = meObj.tenant_id;
                            clerkObj.user_id = meObj.user_id;
                            clerkObj.store_id = storeObj.getStore_id();
                            clerkObj = new rms_store_clerkManager().getEntityByParameter(ManageEditStoreActivity.this, clerkObj);
                            if (clerkObj.manager.equals("T")) {
                                isClerk = false;
                            }
                        }

                        etms_user_ou ouObj = new etms_user_ou();
                        ouObj.tenant_id = meObj.tenant_id;
                        ouObj.user_id = meObj.user_id;
                        ouObj = new etms_user_ouManager().getEntityByParameter(ManageEditStoreActivity.this, ouObj);
                        boolean isManager = false;
                        // A user whose ou role, after ProjectUtil.Filter, is "MANAGER" counts as a
                        // manager unless GlobalObj.isSalesDirector is set.
                        if (ProjectUtil.Filter(ouObj.role).equals("MANAGER") && !GlobalObj.isSalesDirector) {
                            isManager = true;
                        }
                        // && binds tighter than ||, so the button hides when (not owner and a
                        // plain clerk) or when the user is a manager. Example: an owner whose ou
                        // role is MANAGER and who is not a sales director gets hidden; an owner
                        // who is a plain clerk with another ou role gets visible.
                        if (!GlobalObj.isowner && isClerk || isManager) {
                            btn_edit.setVisibility(View.GONE);
                        } else {
                            btn_edit.setVisibility(View.VISIBLE);
                        }
                        btn_edit.setText("编辑");
                        break;


                    // Both goods tabs share the same visibility rule as the sales target tab, but
                    // the button is labelled 设置 instead of 编辑.
                    case "商品列表":
                    case "竞品列表":
                        CurrentUser meUser = CodeManager.userOBJ(ManageEditStoreActivity.this);
                        boolean isClerkUser = meUser.reference_obj.equals("CLERK");
                        if (isClerkUser) {
                            rms_store_clerk clerkObj = new rms_store_clerk();
                            clerkObj.status = "ACTIVE";
                            clerkObj.tenant_id = meUser.tenant_id;
                            clerkObj.user_id = meUser.user_id;
                            clerkObj.store_id = storeObj.getStore_id();
                            clerkObj = new rms_store_clerkManager().getEntityByParameter(ManageEditStoreActivity.this, clerkObj);
                            if (clerkObj.manager.equals("T")) {
                                isClerkUser = false;
                            }
                        }
                        etms_user_ou userOu = new etms_user_ou();
                        userOu.tenant_id = meUser.tenant_id;
                        userOu.user_id = meUser.user_id;
                        userOu = new etms_user_ouManager().getEntityByParameter(ManageEditStoreActivity.this, userOu);
                        boolean isManagerUser = false;
                        if (ProjectUtil.Filter(userOu.role).equals("MANAGER") && !GlobalObj.isSalesDirector) {
                            isManagerUser = true;
                        }
                        if (!GlobalObj.isowner && isClerkUser || isManagerUser) {
                            btn_edit.setVisibility(View.GONE);
                        } else {
                            btn_edit.setVisibility(View.VISIBLE);
                        }
                        btn_edit.setText("设置");
                        break;

                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    /**
     * Returns the fragments prebuilt in initView rather than creating them in getItem, so the
     * instances held in the fields are the ones shown.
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
            return mTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }

    }

    /**
     * Paging is handled by the ViewPager listener in setListener, so the tab callbacks have
     * nothing to do.
     */
    @Override
    public void onTabSelect(int position) {

    }

    @Override
    public void onTabReselect(int position) {

    }

    /**
     * Forwards the selection only when the current page is the sales target fragment; on any other
     * page it is ignored.
     */
    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        Fragment fragment = mFragments.get(pos);
        if (fragment instanceof SalesTargetSecondFragment){
            SalesTargetSecondFragment fra = (SalesTargetSecondFragment) fragment;
            fra.SelectReportAction(selectCount, pageCount);
        }
    }

    /**
     * Only shows the button, and only for owners; it never hides it and does not check which tab
     * is current.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (action.equals("ACTION.ISSHOWEDIT")) {
                if (GlobalObj.isowner) {
                    btn_edit.setVisibility(View.VISIBLE);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK return from the goods (2) or competing goods (3) setup screens
        // refreshes a list; the null checks cover fragments that were never created.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 2:
                    if (goodsListFragment != null) {
                        goodsListFragment.refresh();
                    }
                    break;

                case 3:
                    if (competingGoodsFragmnet != null) {
                        competingGoodsFragmnet.refresh();
                    }
                    break;
            }
        }

        // A permission grant for request 10 is passed on as an ACTION.REFRESH_MAP broadcast for
        // whichever receiver listens for it.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case 10:
                    Intent it = new Intent("ACTION.REFRESH_MAP");
                    sendBroadcast(it);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // The activity is finished before the exit transition runs, matching the
        // JumpAnimation.Dynamic call in onCreate.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        //在退出当前Activity时清空暂存图片列表。
        Bimp.selectPicArray.clear();

        // Pairs with the registration in setReceiver; the field is assigned at construction, so
        // this check passes whenever the activity was created.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
        // The photo fragment's service is stopped only when both its intent and its binder exist,
        // and the service's onDestroy is then called directly through the binder.
        if (photoPaperFragment != null) {
            if(photoPaperFragment.serviceIntent != null){
                if(photoPaperFragment.myBinder != null){
                    stopService(photoPaperFragment.serviceIntent);
                    photoPaperFragment.myBinder.getService().onDestroy();
                }
            }
        }
    }
}
