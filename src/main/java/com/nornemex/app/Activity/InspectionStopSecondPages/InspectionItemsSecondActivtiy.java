/*
 * Shows the check items of one inspection category, either as a scrollable list or, in camera
 * mode, as a swipeable pager of per-item fragments under a live video preview from a network
 * camera driven through HCNetSDK. The activity receives the category object, title, mode string
 * and camera list by intent, edits the items in place (options, scores, photos) and, on confirm,
 * recounts answered and conforming items and returns the object with result code 300. Camera mode
 * logs in on a worker thread, then starts preview on the UI thread; m_iLogID, m_iPlayID and
 * m_bMultiPlay track login and preview state and are torn down with openAv(false) followed by
 * Cleanup() when the mode, camera or lifecycle changes. Photos come from the picker (request 1001)
 * and from edited snapshots (1002), and option choices from a selection screen (200); each is
 * written back into the item addressed by the section and row fields or by selectOptionCount.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.IMGEditActivity;
import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.hikvision.netsdk.ExceptionCallBack;
import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_DEVICEINFO_V30;
import com.hikvision.netsdk.NET_DVR_USER_V30;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegateSecond;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.hcfun.PlaySurfaceView;
import com.nornemex.app.BussinessLayer.BusinessObject.CameraObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionItemsSecondAdapter;
import com.nornemex.app.Tools.Adapter.InspectionItemsTopGridSecondViewAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.InspectionSpinerWindow;
import com.nornemex.app.Tools.View.TransformerViewPager.AlphaPageTransformer;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

import org.MediaPlayer.PlayM4.Player;

public class InspectionItemsSecondActivtiy extends MainBaseActivity implements CallBackApiAnyObjDelegate, DidBtnDelegate, DidBtnDelegateSecond {
    private ImageView backImageView;
    private Button enterBtn;
    private ListView listView;
    private InspectionItemsSecondAdapter adapter;
    /**
     * The inspection category being edited. getContent replaces it with the "obj" extra, and its
     * dataArray items are changed in place by the list adapter, the fragments and the result
     * handlers before the confirm button returns it.
     */
    private InspectionCheckItemObj obj = new InspectionCheckItemObj();
    private String titleStr = "";
    /**
     * Mode string from the intent. The code tests for "Add", "Edit" and "OnlyRead". Only "Edit"
     * with a non-empty camera list shows the camera button, and only "Edit" gets the "btn" photo
     * placeholder.
     */
    private String type = "Add";
    /**
     * Index into obj.dataArray of the item whose option list was requested. -1 means no option
     * pick is pending, and onActivityResult resets it to -1 after applying a choice.
     */
    public int selectOptionCount = -1;

    private ImageView cameraImageView;
    public RelativeLayout rl_name;
    private TextView textView;
    public ImageView iconDown;

    /**
     * CameraObj entries from the intent, never null after getContent. selectCount indexes the
     * camera currently shown.
     */
    private ArrayList cameraList;
    private ViewPager viewPager;
    private FrameLayout frameLayout;

    public RelativeLayout relativeLayout;//地址
    private Button big;
    private Button small;
    public LinearLayout downTool;
    private Button talkBtn;
    private Button pauseBtn;
    private Button capturePictureBtn;
    private Button fullScreenBtn;
    private Button leftBtn;
    private Button rightBtn;
    private Button topBtn;
    private Button bottomBtn;
    private Button locationBtn;
    private ProgressBar progressBar;
    public ImageView talkImageView;
    private ImageView pauseImageView;
    private ImageView fullScreenImageView;
    private FrameLayout bigFrameLayout;
    private FrameLayout smallFrameLayout;
    private FrameLayout locationFrameLayout;
    private RelativeLayout progressBarLinearLayout;

    /**
     * true while the plain list is shown and false in camera mode, where the pager and video frame
     * are visible. Lifecycle and back handling release the device session only when it is false.
     */
    private boolean listOrGrid = true;
    /**
     * Connection parameters copied from the selected CameraObj on a worker thread before each
     * login. nPort and passage are parsed as integers later, and a non-numeric passage is replaced
     * where it is used.
     */
    public String strIP = "";
    public String nPort = "";
    public String strUser = "";
    public String strPsd = "";
    public String passage = "";
    public String protocol = "";
    /**
     * Repeating zoom timers created when the enlarge or shrink button is pressed, and cancelled on
     * release or in Cleanup. The counters choose between the first-step and repeat-step zoom
     * calls.
     */
    public Timer smallTimer = null;
    public Timer bigTimer = null;
    public int bigCount = 0;
    public int smallCount = 0;
    private Player.MPInteger stWidth = null;
    private Player.MPInteger stHeight = null;
    private Player.MPInteger stSize = null;
    private Player mPlayer = null;
    /**
     * HCNetSDK login handle. -1 means not logged in, and most camera actions check it first.
     */
    public int m_iLogID = -1;
    /**
     * Preview handle copied from playView[0] after startMultiPreview. -1 means no preview is
     * running.
     */
    private int m_iPlayID = -1;
    /**
     * Player port used for snapshots and freed in Cleanup. The capture handler sets it to 0 before
     * reading the picture.
     */
    private int m_iPort = -1;
    /**
     * Starting channel and channel count reported by the device at login. The preview channel is
     * m_iStartChan + passage - 1.
     */
    private int m_iStartChan = 0;
    private int m_iChanNum = 0;
    /**
     * true while preview is running. preV uses it to choose between starting and stopping, so preV
     * acts as a toggle.
     */
    private boolean m_bMultiPlay = false;
    public boolean showDownTool = false;
    /**
     * While true the location panel is shown, and taps on the video frame do not toggle the bottom
     * toolbar.
     */
    public boolean showLocationBool = false;
    private boolean isFull = false;
    int curretnV = 0;
    /**
     * Sound state used by the talk button. It starts from whether music volume was above zero when
     * the screen opened with camera mode available.
     */
    boolean openTalk = false;
    private NET_DVR_DEVICEINFO_V30 m_oNetDvrDeviceInfoV30 = null;

    private boolean m_bNeedDecode = true;
    /**
     * Static, so the surface views outlive this activity instance. Only index 0 is used by the
     * preview and zoom code.
     */
    private static PlaySurfaceView[] playView = new PlaySurfaceView[4];
    public AudioManager mAudioManager = null;

    /**
     * One InspectionItemsSecondFragment per dataArray item, in the same order, so fragments.get(i)
     * and obj.dataArray.get(i) describe the same item.
     */
    private ArrayList fragments=new ArrayList<>();
    private InspectionSpinerWindow mSpinerWindow;
    /**
     * Set when the camera drop-down opens. The dismiss listener reconnects to the current camera
     * only if it is still true, and an item click clears it first.
     */
    private boolean showSpinerWindow=false;
    /**
     * Gates the camera button. It becomes true only after the delayed fragment setup in setView,
     * so it stays false when the camera list is empty.
     */
    private boolean canDidCamera = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_inspection_items_second_activtiy);
        // Must exist before didBtnActionSecond checks permissions.
        mPermissionsChecker=new PermissionsChecker(this);
        // The order matters. getContent fills obj, type and cameraList, which setView and
        // setListView read, and getView must find the views before setView changes them.
        getContent();
        getView();
        setView();
        setListView();
        setListener();
    }

    private void getContent(){
        Intent intent=getIntent();
        // The intent is expected to carry obj and type. A missing type makes the equals checks
        // below throw.
        obj=(InspectionCheckItemObj)intent.getSerializableExtra("obj");
        titleStr=intent.getStringExtra("titleStr");
        type=intent.getStringExtra("type");
        cameraList=(ArrayList)intent.getSerializableExtra("cameraList");
        // A missing camera list becomes empty, which keeps camera mode unavailable.
        if (cameraList==null){
            cameraList=new ArrayList();
        }
        // In Edit mode each item with fewer than 9 photos gets a trailing "btn" entry. The
        // placeholder keeps the count at 9 or below, is skipped when previewing, and is removed
        // again on confirm.
        if (type.equals("Edit")){
            for (int i=0;i<obj.dataArray.size();i++){
                InspectionCheckItemInfoObj obj1=(InspectionCheckItemInfoObj) obj.dataArray.get(i);
                if (obj1.photoArray.size()<9){
                    obj1.photoArray.add("btn");
                }
            }
        }
    }

    private void getView(){
        backImageView=(ImageView)findViewById(R.id.backImageView);
        enterBtn=(Button)findViewById(R.id.enterBtn);
        listView=(ListView)findViewById(R.id.listView);
        textView=(TextView)findViewById(R.id.textView);
        iconDown=(ImageView)findViewById(R.id.iconDown);
        cameraImageView=(ImageView)findViewById(R.id.cameraImageView);
        frameLayout=(FrameLayout) findViewById(R.id.frameLayout);
        rl_name=(RelativeLayout) findViewById(R.id.rl_name);
        downTool=(LinearLayout)findViewById(R.id.downTool);
        talkBtn=(Button)findViewById(R.id.talkBtn);
        talkImageView=(ImageView)findViewById(R.id.talkImageView);
        pauseBtn=(Button)findViewById(R.id.pauseBtn);
        pauseImageView=(ImageView)findViewById(R.id.pauseImageView);
        capturePictureBtn=(Button)findViewById(R.id.capturePictureBtn);
        fullScreenBtn=(Button)findViewById(R.id.fullScreenBtn);
        fullScreenImageView=(ImageView)findViewById(R.id.fullScreenImageView);
        leftBtn=(Button)findViewById(R.id.leftBtn);
        rightBtn=(Button)findViewById(R.id.rightBtn);
        topBtn=(Button)findViewById(R.id.topBtn);
        bottomBtn=(Button)findViewById(R.id.bottomBtn);
        locationBtn=(Button)findViewById(R.id.locationBtn);
        progressBar=(ProgressBar)findViewById(R.id.progressBar);
        progressBarLinearLayout=(RelativeLayout) findViewById(R.id.progressBarLinearLayout);
        downTool=(LinearLayout)findViewById(R.id.downTool);
        relativeLayout=(RelativeLayout) findViewById(R.id.relativeLayout);
        big = (Button)findViewById(R.id.big);
        small = (Button)findViewById(R.id.small);
        bigFrameLayout=(FrameLayout) findViewById(R.id.bigFrameLayout);
        smallFrameLayout=(FrameLayout) findViewById(R.id.smallFrameLayout);
        locationFrameLayout=(FrameLayout) findViewById(R.id.locationFrameLayout);

        // Gives the video frame and its loading overlay a 16:9 height based on the screen width.
        // Integer division happens before the multiply, so a 1080-pixel width gives 1080/16 = 67,
        // and 67 times 9 = 603 pixels.
        ViewGroup.LayoutParams p = frameLayout.getLayoutParams();
        p.height = ViewBusiness.getWidth(this)/16*9;
        frameLayout.setLayoutParams(p);
        p=progressBarLinearLayout.getLayoutParams();
        p.height = ViewBusiness.getWidth(this)/16*9;
        progressBarLinearLayout.setLayoutParams(p);
    }

    private void setView(){
        // Builds one fragment per item and passes the item, its index and the mode through
        // arguments. The list must follow dataArray order because later code indexes both with the
        // same number.
        for (int i=0;i<obj.dataArray.size();i++){
            InspectionCheckItemInfoObj obj1=(InspectionCheckItemInfoObj) obj.dataArray.get(i);
            Bundle bundle=new Bundle();
            bundle.putSerializable("InspectionCheckItemInfoObj", obj1);
            bundle.putInt("position",i);
            bundle.putString("typeStr",type);
            InspectionItemsSecondFragment inspectionItemsFragment=new InspectionItemsSecondFragment();
            inspectionItemsFragment.setArguments(bundle);
            fragments.add(inspectionItemsFragment);

        }

        viewPager=(ViewPager)findViewById(R.id.viewPager);
        viewPager.setPageMargin(20);
        // Keeps up to 100 pages on each side alive, so fragments away from the current page still
        // have views when this activity calls into them directly.
        viewPager.setOffscreenPageLimit(100);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return (Fragment) fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        });
        viewPager.setPageTransformer(true, new AlphaPageTransformer());
        // After a 1-second delay, on the UI thread, builds and fills the content views of every
        // fragment from index 1 onward, then enables the camera button. The timer is cancelled
        // inside its first run, so the 500 ms period never fires again.
        if (cameraList.size()>0){
            Timer timer=new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            for (int i=1;i<obj.dataArray.size();i++){
                                InspectionItemsSecondFragment fragment=(InspectionItemsSecondFragment)fragments.get(i);
                                fragment.getInspectionItemsFragmentContentView();
                                fragment.setInspectionItemsFragmentContentView();
                            }
                            canDidCamera=true;

                        }
                    });
                    timer.cancel();
                }
            },1000,500);
        }
        textView.setText(titleStr);
        // Add and OnlyRead hide the confirm button and the camera controls. iconDown is hidden
        // again below for every mode and only appears in camera mode.
        if (type.equals("Add")||type.equals("OnlyRead")){
            iconDown.setVisibility(View.GONE);
            cameraImageView.setVisibility(View.GONE);
            enterBtn.setVisibility(View.GONE);
        }
        // Camera mode is offered only when editing with at least one camera. The audio manager is
        // fetched only here, so setTalk relies on this branch having run.
        if (type.equals("Edit")&&cameraList.size()>0){
            cameraImageView.setVisibility(View.VISIBLE);
            mAudioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            curretnV = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            if (curretnV > 0) {
                openTalk = true;
            } else {
                openTalk = false;
            }
        }else {
            cameraImageView.setVisibility(View.GONE);
        }
        iconDown.setVisibility(View.GONE);
    }

    private void setListView(){
        // Creates the adapter once. Later calls reuse it, pass in the possibly changed obj, then
        // refresh.
        if (adapter==null) {
            adapter=new InspectionItemsSecondAdapter(this, obj,type);
            listView.setAdapter(adapter);
        }else {
            adapter.setObj(obj);
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener(){
        backImageView.setOnClickListener(back);
        enterBtn.setOnClickListener(enter);
        cameraImageView.setOnClickListener(camera);
        rl_name.setOnClickListener(rlname);
        frameLayout.setOnClickListener(frameLayoutListener);
        leftBtn.setOnTouchListener(leftBtnListener);
        rightBtn.setOnTouchListener(rightBtnListener);
        topBtn.setOnTouchListener(topBtnListener);
        bottomBtn.setOnTouchListener(bottonBtnListener);
        locationBtn.setOnClickListener(locationBtnListener);
        talkBtn.setOnClickListener(talkBtnListener);
        pauseBtn.setOnClickListener(pauseBtnListener);
        capturePictureBtn.setOnClickListener(capturePictureBtnListener);
        big.setOnTouchListener(bigListener);
        small.setOnTouchListener(smallListener);

    }

    View.OnClickListener back=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Finishes without calling setResult, unlike the confirm button. Camera teardown is
            // left to onStop, which runs when the activity stops.
            finish();
            JumpAnimation.DynamicBack(InspectionItemsSecondActivtiy.this);
        }
    };

    View.OnClickListener enter=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Recounts from scratch. checkCount starts at the item total and drops by one for each
            // answered item, so it ends as the number of unanswered items. Answered items are
            // split into conforming and not conforming against each item's conformity threshold.
            double score=0;
            obj.checkCount = obj.dataArray.size();
            obj.conformityCount = 0;
            obj.notconformityCount = 0;
            for (int i=0;i<obj.dataArray.size();i++){
                InspectionCheckItemInfoObj obj1=(InspectionCheckItemInfoObj) obj.dataArray.get(i);
                // A TRUE-FALSE item counts as answered when ViewBusiness.checkString accepts
                // passed. PASSED adds the conformity value to the score, DENIED adds nothing, and
                // any other answered value counts in neither tally.
                if (obj1.type.equals("TRUE-FALSE")){
                    if (ViewBusiness.checkString(obj1.passed,0)){
                        obj.checkCount--;
                        if (obj1.passed.equals("PASSED")){
                            score+=Double.valueOf(obj1.conformity);
                            obj.conformityCount++;
                        }else if (obj1.passed.equals("DENIED")){
                            obj.notconformityCount++;
                        }
                    }
                }else if (obj1.type.equals("SCORE")){
                    score+=obj1.score;
                    if (obj1.score>0){
                        obj.checkCount--;
                        if (obj1.score>=Double.valueOf(obj1.conformity)){
                            obj.conformityCount++;
                        }else {
                            obj.notconformityCount++;
                        }
                    }
                }else if (obj1.type.equals("STAR")){
                    score+=obj1.stars;
                    if (obj1.stars>0){
                        obj.checkCount--;
                        if (obj1.stars>=Double.valueOf(obj1.conformity)){
                            obj.conformityCount++;
                        }else {
                            obj.notconformityCount++;
                        }
                    }
                }else if (obj1.type.equals("OPTION")) {
                    // The option's score string and the conformity string are parsed with
                    // Double.valueOf, which throws on text that is not a number.
                    score+=Double.valueOf(obj1.optionObj.score);
                    if (Double.valueOf(obj1.optionObj.score)>0){
                        obj.checkCount--;
                        if (Double.valueOf(obj1.optionObj.score)>=Double.valueOf(obj1.conformity)){
                            obj.conformityCount++;
                        }else {
                            obj.notconformityCount++;
                        }
                    }

                }
            }
            // Example: a PASSED TRUE-FALSE item with conformity "2", a SCORE item of 3 with
            // conformity "4", and a STAR item with 0 stars give score 5, conformityCount 1,
            // notconformityCount 1 and checkCount 3 - 2 = 1.
            obj.score=score;
            // Removes every "btn" placeholder. k steps back after each removal because the
            // following entries shift down one index.
            for (int j=0;j<obj.dataArray.size();j++){
                InspectionCheckItemInfoObj obj2=(InspectionCheckItemInfoObj) obj.dataArray.get(j);
                for (int k=0;k<obj2.photoArray.size();k++){
                    String str=(String) obj2.photoArray.get(k);
                    if (str.equals("btn")){
                        obj2.photoArray.remove(k);
                        k--;
                    }
                }
            }

            Intent intent = new Intent();
            intent.putExtra("obj", obj);
            // Returns the updated category to the caller with result code 300.
            InspectionItemsSecondActivtiy.this.setResult(300, intent);
            finish();
            JumpAnimation.DynamicBack(InspectionItemsSecondActivtiy.this);
        }
    };

    View.OnClickListener camera=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Clicks are ignored until setView's delayed setup has enabled the button.
            if (canDidCamera){
                // Entering camera mode shows the pager and video frame, puts the selected camera's
                // name in the title bar, and passes each current item to its fragment before
                // connecting.
                if (listOrGrid) {
                    listOrGrid = false;
                    cameraImageView.setImageResource(R.drawable.camera_orange_back);
                    listView.setVisibility(View.GONE);
                    viewPager.setVisibility(View.VISIBLE);
                    frameLayout.setVisibility(View.VISIBLE);
                    // selectCount starts at 0, so the first camera is used until one is picked
                    // from the drop-down.
                    CameraObj obj=(CameraObj)cameraList.get(selectCount);
                    textView.setText(obj.camera_name);
                    iconDown.setVisibility(View.VISIBLE);
                    for (int i=0;i<InspectionItemsSecondActivtiy.this.obj.dataArray.size();i++){
                        InspectionCheckItemInfoObj obj1=(InspectionCheckItemInfoObj) InspectionItemsSecondActivtiy.this.obj.dataArray.get(i);
                        InspectionItemsSecondFragment fragment=(InspectionItemsSecondFragment)fragments.get(i);
                        fragment.obj=obj1;
                        fragment.setInspectionItemsFragmentContentView();
                    }
                    RoundProcessDialog.showLoading(InspectionItemsSecondActivtiy.this);
                    // The connection runs off the UI thread. It copies the camera's parameters
                    // into the fields loginNormalDevice reads, initialises the SDK and logs in,
                    // then waits one second. After that it starts preview on the UI thread and
                    // shows the toolbar only if login produced a handle.
                    new Thread(new Runnable() {
                        @SuppressLint("LongLogTag")
                        @Override
                        public void run() {
                            strIP = obj.ip_address;
                            nPort = obj.port;
                            strUser = obj.userName;
                            strPsd = obj.passWord;
                            passage = obj.passage;
                            protocol = obj.protocol;
                            if (!HCNetSDK.getInstance().NET_DVR_Init()) {
                                Log.e("InspectionItemsSecondActivtiy", "HCNetSDK init is failed!");

                            }
                            // Sends SDK logs to /mnt/sdcard/sdklog/. The same init and log setup
                            // is repeated before every login path in this class.
                            HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
                            Login_fun();

                            try {
                                Thread.sleep(1000);
                            }catch (Exception err){

                            }

                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    openAv(true);
                                    if (m_iLogID > -1) {
                                        showDownTool = true;
                                        downTool.setVisibility(View.VISIBLE);
                                    }
                                    RoundProcessDialog.dismissLoading();

                                }
                            });
                        }
                    }).start();
                }else {
                    // Leaving camera mode restores the list at once. The stop and the logout then
                    // run on a worker thread in that order, because Cleanup logs out and frees the
                    // port but does not clear the preview handle or flag that openAv(false) resets
                    // through stop.
                    RoundProcessDialog.showLoading(InspectionItemsSecondActivtiy.this);
                    listOrGrid = true;
                    cameraImageView.setImageResource(R.drawable.camera_orange);
                    textView.setText(titleStr);
                    listView.setVisibility(View.VISIBLE);
                    setListView();
                    viewPager.setVisibility(View.GONE);
                    frameLayout.setVisibility(View.GONE);
                    iconDown.setVisibility(View.GONE);
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(false);
                            Cleanup();
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            // After a half-second pause the list redraws from the items and the
                            // loading dialog closes.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                    RoundProcessDialog.dismissLoading();

                                }
                            });

                        }
                    }).start();

                }
            }
        }
    };

    View.OnClickListener rlname=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Works only in camera mode. The drop-down is created once and reused. Opening it dims
            // the window, marks it open and ends the current device session, so another camera can
            // be logged into afterwards.
            if (listOrGrid==false){
                CameraObj obj=(CameraObj) cameraList.get(selectCount);
                if(mSpinerWindow == null) {
                    mSpinerWindow = new InspectionSpinerWindow(InspectionItemsSecondActivtiy.this,obj.camera_id, cameraList, itemClickListener);
                    mSpinerWindow.setOnDismissListener(dismissListener);
                }

                mSpinerWindow.setWidth(getWindowManager().getDefaultDisplay().getWidth());
                mSpinerWindow.showAsDropDown(rl_name, 0, 0);
                setTextImage(R.drawable.pop_up);
                backgroundAlpha(0.6f);
                showSpinerWindow=true;
                // Preview is stopped before Cleanup logs out. In the reverse order openAv(false)
                // would find m_iLogID at -1 and leave m_iPlayID and m_bMultiPlay set.
                openAv(false);
                Cleanup();
            }
        }
    };

    View.OnClickListener frameLayoutListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Taps on the video toggle the bottom toolbar, but only while logged in and while the
            // location panel is hidden.
            if (showLocationBool == false) {
                if (m_iLogID >= 0) {
                    if (showDownTool == false) {
                        showDownTool = true;
                        downTool.setVisibility(View.VISIBLE);
                    } else {
                        showDownTool = false;
                        downTool.setVisibility(View.INVISIBLE);
                    }
                }
            }
        }
    };

    /**
     * A press starts, and a release or cancel stops, a PTZ move with command 24 through
     * NET_DVR_PTZControl_Other on the current start channel. The last argument is 0 to start and 1
     * to stop. Each touch event spawns its own thread so the SDK call stays off the UI thread.
     */
    View.OnTouchListener leftBtnListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");

                } else {
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 0)) {
                                    Log.e("", "start PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "start PAN_LEFT succ");

                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1)) {
                                    Log.e("", "stop PAN_LEFT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_LEFT succ");

                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 24, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            }


                        }
                    }).start();
                    // Returning true keeps this view receiving the rest of the gesture, so the
                    // stop on release arrives. Before login it returns false and the gesture is
                    // not consumed.
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };

    /**
     * Same pattern as the left button, with command 23.
     */
    View.OnTouchListener rightBtnListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");

                } else {
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 0)) {
                                    Log.e("", "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "start PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 23, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());
                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");
                                }
                            }


                        }
                    }).start();
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };

    /**
     * Same pattern as the left button, with command 22.
     */
    View.OnTouchListener topBtnListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");

                } else {
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 0)) {
                                    Log.e("", "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "start PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 22, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            }


                        }
                    }).start();
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };

    /**
     * Same pattern as the left button, with command 21.
     */
    View.OnTouchListener bottonBtnListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, final MotionEvent event) {
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");

                } else {
                    final int action = event.getAction();
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (action == MotionEvent.ACTION_DOWN) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 0)) {
                                    Log.e("", "start PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "start PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_UP) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            } else if (action == MotionEvent.ACTION_CANCEL) {
                                if (!HCNetSDK.getInstance().NET_DVR_PTZControl_Other(m_iLogID, m_iStartChan, 21, 1)) {
                                    Log.e("", "stop PAN_RIGHT failed with error code: " + HCNetSDK.getInstance().NET_DVR_GetLastError());

                                } else {
                                    Log.i("", "stop PAN_RIGHT succ");

                                }
                            }


                        }
                    }).start();
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };

    View.OnClickListener locationBtnListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Toggles the location panel. Its flag also blocks the toolbar toggle on frame taps.
            if (showLocationBool==false){
                showLocationBool=true;
                relativeLayout.setVisibility(View.VISIBLE);
            }else {
                showLocationBool=false;
                relativeLayout.setVisibility(View.INVISIBLE);
            }
        }
    };

    View.OnClickListener talkBtnListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips the sound flag and applies it through setTalk.
            if (openTalk==true){
                openTalk=false;
            }else {
                openTalk=true;
            }
            setTalk(openTalk);
        }
    };

    View.OnClickListener pauseBtnListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // With preview running, preV stops it. Otherwise a loading overlay appears, and after
            // 500 ms preV runs on the UI thread to start preview and the overlay closes. The timer
            // cancels itself after that one run.
            if (m_iPlayID>-1){
                preV();
            }else {
                openLoadingView();
                Timer timer=new Timer();
                TimerTask timerTask=new TimerTask() {
                    @Override
                    public void run() {
                        if (this!=null){
                            runOnUiThread(new Runnable() {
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
                timer.schedule(timerTask,500,500);
            }

        }
    };

    View.OnClickListener capturePictureBtnListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            try {
                // Reads the frame from player port 0.
                m_iPort = 0;
                if (stWidth == null) {
                    stWidth = new Player.MPInteger();
                    stWidth.value = ViewBusiness.getWidth(InspectionItemsSecondActivtiy.this);
                }
                if (stHeight == null) {
                    stHeight = new Player.MPInteger();
                    stHeight.value = ViewBusiness.getWidth(InspectionItemsSecondActivtiy.this);
                }
                if (stSize == null) {
                    stSize = new Player.MPInteger();
                }
                if (mPlayer == null) {
                    mPlayer = Player.getInstance();
                }
                // getPictureSize fills stWidth and stHeight with the current picture size. If it
                // fails, the capture stops here.
                if (!mPlayer.getPictureSize(m_iPort, stWidth, stHeight)) {
                    Log.e("", "getPictureSize failed with error code:" + mPlayer.getLastError(m_iPort));
                    return;
                }
                // The buffer allows 5 bytes per pixel of that size, so 1280 x 720 gives 4,608,000
                // bytes. getBMP reports the bytes actually used in stSize, and only that many are
                // written.
                int nSize = 5 * stWidth.value * stHeight.value;
                byte[] picBuf = new byte[nSize];
                if (!mPlayer.getBMP(m_iPort, picBuf, nSize, stSize)) {
                    Log.e("", "getBMP failed with error code:" + mPlayer.getLastError(m_iPort));
                    return;
                }
                // The frame is saved as <uuid>.jpg in the folder LogBookController returns for
                // that id.
                String uuID=UtilityClass.uuID();
                String path=LogBookController.getCameraPath(InspectionItemsSecondActivtiy.this,uuID);
                FileOutputStream file = new FileOutputStream(path+"/"+uuID+".jpg");
                file.write(picBuf, 0, stSize.value);
                file.close();

                // Targets the item on the current pager page and its last photo index, which is
                // the "btn" placeholder when one exists. onActivityResult inserts the edited
                // picture there.
                section = viewPager.getCurrentItem();
                InspectionCheckItemInfoObj inspectionCheckItemInfoObj = (InspectionCheckItemInfoObj) obj.dataArray.get(section);

                row = inspectionCheckItemInfoObj.photoArray.size() - 1;


                String pathStr=path+"/"+uuID+".jpg";
                Uri uri = Uri.parse(pathStr);
                Intent intenPreview = new Intent(InspectionItemsSecondActivtiy.this, IMGEditActivity.class);
                intenPreview.putExtra("IMAGE_URI", uri);
                intenPreview.putExtra("IMAGE_SAVE_PATH", pathStr);
                intenPreview.putExtra("TAKE", false);
                // IMGEditActivity returns under request 1002. While it is open this activity
                // stops, so onStop releases the camera and onResume reconnects.
                startActivityForResult(intenPreview,1002);

            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
        }
    };

    View.OnTouchListener bigListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Holding the button repeats a zoom step every 300 ms on the Timer thread. The first
            // tick calls big() and later ticks call big1(). Release or cancel stops the timer and
            // resets the count. It needs playView[0] from a started preview.
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (bigTimer == null)
                            bigTimer = new Timer();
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
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (bigTimer != null) {
                            bigTimer.cancel();
                            bigTimer = null;
                        }
                        bigCount = 0;

                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (bigTimer != null) {
                            bigTimer.cancel();
                            bigTimer = null;
                        }
                        bigCount = 0;

                    }
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };

    View.OnTouchListener smallListener=new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Same pattern as the enlarge button, with small() and small1().
            try {
                if (m_iLogID < 0) {
                    Log.e("", "please login on a device first");
                    return false;
                } else {
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        if (smallTimer == null)
                            smallTimer = new Timer();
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
                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        if (smallTimer != null) {
                            smallTimer.cancel();
                            smallTimer = null;
                        }
                        smallCount = 0;
                    } else if (event.getAction() == MotionEvent.ACTION_CANCEL) {
                        if (smallTimer != null) {
                            smallTimer.cancel();
                            smallTimer = null;
                        }
                        smallCount = 0;
                    }
                    return true;
                }
            } catch (Exception err) {
                Log.e("", "error: " + err.toString());
            }
            return false;
        }
    };


    //监听popupwindow取消
    private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
        @Override
        public void onDismiss() {
            // Restores the icon and the window alpha. If the drop-down closed without a pick,
            // showSpinerWindow is still true, so the previous camera (its fields unchanged) is
            // logged into again and previewed. An item click clears the flag first, so this does
            // not log in a second time.
            setTextImage(R.drawable.pop_down);
            backgroundAlpha(1f);
            if (showSpinerWindow){
                showSpinerWindow=false;
                RoundProcessDialog.showLoading(InspectionItemsSecondActivtiy.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        if (!HCNetSDK.getInstance().NET_DVR_Init()) {
                            Log.e("", "HCNetSDK init is failed!");
                        }
                        HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
                        Login_fun();
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                openAv(true);
                                RoundProcessDialog.dismissLoading();
                            }
                        });
                    }
                }).start();
            }
        }
    };

    private void setTextImage(int resId) {
        iconDown.setBackgroundResource(resId);

    }

    /**
     * 设置添加屏幕的背景透明度
     *
     * @param bgAlpha
     */
    public void backgroundAlpha(float bgAlpha) {
        // Alpha applies to the whole window: 0.6 while the drop-down is open and 1 otherwise.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);

    }

    //下拉框依附的view 的OnItemClickListener
    public int selectCount;
    /**
     * Selecting a camera stores its index, updates the title and clears showSpinerWindow so the
     * dismiss listener will not reconnect. It then logs into the chosen camera on a worker thread
     * and starts preview on the UI thread.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, final int position,
                                long id) {
            backgroundAlpha(1f);
            selectCount=position;
            final CameraObj obj=(CameraObj) cameraList.get(position);
            textView.setText(obj.camera_name);

            showSpinerWindow=false;
            RoundProcessDialog.showLoading(InspectionItemsSecondActivtiy.this);
            new Thread(new Runnable() {
                @Override
                public void run() {
                    strIP = obj.ip_address;
                    nPort = obj.port;
                    strUser = obj.userName;
                    strPsd = obj.passWord;
                    passage = obj.passage;
                    protocol = obj.protocol;
                    if (!HCNetSDK.getInstance().NET_DVR_Init()) {
                        Log.e("", "HCNetSDK init is failed!");
                    }
                    HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
                    Login_fun();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(true);
                            RoundProcessDialog.dismissLoading();
                        }
                    });
                }
            }).start();

            // Updates the drop-down's static selection state. When the clicked row was not
            // checked, all marks are cleared, that row is checked and recorded by position, and
            // the list redraws.
            InspectionSpinerWindow.ViewHolder component=(InspectionSpinerWindow.ViewHolder)view.getTag();
            if (!component.check.isChecked()) {
                InspectionSpinerWindow.getIsSelected().clear();
                InspectionSpinerWindow.initData("");
                component.check.toggle();
                InspectionSpinerWindow.getIsSelected().put(position, component.check.isChecked());
                InspectionSpinerWindow.notifyChanged();
            }
            // Dismissing triggers dismissListener, which then only resets the icon and alpha.
            mSpinerWindow.dismiss();

        }


    };

    public void getOptionList(int count){
        // Records which item asked, then requests its options. The answer comes back through
        // CallBackApiAnyObj with the method name getOptionList.
        selectOptionCount=count;
        RoundProcessDialog.showLoading(this);
        InspectionCheckItemInfoObj obj1=(InspectionCheckItemInfoObj) obj.dataArray.get(count);
        InspectionSyncBusiness business=new InspectionSyncBusiness(this);
        business.getOptionList(this,"INSPECTION","",obj1.category_id,obj1.item_id,obj1.option_id);
    }

    @Override
    public void CallBackApiAnyObj(boolean isSuccess, String errMsg, final Object obj, String methodStr) {
        // Any failure with a non-empty message shows a one-button dialog. Success for
        // getOptionList opens SelectOptionActivity.
        RoundProcessDialog.dismissLoading();
        if (isSuccess==false&& ViewBusiness.checkString(errMsg,0)){
            final RemindDialag dialag=new RemindDialag(this,R.style.loading_dialog,"提示",errMsg,false,true,null,"确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
        if (isSuccess==true){
            if (methodStr.equals("getOptionList")){
                // The result list holds, in order, the option list, the selected index as an
                // Integer and the maximum as a Double. The casts fail if that shape changes.
                ArrayList ary=(ArrayList)obj;
                Intent intent =new Intent();
                intent.setClass(this,SelectOptionActivity.class);

                intent.putExtra("arrayList",(ArrayList)ary.get(0));
                intent.putExtra("selectCount",(int)ary.get(1));
                intent.putExtra("maxCount",(double)ary.get(2));
                // Request code 200 is matched in onActivityResult.
                startActivityForResult(intent,200);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // An option result needs both request and result code 200. A permission result that also
        // uses request code 200 reaches the else branch only when its result code differs.
        if (requestCode==200&&resultCode==200){
            // Copies the chosen option's fields into the item and refreshes the list, plus the
            // item's fragment in camera mode. Clearing selectOptionCount afterwards keeps a later
            // result from being applied twice.
            if (selectOptionCount!=-1){
                OptionObj obj1=(OptionObj)data.getExtras().getSerializable("obj");
                InspectionCheckItemInfoObj obj2=(InspectionCheckItemInfoObj) obj.dataArray.get(selectOptionCount);
                obj2.optionObj.title=obj1.title;
                obj2.optionObj.score=obj1.score;
                obj2.optionObj.assessment_id=obj1.assessment_id;
                obj2.optionObj.category_id=obj1.category_id;
                obj2.optionObj.item_id=obj1.item_id;
                obj2.optionObj.option_id=obj1.option_id;
                obj2.option_id=obj1.option_id;
                obj2.optionObj.category_id=obj1.category_id;
                obj2.optionObj.status=obj1.status;
                setListView();
                if (!listOrGrid&&fragments.size()>selectOptionCount){
                    InspectionItemsSecondFragment fragment=(InspectionItemsSecondFragment)fragments.get(selectOptionCount);
                    fragment.obj=obj2;
                    fragment.setInspectionItemsFragmentContentView();
                }
                selectOptionCount=-1;
            }
        }else {
            // Picker result: the first selected image is copied under a new id and inserted at row
            // in the item at section. Both fields were set earlier by didBtnActionSecond.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    if (section == -1 || row == -1) {
                        return;
                    }

                    ImageItem imageItem =images.get(0);
                    // The photo is copied and added only when external storage is mounted;
                    // otherwise the result is dropped.
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                        InspectionCheckItemInfoObj obj2=(InspectionCheckItemInfoObj) obj.dataArray.get(section);
                        String file_id = UtilityClass.uuID();
                        LogBookController.getCopyPathWriteFile(this,file_id,imageItem.getImagePath());
                        obj2.photoArray.add(row,file_id);
                        obj2.savePhotoIdArray.add(file_id);
                        // Keeps at most 9 entries. With 8 photos plus the "btn" placeholder,
                        // inserting at row 8 gives 10 entries, and removing index 9 drops the
                        // placeholder, leaving 9 photos.
                        if (obj2.photoArray.size()>9){
                            obj2.photoArray.remove(9);
                        }
                        // Resizes the adapter's photo grid to whole rows of three cells. The
                        // locals col and row here are grid counts, not the row field. With 5
                        // entries on a 1080-pixel screen: 5/3 = 1 row, plus 1 for the remainder 2,
                        // so height = (1060/3 = 353) x 2 = 706 pixels.
                        ViewGroup.LayoutParams p = adapter.component.downGridView.getLayoutParams();
                        if (obj2.photoArray.size()>0) {
                            int col=obj2.photoArray.size()%3;
                            int row=obj2.photoArray.size()/3;
                            if (col!=0) {
                                row++;
                            }
                            p.height = (ViewBusiness.getWidth(this)-20) / 3 * row;
                        }
                        adapter.component.downGridView.setLayoutParams(p);
                        ((InspectionItemsTopGridSecondViewAdapter)adapter.getDownAdpaterArray().get(section)).notifyDataSetChanged();
                        adapter.notifyDataSetChanged();
                        // Refreshes the matching pager fragment when one exists for that index.
                        if (fragments.size()>section){
                            InspectionItemsSecondFragment fragment=(InspectionItemsSecondFragment)fragments.get(section);
                            fragment.obj=obj2;
                            fragment.getInspectionItemsFragmentContentView();
                            fragment.setInspectionItemsFragmentContentView();
                        }
                    }

                }
            }

            // Edited snapshot from IMGEditActivity. It follows the same insert and grid resize as
            // the picker branch, except that nothing is inserted when the item already has 9
            // entries and no placeholder.
            if (resultCode==RESULT_OK&&data!=null&& requestCode == 1002){
                String imgpath=data.getStringExtra("imgpath");
                if (section == -1 || row == -1) {
                    return;
                }

                if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                    InspectionCheckItemInfoObj obj2=(InspectionCheckItemInfoObj) obj.dataArray.get(section);
                    String file_id = UtilityClass.uuID();
                    LogBookController.getCopyPathWriteFile(this,file_id,imgpath);
                    if (obj2.photoArray.size()>=9&&!obj2.photoArray.contains("btn")) {
                        return;
                    }
                    obj2.photoArray.add(row,file_id);
                    obj2.savePhotoIdArray.add(file_id);
                    if (obj2.photoArray.size()>9){
                        obj2.photoArray.remove(9);
                    }
                    ViewGroup.LayoutParams p = adapter.component.downGridView.getLayoutParams();
                    if (obj2.photoArray.size()>0) {
                        int col=obj2.photoArray.size()%3;
                        int row=obj2.photoArray.size()/3;
                        if (col!=0) {
                            row++;
                        }
                        p.height = (ViewBusiness.getWidth(this)-20) / 3 * row;
                    }
                    adapter.component.downGridView.setLayoutParams(p);
                    ((InspectionItemsTopGridSecondViewAdapter)adapter.getDownAdpaterArray().get(section)).notifyDataSetChanged();
                    adapter.notifyDataSetChanged();
                    if (fragments.size()>section){
                        InspectionItemsSecondFragment fragment=(InspectionItemsSecondFragment)fragments.get(section);
                        fragment.obj=obj2;
                        fragment.getInspectionItemsFragmentContentView();
                        fragment.setInspectionItemsFragmentContentView();
                    }
                }

            }

            // After PermissionsActivity grants access, the request code shows which action was
            // waiting: the camera code leads to photo() and the gallery code to
            // getPhotoByGallery().
            if (resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
                switch (requestCode){
                    case PHOTO_WITH_CAMERA_P:
                        photo();
                        break;
                    case PHOTO_WITH_GALLERY_P:
                        getPhotoByGallery();
                        break;
                }
            }
        }
    }

    @Override
    public void didBtnAction(int count) {
        // Decodes a packed value: count/1000000 - 1 is the item index, count % 10000 is the
        // position, and the remainder after the item part is the kind. For 2020003 this gives item
        // 1, position 3 and kind 20003, so the item's photos are previewed. For 1010002 it gives
        // item 0, position 2 and kind 10002, so the item's sample images are shown. These section
        // and row are locals and leave the fields untouched.
        int section=count/1000000-1;
        int row=count%10000;
        int type=count-(section+1)*1000000;
        InspectionCheckItemInfoObj obj2=(InspectionCheckItemInfoObj) obj.dataArray.get(section);
        if (type>=20000){
            //图片
            ArrayList imageArry=new ArrayList();
            // Builds preview items from every entry except the "btn" placeholder.
            for (int i=0;i<obj2.photoArray.size();i++){
                String photo_id=(String) obj2.photoArray.get(i);
                if (!photo_id.equals("btn")) {
                    ImageItem imageItem = new ImageItem();
                    imageItem.setImageId(photo_id);
                    // Entries before index (photoArray size - 1 - savePhotoIdArray size) count as
                    // uploaded; the later ones are treated as files saved in this session. One is
                    // subtracted only when a "btn" entry exists. For example, 5 entries with 2 saved ids
                    // gives 5-1-2 = 2, so indexes 0 and 1 are marked uploaded.
                    if (obj2.photoArray.size() - (obj2.photoArray.contains("btn") ? 1 : 0) -obj2.savePhotoIdArray.size()> i) {
                        imageItem.setUpload(true);
                    } else {
                        imageItem.setUpload(false);
                        // Locally saved photos are read from the cache folder at
                        // Library/<id>/<id>.png.
                        String hdPath=getCacheDir().getAbsolutePath()+"/Library/"+imageItem.getImageId()+"/"+imageItem.getImageId()+".png";
                        String noHdPath=getCacheDir().getAbsolutePath()+"/Library/"+imageItem.getImageId()+"/"+imageItem.getImageId()+".png";
                        imageItem.setThumbnailPath(noHdPath);
                        imageItem.setImagePath(hdPath);
                    }
                    imageItem.setHD(true);
                    imageArry.add(imageItem);
                }
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position", row);
            intentPreview.putExtra("extra_from_items", true);
            // The preview opens without a delete control, starting at the tapped position.
            intentPreview.putExtra("isShowDel", false);
            startActivity(intentPreview);
        }else {
            //图例
            ArrayList imageArry=new ArrayList();
            // Sample images are all marked as uploaded.
            for (int i=0;i<obj2.sampleArray.size();i++){
                String photo_id=(String) obj2.sampleArray.get(i);
                ImageItem imageItem = new ImageItem();
                imageItem.setImageId(photo_id);
                imageItem.setUpload(true);
                imageArry.add(imageItem);
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position", row);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel", false);
            startActivity(intentPreview);
        }
    }

    @Override
    public void didBtnActionSecond(int count, int section, int row) {
        // Stores which item and slot a new photo goes to, then offers camera or gallery. Each path
        // asks for missing permissions first, using its own request code so onActivityResult can
        // resume the right action.
        this.section=section;
        this.row=row;
        final UploadByPhoneDialog uploadByPhoneDialog=new UploadByPhoneDialog(this,true);
        Button photo_gallery=uploadByPhoneDialog.PassByValue();
        Button photoByCamera=uploadByPhoneDialog.photoByCamera();
        photoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                }else {
                    photo();
                }
            }
        });
        photo_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                }else {
                    getPhotoByGallery();
                }
            }
        });
    }

    /**
     * Permissions checked before either photo source opens.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request codes for the permission screen. 200 is also the option-selection request code.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;
    private final int PHOTO_WITH_GALLERY_P = 5;
    /**
     * Target item index and photo slot for the next picked or captured photo, set by
     * didBtnActionSecond and the capture handler.
     */
    private int section=0;
    private int row=0;
    private String uuId="image";
    /**
     * false while openAv(true) is running, so a second call in the meantime does nothing.
     */
    private boolean isFinish=true;
    private void startPermissionsActivity(int code,String type,String... str) {
        PermissionsActivity.startActivityForResult(this,code,type,str);
    }

    public void photo() {
        // Both photo sources open ImageGridActivity under request 1001. This one passes TAKE as
        // true.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);  // 参数含义：是否支持拍照
        startActivityForResult(intent, 1001);
    }

    private void getPhotoByGallery() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The limit is set on the instance returned by ImagePicker.getInstance().
        imagePicker.setSelectLimit(1);    //选中数量限制
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }


    public void setTalk(boolean talk){
        // Sets music volume to 100 or 0 and switches the icon. mAudioManager is only set in
        // setView's camera branch.
        if (talk==true) {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 100, AudioManager.FLAG_VIBRATE);
            talkImageView.setImageResource(R.drawable.talk);
        }else {
            mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 0, AudioManager.FLAG_VIBRATE);
            talkImageView.setImageResource(R.drawable.not_talk);
        }

    }

    public void openLoadingView(){
        progressBarLinearLayout.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.VISIBLE);
    }

    public void closeLoadingView(){
        progressBarLinearLayout.setVisibility(View.INVISIBLE);
        progressBar.setVisibility(View.INVISIBLE);
    }

    public void Cleanup() {
        // Frees the player port, logs out and releases the SDK, marks both handles as unset, and
        // stops any zoom timers. It leaves m_iPlayID and m_bMultiPlay alone, so callers stop the
        // preview with openAv(false) first.
        Player.getInstance().freePort(m_iPort);

        HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID);
        //释放 SDK 资源
        HCNetSDK.getInstance().NET_DVR_Cleanup();
        HCNetSDK.getInstance().NET_DVR_GetLastError();


        m_iPort = -1;

        m_iLogID = -1;
        if (bigTimer != null) {
            bigTimer.cancel();
            bigTimer = null;
        }
        if (smallTimer != null) {
            smallTimer.cancel();
            smallTimer = null;
        }
    }

    @Override
    public void onBackPressed() {
        // In camera mode, preview is stopped and the device released before leaving.
        if (cameraList.size()>0) {
            if (listOrGrid == false) {
                openAv(false);
                Cleanup();
            }
        }
        finish();
        JumpAnimation.DynamicBack(InspectionItemsSecondActivtiy.this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // On return to camera mode (for example from the snapshot editor, after onStop released
        // everything), reinitialises the SDK, logs in only if there is no handle, then restarts
        // preview on the UI thread.
        if (!listOrGrid) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    if (!HCNetSDK.getInstance().NET_DVR_Init()) {
                        Log.e("", "HCNetSDK init is failed!");

                    }
                    HCNetSDK.getInstance().NET_DVR_SetLogToFile(3, "/mnt/sdcard/sdklog/", true);
                    if (m_iLogID < 0) {
                        Login_fun();
                    }
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            openAv(true);
                        }
                    });
                }
            }).start();

        }
    }

    @Override
    public void onStop() {
        super.onStop();
        // Releases the camera whenever the activity stops in camera mode. onResume reconnects.
        if (listOrGrid == false) {
            openAv(false);
            Cleanup();
        }
    }

    public void openAv(boolean open){
        // Opening shows the overlay, logs in if needed, starts preview when none is running, then
        // hides the overlay, with isFinish blocking re-entry. Closing calls preV only when logged
        // in with a multi-preview running, and preV then toggles the preview off.
        if (open==true){
            if (isFinish) {
                isFinish=false;
                openLoadingView();
                if (m_iLogID < 0) {
                    Login_fun();//登录
                }
                if (m_iLogID > -1) {//成功
                    if (m_iPlayID == -1) {
                        preV();
                    }
                }
                closeLoadingView();
                isFinish=true;
            }
        }else {
            if (isFinish){
                if (m_iLogID>-1&&m_iPlayID>-1){
                    if (m_iChanNum >= 1 && m_bMultiPlay) {
                        preV();
                    }
                }
            }
        }
    }

    private int loginDevice() {
        int iLogID = -1;
        // Always uses the normal device login.
        iLogID = loginNormalDevice();
        return iLogID;
    }

    private int loginNormalDevice() {
        int iLogID = -1;
        m_oNetDvrDeviceInfoV30 = new NET_DVR_DEVICEINFO_V30();
        if (null == m_oNetDvrDeviceInfoV30) {
            Log.e("", "HKNetDvrDeviceInfoV30 new is failed!");
            return iLogID;
        }

        // Integer.valueOf(nPort) throws on a non-numeric port. The exception reaches Login_fun's
        // catch, and m_iLogID stays -1.
        iLogID = HCNetSDK.getInstance().NET_DVR_Login_V30(strIP, Integer.valueOf(nPort),
                strUser, strPsd, m_oNetDvrDeviceInfoV30);
        if (iLogID < 0) {
            Log.e("", "NET_DVR_Login is failed!Err:" + HCNetSDK.getInstance().NET_DVR_GetLastError());
            return -1;
        }
        // Analog channels are used when present. Otherwise the IP channel count combines the low
        // byte with byHighDChanNum as the high byte, for example 4 + 1 x 256 = 260. With neither,
        // the previous start and count are kept.
        if (m_oNetDvrDeviceInfoV30.byChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byChanNum;
        } else if (m_oNetDvrDeviceInfoV30.byIPChanNum > 0) {
            m_iStartChan = m_oNetDvrDeviceInfoV30.byStartDChan;
            m_iChanNum = m_oNetDvrDeviceInfoV30.byIPChanNum + m_oNetDvrDeviceInfoV30.byHighDChanNum * 256;
        }
        Log.i("", "NET_DVR_Login is Successful!");

        return iLogID;
    }

    public void Login_fun() {
        // Toggles the session. With no handle it logs in and registers the exception callback.
        // With a handle it logs out instead. If the callback cannot be set, it returns before the
        // PTZ check.
        try {
            if (m_iLogID < 0) {
                // login on the device
                m_iLogID = loginDevice();
                if (m_iLogID < 0) {
                    return;
                } else {
                    System.out.println("m_iLogID=" + m_iLogID);
                }
                // get instance of exception callback and set
                ExceptionCallBack oexceptionCbf = getExceptiongCbf();
                if (oexceptionCbf == null) {
                    Log.e("", "ExceptionCallBack object is failed!");
                    return;
                }

                if (!HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(oexceptionCbf)) {
                    Log.e("", "NET_DVR_SetExceptionCallBack is failed!");
                    return;
                }

                Log.i("", "Login sucess ****************************1***************************");

            } else {
                // log out of the device
                if (!HCNetSDK.getInstance().NET_DVR_Logout_V30(m_iLogID)) {
                    Log.e("", " NET_DVR_Logout is failed!");
                    return;
                }
                m_iLogID = -1;
            }
        } catch (Exception err) {
            Log.e("", "error: " + err.toString());
        }

        // After a login, reads the user configuration for the preview channel. The PTZ and zoom
        // controls are shown only if the first user's byNetPTZRight entry for that channel is
        // non-zero. A non-numeric passage is first replaced by "-33" so the parse does not throw.
        // Example: start channel 1 and passage "1" query channel 1 and check index 0.
        if (m_iLogID > -1) {
            NET_DVR_USER_V30 net_dvr_user_v30 = new NET_DVR_USER_V30();
            try {
                Integer.valueOf(passage);
            } catch (Exception err) {
                passage = "-33";

            }
            // 1006: NET_DVR_GET_USERCFG_V30
            if (HCNetSDK.getInstance().NET_DVR_GetDVRConfig(m_iLogID, 1006,
                    m_iStartChan + Integer.valueOf(passage) - 1, net_dvr_user_v30)) {
                Log.i("", "NET_DVR_GET_USERCFG_V30 success");
                int i = m_iStartChan + Integer.valueOf(passage) - 2;
                // Out-of-range indexes hide the controls instead of reading past the array.
                if (i >= 0 && i < net_dvr_user_v30.struUser[0].byNetPTZRight.length) {
                    if (Integer.valueOf(net_dvr_user_v30.struUser[0].byNetPTZRight[i]) > 0) {
                        showPTZ(true);
                    } else {
                        showPTZ(false);
                    }
                } else {
                    showPTZ(false);
                }
            } else {
                Log.e("", "NET_DVR_GET_USERCFG_V30 fail,error coed = " + HCNetSDK.getInstance().NET_DVR_GetLastError());
            }

        }
    }

    public void showPTZ(final Boolean bo) {
        // Posts to the UI thread because Login_fun runs on worker threads.
        if (this != null) {
            this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (bo) {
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

    private ExceptionCallBack getExceptiongCbf() {
        // Only prints the exception type. It does not change login or preview state.
        ExceptionCallBack oExceptionCbf = new ExceptionCallBack() {
            public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
                System.out.println("recv exception, type:" + iType);
            }
        };
        return oExceptionCbf;
    }

    public void preV() {
        // Acts as a toggle. It logs in if needed, then, with at least one channel, starts preview
        // when none runs or stops it otherwise.
        try {
            if (m_iLogID < 0) {
                Log.e("", "please login on device first");
                Login_fun();

            }
            if (m_bNeedDecode) {
                if (m_iChanNum >= 1)// at least one channel to preview
                {


                    if (!m_bMultiPlay) {
                        startMultiPreview();
                        m_bMultiPlay = true;
                        pauseImageView.setImageResource(R.drawable.suspended);

                    } else {
                        stop();

                    }
                }
            }
        } catch (Exception err) {
            Log.e("", "error: " + err.toString());
        }
    }

    public void stop() {
        stopMultiPreview();
        m_bMultiPlay = false;
        // The icon change is posted to the UI thread because this can run from the worker thread
        // that leaves camera mode.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {

                pauseImageView.setImageResource(R.drawable.play);
            }
        });
    }

    private void startMultiPreview() {
        // Only playView[0] is used. A fresh surface view replaces any earlier one, sized 16:9 to
        // the screen width and added at child index 3, which needs frameLayout to already hold at
        // least 3 children.
        for (int i = 0; i < 1; i++) {
            if (playView[i]==null){
                playView[i] = new PlaySurfaceView(this);
                playView[i].setParam(ViewBusiness.getWidth(this), ViewBusiness.getWidth(this)/16*9);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                frameLayoutParams.gravity = Gravity.FILL;
                frameLayout.addView(playView[i], 3, frameLayoutParams);

            }else {
                frameLayout.removeView(playView[i]);
                playView[i] = null;
                playView[i] = new PlaySurfaceView(this);
                playView[i].setParam(ViewBusiness.getWidth(this), ViewBusiness.getWidth(this)/16*9);
                FrameLayout.LayoutParams frameLayoutParams = new FrameLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                frameLayoutParams.gravity = Gravity.FILL;
                frameLayout.addView(playView[i], 3, frameLayoutParams);
            }
            // Link mode comes from the camera's protocol string. The channel is m_iStartChan +
            // passage - 1, after the same non-numeric fallback as in Login_fun.
            playView[i].setDwLinkMode(protocol);
            try {
                Integer.valueOf(passage);
            } catch (Exception err) {
                passage = "-33";

            }
            playView[i].startPreview(m_iLogID, m_iStartChan + Integer.valueOf(passage) - 1);

        }
        // The preview handle becomes m_iPlayID, which openAv and the pause button read to know
        // whether preview is running.
        m_iPlayID = playView[0].m_iPreviewHandle;
    }

    public void stopMultiPreview() {
        for (int i = 0; i < 1; i++) {
            // Needs playView[0] to exist. Resetting m_iPlayID lets openAv(true) start preview
            // again.
            playView[i].stopPreview();
        }
        m_iPlayID = -1;
    }

}
