/*
 * Lists the competing goods of one store, loading them from the sync layer whenever the swipe
 * layout enters refreshing. The store arrives through the arguments bundle set by getInstance.
 * onCreateView builds the view once and switches refreshing on, which leads to onRefresh and then
 * getCompetitorList. The answer comes back in CallBackApiAnyObj, which refills a single list
 * instance held by the adapter.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingGoodsObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CompetingGoodsAdapter;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;

import java.util.ArrayList;

/**
 * The competing goods a store carries (its competitor list), read-only; loaded by pull-to-refresh.
 * The host's "设置" button opens SetCompetingGoodsActivity and calls refresh() when it saved.
 */
public class CompetingGoodsListFragment extends Fragment implements OnRefreshListener, CallBackApiAnyObjDelegate {

    private ManageStoreObj storeObj;
    private View v;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;
    private CompetingGoodsAdapter adapter;
    private ArrayList<CompetingGoodsObj> dataArray;

    /**
     * Keeping the store in the arguments rather than in a field lets the framework hand it back
     * when it recreates the fragment.
     */
    public static CompetingGoodsListFragment getInstance(ManageStoreObj obj) {
        CompetingGoodsListFragment sf = new CompetingGoodsListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("storeObj", obj);
        sf.setArguments(bundle);
        return sf;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            storeObj = (ManageStoreObj) getArguments().getSerializable("storeObj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is inflated once and reused when the fragment's view is rebuilt, so the list
        // keeps its rows and no second load starts.
        if (v == null) {
            v = inflater.inflate(R.layout.stores_fr_competing_goods_list, null);
            swipeToLoadLayout = (SwipeToLoadLayout) v.findViewById(R.id.swipeToLoadLayout);
            recyclerView = (RecyclerView) v.findViewById(R.id.swipe_target);
            swipeToLoadLayout.setOnRefreshListener(this);
            recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 1));
            swipeToLoadLayout.setRefreshing(true);
        }
        ViewGroup parent = (ViewGroup) v.getParent();
        // A View can have only one parent; detaching the cached view from its old container keeps
        // the framework from throwing when it attaches it again.
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }

    @Override
    public void onRefresh() {
        getCompetitorList();
    }

    public void refresh() {
        // Before onCreateView there is no layout, so a call at that point does nothing and no
        // reload is queued.
        if (swipeToLoadLayout != null) {
            swipeToLoadLayout.setRefreshing(true);
        }
    }

    private void getCompetitorList() {
        // The net type string "null" means offline; in that case the indicator is switched off so
        // the spinner does not stay on.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            // "F": only the competing goods the store carries.
            new GoodsManageSyncBusiness(getActivity()).getCompetitorList(this, storeObj.getStore_id(), "F");
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setAdapter(ArrayList<CompetingGoodsObj> arry) {
        // The same list object is kept and refilled, so the adapter that was given it sees the new
        // rows without being rebuilt; an empty answer simply clears the list.
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        if (adapter != null) {
            adapter.setImages(dataArray);
        } else {
            // Passes false here, where the settings page passes true to the same adapter.
            adapter = new CompetingGoodsAdapter(getActivity(), dataArray, false);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Answers that arrive after the fragment is detached or its activity is destroyed are
        // ignored.
        if (getActivity() != null && !getActivity().isDestroyed()) {
            swipeToLoadLayout.setRefreshing(false);
            if (result) {
                if (type.equals("getCompetitorList")) {
                    setAdapter((ArrayList<CompetingGoodsObj>) obj);
                }
            } else {
                Toast.makeText(getActivity(), messageResult, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
