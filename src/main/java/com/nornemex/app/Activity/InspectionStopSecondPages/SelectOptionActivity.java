/*
 * Presents a list of OptionObj items for picking one and hands the pick back to the caller. The
 * list, an optional preselected index and a maxCount value come from the intent and go straight to
 * SelectOptionItemAdapter. The adapter is built once and afterwards is only told the new index and
 * refreshed. Confirming returns the picked item under "obj" with result code 200; closing without
 * a pick sets no result.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.OptionObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectOptionItemAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SelectOptionActivity extends MainBaseActivity {

    //控件
    private ImageView backImageView;
    private Button enterBtn;
    private ListView listView;

    private ArrayList arrayList = new ArrayList();
    /**
     * Index of the picked row, or -1 for none; it stays -1 when the caller passes no selectCount
     * extra.
     */
    private int selectCount = -1;
    /**
     * Handed to the adapter unchanged; it is 0 when the caller omits it.
     */
    private Double maxCount = 0.0;

    //适配器
    private SelectOptionItemAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_select_option);

        getContent();
        getView();
        setView();
        setListener();
    }

    private void getContent(){
        Intent intent = getIntent();
        arrayList = (ArrayList)intent.getSerializableExtra("arrayList");
        selectCount = intent.getIntExtra("selectCount", -1);
        maxCount = intent.getDoubleExtra("maxCount", 0);
    }

    private void getView(){
        backImageView = findViewById(R.id.backImageView);
        enterBtn = findViewById(R.id.enterBtn);
        listView = findViewById(R.id.listView);
    }

    private void setView(){
        setListView();
    }

    private void setListView(){
        // Runs from setView on creation and from each tap on a new row. Only the first call builds
        // the adapter; later calls reuse it, push the new index and redraw the rows.
        if (adapter == null){
            adapter = new SelectOptionItemAdapter(SelectOptionActivity.this, arrayList, maxCount, selectCount);
            listView.setAdapter(adapter);
        } else {
            adapter.setSelectCount(selectCount);
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(SelectOptionActivity.this);
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Without a pick, setResult is skipped, so the caller gets the default cancelled
                // result while the screen still closes.
                if (selectCount != -1){
                    OptionObj optionObj = (OptionObj) arrayList.get(selectCount);
                    Intent intent = new Intent();
                    intent.putExtra("obj", optionObj);
                    setResult(200, intent);
                }

                finish();
                JumpAnimation.DynamicBack(SelectOptionActivity.this);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A tap on the row already picked is ignored, so a pick can be changed but never
                // cleared on this screen.
                if (selectCount != position){
                    selectCount = position;
                    setListView();
                }
            }
        });
    }

}
