/*
 * Loads one picture by id into an ImageView through Glide, resolving the id to a URL with a POST
 * request and optionally saving the full picture to the app cache directory. The showImages
 * methods set the shared target view and sizes, then setPhotoViewV2 checks MemoryFileCache and
 * either loads the cached address at once or starts downPhotoUrl on a worker thread. After
 * resolving, downPhotoUrl loads the low-resolution view on the UI thread and, when showBig is set,
 * calls savePicForLocal. That call resumes a ranged download from the byte count saved in a
 * per-photo SharedPreferences file whose folder getSharedPreferences redirects by reflection. The
 * AsyncTask path (creatTask, NewsAsyncTask, GetPhotos) downloads first and then loads from the
 * local file.
 */
package com.nornemex.app.Tools.ImgPickerManager;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.drawable.GlideDrawable;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

import org.json.JSONArray;
import org.json.JSONObject;

public class ImgPickerLoaderManager {
    /**
     * Optional listener told the outcome of every Glide load: callBackRefresh(0, true) on success,
     * (0, false) on failure.
     */
    private CallBackRefresh refresh;
    /**
     * Looks up where a downloaded picture sits on disk; used when loading from a local file.
     */
    ImgPickerFileCache fileCache;
    private Context context;
    private Set<NewsAsyncTask> mTasks = new HashSet<>();
    /**
     * Optional progress view; creatTask makes it visible, and nothing in this class hides it
     * again.
     */
    private LinearLayout loading;
    /**
     * Sent as the tenant_id request parameter; each showImages call overwrites it before
     * resolving.
     */
    private String tenant_id = "";
    /**
     * Selects avatar handling: files go under cache/PHOTO/ instead of cache/Library/<id>/, and
     * Glide loads use no placeholder or error drawable.
     */
    private boolean isHead = false;
    /**
     * Glide override size in pixels; stays 200 x 200 unless a sized showImages call sets it.
     */
    private int screenHeight = 200, screenWidth = 200;
    /**
     * Read by the savePicForLocal loop once per chunk; setting it true stops the download and
     * saves the bytes written so far for a later resume.
     */
    public boolean isPause = false;
    /**
     * Single target shared by all loads of this manager, so a new showImages call redirects any
     * load that has not yet reached Glide.
     */
    private ImageView imageView;//需要加载图片的view
    private NewsAsyncTask task;
    /**
     * Static map from each view to the last photo id requested for it, checked before a late
     * result is applied; weak keys let views be collected.
     */
    private static final Map<ImageView, String> shownPhotoIds = new WeakHashMap<>();
    /**
     * Drawable resource id used as the Glide placeholder for non-avatar loads.
     */
    private int pic;
    private boolean showBig = false;//是否显示大图。true显示加载极简图，然后再下载大图。false只加载极简图不下载大图

    /**
     * Full constructor: stores the refresh listener and progress view that the shorter constructor
     * leaves null.
     */
    public ImgPickerLoaderManager(Context context, CallBackRefresh refresh, LinearLayout loading, boolean isHead, int pic) {
        this.refresh = refresh;
        this.context = context;
        this.isHead = isHead;
        this.loading = loading;
        this.pic = pic;
        fileCache = new ImgPickerFileCache(context);
    }

    public ImgPickerLoaderManager(Context context, boolean isHead, int pic) {
        this.context = context;
        this.isHead = isHead;
        this.pic = pic;
        fileCache = new ImgPickerFileCache(context);
    }

    /**
     * 显示图片
     *
     * @param imageView
     * @param photo_id
     */
    public void showImages(ImageView imageView, String photo_id, String tenant_id) {
        // Each overload stores its arguments in fields before resolving, because the loaders read
        // the target view, sizes and tenant from these fields rather than from parameters.
        this.tenant_id = tenant_id;
        this.imageView = imageView;
        setPhotoViewV2(photo_id);

    }

    //按指定尺寸显示图片
    public void showImages(ImageView imageView, String photo_id, String tenant_id, int screenWidth, int screenHeight) {
        this.tenant_id = tenant_id;
        this.imageView = imageView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        setPhotoViewV2(photo_id);
    }

