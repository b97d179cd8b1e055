package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_favoriteManager;
import com.nornemex.app.BussinessLayer.EntityManager.etms_staffManager;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.messagesManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.etms_favorite;
import com.nornemex.app.BussinessLayer.EntityObject.etms_staff;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.BussinessLayer.EntityObject.messages;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Local chat data (first chat version): the conversations of the tables chats (one row per member,
 * keyed by tenant_user "tenant_id#user_id" and conversation_id), messages and groups. The static
 * methods that take a Context open and close their own database; the instance methods and those
 * given a SQLiteDatabase use that one and leave it open.
 */
public class MessageManager {

    private static final String CHATS_COLUMNS = "tenant_user, conversation_id, created_date, modified_date, disturb, status, unread_message_count, DND, top, quit, hide, last_read, group_id, parameters, partial_record, p_created_date, icon_color, icon_text, log_id, store_name, store_id, inspection_id";
    private static final String MESSAGES_COLUMNS = "conversation_id, timestamp, message_id, sender, contents, partial_record";

    private SQLiteDatabase db;

    public MessageManager(SQLiteDatabase db) {
        this.db = db;
    }

    /*
     会话列表
     */

    /** 普通会话：不属于日志和巡店的会话 */
    public static ArrayList<ChatMainItemEntity> getMessageList(SQLiteDatabase db, String tenant_user, String tenant_id, String searchStr, Context context, ArrayList<ChatMainItemEntity> list) {
        return getMainList(db, tenant_user, "c.log_id = '' AND c.inspection_id = ''", searchStr, context, list);
    }

    /** 日志会话 */
    public static ArrayList<ChatMainItemEntity> getLogMessageList(SQLiteDatabase db, String tenant_user, String tenant_id, String searchStr, Context context, ArrayList<ChatMainItemEntity> list) {
        return getMainList(db, tenant_user, "c.log_id <> ''", searchStr, context, list);
    }

    /** 巡店会话 */
    public static ArrayList<ChatMainItemEntity> getInspectionMessageList(SQLiteDatabase db, String tenant_user, String tenant_id, String searchStr, Context context, ArrayList<ChatMainItemEntity> list) {
        return getMainList(db, tenant_user, "c.inspection_id <> ''", searchStr, context, list);
    }

    /**
     * Fills list (cleared first) with the user's visible conversations of one kind: pinned ones
     * first, then by their newest message. A search string keeps the conversations whose group,
     * store or member name contains it.
     */
    private static ArrayList<ChatMainItemEntity> getMainList(SQLiteDatabase db, String tenant_user, String kind, String searchStr, Context context, ArrayList<ChatMainItemEntity> list) {
        if (list == null) {
            list = new ArrayList<>();
        }
        list.clear();
        String sql = "SELECT " + prefixed("c.") + " FROM chats c WHERE c.tenant_user = ? AND c.hide <> 'true' AND c.quit <> 'true' AND " + kind
                + " ORDER BY (c.top = 'true') DESC, (SELECT MAX(m.timestamp) FROM messages m WHERE m.conversation_id = c.conversation_id) DESC, c.modified_date DESC";
        ArrayList<chats> mine = queryChats(db, sql, new String[]{tenant_user});
        for (chats myChat : mine) {
            ChatMainItemEntity item = new ChatMainItemEntity();
            item.id = myChat.conversation_id;
            getChatById(item, db, false, context);
            item.isGroup = item.chatses.size() <= 2 ? 0 : 1;
            item.unread = (int) myChat.unread_message_count;
            if (item.isGroup == 1 && !myChat.group_id.equals("")) {
                item.group = new MessageManager(db).getGroup(myChat.group_id);
            }
            item.last_content = ChatMainController.getLastContent(myChat.conversation_id, db);
            item.time = ChatMainController.dateFormat(getMaxTime(db, myChat.conversation_id));
            item.setStoreName(myChat.store_name);
            item.setStore_id(myChat.store_id);
            item.setLogID(myChat.log_id);
            item.setInspection_id(myChat.inspection_id);
            item.setIconText(myChat.icon_text);
            item.setBackColor(myChat.icon_color);
            item.setCreateDate(myChat.p_created_date);
            if (searchStr == null || searchStr.trim().equals("") || matches(item, searchStr.trim(), context)) {
                list.add(item);
            }
        }
        return list;
    }

