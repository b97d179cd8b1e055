/*
 * Shows only the group conversations from the main chat list. getData loads every conversation
 * through ChatMainController on a worker thread and keeps those with isGroup equal to 1 in
 * groupItem. It then attaches the adapter on the UI thread; the back button just finishes with the
 * back animation.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MessageMainListAdapter;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class DiscussGroupActivity extends MainBaseActivity {

    private ListView   group;
    /**
     * Created in setView, which must run before getData fills the list from the worker thread.
     */
    private ArrayList<ChatMainItemEntity> groupItem;
    private RelativeLayout rl_return;
    private MessageMainListAdapter listAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_discuss_group);
        setView();
        getData();
        setListener();
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    DiscussGroupActivity.this.finish();
                    JumpAnimation.DynamicBack(DiscussGroupActivity.this);
            }
        });
    }

    private void getData() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                ArrayList<ChatMainItemEntity> itemEntities = new ArrayList<>();
                // Starts from an empty list and an empty string, and the returned list replaces
                // the empty one.
                itemEntities =  ChatMainController.getMessageList(DiscussGroupActivity.this,itemEntities,"");
                for(int i = 0; i < itemEntities.size(); i++)
                {
                    // Only entries whose isGroup is 1 are kept; any other value, such as 0, is
                    // skipped.
                    if (itemEntities.get(i).isGroup == 1)
                    {
                        groupItem.add(itemEntities.get(i));
                    }
                }
                // The adapter is set on the UI thread, since views cannot be touched from the
                // worker thread.
                DiscussGroupActivity.this.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        setAdapter(groupItem);
                    }
                });
            }
        }).start();
    }

    private void setAdapter(ArrayList<ChatMainItemEntity> groupItem) {
        listAdapter = new MessageMainListAdapter(this, groupItem);
        group.setAdapter(listAdapter);
    }

    private void setView(){
        group           = (ListView)       findViewById(R.id.group);
        rl_return       = (RelativeLayout) findViewById(R.id.rl_return);
        groupItem       = new ArrayList<>();
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
