package com.nornemex.app.Activity.AddressBookNoTablePages;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static com.nornemex.app.Activity.MessagesPages.ChatTestSession.waitFor;

import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MessagesPages.ChatTestSession;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** J17: a store's clerks in the address book; touching a letter of the side bar brings up the clerk whose name starts with it. */
@RunWith(RobolectricTestRunner.class)
public class ClerkAddressBookActivityTest {

    @Test
    public void clerkFoundBySideBarLetter() {
        ChatTestSession.signIn("13800000000", "T100");
        // As StoreClerkListActivity opens it for the tapped store.
        AddressStoreListObj store = new AddressStoreListObj();
        store.setStore_id("ST1");
        store.setStore_name("Northwind Xujiahui");
        Intent intent = new Intent().putExtra("storeObj", store);
        ClerkAddressBookActivity book = Robolectric.buildActivity(ClerkAddressBookActivity.class, intent).setup().get();
        ListView list = (ListView) ((PullToRefreshLayout) book.findViewById(R.id.refresh_view)).getPullableView();
        waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == 6);

        View sideBar = book.findViewById(R.id.sidebarview);
        sideBar.layout(0, 0, 40, 27 * 40);
        float z = 25 * 40 + 20; // the 26th of the letters A..Z, #
        long now = SystemClock.uptimeMillis();
        sideBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 20, z, 0));
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Z", ((TextView) book.findViewById(R.id.tip)).getText().toString());
        assertEquals(View.VISIBLE, book.findViewById(R.id.tip).getVisibility());
        assertEquals("Zhao Min", ((CustomPeopleObj) list.getItemAtPosition(list.getSelectedItemPosition())).getPeople().last_name);
    }
}
