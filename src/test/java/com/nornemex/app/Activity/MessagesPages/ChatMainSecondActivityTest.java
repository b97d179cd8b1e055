package com.nornemex.app.Activity.MessagesPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.SocketIOClient;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.backend.Backend;

/** From the chat list, a contact picked starts a one-to-one chat, two make a group chat; it opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainSecondActivityTest {

    @Test
    public void oneToOneChatStartedWithAContact() {
        // The chat list needs the main screen as its parent, so it is built through hostedChatList
        // rather than on its own.
        ChatMainSecondActivity chats = hostedChatList(signedInMain());
        Ui.row(chats.findViewById(R.id.lv_messagesList), "2024/01/03");   // the conversation with Zhao Min, of its saved day
        // Chen Li, the second of the favourites, has no conversation with the user yet.
        Intent opened = startChat(chats, 1);
        ChatMainItemEntity chat = (ChatMainItemEntity) opened.getSerializableExtra("itemEntity");
        assertEquals(0, chat.isGroup);
        // The conversation's first user is the second favourite, T100#U3, the contact picked at
        // row 1.
        assertEquals("T100#U3", chat.userList.get(0).chat.tenant_user);
        StringBuilder members = new StringBuilder();
        for (Map<String, Object> row : Backend.records("chats")) {
            // Each member row of the new conversation adds its tenant_user and a space, so the
            // expected text ends in a space.
            if (chat.id.equals(row.get("conversation_id"))) members.append(row.get("tenant_user")).append(' ');
        }
        // Two rows: the signed-in user and the one contact, in the order the backend holds them.
        assertEquals("T100#U1 T100#U3 ", members.toString());
        // The conversation opens titled with the colleague's name, who was not on the device before.
        ChatInteractionActivity open = Robolectric.buildActivity(ChatInteractionActivity.class, opened).setup().get();
        assertEquals("Chen Li", ((android.widget.TextView) open.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void groupCreatedFromPickedContacts() {
        ChatMainSecondActivity chats = hostedChatList(signedInMain());
        ChatMainItemEntity group = (ChatMainItemEntity) startChat(chats, 0, 1).getSerializableExtra("itemEntity");
        assertEquals(1, group.isGroup);
        // The group is named after the picked contacts, joined by ", " in the order they were
        // picked.
        assertEquals("Zhao Min, Chen Li", group.group.group_name);
        int members = 0;
        for (Map<String, Object> row : Backend.records("chats")) {
            members += group.id.equals(row.get("conversation_id")) ? 1 : 0;
        }
        // Three members: the user plus the two picked contacts.
        assertEquals(3, members);
    }

    /**
     * From the chat list's "+": these rows of the contact picker's favourites (Zhao Min, Chen Li)
     * picked and saved; returns the conversation the list then opens.
     */
    static Intent startChat(ChatMainSecondActivity chats, int... rows) {
        chats.findViewById(R.id.add_contact_btn).performClick();
        Intent pick = shadowOf(chats).getNextStartedActivity();
        ChooseContactActivity choose = Robolectric.buildActivity(ChooseContactActivity.class, pick).setup().get();
        ListView favorites = choose.findViewById(R.id.favorite_list);
        // The favourites load after setup, so the test waits until both rows are there before it
        // clicks.
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 2);
        // A ListView has no child views until it is measured and laid out; without this,
        // getChildAt(row) would return null.
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1080, 1920);
        for (int row : rows) {
            // The row index is passed as the position and the id alike.
            favorites.performItemClick(favorites.getChildAt(row), row, row);
        }
        choose.findViewById(R.id.tv_save).performClick();
        // The picker ends with result code 200, not RESULT_OK; the same code is passed back to the
        // list below.
        assertEquals(200, shadowOf(choose).getResultCode());

        shadowOf(chats).receiveResult(pick, 200, shadowOf(choose).getResultIntent());
        // The conversation is created after the result arrives, so the test waits for a started
        // activity; peek leaves it queued for the next line.
        waitFor(() -> shadowOf(chats).peekNextStartedActivity() != null);
        Intent opened = shadowOf(chats).getNextStartedActivity();
        assertEquals(ChatInteractionActivity.class.getName(), opened.getComponent().getClassName());
        return opened;
    }

    /** The seed's user signed in, and the main screen started. */
    static MainActivity signedInMain() {
        LoggedIn.start();
        // A new start of the app: the chat socket an earlier test kept for the process is dropped.
        io.socket.client.Socket earlier = ReflectionHelpers.getStaticField(SocketIOClient.class, "chatSocket");
        if (earlier != null) {
            // Closed before the field is cleared, so no connection from an earlier test stays
            // open.
            earlier.close();
            ReflectionHelpers.setStaticField(SocketIOClient.class, "chatSocket", null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work the main screen posted during setup before any test step uses it.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The chat list as MainActivity's tab host holds it (its parent is the main screen). */
    static ChatMainSecondActivity hostedChatList(MainActivity main) {
        ActivityController<ChatMainSecondActivity> controller = Robolectric.buildActivity(ChatMainSecondActivity.class);
        // The parent is set before setup(), so the chat list's creation already sees the main
        // screen.
        shadowOf(controller.get()).setParent(main);
        return controller.setup().get();
    }
}
