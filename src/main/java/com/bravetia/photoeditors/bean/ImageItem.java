package com.bravetia.photoeditors.bean;

import java.io.Serializable;

/**
 * One picture: a local file (imagePath, null when the picture is only known by its id) and/or
 * the id it has on the server (imageId). Travels between screens in "extra_result_items".
 */
public class ImageItem implements Serializable {

    /**
     * All fields are Strings or booleans, so the item can travel whole inside an Intent extra as
     * Serializable.
     */
    public String imageId;
    private String imagePath;
    private String thumbnailPath;
    private String imgTitle;
    private boolean upload;
    private boolean hasPath;
    private boolean HD;

    public String getImageId() {
        return imageId;
    }

    public void setImageId(String imageId) {
        this.imageId = imageId;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public String getImgTitle() {
        return imgTitle;
    }

    public void setImgTitle(String imgTitle) {
        this.imgTitle = imgTitle;
    }

    public boolean isUpload() {
        return upload;
    }

    public void setUpload(boolean upload) {
        this.upload = upload;
    }

    public void setHasPath(boolean hasPath) {
        this.hasPath = hasPath;
    }

    public void setHD(boolean HD) {
        this.HD = HD;
    }
}
