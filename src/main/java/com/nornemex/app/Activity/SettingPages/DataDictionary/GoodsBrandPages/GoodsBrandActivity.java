/*
 * Lists goods brands and opens EditGoodsBrandActivity to add or edit one. Every load goes through
 * the pull-to-refresh layout: setting it refreshing calls onRefresh, which requests the list from
 * GoodsManageSyncBusiness. The reply arrives in CallBackApiAnyObj, which fills dataArray through
 * setAdapter. A RESULT_OK from the editor starts the same refresh again. isManager comes from the
 * intent, shows the add button and is passed on to the editor.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsBrandPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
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
import com.nornemex.app.BussinessLayer.BusinessObject.KeyValueObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsBrandAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.GoodsBrandHeaderView;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

public class GoodsBrandActivity extends MainBaseActivity implements OnRefreshListener, CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    private GoodsBrandHeaderView headerDecoration;
    private Unbinder butterKnife;
    private ArrayList<KeyValueObj> dataArray;
    private GoodsBrandAdapter adapter;
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_brand);
        JumpAnimation.Dynamic(this);
        // Binding comes before getContent because getContent changes the add button's visibility.
        butterKnife = ButterKnife.bind(this); // 1.绑定
        getContent(); // 0,获取前一页面传递过来的数据
        setView(); // 2.设置view样式

        setListener();

        // Starting a refresh calls onRefresh, registered in setView, which performs the first
        // load.
        swipeToLoadLayout.setRefreshing(true); // 获取数据
    }

    private void getContent() {
        Intent data = getIntent();
        isManager = data.getBooleanExtra("isManager", isManager);
        if (isManager) {
            add.setVisibility(View.VISIBLE);
        }
    }

    private void setView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        // A one-span grid acts as a single-column list; the spacing decoration adds 0 dp between
        // items.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    /**
     * 获取品牌列表
     */
    @Override
    public void onRefresh() {
        getProductBrandList();
    }

    /**
     * 获取品牌
     */
    private void getProductBrandList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            GoodsManageSyncBusiness goodsManageSyncBusiness = new GoodsManageSyncBusiness(this);
            // The "T" argument is passed to the business layer as given.
            goodsManageSyncBusiness.getProductBrandList("T");
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Without a network no reply will come, so the spinner is stopped here.
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    /**
     * 添加监听器
     */
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsBrandActivity.this, EditGoodsBrandActivity.class);
                intent.putExtra("isManager", isManager);
                GoodsBrandActivity.this.startActivityForResult(intent, 1);
            }
        });
        recyclerView.addOnItemTouchListener(
                new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
                    @Override
                    public void onItemClick(View view, int position) {
                        // Taps are mapped to dataArray by adapter position, so the list and the
                        // adapter must stay in step.
                        KeyValueObj obj = dataArray.get(position);

                        Intent intent = new Intent(GoodsBrandActivity.this, EditGoodsBrandActivity.class);
                        intent.putExtra("KeyValueObj", obj);
                        intent.putExtra("isManager", isManager);
                        GoodsBrandActivity.this.startActivityForResult(intent, 1);
                    }
                }));
    }

    /**
     * 显示品牌列表
     *
     * @param arry 数组对象
     */
    private void setAdapter(ArrayList<KeyValueObj> arry) {
        // The same list instance is cleared and refilled rather than replaced, because the adapter
        // and header decoration were given this list.
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        if (headerDecoration == null) {
            headerDecoration = new GoodsBrandHeaderView(30, this);
        } else {
            // The old header decoration is removed before it is added again; otherwise every
            // refresh would stack another copy.
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration.setDatas(dataArray);
        recyclerView.addItemDecoration(headerDecoration);

        // The adapter is created on the first load and only notified on later loads.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new GoodsBrandAdapter(this, dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Both the refresh spinner and the loading dialog are stopped before the result is
        // handled. Only the "getProductBrandList" reply is handled, and its obj is cast unchecked
        // to a KeyValueObj list.
        if (!isDestroyed()) {
            swipeToLoadLayout.setRefreshing(false);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getProductBrandList":
                        setAdapter((ArrayList<KeyValueObj>) obj); // 显示品牌列表
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }
    }

    private void remindDialag(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
        // Any RESULT_OK reloads the list, whatever the request code, so both adding and editing
        // refresh it.
        if (resultCode == Activity.RESULT_OK) {
            swipeToLoadLayout.setRefreshing(true);
        }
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
        // butterKnife is null if onCreate did not reach the bind call, so it is checked before
        // unbinding.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
