/*
 * Shows one person record from the "obj" extra below a fixed "back" placeholder row, and lets the
 * user toggle its selection. The placeholder is always at index 0 and the passed person at index
 * 1. Save returns the index-1 object, with its isSelect flag as toggled, under result code 100 and
 * the "obj" extra. Tapping a non-placeholder row flips isSelect and updates that row's checkbox
 * image directly instead of redrawing the list.
 */
package com.nornemex.app.Activity.SettingPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.PeopleSelectAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class PeopleSelectActivity extends MainBaseActivity {

    public ImageView backImageView;
    public TextView saveTextView;
    public ListView listView;
    /**
     * initData replaces this list, and it must run before getContent so the placeholder ends up at
     * index 0.
     */
    public ArrayList arrayList=new ArrayList();
    public PeopleSelectAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_people_select);
        initData();
        getContent();
        getView();
        setListView();
        setListener();
    }

    private void initData(){
        arrayList=new ArrayList();
        CustomPeopleObj obj=new CustomPeopleObj();
        obj.type="back";
        arrayList.add(obj);
    }

    private void getContent(){
        CustomPeopleObj obj=(CustomPeopleObj)this.getIntent().getSerializableExtra("obj");
        // If the extra is missing, null is added at index 1.
        arrayList.add(obj);
    }

    private void getView(){
        listView=(ListView)findViewById(R.id.listView);
        backImageView=(ImageView)findViewById(R.id.backImageView);
        saveTextView=(TextView)findViewById(R.id.save);
    }

    private void setListView(){
        listView=(ListView)findViewById(R.id.listView);
        // The adapter shares arrayList, so the isSelect flags flipped on its items are what it
        // shows on redraw.
        adapter=new PeopleSelectAdapter(this,arrayList);
        listView.setAdapter(adapter);
    }

    private void setListener(){
        saveTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Index 1 is the person added from the intent, because index 0 is always the
                // placeholder.
                CustomPeopleObj obj=(CustomPeopleObj)arrayList.get(1);
                Intent intent=new Intent();
                intent.putExtra("obj",obj);
                setResult(100,intent);
                finish();
                JumpAnimation.DynamicBack(PeopleSelectActivity.this);
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back sets no result, so the caller gets RESULT_CANCELED and any toggles are
                // dropped.
                finish();
                JumpAnimation.DynamicBack(PeopleSelectActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                CustomPeopleObj obj=(CustomPeopleObj)arrayList.get(position);
                if(!obj.type.equals("back")){
                    obj.isSelect=!obj.isSelect;

                    // getChildAt takes an index among the visible rows, so the first visible
                    // position is subtracted; position 5 with first visible 3 gives child 2. A
                    // null child means the row is off screen, and only the flag changes.
                    View v=listView.getChildAt(position-listView.getFirstVisiblePosition());
                    if(v!=null) {
                        ImageView imageView = (ImageView) v.findViewById(R.id.imageView);
                        if(obj.isSelect)
                            imageView.setImageResource(R.drawable.check_box_normal_h);
                        else
                            imageView.setImageResource(R.drawable.check_box_normal_n);
                    }
                }
            }
        });

    }
}
