package com.nornemex.app.Activity.MessagesPages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.util.CameraStandIn;
import com.nornemex.app.Activity.DatabasePages.LibrarySession;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatContentEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.SocketIOClient;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.testing.Ui;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.lang.ref.WeakReference;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import standin.backend.Backend;

/** A conversation opened from the chat list; a message sent, the other side's answer received over the chat socket, a photo taken and sent, a video recorded; a closed conversation is not kept by the chat socket. */
@RunWith(RobolectricTestRunner.class)
public class ChatInteractionActivityTest {

    @Test
    public void messageSentAndAnswerReceived() throws Exception {
        MainActivity main = ChatMainSecondActivityTest.signedInMain();
        // The system's connectivity broadcast (sticky on a device) makes the main screen connect its sockets.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(main);
        ListView list = chats.findViewById(R.id.lv_messagesList);
        waitFor(() -> conversationRow(list, "CV1") > 0); // row 0 is the header (colleague circle)
        list.performItemClick(null, conversationRow(list, "CV1"), 0);
        Intent open = shadowOf(chats).getNextStartedActivity();
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class, open).setup().get();
        waitFor(() -> main.chatSocket != null && main.chatSocket.connected());

        EditText edit = chat.findViewById(R.id.edit_message);
        edit.setText("Hello Zhao");
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        waitFor(() -> {
            for (Map<String, Object> m : Backend.records("messages")) {
                if ("T100#U1".equals(m.get("sender")) && String.valueOf(m.get("contents")).contains("Hello Zhao")) return true;
            }
            return false;
        });

        // The other side answers in the conversation (as its app posts it).
        Map<String, String> answer = new HashMap<>();
        answer.put("data", "{\"conversation_id\" : \"CV1\", \"tenant_id\" : \"T100\", \"user_id\" : \"U2\", \"contents\" : {\"type\" : \"message\", \"message\" : \"Hi Lin\", \"showTime\" : \"F\", \"timelength\" : \"0\", \"imageWidth\" : \"0\", \"imageHeight\" : \"0\", \"file_size\" : \"0\", \"suffix\" : \"0\", \"fileName\" : \"\", \"zip_id\" : \"\"}, \"reference_obj\" : \"CLIENT\", \"reference_id\" : \"" + UrlBusiness.getAppKey() + "\", \"credential\" : \"" + UrlBusiness.GetAppSecret() + "\"}");
        Thread other = new Thread(() -> HttpClient.post(UrlBusiness.sendMessage(), answer, chat));
        other.start();
        ListView box = chat.findViewById(R.id.chat_box);
        waitFor(() -> {
            ListAdapter adapter = box.getAdapter();
            return adapter != null && adapter.getCount() > 0 && "Hi Lin".equals(((ChatContentEntity) adapter.getItem(adapter.getCount() - 1)).getItem().getMessage());
        });
        // its time as the backend stamped it (yyyy-MM-dd'T'HH:mm:ss.SSSZ) is read for the bubble's time header
        assertEquals(false, ((ChatContentEntity) box.getAdapter().getItem(box.getAdapter().getCount() - 1)).getTime().isEmpty());

