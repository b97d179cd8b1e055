/*
 * Drives a SideBarView with one touch gesture under Robolectric and records the listener callback
 * each event fires: a press reports the letter it lands on, a move reports only when the letter
 * under the finger changes, and lifting reports the last letter.
 */
package com.nornemex.app.Tools.View;

import static org.junit.Assert.assertEquals;

import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SideBarViewTest {

    @Test
    public void reportsTheLetterUnderTheFinger() {
        final List<String> events = new ArrayList<>();
        SideBarView bar = new SideBarView(RuntimeEnvironment.getApplication());
        // 27 letters (A-Z, #) in 270 px: 10 px each.
        bar.layout(0, 0, 40, 270);
        bar.setOnLetterSelectListen(new SideBarView.LetterSelectListener() {
            @Override
            public void onLetterSelected(String letter) {
                events.add("selected " + letter);
            }

            @Override
            public void onLetterChanged(String letter) {
                events.add("changed " + letter);
            }

            @Override
            public void onLetterReleased(String letter) {
                events.add("released " + letter);
            }
        });
        // y = 25 lies in the third 10 px band (20 to 29), so the press selects "C".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 20, 25, 0));
        // y = 28 stays in the same band, so this move is expected to fire nothing.
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 28, 0));
        // y = 265 falls in the last band (260 to 269), the 27th entry "#".
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_MOVE, 20, 265, 0));
        bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 20, 265, 0));
        assertEquals("[selected C, changed #, released #]", events.toString());
    }
}
