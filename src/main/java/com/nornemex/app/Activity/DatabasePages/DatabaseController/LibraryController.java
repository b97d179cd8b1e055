/*
 * Keeps a local file library under the app cache: each library file has its own folder
 * cache/Library/<file_id>/, photos go to cache/PHOTO/, and each file's progress values sit in a
 * preferences XML that reflection places inside that file's folder. copyWriteFile brings a picked
 * file into this layout, saves library_file and file_sync rows, seeds progress and starts an
 * upload, while getFileBytes reads a file back and first recompresses a non-origin PNG. Move and
 * delete gather folder ids through digui and call DatabaseSyncBusiness first; only a successful
 * delete then removes local rows and cache folders. Other helpers convert .doc to HTML, format
 * sizes, build JSON fragments and id lists, and rename or remove cached folders. The preference
 * helpers leave the context's preferences directory pointed at the last folder used, so each
 * access should go back through getSharedPreferences or initSharedPreferences.
 */
package com.nornemex.app.Activity.DatabasePages.DatabaseController;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.widget.Toast;

import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_fileManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_folderManager;
import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_folder;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.FileUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.poi.hwpf.HWPFDocument;
import org.apache.poi.hwpf.converter.PicturesManager;
import org.apache.poi.hwpf.converter.WordToHtmlConverter;
import org.apache.poi.hwpf.usermodel.Picture;
import org.apache.poi.hwpf.usermodel.PictureType;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;

/**
 * Has no instance fields, so the two non-static public methods and digui behave the same on any
 * new instance.
 */
public class LibraryController {

