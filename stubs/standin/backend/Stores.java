/*
 * STAND-IN (part of the stand-in backend, see Backend): the answers of the store, product,
 * service-order and report endpoints that are computed from several stored records (Api finds
 * the records, these functions count and sum them). Only JDK types, like State.
 */
package standin.backend;

import static standin.backend.State.first;
import static standin.backend.State.list;
import static standin.backend.State.number;

import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Stores {

    /** Statuses of a finished service order. */
    private static final List<String> DONE = Arrays.asList("COMPLETED", "CLOSED", "SERVICE_REFUSED");

    private Stores() {
    }

    /** getRmsProductList: the products, active first, each with its number of SKUs. */
    static Map<String, Object> productLists(List<Map<String, Object>> products, List<Map<String, Object>> skus) {
        List<Object> active = new ArrayList<>();
        List<Object> inactive = new ArrayList<>();
        for (Map<String, Object> product : products) {
            Map<String, Object> row = new LinkedHashMap<>(product);
            int count = 0;
            for (Map<String, Object> sku : skus) {
                count += same(sku.get("product_id"), product.get("product_id")) ? 1 : 0;
            }
            row.put("count", String.valueOf(count));
            ("ACTIVE".equals(product.get("status")) ? active : inactive).add(row);
        }
        Map<String, Object> lists = new LinkedHashMap<>();
        lists.put("active", active);
        lists.put("inActive", inactive);
        return lists;
    }

    /** getProviderList: the providers, each with the number of stores it covers (its store_id list). */
    static List<Map<String, Object>> providers(List<Map<String, Object>> providers) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> provider : providers) {
            Map<String, Object> row = new LinkedHashMap<>(provider);
            row.put("count", String.valueOf(list(provider.get("store_id")).size()));
            rows.add(row);
        }
        return rows;
    }

    /**
     * The service order saveLogbookTicket / modifyLogbookTicket sends ("ticket"): its title, date,
     * comments and phone from its contents; a new one is NEW, with the provider's tenant.
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> ticket(Map<String, Object> query) {
        Map<String, Object> ticket = new LinkedHashMap<>((Map<String, Object>) query.get("ticket"));
        if (ticket.get("contents") instanceof Map) {
            for (String field : new String[]{"title", "date", "comments", "phone"}) {
                ticket.put(field, ((Map<String, Object>) ticket.get("contents")).get(field));
            }
        }
        if (String.valueOf(ticket.getOrDefault("ticket_id", "")).isEmpty()) {
            ticket.put("status", "NEW");
            ticket.put("ticket_tenant_id", ticket.get("tenant_id"));
            ticket.put("service_provider_tenant_id", query.get("service_provider_tenant_id"));
        }
        return ticket;
    }

    /** getTicketByStore: the store's orders finished (complete T) or not, 20 a page (offset), and both counts. */
    static Map<String, Object> tickets(List<Map<String, Object>> tickets, Map<String, Object> query) {
        List<Map<String, Object>> list = new ArrayList<>();
        int done = 0;
        for (Map<String, Object> ticket : tickets) {
            boolean finished = DONE.contains(String.valueOf(ticket.get("status")));
            done += finished ? 1 : 0;
            if (finished == "T".equals(query.get("complete"))) {
                list.add(ticket);
            }
        }
        int offset = Math.min(list.size(), (int) number(query.get("offset")) * 20);
        Map<String, Object> counts = new LinkedHashMap<>();
        counts.put("incomplete_num", String.valueOf(tickets.size() - done));
        counts.put("complete_num", String.valueOf(done));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("list_info", new ArrayList<>(list.subList(offset, Math.min(list.size(), offset + 20))));
        data.put("num_info", counts);
        return data;
    }

    /**
     * getStoreList / getStoreListByProvider: each store with its service orders counted (total_sum
     * all, year_sum the last half year, incomplete_sum not finished, place_sum placed (NEW),
     * dispatch_sum DISPATCHED) and count, the providers covering it.
     */
    static List<Map<String, Object>> ticketStores(List<Map<String, Object>> stores, List<Map<String, Object>> tickets,
                                                  List<Map<String, Object>> providers) {
        long halfYear = System.currentTimeMillis() - 183L * 24 * 3600 * 1000;
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            Map<String, Object> row = new LinkedHashMap<>(store);
            for (String field : new String[]{"store_type", "address", "telephone", "lng", "lat", "status"}) {
                row.putIfAbsent(field, "");
            }
            int total = 0;
            int recent = 0;
            int open = 0;
            int placed = 0;
            int dispatched = 0;
            for (Map<String, Object> ticket : tickets) {
                if (same(ticket.get("store_id"), store.get("store_id"))) {
                    String status = String.valueOf(ticket.get("status"));
                    total++;
                    recent += State.millis(ticket.get("created_date")) > halfYear ? 1 : 0;
                    open += DONE.contains(status) ? 0 : 1;
                    placed += "NEW".equals(status) ? 1 : 0;
                    dispatched += "DISPATCHED".equals(status) ? 1 : 0;
                }
            }
            int covering = 0;
            for (Map<String, Object> provider : providers) {
                covering += list(provider.get("store_id")).contains(String.valueOf(store.get("store_id"))) ? 1 : 0;
            }
            row.put("count", String.valueOf(covering));
            row.put("total_sum", String.valueOf(total));
            row.put("year_sum", String.valueOf(recent));
            row.put("incomplete_sum", String.valueOf(open));
            row.put("place_sum", String.valueOf(placed));
            row.put("dispatch_sum", String.valueOf(dispatched));
            rows.add(row);
        }
        return rows;
    }

    /**
     * getSalesRegionByCountry: the month's ("month", yyyy-MM) sales reports of the stores: their
     * amount, the day's ("day"), the number of stores, sales by province (the store's
     * province_name) and by sales region (value1, holding store_id), the weekly amounts against
     * the weekly targets, and the month's amount over its target (finish_rate, "--" without one).
     */
    static List<Map<String, Object>> salesByCountry(Map<String, Object> query, List<Map<String, Object>> reports,
                                                    List<Map<String, Object>> stores, List<Map<String, Object>> regions) {
        String month = String.valueOf(query.get("month"));
        int weeks = (list(query.get("dayarray")).size() + 6) / 7;
        double[] weekSales = new double[Math.max(weeks, 1)];
        double[] weekTargets = new double[weekSales.length];
        Map<String, Double> byStore = new LinkedHashMap<>();
        double amount = 0;
        double today = 0;
        double target = 0;
        for (Map<String, Object> report : reports) {
            String date = String.valueOf(report.get("sale_date"));
            if (date.startsWith(month) && date.length() >= 10) {
                double sale = number(report.get("amount"));
                int week = Math.min(weekSales.length - 1, (Integer.parseInt(date.substring(8, 10)) - 1) / 7);
                amount += sale;
                today += date.startsWith(String.valueOf(query.get("day"))) ? sale : 0;
                target += number(report.get("target"));
                weekSales[week] += sale;
                weekTargets[week] += number(report.get("target"));
                byStore.merge(String.valueOf(report.get("store_id")), sale, Double::sum);
            }
        }
        Map<String, Double> byProvince = new LinkedHashMap<>();
        for (Map<String, Object> store : stores) {
            Object province = store.get("province_name");
            if (province != null && !String.valueOf(province).isEmpty()) {
                byProvince.merge(String.valueOf(province), byStore.getOrDefault(String.valueOf(store.get("store_id")), 0.0), Double::sum);
            }
        }
        List<Object> provinces = new ArrayList<>();
        for (Map.Entry<String, Double> province : byProvince.entrySet()) {
            provinces.add(pair("province_name", province.getKey(), "province_region_sales", text(province.getValue())));
        }
        List<Object> regionRows = new ArrayList<>();
        List<Object> keys = new ArrayList<>();
        List<Object> titles = new ArrayList<>();
        for (Map<String, Object> region : regions) {
            double sales = 0;
            for (Object store : list(region.get("store_id"))) {
                sales += byStore.getOrDefault(String.valueOf(store), 0.0);
            }
            Object key = region.get("region") != null ? region.get("region") : region.get("sales_region_id");
            regionRows.add(pair("value1", region.get("value1"), "region_month_sales", text(sales)));
            keys.add(key);
            titles.add(region.get("value1"));
        }
        List<Object> sales = new ArrayList<>();
        List<Object> targets = new ArrayList<>();
        for (int i = 0; i < weekSales.length; i++) {
            sales.add(text(weekSales[i]));
            targets.add(text(weekTargets[i]));
        }
        Map<String, Object> country = new LinkedHashMap<>();
        country.put("finish_rate", target > 0 ? String.valueOf(amount / target) : "--");
        country.put("sales_amount", text(amount));
        country.put("today_sales", text(today));
        country.put("store_num", String.valueOf(stores.size()));
        country.put("key", keys);
        country.put("title", titles);
        country.put("province", provinces);
        country.put("region", regionRows);
        country.put("monthTarget", targets);
        country.put("monthWeek_sale", sales);
        List<Map<String, Object>> data = new ArrayList<>();
        data.add(country);
        return data;
    }

    /** The tabs of the store-opening task list, in the order of its counts ("num"). */
    private static final List<String> TASK_TABS = Arrays.asList("WIP", "AWAIT", "DONE", "CANCELED");

    /**
     * A store-opening task as getTaskInfo and getTaskList answer it: its own fields; its people by
     * role as parallel lists tenant_id, user_id, role, last_name (the participants sent are its
     * MANAGERs, the owner sent its MEMBERs, created_by its OWNER, as the edit screen reads and
     * sends them back); its project's people (setup_user_id, setup_role from the setup's
     * member_user and role); the project and stage titles; photo_id and its posts (ps, each the
     * JSON text of a saveSetup_task_ps record, as Api gives them).
     */
    @SuppressWarnings("unchecked")
    static Map<String, Object> setupTask(Map<String, Object> task, List<Map<String, Object>> people, List<Map<String, Object>> setups,
                                         List<Map<String, Object>> stages, List<Object> posts) {
        Map<String, Object> row = new LinkedHashMap<>(task);
        List<Object> tenants = new ArrayList<>();
        List<Object> users = new ArrayList<>();
        List<Object> roles = new ArrayList<>();
        List<Object> names = new ArrayList<>();
        String[][] groups = {{"participants", "MANAGER"}, {"owner", "MEMBER"}};
        for (String[] group : groups) {
            Object members = task.get(group[0]);
            List<String> memberUsers = members instanceof Map ? list(((Map<String, Object>) members).get("member_user")) : new ArrayList<>();
            List<String> memberTenants = members instanceof Map ? list(((Map<String, Object>) members).get("member_tenant")) : new ArrayList<>();
            for (int i = 0; i < memberUsers.size(); i++) {
                tenants.add(i < memberTenants.size() ? memberTenants.get(i) : task.get("tenant_id"));
                users.add(memberUsers.get(i));
                roles.add(group[1]);
                names.add(lastName(people, memberUsers.get(i)));
            }
        }
        if (task.get("created_by") != null) {
            tenants.add(task.get("tenant_id"));
            users.add(task.get("created_by"));
            roles.add("OWNER");
            names.add(lastName(people, task.get("created_by")));
        }
        row.put("tenant_id", tenants);
        row.put("user_id", users);
        row.put("role", roles);
        row.put("last_name", names);
        Map<String, Object> setup = first(having(setups, "setup_id", task.get("setup_id")));
        row.put("setup_title", setup.getOrDefault("title", ""));
        row.put("setup_user_id", list(setup.get("member_user")));
        row.put("setup_role", list(setup.get("role")));
        row.put("stage_title", first(having(stages, "stage_id", task.get("stage_id"))).getOrDefault("title", ""));
        row.put("photo_id", list(task.get("photo_id")));
        row.put("ps", posts);
        return row;
    }

    /**
     * getTaskList / getTaskListBySetup: the tasks (setupTask rows) of one tab ("type": WIP
     * ongoing, AWAIT starting this month by planned start, DONE completed this month, CANCELED;
     * "time" yyyy-MM; blank type or time: no such limit), the count of each tab (num), and the
     * private tasks of others left out of the list (private; hide F: the app tells of them).
     */
    static Map<String, Object> setupTasks(Map<String, Object> query, List<Map<String, Object>> tasks) {
        String type = String.valueOf(query.getOrDefault("type", ""));
        String month = String.valueOf(query.getOrDefault("time", ""));
        String setup = String.valueOf(query.getOrDefault("setup_id", ""));
        List<Object> num = new ArrayList<>();
        List<Object> shown = new ArrayList<>();
        int hidden = 0;
        for (String tab : TASK_TABS) {
            int count = 0;
            for (Map<String, Object> task : tasks) {
                String date = tab.equals("AWAIT") ? String.valueOf(task.get("planned_start_date"))
                        : tab.equals("DONE") ? String.valueOf(task.get("actual_end_date")) : month;
                if (!tab.equals(task.get("status")) || !(setup.isEmpty() || setup.equals(task.get("setup_id")))
                        || !date.startsWith(month)) {
                    continue;
                }
                count++;
                if (type.isEmpty() || type.equals(tab)) {
                    if ("PRIVATE".equals(task.get("type")) && !list(task.get("user_id")).contains(String.valueOf(query.get("user_id")))) {
                        hidden++;
                    } else {
                        shown.add(task);
                    }
                }
            }
            num.add(String.valueOf(count));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("num", num);
        answer.put("private", hidden);
        answer.put("hide", "F");
        answer.put("task", shown);
        return answer;
    }

    private static Object lastName(List<Map<String, Object>> people, Object userId) {
        return first(having(people, "reference_id", userId)).getOrDefault("last_name", "");
    }

    /** getProductInfo: the product asked for (product_id) with its brand's and category's names, and its SKUs, as tables. */
    static Map<String, Object> productInfo(Object productId, List<Map<String, Object>> products, List<Map<String, Object>> skus,
                                           List<Map<String, Object>> brands, List<Map<String, Object>> categories) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> product : having(products, "product_id", productId)) {
            Map<String, Object> row = new LinkedHashMap<>(product);
            row.put("brand_name", first(having(brands, "key", product.get("brand"))).getOrDefault("value1", ""));
            row.put("category_name", first(having(categories, "key", product.get("category"))).getOrDefault("value1", ""));
            found.add(row);
        }
        Map<String, Object> tables = new LinkedHashMap<>();
        tables.put("rms_product", found);
        tables.put("rms_product_sku", having(skus, "product_id", productId));
        return tables;
    }

    /** saveTargetData: a sales target per day sent (dateArray, amountArray: list texts "[a, b]"), one per store and day. */
    static List<Map<String, Object>> targets(Map<String, Object> query) {
        String[] dates = items(query.get("dateArray"));
        String[] amounts = items(query.get("amountArray"));
        List<Map<String, Object>> rows = new ArrayList<>();
        for (int i = 0; i < dates.length && i < amounts.length; i++) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", query.get("store_id") + "#" + dates[i]);
            row.put("tenant_id", query.get("tenant_id"));
            row.put("store_id", query.get("store_id"));
            row.put("date", dates[i]);
            row.put("amount", amounts[i]);
            rows.add(row);
        }
        return rows;
    }

    /**
     * getSalesTargetByYear ("year": each month's sales and target, the year's sales) or
     * getSalesTargetByMonth ("month": each day's target, sales and rate in percent, and the month's).
     */
    static Map<String, Object> targetsAgainstSales(Map<String, Object> query, List<Map<String, Object>> targets,
                                                   List<Map<String, Object>> reports) {
        Map<String, Object> data = new LinkedHashMap<>();
        if (query.get("year") != null) {
            List<Object> actual = new ArrayList<>();
            List<Object> target = new ArrayList<>();
            double year = 0;
            for (int m = 1; m <= 12; m++) {
                String month = query.get("year") + (m < 10 ? "-0" : "-") + m;
                actual.add(sum(reports, "sale_date", month));
                target.add(sum(targets, "date", month));
                year += sum(reports, "sale_date", month);
            }
            data.put("actualArray", actual);
            data.put("targetArray", target);
            data.put("actualAmount", text(year));
            return data;
        }
        YearMonth month = YearMonth.parse(String.valueOf(query.get("month")));
        List<Object> days = new ArrayList<>();
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String day = month.atDay(d).toString();
            Map<String, Object> row = pair("date", day, "sale_date", day);
            row.put("targetAmount", text(sum(targets, "date", day)));
            row.put("actualAmount", text(sum(reports, "sale_date", day)));
            row.put("rate", rate(sum(reports, "sale_date", day), sum(targets, "date", day)));
            days.add(row);
        }
        double target = sum(targets, "date", month.toString());
        double actual = sum(reports, "sale_date", month.toString());
        data.put("array", days);
        data.put("cutTargetAmount", text(target));
        data.put("cutActualAmount", text(actual));
        data.put("cutRate", target > 0 ? rate(actual, target) + "%" : "0");
        return data;
    }

    /** The amounts of the records whose date field starts with the day or month. */
    private static double sum(List<Map<String, Object>> records, String dateField, String period) {
        double total = 0;
        for (Map<String, Object> record : records) {
            total += String.valueOf(record.get(dateField)).startsWith(period) ? number(record.get("amount")) : 0;
        }
        return total;
    }

    private static String rate(double actual, double target) {
        return target > 0 ? text(Math.round(actual * 100 / target)) : "0";
    }

    private static List<Map<String, Object>> having(List<Map<String, Object>> records, String field, Object value) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> record : records) {
            if (same(record.get(field), value)) {
                found.add(record);
            }
        }
        return found;
    }

    /** The items of a list text "[a, b]". */
    private static String[] items(Object text) {
        String inner = String.valueOf(text).trim().replaceAll("^\\[|\\]$", "").trim();
        return inner.isEmpty() ? new String[0] : inner.split("\\s*,\\s*");
    }

    private static Map<String, Object> pair(String key1, Object value1, String key2, Object value2) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put(key1, value1);
        row.put(key2, value2);
        return row;
    }

    private static boolean same(Object a, Object b) {
        return String.valueOf(a).equals(String.valueOf(b));
    }

    /** A whole amount without ".0" (the app parses both). */
    static String text(double value) {
        return value == Math.rint(value) ? String.valueOf((long) value) : String.valueOf(value);
    }
}
