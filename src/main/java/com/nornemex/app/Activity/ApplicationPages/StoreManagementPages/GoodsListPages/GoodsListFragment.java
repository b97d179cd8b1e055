/*
 * Shows one store's goods as a read-only, single-column list with swipe-to-refresh. Setting the
 * layout to refreshing, on first view creation or through refresh(), leads to onRefresh and a
 * commodity-list request that names this fragment as its callback. CallBackApiAnyObj stops the
 * spinner and loading dialog for every reply, then dispatches on the type string. A list reply
 * refills the shared dataArray. A tapped row's SKU reply opens AddSKUInfoActivity in read-only
 * mode.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages.AddSKUInfoActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsListManageAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.View.GoodsListHeaderView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

@SuppressLint("ValidFragment")
public class GoodsListFragment extends Fragment implements OnRefreshListener, CallBackApiAnyObjDelegate {

    /**
     * This instance's store: getInstance puts it in the arguments, which survive re-creation, and
     * onCreate reads it back.
     */
    private ManageStoreObj storeObj;

    /**
     * Root view inflated once and kept across onCreateView calls, so the list and its state are
     * reused rather than rebuilt.
     */
    private View v;
    /**
     * Handle from ButterKnife.bind; it stays null until the view is first created, which is why
     * onDestroy checks it.
     */
    private Unbinder butterKnife;
    private CurrentUser meObj;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Created on the first successful list reply; after that, each reply only notifies it.
     */
    private GoodsListManageAdapter adapter;
    /**
     * Created once and then removed and re-added on each reply, so it is never attached twice.
     */
    private GoodsListHeaderView headerDecoration;
    /**
     * Stays null until the first list reply. setAdapter then clears and refills this same instance
     * rather than assigning a new list, and the row click handler indexes into it.
     */
    private ArrayList<GoodsListManageObj> dataArray;


    private boolean isManager = false;

    /**
     * The "storeObj" key here must match the one onCreate reads back.
     */
    public static GoodsListFragment getInstance(ManageStoreObj Obj) {
        GoodsListFragment sf = new GoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeObj", Obj);
        sf.setArguments(bundle);
        return sf;
    }

    public void setStoreObj(ManageStoreObj Obj) {
        storeObj = Obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without getInstance has no arguments bundle, and getArguments() returns
        // null.
        storeObj = (ManageStoreObj) getArguments().getSerializable("storeObj");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflation, binding, listener setup and the first refresh happen only when the view is
        // first created; later calls reuse the cached view without reloading.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_goods_list, null);
            butterKnife = ButterKnife.bind(this, v);
            setView();
            setListener();
            // Setting the spinner is what starts the first load, through the onRefresh callback.
            swipeToLoadLayout.setRefreshing(true);
        }
        // The cached view may still be attached to its previous container, and a view that has a
        // parent cannot be added again, so it is detached first.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    private void setView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // A one-column grid acts as a plain vertical list with 0dp spacing.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(getActivity(), 0), false));
    }

    @Override
    public void onRefresh() {
        // Every load goes through here, whether from a pull gesture, from onCreateView or from
        // refresh().
        getCommodityList();
    }

    /**
     * Public hook for other screens; it reuses the spinner path instead of calling the loader
     * directly.
     */
    public void refresh() {
        swipeToLoadLayout.setRefreshing(true);
    }

    private void getCommodityList() {
        // A net type of the string "null" is treated as no connection. In that case the spinner is
        // turned off, because no reply will arrive to stop it.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // The reply comes back to CallBackApiAnyObj with type "getCommodityList"; this screen
            // passes "F" where the editing activity passes "T".
            new GoodsManageSyncBusiness(getActivity()).getCommodityList(GoodsListFragment.this, storeObj.getStore_id(), "F");
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setListener() {
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Item decorations do not add adapter positions, so the tapped position indexes
                // dataArray directly.
                GoodsListManageObj skuObj = dataArray.get(position);
                getProductSkuInfoByKeyId(skuObj.getKey_id());

            }
        }));
    }


    private void getProductSkuInfoByKeyId(String key_id) {
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // The dialog shown here is dismissed in CallBackApiAnyObj, whatever the result.
            RoundProcessDialog.showLoading(getActivity());
            new GoodsManageSyncBusiness(getActivity()).getProductSkuInfoByKeyId(GoodsListFragment.this, key_id);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Refills in place. For example, on a second reply with 5 items, the old list is cleared, the
     * 5 are added, the header is removed, given the list and re-added, and the existing adapter is
     * notified.
     */
    private void setAdapter(ArrayList<GoodsListManageObj> arry) {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);

        if (headerDecoration == null) {
            headerDecoration = new GoodsListHeaderView(30, getActivity());
        } else {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration.setDatas(dataArray);
        recyclerView.addItemDecoration(headerDecoration);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new GoodsListManageAdapter(getActivity(), dataArray, false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // A reply can arrive after the hosting activity is gone; touching views or starting an
        // activity then would fail, so the whole reply is dropped.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            // Both are stopped before the result is checked, so a failed reply also clears the
            // spinner and the dialog.
            swipeToLoadLayout.setRefreshing(false);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getCommodityList":
                        // Raw cast: the reply object is assumed to be a list of
                        // GoodsListManageObj.
                        setAdapter((ArrayList) obj);
                        break;
                    case "getProductSkuInfoByKeyId":
                        SKUInfoObj skuObj = (SKUInfoObj) obj;
                        // The SKU screen opens for viewing only: it is not an add ("isAdd" false)
                        // and is read-only ("onlyRead" true), under request code 2.
                        Intent intent = new Intent(getActivity(), AddSKUInfoActivity.class);
                        intent.putExtra("SKUInfoObj", skuObj);
                        intent.putExtra("isAdd", false);
                        intent.putExtra("onlyRead", true);
                        startActivityForResult(intent, 2);
                        break;
                    default:
                        break;
                }
            } else {
                remind(messageResult);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with request code 1 triggers a reload.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(getActivity(), messageResult, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Guards against the case where onCreateView never ran and no binding exists.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
