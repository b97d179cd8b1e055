/*
 * Exercises the service-order screens under Robolectric against the in-process Backend tables,
 * signing in before each test. Providers, orders and comments are created through the same
 * business-layer calls the app's forms use. Each test then waits for the matching Backend table to
 * grow before opening a screen that reads it. A screen is opened by building an activity from an
 * Intent that carries a store object, and each later screen is built from the Intent the previous
 * one started. Fragment internals such as the unfinished list, the overview title and the progress
 * timeline are reached by reflection on field names, so renaming those fields breaks these tests.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import static com.nornemex.app.testing.Ui.await;
import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Fragment;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.ServiceOrder.SelectManufacturerActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CityObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CoverStoresObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProviderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VendorListObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SaveTicketObj;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The service store list (menu SERVICE) shows each store with its service orders counted, only
 * those of the cities chosen in its filter; a provider company is found by its id.
 * A provider covering a store is offered for its orders; a repair order placed for the
 * store is listed among the store's unfinished work orders (opened from the service store list)
 * with the counts of unfinished and completed ones; an order opens its detail: its overview, its
 * progress with its times, and the comments written on it, with their writer.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkOrderListMainActivityTest {

    /**
     * Runs before every test, so each screen built below starts from a signed-in session.
     */
    @Before
    public void signIn() {
        LoggedIn.start();
    }

    /** A repair order for the store, saved as the add-order form saves it. */
    static void orderPlaced(String storeId, String title) {
        // A signed-in host activity is built only to give LogBookBusiness a screen to work from;
        // it is never shown or asserted on.
        LoggedIn.Screen screen = Robolectric.buildActivity(LoggedIn.Screen.class).setup().get();
        SaveTicketObj ticket = new SaveTicketObj();
        ticket.setStore_id(storeId);
        // T200 is the tenant that every provider in these tests is linked to.
        ticket.setProviderTenantId("T200");
        // The contents are the spliced title and date pieces joined by commas, followed by an
        // empty photos array, in the shape the add-order form saves them.
        ticket.setContents(ProjectUtil.Splice("title", title) + "," + ProjectUtil.Splice("date", "2024-05-02") + ",\"photos\":[]");
        // The ticket count is read before saving so that the wait below ends only when this save
        // adds its own row, even if tickets already exist.
        int before = Backend.records("ticket").size();
        // The null first argument and the "F" flag are passed as they stand.
        new LogBookBusiness(screen).saveLogbookTicket(null, ticket, "F");
        waitFor(() -> Backend.records("ticket").size() > before);
    }

    @Test
    public void storesWorkOrdersListed() throws Exception {
        // A provider covering the store, added as the provider form adds it, is offered for the order.
        LoggedIn.Screen screen = Robolectric.buildActivity(LoggedIn.Screen.class).setup().get();
        ServiceProviderObj provider = new ServiceProviderObj();
        provider.setProvider_name("Harbor Repairs");
        provider.setStatus("ACTIVE");
        provider.setLinked_tenant("T200");
        // Covering store ST1 is what makes this provider appear in the picker opened for ST1
        // below.
        CoverStoresObj covered = new CoverStoresObj();
        covered.setStore_id("ST1");
        new ServiceOrderBusiness(screen).addServiceProvider(provider, new ArrayList<>(Arrays.asList(covered)));
        // The provider is saved asynchronously, so the picker is not opened until the record
        // exists.
        waitFor(() -> !Backend.records("provider").isEmpty());
        Intent picking = new Intent(RuntimeEnvironment.getApplication(), SelectManufacturerActivity.class).putExtra("store_id", "ST1");
        SelectManufacturerActivity picker = Robolectric.buildActivity(SelectManufacturerActivity.class, picking).setup().get();
        // The vendor list is the pullable child of the refresh layout, not the layout itself.
        ListView vendors = (ListView) ((PullToRefreshLayout) picker.findViewById(R.id.refresh_view)).getPullableView();
        // Exactly one vendor is expected: the provider just added for ST1.
        waitFor(() -> vendors.getAdapter() != null && vendors.getAdapter().getCount() == 1);
        VendorListObj vendor = (VendorListObj) vendors.getAdapter().getItem(0);
        assertEquals("T200", vendor.getLinked_tenant());
        // The vendor row's account id must equal the provider_id the Backend assigned, which ties
        // the picker row to the saved provider record.
        assertEquals(Backend.records("provider").get(0).get("provider_id"), vendor.getAccount_id());

        orderPlaced("ST1", "空调不制冷");
        ServiceStoreListObj storeObj = new ServiceStoreListObj();
        storeObj.setStore_id("ST1");
        storeObj.setStore_name("Northwind Xujiahui");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOrderListMainActivity.class);
        intent.putExtra("storeObj", storeObj);
        // The list fragment loads after setup returns, so the list is polled for rather than read
        // at once.
        final WorkOrderListMainActivity activity = Robolectric.buildActivity(WorkOrderListMainActivity.class, intent).setup().get();
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null);

        ListView list = list(activity);
        // The one order placed for ST1 is the only row, and its title matches the one saved.
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("空调不制冷", ((OrderListObj) list.getAdapter().getItem(0)).getTitle());
        assertEquals("Northwind Xujiahui", ((TextView) activity.findViewById(R.id.tv_storeName)).getText().toString());
        // The single order is unfinished, so the unfinished count is 1 and the overdue count is 0.
        assertEquals("1", ((TextView) activity.findViewById(R.id.not_complete_count)).getText().toString());
        assertEquals("0", ((TextView) activity.findViewById(R.id.overdue_count)).getText().toString());

        // The order opens its detail.
        shadowOf(list).performItemClick(0);
        // The click only records the started Intent; the detail activity is built from it by hand
        // further down.
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(WarrantyDetailsMainActivity.class.getName(), detail.getComponent().getClassName());
        // The OrderListObj passed to the detail must carry the ticket id of the Backend ticket
        // stored for ST1.
        assertEquals(Backend.records("ticket").stream().filter(t -> "ST1".equals(t.get("store_id"))).findFirst().get().get("ticket_id"), ((OrderListObj) detail.getSerializableExtra("OrderListObj")).getTicket_id());
        String ticketId = ((OrderListObj) detail.getSerializableExtra("OrderListObj")).getTicket_id();
        // The comment is saved under the RETAIL role before the detail opens, so the comments tab
        // loads it on its first fetch.
        new LogBookBusiness(screen).saveTicketPs(ticketId, "{\"comments\":\"请周二上门\",\"photos\":[]}", "RETAIL");
        waitFor(() -> !Backend.records("ticket_ps").isEmpty());
        // a quotation the provider sent before pricing it (no amount yet)
        Ui.seed("quotation", "ticket_id", ticketId, "quotation_id", "Q1", "quotation_name", "更换压缩机", "status", "QUOTATION_UNCONFIRMED");
        WarrantyDetailsMainActivity order = Robolectric.buildActivity(WarrantyDetailsMainActivity.class, detail).setup().get();
        // The title view is read from the overview fragment by reflection and then polled until
        // its text arrives.
        TextView title = ReflectionHelpers.getField(ReflectionHelpers.getField(order, "overviewFragment"), "titleName");
        waitFor(() -> "空调不制冷".contentEquals(title.getText()));
        ((ViewPager) ReflectionHelpers.getField(order, "vpager")).setCurrentItem(1);   // the progress: when the order was placed, as the device's clock shows it
        // Switching to page 1 creates the progress fragment, so its timeline is obtained through
        // await rather than read straight away.
        LinearLayout progress = await(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(order, "serviceInfoFragment"), "timeLine"));
        waitFor(() -> progress.getChildCount() == 1);
        // The expected time is the stored created_date converted by the same GetTimeUtil call into
        // the pattern shown, so the check does not depend on the device's time zone.
        assertEquals(GetTimeUtil.getUTCToTime((String) Backend.records("ticket").stream().filter(t -> ticketId.equals(t.get("ticket_id"))).findFirst().get().get("created_date"), "yyyy-MM-dd HH:mm:ss"),
                ((TextView) progress.getChildAt(0).findViewById(R.id.tv_date)).getText().toString());
        ((ViewPager) ReflectionHelpers.getField(order, "vpager")).setCurrentItem(2);   // the quotations: listed, with no amount shown
        ListView quotations = await(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(order, "quotationFragment"), "listView"));
        waitFor(() -> quotations.getAdapter() != null && quotations.getAdapter().getCount() == 1);
        // A quotation seeded without an amount leaves the row's amount text empty.
        assertEquals("", ((TextView) quotations.getAdapter().getView(0, null, quotations).findViewById(R.id.sumamount)).getText().toString());
        ((ViewPager) ReflectionHelpers.getField(order, "vpager")).setCurrentItem(4);   // the comments
        // Page 4 holds the comments; the fragment's array field is read directly instead of its
        // rendered rows.
        List<TicketPsListObj> comments = await(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(order, "writeServiceFragment"), "array"));
        assertEquals(1, comments.size());
        // The comment carries its writer's last name alongside its text.
        assertEquals("Lin Wei", comments.get(0).getLast_name());
        assertEquals("请周二上门", comments.get(0).getComments());
    }

    @Test
    public void serviceStoresCountTheirOrders() throws Exception {
        // The order makes ST2's counts nonzero, so its row can be told apart by its numbers.
        orderPlaced("ST2", "冰柜漏水");
        ServiceStoreListActivity activity = Robolectric.buildActivity(ServiceStoreListActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        // The list is expected to hold exactly two store rows before any row is checked.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // Row order is not fixed, so the ST2 row is found by its store id: if row 0 is ST2 it is
        // used, otherwise row 1.
        int row = "ST2".equals(((ServiceStoreListObj) list.getAdapter().getItem(0)).getStore_id()) ? 0 : 1;
        // Passing a null convertView makes the adapter inflate a fresh row view to read from.
        View item = list.getAdapter().getView(row, null, list);
        assertEquals("Northwind Jing'an", ((TextView) item.findViewById(R.id.storeName)).getText().toString());
        // Both counts in the summary come out as 1, from the single order placed for ST2.
        assertEquals("最近半年1个 ｜ 累计工单1个", ((TextView) item.findViewById(R.id.sum)).getText().toString());
        assertEquals("1", ((TextView) item.findViewById(R.id.place)).getText().toString());

        // A provider company looked up by its id, to link a provider to.
        LookupServiceProvidersActivity lookup = Robolectric.buildActivity(LookupServiceProvidersActivity.class).setup().get();
        // The search bar is reached by reflection; typing the id and sending IME_ACTION_SEARCH
        // runs the lookup just as the keyboard's search key does.
        SearchBarLayout search = ReflectionHelpers.getField(lookup, "search");
        search.getEditor().setText("T200");
        search.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        // The result list appears once the lookup answers, so it is obtained through await.
        List<RetailServiceProviderObj> found = await(() -> ReflectionHelpers.getField(lookup, "arrayList"));
        assertEquals(1, found.size());
        assertEquals("Harbor Shoes", found.get(0).getTenant_name());
    }

    @Test
    public void aCityChosenInTheFilterNarrowsTheServiceStores() throws Exception {
        ServiceStoreListActivity activity = Robolectric.buildActivity(ServiceStoreListActivity.class).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        // Both stores must be listed first, so that the empty list afterwards is shown to come
        // from the filter.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);

        // The city tab opens the city picker, which answers with Beijing chosen; the company's stores are in Shanghai.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) activity.findViewById(R.id.dropDownMenu)).getChildAt(0);
        // The click starts the city picker; its result is delivered by hand below.
        tabs.getChildAt(0).performClick();
        CityObj beijing = new CityObj();
        beijing.setCity_id("110100");
        beijing.setCity_name("北京市");
        beijing.setSelect(true);
        // The result is sent against the exact Intent the tab started, with RESULT_OK and a
        // cityArry list holding only the selected Beijing entry.
        shadowOf(activity).receiveResult(Ui.startedBy(activity), Activity.RESULT_OK, new Intent().putExtra("cityArry", new ArrayList<>(Arrays.asList(beijing))));
        // No store lies in the chosen city, so the list shrinks to zero rows.
        waitFor(() -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void workOrdersAndAnOrderSurviveRotation() throws Exception {
        orderPlaced("ST9", "门锁损坏");
        ServiceStoreListObj storeObj = new ServiceStoreListObj();
        storeObj.setStore_id("ST9");
        storeObj.setStore_name("Northwind Pudong");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOrderListMainActivity.class).putExtra("storeObj", storeObj);
        ActivityController<WorkOrderListMainActivity> orders = Robolectric.buildActivity(WorkOrderListMainActivity.class, intent).setup();
        // Recreating destroys the activity and builds a new one, so the list is looked up on the
        // instance returned after recreate.
        orders.recreate();
        WorkOrderListMainActivity activity = orders.get();
        waitFor(() -> list(activity) != null);

        // The row is located by its title through Ui.row rather than by a fixed position.
        shadowOf(list(activity)).performItemClick(Ui.row(list(activity), "门锁损坏"));
        ActivityController<WarrantyDetailsMainActivity> detail = Robolectric.buildActivity(WarrantyDetailsMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();
        // The detail is recreated as well, to check that the order survives rotation.
        detail.recreate();
        waitFor(() -> {
            // The fields are re-read on every poll because recreate replaces the activity and its
            // fragments, so a reference taken earlier would point at the old views.
            TextView title = ReflectionHelpers.getField(ReflectionHelpers.getField(detail.get(), "overviewFragment"), "titleName");
            return title != null && "门锁损坏".contentEquals(title.getText());
        });
    }

    /** Two orders' details open at once: the one opened first still shows its own progress. */
    @Test
    public void twoOpenOrdersEachShowTheirOwnProgress() throws Exception {
        orderPlaced("ST9", "门锁损坏");
        orderPlaced("ST9", "水管爆裂");
        ServiceStoreListObj storeObj = new ServiceStoreListObj();
        storeObj.setStore_id("ST9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOrderListMainActivity.class).putExtra("storeObj", storeObj);
        WorkOrderListMainActivity activity = Robolectric.buildActivity(WorkOrderListMainActivity.class, intent).setup().get();
        // Both orders must be listed before either is clicked, or the row lookup could miss one.
        waitFor(() -> list(activity) != null && list(activity).getAdapter() != null && list(activity).getAdapter().getCount() == 2);
        shadowOf(list(activity)).performItemClick(Ui.row(list(activity), "门锁损坏"));
        // The first detail is kept, while the second is only built, so that two details are alive
        // at the same time.
        WarrantyDetailsMainActivity first = Robolectric.buildActivity(WarrantyDetailsMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        shadowOf(list(activity)).performItemClick(Ui.row(list(activity), "水管爆裂"));
        Robolectric.buildActivity(WarrantyDetailsMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup();

        ((ViewPager) ReflectionHelpers.getField(first, "vpager")).setCurrentItem(1);   // its progress, pulled to refresh
        LinearLayout progress = await(() -> ReflectionHelpers.getField(ReflectionHelpers.getField(first, "serviceInfoFragment"), "timeLine"));
        waitFor(() -> progress.getChildCount() == 1);
        ((PullToRefreshLayout) ReflectionHelpers.getField(ReflectionHelpers.getField(first, "serviceInfoFragment"), "refresh")).autoRefresh();
        Ui.settle();
        Ui.finishWorkers();
        // The refreshed progress must still name the first order's own title, not that of the
        // order opened after it.
        assertEquals("工单已提交：门锁损坏", ((TextView) progress.getChildAt(0).findViewById(R.id.tv_contents)).getText().toString());
    }

    @Test
    public void anOrderDatedWithoutATimeOpensForEditing() throws Exception {
        // The order's date has no time part, which is the case under test.
        orderPlaced("ST9", "水管爆裂");   // dated 2024-05-02, with no time
        ServiceStoreListObj storeObj = new ServiceStoreListObj();
        storeObj.setStore_id("ST9");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkOrderListMainActivity.class).putExtra("storeObj", storeObj);
        WorkOrderListMainActivity activity = Robolectric.buildActivity(WorkOrderListMainActivity.class, intent).setup().get();
        waitFor(() -> list(activity) != null);
        shadowOf(list(activity)).performItemClick(Ui.row(list(activity), "水管爆裂"));
        WarrantyDetailsMainActivity order = Robolectric.buildActivity(WarrantyDetailsMainActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        // The detail's loaded order object is waited for, so the edit button acts on data that is
        // already present.
        waitFor(() -> ReflectionHelpers.getField(order, "infoObj") != null);

        Ui.uploadServiceBound();
        ((View) ReflectionHelpers.getField(order, "editButton")).performClick();
        // The edit screen is built from the Intent the edit button started.
        EditServiceOrderActivity edit = (EditServiceOrderActivity) Ui.open(Ui.startedBy(order));
        // The date-only value is shown unchanged in the edit form's date field.
        assertEquals("2024-05-02", ((TextView) ReflectionHelpers.getField(edit, "happenDate")).getText().toString());
    }

    /** Of two providers tapped in turn, the one tapped last is the one picked for the order. */
    @Test
    public void theProviderTappedLastIsPicked() throws Exception {
        LoggedIn.Screen screen = Robolectric.buildActivity(LoggedIn.Screen.class).setup().get();
        // Two providers cover ST9; each save is awaited by count, so both exist before the picker
        // opens.
        for (String name : new String[]{"Dock Repairs", "Quay Fixers"}) {
            ServiceProviderObj provider = new ServiceProviderObj();
            provider.setProvider_name(name);
            provider.setStatus("ACTIVE");
            provider.setLinked_tenant("T200");
            CoverStoresObj covered = new CoverStoresObj();
            covered.setStore_id("ST9");
            int before = Backend.records("provider").size();
            new ServiceOrderBusiness(screen).addServiceProvider(provider, new ArrayList<>(Arrays.asList(covered)));
            waitFor(() -> Backend.records("provider").size() > before);
        }
        Intent picking = new Intent(RuntimeEnvironment.getApplication(), SelectManufacturerActivity.class).putExtra("store_id", "ST9");
        SelectManufacturerActivity picker = Robolectric.buildActivity(SelectManufacturerActivity.class, picking).setup().get();
        ListView vendors = (ListView) ((PullToRefreshLayout) picker.findViewById(R.id.refresh_view)).getPullableView();
        // Rows are clicked by position with no view, found by provider name; the second click
        // comes after the first, so it is the one that should stay picked.
        vendors.performItemClick(null, Ui.row(vendors, "Dock Repairs"), 0);
        vendors.performItemClick(null, Ui.row(vendors, "Quay Fixers"), 0);
        // Submitting sets the picker's result, which is read back without finishing into another
        // activity.
        picker.findViewById(R.id.submitBtn).performClick();
        assertEquals("Quay Fixers", ((VendorListObj) shadowOf(picker).getResultIntent().getSerializableExtra("VendorListObj")).getProvider_name());
    }

    /**
     * Returns null until the fragment tagged "unfinish" exists and has a view, so callers can poll
     * it inside waitFor without a null check.
     */
    private static ListView list(WorkOrderListMainActivity activity) {
        Fragment unfinished = activity.getFragmentManager().findFragmentByTag("unfinish");
        if (unfinished == null || unfinished.getView() == null) {
            return null;
        }
        return (ListView) ((PullToRefreshLayout) unfinished.getView().findViewById(R.id.refresh_view)).getPullableView();
    }

}
