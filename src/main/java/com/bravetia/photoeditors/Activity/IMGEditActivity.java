/*
 * Reads the picture named by the intent and hands it to a DoodleView, which shows it fitted to the
 * screen; on Done, the view's rendering is written back as JPEG. A picture is decoded at a
 * power-of-two reduction, so its longest side is at most 2048. Touches are mapped through the
 * inverse of the fit matrix, so strokes are kept in picture pixels and render() can redraw them at
 * full picture size with no scaling. Undo drops the newest stroke. A missing extra or an
 * unreadable picture ends the screen with a toast before any layout is set.
 */
package com.bravetia.photoeditors.Activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.nornemex.app.R;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * Draws on a picture with the finger ("IMAGE_URI", a file path or content Uri) and saves it as JPEG
 * to "IMAGE_SAVE_PATH". Returns RESULT_OK with the saved path in "imgpath" and as the one ImageItem
 * of "extra_result_items"; cancel returns nothing. "TAKE" (the picture was just taken) changes
 * nothing here.
 */
public class IMGEditActivity extends Activity {

    /** Longest side a picture is edited at; bigger ones are read scaled down. */
    private static final int MAX_SIDE = 2048;

    private DoodleView doodleView;
    private String savePath;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Uri uri = getIntent().getParcelableExtra("IMAGE_URI");
        savePath = getIntent().getStringExtra("IMAGE_SAVE_PATH");
        // Both extras are required; decode runs only when both are present, and any failure to
        // open or read the picture leaves bitmap null.
        Bitmap bitmap = uri == null || savePath == null ? null : decode(uri);
        if (bitmap == null) {
            Toast.makeText(this, R.string.photo_edit_failed, Toast.LENGTH_SHORT).show();
            finish();
            // Returning here keeps the layout, buttons and doodleView from being set up without a
            // picture.
            return;
        }
        setContentView(R.layout.photo_edit);
        doodleView = new DoodleView(this, bitmap);
        ((FrameLayout) findViewById(R.id.photo_edit_canvas)).addView(doodleView);
        findViewById(R.id.photo_edit_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.photo_edit_undo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doodleView.undo();
            }
        });
        findViewById(R.id.photo_edit_done).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                save();
            }
        });
    }

    /**
     * Decodes in two passes. The first pass reads only the size (inJustDecodeBounds). The second
     * decodes at the sample size picked in between. An unreadable picture leaves the size at -1,
     * so the loop stops at once and the second pass returns null. A stream that cannot be opened
     * also gives null.
     */
    private Bitmap decode(Uri uri) {
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            decode(uri, options);
            options.inSampleSize = 1;
            // The sample size doubles until the integer-divided longest side fits. For example,
            // 5000x3000 gives 5000, then 2500, then 1250 at inSampleSize 4, so the picture is
            // decoded at 1250x750.
            while (Math.max(options.outWidth, options.outHeight) / options.inSampleSize > MAX_SIDE) {
                options.inSampleSize *= 2;
            }
            options.inJustDecodeBounds = false;
            return decode(uri, options);
        } catch (IOException e) {
            return null;
        }
    }

    private Bitmap decode(Uri uri, BitmapFactory.Options options) throws IOException {
        // A Uri with no scheme, or with the file scheme, is read as a plain path; any other scheme
        // goes through the ContentResolver. Each pass opens its own stream, because
        // try-with-resources closes the previous one.
        boolean file = uri.getScheme() == null || "file".equals(uri.getScheme());
        try (InputStream in = file ? new FileInputStream(uri.getPath()) : getContentResolver().openInputStream(uri)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    /**
     * Writes the full-size render as JPEG at quality 90 over savePath. On an IOException, no
     * result is set and the screen stays open with a toast, so Done can be tried again. On
     * success, the same path goes out under both result keys.
     */
    private void save() {
        try (OutputStream out = new FileOutputStream(savePath)) {
            doodleView.render().compress(Bitmap.CompressFormat.JPEG, 90, out);
        } catch (IOException e) {
            Toast.makeText(this, R.string.photo_edit_failed, Toast.LENGTH_SHORT).show();
            return;
        }
        ImageItem item = new ImageItem();
        item.setImagePath(savePath);
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        Intent data = new Intent();
        data.putExtra("imgpath", savePath);
        data.putExtra("extra_result_items", items);
        setResult(RESULT_OK, data);
        finish();
    }

    /** The picture fitted into the view, with the strokes drawn on it kept in picture coordinates. */
    private static class DoodleView extends View {

        private final Bitmap bitmap;
        /**
         * paths and widths are parallel lists: widths[i] is the width of paths[i] in picture
         * pixels, so every add and remove must touch both.
         */
        private final ArrayList<Path> paths = new ArrayList<>();
        private final ArrayList<Float> widths = new ArrayList<>();
        /**
         * matrix maps picture coordinates to view coordinates, and inverse maps touches back. Both
         * stay the identity until the first onSizeChanged.
         */
        private final Matrix matrix = new Matrix();
        private final Matrix inverse = new Matrix();
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Stroke width in view pixels (4dp); each stroke stores its width converted to picture
         * pixels when it starts.
         */
        private final float strokeWidth;

        DoodleView(Context context, Bitmap bitmap) {
            super(context);
            this.bitmap = bitmap;
            strokeWidth = Utils.dp2px(context, 4);
            paint.setColor(Color.RED);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setStrokeJoin(Paint.Join.ROUND);
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            // CENTER keeps the aspect ratio. For example, a 1250x750 picture in a 1000x1000 view
            // is scaled by 0.8 to 1000x600 and sits 200 px from the top.
            matrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
                    new RectF(0, 0, w, h), Matrix.ScaleToFit.CENTER);
            // Matrix.invert returns false and leaves inverse as it was when the matrix cannot be
            // inverted, such as for a zero-sized view.
            matrix.invert(inverse);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            float[] point = {event.getX(), event.getY()};
            // Converting the touch to picture pixels keeps each stroke on the same spot of the
            // picture, on screen and in the saved file.
            inverse.mapPoints(point);
            switch (event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    Path path = new Path();
                    path.moveTo(point[0], point[1]);
                    paths.add(path);
                    widths.add(strokeWidth / matrix.mapRadius(1f));
                    break;
                case MotionEvent.ACTION_MOVE:
                case MotionEvent.ACTION_UP:
                    // Extends the newest stroke; the empty check covers a move that arrives before
                    // any DOWN.
                    if (!paths.isEmpty()) {
                        paths.get(paths.size() - 1).lineTo(point[0], point[1]);
                    }
                    break;
                default:
                    // Other actions, such as cancel or a second pointer, are not consumed and
                    // cause no redraw.
                    return false;
            }
            invalidate();
            return true;
        }

        /**
         * Removes the newest stroke from both lists together; with no strokes, nothing happens and
         * no redraw is asked for.
         */
        void undo() {
            if (!paths.isEmpty()) {
                paths.remove(paths.size() - 1);
                widths.remove(widths.size() - 1);
                invalidate();
            }
        }

        /**
         * Draws in picture coordinates: the bitmap at the origin, then each stroke with its own
         * width. onDraw and render share this, so the screen and the saved file show the same
         * strokes.
         */
        private void drawPicture(Canvas canvas) {
            canvas.drawBitmap(bitmap, 0, 0, null);
            for (int i = 0; i < paths.size(); i++) {
                paint.setStrokeWidth(widths.get(i));
                canvas.drawPath(paths.get(i), paint);
            }
        }

        @Override
        protected void onDraw(Canvas canvas) {
            // save and restore undo the concat, so the fit matrix stays on the canvas only for
            // this drawing.
            canvas.save();
            canvas.concat(matrix);
            drawPicture(canvas);
            canvas.restore();
        }

        /** The picture at its own size with the strokes on it. */
        Bitmap render() {
            // ARGB_8888 at the decoded picture's size; no matrix is applied because the strokes
            // are already in picture pixels.
            Bitmap out = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
            drawPicture(new Canvas(out));
            return out;
        }
    }
}
