/*
 * Reads the store id, store name and roles from the launching intent into a ManageStoreObj, titles
 * the screen with the store name and places a CameraFragment in the fl_camera container; the
 * return button and the system back key both end the screen the same way.
 */
package com.nornemex.app.Activity.LogBookPages;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nornemex.app.Activity.ApplicationPages.StoreManagementPages.CameraFragment;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ManageStoreObj;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 门店摄像机: the cameras of the logbook's store ("store_id", "store_name"), shown by the store
 * management's CameraFragment with the user's camera role ("roles").
 */
public class CameraListActivity extends MainBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_camera_list);
        JumpAnimation.Dynamic(this);
        ManageStoreObj storeObj = new ManageStoreObj();
        storeObj.setStore_id(getIntent().getStringExtra("store_id"));
        storeObj.setStore_name(getIntent().getStringExtra("store_name"));
        // A missing "roles" extra is handed to the fragment as an empty string, never as null.
        String roles = getIntent().getStringExtra("roles");
        ((TextView) findViewById(R.id.tv_titleName)).setText(storeObj.getStore_name());
        findViewById(R.id.rl_return).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Only on a fresh start: after a recreation the fragment manager restores the existing
        // fragment, and adding again would stack a second CameraFragment in fl_camera.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_camera, CameraFragment.getInstance(storeObj, roles == null ? "" : roles))
                    .commit();
        }
    }

    @Override
    public void onBackPressed() {
        // The base back handling runs first, then finish ends the activity explicitly and
        // JumpAnimation.DynamicBack runs, pairing with the Dynamic call made in onCreate.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
