/*
 * Robolectric tests that walk the settings screens against the in-process Backend, which is
 * started and reset to its seed records before every test. Screens are opened by clicking list
 * rows by position or by text. Each next screen is taken with LibrarySession.next, or with
 * nextWhenStarted when the start comes after asynchronous work. A finished screen's result is
 * passed back with returnTo or with receiveResult directly, because Robolectric does not deliver
 * results between built activities by itself. Assertions read both widgets and Backend.records,
 * and the dialog helpers loading, clickText and find inspect what the screens show.
 */
package com.nornemex.app.Activity.SettingPages;

import static com.nornemex.app.Activity.DatabasePages.LibrarySession.next;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.openMenu;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.signedInMain;
import static com.nornemex.app.Activity.DatabasePages.LibrarySession.texts;
import static com.nornemex.app.testing.Ui.seed;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.ApplicationPages.SystemSettingsPages.SystemSettingsActivity;
import com.nornemex.app.Activity.ApplicationPages.SystemSettingsPages.TeamSetUpActivity;
import com.nornemex.app.Activity.DatabasePages.LibrarySession;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.LogBookPages.Attendance.SelectVacationTypeActivity;
import com.nornemex.app.Activity.LogBookPages.Attendance.VacationRequestActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.AttendanceShift.EditVacationTypeActivity;
import com.nornemex.app.Activity.SettingPages.AttendanceShift.VacationTypeListActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.DataDictionaryActivity;
import com.nornemex.app.Activity.SettingPages.SalesRegion.AddSalesRegionActivity;
import com.nornemex.app.Activity.SettingPages.SalesRegion.SetSalesRegionActivity;
import com.nornemex.app.Activity.SettingPages.SalesRegion.SetSalesRegionItemsActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages.EditGoodsBrandActivity;
import com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages.GoodsBrandActivity;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.ManageStoreListActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogCustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessManager.OuManager;
import com.nornemex.app.Activity.SettingPages.LogBookItems.AddLogBookSmallActivity;
import com.nornemex.app.Activity.SettingPages.LogBookItems.EditFieldsActivity;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.View.ColorSpinerWindow;
import org.robolectric.util.ReflectionHelpers;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.AddJurisdictionReportActivity;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.JurisdictionReportActivity;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.UserAndjurisdictionActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserAndJurisdictionObj;
import com.nornemex.app.Activity.SettingPages.LogBookItems.AddLogBookBigActivity;
import com.nornemex.app.Activity.SettingPages.LogBookItems.SetLogBookItemsActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.LogbookBigObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VacationTypeObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.Ui;

