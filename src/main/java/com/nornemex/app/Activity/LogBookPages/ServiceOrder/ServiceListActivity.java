/*
 * Shows one service ticket's service projects, photos, worker and notes, and lets a permitted user
 * confirm or reject the list. onCreate binds the views, wires the listeners, reads the tenant and
 * ticket ids from the launching Intent and starts a pull-refresh. The refresh listener asks
 * ServiceOrderBusiness for the ticket, and the reply arrives later through CallBackApiAnyObj. That
 * callback stores the ServiceProjectListObj and calls initData to fill the header, the photo list
 * and the project list. The approve and reject buttons stay disabled until the acknowledgment
 * checkbox is ticked; a confirmed dialog sends verifyTicket, and a successful reply returns
 * RESULT_OK and closes the screen.
 */
package com.nornemex.app.Activity.LogBookPages.ServiceOrder;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.bean.ImageItem;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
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
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;

/**
 * Gets photo taps through ImagePickerAdapter's item listener and every network reply through
 * CallBackApiAnyObjDelegate, which tells replies apart by their type string.
 */
public class ServiceListActivity extends MainBaseActivity implements ImagePickerAdapter.OnRecyclerViewItemClickListener, CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;

    @BindView(R.id.complanyName)
    TextView complanyName;
    @BindView(R.id.makingPeople)
    TextView makingPeople;
    @BindView(R.id.orderDate)
    TextView orderDate;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.lv_serviceProject)
    RecyclerView lv_serviceProject;
    @BindView(R.id.view1)
    View view1;
    @BindView(R.id.serviceName)
    TextView servicePersonnel;
    @BindView(R.id.et_explain)
    EditText et_explain;
    @BindView(R.id.ll_functionBar)
    LinearLayout functionBar;
    @BindView(R.id.prompt)
    AutoSizeTextView prompt;
    @BindView(R.id.agreeListing)
    Button agreeListing;
    @BindView(R.id.refusedListing)
    Button refusedListing;
    @BindView(R.id.serviceProject)
    TextView serviceProject;
    @BindView(R.id.scroll)
    View serviceOrderView;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.checkBox)
    CheckBox checkBox;
    @BindView(R.id.ll_checkBox)
    LinearLayout ll_checkBox;


    private ServiceProjectAdapter projectAdapter;
    /**
     * Passed to both adapters as their add-mode flag; it is only assigned here, so both lists are
     * always built without the add option.
     */
    private boolean isShowAdd = false;
    private View view;
    private ImagePickerAdapter adapter;
    private ServiceProjectListObj projectListObj;
    /**
     * Set from Intent extras in getData; ticketId goes into both network requests, while tenantId
     * is used only when fetching the list.
     */
    private String tenantId, ticketId;
    /**
     * Kept as one instance across refreshes: it is cleared and refilled, never replaced, so the
     * adapters keep working on the same list.
     */
    private ArrayList<ImageItem> imgArray;
    private ArrayList<ServiceProjectObj> projectArray;
    private Unbinder butterKnife;
    /**
     * View-only mode; when true, initData leaves the checkbox and the approval bar as they are.
     */
    private boolean isOnlySee;
    private ArrayList<String> imageUpList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_servicr_list);
        // The Unbinder is kept so onDestroy can null the bound views.
        butterKnife = ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        // Must run before autoRefresh so ticketId and tenantId are set when the first request is
        // sent.
        getData();
        refreshView.autoRefresh();
    }

    private void setView() {
        // The explanation is display-only here; initData only writes into it.
        et_explain.setEnabled(false);
    }

    private void getData() {
        Intent intent = getIntent();
        tenantId = intent.getStringExtra("tenant_id");
        ticketId = intent.getStringExtra("ticket_id");
        // The field's current value is the fallback, which is false on a fresh create.
        isOnlySee = intent.getBooleanExtra("isOnlySee",isOnlySee);
    }

    private void initData() {
        // A null object or an empty ticket id counts as no ticket, so the empty placeholder is
        // shown instead of the order view.
        if (projectListObj != null && !projectListObj.getTicket_id().equals("")) {
            emptyView.setVisibility(View.GONE);
            serviceOrderView.setVisibility(View.VISIBLE);

            complanyName.setText(projectListObj.getTenant_name());
            makingPeople.setText("制单人：" + projectListObj.getCreated_name());
            orderDate.setText("日期：" + projectListObj.getDate());
            // An empty filtered service_worker means no worker is assigned, so the label shows the
            // unassigned text in the private-task color and not the worker's name and phone.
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
            // Each load resets the checkbox and disables both buttons, so an acknowledgment from
            // before a refresh does not carry over.
            if (!isOnlySee) {
                checkBox.setChecked(false);
                setApprovalView(false);
                setBottomView();
            }
        } else {
            serviceOrderView.setVisibility(View.GONE);
            emptyView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enables or disables both buttons together, with red and green backgrounds when enabled and
     * gray when disabled.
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

    private void setBottomView() {
        // The bar shows only while list_status is LIST_UNCONFIRMED and the ticket status is none
        // of COMPLETED, CLOSED or SERVICE_REFUSED; every other case hides it.
        if (projectListObj.getList_status().equals("LIST_UNCONFIRMED") && !projectListObj.getStatus().equals("COMPLETED") && !projectListObj.getStatus().equals("CLOSED") && !projectListObj.getStatus().equals("SERVICE_REFUSED")) {
            CurrentUser meObj = CodeManager.userOBJ(this);
            // A clerk needs manager "T" on their ACTIVE clerk record for this tenant and user;
            // users of any other reference type get the bar without that check.
            boolean isClerk = meObj.reference_obj.equals("CLERK");
            if (isClerk) {
                rms_store_clerk clerkObj = new rms_store_clerk();
                clerkObj.status = "ACTIVE";
                clerkObj.tenant_id = meObj.tenant_id;
                clerkObj.user_id = meObj.user_id;
                if (new rms_store_clerkManager().getEntityByParameter(this, clerkObj).manager.equals("T")) {
                    functionBar.setVisibility(View.VISIBLE);
                } else {
                    functionBar.setVisibility(View.GONE);
                    // Returning here skips building the prompt, since the bar is hidden.
                    return;
                }
            } else {
                functionBar.setVisibility(View.VISIBLE);
            }
            String lastName = CodeManager.peopleObj(this, CodeManager.userOBJ(this)).last_name;
            int nameLength = lastName.length();
            // The prompt begins with a two-character prefix, so the name starts at index 2. For a
            // two-character last name, the highlight span covers indices 2 to 4, which is just the
            // name.
            String promptText = "我，" + lastName + "已知晓并确认以上服务清单的所有内容";
            SpannableStringBuilder ssb = new SpannableStringBuilder(promptText);
            ssb.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.inspectionItemColor)), 2, nameLength + 2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            prompt.setText(ssb);
        } else {
            functionBar.setVisibility(View.GONE);
        }
    }

    /**
     * Copies the photos into imgArray and hides the grid when there are none. The adapter and
     * click listener are created on the first call only; later calls hand the refilled list to
     * setImages.
     */
    private void setImgAdapter(ArrayList<ImageItem> photosArry) {
        if (imgArray == null) {
            imgArray = new ArrayList<>();
        } else {
            imgArray.clear();
        }
        imgArray.addAll(photosArry);
        if (imgArray.size() == 0) {
            recyclerView.setVisibility(View.GONE);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
        if (adapter != null) {
            adapter.setImages(imgArray);
        } else {
            adapter = new ImagePickerAdapter(this, imgArray, isShowAdd, 16);
            recyclerView.setAdapter(adapter);
            adapter.setOnItemClickListener(this);
        }
    }

    @Override
    public void onItemClick(View view, int position) {
        Intent intentPreview = new Intent(this, IMGPreviewDelActivity.class);
        intentPreview.putExtra("extra_image_items", imgArray);
        intentPreview.putExtra("selected_image_position", position);
        intentPreview.putExtra("extra_from_items", true);
        intentPreview.putExtra("isShowDel", false);
        startActivity(intentPreview);
    }

    /**
     * Same refill pattern as the photo list. The adapter already holds projectArray, so on later
     * calls notifyDataSetChanged is enough to show the new items; the section title is hidden
     * along with an empty list.
     */
    private void setServiceProjectAdapter(ArrayList<ServiceProjectObj> projectArry) {
        if (projectArray == null) {
            projectArray = new ArrayList<>();
        } else {
            projectArray.clear();
        }
        projectArray.addAll(projectArry);
        if (projectArray.size() == 0) {
            lv_serviceProject.setVisibility(View.GONE);
            serviceProject.setVisibility(View.GONE);
        } else {
            lv_serviceProject.setVisibility(View.VISIBLE);
            serviceProject.setVisibility(View.VISIBLE);
        }
        if (projectAdapter == null) {
            projectAdapter = new ServiceProjectAdapter(this, projectArray, isShowAdd);
            lv_serviceProject.setAdapter(projectAdapter);
        } else {
            projectAdapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Both the pull gesture and autoRefresh arrive here, so each refresh ends in a new ticket
        // request.
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getServiceTicketList();

            }
        });
        // Tapping the row toggles the checkbox; the change listener below then calls
        // setApprovalView again with the same value, so the button state always follows the
        // checkbox.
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
                // Clicks are ignored unless the checkbox is ticked; only the dialog's confirm
                // button sends the request, with type LIST and status CONFIRMED.
                if (checkBox.isChecked()) {
                    final RemindDialag dialag = new RemindDialag(ServiceListActivity.this, R.style.loading_dialog, "提示", "是否同意此清单", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("LIST", "CONFIRMED");//同意清单
                        }
                    });
                }
            }
        });
        refusedListing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same guard and dialog as approval, but sends status REJECTED.
                if (checkBox.isChecked()) {
                    final RemindDialag dialag = new RemindDialag(ServiceListActivity.this, R.style.loading_dialog, "提示", "是否拒绝此清单", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                            verifyTicket("LIST", "REJECTED");//拒绝清单
                        }
                    });
                }

            }
        });
    }

    /**
     * Public hook that refreshes with the pull animation; silentRefresh below fetches without the
     * animation.
     */
    public void autoRefresh() {
        refreshView.autoRefresh();
    }

    public void silentRefresh() {
        // refreshView is null once onDestroy has unbound the views, so a late call sends no
        // request.
        if (refreshView != null) {
            getServiceTicketList();
        }
    }

    private void verifyTicket(String type, String status) {
        // A network type string of "null" is treated as offline: a toast is shown and no request
        // is made.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog is shown before the request so the user sees progress while it is
            // verified.
            RoundProcessDialog.showLoading(this);
            new ServiceOrderBusiness(this).verifyTicket(null, ticketId, "", type, status);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getServiceTicketList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new ServiceOrderBusiness(this).getServiceTicketList(null, ticketId, tenantId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    case "getServiceTicketList"://刷新工单列表
                        projectListObj = (ServiceProjectListObj) obj;
                        initData();
                        break;
                    case "verifyTicket"://工单列表状态
                        // RESULT_OK lets the calling screen know the list state changed before
                        // this screen closes.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                }
            } else {
                // Any failed reply shows its message in a dialog with a single confirm button.
                remindMessage(messageResult);
            }
        }
    }

    /**
     * One-button dialog whose confirm button only dismisses it.
     */
    private void remindMessage(String messageResult) {//弹窗提示
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        // Clears MemoryFileCache tasks when the screen is destroyed.
        MemoryFileCache.clearTask();
    }
}
