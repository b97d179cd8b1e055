/*
 * Shows one service quotation fetched by id and lets the user confirm or reject it; the screen
 * closes with RESULT_OK once the server accepts a decision. onCreate reads the intent extras and
 * then starts the pull-to-refresh. Loading goes through the refresh listener, which calls
 * gitQuotationInfo, and ServiceOrderBusiness answers through CallBackApiAnyObj, which picks a path
 * by its type string. satData locks the form, fills the header and the item list, and, unless the
 * screen is view-only, sets up the approval bar from the quotation and ticket status. The agree
 * and refuse buttons stay disabled until the acknowledgement checkbox is ticked, and each asks for
 * confirmation before calling verifyTicket.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.QuotationProjectObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.PayServiceAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.math.BigDecimal;
import java.util.ArrayList;

//报价单详情Activity
public class QuotationInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {


    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.complanyName)
    TextView complanyName;
    @BindView(R.id.makingPeople)
    TextView makingPeople;
    @BindView(R.id.orderDate)
    TextView orderDate;
    @BindView(R.id.effectiveDate)
    TextView effectiveDate;
    @BindView(R.id.tv_footTitle)
    TextView footTitle;
    @BindView(R.id.quotationName)
    EditText quotationName;
    @BindView(R.id.lv_serviceProject)
    ListView listView;
    @BindView(R.id.sumamount)
    TextView sumamount;
    @BindView(R.id.addService)
    View addService;
    @BindView(R.id.headView)
    View headView;
    @BindView(R.id.ll_checkBox)
    LinearLayout ll_checkBox;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.ll_functionBar)
    LinearLayout functionBar;
    @BindView(R.id.prompt)
    AutoSizeTextView prompt;
    @BindView(R.id.agreeListing)
    Button agreeListing;
    @BindView(R.id.refusedListing)
    Button refusedListing;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.rl_amount)
    RelativeLayout rl_amount;

    /**
     * The adapter keeps this exact list instance, so later loads clear and refill it instead of
     * replacing it; onActivityResult appends to it and setSumamount totals it.
     */
    private ArrayList<QuotationProjectObj> projectArray;// 付款项目
    /**
     * Built once in setServiceProjectAdapter; later loads only call notifyDataSetChanged on it.
     */
    private PayServiceAdapter payAdapter;
    private Unbinder butterKnife;
    private String initiator;  //发起者类型
    private String quotationId;
    private ServiceQuotationListObj quotationListObj;
    /**
     * When true, satData skips the checkbox reset and the approval-bar setup.
     */
    private boolean isOnlySee;
    /**
     * satData sets this to false before the adapter is first built, so the adapter always receives
     * false.
     */
    private boolean isShowAdd = true;//是否显示添加图标
    /**
     * Starts empty and is replaced by the server object on each successful getQuotationInfo
     * callback.
     */
    private ServiceQuotationObj quotationObj = new ServiceQuotationObj();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_quotation_info);
        //设置跳转动画
        JumpAnimation.Dynamic(this);
        //绑定
        butterKnife = ButterKnife.bind(this);
        // getData must run first so quotationId is set before the refresh path sends the request.
        getData();
        initData();
        setView();
        setListener();
    }
    private void getData(){
        Intent intent = getIntent();
        initiator = intent.getStringExtra("Initiator");
        quotationId = intent.getStringExtra("quotation_id");
        // The field's own value, false on a new instance, is the default when the extra is absent.
        isOnlySee=intent.getBooleanExtra("isOnlySee",isOnlySee);
    }
    //初始化视图
    private void setView() {
        footTitle.setText("添加更多的收费项目");
    }

    //初始化数据
    private void initData(){
        // Loading runs through the refresh listener registered in setListener, which calls
        // gitQuotationInfo.
        refreshView.autoRefresh();
    }
    //获取当前报价单数据
    private void gitQuotationInfo(){
        // The network helper returns the string "null" when there is no connection; then only a
        // toast is shown and no request is sent.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            ServiceOrderBusiness business = new ServiceOrderBusiness(this);
            business.getQuotationInfo(quotationId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    private void satData(){
        if(quotationObj!=null){
            // Every load locks the name and date fields and hides the add button, so this screen
            // never edits the quotation.
            isShowAdd=false;
            effectiveDate.setEnabled(false);
            quotationName.setEnabled(false);
            addService.setVisibility(View.GONE);
            complanyName.setText(quotationObj.getTenant_name());
            makingPeople.setText("制单人："+quotationObj.getLast_name());
            orderDate.setText("日期："+quotationObj.getCreated_date());
            quotationName.setText(quotationObj.getQuotation_name());
            effectiveDate.setText(quotationObj.getEffective_date());
            setServiceProjectAdapter(quotationObj.getProjectArry());
            if(!isOnlySee){
                // Each load unticks the checkbox and disables both buttons, so after a re-fetch
                // the user has to acknowledge again.
                checkBox.setChecked(false);
                setApprovalView(false);
                setBottomView();
            }
        }
    }
    /**
     * true enables both buttons with red and green backgrounds; false disables them and turns both
     * gray.
     */
    private void setApprovalView(Boolean b){
        if(b){
            refusedListing.setEnabled(b);
            refusedListing.setBackgroundResource(R.drawable.btn_red_bg);
            agreeListing.setEnabled(b);
            agreeListing.setBackgroundResource(R.drawable.btn_green_bg);
        }else {
            refusedListing.setEnabled(b);
            refusedListing.setBackgroundResource(R.drawable.btn_gray_bg);
            agreeListing.setEnabled(b);
            agreeListing.setBackgroundResource(R.drawable.btn_gray_bg);
        }

    }

    private void setBottomView(){
        // The bar shows only when the quotation is QUOTATION_UNCONFIRMED and the ticket status is
        // none of COMPLETED, CLOSED or SERVICE_REFUSED; for example, unconfirmed plus CLOSED hides
        // it.
        if(quotationObj.getQuotation_status().equals("QUOTATION_UNCONFIRMED")&&!quotationObj.getStatus().equals("COMPLETED") && !quotationObj.getStatus().equals("CLOSED")&&!quotationObj.getStatus().equals("SERVICE_REFUSED")){
            functionBar.setVisibility(View.VISIBLE);
            String lastName = CodeManager.peopleObj(this, CodeManager.userOBJ(this)).last_name;
            int NameLength=lastName.length();
            String str="我，"+lastName+"已知晓并确认以上报价单的所有内容";
            SpannableStringBuilder ssb =new SpannableStringBuilder(str);
            // The span starts at 2 to skip the leading "我，" and covers exactly the user's name; a
            // three-character name is colored from index 2 to 5, end exclusive.
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inspectionItemColor)), 2,  2+NameLength, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            prompt.setText(ssb);
        }else {
            functionBar.setVisibility(View.GONE);
        }
    }
    private void setServiceProjectAdapter(ArrayList<QuotationProjectObj> projectArry) {


        if (projectArray == null) {
            projectArray = new ArrayList<>();
        } else {
            projectArray.clear();
        }
        projectArray.addAll(projectArry);

        // An empty item list hides the payment title and the total row.
        if (projectArray.size() == 0) {
            tv_pay.setVisibility(View.GONE);
            rl_amount.setVisibility(View.GONE);
        } else {
            tv_pay.setVisibility(View.VISIBLE);
            rl_amount.setVisibility(View.VISIBLE);
        }
        if (payAdapter == null) {
            payAdapter = new PayServiceAdapter(QuotationInfoActivity.this, listView, projectArray, sumamount , isShowAdd);
            listView.setAdapter(payAdapter);
        } else {
            payAdapter.notifyDataSetChanged();
        }
        // The height and the total are recomputed after every list change so the list and the sum
        // match.
        setProjectHeight();
        sumamount.setText(setSumamount());
    }

    /**
     * 设置项目高度
     */
    private void setProjectHeight() {
        // Measures each row unconstrained and adds the dividers between rows, so the ListView
        // shows every row without scrolling; three 100 px rows with a 2 px divider give 300 + 2 ×
        // 2 = 304.
        int totalHeight = 0;
        int len = payAdapter.getCount();
        for (int i = 0; i < len; i++) {
            View listItem = payAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        params.height = totalHeight + (listView.getDividerHeight() * (listView.getCount() - 1));
        listView.setLayoutParams(params);
    }
                                    /***************监听器**********/
    private void setListener() {

        //返回
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //刷新
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                gitQuotationInfo();
            }
        });


        /************修改时间*******************/
        effectiveDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CloseUniversalKey.Close(QuotationInfoActivity.this);
                TimeSelectUtil.alertTimerPicker(QuotationInfoActivity.this, TimePickerView.Type.YEAR_MONTH_DAY, "yyyy-MM-dd", new TimeSelectUtil.TimerPickerCallBack() {
                    @Override
                    public void onTimeSelect(String data) {
                        effectiveDate.setText(data);
                    }
                });
            }
        });

        // The whole row toggles the checkbox; the checkbox's own listener below also calls
        // setApprovalView, so either path keeps the buttons in step.
        ll_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(checkBox.isChecked()){
                    checkBox.setChecked(false);
                    setApprovalView(false);
                }else {
                    checkBox.setChecked(true);
                    setApprovalView(true);
                }
            }
        });

        // Fires on every checked change, including the setChecked calls in satData and in the row
        // listener.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if(b){
                    setApprovalView(b);
                }else {
                    setApprovalView(b);
                }
            }
        });

        agreeListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A click while the checkbox is unticked does nothing; the confirm button of the
                // dialog sends the CONFIRMED decision.
                if(checkBox.isChecked()){
                    final RemindDialag dialag = new RemindDialag(QuotationInfoActivity.this, R.style.loading_dialog, "提示","是否同意此报价单",true,true,"取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            verifyTicket("QUOTA","CONFIRMED");
                        }
                    });
                }
            }
        });

        refusedListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard as agree; confirming sends REJECTED instead.
                if(checkBox.isChecked()){
                    final RemindDialag dialag = new RemindDialag(QuotationInfoActivity.this, R.style.loading_dialog, "提示","是否拒绝此报价单",true,true,"取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            dialag.Dismiss();
                            verifyTicket("QUOTA","REJECTED");
                        }
                    });
                }
            }
        });
    }

    //更新工单状态
    private void verifyTicket(String type,String status){
        // The spinner is shown only when a request is actually sent; CallBackApiAnyObj dismisses
        // it.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            ServiceOrderBusiness business = new ServiceOrderBusiness(this);
            // The ticket and quotation ids come from the most recently loaded quotationObj.
            business.verifyTicket(null,quotationObj.getTicket_id(),quotationObj.getQuotation_id(),type,status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    //计算总金额
    private String setSumamount(){
        // Amounts are summed as decimals; a non-numeric quotation_amount makes the BigDecimal
        // constructor throw.
        BigDecimal sumamount=BigDecimal.ZERO;
       for (QuotationProjectObj projectObj:projectArray){
           sumamount=sumamount.add(new BigDecimal(projectObj.getQuotation_amount()));
        }
        // The raw total is stored on quotationObj, while the returned display text always
        // has two decimals, e.g. 150 becomes "150.00".
        quotationObj.setSumamount(sumamount.toPlainString());
        return String.format("%.2f",  sumamount).toString();
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 is handled: the returned QuotationProjectObj is appended and the
        // height and total are redone as in a full load.
        if(resultCode==RESULT_OK){
            switch (requestCode) {

                case 1://添加项目
                    QuotationProjectObj projectObj = (QuotationProjectObj) data.getSerializableExtra("QuotationProjectObj");
                    projectArray.add(projectObj);
                    payAdapter.notifyDataSetChanged();
                    setProjectHeight();
                    sumamount.setText(setSumamount());
                    break;
            }
        }
    }

    /*************************接口回调*****************/
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The spinner is dismissed and the refresh ended for every callback, success or failure.
        RoundProcessDialog.dismissLoading();
        // refreshView is null once the views are unbound in onDestroy, so a late reply stops here.
        if (refreshView == null) return;
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                //获取报价单
                case "getQuotationInfo":
                    // The total computed by setSumamount during satData is stored on this new
                    // object.
                    quotationObj=(ServiceQuotationObj)obj;
                    satData();
                    break;
                // A successful decision closes the screen with RESULT_OK so the caller can reload.
                case "verifyTicket":
                    setResult(RESULT_OK);
                    onBackPressed();
                    break;
                case "saveQuotation":
                    remindMessageBack("保存成功");
                    break;
            }
        } else {
            // Any failure, whatever its type, shows the server message in a one-button dialog and
            // leaves the screen open.
            remindMessage(messageResult);
        }
    }
    /**
     * Unlike remindMessage, pressing OK here also closes the screen with RESULT_OK.
     */
    private void remindMessageBack(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
                setResult(RESULT_OK);
                onBackPressed();
            }
        });
    }
    private void remindMessage(String messageResult){
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Every exit path, including the back key, plays the exit animation and finishes the
        // activity.
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinding sets every bound view field to null, which the null check in CallBackApiAnyObj
        // relies on.
        if (butterKnife != null)
            butterKnife.unbind();
    }
}
