/*
 * Shows one library file full screen, after making sure a copy of it sits under the app cache
 * folder at Library/<file_id>/. onCreate finds the views, reads the file from the intent extras
 * and checks the download state kept in SharedPreferences, then either opens the file or starts or
 * resumes a download. Broadcasts report progress, and a finished download leads back into
 * getFileToWebView. That method picks a viewer by extension: WebView for zip and doc, a PDF pager,
 * a photo view, or the video view. For the "elearning" status, the time from first display to
 * leaving is saved as a clickstream on back press.
 */
package com.nornemex.app.Activity.DatabasePages.IndividualPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.DownloadTask;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.DatabasePages.ELearningPages.ElearningLengthActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.ElearningObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StreamObj;
import com.nornemex.app.BussinessLayer.DatabaseSyncBusiness;
import com.nornemex.app.BussinessLayer.EntityManager.clickstreamsManager;
import com.nornemex.app.BussinessLayer.EntityManager.file_syncManager;
import com.nornemex.app.BussinessLayer.EntityManager.library_file_clickstreamManager;
import com.nornemex.app.BussinessLayer.EntityObject.file_sync;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.library_file_clickstream;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.AlertHelperDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.DownloadService;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.Utils.ZipUtils;
import com.nornemex.app.Tools.View.videoview.UniversalMediaController;
import com.nornemex.app.Tools.View.videoview.UniversalVideoView;
import com.nornemex.app.Tools.photoview.PhotoView;

import es.voghdev.pdfviewpager.library.PDFViewPager;
import es.voghdev.pdfviewpager.library.adapter.PDFPagerAdapter;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Map;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.TransformerException;

/**
 * 显示文件界面
 * 
 */
public class FilePlayerActivity extends MainBaseActivity implements UniversalVideoView.VideoViewCallback {

	// 界面控件
	private RelativeLayout rl_return, rlId_title, progressLayout;
	private TextView fileName, tvDownload, progress, tv_num;
	private LinearLayout downLoad, sendFile, deleteFile, ll_fileParts, ll_progress;
	private ProgressBar progressbar;
	private ImageView iv_img;
	private TextView downloadState, tv_down;
	private WebView webView;
	private RelativeLayout rl_pdfView;
	private PDFViewPager pdfView;
	private PhotoView show_image;
	private Bitmap imageBitmap;

	// 传递的参数
	private FolderAndFileObj Obj;
	private ElearningObj elearningObj;
	private library_file fileObj;
	private ArrayList<FolderAndFileObj> folderOrFileObj;

	/**
	 * Mode of the download button, set by the three public state methods. The click handler acts
	 * only in DOWNLOAD mode.
	 */
	private String state = "DOWNLOAD";
	/**
	 * True once a download has been started or resumed. The finished broadcast resets it to false,
	 * but only after the file reports 100. It stops a second download from starting and decides
	 * whether delete must pause one first.
	 */
	private boolean isDownload = false;
	/**
	 * Reused each time a clickstream is saved; only its stream and file fields are filled.
	 */
	private StreamObj currentSteamObj = new StreamObj();
	private String status;

	/**
	 * Counts UnZip calls for the whole life of the activity and is never reset, so extraction is
	 * tried at most three times.
	 */
	private int cycleCount = 0;
	/**
	 * Set once, when the file is first displayed; null means nothing has been shown, and no
	 * clickstream is written.
	 */
	private String enter_time;

	// 视频相关
	UniversalMediaController mMediaController;
	UniversalVideoView mVideoView;
	View mVideoLayout;

