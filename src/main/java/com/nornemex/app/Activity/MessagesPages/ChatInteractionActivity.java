/*
 * Runs one chat conversation: it lists stored messages, pulls older ones from the server, sends
 * text, emoji, voice, photos, videos and library files, and reacts to broadcasts about new
 * messages, read receipts, typing, members, uploads and downloads. onCreate reads the extras and
 * binds views and listeners. A worker thread then marks the chat read, runs initDate on the UI
 * thread, posts handler code 4 to load local rows, requests server history and registers the
 * receiver. Outgoing items are saved as messages rows, appended to ChatContent via ShowData and
 * sent by sendMessages; media is sent only once the upload broadcast arrives. ItemView and
 * currentLayout track the panel under the input.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.media.MediaPlayer;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.AddNewInspectionShopPlanActivity;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LogBookPages.CustomerComplaintsActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessManager.TaskManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatContentEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatImageEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.FolderAndFileObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.BusinessObject.depositData;
import com.nornemex.app.BussinessLayer.EntityManager.chatsManager;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChatContentAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.Bean.PhotoUpImageBucket;
import com.nornemex.app.Tools.Bean.PhotoUpImageItem;
import com.nornemex.app.Tools.DiaLog.ChatCameraDialog;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.SocketIOClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.AnimationUtil;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.FileUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.SoftKeyBoardListener;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.View.views.RefreshListView;
import com.tb.emoji.Emoji;
import com.tb.emoji.FaceFragment;

import io.socket.client.Socket;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the emoji, gesture and API callback interfaces so that the emoji fragment, the long
 * press on the voice button and network replies all call back into this same instance.
 */
