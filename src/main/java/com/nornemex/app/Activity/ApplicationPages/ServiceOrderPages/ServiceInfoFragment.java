/*
 * Shows one service order's progress as a vertical timeline inside a pull-to-refresh page. The
 * first onCreateView inflates and binds the layout, registers the refresh listener and starts a
 * refresh. Each refresh goes to getServiceList, which asks ServiceOrderBusiness for the order's
 * entries and passes this fragment as the callback. CallBackApiAnyObj then stops the spinner and
 * either rebuilds the rows through initData or shows the error message in a dialog. The inflated
 * view is cached across view creations and is unbound only in onDestroy.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceListObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;

import java.util.ArrayList;

/**
 * Lint's ValidFragment check is suppressed; the data this page shows comes from a field set in
 * getInstance, not from the fragment's arguments.
 */
@SuppressLint("ValidFragment")
public class ServiceInfoFragment extends Fragment implements CallBackApiAnyObjDelegate {
    /**
     * Root view inflated once per instance and reused on later onCreateView calls, so the page
     * keeps its rows when shown again.
     */
    private View view;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refresh;
    @BindView(R.id.ll_time_line)
    LinearLayout timeLine;
    /**
     * This instance's order, set by the getInstance call that created it.
     */
    private OrderListObj storeObj;
    /**
     * Handle from ButterKnife.bind, released in onDestroy; until then refresh and timeLine stay
     * set.
     */
    private Unbinder butterKnife;

    /**
     * The framework recreates a fragment through this constructor, leaving storeObj null;
     * getServiceList then only ends the refresh.
     */
    public ServiceInfoFragment() {

    }

    /**
     * Stores Obj in the new instance's field rather than in arguments; a fragment recreated by the
     * system would have no order, so the host, WarrantyDetailsMainActivity, builds its pages anew.
     */
    public static ServiceInfoFragment getInstance(OrderListObj Obj) {
        ServiceInfoFragment sf = new ServiceInfoFragment();
        sf.storeObj = Obj;
        return sf;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // Only the first call binds and starts a refresh; later calls just hand back the cached
        // view.
        if (view == null) {
            view = inflater.inflate(R.layout.service_info_fragment, null);
            butterKnife = ButterKnife.bind(this, view);
            setListener();
            // setListener runs first, so a refresh begun here can reach getServiceList.
            refresh.autoRefresh();
        }
        //缓存的view需要判断是否已经被加过parent
        //如果有parent需要从parent删除
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private  void setListener(){
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getServiceList();
            }
        });
    }


    /**
     * 静默刷新
     */
    public void silentRefresh() {
        // refresh is null before the first onCreateView and after onDestroy, so calls at those
        // times do nothing.
        if (refresh != null) {
            getServiceList();
        }
    }


    private void getServiceList() {
        // Without an order there is nothing to request: the spinner is stopped and the existing
        // rows stay as they are.
        if (storeObj == null) {
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        // The literal string "null" returned by getCurrentNetType is what this check treats as
        // having no network.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(getActivity());
            // The reply is handled asynchronously in CallBackApiAnyObj, which also ends the
            // refresh.
            serviceOrderBusiness.getServiceList(this, storeObj.getTicket_id(),storeObj.getTicket_tenant_id());
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // The refresh is ended as SUCCEED even though no request was made, just to stop the
            // spinner.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Clears the timeline and adds one item_time_line row per entry, in list order, styling only
     * index 0 as the highlighted head. For example, with three entries, row 0 gets a 15dp circle
     * icon and the cn_internal_tasks color. Rows 1 and 2 get a 10dp round_time_line icon and
     * cn_time_line_text. An empty list leaves the timeline blank.
     */
    private void initData(ArrayList<ServiceListObj> array) {
        timeLine.removeAllViews();
        for (int i = 0; i < array.size(); i++) {
            ServiceListObj obj = array.get(i);
            View v = LayoutInflater.from(getActivity()).inflate(R.layout.item_time_line, null);
            View lineView = v.findViewById(R.id.lineView);
            ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
            TextView tv_contents = (TextView)v.findViewById(R.id.tv_contents);
            TextView tv_date = (TextView)v.findViewById(R.id.tv_date);
            RelativeLayout.LayoutParams para = (RelativeLayout.LayoutParams) imageView.getLayoutParams();
            RelativeLayout.LayoutParams lineViewPara = (RelativeLayout.LayoutParams) lineView.getLayoutParams();
            if (i == 0) {
                // Only the first row's connecting line is pushed 25dp down from the row top; later
                // rows keep the layout's margin.
                lineViewPara.setMargins(0, ViewBusiness.dip2px(getActivity(),25),0,0);
                lineView.setLayoutParams(lineViewPara);
                para.width = ViewBusiness.dip2px(getActivity(),15);
                para.height = ViewBusiness.dip2px(getActivity(),15);
                imageView.setBackgroundResource(R.drawable.icon_circular_circle);
                imageView.setLayoutParams(para);
                tv_contents.setTextColor(getResources().getColor(R.color.cn_internal_tasks));
                tv_date.setTextColor(getResources().getColor(R.color.cn_internal_tasks));
                tv_contents.setText(obj.getText());
                tv_date.setText(obj.getTime());
            } else {
                para.width = ViewBusiness.dip2px(getActivity(),10);
                para.height = ViewBusiness.dip2px(getActivity(),10);
                imageView.setBackgroundResource(R.drawable.round_time_line);
                imageView.setLayoutParams(para);
                tv_contents.setTextColor(getResources().getColor(R.color.cn_time_line_text));
                tv_date.setTextColor(getResources().getColor(R.color.cn_time_line_text));
                tv_contents.setText(obj.getText());
                tv_date.setText(obj.getTime());
            }
            timeLine.addView(v);
            // The padding is in raw pixels, not converted through dip2px. It is reapplied on every
            // pass with the same values, and it is never set when the list is empty.
            timeLine.setPadding(0,10,0,10);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A reply arriving when refresh is null, before binding or after onDestroy, is dropped
        // entirely so no released view is touched.
        if (refresh != null) {
            // The spinner is stopped for every reply, whether it succeeded or failed.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    case "getServiceList":
                        // The cast is unchecked, so a "getServiceList" reply must carry an
                        // ArrayList of ServiceListObj. Successful replies of any other type are
                        // ignored.
                        ArrayList<ServiceListObj> array = (ArrayList<ServiceListObj>) obj;
                        initData(array);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    /***
     * 消息提示框
     */
    private void remindMessage(String messageResult) {
        // The only listener attached is on the OK button, and it just dismisses the dialog.
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });

    }
    /**
     * Unbinding here rather than when the view is destroyed keeps the cached view's fields usable
     * between view creations. Afterwards refresh is null, so late replies and silentRefresh do
     * nothing.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
