/*
 * Edits one stock-taking entry, a StoreInventoryInfoObj, and hands it back to the launching screen
 * as an activity result. onCreate reads the entry, the store id and the list of entries already
 * taken from the Intent, fills the form and wires the controls. The SKU is chosen either from a
 * list fetched from the server or by scanning a barcode; both answers arrive asynchronously in
 * CallBackApiAnyObj and update infoObj and skuObj together. Photos are kept in imgArray, which the
 * grid adapter shows and which onActivityResult changes. Confirming copies quantity, expiry date
 * and photos into infoObj and finishes with RESULT_OK, while deleting finishes with RESULT_OK and
 * a null Bundle under the same extra key.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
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
import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.UtilityClass;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements the image adapter's click listener so grid taps reach onItemClick, and the API
 * callback delegate so every KeyDataEntrySyncBusiness(this) request answers through
 * CallBackApiAnyObj.
 */
public class StockTakingInfoActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.deleteRelative)
    RelativeLayout deleteRelative;

    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.determine)
    Button determine;
    @BindView(R.id.sku)
    TextView sku;
    @BindView(R.id.packingUnit)
    TextView packingUnit;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.effectiveDate)
    TextView effectiveDate;
    @BindView(R.id.calculator)
    ImageView calculator;
    @BindView(R.id.barcodeImg)
    ImageView barcodeImg;
    @BindView(R.id.barcodeTv)
    TextView barcodeTv;

    private Unbinder butterKnife;//ButterKnife管理者

    private ImagePickerAdapter adapter;//下方添加图片的recyclerView 的 adapter
    private ArrayList<ImageItem> imgArray;//添加的图片的list
    /**
     * Never reassigned, so the grid is always editable; the value goes to the adapter and to the
     * preview screen as isShowDel.
     */
    private boolean isEdit = true;//当前是否为编辑状态
    private PermissionsChecker mPermissionsChecker;//权限管理者
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};//所需要的存储、相机权限
    /**
     * These three codes are only acted on when the result code is
     * PermissionsActivity.PERMISSIONS_GRANTED, so after a grant onActivityResult resumes the
     * gallery, camera or scan action that asked for it.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;//进入相册所需的权限
    private final int PHOTO_WITH_CAMERA_P = 200;//进入相机所需的权限
    private final int SCAN_RESULT_OK_P = 100;//扫描所需的权限
    private final int SCAN_RESULT_OK = 10;//扫描请求码

    /**
     * Taken from the launching Intent and sent with both the SKU list request and the barcode
     * lookup.
     */
    private String storeId;
    /**
     * The entry being edited and finally returned; getData guarantees it is non-null before
     * anything else reads it.
     */
    private StoreInventoryInfoObj infoObj;
    /**
     * Current SKU selection, passed to SelectSKUActivity so it can show what is already chosen;
     * kept in step with infoObj by every path that changes the SKU.
     */
    private SKUObj skuObj = new SKUObj();
    /**
     * Entries already present in the caller's list, passed on to the SKU picker as selectSKUList.
     */
    private ArrayList<StoreInventoryInfoObj> SKUList;
    private ArrayList<SKUObj> skuArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stock_taking_info);
        JumpAnimation.Dynamic(StockTakingInfoActivity.this);//启动自己的Animation方法
        butterKnife = ButterKnife.bind(this);//初始化ButterKnife

        // getData must run after ButterKnife.bind because it sets the visibility of
        // deleteRelative, and before setInfoData, which reads the infoObj it prepares.
        getData();
        setInfoData();
        setView();
        setListener();

        // Created after the listeners are set, which works because they only use it when clicked,
        // after onCreate has returned.
        mPermissionsChecker = new PermissionsChecker(this);//初始化权限管理者
    }

    /**
     * 视图相关
     */
    private void setView() {
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        // The span of 4 matches the layout manager's column count; 3 dp is converted to pixels
        // first.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) Utils.dp2px(this, 3), false));
    }

    /**
     * 设置监听
     */
    private void setListener() {
        //返回
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //确定
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveData();
            }
        });

        //确认删除
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(StockTakingInfoActivity.this, R.style.loading_dialog, "提示",
                        "确定删除？", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();

                        // The extra key matches the one used on save, but it carries a null Bundle
                        // instead of an entry, so the result differs from a save only in having no
                        // entry.
                        Intent intent = new Intent();
                        intent.putExtra("StoreInventoryInfoObj", (Bundle) null);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        });

        //条码扫描
        barcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验权限
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P, getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });
        barcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //校验权限
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P, getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });

        //sku选择
        sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selection screen does not open here; it opens in CallBackApiAnyObj once the
                // list has been fetched.
                getSKUList();
            }
        });

        //有效日期
        effectiveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(StockTakingInfoActivity.this);//强制隐藏软键盘
                String effectiveDateStr = effectiveDate.getText().toString().trim();//有效期  textView
                Date data;//设置 时间选择控件的初始值
                // An empty field seeds the picker with today parsed as yyyy-MM-dd; otherwise the
                // field text is parsed as yyyy-MM-dd HH:mm, the same format the picker writes back
                // below.
                if (effectiveDateStr.equals("")) {
                    data = GetTimeUtil.getDateBy(GetTimeUtil.getCurrentTime(), "yyyy-MM-dd");
                } else {
                    data = GetTimeUtil.getDateBy(effectiveDateStr, "yyyy-MM-dd HH:mm");
                }
                TimePickerView pickerView = new TimePickerView(StockTakingInfoActivity.this, TimePickerView.Type.ALL, false, true);
                pickerView.setTime(false, data);
                pickerView.show();

                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        effectiveDate.setText(time);
                    }
                });
            }
        });

        //支持输入或计算器输入盘点数量
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(StockTakingInfoActivity.this);//强制隐藏软键盘
                String dealNumStr = number.getText().toString().trim();

                // The calculator starts from whatever is in the quantity field, so it can build on
                // the typed value.
                final CalculatorDialag dialag = new CalculatorDialag(StockTakingInfoActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();//获取计算器结果

                        // The literal "error" or any value equal to zero sets the field to 0;
                        // other values go through rounding and then two range checks.
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            number.setText("0");
                        } else {
                            // For example "12.5" becomes "13" and "3.2" becomes "3"; the checks
                            // below then run on this rounded text.
                            existedText = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();//实现四舍五入保留整数
                            // The length test runs first and counts a minus sign, so "-123456789"
                            // (10 characters) gets the too-large reminder rather than the negative
                            // one; "123456789" (9 characters) is accepted.
                            if (existedText.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(existedText) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                number.setText(existedText);
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * 拼装添加到list，传递回前页
     */
    private void saveData() {
        CloseUniversalKey.Close(StockTakingInfoActivity.this);//强制隐藏软键盘

        String skuStr = sku.getText().toString().trim();
        String numberStr = number.getText().toString().trim();
        String effectiveDateStr = effectiveDate.getText().toString().trim();

        // Only the first failing check shows a reminder; SKU is judged by the text on screen, and
        // an empty expiry date is allowed and stored as empty.
        if (TextUtils.isEmpty(skuStr)) {
            remindDialag("请选择SKU");
        } else if (TextUtils.isEmpty(numberStr)) {
            remindDialag("请填写实盘数量");
        } else {
            // Integer.valueOf normalises the typed text, e.g. "007" is stored as "7"; a decimal is
            // rounded half up first, as the calculator does; text that does not parse or exceeds
            // int range is rejected here with a reminder, since only the calculator path enforces
            // the nine-character limit.
            try {
                infoObj.setQuantity(String.valueOf(Integer.valueOf(new BigDecimal(numberStr).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString())));
            } catch (NumberFormatException e) {
                remindDialag("数字过大");
                return;
            }
            infoObj.setExp_date(effectiveDateStr);
            // imgArray is a separate list filled by InitGridView, so grid changes only reach the
            // entry here, where the entry's photos are replaced wholesale.
            infoObj.getPhotosArray().clear();
            infoObj.getPhotosArray().addAll(imgArray);

            Intent intent = new Intent();
            intent.putExtra("StoreInventoryInfoObj", infoObj);
            // setResult must come before onBackPressed, which finishes the activity and delivers
            // this result.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    /**
     * 启动扫描页面
     */
    private void dispatchTakeComputerIntent() {
        Intent it = new Intent(StockTakingInfoActivity.this, ScanActivity.class);//进入扫描
        // The scanner answers under SCAN_RESULT_OK with the code in the "result" extra;
        // onActivityResult ignores an empty code.
        startActivityForResult(it, SCAN_RESULT_OK);
    }

    /**
     * 获取SKUList
     */
    private void getSKUList() {
        //判断网络
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            new KeyDataEntrySyncBusiness(this).getSKUList(storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        // The add flag marks a new entry: it gets type "add" and a fresh key id, and the delete
        // area is hidden; otherwise the entry keeps its own type and key.
        boolean add = intent.getBooleanExtra("add", false);
        infoObj = (StoreInventoryInfoObj) intent.getSerializableExtra("StoreInventoryInfoObj");
        SKUList = (ArrayList<StoreInventoryInfoObj>) intent.getSerializableExtra("SKUList");

        // A missing entry or list is replaced by an empty one so later code can call getters and
        // pass the list without null checks.
        if (infoObj == null) {
            infoObj = new StoreInventoryInfoObj();
        }
        if (SKUList == null) {
            SKUList = new ArrayList<>();
        }

        if (add) {
            infoObj.setType("add");
            infoObj.setKey_id(UtilityClass.uuID());
            deleteRelative.setVisibility(View.GONE);
        } else {
            deleteRelative.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 设置数据
     */
    private void setInfoData() {
        // Seeds skuObj from the entry so that opening the SKU picker shows the entry's current SKU
        // as selected.
        skuObj = new SKUObj();
        skuObj.setUnit_name(infoObj.getUnit_name());
        skuObj.setSku_id(infoObj.getSku_id());
        skuObj.setSku_name(infoObj.getSku_name());

        skuObj.setSku_id(infoObj.getSku_id());
        skuObj.setSku_name(infoObj.getSku_name());
        skuObj.setUnit_name(infoObj.getUnit_name());

        sku.setText(infoObj.getSku_name());
        packingUnit.setText(infoObj.getUnit_name());
        number.setText(infoObj.getQuantity());
        effectiveDate.setText(infoObj.getExp_date());

        // The entry's photos are copied into imgArray rather than shared, see InitGridView.
        InitGridView(infoObj.getPhotosArray());
    }

    /**
     * 点击图片添加的button 弹出dialog 实现拍照或者本地相册获取照片
     */
    @Override
    public void onItemClick(View view, int position) {
        //强制隐藏键盘
        CloseUniversalKey.Close(this);
        // Position -1 opens the camera or gallery chooser; any other position is treated as an
        // index into imgArray and opens the preview at that image.
        switch (position) {
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);//初始化 图片获取dialog
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        //校验权限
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
                        //校验权限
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
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                // The preview gets the whole list and the start index, and returns the possibly
                // shortened list under request 1003 with RESULT_CODE_BACK.
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isEdit);
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    /**
     * 拍照
     */
    public void takePhoto() {
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true); // 是否是直接打开相机
        // Camera and gallery share request code 1001, so onActivityResult appends their images in
        // the same way.
        startActivityForResult(intent, 1001);
    }

    /**
     * 本地相册获取照片
     */
    private void getPhotoByGallery() {
        // Caps the pick at the room left under the 16-photo maximum also given to the adapter;
        // with 10 photos already present, at most 6 more can be chosen.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());//设置图片选择的最大值
        Intent intent1 = new Intent(this, ImageGridActivity.class);
        startActivityForResult(intent1, 1001);
    }

    /**
     * 开启权限页面
     */
    private void startPermissionsActivity(int requestCode, String toastContent, String... REQUEST_PERMISSIONS) {
        // Forwards the permissions as varargs; the requestCode comes back in onActivityResult with
        // the grant result code.
        PermissionsActivity.startActivityForResult(this, requestCode, toastContent, REQUEST_PERMISSIONS);
    }

    /**
     * 动态初始化图片展示gridView
     */
    private void InitGridView(ArrayList<ImageItem> picArray) {
        // The list is created once and then refilled in place, so the adapter built on first use
        // keeps the same list reference.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        imgArray.clear();
        imgArray.addAll(picArray);

        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, isEdit, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            // A later call hands the refilled list to the existing adapter rather than building a
            // new one.
            adapter.setImages(imgArray);
        }
    }

    /**
     * 获取SKU所返回的 结果，进行视图更新
     * 获取相册返回值，更新imgArray，更新图片列表
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Three independent checks follow, each keyed on resultCode: RESULT_OK for scan and SKU
        // picks, the picker and preview codes for photos, and the permission grant code.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case SCAN_RESULT_OK:
                    String result = data.getStringExtra("result");
                    if (!result.equals("")) {
                        getBarcodeInfo(result);
                    }
                    break;
                case 1:
                    // Request 1 is the SKU picker; a null selection or an empty sku_id clears the
                    // SKU, its unit and product_id on screen and in the entry.
                    skuObj = (SKUObj) data.getSerializableExtra("SKUObj");
                    if (skuObj == null || skuObj.getSku_id().equals("")) {
                        sku.setText("");
                        packingUnit.setText("");
                        infoObj.setSku_id("");
                        infoObj.setSku_name("");
                        infoObj.setUnit_name("");
                        infoObj.setProduct_id("");
                    } else {
                        sku.setText(skuObj.getSku_name());
                        packingUnit.setText(skuObj.getUnit_name());
                        infoObj.setSku_id(skuObj.getSku_id());
                        infoObj.setSku_name(skuObj.getSku_name());
                        infoObj.setUnit_name(skuObj.getUnit_name());
                        infoObj.setProduct_id(skuObj.getProduct_id());
                    }
                    break;
                default:
                    break;
            }
        }

        //相册返回的参数解析
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                //更新 列表返回值，更新图片列表
                if (images != null && images.size() > 0) {
                    // Each returned image is appended to the existing photos rather than replacing
                    // them.
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }

        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            //预览返回，数据更新
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    // The preview may have deleted images, so the list is replaced wholesale with
                    // what it returns.
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }

        // After a grant, repeats the action whose permission request carried this code.
        switch (resultCode) {
            case PermissionsActivity.PERMISSIONS_GRANTED://授权成功
                switch (requestCode) {
                    case SCAN_RESULT_OK_P:
                        dispatchTakeComputerIntent();
                        break;
                    case PHOTO_WITH_GALLERY_P:
                        getPhotoByGallery();
                        break;
                    case PHOTO_WITH_CAMERA_P:
                        takePhoto();
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 返回键
     */
    @Override
    public void onBackPressed() {
        // Runs the back-transition animation after finishing; saveData and the delete dialog also
        // leave through this method.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(StockTakingInfoActivity.this);//启动自己的animation方法
    }

    /**
     * Activity 销毁
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the view bindings made in onCreate.
        butterKnife.unbind();//释放ButterKnife
    }

    /**
     * 获取条码信息
     */
    private void getBarcodeInfo(String codeId) {
        //判断网络
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            // The answer arrives in CallBackApiAnyObj under the type "getBarcodeInfo".
            new KeyDataEntrySyncBusiness(this).getBarcodeInfo(codeId, storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 提醒dialog
     */
    private void remindDialag(String messageResult) {
        // A reminder with a single OK button that only closes the dialog.
        final RemindDialag dialag = new RemindDialag(StockTakingInfoActivity.this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    //回调
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The callback can arrive after the screen has closed, so all dialog and view work is
        // skipped once the activity is destroyed.
        if (!isDestroyed()) {
            // Dismissed for every answer, success or failure, ending the loading shown when the
            // request started.
            RoundProcessDialog.dismissLoading();

            if (result) {
                switch (type) {
                    case "getSKUList":
                        skuArray = (ArrayList<SKUObj>) obj;
                        //跳转SKU选择页面
                        Intent intent = new Intent(StockTakingInfoActivity.this, SelectSKUActivity.class);
                        intent.putExtra("Array", skuArray);
                        intent.putExtra("selectSKUList", SKUList);
                        intent.putExtra("SKUObj", skuObj);
                        intent.putExtra("banHead", true);
                        intent.putExtra("type", infoObj.getType());
                        startActivityForResult(intent, 1);
                        break;
                    case "getBarcodeInfo":
                        StoreInventoryInfoObj inventoryInfoObj = (StoreInventoryInfoObj) obj;
                        // A found barcode fills the SKU name, unit, id and product_id, like the
                        // picker path; an empty sku_id clears the selection.
                        if (!inventoryInfoObj.getSku_id().equals("")) {
                            sku.setText(inventoryInfoObj.getSku_name());
                            packingUnit.setText(inventoryInfoObj.getUnit_name());
                            infoObj.setSku_id(inventoryInfoObj.getSku_id());
                            infoObj.setSku_name(inventoryInfoObj.getSku_name());
                            infoObj.setUnit_name(inventoryInfoObj.getUnit_name());
                            infoObj.setProduct_id(inventoryInfoObj.getProduct_id());

                            // A fresh skuObj keeps the next picker opening in step with the
                            // scanned SKU.
                            skuObj = new SKUObj();
                            skuObj.setUnit_name(inventoryInfoObj.getUnit_name());
                            skuObj.setSku_id(inventoryInfoObj.getSku_id());
                            skuObj.setSku_name(inventoryInfoObj.getSku_name());
                        } else {
                            sku.setText("");
                            packingUnit.setText("");
                            infoObj.setSku_id("");
                            infoObj.setSku_name("");
                            infoObj.setUnit_name("");

                            skuObj = new SKUObj();
                            skuObj.setUnit_name("");
                            skuObj.setSku_id("");
                            skuObj.setSku_name("");
                        }
                        break;
                }
            } else {
                // On failure the message from the request is shown as given.
                remindDialag(messageResult);
            }
        }
    }
}
