/*
 * Lets the user tick members of a group chat and remove them. The chat entity arrives as the
 * "itemEntity" extra. init takes the member list from the entity, or loads it through
 * MessageSecondManager when the chat version is not "First", then drops the current user and shows
 * the list. Save calls quitChat for each ticked member, one after another on a worker thread. It
 * then writes the remaining members into the entity on the UI thread and returns it with result
 * 11; the handler records a quit through MessageManager.upDatequit when it is given conversation,
 * tenant and user ids.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.MemberAdapter;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;

public class DeleteMemberActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private TextView save;
    private ListView members;
    /**
     * Chat being edited: read in getParameter and returned as the result with its member list
     * replaced.
     */
    private ChatMainItemEntity itemEntity;
    /**
     * Entries shown in the list; their isSelect flags hold the ticked state that the save loop
     * reads.
     */
    private ArrayList<ChatItemUserEntity> userEntity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_member);
        // getParameter comes first because init needs itemEntity; setView must come before
        // setListener and init, which use the views.
        getParameter();
        setView();
        setListener();
        init();
    }

    private void setView(){
        rl_return    = (RelativeLayout) findViewById(R.id.rl_return);
        save         = (TextView) findViewById(R.id.tv_save);
        members      = (ListView) findViewById(R.id.members);
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(DeleteMemberActivity.this);
            }
        });

        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The loading dialog is shown on the UI thread; the loop below runs on a thread of
                // its own, as it waits for each quit request with join().
                RoundProcessDialog.showLoading(DeleteMemberActivity.this);
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        // Collects the members who stay: unticked entries, plus the current user
                        // if ticked, since no quit is sent for them. Ticked entries with no user
                        // or an empty user_id land in neither group. For [A ticked, B, C ticked]
                        // it quits A, then C, and keeps [B].
                        final ArrayList<ChatItemUserEntity> userEntities = new ArrayList<>();
                        for(int i = 0; i < userEntity.size(); i++)
                        {
                            ChatItemUserEntity userInfo = userEntity.get(i);
                            if(userInfo.isSelect){
                                if(userInfo.user != null){
                                    users user =  userInfo.user;
                                    if(user != null && user.user_id != null && !user.user_id.equals("")){
                                        if(! user.user_id.equals(MainActivity.getActivity().me.user_id))
                                        {
                                            // The handler lives on the main thread, so anything
                                            // quitChat sends through it is handled there; joining
                                            // before the next iteration makes the requests run one
                                            // at a time.
                                            MessageSyncBusiness.quitChat(DeleteMemberActivity.this,itemEntity.getId(),user.tenant_id,
                                                    user.user_id,handler);
                                            try {
                                                MessageSyncBusiness.quitChat.join();
                                            } catch (InterruptedException e) {
                                                // An interrupt is only logged, and the loop goes on
                                                // to the next member.
                                                e.printStackTrace();
                                            }
                                        }else {
                                            userEntities.add(userInfo);
                                        }
                                    }
                                }
                            }else{
                                userEntities.add(userInfo);
                            }
                        }

                        // Views and the result are set on the UI thread, after every quit has been
                        // waited on.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // The member list is replaced only when the entity already has a
                                // non-empty list; otherwise the entity is returned unchanged.
                                if(itemEntity != null && itemEntity.getUserList() != null && itemEntity.getUserList().size() > 0){
                                    itemEntity.getUserList().clear();
                                    itemEntity.getUserList().addAll(userEntities);
                                }
                                RoundProcessDialog.dismissLoading();

                                Intent intent = new Intent();
                                intent.putExtra("itemEntity",itemEntity);
                                // Result code 11 carries the updated entity under "itemEntity",
                                // the same key that getParameter reads.
                                setResult(11,intent);

                                finish();
                                JumpAnimation.DynamicBack(DeleteMemberActivity.this);
                            }
                        });
                    }
                }).start();
            }
        });

        members.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Toggles the flag on the adapter's item and swaps the row's check image in place;
                // nothing is sent until save.
                ChatItemUserEntity userEntity = (ChatItemUserEntity) parent.getItemAtPosition(position);
                if(userEntity != null){
                    ImageView imageView = (ImageView)view.findViewById(R.id.tv_selectImg);
                    if(!userEntity.isSelect){
                        userEntity.isSelect = true;
                        imageView.setImageResource(R.drawable.check_box_normal_h);
                    }else{
                        userEntity.isSelect = false;
                        imageView.setImageResource(R.drawable.check_box_normal_n);
                    }
                }
            }
        });
    }

    private void init(){

        if (itemEntity != null) {
            // For chat version "First" the members come from the passed entity itself; other
            // versions load them through MessageSecondManager by the chat id.
            if(UrlBusiness.GetChatVersions().equals("First")){
                userEntity = itemEntity.getUserList();
            }else{
                userEntity = new MessageSecondManager().getUserListBy(this,itemEntity.id);
            }
            if (userEntity != null) {
                getIndexByUserId(userEntity);
                members.setAdapter(new MemberAdapter(this,userEntity));
            }
        }
    }

    public void getParameter(){
        itemEntity = (ChatMainItemEntity) getIntent().getSerializableExtra("itemEntity");
    }

    /**
     * Removes entries whose user_id equals the signed-in user's id, so the user is not offered for
     * removal.
     */
    private void getIndexByUserId(ArrayList<ChatItemUserEntity> userEntity){
        if(userEntity != null && userEntity.size() > 0){
            for(int i = 0; i < userEntity.size(); i++){
                ChatItemUserEntity userEntity1 = userEntity.get(i);
                if(userEntity1.user != null){
                    if(userEntity1.user.user_id != null && !userEntity1.user.user_id.equals("")){
                        if(userEntity1.user.user_id.equals(MainActivity.getActivity().me.user_id)){
                            userEntity.remove(i);
                        }
                    }
                }
            }
        }
    }

    public Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                //退出群聊
                case 2:
                    // The ids travel in the message's Bundle; if any of the three is missing, the
                    // quit is not recorded.
                    Bundle data = msg.getData();
                    String conversation_id = data.getString("conversation_id");
                    String tenant_id = data.getString("tenant_id");
                    String user_id = data.getString("user_id");
                    if(conversation_id != null && tenant_id != null && user_id != null)
                    {
                        // The member key joins tenant and user with '#', so t1 and u9 give
                        // "t1#u9", and the quit flag is passed as the string "true".
                        MessageManager.upDatequit(conversation_id,"true",tenant_id + "#" + user_id,DeleteMemberActivity.this);
                    }
                    break;
                    default:
                        break;
            }
        }
    };
}
