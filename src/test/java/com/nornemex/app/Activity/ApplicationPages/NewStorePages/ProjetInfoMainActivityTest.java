/*
 * Drives the project page under Robolectric against a freshly reset Backend. Each test seeds
 * project SU1 with two stages and one task, opens ProjetInfoMainActivity from an Intent carrying a
 * NewStoreMainObj, and waits with waitFor for the page's background loads to show. The first test
 * reads the tab strip, and reads the info fragment's stage summary and manager tag through private
 * fields. It then follows the edit button into NewStoreTemplateActivity and hands that form's
 * result back by hand with receiveResult. The second test opens two pages side by side and checks
 * that one ACTION.REFRESH broadcast leaves each page on its own project.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import static com.nornemex.app.testing.Ui.waitFor;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.flyco.tablayout.SlidingTabLayout;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Arrays;
import java.util.Map;

/**
 * A project opened from the project list shows its information (its manager, each stage with
 * its tasks counted), team, photos and tasks, then a tab per stage; its owner can open it for editing,
 * and a rename shows in its title; two projects open at once each reload their own.
 */
@RunWith(RobolectricTestRunner.class)
public class ProjetInfoMainActivityTest {

    @Before
    public void signIn() {
        // The backend is started and reset before the sign-in and the seeds, so each test begins
        // from the same records and a rename saved by one test does not show in the next.
        Backend.start();
        Backend.reset();
        LoggedIn.start();
        Backend.seed("setup", Map.of("setup_id", "SU1", "tenant_id", "T100", "title", "Northwind Minhang", "address", "8 Xinsong Rd", "status", "WIP",
                "planned_openning_date", "2030-06-01", "owner", Arrays.asList("U2"), "created_by", "U1"));
        // The sort values 0 and 1 fix the stage order that the tab strip follows: 选址签约 at tab 4,
        // 装修施工 at tab 5.
        Ui.seed("stage", "stage_id", "SG1", "tenant_id", "T100", "setup_id", "SU1", "title", "选址签约", "sort", "0");
        Ui.seed("stage", "stage_id", "SG2", "tenant_id", "T100", "setup_id", "SU1", "title", "装修施工", "sort", "1");
        // One task in the first stage, so the summary for 选址签约 reads 1 for both getTask and
        // getDutask.
        Ui.seed("task", "task_id", "TK1", "tenant_id", "T100", "setup_id", "SU1", "stage_id", "SG1", "title", "租约签订", "status", "WIP");
    }

    @Test
    public void projectTabsAndItsStages() throws Exception {
        NewStoreMainObj obj = new NewStoreMainObj();
        obj.setSetup_id("SU1");
        obj.setTitle("Northwind Minhang");
        obj.setStatus("WIP");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjetInfoMainActivity.class);
        intent.putExtra("NewStoreMainObj", obj);
        ProjetInfoMainActivity activity = Robolectric.buildActivity(ProjetInfoMainActivity.class, intent).setup().get();
        final SlidingTabLayout tabs = (SlidingTabLayout) activity.findViewById(R.id.tl_2);
        // Six tabs are the four fixed pages plus one tab per seeded stage. The stage tabs appear
        // only once the stages have loaded, hence the wait rather than a direct check.
        waitFor(() -> tabs.getTabCount() == 6);

        assertEquals("项目信息", tabs.getTitleView(0).getText().toString());
        assertEquals("选址签约", tabs.getTitleView(4).getText().toString());
        assertEquals("装修施工", tabs.getTitleView(5).getText().toString());
        ProjectInfoFragment info = (ProjectInfoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProjectInfoFragment).findFirst().get();
        // This is item 1, not 0, because row 0 of infoList holds the project's own rows above the
        // stages; the first stage summary therefore sits at position 1.
        ProjectStageSummaryObj first = (ProjectStageSummaryObj) ((ListView) ReflectionHelpers.getField(info, "infoList")).getAdapter().getItem(1);
        assertEquals("选址签约", first.getStage_title());
        assertEquals("1", first.getTask());
        assertEquals("1", first.getDutask());
        assertEquals("Zhao Min", ((TagListView) ReflectionHelpers.getField(info, "directorTag")).getTags().get(0).getTitle());
        ((ListView) ReflectionHelpers.getField(info, "infoList")).performItemClick(null, 0, 0);   // the project's own rows above its stages
        // Nothing started is the expected result: row 0 leads to no stage page.
        assertNull(shadowOf(activity).getNextStartedActivity());

