package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.BussinessLayer.BusinessObject.ChatByUserObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MainInfomationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MessageDataReturnObj;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Local chat data for the second chat version: the main list (one row a conversation, and one row
 * a store gathering the store's logbook and inspection conversations), a store's conversations,
 * members and unread counts. Every method opens and closes its own database; "me" is the stored
 * current user.
 */
public class MessageSecondManager {

    private static final String CHATS_COLUMNS = "tenant_user, conversation_id, created_date, modified_date, disturb, status, unread_message_count, DND, top, quit, hide, last_read, group_id, parameters, partial_record, p_created_date, icon_color, icon_text, log_id, store_name, store_id, inspection_id";

    /**
     * 主列表：my visible conversations without a store, and one row a store for those with one;
     * pinned rows first, then the newest. selectIndexPath is the row of conversation_id, or -1.
     */
    public MessageDataReturnObj getEntitysByParameter(Context context, String searchStr, String conversation_id) {
        MessageDataReturnObj result = new MessageDataReturnObj();
        String tenant_user = MessageManager.myTenantUser(context);
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<MainInfomationObj> list = new ArrayList<>();
        ArrayList<MainInfomationObj> stores = new ArrayList<>();
        for (chats chat : myChats(db, tenant_user, null)) {
            if (chat.store_id.equals("")) {
                MainInfomationObj obj = chatRow(db, context, chat, tenant_user);
                if (matches(obj, searchStr)) {
                    list.add(obj);
                }
                continue;
            }
            MainInfomationObj store = null;
            for (MainInfomationObj s : stores) {
                if (s.store_id.equals(chat.store_id)) {
                    store = s;
                }
            }
            if (store == null) {
                store = new MainInfomationObj();
                store.type = "store";
                store.store_id = chat.store_id;
                store.store_name = chat.store_name;
                store.storeName = chat.store_name;
                stores.add(store);
            }
            store.unCount += (int) chat.unread_message_count;
            messages last = lastMessage(db, chat.conversation_id);
            if (last.timestamp != null && last.timestamp.compareTo(store.timestamp) > 0) {
                store.message = last;
                store.timestamp = last.timestamp;
                store.message_id = last.message_id;
                store.sender = last.sender;
                store.id = chat.conversation_id;
            }
        }
        db.close();
        for (MainInfomationObj store : stores) {
            if (searchStr == null || searchStr.trim().equals("") || store.store_name.contains(searchStr.trim())) {
                list.add(store);
            }
        }
        sort(list);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).type.equals("chats") && list.get(i).id.equals(conversation_id)) {
                result.selectIndexPath = i;
            }
        }
        result.arrayList = list;
        return result;
    }

    /** 门店下的会话（日志、巡店） */
    public ArrayList getChatGroupBy(Context context, String searchStr, String store_id) {
        String tenant_user = MessageManager.myTenantUser(context);
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<MainInfomationObj> list = new ArrayList<>();
        for (chats chat : myChats(db, tenant_user, store_id)) {
            MainInfomationObj obj = chatRow(db, context, chat, tenant_user);
            obj.type = chat.log_id.equals("") ? "inspection" : "logbook";
            if (matches(obj, searchStr)) {
                list.add(obj);
            }
        }
        db.close();
        sort(list);
        return list;
    }

    /** 主列表置顶的行数 */
    public int getMainChatsTopCountBy(Context context, String searchStr) {
        return topCount(getEntitysByParameter(context, searchStr, "").arrayList);
    }

    /** 门店会话列表置顶的行数 */
    public int getGroupsTopCountBy(Context context, String searchStr, String store_id) {
        return topCount(getChatGroupBy(context, searchStr, store_id));
    }

    /** 当前用户所有可见会话的未读总数 */
    public int getAllUnreadCountBy(Context context) {
        return sumUnread(context, "", null);
    }

    /** 门店下会话的未读数 */
    public int getUnCountBy(Context context, String store_id) {
        return sumUnread(context, " AND store_id = ?", store_id);
    }

    private int sumUnread(Context context, String where, String store_id) {
        String tenant_user = MessageManager.myTenantUser(context);
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        String[] args = store_id == null ? new String[]{tenant_user} : new String[]{tenant_user, store_id};
        Cursor cursor = db.rawQuery("SELECT SUM(unread_message_count) FROM chats WHERE tenant_user = ? AND hide <> 'true' AND quit <> 'true'" + where, args);
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /** 会话最后一条消息（没有时为空对象） */
    public messages getLastMessage(Context context, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        messages last = lastMessage(db, conversation_id);
        db.close();
        return last;
    }

    /** 与某人的单聊的两条成员记录 */
    public ArrayList getSingleChats(Context context, String user_id) {
        String tenant_user = MessageManager.myTenantUser(context);
        String tenant_id = tenant_user.substring(0, tenant_user.indexOf("#"));
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<chats> list = MessageManager.getSingleChats(db, tenant_user, tenant_id + "#" + user_id);
        db.close();
        return list;
    }

    /**
     * 会话成员和其人员信息：the row of tenant_user, or with other the first row of another member.
     */
    public ChatByUserObj getChatUser(Context context, String tenant_user, String conversation_id, boolean other) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user " + (other ? "<>" : "=") + " ? LIMIT 1";
        ArrayList<chats> list = MessageManager.queryChats(db, sql, new String[]{conversation_id, tenant_user});
        db.close();
        ChatByUserObj obj = new ChatByUserObj();
        if (list.size() > 0) {
            obj.chat = list.get(0);
            obj.user = TaskManager.getUsers(MessageManager.userIdOf(obj.chat.tenant_user), context);
            SQLiteDatabase peopleDb = new DBHelper(context).getReadableDatabase();
            obj.myPeople = new MessageManager(peopleDb).getPeopleEntityById(obj.user.user_id);
            peopleDb.close();
            obj.storeName = obj.chat.store_name;
            obj.iconText = obj.chat.icon_text;
            obj.backColor = obj.chat.icon_color;
            obj.logID = obj.chat.log_id;
            obj.createDate = obj.chat.p_created_date;
        }
        return obj;
    }

    /** 会话的门店信息：the member row that carries a store, the own row first */
    public chats getStoreBy(Context context, String tenant_user, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? ORDER BY (store_id <> '') DESC, (tenant_user = ?) DESC LIMIT 1";
        ArrayList<chats> list = MessageManager.queryChats(db, sql, new String[]{conversation_id, tenant_user});
        db.close();
        if (list.size() > 0) {
            return list.get(0);
        }
        chats empty = new chats();
        empty.store_name = empty.store_id = empty.p_created_date = empty.icon_color = empty.icon_text = "";
        empty.log_id = empty.inspection_id = empty.parameters = "";
        return empty;
    }

    /** 会话是否属于该门店 */
    public boolean checkconverstationIdInstoreId(Context context, String conversation_id, String store_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM chats WHERE conversation_id = ? AND store_id = ?", new String[]{conversation_id, store_id});
        boolean result = cursor.moveToFirst() && cursor.getInt(0) > 0;
        cursor.close();
        db.close();
        return result;
    }

    /** 已加入（未退出）的人数 */
    public int getJoinCountByConverstaionID(Context context, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM chats WHERE conversation_id = ? AND quit <> 'true'", new String[]{conversation_id});
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /** 未退出的成员和其人员信息 */
    public ArrayList<ChatItemUserEntity> getUserListBy(Context context, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<chats> list = MessageManager.queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND quit <> 'true'", new String[]{conversation_id});
        db.close();
        ArrayList<ChatItemUserEntity> users = new ArrayList<>();
        for (chats chat : list) {
            // A member whose user is not on the device yet comes with an empty user: the member
            // lists then fetch the name by chat.tenant_user.
            users.add(new ChatItemUserEntity(chat, TaskManager.getUsers(MessageManager.userIdOf(chat.tenant_user), context)));
        }
        return users;
    }

    private ArrayList<chats> myChats(SQLiteDatabase db, String tenant_user, String store_id) {
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE tenant_user = ? AND hide <> 'true' AND quit <> 'true'";
        if (store_id == null) {
            return MessageManager.queryChats(db, sql, new String[]{tenant_user});
        }
        return MessageManager.queryChats(db, sql + " AND store_id = ?", new String[]{tenant_user, store_id});
    }

    /** 一个会话的行：group for a group conversation, otherwise the other member in chatUserArray */
    private MainInfomationObj chatRow(SQLiteDatabase db, Context context, chats chat, String tenant_user) {
        MainInfomationObj obj = new MainInfomationObj();
        obj.type = "chats";
        obj.id = chat.conversation_id;
        obj.top = Boolean.parseBoolean(chat.top);
        obj.unCount = (int) chat.unread_message_count;
        obj.store_id = chat.store_id;
        obj.store_name = chat.store_name;
        obj.storeName = chat.store_name;
        obj.iconText = chat.icon_text;
        obj.backColor = chat.icon_color;
        obj.logID = chat.log_id;
        obj.createDate = chat.p_created_date;
        obj.message = lastMessage(db, chat.conversation_id);
        obj.timestamp = obj.message.timestamp == null ? chat.modified_date : obj.message.timestamp;
        obj.message_id = obj.message.message_id == null ? "" : obj.message.message_id;
        obj.sender = obj.message.sender == null ? "" : obj.message.sender;
        MessageManager manager = new MessageManager(db);
        if (!chat.group_id.equals("")) {
            obj.isGroup = true;
            obj.group = manager.getGroup(chat.group_id);
        } else {
            obj.group = manager.getEntityByGroups(chat.conversation_id);
            obj.isGroup = obj.group.group_id != null;
        }
        if (!obj.isGroup) {
            ArrayList<chats> others = MessageManager.queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user <> ?", new String[]{chat.conversation_id, tenant_user});
            for (chats otherChat : others) {
                ChatByUserObj user = new ChatByUserObj();
                user.chat = otherChat;
                user.user = TaskManager.getUsers(MessageManager.userIdOf(otherChat.tenant_user), context);
                user.myPeople = manager.getPeopleEntityById(MessageManager.userIdOf(otherChat.tenant_user));
                obj.chatUserArray.add(user);
            }
            obj.isGroup = others.size() > 1;
        }
        return obj;
    }

    private boolean matches(MainInfomationObj obj, String searchStr) {
        if (searchStr == null || searchStr.trim().equals("")) {
            return true;
        }
        String s = searchStr.trim();
        if ((obj.group.group_name != null && obj.group.group_name.contains(s)) || obj.store_name.contains(s)) {
            return true;
        }
        for (Object o : obj.chatUserArray) {
            people p = ((ChatByUserObj) o).myPeople;
            if ((p.first_name + p.last_name).contains(s) || String.valueOf(p.last_name).contains(s)) {
                return true;
            }
        }
        return false;
    }

    private messages lastMessage(SQLiteDatabase db, String conversation_id) {
        ArrayList<messages> list = MessageManager.queryMessages(db, "SELECT conversation_id, timestamp, message_id, sender, contents, partial_record FROM messages WHERE conversation_id = ? ORDER BY timestamp DESC LIMIT 1", new String[]{conversation_id});
        return list.size() > 0 ? list.get(0) : new messages();
    }

    private void sort(ArrayList<MainInfomationObj> list) {
        Collections.sort(list, new Comparator<MainInfomationObj>() {
            @Override
            public int compare(MainInfomationObj a, MainInfomationObj b) {
                if (a.top != b.top) {
                    return a.top ? -1 : 1;
                }
                return String.valueOf(b.timestamp).compareTo(String.valueOf(a.timestamp));
            }
        });
    }

    private int topCount(ArrayList list) {
        int count = 0;
        for (Object o : list) {
            if (((MainInfomationObj) o).top) {
                count++;
            }
        }
        return count;
    }
}
