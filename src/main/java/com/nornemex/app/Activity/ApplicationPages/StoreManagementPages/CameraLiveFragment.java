/*
 * Shows a live video stream from one network camera inside a fragment and lets the user steer it,
 * capture frames and browse stored snapshots. onCreateView builds the view once, initialises
 * HCNetSDK and calls showAV. When connection values are present, showAV logs in on a timer thread
 * and then starts the preview on the UI thread through preV and startMultiPreview. The login
 * handle m_iLogID, the preview handle m_iPlayID and the play flag m_bMultiPlay are shared by the
 * listeners, and the direction, zoom and preset controls send nothing while m_iLogID is below 0.
 * The static cameraObj, host activity vc and playView array are set through getInstance, which
 * must run before the view is created; Cleanup ends the device session and releases the SDK.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.AudioManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bravetia.photoeditors.bean.ImageItem;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_USER_V30;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.hcfun.PlaySurfaceView;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_cruise;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_preset;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.FileCache;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.TagSecond.TagListViewSecond;
import com.nornemex.app.Tools.View.TagSecond.TagSecond;
import com.nornemex.app.Tools.View.TagSecond.TagViewSecond;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.MediaPlayer.PlayM4.Player;

/**
 * Fragment that owns the live preview surface, the pan and zoom controls and the snapshot strip
 * for the camera held in the static cameraObj.
 */
@SuppressLint("CameraLiveFragment")
public class CameraLiveFragment extends Fragment implements CallBackApiAnyObjDelegate {

    /**
     * Static, so every instance of this fragment shares the same camera. It is replaced by
     * getInstance and reloadTable and read by nearly every method, including the snapshot list
     * that capture, SaveCameraPhoto and clear change.
     */
    public static CameraObj cameraObj;
    private View v;
    private final String TAG = "CameraLiveFragment";
    /**
     * Static host activity, set by getInstance. It is used for the talk setting, the playback type
     * check in openAv, the full-screen toggle, the upload binder and the UI thread in showPTZ.
     */
    private static CameraLiveOrPlayBackActivity vc;
    /**
     * Static and sized four, but every loop in this class runs only for index 0. That entry is the
     * view the zoom buttons and the cruise tag act on.
     */
    private static PlaySurfaceView[] playView = new PlaySurfaceView[4];
    private SurfaceView surfaceView;
    public LinearLayout downTool;
    private LinearLayout contentLinearLayout;
    private Button bottomBtn;
    private Button capturePictureBtn;
    private Button fullScreenBtn;
    private FrameLayout frameLayout;
    private RelativeLayout imageViewRelativeLayout;
    private ImageView firstImageView;
    private ImageView secondImageView;
    private ImageView thirdImageView;
    private LinearLayout rightArrowLinearLayout;
    private LinearLayout superll;
    private Button leftBtn, rightBtn, topBtn;
    public ScrollView scrollView;
    private ImageView fullScreenImageView;
    private TagListViewSecond presetTagview;
    private TagListViewSecond cruiseTagview;
    private Button locationBtn;
    public RelativeLayout relativeLayout;
    public ImageView talkImageView;
    private ImageView pauseImageView;

    private Button talkBtn;
    private Button pauseBtn;
    private ProgressBar progressBar;
    private TextView cruiseTitleTextView;
    private TextView presetTitleTextView;
    private TextView snapshotTitleTextView;

    private RelativeLayout rRelativeLayout;
    private RelativeLayout progressBarLinearLayout;

    /**
     * Filled from cameraObj the first time the view is built. showAV only attempts a login when
     * all four pass ViewBusiness.checkString; nPort must parse as an integer for the login call.
     */
    public String strIP="";
    public String nPort="";
    public String strUser="";
    public String strPsd="";

    /**
     * Talk state itself is kept on the host activity as vc.openTalk; this flag is only declared
     * here.
     */
    private boolean m_bTalkOn = false;// 对讲开启标志
    /**
     * True while the preview started by preV is running. preV uses it to decide between starting
     * and stopping, and stop clears it.
     */
    private boolean m_bMultiPlay = false; // 分屏播放标志
    /**
     * Only read, by preV. While it is true, preV takes the path that checks the channel count.
     */
    private boolean m_bNeedDecode = true; // 是否需要解码
    /**
     * Below 0 means no device session. Login_fun sets it from the SDK login and resets it to -1 on
     * logout, and Cleanup also resets it.
     */
    public int m_iLogID = -1; // 设备登录ID
    /**
     * Copied from playView[0].m_iPreviewHandle after a preview starts and reset to -1 by
     * stopMultiPreview. The pause button and openAv read it to tell whether anything is playing.
     */
    private int m_iPlayID = -1; // 预览ID
    /**
     * Player port used for frame capture. The capture handler sets it to 0, and Cleanup frees it
     * and sets it back to -1.
     */
    private int m_iPort = -1; // 播放库端口
    /**
     * Channel passed to every PTZ and preset command and to the user-rights lookup;
     * loginNormalDevice derives it from cameraObj.passage or the device info.
     */
    private int m_iStartChan = 0; // 开始通道号
    /**
     * preV starts a preview only when this is at least 1, so it stays 0 until a login reports
     * channels.
     */
    private int m_iChanNum = 0; // 通道个数
    /** 设备信息 */
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;
    public ImageLoader imageLoader = null;

    /**
     * While true, the location panel is shown and taps on the video frame do not toggle the lower
     * toolbar.
     */
    public boolean showLocationBool = false;
    public boolean showDownTool = false;

    private boolean isFull = false;

    /**
     * Width, height and byte-size holders for Player calls. They are created on the first capture
     * and then reused, and getPictureSize overwrites the width and height on each capture.
     */
    private Player.MPInteger stWidth = null;
    private Player.MPInteger stHeight = null;
    private Player.MPInteger stSize = null;

