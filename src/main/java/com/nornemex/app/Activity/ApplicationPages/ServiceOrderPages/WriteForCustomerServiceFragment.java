/*
 * Shows the ticket entries fetched for one order and lets some users open a writing screen for
 * that order. getInstance sets the order before the view exists. onCreateView builds the view
 * once, binds the views, sets the pen's visibility from the order status, registers a broadcast
 * receiver and starts an automatic refresh. Each refresh calls getTicketPsList, which asks
 * LogBookBusiness with this fragment as delegate. The answer arrives in CallBackApiAnyObj and goes
 * to setAdapter, which refills the shared list and shows either the list or the empty view.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TicketPsListObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.TicketPsAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.View.views.RefreshScrollView;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class WriteForCustomerServiceFragment extends Fragment implements CallBackApiAnyObjDelegate {
    private View v;
    private PullRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.writePen)
    LinearLayout writePen;
    @BindView(R.id.scroll)
    RefreshScrollView scroll;
    @BindView(R.id.view1)
    View view1;
    private TicketPsAdapter adapter;
    private ArrayList<TicketPsListObj> array;
    private Unbinder butterKnife;
    /**
     * Must be non-null before onCreateView runs, since setView reads its status and every fetch
     * and the pen click read its ticket id.
     */
    private OrderListObj orderObj;

    public static WriteForCustomerServiceFragment getInstance(OrderListObj Obj) {
        WriteForCustomerServiceFragment sf = new WriteForCustomerServiceFragment();
        // The order is held in an instance field, not in the arguments. It is gone if the
        // process is recreated.
        sf.orderObj = Obj;
        return sf;
    }

    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflated view is kept and reused when the fragment view is recreated
        if (v == null) {
            v = inflater.inflate(R.layout.ticket_ps_fragment, null);
            butterKnife = ButterKnife.bind(this, v);
            setView();
            setListener();
            setBroadcast();
            // setListener runs before this line, so the refresh listener is already attached when
            // the first automatic refresh starts.
            refreshView.autoRefresh();
        }
        // A View can have only one parent, so the reused view is detached from its old container
        // before it is returned; otherwise adding it to the new container would throw.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }


    private void setBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        // Registered on the activity and only once, because setBroadcast runs only when the view
        // is first built; onDestroy unregisters it.
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "DOWNLOAD_ACTION_FINISHED":
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    // Only finished downloads whose file info names the "OrderInfoWrite" window
                    // redraw the list, and nothing happens before the adapter exists.
                    if (adapter != null && fileInfo != null && fileInfo.getCurrentWindow() != null) {
                        if (fileInfo.getCurrentWindow().equals("OrderInfoWrite")) {
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;

            }

        }
    };

    private void setListener() {
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getTicketPsList();

            }
        });
        writePen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent1 = new Intent(getActivity(), WriteForWorkerActivity.class);
                // The request code 1 used here is the one onActivityResult checks before it
                // refetches the list.
                intent1.putExtra("ticket_id", orderObj.getTicket_id());
                intent1.putExtra("type", "SERVICE");
                startActivityForResult(intent1, 1);
            }
        });
    }

    /**
     * refreshView is set only once the view has been built, so calls made before that do nothing.
     */
    public void silentRefresh() {
        if (refreshView != null) {
            getTicketPsList();
        }
    }

    private void getTicketPsList() {
        // The string "null" from the network check is treated as no connection; in that case a
        // toast is shown and the refresh indicator is closed so it does not keep spinning.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            new LogBookBusiness(getActivity()).getTicketPsByType(this, orderObj.getTicket_id(), "RETAIL");
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Keeps the same list instance across calls because the adapter was built over it. For
     * example, a first call with 3 items creates the list and adapter and shows the scroll view; a
     * later call with 0 items clears the list, shows the empty view and only notifies the adapter.
     */
    private void setAdapter(ArrayList<TicketPsListObj> arry) {
        if (array == null) {
            array = new ArrayList<TicketPsListObj>();
        } else {
            array.clear();
        }
        // The incoming list must be non-null, or addAll throws.
        array.addAll(arry);
        if (array.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            scroll.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            scroll.setVisibility(View.VISIBLE);
        }

        if (adapter == null) {
            adapter = new TicketPsAdapter(getActivity(), array);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

    }


    private void setView() {
        refreshView = (PullRefreshLayout) v.findViewById(R.id.refresh_view);
        setWriteViewPen(orderObj.getStatus());
        // A one-column grid with 3 dp spacing between rows.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(getActivity(), 3), false));
    }

    /**
     * Closed, completed and refused orders hide the pen and its divider. For other statuses, clerk
     * users see them only if their active clerk record has manager "T"; users of any other
     * reference type always see them. For example, a clerk on an open order whose record has
     * manager "F" gets both hidden.
     */
    public void setWriteViewPen(String statuStr) {
        if (statuStr.equals("CLOSED") || statuStr.equals("COMPLETED") || statuStr.equals("SERVICE_REFUSED")) {
            writePen.setVisibility(View.GONE);
            view1.setVisibility(View.GONE);
        } else {
            CurrentUser meObj = CodeManager.userOBJ(getActivity());
            boolean isClerk = meObj.reference_obj.equals("CLERK");
            if (isClerk) {
                rms_store_clerk clerkObj = new rms_store_clerk();
                clerkObj.status = "ACTIVE";
                clerkObj.tenant_id = meObj.tenant_id;
                clerkObj.user_id = meObj.user_id;
                // The record is looked up by active status, tenant and user, and its result is
                // dereferenced, so a matching record is expected to exist.
                rms_store_clerk obj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
                if (obj.manager.equals("T")) {
                    writePen.setVisibility(View.VISIBLE);
                    view1.setVisibility(View.VISIBLE);
                } else {
                    writePen.setVisibility(View.GONE);
                    view1.setVisibility(View.GONE);
                }
            } else {
                writePen.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The answer can arrive after the activity is gone, so it is dropped then. Otherwise the
        // refresh indicator is closed first, whether the call succeeded or failed.
        if (getActivity() != null && getActivity().isDestroyed() == false) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    case "getTicketPsByType":
                        // This local list shadows the field; setAdapter copies its items into the
                        // field's list. The unchecked cast relies on this type of answer carrying
                        // an ArrayList of TicketPsListObj.
                        ArrayList<TicketPsListObj> array = (ArrayList<TicketPsListObj>) obj;
                        setAdapter(array);
                        break;
                }
            } else {
                remindMessage(messageResult);

            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (getActivity() != null) {
            switch (requestCode) {
                case 1:
                    // Only an OK result from the writing screen fetches the list again; cancelling
                    // leaves the list as it is.
                    if (resultCode == getActivity().RESULT_OK) {
                        getTicketPsList();
                    }
                    break;

            }

        }

    }


    private void remindMessage(String messageResult) {
        // A reminder dialog with one confirm button whose click only dismisses it.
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
        // Pairs with the registration in setBroadcast and is skipped when the fragment no longer
        // has an activity.
        if (Receiver != null && getActivity() != null) {
            getActivity().unregisterReceiver(Receiver);
        }
        if (butterKnife != null) {
            // Releases the view bindings made in onCreateView.
            butterKnife.unbind();
        }
    }


}
