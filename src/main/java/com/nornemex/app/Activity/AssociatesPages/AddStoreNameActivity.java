/*
 * Lets the user pick one store from a list supplied by StoreManager, with the store name passed in
 * marked as the current choice. Tapping a row returns that store's name and id as the result and
 * closes the screen. Leaving with back sets no result.
 */
package com.nornemex.app.Activity.AssociatesPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.StoreManager;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreNameListAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class AddStoreNameActivity extends MainBaseActivity{
    private RelativeLayout backBtn;
    private ListView lv_storeName;//店铺名列表

    private StoreNameListAdapter storeListAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_store_name);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
    }

    /**
     * The current choice reaches the adapter as a one-element list holding only a store name, with
     * no id. The adapter receives it together with the full store list.
     */
    private void getData(){
        String storeName=getIntent().getStringExtra("storeName");
        ArrayList<rms_store> selectArray=new ArrayList<>();
        // A missing or empty name leaves the selection list empty, so no row starts out marked.
        if(storeName!=null&&!storeName.equals("")){
            rms_store storeObj = new rms_store();
            storeObj.store_name=storeName;
            selectArray.add(storeObj);
        }

        StoreManager stcObj = new StoreManager(this);
        ArrayList<rms_store> storeListArry = stcObj.getStoreClerkList(null);

        storeListAdapter = new StoreNameListAdapter(this,selectArray,storeListArry);
        lv_storeName.setAdapter(storeListAdapter);
    }

    private void setView(){
        backBtn=(RelativeLayout)findViewById(R.id.rl_return);
        lv_storeName = (ListView)findViewById(R.id.lv_storeName);
    }

    private void setListener(){
        backBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        lv_storeName.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Each row's tag holds the adapter's Component, which gives direct access to that
                // row's checkbox.
                final StoreNameListAdapter.Component component = (StoreNameListAdapter.Component) view.getTag();
                component.checkBox.toggle();
                // The checked state is stored in the adapter's map by list position, so redrawing
                // keeps it.
                storeListAdapter.getIsSelected().put(position, component.checkBox.isChecked());
                storeListAdapter.notifyDataSetChanged();
                // The store is read from the adapter by position, not from the checkbox, so its
                // name and id are returned whether the tap checked or unchecked it.
                rms_store storeObj = (rms_store) parent.getItemAtPosition(position);

                Intent intent = new Intent();
                intent.putExtra("storeName",storeObj.store_name);
                intent.putExtra("storeID",storeObj.store_id);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        AddStoreNameActivity.this.finish();
        JumpAnimation.DynamicBack(AddStoreNameActivity.this);
    }
}
