/*
 * Robolectric tests of ImageGridActivity's multi-pick. A fake media-store provider lists two small
 * PNG files written to the cache directory. pick() sets the picker's selection limit, opens the
 * grid, clicks rows by adapter position and presses done. returnedPaths() reads back the image
 * paths from the result intent. setUp must run first so the provider is registered and its path
 * list filled; the tests check that pick order is kept and that clicks past the limit are dropped.
 */
package com.bravetia.photoeditors.Activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class ImageGridActivityTest {

    /** The device's pictures: the media store lists these files, newest first. */
    public static class Media extends ContentProvider {
        /**
         * Static so the provider instance Robolectric creates and the tests read the same list.
         * setUp clears it, so each test starts with exactly two entries, and its order is the row
         * order of every cursor returned.
         */
        static final ArrayList<String> paths = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the uri, projection, selection and sort: each query gets a single DATA column
         * with one row per path in list order, so row 0 is new.png and row 1 is old.png.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA});
            for (String path : paths) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Before
    public void setUp() throws Exception {
        Media.paths.clear();
        for (String name : new String[]{"new.png", "old.png"}) {
            File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
            try (FileOutputStream out = new FileOutputStream(file)) {
                // A real 4x4 PNG is written so the listed file exists and can be decoded if the
                // grid loads it.
                Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            Media.paths.add(file.getPath());
        }
        // Registers Media under the media store authority, so the activity's MediaStore queries
        // are answered by Media.query.
        Robolectric.buildContentProvider(Media.class).create(MediaStore.AUTHORITY);
    }

    private ImageGridActivity pick(int limit, int... positions) {
        // ImagePicker is a singleton, so this limit carries into the activity built next and must
        // be set before buildActivity.
        ImagePicker.getInstance().setSelectLimit(limit);
        ImageGridActivity activity = Robolectric.buildActivity(ImageGridActivity.class).setup().get();
        RecyclerView list = activity.findViewById(R.id.photo_pick_list);
        for (int position : positions) {
            // Idling the main looper before each click lets the RecyclerView bind and lay out its
            // rows, so findViewHolderForAdapterPosition finds a holder for the position.
            ShadowLooper.idleMainLooper();
            list.findViewHolderForAdapterPosition(position).itemView.performClick();
        }
        ((Button) activity.findViewById(R.id.photo_pick_done)).performClick();
        return activity;
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<String> returnedPaths(ImageGridActivity activity) {
        // The result code is checked first, so a missing result fails on a code mismatch before
        // the extra is read.
        assertEquals(ImagePicker.RESULT_CODE_ITEMS, shadowOf(activity).getResultCode());
        ArrayList<String> paths = new ArrayList<>();
        for (ImageItem item : (ArrayList<ImageItem>) shadowOf(activity).getResultIntent()
                .getSerializableExtra("extra_result_items")) {
            paths.add(item.getImagePath());
        }
        return paths;
    }

    @Test
    public void twoPickedPicturesReturnInTheOrderTheyWerePicked() {
        // Limit 16, clicks on position 1 then 0: the expected list is path 1 then path 0, which is
        // the pick order and not the list order.
        ImageGridActivity activity = pick(16, 1, 0);
        ArrayList<String> expected = new ArrayList<>();
        expected.add(Media.paths.get(1));
        expected.add(Media.paths.get(0));
        assertEquals(expected, returnedPaths(activity));
    }

    @Test
    public void noMoreThanTheLimitIsPicked() {
        // Limit 1, clicks on 0 then 1: the second click is over the limit, so only path 0 comes
        // back.
        ImageGridActivity activity = pick(1, 0, 1);
        ArrayList<String> expected = new ArrayList<>();
        expected.add(Media.paths.get(0));
        assertEquals(expected, returnedPaths(activity));
    }
}
