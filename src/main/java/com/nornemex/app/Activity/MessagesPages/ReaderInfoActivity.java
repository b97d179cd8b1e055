/*
 * Builds the read and unread member lists for one message from the local database. One query
 * returns the members behind the message, another returns everyone still in the conversation. Each
 * member other than the current user goes into the unread list when their tenant_user appears in
 * the first result, and into the read list otherwise. onCreate binds the views and reads the
 * extras, and setData runs the queries and fills both ListViews and their headings.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.TaskManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AllMemberAdapter;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.List;

/**
 * Who has read one of my chat messages: the other members still in the conversation, split into
 * those who have not read up to the message (last_read before its time) and those who have.
 * Extras: "messages" (the message), "count" (the conversation's member count).
 */
public class ReaderInfoActivity extends MainBaseActivity {
    private RelativeLayout rl_return;
    private TextView tv_unread, tv_read;
    private ListView lv_unread, lv_read;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reader_info);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_unread = (TextView) findViewById(R.id.tv_unread);
        tv_read = (TextView) findViewById(R.id.tv_read);
        lv_unread = (ListView) findViewById(R.id.lv_unread);
        lv_read = (ListView) findViewById(R.id.lv_read);
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // Defaults to 0 when the extra is absent. The value is passed unchanged to getUnreadChats.
        int count = getIntent().getIntExtra("count", 0);
        messages message = (messages) getIntent().getSerializableExtra("messages");
        // Without a message extra both lists stay empty and the headings keep their layout text.
        if (message != null) {
            setData(message, count);
        }
    }

    private void setData(messages message, int count) {
        CurrentUser me = CodeManager.userOBJ(this);
        // Builds the same tenant#user key that members carry in tenant_user, e.g. tenant "t1" and
        // user "u9" give "t1#u9", so the current user can be skipped below.
        String myTenantUser = me.tenant_id + "#" + me.user_id;
        SQLiteDatabase db = new DBHelper(this).getReadableDatabase();
        MessageManager messageManager = new MessageManager(db);
        // The "<" operator, the message id, its timestamp and the member count are handed to
        // MessageManager. The returned rows are used only to match tenant_user values below.
        List<chats> unreadChats = messageManager.getUnreadChats(this, me, message.conversation_id, "<", message.message_id, message.timestamp, count);
        ArrayList<chats> members = messageManager.getNotIsquitChatsByParameter(this, message.conversation_id);
        // The database is closed once both queries have run. The loop below works only on the
        // loaded lists.
        db.close();
        ArrayList<ChatItemUserEntity> unread = new ArrayList<>();
        ArrayList<ChatItemUserEntity> read = new ArrayList<>();
        for (chats chat : members) {
            // Skips rows with no tenant_user, which could not be compared, and skips the current
            // user, who never appears in either list.
            if (chat.tenant_user == null || chat.tenant_user.equals(myTenantUser)) {
                continue;
            }
            // Scans the whole unread result for every member; the OR keeps the flag true once any
            // row matches.
            boolean isUnread = false;
            for (chats u : unreadChats) {
                isUnread |= chat.tenant_user.equals(u.tenant_user);
            }
            // Wraps the chat row together with the user record looked up for this member, which is
            // the shape AllMemberAdapter takes.
            ChatItemUserEntity item = new ChatItemUserEntity(chat, TaskManager.getUsers(ChatInteractionController.getUser_id(chat.tenant_user), this));
            (isUnread ? unread : read).add(item);
        }
        // The headings carry the sizes, e.g. 3 unread and 5 read give "未读（3）" and "已读（5）".
        tv_unread.setText("未读（" + unread.size() + "）");
        tv_read.setText("已读（" + read.size() + "）");
        lv_unread.setAdapter(new AllMemberAdapter(this, unread, new Handler()));
        lv_read.setAdapter(new AllMemberAdapter(this, read, new Handler()));
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
