/*
 * Shows one store clerk's profile for editing and lets the user pick a gender and a new head
 * photo. Clerk data comes in through the launching intent. When no clerk is passed, the form
 * switches to adding a new clerk. A chosen photo is previewed, then uploaded by
 * ChatInteractionController.UpFile and tagged with this screen's name. The "UP_GROUP_HEAD"
 * broadcast brings the server's reply back. The receiver renames the cached file to the server
 * file name and, when the clerk has a user id, passes the handler to LoginSyncBusiness, whose
 * message 1 redraws the head image. Server results for the clerk come through
 * CallBackApiMessageDelegate: success closes the page with RESULT_OK and a refresh broadcast, and
 * failure shows an error dialog.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.Manifest;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.util.ProviderUtil;
import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.SelectGenderActivity;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GenderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LoginSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.ChooseGetPhotoWayDialog;
import com.nornemex.app.Tools.DiaLog.MyHeadUpDialog;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.FileUtils;
import com.nornemex.app.Tools.Utils.ImgLoader;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.RoundImageView;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements CallBackApiMessageDelegate, so server results arrive through the two
 * CallBackApiMessageAction overloads at the end of the class.
 */
public class EditProjectPersonnelActivity extends MainBaseActivity implements CallBackApiMessageDelegate {

    private RelativeLayout rl_return, rl_gender;
    /**
     * The clerk being edited. setData replaces a missing intent extra with a blank object, so the
     * receiver and onActivityResult can call setters on it without a null check.
     */
    private ManageStoreClerkObj obj;
    private String activity;
    /**
     * Passed to SelectGenderActivity to seed the choice, then replaced by the first entry the user
     * selects.
     */
    private GenderObj genderObj = new GenderObj();
    private TextView tv_title, tv_companyName, tv_gender, tv_mobile;
    private Button btn_save;
    private EditText et_ou, et_duty, et_mobile, et_email;
    private EditText personnelName;
    /**
     * Only read in setData, which shows its title as the company name when it is not null.
     */
    private NewStoreMainObj storeObj;
    private RoundImageView iv_myHead;
    /**
     * Permission request codes are kept apart from picker codes 1, 2 and 3. They are only matched
     * when the result code is PermissionsActivity.PERMISSIONS_GRANTED, and they then resume the
     * camera or the gallery.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;// 拍照
    private final int PHOTO_WITH_GALLERY_P = 5;// 图库
    private PermissionsChecker mPermissionsChecker;
    /**
     * The camera and gallery paths both check this same set. If any one of the three is missing,
     * the permission screen opens instead of the picker.
     */
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * setClerkStatus treats only "ACTIVE" as the enable path. Any other value, including this
     * empty start value, takes the leave path.
     */
    private String statuStr = "";

