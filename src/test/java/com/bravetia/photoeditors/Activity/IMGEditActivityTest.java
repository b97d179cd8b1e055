/*
 * Runs the photo editor under Robolectric with native graphics. It writes a 100x100 white PNG to
 * the cache directory, opens the editor on that file with a save path, drags a finger across the
 * middle of the drawing layer and presses done. It then checks that the result code is RESULT_OK
 * and that the save path comes back under imgpath. It also checks that the saved file shows a
 * reddish stroke through the centre while a point near the top edge is still white.
 */
package com.bravetia.photoeditors.Activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.nornemex.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class IMGEditActivityTest {

    /**
     * Each event gets the same down time and event time; dispatching through the view runs its
     * normal touch handling.
     */
    private static void touch(View view, int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    @Test
    public void strokeIsSavedOnThePictureAndItsPathReturned() throws Exception {
        File dir = RuntimeEnvironment.getApplication().getCacheDir();
        File source = new File(dir, "snap.jpg");
        Bitmap white = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        // The file is written as PNG despite the .jpg name; BitmapFactory reads the content, not
        // the extension.
        try (FileOutputStream out = new FileOutputStream(source)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        String savePath = new File(dir, "edited.jpg").getPath();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IMGEditActivity.class)
                .putExtra("IMAGE_URI", Uri.parse(source.getPath()))
                .putExtra("IMAGE_SAVE_PATH", savePath)
                .putExtra("TAKE", false);
        // visible() attaches the window so the views get a size, which the touch coordinates below
        // need.
        IMGEditActivity activity = Robolectric.buildActivity(IMGEditActivity.class, intent).setup().visible().get();

        // The first child of the canvas frame is taken as the drawing layer.
        View doodle = ((FrameLayout) activity.findViewById(R.id.photo_edit_canvas)).getChildAt(0);
        float y = doodle.getHeight() / 2f;
        // Draws one horizontal stroke at half height, from the left edge to the right edge.
        touch(doodle, MotionEvent.ACTION_DOWN, 0, y);
        touch(doodle, MotionEvent.ACTION_MOVE, doodle.getWidth(), y);
        touch(doodle, MotionEvent.ACTION_UP, doodle.getWidth(), y);
        activity.findViewById(R.id.photo_edit_done).performClick();

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(savePath, shadowOf(activity).getResultIntent().getStringExtra("imgpath"));
        Bitmap saved;
        try (FileInputStream in = new FileInputStream(savePath)) {
            saved = BitmapFactory.decodeStream(in);
        }
        int middle = saved.getPixel(50, 50);
        // The stroke colour is only checked as clearly more red than green at the centre of the
        // picture.
        assertTrue(Color.red(middle) - Color.green(middle) > 60);
        // OR-ing 0x0F0F0F ignores the low four bits of each colour channel, so each channel must
        // be at least 0xF0 and alpha must be fully opaque; slight noise near white still passes.
        assertEquals(Color.WHITE, saved.getPixel(50, 5) | 0x0F0F0F);
    }
}
