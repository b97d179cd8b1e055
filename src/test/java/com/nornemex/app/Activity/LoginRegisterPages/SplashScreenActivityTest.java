/*
 * Checks where the launcher activity routes. With no signed-in user it must open the login screen
 * with the phone field and code button visible; after LoggedIn.start() it must open MainActivity.
 * routeFrom builds the splash, advances the main looper in 250 ms steps until the splash starts a
 * screen, and requires it to be finishing.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.R;
import com.nornemex.app.testing.LoggedIn;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The launcher routes to the login screen on an empty database, to MainActivity once signed in. */
@RunWith(RobolectricTestRunner.class)
public class SplashScreenActivityTest {

    @Test
    public void launcherReachesTheLoginScreenOnAnEmptyDatabase() {
        // Storage read and write permissions are granted to the application before the splash is
        // built from the launch intent.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The package's launch intent must point at SplashScreenActivity, so the test starts where
        // a device launch would.
        assertEquals(SplashScreenActivity.class.getName(), launch.getComponent().getClassName());

        Intent next = routeFrom(launch);
        assertEquals(NewUserLoginActivity.class.getName(), next.getComponent().getClassName());
        Activity login = Robolectric.buildActivity(NewUserLoginActivity.class, next).setup().get();
        // Both the phone field and the code button must be showing on the screen the splash
        // opened.
        assertEquals(View.VISIBLE, login.findViewById(R.id.et_phone).getVisibility());
        assertTrue(login.findViewById(R.id.btn_getCode).isShown());
    }

    @Test
    public void launcherGoesStraightToMainActivityWhenSignedIn() {
        // LoggedIn.start() runs before the splash is built, so the splash starts with the user
        // already signed in.
        LoggedIn.start();
        Intent next = routeFrom(new Intent(RuntimeEnvironment.getApplication(), SplashScreenActivity.class));
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    }

    /** Starts the splash and lets it run (table set-up on its thread, then 2 s) until it starts a screen. */
    private static Intent routeFrom(Intent launch) {
        Activity splash = Robolectric.buildActivity(SplashScreenActivity.class, launch).setup().get();
        // The 20 s limit is real time, while each pass moves the looper's clock by 250 ms; the 2 s
        // wait therefore needs about 8 passes, plus real time for the background set-up.
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(250));
            Intent next = shadowOf(splash).getNextStartedActivity();
            if (next != null) {
                // The splash must finish itself when it hands over to the next screen.
                assertTrue(splash.isFinishing());
                return next;
            }
        }
        // assertNotNull on null always fails with this message; the return after it only satisfies
        // the compiler.
        assertNotNull("the splash started no screen", null);
        return null;
    }
}
