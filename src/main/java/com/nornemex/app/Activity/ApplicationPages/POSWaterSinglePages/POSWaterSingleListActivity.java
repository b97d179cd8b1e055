/*
 * Shows one row per day of a store's POS sales voucher, newest day first, and fetches the days
 * strictly one at a time. onRefresh rebuilds the seven date strings and resets the cursor, and
 * loadNext asks the sync layer for the day under the cursor. CallBackApiAnyObj stores each answer,
 * advances the cursor and calls loadNext again until all days are in or the network is gone. The
 * requesting and discardNext flags keep a refresh that starts mid-run from mixing the answers of
 * two runs.
 */
package com.nornemex.app.Activity.ApplicationPages.POSWaterSinglePages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.POSWaterSingleActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.POSSingleObj;
import com.nornemex.app.BussinessLayer.KeyDataEntrySyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * POS水单: a store's ("store_id", "store_name") POS receipts of the last seven days, one row a
 * day, read one day after the other; a tap opens the receipt entry of the store.
 */
public class POSWaterSingleListActivity extends MainBaseActivity implements OnRefreshListener, CallBackApiAnyObjDelegate {
    private static final int DAYS = 7;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;

    private String storeId;
    private String storeName;
    /**
     * Index i of days and index i of vouchers refer to the same date; vouchers grows as answers
     * arrive, so it can be shorter than days.
     */
    private final ArrayList<String> days = new ArrayList<>();
    private final ArrayList<POSSingleObj> vouchers = new ArrayList<>();
    /**
     * Index into days of the request in flight or the next one to send, from 0 up to DAYS.
     */
    private int loading;
    private boolean requesting;
    /**
     * Set when a refresh happens while a request is out, so that request's answer, which belongs
     * to the old run, is dropped.
     */
    private boolean discardNext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pos_water_single_list);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        storeId = getIntent().getStringExtra("store_id");
        storeName = getIntent().getStringExtra("store_name");
        ((TextView) findViewById(R.id.tv_titleName)).setText(storeName);
        findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DayAdapter());
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(POSWaterSingleListActivity.this, POSWaterSingleActivity.class);
                intent.putExtra("store_id", storeId);
                intent.putExtra("store_name", storeName);
                startActivityForResult(intent, 1);
            }
        }));
        swipeToLoadLayout.setOnRefreshListener(this);
        onRefresh();
    }

    @Override
    public void onRefresh() {
        days.clear();
        vouchers.clear();
        Calendar day = Calendar.getInstance();
        // Index 0 is today and index 6 is six days back, each formatted as yyyy-MM-dd.
        for (int i = 0; i < DAYS; i++) {
            days.add(GetTimeUtil.getTimeStrBy(day.getTime(), "yyyy-MM-dd"));
            day.add(Calendar.DAY_OF_MONTH, -1);
        }
        loading = 0;
        // Sending a new request now would let two answers race; instead the old answer is
        // discarded, and its callback restarts loading from index 0.
        if (requesting) {
            discardNext = true;
            return;
        }
        loadNext();
    }

    private void loadNext() {
        // The string "null" from the net type check means offline, which ends the run early, so
        // fewer than seven rows can show.
        if (loading < days.size() && !NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            requesting = true;
            new KeyDataEntrySyncBusiness(this).getStoreSalesVoucherInfo(days.get(loading), storeId);
        } else {
            requesting = false;
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (isDestroyed() || !type.equals("getStoreSalesVoucherInfo")) {
            return;
        }
        if (discardNext) {
            discardNext = false;
            loadNext();
            return;
        }
        // A failed or empty answer still adds a blank voucher, so positions stay aligned with days
        // and the row shows the placeholder. Example: after answers for today and yesterday,
        // vouchers holds 2 items, loading becomes 2, and the next request is for days.get(2).
        vouchers.add(result && obj != null ? (POSSingleObj) obj : new POSSingleObj());
        recyclerView.getAdapter().notifyDataSetChanged();
        loading++;
        loadNext();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Reloads after any return from the entry screen, whatever the result code.
        onRefresh();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    private class DayAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_logbook_pos_day, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            POSSingleObj voucher = vouchers.get(position);
            ((TextView) holder.itemView.findViewById(R.id.tv_date)).setText(days.get(position));
            // An empty filtered amount shows the placeholder text; any other amount is shown with
            // a yen sign.
            String amount = ProjectUtil.Filter(voucher.getAmount());
            ((TextView) holder.itemView.findViewById(R.id.tv_amount)).setText(amount.equals("") ? "未录入" : "¥" + amount);
        }

        @Override
        public int getItemCount() {
            // Counts loaded vouchers, not days, so rows appear one by one as the answers arrive.
            return vouchers.size();
        }
    }
}
