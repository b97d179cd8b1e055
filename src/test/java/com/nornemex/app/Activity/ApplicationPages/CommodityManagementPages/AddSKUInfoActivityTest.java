/*
 * Tests AddSKUInfoActivity, which @Before opens in add mode for product PR1 after sign-in. A SKU
 * with name and price saves with RESULT_OK and a backend row under PR1; one without a price gets a
 * RemindDialag message and the form stays open. The third test opens an existing SKU from
 * GoodsInfoActivity and adds a barcode through AddBarcodeActivity, with scan() feeding scanner
 * results. A code another SKU holds is refused, a new one is accepted, and after saving both the
 * old and new codes belong to the SKU.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductSKUObj;
import com.nornemex.app.R;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.Tools.DiaLog.RemindDialag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

/**
 * From a product's page a new SKU is added (the product's "addNew"): saved on the backend
 * under the product; a SKU without a retail price is refused; a SKU of the product is opened and
 * given a barcode.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSKUInfoActivityTest {

    private AddSKUInfoActivity form;

    @Before
    public void openNewSkuForm() {
        LoggedIn.start();
        Ui.uploadServiceBound();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSKUInfoActivity.class);
        intent.putExtra("isAdd", true);
        intent.putExtra("product_id", "PR1");
        intent.putExtra("product_name", "Trail Runner");
        form = Robolectric.buildActivity(AddSKUInfoActivity.class, intent).setup().get();
    }

    @Test
    public void skuAddedToTheProduct() {
        // The product name passed in the intent is shown as the SKU's product.
        assertEquals("Trail Runner", ((TextView) form.findViewById(R.id.theirGoods)).getText().toString());
        ((EditText) form.findViewById(R.id.serialNumber)).setText("TR-42-BLK");
        ((EditText) form.findViewById(R.id.skuName)).setText("Trail Runner 42 black");
        ((EditText) form.findViewById(R.id.retailPrice)).setText("399");
        form.findViewById(R.id.save).performClick();
        waitFor(form::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(form).getResultCode());
        boolean saved = false;
        for (Map<String, Object> row : Backend.records("rms_product_sku")) {
            saved |= "PR1".equals(row.get("product_id")) && "Trail Runner 42 black".equals(row.get("sku_name"));
        }
        assertTrue(saved);
    }

    @Test
    public void skuWithoutPriceRefused() {
        ((EditText) form.findViewById(R.id.skuName)).setText("Trail Runner 43 black");
        // Only a name is entered; with no retail price, saving shows the RemindDialag and does not
        // finish the form.
        form.findViewById(R.id.save).performClick();

        RemindDialag dialog = (RemindDialag) ShadowDialog.getLatestDialog();
        assertEquals("零售价不能为空并且不能为0",
                ((TextView) dialog.findViewById(R.id.utils_dialog_message)).getText().toString());
        assertFalse(form.isFinishing());
    }

    /** A SKU tapped on its product's page opens with its barcode; a scanned code another SKU holds is refused, a new one kept with the SKU. */
    @Test
    public void skuOpenedFromItsProductGetsANewBarcode() throws Exception {
        // Camera and storage permissions are granted so the barcode scan path runs without
        // permission prompts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA",
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Backend.seed("rms_product_sku", Map.of("sku_id", "K1", "product_id", "PR1", "sku_name", "Trail Runner 42", "status", "ACTIVE", "tenant_id", "T100", "unit_price", "399"));
        // BC1 is K1's current barcode and should be kept after the edit.
        Backend.seed("rms_product_barcode", Map.of("key_id", "BC1", "sku_id", "K1", "tenant_id", "T100", "code_id", "6901234567892", "code_type", "BAR", "status", "ACTIVE"));
        // BC2 belongs to another SKU, K2, so scanning its code must be refused.
        Backend.seed("rms_product_barcode", Map.of("key_id", "BC2", "sku_id", "K2", "tenant_id", "T100", "code_id", "6900000000017", "code_type", "BAR", "status", "ACTIVE"));
        GoodsInfoObj product = new GoodsInfoObj();   // as the catalogue opens it (getProductInfo)
        product.setProduct_id("PR1");
        product.setProduct_name("Trail Runner");
        product.setStatus("ACTIVE");
        ProductSKUObj row = new ProductSKUObj();
        row.setSku_id("K1");
        row.setSku_name("Trail Runner 42");
        row.setStatus("ACTIVE");
        // The SKU row is added to the product so the product page lists it at position 0.
        product.getSkuArray().add(row);
        GoodsInfoActivity page = Robolectric.buildActivity(GoodsInfoActivity.class, new Intent(RuntimeEnvironment.getApplication(), GoodsInfoActivity.class)
                .putExtra("GoodsInfoObj", product).putExtra("isManager", true)).setup().get();
        Ui.tap((RecyclerView) page.findViewById(R.id.recyclerView), 0);
        AddSKUInfoActivity edit = Robolectric.buildActivity(AddSKUInfoActivity.class, Ui.startedBy(page)).setup().get();
        // Joining name and price with a space checks both fields loaded for K1: its sku_name and
        // its unit_price of 399.
        assertEquals("Trail Runner 42 399", ((TextView) edit.findViewById(R.id.skuName)).getText() + " " + ((TextView) edit.findViewById(R.id.retailPrice)).getText());
        // One barcode row: K1's own BC1, without K2's.
        assertEquals(1, ((RecyclerView) edit.findViewById(R.id.recyclerView)).getAdapter().getItemCount());

        edit.findViewById(R.id.addNew).performClick();
        Intent adding = shadowOf(edit).getNextStartedActivity();
        AddBarcodeActivity code = Robolectric.buildActivity(AddBarcodeActivity.class, adding).setup().get();
        scan(code, "6900000000017");
        // The refusal is shown in a dialog, found by searching the dialog's texts.
        waitFor(() -> Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("该条码已被其他SKU使用"));
        scan(code, "6901111111118");
        // The accepted code's type label appears once the page accepts the scan, and only then is
        // it confirmed.
        waitFor(() -> "一维码".equals(((TextView) code.findViewById(R.id.type)).getText().toString()));
        code.findViewById(R.id.determine).performClick();
        // Hands the barcode page's result back to the SKU form before saving.
        shadowOf(edit).receiveResult(adding, shadowOf(code).getResultCode(), shadowOf(code).getResultIntent());
        edit.findViewById(R.id.save).performClick();
        waitFor(edit::isFinishing);

        List<Object> kept = new ArrayList<>();
        for (Map<String, Object> barcode : Backend.records("rms_product_barcode")) {
            // Rows of other SKUs are added as null, so the contains checks only match K1's codes;
            // the list is printed if the assertion fails.
            kept.add("K1".equals(barcode.get("sku_id")) ? barcode.get("code_id") : null);
        }
        assertTrue(kept.toString(), kept.contains("6901234567892") && kept.contains("6901111111118"));
    }

    /** The barcode page's scan: the scanner started and answering this code. */
    private static void scan(AddBarcodeActivity code, String seen) {
        // The one-dimensional barcode button starts the scanner; its reply is then delivered as
        // RESULT_OK with the code under result.
        code.findViewById(R.id.oneBarcodeImg).performClick();
        Intent scanner = shadowOf(code).getNextStartedActivity();
        shadowOf(code).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra("result", seen));
    }
}
