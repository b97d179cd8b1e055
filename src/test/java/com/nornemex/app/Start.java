/*
 * Runs the app headless to capture one screen. main runs the Host test through JUnit so that
 * Robolectric supplies the Android runtime, and the exit status reports whether it passed. Host
 * starts Backend and launches the splash activity. For about five seconds of wall time it keeps
 * advancing the main looper and swaps in whatever activity the current one started. It then draws
 * the last activity's decor view into target/screen.png and prints every visible text or hint in
 * view-tree order.
 */
package com.nornemex.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nornemex.app.Activity.LoginRegisterPages.SplashScreenActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import standin.backend.Backend;

/**
 * The start command (see README): starts the stand-in backend, launches the launcher activity with
 * Robolectric as the host, follows the screens it starts, then writes the window to
 * target/screen.png and prints the screen's texts.
 */
public class Start {

    public static void main(String[] args) {
        // JUnitCore lets a plain main method still get the Robolectric runner that Host declares;
        // each failure's stack trace goes to stderr and any failure gives exit code 1.
        Result result = JUnitCore.runClasses(Host.class);
        result.getFailures().forEach(f -> System.err.println(f.getTrace()));
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public static class Host {
        @Test
        public void run() throws Exception {
            Backend.start();
            // Storage permissions are granted up front so screens that check them go on instead of
            // asking.
            Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                    "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE");
            Activity activity = Robolectric.buildActivity(SplashScreenActivity.class).setup().get();
            // Each of the 50 rounds sleeps 100 ms of real time, giving other threads such as
            // Backend's time to answer, then runs 500 ms of main-looper time. The loop always runs
            // its full length, about 5 s real and 25 s of looper time, even once no further
            // activity starts.
            for (int i = 0; i < 50; i++) {
                Thread.sleep(100);
                ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
                // Only the newest activity is followed: when it starts another, that one is built
                // from the started intent so its extras arrive, and the older one is left running.
                Intent next = Shadows.shadowOf(activity).getNextStartedActivity();
                if (next != null) {
                    activity = Robolectric.buildActivity(
                            Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
                }
            }
            // A last idle runs anything still queued so that the drawing reflects it.
            ShadowLooper.idleMainLooper();
            View root = activity.getWindow().getDecorView();
            // The bitmap takes the decor view's laid-out size; a view never laid out has zero
            // width or height, which createBitmap rejects.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File png = new File("target/screen.png");
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("Screen: " + activity.getClass().getName() + " (" + png.getAbsolutePath() + ")");
            printTexts(root);
        }

        private static void printTexts(View view) {
            // INVISIBLE and GONE both return here, so nothing inside a hidden container is
            // printed.
            if (view.getVisibility() != View.VISIBLE) return;
            if (view instanceof TextView) {
                CharSequence text = ((TextView) view).getText();
                CharSequence hint = ((TextView) view).getHint();
                // A non-empty text wins; otherwise a non-empty hint is printed in brackets, so
                // empty input fields still show what they ask for.
                if (text != null && text.length() > 0) System.out.println("  " + text);
                else if (hint != null && hint.length() > 0) System.out.println("  [" + hint + "]");
            }
            if (view instanceof ViewGroup) {
                ViewGroup group = (ViewGroup) view;
                for (int i = 0; i < group.getChildCount(); i++) printTexts(group.getChildAt(i));
            }
        }
    }
}
