/*
 * Shows a store's photo wall in a pull-to-refresh grid and lets the user add photos from the
 * camera or the gallery. Building the view starts an automatic refresh that asks
 * ManageStoreBusiness for the store's photos. Replies come back as Messages to `handler`, which
 * passes them to callBackApi; that method picks a branch by api_type and rebuilds or patches the
 * shared `imgArray` before handing it to the adapter. Adding a photo runs picker result, then the
 * title dialog, then an upload through the bound UploadFileService, then a rename of the cached
 * file in the upload delegate, then saveStorePhoto, and finally the handler again. The store
 * object and the image list are static, so getInstance must run before the view is built.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StorePhotoObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreImagePickerDelAdapter;
import com.nornemex.app.Tools.DiaLog.AddTitleDialog;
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
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/*
 * 照片墙
 */

@SuppressLint("ValidFragment")
public class PhotoPaperFragment extends Fragment implements CallBackRefresh, ServiceConnection {

    private RecyclerView recyclerView;
    /**
     * Static and set only by getInstance, so every instance reads the store id from the most
     * recent call; it stays null if a fragment is created through the bare constructor first.
     */
    private static ManageStoreObj storeObj;
    private View v, empty;
    private PullRefreshLayout refresh;
    /**
     * Static list shared with the adapter; initGridView clears and refills this same object rather
     * than replacing it, so the reference passed to the adapter at creation stays the one being
     * changed.
     */
    private static ArrayList<ImageItem> imgArray;
    private ArrayList<String> imageList;
    private StoreImagePickerDelAdapter adapter;
    public Intent serviceIntent;
    public UploadFileService.MsgBinder myBinder;
    /**
     * Request codes handed to PermissionsActivity; onActivityResult matches them to resume the
     * camera or the gallery flow once permission is granted.
     */
    private final int PHOTO_WITH_CAMERA_P = 4, PHOTO_WITH_GALLERY_P = 5;
    private String[] REQUEST_PERMISSIONS = new String[]{Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    private PermissionsChecker mPermissionsChecker;
    private final int TAKE_PICTURE = 0x000001;
    /**
     * Set when the title dialog is confirmed and read twice: when the save request is sent and
     * again when its success reply arrives. It must not change between those two steps.
     */
    private String titleStr = "";
    /**
     * The photo being added. onActivityResult creates it, the upload delegate gives it its server
     * id and upload flag, and a successful save inserts it at the top of the grid.
     */
    private ImageItem takePhoto;
    private AddTitleDialog addTitleDialog;

    public PhotoPaperFragment() {
    }

    /**
     * The store goes into a static field, not the fragment arguments, so a later getInstance call
     * changes the store for every live instance.
     */
    public static PhotoPaperFragment getInstance(ManageStoreObj Obj) {
        PhotoPaperFragment sf = new PhotoPaperFragment();
        PhotoPaperFragment.storeObj = Obj;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // The root view is cached, so inflation, listener setup, the first auto refresh and the
        // service binding each happen once per fragment instance, even if the view is requested
        // again.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_photo_pager, null);
            setView(v);
            initGridView(new ArrayList<ImageItem>());
            setListener();
            // 第一次进入界面时候，主动刷新页面
            refresh.autoRefresh();
            // myBinder stays null until onServiceConnected fires asynchronously; a title confirmed
            // before that point passes a null binder to the upload.
            bindingService();
        }
        // 缓存的rootView需要判断是否已经被加过parent，
        // 如果有parent需要从parent删除，要不然会发生这个rootview已经有parent的错误。
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;

    }

