/*
 * STAND-IN (part of the stand-in backend, see Backend): the answers of the settings (设置) that are
 * kept across records or computed from them. Logbook categories and their items are dictionary
 * entries (LOGBOOK_CATEGORY; LOGBOOK_SUB_CATEGORY with value1 its category's key) and an item's
 * fields are rms_logbook_category rows, as the logbook reads them through getCategoryList; a LIST
 * field's options are dictionary entries of the category its "dictionary" names. Product brands
 * and categories and sales regions are entries kept by their key; a region holds its stores
 * (store_id[]) and is named by "region" as well. Only JDK types, like State.
 */
package standin.backend;

import static standin.backend.State.list;
import static standin.backend.State.rows;
import static standin.backend.State.same;
import static standin.backend.State.str;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Settings {

    private static final String BIG = "LOGBOOK_CATEGORY";
    private static final String SMALL = "LOGBOOK_SUB_CATEGORY";

    /** The columns of an item's fields, which saveLogBookSMall sends side by side (one array each). */
    private static final String[] FIELD_COLUMNS = {"category_id", "field_id", "sub_category_id", "field_name", "field_type",
            "data_type", "input_type", "dictionary", "multiple", "mandatory", "hidden", "label", "order", "summary",
            "icon_text", "icon_color", "key_data", "status", "builtin"};

    private Settings() {
    }

    /**
     * The logbook item settings (SetLogBookItemsActivity): the categories with their number of
     * items, a category's items, an item's fields with their options; saving a category, or an
     * item with its fields (which replace the item's former ones) and their options.
     */
    static Object logbookItems(Map<String, Object> state, String path, Map<String, String> params) {
        Map<String, Object> data = data(params);
        String tenant = str(data.get("tenant_id"));
        String action = path.substring(path.lastIndexOf('/') + 1);
        if (action.equals("getLogBookBig")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> big : entries(state, tenant, BIG, null)) {
                Map<String, Object> row = new LinkedHashMap<>(big);
                row.put("count", entries(state, tenant, SMALL, big.get("key")).size());
                rows.add(row);
            }
            return rows;
        }
        if (action.equals("getLogBookSMall")) {
            return entries(state, tenant, SMALL, data.get("key"));
        }
        if (action.equals("getLogBookSMaLInfo")) {
            List<Object> rows = new ArrayList<>();
            for (Map<String, Object> field : fields(state, tenant, data.get("category_id"), data.get("sub_category_id"))) {
                Map<String, Object> row = new LinkedHashMap<>(field);
                List<Object> ids = new ArrayList<>();
                List<Object> categories = new ArrayList<>();
                List<Object> keys = new ArrayList<>();
                List<Object> names = new ArrayList<>();
                for (Map<String, Object> option : str(field.get("dictionary")).isEmpty() ? new ArrayList<Map<String, Object>>()
                        : entries(state, tenant, str(field.get("dictionary")), null)) {
                    ids.add(option.get("dictionary_id"));
                    categories.add(option.get("category"));
                    keys.add(option.get("key"));
                    names.add(option.get("value1"));
                }
                row.put("item_dictionary_id", ids);
                row.put("item_category", categories);
                row.put("item_key", keys);
                row.put("item_value1", names);
                rows.add(row);
            }
            return rows;
        }
        if (action.endsWith("LogBookBig")) {
            data.put("category", BIG);
            entry(state, data);
            return "";
        }
        // saveLogBookSMall / modifyLogBookSMall: the item, its fields and their options
        Map<String, Object> item = new LinkedHashMap<>();
        for (String field : new String[]{"tenant_id", "key", "value1", "value2", "value3", "value4", "value5", "value6", "value7", "value8"}) {
            item.put(field, data.get(field));
        }
        item.put("status", data.get("sub_status"));
        item.put("category", SMALL);
        entry(state, item);
        List<Map<String, Object>> rows = State.table(state, "rms_logbook_category");
        rows.removeAll(fields(state, tenant, item.get("value1"), item.get("key")));
        List<String> ids = list(data.get("field_id"));
        for (int i = 0; i < ids.size(); i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", ids.get(i));
            row.put("tenant_id", tenant);
            for (String column : FIELD_COLUMNS) {
                List<String> values = list(data.get(column));
                row.put(column, i < values.size() ? values.get(i) : "");
            }
            row.put("timestamp", State.now());
            rows.add(row);
        }
        for (Object option : data.get("list") instanceof Collection ? (Collection<?>) data.get("list") : new ArrayList<>()) {
            Map<String, Object> entry = State.plainMap(option);
            entry.put("tenant_id", tenant);
            entry.put("status", "ACTIVE");
            entry(state, entry);
        }
        return "";
    }

    /** getProductBrandList / getProductCategoryList: the entries by status; with all F the active ones only. */
    static Map<String, Object> byStatus(List<Map<String, Object>> entries, Object all) {
        List<Object> active = new ArrayList<>();
        List<Object> inactive = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if ("ACTIVE".equals(entry.get("status"))) {
                active.add(entry);
            } else if (!"F".equals(all)) {
                inactive.add(entry);
            }
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("ACTIVE", active);
        lists.put("INACTIVE", inactive);
        return lists;
    }

    /**
     * saveProductBrand, saveProductCategory, addSalesRegion, setSoreByRegion: the entry sent, kept
     * by its tenant and key ("region" names a region's key); a new one is keyed by a new id, which
     * is also its id and dictionary_id. A region is of category SALES_REGION.
     */
    static List<Map<String, Object>> keyed(Map<String, Object> state, String resource, Map<String, String> params) {
        Map<String, Object> data = data(params);
        data.putIfAbsent("tenant_id", params.get("tenant_id"));
        Map<String, Object> entry = byKey(state, resource, data);
        if (entry == null) {
            String key = str(data.containsKey("region") ? data.get("region") : data.get("key"));
            key = key.isEmpty() ? State.newId(state) : key;
            entry = new LinkedHashMap<>();
            entry.put(Routes.idKey(resource), key);
            entry.put("dictionary_id", key);
            entry.put("key", key);
            State.table(state, resource).add(entry);
        }
        data.remove("key");
        entry.putAll(data);
        if (resource.equals("sales_region")) {
            entry.put("region", entry.get("key"));
            entry.put("category", "SALES_REGION");
        }
        entry.put("timestamp", State.now());
        Backend.log("saved " + resource + " " + entry.get("key"));
        return Collections.singletonList(entry);
    }

    /** delSalesRegion: removes the entry of that key (region). */
    static String unkeyed(Map<String, Object> state, String resource, Map<String, String> params) {
        Map<String, Object> data = data(params);
        State.table(state, resource).remove(byKey(state, resource, data));
        return "";
    }

    /** getSalesRegionInfo: the stores of the region (its store_id list). */
    static List<Object> regionStores(List<Map<String, Object>> regions, List<Map<String, Object>> stores) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> region : regions) {
            for (Map<String, Object> store : stores) {
                if (list(region.get("store_id")).contains(str(store.get("store_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String field : new String[]{"tenant_id", "store_id", "store_name"}) {
                        row.put(field, store.get(field));
                    }
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * getTenantSettingInfo: the company with its owner as a user id (the owner may be kept as the
     * user's phone), its number of active people (count), and the cut-off days modifySetting keeps
     * (cutoff_day is the form's parameter_value_day).
     */
    static List<Object> tenantSetting(List<Map<String, Object>> tenants, List<Map<String, Object>> users) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> tenant : tenants) {
            Map<String, Object> row = new LinkedHashMap<>(tenant);
            int count = 0;
            for (Map<String, Object> user : users) {
                count += "ACTIVE".equals(user.get("status")) ? 1 : 0;
                if (str(tenant.get("owner")).equals(str(user.get("username")))) {
                    row.put("owner", user.get("user_id"));
                }
            }
            row.put("count", String.valueOf(count));
            row.putIfAbsent("licensesQty", "0");
            row.put("kpi_data_cutoff_day", str(tenant.get("kpi_data_cutoff_day")));
            row.put("parameter_value_day", str(tenant.get("cutoff_day")));
            rows.add(row);
        }
        return rows;
    }

    /**
     * setCheckDistance: the company's check-in radius, kept as its check_distance and as its
     * parameter CHECKIN_WITHIN_METERS (which getParameters brings to the app).
     */
    static String checkDistance(Map<String, Object> state, Map<String, String> params) {
        Map<String, Object> data = data(params);
        Map<String, Object> kept = null;
        for (Map<String, Object> parameter : rows(state, "parameters", "tenant_id", data.get("tenant_id"), "parameter_id", "CHECKIN_WITHIN_METERS")) {
            kept = parameter;
        }
        if (kept == null) {
            kept = new LinkedHashMap<>();
            kept.put("tenant_id", data.get("tenant_id"));
            kept.put("parameter_id", "CHECKIN_WITHIN_METERS");
            kept.put("status", "ACTIVE");
            State.table(state, "parameters").add(kept);
        }
        kept.put("parameter_value", str(data.get("distance")));
        kept.put("timestamp", State.now());
        Map<String, Object> distance = new LinkedHashMap<>(data);
        distance.put("check_distance_id", State.newId(state));
        distance.put("timestamp", State.now());
        State.table(state, "check_distance").add(distance);
        return "";
    }

    // ---- helpers ----------------------------------------------------------------------------

    /** The request's "data" object (empty when it sends none). */
    private static Map<String, Object> data(Map<String, String> params) {
        String text = params.get("data");
        return text == null || text.trim().isEmpty() ? new LinkedHashMap<>() : State.plainMap(JSON.parseObject(text.trim()));
    }

    /** The tenant's dictionary entries of the category (within a parent's value1 when given). */
    private static List<Map<String, Object>> entries(Map<String, Object> state, String tenant, String category, Object parent) {
        return parent == null ? rows(state, "dictionary", "tenant_id", tenant, "category", category)
                : rows(state, "dictionary", "tenant_id", tenant, "category", category, "value1", parent);
    }

    /** Keeps a dictionary entry by its tenant, category and key (a new one with a new dictionary_id). */
    private static void entry(Map<String, Object> state, Map<String, Object> fields) {
        List<Map<String, Object>> same = entries(state, str(fields.get("tenant_id")), str(fields.get("category")), null);
        Map<String, Object> entry = null;
        for (Map<String, Object> candidate : same) {
            entry = same(candidate.get("key"), fields.get("key")) ? candidate : entry;
        }
        if (entry == null) {
            entry = new LinkedHashMap<>();
            entry.put("dictionary_id", State.newId(state));
            entry.put("sort", String.valueOf(same.size() + 1));
            State.table(state, "dictionary").add(entry);
        }
        entry.putAll(fields);
        entry.put("timestamp", State.now());
    }

    /** The fields of a logbook item (of a category without items when sub_category_id is blank). */
    private static List<Map<String, Object>> fields(Map<String, Object> state, String tenant, Object category, Object item) {
        return rows(state, "rms_logbook_category", "tenant_id", tenant, "category_id", category, "sub_category_id", item);
    }

    /** The tenant's entry of the key (or "region") the data names; null when blank or kept nowhere. */
    private static Map<String, Object> byKey(Map<String, Object> state, String resource, Map<String, Object> data) {
        String key = str(data.containsKey("region") ? data.get("region") : data.get("key"));
        for (Map<String, Object> entry : State.table(state, resource)) {
            if (!key.isEmpty() && same(entry.get("tenant_id"), data.get("tenant_id")) && key.equals(str(entry.get("key")))) {
                return entry;
            }
        }
        return null;
    }
}
