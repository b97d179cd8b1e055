/*
 * Lets the user write a text note with attached images and saves it as a remark on either an
 * inspection or a logbook entry, chosen by the "type" extra. Images come from the photo-editor
 * picker or come back edited from IMGPreviewDelActivity, and onActivityResult merges both into
 * imgArray. On save, each image is uploaded through the bound UploadFileService. The upload
 * callback collects the returned file names in imageList and, once all have arrived, joins them
 * and calls saveLogBookPs. A note with no images skips the upload, and CallBackApiAnyObj closes
 * the screen once the business layer reports success.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_ps;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_ps;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.SoftKeyBoardListener;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

public class AddWritePenActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate, ServiceConnection {

    /**
     * Created once in InitGridView; later list changes are pushed through setImages instead of
     * building a new adapter.
     */
    private ImagePickerAdapter adapter;

    /**
     * Stays null until onServiceConnected runs, and every UpFile call on save receives this
     * binder.
     */
    private UploadFileService.MsgBinder myBinder;

    private RecyclerView recyclerView;
    /**
     * The images currently attached to the note. The picker limit and the adapter's 16 keep this
     * list at 16 items or fewer, and its size is also the count the upload callback waits for.
     */
    private ArrayList<ImageItem> imgArray;

    /**
     * Replaced in getData by the "inspection" extra when the type is Inspection; only its
     * tenant_id and inspection_id are read later.
     */
    private rms_inspection inspection = new rms_inspection();

    private LinearLayout ll_popup;
    private LinearLayout rl_userLogin;

    private String typeStr;//用于区分是inspection还是logBook

    /**
     * Read only for non-Inspection types; saveLogBookPs copies the logbook's tenant, log and staff
     * ids from it.
     */
    private LogBookObj logBookObj;

    enum WritePenType {Normal, Inspection}

    /**
     * Set once in getData and checked in saveLogBookPs to pick the inspection or logbook save
     * path.
     */
    private WritePenType type = WritePenType.Normal;

    /**
     * Request codes sent to PermissionsActivity. They differ from the picker (1001) and preview
     * (1003) codes so onActivityResult can tell which action to resume after permission is
     * granted.
     */
    private final int PHOTO_WITH_CAMERA_P = 0x0004;
    private final int PHOTO_WITH_GALLERY_P = 0x0005;

    /**
     * All three must be granted before either the camera or the gallery is opened.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    private PermissionsChecker mPermissionsChecker; // 权限检测器

    private RelativeLayout rl_return;

    private Button btn_save;
    private TextView titleName;
    private EditText write_a_pen;
    private Intent serviceIntent;

    /**
     * File names returned by finished uploads, in arrival order. Cleared at the start of each save
     * so a retry does not count old uploads.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    private String photoStr = "";
    private String contentStr;

    /**
     * Passed as-is to every UpFile call.
     */
    private String uuId = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run before setListener, getData and InitGridView, because those touch views
        // it looks up (getData writes titleName).
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_write_pen);

        JumpAnimation.Dynamic(this);//动画

        mPermissionsChecker = new PermissionsChecker(this);
        setView();

        setListener();

        getData();

        InitGridView();

        // Binding happens last. Until the connection arrives, myBinder is null.
        SoftKeyBoardListener.listenerKeyboardOnWrite(this, rl_userLogin);
        //连接服务
        bindingService();

    }

    private void bindingService() {
        //创建启动Service的Intent
        serviceIntent = new Intent(AddWritePenActivity.this, UploadFileService.class);
        // The service is bound only, not started, so BIND_AUTO_CREATE is what creates it.
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, AddWritePenActivity.this, Context.BIND_AUTO_CREATE);
    }

    //初始化gridView
    private void InitGridView() {
        // Reuses the existing list and adapter if present, so a second call refreshes the grid
        // rather than replacing it.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }

        if (adapter == null) {
            // The 16 passed here matches the 16 used to compute the picker's select limit.
            adapter = new ImagePickerAdapter(this, imgArray, true, 16);

            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }

    @Override
    public void onItemClick(View view, final int position) {
        // Closes the keyboard first so the dialog or preview is not covered by it.
        CloseUniversalKey.Close(AddWritePenActivity.this);//先关闭键盘
        switch (position) {
            // Position -1 is the add-image cell; it opens a dialog offering camera or gallery.
            // Both buttons close the dialog, then either run the action or send the user to
            // PermissionsActivity, which later resumes the action in onActivityResult.
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                /*从相册里面取照片*/
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                /*拍照*/
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P,
                                    getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            takePhoto();
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P,
                                    getResources().getString(R.string.c_jurisdiction),
                                    REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            // Any other position is an existing image. The whole list is sent to the preview so
            // the user can page through it and delete items; the edited list comes back under
            // request 1003.
            default:
                //打开预览
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", true);
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    private void getPhotoByGallery() {
        // The limit is the space left, e.g. 5 attached images gives 16 - 5 = 11 more.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    public void takePhoto() {
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        // Same picker and request code as the gallery path; the "TAKE" extra makes it start with
        // the camera. Its result is handled like a gallery pick.
        intent1.putExtra("TAKE", true);
        startActivityForResult(intent1, 1001);
    }

    private void getData() {
        Intent intent = getIntent();
        typeStr = intent.getStringExtra("type");
        // Only the exact string "Inspection" selects the inspection path; null or any other value
        // falls through to the logbook path.
        if (typeStr != null && typeStr.equals("Inspection")) {
            type = WritePenType.Inspection;
            inspection = (rms_inspection) intent.getSerializableExtra("inspection");
        } else {
            logBookObj = (LogBookObj) intent.getSerializableExtra("logBookObj");
        }
        // "RETAIL" is checked separately and only changes the title, while still using the logbook
        // path.
        if (typeStr != null && typeStr.equals("RETAIL")) {
            titleName.setText("给同事写一笔");
        }
    }

    private void setView() {
        rl_return = findViewById(R.id.rl_return);
        btn_save = findViewById(R.id.btn_saveData);
        titleName = findViewById(R.id.tv_titleName);
        write_a_pen = findViewById(R.id.et_write_a_pen);
        recyclerView = findViewById(R.id.recyclerView);

        rl_userLogin = findViewById(R.id.ll_id);

        // This container is handed to SoftKeyBoardListener in onCreate; it is made non-focusable
        // so it never takes focus away from the text field.
        rl_userLogin.setEnabled(false);//禁用此控件
        rl_userLogin.setFocusable(false);
        rl_userLogin.setFocusableInTouchMode(false);


        // Four columns with 3 dp spacing between image cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                Utils.dp2px(this, 3), false));
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Trimmed text is used, so input of only spaces counts as empty and shows the
                // toast.
                contentStr = write_a_pen.getText().toString().trim();
                if (contentStr == null || contentStr.equals("")) {
                    Toast.makeText(AddWritePenActivity.this, "内容不能为空哦", Toast.LENGTH_SHORT).show();
                } else {
                    RoundProcessDialog.showLoading(AddWritePenActivity.this);//loading 显示
                    //调用
                    imageList.clear();
                    photoStr = "";
                    int counts = imgArray.size();
                    if (counts != 0) {
                        // The progress counter is shown only when there are images; it starts at 0
                        // of counts and is advanced by the upload callback.
                        RoundProcessDialog.showll_progress(counts);
                        RoundProcessDialog.setTv_progress(0, "第" + "0" + "/" + String.valueOf(counts) + "张");
                    }
                    if (counts > 0) {
                        // Each image is uploaded under its list index, and null entries are
                        // skipped. The save itself happens later in the upload callback, not here.
                        for (int i = 0; i < counts; i++) {
                            ImageItem imgObj = imgArray.get(i);
                            if (imgObj != null) {
                                try {
                                    new UploadPictureController(AddWritePenActivity.this).UpFile(myBinder, imgObj.getImagePath(),
                                            0, uuId, "addImg", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Text-only path: the photos field is built from the empty photoStr and
                        // saved at once without contacting the upload service.
                        contentStr = ProjectUtil.Splice("contents", contentStr);
                        photoStr = ProjectUtil.Splice("photos", photoStr);
                        contentStr = "{" + contentStr + "," + photoStr + "}";
                        saveLogBookPs(contentStr);
                    }
                }


            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The loading dialog is closed first on every path, so it never stays up after the
        // business layer answers.
        RoundProcessDialog.dismissLoading();
        // On failure, a dialog with the message is shown and the screen stays open so the user can
        // retry.
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示",
                    messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
            return;
        }
        switch (type) {
            // Both success cases set a result for the caller and then close the screen: 1 for an
            // inspection remark, RESULT_OK for a logbook remark.
            case "saveInspectionPs":
                Intent intent = new Intent();
                setResult(1, intent);
                onBackPressed();
                break;
            case "saveLogBookPs":
                setResult(RESULT_OK);
                onBackPressed();

                break;
            default:

                break;
        }
    }

    private void saveLogBookPs(String contentStr) {
        // Each branch checks the network before sending; with no network only a toast is shown.
        // The loading dialog then stays until something else closes it.
        if (type == WritePenType.Inspection) {
            rms_inspection_ps inspectionPs = new rms_inspection_ps();
            inspectionPs.tenant_id = inspection.tenant_id;
            inspectionPs.inspection_id = inspection.inspection_id;
            inspectionPs.contents = contentStr;
            // The staff id is the signed-in user from MainActivity, not a value from the
            // inspection.
            inspectionPs.staff_id = MainActivity.getActivity().me.reference_id;
            if (NetWork.isNetworkAvailable(this)) {
                new InspectionSyncBusiness(this).saveInspectionPs(inspectionPs);
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        } else {
            if (NetWork.isNetworkAvailable(this)) {
                LogBookBusiness logBookBusiness = new LogBookBusiness(AddWritePenActivity.this);
                // Only the "RETAIL" type builds and sends a logbook remark here. It gets a new
                // uuid key and the current system time, and its staff id comes from the logbook
                // entry.
                if (typeStr.equals("RETAIL")) {
                    rms_logbook_ps logbook_ps = new rms_logbook_ps();
                    logbook_ps.key_id = UtilityClass.uuID();
                    logbook_ps.tenant_id = logBookObj.getLogbook().tenant_id;
                    logbook_ps.log_id = logBookObj.getLogbook().log_id;
                    logbook_ps.contents = contentStr;
                    logbook_ps.staff_id = logBookObj.getLogbook().staff_id;
                    logbook_ps.timestamp = GetTimeUtil.getSystemTime();

                    logBookBusiness.saveLogBookPs(logbook_ps);
                }
            } else {
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The upload delegate is set on the service here. Uploads started before this point have
        // no callback from this screen.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                // On success, beforeObj holds the cached file record and afterObj holds the server
                // result. The file cached under its file_id is renamed to the returned S3 file
                // name.
                if (result) {
                    //上传文件成功
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    final File file = new File(path);

                    switch (type) {
                        case "addImg":
                            try {
                                if (file.exists()) {
                                    //文件重命名
                                    String path1 = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File file1 = new File(path1);

                                    boolean isRename = LibraryController.renameFileName(AddWritePenActivity.this, file, file1, dataObj.getS3filename());
                                    if (isRename) {
                                        // An image counts as uploaded only if the rename succeeded
                                        // and the renamed file exists; otherwise it is never added
                                        // to imageList.
                                        if (file1.exists()) {
                                            String file_id = dataObj.getS3filename();

                                            imageList.add(file_id);
                                            // The progress text is posted with runOnUiThread, e.g.
                                            // the second of three arrivals shows "第2/3张".
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    RoundProcessDialog.setTv_progress(imageList.size(), "第" + String.valueOf(imageList.size()) + "/" + String.valueOf(imgArray.size()) + "张");
                                                }
                                            });
                                            // Completion is detected by count, so saving starts
                                            // once when the last successful upload brings
                                            // imageList up to imgArray's size.
                                            if (imageList.size() == imgArray.size()) {
                                                //上传结束
                                                //保存logbook
                                                int counts = imageList.size();
                                                // Joins names with "|" and no trailing separator,
                                                // e.g. a, b, c becomes "a|b|c": i=0 adds "a|", i=1
                                                // adds "b|", and i=2 (counts - 1) adds "c".
                                                for (int i = 0; i < imageList.size(); i++) {
                                                    if (i == counts - 1) {
                                                        photoStr = photoStr + imageList.get(i);
                                                    } else {
                                                        photoStr = photoStr + imageList.get(i) + "|";
                                                    }
                                                }

                                                String contents = ProjectUtil.Splice("contents", contentStr);
                                                String photos = ProjectUtil.Splice("photos", photoStr);

                                                contents = "{" + contents + ", " + photos + "}";

                                                // The text has already been copied into contents, so
                                                // clearing contentStr does not affect this save.
                                                contentStr = "";

                                                saveLogBookPs(contents);

                                            }
                                        }
                                    }

                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                        default:
                            break;
                    }
                } else {
                    // A failed upload only shows its message. It is not added to imageList, so the
                    // count never reaches the total and this attempt is not saved.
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


    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Picker results (1001) are appended to the current list, while preview results (1003)
        // replace it entirely, so deletions made in the preview take effect.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }

        // Checked separately from the image results; after PermissionsActivity reports success,
        // the camera or gallery action that asked for permission is run again.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * The type string is the explanation text shown by PermissionsActivity, and str is the list of
     * permissions to request.
     */
    private void startPermissionsActivity(int code, String type, String... str) {
        PermissionsActivity.startActivityForResult(this, code, type, str);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each finger-down, if a text field has focus and the touch is outside it, the keyboard
        // is hidden; the event is then dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch falls outside its window bounds. The
     * bounds are exclusive: with left 20, top 100, width 300 and height 50, a touch at (50,120)
     * returns false, but (20,120) or (50,200) returns true.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Used for upload failures; shows the message with a single OK button that closes the dialog.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
        return;
    }

    @Override
    public void onBackPressed() {
        // Also called after a successful save and from the return button, so every exit finishes
        // the screen and plays the back animation.
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceIntent is set in onCreate, so teardown always runs. myBinder is still null if the
        // service never connected, and then the last call is skipped.
        if (serviceIntent != null) {
            //停止服务
            stopService(serviceIntent);
            //解绑服务
            unbindService(this);

            // Once connected, this also calls the service object's own onDestroy directly.
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }

    }

}
