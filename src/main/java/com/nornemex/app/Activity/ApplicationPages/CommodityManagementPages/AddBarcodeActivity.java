/*
 * Adds, edits or shows one product barcode for a SKU, then hands the edited ProductBarcodeObj back
 * to the caller. getData reads the object and mode flags from the intent and draws any existing
 * code. Tapping a one-dimensional or QR slot records it in pos, checks camera and storage
 * permissions, and opens ScanActivity. The scanned text is sent to
 * GoodsManageSyncBusiness.checkCode. Its reply in CallBackApiAnyObj stores the code, sets the type
 * from pos and renders the matching image. The confirm button checks the fields and returns the
 * object with RESULT_OK.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import cn.bingoogolapple.qrcode.core.BGAQRCodeUtil;
import cn.bingoogolapple.qrcode.zxing.QRCodeEncoder;

import com.nornemex.app.Activity.DatabasePages.IndividualPages.ScanActivity;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductBarcodeObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.zcw.togglebutton.ToggleButton;

public class AddBarcodeActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private PermissionsChecker mPermissionsChecker; // 权限检测器
    /**
     * Permissions checked before each scan; if the checker reports them lacking,
     * PermissionsActivity is shown first.
     */
    private String[] REQUEST_PERMISSIONS = {
            Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.READ_EXTERNAL_STORAGE
    };

    /**
     * Request code for ScanActivity, matched in onActivityResult to read the scanned text.
     */
    private final int SCAN_RESULT_OK = 10;
    /**
     * Request code for PermissionsActivity; a PERMISSIONS_GRANTED reply to it opens the scanner.
     */
    private static final int SCAN_RESULT_OK_P = 100;

    /**
     * Object being edited; the toggle and scan reply write into it directly, and returnData sends
     * it back.
     */
    private ProductBarcodeObj barcodeObj;

    private Unbinder butterKnife;
    private boolean isAdd = false, onlyRead = false;
    private String skuId;

    /**
     * Which slot started the scan: -1 before any tap, 1 for the one-dimensional slot, 2 for the QR
     * slot; the scan reply treats anything other than 1 as QR.
     */
    private int pos = -1;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.determine)
    Button determine;

    @BindView(R.id.theirSKU)
    TextView theirSKU;
    @BindView(R.id.type)
    TextView typeTv;
    @BindView(R.id.isEnable)
    ToggleButton isEnable;

    @BindView(R.id.oneBarcode)
    RelativeLayout oneBarcode;
    @BindView(R.id.oneBarcodeImg)
    ImageView oneBarcodeImg;
    @BindView(R.id.oneBarcodeTv)
    TextView oneBarcodeTv;

    @BindView(R.id.twoBarcode)
    RelativeLayout twoBarcode;
    @BindView(R.id.twoBarcodeImg)
    ImageView twoBarcodeImg;
    @BindView(R.id.twoBarcodeTv)
    TextView twoBarcodeTv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_barcode);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);

        // getData runs before the listeners are attached, so setting the initial toggle state here
        // does not go through the toggle listener.
        getData();

        setListener();

        mPermissionsChecker = new PermissionsChecker(this);
    }

    private void getData() {
        Intent intent = getIntent();

        String skuName = intent.getStringExtra("sku_name");
        skuId = intent.getStringExtra("sku_id");

        barcodeObj = (ProductBarcodeObj) intent.getSerializableExtra("ProductBarcodeObj");

        isAdd = intent.getBooleanExtra("isAdd", isAdd);

        onlyRead = intent.getBooleanExtra("onlyRead", onlyRead);

        if (barcodeObj == null) {
            // A fresh object is used when the caller passes none, which is the add case.
            barcodeObj = new ProductBarcodeObj();
        }

        if (skuId == null) {
            // Defaulted to an empty string so checkCode always receives a non-null SKU id.
            skuId = "";
        }

        if (isAdd) {
            title.setText("新增条码");
            // New barcodes start enabled, and the toggle is set to match.
            barcodeObj.setStatus("ACTIVE");
            isEnable.setToggleOn();
        } else {
            title.setText("编辑条码");
            // An existing code is drawn by its stored type; any type other than "BAR" is rendered
            // as a QR code.
            if (barcodeObj.getCode_type().equals("BAR")) {
                typeTv.setText("一维码");
                createBarcode(barcodeObj.getCode_id());
            } else {
                typeTv.setText("二维码");
                createQRCode(barcodeObj.getCode_id());
            }
            if (barcodeObj.getStatus().equals("ACTIVE")) {
                isEnable.setToggleOn();
            } else {
                isEnable.setToggleOff();
            }
        }
        theirSKU.setText(skuName);

        // Read-only mode runs last, so its title replaces the add or edit title set above.
        if (onlyRead) {
            title.setText("条码明细");
            determine.setVisibility(View.INVISIBLE);

            typeTv.setEnabled(false);
            isEnable.setEnabled(false);

            // In read-only mode only the slot matching the code type stays visible, and its image
            // is disabled so tapping it cannot start a scan.
            if (barcodeObj.getCode_type().equals("BAR")) {
                oneBarcodeTv.setVisibility(View.GONE);
                oneBarcodeImg.setEnabled(false);
                twoBarcode.setVisibility(View.GONE);
            } else {
                twoBarcodeTv.setVisibility(View.GONE);
                twoBarcodeImg.setEnabled(false);
                oneBarcode.setVisibility(View.GONE);
            }
        }
    }

    private void createBarcode(String codeId) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Encoding runs off the main thread; the image is 160 by 76 dp and the caption
                // text 14 sp, converted to pixels for the encoder.
                int width = BGAQRCodeUtil.dp2px(AddBarcodeActivity.this, 160);
                int height = BGAQRCodeUtil.dp2px(AddBarcodeActivity.this, 76);
                int codeLength = BGAQRCodeUtil.sp2px(AddBarcodeActivity.this, 14);

                return QRCodeEncoder.syncEncodeBarcode(codeId, width, height, codeLength);
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                // onPostExecute runs on the main thread, so the image view can be set here; a null
                // bitmap means encoding failed and a toast is shown.
                if (bitmap != null) {
                    oneBarcodeImg.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(AddBarcodeActivity.this, "生成一维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
    }

    private void createQRCode(String codeId) {
        new AsyncTask<Void, Void, Bitmap>() {
            @Override
            protected Bitmap doInBackground(Void... params) {
                // Square QR image 76 dp wide, drawn in the fixed colour #86909A.
                return QRCodeEncoder.syncEncodeQRCode(codeId, BGAQRCodeUtil.dp2px(AddBarcodeActivity.this, 76), Color.parseColor("#86909A"));
            }

            @Override
            protected void onPostExecute(Bitmap bitmap) {
                if (bitmap != null) {
                    twoBarcodeImg.setImageBitmap(bitmap);
                } else {
                    Toast.makeText(AddBarcodeActivity.this, "生成二维码失败", Toast.LENGTH_SHORT).show();
                }
            }
        }.execute();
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
                returnData();
            }
        });

        oneBarcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The four slot listeners differ only in the pos they record; pos is kept while
                // the permission screen is open, so a later grant scans for the same slot.
                pos = 1;
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });

        oneBarcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 1;
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });

        twoBarcodeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 2;
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });

        twoBarcodeTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pos = 2;
                if (mPermissionsChecker.lacksPermissions(REQUEST_PERMISSIONS)) {
                    startPermissionsActivity(SCAN_RESULT_OK_P);
                } else {
                    dispatchTakeComputerIntent();
                }
            }
        });

        isEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                // The status is written at once, so it reaches the caller only when returnData
                // sends the object back.
                if (on) {
                    barcodeObj.setStatus("ACTIVE");
                } else {
                    barcodeObj.setStatus("INACTIVE");
                }
            }
        });
    }

    private void returnData() {
        String typeStr = typeTv.getText().toString().trim();
        // A scanned code is checked first, then a chosen type; only when both are present is the
        // result set.
        if (barcodeObj.getCode_id().isEmpty()) {
            remindDialag("请扫商品条码");
        } else if (typeStr.isEmpty()) {
            remindDialag("请选择条码类型");
        } else {
            Intent intent = new Intent();
            intent.putExtra("ProductBarcodeObj", barcodeObj);
            // The result is set before onBackPressed finishes the activity, so the caller receives
            // it.
            setResult(RESULT_OK, intent);
            onBackPressed();
        }
    }

    //打开扫码页面
    private void dispatchTakeComputerIntent() {
        Intent intent = new Intent(this, ScanActivity.class);
        startActivityForResult(intent, SCAN_RESULT_OK);
    }

    private void startPermissionsActivity(int code, String... permissions) {
        // Forwards the request code, the prompt text from R.string.cmr_jurisdiction and the
        // permissions to PermissionsActivity.
        PermissionsActivity.startActivityForResult(this, code, getResources().getString(R.string.cmr_jurisdiction), permissions);
    }

    //提醒框
    private void remindDialag(String messageResult) {
        // Dialog with a single confirm button that only dismisses it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult,
                false, true, null, "确定");

        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The reply can arrive after the activity is gone, so views are touched only while it
        // still exists; the loading dialog shown by checkCode is dismissed here.
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "checkCode":
                        String code = (String) obj;
                        // The returned code is stored as both code id and code string.
                        barcodeObj.setCode_id(code);
                        barcodeObj.setCode_string(code);

                        Toast.makeText(this, "扫描完成", Toast.LENGTH_SHORT).show();
                        // A slot-1 scan becomes a "BAR" code and the QR image is reset to the
                        // placeholder icon; any other pos becomes "QR" with the one-dimensional
                        // image reset, so only one slot shows a real code.
                        if (pos == 1) {
                            createBarcode(barcodeObj.getCode_id());
                            typeTv.setText("一维码");
                            barcodeObj.setCode_type("BAR");
                            twoBarcodeImg.setImageDrawable(getResources().getDrawable(R.drawable.barcode_icon));
                        } else {
                            createQRCode(barcodeObj.getCode_id());
                            typeTv.setText("二维码");
                            barcodeObj.setCode_type("QR");
                            oneBarcodeImg.setImageDrawable(getResources().getDrawable(R.drawable.barcode_icon));
                        }
                        break;
                    default:
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case RESULT_OK:
                switch (requestCode) {
                    case SCAN_RESULT_OK:
                        // ScanActivity returns its text in the "result" extra; an empty string is
                        // ignored and no check is sent.
                        String result = data.getStringExtra("result");
                        if (!result.equals("")) {
                            checkCode(result);
                        }
                        break;
                }
                break;
        }
        // Checked separately from the RESULT_OK switch because a permission grant arrives with its
        // own result code.
        if (resultCode == PermissionsActivity.PERMISSIONS_GRANTED) { // 权限请求成功
            switch (requestCode) {
                case SCAN_RESULT_OK_P:
                    dispatchTakeComputerIntent();
                    break;
            }
        }
    }

    private void checkCode(String result) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog stays up until CallBackApiAnyObj receives the checkCode reply;
            // when offline only a toast is shown and nothing is sent.
            RoundProcessDialog.showLoading(this);
            new GoodsManageSyncBusiness(AddBarcodeActivity.this).checkCode(result, skuId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();

        // The exit animation is applied after the activity is finished.
        JumpAnimation.DynamicBack(this);
    }
}
