/*
 * Checks PullToRefreshLayout's gesture handling with a PullableListView inside it. drag feeds a
 * finger's path as touch events, then advances the main looper so the layout's animations run. The
 * listener counts how often refresh and load-more are asked for. A pull must be long enough to
 * refresh, and a refresh or load stays in progress until refreshFinish or loadmoreFinish; only
 * then does another pull trigger again.
 */
package com.nornemex.app.Tools.PullToRefresh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PullToRefreshLayoutTest {

    private PullToRefreshLayout layout;
    /**
     * Calls to onRefresh and onLoadMore; JUnit's new instance per test starts both at 0.
     */
    private int refreshes;
    private int loads;

    @Before
    public void setUp() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        layout = new PullToRefreshLayout(activity);
        layout.addView(new PullableListView(activity), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        activity.setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        layout.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout l) {
                refreshes++;
            }

            @Override
            public void onLoadMore(PullToRefreshLayout l) {
                loads++;
            }
        });
        // Idling lets the content view be measured and laid out before the first drag.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Drags a finger from fromY to toY in 10 px steps and lifts it. */
    private void drag(float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        // The sign of step picks the direction, and the loop bound flips with it. drag(20, 80)
        // sends moves at 30, 40 and so on to 80, six in all, then the up at 80.
        float step = toY > fromY ? 10 : -10;
        for (float y = fromY + step; step > 0 ? y <= toY : y >= toY; y += step) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 100, y, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 100, toY, 0));
        // 300 ms of looper time lets the release animation run before the next assertion.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void aPullThatShowsTheWholeHeadRefreshesAndAShortOneDoesNot() {
        // 60 px of pull is too short; the 380 px pull below is long enough.
        drag(20, 80);
        assertEquals(0, refreshes);
        drag(20, 400);
        assertEquals(1, refreshes);
    }

    @Test
    public void refreshFinishEndsTheRefreshSoTheNextPullRefreshesAgain() {
        drag(20, 400);
        // A second pull while the first refresh is unfinished does not call onRefresh again.
        drag(20, 400);
        assertEquals(1, refreshes);
        layout.refreshFinish(PullToRefreshLayout.FAIL);
        // Two seconds let whatever follows refreshFinish run out before the next pull.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(20, 400);
        assertEquals(2, refreshes);
    }

    @Test
    public void aPullUpAtTheEndLoadsMoreUntilLoadmoreFinish() {
        // Dragging upward from 400 to 20 asks for more rows and leaves refresh untouched.
        drag(400, 20);
        assertEquals(1, loads);
        assertEquals(0, refreshes);
        layout.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drag(400, 20);
        assertEquals(2, loads);
    }
}
