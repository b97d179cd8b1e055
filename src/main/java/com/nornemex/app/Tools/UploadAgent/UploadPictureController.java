/*
 * Copies a local file into a folder under the app cache directory, then hands a description of it
 * to an upload service binder. UpFile and UpFile2 read the file's name, extension and size into a
 * library_file. They pick a copy routine by the map value (camera, group, or anything else) and
 * call UpLoadImg only when that copy reports success. UpLoadImg turns the library_file into a
 * FileInfo aimed at the upload URL and passes both objects to the binder. The group and default
 * copy routines also write initial progress values into per-id shared preferences before copying.
 */
package com.nornemex.app.Tools.UploadAgent;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds only the Context, which is used to reach the cache directory and shared preferences; every
 * method works on the arguments it is given.
 */
public class UploadPictureController {

    private Context context;

    public UploadPictureController(Context context) {
        this.context = context;
    }

    /**
     * function:upload pictures dealer
     */
    public String UpFile(UploadFileService.MsgBinder binder, String localPath, long duration, String map, String address, int index) throws Exception {
        // Returns the newly generated id whenever the file exists, even when the extension check
        // or the copy fails and nothing is queued; returns an empty string when the file is
        // missing.
        String file_id = "";
        File failFile;
        failFile = new File(localPath);
        if (failFile.exists()) {
            long failsize = failFile.length();
            library_file fileitem = new library_file();
            // The same id names the cached copy and the upload entry, so it is placed in fileitem
            // and passed to the copy routine.
            file_id = UtilityClass.uuID();
            String failfileName = failFile.getName();
            // Empty when the name has no dot, so such files are skipped.
            String failfileType = failfileName.lastIndexOf(".") >= 0 ? failfileName.substring(failfileName
                    .lastIndexOf(".")) : "";
            if (!failfileType.equals("")) {
                // Only camera sets type; other map values leave it at whatever library_file
                // defaults to.
                if (map.equals("camera")) {
                    fileitem.type = "camera";
                }
                fileitem.file_id = file_id;
                fileitem.file_name = failfileName;
                fileitem.extension = failfileType;
                fileitem.file_type = ChatInteractionController.getType(failfileType);
                fileitem.file_size = String.valueOf(failsize);
                // For .aac voice recordings with a positive duration, the duration is stored as
                // text in finish_date, e.g. 4500 becomes "4500".
                if (map.equals("voice") && failfileType.equals(".aac") && duration > 0) {
                    fileitem.finish_date = String.valueOf(duration);
                }
                // The destination depends on map: camera goes to cache/Camera, group to
                // cache/PHOTO, and any other value, voice included, to cache/Library/<id>.
                boolean flag = false;
                if (map.equals("camera")) {
                    flag = copyCameraImage(file_id, localPath);
                }else if (map.equals("group")) {
                    flag = copyImage(file_id, localPath);
                }  else {
                    flag = copyWriteFile(file_id, localPath);
                }

                // The upload is queued only after a successful copy, so a failed copy leaves the
                // returned id with no upload behind it.
                if (flag) {
                    UpLoadImg(binder,fileitem,"START", map, address,index);
                }
            }
        }
        return file_id;
    }

    /**
     * function:upload pictures dealer
     */
    public String UpFile2(UploadFileService.MsgBinder binder,String localPath, long duration, String map, String address, int index, String file_id) throws Exception {
        // Works like UpFile but reuses the caller's file_id instead of generating one, and returns
        // it unchanged whether or not anything is queued.
        File failFile;
        failFile = new File(localPath);
        if (failFile.exists()) {
            long failsize = failFile.length();
            library_file fileitem = new library_file();
            String failfileName = failFile.getName();
            String failfileType = failfileName.lastIndexOf(".") >= 0 ? failfileName.substring(failfileName
                    .lastIndexOf(".")) : "";
            if (!failfileType.equals("")) {
                if (map.equals("camera")) {
                    fileitem.type = "camera";
                }
                fileitem.file_id = file_id;
                fileitem.file_name = failfileName;
                fileitem.extension = failfileType;
                fileitem.file_type = ChatInteractionController.getType(failfileType);
                fileitem.file_size = String.valueOf(failsize);
                if (map.equals("voice") && failfileType.equals(".aac") && duration > 0) {
                    fileitem.finish_date = String.valueOf(duration);
                }
                boolean flag = false;
                if (map.equals("camera")) {
                    // No copy is made for camera here; the upload is queued straight away under
                    // the given id.
                    flag = true;
                } else if (map.equals("group")) {
                    flag = copyImage(file_id, localPath);
                } else {
                    flag = copyWriteFile(file_id, localPath);
                }

                if (flag) {
                    UpLoadImg(binder,fileitem,"START", map, address,index);
                }
            }
        }
        return file_id;
    }

    /**
     * Synchronized on this controller, so concurrent calls hand their entries to the binder one at
     * a time. file_size must be a decimal long string, as UpFile and UpFile2 produce it, and both
     * finish and length are set to that full size.
     */
    public synchronized void UpLoadImg(UploadFileService.MsgBinder binder,library_file fileitem, String status, String call_back, String address, int index) {
        FileInfo finfo = new FileInfo();
        finfo.setFileName(fileitem.file_name);
        finfo.setFileType(fileitem.file_type);
        finfo.setFinish(Long.parseLong(fileitem.file_size));
        finfo.setId(fileitem.file_id);
        finfo.setLength(Long.parseLong(fileitem.file_size));
        finfo.setUrl(UrlBusiness.Uploadfile());
        finfo.index = index;
        // Only the START status reaches the binder; any other status, or a null binder, builds the
        // FileInfo and then does nothing with it.
        if (status.equals("START")) {
            if (binder!=null){
                binder.setData(finfo, fileitem, call_back, address, index);
            }
        }
    }

