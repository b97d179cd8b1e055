/*
 * STAND-IN (part of the stand-in backend, see Backend): answers one request of the app from
 * Routes.TABLE and the records in State. Every answer is the envelope the app parses:
 * {"success":true|false,"message":…,"data":…} (a JSON boolean: the app mostly reads it as text,
 * but the organisation sync casts it to Boolean; getAccessToken and verifyCaptchar put their
 * token at the top level, as the app reads them).
 */
package standin.backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

final class Api {

    /** Request fields that are credentials or paging, never record filters. */
    private static final Set<String> NOT_FILTERS = new HashSet<>(Arrays.asList(
            "client_id", "client_secret", "token", "service_id", "access_token", "credential", "username", "v_user_id", "v_tenant_id", "product_id", "client_version", "data",
            "timestamp", "partial_record", "page", "pageSize", "page_size", "pageNum", "rows", "limit", "offset",
            "size", "bucket", "category", "appid", "scope", "sns_app_id", "grant_type", "tenant_type", "isOwner",
            "server_id", "device_id", "device_type", "device_name", "keyword", "search"));

    private static final Random RANDOM = new Random();

    private final Map<String, Object> state;

    Api(Map<String, Object> state) {
        this.state = state;
    }

    /** One uploaded part. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    /** Answers a POST; origin is "scheme://host:port" as the app addressed it (for file URLs). */
    String post(int port, String path, Map<String, String> params, Upload upload, String origin) {
        Routes.Route route = Routes.find(port, path);
        if (route == null) {
            Backend.log("no endpoint " + port + path);
            return fail("接口不存在: " + path);
        }
        synchronized (state) {
            String refused = checkCredentials(params, route);
            if (refused != null) {
                return refused;
            }
            Map<String, Object> query = query(params);
            if (path.equals("/api/v1/getLeaveType")) {
                query.put("status", "ACTIVE");   // a leave request offers the types settings keep enabled
            }
            switch (route.verb) {
                case "sendCaptcha":
                    return sendCaptcha(params);
                case "verifyCaptcha":
                    return verifyCaptcha(params);
                case "accessToken":
                    return accessToken(params);
                case "me":
                    return me(params);
                case "tenantsOfUser":
                    return tenantsOfUser(params);
                case "switchTenant":
                    return switchTenant(params);
                case "checkUsername":
                    return ok(usersNamed(params.get("username")));
                case "notificationInfo":
                    return notificationInfo(params.get("Notification_id"));
                case "demo":
                    return demo(params);
                case "signup":
                    return signup(params);
                case "competitors":
                    return ok(Outlets.competitors(query, find("product", tenantOf(query), 0), find("rms_store_competitor", tenantOf(query), 0)));
                case "productInfo":
                    return ok(Stores.productInfo(params.get("product_id"), find("rms_product", tenantOf(query), 0), find("rms_product_sku", tenantOf(query), 0),
                            find("product_brand", tenantOf(query), 0), find("product_category", tenantOf(query), 0)));
                case "productLists":
                    return ok(Stores.productLists(find("rms_product", tenantOf(query), 0), find("rms_product_sku", tenantOf(query), 0)));
                case "providers":
                    return ok(Stores.providers(find("provider", tenantOf(query), 0)));
                case "ticket":
                    return ok(saveTicket(query));
                case "tickets":
                    return ok(Stores.tickets(find("ticket", query, 0), query));
                case "ticketStores":
                    Map<String, Object> chosen = tenantOf(query);   // the cities and segments asked for (lists; none or empty: all)
                    chosen.put("city_id", query.get("city_id"));
                    chosen.put("segment_id", query.get("segment_id"));
                    return ok(Stores.ticketStores(find("rms_store", chosen, 0), find("ticket", tenantOf(query), 0), find("provider", tenantOf(query), 0)));
                case "salesByCountry":
                    return ok(Stores.salesByCountry(query, find("sales_report", tenantOf(query), 0), find("rms_store", tenantOf(query), 0), find("sales_region", tenantOf(query), 0)));
                case "setupTask":
                    return ok(setupTasks(query));
                case "setupTasks":
                    return ok(Stores.setupTasks(query, setupTasks(singletonQuery("tenant_id", query.get("tenant_id")))));
                case "taskStatus":
                    List<Map<String, Object>> changed = save("task", params, query);
                    for (Map<String, Object> task : changed) {
                        if ("DONE".equals(task.get("status")) && String.valueOf(task.getOrDefault("actual_end_date", "")).isEmpty()) {
                            task.put("actual_end_date", java.time.LocalDate.now().toString());
                        }
                    }
                    return ok(shape(route, changed));
                case "clerk":
                    return ok(shape(route, clerks(path.substring(path.lastIndexOf('/') + 1), query)));
                case "target":
                    if (path.endsWith("/saveTargetData")) {
                        return ok(shape(route, save("sales_target", singleton("data", JSON.toJSONString(Stores.targets(query))), query)));
                    }
                    return ok(Stores.targetsAgainstSales(query, find("sales_target", storeOf(query), 0), find("sales_report", storeOf(query), 0)));
                case "logbookItems":
                    return ok(Settings.logbookItems(state, path, params));
                case "byStatus":
                    return ok(Settings.byStatus(find(route.resources[0], tenantOf(query), 0), query.get("all")));
                case "keyed":
                    return ok(shape(route, Settings.keyed(state, route.resources[0], params)));
                case "unkeyed":
                    return ok(Settings.unkeyed(state, route.resources[0], params));
                case "regionStores":
                    return ok(Settings.regionStores(find(route.resources[0], query, 0), find("rms_store", tenantOf(query), 0)));
                case "tenantSetting":
                    return ok(Settings.tenantSetting(find("tenants", tenantOf(query), 0), find("users", tenantOf(query), 0)));
                case "checkDistance":
                    return ok(Settings.checkDistance(state, params));
                case "todaysSales":
                    return ok(Outlets.todaysSales(find("sales_report", tenantOf(query), 0), find("store_sales_competitor", tenantOf(query), 0), find("store_visit", tenantOf(query), 0)));
                case "shared":
                    return ok(shape(route, null, Outlets.withShared(query), 0));
                case "storeSave":
                    return ok(shape(route, save("rms_store", singleton("data", JSON.toJSONString(Outlets.store(query, find("etms_province", Outlets.withShared(tenantOf(query)), 0),
                            find("etms_city", Outlets.withShared(tenantOf(query)), 0), find("people", tenantOf(query), 0)))), query)));
                case "storeInfo":
                    return ok(Outlets.storeInfo(find("rms_store", storeOf(query), 0), find("dictionary", Outlets.withShared(tenantOf(query)), 0), find("etms_segmentation", Outlets.withShared(tenantOf(query)), 0)));
                case "assortment":
                    return ok(Outlets.assortment(query, find("rms_product", tenantOf(query), 0), find("rms_product_sku", tenantOf(query), 0), find("rms_store_product_sku", tenantOf(query), 0)));
                case "skuInfo":
                    return ok(Outlets.skuInfo(query, find("rms_product", tenantOf(query), 0), find("rms_product_sku", tenantOf(query), 0),
                            find("rms_product_barcode", tenantOf(query), 0), find("rms_store_product_sku", tenantOf(query), 0)));
                case "skuSave":
                    List<Map<String, Object>> savedSku = save("rms_product_sku", singleton("data", JSON.toJSONString(Outlets.sku(query))), query);
                    save("rms_product_barcode", singleton("data", JSON.toJSONString(Outlets.barcodes(query, savedSku.get(0)))), query);
                    return ok(shape(route, savedSku));
                case "codeCheck":
                    String taken = Outlets.codeRefused(query, find("rms_product_barcode", tenantOf(query), 0));
                    return taken == null ? ok(query.get("code_id")) : fail(taken);
                case "cameras":
                    return ok(Outlets.cameras(find("camera", storeOf(query), 0), find("rms_store", storeOf(query), 0), find("camera_brand", tenantOf(query), 0),
                            find("camera_protocol", tenantOf(query), 0), find("camera_photo", storeOf(query), 0)));
                case "cameraSave":
                    return ok(shape(route, save("camera", singleton("data", JSON.toJSONString(Outlets.camera(query))), query)));
                case "cameraRole":
                    return ok(Outlets.cameraRole(query, find("tenants", tenantOf(query), 0), find("users", tenantOf(query), 0), find("rms_store_clerk", storeOf(query), 0), find("camera", storeOf(query), 0)));
                case "licence":
                    Backend.log("licence check refused for " + params.get("username"));
                    return fail("没有可用的门店许可证（License），无法新增门店，请联系管理员购买。");
                case "upload":
                    return upload(params, upload, origin);
                case "download":
                    return download(query, origin, path.contains("photo"));
                case "addFile":
                    return ok(shape(route, Library.added(save(route.resources[0], Library.asFile(params), query), State.table(state, "files")), query, 0));
                case "addFolder":
                    return ok(shape(route, Library.addedFolder(save(route.resources[0], params, query), params.get("category"))));
                case "move":
                    return ok(Library.move(parse(params.get("items")), params.get("parent_folder"), State.table(state, "library_folder"), State.table(state, "library_file")));
                case "save":
                    return ok(shape(route, save(route.resources[0], params, query)));
                case "get":
                    return ok(shape(route, route.resources.length == 1 ? find(route.resources[0], query, 0) : null, query, 0));
                case "sync":
                    long since = State.millis(params.get("timestamp") != null ? params.get("timestamp") : query.get("timestamp"));
                    return ok(shape(route, route.resources.length == 1 ? find(route.resources[0], query, since) : null, query, since));
                case "delete":
                    return ok(shape(route, delete(route.resources[0], query)));
                case "chatNew":
                case "chatAdd":
                    return ok(chatMembers(route.verb.equals("chatNew"), query));
                case "chatList":
                    return ok(chatList(query));
                case "chatSend":
                    return ok(chatSend(query));
                case "chatSet":
                    return ok(chatSet(path, query));
                case "groupSet":
                    return ok(groupSet(query));
                case "favorites":
                    return ok(favorites(query));
                case "checkinPlaces":
                    return checkinPlaces(params, query);
                case "storeCheckins":
                    return ok(storeCheckins(query));
                case "ofDay":
                    return ok(shape(route, Logbook.ofDay(path, query, find(route.resources[0], storeOf(query), 0), State.table(state, "rms_product_sku"))));
                case "kpi":
                    if (path.endsWith("/saveStoreKPI")) {   // the day's figures, its sales by SKU and its gifts, each kept in its resource
                        for (String part : route.resources) {
                            save(part, singleton("data", JSON.toJSONString(query.get(part))), query);
                        }
                        return ok("");
                    }
                    return ok(Logbook.kpi(query, find("rms_product_sku", tenantOf(query), 0), find("rms_product", tenantOf(query), 0), find("rms_store_kpi", storeOf(query), 0),
                            find("rms_store_sales", storeOf(query), 0), find("rms_store_sales_gift", storeOf(query), 0), find("people", tenantOf(query), 0)));
                case "goods":
                    return ok(Logbook.goods(find("rms_product", tenantOf(query), 0)));
                case "competitorSales":
                    return ok(Logbook.competitorSales(query, Outlets.competitors(query, find("product", tenantOf(query), 0), find("rms_store_competitor", tenantOf(query), 0)),
                            find("store_sales_competitor", storeOf(query), 0)));
                case "salesReport":
                    return ok(salesReport(query));
                case "weekReport":
                    return ok(weekReport(query));
                case "ouList":
                    return ok(ouList(query));
                case "attendance":
                    return ok(Attendance.answer(state, path, query));
                case "project":
                    String computed = new Projects(state).answer(path, query);
                    return computed != null ? computed : fail("verb project: " + path);
                case "inspection":
                    String answer = new Inspections(state).answer(path, params);
                    return answer != null ? answer : fail("verb inspection: " + path);
                case "colleagues":
                    return Colleagues.answer(state, path, query);
                case "sweep":
                    return ok(Sweep.answer(state, path, query));
                default:
                    return fail("verb " + route.verb);
            }
        }
    }

