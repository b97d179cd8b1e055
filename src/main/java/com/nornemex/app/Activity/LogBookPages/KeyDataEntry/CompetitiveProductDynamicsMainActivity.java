/*
 * Runs a screen for entering competitor product data for one store at a chosen receipt time. It
 * loads the competitor rows for that time through KeyDataEntrySyncBusiness, and every reply comes
 * back through CallBackApiAnyObj, which picks its action by the type string. Tapping a row opens
 * CompetitiveProductDynamicsInfoActivity, and each edited detail that comes back is cached in
 * hashMap by key_id. Saving splits each cached record's photos into local-only and
 * already-uploaded ones, then uploads the local ones through the bound UploadFileService. The
 * upload callback counts each finished image and, once all are done, writes each record's photo
 * list and sends hashMap to the server, so the service must be connected before a save that has
 * new photos.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingDetailObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CompetitiveListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * Receives server replies as a CallBackApiAnyObjDelegate, and receives the upload service's binder
 * as a ServiceConnection.
 */
public class CompetitiveProductDynamicsMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ServiceConnection {
    private Unbinder butterKnife;
    //returnBtn
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    //保存
    @BindView(R.id.save)
    Button save;
    //商品动态数据集合
    @BindView(R.id.goodsDetailRecycler)
    RecyclerView goodsDetailRecycler;
    //收货时间
    @BindView(R.id.goodsTime)
    TextView goodsTime;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    private ArrayList<CompetingDetailObj> goodsDetailArry;
    //门店id
    private String storeId;
    private CompetitiveListAdapter competitiveAdapter;
    /**
     * Edited detail records keyed by key_id; only records in this map are sent on save, and a
     * reload of the list clears it.
     */
    private HashMap<String, CompetingDetailInfoObj> hashMap = new HashMap<String, CompetingDetailInfoObj>();
    private UploadFileService.MsgBinder myBinder;//后台服务实例
    /**
     * Number of local-only images found by the last getNotUploadPicCount, which is the target the
     * upload callback counts toward.
     */
    private int notUploadCount;
    //未上传图片,此map key为竞品key_id
    private HashMap<String,ArrayList<ImageItem>> notUploadPicMap=new HashMap<String, ArrayList<ImageItem>>();
    /**
     * Per record key_id, the server image ids of its photos: the ones already on the server at
     * save time, plus each new upload's file name as it finishes.
     */
    private HashMap<String,ArrayList<String>> uploadedPicMap=new HashMap<String, ArrayList<String>>();
    private Intent serviceIntent;
    /**
     * Uploads finished in the current save; saveData resets it to 0.
     */
    private int uploadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competitive_product_dynamics_main);
        JumpAnimation.Dynamic(this);
        // Must run before getData, which writes to storeName and would fail on an unbound view.
        butterKnife=ButterKnife.bind(this);
        getData();
        setGoodsDetailAdapter(new ArrayList<CompetingDetailObj>());
        setView();
        setListener();
        // The upload binder arrives later in onServiceConnected, so myBinder stays null until
        // then.
        bindingService();
    }

    /**
     * 启动服务
     */
    private void bindingService() {
        serviceIntent = new Intent(CompetitiveProductDynamicsMainActivity.this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        // BIND_AUTO_CREATE creates the service if it is not running; the result is delivered to
        // this activity as the ServiceConnection.
        bindService(serviceIntent,this, BIND_AUTO_CREATE);
    }

    private void setView() {
        // A one-column grid with zero spacing, so the rows read as a plain vertical list.
        goodsDetailRecycler.setLayoutManager(new GridLayoutManager(CompetitiveProductDynamicsMainActivity.this, 1));
        goodsDetailRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(CompetitiveProductDynamicsMainActivity.this, 0), false));
    }

    private void getData() {
        Intent intent = getIntent();
        //这里获取门店id
        storeId = intent.getStringExtra("store_id");
        String storeNameStr=intent.getStringExtra("store_name");
        storeName.setText(storeNameStr);
        //时间，默认为当前时间
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        goodsTime.setText(time);
        getStoreSalesCompetitorList(time);
    }
    /**
     * Keeps one list instance and refills it in place, because the adapter holds a reference to
     * that list; replacing the object would leave the adapter showing stale rows.
     */
    private void setGoodsDetailAdapter(ArrayList<CompetingDetailObj> arry) {
        if (goodsDetailArry==null){
            goodsDetailArry = new ArrayList<>();
        }
        else {
            goodsDetailArry.clear();
        }
        goodsDetailArry.addAll(arry);
        if (competitiveAdapter!=null) {
            competitiveAdapter.notifyDataSetChanged();
        }
        else {
            competitiveAdapter = new CompetitiveListAdapter
                    (CompetitiveProductDynamicsMainActivity.this, goodsDetailArry);
            goodsDetailRecycler.setAdapter(competitiveAdapter);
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
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsTimeStr = goodsTime.getText().toString().trim();
               // An empty time blocks the save and only shows a reminder dialog.
               if (TextUtils.isEmpty(goodsTimeStr)) {
                    remindDialag("请选择收货时间");
                }
                else
                {
                    saveData();
                }
            }
        });
        //选择收货时间
        goodsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pickerView = new TimePickerView(CompetitiveProductDynamicsMainActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
               pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                       goodsTime.setText(time);
                       // Reloading for the new time clears hashMap in the callback, so unsaved
                       // edits from the earlier time are dropped.
                       getStoreSalesCompetitorList(time);
                    }
               });
            }
        });
        goodsDetailRecycler.addOnItemTouchListener(new RecyclerItemClickListener(CompetitiveProductDynamicsMainActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Remembered so that onActivityResult can update this row when the detail screen
                // returns.
                pos=position;
                CompetingDetailObj obj=goodsDetailArry.get(position);
                // An empty key_id means the competitor has no record yet, so a new one is built
                // from the row with a fresh uuid key_id and type "add".
                if(obj.getKey_id().equals("")) {
                    CompetingDetailInfoObj infoObj = new CompetingDetailInfoObj();
                    infoObj.setKey(obj.getKey());
                    infoObj.setAmount(obj.getAmount());
                    infoObj.setQuantity(obj.getQuantity());
                    infoObj.setValue1(obj.getValue1());
                    infoObj.setType("add");
                    infoObj.setKey_id(UtilityClass.uuID());
                    Intent intent = new Intent(CompetitiveProductDynamicsMainActivity.this, CompetitiveProductDynamicsInfoActivity.class);
                    intent.putExtra("CompetingDetailInfoObj",infoObj);
                    startActivityForResult(intent,1);
                }
                //这里首先判断hashmap中是否有信息，如否判断是否为本地新增
                else if( hashMap.get(obj.getKey_id())==null&&!obj.getType().equals("add"))//网络已存在数据的信息点击
                {
                    // The detail screen is opened from the server reply in CallBackApiAnyObj, not
                    // here.
                    getStoreSalesCompetitorInfo(obj.getKey_id());
                }
                else {
                    // A record edited earlier is reopened from the cache, so those local changes
                    // are kept.
                    Intent intent = new Intent(CompetitiveProductDynamicsMainActivity.this, CompetitiveProductDynamicsInfoActivity.class);
                    intent.putExtra("CompetingDetailInfoObj",hashMap.get(obj.getKey_id()));
                    startActivityForResult(intent,1);
                }
            }
        }));
    }

    private void saveData() {
        RoundProcessDialog.showLoading(this);
        uploadCount=0;
        // Rebuilds both photo maps and notUploadCount from the current hashMap before anything is
        // uploaded.
        getNotUploadPicCount();
        if(notUploadCount!=0) {
            RoundProcessDialog.showll_progress(notUploadCount);
            RoundProcessDialog.setTv_progress(0,"第0/"+String.valueOf(notUploadCount)+"张");
        }
        if(notUploadCount!=0) {
            // Each image's record key_id goes as the upload type and its list index goes as the
            // index; the callback uses the type to find that record's uploadedPicMap list.
            for (Map.Entry<String, ArrayList<ImageItem>> entry : notUploadPicMap.entrySet()) {
                String type=entry.getKey();
                ArrayList<ImageItem> itemArray = entry.getValue();
                for (int i=0;i<itemArray.size();i++) {
                    ImageItem imgObj=itemArray.get(i);
                    //上传图片到服务器
                    try {
                        new UploadPictureController(CompetitiveProductDynamicsMainActivity.this).
                                UpFile(myBinder,imgObj.getImagePath(),0,"image",type,i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindDialag("图片上传失败，请重试");
                        return;
                    }
                }
            }
        }
        else
        {
            // With no new images, the photo strings are built here at once and the save follows
            // without waiting for any upload.
            for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                String photoStr="[";
                String type=entry.getKey();
                ArrayList<String> itemArray = entry.getValue();
                for (int i=0;i<itemArray.size();i++) {
                    // Builds a quoted, comma-separated array with no comma after the last id: ids
                    // a and b give ["a","b"], and an empty list gives [].
                    if(i==itemArray.size()-1)
                    {
                        photoStr=photoStr+"\""+itemArray.get(i)+"\"";
                    }
                    else
                    {
                        photoStr=photoStr+"\""+itemArray.get(i)+"\","
                        ;
                    }
                }
                photoStr=photoStr+"]";
                // Every key in uploadedPicMap was copied from hashMap in getNotUploadPicCount, so
                // this lookup finds a record.
                hashMap.get(type).setPhotos(photoStr);
            }
            saveStoreSalesCompetitor();
        }
    }

    private void saveStoreSalesCompetitor() {
        // The request goes out only when the reported network type is not the string "null".
        // Otherwise the loading dialog this save opened is closed here, because no callback will
        // close it.
        if (!NetworkTypeUtils.getCurrentNetType(CompetitiveProductDynamicsMainActivity.this).equals("null")) {
            new KeyDataEntrySyncBusiness(CompetitiveProductDynamicsMainActivity.this).
                    saveStoreSalesCompetitor(hashMap,goodsTime.getText().toString().trim(),storeId);
        }
        else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(CompetitiveProductDynamicsMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStoreSalesCompetitorList(String time){
        if (!NetworkTypeUtils.getCurrentNetType(CompetitiveProductDynamicsMainActivity.this).equals("null")) {
            // The loading dialog is shown only when a request is sent, and the reply in
            // CallBackApiAnyObj closes it.
            RoundProcessDialog.showLoading(this);
            new KeyDataEntrySyncBusiness(CompetitiveProductDynamicsMainActivity.this).
                    getStoreSalesCompetitorList(time,storeId);
        }
        else {
            Toast.makeText(CompetitiveProductDynamicsMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStoreSalesCompetitorInfo(String key_id){
        if (!NetworkTypeUtils.getCurrentNetType(CompetitiveProductDynamicsMainActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new KeyDataEntrySyncBusiness(CompetitiveProductDynamicsMainActivity.this).
                    getStoreSalesCompetitorInfo(key_id);
        }
        else {
            Toast.makeText(CompetitiveProductDynamicsMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * A photo whose filtered image id is empty has not been uploaded yet. For example, a record
     * with three photos, one of which has an id, adds 2 to notUploadCount and puts 1 id in
     * uploadedPicMap.
     */
    private void getNotUploadPicCount() {
        notUploadPicMap.clear();
        uploadedPicMap.clear();
        notUploadCount=0;
        for (Map.Entry<String, CompetingDetailInfoObj> entry : hashMap.entrySet()) {
            //未上传图片
            ArrayList<ImageItem> notUploadArray = new ArrayList<>();
            ArrayList<String> uploadedArray = new ArrayList<>();
            String type = entry.getKey();
            CompetingDetailInfoObj infoObj = entry.getValue();
            for (ImageItem item:infoObj.getPhotosArray()) {
                if(ProjectUtil.Filter(item.getImageId()).equals("")) {
                    notUploadArray.add(item);
                }
                else
                    uploadedArray.add(item.getImageId());
            }
            //获取全部新添加的图片
            notUploadCount+=notUploadArray.size();
            notUploadPicMap.put(type,notUploadArray);
            uploadedPicMap.put(type,uploadedArray);
        }
    }
    /**
     * Stays -1 until a row is tapped.
     */
    private int pos=-1;
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A reply that arrives after the screen is gone is ignored, so no dialogs or views are
        // touched.
        if (isDestroyed())
            return;
        // Every reply closes the loading dialog, whether it succeeded or failed, before the type
        // is checked.
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (type) {
                //获取竞品列表
                case "getStoreSalesCompetitorList":
                    // The cached edits and photo maps belong to the rows of the earlier query, so
                    // they are cleared before the new rows are shown.
                    hashMap.clear();
                    notUploadPicMap.clear();
                    uploadedPicMap.clear();
                    ArrayList<CompetingDetailObj> goodsDetailArry=(ArrayList<CompetingDetailObj>) obj;
                    setGoodsDetailAdapter(goodsDetailArry);
                    break;
                //获取竞品详情
                case "getStoreSalesCompetitorInfo":
                    CompetingDetailInfoObj infoObj=(CompetingDetailInfoObj) obj;
                    Intent intent = new Intent(this, CompetitiveProductDynamicsInfoActivity.class);
                    intent.putExtra("CompetingDetailInfoObj",infoObj);
                    startActivityForResult(intent,1);
                    break;
                //保存竞品
                case "saveStoreSalesCompetitor":
                    final RemindDialag dialag = new RemindDialag(CompetitiveProductDynamicsMainActivity.this,
                            R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            // The caller gets RESULT_OK only after the user confirms the success
                            // dialog.
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                    break;
                default:
                    break;
            }
        }
        else {
            remindDialag(messageResult);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        myBinder = (UploadFileService.MsgBinder) service;
        // Registers the callback that receives each image upload result started in saveData.
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj,
                                          String type, int index) {
                if (result) {
                    // beforeObj is the local library record and afterObj is the server result. The
                    // local cached copy is renamed from its file_id to the server file name under
                    // the cache's Library folder.
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    String path;
                    //原文件
                    path = getCacheDir().getAbsolutePath() + "/Library" + "/" + fileObj.file_id;
                    File file = new File(path);
                    ArrayList<String> uploadedArray=uploadedPicMap.get(type);
                    boolean counted = false;
                    try {
                        // If the cached file is missing, counted stays false and the failure
                        // dialog is shown below.
                        if (file.exists()) {
                            path=getCacheDir().getAbsolutePath()+"/Library" +"/"+dataObj.getS3filename();
                            File file1=new File(path);
                            boolean isRename= LibraryController.renameFileName
                                    (CompetitiveProductDynamicsMainActivity.this,file,file1,dataObj.getS3filename()) ;
                            // An upload is counted only when the rename succeeds. If the rename
                            // fails, the upload is reported as failed and the loading dialog
                            // closes.
                            if(isRename&&file1.exists())
                            {
                                //对应图片已上传，修改数据库与集合中的此图片的引value数据
                                String file_id=dataObj.getS3filename();
                                // Added to the record's list, which already holds its earlier
                                // uploaded ids, so the final photo string keeps both the old and
                                // the new images.
                                uploadedArray.add(file_id);
                                uploadCount+=1;
                                counted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The progress text is updated on the UI thread.
                                        RoundProcessDialog.setTv_progress(uploadCount,"第"+String.valueOf(uploadCount)+"/"+
                                                String.valueOf(notUploadCount)+"张");
                                    }
                                });
                                // Reached once the last pending image is counted, for example the
                                // third of 3, and only then are the photo strings built and the
                                // save sent.
                                if(uploadCount==notUploadCount) {
                                    for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                                        String photoStr="[";
                                        String keyId=entry.getKey();
                                        ArrayList<String> itemArray = entry.getValue();
                                        for (int i=0;i<itemArray.size();i++) {
                                            if(i==itemArray.size()-1)
                                            {
                                                photoStr=photoStr+"\""+itemArray.get(i)+"\"";
                                            }
                                            else
                                                 {
                                                photoStr=photoStr+"\""+itemArray.get(i)+"\","
                                                ;
                                            }
                                        }
                                        photoStr=photoStr+"]";
                                        hashMap.get(keyId).setPhotos(photoStr);
                                    }
                                   saveStoreSalesCompetitor();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        counted = false;
                    }
                    if (!counted) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoundProcessDialog.dismissLoading();
                                remindDialag("图片上传失败，请重试");
                            }
                        });
                    }
                }
                else {
                    // The service reported failure; its message is shown on the UI thread and the
                    // loading dialog closes.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoundProcessDialog.dismissLoading();
                            remindDialag(messageResult);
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
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode == RESULT_OK)
        {
           // Only request code 1 is used, from both the row tap and the detail reply, so every
           // returned detail lands on the row at pos.
           if(requestCode == 1 ) {
               CompetingDetailInfoObj infoObj= (CompetingDetailInfoObj) data.getSerializableExtra("CompetingDetailInfoObj");
               CompetingDetailObj goodsObj =goodsDetailArry.get(pos);
               // Copying key_id and type back means a later tap on this row, including a new "add"
               // row that now has its uuid, finds the cached record instead of fetching it from
               // the server.
               goodsObj.setKey_id(infoObj.getKey_id());
               goodsObj.setQuantity(infoObj.getQuantity());
               goodsObj.setAmount(infoObj.getAmount());
               goodsObj.setType(infoObj.getType());
               competitiveAdapter.notifyDataSetChanged();
                hashMap.remove(infoObj.getKey_id());
               // Caching the returned object makes it part of the next save.
               hashMap.put(infoObj.getKey_id(),infoObj);
           }
           }
    }

    /**
     * Shows the message in a reminder dialog whose OK button only dismisses it.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(CompetitiveProductDynamicsMainActivity.this,
                R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    //物理返回键监听
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        // The exit animation is applied after finish so that this screen's close uses it.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the view fields bound in onCreate.
        butterKnife.unbind();
        // serviceIntent is set only by bindingService. myBinder is dereferenced here only once it
        // has connected.
        if(serviceIntent!=null) {
            // Stops the service and then drops this activity's binding to it.
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }

    }
}
