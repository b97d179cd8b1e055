/*
 * Takes the current protocol id and name, plus the list to pick from, out of the intent extras. It
 * shows that list with the current id marked and, on each tap, copies the tapped entry's key and
 * value1 into id and name. A tap only moves the mark through setListView. Nothing leaves the
 * screen until the confirm button puts id and name into the result with code 100. The back button
 * closes without setting a result.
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

/**
 * Picker of a camera's protocol: lists the protocols ("array" of dictionary entries) with the
 * current one ("id") marked; confirm returns the chosen "id" and "name" with result code 100.
 */
public class GetCameraProtocolActivity extends MainBaseActivity {
    private ImageView backImageView;
    private Button enterBtn;
    private ListView listView;

    private CameraBrandAndProtocolAdapter adapter;
    /**
     * These hold the current selection. They start as the incoming extras and change on each tap,
     * so confirming without a tap returns what came in.
     */
    private String id = "";
    private String name = "";
    /**
     * Replaced in onCreate by the "array" extra. Its items are read as dictionary objects: key
     * becomes the id and value1 the name.
     */
    private ArrayList arrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(GetCameraProtocolActivity.this);
        setContentView(R.layout.stores_activity_get_camera_protocol);
        Intent intent = getIntent();
        id = intent.getStringExtra("id");
        name = intent.getStringExtra("name");
        arrayList = (ArrayList) intent.getSerializableExtra("array");
        backImageView = (ImageView) findViewById(R.id.backImageView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        listView = (ListView) findViewById(R.id.listView);
        setListView();
        setListener();
    }

    /**
     * The first call builds the adapter with the marked id. Later calls hand the adapter the new
     * id and redraw the rows instead of rebuilding, which keeps the list where it was.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CameraBrandAndProtocolAdapter(GetCameraProtocolActivity.this, arrayList, id);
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
                // Position i indexes arrayList directly, the same list that was given to the
                // adapter.
                dictionary obj = (dictionary) arrayList.get(i);
                id = obj.key;
                name = obj.value1;
                setListView();
            }
        });

        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No setResult is called here, so the caller gets RESULT_CANCELED and keeps its
                // own value.
                GetCameraProtocolActivity.this.finish();
                JumpAnimation.DynamicBack(GetCameraProtocolActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("id", id);
                intent.putExtra("name", name);
                setResult(100, intent);
                GetCameraProtocolActivity.this.finish();
                JumpAnimation.DynamicBack(GetCameraProtocolActivity.this);
            }
        });
    }
}
