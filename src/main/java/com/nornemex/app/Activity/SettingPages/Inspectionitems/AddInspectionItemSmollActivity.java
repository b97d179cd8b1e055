/*
 * Screen for creating or editing one detail entry under a parent inspection item: a name,
 * requirement text, pass score, check method, option list and photos. Intent extras decide Add or
 * Edit mode and whether the user may change anything, and text watchers copy each field into the
 * shared obj as it is typed. Saving first uploads pending photos one at a time, each step resumed
 * by the ACTION_UP_FINISH broadcast, then calls SettingSyncBusiness to save or modify the entry.
 * From that callback it calls InspectionSyncBusiness to store the scoring settings, and only the
 * scoring callback returns the saved entry to the caller with result code 100. Options are edited
 * in SetOptionActivity and photos come from the image picker, both feeding back through
 * onActivityResult.
 */
package com.nornemex.app.Activity.SettingPages.Inspectionitems;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.ImagePicker;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.DidBtnDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation.SetOptionActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionItemSmollObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddCEOptionListAdapter;
import com.nornemex.app.Tools.Adapter.AddCETypeListAdapter;
import com.nornemex.app.Tools.Adapter.AddInspectionItemsGridViewAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 新增梳理明细;
 */
public class AddInspectionItemSmollActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, DidBtnDelegate {
    /**
     * Mode of the screen, taken from the type extra in getContent. Add also gets a default check
     * method, a generated id and the parent links in saveItems, while Edit keeps the id of the
     * object passed in.
     */
    enum EditOrAdd {
        Edit,
        Add,
    }

    private EditText editText; //明细名称;
    private EditText scoreEditText; //合格分数;
    private EditText demand;    //要求说明;
    private GridView gridView;  //图片;
    private ListView typeListView;  //检查方法;
    private ListView optionListView;    //选项设置列表;

