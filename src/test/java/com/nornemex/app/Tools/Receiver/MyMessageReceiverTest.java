package com.nornemex.app.Tools.Receiver;

import static com.nornemex.app.testing.Ui.await;
import static com.nornemex.app.testing.Ui.finishWorkers;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.sdk.android.push.MessageReceiver;
import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import java.text.SimpleDateFormat;
import java.time.Instant;
import java.util.Date;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import standin.backend.Backend;

/**
 * A push notification (the push stand-in's broadcasts play the push service) updates the
 * unread count on the main screen, and opening it shows its application (the seed's overtime N1,
 * application OT1), which the manager approves there.
 * A TASK push refreshes the task list into the local todo table.
 */
@RunWith(RobolectricTestRunner.class)
public class MyMessageReceiverTest {

    @After
    public void answersArrive() {
        finishWorkers();   // the main screen's requests answer it, not the next test
    }

    @Test
    public void aPushNotificationCountsAsUnreadAndOpensItsApplication() throws Exception {
        LoggedIn.start();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView unread = (TextView) main.findViewById(R.id.message_unread_count);

        // The extras map travels as a JSON string; category OT leads to the overtime screen and id
        // names the notification record.
        main.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, "加班记录")
                .putExtra(MessageReceiver.EXTRA_CONTENT, "Zhao Min 提交了加班申请")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"category\":\"OT\",\"id\":\"N1\"}"));
        // The badge turning VISIBLE is the sign the push was handled; its number is checked after.
        await(new Callable<Boolean>() {
            public Boolean call() {
                return unread.getVisibility() == View.VISIBLE ? true : null;
            }
        });
        // The expected count is every notification record Backend holds for tenant T100 and user
        // U1, whatever its unread flag, so it follows the seed instead of being written in.
        int held = 0;
        for (Map<String, Object> notification : Backend.records("notifications")) {
            held += "T100".equals(notification.get("tenant_id")) && "U1".equals(notification.get("user_id")) ? 1 : 0;
        }
        assertEquals(String.valueOf(held), unread.getText().toString());

        // Opening the same notification makes the app start an activity, caught through the
        // shadow's queue of started activities.
        main.sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION_OPENED)
                .putExtra(MessageReceiver.EXTRA_TITLE, "加班记录")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"category\":\"OT\",\"id\":\"N1\"}"));
        Intent opened = await(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(main).getNextStartedActivity();
            }
        });
        assertEquals(OvertimeRecordsActivity.class.getName(), opened.getComponent().getClassName());
        // The started intent carries the NotesInfoObj for N1, whose application is OT1.
        assertEquals("OT1", ((NotesInfoObj) opened.getSerializableExtra("NotesInfoObj")).getApplication_id());

        // The opened application shows what Zhao Min applied for; the manager approves it.
        OvertimeRecordsActivity form = Robolectric.buildActivity(OvertimeRecordsActivity.class, opened).setup().get();
        // The reason field fills in only once the application's details arrive, so waiting on it
        // makes the later field checks read loaded values.
        await(() -> "Inventory count after closing".contentEquals(((TextView) form.findViewById(R.id.et_reason)).getText()) ? true : null);
        assertEquals("2024-01-05 18:00", ((TextView) form.findViewById(R.id.tv_startTime)).getText().toString());
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date.from(Instant.parse("2024-01-05T01:00:00Z"))),   // when OT1 was made, on the device's clock
                ((TextView) form.findViewById(R.id.tv_applicationDate)).getText().toString());
        form.findViewById(R.id.btn_agreed).performClick();
        // Agreeing opens a confirmation dialog, whose confirm button is found by its label in the
        // last window shown.
        Ui.button(Ui.lastWindow(), "确定").performClick();
        // Finishing marks the end of the approval round trip; the stored record is read only after
        // it.
        await(() -> form.isFinishing() ? true : null);
        Map<String, Object> decided = Backend.records("apply").get(0);
        assertEquals("APPROVE", decided.get("status"));
        assertEquals("U1", decided.get("approved_by"));
        // A second screen built from the same intent loads the record again and must show the
        // approver's name, so the decision is read back from Backend.
        OvertimeRecordsActivity again = Robolectric.buildActivity(OvertimeRecordsActivity.class, opened).setup().get();
        await(() -> "Lin Wei".contentEquals(((TextView) again.findViewById(R.id.tv_approvePeople)).getText()) ? true : null);
    }

    /** A push whose extras carry no category is received without a crash. */
    @Test
    public void aPushWithoutCategoryIsReceived() {
        // With no category in the extras the receiver has nothing to route on; the test passes as
        // long as sending and idling throw nothing.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, "通知")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"id\":\"N1\"}"));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A TASK push names the time since which tasks changed; the tasks since then are kept locally. */
    @Test
    public void aTaskPushBringsTheNewTaskIntoTheLocalTaskList() throws Exception {
        LoggedIn.start();
        // The task's timestamp is one minute after the time the TASK notification names, so it
        // counts as changed since then.
        Ui.seed("todo", "todo_id", "TD77", "tenant_id", "T100", "user_id", "U1", "title", "Count the Xujiahui stock", "category", "TODO",
                "duedate", "2024-02-01 18:00", "timestamp", "2024-02-01T09:00:00.000+0000");
        // The notification record holds that time in contents.id; the push's extras name only N77.
        Backend.seed("notifications", Map.of("notification_id", "N77", "tenant_id", "T100", "user_id", "U1", "category_type", "TASK", "unread", "F",
                "contents", Map.of("id", "2024-02-01T08:59:00.000+0000")));

        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(MessageReceiver.ACTION_NOTIFICATION)
                .putExtra(MessageReceiver.EXTRA_TITLE, "任务")
                .putExtra(MessageReceiver.EXTRA_EXTRA_MAP, "{\"category\":\"TASK\",\"id\":\"N77\"}"));
        String title = await(new Callable<String>() {
            public String call() {
                // Each poll opens its own handle and closes it and the cursor before returning;
                // null until row TD77 exists keeps the wait going.
                SQLiteDatabase db = new DBHelper(RuntimeEnvironment.getApplication()).getReadableDatabase();
                Cursor row = db.rawQuery("SELECT title FROM todo WHERE todo_id = ?", new String[]{"TD77"});
                String found = row.moveToFirst() ? row.getString(0) : null;
                row.close();
                db.close();
                return found;
            }
        });
        assertEquals("Count the Xujiahui stock", title);
    }
}
