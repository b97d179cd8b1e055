/*
 * Lets the user compose a colleague-circle post with a title, body text, a store and up to 16
 * images, then saves it as a timeline entry. onCreate binds the views and reads the intent extras,
 * which are either an inspection share object or logbook fields and image ids that prefill the
 * body and the image grid. It then fills the image grid and binds UploadFileService. On send,
 * images without an id are uploaded through the bound service. The service callback adds each
 * returned name to imageUpList and, once that list is as long as imgArray, builds the JSON body
 * and calls SaveTimeLine, which send also calls directly when nothing needs uploading.
 * AssociatesBusiness reports back through handler: code 1 broadcasts "Update" and closes, and code
 * 2 either closes or, for a logbook entry, links the new post to that logbook.
 */
package com.nornemex.app.Activity.AssociatesPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.AssociatesManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddShareObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomFieldsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_post;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONObject;

public class AddColleagueCircleActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener,CallBackApiMessageDelegate, ServiceConnection {

    /**
     * Created once in initGridView and attached to recyclerView; later changes to imgArray are
     * pushed to it with setImages.
     */
    private ImagePickerAdapter adapter;
    private static final int TAKE_PICTURE = 0x000001;
    /**
     * Every image shown in the grid, both those already carrying an id and local picks without
     * one; its size is the target the upload callback counts towards.
     */
    private ArrayList<ImageItem> imgArray;
    /**
     * Only ever hidden, when the "isLong" extra is true; the images themselves are shown in
     * recyclerView.
     */
    private GridView gridView;
    private PermissionsChecker mPermissionsChecker; // 权限检查器

    private RecyclerView recyclerView;
    private RelativeLayout rl_return;  //左上角的返回
    private TextView tv_send; //右上角的发送
    private EditText content; // 内容

    private CurrentUser me;

    /**
     * Ids of images already stored; send rebuilds it through getImgUpList and the upload callback
     * appends to the same list, so both read one shared instance.
     */
    private ArrayList<String> imageUpList = new ArrayList<>();

    /**
     * Passed on to AssociatesBusiness.SaveTimeLine; getParameter switches it to Inspection or
     * LogBok depending on the extras.
     */
    private AddCollegueType type =AddCollegueType.Normal;

    //服务相关
    private Intent serviceIntent;
    /**
     * Null until onServiceConnected runs; the send flow hands it to every upload.
     */
    private UploadFileService.MsgBinder myBinder;

    //进度条相关
    private int picAll; //总图片数
    /**
     * Set on send to the number of images that already have an id; picAll is the rest, the number
     * still to upload.
     */
    private int uploadedPic; //已经上传的图片数

    /**
     * Request code sent to PermissionsActivity; when permissions come back granted,
     * onActivityResult resumes with takePhoto.
     */
    private final int PHOTO_WITH_CAMERA_P=0x004;  //相机屏幕

    /**
     * Request code for the gallery path; a granted result resumes with getPhotoByGallery.
     */
    private final int PHOTO_WITH_GALLERY_P=0x005;  //相册屏幕

