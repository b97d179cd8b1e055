/*
 * Base page for AppCompat screens. Each page adds itself to ActivityCollector on create and
 * removes itself on destroy, and listens for a FORCE_OFFLINE broadcast whose Ok button relaunches
 * the app and calls ActivityCollector.finishAll(). The lifecycle callbacks also drive the three
 * sockets held by MainActivity.ViewActivity. onResume connects any that are down, while onStop
 * disconnects them only once isAppOnForeground() reports that the app has left the foreground.
 * onResume and onPause report page appear and disappear to the MAN page-hit helper as a pair.
 */
package com.nornemex.app.Activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Manifest;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.ActivityCollector;
import com.nornemex.app.Tools.Utils.UtilityClass;

import io.socket.client.Socket;

import java.util.List;

/**
 * @DESC: Activity的基类: 将Activity存放在ActivityCollector的活动集合里方便管理, 并注册多点登录广播接收器
 */
public class MainBaseActivity extends AppCompatActivity {

    /**
     * These are local copies of the socket references read from MainActivity.ViewActivity; onStop
     * and onResume refresh them before use, so they carry nothing between calls.
     */
    private Socket chatSocket,TaskSocket,logbookSocket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // This runs on the window before super.onCreate, ahead of the base class setting up the
        // activity.
        UtilityClass.initWindow(this);

        super.onCreate(savedInstanceState);

        /** 添加Activity到活动管理集合 */
        ActivityCollector.addActivity(this);

        /** 注册多点登录广播接收器 */
        initReceiver();

    }

    /**
     * 功能 : 注册多点登录广播接收器
     **/
    private void initReceiver() {
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction("FORCE_OFFLINE");
        // Because of the broadcast permission, only senders holding C2D_MESSAGE are delivered;
        // with a null handler, onReceive runs on the main thread.
        registerReceiver(forceReceiver, mFilter, Manifest.permission.C2D_MESSAGE, null);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // When one page stops while another page of the app comes up, the app stays in the
        // foreground and the sockets stay connected. They are dropped only when no foreground
        // process named after the package is found, and only if MainActivity has set ViewActivity.
        if (!isAppOnForeground() && MainActivity.ViewActivity != null) {

            chatSocket = MainActivity.ViewActivity.chatSocket;
            TaskSocket = MainActivity.ViewActivity.socket;
            logbookSocket = MainActivity.ViewActivity.logbookSocket;

            if (chatSocket != null && chatSocket.connected()) {
                chatSocket.disconnect();
            }

            if (TaskSocket != null && TaskSocket.connected()) {
                TaskSocket.disconnect();
            }

            if (logbookSocket != null && logbookSocket.connected()) {
                logbookSocket.disconnect();
            }

        }

    }

    @Override
    protected void onResume() {
        super.onResume();

        if (MainActivity.ViewActivity != null) {

            chatSocket = MainActivity.ViewActivity.chatSocket;
            TaskSocket = MainActivity.ViewActivity.socket;
            logbookSocket = MainActivity.ViewActivity.logbookSocket;

            // A socket is reconnected only when it exists and is not connected, so calling this on
            // every resume of any page leaves live sockets alone.
            if (chatSocket != null && !chatSocket.connected()) {
                chatSocket.connect();
            }

            if (TaskSocket != null && !TaskSocket.connected()) {
                TaskSocket.connect();
            }

            if (logbookSocket != null && !logbookSocket.connected()) {
                logbookSocket.connect();
            }

        }

        /** 页面访问统计 */
        MANService manService = MANServiceProvider.getService();
        // This is paired with pageDisAppear in onPause, so each visible span of the page is
        // reported.
        manService.getMANPageHitHelper().pageAppear(this);


    }

    @Override
    protected void onPause() {
        super.onPause();
        MANService manService =MANServiceProvider.getService();
        manService.getMANPageHitHelper().pageDisAppear(this);
    }

    /**判断应用是否处于前台运行状态*/
    public boolean isAppOnForeground() {
        boolean isOnForeground = false;
        ActivityManager activityManager = (ActivityManager) getApplicationContext().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = getApplicationContext().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        // A null list from the system is treated as not in the foreground.
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only the process whose name equals the package name counts, and only at
            // IMPORTANCE_FOREGROUND; a lower importance such as visible yields false.
            if (appProcess.processName.equals(packageName)
                    && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                isOnForeground = true;
                break;
            }
        }
        return isOnForeground;
    }

    /**多端登录的广播接收器*/
    private BroadcastReceiver forceReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(final Context context, Intent intent) {

            // The page that registered the receiver raises the dialog (the broadcast's context may
            // be its base context). A finishing page is skipped so no dialog is raised on a
            // closing window.
            if (!MainBaseActivity.this.isFinishing()) {
                if (intent.getAction().equals("FORCE_OFFLINE")) {
                    try {
                        RemindDialag dialag = new RemindDialag(MainBaseActivity.this, R.style.loading_dialog, "提示", intent.getStringExtra("msg"), false, true, null, "确定");
                        // The back press and outside touches do not dismiss the dialog, which
                        // leaves the Ok button's listener to act.
                        dialag.setCancelable(false);
                        dialag.setCanceledOnTouchOutside(false);
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // On the restart path, the launcher intent for this package is
                                // started with FLAG_ACTIVITY_CLEAR_TOP first, and only then does
                                // ActivityCollector close the pages it holds.
                                Intent i = getBaseContext().getPackageManager()
                                        .getLaunchIntentForPackage(getBaseContext().getPackageName());
                                i.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                                startActivity(i);
                                ActivityCollector.finishAll();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        /** 从活动管理集合中移除活动 */
        ActivityCollector.removeActivity(this);

        if(forceReceiver != null){
            // The receiver was registered in onCreate and is unregistered here; the page's removal
            // from the collection happens after super.onDestroy.
            unregisterReceiver(forceReceiver);
        }
    }

}
