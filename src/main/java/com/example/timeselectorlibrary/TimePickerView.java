/*
 * Builds the bottom dialog's views in code. All five NumberPicker wheels always exist, but only
 * those the Type needs are added to the layout. Changing the year or month recomputes the day
 * wheel's maximum. submit builds the result from all five wheel values, shown or not, so a hidden
 * wheel contributes whatever setTime put on it, and the day is clamped to the chosen month. When
 * past choices are refused, the chosen time and now are both cut down to the Type's smallest shown
 * field before they are compared.
 */
package com.example.timeselectorlibrary;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.util.Calendar;
import java.util.Date;

/**
 * Date and time picker shown as a dialog at the bottom of the screen: one wheel per field of its
 * Type, Cancel and OK. OK hands the chosen date to the OnTimeSelectListener; when past times are
 * not allowed, a past choice is refused and the wheels go back to now.
 * (Its own R holds fixed ids that are not in the app's resource table, so the views are built
 * here in code.)
 */
public class TimePickerView {

    public enum Type {
        ALL, YEAR_MONTH_DAY, HOURS_MINS, YEAR_MONTH
    }

    public interface OnTimeSelectListener {
        void onTimeSelect(Date date);
    }

    /**
     * Range of the year wheel; setTime clamps any year into it.
     */
    private static final int START_YEAR = 1990;
    private static final int END_YEAR = 2100;

    private final Type type;
    private final boolean isSelectPast;
    private final Dialog dialog;
    private final NumberPicker year, month, day, hour, minute;
    /** Holds the fields the Type shows no wheel for. */
    private final Calendar time = Calendar.getInstance();
    private OnTimeSelectListener timeSelectListener;

    public TimePickerView(Context context, Type type, boolean isCyclic) {
        // Past choices are allowed through this constructor.
        this(context, type, isCyclic, true);
    }

