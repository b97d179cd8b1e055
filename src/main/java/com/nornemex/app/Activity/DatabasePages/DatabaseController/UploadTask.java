/*
 * Uploads one library_file as a multipart POST on a background thread and reports the outcome by
 * broadcast. Upload() reads the saved upload count and starts an UploadThread with the mode flags.
 * The thread builds the form fields, gets the encoded body from HttpClient, posts it and reads the
 * reply. Both success and failure remove the task from UploadService.tasks and send a finish
 * broadcast whose action depends on type, with the reply text or null as "result".
 */
package com.nornemex.app.Activity.DatabasePages.DatabaseController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Bean.ThreadInfo;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UploadService;
import com.nornemex.app.Tools.Service.UrlBusiness;

import org.json.JSONObject;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

/**
 * 上传任务类
 */
public class UploadTask {
    private Context context = null;
    private FileInfo mFileInfo = null;
    private long mFinished = 0;
    public boolean isPause = false;
    private library_file fileObj;

    public UploadTask(Context context,
                      FileInfo mFileInfo, library_file fileObj) {
        this.context = context;
        this.mFileInfo = mFileInfo;
        this.fileObj = fileObj;
    }

    /**
     * 上传线程
     */
    class UploadThread extends Thread {
        private ThreadInfo threadInfo;
        private library_file fileObj;
        /**
         * When true, the request goes to the photo endpoint with category USER and size "300";
         * when false, it goes to the file endpoint with category LIBRARY and the "retaium-file"
         * bucket.
         */
        private boolean isRunning;
        /**
         * Picks the finish broadcast: null, "voice", "image" or "video" give ACTION_UP_FINISH, and
         * any other value gives UP_GROUP_HEAD; a null or blank value also turns on the 100%
         * progress broadcast.
         */
        private String type;

        public UploadThread(ThreadInfo threadInfo, library_file fileObj, boolean isRunning, String type) {
            this.threadInfo = threadInfo;
            this.fileObj = fileObj;
            this.isRunning = isRunning;
            this.type = type;
        }

