/*
 * Builds the two transfer types, IN and OUT, as TransferTypeObj rows, checks the one whose code
 * matches the incoming "TransferTypeObj", and shows them through SelectTransferTypeAdapter. A tap
 * returns RESULT_OK carrying either that type or, if it was already checked, an empty
 * TransferTypeObj.
 */
package com.nornemex.app.Activity.LogBookPages.KeyDataEntry;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.TransferTypeObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectTransferTypeAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.interfaces.RecyclerItemClickListener;

import java.util.ArrayList;

/**
 * 调拨类型: goods coming in ("IN") or going out ("OUT", counted negative by the receiving list).
 * The chosen type goes back under "TransferTypeObj", the key it came in under; tapping the chosen
 * one again clears it.
 */
public class SelectTypeActivity extends MainBaseActivity {
    /**
     * Filled once in onCreate; position 0 is IN and position 1 is OUT.
     */
    private final ArrayList<TransferTypeObj> typeArry = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_key_data_select);
        JumpAnimation.Dynamic(this);
        ((TextView) findViewById(R.id.tv_titleName)).setText("选择类型");
        TransferTypeObj current = (TransferTypeObj) getIntent().getSerializableExtra("TransferTypeObj");
        // Each pair is {code, label}; only the code is compared with the incoming type.
        String[][] types = {{"IN", "调入"}, {"OUT", "调出"}};
        for (String[] type : types) {
            TransferTypeObj obj = new TransferTypeObj();
            obj.setType(type[0]);
            obj.setName(type[1]);
            // A missing extra or an unknown code leaves both rows unchecked.
            obj.setSelect(current != null && type[0].equals(current.getType()));
            typeArry.add(obj);
        }
        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(new SelectTransferTypeAdapter(this, typeArry));
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                TransferTypeObj obj = typeArry.get(position);
                Intent intent = new Intent();
                // Example: with "OUT" coming in, tapping position 1 returns an empty
                // TransferTypeObj, which clears the choice, while tapping position 0 returns IN.
                intent.putExtra("TransferTypeObj", obj.isSelect() ? new TransferTypeObj() : obj);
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
