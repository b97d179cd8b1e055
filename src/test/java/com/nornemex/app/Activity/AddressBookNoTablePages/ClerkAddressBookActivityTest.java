/*
 * Robolectric tests of the address book pages, run against seeded data after LoggedIn.start().
 * Organisation pages drill from the head unit to a department and its members, and the store list
 * leads to a store's clerks. The side bar jumps to a letter, a clerk without a name is grouped
 * under #, and picks survive a search filter. Lists load asynchronously, so each test waits with
 * waitFor until the adapter holds the expected row count before reading or clicking. pick(),
 * checked() and storeRow() work directly on the list's adapter.
 */
package com.nornemex.app.Activity.AddressBookNoTablePages;

import static com.nornemex.app.testing.Ui.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.View.SearchBarLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The address book: a department of the company opened with its people; a store's clerks (its
 * store list first), where touching a letter of the side bar brings up the clerk whose name starts
 * with it.
 */
@RunWith(RobolectricTestRunner.class)
public class ClerkAddressBookActivityTest {

    @Test
    public void departmentOpenedWithItsPeople() {
        LoggedIn.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        // The company's head unit, as the contact picker's address book opens it.
        Intent head = new Intent().putExtra("title", "Northwind Retail").putExtra("ou_id", "OU1").putExtra("isShowSelf", false)
                .putExtra("isChooseMore", true).putExtra("selectArray", new ArrayList<CustomPeopleObj>());
        OrganizationAddressBookActivity book = Robolectric.buildActivity(OrganizationAddressBookActivity.class, head).setup().get();
        ListView departments = book.findViewById(R.id.departListView);
        // A count of 1 is the loaded state for the head unit's departments, and row 0 is the one
        // clicked next.
        waitFor(() -> departments.getAdapter() != null && departments.getAdapter().getCount() == 1);
        departments.performItemClick(null, 0, 0);
        // The department click starts another OrganizationAddressBookActivity; its intent carries
        // the department's ou_id and is reused to build that page.
        Intent sales = shadowOf(book).getNextStartedActivity();
        assertEquals("OU2", sales.getStringExtra("ou_id"));

        OrganizationAddressBookActivity salesBook = Robolectric.buildActivity(OrganizationAddressBookActivity.class, sales).setup().get();
        assertEquals("Sales", ((TextView) salesBook.findViewById(R.id.titleLabel)).getText().toString());
        ListView people = salesBook.findViewById(R.id.memberListView);
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() == 1);
        assertEquals("Zhao Min", ((CustomPeopleObj) people.getItemAtPosition(0)).getPeople().last_name);
    }

    @Test
    public void clerkFoundBySideBarLetter() {
        LoggedIn.start();
        // The address book's store list, as the contact picker opens it; the store's row opens its clerks.
        StoreClerkListActivity stores = Robolectric.buildActivity(StoreClerkListActivity.class,
                new Intent().putExtra("isShow", "true")).setup().get();
        // The clerk and store lists sit inside a PullToRefreshLayout, whose getPullableView is the
        // ListView itself.
        ListView storeList = (ListView) ((PullToRefreshLayout) stores.findViewById(R.id.refresh_view)).getPullableView();
        // storeRow returns -1 until the adapter exists and holds the store, so waiting for a
        // non-negative row covers both loading and lookup.
        waitFor(() -> storeRow(storeList, "Northwind Xujiahui") >= 0);
        // The store row's count of 6 matches the 6 rows the clerk page is later waited for.
        assertEquals("6", ((AddressStoreListObj) storeList.getItemAtPosition(storeRow(storeList, "Northwind Xujiahui"))).getCount());   // its clerks
        storeList.performItemClick(null, storeRow(storeList, "Northwind Xujiahui"), 0);
        Intent intent = shadowOf(stores).getNextStartedActivity();
        ClerkAddressBookActivity book = Robolectric.buildActivity(ClerkAddressBookActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) book.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        View sideBar = book.findViewById(R.id.sidebarview);
        // A 40 px wide, 27 * 40 px tall layout gives each of the 27 entries (A to Z, then #) a 40
        // px band.
        sideBar.layout(0, 0, 40, 27 * 40);
        // Index 25 covers y from 1000 to 1040; 25 * 40 + 20 = 1020 is the middle of that band, the
        // letter Z.
        float z = 25 * 40 + 20; // the 26th of the letters A..Z, #
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, z, 0));
        // Idling the main looper runs the work the touch posted before the tip and the selection
        // are checked.
        shadowOf(Looper.getMainLooper()).idle();

        // The touched letter is shown in the visible tip view, and the list's selection moves to
        // the clerk filed under it.
        assertEquals("Z", ((TextView) book.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.tip).getVisibility());
        assertEquals("Zhao Min", ((CustomPeopleObj) list.getItemAtPosition(list.getSelectedItemPosition())).getPeople().last_name);
    }

    @Test
    public void clerkWithoutANameListedUnderHash() {
        LoggedIn.start();
        // Both last_name and clerk_name are empty, so the clerk has no name to take a first letter
        // from.
        Ui.seed("rms_store_clerk", "clerk_id", "C9", "tenant_id", "T100", "store_id", "ST9", "user_id", "U9", "last_name", "", "clerk_name", "",
                "mobile", "13700000009", "email", "", "photo_id", "", "people_id", "", "clerk_status", "ACTIVE", "status", "ACTIVE", "users_status", "ACTIVE", "type", "CLERK");
        AddressStoreListObj store = new AddressStoreListObj();
        store.setStore_id("ST9");
        store.setStore_name("Northwind Songjiang");
        ClerkAddressBookActivity book = Robolectric.buildActivity(ClerkAddressBookActivity.class, new Intent().putExtra("storeObj", store)).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) book.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // With no first letter available, the clerk's letter is #.
        assertEquals("#", ((CustomPeopleObj) list.getItemAtPosition(0)).getStoreClerkObj().getLetter());
    }

    /** A colleague picked, then another picked from a search for her name: both are handed back. */
    @Test
    public void colleaguesPickedAcrossASearchAreReturned() {
        LoggedIn.start();
        Robolectric.buildActivity(MainActivity.class).setup();
        Ui.seed("etms_user_ou", "key_id", "UO8", "tenant_id", "T100", "ou_id", "OU1", "user_id", "U2", "role", "MEMBER", "title", "", "status", "ACTIVE", "timestamp", "2024-01-02T08:00:00.000+0000");
        Ui.seed("etms_user_ou", "key_id", "UO9", "tenant_id", "T100", "ou_id", "OU1", "user_id", "U3", "role", "MEMBER", "title", "", "status", "ACTIVE", "timestamp", "2024-01-02T08:00:00.000+0000");
        Intent head = new Intent().putExtra("title", "Northwind Retail").putExtra("ou_id", "OU1").putExtra("isShowSelf", false)
                .putExtra("isChooseMore", true).putExtra("selectArray", new ArrayList<CustomPeopleObj>());
        OrganizationAddressBookActivity book = Robolectric.buildActivity(OrganizationAddressBookActivity.class, head).setup().get();
        ListView people = book.findViewById(R.id.memberListView);
        // At least two members, so rows 0 and 1 exist; their names are read before any filtering
        // changes the rows.
        waitFor(() -> people.getAdapter() != null && people.getAdapter().getCount() >= 2);
        String first = ((CustomPeopleObj) people.getItemAtPosition(0)).getPeople().last_name;
        String second = ((CustomPeopleObj) people.getItemAtPosition(1)).getPeople().last_name;
        // The first member is picked on the full list; the search for the second's name then
        // narrows the list to one row, which is picked too.
        pick(people, 0);
        ((SearchBarLayout) book.findViewById(R.id.searchBar)).getEditor().setText(second);
        waitFor(() -> people.getAdapter().getCount() == 1);
        pick(people, 0);
        book.findViewById(R.id.sureButton).performClick();
        ArrayList<String> picked = new ArrayList<>();
        // The result holds both picks in pick order, which shows the first pick was kept while the
        // list was filtered.
        for (Object one : (ArrayList<?>) shadowOf(book).getResultIntent().getSerializableExtra("result")) {
            picked.add(((CustomPeopleObj) one).getPeople().last_name);
        }
        assertEquals(Arrays.asList(first, second), picked);
    }

    private static void pick(ListView list, int row) {
        // Calls the list's click listener directly with a row view built by the adapter, passing
        // the row index as both position and id.
        list.getOnItemClickListener().onItemClick(list, list.getAdapter().getView(row, null, list), row, row);
    }

    /** Picking from a store's clerks and searching by name: a clerk without a name doesn't stop it, and the checks stay with their clerks. */
    @Test
    public void checksStayWithTheirClerksWhileSearching() {
        LoggedIn.start();
        Ui.seed("rms_store_clerk", "clerk_id", "C81", "tenant_id", "T100", "store_id", "ST8", "user_id", "U81", "last_name", "Li Na", "clerk_name", "Li Na", "status", "ACTIVE");
        Ui.seed("rms_store_clerk", "clerk_id", "C82", "tenant_id", "T100", "store_id", "ST8", "user_id", "U82", "last_name", "Zhao Kai", "clerk_name", "Zhao Kai", "status", "ACTIVE");
        // No last_name is seeded for this clerk, only clerk_name.
        Ui.seed("rms_store_clerk", "clerk_id", "C83", "tenant_id", "T100", "store_id", "ST8", "user_id", "U83", "clerk_name", "Wang Fang", "status", "ACTIVE");   // no last name
        AddressStoreListObj store = new AddressStoreListObj();
        store.setStore_id("ST8");
        store.setStore_name("Northwind Minhang");
        ClerkAddressBookActivity book = Robolectric.buildActivity(ClerkAddressBookActivity.class, new Intent().putExtra("storeObj", store)
                .putExtra("isShow", "true").putExtra("isChooseMore", true)).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) book.findViewById(R.id.refresh_view)).getPullableView();
        // Three rows means the clerk without a last name is listed and doesn't stop the list from
        // loading.
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3);
        assertEquals("Li Na", ((CustomPeopleObj) list.getItemAtPosition(0)).getPeople().last_name);
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);   // Li Na picked

        EditText search = ((SearchBarLayout) book.findViewById(R.id.search)).getEditor();
        // The lower-case search matches a name that starts with an upper-case Z, so the filter
        // ignores case.
        search.setText("zhao");
        waitFor(() -> list.getAdapter().getCount() == 1);
        // The single filtered row must not inherit the check of whatever row 0 was on the full
        // list.
        assertFalse(checked(list, 0));   // Zhao Kai, not picked
        search.setText("");
        waitFor(() -> list.getAdapter().getCount() == 3);
        // Clearing the search brings back three rows, and the earlier pick is still checked at row
        // 0.
        assertTrue(checked(list, 0));   // Li Na
    }

    static boolean checked(ListView list, int row) {
        // Builds a fresh row view from the adapter and reads its check box, so the answer reflects
        // the adapter's state for that row.
        return ((CheckBox) list.getAdapter().getView(row, null, list).findViewById(R.id.check)).isChecked();
    }

    static int storeRow(ListView list, String name) {
        // The null check sits in the loop condition so the method returns -1 while the list is
        // still loading.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            if (name.equals(((AddressStoreListObj) list.getItemAtPosition(i)).getStore_name())) return i;
        }
        return -1;
    }

}
