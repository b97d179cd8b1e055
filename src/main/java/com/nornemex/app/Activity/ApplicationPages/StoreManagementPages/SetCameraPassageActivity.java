/*
 * Lets the user pick one of sixteen camera channel labels, "1" to "16", starting from the value
 * passed in the "passage" extra. Each tap on a row stores that label and pushes it into the
 * adapter so the list redraws. The confirm button returns the current label to the caller, while
 * the back image closes without setting a result.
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
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.CameraPassageAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class SetCameraPassageActivity extends MainBaseActivity {

    private ImageView backImageView;
    private Button enterBtn;
    private ListView listView;

    private CameraPassageAdapter adapter;

    /**
     * Selected channel label; the "0" default is replaced in getContent by the caller's extra.
     */
    private String passage = "0";
    /**
     * Labels shown in the list; position i holds the text of i + 1.
     */
    private ArrayList arrayList = new ArrayList();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_camera_passage);

        getData();
        getContent();
        getView();
        setView();
        // setView has already built the adapter, so this call takes the update branch of
        // setListView.
        setListView();
        setListener();
    }

    private void getData() {
        // Fills 16 labels: i = 0 adds "1" and i = 15 adds "16".
        for (int i = 0; i < 16; i++) {
            arrayList.add(String.valueOf(i + 1));
        }
    }

    private void getContent() {
        // getStringExtra returns null when the caller sent no "passage" extra, so the adapter then
        // receives null rather than "0".
        passage = getIntent().getStringExtra("passage");
    }

    private void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        enterBtn = (Button) findViewById(R.id.enterBtn);
        listView = (ListView) findViewById(R.id.listView);
    }

    private void setView() {
        setListView();
    }

    /**
     * The first call creates the adapter with the list and the current label; later calls only
     * hand the new label to the existing adapter and redraw it.
     */
    private void setListView() {
        if (adapter == null) {
            adapter = new CameraPassageAdapter(SetCameraPassageActivity.this, arrayList, passage);
            listView.setAdapter(adapter);
        } else {
            adapter.setNumberStr(passage);
            adapter.notifyDataSetChanged();
        }
    }

    private void setListener() {
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
                JumpAnimation.DynamicBack(SetCameraPassageActivity.this);
            }
        });

        enterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.putExtra("passage", passage);
                // Result code 100 carries the selected label under the same "passage" key it was
                // read from.
                setResult(100, intent);
                finish();
                JumpAnimation.DynamicBack(SetCameraPassageActivity.this);
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The tapped position maps straight to its label; tapping the third row sets
                // passage to "3".
                passage = (String) arrayList.get(i);
                setListView();
            }
        });
    }
}
