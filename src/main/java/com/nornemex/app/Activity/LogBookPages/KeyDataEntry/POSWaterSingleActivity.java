/*
 * Lets the user record one sales amount, note and set of photos for the store named in the
 * launching Intent, and save the record to the server. On creation it stamps the current minute as
 * the sale date and fetches any record for that date; picking another date fetches again, and
 * CallBackApiAnyObj refills the form from the reply. Photos live in imgArray and show in a
 * four-column grid. save() collects the IDs of photos that already have one into imageUpList and
 * sends the rest through a bound upload service. Each finished upload adds its new ID in the
 * service callback, and once imageUpList is as long as imgArray the record is saved.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.POSSingleObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

public class POSWaterSingleActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ImagePickerAdapter.OnRecyclerViewItemClickListener, ServiceConnection {
    private Unbinder butterKnife;
    @BindView(R.id.rl_return)RelativeLayout rl_return;
    @BindView(R.id.determine)Button determine;
    @BindView(R.id.storeName)AutoSizeTextView storeName;
    @BindView(R.id.salesDate)TextView salesDate;
    @BindView(R.id.totalAmount)EditText totalAmount;
    @BindView(R.id.calculator)ImageView calculator;
    @BindView(R.id.note)EditText note;
    @BindView(R.id.recyclerView)RecyclerView recyclerView;// 照片列表
    @BindView(R.id.annotation)ImageView annotationImg;//注释
    /**
     * Number of photos without an ID when save() starts; it is the total shown in the upload
     * progress text.
     */
    private int picAll;
    /**
     * Number of photos that already had an ID when save() started. The upload callback subtracts
     * it from imageUpList's size to get the progress count: with 5 photos, 2 of them with IDs,
     * this is 2 and picAll is 3, so after one upload imageUpList holds 3 and progress reads 1 of
     * 3.
     */
    private int uploadedPic;
    private String storeId;//商铺ID
    private ImagePickerAdapter adapter;
    /**
     * The grid's photo list. InitGridView clears and refills this same instance rather than
     * replacing it, so the adapter and the upload callback keep seeing one list.
     */
    private ArrayList<ImageItem> imgArray;
    /**
     * IDs of photos already on the server. getImgUpList rebuilds it and the upload callback
     * appends to it; when its size reaches imgArray's size, the record is saved.
     */
    private ArrayList<String> imageUpList=new ArrayList<>();
    /**
     * Never changed in this class; passed to the adapter and as the preview screen's "isShowDel"
     * flag.
     */
    private boolean isEdit=true;
    /**
     * The record being edited. A successful fetch replaces this object entirely.
     */
    private POSSingleObj voucherObj=new POSSingleObj();
    private PermissionsChecker mPermissionsChecker;
    /**
     * All three permissions are checked together before either the camera or the gallery is
     * opened.
     */
    private String[] REQUEST_PERMISSIONS = new String[]{
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes for the permissions screen, so onActivityResult can resume the chosen action
     * once access is granted. They stay distinct from 1001 (photo pick) and 1003 (preview).
     */
    private final int PHOTO_WITH_GALLERY_P = 5;
    private final int PHOTO_WITH_CAMERA_P = 200;
    /**
     * Null until onServiceConnected runs; save() passes it to each upload.
     */
    private UploadFileService.MsgBinder myBinder;
    private Intent serviceIntent;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_water_single);
        JumpAnimation.Dynamic(this);
        butterKnife= ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes to the bound views, and it starts the
        // first fetch for the current date.
        getData();
        // The first call creates imgArray and the adapter; later calls from setVoucherObjInfo
        // reuse both.
        InitGridView(new ArrayList<ImageItem>());//初始化图片列表
        setView();
        setListener();
        mPermissionsChecker = new PermissionsChecker(this);
        // Binding is asynchronous, so myBinder stays null until onServiceConnected is called.
        bindingService();//绑定服务
    }
    /**
     * @Todo 绑定服务
     */
    private void bindingService() {
        // BIND_AUTO_CREATE starts the service if needed. The activity itself is the
        // ServiceConnection that receives the binder.
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }
    /*
	 * @Todo 初始化界面
	 */
    private void setView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) Utils.dp2px(POSWaterSingleActivity.this, 3), false));
        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) annotationImg.getLayoutParams();
        // Integer division of the width plus 36 into four: with a width of 1080 this gives 1116 /
        // 4 = 279, so the hint image is offset by about one grid column.
        final int width=(ViewBusiness.getWidth(this)+36)/4;
        layoutParams.setMargins(width,0,0,0);
        annotationImg.setLayoutParams(layoutParams);
        annotationImg.setVisibility(View.VISIBLE);
    }
    /*
	 * @Todo 设置销售单数据
	 */
    private void setVoucherObjInfo(){
        // Copies the fetched record into the form. InitGridView then replaces the photo grid with
        // the record's photos.
        if(voucherObj!=null){
            salesDate.setText(voucherObj.getSale_date());
            totalAmount.setText(voucherObj.getAmount());
            note.setText(voucherObj.getComments());
            InitGridView(voucherObj.getPhotoArray());
        }
    }
    /*
	 * @Todo 点击事件
	 */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {//返回
            @Override
            public void onClick(View v) {
                POSWaterSingleActivity.this.onBackPressed();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {//保存信息
            @Override
            public void onClick(View v) {
                save();
            }
        });
        salesDate.setOnClickListener(new View.OnClickListener() {//日期选择器
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(POSWaterSingleActivity.this);
                TimePickerView pickerView=new TimePickerView(POSWaterSingleActivity.this, TimePickerView.Type.ALL,true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Uses the same minute-level pattern as getData. Every date change starts
                        // a new fetch, and a reply overwrites the amount, note and photos with the
                        // server's record for that date.
                        String time= GetTimeUtil.getTimeStrBy(date,"yyyy-MM-dd HH:mm");
                        salesDate.setText(time);
                        getStoreSalesVoucherInfo(time);
                    }
                });
            }
        });
        calculator.setOnClickListener(new View.OnClickListener() {//计算器
            @Override
            public void onClick(View v) {
                String totalAmountStr = totalAmount.getText().toString().trim();
                // The dialog opens with the current amount text as its starting value.
                final CalculatorDialag dialag = new CalculatorDialag(POSWaterSingleActivity.this, R.style.loading_dialog,totalAmountStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText=dialag.getResult();
                        // A result of "error" or zero sets the field to 0. Any other result is
                        // rounded half-up to a whole number, so 12.5 becomes 13 and 12.4 becomes
                        // 12.
                        if(existedText.equals("error")||Float.valueOf(existedText)==0){
                            totalAmount.setText("0");
                        }else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // The length check counts the minus sign, so -123456789 (10
                            // characters) hits this branch before the negative check. In both
                            // warning branches the field keeps its old text.
                            if (dealNumStr.length() > 9) {
                                remindDialag("\u6570\u5b57\u8fc7\u5927");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("\u4e0d\u80fd\u4e3a\u8d1f\u6570");
                            } else {
                                totalAmount.setText(dealNumStr);
                            }
                        }
                    }
                });
            }
        });
    }
    /**
     * @Todo 保存
     */
    private void save(){
        String salseDateStr = salesDate.getText().toString().trim();
        String totalAmountStr = totalAmount.getText().toString().trim();
        String noteStr = note.getText().toString().trim();
        // Only the date and the amount are required; the note may be empty.
        if (TextUtils.isEmpty(salseDateStr)) {
            remindDialag("\u8bf7\u9009\u62e9\u9500\u552e\u65e5\u671f");
        }else if(TextUtils.isEmpty(totalAmountStr)){
            remindDialag("\u8bf7\u586b\u5199\u603b\u91d1\u989d");
        } else {
            // The loading dialog stays open until the save reply, an upload failure, or a failure
            // callback dismisses it.
            RoundProcessDialog.showLoading(this);
            voucherObj.setSale_date(salseDateStr);
            voucherObj.setAmount(totalAmountStr);
            voucherObj.setComments(noteStr);
            int counts = imgArray.size();
            imageUpList = getImgUpList();
            // getImgUpList returns the imageUpList instance itself, so the field and the returned
            // list are one object.
            uploadedPic = imageUpList.size();
            // The progress view appears only when at least one photo still needs uploading.
            if(counts!=imageUpList.size()){//有未上传的图片时显示上传进度
                picAll=counts-uploadedPic;
                RoundProcessDialog.showll_progress(picAll);
                RoundProcessDialog.setTv_progress(0,"\u7b2c0/"+String.valueOf(picAll)+"\u5f20");
            }
            // Starts one upload for each photo without an ID, passing its index. The save then
            // continues in the service callback, not here.
            if (counts > 0 && imageUpList.size() != imgArray.size()) {
                for (int i = 0; i < counts; i++) {//上传图片
                    ImageItem imgObj =imgArray.get(i);
                    if(ProjectUtil.Filter(imgObj.getImageId()).equals("")){//图片信息为空
                        try {
                            new UploadPictureController(this).UpFile(myBinder,imgObj.getImagePath(),0L,"image","addImg",i);
                        } catch (Exception e) {
                            e.printStackTrace();
                            RoundProcessDialog.dismissLoading();
                            remindDialag("图片上传失败，请重试");
                            return;
                        }
                    }
                }
            } else {//直接保存销售单
                // Reached when every photo already has an ID or there are no photos. It builds a
                // quoted, comma-separated array string, for example IDs a and b give ["a","b"] and
                // no photos give [].
                String photoStr = "[";
                for (int i = 0; i < imageUpList.size(); i++) {
                    if (i == imageUpList.size() - 1) {
                        photoStr += "\"" + imageUpList.get(i) + "\"";
                    } else {
                        photoStr += "\"" + imageUpList.get(i) + "\"" + ",";
                    }
                }
                photoStr += "]";
                voucherObj.setPhotos(photoStr);
                saveStoreSalesVoucher();
            }
        }
    }
    /**
     * @Todo 保存超市水零销售记录
     */
    private void saveStoreSalesVoucher(){
        // The network type string "null" stands for no connection. In that case only a toast is
        // shown.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            KeyDataEntrySyncBusiness syncBusiness = new KeyDataEntrySyncBusiness(this);
            // The reply arrives in CallBackApiAnyObj, where the case "saveStoreSalesVoucher"
            // handles success.
            syncBusiness.saveStoreSalesVoucher(voucherObj);
        }else{
            Toast.makeText(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * @Todo 获取超市水零销售记录
     */
    private void getStoreSalesVoucherInfo(String salseDate){
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog opened here is closed in CallBackApiAnyObj.
            RoundProcessDialog.showLoading(this);
            KeyDataEntrySyncBusiness syncBusiness = new KeyDataEntrySyncBusiness(this);
            syncBusiness.getStoreSalesVoucherInfo(salseDate,storeId);
        }else{
            Toast.makeText(this, "\u8bf7\u68c0\u67e5\u7f51\u7edc\u540e\u91cd\u8bd5", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * @Todo 获取数据
     */
    private void getData(){
        Intent intent=getIntent();
        // storeId is kept because every later fetch for a new date also needs it.
        storeId=intent.getStringExtra("store_id");
        String storeNameStr = intent.getStringExtra("store_name");
        storeName.setText(storeNameStr);
        // Set here for the first save. Because a fetch replaces voucherObj, the callback sets it
        // again.
        voucherObj.setStore_id(storeId);
        String time= GetTimeUtil.getTimeStrBy(new Date(),"yyyy-MM-dd HH:mm");
        salesDate.setText(time);
        getStoreSalesVoucherInfo(time);
    }
    /**
     * @Todo 获取不需要上传的图片id
     */
    private ArrayList<String> getImgUpList(){
        // Clears and refills the field in place. A photo whose filtered ID is empty is left out,
        // which marks it as still needing upload.
        imageUpList.clear();
        for (ImageItem item : imgArray) {
            if(!ProjectUtil.Filter(item.getImageId()).equals("")){
                imageUpList.add(item.getImageId());
            }
        }
        return imageUpList;
    }
    /**
     * @Todo 点击事件
     */
    @Override
    public void onItemClick(View view, int position) {
        CloseUniversalKey.Close(this);
        annotationImg.setVisibility(View.GONE);
        // Position -1 is handled as the add action; any other position opens the preview at that
        // index.
        switch (position) {
            case -1://点击添加
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // If any of the three permissions is missing, the permissions screen opens
                        // instead. Its result returns to onActivityResult under this request code.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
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
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            default:
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                // The preview receives the whole list and may return a shorter one after
                // deletions, handled under code 1003.
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isEdit);
                startActivityForResult(intentPreview, 1003);//预览
                break;
        }
    }
    /**
     * @Todo 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The camera and the gallery both use request code 1001, so their results are handled the
        // same way.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }
    /**
     * @Todo 从相册中选取
     */
    private void getPhotoByGallery() {
        // Caps the selection at 16 minus the photos already present, the same 16 passed to the
        // adapter; with 10 photos, at most 6 more can be picked.
        ImagePicker.getInstance().setSelectLimit(16-imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }
    private void startPermissionsActivity(int requestCode, String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, requestCode, type, permissions);
    }
    /**
     * @Todo 初始化图片列表
     * @param picArray 图片数组
     */
    private void InitGridView(ArrayList<ImageItem> picArray) {
        // Created lazily because the first call comes from onCreate, before any photos exist.
        if(imgArray==null){
            imgArray=new ArrayList<>();
        }
        imgArray.clear();
        imgArray.addAll(picArray);
        // The hint image is shown only while the list is empty.
        if (imgArray.size()>0) {
            annotationImg.setVisibility(View.GONE);
        }else{
            annotationImg.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray,isEdit,16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picked photos are appended to the existing list; they have no ID yet, so save() will
        // upload them.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {//选图返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {//预览界面的数据回来（返回或者删除了按钮）
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // Replaces the list with the preview's list, which drops any photos deleted
                    // there.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        // Resumes the camera or the gallery once the permissions screen reports that access was
        // granted.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
            }
        }
    }
    /**
     *@Todo 回调函数
     *@param result  请求是否成功
     *@param obj 返回对象
     * @param messageResult 失败时的提示信息
     */
    @Override
    public void CallBackApiAnyObj(boolean result,String messageResult, Object obj,String type) {
        // A reply can arrive after the activity is gone. Skipping it then avoids showing dialogs
        // on a dead activity.
        if(!isDestroyed()){//判断当前的Activity是否已被销毁;
            // Closed for success and for failure alike.
            RoundProcessDialog.dismissLoading();
            if(result){
                switch (type){
                    case"saveStoreSalesVoucher":
                        final RemindDialag dialag=new RemindDialag(this, R.style.loading_dialog,"\u63d0\u793a","\u4fdd\u5b58\u6210\u529f",false,true,null,"\u786e\u5b9a");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                // Tells the caller the record was saved, then leaves through
                                // onBackPressed.
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                        break;
                    case"getStoreSalesVoucherInfo":
                        POSSingleObj posSingleObj=(POSSingleObj)obj;
                        // The fetched object replaces the form's record. The store ID and the date
                        // shown on screen are reapplied so later saves use this screen's values,
                        // not the fetched object's.
                        voucherObj =posSingleObj;
                        voucherObj.setStore_id(storeId);
                        voucherObj.setSale_date(salesDate.getText().toString().trim());
                        setVoucherObjInfo();
                        break;
                }
            }else{
                remindDialag(messageResult);
            }
        }
    }
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast assumes the binder comes from UploadFileService. The delegate set below
        // receives each upload result.
        myBinder = (UploadFileService.MsgBinder) iBinder;
// 设置回调方法
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if(result){
                    library_file fileObj=(library_file)beforeObj;
                    ImageDataObj dataObj=(ImageDataObj)afterObj;
                    // Looks for the local copy in the cache's Library folder under the file's
                    // original ID. On success it is renamed to the name the upload returned, and
                    // that name becomes the photo's ID.
                    String path = POSWaterSingleActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type){
                        case"addImg":
                            boolean counted = false;
                            try {
                                if (file.exists()) {
                                    String path1 = POSWaterSingleActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File file1 = new File(path1);
                                    boolean isRename = LibraryController.renameFileName(POSWaterSingleActivity.this, file, file1, dataObj.getS3filename());
                                    if (isRename&&file1.exists()) {//重命名id
                                        String file_id=dataObj.getS3filename();
                                        imageUpList.add(file_id);
                                        counted = true;
                                        // UI updates from this callback go through runOnUiThread.
                                        POSWaterSingleActivity.this.runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                // Shows uploads finished in this save, out of
                                                // picAll.
                                                RoundProcessDialog.setTv_progress(imageUpList.size()-uploadedPic,"\u7b2c"+String.valueOf(imageUpList.size()-uploadedPic)+"/"+String.valueOf(picAll)+"\u5f20");
                                            }
                                        });
                                        // Only the last upload to finish triggers the save. If any
                                        // upload fails or its rename fails, the failure is shown,
                                        // the loading dialog closes and the save never happens.
                                        if(imageUpList.size()==imgArray.size()){//图片上传完毕
                                            // Builds the photo string in the same ["a","b"] form
                                            // as save()'s direct branch.
                                            int counts = imageUpList.size();
                                            String photoStr = "";
                                            for (int i = 0; i < imageUpList.size(); i++) {
                                                if (i == counts - 1) {
                                                    photoStr += "\"" + imageUpList.get(i) + "\"";
                                                } else {
                                                    photoStr += "\"" + imageUpList.get(i) + "\"" + ",";
                                                }
                                            }
                                            voucherObj.setPhotos("[" + photoStr + "]");
                                            saveStoreSalesVoucher();//完成保存
                                        }
                                    }
                                }
                            }catch (Exception e){
                                e.printStackTrace();
                                counted = false;
                            }
                            if (!counted) {
                                POSWaterSingleActivity.this.runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.dismissLoading();
                                        remindDialag("图片上传失败，请重试");
                                    }
                                });
                            }
                            break;
                    }
                }else{
                    POSWaterSingleActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoundProcessDialog.dismissLoading();
                            remindDialag( messageResult);
                        }
                    });
                }
            }
        });
    }
    /**
     * Does nothing, so myBinder keeps its last value after a disconnect.
     */
    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
    /**
     * @Todo 提示框
     * @param messageResult 提示信息
     */
    private void remindDialag(String messageResult) {
        // One-button dialog whose OK button only dismisses it.
        final RemindDialag dialag=new RemindDialag(this, R.style.loading_dialog,"\u63d0\u793a",messageResult,false,true,null,"\u786e\u5b9a");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
    /*
	 *@Todo 重写返回键
	 */
    @Override
    public void onBackPressed() {
        // Also calls finish and plays the exit animation. The return button and the post-save
        // dialog both go through here.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings before the service is torn down.
        butterKnife.unbind();
        // serviceIntent is set in bindingService. The service is stopped and unbound, and if it
        // ever connected, its onDestroy is also called through the binder.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
    }
}
