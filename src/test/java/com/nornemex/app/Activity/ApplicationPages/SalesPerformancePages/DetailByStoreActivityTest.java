/*
 * Seeds store ST1's sales reports for the first two days of the current month, plus a target for
 * the month. signIn skips the seeding when reports already exist, so the data is added once per
 * class. One test goes from the applications grid to sales performance and reads the store's
 * attainment row. The other opens the store's daily detail and checks the intent a day's tap
 * starts. The expected totals are derived from the seeded amounts.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailStoreByDayObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoalAttainmentListObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.time.LocalDate;

/**
 * Sales performance (menu RESULTS) shows each store's month against its targets; a store's
 * sales of the month by day (as the detail-data list opens it) from its sales reports; a day
 * opens that day's sales of the store's clerks by goods.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailByStoreActivityTest {

    /**
     * Both seeded days and the target date derive from this, so they always fall in the current
     * month; FIRST plus one day is the 2nd, never the next month.
     */
    private static final LocalDate FIRST = LocalDate.now().withDayOfMonth(1);

    @Before
    public void signIn() {
        LoggedIn.start();
        // Backend data outlives a single test, so only the first test to run seeds it.
        if (!Backend.records("sales_report").isEmpty()) {
            return;   // seeded by the class's first test
        }
        // The two days add up to 9600 + 12800 = 22400, the actual that goalAttainmentOfTheStores
        // expects.
        day(FIRST, "9600", "24");
        day(FIRST.plusDays(1), "12800", "31");
        // A target of 20000 dated on the month's first day; 22400 / 20000 = 1.12, shown as "112%".
        Ui.seed("sales_target", "tenant_id", "T100", "store_id", "ST1", "date", FIRST.toString(), "amount", "20000");
    }

    /** A store's sales report of a day, as the key-data entry saves it. */
    private static void day(LocalDate date, String amount, String deals) {
        // Every report is of type "S" for ST1 in tenant T100.
        Ui.seed("sales_report", "tenant_id", "T100", "store_id", "ST1", "type", "S", "sale_date", date.toString(), "amount", amount, "deals", deals);
    }

    @Test
    public void goalAttainmentOfTheStores() throws Exception {
        ApplicationActivity apps = Ui.tab(ApplicationActivity.class);
        // Ui.menu gives the grid position of the RESULTS entry, which the click below uses as both
        // position and id.
        int results = Ui.menu(apps, "RESULTS");
        ((GridView) apps.findViewById(R.id.application_activity_gridview)).performItemClick(null, results, results);
        // Ui.startedBy(apps) supplies the intent the grid click started.
        SalesPerformanceMainActivity sales = Robolectric.buildActivity(SalesPerformanceMainActivity.class, Ui.startedBy(apps)).setup().get();

        // The fragment and its list are private fields, so they are read by reflection.
        GoalAttainmentFragment goals = ReflectionHelpers.getField(sales.getFragmentManager().findFragmentById(R.id.sales), "goalAttainmentFragment");
        ListView stores = ReflectionHelpers.getField(goals, "listView");
        // The chart header plus the tenant's two stores.
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 3);
        // Item 0 is the chart header, so item 1 is the first store.
        GoalAttainmentListObj store = (GoalAttainmentListObj) stores.getAdapter().getItem(1);
        assertEquals("Northwind Xujiahui", store.getName());
        assertEquals("20000", store.getTarget());
        // Sum of the two seeded days, 9600 + 12800.
        assertEquals("22400", store.getActual());
        // 22400 against 20000 gives 112%.
        assertEquals("112%", store.getYield_rate());
    }

    @Test
    public void salesByDayShownAndADayOpensItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailByStoreActivity.class);
        intent.putExtra("store_id", "ST1");
        intent.putExtra("store_name", "Northwind Xujiahui");
        DetailByStoreActivity activity = Robolectric.buildActivity(DetailByStoreActivity.class, intent).setup().get();
        final ListView days = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        // Exactly the two seeded days are listed.
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);

        DetailStoreByDayObj first = (DetailStoreByDayObj) days.getAdapter().getItem(0);
        // The later day comes first: item 0 is the month's 2nd, with 12800 and 31 deals.
        assertEquals(FIRST.plusDays(1).toString(), first.getDate());
        assertEquals("12800", first.getAmount());
        assertEquals("31", first.getDeals());

        // The tap must start ClerkDetailActivity with the store's id and that row's date under
        // "day".
        shadowOf(days).performItemClick(0);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClerkDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("ST1", goods.getStringExtra("store_id"));
        assertEquals(FIRST.plusDays(1).toString(), goods.getStringExtra("day"));
    }

}
