/*
 * Creates a new SKU for a product, or shows and edits an existing one, depending on the isAdd and
 * onlyRead extras read in getData. Toggles write into the shared infoObj at once. Text fields and
 * barcode rows are copied into it only when saving. Barcode rows are edited in AddBarcodeActivity
 * and come back through onActivityResult, with request code 1 replacing the row at pos and code 2
 * appending a row. A photo without an image id is first sent through the bound UploadFileService,
 * whose delegate sets photo_id and then calls saveProductSku; the save result arrives in
 * CallBackApiAnyObj.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.Manifest;
import android.content.ComponentName;
import android.content.Context;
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
import android.widget.LinearLayout;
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
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ImageDataObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductBarcodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProductBarcadeAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.DiaLog.UploadByPhoneDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.UploadAgent.UploadFileService;
import com.nornemex.app.Tools.UploadAgent.UploadPictureController;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackApiUploadImgDelegate;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;
import com.zcw.togglebutton.ToggleButton;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;

/**
 * @Package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages
 * @fileName AddSKUInfoActivity
 * @Description: 新增SKUINFO或修改
 */

public class AddSKUInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, ServiceConnection {
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.theirGoods)
    TextView theirGoods;
    @BindView(R.id.serialNumber)
    EditText serialNumber;
    @BindView(R.id.skuName)
    EditText skuName;
    @BindView(R.id.specifications)
    EditText specifications;
    @BindView(R.id.unit)
    EditText unit;
    @BindView(R.id.retailPrice)
    EditText retailPrice;
    @BindView(R.id.calculator)
    ImageView calculator;
    @BindView(R.id.asSales)
    ToggleButton asSales;
    @BindView(R.id.asGifts)
    ToggleButton asGifts;
    @BindView(R.id.isEnable)
    ToggleButton isEnable;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.addNew)
    LinearLayout addNew;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.tvBarcodeImg)
    TextView tvBarcodeImg;
    @BindView(R.id.tvBarcode)
    TextView tvBarcode;
    @BindView(R.id.barcodeImg)
    ImageView barcodeImg;
    private boolean isEdit = true;
    private Unbinder butterKnife;
    private PermissionsChecker mPermissionsChecker;
    /**
     * Camera and storage permissions, checked before the camera or the gallery picker opens; if
     * any is lacking, PermissionsActivity is started instead.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE
    };
    /**
     * Request codes given to PermissionsActivity; onActivityResult uses them to resume the camera
     * (200) or gallery (5) action, so they must differ from the other request codes 1, 2, 1001 and
     * 1003.
     */
    private final int PHOTO_WITH_GALLERY_P = 5;
    private final int PHOTO_WITH_CAMERA_P = 200;
    private ProductBarcadeAdapter adapter;
    /**
     * Barcode rows shown in the list; the adapter is built over this same list, so setAdapter
     * refills it in place and onActivityResult edits it before notifying.
     */
    private ArrayList<ProductBarcodeObj> dataArray;
    /**
     * Toggles write into this object immediately, while text fields, barcodes and photo_id are
     * written only during a save.
     */
    private SKUInfoObj infoObj = new SKUInfoObj();//获取的该条SKUInfo的数据
    private ArrayList<SKUObj> skuArray;
    private boolean isAdd = false;
    /**
     * SKU photo items; the pickers store only the first chosen image. An item whose filtered image
     * id is non-empty counts as uploaded, and one without an id has only a local path.
     */
    private ArrayList<ImageItem> imgArray = new ArrayList<>();
    /**
     * Index of the barcode row last tapped, used when request 1 returns to replace that row.
     */
    private int pos = -1;
    private Intent serviceIntent;
    /**
     * Set in onServiceConnected; saveData passes it to the upload controller whenever a photo
     * still needs uploading.
     */
    private UploadFileService.MsgBinder myBinder;
    private boolean onlyRead = false;

    /**
     * ButterKnife must bind before getData, because getData writes to the bound views; the
     * permission checker is created after the listeners, but only click handlers use it.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_skuinfo);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        mPermissionsChecker = new PermissionsChecker(this);
        bindingService();
    }

    /**
     * The activity is its own ServiceConnection, and BIND_AUTO_CREATE creates the upload service
     * if needed, so the binder arrives later in onServiceConnected.
     */
    private void bindingService() {
        serviceIntent = new Intent(this, UploadFileService.class);
        serviceIntent.setAction("ACTION_START");
        bindService(serviceIntent, AddSKUInfoActivity.this, Context.BIND_AUTO_CREATE);
    }

    /**
     * Fills the form from infoObj for an existing SKU.
     */
    private void setInfoData() {
        theirGoods.setText(infoObj.getProduct_name());
        serialNumber.setText(infoObj.getSku_code());
        skuName.setText(infoObj.getSku_name());
        specifications.setText(infoObj.getSpecification());
        unit.setText(infoObj.getUnit_name());
        // The price is shown with no decimals, because DecimalFormat("0") rounds half-even: "12.5"
        // shows "12" and "12.6" shows "13".
        retailPrice.setText(new DecimalFormat("0").format(Float.valueOf(infoObj.getUnit_price())));
        // Flags are stored as the strings T and F, and status as ACTIVE or INACTIVE; any value
        // other than T or ACTIVE leaves its toggle off.
        if (infoObj.getFor_sale().equals("T")) {
            asSales.setToggleOn();
        } else {
            asSales.setToggleOff();
        }
        if (infoObj.getFor_free().equals("T")) {
            asGifts.setToggleOn();
        } else {
            asGifts.setToggleOff();
        }


        if (infoObj.getStatus().equals("ACTIVE")) {
            isEnable.setToggleOn();
        } else {
            isEnable.setToggleOff();
        }
        // A non-empty photo id means the image is already uploaded, so it becomes an id-only item
        // that showPhoto loads by id and that saveData won't upload again.
        if (!infoObj.getPhoto_id().isEmpty()) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImageId(infoObj.getPhoto_id());
            imgArray.add(imageItem);
            showPhoto();
        }

        setAdapter(infoObj.getBarcodeObjs());
    }

    private void setView() {
        // A one-column grid with zero spacing lays the barcode rows out as a plain vertical list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));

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
                saveData();
            }
        });
        barcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a photo id already saved in infoObj opens the preview; otherwise the
                // photo-source dialog opens unless the screen is read-only.
                if (!infoObj.getPhoto_id().equals("")) {
                    showImg();
                } else {
                    if (!onlyRead) {
                        showDialog();
                    }
                }
            }
        });
        // This link always opens the photo-source dialog; getData hides it in read-only mode.
        tvBarcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog();
            }
        });
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 显示按键盘时强制关闭
                CloseUniversalKey.Close(AddSKUInfoActivity.this);
                // The calculator starts from the current price text.
                final String dealNumStr = retailPrice.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(AddSKUInfoActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                        String dealNumStr = dialag.getResult();
                        // A result of "error" or zero sets the price to "0"; any other result is
                        // rounded half-up to a whole number, so "12.5" becomes "13".
                        if (dealNumStr.equals("error") || (Float.valueOf(dealNumStr) == 0)) {
                            retailPrice.setText("0");
                        } else {
                            dealNumStr = new BigDecimal(dealNumStr).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // The check runs on the rounded string, so "1234567890" (ten
                            // characters) is rejected and the field keeps its old value.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                                return;
                            }
                            if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                                return;
                            }
                            //返回金额
                            retailPrice.setText(dealNumStr);
                        }
                    }
                });
            }
        });
        // 设置SKU为可出售
        asSales.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            // Each toggle writes its flag straight into infoObj, so the flags are already set when
            // saveData copies the text fields.
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    infoObj.setFor_sale("T");
                } else {
                    infoObj.setFor_sale("F");
                }
            }
        });
        // 设置SKU为免费分发
        asGifts.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    infoObj.setFor_free("T");
                } else {
                    infoObj.setFor_free("F");
                }
            }
        });
        // 设置是否禁用
        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    infoObj.setStatus("ACTIVE");
                } else {
                    infoObj.setStatus("INACTIVE");
                }
            }
        });
        //RecyclerView的条目点击事件
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The tapped index is kept in pos for the request-1 result, and onlyRead is passed
                // on so AddBarcodeActivity can show the row without allowing edits.
                pos = position;
                ProductBarcodeObj obj = dataArray.get(position);
                Intent intent = new Intent(AddSKUInfoActivity.this, AddBarcodeActivity.class);
                intent.putExtra("sku_name", skuName.getText().toString().trim());
                intent.putExtra("sku_id", infoObj.getSku_id());
                intent.putExtra("ProductBarcodeObj", obj);
                intent.putExtra("onlyRead", onlyRead);
                startActivityForResult(intent, 1);
            }
        }));
        //跳转到新增界面
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String skuNameStr = skuName.getText().toString().trim();
                // A new barcode needs the SKU name, so an empty name shows a reminder instead of
                // opening the editor; a created row returns with request code 2.
                if (skuNameStr.isEmpty()) {
                    remindDialag("请输入SKU名称");
                } else {
                    Intent intent = new Intent(AddSKUInfoActivity.this, AddBarcodeActivity.class);
                    intent.putExtra("isAdd", true);
                    intent.putExtra("sku_id", infoObj.getSku_id());
                    intent.putExtra("sku_name", skuNameStr);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    private void showImg() {
        // When infoObj has a photo id but imgArray is empty, an id-only item is built so the
        // preview has something to show.
        if (imgArray.isEmpty()) {
            final ImageItem imageItem = new ImageItem();
            imageItem.setImageId(infoObj.getPhoto_id());
            imgArray.clear();
            imgArray.add(imageItem);
        }
        // The preview opens at position 0 with deletion hidden, and its result returns with
        // request code 1003.
        Intent intentPreview = new Intent(AddSKUInfoActivity.this, IMGPreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", imgArray);
        intentPreview.putExtra("selected_image_position", 0);
        intentPreview.putExtra("extra_from_items", true);
        intentPreview.putExtra("isShowDel", false);
        startActivityForResult(intentPreview, 1003);
    }

    /**
     * 拍摄照片item
     */
    private void showDialog() {
        CloseUniversalKey.Close(this);
        final UploadByPhoneDialog uploadByPhoneDialog = new UploadByPhoneDialog(
                this, true);
        Button photo_gallery = uploadByPhoneDialog.PassByValue();
        Button photoByCamera = uploadByPhoneDialog.photoByCamera();
        photoByCamera.setOnClickListener(new View.OnClickListener() {// 照相

            @Override
            public void onClick(View v) {
                uploadByPhoneDialog.colseDialog();
                // Both buttons check the same permission set; when any is lacking, the action goes
                // to PermissionsActivity under its own request code and resumes once permission is
                // granted.
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(PHOTO_WITH_CAMERA_P, getResources().getString(R.string.cc_jurisdiction), REQUEST_PERMISSIONS);
                } else {
                    takePhoto();
                }
            }
        });
        photo_gallery.setOnClickListener(new View.OnClickListener() {// 从图片库选择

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

    /**
     * Copies arry into the shared dataArray instead of keeping arry itself, so the adapter's list
     * reference stays valid; the first call creates and attaches the adapter, and later calls only
     * notify it.
     */
    private void setAdapter(ArrayList<ProductBarcodeObj> arry) {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        //查看状态下 条形码为空 不显示字#条形码
        if (dataArray.size() == 0 && onlyRead) {
            tvBarcode.setVisibility(View.GONE);
        } else {
            tvBarcode.setVisibility(View.VISIBLE);
        }

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ProductBarcadeAdapter(this, dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    /**
     * Shows the first item only. An item with a non-empty filtered id is loaded by id for the
     * user's tenant with sku_icon as placeholder; otherwise its local path goes to the picker's
     * loader. An empty list falls back to the sku_icon background.
     */
    private void showPhoto() {
        if (imgArray.size() > 0) {
            ImageItem photoObj = imgArray.get(0);
            if (!ProjectUtil.Filter(photoObj.getImageId()).equals("")) {
                new ImgPickerLoaderManager(this, false, R.drawable.sku_icon).showImages(barcodeImg, photoObj.getImageId(), CodeManager.userOBJ(this).tenant_id);
            } else {
                ImagePicker.getInstance().getImageLoader().displayImage(this, photoObj.getImagePath(), barcodeImg, 0, 0);
            }
        } else {
            barcodeImg.setBackgroundResource(R.drawable.sku_icon);
        }
    }

    private void getData() {
        Intent intent = getIntent();
        String productId = intent.getStringExtra("product_id");
        String productName = intent.getStringExtra("product_name");
        // Absent extras keep the fields' default of false.
        isAdd = intent.getBooleanExtra("isAdd", isAdd);
        onlyRead = intent.getBooleanExtra("onlyRead", onlyRead);
        infoObj = (SKUInfoObj) intent.getSerializableExtra("SKUInfoObj");
        theirGoods.setText(productName);
        // An absent SKUInfoObj extra is replaced with an empty object so the later getters and
        // setters have an object to act on.
        if (infoObj == null) {
            infoObj = new SKUInfoObj();
        }
        // A new SKU starts for sale and active. infoObj is set alongside the toggles because
        // setListener has not attached the toggle listeners yet. The empty list still creates the
        // adapter.
        if (isAdd) {
            title.setText("新增SKU");
            infoObj.setProduct_id(productId);
            asSales.setToggleOn();//赋值
            infoObj.setFor_sale("T");
            isEnable.setToggleOn();
            infoObj.setStatus("ACTIVE");
            setAdapter(new ArrayList<ProductBarcodeObj>());
        } else {
            setInfoData();
        }

        // Read-only mode hides save and add-barcode and disables every input, but barcode rows can
        // still be opened, with onlyRead passed on.
        if (onlyRead) {
            save.setVisibility(View.INVISIBLE);
            tvBarcodeImg.setVisibility(View.GONE);
            serialNumber.setEnabled(false);
            skuName.setEnabled(false);
            specifications.setEnabled(false);
            unit.setEnabled(false);
            retailPrice.setEnabled(false);
            calculator.setEnabled(false);
            asSales.setEnabled(false);
            asGifts.setEnabled(false);
            isEnable.setEnabled(false);
            addNew.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * 保存SKU信息，有未上传的图片时先上传图片
     */
    private void saveData() {
        //关闭键盘
        CloseUniversalKey.Close(this);
        // Besides the price check below, no field is validated here.
        String serialNumbeStr = serialNumber.getText().toString().trim();
        String skuNameStr = skuName.getText().toString().trim();
        String specificationsStr = specifications.getText().toString().trim();
        String unitStr = unit.getText().toString().trim();
        String retailPriceStr = retailPrice.getText().toString().trim();
        // An empty price, or one equal to zero such as "0" or "0.0", stops the save before the
        // loading dialog appears.
        if (TextUtils.isEmpty(retailPriceStr) || Float.valueOf(retailPriceStr)==0) {
            remindDialag("零售价不能为空并且不能为0");
            return;
        }
        //显示加载框
        RoundProcessDialog.showLoading(this);
        infoObj.setSku_code(serialNumbeStr);
        infoObj.setSku_name(skuNameStr);
        infoObj.setSpecification(specificationsStr);
        infoObj.setUnit_name(unitStr);
        infoObj.setUnit_price(retailPriceStr);
        // The barcode list is cleared before refilling, so saving twice does not duplicate rows.
        infoObj.getBarcodeObjs().clear();
        infoObj.getBarcodeObjs().addAll(dataArray);
        // counts minus the number of items with ids is the number still to upload; one freshly
        // picked photo gives counts 1 and an empty id list, so progress "0/1" shows and the upload
        // starts.
        int counts = imgArray.size();
        ArrayList<String> imageUpList = getImgUpList();
        //如果有图片未上传就显示进度，并开启后台上传任务
        if (counts != imageUpList.size()) {
            RoundProcessDialog.showll_progress(1);
            RoundProcessDialog.setTv_progress(0, "第0/" + String.valueOf(1) + "张");
        }
        // Only the first image is uploaded, tagged "addImg" at index 0. In this branch the save is
        // started by the upload delegate, not here.
        if (counts > 0 && imageUpList.size() != imgArray.size()) {
            ImageItem imgObj = imgArray.get(0);
            try {
                new UploadPictureController(this).UpFile(myBinder, imgObj.getImagePath(), 0L, "image", "addImg", 0);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            // With no photo, or one already uploaded, the SKU is saved at once.
            saveProductSku();
        }
    }

    private void saveProductSku() {
        // When the reported network type equals the string "null", only a toast is shown;
        // otherwise the request goes out and its outcome arrives in CallBackApiAnyObj with type
        // saveProductSku.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            GoodsManageSyncBusiness busines = new GoodsManageSyncBusiness(this);
            busines.saveProductSku(infoObj);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 获取imgArray里面已经有图片id的图片，用来算出哪一部分需要上传
     */
    private ArrayList<String> getImgUpList() {
        // saveData compares the size of this list with imgArray's size to tell whether an upload
        // is needed.
        ArrayList<String> imageUpList = new ArrayList<>();
        for (ImageItem item : imgArray) {
            if (!ProjectUtil.Filter(item.getImageId()).equals("")) {
                imageUpList.add(item.getImageId());
            }
        }
        return imageUpList;
    }

    /**
     * Opens the picker in capture mode; like the gallery path, it returns with request code 1001
     * and ImagePicker.RESULT_CODE_ITEMS.
     */
    public void takePhoto() {
        Intent intent = new Intent(AddSKUInfoActivity.this, ImageGridActivity.class);
        intent.putExtra("TAKE", true);
        startActivityForResult(intent, 1001);
    }

    /**
     * 从相册取图片
     */
    private void getPhotoByGallery() {
        // One image at most, matching the single SKU photo.
        ImagePicker.getInstance().setSelectLimit(1);
        Intent intent = new Intent(AddSKUInfoActivity.this, ImageGridActivity.class);
        startActivityForResult(intent, 1001);
    }

    private void startPermissionsActivity(int code, String type, String... permission) {
        PermissionsActivity.startActivityForResult(this, code, type, permission);
    }

    /**
     * 接收
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are routed by result code first and request code second: barcode editor results
        // under RESULT_OK, image results under the picker's and preview's own codes, and
        // permission grants.
        super.onActivityResult(requestCode, resultCode, data);
        //修改条形码信息的回调
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // This local variable shadows the infoObj field; only the row at pos, set by
                    // the tap that launched request 1, is replaced.
                    final ProductBarcodeObj infoObj = (ProductBarcodeObj) data.getSerializableExtra("ProductBarcodeObj");
                    infoObj.setType("edit");
                    dataArray.set(pos, infoObj);
                    adapter.notifyDataSetChanged();
                    break;
                case 2:
                    ProductBarcodeObj obj = (ProductBarcodeObj) data.getSerializableExtra("ProductBarcodeObj");
                    obj.setType("edit");
                    // Adding at index size appends the new row after the existing ones.
                    dataArray.add(dataArray.size(), obj);
                    adapter.notifyDataSetChanged();
                    break;
            }
        }

        if (resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            // Only the first returned image is kept, and it replaces any earlier photo.
            if (data != null && requestCode == 1001) {
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_result_items");
                if (images != null && images.size() > 0) {
                    imgArray.clear();
                    ImageItem imageItem = images.get(0);
                    imgArray.add(imageItem);
                    showPhoto();
                }
            }
        } else if (resultCode == IMGPreviewDelActivity.RESULT_CODE_BACK) { // 接收选择的图片（删除图片之后）
            if (data != null && requestCode == 1003) {
                // The preview returns the remaining images; an empty list clears imgArray, and
                // showPhoto then shows the sku_icon placeholder.
                ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra("extra_image_items");
                if (images.size() > 0) {
                    imgArray.clear();
                    imgArray.addAll(images);
                    showPhoto();
                } else {
                    imgArray.clear();
                    showPhoto();
                }
            }
        }

        // 权限申请通过
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) {
            // A granted permission resumes whichever action the request code was started for.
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

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Once the activity is destroyed the result is ignored, so no dialog is shown on a window
        // that is gone.
        if (isDestroyed()) {
            return;
        }
        // The loading dialog is dismissed before either branch, so a failure message appears on
        // its own.
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (type) {
                case "saveProductSku":
                    // RESULT_OK tells the caller the list needs refreshing.
                    setResult(RESULT_OK);
                    // onBackPressed finishes the activity, so the caller receives RESULT_OK.
                    onBackPressed();
                    break;
            }
        } else {
            // On failure the screen stays open and shows the message, so the user can save again.
            remindDialag(messageResult);
        }
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // Stores the binder for saveData and installs the upload delegate; UI work inside the
        // delegate goes through runOnUiThread.
        myBinder = (UploadFileService.MsgBinder) service;
        myBinder.getService().setUploadImgDelegate(new CallBackApiUploadImgDelegate() {
            @Override
            public void CallBackApiImgObj(boolean result, final String message, final Object beforeObj, final Object afterObj, String type, int index) {
                if (result) {
                    final library_file fileObj = (library_file) beforeObj;
                    final ImageDataObj dataObj = (ImageDataObj) afterObj;
                    // The uploaded file is found in the cache's Library folder by its file_id and
                    // renamed to the returned S3 file name, so the cached copy matches the new
                    // photo id.
                    String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                    final File file = new File(path);
                    switch (type) {
                        case "addImg":
                            try {
                                if (file.exists()) {
                                    String newPath = getCacheDir().getAbsolutePath() + "/Library/" + dataObj.getS3filename();
                                    File newFile = new File(newPath);
                                    boolean isRename = LibraryController.renameFileName(AddSKUInfoActivity.this, file, newFile, dataObj.getS3filename());
                                    // Only after the rename succeeds and the new file exists are
                                    // photo_id and the progress "1/1" set and the save started;
                                    // otherwise the save is not started.
                                    if (isRename && newFile.exists()) {
                                        final String file_id = dataObj.getS3filename();
                                        runOnUiThread(new Runnable() {
                                            @Override
                                            public void run() {
                                                RoundProcessDialog.setTv_progress(1, "第1/1张");
                                            }
                                        });
                                        infoObj.setPhoto_id(file_id);
                                        saveProductSku();
                                    }
                                }
                            } catch (Exception e) {
                                // Any exception during rename or save dismisses the loading dialog
                                // and asks the user to retry.
                                e.printStackTrace();
                                runOnUiThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        RoundProcessDialog.dismissLoading();
                                        remindDialag("保存失败，请重试");
                                    }
                                });
                            }
                            break;
                    }
                } else {
                    // A failed upload shows the service's message.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            remindDialag(message);
                        }
                    });
                }
            }
        });

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

    /**
     * Shows a one-button notice whose OK button only dismisses it.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(
                AddSKUInfoActivity.this,
                R.style.loading_dialog, "提示",
                messageResult, false,
                true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * 返回
     */
    @Override
    public void onBackPressed() {
        // finish is called explicitly after the default handling, and then the exit animation
        // plays; the save callback relies on this to close the screen after setResult.
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        butterKnife.unbind();
        // serviceIntent is non-null once bindingService has run in onCreate; the service is then
        // stopped and unbound, and its onDestroy is also called directly through the binder.
        if (serviceIntent != null) {
            stopService(serviceIntent);
            unbindService(this);
            myBinder.getService().onDestroy();
        }
    }
}
