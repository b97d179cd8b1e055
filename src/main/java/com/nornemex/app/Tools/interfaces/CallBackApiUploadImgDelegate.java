package com.nornemex.app.Tools.interfaces;

/**
 * Result of an image upload: whether it worked, the message, the objects before and after the
 * upload (e.g. the library_file and the ImageDataObj), the kind of upload and the image's index.
 */
public interface CallBackApiUploadImgDelegate {
    /**
     * beforeObj and afterObj are untyped; the receiver must pick the cast from type.
     */
    void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index);
}