    public TimePickerView(Context context, Type type, boolean isCyclic, boolean isSelectPast) {
        this.type = type;
        this.isSelectPast = isSelectPast;
        boolean hasDate = type != Type.HOURS_MINS;
        // hasDate holds for every Type but HOURS_MINS, and hasTime only for ALL and HOURS_MINS.
        // YEAR_MONTH also drops the day wheel.
        boolean hasTime = type == Type.ALL || type == Type.HOURS_MINS;

        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER);
        year = wheel(context, wheels, hasDate, START_YEAR, END_YEAR);
        month = wheel(context, wheels, hasDate, 1, 12);
        day = wheel(context, wheels, hasDate && type != Type.YEAR_MONTH, 1, 31);
        hour = wheel(context, wheels, hasTime, 0, 23);
        minute = wheel(context, wheels, hasTime, 0, 59);
        // Shared by the year and month wheels because either can change the month length: February
        // has 29 days in 2024 and 28 in 2023.
        NumberPicker.OnValueChangeListener monthChange = new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                updateDays();
            }
        };
        year.setOnValueChangedListener(monthChange);
        month.setOnValueChangedListener(monthChange);

        Button cancel = new Button(context);
        cancel.setText(android.R.string.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Button submit = new Button(context);
        submit.setText(android.R.string.ok);
        submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
        LinearLayout bar = new LinearLayout(context);
        bar.addView(cancel);
        // A zero-width spacer with weight 1 pushes Cancel and OK to opposite ends of the bar.
        bar.addView(new View(context), new LinearLayout.LayoutParams(0, 1, 1));
        bar.addView(submit);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(0xFFFFFFFF);
        content.addView(bar);
        content.addView(wheels);

        dialog = new Dialog(context);
        // Must come before setContentView; a window feature cannot be requested once content is
        // set.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(content);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        setTime(isCyclic, new Date());
    }

    private static NumberPicker wheel(Context context, LinearLayout wheels, boolean shown, int min, int max) {
        NumberPicker picker = new NumberPicker(context);
        picker.setMinValue(min);
        picker.setMaxValue(max);
        // Blocks focus on the wheel's inner text field, so it is not edited by typing.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        // Hidden wheels are still built and returned, so the rest of the class reads all five
        // without null checks.
        if (shown) {
            wheels.addView(picker);
        }
        return picker;
    }

    /**
     * The maximum is taken from the year and month wheels; setMaxValue also lowers the current day
     * when it is above the new maximum.
     */
    private void updateDays() {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year.getValue(), month.getValue() - 1, 1);
        day.setMaxValue(c.getActualMaximum(Calendar.DAY_OF_MONTH));
    }

    /** Puts the wheels on the date (years outside 1990-2100 are brought to the nearest end). */
    public void setTime(boolean isCyclic, Date date) {
        // A null date means now.
        time.setTime(date == null ? new Date() : date);
        year.setValue(Math.max(START_YEAR, Math.min(END_YEAR, time.get(Calendar.YEAR))));
        // Calendar months are 0-based; the wheel runs 1 to 12.
        month.setValue(time.get(Calendar.MONTH) + 1);
        // The day maximum is set before the day value, so a 31st is not clamped by a shorter month
        // left over from an earlier date.
        updateDays();
        day.setValue(time.get(Calendar.DAY_OF_MONTH));
        hour.setValue(time.get(Calendar.HOUR_OF_DAY));
        minute.setValue(time.get(Calendar.MINUTE));
        setCyclic(isCyclic);
    }

    /** Whether the wheels wrap around from their last value to their first. */
    public void setCyclic(boolean cyclic) {
        for (NumberPicker picker : new NumberPicker[]{year, month, day, hour, minute}) {
            picker.setWrapSelectorWheel(cyclic);
        }
    }

    public void setCancelable(boolean cancelable) {
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
    }

    public void show() {
        dialog.show();
    }

    public void setOnTimeSelectListener(OnTimeSelectListener timeSelectListener) {
        this.timeSelectListener = timeSelectListener;
    }

    private void submit() {
        // The clone keeps time's zone and locale; every date and time field is overwritten below.
        Calendar chosen = (Calendar) time.clone();
        // The day is set to 1 first so the lenient Calendar cannot roll into the next month. The
        // real day is then clamped, so 31 with June chosen becomes June 30.
        chosen.set(year.getValue(), month.getValue() - 1, 1, hour.getValue(), minute.getValue(), 0);
        chosen.set(Calendar.MILLISECOND, 0);
        chosen.set(Calendar.DAY_OF_MONTH, Math.min(day.getValue(), chosen.getActualMaximum(Calendar.DAY_OF_MONTH)));
        // Truncating both sides means, for YEAR_MONTH, that any day of the current month counts as
        // not past.
        if (!isSelectPast && truncated(chosen).before(truncated(Calendar.getInstance()))) {
            // A refused choice leaves the dialog open and puts the wheels back on now, keeping the
            // wrap setting read from the year wheel.
            setTime(year.getWrapSelectorWheel(), new Date());
            return;
        }
        dialog.dismiss();
        // The dialog closes even when no listener is set.
        if (timeSelectListener != null) {
            timeSelectListener.onTimeSelect(chosen.getTime());
        }
    }

    /** The calendar cut down to the smallest field the Type shows: now's minute, day or month is not past. */
    private Calendar truncated(Calendar c) {
        // For ALL and HOURS_MINS, only seconds and milliseconds are cleared.
        Calendar t = (Calendar) c.clone();
        t.set(Calendar.SECOND, 0);
        t.set(Calendar.MILLISECOND, 0);
        if (type == Type.YEAR_MONTH_DAY || type == Type.YEAR_MONTH) {
            t.set(Calendar.HOUR_OF_DAY, 0);
            t.set(Calendar.MINUTE, 0);
        }
        if (type == Type.YEAR_MONTH) {
            t.set(Calendar.DAY_OF_MONTH, 1);
        }
        return t;
    }
}
