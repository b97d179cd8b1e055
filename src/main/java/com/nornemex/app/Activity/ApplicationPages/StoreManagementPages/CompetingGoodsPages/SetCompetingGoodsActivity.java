/*
 * Lets the user choose which competing goods a store carries, and saves that choice. onCreate
 * switches the swipe layout to refreshing, whose listener onRefresh requests the full list, and
 * the answer fills dataArray through setAdapter. Taps flip each item's status in place, and save
 * sends that same list. A successful save sets RESULT_OK and closes the page; any failure only
 * shows a toast.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CompetingGoodsPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CompetingGoodsObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CompetingGoodsAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * Sets which competing goods one store carries: every competing good of the tenant is listed with
 * a check mark (ACTIVE); a tap toggles it, save sends the whole list and returns RESULT_OK.
 */
public class SetCompetingGoodsActivity extends MainBaseActivity implements OnRefreshListener, CallBackApiAnyObjDelegate {

    private RelativeLayout rl_return;
    private Button save;
    private AutoSizeTextView tv_title;
    private RecyclerView recyclerView;
    private SwipeToLoadLayout swipeToLoadLayout;

    private CompetingGoodsAdapter adapter;
    /**
     * Null until the first list answer arrives; the save click checks this, so saving before
     * loading does nothing.
     */
    private ArrayList<CompetingGoodsObj> dataArray;
    /**
     * Comes from the store_id extra; both the load and the save are scoped to it.
     */
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.stores_activity_set_competing_goods);
        JumpAnimation.Dynamic(this);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        save = (Button) findViewById(R.id.save);
        tv_title = (AutoSizeTextView) findViewById(R.id.tv_title);
        swipeToLoadLayout = (SwipeToLoadLayout) findViewById(R.id.swipeToLoadLayout);
        recyclerView = (RecyclerView) findViewById(R.id.swipe_target);

        Intent intent = getIntent();
        storeId = intent.getStringExtra("store_id");
        tv_title.setText(intent.getStringExtra("store_name"));

        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        setListener();
        // Switching refreshing on triggers onRefresh, which makes the first request, so no
        // separate load call is needed.
        swipeToLoadLayout.setRefreshing(true);
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dataArray != null) {
                    setCompetitorStatus();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                CompetingGoodsObj obj = dataArray.get(position);
                // Any status other than ACTIVE, not just INACTIVE, becomes ACTIVE, and ACTIVE
                // becomes INACTIVE. The object in dataArray is changed directly, so the save
                // request sends it as it now stands.
                if (obj.getStatus().equals("ACTIVE")) {
                    obj.setStatus("INACTIVE");
                } else {
                    obj.setStatus("ACTIVE");
                }
                // Redraws all rows so the changed check mark shows; the tapped position is not
                // refreshed on its own.
                adapter.notifyDataSetChanged();
            }
        }));
    }

    @Override
    public void onRefresh() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // "T": all competing goods, each with its status for this store.
            new GoodsManageSyncBusiness(this).getCompetitorList(null, storeId, "T");
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setCompetitorStatus() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog stays up until the callback dismisses it; when offline, no dialog
            // is shown and nothing is sent.
            RoundProcessDialog.showLoading(this);
            new GoodsManageSyncBusiness(this).setCompetitorStatus(dataArray, storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setAdapter(ArrayList<CompetingGoodsObj> arry) {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        // A reload replaces every item, so any status toggles not yet saved are lost.
        dataArray.addAll(arry);
        if (adapter != null) {
            adapter.setImages(dataArray);
        } else {
            // Passes true here, where the store's read-only list passes false.
            adapter = new CompetingGoodsAdapter(this, dataArray, true);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (!isDestroyed()) {
            // Both indicators are cleared for either answer type, since either one may be the one
            // still showing.
            swipeToLoadLayout.setRefreshing(false);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getCompetitorList":
                        setAdapter((ArrayList<CompetingGoodsObj>) obj);
                        break;
                    case "setCompetitorStatus":
                        // Set before onBackPressed finishes the activity, so the caller receives
                        // RESULT_OK.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                // After a failed save the page stays open with the user's toggles intact, so save
                // can be tried again.
                Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        finish();
    }
}
