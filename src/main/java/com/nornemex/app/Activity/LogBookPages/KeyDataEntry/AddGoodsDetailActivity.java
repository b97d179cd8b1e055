/*
 * Edits one ClerkSalesObj record for a store (its product, sales amount and quantity) and hands it
 * back to the launching screen as an activity result. onCreate inflates the layout and binds the
 * views. getData then reads the intent extras and fills the fields, and setListener attaches the
 * click handlers, so binding must come before getData. Choosing a product sends an asynchronous
 * request through KeyDataEntrySyncBusiness, which reports back through CallBackApiAnyObj. That
 * callback opens SelectGoodsActivity with request code 1, and onActivityResult copies the chosen
 * product into the record. Confirming returns the record under the ClerkSalesObj extra, while
 * deleting returns that extra as null.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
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

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkSalesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * 产品详情
 */

public class AddGoodsDetailActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.determine)
    Button determine;
    @BindView(R.id.goods)
    TextView goods;
    @BindView(R.id.salesAmount)
    EditText salesAmount;
    @BindView(R.id.salesQuantity)
    EditText salesQuantity;
    @BindView(R.id.delete)
    RelativeLayout delete;
    @BindView(R.id.deleteBtn)
    TextView deleteBtn;
    @BindView(R.id.salesAmountCal)
    ImageView salesAmountCal;
    @BindView(R.id.salesQuantityCal)
    ImageView salesQuantityCal;
    private Unbinder butterKnife;

    /**
     * The record being edited. It comes from the GiftsObj extra or is created blank, and it is the
     * object handed back to the caller on confirm.
     */
    private ClerkSalesObj obj;
    private String storeId;
    /**
     * The product list from the last successful getGoodsList callback, passed whole to the picker.
     */
    private ArrayList<GoodsObj> keyArray;
    /**
     * The last product chosen in the picker, or null before any choice. It is sent back to the
     * picker along with the list under the GoodsObj extra.
     */
    private GoodsObj goodsObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_goods_detail);
        //界面跳转动画
        JumpAnimation.Dynamic(this);
        // Binding must happen before getData, which writes into the bound views.
        butterKnife = ButterKnife.bind(this);
        getData();
        setListener();
    }

    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        String storeNameStr = intent.getStringExtra("store_name");
        obj = (ClerkSalesObj) intent.getSerializableExtra("GiftsObj");
        // add defaults to false when the extra is missing, and the screen then treats the record
        // as existing and shows the delete row.
        boolean add = intent.getBooleanExtra("add", false);
        if (obj == null) {
            // With no record in the intent, a blank one is used, so the setters here and in later
            // handlers always have an object to write to.
            obj = new ClerkSalesObj();
        }
        if (add) {
            // A new record gets type "add" and a fresh key id from UtilityClass.uuID, and the
            // delete row is hidden.
            obj.setType("add");
            obj.setKey_id(UtilityClass.uuID());
            delete.setVisibility(View.GONE);
        } else {
            delete.setVisibility(View.VISIBLE);
        }
        storeName.setText(storeNameStr);
        goods.setText(obj.getProduct_name());
        salesAmount.setText(obj.getAmount());
        salesQuantity.setText(obj.getQuantity());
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
                returnData();
            }
        });
        // 选择产品
        goods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getGoodsList();
            }
        });
        salesAmountCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The calculator dialog starts from the field's current text.
                String numberStr = salesAmount.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(AddGoodsDetailActivity.this, R.style.loading_dialog, numberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // A result of "error", or one that parses to zero, resets the field to
                        // "0". The equals check comes first, so "error" never reaches
                        // Float.valueOf. Any other value is rounded half up to a whole number:
                        // "12.5" becomes "13", and "-3.4" becomes "-3", which is then rejected as
                        // negative.
                        if (!existedText.equals("error") && Float.valueOf(existedText) != 0) {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // More than nine characters is reported as too large. The length
                            // counts a minus sign, so "-123456789" lands here before the negative
                            // check.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                salesAmount.setText(dealNumStr);
                            }
                        } else {
                            salesAmount.setText("0");
                        }
                    }
                });

            }
        });
        salesQuantityCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String numberStr = salesQuantity.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(AddGoodsDetailActivity.this, R.style.loading_dialog, numberStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // The same rounding and limits as the amount calculator, applied to the
                        // quantity field.
                        if (!existedText.equals("error") && Float.valueOf(existedText) != 0) {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                salesQuantity.setText(dealNumStr);
                            }
                        } else {
                            salesQuantity.setText("0");
                        }
                    }
                });

            }
        });
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RemindDialag dialag = new RemindDialag(AddGoodsDetailActivity.this, R.style.loading_dialog, "提示", "确定删除？", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        Intent intent = new Intent();
                        // The extra is present but null, so the caller gets RESULT_OK with no
                        // ClerkSalesObj. That is how a deletion differs from a save in returnData.
                        intent.putExtra("ClerkSalesObj", (Bundle) null);
                        setResult(RESULT_OK, intent);
                        onBackPressed();
                    }
                });
            }
        });
    }

    // 获取产品
    private void getGoodsList() {
        // NetworkTypeUtils reports the string "null" when there is no connection, and only then is
        // the request skipped with a toast. The loading dialog shown here is dismissed in
        // CallBackApiAnyObj, because the list arrives there rather than as a return value.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            KeyDataEntrySyncBusiness dataEntry = new KeyDataEntrySyncBusiness(this);
            dataEntry.getGoodsList();
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    // 获取赠品
    private void getForFreeList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            KeyDataEntrySyncBusiness dataEntry = new KeyDataEntrySyncBusiness(this);
            dataEntry.getForFreeList(storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }


    private void returnData() {
        CloseUniversalKey.Close(this);
        goods.getText().toString().trim();
        String salesAmountStr = salesAmount.getText().toString().trim();
        String numberStr = salesQuantity.getText().toString().trim();
        // An empty amount blocks saving with a reminder, while the quantity may be left empty.
        if (TextUtils.isEmpty(salesAmountStr)) {
            remindDialag("销售金额不能为空");
        } else {
            // Integer.valueOf normalises the text, so "007" is stored as "7".
            obj.setAmount(String.valueOf(Integer.valueOf(salesAmountStr)));
            // The quantity is overwritten only when ProjectUtil.Filter leaves some text; otherwise
            // the record keeps its earlier quantity.
            if (!ProjectUtil.Filter(numberStr).equals("")) {
                obj.setQuantity(String.valueOf(Integer.valueOf(numberStr)));
            }
            Intent intent = new Intent();
            intent.putExtra("ClerkSalesObj", obj);
            setResult(RESULT_OK, intent);
            // onBackPressed finishes the screen, which delivers the result set above to the
            // caller.
            onBackPressed();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The callback can arrive after the screen is gone. This check keeps a destroyed activity
        // from dismissing dialogs or starting the picker.
        if (!AddGoodsDetailActivity.this.isDestroyed()) {
            // The loading dialog closes on success and failure alike, and a failed request shows
            // nothing more.
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    // Only the goods-list type is handled; any other type is ignored once the
                    // loading dialog closes.
                    case "getGoodsList":
                        keyArray = (ArrayList<GoodsObj>) obj;
                        Intent intent = new Intent(this, SelectGoodsActivity.class);
                        intent.putExtra("Array", keyArray);
                        intent.putExtra("GoodsObj", goodsObj);
                        // Request code 1 is matched in onActivityResult.
                        this.startActivityForResult(intent, 1);
                        break;
                }

            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the record unchanged.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    goodsObj = (GoodsObj) data.getSerializableExtra("GoodsObj");
                    // A product with an empty id counts as no product. The name, id, category and
                    // brand are then all cleared, so the record does not keep part of an earlier
                    // product.
                    if (goodsObj != null && !goodsObj.getProduct_id().equals("")) {
                        goods.setText(goodsObj.getProduct_name());
                        obj.setProduct_name(goodsObj.getProduct_name());
                        obj.setProduct_id(goodsObj.getProduct_id());
                        obj.setCategory(goodsObj.getCategory());
                        obj.setBrand(goodsObj.getBrand());
                    } else {
                        goods.setText("");
                        obj.setProduct_name("");
                        obj.setProduct_id("");
                        obj.setCategory("");
                        obj.setBrand("");
                    }
                    break;
            }
        }
    }

    /**
     * 弹出提示框
     */
    private void remindDialag(String messageResult) {
        // A one-button reminder whose Ok button only closes it.
        final RemindDialag dialag = new RemindDialag(AddGoodsDetailActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    //重写完成界面动画
    @Override
    public void onBackPressed() {
        // The return, confirm and delete paths all end here. After finish, the back transition
        // from JumpAnimation.DynamicBack runs.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the bound views through the binding created in onCreate. Unbinding a second
        // time would throw.
        butterKnife.unbind();
    }

}
