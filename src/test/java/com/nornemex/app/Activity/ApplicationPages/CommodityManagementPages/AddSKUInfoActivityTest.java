package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import android.content.ComponentName;
import android.app.Application;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Map;

import standin.backend.Backend;

/**
 * J52/J53: from a product's page a new SKU is added (the product's "addNew"): saved on the backend
 * under the product; a SKU without a retail price is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class AddSKUInfoActivityTest {

    private AddSKUInfoActivity form;

    @Before
    public void openNewSkuForm() {
        LoggedIn.start();
        uploadServiceBound();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddSKUInfoActivity.class);
        intent.putExtra("isAdd", true);
        intent.putExtra("product_id", "PR1");
        intent.putExtra("product_name", "Trail Runner");
        form = Robolectric.buildActivity(AddSKUInfoActivity.class, intent).setup().get();
    }

    @Test
    public void skuAddedToTheProduct() {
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
        form.findViewById(R.id.save).performClick();

        RemindDialag dialog = (RemindDialag) ShadowDialog.getLatestDialog();
        assertEquals("零售价不能为空并且不能为0",
                ((TextView) dialog.findViewById(R.id.utils_dialog_message)).getText().toString());
        assertFalse(form.isFinishing());
    }

    /** The app's upload service, bound as the system binds it. */
    private static void uploadServiceBound() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, UploadFileService.class),
                Robolectric.buildService(UploadFileService.class).create().get().onBind(new Intent()));
    }
}
