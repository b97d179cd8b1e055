package com.nornemex.app.Activity.MessagesPages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.nornemex.app.Activity.MessagesPages.ChatMainSecondActivityTest.waitFor;

import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;
import java.util.TreeSet;

/** J16: a group chat's settings, opened from the conversation's title bar, and its members listed. */
@RunWith(RobolectricTestRunner.class)
public class ChatSettingActivityTest {

    @Test
    public void groupMembersListed() {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class,
                ChatMainSecondActivityTest.startChat(chats, 0, 1)).setup().get();
        chat.findViewById(R.id.user).performClick();
        ChatSettingActivity settings = Robolectric.buildActivity(ChatSettingActivity.class, shadowOf(chat).getNextStartedActivity()).setup().get();
        assertEquals("(3)", ((TextView) settings.findViewById(R.id.count)).getText().toString());

        settings.findViewById(R.id.ll_AllMembers).performClick();
        AllMembersActivity all = Robolectric.buildActivity(AllMembersActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        ListView members = all.findViewById(R.id.lv_members);
        assertEquals(3, members.getAdapter().getCount());
        List<TextView> shown = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            shown.add(members.getAdapter().getView(i, null, members).findViewById(R.id.EmployeeList_name));
        }
        // The colleagues' names come from the server (getUserInfoByUserId) as their rows are drawn.
        waitFor(() -> {
            Set<String> names = new TreeSet<>();
            for (TextView name : shown) names.add(name.getText().toString());
            return names.containsAll(Arrays.asList("Chen Li", "Zhao Min"));
        });
    }
}
