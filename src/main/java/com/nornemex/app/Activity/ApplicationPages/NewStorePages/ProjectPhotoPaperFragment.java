/*
 * Shows one store setup's project photos in a four-column grid and lets the user add a photo.
 * Pull-to-refresh asks NewStoreBusiness for the photo list, and every reply comes back through the
 * handler into callBackApi, which rebuilds or edits imgArray, the list the adapter displays.
 * Adding a photo runs from the add cell through a permission check, the picker activity,
 * onActivityResult and a title dialog. The upload then goes through the UploadFileService binder;
 * its delegate renames the cached file, calls saveStorePhoto, and the save reply inserts the photo
 * at the front. Fields such as takePhoto, titleStr and myBinder carry state between these
 * asynchronous steps.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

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
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.loader.CallBackRefresh;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectImagePickerDelAdapter;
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
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 */
@SuppressLint("ValidFragment")
public class ProjectPhotoPaperFragment extends Fragment implements CallBackRefresh, ServiceConnection {
    private View v;
    /**
     * Static, so every instance shares the object that getInstance stored last; its setup id goes
     * with each fetch and save request and into the adapter.
     */
    private static NewStoreMainObj storeObj;
    private PullRefreshLayout refresh;
    private RecyclerView recyclerView;
    private ArrayList<String> imageList;
    public ProjectImagePickerDelAdapter adapter;
    private View empty;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Request codes handed to PermissionsActivity; onActivityResult matches them to resume the
     * camera or gallery action once access is granted.
     */
    private final int PHOTO_WITH_CAMERA_P = 4;
    private final int PHOTO_WITH_GALLERY_P = 5;
    /**
     * Both the camera and the gallery paths require all three permissions; if any one is missing,
     * the user goes through PermissionsActivity first.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * The same list instance is kept for the adapter; it is refilled by initGridView, grows at
     * index 0 on a save and shrinks by index on a delete.
     */
    private ArrayList<ImageItem> imgArray;
    private final int TAKE_PICTURE = 1;
    private AddTitleDialog addTitleDialog;
    /**
     * Pending photo: onActivityResult gives it a local path, the upload delegate gives it the
     * server id and the uploaded flag, and a successful save gives it the title and inserts it.
     */
    private ImageItem takePhoto;
    /**
     * Trimmed text from the title dialog; it is sent with the save request and set on takePhoto
     * when the save succeeds.
     */
    private String titleStr = "";
    private String uuId;
    private boolean addPhoto = false;
    /**
     * Null until onServiceConnected runs; onResume registers the upload delegate only when it is
     * set.
     */
    private UploadFileService.MsgBinder myBinder;
    /**
     * In edit mode the grid stays visible even with no photos; the flag is also passed to the
     * adapter.
     */
    private boolean isEdit = false;
    /**
     * Set only by bindingService; onDestroy stops and unbinds the service only when it is
     * non-null.
     */
    private Intent serviceIntent;
    /**
     * The object goes into the static field instead of the fragment's arguments, so the new
     * instance reads it from there later.
     */
    public static ProjectPhotoPaperFragment getInstance(NewStoreMainObj Obj) {
        ProjectPhotoPaperFragment sf = new ProjectPhotoPaperFragment();
        storeObj = Obj;
        return sf;
    }

