/*
 * Creates and configures TimePickerView dialogs, seeding each with a parsed starting date or the
 * current time. In the three methods that set a listener, a selection casts the Context to
 * CallBackStringDelegate and passes it the chosen date as text, so such a context must implement
 * that interface or a ClassCastException occurs when a date is picked. Each method returns the
 * configured picker to its caller.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.widget.TextView;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.InspectionStopPages.CallBackStringDelegate;

import java.util.Date;

public class TimeSelectorUtil {
    public TimePickerView timeSelectSecond(final Context context, String TimeStamp, String judge) {
        TimePickerView pvTime;
        pvTime = new TimePickerView(context, TimePickerView.Type.ALL, false, true);
        // A null TimeStamp throws on trim; blank text starts the picker at the current time
        // instead of being parsed.
        final String time = TimeStamp.trim();
        if (!time.equals("")) {
            Date dates = GetTimeUtil.transferTime("yyyy-MM-dd", time);
            pvTime.setTime(false, dates);
        } else {
            pvTime.setTime(false, new Date());
        }
        pvTime.setCyclic(true);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((CallBackStringDelegate) context).callBackStringAction(GetTimeUtil.getTimeStrBy(date, null));
            }
        });

        return pvTime;
    }

    /**
     * 时间控件
     *
     * @param context
     * @return
     */

    public TimePickerView timeSelect(final Context context, final TextView tv, boolean isSelectPast) {
        TimePickerView pvTime;
        pvTime = new TimePickerView(context, TimePickerView.Type.ALL, false, isSelectPast);
        // The field's own text, read with the "yyyy-MM-dd HH:mm" pattern, seeds the picker, so
        // reopening it starts from the value chosen last time.
        final String time = tv.getText().toString().trim();
        if (!time.equals("")) {
            Date dates = GetTimeUtil.transferTime("yyyy-MM-dd HH:mm", time);
            pvTime.setTime(false, dates);
        } else {
            pvTime.setTime(false, new Date());
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((CallBackStringDelegate) context).callBackStringAction(GetTimeUtil.getTime(date));
                // The delegate is called before the TextView is updated, and both receive the same
                // formatted string.
                tv.setText(GetTimeUtil.getTime(date));
            }
        });

        return pvTime;
    }

    /**
     * 时间控件
     *
     * @param context
     * @return
     */

    public TimePickerView timeSelect(final Context context, final TextView tv, String defaultStr, boolean isSelectPast) {
        TimePickerView pvTime;
        pvTime = new TimePickerView(context, TimePickerView.Type.ALL, false, isSelectPast);
        String time = tv.getText().toString().trim();
        // Falls back to defaultStr only when the field is empty, and to the current time when both
        // are empty. A null defaultStr with an empty field throws at equals.
        if (time.equals("")) {
            time = defaultStr;
        }
        if (!time.equals("")) {
            Date dates = GetTimeUtil.transferTime("yyyy-MM-dd HH:mm", time);
            pvTime.setTime(false, dates);
        } else {
            pvTime.setTime(false, new Date());
        }
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        //时间选择后回调
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                ((CallBackStringDelegate) context).callBackStringAction(GetTimeUtil.getTime(date));
                tv.setText(GetTimeUtil.getTime(date));
            }
        });

        return pvTime;
    }



    /**
     * 时间控件
     *
     * @param context
     * @return
     */

    public TimePickerView signTimeSelect(final Context context, boolean isCyclic, boolean isSelectPast) {
        TimePickerView pvTime;
        pvTime = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY, isCyclic, isSelectPast);
            // No selection listener is attached here, so the caller must set one to receive the
            // chosen date. isCyclic reaches only the constructor and setTime, because
            // setCyclic(false) follows.
            pvTime.setTime(isCyclic, new Date());
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        return pvTime;
    }
}
