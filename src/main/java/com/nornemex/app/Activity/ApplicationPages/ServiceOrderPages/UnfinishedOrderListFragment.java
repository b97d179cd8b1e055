/*
 * Shows a paged, pull-to-refresh list of one store's service orders, requested with the status
 * argument "F", and opens a tapped order in WarrantyDetailsMainActivity. A host supplies the store
 * and a count callback through setInstance before the fragment is shown. onCreateView inflates and
 * binds the layout once, then starts an automatic refresh. Pull-down and silentRefresh reset
 * offset to 0, while pull-up advances it; both go through getList to ServiceOrderFragmentBusiness
 * with this fragment as the delegate. CallBackApiAnyObj closes the matching spinner according to
 * refreshType, then merges the page through setAdapter and reports the order counts, or shows a
 * dialog on failure.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.app.Fragment;
import android.content.Intent;
import android.os.Bundle;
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
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceOrderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceStoreListObj;
import com.nornemex.app.BussinessLayer.ServiceOrderFragmentBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ServiceOrderListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.interfaces.CallBackNumString;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class UnfinishedOrderListFragment extends Fragment implements CallBackApiAnyObjDelegate {
    /**
     * Cached root view, kept across onCreateView calls so the list, its listeners and its bindings
     * are built only once per fragment instance.
     */
    private View view;
    private Unbinder butterKnife;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;
    /**
     * Either "up" (reload from the first page) or "down" (load more); CallBackApiAnyObj uses it to
     * choose between refreshFinish and loadmoreFinish.
     */
    private String refreshType = "up";
    private ListView listView;
    private ArrayList<OrderListObj> arrayList;
    private ServiceOrderListAdapter adapter;
    private String currentDate;
    /**
     * Zero-based page index sent with each request; isLoad assumes 20 rows per page when deciding
     * whether another page may exist.
     */
    private int offset = 0;
    private CallBackNumString callBackNumString;
    private ServiceStoreListObj storeObj;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Call before the fragment is shown; a missing store falls back to an empty
     * ServiceStoreListObj in initData, and a missing callback is skipped.
     */
    public void setInstance(CallBackNumString callBackNumString, ServiceStoreListObj storeObj) {
        this.callBackNumString = callBackNumString;
        this.storeObj = storeObj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (view == null) {
            view = inflater.inflate(R.layout.activity_uncompleted_work_order_list, container, false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setListener();
            initData();
            refreshView.autoRefresh();
        }
        // A cached view may still be attached to the previous container, so it is detached first
        // to avoid adding one view to two parents.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }

        return view;
    }

    private void initData() {
        if (storeObj == null) {
            storeObj = new ServiceStoreListObj();
        }
    }

    /**
     * Replaces the list contents in place on the first page and appends later pages, so the
     * adapter keeps its reference to the same arrayList and only needs a notify after the first call.
     */
    private void setAdapter(List<OrderListObj> array) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else if (offset == 0) {
            arrayList.clear();
        }
        arrayList.addAll(array);
        // Pull-up stays enabled only while isLoad reports that the last page came back full and
        // the device is online.
        if (isLoad()) {
            refreshView.setPullUpEnable(true);
        } else {
            refreshView.setPullUpEnable(false);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ServiceOrderListAdapter(getActivity(), arrayList);
            listView.setAdapter(adapter);
        }
        if (arrayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    private void setView() {
        listView = (ListView) refreshView.getPullableView();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
    }

    protected void autoRefresh() {
        refreshView.autoRefresh();
    }

    /**
     * Ignored until onCreateView has bound refreshView, so a host calling it early triggers no
     * request.
     */
    public void silentRefresh() {
        if (refreshView != null) {
            offset = 0;
            refreshType = "up";
            getList(offset);
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail page is started through the activity with request code 1, so its
                // result reaches the activity's onActivityResult rather than this fragment.
                OrderListObj obj = (OrderListObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), WarrantyDetailsMainActivity.class);
                intent.putExtra("OrderListObj", obj);
                getActivity().startActivityForResult(intent, 1);
            }
        });

        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                silentRefresh();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
                refreshType = "down";
                // offset advances only when another page may exist; otherwise the load-more
                // spinner is closed without a request.
                if (isLoad()) {
                    offset += 1;
                    getList(offset);
                } else {
                    refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                }
            }
        });
    }

    private void getList(int offset) {
        // The literal string "null" from the network helper is treated as offline: no request is
        // made, a toast is shown and only the refresh spinner is closed, even during a load-more.
        String currentNet = NetworkTypeUtils.getCurrentNetType(getActivity());
        if (!currentNet.equals("null")) {
            // storeObj is non-null here because initData replaces a missing store before the first
            // automatic refresh.
            new ServiceOrderFragmentBusiness(getActivity()).getTicketByStore(this, storeObj.getStore_id(), "F", offset);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isLoad() {
        boolean loadable = false;
        // Example: at offset 1, 40 or more rows mean both pages came back full and more may
        // follow, while 39 rows end paging. A full list while offline shows the toast and returns
        // false.
        if (arrayList == null || arrayList.size() < ((offset + 1) * 20)) {
            return loadable;
        }
        String currentNet = NetworkTypeUtils.getCurrentNetType(getActivity());
        if (!currentNet.equals("null")) {
            loadable = true;
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
        return loadable;
    }


    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Responses that arrive after the views have been unbound (refreshView null) are dropped.
        if (refreshView != null && refreshType != null) {
            // The spinner is closed with SUCCEED before result is checked, so a failed request
            // still stops the animation.
            if (refreshType.equals("up")) {
                refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            } else {
                refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
            }
            if (result) {
                switch (type) {
                    case "getTicketByStore":
                        ServiceOrderObj orderObj = (ServiceOrderObj) obj;
                        setAdapter(orderObj.getArray());
                        // Reports the counts to the host when setInstance has supplied the callback.
                        if (callBackNumString != null) {
                            callBackNumString.callBackStringAction(orderObj.getIncomplete_num(), orderObj.getComplete_num());
                        }
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    private void remindMessage(String messageResult) {
        // The dialog's OK button only dismisses it; no retry is attempted.
        RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // butterKnife is null when onCreateView never ran, so there is nothing to unbind.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
