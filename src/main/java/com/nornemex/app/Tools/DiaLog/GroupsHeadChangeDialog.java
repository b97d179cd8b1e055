/*
 * Opens at construction a bottom-anchored, full-width sheet from the same photo-choice layout and
 * exposes its photograph and album buttons for the caller to wire. Cancel is handled here and only
 * dismisses; to close after a choice, the caller takes the dialog from getCancel and dismisses it
 * itself.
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
 * Bottom sheet to change a group's head picture: take a photo or pick one from the album.
 * Cancel closes it.
 */
public class GroupsHeadChangeDialog {

    private AlertDialog alertDialog;
    private Button photograph;
    private Button photoAlbum;

    public GroupsHeadChangeDialog(Activity activity) {
        alertDialog = new AlertDialog.Builder(activity).create();
        // Must come before the window setup below, or the custom content would be replaced when
        // the dialog shows.
        alertDialog.show();
        Window window = alertDialog.getWindow();
        window.setContentView(R.layout.utils_choose_photo_dialog);
        // Bottom gravity with the transparent background lets the layout's own shapes sit on the
        // bottom edge of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        photograph = (Button) window.findViewById(R.id.utils_photo_camera);
        photoAlbum = (Button) window.findViewById(R.id.utils_photo_album);
        window.findViewById(R.id.utils_photo_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only closes the sheet; the two choice buttons keep whatever listeners the caller
                // gave them.
                alertDialog.dismiss();
            }
        });
    }

    public Button getPhotograph() {
        return photograph;
    }

    public Button getPhoto_album() {
        return photoAlbum;
    }

    /** The dialog itself, to close it. */
    public AlertDialog getCancel() {
        return alertDialog;
    }
}
