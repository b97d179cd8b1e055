/*
 * Shows the member list received in the "userInfo" intent extra through AllMemberAdapter, and both
 * the return area and the back key close the screen with the back animation. onCreate finds the
 * views before wiring the listener and reads the extra before building the adapter. The adapter
 * receives this list and a handler that ignores every message.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AllMemberAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class AllMembersActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private ListView lv_members;
    private AllMemberAdapter adapter;
    private ArrayList<ChatItemUserEntity> userInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_members);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        initData();
    }

    private void getData(){
        // A missing extra leaves userInfo null, and that null list is then handed to the adapter.
        userInfo=(ArrayList<ChatItemUserEntity>) getIntent().getSerializableExtra("userInfo");
    }
    private void initData(){
        // In onCreate the adapter is always null, so the first call builds it; the else branch
        // only matters if initData runs again.
        if(adapter==null){
            adapter=new AllMemberAdapter(this,userInfo,handler);
        }else{
            adapter.notifyDataSetChanged();
        }
        lv_members.setAdapter(adapter);

    }
    private void setView(){
        rl_return=(RelativeLayout)findViewById(R.id.rl_return);
        lv_members=(ListView)findViewById(R.id.lv_members);
    }
    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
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
    @Override
    public void onBackPressed() {
        // DynamicBack runs after finishing so the return transition applies to leaving this
        // screen.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
