/*
 * A base activity that reloads data when an action.GetTaskList broadcast arrives. The receiver
 * registered in onCreate calls updateData with an empty key, and onDestroy unregisters it.
 */
package com.nornemex.app.Tools.View;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.nornemex.app.Activity.MainBaseActivity;

public class TaskUtilsActivity extends MainBaseActivity {

    private TaskActivityReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.GetTaskList");
        receiver = new TaskActivityReceiver();
        registerReceiver(receiver, intentFilter);
    }

    private class TaskActivityReceiver extends BroadcastReceiver {
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("action.GetTaskList")) {
                updateData("");
            }
        }
    }

    /**
     * Does nothing here; a subclass that overrides it has its version run on each such broadcast.
     */
    public void updateData(String keyStr) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering pairs with the registration in onCreate, so the receiver does not outlive
        // the activity.
        if (receiver != null)
            unregisterReceiver(receiver);
    }
}
