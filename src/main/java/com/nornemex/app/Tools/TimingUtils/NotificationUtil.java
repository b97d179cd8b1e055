/*
 * Schedules reminders as alarms and turns each alarm into a notification when it fires. For each
 * future NotifyObject, notifyByAlarm wraps an activity PendingIntent inside a broadcast
 * PendingIntent, registers it with AlarmManager at firstTime, and records the map key in shared
 * preferences. AlarmReceiver then posts the notification. That same key is the request code of
 * both PendingIntents and the notification id. clearAllNotifyMsg rebuilds the broadcast
 * PendingIntents from the recorded keys to cancel them, so it reaches only alarms set here and
 * still recorded.
 */
package com.nornemex.app.Tools.TimingUtils;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.support.v4.app.NotificationCompat;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * Check-out reminders: each NotifyObject becomes an alarm at its firstTime; when it goes off,
 * AlarmReceiver shows the notification, which opens the object's screen with its store location
 * and check-in.
 */
public class NotificationUtil {

    private static final String ACTION_NOTIFY = "com.nornemex.app.NOTIFY_BY_ALARM";
    private static final String CHANNEL_ID = "sign_in_reminder";
    private static final String PREFS = "notify_alarms";
    private static final String KEY_IDS = "ids";

    /** Sets an alarm for every reminder whose time is still ahead, keyed by the map's key. */
    public static void notifyByAlarm(Activity activity, HashMap<Integer, NotifyObject> notifyObjects) {
        Context context = activity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        // The stored set is copied because the set returned by getStringSet must not be modified.
        // New keys join the earlier ones, so alarms from previous calls stay cancellable.
        Set<String> ids = new HashSet<String>(prefs(context).getStringSet(KEY_IDS, new HashSet<String>()));
        long now = System.currentTimeMillis();
        for (Map.Entry<Integer, NotifyObject> entry : notifyObjects.entrySet()) {
            NotifyObject obj = entry.getValue();
            // Reminders due now or earlier get no alarm and are not recorded.
            if (obj.firstTime <= now) {
                continue;
            }
            Intent open = new Intent(context, obj.activityClass);
            open.putExtra("StoreLocationObj", obj.StoreLocationObj);
            open.putExtra("CheckinObj", obj.CheckinObj);
            open.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // With FLAG_UPDATE_CURRENT, calling again with the same key reuses this PendingIntent
            // and replaces its extras.
            PendingIntent contentIntent = PendingIntent.getActivity(context, entry.getKey(), open, flags());

            Intent alarm = alarmIntent(context);
            alarm.putExtra("id", entry.getKey());
            alarm.putExtra("title", obj.title);
            alarm.putExtra("content", obj.content);
            alarm.putExtra("contentIntent", contentIntent);
            // A PendingIntent with the same key and action replaces any alarm already set for that
            // key.
            alarmManager.set(AlarmManager.RTC_WAKEUP, obj.firstTime,
                    PendingIntent.getBroadcast(context, entry.getKey(), alarm, flags()));
            ids.add(String.valueOf(entry.getKey()));
        }
        // commit writes synchronously, so the keys are stored before the method returns.
        prefs(context).edit().putStringSet(KEY_IDS, ids).commit();
    }

    /** Cancels every reminder set by notifyByAlarm and removes the reminders already shown. */
    public static void clearAllNotifyMsg(Activity activity) {
        Context context = activity.getApplicationContext();
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        for (String id : prefs(context).getStringSet(KEY_IDS, new HashSet<String>())) {
            // Extras are ignored when PendingIntents are matched, so a bare alarmIntent with the
            // same request code finds the scheduled one. The keys parse back because they were
            // stored with String.valueOf.
            alarmManager.cancel(PendingIntent.getBroadcast(context, Integer.valueOf(id), alarmIntent(context), flags()));
        }
        prefs(context).edit().remove(KEY_IDS).commit();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // This removes every notification of the app, not only the reminders.
        manager.cancelAll();
    }

    /** Shows the reminder of an alarm that went off. */
    public static class AlarmReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            // Notification channels exist only from API 26, and creating an existing channel again
            // adds no duplicate.
            if (Build.VERSION.SDK_INT >= 26) {
                manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "签到提醒", NotificationManager.IMPORTANCE_HIGH));
            }
            // An icon value of 0 means the application has no icon, so a system drawable is used
            // instead.
            int icon = context.getApplicationInfo().icon;
            NotificationCompat.Builder builder = new NotificationCompat.Builder(context, CHANNEL_ID)
                    .setSmallIcon(icon != 0 ? icon : android.R.drawable.ic_dialog_info)
                    .setContentTitle(intent.getStringExtra("title"))
                    .setContentText(intent.getStringExtra("content"))
                    .setContentIntent((PendingIntent) intent.getParcelableExtra("contentIntent"))
                    .setAutoCancel(true)
                    .setDefaults(NotificationCompat.DEFAULT_ALL);
            // A missing id becomes 0, and a reminder posted under an id already showing replaces
            // it.
            manager.notify(intent.getIntExtra("id", 0), builder.build());
        }
    }

    /**
     * Scheduling and cancelling both build the intent here, so their action and component always
     * match.
     */
    private static Intent alarmIntent(Context context) {
        Intent intent = new Intent(context, AlarmReceiver.class);
        intent.setAction(ACTION_NOTIFY);
        return intent;
    }

    private static int flags() {
        // FLAG_IMMUTABLE is available only from API 23, so older versions get FLAG_UPDATE_CURRENT
        // alone.
        return PendingIntent.FLAG_UPDATE_CURRENT | (Build.VERSION.SDK_INT >= 23 ? PendingIntent.FLAG_IMMUTABLE : 0);
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