    /**
     * Checked as a group: if any one is missing, the permission page is opened instead of the
     * picker.
     */
    private String[] REQUEST_PERMISSIONS={Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//需要使用的权限

    /**
     * When it equals "CustomerComplaintsActivity" the post type becomes LogBok and the store row
     * stops opening the store picker; it stays null on the inspection path.
     */
    private String activityStr; // 跳转界面的传参

    /**
     * Only entries whose category summary is "T" are read, by getContents.
     */
    private ArrayList<CustomFieldsObj> fieldsArray;

    /**
     * Source of store name, log id and store id on the inspection path.
     */
    private AddShareObj shareObj;

    /**
     * Holds the trimmed body during send and is emptied after a direct save.
     */
    private String contentStr ="";

    /**
     * Built up by getContents as one "label: value" line per summary field.
     */
    private String contentsStr = "";

    /**
     * Library image ids passed in by the caller; getContents turns them into grid items.
     */
    private ArrayList<String> imageListArry; // 记录添加的图片数据

    /**
     * Sent as "logId" in the post body and to SaveTimeLine; comes from shareObj or from the
     * logbook entry.
     */
    private String log_id = "";

    /**
     * Grid items built from imageListArry and copied into imgArray by initGridView; it stays null
     * on the inspection path, so the grid starts empty there.
     */
    private ArrayList<ImageItem> imgUploadedArray; // 已经上传图片数据

    /**
     * Read from tv_storeName at send time, or set by the store picker result.
     */
    private String storeName ="";

    private RelativeLayout rl_storeName;
    private TextView tv_storeName;

    /**
     * Non-null only when the caller passes a logbook entry; handler code 2 uses it to decide
     * whether to link the saved post back to that logbook.
     */
    private LogBookObj logBookObj;

    /**
     * Inserted into the body as "store_id" and passed to SaveTimeLine; empty until a store is
     * known.
     */
    private String storeId = "";

    private EditText et_title; // 标题

    /**
     * May be prefilled from the logbook contents JSON, but send always overwrites it with the
     * trimmed title field.
     */
    private String titleStr = ""; // 标题 string
    /**
     * Escaped copy of the body; it is built on send, read again by the final upload callback, and
     * then emptied.
     */
    private String contentAfter;
    /**
     * Passed unchanged as an argument to every UpFile call.
     */
    private String uuId = "image";

    /**
     * Any failure whose message passes ViewBusiness.checkString is shown in a dialog. Otherwise a
     * "saveInspectionPost" type closes the screen, and any other type does nothing.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {

            if(!result&& ViewBusiness.checkString(messageResult,0)){
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }else if(type.equals("saveInspectionPost")){
                finish();
                JumpAnimation.DynamicBack(this);
            }
    }

    /**
     * This four-argument callback variant has no effect on this screen.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {
    }




    /**
     * setView must come first because setListener and getParameter use the views. getParameter
     * must run before initGridView, because it fills imgUploadedArray, which initGridView copies
     * into the grid.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_colleague_circle);

        JumpAnimation.Dynamic(this);
        //控件实例化
        setView();
        //  添加监听
        setListener();
        //  取上一个界面的传参
        getParameter();

        initGridView();

        //   bind 服务
        bindingService();
    }

    /**
     * BIND_AUTO_CREATE starts the service if it is not running. serviceIntent being non-null is
     * what later tells onDestroy to stop and unbind it.
     */
    private void bindingService() {
        serviceIntent = new Intent(AddColleagueCircleActivity.this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent,AddColleagueCircleActivity.this, BIND_AUTO_CREATE);
    }


    /**
     *  控件实例化
     */
    private void setView() {

        rl_return = (RelativeLayout) findViewById(R.id.rl_return);

        tv_send = (TextView) findViewById(R.id.tv_send);

        content = (EditText) findViewById(R.id.content);

        gridView = (GridView)findViewById(R.id.grid_view);

        et_title = (EditText) findViewById(R.id.et_title);

        rl_storeName = (RelativeLayout) findViewById(R.id.rl_storeName);
        tv_storeName = (TextView) findViewById(R.id.tv_storeName);

        // 权限检查器
        mPermissionsChecker = new PermissionsChecker(AddColleagueCircleActivity.this);

        // Replaces the list created at the field so the screen starts with no stored ids.
        imageUpList = new ArrayList<>();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        // Current user, whose user and tenant ids are used to look up the timeline id in
        // SaveTimeLine.
        me = CodeManager.userOBJ(this);

        //  设置布局控制器
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // 单元项间隔设置
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

    }


    /**
     * 取上一个界面的传参
     */
    public void getParameter(){
        // Two paths: an "Inspection" type takes everything from the share object and returns
        // early. Every other caller must supply the "Activity" extra, because equals is called on
        // it directly.
        Intent intent = getIntent();

        String typeStr = intent.getStringExtra("type");

        if(typeStr!= null && typeStr.equals("Inspection")){
            type = AddCollegueType.Inspection;
            shareObj =(AddShareObj) intent.getSerializableExtra("AddShareObj");
            // Assumes the "AddShareObj" extra is present whenever the type is "Inspection".
            tv_storeName.setText(shareObj.storeName);


            log_id =shareObj.logID;
            storeId = shareObj.store_id;
            return;
        }
        //  取值
        fieldsArray =(ArrayList<CustomFieldsObj>)intent.getSerializableExtra("array");

        imageListArry = (ArrayList<String>) intent.getSerializableExtra("imageList");

        logBookObj = (LogBookObj)intent.getSerializableExtra("logBookObj");

        activityStr =intent.getStringExtra("Activity");
        if(activityStr.equals("CustomerComplaintsActivity")){

            type = AddCollegueType.LogBok;

        }
        // The boolean defaults to false, so the grid view stays visible unless the caller asks
        // otherwise.
        boolean isLong = intent.getBooleanExtra("isLong",false);

        // Must exist before getContents, which appends the prefilled images to it.
        imgUploadedArray = new ArrayList<>();

        getContents();

        if(isLong){
            gridView.setVisibility(View.GONE);
        }


        // For a logbook entry, the store is looked up locally by the entry's store id, and the
        // title is read from the entry's contents JSON. For example, contents {"title":"Door"}
        // gives titleStr "Door"; bad JSON leaves it empty.
        if(logBookObj!=null){

            log_id = logBookObj.getLogbook().log_id;

            rms_store storeObj = new rms_store();

            storeObj.store_id = logBookObj.getLogbook().store_id;

            storeObj =new rms_storeManager().getEntityByParameter(this,storeObj);

            String contents =logBookObj.getLogbook().contents;

            try{
                JSONObject object = new JSONObject(contents);
                if(object.has("title")){
                    titleStr = object.getString("title");
                }
            }catch (Exception e){
                e.printStackTrace();
            }

            tv_storeName.setText(storeObj.store_name);

            storeId = storeObj.store_id;

        }else{
            // With no logbook entry, the store is chosen automatically only when the clerk has
            // exactly one store; otherwise the row stays blank for the user to pick.
            ArrayList<rms_store> storeListArry =new StoreManager(this).getStoreClerkList(null);

            if(storeListArry.size() ==1){

                rms_store storeObj = storeListArry.get(0);
                tv_storeName.setText(storeObj.store_name);

                storeId = storeObj.store_id;

            }
        }


    }

    /**
     *   获得内容
     */
    private void getContents() {
        // The "title" field fills the title box and is left out of the body. Every other listed
        // input type adds the same "label: value" line, for example label "Qty" with detail "3"
        // adds "Qty: 3\n". Any input type not listed is skipped.
        if(fieldsArray!=null && fieldsArray.size()>0){

            CustomFieldsObj fieldsObj;

            for (int i = 0 ;i<fieldsArray.size();i++){
                fieldsObj =fieldsArray.get(i);

                if(fieldsObj.getLogbookCategory().summary!= null && fieldsObj.getLogbookCategory().summary.equals("T")){
                    if(fieldsObj.getLogbookCategory().field_name.equals("title")){
                        et_title.setText(fieldsObj.getDetailStr());
                        continue;
                    }
                    switch (fieldsObj.getLogbookCategory().input_type){

                        case "TEXT": //1、选择框TEXT
                            contentsStr += fieldsObj.getLogbookCategory().label +": "+ fieldsObj.getDetailStr() +"\n";
                            break;
                        case "COMMENTS": // 2、文本框COMMENTS
                            contentsStr += fieldsObj.getLogbookCategory().label +": " + fieldsObj.getDetailStr()+"\n";
                            break;
                        case "NUMBER": //3、数量NUMBER
                            contentsStr += fieldsObj.getLogbookCategory().label +": " + fieldsObj.getDetailStr()+"\n";
                            break;
                        case "DATE": //4、日期DATE
                            contentsStr += fieldsObj.getLogbookCategory().label +": " + fieldsObj.getDetailStr()+"\n";
                            break;
                        case "TRUE-FALSE": //5、开关TRUE-FALSE
                            contentsStr += fieldsObj.getLogbookCategory().label +": "+  fieldsObj.getDetailStr() +"\n" ;
                            break;
                        case "LIST"://6、多选框LIST
                            contentsStr += fieldsObj.getLogbookCategory().label +": "+  fieldsObj.getDetailStr() +"\n";
                            break;
                    }

                }
            }

            // The body text is set only when at least one field was passed, so it is otherwise
            // left as the layout defines it.
            content.setText(contentsStr);

        }
        // Each id's image is looked up under the cache's Library/<id> folder. For id "a1" the
        // high-resolution file hd_a1.png is used if it exists, otherwise a1.png.
        if(imageListArry!=null && imageListArry.size()>0){
            for(int i =0;i<imageListArry.size();i++){
                ImageItem imgItem = new ImageItem();
                imgItem.setImageId(imageListArry.get(i));
                // Because these items carry an id, the send flow counts them as already stored and
                // never uploads them again.
                imgItem.setUpload(true);

                String imgId = imageListArry.get(i);
                String hdPath = getCacheDir().getAbsolutePath() +"/Library/"+imgId +"/hd_"+imgId +".png";
                String noHdPath = getCacheDir().getAbsolutePath() +"/Library/"+imgId +"/"+imgId +".png";
                String imgStr;
                if(new File(hdPath).exists()){
                    imgStr =hdPath;
                }else{
                    imgStr =noHdPath;
                }

                imgItem.setImagePath(imgStr);

                imgUploadedArray.add(imgItem);
            }
        }
    }


    /**
     * 添加监听
     */
    private void setListener(){

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Sending checks the title first and then the body. It then either starts uploads for
        // images without an id or saves the post straight away.
        tv_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                 // Trimming means a title made only of spaces is rejected as empty.
                 titleStr = et_title.getText().toString().trim();
                //  title 不能为空
                if(titleStr == null || titleStr.equals("")){
                    showPrompt("请输入标题");
                    return;
                }

                storeName = tv_storeName.getText().toString().trim();

                contentStr =  content.getText().toString().trim(); // 获得 content
                //  内容不能为空
                if (contentStr == null || contentStr.equals("")) {
                    showPrompt("请输入内容");
                    return;
                }


                // The loading dialog stays open until handler finishes or an upload fails.
                RoundProcessDialog.showLoading(AddColleagueCircleActivity.this);
                CloseUniversalKey.Close(AddColleagueCircleActivity.this);
                // Example: 5 images of which 2 already have ids gives counts 5, uploadedPic 2 and
                // picAll 3, so progress starts at "第0/3张".
                int counts = imgArray.size();
                imageUpList = getImgUpList();

                uploadedPic  = imageUpList.size();


                if (counts != uploadedPic) {
                    picAll = counts - uploadedPic;
                    RoundProcessDialog.showll_progress(picAll);
                    RoundProcessDialog.setTv_progress(0, "第" + "0/" + String.valueOf(picAll) + "张");
                }

                // Backslashes, quotes and line breaks are escaped by hand because the post body is
                // built as a JSON string by concatenation; the store id is inserted raw.
                contentAfter = contentStr.replace("\\", "\\\\").replace("\"", "\\\"").replace("\r", "\\r").replace("\t", "\\t").replace("\n", "\\n");


                // Uploading is needed only when some image has no id; when every image already has
                // one, or there are none, the post is saved straight away with the stored ids, if
                // any, sent as "photos".
                if (counts > 0 && uploadedPic != imgArray.size()) {
                    // The loop starts one upload for each image with no id and passes its index i;
                    // results arrive later through the delegate that onServiceConnected
                    // registered, not here.
                    for (int i = 0; i < counts; i++) {
                        ImageItem imgObj = imgArray.get(i);
                        // 只上传尚未上传的图片
                        if (ProjectUtil.Filter(imgObj.getImageId()).equals("")) {
                            try {

                                // Uses myBinder, which is only set once the service has connected.
                                new UploadPictureController(AddColleagueCircleActivity.this)
                                        .UpFile(myBinder, imgObj.getImagePath(), 0, uuId, "addImg", i);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }

                    }

                } else {


                    // The photos, logId, title and storeName entries are built by ProjectUtil
                    // helpers; the message uses the escaped contentAfter.
                    String contents ="{\"message\" : \""+contentAfter+"\" , "+
                             ProjectUtil.SpliceArray("photos",imageUpList) +","+
                             ProjectUtil.Splice("logId",log_id) +","+
                             ProjectUtil.Splice("title",titleStr) +
                             ",\"store_id\" : \""+storeId+"\"," +
                            ProjectUtil.Splice("storeName", storeName) +
                            "}";

                    contentStr = "";

                    SaveTimeLine(contents);
                }

            }
        });