    // 绑定上传服务
    private void bindingService() {
        serviceIntent = new Intent(getContext(), UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        // The bind is made with the host activity's context and BIND_AUTO_CREATE, so the service
        // is created if it is not running. The fragment itself acts as the ServiceConnection.
        getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    private void setView(View v) {
        refresh = (PullRefreshLayout) v.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        empty = v.findViewById(R.id.empty);
        mPermissionsChecker = new PermissionsChecker(getActivity());

        imageList = new ArrayList<>();

    }

    /**
     * Replaces the grid contents with `arry`. The empty placeholder appears only when the list is
     * empty and the user is not the owner, so an owner always sees the grid. For example, 0 photos
     * and an owner gives a visible grid; 0 photos and a visitor gives the placeholder.
     */
    private void initGridView(ArrayList<ImageItem> arry) {

        if (imgArray == null)
            imgArray = new ArrayList<>();
        else
            imgArray.clear();

        imgArray.addAll(arry);
        if (imgArray.size() == 0 && !GlobalObj.isowner) {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter == null) {
            // The adapter is built once, with the store id, the owner flag, a cap of 16 and the
            // handler. Later calls only swap its images. The same 16 is the total that takePhoto's
            // selection limit counts down from.
            adapter = new StoreImagePickerDelAdapter(getActivity(), this, storeObj.getStore_id(), imgArray, GlobalObj.isowner, 16, handler);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new itemClickListener());
        } else {
            adapter.setImages(imgArray);
        }
    }


    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // 下拉刷新操作
                if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                    new ManageStoreBusiness(getActivity()).getStore_photo(storeObj.getStore_id(), handler);

                } else
                    Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Reads `data` as a string and parses it again, then maps each entry of `rows` to an ImageItem
     * with an id, a title and the uploaded flag, but no local path. Null or empty rows clear the
     * grid. Any parse error is caught and printed, and the grid is left as it was.
     */
    private void getStorePhoto(String resultStr) {
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            JSONObject object = new JSONObject(jsonObject.getString("data"));
            List<StorePhotoObj> arry = JSON.parseArray(object.getString("rows"), StorePhotoObj.class);
            ArrayList<ImageItem> imgArry = new ArrayList<>();
            if (arry != null && arry.size() > 0) {

                for (StorePhotoObj obj : arry) {
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(obj.getPhoto_id());
                    imgItem.setUpload(true);
                    imgItem.setImgTitle(obj.getTitle());
                    imgArry.add(imgItem);
                }
            }
            initGridView(imgArry);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Dispatches a reply by its api_type. After any branch, including failures and unknown types,
     * the pull-to-refresh indicator is finished with the success state.
     */
    public void callBackApi(boolean result, String resultStr, String messageResult, String type) {
        switch (type) {
            case "getStore_photo":
                if (result) {
                    getStorePhoto(resultStr);
                } else {
                    remindMessage(messageResult);
                }
                break;
            case "saveStore_photo":
                if (result) {
                    if (takePhoto != null && imgArray != null && adapter != null) {//防止空指针
                        takePhoto.setImgTitle(titleStr);
                        // Inserting at index 0 puts the new photo first, in line with the order
                        // value that saveStorePhoto sent.
                        imgArray.add(0, takePhoto);
                        adapter.setImages(imgArray);
                    }
                } else {
                    remindMessage(messageResult);
                }
                break;
            case "delStore_photo":
                if (result) {
                    if (imgArray.size() > 0 && adapter != null) {//防止空指针
                        // resultStr carries the index of the deleted item as a decimal string.
                        // Integer.parseInt yields an int, so remove(int) runs by position rather
                        // than by object; for example "2" removes the third photo. A non-numeric
                        // string throws NumberFormatException.
                        imgArray.remove(Integer.parseInt(resultStr));
                        adapter.setImages(imgArray);
                    }
                } else {
                    remindMessage(messageResult);
                }
                break;
        }
        RefreshFinish(refresh, true);
    }

    //调用拍照
    public void takePhoto() {
        // Limits the picker to the slots left out of 16; for example, 10 photos leave 6.
        // onActivityResult uses only the first returned image. The "TAKE" extra is the only thing
        // that sets this path apart from the gallery path.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    //调用调用照片
    private void getPhotoByGallery() {
        // The gallery path allows a single pick and shares request code 1001 with the camera path,
        // so onActivityResult handles both the same way.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent galleryIntent = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(galleryIntent, 1001);
    }

    // 启动需要敏感权限的Activity
    private void startPermissionsActivity(int REQUEST_CODE, String msg, String... permissions) {
        PermissionsActivity.startActivityForResult(getActivity(), REQUEST_CODE, msg, permissions);
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the binder comes from UploadFileService.
        myBinder = (UploadFileService.MsgBinder) service;
        // 在构造服务时候,设置代理,实现回调接口,在接口方法里面实现回调操作
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, String messageResult, Object beforeObj, Object afterObj, String type, int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The uploaded file is cached under cacheDir/Library by its local file_id. On
                    // "addImg" it is renamed to the server filename, and takePhoto is marked
                    // uploaded and saved only if the file existed and the rename produced the new
                    // file.
                    String path = getActivity().getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);
                    switch (type) {
                        case "addImg":
                            if (file.exists()) {
                                String newPath = getActivity().getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                // 修改文件名
                                File newFile = new File(newPath);
                                boolean isRename = LibraryController.renameFileName(getActivity(), file, newFile, dataObj.getS3filename());
                                if (isRename && newFile.exists()) {
                                    String file_id = dataObj.getS3filename();
                                    takePhoto.setUpload(true);
                                    takePhoto.setImageId(file_id);
                                    saveStorePhoto(file_id);
                                }
                            }
                            break;
                    }
                } else {

                    getActivity().runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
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

    private void saveStorePhoto(String photo_id) {
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // The order value is the current count plus one as a string; for example, 3 photos
            // send "4". When offline, the loading dialog opened by the title dialog is closed
            // here, because no handler reply will come to close it.
            new ManageStoreBusiness(getActivity()).saveStorePhoto(storeObj.getStore_id(), photo_id, titleStr, String.valueOf(imgArray.size() + 1), handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    // 选图结果与权限请求返回
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results can arrive after the host activity is gone, and every step below needs it.
        if (getActivity() == null || getActivity().isDestroyed()) {
            return;
        }
        // Only the first picked image is used. Its path goes into a new takePhoto, and the title
        // prompt follows.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1001) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
            if (images != null && images.size() > 0) {
                String path = images.get(0).getImagePath();
                takePhoto = new ImageItem();
                takePhoto.setImagePath(path);
                setPhotoTitle();
            }
        }
        // When permission is granted, the request code picks which flow to resume.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) { // 权限请求成功
            switch (requestCode) {
                case PHOTO_WITH_CAMERA_P://照相
                    takePhoto();
                    break;
                case PHOTO_WITH_GALLERY_P://访问相册
                    getPhotoByGallery();
                    break;
            }
        }
    }

    // 设置图片标题
    private void setPhotoTitle() {
        // The dialog cannot be dismissed by back or an outside touch, so the user must choose OK
        // or Cancel. On Cancel, takePhoto stays set but nothing is uploaded.
        addTitleDialog = new AddTitleDialog(getActivity(), R.style.loading_dialog, "请输入照片名称", true,
                true, "取消", "确定");
        addTitleDialog.show();
        addTitleDialog.setCancelable(false);
        addTitleDialog.setCanceledOnTouchOutside(false);

        addTitleDialog.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTitleDialog.dismiss();
                RoundProcessDialog.showLoading(getActivity());
                // The title is trimmed before it is stored, so surrounding spaces never reach the
                // save request.
                titleStr = addTitleDialog.getEtTitle().getText().toString().trim();
                try {
                    // The "addImg" type must match the case in the upload delegate's switch, or
                    // the uploaded file never leads to a save. The loading shown above is closed
                    // by the save reply in the handler or by the offline branch of saveStorePhoto.
                    new UploadPictureController(getActivity())
                            .UpFile(myBinder, takePhoto.getImagePath(), 0, "image", "addImg", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        addTitleDialog.Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                addTitleDialog.dismiss();
            }
        });
    }

