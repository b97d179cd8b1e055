package com.nornemex.app.Tools.Utils;

import android.app.Activity;

import com.example.timeselectorlibrary.TimePickerView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * Opens the date/time picker and hands the chosen time, written with the caller's pattern, to a
 * callback.
 */
public class TimeSelectUtil {

    public interface TimerPickerCallBack {
        void onTimeSelect(String date);
    }

    /** Picker of the given type opened at now. */
    public static void alertTimerPicker(Activity activity, TimePickerView.Type type, String format, TimerPickerCallBack callBack) {
        alertTimerPicker2(activity, new Date(), type, format, callBack);
    }

    /** Picker of the given type opened at date (now when null). */
    public static void alertTimerPicker2(Activity activity, Date date, TimePickerView.Type type, final String format, final TimerPickerCallBack callBack) {
        TimePickerView pvTime = new TimePickerView(activity, type, false, true);
        pvTime.setTime(false, date == null ? new Date() : date);
        pvTime.setCyclic(false);
        pvTime.setCancelable(true);
        pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // A new SimpleDateFormat is made per selection, in the default locale. format must
                // be a valid pattern such as "yyyy-MM-dd", or the constructor throws inside this
                // listener.
                callBack.onTimeSelect(new SimpleDateFormat(format).format(date));
            }
        });
        pvTime.show();
    }
}
