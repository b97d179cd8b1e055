/*
 * Shows the product list in a pull-to-refresh layout and opens product details or the add screen
 * from it. A refresh fetches the list asynchronously. CallBackApiAnyObj receives both the list
 * reply and single-product replies, keyed by a type string, and either fills the adapter or starts
 * GoodsInfoActivity. Both child screens use request code 1, and any RESULT_OK answer reloads the
 * list by setting the layout back to refreshing. The isManager flag from the caller controls
 * whether the add button shows and is passed on to the detail screen.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.aspsine.swipetoloadlayout.OnRefreshListener;
import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsListObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.GoodsListAdapter;
import com.nornemex.app.Tools.CalendarControl.utils.Utils;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.HeaderDecoration;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

public class GoodsListActivity extends MainBaseActivity implements OnRefreshListener,CallBackApiAnyObjDelegate{

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.swipe_target)
    RecyclerView recyclerView ;
    @BindView(R.id.swipeToLoadLayout)
    SwipeToLoadLayout swipeToLoadLayout;
    @BindView(R.id.add)
    ImageView add;

    private GoodsListAdapter adapter;
    private Unbinder butterKnife;
    /**
     * Backing list shared with the adapter and the header decoration, refilled in place on each
     * load.
     */
    private ArrayList<GoodsListObj>   dataArray;
    /**
     * Created on the first load and kept, so each reload swaps the same decoration out and back
     * in.
     */
    private HeaderDecoration headerDecoration;
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_list);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        getData();
        setView();
        setListener();
        // The first load comes through onRefresh, since no other path in this class calls
        // getProductList. The refresh listener must already be registered in setView before this
        // line.
        swipeToLoadLayout.setRefreshing(true);
    }

    private void getData(){
        Intent intent = getIntent();
        isManager = intent.getBooleanExtra("isManager",isManager);
        if(isManager){
            add.setVisibility(View.VISIBLE);
        }
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(GoodsListActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes dataArray, the list the adapter shows.
                GoodsListObj obj = dataArray.get(position);
                getProductInfo(obj.getProduct_id());
            }
        }));
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsListActivity.this,AddGoodsActivity.class);
                intent.putExtra("isAdd",true);
                // Uses the same request code as the detail screen, so a successful add also
                // reloads the list.
                startActivityForResult(intent,1);
            }
        });
    }

    private void setView(){
        swipeToLoadLayout.setOnRefreshListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, (int) Utils.dp2px(this, 0), false));
    }

    @Override
    public void onRefresh() {
        getProductList();
    }

    /**
     * Unlike the list load, this shows the blocking loading dialog, which the callback dismisses.
     */
    private void getProductInfo(String product_id) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            GoodsManageSyncBusiness syncBusiness = new GoodsManageSyncBusiness(this);
            syncBusiness.getProductInfo(product_id);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void getProductList() {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The list load shows no dialog, because the refresh spinner serves as the indicator.
            GoodsManageSyncBusiness syncBusiness = new GoodsManageSyncBusiness(this);
            syncBusiness.getRmsProductList();
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Without a connection the spinner must be stopped here, because no callback will
            // arrive to stop it.
            swipeToLoadLayout.setRefreshing(false);
        }
    }

    private void setAdapter(ArrayList<GoodsListObj> arry){
        if(dataArray == null){
            dataArray = new ArrayList<>();
        }else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        // Removing before re-adding keeps a single header decoration attached; adding on every
        // load would stack duplicates.
        if(headerDecoration == null){
            headerDecoration = new HeaderDecoration(30,GoodsListActivity.this);
        }else {
            recyclerView.removeItemDecoration(headerDecoration);
        }
        // The decoration reads the same list the adapter shows, so both stay in step after a
        // refill.
        headerDecoration.setDatas(dataArray);
        recyclerView.addItemDecoration(headerDecoration);
        if(adapter == null){
            adapter = new GoodsListAdapter(this,dataArray);
            recyclerView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // Both the dialog and the spinner are cleared for every reply, whichever request it
        // answers.
        if(!isDestroyed()){
            RoundProcessDialog.dismissLoading();
            swipeToLoadLayout.setRefreshing(false);
            if (result) {
                switch (type){
                    case "getRmsProductList" :
                        // The list payload fills dataArray for both the adapter and the header
                        // decoration.
                        setAdapter((ArrayList) obj);
                        break;
                    case "getProductInfo" :
                        GoodsInfoObj infoObj = (GoodsInfoObj) obj;
                        Intent intent = new Intent(GoodsListActivity.this, GoodsInfoActivity.class);
                        intent.putExtra("GoodsInfoObj", infoObj);
                        intent.putExtra("isEdit", true);
                        intent.putExtra("isManager",isManager);
                        // GoodsInfoActivity answers RESULT_OK when anything in it changed, which
                        // triggers a reload below.
                        startActivityForResult(intent, 1);
                        break;
                    default:
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    // Setting the layout back to refreshing runs onRefresh again, reloading the
                    // list.
                    swipeToLoadLayout.setRefreshing(true);
                    break;
                default:
                    break;
            }
        }
    }

    private void remindMessage(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        TextView ok =  dialag.Ok();
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        JumpAnimation.DynamicBack(this);
        // Finishes after starting the exit transition.
        finish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Skips unbinding when the binding reference is still null.
        if(butterKnife !=null){
            butterKnife.unbind();
        }
    }
}
