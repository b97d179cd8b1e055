/*
 * Shows and edits the service completion receipt for one ticket. onCreate reads the ticket and
 * tenant ids from the intent, binds the background upload service, registers a broadcast receiver
 * and starts a pull-to-refresh whose listener fetches the receipt through ServiceOrderBusiness.
 * Every API response arrives in CallBackApiAnyObj, which fills the form through satData, decides
 * which fields and photo groups are editable, and shows the confirm/reject bar when the receipt is
 * still unconfirmed. Saving copies the form into completionOrderObj, queues uploads for photos not
 * yet uploaded, gathers the returned file names per group in the up-lists, and calls
 * saveReceiptApi, which sends the receipt only once each group's up-list matches its image list.
 * The takePhotoType field routes picker, preview and permission results to the before, after or
 * rating group.
 */
package com.nornemex.app.Activity.LogBookPages.ServiceOrder;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceCompletionOrderObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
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
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

/**
 * 功能描述：服务完工回执
 */
public class ServiceCompletionOrderActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate,ServiceConnection{

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;//返回

    @BindView(R.id.headView)
    View headView;

    /**
     * Hidden by satData once a receipt has loaded, and made visible again only by setEvaluation
     * when the rating section is editable.
     */
    @BindView(R.id.saveBtn)
    Button saveBtn;

    @BindView(R.id.complanyName)
    TextView complanyName;//公司名称

    @BindView(R.id.makingPeople)
    TextView makingPeople;//制单人

    @BindView(R.id.orderDate)
    TextView orderDate;//制单日期

    @BindView(R.id.completionDate)
    TextView completionDate;//完成日期

    /**
     * Bound to the serviceName view; satData shows either a placeholder or the service person's
     * name followed by the phone text formatted by ProjectUtil.getPhone.
     */
    @BindView(R.id.serviceName)
    TextView servicePersonnel;//服务人员

    @BindView(R.id.serviceExplain)
    EditText serviceExplain;//服务说明

    @BindView(R.id.detailsDescription)
    EditText detailsDescription;//详细描述

    /**
     * Header label for the before grid; setImgBeforeAdapter hides it together with beforePhotos
     * when the group has no images.
     */
    @BindView(R.id.before)
    TextView before;

    @BindView(R.id.beforePhotos)
    RecyclerView beforePhotos;//服务现场之前

    @BindView(R.id.after)
    TextView after;

    @BindView(R.id.afterPhotos)
    RecyclerView afterPhotos;//服务现场之后

    @BindView(R.id.serviceEvaluation)
    EditText serviceEvaluation;//服务评价

    @BindView(R.id.ratingbar)
    RatingBar ratingbar;//服务评星

    @BindView(R.id.ratingPhotos)
    RecyclerView ratingPhotos;//服务评价图片

    @BindView(R.id.ll_functionBar)
    LinearLayout functionBar;//底部按钮布局

    /**
     * Tapping anywhere on this row toggles checkBox; the agree and refuse buttons stay disabled
     * and grey until the box is checked.
     */
    @BindView(R.id.ll_checkBox)
    LinearLayout ll_checkBox;//选择确认布局

    @BindView(R.id.checkBox)
    CheckBox checkBox;

    @BindView(R.id.prompt)
    TextView prompt;//提示语句

    @BindView(R.id.agreeListing)
    Button agreeListing;//同意列单

    @BindView(R.id.refusedListing)
    Button refusedListing;//拒绝列单

    /**
     * Its refresh listener calls getCompletionOrder, and every API callback ends the refresh
     * animation, whether or not the call succeeded.
     */
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;

    /**
     * ticketId and tenantId are read from the launching intent in getData; getReceiptInfo receives
     * both, while verifyTicket receives only ticketId.
     */
    private String ticketId, tenantId,uuId;

    /**
     * Read from the intent with false as the default; when true, setEvaluation locks the rating
     * section and satData leaves the confirm bar hidden.
     */
    private boolean isOnlySee;

    /**
     * Passed to the before and after adapters and to the preview's delete flag. satData sets it to
     * false before it creates those adapters, so a loaded receipt's service photos are view-only.
     * It also decides which groups count toward the upload totals.
     */
    private boolean isShowAdd = true;//用来显示服务完工编辑状态
    /**
     * Set only by isEditEvaluation. The rating adapter reads it when it is created; it also keeps
     * an empty rating grid visible and adds the rating group to the upload progress counts.
     */
    private boolean isShowEvaluationAdd;//用来显示服务评价编辑状态

    //返回码
    private final int PHOTO_WITH_CAMERA_P = 200;
    /**
     * PHOTO_WITH_CAMERA_P and PHOTO_WITH_GALLERY_P are request codes handed to
     * PermissionsActivity; when permission is granted, onActivityResult switches on them to resume
     * the camera or gallery path the user chose.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;

    private final int TAKE_PICTURE = 2;

    /**
     * BEFORE, AFTER and RATING are the values of takePhotoType; takePhoto, getPhotoByGallery and
     * onActivityResult switch on them to choose the target list and adapter.
     */
    private final int BEFORE = 1;
    private final int AFTER = 2;
    private final int RATING = 3;

    //权限声明
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * One adapter per grid, created the first time that grid is filled and refreshed through
     * setImages afterwards, so each click listener is attached only once.
     */
    private ImagePickerAdapter beforeAdapter,afterAdapter,ratingAdapter;
    //添加图片对象
    private ArrayList<ImageItem> imgBeforeArray;
    private ArrayList<ImageItem> imgAfterArray;
    private ArrayList<ImageItem> ratingImgArray;
    //已上传图片id
    private ArrayList<String> beforeImageUpList = new ArrayList<>();
    /**
     * The three up-lists hold the ids of images that have already been uploaded.
     * saveCompletionOrder rebuilds them from each item's isUpload flag, and the upload callback
     * appends each newly returned server file name. saveReceiptApi compares their sizes with the
     * image lists.
     */
    private ArrayList<String> afterImageUpList = new ArrayList<>();
    private ArrayList<String> ratingImageUpList = new ArrayList<>();