    private int sort = 1;   //排序;
    /**
     * The entry being edited; in Edit mode it is replaced by the serialized extra. The watchers,
     * list listeners and upload chain all write into it, so saveItems sends whatever it holds at
     * that moment.
     */
    private InspectionItemSmollObj obj = new InspectionItemSmollObj();  //小事项;
    /**
     * Filled only from a successful save or modify callback with the object the API returned; its
     * id keys the scoring save and it is what the caller receives.
     */
    private InspectionItemSmollObj sObj = new InspectionItemSmollObj();  //小事项OBJ 这个是用来传递Activity的
    /**
     * Parent item from the intent; its id and tenant_id become this entry's value1, tenant_id and
     * id prefix on add.
     */
    private InspectionItemObj superObj = new InspectionItemObj();  //大事项;
    private EditOrAdd type = EditOrAdd.Add;    //操作类型;
    /**
     * Defaults to true, so Add mode is always editable; only Edit mode reads isManager from the
     * intent.
     */
    private boolean isManager = true;   //是否是管理员;
    private AddInspectionItemsGridViewAdapter adapter;
    private AddCETypeListAdapter addCETypeListAdapter;
    private AddCEOptionListAdapter addCEOptionListAdapter;
    private ImageView backImageView;    //返回;
    private TextView save;
    private LinearLayout addNew;    //添加选项;
    private TextView titleTextView;
    /**
     * Row of the option last opened for editing; onActivityResult uses it to replace or delete
     * that row, and it stays -1 until an option row is clicked.
     */
    private int optionCount = -1;    //获取当前选项行;
    /**
     * Every image id taken off the pending list by upLoadImages, in the order it was taken.
     */
    private ArrayList changeArray = new ArrayList();
    private String uuId = "image";
    /**
     * 检查方法Listener;
     */
    AdapterView.OnItemClickListener typeListViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Non-managers see the list but their clicks are ignored. The list is redrawn only
            // when the tapped row maps to a different method than obj.value4.
            if (isManager) {
                String typeName = getTypeBy(position);
                if (!typeName.equals(obj.value4)) {
                    obj.value4 = typeName;
                    setTypeListView();
                }
            }
        }
    };

    /**
     * 设置选项;
     */
    AdapterView.OnItemClickListener optionListViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isManager) {
                // The position is used as an index into obj.optionArray, the list that
                // setOptionListView gives the adapter.
                OptionObj o = (OptionObj) obj.optionArray.get(position);
                optionCount = position;
                Intent intent = new Intent(AddInspectionItemSmollActivity.this, SetOptionActivity.class);
                intent.putExtra("type", "Edit");
                intent.putExtra("obj", o);
                // Request code 100 routes the result to the option branch of onActivityResult,
                // which replaces the row at optionCount on Edit or removes it on Delete.
                startActivityForResult(intent, 100);
            }
        }
    };

    /**
     * 选项添加事件;
     */
    View.OnClickListener addNewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // No row index is recorded here because an added option is always inserted at the top
            // of the list.
            Intent intent = new Intent(AddInspectionItemSmollActivity.this, SetOptionActivity.class);
            intent.putExtra("type", "Add");
            intent.putExtra("obj", new OptionObj());
            startActivityForResult(intent, 100);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_add_inspection_item_smoll);

        mPermissionsChecker = new PermissionsChecker(this);
        // The receiver is registered first. getContent must run before getView and setView because
        // they read obj, type and isManager, and setListener comes last so the setText calls in
        // setView do not pass through the text watchers.
        getBroadcast();
        getContent();
        getView();
        setView();
        setGridView();
        setTypeListView();
        setOptionListView();
        setListener();
    }



    /*--------------------------------------------权限检测开始-------------------------------------------------*/

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    //所需的所有权限信息
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    /**
     * Request codes handed to PermissionsActivity; onActivityResult uses them to resume the camera
     * or gallery action once permissions are granted.
     */
    private final int PHOTO_WITH_CAMERA_P = 200;
    private final int PHOTO_WITH_GALLERY_P = 5;

    /*--------------------------------------------权限检测结束-------------------------------------------------*/
    //注册广播接收器
    private void getBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        // Both actions are handled by Receiver, which is unregistered in onDestroy.
        intentFilter.addAction("ACTION_UP_FINISH");
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        registerReceiver(Receiver, intentFilter);
    }

    //广播接收器：图片上传完成、下载完成
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_UP_FINISH":
                    // Every outcome of this branch, except a missing result extra, calls
                    // upLoadImages again so the next pending photo is sent; when none remain, that
                    // call saves the entry.
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);
                            // The success flag is read as a string and parsed, so only a value
                            // equal to true, ignoring case, counts as success.
                            if (Boolean.parseBoolean(jsonObject.getString("success"))) {
                                jsonObject = jsonObject.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                //修改文件信息
                                String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                                File file = new File(path);
                                // The folder is renamed only if it exists and resolves inside
                                // Library; otherwise the id is not recorded and the chain moves
                                // on.
                                if (file.exists() && isInsideLibrary(file)) {
                                    path = getCacheDir().getAbsolutePath() + "/Library/" + jsonObject.getString("s3filename");
                                    File file1 = new File(path);
                                    // The server file name is also used as a path segment, so a
                                    // name that resolves outside Library skips both the rename and
                                    // the id, and the chain continues.
                                    if (!isInsideLibrary(file1)) {
                                        upLoadImages(obj.addImageArray);
                                        return;
                                    }
                                    LibraryController.renameFileName(AddInspectionItemSmollActivity.this,file, file1, jsonObject.getString("s3filename"));
                                    //保存
                                    //1.找到新链接ID
                                    String lastId = (String) changeArray.get(changeArray.size() - 1);
                                    String id = jsonObject.getString("s3filename");
                                    // The server name becomes the entry's image id in imageArray
                                    // and upLoadImageIdArray, matching the renamed folder that
                                    // didBtnAction builds paths from.
                                    obj.imageArray.add(id);
                                    obj.upLoadImageIdArray.add(id);
                                   upLoadImages(obj.addImageArray);
                                } else {
                                    upLoadImages(obj.addImageArray);
                                }
                            } else {
                                upLoadImages(obj.addImageArray);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            upLoadImages(obj.addImageArray);
                        }

                    }
                    break;
                case "DOWNLOAD_ACTION_FINISHED":
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    // Only downloads tagged with this screen's name refresh the grid, and only
                    // once setGridView has created the adapter.
                    if (adapter != null && fileInfo != null && fileInfo.getCurrentWindow().equals("AddInspectionItemSmollActivity")) {
                        adapter.notifyDataSetChanged();
                    }
                    break;

            }
        }
    };

    private boolean isInsideLibrary(File file) throws IOException {
        // Canonical paths resolve dot-dot segments and links, so Library/../x becomes the cache
        // root and fails the prefix test. Appending the separator also rejects a sibling such as
        // Library2 and the Library folder itself.
        String base = new File(getCacheDir(), "Library").getCanonicalPath();
        return file.getCanonicalPath().startsWith(base + File.separator);
    }

    /*--------------------------------------------初始化---------------------------------------------------*/

    /**
     * 获取传值;
     */
    private void getContent() {
        Intent intent = getIntent();
        // Only Add and Edit are acted on; any other value keeps Add mode without setting a default
        // check method.
        String type = intent.getStringExtra("type");
        // sort defaults to 1 and is used only in Add mode, to build the id and the sort field.
        sort = intent.getIntExtra("sort", 1);
        superObj = (InspectionItemObj) intent.getSerializableExtra("InspectionItemObj");
        if (type.equals("Edit")) {
            this.type = EditOrAdd.Edit;
            isManager = intent.getBooleanExtra("isManager", isManager);
            // In Edit mode the whole object, including its images and options, comes from the
            // caller.
            obj = (InspectionItemSmollObj) intent.getSerializableExtra("InspectionItemSmollObj");
        } else if (type.equals("Add")) {
            obj.value4 = "TRUE-FALSE";   //设置默认类型;
        }
        // A pass score that ViewBusiness.checkString rejects is replaced with 10, so an entry
        // without a usable score starts at 10.
        if (!ViewBusiness.checkString(obj.value5, 0)) {
            obj.value5 = "10";
        }
    }

    /**
     * 获取组件;
     */
    private void getView() {
        editText = (EditText) findViewById(R.id.editText);
        scoreEditText = (EditText) findViewById(R.id.scoreEditText);
        demand = (EditText) findViewById(R.id.demand);
        gridView = (GridView) findViewById(R.id.gridView);
        typeListView = (ListView) findViewById(R.id.typeListView);
        optionListView = (ListView) findViewById(R.id.optionListView);
        backImageView = (ImageView) findViewById(R.id.backImageView);
        save = (TextView) findViewById(R.id.save);
        titleTextView = (TextView) findViewById(R.id.titleTextView);
        addNew = (LinearLayout) findViewById(R.id.addNew);
    }

    /**
     * 设置组件;
     */
    private void setView() {
        editText.setText(obj.title);
        // The requirement text goes through ProjectUtil.Filter before display, while the title and
        // score are shown as stored.
        demand.setText(ProjectUtil.Filter(obj.demand));
        scoreEditText.setText(obj.value5);
        //判断权限;
        if (!isManager) {
            editText.setEnabled(false);
            demand.setEnabled(false);
            scoreEditText.setEnabled(false);
            addNew.setVisibility(View.GONE);
        }

        //添加还是编辑;
        if (type == EditOrAdd.Add) {
            titleTextView.setText("新增检查事项");
            // New entries get the type model; Edit mode keeps whatever type the passed object has.
            obj.type = "model";
        } else {
            titleTextView.setText("编辑检查事项");
        }
        if (!isManager) {
            save.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 设置GridView
     */
    private void setGridView() {
        // The adapter gets obj itself and isManager; onActivityResult hands obj to it again
        // through setObj after adding a photo.
        adapter = new AddInspectionItemsGridViewAdapter(this, obj, isManager);
        gridView.setAdapter(adapter);
    }

    /**
     * 设置typeListView;
     */
    private void setTypeListView() {
        ViewGroup.LayoutParams params = typeListView.getLayoutParams();
        // The type list has a fixed 280dp height, converted to pixels.
        params.height = ViewBusiness.dip2px(this, 280);
        typeListView.setLayoutParams(params);
        // The adapter is built once; later calls only move the selection to obj.value4 and redraw.
        if (addCETypeListAdapter == null) {
            addCETypeListAdapter = new AddCETypeListAdapter(this, obj.value4);
            typeListView.setAdapter(addCETypeListAdapter);
        } else {
            addCETypeListAdapter.setType(obj.value4);
            addCETypeListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置optionListView数据;
     */
    private void setOptionListView() {
        ViewGroup.LayoutParams params = optionListView.getLayoutParams();
        // The list is sized to 44dp per option so every row shows without its own scrolling: for
        // example, 3 options give dip2px(132). An empty list collapses to 0.
        if (obj.optionArray.size() > 0) {
            params.height = ViewBusiness.dip2px(this, obj.optionArray.size() * 44);
        } else {
            params.height = 0;
        }
        optionListView.setLayoutParams(params);
        if (addCEOptionListAdapter == null) {
            addCEOptionListAdapter = new AddCEOptionListAdapter(this, obj.optionArray, isManager);
            optionListView.setAdapter(addCEOptionListAdapter);
        } else {
            addCEOptionListAdapter.setArray(obj.optionArray);
            addCEOptionListAdapter.notifyDataSetChanged();
        }
    }

    /**
     * 设置监听;
     */
    private void setListener() {
        //返回;
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Leaves without saving, so nothing is returned to the caller.
                finish();
                JumpAnimation.DynamicBack(AddInspectionItemSmollActivity.this);
            }
        });
        //保存;
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in order and stop at the first failure: the name from obj.title, then
                // the score from the field's text, then at least one option when the method is
                // OPTION.
                if (!ViewBusiness.checkString(obj.title, 0)) {
                    RemindDialag dialag = new RemindDialag(AddInspectionItemSmollActivity.this, R.style.loading_dialog, "提示", "名称不能为空", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else if (!ViewBusiness.checkString(scoreEditText.getText().toString(), 0)) {
                    RemindDialag dialag = new RemindDialag(AddInspectionItemSmollActivity.this, R.style.loading_dialog, "提示", "请输入合格分数", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else if (obj.value4.equals("OPTION") && obj.optionArray.size() == 0) {
                    RemindDialag dialag = new RemindDialag(AddInspectionItemSmollActivity.this, R.style.loading_dialog, "提示", "请添加新的选项", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                } else {
                    RoundProcessDialog.showLoading(AddInspectionItemSmollActivity.this);
                    // Save stays disabled while the photo uploads and API calls run; a failed API
                    // callback enables it again.
                    save.setEnabled(false);
                    // obj.addImageArray itself is passed and is emptied as photos are sent.
                    upLoadImages(obj.addImageArray);
                }
            }
        });
        // Watchers are attached after setView has filled the fields, so the initial text does not
        // go back through them.
        editText.addTextChangedListener(new EditChangedListener(editText));
        demand.addTextChangedListener(new EditChangedListener(demand));
        scoreEditText.addTextChangedListener(new EditChangedListener(scoreEditText));

        typeListView.setOnItemClickListener(typeListViewListener);
        optionListView.setOnItemClickListener(optionListViewListener);
        addNew.setOnClickListener(addNewListener);
    }

    /**
     * 上传图片;
     */
    public void upLoadImages(ArrayList array) {
        // Takes the first pending id, removes it and records it in changeArray. With nothing
        // pending it goes straight to saveItems, so a save with no new photos skips uploading.
        if (array != null && array.size() > 0) {
            String id = (String) array.get(0);
            array.remove(id);
            changeArray.add(id);
            String path = getCacheDir().getAbsolutePath() + "/Library/" + id + "/" + id + ".png";
            // A photo whose png cannot be decoded is dropped and the next one is tried at once,
            // with one recursive call per missing file.
            Bitmap bitmap = BitmapFactory.decodeFile(path);
            if (bitmap == null) {
                upLoadImages(array);
                return;
            }
            try {
                // Once the upload starts, nothing here continues the chain; Receiver calls this
                // method again when ACTION_UP_FINISH arrives.
                LogBookController.UpFile(this, path, 0, "image");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveItems();
        }
    }

    /**
     * 保存检查数据
     */
    public void saveItems() {
        // In Add mode the id is the parent id, a dash and the sort number padded to two digits.
        // For example, parent A with sort 7 gives A-07 and sort 12 gives A-12; numbers from 100 up
        // are not shortened.
        if (type == EditOrAdd.Add) {
            obj.sort = sort;
            obj.value1 = superObj.id;
            obj.tenant_id = superObj.tenant_id;
            if (sort < 10) {
                obj.id = superObj.id + "-0" + String.valueOf(sort);
            } else {
                obj.id = superObj.id + "-" + String.valueOf(sort);
            }
            // The save and modify calls are matched in CallBackApiAnyObj by the type strings
            // saveCheckSMall and modifyCheckSMall.
            new SettingSyncBusiness(this).saveCheckSMall(obj, MainActivity.getActivity().me.username);
        } else {
            new SettingSyncBusiness(this).modifyCheckSMall(obj, MainActivity.getActivity().me.username);
        }
    }

    /**
     * 接口回调;
     */
    @Override
    public void CallBackApiAnyObj(boolean whetherSuccess, String messageResult, Object obj, String type) {
        // A failure at either API step ends loading and re-enables save; the message dialog
        // appears only when the message passes checkString.
        if (!whetherSuccess) {
            RoundProcessDialog.dismissLoading();
            save.setEnabled(true);
            if (ViewBusiness.checkString(messageResult, 0)) {
                RemindDialag dialag = new RemindDialag(AddInspectionItemSmollActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        } else if (whetherSuccess) {
            // The obj parameter shadows the field, so the edited entry is this.obj and the
            // returned one is stored in sObj. Both add and modify go on to save the scoring
            // settings: method value4, score value5 and the options.
            if (type.equals("saveCheckSMall")) {
                this.sObj = (InspectionItemSmollObj) obj;
                new InspectionSyncBusiness(this).saveInspectionItemScoring(superObj.id, sObj.id, this.obj.value4, this.obj.value5, this.obj.optionArray);
            } else if (type.equals("modifyCheckSMall")) {
                this.sObj = (InspectionItemSmollObj) obj;
                new InspectionSyncBusiness(this).saveInspectionItemScoring(superObj.id, sObj.id, this.obj.value4, this.obj.value5, this.obj.optionArray);
            } else if (type.equals("saveInspectionItemScoring")) {
                RoundProcessDialog.dismissLoading();
                Intent intent = new Intent();
                intent.putExtra("InspectionItemSmollObj", this.sObj);
                if (this.type == EditOrAdd.Edit) {
                    intent.putExtra("type", "Edit");
                } else {
                    intent.putExtra("type", "Add");
                }
                setResult(100, intent);
                finish();
                JumpAnimation.DynamicBack(this);
            }
        }
    }

    /**
     * 返回值;
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results with both request and result code 100 come from SetOptionActivity, and the type
        // extra says how to apply the returned option.
        if (resultCode == 100 && requestCode == 100) {
            String type = data.getStringExtra("type");
            if (type.equals("Add")) {
                OptionObj obj = (OptionObj) data.getSerializableExtra("obj");
                // New options go to the front, so the newest shows first.
                this.obj.optionArray.add(0, obj);
                setOptionListView();
            } else if (type.equals("Edit")) {
                OptionObj obj = (OptionObj) data.getSerializableExtra("obj");
                // Edit replaces the option in place at optionCount, keeping the row order.
                this.obj.optionArray.remove(optionCount);
                this.obj.optionArray.add(optionCount, obj);
                setOptionListView();
            } else if (type.equals("Delete")) {
                this.obj.optionArray.remove(optionCount);
                setOptionListView();
            }
        } else {
            // Picker results for request 1001 use only the first image, matching the selection
            // limit of 1 set for the gallery.
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    ImageItem itemObj = images.get(0);
                    String state = Environment.getExternalStorageState();
                    // Nothing is added unless external storage is mounted.
                    if (state.equals(Environment.MEDIA_MOUNTED)) {
                        RmsInspectionPhoto photoObj = new RmsInspectionPhoto();
                        // The photo gets a fresh id, and the picked file is copied under that id
                        // by getCopyPathWriteFile; upLoadImages later looks for it as
                        // Library/id/id.png.
                        photoObj.file_id = UtilityClass.uuID();
                        photoObj.imageViewPath = LogBookController.getCopyPathWriteFile(this, photoObj.file_id, itemObj.getImagePath());

                        ViewGroup.LayoutParams gridParams = gridView.getLayoutParams();
                        // counts is the image total once the new one is added, and the number of
                        // rows is counts divided by 3, rounded up. For example, 2 saved plus 1
                        // pending plus the new one gives 4 and 2 rows. The height is recomputed
                        // only when photos were already pending before this one.
                        int counts = obj.addImageArray.size() + obj.imageArray.size() + 1;//总数;
                        if (obj.addImageArray.size() > 0) {
                            int remainder = counts % 3;//余数;
                            int count = counts / 3;
                            if (remainder != 0) {
                                count = count + 1;
                            }
                            // Each row is a third of ViewBusiness.getWidth less 20.
                            gridParams.height = ((ViewBusiness.getWidth(this) - 20) / 3) * count;
                        }
                        // The id joins the pending list that the save button uploads.
                        obj.addImageArray.add(photoObj.file_id);
                        gridView.setLayoutParams(gridParams);
                        adapter.setObj(obj);
                        adapter.notifyDataSetChanged();
                    }
                }
            }
            // Checked separately from the picker branch: a grant from PermissionsActivity resumes
            // the camera for 200 or the gallery for 5.
            if(resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                if (requestCode == PHOTO_WITH_CAMERA_P) {
                    photo();
                } else if (requestCode == PHOTO_WITH_GALLERY_P) {
                    getPhotoByGallery();
                }
            }
        }
    }

    private final static int TAKE_PICTURE = 2;
    @Override
    public void didBtnAction(int tag) {
        // Saved images come first and pending ones after, and tag is read as an index into this
        // combined list.
        ArrayList arrayList = new ArrayList();
        arrayList.addAll(obj.imageArray);
        arrayList.addAll(obj.addImageArray);
        // A tag equal to the image count means the cell after the last image, which opens the
        // photo source dialog.
        if (tag == arrayList.size()) {
            showPhone();
        } else {
            ArrayList imageArry = new ArrayList();
            for (int i = 0; i < arrayList.size(); i++) {
                ImageItem item = new ImageItem();
                item.setImageId((String) arrayList.get(i));
                // Saved images show the hd_ file full size with the plain png as thumbnail.
                // Pending images use the plain png for both and are marked with setHasPath.
                if (i < obj.imageArray.size()) {
                    item.setUpload(true);
                    String hdPath = getCacheDir().getAbsolutePath() + "/Library/" + item.getImageId() + "/hd_" + item.getImageId() + ".png";
                    String noHdPath = getCacheDir().getAbsolutePath() + "/Library/" + item.getImageId() + "/" + item.getImageId() + ".png";
                    item.setThumbnailPath(noHdPath);
                    item.setImagePath(hdPath);
                } else {
                    item.setHasPath(true);
                    String hdPath = getCacheDir().getAbsolutePath() + "/Library/" + item.getImageId() + "/" + item.getImageId() + ".png";
                    String noHdPath = getCacheDir().getAbsolutePath() + "/Library/" + item.getImageId() + "/" + item.getImageId() + ".png";
                    item.setThumbnailPath(noHdPath);
                    item.setImagePath(hdPath);
                }
                imageArry.add(item);
            }
            Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imageArry);
            intentPreview.putExtra("selected_image_position", tag);//当前第几张图片
            intentPreview.putExtra("extra_from_items", true);
            // The preview opens at the tapped image with delete hidden.
            intentPreview.putExtra("isShowDel", false);//是否显示删除按钮
            startActivity(intentPreview);
        }
    }

    /**
     * 释放;
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Balances the registration done in getBroadcast during onCreate.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }

    /**
     * 弹出照片/动态;
     */
    public void showPhone() {
        // Only managers get the dialog; for others, tapping the add cell does nothing.
        if (isManager) {
            final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(AddInspectionItemSmollActivity.this, true);
            Button photo_gallery = uploadByPhoneDialog.PassByValue();
            Button photoByCamera = uploadByPhoneDialog.photoByCamera();
            photoByCamera.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    uploadByPhoneDialog.colseDialog();
                    // Both buttons check the same camera and storage permissions. If any is
                    // missing, PermissionsActivity is shown and the action resumes in
                    // onActivityResult once it is granted.
                    if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                        startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                    } else {
                        photo();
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
        }
    }

    /*--------------------------------------------权限检测开始-------------------------------------------------*/

    /**
     * 权限检测
     *
     * @param requestCode 请求码
     * @param type        信息文字类型
     * @param permissions 一堆权限
     */
    private void startPermissionsActivity(int requestCode, String type, String... permissions) {
        PermissionsActivity.startActivityForResult(this, requestCode, type, permissions);
    }

    /*--------------------------------------------权限检测结束-------------------------------------------------*/

    /**
     * 相机;
     */
    public void photo() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        // The TAKE extra is passed to ImageGridActivity, and the result returns on request 1001
        // like a gallery pick.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);


    }

    /**
     * 进入相册;
     */
    private void getPhotoByGallery() {
        // Limits the pick to one image, matching onActivityResult, which reads only the first.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }


    /**
     * Maps the list row to a check method: 0 TRUE-FALSE, 1 STAR, 2 SCORE, 3 OPTION. Any other row
     * falls back to TRUE-FALSE.
     */
    private String getTypeBy(int count) {
        String typeName = "TRUE-FALSE";
        if (count == 0) {
            typeName = "TRUE-FALSE";
        } else if (count == 1) {
            typeName = "STAR";
        } else if (count == 2) {
            typeName = "SCORE";
        } else if (count == 3) {
            typeName = "OPTION";
        }
        return typeName;
    }

    private int getCountBy(String type) {
        int count = 0;
        if (type.equals("TRUE-FALSE")) {
            count = 0;
        } else if (type.equals("STAR")) {
            count = 1;
        } else if (type.equals("SCORE")) {
            count = 2;
        } else if (type.equals("OPTION")) {
            count = 3;
        }
        return count;
    }

    /*---------------------------------------------监听输入框------------------------------------------------------*/
    class EditChangedListener implements TextWatcher {
        /**
         * The watched field, compared by identity with the activity's fields to choose which obj
         * field to update.
         */
        private EditText text;

        public EditChangedListener(EditText editText) {
            this.text = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            if (text == editText) {
                // Each keystroke is copied into obj, so save validation and saveItems read the
                // current text; the score check itself reads the field directly.
                obj.title = String.valueOf(s);
            } else if (text == demand) {
                obj.demand = String.valueOf(s);
            } else if (text == scoreEditText) {
                obj.value5 = String.valueOf(s);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }
    /*---------------------------------------------监听输入框--结束----------------------------------------------------*/


}
