/*
 * STAND-IN (part of the stand-in backend, see Backend): answers that a plain verb (get, sync, save,
 * delete) gave in another shape than the app reads, computed from the saved records (Routes verb
 * "sweep"): a scanned barcode's SKU, the SKUs given away free, a stock count's or receiving's line
 * named by its SKU, stores with their number of clerks, the day's check-ins for the route map,
 * roles with their people and reports, a department's managers, library items deleted, a user's
 * photo.
 * Only JDK types, like State.
 */
package standin.backend;

import static standin.backend.State.rows;
import static standin.backend.State.str;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Sweep {

    private Sweep() {
    }

    /** The "data" of the answer to the endpoint. */
    static Object answer(Map<String, Object> state, String path, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "getBarcodeInfo":
                return barcode(state, tenant, str(q.get("code_id")));
            case "getForFreeList":
                return gifts(state, tenant, str(q.get("store_id")));
            case "getStoreInventoryCheckInfo":
                return line(state, "store_inventory_check", tenant, str(q.get("key_id")));
            case "getStoreRecevingInfo":
                return line(state, "store_receving", tenant, str(q.get("key_id")));
            case "getClerkListByStore_id":
            case "getStoreList":
                return staffed(state, tenant, q.get("store_id"));
            case "getAppointments":
                return appointments(state, str(q.get("user_id")), str(q.get("time")));
            case "getRoleList":
                return roles(state, tenant);
            case "getRolesInfo":
                return role(state, tenant, str(q.get("role_id")));
            case "delRoles":
                State.table(state, "role").removeIf(r -> tenant.equals(str(r.get("tenant_id"))) && str(q.get("role_id")).equals(str(r.get("role_id"))));
                return "";
            case "setDept":
                return department(state, q);
            case "deleteFolderContent":
                return deleted(state, tenant, str(q.get("items")));
            case "updateUserPhoto":
                return photo(state, str(q.get("v_tenant_id")), str(q.get("staff_id")), q.get("photo_id"));
            default:
                return "";
        }
    }

    /** getBarcodeInfo: the SKU of the company that carries the scanned code (its barcodes in use). */
    private static List<Object> barcode(Map<String, Object> state, String tenant, String code) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> bar : rows(state, "rms_product_barcode", "tenant_id", tenant, "code_id", code)) {
            if (!"INACTIVE".equals(bar.get("status"))) {
                for (Map<String, Object> sku : rows(state, "rms_product_sku", "tenant_id", tenant, "sku_id", bar.get("sku_id"))) {
                    rows.add(sku(sku, state, tenant));
                }
            }
        }
        return rows;
    }

    /** getForFreeList: the company's SKUs given away free (for_free T) that are in use and that the store carries. */
    private static List<Object> gifts(Map<String, Object> state, String tenant, String store) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> sku : rows(state, "rms_product_sku", "tenant_id", tenant)) {
            boolean offStore = false;
            for (Map<String, Object> set : State.table(state, "rms_store_product_sku")) {
                offStore |= (store + "@" + sku.get("sku_id")).equals(str(set.get("key_id"))) && "INACTIVE".equals(set.get("status"));
            }
            if ("T".equals(sku.get("for_free")) && !"INACTIVE".equals(sku.get("status")) && !offStore) {
                rows.add(sku(sku, state, tenant));
            }
        }
        return rows;
    }

    private static Map<String, Object> sku(Map<String, Object> sku, Map<String, Object> state, String tenant) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String field : new String[]{"product_id", "sku_id", "sku_name", "unit_name"}) {
            row.put(field, str(sku.get(field)));
        }
        for (Map<String, Object> product : rows(state, "rms_product", "tenant_id", tenant, "product_id", row.get("product_id"))) {
            row.put("product_name", product.get("product_name"));
        }
        return row;
    }

    /** A saved line of a day's stock count or receiving, as its day's list shows it: named by its SKU, no longer "add". */
    private static List<Object> line(Map<String, Object> state, String resource, String tenant, String key) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> saved : rows(state, resource, "tenant_id", tenant, "key_id", key)) {
            Map<String, Object> row = Logbook.named(saved, rows(state, "rms_product_sku", "tenant_id", tenant));
            row.put("type", "");
            rows.add(row);
        }
        return rows;
    }

    /** The company's stores (those store_id lists, when it lists any), each with its number of clerks working there ("count"). */
    private static List<Object> staffed(Map<String, Object> state, String tenant, Object storeIds) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> store : rows(state, "rms_store", "tenant_id", tenant)) {
            if (!ids(storeIds).isEmpty() && !ids(storeIds).contains(str(store.get("store_id")))) {
                continue;
            }
            int count = 0;
            for (Map<String, Object> clerk : rows(state, "rms_store_clerk", "tenant_id", tenant, "store_id", store.get("store_id"))) {
                count += !"INACTIVE".equals(clerk.get("clerk_status")) && !"INACTIVE".equals(clerk.get("users_status")) ? 1 : 0;
            }
            Map<String, Object> row = new LinkedHashMap<>(store);
            row.put("count", String.valueOf(count));
            rows.add(row);
        }
        return rows;
    }

    /** getAppointments: the user's activities and check-ins of the day (time), which the route map reads. */
    private static Map<String, Object> appointments(Map<String, Object> state, String user, String day) {
        List<Object> activities = new ArrayList<>();
        for (Map<String, Object> activity : State.table(state, "etms_activity")) {
            if (user.equals(str(activity.get("user_id"))) && str(activity.get("activity_date")).startsWith(day)) {
                activities.add(activity);
            }
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("etms_activity", activities);
        tables.put("etms_checkin", rows(state, "etms_checkin", "created_by", user, "checkin_date", day));
        return tables;
    }

    /** getRoleList: the company's roles, each with its number of people (num; a role saved by the app lists them in user_id). */
    private static List<Object> roles(Map<String, Object> state, String tenant) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> role : rows(state, "role", "tenant_id", tenant)) {
            Map<String, Object> row = new LinkedHashMap<>(role);
            row.put("builtin", str(role.get("builtin")));
            row.put("num", role.get("user_id") instanceof Collection ? String.valueOf(((Collection<?>) role.get("user_id")).size()) : str(role.getOrDefault("num", "0")));
            rows.add(row);
        }
        return rows;
    }

    /** getRolesInfo: the role with its people (user_id, last_name side by side) and its reports (report_id, report_name, reports_comments). */
    private static List<Object> role(Map<String, Object> state, String tenant, String roleId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> role : rows(state, "role", "tenant_id", tenant, "role_id", roleId)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("comments", str(role.get("comments")));
            List<Object> names = new ArrayList<>();
            for (String user : ids(role.get("user_id"))) {
                names.add(Colleagues.person(state, tenant, user).getOrDefault("last_name", ""));
            }
            row.put("user_id", new ArrayList<>(ids(role.get("user_id"))));
            row.put("last_name", names);
            List<Object> reports = new ArrayList<>();
            List<Object> titles = new ArrayList<>();
            List<Object> comments = new ArrayList<>();
            for (Map<String, Object> report : rows(state, "reports_menu", "tenant_id", tenant)) {
                if (ids(role.get("report_id")).contains(str(report.get("report_id")))) {
                    reports.add(report.get("report_id"));
                    titles.add(str(report.get("report_name")));
                    comments.add(str(report.get("comments")));
                }
            }
            row.put("report_id", reports);
            row.put("report_name", titles);
            row.put("reports_comments", comments);
            rows.add(row);
        }
        return rows;
    }

    /** setDept: the department's name and parent; its people named in ou_manage are its managers (role MANAGER), the others members. */
    private static Map<String, Object> department(Map<String, Object> state, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        String ou = str(q.get("ou_id"));
        List<String> managers = ids(q.get("ou_manage"));
        List<Map<String, Object>> units = rows(state, "etms_ou", "tenant_id", tenant, "ou_id", ou);
        for (Map<String, Object> unit : units) {
            for (String field : new String[]{"ou_name", "parent_ou", "ou_manage"}) {
                unit.put(field, q.get(field));
            }
            unit.put("timestamp", State.now());
        }
        List<Map<String, Object>> members = rows(state, "etms_user_ou", "tenant_id", tenant, "ou_id", ou);
        for (Map<String, Object> member : members) {
            member.put("role", managers.contains(str(member.get("user_id"))) ? "MANAGER" : "MEMBER");
            member.put("timestamp", State.now());
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("etms_ou", units);
        tables.put("etms_user_ou", members);
        return tables;
    }

    /** deleteFolderContent: the folders and files its items name ({reference_obj FOLDER|FILE, reference_id}) removed. */
    private static String deleted(Map<String, Object> state, String tenant, String items) {
        for (Object item : items.trim().startsWith("[") ? JSON.parseArray(items) : new ArrayList<>()) {
            Map<?, ?> ref = (Map<?, ?>) item;
            boolean folder = "FOLDER".equals(ref.get("reference_obj"));
            State.table(state, folder ? "library_folder" : "library_file").removeIf(r -> tenant.equals(str(r.get("tenant_id")))
                    && str(ref.get("reference_id")).equals(str(r.get(folder ? "folder_id" : "file_id"))));
        }
        return "";
    }

    /** updateUserPhoto: the photo of the user (staff_id carries the user's id) and of the person who is that user, in the asker's company. */
    private static Object photo(Map<String, Object> state, String tenant, String user, Object photo) {
        Object answer = new LinkedHashMap<String, Object>();
        for (Map<String, Object> row : rows(state, "users", "tenant_id", tenant, "user_id", user)) {
            row.put("photo_id", photo);
            row.put("timestamp", State.now());
            answer = row;
        }
        for (Map<String, Object> person : rows(state, "people", "tenant_id", tenant, "reference_id", user)) {
            person.put("photo_id", photo);
            person.put("timestamp", State.now());
        }
        return answer;
    }

    /** The ids of a list or of its text ("[\"a\",\"b\"]", "[a, b]", "a"). */
    private static List<String> ids(Object value) {
        List<String> ids = new ArrayList<>();
        for (Object id : value instanceof Collection ? (Collection<?>) value : Arrays.asList(str(value).replaceAll("[\\[\\]\"]", "").split(","))) {
            if (!str(id).trim().isEmpty()) {
                ids.add(str(id).trim());
            }
        }
        return ids;
    }
}
