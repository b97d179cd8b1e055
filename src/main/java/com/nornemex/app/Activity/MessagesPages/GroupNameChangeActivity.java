/*
 * Lets the user rename a group. The name is read from the ChatMainItemEntity extra, and on save
 * the new name is sent with MessageSyncBusiness.setGroups, which reports back through the handler.
 * A reply of message 1 with a group that has a non-empty id pushes the name into the open chat
 * screens and updates the main chat list, either by a direct call or by a "group.changed"
 * broadcast, depending on the chat version. The group is then saved locally and the screen closes,
 * while saving with an empty box just closes without any change.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JumpAnimation;

/**
 * 修改群名称Activity
 */
public class GroupNameChangeActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private TextView save;
    private EditText group_name;
    private ImageView delete;
    /**
     * Read from the "itemEntity" extra; on save its group object is edited in place before the
     * server replies.
     */
    private ChatMainItemEntity itemEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_name_change);
        // getParameter must run before init, which reads itemEntity.
        getParameter();
        setView();
        setListener();
        init();
    }

    private void init() {
        if (itemEntity != null) {
            groups groups = itemEntity.group;
            // A null name shows as an empty box.
            group_name.setText(groups.group_name==null?"":groups.group_name);
        }
    }

    private void getParameter() {
        itemEntity = (ChatMainItemEntity) getIntent().getSerializableExtra("itemEntity");
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(GroupNameChangeActivity.this);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a fully empty box counts as empty: "  " passes this check and is trimmed to
                // "" on the next branch.
                if(group_name.getText().toString().length() <= 0){
                    finish();
                    JumpAnimation.DynamicBack(GroupNameChangeActivity.this);
                }else{
                    RoundProcessDialog.showLoading(GroupNameChangeActivity.this);
                    itemEntity.group.group_name = group_name.getText().toString().trim();
                    MessageSyncBusiness messageSyncBusiness = new MessageSyncBusiness();
                    // The handler passed here receives the result and does the rest of the work.
                    messageSyncBusiness.setGroups(GroupNameChangeActivity.this,itemEntity.group,MainActivity.getActivity().me,handler);
                }
            }
        });

        delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setting "" also fires onTextChanged with length 0, which hides the icon too.
                group_name.setText("");
                delete.setVisibility(View.GONE);
            }
        });

        group_name.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Visibility changes only when the length becomes exactly 1 or 0; pasting "abc"
                // into an empty box jumps from 0 to 3 and leaves the icon as it was.
                if (s.toString().length() == 1) {
                    delete.setVisibility(View.VISIBLE);
                } else if (s.toString().length() == 0) {
                    delete.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        save = (TextView) findViewById(R.id.save);
        group_name = (EditText) findViewById(R.id.group_name);
        delete = (ImageView) findViewById(R.id.delete);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    groups groups = (com.nornemex.app.BussinessLayer.EntityObject.groups) msg.obj;
                    // A reply without a group id changes nothing, and the screen stays open.
                    if (groups != null && groups.group_id != null && !groups.group_id.equals("")) {
                        if (itemEntity != null) {
                            String group_name = groups.group_name == null ? "" : groups.group_name;
                            ChatInteractionActivity.activity.setMemoryByNameData(group_name);
                            ChatSettingActivity.activity.setMemoryData(group_name);
                            // For version "First" the main chat screen is updated directly, keyed
                            // by the item id ("" when null); otherwise a "group.changed" broadcast
                            // is sent.
                            if (UrlBusiness.GetChatVersions().equals("First")) {
                                String chatDateMarking = itemEntity.getId() == null ? "" : itemEntity.getId();
                                ChatMainActivity.chatActivity.setMemoryData(chatDateMarking, groups);
                            }else{
                                Intent intent = new Intent();
                                intent.setAction("group.changed");
                                sendBroadcast(intent);
                            }
                            groupsManager groupManager = new groupsManager();
                            // The local copy is stored only after the open screens have been
                            // updated.
                            groupManager.saveEntity(GroupNameChangeActivity.this, groups);
                            GroupNameChangeActivity.this.finish();
                            JumpAnimation.DynamicBack(GroupNameChangeActivity.this);
                        }
                    }
                    break;
            }
        }
    };
}