        // The store picker uses request code 3. It opens only when activityStr is set and is not
        // the complaints screen, so on the inspection path the store shown cannot be changed.
        rl_storeName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(activityStr!= null &&
                        !activityStr.equals("CustomerComplaintsActivity")){
                     Intent intent = new Intent(AddColleagueCircleActivity.this,AddStoreNameActivity.class);

                    intent.putExtra("storeName",storeName);

                    startActivityForResult(intent,3);
                }
            }
        });


    }


    /**
     * 提示
     * @param contents
     */
    private void showPrompt(String contents) {

        // Shows a one-button hint box that the button simply closes; the send flow uses it to stop
        // on an empty title or body.
        final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();

        hhbd.ShowBox(this,"提示",contents);

        hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hhbd.PassAlertDialog().dismiss();
            }
        });

    }


    /**
     * 调用开启权限申请页面
     */
    private void startPermissionsActivity(int requsetCode,String jurisdiction,String... str) {
        //被关闭的权限，可传String数组。关闭一个也需要传
        PermissionsActivity.startActivityForResult(AddColleagueCircleActivity.this,requsetCode,jurisdiction,str);
    }


    /**
     * 获取已经上传的图片列表
     */
    private ArrayList<String> getImgUpList() {
        // The field itself is cleared and refilled, and the same instance is returned, so the
        // assignment in the send flow does not create a new list. An item counts as stored when
        // ProjectUtil.Filter of its id is not empty.
        imageUpList.clear();

        for (ImageItem item : imgArray) {
            if (!ProjectUtil.Filter(item.getImageId()).equals("")) {
                imageUpList.add(item.getImageId());
            }
        }

        return imageUpList;
    }



    /**
     * adapter 初始化
     */
    private void initGridView() {

        // The same list instance is kept across calls, so the adapter, send flow and upload
        // callback all keep pointing at one list; 16 is passed to the adapter as the image limit.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        } else {
            imgArray.clear();
        }

        if (imgUploadedArray != null) {
            imgArray.addAll(imgUploadedArray);
        }

        if(adapter == null){
            adapter = new ImagePickerAdapter(this, imgArray, true, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);

        }else{
            adapter.setImages(imgArray);
        }
    }


    @Override
    public void onItemClick(View view, int position) {
        // Position -1 is the adapter's add tile, which opens the camera or gallery choice. Any
        // real position opens the preview screen with the whole list, using request code 1003.
        CloseUniversalKey.Close(this);
        switch (position) {
            case -1:
                //选择照片组件
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                //相册按钮
                final Button photo_gallery = uploadByPhoneDialog.PassByValue();

                final Button photoByCamera = uploadByPhoneDialog.photoByCamera();

                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();

                        // If any permission is missing, the camera path goes through
                        // PermissionsActivity first, and takePhoto runs only after the grant comes
                        // back.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction),REQUEST_PERMISSIONS);
                        }else {
                            takePhoto();
                        }
                    }
                });


                //相册事件
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        //缺少权限时打开权限申请页面
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction),REQUEST_PERMISSIONS);
                        }else {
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


    /**
     * 从相册获得图片
     */
    private void getPhotoByGallery() {
        // The picker's limit is the space left under 16; for example, with 10 images already in
        // the grid at most 6 more can be picked. Results return under request code 1001.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // Uses the same picker and request code as the gallery, with the "TAKE" flag added so it
        // starts the camera.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);  //标识立即执行拍照操作
        startActivityForResult(intent, 1001);
    }




    public void SaveTimeLine(String contents) {

        // The timeline id is looked up locally for the current user and tenant. The post is saved
        // as "ACTIVE" with the store, log id and type, and the outcome is delivered to handler.
        String timeline_id = new AssociatesManager(AddColleagueCircleActivity.this).getTimeline_id(me.user_id,me.tenant_id);

        new AssociatesBusiness(AddColleagueCircleActivity.this,handler).SaveTimeLine(contents,storeId,timeline_id,"ACTIVE","","",log_id,type);
    }



    /**
     * 处理回调数据
     * @param requestCode
     * @param resultCode
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode,Intent data) {
        // The store, image and permission results are checked one after another rather than as
        // alternatives, and each is decided by its own result code and request code.
        super.onActivityResult(requestCode, resultCode, data);

        if(resultCode== RESULT_OK){
            switch (requestCode){
                case 3:
                    // The store picker returns both the name and the "storeID" used in the body.
                    storeName = data.getStringExtra("storeName");
                    storeId = data.getStringExtra("storeID");

                    tv_storeName.setText(storeName);

                    break;
            }
        }

          //处理返回的图片列表
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            //添加图片返回
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if(images != null){
                    // New picks are appended, so images already in the grid, including stored
                    // ones, are kept.
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览图片返回
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if(images!=null){
                    // The preview screen can delete images, so its returned list replaces the grid
                    // contents completely.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }

        if(resultCode == PermissionsActivity.PERMISSIONS_GRANTED){
            switch (requestCode){
                case PHOTO_WITH_CAMERA_P:
                    //拍照
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
            }
        }

    }

    /*
     *  选择图片后，获取图片的路径
     *
     * @param data
     */
    public String getPath(Intent data) {

        // Reads the file path from the DATA column of the first row for the picked URI; it returns
        // "" when the query gives no cursor or no rows.
        Uri uri = data.getData();
        Cursor cursor = getContentResolver().query(uri,null,null,null,null);
        if(cursor!=null && cursor.moveToFirst()){

            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            return cursor.getString(column_index);
        }else{
            return "";
        }
    }


    //服务连接成功事件
    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The delegate registered here receives every upload result, and it is the only place
        // where uploads end in a save. Dialog work is sent through runOnUiThread so it always runs
        // on the main thread, whichever thread calls back.
        myBinder = (UploadFileService.MsgBinder) service;

        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                 if(result){
                     // On success, beforeObj is the local library_file and afterObj holds the name
                     // returned for the upload.
                     library_file fileObj = (library_file)beforeObj;
                     ImageDataObj dataObj = (ImageDataObj) afterObj;

                        // The local cache folder named by the file id is renamed to the returned
                        // name, and the id is recorded only when the rename succeeds and the new
                        // folder exists.
                        String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                         File file = new File(path);

                     // Every callback goes through this one delegate instance, so locking it runs
                     // the list additions and the completion check one at a time.
                     synchronized (this){
                         switch (type){

                             case "addImg":
                                 try {
                                     if (file.exists()) {
                                         String path1 = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                         File file1 = new File(path1);
                                         boolean isRename = LibraryController.renameFileName(AddColleagueCircleActivity.this, file, file1, dataObj.getS3filename());

                                         if (isRename && file1.exists()) {

                                             String file_id = dataObj.getS3filename();

                                             imageUpList.add(file_id);

                                             runOnUiThread(new Runnable() {
                                                 @Override
                                                 public void run() {

                                                     // Progress shows stored ids against all images; for
                                                     // example, with 5 images, 2 stored and one new
                                                     // upload done, it reads "第3/5张".
                                                     RoundProcessDialog.setTv_progress(imageUpList.size(), "第" + String.valueOf(imageUpList.size()) + "/" + String.valueOf(imgArray.size()) + "张");
                                                 }
                                             });

                                             // The save fires only when the list length matches
                                             // the grid, counting both the earlier ids and every
                                             // upload whose rename succeeded.
                                             if (imageUpList.size() == imgArray.size()) {
                                                 String contents = "{\"message\" : \"" + contentAfter + "\" , "+
                                                          ProjectUtil.SpliceArray("photos",imageUpList) +","+
                                                         ProjectUtil.Splice("logId",log_id) +","+
                                                         ProjectUtil.Splice("title",titleStr) +
                                                         ",\"store_id\" : \""+storeId+"\"," +
                                                          ProjectUtil.Splice("storeName", storeName) +
                                                         "}";

                                                 // Cleared after use so a later send rebuilds it from
                                                 // the current text.
                                                 contentAfter = "";
                                                 SaveTimeLine(contents);

                                             }
                                         }
                                     }
                                 }catch (Exception e){
                                     e.printStackTrace();
                                 }
                                 break;

                         }
                     }

                 }else{
                     // Any failed upload closes the loading dialog and shows the service's
                     // message; the uploads that did succeed stay recorded in imageUpList.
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

    private void remindMessage(String messageResult) {

        // Shows the message with a single confirm button that closes the dialog.
        final RemindDialag dialag = new RemindDialag(AddColleagueCircleActivity.this,R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // 返回行为处理方法

        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // serviceIntent is set only in bindingService, so this guard runs the stop and unbind once
        // binding was started. The service's onDestroy is also called directly through the binder.
        if(serviceIntent!=null){
            stopService(serviceIntent);
            unbindService(this);
            myBinder.getService().onDestroy();
        }
        MemoryFileCache.clearTask();
    }


    /**
     * Passed unchanged to AssociatesBusiness.SaveTimeLine as the kind of post being saved.
     */
    public enum AddCollegueType {
        Normal,
        Inspection,
         LogBok
    }

    /**
     * Created on the main thread, so it handles messages on the main looper. Code 1 reports
     * success to the caller, broadcasts "Update" and closes the screen.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    setResult(RESULT_FIRST_USER);
                    Intent intent = new Intent("Update");
                    sendBroadcast(intent);


                    RoundProcessDialog.dismissLoading();
                    finish();
                    JumpAnimation.DynamicBack(AddColleagueCircleActivity.this);
                    break;
                case 2:
                    // Without a logbook entry, a code 2 reply means there is nothing to link, so
                    // the screen closes with the same result code as code 1.
                    if(logBookObj== null){
                        setResult(RESULT_FIRST_USER);
                        RoundProcessDialog.dismissLoading();

                        finish();
                        JumpAnimation.DynamicBack(AddColleagueCircleActivity.this);
                        return;

                    }

                    // The first item of the reply's "timelines" array supplies post_id and
                    // timeline_id. The other fields come from the logbook entry, and clerk, key
                    // and timestamp are left empty.
                    String result =(String)msg.obj;
                    rms_logbook_post postObj =new rms_logbook_post();
                    if(result!=null){
                        try{
                        JSONObject result_obj = new JSONObject((String)msg.obj);
                            JSONObject obj =(JSONObject) result_obj.getJSONArray("timelines").get(0);
                            postObj.tenant_id = logBookObj.getLogbook().tenant_id;
                            postObj.clerk_id = "";
                            postObj.key_id = "";
                            postObj.log_id = logBookObj.getLogbook().log_id;
                            postObj.post_id = String.valueOf(obj.get("post_id"));
                            postObj.staff_id = logBookObj.getLogbook().staff_id;
                            postObj.status = "ACTIVE";
                            postObj.timeline_id = String.valueOf(obj.get("timeline_id"));
                            postObj.user_id = logBookObj.getLogbook().user_id;
                            postObj.timestamp = "";
                        }catch (Exception e){
                            // If the reply cannot be parsed, postObj still goes on with only its
                            // default field values.
                            e.printStackTrace();
                        }


                        // The link is saved only when the network is available, and the same
                        // handler receives its reply. Offline, only a toast is shown and the
                        // screen stays open.
                        if(NetWork.isNetworkAvailable(AddColleagueCircleActivity.this)){
                            LogBookBusiness logBookBusiness = new LogBookBusiness(AddColleagueCircleActivity.this);
                            logBookBusiness.saveLogbookPost(postObj,handler);
                        }else{
                            Toast.makeText(AddColleagueCircleActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                        }

                    }



                    break;
            }


        }
    };
}
