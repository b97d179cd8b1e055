/*
 * Runs uploads as a started service: an ACTION_START intent carries a FileInfo, a library_file and
 * a type string, and a new InitThread per request builds an UploadTask, starts it, then records it
 * in the static tasks map under the FileInfo id. An ACTION_PAUSE intent looks that id up and sets
 * the task's isPause flag, so a pause only reaches uploads already registered in the map.
 */
package com.nornemex.app.Tools.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.UploadTask;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.Tools.Bean.FileInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 上传Service类
 */
public class UploadService extends Service {

    /**开始上传*/
    public static final String ACTION_START = "ACTION_START";
    /**暂停上传*/
    public static final String ACTION_PAUSE = "ACTION_PAUSE";

    /**更新进度条*/
    public static final String ACTION_UPDATE = "ACTION_UPDATE";

    public static final String ACTION_FINISHED = "UPLOAD_ACTION_FINISHED";

    /**初始化*/
    private static final int MSG_INIT = 2;

    /**上传任务集合*/
    public static Map<String, UploadTask> tasks = new LinkedHashMap<String, UploadTask>();

    /**
     * Returning null means clients cannot bind; the service is driven only through startService
     * intents.
     */
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            if (ACTION_START.equals(intent.getAction())) {
                FileInfo fileinfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                library_file fileObj = (library_file)intent.getSerializableExtra("fileObj");
                String type = intent.getStringExtra("type");
                /**启动初始化线程*/
                new InitThread(fileinfo,fileObj,type).start();
            } else if (ACTION_PAUSE.equals(intent.getAction())) {
                FileInfo fileinfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                // The put in InitThread happens only after Upload returns, so a pause that arrives
                // before then finds no entry and has no effect.
                UploadTask task = tasks.get(fileinfo.getId());
                if(null != task){
                    task.isPause = true;
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * 上传初始化线程
     */
    class InitThread extends Thread {
        private library_file fileObj;
        private FileInfo tFileInfo;
        private String type = "";
        public InitThread(FileInfo tFileInfo,library_file fileObj,String type) {
            this.tFileInfo = tFileInfo;
            this.fileObj = fileObj;
            this.type = type;
        }

        @Override
        public synchronized void run() {
            try {
                UploadTask mUploadTask = new UploadTask(UploadService.this, tFileInfo, fileObj);
                // Only "image" and "group" pass true to Upload; a null or any other type passes
                // false.
                if(type != null && (type.equals("image") || type.equals("group"))){
                    mUploadTask.Upload(true,type);
                }else {
                    mUploadTask.Upload(false,type);
                }
                // Entries are keyed by FileInfo id, so a second start for the same id replaces the
                // earlier task in the map.
                tasks.put(tFileInfo.getId(), mUploadTask);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
