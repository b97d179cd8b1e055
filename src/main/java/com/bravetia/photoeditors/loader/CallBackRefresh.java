package com.bravetia.photoeditors.loader;

/**
 * Told by the photo adapters and loaders that a picture changed (deleted, or loaded), so the
 * screen can refresh: position of the picture, and whether to refresh.
 */
public interface CallBackRefresh {

    /**
     * position is the picture's index in the caller's own list.
     */
    void callBackRefresh(int position, boolean refresh);
}
