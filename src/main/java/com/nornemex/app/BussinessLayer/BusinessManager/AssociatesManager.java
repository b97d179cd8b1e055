/*
 * Reads the local SQLite store to build feed entries for timeline posts, with their likes,
 * comments and the people behind them. getEntity drives the flow. It selects active timelines,
 * optionally limited to a list of post ids, and for each row calls the like, comment and people
 * lookups in this class plus the users and people managers. It then unpacks the row's JSON
 * contents with getCircleContentsByStr. Every query method opens its own readable database from
 * the stored context and closes it before returning. Users are keyed by strings of the form
 * tenant_id#user_id.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.MyComments;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLikes;
import com.nornemex.app.BussinessLayer.BusinessObject.TimelineContentsObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityManager.usersManager;
import com.nornemex.app.BussinessLayer.EntityObject.following;
import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_post;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_post;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.FMDB.DBHelper;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class AssociatesManager {

    /**
     * Used only to create a DBHelper on each call and to pass to the other managers; no database
     * handle is kept between calls.
     */
    private Context context;
    public AssociatesManager(Context context) {
        this.context = context;
    }

    /**
     * Returns up to count + 10 active timeline rows, newest first, each wrapped in an
     * AssociatesEntity with its follow row, likes, own like, comments, poster, author name and
     * parsed contents. A null or empty postArry selects from all active timelines; otherwise only
     * timelines whose post_id matches one of the list items are selected. Example: count 20 gives
     * LIMIT 30.
     */
    public ArrayList<AssociatesEntity> getEntity(ArrayList<rms_logbook_post> postArry, int count) {
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();

        String sql = "";
        String[] selectionArgs = null;
        if (postArry != null && postArry.size() > 0) {
            // The LEFT JOIN keeps timelines with no matching following row, whose follow fields
            // then come back null; a timeline with several matching following rows appears once
            // per row. Columns are aliased with a table prefix so the cursor reads below can tell
            // the two tables' same-named columns apart.
            sql = "SELECT" + " following.tenant_user AS 'followingtenant_user', following.timeline_id AS 'followingtimeline_id', following.status AS 'followingstatus', following.timestamp AS 'followingtimestamp', timelines.timeline_id AS 'timelinestimeline_id', timelines.post_id AS 'timelinespost_id', timelines.tenant_user AS 'timelinestenant_user', timelines.status AS 'timelinesstatus', timelines.contents AS 'timelinescontents', timelines.timestamp AS 'timelinestimestamp', timelines.store_id AS 'timelinesstore_id',timelines.isrelay AS 'timelinesisrelay', timelines.author AS 'timelinesauthor'"
                    + " FROM timelines LEFT JOIN following ON following.timeline_id = timelines.timeline_id AND following.status = timelines.status WHERE timelines.status = 'ACTIVE'";

            // the post id alternatives are grouped so the status filter applies to all of them
            sql = sql + "AND (";

            // One placeholder and one bound value are added per list item, so selectionArgs stays
            // in step with the ? marks in the query.
            ArrayList<String> postIds = new ArrayList<>();
            int counts = postArry.size();
            // For three posts the loop appends " timelines.post_id = ? OR " twice and closes with
            // " timelines.post_id = ?)", giving three placeholders inside the parentheses.
            for (int i = 0; i < counts; i++) {
                String post_id = "";
                Object obj = postArry.get(i);
                // The list is declared as rms_logbook_post but is also checked for
                // rms_inspection_post items; any other item, including null, leaves post_id empty,
                // so its placeholder is bound to an empty string.
                if (obj instanceof rms_logbook_post) {
                    post_id = ((rms_logbook_post) obj).post_id;
                }
                else if (obj instanceof rms_inspection_post) {
                    post_id = ((rms_inspection_post) obj).post_id;
                }

                if (i == counts - 1) {
                    sql = sql + " timelines.post_id = ?)";
                }
                else {
                    sql = sql + " timelines.post_id = ? OR ";
                }
                // A post whose post_id is null is bound as the text "null", because String.valueOf
                // of a null String reference produces that text.
                postIds.add(String.valueOf(post_id));
            }
            selectionArgs = postIds.toArray(new String[0]);

            sql = sql + "ORDER BY timelines.timestamp DESC  LIMIT " + String.valueOf(count + 10);
        }
        else {
            // Without post ids no arguments are bound; the column list matches the branch above so
            // the same cursor reads work for both queries.
            sql = "SELECT" + " following.tenant_user AS 'followingtenant_user', following.timeline_id AS 'followingtimeline_id', following.status AS 'followingstatus', following.timestamp AS 'followingtimestamp', timelines.timeline_id AS 'timelinestimeline_id', timelines.post_id AS 'timelinespost_id', timelines.tenant_user AS 'timelinestenant_user', timelines.status AS 'timelinesstatus', timelines.contents AS 'timelinescontents', timelines.timestamp AS 'timelinestimestamp' , timelines.store_id AS 'timelinesstore_id',timelines.isrelay AS 'timelinesisrelay', timelines.author AS 'timelinesauthor'"
                    + " FROM timelines LEFT JOIN following ON following.timeline_id = timelines.timeline_id AND following.status = timelines.status WHERE timelines.status = 'ACTIVE' ORDER BY timelines.timestamp DESC  LIMIT " + String.valueOf(count + 10);
        }

        ArrayList<AssociatesEntity> entityArrayList = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, selectionArgs);
        // The current user comes from the running MainActivity and is used to build the
        // tenant_id#user_id key for this user's own like.
        CurrentUser me = MainActivity.getActivity().me;
        while (cursor.moveToNext()) {
            AssociatesEntity entity = new AssociatesEntity();

            // The follow and timeline objects supplied by AssociatesEntity are filled in place
            // rather than replaced.
            following follow = entity.follow;
            follow.tenant_user = cursor.getString(cursor.getColumnIndex("followingtenant_user"));
            follow.timeline_id = cursor.getString(cursor.getColumnIndex("followingtimeline_id"));
            follow.status = cursor.getString(cursor.getColumnIndex("followingstatus"));
            follow.timestamp = cursor.getString(cursor.getColumnIndex("followingtimestamp"));

            timelines timeline = entity.timelime;
            timeline.timeline_id = cursor.getString(cursor.getColumnIndex("timelinestimeline_id"));
            timeline.post_id = cursor.getString(cursor.getColumnIndex("timelinespost_id"));
            timeline.tenant_user = cursor.getString(cursor.getColumnIndex("timelinestenant_user"));
            timeline.status = cursor.getString(cursor.getColumnIndex("timelinesstatus"));
            timeline.contents = cursor.getString(cursor.getColumnIndex("timelinescontents"));
            timeline.timestamp = cursor.getString(cursor.getColumnIndex("timelinestimestamp"));
            timeline.store_id = cursor.getString(cursor.getColumnIndex("timelinesstore_id"));
            timeline.isrelay = cursor.getString(cursor.getColumnIndex("timelinesisrelay"));
            timeline.author = cursor.getString(cursor.getColumnIndex("timelinesauthor"));
            // Each row runs further queries, each opening and closing its own database while this
            // cursor is still open. Likes are filtered by ACTIVE; comments are filtered by the
            // timeline's own status, which the WHERE clause already limits to ACTIVE.
            entity.likesArrayList = getLikesEntitysByParameter(timeline.post_id, "ACTIVE");
            // selfLike is a likes object even when this user has no active like on the post; in
            // that case its fields are left unset.
            entity.selfLike = getLikesEntityByTenantUser(timeline.post_id, "ACTIVE", me.tenant_id + "#" + me.user_id);
            entity.commentsArrayList = getCommentsEntitysByParameter(timeline.post_id, timeline.status);

            // Both branches resolve the poster the same way, so the user and people lookups also
            // run for a null or blank tenant_user. people is looked up only when the user lookup
            // returns an object with a key_id, and a null user_id is passed as an empty string.
            if (timeline.tenant_user != null && !timeline.tenant_user.trim().equals("")) {
                String Tenant_user = ChatInteractionController.getUser_id(timeline.tenant_user);
                entity.user = TaskManager.getUsers(Tenant_user, context);
                if (entity.user != null && entity.user.key_id != null) {
                    entity.people = getPeopleEntityById(entity.user.user_id == null ? "" : entity.user.user_id);
                }
            }
            else {
                String Tenant_user = ChatInteractionController.getUser_id(timeline.tenant_user);
                entity.user = TaskManager.getUsers(Tenant_user, context);
                if (entity.user != null && entity.user.key_id != null) {
                    entity.people = getPeopleEntityById(entity.user.user_id == null ? "" : entity.user.user_id);
                }
            }

            // Contents that fail to parse yield an object with only the fields read before the
            // failure set.
            TimelineContentsObj contentObj = getCircleContentsByStr(timeline.contents);
            entity.setTitle(contentObj.getTitle());
            entity.setStoreName(contentObj.getStoreName());
            entity.setContentStr(contentObj.getMessage());
            entity.setPhotoArray(contentObj.getPhotos());


            // The author key is split into tenant and user parts and matched against people by
            // reference_id and tenant_id. The display name joins last_name and first_name with no
            // separator, so "A" and "B" give "AB".
            String tenant_id = ChatInteractionController.getTenant_id(entity.timelime.author);
            String employee_id = ChatInteractionController.getUser_id(entity.timelime.author);

            people peopleObj = new people();
            peopleObj.reference_id = employee_id;
            peopleObj.tenant_id = tenant_id;

            peopleObj = new peopleManager().getEntityByParameter(context, peopleObj);
            entity.setAuthor(peopleObj.last_name + peopleObj.first_name);
            entity.setTimeStr(ChatMainController.dateFormat(timeline.timestamp));

            // An entry is flagged for deletion only when the post has neither comments nor likes.
            if(entity.commentsArrayList.size() == 0 && entity.likesArrayList.size() == 0){
                entity.setDelete(true);
            }else{
                entity.setDelete(false);
            }

            entityArrayList.add(entity);
        }

        cursor.close();
        db.close();

        return entityArrayList;
    }

    /**
     * Returns the comments on a post with the given status, newest first, each marked as a list
     * item. A comment whose tenant_user is non-blank is joined to its user and, if that user has a
     * key_id, to its people row. An empty list is returned when nothing matches; a null post_id or
     * status is bound as the text "null".
     */
    public ArrayList<MyComments> getCommentsEntitysByParameter(String post_id, String status) {
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        String sql = "";

        sql = "SELECT" + " post_id, timestamp, tenant_user, status, contents "
                + " FROM comments where post_id = ? and status = ? ORDER BY timestamp DESC";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(post_id), String.valueOf(status)});
        ArrayList<MyComments> commentsArrayList = new ArrayList<>();
        // moveToFirst followed by do/while visits each row once; with no rows the body never runs.
        if (cursor != null && cursor.moveToFirst()) {
            do {
                MyComments listObj = new MyComments();
                listObj.type = MyComments.ITEM;
                listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
                listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
                listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
                listObj.status = cursor.getString(cursor.getColumnIndex("status"));
                listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));

                if (listObj.tenant_user != null && !listObj.tenant_user.trim().equals("")) {
                    String Tenant_user = ChatInteractionController.getUser_id(listObj.tenant_user);
                    listObj.user = TaskManager.getUsers(Tenant_user, context);
                    if (listObj.user != null && listObj.user.key_id != null) {
                        listObj.people = getPeopleEntityById(listObj.user.user_id == null ? "" : listObj.user.user_id);
                    }
                }

                commentsArrayList.add(listObj);

            } while (cursor.moveToNext());
        }

        cursor.close();
        db.close();

        return commentsArrayList;

    }

    /**
     * Returns one like on the post with the given status, narrowed to tenant_user when that is
     * non-blank. With several matches and no ORDER BY, the loop keeps overwriting the same object,
     * so the row SQLite returns last wins. With no match, the likes object comes back with its
     * fields unset.
     */
    public likes getLikesEntityByTenantUser(String post_id, String status, String tenant_user) {
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        String sql = "";

        sql = "SELECT" + " post_id, timestamp, tenant_user, status "
                + " FROM likes WHERE post_id = ? and status = ? ";
        String[] selectionArgs = new String[]{String.valueOf(post_id), String.valueOf(status)};
        // The extra placeholder and its value are added together so the argument count matches the
        // query; a null or blank tenant_user drops the filter, so any like on the post can be
        // returned.
        if (tenant_user != null && !tenant_user.trim().equals("")) {
            sql = sql + "and tenant_user = ?";
            selectionArgs = new String[]{String.valueOf(post_id), String.valueOf(status), tenant_user};
        }

        Cursor cursor = db.rawQuery(sql, selectionArgs);
        likes listObj = new likes();
        while (cursor.moveToNext()) {
            listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));
        }

        cursor.close();
        db.close();

        return listObj;

    }

    /**
     * Returns every like on the post with the given status, newest first. A like whose tenant_user
     * is non-blank and not just "#" gets its users row from usersManager and its people row from
     * peopleManager. "#" is what the tenant_id#user_id key gives when both parts are empty. The
     * people lookup uses the same USER and SYSTEM criteria as getPeopleEntityById.
     */
    public ArrayList<MyLikes> getLikesEntitysByParameter(String post_id, String status) {
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();

        ArrayList<MyLikes> array = new ArrayList<>();

        String sql = "SELECT" + " post_id, timestamp, tenant_user, status "
                + " FROM likes WHERE post_id = ? and status = ? ";

        sql = sql + "ORDER BY timestamp DESC";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(post_id), String.valueOf(status)});
        while (cursor.moveToNext()) {
            MyLikes listObj = new MyLikes();

            listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));

            if (listObj.tenant_user != null && !listObj.tenant_user.equals("#") && !listObj.tenant_user.trim().equals("")) {
                String Tenant_user = ChatInteractionController.getUser_id(listObj.tenant_user);
                users usersObj = new users();
                usersObj.user_id = Tenant_user;
                listObj.user = new usersManager().getEntityByParameter(context, usersObj);

                people peopleObj = new people();
                peopleObj.reference_id = Tenant_user;
                peopleObj.reference_obj = "USER";
                peopleObj.category = "SYSTEM";
                listObj.people = new peopleManager().getEntityByParameter(context, peopleObj);
            }

            array.add(listObj);
        }

        cursor.close();
        db.close();

        return array;
    }

    /**
     * Finds the people row that refers to a user, limited to reference_obj USER and category
     * SYSTEM. If several rows match, the last one read fills the object; if none match, a people
     * object with unset fields is returned rather than null.
     */
    public people getPeopleEntityById(String user_id) {
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();

        String sql = "SELECT" + " tenant_id, people_id, category, last_name, first_name, company, gender, birthday, photo_id, reference_obj, reference_id, timestamp, partial_record "
                + " FROM people where reference_id = ? and reference_obj = 'USER' and category = 'SYSTEM'";

        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(user_id)});
        people listObj = new people();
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
        cursor.close();
        db.close();

        return listObj;
    }

    /**
     * Returns at most one timeline for the tenant_user key and status; with no ORDER BY, which
     * matching row is picked is not fixed. No match returns a timelines object with its fields
     * unset.
     */
    public timelines getTimeLineByTimelines(String tenant_user, String status){
        DBHelper DBHelper = new DBHelper(context);
        SQLiteDatabase db = DBHelper.getReadableDatabase();
        String sql = "";
        sql = "SELECT" +
                " timeline_id, post_id, tenant_user, contents, timestamp, status, partial_record " +
                " FROM timelines where tenant_user = ? and status=? LIMIT 1";
        Cursor cursor = db.rawQuery(sql, new String[]{String.valueOf(tenant_user), String.valueOf(status)});
        timelines listObj = new timelines();

        while (cursor.moveToNext()) {
            listObj.timeline_id = cursor.getString(cursor.getColumnIndex("timeline_id"));
            listObj.post_id = cursor.getString(cursor.getColumnIndex("post_id"));
            listObj.tenant_user = cursor.getString(cursor.getColumnIndex("tenant_user"));
            listObj.contents = cursor.getString(cursor.getColumnIndex("contents"));
            listObj.timestamp = cursor.getString(cursor.getColumnIndex("timestamp"));
            listObj.status = cursor.getString(cursor.getColumnIndex("status"));
            listObj.partial_record = cursor.getString(cursor.getColumnIndex("partial_record"));
        }

        cursor.close();
        db.close();

        return listObj;
    }

    /**
     * Prefers the timeline_id stored on the user returned by TaskManager. When that is null or
     * blank, it falls back to the user's ACTIVE timeline looked up by the key tenant_id#user_id.
     * In that case the result is whatever the lookup's object holds, which stays unset when no
     * timeline row matches.
     */
    public String getTimeline_id(String user_id, String tenant_id) {
        users user = TaskManager.getUsers(user_id, context);
        String timeline_id = user.timeline_id;
        if (timeline_id == null || timeline_id.trim().equals("")) {
            timelines timeline = getTimeLineByTimelines(tenant_id + "#" + user_id, "ACTIVE");
            timeline_id = timeline.timeline_id;
        }

        return timeline_id;
    }

    /**
     * Parses timeline contents JSON, copying message, storeName and title when present and
     * collecting photos as strings; photos is set only when that key exists. Any exception, such
     * as malformed JSON or a non-string photo entry, is printed and the fields set so far are
     * kept. For example, a valid title with a numeric photo entry returns the title but no photos.
     */
    private static TimelineContentsObj getCircleContentsByStr(String parameters){
        TimelineContentsObj contentsObj = new TimelineContentsObj();
        try {
            JSONObject jsonObject = new JSONObject(parameters);
            if(jsonObject.has("message")){
                String message = jsonObject.getString("message");
                contentsObj.setMessage(message);
            }

            if(jsonObject.has("storeName")){
                String storeName = jsonObject.getString("storeName");
                contentsObj.setStoreName(storeName);
            }

            if(jsonObject.has("title")){
                String title = jsonObject.getString("title");
                contentsObj.setTitle(title);
            }

            ArrayList<String> photos = new ArrayList<String>();
            if(jsonObject.has("photos")){
                JSONArray array = jsonObject.getJSONArray("photos");
                for (int i = 0; i < array.length(); i++) {
                    String photo_id = (String) array.get(i);
                    photos.add(photo_id);
                }
                contentsObj.setPhotos(photos);
            }

        }catch (Exception e){
            e.printStackTrace();
        }
        return contentsObj;
    }
}
