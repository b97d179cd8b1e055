/*
 * Runs one store's stock-taking screen: it loads the inventory rows for the chosen date, lets the
 * user add, edit or delete rows in StockTakingInfoActivity, and saves every changed row with its
 * photos. Server calls go through KeyDataEntrySyncBusiness and come back through
 * CallBackApiAnyObj, keyed by a type string. Edits return through onActivityResult and are
 * collected in hashMap by key id. On save, photos without an image id are first uploaded through a
 * bound UploadFileService, whose per-photo callback is installed in onServiceConnected; when the
 * last upload succeeds, the photo lists are written into the rows and the save request is sent.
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
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * @working: 盘点
 */
public class StockTakingMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ServiceConnection {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.addNew)
    LinearLayout addNew;
    @BindView(R.id.goodsTime)
    TextView goodsTime;
    @BindView(R.id.combined)
    TextView combined;
    @BindView(R.id.goodsDetailRecycler)
    RecyclerView goodsDetailRecycler;
    @BindView(R.id.save)
    Button save;
    private Unbinder butterKnife;
    /**
     * Rows currently shown; the adapter holds this same list instance, so it is refilled in place
     * rather than replaced.
     */
    private ArrayList<StoreInventoryInfoObj> goodsDetailArry;
    private StoreInventoryAdapter goodsDetailAdapter;
    /**
     * Rows changed since the last list load, keyed by key id: edited, newly added, or marked
     * "DELETE"; only these rows are sent on save.
     */
    private HashMap<String, StoreInventoryInfoObj> hashMap = new HashMap<>();//保存数据用
    /**
     * Filled per save from hashMap; holds the photos whose image id is empty after filtering.
     */
    private HashMap<String, ArrayList<ImageItem>> notUploadPicMap = new HashMap<>();////没有上传的图片
    /**
     * Also filled per save, and grows as uploads succeed; its lists become each row's photos
     * string.
     */
    private HashMap<String, ArrayList<String>> uploadedPicMap = new HashMap<>();////上传的图片
    /**
     * Index of the last clicked row; onActivityResult for request code 1 uses it to find the row
     * being edited. It stays -1 until a row is clicked.
     */
    private int pos = -1;
    /**
     * Save is sent once uploadCount reaches this number.
     */
    private int notUploadCount;//未上传的图片数量
    private int uploadCount;//已上传的图片数量
    private String storeId;
    /**
     * Null until onServiceConnected runs; saveData passes it to each upload.
     */
    private UploadFileService.MsgBinder myBinder;
    private Intent serviceIntent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_taking_main);
        //左右切换动画
        JumpAnimation.Dynamic(this);
        //绑定
        butterKnife = ButterKnife.bind(this);
        // getData sets the date text and starts the list request, the listeners are attached after
        // that, and the service is bound so uploads are possible by the time the user saves.
        getData();
        setView();
        setListener();
        bindingService();
        // Installs an adapter over an empty list; the rows from the request started in getData
        // arrive later in CallBackApiAnyObj and refill this same list.
        setGoodsDetailAdapter(new ArrayList<StoreInventoryInfoObj>());
    }

    private void bindingService() {
        // 绑定一个现有的服务 => 用来实现上传
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");//Activity与Server交互
        // BIND_AUTO_CREATE starts the service if needed. The connection is this activity, so the
        // upload callback is installed in onServiceConnected.
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void setView() {
        goodsDetailRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        goodsDetailRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0), false));
    }

    private void getData() {
        // The date defaults to the current minute in "yyyy-MM-dd HH:mm" format, and the list for
        // that date is requested at once.
        storeId = getIntent().getStringExtra("store_id");
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        goodsTime.setText(time);
        //获取库存盘点
        getStoreInventoryCheckList(time);
    }

    /**
     * Clears and refills the existing list and only notifies the adapter, so the adapter keeps
     * seeing the same list; the adapter is created only on the first call.
     */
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
            public void onClick(View view) {
                onBackPressed();
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Saving requires a non-empty date text; since getData always fills it, this
                // mainly guards a cleared field.
                String goodsTimeStr = goodsTime.getText().toString().trim();
                if (TextUtils.isEmpty(goodsTimeStr)) {
                    remindDialag("请选择盘点日期");
                } else {
                    saveData();
                }
            }
        });

        goodsTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                TimePickerView pickerView = new TimePickerView(StockTakingMainActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Picking a new date reloads the list. The reply in CallBackApiAnyObj also
                        // clears hashMap, so unsaved edits for the previous date are dropped.
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        goodsTime.setText(time);
                        getStoreInventoryCheckList(time);
                    }
                });
            }
        });

        goodsDetailRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Records the row before leaving, because the result for request code 1 is applied
                // to the row at this index.
                pos = position;
                StoreInventoryInfoObj obj = goodsDetailArry.get(position);
                // Rows of type "add" are opened from the local copy in hashMap without a server
                // call. Any other row is first fetched by key id, and its details open the same
                // screen from CallBackApiAnyObj.
                if (obj.getType().equals("add")) {
                    Intent intent = new Intent(StockTakingMainActivity.this, StockTakingInfoActivity.class);
                    intent.putExtra("StoreInventoryInfoObj", (Serializable) hashMap.get(obj.getKey_id()));
                    intent.putExtra("SKUList", goodsDetailArry);
                    intent.putExtra("store_id", storeId);
                    startActivityForResult(intent, 1);
                } else {
                    getStoreInventoryCheckInfo(obj.getKey_id());
                }
            }
        }));

        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // New rows are opened with request code 2 and the "add" flag; the returned row is
                // appended in onActivityResult.
                if (goodsTime.getText().toString().trim().equals("")) {
                    remindDialag("请先选择盘点日期");
                } else {
                    Intent intent = new Intent(StockTakingMainActivity.this, StockTakingInfoActivity.class);
                    intent.putExtra("store_id", storeId);
                    intent.putExtra("SKUList", goodsDetailArry);
                    intent.putExtra("add", true);
                    startActivityForResult(intent, 2);
                }
            }
        });


    }

    //保存库存盘点
    private void saveStoreInventoryCheck() {
        // A network type of "null" means no connection. The loading dialog was opened by saveData,
        // so this branch must dismiss it itself.
        if (!NetworkTypeUtils.getCurrentNetType(StockTakingMainActivity.this).equals("null")) {
            KeyDataEntrySyncBusiness KeyDataEntrySyncBusiness = new KeyDataEntrySyncBusiness(StockTakingMainActivity.this);
            // Sends every row in hashMap with the trimmed date text. The reply comes back to
            // CallBackApiAnyObj as "saveStoreInventoryCheck".
            KeyDataEntrySyncBusiness.saveStoreInventoryCheck(hashMap, goodsTime.getText().toString().trim(), storeId);
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(StockTakingMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取库存盘点列表
    private void getStoreInventoryCheckList(String time) {
        // Without a connection only a toast is shown and the rows are left unchanged; the loading
        // dialog is shown only when a request is actually sent.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            //显示提示框
            RoundProcessDialog.showLoading(StockTakingMainActivity.this);
            KeyDataEntrySyncBusiness KeyDataEntrySyncBusiness = new KeyDataEntrySyncBusiness(StockTakingMainActivity.this);
            KeyDataEntrySyncBusiness.getStoreInventoryCheckList(time, storeId);
        } else {
            Toast.makeText(StockTakingMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取库存盘点详情
    private void getStoreInventoryCheckInfo(String key_id) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            //显示提示框
            RoundProcessDialog.showLoading(StockTakingMainActivity.this);
            KeyDataEntrySyncBusiness KeyDataEntrySyncBusiness = new KeyDataEntrySyncBusiness(StockTakingMainActivity.this);
            // The reply arrives as "getStoreInventoryCheckInfo" in CallBackApiAnyObj, which opens
            // the detail screen with request code 1.
            KeyDataEntrySyncBusiness.getStoreInventoryCheckInfo(key_id);
        } else {
            Toast.makeText(StockTakingMainActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Splits the photos of each changed row into pending and uploaded ones. If any are pending,
     * they are uploaded and the callback in onServiceConnected finishes the save; otherwise the
     * photo strings are built here and the save is sent at once.
     */
    private void saveData() {
        //显示提示框
        RoundProcessDialog.showLoading(StockTakingMainActivity.this);
        // Resets the counter so a retry after a failed upload counts again from zero.
        uploadCount = 0;
        getNotUploadPicCount();
        if (notUploadCount != 0) {
            RoundProcessDialog.showll_progress(notUploadCount);
            // Shows progress starting at 0 of the pending total.
            RoundProcessDialog.setTv_progress(0, "第" + 0 + "/" + String.valueOf(notUploadCount) + "张");
        }
        if (notUploadCount != 0) {
            for (Map.Entry<String, ArrayList<ImageItem>> entry : notUploadPicMap.entrySet()) {
                String keyId = entry.getKey();
                ArrayList<ImageItem> itemArray = entry.getValue();
                for (int i = 0; i < itemArray.size(); i++) {
                    ImageItem imgObj = itemArray.get(i);
                    try {
                        // Uploads are started one after another without waiting. The key id and
                        // index go with each upload, and results arrive one by one in the service
                        // callback.
                        new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image", keyId, i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindDialag("图片上传失败，请重试");
                        return;
                    }
                }
            }
        } else {
            // Builds a quoted list of ids per row: with ids a and b the result is ["a","b"], and
            // with no ids it is [].
            for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                String photoStr = "[";
                String keyId = entry.getKey();
                ArrayList<String> itemArray = entry.getValue();
                for (int i = 0; i < itemArray.size(); i++) {
                    if (i == itemArray.size() - 1) {
                        photoStr += "\"" + itemArray.get(i) + "\"";
                    } else {
                        photoStr += "\"" + itemArray.get(i) + "\",";
                    }
                }
                photoStr += "]";
                // The keys of uploadedPicMap were all copied from hashMap in getNotUploadPicCount,
                // so this lookup finds a row.
                hashMap.get(keyId).setPhotos(photoStr);
            }
            saveStoreInventoryCheck();
        }
    }

    /**
     * 得到未上传图片的数量
     */
    private void getNotUploadPicCount() {
        // Rebuilds both maps and the pending count from the current rows on each save, so photos
        // removed since the last attempt are not uploaded.
        notUploadPicMap.clear();
        uploadedPicMap.clear();
        notUploadCount = 0;
        for (Map.Entry<String, StoreInventoryInfoObj> entry : hashMap.entrySet()) {
            ArrayList<ImageItem> notUploadArray = new ArrayList<>();
            ArrayList<String> uploadedArray = new ArrayList<>();
            String keyId = entry.getKey();
            StoreInventoryInfoObj infoObj = entry.getValue();
            for (ImageItem item : infoObj.getPhotosArray()) {
                // A photo whose filtered image id is empty still needs uploading. For example, a
                // row with three photos, one of them with an id, adds two to notUploadCount and
                // one id to its uploaded list.
                if (ProjectUtil.Filter(item.getImageId()).equals("")) {
                    notUploadArray.add(item);
                } else {
                    uploadedArray.add(item.getImageId());
                }
            }
            notUploadCount += notUploadArray.size();
            notUploadPicMap.put(keyId, notUploadArray);
            uploadedPicMap.put(keyId, uploadedArray);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Installs the per-photo result handler on the service. Results are applied to the dialog
        // only through runOnUiThread.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The pending file is expected in the cache Library folder under its file id,
                    // and on success it is renamed to the returned stored filename.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    // The callback's type string is used as the key into uploadedPicMap.
                    ArrayList<String> uploadedArray = uploadedPicMap.get(type);
                    boolean counted = false;
                    try {
                        if (file.exists()) {
                            path = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                            File file1 = new File(path);
                            boolean isRename = LibraryController.renameFileName(StockTakingMainActivity.this, file, file1, dataObj.getS3filename());
                            // A photo counts as uploaded only if the cached file existed and was
                            // renamed; otherwise the upload is reported as failed and the loading
                            // dialog closes.
                            if (isRename && file1.exists()) {
                                String file_id = dataObj.getS3filename();
                                uploadedArray.add(file_id);
                                uploadCount = uploadCount + 1;
                                counted = true;
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.setTv_progress(uploadCount, "第" + String.valueOf(uploadCount) + "/" + String.valueOf(notUploadCount) + "张");
                                    }
                                });
                                // For example, with three pending photos the third successful
                                // result builds the photo strings of all rows, as saveData does
                                // when nothing is pending, and sends the save.
                                if (uploadCount == notUploadCount) {
                                    for (Map.Entry<String, ArrayList<String>> entry : uploadedPicMap.entrySet()) {
                                        String photoStr = "[";
                                        String keyId = entry.getKey();
                                        ArrayList<String> itemArray = entry.getValue();
                                        for (int i = 0; i < itemArray.size(); i++) {
                                            if (i == itemArray.size() - 1) {
                                                photoStr += "\"" + itemArray.get(i) + "\"";
                                            } else {
                                                photoStr += "\"" + itemArray.get(i) + "\",";
                                            }
                                        }
                                        photoStr += "]";
                                        hashMap.get(keyId).setPhotos(photoStr);
                                    }
                                    saveStoreInventoryCheck();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        counted = false;
                    }
                    // Reached when the cached file is missing, the rename fails, the renamed file
                    // is absent, or an exception is thrown; the loading dialog closes so the user
                    // can retry.
                    if (!counted) {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                RoundProcessDialog.dismissLoading();
                                remindDialag("图片上传失败，请重试");
                            }
                        });
                    }
                } else {
                    // The service reported failure; its message is shown as it is.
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
    public void onServiceDisconnected(ComponentName componentName) {

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as pressing back in the detail screen, leave the rows
        // and the total unchanged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                StoreInventoryInfoObj infoObj = (StoreInventoryInfoObj) data.getSerializableExtra("StoreInventoryInfoObj");
                // A missing row in the result means it was deleted. A row never saved (type "add")
                // is dropped everywhere, while a stored row is kept in hashMap as "DELETE" so the
                // save removes it on the server.
                if (infoObj == null) {
                    StoreInventoryInfoObj inventoryInfoObj = goodsDetailArry.get(pos);
                    if (inventoryInfoObj.getType().equals("add")) {
                        hashMap.remove(inventoryInfoObj.getKey_id());
                        goodsDetailArry.remove(pos);
                    } else {
                        inventoryInfoObj.setType("DELETE");
                        hashMap.put(inventoryInfoObj.getKey_id(), inventoryInfoObj);
                        goodsDetailArry.remove(pos);
                    }
                    goodsDetailAdapter.notifyDataSetChanged();
                } else {
                    goodsDetailArry.set(pos, infoObj);
                    goodsDetailAdapter.notifyDataSetChanged();
                    // Replaces any earlier edit of the same key id, so only the latest version is
                    // saved.
                    hashMap.remove(infoObj.getKey_id());
                    hashMap.put(infoObj.getKey_id(), infoObj);
                }
            } else if (requestCode == 2) {
                StoreInventoryInfoObj infoObj = (StoreInventoryInfoObj) data.getSerializableExtra("StoreInventoryInfoObj");
                // Appends the new row at the end and records it in hashMap so it is included in
                // the next save.
                goodsDetailArry.add(goodsDetailArry.size(), infoObj);
                goodsDetailAdapter.notifyDataSetChanged();
                hashMap.put(infoObj.getKey_id(), infoObj);
            }
            // Recomputes the total after any accepted result, including deletions.
            getAmount();
        }
    }

    private void getAmount() {
        int amount = 0;
        for (StoreInventoryInfoObj infoObj : goodsDetailArry) {
            // Each quantity must parse as a base-10 int, or Integer.valueOf throws
            // NumberFormatException; an empty list gives 0.
            amount += Integer.valueOf(infoObj.getQuantity());
        }
        combined.setText(String.valueOf(amount));
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, final String type) {
        // Replies that arrive after the activity is destroyed are ignored, so no dialog is shown
        // on a dead window.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getStoreInventoryCheckList":
                        //获取库存盘点
                        hashMap.clear();
                        notUploadPicMap.clear();
                        uploadedPicMap.clear();
                        setGoodsDetailAdapter((ArrayList<StoreInventoryInfoObj>) obj);
                        getAmount();
                        break;
                    case "getStoreInventoryCheckInfo":
                        //获取库存盘点详情
                        StoreInventoryInfoObj infoObj = (StoreInventoryInfoObj) obj;
                        Intent intent = new Intent(StockTakingMainActivity.this, StockTakingInfoActivity.class);
                        intent.putExtra("StoreInventoryInfoObj", infoObj);
                        intent.putExtra("SKUList", goodsDetailArry);
                        intent.putExtra("store_id", storeId);
                        // Uses request code 1 like a local edit, so the result is applied at pos,
                        // which the row click already set.
                        startActivityForResult(intent, 1);
                        break;
                    case "saveStoreInventoryCheck":
                        //保存库存盘点
                        final RemindDialag dialag = new RemindDialag(StockTakingMainActivity.this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                // Only after the user confirms the success dialog does the
                                // activity return RESULT_OK to its caller and close.
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                        break;
                    default:
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }
    }

    /**
     * Shows a one-button dialog with the given message; it has no other effect.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(StockTakingMainActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Finishes explicitly and then plays the reverse of the transition started in onCreate.
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view references first; after this the bound fields are null.
        butterKnife.unbind();
        if (serviceIntent != null) {
            // Stops and unbinds the service only if it was bound, which bindingService always does
            // in onCreate.
            stopService(serviceIntent);
            unbindService(this);
            // the service may not have connected yet
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
    }
}
