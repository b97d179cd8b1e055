/*
 * Tests of the management tab, which managementTab() opens after sign-in with the camera
 * permission granted. The first test seeds backend report rows and a local menu row, then waits
 * for today's sales figure. It finds the WEB entry with id HELP in the activity's data_list and
 * opens it. It checks that the web page's URL carries the user, token and tenant, that the served
 * page matches, and how the WebViewClient treats a title-setting link versus an ordinary one. The
 * second follows the QR path: camera chosen, the scanner answers with a stubbed code, the confirm
 * page starts, and approving writes a qrcode_login record.
 */
package com.nornemex.app.Activity.ApplicationPages;

import static com.nornemex.app.testing.Ui.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanCamera;
import com.nornemex.app.Activity.LoginRegisterPages.LoginCodeActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.EntityObject.menus;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;
import com.nornemex.app.testing.Ui;

import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import standin.backend.Backend;

/** The management tab: its menu from the server, a web app from it, approving a PC login by QR. */
@RunWith(RobolectricTestRunner.class)
public class ApplicationActivityTest {

    @Test
    public void menuFromTheServerOpensAWebAppWithTheUsersToken() throws Exception {
        // An ISO date string for today; every seeded row uses it, so all of them count as today's
        // figures.
        String today = java.time.LocalDate.now().toString();
        // Two report rows of types S and P. The shown figure 1,234.6 is the S row's 1234.56 with
        // grouping and one decimal, so the P row's 99 is not added in.
        Backend.seed("sales_report", Map.of("key_id", "SR1", "tenant_id", "T100", "store_id", "ST1", "type", "S", "sale_date", today, "amount", "1234.56"));
        Backend.seed("sales_report", Map.of("key_id", "SR2", "tenant_id", "T100", "store_id", "ST1", "type", "P", "sale_date", today, "amount", "99"));
        Backend.seed("store_sales_competitor", Map.of("key_id", "SC1", "tenant_id", "T100", "store_id", "ST1", "sale_date", today, "amount", "300"));
        Backend.seed("store_visit", Map.of("key_id", "SV1", "tenant_id", "T100", "store_id", "ST2", "visit_date", today, "visits", "45"));
        // A menu for versions from 0.9.1 on (this app is 1.0)
        Ui.seed("menus", "key_id", "M17", "tenant_id", "T100", "user_id", "U1", "menu_id", "NEWS", "menu_name", "资讯", "menu_type", "WEB",
                "hidden", "F", "client_version", "0.9.1", "url", "http://webapp.appservice-cn.example:17002/news", "sort", "17", "status", "ACTIVE",
                "timestamp", "2024-01-01T08:00:00.000+0000");
        ApplicationActivity apps = managementTab();
        // Today's figures of the company's key data (the stores' reports, competitors, visitors)
        TextView sales = (TextView) apps.findViewById(R.id.tv_todaySales_number);
        // await keeps polling while the callable returns null; the figure reads 0 or empty until
        // loaded, so both keep it waiting.
        await(() -> sales.getText().length() > 0 && !"0".contentEquals(sales.getText()) ? sales : null);   // "0" until loaded
        assertEquals("1,234.6", sales.getText().toString());
        assertEquals("45", ((TextView) apps.findViewById(R.id.tv_todayVolume_number)).getText().toString());
        assertEquals("300", ((TextView) apps.findViewById(R.id.tv_competingSales_number)).getText().toString());
        final GridView grid = (GridView) apps.findViewById(R.id.application_activity_gridview);
        // Returning null keeps await polling until the grid has an adapter and data_list, read by
        // reflection, holds the HELP web entry.
        int web = await(new Callable<Integer>() {
            public Integer call() {
                List<menus> shown = ReflectionHelpers.getField(apps, "data_list");
                for (int i = 0; grid.getAdapter() != null && shown != null && i < shown.size(); i++) {
                    if ("WEB".equals(shown.get(i).menu_type) && "HELP".equals(shown.get(i).menu_id)) {
                        return i;
                    }
                }
                return null;
            }
        });
        List<menus> shown = ReflectionHelpers.getField(apps, "data_list");
        // The grid shows exactly the entries of data_list.
        assertEquals(shown.size(), grid.getAdapter().getCount());
        boolean stores = false;
        boolean news = false;
        for (menus item : shown) {
            // With |= over all entries, each flag ends true if any entry matches.
            stores |= "门店管理".equals(item.menu_name) && "STORE_MANAGE".equals(item.menu_type);
            news |= "NEWS".equals(item.menu_id);
        }
        assertTrue(stores);
        assertTrue(news);
        // Clicking the HELP entry's position starts ApplicationWebActivity with that entry.
        grid.performItemClick(null, web, web);
        Intent started = shadowOf(apps).getNextStartedActivity();
        assertEquals(ApplicationWebActivity.class.getName(), started.getComponent().getClassName());

        Activity page = Robolectric.buildActivity(ApplicationWebActivity.class, started).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.application_webview);
        // The loaded URL is the menu url plus lang, username, access_token and tenant_id query
        // parameters; the token varies, so only the prefix and suffix are checked.
        String loaded = shadowOf(webView).getLastLoadedUrl();
        assertTrue(loaded, loaded.startsWith("http://webapp.appservice-cn.example:17002/help?lang=zh-CN&username=13800000000&access_token="));
        assertTrue(loaded, loaded.endsWith("&tenant_id=T100"));
        // Reading the URL fetches the served page, which must echo the path, the signed-in user
        // with their number, and the language.
        String page0 = new String(new java.net.URL(loaded).openStream().readAllBytes(), java.nio.charset.StandardCharsets.UTF_8);
        assertTrue(page0, page0.contains("<h1>/help</h1>") && page0.contains("Lin Wei (13800000000)") && page0.contains("lang: zh-CN"));
        // The page sets the title bar through its /ios/buttomSetting link.
        shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://webapp.appservice-cn.example:17002/ios/buttomSetting?centerTitle=帮助&rightHidden=true");
        // The title bar takes the link's centerTitle parameter.
        assertEquals("帮助", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // An ordinary link of the page opens in the page.
        assertFalse(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView,
                "http://webapp.appservice-cn.example:17002/help/faq"));
    }

    @Test
    public void scanningAPcCodeAndApprovingPostsTheToken() throws Exception {
        ApplicationActivity apps = managementTab();
        // The QR button opens a chooser dialog; its camera option starts ScanActivity.
        apps.findViewById(R.id.qrcode).performClick();
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.utils_photo_camera).performClick();
        Intent scan = shadowOf(apps).getNextStartedActivity();
        assertEquals(ScanActivity.class.getName(), scan.getComponent().getClassName());

        // ScanCamera.show sets the code the scanner will report; it is reset to null right after
        // so later tests don't see it.
        ScanCamera.show("{\"code_token\":\"CT-7\",\"session_id\":\"PC-7\",\"sns_app_id\":\"\",\"sns_app_type\":\"ipad\",\"client_id\":\"pc-web\"}");
        Activity scanner = Robolectric.buildActivity(ScanActivity.class, scan).setup().get();
        // Idling lets the scanner read the stubbed code, set its result and finish.
        shadowOf(Looper.getMainLooper()).idle();
        ScanCamera.show(null);
        assertTrue(scanner.isFinishing());
        // Hands the scanner's result back to the tab as onActivityResult would.
        shadowOf(apps).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());

        // The confirm page is started after asynchronous work, so the next started activity is
        // polled for.
        Intent confirm = await(new Callable<Intent>() {
            public Intent call() {
                return shadowOf(apps).getNextStartedActivity();
            }
        });
        assertEquals(LoginCodeActivity.class.getName(), confirm.getComponent().getClassName());
        // The device_id of the confirm intent is what identifies the approval record on the
        // backend.
        final String device = confirm.getStringExtra("device_id");
        Activity loginCode = Robolectric.buildActivity(LoginCodeActivity.class, confirm).setup().get();
        loginCode.findViewById(R.id.btn_login).performClick();
        assertTrue(loginCode.isFinishing());
        Map<String, Object> approved = await(new Callable<Map<String, Object>>() {
            public Map<String, Object> call() {
                for (Map<String, Object> login : Backend.records("qrcode_login")) {
                    // Only a record for this device with Agree set to T counts as approved.
                    if (device.equals(login.get("device_id")) && "T".equals(login.get("Agree"))) {
                        return login;
                    }
                }
                return null;
            }
        });
        // The approval carries the scanned code's token and session and the signed-in user's id.
        assertEquals("CT-7", approved.get("code_token"));
        assertEquals("PC-7", approved.get("session_id"));
        assertEquals("U1", approved.get("user_id"));
    }

    /** Signed in, the management tab opened inside MainActivity. */
    private static ApplicationActivity managementTab() {
        LoggedIn.start();
        // The camera permission is granted before the tab opens, so the camera option can start
        // the scanner without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.CAMERA");
        return Ui.tab(ApplicationActivity.class);
    }
}
