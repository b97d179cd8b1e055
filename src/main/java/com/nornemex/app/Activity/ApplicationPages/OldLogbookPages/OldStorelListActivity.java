/*
 * Hosts OldStoreListFragment in rl_layout and passes on the "type" intent extra, which decides
 * where a store tap leads. Back closes the activity with its exit animation, and report selections
 * go to the fragment.
 */
package com.nornemex.app.Activity.ApplicationPages.OldLogbookPages;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.os.Bundle;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class OldStorelListActivity extends MainBaseActivity implements SelectReportDelect {

    public OldStoreListFragment storeListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_old_storel_list);
        JumpAnimation.Dynamic(this);
        // A missing extra gives null here, which overwrites the fragment's "" default.
        String type = getIntent().getStringExtra("type");
        FragmentManager fm = getFragmentManager();//得到fragment管理者
        FragmentTransaction fragmentTransaction = fm.beginTransaction();//开启事务

        storeListFragment = new OldStoreListFragment();//实例化fragment
        storeListFragment.setType(type);
        fragmentTransaction.add(R.id.rl_layout, storeListFragment);
        fragmentTransaction.commit();

    }

    @Override
    public void onBackPressed() {
        finish();
        JumpAnimation.DynamicBack(OldStorelListActivity.this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Passed on to the fragment, which forwards it to the logbook fragment it last opened.
        storeListFragment.SelectReportAction(selectCount,pageCount);
    }
}
