package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.DetailStoreByDayObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * J58: a store's sales of the month by day (as the detail-data list opens it); a day opens that
 * day's sales of the store's clerks by goods.
 */
@RunWith(RobolectricTestRunner.class)
public class DetailByStoreActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        List<Object> days = new ArrayList<>();
        days.add(day("2024-05-02", "12800", "31", "412.9"));
        days.add(day("2024-05-01", "9600", "24", "400"));
        Map<String, Object> month = new LinkedHashMap<>();
        month.put("store_id", "ST1");
        month.put("array", days);
        Backend.seed("detail_data", month);
    }

    private static Map<String, Object> day(String date, String amount, String deals, String perCustomer) {
        Map<String, Object> day = new LinkedHashMap<>();
        day.put("date", date);
        day.put("amount", amount);
        day.put("deals", deals);
        day.put("per_customer", perCustomer);
        return day;
    }

    @Test
    public void salesByDayShownAndADayOpensItsGoods() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DetailByStoreActivity.class);
        intent.putExtra("store_id", "ST1");
        intent.putExtra("store_name", "Northwind Xujiahui");
        DetailByStoreActivity activity = Robolectric.buildActivity(DetailByStoreActivity.class, intent).setup().get();
        final ListView days = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> days.getAdapter() != null && days.getAdapter().getCount() == 2);

        DetailStoreByDayObj first = (DetailStoreByDayObj) days.getAdapter().getItem(0);
        assertEquals("12800", first.getAmount());
        assertEquals("31", first.getDeals());

        shadowOf(days).performItemClick(0);
        Intent goods = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClerkDetailActivity.class.getName(), goods.getComponent().getClassName());
        assertEquals("ST1", goods.getStringExtra("store_id"));
        assertEquals("2024-05-02", goods.getStringExtra("day"));
    }

}
