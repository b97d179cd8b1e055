package com.nornemex.app.Tools.Service;

import android.app.Activity;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.net.URISyntaxException;
import java.net.URLEncoder;

import io.socket.client.IO;
import io.socket.client.Socket;
import io.socket.emitter.Emitter;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * socket.io connections of the app. Each socket identifies itself with a query string
 * (channel, tenant_id, user_id, device_id, access_token); the server answers "init" when the token
 * is good and "err" (request {"code":5003|5005,"message":…}) when it is not or the account was
 * signed in elsewhere.
 * <ul>
 * <li>StartSocketIO: the push socket (GetMesSocketService), "init" names the event that carries
 * organisation, task and colleague-circle changes. An "err" 5003/5005 signs the user out through
 * the FORCE_OFFLINE broadcast.</li>
 * <li>getLogbookSocket: the logbook socket (getLogBookSocket); MainActivity handles its events.</li>
 * <li>sendEditingMessage, sendEditFinish, onUnread: chat notices on the chat socket
 * (getChatSocketUrl), one per process (getChatSocket). What arrives on it is passed on as the
 * broadcasts the chat screens listen to: "dataMsg" (the other side is typing), "com.chat.Unread"
 * (messages read, the reader's last_read saved first) and "com.chat.Message" type "message" (a
 * message, saved first).</li>
 * </ul>
 * The returned sockets are not connected yet; the caller adds its listeners and connects.
 */
public class SocketIOClient {

    private static final String TAG = "SocketIOClient";

    private static Socket chatSocket;

    // The application context of the screen given: the chat socket is kept for the process, and
    // with it its "err" listener (forceOffline) and so this object, after that screen is gone.
    private final android.content.Context activity;

    public SocketIOClient(Activity activity) {
        this.activity = activity.getApplicationContext();
    }

    /** The push socket (organisation, task and colleague-circle changes). */
    public Socket StartSocketIO() {
        Socket socket = open(UrlBusiness.GetMesSocketService(), "task");
        if (socket != null) {
            socket.on("err", forceOffline);
        }
        return socket;
    }

    /** The logbook socket. */
    public Socket getLogbookSocket() {
        return open(UrlBusiness.getLogBookSocket(), "logbook");
    }

    /** The chat socket (connected), on which the conversations' messages arrive. */
    public Socket getChatSocket() {
        return chatSocket();
    }

    /** Tells the others in the conversation that this user is typing. */
    public void sendEditingMessage(String user_id, String tenant_id, String conversation_id) {
        sendEditing(user_id, tenant_id, conversation_id, true);
    }

    /** Tells the others in the conversation that this user stopped typing. */
    public void sendEditFinish(String user_id, String tenant_id, String conversation_id) {
        sendEditing(user_id, tenant_id, conversation_id, false);
    }

