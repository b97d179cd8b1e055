/*
 * Shows the device's pictures in a grid of four square-ish columns, and records picks in the
 * app-wide ImagePicker. Its selection list holds both the picks and their order, and each cell
 * shows its 1-based place in that list. The selection is cleared on every start, so picks from an
 * earlier visit are not carried over. With TAKE set, the grid is never built: a photo is captured
 * to a new file and returned at once. Both paths end in returnItems, which sets the result and
 * finishes.
 */
package com.bravetia.photoeditors.Activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.CameraStandIn;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.R;

import java.io.File;
import java.util.ArrayList;

/**
 * Picks up to ImagePicker's limit of the device's pictures, newest first, or takes one photo when
 * "TAKE" is true. Returns them, in the order they were picked, as an ArrayList of ImageItem in
 * "extra_result_items" with result code 1004; going back returns nothing.
 */
public class ImageGridActivity extends Activity {

    private static final int SPAN = 4;

    private final ArrayList<ImageItem> images = new ArrayList<>();
    private ImagePicker imagePicker;
    private Button doneButton;
    private RecyclerView.Adapter<GridHolder> adapter;
    private int cellSize;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        imagePicker = ImagePicker.getInstance();
        imagePicker.clearSelectedImages();
        if (getIntent().getBooleanExtra("TAKE", false)) {
            takePhoto();
            // Nothing below runs on this path, so no layout is set and doneButton stays null.
            return;
        }
        setContentView(R.layout.photo_pick_grid);
        findViewById(R.id.photo_pick_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        doneButton = (Button) findViewById(R.id.photo_pick_done);
        doneButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns a copy, so later changes to the shared selection list do not alter the
                // returned list.
                returnItems(new ArrayList<>(imagePicker.getSelectedImages()));
            }
        });
        int spacing = Utils.dp2px(this, 2);
        // The cell side is the screen width minus three gaps, split four ways. For example, 1080
        // px with a 6 px gap gives (1080 - 18) / 4 = 265.
        cellSize = (getResources().getDisplayMetrics().widthPixels - spacing * (SPAN - 1)) / SPAN;
        RecyclerView list = (RecyclerView) findViewById(R.id.photo_pick_list);
        list.setLayoutManager(new GridLayoutManager(this, SPAN));
        // false: gaps only between cells, matching the three gaps taken out of cellSize.
        list.addItemDecoration(new GridSpacingItemDecoration(SPAN, spacing, false));
        // The query runs here on the UI thread and fills images before the adapter is attached, so
        // the first layout already has every item.
        loadImages();
        adapter = new GridAdapter();
        list.setAdapter(adapter);
        // Sets the initial label and disables Done while nothing is picked.
        updateDone();
    }

    /** The pictures of the device's media store whose files are there, newest first. */
    private void loadImages() {
        // Only the DATA column is asked for, so column 0 is the file path. Rows with a null path,
        // or whose file no longer exists, are skipped. A null cursor leaves the grid empty.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA},
                null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).isFile()) {
                    ImageItem item = new ImageItem();
                    item.setImagePath(path);
                    images.add(item);
                }
            }
        } finally {
            // The finally block closes the cursor even if reading a row throws.
            cursor.close();
        }
    }

    private void takePhoto() {
        // Falls back to internal storage when no external directory is available. The millisecond
        // timestamp gives each capture its own file name.
        File dir = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = getFilesDir();
        }
        File file = new File(dir, "IMG_" + System.currentTimeMillis() + ".jpg");
        // If capture fails, the screen finishes with no result set.
        if (!CameraStandIn.capture(file)) {
            Toast.makeText(this, R.string.photo_pick_no_camera, Toast.LENGTH_SHORT).show();
            finish();
            return;
        }
        ImageItem item = new ImageItem();
        item.setImagePath(file.getAbsolutePath());
        ArrayList<ImageItem> taken = new ArrayList<>();
        taken.add(item);
        returnItems(taken);
    }

    /**
     * The result code is RESULT_CODE_ITEMS (1004), not RESULT_OK, so callers must test for that
     * code.
     */
    private void returnItems(ArrayList<ImageItem> items) {
        Intent data = new Intent();
        data.putExtra(ImagePicker.EXTRA_RESULT_ITEMS, items);
        setResult(ImagePicker.RESULT_CODE_ITEMS, data);
        finish();
    }

    /**
     * The label shows the picked count against the limit; Done is enabled only with at least one
     * pick.
     */
    private void updateDone() {
        int count = imagePicker.getSelectedImages().size();
        doneButton.setText(getString(R.string.photo_pick_done, count, imagePicker.getSelectLimit()));
        doneButton.setEnabled(count > 0);
    }

    static class GridHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final TextView check;

        GridHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.photo_pick_image);
            check = (TextView) itemView.findViewById(R.id.photo_pick_check);
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<GridHolder> {

        @Override
        public GridHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(ImageGridActivity.this).inflate(R.layout.photo_pick_item, parent, false);
            // Fixes only the height; the grid sets the width of each column.
            view.getLayoutParams().height = cellSize;
            return new GridHolder(view);
        }

        @Override
        public void onBindViewHolder(final GridHolder holder, int position) {
            final ImageItem item = images.get(position);
            // Loads the picture at cellSize on both sides, so the cell does not hold a full-size
            // bitmap.
            imagePicker.getImageLoader().displayImage(ImageGridActivity.this, item.getImagePath(), holder.image, cellSize, cellSize);
            // Matches by path, so a picture counts as picked even when its ImageItem is a
            // different instance.
            int index = imagePicker.indexOfSelected(item.getImagePath());
            holder.check.setText(index >= 0 ? String.valueOf(index + 1) : "");
            holder.check.setBackgroundResource(index >= 0 ? R.drawable.photo_pick_on : R.drawable.photo_pick_off);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // toggleSelected returns false only when adding would pass the limit; the
                    // selection is then unchanged and a toast shows the limit.
                    if (!imagePicker.toggleSelected(item)) {
                        Toast.makeText(ImageGridActivity.this,
                                getString(R.string.photo_pick_limit, imagePicker.getSelectLimit()), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The whole grid is rebound, because unpicking one picture renumbers every
                    // later pick.
                    notifyDataSetChanged();
                    updateDone();
                }
            });
        }

        @Override
        public int getItemCount() {
            return images.size();
        }
    }
}
