/*
 * Plays back one camera's recorded video for a chosen day, inside a fragment hosted by
 * CameraLiveOrPlayBackActivity. getInstance stores the camera and the host in static fields.
 * onCreateView then reads the connection settings, initialises HCNetSDK and schedules a single
 * login. After that, openAv and showAV combine the seek-bar position (seconds into the day) with
 * the calendar date and call Playback, which streams from that moment to the end of the day.
 * Stream data arrives through the playback callback in processRealData, which claims a PlayM4
 * Player port on the first header and feeds it later packets, while a worker thread advances the
 * seek bar once per second.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Surface;
import android.view.SurfaceHolder;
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
import android.widget.SeekBar;
import android.widget.TextView;

import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_PLAYBACK_INFO;
import com.hikvision.netsdk.NET_DVR_TIME;
import com.hikvision.netsdk.PlaybackCallBack;
import com.hikvision.netsdk.RealPlayCallBack;
import com.nornemex.app.Activity.hcfun.PlaySurfaceView;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.CalendarControl.calendar.MonthCalendar;
import com.nornemex.app.Tools.CalendarControl.listener.OnClickMonthCalendarListener;
import com.nornemex.app.Tools.CalendarControl.listener.OnMonthCalendarPageChangeListener;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;
import org.joda.time.DateTime;

/**
 * Implements SurfaceHolder.Callback so the decoder's window can be attached to or detached from
 * the surface as it appears and goes away. The fields below are read and written from the UI
 * thread, from Timer and worker threads, and from SDK callback threads, with no locking.
 */
