/*
 * Lets the user flip each goods item of one store between ACTIVE and INACTIVE and then save every
 * status at once. The store id and title come from the launching intent. Showing the spinner in
 * onCreate leads to onRefresh and a commodity-list request. Row taps change only the local
 * dataArray; Save sends the whole list. A successful "setProductSkuStatus" reply sets RESULT_OK
 * and closes the screen. CallBackApiAnyObj stops the spinner and dialog for every reply before
 * dispatching on the type string.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.GoodsListPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListManageObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsListManageAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.GoodsListHeaderView;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

public class SetGoodsListActivity extends MainBaseActivity implements OnRefreshListener, CallBackApiAnyObjDelegate {
    private Unbinder butterKnife;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.save)
    Button save;
    @BindView(R.id.tv_title)
    AutoSizeTextView tv_title;

    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private GoodsListManageAdapter adapter;
    private GoodsListHeaderView headerDecoration;
    private ArrayList<GoodsListManageObj> dataArray;
    /**
     * Read from the "store_name" and "store_id" extras; each is null if the caller did not supply
     * it.
     */
    private String storeName;
    private String storeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_goods_list);
        JumpAnimation.Dynamic(this);
        // Binding must come before getData, which writes to tv_title.
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        // Starts the first load by way of the onRefresh callback.
        swipeToLoadLayout.setRefreshing(true);
    }

    private void getData() {
        Intent intent = getIntent();
        storeName = intent.getStringExtra("store_name");
        storeId = intent.getStringExtra("store_id");
        tv_title.setText(storeName);
    }


    private void setView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    @Override
    public void onRefresh() {
        getCommodityList();
    }

    private void getCommodityList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // Here the flag is "T", where the read-only fragment passes "F".
            new GoodsManageSyncBusiness(this).getCommodityList(null, storeId, "T");
        } else {
            // Without a connection the spinner is stopped here, since no reply will come to stop
            // it.
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setRefreshing(false);
        }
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
                // Save does nothing until a list has loaded.
                if (dataArray != null) {
                    setProductSkuStatus();
                }
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // Toggle rule: "ACTIVE" becomes "INACTIVE", and any other value, including
                // "INACTIVE", becomes "ACTIVE". The change stays local until Save.
                GoodsListManageObj skuObj = dataArray.get(position);
                if (skuObj.getStatus().equals("ACTIVE")) {
                    skuObj.setStatus("INACTIVE");
                } else {
                    skuObj.setStatus("ACTIVE");
                }
                // Redraws the whole list for a single row's change.
                adapter.notifyDataSetChanged();
            }
        }));
    }

    private void setProductSkuStatus() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            // Sends the entire list, changed and unchanged rows alike.
            new GoodsManageSyncBusiness(this).setProductSkuStatus(dataArray);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Same in-place refill as the read-only fragment: clear and add, remove and re-add the header,
     * then notify or create the adapter. Here the adapter is built with the flag true.
     */
    private void setAdapter(ArrayList<GoodsListManageObj> arry) {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);

        if (headerDecoration == null) {
            headerDecoration = new GoodsListHeaderView(30, this);
        } else {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration.setDatas(dataArray);
        recyclerView.addItemDecoration(headerDecoration);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new GoodsListManageAdapter(this, dataArray, true);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Drops replies that arrive after the activity is destroyed, so views are not touched
        // then.
        if (!isDestroyed()) {
            swipeToLoadLayout.setRefreshing(false);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getCommodityList":
                        setAdapter((ArrayList) obj);
                        break;
                    case "setProductSkuStatus":
                        // RESULT_OK tells the caller that statuses were saved, before the screen
                        // closes.
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                remind(messageResult);
            }
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(this, messageResult, Toast.LENGTH_SHORT).show();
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
        // Null if ButterKnife.bind never ran.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