import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** Settings (设置) of the management tab, with the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class SettingsTest {

    /** Each test starts from the stand-in's seed (the tests change its records). */
    @Before
    public void seedData() {
        // Starting comes before resetting, and reset returns the records that earlier tests
        // changed to the seed.
        Backend.start();
        Backend.reset();
    }

    @After
    public void forgetDeadUiThreads() {
        // This runs after every test.
        LibrarySession.forgetDeadUiThreads();
    }

    /** The owner opens settings from the management menu. */
    static SettingMainActivity settings() {
        // signedInMain gives the main screen, and the SETTING menu entry starts the settings
        // screen taken by next.
        MainActivity main = signedInMain();
        openMenu(main, "SETTING");
        return next(SettingMainActivity.class);
    }

    /**
     * The owner opens the company settings (its owner shown), renames the company and
     * widens the check-in radius, sees both, and sees the new radius again when reopened.
     */
    @Test
    public void ownerRenamesTheCompany() {
        SettingMainActivity settings = settings();
        // The menu path must pass isManager as true, so settings opens for the owner.
        assertTrue(settings.getIntent().getBooleanExtra("isManager", false));
        ListView rows = (ListView) settings.findViewById(R.id.listView);
        // Position 7 of the settings list is expected to open the company settings.
        rows.performItemClick(null, 7, 0);   // 公司设置
        // The company screen starts after asynchronous work, so nextWhenStarted waits for it.
        SystemSettingsActivity company = nextWhenStarted(SystemSettingsActivity.class);
        assertEquals("Northwind Retail", ((TextView) company.findViewById(R.id.tv_companyName)).getText().toString());
        assertEquals("Lin Wei", ((TextView) company.findViewById(R.id.tv_owner)).getText().toString());
        // The seeded radius is shown with the 米 suffix.
        assertEquals("300米", ((TextView) company.findViewById(R.id.tv_distance)).getText().toString());

        company.findViewById(R.id.tv_edit).performClick();
        TeamSetUpActivity edit = next(TeamSetUpActivity.class);
        ((EditText) edit.findViewById(R.id.et_companyName)).setText("Northwind Retail East");
        ((EditText) edit.findViewById(R.id.distance)).setText("500");
        edit.findViewById(R.id.btn_save).performClick();
        // Saving is asynchronous, so the test polls until a dialog exists and shows the success
        // text.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        Dialog saved = ShadowDialog.getLatestDialog();
        // Clicking the confirm button in the success dialog is what sets RESULT_OK on the edit
        // screen.
        clickText(saved, "确定");
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        // The company screen's pending start-for-result intent is paired with the edit screen's
        // result intent, so the company screen refreshes from it.
        shadowOf(company).receiveResult(shadowOf(company).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, shadowOf(edit).getResultIntent());
        assertEquals("Northwind Retail East", ((TextView) company.findViewById(R.id.tv_companyName)).getText().toString());
        assertEquals("500米", ((TextView) company.findViewById(R.id.tv_distance)).getText().toString());
        // The |= keeps renamed true once tenant T100's row carries the new name, whatever rows
        // come after it.
        boolean renamed = false;
        for (Map<String, Object> tenant : Backend.records("tenants")) {
            renamed |= "T100".equals(tenant.get("tenant_id")) && "Northwind Retail East".equals(tenant.get("tenant_name"));
        }
        assertTrue(renamed);

        // The stored radius is read from the first parameters record, and the poll waits until the
        // backend holds "500".
        waitFor(() -> "500".equals(Backend.records("parameters").get(0).get("parameter_value")));
        // Clicking the same row again builds a fresh company screen, so this check reads the
        // radius from stored data and not from the old screen.
        rows.performItemClick(null, 7, 0);
        SystemSettingsActivity reopened = nextWhenStarted(SystemSettingsActivity.class);
        assertEquals("500米", ((TextView) reopened.findViewById(R.id.tv_distance)).getText().toString());
    }

    /** Saving the company settings shows one result, once the last step (setTenants) has answered. */
    @Test
    public void companySaveShowsOneResult() {
        ((ListView) settings().findViewById(R.id.listView)).performItemClick(null, 7, 0);   // 公司设置
        // This chains straight through company settings to its editor and saves without changing
        // any field.
        nextWhenStarted(SystemSettingsActivity.class).findViewById(R.id.tv_edit).performClick();
        next(TeamSetUpActivity.class).findViewById(R.id.btn_save).performClick();
        // The static RoundProcessDialog.mDialog is polled until the progress spinner is no longer
        // showing.
        waitFor(() -> !RoundProcessDialog.mDialog.isShowing());
        // Every dialog shown during the test is counted, so a second success dialog would make the
        // count 2.
        int results = 0;
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            results += texts(dialog.getWindow().getDecorView()).contains("保存成功") ? 1 : 0;
        }
        assertEquals(1, results);
    }

    /**
     * A hand-over category is refused without a name, then added and listed; an item with a
     * list field (and its option) is added in it, listed there, and reopened with its field.
     */
    @Test
    public void ownerAddsAHandOverCategory() {
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 4, 0);   // 交接事项
        SetLogBookItemsActivity items = next(SetLogBookItemsActivity.class);
        ListView categories = (ListView) items.findViewById(R.id.listView);
        // The category list loads asynchronously, so the test waits until no dialog is showing
        // before it taps add.
        waitFor(() -> !loading());

        items.findViewById(R.id.add).performClick();
        AddLogBookBigActivity add = next(AddLogBookBigActivity.class);
        // Confirming with an empty name must show the refusal dialog.
        add.findViewById(R.id.btn_determine).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("类别名称不为空"));
        ((EditText) add.findViewById(R.id.et_Name)).setText("客诉处理");
        ((EditText) add.findViewById(R.id.et_icon_text)).setText("诉");
        add.findViewById(R.id.btn_determine).performClick();
        waitFor(add::isFinishing);
        // The add screen finishes with result code 100 on success.
        assertEquals(100, shadowOf(add).getResultCode());

        // This result is forwarded by hand because it uses code 100, which returnTo's RESULT_OK
        // callers do not cover.
        shadowOf(items).receiveResult(shadowOf(items).getNextStartedActivityForResult().intent, 100, shadowOf(add).getResultIntent());
        waitFor(() -> categories.getAdapter().getCount() == 3);   // after the seed's 交接事项 and 客户投诉
        LogbookBigObj category = (LogbookBigObj) categories.getAdapter().getItem(2);
        assertEquals("客诉处理", category.getValue1());
        // The new category gets key C103, and its name sits in value1.
        assertEquals("C103", category.getKey());

        // Opening a category starts the same SetLogBookItemsActivity class, this time showing that
        // category's items.
        categories.performItemClick(null, 2, 0);
        SetLogBookItemsActivity inCategory = next(SetLogBookItemsActivity.class);
        ListView itemRows = (ListView) inCategory.findViewById(R.id.listView);
        waitFor(() -> !loading());
        inCategory.findViewById(R.id.add).performClick();
        AddLogBookSmallActivity item = next(AddLogBookSmallActivity.class);
        ((EditText) item.findViewById(R.id.et_Name)).setText("退货登记");
        ((EditText) item.findViewById(R.id.et_Introduction)).setText("退");
        item.findViewById(R.id.tv_iconColor).performClick();
        // The colour list lives in a popup kept in the private mSpinerWindow field, which is read
        // by reflection.
        ListView colours = (ListView) ((ColorSpinerWindow) ReflectionHelpers.getField(item, "mSpinerWindow")).getView().findViewById(R.id.listview);
        // Position 1 is clicked with a built row view so the handler has a view to read.
        colours.performItemClick(colours.getAdapter().getView(1, null, colours), 1, 1);   // 绿色

        item.findViewById(R.id.rl_edit).performClick();   // 编辑字段: the 添加字段 row
        ListView fieldRows = (ListView) item.findViewById(R.id.listView);
        // Row 1 of the field list opens the field editor.
        fieldRows.performItemClick(null, 1, 0);
        EditFieldsActivity field = next(EditFieldsActivity.class);
        ((EditText) field.findViewById(R.id.et_Name)).setText("退货原因");
        ListView types = (ListView) field.findViewById(R.id.list_fields);
        // The field type at position 5 is clicked with its row view, and the list of options then
        // applies.
        types.performItemClick(types.getAdapter().getView(5, null, types), 5, 5);   // 下拉选项型
        ListView options = (ListView) field.findViewById(R.id.list_alternative);
        options.performItemClick(null, 0, 0);   // 添加备选项
        AlternativeActivity option = next(AlternativeActivity.class);
        ((EditText) option.findViewById(R.id.et_name)).setText("质量问题");
        option.findViewById(R.id.btn_determine).performClick();
        // Results are returned innermost first: option to field, field to item, item to category
        // list. Each caller's pending start must still be queued when this happens.
        returnTo(field, option, Activity.RESULT_OK);
        field.findViewById(R.id.btn_determine).performClick();
        returnTo(item, field, Activity.RESULT_OK);
        item.findViewById(R.id.btn_edit).performClick();
        waitFor(item::isFinishing);
        returnTo(inCategory, item, Activity.RESULT_OK);
        waitFor(() -> itemRows.getAdapter().getCount() == 1);
        assertEquals("退货登记", ((LogbookBigObj) itemRows.getAdapter().getItem(0)).getValue1());
        // Read through LogBookManager with the item screen as context, the first minor sort of
        // C103 must carry the item's name in value2.
        assertEquals("退货登记", new LogBookManager(item).getMinorSortList("C103").get(0).value2);   // the logbook's own (getCategoryList)

        itemRows.performItemClick(null, 0, 0);
        AddLogBookSmallActivity reopened = nextWhenStarted(AddLogBookSmallActivity.class);
        // On the reopened item, row 1 of the field list is the saved field.
        LogCustomFieldsObj saved = (LogCustomFieldsObj) ((ListView) reopened.findViewById(R.id.listView)).getAdapter().getItem(1);
        assertEquals("退货原因", saved.getLabel());
        assertEquals("LIST", saved.getInput_type());
        // The option typed in AlternativeActivity is the first entry of item_value1.
        assertEquals("质量问题", saved.getItem_value1()[0]);
    }

    /** Hands the finished screen's result back to the screen that started it. */
    static void returnTo(Activity caller, Activity finished, int resultCode) {
        // This waits for the finished screen, checks its result code, then hands its result intent
        // to the caller's next pending start-for-result. That pending start is taken from the
        // queue, so calls must follow the order in which screens were started.
        waitFor(finished::isFinishing);
        assertEquals(resultCode, shadowOf(finished).getResultCode());
        shadowOf(caller).receiveResult(shadowOf(caller).getNextStartedActivityForResult().intent, resultCode, shadowOf(finished).getResultIntent());
    }

    // peekNextStartedActivity reads the queue without taking from it, and next then consumes the
    // entry. Use this when the start happens after a background load.
    static <T extends Activity> T nextWhenStarted(Class<T> expected) {
        waitFor(() -> shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(expected);
    }

    /**
     * A product brand added in the data dictionary is listed; a vacation type added there is
     * offered in a leave request, one switched off there no longer.
     */
    @Test
    public void vacationTypeAddedInSettingsIsOfferedInARequest() {
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 6, 0);   // 数据字典
        DataDictionaryActivity dictionary = next(DataDictionaryActivity.class);
        ((ListView) dictionary.findViewById(R.id.listview)).performItemClick(null, 2, 0);   // 商品品牌
        GoodsBrandActivity brands = next(GoodsBrandActivity.class);
        brands.findViewById(R.id.add).performClick();
        EditGoodsBrandActivity brand = next(EditGoodsBrandActivity.class);
        ((EditText) brand.findViewById(R.id.brandName)).setText("Northwind Kids");
        brand.findViewById(R.id.save).performClick();
        returnTo(brands, brand, Activity.RESULT_OK);
        // The brand list reloads after the result, so the test polls the text under swipe_target.
        waitFor(() -> texts(brands.findViewById(R.id.swipe_target)).contains("Northwind Kids"));

        ((ListView) dictionary.findViewById(R.id.listview)).performItemClick(null, 5, 0);   // 休假类型
        VacationTypeListActivity types = next(VacationTypeListActivity.class);
        types.findViewById(R.id.add).performClick();
        EditVacationTypeActivity type = next(EditVacationTypeActivity.class);
        ((EditText) type.findViewById(R.id.et_Name)).setText("婚假");
        // The new type's toggle is clicked once before saving.
        type.findViewById(R.id.tb_category).performClick();
        type.findViewById(R.id.btn_save).performClick();
        waitFor(type::isFinishing);
        ListView typeList = (ListView) ((PullToRefreshLayout) types.findViewById(R.id.refresh_view)).getPullableView();
        // The poll waits until the adapter exists and holds at least three types, including the
        // one just saved.
        waitFor(() -> typeList.getAdapter() != null && typeList.getAdapter().getCount() >= 3);
        // Ui.row gives the position of the row showing that text.
        typeList.performItemClick(null, Ui.row(typeList, "年假"), 0);   // 年假 switched off
        EditVacationTypeActivity annualType = next(EditVacationTypeActivity.class);
        // Clicking the existing type's toggle flips its stored state before saving.
        annualType.findViewById(R.id.tb_category).performClick();
        annualType.findViewById(R.id.btn_save).performClick();
        waitFor(annualType::isFinishing);

        rms_store store = new rms_store();
        store.store_id = "ST1";
        store.tenant_id = "T100";
        store.store_name = "Northwind Xujiahui";
        // The leave request is built directly with a store object and isAdd true, not reached
        // through the UI.
        VacationRequestActivity request = Robolectric.buildActivity(VacationRequestActivity.class,
                new Intent(settings, VacationRequestActivity.class).putExtra("StoreObj", store).putExtra("isAdd", true)).setup().get();
        request.findViewById(R.id.rl_type).performClick();
        SelectVacationTypeActivity offered = next(SelectVacationTypeActivity.class);
        ListView list = (ListView) ((PullToRefreshLayout) offered.findViewById(R.id.refresh_view)).getPullableView();
        // Three types are expected, and the new one comes last at index 2.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);   // the seed's other two, then the new one
        assertEquals("婚假", ((VacationTypeObj) list.getAdapter().getItem(2)).getValue1());
    }

    /**
     * The roles and rights screen lists the company's built-in and own roles (with their
     * number of people); an own role opens with its people and reports, and adding a report
     * offers the company's reports. On a fresh sign-in (the phone's organisation table empty),
     * adding a user opens the picker at the head office; the person picked is saved to the role.
     */
    @Test
    public void rolesAreListed() {
        Backend.start();
        // The helper seed writes one role from alternating names and values, with its count given
        // in num and builtin "T".
        seed("role", "role_id", "R-ADMIN", "tenant_id", "T100", "role_name", "管理员", "num", "1", "builtin", "T");
        // Backend.seed stores a role with its people and reports as lists of ids and no num field.
        Backend.seed("role", Map.of("role_id", "R-AREA", "tenant_id", "T100", "role_name", "区域经理", "comments", "华东", "builtin", "",
                "user_id", java.util.Arrays.asList("U2", "U3"), "report_id", java.util.Arrays.asList("SALES")));   // as saveRoles keeps it: its people and reports by id
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 5, 0);   // 角色与权限
        UserAndjurisdictionActivity roles = nextWhenStarted(UserAndjurisdictionActivity.class);
        ListView list = (ListView) roles.findViewById(R.id.listView);
        // The role list adapter must hold four rows, with the two seeded roles at positions 1 and
        // 3.
        assertEquals(4, list.getAdapter().getCount());
        assertEquals("管理员", ((UserAndJurisdictionObj) list.getAdapter().getItem(1)).title);
        assertEquals("区域经理", ((UserAndJurisdictionObj) list.getAdapter().getItem(3)).title);
        // The count "2" matches the role's two user ids, since no num was seeded for it.
        assertEquals("2", ((UserAndJurisdictionObj) list.getAdapter().getItem(3)).num);
        // The poll waits until row 3 has been laid out. Its child index is offset by the first
        // visible position.
        waitFor(() -> list.getChildCount() > 3);
        View roleRow = list.getChildAt(3 - list.getFirstVisiblePosition());   // its row: the count on the name's line, to its right
        // The count view must start at or after the right edge of the name view.
        assertTrue(roleRow.findViewById(R.id.tv_num).getLeft() >= roleRow.findViewById(R.id.textView).getRight());

        list.performItemClick(null, 3, 0);
        AddJurisdictionReportActivity role = nextWhenStarted(AddJurisdictionReportActivity.class);
        ListView rows = (ListView) role.findViewById(R.id.listView);
        List<String> shown = new java.util.ArrayList<>();
        int addReport = -1, addUser = -1;
        // Rows that are not CustomPeopleObj are cast to UserAndJurisdictionObj and sorted by their
        // type.
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            if (row instanceof CustomPeopleObj) {
                shown.add(((CustomPeopleObj) row).people.last_name);
            } else if ("Report".equals(((UserAndJurisdictionObj) row).type)) {
                shown.add(((UserAndJurisdictionObj) row).title);
            } else if ("AddReport".equals(((UserAndJurisdictionObj) row).type)) {
                addReport = i;
            } else if ("AddUser".equals(((UserAndJurisdictionObj) row).type)) {
                addUser = i;
            }
        }
        // People come first in stored order, then reports.
        assertEquals(java.util.Arrays.asList("Zhao Min", "Chen Li", "销售报表"), shown);
        rows.performItemClick(null, addReport, 0);
        JurisdictionReportActivity reports = nextWhenStarted(JurisdictionReportActivity.class);
        // The reports offered are read from the picker's "array" Intent extra.
        List<?> offered = (List<?>) reports.getIntent().getSerializableExtra("array");
        assertEquals(2, offered.size());   // the company's reports, its own one ticked
        assertTrue(((UserAndJurisdictionObj) offered.get(0)).isSelect);

        // getHeadquartersEntityByParameter must find nothing here, which confirms the empty
        // organisation table.
        assertTrue(new OuManager(role).getHeadquartersEntityByParameter(new etms_ou(), "").isEmpty());   // a fresh sign-in: no organisation on the phone
        rows.performItemClick(null, addUser, 0);   // 添加用户
        OrganizationAddressBookActivity picker = nextWhenStarted(OrganizationAddressBookActivity.class);
        assertEquals("Northwind Retail", ((TextView) picker.findViewById(R.id.titleLabel)).getText().toString());
        ListView people = picker.findViewById(R.id.memberListView);
        // The picker loads its members asynchronously, and exactly one person is expected.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);   // Lin Wei, at the head office
        // The person row is clicked with a built view, then confirmed with the sure button.
        people.performItemClick(people.getAdapter().getView(0, null, people), 0, 0);
        picker.findViewById(R.id.sureButton).performClick();
        returnTo(role, picker, Activity.RESULT_OK);
        role.findViewById(R.id.save).performClick();
        waitFor(role::isFinishing);
        // Clicking row 3 again opens a fresh screen, so the names shown come from the saved role.
        list.performItemClick(null, 3, 0);   // the role reopened
        ListView saved = (ListView) nextWhenStarted(AddJurisdictionReportActivity.class).findViewById(R.id.listView);
        List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < saved.getAdapter().getCount(); i++) {
            if (saved.getAdapter().getItem(i) instanceof CustomPeopleObj) {
                names.add(((CustomPeopleObj) saved.getAdapter().getItem(i)).people.last_name);
            }
        }
        // The picked person is added after the two people already on the role.
        assertEquals(java.util.Arrays.asList("Zhao Min", "Chen Li", "Lin Wei"), names);
    }

    /** A role's screen: scrolling its list before any field is tapped (nothing focused) leaves it open. */
    @Test
    public void roleListScrollsWithNothingFocused() {
        Backend.seed("role", Map.of("role_id", "R-AREA", "tenant_id", "T100", "role_name", "区域经理", "comments", "华东", "builtin", "",
                "user_id", java.util.Arrays.asList("U2", "U3"), "report_id", java.util.Arrays.asList("SALES")));
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 5, 0);   // 角色与权限
        UserAndjurisdictionActivity roles = nextWhenStarted(UserAndjurisdictionActivity.class);
        ListView list = (ListView) roles.findViewById(R.id.listView);
        // The role row is found by its text instead of a fixed position.
        list.performItemClick(null, Ui.row(list, "区域经理"), 0);
        AddJurisdictionReportActivity role = nextWhenStarted(AddJurisdictionReportActivity.class);
        ListView rows = (ListView) role.findViewById(R.id.listView);
        // The list's private mOnScrollListener is read by reflection, then called directly with
        // the touch-scroll state.
        android.widget.AbsListView.OnScrollListener scrolled = ReflectionHelpers.getField(rows, "mOnScrollListener");
        scrolled.onScrollStateChanged(rows, android.widget.AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL);
        // Starting a touch scroll with nothing focused must leave the role screen open.
        assertTrue(!role.isFinishing());
    }

    /** A sales region is added from the data dictionary and listed; a store assigned to it is listed in it. */
    @Test
    public void salesRegionIsAdded() {
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 6, 0);   // 数据字典
        DataDictionaryActivity dictionary = next(DataDictionaryActivity.class);
        ((ListView) dictionary.findViewById(R.id.listview)).performItemClick(null, 1, 0);   // 销售区域
        SetSalesRegionActivity regions = next(SetSalesRegionActivity.class);
        regions.findViewById(R.id.add).performClick();
        AddSalesRegionActivity add = next(AddSalesRegionActivity.class);
        EditText name = (EditText) add.findViewById(R.id.editText);
        name.setText("华东区");
        shadowOf(add).setCurrentFocus(name);   // the field the user typed in (Robolectric's activity keeps its own)
        add.findViewById(R.id.tb_category).performClick();   // 启用
        add.findViewById(R.id.save).performClick();
        waitFor(add::isFinishing);
        // The add screen finishes with result code 100 on success.
        assertEquals(100, shadowOf(add).getResultCode());
        // Some stored sales_region record must have the name in value1 and tenant T100.
        boolean saved = false;
        for (Map<String, Object> region : Backend.records("sales_region")) {
            saved |= "华东区".equals(region.get("value1")) && "T100".equals(region.get("tenant_id"));
        }
        assertTrue(saved);

        // The code-100 result is forwarded by hand, as in the hand-over test.
        shadowOf(regions).receiveResult(shadowOf(regions).getNextStartedActivityForResult().intent, 100, shadowOf(add).getResultIntent());
        ListView list = (ListView) ((PullToRefreshLayout) regions.findViewById(R.id.refresh_view)).getPullableView();
        // After the reload exactly one region is expected.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        SetSalesRegionItemsActivity region = nextWhenStarted(SetSalesRegionItemsActivity.class);
        ListView rows = (ListView) region.findViewById(R.id.listView);
        // The last row of the region's list is expected to open the store picker.
        rows.performItemClick(null, rows.getAdapter().getCount() - 1, 0);   // 添加门店
        ManageStoreListActivity stores = next(ManageStoreListActivity.class);
        ListView storeRows = (ListView) ((PullToRefreshLayout) stores.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> storeRows.getAdapter() != null && storeRows.getAdapter().getCount() > 0);
        storeRows.performItemClick(null, 0, 0);
        // The picked store's name is read from the picker's result intent before returnTo consumes
        // the pending start.
        String store = ((ManageStoreObj) shadowOf(stores).getResultIntent().getSerializableExtra("ManageStoreObj")).getStore_name();
        // The store picker and the region screen both finish with result code 200.
        returnTo(region, stores, 200);
        region.findViewById(R.id.save).performClick();
        returnTo(regions, region, 200);

        // After the region screen returns, the test waits for the spinner to close and for the
        // list to hold one region again.
        waitFor(() -> !loading() && list.getAdapter().getCount() == 1);
        list.performItemClick(null, 0, 0);
        SetSalesRegionItemsActivity reopened = nextWhenStarted(SetSalesRegionItemsActivity.class);
        // On the reopened region, row 5 is expected to hold the assigned store as an
        // InspectionItemSmollObj.
        InspectionItemSmollObj listed = (InspectionItemSmollObj) ((ListView) reopened.findViewById(R.id.listView)).getAdapter().getItem(5);
        assertEquals(store, listed.title);
    }

    /** The app's loading spinner is up. */
    static boolean loading() {
        // This is true while the most recently created dialog is showing, whatever that dialog is.
        // Before any dialog exists it is false.
        Dialog latest = ShadowDialog.getLatestDialog();
        return latest != null && latest.isShowing();
    }

    static void clickText(Dialog dialog, String text) {
        // The dialog's view tree is searched for a view whose text equals the given text exactly.
        // A missing text fails the test with an AssertionError instead of throwing a
        // NullPointerException.
        android.view.View found = find(dialog.getWindow().getDecorView(), text);
        if (found == null) {
            throw new AssertionError("no " + text);
        }
        found.performClick();
    }

    private static android.view.View find(android.view.View view, String text) {
        // The search goes depth-first and checks a view before its children, then returns the
        // first exact match found.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                android.view.View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        // null means no view in this subtree shows the text.
        return null;
    }
}
