/*
 * Drives the store-opening screens under Robolectric against an in-memory Backend and waits out
 * their asynchronous loads with waitFor and Ui.await. Each test builds an activity, polls until a
 * list adapter holds the expected rows, then checks the rows, the intents started and the records
 * the backend kept. The helpers tab, list and tasks dig a ListView out of a child fragment, found
 * by tag inside the first top-level fragment of a given class. They return null until that
 * fragment has a view, so the polling lambdas simply retry. Backend state carries over from one
 * test to the next.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import static com.nornemex.app.testing.Ui.button;
import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import org.junit.Before;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.junit.runners.MethodSorters;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * The store-opening menu lists the projects not yet opened, each with its tasks counted and
 * its stages; a project opens its detail.
 * A task of the tasks tab shows its note with its writer and time; completed on its page, it is
 * kept done and counted among the month's completed tasks.
 * The backend is fresh once a class, so the tests run in name order: the last adds its own task.
 */
@RunWith(RobolectricTestRunner.class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class NewStoreMainActivityTest {

    /**
     * Runs before every test, so the session is started and project SU7 with its one stage are
     * seeded again each time.
     */
    @Before
    public void signIn() {
        LoggedIn.start();
        // SU7 in tenant T100 is the project the tests find by setup_id, both in the NotOpened tab
        // and as the parent of the tasks seeded later.
        Ui.seed("setup", "setup_id", "SU7", "tenant_id", "T100", "title", "Northwind Songjiang", "address", "3 Renmin Rd", "status", "WIP");
        // Linked to SU7 through setup_id; the first test expects this title to be the only text in
        // the project row's stage area.
        Ui.seed("stage", "stage_id", "SG7", "tenant_id", "T100", "setup_id", "SU7", "title", "装修施工");
    }

    @Test
    public void notOpenedProjectOpensItsDetail() {
        NewStoreMainActivity activity = Robolectric.buildActivity(NewStoreMainActivity.class).setup().get();
        // list() returns null and position() returns -1 until the NotOpened fragment has a view
        // and its adapter holds SU7, so the condition stays false until the load finishes.
        waitFor(() -> position(list(activity), "SU7") >= 0);

        ListView list = list(activity);
        // Binds a fresh row straight from the adapter, with no convertView, so the row can be read
        // without laying out the ListView.
        View row = list.getAdapter().getView(position(list, "SU7"), null, list);
        // Under NAME_ASCENDING this test sorts first ("n" before "t" and "u"), so no task exists
        // for SU7 yet and the count is 0.
        assertEquals("0", ((TextView) row.findViewById(R.id.tv_taskNum)).getText().toString());
        assertEquals("装修施工", Ui.texts(row.findViewById(R.id.ll_addView)).trim());
        // A tap on the row must start ProjetInfoMainActivity and pass the row's NewStoreMainObj as
        // the serializable extra "NewStoreMainObj".
        shadowOf(list).performItemClick(position(list, "SU7"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjetInfoMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Northwind Songjiang", ((NewStoreMainObj) detail.getSerializableExtra("NewStoreMainObj")).getTitle());
    }

    @Test
    public void taskCompletedFromTheTasksTab() {
        // TK1 belongs to SU7, is in progress, started today, has U1 as its only participant and no
        // owner; it is the only task seeded so far in this class.
        Backend.seed("task", Map.of("task_id", "TK1", "tenant_id", "T100", "setup_id", "SU7", "title", "门头招牌安装", "type", "INTERNAL", "status", "WIP",
                "actual_start_date", LocalDate.now().toString(), "participants", members("U1"), "owner", members(), "created_by", "U1"));
        NewStoreMainActivity activity = Robolectric.buildActivity(NewStoreMainActivity.class).setup().get();
        activity.findViewById(R.id.bt_taskList).performClick();
        // tasks() stays null until the "ongoing" child fragment exists; a count of exactly 1 holds
        // because TK1 is the only task.
        waitFor(() -> tasks(activity, "ongoing") != null && tasks(activity, "ongoing").getAdapter().getCount() == 1);
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_ongoingNum)).getText().toString());

        shadowOf(tasks(activity, "ongoing")).performItemClick(0);
        // This intent is reused twice: it starts EditTaskActivity below, and it is handed back
        // through receiveResult once the task is done.
        ShadowActivity.IntentForResult opened = shadowOf(activity).getNextStartedActivityForResult();
        // Saves a note for TK1 through the business layer, using a throwaway logged-in screen as
        // its context; the payload carries text and an empty photo list.
        new NewStoreBusiness(Robolectric.buildActivity(LoggedIn.Screen.class).setup().get()).saveSetUpTaskPS("TK1", "{\"contents\":\"招牌尺寸已确认\",\"photos\":\"\"}");
        // The save is asynchronous, so the test waits until the backend holds the note before
        // building the page that loads it.
        waitFor(() -> !Backend.records("setup_task_ps").isEmpty());
        Ui.uploadServiceBound();
        EditTaskActivity page = Robolectric.buildActivity(EditTaskActivity.class, opened.intent).setup().get();
        TextView status = (TextView) page.findViewById(R.id.tv_status);
        // The page loads the task asynchronously; the status text changes only after the WIP
        // record arrives.
        waitFor(() -> "进行中".equals(status.getText().toString()));
        RecyclerView notes = page.findViewById(R.id.recyclerViewPs);   // the note, with its writer and when it was written (the device's clock)
        // findViewByPosition returns null for positions that are not laid out, so the RecyclerView
        // is laid out first.
        Ui.layOut(notes);
        View note = notes.getLayoutManager().findViewByPosition(0);
        assertEquals("Lin Wei", ((TextView) note.findViewById(R.id.tv_name)).getText().toString());
        // The expected time comes from the stored timestamp, passed through the same GetTimeUtil
        // UTC conversion and pattern, so the check holds whatever the clock or time zone.
        assertEquals(GetTimeUtil.getUTCToTime((String) Backend.records("setup_task_ps").get(0).get("timestamp"), "yyyy-MM-dd HH:mm:ss"),
                ((TextView) note.findViewById(R.id.tv_time)).getText().toString());
        // Opens the completion-date picker; OK is found by its platform label and accepts the
        // picker's preset date.
        page.findViewById(R.id.rl_completeTime).performClick();
        Dialog picker = ShadowDialog.getLatestDialog();
        button(picker.getWindow().getDecorView(), picker.getContext().getString(android.R.string.ok)).performClick();   // today
        page.findViewById(R.id.ll_complete_task).performClick();
        // Completing asks for confirmation first; the page finishes only after the dialog's OK is
        // pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        waitFor(page::isFinishing);

        // get(0) is TK1, because it is the only task record at this point in the run.
        Map<String, Object> kept = Backend.records("task").get(0);
        assertEquals("DONE", kept.get("status"));
        assertEquals(LocalDate.now().toString(), kept.get("actual_end_date"));
        // Returns the same intent with RESULT_OK to the main activity, as EditTaskActivity
        // finishing would, so the task tab reloads.
        shadowOf(activity).receiveResult(opened.intent, Activity.RESULT_OK, null);
        waitFor(() -> tasks(activity, "ongoing").getAdapter().getCount() == 0);
        assertEquals("0", ((TextView) activity.findViewById(R.id.tv_ongoingNum)).getText().toString());
        // TK1's actual_end_date is today, so it is counted among this month's completed tasks.
        assertEquals("1", ((TextView) activity.findViewById(R.id.tv_completedMonthNum)).getText().toString());
    }

    @Test
    public void tasksPrincipalKeptWhenItsParticipantsArePicked() {
        // TK2 hangs under SU8, a project signIn does not seed, and has AWAIT status with U1 as its
        // participant.
        Backend.seed("task", Map.of("task_id", "TK2", "tenant_id", "T100", "setup_id", "SU8", "title", "收银台安装", "type", "INTERNAL", "status", "AWAIT",
                "participants", members("U1"), "owner", members(), "created_by", "U1"));
        Robolectric.buildActivity(MainActivity.class).setup();
        // Only ids, title and type are set by hand; the page fetches the rest of the task from the
        // backend by task_id.
        TaskListObj task = new TaskListObj();
        task.setTask_id("TK2");
        task.setSetup_id("SU8");
        task.setTitle("收银台安装");
        task.setType("INTERNAL");
        Ui.uploadServiceBound();
        EditTaskActivity page = Robolectric.buildActivity(EditTaskActivity.class,
                new Intent().putExtra("TaskListObj", task).putExtra("isShow", true).putExtra("isEdit", true)).setup().get();
        waitFor(() -> "尚未开始".equals(((TextView) page.findViewById(R.id.tv_status)).getText().toString()));
        page.findViewById(R.id.rl_participants).performClick();
        CustomPeopleObj member = new CustomPeopleObj();
        member.getUser().user_id = "U2";
        member.getUser().tenant_id = "T100";
        member.getPeople().last_name = "Zhao Min";
        // Answers the participants picker's start-for-result with a one-person list (U2) under the
        // "result" extra.
        shadowOf(page).receiveResult(shadowOf(page).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putExtra("result", new ArrayList<>(Arrays.asList(member))));
        page.findViewById(R.id.btn_saveData).performClick();
        waitFor(page::isFinishing);

        // Filtered by task_id, because TK1 from the earlier test is still in the store.
        Map<String, Object> kept = Backend.records("task").stream().filter(t -> "TK2".equals(t.get("task_id"))).findFirst().get();
        assertEquals(Arrays.asList("U1"), ((Map<?, ?>) kept.get("participants")).get("member_user"));   // the principal stays
        // The picked person is stored under owner, while participants keep U1.
        assertEquals(Arrays.asList("U2"), ((Map<?, ?>) kept.get("owner")).get("member_user"));
    }

    @Test
    public void undatedTaskRowBindsIntoTheMoreRowOfTheProjectsTasks() throws Exception {
        for (String id : new String[]{"TK5", "TK6", "TK7"}) {   // three in progress, the third shown as the "more" row; no planned dates
            // A HashMap is used because Map.of rejects null values, and both planned dates must be
            // present but null.
            Map<String, Object> task = new HashMap<>(Map.of("task_id", id, "tenant_id", "T100", "setup_id", "SU7", "title", "灯箱安装", "type", "INTERNAL",
                    "status", "WIP", "participants", members("U1"), "owner", members(), "created_by", "U1"));
            task.put("planned_start_date", null);
            task.put("planned_end_date", null);
            Backend.seed("task", task);
        }
        NewStoreMainActivity main = Robolectric.buildActivity(NewStoreMainActivity.class).setup().get();
        waitFor(() -> position(list(main), "SU7") >= 0);
        shadowOf(list(main)).performItemClick(position(list(main), "SU7"));
        // Opens SU7's detail page with the intent the row tap started, as the app would.
        ProjetInfoMainActivity project = Robolectric.buildActivity(ProjetInfoMainActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((ViewPager) project.findViewById(R.id.vp)).setCurrentItem(3);
        // Ui.await retries until the lambda returns non-null; it yields the list only once
        // TaskListFragment has a view and an adapter with at least the three seeded in-progress
        // tasks.
        ListView tasks = Ui.await(() -> {
            Fragment page = project.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof TaskListFragment).findFirst().orElse(null);
            ListView list = page == null || page.getView() == null ? null : (ListView) ((PullToRefreshLayout) page.getView().findViewById(R.id.refresh_view)).getPullableView();
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() >= 3 ? list : null;
        });

        // Position 2 is the third in-progress task, which the adapter binds as the "more" row.
        View more = tasks.getAdapter().getView(2, null, tasks);
        assertEquals("查看更多的进行中任务", ((TextView) more.findViewById(R.id.tv_more)).getText().toString());
        View row = tasks.getAdapter().getView(0, more, tasks);   // the first task gets the recycled "more" row
        // Row 0 is one of TK5 to TK7, all without planned dates, so its time view must be bound
        // INVISIBLE even when inflated from the "more" layout.
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tv_task_time).getVisibility());
    }

    /**
     * Builds parallel lists with T100 repeated once per user; members() with no arguments gives
     * two empty lists.
     */
    private static Map<String, Object> members(String... users) {
        return Map.of("member_tenant", Collections.nCopies(users.length, "T100"), "member_user", Arrays.asList(users));
    }

    /**
     * Looks up the task tab by tag ("ongoing") under NewStoreTaskFragment; returns null while the
     * fragment is missing or has no view yet.
     */
    private static ListView tasks(NewStoreMainActivity activity, String tab) {
        Fragment list = tab(activity, NewStoreTaskFragment.class, tab);
        if (list == null || list.getView() == null) {
            return null;
        }
        // The ListView is the pullable child of the fragment's PullToRefreshLayout.
        return (ListView) ((PullToRefreshLayout) list.getView().findViewById(R.id.refresh_view)).getPullableView();
    }

    private static ListView list(NewStoreMainActivity activity) {
        Fragment notOpened = tab(activity, NewStoreProjectFragment.class, "NotOpened");
        if (notOpened == null || notOpened.getView() == null) {
            return null;
        }
        return (ListView) ((PullToRefreshLayout) notOpened.getView().findViewById(R.id.refresh_view)).getPullableView();
    }

    /** A tab of the page (projects or tasks), added to the page's own fragments. */
    private static Fragment tab(NewStoreMainActivity activity, Class<? extends Fragment> page, String tag) {
        // Only the first fragment of the given class is searched; null comes back when none is
        // attached or its child manager has no fragment with that tag.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                return fragment.getChildFragmentManager().findFragmentByTag(tag);
            }
        }
        return null;
    }

    /**
     * Returns -1 for a null list or adapter, or when no item is a NewStoreMainObj with this setup
     * id; items of other types are skipped.
     */
    private static int position(ListView list, String setupId) {
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewStoreMainObj && setupId.equals(((NewStoreMainObj) item).getSetup_id())) {
                return i;
            }
        }
        return -1;
    }

}