    public ProjectPhotoPaperFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // The view is inflated once and cached, so wiring, the first refresh and the service
        // binding run once per instance even when the view is recreated.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_project_photo_pager, null);
            setView(v);
            setListener();
            // setListener runs first, so the refresh listener that loads the photos is attached
            // before the refresh starts.
            refresh.autoRefresh();
            bindingService();
        }
        // The cached view may still belong to the container from an earlier call; it is detached
        // because Android throws if a view that already has a parent is added again.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void bindingService() {
        // BIND_AUTO_CREATE creates the service if needed; this fragment receives the connection
        // callbacks.
        serviceIntent = new Intent(getContext(), UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        getActivity().bindService(serviceIntent, this, Context.BIND_AUTO_CREATE);
    }

    private void setView(View v) {
        refresh = (PullRefreshLayout) v.findViewById(R.id.refresh_view);
        recyclerView = (RecyclerView) v.findViewById(R.id.recyclerView);
        empty = v.findViewById(R.id.empty);
        mPermissionsChecker = new PermissionsChecker(getActivity());
        imageList = new ArrayList<>();
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 4);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4,
                Utils.dp2px(getActivity(), 3), false));
    }

    @SuppressLint("WrongConstant")
    private void initGridView(ArrayList<ImageItem> arry) {
        // Clearing and refilling the existing list keeps the one reference the adapter was built
        // with.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        } else {
            imgArray.clear();
        }
        imgArray.addAll(arry);
        // The empty placeholder shows only when there are no photos outside edit mode.
        if (imgArray.size() == 0 && !isEdit) {
            empty.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            empty.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
        // The adapter is built once with a limit of 16 and the shared handler; later calls only
        // push the list again.
        if (adapter == null) {
            adapter = new ProjectImagePickerDelAdapter(getActivity(), this,
                    storeObj.getSetup_id(), imgArray, isEdit,
                    16, handler);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(new itemClickListener());
        } else {
            adapter.setImages(imgArray);
        }
    }

    private void setListener() {
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(final PullRefreshLayout pullToRefreshLayout) {
                // A network type of the string "null" means there is no connection; no request is
                // sent and a toast is shown instead.
                if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                    NewStoreBusiness storeHttp = new NewStoreBusiness(getActivity());
                    storeHttp.getProject_photo(storeObj.getSetup_id(), handler);
                } else {
                    Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * This Handler is bound to the looper of the thread that constructs the fragment; it receives
     * the results of the fetch (1), save (2) and delete (3) requests.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Replies that arrive after the activity is gone are dropped, because handling them
            // touches views and dialogs.
            if (getActivity() == null || getActivity().isDestroyed()) {
                return;
            }
            Bundle getStr;
            switch (msg.what) {
                case 1://获取数据
                    getStr = msg.getData();
                    callBackApi(getStr.getBoolean("result"), getStr.getString("resultStr"),
                            getStr.getString("messageStr"), getStr.getString("api_type"));
                    break;
                // The save and delete replies also close the loading dialog; for a save,
                // setPhotoTitle opened it.
                case 2://保存数据
                    Bundle saveStr = msg.getData();
                    callBackApi(saveStr.getBoolean("result"), saveStr.getString("resultStr"),
                            saveStr.getString("messageStr"), saveStr.getString("api_type"));
                    RoundProcessDialog.dismissLoading();
                    break;
                case 3://删除
                    Bundle deleteStr = msg.getData();
                    callBackApi(deleteStr.getBoolean("result"), deleteStr.getString("resultStr"),
                            deleteStr.getString("messageStr"), deleteStr.getString("api_type"));
                    RoundProcessDialog.dismissLoading();
                    break;
            }
        }
    };

    /**
     * 获得照片数据
     */
    private void getStorePhoto(String resultStr) {
        // The reply holds a "data" field whose array is parsed, and only its first element is
        // used; photo_id and title are parallel arrays read with the same index. For example,
        // photo_id ["a","b"] and title ["x","y"] give two uploaded items: a titled x and b titled
        // y.
        try {
            JSONObject jsonObject = new JSONObject(resultStr);
            JSONArray jsonArray = new JSONArray(jsonObject.getString("data"));
            // An empty data array leaves the grid as it was, while an empty photo_id gives an
            // empty list that clears the grid.
            if (jsonArray.length() != 0) {
                JSONObject obj = (JSONObject) jsonArray.get(0);
                ArrayList<ImageItem> arry = new ArrayList<>();
                if (!ProjectUtil.Filter(obj.getString("photo_id")).equals("")) {
                    JSONArray photoIdArry = obj.getJSONArray("photo_id");
                    JSONArray titleArry = obj.getJSONArray("title");
                    if (photoIdArry.length() > 0) {
                        for (int i = 0; i < photoIdArry.length(); i++) {
                            ImageItem imgItem = new ImageItem();
                            imgItem.setImageId(photoIdArry.get(i).toString());
                            imgItem.setUpload(true);
                            imgItem.setImgTitle(titleArry.get(i).toString());
                            arry.add(imgItem);
                        }
                    }
                }
                initGridView(arry);
            }
        } catch (Exception e) {
            // Parse errors are only printed, and the grid keeps its current contents.
            e.printStackTrace();
        }
    }

    /**
     * A prompt with a single confirm button that closes it; every failed API reply uses it.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Dispatches on the api_type string the request stored in the message; after each case the
     * refresh animation is ended with the success flag.
     */
    public void callBackApi(boolean result, String resultStr, String messageResult, String type) {
        switch (type) {
            case "getSetUpPhoto":
                if (result) {
                    getStorePhoto(resultStr);
                } else {
                    remindMessage(messageResult);
                }
                break;
            case "saveSetUpPhoto":
                if (result) {
                    // The new photo goes to index 0; the order value it was saved with was count +
                    // 1, computed before the insert.
                    if (takePhoto != null && imgArray != null && adapter != null) {
                        takePhoto.setImgTitle(titleStr);
                        imgArray.add(0, takePhoto);
                        adapter.setImages(imgArray);
                    }
                } else {
                    remindMessage(messageResult);
                }
                break;
            case "deleteSetUpPhoto":
                if (result) {
                    if (imgArray.size() > 0 && adapter != null) {
                        // On delete, resultStr holds the removed position as a decimal string; for
                        // example "2" removes the third item. parseInt returns an int, so
                        // remove(int) removes by index, not by object.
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

    private class itemClickListener implements ProjectImagePickerDelAdapter.OnRecyclerViewItemClickListener {

        @Override
        public void onItemClick(View view, int position) {
            // Position -1 is the add cell; any other position opens the preview of that photo.
            switch (position) {
                case -1://添加图片
                    final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(getActivity(), true);
                    Button photo_gallery = uploadByPhoneDialog.PassByValue();
                    Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                    photoByCamera.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            uploadByPhoneDialog.colseDialog();
                            // The chooser dialog closes first; if a permission is missing, the
                            // action resumes from onActivityResult under request code 4 or 5.
                            if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                                startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().
                                        getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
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
                                startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().
                                        getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                            } else {
                                getPhotoByGallery();
                            }
                        }
                    });
                    break;
                default:
                    Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
                    // The whole list goes with the position so the preview can page through all
                    // photos; it is started for result 1003.
                    intentPreview.putExtra("extra_image_items", imgArray);
                    intentPreview.putExtra("selected_image_position", position);
                    intentPreview.putExtra("extra_from_items", true);
                    intentPreview.putExtra("isShowDel", false);
                    startActivityForResult(intentPreview, 1003);
                    break;
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        // The picker limit is what remains of the 16 slots; for example, 10 photos leave 6.
        // onActivityResult still uses only the first returned image.
        imagePicker.setSelectLimit(16 - imgArray.size());
        Intent intent = new Intent(getActivity(), ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        startActivityForResult(intent, 1001);
    }

    /**
     * 图库获取图片
     */
    private void getPhotoByGallery() {
        ImagePicker imagePicker1 = ImagePicker.getInstance();
        // The gallery path always picks a single image.
        imagePicker1.setSelectLimit(1);
        Intent intent1 = new Intent(getActivity(), ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    /**
     * 申请权限
     */
    private void startPermissionsActivity(int requestCode, String str, String... reSt) {
        PermissionsActivity.startActivityForResult(getActivity(), requestCode, str, reSt);
    }

    /**
     * 设置编辑后初始化
     */
    @SuppressLint("WrongConstant")
    public void setEdit(boolean edit) {
        // The adapter gets the flag, then the grid is rebuilt from a copy, because initGridView
        // clears imgArray before refilling it; passing imgArray itself would empty the grid.
        isEdit = edit;
        if (adapter != null) {
            adapter.setEdit(isEdit);
            ArrayList<ImageItem> arr = new ArrayList<>();
            arr.addAll(imgArray);
            initGridView(arr);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is cast to the service's own binder type so the fragment can reach the
        // service object.
        myBinder = (UploadFileService.MsgBinder) service;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The delegate can only be set once the binder is connected, and binding is asynchronous,
        // so it is set on a resume that follows onServiceConnected.
        if (myBinder != null) {
            myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
                @Override
                public void CallBackApiImgObj(boolean result, final String messageResult,
                                              Object beforeObj, Object afterObj, String type, final int index) {
                    if (result) {
                        library_file fileObj = (library_file) beforeObj;
                        ImageDataObj dataObj = (ImageDataObj) afterObj;
                        // The uploaded file is expected at cacheDir/Library/<file_id>. For
                        // example, Library/123 is renamed to Library/<S3filename>; only when that
                        // succeeds is takePhoto marked uploaded and saved.
                        String path = getActivity().getCacheDir().getAbsolutePath() + "/Library/" +
                                fileObj.file_id;
                        File file = new File(path);
                        switch (type) {
                            case "addImg":
                                if (file.exists()) {
                                    String path1 = getActivity().getCacheDir().getAbsolutePath() +
                                            "/Library/" + dataObj.getS3filename();
                                    File file1 = new File(path1);
                                    boolean isRename = LibraryController.renameFileName(getActivity(),
                                            file, file1, dataObj.getS3filename());
                                    if (isRename && file1.exists()) {
                                        String file_id = dataObj.getS3filename();
                                        takePhoto.setUpload(true);
                                        takePhoto.setImageId(file_id);
                                        saveStorePhoto(file_id);
                                    }
                                }
                                break;
                        }
                    } else {
                        // The failure prompt is posted to the UI thread, because it creates a
                        // dialog.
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
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * 保存图片
     */
    private void saveStorePhoto(final String photo_id) {
        // The order value is the current count plus one; with 5 photos it is "6". When offline,
        // the loading dialog opened by the title dialog is closed here, since no reply will close
        // it.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            NewStoreBusiness storeHttp = new NewStoreBusiness(getActivity());
            storeHttp.saveProjectPhoto(
                    storeObj.getSetup_id(), photo_id,
                    titleStr, String.valueOf(imgArray.size() + 1), handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 1001 comes from both the camera path and the gallery path. Only the first image
        // is kept, as a fresh pending item, before the title is asked for.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra
                        ("extra_result_items");
                if (images != null && images.size() > 0) {
                    String path = images.get(0).getImagePath();
                    takePhoto = new ImageItem();
                    takePhoto.setImagePath(path);
                    setPhotoTitle();
                }
            }
        } else if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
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
     * 给照片添加一个title
     */
    private void setPhotoTitle() {
        // The dialog cannot be dismissed by a touch outside or by Back, so the user must choose.
        // OK shows the loading dialog, reads the title and starts the upload through the binder;
        // the save reply or the offline branch of saveStorePhoto closes the loading dialog.
        addTitleDialog = new AddTitleDialog(getActivity(), R.style.loading_dialog,
                "请输入照片名称", true, true, "取消", "确定");
        addTitleDialog.show();
        addTitleDialog.setCancelable(false);
        addTitleDialog.setCanceledOnTouchOutside(false);
        addTitleDialog.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTitleDialog.dismiss();
                RoundProcessDialog.showLoading(getActivity());
                titleStr = addTitleDialog.getEtTitle().getText().toString().trim();
                try {
                    addPhoto = true;
                    // The upload is tagged "addImg", which is the only type the upload delegate in
                    // onResume acts on.
                    new UploadPictureController(getActivity()).UpFile(myBinder, takePhoto.getImagePath(), 0L, "image",
                            "addImg", 0);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        addTitleDialog.Cancel().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addTitleDialog.dismiss();
            }
        });
    }

    /**
     * 刷新动画结束
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        // Does nothing when the fragment is detached or there is no layout; otherwise the layout
        // is finished on the UI thread, because callers may run on other threads.
        if (getActivity() == null) {
            return;
        }
        if (pullToRefreshLayout == null) {
            return;
        }
        //在主线程中运行
        getActivity().runOnUiThread(new Runnable() {
            public void run() {
                if (isSuccess) {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                }
            }
        });
    }

    /**
     * Removes the photo at index cont and pushes the shorter list to the adapter.
     */
    @Override
    public void callBackRefresh(int cont, boolean b) {
        imgArray.remove(cont);
        adapter.setImages(imgArray);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // serviceIntent is set only after a bind, so the service is stopped and unbound only in
        // that case; the service's onDestroy is then also called through the binder.
        if (serviceIntent != null) {
            getActivity().stopService(serviceIntent);
            getActivity().unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
        // MemoryFileCache.clearTask runs on every destroy, whether or not the service was bound.
        MemoryFileCache.clearTask();
    }
}