    // ---- records -------------------------------------------------------------------------

    /** The request as fields: the form fields, then the fields of "data" when it is an object. */
    @SuppressWarnings("unchecked")
    private static Map<String, Object> query(Map<String, String> params) {
        Map<String, Object> query = new LinkedHashMap<>(params);
        if ("CLIENT".equals(params.get("reference_obj"))) {
            // reference_obj/reference_id/credential name the app itself here, not a record.
            query.remove("reference_obj");
            query.remove("reference_id");
            query.remove("credential");
        }
        Object data = parse(params.get("data"));
        if (data instanceof Map) {
            query.putAll((Map<String, Object>) data);
        }
        return query;
    }

    private static Object parse(String text) {
        if (text == null) {
            return null;
        }
        String trimmed = text.trim();
        if (!trimmed.startsWith("{") && !trimmed.startsWith("[")) {
            return text;
        }
        try {
            return State.plain(JSON.parse(trimmed));
        } catch (RuntimeException e) {
            // The chat service also takes the lists of user ids the app writes without quotes.
            try {
                return State.plain(JSON.parse(trimmed.startsWith("{") ? new org.json.JSONObject(trimmed).toString() : new org.json.JSONArray(trimmed).toString()));
            } catch (org.json.JSONException | RuntimeException lenientToo) {
                return text;
            }
        }
    }

