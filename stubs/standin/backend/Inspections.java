/*
 * STAND-IN (part of the stand-in backend, see Backend): the store-inspection service (Routes verb
 * "inspection"). Its answers are composed across resources, which the one-resource verbs can't
 * give: a template's check items grouped by category, an inspection with its scores, sign-ins and
 * coaching, the settings' check catalogue with item counts.
 *
 * Resources (State tables): check_big (check categories: key, value1 title, value2..4, sort,
 * dictionary_id); check_s_mall (check items: key, value1 its category's key, value2 title,
 * value3 demand, value4 type TRUE-FALSE/STAR/SCORE/OPTION, value5 pass score, photo_id, options);
 * inspection_template (title, comments, status, category_id[] and item_id[] side by side,
 * assessment_id[] of the coaching items); scoring (coaching items: key, title, content, type,
 * value4 pass score, photos, options); rms_inspection (dates, store, template, created_by,
 * completed "F"/"T", items[] and coaching[] as newSaveInspection sends them). It also reads
 * rms_store, rms_store_clerk, people and etms_checkin (a sign-in at a store, as insertData keeps
 * it: institution_id the store; its time is checkin_time, else when it was stored).
 */
package standin.backend;

import static standin.backend.State.local;
import static standin.backend.State.str;

import static standin.backend.Api.fail;
import static standin.backend.Api.ok;

