/*
 * Shows a drawable through an image matrix. fit() scales the drawable to the largest size that
 * fits inside the view and centres it, which defines zoom 1. The pinch and double-tap detectors
 * change the zoom around a focus point by post-multiplying the same matrix. After every zoom or
 * drag, keepInView corrects the translation: the picture stays centred on any axis where it is
 * smaller than the view, and leaves no gap where it is larger. A new drawable or a size change
 * resets to the fitted view.
 */
package com.nornemex.app.Tools.photoview;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * ImageView that fits its picture and lets the user zoom it (pinch, up to 4 times, or a double tap
 * to 2.5 times and back) and move the zoomed picture with a finger.
 */
public class PhotoView extends ImageView {

    private static final float MAX_SCALE = 4f;
    private static final float DOUBLE_TAP_SCALE = 2.5f;

    private Matrix matrix;
    /** Zoom relative to the fitted picture. */
    private float scale = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public PhotoView(Context context) {
        this(context, null);
    }

    public PhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        matrix = new Matrix();
        // The MATRIX scale type makes setImageMatrix decide how the picture is drawn.
        setScaleType(ScaleType.MATRIX);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (scale > 1f) {
                    fit();
                } else {
                    // When not zoomed in, zooms 2.5 times around the tap point; when zoomed in at
                    // all, a double tap returns to the fit.
                    zoomBy(DOUBLE_TAP_SCALE, e.getX(), e.getY());
                }
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (scale > 1f) {
                    // Dragging only works when zoomed in. The scroll distances run opposite to the
                    // finger, so negating them moves the picture with the finger.
                    matrix.postTranslate(-distanceX, -distanceY);
                    keepInView();
                }
                return true;
            }
        });
        // At this point the view has no size yet, so this returns early; onSizeChanged does the
        // first real fit.
        fit();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        fit();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        fit();
    }

    /** Shows the whole picture, centred. */
    private void fit() {
        Drawable d = getDrawable();
        // The super constructor may set a drawable from XML before matrix exists. Nothing can be
        // fitted without a view width or a drawable of known size.
        if (matrix == null || d == null || getWidth() == 0 || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0) {
            return;
        }
        // Example: a 2000x1000 picture in a 1000x1000 view gives min(0.5, 1) = 0.5, so it is drawn
        // 1000x500 and moved down 250 to centre it.
        float base = Math.min(getWidth() / (float) d.getIntrinsicWidth(), getHeight() / (float) d.getIntrinsicHeight());
        matrix.setScale(base, base);
        matrix.postTranslate((getWidth() - d.getIntrinsicWidth() * base) / 2, (getHeight() - d.getIntrinsicHeight() * base) / 2);
        scale = 1f;
        setImageMatrix(matrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // Clamps the total zoom to 1..4, then applies only the step from the old zoom. At zoom 3,
        // a pinch factor of 2 targets 4, so the matrix scales by 4/3.
        float target = Math.max(1f, Math.min(MAX_SCALE, scale * factor));
        matrix.postScale(target / scale, target / scale, focusX, focusY);
        scale = target;
        keepInView();
    }

    /** Centres a picture smaller than the view and keeps a larger one covering it. */
    private void keepInView() {
        Drawable d = getDrawable();
        if (d == null) {
            return;
        }
        RectF r = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        matrix.mapRect(r);
        // If the picture is narrower than the view, it is shifted to the centre. If it is wider, a
        // left edge that moved right of 0 is pulled back, or a right edge that left a gap is
        // pushed out to the view's right.
        float dx = r.width() <= getWidth() ? (getWidth() - r.width()) / 2 - r.left : Math.min(0, -r.left) + Math.max(0, getWidth() - r.right);
        float dy = r.height() <= getHeight() ? (getHeight() - r.height()) / 2 - r.top : Math.min(0, -r.top) + Math.max(0, getHeight() - r.bottom);
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        // Claims every touch so that both detectors see each gesture from its down event.
        return true;
    }
}
