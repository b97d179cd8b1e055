/*
 * Copies local files into per-id folders under the app's cache directory and starts their upload.
 * UpFile gives each existing file an id and builds a library_file record. It then copies the file,
 * into PHOTO/ for type "group" and into Library/<id>/ otherwise. Only after a successful copy does
 * it pass the record to LogBookBusiness.UpLoadImg with "START". The Library and Camera copy
 * methods first write progress entries into preferences keyed by that id, marking the local copy
 * at "100" and the upload at "0". Every copy streams through a 10 MiB buffer into a target named
 * after the id.
 */
package com.nornemex.app.Tools.Utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LogBookBusiness;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Holds no state; every method is static and works only on the Context, id and paths it is given.
 */
public class LogBookController {

    /**
     * Returns "" when the path does not exist, and otherwise the new id, even when the file has no
     * extension or the copy fails. The upload is requested only when the copy returns true. A null
     * type throws NullPointerException.
     */
    public static String UpFile(Context context,String filePath, long voice_total, String type) throws Exception {
        String file_id = "";
        File mSaveFile = new File(filePath);
        if (mSaveFile.exists()) {
            // Length in bytes, stored later as a decimal string in file_size.
            long file_size = mSaveFile.length();//获取文件大小
            // The id is made before the extension check, so it is returned even for files that are
            // then skipped.
            file_id = UtilityClass.uuID();
            String file_name = mSaveFile.getName();
            // Empty when the name has no dot, so such files are skipped; for "a.b.jpg" the
            // extension is ".jpg".
            String extension = file_name.lastIndexOf(".") >= 0 ? file_name.substring(file_name.lastIndexOf(".")) : "";
            if (!extension.equals("")) {
                library_file libraryFile = new library_file();
                libraryFile.file_id = file_id;
                libraryFile.file_name = file_name;
                libraryFile.extension = extension;
                libraryFile.file_type = ChatInteractionController.getType(extension);
                libraryFile.file_size = String.valueOf(file_size);
                // For voice clips finish_date carries the recording length: voice_total 5 gives
                // "5". A non-.aac file or a total of 0 leaves it unset.
                if (type.equals("voice") && extension.equals(".aac") && voice_total > 0)
                    libraryFile.finish_date = String.valueOf(voice_total);
                // Group files go to the flat PHOTO folder and keep their extension; every other
                // type goes to Library/<id>/<id>.png.
                if (!type.equals("group")) {
                    if (LogBookController.copyWriteFile(context, file_id, filePath))
                        LogBookBusiness.UpLoadImg(context, libraryFile, "START",type);
                } else {
                    if (LogBookController.copyImage(context, file_id, filePath))
                        LogBookBusiness.UpLoadImg(context, libraryFile, "START",type);
                }
            }
        }
        return file_id;
    }

