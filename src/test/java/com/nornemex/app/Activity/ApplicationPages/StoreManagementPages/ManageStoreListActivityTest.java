/*
 * Opens the store list, checks the clerk count shown for store ST1, then taps the add button. The
 * licence check that follows is refused, so the only visible outcome is a RemindDialag naming the
 * licence, and no activity is started. storeCount reads the list held inside the pull-to-refresh
 * layout and returns -1 while no adapter is set, which keeps the first wait going.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import static com.nornemex.app.testing.Ui.waitFor;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The tenant's stores are listed; adding a store first asks the backend for a free store
 * licence, and the stand-in licence server refuses: its message is shown and the add-store form
 * is not opened.
 */
@RunWith(RobolectricTestRunner.class)
public class ManageStoreListActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
    }

    @Test
    public void addingAStoreIsRefusedAtTheLicenceCheck() {
        final ManageStoreListActivity activity = Robolectric.buildActivity(ManageStoreListActivity.class).setup().get();
        // The list fills asynchronously, so reading items before this wait would find no adapter.
        waitFor(() -> storeCount(activity) > 0);
        ListView list = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {   // a store with the number of its clerks
            ManageStoreObj store = (ManageStoreObj) list.getAdapter().getItem(i);
            // Only store ST1 is checked. The other rows may carry any count.
            if ("ST1".equals(store.getStore_id())) {
                assertEquals("6", store.getCount());
            }
        }

        activity.findViewById(R.id.iv_upload_add).performClick();
        // The click sends the licence request off the main thread, so the dialog appears only
        // later.
        waitFor(() -> ShadowDialog.getLatestDialog() instanceof RemindDialag);

        Dialog dialog = ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(R.id.utils_dialog_message)).getText().toString();
        assertTrue(message, message.contains("许可证"));
        // A null here shows the refusal stopped the flow before the add-store form was started.
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    private static int storeCount(ManageStoreListActivity activity) {
        ListView list = (ListView) ((PullToRefreshLayout) activity.findViewById(R.id.refresh_view)).getPullableView();
        return list.getAdapter() == null ? -1 : list.getAdapter().getCount();
    }

}
