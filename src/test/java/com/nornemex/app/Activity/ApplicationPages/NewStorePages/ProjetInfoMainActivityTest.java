package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import com.flyco.tablayout.SlidingTabLayout;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * J56: a project opened from the project list shows its information, team, photos and tasks,
 * then a tab per stage; its owner can open it for editing.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjetInfoMainActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("setup_id", "SU1");
        project.put("tenant_id", "T100");
        project.put("title", "Northwind Minhang");
        project.put("address", "8 Xinsong Rd");
        project.put("status", "WIP");
        project.put("planned_openning_date", "2030-06-01");
        project.put("role", Arrays.asList("OWNER"));
        project.put("manager", Arrays.asList("Lin Wei"));
        project.put("member_user", Arrays.asList("U1"));
        for (String key : new String[]{"stage_setup_id", "task", "dutask", "stage_status", "stage_comments", "endTime",
                "start_Time", "stage_planned_start_date", "stage_planned_end_date", "stage_actual_start_date",
                "stage_actual_end_date"}) {
            project.put(key, Arrays.asList("", ""));
        }
        project.put("stage_stage_id", Arrays.asList("SG1", "SG2"));
        project.put("stage_title", Arrays.asList("选址签约", "装修施工"));
        Backend.seed("setup", project);
    }

    @Test
    public void projectTabsAndItsStages() {
        NewStoreMainObj obj = new NewStoreMainObj();
        obj.setSetup_id("SU1");
        obj.setTitle("Northwind Minhang");
        obj.setStatus("WIP");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjetInfoMainActivity.class);
        intent.putExtra("NewStoreMainObj", obj);
        ProjetInfoMainActivity activity = Robolectric.buildActivity(ProjetInfoMainActivity.class, intent).setup().get();
        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.tl_2);
        waitFor(() -> tabs.getTabCount() == 6);

        assertEquals("项目信息", tabs.getTitleView(0).getText().toString());
        assertEquals("选址签约", tabs.getTitleView(4).getText().toString());
        assertEquals("装修施工", tabs.getTitleView(5).getText().toString());

        View edit = activity.findViewById(R.id.btn_edit);
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent editing = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewStoreTemplateActivity.class.getName(), editing.getComponent().getClassName());
        assertEquals(true, editing.getBooleanExtra("isEdit", false));
        assertEquals("SU1", ((StoreTemplateObj) editing.getSerializableExtra("StoreTemplateObj")).getTemplate_id());
    }

}