    private Player mPlayer = null;

    /**
     * Guards openAv against running its login-and-preview sequence again before the previous call
     * has finished.
     */
    private boolean isFinish = true;

    /**
     * Set to true at the end of each login or preview attempt, whether it succeeded or not; no
     * code shown here resets it to false.
     */
    public boolean canSet = false;
    /**
     * Repeating timers and tick counters for the zoom buttons. A timer exists only while its
     * button is held, and its counter goes back to 0 on release or cancel.
     */
    public Timer smallTimer = null;
    public Timer bigTimer = null;
    public int bigCount = 0;
    public int smallCount = 0;


    private Button big;
    private Button small;

    private FrameLayout bigFrameLayout;
    private FrameLayout smallFrameLayout;
    private FrameLayout locationFrameLayout;

    /**
     * Single worker thread for PTZ direction commands, so commands run in the order the touches
     * arrived. onDestroy shuts it down.
     */
    private final ExecutorService ptzExecutor = Executors.newSingleThreadExecutor();

    /**
     * Builds the fragment and stores the camera and host activity in static fields, not in the
     * instance. A later call therefore changes what every existing instance sees.
     */
    public static CameraLiveFragment getInstance(CameraObj Obj, CameraLiveOrPlayBackActivity cameraLiveOrPlayBackActivity) {
        CameraLiveFragment sf = new CameraLiveFragment();
        vc = cameraLiveOrPlayBackActivity;
        cameraObj = Obj;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Listens for the download-finished broadcast so the snapshot thumbnails are redrawn when
        // an image arrives; the receiver is unregistered in onDestroy.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        getActivity().registerReceiver(Receiver, intentFilter);
        // The inflated view is cached in v, so lookups, listeners, SDK start-up and the first
        // connection happen only the first time; later calls reuse the same view.
        if (v == null)
        {
            imageLoader = new ImageLoader(getActivity(), "camera");
            v = inflater.inflate(R.layout.camera_live_fragment_layout, null);
            strIP = cameraObj.ip_address;
            nPort = cameraObj.port;
            strUser = cameraObj.userName;
            strPsd = cameraObj.passWord;

            getSelfView();
            setListener();
            setView();

            // Talk output starts on only when the media stream volume is above 0 at the time the
            // view is built.
            AudioManager audiomanage = (AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            int curretnV = audiomanage.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (curretnV > 0) {
                vc.setTalk(true);
            } else {
                vc.setTalk(false);
            }
            // If NET_DVR_Init fails, the host activity is closed and the half-built view is
            // returned without starting a connection.
            if (!initeSdk()) {
                getActivity().finish();
                return v;
            }
            showAV();

            // The video frame and its loading overlay are sized to 16:9 of the screen width using
            // integer division; for a width of 1080 this gives 1080 / 16 = 67, then 67 * 9 = 603
            // pixels.
            int i = (ViewBusiness.getWidth(getActivity()) / 16) * 9;
            ViewGroup.LayoutParams p = frameLayout.getLayoutParams();
            p.height = (ViewBusiness.getWidth(getActivity()) / 16) * 9;
            frameLayout.setLayoutParams(p);

            p = progressBarLinearLayout.getLayoutParams();
            p.height = (ViewBusiness.getWidth(getActivity()) / 16) * 9;
            progressBarLinearLayout.setLayoutParams(p);
        }

        // A reused view may still be attached to the container of an earlier call, and Android
        // refuses to add a view that already has a parent, so it is detached first.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }

        return v;
    }


    /**
     * Re-initialises the SDK and closes the host activity if that fails; it does not log in or
     * start a preview.
     */
    public void init()
    {

        if (!initeSdk())
        {
            getActivity().finish();
        }
    }

    /**
     * Starts the first connection. The timer waits 1000 ms before its first run, and the task
     * cancels its own timer when it finishes, so the 2000 ms period never produces a second run.
     */
    public void showAV() // strIP, nPort, strUser, strPsd
    {
        if (ViewBusiness.checkString(strIP,0) && ViewBusiness.checkString(nPort,0) && ViewBusiness.checkString(strUser,0) && ViewBusiness.checkString(strPsd,0))
        {
            openLoadingView();
            final Timer timer = new Timer();
            TimerTask timerTask = new TimerTask() {
                @Override
                public void run() {
                    Login_fun();
                    // On a successful login, preV and the loading overlay must be changed on the
                    // UI thread. If the fragment is no longer attached to an activity, only canSet
                    // is set.
                    if (m_iLogID > -1) {
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    preV();
                                    closeLoadingView();
                                }
                            });
                        }
                        else
                        {
                            canSet = true;
                        }
                    } else {
                        // When login fails, the SDK is cleaned up and initialised again, and a
                        // preview is still started with m_iLogID -1.
                        canSet = true;
                        HCNetSDK.getInstance().NET_DVR_Cleanup();
                        initeSdk();
                        if (getActivity() != null) {
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    startMultiPreview();
                                    closeLoadingView();
                                }
                            });
                        }
                    }
                    timer.cancel();
                }
            };

            timer.schedule(timerTask, 1000, 2000);
        }
        else
        {
            // 只播放第一个
            m_iLogID = -1;
            canSet = true;
            startMultiPreview();
        }
    }

    /**
     * Called with true to bring the live view up and with false to take it down. It uses preV's
     * toggle behaviour, so each preV call here either starts or stops the preview depending on
     * m_bMultiPlay. The login and preview in the true branch run on the calling thread.
     */
    public void openAv(boolean b)
    {
        if (b)
        {
            if (isFinish)
            {
                isFinish = false;
                openLoadingView();
                // Logs in only when there is no session, because Login_fun logs out instead when
                // it is called with a session open.
                if (m_iLogID < 0)
                {
                    Login_fun();
                }
                if (m_iLogID > -1)
                {
                    if (m_iPlayID == -1)
                    {
                        preV();
                    }
                }
                closeLoadingView();
                isFinish = true;
                // In playback mode, a live preview that is still running is stopped through preV.
                // Otherwise the host activity is told to close playback.
                if (vc.type.equals("CameraPlayBackFragment"))
                {
                    if (m_iLogID > -1)
                    {
                        if (m_iPlayID > -1 && m_iChanNum >= 1 && m_bMultiPlay)
                        {
                            preV();
                        }
                    }
                }
                else
                {
                    vc.closePlayBack();
                }
            }
        }
        else
        {
            // With false, a running live preview is stopped. Nothing happens while a true call is
            // still in progress or when there is no session.
            if (isFinish)
            {
                if (m_iLogID > -1)
                {
                    if (m_iPlayID > -1 && m_iChanNum >= 1 && m_bMultiPlay)
                    {
                        preV();
                    }
                }
            }
        }
    }

    /**
     * Looks up every view from the inflated layout. It must run before setListener and setView,
     * which use these fields.
     */
    private void getSelfView() {
        superll = (LinearLayout) v.findViewById(R.id.superll);
        rRelativeLayout = (RelativeLayout) v.findViewById(R.id.rRelativeLayout);
        progressBarLinearLayout = (RelativeLayout) v.findViewById(R.id.progressBarLinearLayout);
        imageViewRelativeLayout = (RelativeLayout) v.findViewById(R.id.imageViewRelativeLayout);
        presetTagview = (TagListViewSecond) v.findViewById(R.id.presetTagview);
        cruiseTagview = (TagListViewSecond) v.findViewById(R.id.cruiseTagview);

        firstImageView = (ImageView) v.findViewById(R.id.firstImageView);
        secondImageView = (ImageView) v.findViewById(R.id.secondImageView);
        thirdImageView = (ImageView) v.findViewById(R.id.thirdImageView);

        rightArrowLinearLayout = (LinearLayout) v.findViewById(R.id.rightArrowLinearLayout);

        surfaceView = (SurfaceView) v.findViewById(R.id.surfaceView);
        frameLayout = (FrameLayout) v.findViewById(R.id.frameLayout);
        downTool = (LinearLayout) v.findViewById(R.id.downTool);
        relativeLayout = (RelativeLayout) v.findViewById(R.id.relativeLayout);
        scrollView = (ScrollView) v.findViewById(R.id.scrollView);

        talkBtn = (Button) v.findViewById(R.id.talkBtn);
        talkImageView = (ImageView) v.findViewById(R.id.talkImageView);
        pauseBtn = (Button) v.findViewById(R.id.pauseBtn);
        pauseImageView = (ImageView) v.findViewById(R.id.pauseImageView);
        capturePictureBtn = (Button) v.findViewById(R.id.capturePictureBtn);
        fullScreenBtn = (Button) v.findViewById(R.id.fullScreenBtn);
        fullScreenImageView = (ImageView) v.findViewById(R.id.fullScreenImageView);
        leftBtn = (Button) v.findViewById(R.id.leftBtn);
        rightBtn = (Button) v.findViewById(R.id.rightBtn);
        topBtn = (Button) v.findViewById(R.id.topBtn);
        bottomBtn = (Button) v.findViewById(R.id.bottomBtn);
        locationBtn = (Button) v.findViewById(R.id.locationBtn);
        contentLinearLayout = (LinearLayout) v.findViewById(R.id.contentLinearLayout);
        progressBar = (ProgressBar) v.findViewById(R.id.progressBar);
        cruiseTitleTextView = (TextView) v.findViewById(R.id.cruiseTitleTextView);
        presetTitleTextView = (TextView) v.findViewById(R.id.presetTitleTextView);
        snapshotTitleTextView = (TextView) v.findViewById(R.id.snapshotTitleTextView);

        big = (Button) v.findViewById(R.id.big);
        small = (Button) v.findViewById(R.id.small);
        bigFrameLayout = (FrameLayout) v.findViewById(R.id.bigFrameLayout);
        smallFrameLayout = (FrameLayout) v.findViewById(R.id.smallFrameLayout);
        locationFrameLayout = (FrameLayout) v.findViewById(R.id.locationFrameLayout);
    }

    /**
     * Fills the preset and cruise tags and the thumbnail strip. The strip is one third of the 16:9
     * video height; for a width of 1080 that is 1080 / 16 * 9 / 3 = 201 pixels.
     */
    public void setView()
    {
        setTagview();
        setImageView();

        ViewGroup.LayoutParams params = imageViewRelativeLayout.getLayoutParams();
        params.height = ViewBusiness.getWidth(getContext())/16*9/3;
        imageViewRelativeLayout.setLayoutParams(params);
    }



    /**
     * Builds one tag per preset and per cruise route, with the tag id parsed from the entry's
     * number; a non-numeric number throws NumberFormatException. Each section and its title are
     * hidden when its list is empty.
     */
    private void setTagview() {
        List<TagSecond> mTags = new ArrayList<TagSecond>();
        for (int i = 0; i < cameraObj.presetArray.size(); i++) {
            rms_store_camera_preset obj = (rms_store_camera_preset) cameraObj.presetArray.get(i);
            TagSecond tag = new TagSecond();

            tag.setId(Integer.valueOf(obj.number));
            tag.setChecked(true);
            tag.setTitle(obj.title);
            mTags.add(tag);
        }

        presetTagview.setTags(mTags);
        if (cameraObj.presetArray.size() > 0) {
            presetTitleTextView.setVisibility(View.VISIBLE);
            presetTagview.setVisibility(View.VISIBLE);
        } else {
            presetTitleTextView.setVisibility(View.GONE);
            presetTagview.setVisibility(View.GONE);
        }
        cruiseTagview.color = "Green";
        List<TagSecond> mTags1 = new ArrayList<TagSecond>();
        for (int i = 0; i < cameraObj.cruiseArray.size(); i++) {
            rms_store_camera_cruise obj = (rms_store_camera_cruise) cameraObj.cruiseArray.get(i);
            TagSecond tag = new TagSecond();
            tag.setId(Integer.valueOf(obj.number));
            tag.setChecked(true);
            tag.setTitle(obj.title);
            mTags1.add(tag);
        }

        cruiseTagview.setTags(mTags1);
        if (cameraObj.cruiseArray.size() > 0) {
            cruiseTitleTextView.setVisibility(View.VISIBLE);
            cruiseTagview.setVisibility(View.VISIBLE);
        } else {
            cruiseTitleTextView.setVisibility(View.GONE);
            cruiseTagview.setVisibility(View.GONE);
        }
    }

    /**
     * Shows up to the first three snapshots of cameraObj.imageList. The three image views are only
     * ever set visible here; the section and its title are hidden as a whole when the list is
     * empty.
     */
    private void setImageView() {
        if (cameraObj.imageList.size() == 0) {
            snapshotTitleTextView.setVisibility(View.GONE);
            imageViewRelativeLayout.setVisibility(View.GONE);
        } else {
            snapshotTitleTextView.setVisibility(View.VISIBLE);
            imageViewRelativeLayout.setVisibility(View.VISIBLE);
        }
        if (cameraObj.imageList.size() > 0) {
            firstImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            firstImageView.setVisibility(View.VISIBLE);
            ImageItem imageItem = cameraObj.imageList.get(0);
            String path = imageItem.getImagePath();
            BufferedInputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            // RGB_565 uses 2 bytes per pixel instead of 4, and a sample size of 1 decodes at full
            // resolution.
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            // A decoded bitmap is shown directly. Otherwise the image is fetched through
            // ImageLoader by its id, passing whether FileCache reports its HD copy as complete.
            if (bitmap != null) {
                firstImageView.setImageBitmap(bitmap);
            } else {
                FileCache fileCache = new FileCache(getActivity(), "camera");
                boolean isCompleteHd = fileCache.getHdPic(imageItem.getImageId());
                imageLoader.showAssociatesCameraImg(getActivity(), "CameraLiveFragment", firstImageView, imageItem.getImageId(), isCompleteHd);
            }
        }
        // Same as the first thumbnail, for the second item.
        if (cameraObj.imageList.size() > 1) {
            secondImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            secondImageView.setVisibility(View.VISIBLE);
            ImageItem imageItem = cameraObj.imageList.get(1);
            String path = imageItem.getImagePath();
            BufferedInputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (bitmap != null) {
                secondImageView.setImageBitmap(bitmap);
            } else {
                FileCache fileCache = new FileCache(getActivity(), "camera");
                boolean isCompleteHd = fileCache.getHdPic(imageItem.getImageId());
                imageLoader.showAssociatesCameraImg(getActivity(), "CameraLiveFragment", secondImageView, imageItem.getImageId(), isCompleteHd);
            }
        }
        // Same as the first thumbnail, for the third item.
        if (cameraObj.imageList.size() > 2) {
            thirdImageView.setScaleType(ImageView.ScaleType.FIT_XY);
            thirdImageView.setVisibility(View.VISIBLE);
            ImageItem imageItem = cameraObj.imageList.get(2);
            String path = imageItem.getImagePath();
            BufferedInputStream is = null;
            try {
                is = new BufferedInputStream(new FileInputStream(path));
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
            BitmapFactory.Options opt = new BitmapFactory.Options();
            opt.inPreferredConfig = Bitmap.Config.RGB_565;
            opt.inSampleSize = 1;
            Bitmap bitmap = BitmapFactory.decodeStream(is, null, opt);
            if (bitmap != null) {
                thirdImageView.setImageBitmap(bitmap);
            } else {
                FileCache fileCache = new FileCache(getActivity(), "camera");
                boolean isCompleteHd = fileCache.getHdPic(imageItem.getImageId());
                imageLoader.showAssociatesCameraImg(getActivity(), "CameraLiveFragment", thirdImageView, imageItem.getImageId(), isCompleteHd);
            }
        }
    }

    /**
     * Attaches every touch and click handler. It needs the views from getSelfView, and the PTZ
     * handlers read m_iLogID and m_iStartChan at the moment they run.
     */
    private void setListener() {
        // Taps on the video show or hide the lower toolbar, but only with a device session and
        // while the location panel is hidden.
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showLocationBool) {
                    if (m_iLogID >= 0) {
                        if (!showDownTool) {
                            showDownTool = true;
                            downTool.setVisibility(View.VISIBLE);
                        } else {
                            showDownTool = false;
                            downTool.setVisibility(View.INVISIBLE);
                        }
                    }
                }
            }
        });
        // Sends the camera to the preset whose number is the tag id, on the current channel; the
        // result is only printed.
        presetTagview.setOnTagClickListener(new TagListViewSecond.OnTagClickListener() {
            @Override
            public void onTagClick(TagViewSecond tagView, TagSecond tag) {
                //检测设备是否已登录,调用goto预置点
                if (m_iLogID >= 0) {
                    if (!HCNetSDK.getInstance().NET_DVR_PTZPreset_Other(m_iLogID, m_iStartChan, HCNetSDK.GOTO_PRESET, tag.getId())) {//转至预置点
                        System.out.println("NET_DVR_PTZPreset_Other  GOTO_PRESET faild! err: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                        return;
                    } else {
                        System.out.println("NET_DVR_PTZPreset_Other  GOTO_PRESET succ");
                        return;
                    }
                }
            }
        });
        cruiseTagview.setOnTagClickListener(new TagListViewSecond.OnTagClickListener() {
            @Override
            public void onTagClick(TagViewSecond tagView, TagSecond tag) {
                // Unlike presets, the cruise command is sent on the preview handle of view 0. The
                // tag id is used as the cruise route, and nothing is sent before a preview view
                // exists.
                if (playView[0] == null) {
                    return;
                }
                // The tag id is cast to a byte, which keeps its low 8 bits; an id of 300 would be
                // sent as 44. The call's result is not acted on.
                if(HCNetSDK.getInstance().NET_DVR_PTZCruise(playView[0].m_iPreviewHandle, 37, (byte) tag.getId(), (byte) 0, (short) 0))
                {
                }
            }
        });
        // Returning true marks the touch as handled. Returning false without a session lets the
        // event pass on and sends no command.
        leftBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    // The direction command is sent on a worker thread so the SDK call does not
                    // block the UI thread. Commands run one at a time, in touch order.
                    final int action = motionEvent.getAction();
                    ptzExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                // Command 24 goes to the device with 0 on press and 1 on release;
                                // the log messages treat these as start and stop.
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 0)) {
                                    Log.e(TAG, "start PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "start PAN_LEFT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1)) {
                                    Log.e(TAG, "stop PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_LEFT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                // A cancelled gesture sends the same value as a release, so the
                                // movement is ended even when the finger slides off or the touch
                                // is taken away.
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            }
                        }
                    });
                    return true;
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
            }
        });
        // Same press, release and cancel handling as the left button, with command 23.
        rightBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = motionEvent.getAction();
                    ptzExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 0)) {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            }
                        }
                    });
                    return true;
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
            }
        });
        // Same press, release and cancel handling as the left button, with command 22.
        topBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = motionEvent.getAction();
                    ptzExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 0)) {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            }
                        }
                    });
                    return true;
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
            }
        });
        // Same press, release and cancel handling as the left button, with command 21.
        bottomBtn.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    final int action = motionEvent.getAction();
                    ptzExecutor.execute(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 0)) {
                                    Log.e(TAG, "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "start PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1)) {
                                    Log.e(TAG, "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                    return;
                                } else {
                                    Log.i(TAG, "stop PAN_RIGHT succ");
                                    return;
                                }
                            }
                        }
                    });
                    return true;
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
            }
        });
        // Shows or hides the location panel. While it is shown, taps on the video frame do not
        // toggle the toolbar.
        locationBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!showLocationBool) {
                    showLocationBool = true;
                    relativeLayout.setVisibility(View.VISIBLE);
                } else {
                    showLocationBool = false;
                    relativeLayout.setVisibility(View.INVISIBLE);
                }
            }
        });
        // Flips the host activity's talk flag and passes the new value to vc.setTalk.
        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (vc.openTalk) {
                    vc.openTalk = false;
                } else {
                    vc.openTalk = true;
                }
                vc.setTalk(vc.openTalk);
            }
        });
        // With a preview handle, preV stops the running preview. Otherwise a loader is shown and
        // preV runs on the UI thread 500 ms later; the timer cancels itself after that single run.
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (m_iPlayID > -1) {
                    preV();
                }
                else
                {
                    openLoadingView();
                    Timer timer = new Timer();
                    TimerTask timerTask = new TimerTask() {
                        @Override
                        public void run() {
                            if (getActivity() != null) {
                                getActivity().runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        preV();
                                        closeLoadingView();
                                    }
                                });
                            }
                            timer.cancel();
                        }
                    };

                    timer.schedule(timerTask, 500, 500);
                }
            }
        });
        // Captures the current frame from Player port 0, saves it as a new snapshot at the front
        // of the list, starts its upload and redraws the thumbnails. Any failure is only logged.
        capturePictureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    m_iPort = 0;
                    // The first width and height are placeholders; getPictureSize fills in the
                    // real frame size before they are used.
                    if (stWidth == null) {
                        stWidth = new Player.MPInteger();
                        stWidth.value = ViewBusiness.getWidth(getContext());
                    }
                    if (stHeight == null) {
                        stHeight = new Player.MPInteger();
                        stHeight.value = ViewBusiness.getWidth(getContext());
                    }
                    if (stSize == null) {
                        stSize = new Player.MPInteger();
                    }

                    if (mPlayer == null) {
                        mPlayer = Player.getInstance();
                    }
                    if (!mPlayer.getPictureSize(m_iPort, stWidth, stHeight)) {
                        Log.e(TAG, "getPictureSize failed with error code:" + mPlayer.getLastError(m_iPort));
                        return;
                    }
                    // The buffer allows 5 bytes per pixel. A 1920 x 1080 frame gives 5 * 1920 *
                    // 1080 = 10,368,000 bytes; getBMP reports the bytes actually used in stSize.
                    int nSize = 5 * stWidth.value * stHeight.value;
                    byte[] picBuf = new byte[nSize];
                    if (!mPlayer.getBMP(m_iPort, picBuf, nSize, stSize)) {
                        Log.e(TAG, "getBMP failed with error code:" + mPlayer.getLastError(m_iPort));
                        return;
                    }

                    String uuId = UtilityClass.uuID();
                    String path = LogBookController.getCameraPath(getContext(), uuId);
                    FileOutputStream file = new FileOutputStream(path+"/hd_" + uuId + ".png");
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImagePath(path+"/hd_"+uuId+".png");
                    imageItem.setImageId(uuId);

                    // The new item goes to index 0, so it becomes the first thumbnail, and the
                    // stored paths point at the file written next.
                    cameraObj.imageList.add(0, imageItem);

                    //byte转换成文件
                    file.write(picBuf, 0, stSize.value);
                    file.close();
                    try {
                        //上传图片
                        UploadPictureController uploadPictureController = new UploadPictureController(getActivity());
                        // The upload index is counted from the end of the list: with 3 items after
                        // the insert it is 2, and SaveCameraPhoto maps it back to 3 - 1 - 2 = 0.
                        // This position from the end stays correct even if more images are added
                        // at the front meanwhile.
                        uploadPictureController.UpFile2(vc.myBinder, imageItem.getImagePath(), 0L, "camera", "addImg", cameraObj.imageList.size() - 1, uuId);
                    }
                    catch (Exception e)
                    {
                        e.printStackTrace();
                    }
                    setImageView();
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                }
            }
        });
        // Switches the full-screen icon and isFull, then calls vc.setpOl(). isFull is later read
        // by setSurfaceView and the scroll-view touch handler.
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!isFull) {
                    fullScreenImageView.setImageResource(R.drawable.not_full_screen_img);
                    isFull = true;
                } else {
                    fullScreenImageView.setImageResource(R.drawable.full_screen_img);
                    isFull = false;
                }
                vc.setpOl();
            }
        });
        // Opens the preview screen on the first snapshot, passing the first three items from
        // getArray.
        firstImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraObj.imageList.size() > 0) {
                    //跳到IMGPreviewDelActivity  查看大图；
                    Intent intentPreview = new Intent(getActivity(),
                            IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items",
                            getArray());
                    intentPreview.putExtra(
                            "selected_image_position",
                            0);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivity(intentPreview);
                }
            }
        });
        // Opens the preview screen on the second snapshot and passes the whole imageList, not only
        // the first three items.
        secondImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraObj.imageList.size() > 1) {
                    //跳到IMGPreviewDelActivity  查看大图；
                    Intent intentPreview = new Intent(getActivity(),
                            IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items",
                            cameraObj.imageList);
                    intentPreview.putExtra(
                            "selected_image_position",
                            1);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivity(intentPreview);
                }
            }
        });
        // Opens the preview screen on the third snapshot, passing the first three items from
        // getArray.
        thirdImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (cameraObj.imageList.size() > 2) {
                    //跳到IMGPreviewDelActivity  查看大图；
                    Intent intentPreview = new Intent(getActivity(),
                            IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items",
                            getArray());
                    intentPreview.putExtra(
                            "selected_image_position",
                            2);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivity(intentPreview);
                }
            }
        });
        // Opens the full picture list, passing the whole camera object as the extra "obj".
        rightArrowLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), PictureListActivity.class);
                intent.putExtra("obj", cameraObj);
                startActivity(intent);
            }
        });
        // Returning true in full-screen mode consumes the touch, so the scroll view cannot scroll
        // the hidden content under the enlarged video.
        scrollView.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // 全屏时拦截滚动
                if (isFull) {
                    return true;
                } else {
                    return false;
                }
            }
        });
        // While the button is held, a timer ticks at 0, 300, 600 ms and so on. The first tick
        // calls big() and every later tick calls big1(). A 700 ms hold gives big once and big1
        // twice; release or cancel stops the timer and resets the count.
        big.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (bigTimer == null) {
                            bigTimer = new Timer();
                        }
                        bigTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (bigCount == 0) {
                                    playView[0].big();
                                } else {
                                    playView[0].big1();
                                }
                                bigCount++;
                            }
                        }, 0, 300);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (bigTimer != null) {
                            bigTimer.cancel();
                            bigTimer = null;
                        }
                        bigCount = 0;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (bigTimer != null) {
                            bigTimer.cancel();
                            bigTimer = null;
                        }
                        bigCount = 0;
                    }
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
                return true;
            }
        });
        // Same timing as the zoom-in button, calling small() on the first tick and small1() on
        // each later one.
        small.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent motionEvent) {
                try {
                    if (m_iLogID < 0) {
                        Log.e(TAG, "please login on a device first");
                        return false;
                    }
                    if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
                        if (smallTimer == null) {
                            smallTimer = new Timer();
                        }
                        smallTimer.schedule(new TimerTask() {
                            @Override
                            public void run() {
                                if (smallCount == 0) {
                                    playView[0].small();
                                } else {
                                    playView[0].small1();
                                }
                                smallCount++;
                            }
                        }, 0, 300);
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                        if (smallTimer != null) {
                            smallTimer.cancel();
                            smallTimer = null;
                        }
                        smallCount = 0;
                    } else if (motionEvent.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (smallTimer != null) {
                            smallTimer.cancel();
                            smallTimer = null;
                        }
                        smallCount = 0;
                    }
                } catch (Exception err) {
                    Log.e(TAG, "error: " + err.toString());
                    return false;
                }
                return true;
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * Always dismisses the loading dialog. On failure, a reminder dialog with an OK button is
     * shown only when the message passes ViewBusiness.checkString; success shows nothing.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        RoundProcessDialog.dismissLoading();
        if (!result) {	//失败

            if (ViewBusiness.checkString(messageResult, 0)) {
                final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        }
    }

    /**
     * Returns false only when NET_DVR_Init fails. The result of the log-to-file call is not
     * checked.
     */
    private boolean initeSdk() {
        // init net sdk
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return false;
        }
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
        return true;
    }

    private int loginDevice() {
        int iLogID = -1;
        iLogID = loginNormalDevice();
        return iLogID;
    }

    /**
     * Logs in with the stored address, port, user and password and fills the device info. It then
     * chooses the channel and channel count and returns the login ID, or -1 on failure. A port
     * that is not numeric throws NumberFormatException, which reaches the catch in Login_fun.
     */
    private int loginNormalDevice() {
        // get instance
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        int iLogID = -1;
        if (null == m_oNetDvrDeviceInfoV30) {
            Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
            return iLogID;
        }

        // call NET_DVR_Login_v30 to login on
        iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, Integer.valueOf(nPort).intValue(), strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login is failed!" + "Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return -1;
        }
        // For devices reporting analog channels, the channel is the numeric passage as it stands,
        // falling back to the device's start channel. For IP channels it is the passage plus 32,
        // so passage 1 becomes 33, falling back to byStartDChan.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            try {
                m_iStartChan = Integer.valueOf(cameraObj.passage);
            } catch (Exception e) {
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            }
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            try {
                m_iStartChan = Integer.valueOf(cameraObj.passage) + 32;
            } catch (Exception e) {
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            }
            // The IP channel count combines a low byte and a high byte: 4 low channels and 1 in
            // the high count give 4 + 1 * 256 = 260.
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
        Log.i(TAG, "NET_DVR_Login is Successful!");

        return iLogID;
    }

    /**
     * Builds a callback for SDK exception events that only prints the event type.
     */
    private ExceptionCallBack getExceptiongCbf() {

        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
            @Override
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }

    /**
     * Puts a new PlaySurfaceView for index 0 into the video frame, first removing any previous
     * one. The view is sized to the screen width at 16:9. A preview is then started with the
     * current login ID and channel, and its handle is stored in m_iPlayID.
     */
    private void startMultiPreview() {
        for (int i = 0; i < 1; i++) {
            if (playView[i] == null) {
                playView[i] = new PlaySurfaceView(getActivity());
                playView[i].setParam(ViewBusiness.getWidth(getActivity()), (ViewBusiness.getWidth(getActivity()) / 16) * 9);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                params.gravity = Gravity.FILL;
                frameLayout.addView(playView[i], params);
            } else {
                frameLayout.removeView(playView[i]);
                playView[i] = null;
                playView[i] = new PlaySurfaceView(getActivity());
                playView[i].setParam(ViewBusiness.getWidth(getActivity()), (ViewBusiness.getWidth(getActivity()) / 16) * 9);
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT);
                params.gravity = Gravity.FILL;
                frameLayout.addView(playView[i], params);
            }
            playView[i].setDwLinkMode(cameraObj.protocol);
            // A passage that does not parse as an integer is replaced on cameraObj with "-33", so
            // later parses of it succeed.
            try {
                Integer.valueOf(cameraObj.passage);
            } catch (Exception e) {
                cameraObj.passage = "-33";
            }
            playView[i].startPreview(m_iLogID, m_iStartChan);
            canSet = true;
        }

        m_iPlayID = playView[0].m_iPreviewHandle;
    }

    /**
     * Resizes the video for the current full-screen state. In full screen, the height is the
     * shorter side minus 20 dp and the width is 16:9 of that, centred with side padding. A 2340 x
     * 1080 screen at density 3 gives h = 1020, width 1020 / 9 * 16 = 1808 and padding (2340 -
     * 1808) / 2 = 266.
     */
    public void setSurfaceView() {

        if (isFull) {
            int height = ViewBusiness.getHeight(getActivity());

            int width = ViewBusiness.getWidth(getActivity());
            int h, w_tem;
            if (height > width) {
                h = width;
            } else {
                h = height;
            }
            h = h - ViewBusiness.dip2px(getContext(), 20);
            int w;
            if (width < height) {
                w = height;
            } else {
                w = width;
            }
            w_tem = h / 9 * 16;
            int x = (w - w_tem) / 2;
            playView[0].setParam(w_tem, h);

            contentLinearLayout.setVisibility(View.GONE);

            ViewGroup.LayoutParams pbl = progressBarLinearLayout.getLayoutParams();
            pbl.height = h;
            progressBarLinearLayout.setLayoutParams(pbl);
            ViewGroup.LayoutParams fp = frameLayout.getLayoutParams();
            fp.height = h;
            frameLayout.setLayoutParams(fp);
            superll.setPadding(x, 0, x, 0);
            superll.setBackgroundColor(getResources().getColor(R.color.black));
        } else {
            // Outside full screen, the shorter side is used as the width and the frame is 16:9 of
            // it; 1080 gives 1080 by 603, and the content below the video is shown again.
            int height = ViewBusiness.getHeight(getActivity());
            int width = ViewBusiness.getWidth(getActivity());
            if (width < height) {
                height = width;
            }

            playView[0].setParam(height, (height / 16) * 9);

            contentLinearLayout.setVisibility(View.VISIBLE);

            ViewGroup.LayoutParams pbl = progressBarLinearLayout.getLayoutParams();
            pbl.height = (height / 16) * 9;
            progressBarLinearLayout.setLayoutParams(pbl);
            ViewGroup.LayoutParams fp = frameLayout.getLayoutParams();
            fp.height = (height / 16) * 9;
            frameLayout.setLayoutParams(fp);
            superll.setPadding(0, 0, 0, 0);
            superll.setBackgroundColor(getResources().getColor(android.R.color.white));
        }
    }

    /**
     * Stops the preview on view 0 and clears m_iPlayID, so the pause button and openAv treat the
     * camera as not playing.
     */
    public void stopMultiPreview() {
        for (int i = 0; i < 1; i++) {
            playView[i].stopPreview();
        }
        m_iPlayID = -1;
    }

    /**
     * Works as a toggle. Without a session it logs in and installs the exception callback; with
     * one it logs out and resets m_iLogID. Only after a session is open does it read the user
     * configuration, and showPTZ shows the zoom and location controls when the first user entry
     * has a positive network PTZ right for the current channel.
     */
    public void Login_fun() {
        try {
            if (m_iLogID < 0) {
                // login on the device
                m_iLogID = loginDevice();
                if (m_iLogID < 0) {
                    return;
                }
                System.out.println("m_iLogID=" + m_iLogID);

                // get instance of exception callback and set
                ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                if (oexceptionCbf == null) {
                    Log.e(TAG, "ExceptionCallBack object is failed!");
                    return;
                }

                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }
                Log.i(TAG, "Login sucess ****************************1***************************");
            } else {
                //注销用户
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
                    Log.e(TAG, " NET_DVR_Logout is failed!");
                    return;
                }
                m_iLogID = -1;
            }

        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }

        if (m_iLogID > -1)
        {
            NET_DVR_USER_V30 net_dvr_user_v30 = new NET_DVR_USER_V30();
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, HCNetSDK.NET_DVR_GET_USERCFG_V30, m_iStartChan, net_dvr_user_v30)) {
                Log.i(TAG, "NET_DVR_GET_USERCFG_V30 success");
                // A channel outside the rights array is treated as having no PTZ right. If reading
                // the configuration fails, the controls keep their current visibility.
                if (m_iStartChan>=0 && m_iStartChan < net_dvr_user_v30.struUser[0].byNetPTZRight.length)
                {
                    if (Integer.valueOf(net_dvr_user_v30.struUser[0].byNetPTZRight[m_iStartChan]).intValue() > 0) {
                        showPTZ(true);
                    } else {
                        showPTZ(false);
                    }
                }
                else
                {
                    showPTZ(false);
                }
            } else {
                Log.e(TAG, "NET_DVR_GET_USERCFG_V30 fail,error coed = " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }

        }
    }

    /**
     * Shows or hides the zoom and location controls. The change is posted to the host activity's
     * UI thread because Login_fun can run on a timer thread; INVISIBLE keeps their layout space.
     */
    public void showPTZ(final Boolean b) {

        if (vc != null) {
            vc.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (b) {
                        bigFrameLayout.setVisibility(View.VISIBLE);
                        smallFrameLayout.setVisibility(View.VISIBLE);
                        locationFrameLayout.setVisibility(View.VISIBLE);
                    } else {
                        bigFrameLayout.setVisibility(View.INVISIBLE);
                        smallFrameLayout.setVisibility(View.INVISIBLE);
                        locationFrameLayout.setVisibility(View.INVISIBLE);
                    }
                }
            });
        }


    }

    /**
     * Works as a toggle. It logs in if there is no session; then, with at least one channel, it
     * starts the preview when none is running and stops it when one is. Exceptions are only
     * logged.
     */
    public void preV() {
        try {
            if (m_iLogID < 0) {
                Log.e(TAG, "please login on device first");
                Login_fun();
                canSet = true;
            }
            if (m_bNeedDecode) {
                if (m_iChanNum >= 1) {
                    if (!m_bMultiPlay) {
                        startMultiPreview();
                        m_bMultiPlay = true;
                        pauseImageView.setImageResource(R.drawable.suspended);
                    }
                    else
                    {
                        canSet = true;
                        stop();
                    }
                }
                else {
                    canSet = true;
                }
            } else {
                canSet = true;
            }

        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /**
     * Stops the preview, clears the play flag and switches the pause icon back to play.
     */
    public void stop() {
        stopMultiPreview();
        m_bMultiPlay = false;
        pauseImageView.setImageResource(R.drawable.play);
    }


    /**
     * Removes the preview view, gives the static field a fresh array and empties the shared
     * snapshot list, so the next startMultiPreview creates a new view.
     */
    public void clear() {
        for (int i = 0; i < 1; i++) {
            if (playView[i] != null) {
                frameLayout.removeView(playView[i]);
                playView[i] = null;
            }
        }
        playView = new PlaySurfaceView[4];
        cameraObj.imageList.clear();
    }

    /**
     * Called with the server photo id and the index given to the upload, counted from the end of
     * the list. It sets the matching item's id and expected file path to that photo id.
     */
    public void SaveCameraPhoto(String photo_id, int index) {
        index = cameraObj.imageList.size()-1-index;

        ImageItem imageItem = cameraObj.imageList.get(index);
        String path = LogBookController.getCameraPath(getContext(), photo_id);
        imageItem.setImageId(photo_id);
        imageItem.setImagePath(path+"/hd_"+photo_id+".png");
    }

    /**
     * Replaces the shared camera and rebuilds only the preset and cruise tags; the thumbnails are
     * left as they were.
     */
    public void reloadTable(CameraObj obj) {
        cameraObj = obj;
        setTagview();
    }

    /**
     * Both loading helpers change views, so they must run on the UI thread; showAV and the pause
     * handler post them there.
     */
    public void openLoadingView()
    {
        progressBarLinearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void closeLoadingView()
    {
        progressBarLinearLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    /**
     * shutdown stops the executor from accepting new PTZ tasks and lets queued ones finish, then
     * the download receiver is unregistered.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        ptzExecutor.shutdown();
        if (Receiver != null)
        {
            getActivity().unregisterReceiver(Receiver);
        }
    }

    /**
     * Redraws the snapshot thumbnails when the download-finished broadcast arrives; other actions
     * are ignored.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver()
    {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DOWNLOAD_ACTION_FINISHED": {
                    setImageView();
                    break;
                }
            }
        }
    };

    /**
     * Returns a new list holding at most the first three snapshots, the same ones shown as
     * thumbnails.
     */
    private ArrayList getArray()
    {
        ArrayList a = new ArrayList();
        if (cameraObj.imageList.size() > 0)
        {
            a.add(cameraObj.imageList.get(0));
        }
        if (cameraObj.imageList.size() > 1)
        {
            a.add(cameraObj.imageList.get(1));
        }
        if (cameraObj.imageList.size() > 2)
        {
            a.add(cameraObj.imageList.get(2));
        }
        return a;
    }


    /**
     * Frees the capture port, logs out, releases the SDK and stops any running zoom timers. The
     * handles become -1, so the SDK must be initialised again through initeSdk before another
     * login.
     */
    public void Cleanup(){
        Player.getInstance().freePort(m_iPort);
        HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID);
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        HCNetSDK.getInstance().NET_DVR_GetLastError();
        m_iPort = -1;
        m_iLogID = -1;
        if(bigTimer != null){
            bigTimer.cancel();
            bigTimer = null;
        }
        if(smallTimer != null){
            smallTimer.cancel();
            smallTimer = null;
        }
    }
}
