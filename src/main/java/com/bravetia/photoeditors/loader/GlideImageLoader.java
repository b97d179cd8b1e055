package com.bravetia.photoeditors.loader;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.DrawableRequestBuilder;

import java.io.File;

/**
 * Shows a local picture file in an ImageView; width and height above 0 load it at that size.
 */
public class GlideImageLoader {

    public void displayImage(Activity activity, String path, ImageView imageView, int width, int height) {
        // centerCrop fills the view and cuts off what overflows. path must not be null.
        DrawableRequestBuilder<File> request = Glide.with(activity).load(new File(path)).centerCrop();
        // A size of 0 or less on either side leaves the size to Glide.
        if (width > 0 && height > 0) {
            request = request.override(width, height);
        }
        request.into(imageView);
    }
}
