/*
 * Drives the store's roster and attendance screens through Robolectric against seeded data. The
 * roster test opens the store's week and follows its edit button into the all-staff editor. It
 * sets one cell to a shift, saves, and hands the editor's result back so the week redraws. The
 * results test seeds a shift and a late check-in for today, then reads the month's counts, today's
 * row and the day screen it opens. Both tests start their screen through open, which signs in and
 * passes the synced store ST1 as "storeObj". Today's row is found by its text, not by position.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import android.support.v7.widget.RecyclerView;

import com.nornemex.app.Activity.ApplicationPages.AttendancePages.AttendanceStoreInfoActivity;
import com.nornemex.app.Activity.ApplicationPages.AttendancePages.AttendanceTodayActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.SchedulingObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.testing.LoggedIn;

import java.time.LocalDate;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The store's roster (its clerks' week, a shift set in the all-staff editor and saved) and its attendance
 * results (the month's and a day's, from the shifts and check-ins), opened with the store as their callers pass it
 * ("storeObj").
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceScreensTest {

    @Test
    public void theRosterShowsTheStoresClerksAndKeepsAShiftSavedInTheEditor() {
        Activity roster = open(LogbookRoasterActivity.class);
        waitFor(() -> texts(roster.getWindow().getDecorView()).contains("所有店员"));
        assertTrue(texts(roster.getWindow().getDecorView()).contains("Northwind Xujiahui"));
        GridView week = roster.findViewById(R.id.gridView);
        // The adapter is set only once the week has loaded, so it is null-checked before its
        // count; 42 cells are six rows of seven days, so a clerk's row r and day d sit at index r
        // * 7 + d, and index 6 is row 0, day 6.
        waitFor(() -> week.getAdapter() != null && week.getAdapter().getCount() == 6 * 7);   // ST1's six clerks, a row each
        assertTrue(texts(roster.findViewById(R.id.ll_nameList)).contains("Chen Li"));
        String day = ((SchedulingObj) week.getAdapter().getItem(6)).getSchedule_date();   // Chen Li's last day of the week

        // The edit button shows only after loading; its click records an intent that Robolectric
        // does not start, so the editor is built from that intent by hand.
        waitFor(() -> roster.findViewById(R.id.btn_editData).getVisibility() == View.VISIBLE);
        roster.findViewById(R.id.btn_editData).performClick();
        Intent edit = shadowOf(roster).getNextStartedActivity();
        EditRoasterSecondActivity editor = Robolectric.buildActivity(EditRoasterSecondActivity.class, edit).setup().get();
        waitFor(() -> "班表尚未提交".contentEquals(((TextView) editor.findViewById(R.id.status)).getText()));   // the month's weeks loaded
        RecyclerView weeks = editor.findViewById(R.id.swipe_target);
        GridView cells = null;
        // The weeks list is not laid out here, so each week's holder is created and bound
        // directly; the loop stops at the first week whose seventh cell has the same date as the
        // roster's cell 6.
        for (int i = 0; cells == null && i < weeks.getAdapter().getItemCount(); i++) {   // each week's table as the list binds it
            RecyclerView.ViewHolder table = weeks.getAdapter().createViewHolder(weeks, weeks.getAdapter().getItemViewType(i));
            weeks.getAdapter().bindViewHolder(table, i);
            GridView grid = table.itemView.findViewById(R.id.gridView);
            cells = day.equals(((SchedulingObj) grid.getAdapter().getItem(6)).getSchedule_date()) ? grid : null;
        }
        // Clicking that seventh cell fills ll_addView with the shift choices the next line picks
        // from.
        cells.performItemClick(cells.getAdapter().getView(6, null, cells), 6, 6);
        ViewGroup shifts = editor.findViewById(R.id.ll_addView);
        ((ViewGroup) shifts.getChildAt(1)).getChildAt(0).performClick();   // after 未排班: the store's 早班
        // Saving shows its dialog in the last window; confirming it is what finishes the editor.
        editor.findViewById(R.id.btn_saveData).performClick();
        waitFor(() -> texts(Ui.lastWindow()).contains("保存成功"));
        Ui.button(Ui.lastWindow(), "确定").performClick();
        assertTrue(editor.isFinishing());

        // The editor's result is delivered to the roster under the same intent it was started
        // with, which makes the roster refresh its week.
        shadowOf(roster).receiveResult(edit, Activity.RESULT_OK, shadowOf(editor).getResultIntent());
        // getView is asked afresh for position 6, so the check reads the adapter's current data
        // for Chen Li's cell.
        waitFor(() -> "早".contentEquals(((TextView) week.getAdapter().getView(6, null, week).findViewById(R.id.tv_title)).getText()));
    }

    /** Chen Li, on 早班 (09:00) today, checked in at 09:20 and has not checked out: one late arrival of 20 minutes. */
    @Test
    public void theAttendanceResultsCountTheMonthsShiftsAndCheckIns() {
        String today = LocalDate.now().toString();
        // Shift 09:00 and check-in 09:20 give the 20 late minutes asserted below; the empty
        // checkout_time leaves one clerk not checked out.
        Ui.seed("schedule", "key_id", "SC1", "tenant_id", "T100", "store_id", "ST1", "user_id", "U3", "schedule_date", today,
                "schedule_shift", "SH1", "start_time", "09:00:00", "end_time", "18:00:00");
        Ui.seed("etms_checkin", "checkin_id", "CK1", "tenant_id", "T100", "location_id", "ST1", "created_by", "U3", "category", "CHECK_IN",
                "checkin_date", today, "checkin_time", today + " 09:20:00", "checkout_time", "");

        AttendanceStoreInfoActivity results = open(AttendanceStoreInfoActivity.class);
        waitFor(() -> texts(results.getWindow().getDecorView()).contains("Northwind Xujiahui"));
        // The not-checked-out count on btn_saveData is waited for before the late count and
        // minutes are read.
        waitFor(() -> "未签出(1)".contentEquals(((TextView) results.findViewById(R.id.btn_saveData)).getText()));
        assertEquals("1", ((TextView) results.findViewById(R.id.tv_lateNum)).getText().toString());
        assertEquals("20", ((TextView) results.findViewById(R.id.tv_lateTime)).getText().toString());
        // The day list sits inside a PullToRefreshLayout and is reached through its pullable view.
        ListView days = (ListView) ((PullToRefreshLayout) results.findViewById(R.id.refresh_view)).getPullableView();
        int at = Ui.row(days, today);   // today's row (a day the roster test gave a shift may come first)
        // populateItems makes the ListView create its rows, so getChildAt(at) returns today's row.
        shadowOf(days).populateItems();
        View row = days.getChildAt(at);
        assertEquals(Arrays.asList(today, "1", "1", "0"), Arrays.asList(((TextView) row.findViewById(R.id.tv_day)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_watch)).getText().toString(), ((TextView) row.findViewById(R.id.tv_late)).getText().toString(),
                ((TextView) row.findViewById(R.id.tv_absence)).getText().toString()));   // one on duty, late

        days.performItemClick(row, at, at);   // the day: its shifts and the store's first check-in
        // The click only records the start of the day screen, which is built here from that
        // intent.
        AttendanceTodayActivity day = Robolectric.buildActivity(AttendanceTodayActivity.class, shadowOf(results).getNextStartedActivity()).setup().get();
        waitFor(() -> "09:20:00".contentEquals(((TextView) day.findViewById(R.id.tv_checkinTime)).getText()));
        ListView shifts = (ListView) ((PullToRefreshLayout) day.findViewById(R.id.refresh_view)).getPullableView();
        shadowOf(shifts).populateItems();
        assertTrue(texts(shifts.getChildAt(0)).contains("Chen Li"));
    }

    private static <T extends Activity> T open(Class<T> screen) {
        LoggedIn.start();
        // The store is fetched after sign-in and handed over whole as the "storeObj" extra.
        rms_store store = Ui.syncedStore("ST1");
        return Robolectric.buildActivity(screen, new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("storeObj", store)).setup().get();
    }
}