@SuppressLint("CameraPlayBackFragment")
public class CameraPlayBackFragment extends Fragment implements
        SurfaceHolder.Callback {
    private final String TAG="CameraPlayBackFragment";
    /**
     * Static, so the most recent getInstance call decides the camera for every instance; it must
     * be set before onCreateView and loginNormalDevice read it.
     */
    public static  CameraObj cameraObj;
    private View rootView=null;
    /**
     * Static host reference, assigned in getInstance; the listeners and openAv call its setTalk,
     * setPB, closeLive, type and openTalk members.
     */
    private static CameraLiveOrPlayBackActivity liveOrPlayBackActivity;
    public LinearLayout superll;

    private TextView timeTextView;
    private LinearLayout timeTextViewLinearLayout;
    /**
     * Hides the time label on the first seek-bar change that is not a one-step advance; normally
     * that is the programmatic jump openAv makes to the start position.
     */
    public Boolean isFirstTime=true;


    /**
     * These four connection values are copied from cameraObj in onCreateView; the port stays a
     * string until loginNormalDevice parses it.
     */
    public String strIP="";
    public String nPort="";
    public String strUser="";
    public String strPsd="";
    /**
     * The day being played back. The calendar and today button set it to a date, and showAV
     * overwrites it with that date plus the seek-bar time before each Playback.
     */
    private Date select_date=null;
    /**
     * A single LayoutParams object shared by two uses: the seek listener sets its left margin to
     * float the time label over the bar, and the full-screen toggle resets its margins.
     */
    private LinearLayout.LayoutParams ls=new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    public SurfaceView surfaceView=null;

    private SeekBar seekBar=null;
    /**
     * Seconds into the selected day at which playback restarts; it is -1 until openAv computes the
     * first position. onProgressChanged keeps it in step with one-second advances so that a jump
     * can be told apart from a tick.
     */
    private int progress=-1;

    private MonthCalendar monthCalendar;

    private TextView dateTextView;
    private Button todayBtn;
    public LinearLayout downTool;
    private FrameLayout frameLayout;
    private Button pauseBtn,talkBtn,fullScreenBtn;
    private ImageView pauseImageView,fullScreenImageView;
    public ImageView talkImageView;
    private ScrollView scrollView;
    private RelativeLayout relativeLayout;

    private RelativeLayout progressBarLinearLayout;
    private ProgressBar progressBar;


    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    /**
     * Login handle returned by NET_DVR_Login_V30; -1 means not logged in, and Login_fun, Playback,
     * openAv and the frame click all branch on it.
     */
    public int m_iLogID = -1;
    /**
     * Playback refuses to start while this is 0 or more.
     */
    private int m_iPlayID = -1;
    /**
     * Playback session handle; -1 means no playback. The pause button, openAv and stop use it to
     * decide whether to start or stop.
     */
    private int m_iPlaybackID=-1;
    /**
     * Player port claimed when the stream header arrives in processRealData; -1 means no port is
     * held, and the surface callbacks do nothing then.
     */
    private int m_iPort = -1;
    /**
     * Channel that Playback requests, chosen in loginNormalDevice.
     */
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;

    private boolean m_bMultiPlay = false;
    /**
     * When false, processRealData drops every packet it receives.
     */
    private boolean m_bNeedDecode = true;
    /**
     * Set just before NET_DVR_StopPlayBack is called so that the inputData retry loop in
     * processRealData gives up at once.
     */
    private boolean m_bStopPlayback=false;

    public boolean showDownTool=false;
    /**
     * Cleared by openAv(false) so that the seek-bar advancing thread started in Playback stops at
     * its next check.
     */
    private boolean playbackRunning=true;
    private boolean isFull=false;
    /**
     * Surface width saved on entering full screen and restored on leaving it.
     */
    private int normalWidth;
    /**
     * Incremented for each playback that starts successfully. Each progress thread keeps the value
     * it started with and exits once the field moves on, so only the newest thread advances the
     * bar. The field is volatile so those threads see each increment.
     */
    private volatile int playbackGeneration=0;
    private boolean isFirst=true;

    private static PlaySurfaceView[] playView = new PlaySurfaceView[4];

    /**
     * Last progress value reported by the seek bar; onStopTrackingTouch uses it as the seek
     * target.
     */
    private int privateValue=0;
    /**
     * True while no openAv(true) start is pending. It blocks a second start, and any stop, until
     * the pending start finishes on the UI thread.
     */
    private boolean isFinish=true;


    /**
     * Factory that stores the camera and host statically and returns a new fragment; it must be
     * called before the fragment's view is created.
     */
    public static CameraPlayBackFragment getInstance(CameraObj Obj, CameraLiveOrPlayBackActivity cameraLiveOrPlayBackActivity) {
        CameraPlayBackFragment sf = new CameraPlayBackFragment();
        cameraObj=Obj;
        liveOrPlayBackActivity=cameraLiveOrPlayBackActivity;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The inflated view is cached, so setup below runs once per instance and later calls reuse
        // the same view tree.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.camera_play_back_fragment_layout, null);
            strIP= cameraObj.ip_address;
            nPort= cameraObj.port;
            strUser= cameraObj.userName;
            strPsd= cameraObj.passWord;

            select_date= GetTimeUtil.getDateBy("","");

            getSelfView();
            setListener();

            // If SDK initialisation fails, the host activity is finished and the view returned
            // without a login being attempted.
            if (!initeSdk()) {
                getActivity().finish();
                return rootView;
            }

            // A login is scheduled only when all four connection strings pass
            // ViewBusiness.checkString; otherwise the fragment stays logged out.
            if(!(!ViewBusiness.checkString(strIP,0)||!ViewBusiness.checkString(nPort,0)||
                    !ViewBusiness.checkString(strUser,0)||!ViewBusiness.checkString(strPsd,0)) ) {
                // The timer fires after 500 ms and cancels itself on its first run, so Login_fun
                // runs exactly once, on the timer thread instead of the UI thread.
                final Timer timer = new Timer();
                TimerTask timerTask = new TimerTask() {
                    @Override
                    public void run() {
                        Login_fun();
                        timer.cancel();
                    }
                };
                timer.schedule(timerTask, 500, 1000);
            }else{
                m_iLogID=-1;
            }

            // Sizing needs the views bound by getSelfView, so it comes after that call.
            setView();

            //获取系统音量判断是否开启对讲
            AudioManager audioManager =(AudioManager) getActivity().getSystemService(Context.AUDIO_SERVICE);
            // A music-stream volume above zero switches the host's talk state on, and zero
            // switches it off.
            int curretnV= audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if(curretnV>0) {
                liveOrPlayBackActivity.setTalk(true);
            }else{
                liveOrPlayBackActivity.setTalk(false);
            }
        }

        // The cached view may still be attached to the container of an earlier view creation, so
        // it is detached before being returned again.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }

        return rootView;
    }



    /**
     * Initialises the SDK again and finishes the host activity if that fails.
     */
    public void init(){
        if (!initeSdk()) {
            getActivity().finish();
            return;
        }
    }

    /**
     * Gives the surface and loading overlay a 16:9 height from the screen width, dividing first.
     * For a width of 1080, 1080/16 = 67 and 67*9 = 603. The seek bar gets side padding of
     * width/14, which is 77 for that width.
     */
    private void setView(){
        ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
        params.height=ViewBusiness.getWidth(getContext())/16*9;
        surfaceView.setLayoutParams(params);
        int a=ViewBusiness.getWidth(getContext())/14;
        seekBar.setPadding(a,0,a,0);

        ViewGroup.LayoutParams p = progressBarLinearLayout.getLayoutParams();
        p.height=ViewBusiness.getWidth(getActivity())/16*9;
        progressBarLinearLayout.setLayoutParams(p);
    }

    /**
     * Binds every view field; setListener and setView dereference these, so this call must come
     * first.
     */
    private void getSelfView(){
        superll= rootView.findViewById(R.id.superll);
        timeTextView= rootView.findViewById(R.id.timeTextView);
        timeTextViewLinearLayout= rootView.findViewById(R.id.timeTextViewLinearLayout);
        surfaceView= rootView.findViewById(R.id.surfaceView);
        seekBar= rootView.findViewById(R.id.seekBar);

        monthCalendar= rootView.findViewById(R.id.monthCalendar);
        monthCalendar.setType("camera");

        dateTextView= rootView.findViewById(R.id.dateTextView);
        todayBtn= rootView.findViewById(R.id.toDayBtn);


        downTool= rootView.findViewById(R.id.downTool);
        frameLayout= rootView.findViewById(R.id.frameLayout);
        pauseBtn= rootView.findViewById(R.id.pauseBtn);
        pauseImageView= rootView.findViewById(R.id.pauseImageView);
        talkBtn= rootView.findViewById(R.id.talkBtn);
        talkImageView= rootView.findViewById(R.id.talkImageView);
        fullScreenBtn= rootView.findViewById(R.id.fullScreenBtn);
        fullScreenImageView= rootView.findViewById(R.id.fullScreenImageView);
        scrollView= rootView.findViewById(R.id.scrollView);
        relativeLayout= rootView.findViewById(R.id.relativeLayout);

        progressBarLinearLayout= rootView.findViewById(R.id.progressBarLinearLayout);
        progressBar= rootView.findViewById(R.id.progressBar);
    }

    /**
     * Wires the seek bar, the full-screen, pause, talk and today buttons, the video frame and the
     * calendar. Several handlers start worker threads that end in showAV or openAv.
     */
    private void setListener(){
        seekBar.setOnSeekBarChangeListener(Time_Listener);
        fullScreenBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Entering full screen hides the calendar area and sizes the surface 16:9 to the
                // shorter screen side minus 20 dp, centred on the longer side.
                if(isFull==false){//控制全屏
                    fullScreenImageView.setImageResource(R.drawable.not_full_screen_img);
                    isFull=true;

                    relativeLayout.setVisibility(View.GONE);
                    scrollView.setVisibility(View.GONE);

                    //调整视图
                    int width,height,a,canuseWidth;
                    // Example: on a 1920x1080 screen where 20 dp is 60 px, canuseWidth = 1080 - 60
                    // = 1020. The width becomes 1020/9*16 = 113*16 = 1808, and the side margin is
                    // (1920-1808)/2 = 56.
                    height = ViewBusiness.getHeight(getActivity());
                    width = ViewBusiness.getWidth(getActivity());
                    if(height>width){
                        canuseWidth=width;
                    }else{
                        canuseWidth=height;
                    }
                    canuseWidth-=ViewBusiness.dip2px(getContext(),20);
                    int canuseWidth2=height;
                    if(width>=height){
                        canuseWidth2=width;
                    }

                    width=canuseWidth/9*16;
                    a=(canuseWidth2-width)/2;
                    ls.setMargins(a,0,a,0);

                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    // The current width is saved first so the else branch can restore it.
                    normalWidth=params.width;
                    params.height=canuseWidth;
                    params.width=width;
                    surfaceView.setLayoutParams(params);

                    superll.setPadding(a,0,a,0);
                    superll.setBackgroundColor(getResources().getColor(R.color.black));

                }else{
                    fullScreenImageView.setImageResource(R.drawable.full_screen_img);
                    isFull=false;

                    relativeLayout.setVisibility(View.VISIBLE);
                    scrollView.setVisibility(View.VISIBLE);

                    //调整视图
                    int height;
                    // Leaving full screen restores the saved width, sets the height to the screen
                    // height /16*9, and clears the margins and padding.
                    ViewGroup.LayoutParams params = surfaceView.getLayoutParams();
                    height = ViewBusiness.getHeight(getContext());
                    params.height=height/16*9;
                    params.width=normalWidth;
                    surfaceView.setLayoutParams(params);
                    ls.setMargins(0,0,0,0);

                    superll.setPadding(0,0,0,0);
                    superll.setBackgroundColor(getResources().getColor(R.color.white));
                }
                liveOrPlayBackActivity.setPB();
            }
        });
        pauseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The pause button starts playback when none is active and stops it otherwise.
                if(m_iPlaybackID==-1) {
                    openAv(true);
                }else{
                    openAv(false);
                }
            }
        });
        frameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The bottom toolbar toggles only after a successful login; before that, taps on
                // the frame are ignored.
                if(m_iLogID>=0) {
                    if (showDownTool == false) {
                        showDownTool = true;
                        downTool.setVisibility(View.VISIBLE);
                    } else {
                        showDownTool = false;
                        downTool.setVisibility(View.INVISIBLE);
                    }
                }
            }
        });

        todayBtn. setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Date date= GetTimeUtil.getDateBy("","yyyy-MM-dd");
                // Today's date is compared with select_date by exact millisecond value; only when
                // they differ does the calendar move to today and playback restart.
                if(!(date.getTime()==select_date.getTime())) {
                    ArrayList<Integer> a1 = CalendarBusiness.getDateInfoBy(GetTimeUtil.getTimeStrBy(date,"yyyy-MM-dd"));
                    setTodayBtn(true);
                    monthCalendar.setDate(a1.get(0),a1.get(1),a1.get(2),true,null);
                    select_date=GetTimeUtil.getDateBy("","yyyy-MM-dd");
                    dateTextView.setText(String.valueOf(a1.get(0))+"年"+String.valueOf(a1.get(1))+"月");

                    openLoadingView();
                    // The restart runs on a worker thread because showAV calls into the SDK and
                    // may log in; it seeks to the current progress on the new day.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            seekBar.setProgress(progress);
                            showAV(progress);
                        }
                    }).start();
                }
            }
        });

        monthCalendar.setOnClickMonthCalendarListener(new OnClickMonthCalendarListener() {
            @RequiresApi(api = Build.VERSION_CODES.N)
            @Override
            public void onClickMonthCalendar(DateTime dateTime) {
                // Builds a zero-padded yyyy-MM-dd string. For example, month 3 and day 7 append
                // "-03-07", which GetTimeUtil then parses.
                String str=String.valueOf(dateTime.getYear());
                if(dateTime.getMonthOfYear()<10){
                    str+="-0"+String.valueOf(dateTime.getMonthOfYear());
                }else{
                    str+="-"+String.valueOf(dateTime.getMonthOfYear());
                }
                if(dateTime.getDayOfMonth()<10){
                    str+="-0"+String.valueOf(dateTime.getDayOfMonth());
                }else{
                    str+="-"+String.valueOf(dateTime.getDayOfMonth());
                }

                Date sDate=GetTimeUtil.getDateBy(str,"yyyy-MM-dd");
                Date date= GetTimeUtil.getDateBy("","yyyy-MM-dd");
                // Clicking the date that is already selected does nothing. Otherwise the today
                // button is highlighted only when the clicked date is today.
                if(!(sDate.getTime()==select_date.getTime())) {
                    if(sDate.getTime()==date.getTime()){
                        setTodayBtn(true);
                    }else{
                        setTodayBtn(false);
                    }
                    select_date=GetTimeUtil.getDateBy(str,"yyyy-MM-dd");
                    dateTextView.setText(String.valueOf(dateTime.getYear())+"年"+String.valueOf(dateTime.getMonthOfYear())+"月");

                    // Stops the current playback and then starts again for the new date;
                    // openAv(true) adds its own 500 ms timer before Playback runs.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(false);
                            openAv(true);
                        }
                    }).start();
                }
            }
        });
        monthCalendar.setOnMonthCalendarPageChangeListener(new OnMonthCalendarPageChangeListener() {
            @Override
            public void onMonthCalendarPageSelected(DateTime dateTime) {
                // Paging the calendar updates only the year/month header; the selected date and
                // playback are unchanged.
                dateTextView.setText(dateTime.getYear()+"年"+dateTime.getMonthOfYear()+"月");
            }
        });

        talkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Flips the host's openTalk flag and passes the new value to setTalk.
                if(liveOrPlayBackActivity.openTalk){
                    liveOrPlayBackActivity.openTalk=false;
                }else{
                    liveOrPlayBackActivity.openTalk=true;
                }
                liveOrPlayBackActivity.setTalk(liveOrPlayBackActivity.openTalk);
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

    }

    /**
     * Shows the orange today image when true and the gray one when false.
     */
    private void setTodayBtn(boolean b){
        if(b){
            todayBtn.setBackgroundResource(R.drawable.orange_today_img);
        }else{
            todayBtn.setBackgroundResource(R.drawable.gray_today_img);
        }
    }


    /**
     * Returns false when NET_DVR_Init fails; on success it also turns on SDK logging to a file on
     * external storage.
     */
    private boolean initeSdk() {
        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
            Log.e(TAG, "HCNetSDK init is failed!");
            return false;
        }
        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3,
                "/mnt/sdcard/sdklog/", true);
        return true;
    }


    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceView.getHolder().setFormat(PixelFormat.TRANSLUCENT);
        Log.i(TAG, "surface is created" + m_iPort);
        if (-1 == m_iPort) {
            return;
        }
        Surface surface = holder.getSurface();
        if (true == surface.isValid()) {
            if (false == Player.getInstance().setVideoWindow(m_iPort, 0,
                    holder)) {
                Log.e(TAG, "Player setVideoWindow failed!");
            }
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
                               int height) {

    }

    /**
     * Detaches the decoder from the surface by passing a null holder, while the port itself is
     * kept.
     */
    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        Log.i(TAG, "Player setVideoWindow release!" + m_iPort);
        if (-1 == m_iPort) {
            return;
        }
        if (true == holder.getSurface().isValid()) {
            if (false == Player.getInstance().setVideoWindow(m_iPort, 0, null)) {
                Log.e(TAG, "Player setVideoWindow failed!");
            }
        }
    }


    /**
     * Formats a seconds-since-epoch string as HH:mm:ss in the default time zone. A null argument
     * returns a single space. A non-numeric string leaves the Date at the current time, so the
     * current clock time is returned.
     */
    public static String getDateFromSeconds(String seconds) {
        if (seconds == null)
            return " ";
        Date date = new Date();
        try {
            date.setTime(Long.parseLong(seconds) * 1000L);
        } catch (NumberFormatException e) {
        }
        final SimpleDateFormat sdf = new SimpleDateFormat("HH:mm:ss");
        return sdf.format(date);

    }






    /**
     * Tells the one-second ticks from the playback thread apart from other changes by comparing
     * each new value with the progress field. Only the other changes show the floating time label,
     * and the seek happens when the user releases the bar.
     */
    private SeekBar.OnSeekBarChangeListener Time_Listener =
            new SeekBar.OnSeekBarChangeListener() {
                @Override
                public void onProgressChanged(SeekBar seekBar, int progress,
                                              boolean fromUser) {
                    Log.e(TAG,"当前进度："+progress);
                    // The label's x is six sevenths of the screen width scaled by progress/86339,
                    // plus 4. For a 1080 px screen, width is 154*6 = 924, and progress 43170 gives
                    // f of about 0.5 and x of about 466.
                    int width=ViewBusiness.getWidth(getActivity())/7*6;
                    double f=progress/86339.0;
                    Log.e(TAG,"当前f："+f);
                    double x=width*f+4;
                    Log.e(TAG,"当前x："+x);
                    privateValue=progress;
                    // A value exactly one above the stored progress is a tick, so the field just
                    // follows it; any other value is treated as a seek and shows the time label.
                    if(progress-1==CameraPlayBackFragment.this.progress){
                        CameraPlayBackFragment.this.progress=progress;
                    }else{
                        // The label shows progress minus 28800, formatted by getDateFromSeconds,
                        // which is the same conversion showAV uses to build the playback start
                        // time.
                        final String select_time=getDateFromSeconds(String.valueOf(progress-28800));

                        Log.e(TAG,select_time);

                        if(isFirstTime){
                            isFirstTime=false;
                            timeTextView.setText("");
                            timeTextView.setVisibility(View.INVISIBLE);
                        }else {
                            timeTextView.setText(select_time);
                            timeTextView.setVisibility(View.VISIBLE);
                        }

                        ls.setMargins((int) x,0,0,0);
                        timeTextViewLinearLayout.setLayoutParams(ls);
                    }
                }

                @Override
                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                // Releasing the bar hides the label and starts one seek at a time: isMove blocks
                // another seek until the worker thread has called showAV.
                @Override
                public void onStopTrackingTouch(SeekBar seekBar) {
                    timeTextView.setVisibility(View.INVISIBLE);
                    timeTextView.setText("");
                    if(!isMove) {
                        isMove = true;
                        openLoadingView();
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                CameraPlayBackFragment.this.progress=privateValue;
                                CameraPlayBackFragment.this.seekBar.setProgress(progress);
                                showAV(progress);
                                isMove = false;
                            }
                        }).start();

                    }

                }
            };
    /**
     * True while a seek from onStopTrackingTouch is still running.
     */
    private boolean isMove=false;

    /**
     * openAv(true) starts playback after a 500 ms delay; openAv(false) stops the running playback.
     * Both do nothing while a previous start is still pending, because isFinish is false during
     * that time.
     */
    public void openAv(boolean b){
        if(b){
            if(isFinish){
                isFinish=false;
                openLoadingView();

                // A one-shot timer, cancelled on its first run; the work is then posted to the UI
                // thread, which skips it if the fragment is no longer attached.
                final Timer time=new Timer();
                TimerTask timerTask=new TimerTask() {
                    @Override
                    public void run() {
                        time.cancel();
                        if(getActivity()!=null)
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    // Playback starts only when logged in and no playback exists;
                                    // otherwise the loading view is just closed.
                                    if(m_iLogID > -1 && m_iPlaybackID==-1){
                                        playbackRunning=true;
                                        //获取当前系统时间
                                        if(isFirst){
                                            isFirst=false;
                                            select_date=GetTimeUtil.getDateBy("","");

                                            String str=GetTimeUtil.getTimeStrBy(select_date,"yyyy-MM-dd HH:mm:ss");
                                            ArrayList<Integer> a=CalendarBusiness.getDateInfoHHMMSSBy(str);
                                            ArrayList<Integer> a1=CalendarBusiness.getDateInfoBy(str);
                                            monthCalendar.setDate(a1.get(0),a1.get(1),a1.get(2),true,null);

                                            // Seconds since midnight. For example, 14:30:20 gives
                                            // 14*3600 + 30*60 + 20 = 52220.
                                            int c=0;
                                            if(a.get(0)>0){
                                                c+=a.get(0)*60*60;
                                            }
                                            if(a.get(1)>0){
                                                c+=a.get(1)*60;
                                            }
                                            c+=a.get(2);

                                            // The start moves back 300 seconds when that stays at
                                            // or after midnight, so 52220 becomes 51920. Times in
                                            // the first five minutes are left unchanged.
                                            if(c>(60*5))
                                                c-=60*5;

                                            progress=c;
                                            seekBar.setProgress(progress);
                                        }

                                        showAV(progress);
                                    }else{
                                        closeLoadingView();
                                    }

                                    // isFinish is cleared only after this UI-thread work, so any
                                    // openAv call made during the 500 ms wait was ignored.
                                    isFinish=true;
                                    // When the host's type is "CameraLiveFragment", this calls
                                    // openAv(false), which stops the playback that was just
                                    // started if it is active; for any other type, the host's live
                                    // view is closed.
                                    if(liveOrPlayBackActivity.type.equals("CameraLiveFragment")) {
                                        openAv(false);
                                    }else{
                                        liveOrPlayBackActivity.closeLive();
                                    }
                                }
                            });
                    }
                };
                time.schedule(timerTask,500,500);
            }
        }else{
            // Stopping requires both a login and an active playback; clearing playbackRunning also
            // ends the progress thread.
            if(isFinish) {
                if(m_iLogID > -1 && m_iPlaybackID>-1) {
                    playbackRunning=false;
                    stop();
                }
            }
        }

    }

    /**
     * Sets the stop flag, stops the SDK playback (logging but continuing if that fails), clears
     * the handle and then releases the player port.
     */
    public void stop() {
        if (m_iPlaybackID >= 0) {
            m_bStopPlayback = true;
            if (!HCNetSDK.getInstance().NET_DVR_StopPlayBack(m_iPlaybackID)) {
                Log.e(TAG, "net sdk stop playback failed");
            }
            m_iPlaybackID = -1;

            stopSinglePlayer();
      }
    }


    /**
     * Combines the date part of select_date with the time derived from the seek position, stores
     * the result back into select_date and starts Playback there. A parse failure only prints the
     * message.
     */
    private void showAV(int progress){
        String select_time=getDateFromSeconds(String.valueOf(progress-28800));
        Log.e(TAG,select_time);
        String date=GetTimeUtil.getTimeStrBy(select_date,"yyyy-MM-dd");

        String dateString=date+" "+select_time;
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

        try {
            select_date = sdf.parse(dateString);
            Playback(select_date);

        } catch (ParseException e1) {
            System.out.println(e1.getMessage());
        }
    }




    /**
     * Returns one calendar field of the given date by formatting it with the matching pattern and
     * parsing the digits. The keys are the year, month, day, hour, minute and second strings; any
     * other key returns 0.
     */
    private int GetDateByType(Date time,String type){
        int a=0;
        if(type.equals("年")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("yyyy");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }else if(type.equals("月")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("MM");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }else if(type.equals("日")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("dd");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }else if(type.equals("小时")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("HH");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }else if(type.equals("分钟")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("mm");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }else if(type.equals("秒")){
            SimpleDateFormat sDateFormat=new SimpleDateFormat("ss");
            String date = sDateFormat.format(time);
            a=Integer.parseInt(date);
        }
        return a;
    }

    /**
     * Starts a playback of channel m_iStartChan from the given time until 23:59:59 of the same
     * day. Every failure path closes the loading view, and exceptions are logged and swallowed.
     */
    private void Playback(Date time) {
        try {
            // Logs in synchronously if needed; a failed login leaves m_iLogID negative, and the
            // SDK call below then fails.
            if(m_iLogID < 0){
                Login_fun();
            }

            // Any previous session is stopped and its player port released first, so that a single
            // session and a single port are in use.
            if (m_iPlaybackID >= 0) {
                m_bStopPlayback=true;
                if (!HCNetSDK.getInstance().NET_DVR_StopPlayBack(
                        m_iPlaybackID)) {
                    Log.e(TAG, "net sdk stop playback failed");
                }
                closeLoadingView();
                stopSinglePlayer();
                m_iPlaybackID = -1;
            }

            if (m_iPlayID >= 0) {// 预览进行中时不开始回放
                Log.i(TAG, "Please stop preview first");
                closeLoadingView();
                return;
            }

            PlaybackCallBack fPlaybackCallBack = getPlayerbackPlayerCbf();
            if (fPlaybackCallBack == null) {
                Log.e(TAG, "fPlaybackCallBack object is failed!");
                closeLoadingView();
                return;
            }

            // Both times share the year, month and day. The begin time uses the requested hour,
            // minute and second, and the end time is fixed at 23:59:59.
            NET_DVR_TIME struBegin = new NET_DVR_TIME();
            NET_DVR_TIME struEnd = new NET_DVR_TIME();

            int year,month,day,hour,minute,second;

            year=GetDateByType(time,"年");
            month=GetDateByType(time,"月");
            day=GetDateByType(time,"日");
            hour=GetDateByType(time,"小时");
            minute=GetDateByType(time,"分钟");
            second=GetDateByType(time,"秒");

            struBegin.dwYear = year;
            struBegin.dwMonth = month;
            struBegin.dwDay = day;
            struBegin.dwHour = hour;
            struBegin.dwMinute = minute;
            struBegin.dwSecond = second;

            struEnd.dwYear=year;
            struEnd.dwMonth = month;
            struEnd.dwDay = day;
            struEnd.dwHour = 23;
            struEnd.dwMinute = 59;
            struEnd.dwSecond = 59;

            // A negative handle means the request was refused; the else branch logs
            // NET_DVR_GetLastError.
            m_iPlaybackID = HCNetSDK.getInstance().NET_DVR_PlayBackByTime(
                    m_iLogID, m_iStartChan, struBegin,
                    struEnd);

            if (m_iPlaybackID >= 0) {
                // The data callback must be registered before the start command below so that the
                // first stream header reaches processRealData.
                if (!HCNetSDK.getInstance().NET_DVR_SetPlayDataCallBack(
                        m_iPlaybackID, fPlaybackCallBack)) {
                    closeLoadingView();
                    Log.e(TAG, "Set playback callback failed!");
                    return;
                }
                NET_DVR_PLAYBACK_INFO struPlaybackInfo = null;
                // Sends control command 1 with no input buffer; a false return is logged as the
                // playback failing to start.
                if (!HCNetSDK.getInstance().NET_DVR_PlayBackControl_V40(
                        m_iPlaybackID,
                        1, null, 0, struPlaybackInfo)) {
                    Log.e(TAG, "net sdk playback start failed!");
                    closeLoadingView();
                    return;
                }
                // Cleared only after the start succeeds, so the inputData retry loop can run for
                // the new session.
                m_bStopPlayback=false;
                getActivity().runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        pauseImageView.setImageResource(R.drawable.suspended);
                    }
                });
                closeLoadingView();

                // The generation captured here identifies this session's progress thread; a later
                // Playback increments the field, and this thread then exits.
                final int generation=++playbackGeneration;
                new Thread(){
                    @Override
                    public void run() {
                        while(true){
                            if(!playbackRunning || generation!=playbackGeneration){
                                break;
                            }
                            int nProgress = -1;
                            nProgress = HCNetSDK.getInstance()
                                    .NET_DVR_GetPlayBackPos(m_iPlaybackID);
                            System.out.println("NET_DVR_GetPlayBackPos:"
                                    + nProgress);
                            // The thread stops when the SDK reports an error (negative) or a
                            // position of 100 or more, as well as on the two flag checks above.
                            if (nProgress < 0 || nProgress >= 100) {
                                break;
                            }
                            // Each second the bar moves forward by exactly one, which
                            // onProgressChanged recognises as a tick because it is one above the
                            // stored progress.
                            seekBar.setProgress(seekBar.getProgress()+1);
                            try {
                                Thread.sleep(1000);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }.start();
                closeLoadingView();
            } else {
                closeLoadingView();
                Log.i(TAG, "NET_DVR_PlayBackByTime failed, error code: "
                                + HCNetSDK.getInstance().NET_DVR_GetLastError());

            }
        } catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /**
     * Logs in when not logged in; otherwise logs out and clears the handle. Callers that need a
     * login check m_iLogID before calling. After a successful login it registers an exception
     * callback, and a failure there returns but keeps the login.
     */
    public void Login_fun() {
        try {

            if (m_iLogID < 0) {
                // login on the device
                m_iLogID = loginDevice();
                if (m_iLogID < 0) {
                    Log.e(TAG, "This device logins failed!");
                    return;
                } else {
                    System.out.println("m_iLogID=" + m_iLogID);
                }
                // get instance of exception callback and set
                ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                if (oexceptionCbf == null) {
                    Log.e(TAG, "ExceptionCallBack object is failed!");
                    return;
                }

                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(
                        oexceptionCbf)) {
                    Log.e(TAG, "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }

                Log.i(TAG,
                        "Login sucess ****************************1***************************");

            } else {
                // whether we have logout
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
                    Log.e(TAG, " NET_DVR_Logout is failed!");
                    return;
                }
                m_iLogID = -1;
            }

        }

        catch (Exception err) {
            Log.e(TAG, "error: " + err.toString());
        }
    }

    /**
     * Releases the decoder in the order stop, closeStream, freePort. A failure at any step returns
     * early, keeping m_iPort, so the later steps and the pause-icon reset are skipped.
     */
    public void stopSinglePlayer() {
        Player.getInstance().stopSound();
        if (!Player.getInstance().stop(m_iPort)) {
            Log.e(TAG, "stop is failed!");
            return;
        }

        if (!Player.getInstance().closeStream(m_iPort)) {
            Log.e(TAG, "closeStream is failed!");
            return;
        }
        if (!Player.getInstance().freePort(m_iPort)) {
            Log.e(TAG, "freePort is failed!" + m_iPort);
            return;
        }
        m_iPort = -1;
        pauseImageView.setImageResource(R.drawable.play);
    }

    /**
     * Logs in with the stored connection values and chooses the playback channel and channel count
     * from the device info; returns the login handle, or -1 on failure.
     */
    private int loginNormalDevice() {
        // get instance
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            Log.e(TAG, "HKNetDvrDeviceInfoV30 new is failed!");
            return -1;
        }
        String strIP = this.strIP;
        // A non-numeric port makes Integer.valueOf throw; that exception escapes this method and
        // is caught and logged in Login_fun.
        int nPort = Integer.valueOf(this.nPort);
        String strUser = this.strUser;
        String strPsd = this.strPsd;
        int iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, nPort,
                strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            Log.e(TAG, "NET_DVR_Login is failed!Err:"
                            + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return -1;
        }

        // Analog channels take priority. The camera's passage number is used as is for analog
        // channels, or with 32 added when only IP channels exist. If that number does not parse,
        // byStartDChan from the device is used.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {

            try{
               int a=Integer.valueOf(cameraObj.passage);
                m_iStartChan =a;
            }catch(Exception e){
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            }

            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;

        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            try{
               int a=Integer.valueOf(cameraObj.passage);
                m_iStartChan =a + 32;
            }catch(Exception e){
                m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            }

            // IP channel count combines the low and high parts; for example, 4 and 1 give 4 +
            // 1*256 = 260.
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum
                    + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
        Log.i(TAG, "NET_DVR_Login is Successful!");

        return iLogID;
    }

    private int loginDevice() {
            return loginNormalDevice();
    }

    /**
     * The exception callback only prints the exception type.
     */
    private ExceptionCallBack getExceptiongCbf() {
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }


    private RealPlayCallBack getRealPlayerCbf() {
        RealPlayCallBack cbf = new RealPlayCallBack() {
            public void fRealDataCallBack(int iRealHandle, int iDataType,
                                          byte[] pDataBuffer, int iDataSize) {
                // player channel 1
                processRealData(1, iDataType, pDataBuffer, iDataSize,
                        1);
            }
        };
        return cbf;
    }
    /**
     * Sends every playback packet to processRealData with play view 1 and stream mode 1.
     */
    private PlaybackCallBack getPlayerbackPlayerCbf() {
        PlaybackCallBack cbf = new PlaybackCallBack() {

            public void fPlayDataCallBack(int iPlaybackHandle, int iDataType,
                                          byte[] pDataBuffer, int iDataSize) {
                processRealData(1, iDataType, pDataBuffer, iDataSize,
                        1);

            }
        };
        return cbf;
    }

    /**
     * The first packet of type 1 is the stream header: it claims a player port, opens the stream
     * with the header and starts video on surfaceView plus sound. Later packets are fed to that
     * port. Any failure is logged and the packet is dropped.
     */
    public void processRealData(int iPlayViewNo, int iDataType,
                                byte[] pDataBuffer, int iDataSize, int iStreamMode) {
        if (!m_bNeedDecode) {
        } else {
            // data type 1 is the stream header
            if (1 == iDataType) {
                // Repeated headers are ignored while a port is held; stopSinglePlayer resets the
                // port so the next session's header claims a new one.
                if (m_iPort >= 0) {
                    return;
                }
                m_iPort = Player.getInstance().getPort();
                if (m_iPort == -1) {
                    Log.e(TAG,
                            "getPort is failed with: "
                                    + Player.getInstance()
                                    .getLastError(m_iPort));
                    return;
                }
                Log.i(TAG, "getPort succ with: " + m_iPort);
                // A header with no bytes claims a port but does not open or play the stream.
                if (iDataSize > 0) {
                    if (!Player.getInstance().setStreamOpenMode(m_iPort,
                            iStreamMode)) // set stream mode
                    {
                        Log.e(TAG, "setStreamOpenMode failed");
                        return;
                    }
                    if (!Player.getInstance().openStream(m_iPort,
                            pDataBuffer, iDataSize, 1536 * 1024)) // open stream
                    {
                        Log.e(TAG, "openStream failed");
                        return;
                    }
                    if (!Player.getInstance().play(m_iPort,
                            surfaceView.getHolder())) {
                        Log.e(TAG, "play failed");
                        return;
                    }
                    if (!Player.getInstance().playSound(m_iPort)) {
                        Log.e(TAG,
                                "playSound failed with error code:"
                                        + Player.getInstance()
                                        .getLastError(m_iPort));
                        return;
                    }

                }
            } else {
                // When the decoder buffer refuses data, the same packet is retried every 10 ms, up
                // to 4000 times (about 40 seconds), while the playback is active and not being
                // stopped. Every 100th failure is logged.
                if (!Player.getInstance().inputData(m_iPort, pDataBuffer,
                        iDataSize)) {
                    for (int i = 0; i < 4000 && m_iPlaybackID >= 0 && !m_bStopPlayback
                            && !Player.getInstance().inputData(m_iPort, pDataBuffer, iDataSize); i++) {
                        if (i % 100 == 0) {
                            Log.e(TAG,"inputData failed with: "
                                            + Player.getInstance().getLastError(m_iPort)+", i:"+i);
                        }
                        try {
                            Thread.sleep(10);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    }

    /**
     * Posts the change to the UI thread so worker threads can call it; getActivity() must be
     * non-null, so the fragment has to still be attached.
     */
    public void openLoadingView(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarLinearLayout.setVisibility(View.VISIBLE);
                progressBar.setVisibility(View.VISIBLE);
            }
        });
    }
    /**
     * Counterpart of openLoadingView, with the same requirements; it is called on every exit path
     * of Playback.
     */
    public void closeLoadingView(){
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBarLinearLayout.setVisibility(View.INVISIBLE);
                progressBar.setVisibility(View.INVISIBLE);
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Frees the decoder port, logs out and releases the SDK; each return value is ignored and both
     * handles are reset to -1 afterwards.
     */
    public void Cleanup(){
        Player.getInstance().freePort(m_iPort);
        HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID);
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        m_iPort=-1;
        m_iLogID=-1;
    }
}
