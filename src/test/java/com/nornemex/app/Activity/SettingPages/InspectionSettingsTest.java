/*
 * Robolectric tests that drive the inspection settings screens as a user would and then check what
 * those screens wrote and what later screens offer. Each test gets a logged-in SettingMainActivity
 * from settings() and opens sub-screens by clicking rows of the settings list by position. Each
 * started screen is then followed with the imported open helper, and the imported back helper
 * returns its result to the caller. Stored data is checked with record lookups by table, field and
 * value, and asynchronous list reloads are awaited with waitFor. newCategory and type are shared
 * steps, and newCategory expects the new category at row 1 of the category list.
 */
package com.nornemex.app.Activity.SettingPages;

import static com.nornemex.app.Activity.InspectionStopSecondPages.InspectionTest.back;
import static com.nornemex.app.Activity.InspectionStopSecondPages.InspectionTest.open;
import static com.nornemex.app.Activity.InspectionStopSecondPages.InspectionTest.record;
import static com.nornemex.app.Activity.InspectionStopSecondPages.InspectionTest.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionContentsActivity;
import com.nornemex.app.Activity.InspectionStopSecondPages.SelectInspectionTemplateSecondActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation.AddCoachingAndEcaluationItemActivity;
import com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation.CoachingAndEvaluationActivity;
import com.nornemex.app.Activity.SettingPages.Inspectionitems.AddInspectionItemBigActivity;
import com.nornemex.app.Activity.SettingPages.Inspectionitems.AddInspectionItemSmollActivity;
import com.nornemex.app.Activity.SettingPages.Inspectionitems.SetInspectionItemSmollActivity;
import com.nornemex.app.Activity.SettingPages.Inspectionitems.SetInspectionItemsActivity;
import com.nornemex.app.Activity.SettingPages.UserAndjurisdiction.AddInspectionTemplateActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** The inspection settings (templates, check items, coaching items) with the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class InspectionSettingsTest {

    /** A check category and item added in the settings, then a template of it, appear in a new inspection. */
    @Test
    public void templateAndCheckItemAddedInSettingsAppearInANewInspection() {
        // This path has three stages: add a category and one item, build an enabled template from
        // that item, then start an inspection and pick the template.
        SettingMainActivity settings = settings();
        SetInspectionItemSmollActivity items = newCategory(settings, "卫生");
        ListView itemRows = (ListView) items.findViewById(R.id.listView);
        // The add row is always the adapter's last position, so its index is count - 1 however
        // many items the category already holds.
        itemRows.performItemClick(null, itemRows.getAdapter().getCount() - 1, 0);   // the add row
        AddInspectionItemSmollActivity item = open(items, AddInspectionItemSmollActivity.class);
        type(item, R.id.editText, "地面清洁");
        item.findViewById(R.id.save).performClick();
        back(items, item);
        // The item is looked up by its title in value2, and its value5 must hold "10".
        assertEquals("10", record("check_s_mall", "value2", "地面清洁").get("value5"));
        // The category saved with no field in focus (its keyboard never opened).
        items.findViewById(R.id.save).performClick();
        // Saving finishes asynchronously, so the test polls until the category screen sets result
        // code 200.
        waitFor(() -> shadowOf(items).getResultCode() == 200);

        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 1, 0);   // 巡店模版
        // Position 1 of the settings list is expected to open the template screen.
        InspetionTemplateActivity templates = open(settings, InspetionTemplateActivity.class);
        templates.findViewById(R.id.add).performClick();
        AddInspectionTemplateActivity template = open(templates, AddInspectionTemplateActivity.class);
        type(template, R.id.editText, "卫生巡查");
        ListView checks = (ListView) template.findViewById(R.id.listView);
        // Every row whose title matches is clicked, so duplicate titles would each be toggled.
        // Rows that are not InspectionItemSmollObj are skipped.
        for (int i = 0; i < checks.getAdapter().getCount(); i++) {
            Object row = checks.getAdapter().getItem(i);
            if (row instanceof InspectionItemSmollObj && "地面清洁".equals(((InspectionItemSmollObj) row).title)) {
                // The listener gets a freshly built row view from getView instead of the null view
                // that performItemClick would pass.
                checks.getOnItemClickListener().onItemClick(checks, checks.getAdapter().getView(i, null, checks), i, i);
            }
        }
        template.findViewById(R.id.tb_category).performClick();   // 启用
        template.findViewById(R.id.save).performClick();
        back(templates, template);
        // The template rows sit in a ListView wrapped by PullToRefreshLayout, and getPullableView
        // returns that list.
        ListView templateRows = (ListView) ((PullToRefreshLayout) templates.findViewById(R.id.refresh_view)).getPullableView();
        // Returning from the editor reloads the list asynchronously, so the test polls until the
        // new title appears.
        waitFor(() -> titles(templateRows).contains("卫生巡查"));

        // The inspection is opened directly with the settings screen as the Intent's context, not
        // through the store list.
        InspectionContentsActivity plan = newInspection(settings);
        plan.findViewById(R.id.itemTextView).performClick();
        SelectInspectionTemplateSecondActivity offered = open(plan, SelectInspectionTemplateSecondActivity.class);
        ListView rows = (ListView) offered.findViewById(R.id.listView);
        // at stays -1 when no row matches, which fails the assertTrue below. If titles repeat, the
        // last match wins.
        int at = -1;
        for (int i = 0; i < rows.getAdapter().getCount(); i++) {
            if ("卫生巡查".equals(((InspetionTemplateObj) rows.getAdapter().getItem(i)).title)) {
                at = i;
            }
        }
        assertTrue(at >= 0);
        rows.performItemClick(null, at, 0);
        offered.findViewById(R.id.enterBtn).performClick();
        back(plan, offered);
        // Choosing the template fills plan.obj.CheckItems asynchronously, and one entry is
        // expected for the one category.
        waitFor(() -> plan.obj.CheckItems.size() == 1);
        InspectionCheckItemObj checked = (InspectionCheckItemObj) plan.obj.CheckItems.get(0);
        // value1 carries the category name, and count 1 reflects the single item chosen in the
        // template.
        assertEquals("卫生", checked.value1);
        assertEquals(1, checked.count);
    }

    /** Items added one after another to a new category keep two-digit numbers: the fifth (sort 9) is "-09". */
    @Test
    public void theFifthItemAddedToACategoryIsNumberedWithTwoDigits() {
        // Five items are added in a row to a fresh category, so the keys cross from one-digit to
        // two-digit sort numbers.
        SettingMainActivity settings = settings();
        SetInspectionItemSmollActivity items = newCategory(settings, "陈列");
        for (int i = 1; i <= 5; i++) {
            // The list is looked up again on each pass, and the add row is found from its current
            // count.
            ListView itemRows = (ListView) items.findViewById(R.id.listView);
            itemRows.performItemClick(null, itemRows.getAdapter().getCount() - 1, 0);   // the add row
            AddInspectionItemSmollActivity item = open(items, AddInspectionItemSmollActivity.class);
            type(item, R.id.editText, "货架" + i);
            item.findViewById(R.id.save).performClick();
            back(items, item);
        }
        // The category's key comes from its check_big record, which is found by name in value1.
        Object categoryId = record("check_big", "value1", "陈列").get("key");
        // The fourth and fifth items' keys are the category key plus a zero-padded two-digit
        // suffix: "-08" and "-09".
        assertEquals(categoryId + "-08", record("check_s_mall", "value2", "货架4").get("key"));
        assertEquals(categoryId + "-09", record("check_s_mall", "value2", "货架5").get("key"));
    }

    /** The tenant's check items fetched by the inspection service count as that step: the template list reloads. */
    @Test
    public void templateListReloadsAfterTheInspectionServiceFetchesTheTenantsItems() {
        // A template is seeded after the screen is open, and then the fetch is run directly.
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 1, 0);   // 巡店模版
        InspetionTemplateActivity templates = open(settings, InspetionTemplateActivity.class);
        // Ui.seed takes alternating field names and values for one inspection_template row of
        // tenant T100.
        Ui.seed("inspection_template", "tenant_id", "T100", "template_id", "TPL-NIGHT", "title", "夜间巡查", "comments", "", "status", "ACTIVE");
        // The service is built on the open template screen, so the reload it triggers happens on
        // that screen.
        new InspectionSyncBusiness(templates).getInspectionTemplateByTenant();
        ListView templateRows = (ListView) ((PullToRefreshLayout) templates.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> titles(templateRows).contains("夜间巡查"));
    }

    /** A coaching item is refused without a name, then added and listed with its scoring type. */
    @Test
    public void coachingItemAddedInSettingsIsListed() {
        // Position 3 of the settings list is expected to open the coaching items.
        SettingMainActivity settings = settings();
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 3, 0);   // 考评项目
        CoachingAndEvaluationActivity items = open(settings, CoachingAndEvaluationActivity.class);
        items.findViewById(R.id.add).performClick();
        AddCoachingAndEcaluationItemActivity item = open(items, AddCoachingAndEcaluationItemActivity.class);
        // Saving with an empty name must bring up a dialog with the refusal message, not finish
        // the screen.
        item.findViewById(R.id.saveBtn).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请输入项目名称"));
        ((EditText) item.findViewById(R.id.nameEditText)).setText("微笑服务");
        ((ListView) item.findViewById(R.id.typeListView)).performItemClick(null, 1, 1);   // 星级
        item.findViewById(R.id.saveBtn).performClick();
        back(items, item);
        ListView list = (ListView) items.findViewById(R.id.listView);
        waitFor(() -> texts(list).contains("微笑服务"));
        // The stored scoring record is found by title, and the type picked at row 1 of the type
        // list is kept as "STAR".
        assertEquals("STAR", record("scoring", "title", "微笑服务").get("type"));
        // The first row's rendered view must show the scoring type's label next to the name.
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("星级"));
    }

    /**
     * Builds one newline-separated string of every InspetionTemplateObj title and skips other row
     * types. Callers use contains, so a title that only contains the wanted text would also match.
     */
    private static String titles(ListView list) {
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object row = list.getAdapter().getItem(i);
            if (row instanceof InspetionTemplateObj) {
                titles.append(((InspetionTemplateObj) row).title).append('\n');
            }
        }
        return titles.toString();
    }

    /** Settings as the management menu opens them for the company's owner. */
    private static SettingMainActivity settings() {
        // The login state is set up before MainActivity is built.
        LoggedIn.start();
        // MainActivity is used only as the Intent's context.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent intent = new Intent(main, SettingMainActivity.class);
        // The settings screen reads isManager from its Intent.
        intent.putExtra("isManager", true);
        return Robolectric.buildActivity(SettingMainActivity.class, intent).setup().get();
    }

    /** A check category added in the settings' check items, and its item list opened. */
    private static SetInspectionItemSmollActivity newCategory(SettingMainActivity settings, String name) {
        ((ListView) settings.findViewById(R.id.listView)).performItemClick(null, 2, 0);   // 检查事项
        SetInspectionItemsActivity categories = open(settings, SetInspectionItemsActivity.class);
        categories.findViewById(R.id.add).performClick();
        AddInspectionItemBigActivity category = open(categories, AddInspectionItemBigActivity.class);
        type(category, R.id.editText, name);
        category.findViewById(R.id.save).performClick();
        back(categories, category);
        ((ListView) categories.findViewById(R.id.listView)).performItemClick(null, 1, 0);
        return open(categories, SetInspectionItemSmollActivity.class);
    }

    /** A new inspection of store ST1 now, as the inspection's store list opens it. */
    private static InspectionContentsActivity newInspection(Activity from) {
        // The store's start and end are both the current minute, and end_am_pm repeats
        // start_am_pm.
        InspectionContentObj store = new InspectionContentObj();
        store.store_id = "ST1";
        store.store_name = "Northwind Xujiahui";
        // getTimeStrBy gets a null first argument and the pattern "yyyy-MM-dd HH:mm", and
        // getAmPmBy parses the result with the same pattern.
        store.start_date = GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd HH:mm");
        store.end_date = store.start_date;
        store.start_am_pm = GetTimeUtil.getAmPmBy(store.start_date, "yyyy-MM-dd HH:mm");
        store.end_am_pm = store.start_am_pm;
        Intent intent = new Intent(from, InspectionContentsActivity.class);
        intent.putExtra("obj", store);
        intent.putExtra("type", "Add");
        // An empty raw ArrayList is sent as the inspection's list extra.
        intent.putExtra("arrayList", new ArrayList());
        return Robolectric.buildActivity(InspectionContentsActivity.class, intent).setup().get();
    }

    /** Types into a field as a user does: the field has the focus (its save hides the keyboard from it). */
    private static void type(Activity screen, int field, String text) {
        // requestFocus alone leaves the Robolectric activity's current focus unset, so
        // setCurrentFocus makes getCurrentFocus return this field before the text goes in.
        View view = screen.findViewById(field);
        view.requestFocus();
        shadowOf(screen).setCurrentFocus(view);
        ((EditText) view).setText(text);
    }
}
