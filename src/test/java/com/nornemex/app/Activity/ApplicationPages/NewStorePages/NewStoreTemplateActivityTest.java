package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.robolectric.Shadows.shadowOf;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import standin.backend.Backend;

/**
 * A store-opening project made from the seed's template as "+" (AddStoreNewProject) offers
 * it: the template's stages are listed and become the project's; a stage added while editing the
 * project joins it and is kept in the project's stages when the project is saved again.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoreTemplateActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
    }

    @Test
    public void projectMadeFromTemplateWithItsStages() {
        AddStoreNewProject add = Robolectric.buildActivity(AddStoreNewProject.class).setup().get();
        ListView templates = (ListView) ((PullToRefreshLayout) add.findViewById(R.id.refresh_view)).getPullableView();
        // The seed's template plus the blank-template footer.
        waitFor(() -> templates.getAdapter() != null && templates.getAdapter().getCount() == 2);
        assertEquals("标准开店模板", ((StoreTemplateObj) templates.getAdapter().getItem(0)).getTitle());
        shadowOf(templates).performItemClick(0);
        add.findViewById(R.id.btn_determine).performClick();

        final NewStoreTemplateActivity activity = Robolectric.buildActivity(NewStoreTemplateActivity.class, shadowOf(add).getNextStartedActivity()).setup().get();
        final ListView stages = (ListView) activity.findViewById(R.id.listView);
        // The header row (project fields) plus one row per stage.
        waitFor(() -> stages.getAdapter() != null && stages.getAdapter().getCount() == 3);
        ((EditText) activity.findViewById(R.id.et_Name)).setText("Northwind Minhang");
        ((EditText) activity.findViewById(R.id.et_address)).setText("8 Xinsong Rd");
        ((TextView) activity.findViewById(R.id.tv_openingTime)).setText("2030-06-01");
        activity.findViewById(R.id.btn_determine).performClick();
        waitFor(activity::isFinishing);

        Map<String, Object> project = Backend.records("setup").stream().filter(s -> "Northwind Minhang".equals(s.get("title"))).findFirst().get();
        assertEquals("TP1", project.get("template_id"));
        assertEquals("2030-06-01", project.get("planned_openning_date"));
        assertEquals(Arrays.asList("选址签约", "装修施工"), stageTitles(project.get("setup_id")));

        // Edited from the project's page: a new stage, then the project saved.
        StoreTemplateObj edited = new StoreTemplateObj();
        edited.setTemplate_id((String) project.get("setup_id"));
        edited.setValue("setup_id");
        edited.setTitle("Northwind Minhang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreTemplateActivity.class);
        intent.putExtra("StoreTemplateObj", edited);
        intent.putExtra("isShow", true);
        intent.putExtra("isEdit", true);
        NewStoreTemplateActivity edit = Robolectric.buildActivity(NewStoreTemplateActivity.class, intent).setup().get();
        ListView editStages = (ListView) edit.findViewById(R.id.listView);
        waitFor(() -> editStages.getAdapter() != null && editStages.getAdapter().getCount() == 3);
        edit.findViewById(R.id.rl_edit).performClick();
        shadowOf(editStages).performItemClick(3);   // the footer "添加新阶段"
        Intent opened = shadowOf(edit).getNextStartedActivity();
        EditStageActivity stage = Robolectric.buildActivity(EditStageActivity.class, opened).setup().get();
        ((EditText) stage.findViewById(R.id.et_Name)).setText("开业筹备");
        stage.findViewById(R.id.btn_determine).performClick();
        waitFor(stage::isFinishing);
        shadowOf(edit).receiveResult(opened, Activity.RESULT_OK, new Intent());
        waitFor(() -> editStages.getAdapter().getCount() == 5);   // header, three stages, footer
        edit.findViewById(R.id.btn_determine).performClick();
        waitFor(edit::isFinishing);
        assertEquals(Arrays.asList("选址签约", "装修施工", "开业筹备"), stageTitles(project.get("setup_id")));
    }

    /** In edit mode a tap on the project's own fields, the row above the stages, opens no stage. */
    @Test
    public void headerRowOpensNoStage() {
        Backend.seed("setup", Map.of("setup_id", "SU1", "tenant_id", "T100", "title", "Northwind Minhang", "status", "WIP",
                "owner", Arrays.asList("U2"), "created_by", "U1"));
        Ui.seed("stage", "stage_id", "SG1", "tenant_id", "T100", "setup_id", "SU1", "title", "选址签约", "sort", "0");
        StoreTemplateObj project = new StoreTemplateObj();
        project.setTemplate_id("SU1");
        project.setValue("setup_id");
        project.setTitle("Northwind Minhang");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewStoreTemplateActivity.class);
        intent.putExtra("StoreTemplateObj", project);
        intent.putExtra("isShow", true);
        intent.putExtra("isEdit", true);
        NewStoreTemplateActivity edit = Robolectric.buildActivity(NewStoreTemplateActivity.class, intent).setup().get();
        ListView stages = (ListView) edit.findViewById(R.id.listView);
        waitFor(() -> stages.getAdapter() != null && stages.getAdapter().getCount() == 2);
        edit.findViewById(R.id.rl_edit).performClick();
        shadowOf(stages).performItemClick(0);
        assertNull(shadowOf(edit).getNextStartedActivity());
    }

    /**
     * A photo taken of someone from outside the company (the personnel pickers' outside-personnel page): the
     * camera is handed image.jpg, the file the page reads back, through the app's provider; from Android 7 on a
     * file URI leaving the app ends it (the system sets that penalty for apps that target 24 or later, as this one does).
     */
    @Test
    public void outsidersPhotoReachesTheCameraThroughTheProvider() throws Exception {
        EditProjectPersonnelActivity outsider = Robolectric.buildActivity(EditProjectPersonnelActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), EditProjectPersonnelActivity.class).putExtra("activity", "ClerkListFragment")).setup().get();
        assertEquals("JPEG face", Ui.headPhotoByCamera(outsider));
    }

    private static List<Object> stageTitles(Object setupId) {
        List<Object> titles = new ArrayList<>();
        Backend.records("stage").stream().filter(s -> setupId.equals(s.get("setup_id")))
                .sorted((a, b) -> String.valueOf(a.get("sort")).compareTo(String.valueOf(b.get("sort")))).forEach(s -> titles.add(s.get("title")));
        return titles;
    }

}
