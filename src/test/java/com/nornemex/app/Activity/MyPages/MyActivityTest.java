/*
 * Signs in, hosts MyActivity under MainActivity the way the tab host does, and checks the name and
 * company shown. The company name is looked up from the backend's tenant records for T100. It then
 * opens the settings, confirms log-out and waits for the splash to start. Last, it checks that the
 * local user is gone and that the newest subscriber record is INACTIVE.
 */
package com.nornemex.app.Activity.MyPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.nornemex.app.Activity.LoginRegisterPages.SplashScreenActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.EntityManager.meManager;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.LoginOutWindow;
import com.nornemex.app.testing.LoggedIn;

import java.util.List;
import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import standin.backend.Backend;

/** The "me" tab shows the signed-in user; its settings log out and bring the splash back. */
@RunWith(RobolectricTestRunner.class)
public class MyActivityTest {

    @Test
    public void meTabShowsTheUserAndLogOutReturnsToTheSplash() throws Exception {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The parent is set on the controller's activity before setup, so MyActivity is created
        // already parented to the main screen.
        ActivityController<MyActivity> tab = Robolectric.buildActivity(MyActivity.class, new Intent(main, MyActivity.class));
        shadowOf(tab.get()).setParent(main);
        MyActivity me = tab.setup().get();
        assertEquals("Lin Wei", ((TextView) me.findViewById(R.id.tv_my_name)).getText().toString());
        // If T100 appears more than once the last tenant name wins; if it is absent, company stays
        // null.
        String company = null;
        for (Map<String, Object> tenant : Backend.records("tenants")) {
            if ("T100".equals(tenant.get("tenant_id"))) {
                company = String.valueOf(tenant.get("tenant_name"));
            }
        }
        assertEquals(company, ((TextView) me.findViewById(R.id.tv_my_company)).getText().toString());

        me.findViewById(R.id.rl_my_settings).performClick();
        Intent settingsIntent = shadowOf(me).getNextStartedActivity();
        assertEquals(SystemSettingsActivity.class.getName(), settingsIntent.getComponent().getClassName());
        Activity settings = Robolectric.buildActivity(SystemSettingsActivity.class, settingsIntent).setup().get();
        settings.findViewById(R.id.btn_logOut).performClick();
        // LoginOutWindow.Ok() gives the confirm button, and clicking it carries on the log-out
        // that btn_logOut began.
        LoginOutWindow.Ok().performClick();

        Intent next = null;
        // Polls for up to 15 s of real time: each pass idles the main looper, checks for a started
        // activity, then sleeps 20 ms.
        for (long end = System.currentTimeMillis() + 15000; next == null && System.currentTimeMillis() < end; Thread.sleep(20)) {
            shadowOf(Looper.getMainLooper()).idle();
            next = shadowOf(settings).getNextStartedActivity();
        }
        assertEquals(SplashScreenActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(settings.isFinishing());
        // Log-out must leave no user rows in the local store.
        assertTrue(new meManager().getEntitys(settings).isEmpty());
        List<Map<String, Object>> subscribers = Backend.records("subscriber");
        // Only the most recent subscriber record is checked.
        assertEquals("INACTIVE", subscribers.get(subscribers.size() - 1).get("status"));
    }
}
