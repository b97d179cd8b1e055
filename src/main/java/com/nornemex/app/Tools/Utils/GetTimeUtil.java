package com.nornemex.app.Tools.Utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.CountDownTimer;
import android.widget.Button;

import com.nornemex.app.Tools.CalendarControl.utils.Utils;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date and time helpers. Local times are written "yyyy-MM-dd HH:mm:ss" unless a pattern is given;
 * UTC stamps (sync logs, created/modified dates) are written "yyyy-MM-dd'T'HH:mm:ss.SSSZ", the form
 * the sync log parses back.
 */
public class GetTimeUtil {

    private static final String DEFAULT_PATTERN = "yyyy-MM-dd HH:mm:ss";
    /**
     * Z writes the offset as digits, e.g. +0000 or +0800; a letter "Z" has to be rewritten before
     * parsing (see transferUTC).
     */
    private static final String UTC_PATTERN = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
    private static final String DAY_PATTERN = "yyyy-MM-dd";

    /** Seconds the "get code" button stays locked after an SMS code was sent. */
    private static final int COUNTDOWN_SECONDS = 60;

    public GetTimeUtil() {
    }

    /** Parses str with pattern; null when str is empty or does not match. */
    public static Date getDateBy(String str, String pattern) {
        if (str == null || str.trim().equals("")) {
            return null;
        }
        try {
            // A new SimpleDateFormat per call, because the class is not thread-safe. Parsing is
            // lenient, so "2020-13-01" rolls over to January 2021, and text after a match is
            // ignored.
            return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).parse(str.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** Formats date (now when null) with pattern ("yyyy-MM-dd HH:mm:ss" when null). */
    public static String getTimeStrBy(Date date, String pattern) {
        if (date == null) {
            date = new Date();
        }
        return new SimpleDateFormat(pattern == null ? DEFAULT_PATTERN : pattern).format(date);
    }

    public static Date transferTime(String pattern, String str) {
        return getDateBy(str, pattern);
    }

    /** True when time a is later than time b, both read with pattern. */
    public static boolean contrastTwoTime(String a, String b, String pattern) {
        Date dateA = getDateBy(a, pattern);
        Date dateB = getDateBy(b, pattern);
        // Equal times, or an unreadable one, give false.
        return dateA != null && dateB != null && dateA.getTime() > dateB.getTime();
    }

    /** True when time a is earlier than time b, both read with pattern. */
    public static boolean getCompare(String a, String b, String pattern) {
        Date dateA = getDateBy(a, pattern);
        Date dateB = getDateBy(b, pattern);
        return dateA != null && dateB != null && dateA.getTime() < dateB.getTime();
    }

    /** Milliseconds from start to end (negative when end is earlier); 0 when either is unreadable. */
    public static long getCompareDays(String pattern, String start, String end) {
        Date startDate = getDateBy(start, pattern);
        Date endDate = getDateBy(end, pattern);
        if (startDate == null || endDate == null) {
            return 0;
        }
        // E.g. with "HH:mm", 09:00 to 08:30 gives -1800000.
        return endDate.getTime() - startDate.getTime();
    }

    /**
     * Calendar days from start to end ("yyyy-MM-dd", a time after the date is ignored), e.g.
     * 2019-12-30 to 2020-01-02 gives 3 and the other way round -3; 0 when either is unreadable.
     */
    public static int getDays(String start, String end) {
        SimpleDateFormat format = new SimpleDateFormat(DAY_PATTERN);
        // Read in UTC so a daylight-saving change between the two days does not cost an hour.
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            if (start == null || end == null) {
                return 0;
            }
            long diff = format.parse(end.trim()).getTime() - format.parse(start.trim()).getTime();
            // Both days are read at UTC midnight, so the division leaves no remainder.
            return (int) (diff / (24L * 60 * 60 * 1000));
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Seconds between two local times written "yyyy-MM-dd HH:mm:ss". */
    public static long getDuration(String enterTime, String leaveTime) {
        // E.g. 10:00:00 to 10:01:30 gives 90. Unreadable times give 0, and a leave time before the
        // enter time gives a negative count.
        return getCompareDays(DEFAULT_PATTERN, enterTime, leaveTime) / 1000;
    }

    /**
     * Adds amount units of the Calendar field (Calendar.DATE, Calendar.MONTH, ...) to dateStr read
     * with pattern and writes it back with the same pattern, e.g. (Calendar.MONTH, "2019-12", 1,
     * "yyyy-MM") gives "2020-01". An unreadable dateStr is returned unchanged.
     */
    public static String dateFormat(int field, String dateStr, int amount, String pattern) {
        Date date = getDateBy(dateStr, pattern);
        if (date == null) {
            return dateStr;
        }
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(field, amount);
        // Calendar.add clamps to the month end, e.g. 2020-01-31 plus one month gives 2020-02-29.
        return new SimpleDateFormat(pattern).format(calendar.getTime());
    }

    /** "AM" or "PM" for timeStr read with pattern ("yyyy-MM-dd HH:mm:ss" when null), now when null. */
    public static String getAmPmBy(String timeStr, String pattern) {
        Date date = timeStr == null ? null : getDateBy(timeStr, pattern);
        Calendar calendar = Calendar.getInstance();
        if (date != null) {
            calendar.setTime(date);
        }
        // HOUR_OF_DAY runs 0-23, so 12:00 already counts as PM.
        return calendar.get(Calendar.HOUR_OF_DAY) < 12 ? "AM" : "PM";
    }

    /**
     * Months from now's month to date's month: 0 in the same month, -1 for the month before (also
     * across a year end: December 2019 seen in January 2020), 1 for the next one.
     */
    public static int getInPoor(DateTime now, DateTime date) {
        // E.g. now 2020-01 and date 2019-12: (2019*12+12) - (2020*12+1) = 24240 - 24241 = -1.
        return (date.getYear() * 12 + date.getMonthOfYear()) - (now.getYear() * 12 + now.getMonthOfYear());
    }

    public static String conversionDateTimeForString(DateTime dateTime) {
        return dateTime.toString(DAY_PATTERN);
    }

    public static DateTime toDateTime(String str, String pattern) {
        // Throws IllegalArgumentException for text that does not match, unlike getDateBy, which
        // returns null.
        return DateTimeFormat.forPattern(pattern).parseDateTime(str);
    }

    public static Utils.NCalendar getWeekCalendar(DateTime dateTime) {
        return Utils.getWeekCalendar(dateTime);
    }

    /** Today as "yyyy-MM-dd". */
    public static String getCurrentTime() {
        return getTimeStrBy(null, DAY_PATTERN);
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static String getCurrentYearMonth() {
        return getTimeStrBy(null, "yyyy-MM");
    }

    /** Now, local, "yyyy-MM-dd HH:mm:ss". */
    public static String getSystemTime() {
        return getTimeStrBy(null, DEFAULT_PATTERN);
    }

    public static String getTime() {
        return getTimeStrBy(null, DEFAULT_PATTERN);
    }

    public static String getTime(Date date) {
        return getTimeStrBy(date, DEFAULT_PATTERN);
    }

    /** The day of date as "yyyy-MM-dd". */
    public static String getTimeStr(Date date) {
        return getTimeStrBy(date, DAY_PATTERN);
    }

    public static String getTodayStart() {
        return getTimeStrBy(null, DAY_PATTERN);
    }

    /**
     * Adds one calendar day, so the time of day is kept across a daylight-saving change.
     */
    public static Date getTomorrowDay(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DATE, 1);
        return calendar.getTime();
    }

    /** "2020-03" gives "2020年03月"; other text is returned unchanged. */
    public static String getYearMonth(String dateStr) {
        Date date = getDateBy(dateStr, "yyyy-MM");
        // Parsing stops at the end of the pattern, so "2020-03-05" also gives "2020年03月".
        return date == null ? dateStr : new SimpleDateFormat("yyyy年MM月").format(date);
    }

    /** "2020-03-05" gives "2020年03月05日"; other text is returned unchanged. */
    public static String getYearMonthDay(String dateStr) {
        Date date = getDateBy(dateStr, DAY_PATTERN);
        return date == null ? dateStr : new SimpleDateFormat("yyyy年MM月dd日").format(date);
    }

    /** A duration in seconds as "HH:mm:ss", e.g. 3725 gives "01:02:05". */
    public static String timeReversal(float seconds) {
        long total = (long) seconds;
        // Fractions of a second are dropped, and 100 hours or more widen the first field, e.g.
        // 360000 gives "100:00:00".
        return String.format(Locale.ENGLISH, "%02d:%02d:%02d", total / 3600, (total % 3600) / 60, total % 60);
    }

    /** Now, local time with its offset, in the sync-log form, e.g. 2020-01-01T08:00:00.000+0800. */
    public static String getDateEN() {
        // Locale.ENGLISH keeps Latin digits whatever the device language.
        return new SimpleDateFormat(UTC_PATTERN, Locale.ENGLISH).format(new Date());
    }

    /** Now in UTC, e.g. 2020-01-01T00:00:00.000+0000. */
    public static String getTimeUTC() {
        return utcFormat(UTC_PATTERN).format(new Date());
    }

    /** A local "yyyy-MM-dd HH:mm:ss" time as a UTC stamp; unreadable text is returned unchanged. */
    public static String getTimeToUTC(String localTime) {
        Date date = getDateBy(localTime, DEFAULT_PATTERN);
        // E.g. 2020-01-01 08:00:00 on a +0800 device gives 2020-01-01T00:00:00.000+0000.
        return date == null ? localTime : utcFormat(UTC_PATTERN).format(date);
    }

    /**
     * Reads a UTC time: with pattern (read as UTC), or, when pattern is null or empty or the text is a
     * backend stamp like 2020-01-01T00:00:00.000+0000, as that stamp (a trailing "Z" counts as +0000).
     * Null when unreadable.
     */
    public static Date transferUTC(String pattern, String utcTime) {
        if (utcTime == null || utcTime.trim().equals("")) {
            return null;
        }
        String text = utcTime.trim();
        // A 'T' at index 10, right after yyyy-MM-dd, marks a stamp, and the stamp form then
        // overrides any pattern given.
        if (pattern == null || pattern.equals("") || text.indexOf('T') == 10) {
            pattern = UTC_PATTERN;
            if (text.endsWith("Z")) {
                // SimpleDateFormat's Z reads only numeric offsets, so a trailing Z becomes +0000.
                text = text.substring(0, text.length() - 1) + "+0000";
            }
        }
        try {
            return utcFormat(pattern).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /** A UTC stamp as local time written with pattern; "" for none, unreadable text unchanged. */
    public static String getUTCToTime(String utcTime, String pattern) {
        if (utcTime == null) {
            return "";
        }
        Date date = transferUTC(null, utcTime);
        // The result is in the device's zone, e.g. 2020-01-01T00:00:00.000+0000 with "HH:mm" on a
        // +0800 device gives "08:00".
        return date == null ? utcTime : new SimpleDateFormat(pattern).format(date);
    }

    /**
     * The server's clock as "yyyy-MM-dd HH:mm:ss": now plus the offset the chat sync stored in
     * local_info under "timeInterval"; without one, now in UTC.
     */
    public static String getServiceTime(SQLiteDatabase db) {
        Long interval = null;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT parameter_value FROM local_info WHERE parameter_name = ?", new String[]{"timeInterval"});
            if (cursor.moveToFirst()) {
                // The value is added to now in milliseconds. A missing row, a non-numeric value or
                // a query error all lead to the UTC branch.
                interval = Long.valueOf(cursor.getString(0));
            }
        } catch (Exception e) {
            interval = null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (interval == null) {
            // This branch writes UTC wall time, while the one below writes local time shifted by
            // the offset.
            return utcFormat(DEFAULT_PATTERN).format(new Date());
        }
        return new SimpleDateFormat(DEFAULT_PATTERN).format(new Date(System.currentTimeMillis() + interval));
    }

    /** Locks the button for 60 seconds, showing the seconds left, then gives back its text. */
    public void startCountdown(final Button button) {
        // The label is kept so onFinish can give it back.
        final CharSequence text = button.getText();
        button.setEnabled(false);
        // Start this on the main thread: the ticks come back through a Handler of the calling
        // thread and change the view.
        new CountDownTimer(COUNTDOWN_SECONDS * 1000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // The division rounds down, e.g. 59999 ms shows "59s".
                button.setText((millisUntilFinished / 1000) + "s");
            }

            @Override
            public void onFinish() {
                button.setText(text);
                button.setEnabled(true);
            }
        }.start();
    }

    private static SimpleDateFormat utcFormat(String pattern) {
        // A new instance per call, since SimpleDateFormat is not thread-safe. Locale.ENGLISH keeps
        // digits Latin.
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.ENGLISH);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format;
    }
}