    //按指定尺寸显示图片，并指定是否下载大图
    public void showImages(ImageView imageView, String photo_id, String tenant_id, int screenWidth, int screenHeight, boolean showBig) {
        this.tenant_id = tenant_id;
        this.imageView = imageView;
        this.screenWidth = screenWidth;
        this.screenHeight = screenHeight;
        this.showBig = showBig;
        setPhotoViewV2(photo_id);
    }

    /**
     * 下载未完成的非头像图片直接走下载，否则先查内存和本地缓存
     *
     * @param photo_id
     */
    private void setPhotoView(String photo_id) {
        // Blank or filtered-out ids do nothing. A stored status of "100" means a finished
        // download; avatars always check the caches first, while unfinished non-avatar pictures go
        // straight to a new download.
        if (!ProjectUtil.Filter(photo_id).equals("")) {
            // The status is read from the per-photo preferences under the photo id itself and
            // defaults to "0"; a non-numeric stored value would make Long.valueOf throw.
            if (Long.valueOf(getSharedPreferences(context, photo_id, isHead).getString(photo_id, "0")) == 100L || isHead) {
                String pathStr = MemoryFileCache.get(photo_id); //NOTES 先判断内存
                if (pathStr != null) {
                    if (imageView != null) {
                        loadPhoto(pathStr);
                    }
                } else {
                    String pathString;
                    if (isHead) {
                        pathString = fileCache.getPhotoPath(photo_id);
                    } else {
                        pathString = fileCache.getLibraryPath(photo_id);
                    }
                    if (pathString != null) {
                        loadPhoto(pathString);
                        // The file path is put in memory only after a disk hit, so the next call
                        // skips the disk lookup.
                        MemoryFileCache.put(photo_id, pathString);
                    } else {
                        creatTask(photo_id);//本地没有缓存，去下载
                    }
                }
            } else {
                creatTask(photo_id);//不满足上述条件去下载
            }
        }
    }

