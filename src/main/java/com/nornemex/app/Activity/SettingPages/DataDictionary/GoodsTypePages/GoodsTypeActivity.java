/*
 * List screen of goods types: it loads the list from GoodsManageSyncBusiness on each
 * pull-to-refresh and opens EditGoodsTypeActivity to add or edit an entry. onCreate binds the
 * views, reads isManager, sets up the single-column RecyclerView and listeners, then turns
 * refreshing on. onRefresh requests the list, and CallBackApiAnyObj receives it and hands it to
 * setAdapter. A RESULT_OK from the edit screen turns refreshing on again so saved changes show up.
 * dataArray is shared by the adapter, the header decoration and the item click handler, so all
 * three see the same items.
 */
package com.nornemex.app.Activity.SettingPages.DataDictionary.GoodsTypePages;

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

public class GoodsTypeActivity extends MainBaseActivity implements OnRefreshListener, CallBackApiAnyObjDelegate {
    private Unbinder butterKnife;

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    /**
     * Passed on to EditGoodsTypeActivity; only a manager sees the add button.
     */
    private boolean isManager = false;

    private GoodsBrandAdapter adapter;
    private ArrayList<KeyValueObj> dataArray;
    private GoodsBrandHeaderView headerDecoration;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_type);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        getContent();
        setView();
        setListener();
        // This is the last step, after setView has registered this activity as the refresh
        // listener; the list load runs through onRefresh.
        swipeToLoadLayout.setRefreshing(true);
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

        // One column, with an item spacing of 0 dp.
        GridLayoutManager layoutManager = new GridLayoutManager(this, 1);
        recyclerView.setLayoutManager(layoutManager);// 纵向1列
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    @Override
    public void onRefresh() {
        getProductCategoryList();
    }

    private void getProductCategoryList() {
        // Without a network, refreshing is stopped here, because no callback will come to stop it.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            GoodsManageSyncBusiness business = new GoodsManageSyncBusiness(this);
            business.getProductCategoryList("T");
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            swipeToLoadLayout.setRefreshing(false);
        }
    }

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
                Intent intent = new Intent(GoodsTypeActivity.this, EditGoodsTypeActivity.class);
                intent.putExtra("isManager", isManager);
                startActivityForResult(intent, 1);
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The clicked position indexes dataArray, the same list the adapter shows. Passing
                // the entry as the KeyValueObj extra puts the edit screen into edit mode rather
                // than add mode.
                KeyValueObj obj = dataArray.get(position);
                Intent intent = new Intent(GoodsTypeActivity.this, EditGoodsTypeActivity.class);
                intent.putExtra("KeyValueObj", obj);
                intent.putExtra("isManager", isManager);
                startActivityForResult(intent, 1);
            }
        }));
    }

    private void setAdapter(ArrayList<KeyValueObj> arry) {
        // The same list instance is refilled instead of replaced, so the adapter and header
        // decoration built on it during the first load stay in step. For example, a second load of
        // 3 items clears the old ones and leaves exactly those 3.
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);

        if (headerDecoration == null) {
            headerDecoration = new GoodsBrandHeaderView(30, this);
        } else {
            // The decoration is removed before being added again; otherwise each refresh would
            // stack one more copy of the headers.
            recyclerView.removeItemDecoration(headerDecoration);
        }
        headerDecoration.setDatas(dataArray);
        recyclerView.addItemDecoration(headerDecoration);

        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new GoodsBrandAdapter(this, dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Any callback ends the pull-to-refresh and the loading dialog. On success only the
        // getProductCategoryList type is handled, and other types are ignored.
        if (!isDestroyed()) {
            swipeToLoadLayout.setRefreshing(false);
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "getProductCategoryList":
                        ArrayList<KeyValueObj> array = (ArrayList<KeyValueObj>) obj;
                        setAdapter(array);
                        break;
                }
            } else {
                remindDialag(messageResult);
            }
        }
    }

    private void remindDialag(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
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
        // requestCode is not checked, so any RESULT_OK return reloads the list;
        // EditGoodsTypeActivity sets RESULT_OK only after a successful save.
        if (resultCode == RESULT_OK) {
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
        // unbind is only called if binding took place.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }
}
