/*
 * STAND-IN (part of the stand-in backend, see Backend): the check-in and attendance service (Routes
 * verb "attendance"): check-ins and check-outs at a store, the store's roster, applications and
 * their approval, attendance results. Its answers are computed from these records (State tables):
 * etms_checkin (one per check-in: location_id the store, created_by, checkin_date, checkin_time,
 * checkout_time as insertData keeps them), etms_checkin_photo (checkin_id, photo_id, category
 * CHECK_IN/CHECK_OUT), schedule (a clerk's shift of a day: store_id, user_id, schedule_date,
 * schedule_shift), shift, class_table (a store's roster status of a month), apply (applications,
 * keyed application_id; status PENDING, APPROVE or REFUSE), leave (leave types), and it reads
 * rms_store, rms_store_clerk, people, users, parameters, check_distance and subscriber. Applying
 * notifies the approvers: a notifications record each and a "push" record (what the push service
 * would deliver to their subscribed devices: title, summary, extraMap {"category", "id"}).
 * Times the app shows are local ("yyyy-MM-dd HH:mm:ss"); created/approved dates are State.now().
 */
package standin.backend;

import static standin.backend.State.number;
import static standin.backend.State.rows;
import static standin.backend.State.str;

import com.alibaba.fastjson.JSON;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Duration;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.YearMonth;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Attendance {

    /** Request fields that are credentials or the raw payload, not part of a record. */
    private static final List<String> NOT_STORED = Arrays.asList("client_id", "client_secret", "username", "token",
            "service_id", "access_token", "data", "from", "v_user_id", "v_tenant_id");

    /** The applications the approvers are notified of, with the title the app gives each. */
    private static final Map<String, String> TITLES = Map.of(
            "OT", "加班记录", "CHANGE", "调班申请", "LEAVE", "休假申请", "RETROACTIVE", "补签申请");

    private Attendance() {
    }

    /** The "data" of the answer to an attendance endpoint. */
    static Object answer(Map<String, Object> state, String path, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        String store = str(q.get("store_id"));
        switch (path.substring(path.lastIndexOf('/') + 1)) {
            case "insertData":
                return checkIn(state, q);
            case "getCheckInfo":
                return checkInfo(state, q);
            case "getCheckListByWeek":
                return week(state, q);
            case "getScheduleList":
                return roster(state, tenant, store, strings(q.get("dayArray")), null, "T".equals(q.get("isClerk")) ? asker(state, tenant, q) : null);
            case "getScheduleMonthByUser":
                return roster(state, tenant, store, daysOf(str(q.get("month"))), str(q.get("user_id")), null);
            case "saveScheduleWeek":
                return saveWeek(state, q);
            case "saveScheduleByUser":
                return saveMonth(state, q);
            case "getScheduleBydate":
                return scheduleOf(state, tenant, store, str(q.get("user_id")), str(q.get("date")));
            case "getClassTable":
                Map<String, Object> table = classTable(state, tenant, store, str(q.get("month")));
                return table == null ? new LinkedHashMap<String, Object>() : table;
            case "submitClassTable":
                return submitClassTable(state, q);
            case "applyOT":
            case "applyShift":
            case "applyOff":
            case "applyLeave":
            case "applyCheckin":
                return apply(state, path, q);
            case "getApprovalList":
                return approvals(state, q);
            case "getApprovalInfo":
                Map<String, Object> application = application(state, str(q.get("application_id")));
                return application == null ? new ArrayList<>() : Arrays.asList(info(state, application));
            case "postApproval":
                return decide(state, q);
            case "getCheckResult":
                return results(state, tenant, store, daysOf(str(q.get("month"))), false);
            case "getCheckResultByDay":
                return results(state, tenant, store, Arrays.asList(str(q.get("day"))), true);
            case "getCheckOutList":
                return notCheckedOut(state, tenant, store, str(q.get("date")), (int) number(q.get("offset")));
            default:
                return "";
        }
    }

    // ---- check-in -------------------------------------------------------------------------

    /** insertData: a check-in (new checkin_id, timed now, by its user) or the check-out of one; its photos kept by category. */
    private static Map<String, Object> checkIn(Map<String, Object> state, Map<String, Object> q) {
        String now = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
        Map<String, Object> record = find(state, "etms_checkin", "checkin_id", q.get("checkin_id"));
        if (record == null) {
            record = new LinkedHashMap<>();
            for (Map.Entry<String, Object> field : q.entrySet()) {
                if (!NOT_STORED.contains(field.getKey()) && !field.getKey().equals("photo_id")) {
                    record.put(field.getKey(), field.getValue());
                }
            }
            record.put("checkin_id", State.newId(state));
            record.put("key_id", record.get("checkin_id"));
            record.put("created_by", q.get("user_id"));
            record.put("created_date", State.now());
            record.put("checkin_date", now.substring(0, 10));
            record.put("checkin_time", now);
            record.put("checkin_lat", q.get("lat"));
            record.put("checkin_lng", q.get("lng"));
            record.put("checkout_time", "");
            record.putIfAbsent("ibeacon_device", "");
            State.table(state, "etms_checkin").add(record);
        } else {
            record.put("category", q.get("category"));
            record.put("checkout_time", now);
            record.put("checkout_lat", q.get("lat"));
            record.put("checkout_lng", q.get("lng"));
            record.put("comments", q.get("comments"));
            record.put("modified_by", q.get("user_id"));
            record.put("modified_date", State.now());
        }
        record.put("timestamp", State.now());
        for (String photo : strings(q.get("photo_id"))) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("tenant_id", record.get("tenant_id"));
            row.put("checkin_id", record.get("checkin_id"));
            row.put("photo_id", photo);
            row.put("category", q.get("category"));
            State.table(state, "etms_checkin_photo").add(row);
        }
        Backend.log("insertData: " + q.get("category") + " " + record.get("checkin_id"));
        return record;
    }

    /**
     * getCheckInfo: the check-in with its photos (category and photo_id side by side); it may still
     * be checked out when it was made within the company's radius of its store (isCheckinOutStore)
     * and today (isCheckinOutTime).
     */
    private static List<Object> checkInfo(Map<String, Object> state, Map<String, Object> q) {
        Map<String, Object> record = find(state, "etms_checkin", "checkin_id", q.get("checkin_id"));
        if (record == null) {
            return new ArrayList<>();
        }
        Map<String, Object> row = new LinkedHashMap<>(record);
        Map<String, Object> store = find(state, "rms_store", "store_id", record.get("location_id"));
        boolean near = store != null && metres(record.get("lat"), record.get("lng"), store.get("lat"), store.get("lng")) <= radius(state, str(record.get("tenant_id")));
        row.put("isCheckinOutStore", near ? "T" : "F");
        row.put("isCheckinOutTime", LocalDate.now().toString().equals(record.get("checkin_date")) ? "T" : "F");
        List<Object> categories = new ArrayList<>();
        List<Object> photos = new ArrayList<>();
        for (Map<String, Object> photo : rows(state, "etms_checkin_photo", "checkin_id", record.get("checkin_id"))) {
            categories.add(photo.get("category"));
            photos.add(photo.get("photo_id"));
        }
        row.put("category", categories);
        row.put("photo_id", photos);
        return Arrays.asList(row);
    }

    /** The company's check-in radius in metres: its CHECKIN_WITHIN_METERS (as setCheckDistance last set it), else 1000. */
    private static double radius(Map<String, Object> state, String tenant) {
        double radius = 1000;
        for (Object owner : new Object[]{"retaium", tenant}) {
            for (Map<String, Object> parameter : rows(state, "parameters", "tenant_id", owner)) {
                if ("CHECKIN_WITHIN_METERS".equals(parameter.get("parameter_id")) && number(parameter.get("parameter_value")) > 0) {
                    radius = number(parameter.get("parameter_value"));
                }
            }
        }
        for (Map<String, Object> set : rows(state, "check_distance", "tenant_id", tenant)) {
            radius = number(set.get("distance"));
        }
        return radius;
    }

    private static double metres(Object lat1, Object lng1, Object lat2, Object lng2) {
        double a = Math.toRadians(number(lat1));
        double b = Math.toRadians(number(lat2));
        double h = Math.pow(Math.sin((b - a) / 2), 2)
                + Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(number(lng2) - number(lng1)) / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }

    /**
     * getCheckListByWeek: the asked days up to today, newest first (ck_Date_Array), the store's
     * check-ins of those days (only the asker's own when isClerk T) and its roster of those days.
     */
    private static Map<String, Object> week(Map<String, Object> state, Map<String, Object> q) {
        String tenant = str(q.get("tenant_id"));
        String store = str(q.get("store_id"));
        List<String> days = new ArrayList<>();
        for (String day : strings(q.get("day"))) {
            if (day.compareTo(LocalDate.now().toString()) <= 0) {
                days.add(day);
            }
        }
        days.sort(Comparator.reverseOrder());
        List<Map<String, Object>> result = new ArrayList<>();
        for (Map<String, Object> checkin : checkins(state, tenant, store, null)) {
            if (days.contains(str(checkin.get("checkin_date")))
                    && (!"T".equals(q.get("isClerk")) || str(q.get("user_id")).equals(str(checkin.get("created_by"))))) {
                Map<String, Object> row = new LinkedHashMap<>();
                for (String field : new String[]{"checkin_date", "tenant_id", "checkin_id", "checkin_time", "location_id", "created_by", "checkout_time", "ibeacon_device"}) {
                    row.put(field, str(checkin.get(field)));
                }
                row.put("last_name", name(state, tenant, str(checkin.get("created_by"))));
                result.add(row);
            }
        }
        result.sort((a, b) -> str(b.get("checkin_time")).compareTo(str(a.get("checkin_time"))));
        List<Map<String, Object>> schedule = new ArrayList<>();
        for (String day : days) {
            for (Map<String, Object> clerk : clerks(state, tenant, store)) {
                Map<String, Object> cell = cell(state, tenant, store, str(clerk.get("user_id")), day);
                if (!str(cell.get("key_id")).isEmpty()) {
                    schedule.add(cell);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("ck_Date_Array", days);
        data.put("result", result);
        data.put("schedule", schedule);
        return data;
    }

    /** The store's check-ins (of one user when given). */
    private static List<Map<String, Object>> checkins(Map<String, Object> state, String tenant, String store, String user) {
        return user == null ? rows(state, "etms_checkin", "location_id", store, "tenant_id", tenant)
                : rows(state, "etms_checkin", "location_id", store, "tenant_id", tenant, "created_by", user);
    }

    // ---- roster -----------------------------------------------------------------------------

    /**
     * getScheduleList (the days of a week, all the store's clerks: storeInfo) and getScheduleMonthByUser
     * (the days of a month, one clerk: storeClerk): per clerk the day cells (resultInfo, in the order
     * of the clerks), the store's shifts, the applications of those days (notesInfo; only own when
     * mine is given) and the cut-off day parameter.
     */
    private static Map<String, Object> roster(Map<String, Object> state, String tenant, String store, List<String> days, String user, String mine) {
        List<Map<String, Object>> clerks = clerks(state, tenant, store);
        List<Object> cells = new ArrayList<>();
        for (Map<String, Object> clerk : clerks) {
            if (user == null || user.equals(clerk.get("user_id"))) {
                List<Object> row = new ArrayList<>();
                for (String day : days) {
                    row.add(cell(state, tenant, store, str(clerk.get("user_id")), day));
                }
                cells.add(row);
            }
        }
        List<Object> notes = new ArrayList<>();
        for (Map<String, Object> application : applications(state, tenant, store)) {
            if (days.contains(day(application)) && (user == null || user.equals(application.get("user_id")))
                    && (mine == null || mine.equals(application.get("user_id")))) {
                notes.add(note(state, application));
            }
        }
        List<Object> cutoff = new ArrayList<>();
        for (Map<String, Object> parameter : rows(state, "parameters", "tenant_id", tenant)) {
            if ("CUTOFF_DAY".equals(parameter.get("parameter_id"))) {
                cutoff.add(parameter);
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("resultInfo", cells);
        data.put("shiftInfo", shifts(state, tenant, store));
        data.put(user == null ? "storeInfo" : "storeClerk", clerks);
        data.put("notesInfo", notes);
        data.put("cutoff_day", cutoff);
        return data;
    }

    /** The store's active clerks, once each: user_id, last_name. */
    private static List<Map<String, Object>> clerks(Map<String, Object> state, String tenant, String store) {
        List<Map<String, Object>> clerks = new ArrayList<>();
        List<Object> seen = new ArrayList<>();
        for (Map<String, Object> clerk : rows(state, "rms_store_clerk", "store_id", store)) {
            if (tenant.equals(str(clerk.get("tenant_id"))) && !"INACTIVE".equals(clerk.get("clerk_status"))
                    && !"INACTIVE".equals(clerk.get("users_status")) && !seen.contains(clerk.get("user_id"))) {
                seen.add(clerk.get("user_id"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("user_id", clerk.get("user_id"));
                row.put("last_name", name(state, tenant, str(clerk.get("user_id"))));
                clerks.add(row);
            }
        }
        return clerks;
    }

    /** The shifts of the store (and those of no store). */
    private static List<Map<String, Object>> shifts(Map<String, Object> state, String tenant, String store) {
        List<Map<String, Object>> shifts = new ArrayList<>();
        for (Map<String, Object> shift : rows(state, "shift", "tenant_id", tenant)) {
            if (str(shift.get("store_id")).isEmpty() || store.equals(shift.get("store_id"))) {
                shifts.add(shift);
            }
        }
        return shifts;
    }

    /**
     * A clerk's day as SchedulingObj: the day's schedule row (empty key_id when none) with its shift,
     * the first check-in and last check-out there (an approved missed punch counts), minutes late or
     * early against the shift and its tolerance, and the flags late, leave (early), absence, ot,
     * vacation (LEAVE or OFF), change and retroactive of the approved applications of the day.
     */
    private static Map<String, Object> cell(Map<String, Object> state, String tenant, String store, String user, String day) {
        Map<String, Object> cell = new LinkedHashMap<>();
        Map<String, Object> row = null;
        for (Map<String, Object> schedule : rows(state, "schedule", "store_id", store)) {
            if (tenant.equals(str(schedule.get("tenant_id"))) && user.equals(str(schedule.get("user_id"))) && day.equals(schedule.get("schedule_date"))) {
                row = schedule;
            }
        }
        for (String field : new String[]{"key_id", "schedule_shift", "start_time", "end_time", "start_time_tolerance", "end_time_tolerance", "original_shift", "shift_name", "icon_text"}) {
            cell.put(field, row == null ? "" : str(row.get(field)));
        }
        cell.put("icon_color", "155,155,155");
        Map<String, Object> shift = row == null ? null : find(state, "shift", "shift_id", row.get("schedule_shift"));
        if (shift != null) {
            for (String field : new String[]{"shift_name", "icon_text", "icon_color"}) {
                cell.put(field, str(shift.get(field)));
            }
        }
        cell.put("tenant_id", tenant);
        cell.put("store_id", store);
        cell.put("user_id", user);
        cell.put("last_name", name(state, tenant, user));
        cell.put("schedule_date", day);
        String first = "";
        String last = "";
        for (Map<String, Object> checkin : checkins(state, tenant, store, user)) {
            if (day.equals(checkin.get("checkin_date"))) {
                first = earliest(first, str(checkin.get("checkin_time")));
                last = latest(last, str(checkin.get("checkout_time")));
            }
        }
        for (String flag : new String[]{"late", "leave", "absence", "ot", "vacation", "change", "retroactive"}) {
            cell.put(flag, "");
        }
        for (Map<String, Object> application : applications(state, tenant, store)) {
            if (user.equals(application.get("user_id")) && "APPROVE".equals(application.get("status"))
                    && (day.equals(day(application)) || day.equals(application.get("change_to_date")))) {
                String type = str(application.get("application_type"));
                cell.put(type.equals("LEAVE") || type.equals("OFF") ? "vacation" : type.toLowerCase(), "T");
                if (type.equals("RETROACTIVE") && "CHECKOUT".equals(application.get("checkin_type"))) {
                    last = latest(last, time(application.get("checkin_time")));
                } else if (type.equals("RETROACTIVE")) {
                    first = earliest(first, time(application.get("checkin_time")));
                }
            }
        }
        cell.put("first_check_in", first);
        cell.put("last_check_out", last);
        long late = row == null || first.isEmpty() ? 0 : minutes(str(row.get("start_time")), first.substring(11)) - (long) number(row.get("start_time_tolerance"));
        long early = row == null || last.isEmpty() ? 0 : minutes(last.substring(11), str(row.get("end_time"))) - (long) number(row.get("end_time_tolerance"));
        cell.put("arrive_late_minutes", String.valueOf(Math.max(0, late)));
        cell.put("leave_early_minutes", String.valueOf(Math.max(0, early)));
        cell.put("late", late > 0 ? "T" : "");
        cell.put("leave", early > 0 ? "T" : "");
        cell.put("absence", row != null && first.isEmpty() && day.compareTo(LocalDate.now().toString()) < 0 && cell.get("vacation").equals("") ? "T" : "");
        return cell;
    }

    /** getScheduleBydate: the clerk's scheduled shift of the day (none when not scheduled). */
    private static List<Object> scheduleOf(Map<String, Object> state, String tenant, String store, String user, String day) {
        Map<String, Object> cell = cell(state, tenant, store, user, day);
        return str(cell.get("key_id")).isEmpty() ? new ArrayList<>() : Arrays.asList(cell);
    }

    /** saveScheduleWeek: each clerk's (user_id[i]) seven cells (array[i]) are that clerk's shifts of the days sent (day[d]). */
    private static String saveWeek(Map<String, Object> state, Map<String, Object> q) {
        List<String> users = strings(q.get("user_id"));
        List<String> days = strings(q.get("day"));
        List<Object> weeks = list(q.get("array"));
        for (int i = 0; i < users.size() && i < weeks.size(); i++) {
            List<Object> cells = list(weeks.get(i));
            for (int d = 0; d < days.size() && d < cells.size(); d++) {
                keep(state, q, users.get(i), days.get(d), cells.get(d));
            }
        }
        return "";
    }

    /** saveScheduleByUser: the clerk's cells of the month, one a day from the 1st. */
    private static String saveMonth(Map<String, Object> state, Map<String, Object> q) {
        List<String> days = daysOf(str(q.get("month")));
        List<Object> cells = list(q.get("day"));
        for (int d = 0; d < days.size() && d < cells.size(); d++) {
            keep(state, q, str(q.get("user_id")), days.get(d), cells.get(d));
        }
        return "";
    }

    /** The clerk's schedule row of the day replaced by the cell sent (none when it has no shift). */
    @SuppressWarnings("unchecked")
    private static void keep(Map<String, Object> state, Map<String, Object> q, String user, String day, Object sent) {
        Map<String, Object> cell = sent instanceof Map ? (Map<String, Object>) sent : new LinkedHashMap<String, Object>();
        State.table(state, "schedule").removeIf(row -> str(q.get("tenant_id")).equals(str(row.get("tenant_id")))
                && str(q.get("store_id")).equals(str(row.get("store_id"))) && user.equals(str(row.get("user_id"))) && day.equals(row.get("schedule_date")));
        if (str(cell.get("schedule_shift")).isEmpty()) {
            return;
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key_id", State.newId(state));
        row.put("tenant_id", q.get("tenant_id"));
        row.put("store_id", q.get("store_id"));
        row.put("user_id", user);
        row.put("schedule_date", day);
        for (String field : new String[]{"schedule_shift", "start_time", "end_time", "start_time_tolerance", "end_time_tolerance", "original_shift"}) {
            row.put(field, str(cell.get(field)));
        }
        row.put("created_by", q.get("created_by"));
        row.put("timestamp", State.now());
        State.table(state, "schedule").add(row);
    }

    private static Map<String, Object> classTable(Map<String, Object> state, String tenant, String store, String month) {
        for (Map<String, Object> table : rows(state, "class_table", "store_id", store)) {
            if (tenant.equals(str(table.get("tenant_id"))) && month.equals(table.get("month"))) {
                return table;
            }
        }
        return null;
    }

    /** submitClassTable: the status of the store's roster of the month (one record a month). */
    private static Map<String, Object> submitClassTable(Map<String, Object> state, Map<String, Object> q) {
        Map<String, Object> table = classTable(state, str(q.get("tenant_id")), str(q.get("store_id")), str(q.get("month")));
        if (table == null) {
            table = new LinkedHashMap<>();
            table.put("class_table_id", State.newId(state));
            State.table(state, "class_table").add(table);
        }
        for (String field : new String[]{"tenant_id", "store_id", "month", "status", "user_id"}) {
            table.put(field, q.get(field));
        }
        table.put("timestamp", State.now());
        return table;
    }

    /** A shift's work_hour: the hours from its start_time to its end_time (a night's when it ends earlier). */
    static String workHour(Map<String, Object> shift) {
        int minutes = Math.floorMod(Duration.between(LocalTime.parse(str(shift.get("start_time"))), LocalTime.parse(str(shift.get("end_time")))).toMinutes(), 24 * 60);
        return BigDecimal.valueOf(minutes).divide(BigDecimal.valueOf(60), 2, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
    }

    // ---- applications ------------------------------------------------------------------------

    /** An application kept (a new application_id, PENDING; its type named by the endpoint when not sent); the approvers notified. */
    private static Map<String, Object> apply(Map<String, Object> state, String path, Map<String, Object> q) {
        Map<String, Object> application = new LinkedHashMap<>();
        for (Map.Entry<String, Object> field : q.entrySet()) {
            if (!NOT_STORED.contains(field.getKey())) {
                application.put(field.getKey(), field.getValue());
            }
        }
        Map<String, String> types = Map.of("applyOT", "OT", "applyShift", "CHANGE", "applyOff", "OFF", "applyLeave", "LEAVE", "applyCheckin", "RETROACTIVE");
        if (str(application.get("application_type")).isEmpty()) {
            application.put("application_type", types.get(path.substring(path.lastIndexOf('/') + 1)));
        }
        application.put("application_id", State.newId(state));
        application.put("key_id", application.get("application_id"));
        application.put("status", "PENDING");
        application.put("created_date", State.now());
        application.put("timestamp", State.now());
        State.table(state, "apply").add(application);
        notifyApprovers(state, application);
        return application;
    }

    /**
     * The approvers of the application's store (the company's users who are not clerks, and the
     * store's managing clerks), the applicant aside: each gets a notification (as getNotificationInfo
     * reads it) and a push of it to the devices it subscribed (saveSubscriber).
     */
    private static void notifyApprovers(Map<String, Object> state, Map<String, Object> application) {
        String type = str(application.get("application_type"));
        String tenant = str(application.get("tenant_id"));
        String store = str(application.get("store_id"));
        if (!TITLES.containsKey(type)) {
            return;
        }
        List<String> approvers = new ArrayList<>();
        for (Map<String, Object> user : rows(state, "users", "tenant_id", tenant)) {
            if (!"CLERK".equals(user.get("reference_obj")) && "ACTIVE".equals(user.get("status"))) {
                approvers.add(str(user.get("user_id")));
            }
        }
        for (Map<String, Object> clerk : rows(state, "rms_store_clerk", "store_id", store)) {
            if ("T".equals(clerk.get("manager")) && !approvers.contains(str(clerk.get("user_id")))) {
                approvers.add(str(clerk.get("user_id")));
            }
        }
        approvers.remove(str(application.get("user_id")));
        Map<String, Object> shop = find(state, "rms_store", "store_id", store);
        String applicant = name(state, tenant, str(application.get("user_id")));
        for (String approver : approvers) {
            Map<String, Object> notification = new LinkedHashMap<>();
            notification.put("notification_id", State.newId(state));
            notification.put("key_id", application.get("application_id"));
            notification.put("tenant_id", tenant);
            notification.put("user_id", approver);
            notification.put("category", TITLES.get(type));
            notification.put("category_type", type);
            notification.put("storeName", shop == null ? "" : str(shop.get("store_name")));
            notification.put("store_id", store);
            for (String field : new String[]{"address", "telephone", "segment_code", "stars"}) {
                notification.put(field, shop == null ? "" : str(shop.get(field)));
            }
            notification.put("month", day(application).length() >= 7 ? day(application).substring(0, 7) : "");
            notification.put("lastName", applicant);
            notification.put("scheduleStatus", "");
            notification.put("unread", "F");
            notification.put("unread_count", "1");
            notification.put("time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm")));
            notification.put("timestamp", State.now());
            State.table(state, "notifications").add(notification);
            List<Object> devices = new ArrayList<>();
            for (Map<String, Object> subscriber : rows(state, "subscriber", "user_id", approver)) {
                if (tenant.equals(str(subscriber.get("tenant_id"))) && !devices.contains(subscriber.get("adderss"))) {
                    devices.add(subscriber.get("adderss"));
                }
            }
            Map<String, Object> push = new LinkedHashMap<>();
            push.put("tenant_id", tenant);
            push.put("user_id", approver);
            push.put("devices", devices);
            push.put("title", TITLES.get(type));
            push.put("summary", applicant + " 提交了" + TITLES.get(type));
            push.put("extraMap", JSON.toJSONString(Map.of("category", type, "id", notification.get("notification_id"))));
            push.put("timestamp", State.now());
            State.table(state, "push").add(push);
            Backend.log("push " + type + " to " + approver + " (" + devices.size() + " devices)");
        }
    }

    /** getApprovalList: the store's applications of the month (only the asker's own when isClerk T), newest first, 20 a page (limit). */
    private static List<Object> approvals(Map<String, Object> state, Map<String, Object> q) {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> application : applications(state, str(q.get("tenant_id")), str(q.get("store_id")))) {
            if (day(application).startsWith(str(q.get("month")))
                    && (!"T".equals(q.get("isClerk")) || str(q.get("user_id")).equals(str(application.get("user_id"))))) {
                found.add(application);
            }
        }
        found.sort((a, b) -> str(b.get("created_date")).compareTo(str(a.get("created_date"))));
        List<Object> page = new ArrayList<>();
        int from = (int) number(q.get("limit")) * 20;
        for (int i = from; i < found.size() && i < from + 20; i++) {
            page.add(note(state, found.get(i)));
        }
        return page;
    }

    /** postApproval: the application decided (status and approved_result as sent, by whom, when). */
    private static List<Object> decide(Map<String, Object> state, Map<String, Object> q) {
        Map<String, Object> application = application(state, str(q.get("application_id")));
        if (application == null) {
            return new ArrayList<>();
        }
        application.put("status", q.get("approved_result"));
        application.put("approved_result", q.get("approved_result"));
        application.put("approved_by", q.get("approved_by"));
        application.put("approved_date", State.now());
        application.put("timestamp", State.now());
        Backend.log("postApproval: " + application.get("application_id") + " " + q.get("approved_result"));
        return Arrays.asList(note(state, application));
    }

    private static Map<String, Object> application(Map<String, Object> state, String id) {
        return find(state, "apply", "application_id", id);
    }

    private static List<Map<String, Object>> applications(Map<String, Object> state, String tenant, String store) {
        return rows(state, "apply", "store_id", store, "tenant_id", tenant);
    }

    /** The day an application is for: its original date, else its start, its punch, else when it was made. */
    private static String day(Map<String, Object> application) {
        for (String field : new String[]{"original_date", "start_date", "checkin_time", "created_date"}) {
            if (!str(application.get(field)).isEmpty()) {
                return str(application.get(field)).substring(0, Math.min(10, str(application.get(field)).length()));
            }
        }
        return "";
    }

    /** An application as NotesInfoObj: with the applicant's name, the leave type's name and both shifts' names and icons. */
    private static Map<String, Object> note(Map<String, Object> state, Map<String, Object> application) {
        String tenant = str(application.get("tenant_id"));
        Map<String, Object> note = new LinkedHashMap<>(application);
        note.put("last_name", name(state, tenant, str(application.get("user_id"))));
        note.put("value1", "");
        for (Map<String, Object> leave : rows(state, "leave", "tenant_id", tenant)) {
            if (str(leave.get("key")).equals(str(application.get("leave_type"))) && !str(leave.get("key")).isEmpty()) {
                note.put("value1", leave.get("value1"));
            }
        }
        for (String[] side : new String[][]{{"original", "original_shift"}, {"change", "change_to_shift"}}) {
            Map<String, Object> shift = find(state, "shift", "shift_id", application.get(side[1]));
            note.put(side[0] + "_shift_name", shift == null ? "" : str(shift.get("shift_name")));
            note.put(side[0] + "_icon_text", shift == null ? "" : str(shift.get("icon_text")));
            note.put(side[0] + "_icon_color", shift == null ? "" : str(shift.get("icon_color")));
            note.put(side[0] + "_start_time", shift == null ? "" : str(shift.get("start_time")));
            note.put(side[0] + "_end_time", shift == null ? "" : str(shift.get("end_time")));
        }
        return note;
    }

    /** getApprovalInfo: the application as ApprovalInfoObj, with the applicant's and approver's names. */
    private static Map<String, Object> info(Map<String, Object> state, Map<String, Object> application) {
        Map<String, Object> info = note(state, application);
        info.put("apply_name", info.get("last_name"));
        info.put("approved_name", name(state, str(application.get("tenant_id")), str(application.get("approved_by"))));
        info.put("key", str(application.get("leave_type")));
        return info;
    }

    // ---- results ------------------------------------------------------------------------------

    /**
     * getCheckResult (the days of a month) and getCheckResultByDay (one day): over the store's
     * clerks' days, late and early-leave counts and minutes (result_Summary), approved applications
     * by type and absences (result_Application), the check-ins not checked out (sum); a month
     * answers a row a day that had shifts or check-ins (result_Info), newest first; a day its
     * scheduled cells (schedule_Infos) and the store's first check-in and last check-out (check_Info).
     */
    private static Map<String, Object> results(Map<String, Object> state, String tenant, String store, List<String> days, boolean oneDay) {
        long late = 0, lateMinutes = 0, early = 0, earlyMinutes = 0, absences = 0, open = 0;
        List<Map<String, Object>> info = new ArrayList<>();
        List<Map<String, Object>> scheduled = new ArrayList<>();
        String first = "";
        String last = "";
        for (String day : days) {
            long[] counts = new long[7];   // scheduled, late, leave, vacation, ot, absence, off
            for (Map<String, Object> clerk : clerks(state, tenant, store)) {
                Map<String, Object> cell = cell(state, tenant, store, str(clerk.get("user_id")), day);
                boolean works = !str(cell.get("key_id")).isEmpty();
                counts[0] += works ? 1 : 0;
                counts[1] += "T".equals(cell.get("late")) ? 1 : 0;
                counts[2] += "T".equals(cell.get("leave")) ? 1 : 0;
                counts[3] += "T".equals(cell.get("vacation")) ? 1 : 0;
                counts[4] += "T".equals(cell.get("ot")) ? 1 : 0;
                counts[5] += "T".equals(cell.get("absence")) ? 1 : 0;
                lateMinutes += (long) number(cell.get("arrive_late_minutes"));
                earlyMinutes += (long) number(cell.get("leave_early_minutes"));
                if (works) {
                    scheduled.add(cell);
                }
            }
            long checkedIn = 0;
            for (Map<String, Object> checkin : checkins(state, tenant, store, null)) {
                if (day.equals(checkin.get("checkin_date"))) {
                    checkedIn++;
                    open += str(checkin.get("checkout_time")).isEmpty() ? 1 : 0;
                    first = earliest(first, str(checkin.get("checkin_time")));
                    last = latest(last, str(checkin.get("checkout_time")));
                }
            }
            for (Map<String, Object> application : applications(state, tenant, store)) {
                counts[6] += "OFF".equals(application.get("application_type")) && "APPROVE".equals(application.get("status")) && day.equals(day(application)) ? 1 : 0;
            }
            late += counts[1];
            early += counts[2];
            absences += counts[5];
            if (counts[0] > 0 || checkedIn > 0) {
                Map<String, Object> row = new LinkedHashMap<>();
                String[] names = {"Watch", "Late", "Leave", "Vacation", "OT", "Absence", "OFF"};
                row.put("Day", day);
                for (int i = 0; i < names.length; i++) {
                    row.put(names[i], String.valueOf(counts[i]));
                }
                info.add(0, row);
            }
        }
        Map<String, Object> summary = new LinkedHashMap<>();
        summary.put("late", String.valueOf(late));
        summary.put("late_time", String.valueOf(lateMinutes));
        summary.put("leave", String.valueOf(early));
        summary.put("leave_time", String.valueOf(earlyMinutes));
        Map<String, Object> applied = new LinkedHashMap<>();
        String[][] types = {{"ot_data", "OT"}, {"off_data", "OFF"}, {"leave_data", "LEAVE"}, {"shift_data", "CHANGE"}};
        for (String[] type : types) {
            long count = 0;
            for (Map<String, Object> application : applications(state, tenant, store)) {
                count += type[1].equals(application.get("application_type")) && "APPROVE".equals(application.get("status"))
                        && days.contains(day(application)) ? 1 : 0;
            }
            applied.put(type[0], String.valueOf(count));
        }
        applied.put("absence_data", String.valueOf(absences));
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("result_Summary", summary);
        data.put("result_Application", applied);
        if (oneDay) {
            Map<String, Object> check = new LinkedHashMap<>();
            check.put("first_check_in", first);
            check.put("last_check_out", last);
            data.put("schedule_Infos", scheduled);
            data.put("check_Info", Arrays.asList(check));
        } else {
            data.put("result_Info", info);
        }
        data.put("sum", Arrays.asList(Map.of("count", String.valueOf(open))));
        return data;
    }

    /** getCheckOutList: the clerks' days (of the month or day sent) with a check-in not checked out, 20 a page (offset). */
    private static List<Object> notCheckedOut(Map<String, Object> state, String tenant, String store, String date, int page) {
        List<Object> cells = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        List<Map<String, Object>> checkins = checkins(state, tenant, store, null);
        checkins.sort((a, b) -> str(b.get("checkin_time")).compareTo(str(a.get("checkin_time"))));
        for (Map<String, Object> checkin : checkins) {
            String key = checkin.get("created_by") + " " + checkin.get("checkin_date");
            if (str(checkin.get("checkin_date")).startsWith(date) && str(checkin.get("checkout_time")).isEmpty() && !seen.contains(key)) {
                seen.add(key);
                if (seen.size() > page * 20 && seen.size() <= page * 20 + 20) {
                    cells.add(cell(state, tenant, store, str(checkin.get("created_by")), str(checkin.get("checkin_date"))));
                }
            }
        }
        return cells;
    }

    // ---- helpers --------------------------------------------------------------------------------

    /** The days of a month "yyyy-MM" as "yyyy-MM-dd" (none when unreadable). */
    private static List<String> daysOf(String month) {
        List<String> days = new ArrayList<>();
        try {
            YearMonth ym = YearMonth.parse(month.length() > 7 ? month.substring(0, 7) : month);
            for (int d = 1; d <= ym.lengthOfMonth(); d++) {
                days.add(ym.atDay(d).toString());
            }
        } catch (RuntimeException e) {
            // no days
        }
        return days;
    }

    /** The asking user: the user_id sent, else the company's user going by the sign-in name. */
    private static String asker(Map<String, Object> state, String tenant, Map<String, Object> q) {
        for (Map<String, Object> user : rows(state, "users", "tenant_id", tenant)) {
            if (str(q.get("user_id")).isEmpty() && str(q.get("username")).endsWith(str(user.get("phone"))) && !str(user.get("phone")).isEmpty()) {
                return str(user.get("user_id"));
            }
        }
        return str(q.get("user_id"));
    }

    /** A person's name in the company: people's last_name, else the clerk's name, else the user's alias. */
    private static String name(Map<String, Object> state, String tenant, String user) {
        for (String[] source : new String[][]{{"people", "reference_id", "last_name"}, {"rms_store_clerk", "user_id", "clerk_name"}, {"users", "user_id", "alias"}}) {
            for (Map<String, Object> row : rows(state, source[0], source[1], user)) {
                if (tenant.equals(str(row.get("tenant_id"))) && !str(row.get(source[2])).isEmpty()) {
                    return str(row.get(source[2]));
                }
            }
        }
        return "";
    }

    /** Minutes from one time of day ("HH:mm[:ss]") to another; 0 when either is unreadable. */
    private static long minutes(String from, String to) {
        try {
            return java.time.Duration.between(LocalTime.parse(from), LocalTime.parse(to)).toMinutes();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** A punch time "yyyy-MM-dd HH:mm" as "yyyy-MM-dd HH:mm:ss". */
    private static String time(Object value) {
        return str(value).length() == 16 ? value + ":00" : str(value);
    }

    private static String earliest(String a, String b) {
        return b.isEmpty() || (!a.isEmpty() && a.compareTo(b) <= 0) ? a : b;
    }

    private static String latest(String a, String b) {
        return b.compareTo(a) > 0 ? b : a;
    }

    private static Map<String, Object> find(Map<String, Object> state, String resource, String key, Object value) {
        List<Map<String, Object>> found = rows(state, resource, key, value);
        return value == null || str(value).isEmpty() || found.isEmpty() ? null : found.get(0);
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        return value instanceof Collection ? new ArrayList<>((Collection<Object>) value) : new ArrayList<>();
    }

    /** A list field as strings (none when it is not a list). */
    private static List<String> strings(Object value) {
        return value instanceof Collection ? State.list(value) : new ArrayList<>();
    }
}
