/*
 * Covers the store page and its edit form under Robolectric against the Backend tables. Before
 * each test it signs in and binds the upload service. It also grants the location and storage
 * permissions and fixes the device location through AMapLocationClient. The save test opens the
 * store page, follows its edit Intent into the form, and fills each picker row: it opens the
 * picker activity from the started Intent, clicks a row by name, and feeds the picker's result
 * back to the form. The saved store is then checked both in the rms_store records and on the store
 * page that stays open.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.app.Activity;
import android.view.LayoutInflater;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.Backend;

/**
 * A store opened from the store list shows its information; the owner's edit opens the
 * store form (type, province and city picked from the shared lists), and saving it changes the
 * store on the backend and on its page.
 */
@RunWith(RobolectricTestRunner.class)
public class EditStoreInfoActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        Ui.uploadServiceBound();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The device location is fixed, so location lookups in these screens get the same answer
        // on every run.
        AMapLocationClient.setDeviceLocation(new AMapLocation(31.19, 121.43, "1 Hongqiao Rd", "上海市"));
    }

    /** The form's star bar, given two more stars once made, shows a rating that reaches them, and a tap on one. */
    @Test
    public void starBarGivenMoreStarsShowsARatingAmongThem() {
        // The star bar is inflated from the form's layout alone, without starting the form
        // activity.
        RatingBar stars = (RatingBar) LayoutInflater.from(RuntimeEnvironment.getApplication())
                .inflate(R.layout.activity_edit_store_info, null).findViewById(R.id.ratingbar);
        stars.setStarCount(7);
        // With seven stars and a rating of 6.5, stars 1 to 6 share the first star's drawable,
        // while the seventh shows a different, partly filled one.
        stars.setStar(6.5f);
        assertEquals(7, stars.getChildCount());
        assertSame(((ImageView) stars.getChildAt(0)).getDrawable(), ((ImageView) stars.getChildAt(5)).getDrawable());
        assertNotSame(((ImageView) stars.getChildAt(0)).getDrawable(), ((ImageView) stars.getChildAt(6)).getDrawable());
        // Taps are ignored until the bar is made clickable.
        stars.setmClickable(true);
        stars.getChildAt(6).performClick();   // the seventh star tapped
        // Tapping the seventh star sets the rating to 7, so the seventh star now shares the first
        // star's full drawable.
        assertSame(((ImageView) stars.getChildAt(0)).getDrawable(), ((ImageView) stars.getChildAt(6)).getDrawable());
    }

    @Test
    public void storeInfoEditedAndSaved() throws Exception {
        ManageStoreObj storeObj = new ManageStoreObj();
        storeObj.setStore_id("ST1");
        storeObj.setStore_name("Northwind Xujiahui");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageEditStoreActivity.class);
        open.putExtra("storeObj", storeObj);
        open.putExtra("roles", "STAFF");
        ManageEditStoreActivity store = Robolectric.buildActivity(ManageEditStoreActivity.class, open).setup().get();
        TextView type = (TextView) store.findViewById(R.id.tv_storeType);
        // The store type is loaded after setup, so the page is polled until the type text is
        // shown.
        waitFor(() -> "购物中心".equals(type.getText().toString()));

        store.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(store).getNextStartedActivity();
        assertEquals(EditStoreInfoActivity.class.getName(), edit.getComponent().getClassName());
        final EditStoreInfoActivity form = Robolectric.buildActivity(EditStoreInfoActivity.class, edit).setup().get();
        EditText name = (EditText) form.findViewById(R.id.et_storeName);
        assertEquals("Northwind Xujiahui", name.getText().toString());
        assertEquals("上海市", ((TextView) form.findViewById(R.id.tv_city)).getText().toString());
        waitFor(() -> true);

        name.setText("Northwind Xujiahui Outlet");
        // The pickers are filled in the order they appear on the form: type, then province, then
        // city.
        pick(form, R.id.rl_storeType, "奥特莱斯");
        pick(form, R.id.rl_provinces, "江苏省");
        pick(form, R.id.rl_city, "苏州市");
        form.findViewById(R.id.btn_save).performClick();
        // Saving finishes the form once the save completes, so the test waits for that before
        // reading the Backend.
        waitFor(form::isFinishing);

        Map<String, Object> saved = null;
        // The loop keeps the last row whose id is ST1, so saved stays null if there is no such
        // row.
        for (Map<String, Object> row : Backend.records("rms_store")) {
            saved = "ST1".equals(row.get("store_id")) ? row : saved;
        }
        // The type, province and city are stored as codes, not as the names picked on screen.
        assertEquals("Northwind Xujiahui Outlet OUTLET 320000 320500", saved.get("store_name") + " " + saved.get("store_type") + " " + saved.get("province_id") + " " + saved.get("city_id"));
        // shown again on the store's page (the form's refresh broadcast)
        waitFor(() -> "奥特莱斯".equals(type.getText().toString()));
        assertEquals("江苏省 苏州市", ((TextView) store.findViewById(R.id.tv_provinces)).getText() + " " + ((TextView) store.findViewById(R.id.tv_city)).getText());
    }

    /** Taps a picker row of the form, picks the entry of this name from the list it opens, and hands the choice back. */
    private static void pick(EditStoreInfoActivity form, int row, String choice) throws Exception {
        form.findViewById(row).performClick();
        Intent asked = shadowOf(form).getNextStartedActivity();
        Activity picker = Ui.open(asked);
        ListView list = (ListView) ((PullToRefreshLayout) picker.findViewById(R.id.refresh_view)).getPullableView();
        int at = Ui.row(list, choice);
        // The click passes the row's inflated view, with the position also used as the id.
        list.performItemClick(list.getAdapter().getView(at, null, list), at, at);
        picker.findViewById(R.id.btn_determine).performClick();
        // The picker's result code and Intent are forwarded to the form as if the picker had
        // finished and returned them.
        shadowOf(form).receiveResult(asked, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }
}