    /** Stores what the request carries in the resource; answers the stored records. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> save(String resource, Map<String, String> params, Map<String, Object> query) {
        List<Map<String, Object>> incoming = new ArrayList<>();
        Object data = parse(params.get("data"));
        if (data instanceof Map && ((Map<String, Object>) data).get(resource) instanceof List) {
            data = ((Map<String, Object>) data).get(resource);   // {"rms_store_competitor": [rows]}
        }
        if (data instanceof Map) {
            incoming.add((Map<String, Object>) data);
        } else if (data instanceof List) {
            for (Object item : (List<Object>) data) {
                if (item instanceof Map) {
                    incoming.add((Map<String, Object>) item);
                }
            }
        } else {
            Map<String, Object> fields = new LinkedHashMap<>();
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (!NOT_FILTERS.contains(entry.getKey()) || entry.getKey().equals("data")) {
                    fields.put(entry.getKey(), entry.getValue());
                }
            }
            incoming.add(fields);
        }
        String idKey = Routes.idKey(resource);
        List<Map<String, Object>> table = State.table(state, resource);
        List<Map<String, Object>> saved = new ArrayList<>();
        for (Map<String, Object> fields : incoming) {
            Map<String, Object> record = new LinkedHashMap<>(fields);
            for (String key : new String[]{"tenant_id", "user_id", "store_id"}) {
                if (!record.containsKey(key) && params.get(key) != null) {
                    record.put(key, params.get(key));
                }
            }
            Object id = record.get(idKey);
            Map<String, Object> existing = id == null || String.valueOf(id).isEmpty() ? null : byId(table, idKey, id);
            if (existing == null) {
                if (id == null || String.valueOf(id).isEmpty()) {
                    record.put(idKey, State.newId(state));
                }
                if (!record.containsKey("key_id")) {
                    record.put("key_id", record.get(idKey));
                }
                record.put("created_date", State.now());
                if (resource.equals("rms_logbook") && !"T".equals(record.get("completed"))) {
                    record.put("completed", "F"); // a new logbook entry is open until completeLogBook
                }
                if (resource.equals("timelines")) {
                    record.put("author", record.get("tenant_user")); // a post's author is who posts it
                }
                existing = new LinkedHashMap<>();
                table.add(existing);
            }
            existing.putAll(record);
            if (resource.equals("shift")) {
                existing.put("work_hour", Attendance.workHour(existing));   // the app sends none: the backend works it out
            }
            if (resource.equals("rms_logbook") && existing.get("contents") instanceof Map) {   // its creator, whom the entry's row names
                ((Map<String, Object>) existing.get("contents")).put("peopleName", State.str(Colleagues.person(state, State.str(existing.get("tenant_id")), State.str(existing.get("created_by"))).get("last_name")));
            }
            existing.put("timestamp", State.now());
            saved.add(existing);
            Sockets.changed(resource, existing);
        }
        Backend.log("saved " + saved.size() + " " + resource);
        return saved;
    }

    // ---- chat ------------------------------------------------------------------------------

    /** newChat (from_/to_ ids: a conversation of two) or addChatUser (tenant_id and user_id list
     *  join conversation_id, whose group record takes the sent name, owner, avatar and category). */
    @SuppressWarnings("unchecked")
    private Map<String, Object> chatMembers(boolean newChat, Map<String, Object> query) {
        String conversation = newChat || String.valueOf(query.get("conversation_id")).isEmpty()
                ? State.newId(state) : String.valueOf(query.get("conversation_id"));
        List<String> members = new ArrayList<>();
        if (newChat) {
            members.add(query.get("from_tenant_id") + "#" + query.get("from_user_id"));
            Object toTenant = query.get("to_tenant_id");
            members.add((toTenant == null || String.valueOf(toTenant).isEmpty() || "null".equals(toTenant) ? query.get("from_tenant_id") : toTenant) + "#" + query.get("to_user_id"));
        } else {
            Object ids = query.get("user_id");
            for (Object id : ids instanceof Collection ? (Collection<Object>) ids : Arrays.asList(ids)) {
                members.add(query.get("tenant_id") + "#" + id);
            }
        }
        List<Map<String, Object>> groups = new ArrayList<>();
        if (!newChat) {
            Map<String, Object> group = byId(State.table(state, "groups"), "conversation_id", conversation);
            if (group == null) {
                group = new LinkedHashMap<>();
                group.put("group_id", String.valueOf(query.get("group_id")).isEmpty() ? State.newId(state) : query.get("group_id"));
                group.put("conversation_id", conversation);
                group.put("status", "ACTIVE");
                State.table(state, "groups").add(group);
            }
            groupFields(group, query);
            groups.add(group);
        }
        for (String member : members) {
            if (chatRow(conversation, member) == null) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("conversation_id", conversation);
                row.put("tenant_user", member);
                row.put("created_date", State.now());
                row.put("modified_date", State.now());
                row.put("unread_message_count", 0);
                for (String flag : new String[]{"top", "quit", "hide", "DND", "disturb"}) {
                    row.put(flag, "false");
                }
                row.put("status", "ACTIVE");
                State.table(state, "chats").add(row);
            }
        }
        List<Map<String, Object>> rows = chatRows(conversation);
        for (Map<String, Object> row : rows) {
            row.put("group_id", groups.isEmpty() ? String.valueOf(row.getOrDefault("group_id", "")) : groups.get(0).get("group_id"));
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("chats", rows);
        tables.put("groups", groups);
        memberRows(rows, tables);
        return tables;
    }

    /** The group takes the sent name, owner, avatar and category that are not empty. */
    private static void groupFields(Map<String, Object> group, Map<String, Object> query) {
        for (String field : new String[]{"group_name", "owner", "avatar", "category"}) {
            if (query.get(field) != null && !String.valueOf(query.get(field)).isEmpty()) {
                group.put(field, query.get(field));
            }
        }
        group.put("timestamp", State.now());
    }

