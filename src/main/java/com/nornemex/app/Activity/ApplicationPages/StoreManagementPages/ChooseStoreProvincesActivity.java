/*
 * Lets the user pick cities within the province named by the launching Intent and returns the
 * checked entries to the caller. onCreate binds the views, wires the listeners, then reads the
 * extras and starts an automatic pull-to-refresh. The refresh calls getCity, which asks the server
 * through ManageStoreBusiness when a network is available, or shows a toast and posts message 1
 * straight to handler when it is not. Handling message 1 reloads that province's city list from
 * StoreInfoManager, builds the adapter in "city" mode and ends the refresh. Row check states live
 * in the adapter's static map, which the confirm button reads back to build the result.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreInfoManager;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInfoObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChooseStoreTypeAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 门店管理-选择地址界面
 */
public class ChooseStoreProvincesActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private TextView tv_title;
    private Button btn_determine;
    private String province_idStr;

    private PullToRefreshLayout PullRefresh;
    private ListView projectList;
    private ChooseStoreTypeAdapter adapter;

    private StoreInfoObj infoObj;
    private ArrayList<StoreInfoObj> array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store_provinces);
        JumpAnimation.Dynamic(this);
        // The order matters: setView attaches the pull listener and the list, setListener needs
        // those views, and getData runs last because it starts the refresh that depends on both.
        setView();
        setListener();
        getData();
    }

    private void getData() {
        Intent intent = this.getIntent();
        province_idStr = intent.getStringExtra("province_id");
        // The "StoreInfoObj" extra must be present, since its store name is read at once for the
        // title.
        infoObj = (StoreInfoObj) intent.getSerializableExtra("StoreInfoObj");
        tv_title.setText(infoObj.getInfomationObj().getStore_name());
        initData();
    }

    private void initData() {
        PullRefresh.autoRefresh();//自动刷新数据
    }

    private void setAdapter() {
        adapter = new ChooseStoreTypeAdapter(this, R.layout.item_select, array, "city", infoObj);
        projectList.setAdapter(adapter);
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_determine = (Button) findViewById(R.id.btn_determine);

        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        projectList = (ListView) PullRefresh.getPullableView();

    }

    private void setListener() {
        projectList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Clearing the shared map before the tapped position is written discards any
                // earlier entry, so each tap starts from a fresh selection state.
                ChooseStoreTypeAdapter.getIsSelected().clear();
                ChooseStoreTypeAdapter.initData();
                // Each row view carries its Component holder as its tag, which is how the row's
                // checkbox is reached here.
                ChooseStoreTypeAdapter.Component component = (ChooseStoreTypeAdapter.Component) view.getTag();
                component.check.toggle();
                ChooseStoreTypeAdapter.getIsSelected().put(position, component.check.isChecked());
                adapter.notifyDataSetChanged();
            }
        });
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(ChooseStoreProvincesActivity.this);
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are read as positions 0 to size-1, so the map is expected to hold one entry
                // per row in the same order as array; for example, entries {0:false, 1:true}
                // return only array.get(1).
                HashMap<Integer, Boolean> isSelected = ChooseStoreTypeAdapter.getIsSelected();

                ArrayList<StoreInfoObj> selectArray = new ArrayList<>();
                for (int i = 0; i < isSelected.size(); i++) {
                    if (isSelected.get(i)) {
                        selectArray.add(array.get(i));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("isSelected",selectArray);
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives it.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void getCity() {
        if (NetWork.isNetworkAvailable(this)) {
            new ManageStoreBusiness(this)
                    .getStoreCity(province_idStr, handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Posting message 1 while offline still loads the locally held city list and stops the
            // refresh indicator.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Reads the city list for the same province_idStr that getCity sent to the
                    // server.
                    array = new StoreInfoManager(ChooseStoreProvincesActivity.this).getCityList(province_idStr);
                    setAdapter();
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    /**
     * 下拉刷新，上拉加载监听
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getCity();//获取服务器数据
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    /**
     * 返回操作
     */
    @Override
    public void onBackPressed() {
        // Finishes without calling super, so both the back key and the confirm button exit with
        // the same DynamicBack animation.
        finish();
        JumpAnimation.DynamicBack(ChooseStoreProvincesActivity.this);
    }
}
