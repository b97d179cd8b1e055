package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import com.nornemex.app.Activity.SettingPages.CompetingBrand.EditCompetingBrandActivity;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import standin.backend.Backend;

/**
 * The competing goods a store carries are set from the store's competitor tab ("设置"), which
 * lists the company's competing brands: a tap marks one, save sends the list with the store and
 * returns to the tab.
 */
@RunWith(RobolectricTestRunner.class)
public class SetCompetingGoodsActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        // One competing brand in the company's dictionary. It is the first of the two rows
        // expected below.
        Ui.seed("product", "key", "CP001", "value1", "Southwind runner", "status", "ACTIVE", "tenant_id", LoggedIn.COMPANY);   // a competing brand of the dictionary
    }

    @Test
    public void competingGoodMarkedAndSaved() {
        // A second brand made in 设置 → 数据字典 → 竞品品牌 (not in use yet) is listed for the store too.
        Intent add = new Intent(RuntimeEnvironment.getApplication(), EditCompetingBrandActivity.class).putExtra("isAdd", true).putExtra("isManager", true).putExtra("sort", 2);
        EditCompetingBrandActivity brand = Robolectric.buildActivity(EditCompetingBrandActivity.class, add).setup().get();
        ((EditText) brand.findViewById(R.id.et_Name)).setText("Eastwind trail");
        brand.findViewById(R.id.btn_save).performClick();
        // The editor finishes only after its save, so the new brand exists before the store's list
        // loads.
        waitFor(brand::isFinishing);

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SetCompetingGoodsActivity.class);
        intent.putExtra("store_name", "Northwind Xujiahui");
        intent.putExtra("store_id", "ST1");
        final SetCompetingGoodsActivity activity = Robolectric.buildActivity(SetCompetingGoodsActivity.class, intent).setup().get();
        final RecyclerView list = (RecyclerView) activity.findViewById(R.id.swipe_target);
        // Two rows: the seeded brand and the one just made.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 2);
        // Rows have no child views until the list is laid out, and texts() and tap() read those
        // views.
        Ui.layOut(list);
        assertTrue(Ui.texts(list).contains("Eastwind trail"));
        // Row 1 is the brand made above. Tapping it marks it for the store.
        Ui.tap(list, 1);
        activity.findViewById(R.id.save).performClick();
        waitFor(activity::isFinishing);

        // The tab receives RESULT_OK and reloads on it.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The store's competing goods now both carried (ACTIVE): K2 was marked, K1 kept.
        assertEquals(2, Backend.records("rms_store_competitor").size());
        for (Map<String, Object> row : Backend.records("rms_store_competitor")) {
            assertEquals(row.toString(), "ACTIVE", row.get("status"));
        }
    }

}
