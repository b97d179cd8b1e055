/*
 * Process-wide static lookup shared by every loader: one map links a photo id to a saved address
 * or file path, and another links a key to an AsyncTask. Both are plain HashMaps written from the
 * UI thread and from worker threads.
 */
package com.nornemex.app.Tools.ImgPickerManager;

import android.os.AsyncTask;

import java.util.HashMap;

/**
 * 内存缓存类
 */
public class MemoryFileCache {

    public static HashMap<String, String> cache = new HashMap<String, String>();
    public static HashMap<String, AsyncTask> cacheTasks = new HashMap<String, AsyncTask>();

    /**
     * @param id 图片Id
     * @return 缓存的路径，没有则返回null
     */
    public static String get(String id) {
        if (!cache.containsKey(id)) {
            return null;
        }
        return cache.get(id);
    }

    public static void put(String id, String path) {
        cache.put(id, path);
    }

    public static AsyncTask getTask(String url) {
        if (!cacheTasks.containsKey(url)) {return null;}return cacheTasks.get(url);
    }

    public static HashMap<String, AsyncTask> getCacheTasks() {
        return cacheTasks;
    }

    public static void putTask(String url, AsyncTask toAdd) {
        cacheTasks.put(url, toAdd);
    }

    /**
     * Clears only the address map; running task entries stay until clearTask.
     */
    public static void clear() {
        cache.clear();
    }

    public static void clearTask() {
        if (cacheTasks != null) {
            cacheTasks.clear();
        }
    }
}
