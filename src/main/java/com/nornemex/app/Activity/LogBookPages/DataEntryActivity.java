/*
 * Builds one DataEntryObj per row of ENTRIES, shows them as a vertical list through
 * DataEntryListAdapter, and on a tap starts the activity at the same index in SCREENS, forwarding
 * the store id and name it received. ENTRIES and SCREENS are parallel arrays: the tapped row
 * position is used directly as the SCREENS index, so their order and length must match. The store
 * id and name are kept in fields between onCreate and the taps.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.CompetitiveProductDynamicsMainActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.DisplayPerformActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.POSWaterSingleActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.ReceivingRecordsMainActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.SalesReportMainActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.SalesReportSKUActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.StockTakingMainActivity;
import com.nornemex.app.Activity.LogBookPages.KeyDataEntry.TrafficStatisticsMainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.DataEntryObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DataEntryListAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * 关键数据录入: the store's key-data entries (the eight kinds DataEntryListAdapter draws); a tap
 * opens that entry's screen for the store ("store_id", "store_name").
 */
public class DataEntryActivity extends MainBaseActivity {
    /**
     * Each row is {title, subtitle}; index 0 becomes the DataEntryObj title and index 1 its
     * content text.
     */
    private static final String[][] ENTRIES = {
            {"销量提报", "按店员提报当日销量"},
            {"销量提报（单品SKU）", "按单品提报销量与赠品"},
            {"收货记录", "记录到货与调拨"},
            {"库存盘点", "盘点门店库存"},
            {"竞品动态", "记录竞品的销售与活动"},
            {"客流统计", "记录客流与天气"},
            {"陈列执行", "拍照记录陈列执行"},
            {"POS水单", "上传POS水单"},
    };
    /**
     * Same order as ENTRIES; an entry added there without a class here makes a tap on it throw
     * ArrayIndexOutOfBoundsException.
     */
    private static final Class<?>[] SCREENS = {
            SalesReportMainActivity.class,
            SalesReportSKUActivity.class,
            ReceivingRecordsMainActivity.class,
            StockTakingMainActivity.class,
            CompetitiveProductDynamicsMainActivity.class,
            TrafficStatisticsMainActivity.class,
            DisplayPerformActivity.class,
            POSWaterSingleActivity.class,
    };

    /**
     * Kept from the launching intent so each tap can forward them; an absent extra stays null and
     * is forwarded as null.
     */
    private String storeId;
    private String storeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_entry);
        JumpAnimation.Dynamic(this);
        storeId = getIntent().getStringExtra("store_id");
        storeName = getIntent().getStringExtra("store_name");
        ((TextView) findViewById(R.id.tv_titleName)).setText(storeName);

        // The rows are rebuilt from the static table on every onCreate, always in table order.
        ArrayList<DataEntryObj> arry = new ArrayList<>();
        for (String[] entry : ENTRIES) {
            DataEntryObj obj = new DataEntryObj();
            obj.setTitleStr(entry[0]);
            obj.setContentStr(entry[1]);
            arry.add(obj);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new DataEntryListAdapter(this, arry));
        // position comes straight from the list built from ENTRIES, so it maps one-to-one into
        // SCREENS; for example position 2 ("收货记录") opens ReceivingRecordsMainActivity and position
        // 7 opens POSWaterSingleActivity.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent(DataEntryActivity.this, SCREENS[position]);
                intent.putExtra("store_id", storeId);
                intent.putExtra("store_name", storeName);
                startActivity(intent);
            }
        }));
        ((RelativeLayout) findViewById(R.id.rl_return)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Base back handling first, then an explicit finish and the closing transition that pairs
        // with JumpAnimation.Dynamic in onCreate.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