    /** setGroups: the group of group_id renamed or given an avatar (the app sends the other empty). */
    private Map<String, Object> groupSet(Map<String, Object> query) {
        Map<String, Object> group = byId(State.table(state, "groups"), "group_id", query.get("group_id"));
        if (group != null) {
            groupFields(group, query);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", String.valueOf(group != null));
        data.put("groups", group == null ? new ArrayList<>() : Arrays.asList(group));
        return data;
    }

    /** The users and people rows of the members of these chat rows (the app names members by them). */
    private void memberRows(List<Map<String, Object>> rows, Map<String, Object> tables) {
        Set<Map<String, Object>> users = new LinkedHashSet<>();
        Set<Map<String, Object>> people = new LinkedHashSet<>();
        for (Map<String, Object> row : rows) {
            String[] member = String.valueOf(row.get("tenant_user")).split("#", 2);
            Map<String, Object> filter = singletonQuery("tenant_id", member[0]);
            filter.put("user_id", member.length > 1 ? member[1] : "");
            users.addAll(find("users", filter, 0));
            filter.put("reference_id", filter.remove("user_id"));
            people.addAll(find("people", filter, 0));
        }
        tables.put("users", users);
        tables.put("people", people);
    }

    /** getChatList: every member row, group and last message of the user's conversations. */
    private Map<String, Object> chatList(Map<String, Object> query) {
        String me = query.get("tenant_id") + "#" + query.get("user_id");
        Map<String, Object> tables = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> groups = new ArrayList<>();
        List<Map<String, Object>> last = new ArrayList<>();
        for (Map<String, Object> mine : new ArrayList<>(State.table(state, "chats"))) {
            if (me.equals(mine.get("tenant_user"))) {
                Object conversation = mine.get("conversation_id");
                rows.addAll(chatRows(conversation));
                Map<String, Object> group = byId(State.table(state, "groups"), "conversation_id", conversation);
                if (group != null) {
                    groups.add(group);
                }
                List<Map<String, Object>> messages = find("messages", singletonQuery("conversation_id", conversation), 0);
                if (!messages.isEmpty()) {
                    last.add(messages.get(messages.size() - 1));
                }
            }
        }
        tables.put("chats", rows);
        tables.put("groups", groups);
        tables.put("messages", last);
        memberRows(rows, tables);
        tables.put("timestamp", State.now().substring(0, 23).replace('T', ' '));   // the server's clock, which the app reads as "yyyy-MM-dd HH:mm:ss"
        tables.put("success", "true");
        return tables;
    }

    /** sendMessage: keeps the message (sender "tenant#user", contents as JSON text), counts it
     *  unread for the other members; Sockets relays it to their chat sockets. */
    private Map<String, Object> chatSend(Map<String, Object> query) {
        String sender = query.get("tenant_id") + "#" + query.get("user_id");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("conversation_id", query.get("conversation_id"));
        message.put("sender", sender);
        message.put("contents", JSON.toJSONString(query.get("contents")));
        message.put("partial_record", "F");
        for (Map<String, Object> row : chatRows(query.get("conversation_id"))) {
            if (!sender.equals(row.get("tenant_user"))) {
                row.put("unread_message_count", Integer.parseInt(String.valueOf(row.get("unread_message_count"))) + 1);
            }
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("messages", save("messages", singleton("data", JSON.toJSONString(message)), query));
        return tables;
    }

    /** setUnread (read), SetStickie (top), setDoNotDisturb (disturb), setHide (status as hide),
     *  quitChat (quit "true"): on the sender's own row (tenant_user, else tenant_id#user_id). */
    private Map<String, Object> chatSet(String path, Map<String, Object> query) {
        Object member = query.containsKey("tenant_user") ? query.get("tenant_user") : query.get("tenant_id") + "#" + query.get("user_id");
        Map<String, Object> row = chatRow(query.get("conversation_id"), member);
        List<Map<String, Object>> changed = new ArrayList<>();
        if (row != null) {
            if (path.endsWith("setUnread")) {
                row.put("unread_message_count", 0);
                row.put("last_read", State.now());
            }
            for (String flag : new String[]{"top", "disturb"}) {
                if (query.get(flag) != null) {
                    row.put(flag, String.valueOf(query.get(flag)));
                }
            }
            if (path.endsWith("setHide") || path.endsWith("quitChat")) {
                row.put(path.endsWith("setHide") ? "hide" : "quit", path.endsWith("setHide") ? String.valueOf(query.get("status")) : "true");
            }
            changed.add(row);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("success", String.valueOf(row != null));
        data.put("chats", changed);
        return data;
    }

    private List<Map<String, Object>> chatRows(Object conversation) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> row : State.table(state, "chats")) {
            if (String.valueOf(conversation).equals(String.valueOf(row.get("conversation_id")))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<String, Object> chatRow(Object conversation, Object tenantUser) {
        for (Map<String, Object> row : chatRows(conversation)) {
            if (String.valueOf(tenantUser).equals(String.valueOf(row.get("tenant_user")))) {
                return row;
            }
        }
        return null;
    }

    private static Map<String, Object> tenantOf(Map<String, Object> query) {
        return singletonQuery("tenant_id", query.get("tenant_id"));
    }

    /** The tenant's store-opening tasks (the one asked for when task_id is sent) as Stores.setupTask rows, their notes with the time local and the writer's name and photo. */
    private List<Map<String, Object>> setupTasks(Map<String, Object> query) {
        Map<String, Object> tenant = tenantOf(query);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> task : find("task", tenant, 0)) {
            if (query.get("task_id") == null || String.valueOf(query.get("task_id")).equals(String.valueOf(task.get("task_id")))) {
                List<Object> posts = new ArrayList<>();
                for (Map<String, Object> post : find("setup_task_ps", singletonQuery("task_id", task.get("task_id")), 0)) {
                    Map<String, Object> row = new LinkedHashMap<>(post);
                    Map<String, Object> writer = Colleagues.person(state, State.str(post.get("tenant_id")), State.str(post.get("user_id")));
                    row.put("timestamp", State.local(post.get("timestamp")));
                    row.put("last_name", State.str(writer.get("last_name")));
                    row.put("photo_id", State.str(writer.get("photo_id")));
                    posts.add(JSON.toJSONString(row));
                }
                rows.add(Stores.setupTask(task, find("people", tenant, 0), find("setup", tenant, 0), find("stage", tenant, 0), posts));
            }
        }
        return rows;
    }

    private static Map<String, Object> storeOf(Map<String, Object> query) {
        Map<String, Object> store = tenantOf(query);
        store.put("store_id", query.get("store_id"));
        return store;
    }

    /**
     * The store-staff endpoints: a store's clerks (whoever asks); a clerk added (named alias, with
     * the user going by its phone in the tenant, else a new user id); changed (clerk_name);
     * moved out of or back into the store (transferClerk: clerk_status); leaving or re-hired
     * (leave_Clerk, enabled_Clerk: users_status of the user's clerk rows in the store).
     */
    private List<Map<String, Object>> clerks(String endpoint, Map<String, Object> query) {
        Map<String, Object> selection = storeOf(query);
        Map<String, Object> change = new LinkedHashMap<>();
        switch (endpoint) {
            case "getClerkByStore_Id":
                return find("rms_store_clerk", selection, 0);
            case "addStoreClerk":
                Map<String, Object> clerk = new LinkedHashMap<>(selection);
                for (String field : new String[]{"email", "gender", "manager", "photo_id", "device_lock"}) {
                    clerk.put(field, query.get(field));
                }
                clerk.put("last_name", query.get("alias"));
                clerk.put("clerk_name", query.get("alias"));
                clerk.put("mobile", query.get("phone"));
                clerk.put("people_id", "");
                clerk.put("type", "CLERK");
                clerk.put("clerk_status", "ACTIVE");
                clerk.put("status", "ACTIVE");   // the record itself, as the app's synced rms_store_clerk reads it
                clerk.put("users_status", "ACTIVE");
                Map<String, Object> byPhone = tenantOf(query);
                byPhone.put("phone", query.get("phone"));
                List<Map<String, Object>> users = find("users", byPhone, 0);
                clerk.put("user_id", users.isEmpty() ? State.newId(state) : users.get(0).get("user_id"));
                return save("rms_store_clerk", singleton("data", JSON.toJSONString(clerk)), query);
            case "modifyStoreClerk":
                for (String field : new String[]{"device_lock", "gender", "email", "manager", "people_id", "photo_id", "clerk_name"}) {
                    change.put(field, query.get(field));
                }
                change.put("last_name", query.get("clerk_name"));
                selection = singletonQuery("clerk_id", query.get("clerk_id"));
                break;
            case "transferClerk":
                change.put("clerk_status", query.get("status"));
                selection = singletonQuery("clerk_id", query.get("clerk_id"));
                break;
            default:
                change.put("users_status", endpoint.equals("leave_Clerk") ? "INACTIVE" : "ACTIVE");
                selection.put("user_id", query.get("user_id"));
                break;
        }
        List<Map<String, Object>> changed = find("rms_store_clerk", selection, 0);
        for (Map<String, Object> clerk : changed) {
            clerk.putAll(change);
            clerk.put("timestamp", State.now());
        }
        Backend.log(endpoint + ": " + changed.size() + " rms_store_clerk");
        return changed;
    }

    /** saveLogbookTicket / modifyLogbookTicket: the ticket kept (see Stores.ticket); answers the logbook rows saved. */
    private Map<String, Object> saveTicket(Map<String, Object> query) {
        save("ticket", singleton("data", JSON.toJSONString(Stores.ticket(query))), query);
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("rms_logbook", "T".equals(query.get("isLogbook"))
                ? save("rms_logbook", singleton("data", JSON.toJSONString(query.get("logbook"))), query) : new ArrayList<>());
        return tables;
    }

    private static Map<String, Object> singletonQuery(String key, Object value) {
        Map<String, Object> query = new LinkedHashMap<>();
        query.put(key, value);
        return query;
    }

    /** getMyFavoritelist: the people the user's favourite records name (reference_id, one or a list). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> favorites(Map<String, Object> query) {
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> favorite : find("etms_favorite", query, 0)) {
            Object ids = favorite.get("reference_id");
            for (Object id : ids instanceof Collection ? (Collection<Object>) ids : Arrays.asList(ids)) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", id);
                row.put("last_name", "");
                row.put("photo_id", "");
                for (Map<String, Object> person : State.table(state, "people")) {
                    if (String.valueOf(favorite.get("tenant_id")).equals(String.valueOf(person.get("tenant_id"))) && String.valueOf(id).equals(String.valueOf(person.get("reference_id")))) {
                        row.put("last_name", person.get("last_name"));
                        row.put("photo_id", person.get("photo_id"));
                    }
                }
                people.add(row);
            }
        }
        return people;
    }

    /** getCheckinMarkerDataByZero: the stores of the user's companies (the one asked for, if any) as check-in places
     *  (location_id is the store's id), each with its great-circle distance in whole metres from the posted lat/lng and
     *  whether the user's check-in there is still open; "distance" is the store's company's check-in radius (its
     *  CHECKIN_WITHIN_METERS as setCheckDistance last set it, else its or retaium's parameter, else 1000 m). */
    private String checkinPlaces(Map<String, String> params, Map<String, Object> query) {
        double lat = Math.toRadians(Double.parseDouble(String.valueOf(query.get("lat"))));
        double lng = Math.toRadians(Double.parseDouble(String.valueOf(query.get("lng"))));
        List<Map<String, Object>> places = new ArrayList<>();
        Object radius = 1000;
        for (Map<String, Object> user : usersOf(params.get("username"))) {
            for (Map<String, Object> store : find("rms_store", singletonQuery("tenant_id", user.get("tenant_id")), 0)) {
                if (query.get("store_id") != null && !"".equals(query.get("store_id")) && !query.get("store_id").equals(store.get("store_id"))) {
                    continue;
                }
                Map<String, Object> place = new LinkedHashMap<>();
                for (String field : new String[]{"store_id", "location_id", "location_name", "address", "lat", "lng"}) {
                    place.put(field, store.get(field.startsWith("location") ? field.replace("location", "store") : field));
                }
                double storeLat = Math.toRadians(Double.parseDouble(String.valueOf(store.get("lat"))));
                double storeLng = Math.toRadians(Double.parseDouble(String.valueOf(store.get("lng"))));
                double haversine = Math.pow(Math.sin((storeLat - lat) / 2), 2) + Math.cos(lat) * Math.cos(storeLat) * Math.pow(Math.sin((storeLng - lng) / 2), 2);
                place.put("distancelocation", Math.round(2 * 6371000 * Math.asin(Math.sqrt(haversine))));
                Map<String, Object> open = singletonQuery("location_id", store.get("store_id"));
                open.put("user_id", user.get("user_id"));
                open.put("category", "CHECK_IN");
                place.put("nocheckout", find("etms_checkin", open, 0).isEmpty() ? "F" : "T");
                places.add(place);
                if (places.size() == 1) {
                    for (Object owner : new Object[]{"retaium", store.get("tenant_id")}) {
                        for (Map<String, Object> parameter : find("parameters", singletonQuery("tenant_id", owner), 0)) {
                            radius = "CHECKIN_WITHIN_METERS".equals(parameter.get("parameter_id")) && !"".equals(parameter.get("parameter_value")) ? parameter.get("parameter_value") : radius;
                        }
                    }
                    for (Map<String, Object> set : find("check_distance", singletonQuery("tenant_id", store.get("tenant_id")), 0)) {
                        radius = set.get("distance");
                    }
                }
            }
        }
        places.sort((a, b) -> Long.compare((Long) a.get("distancelocation"), (Long) b.get("distancelocation")));
        Map<String, Object> answer = envelope(true, "", "");
        answer.put("etms_location", places);
        answer.put("distance", radius);
        return json(answer);
    }

    /** getCheckListByStore: the store as a check-in place (store_info, location_id its id) and the user's check-ins there. */
    private Map<String, Object> storeCheckins(Map<String, Object> query) {
        List<Map<String, Object>> info = new ArrayList<>();
        for (Map<String, Object> store : find("rms_store", query, 0)) {
            Map<String, Object> place = new LinkedHashMap<>();
            for (String field : new String[]{"store_id", "store_name", "address", "telephone", "segment_name", "segment_code", "stars", "lat", "lng"}) {
                place.put(field, store.getOrDefault(field, ""));
            }
            place.put("location_id", store.get("store_id"));
            info.add(place);
        }
        Map<String, Object> mine = new LinkedHashMap<>(query);
        mine.put("location_id", query.get("store_id"));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("store_info", info);
        data.put("checkin_info", find("etms_checkin", mine, 0));
        return data;
    }

    /** getSalesReport: the store's (type S) or a clerk's (P) sales report of the day kpi_date names (empty figures
     *  when none was saved) as SalesReportObj, with its per-clerk rows (detailArray). */
    private Map<String, Object> salesReport(Map<String, Object> query) {
        String day = String.valueOf(query.get("kpi_date")).split(" ")[0];
        Map<String, Object> report = new LinkedHashMap<>();
        for (String field : new String[]{"key_id", "store_id", "target", "deals", "per_customer", "quantity", "amount"}) {
            report.put(field, field.equals("store_id") ? query.get("store_id") : "");
        }
        report.put("kpi_date", query.get("kpi_date"));
        Object rows = new ArrayList<>();
        Map<String, Object> filter = new LinkedHashMap<>(query);
        filter.remove("user_id");   // whoever entered it
        for (Map<String, Object> saved : find("sales_report", filter, 0)) {
            if (String.valueOf(saved.get("sale_date")).startsWith(day)) {
                report.putAll(saved);
                report.put("kpi_date", saved.get("sale_date"));
                rows = saved.get("rms_store_clerk_sales");
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("SalesReportObj", report);
        data.put("detailArray", rows);
        return data;
    }

    /** getSalesRegionInfoByWeek: a store's week (the days of "dayarray") from its key data, a figure a day: the store
     *  sales reports' amount (sale.week, the day's as turnover.day) and target (sale.index), their deals and the traffic
     *  entries' visits (turnover.week), the check-ins (check), the counted and received quantities (inventory,
     *  receving), each competitor's sales (compete, by the brand's name), the sales by SKU by category (sku, see Logbook);
     *  "day"/"today" is the asked day's figure; the store (info) with the week's sales and their share of its targets. */
    private Map<String, Object> weekReport(Map<String, Object> query) {
        List<?> days = (List<?>) query.get("dayarray");
        int today = Math.max(0, days.indexOf(query.get("day")));
        Map<String, Object> store = singletonQuery("store_id", query.get("store_id"));
        Map<String, Object> storeReports = section("store_id", query.get("store_id"), "type", "S");
        List<Object> amounts = perDay(days, "sales_report", storeReports, "sale_date", "amount");
        Map<String, Object> report = new LinkedHashMap<>();
        report.put("sale", section("day", amounts.get(today), "week", amounts, "index", perDay(days, "sales_report", storeReports, "sale_date", "target")));
        report.put("turnover", section("day", amounts.get(today), "week", section("deals", perDay(days, "sales_report", storeReports, "sale_date", "deals"),
                "visits", perDay(days, "store_visit", store, "visit_date", "visits"))));
        List<Object> checkins = perDay(days, "etms_checkin", singletonQuery("location_id", query.get("store_id")), "checkin_date", null);
        report.put("check", section("day", checkins.get(today), "week", checkins));
        String[][] counted = {{"inventory", "store_inventory_check", "inventory_date"}, {"receving", "store_receving", "receving_date"}};
        for (String[] card : counted) {
            List<Object> week = perDay(days, card[1], store, card[2], "quantity");
            report.put(card[0], section("day", week.get(today), "week", week));
        }
        List<Object> keys = new ArrayList<>();
        List<Object> brands = new ArrayList<>();
        List<Object> index = new ArrayList<>();
        java.math.BigDecimal competitors = java.math.BigDecimal.ZERO;
        for (Map<String, Object> sale : find("store_sales_competitor", store, 0)) {
            if (!keys.contains(sale.get("key"))) {
                keys.add(sale.get("key"));
                brands.add(State.first(find("product", section("tenant_id", query.get("tenant_id"), "key", sale.get("key")), 0)).getOrDefault("value1", sale.get("key")));
                List<Object> week = perDay(days, "store_sales_competitor", section("store_id", query.get("store_id"), "key", sale.get("key")), "sale_date", "amount");
                index.add(week);
                competitors = competitors.add(new java.math.BigDecimal(String.valueOf(week.get(today))));
            }
        }
        report.put("compete", section("today", competitors.stripTrailingZeros().toPlainString(), "brand", brands, "index", index));
        report.put("sku", Logbook.categories(days, today, find("rms_store_sales", store, 0), find("rms_product", tenantOf(query), 0),
                find("product_category", tenantOf(query), 0), !find("rms_product_sku", tenantOf(query), 0).isEmpty()));
        Map<String, Object> info = section("segment_code", "", "stars", "0", "telephone", "", "address", "");
        info.putAll(Logbook.info(amounts, perDay(days, "sales_report", storeReports, "sale_date", "target")));
        for (Map<String, Object> row : find("rms_store", store, 0)) {
            info.putAll(row);
            info.put("stars", State.str(row.get("stars")).isEmpty() ? "0" : row.get("stars"));
        }
        report.put("info", info);
        return report;
    }

    /** One figure per day: the matching records' valueKey summed (counted when null) over those of that day. */
    private List<Object> perDay(List<?> days, String resource, Map<String, Object> filter, String dateKey, String valueKey) {
        List<Object> week = new ArrayList<>();
        for (Object day : days) {
            java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
            for (Map<String, Object> record : find(resource, filter, 0)) {
                String value = valueKey == null ? "1" : String.valueOf(record.get(valueKey));
                if (String.valueOf(record.get(dateKey)).startsWith(String.valueOf(day)) && value.matches("-?[0-9.]+")) {
                    sum = sum.add(new java.math.BigDecimal(value));
                }
            }
            week.add(sum.stripTrailingZeros().toPlainString());
        }
        return week;
    }

    /** A map of these keys and values (key, value, key, value ...). */
    static Map<String, Object> section(Object... pairs) {
        Map<String, Object> section = new LinkedHashMap<>();
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            section.put(String.valueOf(pairs[i]), pairs[i + 1]);
        }
        return section;
    }

    /** getOuListById: the unit, its child units and its people, as the organisation screens read them. */
    private Map<String, Object> ouList(Map<String, Object> query) {
        String tenant = String.valueOf(query.get("tenant_id"));
        String wanted = query.get("ou_id") == null ? "" : String.valueOf(query.get("ou_id"));
        List<Map<String, Object>> units = new ArrayList<>();
        List<Map<String, Object>> children = new ArrayList<>();
        List<Map<String, Object>> people = new ArrayList<>();
        for (Map<String, Object> ou : State.table(state, "etms_ou")) {
            if (tenant.equals(String.valueOf(ou.get("tenant_id"))) && (wanted.isEmpty()
                    ? "".equals(String.valueOf(ou.get("parent_ou"))) : wanted.equals(String.valueOf(ou.get("ou_id"))))) {
                units.add(ou);
            }
        }
        Object unit = units.isEmpty() ? "" : units.get(0).get("ou_id");
        for (Map<String, Object> ou : State.table(state, "etms_ou")) {
            if (tenant.equals(String.valueOf(ou.get("tenant_id"))) && String.valueOf(unit).equals(String.valueOf(ou.get("parent_ou")))) {
                children.add(ou);
            }
        }
        for (Map<String, Object> member : State.table(state, "etms_user_ou")) {
            if (tenant.equals(String.valueOf(member.get("tenant_id"))) && String.valueOf(unit).equals(String.valueOf(member.get("ou_id")))) {
                Map<String, Object> row = new LinkedHashMap<>(member);
                row.put("ou_name", units.get(0).get("ou_name"));
                for (String field : new String[]{"photo_id", "last_name", "gender"}) {
                    row.put(field, "");
                    for (Map<String, Object> person : State.table(state, "people")) {
                        if (tenant.equals(String.valueOf(person.get("tenant_id"))) && String.valueOf(member.get("user_id")).equals(String.valueOf(person.get("reference_id"))) && person.get(field) != null) {
                            row.put(field, person.get(field));
                        }
                    }
                }
                people.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ou_Titie", units);
        data.put("ou_Array", children);
        data.put("people_Araay", people);
        return data;
    }

    private static Map<String, Object> byId(List<Map<String, Object>> table, String idKey, Object id) {
        for (Map<String, Object> record : table) {
            if (String.valueOf(id).equals(String.valueOf(record.get(idKey)))) {
                return record;
            }
        }
        return null;
    }

    /** The records of a resource matching the query's ids and filters, changed at or after since (a socket names the changed record's own timestamp). */
    private List<Map<String, Object>> find(String resource, Map<String, Object> query, long since) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : State.table(state, resource)) {
            if (matches(record, query) && (since == 0 || State.millis(record.get("timestamp")) >= since)) {
                found.add(record);
            }
        }
        return found;
    }

    /** Every filter the record has a field for must match; "x_ids" and lists match by membership. */
    @SuppressWarnings("unchecked")
    private static boolean matches(Map<String, Object> record, Map<String, Object> query) {
        for (Map.Entry<String, Object> filter : query.entrySet()) {
            String key = filter.getKey();
            Object wanted = filter.getValue();
            if (NOT_FILTERS.contains(key) || wanted == null || wanted instanceof Map) {
                continue;
            }
            if (key.endsWith("_ids") && !record.containsKey(key)) {
                key = key.substring(0, key.length() - 1);
                if (!(wanted instanceof Collection)) {
                    wanted = Arrays.asList(String.valueOf(wanted).split(","));
                }
            }
            if (!record.containsKey(key)) {
                continue;
            }
            String have = String.valueOf(record.get(key));
            if (wanted instanceof Collection) {
                boolean any = false;
                for (Object item : (Collection<Object>) wanted) {
                    any |= String.valueOf(item).trim().equals(have);
                }
                if (!any && !((Collection<Object>) wanted).isEmpty()) {
                    return false;
                }
            } else if (!String.valueOf(wanted).isEmpty() && !String.valueOf(wanted).equals(have)) {
                return false;
            }
        }
        return true;
    }

    private List<Map<String, Object>> delete(String resource, Map<String, Object> query) {
        String idKey = Routes.idKey(resource);
        List<Map<String, Object>> removed = new ArrayList<>();
        if (!query.containsKey(idKey) && !query.containsKey(idKey + "s")) {
            return removed;
        }
        for (Iterator<Map<String, Object>> it = State.table(state, resource).iterator(); it.hasNext(); ) {
            Map<String, Object> record = it.next();
            if (matches(record, query)) {
                it.remove();
                removed.add(record);
            }
        }
        Backend.log("deleted " + removed.size() + " " + resource);
        return removed;
    }

    /** "data" in the route's shape from the records found (single resource) or per resource. */
    private Object shape(Routes.Route route, List<Map<String, Object>> records, Map<String, Object> query, long since) {
        if (route.shape.equals("tables")) {
            Map<String, Object> tables = new LinkedHashMap<>();
            for (String resource : route.resources) {
                tables.put(resource, Library.answered(resource, records != null && resource.equals(route.resources[0]) ? records : find(resource, query, since)));
            }
            return tables;
        }
        return shape(route, records);
    }

    private static Object shape(Routes.Route route, List<Map<String, Object>> records) {
        records = Library.answered(route.resources[0], records);
        switch (route.shape) {
            case "tables":
                Map<String, Object> tables = new LinkedHashMap<>();
                tables.put(route.resources[0], records);
                return tables;
            case "list":
                return records;
            case "rows":
                Map<String, Object> rows = new LinkedHashMap<>();
                rows.put("rows", records);
                return rows;
            case "one":
                return records.isEmpty() ? new LinkedHashMap<String, Object>() : records.get(0);
            default:
                return "";
        }
    }

    /**
     * getNotificationInfo: the notification as the app reads it, a top-level "notifications" list of
     * {notification_id, category, unread, contents}; contents is the record's own "contents" object
     * when it has one (task and chat pushes), else the record with its category_type as "category".
     */
    @SuppressWarnings("unchecked")
    private String notificationInfo(String id) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : State.table(state, "notifications")) {
            if (String.valueOf(record.get("notification_id")).equals(id)) {
                Map<String, Object> contents;
                if (record.get("contents") instanceof Map) {
                    contents = (Map<String, Object>) record.get("contents");
                } else {
                    contents = new LinkedHashMap<>(record);
                    contents.put("category", record.get("category_type"));
                }
                Map<String, Object> notification = new LinkedHashMap<>();
                notification.put("notification_id", record.get("notification_id"));
                notification.put("category", record.get("category"));
                notification.put("unread", record.get("unread"));
                notification.put("contents", contents);
                found.add(notification);
            }
        }
        Map<String, Object> answer = envelope(true, "", "");
        answer.put("notifications", found);
        return json(answer);
    }

    // ---- credentials and sign-in -----------------------------------------------------------

    /** An answer refusing the request when a credential it sends is not one the backend issued. */
    private String checkCredentials(Map<String, String> params, Routes.Route route) {
        Map<String, Object> clients = State.credentials(state, "clients");
        boolean byReference = !params.containsKey("client_id") && "CLIENT".equals(params.get("reference_obj"));
        String client = byReference ? params.get("reference_id") : params.get("client_id");
        String secret = byReference ? params.get("credential") : params.get("client_secret");
        if (client != null && !client.isEmpty() && !clients.containsKey(client)) {
            return fail("应用未授权: " + client);
        }
        if (client != null && secret != null && !String.valueOf(clients.get(client)).equals(secret)) {
            return fail("应用密钥错误");
        }
        String service = params.containsKey("service_id") ? params.get("service_id") : params.get("auth_service_id");
        String serviceToken = params.containsKey("token") && params.containsKey("service_id") ? params.get("token") : params.get("auth_token");
        if (service != null && serviceToken != null && !serviceToken.equals(State.credentials(state, "services").get(service))) {
            return fail("服务令牌无效");
        }
        String accessToken = params.get("access_token");
        if (accessToken != null && !State.tokens(state).containsKey(accessToken)) {
            Map<String, Object> answer = envelope(false, "登录已失效，请重新登录", "");
            answer.put("error", "invalid_token");
            return json(answer);
        }
        return null;
    }

    private String sendCaptcha(Map<String, String> params) {
        String phone = params.containsKey("username") ? params.get("username") : params.get("phone");
        if (phone == null || !phone.matches("\\+?\\d{5,20}")) {
            return fail("请输入正确的手机号码");
        }
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        State.codes(state).put(phone, code);
        State.codeSessions(state).put(phone, params.get("session_id") == null ? "" : params.get("session_id"));
        state.put("lastCode", code);
        Backend.log("SMS to " + (params.get("code") == null ? "" : params.get("code") + " ") + phone + ": verification code " + code);
        return json(envelope(true, "验证码已发送", ""));
    }

    private String verifyCaptcha(Map<String, String> params) {
        String phone = params.get("phone");
        String code = null;
        String sentTo = null;
        // The app sends the number with its country code for some regions and not for others.
        for (Map.Entry<String, String> entry : State.codes(state).entrySet()) {
            if (phone != null && (phone.equals(entry.getKey()) || phone.endsWith(entry.getKey()))) {
                code = entry.getValue();
                sentTo = entry.getKey();
            }
        }
        String session = sentTo == null ? null : State.codeSessions(state).get(sentTo);
        if (code == null || !code.equals(params.get("captcha"))
                || (session != null && !session.isEmpty() && !session.equals(params.get("session_id")))) {
            return fail("验证码错误");
        }
        State.codes(state).remove(sentTo);
        String grant = UUID.randomUUID().toString();
        State.grants(state).put(grant, sentTo);
        Map<String, Object> answer = envelope(true, "", "");
        answer.put("token", grant);
        return json(answer);
    }

    private String accessToken(Map<String, String> params) {
        String phone = State.grants(state).remove(params.get("code"));
        if (phone == null || !"authorization_code".equals(params.get("grant_type"))) {
            return fail("授权码无效或已使用");
        }
        Map<String, Object> answer = envelope(true, "", "");
        answer.put("access_token", issueToken(phone, params.get("device_id")));
        answer.put("refresh_token", UUID.randomUUID().toString());
        return json(answer);
    }

    private String issueToken(String username, String device) {
        String accessToken = UUID.randomUUID().toString();
        Map<String, Object> session = new LinkedHashMap<>();
        session.put("username", username);
        session.put("device_id", device == null ? "" : device);
        State.tokens(state).put(accessToken, session);
        Backend.log("access token issued to " + username);
        return accessToken;
    }

    private Map<String, Object> session(Map<String, String> params) {
        return State.tokens(state).get(params.get("access_token"));
    }

    /** The users rows of this sign-in name (one per tenant). */
    private List<Map<String, Object>> usersOf(String username) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : State.table(state, "users")) {
            String name = String.valueOf(user.get("username"));
            if (username != null && (username.equals(name) || username.endsWith(name) || username.equals(user.get("phone")))) {
                rows.add(user);
            }
        }
        return rows;
    }

