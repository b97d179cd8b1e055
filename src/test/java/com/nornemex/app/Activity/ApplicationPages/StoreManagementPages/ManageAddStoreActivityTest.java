package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.ListView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.services.core.PoiItem;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The add-store form past the licence check (started as ManageStoreListActivity starts it
 * once getLicenses succeeds; the stand-in never grants that): the shops around the user are
 * listed nearest first, and the one picked goes to the store form as a new store.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageAddStoreActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        // A fixed location, so the nearby search gives the same five shops every run.
        AMapLocationClient.setDeviceLocation(new AMapLocation(31.2553, 121.4258, "示范路101号", "上海市"));
    }

    @Test
    public void nearbyShopPickedOpensTheStoreForm() {
        ManageAddStoreActivity activity = Robolectric.buildActivity(ManageAddStoreActivity.class).setup().get();
        final ListView list = (ListView) activity.findViewById(R.id.listView);
        // The adapter is empty or null until the search answers.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);

        // Shops only (no restaurants or pharmacies), within 2 km, nearest first.
        assertEquals(5, list.getAdapter().getCount());
        PoiItem nearest = (PoiItem) list.getAdapter().getItem(0);
        assertEquals("示例便利店(一号店)", nearest.getTitle());

        // Row 0 is the nearest shop, as asserted just above.
        shadowOf(list).performItemClick(0);
        Intent form = shadowOf(activity).getNextStartedActivity();
        assertEquals(EditStoreInfoActivity.class.getName(), form.getComponent().getClassName());
        // This extra tells the form it was started from this screen, to make a new store.
        assertEquals("ManageAddStoreActivity", form.getStringExtra("activity"));
        // The picked shop reaches the form whole, as a parcelable.
        assertEquals("示例便利店(一号店)", ((PoiItem) form.getParcelableExtra("obj")).getTitle());
    }

}