    //已上传图片数量
    private int picUp;
    //需上传图片数量
    private int picUpAll;

    /**
     * Written by each grid's click listener before it opens a dialog or preview, and read when the
     * result comes back; it starts at 1, the before group.
     */
    private int takePhotoType = 1;//标记图片添加到哪一组 1-服务前,2-服务后,3-评价
    /**
     * Starts as an empty object and is replaced by the one delivered for getReceiptInfo. Form
     * text, the rating, and the photo arrays are written into it in place before saveReceipt sends
     * it.
     */
    private ServiceCompletionOrderObj completionOrderObj = new ServiceCompletionOrderObj();
    //权限验证
    private PermissionsChecker mPermissionsChecker;

    /**
     * Kept so onDestroy can release the view bindings.
     */
    private Unbinder butterKnife;
    //后台上传服务
    private Intent serviceIntent;
    /**
     * Null until onServiceConnected runs. Every UpFile call in saveCompletionOrder receives it, so
     * uploads rely on the service binding having completed.
     */
    private UploadFileService.MsgBinder myBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_completion_order);
        JumpAnimation.Dynamic(this);
        // Views must be bound before getData, setView and setListener run, because setView and
        // setListener use the bound fields.
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        // The checker must exist before any grid click, because each click path calls
        // lacksPermissions.
        mPermissionsChecker = new PermissionsChecker(this);
        //后台上传服务
        serviceIntent = new Intent(this, UploadFileService.class);
        // BIND_AUTO_CREATE creates the upload service if needed. onServiceConnected then stores
        // the binder and installs the callback that receives every upload result.
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
        // Registered before the first load so download-finished broadcasts can refresh the grids;
        // onDestroy unregisters it.
        setReceiver();
        // No other step in onCreate requests the receipt, so loading relies on this refresh
        // reaching the listener set in setListener, which calls getCompletionOrder.
        refreshView.autoRefresh();
    }

    /**
     * 注册后台上传回调广播
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        // This is the only action the receiver handles; any other broadcast is ignored there.
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        registerReceiver(Receiver, intentFilter);
    }

    /**
     * 图片集合
     */
    private void setView() {
        // All three grids use 4 columns with 3 dp spacing. addItemDecoration adds a further
        // decoration on each call, so this setup belongs to onCreate alone.
        beforePhotos.setLayoutManager(new GridLayoutManager(this,4));
        beforePhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

        afterPhotos.setLayoutManager(new GridLayoutManager(this,4));
        afterPhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));

        ratingPhotos.setLayoutManager(new GridLayoutManager(this,4));
        ratingPhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(this, 3), false));
    }

    private void getData() {
        Intent intent = getIntent();
        // getStringExtra yields null when the extra is missing, and these values are passed
        // unchanged to the business calls.
        ticketId = intent.getStringExtra("ticket_id");
        tenantId = intent.getStringExtra("tenant_id");
        // Passing the field's current value (false) as the default means a missing extra leaves
        // the screen editable.
        isOnlySee = intent.getBooleanExtra("isOnlySee", isOnlySee);
    }

    /**
     * 数据填充
     */
    private void satData() {
        // The form is filled only when an object exists and its ticket id is non-empty; otherwise
        // every view keeps its initial state.
        if (completionOrderObj!=null && !completionOrderObj.getTicket_id().equals("")){

            // Once a receipt exists, its service section is locked: save is hidden, the text
            // fields are disabled, the date is not clickable, and isShowAdd turns false before the
            // before and after adapters are built below.
            saveBtn.setVisibility(View.GONE);

            isShowAdd = false;
            serviceExplain.setEnabled(false);
            completionDate.setClickable(false);
            detailsDescription.setEnabled(false);

            // Has to run before setRatingImgAdapter, because it sets isShowEvaluationAdd, which
            // the rating adapter reads when it is constructed.
            setEvaluation();//评价编辑状态

            complanyName.setText(completionOrderObj.getCreated_tenant_name());//公司名称
            makingPeople.setText("制单人："+completionOrderObj.getCreated_name());//制单人
            orderDate.setText("日期："+completionOrderObj.getCreated_date());//制单日期

            completionDate.setText(completionOrderObj.getCompletion_date());//完成日期

            // An empty name after ProjectUtil.Filter shows a placeholder text in the private-task
            // color; otherwise name and phone are shown in white.
            if ((ProjectUtil.Filter(completionOrderObj.getService_name())).equals("")){
                servicePersonnel.setText("未指定");
                servicePersonnel.setTextColor(getResources().getColor(R.color.cn_private_tasks));
                servicePersonnel.setBackgroundResource(R.drawable.bg_white_auto);
            }else {
                servicePersonnel.setText(completionOrderObj.getService_name() +" "+ ProjectUtil.getPhone(completionOrderObj.getService_phone()));//服务人员
                servicePersonnel.setBackgroundResource(R.drawable.bg_yellow_first_auto);
                servicePersonnel.setTextColor(getResources().getColor(R.color.white));
            }
            servicePersonnel.setBackgroundResource(R.drawable.bg_yellow_first_auto);

            serviceExplain.setText(ProjectUtil.Filter(completionOrderObj.getService_content()));//服务说明

            detailsDescription.setText(ProjectUtil.Filter(completionOrderObj.getService_describe()));//详细描述

            // An empty evaluation clears the hint, replacing any hint setEvaluation set earlier in
            // this method.
            if (!completionOrderObj.getStore_service_content().equals("")){
                serviceEvaluation.setText(completionOrderObj.getStore_service_content());//服务评价
            }else {
                serviceEvaluation.setHint("");
            }

            // The star string is parsed as a float, so "4.5" gives 4.5 stars; an empty value after
            // filtering resets the bar to 0.
            if ((ProjectUtil.Filter(completionOrderObj.getStore_service_stars())).equals("")){

                ratingbar.setStar(0.0f);

            }else {
                ratingbar.setStar(Float.parseFloat(completionOrderObj.getStore_service_stars()));//服务评星
            }

            //服务现场之前
            setImgBeforeAdapter(completionOrderObj.getBeforePhotosArry());

            //服务现场之后
            setImgAfterAdapter(completionOrderObj.getBackPhotosArry());

            //服务评价图片
            setRatingImgAdapter(completionOrderObj.getStoreServicePhotosArry());

            // Only editable screens consider the confirm bar. The checkbox is reset and both
            // buttons disabled, so each load starts unconfirmed, and setBottomView then decides
            // whether the bar shows.
            if (!isOnlySee){
                checkBox.setChecked(false);
                setApprovalView(false);
                setBottomView();
            }

        }
    }

    /**
     * 审核按钮初始化
     */
    private void setApprovalView(Boolean enabled) {
        // Both buttons always share one enabled state; the red and green backgrounds mark them
        // active, and grey marks them inactive.
        if (enabled){
            refusedListing.setEnabled(enabled);
            refusedListing.setBackgroundResource(R.drawable.btn_red_bg);
            agreeListing.setEnabled(enabled);
            agreeListing.setBackgroundResource(R.drawable.btn_green_bg);
        }else {
            refusedListing.setEnabled(enabled);
            refusedListing.setBackgroundResource(R.drawable.btn_gray_bg);
            agreeListing.setEnabled(enabled);
            agreeListing.setBackgroundResource(R.drawable.btn_gray_bg);
        }
    }

    /**
     * 底部提示语句栏
     */
    private void setBottomView() {
        // The bar appears only while receipt_status is REPORT_UNCONFIRMED; any other status hides
        // it.
        if (completionOrderObj.getReceipt_status().equals("REPORT_UNCONFIRMED")){
            functionBar.setVisibility(View.VISIBLE);
            // The current user's last name is looked up through CodeManager from the stored user
            // object and goes into the confirmation sentence.
            String lastName = CodeManager.peopleObj(this, CodeManager.userOBJ(this)).last_name;
            int nameLength = lastName.length();
            String str = "我，"+lastName+"已知晓并确认以上服务完工单的所有内容";
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            // The sentence starts with two characters before the name, so the colored span runs
            // from index 2 to 2 plus the name length; a three-character name is colored over
            // indexes 2 to 5.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inspectionItemColor)), 2,
                    2+nameLength, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prompt.setText(ssb);
        }else {
            functionBar.setVisibility(View.GONE);
        }
    }

    /**
     * 服务评价
     */
    private void setEvaluation() {
        // Checked in order: a closed, completed or service-refused status, or view-only mode,
        // locks the rating. Otherwise a receipt whose initiator is not SERVICE gets an editable
        // rating and a visible save button. Receipts the service side created stay locked.
        if (completionOrderObj.getStatus().equals("CLOSED")//已关闭
                || completionOrderObj.getStatus().equals("COMPLETED")//正常完成
                || completionOrderObj.getStatus().equals("SERVICE_REFUSED")//服务商拒单
                || isOnlySee){//只查看

            isEditEvaluation(false,"");

        }else if (!completionOrderObj.getInitiator().equals("SERVICE")){

            saveBtn.setVisibility(View.VISIBLE);

            isEditEvaluation(true,"请输入");

        }else {//服务商创建

            isEditEvaluation(false,"");
        }
    }

    /**
     * 调用此方法设置服务评价编辑状态
     * @param enabled
     * @param hint
     */
    private void isEditEvaluation(boolean enabled,String hint){
        // One flag drives the text field, the rating bar's clickability, and isShowEvaluationAdd,
        // so they cannot disagree.
        serviceEvaluation.setEnabled(enabled);
        serviceEvaluation.setHint(hint);
        ratingbar.setmClickable(enabled);
        isShowEvaluationAdd = enabled;
    }

    /**
     * 服务前图片适配
     */
    private void setImgBeforeAdapter(ArrayList<ImageItem> photosArry) {
        // The list is cleared and refilled instead of reassigned, so the field keeps one
        // ArrayList, and the adapter and preview intents keep receiving that same instance.
        if (imgBeforeArray == null) {
            imgBeforeArray = new ArrayList<>();
        } else {
            imgBeforeArray.clear();
        }
        imgBeforeArray.addAll(photosArry);
        // An empty group hides both its header and its grid, so a receipt without before photos
        // shows no before section at all.
        if (imgBeforeArray.size() == 0) {
            before.setVisibility(View.GONE);
            beforePhotos.setVisibility(View.GONE);
        } else {
            before.setVisibility(View.VISIBLE);
            beforePhotos.setVisibility(View.VISIBLE);
        }
        // The adapter takes isShowAdd and the 16-image cap only when it is created; later calls
        // just swap the data, so a changed isShowAdd does not reach an existing adapter.
        if (beforeAdapter != null) {
            beforeAdapter.setImages(imgBeforeArray);
        } else {
            beforeAdapter = new ImagePickerAdapter(this, imgBeforeArray, isShowAdd, 16);
            beforePhotos.setAdapter(beforeAdapter);
            beforeAdapter.setOnItemClickListener(new OnItemClickBefore());
        }
    }

    /**
     * 服务后图片适配
     */
    private void setImgAfterAdapter(ArrayList<ImageItem> photosArry) {
        // Same refill as the before group: clear or create the list, copy the photos in, hide the
        // grid and header when empty, and create the adapter only once.
        if (imgAfterArray == null) {
            imgAfterArray = new ArrayList<>();
        } else {
            imgAfterArray.clear();
        }
        imgAfterArray.addAll(photosArry);
        if (imgAfterArray.size() == 0) {
            afterPhotos.setVisibility(View.GONE);
            after.setVisibility(View.GONE);
        } else {
            afterPhotos.setVisibility(View.VISIBLE);
            after.setVisibility(View.VISIBLE);
        }
        if (afterAdapter != null) {
            afterAdapter.setImages(imgAfterArray);
        } else {
            afterAdapter = new ImagePickerAdapter(this, imgAfterArray, isShowAdd, 16);
            afterPhotos.setAdapter(afterAdapter);
            afterAdapter.setOnItemClickListener(new OnItemClickAfter());
        }
    }

    /**
     * 服务评价图片
     */
    private void setRatingImgAdapter(ArrayList<ImageItem> photosArry) {
        // Same refill pattern, applied to the rating photos.
        if (ratingImgArray == null) {
            ratingImgArray = new ArrayList<>();
        } else {
            ratingImgArray.clear();
        }
        ratingImgArray.addAll(photosArry);
        // An empty rating grid stays visible while the rating is editable, so the user can still
        // add images; it is hidden only when it is both empty and locked.
        if (ratingImgArray.size() == 0 && !isShowEvaluationAdd) {
            ratingPhotos.setVisibility(View.GONE);
        } else {
            ratingPhotos.setVisibility(View.VISIBLE);
        }
        if (ratingAdapter != null) {
            ratingAdapter.setImages(ratingImgArray);
        } else {
            // isShowEvaluationAdd was set by setEvaluation earlier in satData, and the adapter
            // keeps that value for the rest of the screen's life.
            ratingAdapter = new ImagePickerAdapter(this, ratingImgArray, isShowEvaluationAdd, 16);
            ratingPhotos.setAdapter(ratingAdapter);
            ratingAdapter.setOnItemClickListener(new OnItemClickRating());
        }
    }

    private void setListener() {

        //返回
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //保存
        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The submit field is cleared on the order object before saveCompletionOrder
                // copies the form into it and starts uploading.
                completionOrderObj.setSubmit("");

                saveCompletionOrder();
            }
        });

        // setChecked also fires the checkbox's own change listener, so a row tap updates the
        // approval buttons through both paths with the same value.
        ll_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                    setApprovalView(false);
                }else {
                    checkBox.setChecked(true);
                    setApprovalView(true);
                }
            }
        });

        // Keeps the buttons in step when the checkbox itself is tapped rather than the surrounding
        // row.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked){
                    setApprovalView(isChecked);
                }else {
                    setApprovalView(isChecked);
                }
            }
        });

        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getCompletionOrder();
            }
        });

        //选择完成日期
        completionDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The soft keyboard is closed first so it does not cover the picker.
                CloseUniversalKey.Close(ServiceCompletionOrderActivity.this);
                // The picker returns a yyyy-MM-dd string, which goes into the view;
                // saveCompletionOrder later reads it back as completion_date.
                TimeSelectUtil.alertTimerPicker(ServiceCompletionOrderActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String date) {
                        completionDate.setText(date);
                    }
                });
            }
        });

        //评价评星
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                // The rating is written to the object as soon as it changes, not read at save
                // time; 3.5 stars becomes the string "3.5".
                completionOrderObj.setStore_service_stars(String.valueOf(RatingCount));
            }
        });

        //同意列单
        agreeListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Does nothing unless the checkbox is checked. After the dialog is confirmed,
                // verifyTicket sends RECEIPT with CONFIRMED.
                if (checkBox.isChecked()){
                    RemindDialag dialag = new RemindDialag(ServiceCompletionOrderActivity.this, R.style.loading_dialog,"提示","是否同意此完工单", true, true,"取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            // The dialog is dismissed before the request so the loading dialog
                            // from verifyTicket is not hidden behind it.
                            verifyTicket("RECEIPT","CONFIRMED");
                        }
                    });
                }
            }
        });

        //拒绝列单
        refusedListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as the agree button, but confirming the dialog sends RECEIPT with
                // REJECTED.
                if (checkBox.isChecked()){
                    RemindDialag dialag = new RemindDialag(ServiceCompletionOrderActivity.this, R.style.loading_dialog,"提示","是否拒绝此完工单", true, true,"取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("RECEIPT","REJECTED");
                        }
                    });
                }
            }
        });
    }

    /**
     * 审核工单
     */
    private void verifyTicket(String ticket_type,String approval_status) {
        // getCurrentNetType reports no network as the string "null"; then only a toast is shown
        // and no request is made. Otherwise the loading dialog stays until CallBackApiAnyObj
        // dismisses it.
        if (!(NetworkTypeUtils.getCurrentNetType(this).equals("null"))) {
            RoundProcessDialog.showLoading(this);
            new ServiceOrderBusiness(this).verifyTicket(null,ticketId,"",ticket_type,approval_status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取完工单
     */
    private void getCompletionOrder() {
        // No loading dialog is shown here; the pull-to-refresh spinner stands in for it until
        // CallBackApiAnyObj calls refreshFinish.
        if (!(NetworkTypeUtils.getCurrentNetType(this).equals("null"))) {
            new ServiceOrderBusiness(this).getReceiptInfo(null,ticketId,tenantId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 保存服务完工单
     */
    private void saveCompletionOrder(){

        // All form text is trimmed and copied into the object before any upload starts, so later
        // callbacks never read the views.
        String explainStr = this.serviceExplain.getText().toString().trim();
        completionOrderObj.setService_content(explainStr);

        String describeStr = this.detailsDescription.getText().toString().trim();
        completionOrderObj.setService_describe(describeStr);

        String serviceEvaluationStr = this.serviceEvaluation.getText().toString().trim();
        completionOrderObj.setStore_service_content(serviceEvaluationStr);

        String completionDateStr = this.completionDate.getText().toString().trim();
        completionOrderObj.setCompletion_date(completionDateStr);

        // The loading dialog stays up until the save callback or an upload failure dismisses it.
        RoundProcessDialog.showLoading(this);

        // Expects all three image lists to exist, which holds only after satData has built the
        // three adapters.
        int beforeCounts = imgBeforeArray.size();

        int afterCounts = imgAfterArray.size();

        int ratingCounts = ratingImgArray.size();

        // Each getter clears and refills the field list and returns it, so these assignments keep
        // the same list instances.
        beforeImageUpList = getBeforeImgUpList();
        afterImageUpList = getAfterImgUpList();
        ratingImageUpList = getRatingImgUpList();

        // Only editable groups count. With everything editable, 3 before, 2 after and 1 rating
        // image and 2 already uploaded, picAll is 6, picUp 2 and picUpAll 4.
        if (isShowAdd && isShowEvaluationAdd){
            int picAll = beforeCounts + afterCounts + ratingCounts;
            picUp = beforeImageUpList.size()+ afterImageUpList.size()+ratingImageUpList.size();
            picUpAll = picAll - picUp;
        }else if (isShowAdd && !isShowEvaluationAdd){
            int picAll = beforeCounts + afterCounts;
            picUp = beforeImageUpList.size()+ afterImageUpList.size();
            picUpAll = picAll - picUp;
        }else {
            int picAll = ratingCounts;
            picUp = ratingImageUpList.size();
            picUpAll = picAll - picUp;
        }

        // The progress counter appears only when something is left to upload, starting at zero of
        // picUpAll.
        if (picUpAll != 0){
            RoundProcessDialog.showll_progress(picUpAll);
            RoundProcessDialog.setTv_progress(0,"第"+0+"/"+String.valueOf(picUpAll)+"张");
        }

        // If the group has images that lack uploads, each one without the isUpload flag is queued
        // with the tag "beforeImg" and its index, and the service callback appends the returned
        // name. A failure to queue dismisses the loading dialog and ends the whole save, skipping
        // the later groups.
        if (beforeCounts > 0 && beforeImageUpList.size() != beforeCounts){
            for (int index=0;index<beforeCounts;index++){
                ImageItem imgObj = imgBeforeArray.get(index);
                if (imgObj!=null && !imgObj.isUpload()){
                    try {
                        new UploadPictureController(ServiceCompletionOrderActivity.this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image","beforeImg",index);
                    }catch (Exception e){
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindMessage("图片上传失败，请重试");
                        return;
                    }
                }
            }
        }else {
            // When the group is empty or fully uploaded, the ids are joined into a bracketed list
            // of quoted strings, so ids x and y give ["x","y"] and an empty group gives [].
            int cos = beforeImageUpList.size();
            String photoStr = "";
            for (int i=0 ;i<cos;i++){
                if (i==beforeCounts-1){
                    photoStr+="\""+beforeImageUpList.get(i)+"\"";
                }else {
                    photoStr+="\""+beforeImageUpList.get(i)+"\",";
                }
            }
            String photos = "["+photoStr+"]";
            completionOrderObj.setBefore_photos(photos);
        }

        // Same queue-or-serialize choice for the after group, tagged "afterImg".
        if (afterCounts > 0 && afterImageUpList.size() != afterCounts){
            for (int i=0;i<afterCounts;i++){
                ImageItem imgObj = imgAfterArray.get(i);
                if (imgObj!=null && !imgObj.isUpload()){
                    try {
                        new UploadPictureController(ServiceCompletionOrderActivity.this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image","afterImg",i);
                    }catch (Exception e){
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindMessage("图片上传失败，请重试");
                        return;
                    }
                }
            }
        }else {

            // All after photos are already uploaded, so the array is built directly from the
            // up-list.
            int afterCos = afterImageUpList.size();
            String photoStr = "";
            for (int i=0 ;i<afterCos;i++){
                if (i==afterCos-1){
                    photoStr+="\""+afterImageUpList.get(i)+"\"";
                }else {
                    photoStr+="\""+afterImageUpList.get(i)+"\",";
                }
            }
            String photos = "["+photoStr+"]";
            completionOrderObj.setBack_photos(photos);

        }

        // Same choice for the rating group, tagged "ratingImg".
        if (ratingCounts > 0 && ratingImageUpList.size() != ratingCounts) {
            for (int i=0;i<ratingCounts;i++){
                ImageItem imgObj = ratingImgArray.get(i);
                if (imgObj!=null && !imgObj.isUpload()){
                    try {
                        new UploadPictureController(ServiceCompletionOrderActivity.this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image","ratingImg",i);
                    }catch (Exception e){
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindMessage("图片上传失败，请重试");
                        return;
                    }
                }
            }
        }else {

            int ratingCos = ratingImageUpList.size();
            String photoStr = "";
            for (int i=0 ;i<ratingCos;i++){
                if (i==ratingCos-1){
                    photoStr+="\""+ratingImageUpList.get(i)+"\"";
                }else {
                    photoStr+="\""+ratingImageUpList.get(i)+"\",";
                }
            }
            String photos = "["+photoStr+"]";
            completionOrderObj.setStore_service_photos(photos);
            // Only this branch saves directly. When rating uploads are pending, the upload
            // callback triggers the save instead, and pending before or after uploads make
            // saveReceiptApi wait.
            saveReceiptApi();
        }

    }

    private void saveReceiptApi() {
        // The request goes out only when every up-list is as long as its image list. The upload
        // callback calls this each time a group completes, so the group that finishes last sends
        // the receipt. Offline, the loading dialog is dismissed and a toast shown.
        if (beforeImageUpList.size() == imgBeforeArray.size() && afterImageUpList.size() == imgAfterArray.size() && ratingImageUpList.size() == ratingImgArray.size()){
            if (!(NetworkTypeUtils.getCurrentNetType(this).equals("null"))) {
                ServiceOrderBusiness business = new ServiceOrderBusiness(this);
                business.saveReceipt(completionOrderObj);
            } else {
                RoundProcessDialog.dismissLoading();
                Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        }

    }

    /**
     * 获取已上传的服务前图片id集合
     * @return
     */
    private ArrayList<String> getBeforeImgUpList() {
        // Only items whose isUpload flag is set contribute, using their image id, in list order.
        beforeImageUpList.clear();
        for (ImageItem item : imgBeforeArray){
            if(item.isUpload()) beforeImageUpList.add(item.getImageId());
        }
        return beforeImageUpList;
    }

    /**
     * 获取已上传的服务后图片id集合
     * @return
     */
    private ArrayList<String> getAfterImgUpList() {
        // Same rebuild for the after group.
        afterImageUpList.clear();
        for (ImageItem item : imgAfterArray){
            if(item.isUpload()) afterImageUpList.add(item.getImageId());
        }
        return afterImageUpList;
    }

    /**
     * 获取已上传的评价图片id集合
     * @return
     */
    private ArrayList<String> getRatingImgUpList() {
        // Same rebuild for the rating group.
        ratingImageUpList.clear();
        for (ImageItem item : ratingImgArray){
            if(item.isUpload()) ratingImageUpList.add(item.getImageId());
        }
        return ratingImageUpList;
    }

    public void takePhoto() {

        // Each group holds at most 16 images, so the picker limit is 16 minus what the group
        // already has; with 10 before images, 6 more may be chosen.
        if (takePhotoType==BEFORE){
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - imgBeforeArray.size());
        }else if (takePhotoType==AFTER){
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - imgAfterArray.size());
        }else {
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - ratingImgArray.size());
        }

        // The TAKE extra asks the picker to open the camera directly; the chosen items return
        // under request 1001.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 1001);

    }

    private void getPhotoByGallery() {
        // Same per-group limit as takePhoto, but without the TAKE extra, so the picker shows the
        // gallery.
        if (takePhotoType==BEFORE){
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - imgBeforeArray.size());
        }else if (takePhotoType==AFTER){
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - imgAfterArray.size());
        }else {
            //限制本次选择图片数量
            ImagePicker.getInstance().setSelectLimit(16 - ratingImgArray.size());
        }
        Intent intent = new Intent(this,ImageGridActivity.class);
        startActivityForResult(intent,1001);
    }

    /**
     * 请求权限
     */
    private void startPermissionsActivity(int code,String type,String... permissions) {
        // The request code comes back to onActivityResult with PERMISSIONS_GRANTED, which resumes
        // the chosen path.
        PermissionsActivity.startActivityForResult(this, code, type, permissions);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A picker result for request 1001 appends the new items to the group named by
        // takePhotoType and refreshes that adapter.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null) {
                    switch (takePhotoType) {
                        case BEFORE:
                            imgBeforeArray.addAll(images);
                            beforeAdapter.setImages(imgBeforeArray);
                            break;
                        case AFTER:
                            imgAfterArray.addAll(images);
                            afterAdapter.setImages(imgAfterArray);
                            break;
                        case RATING:
                            ratingImgArray.addAll(images);
                            ratingAdapter.setImages(ratingImgArray);
                            break;
                        default:
                            break;
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {

                    switch (takePhotoType) {
                        case BEFORE:
                            imgBeforeArray.clear();
                            imgBeforeArray.addAll(images);
                            beforeAdapter.setImages(imgBeforeArray);
                            break;
                        case AFTER:
                            imgAfterArray.clear();
                            imgAfterArray.addAll(images);
                            afterAdapter.setImages(imgAfterArray);
                            break;
                        case RATING:
                            ratingImgArray.clear();
                            ratingImgArray.addAll(images);
                            ratingAdapter.setImages(ratingImgArray);
                            break;
                        default:
                            break;
                    }

                }
            }
        }

        // Checked independently of the image results: a granted permission resumes the gallery or
        // camera action that its request code names.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            //获取权限成功后的操作
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;
                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {

        // Responses that arrive after the screen is destroyed are ignored, because the views are
        // already unbound.
        if (isDestroyed()){
            return;
        }

        // Every response, success or failure, dismisses the loading dialog and ends the refresh
        // before the type is handled.
        RoundProcessDialog.dismissLoading();
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result){

            switch (type){
                case "getReceiptInfo":
                    // The loaded object replaces the current one entirely, and satData refills
                    // every view from it.
                    completionOrderObj = (ServiceCompletionOrderObj) obj;
                    satData();
                    break;
                case "verifyTicket":
                    // RESULT_OK tells the caller the ticket changed.
                    setResult(RESULT_OK);
                    // Leaving right after setting the result returns control to the caller.
                    onBackPressed();
                    break;
                case "saveReceipt":
                    // After a save, the screen closes only when the user confirms the dialog, via
                    // remindMessageBack.
                    remindMessageBack("保存成功");
                    break;
            }

        }else {
            // Failures for any request type show the server message in a dialog and keep the
            // screen open.
            remindMessage(messageResult);
        }
    }

    /**
     * 提示后返回上一页
     * @param messageResult
     */
    private void remindMessageBack(String messageResult) {
        // A dialog with only an OK button; OK reports RESULT_OK to the caller and closes the
        // screen.
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,"提示",messageResult, false, true,null,"确定");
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
        // Same dialog, but OK only dismisses it and the screen stays open.
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,"提示",messageResult, false, true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The exit animation is applied after the default back handling, and finish makes sure the
        // activity closes.
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases what onCreate set up: view bindings, the receiver, and the upload service,
        // which is stopped, unbound and told to clean up through the binder. MemoryFileCache tasks
        // are cleared last.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        if (Receiver != null){
            this.unregisterReceiver(Receiver);
        }
        if (serviceIntent != null){
            this.stopService(serviceIntent);
            this.unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
        MemoryFileCache.clearTask();
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to MsgBinder, and one delegate is installed to receive every upload
        // result for all three groups.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj,Object afterObj,String type,int index) {
                // UI work inside goes through runOnUiThread, so this callback can run on any
                // thread.
                if (result){

                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The uploaded file sits in the cache Library folder under its library file
                    // id. On success it is renamed to the server's S3 filename, and that name is
                    // counted only if the rename worked and the new file exists.
                    String path = ServiceCompletionOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    boolean counted = false;

                    switch (type){
                        case "beforeImg":
                            if (file.exists()) {

                                String path1 = ServiceCompletionOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                File file1 = new File(path1);
                                boolean isRename = LibraryController.renameFileName(ServiceCompletionOrderActivity.this,file, file1, dataObj.getS3filename());
                                if (isRename && file1.exists()) {
                                    String file_id = dataObj.getS3filename();
                                    beforeImageUpList.add(file_id);
                                    counted = true;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            // Progress counts uploaded ids across the editable
                                            // groups and subtracts picUp. With picUp 2 and
                                            // picUpAll 4, the first new upload gives all 3 and
                                            // shows 1 of 4.
                                            int all;

                                            if (isShowAdd && isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size()+ratingImageUpList.size();
                                            }else if (isShowAdd && !isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size();
                                            }else {
                                                all = ratingImageUpList.size();
                                            }

                                            RoundProcessDialog.setTv_progress(all-picUp,"第"+String.valueOf(all-picUp)+"/"+String.valueOf(picUpAll)+"张");

                                        }
                                    });

                                    // Once this group's up-list reaches its image count, the ids
                                    // are serialized into before_photos and saveReceiptApi is
                                    // tried; it still waits for unfinished groups.
                                    if (beforeImageUpList.size() == imgBeforeArray.size()){
                                        int counts = beforeImageUpList.size();
                                        String photoStr = "";
                                        for (int i=0 ;i<beforeImageUpList.size();i++){
                                            if (i==counts-1){
                                                photoStr+="\""+beforeImageUpList.get(i)+"\"";
                                            }else {
                                                photoStr+="\""+beforeImageUpList.get(i)+"\",";
                                            }
                                        }
                                        String photos = "["+photoStr+"]";
                                        completionOrderObj.setBefore_photos(photos);
                                        saveReceiptApi();
                                    }
                                }
                            }
                            break;
                        case "afterImg":
                            if (file.exists()) {

                                String path1 = ServiceCompletionOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                File file1 = new File(path1);
                                boolean isRename = LibraryController.renameFileName(ServiceCompletionOrderActivity.this,file, file1, dataObj.getS3filename());
                                // Same rename-and-count steps as the before group, recorded in
                                // afterImageUpList.
                                if (isRename && file1.exists()) {
                                    String file_id = dataObj.getS3filename();
                                    afterImageUpList.add(file_id);
                                    counted = true;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int all;

                                            if (isShowAdd && isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size()+ratingImageUpList.size();
                                            }else if (isShowAdd && !isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size();
                                            }else {
                                                all = ratingImageUpList.size();
                                            }

                                            RoundProcessDialog.setTv_progress(all-picUp,"第"+String.valueOf(all-picUp)+"/"+String.valueOf(picUpAll)+"张");

                                        }
                                    });

                                    // A complete after group fills back_photos and tries the save.
                                    if (afterImageUpList.size() == imgAfterArray.size()){
                                        int counts = afterImageUpList.size();
                                        String photoStr = "";
                                        for (int i=0 ;i<afterImageUpList.size();i++){
                                            if (i==counts-1){
                                                photoStr+="\""+afterImageUpList.get(i)+"\"";
                                            }else {
                                                photoStr+="\""+afterImageUpList.get(i)+"\",";
                                            }
                                        }
                                        String photos = "["+photoStr+"]";
                                        completionOrderObj.setBack_photos(photos);
                                        saveReceiptApi();
                                    }
                                }
                            }
                            break;
                        case "ratingImg":
                            if (file.exists()) {

                                String path1 = ServiceCompletionOrderActivity.this.getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                File file1 = new File(path1);
                                boolean isRename = LibraryController.renameFileName(ServiceCompletionOrderActivity.this,file, file1, dataObj.getS3filename());
                                // Same steps for rating uploads, recorded in ratingImageUpList.
                                if (isRename && file1.exists()) {
                                    String file_id = dataObj.getS3filename();
                                    ratingImageUpList.add(file_id);
                                    counted = true;

                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            int all;

                                            if (isShowAdd && isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size()+ratingImageUpList.size();
                                            }else if (isShowAdd && !isShowEvaluationAdd){
                                                all = beforeImageUpList.size()+afterImageUpList.size();
                                            }else {
                                                all = ratingImageUpList.size();
                                            }

                                            RoundProcessDialog.setTv_progress(all-picUp,"第"+String.valueOf(all-picUp)+"/"+String.valueOf(picUpAll)+"张");

                                        }
                                    });

                                    // A complete rating group fills store_service_photos and tries
                                    // the save.
                                    if (ratingImageUpList.size() == ratingImgArray.size()){
                                        int counts = ratingImageUpList.size();
                                        String photoStr = "";
                                        for (int i=0 ;i<ratingImageUpList.size();i++){
                                            if (i==counts-1){
                                                photoStr+="\""+ratingImageUpList.get(i)+"\"";
                                            }else {
                                                photoStr+="\""+ratingImageUpList.get(i)+"\",";
                                            }
                                        }
                                        String photos = "["+photoStr+"]";
                                        completionOrderObj.setStore_service_photos(photos);
                                        saveReceiptApi();
                                    }
                                }
                            }
                            break;
                    }
                    // counted stays false when the cached file is missing, the rename fails, or
                    // the type matches no group; the user then sees an upload-failure dialog.
                    if (!counted) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoundProcessDialog.dismissLoading();
                                remindMessage("图片上传失败，请重试");
                            }
                        });
                    }

                }else {
                    // A failed upload shows the service's own message after dismissing the loading
                    // dialog.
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

    /**
     * Nothing is reset on disconnect, so myBinder keeps its last value.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * 服务评价图片点击事件
     */
    private class OnItemClickRating implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
        /**
         * takePhotoType is set first, so every result from this click lands in the rating group.
         * Position -1 opens the camera or gallery choice, going through PermissionsActivity when
         * permissions are missing. Any other position opens the preview, which allows deletion
         * only while the rating is editable.
         */
        @Override
        public void onItemClick(View view, int position) {
            CloseUniversalKey.Close(ServiceCompletionOrderActivity.this);
            takePhotoType = RATING;
            switch (position) {
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(ServiceCompletionOrderActivity.this, true);

                    Button photo_gallery = uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();

                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();

                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction),REQUEST_PERMISSIONS);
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
                                startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction),REQUEST_PERMISSIONS);
                            } else {
                                getPhotoByGallery();
                            }
                        }
                    });

                    break;
                default:

                    //查看大图页面
                    Intent intentPreview = new Intent(ServiceCompletionOrderActivity.this, IMGPreviewDelActivity.class);
                    // Request 1003 returns the edited rating list through result 1005.
                    intentPreview.putExtra("extra_image_items", ratingImgArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel",isShowEvaluationAdd);

                    startActivityForResult(intentPreview, 1003);

                    break;
            }
        }
    };

    /**
     * 服务现场之后图片
     */
    private class OnItemClickAfter implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
        /**
         * Same flow as the rating grid, but for the after group; preview deletion follows
         * isShowAdd.
         */
        @Override
        public void onItemClick(View view, int position) {
            CloseUniversalKey.Close(ServiceCompletionOrderActivity.this);
            takePhotoType = AFTER;
            switch (position) {
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(ServiceCompletionOrderActivity.this, true);
                    Button photo_gallery = uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();

                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();
                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction),REQUEST_PERMISSIONS);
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
                                startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction),REQUEST_PERMISSIONS);
                            } else {
                                getPhotoByGallery();
                            }
                        }
                    });

                    break;
                default:

                    //查看大图页面
                    Intent intentPreview = new Intent(ServiceCompletionOrderActivity.this, IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", imgAfterArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel",isShowAdd);
                    startActivityForResult(intentPreview, 1003);

                    break;
            }
        }
    };

    /**
     * 服务现场之前图片
     */
    private class OnItemClickBefore implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
        /**
         * Same flow for the before group, with preview deletion again following isShowAdd.
         */
        @Override
        public void onItemClick(View view, int position) {
            CloseUniversalKey.Close(ServiceCompletionOrderActivity.this);
            takePhotoType = BEFORE;
            switch (position) {
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(ServiceCompletionOrderActivity.this, true);

                    Button photo_gallery = uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();

                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();

                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P,getResources().getString(R.string.cc_jurisdiction),REQUEST_PERMISSIONS);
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
                                startPermissionsActivity(PHOTO_WITH_GALLERY_P,getResources().getString(R.string.c_jurisdiction),REQUEST_PERMISSIONS);
                            } else {
                                getPhotoByGallery();
                            }
                        }
                    });

                    break;
                default:

                    //查看大图页面
                    Intent intentPreview = new Intent(ServiceCompletionOrderActivity.this, IMGPreviewDelActivity.class);
                    intentPreview.putExtra("extra_image_items", imgBeforeArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel",isShowAdd);
                    startActivityForResult(intentPreview, 1003);

                    break;
            }
        }
    };

    /**
     * On each download-finished broadcast, FileInfo.getCurrentWindow names the adapter to refresh
     * ("beforeAdapter", "afterAdapter" or "ratingAdapter"); a missing FileInfo or window name, or
     * any other value, refreshes nothing.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DOWNLOAD_ACTION_FINISHED":

                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");

                    if (beforeAdapter != null && fileInfo != null && fileInfo.getCurrentWindow() != null && fileInfo.getCurrentWindow().equals("beforeAdapter")) {
                        beforeAdapter.notifyDataSetChanged();
                    }

                    if (afterAdapter != null && fileInfo != null && fileInfo.getCurrentWindow() != null && fileInfo.getCurrentWindow().equals("afterAdapter")) {
                        afterAdapter.notifyDataSetChanged();
                    }

                    if (ratingAdapter != null && fileInfo != null && fileInfo.getCurrentWindow() != null && fileInfo.getCurrentWindow().equals("ratingAdapter")) {
                        ratingAdapter.notifyDataSetChanged();
                    }

                    break;
            }
        }
    };
}
