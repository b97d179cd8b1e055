/*
 * Settings screen whose main action is logging out. Pressing logout opens a confirmation popup,
 * and confirming it shows a loading dialog. When online, LoginSyncBusiness is asked to save the
 * subscriber as "INACTIVE"; when offline, message 3 is posted straight to the handler. On message
 * 3 the handler clears the local databases, resets the analytics user account on a background
 * thread, closes the loading dialog and restarts from the splash screen. The handler is also
 * handed to LoginSyncBusiness, so that class's replies can come through the same switch.
 */
package com.nornemex.app.Activity.MyPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.LoginRegisterPages.SplashScreenActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DataCleanManager;
import com.nornemex.app.BussinessLayer.LoginSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.LoginOutWindow;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class SystemSettingsActivity extends MainBaseActivity  {
    /**
     * Logout and back buttons, looked up in setView.
     */
    private Button lodinOut,myreturn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_system_settings);
        JumpAnimation.Dynamic(this);
        setView();
        setLinstener();
    }

    private void setView() {

        lodinOut = (Button) findViewById(R.id.btn_logOut);

        myreturn = (Button) findViewById(R.id.btn_myreturn);
    }

    private void setLinstener() {
        lodinOut.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final LoginOutWindow loginOutWindow = new LoginOutWindow(SystemSettingsActivity.this);

                // The popup is placed at the bottom centre of the window; the logout button only
                // serves as the parent view that showAtLocation requires.
                loginOutWindow.showAtLocation((View) findViewById(R.id.btn_logOut), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);

                // Ok() is reached statically through LoginOutWindow rather than through the new
                // instance, and the confirm listener is set again on every press of logout.
                LoginOutWindow.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        loginOutWindow.Close();
                        // The loading dialog stays up until the handler runs case 3, which is the
                        // only case that closes it.
                        RoundProcessDialog.showLoading(SystemSettingsActivity.this);

                        if (NetWork.isNetworkAvailable(SystemSettingsActivity.this)) {
                            new LoginSyncBusiness(SystemSettingsActivity.this,handler).SaveSubscriber("INACTIVE");
                        } else {
                            // With no network the server update is skipped and case 3 runs
                            // directly, so the logout completes locally.
                            Message message = new Message();
                            message.what=3;
                            handler.sendMessage(message);
                        }

                    }
                });
            }
        });

        myreturn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Back starts MyActivity with an "activity" extra of "MyActivity" instead of returning
        // through the back stack, then finishes this screen.
        Intent intent = new Intent(SystemSettingsActivity.this, MyActivity.class);
        Bundle bundle = new Bundle();
        bundle.putString("activity", "MyActivity");
        intent.putExtras(bundle);
        startActivity(intent);
        finish();
        JumpAnimation.DynamicBack(this);

    }

    /**
     * The Handler is built on the main thread while the activity is constructed, so handleMessage
     * runs on the UI thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Messages that arrive after the activity is destroyed are dropped, so no work is done
            // for a screen that has gone.
            if (SystemSettingsActivity.this.isDestroyed()) {

            } else {
                switch (msg.what) {
                    case 3: {
                        DataCleanManager dataCleanManager = new DataCleanManager();
                        dataCleanManager.cleanDatabases(SystemSettingsActivity.this);
                        // The analytics account is reset with empty strings off the UI thread, and
                        // navigation does not wait for it to finish.
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                MANService manService = MANServiceProvider.getService();
                                manService.getMANAnalytics().updateUserAccount("", "");
                            }
                        }).start();

                        RoundProcessDialog.dismissLoading();

                        // After logout the splash screen is started and this screen is finished.
                        Intent intent = new Intent(SystemSettingsActivity.this, SplashScreenActivity.class);
                        SystemSettingsActivity.this.startActivity(intent);
                        SystemSettingsActivity.this.finish();
                    }
                    break;

                }
            }
        }
    };
}
