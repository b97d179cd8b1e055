/*
 * Robolectric tests of a clerk's attendance applications: leave, missed check-in, shift change,
 * day off and overtime. Each form is built with the store and "isAdd". Date pickers are confirmed
 * through their dialogs, and list pickers are run through pickRow, which builds the started
 * picker, taps a row and returns its result. Results are checked in Backend's "apply" records, in
 * the row that ApprovalListActivity shows, and in the push and notification records. @Before signs
 * the clerk in and syncs the store before every test.
 */
package com.nornemex.app.Activity.LogBookPages.Attendance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.nornemex.app.testing.Ui;
import static com.nornemex.app.testing.Ui.texts;
import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * Attendance applications of a store's clerk (shift change, leave, missed punch, approvals), started
 * as the logbook's check-in menu starts them ("StoreObj", "isAdd"), answered by the stand-in; the store's approvers
 * get a push of each (the push stand-in's extras, as MyMessageReceiver reads them).
 */
@RunWith(RobolectricTestRunner.class)
public class AttendanceApplicationsTest {

    /**
     * Synced before each test and put into every form's intent as "StoreObj".
     */
    private rms_store store;

    @Before
    public void aClerkSignedIn() {
        LoggedIn.start("13700000001", "T100");   // Chen Li, a clerk of ST1
        store = Ui.syncedStore("ST1");
    }

    @Test
    public void aSubmittedLeaveRequestShowsInTheStoresApprovals() {
        // Every test that uses newApplication opens a form for a new application, with "isAdd"
        // true.
        VacationRequestActivity form = newApplication(VacationRequestActivity.class);
        ((EditText) form.findViewById(R.id.et_reason)).setText("family matter");
        form.findViewById(R.id.rl_date).performClick();
        // Confirms the date dialog at the value it opens with. The main looper is then idled so
        // the form reacts.
        confirmPicker();
        // The day's schedule is looked up after a date is picked, and the form fills the shift
        // once it answers.
        waitFor(() -> shiftShown(form));
        form.findViewById(R.id.rl_length).performClick();
        pickRow(form, SelectVacationTimeActivity.class, "全天");
        // The leave types come from the server (getLeaveType); the picker hands one back.
        form.findViewById(R.id.rl_type).performClick();
        pickRow(form, SelectVacationTypeActivity.class, "年假");

        form.findViewById(R.id.btn_saveData).performClick();
        // The form finishes only after a successful save. Waiting for that ensures the application
        // reached the "apply" records.
        waitFor(form::isFinishing);
        Map<String, Object> saved = lastApplication();
        assertEquals("LEAVE", saved.get("application_type"));
        assertEquals("ANNUAL", saved.get("leave_type"));
        assertEquals("FULLDAY", saved.get("leave_duration"));

        // The approval row must show the application's type, its leave type and its pending state.
        String row = approvalRow("family matter");
        assertTrue(row, row.contains("休假申请") && row.contains("年假") && row.contains("待审批"));
    }

    @Test
    public void aLeaveRequestWithoutAReasonIsRefused() {
        // Counted first, so the test can show that the refused save added no record.
        int before = Backend.records("apply").size();
        VacationRequestActivity form = newApplication(VacationRequestActivity.class);
        form.findViewById(R.id.btn_saveData).performClick();
        // Idling the main looper lets the form show its refusal dialog before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写事由"));
        assertEquals(before, Backend.records("apply").size());
    }

    @Test
    public void aMissedCheckInIsAppliedForWithItsDayAndTime() {
        RetroactiveApplicationActivity form = newApplication(RetroactiveApplicationActivity.class);
        ((EditText) form.findViewById(R.id.et_reason)).setText("phone battery died");
        form.findViewById(R.id.rl_type).performClick();
        pickRow(form, SelectRetroactiveTypeActivity.class, "签入");
        form.findViewById(R.id.rl_startTime).performClick();
        confirmPicker();
        waitFor(() -> shiftShown(form));
        form.findViewById(R.id.rl_endTime).performClick();
        confirmPicker();
        // The start field holds only the day, while the end holds a day and a time. Confirming the
        // end picker untouched gives that day at 00:00.
        String day = ((TextView) form.findViewById(R.id.tv_startTime)).getText().toString();
        assertEquals(day + " 00:00", ((TextView) form.findViewById(R.id.tv_endTime)).getText().toString());

        form.findViewById(R.id.btn_saveData).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> saved = lastApplication();
        assertEquals("RETROACTIVE", saved.get("application_type"));
        assertEquals("CHECKIN", saved.get("checkin_type"));
        assertEquals(day + " 00:00", saved.get("checkin_time"));
        // The original_date is the day part, as shown in the start field.
        assertEquals(day, saved.get("original_date"));
    }

    @Test
    public void aShiftChangeIsAppliedForWithTheNewShift() {
        ShiftApplicationActivity form = newApplication(ShiftApplicationActivity.class);
        ((EditText) form.findViewById(R.id.et_reason)).setText("doctor's appointment");
        form.findViewById(R.id.tv_startTime).performClick();
        confirmPicker();
        // The label shown when no shift is scheduled on the chosen day, which means the lookup has
        // answered.
        waitFor(() -> "未排班".contentEquals(((TextView) form.findViewById(R.id.tv_pShiftName)).getText()));
        form.findViewById(R.id.tv_endTime).performClick();
        confirmPicker();
        Ui.settle();   // the end day's schedule (none) and the store's shifts answer without a visible change
        form.findViewById(R.id.tv_fShiftName).performClick();
        // The shift choices appear in a dialog. populateItems lays out its rows, so the child at
        // position 1 exists to be clicked.
        ListView shifts = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listView);
        shadowOf(shifts).populateItems();
        shifts.performItemClick(shifts.getChildAt(1), 1, 0);   // after the 未排班 row: the store's 早班
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_determine).performClick();
        assertEquals("早", ((TextView) form.findViewById(R.id.tv_fShiftName)).getText().toString());

        form.findViewById(R.id.btn_saveData).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> saved = lastApplication();
        // The application stores the chosen shift's id, while the form shows only its label.
        assertEquals("SH1", saved.get("change_to_shift"));
        assertEquals("ST1", saved.get("store_id"));
        assertEquals(((TextView) form.findViewById(R.id.tv_startTime)).getText().toString(), saved.get("original_date"));
        // The approver U1 gets a push whose category is CHANGE, and its notification points at
        // this application.
        assertEquals("CHANGE", pushed("U1", saved).optString("category"));
    }

    @Test
    public void aDayOffWithoutItsDayIsRefused() {
        LeaveRecordActivity form = newApplication(LeaveRecordActivity.class);
        ((EditText) form.findViewById(R.id.et_reason)).setText("comp time");
        form.findViewById(R.id.btn_saveData).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Saving with a reason but no day shows the refusal, so the day is checked before anything
        // is sent.
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请选择调休日期"));
    }

    /** A day off applied for in place of a 早班 day keeps showing that shift once the day is no longer on the roster. */
    @Test
    public void aDayOffShowsTheShiftItWasAppliedFor() {
        // Seeds a pending day-off application whose original_shift is SH1. The form is then opened
        // from a NotesInfoObj naming it, not with "isAdd".
        Ui.seed("apply", "application_id", "OFF1", "key_id", "OFF1", "tenant_id", "T100", "application_type", "OFF", "store_id", "ST1",
                "clerk_id", "C1", "user_id", "U3", "created_by", "U3", "reason", "swap my day off", "start_date", "2024-01-09",
                "end_date", "2024-01-09", "original_date", "2024-01-06", "original_shift", "SH1", "status", "PENDING",
                "created_date", "2024-01-05T01:00:00.000+0000", "timestamp", "2024-01-05T01:00:00.000+0000");
        NotesInfoObj note = new NotesInfoObj();
        note.setApplication_id("OFF1");
        note.setApplication_type("OFF");
        LeaveRecordActivity form = Robolectric.buildActivity(LeaveRecordActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LeaveRecordActivity.class).putExtra("StoreObj", store).putExtra("NotesInfoObj", note)).setup().get();
        waitFor(() -> "早".contentEquals(((TextView) form.findViewById(R.id.tv_shiftName)).getText()));
        // Lets every pending background answer arrive, so the assertion below sees the final label
        // rather than an early one.
        Ui.finishWorkers();   // any later answer about that day
        assertEquals("早", ((TextView) form.findViewById(R.id.tv_shiftName)).getText().toString());
    }

    /** Overtime from 09:00 to 18:00 of a day, as the check-in menu's "加班记录" opens the form. */
    @Test
    public void anOvertimeApplicationShowsInTheStoresApprovals() {
        OvertimeRecordsActivity form = newApplication(OvertimeRecordsActivity.class);
        ((EditText) form.findViewById(R.id.et_reason)).setText("stock delivery late");
        form.findViewById(R.id.rl_startTime).performClick();
        // Sets the start to 09:00 on the day the dialog opens with.
        confirmPicker(9);
        waitFor(() -> shiftShown(form));
        form.findViewById(R.id.rl_completeTime).performClick();
        confirmPicker(18);
        // The first ten characters are the date ("yyyy-MM-dd") of a start shown with its time.
        String day = ((TextView) form.findViewById(R.id.tv_startTime)).getText().toString().substring(0, 10);
        assertEquals(day + " 18:00", ((TextView) form.findViewById(R.id.tv_completeTime)).getText().toString());

        form.findViewById(R.id.btn_saveData).performClick();
        waitFor(form::isFinishing);
        Map<String, Object> saved = lastApplication();
        assertEquals(day + " 09:00", saved.get("start_date"));
        assertEquals(day + " 18:00", saved.get("end_date"));

        assertTrue(approvalRow("stock delivery late").contains("加班记录"));
        assertEquals("OT", pushed("U1", saved).optString("category"));   // the area manager is told, as the app's receiver reads it
    }

    @Test
    public void overtimeThatDoesNotEndAfterItStartsIsRefused() {
        // Both pickers are confirmed at the values they open with. The end is then not after the
        // start, so the form refuses it and leaves the end field empty.
        OvertimeRecordsActivity form = newApplication(OvertimeRecordsActivity.class);
        form.findViewById(R.id.rl_startTime).performClick();
        confirmPicker();
        waitFor(() -> shiftShown(form));
        form.findViewById(R.id.rl_completeTime).performClick();
        confirmPicker();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("结束时间应晚于开始时间"));
        assertEquals("", ((TextView) form.findViewById(R.id.tv_completeTime)).getText().toString());
    }

    private <T extends Activity> T newApplication(Class<T> screen) {
        // These extras match what the check-in menu passes: the store, and a flag marking a new
        // application.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), screen)
                .putExtra("StoreObj", store).putExtra("isAdd", true);
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** The texts of the row with this text in the store's approvals (ApprovalListActivity, as the check-in tab opens it), once listed. */
    private String approvalRow(String text) {
        StoreObj storeObj = new StoreObj();
        storeObj.setStore(store);
        ApprovalListActivity approvals = Robolectric.buildActivity(ApprovalListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ApprovalListActivity.class).putExtra("store", storeObj)).setup().get();
        String[] row = new String[1];
        waitFor(() -> {
            ListView list = findList(approvals.getWindow().getDecorView());
            shadowOf(list).populateItems();   // every row laid out, whatever came before
            for (int i = 0; i < list.getChildCount(); i++) {
                if (texts(list.getChildAt(i)).contains(text)) {
                    row[0] = texts(list.getChildAt(i));
                }
            }
            return row[0] != null;
        });
        return row[0];
    }

    /** Opens the picker the form started, taps the row with this text and hands its result back. */
    private static <T extends Activity> void pickRow(Activity form, Class<T> picker, String row) {
        // Takes the next started intent from the form. The assertion checks that it targets the
        // expected picker before the picker is built from it.
        Intent request = shadowOf(form).getNextStartedActivity();
        assertEquals(picker.getName(), request.getComponent().getClassName());
        T pickerScreen = Robolectric.buildActivity(picker, request).setup().get();
        ListView list = findList(pickerScreen.getWindow().getDecorView());
        // Ui.row gives the position of the row with this text. The rows are then laid out so that
        // a click at that position reaches a child view.
        int at = Ui.row(list, row);   // a picker may load its rows
        shadowOf(list).populateItems();
        shadowOf(list).performItemClick(at);
        // A picker finishes as soon as a row is tapped. Its result code and intent are then
        // delivered to the form against the original request.
        assertTrue(pickerScreen.isFinishing());
        shadowOf(form).receiveResult(request, shadowOf(pickerScreen).getResultCode(), shadowOf(pickerScreen).getResultIntent());
    }

    private static void confirmPicker() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The OK button is found by the platform's localized OK string, whatever dialog class is
        // showing.
        Ui.button(dialog.getWindow().getDecorView(), dialog.getContext().getString(android.R.string.ok)).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Turns the picker's hour wheel to this hour at minute 0, then confirms. */
    private static void confirmPicker(int hour) {
        List<NumberPicker> wheels = new ArrayList<>();
        wheels(ShadowDialog.getLatestDialog().getWindow().getDecorView(), wheels);
        // Wheels are collected depth-first, and the fourth and fifth are the hour and minute.
        wheels.get(3).setValue(hour);
        wheels.get(4).setValue(0);
        confirmPicker();
    }

    /**
     * Collects NumberPickers in depth-first order. The indices in confirmPicker depend on this
     * order, and a NumberPicker's own children are not searched.
     */
    private static void wheels(View view, List<NumberPicker> found) {
        if (view instanceof NumberPicker) {
            found.add((NumberPicker) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                wheels(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The day's shift (or 未排班) is shown once the schedule lookup answered. */
    private static boolean shiftShown(Activity form) {
        // Empty until the schedule lookup answers. Either a shift name or the no-shift label then
        // counts as shown.
        return ((TextView) form.findViewById(R.id.tv_shiftName)).getText().length() > 0;
    }

    /** The extras of the last push the stand-in sent this approver, once it names the application's notification. */
    private static JSONObject pushed(String approver, Map<String, Object> application) {
        // Goes through every push record and keeps the extras of the last one sent to this
        // approver. If none reached the approver, extras stays an empty object.
        JSONObject extras = new JSONObject();
        for (Map<String, Object> push : Backend.records("push")) {
            try {
                extras = approver.equals(push.get("user_id")) ? new JSONObject(String.valueOf(push.get("extraMap"))) : extras;
            } catch (JSONException e) {
                throw new AssertionError(e);
            }
        }
        for (Map<String, Object> notification : Backend.records("notifications")) {
            // The push's "id" must name a notification, and that notification's key_id must be the
            // application's id.
            if (notification.get("notification_id").equals(extras.optString("id"))) {
                assertEquals(application.get("application_id"), notification.get("key_id"));
                return extras;
            }
        }
        throw new AssertionError("no notification " + extras);
    }

    private static Map<String, Object> lastApplication() {
        List<Map<String, Object>> applies = Backend.records("apply");
        // The newest application is the last record. An empty list throws
        // IndexOutOfBoundsException.
        return applies.get(applies.size() - 1);
    }

    /**
     * Returns the first ListView found depth-first, or null if the view tree has none.
     */
    private static ListView findList(View view) {
        if (view instanceof ListView) {
            return (ListView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
