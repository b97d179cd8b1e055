/*
 * Records one store's shelf-display check (five counts, a note, a check date and photos), loading
 * any stored record for the chosen date and saving the form back. The launching intent supplies
 * the store id and name. Choosing a date, or opening the screen, sends a fetch whose reply
 * replaces the shared perfromObj and refills the form through CallBackApiAnyObj. On save, photos
 * without an image id are uploaded through the bound upload service, and each finished upload adds
 * its id to imageUpList in the service callback. Once that list is as long as the photo grid, the
 * ids are written as a quoted array string and the record is sent; if no photo needs uploading,
 * the record is sent at once.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.Manifest;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.Activity.ImageGridActivity;
import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.bravetia.photoeditors.view.ImagePicker;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.DisplayPerfromObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Receives three kinds of events: data results through CallBackApiAnyObj, grid clicks through the
 * adapter listener, and the upload service connection, because bindService is given this activity
 * as its own ServiceConnection.
 */
public class DisplayPerformActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ImagePickerAdapter.OnRecyclerViewItemClickListener, ServiceConnection {

    /**
     * Binder for the upload service. It is null until onServiceConnected runs; saveData passes it
     * to every upload, and onDestroy uses it to reach the service.
     */
    private UploadFileService.MsgBinder myBinder;
    private Unbinder butterKnife;
    @BindView(R.id.storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.checkDate)
    TextView checkDate;
    @BindView(R.id.goodsAllNumber)
    EditText goodsAllNumber;
    @BindView(R.id.goodsAllNumberCal)
    ImageView goodsAllNumberCal;
    @BindView(R.id.goodsNumber)
    EditText goodsNumber;
    @BindView(R.id.goodsNumberCal)
    ImageView goodsNumberCal;
    @BindView(R.id.goodsSecondNumber)
    EditText goodsSecondNumber;
    @BindView(R.id.goodsSecondNumberCal)
    ImageView goodsSecondNumberCal;
    @BindView(R.id.festivalNumber)
    EditText festivalNumber;
    @BindView(R.id.festivalNumberCal)
    ImageView festivalNumberCal;
    @BindView(R.id.secondaryDisplay)
    EditText secondaryDisplay;
    @BindView(R.id.secondaryDisplayCal)
    ImageView secondaryDisplayCal;
    @BindView(R.id.note)
    EditText note;
    @BindView(R.id.annotation)
    ImageView annotationImg;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.determine)
    Button determine;
    /**
     * Built once by InitGridView, which afterwards only refreshes it through setImages.
     */
    private ImagePickerAdapter adapter;
    /**
     * Photos shown in the grid, in display order. The adapter receives this same list instance, so
     * it is cleared and refilled rather than reassigned, and its size is the target the upload
     * callback counts toward.
     */
    private ArrayList<ImageItem> imgArray;
    /**
     * Ids of photos already stored. getImgUpList rebuilds it from imgArray and the upload callback
     * appends each new id, so its size minus uploadedPic is the number of uploads finished during
     * the current save.
     */
    private ArrayList<String> imageUpList = new ArrayList<>();
    /**
     * Record being edited. A fetched record replaces it wholesale, and saveData copies the form
     * back into it before sending.
     */
    private DisplayPerfromObj perfromObj = new DisplayPerfromObj();
    private String storeId;
    /**
     * Passed to the adapter and to the preview screen as their edit flag; nothing in this class
     * changes it.
     */
    private boolean isEdit = true;
    /**
     * uploadedPic counts photos that already had ids when the save started, and picAll counts
     * those still to upload. For example, 5 photos of which 2 have ids give uploadedPic 2 and
     * picAll 3.
     */
    private int uploadedPic, picAll;
    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * The camera and gallery actions each check all three; if any one is missing, the permission
     * screen opens first.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes for the permission screen. onActivityResult matches them to resume the gallery
     * or camera action after access is granted.
     */
    private final int PHOTO_WITH_GALLERY_P = 5, PHOTO_WITH_CAMERA_P = 200;
    /**
     * Kept so onDestroy can stop the same service; it is non-null only after bindingService has
     * run.
     */
    private Intent serviceIntent;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_display_perform);
        JumpAnimation.Dynamic(this);
        // Binding must precede getData, because getData writes the store name and date into bound
        // views.
        butterKnife = ButterKnife.bind(this);
        // Starts the fetch of the stored record for the current time; its reply arrives later in
        // CallBackApiAnyObj.
        getData();
        // Creates imgArray and the adapter with an empty grid, so later loads only refresh them.
        InitGridView(new ArrayList<ImageItem>());
        setView();
        setListener();
        mPermissionsChecker = new PermissionsChecker(this);
        // Binding comes last, and myBinder stays null until the connection callback arrives.
        bindingService();
    }

    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        // BIND_AUTO_CREATE creates the service if needed; onDestroy passes this same intent to
        // stopService.
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, this, BIND_AUTO_CREATE);
    }

    private void setView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) Utils.dp2px(this, 3), false));

        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) annotationImg.getLayoutParams();
        // Places the hint image a quarter of the way across. For example, a width of 1080 gives
        // (1080 + 36) / 4 = 279 pixels of left margin, and integer division drops any remainder.
        int width = (ViewBusiness.getWidth(this) + 36) / 4;
        layoutParams.setMargins(width, 0, 0, 0);
        annotationImg.setLayoutParams(layoutParams);
        // The hint starts visible; InitGridView hides it when photos exist, and onItemClick hides
        // it on any grid tap.
        annotationImg.setVisibility(View.VISIBLE);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        checkDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(DisplayPerformActivity.this);
                final TimePickerView pickerView = new TimePickerView(DisplayPerformActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // The chosen date is shown and then used to fetch that date's record,
                        // whose reply overwrites what has been typed in the form.
                        String time = GetTimeUtil.getTime(date);
                        checkDate.setText(time);
                        getStoreDisplayCheckInfo(time);
                    }
                });
            }
        });
        goodsAllNumberCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field's current text seeds the calculator, and its OK handler writes the
                // checked result back to the same field.
                String goodsAllNumberStr = goodsAllNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(DisplayPerformActivity.this, R.style.loading_dialog, goodsAllNumberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // The result "error", or any value equal to zero, writes "0". A value such
                        // as "0.3" is not zero here, so it goes on to rounding and also ends as
                        // "0".
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0f) {
                            goodsAllNumber.setText("0");
                        } else {
                            BigDecimal test = new BigDecimal(existedText);
                            // HALF_UP rounds to a whole number: "12.5" becomes "13", "12.4"
                            // becomes "12" and "-3.6" becomes "-4".
                            String dealNumStr = test.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // More than nine characters is rejected; "1234567890" has ten. A minus
                            // sign counts toward the length. After either rejection the field
                            // keeps its previous text.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            // A negative rounded value is rejected, for example "-4" from "-3.6".
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            goodsAllNumber.setText(dealNumStr);
                        }

                    }
                });
            }
        });

        // Same calculator rules as the total shelf field above, applied to goodsNumber.
        goodsNumberCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsNumberStr = goodsNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(DisplayPerformActivity.this, R.style.loading_dialog, goodsNumberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0f) {
                            goodsNumber.setText("0");
                        } else {
                            BigDecimal test = new BigDecimal(existedText);
                            String dealNumStr = test.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            goodsNumber.setText(dealNumStr);
                        }
                    }
                });
            }
        });

        // Same calculator rules, applied to goodsSecondNumber.
        goodsSecondNumberCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String goodsSecondNumberStr = goodsSecondNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(DisplayPerformActivity.this, R.style.loading_dialog, goodsSecondNumberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0f) {
                            goodsSecondNumber.setText("0");
                        } else {
                            BigDecimal test = new BigDecimal(existedText);
                            String dealNumStr = test.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            goodsSecondNumber.setText(dealNumStr);
                        }
                    }
                });
            }
        });

        // Same calculator rules, applied to festivalNumber.
        festivalNumberCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String festivalNumberStr = festivalNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(DisplayPerformActivity.this, R.style.loading_dialog, festivalNumberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0f) {
                            festivalNumber.setText("0");
                        } else {
                            //四舍五入
                            BigDecimal test = new BigDecimal(existedText);
                            String dealNumStr = test.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            festivalNumber.setText(dealNumStr);
                        }
                    }
                });
            }
        });

        // Same calculator rules, applied to secondaryDisplay.
        secondaryDisplayCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String secondaryDisplayStr = secondaryDisplay.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(DisplayPerformActivity.this, R.style.loading_dialog, secondaryDisplayStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0f) {
                            secondaryDisplay.setText("0");
                        } else {
                            BigDecimal test = new BigDecimal(existedText);
                            String dealNumStr = test.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            secondaryDisplay.setText(dealNumStr);
                        }
                    }
                });
            }
        });

    }

    private void saveData() {
        String checkDateStr = checkDate.getText().toString().trim();
        // With no date, the method stops before the loading dialog appears.
        if (TextUtils.isEmpty(checkDateStr)) {
            remindDialag("请选择检查日期");
            return;
        }
        // Loading stays on until an upload fails, the network check fails, or CallBackApiAnyObj
        // dismisses it.
        RoundProcessDialog.showLoading(this);

        String goodsAllNumberStr = goodsAllNumber.getText().toString().trim();
        String goodsNumberStr = goodsNumber.getText().toString().trim();
        String goodsSecondNumberStr = goodsSecondNumber.getText().toString().trim();
        String festivalNumberStr = festivalNumber.getText().toString().trim();
        String secondaryDisplayStr = secondaryDisplay.getText().toString().trim();
        String noteStr = note.getText().toString().trim();

        // Every field is copied as trimmed text, so an empty field is sent as an empty string.
        perfromObj.setCheck_date(checkDateStr);
        perfromObj.setTotal_shelf_segments(goodsAllNumberStr);
        perfromObj.setProduct_shelf_segments(goodsNumberStr);
        perfromObj.setSecond_display_products(goodsSecondNumberStr);
        perfromObj.setCompetitor_shelf_segments(festivalNumberStr);
        perfromObj.setSecond_display_competitor(secondaryDisplayStr);
        perfromObj.setComments(noteStr);

        int counts = imgArray.size();
        // getImgUpList clears and refills imageUpList and returns that same list, so this
        // assignment keeps the field pointing at the same object.
        imageUpList = getImgUpList();
        uploadedPic = imageUpList.size();
        // The progress bar appears only when some photos lack ids, and its label starts at zero of
        // picAll.
        if (counts != imageUpList.size()) {
            picAll = counts - uploadedPic;
            RoundProcessDialog.showll_progress(picAll);
            RoundProcessDialog.setTv_progress(0, "第0/" + String.valueOf(picAll) + "张");
        }
        // Each photo whose filtered id is empty is uploaded with its grid index. The save itself
        // continues in the upload callback, not here.
        if (counts > 0 && imageUpList.size() != imgArray.size()) {
            for (int i = 0; i < counts; i++) {
                ImageItem imgObj = imgArray.get(i);
                if (ProjectUtil.Filter(imgObj.getImageId()).equals("")) {
                    try {
                        // If starting any upload throws, loading is dismissed, a failure reminder
                        // is shown, and the loop stops, so no later photos are started.
                        new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0, "image", "addImg", i);
                    } catch (Exception e) {
                        e.printStackTrace();
                        RoundProcessDialog.dismissLoading();
                        remindDialag("图片上传失败，请重试");
                        return;
                    }
                }
            }
        } else {
            // This runs when every photo already has an id, or when there are none. Ids a and b
            // become ["a","b"], and an empty grid gives [].
            String photoStr = "[";
            for (int i = 0; i < imageUpList.size(); i++) {
                if (i == imageUpList.size() - 1) {
                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\"";
                } else {
                    photoStr = photoStr + "\"" + imageUpList.get(i) + "\",";
                }
            }
            photoStr = photoStr + "]";
            perfromObj.setPhotos(photoStr);

            saveStoreDisplayCheck();
        }
    }

    private void saveStoreDisplayCheck() {
        // A network type equal to the string "null" counts as no connection; the user then gets a
        // toast and loading is dismissed. The save result arrives in CallBackApiAnyObj with type
        // "saveStoreDisplayCheck".
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new KeyDataEntrySyncBusiness(this).saveStoreDisplayCheck(perfromObj);
        } else {
            RoundProcessDialog.dismissLoading();
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getStoreDisplayCheckInfo(String time) {
        // Loading is shown only when a request actually goes out, and the reply arrives with type
        // "getStoreDisplayCheckInfo".
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new KeyDataEntrySyncBusiness(this).getStoreDisplayCheckInfo(time, storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        // The store id is also kept in this field because each fetched record replaces perfromObj
        // and needs the id restored.
        storeId = intent.getStringExtra("store_id");
        String storeNameStr = intent.getStringExtra("store_name");
        storeName.setText(storeNameStr);
        perfromObj.setStore_id(storeId);
        // The first check date is the current time in yyyy-MM-dd HH:mm format, and it immediately
        // triggers a fetch for that time.
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        checkDate.setText(time);
        getStoreDisplayCheckInfo(time);
    }

    /**
     * Copies every field of the current record into the form, including replacing the photo grid
     * with the record's photo list.
     */
    private void setDisplayObjInfo() {
        if (perfromObj != null) {
            checkDate.setText(perfromObj.getCheck_date());
            goodsAllNumber.setText(perfromObj.getTotal_shelf_segments());
            goodsNumber.setText(perfromObj.getProduct_shelf_segments());
            goodsSecondNumber.setText(perfromObj.getSecond_display_products());
            festivalNumber.setText(perfromObj.getCompetitor_shelf_segments());
            secondaryDisplay.setText(perfromObj.getSecond_display_competitor());
            note.setText(perfromObj.getComments());
            InitGridView(perfromObj.getPhotoArray());
        }
    }

    /**
     * Only items whose filtered id is non-empty count as already uploaded, so new local photos are
     * left out.
     */
    private ArrayList<String> getImgUpList() {
        imageUpList.clear();
        for (ImageItem item : imgArray) {
            if (!ProjectUtil.Filter(item.getImageId()).equals("")) {
                imageUpList.add(item.getImageId());
            }
        }
        return imageUpList;
    }

    @Override
    public void onItemClick(View view, final int position) {
        CloseUniversalKey.Close(this);

        // The hint is hidden on any tap, whatever the position.
        annotationImg.setVisibility(View.GONE);

        switch (position) {
            // A position equal to RESULT_OK, which Activity defines as -1, opens the
            // camera-or-gallery chooser. Any other position is taken as an index into imgArray and
            // opens the preview.
            case RESULT_OK: {
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // The permission screen reports back through onActivityResult under this
                        // request code, and that handler then resumes the camera action.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            takePhoto();
                        }
                    }
                });
                photo_gallery.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // The same round trip as above, but under the gallery request code.
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            }
            default: {
                Intent intent = new Intent(this, IMGPreviewDelActivity.class);
                // The preview receives the whole list and the tapped index, and returns the edited
                // list under request 1003.
                intent.putExtra("extra_image_items", imgArray);
                intent.putExtra("selected_image_position", position);
                intent.putExtra("extra_from_items", true);
                intent.putExtra("isShowDel", isEdit);
                startActivityForResult(intent, 1003);
                break;
            }
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        // The camera and the gallery both use request 1001, so onActivityResult treats their
        // results the same way.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    /**
     * 跳转相册
     */
    private void getPhotoByGallery() {
        // The limit keeps the grid at 16 photos at most, the same cap given to the adapter; for
        // example, with 10 photos already present, 6 more can be chosen.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    /**
     * 开启授权界面
     */
    private void startPermissionsActivity(int requestCode, String userInfo, String... permissions) {
        PermissionsActivity.startActivityForResult(this, requestCode, userInfo, permissions);
    }

    private void InitGridView(ArrayList<ImageItem> picArray) {
        // imgArray is created on the first call only. It is then cleared and refilled so that the
        // adapter keeps the same instance.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        imgArray.clear();
        imgArray.addAll(picArray);
        if (imgArray.size() > 0) {
            annotationImg.setVisibility(View.GONE);
        } else {
            annotationImg.setVisibility(View.VISIBLE);
        }
        // The adapter is built once, with a 16-photo cap; later calls only push the refreshed list
        // to it.
        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, isEdit, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The upload delegate is registered on the service itself, so every upload started in
        // saveData reports back here. UI work is posted with runOnUiThread so that it runs on the
        // main thread, whichever thread calls back.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String messageResult, Object beforeObj, Object afterObj, String type, final int index) {
                if (result) {
                    library_file fileObj = (library_file) beforeObj;
                    ImageDataObj imgObj = (ImageDataObj) afterObj;
                    // Cached copy of the uploaded file, named by the library file id.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    File file = new File(path);

                    switch (type) {
                        case "addImg": {
                            boolean counted = false;
                            try {
                                if (file.exists()) {
                                    // The cached file is renamed to its S3 name, and that name
                                    // becomes the photo's id in imageUpList. The upload is counted
                                    // only if the file exists, the rename returns true, and the
                                    // renamed file exists.
                                    String path1 = getCacheDir().getAbsolutePath() + "/Library/" + imgObj.getS3filename();
                                    File file1 = new File(path1);
                                    boolean isRename = LibraryController.renameFileName(DisplayPerformActivity.this, file, file1, imgObj.getS3filename());
                                    if (isRename) {
                                        if (file1.exists()) {
                                            String file_id = imgObj.getS3filename();
                                            imageUpList.add(file_id);
                                            counted = true;
                                            runOnUiThread(new Runnable() {
                                                @Override
                                                public void run() {
                                                    // The label shows uploads finished in this save;
                                                    // with uploadedPic 2 and the list now 3 long, it
                                                    // reads 1 of picAll.
                                                    RoundProcessDialog.setTv_progress(imageUpList.size() - uploadedPic, "第" + String.valueOf(imageUpList.size() - uploadedPic) + "/" + String.valueOf(picAll) + "张");
                                                }
                                            });
                                            // The save runs only after the last upload, when the
                                            // id count reaches the photo count. A rename that
                                            // fails is reported as a failed upload, and then
                                            // nothing is saved.
                                            if (imageUpList.size() == imgArray.size()) {
                                                int counts = imageUpList.size();
                                                // Builds the same quoted array format as saveData,
                                                // for example ["a","b"].
                                                String photoStr = "";
                                                for (int i = 0; i < imageUpList.size(); i++) {
                                                    if (i == counts - 1) {
                                                        photoStr = photoStr + "\"" + imageUpList.get(i) + "\"";
                                                    } else {
                                                        photoStr = photoStr + "\"" + imageUpList.get(i) + "\",";
                                                    }
                                                }
                                                photoStr = "[" + photoStr + "]";
                                                perfromObj.setPhotos(photoStr);
                                                saveStoreDisplayCheck();
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                counted = false;
                            }
                            // counted stays false when any step fails, including an exception, and
                            // that path shows the failure reminder.
                            if (!counted) {
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.dismissLoading();
                                        remindDialag("图片上传失败，请重试");
                                    }
                                });
                            }
                            break;
                        }
                    }
                } else {
                    // A failed upload shows the service's own message and ends the loading dialog.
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
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The isDestroyed check skips all dialog work once the activity has been destroyed.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "saveStoreDisplayCheck": {
                        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // After OK, RESULT_OK goes back to the caller and the screen
                                // closes.
                                dialag.Dismiss();
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                        break;
                    }
                    case "getStoreDisplayCheckInfo": {
                        DisplayPerfromObj object = (DisplayPerfromObj)obj;
                        // The fetched record replaces the current one, but the store id and the
                        // date on screen are restored, so the chosen date is kept.
                        perfromObj = object;
                        perfromObj.setStore_id(storeId);
                        perfromObj.setCheck_date(checkDate.getText().toString().trim());
                        setDisplayObjInfo();
                        break;
                    }
                }
            } else {
                // Any failed request, whether fetch or save, shows the message it returned.
                remindDialag(messageResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are sorted first by resultCode, then by request code: 1001 adds picker photos
        // and 1003 takes the edited list from the preview.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        // New photos are appended after the existing ones, so photos that already
                        // have ids keep their places.
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview's list replaces the grid, so any photos deleted there drop out
                    // of the upload and save.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }

        // This is checked separately from the branches above, so granting access resumes whichever
        // action asked for it.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P: {
                    getPhotoByGallery();
                    break;
                }
                case PHOTO_WITH_CAMERA_P: {
                    takePhoto();
                    break;
                }
            }
        }
    }

    /**
     * 提示用户框
     */
    private void remindDialag(String messageResult) {
        // A one-button reminder that closes when OK is pressed.
        final RemindDialag dialag = new RemindDialag(DisplayPerformActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // finish and the exit animation follow the default back handling, and this same path is
        // used after a successful save.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Views are unbound before the service teardown.
        butterKnife.unbind();
        // Teardown runs only if binding was started: the service is stopped and unbound, and if
        // the connection had arrived, the service's onDestroy is called directly.
        if(serviceIntent!=null){
            stopService(serviceIntent);
            unbindService(this);
            if (myBinder != null) {
                myBinder.getService().onDestroy();
            }
        }
    }
}
