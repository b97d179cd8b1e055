/*
 * Shows one service ticket's list (company, creator, date, assigned worker, comments, photos and
 * service items) fetched from the server, and lets an entitled user confirm or reject it.
 * onCreateView builds the view once and starts a pull-refresh, whose listener calls
 * getServiceTicketList. The server answer comes back through CallBackApiAnyObj, which stores
 * projectListObj and runs initData to fill the views and tell callBackObject whether the host
 * should offer "add", "edit" or "hidden" actions. Confirming or rejecting needs the check box
 * ticked and a dialog accepted. After a successful verifyTicket the list reloads silently and the
 * host is told to refresh.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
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
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProjectListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProjectObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_store_clerkManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_clerk;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ImagePickerAdapter;
import com.nornemex.app.Tools.Adapter.ServiceProjectAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.ImgPickerManager.MemoryFileCache;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.CallBackObject;

import java.util.ArrayList;

/**
 * Receives taps on photo items from ImagePickerAdapter and every server response through
 * CallBackApiAnyObjDelegate.
 */
@SuppressLint("ValidFragment")
public class ServiceListFragment extends Fragment implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate {

    /**
     * Each instance holds the callback and order passed to the getInstance call that created it.
     * They are not saved in the fragment's arguments.
     */
    private CallBackObject callBackObject;
    private OrderListObj orderObj;
    @BindView(R.id.agreeListing)
    Button agreeListing;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.complanyName)
    TextView complanyName;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.et_explain)
    EditText et_explain;
    @BindView(R.id.ll_functionBar)
    LinearLayout functionBar;
    @BindView(R.id.ll_checkBox)
    LinearLayout ll_checkBox;
    @BindView(R.id.lv_serviceProject)
    RecyclerView lv_serviceProject;
    @BindView(R.id.makingPeople)
    TextView makingPeople;
    @BindView(R.id.orderDate)
    TextView orderDate;
    @BindView(R.id.prompt)
    AutoSizeTextView prompt;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.refusedListing)
    Button refusedListing;
    @BindView(R.id.scroll)
    View serviceOrderView;
    @BindView(R.id.serviceName)
    TextView servicePersonnel;
    @BindView(R.id.serviceProject)
    TextView serviceProject;
    @BindView(R.id.view1)
    View view1;
    /**
     * Created on the first load and reused; later loads only hand it the refilled imgArray.
     */
    private ImagePickerAdapter adapter;
    private Unbinder butterKnife;
    /**
     * Photo items for the current ticket, refilled in place by setImgAdapter and by a
     * request-code-5 result.
     */
    private ArrayList<ImageItem> imgArray;
    private ServiceProjectAdapter projectAdapter;
    private ArrayList<ServiceProjectObj> projectArray;
    /**
     * Last successfully loaded list; null until the first getServiceTicketList response succeeds.
     */
    private ServiceProjectListObj projectListObj;
    /**
     * Cached root view, so a repeated onCreateView returns the same tree without rebinding or
     * reloading.
     */
    private View view;
    /**
     * Stays false in this class; it is passed to both adapters and to the preview as its isShowDel
     * extra.
     */
    private boolean isShowAdd = false;
    /**
     * Image ids of the items marked as uploaded, rebuilt from each request-code-5 result.
     */
    private ArrayList<String> imageUpList = new ArrayList<>();
    /**
     * True when the server returned no list or a list with an empty ticket id; read by the host
     * through getIsAdd.
     */
    private boolean isAdd = false;
    /**
     * True when the list is missing, rejected or has an empty status; false for any other status.
     */
    public boolean isShow = false;

    /**
     * Stores the callback and order in the new fragment's fields and returns it. Call this
     * before the fragment is attached, because onCreateView starts a refresh that reads orderObj.
     */
    public static ServiceListFragment getInstance(CallBackObject callBack, OrderListObj Obj) {
        ServiceListFragment sf = new ServiceListFragment();
        sf.orderObj = Obj;
        sf.callBackObject = callBack;
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The inflate, bind and first load happen only while view is null, so the data is not
        // refetched each time the view is requested again.
        if (view == null) {
            view = inflater.inflate(R.layout.service_list_fragment, null);
            butterKnife = ButterKnife.bind(this, view);
            setView();
            // Listeners must be in place before autoRefresh, because the refresh listener is what
            // calls getServiceTicketList.
            setListener();
            refreshView.autoRefresh();
        }
        return view;
    }

    private void setView() {
        // Photos are laid out four per row, with item spacing converted from 3dp to pixels for the
        // device.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, Utils.dp2px(getActivity(), 3.0f), false));
    }

    public ServiceProjectListObj getProjectListObj() {
        return projectListObj;
    }

    public boolean getIsAdd() {
        return isAdd;
    }

    private void initData() {
        // A null list or an empty ticket id counts as "no list yet": the empty view replaces the
        // content and the host is asked to offer adding one.
        if (projectListObj == null || projectListObj.getTicket_id().equals("")) {
            serviceOrderView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
            isAdd = true;
            isShow = true;
            callBackObject.callBackObjectAction("add", "list");
        } else {
            emptyView.setVisibility(View.GONE);
            serviceOrderView.setVisibility(View.VISIBLE);
            isAdd = false;
            complanyName.setText(projectListObj.getTenant_name());
            makingPeople.setText("制单人：" + projectListObj.getCreated_name());
            orderDate.setText("日期：" + projectListObj.getDate());
            // An empty filtered worker id means nobody is assigned, so a placeholder is shown in a
            // warning color; otherwise the name and phone go on a yellow background with white
            // text.
            if (ProjectUtil.Filter(projectListObj.getService_worker()).equals("")) {
                servicePersonnel.setText("未指定");
                servicePersonnel.setTextColor(getResources().getColor(R.color.cn_private_tasks));
            } else {
                servicePersonnel.setText(projectListObj.getWorker_name() + " " + ProjectUtil.getPhone(projectListObj.getWorker_phone()));
                servicePersonnel.setBackgroundResource(R.drawable.bg_yellow_first_auto);
                servicePersonnel.setTextColor(getResources().getColor(R.color.white));
            }
            et_explain.setText(ProjectUtil.Filter(projectListObj.getService_comments()));
            setImgAdapter(projectListObj.getPhotosArry());
            setServiceProjectAdapter(projectListObj.getProjectArry());
            // A rejected list or one with no status yet is still editable, so the host gets
            // "edit"; any other status hides the edit actions.
            if (projectListObj.getList_status().equals("LIST_REJECTED") || projectListObj.getList_status().equals("")) {
                isShow = true;
                callBackObject.callBackObjectAction("edit", "list");
            } else {
                isShow = false;
                callBackObject.callBackObjectAction("hidden", "list");
            }
            // Each load clears the acknowledgement and greys out both buttons, so a tick from a
            // previous list never carries over.
            checkBox.setChecked(false);
            setApprovalView(false);
            setBottomView();
        }
    }

    /**
     * The action bar appears only for an unconfirmed list whose ticket is not completed, closed or
     * service-refused. Clerks also need an active store-clerk record with manager "T"; users whose
     * reference_obj is not "CLERK" always see it.
     */
    private void setBottomView() {
        if (projectListObj.getList_status().equals("LIST_UNCONFIRMED")
                && !projectListObj.getStatus().equals("COMPLETED")
                && !projectListObj.getStatus().equals("CLOSED")
                && !projectListObj.getStatus().equals("SERVICE_REFUSED")) {
            CurrentUser meObj = CodeManager.userOBJ(getActivity());
            boolean isClerk = meObj.reference_obj.equals("CLERK");
            if (isClerk) {
                // Only store managers among the clerks may confirm or reject the list
                rms_store_clerk clerkObj = new rms_store_clerk();
                clerkObj.status = "ACTIVE";
                clerkObj.tenant_id = meObj.tenant_id;
                clerkObj.user_id = meObj.user_id;
                clerkObj = new rms_store_clerkManager().getEntityByParameter(getActivity(), clerkObj);
                if (clerkObj.manager.equals("T")) {
                    functionBar.setVisibility(View.VISIBLE);
                } else {
                    functionBar.setVisibility(View.GONE);
                    // Returning here leaves the prompt text unset, since the bar it belongs to is
                    // hidden.
                    return;
                }
            } else {
                functionBar.setVisibility(View.VISIBLE);
            }
            // The prompt embeds the user's last name after a two-character prefix, so the colored
            // span runs from index 2 to 2 plus the name length; for a two-character name that is
            // indices 2 to 4.
            String lastName = CodeManager.peopleObj(getActivity(), CodeManager.userOBJ(getActivity())).last_name;
            int nameLength = lastName.length();
            String str = "我，" + lastName + "已知晓并确认以上服务清单的所有内容";
            SpannableStringBuilder ssb = new SpannableStringBuilder(str);
            ssb.setSpan(new ForegroundColorSpan
                            (getResources().getColor(R.color.inspectionItemColor)), 2,
                    nameLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            prompt.setText(ssb);
        } else {
            functionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Refills imgArray from the loaded photos, hides the grid when there are none, and creates the
     * adapter and its click listener only once.
     */
    private void setImgAdapter(ArrayList<ImageItem> photosArry) {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        } else {
            imgArray.clear();
        }
        imgArray.addAll(photosArry);
        if (imgArray.size() != 0) {
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            recyclerView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.setImages(imgArray);
        } else {
            adapter = new ImagePickerAdapter(getActivity(), imgArray, isShowAdd, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        // Opens the preview on the whole photo list at the tapped position, without delete
        // controls since isShowAdd stays false.
        Intent intentPreview = new Intent(getActivity(), IMGPreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", imgArray);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        intentPreview.putExtra("isShowDel", isShowAdd);
        startActivityForResult(intentPreview, 1003);
    }

    /**
     * Same pattern as setImgAdapter: refill projectArray in place, hide the list and its heading
     * when empty, then create the adapter once or notify it of the new contents.
     */
    private void setServiceProjectAdapter(ArrayList<ServiceProjectObj> projectArry) {
        if (projectArray == null) {
            projectArray = new ArrayList<>();
        } else {
            projectArray.clear();
        }
        projectArray.addAll(projectArry);
        if (projectArray.size() != 0) {
            lv_serviceProject.setVisibility(View.VISIBLE);
            serviceProject.setVisibility(View.VISIBLE);
        } else {
            lv_serviceProject.setVisibility(View.GONE);
            serviceProject.setVisibility(View.GONE);
        }
        if (projectAdapter == null) {
            projectAdapter = new ServiceProjectAdapter(getActivity(), projectArray, isShowAdd);
            lv_serviceProject.setAdapter(projectAdapter);
        } else {
            projectAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getServiceTicketList();
            }
        });
        // Tapping the row toggles the box; setChecked also fires the change listener below, which
        // applies the same button state again.
        ll_checkBox.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    checkBox.setChecked(false);
                    setApprovalView(false);
                } else {
                    checkBox.setChecked(true);
                    setApprovalView(true);
                }
            }
        });
        // Handles taps on the box itself, enabling both buttons only while it is ticked.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                if (b) {
                    setApprovalView(b);
                } else {
                    setApprovalView(b);
                }
            }
        });
        agreeListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tick is checked again here, and the request is sent only after the dialog's
                // confirm button is pressed.
                if (checkBox.isChecked()) {
                    final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", "是否同意此清单", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("LIST", "CONFIRMED");
                        }
                    });
                }
            }
        });
        refusedListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (checkBox.isChecked()) {
                    final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", "是否拒绝此清单", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("LIST", "REJECTED");
                        }
                    });
                }
            }
        });
    }

    /**
     * Enabled buttons get red (reject) and green (agree) backgrounds; disabled ones both turn
     * grey.
     */
    private void setApprovalView(Boolean b) {
        if (b) {
            refusedListing.setEnabled(b);
            refusedListing.setBackgroundResource(R.drawable.btn_red_bg);
            agreeListing.setEnabled(b);
            agreeListing.setBackgroundResource(R.drawable.btn_green_bg);
        } else {
            refusedListing.setEnabled(b);
            refusedListing.setBackgroundResource(R.drawable.btn_gray_bg);
            agreeListing.setEnabled(b);
            agreeListing.setBackgroundResource(R.drawable.btn_gray_bg);
        }
    }

    /**
     * For the host to reload with the pull animation; it needs the view to be bound, since
     * refreshView is used directly.
     */
    public void autoRefresh() {
        refreshView.autoRefresh();
    }

    /**
     * Reloads without the animation and does nothing before binding or after onDestroy has unbound
     * the views.
     */
    public void silentRefresh() {
        if (refreshView != null) {
            getServiceTicketList();
        }
    }

    private void verifyTicket(String type, String status) {
        // A network type of the string "null" is treated as offline: nothing is sent and a retry
        // toast is shown.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            RoundProcessDialog.showLoading(getActivity());
            // Shows a blocking loader that CallBackApiAnyObj dismisses. The ticket id comes from
            // this instance's orderObj.
            new ServiceOrderBusiness(getActivity()).verifyTicket(this, orderObj.getTicket_id(), "", type, status);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getServiceTicketList() {
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // Requests the list for the ticket and tenant of the order given to getInstance; the
            // answer arrives in CallBackApiAnyObj as "getServiceTicketList".
            new ServiceOrderBusiness(getActivity()).getServiceTicketList(this, orderObj.getTicket_id(), orderObj.getTicket_tenant_id());
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 5 is handled: a background thread replaces imgArray
        // with the returned "imgArry" list and collects uploaded image ids, then the adapter is
        // notified on the UI thread.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 5:
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            if (imgArray != null) {
                                imgArray.clear();
                                imageUpList.clear();
                                ArrayList<ImageItem> array = (ArrayList<ImageItem>) data.getSerializableExtra("imgArry");
                                imgArray.addAll(array);
                                for (int i = 0; i < imgArray.size(); i++) {
                                    ImageItem itemObj = imgArray.get(i);
                                    if (itemObj.isUpload()) {
                                        imageUpList.add(itemObj.getImageId());
                                    }
                                }
                            }
                            getActivity().runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    adapter.notifyDataSetChanged();
                                }
                            });
                        }
                    }).start();
            }
        }
    }

    /**
     * Responses that arrive after onDestroy has nulled refreshView are dropped. Every other
     * response ends the pull animation and closes the loader before being dispatched by type, and
     * any failure shows its message in a dialog.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getServiceTicketList":
                        projectListObj = (ServiceProjectListObj) obj;
                        initData();
                        break;
                    case "verifyTicket":
                        // Reloads so the new list status and action bar show, then tells the host
                        // that it should refresh too.
                        silentRefresh();
                        callBackObject.isRefresh(true);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * Shows the server message in a dialog with a single button that only closes it.
     */
    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Views are unbound here rather than in onDestroyView because the root view is cached across
     * view recreations; clearing the fields also makes late server callbacks return early.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        MemoryFileCache.clearTask();
    }
}