    /** check_username: the users already going by this name (signUpByXiaoskNew keeps it as alias). */
    private List<Map<String, Object>> usersNamed(String name) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : State.table(state, "users")) {
            if (name != null && name.equals(user.get("alias"))) {
                rows.add(user);
            }
        }
        return rows;
    }

    private String tenantsOfUser(Map<String, String> params) {
        List<Map<String, Object>> tenants = new ArrayList<>();
        for (Map<String, Object> user : usersOf(params.get("username"))) {
            Map<String, Object> tenant = byId(State.table(state, "tenants"), "tenant_id", user.get("tenant_id"));
            if (tenant != null) {
                tenants.add(tenant);
            }
        }
        return ok(tenants);
    }

    private String switchTenant(Map<String, String> params) {
        for (Map<String, Object> user : usersOf(params.get("username"))) {
            if (String.valueOf(user.get("tenant_id")).equals(params.get("tenant_id"))) {
                return ok(user);
            }
        }
        return fail("您不是该公司的成员");
    }

    /** getMeByXiaosk: the user (table users, which the app keeps as "me") and its tenant's rows. */
    private String me(Map<String, String> params) {
        Map<String, Object> session = session(params);
        if (session == null) {
            Map<String, Object> answer = envelope(false, "登录已失效，请重新登录", "");
            answer.put("error", "invalid_token");
            return json(answer);
        }
        List<Map<String, Object>> users = usersOf(String.valueOf(session.get("username")));
        String tenantId = params.get("tenant_id");
        if (tenantId == null || tenantId.isEmpty()) {
            tenantId = session.get("tenant_id") != null ? String.valueOf(session.get("tenant_id"))
                    : users.isEmpty() ? "" : String.valueOf(users.get(0).get("tenant_id"));
        }
        Map<String, Object> user = null;
        for (Map<String, Object> row : users) {
            if (String.valueOf(row.get("tenant_id")).equals(tenantId)) {
                user = row;
            }
        }
        if (user == null) {
            return fail("您不是该公司的成员");
        }
        session.put("tenant_id", tenantId);
        session.put("user_id", user.get("user_id"));
        Map<String, Object> filter = new LinkedHashMap<>();
        filter.put("tenant_id", tenantId);
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("users", new ArrayList<>(Arrays.asList(user)));
        tables.put("tenants", find("tenants", filter, 0));
        filter.put("reference_id", user.get("user_id"));
        tables.put("people", find("people", filter, 0));
        return ok(tables);
    }

    /** signupByDemonstrate: a session for the demo account of the seed. */
    private String demo(Map<String, String> params) {
        List<Map<String, Object>> demo = find("users", query(singleton("status", "DEMO")), 0);
        if (demo.isEmpty()) {
            return fail("暂无演示账号");
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("access_token", issueToken(String.valueOf(demo.get(0).get("username")), params.get("device_id")));
        return ok(data);
    }

    /** signUpByXiaoskNew: a new company with the signing-up user as its owner. */
    private String signup(Map<String, String> params) {
        String tenantName = params.get("tenant_name");
        if (tenantName == null || tenantName.trim().isEmpty()) {
            return fail("请输入公司名称");
        }
        Map<String, String> tenant = new LinkedHashMap<>();
        tenant.put("data", JSON.toJSONString(singleton("tenant_name", tenantName)));
        Map<String, Object> saved = save("tenants", tenant, query(tenant)).get(0);
        String tenantId = String.valueOf(saved.get("tenant_id"));
        saved.put("owner", params.get("phone"));
        saved.put("brand", params.get("brand"));
        Map<String, Object> user = new LinkedHashMap<>();
        user.put("tenant_id", tenantId);
        user.put("username", params.get("phone"));
        user.put("phone", params.get("phone"));
        user.put("email", params.get("email"));
        user.put("alias", params.get("username"));
        user.put("status", "ACTIVE");
        Map<String, String> userParams = new LinkedHashMap<>();
        userParams.put("data", JSON.toJSONString(user));
        save("users", userParams, query(userParams));
        return ok(singleton("tenant_id", tenantId));
    }

    private static Map<String, String> singleton(String key, String value) {
        Map<String, String> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    // ---- files -----------------------------------------------------------------------------

    private String upload(Map<String, String> params, Upload upload, String origin) {
        if (upload == null || upload.bytes.length == 0) {
            return fail("没有收到文件");
        }
        String fileId = params.get("data") != null && !params.get("data").isEmpty() ? params.get("data") : State.newId(state);
        String s3filename = State.newId(state);
        State.files(state).put(s3filename, upload.bytes);
        Map<String, Object> record = new LinkedHashMap<>();
        record.put("file_id", s3filename);
        record.put("local_file_id", fileId);
        record.put("s3filename", s3filename);
        record.put("file_name", upload.fileName);
        int dot = upload.fileName == null ? -1 : upload.fileName.lastIndexOf('.');
        record.put("extension", dot < 0 ? "" : upload.fileName.substring(dot));
        record.put("file_size", String.valueOf(upload.bytes.length));
        record.put("file_type", params.get("category"));
        record.put("category", params.get("category"));
        record.put("tenant_id", params.get("tenant_id"));
        record.put("user_id", params.get("user_id"));
        record.put("url", origin + "/files/" + s3filename);
        record.put("timestamp", State.now());
        State.table(state, "files").add(record);
        Backend.log("upload " + upload.fileName + " (" + upload.bytes.length + " bytes) as " + s3filename);
        return ok(record);
    }

    /** downloadfiles (file_ids) / downloadphotos (photo_ids): where each stored file is served. */
    private String download(Map<String, Object> query, String origin, boolean photos) {
        Object ids = query.get(photos ? "photo_ids" : "file_ids");
        List<Object> answer = new ArrayList<>();
        for (String id : String.valueOf(ids).split(",")) {
            Map<String, Object> file = byId(State.table(state, "files"), "file_id", id.trim());
            if (file == null) {
                continue;
            }
            Map<String, Object> item = new LinkedHashMap<>();
            String url = origin + "/files/" + id.trim();
            if (photos) {
                item.put("photoid", id.trim());
                item.put("url", url);
                item.put("thu_url", url);
            } else {
                item.put("id", id.trim());
                item.put("url", url);
                Map<String, Object> info = new LinkedHashMap<>();
                info.put("file_type", JSON.toJSONString(singleton("S", String.valueOf(file.get("file_type")))));
                info.put("extension", JSON.toJSONString(singleton("S", String.valueOf(file.get("extension")))));
                info.put("file_size", JSON.toJSONString(singleton("S", String.valueOf(file.get("file_size")))));
                item.put("fileinfo", JSON.toJSONString(info));
            }
            answer.add(item);
        }
        return answer.isEmpty() ? fail("文件不存在") : ok(answer);
    }

    /** The bytes of a stored file, or null. */
    byte[] file(String id) {
        synchronized (state) {
            return State.files(state).get(id);
        }
    }

    // ---- envelope --------------------------------------------------------------------------

    private static Map<String, Object> envelope(boolean success, String message, Object data) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("success", success);
        answer.put("message", message);
        answer.put("data", data);
        return answer;
    }

    static String ok(Object data) {
        return json(envelope(true, "", data));
    }

    static String fail(String message) {
        return json(envelope(false, message, ""));
    }

    private static String json(Object value) {
        return JSON.toJSONString(value, SerializerFeature.WriteMapNullValue, SerializerFeature.DisableCircularReferenceDetect);
    }
}
