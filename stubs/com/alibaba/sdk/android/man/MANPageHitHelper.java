// Stand-in for the Alibaba mobile analytics (MAN) SDK's MANPageHitHelper: records, in memory and in
// order, each page's appearance and disappearance ("appear:<activity class>", "disappear:<...>");
// safe to call from any thread.
package com.alibaba.sdk.android.man;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

public class MANPageHitHelper {
    private final List<String> events = new ArrayList<>();

    MANPageHitHelper() {
    }

    public synchronized void pageAppear(Activity activity) {
        events.add("appear:" + activity.getClass().getName());
    }

    public synchronized void pageDisAppear(Activity activity) {
        events.add("disappear:" + activity.getClass().getName());
    }

    public synchronized List<String> getPageEvents() {
        return new ArrayList<>(events);
    }
}
