/*
 * STAND-IN (part of the stand-in backend, see Backend): the answers of Routes verb "project",
 * composed across the records the app saved: store-opening projects (setup) with their stages
 * (stage), tasks (task), people and photos, and the templates of the seed (setup_template, its
 * stages in template); sales performance and the sales reports from the store sales reports
 * (sales_report: type S a store's day, P a clerk's own; rms_store_clerk_sales the goods sold)
 * and the daily sales targets (sales_target); a work order's detail from the ticket saved by
 * saveLogbookTicket, its receipts (receipt), comments (ticket_ps) and quotations; the service
 * providers (provider: store_id the stores it covers) and the tenants to link one to.
 */
package standin.backend;

import static standin.backend.State.first;
import static standin.backend.State.list;
import static standin.backend.State.number;
import static standin.backend.State.rows;
import static standin.backend.State.same;
import static standin.backend.State.str;
import static standin.backend.Stores.text;

import static standin.backend.Api.ok;
import static standin.backend.Api.section;

import com.alibaba.fastjson.JSON;

import java.time.LocalDate;
import java.time.YearMonth;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Projects {

    /** Request fields that are credentials or the raw payload, not part of a record. */
    private static final List<String> NOT_STORED = Arrays.asList(
            "client_id", "client_secret", "username", "token", "service_id", "access_token", "data", "v_user_id", "v_tenant_id");

    private final Map<String, Object> state;

    Projects(Map<String, Object> state) {
        this.state = state;
    }

    /** The answer to a "project" endpoint (q: the request's fields and those of its "data"), or null. */
    String answer(String path, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            // ---- store-opening projects (18709) ----
            case "getSetup_template":
                return ok(templates(tenant));
            case "saveSetup":
            case "modifySetup":
                return ok(saveSetup(q, path.endsWith("/saveSetup")));
            case "getSetupList":
                return ok(setups(tenant, str(q.get("status")), ""));
            case "getSetupInfo":
                return ok(setups(tenant, "", str(q.get("setup_id"))));
            case "getStageInfo":
                return ok(stageInfo(q));
            case "getProjectPeople":
                return ok(projectPeople(tenant, str(q.get("setup_id"))));
            case "getProjectPeopleInfo":
                return ok(personInfo(q));
            case "getSetupPhoto":
                return ok(photos(str(q.get("setup_id"))));
            case "delSetupPhoto":
                State.table(state, "setup_photo").removeIf(p -> same(p.get("setup_id"), q.get("setup_id")) && same(p.get("photo_id"), q.get("photo_id")));
                return ok("");
            // ---- sales performance (18067 /api/performance) ----
            case "getGoalAttainmentList":
                return ok(goalList(q));
            case "getGoalAttainmentInfo":
                return ok(goalInfo(q));
            case "getDetailStoreList":
                return ok(detailStores(q));
            case "getDetailDataByDay":
                return ok(section("array", salesByDay(tenant, str(q.get("store_id")), str(q.get("month")))));
            case "getGoodsAccountedList":
                return ok(goodsList(q));
            case "getGoodsAccountedInfo":
                return ok(goodsInfo(q));
            case "getStoreClerkList":
                return ok(section("array", rows(state, "rms_store_clerk", "tenant_id", tenant, "store_id", str(q.get("store_id")))));
            // ---- reports (19002) ----
            case "getSalesRankingByCountry":
                return ok(ranking(q));
            case "getSalesStoreTop20":
                return ok(top20(q));
            case "getSalesStoreProvince":
                return ok(provinces(q));
            case "getSalesRegionByRegion":
                return ok(region(q));
            case "getSalesRegionByWeek":
                return ok(regionWeek(q));
            case "getSalesStoreAnalyse":
                return ok(storeAnalyse(q));
            // ---- service providers and work orders (16080) ----
            case "getFindServiceProvider":
                return ok(tenantsFound(str(q.get("current_tenant_id"))));
            case "getServiceProviderList":
                return ok(vendors(tenant, str(q.get("store_id"))));
            case "getProviderInfo":
                return ok(providerInfo(tenant, str(q.get("provider_id"))));
            case "getOrdeInfo":
                return ok(orderInfo(str(q.get("ticket_id"))));
            case "getServiceList":
                return ok(progress(str(q.get("ticket_id"))));
            case "getQuotationList":
                return ok(orderPart("quotation", str(q.get("ticket_id"))));
            case "getReceiptInfo":
                return ok(orderPart("receipt", str(q.get("ticket_id"))));
            case "verifyTicket":
                verify(q);
                return ok("");
            case "getTicketPsByType":
                return ok(comments(tenant, str(q.get("ticket_id")), str(q.get("type"))));
            default:
                return null;
        }
    }

    // ---- store-opening projects ---------------------------------------------------------------

    /** getSetup_template: the templates (value template_id; its stages and their tasks counted) and the projects to copy (value setup_id). */
    private List<Object> templates(String tenant) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> template : rows(state, "setup_template", "tenant_id", tenant)) {
            List<Map<String, Object>> stages = rows(state, "template", "template_id", str(template.get("template_id")));
            double tasks = 0;
            for (Map<String, Object> stage : stages) {
                tasks += number(stage.get("task"));
            }
            rows.add(section("template_id", template.get("template_id"), "value", "template_id", "title", str(template.get("title")),
                    "comments", str(template.get("comments")), "stage", String.valueOf(stages.size()), "task", text(tasks)));
        }
        for (Map<String, Object> setup : rows(state, "setup", "tenant_id", tenant)) {
            String id = str(setup.get("setup_id"));
            rows.add(section("template_id", id, "value", "setup_id", "title", str(setup.get("title")), "comments", str(setup.get("comments")),
                    "stage", String.valueOf(stages(id).size()), "task", String.valueOf(rows(state, "task", "setup_id", id).size())));
        }
        return rows;
    }

    /**
     * saveSetup (a new project; a setup_id sent names the project it copies) or modifySetup: the
     * project's fields; its stages from the stage_id, stage_title and stage_comments sent side by
     * side, in that order (a new project gets a new stage for each; an edit renames and orders
     * the project's own stages).
     */
    private Map<String, Object> saveSetup(Map<String, Object> q, boolean isNew) {
        Map<String, Object> fields = new LinkedHashMap<>(q);
        fields.keySet().removeAll(NOT_STORED);
        List<String> ids = list(fields.remove("stage_id"));
        List<String> titles = list(fields.remove("stage_title"));
        List<String> comments = list(fields.remove("stage_comments"));
        fields.remove("stage_Status");
        if (isNew) {
            fields.remove("setup_id");
        }
        Map<String, Object> setup = upsert("setup", "setup_id", fields);
        joinPeople(setup);   // as getTaskInfo gives them (setup_user_id, setup_role)
        String setupId = str(setup.get("setup_id"));
        for (int i = 0; i < titles.size(); i++) {
            Map<String, Object> stage = isNew || i >= ids.size() ? null : first(rows(state, "stage", "setup_id", setupId, "stage_id", ids.get(i)));
            if (stage == null) {
                stage = upsert("stage", "stage_id", section("tenant_id", setup.get("tenant_id"), "setup_id", setupId, "status", "AWAIT",
                        "planned_start_date", "", "planned_end_date", "", "actual_start_date", "", "actual_end_date", ""));
            }
            stage.put("title", titles.get(i));
            stage.put("comments", i < comments.size() ? comments.get(i) : "");
            stage.put("sort", String.valueOf(i));
        }
        return setup;
    }

    /**
     * getSetupList (the projects of a status) and getSetupInfo (one project): the project with its
     * tasks counted (task, dutask not done), its stages side by side as the list reads them
     * (stage_id, setup_title, rms_setup_stage_*) and as the detail reads them (stage_*, task and
     * dutask per stage), its people (joinPeople; manager their names).
     */
    private List<Object> setups(String tenant, String status, String setupId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> setup : rows(state, "setup", "tenant_id", tenant)) {
            String id = str(setup.get("setup_id"));
            if (!status.isEmpty() && !status.equals(setup.get("status")) || !setupId.isEmpty() && !setupId.equals(id)) {
                continue;
            }
            Map<String, Object> row = new LinkedHashMap<>(setup);
            row.put("sqm", text(number(setup.get("sqm"))));
            List<Map<String, Object>> tasks = rows(state, "task", "setup_id", id);
            row.put("task", tasks.size());
            row.put("dutask", open(tasks));
            List<Map<String, Object>> stages = stages(id);
            List<Object> taskCounts = new ArrayList<>();
            List<Object> openCounts = new ArrayList<>();
            List<Object> statuses = new ArrayList<>();
            for (Map<String, Object> stage : stages) {
                List<Map<String, Object>> ofStage = rows(state, "task", "stage_id", str(stage.get("stage_id")));
                taskCounts.add(String.valueOf(ofStage.size()));
                openCounts.add(String.valueOf(open(ofStage)));
                statuses.add(stageStatus(stage));
            }
            row.put("stage_id", column(stages, "stage_id"));
            row.put("setup_title", column(stages, "title"));
            row.put("stage_stage_id", column(stages, "stage_id"));
            row.put("stage_title", column(stages, "title"));
            row.put("stage_setup_id", column(stages, "setup_id"));
            row.put("stage_comments", column(stages, "comments"));
            row.put("stage_status", statuses);
            row.put("task", setupId.isEmpty() ? row.get("task") : taskCounts);
            row.put("dutask", setupId.isEmpty() ? row.get("dutask") : openCounts);
            row.put("start_Time", column(stages, "planned_start_date"));
            row.put("endTime", column(stages, "planned_end_date"));
            for (String date : new String[]{"planned_start_date", "planned_end_date", "actual_start_date", "actual_end_date"}) {
                row.put("rms_setup_stage_" + date, column(stages, date));
                row.put("stage_" + date, column(stages, date));
            }
            joinPeople(row);
            List<Object> names = new ArrayList<>();
            for (String user : list(row.get("member_user"))) {
                names.add(name(tenant, user));
            }
            row.put("manager", names);
            rows.add(row);
        }
        return rows;
    }

    /** A project's people side by side: member_user and role, its MANAGERs (the owner sent), then its OWNER (created_by). */
    private static void joinPeople(Map<String, Object> setup) {
        List<Object> users = new ArrayList<>(list(setup.get("owner")));
        List<Object> roles = new ArrayList<>(java.util.Collections.nCopies(users.size(), "MANAGER"));
        if (!str(setup.get("created_by")).isEmpty()) {
            users.add(setup.get("created_by"));
            roles.add("OWNER");
        }
        setup.put("member_user", users);
        setup.put("role", roles);
    }

    /** getStageInfo: the stage with its tasks side by side (rms_setup_task_*, num and lase_name their principals), others' private tasks counted (PRIVATE). */
    private List<Object> stageInfo(Map<String, Object> q) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> stage : rows(state, "stage", "stage_id", str(q.get("stage_id")))) {
            Map<String, Object> row = new LinkedHashMap<>(stage);
            Map<String, List<Object>> columns = new LinkedHashMap<>();
            int hidden = 0;
            for (Map<String, Object> task : rows(state, "task", "stage_id", str(stage.get("stage_id")))) {
                if ("PRIVATE".equals(task.get("type")) && !taskPeople(task).contains(str(q.get("user_id")))) {
                    hidden++;
                    continue;
                }
                for (String field : new String[]{"task_id", "title", "type", "status", "comments", "planned_start_date", "planned_end_date",
                        "actual_start_date", "actual_end_date"}) {
                    columns.computeIfAbsent("rms_setup_task_" + field, k -> new ArrayList<>()).add(str(task.get(field)));
                }
                List<String> principals = members(task.get("participants"));
                columns.computeIfAbsent("num", k -> new ArrayList<>()).add(String.valueOf(principals.size()));
                columns.computeIfAbsent("lase_name", k -> new ArrayList<>()).add(principals.isEmpty() ? "" : name(str(q.get("tenant_id")), principals.get(0)));
            }
            for (String field : new String[]{"task_id", "title", "type", "status", "comments", "planned_start_date", "planned_end_date",
                    "actual_start_date", "actual_end_date"}) {
                row.put("rms_setup_task_" + field, columns.getOrDefault("rms_setup_task_" + field, new ArrayList<>()));
            }
            row.put("num", columns.getOrDefault("num", new ArrayList<>()));
            row.put("lase_name", columns.getOrDefault("lase_name", new ArrayList<>()));
            row.put("PRIVATE", String.valueOf(hidden));
            row.put("hide", "F");
            rows.add(row);
        }
        return rows;
    }

    /** getProjectPeople: the project's managers and owner, each with its tasks in the project (total) and those done. */
    private List<Object> projectPeople(String tenant, String setupId) {
        List<Object> rows = new ArrayList<>();
        Map<String, Object> setup = first(rows(state, "setup", "setup_id", setupId));
        Set<String> members = new LinkedHashSet<>(list(setup.get("owner")));
        if (!str(setup.get("created_by")).isEmpty()) {
            members.add(str(setup.get("created_by")));
        }
        for (String member : members) {
            Map<String, Object> person = Colleagues.person(state, tenant, member);
            int total = 0;
            int done = 0;
            for (Map<String, Object> task : rows(state, "task", "setup_id", setupId)) {
                if (taskPeople(task).contains(member)) {
                    total++;
                    done += "DONE".equals(task.get("status")) ? 1 : 0;
                }
            }
            rows.add(section("tenant_id", tenant, "setup_id", setupId, "member_id", member, "user_id", member, "last_name", str(person.get("last_name")),
                    "phone", str(person.get("phone")), "photo_id", str(person.get("photo_id")), "done", String.valueOf(done), "total", String.valueOf(total)));
        }
        return rows;
    }

    /** getProjectPeopleInfo: a member (userInfo) and the member's tasks in the project (taskInfo) as getTaskInfo gives them, others' private ones counted. */
    private Map<String, Object> personInfo(Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        String member = str(q.get("member_id"));
        Map<String, Object> person = new LinkedHashMap<>(Colleagues.person(state, tenant, member));
        person.put("gender", str(first(rows(state, "users", "tenant_id", tenant, "user_id", member)).get("gender")));
        Map<String, Object> unit = first(rows(state, "etms_user_ou", "tenant_id", tenant, "user_id", member));
        person.put("ou_name", str(first(rows(state, "etms_ou", "ou_id", str(unit.get("ou_id")))).get("ou_name")));
        List<Object> tasks = new ArrayList<>();
        int hidden = 0;
        for (Map<String, Object> task : rows(state, "task", "setup_id", str(q.get("setup_id")))) {
            if (!taskPeople(task).contains(member)) {
                continue;
            }
            if ("PRIVATE".equals(task.get("type")) && !taskPeople(task).contains(str(q.get("user_id")))) {
                hidden++;
            } else {
                tasks.add(Stores.setupTask(task, rows(state, "people", "tenant_id", tenant), rows(state, "setup", "tenant_id", tenant), rows(state, "stage", "tenant_id", tenant), new ArrayList<>()));
            }
        }
        return section("userInfo", Arrays.asList(person), "taskInfo", tasks, "private", hidden, "hide", "F");
    }

    /** getSetupPhoto: the project's photos, newest first, as photo_id and title side by side. */
    private List<Object> photos(String setupId) {
        List<Map<String, Object>> photos = rows(state, "setup_photo", "setup_id", setupId);
        java.util.Collections.reverse(photos);
        return Arrays.asList(section("setup_id", setupId, "photo_id", column(photos, "photo_id"), "title", column(photos, "title")));
    }

    /** A project's stages in their order (sort, then as saved). */
    private List<Map<String, Object>> stages(String setupId) {
        List<Map<String, Object>> stages = rows(state, "stage", "setup_id", setupId);
        stages.sort(Comparator.comparingDouble(s -> str(s.get("sort")).isEmpty() ? Double.MAX_VALUE : number(s.get("sort"))));
        return stages;
    }

    /** A stage's status as kept, else from its actual dates (DONE, WIP, AWAIT). */
    private static String stageStatus(Map<String, Object> stage) {
        return !str(stage.get("status")).isEmpty() ? str(stage.get("status"))
                : !str(stage.get("actual_end_date")).isEmpty() ? "DONE" : !str(stage.get("actual_start_date")).isEmpty() ? "WIP" : "AWAIT";
    }

    /** How many of the tasks are neither done nor canceled. */
    private static int open(List<Map<String, Object>> tasks) {
        int open = 0;
        for (Map<String, Object> task : tasks) {
            open += "DONE".equals(task.get("status")) || "CANCELED".equals(task.get("status")) ? 0 : 1;
        }
        return open;
    }

    /** A task's people: its principals (participants), members (owner) and its creator. */
    private static List<String> taskPeople(Map<String, Object> task) {
        List<String> people = members(task.get("participants"));
        people.addAll(members(task.get("owner")));
        people.add(str(task.get("created_by")));
        return people;
    }

    @SuppressWarnings("unchecked")
    private static List<String> members(Object group) {
        return group instanceof Map ? list(((Map<String, Object>) group).get("member_user")) : new ArrayList<>();
    }

    // ---- sales performance ----------------------------------------------------------------------

    /** The store sales reports (type S, not a clerk's own P) of the tenant. */
    private List<Map<String, Object>> storeReports(String tenant) {
        List<Map<String, Object>> reports = rows(state, "sales_report", "tenant_id", tenant);
        reports.removeIf(r -> "P".equals(r.get("type")));
        return reports;
    }

    /** The sum of the records' field whose date field starts with the period (a day, month or year), of one store when storeId is not null. */
    private static double sum(List<Map<String, Object>> records, String storeId, String dateField, String period, String field) {
        double total = 0;
        for (Map<String, Object> record : records) {
            if ((storeId == null || storeId.equals(str(record.get("store_id")))) && str(record.get(dateField)).startsWith(period)) {
                total += number(record.get(field));
            }
        }
        return total;
    }

    /** The tenant's stores in the cities asked for (city_id, a list; none: all) whose name holds "seach". */
    private List<Map<String, Object>> stores(Map<String, Object> q) {
        List<Map<String, Object>> stores = rows(state, "rms_store", "tenant_id", str(q.get("tenant_id")));
        List<String> cities = list(q.get("city_id"));
        List<String> levels = list(q.get("level"));
        stores.removeIf(s -> !cities.isEmpty() && !cities.contains(str(s.get("city_id"))) || !levels.isEmpty() && !levels.contains(str(s.get("segment_id")))
                || !str(s.get("store_name")).contains(str(q.get("seach"))));
        return stores;
    }

    /** The cities of the tenant's stores that have a name (the store's city_name, else etms_city's). */
    private List<Object> cities(String tenant) {
        Map<String, Object> cities = new LinkedHashMap<>();
        for (Map<String, Object> store : rows(state, "rms_store", "tenant_id", tenant)) {
            String id = str(store.get("city_id"));
            String cityName = !str(store.get("city_name")).isEmpty() ? str(store.get("city_name")) : str(first(rows(state, "etms_city", "city_id", id)).get("city_name"));
            if (!id.isEmpty() && !cityName.isEmpty()) {
                cities.put(id, section("city_id", id, "city_name", cityName));
            }
        }
        return new ArrayList<>(cities.values());
    }

    /** Rows sorted by the numeric field sortStr names (sortCode DESC or ASC; none: as they are), from offset on. */
    private static List<Map<String, Object>> sorted(List<Map<String, Object>> rows, Map<String, Object> q) {
        String field = str(q.get("sortStr"));
        if (!field.isEmpty()) {
            rows.sort(Comparator.comparingDouble(r -> ("DESC".equals(q.get("sortCode")) ? -1 : 1) * number(r.get(field))));
        }
        return new ArrayList<>(rows.subList(Math.min(rows.size(), (int) number(q.get("offset"))), rows.size()));
    }

    /** A target, actual and yield rate row (the rate in percent, "--" without a target). */
    private static Map<String, Object> attainment(String key, Object id, Object name, double target, double actual) {
        return section(key, id, "name", name, "target", text(target), "actual", text(actual), "yield_rate", rate(actual, target));
    }

    /** getGoalAttainmentList: each store's month (month) against its daily targets, the chart's series and the month's total. */
    private Map<String, Object> goalList(Map<String, Object> q) {
        String month = str(q.get("month"));
        List<Map<String, Object>> reports = storeReports(str(q.get("tenant_id")));
        List<Map<String, Object>> targets = rows(state, "sales_target", "tenant_id", str(q.get("tenant_id")));
        List<Map<String, Object>> rows = new ArrayList<>();
        double all = 0;
        for (Map<String, Object> store : stores(q)) {
            String id = str(store.get("store_id"));
            double actual = sum(reports, id, "sale_date", month, "amount");
            all += actual;
            rows.add(attainment("store_id", id, store.get("store_name"), sum(targets, id, "date", month, "amount"), actual));
        }
        List<Map<String, Object>> list = sorted(rows, q);
        return section("targetArray", column(rows, "target"), "actualArray", column(rows, "actual"), "allActual", text(all),
                "storesArray", rows, "storesListArray", list, "cityArray", cities(str(q.get("tenant_id"))));
    }

    /** The periods of getGoalAttainmentInfo / getGoodsAccountedInfo: each day or week (a list of days) of "month", or each month of "year". */
    private static Map<String, List<String>> periods(Map<String, Object> q) {
        Map<String, List<String>> periods = new LinkedHashMap<>();
        String type = str(q.get("type"));
        if (type.equals("month")) {
            for (int m = 1; m <= 12; m++) {
                String month = YearMonth.of((int) number(q.get("year")), m).toString();
                periods.put(month, Arrays.asList(month));
            }
            return periods;
        }
        YearMonth month = YearMonth.parse(str(q.get("month")));
        for (int d = 1; d <= month.lengthOfMonth(); d++) {
            String key = type.equals("week") ? "第" + ((d - 1) / 7 + 1) + "周" : month.atDay(d).toString();
            periods.computeIfAbsent(key, k -> new ArrayList<>()).add(month.atDay(d).toString());
        }
        return periods;
    }

    /** getGoalAttainmentInfo: a store's sales against its targets by day, week, month ("year") or clerk (the clerks' own reports of the month). */
    private Map<String, Object> goalInfo(Map<String, Object> q) {
        String store = str(q.get("store_id"));
        List<Map<String, Object>> rows = new ArrayList<>();
        if ("clerk".equals(q.get("type"))) {
            for (Map<String, Object> clerk : rows(state, "rms_store_clerk", "store_id", store)) {
                List<Map<String, Object>> reports = rows(state, "sales_report", "store_id", store, "type", "P", "clerk_id", str(clerk.get("clerk_id")));
                rows.add(attainment("store_id", clerk.get("clerk_id"), clerk.get("last_name"), sum(reports, null, "sale_date", str(q.get("month")), "target"),
                        sum(reports, null, "sale_date", str(q.get("month")), "amount")));
            }
        } else {
            List<Map<String, Object>> reports = storeReports(str(q.get("tenant_id")));
            List<Map<String, Object>> targets = rows(state, "sales_target", "store_id", store);
            for (Map.Entry<String, List<String>> period : periods(q).entrySet()) {
                double target = 0;
                double actual = 0;
                for (String day : period.getValue()) {
                    target += sum(targets, store, "date", day, "amount");
                    actual += sum(reports, store, "sale_date", day, "amount");
                }
                rows.add(attainment("store_id", store, period.getKey(), target, actual));
            }
        }
        double all = 0;
        for (Map<String, Object> row : rows) {
            all += number(row.get("actual"));
        }
        return section("targetArray", column(rows, "target"), "actualArray", column(rows, "actual"), "allActual", text(all), "array", rows);
    }

    /** getDetailStoreList: the stores (by city and segment, "level") with today's (amount) and this month's sales (sumamount). */
    private Map<String, Object> detailStores(Map<String, Object> q) {
        List<Map<String, Object>> reports = storeReports(str(q.get("tenant_id")));
        String today = LocalDate.now().toString();
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> segments = new LinkedHashMap<>();
        for (Map<String, Object> store : rows(state, "rms_store", "tenant_id", str(q.get("tenant_id")))) {
            String segment = str(store.get("segment_id"));
            if (!segment.isEmpty()) {
                segments.put(segment, section("segment_id", segment, "segment_code", store.getOrDefault("segment_code", segment),
                        "segment_name", store.getOrDefault("segment_name", segment), "object_type", "STORE", "status", "ACTIVE"));
            }
        }
        for (Map<String, Object> store : stores(q)) {
            String id = str(store.get("store_id"));
            Map<String, Object> row = section("store_id", id, "store_name", str(store.get("store_name")), "address", str(store.get("address")),
                    "telephone", str(store.get("telephone")), "segment_code", str(store.getOrDefault("segment_code", store.get("segment_id"))),
                    "stars", str(store.get("stars")).isEmpty() ? "0" : str(store.get("stars")));
            row.put("amount", text(sum(reports, id, "sale_date", today, "amount")));
            row.put("sumamount", text(sum(reports, id, "sale_date", today.substring(0, 7), "amount")));
            rows.add(row);
        }
        return section("array", sorted(rows, q), "cityArray", cities(str(q.get("tenant_id"))), "segmentArray", new ArrayList<>(segments.values()));
    }

    /** getDetailDataByDay: the store's days of the month with sales, latest first: amount, deals and amount per deal. */
    private List<Object> salesByDay(String tenant, String store, String month) {
        Map<String, double[]> days = new java.util.TreeMap<>(java.util.Collections.reverseOrder());
        for (Map<String, Object> report : storeReports(tenant)) {
            String day = str(report.get("sale_date"));
            if (store.equals(report.get("store_id")) && day.startsWith(month) && day.length() >= 10) {
                double[] figures = days.computeIfAbsent(day.substring(0, 10), k -> new double[2]);
                figures[0] += number(report.get("amount"));
                figures[1] += number(report.get("deals"));
            }
        }
        List<Object> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> day : days.entrySet()) {
            double[] figures = day.getValue();
            rows.add(section("date", day.getKey(), "amount", text(figures[0]), "deals", text(figures[1]),
                    "per_customer", figures[1] > 0 ? text(Math.round(figures[0] * 10 / figures[1]) / 10.0) : "0"));
        }
        return rows;
    }

    /** The goods sold (each report's rms_store_clerk_sales rows, with its store, clerk and day) of the tenant's stores asked for. */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> goodsSold(Map<String, Object> q) {
        Set<String> stores = new LinkedHashSet<>(column(stores(section("tenant_id", q.get("tenant_id"), "city_id", q.get("city_id"))), "store_id"));
        List<Map<String, Object>> sold = new ArrayList<>();
        for (Map<String, Object> report : rows(state, "sales_report", "tenant_id", str(q.get("tenant_id")))) {
            Object rows = report.get("rms_store_clerk_sales");
            for (Object row : rows instanceof Collection ? (Collection<Object>) rows : new ArrayList<>()) {
                if (row instanceof Map && stores.contains(str(report.get("store_id")))) {
                    Map<String, Object> goods = new LinkedHashMap<>((Map<String, Object>) row);
                    goods.put("store_id", report.get("store_id"));
                    goods.put("clerk_id", str(report.get("clerk_id")));
                    goods.put("sale_date", report.get("sale_date"));
                    sold.add(goods);
                }
            }
        }
        return sold;
    }

    /** The goods key of a goods type: group a product, sku its SKU (else its product), category, brand. */
    private static String goodsKey(Map<String, Object> goods, String type) {
        String key = str(goods.get(type.equals("group") ? "product_id" : type.equals("sku") ? "sku_id" : type));
        return key.isEmpty() && type.equals("sku") ? str(goods.get("product_id")) : key;
    }

    /** getGoodsAccountedList: the month's goods by type (group, sku, category, brand): quantity, amount and share, the pie's ten largest. */
    private Map<String, Object> goodsList(Map<String, Object> q) {
        String type = str(q.get("type"));
        Map<String, double[]> byKey = new LinkedHashMap<>();
        double all = 0;
        for (Map<String, Object> goods : goodsSold(q)) {
            if (str(goods.get("sale_date")).startsWith(str(q.get("month")))) {
                double[] figures = byKey.computeIfAbsent(goodsKey(goods, type), k -> new double[2]);
                figures[0] += number(goods.get("quantity"));
                figures[1] += number(goods.get("amount"));
                all += number(goods.get("amount"));
            }
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> entry : byKey.entrySet()) {
            String goodsName = type.equals("group") || type.equals("sku")
                    ? str(first(rows(state, "rms_product", "product_id", entry.getKey())).getOrDefault("product_name", entry.getKey())) : entry.getKey();
            if (goodsName.contains(str(q.get("seach")))) {
                rows.add(goodsRow(entry.getKey(), goodsName, entry.getValue(), all));
            }
        }
        List<Map<String, Object>> list = sorted(rows, q);
        List<Map<String, Object>> pie = new ArrayList<>(rows);
        pie.sort(Comparator.comparingDouble(r -> -number(r.get("actual"))));
        return section("allActual", text(all), "resultArray", pie.subList(0, Math.min(10, pie.size())), "resultList", list,
                "cityArray", cities(str(q.get("tenant_id"))));
    }

    private static Map<String, Object> goodsRow(String id, Object name, double[] figures, double all) {
        return section("id", id, "name", name, "quantity", text(figures[0]), "actual", String.valueOf(Math.round(figures[1])),
                "actual_str", text(figures[1]), "yield_rate", rate(figures[1], all));
    }

    /** getGoodsAccountedInfo: one goods (id of goods_type) by day, week, month ("year") or clerk. */
    private Map<String, Object> goodsInfo(Map<String, Object> q) {
        List<Map<String, Object>> sold = goodsSold(q);
        sold.removeIf(g -> !goodsKey(g, str(q.get("goods_type"))).equals(str(q.get("id"))));
        Map<String, double[]> byPeriod = new LinkedHashMap<>();
        double all = 0;
        if ("clerk".equals(q.get("type"))) {
            for (Map<String, Object> goods : sold) {
                if (str(goods.get("sale_date")).startsWith(str(q.get("month")))) {
                    Object clerk = first(rows(state, "rms_store_clerk", "clerk_id", str(goods.get("clerk_id")))).getOrDefault("last_name", goods.get("clerk_id"));
                    add(byPeriod.computeIfAbsent(str(clerk), k -> new double[2]), goods);
                }
            }
        } else {
            for (Map.Entry<String, List<String>> period : periods(q).entrySet()) {
                double[] figures = byPeriod.computeIfAbsent(period.getKey(), k -> new double[2]);
                for (Map<String, Object> goods : sold) {
                    for (String day : period.getValue()) {
                        if (str(goods.get("sale_date")).startsWith(day)) {
                            add(figures, goods);
                        }
                    }
                }
            }
        }
        for (double[] figures : byPeriod.values()) {
            all += figures[1];
        }
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map.Entry<String, double[]> period : byPeriod.entrySet()) {
            rows.add(goodsRow(period.getKey(), period.getKey(), period.getValue(), all));
        }
        return section("actualArray", column(rows, "actual_str"), "allActual", text(all), "array", rows);
    }

    private static void add(double[] figures, Map<String, Object> goods) {
        figures[0] += number(goods.get("quantity"));
        figures[1] += number(goods.get("amount"));
    }

    // ---- reports -------------------------------------------------------------------------------

    /** The month's (month) store sales reports of the tenant. */
    private List<Map<String, Object>> monthReports(Map<String, Object> q) {
        List<Map<String, Object>> reports = storeReports(str(q.get("tenant_id")));
        reports.removeIf(r -> !str(r.get("sale_date")).startsWith(str(q.get("month"))));
        return reports;
    }

    /** The sales region the request names (region: its region or its sales_region_id, as getSalesRegionByCountry keys them). */
    private Map<String, Object> salesRegion(Map<String, Object> q) {
        for (Map<String, Object> region : rows(state, "sales_region", "tenant_id", str(q.get("tenant_id")))) {
            if (str(q.get("region")).equals(str(region.get("region") != null ? region.get("region") : region.get("sales_region_id")))) {
                return region;
            }
        }
        return new LinkedHashMap<>();
    }

    /** The tenant's stores of a region. */
    private List<Map<String, Object>> regionStores(Map<String, Object> q, Map<String, Object> region) {
        List<Map<String, Object>> stores = rows(state, "rms_store", "tenant_id", str(q.get("tenant_id")));
        stores.removeIf(s -> !list(region.get("store_id")).contains(str(s.get("store_id"))));
        return stores;
    }

    /** getSalesRankingByCountry: each sales region's month: its stores, sales and their share of its reports' targets (finish_rate, "null" without). */
    private List<Object> ranking(Map<String, Object> q) {
        List<Map<String, Object>> reports = monthReports(q);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> region : rows(state, "sales_region", "tenant_id", str(q.get("tenant_id")))) {
            double sale = 0;
            double target = 0;
            for (String store : list(region.get("store_id"))) {
                sale += sum(reports, store, "sale_date", "", "amount");
                target += sum(reports, store, "sale_date", "", "target");
            }
            rows.add(section("region", str(region.get("value1")), "store_num", String.valueOf(list(region.get("store_id")).size()), "sale", text(sale),
                    "finish_rate", target > 0 ? String.valueOf(sale / target) : "null"));
        }
        return rows;
    }

    /** getSalesStoreTop20: the twenty stores that sold most in the month. */
    private List<Map<String, Object>> top20(Map<String, Object> q) {
        List<Map<String, Object>> reports = monthReports(q);
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> store : rows(state, "rms_store", "tenant_id", str(q.get("tenant_id")))) {
            rows.add(section("store_id", store.get("store_id"), "store_name", str(store.get("store_name")), "tenant_id", store.get("tenant_id"),
                    "sum", text(sum(reports, str(store.get("store_id")), "sale_date", "", "amount"))));
        }
        rows.sort(Comparator.comparingDouble(r -> -number(r.get("sum"))));
        return rows.subList(0, Math.min(20, rows.size()));
    }

    /** getSalesStoreProvince: the month's sales by the stores' province (province_name, else province_id) and its stores counted. */
    private List<Object> provinces(Map<String, Object> q) {
        List<Map<String, Object>> reports = monthReports(q);
        Map<String, Map<String, Object>> byProvince = new LinkedHashMap<>();
        for (Map<String, Object> store : rows(state, "rms_store", "tenant_id", str(q.get("tenant_id")))) {
            String province = str(store.get("province_id")).isEmpty() ? str(store.get("province_name")) : str(store.get("province_id"));
            if (!province.isEmpty()) {
                Map<String, Object> row = byProvince.computeIfAbsent(province, k -> section("province_id", k,
                        "province_name", str(store.getOrDefault("province_name", k)), "sum", "0", "num", "0"));
                row.put("sum", text(number(row.get("sum")) + sum(reports, str(store.get("store_id")), "sale_date", "", "amount")));
                row.put("num", text(number(row.get("num")) + 1));
            }
        }
        return new ArrayList<>(byProvince.values());
    }

    /** getSalesRegionByRegion: a region's month as getSalesRegionByCountry gives the country's, its provinces' sales whole and its stores' sales (store). */
    @SuppressWarnings("unchecked")
    private List<Map<String, Object>> region(Map<String, Object> q) {
        List<Map<String, Object>> stores = regionStores(q, salesRegion(q));
        List<Map<String, Object>> reports = monthReports(q);
        reports.removeIf(r -> !column(stores, "store_id").contains(str(r.get("store_id"))));
        List<Map<String, Object>> data = Stores.salesByCountry(q, reports, stores, new ArrayList<>());
        Map<String, Object> answer = data.get(0);
        for (Object province : (List<Object>) answer.get("province")) {
            Map<String, Object> row = (Map<String, Object>) province;
            row.put("sum", String.valueOf(Math.round(number(row.get("province_region_sales")))));
        }
        List<Object> storeSales = new ArrayList<>();
        for (Map<String, Object> store : stores) {
            storeSales.add(section("store_name", str(store.get("store_name")), "sale_store", text(sum(reports, str(store.get("store_id")), "sale_date", "", "amount"))));
        }
        answer.put("store", storeSales);
        return data;
    }

    /** getSalesRegionByWeek: a region's days of the week (dayarray): its reports' targets (week_index) and sales (week_sale). */
    private Map<String, Object> regionWeek(Map<String, Object> q) {
        List<Map<String, Object>> reports = storeReports(str(q.get("tenant_id")));
        List<Map<String, Object>> stores = regionStores(q, salesRegion(q));
        List<Object> targets = new ArrayList<>();
        List<Object> sales = new ArrayList<>();
        for (String day : list(q.get("dayarray"))) {
            double target = 0;
            double sale = 0;
            for (Map<String, Object> store : stores) {
                target += sum(reports, str(store.get("store_id")), "sale_date", day, "target");
                sale += sum(reports, str(store.get("store_id")), "sale_date", day, "amount");
            }
            targets.add(text(target));
            sales.add(text(sale));
        }
        return section("week_index", targets, "week_sale", sales);
    }

    /** getSalesStoreAnalyse: a region's stores: the month's sales, its share of their reports' targets (fish, "--" without) and the last day reported. */
    private List<Object> storeAnalyse(Map<String, Object> q) {
        List<Map<String, Object>> reports = monthReports(q);
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> store : regionStores(q, salesRegion(q))) {
            String id = str(store.get("store_id"));
            double sale = sum(reports, id, "sale_date", "", "amount");
            double target = sum(reports, id, "sale_date", "", "target");
            String last = "";
            for (Map<String, Object> report : rows(state, "sales_report", "store_id", id)) {
                last = str(report.get("sale_date")).compareTo(last) > 0 ? str(report.get("sale_date")) : last;
            }
            rows.add(section("store_id", id, "store_name", str(store.get("store_name")), "sale", text(sale),
                    "fish", target > 0 ? String.valueOf(sale / target) : "--", "sale_date", last.length() > 10 ? last.substring(0, 10) : last));
        }
        return rows;
    }

    // ---- service providers and work orders -----------------------------------------------------

    /** getFindServiceProvider: the company of the id looked up, as a provider to link. */
    private List<Object> tenantsFound(String tenantId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> company : rows(state, "tenants", "tenant_id", tenantId)) {
            rows.add(section("tenant_id", company.get("tenant_id"), "tenant_name", str(company.get("tenant_name")), "photo_id", str(company.get("photo_id")),
                    "tenant_address", str(company.get("address")), "tenant_email", str(company.get("email")), "tenant_phone", str(company.get("phone")),
                    "city_name", null));
        }
        return rows;
    }

    /** getServiceProviderList: the active providers covering the store, each the account an order goes to (account_id) with its last order there. */
    private List<Object> vendors(String tenant, String storeId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> provider : rows(state, "provider", "tenant_id", tenant)) {
            if (list(provider.get("store_id")).contains(storeId) && !"INACTIVE".equals(provider.get("status"))) {
                String last = "";
                for (Map<String, Object> ticket : rows(state, "ticket", "store_id", storeId, "account_id", str(provider.get("provider_id")))) {
                    last = str(ticket.get("created_date")).compareTo(last) > 0 ? str(ticket.get("created_date")) : last;
                }
                Map<String, Object> row = new LinkedHashMap<>(provider);
                row.put("province_id", str(provider.get("province_id")));
                row.put("account_id", provider.get("provider_id"));
                row.put("lastdate", last);
                rows.add(row);
            }
        }
        return rows;
    }

    /** getProviderInfo: the provider with the names of the stores it covers and of their cities. */
    private List<Object> providerInfo(String tenant, String providerId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> provider : rows(state, "provider", "provider_id", providerId)) {
            Map<String, Object> row = new LinkedHashMap<>(provider);
            List<Object> names = new ArrayList<>();
            Set<Object> cities = new LinkedHashSet<>();
            for (String store : list(provider.get("store_id"))) {
                Map<String, Object> record = first(rows(state, "rms_store", "tenant_id", tenant, "store_id", store));
                names.add(str(record.get("store_name")));
                String city = str(first(rows(state, "etms_city", "city_id", str(record.get("city_id")))).getOrDefault("city_name", record.get("city_name")));
                if (!city.isEmpty()) {
                    cities.add(city);
                }
            }
            row.put("store_id", list(provider.get("store_id")));
            row.put("store_name", names);
            row.put("city_name", new ArrayList<>(cities));
            rows.add(row);
        }
        return rows;
    }

    /** getOrdeInfo: the ticket as the overview reads it: its store's and provider's names, its writer's, its contents' comments and photos. */
    @SuppressWarnings("unchecked")
    private List<Object> orderInfo(String ticketId) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> ticket : rows(state, "ticket", "ticket_id", ticketId)) {
            Map<String, Object> contents = ticket.get("contents") instanceof Map ? (Map<String, Object>) ticket.get("contents") : new LinkedHashMap<>();
            Map<String, Object> provider = first(rows(state, "provider", "provider_id", str(ticket.get("account_id"))));
            String tenant = str(ticket.get("tenant_id"));
            Map<String, Object> row = section("ticket_id", ticketId, "title", str(ticket.get("title")), "status", str(ticket.get("status")),
                    "store_id", str(ticket.get("store_id")), "store_name", str(first(rows(state, "rms_store", "store_id", str(ticket.get("store_id")))).get("store_name")),
                    "account_id", str(ticket.get("account_id")), "phone", str(ticket.get("phone")), "provider_id", str(ticket.get("service_provider_tenant_id")));
            row.put("provider_name", str(provider.isEmpty() ? first(rows(state, "tenants", "tenant_id", str(ticket.get("service_provider_tenant_id")))).get("tenant_name")
                    : provider.get("provider_name")));
            row.put("service_worker", str(ticket.get("service_worker")));
            row.put("created_name", name(tenant, ticket.get("created_by")));
            row.put("date", str(ticket.get("date")));
            row.put("dispatch_date", str(ticket.get("dispatch_date")));
            row.put("completion_date", str(ticket.get("completion_date")));
            row.put("contents_comments", str(contents.get("comments")));
            row.put("photos", contents.get("photos") == null ? "" : JSON.toJSONString(contents.get("photos")));
            rows.add(row);
        }
        return rows;
    }

    /** getServiceList: the order's progress (service_list: time, local, and text side by side, oldest first): placed, each receipt, completed. */
    private List<Object> progress(String ticketId) {
        List<Object> time = new ArrayList<>();
        List<Object> text = new ArrayList<>();
        for (Map<String, Object> ticket : rows(state, "ticket", "ticket_id", ticketId)) {
            time.add(State.local(ticket.get("created_date")));
            text.add("工单已提交：" + str(ticket.get("title")));
            for (Map<String, Object> receipt : rows(state, "receipt", "ticket_id", ticketId)) {
                time.add(State.local(receipt.get("created_date")));
                text.add("完工单已提交");
            }
            if (!str(ticket.get("completion_date")).isEmpty()) {
                time.add(str(ticket.get("completion_date")));
                text.add("工单已完成");
            }
        }
        return Arrays.asList(section("ticket_id", ticketId, "service_list", section("time", time, "text", text)));
    }

    /**
     * getQuotationList (quotation) and getReceiptInfo (receipt, latest first, with the names of
     * its writer and tenant, its date local and its photo lists as text): the order's records (title_info) and who
     * serves it (service_info: the worker, the provider's phone, who placed it).
     */
    private Map<String, Object> orderPart(String resource, String ticketId) {
        List<Object> titles = new ArrayList<>();
        Map<String, Object> ticket = first(rows(state, "ticket", "ticket_id", ticketId));
        String tenant = str(ticket.get("tenant_id"));
        List<Map<String, Object>> records = rows(state, resource, "ticket_id", ticketId);
        java.util.Collections.reverse(records);
        for (Map<String, Object> record : records) {
            Map<String, Object> row = new LinkedHashMap<>(record);
            row.put("created_date", State.local(record.get("created_date")));
            row.put("created_name", name(tenant, record.get("created_by")));
            row.put("last_name", name(tenant, record.get("created_by")));
            row.put("created_tenant_name", str(first(rows(state, "tenants", "tenant_id", str(record.get("created_tenant_id")))).get("tenant_name")));
            for (String field : new String[]{"service_name", "service_phone", "before_photos", "back_photos", "store_service_photos", "status", "service_worker",
                    "service_content", "service_describe", "completion_date", "store_service_content", "store_service_stars", "receipt_status", "created_tenant_id"}) {
                row.put(field, record.get(field) instanceof Collection ? JSON.toJSONString(record.get(field)) : str(record.get(field)));
            }
            titles.add(row);
        }
        Map<String, Object> provider = first(rows(state, "provider", "provider_id", str(ticket.get("account_id"))));
        Map<String, Object> worker = section("worker_name", name(tenant, ticket.get("service_worker")), "worker_phone", str(provider.get("telephone")),
                "service_worker", str(ticket.get("service_worker")), "initiator", name(tenant, ticket.get("created_by")));
        return section("title_info", titles, "service_info", ticket.isEmpty() ? new ArrayList<>() : Arrays.asList(worker));
    }

    /** verifyTicket: the order's latest receipt (type RECEIPT) or the quotation (QUOTATION) confirmed or rejected (status); a confirmed receipt completes the order. */
    private void verify(Map<String, Object> q) {
        String ticketId = str(q.get("ticket_id"));
        boolean receipt = "RECEIPT".equals(q.get("type"));
        List<Map<String, Object>> records = receipt ? rows(state, "receipt", "ticket_id", ticketId) : rows(state, "quotation", "quotation_id", str(q.get("quotation_id")));
        if (!records.isEmpty()) {
            Map<String, Object> record = records.get(records.size() - 1);
            record.put(receipt ? "receipt_status" : "quotation_status", str(q.get("status")));
            Map<String, Object> ticket = first(rows(state, "ticket", "ticket_id", ticketId));
            if (receipt && "CONFIRMED".equals(q.get("status")) && !ticket.isEmpty()) {
                ticket.put("status", "COMPLETED");
                ticket.put("completion_date", str(record.get("completion_date")).isEmpty() ? LocalDate.now().toString() : record.get("completion_date"));
            }
        }
    }

    /** getTicketPsByType: the order's comments of the type, each with its writer's name and photo from people. */
    private List<Object> comments(String tenant, String ticketId, String type) {
        List<Object> rows = new ArrayList<>();
        for (Map<String, Object> comment : rows(state, "ticket_ps", "ticket_id", ticketId, "type", type)) {
            Map<String, Object> row = new LinkedHashMap<>(comment);
            Map<String, Object> writer = Colleagues.person(state, str(comment.get("tenant_id")), str(comment.get("user_id")));
            row.put("last_name", str(writer.get("last_name")));
            row.put("photo_id", str(writer.get("photo_id")));
            rows.add(row);
        }
        return rows;
    }

    // ---- records -------------------------------------------------------------------------------

    /** Stores the fields in the resource, by its id (a new id when none is sent); the stored record. */
    private Map<String, Object> upsert(String resource, String idKey, Map<String, Object> fields) {
        Map<String, Object> record = str(fields.get(idKey)).isEmpty() ? null : first(rows(state, resource, idKey, str(fields.get(idKey))));
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put(idKey, State.newId(state));
            record.put("created_date", State.now());
            State.table(state, resource).add(record);
        }
        fields.remove(idKey);
        record.putAll(fields);
        record.put("timestamp", State.now());
        return record;
    }

    /** The person's name (people last_name) in the tenant. */
    private String name(String tenant, Object userId) {
        return str(Colleagues.person(state, tenant, str(userId)).get("last_name"));
    }

    private static List<String> column(List<Map<String, Object>> records, String field) {
        List<String> values = new ArrayList<>();
        for (Map<String, Object> record : records) {
            values.add(str(record.get(field)));
        }
        return values;
    }

    /** actual over target in whole percent ("80%"), "--" without a target. */
    private static String rate(double actual, double target) {
        return target > 0 ? Math.round(actual * 100 / target) + "%" : "--";
    }
}
