package com.nornemex.app.Activity.MessagesSecondPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnLoadMoreListener;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.MessagesObj;
import com.nornemex.app.BussinessLayer.MessageSecondSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MessagesListAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.AMapUtil;
import com.nornemex.app.Tools.Utils.ToastUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.recyclerview.SwipeItemLayout;

import java.util.ArrayList;

/**
 * Top-level message list across all categories. Tapped items may return RESULT_OK with request
 * code 1 to trigger a reload.
 */
public class MessagesMainActivity extends MainBaseActivity implements OnRefreshListener, OnLoadMoreListener, CallBackApiAnyObjDelegate {
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.search)
    SearchBarLayout search;

    private Unbinder butterKnife;
    private MessagesListAdapter adapter;
    private ArrayList<MessagesObj> dataArray;
    /**
     * Stays at 0, so every request fetches the first page.
     */
    private int offset = 0;
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_main);
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        // Setting refreshing to true here triggers the initial fetch. onCreate has no separate
        // load call.
        setSwipeLayout();
        setBroadcast();
    }

    private void setBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.UPDATE_MESSAGES");
        registerReceiver(Receiver, intentFilter);
    }

    private void setSwipeLayout() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        swipeToLoadLayout.setRefreshing(true);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }


    private void setListener() {
        search.getEditor().setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                boolean handled = false;
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    searchButton();
                    handled = true;
                }
                return handled;
            }
        });
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
                keyWord = "";
                onRefresh();
            }
        });
    }

    private void searchButton() {
        keyWord = AMapUtil.checkEditText(search.getEditor());
        if ("".equals(keyWord)) {
            ToastUtil.show(this, "请输入搜索关键字");
        } else {
            onRefresh();
        }
    }

    private void setView() {
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    @Override
    public void onRefresh() {
        getProductList();
    }

    @Override
    public void onLoadMore() {
        getProductList();
    }

    private void getProductList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            MessageSecondSyncBusiness business = new MessageSecondSyncBusiness(this);
            // An empty title means no category filter, so the server returns all categories.
            business.getMessagesList(offset, "", keyWord);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Without a request there is no callback, so the spinner is stopped here directly.
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setAdapter(ArrayList<MessagesObj> arry) {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        // Each response replaces the list, so load-more is disabled after the first load.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new MessagesListAdapter(this, dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (isDestroyed()) return;
        // Closes any loading dialog shown elsewhere, on success or failure.
        RoundProcessDialog.dismissLoading();
        swipeToLoadLayout.setRefreshing(false);
        if (result) {
            switch (type) {
                case "getMessagesList":
                    setAdapter((ArrayList<MessagesObj>) obj);
                    // After every list load, other screens are told to recompute the unread count,
                    // since fetching may change read state.
                    Intent intent1 = new Intent();
                    intent1.setAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
                    sendBroadcast(intent1);
                    break;
                case "deleteNotification":
                    Intent intent = new Intent();
                    intent.setAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
                    sendBroadcast(intent);
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 with RESULT_OK reloads. The detail screen sets that result only
        // after a delete.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1: {
                    //刷新列表
                    getProductList();
                }
                break;
                default:
                    break;
            }
        }
    }

    private void remindMessage(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        /*注销广播*/
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.UPDATE_MESSAGES":
                    // Any update broadcast reloads this list, whatever its category.
                    getProductList();
                    break;
            }

        }
    };
}