    /**
     * 单独方法，将doc转换为html文件并且保存到制定路径
     *
     * @throws TransformerException
     * @throws IOException
     * @throws ParserConfigurationException
     */
    public static void convert2Html(final String filePath, String file_id, String type) throws TransformerException,
            IOException, ParserConfigurationException {
        // Example: filePath "/docs/", file_id "abc", type ".doc" reads /docs/abc.doc and writes
        // /docs/abc.html, so filePath must end with a separator and type must include its dot.
        String path = filePath + file_id + type;
        String htmlPath = filePath + file_id + ".html";
        // A missing or unreadable .doc surfaces to the caller as an IOException, before any output
        // is written.
        HWPFDocument wordDocument = new HWPFDocument(new FileInputStream(path));// 指定doc格式输入流

        // WordToHtmlConverter 类用来将doc文件转换成html文件
        WordToHtmlConverter wordToHtmlConverter = new WordToHtmlConverter(
                DocumentBuilderFactory.newInstance().newDocumentBuilder().newDocument());// 创建dom解析器

        // 设置保存在当前doc文档路径下
        final String savePath = new File(path).getParentFile().getAbsolutePath();

        // 创建处理图片的类
        wordToHtmlConverter.setPicturesManager(new PicturesManager() {
            // 重写匿名类中的savePicture方法
            public String savePicture(byte[] pictureContent, PictureType pictureType, String suggestedName) {
                // The returned path is what the converter puts in the image reference of the HTML,
                // so images are linked from the .doc's own folder, where the loop below writes
                // them.
                return savePath + "/" + suggestedName;// 其中suggestedName是POI自动生成的随机图片名称
            }
        });
        // 解析word文档
        wordToHtmlConverter.processDocument(wordDocument);// 执行解析


        // 输出图片到设置的路径
        List pics = wordDocument.getPicturesTable().getAllPictures();// 获取doc文档中的所有图片
        // Each picture is written next to the .doc under its suggested full file name; an output
        // file that cannot be opened only prints a stack trace, and the remaining pictures are
        // still tried.
        if (pics != null) {
            for (int i = 0; i < pics.size(); i++) { // 遍历每一张图片
                Picture pic = (Picture) pics.get(i);// 获取单张图片
                System.out.println();
                try {
                    pic.writeImageContent(new FileOutputStream(savePath + "/"
                            + pic.suggestFullFileName()));// 执行输出到实地路径
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }

        // 解析html
        org.w3c.dom.Document htmlDocument = wordToHtmlConverter.getDocument();
        // The HTML is serialized into memory first and written to disk in one step by writeFile,
        // so a serializer failure leaves no partial .html file.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DOMSource domSource = new DOMSource(htmlDocument);
        StreamResult streamResult = new StreamResult(out);

        // 生成自定义htmlDocument
        TransformerFactory tf = TransformerFactory.newInstance();
        Transformer serializer = tf.newTransformer();
        // UTF-8 matches the encoding writeFile uses; the html output method makes the serializer
        // emit HTML syntax rather than XML.
        serializer.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
        serializer.setOutputProperty(OutputKeys.INDENT, "yes");
        serializer.setOutputProperty(OutputKeys.METHOD, "html");
        serializer.transform(domSource, streamResult);
        out.close();

        // 将html内容写入本地文件
        writeFile(new String(out.toByteArray()), htmlPath);
    }

    // 将具体html txt写入本地txt
    private static final String encoding = "UTF-8";  // 保存文本文件的编码
    /**
     * Creates or overwrites the file at path. Errors are printed and swallowed, so callers cannot
     * tell whether the content was written.
     */
    private static void writeFile(String content, String path)
            // content 说明：String型，待写入文件的字符串内容
            // path 说明：String型，文件的路径及名字，例如 d:/a.txt
    {
        File file = null;
        FileOutputStream fos = null;
        BufferedWriter bw = null;

        try {
            file = new File(path);
            fos = new FileOutputStream(file);
            bw = new BufferedWriter(new OutputStreamWriter(fos, encoding));
            bw.write(content);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                if (bw != null) bw.close();  // 关闭文件流
                // Closing the writer above already closed this stream, so this second close has no
                // further effect.
                if (fos != null) fos.close();  // 关闭写数据流
            } catch (IOException ex) {
            }
        }
    }

    // B 转 KB  MB
    public static String bytes2kb(long bytes) {

        // Result is rounded up to two decimals. Example: 1,572,864 bytes gives 1.5 > 1, so
        // "1.5MB"; 1,048,576 bytes gives exactly 1.00, not above 1, so it falls through to
        // "1024.0KB"; 500 bytes gives 0.48828… rounded up to "0.49KB".
        BigDecimal filesize = new BigDecimal(bytes);
        BigDecimal megabyte = new BigDecimal(1024 * 1024);

        float returnValue = filesize.divide(megabyte, 2, BigDecimal.ROUND_UP)
                .floatValue();
        String bytesString =null;
        // Only sizes strictly above one megabyte use MB; one megabyte and below is shown in KB.
        if (returnValue > 1)
            bytesString = returnValue + "MB";
        else {
            BigDecimal kilobyte = new BigDecimal(1024);
            returnValue = filesize.divide(kilobyte, 2, BigDecimal.ROUND_UP)
                    .floatValue();
            bytesString = returnValue + "KB";
        }
        return bytesString;
    }

    /**
     * Returns the file's whole content, or null when none of the three candidate locations exists
     * or a read fails. fileObj must be non-null with a non-null extension, since both are used for
     * the fallbacks and the switch.
     */
    public static byte[] getFileBytes(String filePath, Context context,
                                      library_file fileObj) {
        byte[] buffer=null;
        try {
            File file = null;
            file = new File(filePath);
            // First fallback: the library's own copy at cache/Library/<file_id>/<file_id>.png.
            if (!file.exists()) {
                filePath = context.getCacheDir().getAbsolutePath()
                        + "/Library/" + fileObj.file_id + "/"
                        + fileObj.file_id + ".png";
                file = new File(filePath);
            }
            // Second fallback: cache/PHOTO/<file_id><extension>, the location copyWritePic writes
            // to.
            if (!file.exists()) {
                file = new File(context.getCacheDir().getAbsolutePath()
                        + "/PHOTO/" + fileObj.file_id + fileObj.extension);
                if (!file.exists()) {
                    return null;
                }
            }
            switch (fileObj.extension) {
                case ".png":
                    // In non-origin mode a .png is recompressed in place before reading, which
                    // replaces the file with JPEG data and may downscale it. The file is then
                    // reopened at the same path that was compressed.
                    if (!ImagePicker.getInstance().isOrigin()) {
                        // 压缩图片
                        compressImageByPixel(file.getPath());
                        file = new File(file.getPath());
                    }
                    break;
                default:
                    break;

            }
            // Reads in 1 MB chunks into a growing buffer, so the whole file is held in memory at
            // once.
            FileInputStream fis = new FileInputStream(file);

            ByteArrayOutputStream bos = new ByteArrayOutputStream();
            byte[] b = new byte[1048576];
            int n;
            while ((n = fis.read(b)) != -1) {
                bos.write(b, 0, n);
            }
            fis.close();
            bos.close();
            buffer = bos.toByteArray();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return  buffer;
    }

    /**
     * 根据像素大小压缩图片，并写回原文件
     *
     * @param imgPath 文件地址
     */
    public static void compressImageByPixel(String imgPath) {
        // Decodes the full image, optionally scales it, then hands it to compressImageByQuality,
        // which overwrites imgPath with JPEG data and recycles the bitmap it is given.
        Bitmap bitmap =  BitmapFactory.decodeFile(imgPath);
        int w = bitmap.getWidth();
        int h =  bitmap.getHeight();
        float hh = 2448f;
		float ww = 3264f;


        // Above 3264 px on the long side, the image is scaled uniformly to fit within 3264×2448 in
        // landscape or 2448×3264 in portrait, keeping its aspect ratio. Square images are never
        // scaled.
        if (w > h && w > ww) {
            Matrix matrix = new Matrix();
            // Both ratios are applied as one uniform factor. Example: 4000×3000 gives
            // min(3264/4000, 2448/3000) = 0.816, so 3264×2448; 4000×2000 gives min(0.816, 1.224) =
            // 0.816, so 3264×1632.
            float scaleWidth = Math.min(ww/w, hh/h);
            float scaleHeight = scaleWidth;
            matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);

        }else if (w < h && h > ww) {
            Matrix matrix = new Matrix();
            // Portrait limits are swapped: example 3000×4000 gives min(2448/3000, 3264/4000) =
            // 0.816, so 2448×3264.
            float scaleWidth = Math.min(hh/w, ww/h);
            float scaleHeight = scaleWidth;

            matrix.postScale(scaleWidth, scaleHeight); // 长和宽放大缩小的比例
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
        }
        // Images at or under the limit, and all square images, reach this step unscaled and are
        // still re-encoded.
        compressImageByQuality(bitmap, imgPath);
    }

    /**
     * 质量压缩方法
     *
     * @param image
     * @param imgPath
     */
    public static void compressImageByQuality(Bitmap image, String imgPath) {
        // Starts at JPEG quality 100 and steps down by 10 until the result is at most 3072 KB by
        // integer division, so up to 3,146,751 bytes is accepted.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int options = 100;
        image.compress(Bitmap.CompressFormat.JPEG, options, baos);
        while (baos.toByteArray().length / 1024 > 3*1024) { // 循环判断如果压缩后图片是否大于3mb,大于继续压缩
            baos.reset();// 清空baos
            options -= 10;// 每次都减少10
            if (options < 0) {
                options = 0;
            }
            image.compress(Bitmap.CompressFormat.JPEG, options, baos);// 这里压缩options%，把压缩后的数据存放到baos中
            // After the quality-0 attempt the loop stops even if the data is still above the
            // limit, so it runs at most ten extra compressions.
            if(options ==0)break;
        }
        try {
            // Overwrites the original file with JPEG bytes whatever its extension was; a write
            // failure is only printed and the original content may already be truncated.
            FileOutputStream fos = new FileOutputStream(new File(imgPath));
            fos.write(baos.toByteArray());
            fos.flush();
            fos.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The bitmap is recycled here, so callers must not draw or reuse it after this call.
        if (image != null) {
            image.recycle();
        }
    }

    /*
     * 接口
     */

    public boolean moveFileToFolder(Context context, ArrayList<FolderAndFileObj> folderOrFileObj, String parent_folder, Thread roundProcessThread) {
        // Only files picked directly are moved by id; files inside a picked folder travel with the
        // folder ids gathered through digui.
        ArrayList<String> folderIdArray = new ArrayList<>();
        ArrayList<String> fileIdArray = new ArrayList<>();

        int isCheckCount = folderOrFileObj.size();
        for (int i = 0; i < isCheckCount; i++) {
            FolderAndFileObj folderOrFile = folderOrFileObj.get(i);
            if (folderOrFile.type.equals("Folder")) {
                digui(context, folderOrFile.folder.folder_id, folderIdArray);
            } else if (folderOrFile.type.equals("File")) {
                fileIdArray.add(folderOrFile.file.file_id);

            }
        }
        // The move happens only through the sync API; no local rows are changed here, so the view
        // relies on later syncing for the new layout.
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(context);
        boolean result = dsb.MoveFolderContentApi(folderIdArray, fileIdArray, parent_folder);
        // Both outcomes close the loading dialog and interrupt the caller's progress thread; only
        // failure shows a toast.
        if (result) {
            RoundProcessDialog.dismissLoading();
            roundProcessThread.interrupt();
        } else {
            RoundProcessDialog.dismissLoading();
            roundProcessThread.interrupt();
            Toast.makeText(context, "移动失败", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    /**
     * 该方法返回的是一个文件夹Json串
     *
     * @param folderIdArray
     * @return
     */
    public static String returnFloderIdArray(ArrayList folderIdArray) {
        // Builds comma-joined JSON objects with no surrounding brackets. Example: ["a","b"] gives
        // {"reference_obj":"FOLDER","reference_id":"a"},{"reference_obj":"FOLDER","reference_id":"b"};
        // an empty list gives "". Elements must be Strings, or the cast fails.
        String returnStr = "";
        int count = folderIdArray.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String folder_id = (String) folderIdArray.get(i);
                // The first item is written without a leading comma, so the commas fall only
                // between items.
                if (i == 0) {
                    returnStr = returnStr +
                            "{" +
                            "\"reference_obj\":\"FOLDER\",\"reference_id\":" +
                            "\"" + folder_id + "\"}";
                } else {
                    returnStr = returnStr + "," +
                            "{" +
                            "\"reference_obj\":\"FOLDER\",\"reference_id\":" +
                            "\"" + folder_id + "\"}";
                }
            }
        }
        return returnStr;
    }

    /**
     * 该方法返回的是一个文件Json串
     *
     * @param fileIdArray
     * @return
     */
    public static String returnFileIdArray(ArrayList fileIdArray) {
        // Same shape as returnFloderIdArray but with reference_obj "FILE" and a space after the
        // reference_id colon; an empty list gives "".
        String returnStr = "";
        int count = fileIdArray.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String file_id = (String) fileIdArray.get(i);
                if (i == 0) {
                    returnStr = returnStr + "{" + "\"reference_obj\":\"FILE\"," +
                            "\"reference_id\": " + "\"" + file_id + "\"" + "}";
                } else {
                    returnStr = returnStr + "," + "{" + "\"reference_obj\":\"FILE\"," +
                            "\"reference_id\": " + "\"" + file_id + "\"" + "}";
                }
            }
        }
        return returnStr;
    }

    /**
     * Every element must carry a non-null file; folder entries are not skipped.
     */
    public static ArrayList<String> getFile_IdArray(ArrayList<FolderAndFileObj> resultObj) {
        ArrayList<String> fileIdArray = new ArrayList<>();
        int isCheckCount = resultObj.size();
        for (int i = 0; i < isCheckCount; i++) {
            FolderAndFileObj folderOrFile = resultObj.get(i);
            fileIdArray.add(folderOrFile.file.file_id);

        }
        return fileIdArray;
    }

    /**
     * Example: ["a","b"] gives "a,b". The list must be non-empty, because the final substring
     * removes one trailing character, which on an empty string throws
     * StringIndexOutOfBoundsException.
     */
    public static String returnShareFile_IdArray(ArrayList<String> arry) {
        String returnStr = "";
        int count = arry.size();
        if (count > 0) {
            for (int i = 0; i < count; i++) {
                String file_id = arry.get(i);
                returnStr = returnStr + file_id + ",";
            }
        }
        return returnStr.substring(0, returnStr.length() - 1);
    }

    /**
     * 删除选中的文件或文件夹
     *
     * @param context
     * @param folderOrFileObj
     */
    public void cilckToDeleteSelectedFileOrFolder(Context context, ArrayList<FolderAndFileObj> folderOrFileObj, Thread roundProcessThread) {
        // Folder ids come from digui and include every subfolder; files directly inside each of
        // those folders are then added to the file id list.
        ArrayList<String> folderIdArray = new ArrayList<>();
        ArrayList<String> fileIdArray = new ArrayList<>();
        int isCheckCount = folderOrFileObj.size();
        for (int i = 0; i < isCheckCount; i++) {
            FolderAndFileObj folderOrFile = folderOrFileObj.get(i);
            if (folderOrFile.type.equals("Folder")) {
                digui(context, folderOrFile.folder.folder_id, folderIdArray);
            } else if (folderOrFile.type.equals("File")) {
                fileIdArray.add(folderOrFile.file.file_id);

            }
        }
        // Queries library_file rows by tenant and folder_id, so files in nested folders are also
        // gathered, because digui already listed those folders.
        for (int i = 0; i < folderIdArray.size(); i++) {
            String folderStr = folderIdArray.get(i);
            library_folder folder = new library_folder();
            folder.tenant_id = CodeManager.userOBJ(context).tenant_id;
            folder.folder_id = folderStr;

            library_file file = new library_file();
            file.tenant_id = CodeManager.userOBJ(context).tenant_id;
            file.folder_id = folderStr;
            ArrayList<library_file> array = new library_fileManager().getEntitysByParameter(
                    context, file, null);
            for (int j = 0; j < array.size(); j++) {
                library_file fileObj = array.get(j);
                fileIdArray.add(fileObj.file_id);
            }
        }

        // The server delete runs first; local rows and cache folders are removed only when it
        // reports success, so a failed call leaves local data untouched.
        DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(context);
        boolean result = dsb.DeleteFolderContentApi(folderIdArray, fileIdArray);
        if (result) {
            for (int i = 0; i < folderIdArray.size(); i++) {
                library_folder folder = new library_folder();
                folder.folder_id = folderIdArray.get(i);
                new library_folderManager().deleteEntitys(context, folder);

            }
            for (int i = 0; i < fileIdArray.size(); i++) {
                library_file file = new library_file();
                file.file_id = fileIdArray.get(i);
                new library_fileManager().deleteEntitys(context, file);

                file_sync file_sync1 = new file_sync();
                file_sync1.file_id = file.file_id;
                new file_syncManager().deleteEntitys(context, file_sync1);
                // Removes the file's whole cache folder, including its content and its progress
                // XML.
                String path = context.getCacheDir()
                        .getAbsolutePath() + "/Library/" + file.file_id;
                deleteFileOrFolder(new File(path));
            }
            // ACTION_REFRESH is broadcast after the local deletes so listeners reload a list that
            // already omits the removed items.
            Intent intent = new Intent("ACTION_REFRESH");
            context.sendBroadcast(intent);
            RoundProcessDialog.dismissLoading();
            roundProcessThread.interrupt();
        } else {
            RoundProcessDialog.dismissLoading();
            roundProcessThread.interrupt();
            Toast.makeText(context, "删除失败", Toast.LENGTH_SHORT).show();
        }

    }

    // 递归收集文件夹及其所有子文件夹的id
    private void digui(Context context, String folder_id, ArrayList<String> folderIdArray) {
        // Walks the folder tree depth-first and adds each id before its children. Example: A with
        // children B and C, where B has child D, gives [A, B, D, C]. Empty ids are skipped at
        // every level.
        if (!folder_id.equals("")) {
            library_folder folder = new library_folder();
            folder.tenant_id = CodeManager.userOBJ(context).tenant_id;
            folder.parent_folder = folder_id;
            ArrayList<library_folder> array =
                    new library_folderManager().getEntitysByParameter(
                            context, folder, null);
            if (!folder_id.equals(""))
                folderIdArray.add(folder_id);
            // Children are looked up by parent_folder within the current tenant, so each recursive
            // call adds one more level below.
            for (int i = 0; i < array.size(); i++) {
                library_folder obj = array.get(i);
                if (!obj.folder_id.equals(""))
                    digui(context, obj.folder_id, folderIdArray);
            }
        }
    }

    /**
     * 删除文件或文件夹
     *
     * @param file
     */
    public static void deleteFileOrFolder(File file) {
        // Removes a file, or a directory after all its content, depth-first; a path that is
        // neither a file nor a directory is ignored. The results of delete are not checked.
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            File[] childFiles = file.listFiles();
            // A null listing, such as an unreadable directory, is handled like an empty one: only
            // the directory itself is deleted.
            if (childFiles == null || childFiles.length == 0) {
                file.delete();
                return;
            }
            for (int i = 0; i < childFiles.length; i++) {
                deleteFileOrFolder(childFiles[i]);
            }
            file.delete();
        }
    }

