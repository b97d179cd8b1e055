/*
 * Confirm dialog for uploading the picked picture as the head picture, built and shown in the
 * constructor from the shared remind layout with a fixed title and message. Only cancel is wired
 * here; the caller attaches the upload to the button from determine() and closes with colseDialog.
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
 * Asks whether the chosen picture is uploaded as the head picture, shown at once. Cancel closes it; the caller puts its action on determine().
 */
public class MyHeadUpDialog {

    private AlertDialog alertDialog;
    private Button ok;

    public MyHeadUpDialog(Activity activity) {
        alertDialog = new AlertDialog.Builder(activity).create();
        // Shown first so the content set on its window below stays in place.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setContentView(R.layout.utils_remind_dialog);
        ((TextView) window.findViewById(R.id.utils_dialog_title)).setText("提示");
        ((TextView) window.findViewById(R.id.utils_dialog_message)).setText("确定上传这张图片作为头像？");
        ok = (Button) window.findViewById(R.id.utils_dialog_ok);
        // Cancel only dismisses; the OK button keeps whatever listener the caller gave it.
        window.findViewById(R.id.utils_dialog_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    public Button determine() {
        return ok;
    }

    public void colseDialog() {
        alertDialog.dismiss();
    }
}
