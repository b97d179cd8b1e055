/*
 * Full-screen portrait screen that previews the default camera on a SurfaceView, records a clip
 * with sound into the app cache on one tap of the record button, and on the next tap zips the clip
 * and asks whether to send it. The surface callbacks drive the flow: surfaceCreated opens and
 * configures the camera, then wires the button, which uses mStartedFlg to choose between starting
 * a MediaRecorder and stopping it. The clip path lives in a field shared by the button handler,
 * the cancel link and the dialog buttons, and each of them may delete that file. Confirming
 * returns the video size, name, zip path and clip path to the caller as an OK result. The recorder
 * is released when the surface is destroyed, and the camera in onDestroy.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.media.MediaMetadataRetriever;
import android.media.MediaRecorder;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.AlertHelperDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.Utils.ZipUtils;

import java.io.File;
import java.util.Calendar;
import java.util.UUID;

public class VideoRecordingActivity extends MainBaseActivity implements SurfaceHolder.Callback{
    private Camera myCamera;// 相机
    private MediaRecorder mRecorder;//录像
    private Camera.Parameters myParameters;//摄像头当前环境参数
    private SurfaceView mSurfaceview;
    private SurfaceHolder mSurfaceHolder;
    private ImageButton mBtnStartStop;
    /**
     * Chooses the branch of the record button handler; it is set only after start() succeeds and
     * is cleared after every stop tap, even one that threw.
     */
    private boolean mStartedFlg = false;//是否正在录像
    private TextView cancel;

    private Camera.AutoFocusCallback mAutoFocusCallback = null;
    /**
     * Set once the camera has been configured and its preview started, so initCamera neither
     * reopens nor reconfigures the camera on a later call.
     */
    private boolean isView = false;//判断相机是否打开并且画图显示
    /**
     * Absolute path of the last recorded .mp4. It stays empty until the first recording starts, so
     * cancelling before then deletes nothing.
     */
    private String path = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // An empty autofocus callback; nothing in the shown code passes it to the camera.
        mAutoFocusCallback = new Camera.AutoFocusCallback() {
            @Override
            public void onAutoFocus(boolean success, Camera camera) {}
        };
        // Must run before setContentView, because requestWindowFeature is rejected once content
        // has been added.
        initScreen();
        setContentView(R.layout.activity_video_recording);
        mSurfaceview = (SurfaceView) findViewById(R.id.capture_surfaceview);
        mBtnStartStop = (ImageButton) findViewById(R.id.ib_stop);
        cancel = (TextView)findViewById(R.id.cancel);
        SurfaceHolder holder = mSurfaceview.getHolder();// 取得holder
        // The camera is opened only in surfaceCreated, because a preview needs a live surface to
        // draw on.
        holder.addCallback(this); // holder加入回调接口
        holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletes only the .mp4 at path. A zip already built under cache/Library is not
                // touched here.
                if (!path.trim().equals("")) {
                    File file = new File(path);
                    if (file.exists())
                        file.delete();
                }
                VideoRecordingActivity.this.finish();
                JumpAnimation.DynamicBack(VideoRecordingActivity.this);
            }
        });
    }
    // 时间格式化
    public static String getDate() {
        Calendar ca = Calendar.getInstance();
        int year = ca.get(Calendar.YEAR);           // 获取年份
        int month = ca.get(Calendar.MONTH);         // 获取月份
        int day = ca.get(Calendar.DATE);            // 获取日
        int minute = ca.get(Calendar.MINUTE);       // 分
        int hour = ca.get(Calendar.HOUR);           // 小时
        int second = ca.get(Calendar.SECOND);       // 秒
        // The parts are joined with no padding or separators. MONTH counts from 0, hence the +1,
        // and HOUR runs 0 to 11, so 5 pm gives 5. For example, month index 0, day 5, hour 3,
        // minute 7, second 9 of a year give that year followed by "15379".
        return "" + year + (month + 1) + day + hour + minute + second;
    }
    /**
     * 得到外存sd卡的路径
     */
    public String getSDPath(){
        // Returns the external storage root only when the state is MEDIA_MOUNTED, and null
        // otherwise.
        boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdCardExist)
            return Environment.getExternalStorageDirectory().toString();
        return null;
    }
    public String getMemoryPath(){
        return getCacheDir().getAbsolutePath();
    }


        /**
         * 01 初始化屏幕
         */
    public void initScreen(){
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN); // 得到当前窗体
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置屏幕显示竖屏
        getWindow().setFormat(PixelFormat.TRANSPARENT); // 设置PixelFormat
    }
    /**
     * 02 初始化相机
     */
    public void initCamera(){
        // Camera.open() gives the first back-facing camera, or null if the device has none. The
        // next check then skips configuration.
        if (null == myCamera && !isView){
            //A.打开默认相机
            myCamera = Camera.open();
        }
        if (null != myCamera && !isView){
            try{
                //B.获取相机当前的参数
                myParameters = myCamera.getParameters();
                //C.设置预览大小和对焦模式
                for (Camera.Size size : myParameters.getSupportedPreviewSizes()) {
                    // The 1920x1080 preview is used only when the camera lists that exact size.
                    // Otherwise the camera keeps its default preview size.
                    if (size.width == 1920 && size.height == 1080) {
                        myParameters.setPreviewSize(1920 , 1080);
                        break;
                    }
                }
                // Continuous video focus is set only when supported, because setting an
                // unsupported mode makes setParameters throw.
                if (myParameters.getSupportedFocusModes().contains("continuous-video")) {
                    myParameters.setFocusMode("continuous-video");
                }

                //D.将参数设置进去给camera
                myCamera.setParameters(myParameters);
                //E.开启预览画面并且放进控件surfaceview
                myCamera.setPreviewDisplay(mSurfaceHolder);
                //F.将相机的数据显示在控件上
                myCamera.startPreview();
                // Rotates the preview by 90 degrees to fit the portrait lock. It matches the
                // orientation hint that is later given to the recorder.
                myCamera.setDisplayOrientation(90);
                //G.当正常相机打开并且显示在控件上，就将isView的值变成true
                isView = true;
            }catch(Exception e){
                // On failure isView stays false, so a later initCamera call tries to configure the
                // already-open camera again.
                e.printStackTrace();
                Toast.makeText(this, "初始化相机错误", Toast.LENGTH_SHORT).show();
            }
        }
    }
    /**
     * 03 surface变化时更新holder
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {
        mSurfaceHolder = holder;
    }
    /**
     * 04 surface创建时初始化相机并设置录制按钮
     */
    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // The holder is stored before initCamera, because initCamera hands mSurfaceHolder to
        // setPreviewDisplay.
        mSurfaceHolder = holder;
        //01 当页面初始化出来，先初始化相机，然后判断相机是否开启，如果有开启，则进行预览
        initCamera();
        //02 开始录制
        mBtnStartStop.setOnClickListener(new View.OnClickListener() {
            @TargetApi(Build.VERSION_CODES.LOLLIPOP)
            @Override
            public void onClick(View arg0) {
                if(!mStartedFlg){// 未录制
                    if (null == mRecorder) {
                        mRecorder = new MediaRecorder();
                    }
                    try {
                        // MediaRecorder can only use the camera after the camera is unlocked from
                        // this process's preview use.
                        myCamera.unlock();
                        //A.设置媒体录像机的相机
                        mRecorder.setCamera(myCamera);
                        //B.设置音频源
                        mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                        //C.设置视频源
                        mRecorder.setVideoSource(MediaRecorder.VideoSource.CAMERA);
                        // MediaRecorder needs this order: sources first, then output format, then
                        // encoders and sizes, then the output file, then prepare and start. Moving
                        // a call breaks it with an IllegalStateException.
                        mRecorder.setOutputFormat(2);
                        //E.设置音频编码为AAC
                        mRecorder.setAudioEncoder(3);
                        //K.视频编码H.264
                        mRecorder.setVideoEncoder(MediaRecorder.VideoEncoder.H264);
                        //I.视频大小
                        mRecorder.setVideoSize(640, 480);
                        //J.视频帧率
                        mRecorder.setVideoFrameRate(30);
                        //K.视频比特率1M
                        mRecorder.setVideoEncodingBitRate(1 * 1024 * 1024);
                        //L.绑定的界面
                        mRecorder.setPreviewDisplay(mSurfaceHolder.getSurface());
                        // The orientation hint only tags the file so players rotate it. The stored
                        // frames stay 640x480, which is why the stop branch swaps width and
                        // height.
                        mRecorder.setOrientationHint(90);
                        // Stops recording after 180000 ms, which is 3 minutes. Bitrate above is
                        // 1,048,576 bits per second.
                        mRecorder.setMaxDuration(180000);
                        // This local shadows the field. It is copied into
                        // VideoRecordingActivity.this.path below, so the stop branch and the
                        // cancel link can see it.
                        String path = getMemoryPath();
                        if (path != null){
                            File dir = new File(path + "/Library");
                            if (!dir.exists()){
                                dir.mkdirs();
                            }
                            // Each recording gets a random name such as Library/<uuid>.mp4, so
                            // earlier clips are never overwritten.
                            path = dir + "/" + UUID.randomUUID().toString() + ".mp4";
                            VideoRecordingActivity.this.path = path;
                            //M.设置媒体录像文件的输出文件路径
                            mRecorder.setOutputFile(VideoRecordingActivity.this.path);
                            //N.准备录像
                            mRecorder.prepare();
                            //O.开始录像
                            mRecorder.start();
                            mStartedFlg = true;
                            mBtnStartStop.setImageResource(R.drawable.rec_stop);
                        }
                    } catch (Exception e1) {
                        // A failure is only logged. mStartedFlg stays false and the icon stays on
                        // start, so the next tap runs this branch again.
                        e1.printStackTrace();
                    }
                }else{//录制中。。。。。
                    if(mStartedFlg==true){
                        try {
                            mBtnStartStop.setImageResource(R.drawable.rec_start);
                            // stop() finalizes the .mp4. It must finish before the retriever and
                            // zip below read the file.
                            mRecorder.stop();
                            mRecorder.reset();
                            if (path != null && !path.trim().equals("")){
                                MediaMetadataRetriever retriever = new MediaMetadataRetriever();
                                retriever.setDataSource(path);
                                // 录像带有90度旋转，宽高互换
                                final String height = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_WIDTH);
                                final String width = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_HEIGHT);
                                // Takes the text between the last slash and the last dot, so
                                // ".../Library/abc.mp4" gives "abc".
                                final String videoName = path.substring(path.lastIndexOf("/") + 1, path.lastIndexOf("."));

                                final String fileName = UtilityClass.uuID() + ".zip";
                                String newPath = getCacheDir().getAbsolutePath() + "/Library/" + fileName;

                                //显示正在弹框
                                RoundProcessDialog.showLoading(VideoRecordingActivity.this);

                                // The zip runs on the UI thread between showLoading and
                                // dismissLoading, so the spinner covers the whole compression.
                                boolean isZip = ZipUtils.zip(path, newPath, VideoRecordingActivity.this);
                                //隐藏提示弹框
                                RoundProcessDialog.dismissLoading();

                                //压缩完成显示提示弹框
                                if (isZip){
                                    String size = "";
                                    File file = new File(newPath);
                                    if (file.exists()){
                                        long fileSize = file.length();
                                        // Size stays an empty string if the zip file is missing,
                                        // and the prompt then shows no number.
                                        size = LibraryController.bytes2kb(fileSize);
                                    }
                                    AlertHelperDialag.showTips(VideoRecordingActivity.this, "提示", "视频压缩后文件大小为" + size + ",确定要发送吗？", "确定", "取消");
                                    AlertHelperDialag.passOk().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            Intent intent = new Intent();
                                            intent.putExtra("width", width);
                                            intent.putExtra("height", height);
                                            intent.putExtra("videoName", videoName);
                                            intent.putExtra("newPath", newPath);
                                            intent.putExtra("filePath", path);
                                            // The caller gets the zip in newPath and the original
                                            // clip in filePath. Both files are left on disk.
                                            setResult(Activity.RESULT_OK, intent);
                                            VideoRecordingActivity.this.finish();
                                            JumpAnimation.DynamicBack(VideoRecordingActivity.this);
                                        }
                                    });
                                    AlertHelperDialag.passdlg().setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // Declining deletes the clip and only closes the
                                            // dialog. The screen stays open, and the next tap
                                            // records to a new path.
                                            if (!path.trim().equals("")){
                                                File file = new File(path);
                                                if (file.exists())
                                                    file.delete();
                                            }
                                            AlertHelperDialag.CloseWindow();
                                        }
                                    });
                                }
                            }
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                    // Cleared outside the try, so a failed stop still returns the button to its
                    // start branch.
                    mStartedFlg=false;
                }
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Only the recorder is released here. The camera stays open until onDestroy releases it.
        mSurfaceview=null;
        mSurfaceHolder=null;
        if (null != mRecorder){
            mRecorder.release();
            mRecorder = null;
        }
    }
    @Override
    protected void onRestart() {
        super.onRestart();
    }
    @Override
    protected void onResume() {
        super.onResume();
    }
    @Override
    protected void onStart() {
        super.onStart();
    }
    @Override
    protected void onStop() {
        super.onStop();
        // Leaving the screen by any route ends it, so the camera is always released in onDestroy
        // rather than kept across a restart.
        finish();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(null != myCamera){
            myCamera.release();
            myCamera=null;
        }

    }
}
