/*
 * Downloads one file over HTTP into the app cache, resuming from a byte count kept in
 * SharedPreferences through LibraryController. download() reads that count and starts a
 * DownloadThread. The thread requests the remaining byte range, writes it at the matching file
 * offset and broadcasts progress after each chunk. Setting the pause flag stops the loop and saves
 * the count; reaching the end of the stream calls informUpdate, which drops the task from
 * DownloadService.tasks, records completion and broadcasts the finished event. download() has to
 * run first because it sets hdFileId, the preferences key that the thread and informUpdate reuse.
 */
package com.nornemex.app.Activity.DatabasePages.DatabaseController;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Bean.ThreadInfo;
import com.nornemex.app.Tools.Service.DownloadService;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

/**
 * 下载任务类
 */
public class DownloadTask {
	private Context context = null;
	private FileInfo mFileInfo = null;
	private long mFinished = 0;
	/**
	 * Set by other code to stop the download; it is checked once per chunk read, so the chunk in
	 * hand when the flag is seen is neither written nor counted.
	 */
	public boolean isPause = false;
	/**
	 * Chooses the cache folder: "camera", "associates", or anything else for Library; the
	 * two-argument constructor leaves it empty, which takes the Library path.
	 */
	private String kind = "";
   /**
    * Preferences key for this file: the plain id, or "hd_" plus the id for the isThu variant; it
    * is assigned in download() before the thread starts.
    */
   private String hdFileId;
    public DownloadTask(Context context,
			FileInfo mFileInfo) {
		this.context = context;
		this.mFileInfo = mFileInfo;
	}
	
	public DownloadTask(Context context,
			FileInfo mFileInfo, String kind) {
		this.context = context;
		this.mFileInfo = mFileInfo;
		this.kind = kind;
	}

	/**
	 * 下载线程
	 */
	class DownloadThread extends Thread {
		private ThreadInfo threadInfo = null;

		/**
		 * 初始化一个downloadThread对象
		 * 
		 * @param threadInfo
		 *            线程的信息
		 */
		public DownloadThread(ThreadInfo threadInfo) {
			this.threadInfo = threadInfo;
		}

		@Override
		public synchronized void run() {
			RandomAccessFile raf = null;
			try {
                URL url = new URL(threadInfo.getUrl());
                HttpURLConnection conn = (HttpURLConnection) url.openConnection();
                // The resume offset is start plus the bytes already finished; with start 0 and a
                // saved count of 4096, the request is "bytes=4096-" followed by the end value.
                long currentDate = this.threadInfo.getStart() + this.threadInfo.getFinish();
                // The isThu variant with a non-null kind always fetches again from byte 0 and
                // ignores any saved count.
                if(kind != null && mFileInfo.isThu()){
                	currentDate = 0;
                }
               
                    conn.setRequestProperty("Range",
                            "bytes=" + currentDate + "-" + this.threadInfo.getEnd());
                    String file_Path = "";
                    // Paths follow the pattern cache/Camera/id/[hd_]id+fileType; associates files
                    // go directly into PHOTO with no per-id subfolder.
                    if(kind != null && kind.trim().equals("camera")){      	
                        if(mFileInfo.isThu()) {
                            file_Path = context.getCacheDir().getAbsolutePath() + "/Camera/" +mFileInfo.getId()+"/" + "hd_" + mFileInfo.getId() + mFileInfo.getFileType();
                        }else{
                            file_Path = context.getCacheDir().getAbsolutePath() + "/Camera/" +mFileInfo.getId()+"/" + mFileInfo.getId() + mFileInfo.getFileType();
                        }
                    }else if(kind != null && kind.trim().equals("associates")){
                        if( mFileInfo.isThu()) {
                            file_Path = context.getCacheDir().getAbsolutePath() + "/PHOTO/" + "hd_" + mFileInfo.getId() + mFileInfo.getFileType();
                        }else{
                            file_Path = context.getCacheDir().getAbsolutePath() + "/PHOTO/" + mFileInfo.getId() + mFileInfo.getFileType();
                        }
                    }else{
                        if(mFileInfo.isThu()) {
                            file_Path = context.getCacheDir().getAbsolutePath() + "/Library/" +mFileInfo.getId()+"/" + "hd_" + mFileInfo.getId() + mFileInfo.getFileType();
                        }else{
                            file_Path = context.getCacheDir().getAbsolutePath() + "/Library/" +mFileInfo.getId()+"/" + mFileInfo.getId() + mFileInfo.getFileType();
                        }
                    }
                    File file = new File(file_Path);
                    // RandomAccessFile does not create parent folders, so a missing folder throws
                    // into the catch block; the seek places new bytes after those kept from an
                    // earlier session.
                    raf = new RandomAccessFile(file, "rwd");
                    raf.seek(currentDate);

                    Intent intent = new Intent("ACTION_UPDATE");
                    // The already-finished count is added once per thread run unless the download
                    // restarts at byte 0, so progress percentages include earlier sessions.
                    mFinished += (currentDate == 0) ? 0 : threadInfo.getFinish();
                    // Only a 206 Partial Content reply is read; any other status closes the file
                    // and connection without a broadcast and leaves the task in
                    // DownloadService.tasks.
                    if (conn.getResponseCode() == HttpURLConnection.HTTP_PARTIAL) {
                        InputStream inputStream = new BufferedInputStream(
                                conn.getInputStream()); // 获得输入流
                        byte[] buffer = new byte[1024 * 1024 * 1];
                        int len = 0;
                        while ((len = inputStream.read(buffer)) != -1) {

                            if (isPause) {
                                // Saves status "0" with the bytes counted so far and the total
                                // length, so that the next download() resumes from mFinished.
                                SharedPreferences sharedPreference = LibraryController.getSharedPreferences(context, mFileInfo.getId(),hdFileId);
                                LibraryController.saveProgress(sharedPreference, "0",
                                        hdFileId, String.valueOf(mFinished), String.valueOf(mFileInfo.getLength()));
                                return;
                            }
                                raf.write(buffer, 0, len);

                                mFinished += len;

                                intent.putExtra("id", mFileInfo.getId());
                                intent.putExtra("progress",
                                        (int) (mFinished * 100 / mFileInfo.getLength()));
                                intent.putExtra("finished", String.valueOf(mFinished));
                                intent.putExtra("state", "downLoad");
                                context.sendBroadcast(intent);
                            }
                             // Reached only when the stream reports end (-1), that is, when the
                             // whole range has arrived without a pause.
                             informUpdate();
                            inputStream.close();
                       }
                        raf.close();
                        conn.disconnect();

            } catch (Exception e) {
                e.printStackTrace();
                // On any failure the task is dropped from the service map, and the progress in
                // preferences stays as it was last saved.
                DownloadService.tasks.remove(mFileInfo.getId());
                if (raf != null) {
                    try {
                        raf.close();
                    } catch (Exception ignored) {
                    }
                }
            }
        }
	}

