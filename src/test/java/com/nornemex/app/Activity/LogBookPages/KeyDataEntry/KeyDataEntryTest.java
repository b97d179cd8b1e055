/*
 * Tests the logbook's key-data hub for store ST1 and the entry, line and picker screens it leads
 * to, using Robolectric. A flow builds DataEntryActivity and taps a row to get the intent it would
 * start. It then builds that screen by hand, fills line screens and hands their result codes and
 * intents back with receiveResult, because started activities are never launched on their own
 * here. A save is checked through its dialog and through the last record of the matching Backend
 * table. The screen is then built again from the same intent to see the data come back. A clerk is
 * signed in before each test, and companySells seeds the tenant's product and SKU only when
 * rms_product is still empty. The remaining tests build line and picker screens from hand-made
 * objects to check single rules: an SKU already counted that day, a gift's quantity, rounding, an
 * overflowing number and a comma locale.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import static com.nornemex.app.testing.Ui.layOut;
import static com.nornemex.app.testing.Ui.open;
import static com.nornemex.app.testing.Ui.tap;
import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.uploadServiceBound;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.DataEntryActivity;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GiftsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsDetailObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.testing.LoggedIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * The store's key-data hub (as the logbook's report tab "+" opens it) and the pickers
 * the entry screens open.
 */
@RunWith(RobolectricTestRunner.class)
public class KeyDataEntryTest {

    /**
     * The application context that every hand-built intent here is addressed from.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void aClerkSignedIn() {
        // JUnit runs this before each test, so every screen below sees Chen Li of tenant T100
        // signed in.
        LoggedIn.start("13700000001", "T100");   // Chen Li, a clerk of ST1
    }

    @Test
    public void theHubOpensAnEntryScreenForItsStore() {
        DataEntryActivity hub = Robolectric.buildActivity(DataEntryActivity.class, new Intent(app, DataEntryActivity.class)
                .putExtra("store_name", "Northwind Xujiahui").putExtra("store_id", "ST1")).setup().get();
        RecyclerView list = (RecyclerView) hub.findViewById(R.id.recyclerView);
        layOut(list);
        // The hub lists eight entry types; row 3 is the stock count.
        assertEquals(8, list.getAdapter().getItemCount());
        assertTrue(texts(list).contains("库存盘点"));
        tap(list, 3);
        // The started intent must carry the store's id and name from the hub's own extras, as the
        // assertions below check.
        Intent started = shadowOf(hub).getNextStartedActivity();
        assertEquals(StockTakingMainActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("ST1", started.getStringExtra("store_id"));
        assertEquals("Northwind Xujiahui", started.getStringExtra("store_name"));
    }

    /**
     * The day's customer traffic entered from the hub (the conversion rate follows the
     * counts), and the day's sales of a competitor the store carries; opened again, it lists them.
     */
    @Test
    public void theDaysTrafficAndCompetitorSalesAreEntered() throws Exception {
        TrafficStatisticsMainActivity traffic = trafficOfTheDay();
        // 50 coming in out of 200 passing gives 50 / 200 = 0.25, shown as 25%.
        assertEquals("25%", ((TextView) traffic.findViewById(R.id.conversionRate)).getText().toString());
        traffic.findViewById(R.id.determine).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        assertTrue(traffic.isFinishing());
        // The save just made is the last record of store_visit, and its counts and rate are kept
        // as strings.
        List<Map<String, Object>> visits = Backend.records("store_visit");
        Map<String, Object> saved = visits.get(visits.size() - 1);
        assertEquals("ST1", saved.get("store_id"));
        assertEquals("50", saved.get("visits"));
        assertEquals("200", saved.get("passengers"));
        assertEquals("0.25", saved.get("conversion_rate"));

        // Seeded before the competitor entry opens, so its list loads exactly one row for
        // Southwind.
        Ui.seed("product", "key", "RV1", "value1", "Southwind", "status", "ACTIVE", "tenant_id", "T100");   // a competing brand of the dictionary, in use
        Intent entry = fromHub(4);
        CompetitiveProductDynamicsMainActivity rivals = Robolectric.buildActivity(CompetitiveProductDynamicsMainActivity.class, entry).setup().get();
        RecyclerView rows = (RecyclerView) rivals.findViewById(R.id.goodsDetailRecycler);
        waitFor(() -> rows.getAdapter().getItemCount() == 1);
        // Types 640 as the row's sales amount on the line screen, confirms it and hands the line
        // back before saving.
        enterFirstRow(rivals, rows, R.id.salesAmount, "640", R.id.determine);
        rivals.findViewById(R.id.save).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        // Building the screen again from the same intent reloads the saved line, which is then
        // laid out and read.
        CompetitiveProductDynamicsMainActivity again = Robolectric.buildActivity(CompetitiveProductDynamicsMainActivity.class, entry).setup().get();
        RecyclerView listed = (RecyclerView) again.findViewById(R.id.goodsDetailRecycler);
        waitFor(() -> listed.getAdapter().getItemCount() == 1);
        layOut(listed);
        assertTrue(texts(listed).contains("Southwind"));
        assertTrue(texts(listed).contains("640"));
    }

