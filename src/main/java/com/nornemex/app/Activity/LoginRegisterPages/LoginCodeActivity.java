/*
 * Accepts or refuses a login request for the device named in the "device_id" extra. The login
 * button sends "T", and the cancel button and return row send "F", through
 * DatabaseSyncBusiness.verifyIsAgree; the screen then closes. Each send first checks for a
 * network: the two buttons show a toast when offline, while the return row does nothing. Results
 * arriving in CallBackApiMessageAction close the screen on success or show the message in a dialog
 * on failure.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class LoginCodeActivity extends MainBaseActivity implements CallBackApiMessageDelegate {

    private TextView btn_login;
    private RelativeLayout rl_return;
    private TextView cancelLogin;
    private String device_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_code_confirmation);
        setView();
        setListener();
        getData();
    }


    private void getData() {
        // Read after the listeners are set but before any tap can use it; without the extra it
        // stays null, and that null is passed to verifyIsAgree.
        device_id = this.getIntent().getStringExtra("device_id");

    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        btn_login = (TextView) findViewById(R.id.btn_login);
        cancelLogin = (TextView) findViewById(R.id.btn_cancelLogin);

    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(LoginCodeActivity.this)) {
                    // Unlike the two buttons, this tap builds the business object with this screen
                    // as context and shows nothing when offline.
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(LoginCodeActivity.this);
                    dsb.verifyIsAgree(device_id, "F");
                    onBackPressed();
                }
            }
        });

        btn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(LoginCodeActivity.this)) {
                    // The business object is built with the activity returned by
                    // MainActivity.getActivity() rather than this screen. The screen closes right
                    // after sending, without waiting for a reply.
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(MainActivity.getActivity());
                    dsb.verifyIsAgree(device_id, "T");
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }

            }
        });


        cancelLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(NetWork.isNetworkAvailable(LoginCodeActivity.this)) {
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(MainActivity.getActivity());
                    dsb.verifyIsAgree(device_id, "F");
                    onBackPressed();
                } else {
                    Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        // On success the screen closes; on failure the returned message appears in a one-button
        // dialog and the screen stays open.
        if (result) {
            onBackPressed();
        } else {
            remindMessage(messageResult);
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Default back handling runs, then finish, then the back transition.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
