package com.nornemex.app.Tools.Bean;

import java.io.Serializable;

/**
 * A picture of a phone album: its file path.
 */
public class PhotoUpImageItem implements Serializable {
    /**
     * Null until setImageList is called; nothing here checks that the file exists.
     */
    private String imagePath;

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }
}
