/*
 * Lists competing brand entries loaded from the server and opens EditCompetingBrandActivity to add
 * an entry or edit one. onCreate binds views through ButterKnife, and then setView takes the
 * ListView out of the pull-to-refresh layout. Listeners are attached after that, so setView has to
 * run first. autoRefresh triggers MyPullListener.onRefresh, which asks SettingSyncBusiness for the
 * product list; the reply comes back through CallBackApiAnyObj and fills the adapter. An editor
 * result of RESULT_OK under request code 1 runs the same refresh again.
 */
package com.nornemex.app.Activity.SettingPages.CompetingBrand;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.DictionaryDataObj;
import com.nornemex.app.BussinessLayer.SettingSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.VacationTypeListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

public class CompetingBrandListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.add)
    ImageView add;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout refresh;
    private ListView typeList;
    /**
     * Holds the rows shown by the adapter; it stays null until the first successful load.
     */
    private List<DictionaryDataObj> typeArry;
    private VacationTypeListAdapter adapter;
    private boolean isAdd = false;
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_competing_brand_list);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        setView();
        setListener();
        getData();
        initData();
        refresh.autoRefresh();
    }

    private void getData() {
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager", isManager);
        isAdd = intent.getBooleanExtra("isAdd", isAdd);
    }

    private void setView() {
        refresh.setOnPullListener(new MyPullListener());
        // The list inside the refresh layout is its pullable view, so it is taken from the layout
        // here rather than bound by id.
        typeList = (ListView) refresh.getPullableView();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getVacationType();
        }

        /**
         * Pulling up starts no request; only a pull-down refresh loads data.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    private void initData() {
        // The button is made visible only here; for non-managers it keeps whatever visibility the
        // layout gives it.
        if (isManager) {
            add.setVisibility(View.VISIBLE);
        }
    }

    private void setListener() {

        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        typeList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The row object is read from the adapter through the parent view, so there is no
                // separate lookup in typeArry.
                DictionaryDataObj typeObj = (DictionaryDataObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(CompetingBrandListActivity.this, EditCompetingBrandActivity.class);
                intent.putExtra("DictionaryDataObj", typeObj);
                intent.putExtra("isManager", isManager);
                intent.putExtra("isAdd", false);
                startActivityForResult(intent, 1);
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(CompetingBrandListActivity.this, EditCompetingBrandActivity.class);
                intent.putExtra("isAdd", true);
                intent.putExtra("isManager", isManager);
                // The new entry's sort number is one past the current count: with 4 rows loaded it
                // is 5, and with nothing loaded yet it is 1.
                intent.putExtra("sort", (typeArry == null ? 0 : typeArry.size()) + 1);
                startActivityForResult(intent, 1);
            }
        });
    }

    private void getVacationType() {
        String netType = NetworkTypeUtils.getCurrentNetType(this);
        // The check compares against the text "null", so the toast branch runs only when the
        // network type comes back as that string; in that case no request starts.
        if (!netType.equals("null")) {
            new SettingSyncBusiness(this).getProductList();
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The null check skips the work once the bound views have been cleared. The refresh
        // indicator is ended before the result is examined, so it stops on failure too.
        if (refresh != null) {
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (!result) {
                remindMessage(messageResult);
            } else {
                // Only the getProductList reply is handled; replies of any other type are ignored.
                switch (type) {
                    case "getProductList":
                        setAdapter((List<DictionaryDataObj>) obj);
                        break;
                }
            }
        }
    }

    public void setAdapter(List<DictionaryDataObj> arry) {
        // The same list object handed to the adapter's constructor is refilled, so later loads
        // only need notifyDataSetChanged instead of a new adapter.
        if (typeArry == null) {
            typeArry = new ArrayList<>();
        } else {
            typeArry.clear();
        }
        typeArry.addAll(arry);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new VacationTypeListAdapter(this, typeArry);
            typeList.setAdapter(adapter);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The editor sets RESULT_OK only after a successful save or modify, so closing it with
        // back does not trigger a reload.
        if (resultCode == RESULT_OK && requestCode == 1) {
            refresh.autoRefresh();
        }
    }

    private void remindMessage(String messageResult) {
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The return row and the system back key both go through this method, so the exit
        // animation runs either way.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