    /** Tells the other user that this user has read the conversation's messages. */
    public void onUnread(String myUserId, String myTenantId, String otherUserId, String otherTenantId, String conversation_id) {
        try {
            JSONObject data = new JSONObject();
            data.put("user_id", myUserId);
            data.put("tenant_id", myTenantId);
            data.put("to_user_id", otherUserId);
            data.put("to_tenant_id", otherTenantId);
            data.put("conversation_id", conversation_id);
            emitChat("unread", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void sendEditing(String user_id, String tenant_id, String conversation_id, boolean editing) {
        try {
            JSONObject data = new JSONObject();
            data.put("user_id", user_id);
            data.put("tenant_id", tenant_id);
            data.put("conversation_id", conversation_id);
            data.put("editing", String.valueOf(editing));
            emitChat("editing", data);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void emitChat(String event, JSONObject data) {
        Socket socket = chatSocket();
        if (socket != null) {
            socket.emit(event, data);
        }
    }

    private Socket chatSocket() {
        synchronized (SocketIOClient.class) {
            if (chatSocket == null) {
                Socket socket = open(UrlBusiness.getChatSocketUrl(), "chat");
                if (socket == null) {
                    return null;
                }
                // The activity that opened the socket may be gone when something arrives, so the
                // broadcasts go through the application context.
                final android.content.Context app = activity.getApplicationContext();
                socket.on("dataMsg", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        Intent intent = new Intent("dataMsg");
                        intent.setPackage(app.getPackageName());
                        intent.putExtra("data", String.valueOf(args[0]));
                        app.sendBroadcast(intent);
                    }
                });
                socket.on("unread", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        Intent intent = new Intent("com.chat.Unread");
                        intent.setPackage(app.getPackageName());
                        if (args.length > 0 && args[0] instanceof JSONObject) {
                            JSONObject read = (JSONObject) args[0];
                            intent.putExtra("conversation_id", read.optString("conversation_id"));
                            // The reader's last_read (what the read receipts count against) is
                            // kept before the chat screens redraw, as for the "dataUnread" notice.
                            if (!read.optString("timestamp").isEmpty()) {
                                SQLiteDatabase db = new DBHelper(app).getWritableDatabase();
                                new MessageManager(db).updateLastReadByChats(read.optString("timestamp"),
                                        read.optString("conversation_id"), read.optString("user_id"), read.optString("tenant_id"));
                                db.close();
                            }
                        }
                        app.sendBroadcast(intent);
                    }
                });
                socket.on("message", new Emitter.Listener() {
                    @Override
                    public void call(Object... args) {
                        if (args.length == 0 || !(args[0] instanceof JSONObject)) {
                            return;
                        }
                        JSONObject object = (JSONObject) args[0];
                        messages message = new messages();
                        message.conversation_id = object.optString("conversation_id");
                        message.timestamp = object.optString("timestamp");
                        message.message_id = object.optString("message_id");
                        message.sender = object.optString("sender");
                        message.contents = object.optString("contents");
                        message.partial_record = object.optString("partial_record", "F");
                        new messagesManager().saveEntity(app, message);
                        Intent intent = new Intent("com.chat.Message");
                        intent.setPackage(app.getPackageName());
                        intent.putExtra("type", "message");
                        intent.putExtra("conversation_id", message.conversation_id);
                        intent.putExtra("messages", message);
                        app.sendBroadcast(intent);
                    }
                });
                socket.on("err", forceOffline);
                socket.connect();
                chatSocket = socket;
            }
            return chatSocket;
        }
    }

    /** An "err" of code 5003 (sign-in expired) or 5005 (signed in elsewhere) signs the user out. */
    private final Emitter.Listener forceOffline = new Emitter.Listener() {
        @Override
        public void call(Object... args) {
            try {
                JSONObject object = (JSONObject) args[0];
                if (Boolean.parseBoolean(object.getString("success"))) {
                    JSONObject request = new JSONObject(object.getString("request"));
                    int code = request.getInt("code");
                    if (code == 5003 || code == 5005) {
                        synchronized (SocketIOClient.class) {
                            if (chatSocket != null) {
                                chatSocket.close();
                                chatSocket = null;
                            }
                        }
                        Intent intent = new Intent("FORCE_OFFLINE");
                        intent.putExtra("msg", request.optString("message"));
                        activity.sendBroadcast(intent);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private Socket open(String url, String channel) {
        try {
            CurrentUser me = CodeManager.userOBJ(activity);
            String accessToken = new CreatKeyStore(activity, "TimestampUrl").getData("access_token");
            IO.Options options = new IO.Options();
            // Each wrapper gets its own connection; sockets to the same host are not shared.
            options.forceNew = true;
            options.query = "channel=" + channel
                    + "&tenant_id=" + encode(me == null ? "" : me.tenant_id)
                    + "&user_id=" + encode(me == null ? "" : me.user_id)
                    + "&device_id=" + encode(UtilityClass.DeviceID(activity))
                    + "&access_token=" + encode(accessToken);
            return IO.socket(url, options);
        } catch (URISyntaxException e) {
            Log.e(TAG, url + ": " + e);
            return null;
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (java.io.UnsupportedEncodingException e) {
            return "";
        }
    }
}