import com.alibaba.fastjson.JSON;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Inspections {

    /** Request fields that are credentials or the raw payload, not part of a record. */
    private static final List<String> NOT_STORED = java.util.Arrays.asList(
            "client_id", "client_secret", "username", "token", "service_id", "access_token", "data");

    private final Map<String, Object> state;

    Inspections(Map<String, Object> state) {
        this.state = state;
    }

    /** The answer to an inspection endpoint, or null for any other path. */
    String answer(String path, Map<String, String> params) {
        Map<String, Object> q = request(params);
        String tenant = str(q.get("tenant_id"));
        switch (path) {
            // ---- settings: check categories and items ----
            case "/SettingServer/getCheckBigList":
                return ok(checkBigs(tenant));
            case "/SettingServer/saveCheckBig":
            case "/SettingServer/modifyCheckBig":
                upsert("check_big", tenant, "key", q);
                return ok("");
            case "/SettingServer/getCheckSMallList":
                return ok(checkSmalls(tenant, str(q.get("key"))));
            case "/SettingServer/saveCheckSMall":
            case "/SettingServer/modifyCheckSMall":
                upsert("check_s_mall", tenant, "key", q);
                return ok("");
            case "/saveInspectionItemScoring": {
                Map<String, Object> item = find("check_s_mall", tenant, "key", str(q.get("item_id")));
                if (item == null) {
                    return fail("检查事项不存在");
                }
                item.put("value4", str(q.get("value4")));
                item.put("value5", str(q.get("value5")));
                item.put("options", withIds(list(q.get("options")), "option_id"));
                return ok("");
            }
            case "/getInspectionItemOptions": {
                List<Object> options = new ArrayList<>();
                Map<String, Object> item = find("check_s_mall", tenant, "key", str(q.get("item_id")));
                for (Map<String, Object> option : item == null ? new ArrayList<Map<String, Object>>() : maps(item.get("options"))) {
                    Map<String, Object> row = new LinkedHashMap<>(option);
                    row.put("category_id", str(item.get("value1")));
                    row.put("item_id", str(item.get("key")));
                    options.add(row);
                }
                return ok(options);
            }
            case "/getSettingItemConformity": {
                Map<String, Object> item = find("check_s_mall", tenant, "key", str(q.get("item_id")));
                return ok(item == null ? "" : str(item.get("value5")));
            }
            case "/SettingServer/getInspectionTemplateByTenant": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> big : checkBigs(tenant)) {
                    Map<String, Object> row = new LinkedHashMap<>(big);
                    row.put("micsll", checkSmalls(tenant, str(big.get("key"))));
                    rows.add(row);
                }
                return ok(rows);
            }
            // ---- settings: templates and coaching items ----
            case "/SettingServer/saveInspectionTemp":
            case "/SettingServer/modifyInspection": {
                Map<String, Object> template = upsert("inspection_template", tenant, "template_id", q);
                return ok(str(template.get("template_id")));
            }
            case "/SettingServer/getInspectionTemps": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> template : records("inspection_template", tenant)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    for (String key : new String[]{"tenant_id", "title", "template_id", "comments", "status"}) {
                        row.put(key, str(template.get(key)));
                    }
                    List<Object> counts = new ArrayList<>();
                    List<Object> titles = new ArrayList<>();
                    List<Object> ids = new ArrayList<>();
                    for (Map<String, Object> category : templateCategories(tenant, template)) {
                        counts.add(str(category.get("count")));
                        titles.add(str(category.get("value1")));
                        ids.add(str(category.get("category_id")));
                    }
                    row.put("count", counts);
                    row.put("value1", titles);
                    row.put("id", ids);
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/SettingServer/getTemplate_itemCountByid": {
                List<Object> counts = new ArrayList<>();
                List<Object> templates = list(q.get("template_id"));
                List<Object> categories = list(q.get("category_id"));
                for (int i = 0; i < templates.size() && i < categories.size(); i++) {
                    Map<String, Object> template = find("inspection_template", tenant, "template_id", str(templates.get(i)));
                    counts.add(String.valueOf(template == null ? 0 : templateItems(template, str(categories.get(i))).size()));
                }
                return ok(counts);
            }
            case "/SettingServer/getInspectionInfo": {
                List<Object> rows = new ArrayList<>();
                Map<String, Object> template = find("inspection_template", tenant, "template_id", str(q.get("template_id")));
                if (template != null) {
                    List<Object> categories = list(template.get("category_id"));
                    List<Object> items = list(template.get("item_id"));
                    for (int i = 0; i < items.size(); i++) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("category_id", i < categories.size() ? str(categories.get(i)) : "");
                        row.put("item_id", str(items.get(i)));
                        row.put("template_id", str(template.get("template_id")));
                        rows.add(row);
                    }
                }
                return ok(rows);
            }
            case "/saveAssessmentByInspection": {
                Map<String, Object> template = find("inspection_template", tenant, "template_id", str(q.get("template_id")));
                if (template == null) {
                    return fail("巡店模版不存在");
                }
                template.put("assessment_id", list(q.get("items")));
                return ok("");
            }
            case "/getAssessList":
            case "/getAssessTitleList": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> scoring : templateAssessments(tenant, str(q.get("template_id")))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("assessment_id", str(scoring.get("key")));
                    row.put("value1", str(scoring.get("title")));
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/saveScoring": {
                Map<String, Object> fields = new LinkedHashMap<>(q);
                fields.put("options", withIds(list(q.get("options")), "option_id"));
                upsert("scoring", tenant, "key", fields);
                return ok("");
            }
            case "/getScoringList": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> scoring : records("scoring", tenant)) {
                    rows.add(scoringRow(scoring));
                }
                return ok(rows);
            }
            case "/getCustomAssessmentList": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> scoring : records("scoring", tenant)) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("assessment_id", str(scoring.get("key")));
                    row.put("title", str(scoring.get("title")));
                    row.put("type", str(scoring.get("type")));
                    rows.add(row);
                }
                Map<String, Object> tables = new LinkedHashMap<>();
                tables.put("custom_assessment_item", rows);
                return ok(tables);
            }
            // ---- inspections ----
            case "/newGetTemplate": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> template : records("inspection_template", tenant)) {
                    if ("ACTIVE".equals(str(template.get("status")))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("template_id", str(template.get("template_id")));
                        row.put("title", str(template.get("title")));
                        rows.add(row);
                    }
                }
                return ok(rows);
            }
            case "/newGetInspectionItemBig": {
                Map<String, Object> template = find("inspection_template", tenant, "template_id", str(q.get("template_id")));
                return ok(template == null ? new ArrayList<>() : templateCategories(tenant, template));
            }
            case "/newGetInspectionItemInfo": {
                List<Object> rows = new ArrayList<>();
                Map<String, Object> template = find("inspection_template", tenant, "template_id", str(q.get("template_id")));
                if (template != null) {
                    for (Map<String, Object> item : templateItems(template, str(q.get("category_id")))) {
                        rows.add(itemRow(tenant, item, null));
                    }
                }
                return ok(rows);
            }
            case "/newGetTemplateETO": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> scoring : templateAssessments(tenant, str(q.get("template_id")))) {
                    Map<String, Object> row = assessmentRow(scoring, null);
                    row.put("template_id", str(q.get("template_id")));
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/getOptionList": {
                List<Map<String, Object>> options;
                String assessment = str(q.get("assessment_id"));
                if (!assessment.isEmpty()) {
                    Map<String, Object> scoring = find("scoring", tenant, "key", assessment);
                    options = scoring == null ? new ArrayList<Map<String, Object>>() : maps(scoring.get("options"));
                } else {
                    Map<String, Object> item = find("check_s_mall", tenant, "key", str(q.get("item_id")));
                    options = item == null ? new ArrayList<Map<String, Object>>() : maps(item.get("options"));
                }
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> option : options) {
                    Map<String, Object> row = new LinkedHashMap<>(option);
                    row.put("assessment_id", assessment);
                    row.put("category_id", str(q.get("category_id")));
                    row.put("item_id", str(q.get("item_id")));
                    row.put("status", option.containsKey("status") ? str(option.get("status")) : "ACTIVE");
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/newGetClerkList": {
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> clerk : records("rms_store_clerk", tenant)) {
                    if (str(clerk.get("store_id")).equals(str(q.get("store_id")))) {
                        Map<String, Object> row = new LinkedHashMap<>();
                        row.put("clerk_id", str(clerk.get("clerk_id")));
                        row.put("clerk_name", str(clerk.get("clerk_name")));
                        row.put("photo_id", str(clerk.get("photo_id")));
                        rows.add(row);
                    }
                }
                return ok(rows);
            }
            case "/newAddInspection": {
                Map<String, Object> fields = new LinkedHashMap<>(q);
                fields.remove("inspection_id");
                fields.put("created_by", str(q.get("user_id")));
                fields.put("completed", "F");
                fields.put("items", new ArrayList<>());
                List<Object> coaching = new ArrayList<>();
                for (Object clerk : list(q.get("clerks"))) {
                    Map<String, Object> entry = new LinkedHashMap<>();
                    entry.put("clerk_id", str(clerk));
                    entry.put("followup", "");
                    entry.put("coaching", "");
                    entry.put("assessment", new ArrayList<>());
                    coaching.add(entry);
                }
                fields.put("coaching", coaching);
                Map<String, Object> inspection = upsert("rms_inspection", tenant, "inspection_id", fields);
                return ok(str(inspection.get("inspection_id")));
            }
            case "/newSaveInspection": {
                Map<String, Object> inspection = find("rms_inspection", tenant, "inspection_id", str(q.get("inspection_id")));
                if (inspection == null) {
                    return fail("巡店不存在");
                }
                for (String key : new String[]{"start_date", "start_am_pm", "end_date", "end_am_pm"}) {
                    if (q.containsKey(key)) {
                        inspection.put(key, q.get(key));
                    }
                }
                inspection.put("items", list(q.get("items")));
                inspection.put("coaching", list(q.get("coaching")));
                inspection.put("timestamp", State.now());
                return ok("");
            }
            case "/newCompleteInspection": {
                Map<String, Object> inspection = find("rms_inspection", tenant, "inspection_id", str(q.get("inspection_id")));
                if (inspection == null) {
                    return fail("巡店不存在");
                }
                inspection.put("completed", "T");
                inspection.put("timestamp", State.now());
                return ok("");
            }
            case "/newDeleteInspection": {
                Map<String, Object> inspection = find("rms_inspection", tenant, "inspection_id", str(q.get("inspection_id")));
                State.table(state, "rms_inspection").remove(inspection);
                return ok("");
            }
            case "/newGetInspectionList": {
                List<Object> rows = new ArrayList<>();
                boolean manager = "true".equals(str(q.get("isManager")));
                for (Map<String, Object> inspection : records("rms_inspection", tenant)) {
                    if (str(inspection.get("start_date")).startsWith(str(q.get("date")))
                            && (manager || str(inspection.get("created_by")).equals(str(q.get("user_id"))))) {
                        rows.add(listRow(tenant, inspection));
                    }
                }
                return ok(rows);
            }
            case "/newGetPastInspection": {
                List<Map<String, Object>> past = new ArrayList<>();
                for (Map<String, Object> inspection : records("rms_inspection", tenant)) {
                    if (str(inspection.get("store_id")).equals(str(q.get("store_id")))
                            && day(inspection.get("end_date")).compareTo(day(q.get("date"))) <= 0) {
                        past.add(inspection);
                    }
                }
                sortBy(past, "end_date", true);
                int count = number(q.get("count"), past.size());
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> inspection : past.subList(0, Math.min(count, past.size()))) {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("inspection_id", str(inspection.get("inspection_id")));
                    row.put("end_date", str(inspection.get("end_date")));
                    rows.add(row);
                }
                return ok(rows);
            }
            case "/newGetInspectionInfo": {
                Map<String, Object> inspection = find("rms_inspection", tenant, "inspection_id", str(q.get("inspection_id")));
                return inspection == null ? fail("巡店不存在") : ok(info(tenant, inspection));
            }
            case "/newGetInspectionCheckList": {
                String from = day(q.get("start_date"));
                String to = day(q.get("end_date"));
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> checkin : checkins(tenant, str(q.get("store_id")), str(q.get("user_id")))) {
                    String date = str(checkin.get("checkin_date"));
                    if (date.compareTo(from) >= 0 && date.compareTo(to) <= 0) {
                        rows.add(checkin);
                    }
                }
                return ok(rows);
            }
            case "/getInspectionItemList": {
                List<Map<String, Object>> found = new ArrayList<>();
                for (Map<String, Object> inspection : records("rms_inspection", tenant)) {
                    if (str(inspection.get("store_id")).equals(str(q.get("store_id")))
                            && str(inspection.get("start_date")).startsWith(str(q.get("time")))
                            && (str(q.get("template_id")).isEmpty() || str(q.get("template_id")).equals(str(inspection.get("template_id"))))) {
                        found.add(inspection);
                    }
                }
                sortBy(found, "start_date", true);
                List<Object> rows = new ArrayList<>();
                for (Map<String, Object> inspection : found) {
                    rows.add(tourRow(tenant, inspection));
                }
                return ok(rows);
            }
            case "/newGetInspectionLogbookList":
            case "/newGetInspectionLogbookItemsList":
                return ok(new ArrayList<>());
            default:
                return null;
        }
    }

    // ---- composed answers ----------------------------------------------------------------------

    /** The check categories of a tenant by sort, each with how many items it holds. */
    private List<Map<String, Object>> checkBigs(String tenant) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> big : records("check_big", tenant)) {
            Map<String, Object> row = dictionaryRow(big);
            row.put("count", String.valueOf(checkSmalls(tenant, str(big.get("key"))).size()));
            rows.add(row);
        }
        sortBy(rows, "sort", false);
        return rows;
    }

    private List<Map<String, Object>> checkSmalls(String tenant, String bigKey) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> small : records("check_s_mall", tenant)) {
            if (str(small.get("value1")).equals(bigKey)) {
                Map<String, Object> row = dictionaryRow(small);
                row.put("photo_id", list(small.get("photo_id")));
                rows.add(row);
            }
        }
        sortBy(rows, "sort", false);
        return rows;
    }

    private static Map<String, Object> dictionaryRow(Map<String, Object> record) {
        Map<String, Object> row = new LinkedHashMap<>();
        for (String key : new String[]{"tenant_id", "key", "value1", "value2", "value3", "value4", "value5", "dictionary_id"}) {
            row.put(key, str(record.get(key)));
        }
        row.put("sort", number(record.get("sort"), 0));
        return row;
    }

    /** The categories a template draws items from, in first-use order, with the item count. */
    private List<Map<String, Object>> templateCategories(String tenant, Map<String, Object> template) {
        Map<String, Map<String, Object>> categories = new LinkedHashMap<>();
        for (Object key : list(template.get("category_id"))) {
            String categoryKey = str(key);
            Map<String, Object> row = categories.get(categoryKey);
            if (row == null) {
                Map<String, Object> big = find("check_big", tenant, "key", categoryKey);
                row = new LinkedHashMap<>();
                row.put("category_id", categoryKey);
                row.put("value1", big == null ? "" : str(big.get("value1")));
                row.put("count", "0");
                categories.put(categoryKey, row);
            }
            row.put("count", String.valueOf(Integer.parseInt(str(row.get("count"))) + 1));
        }
        return new ArrayList<>(categories.values());
    }

    /** The check items (check_s_mall records) a template holds in one category. */
    private List<Map<String, Object>> templateItems(Map<String, Object> template, String categoryKey) {
        List<Map<String, Object>> items = new ArrayList<>();
        String tenant = str(template.get("tenant_id"));
        List<Object> categories = list(template.get("category_id"));
        List<Object> ids = list(template.get("item_id"));
        for (int i = 0; i < ids.size(); i++) {
            if (i < categories.size() && str(categories.get(i)).equals(categoryKey)) {
                Map<String, Object> item = find("check_s_mall", tenant, "key", str(ids.get(i)));
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    /** The coaching items (scoring records) chosen for a template. */
    private List<Map<String, Object>> templateAssessments(String tenant, String templateId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        Map<String, Object> template = find("inspection_template", tenant, "template_id", templateId);
        for (Object id : template == null ? new ArrayList<>() : list(template.get("assessment_id"))) {
            Map<String, Object> scoring = find("scoring", tenant, "key", str(id));
            if (scoring != null) {
                rows.add(scoring);
            }
        }
        return rows;
    }

    private static Map<String, Object> scoringRow(Map<String, Object> scoring) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("key", str(scoring.get("key")));
        row.put("value1", str(scoring.get("title")));
        row.put("value2", str(scoring.get("content")));
        row.put("value3", str(scoring.get("type")));
        row.put("value4", str(scoring.get("value4")));
        row.put("photos", list(scoring.get("photos")));
        List<Object> options = new ArrayList<>();
        for (Map<String, Object> option : maps(scoring.get("options"))) {
            Map<String, Object> o = new LinkedHashMap<>(option);
            o.put("assessment_id", str(scoring.get("key")));
            options.add(o);
        }
        row.put("options", options);
        return row;
    }

    /** One check item as the inspection screens read it, with the result saved for it if any. */
    private Map<String, Object> itemRow(String tenant, Map<String, Object> item, Map<String, Object> result) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("category_id", str(item.get("value1")));
        row.put("item_id", str(item.get("key")));
        row.put("title", str(item.get("value2")));
        row.put("sub_title", str(item.get("value3")));
        row.put("type", str(item.get("value4")).isEmpty() ? "TRUE-FALSE" : str(item.get("value4")));
        row.put("conformity", score(item.get("value5")));
        row.put("maxoptionscore", maxScore(maps(item.get("options"))));
        List<Object> sample = new ArrayList<>();
        for (Object photo : list(item.get("photo_id"))) {
            sample.add(singleton("photo_id", str(photo)));
        }
        row.put("sample", sample);
        putResult(row, result, maps(item.get("options")), "item_id", str(item.get("key")), str(item.get("value1")));
        row.put("comments", result == null ? "" : str(result.get("comments")));
        return row;
    }

    private Map<String, Object> assessmentRow(Map<String, Object> scoring, Map<String, Object> result) {
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("assessment_id", str(scoring.get("key")));
        row.put("title", str(scoring.get("title")));
        row.put("sub_title", str(scoring.get("content")));
        row.put("type", str(scoring.get("type")).isEmpty() ? "TRUE-FALSE" : str(scoring.get("type")));
        row.put("conformity", score(scoring.get("value4")));
        row.put("maxoptionscore", maxScore(maps(scoring.get("options"))));
        List<Object> sample = new ArrayList<>();
        for (Map<String, Object> photo : maps(scoring.get("photos"))) {
            sample.add(singleton("photo_id", str(photo.get("photo_id"))));
        }
        row.put("sample", sample);
        putResult(row, result, maps(scoring.get("options")), "assessment_id", str(scoring.get("key")), "");
        row.put("comments", result == null ? "" : str(result.get("comments")));
        return row;
    }

    /** passed, score, stars, option_id, optionInfo and photo of a saved result (blank without one). */
    private static void putResult(Map<String, Object> row, Map<String, Object> result, List<Map<String, Object>> options,
                                  String idKey, String id, String categoryKey) {
        row.put("passed", result == null ? "" : str(result.get("passed")));
        row.put("score", result == null ? "0" : score(result.get("score")));
        row.put("stars", result == null ? "0" : score(result.get("stars")));
        String optionId = result == null ? "" : str(result.get("option_id"));
        row.put("option_id", optionId);
        List<Object> optionInfo = new ArrayList<>();
        for (Map<String, Object> option : options) {
            if (!optionId.isEmpty() && optionId.equals(str(option.get("option_id")))) {
                Map<String, Object> o = new LinkedHashMap<>();
                o.put(idKey, id);
                o.put("category_id", categoryKey);
                o.put("option_id", optionId);
                o.put("status", option.containsKey("status") ? str(option.get("status")) : "ACTIVE");
                o.put("title", str(option.get("title")));
                o.put("score", score(option.get("score")));
                optionInfo.add(o);
            }
        }
        row.put("optionInfo", optionInfo);
        List<Object> photos = new ArrayList<>();
        for (Object photo : result == null ? new ArrayList<>() : list(result.get("photo_id"))) {
            photos.add(singleton("file_id", str(photo)));
        }
        row.put("photo", photos);
    }

    /** A row of the calendar list. */
    private Map<String, Object> listRow(String tenant, Map<String, Object> inspection) {
        Map<String, Object> store = find("rms_store", tenant, "store_id", str(inspection.get("store_id")));
        Map<String, Object> template = find("inspection_template", tenant, "template_id", str(inspection.get("template_id")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("inspection_id", str(inspection.get("inspection_id")));
        row.put("tenant_id", tenant);
        row.put("store_id", str(inspection.get("store_id")));
        row.put("location_id", str(inspection.get("store_id")));
        row.put("location_name", store == null ? "" : str(store.get("store_name")));
        row.put("address", store == null ? "" : str(store.get("address")));
        row.put("am_pm", str(inspection.get("start_am_pm")));
        row.put("start_date", str(inspection.get("start_date")));
        row.put("date_time", str(inspection.get("start_date")));
        row.put("completed", str(inspection.get("completed")));
        row.put("title", template == null ? "" : str(template.get("title")));
        row.put("user_id", str(inspection.get("created_by")));
        row.put("last_name", lastName(tenant, str(inspection.get("created_by"))));
        List<Object> checkIn = new ArrayList<>();
        for (Map<String, Object> checkin : checkins(tenant, str(inspection.get("store_id")), str(inspection.get("created_by")))) {
            if (str(checkin.get("checkin_date")).equals(day(inspection.get("start_date")))) {
                checkIn.add(checkin);
            }
        }
        row.put("checkIn", checkIn);
        return row;
    }

    /** A row of a store's inspections (the logbook's inspection tab): times, score and counts. */
    private Map<String, Object> tourRow(String tenant, Map<String, Object> inspection) {
        Map<String, Object> template = find("inspection_template", tenant, "template_id", str(inspection.get("template_id")));
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("activity_id", str(inspection.get("inspection_id")));
        row.put("inspection_id", str(inspection.get("inspection_id")));
        row.put("activity_date", day(inspection.get("start_date")));
        row.put("start_time", clock(inspection.get("start_date")));
        row.put("end_time", clock(inspection.get("end_date")));
        row.put("user_id", str(inspection.get("created_by")));
        row.put("last_name", lastName(tenant, str(inspection.get("created_by"))));
        row.put("title", template == null ? "" : str(template.get("title")));
        row.put("template_id", str(inspection.get("template_id")));
        row.put("store_id", str(inspection.get("store_id")));
        double score = 0;
        int wip = 0;
        int passed = 0;
        int denied = 0;
        Map<String, Object> info = info(tenant, inspection);
        for (Map<String, Object> category : maps(info.get("CheckItems"))) {
            for (Map<String, Object> item : maps(category.get("info"))) {
                String state = str(item.get("passed"));
                if (state.equals("PASSED")) {
                    passed++;
                    score += Double.parseDouble(score(item.get("conformity")));
                } else if (state.equals("DENIED")) {
                    denied++;
                } else {
                    wip++;
                }
            }
        }
        row.put("score", String.valueOf(score));
        row.put("wip_count", String.valueOf(wip));
        row.put("passed_count", String.valueOf(passed));
        row.put("denied_count", String.valueOf(denied));
        List<Map<String, Object>> checkIn = maps(info.get("checkIn"));
        row.put("checkin_time", checkIn.isEmpty() ? "" : str(checkIn.get(0).get("checkin_time")));
        row.put("checkout_time", checkIn.isEmpty() ? "" : str(checkIn.get(0).get("checkout_time")));
        return row;
    }

    /** One inspection as newGetInspectionInfo answers it. */
    private Map<String, Object> info(String tenant, Map<String, Object> inspection) {
        Map<String, Object> store = find("rms_store", tenant, "store_id", str(inspection.get("store_id")));
        Map<String, Object> template = find("inspection_template", tenant, "template_id", str(inspection.get("template_id")));
        Map<String, Object> dic = new LinkedHashMap<>();
        for (String key : new String[]{"inspection_id", "store_id", "template_id", "start_date", "start_am_pm", "end_date",
                "end_am_pm", "completed", "created_by"}) {
            dic.put(key, str(inspection.get(key)));
        }
        dic.put("tenant_id", tenant);
        dic.put("item_title", template == null ? "" : str(template.get("title")));
        dic.put("store_name", store == null ? "" : str(store.get("store_name")));
        dic.put("address", store == null ? "" : str(store.get("address")));
        dic.put("telephone", store == null ? "" : str(store.get("telephone")));
        dic.put("segment_code", store == null ? "" : str(store.get("segment_code")));
        dic.put("stars", store == null || str(store.get("stars")).isEmpty() ? "0" : str(store.get("stars")));
        dic.put("count", "0");

        Map<String, Map<String, Object>> results = new LinkedHashMap<>();
        for (Map<String, Object> item : maps(inspection.get("items"))) {
            results.put(str(item.get("item_id")), item);
        }
        List<Object> checkItems = new ArrayList<>();
        for (Map<String, Object> category : template == null ? new ArrayList<Map<String, Object>>() : templateCategories(tenant, template)) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key", str(category.get("category_id")));
            row.put("value1", str(category.get("value1")));
            row.put("count", str(category.get("count")));
            List<Object> infoRows = new ArrayList<>();
            for (Map<String, Object> item : templateItems(template, str(category.get("category_id")))) {
                infoRows.add(itemRow(tenant, item, results.get(str(item.get("key")))));
            }
            row.put("info", infoRows);
            checkItems.add(row);
        }
        dic.put("CheckItems", checkItems);

        List<Object> coaching = new ArrayList<>();
        for (Map<String, Object> entry : maps(inspection.get("coaching"))) {
            Map<String, Object> clerk = find("rms_store_clerk", tenant, "clerk_id", str(entry.get("clerk_id")));
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("key_id", str(inspection.get("inspection_id")) + "-" + str(entry.get("clerk_id")));
            row.put("clerk_id", str(entry.get("clerk_id")));
            row.put("clerk_name", clerk == null ? "" : str(clerk.get("clerk_name")));
            row.put("coaching", str(entry.get("coaching")));
            row.put("followup", str(entry.get("followup")));
            Map<String, Map<String, Object>> assessed = new LinkedHashMap<>();
            for (Map<String, Object> result : maps(entry.get("assessment"))) {
                assessed.put(str(result.get("assessment_id")), result);
            }
            List<Object> infoRows = new ArrayList<>();
            for (Map<String, Object> scoring : templateAssessments(tenant, str(inspection.get("template_id")))) {
                infoRows.add(assessmentRow(scoring, assessed.get(str(scoring.get("key")))));
            }
            row.put("info", infoRows);
            coaching.add(row);
        }
        dic.put("EvaluationOfTutoring", coaching);

        List<Object> checkIn = new ArrayList<>();
        for (Map<String, Object> checkin : checkins(tenant, str(inspection.get("store_id")), str(inspection.get("created_by")))) {
            if (str(checkin.get("checkin_date")).equals(day(inspection.get("start_date")))) {
                checkIn.add(checkin);
            }
        }
        dic.put("checkIn", checkIn);
        dic.put("handOverMatters", new ArrayList<>());
        return dic;
    }

    /** The sign-ins (etms_checkin) of a user at a store: checkin_date, checkin_time, checkout_time. */
    private List<Map<String, Object>> checkins(String tenant, String storeId, String userId) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> checkin : records("etms_checkin", tenant)) {
            boolean atStore = storeId.equals(str(checkin.get("institution_id"))) || storeId.equals(str(checkin.get("location_id")))
                    || storeId.equals(str(checkin.get("store_id")));
            boolean byUser = str(checkin.get("user_id")).isEmpty() || userId.equals(str(checkin.get("user_id")));
            if (atStore && byUser) {
                String time = str(checkin.get("checkin_time")).isEmpty() ? local(checkin.get("created_date")) : str(checkin.get("checkin_time"));
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("checkin_date", day(time));
                row.put("checkin_time", time.length() > 19 ? time.substring(0, 19) : time);
                // A check-out is the same record stored again (by checkin_id) with category CHECK_OUT.
                String out = !str(checkin.get("checkout_time")).isEmpty() ? str(checkin.get("checkout_time"))
                        : "CHECK_OUT".equals(str(checkin.get("category"))) ? local(checkin.get("timestamp")) : "";
                row.put("checkout_time", out.length() > 19 ? out.substring(0, 19) : out);
                rows.add(row);
            }
        }
        sortBy(rows, "checkin_time", false);
        return rows;
    }

    private String lastName(String tenant, String userId) {
        for (Map<String, Object> people : records("people", tenant)) {
            if (userId.equals(str(people.get("reference_id")))) {
                return str(people.get("last_name"));
            }
        }
        return "";
    }

    // ---- records -------------------------------------------------------------------------------

    private List<Map<String, Object>> records(String resource, String tenant) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Map<String, Object> record : State.table(state, resource)) {
            if (tenant.isEmpty() || str(record.get("tenant_id")).isEmpty() || tenant.equals(str(record.get("tenant_id")))) {
                rows.add(record);
            }
        }
        return rows;
    }

    private Map<String, Object> find(String resource, String tenant, String idKey, String id) {
        if (id.isEmpty()) {
            return null;
        }
        for (Map<String, Object> record : records(resource, tenant)) {
            if (id.equals(str(record.get(idKey)))) {
                return record;
            }
        }
        return null;
    }

    /** Stores the fields under their id (a new id when none is sent); answers the record. */
    private Map<String, Object> upsert(String resource, String tenant, String idKey, Map<String, Object> fields) {
        Map<String, Object> record = find(resource, tenant, idKey, str(fields.get(idKey)));
        if (record == null) {
            record = new LinkedHashMap<>();
            record.put("tenant_id", tenant);
            record.put(idKey, str(fields.get(idKey)).isEmpty() ? State.newId(state) : str(fields.get(idKey)));
            record.put("dictionary_id", State.newId(state));
            record.put("created_date", State.now());
            State.table(state, resource).add(record);
        }
        for (Map.Entry<String, Object> field : fields.entrySet()) {
            boolean blankDictionaryId = field.getKey().equals("dictionary_id") && str(field.getValue()).isEmpty();
            if (!field.getKey().equals(idKey) && !blankDictionaryId && !NOT_STORED.contains(field.getKey())) {
                record.put(field.getKey(), field.getValue());
            }
        }
        record.put("timestamp", State.now());
        Backend.log("saved 1 " + resource);
        return record;
    }

    private List<Object> withIds(List<Object> rows, String idKey) {
        for (Object row : rows) {
            if (row instanceof Map && str(((Map<?, ?>) row).get(idKey)).isEmpty()) {
                @SuppressWarnings("unchecked")
                Map<String, Object> map = (Map<String, Object>) row;
                map.put(idKey, State.newId(state));
            }
        }
        return rows;
    }

    // ---- values --------------------------------------------------------------------------------

    @SuppressWarnings("unchecked")
    private static Map<String, Object> request(Map<String, String> params) {
        Map<String, Object> q = new LinkedHashMap<>(params);
        String data = params.get("data");
        if (data != null && data.trim().startsWith("{")) {
            try {
                Object parsed = State.plain(JSON.parse(data.trim()));
                if (parsed instanceof Map) {
                    q.putAll((Map<String, Object>) parsed);
                }
            } catch (RuntimeException e) {
                // not JSON: the form fields alone
            }
        }
        return q;
    }

    @SuppressWarnings("unchecked")
    private static List<Object> list(Object value) {
        if (value instanceof List) {
            return (List<Object>) value;
        }
        if (value instanceof String && ((String) value).trim().startsWith("[")) {
            Object parsed = State.plain(JSON.parse(((String) value).trim()));
            return parsed instanceof List ? (List<Object>) parsed : new ArrayList<>();
        }
        return new ArrayList<>();
    }

    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> maps(Object value) {
        List<Map<String, Object>> rows = new ArrayList<>();
        for (Object row : list(value)) {
            if (row instanceof Map) {
                rows.add((Map<String, Object>) row);
            }
        }
        return rows;
    }

    private static String day(Object value) {
        String text = str(value);
        return text.length() >= 10 ? text.substring(0, 10) : text;
    }

    /** "HH:mm" of a "yyyy-MM-dd HH:mm" time. */
    private static String clock(Object value) {
        String text = str(value);
        return text.length() >= 16 ? text.substring(11, 16) : "";
    }

    private static int number(Object value, int otherwise) {
        try {
            return (int) Double.parseDouble(str(value));
        } catch (NumberFormatException e) {
            return otherwise;
        }
    }

    /** A number as the app parses it with Double.valueOf ("0" when blank). */
    private static String score(Object value) {
        String text = str(value).trim();
        try {
            Double.parseDouble(text);
            return text;
        } catch (NumberFormatException e) {
            return "0";
        }
    }

    private static String maxScore(List<Map<String, Object>> options) {
        double max = 0;
        for (Map<String, Object> option : options) {
            max = Math.max(max, Double.parseDouble(score(option.get("score"))));
        }
        return String.valueOf(max);
    }

    private static Map<String, Object> singleton(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    private static void sortBy(List<Map<String, Object>> rows, final String key, final boolean descending) {
        Collections.sort(rows, new Comparator<Map<String, Object>>() {
            @Override
            public int compare(Map<String, Object> a, Map<String, Object> b) {
                String x = str(a.get(key));
                String y = str(b.get(key));
                int c = x.matches("-?\\d+") && y.matches("-?\\d+") ? Long.compare(Long.parseLong(x), Long.parseLong(y)) : x.compareTo(y);
                return descending ? -c : c;
            }
        });
    }
}
