/*
 * STAND-IN (part of the stand-in backend, see Backend): the socket.io servers (netty-socketio) the
 * app's SocketIOClient connects to. Every socket sends its query: channel (task | logbook | chat),
 * tenant_id, user_id, device_id, access_token.
 * - 16019 "/" (GetMesSocketService and getLogBookSocket): on connect "init" when the access token
 *   is one the backend issued, else "err" {success:true, request:"{\"code\":5003,…}"}; a logbook
 *   socket of the same user from another device ends the older one with "err" code 5005.
 *   task channel: init {success, request:<event>}; then <event> {success, category:"task", id} or
 *   {success, category:"organization", ou_id} when a todo or etms_ou record of the tenant is saved.
 *   logbook channel: init {success, request:"{\"data\":<event>,\"device_id\":…}"}; then <event>
 *   {id, data:"{\"rms_logbook\":[row]}"} (also rms_logbook_ps) when such a record is saved; the app
 *   acknowledges with "receive" {id, …}.
 * - 15988 "/chat" (getChatSocketUrl; the port also serves the chat API over HTTPS): "editing" is
 *   passed to the tenant's other chat sockets as "dataMsg"; "unread" to the named user's sockets
 *   (with the time it was read, "timestamp");
 *   a sent chat message goes to the sockets of the conversation's other members as "message".
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.corundumstudio.socketio.AckRequest;
import com.corundumstudio.socketio.Configuration;
import com.corundumstudio.socketio.SocketIOChannelInitializer;
import com.corundumstudio.socketio.SocketIOClient;
import com.corundumstudio.socketio.SocketIONamespace;
import com.corundumstudio.socketio.SocketIOServer;
import com.corundumstudio.socketio.listener.DataListener;
import com.corundumstudio.socketio.scheduler.HashedWheelTimeoutScheduler;

import io.netty.channel.ChannelPipeline;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.util.concurrent.DefaultThreadFactory;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

final class Sockets {

    static final List<Integer> PORTS = Arrays.asList(16019, 15988);

    private static final ScheduledExecutorService LATER = Executors.newSingleThreadScheduledExecutor(
            new DefaultThreadFactory("standin-io-later", true));

    private static SocketIOServer pushServer;
    private static SocketIONamespace chat;
    private static Map<String, Object> state;

    private Sockets() {
    }

    static void start(Map<String, Object> backendState, final Servers.HttpHandler chatApi) throws Exception {
        state = backendState;
        pushServer = server(16019, null);
        pushServer.addConnectListener(client -> {
            if (!signedIn(client)) {
                return;
            }
            String channel = param(client, "channel");
            String event = channel + "#" + param(client, "tenant_id") + "#" + param(client, "user_id");
            client.set("event", event);
            Map<String, Object> init = new LinkedHashMap<>();
            init.put("success", "true");
            if (channel.equals("logbook")) {
                for (SocketIOClient other : pushServer.getAllClients()) {
                    if (other != client && "logbook".equals(param(other, "channel"))
                            && param(other, "user_id").equals(param(client, "user_id"))
                            && !param(other, "device_id").equals(param(client, "device_id"))) {
                        err(other, 5005, "您的账号已在其他设备登录");
                    }
                }
                Map<String, Object> request = new LinkedHashMap<>();
                request.put("data", event);
                request.put("device_id", param(client, "device_id"));
                init.put("request", JSON.toJSONString(request));
            } else {
                init.put("request", event);
            }
            client.sendEvent("init", init);
        });
        pushServer.addEventListener("receive", Object.class, (client, data, ack) -> {
            Backend.log("push acknowledged: " + data);
            if (ack.isAckRequested()) {
                ack.sendAckData("true");
            }
        });
        pushServer.start();

        SocketIOServer chatServer = server(15988, chatApi);
        chat = chatServer.addNamespace("/chat");
        // Sent a moment after the connect: events that reach socket.io-client 1.0.0 before it has
        // the namespace's CONNECT are replayed with the event name as their first argument.
        chat.addConnectListener(client -> LATER.schedule(() -> signedIn(client), 200, TimeUnit.MILLISECONDS));
        chat.addEventListener("editing", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("success", "true");
                message.put("dataMsg", data);
                for (SocketIOClient other : chat.getAllClients()) {
                    if (other != client && param(other, "tenant_id").equals(param(client, "tenant_id"))) {
                        other.sendEvent("dataMsg", message);
                    }
                }
                if (ack.isAckRequested()) {
                    ack.sendAckData("true");
                }
            }
        });
        chat.addEventListener("unread", Map.class, new DataListener<Map>() {
            @Override
            public void onData(SocketIOClient client, Map data, AckRequest ack) {
                Map<String, Object> message = new LinkedHashMap<>();
                message.put("success", "true");
                message.put("conversation_id", data.get("conversation_id"));
                message.put("user_id", data.get("user_id"));
                message.put("tenant_id", data.get("tenant_id"));
                message.put("timestamp", State.now());
                for (SocketIOClient other : chat.getAllClients()) {
                    if (param(other, "user_id").equals(String.valueOf(data.get("to_user_id")))
                            && param(other, "tenant_id").equals(String.valueOf(data.get("to_tenant_id")))) {
                        other.sendEvent("unread", message);
                    }
                }
                if (ack.isAckRequested()) {
                    ack.sendAckData("true");
                }
            }
        });
        chatServer.start();
    }

    /** Pushes a saved record to the sockets subscribed to its kind (called by Api). */
    static void changed(String resource, Map<String, Object> record) {
        if (pushServer == null) {
            return;
        }
        if (resource.equals("messages")) {
            for (SocketIOClient client : chat.getAllClients()) {
                String member = param(client, "tenant_id") + "#" + param(client, "user_id");
                for (Map<String, Object> row : State.table(state, "chats")) {
                    if (!member.equals(record.get("sender")) && member.equals(row.get("tenant_user"))
                            && String.valueOf(record.get("conversation_id")).equals(String.valueOf(row.get("conversation_id")))) {
                        client.sendEvent("message", record);
                    }
                }
            }
        }
        String tenant = String.valueOf(record.get("tenant_id"));
        for (SocketIOClient client : pushServer.getAllClients()) {
            String event = client.get("event");
            if (event == null || !param(client, "tenant_id").equals(tenant)) {
                continue;
            }
            String channel = param(client, "channel");
            Map<String, Object> payload = new LinkedHashMap<>();
            if (channel.equals("logbook") && (resource.equals("rms_logbook") || resource.equals("rms_logbook_ps"))) {
                Map<String, Object> rows = new LinkedHashMap<>();
                List<Object> list = new ArrayList<>();
                list.add(record);
                rows.put(resource, list);
                payload.put("id", State.newId(state));
                payload.put("data", JSON.toJSONString(rows));
            } else if (channel.equals("task") && resource.equals("todo")) {
                payload.put("success", "true");
                payload.put("category", "task");
                payload.put("id", record.get("timestamp"));
            } else if (channel.equals("task") && resource.equals("etms_ou")) {
                payload.put("success", "true");
                payload.put("category", "organization");
                payload.put("ou_id", record.get("ou_id"));
            } else {
                continue;
            }
            client.sendEvent(event, payload);
        }
    }

    /** Whether the socket's access token is one the backend issued; if not, sends it "err" 5003. */
    private static boolean signedIn(SocketIOClient client) {
        String token = param(client, "access_token");
        boolean known;
        synchronized (state) {
            known = State.tokens(state).containsKey(token);
        }
        if (!known) {
            err(client, 5003, "登录已失效，请重新登录");
        }
        return known;
    }

    private static void err(SocketIOClient client, int code, String message) {
        Map<String, Object> request = new LinkedHashMap<>();
        request.put("code", code);
        request.put("message", message);
        Map<String, Object> err = new LinkedHashMap<>();
        err.put("success", true);
        err.put("request", JSON.toJSONString(request));
        client.sendEvent("err", err);
    }

    private static String param(SocketIOClient client, String name) {
        String value = client.getHandshakeData().getSingleUrlParam(name);
        return value == null ? "" : value;
    }

    /** A socket.io server on 127.0.0.1 with daemon threads (https with Servers' key where Routes.PORTS says so); httpApi, when given, answers the other paths. */
    private static SocketIOServer server(int port, final Servers.HttpHandler httpApi) throws Exception {
        Configuration config = new Configuration();
        config.setHostname(Servers.HOST);
        config.setPort(port);
        config.setAllowCustomRequests(httpApi != null);
        config.setMaxHttpContentLength(64 * 1024 * 1024);
        if (Routes.schemes().get(port).equals("https")) {
            config.setKeyStoreFormat("PKCS12");
            config.setKeyStore(new ByteArrayInputStream(Files.readAllBytes(new File(Backend.home(), "server.p12").toPath())));
            config.setKeyStorePassword("changeit");
            config.setSSLProtocol("TLS");
        }
        config.setBossThreads(1);
        config.setWorkerThreads(2);
        // Rebinding right after an earlier run (sockets still in TIME_WAIT) must work.
        config.getSocketConfig().setReuseAddress(true);
        SocketIOServer server = new SocketIOServer(config) {
            @Override
            protected void initGroups() {
                try {
                    set(SocketIOServer.class, this, "bossGroup", new NioEventLoopGroup(1, new DefaultThreadFactory("standin-io-accept", true)));
                    set(SocketIOServer.class, this, "workerGroup", new NioEventLoopGroup(2, new DefaultThreadFactory("standin-io", true)));
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
            }
        };
        SocketIOChannelInitializer initializer = new SocketIOChannelInitializer() {
            @Override
            protected void addSocketioHandlers(ChannelPipeline pipeline) {
                super.addSocketioHandlers(pipeline);
                if (httpApi != null) {
                    pipeline.addBefore(SocketIOChannelInitializer.WRONG_URL_HANDLER, "standinHttp", httpApi);
                }
            }
        };
        set(SocketIOChannelInitializer.class, initializer, "scheduler",
                new HashedWheelTimeoutScheduler(new DefaultThreadFactory("standin-io-timer", true)));
        server.setPipelineFactory(initializer);
        return server;
    }

    private static void set(Class<?> type, Object target, String field, Object value) throws ReflectiveOperationException {
        Field f = type.getDeclaredField(field);
        f.setAccessible(true);
        f.set(target, value);
    }
}