    /**
     * 是否更改文件名
     *
     * @param oldfile
     *            旧名字，newfile：新名字
     */
    public static boolean renameFileOrFolder(File oldfile, File newfile) {
        // Returns false for null input, for an empty target directory, and when an exception is
        // caught; true means the steps ran without an exception, as the renameTo results are not
        // checked.
        boolean isRename = false;
        if (oldfile == null || newfile == null) {
            return isRename;
        }
        try {
            oldfile.renameTo(newfile);
            if (newfile.isDirectory()) {
                File[] childFiles = newfile.listFiles();
                // When the renamed folder is empty there are no children to rename, and the method
                // returns false.
                if (childFiles == null || childFiles.length == 0) {
                    oldfile.renameTo(newfile);
                    return isRename;
                }
                for (int i = 0; i < childFiles.length; i++) {
                    File oldFile = childFiles[i];
                    String oldFilePath = oldFile.toString();
                    // Extension is taken from the last dot in the whole child path; a path with no
                    // dot makes substring throw, which the catch turns into a false return.
                    String oldFileType = oldFilePath.substring(oldFilePath
                            .lastIndexOf("."));
                    String newFilePath = newfile.toString();
                    // Each child is renamed to the new folder's name plus its own extension.
                    // Example: folder /Library/abc holding abc.png and abc.xml renamed to
                    // /Library/xyz gives /Library/xyz/xyz.png and /Library/xyz/xyz.xml.
                    String newPath = newFilePath
                            + newFilePath
                            .substring(newFilePath.lastIndexOf("/"))
                            + oldFileType;
                    File newFile = new File(newPath);
                    oldFile.renameTo(newFile);
                }
            }
            isRename = true;
        } catch (Exception e) {

        }
        return isRename;
    }

