/*
 * Shows and edits one coaching-and-evaluation scoring item: its name, pass score, description,
 * photos, answer type and, for the OPTION type, a list of options. onCreate registers a broadcast
 * receiver, reads the item from the launching Intent, binds the views and attaches listeners, in
 * that order. Saving first uploads each newly added photo one at a time. Each upload's result
 * broadcast starts the next upload. When no photos remain, the item is saved together with a map
 * from local photo ids to server file names. The save outcome arrives through CallBackApiAnyObj,
 * which closes the screen on success.
 */
package com.nornemex.app.Activity.SettingPages.CoachingAndEvaluation;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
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
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoachingAndEcaluationSettiingObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddCEGridAdapter;
import com.nornemex.app.Tools.Adapter.AddCEOptionListAdapter;
import com.nornemex.app.Tools.Adapter.AddCETypeListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements CallBackApiAnyObjDelegate so that the save request's outcome comes back through
 * CallBackApiAnyObj.
 */
public class AddCoachingAndEcaluationItemActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private ImageView backImageView;

    private TextView saveBtn;
    private LinearLayout addNew;

    private EditText nameEditText, scoreEditText, contentEditText;

    private GridView gridView;

    private ListView typeListView;

    private ListView optionListView;

    /**
     * Replaced in getContent by the item passed in the Intent, so this initial instance is only a
     * placeholder until onCreate runs.
     */
    private CoachingAndEcaluationSettiingObj obj = new CoachingAndEcaluationSettiingObj();
    /**
     * When false, the screen is read-only. Inputs are disabled, save and add-option are hidden,
     * and list taps are ignored.
     */
    private boolean isManager = false;

    /**
     * Overwritten from the Intent in getContent. setView calls equals on it, so the launching
     * Intent must supply a "type" extra.
     */
    private String type = "Add";

    private AddCEGridAdapter addCEGridAdapter;
    private AddCETypeListAdapter addCETypeListAdapter;
    private AddCEOptionListAdapter addCEOptionListAdapter;

    /**
     * Maps each uploaded local photo id to the "s3filename" returned by the server. saveItems
     * passes it with the item.
     */
    public HashMap fileIdDic = new HashMap();
    /**
     * Holds the id of the photo currently being uploaded. The receiver reads index 0 to key
     * fileIdDic and then clears the list.
     */
    private ArrayList changeIdArray = new ArrayList();

    /**
     * Index of the option opened for editing. onActivityResult uses it to replace or remove that
     * option.
     */
    private int optionCount = -1;
    /**
     * Grid index of the last tapped cell. A newly picked photo is inserted at this index, which is
     * the add-button cell, so the "BTN" cell moves one to the right.
     */
    private int gridCount = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(AddCoachingAndEcaluationItemActivity.this);
        setContentView(R.layout.activity_add_coaching_and_ecaluation_item);
        mPermissionsChecker = new PermissionsChecker(this);
        // ADJUST_RESIZE shrinks the layout when the keyboard shows. STATE_HIDDEN keeps the
        // keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // The receiver is registered before any upload can start. onDestroy unregisters it.
        getBroadcast();
        getContent();
        getView();
        setView();
        setListener();
    }

    private void getBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UP_FINISH");
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        registerReceiver(Receiver, intentFilter);
    }

    private void getContent() {
        Intent intent = getIntent();
        obj = (CoachingAndEcaluationSettiingObj) intent.getSerializableExtra("obj");
        type = intent.getStringExtra("type");
        isManager = intent.getBooleanExtra("isManager", false);
        // A missing or empty pass score defaults to "10" before setView copies it into
        // scoreEditText.
        if (!ViewBusiness.checkString(obj.value4, 0))
            obj.value4 = "10";
        if (isManager) {
            // "BTN" is a sentinel entry that the grid shows as the add-photo cell. Only managers
            // get it, so viewers cannot add photos.
            obj.imageArray.add("BTN");
        }
    }

    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        saveBtn = (TextView) findViewById(R.id.saveBtn);
        addNew = (LinearLayout) findViewById(R.id.addNew);

        nameEditText = (EditText) findViewById(R.id.nameEditText);
        scoreEditText = (EditText) findViewById(R.id.scoreEditText);
        contentEditText = (EditText) findViewById(R.id.contentEditText);

        gridView = (GridView) findViewById(R.id.gridView);

        typeListView = (ListView) findViewById(R.id.typeListView);

        optionListView = (ListView) findViewById(R.id.optionListView);
    }

    private void setView() {
        if (!isManager) {
            saveBtn.setVisibility(View.GONE);
            addNew.setVisibility(View.GONE);
            nameEditText.setEnabled(false);
            scoreEditText.setEnabled(false);
            contentEditText.setEnabled(false);
        }
        // Empty branch; Add and Edit modes currently fill the fields the same way.
        if (type.equals("Add")) {
        }
        nameEditText.setText(obj.title);
        scoreEditText.setText(obj.value4);
        contentEditText.setText(obj.content);

        // Each setter sizes its view before attaching or refreshing its adapter. They run again
        // whenever the underlying list changes.
        setGridView();
        setTypeListView();
        setOptionListView();
    }

    private void setListener() {
        backImageView.setOnClickListener(back);
        saveBtn.setOnClickListener(save);
        addNew.setOnClickListener(addNewListener);
        gridView.setOnItemClickListener(gridListener);
        typeListView.setOnItemClickListener(typeListViewListener);
        optionListView.setOnItemClickListener(optionListViewListener);
    }

    View.OnClickListener back = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            finish();
            JumpAnimation.DynamicBack(AddCoachingAndEcaluationItemActivity.this);
        }
    };

    View.OnClickListener save = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The checks run in order: name, then pass score, then at least one option when the
            // type is OPTION. The first one that fails shows a reminder dialog and returns without
            // saving.
            if (!ViewBusiness.checkString(nameEditText.getText().toString(), 0)) {
                final RemindDialag dialag = new RemindDialag(AddCoachingAndEcaluationItemActivity.this, R.style.loading_dialog, "提示", "请输入项目名称", false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
                return;
            }
            if (!ViewBusiness.checkString(scoreEditText.getText().toString(), 0)) {
                final RemindDialag dialag = new RemindDialag(AddCoachingAndEcaluationItemActivity.this, R.style.loading_dialog, "提示", "请输入合格分数", false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
                return;
            }
            if (obj.type.equals("OPTION") && obj.optionalArray.size() == 0) {
                final RemindDialag dialag = new RemindDialag(AddCoachingAndEcaluationItemActivity.this, R.style.loading_dialog, "提示", "请添加新的选项", false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
                return;
            }
            // The loading dialog stays up through the whole upload chain and is dismissed in
            // CallBackApiAnyObj.
            RoundProcessDialog.showLoading(AddCoachingAndEcaluationItemActivity.this);
            // Field values are copied into obj before uploading, so saveItems sends the edited
            // text once the last upload finishes.
            obj.title = nameEditText.getText().toString();
            obj.value4 = scoreEditText.getText().toString();
            obj.content = contentEditText.getText().toString();

            upLoadImages();
        }
    };

    AdapterView.OnItemClickListener gridListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            gridCount = position;
            String imageId = (String) obj.imageArray.get(position);
            // A tap on the sentinel cell opens the photo source chooser. Any other cell opens the
            // full-screen preview starting at that position.
            if (imageId.equals("BTN")) {
//                加图片
                ChangePhoto();
            } else {
//                大图
                showImages(position);
            }

        }
    };

    private void setGridView() {
        ViewGroup.LayoutParams para;
        para = gridView.getLayoutParams();
        if (obj.imageArray.size() > 0) {
            // Rows are the ceiling of size / 3. For example, 4 entries give 1 full row plus 1
            // leftover, so 2 rows. On a 1080 px wide screen the height is ((1080 - 20) / 4) * 2 =
            // 265 * 2 = 530 px. With an empty list, the existing height is kept.
            int last = (obj.imageArray.size() % 3);
            int row = obj.imageArray.size() / 3;
            if (last != 0)
                row = row + 1;
            para.height = ((ViewBusiness.getWidth(AddCoachingAndEcaluationItemActivity.this) - 20) / 4) * row;
        }
        gridView.setLayoutParams(para);
        // The adapter is created once. Later calls hand it the same list and refresh it instead of
        // replacing it.
        if (addCEGridAdapter == null) {
            addCEGridAdapter = new AddCEGridAdapter(AddCoachingAndEcaluationItemActivity.this, obj.imageArray);
            gridView.setAdapter(addCEGridAdapter);
        } else {
            addCEGridAdapter.setArray(obj.imageArray);
            addCEGridAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener typeListViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isManager) {
                // Row position maps to a type through getTypeBy. Tapping the already selected type
                // returns before the list redraws.
                String type = getTypeBy(position);
                if (type.equals(obj.type))
                    return;
                obj.type = type;
                setTypeListView();
            }
        }
    };

    private void setTypeListView() {
        ViewGroup.LayoutParams para;
        para = typeListView.getLayoutParams();
        // Fixed at 280 dp, enough to show the four type rows without scrolling.
        para.height = ViewBusiness.dip2px(AddCoachingAndEcaluationItemActivity.this, 280);
        typeListView.setLayoutParams(para);
        if (addCETypeListAdapter == null) {
            addCETypeListAdapter = new AddCETypeListAdapter(AddCoachingAndEcaluationItemActivity.this, obj.type);
            typeListView.setAdapter(addCETypeListAdapter);
        } else {
            addCETypeListAdapter.setType(obj.type);
            addCETypeListAdapter.notifyDataSetChanged();
        }
    }

    AdapterView.OnItemClickListener optionListViewListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (isManager) {
                OptionObj option = (OptionObj) obj.optionalArray.get(position);
                // Remembered for onActivityResult, where the returned option replaces or removes
                // the one at this index.
                optionCount = position;
                Intent intent = new Intent(AddCoachingAndEcaluationItemActivity.this, SetOptionActivity.class);
                intent.putExtra("type", "Edit");
                intent.putExtra("obj", option);
                // Request code 100 pairs with SetOptionActivity's result code 100 in
                // onActivityResult.
                startActivityForResult(intent, 100);
            }
        }
    };

    private void setOptionListView() {
        ViewGroup.LayoutParams para;
        para = optionListView.getLayoutParams();
        if (obj.optionalArray.size() > 0)
            para.height = ViewBusiness.dip2px(this, obj.optionalArray.size() * 44);
        else
            para.height = 0;
        optionListView.setLayoutParams(para);
        if (addCEOptionListAdapter == null) {
            addCEOptionListAdapter = new AddCEOptionListAdapter(AddCoachingAndEcaluationItemActivity.this, obj.optionalArray, isManager);
            optionListView.setAdapter(addCEOptionListAdapter);
        } else {
            addCEOptionListAdapter.setArray(obj.optionalArray);
            addCEOptionListAdapter.notifyDataSetChanged();
        }
    }

    View.OnClickListener addNewListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Opens SetOptionActivity with an empty OptionObj in Add mode. The returned option is
            // inserted at the front of optionalArray.
            Intent intent = new Intent(AddCoachingAndEcaluationItemActivity.this, SetOptionActivity.class);
            intent.putExtra("type", "Add");
            intent.putExtra("obj", new OptionObj());
            startActivityForResult(intent, 100);
        }
    };

    public void upLoadImages() {
        // Takes the next pending photo off the front of addImageArray, so each id is attempted at
        // most once per save.
        if (obj.addImageArray != null&&obj.addImageArray.size() > 0) {
            String imageId = (String) obj.addImageArray.get(0);
            obj.addImageArray.remove(0);
            changeIdArray.add(imageId);
            String fileName = getCacheDir().getAbsolutePath() + "/" + "Library" + "/" + imageId + "/" + imageId + ".png";
            // Decoding checks that the cached PNG exists and is readable. If not, the id is
            // dropped and the next photo is tried straight away. This recursion goes only as deep
            // as the number of consecutive unreadable files.
            Bitmap bm = BitmapFactory.decodeFile(fileName);
            if (bm == null) {
                changeIdArray.remove(imageId);
                upLoadImages();
                return;
            }
            try {
                // Starts one upload and returns. The chain continues only when the receiver
                // handles the matching "ACTION_UP_FINISH" broadcast and calls upLoadImages again.
                LogBookController.UpFile(AddCoachingAndEcaluationItemActivity.this, fileName, 0, "image");
            } catch (Exception e) {
                e.printStackTrace();
            }
            return;
        }
        // Reached only once addImageArray is empty or null, so the item is saved after all its
        // photos have been tried.
        saveItems();
    }

    private void saveItems() {
        InspectionSyncBusiness inspectionSyncBusiness = new InspectionSyncBusiness(AddCoachingAndEcaluationItemActivity.this);
        // saveItems sends the item together with fileIdDic. CallBackApiAnyObj treats the
        // "saveScoring" remark as a finished save.
        inspectionSyncBusiness.saveScoring(obj, fileIdDic);
    }

    //=================查看大图===============
    private void showImages(int position) {
        ArrayList dataList = new ArrayList();
        dataList.addAll(obj.imageArray);
        // The add-cell sentinel is dropped so the preview shows photos only. It is checked at the
        // end because new photos are inserted before it.
        if (dataList.get(dataList.size() - 1).equals("BTN")) {
            dataList.remove(dataList.size() - 1);
        }

        ArrayList imageArry = new ArrayList();
        for (int j = 0; j < dataList.size(); j++) {
            String fileId = (String) dataList.get(j);

            ImageItem imageItem = new ImageItem();
            imageItem.setImageId(fileId);
            // New photos sit after the existing ones, so only the first size -
            // addImageArray.size() entries count as uploaded. For example, 5 photos with 2 new
            // mark indexes 0 to 2 as uploaded and 3 to 4 as not.
            if ((dataList.size() - obj.addImageArray.size()) > j)
                imageItem.setUpload(true);
            else
                imageItem.setUpload(false);
            imageItem.setHD(true);
            // The HD path and the thumbnail path are built the same way, so both point to the same
            // cached PNG.
            String fileNameHD = getCacheDir().getAbsolutePath() + "/" + "Library" + "/" + imageItem.getImageId() + "/" + imageItem.getImageId() + ".png";
            String fileName = getCacheDir().getAbsolutePath() + "/" + "Library" + "/" + imageItem.getImageId() + "/" + imageItem.getImageId() + ".png";
            imageItem.setThumbnailPath(fileName);
            imageItem.setImagePath(fileNameHD);
            imageArry.add(imageItem);
        }

        Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", (ArrayList<ImageItem>) imageArry);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        // The preview opens with deletion hidden, so it cannot change imageArray.
        intentPreview.putExtra("isShowDel", false);
        startActivity(intentPreview);
    }

    //=============================添加图片=========================================
    private void ChangePhoto() {
        // The camera and gallery buttons both close the dialog first. Each checks the same camera
        // and storage permissions and, if any is missing, routes through PermissionsActivity with
        // its own request code.
        final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(AddCoachingAndEcaluationItemActivity.this, true);
        Button photo_gallery = uploadByPhoneDialog.PassByValue();
        Button photoByCamera = uploadByPhoneDialog.photoByCamera();
        photoByCamera.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    // Request code 200 comes back in onActivityResult as PERMISSIONS_GRANTED and
                    // then calls photo().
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
                    // Request code 5 comes back in onActivityResult as PERMISSIONS_GRANTED and
                    // then calls getPhotoByGallery().
                    startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    getPhotoByGallery();
                }
            }
        });
    }

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Checked as one group: if any of the three is missing, the permission screen is shown.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE,
    };
    private final int PHOTO_WITH_CAMERA_P = 200;
    private final int PHOTO_WITH_GALLERY_P = 5;
    private static final int TAKE_PICTURE = 2;
    private String uuId = "image";

    private void startPermissionsActivity(int REQUEST, String join, String... value) {
        PermissionsActivity.startActivityForResult(AddCoachingAndEcaluationItemActivity.this, REQUEST, join, value);
    }

    public void photo() {
        Intent intent = new Intent(AddCoachingAndEcaluationItemActivity.this, ImageGridActivity.class);
        // The "TAKE" extra is passed to ImageGridActivity for the camera path. Both camera and
        // gallery use request 1001, so their results are handled by the same branch.
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    private void getPhotoByGallery() {
        // Sets a selection limit of 1 on the shared ImagePicker instance, matching
        // onActivityResult, which takes only the first returned image.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent1 = new Intent(AddCoachingAndEcaluationItemActivity.this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
//        add or Edit option
        if (requestCode == 100 && resultCode == 100) //result by set option Activity
        {
            String resultType = data.getStringExtra("type");
            if (resultType.equals("Add")) {
                OptionObj temp = (OptionObj) data.getSerializableExtra("obj");
                // New options go to the front of the list. Edit and Delete instead use optionCount
                // saved when the row was tapped.
                obj.optionalArray.add(0, temp);

                setOptionListView();
            } else if (resultType.equals("Edit")) {
                OptionObj temp = (OptionObj) data.getSerializableExtra("obj");
                obj.optionalArray.remove(optionCount);
                obj.optionalArray.add(optionCount, temp);

                setOptionListView();
            } else if (resultType.equals("Delete")) {
                obj.optionalArray.remove(optionCount);

                setOptionListView();
            }
        } else {
//            add Photo
            if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null) {
                if (requestCode == 1001) {
                    ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                    if (images != null && images.size() > 0) {
                        ImageItem file = images.get(0);
                        // A fresh id names the local copy. Both copy calls use that id, so the
                        // later upload path and the preview path find the file under
                        // Library/<id>/.
                        String fileId = UtilityClass.uuID();
                        LogBookController.getCopyPathWriteFile(this, fileId, file.getImagePath());
                        LogBookController.getCopyPathWriteFileByHd(this, fileId, file.getImagePath());
                        // Inserted at the tapped add-cell index and queued in addImageArray, so
                        // the next save uploads it.
                        obj.imageArray.add(gridCount,fileId);
                        obj.addImageArray.add(fileId);
                        // Caps the grid at 9 entries. With 8 photos plus "BTN", adding a ninth
                        // makes 10 entries and removes index 9, which is the sentinel, so no add
                        // cell remains.
                        if(obj.imageArray.size()>9)
                        {
                            obj.imageArray.remove(9);
                        }
                        setGridView();
                    }
                }
            }

            // permissions granted
            if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
                // A granted permission resumes the action that was interrupted, chosen by the
                // request code passed to startPermissionsActivity.
                switch (requestCode) {
                    case PHOTO_WITH_CAMERA_P:
                        photo();
                        break;
                    case PHOTO_WITH_GALLERY_P:
                        getPhotoByGallery();
                        break;
                }
            }
        }
    }

    /**
     * Drives the upload chain started by upLoadImages(). Every path that handles a result calls
     * upLoadImages() again so the remaining images still get sent. If the result is null, the
     * chain stops and the loading dialog stays shown.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_UP_FINISH":
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject object = new JSONObject(result);
                            if (Boolean.parseBoolean(object.getString("success"))) {//success
                                object = object.getJSONObject("data");
                                // The returned file object's file_id names the local folder
                                // Library/<file_id>, which is renamed to the server's
                                // "s3filename".
                                library_file libraryFile = (library_file) intent.getSerializableExtra("fileObj");
                                String fileNameOld = AddCoachingAndEcaluationItemActivity.this.getCacheDir().getAbsolutePath() + "/" + "Library" + "/" + libraryFile.file_id;
                                File oldFile = new File(fileNameOld);
                                if (!isInsideLibrary(oldFile) || !oldFile.exists()) {
                                    changeIdArray.clear();
                                    upLoadImages();
                                    return;
                                }
                                //修改s3文件名称
                                String newUrl = AddCoachingAndEcaluationItemActivity.this.getCacheDir().getAbsolutePath() + "/" + "Library" + "/" + object.getString("s3filename");
                                File newFile = new File(newUrl);
                                if (!isInsideLibrary(newFile)) {
                                    changeIdArray.clear();
                                    upLoadImages();
                                    return;
                                }
                                LibraryController.renameFileName(AddCoachingAndEcaluationItemActivity.this, oldFile, newFile, object.getString("s3filename"));
                                // Index 0 is the id set by upLoadImages just before this upload.
                                // The mapping it keys is what saveItems later sends.
                                String oldFileId = (String) changeIdArray.get(0);
                                fileIdDic.put(oldFileId, object.getString("s3filename"));
                                changeIdArray.clear();
                                upLoadImages();
                            } else {
                                changeIdArray.clear();
                                upLoadImages();
                            }
                        } catch (Exception e) {
                            changeIdArray.clear();
                            upLoadImages();
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Canonical paths resolve "..", "." and symbolic links before comparing. The trailing
     * separator on base stops a sibling such as "Library2/x" from matching "Library". This throws
     * IOException if canonicalisation fails, and the receiver's catch then moves the chain on.
     */
    private boolean isInsideLibrary(File file) throws IOException {
        String base = new File(getCacheDir(), "Library").getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(base);
    }

    private String getTypeBy(int count) {
        // Positions 0 to 3 map to TRUE-FALSE, STAR, SCORE and OPTION. Any other position falls
        // back to TRUE-FALSE.
        String type = "TRUE-FALSE";
        if (count == 0)
            type = "TRUE-FALSE";
        else if (count == 1)
            type = "STAR";
        else if (count == 2)
            type = "SCORE";
        else if (count == 3)
            type = "OPTION";
        return type;
    }

    private int getCountBy(String type) {
        // Inverse of getTypeBy. An unrecognised type gives 0, the TRUE-FALSE row.
        int count = 0;
        if (type.equals("TRUE-FALSE"))
            count = 0;
        else if (type.equals("STAR"))
            count = 1;
        else if (type.equals("SCORE"))
            count = 2;
        else if (type.equals("OPTION"))
            count = 3;
        return count;
    }

    @Override
    public void CallBackApiAnyObj(boolean Success, String ErrorMessage, Object obj, String remark) {
        // Dismissed before anything else, so the loading dialog closes on both success and
        // failure.
        RoundProcessDialog.dismissLoading();
        // An error dialog appears only when the call failed and the message is non-empty. A
        // failure with an empty message just closes the loading dialog.
        if (!Success && ViewBusiness.checkString(ErrorMessage, 0)) {
            final RemindDialag dialag = new RemindDialag(AddCoachingAndEcaluationItemActivity.this, R.style.loading_dialog, "提示", ErrorMessage, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
        if (Success) {
            // Both the "deleteScoring" and "saveScoring" remarks return result code 100 with type
            // "Delete" to the caller and then close the screen.
            if (remark.equals("deleteScoring")) {
                Intent intent1 = new Intent();
                intent1.putExtra("type", "Delete");
                setResult(100, intent1);
                finish();
                JumpAnimation.DynamicBack(AddCoachingAndEcaluationItemActivity.this);
            } else if (remark.equals("saveScoring")) {
                Intent intent1 = new Intent();
                intent1.putExtra("type", "Delete");
                setResult(100, intent1);
                finish();
                JumpAnimation.DynamicBack(AddCoachingAndEcaluationItemActivity.this);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registerReceiver call in getBroadcast during onCreate.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }
}
