/*
 * Shows one store's completed service orders in a pull-to-refresh list that pages in steps of
 * twenty rows. A pull-down or silentRefresh resets offset to zero and marks the request "up". A
 * pull-up marks it "down" and asks for the next offset only when isLoad sees a full page and a
 * network. getList sends the request with this fragment as delegate, and CallBackApiAnyObj then
 * ends the matching pull animation, merges the page through setAdapter and passes the order counts
 * to the host callback.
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

/**
 * 已完成订单列表
 */

public class CompletedOrderListFragment extends Fragment implements CallBackApiAnyObjDelegate {

    /**
     * Root view, inflated once and returned again on later onCreateView calls.
     */
    private View view;
    /**
     * Host receiver for the incomplete and complete counts; stays null unless setInstance supplied
     * it.
     */
    private CallBackNumString callBackNumString;
    /**
     * ButterKnife binding handle, released in onDestroy.
     */
    private Unbinder butterKnife;

    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    private ListView listView;

    @BindView(R.id.emptyView)
    View emptyView;

    private ServiceStoreListObj storeObj;

    private ServiceOrderListAdapter adapter;
    private ArrayList<OrderListObj> arrayList;
    /**
     * "up" means refresh, which replaces the rows, and any other value means load-more, which
     * appends them; it also decides which pull animation CallBackApiAnyObj finishes.
     */
    private String refreshType = "up";
    private String currentDate;
    /**
     * Zero-based page index: refresh resets it to 0 and each accepted load-more adds one.
     */
    private int offset = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Should run before the first onCreateView, whose auto refresh reads storeObj; otherwise
     * initData supplies an empty store object.
     */
    public void setInstance(CallBackNumString callBackNumString, ServiceStoreListObj storeObj) {
        this.callBackNumString = callBackNumString;
        this.storeObj = storeObj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binding, listeners and the first auto refresh happen only when the view is first built.
        if (view == null) {
            view = inflater.inflate(R.layout.completed_order_list, container, false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setListener();
            initData();
            refreshView.autoRefresh();
        }
        // A reused view can still be attached to its previous container, and a View may have only
        // one parent, so it is detached before being returned.
        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void initData() {
        // getList reads the store id from storeObj, so an empty object is created here when none
        // was supplied.
        if (storeObj == null) {
            storeObj = new ServiceStoreListObj();
        }
    }

    /**
     * The same list instance is cleared on refresh, or appended to on load-more, so the adapter,
     * which holds this list, sees the new rows after notifyDataSetChanged.
     */
    private void setAdapter(List<OrderListObj> array) {
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else if ("up".equals(refreshType)) {
            arrayList.clear();
        }
        arrayList.addAll(array);
        // Checked after the new rows are added, so pull-up stays enabled only while the list holds
        // at least (offset + 1) * 20 rows.
        if (isLoad()) refreshView.setPullUpEnable(true);
        else refreshView.setPullUpEnable(false);
        if (adapter != null) adapter.notifyDataSetChanged();
        else {
            adapter = new ServiceOrderListAdapter(getActivity(), arrayList);
            listView.setAdapter(adapter);
        }
        // Shows the empty placeholder whenever the merged list has no rows.
        if (arrayList.size() == 0) emptyView.setVisibility(View.VISIBLE);
        else emptyView.setVisibility(View.GONE);
    }

    private void setView() {
        // The ListView is the layout's pullable child rather than a bound field.
        listView = (ListView) refreshView.getPullableView();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        currentDate = sdf.format(new Date());
    }

    protected void autoRefresh() {
        refreshView.autoRefresh();
    }

    /**
     * Reloads the first page without the pull animation; does nothing until the views are bound.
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The row object is passed to the detail screen under the key "OrderListObj" with
                // request code 1.
                OrderListObj obj = (OrderListObj) adapterView.getItemAtPosition(position);
                Intent intent = new Intent(getActivity(), WarrantyDetailsMainActivity.class);
                intent.putExtra("OrderListObj", obj);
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
                // Set before the check, so the reply is appended and the load-more animation is
                // the one finished.
                refreshType = "down";
                if (isLoad()) {
                    offset++;
                    getList(offset);
                } else refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);

            }
        });
    }

    private void getList(int offset) {
        // NetworkTypeUtils reports no connection as the string "null"; offline, the refresh
        // animation stops at once and a toast is shown instead of a request.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // The reply arrives later in CallBackApiAnyObj, whose switch handles the type
            // "getTicketByStore".
            new ServiceOrderFragmentBusiness(getActivity()).getTicketByStore(this,storeObj.getStore_id(),"T",offset);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private boolean isLoad() {
        boolean isLoad = false;
        // Example: at offset 0, 20 rows gives 20 >= 20, so another page may exist; 15 rows ends
        // paging. With a full page but no network, a toast is shown and false is returned.
        if (arrayList != null && arrayList.size() >= (offset + 1) * 20) {
            if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
                isLoad = true;
            } else Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }

        return isLoad;
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Ignores replies that arrive after onDestroy has cleared the bound views.
        if (refreshView == null) return;
        // The pull animation is finished before the result is examined, so it also stops on
        // failure.
        if (refreshType == null) {
            return;
        } else if (refreshType.equals("up")) refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        else refreshView.loadmoreFinish(PullToRefreshLayout.SUCCEED);
        // On failure, messageResult is shown in a dialog.
        if (result) {
            switch (type) {
                case "getTicketByStore":
                    ServiceOrderObj orderObj=(ServiceOrderObj)obj;
                    // The adapter receives only the returned page, which replaces the current rows
                    // on refresh and is appended to them on load-more.
                    setAdapter(orderObj.getArray());
                    // Reports the incomplete and complete counts to the host when setInstance
                    // has supplied the callback.
                    if (callBackNumString != null)
                        callBackNumString.callBackStringAction(orderObj.getIncomplete_num(),orderObj.getComplete_num());
                    break;
            }
        }else remindMessage(messageResult);
    }

    /**
     * Builds a dialog whose single button only dismisses it.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "\u63d0\u793a", messageResult,
                false, true, null, "\u786e\u5b9a");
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
        // Unbinding sets the bound views to null, which is what CallBackApiAnyObj checks for.
        if (butterKnife != null) butterKnife.unbind();
    }
}
