/*
 * Tests AddGoodsActivity in add mode against a reset backend with seeded brand and category lists.
 * pick() opens a list picker, waits past the loading dialog, checks that only the active entry is
 * offered and picks it. The first test fills code and name, saves, and checks the result extra,
 * the backend row with the brand and category keys, and the product's page opened from the
 * catalogue. The second saves without a name and expects a toast with the form kept open.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;

import standin.backend.Backend;

/**
 * A product added from the catalogue's "+" (isAdd): brand and category picked from the
 * tenant's lists, saved on the backend and handed back to the list; a product without a name is
 * refused. Its page names the brand and category.
 */
@RunWith(RobolectricTestRunner.class)
public class AddGoodsActivityTest {

    private AddGoodsActivity form;

    @Before
    public void openAddForm() {
        // Starting and resetting the backend before each test clears earlier records, which the
        // catalogue's count of 1 depends on.
        Backend.start();
        Backend.reset();
        LoggedIn.start();
        // as saveProductBrand / saveProductCategory keep them (the lists group them by status)
        Ui.seed("product_brand", "tenant_id", "T100", "key", "B1", "value1", "Northwind", "status", "ACTIVE");
        // An INACTIVE brand, which the picker must leave out.
        Ui.seed("product_brand", "tenant_id", "T100", "key", "B2", "value1", "Oldwind", "status", "INACTIVE");
        Ui.seed("product_category", "tenant_id", "T100", "key", "C1", "value1", "跑鞋", "status", "ACTIVE");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddGoodsActivity.class);
        intent.putExtra("isAdd", true);
        form = Robolectric.buildActivity(AddGoodsActivity.class, intent).setup().get();
    }

    private void pick(int viewId, final String expectedFirst) {
        // Remembering the latest dialog before the click lets the wait tell a new dialog from one
        // already shown.
        final AlertDialog before = ShadowAlertDialog.getLatestAlertDialog();
        form.findViewById(viewId).performClick();
        // The loading dialog comes first; the picker is the dialog with a list.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != before
                && ShadowAlertDialog.getLatestAlertDialog().getListView() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // Only the active entries are offered.
        assertEquals(Arrays.asList(expectedFirst), Arrays.asList(shadowOf(dialog).getItems()).subList(0, 1));
        // Together with the first-item check, a length of 1 means the active entry is the only one
        // offered.
        assertEquals(1, shadowOf(dialog).getItems().length);
        // Picking sets the form's field; what gets saved is the key (B1, C1) even though the
        // picker lists the names.
        shadowOf(dialog).clickOnItem(0);
    }

    @Test
    public void productAddedWithBrandAndCategory() throws Exception {
        pick(R.id.rl_brand, "Northwind");
        pick(R.id.rl_type, "跑鞋");
        ((EditText) form.findViewById(R.id.number)).setText("TR-01");
        ((EditText) form.findViewById(R.id.commodityName)).setText("Trail Runner");
        form.findViewById(R.id.save).performClick();
        // Saving runs asynchronously; the form finishing marks it done.
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        GoodsInfoObj back = (GoodsInfoObj) shadowOf(form).getResultIntent().getSerializableExtra("GoodsInfoObj");
        assertEquals("Trail Runner", back.getProduct_name());
        boolean saved = false;
        for (Map<String, Object> row : Backend.records("rms_product")) {
            // The saved row must carry the brand key B1 and the category key C1.
            saved |= "Trail Runner".equals(row.get("product_name")) && "B1".equals(row.get("brand")) && "C1".equals(row.get("category"));
        }
        assertTrue(saved);

        // Its page, opened from the catalogue, names its brand and category.
        GoodsListActivity catalogue = Robolectric.buildActivity(GoodsListActivity.class).setup().get();
        RecyclerView rows = catalogue.findViewById(R.id.swipe_target);
        // The backend was reset, so the product saved here is the catalogue's only row.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        Ui.tap(rows, 0);
        Activity page = Ui.open(Ui.startedBy(catalogue));
        assertEquals("Northwind", ((TextView) page.findViewById(R.id.brand)).getText().toString());
        assertEquals("跑鞋", ((TextView) page.findViewById(R.id.type)).getText().toString());
    }

    @Test
    public void productWithoutNameRefused() {
        pick(R.id.rl_brand, "Northwind");
        pick(R.id.rl_type, "跑鞋");
        form.findViewById(R.id.save).performClick();

        // The empty-name toast is shown, the form stays open and the brand picked earlier is still
        // displayed.
        assertEquals("名称不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals("Northwind", ((TextView) form.findViewById(R.id.brand)).getText().toString());
    }

}
