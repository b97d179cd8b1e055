/*
 * Pairs an image URL with a SoftReference to a Bitmap, so the garbage collector may clear the
 * bitmap under memory pressure while the URL remains; callers must check both the reference and
 * its get() result for null.
 */
package com.nornemex.app.BussinessLayer.BusinessObject;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.lang.ref.SoftReference;

public class AssociatesImageEntity implements Serializable {
    public String url;
    public SoftReference<Bitmap> bitmapSoftReference = null;

    public AssociatesImageEntity(String url, SoftReference<Bitmap> bitmapSoftReference) {
        this.url = url;
        this.bitmapSoftReference = bitmapSoftReference;
    }
}
