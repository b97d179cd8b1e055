/*
 * Carries one file upload and reports its result to a CallBackApiUploadImgDelegate. Upload starts
 * an UploadThread that builds a multipart form from the current user's credentials and the file,
 * POSTs it, parses the JSON reply, removes the FileInfo id from UploadFileService.tasks and then
 * calls the delegate. The isRunning flag chooses form and endpoint: true sends category USER and
 * size 300 to the photo URL, false adds a bucket field and sends category LIBRARY to the file URL.
 */
package com.nornemex.app.Tools.UploadAgent;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

/**
 * 上传任务类<br>
 */
public class UploadFileTask {

    private Context context = null;
    private FileInfo mFileInfo = null;
    private library_file fileObj;
    public boolean isPause = false;
    public String tag = "";
    public int index = 0;

    public CallBackApiUploadImgDelegate uploadImgDelegate;

    public UploadFileTask(Context context,CallBackApiUploadImgDelegate uploadImgDelegate, FileInfo mFileInfo,library_file fileObj,String tag,int index) {
        this.context = context;
        this.uploadImgDelegate = uploadImgDelegate;
        this.mFileInfo = mFileInfo;
        this.fileObj = fileObj;
        this.tag = tag;
        this.index = index;
    }

    /**上传*/
    public void Upload(boolean isRunning,String type,int index) {
        // Each call starts a new thread; tag comes from the field, but index comes from this
        // argument, not the field.
        new UploadThread(fileObj,isRunning,type,tag,index).start();
    }

    /**
     * 上传线程
     */
    class UploadThread extends Thread {
        /**
         * The thread keeps its own copies of fileObj, tag and index, so later changes to the
         * task's public fields do not reach a running upload.
         */
        private library_file fileObj;
        private boolean isRunning;
        private String type = "";
        private String tag = "";
        private int index = 0;

        public UploadThread(library_file fileObj,boolean isRunning,String type,String tag,int index) {
            this.fileObj = fileObj;
            this.isRunning = isRunning;
            this.type = type;
            this.tag = tag;
            this.index = index;
        }

        @Override
        public void run() {
            Map<String, String> params = new HashMap<String, String>();
            CurrentUser meObj = CodeManager.userOBJ(context);
            params.put("reference_obj", "CLIENT");
            params.put("reference_id", UrlBusiness.getAppKey());
            params.put("credential", UrlBusiness.GetAppSecret());
            params.put("username", meObj.username);
            params.put("tenant_id", meObj.tenant_id);
            params.put("user_id", meObj.user_id);
            if(!isRunning){
                params.put("bucket","retaium-file");
            }
            params.put("data",fileObj.file_id);
            if(isRunning){
                params.put("category","USER");
                params.put("size","300");
            }else{
                params.put("category","LIBRARY");
            }


            HttpClient httpClient = new HttpClient();
            byte[] byteStr = httpClient.createRequestByFormData(context, params,fileObj,type);
            // If the form cannot be built the thread ends here, before the try, so the delegate is
            // never called for this upload.
            if (byteStr == null) {
                return;
            }

            String resultStr = null;
            HttpURLConnection httpConn = null;
            OutputStream outStream = null;

            boolean success = false;
            String messageStr = "";
            ImageDataObj imageObj = new ImageDataObj();

            try {
                // This boundary must be the one separating the parts inside byteStr, as
                // multipart/form-data requires.
                String boundry = "===0xKhTmLbOuNdArY";
                URL url ;
                // With isRunning true both branches use the photo URL whatever the type; only
                // isRunning false selects the file URL.
                if(type!=null&&(type.equals("group")||type.equals("camera")||type.equals("image"))&&isRunning){
                    url = new URL(UrlBusiness.UploadPhoto());
                }else if(isRunning){
                    url = new URL(UrlBusiness.UploadPhoto());
                }else{
                    url = new URL(UrlBusiness.Uploadfile());
                }

                httpConn = (HttpURLConnection) url.openConnection();
                httpConn.setRequestMethod("POST");
                httpConn.setDoOutput(true);
                httpConn.setDoInput(true);
                httpConn.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundry);

                outStream = httpConn.getOutputStream();
                outStream.write(byteStr);

                // On any other status success stays false and messageStr empty, which the delegate
                // receives from the finally block.
                if (httpConn.getResponseCode() == 200 ) {
                    StringBuffer sb = new StringBuffer();
                    BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                    String line = null;
                    while ( (line = reader.readLine()) != null)
                        sb.append(line).append("\n");
                    reader.close();
                    resultStr = sb.toString();

                    JSONObject json = new JSONObject(resultStr);
                    String result = json.getString("success");
                    // success becomes true only when the reply's success text is "true" in any
                    // letter case.
                    success = Boolean.parseBoolean(result);

                    if(success){
                        // Image data is parsed only for "image" and "camera"; a successful upload
                        // of another type reports the empty ImageDataObj.
                        if(type.equals("image")||type.equals("camera")){
                            imageObj = JSON.parseObject(json.getString("data"),ImageDataObj.class);
                        }
                    }else{
                        messageStr = json.getString("message");
                    }
                }

                // This removal is skipped if anything earlier in the try throws, which leaves the
                // entry in the map.
                Map<String, UploadFileTask> uploadServiceTask = UploadFileService.tasks;
                if (uploadServiceTask.size() != 0) {
                    uploadServiceTask.remove(mFileInfo.getId());
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (outStream != null) {
                    try { outStream.flush(); outStream.close();
                    } catch (IOException e) { e.printStackTrace();}
                }
                if (httpConn != null) { httpConn.disconnect();}
                // Runs on this worker thread, not the main thread, and after any exception too, so
                // the delegate must pass UI work to the main thread itself.
                uploadImgDelegate.CallBackApiImgObj(success,messageStr,fileObj,imageObj,tag,index);
            }
        }
    }
}
