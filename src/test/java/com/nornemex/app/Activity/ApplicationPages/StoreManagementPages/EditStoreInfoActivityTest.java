package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import android.content.ComponentName;
import android.app.Application;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.widget.EditText;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

import standin.backend.Backend;

/**
 * J45: a store opened from the store list shows its information; the owner's edit opens the
 * store form, and saving it changes the store on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class EditStoreInfoActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        uploadServiceBound();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        AMapLocationClient.setDeviceLocation(new AMapLocation(31.2553, 121.4258, "示范路101号", "上海市"));
        Map<String, Object> store = new LinkedHashMap<>();
        store.put("store_id", "ST9");
        store.put("tenant_id", "T100");
        store.put("store_name", "Northwind Putuo");
        store.put("key", "MALL");
        store.put("value1", "购物中心");
        store.put("address", "101 Shifan Rd");
        store.put("province_id", "310000");
        store.put("province_name", "上海市");
        store.put("city_id", "310100");
        store.put("city_name", "上海市");
        store.put("network_name", "[\"Lin Wei\"]");
        store.put("network_user_id", "[\"U1\"]");
        store.put("lat", "31.2553");
        store.put("lng", "121.4258");
        store.put("status", "ACTIVE");
        Backend.seed("rms_store", store);
    }

    @Test
    public void storeInfoEditedAndSaved() {
        ManageStoreObj storeObj = new ManageStoreObj();
        storeObj.setStore_id("ST9");
        storeObj.setStore_name("Northwind Putuo");
        Intent open = new Intent(RuntimeEnvironment.getApplication(), ManageEditStoreActivity.class);
        open.putExtra("storeObj", storeObj);
        open.putExtra("roles", "STAFF");
        ManageEditStoreActivity store = Robolectric.buildActivity(ManageEditStoreActivity.class, open).setup().get();
        waitFor(() -> StoreInfoFragment.getStoreInfoObj() != null
                && "ST9".equals(StoreInfoFragment.getStoreInfoObj().getStore_id()));

        store.findViewById(R.id.btn_edit).performClick();
        Intent edit = shadowOf(store).getNextStartedActivity();
        assertEquals(EditStoreInfoActivity.class.getName(), edit.getComponent().getClassName());
        final EditStoreInfoActivity form = Robolectric.buildActivity(EditStoreInfoActivity.class, edit).setup().get();
        EditText name = (EditText) form.findViewById(R.id.et_storeName);
        assertEquals("Northwind Putuo", name.getText().toString());
        waitFor(() -> true);

        name.setText("Northwind Putuo Flagship");
        form.findViewById(R.id.btn_save).performClick();
        waitFor(form::isFinishing);

        boolean saved = false;
        for (Map<String, Object> row : Backend.records("rms_store")) {
            saved |= "ST9".equals(row.get("store_id")) && "Northwind Putuo Flagship".equals(row.get("store_name"));
        }
        assertTrue(saved);
    }

    /** The app's upload service, bound as the system binds it. */
    private static void uploadServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadFileService.class),
                Robolectric.buildService(UploadFileService.class).create().get().onBind(new Intent()));
    }
}