    //复制文件到缓存的Library/文件ID文件夹里面
    public static boolean copyWriteFile(Context context, String file_id, String filePath) {
        // For id "abc" this is <cache>/Library/abc/, and mkdirs also creates Library if it is
        // absent.
        String toPath = context.getCacheDir().getAbsolutePath() + "/Library/" +file_id + "/";
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            toFolder.mkdirs();//创建目标文件夹
        }
        File fromFile = new File(filePath);
        // Progress is saved before the source is checked. File.length() is 0 for a missing file,
        // so a missing source records sizes of "0".
        SharedPreferences preferences = LibraryController.getSharedPreferences(context, file_id, file_id);
        LibraryController.saveProgress(preferences, "100", file_id, String.valueOf(fromFile.length()),String.valueOf(fromFile.length()));
        LibraryController.saveUploadProgress(preferences, file_id, String.valueOf("0"), "0");
        boolean flag = false;
        // With no source nothing is copied and false is returned, though the folder and
        // preferences entries already exist.
        if (fromFile.exists()) {

            String getPath = toFolder.getAbsolutePath() + "/";
            String filePath3 = getPath + file_id;
            // The target is always <id>.png, whatever the source's extension.
            File mSaveFile = new File(filePath3 + ".png");//创建以文件ID命名的文件
            InputStream iStream = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                iStream = new FileInputStream(fromFile);
                // Append mode: if the target already exists, the new bytes are written after its
                // current contents.
                fos = new FileOutputStream(mSaveFile, true);
                // Allocates 10 MiB (10,485,760 bytes) per call. read returns -1 at end of file,
                // which ends the loop.
                byte data[] = new byte[1024 * 1024 * 10];//复制用的缓冲区
                for (int len = 0; (len = iStream.read(data)) > 0; ) {
                    fos.write(data, 0, len);
                }
                // Reached only after every chunk is written; any exception leaves the result
                // false.
                flag= true;
            } catch (Exception ex) {
                flag = false;
                ex.printStackTrace();
            } finally {//关闭文件
                // Output is closed before input, each in its own try, so a failed close does not
                // skip the other.
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }
    //复制文件到缓存的Library/文件ID文件夹里面，返回目标路径
    public static String getCopyPathWriteFile(Context context, String file_id, String filePath) {
        String toPath = context.getCacheDir().getAbsolutePath() + "/Library/" +file_id + "/";
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            toFolder.mkdirs();//创建目标文件夹
        }
        File fromFile = new File(filePath);
        SharedPreferences preferences = LibraryController.getSharedPreferences(context, file_id, file_id);
        LibraryController.saveProgress(preferences, "100", file_id, String.valueOf(fromFile.length()),String.valueOf(fromFile.length()));
        LibraryController.saveUploadProgress(preferences, file_id, String.valueOf("0"), "0");
        // Returned unchanged when the source does not exist, so the caller gets the bare ".png"
        // instead of a path.
        String newPath = ".png";
        if (fromFile.exists()) {
            String getPath = toFolder.getAbsolutePath() + "/";
            String filePath3 = getPath + file_id;
            File mSaveFile = new File(filePath3 + ".png");//创建以文件ID命名的文件
            InputStream iStream = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                iStream = new FileInputStream(fromFile);
                fos = new FileOutputStream(mSaveFile, true);
                byte data[] = new byte[1024 * 1024 * 10];
                //复制用的缓冲区
                for (int len = 0; (len = iStream.read(data)) > 0; ) {
                    fos.write(data, 0, len);
                }
                newPath = filePath3 + ".png";
            } catch (Exception ex) {
                ex.printStackTrace();
                // The target path is returned even when the copy threw, so the file at that path
                // may be empty or only partly written.
                newPath = filePath3 + ".png";
            } finally {//关闭文件
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return newPath;
    }
    
    //复制文件到缓存的Library/文件ID/hd_文件夹里面，返回目标路径
    public static String getCopyPathWriteFileByHd(Context context, String file_id, String filePath) {
        String toPath = context.getCacheDir().getAbsolutePath() + "/Library/" +file_id + "/hd_";
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            toFolder.mkdirs();//创建目标文件夹
        }
        File fromFile = new File(filePath);
        SharedPreferences preferences = LibraryController.getSharedPreferences(context, file_id, file_id);
        LibraryController.saveProgress(preferences, "100", file_id, String.valueOf(fromFile.length()),String.valueOf(fromFile.length()));
        LibraryController.saveUploadProgress(preferences, file_id, String.valueOf("0"), "0");
        String newPath = ".png";
        if (fromFile.exists()) {
            String getPath = toFolder.getAbsolutePath() + "/";
            String filePath3 = getPath + file_id;
            File mSaveFile = new File(filePath3 + ".png");//创建以文件ID命名的文件
            InputStream iStream = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                iStream = new FileInputStream(fromFile);
                fos = new FileOutputStream(mSaveFile, true);
                byte data[] = new byte[1024 * 1024 * 10];
                //复制用的缓冲区
                for (int len = 0; (len = iStream.read(data)) > 0; ) {
                    fos.write(data, 0, len);
                }
                newPath = filePath3 + ".png";
            } catch (Exception ex) {
                ex.printStackTrace();
                newPath = filePath3 + ".png";
            } finally {//关闭文件
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return newPath;
    }

