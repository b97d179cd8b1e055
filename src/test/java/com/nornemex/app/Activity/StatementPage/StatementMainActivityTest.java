/*
 * Covers the reports path from the management menu: the report list, a report's monthly total and
 * the sales-region ranking. Each test seeds sales rows through the sale helper and a sales_region
 * before opening the screens. The second test also seeds a rated store and two competing brands.
 * It then drills into the region's page, hides the first brand in the legend and taps the
 * remaining chart's first point. Private fields of the fragments and chart are read with
 * ReflectionHelpers.
 */
package com.nornemex.app.Activity.StatementPage;

import static com.nornemex.app.testing.Ui.await;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.ReportTools.ChartLineView;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import com.nornemex.app.BussinessLayer.BusinessObject.StatementContentObj;

import java.time.LocalDate;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The management menu's reports open the report menu; a report shows the month's sales of the stores, and ranks the sales regions. */
@RunWith(RobolectricTestRunner.class)
public class StatementMainActivityTest {

    /** Each test starts from the stand-in's seed (the tests add their stores' sales). */
    @Before
    public void seedData() {
        // Start and then reset give every test the seed's data, with no sales left from an earlier
        // test.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void reportShowsTheMonthsSales() throws Exception {
        LoggedIn.start();
        LocalDate today = LocalDate.now();
        // The month's total is ST1's 60000 on the first day plus ST2's 63456 today, giving 123456;
        // last month's 99999 is left out. This holds even on the first of the month.
        sale("ST1", today.withDayOfMonth(1), "60000");
        sale("ST2", today, "63456");
        sale("ST2", today.minusMonths(1), "99999");
        // Region SR1 holds both stores, which is why the ranking later shows storeCount "2" and
        // total "123456".
        Backend.seed("sales_region", Map.of("sales_region_id", "SR1", "tenant_id", LoggedIn.COMPANY, "value1", "华东", "store_id", Arrays.asList("ST1", "ST2")));
        ApplicationActivity apps = Ui.tab(ApplicationActivity.class);

        GridView grid = (GridView) apps.findViewById(R.id.application_activity_gridview);
        // Ui.menu gives the grid position of the REPORTS entry; the item click passes that
        // position as both position and id with a null view.
        int reports = Ui.menu(apps, "REPORTS");
        grid.performItemClick(null, reports, reports);
        StatementMainActivity statements = Robolectric.buildActivity(StatementMainActivity.class, Ui.startedBy(apps)).setup().get();

        ListView list = (ListView) statements.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());   // the hidden report is left out
        assertEquals("销售报表", list.getAdapter().getItem(0));
        shadowOf(list).performItemClick(0);
        StatementListActivity page = Robolectric.buildActivity(StatementListActivity.class, Ui.startedBy(statements)).setup().get();
        // The looper is idled so the report's fetched values are bound before the title and money
        // are read.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("销售报表", ((TextView) page.findViewById(R.id.titleTextView)).getText().toString());
        // 123456 shown in units of ten thousand: 123456 / 10000 = 12.3456, which displays as
        // 12.35.
        assertEquals("12.35万元", ((TextView) page.findViewById(R.id.moneyTextView)).getText().toString());

