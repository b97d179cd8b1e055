/*
 * Opens the POS receipt list for store ST1 and waits for its seven day rows. It checks that
 * today's date and the not-entered text appear, and that the store name reaches the title bar. It
 * then taps today's row, enters 860 on the receipt page, saves, and dismisses the success dialog.
 * The receipt page's own result code is passed back to the list, which must then show ¥860 on
 * today's row.
 */
package com.nornemex.app.Activity.ApplicationPages.POSWaterSinglePages;

import static com.nornemex.app.testing.Ui.layOut;
import static com.nornemex.app.testing.Ui.tap;
import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.uploadServiceBound;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.POSWaterSingleActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

/** A store's POS receipts of the week, as the POS store list opens them; a receipt entered for a day shows on its row. */
@RunWith(RobolectricTestRunner.class)
public class POSWaterSingleListActivityTest {

    @Test
    public void theWeeksDaysAreListedWithTheirReceipts() {
        Application app = RuntimeEnvironment.getApplication();
        LoggedIn.start();
        POSWaterSingleListActivity list = Robolectric.buildActivity(POSWaterSingleListActivity.class,
                new Intent(app, POSWaterSingleListActivity.class).putExtra("store_id", "ST1").putExtra("store_name", "Northwind Xujiahui"))
                .setup().get();
        RecyclerView days = (RecyclerView) list.findViewById(R.id.swipe_target);
        // One row per day of the week; the adapter fills in asynchronously.
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        // texts() reads only views that exist, so the rows must be laid out first.
        layOut(days);
        String shown = texts(days);
        assertTrue(shown.contains(GetTimeUtil.getTimeStrBy(new java.util.Date(), "yyyy-MM-dd")));
        // Before any receipt is entered, at least one row carries this text.
        assertTrue(shown.contains("未录入"));
        assertEquals("Northwind Xujiahui", ((TextView) list.findViewById(R.id.tv_titleName)).getText().toString());

        uploadServiceBound();
        // Row 0 is today; the tap starts POSWaterSingleActivity, whose intent is kept for building
        // the page and for returning the result.
        tap(days, 0);   // today
        Intent entry = shadowOf(list).getNextStartedActivity();
        POSWaterSingleActivity receipt = Robolectric.buildActivity(POSWaterSingleActivity.class, entry).setup().get();
        // RoundProcessDialog.mDialog is a static field shown while the day's current receipt
        // loads.
        waitFor(() -> !RoundProcessDialog.mDialog.isShowing());   // the day's receipt so far
        ((EditText) receipt.findViewById(R.id.totalAmount)).setText("860");
        receipt.findViewById(R.id.determine).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        // Forwards whatever result code the receipt page set, so the list reacts just as it would
        // after a real return.
        shadowOf(list).receiveResult(entry, shadowOf(receipt).getResultCode(), null);
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        // Runs work still posted to the main looper, such as the rebind after the reload, before
        // row 0 is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("¥860", ((TextView) days.getLayoutManager().findViewByPosition(0).findViewById(R.id.tv_amount)).getText().toString());
    }
}
