/*
 * Tests TimePickerView's rule on past dates. open() builds a year-month-day picker in a fresh
 * activity, sets its time and shows it. It attaches a listener that records every handed date in
 * handed, then returns the latest dialog; confirm() clicks that dialog's OK button, found by its
 * text. Dates are compared as yyyy-MM-dd strings so the time of day doesn't matter.
 */
package com.example.timeselectorlibrary;

import static com.nornemex.app.testing.Ui.button;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class TimePickerViewTest {

    private static final long DAY = 24L * 60 * 60 * 1000;
    /**
     * JUnit creates a new test instance for each test, so this list starts empty in each one.
     */
    private final ArrayList<Date> handed = new ArrayList<>();

    private Dialog open(boolean isSelectPast, Date time) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TimePickerView picker = new TimePickerView(activity, TimePickerView.Type.YEAR_MONTH_DAY, false, isSelectPast);
        picker.setTime(false, time);
        picker.show();
        picker.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                handed.add(date);
            }
        });
        return ShadowDialog.getLatestDialog();
    }

    private static void confirm(Dialog dialog) {
        button(dialog.getWindow().getDecorView(), dialog.getContext().getString(android.R.string.ok)).performClick();
    }

    private static String day(Date date) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(date);
    }

    @Test
    public void pastDayIsRefusedWhenTheCallerForbidsItAndALaterDayIsHandedOn() {
        // One day back with past dates forbidden: confirming hands nothing on and the dialog stays
        // open.
        Dialog dialog = open(false, new Date(System.currentTimeMillis() - DAY));
        confirm(dialog);
        assertTrue(handed.isEmpty());
        assertTrue(dialog.isShowing());

        // One day ahead is allowed; the second open() builds a new dialog, and that is the one
        // confirmed and expected to close.
        Date tomorrow = new Date(System.currentTimeMillis() + DAY);
        dialog = open(false, tomorrow);
        confirm(dialog);
        assertEquals(1, handed.size());
        assertEquals(day(tomorrow), day(handed.get(0)));
        assertFalse(dialog.isShowing());
    }

    @Test
    public void pastDayIsHandedOnWhenTheCallerAllowsIt() {
        // The same day-old date with isSelectPast true is handed on once.
        Date yesterday = new Date(System.currentTimeMillis() - DAY);
        confirm(open(true, yesterday));
        assertEquals(1, handed.size());
        assertEquals(day(yesterday), day(handed.get(0)));
    }
}