    // recyclerView子item接口监听
    @Override
    public void callBackRefresh(int cont, boolean b) {
        // Removes the item at position `cont`; the boolean argument is not used.
        imgArray.remove(cont);
        adapter.setImages(imgArray);
    }

    /**
     * Posts to the UI thread and maps the flag to SUCCEED or FAIL. It does nothing when the layout
     * is null or the fragment is detached.
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null && getActivity() != null)
            getActivity().runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess)
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    else
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            });
    }

    // 注意：由handler传递过来的信息需要判断fragment是否已经完成绑定activity
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies can arrive after the fragment leaves its activity, and callBackApi needs the
            // activity for dialogs and threading.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                // All three codes read the same bundle keys and let api_type choose the branch.
                // Codes 0x000002 and 0x000003 also close the loading dialog.
                switch (msg.what) {
                    case 0x000001:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), getStr.getString("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                    case 0x000002:
                        Bundle saveStr = msg.getData();
                        callBackApi(saveStr.getBoolean("result"), saveStr.getString("resultStr"), saveStr.getString("messageStr"), saveStr.getString("api_type"));
                        RoundProcessDialog.dismissLoading();
                        break;
                    case 0x000003:
                        Bundle deleteStr = msg.getData();
                        callBackApi(deleteStr.getBoolean("result"), deleteStr.getString("resultStr"), deleteStr.getString("messageStr"), deleteStr.getString("api_type"));
                        RoundProcessDialog.dismissLoading();
                        break;
                }
            }
        }
    };

    //itemClick监听

    private class itemClickListener implements StoreImagePickerDelAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            switch (position) {
                // Position -1 opens the camera-or-gallery chooser, and any other position opens a
                // preview. Both choices need all three permissions in REQUEST_PERMISSIONS before
                // they can proceed.
                case -1:
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(getActivity(),
                            true);
                    final Button photo_gallery = uploadByPhoneDialog.PassByValue();
                    final Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                    // 拍照
                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();
                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                            } else {
                                takePhoto();
                            }
                        }
                    });
                    // 相册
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
                    Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
                    // The whole list and the tapped position are sent, with deletion hidden in the
                    // preview.
                    intentPreview.putExtra("extra_image_items", imgArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivity(intentPreview);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceIntent is set only by bindingService, so this teardown runs only if the bind was
        // made. myBinder stays null when the connection never came up, and then the last call
        // is skipped.
        if (serviceIntent != null) {
            getActivity().stopService(serviceIntent);
            getActivity().unbindService(this);
            if (myBinder != null)
                myBinder.getService().onDestroy();
        }
        // Runs on every destroy, whether or not the service was ever bound.
        MemoryFileCache.clearTask();
    }
}