        // The ranking: the sales regions by the month's sales.
        StatementFragment country = (StatementFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatementFragment).findFirst().get();
        ((TextView) ReflectionHelpers.getField(country, "rankTextView")).performClick();
        // The ranking list is a private field of the fragment, read by reflection after the rank
        // tab is clicked.
        ListView ranking = ReflectionHelpers.getField(country, "listView");
        StatementContentObj east = await(() -> ranking.getAdapter() != null && ranking.getAdapter().getCount() == 2   // its header, one region
                ? (StatementContentObj) ranking.getAdapter().getItem(1) : null);
        assertEquals("华东", east.contentTitle);
        assertEquals("123456", east.total);
        assertEquals("2", east.storeCount);
    }

    /** A store's week on its region's page: a chart a competing brand; with the first brand hidden, a tap on the second's chart shows that brand's day. */
    @Test
    public void aBrandsChartShowsItsDayWithAnEarlierBrandHidden() throws Exception {
        LoggedIn.start();
        String today = LocalDate.now().toString();
        Ui.seed("rms_store", "store_id", "ST9", "tenant_id", LoggedIn.COMPANY, "store_name", "Northwind Pudong", "stars", "4", "status", "ACTIVE");   // a rated store: the week's header reads its stars
        // A single sale of 8000 today for ST9, the only store in its region below.
        sale("ST9", LocalDate.now(), "8000");
        Backend.seed("sales_region", Map.of("sales_region_id", "SR1", "tenant_id", LoggedIn.COMPANY, "value1", "华东", "store_id", Arrays.asList("ST9")));
        // Two brands are seeded as active products, each with a competitor sale for ST9 today: CP1
        // with 500 and CP2 with 300.
        for (String[] brand : new String[][] {{"CP1", "Southwind", "500"}, {"CP2", "Eastwind", "300"}}) {
            Ui.seed("product", "key", brand[0], "value1", brand[1], "status", "ACTIVE", "tenant_id", LoggedIn.COMPANY);
            Ui.seed("store_sales_competitor", "key_id", "S" + brand[0], "key", brand[0], "amount", brand[2], "store_id", "ST9", "tenant_id", LoggedIn.COMPANY, "sale_date", today);
        }
        ApplicationActivity apps = Ui.tab(ApplicationActivity.class);
        int reports = Ui.menu(apps, "REPORTS");
        ((GridView) apps.findViewById(R.id.application_activity_gridview)).performItemClick(null, reports, reports);
        StatementMainActivity statements = Robolectric.buildActivity(StatementMainActivity.class, Ui.startedBy(apps)).setup().get();
        shadowOf((ListView) statements.findViewById(R.id.listView)).performItemClick(0);
        StatementListActivity page = Robolectric.buildActivity(StatementListActivity.class, Ui.startedBy(statements)).setup().get();
        // The fragment may not be attached yet, so the lookup is retried until a StatementFragment
        // is present.
        StatementFragment country = await(() -> (StatementFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatementFragment).findFirst().orElse(null));

        ((View) ReflectionHelpers.getField(country, "rightImageArrow")).performClick();   // the region's page
        // Only a region fragment with its detailedAdapter already set is accepted; that field is
        // read by reflection.
        StatementOtherFragment region = await(() -> (StatementOtherFragment) page.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof StatementOtherFragment && ReflectionHelpers.getField(f, "detailedAdapter") != null).findFirst().orElse(null));
        region.rankTextView.performClick();   // once the region's answer has bound its page
        ListView stores = ReflectionHelpers.getField(region, "listView");
        // Ui.row finds the store's row position, which is clicked with a null view and id 0.
        stores.performItemClick(null, Ui.row(stores, "Northwind Pudong"), 0);
        View brands = region.getView().findViewById(R.id.view3);
        LinearLayout legend = brands.findViewById(R.id.horizontal_scroll).findViewById(R.id.linearLayout1);
        // One legend entry per seeded brand must be present before the first is clicked.
        Ui.waitFor(() -> legend.getChildCount() == 2);
        legend.getChildAt(0).performClick();   // Southwind hidden

        ViewGroup charts = brands.findViewById(R.id.relativeLayout1);
        // The loop keeps the last ChartLineView child it meets, which is taken as the chart still
        // shown; with none, eastwind stays null.
        ChartLineView eastwind = null;
        for (int i = 0; i < charts.getChildCount(); i++) {
            eastwind = charts.getChildAt(i) instanceof ChartLineView ? (ChartLineView) charts.getChildAt(i) : eastwind;
        }
        // Measuring, laying out and drawing at a fixed 700x400 makes the chart compute its
        // pointArray, which the touch below needs.
        eastwind.measure(View.MeasureSpec.makeMeasureSpec(700, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(400, View.MeasureSpec.EXACTLY));
        eastwind.layout(0, 0, 700, 400);
        eastwind.draw(new Canvas(Bitmap.createBitmap(700, 400, Bitmap.Config.ARGB_8888)));
        // The first computed point is the day to tap; its pixel coordinates become the touch
        // position.
        Point day = (Point) ((List<?>) ReflectionHelpers.getField(eastwind, "pointArray")).get(0);
        long now = SystemClock.uptimeMillis();
        eastwind.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, day.x, day.y, 0));
        // After the tap the chart's title must name the second brand, even with the first brand
        // hidden.
        assertEquals("Eastwind", ReflectionHelpers.getField(eastwind, "titleStr"));
    }

    /**
     * Seeds one sales_report row for the signed-in company, with the day as an ISO date and the
     * amount as a string.
     */
    private static void sale(String store, LocalDate day, String amount) {
        Ui.seed("sales_report", "tenant_id", LoggedIn.COMPANY, "store_id", store, "sale_date", day.toString(), "amount", amount);
    }
}
