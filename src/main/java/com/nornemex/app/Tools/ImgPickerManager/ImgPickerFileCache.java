/*
 * Maps image IDs to files in the app's cache directory and reports which cached variant exists.
 * When external storage is mounted, album pictures go in a PHOTO subfolder and library pictures in
 * per-ID folders under Library; otherwise the cache root itself holds album pictures. Lookups only
 * build File objects or path strings and create nothing, while getHdPic combines a file check with
 * a SharedPreferences value.
 */
package com.nornemex.app.Tools.ImgPickerManager;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;

import java.io.File;

public class ImgPickerFileCache {

    private File cacheDir;
    private File cacheLibraryDir;
    private Context context;

    public ImgPickerFileCache(Context context) {

        this.context = context;
        // Both branches stay under getCacheDir(); the mount state only decides whether subfolders
        // are used. Only cacheDir is created here.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            cacheDir = new File(context.getCacheDir().getAbsolutePath() + "/PHOTO/");
            cacheLibraryDir = new File(context.getCacheDir().getAbsolutePath() + "/Library/");
        }
        else
        {
            cacheDir = context.getCacheDir();
        }
        if (!cacheDir.exists()) {
            cacheDir.mkdirs();
        }

    }

    public File getFile(String albumID) {
        // When neither file exists the png File is still returned, so callers must check exists()
        // on it.
        File f = new File(cacheDir, albumID + ".jpg");
        if (!f.exists()) {
            // no jpg cached, fall back to png
            f = new File(cacheDir, albumID + ".png");
        }
        return f;
    }

    public File getLibraryFile(String photoID, boolean ishd) {

        File f;
        if (ishd) {
            // Layout is Library/<photoID>/<photoID>.png, with an hd_ prefix for the HD copy; ID 42
            // with ishd true gives Library/42/hd_42.png.
            f = new File(cacheLibraryDir, photoID + "/hd_" + photoID + ".png");
        } else {
            f = new File(cacheLibraryDir, photoID + "/" + photoID + ".png");
        }
        return f;
    }
    public String getPhotoPath(String photoID) {
        // Returns null when neither the jpg nor the png is present, unlike getFile, which always
        // returns a File.
        String photoPath = null;
        File f = new File(cacheDir, photoID + ".jpg");
        if (f.exists()) {
            // if exists, first look for a jpg picture. if not exists, then look for a png picture
            photoPath = cacheDir.getPath() + "/" + photoID + ".jpg";
        } else {
            f = new File(cacheDir, photoID + ".png");
            if (f.exists()) {
                photoPath = cacheDir.getPath() + "/" + photoID + ".png";
            }
        }

        return photoPath;
    }

    public String getLibraryPath(String photoID) {
        String photoPath = null;

        File f = new File(cacheLibraryDir, photoID + "/hd_" + photoID + ".png");
        if (f.exists()) {
            // if exists, first look for a hd png picture.
            // if not exists, then look for a default png picture
            // if not exists, then look for a hd jpg picture
            // if not exists, then look for a default jpg picture
            photoPath = cacheLibraryDir.getPath() + "/" + photoID + "//hd_" + photoID + ".png";
        } else {
            f = new File(cacheLibraryDir, photoID + "/" + photoID + ".png");
            if (f.exists()) {
                photoPath = cacheLibraryDir.getPath() + "/" + photoID + "/" + photoID + ".png";
            } else {
                f = new File(cacheLibraryDir, photoID + "/hd_" + photoID + ".jpg");
                if (f.exists()) {
                    photoPath = cacheLibraryDir.getPath() + "/" + photoID + "/hd_" + photoID + ".jpg";
                } else {
                    f = new File(cacheLibraryDir, photoID + "/" + photoID + ".jpg");
                    if (f.exists()) {
                        photoPath = cacheLibraryDir.getPath() + "/" + photoID + "/" + photoID + ".jpg";
                    }
                }
            }
        }
        return photoPath;
    }

    public boolean getHdPic(String photoID){
        String prefKey = "hd_" + photoID;
        boolean ishd = false;
        // True only if hd_<photoID>.xml exists in the photo's folder and the preference under key
        // hd_<photoID> equals "100"; a missing key reads as "0" and gives false.
        File f = new File(cacheLibraryDir, photoID + "/" + prefKey + ".xml");
        ishd =  f.exists();
        if(ishd){
            SharedPreferences prefs = LibraryController.getSharedPreferences(context, photoID, prefKey);

            ishd = prefs.getString(prefKey, "0").equals("100");
        }
        return ishd;
    }

    public void clear() {
        // Only direct children of cacheDir are deleted; File.delete removes directories only when
        // they are empty.
        File[] files = cacheDir.listFiles();
        // delete files
        for (File f : files) {
            f.delete();
        }
    }

}
