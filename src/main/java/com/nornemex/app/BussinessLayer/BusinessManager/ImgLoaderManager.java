/*
 * Turns image files and URLs into bitmaps sized for lists and chat. setImageCompression reads only
 * a picture's bounds to choose a power-of-two sample size, and getImageByUrl decodes with that
 * size and can rotate by EXIF; getLocationImage and cachedHead chain the two. Head photos and menu
 * icons are looked up in the app cache first. On a miss, each is fetched on a new thread: head
 * photos through ImgPickerLoaderManager.GetPhotos, icons through download. The result then reaches
 * the caller later, by a Handler message, by posting to the ImageView, or on a following call.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.ThumbnailUtils;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.widget.ImageView;

import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.ref.SoftReference;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Decodes local pictures at a reduced size, and loads head photos (cache/PHOTO/<photo_id>.png,
 * fetched through ImgPickerLoaderManager.GetPhotos) and menu icons (cache/MENU/<menu_id>.png).
 */
public class ImgLoaderManager {

    /**
     * 压缩比例：the largest power of two that keeps both sides of the picture at size or more.
     */
    public int setImageCompression(String path, int size) {
        // Bounds-only decoding fills outWidth and outHeight without pixels; on a file that cannot
        // be decoded they are -1, so the loop never runs and scale stays 1.
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int width = options.outWidth, height = options.outHeight;
        int scale = 1;
        // For example, 4000x3000 with size 300 halves to 2000x1500, 1000x750 and 500x375, then 250
        // fails, so scale is 8.
        while (width / 2 >= size && height / 2 >= size) {
            width /= 2;
            height /= 2;
            scale *= 2;
        }
        return scale;
    }

    /**
     * 按比例读取本地图片; rotate turns it upright by its EXIF orientation.
     */
    public Bitmap getImageByUrl(int scale, String path, boolean rotate) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = scale;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        // A failed decode returns null here; rotation only runs when asked for and the bitmap
        // exists.
        if (bitmap == null || !rotate) {
            return bitmap;
        }
        int degrees = 0;
        try {
            // Orientations other than the three rotations, such as normal, mirrored or a missing
            // tag, leave degrees at 0; an unreadable EXIF block is printed and treated the same
            // way.
            switch (new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    degrees = 90;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    degrees = 180;
                    break;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    degrees = 270;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (degrees == 0) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degrees);
        // Builds a new rotated, filtered copy; for 90 or 270 degrees the width and height swap.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }

    /** 原图 */
    public static Bitmap getBitmapUrl(String path) {
        return BitmapFactory.decodeFile(path);
    }

    /** 缩小到边长不超过1000 */
    public static Bitmap revitionImageSize(String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int i = 0;
        // Finds the smallest shift that brings both sides to 1000 or less; for example, 3000x2000
        // gives 1500 at i=1 and 750x500 at i=2, so inSampleSize is 4.
        while ((options.outWidth >> i) > 1000 || (options.outHeight >> i) > 1000) {
            i++;
        }
        options.inSampleSize = 1 << i;
        // Bounds mode must be turned off, or the second decode would again return no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /** 本地图片缩略图: chat message pictures at 300, others (album) at 100 */
    public SoftReference<Bitmap> getLocationImage(String path, String type) {
        // For example, a 1200x1200 message picture with size 300 passes at 600 and 300, giving
        // scale 4 and a bitmap of about 300x300.
        int scale = setImageCompression(path, "message".equals(type) ? 300 : 100);
        return new SoftReference<>(getImageByUrl(scale, path, false));
    }

    /** 视频缩略图 */
    public Bitmap getVideoThumbnail(String path) {
        return ThumbnailUtils.createVideoThumbnail(path, MediaStore.Images.Thumbnails.MINI_KIND);
    }

    /**
     * 头像：the cached head photo, or a reference to null while it is fetched for the next bind.
     */
    public SoftReference<Bitmap> laodHeader(final Context context, final String photo_id, final String tenant_id, int row) {
        Bitmap bitmap = cachedHead(context, photo_id);
        // A null or blank photo_id starts no fetch; the background fetch only fills the cache, so
        // a fetched picture shows up on a later call and this call returns a reference to null.
        if (bitmap == null && photo_id != null && !photo_id.trim().equals("")) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    new ImgPickerLoaderManager(context, true, 0).GetPhotos(photo_id, tenant_id);
                }
            }).start();
        }
        return new SoftReference<>(bitmap);
    }

    /**
     * 下载头像, then handler gets message 30 with the bitmap (null when it failed) and user_id.
     */
    public void getHeadPhoto(final Context context, final String photo_id, final String tenant_id, final String user_id, final Handler handler) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap = cachedHead(context, photo_id);
                // A non-null GetPhotos result counts as success, and the photo is then read again
                // from the cache.
                if (bitmap == null && new ImgPickerLoaderManager(context, true, 0).GetPhotos(photo_id, tenant_id) != null) {
                    bitmap = cachedHead(context, photo_id);
                }
                // Message what 30 carries the bitmap as obj, and user_id in the data bundle lets
                // the receiver match it to the right row.
                Message msg = handler.obtainMessage(30, bitmap);
                Bundle bundle = new Bundle();
                bundle.putString("user_id", user_id);
                msg.setData(bundle);
                handler.sendMessage(msg);
            }
        }).start();
    }

    /**
     * 菜单图标: shown when the view's tag still names icon_url (the view may have been reused).
     */
    public void showImages(final Context context, final ImageView imageView, final String menu_id, final String icon_url) {
        // A null or blank URL starts no thread and leaves the view as it is.
        if (icon_url == null || icon_url.trim().equals("")) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                File file = new File(context.getCacheDir(), "MENU/" + menu_id + ".png");
                Bitmap bitmap = BitmapFactory.decodeFile(file.getPath());
                if (bitmap == null && download(icon_url, file)) {
                    bitmap = BitmapFactory.decodeFile(file.getPath());
                }
                final Bitmap icon = bitmap;
                // The download and decode run off the UI thread, and post hands the result back to
                // the view's own thread to set it.
                imageView.post(new Runnable() {
                    @Override
                    public void run() {
                        if (icon != null && icon_url.equals(imageView.getTag())) {
                            imageView.setImageBitmap(icon);
                        }
                    }
                });
            }
        }).start();
    }

    private Bitmap cachedHead(Context context, String photo_id) {
        String path = context.getCacheDir().getAbsolutePath() + "/PHOTO/" + photo_id;
        Bitmap bitmap = null;
        // PNG is tried before JPG, and both are decoded at the scale for 90; for example, 400x400
        // halves to 200 and 100, so scale is 4 and the result is about 100x100.
        if (new File(path + ".png").exists()) {
            bitmap = getImageByUrl(setImageCompression(path + ".png", 90), path + ".png", false);
        } else if (new File(path + ".jpg").exists()) {
            bitmap = getImageByUrl(setImageCompression(path + ".jpg", 90), path + ".jpg", false);
        }
        return bitmap;
    }

    private boolean download(String url, File file) {
        try {
            // Creates the MENU folder on first use; both timeouts are 30000 ms, that is 30
            // seconds.
            file.getParentFile().mkdirs();
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(30000);
            InputStream in = connection.getInputStream();
            FileOutputStream out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            int count;
            while ((count = in.read(buffer)) != -1) {
                out.write(buffer, 0, count);
            }
            out.close();
            in.close();
            connection.disconnect();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            // Any failure deletes the partly written file, so a later call downloads again instead
            // of decoding a truncated icon.
            file.delete();
            return false;
        }
    }
}
