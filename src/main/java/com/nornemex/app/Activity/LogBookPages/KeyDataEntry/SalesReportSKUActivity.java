/*
 * Lets a user review and edit one store's sales figures for a chosen date. On start and on every
 * date pick it asks KeyDataEntrySyncBusiness for that date's KPI record; the result arrives later
 * in CallBackApiAnyObj, which fills the goods-detail and gift lists and recomputes the totals.
 * Tapping a row opens an editor for result, and onActivityResult writes the returned item back
 * into the shown list and records it in detailMap or giftsMap by key_id, so only added, changed or
 * deleted items are sent. Saving copies the deal count, amount, per-customer price and date into
 * kpiObj and submits it with both maps; a successful save closes the page with RESULT_OK.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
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

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GiftsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsDetailObj;
import com.nornemex.app.BussinessLayer.BusinessObject.KPIMainObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GiftsListAdapter;
import com.nornemex.app.Tools.Adapter.GoodsDetailAdapter;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

/**
 * 销售额/商品明细/赠品信息界面SKU
 */
public class SalesReportSKUActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;//返回键

    @BindView(R.id.btn_complete)
    Button complete;//完成按钮

    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;//店名

    @BindView(R.id.sales_time)
    TextView salesTime;//销售日期

    @BindView(R.id.deal_num)
    EditText dealNum;//会话数

    @BindView(R.id.goodsDetailRecycler)
    RecyclerView goodsDetailRecycler;//商品详情列表

    @BindView(R.id.giftsRecycler)
    RecyclerView giftsRecycler;//赠品列表

    @BindView(R.id.addNew)
    LinearLayout addNew;//新增赠品信息
    @BindView(R.id.amount)
    TextView amountTv;//金额
    @BindView(R.id.quantity)
    TextView quantityTv;//数量

    @BindView(R.id.guest_price)
    TextView guestPrice;//客单价
    @BindView(R.id.calculator)
    ImageView calculator;//计算器

    /**
     * Backing list shared with goodsDetailAdapter; it stays null until the first successful load
     * fills it, and the row handlers and both setDetailAmount methods read it.
     */
    private ArrayList<GoodsDetailObj> goodsDetailArry;
    private GoodsDetailAdapter goodsDetailAdapter;
    /**
     * Index of the detail row opened for editing; the result for request 1 replaces the item at
     * this index. It is -1 until a row is tapped.
     */
    private int detailPos = -1;

    /**
     * The same list instance is handed to giftsAdapter and pushed again through setImages after
     * each change.
     */
    private ArrayList<GiftsObj> giftsArry;
    private GiftsListAdapter giftsAdapter;
    /**
     * Index of the gift opened through request 2, used to replace or remove that gift when the
     * editor returns.
     */
    private int giftsPos = -1;

    /**
     * Pending detail changes keyed by key_id; putting a key that is already present replaces it,
     * so each item is sent once in its latest state. Cleared on every load.
     */
    private HashMap<String, GoodsDetailObj> detailMap = new HashMap<>();//更新、增加的详情数据

    /**
     * Works like detailMap, and also holds entries with type "DELETE" for removed gifts that came
     * from the server; gifts added here and then removed are dropped from the map instead.
     */
    private HashMap<String, GiftsObj> giftsMap = new HashMap<>();//更新、增加、删除的赠品数据

    private String storeId;//门店ID
    private String storeNameStr;//门店名

    private Unbinder butterKnife;

    /**
     * Replaced by the object from each successful load; saveData overwrites its date, amount,
     * deals and per-customer price before it is submitted.
     */
    private KPIMainObj kpiObj = new KPIMainObj();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_sku);
        JumpAnimation.Dynamic(this);
        this.butterKnife = ButterKnife.bind(this);

        // getData must run after binding, since it writes to bound views and starts the first
        // load; the adapters are attached only when that load's result arrives.
        getData();
        setView();
        setListener();

    }


    private void setView() {
        // A one-column grid with zero spacing gives a plain vertical list for both recyclers.
        goodsDetailRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        goodsDetailRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0), false));
        giftsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        giftsRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0), false));
    }

    /**
     * 获取页面传过来的数据
     */
    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        storeNameStr = intent.getStringExtra("store_name");
        //设置门店名
        storeName.setText(storeNameStr);

        // The date field starts at the current time in yyyy-MM-dd HH:mm format, and that same
        // string is the key of the first load.
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        salesTime.setText(time);
        getStoreKPIList(time);
    }

    private void setListener() {

        /**
         * 关闭页面
         */
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        /**
         * 完成保存数据
         */
        complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveData();
            }
        });
        /**
         * 选择销售时间
         */
        salesTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportSKUActivity.this);
                TimePickerView pickerView = new TimePickerView(SalesReportSKUActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Each picked time replaces the field text and reloads, and the reload
                        // clears any edits not yet sent.
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        salesTime.setText(time);

                        getStoreKPIList(time);
                    }
                });
            }
        });
        /**
         * 计算器出输入会话数
         */
        calculator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportSKUActivity.this);
                final String dealNumStr = dealNum.getText().toString().trim();
                // The calculator opens seeded with the current deal text.
                final CalculatorDialag dialag = new CalculatorDialag(SalesReportSKUActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // An "error" result or a zero value sets the field to "0", which also
                        // blanks the per-customer price through the text watcher. Otherwise the
                        // value is rounded half up to a whole number, e.g. "12.5" becomes "13" and
                        // "-2.4" becomes "-2"; results longer than nine characters or below zero
                        // show a notice and leave the field unchanged, so an accepted value fits
                        // the int parse in saveData.
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            dealNum.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else if (Float.valueOf(dealNumStr) < 0) {
                                remindDialag("不能为负数");
                            } else {
                                dealNum.setText(dealNumStr);
                            }
                        }
                    }
                });
            }
        });
        /**
         * 会话数改变客单价也改变
         */
        dealNum.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Empty text or zero blanks the per-customer price. Otherwise price is the shown
                // amount divided by deals, formatted with two decimals under a US locale so the
                // separator is always '.', e.g. amount 100.00 and deals 4 gives "25.00".
                if(String.valueOf(charSequence) == null || String.valueOf(charSequence).equals("") || Float.valueOf(String.valueOf(charSequence)) == 0){
                    guestPrice.setText("");
                    return;
                }
                // Float.valueOf also takes a number past the int range typed into the field.
                float dealNum = Float.valueOf(String.valueOf(charSequence));
                // The amount is read back from amountTv, which setDetailAmount writes in "0.00"
                // form.
                float amount = Float.valueOf(String.valueOf(amountTv.getText().toString().trim()));
                if (amount != 0) {
                    float guest = amount / Float.valueOf(dealNum);
                    guestPrice.setText(new DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(guest));
                } else {
                    guestPrice.setText("");
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        /**
         * 进入编辑商品详情
         */
        goodsDetailRecycler.addOnItemTouchListener(new RecyclerItemClickListener(SalesReportSKUActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CloseUniversalKey.Close(SalesReportSKUActivity.this);
                detailPos = position;
                GoodsDetailObj infoObj = goodsDetailArry.get(position);
                // A detail without key_id gets a fresh UUID and type "add" before editing, so the
                // returned object can key detailMap and be sent as new. The id is set on the list
                // item itself and stays even if the editor is cancelled.
                if (infoObj.getKey_id().equals("")) {
                    infoObj.setKey_id(UtilityClass.uuID());
                    infoObj.setType("add");
                }
                Intent intent = new Intent(SalesReportSKUActivity.this, EditGoodsDetailActivity.class);
                intent.putExtra("GoodsDetailObj", infoObj);
                intent.putExtra("store_name", storeNameStr);
                startActivityForResult(intent, 1);
            }
        }));

        /**
         * 进入编辑单条赠品信息
         */
        giftsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(SalesReportSKUActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CloseUniversalKey.Close(SalesReportSKUActivity.this);
                giftsPos = position;
                GiftsObj obj = giftsArry.get(position);
                // The editor gets the gift plus store id and name; coming back with no GiftsObj
                // means the gift was deleted.
                Intent intent = new Intent(SalesReportSKUActivity.this, EditGiftsActivity.class);
                intent.putExtra("GiftsObj", obj);
                intent.putExtra("store_id", storeId);
                intent.putExtra("store_name", storeNameStr);
                startActivityForResult(intent, 2);
            }
        }));
        /**
         * 进入添加新赠品
         */
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportSKUActivity.this);
                // The date field is filled in getData, so this notice shows only when its text is
                // empty.
                if (salesTime.getText().toString().trim().equals("")) {
                    remindDialag("请先选择销售日期");
                    return;
                }

                Intent intent = new Intent(SalesReportSKUActivity.this, EditGiftsActivity.class);
                intent.putExtra("add", true);
                intent.putExtra("store_name", storeNameStr);
                intent.putExtra("store_id", storeId);
                startActivityForResult(intent, 3);
            }
        });

    }

    /**
     * 保存信息
     */
    private void saveData() {
        CloseUniversalKey.Close(SalesReportSKUActivity.this);
        String salesTimeStr = salesTime.getText().toString().trim();
        String deal_numStr = dealNum.getText().toString().trim();
        String guestPriceStr = guestPrice.getText().toString().trim();
        String amountTvStr = amountTv.getText().toString().trim();
        if (TextUtils.isEmpty(salesTimeStr)) {
            remindDialag("请选择销售日期");
            return;
        }
        // The price and amount are taken as displayed text, so they are the values last computed
        // on screen.
        kpiObj.setPer_customer(guestPriceStr);
        kpiObj.setAmount(amountTvStr);
        kpiObj.setKpi_date(salesTimeStr);
        // The deal text is parsed to an int and back, which removes leading zeros, e.g. "007"
        // becomes "7"; an empty field is sent as "0", and text past the int range shows a notice
        // and nothing is saved.
        if (!deal_numStr.isEmpty()) {
            try {
                kpiObj.setDeals(String.valueOf(Integer.valueOf(deal_numStr)));
            } catch (NumberFormatException e) {
                remindDialag("数字过大");
                return;
            }
        } else {
            kpiObj.setDeals("0");
        }
        saveStoreKPI();
    }

    /**
     * 提交销售数据
     */
    private void saveStoreKPI() {
        // A network type of the string "null" counts as no connection; only a toast shows and
        // nothing is queued for later.
        if (!NetworkTypeUtils.getCurrentNetType(SalesReportSKUActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(SalesReportSKUActivity.this);
            KeyDataEntrySyncBusiness syncBusiness = new KeyDataEntrySyncBusiness(SalesReportSKUActivity.this);
            // The outcome returns through CallBackApiAnyObj with type "saveStoreKPI", which
            // dismisses the loading dialog. The date goes both inside kpiObj and as its own
            // argument.
            syncBusiness.saveStoreKPI(kpiObj, detailMap, giftsMap, salesTime.getText().toString().trim(), storeId);
        } else {
            Toast.makeText(SalesReportSKUActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 根据时间获取销售数据
     */
    private void getStoreKPIList(String time) {
        // Same connection check as saveStoreKPI; the result returns through CallBackApiAnyObj with
        // type "getStoreKPIList".
        if (!NetworkTypeUtils.getCurrentNetType(SalesReportSKUActivity.this).equals("null")) {
            RoundProcessDialog.showLoading(SalesReportSKUActivity.this);
            KeyDataEntrySyncBusiness syncBusiness = new KeyDataEntrySyncBusiness(SalesReportSKUActivity.this);
            syncBusiness.getStoreKPIList(time, storeId);
        } else {
            Toast.makeText(SalesReportSKUActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 商品详细适配器
     */
    private void setGoodsDetailAdapter(ArrayList<GoodsDetailObj> arry) {
        // One list instance and one adapter are kept: the list is cleared and refilled in place,
        // so the adapter, holding the same list, shows the new rows after notifyDataSetChanged.
        // The adapter is built only on the first call.
        if (goodsDetailArry == null) {
            goodsDetailArry = new ArrayList<>();
        } else {
            goodsDetailArry.clear();
        }
        goodsDetailArry.addAll(arry);
        if (goodsDetailAdapter != null) {
            goodsDetailAdapter.notifyDataSetChanged();
        } else {
            goodsDetailAdapter = new GoodsDetailAdapter(SalesReportSKUActivity.this, goodsDetailArry, true);
            goodsDetailRecycler.setAdapter(goodsDetailAdapter);
        }
    }

    /**
     * 赠品适配器
     */
    private void setGiftsAdapter(ArrayList<GiftsObj> arry) {
        // Same reuse as setGoodsDetailAdapter, except that an existing gifts adapter is refreshed
        // through setImages.
        if (giftsArry == null) {
            giftsArry = new ArrayList<>();
        } else {
            giftsArry.clear();
        }
        giftsArry.addAll(arry);
        if (giftsAdapter != null) {
            giftsAdapter.setImages(giftsArry);
        } else {
            giftsAdapter = new GiftsListAdapter(SalesReportSKUActivity.this, giftsArry, true);
            giftsRecycler.setAdapter(giftsAdapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, final Object obj, String type) {
        // Results that arrive after the activity is destroyed are ignored, since its views are
        // unbound by then. Every other callback dismisses the loading dialog, and a failure shows
        // messageResult.
        if (SalesReportSKUActivity.this.isDestroyed()) {
            return;
        }
        RoundProcessDialog.dismissLoading();
        if (result) {
            switch (type) {
                case "saveStoreKPI"://保存销售额数据
                    final RemindDialag dialag = new RemindDialag(SalesReportSKUActivity.this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                    // Only confirming the notice returns RESULT_OK and leaves the page.
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            setResult(RESULT_OK);
                            onBackPressed();
                        }
                    });
                    break;
                case "getStoreKPIList":
                    /**
                     * 清除待上传数据
                     */
                    detailMap.clear();
                    giftsMap.clear();
                    kpiObj = (KPIMainObj) obj;
                    setGoodsDetailAdapter(kpiObj.getDetailArray());
                    setGiftsAdapter(kpiObj.getGiftsArray());
                    setDetailAmount(kpiObj);
                    break;
                default:
                    break;
            }
        } else {
            remindDialag(messageResult);
        }
    }

    private void setDetailAmount(KPIMainObj kpiObj) {
        // A deals value of "0" shows as an empty field. Setting the text fires the watcher against
        // the old amount, so the price is computed again at the end with the new total.
        if (kpiObj.getDeals().equals("0")) {
            dealNum.setText("");
        } else {
            dealNum.setText(kpiObj.getDeals());
        }
        // The loaded date replaces the field only when it is non-empty after ProjectUtil.Filter.
        if (!ProjectUtil.Filter(kpiObj.getKpi_date()).equals("")) {
            salesTime.setText(kpiObj.getKpi_date());
        }
        //获取计算金额
        float amount = 0;
        //详细列表数量
        int quantity = 0;
        // Each row's amount and quantity strings are parsed and added, e.g. rows (10.5, 2) and
        // (4.25, 1) give amount "14.75" and quantity "3"; the float sum is rounded to two decimals
        // only when formatted.
        for (GoodsDetailObj infoObj : goodsDetailArry) {
            amount = amount + Float.valueOf(infoObj.getAmount());
            quantity = quantity + Integer.valueOf(infoObj.getQuantity());
        }
        amountTv.setText(new java.text.DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(amount));
        quantityTv.setText(String.valueOf(quantity));
        //计算客单价
        String dealNumStr = dealNum.getText().toString().trim();
        // The price stays blank when deals are empty or zero or the amount is zero; e.g. 14.75
        // with 5 deals shows "2.95".
        if (dealNumStr.equals("") || Float.valueOf(dealNumStr) == 0 || amount == 0) {
            guestPrice.setText("");
        } else {
            float guest = amount / Float.valueOf(dealNumStr);
            guestPrice.setText(new java.text.DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(guest));
        }
    }

    /**
     * Recomputes the same totals and price as the overload without touching deals or date; used
     * after a detail edit returns.
     */
    private void setDetailAmount() {
        //获取计算金额
        float amount = 0;
        //详细列表数量
        int quantity = 0;
        for (GoodsDetailObj infoObj : goodsDetailArry) {
            amount = amount + Float.valueOf(infoObj.getAmount());
            quantity = quantity + Integer.valueOf(infoObj.getQuantity());
        }
        amountTv.setText(new java.text.DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(amount));
        quantityTv.setText(String.valueOf(quantity));
        //计算客单价
        String dealNumStr = dealNum.getText().toString().trim();
        if (dealNumStr.equals("") || Float.valueOf(dealNumStr) == 0 || amount == 0) {
            guestPrice.setText("");
        } else {
            float guest = amount / Float.valueOf(dealNumStr);
            guestPrice.setText(new java.text.DecimalFormat("0.00", new DecimalFormatSymbols(Locale.US)).format(guest));
        }
    }


    /**
     * 提示弹窗
     */
    private void remindDialag(String remindText) {
        // Shows a notice whose only button dismisses it.
        final RemindDialag dialag = new RemindDialag(SalesReportSKUActivity.this, R.style.loading_dialog, "提示", remindText, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results other than RESULT_OK, such as leaving an editor with back, change nothing.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1://商品详情
                    GoodsDetailObj info = (GoodsDetailObj) data.getSerializableExtra("GoodsDetailObj");
                    // The edited object replaces the tapped row, then takes the map entry for its
                    // key_id, so only the latest edit is sent and the totals are recomputed from
                    // the new row.
                    goodsDetailArry.set(detailPos, info);
                    goodsDetailAdapter.notifyDataSetChanged();
                    /**
                     * 返回后添加或修改的信息
                     */
                    detailMap.remove(info.getKey_id());
                    detailMap.put(info.getKey_id(), info);
                    setDetailAmount();
                    break;
                case 2://赠品信息
                    GiftsObj infoObj = (GiftsObj) data.getSerializableExtra("GiftsObj");
                    // A null GiftsObj means the editor deleted the gift. A gift of type "add"
                    // never reached the server, so it is just dropped from map and list; any other
                    // gift is marked "DELETE" and kept in giftsMap so the save removes it. The
                    // return skips the map update below.
                    if (infoObj == null) {
                        GiftsObj giftsObj = giftsArry.get(giftsPos);
                        if (giftsObj.getType().equals("add")) {
                            giftsMap.remove(giftsObj.getKey_id());
                            giftsArry.remove(giftsPos);
                        } else {
                            giftsObj.setType("DELETE");
                            giftsMap.put(giftsObj.getKey_id(), giftsObj);
                            giftsArry.remove(giftsPos);
                        }
                        giftsAdapter.setImages(giftsArry);
                        return;
                    }
                    // An edited gift replaces its row and its map entry by key_id.
                    giftsArry.set(giftsPos, infoObj);
                    giftsAdapter.setImages(giftsArry);
                    /**
                     * 返回后添加或修改的信息
                     */
                    giftsMap.remove(infoObj.getKey_id());
                    giftsMap.put(infoObj.getKey_id(), infoObj);
                    break;
                case 3:
                    GiftsObj obj = (GiftsObj) data.getSerializableExtra("GiftsObj");
                    // A new gift can come back before any load has set up the list, so an empty
                    // adapter and list are created first; the gift is then appended and queued in
                    // giftsMap by key_id.
                    if (giftsAdapter == null) {
                        setGiftsAdapter(new ArrayList<GiftsObj>());
                    }
                    giftsArry.add(giftsArry.size(), obj);
                    giftsAdapter.setImages(giftsArry);
                    /**
                     * 返回后添加或修改的信息
                     */
                    giftsMap.put(obj.getKey_id(), obj);
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // After the default back handling the page is finished, then JumpAnimation.DynamicBack
        // runs for the exit.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * 销毁页面
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding nulls the view fields, which is why CallBackApiAnyObj checks isDestroyed
        // first.
        this.butterKnife.unbind();
    }
}
