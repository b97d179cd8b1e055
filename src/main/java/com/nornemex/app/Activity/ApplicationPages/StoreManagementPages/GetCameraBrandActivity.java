/*
 * Lets the user pick one entry from a list of dictionary items and returns the choice to the
 * caller. The starting id, name and list arrive as intent extras. Tapping a row stores that item's
 * key and value1 as the current choice and refreshes the adapter with the new id. The confirm
 * button returns id and name with result code 100, while the back image closes the page without
 * setting a result.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CameraBrandAndProtocolAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class GetCameraBrandActivity extends MainBaseActivity {
    private ImageView backImageView;
    private Button enterBtn;
    private ListView listView;

    private CameraBrandAndProtocolAdapter adapter;
    /**
     * Holds the current choice: first the intent extras, then the values from each row tap.
     */
    private String id = "";
    private String name = "";
    /**
     * Raw list of dictionary entries; row clicks cast its elements to dictionary by position.
     */
    private ArrayList arrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(GetCameraBrandActivity.this);
        setContentView(R.layout.activity_get_camera_brand);
        getContent();
        getView();
        setListView();
        setListener();
    }

    private void getContent() {
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        arrayList = (ArrayList) intent.getSerializableExtra("array");
    }


    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void setListView() {
        // The first call builds the adapter with the selected id; later calls pass the new id and
        // redraw the rows.
        if (adapter == null) {
            adapter = new CameraBrandAndProtocolAdapter(GetCameraBrandActivity.this, arrayList, id);
            listView.setAdapter(adapter);
        } else {
            adapter.setId(id);
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i indexes arrayList directly, so the adapter rows must stay in the same
                // order as the list.
                dictionary obj = (dictionary) arrayList.get(i);
                id = obj.key;
                name = obj.value1;
                setListView();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GetCameraBrandActivity.this.finish();
                JumpAnimation.DynamicBack(GetCameraBrandActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                // The caller receives result code 100 with id and name; if no row was tapped,
                // these are the values that came in with the intent.
                setResult(100, intent);
                GetCameraBrandActivity.this.finish();
                JumpAnimation.DynamicBack(GetCameraBrandActivity.this);
            }
        });
    }
}
