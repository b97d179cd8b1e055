/*
 * Shows one clerk's daily sales report on a page that loads lazily. getInstance puts the full tab
 * list and this page's position into the arguments, and onCreate picks the ClerkTabTitleObj at
 * that position. That entry's day, store id and clerk id drive the request. When lazyLoad runs
 * with isInit set, the views are looked up and labelled and a request is sent through
 * KeyDataEntrySyncBusiness, with this fragment as the callback. CallBackApiAnyObj then dismisses
 * the loading dialog and either fills the figures and list or shows the error message in a dialog.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.ApplicationPages.NewStorePages.LazyLoadFragment;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkSalesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ClerkTabTitleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesReportObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddGoodsListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class SalesReportByClerkFragment extends LazyLoadFragment implements CallBackApiAnyObjDelegate {
    private TextView salesTime,indicatorsText,personalIndicators,yieldRate,customerPrice,salesAmountText;
    private TextView salesAmount,salesVolumeText,salesVolume,salesNumberText,salesNumber; //柜组商品统计
    private RecyclerView giftsRecycler;//赠品recyclerView
    private TextView informant;//告知人
    private ArrayList<ClerkSalesObj> salesArry;
    private AddGoodsListAdapter salesAdapter;
    /**
     * Position of this page's entry in arry. onCreate reads it, and it must be a valid index into
     * that list.
     */
    private int pos;
    private List<ClerkTabTitleObj> arry;
    /**
     * The entry for this page. It supplies the request parameters and the informant text, and it
     * stays null if no arguments were set.
     */
    private ClerkTabTitleObj clerkTitleObj;

    public static SalesReportByClerkFragment getInstance(List<ClerkTabTitleObj> mTitles, int pos) {
        SalesReportByClerkFragment sf = new SalesReportByClerkFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("arry", (Serializable) mTitles);
        // pos is stored as a boxed Integer. onCreate reads it back with getInt, which returns the
        // same value.
        bundle.putSerializable("pos", pos);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            arry = (List<ClerkTabTitleObj>) bundle.getSerializable("arry");
            pos = bundle.getInt("pos");
            // arry.get(pos) throws if pos is outside the list passed to getInstance.
            clerkTitleObj = arry.get(pos);
        }
    }
    @Override
    protected int setContentView() {
        return R.layout.detail_info_by_goods;
    }
    @Override
    protected void lazyLoad() {
        // Setup, listeners and the network request run only when isInit is true. Each time that
        // holds, the views are looked up again and a new request is sent.
        if (isInit) {

            setView(view);
            setListener();
            getSalesReport();
        }
    }
    private void setView(View view) {
        salesTime = (TextView) view.findViewById(R.id.sales_time);
        indicatorsText = (TextView) view.findViewById(R.id.indicatorsText);
        personalIndicators = (TextView) view.findViewById(R.id.personalIndicators);
        yieldRate = (TextView) view.findViewById(R.id.yieldRate);
        customerPrice = (TextView) view.findViewById(R.id.customerPrice);
        salesAmountText = (TextView) view.findViewById(R.id.salesAmountText);
        salesAmount = (TextView) view.findViewById(R.id.salesAmount);
        salesVolumeText = (TextView) view.findViewById(R.id.salesVolumeText);
        salesVolume = (TextView) view.findViewById(R.id.salesVolume);
        salesNumberText = (TextView) view.findViewById(R.id.salesNumberText);
        salesNumber = (TextView) view.findViewById(R.id.salesNumber);
        informant = (TextView) view.findViewById(R.id.informant);
        giftsRecycler = (RecyclerView) view.findViewById(R.id.giftsRecycler);//赠品recyclerView
        // A one-column grid with zero spacing lays the items out as a plain vertical list.
        giftsRecycler.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        giftsRecycler.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(getActivity(), 0), false));

        indicatorsText.setText("个人指标");
        salesAmountText.setText("销售金额");
        salesVolumeText.setText("销售数量");
        salesNumberText.setText("销售笔数");
    }
    private void setListener() {
    }
    @Override
    //以下处理各种回调信息
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The callback can arrive after the page has left its activity. The checks stop the dialog
        // and the views from being touched without a live activity.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // The loading dialog is dismissed for both success and failure, which balances the
            // showLoading call in getSalesReport.
            RoundProcessDialog.dismissLoading();
            if (result) {        //true 为成功,false 为失败
                // On success, only the "getSalesReport" type is handled. Results of any other type
                // are ignored.
                switch (type) {
                    case "getSalesReport":  //个人汇报
                        setDataInfo((SalesReportObj) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }
    //销售情况详情数据
    private void setDataInfo(SalesReportObj kpiObj) {
        setGoodsListAdapter(kpiObj.getDetailArray());
        salesTime.setText(kpiObj.getSale_date());//查询日期
        personalIndicators.setText(kpiObj.getTarget());//个人指标
        // The || short-circuits, so Float.valueOf is not called when the filtered target is empty.
        // A target of zero leaves the rate blank rather than dividing by zero.
        if(ProjectUtil.Filter(kpiObj.getTarget()).equals("")||Float.valueOf(kpiObj.getTarget())==0.0){
            yieldRate.setText("");//达成率
        }else{
            // The int cast truncates the percentage. For example, an amount of 333 and a target of
            // 1000 give 33.3, shown as "33%". An amount of 1200 against a target of 1000 gives
            // "120%".
            Integer rate=Integer.valueOf((int) (Float.valueOf(kpiObj.getAmount())/Float.valueOf(kpiObj.getTarget())*100));
            yieldRate.setText(String.valueOf(rate)+"%");//达成率
        }
        customerPrice.setText(kpiObj.getPer_customer());//客单价
        salesAmount.setText(kpiObj.getAmount());//销售金额
        salesVolume.setText(kpiObj.getQuantity());//销售数量
        salesNumber.setText(kpiObj.getDeals());//销售笔数
        informant.setText(clerkTitleObj.getTitleStr());//告知人
    }

    //赠品数据
    private void setGoodsListAdapter(ArrayList<ClerkSalesObj> arry) {
        if (salesArry == null) {
            salesArry = new ArrayList<>();
        } else {
            salesArry.clear();
        }
        // addAll throws if the detail array is null, so the response must carry a list, even an
        // empty one.
        salesArry.addAll(arry);
        if (salesAdapter != null) {
            salesAdapter.setImages(salesArry);
        } else {
            salesAdapter = new AddGoodsListAdapter(getActivity(), salesArry, false);
            giftsRecycler.setAdapter(salesAdapter);
        }
    }

    //个人日销售汇报(类型使用P)
    private void getSalesReport() {
        // The current network type is compared with the string "null". When it matches, only a
        // toast is shown and no request or loading dialog is started.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            RoundProcessDialog.showLoading(getActivity());
            // The loading dialog shown above stays up until CallBackApiAnyObj dismisses it.
            new KeyDataEntrySyncBusiness(this, getActivity()).getSalesReport(clerkTitleObj.getDay(),clerkTitleObj.getStore_id(),"P",clerkTitleObj.getClerk_id());
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }
    /**
     * 提示框
     **/
    private void remindMessage(String messageResult) {
        // No dialog is created once the fragment has lost its activity. The OK button only closes
        // the dialog.
        if (getActivity() != null) {
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
