/*
 * Uploads a file through a bound service. A client binds, gets this service from MsgBinder to set
 * the result delegate, then calls setData, which starts a NewsAsyncTask. The task's background
 * step checks for a network and posts a multipart form, built from the current user's credentials
 * and the file, to the photo upload URL. Its main-thread step parses the JSON reply and hands
 * success, message, file, image data, tag and index to the delegate. mTask holds only the latest
 * task, which onDestroy cancels if still running.
 */
package com.nornemex.app.Tools.UploadAgent;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Binder;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

public class UploadFileService extends Service {

    public static final String ACTION_START = "ACTION_START";

    public static final String ACTION_PAUSE = "ACTION_PAUSE";
    /**更新进度条*/
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    public static final String ACTION_FINISHED = "UPLOAD_ACTION_FINISHED";

    /**初始化*/
    private static final int MSG_INIT = 2;

    private String data;

    private NewsAsyncTask mTask;

    /**上传任务集合*/
    public static Map<String, UploadFileTask> tasks = new LinkedHashMap<String, UploadFileTask>();

    /**
     * Must be set through setUploadImgDelegate before an upload finishes; if it is null, the call
     * in onPostExecute throws, the outer catch logs it and no result is delivered.
     */
    private CallBackApiUploadImgDelegate uploadImgDelegate;

