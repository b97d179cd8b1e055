/*
 * Carries the fields of one chat message's content as strings, set once by the constructor, plus a
 * soft-referenced bitmap cache. Only message and the bitmap have setters, though the public fields
 * can still be written directly. Because softReference is transient, a deserialized copy has it
 * null, and the picture must be decoded again.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.SoftReference;

/**
 * Content of one chat message as it is sent in the message JSON (type, message, showTime,
 * timelength, imageWidth, imageHeight, file_size, suffix, fileName, zip_id). The bitmap
 * cache is transient: the entity travels serialized inside ChatMainItemEntity.
 */
public class ChatIntercationItemEntity implements Serializable {
    public String type;
    public String message;
    public String showTime;
    public String timelength;
    public String imageWidth;
    public String imageHeight;
    public String file_size;
    public String extension;
    public String fileName;
    public String zip_id;
    /**
     * The garbage collector may clear the bitmap under memory pressure, so readers must handle
     * both a null reference and a reference whose get() returns null.
     */
    private transient SoftReference<Bitmap> softReference;

    /**
     * Arguments are stored in parameter order; all but the last are Strings, so passing two of
     * them swapped compiles and silently mixes up the fields.
     */
    public ChatIntercationItemEntity(String type, String message, String showTime, String timelength, String imageWidth,
                                     String imageHeight, String file_size, String extension, String fileName, String zip_id,
                                     SoftReference<Bitmap> softReference) {
        this.type = type;
        this.message = message;
        this.showTime = showTime;
        this.timelength = timelength;
        this.imageWidth = imageWidth;
        this.imageHeight = imageHeight;
        this.file_size = file_size;
        this.extension = extension;
        this.fileName = fileName;
        this.zip_id = zip_id;
        this.softReference = softReference;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    /**
     * The only content field with a setter, so the message text can be replaced after
     * construction.
     */
    public void setMessage(String message) {
        this.message = message;
    }

    public String getShowTime() {
        return showTime;
    }

    public String getTimelength() {
        return timelength;
    }

    public String getImageWidth() {
        return imageWidth;
    }

    public String getImageHeight() {
        return imageHeight;
    }

    public String getFile_size() {
        return file_size;
    }

    public String getExtension() {
        return extension;
    }

    public String getFileName() {
        return fileName;
    }

    public SoftReference<Bitmap> getSoftReference() {
        return softReference;
    }

    /**
     * Replaces the cached bitmap, for example after a decode; it is not carried through
     * serialization.
     */
    public void setSoftReference(SoftReference<Bitmap> softReference) {
        this.softReference = softReference;
    }

    public String getZip_id() {
        return zip_id;
    }
}
