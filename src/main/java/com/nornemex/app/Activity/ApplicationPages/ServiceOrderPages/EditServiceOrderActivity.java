/*
 * Screen for editing an existing service order, which is passed in as an OrderInfoObj through the
 * Intent. onCreate fills the form from that object and binds to UploadFileService, whose binder
 * arrives later in onServiceConnected. On save, savaOrder builds the ticket contents string.
 * Photos that already have ids go straight into it; photos without an id are first sent to the
 * bound service. The upload callback collects the returned file names and calls saveOrde once
 * every image has one, and the save result comes back through CallBackApiAnyObj.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SaveTicketObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServicePersonnelListObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * Acts as its own photo-grid click listener, API result delegate and service connection, so all
 * three callbacks are handled in this class.
 */
public class EditServiceOrderActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,CallBackApiAnyObjDelegate, ServiceConnection{

    @BindView(R.id.storeName)
    TextView storeName;
    @BindView(R.id.tv_repairsDate)
    TextView repairsDate;
    @BindView(R.id.tv_sendSingleDate)
    TextView sendSingleDate;
    @BindView(R.id.tv_servicePersonnel)
    TextView servicePersonnel;
    @BindView(R.id.tv_completionDate)
    TextView completionDate;
    @BindView(R.id.creator)
    TextView creator;
    @BindView(R.id.titleName)
    EditText titleName;
    @BindView(R.id.tv_happenDate)
    TextView happenDate;
    @BindView(R.id.contentsComments)
    EditText contentsComments;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.contact)
    EditText contact;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refresh;
    @BindView(R.id.btn_saveData)
    Button btn_saveData;
    @BindView(R.id.headView)
    View headView;
    /**
     * Kept so onDestroy can release the ButterKnife view bindings.
     */
    private Unbinder butterKnife;
    //存储的选中的标签数据
    private ArrayList<Tag> mTags;
    /**
     * The one list behind the photo grid: setPhotoAdapter clears and refills it rather than
     * replacing it, and activity results change it in place.
     */
    private ArrayList<ImageItem> imgArray;
    private ImagePickerAdapter adapter;
    private OrderInfoObj infoObj;
    private UploadFileService.MsgBinder myBinder;
    /**
     * Ids of images already on the server. setPhoto fills it, getImgUpList rebuilds it before a
     * save, and the upload callback appends to it until its size matches imgArray.
     */
    private ArrayList<String> imageUpList=new ArrayList<>();
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request codes for the permission screen. The camera path uses 200 and the gallery path uses
     * 5, and onActivityResult uses them to resume the right picker once access is granted.
     */
    private final int PHOTO_WITH_CAMERA_P=200,PHOTO_WITH_GALLERY_P = 5,TAKE_PICTURE=2;
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * uploadedPic counts images that already had ids when the save began. picAll counts the images
     * left to upload, and the progress text is built from these two.
     */
    private int uploadedPic, offset = 0, picAll;// 待上传图片数
    private Intent serviceIntent;
    private boolean isReplacePersonnel=false;
    private String uuId;
    private ServicePersonnelListObj selectPersonnelObj=new ServicePersonnelListObj();
    private boolean isShowAdd=true;
    private SaveTicketObj ticketObj=new SaveTicketObj();

    /**
     * The calls run in this order because views must be bound before initData writes to them, and
     * the order object must be read first. The service is bound last, so myBinder stays null until
     * onServiceConnected runs.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service_order);
        butterKnife= ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        getData();
        initData();
        setView();
        setListener();
        mPermissionsChecker=new PermissionsChecker(this);
        bindingService();
    }
    /**
     * BIND_AUTO_CREATE starts the service if it is not already running. The same serviceIntent is
     * kept so onDestroy can stop the service and unbind it.
     */
    private void bindingService() {
        serviceIntent=new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent,this,BIND_AUTO_CREATE);
    }

    /**
     * Four columns with 3dp spacing between them, and no spacing at the outer edges because of the
     * false flag.
     */
    private void setView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3.0F), false));
    }

    /**
     * Stays null if the caller put no "OrderInfoObj" extra. initData then leaves the form empty,
     * but savaOrder reads infoObj without checking.
     */
    private void getData(){
        infoObj= (OrderInfoObj) getIntent().getSerializableExtra("OrderInfoObj");
    }

    /**
     * The shared head view is hidden on this screen, and the title bar shows the order title in
     * its place.
     */
    private void initData() {
        headView.setVisibility(View.GONE);
        if (infoObj!=null) {
            tv_title.setText(infoObj.getTitle());
            storeName.setText(infoObj.getStore_name());
            repairsDate.setText(infoObj.getDate());
            // The dispatch date is converted from UTC to local "yyyy-MM-dd HH:mm" text for display
            // only; it is not part of the saved contents.
            sendSingleDate.setText(GetTimeUtil.getUTCToTime(infoObj.getDispatch_date(),"yyyy-MM-dd HH:mm"));
            // An empty or missing provider name shows the placeholder text in the private-task
            // color. Only when a name is present is the worker id copied into selectPersonnelObj.
            if (ProjectUtil.Filter(infoObj.getProvider_name()).equals("")){
                servicePersonnel.setText("未指定");
                servicePersonnel.setTextColor(getResources().getColor(R.color.cn_private_tasks));
            }else {
                servicePersonnel.setText(infoObj.getProvider_name());
                servicePersonnel.setTextColor(getResources().getColor(R.color.cn_store_manage_info));
                selectPersonnelObj.setUser_id(infoObj.getService_worker());
            }
            completionDate.setText(infoObj.getCompletion_date());
            creator.setText(infoObj.getCreated_name());
            titleName.setText(infoObj.getTitle());
            // Keeps the first 16 characters, "yyyy-MM-dd HH:mm", which matches the format the time
            // picker writes. A date shorter than 16 characters is shown whole.
            happenDate.setText(infoObj.getDate().length() > 16 ? infoObj.getDate().substring(0, 16) : infoObj.getDate());
            contentsComments.setText(infoObj.getContents_comments());
            contact.setText(infoObj.getPhone());
            // Builds the photo grid from the order's photo string. An empty value still gets an
            // adapter, so the add tile appears.
            setPhoto(infoObj.getPhotos());
        }

    }
    /**
     * Expects a JSON-style array of ids. Brackets and quotes are removed and the rest is split on
     * commas, so ["a1","b2"] gives a1 and b2. Empty pieces are skipped, for example those from
     * "[]".
     */
    private void setPhoto(String photos) {
        if (!ProjectUtil.Filter(photos).equals("")) {
            String[] photoArr = photos.replaceAll("\\[|\\]|\"", "").split("\\,");
            ArrayList<ImageItem> imgArray = new ArrayList<>();
            for (int i = 0; i < photoArr.length; i++) {
                if (!photoArr[i].equals("")) {
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(photoArr[i]);
                    // These ids are already on the server, so each item is flagged as uploaded and
                    // its id is recorded in imageUpList.
                    imgItem.setUpload(true);
                    imgArray.add(imgItem);
                    imageUpList.add(photoArr[i]);
                }
            }
            setPhotoAdapter(imgArray);
        } else {
            setPhotoAdapter(new ArrayList<ImageItem>());
        }
    }

    /**
     * The adapter is created only once, with a limit of 16 images and isShowAdd deciding whether
     * the add tile and delete options appear. Later calls just hand it the refilled list.
     */
    private void setPhotoAdapter(ArrayList<ImageItem> array) {
        // 添加到图片显示布局上
        if (imgArray == null) imgArray = new ArrayList<>();
        else imgArray.clear();
        imgArray.addAll(array);

        if (adapter != null )adapter.setImages(imgArray);
        else{
            adapter = new ImagePickerAdapter(this, imgArray,isShowAdd, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    /**
     * The keyboard is closed first so it does not cover the dialog or the preview.
     */
    @Override
    public void onItemClick(View view, final int position) {
        CloseUniversalKey.Close(this);
        switch ( position) {
            // Position -1 is the add tile. It opens the choice between camera and gallery, and
            // each button first checks camera and storage permissions.
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // When a permission is missing, the permission screen is started with the
                        // camera request code, and onActivityResult calls takePhoto after access
                        // is granted.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS))
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        else takePhoto();
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS))
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        else{
                            getPhotoByGallery();
                        }

                    }
                });
                break;
            // Any real image position opens the preview with the whole list and the tapped index.
            // Request code 1003 routes the edited list back through onActivityResult.
            default:
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isShowAdd);
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_saveData.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                savaOrder();
            }
        });
        // Pulling to refresh reloads nothing; the layout is simply told at once that the refresh
        // succeeded.
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            }
        });
        titleName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Mirrors the edited title into the title bar. A cleared field leaves the last
                // non-empty title showing.
                if (String.valueOf(s)!=null&&!String.valueOf(s).equals("")){
                    tv_title.setText(String.valueOf(s));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        happenDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(EditServiceOrderActivity.this);
                // Uses the same "yyyy-MM-dd HH:mm" format as the shortened date that initData
                // shows, and savaOrder saves this text as the order date.
                TimeSelectUtil.alertTimerPicker(EditServiceOrderActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        happenDate.setText(date);
                    }
                });
            }
        });
    }
    /**
     * The picker limit is what remains of the 16-image cap. With 3 images in the grid, at most 13
     * more can be chosen. The "TAKE" extra asks the picker to open the camera.
     */
    public void takePhoto() {
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }
    /**
     * Same as takePhoto without the camera extra. Both use request code 1001, so their results are
     * handled by one branch.
     */
    private void getPhotoByGallery() {
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }
    private void startPermissionsActivity(int code,String type,String... str) {
        PermissionsActivity.startActivityForResult(this, code, type,str);
    }
    /**
     * An empty title stops the save with a reminder dialog. Otherwise a loading dialog is shown,
     * and it must later be dismissed by saveOrde, CallBackApiAnyObj or the upload failure path.
     */
    private void savaOrder() {
        CloseUniversalKey.Close(this);
        String titleNameStr=titleName.getText().toString().trim();
        String happenDateStr=happenDate.getText().toString().trim();
        if (titleNameStr.isEmpty())
            remindMessage("请输入标题");
        else{
            String contentsCommentsStr=contentsComments.getText().toString().trim();
            String contactStr=contact.getText().toString().trim();
            // The edited date is written back to infoObj as well as into the contents string.
            infoObj.setDate(happenDateStr);
            RoundProcessDialog.showLoading(EditServiceOrderActivity.this);

            ticketObj.setContents("");
            // The fields are joined with commas. key and service_worker are always sent empty, and
            // user_id is the signed-in user, not the order's worker.
            String ticketContentsStr = ProjectUtil.Splice("title",titleNameStr)
                    + "," + ProjectUtil.Splice("comments",contentsCommentsStr)
                    + "," + ProjectUtil.Splice("date",happenDateStr)
                    + "," + ProjectUtil.Splice("user_id",CodeManager.userOBJ(this).user_id)
                    + "," + ProjectUtil.Splice("phone",contactStr)
                    + "," + ProjectUtil.Splice("key","")
                    + "," + ProjectUtil.Splice("account_id",infoObj.getAccount_id())
                    + "," + ProjectUtil.Splice("service_worker","");
            ticketObj.setContents(ticketContentsStr);

            int counts=imgArray == null ? 0 : imgArray.size();//总张数
            // Rebuilt from the grid so that images removed in the preview no longer count as
            // uploaded.
            imageUpList=getImgUpList();//获取已上传的图片
            uploadedPic = imageUpList.size();
            // Progress appears only when some images still need uploading. With 5 images of which
            // 2 have ids, picAll is 3 and the text starts at 0 of 3.
            if (counts != imageUpList.size()) {
                picAll = counts - uploadedPic;
                RoundProcessDialog.showll_progress(picAll);
                RoundProcessDialog.setTv_progress(0,"第" + 0 + "/" + String.valueOf(picAll) + "张");
            }
            // Each image not flagged as uploaded is given to its own UploadPictureController
            // through myBinder. Nothing is saved here; onServiceConnected's callback saves once
            // all uploads are done. An exception is printed and that image is skipped.
            if (counts>0&&imageUpList.size()!=imgArray.size()){
                for (int i =0; i < counts; i++) {
                    ImageItem imgObj=imgArray.get(i);
                    if (!imgObj.isUpload()){
                        try {
                            new UploadPictureController(this).
                                    UpFile(myBinder, imgObj.getImagePath(),0L, "image","addImg", i);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }else{
                // When every image already has an id, the photos array is built in place. For ids
                // a and b the contents gain ,"photos":["a","b"], and with no images they gain
                // ,"photos":[].
                String photoStr="[";
                for (int j=0;j<imageUpList.size();j++){
                    if (j==imageUpList.size()-1)
                        photoStr+="\""+imageUpList.get(j)+"\"";
                    else
                        photoStr+="\""+imageUpList.get(j)+"\",";
                }
                photoStr+="]";
                ticketObj.setContents(ticketObj.getContents()+",\"photos\":"+photoStr);
                saveOrde();
            }
        }
    }
    /**
     * Clears and refills the field itself and returns that same list. Only items with a non-empty
     * image id count, whatever their upload flag says.
     */
    private ArrayList<String> getImgUpList() {
        imageUpList.clear();
        if (imgArray != null)
            for (ImageItem item:imgArray)
                if (!ProjectUtil.Filter(item.getImageId()).equals(""))
                    imageUpList.add(item.getImageId());
        return imageUpList;
    }
    /**
     * Store, ticket, account and provider ids come from the order that was passed in. The request
     * goes out through LogBookBusiness with the "F" flag and reports back through
     * CallBackApiAnyObj.
     */
    private void saveOrde() {
        ticketObj.setStore_id(infoObj.getStore_id());
        ticketObj.setTicket_id(infoObj.getTicket_id());
        ticketObj.setAccountId(infoObj.getAccount_id());
        ticketObj.setProviderTenantId(infoObj.getProvider_id());
        // getCurrentNetType returns the string "null" when there is no network. In that case only
        // a toast is shown, and the loading dialog opened in savaOrder is dismissed here.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null"))
            new LogBookBusiness(this).modifyLogbookTicket(null,ticketObj,"F");
        else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Skipped once the activity is destroyed, since the dialogs need a live window.
        if (!isDestroyed()){
            RoundProcessDialog.dismissLoading();
            if (result){
                // Only "modifyLogbookTicket" gets a success dialog; any other type that succeeds
                // just closes the loading dialog.
                switch (type){
                    case "modifyLogbookTicket":
                        remindMessageBack("保存成功");
                        break;
                }
            }else{
                remindMessage(messageResult);
            }
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Picker results from 1001 are appended to the grid. The preview result from 1003 replaces
        // the whole list, because it carries the full list after deletions.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {     //添加图片返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {     //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        // This is checked apart from the image branches. When access is granted, the picker that
        // was asked for first is started again.
        if (resultCode==PermissionsActivity.PERMISSIONS_GRANTED){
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
    /**
     * Closing this dialog sets RESULT_OK before going back, so the calling screen can tell the
     * order was changed.
     */
    private void remindMessageBack(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false
                , true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false
                , true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is only set here, so a save that starts before the connection is made passes
        // a null binder to UpFile.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, int indext) {
                // A failed upload shows its message and closes the loading dialog. The other
                // uploads are not cancelled, and the order is not saved.
                if (result) {
                    library_file fileObj=(library_file)beforeObj;
                    ImageDataObj dataObj=(ImageDataObj)afterObj;
                    // The uploaded file was cached under Library named by its local file id. It is
                    // renamed to the server's S3 file name, so the cache can be found by the id
                    // that is saved.
                    String path=getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file=new File(path);
                    switch (type){
                        case "addImg":
                            if (file.exists()){
                                String path1 = getCacheDir().getAbsolutePath()+"/Library/"+dataObj.getS3filename();
                                File file1=new File(path1);
                                boolean isRename=LibraryController.renameFileName(EditServiceOrderActivity.this,file,file1,dataObj.getS3filename());
                                if (isRename&&file1.exists()){
                                    String file_id=dataObj.getS3filename();
                                    // The new id is added only after the rename succeeds. If the
                                    // rename fails, the count never reaches the image total and
                                    // the save is not triggered.
                                    imageUpList.add(file_id);
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // The progress dialog is updated on the UI thread.
                                            // Continuing the earlier example, with uploadedPic 2
                                            // the first callback makes the list 3 long and shows 1
                                            // of 3.
                                            RoundProcessDialog.setTv_progress(imageUpList.size() - uploadedPic,"第" + String.valueOf(imageUpList.size() - uploadedPic )+ "/" + String.valueOf(picAll) + "张");
                                        }
                                    });
                                    // When the list reaches the grid size, for example 5 of 5,
                                    // every image has an id. The photos array is then appended and
                                    // saveOrde sends the order.
                                    if (imageUpList.size()==imgArray.size()){
                                        int counts=imageUpList.size();
                                        String photoStr="";
                                        for (int j=0;j<imageUpList.size();j++){
                                            if (j==counts-1)
                                                photoStr+="\""+imageUpList.get(j)+"\"";
                                            else
                                                photoStr+="\""+imageUpList.get(j)+"\",";
                                        }
                                        ticketObj.setContents(ticketObj.getContents()+",\"photos\":["+photoStr+"]");
                                        saveOrde();
                                    }
                                }
                            }
                            break;
                    }
                }else{
                    runOnUiThread(new Runnable() {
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
     * finish runs after the default back handling, and the closing transition follows.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * Stops and unbinds the upload service started in bindingService, calls the service's own
     * onDestroy through the binder, and clears the MemoryFileCache task.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife!=null)
            butterKnife.unbind();
        if (serviceIntent!=null) {
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder!=null)
                myBinder.getService().onDestroy();
        }
        MemoryFileCache.clearTask();
    }
}