    public void setUploadImgDelegate(CallBackApiUploadImgDelegate onListener){
        this.uploadImgDelegate=onListener;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    private UploadFileService getFileService(){
        return this;
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Each bind gets a new MsgBinder, whose methods reach this service instance.
        return new MsgBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传图片
     */
    private String upPhotos(String type, library_file fileObj) {
        // Form fields are the client credentials from UrlBusiness, the logged-in user's name,
        // tenant and user ids, the file id as data, category USER and size 300.
        Map<String, String> params = new HashMap<String, String>();
        CurrentUser meObj = CodeManager.userOBJ(this);
        params.put("reference_obj", "CLIENT");
        params.put("reference_id", UrlBusiness.getAppKey());
        params.put("credential", UrlBusiness.GetAppSecret());
        params.put("username", meObj.username);
        params.put("tenant_id", meObj.tenant_id);
        params.put("user_id", meObj.user_id);
        params.put("data",fileObj.file_id);
        params.put("category","USER");
        params.put("size","300");

        HttpClient httpClient = new HttpClient();
        // A null body means the form could not be built; the method returns null without opening a
        // connection.
        byte[] byteStr = httpClient.createRequestByFormData(this, params,fileObj,type);
        if (byteStr == null) {
            return null;
        }

        String resultStr = null;
        HttpURLConnection httpConn = null;
        OutputStream outStream = null;

        try {
            // Under multipart/form-data this boundary must be the one that separates the parts
            // inside byteStr.
            String boundry = "===0xKhTmLbOuNdArY";
            URL url ;
            // Both branches use the photo upload URL, so type does not change the endpoint here.
            if(type!=null&&(type.equals("group")||type.equals("image"))){
                url = new URL(UrlBusiness.UploadPhoto());
            }else{
                url = new URL(UrlBusiness.UploadPhoto());
            }

            httpConn = (HttpURLConnection) url.openConnection();
            httpConn.setRequestMethod("POST");
            httpConn.setDoOutput(true);
            httpConn.setDoInput(true);
            httpConn.addRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundry);

            outStream = httpConn.getOutputStream();
            outStream.write(byteStr);

            // Any status other than 200 leaves resultStr null, and onPostExecute then reports it
            // as a failed upload.
            if (httpConn.getResponseCode() == 200 ) {
                StringBuffer sb = new StringBuffer();
                // Lines are re-joined with a newline after each, including the last, which JSON
                // parsing treats as whitespace.
                BufferedReader reader = new BufferedReader(new InputStreamReader(httpConn.getInputStream()));
                String line = null;
                while ( (line = reader.readLine()) != null)
                    sb.append(line).append("\n");
                reader.close();
                resultStr = sb.toString();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // Runs after success and after errors: the stream is flushed and closed, then the
            // connection released.
            if (outStream != null) {
                try { outStream.flush(); outStream.close();
                } catch (IOException e) { e.printStackTrace();}
            }
            if (httpConn != null) { httpConn.disconnect();}
        }

        return resultStr;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mTask!=null){
            // Only a RUNNING task is cancelled; cancel(true) also interrupts its worker thread,
            // while a pending or finished task is left alone.
            boolean state=mTask.getStatus()== AsyncTask.Status.RUNNING?true:false;
            if(state){
                mTask.cancel(true);
            }
        }
    }

    /**
     * 异步上传
     */
    class NewsAsyncTask extends AsyncTask<String, Void, String> {

        private FileInfo mFileInfo;
        private library_file fileObj;

        private String type = "";
        private String tag = "";
        private int index = 0;

        public NewsAsyncTask(FileInfo tFileInfo,library_file fileObj,String type,String tag,int index) {
            this.mFileInfo = tFileInfo;
            this.fileObj = fileObj;
            this.type = type;
            this.tag = tag;
            this.index = index;
        }

        @Override
        protected String doInBackground(String... params) {
            // mTask may already point to a newer task started by a later setData; cancelling a
            // FINISHED task does nothing, and this task's own cancel state is what the next check
            // reads.
            if(mTask!=null){
                boolean state=mTask.getStatus()== AsyncTask.Status.FINISHED?true:false;
                if(state){
                    mTask.cancel(true);
                }
            }
            if(isCancelled()){
                return null;
            }else {
                String resultStr=null;
                String data = params[0];
                String isNet = NetworkTypeUtils.getCurrentNetType(getApplicationContext());
                // getCurrentNetType reports no network as the text "null"; then no request is made
                // and the null result reaches onPostExecute as a failure.
                if(!isNet.equals("null")){
                    resultStr = upPhotos(type,fileObj);
                }
                return resultStr;
            }
        }

        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);
            try {
                if(mTask!=null){
                    boolean state=mTask.getStatus()== AsyncTask.Status.FINISHED?true:false;
                    if(state){
                        mTask.cancel(true);
                    }
                }
                if(isCancelled()){

                }else {
                    String messageStr = "";
                    ImageDataObj imageObj = new ImageDataObj();
                    // A null or non-JSON result is reported to the delegate as a failed upload.
                    boolean success = false;
                    try {
                        JSONObject json = new JSONObject(s);

                        // getString returns the text of a JSON boolean; parseBoolean gives true
                        // only for "true" in any letter case, so any other value counts as
                        // failure.
                        String result = json.getString("success");
                        success = Boolean.parseBoolean(result);
                        if(success){
                            // On success the data object is mapped with fastjson into
                            // ImageDataObj; on failure imageObj stays the empty instance made
                            // above.
                            imageObj = JSON.parseObject(json.getString("data"),ImageDataObj.class);
                        }else{
                            messageStr = json.getString("message");
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = false;
                    }
                    Map<String, UploadFileTask> uploadServiceTask = UploadFileService.tasks;
                    // Removal by FileInfo id happens whether or not the upload succeeded, so the
                    // entry is gone before the delegate hears the result.
                    if (uploadServiceTask.size() != 0) {
                        uploadServiceTask.remove(mFileInfo.getId());
                    }

                    // AsyncTask calls onPostExecute on the main thread, so the delegate runs
                    // there.
                    uploadImgDelegate.CallBackApiImgObj(success,messageStr,fileObj,imageObj,tag,index);
                }
            }catch (Exception ex){
                ex.printStackTrace();
            }
        }
    }

    public class MsgBinder extends Binder{
        public UploadFileService getService(){
            return getFileService();
        }

        public void setData(FileInfo tFileInfo,library_file fileObj,String type,String tag,int index){
            // Replaces mTask with a new task; an earlier one keeps running, but onDestroy can no
            // longer cancel it. The file id is the single execute argument.
            mTask = new NewsAsyncTask(tFileInfo,fileObj,type,tag,index);
            mTask.execute(fileObj.file_id);
        }
    }
}