    //先查内存中的图片地址，没有再请求图片地址
    private void setPhotoViewV2(String photo_id) {
        // Recorded before any check, so even a blank id replaces the earlier entry and a
        // still-running downPhotoUrl for that view will not apply its result.
        shownPhotoIds.put(imageView, photo_id);
        if (!ProjectUtil.Filter(photo_id).equals("")) {
            String pathStr = MemoryFileCache.get(photo_id); //NOTES 先判断内存
            if (pathStr != null) {
                // A memory hit holds the address saved by downPhotoUrl, so it is loaded through
                // Glide as a URL and no request is made.
                loadPhotoForUrl(pathStr);
                String path = new ImgPickerFileCache(context).getLibraryPath(photo_id);
                // Having the address does not mean the full picture is on disk, so the library
                // folder is checked and, with showBig, the download runs on a new thread; the
                // cached address is passed both as the full and thumbnail URL.
                if (path == null && showBig) {//内存存路径不一定磁盘有，所以需要添加判断，然后处理显示大图的情况
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            savePicForLocal(isHead, pathStr, pathStr, photo_id);
                        }
                    }).start();
                }
            } else {
                downPhotoUrl(photo_id);
            }
        }
    }

    private void downPhotoUrl(final String photoId) {
        // Captures the current target before the thread starts, so the result can be matched to
        // the view that requested it.
        final ImageView targetView = imageView;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String photoUrl = null;
                String photoThu_url = null;
                // Request parameters: the institution reference, the app key and credential from
                // UrlBusiness, the photo id and the current tenant.
                Map<String, String> photoParams = new HashMap<>();
                photoParams.put("reference_obj", "INSTITUTION");
                photoParams.put("reference_id", UrlBusiness.getAppKey());
                photoParams.put("credential", UrlBusiness.GetAppSecret());
                photoParams.put("photo_ids", photoId);
                photoParams.put("tenant_id", tenant_id);

                // Blocking network call, which is why this runs off the UI thread.
                String photoUrlStr = HttpClient.post(UrlBusiness.DownloadPhoto(), photoParams, context);
                try {
                    JSONObject jsonObjectphoto = new JSONObject(photoUrlStr);
                    if (jsonObjectphoto.getString("success").equals("true")) {
                        JSONArray photoArray = jsonObjectphoto.getJSONArray("data");
                        // If the data array has several entries, only the last one's url and
                        // thu_url survive the loop; an empty array leaves both null.
                        for (int i = 0; i < photoArray.length(); i++) {
                            JSONObject photoArrayData = photoArray.getJSONObject(i);
                            photoUrl = photoArrayData.getString("url");
                            photoThu_url = photoArrayData.getString("thu_url");
                        }
                        // The full URL is cached under the photo id, so the next setPhotoViewV2
                        // for this id loads without a request.
                        MemoryFileCache.put(photoId, photoUrl);
                        final String finalPhotoUrl = photoUrl;
                        ((Activity) context).runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Applies the result only if this manager still targets the same
                                // view and that view still expects this id. Example: a recycled
                                // list cell asked first for A, then for B; A's late reply fails
                                // the id check and is dropped.
                                if (targetView == imageView && photoId.equals(shownPhotoIds.get(targetView))) {
                                    loadPhotoForUrl(finalPhotoUrl);//进low图
                                }
                            }
                        });
                        // Runs on the worker thread after the UI load is only posted, so the
                        // download does not wait for the image to appear.
                        if (showBig) {
                            savePicForLocal(isHead, photoUrl, photoThu_url, photoId);
                        }
                    } else if (jsonObjectphoto.getString("success").equals("false")) {
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }

    /**
     * 创建加载图片
     *
     * @param photo_id
     */
    private void creatTask(String photo_id) {
        // Cancels an unfinished earlier task before starting, so one manager drives at most one
        // NewsAsyncTask.
        if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
            task.cancel(true);
        }
        if (loading != null) {
            loading.setVisibility(View.VISIBLE);
        }
        // The task object is created once and reused for later calls rather than replaced.
        if (task == null) {
            task = new NewsAsyncTask();
        }
        task.execute(photo_id);
    }

    /**
     * 加载图片
     *
     * @param pathStr
     */
    public void loadPhoto(final String pathStr) {
        // Loads from a local file path. context must be an Activity; nothing happens once it is
        // destroyed. thumbnail(0.3f) first shows a copy at 30% of the override size while the
        // full-size decode finishes.
        if (context != null && !((Activity) context).isDestroyed()) {
            if (isHead) {
                Glide.with(context).load(Uri.fromFile(new File(pathStr))).diskCacheStrategy(DiskCacheStrategy.ALL).override(screenWidth, screenHeight)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, true);
                                }
                                return false;
                            }
                        }).into(imageView);
            } else {
                // Non-avatar variant: same request plus the default error drawable and the pic
                // placeholder.
                Glide.with(context).load(Uri.fromFile(new File(pathStr))).error(R.drawable.ic_default_image).placeholder(pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).override(screenWidth, screenHeight)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<Uri, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, Uri model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, Uri model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, true);
                                }
                                return false;
                            }
                        }).into(imageView);
            }
        }
    }

    public void loadPhotoForUrl(final String pathStr) {
        // Same as loadPhoto but takes a string model, so it is used for the remote addresses
        // cached by downPhotoUrl.
        if (context != null && !((Activity) context).isDestroyed()) {
            if (isHead) {
                Glide.with(context).load(pathStr).diskCacheStrategy(DiskCacheStrategy.ALL).override(screenWidth, screenHeight)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, true);
                                }
                                return false;
                            }
                        }).into(imageView);
            } else {
                // Non-avatar variant with the error and placeholder drawables, as in loadPhoto.
                Glide.with(context).load(pathStr).error(R.drawable.ic_default_image).placeholder(pic)
                        .diskCacheStrategy(DiskCacheStrategy.ALL).override(screenWidth, screenHeight)
                        .thumbnail(0.3f)
                        .listener(new RequestListener<String, GlideDrawable>() {
                            @Override
                            public boolean onException(Exception e, String model, Target<GlideDrawable> target, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, false);
                                }
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(GlideDrawable resource, String model, Target<GlideDrawable> target, boolean isFromMemoryCache, boolean isFirstResource) {
                                if (refresh != null) {
                                    refresh.callBackRefresh(0, true);
                                }
                                return false;
                            }
                        }).into(imageView);
            }
        }
    }

    /**
     * 下载图片
     *
     * @param photoId
     * @return 成功时返回图片Id，否则返回null
     */
    public String GetPhotos(String photoId, String tenant_id) {
        String photoUrl = null;
        String photoThu_url = null;
        Map<String, String> photoParams = new HashMap<>();
        photoParams.put("reference_obj", "INSTITUTION");
        photoParams.put("reference_id", UrlBusiness.getAppKey());
        photoParams.put("credential", UrlBusiness.GetAppSecret());
        photoParams.put("photo_ids", photoId);
        photoParams.put("tenant_id", tenant_id);

        String photoUrlStr = HttpClient.post(UrlBusiness.DownloadPhoto(), photoParams, context);

        try {
            JSONObject jsonObjectphoto = new JSONObject(photoUrlStr);

            if (jsonObjectphoto.getString("success").equals("true")) {
                JSONArray photoArray = jsonObjectphoto.getJSONArray("data");
                for (int i = 0; i < photoArray.length(); i++) {
                    JSONObject photoArrayData = photoArray.getJSONObject(i);
                    photoUrl = photoArrayData.getString("url");
                    photoThu_url = photoArrayData.getString("thu_url");
                }
                // Failures inside savePicForLocal are caught there, so a failed download still
                // leaves the id returned.
                savePicForLocal(isHead, photoUrl, photoThu_url, photoId);


            } else {
                photoId = null;
            }

        } catch (Exception e) {
            e.printStackTrace();
            photoId = null;
        }

        return photoId;
    }

    /**
     * 下载图片保存本地
     *
     * @param isHead   是否头像
     * @param photoUrl 图片地址
     * @param photoId  图片Id
     */
    private void savePicForLocal(boolean isHead, String photoUrl, String thu_url, String photoId) {
        long mFinished = 0;//已下载的长度
        BufferedInputStream input = null;
        try {
            SharedPreferences sp = getSharedPreferences(context, photoId, this.isHead);
            // Bytes already written by an earlier paused run; an empty value counts as 0.
            String currentData = sp.getString("currentData", "");
            if (currentData.equals("")) {
                currentData = "0";
            }

            final long start = Long.parseLong(currentData);
            mFinished += start;
            URL url = new URL(photoUrl);

            // The first connection is used only to read Content-Length; the data is read through
            // the second one.
            HttpURLConnection con = (HttpURLConnection) url.openConnection();
            long length = con.getContentLength();
            con.disconnect();

            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            // Requests from the saved offset. Example: 3000 bytes saved and a length of 5000 gives
            // "bytes=3000-5000".
            connection.setRequestProperty("Range", "bytes=" + start + "-" + length);
            input = new BufferedInputStream(connection.getInputStream());

            File myCaptureFile;
            if (this.isHead) {
                // Avatars all share cache/PHOTO/<id>.png; mkdir creates only the last level, which
                // is enough because the cache directory exists.
                String PATH = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
                File dirFile = new File(PATH);
                if (!dirFile.exists()) {
                    dirFile.mkdir();
                }
                myCaptureFile = new File(PATH + photoId + ".png");
            } else {
                // Other pictures get their own folder, cache/Library/<id>/<id>.png, which also
                // holds that picture's preferences file.
                String PATH = context.getCacheDir().getAbsolutePath() + "/Library" + "/" + photoId + "/";
                File dirFile = new File(PATH);
                if (!dirFile.exists()) {
                    dirFile.mkdirs();
                }
                myCaptureFile = new File(PATH + photoId + ".png");
            }

            // Mode "rwd" writes each chunk through to storage, and seeking to start appends after
            // the bytes kept from the earlier run.
            RandomAccessFile raf = new RandomAccessFile(myCaptureFile, "rwd");
            raf.seek(start);
            byte[] buffer = new byte[1024 * 1024];
            int len = 0;
            while ((len = input.read(buffer)) != -1) {
                // Checked between 1 MiB chunks, so a pause takes effect only after the current
                // read returns.
                if (isPause) {//可以理解为如果在下载程序中暂停判断
                    SharedPreferences sharedPreferences = getSharedPreferences(context, photoId, this.isHead);
                    // Status "0" marks the picture unfinished, so setPhotoView will download it
                    // again and resume from mFinished.
                    saveProgress(sharedPreferences, "0", photoId, String.valueOf(mFinished), String.valueOf(length));
                    return;
                }
                raf.write(buffer, 0, len);
                mFinished += len;
            }
            raf.close();
            input.close();
            connection.disconnect();
            SharedPreferences sps = getSharedPreferences(context, photoId, this.isHead);
            // Status "100" marks the download complete, which lets setPhotoView go to the disk
            // cache next time.
            saveProgress(sps, "100", photoId, String.valueOf(mFinished), String.valueOf(length));
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (input != null) {
                    input.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the preferences file called name, placed in the picture's folder instead of the
     * app's usual preferences directory; returns null if any step throws, including the
     * reflection.
     */
    public SharedPreferences getSharedPreferences(Context context, String name, boolean isPhoto) {
        SharedPreferences sharedPreferences = null;
        try {
            String path = null;
            if (isPhoto) {
                path = context.getCacheDir().getAbsolutePath() + "/PHOTO/";
            } else {
                path = context.getCacheDir().getAbsolutePath() + "/Library" + "/" + name + "/";
            }
            File file = new File(path);
            // When the folder does not exist yet, any file with this name in the current
            // preferences directory is first cleared, so no stale progress is carried into a new
            // download; then the folder is made.
            if (!file.exists()) {
                sharedPreferences = context.getSharedPreferences(name, 0);
                SharedPreferences.Editor editor = sharedPreferences.edit();
                editor.clear();
                editor.commit();
                file.mkdirs();
            }

            // Replaces the base context's preferences directory through the private mBase and
            // mPreferencesDir fields, so the following getSharedPreferences call opens the file
            // inside path. The field stays set after this method returns.
            Field field = ContextWrapper.class.getDeclaredField("mBase");
            field.setAccessible(true);
            Object obj = field.get(context);
            field = obj.getClass().getDeclaredField("mPreferencesDir");
            field.setAccessible(true);
            File f = new File(path);
            field.set(obj, f);
            sharedPreferences = context.getSharedPreferences(name, 0);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return sharedPreferences;
    }

    /**
     * Stores three values: the status under the file id ("0" paused, "100" done), the bytes
     * written as currentData and the Content-Length as allData; commit writes synchronously.
     */
    public void saveProgress(SharedPreferences sharedPreferences, String num, final String file_id, String currentData, String allData) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(file_id, num);
        editor.putString("currentData", currentData);
        editor.putString("allData", allData);
        editor.commit();
    }

    /**
     * Background download for creatTask: doInBackground resolves and saves the picture through
     * GetPhotos, and onPostExecute loads the saved file.
     */
    class NewsAsyncTask extends AsyncTask<String, Void, String> {
        @Override
        protected String doInBackground(String... params) {
            // A gone Activity cancels the manager's current task, and isCancelled then stops this
            // one before any request.
            if (context == null || ((Activity) context).isDestroyed()) {
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
            if (isCancelled()) {
                return null;
            }
            String photo_id = params[0];
            // A network type of "null" means no connection; the task then returns null and nothing
            // is loaded.
            String type = NetworkTypeUtils.getCurrentNetType(context);
            if (!type.equals("null")) {
                photo_id = GetPhotos(photo_id, tenant_id);
            } else {
                photo_id = null;
            }
            return photo_id;
        }

        @Override
        protected void onPostExecute(String url) {
            super.onPostExecute(url);
            if (context == null || ((Activity) context).isDestroyed()) {
                if (task != null && task.getStatus() != AsyncTask.Status.FINISHED) {
                    task.cancel(true);
                }
            }
            if (!isCancelled()) {
                // null comes from a cancelled task, no network, or a failed GetPhotos.
                if (url == null) {
                    return;
                }
                String pathString;
                if (isHead) {
                    // The returned id is looked up on disk; if the file is not found nothing is
                    // shown, and no retry is made.
                    pathString = fileCache.getPhotoPath(url);
                } else {
                    pathString = fileCache.getLibraryPath(url);
                }
                if (pathString != null) {
                    loadPhoto(pathString);
                    // Caches the local file path, so a later setPhotoView finds it in memory.
                    MemoryFileCache.put(url, pathString);
                }
            }
        }
    }

}
