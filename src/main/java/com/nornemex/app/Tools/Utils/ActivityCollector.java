package com.nornemex.app.Tools.Utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The open screens: each base activity adds itself on create and removes itself on destroy, so a
 * forced logout can close all of them.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<Activity>();

    public static synchronized void addActivity(Activity activity) {
        // The contains check keeps one entry per activity even if addActivity runs twice for it.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public static synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /** Finishes every open screen that is not finishing already, and forgets them all. */
    public static synchronized void finishAll() {
        // A copy is walked, so a removal that happens while screens finish cannot change the list
        // under the loop.
        for (Activity activity : new ArrayList<Activity>(activities)) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
