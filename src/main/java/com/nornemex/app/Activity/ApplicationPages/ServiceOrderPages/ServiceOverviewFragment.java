/*
 * Shows the details of one service order, lets a non-clerk approve an order awaiting approval, and
 * reports results to an owner callback. The first onCreateView inflates and binds the layout and
 * starts a refresh that calls getOrderInfo; a successful "getOrdeInfo" reply replaces infoObj,
 * initData draws it, and the owner receives the object. Confirming the approve dialog sends
 * approvePlaceOrder, whose successful reply reloads the details and asks the owner to refresh. The
 * refresh field doubles as a liveness flag: it is null before the view exists and after onDestroy,
 * and the callback and silentRefresh do nothing then.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

/**
 * Detail page of one service order. The order and callback are held in fields set by
 * getInstance. This makes the fragment valid only when getInstance has created it.
 */
@SuppressLint("ValidFragment")
public class ServiceOverviewFragment extends Fragment implements CallBackApiAnyObjDelegate {
    /**
     * Root view cached for the fragment's lifetime, so a later onCreateView returns the same views
     * instead of inflating again.
     */
    private View v;

    @BindView(R.id.storeName)
    TextView storeName;//酒店名
    @BindView(R.id.tv_repairsDate)
    TextView repairsDate;//报修时间
    @BindView(R.id.tv_sendSingleDate)
    TextView sendSingleDate;//派单时间
    @BindView(R.id.tv_servicePersonnel)
    TextView servicePersonnel;//服务人员名
    @BindView(R.id.tv_completionDate)
    TextView completionDate;//完成时间
    @BindView(R.id.creator)
    TextView creator;//创建人
    @BindView(R.id.tv_titleName)
    TextView titleName;//标题
    @BindView(R.id.tv_happenDate)
    TextView happenDate;//发生时间
    @BindView(R.id.tv_explain)
    TextView explain;//说明
    @BindView(R.id.tv_contact)
    TextView contact;//联系方式
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;//图片

    @BindView(R.id.approveOrder)
    Button approveOrder;

    @BindView(R.id.ll_approveOrder)
    LinearLayout ll_approveOrder;

    private ImagePickerAdapter adapter;
    private Unbinder butterKnife;
    private OrderListObj orderObj;
    /**
     * List shared with the image adapter and handed to the preview screen; refilled on every load.
     */
    private ArrayList<ImageItem> imgArray;
    /**
     * Starts as an empty object and is replaced by each successful detail reply.
     */
    private OrderInfoObj infoObj = new OrderInfoObj();
    private CallBackObject callBack;
    private PullRefreshLayout refresh;

    /**
     * The arguments are kept by the new instance, not in its arguments bundle.
     */
    public static ServiceOverviewFragment getInstance(CallBackObject callBackObject, OrderListObj Obj) {
        ServiceOverviewFragment sf = new ServiceOverviewFragment();
        sf.callBack = callBackObject;
        sf.orderObj = Obj;
        return sf;
    }

    /**
     * Unlike silentRefresh this has no null check, so it may only be called while the view exists.
     */
    public void autoRefresh() {
        refresh.autoRefresh();
    }

