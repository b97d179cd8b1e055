package com.nornemex.app.Tools.Utils;

import android.app.Activity;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * File types of the library and paths behind picked content.
 */
public class FileUtils {

    /** Extension and file type pairs, as the chat upload names them; the first pair of a type wins. */
    private static final String[][] TYPES = {
            {".jpg", "image/jpg"}, {".jpeg", "image/jpeg"}, {".png", "image/png"}, {".gif", "image/gif"},
            {".mp4", "video/mp4"}, {".mov", "video/quicktime"}, {".aac", "audio/aac"}, {".mp3", "audio/mp3"},
            {".doc", "application/msword"},
            {".docx", "application/vnd.openxmlformats-officedocument.wordprocessingml.document"},
            {".xls", "application/vnd.ms-excel"},
            {".xlsx", "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet"},
            {".ppt", "application/vnd.ms-powerpoint"},
            {".pptx", "application/vnd.openxmlformats-officedocument.presentationml.presentation"},
            {".pdf", "application/pdf"}, {".zip", "application/zip"}, {".rtf", "text/rtf"},
            {".html", "text/html"}, {".txt", "text/plain"}};

    /** The file type of an extension such as ".png"; "text/plain" for an unknown one. */
    public static String getFileType(String suffix) {
        if (suffix != null) {
            for (String[] type : TYPES) {
                // The extension is compared trimmed and ignoring case, so " .PNG" matches; it must
                // include the dot.
                if (type[0].equalsIgnoreCase(suffix.trim())) {
                    return type[1];
                }
            }
        }
        return "text/plain";
    }

    /** The extension of a file type such as "image/png"; "" for an unknown one. */
    public static String getSuffix(String fileType) {
        if (fileType != null) {
            for (String[] type : TYPES) {
                if (type[1].equalsIgnoreCase(fileType.trim())) {
                    return type[0];
                }
            }
        }
        return "";
    }

    /**
     * The file path behind a picked uri: a plain path or file uri as it is, a media or document
     * uri through the media store. Null when the uri names no file.
     */
    public static String getPath(Activity activity, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || "file".equalsIgnoreCase(scheme)) {
            return uri.getPath();
        }
        if (!"content".equalsIgnoreCase(scheme)) {
            return null;
        }
        // Document uris exist from API 19 on. Only the media and downloads providers are resolved;
        // any other document provider gives null.
        if (Build.VERSION.SDK_INT >= 19 && DocumentsContract.isDocumentUri(activity, uri)) {
            String docId = DocumentsContract.getDocumentId(uri);
            String authority = uri.getAuthority();
            if ("com.android.providers.media.documents".equals(authority)) {
                // A media document id reads "type:rowId", e.g. "image:1234". The type picks the
                // table, and any type other than video or audio falls back to images.
                String[] split = docId.split(":");
                Uri contentUri;
                if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                }
                // An id without a row part is queried with "" as its _id.
                return getDataColumn(activity, contentUri, "_id=?", new String[]{split.length > 1 ? split[1] : ""});
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                try {
                    // A downloads id that is not a number gives null instead of throwing.
                    Uri contentUri = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"), Long.valueOf(docId));
                    return getDataColumn(activity, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            return null;
        }
        // Any other content uri is asked directly for its data column.
        return getDataColumn(activity, uri, null, null);
    }

    private static String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        Cursor cursor = null;
        try {
            // Any failure, e.g. a provider without the data column, gives null; the cursor is
            // closed on every path.
            cursor = context.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                return cursor.getString(cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
            }
        } catch (Exception e) {
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
