/*
 * Collects a text note and up to 16 images for a ticket, uploads the images through a bound upload
 * service, then submits the note together with the uploaded file names. onCreate reads the ticket
 * id from the launching Intent, sets up a four-column image grid and binds UploadFileService; the
 * binder arrives later in onServiceConnected, which installs the upload callback. Pressing save
 * builds a JSON fragment in contentsStr and starts one upload per image. Each successful upload
 * adds the file's new name to imageUpList, and when that list matches imgArray in size the note is
 * sent with a photos array. CallBackApiAnyObj then closes the screen on a "saveTicket_ps" reply.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * Serves as the grid's click listener, the API result delegate and the ServiceConnection for the
 * upload service, so picking, uploading and saving all report back into this one instance and its
 * shared fields.
 */
public class WriteForWorkerActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,CallBackApiAnyObjDelegate,ServiceConnection {
    @BindView(R.id.rl_return)RelativeLayout rl_return; /* 返回键*/
    @BindView(R.id.tv_titleName)TextView titleName;  /* 标题名称*/
    @BindView(R.id.content)EditText content;
    @BindView(R.id.btn_saveData)Button saveData;

    @BindView(R.id.recyclerView) RecyclerView recyclerView;  /* 选择图片*/
    private Unbinder butterKnife;
    /**
     * ticketId comes from the launching Intent and is sent with the save; contentStr holds the
     * trimmed text from the latest save press.
     */
    private String typeStr,ticketId,contentStr;
    private ImagePickerAdapter adapter;
    /**
     * Picked images in display order; its size is both the number of uploads to wait for and the
     * total shown in the progress text.
     */
    private ArrayList<ImageItem> imgArray;
    private OrderListObj orderObj;
    private String photoStr = "";
    private String uuId = "image";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_write_for_worker);
        JumpAnimation.Dynamic(this);
        // Binding must come before getData, which writes into titleName.
        butterKnife = ButterKnife.bind(this);
        mPermissionsChecker = new PermissionsChecker(this);
        getData();
        setView();
        setListener();
        InitGridView();
        /* 先启动服务*/
        bindingService();

    }

    /* 绑定服务*/
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        // BIND_AUTO_CREATE creates the service if it is not already running, so it lives at least
        // as long as this binding.
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void setView(){
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The span of 4 matches the GridLayoutManager, and the 3dp spacing is converted to pixels
        // for the current screen.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));
    }

    private static final int REQUEST_OPTION = 1001;
    private static final int REQUEST_FILOW = 1003;
    /**
     * This RESULT_OK (1004) hides Activity.RESULT_OK inside this class, so onActivityResult
     * compares picker results against 1004, while CallBackApiAnyObj names Activity.RESULT_OK
     * explicitly for its own result.
     */
    private static final int RESULT_OK = 1004;
    private static final int RESULT_BACK = 1005;
    //选择图像张数
    private static int MAX_COUNT = 8*2;

    /**
     * Creates the list and adapter only once and registers this activity as the click listener; on
     * a later call it just hands the current list to the existing adapter.
     */
    private void InitGridView(){
        if(imgArray==null){
            imgArray = new ArrayList<>();
        }
        if (adapter==null){
            adapter = new ImagePickerAdapter(this, imgArray, true,MAX_COUNT);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }else {
            adapter.setImages(imgArray);
        }
    }

    /**
     * 选择图片事件回调
     * @param view
     * @param position
     */
    @Override
    public void onItemClick(View view, int position) {
        // Hides the keyboard first so the dialog or preview is not covered.
        CloseUniversalKey.Close(this);
        // Position -1 is the add tile; any other position is an index into imgArray, opened in the
        // preview.
        switch (position) {
            case -1: /* 添加图片*/
                final UploadByPhoneDialog uploadByPhoneDialog= new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // Both buttons check the same three permissions; when any is missing,
                        // PermissionsActivity is opened with a request code that onActivityResult
                        // uses to resume the chosen action.
                        if (!mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            takePhoto();
                        } else {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            default:
                //打开预览
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                // The preview gets the whole list with deletion enabled and returns RESULT_BACK
                // with the edited list, which then replaces imgArray.
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel",true);
                startActivityForResult(intentPreview, REQUEST_FILOW);
                break;
        }
    }

    /* 调用相册*/
    private void getPhotoByGallery() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker limit is what remains of MAX_COUNT (8*2 = 16): with 10 images already chosen,
        // at most 6 more can be selected.
        imagePicker.setSelectLimit(MAX_COUNT-imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, REQUEST_OPTION);
    }

    /* 调用相机*/
    public void takePhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setSelectLimit(MAX_COUNT-imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        // Camera and gallery both open ImageGridActivity under REQUEST_OPTION, told apart only by
        // the "TAKE" extra, so both results land in the same branch of onActivityResult.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, REQUEST_OPTION);
    }

    private void getData(){
        Intent intent =getIntent();
        typeStr = intent.getStringExtra("type");
        ticketId = intent.getStringExtra("ticket_id");
        titleName.setText("给服务人员写一笔");
    }

    /*
    * 点击事件
    * */
    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        //保存数据
        saveData.setOnClickListener( new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(WriteForWorkerActivity.this);
                // Text is trimmed before the check, so input of only spaces counts as empty.
                contentStr = content.getText().toString().trim();
                if(contentStr.isEmpty()){
                    Toast.makeText(WriteForWorkerActivity.this,"内容不能为空哦",Toast.LENGTH_SHORT).show();
                }else {
                    RoundProcessDialog.showLoading(WriteForWorkerActivity.this);
                    // Both fields are reset on each press so a repeated save does not reuse names
                    // or text from an earlier attempt; contentsStr holds a fragment without braces
                    // until saveLogBookPs wraps it.
                    contentsStr = "";
                    imageUpList.clear();
                    contentsStr = ProjectUtil.Splice("comments", contentStr);
                    /* 判断图片是否有图片，如何有就进行上传，没有就直接提交*/
                    int counts = imgArray.size();
                    //上传显示条数
                    if(counts!=0){
                        RoundProcessDialog.showll_progress(counts);
                        RoundProcessDialog.setTv_progress(0,"第0/"+String.valueOf(counts)+"张");
                    }
                    // imageUpList was just cleared, so the second test holds whenever there is at
                    // least one image.
                    if (counts>0&&imageUpList.size()!=imgArray.size()){
                        for(int i=0;i<counts;i++){
                            ImageItem imgObj = imgArray.get(i);
                            if(imgObj!=null&&!imgObj.isUpload()){
                                try {
                                    UploadPictureController con = new UploadPictureController(WriteForWorkerActivity.this);
                                    // Each upload is tagged "addImg" and carries its index i,
                                    // which comes back as position in the service callback.
                                    con.UpFile(myBinder, imgObj.getImagePath(), 0, "image", "addImg", i);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    }else {
                        // With no images the note is submitted at once with an empty photos array
                        // and no upload step.
                        contentsStr = contentsStr + ",\"photos\":[]";
                        saveLogBookPs(contentsStr);
                    }
                }

            }
        });
    }



    /**
     * Does nothing once the activity is destroyed; otherwise it always dismisses the loading
     * dialog. A failure whose message passes ViewBusiness.checkString is shown in a dialog, and on
     * success only the "saveTicket_ps" reply closes the screen.
     */
    public  void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (!result && ViewBusiness.checkString(messageResult, 0)) {
                RemindDialag dialag = new RemindDialag(WriteForWorkerActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            } else {
                switch (type) {
                    case "saveTicket_ps":
                        /* 刷新界面*/
                        setResult(Activity.RESULT_OK);
                        onBackPressed();
                        break;
                }
            }
        }
    }

    /*
    * 点击提交按钮
    * */
    private String contentsStr = "";
    /**
     * Server file names of finished uploads, in completion order; its size is compared with
     * imgArray to detect that every upload is done.
     */
    private ArrayList<String> imageUpList = new ArrayList<String>();

    /**
     * Wraps the fragment in braces and stores the result back into contentsStr, then sends it with
     * ticketId and "RETAIL" through LogBookBusiness, which is given this activity, an
     * implementation of CallBackApiAnyObjDelegate.
     */
    private void saveLogBookPs(final String contentStr) {
        contentsStr = "{" + contentStr + "}";
        String network = NetworkTypeUtils.getCurrentNetType(WriteForWorkerActivity.this);
        // The network helper reports "no connection" as the literal string "null", not a null
        // reference. Without a network, the loading dialog shown on submit is dismissed here on the UI thread.
        if ((!network.equals("null"))){
            new LogBookBusiness(this).saveTicketPs(ticketId, contentsStr, "RETAIL");
        } else {
            runOnUiThread(new Runnable() {
                public void run() {
                    RoundProcessDialog.dismissLoading();
                    Toast.makeText(WriteForWorkerActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /*
    * 上传图片 start
    * */
    private final int PHOTO_WITH_CAMERA_P = 0x04;
    /**
     * Request codes handed to PermissionsActivity and matched in onActivityResult to resume taking
     * a photo or opening the gallery.
     */
    private final int PHOTO_WITH_GALLERY_P = 0x05;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * The same three permissions are required for both the camera and the gallery path.
     */
    private String[] REQUEST_PERMISSIONS =
            {
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            };
    private Intent serviceIntent;
    private UploadFileService.MsgBinder myBinder;
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the bound service returns its MsgBinder; the delegate set next receives
        // every upload result for this screen.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, final int position) {
                if (result) {
                    // On success, beforeObj is the cached library_file and afterObj holds the
                    // server-side image data.
                    final library_file fileObj = (library_file) beforeObj;
                    /* 获取图片信息*/
                    final ImageDataObj dataObj = (ImageDataObj) afterObj;

                    // The local copy is cached under its file_id; it is renamed to the server's S3
                    // file name before that name is counted.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            try {
                                if (file.exists()) {
                                    String path1 = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File file1 = new File(path1);
                                    // A name is counted only when the rename succeeds and the
                                    // renamed file exists; otherwise imageUpList does not grow for
                                    // this image.
                                    boolean isRename = LibraryController.renameFileName(WriteForWorkerActivity.this, file, file1, dataObj.getS3filename());
                                    if (isRename && file1.exists()) {
                                        String file_id = dataObj.getS3filename();
                                        imageUpList.add(file_id);
                                        /* 显示上传进度*/
                                        runOnUiThread(new Runnable() {
                                            public void run() {
                                                // Progress shows finished over total, for example 2
                                                // of 5 images gives "第2/5张"; it is posted to the UI
                                                // thread from the callback.
                                                RoundProcessDialog.setTv_progress(imageUpList.size(),"第"+String.valueOf(imageUpList.size())+"/"+String.valueOf(imgArray.size())+"张");
                                            }
                                        });
                                    /* 所有图片上传完毕*/
                                        if (imageUpList.size() == imgArray.size()) {
                                            // Builds a comma-separated list of quoted names with
                                            // no comma after the last, for example names a and b
                                            // give "a","b".
                                            int counts = imageUpList.size();
                                            String photoStr = "";
                                            for (int i = 0; i < imageUpList.size(); i++) {
                                                if (i == counts - 1) {
                                                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\"";
                                                } else {
                                                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\",";
                                                }
                                            }
                                            //添加图片
                                            String contents = contentsStr + ", \"photos\":[" + photoStr + "]";
                                            // Appends the photos array to the fragment and submits
                                            // it; saveLogBookPs then adds the outer braces.
                                            saveLogBookPs(contents);
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;
                    }
                } else {
                    // A failed upload dismisses the loading dialog and shows the service's message
                    // on the UI thread.
                    runOnUiThread(new Runnable() {
                        public void run() {
                            RoundProcessDialog.dismissLoading();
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
        // RESULT_OK here is this class's 1004; picker results are appended to the images already
        // chosen.
        if (resultCode == RESULT_OK) {
            if (data != null && requestCode == REQUEST_OPTION) {
                //添加图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == RESULT_BACK) {
            // The preview returns the full edited list, so imgArray is cleared and refilled rather
            // than appended to.
            if (data != null && requestCode == REQUEST_FILOW) {
                //预览图片返回
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        /* 权限授予后继续操作*/
        if(resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
            // Checked apart from the branches above: after PermissionsActivity reports the grant,
            // the camera or gallery action that asked for it is started again.
            switch (requestCode){
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }
    /**
     * The permissions are passed as varargs and forwarded unchanged with the request code and the
     * reason text.
     */
    private void startPermissionsActivity(int code, String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, code, type, permissions);
    }

    private void remindMessage(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then applies the exit transition paired with the entry one from
        // onCreate.
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife!=null){  butterKnife.unbind(); }
        // serviceIntent is set only in bindingService, so a non-null value means the service was
        // bound. The service is stopped, unbound, and its onDestroy is called through the binder
        // when a connection arrived.
        if(serviceIntent!=null){
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
        // Clears the MemoryFileCache tasks so image work started on this screen does not carry
        // over after it closes.
        MemoryFileCache.clearTask();
    }
}
