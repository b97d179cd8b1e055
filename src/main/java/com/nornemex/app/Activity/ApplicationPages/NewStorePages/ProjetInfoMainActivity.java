/*
 * Keeps three parallel lists, titles, fragments and pager ids, which the adapter reads by
 * position. addPage appends to all three at once, and setStagePages trims them back to the fixed
 * pages before appending stages, so they always stay the same length. The four fixed tabs are made
 * in onCreate; the rest waits for the ACTION.ISSHOW broadcast, registered in onCreate and
 * unregistered in onDestroy. An edit that returns RESULT_OK sets changed and asks
 * ProjectInfoFragment to refresh, a broadcast carrying isRefresh rebuilds the stages, and the
 * change is reported to the caller on back.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TabTitleIdObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * One new-store project ("NewStoreMainObj"): tabs for its information, team, photos and task list,
 * then one tab per stage. ProjectInfoFragment loads the project and broadcasts ACTION.ISSHOW with
 * the user's rights and the stages; the stage tabs are built from it, and the project's owners
 * (or the tenant owner) get the edit button, which opens the project in NewStoreTemplateActivity.
 */
public class ProjetInfoMainActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private TextView tv_title;
    private Button btn_edit;
    private ViewPager vpager;
    private SlidingTabLayout tabLayout;

    /**
     * Read from the Intent; onCreate reads its title straight away, so the extra must be present.
     */
    private NewStoreMainObj storeObj;
    private final ArrayList<Fragment> mFragments = new ArrayList<>();
    private final ArrayList<String> mTitles = new ArrayList<>();
    /** Pager ids of the fragments, so replaced stage pages get new ones. */
    private final ArrayList<Long> mIds = new ArrayList<>();
    /**
     * Only grows, so no two pages get the same id, even across rebuilds.
     */
    private long nextId = 0;
    /**
     * Count of pages that are never removed: the four added in onCreate.
     */
    private int fixedCount;
    private MyPagerAdapter mAdapter;
    /** Set once the stage tabs exist; a later ACTION.ISSHOW rebuilds them only after an edit. */
    private boolean stagesBuilt = false;
    /**
     * Set when the edit screen returns RESULT_OK; decides whether onBackPressed reports RESULT_OK.
     */
    private boolean changed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores_activity_projet_info_main);
        JumpAnimation.Dynamic(this);
        storeObj = (NewStoreMainObj) getIntent().getSerializableExtra("NewStoreMainObj");
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        vpager = (ViewPager) findViewById(R.id.vp);
        tabLayout = (SlidingTabLayout) findViewById(R.id.tl_2);
        tv_title.setText(storeObj.getTitle());
        // Hidden until a broadcast says the user may edit.
        btn_edit.setVisibility(View.GONE);

        addPage("项目信息", ProjectInfoFragment.getInstance(storeObj));
        addPage("项目成员", ProjectPersonnelFragment.getInstance(storeObj));
        addPage("照片&图纸", ProjectPhotoPaperFragment.getInstance(storeObj));
        addPage("任务列表", TaskListFragment.getInstance(storeObj));
        // Taken after the fixed pages are added and before any stage page exists.
        fixedCount = mFragments.size();
        mAdapter = new MyPagerAdapter(getSupportFragmentManager());
        vpager.setAdapter(mAdapter);
        tabLayout.setViewPager(vpager);
        vpager.setCurrentItem(0);
        setListener();

        IntentFilter filter = new IntentFilter();
        filter.addAction("ACTION.ISSHOW");
        // Registered only after the adapter exists, since the receiver rebuilds pages through it.
        registerReceiver(Receiver, filter);
    }

    /**
     * Appends to all three lists together; their positions must line up for the adapter.
     */
    private void addPage(String title, Fragment fragment) {
        mTitles.add(title);
        mFragments.add(fragment);
        mIds.add(nextId++);
    }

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
                StoreTemplateObj templateObj = new StoreTemplateObj();
                // The project's setup id goes into the template_id field with value "setup_id";
                // request code 1 is the one onActivityResult checks.
                templateObj.setTemplate_id(storeObj.getSetup_id());
                templateObj.setValue("setup_id");
                templateObj.setTitle(storeObj.getTitle());
                Intent intent = new Intent(ProjetInfoMainActivity.this, NewStoreTemplateActivity.class);
                intent.putExtra("StoreTemplateObj", templateObj);
                intent.putExtra("isShow", true);
                intent.putExtra("isEdit", true);
                startActivityForResult(intent, 1);
            }
        });
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            boolean isOwner = intent.getBooleanExtra("isOwner", false);
            // Every broadcast updates the edit button: it is visible when GlobalObj.isowner or the
            // broadcast's isOwner is true.
            btn_edit.setVisibility(GlobalObj.isowner || isOwner ? View.VISIBLE : View.GONE);
            boolean isRefresh = intent.getBooleanExtra("isRefresh", false);
            List<ProjectStageSummaryObj> stageArry = (List<ProjectStageSummaryObj>) intent.getSerializableExtra("StageArry");
            // Stages are built on the first broadcast with a stage list and rebuilt later only
            // when isRefresh is set. Example: the first broadcast builds three stage tabs; a later
            // one with isRefresh false changes only the button.
            if (stageArry != null && (!stagesBuilt || isRefresh)) {
                // The title comes from ProjectInfoFragment's loaded project, so an edited title
                // shows here too.
                storeObj.setTitle(ProjectInfoFragment.getprojectInfoObj().getTitle());
                tv_title.setText(storeObj.getTitle());
                setStagePages(stageArry);
            }
        }
    };

    /**
     * Replaces the stage tabs (after the fixed ones) by one StageListFragment per stage.
     */
    private void setStagePages(List<ProjectStageSummaryObj> stageArry) {
        stagesBuilt = true;
        // Removes from the end down to fixedCount: with 4 fixed and 3 stage pages, indexes 6, 5
        // and 4 go.
        while (mFragments.size() > fixedCount) {
            int last = mFragments.size() - 1;
            mFragments.remove(last);
            mTitles.remove(last);
            mIds.remove(last);
        }
        // Each StageListFragment gets the whole tab list plus its own index in it.
        List<TabTitleIdObj> tabs = new ArrayList<>();
        for (ProjectStageSummaryObj stage : stageArry) {
            TabTitleIdObj tab = new TabTitleIdObj();
            tab.setSetup_id(stage.getStage_setup_id());
            tab.setStage_id(stage.getStage_stage_id());
            tab.setStage_title(stage.getStage_title());
            tabs.add(tab);
        }
        for (int i = 0; i < tabs.size(); i++) {
            addPage(tabs.get(i).getStage_title(), StageListFragment.getInstance(storeObj, tabs, i));
        }
        // Makes the pager ask getItemPosition for each old fragment; removed ones answer
        // POSITION_NONE and are dropped.
        mAdapter.notifyDataSetChanged();
        // Re-attaching the tab strip makes it pick up the new count and titles.
        tabLayout.setViewPager(vpager);
    }

    private class MyPagerAdapter extends FragmentPagerAdapter {

        MyPagerAdapter(FragmentManager fm) {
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

        @Override
        public long getItemId(int position) {
            // FragmentPagerAdapter keys the fragments it keeps by this id; a new id per added page
            // stops a reused position from showing the old stage fragment.
            return mIds.get(position);
        }

        @Override
        public int getItemPosition(Object object) {
            // A fragment still in the list reports its current index; a removed one reports
            // POSITION_NONE.
            int index = mFragments.indexOf(object);
            return index < 0 ? PagerAdapter.POSITION_NONE : index;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request 1 from the edit button counts; a cancel leaves changed false.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            changed = true;
            // The reload goes through ProjectInfoFragment's static autoRefresh, not through the
            // page object held in mFragments.
            ProjectInfoFragment.autoRefresh(true);
        }
    }

    @Override
    public void onBackPressed() {
        // The project list reloads when the project was edited here.
        if (changed) {
            setResult(RESULT_OK);
        }
        // super.onBackPressed is not called here; finish closes the activity after any result is
        // set.
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in onCreate.
        unregisterReceiver(Receiver);
    }
}
