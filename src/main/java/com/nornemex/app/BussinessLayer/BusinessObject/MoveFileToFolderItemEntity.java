/*
 * Holds the image and name views of one folder row in a move-to-folder list. Both are null until
 * set, and the accessors store and return the same view objects.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.widget.ImageView;
import android.widget.TextView;

import java.io.Serializable;

public class MoveFileToFolderItemEntity implements Serializable {

    private ImageView folder_image;
    private TextView folder_name;

    public ImageView getFolder_image() {
        return folder_image;
    }

    public void setFolder_image(ImageView folder_image) {
        this.folder_image = folder_image;
    }

    public TextView getFolder_name() {
        return folder_name;
    }

    public void setFolder_name(TextView folder_name) {
        this.folder_name = folder_name;
    }
}
