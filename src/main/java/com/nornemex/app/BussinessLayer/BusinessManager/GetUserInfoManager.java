/*
 * Fetches a user's profile from the server on a background thread, stores it in the local
 * database, then writes the person's name into a TextView on the UI thread. indexMap remembers
 * which activity names and list indexes are waiting on each user id. A second request for a user
 * who is already pending only adds its index and starts no new thread. The entry is cleared when
 * the fetch succeeds or fails. getUserInfo must run first: it sets the context field that the
 * other methods use, and that context must be an Activity.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Handler;
import android.widget.TextView;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class GetUserInfoManager {
    /**
     * Set by getUserInfo; getHeadIcon, getPhotoId, detectionUsers and sendHeadDynamic read it, so
     * they depend on an earlier getUserInfo call.
     */
    private Context context;
    private CurrentUser me;

    /**
     * Maps user id to activity name to the indexes waiting for that user; rows 3 and 5 of "Chat"
     * asking for "u1" give {"u1": {"Chat": [3, 5]}}.
     */
    private Map<String,Map<String,ArrayList<Integer>>> indexMap =new HashMap<String,Map<String,ArrayList<Integer>>>();
    /**
     * Result of checkDownload: true means no request for this user is pending and the caller must
     * start one.
     */
    private boolean isRunning = true;

    public void getUserInfo(Context context ,String activityName, String user_id,final int index,TextView tvName,final Handler handler) {

        // A null or blank id returns before anything is recorded in indexMap.
        if(user_id == null || user_id.trim().equals("")){
            return;
        }

        try {
            this.context = context;
            me = MainActivity.getActivity().me;
            // Must run before the isRunning check, because it both records this index and sets the
            // flag.
            checkDownload(user_id, activityName, index);
            if(!isRunning){//在缓存中
                return;
            }
            // The logged-in user's tenant is sent as the target tenant_id and is also used for the
            // local lookup after saving.
            getUserInfoByUserId(user_id ,me.tenant_id, handler, activityName, tvName, index);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 检查是否有线程在运行了，如果有，正在运行的就要活动的索引·，然后返回
     */
    public void checkDownload(String user_id,String activityName ,int index){
        // Reset on every call, so the flag reflects only this user id.
        isRunning = true;
        // Walking the keys with equals has the same outcome as a containsKey lookup: at most one
        // key matches.
        for(Object object : indexMap.keySet()){
            String obj = (String)object;
            if(obj.equals(user_id)){
                Map<String,ArrayList<Integer>> headMap = indexMap.get(user_id);
                if(headMap.containsKey(activityName)){
                    ArrayList<Integer> objList = headMap.get(activityName);
                    objList.add(index);
                }
                else {
                    ArrayList<Integer> indexList = new ArrayList<>();
                    indexList.add(index);
                    headMap.put(activityName,indexList);
                }
                // The user is already pending, so this caller's index is only queued and
                // getUserInfo returns without a new fetch.
                isRunning = false;
            }
        }
        // First request for this user: creates the entry holding just this activity and index.
        if(isRunning){
            ArrayList<Integer> indexList = new ArrayList<>();
            indexList.add(index);
            Map<String,ArrayList<Integer>> headMap = new HashMap<>();
            headMap.put(activityName,indexList);
            indexMap.put(user_id, headMap);
        }
    }

    /**
     * 开启线程获取用户信息
     */
    public void getUserInfoByUserId(final String user_id , final String tenant_id ,final Handler handler1,final String activityName,final TextView name,final int index){

        // The network call runs off the calling thread; indexMap is touched from this worker only
        // through runOnUiThread.
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String,String> parameter = new HashMap<>();
                            // Re-read on the worker so the request carries the logged-in user's
                            // name, id and tenant as the viewer fields.
                            CurrentUser me = MainActivity.getActivity().me;
                            parameter.put("user_id" , user_id);
                            parameter.put("service_id", UrlBusiness.GetServiceID());
                            parameter.put("token" , UrlBusiness.GetMailListToken());
                            parameter.put("username", me.username);
                            parameter.put("tenant_id",tenant_id);
                            parameter.put("v_user_id",me.user_id);
                            parameter.put("v_tenant_id", me.tenant_id);
                            parameter.put("access_token",MainActivity.getActivity().access_token);
                            String path = UrlBusiness.getUserInfoByUserId(context);

                            String data = HttpClient.post(path,parameter,context);

                            // An empty reply clears the pending entry so that a later getUserInfo
                            // for this user starts a new fetch.
                            if(data ==null || data.trim().equals("")){
                                removePending(user_id);
                                return;
                            }

                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            // The name is shown only when parsing reports the profile as saved,
                            // since it is read back from the local database.
                            boolean isSave = jsonSqlThings.JsonAnalysis(data, true, context);

                            // 开启线程，如果只有存入本地库，才能调它
                            if(isSave){

                                 ((Activity)context).runOnUiThread(new Runnable() {
                                     @Override
                                     public void run() {
                                         people peopleObj = new people();
                                         peopleObj.reference_id = user_id;
                                         peopleObj.tenant_id = tenant_id;
                                         // Looks the person up by both reference_id and tenant_id;
                                         // the result is null when no row matches.
                                         peopleObj = new peopleManager().getEntityByParameter(context,peopleObj);

                                         // 只有控件仍对应同一索引时才更新姓名
                                         if(peopleObj != null && name.getTag().equals(index)){
                                             // The last name and first name are joined with no
                                             // separator, e.g. "Li" + "Ming" gives "LiMing".
                                             name.setText(peopleObj.last_name + peopleObj.first_name);
                                         }
                                         // Removed after the name is set; indexes queued while the
                                         // fetch ran are dropped together with the entry.
                                         indexMap.remove(user_id);
                                         // Message 8 tells the caller's handler that the profile
                                         // is now stored locally.
                                         handler1.obtainMessage(8).sendToTarget();
                                     }
                                 });

                            } else {
                                // A failed save also clears the entry, the same as an empty reply
                                // or an exception.
                                removePending(user_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            removePending(user_id);
                        }
                    }
                }
        ).start();

    }

    /**
     * Hands the removal to the UI thread, the thread where the success path removes entries.
     */
    private void removePending(final String user_id){
        ((Activity)context).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                indexMap.remove(user_id);
            }
        });
    }

    /**
     * 根据头像id获取本地头像
     */
    public Bitmap getHeadIcon(String photo_id){

        // Reads a stored photo from the "/PHOTO/" folder; it returns whatever getBitmap yields for
        // a file that is not there.
        return ChatInteractionController.getBitmap("/PHOTO/", photo_id, context,90);

    }

    /**
     * 获取头像id
     */
    public String getPhotoId(String user_id){

        AssociatesManager associatesManager = new AssociatesManager(context);
        people person = associatesManager.getPeopleEntityById(user_id);
        // If AssociatesManager finds no person, dereferencing person throws NullPointerException,
        // so call this only for users stored locally.
        return person.photo_id;
    }

    /**
     * 获取本地是否存在,不存在返回null
     */
    public people detectionUsers (String user_id){
        people peopleObj = new people();
        peopleObj.reference_id = user_id;
        // Matches on reference_id alone, so any tenant's row can satisfy it.
        return new peopleManager().getEntityByParameter(context, peopleObj);
    }

    /**
     * 把获取结果以广播送到各组件进行处理
     */
    public void sendHeadDynamic(Bitmap bitmap ,String user_id){

        // Sends the activity and index lists still queued for this user, so it must run before the
        // entry is removed; the entity holds null if nothing is pending.
        HeadIconSendEntity sendEntity = new HeadIconSendEntity(indexMap.get(user_id));
        Intent intent = new Intent();
        intent.setAction("com.sendHeadIcon");
        intent.putExtra("data",sendEntity);
        intent.putExtra("bitmap",bitmap);
        intent.putExtra("user_id" ,user_id);
        context.sendBroadcast(intent);

    }

}