    /**
     * Like renameFileOrFolder but each child becomes hd_<new_id><extension>, and the same false
     * and true rules apply.
     */
    public static boolean renameFileName(Context context, File oldfile, File newfile, String new_id) {
        boolean isRename = false;
        if (oldfile == null || newfile == null) {
            return isRename;
        }
        try {
            oldfile.renameTo(newfile);
            if (newfile.isDirectory()) {
                File[] childFiles = newfile.listFiles();
                if (childFiles == null || childFiles.length == 0) {
                    oldfile.renameTo(newfile);
                    return isRename;
                }
                for (int i = 0; i < childFiles.length; i++) {
                    File oldFile = childFiles[i];
                    String oldFilePath = oldFile.toString();
                    String oldFileType = oldFilePath.substring(oldFilePath
                            .lastIndexOf("."));
                    String newFilePath = newfile.toString();
                    String newPath = newFilePath
                            + "/hd_" + new_id
                            + oldFileType;
                    File newFile = new File(newPath);
                    oldFile.renameTo(newFile);
                    // For the XML child, key new_id is set to "100" in the preferences that
                    // getSharedPreferences opens for new_id, stored as new_id.xml in
                    // cache/Library/<new_id>/.
                    if (oldFileType.equals(".xml")) {
                        SharedPreferences sps = getSharedPreferences(context, new_id, new_id);
                        SharedPreferences.Editor editor = sps.edit();
                        editor.putString(new_id, 100 + "");
                        editor.commit();
                    }
                }
            }
            isRename = true;
        } catch (Exception e) {

        }
        return isRename;
    }