        @Override
        public void run() {

            Map<String, String> params = new HashMap<String, String>();
            // The app key and secret from UrlBusiness, plus the current user's name, tenant and
            // id, go with every request; this runs outside the try block, so a throw here sends no
            // failure broadcast.
            CurrentUser user = CodeManager.userOBJ(context);
            params.put("reference_obj", "CLIENT");
            params.put("reference_id", UrlBusiness.getAppKey());
            params.put("credential", UrlBusiness.GetAppSecret());
            params.put("username", user.username);
            params.put("tenant_id", user.tenant_id);
            params.put("user_id", user.user_id);
            if (!isRunning) {
                params.put("bucket", "retaium-file");
            }
            params.put("data", fileObj.file_id);
            if (isRunning) {
                params.put("category", "USER");
                params.put("size", "300");
            } else {
                params.put("category","LIBRARY");
            }
            HttpClient httpClient = new HttpClient();

            // HttpClient encodes the fields, the file and the type; a null result ends the thread
            // silently, with no broadcast and with the task left in UploadService.tasks.
            byte[] requestBody = httpClient.createRequestByFormData(context, params, fileObj , type);

            if (requestBody != null) {
                HttpURLConnection conn = null;
                String responseText = null;
                OutputStream output = null;
                try {
                    int responseCode = 0;

                    final String NEWLINE = "\n";
                    final String CONTENT_TYPE_MULTI_PART = "multipart/form-data";
                    // Under the multipart format, this boundary must be the same string that
                    // separates the parts inside requestBody, or the server cannot split the form.
                    final String BOUNDARY = "===" + "0xKhTmLbOuNdArY";

                    URL url = null;
                    // When isRunning is true, both branches give UploadPhoto, so type never
                    // changes the endpoint; only isRunning false uses Uploadfile.
                    if (type != null && (type.equals("group") || type.equals("image")) && isRunning) {
                        url = new URL(UrlBusiness.UploadPhoto());
                    } else if (isRunning) {
                        url = new URL(UrlBusiness.UploadPhoto());
                    } else {
                        url = new URL(UrlBusiness.Uploadfile());
                    }

                    conn = (HttpURLConnection) url.openConnection();
                    conn.setRequestMethod("POST");
                    conn.setDoOutput(true);
                    conn.setDoInput(true);
                    conn.addRequestProperty("Content-Type", CONTENT_TYPE_MULTI_PART
                            + "; boundary=" + BOUNDARY);

                    output = conn.getOutputStream();

                    // The whole body is written in one call, so no progress is reported along the
                    // way; getResponseCode completes the request.
                    output.write(requestBody);
                    responseCode = conn.getResponseCode();
                    // Only a 200 reply is read, line by line with "\n" appended to each line; any
                    // other status leaves responseText null but still reaches the removal and
                    // finish broadcast below.
                    if (responseCode == HttpURLConnection.HTTP_OK) {
                        StringBuffer responseBuffer = new StringBuffer();
                        BufferedReader reader = new BufferedReader(new InputStreamReader(conn.getInputStream()));
                        String line;
                        while ((line = reader.readLine()) != null) {
                            responseBuffer.append(line).append(NEWLINE);
                        }
                        reader.close();
                        responseText = responseBuffer.toString();

                        // Example: type "" sends this 100% update and then UP_GROUP_HEAD, while
                        // type null sends it and then ACTION_UP_FINISH.
                        if (type == null || type.trim().equals("")) {
                            Intent intent = new Intent("ACTION_UPDATE");
                            intent.putExtra("id", mFileInfo.getId());

                            intent.putExtra("progress", 100);
                            intent.putExtra("state", "upLoad");
                            // 将上传的进度发送出去
                            intent.putExtra("finished", String.valueOf(mFileInfo.getLength()));
                            context.sendBroadcast(intent);
                        }
                    }
                    // Runs for every reply status, so the task leaves the map whether or not the
                    // server accepted the file.
                    Map<String, UploadTask> map = UploadService.tasks;
                    if (map.size() != 0) {
                        map.remove(mFileInfo.getId());
                    }
                    Intent intent;
                    if (type == null || (type.equals("voice") || type.equals("image")
                            || type.equals("video"))) {
                        intent = new Intent("ACTION_UP_FINISH");
                    } else {
                        intent = new Intent("UP_GROUP_HEAD");
                    }

                    intent.putExtra("result", responseText);
                    intent.putExtra("fileObj", fileObj);
                    intent.putExtra("mFileInfo", mFileInfo);
                    context.sendBroadcast(intent);
                    // A library upload (no type) is then added to its library (AddFileApi, with the
                    // stored file's name), which also ends its row in the upload list.
                    if (type == null && responseText != null) {
                        // The reply must be JSON holding data.s3filename; if parsing fails,
                        // control moves to the catch block.
                        new DatabaseSyncBusiness(context).AddFileApi(fileObj, new JSONObject(responseText).getJSONObject("data").getString("s3filename"), mFileInfo);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                    UploadService.tasks.remove(mFileInfo.getId());
                    // Uses the same action choice as the success path, so receivers of that action
                    // learn of the failure through a null result.
                    Intent failIntent = new Intent(type == null || type.equals("voice") || type.equals("image")
                            || type.equals("video") ? "ACTION_UP_FINISH" : "UP_GROUP_HEAD");
                    failIntent.putExtra("result", (String) null);
                    failIntent.putExtra("fileObj", fileObj);
                    failIntent.putExtra("mFileInfo", mFileInfo);
                    context.sendBroadcast(failIntent);
                } finally {
                    if (output != null) {
                        try {
                            output.flush();
                            output.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
            }
        }
    }

    /**
     * Reads "currentUpLoad" (default "0") from preferences keyed by the file id alone; the
     * ThreadInfo holds it with start 0 and end at the file length, and a non-numeric value makes
     * parseLong throw before the thread starts.
     */
    public void Upload(boolean isRunning, String type) {
        SharedPreferences sharedPreference = LibraryController.getSharedPreferences(context, mFileInfo.getId(), mFileInfo.getId());
        String currentUpLoad = sharedPreference.getString("currentUpLoad", "0");
        ThreadInfo threadInfo = new ThreadInfo(mFileInfo.getId(), mFileInfo.getUrl(), 0, mFileInfo.getLength(), Long.parseLong(currentUpLoad));
        new UploadThread(threadInfo, fileObj, isRunning, type).start();
    }

}
