/*
 * Shows a star rating bar seeded with the title and star count from the launching Intent, and
 * returns the rating the user settles on. The bar's change listener copies each new value into
 * ratingCount. The confirm button sends that field back under "ratingCount" with RESULT_OK before
 * closing.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

/**
 * 门店管理-选择星级界面
 */
public class ChooseStoreStarActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private TextView tv_title;
    private Button btn_determine;


    //评分
    private RatingBar ratingbar;
    /**
     * Starts at 0 and changes only when the rating bar's listener fires, so confirming returns the
     * value the listener last reported, or 0 if it never fired.
     */
    public float ratingCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_store_star);
        JumpAnimation.Dynamic(this);
        // setView must run before getData, because getData writes to tv_title and ratingbar.
        setView();
        setListener();
        getData();
    }

    private void getData() {
        Intent intent = this.getIntent();
        String titleStr = intent.getStringExtra("title");
        // Falls back to 0 stars when the caller sends no "stars" extra.
        float stars = intent.getFloatExtra("stars", 0f);

        tv_title.setText(titleStr);
        ratingbar.setStar(stars);
        initData();
    }

    private void initData() {
    }


    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_determine = (Button) findViewById(R.id.btn_determine);
        ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        setRatingBar();
    }

    /**
     * 设置评分
     */
    private void setRatingBar() {
        ratingbar.setOnRatingChangeListener(new RatingBar.OnRatingChangeListener() {
            @Override
            public void onRatingChange(float RatingCount) {
                ratingCount = RatingCount;
            }
        });
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(ChooseStoreStarActivity.this);
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("ratingCount", ratingCount);
                // Setting the result before finishing lets the caller read it in its
                // onActivityResult.
                setResult(RESULT_OK, intent);
                onBackPressed();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    break;
            }
        }
    };

    /**
     * 返回操作
     */
    @Override
    public void onBackPressed() {
        // Overrides back without calling super, so the exit always plays the DynamicBack
        // animation.
        finish();
        JumpAnimation.DynamicBack(ChooseStoreStarActivity.this);
    }


}
