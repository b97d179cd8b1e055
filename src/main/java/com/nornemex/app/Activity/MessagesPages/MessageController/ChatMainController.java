/*
 * Static helpers behind the chat-list screen. The three list loaders open the local SQLite store,
 * take the current user from MainActivity into the shared static me, and pass a "tenant#user" key
 * to MessageManager. Per-row helpers then build a title from member names, collect avatars, turn
 * the last stored message into a preview label, and format its time relative to now. Other methods
 * parse server JSON into group members, check whether incoming chats already exist locally, render
 * emoji text, prune a member from an in-memory conversation, and read one people row.
 */
package com.nornemex.app.Activity.MessagesPages.MessageController;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.ImgLoaderManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatIntercationItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainHeadEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.tb.emoji.EmojiUtil;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class ChatMainController {

    /**
     * Overwritten with MainActivity's user on every list-loader call and shared by all threads;
     * getItemTitle and getHeadPortraits declare their own parameter named me, which hides this
     * field inside them.
     */
    public static CurrentUser me;

    /**
     * 获取所有当前的聊天信息
     */
    public static ArrayList<ChatMainItemEntity> getMessageList(Context context, ArrayList<ChatMainItemEntity> messagesArrayList, String searchStr) {
        /**
         * 获取当前用户
         */
        DBHelper db = new DBHelper(context);
        // The database is opened here but not closed in this method; it is handed on to
        // MessageManager.
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        // MainActivity.getActivity() must return a live activity, otherwise this dereference
        // throws NullPointerException.
        me = MainActivity.getActivity().me;

        // The owner key joins tenant and user with '#', e.g. tenant "t1" and user "u9" give
        // "t1#u9"; the search string and the caller's list go through unchanged.
        ArrayList<ChatMainItemEntity> chatsEntities = MessageManager.getMessageList(sqLiteDatabase, me.tenant_id + "#" + me.user_id,
              me.tenant_id, searchStr, context, messagesArrayList);
        return chatsEntities;
    }

    /**
     * Same steps as getMessageList (readable database, refresh me, build the "tenant#user" key),
     * but delegates to MessageManager.getLogMessageList.
     */
    public static ArrayList<ChatMainItemEntity> getLogMessageList(Context context, ArrayList<ChatMainItemEntity> messagesArrayList, String searchStr) {
        /**
         * 获取当前用户
         */
        DBHelper db = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        me = MainActivity.getActivity().me;

        return MessageManager.getLogMessageList(sqLiteDatabase, me.tenant_id + "#" + me.user_id,
                me.tenant_id, searchStr, context, messagesArrayList);
    }

    /**
     * Same steps again, delegating to MessageManager.getInspectionMessageList.
     */
    public static ArrayList<ChatMainItemEntity> getInspectionMessageList(Context context,
                                                                         ArrayList<ChatMainItemEntity> messagesArrayList,
                                                                         String searchStr)
    {
        /**
         * 获取当前用户
         */
        DBHelper db = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        me = MainActivity.getActivity().me;

        return MessageManager.getInspectionMessageList(sqLiteDatabase,
                me.tenant_id + "#" + me.user_id,
                me.tenant_id,
                searchStr,
                context,
                messagesArrayList);
    }

 /*
     头像处理
     */

    /**
     * 获取用户的头像
     * @param user
     * @param context
     * @param row
     * @return
     */
    public synchronized static SoftReference<Bitmap> getBitmap(users user, Context context, int row) {
        // As a static synchronized method, this shares one lock (the class object) with
        // getItemTitle, getHeadPortraits and getMemberInfo. getHeadPortraits already holds that
        // lock when it calls in here, which re-entry allows.
        SoftReference<Bitmap> responseBitmap;
        ImgLoaderManager imgLoaderManager = new ImgLoaderManager();
        // Loads the avatar by the user's photo_id and tenant_id for the given list row; the result
        // may be null, and getHeadPortraits checks for that.
        responseBitmap = imgLoaderManager.laodHeader(context, user.photo_id, user.tenant_id, row);
        return responseBitmap;
    }



     /*
     设置显示聊天Title和Content
     */
    /**
     * 获取数据的名字
     *
     * @param context
     * @param user_id
     * @param stringBuilder
     * @param user
     * @param length
     * @return
     * @throws Exception
     */
    public static synchronized StringBuilder getItemTitle(Context context,
                                                   String user_id,
                                                   StringBuilder stringBuilder,
                                                   users user,
                                                   int length,
                                                   String conversation_id,
                                                   CurrentUser me) throws Exception {
        /**
         * 获取用户的名字
         */
        ProjectUtil projectUtil = new ProjectUtil();
        // The display name comes from ProjectUtil and is then joined into the shared builder.
        // Callers call this once per member, so the builder accumulates across calls.
        String name = projectUtil.getName(context, user);
        /**
         * 确定是单聊还是群聊，
         * 单聊显示对方的名字
         * 群聊则显示群聊的人的名字集合
         */
        if (length <= 2) {
            // A length of 2 or less counts as a one-to-one chat: only the other participant's name
            // is added, and the current user is skipped.
            if (!user_id.equals(me.user_id)) {
                stringBuilder.append(name);
                // The comma is added only after a non-empty name, so a one-to-one chat yields e.g.
                // "Ann," and an unnamed partner adds nothing.
                if (!name.equals("")) {
                    stringBuilder.append(",");
                }
            }
        } else {
            // In groups every member, the current user included, adds its name and a comma even
            // when the name is empty, so names "Ann", "Bo" give "Ann,Bo,".
            stringBuilder.append(name);
            stringBuilder.append(",");
        }
        return stringBuilder;
    }

    /*
     设置头像
     */

    /**
     * 获取头像信息
     *
     * @param context
     * @param user_id
     * @param user
     * @param headEntities
     * @return
     */

    public static synchronized ArrayList<ChatMainHeadEntity> getHeadPortraits(Context context,
                                                                       String user_id,
                                                                       int length,
                                                                       users user,
                                                                       ArrayList<ChatMainHeadEntity> headEntities,
                                                                       CurrentUser me,
                                                                       int row) {
        /**
         * 获取用户的头像
         */
        SoftReference<Bitmap> responseBitmap;

        /**
         * 判断是单聊还是群聊
         *              单聊显示对方的
         *              群聊显示整合的群聊
         *              每为该用户添加头像
         */
        if (length <= 2) {
            // Same split as getItemTitle: in a one-to-one chat only the other participant's avatar
            // is loaded, while in a group every member's avatar is loaded.
            if (!user_id.equals(me.user_id)) {
                responseBitmap = getBitmap(user, context, row);
                if (responseBitmap == null) {
                    // A missing bitmap makes the method return null instead of the list. The
                    // caller's list object is left as it was, but the reference it gets back is
                    // null.
                    headEntities = null;
                } else {
                    // Appends to the caller's list in place, so on success the returned reference
                    // is the same list that was passed in.
                    headEntities.add(new ChatMainHeadEntity(user, responseBitmap));
                }
            }
        } else {
            responseBitmap = getBitmap(user, context, row);
            if (responseBitmap == null) {
                headEntities = null;
            } else {
                headEntities.add(new ChatMainHeadEntity(user, responseBitmap));
            }
        }
        return headEntities;
    }
     /*
    设置Message
     */

    /**
     * 判断最后一次的message内容
     *
     * @param chatIntercationEntity
     * @return messageStr
     */
    public static String setLastMessage(ChatIntercationItemEntity chatIntercationEntity) {
        // A null entity yields an empty preview string.
        String last_messgae = "";

        if (chatIntercationEntity != null) {
            /**
             * 消息的类别
             */
            switch (chatIntercationEntity.getType()) {
                /**
                 * 图片
                 */
                case "picture":
                    // Media types show a fixed bracketed label instead of their payload. A null
                    // type would make this string switch throw NullPointerException.
                    last_messgae = "[图片]";
                    break;
                /**
                 * 语音
                 */
                case "voice":
                    last_messgae = "[语音]";
                    break;
                /**
                 * 文件
                 */
                case "library":
                    last_messgae = "[文件]";
                    break;
                /**
                 * 视频
                 */
                case "video":
                    last_messgae = "[视频]";
                    break;
                default:
                    // Text and any unrecognised type show the raw message field.
                    last_messgae = chatIntercationEntity.getMessage();
                    break;
            }
        }

        return last_messgae;
    }

    /*
    时间处理
     */

    /**
     * 显示消息到最后的时间
     *
     * @param utcTime 服务器传回的UTC时间
     * @return 今天显示 上午/下午 HH:mm，昨天显示"昨天"，同一周显示星期几，否则显示 yyyy/MM/dd
     */
    public static String dateFormat(String utcTime) {
        // Every branch below produces one of: a time with an AM/PM label, "昨天", a weekday name, or
        // a yyyy/MM/dd date.
        String resultStr = "";
        try {
            // Null or blank input returns "" at once and never reaches the parser.
            if (utcTime == null || utcTime.trim().equals(""))
                return resultStr;
            /**
             * 转换UTC时间
             */
            Date messageDate = GetTimeUtil.transferUTC("", utcTime);
            /**
             * 如果转换过程中出现了问题，则默认为今天
             */
            if (messageDate == null) {
                // When parsing fails, the time falls back to now, so the result takes the today
                // form, e.g. "下午 15:20".
                messageDate = new Date();
            }
            /**
             * 判断消息是否是今天的
             */
            String sample = "yyyy/MM/dd";
            // Formats use the default locale and time zone, so "today" is judged on the device's
            // calendar.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(sample);
            String messageDateInString = simpleDateFormat.format(messageDate);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(messageDate);
            // Today is detected by comparing formatted yyyy/MM/dd strings rather than raw
            // millisecond values.
            if (messageDateInString.equals(simpleDateFormat.format(new Date()))) {
                String tempStr = "";
                // AM_PM is 0 before noon and 1 after, taken from the message's own calendar.
                int day_morOrAfter = calendar.get(Calendar.AM_PM);
                /**
                 * 显示上午下午
                 */
                if (day_morOrAfter == 0) {
                    // The label is paired with a 24-hour clock, so 14:05 today becomes "下午 14:05"
                    // and 09:30 becomes "上午 09:30".
                    tempStr = "上午";
                } else {
                    tempStr = "下午";
                }
                /**
                 * 设置24小时制的时间
                 */
                simpleDateFormat = new SimpleDateFormat("HH:mm");
                /**
                 * 上午或者下午 + "空格" + 时间
                 */
                resultStr = tempStr + " " + simpleDateFormat.format(messageDate);
            } else {
                /**
                 * 获取消息体的时间状态
                 * 各个状态的基准
                 */
                /**
                 * 消息的年
                 */
                int message_contentDate_year = calendar.get(Calendar.YEAR);
                /**
                 * 消息的一年当中的月份
                 */
                int message_contentDate_month = calendar.get(Calendar.MONTH);
                /**
                 * 消息属于一个月当中的哪一周
                 */
                int message_contentDate_week_of_year = calendar.get(Calendar.WEEK_OF_MONTH);
                /**
                 * 消息是一个月当中的哪一天
                 */
                int message_contentDate_day_of_month = calendar.get(Calendar.DAY_OF_MONTH);
                /**
                 * 数据时间是当前星期的哪一天。
                 * 1:星期日
                 */
                int message_contentDate_day_of_week = calendar.get(Calendar.DAY_OF_WEEK);
                /**
                 * 星期日算作上一星期
                 * 则星期数减一
                 */
                if (message_contentDate_day_of_week == 1) {
                    // Moves a Sunday message back one week. When the default calendar starts weeks
                    // on Sunday, this makes Sunday end the Monday-based week.
                    message_contentDate_week_of_year--;
                }
                /**
                 * 设置当前的基准时间
                 */
                calendar.setTime(new Date());
                /**
                 * 当前年
                 */
                int currentYear = calendar.get(Calendar.YEAR);
                /**
                 * 一年当中的某个月
                 */
                int currentMonth = calendar.get(Calendar.MONTH);
                /**
                 * 属于一个月当中的哪一周
                 */
                int currentWeek = calendar.get(Calendar.WEEK_OF_MONTH);
                /**
                 * 一个月当中的哪一天
                 */
                int currentDayOfMonth = calendar.get(Calendar.DAY_OF_MONTH);
                /**
                 * 星期的哪一天
                 * 1:星期日
                 */
                int currentDay = calendar.get(Calendar.DAY_OF_WEEK);
                /**
                 * 星期日算作上一星期
                 * 所以星期数减一
                 */
                if (currentDay == 1) {
                    // Applies the same Sunday shift to today's week number, so both sides are
                    // compared on the same week scheme.
                    currentWeek--;
                }
                /**
                 * 当显示的内容跟现在的时刻的年份不一样
                 * 则显示年月日
                 * 如 2012/05/12
                 */
                if (message_contentDate_year != currentYear) {
                    // A different year always shows the full date.
                    sample = "yyyy/MM/dd";
                    simpleDateFormat = new SimpleDateFormat(sample);
                    resultStr = simpleDateFormat.format(messageDate);
                } else {
                    /**
                     * 进行月份处理
                     * 属于同一个年
                     */
                    /**
                     * 不在同一个月则显示年月日
                     * 如 2012/05/12
                     */
                    if (message_contentDate_month != currentMonth) {
                        // A different month in the same year also shows the full date. Because of
                        // this, a message from the 31st seen on the 1st gives a date, not "昨天".
                        sample = "yyyy/MM/dd";
                        simpleDateFormat = new SimpleDateFormat(sample);
                        resultStr = simpleDateFormat.format(messageDate);
                    } else {
                        /**
                         * 此时消息在同一个月内
                         */
                        /**
                         * 如果当前的消息是'昨天'
                         */
                        if (currentDayOfMonth - message_contentDate_day_of_month == 1) {
                            // "Yesterday" is a day-of-month difference of exactly 1 within the
                            // same month: today the 15th and a message on the 14th give "昨天".
                            resultStr = "昨天";
                        } else {
                            /**
                             * 如果此条消息不是今天，也不是昨天
                             * 则按时间处理
                             */
                            if (message_contentDate_week_of_year != currentWeek) {
                                // Two or more days back, but in a different adjusted week, shows
                                // the full date.
                                sample = "yyyy/MM/dd";
                                simpleDateFormat = new SimpleDateFormat(sample);
                                resultStr = simpleDateFormat.format(messageDate);
                            } else {
                                // Same week, e.g. today Wednesday the 15th and a message on Monday
                                // the 13th, shows the weekday name "星期一".
                                resultStr = getDay(message_contentDate_day_of_week);
                            }
                        }
                    }
                }
            }
        } catch (StringIndexOutOfBoundsException e) {
            // Only StringIndexOutOfBoundsException is absorbed and returns ""; other runtime
            // exceptions propagate to the caller.
            resultStr = "";
        }
        return resultStr;
    }

    /**
     * 获取会话最后一条消息的内容
     *
     * @param chats_conversation_id 会话ID
     * @param sqLiteDatabase 本地数据库
     * @return 消息实体，没有内容时为null
     */
    public static ChatIntercationItemEntity getLastContent(String chats_conversation_id, SQLiteDatabase sqLiteDatabase) {
        // The empty string is a starting value; MessageManager.getContent returns the stored JSON
        // of the conversation's last message.
        String content = "";
        content = MessageManager.getContent(sqLiteDatabase, content,
                chats_conversation_id);
        ChatIntercationItemEntity result;
        // A null or empty result gives null, which setLastMessage turns into an empty preview;
        // anything else is parsed by ChatInteractionController.jsonParse.
        if (content != null && !content.equals("")) {
            result = ChatInteractionController.jsonParse(content);
        } else {
            result = null;
        }
        return result;
    }

    /**
     * 获取当前星期的日期
     *
     * @param day 星期的哪一天，1:星期日
     * @return
     */
    public static String getDay(int day) {
        // Uses Calendar's DAY_OF_WEEK numbering, where 1 is Sunday and 7 is Saturday. Any value
        // outside 1–7 returns "".
        String today = "";
        switch (day) {
            case 1:
                today = "星期日";
                break;
            case 2:
                today = "星期一";
                break;
            case 3:
                today = "星期二";
                break;
            case 4:
                today = "星期三";
                break;
            case 5:
                today = "星期四";
                break;
            case 6:
                today = "星期五";
                break;
            case 7:
                today = "星期六";
                break;
        }
        return today;
    }

    /*
    数据解析处理
     */

    /**
     * 解析新加群聊服务器传回的数据，获取该群的群成员
     *
     * @param response 绑定群聊服务器传回的数据
     * @return 群成员列表
     * @throws org.json.JSONException
     */
    public static ArrayList<users> parseData(String response) throws JSONException {
        // A null or empty response yields an empty list instead of throwing.
        ArrayList<users> addNewGroupEntities = new ArrayList<users>();
        if (response == null || response.equals(""))
            return addNewGroupEntities;

        // "data" is read as a string and parsed a second time. Its value must be a JSON object, or
        // the cast to JSONObject throws ClassCastException.
        JSONObject resultRooms = new JSONObject(response);
        String dataElement = resultRooms.getString("data");
        /**
         * 解析data数据元素
         * 返回JSONTokener对象
         */
        JSONTokener jsonTokener = new JSONTokener(dataElement);
        /**
         * 临时变量
         */
        JSONObject tempJsonObjectData = (JSONObject) jsonTokener.nextValue();

        String tableName;
        String newRoom_tenant_id;
        String newRoom_chats_conversation_id;
        // Every key in data is visited, but only the "chats" key is read.
        Iterator iterator = tempJsonObjectData.keys();
        /**
         * 遍历元素节点
         */
        while (iterator.hasNext()) {
            tableName = (String) iterator.next();
            /**
             * 判断读取哪个数据节点
             * 以具体表名为准
             * chats
             */
            if (tableName.equals("chats")) {
                // getJSONArray throws JSONException when "chats" is not an array.
                JSONArray tempJsonArray = tempJsonObjectData.getJSONArray(tableName);
                /**
                 * 如果表名不在服务中，则返回空
                 * 不在解析此会话ID的数据
                 */
                if (tempJsonArray == null) return addNewGroupEntities;
                for (int i = 0; i < tempJsonArray.length(); i++) {
                    try {
                        tempJsonObjectData = (JSONObject) tempJsonArray.get(i);
                    } catch (ClassCastException e) {
                    }
                    if (tempJsonObjectData != null) {
                        /**
                         * 获取公司ID
                         */
                        newRoom_tenant_id = tempJsonObjectData.getString("tenant_id");
                        /**
                         * 获取用户ID
                         */
                        newRoom_chats_conversation_id = tempJsonObjectData.getString("user_id");
                        // newRoom_chats_conversation_id holds the element's user_id. For example,
                        // data {"chats":[{"tenant_id":"t1","user_id":"u2"}]} yields one users
                        // entry with tenant_id "t1" and user_id "u2".
                        users entities = new users();
                        entities.tenant_id = newRoom_tenant_id;
                        entities.user_id = newRoom_chats_conversation_id;
                        addNewGroupEntities.add(entities);
                    }
                }
            }
        }
        return addNewGroupEntities;
    }

    /**
     * 判断是否本地添加
     *
     * @param jsonObject
     * @return 新返回的数据与本地的一致性
     */
    public static boolean judgeIsExist(Context context, JSONObject jsonObject) throws JSONException {
        DBHelper db = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = db.getReadableDatabase();
        // The payload must contain a "chat" array whose entries each carry conversation_id and
        // tenant_user.
        JSONArray tempJsonArray = jsonObject.getJSONArray("chat");
        for (int i = 0; i < tempJsonArray.length(); i++) {
            JSONObject tempObject = (JSONObject) tempJsonArray.get(i);
            String recvConversation_id = tempObject.getString("conversation_id");
            String recv_tenant_user = tempObject.getString("tenant_user");
            boolean isExist = excludeSameInfo(recvConversation_id,
                    recv_tenant_user,
                    sqLiteDatabase);
            // The loop returns on its first pass, so only the first entry decides the result.
            return isExist;
        }
        // Reached only when the "chat" array is empty; in that case the answer is false.
        sqLiteDatabase.close();
        return false;
    }

    /**
     * 排除已经存在的chats
     *
     * @param recvConversation_id
     * @param recv_tenant_user
     * @param sqLiteDatabase
     * @return 本地数据中是否已经存在此chats
     */
    public static boolean excludeSameInfo(String recvConversation_id, String recv_tenant_user, SQLiteDatabase sqLiteDatabase) {
        // Wraps the given database in a new MessageManager and asks it whether this
        // conversation/tenant_user pair already exists.
        return new MessageManager(sqLiteDatabase).judgeExcludeSame(recvConversation_id, recv_tenant_user);
    }


    /**
     * 显示带表情的文本
     *
     * @param textView
     */
    public static void displayTextView(TextView textView, String temp, Context context) {
        /**
         * 将序列化的数据重新展示
         */
        try {
            // Null or empty text returns early and leaves the TextView's current content
            // untouched.
            if (temp == null || temp.equals(""))
                return;
            // EmojiUtil writes the text with emoji images into the view; an IOException is only
            // printed, and the view keeps whatever state the call left.
            EmojiUtil.handlerEmojiText(textView, temp, context);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * 比较个人信息，获取到该UserId的成员信息
     *
     * @param tenant_user tenant_user
     * @param context context
     * @param isGroup 是否是群
     */
    public synchronized static void getMemberInfo(String tenant_user,
                                                  String user_id,
                                                  Context context,
                                                  Map<String, ArrayList<Integer>> roomMap,
                                                  int isGroup) throws Exception {
        // Both tenant_user and user_id must be non-empty, or nothing is fetched.
        if (tenant_user == null || tenant_user.equals(""))
            return;
        if (user_id == null || user_id.equals(""))
            return;
        /**
         * 获取本地tenant_id
         */
        String tenant_id = ChatInteractionController.getTenant_id(tenant_user);
     /*
     tenant_id有效时获取该成员的信息
     */
        if (!tenant_id.equals("")) {
            // Runs only when a tenant id can be taken from tenant_user; roomMap and isGroup pass
            // straight through to MessageSyncBusiness.getUserInfoByUserId.
            MessageSyncBusiness messageSyncBusiness = new MessageSyncBusiness();
            messageSyncBusiness.getUserInfoByUserId(user_id, tenant_id, context, roomMap, isGroup);
        }
    }

    /**
     * 删除该群中的成员
     *
     * @param chatMainItemEntity 会话实体
     * @param user_id 该成员的ID
     * @param conversation_id 会话ID
     * @param tenant_user tenant_user
     */
    public void deleteMemberData(ChatMainItemEntity chatMainItemEntity, String user_id, String conversation_id, String tenant_user) {
        /**
         * 在Main数据中删除
         */
        ArrayList<ChatItemUserEntity> users = chatMainItemEntity.getUserList();
        // Removes matching users from the list returned by getUserList, comparing each user's
        // user_id with the given id; entries with a null user_id are kept.
        for (int i = 0; i < users.size(); i++) {
            if (users.get(i).user.user_id != null && users.get(i).user.user_id.equals(user_id)) {
                users.remove(i);
            }
        }
        /**
         * 在Main的chats数据中删除
         */
        ArrayList<chats> chatsEntities = chatMainItemEntity.getChatses();
        for (int i = 0; i < chatsEntities.size(); i++) {
            chats entities = chatsEntities.get(i);
            // A chats entry is removed only when both conversation_id and tenant_user are
            // non-empty and equal the given values.
            if (entities != null && entities.conversation_id != null &&
                    !entities.conversation_id.equals("") &&
                    entities.tenant_user != null &&
                    !entities.tenant_user.equals("") &&
                    entities.conversation_id.equals(conversation_id) &&
                    entities.tenant_user.equals(tenant_user)) {
                chatsEntities.remove(i);
            }
        }
    }

    /**
     * 根据UserId获取people表的数据
     *
     * @param context
     * @param user_id
     * @return people
     */
    public people getPeopleEntityById(Context context, String user_id) {
        DBHelper dbHelper = new DBHelper(context);
        SQLiteDatabase sqLiteDatabase = dbHelper.getReadableDatabase();
        // Picks system people rows that refer to a user; the user id is bound as the single ?
        // parameter rather than joined into the SQL text.
        String sql = "SELECT tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record " +
                " FROM people where reference_id = ? and " +
                "reference_obj = 'USER' and "
                + "category = 'SYSTEM'";
        // String.valueOf turns a null user_id into the text "null", so such a call matches no real
        // id.
        Cursor cursor = sqLiteDatabase.rawQuery(sql, new String[]{String.valueOf(user_id)});
        // When no row matches, the returned object still exists, with every field left at its
        // default.
        people listObj = new people();
        // If several rows match, each one overwrites the fields, so the last row read wins.
        while (cursor.moveToNext()) {
            listObj.tenant_id = cursor.getString(cursor.getColumnIndex("tenant_id"));
            listObj.people_id = cursor.getString(cursor.getColumnIndex("people_id"));
            listObj.category = cursor.getString(cursor.getColumnIndex("category"));
            listObj.last_name = cursor.getString(cursor.getColumnIndex("last_name"));
            listObj.first_name = cursor.getString(cursor.getColumnIndex("first_name"));
            listObj.company = cursor.getString(cursor.getColumnIndex("company"));
            listObj.gender = cursor.getString(cursor.getColumnIndex("gender"));
            listObj.birthday = cursor.getString(cursor.getColumnIndex("birthday"));
            listObj.photo_id = cursor.getString(cursor.getColumnIndex("photo_id"));
            listObj.reference_obj = cursor.getString(cursor.getColumnIndex("reference_obj"));
            listObj.reference_id = cursor.getString(cursor.getColumnIndex("reference_id"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
        }
        // Unlike the list loaders, this method closes both the cursor and the database it opened.
        cursor.close();
        sqLiteDatabase.close();
        return listObj;
    }

}
