/*
 * Pops up at construction a full-width sheet at the bottom of the screen with camera, album and
 * cancel buttons. The instance keeps the dialog and the two choice buttons; the caller attaches
 * its actions to the buttons from photoByCamera and PassByValue and closes the sheet with
 * colseDialog when done. Cancel is wired here and only dismisses.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nornemex.app.R;

/**
 * Bottom sheet to choose a head photo: take one or pick one from the album. Cancel closes it.
 */
public class ChooseGetPhotoWayDialog {

    private AlertDialog alertDialog;
    private Button camera;
    private Button album;

    public ChooseGetPhotoWayDialog(Activity activity) {
        alertDialog = new AlertDialog.Builder(activity).create();
        // Shown before the window is changed, so the layout, gravity and size set below apply to
        // the live window and are not overwritten on first show.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.utils_choose_photo_dialog);
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        // Full screen width, height fitted to the buttons; set after the content so it applies to
        // this layout.
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        camera = (Button) window.findViewById(R.id.utils_photo_camera);
        album = (Button) window.findViewById(R.id.utils_photo_album);
        window.findViewById(R.id.utils_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                alertDialog.dismiss();
            }
        });
    }

    /** The "from the album" button. */
    public Button PassByValue() {
        return album;
    }

    /** The "take a photo" button. */
    public Button photoByCamera() {
        return camera;
    }

    public void colseDialog() {
        alertDialog.dismiss();
    }
}
