/*
 * Shows a full-screen image banner behind a return bar and closes with an exit animation on return
 * or back. onCreate sets the layout and then looks up views, wires the click and feeds the banner,
 * in that order because each step uses what the one before found.
 */
package com.nornemex.app.Activity.ApplicationPages.CruiseShopPages;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class CruiseShopMainActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private BGABanner mBackgroundBanner;
    private BGABanner mForegroundBanner;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cruise_shop_main);
        // Runs the entry transition right after the layout is set, before the views are looked up.
        JumpAnimation.Dynamic(CruiseShopMainActivity.this);
        initView();
        setListener();
        processLogic();
    }

    private void initView(){
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        mBackgroundBanner = (BGABanner) findViewById(R.id.banner_guide_background);
        mForegroundBanner = (BGABanner) findViewById(R.id.banner_guide_foreground);
    }


    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The return bar goes through onBackPressed so both ways out share the same finish
                // and exit animation.
                onBackPressed();
            }
        });
    }

    private void processLogic(){
        // The four images are shown in the order given here, not by their numeric suffix.
        mBackgroundBanner.setData( R.drawable.picture2, R.drawable.picture1, R.drawable.picture4, R.drawable.picture3);
    }

    @Override
    protected void onResume() {
        super.onResume();
            // Set on every resume, so the banner background is white each time the page returns to
            // the front.
            mBackgroundBanner.setBackgroundResource(android.R.color.white);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(CruiseShopMainActivity.this);
    }
}
