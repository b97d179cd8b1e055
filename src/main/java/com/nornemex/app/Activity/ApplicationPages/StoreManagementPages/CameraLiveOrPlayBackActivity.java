/*
 * Hosts a two-page camera viewer: a ViewPager holds a live-view fragment and a playback fragment,
 * both built from the CameraObj passed in the launching Intent, and two tab buttons switch pages
 * and turn each fragment's audio/video on or off through openAv. The string field type records
 * which page is showing, or "setCamera"/"back" while leaving, and onStop, onResume and
 * onActivityResult read it to decide which fragment to close, call Login_fun on and reopen. On
 * creation it binds an upload service whose callback renames a captured photo to its uploaded name
 * and records it for the store and camera. Orientation toggles hide the header and footer, and the
 * back paths tear down both fragments on a background thread before finishing.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 实时和回放摄像头页面
 */
public class CameraLiveOrPlayBackActivity extends MainBaseActivity implements ServiceConnection, CallBackApiAnyObjDelegate {

    //控件
    private ImageView backImageView;
    private TextView textView;
    private Button enterBtn, playBackBtn, liveBtn;
    private ViewPager viewPager;
    private View liveView, playBackView;

    //数据
    private String roles = "LEADER";
    /**
     * 0 is the live page and 1 the playback page, matching the order in which setView adds the
     * fragments; the tab listeners compare against it so a click on the page already shown does
     * nothing.
     */
    private int selectPage = 0;
    /**
     * Flipped by setpOl and setPB; while true, onBackPressed ignores the back key entirely.
     */
    private boolean isFullScreen = false;

    //fragmnet
    private CameraLiveFragment liveFragment;
    private CameraPlayBackFragment playBackFragment;
    /**
     * Taken from the "obj" extra, passed to the settings screen, and replaced by the camera that
     * screen returns with result 100.
     */
    public CameraObj obj;
    //处理上传图片的服务
    public UploadFileService.MsgBinder myBinder;

    //标识页面上存在的是哪个fragment
    public String type = "CameraLiveFragment";
    /**
     * Keeps the page that was showing before the settings screen opened, so onActivityResult can
     * put type back to it.
     */
    public String temptype = "";

    /**
     * Pairs onStop with onResume: onStop does its work only when this is true and clears it, and
     * onResume acts only when it is false and sets it, so each runs once per stop/resume cycle.
     */
    public boolean isIn = true;

    public Intent serviceIntent;

