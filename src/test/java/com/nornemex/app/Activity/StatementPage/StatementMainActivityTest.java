package com.nornemex.app.Activity.StatementPage;

import static com.nornemex.app.testing.Ui.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** J59: the management menu's reports open the report menu; a report shows the month's sales of the stores, and ranks the sales regions. */
@RunWith(RobolectricTestRunner.class)
public class StatementMainActivityTest {

    @Test
    public void reportShowsTheMonthsSales() throws Exception {
        LoggedIn.start();
        LocalDate today = LocalDate.now();
        // This month's sales add up to 60000 + 63456 = 123456, shown as 12.35万元 (123456 / 10000 =
        // 12.3456, rounded). The first of the month is always inside the month.
        sale("ST1", today.withDayOfMonth(1), "60000");
        sale("ST2", today, "63456");
        // Last month's 99999 must be left out; if it were counted, the total would be 223455.
        sale("ST2", today.minusMonths(1), "99999");
        // One region covers both stores, so its row should total 123456 over 2 stores.
        Backend.seed("sales_region", Map.of("sales_region_id", "SR1", "tenant_id", LoggedIn.COMPANY, "value1", "华东", "store_id", Arrays.asList("ST1", "ST2")));
        ApplicationActivity apps = Ui.tab(ApplicationActivity.class);

        GridView grid = (GridView) apps.findViewById(R.id.application_activity_gridview);
        int reports = Ui.menu(apps, "REPORTS");
        // The position comes from Ui.menu, so the order of items in the grid does not matter.
        grid.performItemClick(null, reports, reports);
        StatementMainActivity statements = Robolectric.buildActivity(StatementMainActivity.class, Ui.startedBy(apps)).setup().get();

        ListView list = (ListView) statements.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());   // the hidden report is left out
        assertEquals("销售报表", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        StatementListActivity page = Robolectric.buildActivity(StatementListActivity.class, Ui.startedBy(statements)).setup().get();
        // This runs the posted loads before the total is read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("销售报表", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        assertEquals("12.35万元", ((TextView) page.findViewById(R.id.moneyTextView)).getText().toString());

        // The ranking: the sales regions by the month's sales.
        StatementFragment country = (StatementFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatementFragment).findFirst().get();
        ((TextView) ReflectionHelpers.getField(country, "rankTextView")).performClick();
        ListView ranking = ReflectionHelpers.getField(country, "listView");
        // The lookup returns null until the adapter holds the header plus one region; item 1 is
        // the region.
        StatementContentObj east = await(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 2   // its header, one region
                ? (StatementContentObj) ranking.getAdapter().getItem(1) : null);
        assertEquals("华东", east.contentTitle);
        assertEquals("123456", east.total);
        assertEquals("2", east.storeCount);
    }

    private static void sale(String store, LocalDate day, String amount) {
        Ui.seed("sales_report", "tenant_id", LoggedIn.COMPANY, "store_id", store, "sale_date", day.toString(), "amount", amount);
    }
}
