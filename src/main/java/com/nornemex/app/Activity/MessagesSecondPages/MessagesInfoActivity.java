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
import android.widget.RelativeLayout;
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
import com.nornemex.app.Tools.Adapter.MessagesInfoListAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.AMapUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ToastUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.recyclerview.SwipeItemLayout;

import java.util.ArrayList;

/**
 * Message list for one category, opened with "title" and "category" extras. The title is the
 * filter sent to the server and the category is matched against incoming update broadcasts.
 */
public class MessagesInfoActivity extends MainBaseActivity implements OnRefreshListener, OnLoadMoreListener, CallBackApiAnyObjDelegate {
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.title)
    TextView title;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.search)
    SearchBarLayout search;

    private Unbinder butterKnife;
    private MessagesInfoListAdapter adapter;
    private ArrayList<MessagesObj> dataArray;
    /**
     * Never changed, so every fetch, including load-more, asks for the first page.
     */
    private int offset = 0;
    private String titleStr = "";
    private String categoryStr = "";
    /**
     * Set once a delete succeeds, so the return button can report RESULT_OK to the caller.
     */
    private boolean rufresh = false;
    private String keyWord = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_messages_info);
        JumpAnimation.Dynamic(this);
        // Binding must come before setView and getData, which touch the bound views.
        butterKnife = ButterKnife.bind(this);
        setView();
        setListener();
        // Must run before any fetch, because getProductList sends titleStr as the filter.
        getData();
        setSwipeLayout();
        setBroadcast();
    }

    private void setBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.UPDATE_MESSAGES");
        // Registered without a null check on the receiver. onDestroy unregisters it, so a second
        // registration would leave a stale one behind.
        registerReceiver(Receiver, intentFilter);
    }

    private void getData() {
        Intent intent = getIntent();
        titleStr = intent.getStringExtra("title");
        // Either extra may be null if the launching intent omits it. A null category then never
        // matches a broadcast.
        categoryStr = intent.getStringExtra("category");
        title.setText(titleStr);
    }

    private void setSwipeLayout() {
        swipeToLoadLayout.setOnRefreshListener(this);
        swipeToLoadLayout.setOnLoadMoreListener(this);
        // Starting the refresh indicator is what triggers the first fetch through onRefresh. No
        // explicit load happens in onCreate.
        swipeToLoadLayout.setRefreshing(true);
        recyclerView.addOnItemTouchListener(new SwipeItemLayout.OnSwipeItemTouchListener(this));
    }


    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // RESULT_OK is set only after a delete, so the previous screen reloads just when
                // something changed.
                if (rufresh == true) {
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });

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
                // Clearing the keyword and refreshing restores the full, unfiltered list for this
                // title.
                onRefresh();
            }
        });
    }

    private void searchButton() {
        keyWord = AMapUtil.checkEditText(search.getEditor());
        // An empty keyword only shows a hint. The list and the previous keyword's results stay as
        // they are.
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
        // The network check compares against the literal string "null" that NetworkTypeUtils
        // returns. A real null would throw here.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            MessageSecondSyncBusiness business = new MessageSecondSyncBusiness(this);
            business.getMessagesList(offset, titleStr, keyWord);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // The spinner must be stopped here, because no callback will arrive to stop it.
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
        // Each result replaces the whole list, so load-more is turned off after the first
        // successful load.
        swipeToLoadLayout.setLoadMoreEnabled(false);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            // The adapter keeps a reference to dataArray. That is why the list is cleared and
            // refilled in place rather than replaced.
            adapter = new MessagesInfoListAdapter(this, dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Async results can arrive after the screen is closed. Touching views then would fail.
        if (isDestroyed()) return;
        swipeToLoadLayout.setRefreshing(false);
        if (result) {
            switch (type) {
                case "getMessagesList":
                    setAdapter((ArrayList<MessagesObj>) obj);
                    break;
                case "deleteNotification":
                    rufresh = true;
                    Intent intent = new Intent();
                    // A delete changes the unread total, so other screens are told to recount.
                    intent.setAction("action.UPDATE_MESSAGES_UNREAD_COUNT");
                    sendBroadcast(intent);
                    break;
            }
        } else {
            // Any failed request, for either list or delete, shows the server message in a dialog.
            remindMessage(messageResult);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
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
    public void onBackPressed() {
        if (rufresh == true) {
            setResult(RESULT_OK);
        }
        super.onBackPressed();
        // Calling finish() after super.onBackPressed() makes sure the activity closes even if the
        // base class overrides back handling.
        finish();
        // Plays the exit animation that pairs with JumpAnimation.Dynamic in onCreate.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (butterKnife != null) {
            butterKnife.unbind();
        }
        /*注销广播*/
        if (Receiver != null) {
            // The field is initialised inline and never reassigned, so it is always non-null and
            // always unregistered here.
            unregisterReceiver(Receiver);
        }
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.UPDATE_MESSAGES":
                    String category = intent.getStringExtra("category");
                    // Broadcasts without a category are ignored. Only one matching this screen's
                    // category triggers a reload.
                    if (category == null) {
                    } else {
                        if (category.equals(categoryStr)) {
                            getProductList();
                        }
                    }
                    break;
            }

        }
    };
}
