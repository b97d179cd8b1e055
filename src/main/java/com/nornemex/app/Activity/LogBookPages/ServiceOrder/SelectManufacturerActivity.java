/*
 * Lets the user pick one manufacturer for a store from a server list and returns the choice to the
 * calling screen. onCreate reads the store id and an optional vendor filter from the intent, binds
 * views, wires listeners and starts a refresh. The pull listener calls getServiceProviderList, and
 * the answer comes back through CallBackApiAnyObj, which fills the list via setAdapter. Taps
 * toggle a single selected item, typing in the search bar filters the adapter, and the submit
 * button returns the selected VendorListObj with RESULT_OK.
 */
package com.nornemex.app.Activity.LogBookPages.ServiceOrder;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.VendorListObj;
import com.nornemex.app.BussinessLayer.ServiceOrderBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ManufacturerListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class SelectManufacturerActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.submitBtn)
    Button submitBtn;
    @BindView(R.id.search)
    SearchBarLayout search;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refreshView;
    @BindView(R.id.emptyView)
    View emptyView;

    /**
     * Request object sent with every list fetch; getData makes sure it is never null.
     */
    private VendorListObj vendorObj;
    private String         storeId;
    /**
     * Backing data for the list; created on the first result and then refilled in place.
     */
    private ArrayList<VendorListObj> arrayList;
    private ListView                 listView;
    /**
     * Handle from ButterKnife.bind, released in onDestroy.
     */
    private Unbinder butterKnife;
    /**
     * Built once on the first result and only notified afterwards.
     */
    private ManufacturerListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binding must follow setContentView, and setView and setListener need the bound
        // refreshView and search, so this order cannot be swapped.
        setContentView(R.layout.activity_select_manufacturer);
        JumpAnimation.Dynamic(SelectManufacturerActivity.this);
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        // Started last, after the pull listener that fetches the list has been registered.
        refreshView.autoRefresh();
    }

    private void getData() {
        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        // The caller passes the filter under "VendorObj", while the result goes back under
        // "VendorListObj".
        vendorObj = (VendorListObj) intent.getSerializableExtra("VendorObj");
        if (vendorObj == null) {
            vendorObj = new VendorListObj();
        }
    }

    private void setView() {
        // The ListView is the refresh layout's inner scrolling child, so it exists only after
        // binding.
        listView = (ListView) refreshView.getPullableView();
    }

    private void setAdapter(ArrayList<VendorListObj> array) {
        // The list is cleared and refilled rather than replaced, so an existing adapter is only
        // notified and is never rebuilt.
        if (arrayList == null) {
            arrayList = new ArrayList<>();
        } else {
            arrayList.clear();
        }
        arrayList.addAll(array);
        // An empty reply, for example zero vendors, shows emptyView; any non-empty reply hides it
        // again.
        if (arrayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ManufacturerListAdapter(SelectManufacturerActivity.this, arrayList);
            listView.setAdapter(adapter);
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With nothing ticked, an empty VendorListObj is returned instead of null;
                // otherwise the first selected item, which is the only one given the item-click
                // rule.
                VendorListObj vendorObj = new VendorListObj();
                for (VendorListObj obj : arrayList) {
                    if (obj.isSelect()) {
                        vendorObj = obj;
                        break;
                    }
                }
                Intent intent = new Intent();
                intent.putExtra("VendorListObj", vendorObj);
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives it.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (adapter != null) {
                    // Filtering starts only after the first load has created the adapter; text
                    // typed earlier has no effect.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {

            }
        });
        refreshView.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getServiceProviderList();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reads the item through the adapter, so position is resolved against what the
                // list currently shows, which is not always an index into arrayList.
                VendorListObj obj = (VendorListObj) parent.getItemAtPosition(position);
                // A tap toggles the tapped item; ticking it clears the others, so at most one is
                // selected.
                if (obj.isSelect()) {
                    obj.setSelect(false);
                } else {
                    for (VendorListObj other : arrayList) {
                        other.setSelect(false);
                    }
                    obj.setSelect(true);
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    private void getServiceProviderList() {
        // A network type reported as the string "null" counts as offline: the refresh indicator is
        // stopped and a toast is shown without a request.
        if (!NetworkTypeUtils.getCurrentNetType(SelectManufacturerActivity.this).equals("null")) {
            new ServiceOrderBusiness(SelectManufacturerActivity.this).getServiceProviderList(vendorObj, storeId);
        } else {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(SelectManufacturerActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // unbind in onDestroy nulls refreshView, so a reply arriving after destruction is ignored
        // here instead of touching released views.
        if (refreshView != null) {
            refreshView.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                // On success only the "getServiceProviderList" type is acted on; a failure of any
                // type shows messageResult in a dialog.
                switch (type) {
                    case "getServiceProviderList":
                        // The submit button is made visible only once a list has loaded
                        // successfully.
                        submitBtn.setVisibility(View.VISIBLE);
                        setAdapter((ArrayList<VendorListObj>) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    private void remindMessage(String messageResult) {
        RemindDialag dialag = new RemindDialag(SelectManufacturerActivity.this, R.style.loading_dialog,
                "提示", messageResult, false, true, null,
                "确定");
        // The confirm button's only action is to dismiss the dialog.
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // A RESULT_OK with request code 1 reloads the list; other codes are ignored.
            switch (requestCode) {
                case 1:
                    refreshView.autoRefresh();
                    break;
            }
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // finish is called explicitly after the back transition animation is applied.
        JumpAnimation.DynamicBack(this);
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check skips unbinding when bind never ran; the binding's own unbind throws if
        // it is called twice.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

}
