package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.robolectric.Shadows.shadowOf;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

/**
 * J55: a store-opening project made from a template (as AddStoreNewProject opens the chosen
 * template): the template's stages with their tasks are listed, and the saved project carries
 * them on the backend.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTemplateActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        Backend.seed("template", stage("SG1", "选址签约", "3"));
        Backend.seed("template", stage("SG2", "装修施工", "5"));
    }

    private static Map<String, Object> stage(String id, String title, String tasks) {
        Map<String, Object> stage = new LinkedHashMap<>();
        stage.put("template_id", "TP1");
        stage.put("stage_id", id);
        stage.put("title", title);
        stage.put("task", tasks);
        stage.put("comments", "");
        return stage;
    }

    @Test
    public void projectMadeFromTemplateWithItsStages() {
        StoreTemplateObj template = new StoreTemplateObj();
        template.setTemplate_id("TP1");
        template.setValue("template_id");
        template.setTitle("标准开店模板");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreTemplateActivity.class);
        intent.putExtra("StoreTemplateObj", template);
        intent.putExtra("isShow", true);
        final NewStoreTemplateActivity activity = Robolectric.buildActivity(NewStoreTemplateActivity.class, intent).setup().get();
        final ListView stages = (ListView) activity.findViewById(R.id.listView);
        // The header row (project fields) plus one row per stage.
        waitFor(() -> stages.getAdapter() != null && stages.getAdapter().getCount() == 3);

        ((EditText) activity.findViewById(R.id.et_Name)).setText("Northwind Minhang");
        ((EditText) activity.findViewById(R.id.et_address)).setText("8 Xinsong Rd");
        ((TextView) activity.findViewById(R.id.tv_openingTime)).setText("2030-06-01");
        activity.findViewById(R.id.btn_determine).performClick();
        waitFor(activity::isFinishing);

        Map<String, Object> project = null;
        for (Map<String, Object> row : Backend.records("setup")) {
            if ("Northwind Minhang".equals(row.get("title"))) {
                project = row;
            }
        }
        assertEquals("TP1", project.get("template_id"));
        assertEquals("2030-06-01", project.get("planned_openning_date"));
        List<?> titles = (List<?>) project.get("stage_title");
        assertTrue(titles.contains("选址签约") && titles.contains("装修施工"));
    }

}
