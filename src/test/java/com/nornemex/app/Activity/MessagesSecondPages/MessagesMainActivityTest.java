package com.nornemex.app.Activity.MessagesSecondPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.Attendance.OvertimeRecordsActivity;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.NotesInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.testing.LoggedIn;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.Map;

import standin.backend.Backend;

/**
 * The messages tab lists the notification centre's categories with the unread count; one category is
 * marked read and another deleted (only theirs change), a keyword finds its category; a notification opens
 * its screen and is marked read.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class MessagesMainActivityTest {

    /** Each test starts from the stand-in's seed (the tests delete notifications). */
    @Before
    public void seedData() {
        // Both tests delete notifications, so the backend is started and reset to its seed before
        // each one.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void notificationIsListedOpenedAndMarkedRead() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        // The tab's screen is an activity embedded in the main screen; the local activity manager
        // holds the one just clicked.
        MessagesMainActivity messages = (MessagesMainActivity) main.getLocalActivityManager().getCurrentActivity();
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        TextView unread = main.findViewById(R.id.message_unread_count);
        // Three categories listed and an unread badge of 3, both loaded after setup.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3 && "3".contentEquals(unread.getText()));

        row(list, "调班申请").findViewById(R.id.mark).performClick();
        // Marking one category read lowers the badge by one.
        waitFor(() -> "2".contentEquals(unread.getText()));
        row(list, "休假申请").findViewById(R.id.delete).performClick();
        // Deleting the category removes one notification record, three down to two.
        waitFor(() -> Backend.records("notifications").size() == 2);
        // The stored unread values are read straight from the backend; N1 and N2 show that only
        // their own records changed.
        assertEquals("F", unreadOf("N1"));
        assertEquals("T", unreadOf("N2"));

        SearchBarLayout search = messages.findViewById(R.id.search);
        search.getEditor().setText("Chen Li");
        // The search runs on the keyboard's search action, as pressing that key would start it.
        search.getEditor().onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("调班申请", ((TextView) row(list, "调班申请").findViewById(R.id.category)).getText().toString());
        // The search bar's second child clears the keyword and brings the full list back.
        search.getChildAt(1).performClick();   // 取消: the whole list again

        row(list, "加班记录").findViewById(R.id.item).performClick();
        Intent opened = shadowOf(messages).getNextStartedActivity();
        assertEquals(MessagesInfoActivity.class.getName(), opened.getComponent().getClassName());
        // The info screen gets the category code, not the shown title.
        assertEquals("OT", opened.getStringExtra("category"));

        MessagesInfoActivity info = Robolectric.buildActivity(MessagesInfoActivity.class, opened).setup().get();
        RecyclerView notes = info.findViewById(R.id.swipe_target);
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        // Laid out so that getChildAt(0) returns the row.
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        notes.getChildAt(0).findViewById(R.id.item).performClick();
        Intent overtime = shadowOf(info).getNextStartedActivity();
        assertEquals(OvertimeRecordsActivity.class.getName(), overtime.getComponent().getClassName());
        assertEquals("OT1", ((NotesInfoObj) overtime.getSerializableExtra("NotesInfoObj")).getApplication_id());
        // Opening the notification changes its stored flag after the screen has started, so the
        // test waits for it.
        waitFor(() -> "T".equals(unreadOf("N1")));

        // Deleted here, then left with the device's back key: the list is told to reload.
        notes.getChildAt(0).findViewById(R.id.delete).performClick();
        waitFor(() -> Backend.records("notifications").size() == 1);
        // Leaving with back sets RESULT_OK, which tells the list to reload.
        info.onBackPressed();
        assertEquals(Activity.RESULT_OK, shadowOf(info).getResultCode());
    }

    /** A second tap on delete while the deleted row is still going (category and notification) is ignored. */
    @Test
    public void aSecondTapOnADeletedRowIsIgnored() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.ll_message).performClick();
        MessagesMainActivity messages = (MessagesMainActivity) main.getLocalActivityManager().getCurrentActivity();
        RecyclerView list = messages.findViewById(R.id.swipe_target);
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 3);
        View delete = row(list, "休假申请").findViewById(R.id.delete);
        delete.performClick();
        // The second tap comes at once, while the first delete is still running.
        delete.performClick();
        // Exactly one record goes; a second deletion would drop the count to one.
        waitFor(() -> Backend.records("notifications").size() == 2);

        // The info screen is built directly with the extras the list passes to it.
        MessagesInfoActivity info = Robolectric.buildActivity(MessagesInfoActivity.class, new Intent(messages, MessagesInfoActivity.class)
                .putExtra("title", "加班记录").putExtra("category", "OT")).setup().get();
        RecyclerView notes = info.findViewById(R.id.swipe_target);
        waitFor(() -> notes.getAdapter() != null && notes.getAdapter().getItemCount() == 1);
        notes.measure(0, 0);
        notes.layout(0, 0, 1080, 1920);
        View deleteNote = notes.getChildAt(0).findViewById(R.id.delete);
        deleteNote.performClick();
        deleteNote.performClick();
        // Again exactly one record removed despite the double tap.
        waitFor(() -> Backend.records("notifications").size() == 1);
    }

    /** The listed row of this category, once laid out. */
    private static View row(RecyclerView list, String category) {
        // The lambda can only assign to a final holder, so an array of one carries the found row.
        View[] found = new View[1];
        waitFor(() -> {
            // Laid out again on every poll, so rows bound since the last pass become children.
            list.measure(0, 0);
            list.layout(0, 0, 1080, 1920);
            for (int i = 0; i < list.getChildCount(); i++) {
                // getText() is a CharSequence, so contentEquals compares its text; the last match
                // wins.
                if (category.contentEquals(((TextView) list.getChildAt(i).findViewById(R.id.category)).getText())) {
                    found[0] = list.getChildAt(i);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    private static String unreadOf(String id) {
        for (Map<String, Object> n : Backend.records("notifications")) {
            if (id.equals(n.get("notification_id"))) return String.valueOf(n.get("unread"));
        }
        // null when no record has this id, for example after deletion.
        return null;
    }
}