	/**
	 * Inline video height worked out in setVideoAreaSize; onScaleChange uses it again when leaving
	 * full screen.
	 */
	private int cachedHeight;
	private boolean isFullscreen;
	/**
	 * Playback offset in milliseconds. onPause and the saved instance state keep it, and showMP4
	 * seeks to it before starting.
	 */
	private int mSeekPosition;
	private PDFPagerAdapter adapter;
	private static final String SEEK_POSITION_KEY = "SEEK_POSITION_KEY";
	public static final String DOWNLOAD = "DOWNLOAD";
	public static final String CANCEL_AVAILABLE_OFFLINE = "CANCEL_AVAILABLE_OFFLINE";
	public static final String AVAILABLE_OFFLINE = "AVAILABLE_OFFLINE";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_image_detail_view_controllers);
		// 设置启动动画
		JumpAnimation.Dynamic(this);

		// setView must run first, because getData sets the title and toggles views that it looks
		// up. The receiver is registered last, after fileObj is known, since onReceive compares
		// ids with it.
		setView();
		getData();
		setListener();
		initRegister();
	}

	/**
	 * ACTION_UPDATE carries an "id" and an int "progress". DOWNLOAD_ACTION_FINISHED has no id
	 * checked here, so the receiver checks the stored state again instead. onDestroy unregisters
	 * it.
	 */
	private void initRegister() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("ACTION_UPDATE");
		filter.addAction("DOWNLOAD_ACTION_FINISHED");
		registerReceiver(mReceiver, filter);
	}

	/**
	 * Each of the three extras, when present, sets fileObj and runs the display path, so if
	 * several are sent the display runs more than once and the last one wins. Only the
	 * FolderAndFileObj extra fills folderOrFileObj, and that list is what the delete action
	 * removes.
	 */
	private void getData() {
		Intent intent = getIntent();
		Obj = (FolderAndFileObj) intent.getSerializableExtra("FolderAndFileObj");
		fileObj = (library_file) intent.getSerializableExtra("library_file");
		elearningObj = (ElearningObj) intent.getSerializableExtra("ElearningObj");
		status = intent.getStringExtra("status");

		folderOrFileObj = new ArrayList<FolderAndFileObj>();

		if (fileObj != null) {
			addPicToWebView();
		}
		if (Obj != null) {
			folderOrFileObj.add(Obj);
			fileObj = Obj.file;
			addPicToWebView();
		}
		if (elearningObj != null) {
			fileObj = elearningObj.file;
			addPicToWebView();
		}

		// These three status values hide the delete button; null or any other value keeps it.
		if (status != null) {
			switch (status) {
			case "elearning":

				deleteFile.setVisibility(View.GONE);
				break;
			case "share":
				deleteFile.setVisibility(View.GONE);
				break;
			case "DA":
				deleteFile.setVisibility(View.GONE);
				break;
			}
		}

	}

	/**
	 * Opens ElearningLengthActivity for the current file, with -1 as the request code.
	 */
	private void setPlayRecordListener(LinearLayout ll_playRecord) {

		ll_playRecord.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(getApplicationContext(), ElearningLengthActivity.class);

				intent.putExtra("library_file", fileObj);
				startActivityForResult(intent, -1);
			}
		});
	}

	private void setView() {
		rl_return = (RelativeLayout) findViewById(R.id.rl_return);
		rlId_title = (RelativeLayout) findViewById(R.id.rlId_title);
		fileName = (TextView) findViewById(R.id.tv_fileName);
		downLoad = (LinearLayout) findViewById(R.id.ll_download);
		progressLayout = (RelativeLayout) findViewById(R.id.rl_progress);
		iv_img = (ImageView) findViewById(R.id.iv_img);
		ll_fileParts = (LinearLayout) findViewById(R.id.ll_fileParts);
		ll_progress = (LinearLayout) findViewById(R.id.ll_progress);
		tv_down = (TextView) findViewById(R.id.tv_down);
		progressbar = (ProgressBar) findViewById(R.id.pb_progressbar);
		tv_num = (TextView) findViewById(R.id.tv_num);
		rl_pdfView = (RelativeLayout) findViewById(R.id.rl_pdfView);
		pdfView = (PDFViewPager) findViewById(R.id.pdfView);
		progress = (TextView) findViewById(R.id.tv_progress);
		// The progress text and bar start at 0 and are updated from the stored bytes or from
		// ACTION_UPDATE broadcasts.
		progress.setText(String.valueOf(0) + "%");
		progressbar.setProgress(0);
		downloadState = (TextView) findViewById(R.id.tv_downloadState);
		tvDownload = (TextView) findViewById(R.id.tv_download);
		sendFile = (LinearLayout) findViewById(R.id.ll_send_file);
		deleteFile = (LinearLayout) findViewById(R.id.ll_delete);
		webView = (WebView) findViewById(R.id.wv_id);
		WebSettings settings = webView.getSettings();

		// Overview mode together with a wide viewport fits HTML pages to the screen width. Pinch
		// zoom stays on while the zoom buttons are off.
		settings.setLoadWithOverviewMode(true);
		settings.setSupportZoom(true);
		// 强制用webview使用新布局
		settings.setUseWideViewPort(true);
		// 设置缩放按钮
		settings.setBuiltInZoomControls(false);
	}

	/**
	 * Sets the title from the trimmed file name, then makes sure the per-file cache folder exists,
	 * because downloads, extraction and DOC conversion all write into it. Both branches go on to
	 * the download check.
	 */
	private void addPicToWebView() {
		// 设置文件名称
		fileName.setText(fileObj.file_name.trim());

		String filePath = this.getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;

		File file = new File(filePath);
		if (file.exists()) {
			getFileDownload();
		} else {
			file.mkdirs();
			getFileDownload();
		}

	}

	/**
	 * The preference file named after file_id stores "100" under the file_id key once the download
	 * is done, plus byte counts "currentData" and "allData". There are four outcomes: complete, so
	 * display it; partial, so show the progress and resume; small, so download automatically;
	 * otherwise wait for a tap. Resuming and auto-download start a task only when
	 * DownloadService.tasks has no entry for this id, which avoids a second task.
	 */
	private void getFileDownload() {
		SharedPreferences sp = LibraryController.getSharedPreferences(this, fileObj.file_id, fileObj.file_id);
		String isComplete = sp.getString(fileObj.file_id, "0");
		String currentData = sp.getString("currentData", "0");
		String all = sp.getString("allData", "0");

		Map<String, DownloadTask> tasks = DownloadService.tasks;
		DownloadTask task = tasks.get(fileObj.file_id);

		if (isComplete.equals("100")) {
			getFileToWebView();
		} else if (Long.valueOf(currentData) > 0 && !Long.valueOf(all).equals(Long.valueOf(currentData))) {
			isDownload = true;
			downLoad.setClickable(false);
			progressLayout.setVisibility(View.VISIBLE);
			ll_progress.setVisibility(View.VISIBLE);
			String allData = sp.getString("allData", "");

			int prog = 0;
			if (allData != null && !allData.equals("")) {
				// Whole-number percentage, for example 2,500,000 of 10,000,000 bytes gives 25.
				prog = (int) ((Long.valueOf(currentData) * 100) / Long.valueOf(allData));
			}

			downloadState.setText("已下载");
			tvDownload.setText("正在下载");
			progress.setText(String.valueOf(prog) + "%");
			progressbar.setProgress(prog);

			if (task == null) {
				startDownLoad();
			}

		} else if (Long.parseLong(fileObj.file_size) < 10485760L) {
			// 小于10MB的文件在打开时自动下载
			isDownload = true;
			downLoad.setClickable(false);
			if (task == null) {
				startDownLoad();
			}
		} else {
			progressLayout.setVisibility(View.VISIBLE);
			tv_down.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Writes a file_sync row (type "downLoad", current user and tenant, timestamp) before asking
	 * DatabaseSyncBusiness to start the transfer. The progress layout is shown right away, and
	 * ACTION_UPDATE broadcasts then fill it in.
	 */
	private void startDownLoad() {
		isDownload = true;
		downLoad.setClickable(false);
		file_sync file = new file_sync();
		me_2 userObj = CodeManager.userOBJ(this);
		file_syncManager syncManager = new file_syncManager();
		file.file_id = fileObj.file_id;
		file.tenant_id = userObj.tenant_id;
		file.user_id = userObj.user_id;
		file.sync_type = "downLoad";
		file.timestamp = GetTimeUtil.getSystemTime();
		syncManager.saveEntity(this, file);
		// 下载
		progressLayout.setVisibility(View.VISIBLE);
		ll_progress.setVisibility(View.VISIBLE);
		tv_down.setVisibility(View.GONE);
		tvDownload.setText("正在下载");
		DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
		dsb.DownloadfilesApi(fileObj, "START", null);
	}

	/**
	 * Files are stored as <file_id><extension> inside the folder. The extension must match
	 * exactly, case included, so ".mov" or ".PDF" fall to the prompt. ".mp3" and ".MOV" use the
	 * video player too.
	 */
	private void getFileToWebView() {
		// 获取开始的时间
		initEnter_time();
		// 截取文件路径和文件名称
		String newPath = this.getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id + "/";
		String type = fileObj.extension;

		switch (type) {
		case ".zip":
			UnZip(newPath, type);
			break;
		case ".pdf":
			showPDF(newPath, type);
			break;
		case ".doc":
			showDOC(newPath, type);
			break;
		case ".mp3":
			showMP4(newPath, type);
			break;
		case ".mp4":
			showMP4(newPath, type);
			break;
		case ".MOV":
			showMP4(newPath, type);
			break;
		case ".jpg":
			showImg(newPath, type);
			break;
		case ".png":
			showImg(newPath, type);
			break;
		case ".jpeg":
			showImg(newPath, type);
			break;
		default:
			TextView tv_prompt = (TextView) findViewById(R.id.tv_prompt);
			tv_prompt.setVisibility(View.VISIBLE);
			break;
		}

	}

	/**
	 * Only the first call records the time, so a display that runs again does not restart the
	 * clickstream clock.
	 */
	private void initEnter_time() {
		if (enter_time == null) {
			enter_time = GetTimeUtil.getSystemTime();
		}

	}

	/**
	 * 展示ZIP
	 * 
	 * @param newPath
	 */
	private void UnZip(String newPath, String type) {
		// Loads index.html from the folder if it exists. If not, it extracts <file_id>.zip into
		// the folder and calls itself again. For example, call 1 extracts and call 2 loads the
		// page. If the archive has no index.html at its top level, calls 1 to 3 each extract and
		// call 4 stops without showing anything. An extraction exception ends the attempt at once.
		cycleCount++;

		if (cycleCount <= 3) {
			String fileName = "index.html";
			String htmlPath = newPath + fileName;
			File file = new File(htmlPath);
			if (file.exists()) {
				webView.setVisibility(View.VISIBLE);
				webView.loadUrl("file://" + htmlPath);

			} else {
				String filePath = newPath + fileObj.file_id + type;
				File zipFile = new File(filePath);
				try {
					ZipUtils.upZipFile(zipFile, newPath);
				} catch (Exception e) {
					e.printStackTrace();
					return;
				}
				UnZip(newPath, type);
			}
		}
	}

	/**
	 * The decoded bitmap is kept in a field so onDestroy can recycle it; if decoding returns null,
	 * the photo view stays empty.
	 */
	private void showImg(String newPath, String type) {
		show_image = (PhotoView) findViewById(R.id.show_image);
		show_image.setVisibility(View.VISIBLE);

		String filepath = newPath + fileObj.file_id + type;
		File file = new File(filepath);

		imageBitmap = new ImageLoader(this).decodeFile(file, 8);
		if (imageBitmap != null) {
			show_image.setImageBitmap(imageBitmap);
		}

	}

	/**
	 * The adapter is kept in a field so onDestroy can close it. The counter starts at "1/N" only
	 * when there are pages.
	 */
	private void showPDF(String newPath, String type) {

		rl_pdfView.setVisibility(View.VISIBLE);

		File file = new File(newPath + "/" + fileObj.file_id + type);
		adapter = new PDFPagerAdapter(this, newPath + "/" + fileObj.file_id + type);

		pdfView.setAdapter(adapter);

		if (adapter.getCount() > 0) {
			tv_num.setText("1/" + adapter.getCount());
		}
		pdfView.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

			@Override
			public void onPageSelected(int position) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				// Updated while scrolling, with the index shifted to count from one: position 2 of
				// 10 shows "3/10".
				tv_num.setText(String.valueOf(position + 1) + "/" + adapter.getCount());
			}

			@Override
			public void onPageScrollStateChanged(int scrollState) {
			}
		});
	}

	/**
	 * Converts the document into <file_id>.html in the same folder, then loads it. Conversion
	 * exceptions are only printed, and the load still runs on whatever is there.
	 */
	private void showDOC(String newPath, String type) {
		webView.setVisibility(View.VISIBLE);
		try {
			LibraryController.convert2Html(newPath, fileObj.file_id, type);
		} catch (TransformerException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ParserConfigurationException e) {
			e.printStackTrace();
		}
		webView.loadUrl("file://" + newPath + fileObj.file_id + ".html");
	}

	private void showRTF(String newPath, String type) {
	}

	private void showXLS(String newPath, String type) {
	}

	private void showMP3(String string, String typed) {

	}

	/**
	 * Shows the video layout and binds the controller. The size and the video path are set in a
	 * runnable posted to the layout. The saved position is applied before playback starts.
	 */
	private void showMP4(String newPath, String type) {

		mVideoLayout = findViewById(R.id.video_layout);
		mVideoLayout.setVisibility(View.VISIBLE);
		ll_fileParts.setBackgroundColor(-16777216);

		mVideoView = (UniversalVideoView) findViewById(R.id.videoView);
		mMediaController = (UniversalMediaController) findViewById(R.id.media_controller);
		mVideoView.setMediaController(mMediaController);
		// 展示视频尺寸界面
		setVideoAreaSize(newPath, type);

		mVideoView.setVideoViewCallback(this);

		if (mSeekPosition > 0) {
			mVideoView.seekTo(mSeekPosition);
		}
		mVideoView.start();
		mMediaController.setTitle(fileObj.file_name);
		mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

			@Override
			public void onCompletion(MediaPlayer mp) {

			}
		});

	}

	/**
	 * Builds, but does not start, an ACTION_VIEW intent for a local file with a wildcard type so
	 * the system can offer apps to open it. NEW_TASK lets callers outside an activity context
	 * start it.
	 */
	public static Intent showOpenTypeDialog(String path) {
		Intent intent = new Intent();
		// 指定Intent的Flag
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// 指定Intent的Action
		intent.setAction(Intent.ACTION_VIEW);
		// 指定URI及类型Type
		Uri uri = Uri.fromFile(new File(path));
		intent.setDataAndType(uri, "*/*");
		return intent;
	}

	private void setListener() {
		rl_return.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				onBackPressed();

			}
		});
		sendFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The file goes into a one-item list because SendFileActivity reads a list under
				// "library_file"; the request code is 1.
				ArrayList<library_file> filesArry = new ArrayList<library_file>();
				filesArry.add(fileObj);
				Intent intent = new Intent(FilePlayerActivity.this, SendFileActivity.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("library_file", filesArry);
				intent.putExtras(bundle);
				startActivityForResult(intent, 1);

			}
		});
		downLoad.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Only DOWNLOAD mode with no download running starts one; the other modes do
				// nothing.
				switch (state) {
				case DOWNLOAD:
					if (isDownload) {

					} else {
						startDownLoad();
					}
					break;
				case AVAILABLE_OFFLINE:
					break;
				}
			}
		});
		// The image acts as a second download button, used by the large-file prompt.
		iv_img.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (isDownload) {

				} else {
					startDownLoad();
				}
			}
		});
		deleteFile.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				AlertHelperDialag.showTips(FilePlayerActivity.this, "提示", "你确定要删除文件", "删除", "取消");

				// The OK listener is attached to the dialog that showTips has just built, so the
				// two calls must stay in this order.
				AlertHelperDialag.passOk().setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						AlertHelperDialag.CloseWindow();

						// Deleting needs the network; without it only a toast is shown and nothing
						// changes.
						if (NetWork.isNetworkAvailable(FilePlayerActivity.this)) {
							// The loading dialog runs on its own thread with its own Looper. The
							// thread is passed to the delete call along with the list.
							Thread roundProcessThread = new Thread(new Runnable() {
								@Override
								public void run() {
									Looper.prepare();
									RoundProcessDialog.showLoading(FilePlayerActivity.this);
									Looper.loop();
								}
							});
							roundProcessThread.start();

							// A running transfer is paused before the file is deleted.
							if (isDownload) {
								DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(FilePlayerActivity.this);
								dsb.DownloadfilesApi(fileObj, "PAUSE", null);
							}

							LibraryController lc = new LibraryController();
							lc.cilckToDeleteSelectedFileOrFolder(FilePlayerActivity.this, folderOrFileObj, roundProcessThread);
							onBackPressed();

						} else {
							Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}

	/**
	 * Resets the button to the default DOWNLOAD mode and its label.
	 */
	public void downloadState() {
		state = DOWNLOAD;
		tvDownload.setText("下载");
	}

	public void availableOfflinesState() {
		state = AVAILABLE_OFFLINE;
		tvDownload.setText("离线可用");
	}

	public void cancelAvailableOfflinesState() {
		state = CANCEL_AVAILABLE_OFFLINE;
		tvDownload.setText("取消离线可用");
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mVideoView != null && mVideoView.isPlaying()) {
			mSeekPosition = mVideoView.getCurrentPosition();
			mVideoView.pause();
		}
	}

	/**
	 * 设置视频区域大小
	 */
	private void setVideoAreaSize(final String newPath, final String type) {
		// Posting defers the work until the layout has been measured, so getWidth returns the real
		// width. The inline height keeps a 720:405 shape: a width of 1080 gives 607 and a width of
		// 720 gives 405.
		mVideoLayout.post(new Runnable() {
			@Override
			public void run() {
				int width = mVideoLayout.getWidth();
				cachedHeight = (int) (width * 405f / 720f);
				ViewGroup.LayoutParams videoLayoutParams = mVideoLayout.getLayoutParams();
				videoLayoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
				videoLayoutParams.height = cachedHeight;
				mVideoLayout.setLayoutParams(videoLayoutParams);

				String vedioPath = "file://" + newPath + fileObj.file_id + type;
				File file = new File(vedioPath);
				mVideoView.setVideoPath(file.getPath());
				mVideoView.requestFocus();

			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the playback position across a configuration change; onRestoreInstanceState reads
		// it back.
		outState.putInt(SEEK_POSITION_KEY, mSeekPosition);
	}

	@Override
	protected void onRestoreInstanceState(Bundle outState) {
		super.onRestoreInstanceState(outState);
		mSeekPosition = outState.getInt(SEEK_POSITION_KEY);
	}

	@Override
	public void onBufferingEnd(MediaPlayer mediaPlayer) {

	}

	@Override
	public void onBufferingStart(MediaPlayer mediaPlayer) {

	}

	@Override
	public void onPause(MediaPlayer mediaPlayer) {

	}

	@Override
	public void onScaleChange(boolean isFullscreen) {
		this.isFullscreen = isFullscreen;
		if (isFullscreen) {
			ViewGroup.LayoutParams layoutParams = mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
			mVideoLayout.setLayoutParams(layoutParams);
			rlId_title.setVisibility(View.GONE);
		} else {
			ViewGroup.LayoutParams layoutParams = this.mVideoLayout.getLayoutParams();
			layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
			layoutParams.height = this.cachedHeight;
			mVideoLayout.setLayoutParams(layoutParams);

			rlId_title.setVisibility(View.VISIBLE);
		}

		switchTitleBar(!isFullscreen);

	}

	@Override
	public void onStart(MediaPlayer mediaPlayer) {

	}

	private void switchTitleBar(boolean show) {
		// Does nothing when the activity has no support action bar.
		ActionBar supportActionBar = getSupportActionBar();
		if (supportActionBar != null) {
			if (show) {
				supportActionBar.show();
			} else {
				supportActionBar.hide();
			}
		}
	}

	/**
	 * Progress updates are applied only when their id matches this file. A finished broadcast may
	 * belong to another file, so the stored "100" flag is checked before the progress is hidden,
	 * the file is shown and isDownload is cleared.
	 */
	BroadcastReceiver mReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("ACTION_UPDATE".equals(intent.getAction())) {

				String id = intent.getStringExtra("id");
				if (id.equals(fileObj.file_id)) {
					int progress1 = intent.getIntExtra("progress", 0);

					progress.setText(String.valueOf(progress1) + "%");
					progressbar.setProgress(progress1);

				}
			} else if ("DOWNLOAD_ACTION_FINISHED".equals(intent.getAction())) {
				SharedPreferences sp = LibraryController.getSharedPreferences(FilePlayerActivity.this, fileObj.file_id, fileObj.file_id);
				if ("100".equals(sp.getString(fileObj.file_id, "0"))) {
					progressLayout.setVisibility(View.GONE);

					getFileToWebView();
					isDownload = false;
				}
			}
		}
	};

	/**
	 * Duration runs from enter_time to now, and both times are converted to UTC. The record is
	 * passed to DatabaseSyncBusiness and also saved locally as a clickstream row and a
	 * library_file_clickstream link row, which share one generated id.
	 */
	private void saveClickStream() {

		if (enter_time != null) {
			String leave_time = GetTimeUtil.getSystemTime();
			long duration = GetTimeUtil.getDuration(enter_time, leave_time);

			currentSteamObj.stream.clickstream_id = UtilityClass.uuID();
			currentSteamObj.file = fileObj;
			currentSteamObj.stream.enter_time = GetTimeUtil.getTimeToUTC(enter_time);
			currentSteamObj.stream.leave_time = GetTimeUtil.getTimeToUTC(leave_time);
			currentSteamObj.stream.duration = duration;
			currentSteamObj.stream.reference_obj = "FILE";

			currentSteamObj.stream.reference_id = fileObj.file_id;
			currentSteamObj.stream.tenant_id = fileObj.tenant_id;

			DatabaseSyncBusiness dsb = new DatabaseSyncBusiness(this);
			dsb.saveClickSream(currentSteamObj);
			library_file_clickstream streamObj = new library_file_clickstream();
			streamObj.clickstream_id = currentSteamObj.stream.clickstream_id;
			streamObj.library_id = currentSteamObj.file.library_id;
			streamObj.tenant_id = fileObj.tenant_id;
			streamObj.file_id = fileObj.file_id;

			library_file_clickstreamManager lcm = new library_file_clickstreamManager();
			lcm.saveEntity(this, streamObj);
			clickstreamsManager cm = new clickstreamsManager();
			cm.saveEntity(this, currentSteamObj.stream);
		}

	}

	@Override
	public void onBackPressed() {
		// The clickstream is written before the full-screen check, so a back press that only
		// leaves full screen also records one.
		if (status != null) {
			if (status.equals("elearning") && enter_time != null) {
				saveClickStream();
			}
		}

		if (isFullscreen) {
			mVideoView.setFullscreen(false);
		} else {
			Intent intent = new Intent();
			// Returns RESULT_OK with an empty intent before finishing, and runs the return
			// animation.
			setResult(RESULT_OK, intent);
			super.onBackPressed();
			finish();
			JumpAnimation.DynamicBack(this);
		}
	}

	@Override
	protected void onDestroy() {
		if (mReceiver != null) {
			unregisterReceiver(mReceiver);
		}
		if (adapter != null) {
			adapter.close();
		}
		if (imageBitmap != null) {
			if (!imageBitmap.isRecycled()) {
				imageBitmap.recycle();
				imageBitmap = null;
			}
		}
		System.gc();
		super.onDestroy();
	}
}
