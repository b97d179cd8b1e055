/*
 * Shows a non-cancelable dialog confirming registration and keeps it in static fields, so passOk()
 * and Close() reach the most recent one. showTips must run before either accessor, since both read
 * fields it sets. The cancel button, when shown, closes the dialog, opens the new-user login
 * screen and finishes the current Activity.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.Activity.LoginRegisterPages.NewUserLoginActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class RegisteredSuccessfullyDialag {
    private static Button ok;
    private static AlertDialog dlg;


    public static void showTips(Context context, String confirm, boolean isshowcancle, boolean isshowclose, String okstring,
                  String canclestring, Handler handler){
        dlg = new AlertDialog.Builder(context).create();
        // The layout is set on the window after show(), replacing the default alert content; back
        // press and outside taps are disabled, so only the buttons close it.
        dlg.show();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        Window window =dlg.getWindow();
        window.setContentView(R.layout.registered_successfully_item);
        TextView confirmNumber = (TextView) window.findViewById(R.id.tv_confirmNumber);
        ok = (Button) window.findViewById(R.id.btn_ok);
        Button cancel = (Button) window.findViewById(R.id.btn_cancel);
        confirmNumber.setText(confirm);
        if(isshowcancle){
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(canclestring);
        }else{
            cancel.setVisibility(View.GONE);
        }

        // okstring is applied only when isshowclose is true; otherwise the layout's own text
        // stays. The ok button gets no listener here, so callers attach one through passOk().
        if (isshowclose){
            ok.setText(okstring);
        }

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlg.cancel();
                Intent intent = new Intent(context, NewUserLoginActivity.class);
                context.startActivity(intent);
                JumpAnimation.DynamicDown(context);
                ((Activity)context).finish();
            }
        });

    }
    public static Button passOk(){
        return ok;
    }

    public static void Close(){
        dlg.dismiss();
    }
}