    /**
     * Reloads without the pull animation; does nothing before onCreateView or after onDestroy.
     */
    public void silentRefresh() {
        if (refresh != null) {
            getOrderInfo();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating, binding, wiring and the first refresh run once per instance; repeat calls
        // skip them and reuse v.
        if (v == null) {
            v = inflater.inflate(R.layout.service_overview_fragment, null);
            butterKnife = ButterKnife.bind(this, v);
            setView();
            setListener();
            refresh.autoRefresh();
        }
        // A view can have only one parent, so the cached root is detached from the container it
        // was last added to before being returned again.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void setView() {
        // The refresh layout is not a bound field and is looked up by id here.
        refresh = (PullRefreshLayout) v.findViewById(R.id.refresh_view);
        // Photos are laid out four per row, with a matching four-column spacing of 3 dp converted
        // to pixels.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(getActivity(), 3.0F), false));
    }

    private void setListener() {
        //刷新相关监听
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getOrderInfo();
            }
        });
        /*
          审批下单
          */
        approveOrder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", "是否审批下单", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The dialog is closed before the request starts; cancelling sends
                        // nothing.
                        dialag.Dismiss();
                        approvePlaceOrder();
                    }
                });
            }
        });
    }

    /**
     * 审批
     */
    private void approvePlaceOrder() {
        String type = NetworkTypeUtils.getCurrentNetType(getActivity());
        if (!type.equals("null")) {
            // The loading dialog stays up until CallBackApiAnyObj dismisses it.
            RoundProcessDialog.showLoading(getActivity());
            new ServiceOrderBusiness(getActivity()).approvePlaceOrder(this, orderObj.getTicket_id());
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // No request is sent, so the pull indicator is closed here.
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    private void initData() {
        storeName.setText(infoObj.getStore_name());//酒店名
        repairsDate.setText(infoObj.getDate());//报修时间
        // Only the dispatch time is converted from UTC and formatted; the other dates are shown as
        // received.
        sendSingleDate.setText(GetTimeUtil.getUTCToTime(infoObj.getDispatch_date(), "yyyy-MM-dd HH:mm"));//派单时间
        // An empty provider name shows the unassigned label in a separate colour.
        if (ProjectUtil.Filter(infoObj.getProvider_name()).equals("")) {
            servicePersonnel.setText("未指定");
            servicePersonnel.setTextColor(getResources().getColor(R.color.cn_private_tasks));
        } else {
            servicePersonnel.setText(infoObj.getProvider_name());//服务人员姓名
            servicePersonnel.setTextColor(getResources().getColor(R.color.cn_store_manage_info));
        }
        completionDate.setText(infoObj.getCompletion_date());//完成时间
        creator.setText(infoObj.getCreated_name());//创建人
        titleName.setText(infoObj.getTitle());//标题
        // An empty date leaves the happen-date field as it was.
        if (!ProjectUtil.Filter(infoObj.getDate()).equals("")) {
            happenDate.setText(infoObj.getDate());//发生时间
        }
        explain.setText(infoObj.getContents_comments());//说明
        contact.setText(infoObj.getPhone());//联系方式
        setPhoto(infoObj.getPhotos());
        setApproveOrderView();
    }

    /**
     * 审批
     */
    private void setApproveOrderView() {
        // The approval bar is visible only when the status is exactly "AWAIT" and the user's
        // reference_obj is not "CLERK"; for example, a clerk viewing an "AWAIT" order does not see
        // it.
        if (!infoObj.getStatus().equals("AWAIT")) {//不是发布审核状态
            ll_approveOrder.setVisibility(View.GONE);
        } else {
            CurrentUser meObj = CodeManager.userOBJ(getActivity());
            boolean isClerk = meObj.reference_obj.equals("CLERK");
            if (isClerk) {//检查自己的职位
                ll_approveOrder.setVisibility(View.GONE);
            } else {
                //酒店员工
                ll_approveOrder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 设置图片
     */
    private void setPhoto(String photos) {
        if (!ProjectUtil.Filter(photos).equals("")) {
            // The photo text is read as a list: brackets and double quotes are removed and the
            // rest is split on commas. Example: ["a","b"] becomes a,b and gives two items; empty
            // pieces are skipped.
            String[] photoArr = photos.replaceAll("\\[|\\]|\"", "").split("\\,");
            // A local list, separate from the imgArray field, which setPhotoAdapter copies into.
            ArrayList<ImageItem> imgArray = new ArrayList<>();
            for (int i = 0; i < photoArr.length; i++) {
                if (!photoArr[i].equals("")) {
                    ImageItem imgItem = new ImageItem();
                    imgItem.setImageId(photoArr[i]);
                    // The ids come from the loaded order, so each item is marked as already
                    // uploaded.
                    imgItem.setUpload(true);
                    imgArray.add(imgItem);
                }
            }
            setPhotoAdapter(imgArray);
        }
    }

    private void setPhotoAdapter(ArrayList<ImageItem> array) {
        // The field list is reused and refilled instead of replaced; the adapter is created on the
        // first non-empty load and later given the list through setImages.
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        } else {
            imgArray.clear();
        }
        imgArray.addAll(array);
        // No photos hides the grid and leaves any existing adapter untouched.
        if (imgArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
            if (adapter != null) {
                adapter.setImages(imgArray);
            } else {
                adapter = new ImagePickerAdapter(getActivity(), imgArray,false, 16);
                recyclerView.setAdapter(adapter);
                adapter.setOnItemClickListener(new onItemClickListener());
            }
        }
    }

    /*
    recyclerView监听
     */
    private class onItemClickListener implements ImagePickerAdapter.OnRecyclerViewItemClickListener{
        @Override
        public void onItemClick(View view, int position) {
            // Opens the preview with every image and the tapped position, with deleting turned
            // off.
            Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imgArray);
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel", false);
            startActivityForResult(intentPreview, 1003);
        }
    }


    private void getOrderInfo() {
        String type = NetworkTypeUtils.getCurrentNetType(getActivity());
        if (!type.equals("null")) {
            // Requests the details by the order's ticket id and ticket tenant id, passing this
            // fragment as the reply delegate.
            new ServiceOrderBusiness(getActivity()).getOrdeInfo(this, orderObj.getTicket_id(), orderObj.getTicket_tenant_id());
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A null refresh means the fragment was destroyed, so the reply is dropped.
        if (refresh != null) {
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            // Runs for both request types, so the approval loading dialog is closed whichever
            // reply arrives.
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getOrdeInfo"://获取详情
                        infoObj = (OrderInfoObj) obj;
                        initData();
                        // Passes the loaded details up to the owner through the callback.
                        callBack.callBackObjectAction(infoObj, "");
                        break;
                    case "approvePlaceOrder"://审批
                        // After approval the details are fetched again to show the new status, and
                        // the owner is told to refresh too.
                        getOrderInfo();
                        callBack.isRefresh(true);
                        break;
                }
            } else {
                // Any failed request shows the server message in a one-button dialog.
                remindDialag(messageResult);
            }
        }
    }

    /**
     * 提示框
     */
    private void remindDialag(String messageResult) {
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
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        // Cleared after unbinding so replies arriving later are ignored.
        refresh = null;
        MemoryFileCache.clearTask();
    }
}
