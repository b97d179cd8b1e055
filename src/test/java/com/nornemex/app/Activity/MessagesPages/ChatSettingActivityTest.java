/*
 * Tests driving a group chat's settings screens under Robolectric, each starting from a signed-in
 * main screen and chat list built by ChatMainSecondActivityTest's helpers. Every next screen is
 * built from the Intent the previous one started (read with getNextStartedActivity), so the clicks
 * must come in the order shown or the next read returns a different Intent or null. Outcomes are
 * checked on the screens, in the device database through MessageManager and DBHelper, and in the
 * backend's "chats" and "groups" records. waitFor is used wherever a value arrives after a server
 * call rather than at once.
 */
package com.nornemex.app.Activity.MessagesPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;

import standin.backend.Backend;

/** A group chat's settings, opened from the conversation's title bar: members listed, name changed; pinned, muted, quit. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Test
    public void groupMembersListed() {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        // startChat picks both favourites (rows 0 and 1), so the new group holds the user plus
        // Zhao Min and Chen Li.
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class,
                ChatMainSecondActivityTest.startChat(chats, 0, 1)).setup().get();
        chat.findViewById(R.id.user).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        // Three members: the signed-in user and the two picked colleagues.
        assertEquals("(3)", ((TextView) settings.findViewById(R.id.count)).getText().toString());

        settings.findViewById(R.id.ll_AllMembers).performClick();
        AllMembersActivity all = Robolectric.buildActivity(AllMembersActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView members = all.findViewById(R.id.lv_members);
        assertEquals(3, members.getAdapter().getCount());
        // Each row is built once with no view to reuse, and its TextView is kept; the names are
        // filled in later, so the waitFor below re-reads these same views.
        List<TextView> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(members.getAdapter().getView(i, null, members).findViewById(R.id.EmployeeList_name));
        }
        // The colleagues' names come from the server (getUserInfoByUserId) as their rows are drawn.
        waitFor(() -> {
            // A TreeSet compares the names as a set, so the order the adapter lists the members in
            // does not matter.
            Set<String> names = new TreeSet<>();
            for (TextView name : shown) names.add(name.getText().toString());
            return names.containsAll(Arrays.asList("Chen Li", "Lin Wei", "Zhao Min"));
        });

        // The user made the group, so the user may rename it.
        settings.findViewById(R.id.layout_name).performClick();
        GroupNameChangeActivity rename = Robolectric.buildActivity(GroupNameChangeActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ((EditText) rename.findViewById(R.id.group_name)).setText("Xujiahui team");
        rename.findViewById(R.id.save).performClick();
        // The settings label is read only once the rename screen is finishing, after its save has
        // run.
        waitFor(rename::isFinishing);
        assertEquals("Xujiahui team", ((TextView) settings.findViewById(R.id.group_name)).getText().toString());
        String conversation = ((ChatMainItemEntity) chat.getIntent().getSerializableExtra("itemEntity")).id;
        // Every "groups" record for this conversation is collected, so the expected one-element
        // list checks there is a single record and that it carries the new name.
        List<Object> names = new ArrayList<>();
        for (Map<String, Object> group : Backend.records("groups")) {
            if (conversation.equals(group.get("conversation_id"))) names.add(group.get("group_name"));
        }
        assertEquals(Arrays.asList("Xujiahui team"), names);
    }

    @Test
    public void colleaguesGroupPinnedMutedAndQuit() {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        ListView list = chats.findViewById(R.id.lv_messagesList);
        // conversationRow skips row 0 (the header) and returns -1 when absent, so a value above 0
        // means CV2 has been loaded into the list.
        waitFor(() -> ChatInteractionActivityTest.conversationRow(list, "CV2") > 0); // Zhao Min's group
        list.performItemClick(null, ChatInteractionActivityTest.conversationRow(list, "CV2"), 0);
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        chat.findViewById(R.id.user).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.top_switch).performClick();
        settings.findViewById(R.id.disturb_switch).performClick(); // new messages no longer notified
        // After leaving through rl_return, the user's local row for CV2 is polled until both flags
        // read "true".
        settings.findViewById(R.id.rl_return).performClick();
        waitFor(() -> {
            chats mine = MessageManager.getChats("CV2", "T100#U1", chat).get(0);
            return "true".equals(mine.top) && "true".equals(mine.disturb);
        });
        // Only the user's row (T100#U1) has both flags set; the other members' rows keep "false
        // false", so the switches change the user's own record only.
        assertEquals("T100#U2 false false, T100#U1 true true, T100#U3 false false", rows("top", "disturb"));

        // Not the group's owner: the user may leave it.
        chat.findViewById(R.id.user).performClick();
        // A new settings screen is built from the conversation's next started Intent, since the
        // first one was left through rl_return.
        settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals(View.VISIBLE, settings.findViewById(R.id.cancel).getVisibility());
        settings.findViewById(R.id.cancel).performClick();
        waitFor(() -> "true".equals(MessageManager.getChats("CV2", "T100#U1", chat).get(0).quit));
        // Quitting marks only the user's own row, just as the pin and mute flags did.
        assertEquals("T100#U2 false, T100#U1 true, T100#U3 false", rows("quit"));
    }

    /** A member ticked and saved on the delete screen, the screen closes and leaves no thread of its own running. */
    @Test
    public void memberRemovedLeavesNoThreadRunning() {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        Intent group = ChatMainSecondActivityTest.startChat(chats, 0, 1);
        // The delete screen is built directly, given the new group's itemEntity as its extra.
        DeleteMemberActivity delete = Robolectric.buildActivity(DeleteMemberActivity.class,
                new Intent(chats, DeleteMemberActivity.class).putExtra("itemEntity", group.getSerializableExtra("itemEntity"))).setup().get();
        ListView members = delete.findViewById(R.id.members);
        // Row 0 is ticked as the member to remove.
        members.performItemClick(members.getAdapter().getView(0, null, members), 0, 0);
        delete.findViewById(R.id.tv_save).performClick();
        waitFor(delete::isFinishing);
        assertEquals(11, shadowOf(delete).getResultCode());
        // Queued work is let finish first, so that the check below sees only threads still left
        // running afterwards.
        Ui.finishWorkers();
        assertTrue(!Ui.runningIn(DeleteMemberActivity.class));
    }

    /** A member row scrolled on to another member before the first one's name comes back shows the other member's name, not the first's. */
    @Test
    public void aRecycledMemberRowShowsItsOwnMember() {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class,
                ChatMainSecondActivityTest.startChat(chats, 0, 1)).setup().get();
        chat.findViewById(R.id.user).performClick();
        // Chen Li's user is not on this device yet, so the member list asks the server for her name.
        new DBHelper(chat).getWritableDatabase().delete("users", "user_id = ?", new String[]{"U3"});
        // The settings screen is built after the deletion, so its member list has to fetch Chen
        // Li's name.
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        settings.findViewById(R.id.ll_AllMembers).performClick();
        AllMembersActivity all = Robolectric.buildActivity(AllMembersActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView members = all.findViewById(R.id.lv_members);
        // Lin Wei's row, whose user is on the device, is settled before the first check.
        Ui.finishWorkers();
        TextView first = members.getAdapter().getView(0, null, members).findViewById(R.id.EmployeeList_name);
        assertEquals("Lin Wei", first.getText().toString());

        View row = members.getAdapter().getView(2, null, members);   // Chen Li's row: her name asked of the server
        members.getAdapter().getView(0, row, members);   // the row scrolled back to Lin Wei meanwhile
        Ui.finishWorkers();
        TextView name = row.findViewById(R.id.EmployeeList_name);
        // Traced: the view was bound to position 2 (a server request for Chen Li's name), then
        // rebound to position 0 before the reply arrived; once the request has finished the view
        // must still show Lin Wei, so the late reply for position 2 must not write into it.
        assertEquals("Lin Wei", name.getText().toString());
        members.getAdapter().getView(2, row, members);   // on to Chen Li again: no name until hers comes back
        // Rebound to position 2, the name is cleared at once instead of keeping Lin Wei's.
        assertEquals("", name.getText().toString());
        waitFor(() -> "Chen Li".contentEquals(name.getText()));
    }

    /** The group's member rows at the stand-in backend: tenant_user and these fields. */
    private static String rows(String... fields) {
        // Builds one string per CV2 member record, in the order the backend returns them; for
        // example rows("quit") gives "T100#U2 false, T100#U1 true, T100#U3 false".
        List<String> rows = new ArrayList<>();
        for (Map<String, Object> row : Backend.records("chats")) {
            if (!"CV2".equals(row.get("conversation_id"))) continue;
            StringBuilder text = new StringBuilder(String.valueOf(row.get("tenant_user")));
            // A field missing from a record is appended as "null" by StringBuilder.append.
            for (String field : fields) text.append(' ').append(row.get(field));
            rows.add(text.toString());
        }
        return String.join(", ", rows);
    }
}