public class ChatInteractionActivity extends MainBaseActivity
        implements FaceFragment.OnEmojiClickListener, GestureDetector.OnGestureListener, CallBackApiAnyObjDelegate, CallBackApiMessageDelegate {

    /**
     * Permission checked when the picture panel first loads the device gallery; when it is
     * missing, the permission screen opens with LOCAL_IMAGE and loading resumes in
     * onActivityResult.
     */
    private static final String IMAGE_PERMISSIONS = "android.permission.READ_EXTERNAL_STORAGE";
    /**
     * Microphone permission checked in onLongPress before any recording starts; a grant comes back
     * as RECORDING_CODE and starts recording.
     */
    private static final String PERMISSIONS = "android.permission.RECORD_AUDIO";
    /**
     * Request code sent to the permission screen by both buttons of the camera dialog; a grant
     * with this code opens the image picker in take-photo mode through setPhoto.
     */
    private static final int PHOTO_WITH_CAMERA = 20;
    private static final int VIDEO_WITH_CAMERA = 1;
    /**
     * All of these must be held before the camera dialog goes on; lacksPermissions decides whether
     * the permission screen is shown first.
     */
    static final String[] CAMERA_PERMISSIONS = {"android.permission.CAMERA", "android.permission.RECORD_AUDIO",
            "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"};
    private static int REQUEST_CODE = 0;
    /**
     * Static handle to the live screen, set in initDate and cleared in onDestroy; destroyActivity
     * finishes it, and worker threads use it as the context for SocketIOClient.
     */
    public static ChatInteractionActivity activity = null;
    /**
     * Absolute path of the current voice file, built by setPrepareVoice and read by actionUp once
     * recording stops.
     */
    private String url = "";
    private MediaRecorder recorder = null;
    /**
     * True while the recorder is running; camera, picture, emoji and file taps are ignored while
     * it is set, and list touches leave the panel open.
     */
    public Boolean isStart = false;
    /**
     * True when no recording is in progress; startVoice starts the recorder only when it is set,
     * and actionUp sets it from the result of stopping.
     */
    private Boolean isStop = true;
    /**
     * Tracks the soft keyboard: panels are attached to layout only while it is true, otherwise
     * they wait in ItemView until keyBoardHide attaches them.
     */
    private Boolean isHide = true;
    /**
     * Start time of the recording in milliseconds; actionUp turns the elapsed time into whole
     * seconds for timelength.
     */
    private long initial = 0;
    /**
     * Names the open panel, such as "voice", "pic" or "smile", or briefly "camera" and "file";
     * empty means none. Tapping the voice or emoji button while its panel is named here does
     * nothing.
     */
    private String currentLayout = "";
    /**
     * The panel view shown under the input, or held while the keyboard is up; null when no panel
     * exists.
     */
    private View ItemView = null;
    /**
     * Rows backing the chat adapter; ShowData appends to it and getMessage clears it before a full
     * reload.
     */
    private List<ChatContentEntity> ChatContent = null;
    private RefreshListView chat_box;
    private EditText edit_message;
    private PullRefreshLayout refresh_view;
    private ChatContentAdapter chatAdapter;
    public String conversation_id;
    private ChatMainItemEntity itemEntity = null;
    /**
     * Passed to MessageManager.getMessagesInfo when the local page is loaded; addLimit moves it by
     * 20 per call, so -20 becomes -40.
     */
    private int limit = -20;
    /**
     * Scroll rule for the next refresh: 0 jumps to the last row, 1 restores the position after a
     * pull refresh, any other value leaves the list where it is. interactiveBoxContentShow resets
     * it to 0.
     */
    private int isLast = 0;
    /**
     * Row count captured when a pull refresh starts, used to restore the position once the older
     * messages are shown.
     */
    private int index;
    /**
     * Request codes for the permission screen and the pickers; each one is matched in
     * onActivityResult.
     */
    private final int LOCAL_IMAGE = 1;
    private final int RECORDING_CODE = 2;
    private final int VIDEO_CODE = 4;
    /**
     * Registered in getBroadcast and unregistered in onDestroy; it stays null until the worker
     * thread from setThread reaches registration.
     */
    private TaskActivityReceiver tar;
    /**
     * Signed-in user from the extras; its tenant_id and user_id joined with "#" form the sender
     * key used throughout, e.g. tenant "t1" and user "u2" give "t1#u2".
     */
    public CurrentUser me;
    private String comeFrom = "";
    /**
     * The database and socket are taken from the main screen in initDate, not opened here.
     */
    public SQLiteDatabase db;
    public Socket socket;
    private MainActivity mainActivity;
    private GestureDetector gestureDetector;
    private PermissionsChecker mPermissionsChecker;
    private FaceFragment faceFragment = null;
    /**
     * Gallery thumbnails for the picture panel, kept between openings so a later opening only
     * resets the selection instead of reading storage again.
     */
    private ArrayList<ChatImageEntity> imagesPic;
    private Bitmap photo = null;
    private MediaPlayer mediaPlayer = null;
    private LinearLayout ll_voice;
    private TextView voice_txt;
    private View view;
    /**
     * Ten pre-inflated level views; mHandler shows one of them, index 0 to 9, as the volume
     * indicator.
     */
    private View[] images = null;
    /**
     * Countdown shown in the last seconds of a recording; startVoice resets it to 10 and each
     * timer tick lowers it by one.
     */
    private int time = 10;
    private Timer timer = null;
    private TimerTask timerTask = null;
    /**
     * Set in setView for group conversations and passed to the adapter when it is first created.
     */
    private boolean isGroup = false;
    private LinearLayout chat_voice;
    private String mFilePath = "";
    /**
     * Becomes true after the first send; the back button reports it to the caller as type
     * "hasMessage" instead of "onlyBack".
     */
    private boolean hasMessage = false;
    /**
     * Checkbox in the picture panel: when checked, selected images are sent at original size,
     * otherwise they are scaled down before upload.
     */
    private CheckBox check;
    private LinearLayout ll_original;
    public HeadIconManager iconManager;
    //组件对象
    private ImageView voice;
    private ImageView pic;
    private ImageView camera;
    private ImageView smile;
    private ImageView file;
    private ImageView imageView;
    private TextView logbookTime;
    private RelativeLayout rl_notice;
    private AutoSizeTextView tv_storeName;
    private TextView categoryName;
    private TextView name;
    private RelativeLayout rl_return;
    private LinearLayout layout;
    private ImageView user;

    // 根据音量显示录音波动
    private final Handler mHandler = new Handler() {

        // Shows the volume level from msg.what. Values above 10 are clamped to 9, and a level of
        // exactly 10 indexes past the array and is caught, also showing images[9]. For example, a
        // max amplitude of 5000 gives ratio 10, 20 dB and level 4, so images[4] is shown.
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Messages can still arrive after the screen is gone, so they are dropped once it is
            // destroyed.
            if (!isDestroyed()) {
                // actionUp may have cleared the overlay view, so a fresh one is inflated to keep
                // findViewById working.
                if (view == null) {
                    view = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.chat_voice_dialog, null);
                }
                LinearLayout layout = (LinearLayout) view.findViewById(R.id.status);
                int index = 0;
                if (msg.what > 10) {
                    index = 9;
                } else {
                    index = msg.what;
                }
                // Only one level view is shown at a time, so the container is emptied first.
                layout.removeAllViews();
                try {
                    View v = images[index];
                    v.setAlpha(0.7f);
                    // A view can have only one parent, so the chosen level view is detached from
                    // wherever it was last added before addView.
                    ViewGroup viewGroups = (ViewGroup) v.getParent();
                    if (viewGroups != null) {
                        viewGroups.removeAllViewsInLayout();
                    }
                    layout.addView(v);
                } catch (ArrayIndexOutOfBoundsException e) {
                    View v = images[9];
                    v.setAlpha(0.7f);
                    ViewGroup viewGroups = (ViewGroup) v.getParent();
                    if (viewGroups != null) {
                        viewGroups.removeAllViewsInLayout();
                    }
                    layout.addView(v);
                }
            }
        }
    };

    /**
     * Samples the microphone level; updateMicStatus reposts this every 200 ms for as long as a
     * recorder exists, so setting recorder to null ends the loop.
     */
    private Runnable mUpdateMicStatusTimer = new Runnable() {
        public void run() {
            updateMicStatus(-1, null, null);
        }
    };

    /**
     * Main-thread dispatcher for work posted from clicks, loaders and network code: 1 highlights
     * the tapped toolbar icon, 2 fills the gallery grid, 3 reflects a change in selected images, 4
     * reloads local messages, 5 stores a server message id and 6 sets one head icon.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {

        @Override
        public void handleMessage(final android.os.Message msg) {

            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {

                    case 1:
                        // imageView is the button last passed to click, so exactly one of the five
                        // icons is switched on and the rest off.
                        switch (imageView.getId()) {

                            case R.id.camera://点击照相机按钮展开照相机界面
                                voice.setImageResource(R.drawable.voice_off);
                                pic.setImageResource(R.drawable.pic_off);
                                camera.setImageResource(R.drawable.camera_on);
                                smile.setImageResource(R.drawable.smile_off);
                                file.setImageResource(R.drawable.file_off);
                                break;

                            case R.id.voice://点击麦克风按钮展开语音界面
                                voice.setImageResource(R.drawable.voice_on);
                                pic.setImageResource(R.drawable.pic_off);
                                camera.setImageResource(R.drawable.camera_off);
                                smile.setImageResource(R.drawable.smile_off);
                                file.setImageResource(R.drawable.file_off);
                                break;

                            case R.id.pic://点击相册按钮打开相册界面
                                voice.setImageResource(R.drawable.voice_off);
                                pic.setImageResource(R.drawable.pic_on);
                                camera.setImageResource(R.drawable.camera_off);
                                smile.setImageResource(R.drawable.smile_off);
                                file.setImageResource(R.drawable.file_off);
                                break;

                            case R.id.smile: //点击表情按钮展开表情
                                voice.setImageResource(R.drawable.voice_off);
                                pic.setImageResource(R.drawable.pic_off);
                                camera.setImageResource(R.drawable.camera_off);
                                smile.setImageResource(R.drawable.smile_on);
                                file.setImageResource(R.drawable.file_off);
                                break;

                            case R.id.file://选择图片或文件
                                voice.setImageResource(R.drawable.voice_off);
                                pic.setImageResource(R.drawable.pic_off);
                                camera.setImageResource(R.drawable.camera_off);
                                smile.setImageResource(R.drawable.smile_off);
                                file.setImageResource(R.drawable.file_on);
                                break;

                        }

                        break;

                    case 2://获取图片数据并显示数据在相册界面
                        GridView gridView = (GridView) ItemView.findViewById(R.id.grid);
                        LinearLayout photo_layout = (LinearLayout) ItemView.findViewById(R.id.photo_layout);//用于监听图片被选中
                        // When thumbnails were already loaded, every selection flag is cleared and
                        // the grid is bound again instead of reading storage.
                        if (imagesPic != null && imagesPic.size() > 0) {
                            ArrayList<ChatImageEntity> arry = new ArrayList<>();
                            for (int i = 0; i < imagesPic.size(); i++) {//刷新图片选中状态
                                ChatImageEntity obj = imagesPic.get(i);
                                obj.setClick(false);
                                arry.add(obj);
                            }
                            imagesPic.clear();
                            imagesPic.addAll(arry);
                            setAdapter(gridView);
                        } else {
                            // Otherwise the bucket list arrives inside a depositData under
                            // "PhotoList"; each image path in each bucket becomes one
                            // ChatImageEntity holding a soft reference, so the system can reclaim
                            // thumbnails under memory pressure.
                            depositData d = (depositData) msg.getData().getSerializable("PhotoList");
                            if (d != null) {
                                @SuppressWarnings("unchecked")
                                List<PhotoUpImageBucket> PhotoList = (List<PhotoUpImageBucket>) d.getObj();
                                // ItemView is checked because the panel may have been closed while
                                // the loader was running.
                                if (PhotoList != null && ItemView != null) {//获取图片数据并显示数据在相册界面
                                    imagesPic = new ArrayList<ChatImageEntity>();
                                    if (PhotoList.size() > 0) {//一个文件夹解释创建一个集合，一个集合就是一个文件里面的所有图片路径
                                        for (int i = 0; i < PhotoList.size(); i++) {
                                            PhotoUpImageBucket photoUpImageBucket = PhotoList.get(i);
                                            List<PhotoUpImageItem> list = photoUpImageBucket.getImageList();
                                            for (int j = 0; j < list.size(); j++) {//for循环读取图片到集合中
                                                //读取图片的路径，转换成Bitmap
                                                SoftReference<Bitmap> softReference = new ImgLoaderManager().getLocationImage(list.get(j).getImagePath(), "");
                                                imagesPic.add(new ChatImageEntity(softReference, false, list.get(j).getImagePath()));
                                            }
                                        }
                                        System.gc();
                                    }

                                    // Touches on the panel wrapper are forwarded to the grid so it
                                    // can scroll and be tapped through the surrounding layout.
                                    photo_layout.setOnTouchListener(new View.OnTouchListener() {
                                        @Override
                                        public boolean onTouch(View v, MotionEvent event) {
                                            return gridView.dispatchTouchEvent(event);
                                        }
                                    });
                                    if (imagesPic.size() > 0) {
                                        setAdapter(gridView);
                                    } else {
                                        // With no images found, the progress indicator is hidden
                                        // and the grid stays empty.
                                        ItemView.findViewById(R.id.rl_progress).setVisibility(View.GONE);
                                    }
                                }
                            }

                        }
                        break;
                    case 3://处理图片集合与点击的状态通过判断显示几张图片准备发送
                        // Posted after a thumbnail is tapped, with the full list under "list".
                        // Selected paths go into clickUrl and the send button follows the count:
                        // three selected gives an orange button showing 3 that accepts clicks, and
                        // none gives a grey one that does not.
                        depositData data = (depositData) msg.getData().getSerializable("list");
                        if (data != null) {
                            final Button send = (Button) ItemView.findViewById(R.id.send);
                            final LinearLayout button_layout = (LinearLayout) ItemView.findViewById(R.id.button_layout);//图片选择器的发送按钮
                            List<ChatImageEntity> list = (List<ChatImageEntity>) data.getObj();
                            int num = 0;
                            final List<String> clickUrl = new ArrayList<>();//选中的或点击后的图片集合
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getClick()) {
                                    num++;
                                    clickUrl.add(list.get(i).getUrl());
                                }
                            }

                            if (num > 0) {//用于切换图片选择器的发送按钮页面效果
                                send.setBackgroundColor(Color.parseColor("#FD9801"));
                                send.setText("\u53d1\u9001 (" + String.valueOf(num) + ")");//int类型转换成字符串类型
                                button_layout.setClickable(true);//设置可点击效果
                            } else {
                                send.setBackgroundColor(Color.parseColor("#E2E2E2"));
                                send.setText("发送");
                                button_layout.setClickable(false);//设置不可点击效果
                            }

                            // The listener is replaced on every change, so it always holds the
                            // clickUrl of the latest selection.
                            button_layout.setOnClickListener(new View.OnClickListener() {//图片选择器绑定发送按钮上传点击的图片
                                @SuppressWarnings("unused")
                                @Override
                                public void onClick(View v) {

                                    //点击发送按钮后移除相册界面
                                    if (ItemView != null) {
                                        // The panel is removed before uploading so its thumbnails
                                        // can be freed.
                                        layout.removeView(ItemView);
                                        ItemView = null;
                                        System.gc();
                                    }
                                    pic.setImageResource(R.drawable.pic_off);
                                    currentLayout = "";

                                    for (int j = 0; j < clickUrl.size(); j++) {//开始上传图片
                                        String path = clickUrl.get(j);
                                        Bitmap bitmap = null;
                                        int scale = -1;

                                        // Unless the original box is ticked, setImageCompression
                                        // picks a scale for an 800 limit and the picture is
                                        // decoded at that scale; a negative scale, which the
                                        // ticked case also leaves, decodes the full file.
                                        try {
                                            if (!check.isChecked()) {
                                                scale = new ImgLoaderManager().setImageCompression(path, 800);
                                            }

                                            if (scale >= 0) {
                                                bitmap = new ImgLoaderManager().getImageByUrl(scale, path, false);
                                            } else {
                                                bitmap = BitmapFactory.decodeFile(path);
                                            }

                                            // A failed decode returns from the listener, so the
                                            // remaining selected images are not sent either.
                                            if (bitmap == null) {
                                                return;
                                            }

                                            int width = bitmap.getWidth();
                                            int height = bitmap.getHeight();
                                            setImageUp(bitmap, path, String.valueOf(width), String.valueOf(height), check.isChecked());//上传图片并设置到集合与显示
                                            // setImageUp has already written or uploaded the file,
                                            // so the bitmap is released at once to limit memory
                                            // during a batch.
                                            bitmap.recycle();
                                        } catch (OutOfMemoryError e) {
                                            setImageUp(bitmap, path, String.valueOf(360), String.valueOf(360), check.isChecked());//上传图片并设置到集合与显示
                                        }
                                    }
                                }
                            });
                        }
                        break;

                    case 4://传递结果集，显示数据
                        // getMessage clears ChatContent first, so this rebuilds the whole list
                        // from the local table without the add-line step.
                        ArrayList<messages> msgList = getMessage();//获取要显示的数据
                        ShowData(msgList, false);
                        break;

                    case 5://消息发送成功后更新聊天内容中的消息ID
                        String message_id = msg.getData().getString("message_id");
                        String id = msg.getData().getString("id");
                        // The local id made when sending is looked up; -1 means the row is no
                        // longer in the list and the reply is ignored.
                        int index = getIndex(message_id);
                        if (index >= 0) {
                            ChatContentEntity chat = ChatContent.get(index);

                            chat.getMessages().message_id = id;
                        }
                        break;
                    // Sets one avatar. msg.obj is an adapter position, turned into a child index
                    // by subtracting the first visible position: position 12 with 8 first visible
                    // gives child 4. Rows off screen yield null and are skipped.
                    case 6:
                        int number = (Integer) msg.obj;
                        View view = chat_box.getChildAt(number - chat_box.getFirstVisiblePosition());
                        if (view != null) {
                            String user_id = msg.getData().getString("user_id");
                            // An empty user id leaves the row untouched; a missing bitmap falls
                            // back to the default header image.
                            if (user_id == null || user_id.trim().equals("")) {
                                break;
                            }
                            RoundImageView imageView = (RoundImageView) view.findViewById(R.id.head_portrait);
                            Bitmap bitmap = msg.getData().getParcelable("bitmap");
                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.chat_header_image);
                            }
                        }
                        break;
                }
            }
        }
    };

    /**
     * Reads the opening screen, user and conversation from the extras before any view work, since
     * setView uses me and itemEntity to build the title.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chat_interaction);//聊天界面
        JumpAnimation.Dynamic(ChatInteractionActivity.this);
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            comeFrom = bundle.getString("comeFrom");//传值：来源页面
            me = (CurrentUser) bundle.getSerializable("me");//传值：当前登录人员
            itemEntity = (ChatMainItemEntity) bundle.getSerializable("itemEntity");//传值：当前会话
            if (itemEntity != null) {
                conversation_id = itemEntity.getId();
            }
            // Opening from either chat list screen runs the entry animation again.
            if (comeFrom != null && !comeFrom.equals("")) {
                if (comeFrom.equals("ChatMainActivity") || comeFrom.equals("ChatMainSecondActivity")) {
                    JumpAnimation.Dynamic(ChatInteractionActivity.this);
                }
            }
        }

        // Order matters: the listeners need the views bound by setView, and setThread comes last
        // because its work updates those views and the adapter.
        setView();//组件类的赋值
        setListener();//组件监听事件、获取图片事件
        setThread();//组件绑定初始化数据和获取要展示的数据并传递handler
    }

    /**
     * Runs startup work off the main thread. From this thread runOnUiThread queues initDate before
     * code 4 is posted, and the main queue handles them in order, so initDate has run before the
     * local reload.
     */
    private void setThread() {//组件绑定初始化数据和获取要展示的数据并传递handler

        new Thread(new Runnable() {

            @Override
            public void run() {

                // Reports unread messages as read before anything is shown; it queries the
                // database, so it runs here and not on the main thread.
                SetUnread();//设置已读
                runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        initDate();//数据赋值
                        isShowNotice();//获取logBookObj所需数据修改设置
                    }
                });

                handler.obtainMessage(4).sendToTarget();//传递结果集，显示数据
                // Asks the server for history from this worker thread with no refresh layout, so
                // RefreshFinish has nothing to stop.
                getMessages(null);//获取消息
                // The receiver is registered last, after the first load has been queued.
                getBroadcast();//获取广播接收者监听的事件
            }
        }).start();
    }

    //数据赋值
    private void initDate() {
        // Publishes this instance through the static field and takes the database and socket from
        // the chat list screen, or from the main screen when no chat list instance exists.
        activity = ChatInteractionActivity.this;
        if (iconManager == null) {
            iconManager = new HeadIconManager();
        }
        mainActivity = ChatMainActivity.getActivity();//获取ChatMainActivity实例
        if (mainActivity == null) {
            mainActivity = MainActivity.getActivity();//获取MainActivity实例
        }
        db = mainActivity.db;//数据库
        socket = mainActivity.chatSocket;//socket
        // Read notices go to the other members only while the app is in the foreground.
        if (isAppOnForeground()) {//判断程序是否在前台执行
            setReadMsg();
        }
    }

    //刷新聊天内容列表，必要时创建适配器
    private void interactiveBoxContentShow(boolean isAddLine) {
        //判断适配器是否存在，如果不存在则需要创建并设置给listView，如果存在只需要刷新即可
        if (chatAdapter != null) {
            // With isAddLine, the row for the newest entry is built first through getView with no
            // recycled view, then the whole list is notified.
            if (isAddLine) {
                chatAdapter.getView(ChatContent.size() - 1, null, chat_box);
            }
            chatAdapter.notifyDataSetChanged();//adapter数据变化通知listView刷新
        } else {//第一次加载聊天内容，直接创建adapter,绑定给listView
            // The adapter is created on the first call, and only when a conversation entity
            // exists, since it needs the member count; the media player is shared with it for
            // voice playback.
            if (itemEntity != null) {
                chatAdapter = new ChatContentAdapter(this, ChatContent, mediaPlayer, conversation_id, isGroup, itemEntity.getUserList().size(), conversation_id);
                chat_box.setAdapter(chatAdapter);
            }
        }
        if (isLast == 0) {//为0时滚动到底部
            chat_box.setSelection(chat_box.getCount() - 1);
        } else if (isLast == 1) {//下拉加载后滚动到之前的位置
            // After a pull refresh the selection is count − (index + 1); with index 20 and 50 rows
            // it becomes 29.
            chat_box.setSelection(chat_box.getCount() - (index + 1));
        }
        // Reset so the next update scrolls to the bottom unless a caller sets it again.
        isLast = 0;
    }

    /**
     * Wires the input, header buttons, keyboard listener, list touches and pull refresh; it relies
     * on the views bound by setView.
     */
    private void setListener() {//组件监听事件、获取图片事件
        edit_message.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Typing notices fire on transitions only: the first character sends an editing
                // notice and clearing the field sends edit-finish, so typing "abc" sends one
                // notice, not three.
                if (String.valueOf(s).length() == 1) {
                    new SocketIOClient(ChatInteractionActivity.this).sendEditingMessage(me.user_id, me.tenant_id, conversation_id);
                }

                if (String.valueOf(s).length() == 0) {
                    new SocketIOClient(ChatInteractionActivity.this).sendEditFinish(me.user_id, me.tenant_id, conversation_id);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Any editor action sends the trimmed text; the field is cleared first, and the event is
        // always consumed so the key does nothing else.
        edit_message.setOnEditorActionListener(new TextView.OnEditorActionListener() {//键盘动作发送文本消息
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                String str = v.getText().toString().trim();
                if (!str.equals("")) {
                    edit_message.setText("");
                    sendMessgae(str);
                }
                return true;
            }
        });

        rl_return.setOnClickListener(new OnClickListener() {//返回接收返回的处理事件
            @Override
            public void onClick(View v) {
                // Closing the keyboard and sending edit-finish stop other members from seeing this
                // user as still typing.
                CloseUniversalKey.Close(ChatInteractionActivity.this);//关闭键盘

                new SocketIOClient(ChatInteractionActivity.this).sendEditFinish(me.user_id, me.tenant_id, conversation_id);//发送编辑完成消息通知

                // When opened from the second chat list, the local unread count is zeroed and
                // saved and the server is told. The result carries "hasMessage" or "onlyBack" so
                // that list knows whether anything was sent here.
                if (comeFrom.equals("ChatMainSecondActivity")) {
                    chats chat = new chats();
                    chat.conversation_id = conversation_id;
                    chat.tenant_user = MainActivity.getActivity().me.tenant_id + "#" + MainActivity.getActivity().me.user_id;
                    chat = new chatsManager().getEntityByParameter(ChatInteractionActivity.this, chat);
                    chat.unread_message_count = 0;
                    new chatsManager().saveEntity(ChatInteractionActivity.this, chat);
                    MessageSyncBusiness.SetUnreadSecond(chat.tenant_user, chat.conversation_id, ChatInteractionActivity.this);
                    Intent intent = new Intent();
                    if (!hasMessage) {
                        intent.putExtra("type", "onlyBack");
                    } else {
                        intent.putExtra("type", "hasMessage");
                    }
                    // 设置结果，并且进行数据回传
                    ChatInteractionActivity.this.setResult(2, intent);
                } else {
                    // Other callers get result code 2 with no data.
                    ChatInteractionActivity.this.setResult(2);
                }
                ChatInteractionActivity.this.finish();
                JumpAnimation.DynamicBack(ChatInteractionActivity.this);
            }
        });

        user.setOnClickListener(new OnClickListener() {//打开聊天设置页面
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(ChatInteractionActivity.this);
                Intent intent = new Intent();
                intent.setClass(ChatInteractionActivity.this, ChatSettingActivity.class);
                // Outside the "First" chat version, the owner flag is set when the group owner key
                // equals this user's tenant#user key; the settings screen gets the entity and is
                // started with request code 15.
                if (!UrlBusiness.GetChatVersions().equals("First")) {
                    if (ViewBusiness.checkString(itemEntity.group.owner, 0)) {
                        if (itemEntity.group.owner.equals(me.tenant_id + "#" + me.user_id)) {
                            itemEntity.isPermissions = true;
                        }
                    }
                }
                intent.putExtra("itemEntity", itemEntity);
                intent.putExtra("conversation_id", conversation_id);
                startActivityForResult(intent, 15);
                JumpAnimation.Dynamic(ChatInteractionActivity.this);
            }
        });

        // Keeps the panel and the keyboard from showing together: showing the keyboard drops any
        // panel and turns its icon off, and hiding it attaches a panel that was chosen while the
        // keyboard was up.
        SoftKeyBoardListener.setListener(ChatInteractionActivity.this, new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                isHide = false;
                if (ItemView != null) {
                    layout.removeAllViews();
                    ItemView = null;
                }

                if (imageView != null) {
                    switch (imageView.getId()) {
                        case R.id.camera:
                            camera.setImageResource(R.drawable.camera_off);
                            break;

                        case R.id.voice:
                            voice.setImageResource(R.drawable.voice_off);
                            break;

                        case R.id.pic:
                            pic.setImageResource(R.drawable.pic_off);
                            break;

                        case R.id.smile:
                            smile.setImageResource(R.drawable.smile_off);
                            break;

                        case R.id.file:
                            file.setImageResource(R.drawable.file_off);
                            break;
                        default:
                            break;
                    }
                }
                currentLayout = "";
            }

            @Override
            public void keyBoardHide(int height) {
                isHide = true;
                if (ItemView != null) {
                    // ItemView can be non-null here only when a panel was picked after
                    // keyBoardShow cleared it; such a panel was built but not attached, and layout
                    // is empty, so it is attached now.
                    if (layout.getChildCount() <= 0) {//键盘关闭后重新展示之前展开的界面
                        layout.addView(ItemView);
                        if (currentLayout.equals("smile")) {//展示界面的是Smile按钮展开的界面效果
                            // The emoji panel needs its fragment again; the new instance is kept
                            // in a local, so the faceFragment field keeps its older value.
                            FaceFragment faceFragment = FaceFragment.Instance();
                            getSupportFragmentManager().beginTransaction().add(R.id.Container, faceFragment).commit();
                            ItemView.startAnimation(AnimationUtil.moveToViewLocation());
                        }
                    }
                }
            }
        });

        // A touch on the message list closes an open panel with a slide-down animation and always
        // hides the keyboard; during a recording the panel stays. Returning false lets the list
        // still scroll.
        chat_box.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        break;
                }

                if (!currentLayout.equals("")) {
                    if (!isStart && layout.getChildCount() > 0) {

                        switch (imageView.getId()) {
                            case R.id.camera:
                                camera.setImageResource(R.drawable.camera_off);
                                break;

                            case R.id.voice:
                                voice.setImageResource(R.drawable.voice_off);
                                break;

                            case R.id.pic:
                                pic.setImageResource(R.drawable.pic_off);
                                break;

                            case R.id.smile:
                                smile.setImageResource(R.drawable.smile_off);
                                break;

                            case R.id.file:
                                file.setImageResource(R.drawable.file_off);
                                break;

                            default:
                                break;
                        }
                        TranslateAnimation animation = AnimationUtil.moveToViewBottom();
                        animation.setAnimationListener(new AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                            }

                            //动画结束后移除展开的界面
                            @Override
                            public void onAnimationEnd(Animation animation) {
                                // The panel is removed only when the animation ends, so it stays
                                // visible while sliding out; ItemView and currentLayout are
                                // cleared together so the next tap can open any panel.
                                if (ItemView != null) {
                                    layout.removeView(ItemView);
                                    if (faceFragment != null && currentLayout.equals("smile")) {
                                        getSupportFragmentManager().beginTransaction().remove(faceFragment).commit();
                                        getSupportFragmentManager().beginTransaction().replace(R.id.Container, faceFragment).commit();
                                    }

                                    ItemView = null;
                                    currentLayout = "";
                                    System.gc();
                                }
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }

                        });

                        if (ItemView != null) {
                            ItemView.startAnimation(animation);//绑定,AnimationListener
                        }
                    }
                }

                CloseUniversalKey.Close(ChatInteractionActivity.this);
                return false;
            }
        });

        refresh_view.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // isLast 1 and the current row count let interactiveBoxContentShow restore the
                // position once older messages arrive; the layout is passed on so RefreshFinish
                // can end the spinner.
                isLast = 1;
                index = ChatContent.size();
                getMessages(pullToRefreshLayout);
            }
        });
    }

    /**
     * Binds views and builds the title; it reads itemEntity and me, so it must run after the
     * extras are read.
     */
    private void setView() {//组件类的赋值
        gestureDetector = new GestureDetector(ChatInteractionActivity.this, this);

        // The ten level views are inflated once here and reused by mHandler for every recording.
        images = new View[]{
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view1, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view2, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view3, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view4, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view5, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view6, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view7, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view8, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view9, null),
                LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.volatility_view10, null)
        };
        // One media player is created for the screen and handed to the adapter; onDestroy releases
        // it.
        mediaPlayer = new MediaPlayer();
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        chat_voice = (LinearLayout) findViewById(R.id.chat_voice);
        user = (ImageView) findViewById(R.id.user);
        layout = (LinearLayout) findViewById(R.id.layout);
        chat_box = (RefreshListView) findViewById(R.id.chat_box);
        edit_message = (EditText) findViewById(R.id.edit_message);
        refresh_view = (PullRefreshLayout) findViewById(R.id.refresh_view);
        ChatContent = new ArrayList<>();
        voice = (ImageView) findViewById(R.id.voice);
        pic = (ImageView) findViewById(R.id.pic);
        camera = (ImageView) findViewById(R.id.camera);
        smile = (ImageView) findViewById(R.id.smile);
        file = (ImageView) findViewById(R.id.file);

        name = (TextView) findViewById(R.id.name);
        rl_notice = (RelativeLayout) this.findViewById(R.id.rl_notice);
        tv_storeName = (AutoSizeTextView) this.findViewById(R.id.tv_storeName);
        categoryName = (TextView) this.findViewById(R.id.tv_typeName);
        logbookTime = (TextView) this.findViewById(R.id.tv_logbookTime);
        mPermissionsChecker = new PermissionsChecker(ChatInteractionActivity.this);
        // For a one-to-one chat, the title is the name of a member other than this user; if
        // several qualify, the last one in the list wins.
        if (itemEntity != null) {
            ArrayList<ChatItemUserEntity> userInfo = itemEntity.getUserList();
            if (itemEntity.isGroup == 0) {
                for (int i = 0; i < userInfo.size(); i++) {//单聊时显示对方的名字
                    if (userInfo.get(i).user.user_id != null && !userInfo.get(i).user.user_id.equals(me.user_id)) {
                        users user = userInfo.get(i).user;
                        String username = new ProjectUtil().getName(this, user);
                        name.setText(username);
                    }
                }

            } else {
                // For a group, the title is the group name plus a count: joined members from
                // MessageSecondManager when opened from the second list, otherwise the size of the
                // member list, e.g. "Team (4)".
                groups group = itemEntity.group;
                if (comeFrom.equals("ChatMainSecondActivity")) {
                    name.setText(group.group_name + " (" + String.valueOf(new MessageSecondManager().getJoinCountByConverstaionID(this, conversation_id)) + ")");
                } else {
                    // The conditional covers the whole text, so a null group name leaves the title
                    // empty rather than showing a count.
                    name.setText(group.group_name == null ? "" : group.group_name + " (" + String.valueOf(userInfo.size()) + ")");
                }
                isGroup = true;
            }
        }
    }

    //获取logBookObj所需数据修改设置
    private void isShowNotice() {
        // Fills the banner above the chat for conversations tied to a log entry or an inspection;
        // without either, the banner is not made visible here.
        if (itemEntity != null) {

            if (itemEntity.getLogID() != null && !itemEntity.getLogID().equals("")) {
                tv_storeName.setVisibility(View.VISIBLE);
                rl_notice.setVisibility(View.VISIBLE);
            }

            if (ViewBusiness.checkString(itemEntity.getInspection_id(), 0)) {
                tv_storeName.setVisibility(View.VISIBLE);
                rl_notice.setVisibility(View.VISIBLE);
            }

            tv_storeName.setText(itemEntity.getStoreName());
            // The badge color is rgb 40,200,255 for inspections, otherwise it comes from BackColor
            // written as "r,g,b", e.g. "255,128,0"; with no color the drawable keeps its own.
            GradientDrawable myGrad = (GradientDrawable) categoryName.getBackground();
            if (ViewBusiness.checkString(itemEntity.getInspection_id(), 0)) {
                myGrad.setColor(Color.rgb(40, 200, 255));
            } else {
                if (itemEntity.getBackColor() != null && !itemEntity.getBackColor().equals("")) {
                    String[] colors = itemEntity.getBackColor().split("\\,");
                    myGrad.setColor(Color.rgb(Integer.parseInt(colors[0]), Integer.parseInt(colors[1]), Integer.parseInt(colors[2])));
                }
            }

            // Badge text is split into two lines of two characters: "AB" stays, "ABC" becomes "AB"
            // over "C", and "ABCDE" becomes "AB" over "CD", dropping the rest.
            if (ViewBusiness.checkString(itemEntity.getInspection_id(), 0)) {
                categoryName.setText("巡店");
            } else {
                if (itemEntity.getIconText() != null && !itemEntity.getIconText().equals("")) {
                    String value = "";
                    if (itemEntity.getIconText().length() <= 2) {
                        value = itemEntity.getIconText();
                    }
                    if (itemEntity.getIconText().length() == 3) {
                        String value1 = itemEntity.getIconText().substring(0, 2);
                        String value2 = itemEntity.getIconText().substring(2, 3);
                        value = value1 + "\n" + value2;
                    }
                    if (itemEntity.getIconText().length() >= 4) {
                        String value1 = itemEntity.getIconText().substring(0, 2);
                        String value2 = itemEntity.getIconText().substring(2, 4);
                        value = value1 + "\n" + value2;
                    }
                    categoryName.setText(value);
                }
            }

            // For inspections the date string is shown as given. Otherwise it is parsed as UTC,
            // formatted as yyyy-MM-dd HH:mm:ss and cut to characters 5 to 15, which leaves the
            // MM-dd HH:mm part.
            if (ViewBusiness.checkString(itemEntity.getInspection_id(), 0)) {
                logbookTime.setText(itemEntity.getCreateDate());
            } else {
                if (itemEntity.getCreateDate() != null && !itemEntity.getCreateDate().equals("")) {
                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = GetTimeUtil.transferUTC(null, itemEntity.getCreateDate());
                    if (date == null) {
                        // Returning here also skips setting the banner click listener below.
                        return;
                    }
                    String time = simpleDateFormat.format(date);
                    logbookTime.setText(time.substring(5, 16));
                }
            }

            // For an inspection, a loading dialog is shown and the reply arrives in
            // CallBackApiMessageAction; for a log entry, the complaints screen opens directly with
            // request code 1.
            rl_notice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (ViewBusiness.checkString(itemEntity.getInspection_id(), 0)) {
                        RoundProcessDialog.showLoading(ChatInteractionActivity.this);
                        new InspectionSyncBusiness(ChatInteractionActivity.this).getInspectionItemInfo(itemEntity.getInspection_id());
                    }

                    if (itemEntity.getLogID() != null && !itemEntity.getLogID().equals("")) {
                        LogBookObj logBookObj = new LogBookObj();
                        logBookObj.getLogbook().log_id = itemEntity.getLogID();
                        logBookObj.getLogbook().tenant_id = CodeManager.userOBJ(ChatInteractionActivity.this).tenant_id;

                        Intent intent = new Intent(ChatInteractionActivity.this, CustomerComplaintsActivity.class);
                        intent.putExtra("logBookObj", logBookObj);
                        intent.putExtra("activity", "isChat");
                        startActivityForResult(intent, 1);
                    }
                }
            });

        }
    }

    //设置已读，通过socket发送通知已读
    private void setReadMsg() {
        // Runs on its own thread so the socket connect and database query stay off the main
        // thread; it sends a read notice to each member row returned, other than this user.
        new Thread(new Runnable() {

            @Override
            public void run() {

                if (socket != null) {
                    if (!socket.connected()) {
                        socket.connect();
                    }
                    ArrayList<chats> arrayList = new MessageManager(db).getNotIsquitChatsByParameter(ChatInteractionActivity.this, conversation_id);//没有离开聊天组的人员id
                    for (int i = 0; i < arrayList.size(); i++) {
                        chats chat = arrayList.get(i);
                        if (chat.tenant_user == null || chat.tenant_user.equals("#")//跳过登录人员
                                || chat.tenant_user.equals(me.tenant_id + "#" + me.user_id)) {
                            continue;
                        }
                        // tenant_user is split at the first "#": "t1#u9" gives tenant "t1" and
                        // user "u9". Rows with either part empty are skipped.
                        String first = chat.tenant_user.substring(0, chat.tenant_user.indexOf("#"));
                        String last = chat.tenant_user.substring(
                                chat.tenant_user.indexOf("#") + 1, chat.tenant_user.length());//当前人员id

                        if (first.equals("") || last.equals("")) {
                            continue;
                        }
                        // The member's stored users row supplies the ids for the notice.
                        users user = TaskManager.getUsers(last, ChatInteractionActivity.activity);//获取当前人员id的user对象
                        //发送所有人未读标签
                        new SocketIOClient(ChatInteractionActivity.activity).onUnread(
                                me.user_id, me.tenant_id, user.user_id, user.tenant_id, conversation_id);
                    }
                }
            }
        }).start();
    }

    //处理输入文本类型界面和点击发送时消息集合添加数据和远程数据
    //1.刷新聊天内容区域
    //2.将输入的文本数据准备发送，传递到集合中
    private void sendMessgae(String str) {
        // judgetime decides whether the bubble shows a time stamp, as "T" or "F".
        String showTime = judgetime();//判断时间
        if (showTime == null || showTime.equals("")) {
            return;
        }
        //集合实体类对象参数和赋值
        ChatIntercationItemEntity itemEntity = new ChatIntercationItemEntity("message", str, showTime, "0", "0", "0", "0"
                , "0", "0", "", null);
        //message实体类传值
        messages messages = new messages();
        // The local row uses a fresh UUID as message_id; handler code 5 later swaps it for the id
        // the server returns.
        messages.conversation_id = conversation_id;
        // The timestamp comes from GetTimeUtil.getServiceTime with the shared database.
        messages.timestamp = GetTimeUtil.getServiceTime(db);
        messages.sender = me.tenant_id + "#" + me.user_id;
        messages.partial_record = "F";
        messages.message_id = UtilityClass.uuID();//生成ID
        // contents is a JSON object built field by field with ProjectUtil.Splice; text messages
        // set every size and length field to "0".
        messages.contents = "{" + ProjectUtil.Splice("type", "message") + ", " + ProjectUtil.Splice("message", str) +//message为文本消息
                ", " + ProjectUtil.Splice("showTime", showTime) + ", " + ProjectUtil.Splice("timelength", "0") +
                ", " + ProjectUtil.Splice("imageWidth", "0") + ", " + ProjectUtil.Splice("imageHeight", "0") +
                ", " + ProjectUtil.Splice("file_size", "0") + ", " + ProjectUtil.Splice("suffix", "0") + "}";
        //集合
        messagesManager messagesManager = new messagesManager();
        // The row is shown only if saving succeeded, but the send is attempted either way.
        boolean isSave = messagesManager.saveEntity(ChatInteractionActivity.this, messages);
        ArrayList<messages> msgList = new ArrayList<>();
        msgList.add(messages);
        if (isSave) {//集合有数据-展示数据
            ShowData(msgList, true);
        }
        sendMessages(itemEntity, messages.message_id);//接收对象，要发送的新消息
    }

    //声音状态
    @SuppressLint("NewApi")
    public void updateMicStatus(int time, LinearLayout ll_voice, TextView voice_txt) {
        // Drives the recording overlay in three modes chosen by time: negative samples the
        // microphone and reposts itself, zero with both views given ends the recording, and a
        // positive value shows the countdown number instead of the level bars. Nothing happens
        // once recorder is null.
        if (recorder != null) {
            if (view == null) {
                view = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.chat_voice_dialog, null);
            }
            LinearLayout style_view = (LinearLayout) view.findViewById(R.id.style_view);
            TextView timing = (TextView) view.findViewById(R.id.timing);
            if (time < 0) {//显示音量
                try {

                    // Amplitude is turned into decibels over a base of 500: 25000 gives ratio 50,
                    // 33 dB and level 6 for mHandler; ratios of 1 or less give 0.
                    int ratio = recorder.getMaxAmplitude() / 500;
                    int db = 0;
                    if (ratio > 1) {
                        db = (int) (20 * Math.log10(ratio));
                    }
                    mHandler.postDelayed(mUpdateMicStatusTimer, 200);
                    mHandler.sendEmptyMessage(db / 5);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (time == 0 && ll_voice != null && voice_txt != null) {
                // time 0 comes from the last countdown tick, which stops and keeps the clip just
                // as lifting the finger does.
                actionUp(ll_voice, voice_txt);
            } else {
                //显示倒计时
                style_view.setVisibility(View.GONE);
                timing.setVisibility(View.VISIBLE);
                timing.setAlpha(0.7f);
                timing.setText(String.valueOf(time));
            }
        }
    }

    //抬起状态
    private void actionUp(LinearLayout ll_voice, TextView voice_txt) {
        // Restores the button and, if recording, stops the recorder; only a successful stop
        // re-enables the input and drops the recorder, so the next long press prepares a new one.
        ll_voice.setAlpha(1.0f);
        voice_txt.setText("按住说话");
        if (isStart) {
            isStop = ChatInteractionController.stopVoice(recorder);//使用完毕后，释放我们的录音设备
            if (isStop) {
                edit_message.setEnabled(true);
                recorder = null;
                isStart = false;
            }

            // The overlay and countdown are removed in every case; isStart stays true only if
            // stopping failed.
            chat_voice.removeAllViews();
            chat_voice.setVisibility(View.GONE);
            view = null;
            clearTimer();
            isStart = !isStop;
            // Elapsed time is cut to whole seconds, so 2500 ms gives 2, and anything under 1000 ms
            // gives 0, which discards the clip.
            long stopTime = (int) (System.currentTimeMillis() - initial) / 1000;
            if (stopTime > 0) {
                if (isStop) {
                    File file = new File(url);
                    if (file.exists()) {
                        // UpFile returns the id that becomes message_id and the item message; the
                        // server send happens later in the ACTION_UP_FINISH handler, which finds
                        // rows through their item message.
                        String file_id = ChatInteractionController.UpFile(ChatInteractionActivity.this, file, stopTime, "voice", "ChatInteractionActivity");
                        String name = file.getName();
                        // The suffix starts at the first dot of the file name, ".aac" for names
                        // made by setPrepareVoice.
                        String suffix = name.substring(name.indexOf("."));
                        String showTime = judgetime();
                        messages messages = new messages();
                        messages.conversation_id = conversation_id;
                        messages.message_id = file_id;
                        messages.timestamp = GetTimeUtil.getServiceTime(db);
                        messages.sender = me.tenant_id + "#" + me.user_id;
                        messages.contents = "{" + ProjectUtil.Splice("type", "voice") + ", " + ProjectUtil.Splice("message", file_id) +
                                ", " + ProjectUtil.Splice("showTime", showTime) + ", " + ProjectUtil.Splice("timelength", String.valueOf(stopTime)) +
                                ", " + ProjectUtil.Splice("imageWidth", "0") + ", " + ProjectUtil.Splice("imageHeight", "0") +
                                ", " + ProjectUtil.Splice("file_size", String.valueOf(file.length())) + ", " + ProjectUtil.Splice("suffix", suffix) + "}";
                        messages.partial_record = "F";
                        messagesManager messagesManager = new messagesManager();
                        boolean isSave = messagesManager.saveEntity(ChatInteractionActivity.this, messages);
                        ArrayList<messages> msgList = new ArrayList<>();
                        msgList.add(messages);
                        if (isSave) {
                            ShowData(msgList, true);
                        }
                    }
                }
            }
        }
    }

    //点击效果处理
    public void click(View view) {
        // Entry point for the five toolbar buttons: it remembers the tapped one, hides the
        // keyboard, clears the typing notice and opens the matching panel or screen, then posts
        // code 1 to highlight the icon when a panel view exists.
        imageView = (ImageView) view;
        CloseUniversalKey.Close(ChatInteractionActivity.this);
        new SocketIOClient(ChatInteractionActivity.this).sendEditFinish(me.user_id, me.tenant_id, conversation_id);
        switch (view.getId()) {
            case R.id.camera://显示拍照界面
                // Camera is blocked during a recording and also needs mounted external storage;
                // otherwise a hint dialog is shown.
                if (!isStart) {
                    if (ItemView != null) {
                        layout.removeView(ItemView);
                        ItemView = null;
                    }
                    // No panel view is kept for the camera, so setImageState turns every icon off
                    // and code 1 is not posted.
                    currentLayout = "camera";
                    setImageState();
                    if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {//判断SD卡是否加载成功
                        final ChatCameraDialog dialog = new ChatCameraDialog(ChatInteractionActivity.this);
                        dialog.photoByCamera().setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.colseDialog();
                                // Both dialog buttons close the dialog first and go through the
                                // permission screen when any camera permission is missing.
                                if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSIONS)) {
                                    startPermissionsActivity(PHOTO_WITH_CAMERA,
                                            getResources().getString(R.string.cc_jurisdiction), CAMERA_PERMISSIONS);
                                } else {
                                    setPhoto();
                                }
                            }
                        });

                        dialog.videoByCamera().setOnClickListener(new OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                dialog.colseDialog();
                                if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSIONS)) {
                                    startPermissionsActivity(PHOTO_WITH_CAMERA,
                                            getResources().getString(
                                                    R.string.cc_jurisdiction), CAMERA_PERMISSIONS);
                                } else {
                                    videoByCamera();
                                }
                            }
                        });

                    } else {
                        HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
                        hhbd.ShowBox(ChatInteractionActivity.this, "提示", "请检查内存装置");
                        hhbd.PassDetermine().setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                hhbd.PassAlertDialog().dismiss();
                            }
                        });
                    }
                } else {
                    return;
                }
                break;

            case R.id.voice://显示语音界面
                // Tapping the voice button while its panel is showing does nothing; opening it
                // replaces any other panel.
                if (!currentLayout.equals("voice")) {
                    if (ItemView != null) {
                        layout.removeView(ItemView);
                        ItemView = null;

                    }
                    currentLayout = "voice";
                    View voiceView = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.message_voice, null);
                    ll_voice = (LinearLayout) voiceView.findViewById(R.id.voice);
                    voice_txt = (TextView) voiceView.findViewById(R.id.voice_txt);

                    ll_voice.setOnTouchListener(new View.OnTouchListener() {//按钮的触摸
                        @SuppressLint("NewApi")
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Lifting the finger ends a running recording. Every event also goes
                            // to the gesture detector, whose onDown returns true, so this view
                            // keeps getting the move and up events and onLongPress can fire.
                            switch (event.getAction()) {
                                case MotionEvent.ACTION_DOWN:
                                    break;
                                case MotionEvent.ACTION_MOVE:
                                    break;
                                case MotionEvent.ACTION_CANCEL:
                                    break;
                                // 手指离开屏幕
                                case MotionEvent.ACTION_UP:
                                    if (!isStop) {
                                        actionUp(ll_voice, voice_txt);
                                    }
                                    break;
                            }
                            return gestureDetector.onTouchEvent(event);//长按时触发onLongPress
                        }
                    });
                    ItemView = voiceView;
                    voiceView.startAnimation(AnimationUtil.moveToViewLocation());
                    // While the keyboard is up, the panel is only stored in ItemView and attached
                    // when the keyboard hides.
                    if (isHide) {
                        layout.addView(voiceView);
                    }
                    // A recorder is prepared as soon as the panel opens, so the long press can
                    // start at once.
                    setPrepareVoice();//准备录音
                } else {
                    return;
                }
                break;

            case R.id.pic:
                if (ItemView != null) {
                    layout.removeView(ItemView);
                    ItemView = null;
                }
                // A fresh picture panel is built on every tap, and the original-size checkbox is
                // bound to it.
                final View picView = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.message_pic, null);
                picView.startAnimation(AnimationUtil.moveToViewLocation());
                ItemView = picView;
                ll_original = (LinearLayout) ItemView.findViewById(R.id.ll_original);
                check = (CheckBox) ItemView.findViewById(R.id.check);
                ll_original.setOnClickListener(new originalListener());
                boolean sdCardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
                // Opens only when the picture panel is not already showing, storage is mounted and
                // nothing is recording.
                if (!currentLayout.equals("pic") && sdCardExist && !isStart) {
                    currentLayout = "pic";
                    // With thumbnails from an earlier opening, code 2 just resets and rebinds
                    // them; otherwise, and only with the keyboard hidden, the gallery is loaded,
                    // after the permission screen if needed.
                    if (imagesPic != null && imagesPic.size() > 0) {
                        if (isHide) {
                            layout.addView(picView);
                        }
                        TextView photo_album = (TextView) ItemView.findViewById(R.id.photo_album);
                        photo_album.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The album button opens the image picker limited to one image;
                                // its result comes back with request code 1001.
                                ImagePicker.getInstance().setSelectLimit(1);//最大的选择图片数量
                                Intent intent = new Intent(ChatInteractionActivity.this, ImageGridActivity.class);
                                startActivityForResult(intent, 1001);
                            }
                        });
                        Message msg = new Message();
                        msg.what = 2;
                        handler.sendMessage(msg);
                    } else {
                        if (isHide) {
                            layout.addView(picView);
                            TextView photo_album = (TextView) ItemView.findViewById(R.id.photo_album);
                            photo_album.setOnClickListener(new OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    ImagePicker.getInstance().setSelectLimit(1);//最大的选择图片数量
                                    Intent intent = new Intent(ChatInteractionActivity.this, ImageGridActivity.class);
                                    startActivityForResult(intent, 1001);
                                }
                            });

                            if (mPermissionsChecker.lacksPermissions(IMAGE_PERMISSIONS)) {
                                startPermissionsActivity(LOCAL_IMAGE, getResources().getString(R.string.l_jurisdiction), IMAGE_PERMISSIONS);
                                // break skips the gallery load; onActivityResult runs it once
                                // LOCAL_IMAGE is granted.
                                break;
                            }
                            // The loader posts code 2 to handler with the buckets it found.
                            ChatInteractionController.loadData(ChatInteractionActivity.this, handler);//获取SD卡图片形成集合
                        }
                    }

                } else {
                    return;
                }
                break;

            case R.id.smile:
                // The emoji fragment goes into R.id.Container only when the keyboard is hidden;
                // otherwise keyBoardHide adds it later.
                if (!currentLayout.equals("smile") && !isStart) {
                    if (ItemView != null) {
                        layout.removeView(ItemView);
                        ItemView = null;
                    }
                    currentLayout = "smile";
                    View smileView = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.message_smile, null);
                    ItemView = smileView;
                    if (isHide) {
                        layout.addView(smileView);
                        faceFragment = FaceFragment.Instance();
                        getSupportFragmentManager().beginTransaction().add(R.id.Container, faceFragment).commit();
                        smileView.startAnimation(AnimationUtil.moveToViewLocation());
                    }
                    LinearLayout button_layout = (LinearLayout) smileView.findViewById(R.id.button_layout);
                    // The panel's send button sends the typed text, emoji included, and clears the
                    // field.
                    button_layout.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (!edit_message.getText().toString().trim().equals("")) {
                                sendMessgae(edit_message.getText().toString().trim());
                                edit_message.setText("");
                            }
                        }
                    });
                } else {
                    return;
                }
                break;

            case R.id.file:
                if (!isStart) {
                    if (ItemView != null) {
                        layout.removeView(ItemView);
                        ItemView = null;
                    }
                    // The file screen returns picked library files with result code 3; no panel
                    // stays open, so currentLayout is reset at once.
                    currentLayout = "file";
                    setImageState();

                    Intent i = new Intent();
                    i.setClass(ChatInteractionActivity.this, GetDataBaseIndividualDetailActivity.class);
                    startActivityForResult(i, 2);
                    JumpAnimation.Dynamic(ChatInteractionActivity.this);
                    currentLayout = "";
                } else {
                    return;
                }
                break;
        }

        // Only panel choices leave ItemView set, so only they get an icon highlight.
        if (ItemView != null) {
            android.os.Message message = new android.os.Message();
            message.what = 1;
            handler.sendMessage(message);
        }
    }

    //准备录音
    private void setPrepareVoice() {
        // Each recording gets its own folder and file named after one UUID, e.g.
        // <cache>/Library/<id>/<id>.aac; the folder is created before the recorder is prepared
        // with the path.
        recorder = new MediaRecorder();
        String file_id = UUID.randomUUID().toString();
        url = getCacheDir().getAbsolutePath() + "/Library/" + file_id + "/";
        ChatInteractionController.CreatVoiceFolder(url);
        url += file_id + ".aac";
        ChatInteractionController.prepareVoice(url, recorder);

    }

    //开始录像
    private void videoByCamera() {
        // The recording screen returns RESULT_OK with width, height, videoName, newPath and
        // filePath, handled under VIDEO_CODE in onActivityResult.
        Intent intent = new Intent();
        intent.setClass(ChatInteractionActivity.this, VideoRecordingActivity.class);
        startActivityForResult(intent, VIDEO_CODE);//视频标识
        JumpAnimation.Dynamic(ChatInteractionActivity.this);
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setPhoto() {//开始拍照
        // The image picker opens with "TAKE" set; its result returns with request code 1001, the
        // same as the album button.
        Intent intent = new Intent(ChatInteractionActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    //设置adapter第一次加载适配器的时候需要
    private void setAdapter(GridView gridView) {

        // Lays the grid out as one row of thumbnails, each a third of the screen wide: on a
        // 1080-pixel screen, 12 images give 360-pixel columns and a 4320-pixel grid. handler is
        // passed so selection changes arrive as code 3.
        ItemView.findViewById(R.id.rl_progress).setVisibility(View.GONE);

        int size = imagesPic.size();

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int itemWidth = (int) (dm.widthPixels / 3f);

        int gridviewWidth = size * itemWidth;

        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(gridviewWidth, LinearLayout.LayoutParams.MATCH_PARENT);

        gridView.setLayoutParams(params);

        gridView.setColumnWidth(itemWidth);

        gridView.setHorizontalSpacing(0);

        gridView.setStretchMode(GridView.NO_STRETCH);

        gridView.setNumColumns(size);

        ChatInteractionController.setViewPagerAdapter(ChatInteractionActivity.this, gridView, imagesPic, handler);
    }

    //获取的在聊天内容ID集合的位置
    private int getIndex(String messages_id) {
        // Finds a row by message_id; if several match the last wins, and null, empty or unknown
        // ids give -1.
        int index = -1;
        if (messages_id == null || messages_id.equals("")) {
            return index;
        }
        for (int i = 0; i < ChatContent.size(); i++) {
            ChatContentEntity entity = ChatContent.get(i);
            if (messages_id.equals(entity.getMessages().message_id)) {
                index = i;
            }
        }
        return index;
    }

    //上传图片并设置到集合与显示
    private void setImageUp(Bitmap bitmap, String path, String width, String height, boolean isCheck) {
        // Does nothing unless the file at path exists. A non-null bitmap with the original box
        // unticked is written to a new file and that file is uploaded; otherwise the file at path
        // is uploaded as is.
        File file = new File(path);
        if (file.exists()) {//判断要上传的图片存在
            if (bitmap != null && !isCheck) {
                file = ChatInteractionController.bitmapToFile(bitmap);
            }
            // UpFile returns the id that becomes message_id; the suffix is ".png" whatever the
            // source format.
            String file_id = ChatInteractionController.UpFile(ChatInteractionActivity.this, file, 0l, "image", "ChatInteractionActivity");
            String name = file.getName();
            String suffix = ".png";
            String showTime = judgetime();
            messages messages = new messages();
            messages.conversation_id = conversation_id;
            messages.message_id = file_id;
            messages.timestamp = GetTimeUtil.getServiceTime(db);
            messages.sender = me.tenant_id + "#" + me.user_id;
            messages.contents = "{" + ProjectUtil.Splice("type", "picture") + ", " + ProjectUtil.Splice("message", file_id) +
                    ", " + ProjectUtil.Splice("showTime", showTime) + ", " + ProjectUtil.Splice("timelength", "0") +
                    ", " + ProjectUtil.Splice("imageWidth", String.valueOf(width)) + ", " + ProjectUtil.Splice("imageHeight", String.valueOf(height)) +
                    ", " + ProjectUtil.Splice("file_size", String.valueOf(file.length())) + ", " + ProjectUtil.Splice("suffix", suffix) + "}";
            messages.partial_record = "F";
            messagesManager messagesManager = new messagesManager();
            boolean isSave = messagesManager.saveEntity(ChatInteractionActivity.this, messages);
            ArrayList<messages> msgList = new ArrayList<>();
            msgList.add(messages);
            if (isSave) {
                // On save, this file id's preferences get "100" under the id, plus the file length
                // as both currentData and allData, the same kind of keys the upload handler
                // writes.
                SharedPreferences sp = LibraryController.getSharedPreferences(this, file_id, file_id);
                SharedPreferences.Editor editor = sp.edit();
                editor.putString(file_id, "100");
                editor.putString("currentData", String.valueOf(file.length()));
                editor.putString("allData", String.valueOf(file.length()));
                editor.apply();
                ShowData(msgList, true);
            }
        }
    }

    //判断权限是否要获取
    private void startPermissionsActivity(int code, String type, String... str) {
        // The permission screen returns to onActivityResult with PERMISSIONS_GRANTED and the code
        // given here, which resumes the blocked action.
        PermissionsActivity.startActivityForResult(ChatInteractionActivity.this, code, type, str);
    }

    //获取消息
    private void getMessages(PullRefreshLayout pullToRefreshLayout) {
        // Requests the current row count plus 20 messages older than the earliest stored one: with
        // 35 rows shown it asks for 55, with none it asks for 40.
        int count = 20;
        if (ChatContent != null) {
            count = ChatContent.size();
            if (count == 0) {
                count = 20;
            }
        }

        messages messagesObj = new messages();
        messagesObj.conversation_id = conversation_id;
        ArrayList<HashMap> sortArry = new ArrayList<>();
        HashMap map = new HashMap();
        map.put("timestamp", "ASC");
        sortArry.add(map);
        // Sorting by timestamp ascending puts the oldest stored message first; its timestamp
        // becomes before_timestamp.
        ArrayList<messages> arry = new messagesManager().getEntitysByParameter(this, messagesObj, sortArry);
        if (arry.size() > 0) {
            messagesObj = arry.get(0);
        }


        if (me != null && conversation_id != null && !conversation_id.equals("")) {
            String dataStr = "{" + ProjectUtil.Splice("tenant_id", me.tenant_id) + ", " + ProjectUtil.Splice("user_id", me.user_id) +
                    ", " + ProjectUtil.Splice("conversation_id", conversation_id) + ", " + ProjectUtil.Splice("before_timestamp", messagesObj.timestamp) +
                    ", " + ProjectUtil.Splice("after_timestamp", "") + ", " + ProjectUtil.Splice("message_count", String.valueOf(count + 20)) +
                    ", " + ProjectUtil.Splice("message_direction", "prev") + ", " + ProjectUtil.Splice("reference_obj", "CLIENT") + "," +
                    ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + "," + ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
            // The handler and refresh layout go along so the reply can reload the list and end the
            // pull animation.
            MessageSyncBusiness.getMessages(ChatInteractionActivity.this, dataStr, pullToRefreshLayout, handler);
        }
    }

    //判断发送消息是否返回时间
    private String judgetime() {
        // Returns "T" when the bubble should show a time: there is no earlier message, or the
        // newest is more than two minutes old. A gap of 180000 ms leaves 60000 after subtracting
        // 120000 and gives "T"; exactly 120000 leaves 0 and gives "F", as does an unparseable
        // time.
        String showTime = "F";//没有大于2分钟差值
        String maxTime = MessageManager.getMaxTime(this, conversation_id);
        if (maxTime != null && !maxTime.equals("")) {
            Date time = GetTimeUtil.transferUTC("", maxTime);
            if (time != null) {
                Date curDate = new Date(System.currentTimeMillis());
                long betwthtime = curDate.getTime() - time.getTime();
                long two = betwthtime - (120 * 1000);
                if (two > 0) {
                    showTime = "T";
                }
            }
        } else {
            showTime = "T";
        }
        return showTime;
    }

    //发送消息接口
    private void sendMessages(ChatIntercationItemEntity itemEntity, String messages_id) {
        // Marks that something was sent, which the back button reports.
        if (!hasMessage) {
            hasMessage = true;
        }
        if (me != null && conversation_id != null && !conversation_id.equals("")) {
            // Builds the request JSON with a nested contents object; every null field is sent as
            // an empty string, and the app key and credential from UrlBusiness go along as
            // reference_id and credential.
            String dataStr = "{" + ProjectUtil.Splice("conversation_id", conversation_id == null ? "" : conversation_id) + ", " + ProjectUtil.Splice("tenant_id", me.tenant_id == null ? "" : me.tenant_id) +
                    ", " + ProjectUtil.Splice("user_id", me.user_id == null ? "" : me.user_id) + ", " + "\"contents\" : {" + ProjectUtil.Splice("type", itemEntity.type == null ? "" : itemEntity.type) + ", " +
                    ProjectUtil.Splice("message", itemEntity.message == null ? "" : itemEntity.message) + ", " + ProjectUtil.Splice("showTime", itemEntity.showTime == null ? "" : itemEntity.showTime) + ", " +
                    ProjectUtil.Splice("timelength", itemEntity.timelength == null ? "" : itemEntity.timelength) + ", " + ProjectUtil.Splice("imageWidth", itemEntity.imageWidth == null ? "" : itemEntity.imageWidth) + ", " +
                    ProjectUtil.Splice("imageHeight", itemEntity.imageHeight == null ? "" : itemEntity.imageHeight) + ", " + ProjectUtil.Splice("file_size", itemEntity.file_size == null ? "" : itemEntity.file_size) + ", " +
                    ProjectUtil.Splice("suffix", itemEntity.extension == null ? "" : itemEntity.extension) + ", " + ProjectUtil.Splice("fileName", itemEntity.fileName == null ? "" : itemEntity.fileName) + ", " +
                    ProjectUtil.Splice("zip_id", itemEntity.zip_id == null ? "" : itemEntity.zip_id) + "}, " +
                    ProjectUtil.Splice("reference_obj", "CLIENT") + "," + ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + "," +
                    ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
            // The local message id and handler are passed on; handler code 5 is where a local id
            // is replaced by the one the server returns.
            MessageSyncBusiness.sendMessage(ChatInteractionActivity.this, dataStr, messages_id, itemEntity, handler);
        }
    }

    //刷新完成进入展示状态
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        // Callable from any thread: the spinner is stopped on the UI thread with SUCCEED or FAIL
        // from isSuccess, and a null layout, as on the first load, is ignored.
        if (pullToRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                public void run() {
                    if (isSuccess) {//成功为0，失败为1
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    //获取展示的数据
    public ArrayList<messages> getMessage() {
        // Clearing here makes the code 4 reload a full rebuild rather than an append.
        ChatContent.clear();
        return MessageManager.getMessagesInfo(conversation_id, this, limit);//当前要展示的数据
    }

    //增加展示条数
    public void addLimit() {
        // Each call widens the local page by 20 rows in the negative direction: -20, -40, -60.
        limit = limit - 20;
    }

    //数据解析
    public void ShowData(ArrayList<messages> msgList, boolean isAddLine) {//集合有数据-展示数据
        // For each message, resolves the sender, their avatar at size 150, the parsed content and
        // a formatted time, then appends one row; the adapter is refreshed once at the end.
        // Senders with no user id, or whose users row has no key_id, are skipped.
        if (msgList != null) {
            for (int i = 0; i < msgList.size(); i++) {
                messages messages = msgList.get(i);
                String user_id = ChatInteractionController.getUser_id(messages.sender);
                if (user_id.equals("")) {
                    continue;
                }

                users users = TaskManager.getUsers(user_id, ChatInteractionActivity.this);
                if (users.key_id == null || users.key_id.equals("")) {
                    continue;
                }

                people peopleObj = new people();
                peopleObj.reference_id = users.user_id;
                peopleObj = new peopleManager().getEntityByParameter(ChatInteractionActivity.this, peopleObj);
                Bitmap bitmap = ChatInteractionController.getBitmap("/PHOTO/", peopleObj.photo_id, this, 150);
                // jsonParse reads the contents JSON into an item, and getMessageImage attaches its
                // picture data.
                ChatIntercationItemEntity item = ChatInteractionController.jsonParse(messages.contents);//解析消息内容
                item = ChatInteractionController.getMessageImage(ChatInteractionActivity.this, item);
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                // Times are formatted as yyyy-MM-dd HH:mm and then passed to getDateFormat; an
                // unparseable timestamp leaves the time empty.
                Date birth = ChatInteractionController.getMsgTime(messages.timestamp);
                String time = "";
                if (birth != null) {
                    time = simpleDateFormat.format(birth);
                    time = ChatInteractionController.getDateFormat(time);//个性化处理时间
                }

                addmsg(bitmap, users, time, item, messages);
            }
            interactiveBoxContentShow(isAddLine);
        }
    }

    //集合添加数据
    private void addmsg(Bitmap image, users users, String time, ChatIntercationItemEntity item, messages messages) {
        // Rows are appended in the order messages are passed in.
        ChatContent.add(new ChatContentEntity(image, item, users, time, messages));
    }

    //返回集合中的索引
    private int getMsgIndex(String file_id) {
        // Matches on the item message, which holds the uploaded file id for media rows, not on
        // message_id; the last match wins and -1 means none.
        int index = -1;
        for (int i = 0; i < ChatContent.size(); i++) {
            if (ChatContent.get(i).getItem().getMessage() != null && ChatContent.get(i).getItem().getMessage().equals(file_id)) {
                index = i;
            }
        }
        return index;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.main, menu);
        return true;
    }

    @Override
    public void onEmojiDelete() {
        // Deletes a whole bracketed token when the text ends with "]": "ok[ab]" becomes "ok". With
        // no "[" before it, or any other last character, one DEL key press is simulated instead.
        String text = edit_message.getText().toString();
        if (text.isEmpty()) {
            return;
        }
        if ("]".equals(text.substring(text.length() - 1, text.length()))) {
            int index = text.lastIndexOf("[");
            if (index == -1) {
                int action = KeyEvent.ACTION_DOWN;
                int code = KeyEvent.KEYCODE_DEL;
                KeyEvent event = new KeyEvent(action, code);
                edit_message.onKeyDown(KeyEvent.KEYCODE_DEL, event);
                return;
            }
            edit_message.getText().delete(index, text.length());
            return;
        }
        int action = KeyEvent.ACTION_DOWN;
        int code = KeyEvent.KEYCODE_DEL;
        KeyEvent event = new KeyEvent(action, code);
        edit_message.onKeyDown(KeyEvent.KEYCODE_DEL, event);
    }

    @Override
    public void onEmojiClick(Emoji emoji) {
        if (emoji != null) {
            // Inserts the emoji text at the cursor, or appends it when the selection index is
            // negative.
            int index = edit_message.getSelectionStart();
            Editable editable = edit_message.getEditableText();
            if (index < 0) {
                editable.append(emoji.getContent());
            } else {
                editable.insert(index, emoji.getContent());
            }
        }
    }

    //修改icon背景
    private void setImageState() {
        // Turns all five toolbar icons to their off state.
        voice.setImageResource(R.drawable.voice_off);
        pic.setImageResource(R.drawable.pic_off);
        camera.setImageResource(R.drawable.camera_off);
        smile.setImageResource(R.drawable.smile_off);
        file.setImageResource(R.drawable.file_off);
    }

    //注册广播接收者监听的事件
    private void getBroadcast() {
        // The action set depends on the chat version: "First" listens for the older socket, read,
        // typing and member actions, the other versions for the newer message and read actions;
        // download and upload results are heard in both.
        IntentFilter intentFilter = new IntentFilter();
        if (UrlBusiness.GetChatVersions().equals("First")) {
            intentFilter.addAction("com.chat");                          //socket 获取消息
            intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");          //下载完成
            intentFilter.addAction("ACTION_UP_FINISH");                  //上传成功
            intentFilter.addAction("dataUnread");                        //接收已读通知
            intentFilter.addAction("dataMsg");                           //接收正在输入的通知
            intentFilter.addAction("itemRefresh");                       //成员变化刷新
        } else {
            intentFilter.addAction("com.chat.Message");                  //socket 获取消息
            intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");          //下载完成
            intentFilter.addAction("ACTION_UP_FINISH");                  //上传成功
            intentFilter.addAction("com.chat.Unread");                   //接收socket已读通知
        }
        tar = new TaskActivityReceiver();
        // From Android 13 a receiver must state whether it is exported; RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps from reaching it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(tar, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            this.registerReceiver(tar, intentFilter);
        }
    }

    /**
     * Required by CallBackApiAnyObjDelegate; nothing is done with these replies here.
     */
    @Override
    public void CallBackApiAnyObj(boolean issuccess, String message, Object obj, String type) {

    }

    /**
     * Left empty; the inspection reply is handled by the four-argument overload below.
     */
    @Override
    public void CallBackApiMessageAction(boolean issuccess, String message, String type) {

    }

    @Override
    public void CallBackApiMessageAction(boolean issuccess, String resultStr, final String message, String type) {
        // Always dismisses the loading dialog first. When the call failed and
        // ViewBusiness.checkString(message, 0) is false, a dialog shows the message. Every other
        // case takes the success path, which for "getInspectionItemInfo" loads the store and
        // inspection rows and opens the edit screen.
        RoundProcessDialog.dismissLoading();

        if (!issuccess && !ViewBusiness.checkString(message, 0)) {
            final RemindDialag dialag = new RemindDialag(
                    this, R.style.loading_dialog,
                    "提示", message, false, true, null,
                    "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        } else {

            if (type.equals("getInspectionItemInfo")) {
                RmsStore anyObj = new RmsStore();
                rms_store r = new rms_store();
                r.store_id = itemEntity.getStore_id();
                r = new rms_storeManager().getEntityByParameter(ChatInteractionActivity.this, r);
                anyObj.setContent(r);
                rms_inspection i = new rms_inspection();
                i.inspection_id = itemEntity.getInspection_id();
                i = new rms_inspectionManager().getEntityByParameter(ChatInteractionActivity.this, i);
                anyObj.inspection = i;
                gotoAddNewInspectionVc(anyObj);
            }
        }
    }

    public void gotoAddNewInspectionVc(RmsStore anyObj) {
        // Opens the inspection plan screen in Edit mode with the store, the inspection and its
        // template id, using request code 499.
        Intent intent = new Intent();
        intent.setClass(ChatInteractionActivity.this, AddNewInspectionShopPlanActivity.class);
        intent.putExtra("RmsStore", anyObj);
        intent.putExtra("template_id", anyObj.inspection.template_id);
        intent.putExtra("type", "Edit");
        startActivityForResult(intent, 499);
        JumpAnimation.Dynamic(ChatInteractionActivity.this);
    }

    //有未读消息时通知服务器设置已读
    private void SetUnread() {
        // Sends a read notice to the server only when the unread count is non-zero; the loop keeps
        // the count of the last chats row returned. Called at startup and again from onDestroy.
        ArrayList<chats> chats = MessageManager.getChats(conversation_id, me.tenant_id + "#" + me.user_id, this);
        if (chats == null) {
            return;
        }

        int count = 0;
        for (int i = 0; i < chats.size(); i++) {
            count = (int) chats.get(i).unread_message_count;
        }
        if (me != null && conversation_id != null && !conversation_id.equals("") && count != 0) {
            String dataStr = "{" + ProjectUtil.Splice("conversation_id", conversation_id) + ", " +
                    ProjectUtil.Splice("tenant_user", me.tenant_id + "#" + me.user_id) + ", " + ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                    ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " + ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret()) + "}";
            MessageSyncBusiness.SetUnread(dataStr, this);
        }
    }

    /**
     * Toggles the original-size checkbox when its row is tapped, which decides whether images are
     * compressed before upload.
     */
    private class originalListener implements OnClickListener {
        @Override
        public void onClick(View v) {

            if (check.isChecked()) {
                check.setChecked(false);
            } else {
                check.setChecked(true);
            }
        }
    }

    /******************************** 接收广播 ********************************/
    private class TaskActivityReceiver extends BroadcastReceiver {
        /**
         * Registered without a handler, so broadcasts arrive on the main thread and can touch
         * views and ChatContent directly.
         */
        @Override
        public void onReceive(Context context, Intent intent) {
            String actionD = intent.getAction();
            final String type = intent.getStringExtra("type");
            switch (actionD) {

                case "com.chat.Message": {
                    // A member joined: the group row is reloaded, the chat is marked as a group,
                    // and the title shows the joined count in full-width brackets, e.g. "Team（3）".
                    if (type.equals("JOIN")) {//有人员加入："JOIN"
                        groups group = new groups();
                        group.conversation_id = conversation_id;
                        itemEntity.group = new groupsManager().getEntityByParameter(ChatInteractionActivity.this, group);//获取conversation_id对应的group
                        itemEntity.isGroup = 1;
                        int count = new MessageSecondManager().getJoinCountByConverstaionID(ChatInteractionActivity.this, conversation_id);//查找已加入的人数
                        name.setText(itemEntity.group.group_name + "（" + String.valueOf(count) + "）");//如（1）
                    }

                    // A new message for another conversation, or one whose sender has no user id,
                    // is ignored.
                    if (type.equals("message")) {//新消息："message"
                        messages messages = (messages) intent.getSerializableExtra("messages");//当前消息
                        String id = intent.getStringExtra("conversation_id");

                        if (id == null || !id.equals(conversation_id)) {
                            return;
                        }

                        String user_id = ChatInteractionController.getUser_id(messages.sender);//当前消息的员工索引
                        if (!ViewBusiness.checkString(user_id, 0)) {
                            return;
                        }

                        users users = TaskManager.getUsers(user_id, ChatInteractionActivity.this); //当前消息的员工对象
                        people peopleObj = new people();
                        peopleObj.reference_id = users.user_id;
                        peopleObj = new peopleManager().getEntityByParameter(ChatInteractionActivity.this, peopleObj);
                        Bitmap bitmap = ChatInteractionController.getBitmap("/PHOTO/", peopleObj.photo_id, ChatInteractionActivity.this, 150);
                        ChatIntercationItemEntity item = ChatInteractionController.jsonParse(messages.contents);//消息解析，根据不同的type展示不同的效果
                        item = ChatInteractionController.getMessageImage(ChatInteractionActivity.this, item);

                        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                        Date birth = ChatInteractionController.getMsgTime(messages.timestamp);
                        String time = "";
                        if (birth != null) {
                            time = simpleDateFormat.format(birth);
                            time = ChatInteractionController.getDateFormat(time);//判断天去获取距离当前处理后的时间
                        }
                        //添加消息数据
                        addmsg(bitmap, users, time, item, messages);
                        //新开一个线程不耽误主线程的业务处理
                        new Thread(new Runnable() {
                            public void run() {
                                //未读的消息msg，隐藏未读提醒
                                new SocketIOClient(activity).onUnread(
                                        me.user_id, me.tenant_id, users.user_id, users.tenant_id,
                                        conversation_id);
                            }
                        }).start();
                        //更新整个数据区，同时决定是否滚动到底部
                        interactiveBoxContentShow(true);
                    }
                }
                break;

                case "com.chat": {//获取新消息，解析后显示到chat_box
                    // Older protocol: the payload is a server string parsed into messages. Each
                    // one from another user in this conversation triggers a read notice and is
                    // shown with its own ShowData call, so the adapter refreshes once per message.
                    String message = intent.getStringExtra("message");
                    if (message != null && !message.equals("")) {
                        ArrayList<messages> messages = ChatInteractionController.parseSeverData(message);
                        if (messages != null) {
                            for (int i = 0; i < messages.size(); i++) {
                                final String user_id = ChatInteractionController.getUser_id(messages.get(i).sender);
                                final String tenant_id = ChatInteractionController.getTenant_id(messages.get(i).sender);
                                if (!user_id.equals(me.user_id)) {//过滤自己推送的信息
                                    if (messages.get(i).conversation_id.equals(conversation_id)) {//判断当显示的数据为当前聊天页面的
                                        new Thread(new Runnable() {
                                            public void run() {
                                                //未读的消息msg，隐藏未读提醒
                                                new SocketIOClient(activity).onUnread(
                                                        me.user_id, me.tenant_id, user_id, tenant_id,
                                                        conversation_id);
                                            }
                                        }).start();
                                        //更新数据
                                        ArrayList<messages> list = new ArrayList<>();
                                        list.add(messages.get(i));
                                        ShowData(list, true);
                                    }
                                }
                            }
                        }
                    }
                }
                break;

                case "DOWNLOAD_ACTION_FINISHED": {
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    if (fileInfo != null) {
                        // Downloads made for the gallery screen are left to that screen.
                        if (fileInfo.getCurrentWindow() != null && fileInfo.getCurrentWindow().equals("GalleryActivity")) {
                            break;
                        }
                    }
                    if (fileInfo != null && fileInfo.getCurrentWindow() != null) {

                        // Files other than voice and video archives are marked "100" in their own
                        // preferences; the list is then redrawn without scrolling when the
                        // download belongs to this conversation.
                        if (!fileInfo.getFileType().equals(".aac") && !fileInfo.getFileType().equals(".zip")) {

                            SharedPreferences sp = LibraryController.getSharedPreferences(context, fileInfo.getId(), fileInfo.getId());
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(fileInfo.getId(), "100");
                            editor.apply();
                        }
                        if (fileInfo.getCurrentWindow().equals(conversation_id)) {
                            isLast = 2;
                            interactiveBoxContentShow(false);
                        }
                    }
                }
                break;

                case "ACTION_UP_FINISH": {
                    // Completes a media send once its upload succeeds. Image extensions become
                    // ".png", the cached folder Library/<old id> is renamed to
                    // Library/<s3filename> and the old message row is deleted. If the renamed file
                    // exists, the row's message is sent to the server and the row is pointed at
                    // the new name.
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            if (Boolean.parseBoolean(jsonObject.getString("success"))) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                if (fileObj.extension.equals(".jpg") || fileObj.extension.equals(".jpeg") || fileObj.extension.equals(".png")) {
                                    fileObj.extension = ".png";
                                }
                                String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                                File file = new File(path);
                                if (file.exists()) {
                                    path = getCacheDir().getAbsolutePath() + "/Library/" + jsonObject.getString("s3filename");
                                    File file1 = new File(path);
                                    boolean isRename;
                                    if (fileObj.extension.equals(".png")) {
                                        isRename = LibraryController.renameFileName(ChatInteractionActivity.this, file, file1, jsonObject.getString("s3filename"));
                                    } else {
                                        isRename = LibraryController.renameFileOrFolder(file, file1);
                                    }
                                    if (isRename) {
                                        if (MessageManager.deleteMsg(ChatInteractionActivity.this, fileObj.file_id)) {//删除历史数据
                                            if (file1.exists()) {
                                                if (fileObj.extension.equals(".png")) {
                                                    // Pictures are stored with an "hd_" prefix, e.g.
                                                    // Library/<name>/hd_<name>.png; voice and video are
                                                    // stored as Library/<name>/<name><extension>.
                                                    path = path + "/hd_" + jsonObject.getString("s3filename") + fileObj.extension;
                                                } else {
                                                    path = path + "/" + jsonObject.getString("s3filename") + fileObj.extension;
                                                }
                                                file1 = new File(path);
                                                if (file1.exists()) {
                                                    // The row is found by the old file id held in its
                                                    // item message; rows no longer shown are skipped.
                                                    int index = getMsgIndex(fileObj.file_id);
                                                    if (index != -1) {
                                                        String showTime = judgetime();
                                                        if (showTime == null || showTime.equals("")) {
                                                            return;
                                                        }
                                                        ChatContentEntity contentEntity = ChatContent.get(index);
                                                        ChatIntercationItemEntity itemEntity;
                                                        switch (fileObj.extension) {
                                                            case ".jpg":    // 图片
                                                            case ".jpeg":   // 图片
                                                            case ".png":    // 图片
                                                                // The size is read from the uploaded picture itself;
                                                                // preferences move from the old id to the server
                                                                // name, with the length as both byte counts.
                                                                Bitmap bitmap = ImgLoaderManager.getBitmapUrl(path);
                                                                if (bitmap == null) {
                                                                    return;
                                                                }
                                                                String width = String.valueOf(bitmap.getWidth());
                                                                String height = String.valueOf(bitmap.getHeight());
                                                                itemEntity = new ChatIntercationItemEntity("picture", jsonObject.getString("s3filename"), showTime,
                                                                        "0", width, height, fileObj.file_size, fileObj.extension, "0", "", null);
                                                                itemEntity = ChatInteractionController.getMessageImage(ChatInteractionActivity.this, itemEntity);
                                                                sendMessages(itemEntity, contentEntity.getMessages().message_id);
                                                                SharedPreferences sp = LibraryController.getSharedPreferences(context, jsonObject.getString("s3filename"), jsonObject.getString("s3filename"));
                                                                SharedPreferences.Editor editor = sp.edit();
                                                                editor.putString("allData", String.valueOf(file1.length()));
                                                                editor.putString("currentData", String.valueOf(file1.length()));
                                                                editor.remove(fileObj.file_id);
                                                                editor.putString(jsonObject.getString("s3filename"), "100");
                                                                editor.apply();
                                                                if (!bitmap.isRecycled()) {
                                                                    bitmap.recycle();
                                                                }
                                                                break;

                                                            case ".aac":    // 语音
                                                                itemEntity = new ChatIntercationItemEntity("voice", jsonObject.getString("s3filename"), showTime,
                                                                        fileObj.finish_date, "0", "0", fileObj.file_size, fileObj.extension, "0", "", null);
                                                                sendMessages(itemEntity, contentEntity.getMessages().message_id);
                                                                break;

                                                            // The video message keeps the width, height, suffix
                                                            // and zip_id of the row shown locally.
                                                            case ".zip": //视频
                                                                itemEntity = new ChatIntercationItemEntity("video", jsonObject.getString("s3filename") == null ? "" : jsonObject.getString("s3filename"),
                                                                        showTime, fileObj.finish_date == null ? "" : fileObj.finish_date,
                                                                        contentEntity.getItem().imageWidth == null ? "" : contentEntity.getItem().imageWidth,
                                                                        contentEntity.getItem().imageHeight == null ? "" : contentEntity.getItem().imageHeight,
                                                                        fileObj.file_size == null ? "" : fileObj.file_size,
                                                                        contentEntity.getItem().getExtension() == null ? "" : contentEntity.getItem().getExtension(),
                                                                        "", contentEntity.getItem().zip_id == null ? "" : contentEntity.getItem().zip_id, null);
                                                                sendMessages(itemEntity, contentEntity.getMessages().message_id);
                                                                break;
                                                        }
                                                        // The row now refers to the server name, so later
                                                        // download broadcasts and lookups use it.
                                                        contentEntity.getItem().setMessage(jsonObject.getString("s3filename"));
                                                        ChatContent.set(index, contentEntity);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }

                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                break;

                case "dataUnread": {
                    // A member read this conversation: the timestamp they last read is saved for
                    // that member, and the list is redrawn without scrolling so read marks update.
                    // The local conversation_id shadows the field, hence the explicit this
                    // reference.
                    String data = intent.getStringExtra("data");
                    if (data != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(data);
                            jsonObject = jsonObject.getJSONObject("dataUnread");
                            String conversation_id = jsonObject.getString("conversation_id");
                            if (conversation_id != null && !conversation_id.equals("") && conversation_id.equals(ChatInteractionActivity.this.conversation_id)) {
                                String user_id = jsonObject.getString("user_id");    // 消息发送人员索引
                                String tenant_id = jsonObject.getString("tenant_id");  // 人员租户索引
                                String timestamp = jsonObject.getString("timestamp");  // 最后一次读取的时间点
                                MessageManager messageManager = new MessageManager(db);
                                messageManager.updateLastReadByChats(timestamp, ChatInteractionActivity.this.conversation_id, user_id, tenant_id);

                                interactiveBoxContentShow(false);
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                break;

                case "com.chat.Unread": {
                    // Newer read notices carry no data used here; the list is just redrawn.
                    interactiveBoxContentShow(false);
                }
                break;

                case "dataMsg": {
                    // Shows a short toast when someone other than this user, compared by tenant or
                    // user id, is typing in this conversation.
                    String dataStr = intent.getStringExtra("data");
                    if (dataStr != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(dataStr);
                            if (Boolean.parseBoolean(jsonObject.getString("success"))) {
                                jsonObject = jsonObject.getJSONObject("dataMsg");
                                if (Boolean.parseBoolean(jsonObject.getString("editing"))) {
                                    if (jsonObject.getString("conversation_id").equals(conversation_id)) {
                                        if (!jsonObject.getString("tenant_id").equals(me.tenant_id) || !jsonObject.getString("user_id").equals(me.user_id)) {
                                            runOnUiThread(new Runnable() {
                                                public void run() {
                                                    Toast.makeText(ChatInteractionActivity.this, "对方正在输入", Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                        }
                    }
                }
                break;

                case "itemRefresh": {
                    // Member change: ignored unless id, tenant_user and type are present and id is
                    // this conversation. "quit" removes the member from itemEntity through
                    // ChatMainController and "JOIN" reloads members and group; the title then
                    // shows the member count, e.g. "Team(5)".
                    String id = intent.getStringExtra("conversation_id");
                    String tenant_user = intent.getStringExtra("tenant_user");
                    String type1 = intent.getStringExtra("type");

                    if (id == null || id.equals("") || tenant_user == null || tenant_user.equals("")
                            || type1 == null || type1.equals("") || !conversation_id.equals(id)) {
                        return;
                    }

                    String user_id = ChatInteractionController.getUser_id(tenant_user);
                    if (type1.equals("quit")) {//删除人员："quit"
                        new ChatMainController().deleteMemberData(itemEntity, user_id, id, tenant_user);
                    } else if (type1.equals("JOIN")) {//添加人员："JOIN"
                        chats chats = (chats) intent.getSerializableExtra("chats");
                        String group_id = intent.getStringExtra("group_id");
                        users users = TaskManager.getUsers(user_id, ChatInteractionActivity.this);
                        // && binds tighter than ||, and the parentheses give the rule: either a
                        // chats row with tenant_user and conversation_id, or a group_id, and in
                        // both cases a known user.
                        if ((chats != null && chats.tenant_user != null && !chats.tenant_user.equals("")
                                && chats.conversation_id != null && !chats.conversation_id.equals("")
                                || group_id != null && !group_id.equals(""))
                                && users != null && users.user_id != null && !users.user_id.equals("")) {
                            itemEntity.getChatses().clear();
                            itemEntity.getUserList().clear();
                            MessageManager.getChatById(itemEntity, MainActivity.getActivity().db, true, ChatInteractionActivity.this);//重新获取成员数据
                            // A group id on the chats row takes precedence over the one in the
                            // extras.
                            if (chats != null) {
                                group_id = chats.group_id;
                            }
                            itemEntity.group = new MessageManager(MainActivity.getActivity().db).getGroup(group_id);
                            // If the group is not stored yet, it is built from the extras with
                            // nulls as empty strings and saved.
                            if (itemEntity.group.group_id == null || itemEntity.group.group_id.equals("")) {
                                String group_name = intent.getStringExtra("group_name");
                                String category = intent.getStringExtra("category");
                                String avatar = intent.getStringExtra("avatar");
                                String owner = intent.getStringExtra("owner");
                                String status = intent.getStringExtra("status");
                                groups group = new groups();
                                group.group_id = group_id == null ? "" : group_id;
                                group.group_name = group_name == null ? "" : group_name;
                                group.category = category == null ? "" : category;
                                group.avatar = avatar == null ? "" : avatar;
                                group.conversation_id = id == null ? "" : id;
                                group.owner = owner == null ? "" : owner;
                                group.status = status == null ? "" : status;
                                new MessageManager(MainActivity.getActivity().db).saveGroups(group);
                            }
                        }
                    }
                    name.setText(itemEntity.getGroup().group_name + "(" + String.valueOf(itemEntity.getUserList().size()) + ")");
                    interactiveBoxContentShow(false);
                }
                break;

                case "com.sendHeadIcon": {
                    // Delivers a downloaded avatar: iconMap lists, per screen name, the adapter
                    // positions that need it, and each position becomes a code 6 message for the
                    // handler.
                    HeadIconSendEntity data = (HeadIconSendEntity) intent.getExtras().get("data");
                    if (data != null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                        String user_id1 = (String) intent.getExtras().get("user_id");
                        Map<String, ArrayList<Integer>> headMap = data.iconMap;

                        if (!headMap.containsKey("ChatInteractionActivity")) {
                            return;
                        }

                        ArrayList<Integer> indexList = headMap.get("ChatInteractionActivity");
                        for (int j = 0; j < indexList.size(); j++) {
                            int index = indexList.get(j);

                            android.os.Message msg = new android.os.Message();
                            msg.what = 6;
                            msg.obj = index;
                            Bundle bundle = new Bundle();
                            bundle.putString("user_id", user_id1);
                            bundle.putParcelable("bitmap", bitmap);
                            msg.setData(bundle);
                            handler.sendMessage(msg);
                        }
                    }
                }
                break;
                default:
                    break;
            }
        }
    }

    public static void destroyActivity() {
        // Finishes the open chat screen from elsewhere; does nothing when none is open.
        if (activity != null) {
            activity.finish();
        }
    }

    /***************************** GestureDetector.OnGestureListener ******************************/
    @Override
    public boolean onDown(MotionEvent e) {
        // Returning true here is what lets the voice button keep receiving the gesture until a
        // long press is detected.
        return true;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    //长按调用的方法
    @SuppressLint("NewApi")
    @Override
    public void onLongPress(MotionEvent e) {
        // Long press on the voice button: asks for microphone permission, or starts recording,
        // first preparing a recorder if the last stop cleared it.
        if (mPermissionsChecker.lacksPermissions(PERMISSIONS)) {
            startPermissionsActivity(RECORDING_CODE,
                    getResources().getString(R.string.mkf_jurisdiction), PERMISSIONS);
        } else {
            if (recorder == null) {
                setPrepareVoice();//准备录音
            }
            startVoice();//开始录音
        }
    }

    //开始录音并启动倒计时
    private void startVoice() {
        // Cancels any earlier countdown, then schedules ticks from 49 seconds in, once a second:
        // 10 shows at 49 s and 0 at 59 s, where updateMicStatus stops and keeps the clip.
        clearTimer();
        time = 10;
        initial = System.currentTimeMillis();
        timerTask = new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        updateMicStatus(time, ll_voice, voice_txt);
                        time = time - 1;
                    }
                });
            }
        };
        timer = new Timer();
        timer.schedule(timerTask, 49000, 1000);

        ll_voice.setAlpha(0.5f);

        voice_txt.setText("划出按钮取消");
        // The recorder starts only when nothing is recording; success locks the text field, shows
        // the overlay and starts volume polling. isStop becomes false after any attempt.
        if (isStop) {
            if (recorder != null) {
                isStart = ChatInteractionController.startVoice(recorder);//开始录音
                if (isStart) {
                    edit_message.setEnabled(false);
                    chat_voice.setVisibility(View.VISIBLE);
                    view = LayoutInflater.from(ChatInteractionActivity.this).inflate(R.layout.chat_voice_dialog, null);
                    chat_voice.addView(view);
                    updateMicStatus(-1, null, null);
                }
                isStop = false;
            }
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }


    //获取权限回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Permission grants resume the action that asked for them: gallery load, recording, photo
        // or video.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case LOCAL_IMAGE://本地图片
                    ChatInteractionController.loadData(ChatInteractionActivity.this, handler);
                    break;

                case RECORDING_CODE://开始录音
                    // A failed start after the grant is swallowed and the screen stays usable.
                    try {
                        startVoice();
                    } catch (Exception e) {
                    }
                    break;

                case PHOTO_WITH_CAMERA://照相
                    setPhoto();
                    break;

                case VIDEO_CODE://录像
                    videoByCamera();
                    break;
            }
        }

        if (resultCode == RESULT_OK) {//VIDEO_CODE录像
            // Video result: the file at newPath is uploaded and its id becomes message_id;
            // file_size and suffix come from filePath, and videoName is stored as zip_id and
            // marked "100" in its preferences.
            switch (requestCode) {
                case VIDEO_CODE:
                    String width = data.getStringExtra("width");
                    String height = data.getStringExtra("height");
                    String videoName = data.getStringExtra("videoName");
                    String newPath = data.getStringExtra("newPath");
                    String filePath = data.getStringExtra("filePath");

                    File file = new File(filePath);
                    File newFile = new File(newPath);
                    if (file.exists()) {
                        String file_id = ChatInteractionController.UpFile(ChatInteractionActivity.this, newFile, 0l, "video", "ChatInteractionActivity");
                        String name = file.getName();
                        String suffix = filePath.substring(filePath.lastIndexOf("."));
                        String showTime = judgetime();
                        messages messages = new messages();
                        messages.conversation_id = conversation_id;
                        messages.message_id = file_id;
                        messages.timestamp = GetTimeUtil.getServiceTime(db);
                        messages.sender = me.tenant_id + "#" + me.user_id;
                        messages.contents = "{" + ProjectUtil.Splice("type", "video") + ", " + ProjectUtil.Splice("message", file_id) +
                                ", " + ProjectUtil.Splice("showTime", showTime) + ", " + ProjectUtil.Splice("timelength", "0") +
                                ", " + ProjectUtil.Splice("imageWidth", width) + ", " + ProjectUtil.Splice("imageHeight", height) +
                                ", " + ProjectUtil.Splice("file_size", String.valueOf(file.length())) + ", " + ProjectUtil.Splice("suffix", suffix) +
                                ", " + ProjectUtil.Splice("fileName", "") + ", " + ProjectUtil.Splice("zip_id", videoName) + "}";
                        messages.partial_record = "F";
                        messagesManager messagesManager = new messagesManager();
                        boolean isSave = messagesManager.saveEntity(ChatInteractionActivity.this, messages);
                        ArrayList<messages> msgList = new ArrayList<>();
                        msgList.add(messages);
                        if (isSave) {
                            SharedPreferences sp = LibraryController.getSharedPreferences(this, videoName, videoName);
                            SharedPreferences.Editor editor = sp.edit();
                            editor.putString(videoName, "100");
                            editor.apply();
                            ShowData(msgList, true);
                        }
                    }
                    break;
            }
        }

        // Result 1005 for request 1003: the first picked image is decoded only to read its size,
        // then sent at original size through setImageUp.
        if (resultCode == 1005) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null && images.size() > 0) {
                    ImageItem obj = images.get(0);
                    Uri uri = Uri.parse(obj.getImagePath());
                    String path = FileUtils.getPath(ChatInteractionActivity.this, uri);
                    Bitmap bitmap = BitmapFactory.decodeFile(path);
                    int width = bitmap.getWidth();
                    int height = bitmap.getHeight();
                    bitmap.recycle();
                    System.gc();
                    setImageUp(null, path, String.valueOf(width), String.valueOf(height), true);
                }
            }
        } else if (resultCode == 2) {
            // Result 2 empties the list and redraws it.
            ChatContent.clear();
            interactiveBoxContentShow(false);
        } else if (resultCode == 3) {
            // Library files from the file screen: each gets a time flag, a fixed 200 by 60 box and
            // its library id as message id. It is stored through MessageManager.addMsg and, if
            // stored, shown and sent at once, with no upload step.
            ArrayList<FolderAndFileObj> clickLists = (ArrayList<FolderAndFileObj>) data.getSerializableExtra("clickLists");
            if (clickLists != null && clickLists.size() > 0) {
                for (int i = 0; i < clickLists.size(); i++) {
                    FolderAndFileObj fileObj = clickLists.get(i);
                    String showTime = judgetime();
                    if (showTime == null || showTime.equals("")) {
                        return;
                    }
                    ChatIntercationItemEntity itemEntity = new ChatIntercationItemEntity("library", fileObj.file.file_id, showTime,
                            "0", "200", "60", fileObj.file.file_size, fileObj.file.extension, fileObj.file.file_name, "", null);
                    String content = "{" + ProjectUtil.Splice("type", itemEntity.getType()) + "," +
                            ProjectUtil.Splice("message", itemEntity.getMessage()) + "," + ProjectUtil.Splice("showTime", itemEntity.getShowTime()) + "," +
                            ProjectUtil.Splice("timelength", itemEntity.getTimelength()) + "," + ProjectUtil.Splice("imageWidth", itemEntity.getImageWidth()) + "," +
                            ProjectUtil.Splice("imageHeight", itemEntity.getImageHeight()) + "," + ProjectUtil.Splice("file_size", itemEntity.getFile_size()) + "," +
                            ProjectUtil.Splice("suffix", itemEntity.getExtension()) + "," + ProjectUtil.Splice("fileName", itemEntity.getFileName()) + "}";
                    String timestamp = GetTimeUtil.getServiceTime(db);
                    if (MessageManager.addMsg(ChatInteractionActivity.this, conversation_id, itemEntity, content, timestamp)) {
                        messages messages = new messages();
                        messages.conversation_id = conversation_id;
                        messages.contents = content;
                        messages.timestamp = timestamp;
                        messages.message_id = itemEntity.getMessage();
                        messages.sender = me.tenant_id + "#" + me.user_id;
                        ArrayList<messages> list = new ArrayList<messages>();
                        list.add(messages);
                        ShowData(list, true);
                        sendMessages(itemEntity, messages.message_id);
                    }
                }
            }
        } else if (resultCode == 15) {
            // Member changes from settings: the member lists are reloaded from the database and
            // the title shows the count from headList.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ArrayList<CustomPeopleObj> headList = (ArrayList<CustomPeopleObj>) bundle.getSerializable("headList");
                if (headList != null && headList.size() > 0) {
                    if (itemEntity != null) {
                        if (itemEntity.chatses.size() > 0 && itemEntity.getUserList().size() > 0) {
                            itemEntity.chatses.clear();
                            itemEntity.getUserList().clear();
                        }
                        new MessageManager(db);
                        itemEntity.chatses = MessageManager.getChatById(itemEntity, db, true, ChatInteractionActivity.this);
                    }
                    name.setText(itemEntity.getGroup().group_name + " (" + String.valueOf(headList.size()) + ")");
                    interactiveBoxContentShow(false);
                }
            }
        } else if (resultCode == 16) {
            // Result 16 reloads members the same way; the title count adds one to the size of the
            // returned member list.
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                ChatMainItemEntity items = (ChatMainItemEntity) bundle.getSerializable("itemEntity");
                if (items != null && items.getUserList() != null && items.getUserList().size() > 0) {
                    if (itemEntity != null) {
                        if (itemEntity.chatses.size() > 0 && itemEntity.getUserList().size() > 0) {
                            itemEntity.chatses.clear();
                            itemEntity.getUserList().clear();
                        }
                        new MessageManager(db);
                        itemEntity.chatses = MessageManager.getChatById(itemEntity, db, true, ChatInteractionActivity.this);
                    }
                    name.setText(itemEntity.getGroup().group_name + " (" + String.valueOf(items.getUserList().size() + 1) + ")");
                    interactiveBoxContentShow(false);
                }
            }
        }

        // A picked path: the image is decoded at a scale chosen for 300 only to read its width and
        // height, the original file is sent, and the bitmap is then recycled.
        if (resultCode == 10) {
            String path = data.getStringExtra("path");
            int scale = new ImgLoaderManager().setImageCompression(path, 300);
            photo = new ImgLoaderManager().getImageByUrl(scale, path, false);
            if (photo != null) {
                setImageUp(null, path, String.valueOf(photo.getWidth()), String.valueOf(photo.getHeight()), true);
            }
            currentLayout = "";
            if (photo != null) {
                photo.recycle();
            }
            photo = null;
        }

        // Image picker result for request 1001, from both the album button and setPhoto: the first
        // picked image is measured the same way and sent at original size.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1001) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                ImageItem obj = images.get(0);
                int scale = new ImgLoaderManager().setImageCompression(obj.getImagePath(), 300);
                photo = new ImgLoaderManager().getImageByUrl(scale, obj.getImagePath(), false);
                if (photo != null) {
                    setImageUp(null, obj.getImagePath(), String.valueOf(photo.getWidth()), String.valueOf(photo.getHeight()), true);
                }
                currentLayout = "";
                if (photo != null) {
                    photo.recycle();
                }
                photo = null;
            }
        }
    }

    //清空定时器
    private void clearTimer() {
        // The timer and its task are cancelled and cleared together; purge drops cancelled tasks
        // from the timer's queue.
        if (timer != null && timerTask != null) {
            timer.cancel();
            timer.purge();
            timer = null;
            timerTask.cancel();
            timerTask = null;
        }
    }


    public void setMemoryByHeadData(String name) {
        // Updates the cached group avatar name only for a group that has an id; a blank name is
        // ignored.
        if (name != null && !name.trim().equals("") && itemEntity != null && itemEntity.group != null && itemEntity.group.group_id != null) {
            itemEntity.group.avatar = name;
        }
    }

    public void setMemoryByNameData(String name) {
        // Renames the group in memory and in the title, where the count is the size of
        // itemEntity.chatses.
        if (name != null && !name.trim().equals("") && itemEntity != null && itemEntity.group != null && itemEntity.group.group_name != null) {
            itemEntity.group.group_name = name;
            this.name.setText(name + " (" + String.valueOf(itemEntity.chatses.size()) + ")");
        }
    }

    @Override
    protected void onDestroy() {
        // Tells the server the chat was read, clears references on a worker thread, swaps in an
        // empty layout and unregisters the receiver. The receiver may still be null if the startup
        // thread never registered it, and a failure to unregister is only logged.
        super.onDestroy();
        SetUnread();
        new Thread(new Runnable() {
            public void run() {
                if (mediaPlayer != null) {
                    mediaPlayer.release();
                    mediaPlayer = null;
                }
                activity = null;
                url = null;
                recorder = null;
                currentLayout = null;
                ItemView = null;
                chatAdapter = null;
                me = null;
                conversation_id = null;
                mPermissionsChecker = null;
                faceFragment = null;
                rl_return = null;
                layout = null;
                user = null;
                edit_message = null;
                imageView = null;
                pic = null;
                camera = null;
                smile = null;
                file = null;
                voice = null;
            }
        }).start();
        setContentView(R.layout.layout_null);
        try {
            if (tar != null) {
                unregisterReceiver(tar);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        System.gc();
    }
}
