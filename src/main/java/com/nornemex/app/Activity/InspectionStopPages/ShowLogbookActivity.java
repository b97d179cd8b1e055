/*
 * Hosts the log book list fragment for the store passed in the intent, opened with type
 * "inspection", and forwards report-selection events to it.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;

import com.nornemex.app.Activity.ApplicationPages.OldLogbookPages.OldLogBookListFragment;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.SelectReportDelect;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class ShowLogbookActivity extends MainBaseActivity implements SelectReportDelect {

    OldLogBookListFragment logBookListFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_logbook);
        JumpAnimation.Dynamic(this);
        StoreObj obj = (StoreObj) getIntent().getSerializableExtra("storeObj");

        FragmentManager fm = getFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // Reuses a fragment the manager already holds in the container, such as after the activity
        // is recreated. Only a missing one is created with the store and type arguments, so in the
        // reuse case the commit carries no changes.
        logBookListFragment = (OldLogBookListFragment) fm.findFragmentById(R.id.fragment_place);
        if (logBookListFragment == null) {
            logBookListFragment = new OldLogBookListFragment();
            Bundle bundle = new Bundle();
            bundle.putSerializable("StoreObj", obj);
            bundle.putSerializable("type","inspection");
            logBookListFragment.setArguments(bundle);
            fragmentTransaction.add(R.id.fragment_place, logBookListFragment);
        }
        fragmentTransaction.commit();
    }

    @Override
    public void SelectReportAction(int selectCount, int pageCount) {
        // Forwards the selection count and page count unchanged to the hosted fragment.
        logBookListFragment.SelectReportAction(selectCount,pageCount);
    }
}