    //头部不显示的控件
    private RelativeLayout topRelativeLayout;
    private LinearLayout downLinearLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: getContent must fill obj and roles before setView builds the fragments
        // from obj and reads roles, and getView must find the views before setView and setListener
        // use them.
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_camera_live_or_play_back);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //启动监听照片的服务
        bindingService();
        getContent();
        // Copies the initial "CameraLiveFragment" so temptype names a real page from the start.
        temptype = type;
        getView();
        setView();
        setListener();

        mAudioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

        // The music stream's volume at startup decides openTalk: any non-zero level counts as
        // sound on, 0 as off.
        curretnV = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (curretnV > 0) {
            openTalk = true;
        } else {
            openTalk = false;
        }
    }

    /**
     * 打开或关闭扬声器
     *
     * @param b
     */
    public void setTalk(boolean b) {
        // Sets the music stream to 100 or to 0, then swaps the speaker icon in both fragments;
        // each fragment and its icon view are null-checked because either may not have been
        // created yet.
        if (b) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_VIBRATE);
            if (liveFragment != null) {
                if (liveFragment.talkImageView != null) {
                    liveFragment.talkImageView.setImageResource(R.drawable.talk);
                }
            }
            if (playBackFragment != null) {
                if (playBackFragment.talkImageView != null) {
                    playBackFragment.talkImageView.setImageResource(R.drawable.talk);
                }
            }
        } else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0,
                    AudioManager.FLAG_VIBRATE);
            if (liveFragment != null) {
                if (liveFragment.talkImageView != null) {
                    liveFragment.talkImageView.setImageResource(R.drawable.not_talk);
                }
            }
            if (playBackFragment != null) {
                if (playBackFragment.talkImageView != null) {
                    playBackFragment.talkImageView.setImageResource(R.drawable.not_talk);
                }
            }
        }
    }

    public AudioManager mAudioManager;
    /**
     * Music stream volume read once in onCreate.
     */
    int curretnV = 0;
    /**
     * True when the startup music volume was above 0.
     */
    boolean openTalk = false;

    /**
     * 配置监听照片的处理服务
     */
    private void bindingService() {
        // BIND_AUTO_CREATE starts the service if it is not running; this activity is the
        // ServiceConnection, so onServiceConnected receives its binder.
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    /**
     * 设置横竖屏
     */
    public void setpOl() {
        // Toggles between portrait and landscape; landscape hides the top bar and bottom tabs to
        // give the video the whole screen, and the live fragment's surface is then reset for the
        // new size.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
        }
        if (isFullScreen) {
            topRelativeLayout.setVisibility(View.GONE);
            downLinearLayout.setVisibility(View.GONE);
        } else {
            topRelativeLayout.setVisibility(View.VISIBLE);
            downLinearLayout.setVisibility(View.VISIBLE);
        }
        liveFragment.setSurfaceView();
    }

    /**
     * 设置横竖屏
     */
    public void setPB() {
        // Same toggle as setpOl for the playback page, without resetting the live fragment's
        // surface.
        if (isFullScreen) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            isFullScreen = false;
        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            isFullScreen = true;
        }
        if (isFullScreen) {
            topRelativeLayout.setVisibility(View.GONE);
            downLinearLayout.setVisibility(View.GONE);
        } else {
            topRelativeLayout.setVisibility(View.VISIBLE);
            downLinearLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 获取上一个页面传过来的数据
     */
    public void getContent() {
        // Reads the camera and role passed by the previous screen; it must run before setView,
        // which builds both fragments from obj.
        Intent intent = getIntent();
        obj = (CameraObj) intent.getSerializableExtra("obj");
        obj.copySelf();
        roles = intent.getStringExtra("roles");
    }

    /**
     * 获取控件
     */
    public void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        textView = (TextView) findViewById(R.id.textView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        viewPager = (ViewPager) findViewById(R.id.viewPager);
        playBackBtn = (Button) findViewById(R.id.playBackBtn);
        liveBtn = (Button) findViewById(R.id.liveBtn);
        playBackView = findViewById(R.id.playBackView);
        liveView = findViewById(R.id.liveView);
        topRelativeLayout = (RelativeLayout) findViewById(R.id.topRelativeLayout);
        downLinearLayout = (LinearLayout) findViewById(R.id.downLinearLayout);
    }

    /**
     * 控件设置
     */
    public void setView() {
        // The fragments are added live first, then playback, so pager index 0 and 1 line up with
        // selectPage and the setCurrentItem calls in the tab listeners.
        List<Fragment> fragments = new ArrayList<>();
        liveFragment = CameraLiveFragment.getInstance(obj, this);
        playBackFragment = CameraPlayBackFragment.getInstance(obj, this);
        fragments.add(liveFragment);
        fragments.add(playBackFragment);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        if (roles.equals("MANAGER")) {
            enterBtn.setVisibility(View.VISIBLE);
        } else {
            enterBtn.setVisibility(View.GONE);
        }
    }

    /**
     * 控件监听
     */
    public void setListener() {
        //返回键监听
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "back" makes a later onStop skip its per-page work, since type no longer
                // names a page; clearFragment then tears the fragments down on its own thread
                // after a delay.
                type = "back";
                clearFragment();
                // Result 100 is set before finish is called so that finish delivers it.
                setResult(100);
                CameraLiveOrPlayBackActivity.this.finish();
                JumpAnimation.DynamicBack(CameraLiveOrPlayBackActivity.this);
            }
        });
        //设置键监听
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Proceeds only when the live fragment reports canSet; the current page is saved
                // in temptype, its audio/video stopped and Login_fun and Cleanup called, before
                // the read-only settings screen opens.
                if (liveFragment.canSet) {
                    temptype = type;
                    if (type.equals("CameraLiveFragment")) {
                        if (liveFragment != null) {
                            liveFragment.openAv(false);
                            liveFragment.Login_fun();
                            liveFragment.Cleanup();
                        }
                    } else if (type.equals("CameraPlayBackFragment")) {
                        if (playBackFragment != null) {
                            playBackFragment.openAv(false);
                            playBackFragment.Login_fun();
                            playBackFragment.Cleanup();
                        }
                    }
                    // With type set to "setCamera", the onStop that fires when the settings screen
                    // covers this one does nothing and isIn stays true, so onActivityResult rather
                    // than onResume brings the video back.
                    type = "setCamera";
                    Intent intent = new Intent(CameraLiveOrPlayBackActivity.this, SetCameraInfoActivity.class);
                    intent.putExtra("type", "OnlyRead");
                    intent.putExtra("obj", obj);
                    // Request code 100 is what onActivityResult checks for.
                    startActivityForResult(intent, 100);
                }
            }
        });
        //实时监听
        liveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Highlights the live tab, shows page 0 and retitles the header; playback
                // audio/video is turned off before live is turned on, so only one stream plays at
                // a time.
                if (selectPage != 0) {
                    liveBtn.setTextColor(getResources().getColor(R.color.inspectionTitleColor));
                    playBackBtn.setTextColor(getResources().getColor(R.color.relportTopViewGray));
                    liveView.setBackgroundColor(getResources().getColor(R.color.btn_true_bgcolor));
                    playBackView.setBackgroundColor(getResources().getColor(R.color.relportTopViewGray));
                    viewPager.setCurrentItem(0);
                    selectPage = 0;
                    textView.setText("现场直播");
                    type = "CameraLiveFragment";
                    playBackFragment.openAv(false);
                    liveFragment.openAv(true);
                }
            }
        });
        //回放监听
        playBackBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Mirror of the live tab: highlights playback, shows page 1, turns live off and
                // then playback on.
                if (selectPage != 1) {
                    liveBtn.setTextColor(getResources().getColor(R.color.relportTopViewGray));
                    playBackBtn.setTextColor(getResources().getColor(R.color.inspectionTitleColor));
                    liveView.setBackgroundColor(getResources().getColor(R.color.relportTopViewGray));
                    playBackView.setBackgroundColor(getResources().getColor(R.color.btn_true_bgcolor));
                    viewPager.setCurrentItem(1);
                    selectPage = 1;
                    textView.setText("录像回放");
                    type = "CameraPlayBackFragment";
                    liveFragment.openAv(false);
                    playBackFragment.openAv(true);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs only after onStop has done its work (isIn false) and type still names a page;
        // Login_fun runs on a worker thread and openAv is posted back to the UI thread once it
        // returns.
        if (!isIn && (type.equals("CameraPlayBackFragment") || type.equals("CameraLiveFragment"))) {
            isIn = true;
            if (type.equals("CameraPlayBackFragment")) {
                if (playBackFragment != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            playBackFragment.Login_fun();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    playBackFragment.openAv(true);
                                }
                            });
                        }
                    }).start();
                }
            }
            if (type.equals("CameraLiveFragment")) {
                if (liveFragment != null) {
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            liveFragment.Login_fun();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    liveFragment.openAv(true);
                                }
                            });
                        }
                    }).start();
                }
            }
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Stops only the page that is showing, then calls Login_fun on each fragment whose
        // m_iLogID is 0 or above; each check sits in its own try so an exception from one fragment
        // is swallowed and the other is still handled.
        if (isIn && (type.equals("CameraPlayBackFragment") || type.equals("CameraLiveFragment"))) {
            isIn = false;
            if (type.equals("CameraPlayBackFragment")) {
                if (playBackFragment != null) {
                    playBackFragment.openAv(false);
                }
            }
            if (type.equals("CameraLiveFragment")) {
                if (liveFragment != null) {
                    liveFragment.openAv(false);
                }
            }
            try {
                if (playBackFragment.m_iLogID > -1) {
                    playBackFragment.Login_fun();
                }
            } catch (Exception e) {
            }
            try {
                if (liveFragment.m_iLogID > -1) {
                    liveFragment.Login_fun();
                }
            } catch (Exception e) {
            }
        }
    }


    /**
     * 回调函数，获取监听的结果
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 100, result 100 means the settings screen returned an updated camera: its
        // address, port, user and password are copied into both fragments, the live one through
        // reloadTable and the playback one through the static cameraObj as well.
        if (requestCode == 100) {
            if (resultCode == 100) {
            obj = (CameraObj) data.getSerializableExtra("obj");
            if (liveFragment != null) {
                liveFragment.reloadTable(obj);
                liveFragment.strIP = obj.ip_address;
                liveFragment.nPort = obj.port;
                liveFragment.strUser = obj.userName;
                liveFragment.strPsd = obj.passWord;
            }

            if (playBackFragment != null) {
                CameraPlayBackFragment.cameraObj = this.obj;
                playBackFragment.strIP = obj.ip_address;
                playBackFragment.nPort = obj.port;
                playBackFragment.strUser = obj.userName;
                playBackFragment.strPsd = obj.passWord;
            }
            }
            // Runs for request 100 whatever the result: type is restored from temptype, each
            // fragment is init-ed and calls Login_fun when m_iLogID is below 0, and the restored
            // page's audio/video is reopened on the UI thread.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    type = temptype;
                    // Each fragment has its own try so a failure in playback setup is logged under
                    // "play" and live setup still runs.
                    try {
                        if (playBackFragment != null) {
                            playBackFragment.init();
                        }
                        if (playBackFragment.m_iLogID < 0) {
                            playBackFragment.Login_fun();
                        }
                    } catch (Exception e) {
                        Log.v("play", String.valueOf(e));
                    }
                    try {
                        if (liveFragment != null) {
                            liveFragment.init();
                        }
                        if (liveFragment.m_iLogID < 0) {
                            liveFragment.Login_fun();
                        }
                    } catch (Exception e) {
                        Log.v("live", String.valueOf(e));
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (type.equals("CameraLiveFragment")) {
                                if (liveFragment != null) {
                                    liveFragment.openAv(true);
                                }
                            } else if (type.equals("CameraPlayBackFragment")) {
                                if (playBackFragment != null) {
                                    playBackFragment.openAv(true);
                                }
                            }
                        }
                    });
                }
            }
            ).

                    start();
        }
    }


    /**
     * The CallBackApiAnyObjDelegate callback does nothing here.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {

    }

    /**
     * 清除所有fragment
     */
    private void clearFragment() {
        // Waits 500 ms on a worker thread, then for each fragment whose m_iLogID is 0 or above
        // posts to the UI thread a teardown that stops its video, calls Login_fun and Cleanup and
        // nulls the field; a fragment with a negative m_iLogID is left as it is.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(500);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                // Reading m_iLogID on a null fragment throws, and the empty catch swallows it, so
                // a fragment already nulled is simply skipped.
                try {
                    if (liveFragment.m_iLogID > -1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                liveFragment.stopMultiPreview();
                                liveFragment.Login_fun();
                                liveFragment.clear();
                                liveFragment.Cleanup();
                                liveFragment = null;
                            }
                        });
                    }
                } catch (Exception e) {

                }
                try {
                    if (playBackFragment.m_iLogID > -1) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                playBackFragment.stop();
                                playBackFragment.Login_fun();
                                playBackFragment.Cleanup();
                                playBackFragment = null;
                            }
                        });
                    }
                } catch (Exception e) {

                }

            }
        }).start();
    }

    /**
     * 回退按钮监听
     */
    @Override
    public void onBackPressed() {
        // Does nothing in full screen, and super is not called, so back cannot leave the page
        // until portrait is restored; otherwise the upload service is stopped and unbound before
        // the fragments are cleared and the activity finishes.
        if (!isFullScreen) {
            if (serviceIntent != null) {
                // 结束服务
                stopService(serviceIntent);
                unbindService(this);
                myBinder.getService().onDestroy();
            }
            clearFragment();
            finish();
            JumpAnimation.DynamicBack(CameraLiveOrPlayBackActivity.this);
        }
    }


    /**
     * 开启上传监听服务需要的变量
     */
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Keeps the binder and registers the upload callback on the service; only the "addImg"
        // type is handled, and any other type succeeds silently.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if (result) {
                    final library_file fileObj = (library_file) beforeObj;
                    final ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The local photo is found by the file_id of the pre-upload object and renamed
                    // to the S3 filename from the upload result, so after a successful rename its
                    // local path is keyed by the uploaded name.
                    String path = LogBookController.getCameraPath(CameraLiveOrPlayBackActivity.this, fileObj.file_id);
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            if (file.exists()) {
                                String path1 = LogBookController.getCameraPath(CameraLiveOrPlayBackActivity.this, dataObj.getS3filename());
                                File file1 = new File(path1);
                                boolean isRename = LibraryController.renameFileName(CameraLiveOrPlayBackActivity.this, file, file1, dataObj.getS3filename());
                                // The photo is recorded for obj's store and camera and handed to
                                // the live fragment with its index only when the rename reports
                                // success and the renamed file exists.
                                if (isRename) {
                                    if (file1.exists()) {
                                        String file_id = dataObj.getS3filename();
                                        new ManageStoreBusiness(CameraLiveOrPlayBackActivity.this).saveCameraPhoto(obj.store_id, obj.camera_id, file_id);
                                        if (liveFragment != null) {
                                            liveFragment.SaveCameraPhoto(file_id, index);
                                        }
                                    }
                                }
                            }
                            break;
                    }
                } else {
                    // On failure the message dialog is shown through runOnUiThread because it
                    // creates views.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            remindMessage(messageResult);
                        }
                    });
                }
            }
        });
    }


    /**
     * 显示错误信息提示
     *
     * @param messageResult
     */
    private void remindMessage(String messageResult) {
        // Shows a "提示" dialog with a single "确定" button whose click only dismisses it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Nothing is done when the service drops.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * viewpage适配器
     */
    private class MyPagerAdapter extends FragmentPagerAdapter {
        /**
         * Serves a fixed list of fragments in the order given; page titles are empty because the
         * tab buttons and textView carry the page names.
         */
        public List<Fragment> fragments;

        public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return "";
        }

        @Override
        public Fragment getItem(int position) {
            return fragments.get(position);
        }
    }

    /**
     * Turns off the live fragment's audio/video.
     */
    public void closeLive() {
        liveFragment.openAv(false);
    }

    /**
     * Turns off the playback fragment's audio/video.
     */
    public void closePlayBack() {
        playBackFragment.openAv(false);
    }

    public void openLoadingView() {
        // Shows and hides the shared round loading indicator through RoundProcessDialog's static
        // methods.
        RoundProcessDialog.showLoading(this);
    }

    public void closeLoadingView() {
        RoundProcessDialog.dismissLoading();
    }

}
