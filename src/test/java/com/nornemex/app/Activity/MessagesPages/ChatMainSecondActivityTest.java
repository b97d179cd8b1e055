package com.nornemex.app.Activity.MessagesPages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.nornemex.app.Activity.MessagesPages.ChatTestSession.waitFor;

import android.content.Intent;
import android.widget.ListView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.Map;

import standin.backend.Backend;

/** J13/J14: from the chat list, two contacts picked make a group chat, which opens. */
@RunWith(RobolectricTestRunner.class)
public class ChatMainSecondActivityTest {

    @Test
    public void groupCreatedFromPickedContacts() {
        MainActivity main = ChatTestSession.signIn("13800000000", "T100");
        ChatMainSecondActivity chats = hostedChatList(main);

        chats.findViewById(R.id.add_contact_btn).performClick();
        Intent pick = shadowOf(chats).getNextStartedActivity();
        ChooseContactActivity choose = Robolectric.buildActivity(ChooseContactActivity.class, pick).setup().get();
        ListView favorites = choose.findViewById(R.id.favorite_list);
        waitFor(() -> favorites.getAdapter() != null && favorites.getAdapter().getCount() == 2);
        favorites.measure(0, 0);
        favorites.layout(0, 0, 1080, 1920);
        favorites.performItemClick(favorites.getChildAt(0), 0, 0);
        favorites.performItemClick(favorites.getChildAt(1), 1, 1);
        choose.findViewById(R.id.tv_save).performClick();
        assertEquals(200, shadowOf(choose).getResultCode());

        shadowOf(chats).receiveResult(pick, 200, shadowOf(choose).getResultIntent());
        waitFor(() -> shadowOf(chats).peekNextStartedActivity() != null);
        Intent opened = shadowOf(chats).getNextStartedActivity();
        assertEquals(ChatInteractionActivity.class.getName(), opened.getComponent().getClassName());
        ChatMainItemEntity group = (ChatMainItemEntity) opened.getSerializableExtra("itemEntity");
        assertEquals(1, group.isGroup);
        assertEquals("Zhao Min, Chen Li", group.group.group_name);
        int members = 0;
        for (Map<String, Object> row : Backend.records("chats")) {
            members += group.id.equals(row.get("conversation_id")) ? 1 : 0;
        }
        assertEquals(3, members);
    }

    /** The chat list as MainActivity's tab host holds it (its parent is the main screen). */
    static ChatMainSecondActivity hostedChatList(MainActivity main) {
        ActivityController<ChatMainSecondActivity> controller = Robolectric.buildActivity(ChatMainSecondActivity.class);
        shadowOf(controller.get()).setParent(main);
        return controller.setup().get();
    }
}
