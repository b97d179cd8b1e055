/*
 * Signs a user in, opens the logbook tab, taps its management button and checks that the started
 * intent targets ManagerWebActivity. That activity is then built from the same intent, and the URL
 * its WebView last loaded is checked for the route, the user name, an access token and the tenant.
 * The URL is then fetched to confirm the served page names the route, the user and the tenant.
 */
package com.nornemex.app.Activity.LogBookPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The logbook tab's management button opens the manager web console with the user's token. */
@RunWith(RobolectricTestRunner.class)
public class ManagerWebActivityTest {

    @Test
    public void managementButtonOpensTheConsoleOnTheWebAppServer() throws Exception {
        LoggedIn.start();
        StoreListActivity stores = Ui.tab(StoreListActivity.class);
        // Runs the work the tab posted to the main looper, so it is done before the button is
        // clicked.
        ShadowLooper.idleMainLooper();
        stores.findViewById(R.id.btn_management).performClick();
        Intent console = shadowOf(stores).getNextStartedActivity();
        assertEquals(ManagerWebActivity.class.getName(), console.getComponent().getClassName());

        Activity web = Robolectric.buildActivity(ManagerWebActivity.class, console).setup().get();
        String loaded = shadowOf((WebView) web.findViewById(R.id.web_manager)).getLastLoadedUrl();
        // Only the start and the end of the URL are fixed, because the access token between them
        // comes from sign-in.
        assertTrue(loaded, loaded.startsWith("https://webapp.appservice-cn.example:17015/mb_setting?type=ORGANIZATIONAL"
                + "&username=13800000000&access_token="));
        assertTrue(loaded, loaded.endsWith("&tenant_id=T100"));
        // This opens a real connection to the loaded URL, so the web app server must answer for
        // the test to pass.
        String shown = new String(new java.net.URL(loaded).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(shown, shown.contains("<h1>/mb_setting</h1>") && shown.contains("Lin Wei (13800000000) · Northwind Retail"));
    }
}