        // A photo taken in the conversation: uploaded (its service run as the system would), then sent under the upload's name.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(ChatInteractionActivity.CAMERA_PERMISSIONS);
        CameraStandIn.setPhoto(Ui.photo(chat));
        for (ShadowApplication.Wrapper receiver : shadowOf(RuntimeEnvironment.getApplication()).getRegisteredReceivers()) {
            BroadcastReceiver screens = receiver.broadcastReceiver;
            if (screens.getClass().getEnclosingClass() == ChatInteractionActivity.class) {
                receiver.broadcastReceiver = new BroadcastReceiver() {   // gets, as on a device, the screen that registered it
                    @Override
                    public void onReceive(Context context, Intent intent) {
                        screens.onReceive(chat, intent);
                    }
                };
            }
        }
        chat.findViewById(R.id.camera).performClick();
        Ui.lastWindow().findViewById(R.id.btn_photo).performClick();
        Intent take = shadowOf(chat).getNextStartedActivity();
        ImageGridActivity camera = Robolectric.buildActivity(ImageGridActivity.class, take).setup().get();
        shadowOf(chat).receiveResult(take, shadowOf(camera).getResultCode(), shadowOf(camera).getResultIntent());
        LibrarySession.runStartedService(UploadService.class);
        waitFor(() -> {
            for (Map<String, Object> m : Backend.records("messages")) {
                JSONObject contents = new JSONObject(String.valueOf(m.get("contents")));
                if ("picture".equals(contents.optString("type")) && Backend.file(contents.getString("message")) != null) return true;
            }
            return false;
        });
    }

    @Test
    public void readReceiptListsWhoHasNotReadUntilTheyRead() {
        ChatInteractionActivity chat = sentInFirstConversation("Seen it?");
        ListView box = chat.findViewById(R.id.chat_box);
        // Shown at once under a local id, which the server's id replaces once the message is sent.
        waitFor(() -> {
            ListAdapter adapter = box.getAdapter();
            if (adapter == null || adapter.getCount() == 0) return false;
            ChatContentEntity last = (ChatContentEntity) adapter.getItem(adapter.getCount() - 1);
            for (Map<String, Object> m : Backend.records("messages")) {
                if (m.get("message_id").equals(last.getMessages().message_id)) return "Seen it?".equals(last.getItem().getMessage());
            }
            return false;
        });

        // Zhao Min has not opened the conversation since: the label counts her, and opens the list.
        View row = box.getAdapter().getView(box.getAdapter().getCount() - 1, null, box);
        TextView unread = row.findViewById(R.id.unread);
        assertEquals("1人未读", unread.getText().toString());
        unread.performClick();
        Intent readers = shadowOf(chat).getNextStartedActivity();
        assertEquals(ReaderInfoActivity.class.getName(), readers.getComponent().getClassName());
        ReaderInfoActivity info = Robolectric.buildActivity(ReaderInfoActivity.class, readers).setup().get();
        assertEquals("未读（1）", ((TextView) info.findViewById(R.id.tv_unread)).getText().toString());
        assertEquals("已读（0）", ((TextView) info.findViewById(R.id.tv_read)).getText().toString());
        ListView notRead = info.findViewById(R.id.lv_unread);
        TextView name = notRead.getAdapter().getView(0, null, notRead).findViewById(R.id.EmployeeList_name);
        waitFor(() -> "Zhao Min".equals(name.getText().toString()));

        // She opens it: her app records her read on the server, and its read notice (onUnread with her ids) comes over the chat socket.
        Map<String, String> read = new HashMap<>();
        read.put("data", "{\"conversation_id\" : \"CV1\", \"tenant_user\" : \"T100#U2\", \"reference_obj\" : \"CLIENT\", \"reference_id\" : \"" + UrlBusiness.getAppKey() + "\", \"credential\" : \"" + UrlBusiness.GetAppSecret() + "\"}");
        HttpClient.post(UrlBusiness.SetUnread(), read, chat);
        new SocketIOClient(chat).onUnread("U2", "T100", "U1", "T100", "CV1");
        waitFor(() -> "全部已读".equals(((TextView) box.getAdapter().getView(box.getAdapter().getCount() - 1, null, box)
                .findViewById(R.id.unread)).getText().toString()));
    }

    @Test
    public void messageWithQuotesIsSentAsTyped() {
        sentInFirstConversation("The \"A4\" folder, shelf 2\\3");
        // Saved on the server as typed, quotes and backslash included.
        waitFor(() -> {
            for (Map<String, Object> m : Backend.records("messages")) {
                if ("T100#U1".equals(m.get("sender")) && String.valueOf(m.get("contents")).contains("A4")) {
                    return "The \"A4\" folder, shelf 2\\3".equals(new JSONObject(String.valueOf(m.get("contents"))).optString("message"));
                }
            }
            return false;
        });
    }

    /** A video recorded and stopped: its zip is offered for sending, both files go back to the conversation, and no thread of the screen's own is left running. */
    @Test
    public void recordedVideoOfferedLeavesNoThreadRunning() throws Exception {
        MainActivity main = ChatMainSecondActivityTest.signedInMain();
        VideoRecordingActivity video = Robolectric.buildActivity(VideoRecordingActivity.class, new Intent(main, VideoRecordingActivity.class)).setup().get();
        video.surfaceCreated(((SurfaceView) video.findViewById(R.id.capture_surfaceview)).getHolder());   // as the system calls it once the surface is made
        video.findViewById(R.id.ib_stop).performClick();
        String recording = ReflectionHelpers.getField(video, "path");
        Files.write(new File(recording).toPath(), "MP4 clip".getBytes(StandardCharsets.UTF_8));   // what the camera recorded
        video.findViewById(R.id.ib_stop).performClick();
        waitFor(() -> Ui.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定") != null);
        Ui.button(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "确定").performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(video).getResultCode());
        assertEquals(recording, shadowOf(video).getResultIntent().getStringExtra("filePath"));
        assertTrue(new File(shadowOf(video).getResultIntent().getStringExtra("newPath")).isFile());
        Ui.finishWorkers();
        assertTrue(!Ui.runningIn(VideoRecordingActivity.class));
    }

    /** A conversation that opened the chat socket (typing in it before the main screen connected), once closed, is freed while the socket stays. */
    @Test
    public void closedConversationIsNotKeptByTheChatSocket() throws Exception {
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(ChatMainSecondActivityTest.signedInMain());
        WeakReference<ChatInteractionActivity> closed = typedInAndClosed(chats);
        Ui.finishWorkers();
        for (int i = 0; i < 50 && closed.get() != null; i++) {
            System.gc();
            Thread.sleep(20);
        }
        assertTrue(ReflectionHelpers.getStaticField(SocketIOClient.class, "chatSocket") != null);
        assertEquals(null, closed.get());
    }

    /** Conversation CV1 opened from the chat list, a letter typed in it (its "editing" notice opens the chat socket), and the conversation closed. */
    private static WeakReference<ChatInteractionActivity> typedInAndClosed(ChatMainSecondActivity chats) {
        ListView list = chats.findViewById(R.id.lv_messagesList);
        waitFor(() -> conversationRow(list, "CV1") > 0);
        list.performItemClick(null, conversationRow(list, "CV1"), 0);
        ActivityController<ChatInteractionActivity> chat = Robolectric.buildActivity(ChatInteractionActivity.class, shadowOf(chats).getNextStartedActivity()).setup();
        ((EditText) chat.get().findViewById(R.id.edit_message)).setText("H");
        WeakReference<ChatInteractionActivity> closed = new WeakReference<>(chat.get());
        chat.pause().stop().destroy();
        return closed;
    }

    /** Signed in, the conversation CV1 opened from the chat list and the text sent in it. */
    private static ChatInteractionActivity sentInFirstConversation(String text) {
        MainActivity main = ChatMainSecondActivityTest.signedInMain();
        ChatMainSecondActivity chats = ChatMainSecondActivityTest.hostedChatList(main);
        ListView list = chats.findViewById(R.id.lv_messagesList);
        waitFor(() -> conversationRow(list, "CV1") > 0);
        list.performItemClick(null, conversationRow(list, "CV1"), 0);
        ChatInteractionActivity chat = Robolectric.buildActivity(ChatInteractionActivity.class, shadowOf(chats).getNextStartedActivity()).setup().get();
        EditText edit = chat.findViewById(R.id.edit_message);
        edit.setText(text);
        edit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        return chat;
    }

    /** The row of the conversation in the chat list, or -1. */
    static int conversationRow(ListView list, String conversation) {
        for (int i = 1; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (conversation.equals(((MainInfomationObj) list.getItemAtPosition(i)).id)) return i;
        }
        return -1;
    }
}
