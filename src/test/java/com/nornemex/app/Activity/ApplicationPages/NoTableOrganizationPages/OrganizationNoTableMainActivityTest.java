/*
 * Walks the organisation pages, starting from MainActivity's management menu, under Robolectric
 * with the RealTabHost shadows that the Config names. Robolectric only records started activities,
 * so each page is built from the Intent the previous page started, and picker results are handed
 * back with receiveResult. Waits cover the background loads. To see data saved in the meantime, a
 * page is rebuilt from the same Intent. The other tests cover three more cases: the empty head
 * unit with its owner reminder, the leavers page's receivers after destroy, and that page's
 * refresh with no network.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import static com.nornemex.app.Activity.DatabasePages.LibrarySession.openMenu;
import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.PeopleEmailManager;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_networkManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_network;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;
import java.util.Map;

import standin.backend.Backend;

/** The organisation opens at the head unit; a department opens with its people, gets one of them as its manager, one of them leaves and a new one is added; an empty head unit tells its owner to add some. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class OrganizationNoTableMainActivityTest {

    @Before
    public void seed() {
        // The setup method only resets the backend; each test signs in itself, so one test can
        // change the server's records before the app's first load, as
        // ownerIsRemindedToFillAnEmptyHeadUnit does.
        Backend.start();
        Backend.reset();
    }

    @Test
    public void departmentOpensWithItsPeople() throws Exception {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The management tab's ORGANIZATION menu (getOuInfo first) opens the head unit.
        openMenu(main, "ORGANIZATION");
        Intent intent = Ui.startedBy(main);
        // OU1 is the head unit of the seeded company.
        assertEquals("OU1", intent.getStringExtra("ou_id"));
        OrganizationNoTableMainActivity head = Robolectric.buildActivity(OrganizationNoTableMainActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) head.findViewById(R.id.downRefresh)).getPullableView();
        // The head unit has two rows in one list: its one department, Sales, comes first, then its
        // one person, Lin Wei.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sales", ((DepartNameObj) list.getItemAtPosition(0)).getDepartmentName());
        assertEquals("Lin Wei", ((EmployeesObj) list.getItemAtPosition(1)).getPeople().last_name);

        // The click passes a null view, which is enough for this list's handler here. Row 0 is
        // Sales, so the page started is the department page for OU2.
        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(head).getNextStartedActivity();
        assertEquals(OrganizaitonNoTableActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OU2", opened.getStringExtra("ou_id"));

        OrganizaitonNoTableActivity sales = Robolectric.buildActivity(OrganizaitonNoTableActivity.class, opened).setup().get();
        ListView people = (ListView) ((PullToRefreshLayout) sales.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertEquals("Zhao Min", ((EmployeesObj) people.getItemAtPosition(0)).getPeople().last_name);
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.titleLabel)).getText().toString());

        // The owner makes Zhao Min the department's manager; opened again, Sales has her as its manager.
        sales.findViewById(R.id.setDepartBtn).performClick();
        OrganizationNoTableSetDepartmenActivity setting = Robolectric.buildActivity(OrganizationNoTableSetDepartmenActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().get();
        // The manager button opens the member picker. Its chosen row and saved result are passed
        // back to the settings page by hand, with the picker's own result code and Intent.
        setting.findViewById(R.id.managerButton).performClick();
        Intent pick = shadowOf(setting).getNextStartedActivity();
        OrganizationDepartMemberActivity members = Robolectric.buildActivity(OrganizationDepartMemberActivity.class, pick).setup().get();
        ListView directors = members.findViewById(R.id.lv_director);
        // populateItems lays out the picker's rows, so getChildAt(0) has a view to click.
        shadowOf(directors).populateItems();
        directors.performItemClick(directors.getChildAt(0), 0, 0);
        members.findViewById(R.id.btn_saveData).performClick();
        shadowOf(setting).receiveResult(pick, shadowOf(members).getResultCode(), shadowOf(members).getResultIntent());
        setting.findViewById(R.id.saveButton).performClick();
        // The save is confirmed by a dialog. The wait searches the latest dialog's texts until
        // 保存成功 appears.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && Ui.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("保存成功"));
        // A fresh department page built from the same Intent reloads from the backend, so its one
        // person now carries the MANAGER role.
        OrganizaitonNoTableActivity managed = Robolectric.buildActivity(OrganizaitonNoTableActivity.class, opened).setup().get();
        ListView staff = (ListView) ((PullToRefreshLayout) managed.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> staff.getAdapter() != null && staff.getAdapter().getCount() == 1);
        assertEquals("MANAGER", ((EmployeesObj) staff.getItemAtPosition(0)).user_ou.role);

        // The owner opens Zhao Min (name and phone as the company has them) and marks her as left.
        people.performItemClick(null, 0, 0);
        // The person page is opened from the first Sales page, whose list still holds Zhao Min.
        OrganizaitonPeopleInfoActivity zhao = Robolectric.buildActivity(OrganizaitonPeopleInfoActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().get();
        // The phone field fills only once her record has loaded, which makes it the signal to wait
        // on before checking her name.
        waitFor(() -> "13900000000".equals(((EditText) zhao.findViewById(R.id.phoneLabel)).getText().toString()));   // her record loaded
        assertEquals("Zhao Min", ((EditText) zhao.findViewById(R.id.nameLabel)).getText().toString());
        // Her store link on the device goes with her; another's stays.
        EmployeesObj her = (EmployeesObj) people.getItemAtPosition(0);
        // One rms_network object is saved twice, with its user and network changed in between.
        // That gives one link for her, N1, and one for U1, N2.
        rms_network link = new rms_network();
        link.tenant_id = her.user.tenant_id;
        link.user_id = her.user.user_id;
        link.network_id = "N1";
        new rms_networkManager().saveEntity(zhao, link);
        link.user_id = "U1";
        link.network_id = "N2";
        new rms_networkManager().saveEntity(zhao, link);
        // The jobLabel click marks her as left. The save then finishes the page, which the wait
        // below relies on.
        zhao.findViewById(R.id.jobLabel).performClick();
        zhao.findViewById(R.id.saveButton).performClick();
        waitFor(zhao::isFinishing);
        List<rms_network> links = new rms_networkManager().getEntitys(zhao);
        // Of the two links saved, exactly one remains after her departure.
        assertEquals(1, links.size());
        assertEquals("U1", links.get(0).user_id);
        // The leavers page opens from the head unit and lists Zhao Min as the single person who
        // left.
        head.findViewById(R.id.leaveButton).performClick();
        OrganizationLeavePeopleActivity leavers = Robolectric.buildActivity(OrganizationLeavePeopleActivity.class,
                shadowOf(head).getNextStartedActivity()).setup().get();
        ListView left = (ListView) ((PullToRefreshLayout) leavers.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> left.getAdapter() != null && left.getAdapter().getCount() == 1);
        assertEquals("Zhao Min", ((EmployeesObj) left.getItemAtPosition(0)).getPeople().last_name);
        // One who left with no name on record is listed too, under "#".
        Ui.seed("users", "key_id", "U8-T100", "user_id", "U8", "tenant_id", "T100", "alias", "", "status", "INACTIVE", "reference_obj", "STAFF");
        // The new leaver has an INACTIVE user row with an empty alias and a people row with an
        // empty last name, linked through reference_id U8.
        Ui.seed("people", "people_id", "P8", "tenant_id", "T100", "reference_id", "U8", "reference_obj", "USER", "last_name", "");
        ListView leftNow = (ListView) ((PullToRefreshLayout) Robolectric.buildActivity(OrganizationLeavePeopleActivity.class,
                leavers.getIntent()).setup().get().findViewById(R.id.downRefresh)).getPullableView();
        // A new leavers page built from the same Intent reloads and picks up U8, giving two rows.
        waitFor(() -> leftNow.getAdapter() != null && leftNow.getAdapter().getCount() == 2);

        // A new person added to Sales is one of its people once it reloads.
        sales.findViewById(R.id.addPeopleBtn).performClick();
        OrganizaitonPeopleInfoActivity add = Robolectric.buildActivity(OrganizaitonPeopleInfoActivity.class,
                shadowOf(sales).getNextStartedActivity()).setup().get();
        ((EditText) add.findViewById(R.id.nameLabel)).setText("Wang Fang");
        ((EditText) add.findViewById(R.id.phoneLabel)).setText("13600000001");
        ((EditText) add.findViewById(R.id.emailLabel)).setText("wang.fang@example.com");
        add.findViewById(R.id.saveButton).performClick();
        waitFor(add::isFinishing);
        // The Sales page still has one row after a rebuild. Zhao Min, marked as left, is no longer
        // among its people, and the wait holds until that row is Wang Fang.
        OrganizaitonNoTableActivity again = Robolectric.buildActivity(OrganizaitonNoTableActivity.class, opened).setup().get();
        ListView now = (ListView) ((PullToRefreshLayout) again.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> now.getAdapter() != null && now.getAdapter().getCount() == 1
                && "Wang Fang".equals(((EmployeesObj) now.getItemAtPosition(0)).getPeople().last_name));
        // her address as the colleague picker hands it to a file's recipients
        people wang = new people();
        wang.reference_id = ((EmployeesObj) now.getItemAtPosition(0)).user.user_id;
        // The lookup goes from Wang Fang's user id to her people record, then to that record's
        // emails. The first email must be the one typed on the form.
        assertEquals("wang.fang@example.com", new PeopleEmailManager(again).getPeopleEmailByParameter(new peopleManager().getEntityByParameter(again, wang)).get(0).email);
    }

    @Test
    public void ownerIsRemindedToFillAnEmptyHeadUnit() throws Exception {
        // The signed-in user owns the company, whose head unit has no departments or people yet.
        serverRows("tenants").forEach(t -> t.put("owner", "U1"));
        // The server's records are edited before the sign-in, so the app's first load already sees
        // them: Sales (OU2) is removed and OU1 has no members.
        serverRows("etms_ou").removeIf(ou -> "OU2".equals(ou.get("ou_id")));
        serverRows("etms_user_ou").removeIf(member -> "OU1".equals(member.get("ou_id")));
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        openMenu(main, "ORGANIZATION");
        OrganizationNoTableMainActivity head = Robolectric.buildActivity(OrganizationNoTableMainActivity.class, Ui.startedBy(main)).setup().get();
        // An empty head unit shows the empty view, and for the owner also the reminder text.
        waitFor(() -> head.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, head.findViewById(R.id.tv_reminder).getVisibility());
    }

    /** The list of those who left, once closed, no longer takes the head icons sent to it. */
    @Test
    public void theLeaversListStopsListeningOnceClosed() {
        LoggedIn.start();
        org.robolectric.android.controller.ActivityController<OrganizationLeavePeopleActivity> leavers = Robolectric.buildActivity(OrganizationLeavePeopleActivity.class).setup();
        ListView left = (ListView) ((PullToRefreshLayout) leavers.get().findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> left.getAdapter() != null);
        // Pausing, stopping and destroying runs the page's full teardown. After it, the destroyed
        // activity may hold no receiver for com.sendHeadIcon.
        leavers.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(leavers.get(), "com.sendHeadIcon");
    }

    /** The list of those who left, refreshed with no network, closes its refresh header. */
    @Test
    public void theLeaversListEndsItsRefreshWithNoNetwork() {
        LoggedIn.start();
        // A null active network makes the app see itself as offline before the page is even built.
        shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PullToRefreshLayout refresh = (PullToRefreshLayout) Robolectric.buildActivity(OrganizationLeavePeopleActivity.class).setup().get().findViewById(R.id.downRefresh);
        // The refresh header shows 刷新成功 when the page closes it, so the wait looks for that text
        // even though nothing was fetched.
        waitFor(() -> Ui.texts(refresh).contains("刷新成功"));
    }

    /** The stand-in's live records of one resource (changed as the web console would). */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> serverRows(String resource) {
        Map<String, Object> state = (Map<String, Object>) System.getProperties().get("standin.backend.state");
        // The records sit in a map kept in the system properties under standin.backend.state. The
        // lists returned here are the backend's own, so removals and edits made through them reach
        // what the app is served.
        return (List<Map<String, Object>>) ((Map<String, Object>) state.get("records")).get(resource);
    }

}