    private static boolean matches(ChatMainItemEntity item, String searchStr, Context context) {
        if (item.group.group_name != null && item.group.group_name.contains(searchStr)) {
            return true;
        }
        if (item.getStoreName().contains(searchStr)) {
            return true;
        }
        ProjectUtil projectUtil = new ProjectUtil();
        for (ChatItemUserEntity userEntity : item.userList) {
            if (projectUtil.getName(context, userEntity.user).contains(searchStr)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 获取会话成员：the chats rows of itemEntity.id (members who left are skipped when notQuit),
     * put into itemEntity.chatses and, with the users found locally, itemEntity.userList.
     */
    public static ArrayList<chats> getChatById(ChatMainItemEntity itemEntity, SQLiteDatabase db, boolean notQuit, Context context) {
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ?" + (notQuit ? " AND quit <> 'true'" : "");
        ArrayList<chats> chatses = queryChats(db, sql, new String[]{itemEntity.id});
        ArrayList<ChatItemUserEntity> userList = new ArrayList<>();
        for (chats chat : chatses) {
            String user_id = userIdOf(chat.tenant_user);
            if (!user_id.equals("")) {
                users user = TaskManager.getUsers(user_id, context);
                userList.add(new ChatItemUserEntity(chat, user));
            }
        }
        itemEntity.chatses = chatses;
        itemEntity.userList = userList;
        return chatses;
    }

    /** 会话成员，tenant_user为空时取全部成员 */
    public static ArrayList<chats> getChats(String conversation_id, String tenant_user, Context context) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<chats> result;
        if (tenant_user == null || tenant_user.equals("")) {
            result = queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ?", new String[]{conversation_id});
        } else {
            result = queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user = ?", new String[]{conversation_id, tenant_user});
        }
        db.close();
        return result;
    }

    /** 会话中另一方的成员记录（没有时为空对象） */
    public static chats getParameterById(String conversation_id, Context context) {
        String tenant_user = myTenantUser(context);
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<chats> result = queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user <> ?", new String[]{conversation_id, tenant_user});
        db.close();
        return result.size() > 0 ? result.get(0) : new chats();
    }

    /** 未退出会话的成员 */
    public ArrayList<chats> getNotIsquitChatsByParameter(Context context, String conversation_id) {
        return queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND quit <> 'true'", new String[]{conversation_id});
    }

    /** The two member rows of the one-to-one conversation between me and the chosen person. */
    public ArrayList<chats> getSingleChats(CustomPeopleObj peopleObj, me_2 me) {
        users user = peopleObj.getUser();
        return getSingleChats(db, me.tenant_id + "#" + me.user_id, user.tenant_id + "#" + user.user_id);
    }

    static ArrayList<chats> getSingleChats(SQLiteDatabase db, String myTenantUser, String otherTenantUser) {
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = (SELECT a.conversation_id FROM chats a INNER JOIN chats b ON b.conversation_id = a.conversation_id"
                + " WHERE a.tenant_user = ? AND b.tenant_user = ? AND (SELECT COUNT(*) FROM chats n WHERE n.conversation_id = a.conversation_id) = 2 LIMIT 1)";
        return queryChats(db, sql, new String[]{myTenantUser, otherTenantUser});
    }

    /** 本地是否已有此成员记录 */
    public boolean judgeExcludeSame(String conversation_id, String tenant_user) {
        return queryChats(db, "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user = ?", new String[]{conversation_id, tenant_user}).size() > 0;
    }

    /*
     会话状态
     */

    public static boolean upDatequit(String conversation_id, String quit, String tenant_user, Context context) {
        return updateChat(context, conversation_id, tenant_user, "quit", quit);
    }

    public static boolean updateHide(Context context, String conversation_id, String tenant_user, String hide) {
        return updateChat(context, conversation_id, tenant_user, "hide", hide);
    }

    public static boolean updateTop(Context context, String conversation_id, String tenant_user, String top) {
        return updateChat(context, conversation_id, tenant_user, "top", top);
    }

    public static void updateDisturb(Context context, String conversation_id, String tenant_user, String disturb) {
        updateChat(context, conversation_id, tenant_user, "disturb", disturb);
    }

    /** 当前用户在会话中的未读数清零 */
    public static void updateUnread(Context context, String conversation_id) {
        updateChat(context, conversation_id, myTenantUser(context), "unread_message_count", 0);
    }

    /** 未读数加一 */
    public static boolean addUnreadCount(String conversation_id, String tenant_user, Context context) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        boolean result = false;
        try {
            SQLiteStatement statement = db.compileStatement("UPDATE chats SET unread_message_count = unread_message_count + 1 WHERE conversation_id = ? AND tenant_user = ?");
            statement.bindString(1, conversation_id);
            statement.bindString(2, tenant_user);
            result = statement.executeUpdateDelete() > 0;
            statement.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }

    /** 成员最后读取的时间 */
    public void updateLastReadByChats(String timestamp, String conversation_id, String user_id, String tenant_id) {
        ContentValues values = new ContentValues();
        values.put("last_read", timestamp);
        db.update("chats", values, "conversation_id = ? AND tenant_user = ?", new String[]{conversation_id, tenant_id + "#" + user_id});
    }

    private static boolean updateChat(Context context, String conversation_id, String tenant_user, String column, Object value) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ContentValues values = new ContentValues();
        if (value instanceof Integer) {
            values.put(column, (Integer) value);
        } else {
            values.put(column, (String) value);
        }
        boolean result = false;
        try {
            result = db.update("chats", values, "conversation_id = ? AND tenant_user = ?", new String[]{conversation_id, tenant_user}) > 0;
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.close();
        return result;
    }

    /** 当前用户所有可见会话的未读总数 */
    public static int getUnreadCount(Context context, CurrentUser me) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        Cursor cursor = db.rawQuery("SELECT SUM(unread_message_count) FROM chats WHERE tenant_user = ? AND hide <> 'true' AND quit <> 'true'", new String[]{me.tenant_id + "#" + me.user_id});
        int count = cursor.moveToFirst() ? cursor.getInt(0) : 0;
        cursor.close();
        db.close();
        return count;
    }

    /**
     * 消息未读人员：the other members still in the conversation who have not read up to the
     * message (last_read before its time), at most personCount - 1 of them. The time is that of
     * message_id when timestamp is null.
     */
    public List<chats> getUnreadChats(Context context, CurrentUser me, String conversation_id, String operator, String message_id, String timestamp, int personCount) {
        ArrayList<chats> result = new ArrayList<>();
        if (timestamp == null) {
            Cursor cursor = db.rawQuery("SELECT timestamp FROM messages WHERE conversation_id = ? AND message_id = ?", new String[]{conversation_id, message_id});
            timestamp = cursor.moveToFirst() ? cursor.getString(0) : null;
            cursor.close();
        }
        if (timestamp == null || !(operator.equals("<") || operator.equals("<="))) {
            return result;
        }
        String sql = "SELECT " + CHATS_COLUMNS + " FROM chats WHERE conversation_id = ? AND tenant_user <> ? AND quit <> 'true' AND last_read " + operator + " ?";
        result = queryChats(db, sql, new String[]{conversation_id, me.tenant_id + "#" + me.user_id, timestamp});
        while (personCount > 0 && result.size() > personCount - 1) {
            result.remove(result.size() - 1);
        }
        return result;
    }

    /*
     消息
     */

    /** 会话最后一条消息的内容，没有时返回content */
    public static String getContent(SQLiteDatabase db, String content, String conversation_id) {
        Cursor cursor = db.rawQuery("SELECT contents FROM messages WHERE conversation_id = ? ORDER BY timestamp DESC LIMIT 1", new String[]{conversation_id});
        if (cursor.moveToFirst()) {
            content = cursor.getString(0);
        }
        cursor.close();
        return content;
    }

    /** 会话最后一条消息（没有时为空对象） */
    public static messages getItemMsgInfo(Context context, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<messages> list = queryMessages(db, "SELECT " + MESSAGES_COLUMNS + " FROM messages WHERE conversation_id = ? ORDER BY timestamp DESC LIMIT 1", new String[]{conversation_id});
        db.close();
        return list.size() > 0 ? list.get(0) : new messages();
    }

    /** 最后一条消息的时间 */
    public static String getMaxTime(Context context, String conversation_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        String time = getMaxTime(db, conversation_id);
        db.close();
        return time;
    }

    private static String getMaxTime(SQLiteDatabase db, String conversation_id) {
        Cursor cursor = db.rawQuery("SELECT MAX(timestamp) FROM messages WHERE conversation_id = ?", new String[]{conversation_id});
        String time = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return time;
    }

    /** 最近的|limit|条消息，按时间先后 */
    public static ArrayList<messages> getMessagesInfo(String conversation_id, Context context, int limit) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        ArrayList<messages> list = queryMessages(db, "SELECT " + MESSAGES_COLUMNS + " FROM messages WHERE conversation_id = ? ORDER BY timestamp DESC LIMIT " + Math.abs(limit), new String[]{conversation_id});
        db.close();
        Collections.reverse(list);
        return list;
    }

    /** 本地先保存发送中的消息，消息ID为itemEntity的message */
    public static boolean addMsg(Context context, String conversation_id, ChatIntercationItemEntity itemEntity, String content, String timestamp) {
        CurrentUser me = CodeManager.userOBJ(context);
        messages msg = new messages();
        msg.conversation_id = conversation_id;
        msg.message_id = itemEntity.getMessage();
        msg.sender = me.tenant_id + "#" + me.user_id;
        msg.contents = content;
        msg.timestamp = timestamp;
        return new messagesManager().saveEntity(context, msg);
    }

    public static boolean deleteMsg(Context context, String message_id) {
        SQLiteDatabase db = new DBHelper(context).getReadableDatabase();
        boolean result = true;
        try {
            db.delete("messages", "message_id = ?", new String[]{message_id});
        } catch (Exception e) {
            result = false;
        }
        db.close();
        return result;
    }

    /*
     群组、联系人
     */

    public groups getGroup(String group_id) {
        return queryGroup("group_id", group_id);
    }

    public groups getEntityByGroups(String conversation_id) {
        return queryGroup("conversation_id", conversation_id);
    }

    private groups queryGroup(String column, String value) {
        groups group = new groups();
        Cursor cursor = db.rawQuery("SELECT group_id, owner, group_name, avatar, category, status, conversation_id, timestamp FROM groups WHERE " + column + " = ?", new String[]{value == null ? "" : value});
        if (cursor.moveToFirst()) {
            group.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
            group.owner = cursor.getString(cursor.getColumnIndex("owner"));
            group.group_name = cursor.getString(cursor.getColumnIndex("group_name"));
            group.avatar = cursor.getString(cursor.getColumnIndex("avatar"));
            group.category = cursor.getString(cursor.getColumnIndex("category"));
            group.status = cursor.getString(cursor.getColumnIndex("status"));
            group.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
            group.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
        }
        cursor.close();
        return group;
    }

    public void saveGroups(groups group) {
        db.execSQL(new groupsManager().getSaveSql(group));
    }

    /** people row of a system user (empty object when not stored) */
    public people getPeopleEntityById(String user_id) {
        people obj = new people();
        Cursor cursor = db.rawQuery("SELECT tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record"
                + " FROM people WHERE reference_id = ? AND reference_obj = 'USER' AND category = 'SYSTEM'", new String[]{user_id == null ? "" : user_id});
        if (cursor.moveToFirst()) {
            obj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            obj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
            obj.category = cursor.getString(cursor.getColumnIndex("category"));
            obj.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
            obj.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
            obj.company = cursor.getString(cursor.getColumnIndex("company"));
            obj.gender = cursor.getString(cursor.getColumnIndex("gender"));
            obj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
            obj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
            obj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
            obj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
            obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
        }
        cursor.close();
        return obj;
    }

    /** 当前用户的常用联系人 */
    public static ArrayList<etms_favorite> getFavoriteTable(Context context) {
        CurrentUser me = CodeManager.userOBJ(context);
        etms_favorite obj = new etms_favorite();
        obj.tenant_id = me.tenant_id;
        obj.user_id = me.user_id;
        obj.reference_obj = "USER";
        ArrayList<HashMap> sortArray = new ArrayList<>();
        HashMap<String, String> sort = new HashMap<>();
        sort.put("hits", "DESC");
        sortArray.add(sort);
        return new etms_favoriteManager().getEntitysByParameter(context, obj, sortArray);
    }

    /** 当前用户的组织和员工：ou_id, staff_id */
    public static Map<String, String> getParameter(Context context) {
        CurrentUser me = CodeManager.userOBJ(context);
        etms_staff staff = new etms_staff();
        staff.staff_id = me.reference_id;
        staff = new etms_staffManager().getEntityByParameter(context, staff);
        Map<String, String> map = new HashMap<>();
        map.put("ou_id", staff.ou_id == null ? "" : staff.ou_id);
        map.put("staff_id", me.reference_id);
        return map;
    }

    /*
     工具
     */

    static String myTenantUser(Context context) {
        CurrentUser me = CodeManager.userOBJ(context);
        return me.tenant_id + "#" + me.user_id;
    }

    static String userIdOf(String tenant_user) {
        if (tenant_user == null || tenant_user.indexOf("#") < 0) {
            return "";
        }
        return tenant_user.substring(tenant_user.indexOf("#") + 1).trim();
    }

    private static String prefixed(String prefix) {
        return prefix + CHATS_COLUMNS.replace(", ", ", " + prefix);
    }

    static ArrayList<chats> queryChats(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<chats> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            chats obj = new chats();
            obj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
            obj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
            obj.created_date = cursor.getString(cursor.getColumnIndex("created_date"));
            obj.modified_date = cursor.getString(cursor.getColumnIndex("modified_date"));
            obj.disturb = cursor.getString(cursor.getColumnIndex("disturb"));
            obj.status = cursor.getString(cursor.getColumnIndex("status"));
            obj.unread_message_count = cursor.getFloat(cursor.getColumnIndex("unread_message_count"));
            obj.DND = cursor.getString(cursor.getColumnIndex("DND"));
            obj.top = cursor.getString(cursor.getColumnIndex("top"));
            obj.quit = cursor.getString(cursor.getColumnIndex("quit"));
            obj.hide = cursor.getString(cursor.getColumnIndex("hide"));
            obj.last_read = cursor.getString(cursor.getColumnIndex("last_read"));
            obj.group_id = cursor.getString(cursor.getColumnIndex("group_id"));
            obj.parameters = cursor.getString(cursor.getColumnIndex("parameters"));
            obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            obj.p_created_date = cursor.getString(cursor.getColumnIndex("p_created_date"));
            obj.icon_color = cursor.getString(cursor.getColumnIndex("icon_color"));
            obj.icon_text = cursor.getString(cursor.getColumnIndex("icon_text"));
            obj.log_id = cursor.getString(cursor.getColumnIndex("log_id"));
            obj.store_name = cursor.getString(cursor.getColumnIndex("store_name"));
            obj.store_id = cursor.getString(cursor.getColumnIndex("store_id"));
            obj.inspection_id = cursor.getString(cursor.getColumnIndex("inspection_id"));
            list.add(obj);
        }
        cursor.close();
        return list;
    }

    static ArrayList<messages> queryMessages(SQLiteDatabase db, String sql, String[] args) {
        ArrayList<messages> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, args);
        while (cursor.moveToNext()) {
            messages obj = new messages();
            obj.conversation_id = cursor.getString(cursor.getColumnIndex("conversation_id"));
            obj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            obj.message_id = cursor.getString(cursor.getColumnIndex("message_id"));
            obj.sender = cursor.getString(cursor.getColumnIndex("sender"));
            obj.contents = cursor.getString(cursor.getColumnIndex("contents"));
            obj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
            list.add(obj);
        }
        cursor.close();
        return list;
    }
}
