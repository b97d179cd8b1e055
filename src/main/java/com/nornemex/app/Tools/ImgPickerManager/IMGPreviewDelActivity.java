/*
 * The activity keeps one list of ImageItem from the intent as the single source for the pager
 * adapter, the title and the result. Each delete changes that list in place, then asks the
 * adapter, pager and title to catch up. current follows the pager through the page listener and is
 * clamped again after each delete. The back view and the back key both end in onBackPressed, which
 * puts the list into the result, so the caller gets the list even when nothing was removed.
 */
package com.nornemex.app.Tools.ImgPickerManager;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bumptech.glide.Glide;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;

import java.io.File;
import java.util.ArrayList;

/**
 * Full-screen preview of picked photos, opened at "selected_image_position". With "isShowDel" the
 * shown photo can be deleted after a confirm. Leaving hands the list that is left back under
 * "extra_image_items" with result code 1005.
 */
public class IMGPreviewDelActivity extends MainBaseActivity {

    public static final String EXTRA_IMAGE_ITEMS = "extra_image_items";
    public static final String EXTRA_SELECTED_IMAGE_POSITION = "selected_image_position";
    public static final String EXTRA_IS_SHOW_DEL = "isShowDel";
    /**
     * Set only when the screen is left through onBackPressed.
     */
    public static final int RESULT_CODE_BACK = 1005;

    /**
     * Shared by the adapter, the title and the result; deletes change it in place, so all three
     * see the same list.
     */
    private ArrayList<ImageItem> images;
    /**
     * Index of the page shown; kept within 0..size-1 while the list has items, and 0 when it is
     * empty.
     */
    private int current;
    private ViewPager viewPager;
    private TextView title;
    private PreviewAdapter adapter;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.utils_img_preview_del);
        Intent intent = getIntent();
        // A missing extra becomes an empty list, so the code below needs no null test.
        images = (ArrayList<ImageItem>) intent.getSerializableExtra(EXTRA_IMAGE_ITEMS);
        if (images == null) {
            images = new ArrayList<ImageItem>();
        }
        // Clamps the requested page into the list: with 3 photos, 5 becomes 2 and -1 becomes 0;
        // with an empty list, min gives -1 and max lifts it to 0.
        current = Math.max(0, Math.min(intent.getIntExtra(EXTRA_SELECTED_IMAGE_POSITION, 0), images.size() - 1));

        title = (TextView) findViewById(R.id.utils_preview_title);
        viewPager = (ViewPager) findViewById(R.id.utils_preview_pager);
        adapter = new PreviewAdapter();
        viewPager.setAdapter(adapter);
        // Jumps without a scroll animation; the page listener is added after this, so the title
        // for the first page is set by showTitle below.
        viewPager.setCurrentItem(current, false);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                current = position;
                showTitle();
            }
        });
        showTitle();

        findViewById(R.id.utils_preview_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Goes through onBackPressed so that this view also returns the list.
                onBackPressed();
            }
        });
        View delete = findViewById(R.id.utils_preview_del);
        // Without the flag, the delete view is hidden and gets no listener, so confirmDelete
        // cannot be reached.
        if (intent.getBooleanExtra(EXTRA_IS_SHOW_DEL, false)) {
            delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    confirmDelete();
                }
            });
        } else {
            delete.setVisibility(View.GONE);
        }
    }

    private void confirmDelete() {
        // An empty list has no current photo, and images.remove(current) would throw.
        if (images.isEmpty()) {
            return;
        }
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "要删除这张照片吗？", true, true, "取消", "确定");
        // Only the Ok button gets a listener here, so any other way out of the dialog removes
        // nothing.
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
                // Removes the shown photo; current now points at the photo that followed it.
                images.remove(current);
                if (images.isEmpty()) {
                    // Removing the last photo closes the screen at once and returns the empty
                    // list.
                    onBackPressed();
                    return;
                }
                // Deleting the last page steps back one: with 3 photos at index 2, removal leaves
                // 2 photos and current becomes 1.
                current = Math.min(current, images.size() - 1);
                // Because getItemPosition returns POSITION_NONE, this rebuilds every page, so the
                // removed photo is not left on screen.
                adapter.notifyDataSetChanged();
                viewPager.setCurrentItem(current, false);
                showTitle();
            }
        });
    }

    private void showTitle() {
        // Shows a 1-based count; the third of five reads 3/5.
        title.setText(images.isEmpty() ? "" : (current + 1) + "/" + images.size());
    }

    @Override
    public void onBackPressed() {
        Intent data = new Intent();
        // The same list object, with the deletes applied, goes back to the caller.
        data.putExtra(EXTRA_IMAGE_ITEMS, images);
        setResult(RESULT_CODE_BACK, data);
        finish();
    }

    /**
     * Each page is a new ImageView for the item at its position; views are not reused.
     */
    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // Pages are made again after a delete, so the photos shift into place.
            return POSITION_NONE;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imageView = new ImageView(IMGPreviewDelActivity.this);
            imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            ImageItem item = images.get(position);
            // A non-empty path is read as a local file through Glide; otherwise the loader fetches
            // by image id with the user's tenant id, sized to the screen.
            if (item.getImagePath() != null && !item.getImagePath().equals("")) {
                Glide.with(IMGPreviewDelActivity.this).load(new File(item.getImagePath())).into(imageView);
            } else {
                int width = getResources().getDisplayMetrics().widthPixels;
                int height = getResources().getDisplayMetrics().heightPixels;
                new ImgPickerLoaderManager(IMGPreviewDelActivity.this, false, R.drawable.pic_off)
                        .showImages(imageView, item.getImageId(), CodeManager.userOBJ(IMGPreviewDelActivity.this).tenant_id, width, height, true);
            }
            // The view added here is also the object returned, which is why isViewFromObject
            // compares the two directly.
            container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
