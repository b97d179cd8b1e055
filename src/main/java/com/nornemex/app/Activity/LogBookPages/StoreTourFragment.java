/*
 * Shows one store's inspection tours as a single-column list that loads by month: a refresh
 * fetches the current year-month, and each load-more moves time further back and appends what
 * comes back. A load starts when swipeToLoadLayout is put into the refreshing state, which happens
 * on creation, in updateData and on an action.UpdateInspection broadcast. InspectionSyncBusiness
 * answers both the list request and the per-row detail request through CallBackApiAnyObj, which
 * tells them apart by the type string. refreshType, time and isFirst are shared by the paging
 * methods, the request and the callback, so the callback knows which indicator to stop and whether
 * to replace or append rows. Tapping a row fetches that inspection's details and opens
 * InspectionContentsActivity in edit or read-only mode.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.app.Fragment;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.InspectionStopSecondPages.InspectionContentsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTourObj;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreTourListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

public class StoreTourFragment extends Fragment implements CallBackApiAnyObjDelegate, OnRefreshListener,OnLoadMoreListener{
    private View view;
    private Unbinder butterKnife;
    private StoreTourListAdapter adapter;
    private ArrayList<StoreTourObj> arrayList;
    /**
     * DOWN for a refresh and UP for a load-more; it is sent with the list request, picks which
     * indicator gets stopped, and decides in setAdapter whether the old rows are cleared.
     */
    private String refreshType = "DOWN";
    /**
     * Row tapped last; it is kept so the detail callback can pass on that row's activity date.
     */
    private StoreTourObj tourObj;
    private StoreObj storeObj;
    /**
     * Year-month sent with each list request; onRefresh resets it and onLoadMore moves it back.
     */
    private String time = "";

    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    /**
     * Category filter sent with each list request; it starts from the categoryType argument and
     * updateData replaces it.
     */
    private String keyStr = "";
    private String title = "全部类型";
    /**
     * True until the first load-more after a refresh, which moves time back by a larger offset
     * than the load-mores after it.
     */
    private boolean isFirst = true;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    //创建View
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState){
        // The inflated view is kept across onCreateView calls, so binding, listeners, the receiver
        // and the first load run only once. A later call only detaches the cached view from its
        // old parent, because a view that still has a parent cannot be added to a new container.
        if (view == null) {
            view = inflater.inflate(R.layout.fragment_store_tour, container, false);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setListener();
            setThread();
            // Starts with an empty list so the adapter exists before any data arrives; arrayList
            // is null at this point, so it is created rather than cleared.
            setAdapter(new ArrayList<>());
            setReceive();

            swipeToLoadLayout.setOnRefreshListener(this);
            swipeToLoadLayout.setOnLoadMoreListener(this);
            // 定义从一开始就自动刷新
            swipeToLoadLayout.post(new Runnable() {
                @Override
                public void run() {
                    swipeToLoadLayout.setRefreshing(true);
                }
            });
        }

        ViewGroup parent = (ViewGroup) view.getParent();
        if (parent != null) {
            parent.removeView(view);
        }
        return view;
    }

    private void setReceive() {
        IntentFilter intentFilter =new IntentFilter();
        intentFilter.addAction("action.UpdateInspection");
        getActivity().registerReceiver(Receiver,intentFilter);
    }

    private void setListener() {
        recyclerView.addOnItemTouchListener (
                new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        getInfo(position);
                    }
                })
        );
    }

    @Override
    public void onRefresh() {
        // 刷新事件
        refreshType = "DOWN";
        isFirst = true;
        // A refresh always restarts paging from the current year-month and resets isFirst.
        time = GetTimeUtil.getCurrentYearMonth();
        getInspectionItemList();

    }
    @Override
    public void onLoadMore() {
        // 加载事件
        refreshType = "UP";
        if(isFirst){
            // Example: if the refresh loaded month M, the first load-more applies an offset of -2
            // to M, and every later one applies -1 to the previous value, so each request reaches
            // further back than the one before.
            time = GetTimeUtil.dateFormat(2, time, -2,"yyyy-MM");
            isFirst = false;
        }else{
            time = GetTimeUtil.dateFormat(2, time, -1,"yyyy-MM");
        }
        getInspectionItemList();
    }

    private void getInfo(int position) {
        // position indexes arrayList, the same list the adapter shows, so the stored tourObj is
        // the row that was tapped.
        tourObj = arrayList.get(position);

        // A network type of "null" is treated as offline. The loading dialog is shown only when a
        // request is actually sent, and CallBackApiAnyObj dismisses it.
        if(NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }else{
            RoundProcessDialog.showLoading(getActivity());
            new InspectionSyncBusiness(getActivity()).newGetInspectionInfo(this, tourObj.getInspection_id(),tourObj.getStore_id());
        }
    }

    private void setThread() {
        // Needs arguments holding a StoreObj and a categoryType string; storeObj supplies the
        // store id for every list request.
        storeObj = (StoreObj) getArguments().getSerializable("StoreObj");
        keyStr = getArguments().getString("categoryType");
        swipeToLoadLayout.setRefreshing(true);

    }

    private void getInspectionItemList() {
        if(!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")){
            new InspectionSyncBusiness(getActivity()).getInspectionItemList(this, storeObj.getStore().store_id,time,refreshType,keyStr);
        }else{
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
            // With no request sent no callback will come, so the indicator named by refreshType is
            // stopped here; otherwise it would keep spinning.
            if(refreshType.equals("DOWN")){
                swipeToLoadLayout.setRefreshing(false);
            }else{
                swipeToLoadLayout.setLoadingMore(false);
            }
        }
    }


    /**
     * Called by the owner to switch the category filter. The title is kept for getTitleStr, and
     * the refresh restarts paging with the new keyStr.
     */
    public void updateData(String title, String keyStr) {
        this.title = title;
        this.keyStr = keyStr;
        swipeToLoadLayout.setRefreshing(true);
    }

    public String getTitleStr() {
        return title;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void setAdapter(ArrayList<StoreTourObj> array){
        // A refresh replaces the rows and a load-more appends them. The adapter is handed
        // arrayList again through setImages after every change.
        if(arrayList == null){
            arrayList = new ArrayList<>();
        }else if(refreshType.equals("DOWN")){
            arrayList.clear();
        }
        arrayList.addAll(array);

        if (adapter != null) {
            adapter.setImages(arrayList);
        } else {
            adapter = new StoreTourListAdapter(getActivity(),arrayList);
            recyclerView.setAdapter(adapter);
        }
    }

    private void setView(){
        GridLayoutManager mLayoutManager = new GridLayoutManager(getActivity(), 1);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(getActivity(), 3.0F), false));

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            // The receiver and the ButterKnife bindings are released here rather than when the
            // view goes, because the cached view and the registration last as long as the
            // fragment.
            getActivity().unregisterReceiver(Receiver);
        }
        if (butterKnife != null) {
            butterKnife.unbind();
        }

    }

    private BroadcastReceiver Receiver =new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action=intent.getAction();
            switch (action){
                case "action.UpdateInspection":  //更新数据
                    // An inspection update anywhere in the app triggers a full refresh from the
                    // current month.
                    swipeToLoadLayout.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    };


    /**
     *
     * @param result   true:成功  false:失败
     * @param  messageResult 错误消息
     * @param obj    数据
     * @param type
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Responses that arrive after the activity is gone are dropped. Otherwise, for both
        // request types, the loading dialog and the indicator named by refreshType are stopped
        // before the result is handled.
        if(getActivity() != null && !getActivity().isDestroyed()){
            RoundProcessDialog.dismissLoading();
            if(refreshType.equals("DOWN")){
                swipeToLoadLayout.setRefreshing(false);
            }else{
                swipeToLoadLayout.setLoadingMore(false);
            }
            if (result) {
                switch (type){
                    case "getInspectionItemList":
                        setAdapter((ArrayList<StoreTourObj>) obj);
                        break;
                    case "newGetInspectionInfo":
                        String typeStr="Edit";
                        // The inspection opens in Edit mode only when the current user created it
                        // and completed is not "T"; another creator, or a completed record, gives
                        // OnlyRead.
                        if(((InspectionContentObj)obj).created_by.equals(MainActivity.getActivity().me.user_id)){
                            if(((InspectionContentObj)obj).completed.equals("T")){
                                typeStr="OnlyRead";
                            }
                        }else{
                            typeStr="OnlyRead";
                        }
                        Intent intent = new Intent();
                        intent.setClass(getActivity(), InspectionContentsActivity.class);
                        intent.putExtra("obj",(InspectionContentObj)obj);
                        intent.putExtra("type",typeStr);
                        intent.putExtra("time",tourObj.getActivity_date());
                        // Request code 499; onActivityResult only passes the result to super, so
                        // coming back from that screen does not reload the list.
                        startActivityForResult(intent, 499);
                        break;

                }
            }else{
                remindMessage(messageResult);
            }
        }

    }

    //对返回异常信息处理
    private void remindMessage(String messageResult) {
        // When a request fails, the message is shown in a dialog whose OK button only closes it;
        // no dialog appears when ViewBusiness.checkString(messageResult, 0) returns true.
        if(!ViewBusiness.checkString(messageResult,0)){
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult,
                    false, true, null,
                    "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }
}
