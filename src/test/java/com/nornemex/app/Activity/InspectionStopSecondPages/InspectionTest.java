/*
 * Robolectric tests that drive the inspection calendar and its inspection screens, then check the
 * records that Backend keeps. Settings, plans and scoring are seeded through business-layer calls,
 * and Host collects their callbacks. Screens are then walked in order: nextForResult takes an
 * intent that a screen started for a result, open builds the matching screen from it, and back
 * waits for that screen to finish and hands its result to the screen that started it. The static
 * STARTED map links each built child to the intent it came from, so back only works for screens
 * built by open. Each test signs in before building MainActivity, because calendar() reaches the
 * calendar through MainActivity's tabs.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.util.CameraStandIn;
import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.Activity.DatabasePages.LibrarySession;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CheckDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ItemsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.EntityObject.custom_assessment_item;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.SignInSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionItemsAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowTabHost;
import org.robolectric.util.ReflectionHelpers;

import standin.backend.Backend;

/** The inspection calendar and inspecting a store against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class InspectionTest {

    /**
     * From the management menu's calendar a store is chosen, a plan made from a template,
     * the store checked in, two check items passed, a photo taken for one, the inspection saved and
     * completed; the calendar then shows it done with its check-in.
     */
    @Test
    public void inspectionCheckedInScoredAndCompletedShowsDoneInTheCalendar() throws Exception {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The template has one category with two items, each scored TRUE-FALSE at "10". Passing
        // both items later gives the "20.0" checked on the visit.
        String template = template("IC11", "陈列", "货架整齐", "价签齐全");
        // The photo path needs mounted storage and camera and storage permissions.
        // CameraStandIn.setPhoto sets the image that the camera step hands back.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        CameraStandIn.setPhoto(Ui.photo(main));
        InspectionStopSecondActivity calendar = calendar(main);

        // The add button starts StoreListActivity for a result. open() takes that request from the
        // started-for-result queue and builds the screen from it.
        calendar.findViewById(R.id.add).performClick();
        StoreListActivity stores = open(calendar, StoreListActivity.class);
        ListView storeRows = (ListView) stores.findViewById(R.id.lv_storeList);
        // The store rows load after setup, so the test waits until ST1 is listed before tapping
        // its position.
        waitFor(() -> storeRow(storeRows, "ST1") >= 0);
        storeRows.performItemClick(null, storeRow(storeRows, "ST1"), 0);
        InspectionContentsActivity plan = open(stores, InspectionContentsActivity.class);
        plan.findViewById(R.id.itemTextView).performClick();
        SelectInspectionTemplateSecondActivity templates = open(plan, SelectInspectionTemplateSecondActivity.class);
        ListView offered = (ListView) templates.findViewById(R.id.listView);
        // On this list, row() matches InspetionTemplateObj.template_id, so the template id
        // returned by template() serves as the title to look for.
        offered.performItemClick(null, row(offered, template), 0);
        templates.findViewById(R.id.enterBtn).performClick();
        // back() waits for the template picker to finish and then delivers its result code and
        // intent to the plan, as if it were the original request.
        back(plan, templates);
        // Shows that the picked template reached the plan. The test expects a single entry, as
        // many as the template has categories.
        waitFor(() -> plan.obj.CheckItems.size() == 1);
        assertEquals(template, plan.obj.template_id);
        plan.findViewById(R.id.saveBtn).performClick();
        // Saving finishes the plan screen and the store list after it. The results are handed up
        // the chain in the same order, innermost first.
        back(stores, plan);
        back(calendar, stores);

        // The plan takes its title from the template, so the calendar row is found by the category
        // title.
        InspectionContentsActivity visit = reopen(calendar, "陈列");
        visit.findViewById(R.id.sginInView).performClick();
        // The check-in is posted directly through SignInSyncBusiness instead of driving the
        // sign-in screen. That screen's request is then taken off the queue and answered
        // RESULT_CANCELED with no data.
        checkIn(visit, "ST1");
        back(visit, nextForResult("SignInRecordActivity"), Activity.RESULT_CANCELED);
        waitFor(() -> visit.obj.checkIn.size() == 1);

        ((ListView) visit.findViewById(R.id.checkListView)).performItemClick(null, 0, 0);
        InspectionItemsSecondActivtiy items = open(visit, InspectionItemsSecondActivtiy.class);
        ListView rows = (ListView) items.findViewById(R.id.listView);
        for (int i = 0; i < 2; i++) {
            rows.getAdapter().getView(i, null, rows).findViewById(R.id.passedBtn).performClick();
        }
        // The photo grid is taken from a freshly built row view, because getView with a null
        // convertView inflates a new row.
        GridView photos = rows.getAdapter().getView(0, null, rows).findViewById(R.id.downGridView);
        photos.getAdapter().getView(0, null, photos).findViewById(R.id.imageView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_photo_camera).performClick();
        back(items, open(items, ImageGridActivity.class));   // the photo reaches the row and its page (laid out under the list)
        // The grid is fetched again after the photo screen returned. The earlier grid was built
        // before the photo arrived, and two cells are expected now.
        photos = rows.getAdapter().getView(0, null, rows).findViewById(R.id.downGridView);
        assertEquals(2, photos.getAdapter().getCount());
        items.findViewById(R.id.enterBtn).performClick();
        back(visit, items);
        // Two passed items at 10 each give 20. The score shows one decimal place.
        assertEquals("20.0", ((TextView) visit.findViewById(R.id.checkScore)).getText().toString());
        visit.findViewById(R.id.saveBtn).performClick();
        // The UploadService that the save started is run here on the test's thread.
        LibrarySession.runStartedService(UploadService.class);   // the photo goes up before the inspection is saved
        back(calendar, visit);

        // Reopening shows the score read back from what was saved, not the values left in the
        // first visit screen.
        InspectionContentsActivity again = reopen(calendar, "陈列");
        assertEquals("20.0", ((TextView) again.findViewById(R.id.checkScore)).getText().toString());
        again.findViewById(R.id.finishBtn).performClick();
        ((RemindDialag) ShadowDialog.getLatestDialog()).Ok().performClick();
        back(calendar, again);

        ListView list = (ListView) calendar.findViewById(R.id.info);
        // The calendar adapter has a row at position 0 with no item, so the item for an adapter
        // position is at that position minus one.
        waitFor(() -> "T".equals(((InspectionInfoObj) list.getAdapter().getItem(row(list, "陈列") - 1)).completed));
        View row = list.getAdapter().getView(row(list, "陈列"), null, list);
        // The completed mark is checked by the drawable resource that the row's image was created
        // from.
        assertEquals(R.drawable.greenbiggou, shadowOf(((android.widget.ImageView) row.findViewById(R.id.imageView)).getDrawable()).getCreatedFromResId());
        assertTrue(texts(row).contains("签入"));
    }

    /** The week grid circles today, whose plans it lists; a plan for another day shows when that day is tapped. */
    @Test
    public void aPlanShowsOnItsDay() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String template = template("IC21", "促销", "海报到位");
        Calendar day = Calendar.getInstance();
        // DAY_OF_WEEK runs 1 (Sunday) to 7, so the column is 0 to 6. On a Wednesday, 4 gives
        // column 3 and the other day is column 4. On a Saturday, column 6 gives 5. Either way the
        // other day stays in the same week row.
        int today = day.get(Calendar.DAY_OF_WEEK) - 1;
        int other = today < 6 ? today + 1 : today - 1;
        // Moves the date by one day, forward or back, to match the chosen column.
        day.add(Calendar.DATE, other - today);
        String time = GetTimeUtil.getTimeStrBy(day.getTime(), "yyyy-MM-dd") + " 10:00";
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        // The plan starts and ends at 10:00 on the other day. Host receives the callback, and
        // await fails the test unless the result is true.
        new InspectionSyncBusiness(host).newAddInspection(time, "AM", time, "AM", "ST1", template, new Object[0]);
        host.await("newAddInspection");

        InspectionStopSecondActivity calendar = calendar(main);
        ListView list = (ListView) calendar.findViewById(R.id.info);
        GridView week = (GridView) ((ViewFlipper) calendar.findViewById(R.id.flipper1)).getChildAt(0);
        // The calendar first lists today's plans, so the other day's plan is absent: -1.
        assertEquals(-1, row(list, "促销"));
        assertTrue("today's list, today circled", circled(week, today));
        // The column is passed as the position. After the click, only the tapped day is expected
        // to be circled.
        week.performItemClick(null, other, other);
        waitFor(() -> row(list, "促销") > 0);
        assertTrue(circled(week, other) && !circled(week, today));
        // Position minus one, for the row at position 0 that has no item.
        assertEquals("Northwind Xujiahui", ((InspectionInfoObj) list.getAdapter().getItem(row(list, "促销") - 1)).location_name);
    }

    /** A clerk is coached during an inspection, the coaching item passed and saved. */
    @Test
    public void coachingScoredAndSaved() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String template = template("IC31", "服务", "着装规范");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        CoachingAndEcaluationSettiingObj item = new CoachingAndEcaluationSettiingObj();
        item.title = "迎宾问候";
        item.value4 = "10";
        // Creates the coaching item with value4 "10". Backend assigns its key, which is read back
        // from the scoring records.
        new InspectionSyncBusiness(host).saveScoring(item, new HashMap());
        host.await("saveScoring");
        custom_assessment_item chosen = new custom_assessment_item();
        chosen.assessment_id = (String) record("scoring", "title", "迎宾问候").get("key");
        chosen.isSelect = true;
        ArrayList assessments = new ArrayList();
        assessments.add(chosen);
        // Links the chosen assessment to the template, so inspections of that template offer it
        // for coaching.
        new InspectionSyncBusiness(host).saveAssessmentByInspection(template, assessments);
        host.await("saveAssessmentByInspection");
        // Dated with the string that getTimeStrBy returns for a null date, so that reopen() finds
        // the plan in the calendar's first list.
        String now = GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd HH:mm");
        new InspectionSyncBusiness(host).newAddInspection(now, "AM", now, "AM", "ST1", template, new Object[0]);
        host.await("newAddInspection");

        InspectionStopSecondActivity calendar = calendar(main);
        InspectionContentsActivity visit = reopen(calendar, "服务");
        visit.findViewById(R.id.addEotLinearLayout).performClick();
        EvaluationOfTutoringActivity coaching = open(visit, EvaluationOfTutoringActivity.class);
        coaching.findViewById(R.id.enterBtn).performClick();
        // With no clerk picked, enter leaves the coaching screen open and no result goes back.
        assertTrue("no clerk chosen yet: nothing is returned", !coaching.isFinishing());
        coaching.findViewById(R.id.cleckNameTextView).performClick();
        SelectClerkActivity clerks = open(coaching, SelectClerkActivity.class);
        ((ListView) clerks.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        clerks.findViewById(R.id.enterBtn).performClick();
        back(coaching, clerks);
        assertEquals("Chen Li", ((TextView) coaching.findViewById(R.id.cleckNameTextView)).getText().toString());
        ListView rows = (ListView) coaching.findViewById(R.id.listView);
        // Passing the single coaching item worth "10" gives the "10.0" coaching score checked on
        // the visit.
        rows.getAdapter().getView(0, null, rows).findViewById(R.id.passedBtn).performClick();
        coaching.findViewById(R.id.enterBtn).performClick();
        back(visit, coaching);
        assertEquals("10.0", ((TextView) visit.findViewById(R.id.eotScore)).getText().toString());
        visit.findViewById(R.id.saveBtn).performClick();
        back(calendar, visit);

        // The saved inspection keeps its coaching as a list of maps. Each entry names the clerk
        // and holds that clerk's assessment results.
        List<Map<String, Object>> saved = (List<Map<String, Object>>) record("rms_inspection", "template_id", template).get("coaching");
        assertEquals("C1", saved.get(0).get("clerk_id"));
        assertEquals("PASSED", ((List<Map<String, Object>>) saved.get(0).get("assessment")).get(0).get("passed"));
    }

    /** A check item's row shown again for another item (the list scrolled) leaves the first item's comment as it was. */
    @Test
    public void aCheckItemRowShownForAnotherItemKeepsEachComment() {
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        ArrayList items = new ArrayList();
        for (String comment : new String[]{"货架缺货", "价签缺失"}) {
            ItemsObj item = new ItemsObj();
            item.inspectionItem.comments = comment;
            items.add(item);
        }
        InspectionItemsAdapter adapter = new InspectionItemsAdapter(host, items, new rms_inspection(), true, "Edit");
        ListView list = new ListView(host);
        // The row built for item 0 is passed back as convertView for item 1, as a scrolled
        // ListView does. Rebinding it must leave item 0's comment as it was.
        adapter.getView(1, adapter.getView(0, null, list), list);
        assertEquals("货架缺货", ((ItemsObj) items.get(0)).inspectionItem.comments);
    }

    /** A plan whose start is later than its end is not saved. */
    @Test
    public void aPlanEndingBeforeItStartsIsRefused() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        String template = template("IC41", "安全", "通道畅通");
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        String day = GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd");
        // A valid plan from 15:00 to 16:00 today, saved before the screen is opened.
        new InspectionSyncBusiness(host).newAddInspection(day + " 15:00", "PM", day + " 16:00", "PM", "ST1", template, new Object[0]);
        host.await("newAddInspection");
        InspectionContentsActivity visit = reopen(calendar(main), "安全");
        // The end is moved to 09:00, before the 15:00 start, on the screen's object only.
        visit.obj.end_date = day + " 09:00";
        visit.findViewById(R.id.saveBtn).performClick();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("任务开始时间不能晚于结束时间"));
        // The stored end date is unchanged, so nothing was written.
        assertEquals(day + " 16:00", record("rms_inspection", "template_id", template).get("end_date"));
    }

    // ---- steps -------------------------------------------------------------------------------

    /** The calendar as the management tab's INSPECTION menu opens it (one of the seed user's menus). */
    static InspectionStopSecondActivity calendar(MainActivity main) {
        // Switches MainActivity to the management tab. The tab's content intent is read from the
        // shadow's current tab spec, and the tab's activity is built by hand from that intent.
        main.findViewById(R.id.ll_addressbook).performClick();
        ShadowTabHost host = Shadow.extract(main.findViewById(R.id.tab_host));
        ShadowTabHost.ShadowTabSpec spec = Shadow.extract(host.getCurrentTabSpec());
        org.robolectric.android.controller.ActivityController<ApplicationActivity> tab =
                Robolectric.buildActivity(ApplicationActivity.class, spec.getContentAsIntent());
        ((ShadowActivity) Shadow.extract(tab.get())).setParent(main);
        ApplicationActivity apps = tab.setup().get();
        GridView grid = (GridView) apps.findViewById(R.id.application_activity_gridview);
        // Ui.menu gives the grid position of the INSPECTION entry, which depends on the menus the
        // signed-in user has.
        grid.performItemClick(null, Ui.menu(apps, "INSPECTION"), 0);
        InspectionStopSecondActivity calendar = open(apps, InspectionStopSecondActivity.class);
        // The calendar is returned only once its first list request has ended, so tests can tap
        // days right away.
        loaded(calendar);
        return calendar;
    }

    /** Waits for the calendar's list request (a tap on a day while it runs is not taken). */
    static void loaded(InspectionStopSecondActivity calendar) {
        View refresh = calendar.findViewById(R.id.refresh_view);
        // Polls the refresh view's private state field until it holds a value other than 2.
        waitFor(() -> (int) ReflectionHelpers.getField(refresh, "state") != 2);
    }

    /** Opens, from the calendar's list, today's inspection of this template (loaded first). */
    static InspectionContentsActivity reopen(InspectionStopSecondActivity calendar, String title) {
        ListView list = (ListView) calendar.findViewById(R.id.info);
        // The list loads asynchronously, so the test waits for a row with this title before
        // tapping it.
        waitFor(() -> row(list, title) > 0);
        list.performItemClick(null, row(list, title), 0);
        return open(calendar, InspectionContentsActivity.class);
    }

    /** The list position of the calendar row or template of this title, or -1. */
    static int row(ListView list, String title) {
        // A null adapter, before the first load, gives -1 rather than an exception.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            // For the calendar adapter, position 0 carries no item and position i shows item i-1.
            // For example, the first plan is found at position 1. Other adapters map positions one
            // to one.
            Object row = list.getAdapter() instanceof com.nornemex.app.Tools.Adapter.InspectionStopSecondAdapter
                    ? (i == 0 ? null : list.getAdapter().getItem(i - 1)) : list.getAdapter().getItem(i);
            // Calendar rows are matched by title and template rows by template_id, so one helper
            // serves both lists.
            if (row instanceof InspectionInfoObj && title.equals(((InspectionInfoObj) row).title)
                    || row instanceof InspetionTemplateObj && title.equals(((InspetionTemplateObj) row).template_id)) {
                return i;
            }
        }
        return -1;
    }

    /** The stand-in's record of this resource with this field value. */
    public static Map<String, Object> record(String resource, String key, String value) {
        // Returns the first matching record. If none matches, the test fails with an
        // AssertionError that names the resource, field and value.
        for (Map<String, Object> record : Backend.records(resource)) {
            if (value.equals(record.get(key))) {
                return record;
            }
        }
        throw new AssertionError("no " + resource + " with " + key + " " + value);
    }

    /**
     * A check category with its items, as the check-item settings keep them, and a template of
     * them titled like the category (what the template settings send); answers its id.
     */
    static String template(String key, String title, String... itemTitles) {
        // Item ids are the key plus "-0" plus the sort. With key "IC11", the first item is
        // "IC11-05" with sort 5 and the second is "IC11-06". Each save is awaited before the next,
        // so the category exists before its items.
        Host host = Robolectric.buildActivity(Host.class).setup().get();
        InspectionItemObj category = new InspectionItemObj();
        category.tenant_id = "T100";
        category.id = key;
        category.title = title;
        category.sort = 1;
        new SettingSyncBusiness(host).saveCheckBig(category, LoggedIn.PHONE);
        host.await("saveCheckBig");
        ArrayList selected = new ArrayList();
        selected.add(category);
        for (int i = 0; i < itemTitles.length; i++) {
            InspectionItemSmollObj item = new InspectionItemSmollObj();
            item.tenant_id = "T100";
            item.value1 = key;
            item.id = key + "-0" + (i + 5);
            item.title = itemTitles[i];
            item.sort = i + 5;
            item.isSelect = true;
            new SettingSyncBusiness(host).saveCheckSMall(item, LoggedIn.PHONE);
            host.await("saveCheckSMall");
            // Scores the item TRUE-FALSE worth "10". This value is behind the scores the tests
            // expect.
            new InspectionSyncBusiness(host).saveInspectionItemScoring(key, item.id, "TRUE-FALSE", "10", new ArrayList());
            host.await("saveInspectionItemScoring");
            selected.add(item);
        }
        // The category comes first in selected, followed by its items in order. The template id is
        // taken from the object handed back in the callback.
        new SettingSyncBusiness(host).saveInspectionTemp("T100", title, "", "U1", selected, LoggedIn.PHONE, "ACTIVE");
        return ((InspetionTemplateObj) host.await("saveInspectionTemp")).template_id;
    }

    /** Whether the week grid circles this column's day. */
    private static boolean circled(GridView week, int column) {
        // The day's text view is selected when the grid circles that day. The view comes from a
        // freshly built cell.
        return week.getAdapter().getView(column, null, week).findViewById(R.id.tv_calendar).isSelected();
    }

    /** A check-in at the store, as the sign-in screen sends it. */
    static void checkIn(Activity context, String store) {
        CheckDataObj checkin = new CheckDataObj();
        checkin.setLocation_id(store);
        checkin.setLocation_name("Northwind Xujiahui");
        final boolean[] answered = {false};
        // Any message on the main looper counts as an answer. The array lets the lambda observe a
        // flag set in the handler.
        Handler handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(android.os.Message msg) {
                answered[0] = true;
            }
        };
        // Fixed coordinates and no photos. The handler is the only signal that the insert has been
        // answered.
        new SignInSyncBusiness(context).insertData("CHECK_IN", checkin, "31.19", "121.43", store, new ArrayList(), handler);
        waitFor(() -> answered[0]);
    }

    private static int storeRow(ListView rows, String storeId) {
        for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
            Object row = rows.getAdapter().getItem(i);
            // Store rows are matched by the id of the store they wrap. A null adapter gives -1.
            if (row instanceof StoreObj && storeId.equals(((StoreObj) row).getStore().store_id)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Maps each screen built by open() to the intent it was built from. It is static, so it is
     * shared by every test in this class.
     */
    private static final Map<Activity, Intent> STARTED = new HashMap<Activity, Intent>();

    /** Builds, as the system would, the screen the app started for a result. */
    public static <T extends Activity> T open(Activity from, Class<T> screen) {
        // Waits for a started-for-result intent naming this screen, then builds the screen from
        // that same intent so its result can be matched to it.
        Intent intent = nextForResult(screen.getSimpleName());
        T child = Robolectric.buildActivity(screen, intent).setup().get();
        STARTED.put(child, intent);
        return child;
    }

    /** The next screen of this name started for a result (screens started otherwise are passed over). */
    private static Intent nextForResult(String screen) {
        // Any activity's shadow serves to read the queue of intents started for a result, so a
        // fresh bare Activity is used for this.
        Activity any = Robolectric.buildActivity(Activity.class).get();
        Intent[] found = {null};
        waitFor(() -> {
            ShadowActivity.IntentForResult next;
            // Entries that don't match are taken off the queue and dropped. A later call can't
            // find a screen that was passed over.
            while (found[0] == null && (next = shadowOf(any).getNextStartedActivityForResult()) != null) {
                // The dot keeps a class whose name merely ends the same way from matching. For
                // example, "StoreListActivity" does not match "MyStoreListActivity".
                if (next.intent.getComponent() != null && next.intent.getComponent().getClassName().endsWith("." + screen)) {
                    found[0] = next.intent;
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Once the child has finished, hands its result to the screen that started it. */
    public static void back(Activity from, Activity child) {
        waitFor(child::isFinishing);
        // The request is looked up in STARTED, so the child must have been built by open().
        shadowOf(from).receiveResult(STARTED.get(child), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
    }

    private static void back(Activity from, Intent started, int resultCode) {
        // Answers a request with a result code and no data, without ever building the started
        // screen.
        shadowOf(from).receiveResult(started, resultCode, null);
    }

    /**
     * Collects the text of every TextView, including subclasses such as buttons and edit fields,
     * depth-first, each followed by a newline.
     */
    public static String texts(View view) {
        StringBuilder text = new StringBuilder();
        if (view instanceof TextView) {
            text.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                text.append(texts(((android.view.ViewGroup) view).getChildAt(i)));
            }
        }
        return text.toString();
    }

    /** Receives the callbacks of the business calls that stand in for the settings screens. */
    public static class Host extends Activity implements CallBackApiAnyObjDelegate {
        /**
         * A copy-on-write list lets await remove a call while iterating, and lets callbacks be
         * added while it runs.
         */
        private final List<Object[]> calls = new CopyOnWriteArrayList<Object[]>();

        @Override
        public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
            calls.add(new Object[]{result, messageResult, obj, type});
        }

        /**
         * Waits for the first callback of this type and removes it, so a second await of the same
         * type waits for a new callback. The test fails unless that callback's result was true,
         * with its message in the failure, and the callback's object is returned.
         */
        Object await(String type) {
            Object[][] found = new Object[1][];
            waitFor(() -> {
                for (Object[] call : calls) {
                    if (type.equals(call[3])) {
                        found[0] = call;
                        calls.remove(call);
                        return true;
                    }
                }
                return false;
            });
            assertEquals(type + ": " + found[0][1], true, found[0][0]);
            return found[0][2];
        }
    }
}
