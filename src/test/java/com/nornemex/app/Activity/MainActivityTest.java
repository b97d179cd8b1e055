package com.nornemex.app.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.TabHost;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.Activity.DatabasePages.DatabaseViewController;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MessagesSecondPages.MessagesMainActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTabHost;

/**
 * J10: the main shell after sign-in: each bottom button selects its tab, whose screen then opens
 * inside MainActivity (Robolectric's TabHost keeps the tab's intent; the test starts it as the
 * tab host would, with MainActivity as its parent).
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void eachTabOpens() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        int[] buttons = {R.id.ll_logbook, R.id.ll_message, R.id.ll_addressbook, R.id.ll_my, R.id.ll_database};
        Class<?>[] screens = {StoreListActivity.class, MessagesMainActivity.class, ApplicationActivity.class,
                MyActivity.class, DatabaseViewController.class};
        String[] tags = {"交接本", "消息", "管理", "我的", "资料库"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            ShadowTabHost.ShadowTabSpec spec = Shadow.extract(((ShadowTabHost) Shadow.extract(tabs)).getCurrentTabSpec());
            Intent intent = spec.getContentAsIntent();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());

            ActivityController<? extends Activity> tab = Robolectric.buildActivity(screens[i].asSubclass(Activity.class), intent);
            ((ShadowActivity) Shadow.extract(tab.get())).setParent(main);
            tab.setup();
            ShadowLooper.idleMainLooper();
            assertFalse(tab.get().isFinishing());
        }
    }
}
