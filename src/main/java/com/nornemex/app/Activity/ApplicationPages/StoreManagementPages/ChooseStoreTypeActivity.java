/*
 * Lets the user pick entries from a store dictionary list selected by the "category" extra (store
 * type, province, rank or sales region) and returns the checked entries. getData sets the heading
 * and loads that list from StoreInfoManager. If the list already has entries it is shown at once;
 * otherwise an automatic pull-to-refresh calls getStoreDictionary. That call asks the server
 * through ManageStoreBusiness when online, or shows a toast and posts message 1 to handler when
 * offline. Handling message 1 reloads the list for the same category, builds the adapter and ends
 * the refresh, and the confirm button reads row checks back from the adapter's static map.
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
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 门店管理-选择分类界面
 */
public class ChooseStoreTypeActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private AutoSizeTextView tv_title;
    private TextView tv_category;
    private Button btn_determine;
    private String categoryStr;

    private PullToRefreshLayout PullRefresh;
    private ListView projectList;
    private ChooseStoreTypeAdapter adapter;

    private StoreInfoObj infoObj;
    private ArrayList<StoreInfoObj> array;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store_type);
        JumpAnimation.Dynamic(this);
        // setView must run first, because getData may start the refresh, which needs the pull
        // listener and list that setView wires.
        setView();
        setListener();
        getData();
    }

    private void getData() {
        Intent intent = this.getIntent();
        categoryStr = intent.getStringExtra("category");
        // The "StoreInfoObj" extra must be present, since its store name is read at once for the
        // title.
        infoObj = (StoreInfoObj) intent.getSerializableExtra("StoreInfoObj");
        tv_title.setText(infoObj.getInfomationObj().getStore_name());
        // A missing or unrecognised category leaves array null, which sends initData down the
        // refresh path and later builds the adapter with a null list.
        if (categoryStr != null) {
            switch (categoryStr) {
                case "type":
                    tv_category.setText("门店类型");
                    array = new StoreInfoManager(this).getStoreTypeList();
                    break;
                case "provinces":
                    tv_category.setText("省份");
                    array = new StoreInfoManager(this).getProvinceList();
                    break;
                case "rank":
                    tv_category.setText("门店等级");
                    array = new StoreInfoManager(this).getSegmentList();
                    break;
                case "SALES_REGION":
                    tv_category.setText("所属区域");
                    array = new StoreInfoManager(this).getSalesRegion();
                    break;
                default:
                    break;
            }
        }
        initData();
    }

    private void initData() {
        // Only a null or empty list triggers a server fetch; for example, a "rank" category whose
        // segment list has 3 entries is shown immediately and no refresh runs.
        if (array != null && array.size() > 0) {
            setAdapter();
        } else {
            PullRefresh.autoRefresh();//自动刷新数据
        }
    }

    private void setAdapter() {
        // categoryStr is passed through, so the adapter receives the same category key that chose
        // the list.
        adapter = new ChooseStoreTypeAdapter(this, R.layout.item_select, array, categoryStr, infoObj);
        projectList.setAdapter(adapter);
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (AutoSizeTextView) findViewById(R.id.tv_title);
        tv_category = (TextView) findViewById(R.id.tv_category);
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
                JumpAnimation.DynamicBack(ChooseStoreTypeActivity.this);
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Keys are read as positions 0 to size-1, so the map is expected to hold one entry
                // per row in the same order as array; for example, entries {0:true, 1:false,
                // 2:true} return array.get(0) and array.get(2).
                HashMap<Integer, Boolean> isSelected = ChooseStoreTypeAdapter.getIsSelected();

                ArrayList<StoreInfoObj> selectArray = new ArrayList<>();
                for (int i = 0; i < isSelected.size(); i++) {
                    if (isSelected.get(i)) {
                        selectArray.add(array.get(i));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("isSelected", selectArray);
                // The result is set before onBackPressed finishes the activity, so the caller
                // receives it.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    private void getStoreDictionary() {
        if (NetWork.isNetworkAvailable(this)) {
            new ManageStoreBusiness(this)
                    .getStoreDictionary(handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Posting message 1 while offline still loads whatever list StoreInfoManager already
            // holds and stops the refresh indicator.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Uses the same category-to-list mapping as getData, so the list is re-read
                    // from StoreInfoManager after the fetch; unlike getData, it leaves tv_category
                    // unchanged.
                    if (categoryStr != null) {
                        switch (categoryStr) {
                            case "type":
                                array = new StoreInfoManager(ChooseStoreTypeActivity.this).getStoreTypeList();
                                break;
                            case "provinces":
                                array = new StoreInfoManager(ChooseStoreTypeActivity.this).getProvinceList();
                                break;
                            case "rank":
                                array = new StoreInfoManager(ChooseStoreTypeActivity.this).getSegmentList();
                                break;
                            case "SALES_REGION":
                                array = new StoreInfoManager(ChooseStoreTypeActivity.this).getSalesRegion();
                                break;
                        }
                    }
                    // The adapter is rebuilt even when the reloaded list is empty or null.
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
            // Reached through the automatic refresh started in initData, as well as through a
            // manual pull.
            getStoreDictionary();//获取服务器数据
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
        JumpAnimation.DynamicBack(ChooseStoreTypeActivity.this);
    }
}
