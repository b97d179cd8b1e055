/*
 * Shows a two-button question and keeps the dialog and its buttons in static fields, so each
 * showTips call replaces what the one before it left there. showTips must run before passOk or
 * passdlg, which return null until then, and callers attach their actions to the returned buttons
 * afterwards. CloseWindow dismisses whichever dialog was shown last.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * A question with an OK and a cancel button, held in static fields: passOk() and passdlg() act on
 * the dialog shown last. Cancel closes it unless the caller sets its own listener.
 */
public class AlertHelperDialag {

    private static AlertDialog dlg;
    private static Button ok;
    private static Button cancel;

    public static void showTips(Activity activity, String title, String message, String okText, String cancelText) {
        dlg = new AlertDialog.Builder(activity).create();
        // Shown before the window is changed, so the custom layout set below is not replaced when
        // the dialog installs its own content on first show.
        dlg.show();
        // Taps outside do not close it; the back key still can.
        dlg.setCanceledOnTouchOutside(false);
        Window window = dlg.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.utils_remind_dialog);
        ((TextView) window.findViewById(R.id.utils_dialog_title)).setText(title);
        ((TextView) window.findViewById(R.id.utils_dialog_message)).setText(message);
        ok = (Button) window.findViewById(R.id.utils_dialog_ok);
        cancel = (Button) window.findViewById(R.id.utils_dialog_cancel);
        ok.setText(okText);
        cancel.setText(cancelText);
        // A caller that sets its own listener on the button from passdlg() replaces this one, and
        // cancel then no longer closes the dialog by itself.
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseWindow();
            }
        });
    }

    public static Button passOk() {
        return ok;
    }

    public static Button passdlg() {
        return cancel;
    }

    public static void CloseWindow() {
        // Null only before the first showTips; a second dismiss of the same dialog does nothing.
        if (dlg != null) {
            dlg.dismiss();
        }
    }
}
