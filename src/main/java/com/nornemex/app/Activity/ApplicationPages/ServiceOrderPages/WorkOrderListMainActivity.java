package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.os.Bundle;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * A store's work orders ("storeObj"): hosts OrderListMainFragment (unfinished, completed,
 * sign-ins, and the add button of a new ticket). Back goes through the fragment, which closes
 * this page; it sets RESULT_OK when a ticket was added, so the store list reloads.
 */
public class WorkOrderListMainActivity extends MainBaseActivity {

    private OrderListMainFragment orderListMainFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            // the fragment is rebuilt from the intent below, so its saved copy is not restored
            savedInstanceState.remove("android:fragments");
        }
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores_activity_work_order_list_main);
        JumpAnimation.Dynamic(this);
        ServiceStoreListObj storeObj = (ServiceStoreListObj) getIntent().getSerializableExtra("storeObj");
        // The intent must carry "storeObj"; without it getStore_name throws here.
        orderListMainFragment = new OrderListMainFragment(storeObj, storeObj.getStore_name());
        getFragmentManager().beginTransaction().add(R.id.fl_work_order, orderListMainFragment).commit();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the page closes only when the fragment finishes it.
        orderListMainFragment.onBackPressed();
    }
}