    /**
     * Copies into the shared <cache>/PHOTO/ folder as <id><extension>. Unlike the Library copies,
     * it writes no preferences entries and keeps the source's extension.
     */
    public static boolean copyImage(Context context, String file_id, String filePath) {
    	boolean flag = false;
        String toPath = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            // mkdir creates only PHOTO itself, so the cache directory above it must already exist.
            toFolder.mkdir();//创建PHOTO文件夹
        }
        toPath = context.getCacheDir().getAbsolutePath() + "/PHOTO/" +file_id;
        File fromFile = new File(filePath);
        if (fromFile.exists()) {
            FileInputStream iStream = null;
            FileOutputStream fos = null;
            // The extension is cut at the first dot: "a.b.jpg" gives ".b.jpg" and the target
            // <id>.b.jpg. A name with no dot makes substring throw StringIndexOutOfBoundsException
            // outside the try.
            String extension = fromFile.getName().substring(fromFile.getName().indexOf("."));
            try {
				File muSaveFile = new File(toPath + extension);//创建以文件ID命名的文件
				if (!muSaveFile.exists()) {
					muSaveFile.createNewFile();
				}
				iStream = new FileInputStream(fromFile);
				fos = new FileOutputStream(muSaveFile, true);
				byte data[] = new byte[1024 * 1024 * 10];//复制用的缓冲区
				for (int len = 0; (len = iStream.read(data)) > 0; ) {
				    fos.write(data, 0, len);
				}
				flag = true;
            } catch (Exception ex) {
            	flag = false;
                ex.printStackTrace();
            } finally {//关闭文件
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return flag;
    }

    /**
     * Performs the same copy as getCopyPathWriteFile but under <cache>/Camera/<id>/. Returns
     * <cache>/Camera/<id>/<id>.png, or ".png" if the source is missing.
     */
    public static String getCameraPathWriteFile(Context context, String file_id, String filePath) {
        String toPath = context.getCacheDir().getAbsolutePath() + "/Camera/" +file_id + "/";
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            toFolder.mkdirs();//创建目标文件夹
        }
        File fromFile = new File(filePath);
        SharedPreferences preferences = LibraryController.getSharedPreferences(context, file_id, file_id);
        LibraryController.saveProgress(preferences, "100", file_id, String.valueOf(fromFile.length()),String.valueOf(fromFile.length()));
        LibraryController.saveUploadProgress(preferences, file_id, String.valueOf("0"), "0");
        String newPath = ".png";
        if (fromFile.exists()) {

            String getPath = toFolder.getAbsolutePath() + "/";
            String filePath3 = getPath + file_id;
            File mSaveFile = new File(filePath3 + ".png");//创建以文件ID命名的文件
            InputStream iStream = null;
            FileOutputStream fos = null;
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                iStream = new FileInputStream(fromFile);
                fos = new FileOutputStream(mSaveFile, true);
                byte data[] = new byte[1024 * 1024 * 10];//复制用的缓冲区
                for (int len = 0; (len = iStream.read(data)) > 0; ) {
                    fos.write(data, 0, len);
                }
                newPath = filePath3 + ".png";

            } catch (Exception ex) {
                ex.printStackTrace();
                newPath = filePath3 + ".png";
            } finally {//关闭文件
                if (fos != null) {
                    try {
                        fos.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                if (iStream != null) {
                    try {
                        iStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return newPath;
    }

    /**
     * Creates and returns <cache>/Camera/<id>, the folder getCameraPathWriteFile writes into. The
     * result has no trailing slash, so callers must add "/" before a file name.
     */
    public static String getCameraPath(Context context, String file_id) {
        String toPath = context.getCacheDir().getAbsolutePath() + "/Camera/" +file_id;
        File toFolder = new File(toPath);
        if (!toFolder.exists()) {
            toFolder.mkdirs();//创建Camera/文件ID文件夹
        }
        return toPath;
    }
}
