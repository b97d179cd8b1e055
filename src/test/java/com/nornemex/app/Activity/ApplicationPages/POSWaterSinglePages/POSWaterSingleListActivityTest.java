package com.nornemex.app.Activity.ApplicationPages.POSWaterSinglePages;

import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/** J24: a store's POS receipts of the week, as the POS store list opens them. */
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
        waitFor(() -> days.getAdapter().getItemCount() == 7);
        days.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        days.layout(0, 0, 720, 1600);
        shadowOf(Looper.getMainLooper()).idle();
        String shown = texts(days);
        assertTrue(shown.contains(GetTimeUtil.getTimeStrBy(new java.util.Date(), "yyyy-MM-dd")));
        assertTrue(shown.contains("未录入"));
        assertEquals("Northwind Xujiahui", ((android.widget.TextView) list.findViewById(R.id.tv_titleName)).getText().toString());
    }
}