    /**
     * Built with the no-argument Handler constructor while the activity is constructed, so
     * messages run on that thread's looper. Messages are ignored once the activity is destroyed,
     * so a late reply never touches views that are gone.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!isDestroyed()) {
                switch (msg.what) {
                    // Message 1 means the server photo update finished. The head is reloaded from
                    // the cache and the loading dialog opened on photo confirm is closed.
                    case 1:
                        try {
                            showHeadImg();
                            RoundProcessDialog.dismissLoading();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order matters: views are bound before listeners are attached to them, and obj is
        // read by getData before setData fills the form from it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_project_personnel);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        setData();
        // Created after the listeners are set, which works because it is only read inside click
        // handlers.
        mPermissionsChecker = new PermissionsChecker(this);
        setReceiver();
    }

    /**
     * Handles the reply to a head-photo upload. It checks success, renames the cached file,
     * deletes the stored record, and finally updates the user photo on the server and stores the
     * new photo id.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("UP_GROUP_HEAD")) {
                String result = intent.getStringExtra("result");
                FileInfo mFileInfo = (FileInfo) intent.getSerializableExtra("mFileInfo");
                if (result != null && mFileInfo != null) {
                    // Uploads from other screens send the same action, so only a FileInfo whose
                    // window name matches the one passed to UpFile below is processed.
                    if (mFileInfo.getCurrentWindow().equals("EditProjectPersonnelActivity")) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The server sends success as a string. Boolean.parseBoolean is true
                            // only for "true" in any case, and every other value drops the reply.
                            if (Boolean.parseBoolean(jsonObject.getString("success"))) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                // The cached copy is named by the temporary file id plus its
                                // extension and then renamed to the server's s3filename with
                                // ".png". For example, file_id "abc" with ".jpg" moves
                                // PHOTO/abc.jpg to PHOTO/<s3filename>.png.
                                String path = getCacheDir().getAbsolutePath() + "/PHOTO/" + fileObj.file_id + fileObj.extension;
                                File file = new File(path);
                                if (file.exists()) {
                                    path = getCacheDir().getAbsolutePath() + "/PHOTO/" + jsonObject.getString("s3filename") + ".png";
                                    File file1 = new File(path);
                                    boolean isRename = LibraryController.renameFileOrFolder(file, file1);
                                    if (isRename) {
                                        // Removes the record stored under the temporary file id.
                                        // The chain goes on only when both the rename and this
                                        // delete succeed.
                                        boolean isDelete = MessageManager.deleteMsg(EditProjectPersonnelActivity.this, fileObj.file_id);
                                        if (isDelete && file1.exists()) {
                                            File fi = new File(path);
                                            if (fi.exists()) {
                                                // A clerk with no user id yet cannot have a server
                                                // photo updated. The loading dialog is closed here
                                                // instead of by message 1 from the handler.
                                                if (obj.getUser_id() != null) {
                                                    new LoginSyncBusiness(EditProjectPersonnelActivity.this, handler).UpdateUserPhoto(obj.getUser_id(), jsonObject.getString("s3filename"));
                                                } else {
                                                    RoundProcessDialog.dismissLoading();
                                                }
                                                // Set in both branches, so a new clerk keeps the
                                                // uploaded photo id on obj.
                                                obj.setPhoto_id(jsonObject.getString("s3filename"));
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
    };

    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("UP_GROUP_HEAD");
        // From Android 13 the three-argument form takes an export flag, and RECEIVER_NOT_EXPORTED
        // keeps broadcasts from other apps out. Older versions use the two-argument form.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(Receiver,intentFilter);
        }
    }

    private void getData() {
        Intent intent = this.getIntent();
        // The extra may be absent, which leaves obj null and puts setData into new-clerk mode.
        this.obj = (ManageStoreClerkObj) intent.getSerializableExtra("ManageStoreClerkObj");
        activity = intent.getStringExtra("activity");
    }

    /**
     * In edit mode the mobile number is shown read-only in tv_mobile. In new-clerk mode tv_mobile
     * is hidden and et_mobile is shown, so a number can only be typed for a new clerk, who also
     * starts with an empty photo id and manager "F".
     */
    private void setData() {
        if (obj != null) {
            tv_title.setText(obj.getLast_name());
            if (storeObj != null) {
                tv_companyName.setText(storeObj.getTitle());
            }
            personnelName.setText(obj.getLast_name());
            tv_mobile.setText(obj.getMobile());
            et_email.setText(obj.getEmail());
            // Expects a non-null gender code. "M" and "F" get their labels, and any other code
            // leaves the gender text as laid out.
            if (obj.getGender().equals("M")) {
                tv_gender.setText("男");
            } else if (obj.getGender().equals("F")) {
                tv_gender.setText("女");
            }
            showHeadImg();
            // Seeds the gender picker with the clerk's current name and gender.
            genderObj.setClerk_name(obj.getLast_name());
            genderObj.setGender(obj.getGender());
        } else {
            obj = new ManageStoreClerkObj();
            tv_title.setText("新增店员");
            genderObj.setClerk_name("选择性别");
            obj.setPhoto_id("");
            obj.setManager("F");
            tv_mobile.setVisibility(View.GONE);
            et_mobile.setVisibility(View.VISIBLE);
        }
    }
    /**
     * Clears the loader's memory cache, then asks HeadIconManager for the icon by user id. A null
     * bitmap falls back to the default header drawable, and an exception is only logged, so the
     * view keeps its current image.
     */
    private void showHeadImg(){
        try {
            ImgLoader imgLoader = new ImgLoader();
            imgLoader.memoryCache.clear();
            Bitmap bitmap1 = new HeadIconManager().getHeadIcon(this, "EditProjectPersonnelActivity",obj.getUser_id(),0);
            if (bitmap1 != null) {
                iv_myHead.setImageBitmap(bitmap1);
            } else {
                iv_myHead.setImageResource(R.drawable.chat_header_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Must run before setListener and setData, which both use these fields.
     */
    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_save = (Button) findViewById(R.id.btn_save);
        iv_myHead = (RoundImageView) findViewById(R.id.iv_myHead);
        tv_companyName = (TextView) findViewById(R.id.tv_companyName);
        et_ou = (EditText) findViewById(R.id.et_ou);
        et_duty = (EditText) findViewById(R.id.et_duty);
        personnelName = (EditText) findViewById(R.id.et_personnelName);
        rl_gender = (RelativeLayout) findViewById(R.id.rl_gender);
        tv_gender = (TextView) findViewById(R.id.tv_gender);
        tv_mobile = (TextView) findViewById(R.id.tv_mobile);
        et_mobile = (EditText) findViewById(R.id.et_mobile);
        et_email = (EditText) findViewById(R.id.et_email);
    }

    /**
     * Attaches the handlers: return goes back, gender opens the picker with request code 1, and
     * tapping the head opens the camera or gallery chooser.
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        rl_gender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(EditProjectPersonnelActivity.this, SelectGenderActivity.class);
                intent.putExtra("GenderObj", genderObj);
                // Request code 1 routes the picked gender into case 1 of onActivityResult.
                startActivityForResult(intent, 1);
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        iv_myHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final ChooseGetPhotoWayDialog dialog = new ChooseGetPhotoWayDialog(EditProjectPersonnelActivity.this);
                dialog.photoByCamera().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The chooser is closed before the permission check, so it never stays on
                        // screen behind the permission page or the camera.
                        dialog.colseDialog();
                        // Checked on every tap. When a permission is missing, the request code is
                        // sent to the permission screen so that granting it restarts this same
                        // action.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            photo();
                        }
                    }
                });
                dialog.PassByValue().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
            }
        });
    }
    private void setClerkStatus(){
            // Compared with "ACTIVE" by calling equals on statuStr, which is never null because it
            // starts as an empty string.
            if (statuStr.equals("ACTIVE")){
                getEnabledClerk();
            }else{
                getLeaveClerk();
            }
    }

    /**
     * With a network, the loading dialog is shown and stays until a server callback or
     * remindMessage closes it. Without one, a toast asks the user to retry and any open loading
     * dialog is dismissed.
     */
    private void getLeaveClerk(){
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    /**
     * Same network check and loading behaviour as getLeaveClerk, used when statuStr is "ACTIVE".
     */
    private void getEnabledClerk(){
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    private void getPhotoByGallery() {
        // Lets any app that can return an image answer. The picked URI comes back in
        // data.getData() under request code 2.
        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.setType("image/*");
        startActivityForResult(i, 2);
    }

    private void photo() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a fixed file, image.jpg, in external storage, so each capture
        // overwrites the last. Case 3 reads back that same path. From Android 7 a file URI may not
        // leave the app, so the camera is given the file through the app's FileProvider there.
        File imageFile = new File(Environment.getExternalStorageDirectory(), "image.jpg");
        Uri imageUri = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N
                ? FileProvider.getUriForFile(this, ProviderUtil.getFileProviderName(this), imageFile) : Uri.fromFile(imageFile);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, 3);
    }

    /**
     * 启动权限申请页面
     * @param requestCode
     */
    private void startPermissionsActivity(int requestCode,String type,String[] PERMISSIONS) {
        // onActivityResult resumes the camera or the gallery when this request code comes back
        // with PERMISSIONS_GRANTED as the result code.
        PermissionsActivity.startActivityForResult(this, requestCode,type, PERMISSIONS);
    }

    /**
     * With a network, the loading dialog is shown. Without one, the user is told to retry and any
     * loading dialog is closed.
     */
    private void addStoreClerk(){
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    /**
     * Called after a successful "leave_Clerk" callback. It shows the loading dialog only when a
     * network is available and otherwise toasts and dismisses it.
     */
    private void modifyStoreClerk(){
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results and permission returns are tested separately, not as if/else, because
        // they use different result codes.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<GenderObj> typeArry = null;
                    // Reads the "isSelected" list from the result, which must be present. Only its
                    // first entry is used, and an empty list leaves the gender unchanged.
                    typeArry = (ArrayList<GenderObj>) data.getSerializableExtra("isSelected");
                    if (typeArry.size() != 0) {
                        genderObj = typeArry.get(0);
                        obj.setGender(genderObj.getGender());
                        tv_gender.setText(genderObj.getGender_name());
                    }
                    break;
                case 2:
                    if (data != null) {
                        final Uri uri = data.getData();
                        if (uri != null) {
                            // Nothing is uploaded until the user confirms in MyHeadUpDialog. On
                            // confirm, the path is resolved from the URI, a compression scale is
                            // worked out with target 100, and the preview is drawn if it decoded.
                            // The upload then runs whether or not a preview was drawn.
                            final MyHeadUpDialog myHead = new MyHeadUpDialog(EditProjectPersonnelActivity.this);
                            myHead.determine().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    RoundProcessDialog.showLoading(EditProjectPersonnelActivity.this);
                                    String path = FileUtils.getPath(EditProjectPersonnelActivity.this, uri);
                                    int scale = new ImgLoaderManager().setImageCompression(path, 100);
                                    Bitmap bitmap = new ImgLoaderManager().getImageByUrl(scale, path, false);
                                    if (bitmap != null && !bitmap.isRecycled()) {
                                        iv_myHead.setImageBitmap(bitmap);
                                    }
                                    // The window name passed here must match the string the
                                    // receiver checks, or the upload reply is ignored.
                                    ChatInteractionController.UpFile(EditProjectPersonnelActivity.this,new File(path),0,"group","EditProjectPersonnelActivity");
                                    myHead.colseDialog();
                                }
                            });
                        }
                    }
                    break;
                case 3:
                    // The result intent is not read. On confirm, the fixed capture file is decoded
                    // and uploaded the same way as a gallery pick.
                    final MyHeadUpDialog myHead = new MyHeadUpDialog(EditProjectPersonnelActivity.this);
                    myHead.determine().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            RoundProcessDialog.showLoading(EditProjectPersonnelActivity.this);
                            // The file is only read when external storage is mounted. Otherwise a
                            // toast reports the missing card and nothing is uploaded.
                            if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
                                String imgPath = Environment.getExternalStorageDirectory() + "/image.jpg";
                                int scale = new ImgLoaderManager().setImageCompression(imgPath, 100);
                                Bitmap bitmap = new ImgLoaderManager().getImageByUrl(scale, imgPath, false);
                                if (bitmap != null && !bitmap.isRecycled()) {
                                    iv_myHead.setImageBitmap(bitmap);
                                }
                                ChatInteractionController.UpFile(EditProjectPersonnelActivity.this,new File(imgPath),0,"group","EditProjectPersonnelActivity");
                                myHead.colseDialog();
                            } else {
                                Toast.makeText(EditProjectPersonnelActivity.this, "没有SD卡", Toast.LENGTH_LONG)
                                        .show();
                            }
                        }
                    });
                    break;
            }
        }
        // A granted permission request reruns the action that was blocked, chosen by its request
        // code.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) { // permissions granted
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P:
                    photo();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Finishes explicitly and plays the exit animation, and the success path of
        // CallBackApiMessageAction uses it to close the page.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * The four-argument form of the callback does nothing here.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    /**
     * Expects a non-null type. "leave_Clerk" goes on to modifyStoreClerk when it succeeds. Any
     * other type is treated as the final save: success closes the loading dialog, broadcasts
     * "ACTION.REFRESH_CLERKINFO", sets RESULT_OK and leaves the page, and failure shows the server
     * message.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        if (type.equals("leave_Clerk")){
            if (result){
                modifyStoreClerk();
            }else {
                remindMessage(messageResult);
            }
        }else if (type.equals("leave_Clerk")){
            if (result){
                modifyStoreClerk();
            }else {
                remindMessage(messageResult);
            }
        }else {
            RoundProcessDialog.dismissLoading();
            if (result){
                Intent intent = new Intent("ACTION.REFRESH_CLERKINFO");
                sendBroadcast(intent);
                setResult(RESULT_OK);
                onBackPressed();
            }else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * Closes the loading dialog first, then shows the server message in a dialog whose single
     * confirm button only dismisses it.
     */
    private void remindMessage(String messageResult){
        RoundProcessDialog.dismissLoading();
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
}