    /**
     * A clerk's own sales of the day entered from the hub and saved; opened again, the day's
     * report comes back, and a line of it names a product of the company. The store's sales by
     * SKU of the day entered and saved come back too.
     */
    @Test
    public void aClerksDayOfSalesIsSavedAndComesBack() throws Exception {
        Intent entry = fromHub(0);
        SalesReportMainActivity report = Robolectric.buildActivity(SalesReportMainActivity.class, entry).setup().get();
        waitFor(() -> report.findViewById(R.id.btn_complete).getVisibility() == View.VISIBLE);   // the day's report loaded
        ((EditText) report.findViewById(R.id.personalIndicators)).setText("1000");
        ((EditText) report.findViewById(R.id.salesNumber)).setText("5");
        ((EditText) report.findViewById(R.id.salesAmount)).setText("850");
        // 850 sold against a target of 1000 gives 850 / 1000 = 85%, and 850 over 5 sales gives 170
        // per customer.
        assertEquals("85%", ((TextView) report.findViewById(R.id.yieldRate)).getText().toString());
        assertEquals("170", ((TextView) report.findViewById(R.id.customerPrice)).getText().toString());
        report.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        assertTrue(report.isFinishing());
        List<Map<String, Object>> reports = Backend.records("sales_report");
        Map<String, Object> saved = reports.get(reports.size() - 1);
        // The saved report is the last sales_report record, with type "P" and the store's id.
        assertEquals("P", saved.get("type"));
        assertEquals("ST1", saved.get("store_id"));

        SalesReportMainActivity again = Robolectric.buildActivity(SalesReportMainActivity.class, entry).setup().get();
        // The reopened report is waited on until its amount shows 850, after which the target and
        // count are compared.
        waitFor(() -> "850".contentEquals(((EditText) again.findViewById(R.id.salesAmount)).getText()));
        assertEquals("1000", ((EditText) again.findViewById(R.id.personalIndicators)).getText().toString());
        assertEquals("5", ((EditText) again.findViewById(R.id.salesNumber)).getText().toString());

        companySells();   // a line of the report names one of the company's products
        // addNew starts the line screen; its goods field starts the goods picker only after the
        // company's goods arrive, hence the wait, and peek leaves the intent in place for
        // getNextStartedActivity.
        again.findViewById(R.id.addNew).performClick();
        AddGoodsDetailActivity line = Robolectric.buildActivity(AddGoodsDetailActivity.class, shadowOf(again).getNextStartedActivity()).setup().get();
        line.findViewById(R.id.goods).performClick();
        waitFor(() -> shadowOf(line).peekNextStartedActivity() != null);
        Intent pick = shadowOf(line).getNextStartedActivity();
        SelectGoodsActivity goods = Robolectric.buildActivity(SelectGoodsActivity.class, pick).setup().get();
        tap((RecyclerView) goods.findViewById(R.id.recyclerView), 0);
        shadowOf(line).receiveResult(pick, shadowOf(goods).getResultCode(), shadowOf(goods).getResultIntent());
        // The picker's result puts the product's name, Cola, on the line, not the SKU's name.
        assertEquals("Cola", ((TextView) line.findViewById(R.id.goods)).getText().toString());

        Intent bySku = fromHub(1);   // the store's sales by SKU: a row for each SKU the company sells
        SalesReportSKUActivity skuSales = Robolectric.buildActivity(SalesReportSKUActivity.class, bySku).setup().get();
        RecyclerView rows = (RecyclerView) skuSales.findViewById(R.id.goodsDetailRecycler);
        // One row, as companySells seeded one SKU, K7.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() == 1);
        enterFirstRow(skuSales, rows, R.id.deal_num, "4", R.id.btn_complete);
        // Four cans at 2.5 make 4 × 2.5 = 10.00; amountTv and quantityTv are the screen's fields,
        // read directly.
        assertEquals("10.00", skuSales.amountTv.getText().toString());   // the day's total (the rows hold an amount each)
        skuSales.findViewById(R.id.btn_complete).performClick();
        waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        SalesReportSKUActivity skuAgain = Robolectric.buildActivity(SalesReportSKUActivity.class, bySku).setup().get();
        // The reopened screen is waited on until the saved quantity 4 shows, then its amount is
        // checked.
        waitFor(() -> "4".contentEquals(skuAgain.quantityTv.getText()));
        assertEquals("10.00", skuAgain.amountTv.getText().toString());
    }

