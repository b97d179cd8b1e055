/*
 * Reads a goods list and the current GoodsObj from the intent, marks the item whose product id
 * matches the current one as selected, shows the list through SelecGoodsAdapter, and returns the
 * tapped item under "GoodsObj" with RESULT_OK. Leaving by back or by the return button sets no
 * result, so the caller sees a cancelled pick.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.GoodsObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelecGoodsAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * 选择产品: the goods the caller loaded ("Array"), the current one ("GoodsObj") checked; the tapped
 * one goes back under "GoodsObj".
 */
public class SelectGoodsActivity extends MainBaseActivity {
    private ArrayList<GoodsObj> goodsArry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_data_select);
        JumpAnimation.Dynamic(this);
        ((TextView) findViewById(R.id.tv_titleName)).setText("选择产品");
        goodsArry = (ArrayList<GoodsObj>) getIntent().getSerializableExtra("Array");
        // A missing list shows an empty screen rather than failing.
        if (goodsArry == null) {
            goodsArry = new ArrayList<>();
        }
        GoodsObj current = (GoodsObj) getIntent().getSerializableExtra("GoodsObj");
        // Every item's select flag is rewritten, so only a product-id match stays checked; with no
        // current goods, no item is checked.
        for (GoodsObj obj : goodsArry) {
            obj.setSelect(current != null && obj.getProduct_id().equals(current.getProduct_id()));
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SelecGoodsAdapter(this, goodsArry));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intent = new Intent();
                // The whole tapped GoodsObj is returned, including the select flag set above.
                intent.putExtra("GoodsObj", goodsArry.get(position));
                setResult(RESULT_OK, intent);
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
