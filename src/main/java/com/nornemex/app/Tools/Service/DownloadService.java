package com.nornemex.app.Tools.Service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.DownloadTask;
import com.nornemex.app.Tools.Bean.FileInfo;

import java.io.File;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * 下载Service类: ACTION_START starts a DownloadTask for the "fileinfo" extra (with the optional
 * "kind": "camera", "associates" or a library file), ACTION_PAUSE pauses the running one.
 */
public class DownloadService extends Service {

    /**开始下载*/
    public static final String ACTION_START = "ACTION_START";
    /**暂停下载*/
    public static final String ACTION_PAUSE = "ACTION_PAUSE";

    /**下载任务集合*/
    public static Map<String, DownloadTask> tasks = new LinkedHashMap<String, DownloadTask>();

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Started only, never bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
            // The tasks map is static and keyed by file id. A second start for an id already
            // running is ignored.
            if (ACTION_START.equals(intent.getAction()) && fileInfo != null && !tasks.containsKey(fileInfo.getId())) {
                String kind = intent.getStringExtra("kind");
                // DownloadTask writes straight into its folder, so the folder must exist first.
                folderFor(kind, fileInfo).mkdirs();
                // Without "kind", the two-argument constructor is used.
                DownloadTask task = kind == null ? new DownloadTask(this, fileInfo) : new DownloadTask(this, fileInfo, kind);
                tasks.put(fileInfo.getId(), task);
                task.download();
            } else if (ACTION_PAUSE.equals(intent.getAction()) && fileInfo != null) {
                DownloadTask task = tasks.get(fileInfo.getId());
                if (task != null) {
                    // Pausing sets the task's flag and drops it from the map. A later ACTION_START
                    // for the same id builds a fresh task.
                    task.isPause = true;
                    tasks.remove(fileInfo.getId());
                }
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    /** The folder DownloadTask writes the file of this kind into. */
    private File folderFor(String kind, FileInfo fileInfo) {
        String cache = getCacheDir().getAbsolutePath();
        // Kind is trimmed and matched exactly. Null or any other value goes to Library/<id>.
        // "associates" files share one PHOTO folder with no id level.
        if (kind != null && kind.trim().equals("camera")) {
            return new File(cache + "/Camera/" + fileInfo.getId());
        } else if (kind != null && kind.trim().equals("associates")) {
            return new File(cache + "/PHOTO");
        }
        return new File(cache + "/Library/" + fileInfo.getId());
    }
}
