/*
 * One-button notice: the empty constructor builds nothing, and ShowBox creates, shows and fills
 * the dialog from the shared remind layout. Until ShowBox runs, PassDetermine and PassAlertDialog
 * return null, and each new ShowBox call replaces both fields. The OK button gets no listener
 * here, so the caller wires it and dismisses through PassAlertDialog.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * A hint with one button; the caller closes it through PassAlertDialog().
 */
public class HelpfulHintsBoxDialog {

    private AlertDialog alertDialog;
    private Button determine;

    public HelpfulHintsBoxDialog() {
    }

    public void ShowBox(Context context, String title, String message) {
        alertDialog = new AlertDialog.Builder(context).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.utils_remind_dialog);
        ((TextView) window.findViewById(R.id.utils_dialog_title)).setText(title);
        ((TextView) window.findViewById(R.id.utils_dialog_message)).setText(message);
        // Hiding both the cancel button and its divider leaves the OK button alone in the row.
        window.findViewById(R.id.utils_dialog_cancel).setVisibility(View.GONE);
        window.findViewById(R.id.utils_dialog_divider).setVisibility(View.GONE);
        determine = (Button) window.findViewById(R.id.utils_dialog_ok);
    }

    public Button PassDetermine() {
        return determine;
    }

    public AlertDialog PassAlertDialog() {
        return alertDialog;
    }
}
