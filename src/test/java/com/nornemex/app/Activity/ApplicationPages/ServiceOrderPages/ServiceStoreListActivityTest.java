package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nornemex.app.Activity.ApplicationPages.StoresTestSession;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * J60: the after-sales menu lists the service stores; a store opens its work orders.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceStoreListActivityTest {

    @Test
    public void serviceStoreOpensItsWorkOrders() {
        StoresTestSession.signIn(RuntimeEnvironment.getApplication());
        ServiceStoreListActivity activity = Robolectric.buildActivity(ServiceStoreListActivity.class).setup().get();
        final ListView stores = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        StoresTestSession.waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);

        shadowOf(stores).performItemClick(0);
        Intent orders = shadowOf(activity).getNextStartedActivity();
        assertEquals(WorkOrderListMainActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("ST1", ((ServiceStoreListObj) orders.getSerializableExtra("storeObj")).getStore_id());
    }
}
