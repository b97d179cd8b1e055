/*
 * Robolectric tests of MainActivity after sign-in, run with the RealTabHost shadows so the
 * framework's own TabHost switches the tabs. They check that each tab opens, that start-up
 * registers the device and connects both sockets after a connectivity broadcast, that a second
 * connection for the same user forces a sign-out closing every screen, and that TaskUtilsActivity
 * drops its receiver on destroy. Each test calls LoggedIn.start() first. The await helper polls
 * the main looper until a condition yields a non-null value, and finishWorkers drains outstanding
 * requests after every test.
 */
package com.nornemex.app.Activity;

import static com.nornemex.app.testing.Ui.finishWorkers;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.widget.TextView;
import android.widget.TabHost;

import com.nornemex.app.Activity.ApplicationPages.ApplicationActivity;
import com.nornemex.app.Activity.DatabasePages.DatabaseViewController;
import com.nornemex.app.Activity.DatabasePages.RealTabHost;
import com.nornemex.app.Activity.LoginRegisterPages.SplashScreenActivity;
import com.nornemex.app.Activity.LogBookPages.StoreListActivity;
import com.nornemex.app.Activity.MessagesSecondPages.MessagesMainActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.View.TaskUtilsActivity;
import com.nornemex.app.testing.LoggedIn;

import io.socket.client.IO;
import io.socket.client.Socket;

import java.time.Duration;
import java.util.Map;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import standin.backend.Backend;

/**
 * The main shell after sign-in: each bottom button selects its tab, whose screen opens inside
 * MainActivity (the framework's own TabHost runs, see RealTabHost).
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RealTabHost.class, RealTabHost.RealTabSpec.class, RealTabHost.NoSandbox.class})
public class MainActivityTest {

    @After
    public void answersArrive() {
        finishWorkers();   // the main screen's requests answer it, not the next test
    }

    @Test
    public void eachTabOpens() {
        LoggedIn.start();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        TabHost tabs = (TabHost) main.findViewById(R.id.tab_host);
        // The three arrays are parallel, so button i must select tab tag i hosting an instance of
        // screen class i; reordering one array means reordering all three.
        int[] buttons = {R.id.ll_logbook, R.id.ll_message, R.id.ll_addressbook, R.id.ll_my, R.id.ll_database};
        Class<?>[] screens = {StoreListActivity.class, MessagesMainActivity.class, ApplicationActivity.class,
                MyActivity.class, DatabaseViewController.class};
        String[] tags = {"交接本", "消息", "管理", "我的", "资料库"};
        for (int i = 0; i < buttons.length; i++) {
            main.findViewById(buttons[i]).performClick();
            // Runs the work posted by the click before the tag and the hosted activity are read.
            ShadowLooper.idleMainLooper();
            assertEquals(tags[i], tabs.getCurrentTabTag());
            // The LocalActivityManager keys the embedded activities by their tab tag, so the same
            // tag finds the tab's activity.
            Activity tab = main.getLocalActivityManager().getActivity(tags[i]);
            assertTrue(screens[i].isInstance(tab));
            assertFalse(tab.isFinishing());
        }
    }

    @Test
    public void startUpRegistersTheDeviceAndConnectsTheSocketsOnceOnline() throws Exception {
        LoggedIn.start();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Device registration is answered asynchronously, so the backend's mobile_user records are
        // polled until one belongs to U1.
        await(new Callable<Boolean>() {
            public Boolean call() {
                for (Map<String, Object> device : Backend.records("mobile_user")) {
                    if ("U1".equals(device.get("user_id"))) {
                        return true;
                    }
                }
                // Returns null rather than false because await stops on any non-null value, and
                // false would end the wait as if it had passed.
                return null;
            }
        });
        // The test depends on this connectivity broadcast to start the socket connections; the
        // await below times out if neither socket connects.
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(new Callable<Boolean>() {
            public Boolean call() {
                // Both the logbook socket and the main socket must exist and be connected, and the
                // ternary turns a failed check into null so polling continues.
                return main.logbookSocket != null && main.logbookSocket.connected()
                        && main.socket != null && main.socket.connected() ? true : null;
            }
        });
    }

    /** The account signs in on another device: the logbook socket's err 5005 signs out (the stored token gone) and closes every screen. */
    @Test
    public void signingInOnAnotherDeviceClosesEveryScreen() throws Exception {
        LoggedIn.start();
        final MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // A second screen opened next to main, so the sign-out can be checked to close screens
        // other than MainActivity.
        Activity page = Robolectric.buildActivity(MyActivity.class,
                new Intent(main, MyActivity.class).putExtra("activity", "MyActivity")).setup().get();
        main.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        await(new Callable<Boolean>() {
            public Boolean call() {
                return main.logbookSocket != null && main.logbookSocket.connected() ? true : null;
            }
        });

        // forceNew makes socket.io open a separate connection. The query repeats this user's
        // tenant, user id and stored token with a different device_id, acting as the same account
        // on another phone.
        IO.Options other = new IO.Options();
        other.forceNew = true;
        other.query = "channel=logbook&tenant_id=T100&user_id=U1&device_id=another-phone&access_token="
                + new CreatKeyStore(main, "TimestampUrl").getData("access_token");
        Socket otherDevice = IO.socket(UrlBusiness.getLogBookSocket(), other).connect();
        try {
            final TextView[] message = new TextView[1];
            // Polls for the latest dialog whose message mentions another device. The one-element
            // array lets the anonymous callable store the message view it found.
            Dialog told = await(new Callable<Dialog>() {
                public Dialog call() {
                    Dialog shown = ShadowDialog.getLatestDialog();
                    message[0] = shown == null ? null : (TextView) shown.findViewById(R.id.utils_dialog_message);
                    return message[0] != null && message[0].getText().toString().contains("其他设备") ? shown : null;
                }
            });
            told.findViewById(R.id.utils_dialog_ok).performClick();
            Intent launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // Several activities may have been started, so queued intents are skipped until the
            // splash screen's; if none is found, launcher ends up null and the next assertion
            // fails.
            while (launcher != null && !SplashScreenActivity.class.getName().equals(launcher.getComponent().getClassName())) {
                launcher = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            }
            assertTrue(launcher != null);
            assertTrue(main.isFinishing());
            assertTrue(page.isFinishing());
            // Signed out: the app's data is cleaned, its stored access token too.
            assertEquals("", new CreatKeyStore(main, "TimestampUrl").getData("access_token"));
        } finally {
            // Closed in finally so the extra connection does not stay open into later tests when
            // an assertion fails.
            otherDevice.close();
        }
    }

    /** A screen built on TaskUtilsActivity, once closed, no longer takes the task list's refresh broadcast. */
    @Test
    public void aClosedTaskScreenStopsListening() {
        LoggedIn.start();
        org.robolectric.android.controller.ActivityController<TaskUtilsActivity> task = Robolectric.buildActivity(TaskUtilsActivity.class).setup();
        // Drives the activity through pause and stop to destroy, the point by which its broadcast
        // receiver must be unregistered.
        task.pause().stop().destroy();
        shadowOf(RuntimeEnvironment.getApplication()).assertNoBroadcastListenersOfActionRegistered(task.get(), "action.GetTaskList");
    }

    /** Runs the main looper (its clock too: the app posts with delays) until the value is there. */
    private static <T> T await(Callable<T> value) throws Exception {
        // A 15-second wall-clock limit. Each round advances the looper's clock by 50 ms so delayed
        // posts fire, then sleeps 20 ms so background threads can answer.
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            T v = value.call();
            if (v != null) {
                return v;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out");
    }
}
