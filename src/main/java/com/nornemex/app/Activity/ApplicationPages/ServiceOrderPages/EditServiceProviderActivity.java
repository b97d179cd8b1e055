/*
 * Shows one service provider and either adds a new one or saves changes to an existing one, using
 * intent extras to choose the mode. In add mode nothing is fetched: the status starts as ACTIVE,
 * and tapping the tenant row opens a lookup screen whose result fills the form. In the other mode
 * the provider is loaded through the refresh listener and ServiceOrderBusiness.getProviderInfo,
 * and the reply reaches CallBackApiAnyObj, which calls setData to fill the views and choose
 * between read-only and editable controls. providerObj and storeArray are the shared state that
 * the toggle, the store picker and the save button update. Saving validates the form, copies it
 * into providerObj and sends an add or modify request whose success sets RESULT_OK and closes the
 * screen.
 */
package com.nornemex.app.Activity.ApplicationPages.ServiceOrderPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CoverStoresObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RetailServiceProviderObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ServiceProviderObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CallBackApiAnyObjDelegate, and every ServiceOrderBusiness created here receives this
 * activity; CallBackApiAnyObj tells the replies apart by their type string.
 */
public class EditServiceProviderActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.btn_edit)
    TextView btn_edit;
    @BindView(R.id.refresh_view)
    PullRefreshLayout refreshView;
    @BindView(R.id.headView)
    View headView;
    /**
     * Tapping this row does something only in add mode.
     */
    @BindView(R.id.rl_tenantId)
    RelativeLayout rl_tenantId;  //服务商 ID
    @BindView(R.id.tenantId)
    TextView tenantId;
    @BindView(R.id.ricon)
    ImageView ricon;
    @BindView(R.id.serviceName)
    TextView serviceName;
    @BindView(R.id.address)
    TextView address;
    @BindView(R.id.servicePhone)
    TextView servicePhone;
    @BindView(R.id.companyEmail)
    TextView companyEmail;
    @BindView(R.id.tbEnable)
    ToggleButton tbEnable;
    @BindView(R.id.cityView)
    TagListView cityView;
    @BindView(R.id.storeView)
    TagListView storeView;
    /**
     * Row that opens the covered-store picker; it is gated by isSelect and, in read-only mode,
     * disabled.
     */
    @BindView(R.id.coveredStore)
    RelativeLayout coveredStore;
    @BindView(R.id.iv_go_to_icon)
    ImageView icon;
    private Unbinder butterKnife;
    /**
     * Read from the intent and used only to fetch the provider outside add mode.
     */
    private String providerId;
    /**
     * Only setData reads this, to decide whether the save button, toggle and store row are usable
     * after a load.
     */
    private boolean isEdit;
    /**
     * Starts empty. A successful fetch replaces it outright, the toggle writes its status, and
     * addProvider writes the text fields just before sending.
     */
    private ServiceProviderObj providerObj = new ServiceProviderObj();
    private boolean isAdd = false;
    /**
     * Replaced by the fetched list or by the picker's result, and sent alongside providerObj on
     * add or modify.
     */
    private ArrayList<CoverStoresObj> storeArray = new ArrayList<>();
    /**
     * False until add mode starts or a provider has loaded, so the store picker cannot open during
     * the first fetch.
     */
    private boolean isSelect = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_service_provider);
        // Binding must come before setListener, because the listeners are attached to the bound
        // fields.
        butterKnife = ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setListener();
        // getData must run before initData, which branches on isAdd.
        getData();
        initData();
    }

    private void getData() {
        Intent intent = getIntent();
        providerId = intent.getStringExtra("provider_id");
        // The current field values serve as defaults, so a missing extra leaves the flag false.
        isAdd = intent.getBooleanExtra("isAdd", isAdd);
        isEdit = intent.getBooleanExtra("isEdit", isEdit);
    }

    private void initData() {
        if (isAdd) {
            headView.setVisibility(View.GONE);
            tv_title.setText("添加服务商");
            // The status is set on the object directly as well as on the toggle, so a new provider
            // is ACTIVE unless the user switches it off.
            providerObj.setStatus("ACTIVE");
            tbEnable.setToggleOn();
            btn_edit.setVisibility(View.VISIBLE);
            isSelect = true;
        } else {
            // No fetch is called here. Loading goes through the refresh listener set in
            // setListener, which calls getProviderInfo when not adding.
            refreshView.autoRefresh();
        }
    }

    /**
     * Runs only after a successful getProviderInfo reply and pushes providerObj into the views;
     * the null check guards against a null result object.
     */
    private void setData() {
        if (providerObj != null) {
            // In read-only mode the save button becomes INVISIBLE, which keeps its space, and the
            // toggle and store row are disabled, so their listeners get no clicks.
            if (!isEdit) {
                btn_edit.setVisibility(View.INVISIBLE);
                tbEnable.setEnabled(false);
                coveredStore.setEnabled(false);
                icon.setVisibility(View.GONE);
            } else {
                btn_edit.setVisibility(View.VISIBLE);
                tbEnable.setEnabled(true);
                coveredStore.setEnabled(true);
                icon.setVisibility(View.VISIBLE);
            }
            // Set even in read-only mode; there the disabled coveredStore row still keeps the
            // picker closed.
            isSelect = true;
            tenantId.setVisibility(View.VISIBLE);
            // addProvider later requires this text to be non-empty, so a provider loaded here
            // passes that check only if it has a linked tenant.
            tenantId.setText(providerObj.getLinked_tenant());
            ricon.setVisibility(View.GONE);
            tv_title.setText(providerObj.getProvider_name());
            serviceName.setText(providerObj.getProvider_name());
            address.setText(providerObj.getAddress());
            servicePhone.setText(providerObj.getTelephone());
            companyEmail.setText(providerObj.getE_mail());
            // getStatus must not be null here. Any value other than ACTIVE or INACTIVE leaves the
            // toggle as it was.
            if (providerObj.getStatus().equals("ACTIVE")) {
                tbEnable.setToggleOn();
            } else if (providerObj.getStatus().equals("INACTIVE")) {
                tbEnable.setToggleOff();
            }
            // getCityName must return a list, because setCityView iterates it without a null
            // check.
            setCityView(providerObj.getCityName());
            // From here on the picker and the save request use the fetched store list.
            storeArray = providerObj.getStoreArray();
            setStoreView(storeArray);
        }
    }

    /**
     * Builds one checked tag per city, using the list index as its id; for example, ["A", "B"]
     * gives tags 0 "A" and 1 "B". An empty list passes an empty tag list.
     */
    private void setCityView(ArrayList<String> cityArray) {
        List<Tag> mTags = new ArrayList<>();
        for (int i = 0; i < cityArray.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(cityArray.get(i));
            mTags.add(tag);
        }
        cityView.setTags(mTags);
    }

    /**
     * Despite the parameter name, the items are CoverStoresObj, and each tag's title is its store
     * name with the index as its id.
     */
    private void setStoreView(ArrayList<CoverStoresObj> cityArray) {
        List<Tag> mTags = new ArrayList<>();
        for (int i = 0; i < cityArray.size(); i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(cityArray.get(i).getStore_name());
            mTags.add(tag);
        }
        storeView.setTags(mTags);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The same button both adds and saves changes; addProvider chooses between them by isAdd.
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                addProvider();
            }
        });
        refreshView.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // In add mode there is nothing to fetch, so the refresh is simply ended as
                // SUCCEED.
                if (isAdd) {
                    refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
                } else {
                    getProviderInfo();
                }
            }
        });
        rl_tenantId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tenant can be picked only while adding; onActivityResult handles request
                // code 1.
                if (isAdd) {
                    Intent intent = new Intent(EditServiceProviderActivity.this, LookupServiceProvidersActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });
        coveredStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The picker receives the current storeArray, and its result comes back under
                // request code 2.
                if (isSelect) {
                    Intent intent = new Intent(EditServiceProviderActivity.this, SelectCoverStoresActivity.class);
                    intent.putExtra("StoreArray", storeArray);
                    startActivityForResult(intent, 2);
                }
            }
        });
        // Each change writes the status into providerObj at once; it is sent only when the user
        // saves.
        tbEnable.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if (on) {
                    providerObj.setStatus("ACTIVE");
                } else {
                    providerObj.setStatus("INACTIVE");
                }
            }
        });
    }

    //添加或修改服务商
    private void addProvider() {
        CloseUniversalKey.Close(this);
        String tenantIdStr = tenantId.getText().toString().trim();
        // The tenant id is required; when it is empty a dialog is shown and nothing is sent.
        if (tenantIdStr.isEmpty()) {
            remindMessage("请获取服务商 ID");
            return;
        }
        String serviceNameStr = serviceName.getText().toString().trim();
        // Name is the only other required field; address, phone and email may be empty.
        if (serviceNameStr.isEmpty()) {
            remindMessage("请输入名称");
            return;
        }
        String addressStr = address.getText().toString().trim();
        String servicePhoneStr = servicePhone.getText().toString().trim();
        String emailStr = companyEmail.getText().toString().trim();

        // Trimmed form values overwrite these fields. Other fields already in providerObj, such as
        // the status, are kept.
        providerObj.setLinked_tenant(tenantIdStr);
        providerObj.setProvider_name(serviceNameStr);
        providerObj.setAddress(addressStr);
        providerObj.setTelephone(servicePhoneStr);
        providerObj.setE_mail(emailStr);
        if (isAdd) {
            addServiceProvider();
        } else {
            modifyProvider();
        }
    }

    private void addServiceProvider() {
        // The string "null" from getCurrentNetType counts as offline.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // CallBackApiAnyObj dismisses this dialog on any reply.
            RoundProcessDialog.showLoading(this);
            ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(this);
            serviceOrderBusiness.addServiceProvider(providerObj,storeArray);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // When offline the refresh is ended too, so the refresh layout does not stay busy.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }
    private void modifyProvider() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(this);
            serviceOrderBusiness.modifyProvider(providerObj,storeArray);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * No loading dialog is shown here; the refresh layout shows the progress instead.
     */
    private void getProviderInfo() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            ServiceOrderBusiness serviceOrderBusiness = new ServiceOrderBusiness(this);
            serviceOrderBusiness.getProviderInfo(providerId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picker results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    // Request 1 fills the tenant id, name and contact fields from the picked
                    // provider under the key "obj"; addProvider reads these views when saving.
                    RetailServiceProviderObj retailServiceProviderObj = (RetailServiceProviderObj) data.getSerializableExtra("obj");
                    tenantId.setVisibility(View.VISIBLE);
                    tenantId.setText(retailServiceProviderObj.getTenant_id());
                    ricon.setVisibility(View.GONE);
                    serviceName.setText(retailServiceProviderObj.getTenant_name());
                    address.setText(retailServiceProviderObj.getTenant_address());
                    servicePhone.setText(retailServiceProviderObj.getTenant_phone());
                    companyEmail.setText(retailServiceProviderObj.getTenant_email());
                    setCityView(retailServiceProviderObj.getCityArray());
                }
                break;
                case 2:
                    // Request 2 replaces storeArray with the list under the key "StoresArray" and
                    // redraws the store tags.
                    storeArray = (ArrayList<CoverStoresObj>) data.getSerializableExtra("StoresArray");
                    setStoreView(storeArray);
                    break;
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A reply can arrive after the activity is gone; touching the views is skipped then.
        if (! isDestroyed()) {
            // Runs for every reply, whether it succeeded or failed, so the spinner and dialog
            // always end.
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getProviderInfo":
                        // For this type the result object must be a ServiceProviderObj.
                        providerObj = (ServiceProviderObj) obj;
                        setData();
                        break;
                    case "addServiceProvider":
                        // Reports success to the launching activity before closing.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    case "modifyProvider":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                }
            } else {
                // On failure the message from the reply is shown in a dialog and the screen stays
                // open.
                remindMessage(messageResult);
            }
        }
    }

    // 提示消息
    private void remindMessage(String messageResult) {
        // A single-button dialog titled "提示"; its OK button only dismisses it.
        RemindDialag dialag = new RemindDialag(EditServiceProviderActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
        finish();
        // Pairs with JumpAnimation.Dynamic called in onCreate.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unbinds only if binding happened, so a failure before bind cannot cause a null call
        // here.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
