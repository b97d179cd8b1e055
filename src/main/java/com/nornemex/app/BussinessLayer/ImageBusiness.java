package com.nornemex.app.BussinessLayer;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;

/**
 * 图片处理: tinting of chart markers and drawing a view into a bitmap.
 */
public class ImageBusiness {

    /** The drawable drawableId tinted (SRC_IN) with the colour resource colorId. */
    public Drawable changeImageColor(Activity activity, int drawableId, int colorId) {
        // mutate() gives this drawable its own state, so the colour filter does not tint other
        // drawables loaded from the same resource.
        Drawable drawable = ContextCompat.getDrawable(activity, drawableId).mutate();
        drawable.setColorFilter(ContextCompat.getColor(activity, colorId), PorterDuff.Mode.SRC_IN);
        return drawable;
    }

    /** Measures and lays out a view that is not attached to a window, and draws it into a bitmap. */
    public static Bitmap convertViewToBitmap(View view) {
        // UNSPECIFIED lets a detached view take its natural size, since no parent constrains it.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        // Math.max(1, …) keeps createBitmap from throwing when the view measures 0 wide or high.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, view.getMeasuredWidth()),
                Math.max(1, view.getMeasuredHeight()), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }
}
