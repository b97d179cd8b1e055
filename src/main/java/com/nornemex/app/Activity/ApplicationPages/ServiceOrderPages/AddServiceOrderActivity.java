/*
 * Runs a form screen for creating a service ticket: the user fills in a title, a date, a chosen
 * vendor, an explanation and a contact phone, and adds pictures shown in a grid. onCreate binds
 * the views, reads the order type and store from the intent, builds the image adapter and binds
 * UploadFileService, whose binder arrives later in onServiceConnected. On save, saveData validates
 * the form, builds the comma-joined contentsStr and starts one upload per picture; the upload
 * callback collects the returned file names in imageList and, when it has one per picture, appends
 * a photos array and calls saveOrde. Child screens report back through onActivityResult by request
 * code: 1 for the vendor, 1001 for the picker, 1003 for the preview, and 200 or 5 after a
 * permission grant.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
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
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LogBookPages.ServiceOrder.SelectManufacturerActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderTypeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SaveTicketObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.VendorListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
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
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * 新增工单页面
 */
public class AddServiceOrderActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate, ServiceConnection {
    /**
     * The views below are filled in by ButterKnife.bind in onCreate and set back to null by unbind
     * in onDestroy.
     */
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_saveData)
    Button saveData;
    @BindView(R.id.et_titleName)
    EditText titleName;
    @BindView(R.id.tv_happenDate)
    TextView happenDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.servicePeople)
    RelativeLayout servicePeople;
    @BindView(R.id.servicePersonnel)
    TextView servicePersonnel;//服务人员
    @BindView(R.id.et_explain)
    EditText et_explain;
    @BindView(R.id.tv_contact)
    TextView tv_contact;

    /**
     * Set only in onServiceConnected, so it stays null until the bind finishes; saveData passes it
     * to every upload it starts.
     */
    private UploadFileService.MsgBinder myBinder;
    /**
     * Kept so that onDestroy can stop and unbind the same service it bound.
     */
    private Intent serviceIntent;
    /**
     * Passed to the adapter when it is built; onItemClick treats position -1 as the request to add
     * pictures.
     */
    private boolean isShowAdd = true;
    private Unbinder butterKnife;
    private ImagePickerAdapter adapter;
    /**
     * Created in setImgAdapter and shared with the adapter; its size is both the upload count and
     * the number of names the upload callback waits for.
     */
    private ArrayList<ImageItem> imgArray;
    // 权限请求码
    private final int PHOTO_WITH_CAMERA_P = 200;
    private final int PHOTO_WITH_GALLERY_P = 5;
    /**
     * Only matched in onActivityResult, where its case does nothing.
     */
    private final int TAKE_PICTURE = 2;
    // 所需的全部权限
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Cleared at the start of each save and compared with imgArray's size before any upload
     * begins.
     */
    private ArrayList<String> imageUpList = new ArrayList<>();
    /**
     * Built by saveData and read again by the upload callback, which appends the photos array to
     * it.
     */
    private String contentsStr = "";
    private String uuId;
    private PermissionsChecker mPermissionsChecker;
    /**
     * S3 file names of finished uploads, in the order the callback receives them; saveData clears
     * it so a retried save starts the count at zero.
     */
    private ArrayList<String> imageList = new ArrayList<>();
    /**
     * Sent to SelectManufacturerActivity as the current choice and replaced by the result that
     * screen returns.
     */
    private VendorListObj vendorObj = new VendorListObj();
    /**
     * Collects the store id from the intent, the provider tenant and account from the vendor
     * choice, and the form text at save time.
     */
    private SaveTicketObj ticketObj = new SaveTicketObj();
    /**
     * Read from the intent; only its value1 is used, as the page title.
     */
    private OrderTypeObj typeObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters: views must be bound before setView and the listeners use them, getData
        // must run before initData reads typeObj, and setImgAdapter creates imgArray before any
        // picker result can add to it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_service_order);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        getData();
        initData();
        setImgAdapter();
        mPermissionsChecker = new PermissionsChecker(this);
        bindingService();
    }

    /**
     * With BIND_AUTO_CREATE the service is created if it is not running; the binder comes back
     * asynchronously through onServiceConnected.
     */
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    /**
     * 设置view
     */
    private void setView() {
        // Four columns with 3 dp spacing; the same column count is passed to the spacing
        // decoration so the gaps line up.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));
    }

    /**
     * 获取传递来的值
     */
    private void getData() {
        Intent intent = getIntent();
        // If the StoreObj extra is missing, ticketObj keeps its default store id, and that is what
        // the vendor screen receives.
        typeObj= (OrderTypeObj) intent.getSerializableExtra("OrderTypeObj");
        ServiceStoreListObj storeObj= (ServiceStoreListObj) intent.getSerializableExtra("StoreObj");
        if (storeObj!=null) ticketObj.setStore_id(storeObj.getStore_id());
    }

    /**
     * 初始化数据
     */
    private void initData() {
        if (typeObj!=null) tv_title.setText(typeObj.getValue1());
    }

    /**
     * 填加点击事件
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        //  服务人员
        servicePeople.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The chosen vendor returns under request code 1 and is handled in the first
                // branch of onActivityResult.
                Intent intent=new Intent(AddServiceOrderActivity.this, SelectManufacturerActivity.class);
                intent.putExtra("store_id",ticketObj.getStore_id());
                intent.putExtra("VendorObj",vendorObj);
                startActivityForResult(intent, 1);
            }
        });
        //  选择日期
        happenDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(AddServiceOrderActivity.this);
                // The picked time, in yyyy-MM-dd HH:mm form, is written into the view, and
                // saveData reads it back from the view text.
                TimeSelectUtil.alertTimerPicker(AddServiceOrderActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        happenDate.setText(date);
                    }
                });
            }
        });
    }

    /**
     * @param requestCode 请求码
     * @param type        类型
     * @param permissions 权限数组
     */
    private void startPermissionsActivity(int requestCode, String type, String... permissions) {
        // The outcome arrives in onActivityResult with the same request code and
        // PermissionsActivity.PERMISSIONS_GRANTED on success.
        PermissionsActivity.startActivityForResult(this, requestCode, type, permissions);
    }

    /**
     * 打开相机拍照
     */
    public void takePhoto() {
        // Lets the picker add only the remaining room, e.g. 10 pictures already shown leaves 16 -
        // 10 = 6; camera and gallery share request code 1001, so both results land in the same
        // branch.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(AddServiceOrderActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    /**
     * 打开相册
     */
    private void getPhotoByGallery() {
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent galleryIntent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(galleryIntent, 1001);

    }

    /**
     * 保存提审表单
     */
    private void saveData() {
        // Checks run in the order title, date, vendor; the first one that fails shows a dialog and
        // nothing is sent.
        CloseUniversalKey.Close(this);
        String titleNameStr = titleName.getText().toString().trim();
        if (titleNameStr.isEmpty()) {
            remindMessage("请输入标题");
        } else {
            String dateStr = happenDate.getText().toString().trim();
            if (dateStr.isEmpty()) {
                remindMessage("请选择发生日期");
            } else if (ticketObj.getProviderTenantId().equals("")) {
                remindMessage("请选择服务厂商");
            } else {
                String explainStr = et_explain.getText().toString().trim();
                String contactStr = tv_contact.getText().toString().trim();
                // The loading dialog stays up until CallBackApiAnyObj, an upload failure or the
                // no-network branch of saveOrde dismisses it.
                RoundProcessDialog.showLoading(this);

                ticketObj.setTitle(titleNameStr);
                ticketObj.setDate(dateStr);
                ticketObj.setComments(explainStr);
                ticketObj.setPhone(contactStr);

                // Resetting here lets a retried save rebuild the contents and count uploads from
                // zero rather than reuse names from an earlier attempt.
                contentsStr = "";
                imageUpList.clear();
                imageList.clear();
                // Each Splice result is joined by commas with no surrounding braces; key and
                // service_worker are always sent empty, and photos is appended later.
                contentsStr = ProjectUtil.Splice("title", ticketObj.getTitle()) + "," + ProjectUtil.Splice("comments", ticketObj.getComments()) + ","
                        + ProjectUtil.Splice("date", ticketObj.getDate()) + "," + ProjectUtil.Splice("user_id", CodeManager.userOBJ(this).user_id) + "," + ProjectUtil.Splice("phone", ticketObj.getPhone()) + "," + ProjectUtil.Splice("key", "") + "," + ProjectUtil.Splice("account_id", ticketObj.getAccountId()) + "," + ProjectUtil.Splice("service_worker", "");

                int counts = imgArray.size();
                if (counts != 0) {
                    // Shows the progress counter at zero, e.g. "第0/3张" for three pictures; the
                    // upload callback advances it.
                    RoundProcessDialog.showll_progress(counts);
                    RoundProcessDialog.setTv_progress(0, "第" + "0" + "/" + String.valueOf(counts) + "张");
                }
                // One upload is started per picture, tagged "addImg" and with its index; results
                // come back asynchronously to the delegate set in onServiceConnected.
                if (counts > 0 && imageUpList.size() != imgArray.size()) {
                    for (int i = 0; i < counts; i++) {
                        ImageItem imgObj = imgArray.get(i);
                        // Null items and items already marked uploaded are skipped, so they start
                        // no new upload.
                        if (imgObj == null || imgObj.isUpload()) {
                            continue;
                        }
                        try {
                            // A failure to start one upload is only printed and the loop goes on
                            // to the next picture.
                            new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0, "image", "addImg", i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // With no pictures the photos array is empty and the ticket is saved at once,
                    // with no upload step.
                    contentsStr += ",\"photos\":[]";
                    saveOrde(contentsStr);
                }
            }
        }
    }

    /**
     * Creates imgArray on first use and reuses an existing adapter; the adapter is built with a
     * maximum of 16 pictures, matching the picker limit.
     */
    private void setImgAdapter() {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        if (adapter != null) {
            adapter.setImages(imgArray);
        } else {
            adapter = new ImagePickerAdapter(this, imgArray, isShowAdd, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * 点击图片
     *
     * @param view     点击的view
     * @param position 图片位置
     */
    @Override
    public void onItemClick(View view, int position) {
        //隐藏输入法
        CloseUniversalKey.Close(AddServiceOrderActivity.this);
        // Position -1 opens the dialog for choosing camera or gallery; any other position opens
        // the preview on the whole list, which returns under code 1003.
        switch (position) {
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                //从相册中选取
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadByPhoneDialog.colseDialog();
                        // If permissions are missing, the request goes through PermissionsActivity
                        // with code 200, and a grant reopens takePhoto from onActivityResult.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            String contextMyweb = getResources().getString(R.string.cc_jurisdiction);
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, contextMyweb, REQUEST_PERMISSIONS);
                        } else {
                            takePhoto();
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        uploadByPhoneDialog.colseDialog();
                        // Same check as the camera path, but with code 5, so a grant reopens the
                        // gallery instead.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            String contextMyweb = getResources().getString(R.string.c_jurisdiction);
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, contextMyweb, REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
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

    //保存数据到服务器
    private void saveOrde(String contentsStr) {
        // The contents are stored on the ticket before the network check, so they are already set
        // even when no request is sent.
        ticketObj.setContents(contentsStr);
        // getCurrentNetType is compared with the literal string "null", which this code treats as
        // having no connection.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // CallBackApiAnyObj handles the "saveLogBook" type of this save.
            new LogBookBusiness(this).saveLogbookTicket(null, ticketObj, "F");
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, final Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // The three resultCode checks are independent: RESULT_OK covers the vendor screen, the
        // picker and preview use their own result codes, and permission grants use
        // PERMISSIONS_GRANTED.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://选择服务厂商
                    vendorObj = (VendorListObj) data.getSerializableExtra("VendorListObj");
                    // A vendor with no linked tenant clears the selection, so saveData's vendor
                    // check fails again until a linked vendor is chosen.
                    if (!vendorObj.getLinked_tenant().equals("")) {
                        servicePersonnel.setText(vendorObj.getProvider_name());
                        servicePersonnel.setBackgroundResource(R.drawable.bg_yellow_first_auto);
                        ticketObj.setProviderTenantId(vendorObj.getLinked_tenant());
                        ticketObj.setAccountId(vendorObj.getAccount_id());
                    } else {
                        servicePersonnel.setText("");
                        servicePersonnel.setBackgroundResource(R.drawable.bg_white_auto);
                        ticketObj.setProviderTenantId("");
                        ticketObj.setAccountId("");
                    }
                    break;

            }
        }
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //选择图片返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    // Picker results are appended to the existing pictures, while preview results
                    // below replace the list.
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        // A grant reopens whichever picker was first asked for, chosen by its request code.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                case TAKE_PICTURE:
                    break;
            }

        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String Type) {
        // The loading dialog is closed on every outcome; success shows a dialog whose OK returns
        // to the caller, and failure shows the message and keeps the form open.
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (Type) {
                case "saveLogBook":
                    remindMessageBack("保存成功");
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        myBinder = (UploadFileService.MsgBinder) service;
        // The delegate is set on the service itself, so every upload the service reports, for any
        // index, comes to this callback.
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The uploaded file sits in the cache under Library/<file_id>; it is renamed
                    // to the S3 file name, and only after the rename succeeds and the new file
                    // exists is the name counted.
                    String path = AddServiceOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            if (file.exists()) {
                                String newPath = AddServiceOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                File newFile = new File(newPath);
                                // 文件重命名
                                boolean isRename = LibraryController.renameFileName(AddServiceOrderActivity.this, file, newFile, dataObj.getS3filename());

                                if (isRename && newFile.exists()) {
                                    String file_id = dataObj.getS3filename();
                                    imageList.add(file_id);
                                    // UI updates from this callback are posted with runOnUiThread.
                                    AddServiceOrderActivity.this.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            RoundProcessDialog.setTv_progress(imageList.size(), "第" + String.valueOf(imageList.size()) + "/" + String.valueOf(imgArray.size()) + "张");
                                        }
                                    });
                                    // The ticket is saved only when the count of names matches the
                                    // picture count, e.g. with 3 pictures the third success
                                    // triggers it.
                                    if (imageList.size() == imgArray.size()) {
                                        int counts = imageList.size();
                                        String photoStr = "";
                                        // Joins the names in quotes with commas and no trailing
                                        // comma, e.g. a and b give "a","b".
                                        for (int i = 0; i < imageList.size(); i++) {
                                            if (i == counts-1) {
                                                photoStr += "\"" + imageList.get(i) + "\"";
                                            } else {
                                                photoStr += "\"" + imageList.get(i) + "\",";
                                            }
                                        }
                                        // Appends the photos array to the fields that saveData
                                        // built.
                                        StringBuilder contents = new StringBuilder(contentsStr + ", \"photos\":[" + photoStr + "]");
                                        saveOrde(contents.toString());
                                    }
                                }
                            }
                            break;
                    }
                } else {
                    // On a failed upload the loading dialog is closed and the error shown; no
                    // ticket is saved from this path.
                    AddServiceOrderActivity.this.runOnUiThread(new Runnable() {
                        @Override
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

    /**
     * OK sets RESULT_OK before leaving, so the screen that opened this one sees the save as a
     * success.
     */
    private void remindMessageBack(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false,
                true, null, "确定");

        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }

    /**
     * messageResult:提供信息；
     */
    private void remindMessage(String messageResult) {
        // OK only closes the dialog; the form and its contents stay as they are.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false,
                true, null, "确定");

        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The service is both stopped and unbound because it was bound with BIND_AUTO_CREATE;
        // clearTask then runs on MemoryFileCache.
        super.onDestroy();
        if (butterKnife != null)
            butterKnife.unbind();
        // serviceIntent is set in onCreate, so this block always runs. myBinder is still null if
        // the service never connected, so it is checked before use.
        if (serviceIntent!=null){
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder != null)
                myBinder.getService().onDestroy();
        }
        MemoryFileCache.clearTask();
    }

    @Override
    public void onBackPressed() {
        // After the base back handling, the exit animation runs and finish ends the screen.
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }
}