    /**
     * A stock count and a receiving entered from the hub (an SKU of the tenant scanned by its
     * barcode or picked, its quantity, for a receiving its transfer type) and saved; the day's
     * lists show them again, and a saved line opens with its SKU.
     */
    @Test
    public void aStockCountAndAReceivingAreSavedAndListedForTheDay() throws Exception {
        companySells();
        uploadServiceBound();
        // This barcode row ties the code that the scan returns below to SKU K7.
        Ui.seed("rms_product_barcode", "key_id", "B7", "code_id", "6900000000017", "sku_id", "K7", "status", "ACTIVE", "tenant_id", "T100");   // as the SKU's form keeps its barcode
        // Grants camera and storage permissions on the shadow application before any screen checks
        // them.
        shadowOf(app).grantPermissions("android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        // The same flow runs for the stock count, row 3, and then the receiving, row 2; only the
        // branches below differ.
        for (int row : new int[]{3, 2}) {   // 库存盘点, 收货调拨
            Intent entry = fromHub(row);
            Activity count = open(entry);
            // mDialog is a static field of RoundProcessDialog, and the loop waits until it is
            // hidden before adding a line.
            waitFor(() -> !RoundProcessDialog.mDialog.isShowing());   // the day's lines so far
            count.findViewById(R.id.addNew).performClick();
            Intent line = shadowOf(count).getNextStartedActivity();
            Activity info = open(line);
            if (row == 3) {   // the count's SKU by its scanned barcode
                info.findViewById(R.id.barcodeImg).performClick();
                Intent scan = shadowOf(info).getNextStartedActivity();
                // The scan's result carries the barcode under "result", and the screen resolves it
                // through the seeded barcode row to K7's name.
                shadowOf(info).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra("result", "6900000000017"));
                waitFor(() -> "Cola 330ml".contentEquals(((TextView) info.findViewById(R.id.sku)).getText()));
            } else {
                info.findViewById(R.id.sku).performClick();
                // The receiving's SKU is picked instead, and its picker is started only after the
                // tenant's SKUs have loaded.
                waitFor(() -> shadowOf(info).peekNextStartedActivity() != null);   // the tenant's SKUs came
                Intent pick = shadowOf(info).getNextStartedActivity();
                SelectSKUActivity picker = Robolectric.buildActivity(SelectSKUActivity.class, pick).setup().get();
                RecyclerView skus = (RecyclerView) picker.findViewById(R.id.recyclerView);
                layOut(skus);
                assertTrue(texts(skus).contains("Cola 330ml"));
                tap(skus, 0);
                shadowOf(info).receiveResult(pick, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
            }
            // This runs only where the line screen's layout has a type field, and the first type
            // in the list is picked.
            if (info.findViewById(R.id.type) != null) {
                info.findViewById(R.id.type).performClick();
                Intent typed = shadowOf(info).getNextStartedActivity();
                SelectTypeActivity types = Robolectric.buildActivity(SelectTypeActivity.class, typed).setup().get();
                tap((RecyclerView) types.findViewById(R.id.recyclerView), 0);   // 调入
                shadowOf(info).receiveResult(typed, shadowOf(types).getResultCode(), shadowOf(types).getResultIntent());
            }
            ((EditText) info.findViewById(R.id.number)).setText("12");
            info.findViewById(R.id.determine).performClick();
            assertTrue(info.isFinishing());
            shadowOf(count).receiveResult(line, shadowOf(info).getResultCode(), shadowOf(info).getResultIntent());
            // With one line of 12 the screen's combined total is 12.
            assertEquals("12", ((TextView) count.findViewById(R.id.combined)).getText().toString());

            count.findViewById(R.id.save).performClick();
            waitFor(() -> texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
            ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
            assertTrue(count.isFinishing());
            // Each entry type saves to its own table, named as the screens use it, and the last
            // record must hold K7 and 12.
            List<Map<String, Object>> counts = Backend.records(row == 3 ? "store_inventory_check" : "store_receving");
            Map<String, Object> saved = counts.get(counts.size() - 1);
            assertEquals("K7", saved.get("sku_id"));
            assertEquals("12", saved.get("quantity"));

            Activity again = open(entry);
            waitFor(() -> "12".contentEquals(((TextView) again.findViewById(R.id.combined)).getText()));
            layOut((RecyclerView) again.findViewById(R.id.goodsDetailRecycler));
            assertTrue(texts(again.findViewById(R.id.goodsDetailRecycler)).contains("Cola 330ml"));
            // Tapping the saved line starts its line screen with a StoreInventoryInfoObj extra,
            // and the test expects its type to be empty on both passes.
            tap((RecyclerView) again.findViewById(R.id.goodsDetailRecycler), 0);   // the saved line opens with its SKU, to be changed
            waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
            StoreInventoryInfoObj opened = (StoreInventoryInfoObj) shadowOf(again).getNextStartedActivity().getSerializableExtra("StoreInventoryInfoObj");
            assertEquals("Cola 330ml", opened.getSku_name());
            assertEquals("", opened.getType());
        }
    }

    @Test
    public void anSkuAlreadyCountedThatDayCannotBePickedAgain() {
        // Built straight from extras: K1 is passed in selectSKUList as already entered that day,
        // and K2 is not.
        SKUObj counted = sku("K1", "Cola 330ml");
        SKUObj other = sku("K2", "Cola 500ml");
        StoreInventoryInfoObj entered = new StoreInventoryInfoObj();
        entered.setSku_id("K1");
        ArrayList<SKUObj> skus = new ArrayList<>();
        skus.add(counted);
        skus.add(other);
        ArrayList<StoreInventoryInfoObj> enteredList = new ArrayList<>();
        enteredList.add(entered);
        Intent intent = new Intent(app, SelectSKUActivity.class).putExtra("Array", skus)
                .putExtra("selectSKUList", enteredList).putExtra("SKUObj", new SKUObj()).putExtra("banHead", true)
                .putExtra("type", entered.getType());
        SelectSKUActivity picker = Robolectric.buildActivity(SelectSKUActivity.class, intent).setup().get();
        RecyclerView list = (RecyclerView) picker.findViewById(R.id.recyclerView);
        layOut(list);
        assertTrue(texts(list).contains("当天已有数据"));
        // Row 0 is K1, already counted, so tapping it leaves the picker open, while row 1 finishes
        // it with K2 as the result.
        tap(list, 0);
        assertFalse(picker.isFinishing());
        tap(list, 1);
        assertTrue(picker.isFinishing());
        assertEquals("K2", ((SKUObj) shadowOf(picker).getResultIntent().getSerializableExtra("SKUObj")).getSku_id());
    }

    /** A gift of a day's sales is one of the SKUs the company gives away; it needs a quantity. */
    @Test
    public void aGiftNeedsAQuantityAndDeletingOneSendsNoneBack() {
        // The seeded SKU K7 has for_free "T", and the gift picker's Array holds it as its one
        // entry.
        companySells();
        GiftsObj gift = new GiftsObj();
        gift.setKey_id("G1");
        gift.setPromotion_type("GIFT");
        gift.setValue1("赠品");
        gift.setSku_id("K9");
        gift.setSku_name("Tote bag");
        EditGiftsActivity edit = Robolectric.buildActivity(EditGiftsActivity.class, new Intent(app, EditGiftsActivity.class)
                .putExtra("GiftsObj", gift).putExtra("store_id", "ST1").putExtra("store_name", "Northwind Xujiahui")).setup().get();
        edit.findViewById(R.id.rl_gift).performClick();
        waitFor(() -> shadowOf(edit).peekNextStartedActivity() != null);
        List<?> free = (List<?>) shadowOf(edit).getNextStartedActivity().getSerializableExtra("Array");
        assertEquals(1, free.size());
        assertEquals("Cola 330ml", ((SKUObj) free.get(0)).getSku_name());
        // Confirming with no quantity shows a notice once the main looper runs, and the screen
        // stays open.
        edit.findViewById(R.id.btn_determine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写赠品数量"));
        assertFalse(edit.isFinishing());

        ((EditText) edit.findViewById(R.id.et_quantity)).setText("3");
        // With a quantity of 3 the screen returns RESULT_OK and the gift carrying "3".
        edit.findViewById(R.id.btn_determine).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        assertEquals("3", ((GiftsObj) shadowOf(edit).getResultIntent().getSerializableExtra("GiftsObj")).getQuantity());

        EditGiftsActivity delete = Robolectric.buildActivity(EditGiftsActivity.class, new Intent(app, EditGiftsActivity.class)
                .putExtra("GiftsObj", gift).putExtra("store_id", "ST1")).setup().get();
        // Deleting asks first; after confirming, the result is RESULT_OK with no GiftsObj extra.
        delete.findViewById(R.id.btn_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(delete).getResultCode());
        assertNull(shadowOf(delete).getResultIntent().getSerializableExtra("GiftsObj"));
    }

    /** A competitor's sales typed with a decimal are rounded, as its calculator rounds them. */
    @Test
    public void aCompetitorsDecimalSalesAreRounded() {
        CompetingDetailInfoObj rival = new CompetingDetailInfoObj();
        rival.setKey("RV1");
        rival.setValue1("Southwind");
        rival.setKey_id("C1");
        rival.setType("add");
        CompetitiveProductDynamicsInfoActivity line = Robolectric.buildActivity(CompetitiveProductDynamicsInfoActivity.class,
                new Intent(app, CompetitiveProductDynamicsInfoActivity.class).putExtra("CompetingDetailInfoObj", rival)).setup().get();
        ((EditText) line.findViewById(R.id.salesNumber)).setText("12.5");
        // 12.5 typed as the quantity comes back as "13".
        line.findViewById(R.id.determine).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(line).getResultCode());
        assertEquals("13", ((CompetingDetailInfoObj) shadowOf(line).getResultIntent().getSerializableExtra("CompetingDetailInfoObj")).getQuantity());
    }

    /** A sold quantity typed past the int range is refused with a notice, not a crash. */
    @Test
    public void aSoldQuantityTooLargeIsRefused() {
        EditGoodsDetailActivity line = colaLine();
        ((EditText) line.findViewById(R.id.deal_num)).setText("12345678901");
        line.findViewById(R.id.btn_complete).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("数字过大"));
        assertFalse(line.isFinishing());
    }

    /** On a phone whose language writes decimals with a comma, the traffic's rate and a goods line's amount still come out. */
    @Test
    public void decimalsUnderACommaLocale() {
        Locale before = Locale.getDefault();
        // Under Locale.GERMANY 0.25 is formatted as 0,25; the old default is restored in finally
        // so later tests keep it.
        Locale.setDefault(Locale.GERMANY);
        try {
            TrafficStatisticsMainActivity traffic = trafficOfTheDay();
            assertEquals("25%", ((TextView) traffic.findViewById(R.id.conversionRate)).getText().toString());

            EditGoodsDetailActivity line = colaLine();
            ((EditText) line.findViewById(R.id.deal_num)).setText("3");
            line.findViewById(R.id.btn_complete).performClick();
            // 3 × 2.5 must come out as 7.50 with a point, whatever the default locale.
            assertEquals("7.50", ((GoodsDetailObj) shadowOf(line).getResultIntent().getSerializableExtra("GoodsDetailObj")).getAmount());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The traffic entry opened from the hub, its earlier entry loaded, with 200 passing and 50 coming in. */
    private TrafficStatisticsMainActivity trafficOfTheDay() {
        uploadServiceBound();
        // Row 5 of the hub is the traffic entry.
        TrafficStatisticsMainActivity traffic = Robolectric.buildActivity(TrafficStatisticsMainActivity.class, fromHub(5)).setup().get();
        // The fields are typed only after the loading dialog hides, so an earlier entry loaded
        // late cannot overwrite them.
        waitFor(() -> !RoundProcessDialog.mDialog.isShowing());   // the day's earlier entry, if any, is loaded
        ((EditText) traffic.findViewById(R.id.outStore)).setText("200");
        ((EditText) traffic.findViewById(R.id.intoStore)).setText("50");
        return traffic;
    }

    /** A goods line of one Cola 330ml at 2.5, opened for editing. */
    private EditGoodsDetailActivity colaLine() {
        GoodsDetailObj goods = new GoodsDetailObj();
        goods.setSku_name("Cola 330ml");
        goods.setUnit_price("2.5");
        goods.setQuantity("1");
        return Robolectric.buildActivity(EditGoodsDetailActivity.class,
                new Intent(app, EditGoodsDetailActivity.class).putExtra("GoodsDetailObj", goods)).setup().get();
    }

    /** The tenant's product and its SKU, as the web console makes them (once a class run). */
    private static void companySells() {
        // Returns when rms_product already has a row, so calling this from several tests in one
        // class run seeds the product and SKU only once.
        if (!Backend.records("rms_product").isEmpty()) {
            return;
        }
        Ui.seed("rms_product", "product_id", "PR7", "product_name", "Cola", "category", "DRINK", "status", "ACTIVE", "tenant_id", "T100");
        Ui.seed("rms_product_sku", "sku_id", "K7", "sku_name", "Cola 330ml", "unit_name", "can", "unit_price", "2.5",
                "for_free", "T", "product_id", "PR7", "tenant_id", "T100");   // for_free: also given away free with a sale
    }

    /** Taps the list's first row, types the value into the field of the line screen it opens, confirms it there and hands the line back. */
    private static void enterFirstRow(Activity screen, RecyclerView rows, int field, String value, int confirm) throws Exception {
        // The tap starts the line screen; its intent is built into an activity, filled and
        // confirmed.
        tap(rows, 0);
        Intent edit = shadowOf(screen).getNextStartedActivity();
        Activity line = open(edit);
        ((EditText) line.findViewById(field)).setText(value);
        line.findViewById(confirm).performClick();
        // The line's result is delivered under the intent that started it, as the list screen
        // expects.
        shadowOf(screen).receiveResult(edit, shadowOf(line).getResultCode(), shadowOf(line).getResultIntent());
    }

    /** The intent the store's hub starts for the entry type of this row. */
    private Intent fromHub(int row) {
        // A fresh hub is built on each call, and the tap's started intent is all that is kept.
        DataEntryActivity hub = Robolectric.buildActivity(DataEntryActivity.class, new Intent(app, DataEntryActivity.class)
                .putExtra("store_name", "Northwind Xujiahui").putExtra("store_id", "ST1")).setup().get();
        tap((RecyclerView) hub.findViewById(R.id.recyclerView), row);
        return shadowOf(hub).getNextStartedActivity();
    }

    private static SKUObj sku(String id, String name) {
        SKUObj obj = new SKUObj();
        obj.setSku_id(id);
        obj.setSku_name(name);
        return obj;
    }
}
