/*
 * Edits a single stock-movement record (a StoreInventoryInfoObj) and hands it back to the screen
 * that opened this one. onCreate reads the record from the intent and shows its SKU, transfer
 * type, quantity, expiry date and photos. The user changes these through child screens (SKU
 * picker, type picker, scanner, photo picker and preview), a calculator dialog and a date picker.
 * Child screens report back through onActivityResult, keyed by request code. Network lookups
 * report back through CallBackApiAnyObj, and the SKU-list reply opens yet another picker. infoObj
 * is the shared state that every path writes into. Saving returns it with RESULT_OK; deleting
 * returns RESULT_OK with a null record instead.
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
import com.nornemex.app.BussinessLayer.BusinessObject.TransferTypeObj;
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
 * 收货记录Info
 */
public class ReceivingRecordsInfoActivity extends MainBaseActivity
        implements ImagePickerAdapter.OnRecyclerViewItemClickListener,CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.determine)
    Button determine;
    @BindView(R.id.sku)
    TextView sku;
    @BindView(R.id.packingUnit)
    TextView packingUnit;
    @BindView(R.id.number)
    EditText number;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.effectiveDate)
    TextView effectiveDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.barcodeImg)
    ImageView barcodeImg;
    @BindView(R.id.barcodeTv)
    TextView barcodeTv;
    @BindView(R.id.calculator)
    ImageView calculator;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.deleteRelative)
    RelativeLayout deleteRelative;
    private Unbinder butterKnife;
    /**
     * Only ever set to true here, so the photo grid is always editable and the preview always
     * offers deletion.
     */
    private boolean isEdit = true;
    private ImagePickerAdapter adapter;
    /**
     * The photo list behind the grid. It is a separate list from infoObj's photos: it is filled by
     * copying them, and it is copied back only on save.
     */
    private ArrayList<ImageItem> imgArray;
    private PermissionsChecker mPermissionsChecker;
    /**
     * One permission set, checked before the camera, the gallery and the scanner alike.
     */
    private String[] REQUEST_PERMISSIONS = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    /**
     * Request codes 5, 200 and 100 are sent to PermissionsActivity. When it returns
     * PERMISSIONS_GRANTED, each code relaunches the action that was waiting for permission. Code
     * 10 is the scanner's own request code.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;
    private final int PHOTO_WITH_CAMERA_P = 200;
    private final int SCAN_RESULT_OK = 10;
    private static final int SCAN_RESULT_OK_P = 100;
    private StoreInventoryInfoObj infoObj;
    private SKUObj skuObj;
    private ArrayList<SKUObj> skuArray;
    private String storeId;
    /**
     * Starts non-null so the type picker always receives an object. setInfoData overwrites its
     * type and name.
     */
    private TransferTypeObj typeObj = new TransferTypeObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife must bind before getData, because getData already toggles deleteRelative.
        // setView must set the grid layout before setInfoData attaches the adapter. The permission
        // checker is only read inside click handlers, so creating it last is enough.
        setContentView(R.layout.activity_receiving_records_info);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        setInfoData();
        mPermissionsChecker = new PermissionsChecker(this);
    }

    private void setInfoData() {
        // Builds the current SKU from the record, so that the SKU picker can mark it as selected.
        skuObj = new SKUObj();
        skuObj.setUnit_name(infoObj.getUnit_name());
        skuObj.setSku_id(infoObj.getSku_id());
        skuObj.setSku_name(infoObj.getSku_name());
        sku.setText(infoObj.getSku_name());

        typeObj.setType(infoObj.getTransfer_type());
        // Only "IN" and "OUT" have labels. Any other transfer type leaves the type field as laid
        // out and the type name unset.
        if (infoObj.getTransfer_type().equals("IN")){
            type.setText("收货入库");
            typeObj.setName("收货入库");
        }else if (infoObj.getTransfer_type().equals("OUT")){
            type.setText("调拨出库");
            typeObj.setName("调拨出库");
        }

        packingUnit.setText(infoObj.getUnit_name());
        number.setText(infoObj.getQuantity());
        effectiveDate.setText(infoObj.getExp_date());
        InitGridView(infoObj.getPhotosArray());
    }

    private void setView() {
        // Four-column photo grid with 3 dp spacing, converted to pixels for the decoration.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, (int) Utils.dp2px(this, 3), false));
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        barcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tapping the barcode icon and tapping the barcode text run the same permission
                // check and then open the scanner.
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P, getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });
        barcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P, getResources().getString(R.string.cmr_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });
        sku.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getSKUList();
            }
        });
        type.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ReceivingRecordsInfoActivity.this, SelectTypeActivity.class);
                intent.putExtra("TransferTypeObj", typeObj);
                // Request code 2. The chosen type comes back in onActivityResult.
                startActivityForResult(intent,2);
            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final RemindDialag dialag = new RemindDialag(ReceivingRecordsInfoActivity.this, R.style.loading_dialog, "提示", "确定删除？", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        Intent intent = new Intent();
                        // The cast selects the Bundle overload of putExtra, because a bare null
                        // would be ambiguous. The caller receives RESULT_OK with a null record
                        // under the usual key, which is how a delete is told apart from a save.
                        intent.putExtra("StoreInventoryInfoObj", (Bundle) null);
                        setResult(RESULT_OK, intent);
                        // setResult runs before onBackPressed finishes the activity, so the result
                        // is delivered.
                        onBackPressed();
                    }
                });
            }
        });
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the dialog opens. The dialog is seeded with the
                // current quantity text.
                CloseUniversalKey.Close(ReceivingRecordsInfoActivity.this);
                String dealNumStr = number.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(ReceivingRecordsInfoActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // An "error" result or a value equal to zero both write "0". For example,
                        // "0.3" is not zero, so it goes on to round to "0".
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            number.setText("0");
                        } else {
                            BigDecimal tempData = new BigDecimal(existedText);
                            // 四舍五入取整 (ROUND_HALF_UP = 4)
                            String dealNumStr = tempData.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // Examples: "12.5" rounds to "13" and is written. "9999999999.4"
                            // rounds to ten digits and is refused. "-3.2" rounds to "-3" and is
                            // refused as negative. The minus sign counts toward the nine-character
                            // limit.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                number.setText(dealNumStr);
                            }
                        }
                    }
                });
            }
        });
        effectiveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(ReceivingRecordsInfoActivity.this);
                String effectiveDateStr = effectiveDate.getText().toString().trim();
                Date data;
                // With an empty field the picker opens at today's date. Otherwise it parses the
                // field with the same minute-precision pattern that the select listener writes
                // back.
                if (effectiveDateStr.equals("")){
                    data = GetTimeUtil.getDateBy(GetTimeUtil.getCurrentTime(), "yyyy-MM-dd");
                }else {
                    data = GetTimeUtil.getDateBy(effectiveDateStr, "yyyy-MM-dd HH:mm");
                }
                TimePickerView pickerView = new TimePickerView(ReceivingRecordsInfoActivity.this, TimePickerView.Type.ALL, false, true);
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
    }

    private void getSKUList() {
        // The network type is reported as the text "null" when there is no connection. In that
        // case only a toast is shown and nothing is requested.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(ReceivingRecordsInfoActivity.this);
            // The business object is given this activity, and the SKU list is expected back in
            // CallBackApiAnyObj under "getSKUList". That callback also dismisses the loading
            // dialog shown here.
            KeyDataEntrySyncBusiness business = new KeyDataEntrySyncBusiness(this);
            business.getSKUList(storeId);
        } else {
            Toast.makeText(ReceivingRecordsInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        boolean add = intent.getBooleanExtra("add", false);
        // A missing record extra is replaced by an empty record, so later code always has an
        // object to write into.
        infoObj = (StoreInventoryInfoObj) intent.getSerializableExtra("StoreInventoryInfoObj");
        if (infoObj == null) {
            infoObj = new StoreInventoryInfoObj();
        }
        // A new record is marked "add" and gets a fresh key id. The delete row is hidden because
        // there is nothing to delete yet. Existing records show the delete row.
        if (add) {
            infoObj.setType("add");
            infoObj.setKey_id(UtilityClass.uuID());
            deleteRelative.setVisibility(View.GONE);
        }else {
            deleteRelative.setVisibility(View.VISIBLE);
        }
    }

    private void saveData() {
        CloseUniversalKey.Close(this);
        String skuStr = sku.getText().toString().trim();
        String numberStr = number.getText().toString().trim();
        String typeStr = type.getText().toString().trim();
        String effectiveDateStr = effectiveDate.getText().toString().trim();
        // Validation runs in order: SKU, then type, then quantity. Only the first missing one is
        // reported. The expiry date is optional and is stored as typed, possibly empty.
        if (TextUtils.isEmpty(skuStr)){
            remindDialag("请选择SKU");
        }else if (TextUtils.isEmpty(typeStr)){
            remindDialag("请选择类型");
        }else if (TextUtils.isEmpty(numberStr)){
            remindDialag("请填写数量");
        }
        else {
            // Round-tripping through Integer normalises the text, e.g. "007" becomes "7"; a decimal
            // is rounded half up first, as the calculator does. Text that does not parse or does
            // not fit in an int is refused with a reminder; the calculator keeps results within 9
            // digits.
            try {
                infoObj.setQuantity(String.valueOf(Integer.valueOf(new BigDecimal(numberStr).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString())));
            } catch (NumberFormatException e) {
                remindDialag("数字过大");
                return;
            }
            infoObj.setExp_date(effectiveDateStr);
            // Clears the record's photo list and refills it from imgArray. This does not empty
            // imgArray, because InitGridView gave imgArray its own list.
            infoObj.getPhotosArray().clear();
            infoObj.getPhotosArray().addAll(imgArray);
            Intent intent = new Intent();
            // Returns the whole edited record under the same key it arrived with, then finishes.
            intent.putExtra("StoreInventoryInfoObj", infoObj);
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Hides the keyboard before any dialog or screen opens.
        CloseUniversalKey.Close(this);
        switch (position) {
            // -1: the "add picture" cell
            case -1:
                final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(this, true);
                Button photo_gallery = uploadByPhoneDialog.PassByValue();
                Button photoByCamera = uploadByPhoneDialog.photoByCamera();
                photoByCamera.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        uploadByPhoneDialog.colseDialog();
                        // A denied permission routes through PermissionsActivity with code 200
                        // (camera) or, in the gallery handler below, code 5. onActivityResult
                        // retries the action when the permission is granted.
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
                        if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                            startPermissionsActivity(PHOTO_WITH_GALLERY_P, getResources().getString(R.string.c_jurisdiction), REQUEST_PERMISSIONS);
                        } else {
                            getPhotoByGallery();
                        }
                    }
                });
                break;
            default:
                Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
                // Tapping an existing photo opens the preview at that index with the full list.
                // Request 1003 comes back as RESULT_CODE_BACK carrying the photos that remain.
                intentPreview.putExtra("extra_image_items", imgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", isEdit);
                startActivityForResult(intentPreview, 1003);
                break;
        }
    }

    //使用相机拍照
    public void takePhoto() {
        // Uses the same picker screen and request code 1001 as the gallery. The TAKE flag switches
        // it to the camera, so both results share one handling branch.
        Intent intent = new Intent(this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    //扫一扫
    private void dispatchTakeComputerIntent() {
        Intent scanIntent = new Intent(this, ScanActivity.class);
        // Request code 10. A non-empty scan result triggers a barcode lookup.
        startActivityForResult(scanIntent, SCAN_RESULT_OK);
    }

    //从相册获取照片
    private void getPhotoByGallery() {
        // Caps the selection at whatever room is left under the adapter's limit of 16. For
        // example, with 10 photos present, 6 more may be picked.
        ImagePicker.getInstance().setSelectLimit(16 - imgArray.size());
        Intent galleryIntent = new Intent(this, ImageGridActivity.class);
        startActivityForResult(galleryIntent, 1001);
    }

    private void startPermissionsActivity(int requestCode, String permissionNames, String... permission) {
        // Any number of permissions can be passed. requestCode decides which action
        // onActivityResult resumes once they are granted.
        PermissionsActivity.startActivityForResult(this, requestCode, permissionNames, permission);
    }

    private void InitGridView(ArrayList<ImageItem> stringsArray) {
        // The adapter is created once and holds onto imgArray. Later calls only clear and refill
        // that same list and pass it back to the adapter.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        }
        imgArray.clear();
        imgArray.addAll(stringsArray);
        if (adapter == null) {
            adapter = new ImagePickerAdapter(this, imgArray, isEdit, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        } else {
            adapter.setImages(imgArray);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The three result-code checks below are independent. RESULT_OK covers the pickers and the
        // scanner, RESULT_CODE_ITEMS and RESULT_CODE_BACK cover the photos, and
        // PERMISSIONS_GRANTED covers retries.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    skuObj = (SKUObj) data.getSerializableExtra("SKUObj");
                    // A null SKU or an empty SKU id clears the SKU display and every SKU-related
                    // field of the record, including the product id.
                    if (skuObj == null||skuObj.getSku_id().equals("")){
                        sku.setText("");
                        packingUnit.setText("");
                        infoObj.setSku_id("");
                        infoObj.setSku_name("");
                        infoObj.setUnit_name("");
                        infoObj.setProduct_id("");
                    }else {
                        sku.setText(skuObj.getSku_name());
                        packingUnit.setText(skuObj.getUnit_name());
                        infoObj.setSku_id(skuObj.getSku_id());
                        infoObj.setSku_name(skuObj.getSku_name());
                        infoObj.setUnit_name(skuObj.getUnit_name());
                        infoObj.setProduct_id(skuObj.getProduct_id());
                    }
                    break;
                case 2:
                    typeObj = (TransferTypeObj) data.getSerializableExtra("TransferTypeObj");
                    // A null type or an empty type clears both the label and the record's transfer
                    // type and name.
                    if (typeObj == null||typeObj.getType().equals("")){
                        type.setText("");
                        infoObj.setTransfer_type("");
                        infoObj.setTransfer_name("");
                    }else {
                        type.setText(typeObj.getName());
                        infoObj.setTransfer_type(typeObj.getType());
                        infoObj.setTransfer_name(typeObj.getName());
                    }
                    break;
                case SCAN_RESULT_OK:
                    String result = data.getStringExtra("result");
                    if (!result.equals("")) {
                        getBarcodeInfo(result);
                    }
                    break;

                default:
                    break;
            }

        }
        // 1004: pictures picked, 1005: back from preview
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Picked photos are appended to the existing list rather than replacing it.
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    for (int i = 0; i < images.size(); i++) {
                        ImageItem imageItem = images.get(i);
                        imgArray.add(imageItem);
                        adapter.setImages(imgArray);
                    }
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) {
            // The preview returns the full surviving list, so it replaces imgArray outright. A
            // deletion made in the preview shows up here.
            if (data != null && requestCode == 1003) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images != null) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    adapter.setImages(imgArray);
                }
            }
        }
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            switch (requestCode) {
                case PHOTO_WITH_GALLERY_P:
                    getPhotoByGallery();
                    break;

                case PHOTO_WITH_CAMERA_P:
                    takePhoto();
                    break;
                case SCAN_RESULT_OK_P:
                    dispatchTakeComputerIntent();
                    break;


                default:
                    break;
            }
        }
    }
    private void getBarcodeInfo(String codeId) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(ReceivingRecordsInfoActivity.this);
            KeyDataEntrySyncBusiness business = new KeyDataEntrySyncBusiness(this);
            // The lookup is keyed by both the scanned code and the store. The reply arrives in
            // CallBackApiAnyObj under "getBarcodeInfo".
            business.getBarcodeInfo(codeId, storeId);
        } else {
            Toast.makeText(ReceivingRecordsInfoActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Replies can arrive after the activity has been destroyed, so the UI is only touched
        // while it is alive. The loading dialog is dismissed on success and failure alike.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                // Inside this method, type is the String parameter naming the request, which
                // shadows the type TextView field.
                switch (type) {
                    case "getSKUList":
                        skuArray = (ArrayList<SKUObj>) obj;
                        Intent intent = new Intent(this, SelectSKUActivity.class);
                        intent.putExtra("Array", skuArray);
                        intent.putExtra("banHead",true);
                        // Passes the current SKU, which may have come from a scan, so that the
                        // picker can show it as selected. The choice comes back under request code
                        // 1.
                        intent.putExtra("SKUObj", skuObj);
                        startActivityForResult(intent, 1);
                        break;
                    case "getBarcodeInfo":
                        StoreInventoryInfoObj inventoryInfoObj = (StoreInventoryInfoObj) obj;
                        // A non-empty SKU id from the lookup fills the display and the record. An
                        // empty id clears both, as the SKU picker branch does.
                        if (!inventoryInfoObj.getSku_id().equals("")) {
                            sku.setText(inventoryInfoObj.getSku_name());
                            packingUnit.setText(inventoryInfoObj.getUnit_name());
                            infoObj.setSku_id(inventoryInfoObj.getSku_id());
                            infoObj.setSku_name(inventoryInfoObj.getSku_name());
                            infoObj.setUnit_name(inventoryInfoObj.getUnit_name());
                            infoObj.setProduct_id(inventoryInfoObj.getProduct_id());

                            // Rebuilds skuObj from the scan, so that the next SKU picker opens
                            // with the scanned item as the current one.
                            skuObj = new SKUObj();
                            skuObj.setUnit_name(inventoryInfoObj.getUnit_name());
                            skuObj.setSku_id(inventoryInfoObj.getSku_id());
                            skuObj.setSku_name(inventoryInfoObj.getSku_name());
                            skuObj.setProduct_id(inventoryInfoObj.getProduct_id());
                        } else {
                            sku.setText("");
                            packingUnit.setText("");
                            infoObj.setSku_id("");
                            infoObj.setSku_name("");
                            infoObj.setUnit_name("");
                            infoObj.setProduct_id("");

                            skuObj = new SKUObj();
                            skuObj.setUnit_name("");
                            skuObj.setSku_id("");
                            skuObj.setSku_name("");
                            skuObj.setProduct_id("");
                        }
                        break;
                }
            } else {
                // Failures show the message returned with the reply.
                remindDialag(messageResult);
            }
        }
    }

    private void remindDialag(String messageResult) {
        // A reminder with a single confirm button, which only closes the dialog.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Both save and delete end here. Any result set beforehand is delivered when finish runs,
        // and then the back animation plays.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings created in onCreate.
        butterKnife.unbind();
    }

}
