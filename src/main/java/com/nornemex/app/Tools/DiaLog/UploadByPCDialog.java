/*
 * Reuses the photo-choice sheet layout for uploading from a computer: a hint line is shown, the
 * camera button is relabelled as a scan button and the album button is hidden. It is shown at
 * construction; the caller attaches the scanner to the button from scan() and closes with
 * colseDialog, while cancel is wired here to dismiss.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * Bottom sheet for uploading from a computer: it tells how, and its scan button opens the
 * QR scanner for the code the computer shows. Cancel closes it.
 */
public class UploadByPCDialog {

    private AlertDialog alertDialog;
    private Button scan;

    public UploadByPCDialog(Activity activity) {
        alertDialog = new AlertDialog.Builder(activity).create();
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.utils_choose_photo_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        TextView hint = (TextView) window.findViewById(R.id.utils_photo_hint);
        hint.setText("在电脑上打开上传页面，扫描页面上的二维码");
        // Made visible here because the other sheets that share this layout never touch the hint
        // view.
        hint.setVisibility(View.VISIBLE);
        scan = (Button) window.findViewById(R.id.utils_photo_camera);
        scan.setText("扫一扫");
        // With the album button gone, only scan and cancel remain in the sheet.
        window.findViewById(R.id.utils_photo_album).setVisibility(View.GONE);
        window.findViewById(R.id.utils_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /** The scan button. */
    public Button scan() {
        return scan;
    }

    public void colseDialog() {
        alertDialog.dismiss();
    }
}
