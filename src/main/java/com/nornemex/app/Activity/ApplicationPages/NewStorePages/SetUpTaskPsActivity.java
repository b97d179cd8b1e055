/*
 * Lets the user write a text note for a task, attach up to 16 images, and save the note with the
 * server names of the uploaded images. Images come from the camera or gallery through the picker
 * screen (request 1001), and the preview screen (request 1003) can review or remove them; both
 * results update imgArray, which the grid adapter shows. On save, each image is sent with
 * LogBookController.UpFile, and each "ACTION_UP_FINISH" broadcast renames the cached file to the
 * server name and adds it to imageList. When imageList is as long as imgArray, the names are
 * joined and savePs submits the note, and CallBackApiAnyObj receives the outcome.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * Serves as the grid adapter's click listener and as the business layer's callback target, so grid
 * taps and the save result both come back into this activity.
 */
public class SetUpTaskPsActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate {

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.et_write_a_pen)
    EditText et_writePen;
    @BindView(R.id.btn_saveData)
    Button saveData;
    /**
     * Read from the launching intent's "TaskListObj" extra; savePs sends its task id with the
     * note.
     */
    private TaskListObj taskListObj;
    /**
     * Images attached to the note, in display order; its size is the number of uploads a save
     * waits for.
     */
    private ArrayList<ImageItem> imgArray;
    private ImagePickerAdapter adapter;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request codes passed to PermissionsActivity and matched in onActivityResult, so the camera
     * or gallery opens after the permissions are granted.
     */
    private final int PHOTO_WITH_CAMERA_P = 4;
    private final int PHOTO_WITH_GALLERY_P = 5;
    /**
     * Both the camera and the gallery path check all three permissions before opening the picker.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Server file names joined with "|"; reset to empty at the start of each save.
     */
    private String photoStr = "";
    /**
     * Server names of the images uploaded so far in the current save, in the order their
     * broadcasts arrive.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Trimmed note text; the receiver reads it when the last upload finishes, then clears it.
     */
    private String contentStr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_up_task_ps);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        mPermissionsChecker = new PermissionsChecker(this);
        // Registered before any upload can start so no completion broadcast is missed; onDestroy
        // unregisters it.
        getBroadcast();
        setView();
        setListener();
        // Must run before a save, because savePs reads the task id from taskListObj.
        getData();
        // Runs after setView so the adapter is attached to a grid that already has its layout
        // manager.
        Init();
    }

    private void setView() {
        // Four columns, with 3dp gaps between cells.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));
    }


    private void getBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Same action string that the receiver's switch handles.
        intentFilter.addAction("ACTION_UP_FINISH");
        registerReceiver(Receiver, intentFilter);
    }


    /**
     * Creates the image list once and attaches an adapter with a cap of 16, the same number the
     * pickers use as their selection ceiling; a later call only hands the current list to the
     * existing adapter.
     */
    public void Init() {

        if (this.imgArray == null)
            this.imgArray = new ArrayList<>();

        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, true, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else
            adapter.setImages(imgArray);
    }


    @Override
    public void onItemClick(View view, int position) {
        CloseUniversalKey.Close(this);
        switch (position) {
            // Position -1 opens a source chooser; each button closes the dialog, then either opens
            // the picker at once or first goes through PermissionsActivity with a request code
            // that onActivityResult uses to resume.
            case -1: {
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(SetUpTaskPsActivity.this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else
                            takePhoto();
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else
                            getPhotoByGallery();
                    }
                });
                break;
            }
            default: {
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
    }

    private void getPhotoByGallery() {
        // Limits the selection to the slots left: with 5 images attached, at most 11 more can be
        // picked. The result comes back under request 1001.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent galleryIntent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(galleryIntent, 1001);
    }

    public void takePhoto() {
        // Same remaining-slot limit and request code as the gallery path.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);    // 是否是直接打开相机
        startActivityForResult(intent, 1001);
    }

    private void getData() {
        taskListObj = (TaskListObj) getIntent().getSerializableExtra("TaskListObj");
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only the trimmed text is checked; a note of spaces alone is rejected.
                contentStr = et_writePen.getText().toString().trim();
                if (contentStr == null || contentStr.equals("")) {
                    Toast.makeText(SetUpTaskPsActivity.this, "内容不能为空哦", Toast.LENGTH_SHORT).show();
                    return;
                }
                // The loading dialog stays up until savePs finds no network, an upload reports
                // failure, or CallBackApiAnyObj runs.
                RoundProcessDialog.showLoading(SetUpTaskPsActivity.this);
                // Cleared on every save, so a retry starts with no names from an earlier attempt.
                imageList.clear();
                photoStr = "";
                int counts = imgArray.size();
                if(counts != 0){
                    // The counter starts at zero; for three images the label starts at 0 of 3.
                    RoundProcessDialog.showll_progress(counts);
                    RoundProcessDialog.setTv_progress(0, "第0/" + String.valueOf(counts) + "张");
                }
                if (counts > 0) {
                    // Starts every upload without waiting; results arrive later through the
                    // receiver. An exception from one upload is printed and the loop goes on to
                    // the next image.
                    for (int i = 0; i < counts; i++) {
                        ImageItem imgObj = imgArray.get(i);
                        if (imgObj != null) {
                            try {
                                LogBookController.UpFile(SetUpTaskPsActivity.this, imgObj.getImagePath(), 0, "image");
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }else {
                    // With no images, the note is submitted at once: both pieces are built by
                    // ProjectUtil.Splice, joined with a comma and wrapped in braces, with an empty
                    // photos value.
                    contentStr = ProjectUtil.Splice("contents", contentStr);
                    photoStr = ProjectUtil.Splice("photos", photoStr);
                    contentStr = "{" + contentStr + "," + photoStr + "}";
                    savePs(contentStr);
                }
            }
        });
    }
    /**
     * Sends the task id and the assembled string through NewStoreBusiness; the server's answer
     * arrives in CallBackApiAnyObj. Without a network, it closes the loading dialog and shows a
     * message.
     */
    private  void savePs(String contentStr){
        if (NetWork.isNetworkAvailable(SetUpTaskPsActivity.this)) {
            NewStoreBusiness logBookBusiness = new NewStoreBusiness(SetUpTaskPsActivity.this);
            logBookBusiness.saveSetUpTaskPS(taskListObj.getTask_id(), contentStr);
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Handles one upload completion per broadcast; the extra "result" holds the response text and
     * "fileObj" identifies the local file.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_UP_FINISH":
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The flag is read as text and parsed, so only "true" in any letter
                            // case counts as success.
                            boolean isflag = Boolean.parseBoolean(jsonObject.getString("success"));
                            if (isflag) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                File libraryDir = new File(getCacheDir().getAbsolutePath() + "/Library/");
                                // The uploaded copy is expected in the cache's Library folder
                                // under its file_id; the folder check keeps the resolved path
                                // inside that folder.
                                String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                                File file = new File(path);
                                if (isInsideFolder(libraryDir, file) && file.exists()) {
                                    // The server-supplied name gets the same folder check before
                                    // it becomes the rename target.
                                    path = getCacheDir().getAbsolutePath() + "/Library/" + jsonObject.getString("s3filename");
                                    File file1 = new File(path);
                                    if (!isInsideFolder(libraryDir, file1))
                                        return;
                                    // An image counts as uploaded only if the rename succeeds and
                                    // the renamed file exists.
                                    boolean isRename = LibraryController.renameFileName(SetUpTaskPsActivity.this, file, file1, jsonObject.getString("s3filename"));
                                    if (isRename && file1.exists()) {
                                        String file_id = jsonObject.getString("s3filename");
                                        imageList.add(file_id);
                                        // Progress labels are updated on the UI thread; the second
                                        // of three arrivals shows 2 of 3.
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                RoundProcessDialog.setTv_progress(imageList.size(), "第" + String.valueOf(imageList.size()) + "/" + String.valueOf(imgArray.size()) + "张");

                                            }
                                        });
                                        // The arrival that brings imageList to the size of
                                        // imgArray triggers the submit. Names a, b and c join as
                                        // "a|b|c", in arrival order.
                                        if (imageList.size() == imgArray.size()) {
                                            int counts = imageList.size();
                                            for (int i = 0; i < imageList.size(); i++) {

                                                if (i == counts - 1)
                                                    photoStr = photoStr + imageList.get(i);
                                                else
                                                    photoStr = photoStr + imageList.get(i) + "|";

                                            }
                                            String contents = "{" + ProjectUtil.Splice("contents", contentStr) + ", " + ProjectUtil.Splice("photos", photoStr) + "}";
                                            // Cleared once the contents string is built, since the
                                            // text is already part of it.
                                            contentStr = "";
                                            savePs(contents);
                                        }
                                    }
                                }
                            } else {
                                // A failed upload closes the loading dialog and asks the user to
                                // retry.
                                RoundProcessDialog.dismissLoading();
                                Toast.makeText(SetUpTaskPsActivity.this, "图片上传失败，请重试", Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            // JSON or file-path errors are printed and that broadcast is dropped.
                            e.printStackTrace();
                        }
                    }
                    break;
                default:
                    break;
            }
        }
    };


    @Override
    public void CallBackApiAnyObj(boolean flag, String info, Object obj, String objType) {
        // Results that arrive after the activity is destroyed are ignored.
        if (!isDestroyed()) {
            if (flag) {
                switch (objType) {
                    // A successful save returns RESULT_OK to the caller and closes the screen;
                    // other object types are ignored.
                    case "savePs":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                // On failure, the server's info text is shown in a dialog with a single confirm
                // button.
                final RemindDialag dialag = new RemindDialag(SetUpTaskPsActivity.this, R.style.loading_dialog, "提示", info, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                    }
                });
            }
            // Runs for success and failure alike, so the loading dialog closes either way.
            RoundProcessDialog.dismissLoading();
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Dispatches first on the result code, then checks the request code that result should
        // come from.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picker results are added after the images already attached.
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview result replaces the whole list, since images may have been
                    // deleted there.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            // After PermissionsActivity grants the permissions, resumes the action that the
            // request code names.
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P: //CAMERA
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P:   //ELSE
                    getPhotoByGallery();
                    break;
            }
        }
    }


    enum WritePenType {
        Normal,
        Inspection
    }


    @Override
    protected void onRestart() {
        super.onRestart();
    }

    /**
     * Canonical paths resolve "." and ".." segments; adding the separator keeps a sibling such as
     * "Library2/x" from matching the base "Library/". Throws IOException if a path cannot be
     * resolved, which the receiver's catch handles.
     */
    private boolean isInsideFolder(File folder, File file) throws IOException {
        String base = folder.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private void startPermissionsActivity(int id, String type, String[] permission) {
        // PermissionsActivity reports back through onActivityResult, with PERMISSIONS_GRANTED on
        // success.
        PermissionsActivity.startActivityForResult(this, id, type, permission);
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.CUPCAKE)
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, hides the keyboard when the touch falls outside the focused text field, then
        // dispatches the event normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null)
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go to the window first and fall back to onTouchEvent when the window does
        // not consume them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its bounds
     * in the window. The comparisons are strict, so a field at left 40 with width 200 treats x of
     * 40 or 240 as outside and x of 100 as inside.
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
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 释放广播
        if (Receiver != null)
            unregisterReceiver(Receiver);
        MemoryFileCache.clearTask();
    }

}