    /**
     * Copies the file to cache/Library/<file_id>/<file_id>.png whatever the source extension.
     * Returns true only when the copy loop finishes without an exception.
     */
    public boolean copyWriteFile(String file_id, String file_uri) {
        String Message_id = file_id;
        String creatPath = context.getCacheDir().getAbsolutePath() + "/Library/" + Message_id + "/";
        File failFile = null;
        boolean flag = false;
        File creatFile = new File(creatPath);
        // mkdirs also creates the Library folder when it is missing; its result is not checked, so
        // a failure surfaces as a caught exception inside the copy and flag stays false.
        if (!creatFile.exists()) {
            creatFile.mkdirs();
        }
        failFile = new File(file_uri);
        // Progress is written before the existence check, so a missing source still records
        // progress "100" with size 0, because File.length returns 0 for a missing file.
        SharedPreferences sp = LibraryController.getSharedPreferences(context, Message_id, Message_id);
        LibraryController.saveProgress(sp, "100", Message_id, String.valueOf(failFile.length()), String.valueOf(failFile.length()));
        LibraryController.saveUploadProgress(sp, Message_id, "0", "0");
        if (failFile.exists()) {
            String target = creatFile.getAbsolutePath() + "/" + file_id;
            File mSaveFile = new File(target + ".png");
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                inputStream = new FileInputStream(failFile);
                // Overwrite mode: if the target already exists, its old content is replaced by the
                // new bytes.
                fileOutputStream = new FileOutputStream(mSaveFile, false);
                // The buffer is 1024 * 10240 = 10,485,760 bytes (10 MiB); read returns -1 at end
                // of stream, which ends the loop.
                byte[] buf = new byte[1024 * 10240];
                int length;
                while ((length = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, length);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                // Each stream is closed in its own try, so an error closing the output still lets
                // the input be closed.
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }

            }
        }

        return flag;
    }

    /**
     * Copies to cache/PHOTO/<file_id><extension> and records the same initial progress values as
     * copyWriteFile.
     */
    public boolean copyImage(String file_id, String file_uri) {
        String Message_id = file_id;
        String creatPath = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
        File creatFile = new File(creatPath);
        // mkdir creates only the PHOTO folder itself, which is enough because getCacheDir returns
        // an existing directory.
        if (!creatFile.exists())
            creatFile.mkdir();
        String target_Source_path = context.getCacheDir()
                .getAbsolutePath()
                + "/PHOTO/"
                + Message_id;

        File failFile = null;
        boolean flag = false;
        failFile = new File(file_uri);

        SharedPreferences sp = LibraryController.getSharedPreferences(context, Message_id, Message_id);
        LibraryController.saveProgress(sp, "100", Message_id, String.valueOf(failFile.length()), String.valueOf(failFile.length()));
        LibraryController.saveUploadProgress(sp, Message_id, "0", "0");
        if (failFile.exists()) {
            String orgfilename = failFile.getName();
            // The extension is taken from the first dot, so photo.edit.jpg is copied as
            // <file_id>.edit.jpg.
            String fileType = orgfilename.substring(orgfilename.indexOf("."));

            File mSaveFile = new File(target_Source_path + fileType);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                inputStream = new FileInputStream(failFile);
                fileOutputStream = new FileOutputStream(mSaveFile, false);
                byte[] buf = new byte[1024 * 10240];
                int length;
                while ((length = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, length);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
        return flag;
    }

    /**
     * function:copy file to CAMERA folder
     */
    public boolean copyCameraImage(String file_id, String file_uri) {
        // Copies to cache/Camera/<file_id><extension>, again taking the extension from the first
        // dot; unlike the other two routines it writes no progress values.
        String Message_id = file_id;
        String creatPath = context.getCacheDir().getAbsolutePath() + "/Camera/";
        File creatFile = new File(creatPath);
        if (!creatFile.exists()) {
            creatFile.mkdir();
        }
        String target_Source_path = context.getCacheDir().getAbsolutePath() + "/Camera/" + Message_id;
        File failFile = null;
        boolean flag = false;
        failFile = new File(file_uri);
        if (failFile.exists()) {
            String orgfilename = failFile.getName();
            String fileType = orgfilename.substring(orgfilename.indexOf("."));
            File mSaveFile = new File(target_Source_path + fileType);
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                inputStream = new FileInputStream(failFile);
                fileOutputStream = new FileOutputStream(mSaveFile, true);
                byte[] buf = new byte[1024 * 10240];
                int length;
                while ((length = inputStream.read(buf)) > 0) {
                    fileOutputStream.write(buf, 0, length);
                }
                flag = true;
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (fileOutputStream != null)
                    try {
                        fileOutputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
                if (inputStream != null)
                    try {
                        inputStream.close();
                    } catch (IOException ex) {
                        ex.printStackTrace();
                    }
            }
        }
        return flag;
    }


}
