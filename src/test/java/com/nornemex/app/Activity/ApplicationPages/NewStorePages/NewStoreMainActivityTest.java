package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.os.Looper;
import java.util.concurrent.Callable;
import standin.backend.Backend;
import com.nornemex.app.testing.LoggedIn;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * J54: the store-opening menu lists the projects not yet opened; a project opens its detail.
 */
@RunWith(RobolectricTestRunner.class)
public class NewStoreMainActivityTest {

    @Before
    public void signIn() {
        LoggedIn.start();
        Map<String, Object> project = new LinkedHashMap<>();
        project.put("setup_id", "SU7");
        project.put("tenant_id", "T100");
        project.put("title", "Northwind Songjiang");
        project.put("address", "3 Renmin Rd");
        project.put("status", "WIP");
        Backend.seed("setup", project);
    }

    @Test
    public void notOpenedProjectOpensItsDetail() {
        NewStoreMainActivity activity = Robolectric.buildActivity(NewStoreMainActivity.class).setup().get();
        waitFor(() -> position(list(activity), "SU7") >= 0);

        ListView list = list(activity);
        shadowOf(list).performItemClick(position(list, "SU7"));
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(ProjetInfoMainActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("Northwind Songjiang", ((NewStoreMainObj) detail.getSerializableExtra("NewStoreMainObj")).getTitle());
    }

    private static ListView list(NewStoreMainActivity activity) {
        Fragment notOpened = activity.getSupportFragmentManager().findFragmentByTag("NotOpened");
        if (notOpened == null || notOpened.getView() == null) {
            return null;
        }
        return (ListView) ((PullToRefreshLayout) notOpened.getView().findViewById(R.id.refresh_view)).getPullableView();
    }

    private static int position(ListView list, String setupId) {
        ListAdapter adapter = list == null ? null : list.getAdapter();
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            Object item = adapter.getItem(i);
            if (item instanceof NewStoreMainObj && setupId.equals(((NewStoreMainObj) item).getSetup_id())) {
                return i;
            }
        }
        return -1;
    }

    /** Idles the main looper until the condition holds (the app's worker threads post their answers). */
    private static void waitFor(Callable<Boolean> done) {
        try {
            for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
                shadowOf(Looper.getMainLooper()).idle();
                if (done.call()) {
                    return;
                }
            }
        } catch (Exception e) {
            throw new AssertionError(e);
        }
        throw new AssertionError("timed out");
    }
}
