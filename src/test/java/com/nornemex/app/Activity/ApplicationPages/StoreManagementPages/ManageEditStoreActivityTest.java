/*
 * Drives the store editing screen of store ST1 under Robolectric, with one test per tab. Each test
 * reaches its tab through tab(), taps and types on its views as a user would, and waits for
 * background loads and saves with waitFor. It then checks both what the tab lists and the records
 * Backend kept. openStore runs before every test and must come first: it signs in and walks the
 * main screen and store list to ST1, so `store` is already open. Screens started by a tap are
 * taken with next() or built from the started Intent, and their results go back through
 * receiveResult so the tab reloads.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.Activity.DatabasePages.LibrarySession.next;
import static com.nornemex.app.testing.Ui.button;
import static com.nornemex.app.testing.Ui.layOut;
import static com.nornemex.app.testing.Ui.tap;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.view.ImagePicker;
import com.bravetia.photoeditors.bean.ImageItem;
import com.flyco.tablayout.SlidingTabLayout;
import com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages.AddSKUInfoActivity;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages.GoodsListFragment;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages.SetGoodsListActivity;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.AttendanceShift.AddAttendanceShiftActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.AttendanceShiftObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Map;

import standin.backend.Backend;

/**
 * A store's tabs (store ST1 opened from the store list, after the main screen marked the signed-in
 * owner): staff, photos, sales targets, assortment, shifts.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class ManageEditStoreActivityTest {

    // The store screen opened before each test; tab() reads its tab strip and fragment manager,
    // and the edit-button taps go through it.
    private ManageEditStoreActivity store;

    @Before
    public void openStore() {
        // Signing in comes first because the main screen and store list load data for the
        // signed-in owner; the upload service is bound before the store screen exists.
        LoggedIn.start();
        Ui.uploadServiceBound();
        store = storeST1();
    }

    /** Store ST1 opened from the store list, after the main screen marked the signed-in owner. */
    static ManageEditStoreActivity storeST1() {
        // The main screen is only set up and then dropped; per the class comment, setting it up
        // marks the signed-in owner that the store list needs.
        Robolectric.buildActivity(MainActivity.class).setup();
        ManageStoreListActivity list = Robolectric.buildActivity(ManageStoreListActivity.class).setup().get();
        // The store list lives inside a PullToRefreshLayout, so the ListView comes from
        // getPullableView rather than from its own id.
        ListView stores = (ListView) ((PullToRefreshLayout) list.findViewById(R.id.refresh_view)).getPullableView();
        // The adapter fills in the background; position answers -1 while the adapter is null or
        // ST1 is not loaded, so the wait ends only once ST1's row exists.
        waitFor(() -> position(stores.getAdapter(), "ST1") >= 0);
        // The row's index is looked up again here because the waiting lambda cannot hand its
        // result out.
        shadowOf(stores).performItemClick(position(stores.getAdapter(), "ST1"));
        // peekNextStartedActivity leaves the started intent queued, so next() below can still take
        // it and build the store screen.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(ManageEditStoreActivity.class);
    }

    /** A clerk added to the store is listed; moved out of the store from its page, the backend marks it so. */
    @Test
    public void clerkAddedThenMovedOut() {
        // The tab is chosen by its title as it stands; tab() throws an AssertionError if no
        // fragment of that class is attached afterwards.
        ClerkListFragment clerks = tab(store, "店员列表", ClerkListFragment.class);
        ListView list = (ListView) clerks.getView().findViewById(R.id.lv_clerk);
        // Six is the clerk count ST1 starts with; the added clerk must raise it to seven below.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        clerks.getView().findViewById(R.id.btn_addClerk).performClick();
        // The add button starts EditClerkInfoActivity, which next() takes from the started
        // intents.
        EditClerkInfoActivity add = next(EditClerkInfoActivity.class);
        ((EditText) add.findViewById(R.id.et_clerkName)).setText("Qian Yu");
        ((EditText) add.findViewById(R.id.et_mobile)).setText("13700000009");
        // Saving needs both fields set above; the mobile typed here is checked again on the
        // backend record at the end.
        add.findViewById(R.id.btn_save).performClick();
        // Both conditions are needed: finishing shows the save returned, and seven rows show the
        // clerk list reloaded with the new clerk.
        waitFor(() -> add.isFinishing() && list.getAdapter().getCount() == 7);

        // The new clerk's row is found by last name, since its place among the seven rows is not
        // fixed.
        int at = position(list.getAdapter(), "Qian Yu");
        shadowOf(list).performItemClick(at);
        ManagerClerkInfoActivity page = next(ManagerClerkInfoActivity.class);
        page.findViewById(R.id.btn_edit).performClick();
        EditClerkInfoActivity edit = next(EditClerkInfoActivity.class);
        // Moving out asks for confirmation; the RemindDialag's Ok button confirms it before the
        // edit page can finish.
        edit.findViewById(R.id.btn_outStore).performClick();
        ((RemindDialag) ShadowDialog.getLatestDialog()).Ok().performClick();
        waitFor(edit::isFinishing);

        // The clerk id is read from the row at `at`, which the list adapter still holds after the
        // move.
        String clerkId = ((ManageStoreClerkObj) list.getAdapter().getItem(at)).getClerk_id();
        Map<String, Object> moved = null;
        // The loop keeps the last record with that clerk id; if none matches, `moved` stays null
        // and the asserts below fail with a NullPointerException.
        for (Map<String, Object> clerk : Backend.records("rms_store_clerk")) {
            moved = clerkId.equals(clerk.get("clerk_id")) ? clerk : moved;
        }
        // The mobile proves it is the record created by the add above; INACTIVE is the status
        // moving out leaves on it.
        assertEquals("13700000009", moved.get("mobile"));
        assertEquals("INACTIVE", moved.get("clerk_status"));
    }

    /**
     * A photo taken for a new clerk: the camera is handed image.jpg, the file the page reads back, through the
     * app's provider; from Android 7 on a file URI leaving the app ends it (the system sets that penalty for apps
     * that target 24 or later, as this one does).
     */
    @Test
    public void clerksPhotoReachesTheCameraThroughTheProvider() throws Exception {
        ClerkListFragment clerks = tab(store, "店员列表", ClerkListFragment.class);
        clerks.getView().findViewById(R.id.btn_addClerk).performClick();
        // Ui.headPhotoByCamera runs the camera capture on the add-clerk page, and its answer must
        // be exactly "JPEG face".
        assertEquals("JPEG face", Ui.headPhotoByCamera(next(EditClerkInfoActivity.class)));
    }

    /** A photo picked from the gallery and titled is uploaded and kept with the store, and shown. */
    @Test
    public void photoPickedTitledAndKept() throws Exception {
        // Camera permission is granted before the tab opens; the test then takes the album path of
        // the photo dialog rather than the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        PhotoPaperFragment photos = tab(store, "照片&图纸", PhotoPaperFragment.class);
        RecyclerView grid = (RecyclerView) photos.getView().findViewById(R.id.recyclerView);
        // The grid holds one item before the pick; after the titled photo is saved it must hold
        // two.
        waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getItemCount() == 1);
        // Without a layout pass a RecyclerView has no child views, so getChildAt(0) would be null.
        layOut(grid);
        grid.getChildAt(0).performClick();
        // Choosing the album in the dialog starts ImageGridActivity, which is asserted next
        // instead of being run.
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_photo_album).performClick();
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());

        // The picture is written into the store screen's files directory so the path handed back
        // is a real, readable file.
        File shot = new File(store.getFilesDir(), "front.jpg");
        Files.write(shot.toPath(), "JPEG shop front".getBytes(StandardCharsets.UTF_8));
        ImageItem item = new ImageItem();
        item.setImagePath(shot.getAbsolutePath());
        // The result is delivered against the pick intent itself, so it carries the request code
        // the screen used, with the picker's result code and items extra.
        shadowOf(store).receiveResult(pick, ImagePicker.RESULT_CODE_ITEMS,
                new Intent().putExtra(ImagePicker.EXTRA_RESULT_ITEMS, new ArrayList<>(Arrays.asList(item))));
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.et_title)).setText("门头");
        // The title dialog opens after the pick; its OK starts the upload and save.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_ok).performClick();
        // Two items mean the upload finished and the grid reloaded with the new photo beside the
        // existing one.
        waitFor(() -> grid.getAdapter().getItemCount() == 2);

        // get(0) is this test's photo because store_photo holds no other record at this point.
        Map<String, Object> kept = Backend.records("store_photo").get(0);
        assertEquals("ST1", kept.get("store_id"));
        assertEquals("门头", kept.get("title"));
        // The stored file under the record's photo_id must hold exactly the bytes written to the
        // picture above.
        assertArrayEquals("JPEG shop front".getBytes(StandardCharsets.UTF_8), Backend.file(String.valueOf(kept.get("photo_id"))));
    }

    /** The owner sets the first day's sales target from the target tab; the month's target shows it. */
    @Test
    public void dailyTargetSetAndShown() {
        SalesTargetSecondFragment targets = tab(store, "销售指标", SalesTargetSecondFragment.class);
        // arryList is a static list filled by the fragment's load; the edit button is tapped only
        // once it holds data.
        waitFor(() -> SalesTargetSecondFragment.arryList != null && !SalesTargetSecondFragment.arryList.isEmpty());
        // btn_edit belongs to the store screen, and what it opens depends on the tab showing: here
        // the target editor, in the assortment test SetGoodsListActivity.
        store.findViewById(R.id.btn_edit).performClick();
        EditSalseTargetSecondActivity edit = next(EditSalseTargetSecondActivity.class);
        RecyclerView days = (RecyclerView) edit.findViewById(R.id.swipe_target);
        // The day rows need a layout pass before getChildAt(0) returns the first day's row.
        layOut(days);
        ((EditText) days.getChildAt(0).findViewById(R.id.tv_amount)).setText("5000");
        // On the editor, btn_edit saves the typed amounts, and the editor finishes once the save
        // returns.
        edit.findViewById(R.id.btn_edit).performClick();
        waitFor(edit::isFinishing);

        // dateStr() gives the shown month, and "-01" appended to it names its first day, the row
        // edited above.
        String firstDay = SalesTargetSecondFragment.dateStr() + "-01";
        Map<String, Object> kept = Backend.records("sales_target").get(0);
        // The three fields are joined into one string so that a failure shows date, store and
        // amount together.
        assertEquals(firstDay + " ST1 5000", kept.get("date") + " " + kept.get("store_id") + " " + kept.get("amount"));
        TextView monthTarget = (TextView) targets.getView().findViewById(R.id.targetNum);
        // With only the first day set, the month's target shown by the tab equals that day's 5000.
        waitFor(() -> "5000".equals(monthTarget.getText().toString()));
    }

    /** A shift added from the store's shift tab is kept for the store and listed there with its hours. */
    @Test
    public void shiftAddedAndListed() {
        AttendanceShiftFragment shifts = tab(store, "考勤班次", AttendanceShiftFragment.class);
        ListView list = (ListView) ((PullToRefreshLayout) shifts.getView().findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> list.getAdapter() != null);
        shifts.getView().findViewById(R.id.addShift).performClick();
        // The shift editor is built from the started intent rather than taken with next(), so
        // receiveResult below can answer that same intent.
        Intent adding = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AddAttendanceShiftActivity add = Robolectric.buildActivity(AddAttendanceShiftActivity.class, adding).setup().get();
        ((EditText) add.findViewById(R.id.et_Name)).setText("晚班");
        ((EditText) add.findViewById(R.id.et_shiftName)).setText("晚");
        // Each row holds a time row's view id, an hour and a minute: 11:00 for the start and 14:30
        // for the end, 3 h 30 min apart, which the list later shows as 3.5小时.
        for (int[] row : new int[][]{{R.id.rl_officeHours, 11, 0}, {R.id.rl_afterHours, 14, 30}}) {
            add.findViewById(row[0]).performClick();
            Dialog picker = ShadowDialog.getLatestDialog();
            // The time dialog's OK button is found by the platform's own OK label inside the
            // dialog's window.
            Button ok = button(picker.getWindow().getDecorView(), picker.getContext().getString(android.R.string.ok));
            ViewGroup wheels = (ViewGroup) ((ViewGroup) ok.getParent().getParent()).getChildAt(1);   // the hour and minute wheels under the buttons
            ((NumberPicker) wheels.getChildAt(0)).setValue(row[1]);
            ((NumberPicker) wheels.getChildAt(1)).setValue(row[2]);
            // OK sets the picked time on the row; the next loop turn opens a new dialog, read
            // again with getLatestDialog.
            ok.performClick();
        }
        // The icon colour is chosen from a popup window; the first colour in its list is taken.
        add.findViewById(R.id.tv_iconColor).performClick();
        ListView colors = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.listview);
        // performItemClick is given a freshly made row view for position 0, as the list would pass
        // one when tapped.
        colors.performItemClick(colors.getAdapter().getView(0, null, colors), 0, 0);
        add.findViewById(R.id.btn_saveData).performClick();
        waitFor(add::isFinishing);
        // The editor's own result code is handed back to the store screen so the shift tab reloads
        // its list.
        shadowOf(store).receiveResult(adding, shadowOf(add).getResultCode(), null);

        waitFor(() -> list.getAdapter().getCount() == 2);   // the seed's 早班 and the new one
        // The new shift sits at index 1, after the shift the store already had.
        assertEquals("晚班", ((AttendanceShiftObj) list.getAdapter().getItem(1)).getShift_name());
        // The second shift record must belong to ST1 and carry the typed name.
        Map<String, Object> kept = Backend.records("shift").get(1);
        assertEquals("ST1 晚班", kept.get("store_id") + " " + kept.get("shift_name"));
        assertTrue(Ui.texts(list.getAdapter().getView(1, null, list)).contains("11:00-14:30\n3.5小时"));   // its row shows the hours the backend worked out
        assertTrue(Ui.texts(list.getAdapter().getView(0, null, list)).contains("允许迟到：10分钟\n允许早退：5分钟"));   // the seed's 早班 row shows its tolerances
    }

    /** The store's assortment set from the company's SKUs (one taken off, one put on) and listed; a row opens its SKU. */
    @Test
    public void assortmentSetAndListed() throws Exception {
        // Two products and three SKUs for tenant T100, all at unit price 399; K3 is INACTIVE, yet
        // the assortment screen below still lists it.
        Backend.seed("rms_product", Map.of("product_id", "PR1", "tenant_id", "T100", "product_name", "Trail Runner", "status", "ACTIVE"));
        Backend.seed("rms_product", Map.of("product_id", "PR2", "tenant_id", "T100", "product_name", "City Walker", "status", "ACTIVE"));
        for (String[] sku : new String[][]{{"K1", "PR1", "Trail Runner 42", "ACTIVE"}, {"K2", "PR1", "Trail Runner 43", "ACTIVE"}, {"K3", "PR2", "City Walker 40", "INACTIVE"}}) {
            Backend.seed("rms_product_sku", Map.of("sku_id", sku[0], "product_id", sku[1], "sku_name", sku[2], "status", sku[3], "tenant_id", "T100", "unit_price", "399"));
        }
        GoodsListFragment goods = tab(store, "商品列表", GoodsListFragment.class);
        RecyclerView carried = (RecyclerView) goods.getView().findViewById(R.id.swipe_target);
        // The store starts with two SKUs carried; the edit keeps that count while changing which
        // SKUs they are.
        waitFor(() -> carried.getAdapter() != null && carried.getAdapter().getItemCount() == 2);

        store.findViewById(R.id.btn_edit).performClick();
        Intent setting = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // SetGoodsListActivity is built from the started intent so its result can be handed back
        // for that intent below.
        SetGoodsListActivity set = Robolectric.buildActivity(SetGoodsListActivity.class, setting).setup().get();
        RecyclerView all = (RecyclerView) set.findViewById(R.id.swipe_target);
        // All three company SKUs are offered, the inactive one included.
        waitFor(() -> all.getAdapter() != null && all.getAdapter().getItemCount() == 3);
        tap(all, 0);   // Trail Runner 42 off
        tap(all, 2);   // City Walker 40 on
        set.findViewById(R.id.save).performClick();
        waitFor(set::isFinishing);
        // Handing back the result makes the goods tab reload its list.
        shadowOf(store).receiveResult(setting, shadowOf(set).getResultCode(), null);
        // The count stays two, so the fragment's private dataArray is read to see the change: its
        // first row must now be the 43 SKU.
        waitFor(() -> carried.getAdapter().getItemCount() == 2 && ((GoodsListManageObj) ((java.util.List<?>) ReflectionHelpers.getField(goods, "dataArray")).get(0)).getSku_name().equals("Trail Runner 43"));

        // Row 1 is the SKU put on, whose SKU page is checked below.
        tap(carried, 1);
        Intent opened = Ui.await(() -> {   // once the SKU is fetched (the info tab's permission screen may come first)
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && AddSKUInfoActivity.class.getName().equals(next.getComponent().getClassName()) ? next : null;
        });
        AddSKUInfoActivity sku = Robolectric.buildActivity(AddSKUInfoActivity.class, opened).setup().get();
        // 399 is the unit price seeded for every SKU, so the page shows the name and retail price
        // of the tapped SKU.
        assertEquals("City Walker 40 399", ((TextView) sku.findViewById(R.id.skuName)).getText() + " " + ((TextView) sku.findViewById(R.id.retailPrice)).getText());
    }

    /** Taps the store's tab with this title; answers its page. */
    static <T extends Fragment> T tab(ManageEditStoreActivity store, String title, Class<T> type) {
        // tl_2 is the store screen's sliding tab strip, and its tabs are matched by their shown
        // titles.
        SlidingTabLayout tabs = (SlidingTabLayout) store.findViewById(R.id.tl_2);
        // Every tab with the title is clicked; with no match nothing is clicked, and the fragment
        // search below may still find an attached page or throw.
        for (int i = 0; i < tabs.getTabCount(); i++) {
            if (title.equals(tabs.getTitleView(i).getText().toString())) {
                tabs.getTitleView(i).performClick();
            }
        }
        // The condition is already true, so this wait only lets queued work run once before the
        // fragments are read.
        waitFor(() -> true);
        // The first attached fragment of the class is returned, so the class, not the title,
        // decides which page is answered.
        for (Fragment fragment : store.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        throw new AssertionError("no tab " + title);
    }

    /** Where the store (by id) or the clerk (by name) is in a list. */
    private static int position(ListAdapter adapter, String idOrName) {
        // A null adapter gives -1 instead of an exception, which lets waitFor poll before the list
        // has an adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            // One helper serves both lists: stores are matched by store id and clerks by last
            // name, and any other item type never matches.
            if (item instanceof ManageStoreObj && idOrName.equals(((ManageStoreObj) item).getStore_id())
                    || item instanceof ManageStoreClerkObj && idOrName.equals(((ManageStoreClerkObj) item).getLast_name())) {
                return i;
            }
        }
        return -1;
    }
}
