/*
 * Reads the SKU list, the current SKU, the already-entered records ("selectSKUList") and an
 * optional type from the intent. Each SKU is marked selected when its id matches the current one,
 * and locked when some record has the same sku id and, if a type was given, the same type. The
 * list is shown through SelectSKUAdapter; a tap on a locked SKU does nothing, and a tap on any
 * other returns it under "SKUObj" with RESULT_OK.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.SKUObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreInventoryInfoObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectSKUAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * 选择SKU: the SKUs the caller loaded ("Array"), the current one ("SKUObj") checked. An SKU that
 * already has an entry of the same kind ("selectSKUList" of that "type") that day can't be picked
 * again; the tapped one goes back under "SKUObj".
 */
public class SelectSKUActivity extends MainBaseActivity {
    private ArrayList<SKUObj> skuArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_data_select);
        JumpAnimation.Dynamic(this);
        ((TextView) findViewById(R.id.tv_titleName)).setText("选择SKU");
        Intent intent = getIntent();
        skuArry = (ArrayList<SKUObj>) intent.getSerializableExtra("Array");
        if (skuArry == null) {
            skuArry = new ArrayList<>();
        }
        SKUObj current = (SKUObj) intent.getSerializableExtra("SKUObj");
        ArrayList<StoreInventoryInfoObj> entered = (ArrayList<StoreInventoryInfoObj>) intent.getSerializableExtra("selectSKUList");
        String type = intent.getStringExtra("type");
        for (SKUObj obj : skuArry) {
            // The current SKU is never locked, so re-confirming the existing choice still works.
            boolean isCurrent = current != null && obj.getSku_id().equals(current.getSku_id());
            obj.setSelect(isCurrent);
            // Reset first, so a flag carried in on the caller's objects cannot lock an SKU here.
            obj.setNoEdit(false);
            if (entered != null && !isCurrent) {
                for (StoreInventoryInfoObj info : entered) {
                    // With no "type" extra, any record with the same sku id locks the SKU; with
                    // one, only records of that type do. Example: type "A" with a record {sku 5,
                    // type "B"} leaves sku 5 pickable, while {sku 5, type "A"} locks it.
                    if (info.getSku_id().equals(obj.getSku_id()) && (type == null || type.equals(info.getType()))) {
                        obj.setNoEdit(true);
                    }
                }
            }
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SelectSKUAdapter(this, skuArry));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                SKUObj obj = skuArry.get(position);
                // Locked rows ignore taps, and the screen stays open.
                if (obj.isNoEdit()) {
                    return;
                }
                Intent data = new Intent();
                data.putExtra("SKUObj", obj);
                setResult(RESULT_OK, data);
                onBackPressed();
            }
        }));
        findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
