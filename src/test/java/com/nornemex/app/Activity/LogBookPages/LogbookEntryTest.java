package com.nornemex.app.Activity.LogBookPages;

import static com.nornemex.app.Activity.LogBookPages.LogbookSession.texts;
import static com.nornemex.app.Activity.LogBookPages.LogbookSession.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.View.NoScrollListview;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/**
 * J23: a new logbook entry of a store (AddMattersActivity, as the logbook's "+" opens it) and the
 * entry's page (CustomerComplaintsActivity) where it is marked done.
 */
@RunWith(RobolectricTestRunner.class)
public class LogbookEntryTest {

    private final Application app = RuntimeEnvironment.getApplication();

    @BeforeClass
    public static void backend() {
        Backend.start();
    }

    /** A handover category with a mandatory title and an optional remark, as getCategoryList stores them. */
    @Before
    public void clerkWithAHandoverCategory() {
        LogbookSession.clerk(app, "F");
        LogbookSession.row(app, "dictionary", "tenant_id", "T100", "dictionary_id", "D1", "category", "LOGBOOK_CATEGORY",
                "key", "HANDOVER", "value1", "交接事项", "status", "ACTIVE");
        LogbookSession.row(app, "rms_logbook_category", "tenant_id", "T100", "key_id", "F1", "category_id", "HANDOVER",
                "field_id", "F1", "order", "1", "field_name", "title", "input_type", "TEXT", "mandatory", "T",
                "hidden", "F", "summary", "T", "status", "ACTIVE", "label", "标题");
        LogbookSession.row(app, "rms_logbook_category", "tenant_id", "T100", "key_id", "F2", "category_id", "HANDOVER",
                "field_id", "F2", "order", "2", "field_name", "remark", "input_type", "COMMENTS", "mandatory", "F",
                "hidden", "F", "summary", "F", "status", "ACTIVE", "label", "备注");
    }

    @Test
    public void anEntryAddedIsSavedForTheStoreAndCanBeMarkedDone() throws Exception {
        AddMattersActivity add = openAdd();
        NoScrollListview fields = (NoScrollListview) add.findViewById(R.id.lv_fields);
        ((EditText) fields.getChildAt(0).findViewById(R.id.et_title)).setText("Shelf 3 empty");
        ((EditText) fields.getChildAt(1).findViewById(R.id.et_counts)).setText("restock before noon");
        add.findViewById(R.id.btn_save).performClick();
        waitFor(add::isFinishing);

        Map<String, Object> saved = last(Backend.records("rms_logbook"));
        assertEquals("ST1", saved.get("store_id"));
        assertEquals("HANDOVER", saved.get("category_id"));
        Intent update = shadowOf(app).getBroadcastIntents().get(shadowOf(app).getBroadcastIntents().size() - 1);
        assertEquals("action.UpdateLogBookList", update.getAction());
        assertEquals("ST1", update.getStringExtra("storeId"));
        assertEquals(saved.get("log_id"), update.getStringExtra("logId"));

        LogBookObj entry = new LogBookObj();
        entry.getLogbook().log_id = (String) saved.get("log_id");
        entry.getLogbook().tenant_id = "T100";
        CustomerComplaintsActivity page = Robolectric.buildActivity(CustomerComplaintsActivity.class,
                new Intent(app, CustomerComplaintsActivity.class).putExtra("logBookObj", entry).putExtra("activity", "UnfinishedActivity"))
                .setup().get();
        waitFor(() -> texts(page.getWindow().getDecorView()).contains("标题：Shelf 3 empty"));
        assertTrue(texts(page.getWindow().getDecorView()).contains("备注：restock before noon"));
        page.findViewById(R.id.btn_complete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.utils_dialog_ok).performClick();
        waitFor(page::isFinishing);
        assertEquals("T", byId(Backend.records("rms_logbook"), (String) saved.get("log_id")).get("completed"));
    }

    @Test
    public void anEntryWithoutItsMandatoryFieldIsRefused() {
        int before = Backend.records("rms_logbook").size();
        AddMattersActivity add = openAdd();
        add.findViewById(R.id.btn_save).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("请填写标题"));
        assertEquals(before, Backend.records("rms_logbook").size());
    }

    /** As LogBookListFragment's "+" opens it: its type list (with the "all types" row), the chosen type, the store's new entry. */
    private AddMattersActivity openAdd() {
        ArrayList<dictionary> types = new ArrayList<>();
        dictionary all = new dictionary();
        all.key = "";
        all.value1 = "全部类型";
        types.add(all);
        dictionary handover = new dictionary();
        handover.key = "HANDOVER";
        handover.value1 = "交接事项";
        types.add(handover);
        LogBookObj logBookObj = new LogBookObj();
        logBookObj.getLogbook().store_id = "ST1";
        logBookObj.getLogbook().tenant_id = "T100";
        Intent intent = new Intent(app, AddMattersActivity.class).putExtra("type", types)
                .putExtra("categoryType", "HANDOVER").putExtra("logBookObj", logBookObj);
        AddMattersActivity add = Robolectric.buildActivity(AddMattersActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return add;
    }

    private static Map<String, Object> last(List<Map<String, Object>> records) {
        return records.get(records.size() - 1);
    }

    private static Map<String, Object> byId(List<Map<String, Object>> records, String logId) {
        for (Map<String, Object> record : records) {
            if (logId.equals(record.get("log_id"))) {
                return record;
            }
        }
        throw new AssertionError("no logbook " + logId);
    }
}