	/**
	 * If the preference is missing or cannot be read, currentData stays empty and the thread
	 * starts from byte 0; a non-numeric value makes parseLong throw out of this method before any
	 * thread starts.
	 */
	public synchronized void download() {
    // 數據庫存值
    String currentData="";
	try {
        hdFileId = mFileInfo.getId();
        if(mFileInfo.isThu()){
            hdFileId = "hd_" + mFileInfo.getId();
        }
        SharedPreferences sharedPreference = LibraryController.getSharedPreferences(context,mFileInfo.getId(), hdFileId);
        currentData = sharedPreference.getString("currentData", "");
    } catch (Exception e) {
        e.printStackTrace();
    }

        ThreadInfo threadInfo = null;
        if(currentData.equals("")){
            threadInfo = new ThreadInfo(mFileInfo.getId(), mFileInfo.getUrl(), 0, mFileInfo.getLength(), 0);
        }else{
            threadInfo = new ThreadInfo(mFileInfo.getId(), mFileInfo.getUrl(), 0, mFileInfo.getLength(), Long.parseLong(currentData));
        }

		new DownloadThread(threadInfo).start();
	}

	private synchronized void informUpdate() {
		// 当下载完成时，需将tasks集合中的对象删除，同时保存完成的进度
		Map<String,DownloadTask> map = DownloadService.tasks;
		if (map.size() != 0) {
			map.remove(mFileInfo.getId());
		}
		SharedPreferences sharedPreferences = LibraryController.getSharedPreferences(context,mFileInfo.getId(), hdFileId);
        // Saves status "100" with both finished and total set to the file length, whatever
        // mFinished holds; the finished broadcast carries the FileInfo itself.
        LibraryController.saveProgress(sharedPreferences, "100", hdFileId, String.valueOf(mFileInfo.getLength()),String.valueOf(mFileInfo.getLength()));

		Intent intent = new Intent("DOWNLOAD_ACTION_FINISHED");
		intent.putExtra("finished", String.valueOf(mFinished));
		intent.putExtra("fileinfo", mFileInfo);
		intent.putExtra("state", "downLoad");
		context.sendBroadcast(intent);
	}
}
