/*
 * Lets a user view and edit one store's sales figures for a chosen date and time, in either a left
 * "P" mode or a right "S" mode. Each change of mode or date calls getSalesReport, which shows a
 * loading dialog and asks KeyDataEntrySyncBusiness for the report. The answer arrives later
 * through CallBackApiAnyObj, which replaces kpiObj, fills the fields and rebuilds the goods list.
 * Text watchers recompute the yield rate and per-customer price as figures change, and calculator
 * dialogs round and range-check numbers before writing them. Goods lines are edited in
 * AddGoodsDetailActivity, and onActivityResult records each pending change in giftsMap, which
 * saveData sends with kpiObj and the mode.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.graphics.Color;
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
import android.widget.RadioButton;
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
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkSalesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesReportObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddGoodsListAdapter;
import com.nornemex.app.Tools.DiaLog.CalculatorDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * Receives the asynchronous results of both the fetch and the save through CallBackApiAnyObj, told
 * apart by the type string.
 */
public class SalesReportMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.indicatorsText)
    TextView indicatorsText;
    @BindView(R.id.btn_complete)
    Button complete;
    @BindView(R.id.leftRadioButton)
    RadioButton leftRadioButton;
    @BindView(R.id.rightRadioButton)
    RadioButton rightRadioButton;
    @BindView(R.id.sales_time)
    TextView salesTime;
    @BindView(R.id.personalIndicators)
    EditText personalIndicators;
    @BindView(R.id.personalCal)
    ImageView personalCal;
    @BindView(R.id.yieldRate)
    TextView yieldRate;
    @BindView(R.id.salesAmount)
    EditText salesAmount;
    @BindView(R.id.salesAmountCal)
    ImageView salesAmountCal;
    @BindView(R.id.customerPrice)
    TextView customerPrice;
    @BindView(R.id.salesVolume)
    EditText salesVolume;
    @BindView(R.id.salesVolumeCal)
    ImageView salesVolumeCal;
    @BindView(R.id.salesNumber)
    EditText salesNumber;
    @BindView(R.id.salesNumberCal)
    ImageView salesNumberCal;
    @BindView(R.id.informant)
    TextView informant;
    @BindView(R.id.addNew)
    LinearLayout addNew;
    @BindView(R.id.giftsRecycler)
    RecyclerView giftsRecycler;
    @BindView(R.id.salesAmountText)
    TextView salesAmountText;
    @BindView(R.id.salesVolumeText)
    TextView salesVolumeText;
    @BindView(R.id.salesNumberText)
    TextView salesNumberText;

    /**
     * Both values come from the launching intent and are passed on to every fetch, save and
     * goods-detail screen.
     */
    private String storeId, storeNameStr;
    private Unbinder butterKnife;
    /**
     * Created once, on the first call to setGoodsListAdapter, and after that only refreshed with
     * setImages.
     */
    private AddGoodsListAdapter giftsAdapter;
    /**
     * Null until a report has loaded or the first item is added, and kept as the same instance
     * afterwards so the adapter keeps pointing at it.
     */
    private ArrayList<ClerkSalesObj> giftsArry;
    /**
     * Index of the row last opened for editing, read back when request 1 returns; it stays -1
     * until a row is tapped.
     */
    private int giftsPos = -1;
    /**
     * Holds only the goods lines changed since the last fetch, keyed by getKey_id, so a save sends
     * additions, edits and "del" markers but not unchanged lines.
     */
    private HashMap<String, ClerkSalesObj> giftsMap = new HashMap<>();
    /**
     * Replaced by the object from each successful fetch; saveData writes the field values into
     * whichever instance is current.
     */
    private SalesReportObj kpiObj = new SalesReportObj();
    /**
     * Either "P" or "S", set by setRadioButtonView and passed to both the fetch and the save, so
     * the report is read and written in the same mode.
     */
    private String radioButtonType = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // ButterKnife must bind before getData writes to storeName and salesTime, and getData must
        // run before setView, because setView starts a fetch that reads salesTime and storeId.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sales_report_main);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);

        getData();
        setView();
        setListener();

    }

    /**
     * Chooses the starting mode from the signed-in user, and that choice starts the first fetch,
     * since both branches call setRadioButtonView.
     */
    private void setView() {
        giftsRecycler.setLayoutManager(new GridLayoutManager(this, 1));
        giftsRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0.0F), false));

        CurrentUser meObj = CodeManager.userOBJ(this);
        // A user whose reference_obj is "CLERK" starts in the left "P" mode; any other user starts
        // in the right "S" mode with the left button hidden.
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            // The clerk record is looked up with a template holding status ACTIVE, the tenant and
            // the user id, and its manager flag decides whether the right button is shown.
            rms_store_clerk clerkObj = new rms_store_clerk();
            clerkObj.status = "ACTIVE";
            clerkObj.tenant_id = meObj.tenant_id;
            clerkObj.user_id = meObj.user_id;
            clerkObj = new rms_store_clerkManager().getEntityByParameter(this, clerkObj);
            if(clerkObj.manager.equals("T")){//店长
                rightRadioButton.setVisibility(View.VISIBLE);
            }
            setRadioButtonView(0,"P");
        }else{
            leftRadioButton.setVisibility(View.GONE);
            rightRadioButton.setVisibility(View.VISIBLE);
            setRadioButtonView(1,"S");
        }

        // The informant label shows the last_name of the people record whose reference_id is the
        // current user id.
        people peopleObj = new people();
        peopleObj.reference_id = meObj.user_id;
        peopleObj = new peopleManager().getEntityByParameter(this, peopleObj);
        informant.setText(peopleObj.last_name);

    }

    /**
     * Reads the store from the "store_id" and "store_name" extras and sets the date field to the
     * current time in "yyyy-MM-dd HH:mm" form, which the first fetch then uses.
     */
    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        storeNameStr = intent.getStringExtra("store_name");
        storeName.setText(storeNameStr);
        String time = GetTimeUtil.getTimeStrBy(new Date(), "yyyy-MM-dd HH:mm");
        salesTime.setText(time);
    }


    /**
     * Copies the fetched report's strings into the fields, and the report's sale date replaces the
     * one shown. The per-customer price is not copied: the setText calls fire the watchers below,
     * which recompute it and the yield rate.
     */
    private void setSalesReportInfo() {
        salesTime.setText(kpiObj.getSale_date());
        personalIndicators.setText(kpiObj.getTarget());
        salesAmount.setText(kpiObj.getAmount());
        salesVolume.setText(kpiObj.getQuantity());
        salesNumber.setText(kpiObj.getDeals());
    }

    /**
     * Wires every control, and all four calculators follow one pattern. The watchers keep the two
     * derived labels in step with the typed figures, and the row tap and the add button start
     * AddGoodsDetailActivity with request codes 1 and 2.
     */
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
                saveData();
            }
        });

        leftRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                setRadioButtonView(0,"P");
            }
        });

        rightRadioButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setRadioButtonView(1,"S");
            }
        });


        salesTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                CloseUniversalKey.Close(SalesReportMainActivity.this);

                // After a time is picked the date field is updated and the report for that time
                // and the current mode is fetched again, replacing the fields and the goods list.
                TimePickerView pickerView = new TimePickerView(SalesReportMainActivity.this, TimePickerView.Type.ALL, true);
                pickerView.show();
                pickerView.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTimeStrBy(date, "yyyy-MM-dd HH:mm");
                        salesTime.setText(time);
                        getSalesReport(time, radioButtonType);
                    }
                });

            }
        });

        // Yield rate is amount / target * 100, truncated toward zero: amount 850 with target 1000
        // gives "85%", and amount 1234 with target 1000 gives 123.4, shown as "123%".
        personalIndicators.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String personalIndicatorsStr = personalIndicators.getText().toString().trim();
                String salesAmountStr = salesAmount.getText().toString().trim();

                if (ProjectUtil.Filter(personalIndicatorsStr).equals("")) {
                    yieldRate.setText("");
                } else if (ProjectUtil.Filter(salesAmountStr).equals("")) {
                    yieldRate.setText("");
                } else {
                    // A zero target leaves the rate blank; float division by zero gives Infinity,
                    // and casting that to int would give Integer.MAX_VALUE.
                    if (Float.valueOf(personalIndicatorsStr) == 0) {
                        yieldRate.setText("");
                    } else {
                        int rate = Integer.valueOf((int) (Float.valueOf(salesAmountStr) / Float.valueOf(personalIndicatorsStr) * 100));
                        yieldRate.setText(String.valueOf(rate) + "%");
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });


        // Opens the calculator seeded with the current target. On OK, a result of "error" or zero
        // writes "0", and any other result is rounded half-up to a whole number before the checks.
        personalCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                String dealNumStr = personalIndicators.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(SalesReportMainActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        // The zero test runs only when the result is not "error", because || stops
                        // at the first true operand.
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            personalIndicators.setText("0");
                        } else {
                            // ROUND_HALF_UP rounds halves away from zero, so 12.5 becomes "13" and
                            // -2.5 becomes "-3".
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            // The length limit of nine characters allows values up to 999999999. A
                            // minus sign counts toward the length, so "-12345678" passes this
                            // check and is then rejected as negative.
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else {
                                if (Float.valueOf(dealNumStr) < 0) {
                                    remindDialag("不能为负数");
                                } else {
                                    personalIndicators.setText(dealNumStr);
                                }
                            }

                        }
                    }
                });

            }
        });

        // Amount feeds both derived labels, so this watcher recomputes the yield rate and the
        // per-customer price; an empty amount blanks both.
        salesAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                String personalIndicatorsStr = personalIndicators.getText().toString().trim();
                String salesAmountStr = salesAmount.getText().toString().trim();
                String salesNumberStr = salesNumber.getText().toString().trim();
                if (ProjectUtil.Filter(salesAmountStr).equals("")) {
                    yieldRate.setText("");
                    customerPrice.setText("");

                } else {

                    if (ProjectUtil.Filter(personalIndicatorsStr).equals("") || Float.valueOf(personalIndicatorsStr) == 0) {
                        yieldRate.setText("");
                    } else {
                        int rate = Integer.valueOf((int) (Float.valueOf(salesAmountStr) / Float.valueOf(personalIndicatorsStr) * 100));
                        yieldRate.setText(String.valueOf(rate) + "%");
                    }

                    if (ProjectUtil.Filter(salesNumberStr).equals("")) {
                        customerPrice.setText("");
                    } else {
                        if (Float.valueOf(salesNumberStr) == 0) {
                            customerPrice.setText("");
                        } else {
                            // Per-customer price is amount / deals truncated to an int: amount
                            // 1000 over 3 deals is 333.33, shown as "333"; zero deals leaves it
                            // blank.
                            int rate = Integer.valueOf((int) (Float.valueOf(salesAmountStr) / Float.valueOf(salesNumberStr)));
                            customerPrice.setText(String.valueOf(rate));
                        }
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same seeding, rounding, nine-character limit and sign check as the target calculator,
        // written into the amount field, which then fires the amount watcher.
        salesAmountCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                String dealNumStr = salesAmount.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(SalesReportMainActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            salesAmount.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else {
                                if (Float.valueOf(dealNumStr) < 0) {
                                    remindDialag("不能为负数");
                                } else {
                                    salesAmount.setText(dealNumStr);
                                }
                            }
                        }
                    }
                });

            }
        });

        // Same rules again for quantity; quantity has no watcher because neither derived label
        // uses it.
        salesVolumeCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                String dealNumStr = salesVolume.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(SalesReportMainActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            salesVolume.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();

                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else {
                                if (Float.valueOf(dealNumStr) < 0) {
                                    remindDialag("不能为负数");
                                } else {
                                    salesVolume.setText(dealNumStr);
                                }
                            }
                        }
                    }
                });

            }
        });

        // Deal count affects only the per-customer price, so this watcher leaves the yield rate
        // alone; a blank count or amount blanks the price.
        salesNumber.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int start, int before, int count) {

                String salesNumberStr = salesNumber.getText().toString().trim();
                String salesAmountStr = salesAmount.getText().toString().trim();
                if (ProjectUtil.Filter(salesNumberStr).equals("")) {
                    customerPrice.setText("");
                } else if (ProjectUtil.Filter(salesAmountStr).equals("")) {
                    customerPrice.setText("");

                } else {
                    if (Float.valueOf(salesNumberStr) == 0) {
                        customerPrice.setText("");
                    } else {
                        int rate = Integer.valueOf((int) (Float.valueOf(salesAmountStr) / Float.valueOf(salesNumberStr)));
                        customerPrice.setText(String.valueOf(rate));
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Same calculator rules for the deal count; writing the result fires the deal-count
        // watcher.
        salesNumberCal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                String dealNumStr = salesNumber.getText().toString().trim();
                final CalculatorDialag dialag = new CalculatorDialag(SalesReportMainActivity.this, R.style.loading_dialog, dealNumStr);
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        String existedText = dialag.getResult();
                        if (existedText.equals("error") || Float.valueOf(existedText) == 0) {
                            salesNumber.setText("0");
                        } else {
                            String dealNumStr = new BigDecimal(existedText).setScale(0, BigDecimal.ROUND_HALF_UP).toPlainString();
                            if (dealNumStr.length() > 9) {
                                remindDialag("数字过大");
                            } else {
                                if (Float.valueOf(dealNumStr) < 0) {
                                    remindDialag("不能为负数");
                                } else {
                                    salesNumber.setText(dealNumStr);
                                }
                            }
                        }
                    }
                });

            }
        });


        // Remembers the tapped position in giftsPos and opens that item with request code 1;
        // onActivityResult uses the position to replace or remove the row.
        giftsRecycler.addOnItemTouchListener(new RecyclerItemClickListener(SalesReportMainActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                giftsPos = position;
                ClerkSalesObj obj = giftsArry.get(position);
                Intent intent = new Intent(SalesReportMainActivity.this, AddGoodsDetailActivity.class);
                intent.putExtra("GiftsObj", obj);
                intent.putExtra("store_id", storeId);
                intent.putExtra("store_name", storeNameStr);
                startActivityForResult(intent, 1);
            }
        }));

        // A new line needs a sale date first; the detail screen is opened with "add" set to true
        // and request code 2, and the new item is appended on return.
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(SalesReportMainActivity.this);
                if(salesTime.getText().toString().trim().equals("")){
                    remindDialag("请先选择销售日期");
                }else{
                    Intent intent = new Intent(SalesReportMainActivity.this, AddGoodsDetailActivity.class);
                    intent.putExtra("add", true);
                    intent.putExtra("store_name", storeNameStr);
                    intent.putExtra("store_id", storeId);
                    startActivityForResult(intent, 2);
                }

            }
        });
    }

    /**
     * Sets the mode before fetching so the fetch and any later save use the new type. The fetch is
     * asynchronous, so the labels below change before the new figures arrive.
     */
    private void setRadioButtonView(int index, String type) {
        radioButtonType = type;
        String time = salesTime.getText().toString().trim();
        getSalesReport(time,type);
        // Index 0 styles the left button as selected and enables the target field and its
        // calculator; index 1 disables the target field and hides its calculator, leaving it
        // showing whatever the fetched report holds.
        if (index == 0) {
            leftRadioButton.setTextColor(Color.parseColor("#FFFFFF"));
            leftRadioButton.setBackgroundResource(R.drawable.btn_press_true_down);
            rightRadioButton.setTextColor(Color.parseColor("#FF8C00"));
            rightRadioButton.setBackgroundResource(R.drawable.btn_press_false_down);
            indicatorsText.setText("个人指标：");
            salesAmountText.setText("销售金额(必填)：");
            salesVolumeText.setText("销售数量：");
            salesNumberText.setText("销售笔数：");
            personalIndicators.setEnabled(true);
            personalIndicators.setHint("请输入当天的指标");
            personalCal.setVisibility(View.VISIBLE);

        } else {
            rightRadioButton.setTextColor(Color.parseColor("#FFFFFF"));
            rightRadioButton.setBackgroundResource(R.drawable.btn_press_true);
            leftRadioButton.setTextColor(Color.parseColor("#FF8C00"));
            leftRadioButton.setBackgroundResource(R.drawable.btn_press_false);
            indicatorsText.setText("门店指标：");
            salesAmountText.setText("销售总金额(必填)：");
            salesVolumeText.setText("销售总数量：");
            salesNumberText.setText("销售总笔数：");
            personalIndicators.setEnabled(false);
            personalCal.setVisibility(View.INVISIBLE);

        }
    }

    /**
     * Only the amount is required; the other fields may be saved as empty strings. The target text
     * is copied even in "S" mode, where its field is disabled.
     */
    private void saveData() {
        CloseUniversalKey.Close(this);
        String salesTimeStr = salesTime.getText().toString().trim();
        String personalIndicatorsStr = personalIndicators.getText().toString().trim();
        String salesAmountStr = salesAmount.getText().toString().trim();
        String salesVolumeStr = salesVolume.getText().toString().trim();
        String salesNumberStr = salesNumber.getText().toString().trim();
        String customerPriceStr = customerPrice.getText().toString().trim();
        if (TextUtils.isEmpty(salesAmountStr)) {
            remindDialag("请输入销售金额");
        }else{
            kpiObj.setSale_date(salesTimeStr);
            kpiObj.setTarget(personalIndicatorsStr);
            kpiObj.setAmount(salesAmountStr);
            kpiObj.setQuantity(salesVolumeStr);
            kpiObj.setDeals(salesNumberStr);
            // The per-customer value saved is the text computed by the watchers, so it matches
            // what the user sees.
            kpiObj.setPer_customer(customerPriceStr);
            saveSalesReport();
        }

    }

    /**
     * A net type string of "null" counts as offline, and a toast is shown instead of sending. The
     * loading dialog shown here is dismissed in CallBackApiAnyObj.
     */
    private void saveSalesReport() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(SalesReportMainActivity.this);
            new KeyDataEntrySyncBusiness(this).saveSalesReport(kpiObj, giftsMap, storeId, radioButtonType);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Same offline check as the save; on success the result arrives as type "getSalesReport" in
     * CallBackApiAnyObj.
     */
    private void getSalesReport(String time, String type) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(SalesReportMainActivity.this);
            new KeyDataEntrySyncBusiness(this).getSalesReport(time, storeId,type,"");
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Clears and refills the existing list rather than swapping it, so an adapter built earlier
     * still holds the same list instance; the adapter is built only on the first call.
     */
    private void setGoodsListAdapter(ArrayList<ClerkSalesObj> arry) {

        if (giftsArry == null) {
            giftsArry = new ArrayList<>();
        } else {
            this.giftsArry.clear();
        }
        giftsArry.addAll(arry);

        if (giftsAdapter != null) {
            giftsAdapter.setImages(giftsArry);
        } else {
            giftsAdapter = new AddGoodsListAdapter(this, giftsArry, true);
            giftsRecycler.setAdapter(giftsAdapter);
        }


    }

    /**
     * Skipped once the activity is destroyed, so a late network answer never touches views or
     * opens dialogs after onDestroy. Any result for a live activity dismisses the loading dialog,
     * and any failure shows messageResult.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, final String messageResult, Object obj, String type) {
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "saveSalesReport":
                        // After a successful save, pressing OK returns RESULT_OK to the caller and
                        // leaves the screen.
                        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "保存成功", false, true, null, "确定");
                        dialag.Ok().setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialag.Dismiss();
                                setResult(RESULT_OK);
                                onBackPressed();
                            }
                        });
                        break;
                    case "getSalesReport":
                        // The save button is made visible here, after a successful fetch.
                        complete.setVisibility(View.VISIBLE);
                        // Pending changes are cleared before kpiObj is replaced, because they
                        // belong to the report that was loaded before.
                        giftsMap.clear();
                        kpiObj = (SalesReportObj) obj;
                        setSalesReportInfo();
                        setGoodsListAdapter(kpiObj.getDetailArray());
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }

    }

    /**
     * Shows messageResult in a RemindDialag whose OK button only dismisses it; the validation
     * checks and failed network calls all report through here.
     */
    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


    /**
     * Only RESULT_OK results are handled; a cancelled detail screen changes nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Under request 1 a missing "ClerkSalesObj" extra means the item was deleted
                    // in the detail screen.
                    ClerkSalesObj infoObj = (ClerkSalesObj) data.getSerializableExtra("ClerkSalesObj");
                    if (infoObj == null) {
                        ClerkSalesObj giftsObj = this.giftsArry.get(giftsPos);
                        // An item added since the last fetch (type "add") is dropped from both the
                        // list and giftsMap, so the save carries nothing for it. Any other item is
                        // marked "del" and kept in giftsMap so the save carries the deletion,
                        // while it leaves the visible list.
                        if (giftsObj.getType().equals("add")) {
                            giftsMap.remove(giftsObj.getKey_id());
                            this.giftsArry.remove(giftsPos);
                        } else {
                            giftsObj.setType("del");
                            giftsMap.put(giftsObj.getKey_id(), giftsObj);
                            this.giftsArry.remove(giftsPos);
                        }
                        giftsAdapter.setImages(giftsArry);
                    } else {
                        // An edited item replaces the row at giftsPos and is recorded in giftsMap
                        // under its key, replacing any earlier pending change to the same item.
                        giftsArry.set(giftsPos, infoObj);
                        giftsAdapter.setImages(giftsArry);
                        giftsMap.remove(infoObj.getKey_id());
                        giftsMap.put(infoObj.getKey_id(), infoObj);
                    }
                    break;
                case 2:
                    ClerkSalesObj obj = (ClerkSalesObj) data.getSerializableExtra("ClerkSalesObj");
                    // If no report has loaded, giftsArry and the adapter do not exist yet, so an
                    // empty list is set first to create both before the new item is appended.
                    if (giftsArry == null) {
                        setGoodsListAdapter(new ArrayList<ClerkSalesObj>());
                    }
                    giftsArry.add(giftsArry.size(), obj);
                    giftsAdapter.setImages(giftsArry);
                    // New items are recorded in giftsMap so the next save includes them.
                    giftsMap.put(obj.getKey_id(), obj);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Plays the DynamicBack transition after finishing, pairing with JumpAnimation.Dynamic in
        // onCreate.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife view bindings; the isDestroyed check in CallBackApiAnyObj keeps
        // late results from reaching these views.
        butterKnife.unbind();
    }
}
