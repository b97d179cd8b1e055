package com.nornemex.app.Tools.Utils;

import android.content.Context;

import com.nornemex.app.Tools.ImgPickerManager.ImgPickerFileCache;

import java.io.File;

/**
 * The photo and library file cache of ImgPickerFileCache; with the source type "camera" the
 * library files are those the download task puts under Camera/&lt;id&gt;/ instead of Library/&lt;id&gt;/.
 */
public class FileCache extends ImgPickerFileCache {

    private File cameraDir;

    public FileCache(Context context) {
        super(context);
    }

    public FileCache(Context context, String sourceType) {
        super(context);
        // Only the exact type "camera" (blanks around it allowed) switches to the Camera folder;
        // any other type, or null, keeps the parent's files.
        if (sourceType != null && sourceType.trim().equals("camera")) {
            cameraDir = new File(context.getCacheDir().getAbsolutePath() + "/Camera/");
        }
    }

    @Override
    public File getLibraryFile(String photoID, boolean ishd) {
        if (cameraDir == null) {
            return super.getLibraryFile(photoID, ishd);
        }
        if (ishd) {
            // E.g. id 42 gives Camera/42/hd_42.png in HD and Camera/42/42.png otherwise.
            return new File(cameraDir, photoID + "/hd_" + photoID + ".png");
        }
        return new File(cameraDir, photoID + "/" + photoID + ".png");
    }
}
