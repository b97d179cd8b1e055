package com.nornemex.app.Activity.MessagesSecondPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.backend.Backend;

/** J12: the messages tab lists the notification centre's categories; a notification opens its screen and is marked read. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class MessagesMainActivityTest {

    @Test
    public void notificationIsListedOpenedAndMarkedRead() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        MessagesMainActivity messages = (MessagesMainActivity) main.getLocalActivityManager().getCurrentActivity();
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 1);
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1920);
        assertEquals("加班记录", ((TextView) list.getChildAt(0).findViewById(R.id.category)).getText().toString());

        list.getChildAt(0).findViewById(R.id.item).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessagesInfoActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OT", opened.getStringExtra("category"));

        MessagesInfoActivity info = Robolectric.buildActivity(MessagesInfoActivity.class, opened).setup().get();
        RecyclerView notes = info.findViewById(R.id.swipe_target);
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        notes.getChildAt(0).findViewById(R.id.item).performClick();
        Intent overtime = shadowOf(info).getNextStartedActivity();
        assertEquals(OvertimeRecordsActivity.class.getName(), overtime.getComponent().getClassName());
        assertEquals("OT1", ((NotesInfoObj) overtime.getSerializableExtra("NotesInfoObj")).getApplication_id());
        waitFor(() -> {
            for (Map<String, Object> n : Backend.records("notifications")) {
                if ("N1".equals(n.get("notification_id"))) return "T".equals(n.get("unread"));
            }
            return false;
        });
    }

}
