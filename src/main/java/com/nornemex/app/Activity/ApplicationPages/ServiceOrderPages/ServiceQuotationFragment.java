/*
 * Lists the quotations of one service order in a pull-to-refresh list, with an empty view when
 * there are none. getInstance stores the order, and the first onCreateView inflates and binds the
 * layout, takes the list from the refresh layout, sets listeners and starts a refresh. Pulling
 * down resets offset to 0, pulling up raises it when isLoad allows, and each request goes to
 * ServiceOrderBusiness with this fragment as callback. CallBackApiAnyObj closes the matching
 * spinner, then either fills the list and recomputes the view-only flag or shows the error in a
 * dialog. Tapping a row opens QuotationInfoActivity, and an OK result from it refreshes the list.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceQuotationListObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.QuotationAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class ServiceQuotationFragment extends Fragment implements CallBackApiAnyObjDelegate {
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;
    private View rootView;
    private Unbinder butterKnife;
    private ListView listView;
    private QuotationAdapter adapter;
    private ArrayList<ServiceQuotationListObj> array;
    /**
     * Page index sent with each request; isLoad counts 20 items per page, so with offset 1 more
     * can be loaded only once 40 items are held.
     */
    private int offset = 0;
    private String status = "[]";//array
    private String cityId = "[]";//array
    private String refreshType = "up";//up: refresh, down: load more
    /**
     * Latest successful list response; row clicks pass its initiator on to the detail page.
     */
    private ServiceQuotationListInfoObj projectListObj;
    /**
     * True when the current user's reference_obj is "CLERK"; it is recomputed on every successful
     * response and passed to the detail page.
     */
    private boolean isOnlySee;
    /**
     * The order is kept per instance, set by getInstance, and it is not restored from saved state.
     */
    private OrderListObj orderObj;

    public static ServiceQuotationFragment getInstance(OrderListObj Obj) {
        ServiceQuotationFragment sf = new ServiceQuotationFragment();
        sf.orderObj = Obj;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept across view recreation, so inflation, binding and the first
        // refresh happen only once per instance.
        if (rootView == null) {
            rootView = inflater.inflate(R.layout.service_quotation_fragment, null);
            butterKnife = ButterKnife.bind(this, rootView);
            setView();
            setListener();
            refreshView.autoRefresh();
        }
        ViewGroup mViewGroup = (ViewGroup) rootView.getParent();
        // A kept root may still be attached to an earlier container, so it is detached before
        // being returned to be added again.
        if (mViewGroup != null) {
            mViewGroup.removeView(rootView);
        }
        return rootView;
    }

    /**
     * 主动刷新
     */
    public void autoRefresh() {
        refreshView.autoRefresh();
    }

    /**
     * 静默刷新
     */
    public void silentRefresh() {
        // Skips the request until the view has been bound; otherwise restarts from page 0 with
        // refreshType "up" so the callback closes the pull-down spinner.
        if (refreshView != null) {
            offset = 0;
            refreshType = "up";
            gitQuotationList();
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                ServiceQuotationListObj obj = (ServiceQuotationListObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(getActivity(), QuotationInfoActivity.class);
                intent.putExtra("ServiceQuotationListObj", obj);
                intent.putExtra("Initiator", projectListObj.getInitiator());
                intent.putExtra("quotation_id", obj.getQuotation_id());
                intent.putExtra("isOnlySee", isOnlySee);
                // Request code 1 is matched in onActivityResult to refresh the list after the
                // detail page returns RESULT_OK.
                startActivityForResult(intent, 1);
            }
        });
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                silentRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                // refreshType is set to "down" before the check so that the callback closes the
                // load-more spinner.
                refreshType = "down";
                if (isLoad()) {
                    offset = offset + 1;
                    gitQuotationList();
                } else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

                }
            }
        });
    }

    /**
     * 是否可以加载更多
     */
    private boolean isLoad() {
        // More can be loaded only when the held items fill every page up to offset and a network
        // is available; for example offset 0 with 20 items returns true while 19 returns false,
        // and the toast shows only when the count would allow more but there is no network.
        if ((array != null) && array.size() >= (offset + 1) * 20) {
            if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                return true;
            } else {
                Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
                return false;
            }
        }
        return false;
    }

    /**
     * 获取报价单列表
     */
    private void gitQuotationList() {
        // A network type of "null" is treated as offline: no request is sent and the pull-down
        // spinner is closed at once.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            new ServiceOrderBusiness(getActivity()).getQuotationList(this, orderObj.getTicket_id(),orderObj.getTicket_tenant_id(),offset);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The spinner is closed before the result is examined, so it also stops on failure; the
        // null check skips responses that arrive after the views were unbound.
        if (refreshView != null && refreshType != null) {
            if (refreshType.equals("up")) {
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
            if (result) {
                switch (type) {
                    case "getQuotationList":
                        projectListObj=(ServiceQuotationListInfoObj)obj;

                        // The view-only flag is refreshed before the list is rebuilt, so rows
                        // opened afterwards use the current role.
                        getCurrentPositions();

                        setAdapter(projectListObj.getProjectArry());
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * 获取当前职位判断是否可编辑
     */
    private void getCurrentPositions() {
        CurrentUser meObj = CodeManager.userOBJ(getActivity());
        boolean isClerk = meObj.reference_obj.equals("CLERK");
        if (isClerk) {
            isOnlySee = true;
        } else {
            isOnlySee = false;
        }
    }

    private void setAdapter(ArrayList<ServiceQuotationListObj> arry) {
        // The held list is cleared and refilled with the items of this response rather than
        // appended to.
        if (array == null) {
            array = new ArrayList<>();
        } else {
            array.clear();
        }
        array.addAll(arry);
        if (isLoad()) {
            refreshView.setPullUpEnable(true);
        } else {
            refreshView.setPullUpEnable(false);
        }
        // On an empty result the adapter is not created, but an existing one is told of the change.
        if (array.size() == 0) {
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
            emptyView.setVisibility(View.VISIBLE);
            return;
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new QuotationAdapter(getActivity(), array);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 1, sent from a row click, triggers a refresh.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    autoRefresh();
                    break;
            }
        }
    }

    private void setView() {
        listView = (ListView) refreshView.getPullableView();
    }

    /**
     * 弹出信息提示框
     */
    private void remindMessage(String messageResult) {
        // The dialog needs an activity, so no message is shown once the fragment is detached.
        if (getActivity() != null) {
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                    "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
