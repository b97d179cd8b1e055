/*
 * Reads the device's photos in the background and hands them, grouped into albums, to a callback
 * on the main thread. The helper is a single shared instance: init must supply a context before
 * execute runs, and setGetAlbumList sets who receives the result. execute starts a thread that
 * calls getAlbums and posts the list back through a main-looper Handler. getAlbums keeps the last
 * list it built, so later calls without refresh return that same list instead of querying the
 * media store again.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.database.Cursor;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;

import com.nornemex.app.Tools.Bean.PhotoUpImageBucket;
import com.nornemex.app.Tools.Bean.PhotoUpImageItem;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads the device's photos grouped by album (the media store's bucket), newest first, off the
 * main thread, and hands the albums to GetAlbumList on the main thread.
 */
public class PhotoUpAlbumHelper {

    public interface GetAlbumList {
        void getAlbumList(List<PhotoUpImageBucket> list);
    }

    /**
     * The one shared instance, made lazily by getHelper. Its cached albums survive from one screen
     * to the next.
     */
    private static PhotoUpAlbumHelper instance;

    private Context context;
    private GetAlbumList getAlbumList;
    private List<PhotoUpImageBucket> albums;

    private PhotoUpAlbumHelper() {
    }

    public static synchronized PhotoUpAlbumHelper getHelper() {
        if (instance == null) {
            instance = new PhotoUpAlbumHelper();
        }
        return instance;
    }

    /**
     * This must be called before execute, because getAlbums queries through this context.
     */
    public void init(Context context) {
        this.context = context.getApplicationContext();
    }

    public void setGetAlbumList(GetAlbumList getAlbumList) {
        this.getAlbumList = getAlbumList;
    }

    /** Loads the albums; without refresh the albums read before are handed over again. */
    public void execute(final boolean refresh) {
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        // The callback is captured when execute is called, so a later setGetAlbumList does not
        // redirect a run that has already started.
        final GetAlbumList callback = getAlbumList;
        new Thread(new Runnable() {
            @Override
            public void run() {
                final List<PhotoUpImageBucket> result = getAlbums(refresh);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.getAlbumList(result);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Synchronized so that concurrent runs take turns. A run without refresh that waits for a
     * refreshing run then gets the list that run just built.
     */
    private synchronized List<PhotoUpImageBucket> getAlbums(boolean refresh) {
        if (albums != null && !refresh) {
            return albums;
        }
        // Buckets keep the order in which they are first seen. With rows sorted newest first, the
        // album holding the newest photo comes first. For example, photos A (album X, newest), B
        // (Y) and C (X) give [X:[A,C], Y:[B]].
        Map<String, List<PhotoUpImageItem>> buckets = new LinkedHashMap<String, List<PhotoUpImageItem>>();
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_ID},
                    null, null, MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                String bucketId = cursor.getString(1);
                List<PhotoUpImageItem> items = buckets.get(bucketId);
                if (items == null) {
                    items = new ArrayList<PhotoUpImageItem>();
                    buckets.put(bucketId, items);
                }
                PhotoUpImageItem item = new PhotoUpImageItem();
                item.setImagePath(path);
                items.add(item);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Each bucket receives only its image list; the bucket id is not stored in it.
        List<PhotoUpImageBucket> list = new ArrayList<PhotoUpImageBucket>();
        for (List<PhotoUpImageItem> items : buckets.values()) {
            PhotoUpImageBucket bucket = new PhotoUpImageBucket();
            bucket.setImageList(items);
            list.add(bucket);
        }
        albums = list;
        return list;
    }
}
