package com.nornemex.app.Activity.LogBookPages;

import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.testing.Ui;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.SalesReportMainActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SelectClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.testing.LoggedIn;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * The logbook tab (StoreListActivity) after sign-in: a store picked from the user's stores (by city),
 * the store's open entries and the type filter, an entry added with the logbook's "+",
 * remarked on and marked done on its page, an entry of a category's item naming both on its page,
 * the store's weekly report showing the day's sales, its competitors' sales by brand and its sales
 * by category, the store's cameras from the camera icon.
 */
@RunWith(RobolectricTestRunner.class)
public class StoreLogbookTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void seedData() {
        Backend.start();
        Backend.reset();   // each test starts from the seed's records (one adds an open entry)
    }

    @After
    public void answersArrive() {
        Ui.finishWorkers();   // the logbook's requests answer it, not the next test
    }

    @Test
    public void aStoreFoundBySearchOpensItsLogbook() {
        StoreListActivity tab = Robolectric.buildActivity(StoreListActivity.class, signedIn()).setup().get();
        ListView stores = (ListView) tab.findViewById(R.id.lv_storeList);
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
        // The city tab lists the stores' cities; the city picked names the tab
        TextView cityTab = (TextView) ((android.view.ViewGroup) ((android.view.ViewGroup) tab.findViewById(R.id.dropDownMenu)).getChildAt(0)).getChildAt(0);
        cityTab.performClick();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.lv_clerk);
        assertTrue(rows(cityList).contains("上海市"));
        cityList.performItemClick(cityList.getChildAt(1), 1, 1);
        cities.findViewById(R.id.btn_deterMine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("上海市", cityTab.getText().toString());
        assertEquals(2, stores.getAdapter().getCount());
        ((SearchBarLayout) tab.findViewById(R.id.search)).getEditor().setText("Jing");
        assertEquals(1, stores.getAdapter().getCount());
        stores.performItemClick(null, 0, 0);
        waitFor(() -> tab.findViewById(R.id.tv_storeName) != null);
        assertEquals("Northwind Jing'an", ((TextView) tab.findViewById(R.id.tv_storeName)).getText().toString());
    }

    /** A second city picked joins the first in the row of picked cities. */
    @Test
    public void aSecondCityPickedJoinsTheFirstAmongThePicks() {
        LoggedIn.start();
        rms_store jingan = Ui.syncedStore("ST2");
        jingan.city_id = "320100";   // the user's second store, in another city
        jingan.city_name = "南京市";
        new rms_storeManager().saveEntity(app, jingan);
        SelectClerkObj.selectCityArray.clear();
        SelectCityActivity cities = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        ListView cityList = (ListView) cities.findViewById(R.id.lv_clerk);
        shadowOf(cityList).populateItems();
        cityList.performItemClick(cityList.getChildAt(1), 1, 1);
        cityList.performItemClick(cityList.getChildAt(2), 2, 2);
        int shown = ((GridView) cities.findViewById(R.id.grid)).getCount();
        SelectClerkObj.selectCityArray.clear();   // the picks outlive the screen; the next test starts with none
        assertEquals(2, shown);
    }

    @Test
    public void theLogbookListsTheStoresOpenEntriesAndFiltersThemByType() {
        StoreListActivity tab = openStore();
        ListView entries = openEntries(tab);
        waitFor(() -> rows(entries).contains("Refund took too long"));
        assertTrue(rows(entries).contains("Fitting room 2 lock broken"));
        assertFalse(rows(entries).contains("Window display changed"));
        assertTrue(rows(entries), rows(entries).contains("创建人:Zhao Min\n2024-01-03 "));   // who made L1, and its saved day
        waitFor(() -> "2".contentEquals(((TextView) tab.findViewById(R.id.not_complete_count)).getText()));
        Ui.settle();   // the count's callback reloads the list once more
        Ui.finishWorkers();   // the types' first load done (a tap before it loads them again, and the two loads race)

        tab.findViewById(R.id.ll_title).performClick();
        waitFor(() -> Ui.lastWindow().findViewById(R.id.list_type) != null && rows(Ui.lastWindow().findViewById(R.id.list_type)).contains("客户投诉"));
        ListView types = (ListView) Ui.lastWindow().findViewById(R.id.list_type);
        int complaints = rowWith(types, "客户投诉");
        types.performItemClick(types.getChildAt(complaints), complaints, 0);
        waitFor(() -> !rows(entries).contains("Fitting room 2 lock broken"));
        assertTrue(rows(entries).contains("Refund took too long"));
        assertEquals("客户投诉", ((TextView) ((View) tab.findViewById(R.id.not_complete).getParent()).findViewById(R.id.title)).getText().toString());
    }

    @Test
    public void anEntryAddedShowsInTheStoresListAndIsMarkedDoneOnItsPage() {
        StoreListActivity tab = openStore();
        ListView entries = openEntries(tab);
        AddMattersActivity add = openAdd(tab);
        NoScrollListview fields = (NoScrollListview) add.findViewById(R.id.lv_fields);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_title)).setText("Shelf 3 empty");
        ((EditText) fields.getChildAt(1).findViewById(R.id.et_counts)).setText("restock before noon");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        List<Map<String, Object>> logbooks = Backend.records("rms_logbook");
        Map<String, Object> saved = logbooks.get(logbooks.size() - 1);
        assertEquals("ST1", saved.get("store_id"));
        assertEquals("HANDOVER", saved.get("category_id"));
        waitFor(() -> rows(entries).contains("Shelf 3 empty"));
        assertTrue(rows(entries).contains("创建人:Lin Wei"));

        entries.performItemClick(null, 0, 0);
        Intent open = shadowOf(tab).getNextStartedActivity();
        assertEquals(saved.get("log_id"), ((LogBookObj) open.getSerializableExtra("logBookObj")).getLogbook().log_id);
        CustomerComplaintsActivity page = Robolectric.buildActivity(CustomerComplaintsActivity.class, open).setup().get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("标题：Shelf 3 empty"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("备注：restock before noon"));

        page.findViewById(R.id.btn_writePen).performClick();   // a remark, shown as its text once the page reloads
        Intent remark = shadowOf(page).getNextStartedActivity();
        Ui.uploadServiceBound();
        AddWritePenActivity pen = Robolectric.buildActivity(AddWritePenActivity.class, remark).setup().get();
        ((EditText) pen.findViewById(R.id.et_write_a_pen)).setText("stock arrived at 11");
        pen.findViewById(R.id.btn_saveData).performClick();
        waitFor(pen::isFinishing);
        shadowOf(page).receiveResult(remark, shadowOf(pen).getResultCode(), null);
        waitFor(() -> texts(page.findViewById(R.id.ll_ps)).contains("：stock arrived at 11"));
        assertFalse(texts(page.findViewById(R.id.ll_ps)).contains("photos"));
        page.findViewById(R.id.btn_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        waitFor(page::isFinishing);
        assertEquals("T", Backend.records("rms_logbook").get(logbooks.size() - 1).get("completed"));
    }

    /** An entry of a category's item (a sub-category) names both on its page. */
    @Test
    public void anEntryOfAnItemNamesItsCategoryAndItem() {
        Ui.seed("dictionary", "dictionary_id", "D-RETURN", "tenant_id", "T100", "category", "LOGBOOK_SUB_CATEGORY", "key", "RETURN",
                "value1", "COMPLAINT", "value2", "退货登记", "value3", "", "value4", "退货", "value5", "", "sort", "1", "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        Ui.seed("rms_logbook_category", "key_id", "F-RETURN", "tenant_id", "T100", "category_id", "COMPLAINT", "sub_category_id", "RETURN", "field_id", "F-RETURN",
                "order", "1", "field_name", "title", "label", "退货", "input_type", "TEXT", "mandatory", "T", "hidden", "F", "summary", "T", "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        Backend.seed("rms_logbook", Map.of("log_id", "L9", "tenant_id", "T100", "store_id", "ST1", "category_id", "COMPLAINT", "sub_category_id", "RETURN",
                "contents", Map.of("title", "Wrong size returned", "peopleName", "Zhao Min"), "status", "ACTIVE", "completed", "F",
                "created_date", "2024-01-04T09:00:00.000+0000", "timestamp", "2024-01-04T09:00:00.000+0000"));
        StoreListActivity tab = openStore();
        ListView entries = openEntries(tab);
        waitFor(() -> rows(entries).contains("Wrong size returned"));
        entries.performItemClick(null, Ui.row(entries, "Wrong size returned"), 0);
        CustomerComplaintsActivity page = Robolectric.buildActivity(CustomerComplaintsActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("退货：Wrong size returned"));
        assertEquals("客户投诉 / 退货登记", ((TextView) page.findViewById(R.id.tv_category)).getText().toString());
    }

    /** An entry the device has not stored (opened from an inspection's handover matters), offline: its page shows the entry passed. */
    @Test
    public void anEntryNotStoredOnTheDeviceShowsAsPassedOffline() {
        openEntries(openStore());
        Ui.finishWorkers();   // the logbook's types and their fields synced
        LogBookObj entry = new LogBookObj();   // as InspectionContentsActivity passes it
        entry.getLogbook().log_id = "L9";
        entry.getLogbook().category_id = "HANDOVER";
        entry.getLogbook().sub_category_id = "";
        entry.getLogbook().contents = "{\"title\":\"Back door alarm tested\"}";
        entry.getLogbook().store_id = "ST1";
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        CustomerComplaintsActivity page = Robolectric.buildActivity(CustomerComplaintsActivity.class,
                new Intent(app, CustomerComplaintsActivity.class).putExtra("logBookObj", entry)).setup().get();
        assertEquals("交接事项", ((TextView) page.findViewById(R.id.tv_category)).getText().toString());
        assertTrue(texts(page.findViewById(R.id.ll_fields)).contains("标题：Back door alarm tested"));
    }

    /** A new entry of a category with items: the items are offered and shown by their names. */
    @Test
    public void aNewEntryOffersTheCategorysItemsByName() {
        Ui.seed("dictionary", "dictionary_id", "D-RETURN", "tenant_id", "T100", "category", "LOGBOOK_SUB_CATEGORY", "key", "RETURN",
                "value1", "COMPLAINT", "value2", "退货登记", "value3", "", "value4", "退货", "value5", "", "sort", "1", "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        StoreListActivity tab = openStore();
        openEntries(tab);
        AddMattersActivity add = openAdd(tab);
        chooseType(add, "客户投诉");
        assertEquals("退货登记", ((TextView) add.findViewById(R.id.tv_subCategory)).getText().toString());
        add.findViewById(R.id.rl_subCategory).performClick();
        assertEquals("退货登记", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getItems()[0].toString());
    }

    @Test
    public void anEntryWithoutItsMandatoryFieldIsRefused() {
        int before = Backend.records("rms_logbook").size();
        StoreListActivity tab = openStore();
        openEntries(tab);
        AddMattersActivity add = openAdd(tab);
        add.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写标题"));
        assertEquals(before, Backend.records("rms_logbook").size());
    }

    /** A day's sales entered with no sales count: the entry is saved, its per-ticket value left empty. */
    @Test
    public void aSalesEntryWithNoSalesCountIsSavedWithoutAPerTicketValue() {
        Ui.seed("dictionary", "dictionary_id", "D-SALES", "tenant_id", "T100", "category", "LOGBOOK_CATEGORY", "key", "SALES",
                "value1", "销售日报", "value2", "", "value3", "", "value4", "销售", "value5", "", "sort", "3", "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        String[][] fields = {{"sales_amount", "销售金额"}, {"sales_count", "销售笔数"}, {"per_ticket_sales", "客单价"}};
        for (int i = 0; i < fields.length; i++) {
            Ui.seed("rms_logbook_category", "key_id", "FS" + i, "tenant_id", "T100", "category_id", "SALES", "sub_category_id", "", "field_id", "FS" + i,
                    "order", String.valueOf(i + 1), "field_name", fields[i][0], "label", fields[i][1], "input_type", "NUMBER", "mandatory", "F", "hidden", "F",
                    "summary", "F", "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        }
        StoreListActivity tab = openStore();
        openEntries(tab);
        AddMattersActivity add = openAdd(tab);
        chooseType(add, "销售日报");
        NoScrollListview rows = (NoScrollListview) add.findViewById(R.id.lv_fields);
        waitFor(() -> rows.getChildCount() == 3);
        ((EditText) rows.getChildAt(0).findViewById(R.id.et_title)).setText("300");
        ((EditText) rows.getChildAt(1).findViewById(R.id.et_title)).setText("0");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);
        List<Map<String, Object>> logbooks = Backend.records("rms_logbook");
        Map<String, Object> contents = (Map<String, Object>) logbooks.get(logbooks.size() - 1).get("contents");
        assertEquals("300", contents.get("sales_amount"));
        assertEquals("", contents.get("per_ticket_sales"));
    }

    @Test
    public void theReportTabShowsTheDaysSalesEnteredForTheStore() {
        Intent logbookTab = signedIn();
        Robolectric.buildActivity(MainActivity.class).setup();   // the tabs' host; the report reads its user
        SalesReportMainActivity sales = Robolectric.buildActivity(SalesReportMainActivity.class, new Intent(app, SalesReportMainActivity.class)
                .putExtra("store_id", "ST1").putExtra("store_name", "Northwind Xujiahui")).setup().get();   // as the key-data hub opens it
        waitFor(() -> sales.findViewById(R.id.btn_complete).getVisibility() == View.VISIBLE);
        ((EditText) sales.findViewById(R.id.salesAmount)).setText("1200");
        sales.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));

        Ui.seed("product_category", "key", "DRINK", "value1", "饮料", "tenant_id", "T100");
        Ui.seed("rms_product", "product_id", "PR1", "product_name", "Cola", "category", "DRINK", "tenant_id", "T100");
        Ui.seed("rms_product_sku", "sku_id", "K1", "sku_name", "Cola 330ml", "product_id", "PR1", "tenant_id", "T100");
        Ui.seed("rms_store_sales", "key_id", "SS1", "sku_id", "K1", "product_id", "PR1", "category", "DRINK", "amount", "300",
                "quantity", "100", "store_id", "ST1", "tenant_id", "T100", "sale_date", GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm"));   // as the SKU sales entry saves it
        Ui.seed("product", "key", "CP001", "value1", "Southwind runner", "status", "ACTIVE", "tenant_id", "T100");   // a competing brand of the dictionary
        Ui.seed("store_sales_competitor", "key_id", "SC1", "key", "CP001", "amount", "500", "quantity", "5", "store_id", "ST1", "tenant_id", "T100",
                "sale_date", GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm"));   // as the competitor sales entry saves it

        StoreListActivity tab = openStore(logbookTab);
        tab.findViewById(R.id.ll_report).performClick();
        View report = tab.findViewById(R.id.fragment_logbook);
        waitFor(() -> report.findViewById(R.id.view1) != null
                && "1200元".contentEquals(((TextView) report.findViewById(R.id.view1).findViewById(R.id.contentTextView)).getText()));
        View categories = report.findViewById(R.id.view6);
        assertEquals(View.VISIBLE, categories.getVisibility());
        assertEquals("300元", ((TextView) categories.findViewById(R.id.contentTextView)).getText().toString());
        assertTrue(texts(categories).contains("饮料"));
        assertTrue(texts(report.findViewById(R.id.view3)).contains("Southwind runner"));   // the competitors' card names the brand
    }

    /** With a camera in use at the store, the owner's store-tour tab shows the camera icon; it lists the store's cameras. */
    @Test
    public void theCameraIconListsTheStoresCameras() {
        Intent logbookTab = signedIn();
        Backend.seed("camera", Map.of("camera_id", "CM1", "tenant_id", "T100", "store_id", "ST1", "camera_name", "收银台", "status", "ACTIVE", "brand", "HIKVISION", "sort", "0"));
        Robolectric.buildActivity(MainActivity.class).setup();   // the tabs' host; the camera role reads its user
        StoreListActivity tab = openStore(logbookTab);
        tab.findViewById(R.id.ll_store_tour).performClick();
        waitFor(() -> tab.findViewById(R.id.iv_camera).getVisibility() == View.VISIBLE);
        tab.findViewById(R.id.iv_camera).performClick();
        CameraListActivity cameras = Robolectric.buildActivity(CameraListActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        ListView list = (ListView) cameras.findViewById(R.id.listView);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);   // the "in use" header and the camera
        assertTrue(texts(list.getAdapter().getView(1, null, list)).contains("收银台"));
        assertEquals(View.VISIBLE, cameras.findViewById(R.id.addRelative).getVisibility());
    }

    /** A list of reasons longer than the screen: the last one, picked before, shows picked on a recycled row and a tap unpicks it. */
    @Test
    public void aReasonPickedBeforeShowsPickedOnARecycledRow() {
        for (int i = 1; i <= 20; i++) {
            Ui.seed("dictionary", "dictionary_id", "D-R" + i, "tenant_id", "T100", "category", "REASON", "key", "R" + i, "value1", "原因" + i,
                    "sort", String.valueOf(i), "status", "ACTIVE", "timestamp", "2024-01-01T08:00:00.000+0000");
        }
        openEntries(openStore());
        Ui.finishWorkers();   // the logbook's types and their dictionary synced
        CustomFieldsObj field = new CustomFieldsObj();
        field.getLogbookCategory().dictionary = "REASON";
        field.getLogbookCategory().multiple = "T";
        field.getLogbookCategory().label = "原因";
        ReasonListActivity page = Robolectric.buildActivity(ReasonListActivity.class, new Intent(app, ReasonListActivity.class)
                .putExtra("fieldsObj", field).putExtra("result", "原因20")).setup().get();
        ListView reasons = (ListView) page.findViewById(R.id.lv_select);
        assertEquals(20, reasons.getAdapter().getCount());
        assertEquals("原因20", ((dictionary) reasons.getAdapter().getItem(19)).value1);
        View row = reasons.getAdapter().getView(19, reasons.getChildAt(0), reasons);   // scrolled down: a row of the top reused
        assertEquals(View.VISIBLE, row.findViewById(R.id.never_icon).getVisibility());
        row.findViewById(R.id.rl_select).performClick();
        page.findViewById(R.id.btn_saveData).performClick();
        assertEquals(new ArrayList<String>(), shadowOf(page).getResultIntent().getSerializableExtra("select"));
    }

    /** Signed in; the logbook tab's intent as MainActivity's tab host starts it. */
    private Intent signedIn() {
        LoggedIn.start();
        return new Intent(app, StoreListActivity.class);
    }

    /** The logbook tab with store ST1 tapped (its logbook fragment open). */
    private StoreListActivity openStore() {
        return openStore(signedIn());
    }

    private static StoreListActivity openStore(Intent logbookTab) {
        StoreListActivity tab = Robolectric.buildActivity(StoreListActivity.class, logbookTab).setup().get();
        ListView stores = (ListView) tab.findViewById(R.id.lv_storeList);
        waitFor(() -> stores.getAdapter() != null && stores.getAdapter().getCount() == 2);
        for (int i = 0; i < stores.getAdapter().getCount(); i++) {
            if ("ST1".equals(((StoreObj) stores.getAdapter().getItem(i)).getStore().store_id)) {
                stores.performItemClick(null, i, 0);
            }
        }
        waitFor(() -> tab.findViewById(R.id.not_complete) != null);
        return tab;
    }

    /** The logbook's unfinished tab: its list once the store's entries are synced. */
    private static ListView openEntries(StoreListActivity tab) {
        tab.findViewById(R.id.not_complete).performClick();
        View logbook = tab.findViewById(R.id.fragment_logbook);
        waitFor(() -> logbook.findViewById(R.id.refresh_view) != null);
        ListView entries = (ListView) ((PullToRefreshLayout) logbook.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> entries.getAdapter() != null && entries.getAdapter().getCount() > 0);
        return entries;
    }

    /** The logbook's "+" on the unfinished tab, and the handover type chosen on the new entry. */
    private AddMattersActivity openAdd(StoreListActivity tab) {
        Ui.finishWorkers();   // the types' first load done (a "+" before it loads them again, and the two loads race)
        tab.findViewById(R.id.iv_upload_add).performClick();
        waitFor(() -> shadowOf(tab).peekNextStartedActivity() != null);
        AddMattersActivity add = Robolectric.buildActivity(AddMattersActivity.class, shadowOf(tab).getNextStartedActivity()).setup().get();
        chooseType(add, "交接事项");
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    /** The new entry's type picker opened and the named type chosen. */
    private static void chooseType(AddMattersActivity add, String name) {
        add.findViewById(R.id.rl_category).performClick();
        ShadowAlertDialog types = shadowOf(ShadowAlertDialog.getLatestAlertDialog());
        for (int i = 0; i < types.getItems().length; i++) {
            if (name.contentEquals(types.getItems()[i])) {
                types.clickOnItem(i);
            }
        }
    }

    private static String rows(ListView list) {
        shadowOf(list).populateItems();
        return texts(list);
    }

    private static int rowWith(ListView list, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            if (texts(list.getChildAt(i)).contains(text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }
}
