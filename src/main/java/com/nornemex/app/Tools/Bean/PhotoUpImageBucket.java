/*
 * Holds the picture list of one album, and is Serializable so it can be passed as a serialized
 * object.
 */
package com.nornemex.app.Tools.Bean;

import java.io.Serializable;
import java.util.List;

/**
 * An album of the phone's pictures.
 */
public class PhotoUpImageBucket implements Serializable {
    private List<PhotoUpImageItem> imageList;

    public List<PhotoUpImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<PhotoUpImageItem> imageList) {
        this.imageList = imageList;
    }
}
