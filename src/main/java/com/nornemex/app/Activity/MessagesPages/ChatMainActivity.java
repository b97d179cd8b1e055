package com.nornemex.app.Activity.MessagesPages;

/**
 * The main chat list (chat version "First"): the user's ordinary conversations, those that belong
 * to no logbook or inspection. It is LogChatMainActivity's screen, which picks this list for it;
 * the chat screens reach the shared members (chatActivity, getActivity(), setShowList(),
 * RefreshFinish(...), updateUser(...)) through this class, and MessageSyncBusiness tells the two
 * apart with instanceof.
 */
public class ChatMainActivity extends LogChatMainActivity {
}