    //repeat
    public static ArrayList<FolderAndFileObj> toRepeat(ArrayList<FolderAndFileObj> folderOrFileObj) {
        // Keeps the first occurrence of each element in order, compared with
        // FolderAndFileObj.equals, which is identity unless that class overrides it; the contains
        // scan makes this quadratic in the list size.
        ArrayList<FolderAndFileObj> data = new ArrayList<>();
        for (FolderAndFileObj num : folderOrFileObj) {
            if (!data.contains(num)) {
                data.add(num);
            }
        }
        return data;
    }

    /**
     * Reads data.library_file from the response. With isrename, the folder named by the file_id
     * argument is renamed to each entry's file_id and its progress XML is rebuilt; otherwise each
     * entry gets a folder and a fresh progress XML if one is missing.
     */
    public static void creatLocalFilder(Context context, JSONObject jsonObject, String file_id, boolean isrename) {
        final String PATH = context.getCacheDir().getAbsolutePath() + "/Library/";
        // mkdir, not mkdirs, is enough because the cache directory already exists.
        File dirFile = new File(PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }
        try {
            // A JSONException, such as a missing key, stops the loop, so the remaining entries are
            // not processed.
            JSONArray fileArray = jsonObject.getJSONObject("data").getJSONArray("library_file");
            for (int i = 0; i < fileArray.length(); i++) {
                JSONObject obj = (JSONObject) fileArray.get(i);
                File newfile = new File(PATH + obj.getString("file_id"));
                // Entries whose file_id resolves outside cache/Library, for example through "..",
                // are skipped before any rename or mkdir.
                if (!isInsideFolder(dirFile, newfile)) {
                    continue;
                }
                if (isrename) {
                    File oidfile = new File(PATH + file_id);
                    LibraryController.renameFileOrFolder(oidfile, newfile);
                    assignValueXml(context, PATH, obj);
                } else {
                    if (!newfile.exists()) {
                        newfile.mkdir();
                    }
                    creatXmlFile(context, PATH, obj, obj.getString("file_id"),
                            obj.getString("extension"), obj.getString("file_size"));
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Compares canonical paths with a trailing separator on the base, so "/Library2" does not
     * count as inside "/Library", and the base folder itself, as for an empty file_id, is
     * rejected. Any IOException returns false.
     */
    private static boolean isInsideFolder(File base, File target) {
        try {
            String basePath = base.getCanonicalPath() + File.separator;
            return target.getCanonicalPath().startsWith(basePath);
        } catch (IOException e) {
            return false;
        }
    }


    /*
     * 赋值xml文件
     */
    private static SharedPreferences.Editor editor;

    /**
     * Runs only when <file_id>/<file_id>.xml already exists. It deletes that file and rewrites the
     * same preferences, marking the file complete: the file_id key and upLoadCount become "100",
     * and currentData, currentUpLoad and allData become file_size. It assigns the static editor
     * field, which initSharedPreferences also uses.
     */
    private static void assignValueXml(Context context, String path, JSONObject obj) {
        try {
            final String file_id = obj.getString("file_id");
            final String fileSize = obj.getString("file_size");
            File file = new File(path + file_id + "/" + file_id + ".xml");
            if (file.exists()) {
                deleteFileOrFolder(file);
                // getSharedPreferences points the preferences directory at
                // cache/Library/<file_id>/ and opens name file_id, which is the same <file_id>.xml
                // path just deleted.
                SharedPreferences sp = getSharedPreferences(context, file_id, file_id);
                editor = sp.edit();
                editor.putString(file_id, 100 + "");
                editor.putString("currentData", fileSize);
                editor.putString("currentUpLoad", fileSize);
                editor.putString("allData", fileSize);
                editor.putString("upLoadCount", 100 + "");
                editor.commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Creates the progress XML only when <file_id>.xml is missing, so existing progress values are
     * never reset here.
     */
    public static void creatXmlFile(Context context, String path, JSONObject obj,
                                    final String file_id, String file_type, final String file_size) {
        String pathStr = path + file_id + "/";
        File file = new File(pathStr + file_id + file_type);
        File fileXml = new File(pathStr + file_id + ".xml");
        if (!fileXml.exists()) {
            initSharedPreferences(context, pathStr, file_id, Context.MODE_PRIVATE, file_size);
        }
    }

    /**
     * Points the context's preferences directory at path through reflection and seeds progress
     * values: the file_id key "0", allData file_size, currentData "0". The directory stays
     * redirected after return, so later preference reads on this context resolve there until it is
     * changed again.
     */
    private static void initSharedPreferences(Context context, String path,
                                              final String file_id, final int mode, final String file_size) {
        try {
            // 获取ContextWrapper对象中的mBase变量。该变量保存了ContextImpl对象
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            // mBase is a private field of ContextWrapper, so it must be made accessible before it
            // can be read.
            field.setAccessible(true);
            // 获取到mBase变量
            Object obj = field.get(context);
            // 获取到Base中的mPreferencesDir变量
            field = obj.getClass().getDeclaredField("mPreferencesDir");
            field.setAccessible(true);
            // 修改mPreferencesDir变量为指定目录
            File file = new File(path);
            // Android names preferences files <name>.xml in this directory, so the preferences
            // below land at path/<file_id>.xml.
            field.set(obj, file);
            SharedPreferences sharedPreferences = context.getSharedPreferences(file_id, mode);
            editor = sharedPreferences.edit();
            editor.putString(file_id, 0 + "");
            editor.putString("allData", file_size);
            editor.putString("currentData", 0 + "");
            editor.commit();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 保存文件
     *
     * @param bitmap
     */
    public static void saveFile(Context context, Bitmap bitmap, String fileName) {
        // Writes to cache/PHOTO/<fileName>.png, where getFileBytes looks when the file's extension
        // is ".png".
        String PATH = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
        File dirFile = new File(PATH);
        if (!dirFile.exists()) {
            dirFile.mkdir();
        }

        File myCaptureFile = new File(PATH + fileName + ".png");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(myCaptureFile));
            // PNG is lossless, so the quality value 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存压缩文件
     *
     * @param bitmap
     * @param fileName
     */
    public static void saveFileSecond(Context context, Bitmap bitmap, String fileName) {
        // The folder comes from LogBookController.getCameraPath, and the file is named
        // hd_<fileName>.png inside it.
        String path = LogBookController.getCameraPath(context, fileName);
        File file = new File(path + "/hd_" + fileName + ".png");
        BufferedOutputStream bos = null;
        try {
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
            bos.flush();
            bos.close();
        } catch (FileNotFoundException e1) {
            e1.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 复制文件
     *
     * @param path      文件路径
     * @param folder_id 文件夹id
     */
    public static void copyWriteFile(Context context, String path, String folder_id) {
        // Each copy gets a fresh id, so a copy never overwrites an earlier one. The id's folder is
        // created even when the source is missing or too large.
        String newFileId = UtilityClass.uuID();
        String newPath = context.getCacheDir().getAbsolutePath() + "/Library/" + newFileId + "/";
        File newFile = new File(newPath);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }

        File oldFile = new File(path);
        if (oldFile.exists()) {
            // Sources larger than 10 MiB (10,485,760 bytes) are rejected with a toast, and no
            // record is created.
            if (oldFile.length() > (10 * 1024 * 1024)) {
                Toast.makeText(context, "文件过大不可上传", Toast.LENGTH_SHORT).show();
            } else {
                //获取目录文件下文件后缀类型
                String fileType = oldFile.getName().lastIndexOf(".") < 0 ? ""
                        : oldFile.getName().substring(oldFile.getName().lastIndexOf("."));
                // The copy is stored as cache/Library/<id>/<id><suffix>, using the source name's
                // last-dot suffix, or no suffix when the name has no dot.
                String local_file = newFile.getAbsolutePath() + "/"
                        + newFileId;
                File mSaveFile = new File(local_file + fileType);
                try {
                    if (!mSaveFile.exists()) {
                        mSaveFile.createNewFile();
                    }
                    InputStream inputStream = new FileInputStream(oldFile);
                    // Append mode is harmless here because the target path uses a new id and
                    // starts empty.
                    FileOutputStream fs = new FileOutputStream(mSaveFile, true);
                    int count;
                    byte[] buffer = new byte[10 * 1024 * 1024];
                    while ((count = inputStream.read(buffer)) > 0) {
                        fs.write(buffer, 0, count);
                    }
                    fs.close();
                    inputStream.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The record is saved even if the byte copy above failed, since that failure is
                // only printed.
                library_file fileObj = new library_file();
                fileObj.tenant_id = CodeManager.userOBJ(context).tenant_id;
                fileObj.library_id = UtilityClass.uuID();
                fileObj.folder_id = folder_id;
                fileObj.file_id = newFileId;
                // Display name is the current time string with colons removed, followed by the
                // suffix after the last dot in the full source path.
                fileObj.file_name = GetTimeUtil.getSystemTime().replace(":", "") +
                        path.substring(path.lastIndexOf("."));
                fileObj.file_type = FileUtils.getFileType(fileType);
                fileObj.file_size = String.valueOf(oldFile.length());
                fileObj.category = "PRIVATE";
                fileObj.icon = "image";
                fileObj.status = "ACTIVE";
                fileObj.created_date = GetTimeUtil.getSystemTime();
                fileObj.created_by = CodeManager.userOBJ(context).reference_id;
                fileObj.timestamp = GetTimeUtil.getSystemTime();
                fileObj.photo_id = newFileId;
                fileObj.ou_id = CodeManager.userOBJ(context).reference_obj;
                fileObj.user_id = CodeManager.userOBJ(context).user_id;
                // extension comes from the file type mapping, not from the source suffix, so it
                // can differ from the suffix used for the stored copy.
                fileObj.extension = FileUtils.getSuffix(fileObj.file_type);
                fileObj.offline = "F";
                fileObj.finish_date = GetTimeUtil.getSystemTime();
                fileObj.modified_date = GetTimeUtil.getSystemTime();
                fileObj.modified_by = CodeManager.userOBJ(context).reference_id;

                library_fileManager lfm = new library_fileManager();
                lfm.saveEntity(context, fileObj);

                // A file_sync row with sync_type "upLoad" is recorded for the new id, with a
                // Date.toString() timestamp.
                file_sync fs = new file_sync();
                fs.tenant_id = CodeManager.userOBJ(context).tenant_id;
                fs.user_id = CodeManager.userOBJ(context).user_id;
                fs.file_id = newFileId;
                fs.sync_type = "upLoad";
                Date d = new Date();
                fs.timestamp = String.valueOf(d);
                file_syncManager Fsm = new file_syncManager();
                Fsm.saveEntity(context, fs);

                // Order matters: saveProgress stores the size in currentData and allData, then
                // saveUploadProgress writes the id key again as "100" and sets both upload values
                // to "0".
                SharedPreferences sp = getSharedPreferences(context, newFileId, newFileId);
                saveProgress(sp, "100", newFileId,
                        String.valueOf(oldFile.length()),
                        String.valueOf(oldFile.length()));
                saveUploadProgress(sp, newFileId, "0", "0");
//              如果文件小于10M，就自动上传
                if (Long.parseLong(fileObj.file_size) < (10 * 1024 * 1024)) {
                    // Only files strictly under 10 MiB start uploading; a file of exactly
                    // 10,485,760 bytes passes the earlier size check but is saved without an
                    // automatic upload.
                    DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(context);
                    dsb.UpLoadfilesApi(fileObj, "START");
                }

            }
        }
    }

    /**
     * @param sharedPreferences
     * @param num               百分比
     * @param file_id
     * @param currentData       目 前下载数据的大小
     * @param allData           下载数据的总大小
     */
    public static void saveProgress(SharedPreferences sharedPreferences,
                                    String num, String file_id, String currentData, String allData) {
        // num is written under the file_id key, next to the shared currentData and allData keys;
        // commit writes synchronously.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(file_id, num);
        editor.putString("currentData", currentData);
        editor.putString("allData", allData);
        editor.commit();
    }

    /**
     * @param sharedPreferences
     * @param id
     * @param currentUpLoad     目 前上传数据的大小
     * @param upLoadCount       上传数据的总大小
     */
    public static void saveUploadProgress(SharedPreferences sharedPreferences,
                                          String id, String currentUpLoad, String upLoadCount) {
        // The id key is always set to "100" whatever the other arguments are, replacing any
        // percentage saveProgress stored.
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(id, 100 + "");
        editor.putString("currentUpLoad", currentUpLoad);
        editor.putString("upLoadCount", upLoadCount);
        editor.commit();
    }

    /**
     * file_id picks the folder cache/Library/<file_id>/ and hd_file_id the preferences name, so
     * (id, id) opens cache/Library/<id>/<id>.xml. Returns null if the reflection fails, and
     * callers that call edit() at once then throw.
     */
    public static SharedPreferences getSharedPreferences(Context context, String file_id, String hd_file_id) {
        SharedPreferences sharedPreferences = null;
        try {
            String path = context.getCacheDir().getAbsolutePath()
                    + "/Library/" + file_id + "/";
            // 获取ContextWrapper对象中的mBase变量。该变量保存了ContextImpl对象
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            // 获取到mBase变量
            Object obj = field.get(context);
            // 获取到Base中的mPreferencesDir变量
            field = obj.getClass().getDeclaredField("mPreferencesDir");
            field.setAccessible(true);
            // 修改mPreferencesDir变量为指定目录
            File f = new File(path);
            // Redirects the context's preferences directory without restoring it, which is why
            // every access sets it again first.
            field.set(obj, f);
            sharedPreferences = context.getSharedPreferences(hd_file_id, Context.MODE_PRIVATE);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharedPreferences;
    }


    /**
     * 复制文件
     *
     * @param path      文件路径
     * @param newFileId 文件id
     */
    public static void copyWritePic(Context context, String path, String newFileId) {
        // Copies to cache/PHOTO/<newFileId><suffix>, where the suffix starts at the first dot of
        // the source name, so "a.b.jpg" keeps ".b.jpg". A name with no dot makes substring throw
        // outside the try, so the caller sees the exception.
        String newPath = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
        File newFile = new File(newPath);
        if (!newFile.exists()) {
            newFile.mkdirs();
        }

        // A missing source does nothing apart from creating the PHOTO folder; unlike copyWriteFile
        // there is no size limit.
        File oldFile = new File(path);
        if (oldFile.exists()) {
            //获取目录文件下文件后缀类型
            String fileType = oldFile.getName()
                    .substring(oldFile.getName().indexOf("."));
            String local_file = newFile.getAbsolutePath() + "/"
                    + newFileId;
            File mSaveFile = new File(local_file + fileType);
            try {
                if (!mSaveFile.exists()) {
                    mSaveFile.createNewFile();
                }
                InputStream inputStream = new FileInputStream(oldFile);
                // Append mode means any existing file for newFileId keeps its old bytes, and the
                // copy is added after them.
                FileOutputStream fs = new FileOutputStream(mSaveFile, true);
                int count;
                byte[] buffer = new byte[10 * 1024 * 1024];
                while ((count = inputStream.read(buffer)) > 0) {
                    fs.write(buffer, 0, count);
                }
                fs.close();
                inputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

}