        View edit = activity.findViewById(R.id.btn_edit);
        // The edit button must be shown for this signed-in user before its click counts; a hidden
        // view would still take performClick.
        assertEquals(View.VISIBLE, edit.getVisibility());
        edit.performClick();
        Intent editing = shadowOf(activity).getNextStartedActivity();
        assertEquals(NewStoreTemplateActivity.class.getName(), editing.getComponent().getClassName());
        // The edit Intent carries isEdit true and the project id SU1 as the StoreTemplateObj's
        // template id, the same shape NewStoreTemplateActivityTest builds by hand for an existing
        // project.
        assertEquals(true, editing.getBooleanExtra("isEdit", false));
        assertEquals("SU1", ((StoreTemplateObj) editing.getSerializableExtra("StoreTemplateObj")).getTemplate_id());

        // Renamed there: the page comes back under its new name.
        NewStoreTemplateActivity form = (NewStoreTemplateActivity) Ui.open(editing);
        EditText name = (EditText) form.findViewById(R.id.et_Name);
        // The form fills its name field from a background load, so the rename waits for the old
        // name to arrive; typing earlier could be overwritten when that load lands.
        waitFor(() -> "Northwind Minhang".contentEquals(name.getText()));
        name.setText("Northwind Minhang East");
        form.findViewById(R.id.btn_determine).performClick();
        waitFor(form::isFinishing);
        // The result is passed back by hand with RESULT_OK, and the page answers it by reloading,
        // which is what brings the new title.
        shadowOf(activity).receiveResult(editing, Activity.RESULT_OK, new Intent());
        TextView title = (TextView) activity.findViewById(R.id.tv_title);
        waitFor(() -> "Northwind Minhang East".contentEquals(title.getText()));
    }

    @Test
    public void twoProjectsOpenAtOnceEachReloadItsOwn() throws Exception {
        // A second project, SU2, is added only for this test, next to the SU1 seeded in signIn.
        Backend.seed("setup", Map.of("setup_id", "SU2", "tenant_id", "T100", "title", "Northwind Xuhui", "address", "9 Caoxi Rd", "status", "WIP",
                "planned_openning_date", "2030-09-01", "owner", Arrays.asList("U2"), "created_by", "U1"));
        ProjectInfoFragment first = info(opened("SU1", "Northwind Minhang"));
        ProjectInfoFragment second = info(opened("SU2", "Northwind Xuhui"));
        // Both pages load on their own, so the wait holds until each info fragment shows its own
        // project's name.
        waitFor(() -> "Northwind Minhang".contentEquals(name(first).getText()) && "Northwind Xuhui".contentEquals(name(second).getText()));

        // A store saved meanwhile (EditStoreInfoActivity's ACTION.REFRESH) reloads both: each still shows its own project.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("ACTION.REFRESH"));
        // Idling the main looper delivers the broadcast to both pages' receivers, and
        // finishWorkers lets their reloads complete before the names are read.
        shadowOf(Looper.getMainLooper()).idle();
        Ui.finishWorkers();
        // Both names are checked after the reload. If the reloads shared one project, both pages
        // would show the same name, the one loaded last.
        assertEquals("Northwind Xuhui", name(second).getText().toString());
        assertEquals("Northwind Minhang", name(first).getText().toString());
    }

    /**
     * Opens a project page the way the project list does: from a NewStoreMainObj with its id,
     * title and WIP status.
     */
    private static ProjetInfoMainActivity opened(String setupId, String title) {
        NewStoreMainObj obj = new NewStoreMainObj();
        obj.setSetup_id(setupId);
        obj.setTitle(title);
        obj.setStatus("WIP");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProjetInfoMainActivity.class);
        intent.putExtra("NewStoreMainObj", obj);
        return Robolectric.buildActivity(ProjetInfoMainActivity.class, intent).setup().get();
    }

    private static ProjectInfoFragment info(ProjetInfoMainActivity activity) {
        return (ProjectInfoFragment) activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof ProjectInfoFragment).findFirst().get();
    }

    private static TextView name(ProjectInfoFragment info) {
        // tv_name is a private field of ProjectInfoFragment, so it is read through reflection.
        return (TextView) ReflectionHelpers.getField(info, "tv_name");
    }

}
