/*
 * Lets the user change the quantity of one goods line item passed in through the launching Intent,
 * then returns the edited object as the activity result. onCreate binds the views. getData then
 * reads the store name and the serialized GoodsDetailObj into the shared info field and fills the
 * screen. setListener wires the return, complete and calculator buttons and a quantity watcher
 * that recomputes the amount as unit price times quantity, shown with two decimals. Complete
 * writes the quantity and the shown amount into info and hands it back under the "GoodsDetailObj"
 * extra with RESULT_OK.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsDetailObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/*
*编辑商品
* */
public class EditGoodsDetailActivity extends MainBaseActivity {

    @BindView(R.id.deal_num)
    EditText dealNum;
    @BindView(R.id.unitPrice)
    TextView unitPrice;
    @BindView(R.id.SKU)
    TextView SKU;
    @BindView(R.id.guest_price)
    TextView guestPrice;//金额
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.calculator)
    ImageView calculator;
    @BindView(R.id.btn_complete)
    TextView complete;
    private Unbinder butterKnife;
    /**
     * Set once in getData from the Intent extra and changed by the complete handler before it is
     * returned. Every handler reads it, so getData must run before setListener or any click.
     */
    private GoodsDetailObj info;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_detail);
        JumpAnimation.Dynamic(this);
        // Binding must come before getData because setInfoData writes into the bound views; the
        // Unbinder is kept so onDestroy can release them.
        butterKnife = ButterKnife.bind(this);
        getData();
        setListener();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //完成
                CloseUniversalKey.Close(EditGoodsDetailActivity.this);
                String dealNumStr = dealNum.getText().toString().trim();
                String guestPriceStr = guestPrice.getText().toString().trim();
                // An empty quantity only shows a notice and keeps the screen open; the amount text
                // is not checked at all.
                if (TextUtils.isEmpty(dealNumStr)) {
                    remindDialag("请填写数量");
                } else {
                    // Round-tripping through Integer drops leading zeros, so "007" is stored as
                    // "7"; text past the int range shows a notice and nothing is returned.
                    try {
                        info.setQuantity(String.valueOf(Integer.valueOf(dealNumStr)));
                    } catch (NumberFormatException e) {
                        remindDialag("数字过大");
                        return;
                    }
                    // The amount is stored exactly as displayed, for example "37.50", and is not
                    // recomputed from the stored quantity.
                    info.setAmount(guestPriceStr);
                    Intent intent = new Intent();
                    intent.putExtra("GoodsDetailObj", info);
                    // The result is set before onBackPressed so it is attached when the activity
                    // finishes.
                    setResult(RESULT_OK, intent);
                    onBackPressed();
                }
            }
        });
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开计算器
                String dealNumStr = dealNum.getText().toString().trim();
                // The calculator dialog starts from the current quantity text.
                final CalculatorDialag dialag = new CalculatorDialag(EditGoodsDetailActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // An "error" result or any value equal to zero sets the quantity to "0",
                        // and the watcher then shows an amount of "0.00".
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            dealNum.setText("0");
                        } else {
                            BigDecimal bg = new BigDecimal(existedText);
                            // Rounds half up to a whole number, so 2.5 becomes "3" and 2.4 becomes
                            // "2".
                            String dealNumStr = bg.setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // More than nine characters is refused, which keeps the value inside
                            // the int range that the complete handler parses. For example,
                            // "1234567890" shows a notice and leaves the field unchanged.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else {
                                if (Float.valueOf(dealNumStr) < 0) {
                                    remindDialag("不能为负数");
                                } else {
                                    // Setting the text fires onTextChanged, which recomputes the
                                    // amount.
                                    dealNum.setText(dealNumStr);
                                }
                            }
                        }
                    }
                });
            }
        });
        dealNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                //计算金额
                if (String.valueOf(charSequence) == null || String.valueOf(charSequence).equals("") || Float.valueOf(String.valueOf(charSequence)) == 0) {
                    guestPrice.setText("0.00");
                } else {
                    String unitPriceStr = unitPrice.getText().toString().trim();
                    String dealNumStr = dealNum.getText().toString().trim();
                    BigDecimal guestPriceNum;
                    if (unitPriceStr.equals("") || Float.valueOf(unitPriceStr) == 0 || dealNumStr.equals("") || Float.valueOf(dealNumStr) == 0) {
                        guestPrice.setText("0.00");
                    } else {
                        // The product is computed in decimal, so cents are kept before formatting;
                        // for example, 12.50 × 3 shows "37.50".
                        guestPriceNum = new BigDecimal(unitPriceStr).multiply(new BigDecimal(dealNumStr));
                        // Locale.US symbols make the amount always use a dot as the decimal
                        // separator, whatever the device locale.
                        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
                        guestPrice.setText(df.format(guestPriceNum));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
    }

    private void getData() {
        Intent intent = getIntent();
        String storeNameStr = intent.getStringExtra("store_name");
        info = (GoodsDetailObj) intent.getSerializableExtra("GoodsDetailObj");
        storeName.setText(storeNameStr);
        setInfoData();
    }

    private void setInfoData() {
        SKU.setText(info.getSku_name());
        DecimalFormat df = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
        // The unit price is shown with two decimals, so "12.5" displays as "12.50". The watcher
        // multiplies this displayed text.
        unitPrice.setText(df.format(Float.valueOf(info.getUnit_price())));
        // The watcher is not attached yet because setListener runs after getData, so this call
        // does not compute the amount; the block below does it instead.
        dealNum.setText(info.getQuantity());
        // The amount is filled only when the ProjectUtil.Filter results for unit price and
        // quantity are both neither "" nor "0". Otherwise guestPrice keeps its layout text.
        if (!ProjectUtil.Filter(info.getUnit_price()).equals("") && !ProjectUtil.Filter(info.getUnit_price()).equals("0") && !ProjectUtil.Filter(info.getQuantity()).equals("") && !ProjectUtil.Filter(info.getQuantity()).equals("0")) {
            // This multiplies the raw extra values, not the two-decimal unit price shown on
            // screen.
            BigDecimal guestPriceNum = new BigDecimal(info.getUnit_price()).multiply(new BigDecimal(info.getQuantity()));
            DecimalFormat df1 = new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US));
            guestPrice.setText(df1.format(guestPriceNum));
        }
    }

    /*
     *提示对话框
     * */
    private void remindDialag(String messageResult) {
        // Builds a notice dialog whose Ok button only dismisses it.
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
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the bound view fields. A second unbind would throw, so it belongs here only once.
        butterKnife.unbind();
    }
}
