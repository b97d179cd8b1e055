/*
 * Shows a store's receiving records for a chosen time, lets the user open, edit, add or delete
 * records through ReceivingRecordsInfoActivity, and saves the changes with their photos. Server
 * calls go through KeyDataEntrySyncBusiness, and their replies come back in CallBackApiAnyObj,
 * told apart by tag. Every record the user has changed, added or marked deleted is kept in hashMap
 * by key id, while goodsDetailArry holds the visible rows. On save, photos without an image id go
 * to the bound UploadFileService; when all of them are counted as uploaded, the photo id lists are
 * written into the records and the whole map is sent to the server.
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
import android.widget.LinearLayout;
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
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreInventoryAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class ReceivingRecordsMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ServiceConnection {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.goodsDetailRecycler)
    RecyclerView goodsDetailRecycler;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.goodsTime)
    TextView goodsTime;
    @BindView(R.id.combined)
    TextView combined;
    @BindView(R.id.addNew)
    LinearLayout addNew;

    /**
     * Created on the first list load and reused afterwards; later loads only notify it.
     */
    private StoreInventoryAdapter goodsDetailAdapter;
    /**
     * Backs the adapter; later loads clear and refill this same instance so the adapter keeps
     * seeing it.
     */
    private ArrayList<StoreInventoryInfoObj> goodsDetailArry;
    private Unbinder butterKnife;
    private String storeId;
    /**
     * Holds only records the user touched (edited, added, or marked DELETE); rows never opened
     * stay out and are not sent on save.
     */
    private HashMap<String, StoreInventoryInfoObj> hashMap = new HashMap<>(); //所有的数据
    private HashMap<String, ArrayList<ImageItem>> notUploadPicMap = new HashMap<>(); //所有未上传的图片
    private HashMap<String, ArrayList<String>> uploadedPicMap = new HashMap<>(); //所有已上传的图片
    /**
     * notUploadCount is the total of local photos found at save time; uploadCount counts the ones
     * confirmed so far, and the save is submitted when the two are equal.
     */
    private int notUploadCount, uploadCount;

    /**
     * Row index last clicked; onActivityResult for request code 1 uses it to find the row to
     * replace or remove.
     */
    private int pos = -1;
    private Intent serviceIntent;
    private UploadFileService.MsgBinder myBinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receiving_records_main);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        // getData writes into goodsTime, so ButterKnife must bind the views first; it also starts
        // the first list request.
        getData();
        setView();
        setListener();
        // myBinder stays null until onServiceConnected runs; a save with local photos before that
        // is reported as a failed upload.
        bindingService();
    }


    //绑定后台上传服务 UploadFileService
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        // BIND_AUTO_CREATE starts the service if needed; connection callbacks arrive here because
        // the activity is its own ServiceConnection.
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void setView() {
        // A one-column grid behaves as a vertical list, with zero spacing between rows.
        goodsDetailRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        goodsDetailRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0), false));
    }

    private void getData() {
        storeId = getIntent().getStringExtra("store_id");
        // Starts at the current time, in the same minute format the time picker writes.
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        goodsTime.setText(time);
        getStoreRecevingList(time);
    }

    private void setGoodsDetailAdapter(ArrayList<StoreInventoryInfoObj> arry) {
        if (goodsDetailArry == null) {
            goodsDetailArry = new ArrayList<>();
        } else {
            goodsDetailArry.clear();
        }
        goodsDetailArry.addAll(arry);
        if (goodsDetailAdapter != null) {
            goodsDetailAdapter.notifyDataSetChanged();
        } else {
            goodsDetailAdapter = new StoreInventoryAdapter(this, goodsDetailArry);
            goodsDetailRecycler.setAdapter(goodsDetailAdapter);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed text is also sent as the receiving time when the map is saved.
                String goodsTimeStr = goodsTime.getText().toString().trim();
                if (TextUtils.isEmpty(goodsTimeStr)) {
                    remindDialag("请选择收货日期");
                } else {
                    saveData();
                }
            }
        });
        goodsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TimePickerView pickerView = new TimePickerView(ReceivingRecordsMainActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date m) {
                        String time = GetTimeUtil.getTimeStrBy(m, "yyyy-MM-dd HH:mm");
                        goodsTime.setText(time);
                        // Picking a new time reloads the list, and that reply clears hashMap, so
                        // unsaved edits made under the old time are dropped.
                        getStoreRecevingList(time);
                    }
                });
            }
        });
        goodsDetailRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                pos = position;
                StoreInventoryInfoObj obj = goodsDetailArry.get(position);
                // Rows marked "add" or already edited are read from hashMap; other rows are
                // fetched from the server, and that reply opens the detail page.
                if (obj.getType().equals("add") || hashMap.containsKey(obj.getKey_id())) { //已在hashmap中存在  直接带过去到详情
                    Intent intent = new Intent(ReceivingRecordsMainActivity.this, ReceivingRecordsInfoActivity.class);
                    intent.putExtra("StoreInventoryInfoObj", hashMap.get(obj.getKey_id()));
                    intent.putExtra("store_id", storeId);
                    // Request code 1 marks an edit of the row at pos; 2 is used for a new record.
                    startActivityForResult(intent, 1);
                } else {
                    // The reply, tagged getStoreRecevingInfo, opens the detail page with request
                    // code 1.
                    getStoreRecevingInfo(obj.getKey_id());
                }
            }
        }));
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (goodsTime.getText().toString().trim().equals("")) {
                    remindDialag("请先选择收货日期");
                } else {
                    Intent intent = new Intent(ReceivingRecordsMainActivity.this, ReceivingRecordsInfoActivity.class);
                    intent.putExtra("store_id", storeId);
                    intent.putExtra("add", true);
                    // The result comes back with request code 2 and is appended to the list and to
                    // hashMap.
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    //保存数据
    private void saveData() {
        RoundProcessDialog.showLoading(this);
        // Reset so a retry after a failed upload counts again from zero.
        uploadCount = 0;
        getNotUploadPicCount();
        if (notUploadCount != 0 && myBinder == null) {
            uploadFailed("图片上传失败");
            return;
        }
        if (notUploadCount != 0) {
            RoundProcessDialog.showll_progress(notUploadCount);
            // Progress starts at 0 of notUploadCount; the upload callback moves it forward.
            RoundProcessDialog.setTv_progress(0, "第" + 0 + "/" + notUploadCount + "张");
        }
        if (notUploadCount != 0) { //轮询上传图片
            // Every local photo of every record is handed to the service here; each result arrives
            // later in the delegate set in onServiceConnected, with the record key as tag and i as
            // position. An exception stops the loop, but uploads already handed over are not
            // cancelled here.
            for (Map.Entry<String, ArrayList<ImageItem>> entry : notUploadPicMap.entrySet()) {
                String keyId = entry.getKey();
                ArrayList<ImageItem> itemArray = entry.getValue();
                for (int i = 0; i < itemArray.size(); i++) {
                    ImageItem imgObj = itemArray.get(i);
                    try {
                        new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0, "image", keyId, i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        uploadFailed("图片上传失败");
                        return;
                    }
                }
            }
        } else { //已全部上传 直接提交服务器
            for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                // Builds a JSON-style array of the ids, e.g. ids a and b give ["a","b"], and an
                // empty list gives []; ids are inserted without escaping.
                String photoStr = "[";
                String keyId = entry.getKey();
                ArrayList<String> itemArray = entry.getValue();
                for (int i = 0; i < itemArray.size(); i++) {
                    if (i == (itemArray.size() - 1)) { //最后一个
                        photoStr = photoStr + "\"" + itemArray.get(i) + "\"";
                    } else {
                        photoStr = photoStr + "\"" + itemArray.get(i) + "\",";
                    }
                }
                photoStr = photoStr + "]";
                // Every key in uploadedPicMap came from hashMap in getNotUploadPicCount, so the
                // lookup finds a record.
                hashMap.get(keyId).setPhotos(photoStr);
            }
            saveStoreReceving();
        }
    }

    private void saveStoreReceving() {
        // The network helper reports no connection as the string "null".
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            KeyDataEntrySyncBusiness business = new KeyDataEntrySyncBusiness(this);
            business.saveStoreReceving(hashMap, goodsTime.getText().toString().trim(), storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取收货信息列表
    private void getStoreRecevingList(String time) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog is closed by CallBackApiAnyObj when the reply arrives.
            RoundProcessDialog.showLoading(this);
            KeyDataEntrySyncBusiness business = new KeyDataEntrySyncBusiness(this);
            business.getStoreRecevingList(time, storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取收货信息详情
    private void getStoreRecevingInfo(String id) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            KeyDataEntrySyncBusiness business = new KeyDataEntrySyncBusiness(this);
            business.getStoreRecevingInfo(id);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Splits each record's photos into local ones (empty filtered image id) and already uploaded
     * ids. Every key gets an entry in both maps, even with empty lists, so every record gets a
     * photos string on save. Example: a record with two local photos and one stored id adds 2 to
     * notUploadCount and puts that one id in uploadedPicMap.
     */
    private void getNotUploadPicCount() {
        notUploadPicMap.clear();
        uploadedPicMap.clear();
        notUploadCount = 0;
        for (Map.Entry<String, StoreInventoryInfoObj> entry : hashMap.entrySet()) {
            ArrayList<ImageItem> notUploadArray = new ArrayList<>();
            ArrayList<String> uploadedArray = new ArrayList<>();
            String keyId = entry.getKey();
            StoreInventoryInfoObj infoObj = entry.getValue();
            for (ImageItem item : infoObj.getPhotosArray()) {
                if (ProjectUtil.Filter(item.getImageId()).equals("")) { //没有imageId说明是本地图片
                    notUploadArray.add(item);
                } else {
                    uploadedArray.add(item.getImageId());
                }
            }
            notUploadCount = notUploadCount + notUploadArray.size();
            notUploadPicMap.put(keyId, notUploadArray);
            uploadedPicMap.put(keyId, uploadedArray);
        }
    }

    //保存服务回调接口
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        // The cast holds only for UploadFileService's binder; the delegate set below replaces any
        // earlier one on that service.
        myBinder = (UploadFileService.MsgBinder) iBinder;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean IsSuccessful, String messageResult, Object obj1, Object obj2, String tag, int position) {
                if (IsSuccessful) {
                    library_file fileObj = (library_file) obj1;
                    ImageDataObj dataObj = (ImageDataObj) obj2;
                    // A successful upload is counted only if the cached file named by file_id
                    // exists and can be renamed to its S3 file name; otherwise the upload is
                    // reported as failed and the loading dialog closes.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    // The tag is the record key passed to UpFile; new ids are added after the ids
                    // that record already had.
                    ArrayList<String> uploadedArray = uploadedPicMap.get(tag);
                    boolean counted = false;
                    try {
                        if (file.exists()) {
                            path = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                            File file1 = new File(path);
                            boolean isRename = LibraryController.renameFileName(ReceivingRecordsMainActivity.this, file, file1, dataObj.getS3filename());//文件重命名
                            if (isRename && file1.exists()) { //重命名成功才计入已上传
                                String file_id = dataObj.getS3filename();  //都有图片id了，说明都上传成功了
                                uploadedArray.add(file_id); //添加进已上传的图片集合
                                // Example: with three local photos, the third counted success
                                // makes uploadCount 3, equal to notUploadCount, and triggers the
                                // submit below.
                                uploadCount = uploadCount + 1;
                                counted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.setTv_progress(uploadCount, "第" + String.valueOf(uploadCount) + "/" + String.valueOf(notUploadCount) + "张");
                                    }
                                });
                                if (uploadCount == notUploadCount) { //说明已上传完毕
                                    for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                                        String photoStr = "[";
                                        String keyId = entry.getKey();
                                        ArrayList<String> itemArray = entry.getValue();
                                        for (int i = 0; i < itemArray.size(); i++) {
                                            if (i == (itemArray.size() - 1)) { //最后一个
                                                photoStr = photoStr + "\"" + itemArray.get(i) + "\"";
                                            } else {
                                                photoStr = photoStr + "\"" + itemArray.get(i) + "\",";
                                            }
                                        }
                                        photoStr = photoStr + "]";
                                        hashMap.get(keyId).setPhotos(photoStr);
                                    }
                                    saveStoreReceving();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Missing cache file, failed rename or an exception all end here, each
                    // reported as one failed upload.
                    if (!counted) {
                        uploadFailed("图片上传失败");
                    }
                } else {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            RoundProcessDialog.dismissLoading();
                            // The service's own message is shown instead of the generic failure
                            // text.
                            remindDialag(messageResult);
                        }
                    });
                }
            }
        });
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }

    //详情页返回回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled detail pages change nothing and leave the total as it was.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) { //修改
                StoreInventoryInfoObj infoObj = (StoreInventoryInfoObj) data.getSerializableExtra("StoreInventoryInfoObj");
                // A null record means the detail page deleted it.
                if (infoObj == null) { //点击了删除按钮
                    StoreInventoryInfoObj inventoryInfoObj = goodsDetailArry.get(pos);
                    // A record that exists only locally is dropped completely; a server record
                    // stays in hashMap marked DELETE, so the save sends the deletion even though
                    // the row is no longer shown.
                    if (inventoryInfoObj.getType().equals("add")) { //本地添加的直接移除
                        hashMap.remove(inventoryInfoObj.getKey_id());
                        goodsDetailArry.remove(pos);
                    } else { //从服务器添加的需要标记type
                        inventoryInfoObj.setType("DELETE");
                        hashMap.put(inventoryInfoObj.getKey_id(), inventoryInfoObj);
                        goodsDetailArry.remove(pos);
                    }
                    goodsDetailAdapter.notifyDataSetChanged();
                } else {
                    // The edited copy replaces both the row at pos and the map entry for its key.
                    goodsDetailArry.set(pos, infoObj);
                    goodsDetailAdapter.notifyDataSetChanged();
                    hashMap.remove(infoObj.getKey_id());
                    hashMap.put(infoObj.getKey_id(), infoObj);
                }
            } else if (requestCode == 2) {  //新增
                StoreInventoryInfoObj infoObj = (StoreInventoryInfoObj) data.getSerializableExtra("StoreInventoryInfoObj");
                // Added at the end of the visible list.
                goodsDetailArry.add(goodsDetailArry.size(), infoObj);
                goodsDetailAdapter.notifyDataSetChanged();
                hashMap.put(infoObj.getKey_id(), infoObj);
            }
            // The total is recomputed from the visible rows after every change.
            getAmount();
        }
    }

    //获取总数
    private void getAmount() {
        // Sums quantities, subtracting rows whose transfer type is OUT; e.g. IN 10 and OUT 3 give
        // 7. A non-numeric quantity makes Integer.valueOf throw.
        int amount = 0;
        for (StoreInventoryInfoObj infoObj : goodsDetailArry) {
            if (infoObj.getTransfer_type().equals("OUT")) { //出库是减
                amount = amount - Integer.valueOf(infoObj.getQuantity());
            } else {
                amount = amount + Integer.valueOf(infoObj.getQuantity());
            }
        }
        combined.setText(amount + "");
    }


    //各种接口回调
    @Override
    public void CallBackApiAnyObj(boolean IsSuccessful, String messageResult, Object obj, String tag) {
        // Replies that arrive after the activity is destroyed are ignored.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (IsSuccessful) {
                switch (tag) {
                    case "getStoreRecevingList": //获取收货记录列表
                        // A fresh list discards all pending edits and photo state for the previous
                        // time.
                        hashMap.clear();
                        notUploadPicMap.clear();
                        uploadedPicMap.clear();
                        ArrayList<StoreInventoryInfoObj> infoObjArray = (ArrayList<StoreInventoryInfoObj>) obj;
                        setGoodsDetailAdapter(infoObjArray);
                        getAmount();
                        break;
                    case "getStoreRecevingInfo": //获取收货记录详情
                        final StoreInventoryInfoObj obj1 = (StoreInventoryInfoObj) obj;
                        Intent intent = new Intent(ReceivingRecordsMainActivity.this, ReceivingRecordsInfoActivity.class);
                        intent.putExtra("StoreInventoryInfoObj", obj1);
                        intent.putExtra("store_id", storeId);
                        startActivityForResult(intent, 1);
                        break;
                    case "saveStoreReceving": //保存收货记录
                        // After a successful save, OK returns RESULT_OK to the caller and closes
                        // this page.
                        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {  //提示失败
                remindDialag(messageResult);
            }
        }
    }

    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(ReceivingRecordsMainActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Called from both the UI thread and the upload callback, so the dialog work is posted with
     * runOnUiThread.
     */
    private void uploadFailed(final String message) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                RoundProcessDialog.dismissLoading();
                remindDialag(message);
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish and the back animation run after the default back handling.
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds the views first; the service is stopped and unbound only if bindingService ran.
        butterKnife.unbind();
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);
            // 服务可能尚未连接
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
    }
}
