/*
 * Shows the service completion order for one ticket as a read-only form, and lets an eligible user
 * confirm or reject it. On first creation, onCreateView inflates and binds the layout, sets up the
 * three photo grids and the listeners, then starts a refresh. Each refresh calls
 * getCompletionOrder, which asks ServiceOrderBusiness for the receipt with this fragment as the
 * delegate. CallBackApiAnyObj receives the result, stores it in completionOrderObj and calls
 * initData, which fills the views or shows the empty state and reports "add" or "edit" to the
 * host. Approving requires ticking the confirmation box, confirming a dialog and a verifyTicket
 * round trip, after which the order reloads and the host is told to refresh.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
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
import com.nornemex.app.BussinessLayer.BusinessObject.OrderListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceCompletionOrderObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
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
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

/**
 * The lint check for fragment constructors is silenced because the fragment is configured by
 * getInstance. infoObj and callBackObject are set only there, and getCompletionOrder and initData
 * dereference them without checks.
 */
@SuppressLint("ValidFragment")
public class ServiceCompletionSingleFragment extends Fragment implements CallBackApiAnyObjDelegate {

    /**
     * Cached root view: onCreateView inflates, binds and wires listeners only while this is null.
     * Later calls return the same view with its adapters intact.
     */
    private View view;
    /**
     * Handle returned by ButterKnife.bind, released in onDestroy when present.
     */
    private Unbinder butterKnife;
    /**
     * Never changed in the shown code. It is passed to each ImagePickerAdapter as the third
     * argument and as the isShowDel extra for the before and after previews.
     */
    private boolean isShowAdd = false;
    private final int TAKE_PICTURE = 0x000002;
    private final int BEFORE = 1;
    private final int AFTER = 2;
    private int takePhotoType = 1;

    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.scroll)
    View serviceOrderView;
    @BindView(R.id.headView)
    View headView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.complanyName)
    TextView complanyName;
    @BindView(R.id.serviceName)
    TextView servicePersonnel;
    @BindView(R.id.makingPeople)
    TextView makingPeople;
    @BindView(R.id.orderDate)
    TextView orderDate;
    @BindView(R.id.completionDate)
    TextView completionDate;
    @BindView(R.id.serviceExplain)
    EditText serviceExplain;
    @BindView(R.id.detailsDescription)
    EditText detailsDescription;
    @BindView(R.id.serviceEvaluation)
    EditText serviceEvaluation;
    @BindView(R.id.ratingbar)
    RatingBar ratingbar;
    @BindView(R.id.beforePhotos)
    RecyclerView beforePhotos;
    @BindView(R.id.before)
    TextView before;
    @BindView(R.id.afterPhotos)
    RecyclerView afterPhotos;
    @BindView(R.id.after)
    TextView after;
    @BindView(R.id.ratingPhotos)
    RecyclerView ratingPhotos;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.refusedListing)
    Button refusedListing;
    @BindView(R.id.agreeListing)
    Button agreeListing;
    @BindView(R.id.ll_checkBox)
    LinearLayout ll_checkBox;
    @BindView(R.id.prompt)
    AutoSizeTextView prompt;
    @BindView(R.id.ll_functionBar)
    LinearLayout functionBar;

    /**
     * Source of the ticket_id and ticket_tenant_id sent with every getReceiptInfo request.
     */
    private OrderListObj infoObj;
    /**
     * Host callback. initData sends it ("add" or "edit", "completion"), and a successful verify
     * sends isRefresh(true).
     */
    private CallBackObject callBackObject;
    /**
     * These lists are created once, then cleared and refilled on each load. The adapters and the
     * preview intents therefore always see the same list objects.
     */
    private ArrayList<ImageItem> imgBeforeArray, imgAfterArray;
    private ArrayList<ImageItem> ratingImgArray;
    private ImagePickerAdapter beforeAdapter,afterAdapter,ratingAdapter;
    /**
     * Starts as an empty order and is replaced by each successful getReceiptInfo result.
     * getProjectListObj exposes the current one.
     */
    private ServiceCompletionOrderObj completionOrderObj = new ServiceCompletionOrderObj();
    /**
     * Set only inside initData, and read by the host through getIsAdd.
     */
    private boolean isAdd = false;// true添加服务单  false说明详情

    /**
     * Both arguments go into the new instance's fields; the instance carries no arguments.
     */
    public static ServiceCompletionSingleFragment getInstance(CallBackObject callBack, OrderListObj Obj) {
        ServiceCompletionSingleFragment sf = new ServiceCompletionSingleFragment();
        sf.infoObj = Obj;
        sf.callBackObject = callBack;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**
     * Until the first load succeeds, this returns the empty object created at field
     * initialization.
     */
    public ServiceCompletionOrderObj getProjectListObj() {
        return completionOrderObj;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Guards against rebinding and re-adding item decorations when the fragment's view is
        // requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.service_completion_single_fragment, null);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            setListener();
            // Listeners are registered just before this call, so a refresh it begins reaches
            // getCompletionOrder through onRefresh.
            refreshView.autoRefresh();
        }
        return view;
    }

    private void setView() {
        // All text fields and the rating bar are display-only, because this screen only reviews an
        // existing order.
        serviceExplain.setEnabled(false);
        detailsDescription.setEnabled(false);
        serviceEvaluation.setEnabled(false);
        ratingbar.setmClickable(false);

        // Each grid has four columns with 3dp spacing converted to pixels. setView runs once per
        // cached view, so the decorations are not stacked.
        beforePhotos.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        beforePhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(getActivity(), 3), false));

        afterPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        afterPhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(getActivity(), 3), false));

        ratingPhotos.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        ratingPhotos.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(getActivity(), 3), false));
    }

    public void autoRefresh() {
        refreshView.autoRefresh();
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    /**
     * The empty state is chosen when the order is null, its ticket id is "", or Filter of its
     * creator yields "". In that case the form is hidden and the host is told "add".
     */
    private void initData() {
        if (completionOrderObj == null || completionOrderObj.getTicket_id().equals("") || ProjectUtil.Filter(completionOrderObj.getCreated_by()).equals("")) {
            serviceOrderView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            isAdd = true;
            callBackObject.callBackObjectAction("add", "completion");

        } else {
            emptyView.setVisibility(View.GONE);
            serviceOrderView.setVisibility(View.VISIBLE);
            isAdd = false;
            complanyName.setText(completionOrderObj.getCreated_tenant_name());
            makingPeople.setText("制单人：" + completionOrderObj.getCreated_name());
            orderDate.setText("日期：" + completionOrderObj.getCreated_date());
            completionDate.setText(completionOrderObj.getCompletion_date());

            // With no service worker, the label reads "未指定" in a task color. Otherwise it shows
            // the name and the phone formatted by ProjectUtil.getPhone, as white text on a yellow
            // background.
            if (ProjectUtil.Filter(completionOrderObj.getService_worker()).equals("")) {
                servicePersonnel.setText("未指定");
                servicePersonnel.setTextColor(getResources().getColor(R.color.cn_private_tasks));
            }else {
                servicePersonnel.setText(completionOrderObj.getService_name() + " " + ProjectUtil.getPhone(completionOrderObj.getService_phone()));
                servicePersonnel.setBackgroundResource(R.drawable.bg_yellow_first_auto);
                servicePersonnel.setTextColor(getResources().getColor(R.color.white));
            }

            serviceExplain.setText(ProjectUtil.Filter(completionOrderObj.getService_content()));
            detailsDescription.setText(ProjectUtil.Filter(completionOrderObj.getService_describe()));
            serviceEvaluation.setText(ProjectUtil.Filter(completionOrderObj.getStore_service_content()));
            // Empty stars show 0. Otherwise the text is parsed as a float, so "4.5" sets 4.5
            // stars, and a non-numeric value throws NumberFormatException.
            if (ProjectUtil.Filter(completionOrderObj.getStore_service_stars()).equals("")){
                ratingbar.setStar(0);
            }else {
                ratingbar.setStar(Float.parseFloat(completionOrderObj.getStore_service_stars()));
            }

            // Each setter hides its section when the list is empty and reuses its adapter if one
            // exists.
            setImgBeforeAdapter(completionOrderObj.getBeforePhotosArry());
            setImgAfterAdapter(completionOrderObj.getBackPhotosArry());
            setRatingImgAdapter(completionOrderObj.getStoreServicePhotosArry());

            // 通知回调当前为详情状态
            callBackObject.callBackObjectAction("edit", "completion");
            // Every load unticks the confirmation and disables both buttons, so a tick from an
            // earlier load never carries into a new approval.
            checkBox.setChecked(false);
            setApprovalView(false);
            setBottomView();
        }
    }

    /**
     * true enables both buttons with red (refuse) and green (agree) backgrounds. false disables
     * both and turns them gray.
     */
    private void setApprovalView(boolean b){
        if (b){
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

    /**
     * The approval bar appears only while the receipt is REPORT_UNCONFIRMED and the order status
     * is none of COMPLETED, CLOSED or SERVICE_REFUSED. Every other case hides it.
     */
    private void setBottomView(){
        if (completionOrderObj.getReceipt_status().equals("REPORT_UNCONFIRMED") && !completionOrderObj.getStatus().equals("COMPLETED")
                && !completionOrderObj.getStatus().equals("CLOSED") && !completionOrderObj.getStatus().equals("SERVICE_REFUSED")){
            // A clerk sees the bar only when the active clerk record for their tenant and user has
            // manager "T". Users whose reference_obj is not CLERK always see it.
            CurrentUser meObj = CodeManager.userOBJ(getActivity());
            boolean isClerk = meObj.reference_obj.equals("CLERK");
            if (isClerk){
                rms_store_clerk clerkObj = new rms_store_clerk();
                clerkObj.status = "ACTIVE";
                clerkObj.tenant_id = meObj.tenant_id;
                clerkObj.user_id = meObj.user_id;
                rms_store_clerk lstClerkObj= new rms_store_clerkManager().getEntityByParameter(getActivity(),clerkObj);
                if (lstClerkObj.manager.equals("T")){
                    functionBar.setVisibility(View.VISIBLE);
                }else {
                    functionBar.setVisibility(View.GONE);
                    // Returning here also skips building the prompt text, which is only needed
                    // when the bar is shown.
                    return;
                }
            }else {
                functionBar.setVisibility(View.VISIBLE);
            }
            // The span starts at index 2 because "我，" is two characters. For a last name of length
            // 2, characters 2 and 3 are colored, which is exactly the name.
            String lastName = CodeManager.peopleObj(getActivity(),CodeManager.userOBJ(getActivity())).last_name;
            int nameLength = lastName.length();
            String str = "我，"+lastName+"已知晓并确认以上服务清单的所有内容";
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            ssb.setSpan(new ForegroundColorSpan((getResources().getColor(R.color.inspectionItemColor))), 2, 2+nameLength,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            prompt.setText(ssb);
        }else {
            functionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Clears and refills imgBeforeArray and hides the label and grid when it is empty. The first
     * call creates the adapter and its click listener, and later calls only pass in the refilled
     * list.
     */
    private void setImgBeforeAdapter(ArrayList<ImageItem> photosArry) {
        if (imgBeforeArray == null){
            imgBeforeArray = new ArrayList<>();
        }else {
            imgBeforeArray.clear();
        }
        imgBeforeArray.addAll(photosArry);

        if (imgBeforeArray.size() == 0){
            before.setVisibility(View.GONE);
            beforePhotos.setVisibility(View.GONE);
        }else {
            before.setVisibility(View.VISIBLE);
            beforePhotos.setVisibility(View.VISIBLE);
        }

        if (beforeAdapter != null){
            beforeAdapter.setImages(imgBeforeArray);
        }else {
            beforeAdapter = new ImagePickerAdapter(getActivity(), imgBeforeArray, isShowAdd, 16);
            beforePhotos.setAdapter(beforeAdapter);
            beforeAdapter.setOnItemClickListener(new OnItemClickBefore());
        }
    }

    /**
     * Same flow as the before photos, applied to the after photos and their label.
     */
    private void setImgAfterAdapter(ArrayList<ImageItem> photosArry) {
        if (imgAfterArray == null){
            imgAfterArray = new ArrayList<>();
        }else {
            imgAfterArray.clear();
        }
        imgAfterArray.addAll(photosArry);

        if (imgAfterArray.size() == 0){
            afterPhotos.setVisibility(View.GONE);
            after.setVisibility(View.GONE);
        }else {
            afterPhotos.setVisibility(View.VISIBLE);
            after.setVisibility(View.VISIBLE);
        }

        if (afterAdapter != null){
            afterAdapter.setImages(imgAfterArray);
        }else {
            afterAdapter = new ImagePickerAdapter(getActivity(), imgAfterArray, isShowAdd, 16);
            afterPhotos.setAdapter(afterAdapter);
            afterAdapter.setOnItemClickListener(new OnItemClickAfter());
        }
    }

    /**
     * Same flow for the store's rating photos, except that only the grid is hidden because this
     * section has no label view.
     */
    private void setRatingImgAdapter(ArrayList<ImageItem> photosArry) {
        if (ratingImgArray == null){
            ratingImgArray = new ArrayList<>();
        }else {
            ratingImgArray.clear();
        }
        ratingImgArray.addAll(photosArry);

        if (ratingImgArray.size() == 0){
            ratingPhotos.setVisibility(View.GONE);
        }else {
            ratingPhotos.setVisibility(View.VISIBLE);
        }

        if (ratingAdapter != null){
            ratingAdapter.setImages(ratingImgArray);
        }else {
            ratingAdapter = new ImagePickerAdapter(getActivity(), ratingImgArray, isShowAdd, 16);
            ratingPhotos.setAdapter(ratingAdapter);
            ratingAdapter.setOnItemClickListener(new OnItemClickRating());
        }
    }

    /**
     * Must run before any refresh starts, because onRefresh is the only path from the refresh
     * layout to getCompletionOrder.
     */
    private void setListener() {
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getCompletionOrder();
            }
        });

        // Tapping the row flips the checkbox. setChecked also fires the change listener below,
        // which applies the same enabled state again.
        ll_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()){
                    checkBox.setChecked(false);
                    setApprovalView(false);
                }else {
                    checkBox.setChecked(true);
                    setApprovalView(true);
                }
            }
        });

        // Covers taps directly on the checkbox, keeping the buttons in step with its state.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b){
                    setApprovalView(b);
                }else {
                    setApprovalView(b);
                }
            }
        });

        agreeListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The buttons are disabled while unticked, and this check blocks the action even
                // if a click arrives anyway.
                if (checkBox.isChecked()){
                    RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                            "提示", "是否同意此完工单", true, true,
                            "取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            // The dialog closes before the request, and the loading dialog shown
                            // by verifyTicket takes its place.
                            verifyTicket("RECEIPT","CONFIRMED");
                        }
                    });
                }
            }
        });

        refusedListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as agree. Confirming sends RECEIPT with status REJECTED instead of
                // CONFIRMED.
                if (checkBox.isChecked()){
                    RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                            "提示", "是否拒绝此完工单", true, true,
                            "取消","确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("RECEIPT","REJECTED");
                        }
                    });
                }
            }
        });
    }

    /**
     * Reloads without the pull animation. refreshView is non-null only after binding, so calls
     * before the view exists do nothing.
     */
    public void silentRefresh() {
        if (refreshView != null) {
            getCompletionOrder();
        }
    }

    /***
     * 确认或拒绝完工单
     */
    private void verifyTicket(String type,String status){
        // A network type equal to the string "null" is treated as offline, and the method stops
        // before the loading dialog appears.
        if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        RoundProcessDialog.showLoading(getActivity());
        ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(getActivity());
        // The verify result comes back through CallBackApiAnyObj with methodType "verifyTicket".
        serviceOrderBusiness.verifyTicket(this, completionOrderObj.getTicket_id(), "", type, status);
    }

    /**
     * 通过ticket_id 获取完工单
     */
    private void getCompletionOrder() {
        // When offline, the refresh is still finished so the pull indicator stops.
        if (NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            return;
        }
        ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(getActivity());
        // The reply arrives in CallBackApiAnyObj as "getReceiptInfo".
        serviceOrderBusiness.getReceiptInfo(this, infoObj.getTicket_id(),infoObj.getTicket_tenant_id());
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object object, String methodType) {
        RoundProcessDialog.dismissLoading();
        if (refreshView ==null) return;
        refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (methodType) {
                case "getReceiptInfo":// 服务完工单
                    completionOrderObj = (ServiceCompletionOrderObj) object;
                    initData();
                    break;
                case "verifyTicket":// 确认清单列表内容
                    // After a confirm or reject, the order is fetched again so the bar can hide,
                    // and the host is asked to refresh its own list.
                    silentRefresh();
                    callBackObject.isRefresh(true);
                    break;
            }
        } else {
            remindMessage(messageResult);// 弹出提示
        }
    }

    /**
     * Shows a dialog with a single OK button that only closes it.
     */
    private void remindMessage(String remind) {// 信息提示
        RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog,
                "提示", remind, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Releases the ButterKnife bindings and calls MemoryFileCache.clearTask when the fragment is
     * destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (butterKnife != null)
            butterKnife.unbind();
        MemoryFileCache.clearTask();
    }

    /**
     * Opens a preview of the rating photos at the tapped position, with deletion turned off, and
     * does not wait for a result.
     */
    private class OnItemClickRating implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
                //打开预览
                Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", ratingImgArray);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel", false);
                startActivity(intentPreview);
        }
    }

    /**
     * Opens the after photos in preview with request code 1003, with deletion controlled by
     * isShowAdd.
     */
    private class OnItemClickAfter implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            //打开预览
            Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imgAfterArray);
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel", isShowAdd);
            startActivityForResult(intentPreview, 1003);
        }
    }

    /**
     * Same as the after preview, but for imgBeforeArray.
     */
    private class OnItemClickBefore implements ImagePickerAdapter.OnRecyclerViewItemClickListener {
        @Override
        public void onItemClick(View view, int position) {
            //打开预览
            Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
            intentPreview.putExtra("extra_image_items", imgBeforeArray);
            intentPreview.putExtra("selected_image_position", position);
            intentPreview.putExtra("extra_from_items", true);
            intentPreview.putExtra("isShowDel", isShowAdd);
            startActivityForResult(intentPreview, 1003);
        }
    }
}
