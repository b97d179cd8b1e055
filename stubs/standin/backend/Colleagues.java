/*
 * STAND-IN (part of the stand-in backend, see Backend): a company's people (Routes verb
 * "colleagues"): an invitation accepted, the organisation's person, leavers, invited, changed and
 * leaving, the notification centre (per category, unread count, keyword, read and delete) and the
 * colleague circle. Computed from the records the app saved and the seed: users (a user's row per
 * company, status ACTIVE/INACTIVE), people (reference_id the user), etms_user_ou (a user in a
 * unit), etms_ou, invitations, notifications (unread "F" until read), timelines, likes, comments.
 */
package standin.backend;

import static standin.backend.State.first;
import static standin.backend.State.rows;
import static standin.backend.State.str;

import static standin.backend.Api.fail;
import static standin.backend.Api.ok;
import static standin.backend.Api.section;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Colleagues {

    private Colleagues() {
    }

    /** The answer to a colleagues endpoint. */
    static String answer(Map<String, Object> state, String path, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        switch (path) {
            case "/yellow_page/postInvitationByXiaosk":
                return accept(state, tenant, str(q.get("phone")));
            case "/organizationServer/getPersonnelInfo":
                return ok(personnel(state, tenant, str(q.get("user_id"))));
            case "/organizationServer/getTurnoverList":
                return ok(leavers(state, tenant));
            case "/tenantServer/addPersonnel":
                return ok(invite(state, tenant, q));
            case "/organizationServer/updatePersonnel":
                return ok(change(state, tenant, q));
            case "/organizationServer/leavePersonnel":
                return ok(leave(state, tenant, str(q.get("user_id"))));
            case "/api/message/getMessagesList":
                return ok(notices(state, q));
            case "/api/message/getMessagesListCount":
                int unread = 0;
                for (Map<String, Object> notice : mine(state, q)) {
                    unread += "F".equals(notice.get("unread")) ? 1 : 0;
                }
                return ok(unread);
            case "/api/message/deleteNotification":
                return ok(mark(state, q));
            case "/getTimeLine":
                return ok(circle(state, q));
            default:
                return fail("verb colleagues: " + path);
        }
    }

    // ---- invitations and the organisation ------------------------------------------------

    /** postInvitationByXiaosk: the phone's invitation to the company accepted; the phone's user
     *  (its user_id where it has one, else the one it was invited under) an ACTIVE member. */
    private static String accept(Map<String, Object> state, String tenant, String phone) {
        List<Map<String, Object>> invited = rows(state, "invitations", "tenant_id", tenant, "phone", phone, "status", "INVITED");
        for (Map<String, Object> invitation : invited) {
            invitation.put("status", "ACCEPTED");
            invitation.put("timestamp", State.now());
        }
        if (invited.isEmpty()) {
            return fail("没有该公司的邀请");
        }
        String userId = userOf(state, tenant, phone);
        Map<String, Object> user = first(rows(state, "users", "tenant_id", tenant, "user_id", userId));
        if (user.isEmpty()) {
            user.putAll(byPhone(state, "users", phone));   // the phone's own settings (name, language...), if it has a user
            user.putIfAbsent("alias", person(state, tenant, userId).getOrDefault("last_name", phone));
            user.putAll(section("key_id", userId + "-" + tenant, "user_id", userId, "tenant_id", tenant, "username", phone,
                    "phone", phone, "reference_obj", "STAFF", "reference_id", "", "employee_code", "", "timeline_id", "TL-" + userId + "-" + tenant));
            State.table(state, "users").add(user);
        }
        user.put("status", "ACTIVE");
        user.put("timestamp", State.now());
        if (person(state, tenant, userId).isEmpty()) {
            State.table(state, "people").add(section("people_id", State.newId(state), "tenant_id", tenant,
                    "reference_id", userId, "reference_obj", "USER", "category", "SYSTEM", "first_name", "",
                    "last_name", user.get("alias"), "title", "", "phone", phone, "email", str(user.get("email")),
                    "photo_id", "", "timestamp", State.now()));
        }
        Backend.log("invitation of " + tenant + " accepted by " + phone);
        return ok(invited.get(0));
    }

    /** getPersonnelInfo: the user's rows, one per unit, joined from people, users and the units. */
    private static List<Map<String, Object>> personnel(Map<String, Object> state, String tenant, String userId) {
        Map<String, Object> person = person(state, tenant, userId);
        Map<String, Object> user = first(rows(state, "users", "tenant_id", tenant, "user_id", userId));
        List<Map<String, Object>> members = rows(state, "etms_user_ou", "tenant_id", tenant, "user_id", userId);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> member : members.isEmpty() ? Arrays.asList(new LinkedHashMap<String, Object>()) : members) {
            Map<String, Object> unit = first(rows(state, "etms_ou", "tenant_id", tenant, "ou_id", member.get("ou_id")));
            rows.add(section("user_id", userId, "last_name", str(person.get("last_name")),
                    "photo_id", str(person.get("photo_id")), "phone", str(user.getOrDefault("phone", person.get("phone"))),
                    "email", str(user.getOrDefault("email", person.get("email"))), "title", str(member.get("title")),
                    "ou_id", str(member.get("ou_id")), "ou_name", str(unit.get("ou_name")), "role", str(member.get("role")),
                    "status", str(user.getOrDefault("status", member.get("status")))));
        }
        return rows;
    }

    /** getTurnoverList: the company's INACTIVE people, with the unit they left. */
    private static List<Map<String, Object>> leavers(Map<String, Object> state, String tenant) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> user : rows(state, "users", "tenant_id", tenant, "status", "INACTIVE")) {
            Map<String, Object> person = person(state, tenant, str(user.get("user_id")));
            rows.add(section("user_id", user.get("user_id"), "last_name", str(person.getOrDefault("last_name", user.get("alias"))),
                    "photo_id", str(person.get("photo_id")), "title", str(user.get("title")), "department", str(user.get("department")),
                    "status", "INACTIVE", "phone", str(user.get("phone")), "email", str(user.get("email"))));
        }
        return rows;
    }

    /** addPersonnel: the invitee a person of the company in the unit (bind_ou_id), and invited to it. */
    private static Map<String, Object> invite(Map<String, Object> state, String tenant, Map<String, Object> q) {
        String phone = str(q.get("phone"));
        String userId = userOf(state, tenant, phone);
        Map<String, Object> person = person(state, tenant, userId);
        if (person.isEmpty()) {
            person.putAll(section("people_id", State.newId(state), "tenant_id", tenant, "reference_id", userId,
                    "reference_obj", "USER", "category", "SYSTEM", "first_name", "", "photo_id", ""));
            State.table(state, "people").add(person);
        }
        person.putAll(section("last_name", q.get("alias"), "title", q.get("title"), "phone", phone, "email", q.get("email"),
                "timestamp", State.now()));
        Map<String, Object> member = section("key_id", State.newId(state), "tenant_id", tenant, "ou_id", q.get("bind_ou_id"),
                "user_id", userId, "role", "MEMBER", "title", q.get("title"), "status", "ACTIVE", "timestamp", State.now());
        State.table(state, "etms_user_ou").add(member);
        if (first(rows(state, "users", "tenant_id", tenant, "user_id", userId)).isEmpty()) {
            State.table(state, "invitations").add(section("key_id", State.newId(state), "tenant_id", tenant,
                    "tenant_name", q.get("tenant_name"), "phone", phone, "owner", q.get("username"), "status", "INVITED",
                    "product_id", "R365", "timestamp", State.now()));
        }
        Backend.log("addPersonnel: " + phone + " in " + q.get("bind_ou_id"));
        return section("people", Arrays.asList(person), "people_email", email(state, person), "etms_user_ou", Arrays.asList(member));
    }

    /** updatePersonnel: the person's name, email, unit (current_ou_id to after_ou_id), role and title. */
    private static Map<String, Object> change(Map<String, Object> state, String tenant, Map<String, Object> q) {
        String userId = str(q.get("user_id"));
        List<Map<String, Object>> people = rows(state, "people", "tenant_id", tenant, "reference_id", userId);
        List<Map<String, Object>> emails = new ArrayList<>();
        for (Map<String, Object> person : people) {
            person.putAll(section("last_name", q.get("people_name"), "email", q.get("email"), "timestamp", State.now()));
            emails.addAll(email(state, person));
        }
        first(rows(state, "users", "tenant_id", tenant, "user_id", userId)).put("email", q.get("email"));
        List<Map<String, Object>> members = rows(state, "etms_user_ou", "tenant_id", tenant, "user_id", userId);
        members.removeIf(member -> !str(q.get("current_ou_id")).isEmpty() && !str(q.get("current_ou_id")).equals(str(member.get("ou_id"))));
        for (Map<String, Object> member : members) {
            member.putAll(section("ou_id", q.get("after_ou_id"), "role", q.get("role"), "title", q.get("title"), "timestamp", State.now()));
        }
        return section("people", people, "people_email", emails, "etms_user_ou", members);
    }

    /** The person's address as the app reads a person's addresses (people_email, one default row), kept with the person's email. */
    private static List<Map<String, Object>> email(Map<String, Object> state, Map<String, Object> person) {
        Map<String, Object> row = first(rows(state, "people_email", "people_id", person.get("people_id")));
        if (row.isEmpty() && str(person.get("email")).isEmpty()) {
            return new ArrayList<>();
        }
        if (row.isEmpty()) {
            row.putAll(section("email_id", State.newId(state), "tenant_id", person.get("tenant_id"), "people_id", person.get("people_id"),
                    "category", "WORK", "is_default", "T"));
            State.table(state, "people_email").add(row);
        }
        row.putAll(section("email", str(person.get("email")), "timestamp", State.now()));
        return Arrays.asList(row);
    }

    /** leavePersonnel: the user INACTIVE in the company, out of its units (the unit and title kept on the user). */
    private static Map<String, Object> leave(Map<String, Object> state, String tenant, String userId) {
        Map<String, Object> user = first(rows(state, "users", "tenant_id", tenant, "user_id", userId));
        for (Map<String, Object> member : rows(state, "etms_user_ou", "tenant_id", tenant, "user_id", userId)) {
            user.put("department", first(rows(state, "etms_ou", "tenant_id", tenant, "ou_id", member.get("ou_id"))).get("ou_name"));
            user.put("title", member.get("title"));
            State.table(state, "etms_user_ou").remove(member);
        }
        if (!user.isEmpty()) {
            user.put("status", "INACTIVE");
            user.put("timestamp", State.now());
        }
        Backend.log("leavePersonnel: " + userId + " of " + tenant);
        return section("users", user.isEmpty() ? new ArrayList<>() : Arrays.asList(user));
    }

    /** The user a phone goes by: its users row's (any company), else the person the company invited under it, else new. */
    private static String userOf(Map<String, Object> state, String tenant, String phone) {
        Object known = byPhone(state, "users", phone).get("user_id");
        if (known == null) {
            for (Map<String, Object> person : rows(state, "people", "tenant_id", tenant, "phone", phone)) {
                known = person.get("reference_id");
            }
        }
        return known != null ? str(known) : State.newId(state);
    }

    private static Map<String, Object> byPhone(Map<String, Object> state, String resource, String phone) {
        for (Map<String, Object> record : State.table(state, resource)) {
            if (!phone.isEmpty() && (phone.equals(str(record.get("phone"))) || phone.equals(str(record.get("username"))))) {
                return record;
            }
        }
        return new LinkedHashMap<>();
    }

    /** The person who is the user in the company (people's reference_id), or an empty map. */
    static Map<String, Object> person(Map<String, Object> state, String tenant, String userId) {
        return first(rows(state, "people", "tenant_id", tenant, "reference_id", userId));
    }

    // ---- notifications ---------------------------------------------------------------------

    /** The user's notifications, newest first, with the keyword ("seach") in one of their fields. */
    private static List<Map<String, Object>> mine(Map<String, Object> state, Map<String, Object> q) {
        List<Map<String, Object>> found = rows(state, "notifications", "tenant_id", q.get("tenant_id"), "user_id", q.get("user_id"));
        String keyword = str(q.get("seach"));
        found.removeIf(notice -> !keyword.isEmpty() && !notice.values().toString().contains(keyword));
        found.sort((a, b) -> str(b.get("time")).compareTo(str(a.get("time"))));
        return found;
    }

    /** getMessagesList: of one category ("type", its name) the notifications; of none, one row a
     *  category (its newest) with the category's unread count. */
    private static List<Map<String, Object>> notices(Map<String, Object> state, Map<String, Object> q) {
        String type = str(q.get("type"));
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> notice : mine(state, q)) {
            String category = str(notice.get("category"));
            if (type.isEmpty() && !categories.containsKey(category)) {
                categories.put(category, new LinkedHashMap<>(notice));
                categories.get(category).put("unread_count", "0");
            }
            if (type.isEmpty() && "F".equals(notice.get("unread"))) {
                Map<String, Object> row = categories.get(category);
                row.put("unread_count", String.valueOf(Integer.parseInt(str(row.get("unread_count"))) + 1));
            } else if (type.equals(category)) {
                rows.add(notice);
            }
        }
        rows.addAll(categories.values());
        return rows;
    }

    /** deleteNotification: "type" mark reads, else deletes, the notification named (isAll "T": all of its category). */
    private static String mark(Map<String, Object> state, Map<String, Object> q) {
        int changed = 0;
        for (Map<String, Object> notice : rows(state, "notifications", "tenant_id", q.get("tenant_id"), "user_id", q.get("user_id"))) {
            boolean named = "T".equals(q.get("isAll")) || str(q.get("notification_id")).equals(str(notice.get("notification_id")));
            if (named && str(q.get("category")).equals(str(notice.get("category")))) {
                changed++;
                if ("mark".equals(q.get("type"))) {
                    notice.put("unread", "T");
                    notice.put("unread_count", "0");
                } else {
                    State.table(state, "notifications").remove(notice);
                }
            }
        }
        Backend.log(q.get("type") + " " + changed + " notifications");
        return "";
    }

    // ---- colleague circle ------------------------------------------------------------------

    /** getTimeLine: the company's ACTIVE posts up to the time sent (everyone's), their likes and comments. */
    private static Map<String, Object> circle(Map<String, Object> state, Map<String, Object> q) {
        String tenant = str(q.get("tenant_user")).split("#")[0];
        long until = State.millis(q.get("timestamp"));
        List<Map<String, Object>> posts = new ArrayList<>();
        List<Object> ids = new ArrayList<>();
        for (Map<String, Object> post : State.table(state, "timelines")) {
            if (str(post.get("tenant_user")).startsWith(tenant + "#") && "ACTIVE".equals(post.get("status"))
                    && State.millis(post.get("timestamp")) <= until) {
                posts.add(post);
                ids.add(str(post.get("post_id")));
            }
        }
        Map<String, Object> tables = section("timelines", posts);
        for (String resource : new String[]{"likes", "comments"}) {
            List<Map<String, Object>> ofPosts = new ArrayList<>(State.table(state, resource));
            ofPosts.removeIf(record -> !ids.contains(str(record.get("post_id"))));
            tables.put(resource, ofPosts);
        }
        return tables;
    }
}
