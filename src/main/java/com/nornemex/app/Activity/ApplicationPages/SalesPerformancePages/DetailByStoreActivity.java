/*
 * Lists a store's sales detail per day for one month, with arrow buttons that step the month back
 * or forward. The month is held in dateStr as yyyy-MM; each change calls pullRefresh.autoRefresh,
 * which is expected to reach MyPullListener.onRefresh, reset paging and request data through
 * GoalAttainmentSyncBusiness. The answer arrives in CallBackApiAnyObj, which ends the refresh and
 * fills the list that the adapter shows. Tapping a day opens ClerkDetailActivity for that store
 * and date, and a RESULT_OK return reloads the month.
 */
package com.nornemex.app.Activity.ApplicationPages.SalesPerformancePages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.DetailStoreByDayObj;
import com.nornemex.app.BussinessLayer.GoalAttainmentSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DetailByStoreAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.TextView.AutoSizeTextView;

import java.util.ArrayList;
import java.util.Calendar;

public class DetailByStoreActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.tv_storeName)
    AutoSizeTextView storeName;
    @BindView(R.id.refresh_view)
    PullToRefreshLayout pullRefresh;
    @BindView(R.id.ll_left)
    LinearLayout ll_left;
    @BindView(R.id.ll_right)
    LinearLayout ll_right;
    @BindView(R.id.tv_date)
    TextView tv_date;
    @BindView(R.id.rl_return)
    RelativeLayout rl_return;

    /**
     * Not bound by annotation; it is the pullable child of pullRefresh, taken in setView.
     */
    private ListView approvalList;
    private ArrayList<DetailStoreByDayObj> array;
    private DetailByStoreAdapter adapter;
    /**
     * Zero means a fresh load, so setAdapter replaces rows instead of appending; onRefresh is the
     * only place that sets it, always to 0.
     */
    private int limit = 0;
    /**
     * Set to "down" on every refresh; the callback handles results only while it is non-null.
     */
    private String refreshType = "down";
    private String store_id;
    private String dateStr;
    private String store_name;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_detail_by_store);
        JumpAnimation.Dynamic(this);
        ButterKnife.bind(this);
        // Order matters: setView obtains approvalList, which setListener uses, and getData fills
        // store_id and store_name before initData shows the name and starts the first load.
        setView();
        setListener();
        getData();
        initData();
    }

    private void getData() {
        Intent intent = getIntent();
         store_id = intent.getStringExtra("store_id");
         store_name = intent.getStringExtra("store_name");
    }

    private void setView() {
        pullRefresh.setOnPullListener(new MyPullListener());
        approvalList = (ListView) pullRefresh.getPullableView();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ll_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps dateStr one month back in yyyy-MM form, then reloads and updates the label
                // from the new value.
                dateStr = GetTimeUtil.dateFormat(Calendar.MONTH,dateStr,-1,"yyyy-MM");
                pullRefresh.autoRefresh();

                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
            }
        });

        ll_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as the left arrow but one month forward.
                dateStr = GetTimeUtil.dateFormat(Calendar.MONTH,dateStr,1,"yyyy-MM");
                pullRefresh.autoRefresh();

                tv_date.setText(GetTimeUtil.getYearMonth(dateStr));
            }
        });

        approvalList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is the row object that setAdapter supplied; its date becomes the day
                // passed to ClerkDetailActivity.
                DetailStoreByDayObj obj = (DetailStoreByDayObj) parent.getItemAtPosition(position);
                Intent intent = new Intent(DetailByStoreActivity.this,ClerkDetailActivity.class);
                intent.putExtra("store_id",store_id);
                intent.putExtra("store_name",store_name);
                intent.putExtra("day",obj.getDate());
                // Request code 1 is the only code onActivityResult reloads on.
                startActivityForResult(intent,1);
            }
        });
    }

    private void initData() {
        storeName.setText(store_name);

        // The current month is the starting point the arrows step from.
        dateStr = GetTimeUtil.getCurrentYearMonth();
        tv_date.setText(GetTimeUtil.getYearMonth(dateStr));

        pullRefresh.autoRefresh();
    }


    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The refresh is finished before the outcome is checked, so the spinner stops on failure
        // too.
        if(pullRefresh != null && refreshType != null)
        {
            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if(result)
            {
                switch (type){
                    case "getDetailDataByDay":
                        setAdapter((ArrayList<DetailStoreByDayObj>) obj);

                        break;
                }
            }else{
                remind(messageResult);
            }

        }
    }

    private void setAdapter(ArrayList<DetailStoreByDayObj> arry){
        // The list is created on the first result and reused afterwards; with limit at 0 it is
        // cleared so a new month's rows replace the old ones.
        if (array == null) {
            array = new ArrayList<>();
        }
        if (limit == 0) {
            array.clear();
        }

        array.addAll(arry);

        // The adapter is built once around array; later results change that same list in place and
        // only notify, so array must stay the same instance.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new DetailByStoreAdapter(this, array,true);
            approvalList.setAdapter(adapter);
        }
    }

    private void remind(String messageResult) {
        Toast.makeText(this,messageResult,Toast.LENGTH_SHORT).show();
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            limit = 0;
            refreshType = "down";
            getDetailDataByDay();
        }

        @Override
        public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    private void getDetailDataByDay() {
        // With no connection no request is sent, so no callback arrives and the spinner started by
        // autoRefresh is stopped here instead.
        if(! NetworkTypeUtils.getCurrentNetType(this).equals("null"))
        {
            new GoalAttainmentSyncBusiness(this).getDetailDataByDay(store_id,dateStr);
        }else{

            pullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            Toast.makeText(this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK with request code 1 reloads; a back press in ClerkDetailActivity sets no
        // result, arrives as RESULT_CANCELED and leaves the list as it is.
        if (resultCode == Activity.RESULT_OK)
        {
            switch (requestCode) {
                case 1:
                    pullRefresh.autoRefresh();
                    break;
            }
        }

    }

    /**
     * Same exit path as ClerkDetailActivity: finish, then the return animation.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
