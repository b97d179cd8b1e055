/*
 * STAND-IN (part of the stand-in backend, see Backend): the answers of the store-management
 * endpoints computed from several stored records: today's sales of the company, a store's
 * information and edit, its assortment and competitors, its cameras and the camera role, SKUs
 * with their barcodes; and the web apps' pages (the web app servers can't be had: each GET is
 * answered with a plain page of what was asked). Api finds the records, these functions put them
 * together.
 * Only JDK types, like State.
 */
package standin.backend;

import static standin.backend.State.number;
import static standin.backend.State.same;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Outlets {

    /** The ports the app loads web pages from: the web apps (menus of type WEB) and the manager console. */
    static final Set<Integer> WEB_PORTS = Set.of(17002, 17015);

    /** The tenant whose lists (store types, provinces, cities, ranks) every company shares. */
    private static final String SHARED = "retaium";

    /** The SKU fields saveProductSku sends (its barcodes are kept apart, in rms_product_barcode). */
    private static final List<String> SKU_FIELDS = Arrays.asList("product_id", "sku_id", "sku_code", "sku_name",
            "specification", "unit_name", "unit_price", "comments", "photo_id", "for_sale", "for_free", "status", "tenant_id");

    private Outlets() {
    }

    /**
     * getSalesBytenant: the company's figures of today: sal_amount the amount of the stores' sales
     * reports (type S), com_amount the competitors' sales entered, sal_kpl the visitors counted.
     */
    static Map<String, Object> todaysSales(List<Map<String, Object>> reports, List<Map<String, Object>> competitors,
                                           List<Map<String, Object>> visits) {
        Map<String, Object> figures = new LinkedHashMap<>();
        figures.put("sal_amount", today(reports, "sale_date", "amount", "S"));
        figures.put("com_amount", today(competitors, "sale_date", "amount", null));
        figures.put("sal_kpl", today(visits, "visit_date", "visits", null));
        return figures;
    }

    private static String today(List<Map<String, Object>> records, String dateKey, String valueKey, String type) {
        java.math.BigDecimal sum = java.math.BigDecimal.ZERO;
        for (Map<String, Object> record : records) {
            String value = String.valueOf(record.get(valueKey));
            if (String.valueOf(record.get(dateKey)).startsWith(LocalDate.now().toString()) && value.matches("-?[0-9.]+")
                    && (type == null || type.equals(record.get("type")))) {
                sum = sum.add(new java.math.BigDecimal(value));
            }
        }
        return sum.stripTrailingZeros().toPlainString();
    }

    /** A web app's page: what was asked (the path, the other parameters) and whom its access_token names. */
    static String webPage(Map<String, Object> state, String uri) {
        String path = uri.split("\\?", 2)[0];
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : uri.contains("?") ? uri.substring(uri.indexOf('?') + 1).split("&") : new String[0]) {
            String[] kv = pair.split("=", 2);
            params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        String user = "未登录";
        synchronized (state) {
            Map<String, Object> session = State.tokens(state).get(params.get("access_token"));
            for (Map<String, Object> row : State.table(state, "users")) {
                if (session != null && String.valueOf(session.get("username")).equals(row.get("username"))
                        && String.valueOf(row.get("tenant_id")).equals(params.get("tenant_id"))) {
                    user = row.get("alias") + " (" + row.get("username") + ")";
                    for (Map<String, Object> tenant : State.table(state, "tenants")) {
                        user += same(tenant.get("tenant_id"), row.get("tenant_id")) ? " · " + tenant.get("tenant_name") : "";
                    }
                }
            }
        }
        StringBuilder shown = new StringBuilder();
        for (Map.Entry<String, String> param : params.entrySet()) {
            if (!Arrays.asList("access_token", "client_id", "username", "tenant_id").contains(param.getKey())) {
                shown.append("<li>").append(html(param.getKey())).append(": ").append(html(param.getValue())).append("</li>");
            }
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + html(path) + "</title></head><body><h1>"
                + html(path) + "</h1><p>" + html(user) + "</p><ul>" + shown + "</ul></body></html>";
    }

    private static String html(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    /** getStoreDictionary, getCityBy…: the company's own rows and the shared lists' (tenant "retaium"). */
    static Map<String, Object> withShared(Map<String, Object> query) {
        Map<String, Object> widened = new LinkedHashMap<>(query);
        widened.put("tenant_id", Arrays.asList(query.get("tenant_id"), SHARED));
        widened.remove("user_id");
        return widened;
    }

    /**
     * modifyStore / saveStore: the store as kept: what the form sent, its directors (the form's
     * user_id list) as network_user_id / network_name, its province's and city's names.
     */
    static Map<String, Object> store(Map<String, Object> query, List<Map<String, Object>> provinces,
                                     List<Map<String, Object>> cities, List<Map<String, Object>> people) {
        Map<String, Object> store = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : query.entrySet()) {
            if (!Arrays.asList("service_id", "token", "username", "data", "user_id").contains(field.getKey())) {
                store.put(field.getKey(), field.getValue());
            }
        }
        List<String> ids = new ArrayList<>();
        List<String> names = new ArrayList<>();
        for (String id : String.valueOf(query.get("user_id")).replaceAll("[\\[\\]\"]", "").split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
                names.add(String.valueOf(name(people, "reference_id", id.trim(), "last_name")));
            }
        }
        store.put("network_user_id", com.alibaba.fastjson.JSON.toJSONString(ids));
        store.put("network_name", com.alibaba.fastjson.JSON.toJSONString(names));
        store.put("province_name", name(provinces, "province_id", query.get("province_id"), "province_name"));
        store.put("city_name", name(cities, "city_id", query.get("city_id"), "city_name"));
        return store;
    }

    /** getStoreInfo: the store as the form reads it: its type (key, value1), rank and region names, area. */
    static List<Map<String, Object>> storeInfo(List<Map<String, Object>> stores, List<Map<String, Object>> dictionary,
                                               List<Map<String, Object>> segments) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            Map<String, Object> row = new LinkedHashMap<>(store);
            row.putIfAbsent("key", store.get("store_type"));
            row.putIfAbsent("sales_region", store.getOrDefault("region", ""));
            row.putIfAbsent("lease_area_sqm", store.getOrDefault("area_sqm", ""));
            for (Map<String, Object> entry : dictionary) {
                if (same(entry.get("key"), row.get("key")) && "STORE_TYPE".equals(entry.get("category"))) {
                    row.put("value1", entry.get("value1"));
                }
                if (same(entry.get("key"), row.get("sales_region")) && "SALES_REGION".equals(entry.get("category"))) {
                    row.put("region_name", entry.get("value1"));
                }
            }
            row.put("segment_name", name(segments, "segment_id", store.get("segment_id"), "segment_name"));
            rows.add(row);
        }
        return rows;
    }

    /**
     * getCommodityList: the company's SKUs (by product) with each one's status for the store (as
     * setProductSkuStatus last set it under key_id "store@sku", else the SKU's own); all F: only
     * those the store carries (ACTIVE).
     */
    static List<Map<String, Object>> assortment(Map<String, Object> query, List<Map<String, Object>> products,
                                                List<Map<String, Object>> skus, List<Map<String, Object>> statuses) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> product : products) {
            for (Map<String, Object> sku : skus) {
                if (!same(sku.get("product_id"), product.get("product_id"))) {
                    continue;
                }
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("key_id", query.get("store_id") + "@" + sku.get("sku_id"));
                row.put("product_name", product.get("product_name"));
                for (String field : new String[]{"sku_name", "photo_id", "unit_price"}) {
                    row.put(field, sku.getOrDefault(field, ""));
                }
                Object set = name(statuses, "key_id", row.get("key_id"), "status");
                row.put("status", "".equals(set) ? sku.getOrDefault("status", "ACTIVE") : set);
                if (!"F".equals(query.get("all")) || "ACTIVE".equals(row.get("status"))) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /**
     * getCompetitorList (and the logbook's competitor sales): the company's competing brands (the
     * data dictionary's, kept in product) with each one's status for the store (as
     * setCompetitorStatus last set it under key_id "store@key", else the brand's own); all F: only
     * those the store carries (ACTIVE).
     */
    static List<Map<String, Object>> competitors(Map<String, Object> query, List<Map<String, Object>> brands, List<Map<String, Object>> statuses) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> brand : brands) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", query.get("store_id") + "@" + brand.get("key"));
            row.put("key", brand.get("key"));
            row.put("value1", brand.get("value1"));
            Object set = name(statuses, "key_id", row.get("key_id"), "status");
            row.put("status", "".equals(set) ? brand.getOrDefault("status", "ACTIVE") : set);
            if (!"F".equals(query.get("all")) || "ACTIVE".equals(row.get("status"))) {
                rows.add(row);
            }
        }
        return rows;
    }

    /**
     * getProductSkuInfo (by sku_id) / getProductSkuInfoByKeyId (a store's "store@sku"): the SKU
     * with its product's name (and the store's status for it) under the table the app reads, and
     * its barcodes.
     */
    static Map<String, Object> skuInfo(Map<String, Object> query, List<Map<String, Object>> products, List<Map<String, Object>> skus,
                                       List<Map<String, Object>> barcodes, List<Map<String, Object>> statuses) {
        boolean ofStore = query.get("key_id") != null;
        String skuId = ofStore ? String.valueOf(query.get("key_id")).replaceFirst("^[^@]*@", "") : String.valueOf(query.get("sku_id"));
        List<Map<String, Object>> found = new ArrayList<>();
        List<Map<String, Object>> codes = new ArrayList<>();
        for (Map<String, Object> sku : skus) {
            if (same(sku.get("sku_id"), skuId)) {
                Map<String, Object> row = new LinkedHashMap<>(sku);
                row.put("product_name", name(products, "product_id", sku.get("product_id"), "product_name"));
                Object set = name(statuses, "key_id", query.get("key_id"), "status");
                if (ofStore && !"".equals(set)) {
                    row.put("status", set);
                }
                found.add(row);
            }
        }
        for (Map<String, Object> code : barcodes) {
            if (same(code.get("sku_id"), skuId)) {
                codes.add(code);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put(ofStore ? "rms_store_product_sku" : "rms_product_sku", found);
        data.put("rms_product_barcode", codes);
        return data;
    }

    /** saveProductSku: the SKU's own fields. */
    static Map<String, Object> sku(Map<String, Object> query) {
        Map<String, Object> sku = new LinkedHashMap<>();
        for (String field : SKU_FIELDS) {
            if (query.containsKey(field)) {
                sku.put(field, query.get(field));
            }
        }
        return sku;
    }

    /** saveProductSku: the barcodes it sends (those edited), each kept with its SKU and company. */
    @SuppressWarnings("unchecked")
    static List<Map<String, Object>> barcodes(Map<String, Object> query, Map<String, Object> sku) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Object sent = query.get("rms_product_barcode");
        for (Object code : sent instanceof Collection ? (Collection<Object>) sent : new ArrayList<>()) {
            Map<String, Object> row = new LinkedHashMap<>((Map<String, Object>) code);
            row.put("sku_id", sku.get("sku_id"));
            row.put("tenant_id", sku.get("tenant_id"));
            rows.add(row);
        }
        return rows;
    }

    /** checkCode: why the code can't be given to this SKU (another SKU of the company holds it), or null. */
    static String codeRefused(Map<String, Object> query, List<Map<String, Object>> barcodes) {
        for (Map<String, Object> code : barcodes) {
            if (same(code.get("code_id"), query.get("code_id")) && !"INACTIVE".equals(code.get("status"))
                    && !same(code.get("sku_id"), query.get("sku_id"))) {
                return "该条码已被其他SKU使用";
            }
        }
        return null;
    }

    /** saveCamera: the camera as the form sent it; a new one (no camera_id) is in use (ACTIVE) unless it says otherwise. */
    static Map<String, Object> camera(Map<String, Object> query) {
        Map<String, Object> camera = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : query.entrySet()) {
            if (!Arrays.asList("service_id", "token", "username", "data").contains(field.getKey())) {
                camera.put(field.getKey(), field.getValue());
            }
        }
        if (String.valueOf(camera.getOrDefault("camera_id", "")).isEmpty() && String.valueOf(camera.getOrDefault("status", "")).isEmpty()) {
            camera.put("status", "ACTIVE");
        }
        return camera;
    }

    /**
     * getCameraList: the store's cameras by status (ACTIVE, INACTIVE), in their order, each with
     * its store's, brand's and protocol's names, its snapshots (photo) and its presets and cruises.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> cameras(List<Map<String, Object>> cameras, List<Map<String, Object>> stores, List<Map<String, Object>> brands,
                                       List<Map<String, Object>> protocols, List<Map<String, Object>> photos) {
        List<Map<String, Object>> rows = new ArrayList<>();
        List<Map<String, Object>> ordered = new ArrayList<>(cameras);
        ordered.sort((a, b) -> Double.compare(number(a.get("sort")), number(b.get("sort"))));
        for (Map<String, Object> camera : ordered) {
            Map<String, Object> row = new LinkedHashMap<>();
            for (String field : new String[]{"store_id", "camera_id", "camera_name", "brand", "model", "location", "status", "streaming_protocol",
                    "streaming_username", "streaming_password", "streaming_url", "streaming_port", "ip_address", "passage"}) {
                row.put(field, camera.get(field) == null ? "" : camera.get(field));
            }
            row.put("store_name", name(stores, "store_id", camera.get("store_id"), "store_name"));
            row.put("brand_name", name(brands, "key", camera.get("brand"), "value1"));
            row.put("protocol_name", name(protocols, "key", camera.get("streaming_protocol"), "value1"));
            row.put("sort", (int) number(camera.get("sort")));
            List<Object> shots = new ArrayList<>();
            for (Map<String, Object> photo : photos) {
                if (same(photo.get("camera_id"), camera.get("camera_id"))) {
                    shots.add(Map.of("photo_id", photo.get("photo_id")));
                }
            }
            row.put("photo", shots);
            for (String list : new String[]{"preset", "cruise"}) {
                List<Object> items = new ArrayList<>();
                for (Object item : camera.get(list) instanceof Collection ? (Collection<Object>) camera.get(list) : new ArrayList<>()) {
                    Map<String, Object> withCamera = new LinkedHashMap<>((Map<String, Object>) item);
                    withCamera.put("camera_id", camera.get("camera_id"));
                    items.add(withCamera);
                }
                row.put(list, items);
            }
            rows.add(row);
        }
        return Settings.byStatus(rows, null);
    }

    /**
     * getCameraRoles: the asker's camera role in the store (MANAGER the company's owner, LEADER a
     * manager among the store's clerks, else STAFF) and the number of the store's cameras in use.
     */
    static Map<String, Object> cameraRole(Map<String, Object> query, List<Map<String, Object>> tenants, List<Map<String, Object>> users,
                                          List<Map<String, Object>> clerks, List<Map<String, Object>> cameras) {
        String role = "STAFF";
        for (Map<String, Object> clerk : clerks) {
            role = same(clerk.get("user_id"), query.get("user_id")) && "T".equals(clerk.get("manager")) ? "LEADER" : role;
        }
        for (Map<String, Object> tenant : tenants) {
            for (Map<String, Object> user : users) {
                if (same(user.get("user_id"), query.get("user_id")) && (same(tenant.get("owner"), user.get("user_id"))
                        || same(tenant.get("owner"), user.get("username")))) {
                    role = "MANAGER";
                }
            }
        }
        int inUse = 0;
        for (Map<String, Object> camera : cameras) {
            inUse += "ACTIVE".equals(camera.get("status")) ? 1 : 0;
        }
        Map<String, Object> roles = new LinkedHashMap<>();
        roles.put("role", role);
        roles.put("count", String.valueOf(inUse));
        return roles;
    }

    /** The field of the record whose key field is this value ("" when none). */
    private static Object name(List<Map<String, Object>> records, String key, Object value, String field) {
        for (Map<String, Object> record : records) {
            if (same(record.get(key), value) && record.get(field) != null) {
                return record.get(field);
            }
        }
        return "";
    }
}
