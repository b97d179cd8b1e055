package com.nornemex.app.Tools.Utils;

/**
 * Gives screens the shared in-memory image cache, e.g. to empty it before a changed head photo is
 * shown again.
 */
public class ImgLoader {

    /**
     * Each instance makes a new MemoryCache, but all of them share one static store.
     */
    public MemoryCache memoryCache = new MemoryCache();
}
