package com.bravetia.photoeditors.view;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.GlideImageLoader;

import java.util.ArrayList;

/**
 * The picker's settings (how many pictures may be picked, original or compressed) and the
 * pictures picked so far, in the order they were picked. One for the app.
 */
public class ImagePicker {

    /** ImageGridActivity's result code when it returns pictures in EXTRA_RESULT_ITEMS. */
    public static final int RESULT_CODE_ITEMS = 1004;
    public static final String EXTRA_RESULT_ITEMS = "extra_result_items";

    private static ImagePicker instance;

    /**
     * Nine unless changed. A limit of 0 or less lets nothing be picked.
     */
    private int selectLimit = 9;
    private boolean origin;
    private final GlideImageLoader imageLoader = new GlideImageLoader();
    private final ArrayList<ImageItem> selectedImages = new ArrayList<>();

    public static synchronized ImagePicker getInstance() {
        if (instance == null) {
            instance = new ImagePicker();
        }
        return instance;
    }

    public int getSelectLimit() {
        return selectLimit;
    }

    public void setSelectLimit(int selectLimit) {
        this.selectLimit = selectLimit;
    }

    /** True when pictures are to be kept as they are, false when they may be compressed. */
    public boolean isOrigin() {
        return origin;
    }

    public GlideImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * The live list, not a copy: callers that keep it see every later pick.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return selectedImages;
    }

    /** Position of the picture (by path) among the picked ones, -1 when not picked. */
    public int indexOfSelected(String path) {
        for (int i = 0; i < selectedImages.size(); i++) {
            if (path.equals(selectedImages.get(i).getImagePath())) {
                return i;
            }
        }
        return -1;
    }

    /** Picks the picture, or unpicks it when picked; false when the limit is reached. */
    public boolean toggleSelected(ImageItem item) {
        int index = indexOfSelected(item.getImagePath());
        if (index >= 0) {
            // Later picks move down by one, so their order numbers change.
            selectedImages.remove(index);
            return true;
        }
        if (selectedImages.size() >= selectLimit) {
            return false;
        }
        selectedImages.add(item);
        return true;
    }

    public void clearSelectedImages() {
        selectedImages.clear();
    }
}
