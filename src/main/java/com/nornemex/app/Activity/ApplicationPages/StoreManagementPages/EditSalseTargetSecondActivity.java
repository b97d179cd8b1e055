/*
 * Edits one month's sales targets for a store and saves them. The store info, the target list and
 * the date arrive as intent extras. getData fills the title and store header, and initData shows
 * the targets in a one-column RecyclerView through EditSalesTargetAdapter. The save button sends
 * the list to ManageStoreBusiness with the store id, and the outcome arrives in
 * CallBackApiMessageAction: on success it broadcasts action.RefreshSalesTarget and closes the
 * page, on failure it shows the message in a dialog. ButterKnife has to bind before setView runs,
 * because setView configures the bound recyclerView.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SalesTargetSecondObj;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.EditSalesTargetAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.util.ArrayList;

public class EditSalseTargetSecondActivity extends MainBaseActivity implements CallBackApiMessageDelegate {
    private RelativeLayout rl_return;
    private Unbinder butterKnife;
    private Button btn_edit;
    private TextView tv_title;

    private View convertView;

    /**
     * Filled by ButterKnife.bind in onCreate and cleared again on unbind.
     */
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    /**
     * Received from the caller, then passed both to the adapter and to saveTargetData.
     */
    private ArrayList<SalesTargetSecondObj> arryList;
    private EditSalesTargetAdapter adapter;
    private String currentYear;
    private ManageStoreInfoObj storeInfoObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_salse_target_second);
        // Binding here fills recyclerView and swipeToLoadLayout, which setView uses next.
        butterKnife = ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);

        setView();

        setListener();
        // getData has to come before initData, which hands arryList to the adapter.
        getData();
        initData();

    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        tv_title = (TextView) findViewById(R.id.tv_title);
        convertView = findViewById(R.id.head_view);

        // A one-column grid with zero spacing, so the items stack as a plain list.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));

    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(EditSalseTargetSecondActivity.this);
                onBackPressed();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only the start of a drag calls CloseUniversalKey.Close; the idle and settling
                // states do nothing.
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_DRAGGING:
                        CloseUniversalKey.Close(EditSalseTargetSecondActivity.this);
                        break;
                    case RecyclerView.SCROLL_STATE_IDLE:
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:
                        break;
                }

            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSalseTarget();
            }
        });

    }

    private void getData() {
        Intent intent = getIntent();
        storeInfoObj = (ManageStoreInfoObj) intent.getSerializableExtra("StoreInfoObj");
        arryList = (ArrayList<SalesTargetSecondObj>) intent.getSerializableExtra("SalseTargetList");
        // The currentDate extra is formatted by GetTimeUtil.getYearMonth for the title.
        currentYear = intent.getStringExtra("currentDate");
        tv_title.setText(GetTimeUtil.getYearMonth(currentYear) + " 销售指标");
        // With a null or empty target list there is nothing to save, so the save button is hidden;
        // INVISIBLE keeps its space in the layout.
        if (arryList != null && arryList.size() != 0) {
        } else {
            btn_edit.setVisibility(View.INVISIBLE);
        }
        setStoreInfo();
    }

    private void setStoreInfo() {
        if (storeInfoObj != null) {
            TextView storeName = (TextView) convertView.findViewById(R.id.tv_store_name);
            TextView storeAdress = (TextView) convertView.findViewById(R.id.tv_store_adress);
            TextView storePhone = (TextView) convertView.findViewById(R.id.tv_store_phone);
            RatingBar ratingbar = (RatingBar) convertView.findViewById(R.id.ratingbar);
            TextView level = (TextView) convertView.findViewById(R.id.tv_level);

            storeName.setText(storeInfoObj.getStore_name());
            storeAdress.setText(storeInfoObj.getAddress());
            storePhone.setText(storeInfoObj.getTelephone());
            // The level badge shows only the last character of the segment name, so a segment
            // named "Level A" shows "A". A null or empty name hides the badge.
            if (storeInfoObj.getSegment_name() != null && !storeInfoObj.getSegment_name().equals("")) {
                level.setText(storeInfoObj.getSegment_name().substring(storeInfoObj.getSegment_name().length() - 1));
            } else {
                level.setVisibility(View.GONE);
            }
            ratingbar.setStar(storeInfoObj.getStars());
        }
    }

    private void initData() {

        // The adapter is created on the first call; any later call only refreshes it.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new EditSalesTargetAdapter(this, arryList);
            recyclerView.setAdapter(adapter);
        }
    }

    private void saveSalseTarget() {
        CloseUniversalKey.Close(this);
        // Loading is shown before the network check, and saveTargetData dismisses it again when
        // the device is offline.
        RoundProcessDialog.showLoading(this);
        saveTargetData();
    }

    private void saveTargetData() {
        if (NetWork.isNetworkAvailable(this)) {
            RoundProcessDialog.showLoading(this);

            ManageStoreBusiness business = new ManageStoreBusiness(this);
            // Nothing is returned here; the outcome comes back through CallBackApiMessageAction.
            business.saveTargetData(arryList, storeInfoObj.getStore_id());

        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            RoundProcessDialog.dismissLoading();
        }
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Calls finish explicitly after super, then plays the back transition.
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the ButterKnife bindings made in onCreate.
        if (butterKnife != null) {
            butterKnife.unbind();
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        RoundProcessDialog.dismissLoading();
        if (result) {
            // Tells any listening screen to reload its sales targets before this page closes.
            Intent intent = new Intent("action.RefreshSalesTarget");
            sendBroadcast(intent);
            onBackPressed();
        } else {
            // On failure, shows the returned message with a single confirm button that only closes
            // the dialog.
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialag.Dismiss();
                }
            });
        }
    }

    @Override
    public void CallBackApiMessageAction(boolean result, String phonenum, String messageResult, String type) {

    }
}
