/*
 * STAND-IN (part of the stand-in backend, see Backend): the answers of the logbook's key-data
 * endpoints that are computed from several stored records (Api finds the records, these functions
 * pick the day's and sum them): a day's entries whatever minute they were entered at, the day's
 * sales by SKU with its gifts, the store's competitors with the day's figures, the company's
 * products, and the week report's category card and store figures. Only JDK types, like State.
 */
package standin.backend;

import static standin.backend.State.str;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Logbook {

    /** The entries of a day: the key the app sends the day under, and the record's date field. */
    private static final Map<String, String[]> DAY_KEYS = Map.of(
            "/getStoreInventoryCheckList", new String[]{"inventory_date", "inventory_date"},
            "/getStoreRecevingList", new String[]{"recrving_date", "receving_date"},
            "/getStoreSalesVoucherInfo", new String[]{"sale_date", "sale_date"},
            "/getStoreVisitInfo", new String[]{"visit_date", "visit_date"},
            "/getStoreDisplayCheckInfo", new String[]{"check_date", "check_date"});

    private Logbook() {
    }

    /**
     * A store's entries of the day the request names (whatever minute they were entered at), each
     * named by its SKU; lines saved as deleted (type DELETE) are gone, the others saved (type "").
     */
    static List<Map<String, Object>> ofDay(String path, Map<String, Object> query, List<Map<String, Object>> entries, List<Map<String, Object>> skus) {
        String[] keys = DAY_KEYS.get(path);
        String day = day(query.get(keys[0]));
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> entry : entries) {
            if (day(entry.get(keys[1])).equals(day) && !"DELETE".equals(entry.get("type"))) {
                found.add(named(entry, skus));
            }
        }
        return found;
    }

    /** A saved entry as its day's list shows it: named by its SKU (sku_name, unit_name), its type "" when it has one. */
    static Map<String, Object> named(Map<String, Object> entry, List<Map<String, Object>> skus) {
        Map<String, Object> named = new LinkedHashMap<>(entry);
        named.computeIfPresent("type", (key, type) -> "");
        for (Map<String, Object> sku : having(skus, "sku_id", entry.get("sku_id"))) {
            named.putIfAbsent("sku_name", sku.get("sku_name"));
            named.putIfAbsent("unit_name", sku.get("unit_name"));
        }
        return named;
    }

    /**
     * getStoreKPIList: the store's sales by SKU of the day kpi_date names: its figures
     * (rms_store_kpi, empty when none was saved, last_name who saved them), one row for each
     * SKU the company sells with the day's quantity and amount ("0" and no key_id where none)
     * and the day's gifts (rms_store_sales_gift, those not deleted).
     */
    static Map<String, Object> kpi(Map<String, Object> query, List<Map<String, Object>> skus, List<Map<String, Object>> products,
                                   List<Map<String, Object>> kpis, List<Map<String, Object>> sales, List<Map<String, Object>> gifts,
                                   List<Map<String, Object>> people) {
        String day = day(query.get("kpi_date"));
        Map<String, Object> kpi = new LinkedHashMap<>();
        for (String field : new String[]{"key_id", "store_id", "kpi_date", "deals", "amount", "per_customer", "last_name"}) {
            kpi.put(field, "");
        }
        kpi.put("store_id", query.get("store_id"));
        kpi.put("kpi_date", query.get("kpi_date"));
        kpi.put("deals", "0");
        for (Map<String, Object> saved : kpis) {
            if (day(saved.get("kpi_date")).equals(day)) {
                kpi.putAll(saved);
                for (Map<String, Object> person : having(people, "reference_id", saved.get("user_id"))) {
                    kpi.put("last_name", person.get("last_name"));
                }
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> sku : skus) {
            if ("INACTIVE".equals(sku.get("status")) || "F".equals(sku.get("for_sale"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", "");
            row.put("product_id", sku.get("product_id"));
            row.put("sku_id", sku.get("sku_id"));
            row.put("sku_name", sku.get("sku_name"));
            row.put("brand", "");
            row.put("category", "");
            for (Map<String, Object> product : having(products, "product_id", sku.get("product_id"))) {
                row.put("brand", str(product.get("brand")));
                row.put("category", str(product.get("category")));
            }
            row.put("unit_price", number(sku.get("unit_price")).toPlainString());
            row.put("quantity", "0");
            row.put("amount", "0");
            for (Map<String, Object> sold : having(sales, "sku_id", sku.get("sku_id"))) {
                if (day(sold.get("sale_date")).equals(day)) {
                    row.put("key_id", sold.get("key_id"));
                    row.put("quantity", number(sold.get("quantity")).toPlainString());
                    row.put("amount", number(sold.get("amount")).toPlainString());
                }
            }
            rows.add(row);
        }
        List<Map<String, Object>> given = new ArrayList<>();
        for (Map<String, Object> gift : gifts) {
            if (day(gift.get("sale_date")).equals(day) && !"DELETE".equals(gift.get("type"))) {
                Map<String, Object> row = new LinkedHashMap<>(gift);
                row.put("type", "");
                given.add(row);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("rms_store_kpi", kpi);
        data.put("rms_store_sales", rows);
        data.put("rms_store_sales_gift", given);
        return data;
    }

    /** getGoodsList: the company's products that are not disabled (product_id, product_name, brand, category). */
    static List<Map<String, Object>> goods(List<Map<String, Object>> products) {
        List<Map<String, Object>> active = new ArrayList<>();
        for (Map<String, Object> product : products) {
            if (!"INACTIVE".equals(product.get("status"))) {
                active.add(product);
            }
        }
        return active;
    }

    /**
     * getStoreSalesCompetitorList: the store's competitors it carries (ACTIVE), each (key, value1)
     * with the day's saved figures (key_id the saved entry's, empty and "0" where none).
     */
    static List<Map<String, Object>> competitorSales(Map<String, Object> query, List<Map<String, Object>> competitors, List<Map<String, Object>> sales) {
        String day = day(query.get("sale_date"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> competitor : competitors) {
            if (!"ACTIVE".equals(competitor.get("status"))) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", "");
            row.put("key", competitor.get("key"));
            row.put("value1", competitor.get("value1"));
            row.put("quantity", "0");
            row.put("amount", "0");
            for (Map<String, Object> sale : having(sales, "key", competitor.get("key"))) {
                if (day(sale.get("sale_date")).equals(day)) {
                    row.put("key_id", sale.get("key_id"));
                    row.put("quantity", number(sale.get("quantity")).toPlainString());
                    row.put("amount", number(sale.get("amount")).toPlainString());
                }
            }
            rows.add(row);
        }
        return rows;
    }

    /**
     * The week report's category card ("sku"): the store's sales by SKU of the week summed by
     * their products' category (named by the company's product categories), a figure a day, and
     * today's total; shown ("hide" T, as the app reads it) when the company has SKUs.
     */
    static Map<String, Object> categories(List<?> days, int today, List<Map<String, Object>> sales, List<Map<String, Object>> products,
                                          List<Map<String, Object>> categories, boolean hasSkus) {
        List<Object> names = new ArrayList<>();
        List<Object> index = new ArrayList<>();
        List<Object> keys = new ArrayList<>();
        BigDecimal total = BigDecimal.ZERO;
        for (Map<String, Object> sale : sales) {
            Object key = category(sale, products);
            if (!keys.contains(key) && days.contains(day(sale.get("sale_date")))) {
                keys.add(key);
                Object name = key;
                for (Map<String, Object> category : having(categories, "key", key)) {
                    name = category.get("value1");
                }
                names.add(name);
                List<Object> week = new ArrayList<>();
                for (Object day : days) {
                    BigDecimal sum = BigDecimal.ZERO;
                    for (Map<String, Object> other : sales) {
                        if (key.equals(category(other, products)) && day(other.get("sale_date")).equals(day)) {
                            sum = sum.add(number(other.get("amount")));
                        }
                    }
                    week.add(sum.stripTrailingZeros().toPlainString());
                }
                index.add(week);
                total = total.add(number(week.get(today)));
            }
        }
        Map<String, Object> card = new LinkedHashMap<>();
        card.put("today", total.stripTrailingZeros().toPlainString());
        card.put("sku", names);
        card.put("index", index);
        card.put("hide", hasSkus ? "T" : "F");
        return card;
    }

    /** The week report's store figures: the week's sales and their share of the week's targets ("--" without targets). */
    static Map<String, Object> info(List<Object> amounts, List<Object> targets) {
        BigDecimal sale = BigDecimal.ZERO;
        BigDecimal target = BigDecimal.ZERO;
        for (int i = 0; i < amounts.size(); i++) {
            sale = sale.add(number(amounts.get(i)));
            target = target.add(number(targets.get(i)));
        }
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("sale", sale.stripTrailingZeros().toPlainString());
        info.put("finish", target.signum() > 0 ? sale.divide(target, 4, java.math.RoundingMode.HALF_UP).stripTrailingZeros().toPlainString() : "--");
        return info;
    }

    /** A sale's category: the one saved with it, else its product's. */
    private static Object category(Map<String, Object> sale, List<Map<String, Object>> products) {
        Object key = str(sale.get("category"));
        for (Map<String, Object> product : having(products, "product_id", sale.get("product_id"))) {
            key = "".equals(key) ? str(product.get("category")) : key;
        }
        return key;
    }

    private static List<Map<String, Object>> having(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (String.valueOf(record.get(field)).equals(String.valueOf(value))) {
                found.add(record);
            }
        }
        return found;
    }

    /** The day ("yyyy-MM-dd") of a date or date-time text. */
    private static String day(Object date) {
        return String.valueOf(date).split(" ")[0];
    }

    private static BigDecimal number(Object value) {
        try {
            return new BigDecimal(String.valueOf(value).trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }
}
