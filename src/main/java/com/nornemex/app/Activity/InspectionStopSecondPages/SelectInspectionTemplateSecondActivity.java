/*
 * Shows a single-choice list of inspection templates passed in by the caller and returns the
 * chosen one. onCreate reads the list and any preselected index from the intent, binds the views,
 * renders, and then wires the listeners. That order matters because rendering reads both the
 * extras and the views. Row taps move the isSelect flag between InspetionTemplateObj items and
 * refresh the adapter. The confirm control returns the chosen item under "obj" with result code
 * 100 and closes the screen.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.SelectInspectionTemplateSecondAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SelectInspectionTemplateSecondActivity extends MainBaseActivity {

    public ImageView backImageView;
    public TextView enterBtn;
    public ListView listView;

    /**
     * Index of the chosen template in arrayList, or -1 while nothing is chosen; it decides the
     * confirm colour and whether confirming does anything.
     */
    public int selectCount = -1;
    public ArrayList arrayList = new ArrayList();

    public SelectInspectionTemplateSecondAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_select_inspection_template_second);
        getContent();
        getView();
        setView();
        setListener();
    }

    public void getContent(){
        Intent intent = getIntent();
        // The caller must supply selectCount: it arrives as a boxed Integer and is unboxed here,
        // so an absent extra would throw.
        selectCount = (int)intent.getSerializableExtra("selectCount");
        arrayList = (ArrayList)intent.getSerializableExtra("arrayList");
    }

    public void getView(){
        backImageView = findViewById(R.id.backImageView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        listView = findViewById(R.id.listView);
    }

    public void setView(){
        setEnterBtn();
        setListView();
    }

    public void setListener(){
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(SelectInspectionTemplateSecondActivity.this);
            }
        });
        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no choice made, a tap on confirm is ignored and the screen stays open.
                if (selectCount != -1){
                    InspetionTemplateObj obj = (InspetionTemplateObj)arrayList.get(selectCount);
                    Intent intent = new Intent();
                    intent.putExtra("obj", obj);
                    setResult(100, intent);
                    finish();
                    JumpAnimation.DynamicBack(SelectInspectionTemplateSecondActivity.this);
                }
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InspetionTemplateObj obj = (InspetionTemplateObj)arrayList.get(position);
                // A first choice only flags the tapped item; a later different choice also clears
                // the old item's flag. For example, tapping row 2 and then row 5 leaves row 5
                // flagged, row 2 cleared and selectCount at 5. Tapping the row already chosen
                // changes nothing, so a choice cannot be undone here.
                if (selectCount == -1) {
                    selectCount = position;
                    obj.isSelect = true;
                    adapter.setArray(arrayList);
                    adapter.notifyDataSetChanged();
                } else {
                    if (selectCount != position){
                        obj.isSelect = true;
                        InspetionTemplateObj selectObj = (InspetionTemplateObj) arrayList.get(selectCount);
                        selectObj.isSelect = false;
                        selectCount = position;
                        adapter.setArray(arrayList);
                        adapter.notifyDataSetChanged();
                    }
                }
                // Recolours confirm after every tap, so it turns from gray to the active colour
                // once a choice exists.
                setEnterBtn();
            }
        });
    }

    /**
     * Only the text colour changes here; confirm stays clickable, and its handler checks
     * selectCount itself.
     */
    public void setEnterBtn(){
        if (selectCount == -1){
            enterBtn.setTextColor(getResources().getColor(R.color.gray));
        } else {
            enterBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
        }
    }

    private void setListView() {
        adapter = new SelectInspectionTemplateSecondAdapter(SelectInspectionTemplateSecondActivity.this, arrayList);
        listView.setAdapter(adapter);
    }
}
