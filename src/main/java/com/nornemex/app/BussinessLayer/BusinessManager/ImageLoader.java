/*
 * Loads bitmaps into ImageViews from a memory cache, a file cache or the network, keyed by photo
 * id or URL. The DisplayImage methods record which key each view last asked for and show a cached
 * bitmap at once. On a miss they push a request onto a shared stack, which a single PhotosLoader
 * thread pops; that thread starts on first use. The thread resolves each bitmap through getBitmap,
 * caches it, and posts it to the UI thread only if the view still wants that key, so the
 * constructor's context must be an Activity. The showAssociates methods instead work on the
 * caller's thread and hand misses to MessageSyncBusiness.DownloadfilesApi. zoom, tenant_id and
 * isGetUrl are shared fields that each DisplayImage call overwrites, and they apply to whatever
 * the loader fetches next.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.FileCache;
import com.nornemex.app.Tools.Utils.MemoryCache;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Map;
import java.util.Stack;
import java.util.WeakHashMap;

public class ImageLoader {
	
	MemoryCache memoryCache = new MemoryCache();
	/**
	 * Weak keys let views be collected, and the value is the latest key requested for each view.
	 * The loader compares against it to drop results for a view that has since been rebound to
	 * another image.
	 */
	private Map<ImageView, String> imageViews = Collections.synchronizedMap(new WeakHashMap<ImageView, String>());
	FileCache fileCache;
	
	private Context context;
	/**
	 * Holds the value from the most recent DisplayImage call and is passed to every decodeFile
	 * call.
	 */
	private int zoom = 1;
	/**
	 * While true, getBitmap downloads missing images from a URL built from the photo id and
	 * tenant. The URL overload of DisplayImage sets it to false, and getBitmap then reads only the
	 * file cache.
	 */
	private boolean isGetUrl = true;
	PhotosQueue photosQueue = new PhotosQueue();
	PhotosLoader photoLoaderThread = new PhotosLoader();
	private String tenant_id;
	
	public ImageLoader(Context context) {
		this.context = context;
		// The worker is created here but not started until queuePhoto first needs it, and it runs
		// below normal priority.
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		fileCache = new FileCache(context);
	}
	
	public ImageLoader(Context context,String sourceType) {
		this.context = context;
		photoLoaderThread.setPriority(Thread.NORM_PRIORITY - 1);
		// Only a sourceType that passes ViewBusiness.checkString and equals "camera" selects the
		// camera file cache; anything else, including null, gets the default one.
		if(ViewBusiness.checkString(sourceType, 0)&&sourceType.equals("camera")){
			fileCache = new FileCache(context,sourceType);
		}
		else{
			fileCache = new FileCache(context);
		}
		
	}
	
	public void DisplayImage(String photo_id, Context context, ImageView imageView, String tenant_id, int zoom) {
		// Both fields are stored before the null check, so even a call that returns early changes
		// them for requests still queued.
		this.tenant_id = tenant_id;
		this.zoom = zoom;
		
		if (photo_id == null || tenant_id == null || photo_id.trim().equals(""))
			return;
		
		// The view is registered before the cache lookup, so any older queued request for this
		// view becomes stale even when the bitmap is served from memory.
		imageViews.put(imageView, photo_id);
		Bitmap bitmap = memoryCache.get(photo_id);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queuePhoto(photo_id, context, imageView);
		}
	}

	public void DisplayImage(Context context, ImageView imageView, String photoUrl, int zoom) {
		this.zoom = zoom;
		isGetUrl = false;
		
		if (photoUrl == null || photoUrl.trim().equals(""))
			return;
		
		imageViews.put(imageView, photoUrl);
		Bitmap bitmap = memoryCache.get(photoUrl);
		if (bitmap != null) {
			imageView.setImageBitmap(bitmap);
		} else {
			queuePhoto(photoUrl, context, imageView);
		}
	}
	
	
	/**
	 * Lookup order is memory cache, then the library file (HD or not), then a download request.
	 * When a download is requested the view is not updated here. A null imageView still warms the
	 * memory cache, and an id that fails checkString does nothing.
	 */
	public void showAssociatesImg(Context ct, String currentWindow, final ImageView imageView, final String photo_id,boolean isHD) {
		if(ViewBusiness.checkString(photo_id, 0)){
			
		
		Bitmap bmp = memoryCache.get(photo_id);

		if (bmp != null) {
			if (imageView != null) {
				imageView.setImageBitmap(bmp);
			}
		} else {
			File f = fileCache.getLibraryFile(photo_id,isHD);
			Bitmap b = null;
			if (f.exists()) {
				b = decodeFile(f, zoom);
			}
			if (b != null) {
				if (imageView != null) {
					imageView.setImageBitmap(b);
				}
				memoryCache.put(photo_id, b);
			} else {
				library_file fileObj = new library_file();
				fileObj.file_id = photo_id;
				MessageSyncBusiness.DownloadfilesApi(ct, fileObj, ".png", currentWindow,isHD,"chat",-1);
			}
		}
	}
	}
	
	/**
	 * Skips the memory cache and reads the file named "HD_" plus the id, but caches the result
	 * under the plain id.
	 */
	public void showAssociatesCameraImg(Context ct, String currentWindow, final ImageView imageView, final String photo_id,boolean isHD) {
		if(ViewBusiness.checkString(photo_id, 0)){
			
		
		
		File f = fileCache.getLibraryFile("HD_"+photo_id,isHD);
		Bitmap b = null;
		if (f.exists()) {
			b = decodeFile(f, zoom);
		}
		if (b != null) {
			if(imageView!=null){
				imageView.setImageBitmap(b);
			}
			memoryCache.put(photo_id, b);
		} else {
			library_file fileObj = new library_file();
			fileObj.type="camera";
			fileObj.file_id = photo_id;
			MessageSyncBusiness.DownloadfilesApi(ct, fileObj, ".png", currentWindow,isHD,"camera",-1);
		}
	}
	}
	
	/**
	 * Same lookup as showAssociatesImg, but with no check on photo_id.
	 */
	public void showAssociatesImgSecond(Context ct, String currentWindow, final ImageView imageView, final String photo_id,boolean isHD) {
		Bitmap bmp = memoryCache.get(photo_id);

		if (bmp != null) {
			if(imageView!=null){
				imageView.setImageBitmap(bmp);
			}
		} else {
			File f = fileCache.getLibraryFile(photo_id,isHD);
			Bitmap b = null;
			if (f.exists()) {
				b = decodeFile(f, zoom);
			}
			if (b != null) {
				if(imageView!=null){
					imageView.setImageBitmap(b);
				}
				memoryCache.put(photo_id, b);
			} else {
				library_file fileObj = new library_file();
				fileObj.file_id = photo_id;
				MessageSyncBusiness.DownloadfilesApi(ct, fileObj, ".png", currentWindow,isHD,"chat",-1);
			}
		}
	}

	/**
	 * Clean first drops earlier requests for this view so only the newest survives. The push and
	 * notifyAll happen under the stack's own lock, which is the monitor the loader waits on. A
	 * stopped thread is no longer NEW, so it is never restarted.
	 */
	private void queuePhoto(String photo_id, Context context, ImageView imageView) {
		photosQueue.Clean(imageView);
		PhotoToLoad p = new PhotoToLoad(photo_id, imageView);
		
		synchronized (photosQueue.photosToLoad) {
			photosQueue.photosToLoad.push(p);
			photosQueue.photosToLoad.notifyAll();
		}
		
		if (photoLoaderThread.getState() == Thread.State.NEW)
			photoLoaderThread.start();
	}

	/**
	 * Returns the file-cache bitmap if one decodes. Otherwise, in URL mode with a network, it
	 * downloads into that same cache file and decodes it. Any failure, or file-only mode, yields
	 * null.
	 */
	private Bitmap getBitmap(String photoId) {
		File f = fileCache.getFile(photoId);
		Bitmap b = null;
		if (f.exists()) {
			b = decodeFile(f, zoom);
		}
		if (b != null)
			return b;

		if (isGetUrl) {
			boolean isConnected = NetWork.isNetworkAvailable(context);
			if (!isConnected)
				return null;

			AddressSyncBusiness syncBusiness = new AddressSyncBusiness(context);
			String url = syncBusiness.GetPhotosUrl(photoId, tenant_id);

			try {
				URL imageUrl = new URL(url);
				HttpURLConnection conn = (HttpURLConnection) imageUrl.openConnection();
				conn.setConnectTimeout(30000);
				conn.setReadTimeout(30000);

				InputStream is = conn.getInputStream();
				// Writing into the cache file means the next request for this id is served from
				// disk.
				OutputStream os = new FileOutputStream(f);
				CopyStream(is, os);
				os.close();

				return decodeFile(f, zoom);
			} catch (Exception ex) {
				ex.printStackTrace();
				return null;
			}
		} else {
			return null;
		}
	}

	public Bitmap decodeFile(File f, int size) { 
		//decodes image and scales it to reduce memory consumption
		try {
			Bitmap bitmap = null;
			
			if (f.exists()) {
				//Decode image size
	            BufferedInputStream in = new BufferedInputStream(new FileInputStream(f));
	            BitmapFactory.Options options = new BitmapFactory.Options();
	            // This first pass reads only the dimensions; no pixels are allocated.
	            options.inJustDecodeBounds = true;
	            BitmapFactory.decodeStream(in, null, options);
	            in.close();
	            
	            int scale = 0;
	            // Finds the smallest power-of-two shift that brings both sides to at most 1000.
	            // For example, 3000x2000 gives scale 2 (750x500), so inSampleSize is 4.
	            while ((options.outWidth >> scale > 1000) || (options.outHeight >> scale > 1000)) {
	                scale++;
	            }
	            
	            //Decode with inSampleSize
	            BufferedInputStream in2 = new BufferedInputStream(new FileInputStream(f));
	            options.inSampleSize = (int)Math.pow(2, scale);
	            options.inJustDecodeBounds = false;
	            bitmap = BitmapFactory.decodeStream(in2, null, options);
			}
			
			return bitmap;
		} catch (Exception ex) {
			ex.printStackTrace();
			return null;
		}
	}

	/**
	 * Picks the largest power-of-two sample that keeps both halved sides at least 100, then
	 * divides it by num. For example, 800x600 gives scale 4, and num 2 gives inSampleSize 2. A
	 * missing file returns null.
	 */
	public Bitmap changePicSize(String picturepath,int num){
		Bitmap bitmap = null;
		try { 

			File f = new File(picturepath);
			if (f.exists()){
				BitmapFactory.Options o = new BitmapFactory.Options();
				o.inJustDecodeBounds = true;
				BitmapFactory.decodeStream(new FileInputStream(f), null, o);

				final int REQUIRED_SIZE=100;
				int width_tmp=o.outWidth, height_tmp=o.outHeight;
				int scale=1;

				while(true){
					if(width_tmp/2<REQUIRED_SIZE || height_tmp/2<REQUIRED_SIZE){
						break;
					}
					width_tmp/=2;
					height_tmp/=2;
					scale*=2;
				}

				BitmapFactory.Options o2 = new BitmapFactory.Options();
				o2.inSampleSize=scale/num;
				bitmap = BitmapFactory.decodeStream(new FileInputStream(f), null, o2); 

			}

		} catch (FileNotFoundException e) {}

		return bitmap;
	}
	
	
	/**
	 * Being a stack, it serves the newest request first. All access synchronizes on the stack,
	 * which also carries the wait/notify signal.
	 */
	class PhotosQueue {
		private Stack<PhotoToLoad> photosToLoad = new Stack<PhotoToLoad>();

		/** 清除掉所有正等待被现实的图片的下载任务*/
		public void Clean(ImageView image) {
			synchronized (photosToLoad) {
				// The index advances only when nothing is removed, because a removal shifts the
				// later items down.
				for (int j = 0; j < photosToLoad.size(); ) {
					if(photosToLoad.get(j).imageView == image) {
						photosToLoad.remove(j);
					} else {
						j++;
					}
				}
			}
		}
	}
	
	private class PhotoToLoad {
		public String photoId;
		public ImageView imageView;

		public PhotoToLoad(String photo_id, ImageView i) {
			photoId = photo_id;
			imageView = i;
		}
	}

	class PhotosLoader extends Thread {
		
		/**
		 * Waits while the stack is empty, then re-checks under the lock before popping, since
		 * Clean may have emptied it. An interrupt during wait ends the loop through the exception;
		 * otherwise the interrupted flag is checked after each item.
		 */
		public void run() {
			try { 
				do {
					if (photosQueue.photosToLoad.size() == 0) {
						synchronized (photosQueue.photosToLoad) {
							photosQueue.photosToLoad.wait();
						}
					}
					
					if (photosQueue.photosToLoad.size() != 0) {
						PhotoToLoad photoToLoad;
						synchronized (photosQueue.photosToLoad) {
							if (photosQueue.photosToLoad.isEmpty())
								continue;
							photoToLoad = photosQueue.photosToLoad.pop();
						}
						
						Bitmap bmp = getBitmap(photoToLoad.photoId);
						// bmp may be null when nothing could be loaded; BitmapDisplayer then
						// leaves the view unchanged.
						memoryCache.put(photoToLoad.photoId, bmp);
						String tag = imageViews.get(photoToLoad.imageView);
						
						// Posts only if the view is still mapped to this key, so a recycled view
						// never shows an outdated image.
						if (tag != null && tag.equals(photoToLoad.photoId)) {
							BitmapDisplayer bd = new BitmapDisplayer(bmp, photoToLoad.imageView);
							((Activity) context).runOnUiThread(bd); 
						}
					}
				} while (!Thread.interrupted());
			} catch (InterruptedException e) {}
		}
	}
	
	//stop loaderThread
	public void stopThread() {
		// Once interrupted, the loader is never restarted by queuePhoto, so later DisplayImage
		// misses stay queued.
		photoLoaderThread.interrupt();
	}

	class BitmapDisplayer implements Runnable {
		Bitmap bitmap;
		ImageView imageView;
		
		public BitmapDisplayer(Bitmap b, ImageView i) {
			bitmap = b;
			imageView = i;
		}
		
		public void run() {
			// A null bitmap keeps whatever image the view already shows.
			if (bitmap != null)
				imageView.setImageBitmap(bitmap);
		}
	}

	/**
	 * Copies in 1024-byte chunks until read returns -1. Exceptions end the copy without reaching
	 * the caller.
	 */
	private void CopyStream(InputStream is, OutputStream os) {
		try {
			final int buffer_size = 1024;
			byte[] bytes = new byte[buffer_size];
			
			while (true) {
				int count = is.read(bytes, 0, buffer_size);
				if (count == -1)
					break;
				os.write(bytes, 0, count);
			}
		} catch (Exception ex) { }
	}

	/**
	 * Clears only the in-memory cache; files on disk remain and are still found by later lookups.
	 */
	public void clearCache() {
		memoryCache.clear();
	}

}
