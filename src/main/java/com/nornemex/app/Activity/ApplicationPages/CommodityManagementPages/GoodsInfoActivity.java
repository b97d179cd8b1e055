/*
 * Shows one product's details and its SKU list, and lets a manager edit the product or add and
 * open SKUs. The product arrives as a serialized intent extra and fills both the header views and
 * a single-column SKU list. It is replaced whenever a child screen reports success. Tapping an SKU
 * fetches its details over the network, and the reply comes back asynchronously through
 * CallBackApiAnyObj, which opens AddSKUInfoActivity. Child screens use request code 1 for product
 * edits and 2 for SKU changes; any successful return sets isEdit, so leaving the screen reports
 * RESULT_OK to the caller.
 */
package com.nornemex.app.Activity.ApplicationPages.CommodityManagementPages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProductSKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUInfoObj;
import com.nornemex.app.BussinessLayer.GoodsManageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProductSKUAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

public class GoodsInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    @BindView(R.id.rl_return)
    RelativeLayout rl_return;
    @BindView(R.id.edit)
    Button edit;
    @BindView(R.id.brand)           TextView brand;
    @BindView(R.id.type)            TextView type;
    @BindView(R.id.number)          TextView number;
    @BindView(R.id.commodityName)   TextView commodityName;
    @BindView(R.id.isEnable)        ToggleButton isEnable;
    @BindView(R.id.recyclerView)    RecyclerView recyclerView;
    @BindView(R.id.tvSku)
    TextView tvSku;
    @BindView(R.id.addNew)          LinearLayout addNew;

    private Unbinder butterKnife;
    /**
     * Set once any child screen returns RESULT_OK, and read on the way back to tell the caller the
     * product changed.
     */
    private boolean isEdit =false;
    /**
     * Current product shown. It is replaced by the intent extra, by the edited copy from request
     * 1, or by a fresh fetch after request 2.
     */
    private GoodsInfoObj infoObj = new GoodsInfoObj();
    private ProductSKUAdapter adapter;
    /**
     * Backing list handed to the adapter. It is cleared and refilled in place so the adapter keeps
     * the same reference.
     */
    private ArrayList<ProductSKUObj>   dataArray;
    /**
     * Comes from the caller's intent and defaults to false. It shows the edit and add controls and
     * decides whether SKUs open read-only.
     */
    private boolean isManager = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_info);
        JumpAnimation.Dynamic(this);
        butterKnife = ButterKnife.bind(this);
        // getData already fills the views and sets the adapter, so binding must come before it;
        // setView then adds the layout manager and spacing.
        getData();
        setView();
        setListener();
    }

    private void setView(){
        // The toggle only displays the product status, so it is disabled and the user cannot flip
        // it here.
        isEnable.setEnabled(false);
        // One span makes the grid a plain vertical list, and the spacing decoration uses 0 dp.
        recyclerView.setLayoutManager(new GridLayoutManager(this,1));
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(1, Utils.dp2px(this, 0), false));
    }

    private void getData(){
        Intent intent = getIntent();
        infoObj = (GoodsInfoObj) intent.getSerializableExtra("GoodsInfoObj");
        isManager = intent.getBooleanExtra("isManager",isManager);
        // A missing extra falls back to an empty product, so the view setters below still have an
        // object to read.
        if(infoObj == null){
            infoObj = new GoodsInfoObj();
        }
        if(isManager){
            edit.setVisibility(View.VISIBLE);
            addNew.setVisibility(View.VISIBLE);
        }
        setProductInfo();
        setAdapter(infoObj.getSkuArray());
    }

    private void setProductInfo(){
        brand.setText(infoObj.getBrand_name());
        type.setText(infoObj.getCategory_name());
        number.setText(infoObj.getProduct_code());
        commodityName.setText(infoObj.getProduct_name());
        // Only the exact value ACTIVE shows the toggle on; any other status shows it off.
        if(infoObj.getStatus().equals("ACTIVE")){
            isEnable.setToggleOn();
        }else {
            isEnable.setToggleOff();
        }
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isEdit){
                    // RESULT_OK tells GoodsListActivity to refresh its list.
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                editData();
            }
        });
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(GoodsInfoActivity.this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The position indexes dataArray, the same list the adapter renders, so it matches
                // the tapped row.
                ProductSKUObj skuObj = dataArray.get(position);
                getProductSkuInfo(skuObj.getSku_id());
            }
        }));
        addNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(GoodsInfoActivity.this,AddSKUInfoActivity.class);
                intent.putExtra("isAdd",true);
                intent.putExtra("product_id",infoObj.getProduct_id());
                intent.putExtra("product_name",infoObj.getProduct_name());
                // Request code 2 marks SKU changes; on success the whole product is fetched again
                // to refresh the SKU list.
                startActivityForResult(intent,2);
            }
        });
    }

    /**
     * Starts the SKU detail request only when a connection exists, and NetworkTypeUtils reports no
     * connection as the string null. The loading dialog shown here is dismissed in
     * CallBackApiAnyObj when the reply arrives.
     */
    private void getProductSkuInfo(String sku_id){
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            GoodsManageSyncBusiness syncBusiness = new GoodsManageSyncBusiness(this);
            syncBusiness.getProductSkuInfo(sku_id);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void setAdapter(ArrayList<ProductSKUObj> arry){
        // Refills the list in place rather than replacing it. The adapter created on the first
        // call keeps a reference to dataArray, and notifyDataSetChanged only sees changes to that
        // same list.
        if(dataArray == null){
            dataArray = new ArrayList<>();
        }else {
            dataArray.clear();
        }
        dataArray.addAll(arry);
        // The SKU header hides only when there are no SKUs and the user is not a manager. A
        // manager with zero SKUs still sees it above the add control.
        if(dataArray.size() == 0 && !isManager){
            tvSku.setVisibility(View.GONE);
        }else{
            tvSku.setVisibility(View.VISIBLE);
        }
        if(adapter != null){
            adapter.notifyDataSetChanged();
        }else{
            adapter = new ProductSKUAdapter(this,dataArray);
            recyclerView.setAdapter(adapter);
        }
    }

    private void editData(){
        Intent intent = new Intent(this,AddGoodsActivity.class);
        intent.putExtra("GoodsInfoObj",infoObj);
        intent.putExtra("isAdd",false);
        // Request code 1 means AddGoodsActivity is expected to return the edited product in the
        // GoodsInfoObj extra.
        startActivityForResult(intent,1);
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The reply can arrive after the screen is gone, and this check keeps it from touching
        // views or starting activities then.
        if(!isDestroyed()){
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type){
                    // Reply to the product fetch issued after an SKU change; it replaces the
                    // product and rebuilds the header and list.
                    case "getProductInfo":
                        infoObj = (GoodsInfoObj) obj;
                        setProductInfo();
                        setAdapter(infoObj.getSkuArray());
                        break;
                    case "getProductSkuInfo" :
                        SKUInfoObj skuObj = (SKUInfoObj) obj;
                        Intent intent = new Intent(GoodsInfoActivity.this,AddSKUInfoActivity.class);
                        intent.putExtra("SKUInfoObj", skuObj);
                        intent.putExtra("isAdd", false);
                        // Non-managers get onlyRead, so AddSKUInfoActivity opens the SKU for
                        // viewing.
                        if(!isManager){
                            intent.putExtra("onlyRead", true);
                        }
                        startActivityForResult(intent, 2);
                        break;
                    default:
                        break;
                }
            } else {
                // Any failure shows the returned message in a one-button dialog.
                remindDialag(messageResult);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled child screens leave everything unchanged.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    isEdit =true;
                    // Request 1 takes the edited product straight from the result with no network
                    // call, and the SKU list is not rebuilt here.
                    infoObj = (GoodsInfoObj) data.getSerializableExtra("GoodsInfoObj");
                    setProductInfo();
                    break;
                case 2:
                    isEdit =true;
                    // Uses the product id from infoObj, so request 2 refreshes whatever product is
                    // currently shown.
                    getProductInfo(infoObj.getProduct_id());
                    break;
                default:
                    break;
            }
        }
    }

    private void getProductInfo(String product_id) {
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            RoundProcessDialog.showLoading(this);
            GoodsManageSyncBusiness syncBusiness = new GoodsManageSyncBusiness(this);
            syncBusiness.getProductInfo(product_id);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    private void remindDialag(String messageResult) {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,"提示",messageResult,false,true,null,"确定");
        TextView ok =  dialag.Ok();
        // The single button closes the dialog.
        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // The result must be set before the activity finishes, or the caller would not receive
        // RESULT_OK.
        if(isEdit){
            setResult(Activity.RESULT_OK);
        }
        super.onBackPressed();
        finish();
        // Runs the exit transition after finishing.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the ButterKnife view references once the views are gone.
        butterKnife.unbind();
    }
}
