package com.nornemex.app.Activity.MessagesPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.SocketIOClient;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;

import standin.backend.Backend;

/**
 * From the chat list, a contact picked starts a one-to-one chat, two make a group chat; it opens. On
 * the first-version chat list a hidden conversation comes back with a message, and a deleted one leaves.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatMainSecondActivityTest {

    @Test
    public void oneToOneChatStartedWithAContact() {
        ChatMainSecondActivity chats = hostedChatList(signedInMain());
        Ui.row(chats.findViewById(R.id.lv_messagesList), "2024/01/03");   // the conversation with Zhao Min, of its saved day
        // Chen Li, the second of the favourites, has no conversation with the user yet.
        Intent opened = startChat(chats, 1);
        ChatMainItemEntity chat = (ChatMainItemEntity) opened.getSerializableExtra("itemEntity");
        assertEquals(0, chat.isGroup);
        assertEquals("T100#U3", chat.userList.get(0).chat.tenant_user);
        StringBuilder members = new StringBuilder();
        for (Map<String, Object> row : Backend.records("chats")) {
            if (chat.id.equals(row.get("conversation_id"))) members.append(row.get("tenant_user")).append(' ');
        }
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
        assertEquals("Zhao Min, Chen Li", group.group.group_name);
        int members = 0;
        for (Map<String, Object> row : Backend.records("chats")) {
            members += group.id.equals(row.get("conversation_id")) ? 1 : 0;
        }
        assertEquals(3, members);
    }

    /**
     * A message for a conversation hidden on this device (the one with Zhao Min) puts it back at the
     * top of the first-version chat list, which the user can go on dragging (the broadcast and the
     * drag come between two frames, as on a device).
     */
    @Test
    public void hiddenConversationComesBackWithAMessage() {
        ChatMainActivity chats = firstChatList();
        ListView list = chats.findViewById(R.id.lv_messagesList);
        MessageManager.updateHide(chats, "CV1", "T100#U1", "true");
        chats.setShowList();
        waitFor(() -> list.getCount() == 1);
        messages message = new messages();
        message.conversation_id = "CV1";
        message.timestamp = "2024-01-06T08:00:00.000+0000";
        message.message_id = "M-CV1-2";
        message.sender = "T100#U2";
        message.contents = "{\"type\":\"text\",\"message\":\"明天盘点\"}";
        new messagesManager().saveEntity(chats, message);
        ShadowChoreographer.setPaused(true);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.chat").putExtra("conversation_id", "CV1").putExtra("message", message.contents));
        shadowOf(Looper.getMainLooper()).idle();
        drag(list);
        assertEquals(2, list.getCount());
        assertEquals("CV1", ((ChatMainItemEntity) list.getItemAtPosition(0)).id);
    }

    /** A conversation swiped open and deleted leaves the first-version chat list, which the user can drag at once. */
    @Test
    public void deletedConversationLeavesTheList() {
        try {
            ChatMainActivity chats = firstChatList();
            ListView list = chats.findViewById(R.id.lv_messagesList);
            ShadowChoreographer.setPaused(true);
            View row = list.getChildAt(0);
            String gone = ((ChatMainItemEntity) list.getItemAtPosition(0)).id;
            long now = SystemClock.uptimeMillis();
            int y = row.getTop() + row.getHeight() / 2;
            list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, list.getWidth() - 10, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 20, MotionEvent.ACTION_MOVE, list.getWidth() / 2f, y, 0));
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 40, MotionEvent.ACTION_UP, list.getWidth() / 2f, y, 0));
            text((ViewGroup) row, "删除").performClick();
            shadowOf(Looper.getMainLooper()).idleFor(ShadowChoreographer.getFrameDelay());   // one frame, then the drag
            drag(list);
            assertEquals(1, list.getCount());
            assertEquals("true", MessageManager.getChats(gone, "T100#U1", chats).get(0).hide);
        } finally {
            Ui.finishWorkers();
            Backend.reset();   // the conversation was hidden at the stand-in too
        }
    }

    /**
     * The stand-in's seed, its user signed in and the first-version chat list (ChatMainActivity) as
     * the tab host holds it, with the user's conversations fetched (Zhao Min's and the store managers').
     */
    static ChatMainActivity firstChatList() {
        Backend.start();
        Backend.reset();
        MainActivity main = signedInMain();
        ActivityController<ChatMainActivity> controller = Robolectric.buildActivity(ChatMainActivity.class);
        shadowOf(controller.get()).setParent(main);
        ChatMainActivity chats = controller.setup().get();
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("action.getChatList"));
        ListView list = chats.findViewById(R.id.lv_messagesList);
        waitFor(() -> list.getCount() == 2 && list.getChildCount() == 2);
        return chats;
    }

    /** A finger dragging the list upwards. */
    private static void drag(ListView list) {
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
        for (int i = 1; i <= 5; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(now, now + 10 * i, MotionEvent.ACTION_MOVE, 100, 100 - 20 * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 60, MotionEvent.ACTION_UP, 100, 0, 0));
    }

    /** The text view under a view that shows this text. */
    private static TextView text(ViewGroup view, String text) {
        for (int i = 0; i < view.getChildCount(); i++) {
            View child = view.getChildAt(i);
            if (child instanceof TextView && text.contentEquals(((TextView) child).getText())) {
                return (TextView) child;
            }
            TextView found = child instanceof ViewGroup ? text((ViewGroup) child, text) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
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
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 2);
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1080, 1920);
        for (int row : rows) {
            favorites.performItemClick(favorites.getChildAt(row), row, row);
        }
        choose.findViewById(R.id.tv_save).performClick();
        assertEquals(200, shadowOf(choose).getResultCode());

        shadowOf(chats).receiveResult(pick, 200, shadowOf(choose).getResultIntent());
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
            earlier.close();
            ReflectionHelpers.setStaticField(SocketIOClient.class, "chatSocket", null);
        }
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The chat list as MainActivity's tab host holds it (its parent is the main screen). */
    static ChatMainSecondActivity hostedChatList(MainActivity main) {
        ActivityController<ChatMainSecondActivity> controller = Robolectric.buildActivity(ChatMainSecondActivity.class);
        shadowOf(controller.get()).setParent(main);
        return controller.setup().get();
    }
}
