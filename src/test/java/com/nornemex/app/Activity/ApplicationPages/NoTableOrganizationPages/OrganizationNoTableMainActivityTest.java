package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.nornemex.app.Activity.MessagesPages.ChatTestSession.waitFor;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.ChatTestSession;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J18: the organisation opens at the head unit; a department opens with its people. */
@RunWith(RobolectricTestRunner.class)
public class OrganizationNoTableMainActivityTest {

    @Test
    public void departmentOpensWithItsPeople() {
        ChatTestSession.signIn("13800000000", "T100");
        // As the management tab's ORGANIZATION menu opens it: the head unit's name and id.
        Intent intent = new Intent().putExtra("title", "Northwind Retail").putExtra("ou_id", "OU1");
        OrganizationNoTableMainActivity head = Robolectric.buildActivity(OrganizationNoTableMainActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) head.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertEquals("Sales", ((DepartNameObj) list.getItemAtPosition(0)).getDepartmentName());
        assertEquals("Lin Wei", ((EmployeesObj) list.getItemAtPosition(1)).getPeople().last_name);

        list.performItemClick(null, 0, 0);
        Intent opened = shadowOf(head).getNextStartedActivity();
        assertEquals(OrganizaitonNoTableActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OU2", opened.getStringExtra("ou_id"));

        OrganizaitonNoTableActivity sales = Robolectric.buildActivity(OrganizaitonNoTableActivity.class, opened).setup().get();
        ListView people = (ListView) ((PullToRefreshLayout) sales.findViewById(R.id.downRefresh)).getPullableView();
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertEquals("Zhao Min", ((EmployeesObj) people.getItemAtPosition(0)).getPeople().last_name);
        assertEquals("Sales", ((TextView) sales.findViewById(R.id.titleLabel)).getText().toString());
    }
}
