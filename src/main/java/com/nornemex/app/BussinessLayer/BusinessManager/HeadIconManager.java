/*
 * Returns a user's avatar bitmap when its file is already on disk, and otherwise starts a chain of
 * steps that can end in a "com.sendHeadIcon" broadcast. getHeadIcon uses checkDownload so that
 * only the first request for a user goes ahead; later ones add their activity name and index to
 * indexMap and get null. An unknown user is fetched and saved on a worker thread, which then posts
 * message 20 to handler1. A known user whose photo file is missing gets message 20 sent directly.
 * On message 20 the handler asks ImgLoaderManager for the photo. On message 30 it broadcasts the
 * bitmap with the queued indexes and clears the entry. Every failure path also clears the entry,
 * so a later call can retry.
 */
package com.nornemex.app.BussinessLayer.BusinessManager;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.Tools.Service.HttpClient;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JsonSqlThings;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class HeadIconManager {
    /**
     * Set by getHeadIcon and used by every other method and by handler1, so getHeadIcon must be
     * called first.
     */
    private Context context;
    private CurrentUser me;

    /**
     * User id to activity name to the indexes waiting for that user's avatar; the whole entry goes
     * out with the broadcast.
     */
    private Map<String,Map<String,ArrayList<Integer>>> indexMap =new HashMap<String,Map<String,ArrayList<Integer>>>();
    /**
     * Output of checkDownload: false means a request for this user is already pending.
     */
    private boolean isRunning = true;

    /**
     * Returns a bitmap only when the photo file already exists; in every other case it returns
     * null, and a result can only arrive later through the broadcast.
     */
    public Bitmap getHeadIcon(Context context ,String activityName, String user_id,final int index) {

        Bitmap headIcon = null;

        if(user_id == null || user_id.trim().equals("")){
            return headIcon;
        }

        try {

            this.context = context;
            me = MainActivity.getActivity().me;
            checkDownload(user_id, activityName,index);
            // This caller's index was queued on the pending entry, so returning null here relies
            // on that entry's broadcast.
            if(!isRunning){//在缓存中,或在进行下载动作
               return headIcon;
            }

            // Existence is judged from the users record, not from the people record that
            // getPhotoId later reads.
            boolean isExist = detectionUsers(user_id);

            if(!isExist){//如果数据库里不存在这个人,则获取这个人

               // Passes the handler1 field, so the worker's message 20 is handled by this object's
               // handler.
               getUserInfoByUserId(user_id, me.tenant_id, handler1, activityName,index);
               return headIcon;
            }
            else{//则数据库里存在
                String photo_id = getPhotoId(user_id);

                if(photo_id != null && !photo_id.trim().equals("")){//如果存在头像id

                    // Calls the String overload, which reads the file from local storage only.
                    headIcon = getHeadIcon(photo_id);

                    if(headIcon == null){//如果本地不存在这个头像
                        // Sent with the same what, obj and bundle as the worker's message, so both
                        // paths meet in handler1 case 20.
                        Message msg = new Message();
                        msg.obj = user_id;
                        msg.what = 20;
                        Bundle bundle = new Bundle();
                        bundle.putString("name",activityName);
                        bundle.putInt("index",index);
                        msg.setData(bundle);
                        handler1.sendMessage(msg);

                    }
                    else {//如果在本地有这个头像
                       // The bitmap is returned directly, so the pending entry is no longer
                       // needed.
                       indexMap.remove(user_id);
                    }

                }

                else{//不存在头像id,则清除在map中对应的user_id
                    indexMap.remove(user_id);
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
            // Any exception, including a missing people row in getPhotoId, clears the entry so
            // that later calls start again.
            indexMap.remove(user_id);
        }

        return headIcon;

    }

    /**
     * 检查是否有线程在运行了，如果有，正在运行的就要活动的索引·，然后返回
     */
    public void checkDownload(String user_id,String activityName ,int index){
        // Same bookkeeping as in GetUserInfoManager: reset, queue the index on a matching user, or
        // create a new entry.
        isRunning = true;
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
                // Other callers for this user only join the queue and return null.
                isRunning = false;
            }
        }
        // No entry was found, so this call owns the download for this user.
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
    public void getUserInfoByUserId(final String user_id , final String tenant_id ,final Handler handler1,String activityName,int index){
        // The parameters are not final, so final copies let the anonymous Runnable capture them.
        final String targetActivityName = activityName;
        final int targetIndex = index;
        new Thread(
                new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Map<String,String> parameter = new HashMap<>();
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

                            // An empty reply means nothing was saved; releasing the entry allows a
                            // retry.
                            if(data ==null || data.trim().equals("")){
                                releasePending(user_id);
                                return;
                            }

                            JsonSqlThings jsonSqlThings = new JsonSqlThings(true);
                            // Message 20 is sent only after a successful save, because case 20
                            // reads the photo id from the local database.
                            boolean isSave = jsonSqlThings.JsonAnalysis(data, true, context);

                            // 开启线程，如果只有存入本地库，才能调它
                            if(isSave){

                                // The message carries the user id and the first requester's
                                // activity and index; case 20 reads only the user id.
                                Message msg = new Message();
                                msg.obj = user_id;
                                msg.what = 20;
                                Bundle bundle = new Bundle();
                                bundle.putString("name",targetActivityName);
                                bundle.putInt("index",targetIndex);
                                msg.setData(bundle);
                                handler1.sendMessage(msg);

                            }
                            else {
                                releasePending(user_id);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            releasePending(user_id);
                        }
                    }
                }
        ).start();

    }

    /**
     * Removes the pending entry on the handler's thread, where indexMap is otherwise used.
     */
    private void releasePending(final String user_id){
        // handler1 runs on the Looper of the thread that built this object, so the removal happens
        // there and not on the worker.
        handler1.post(new Runnable() {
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

         // Reads the stored photo from the "/PHOTO/" folder; a null result makes getHeadIcon
         // request a download.
         return ChatInteractionController.getBitmap("/PHOTO/", photo_id, context,200);

    }

    /**
     * 获取头像id
     */
    public String getPhotoId(String user_id){

        AssociatesManager associatesManager = new AssociatesManager(context);
        people person = associatesManager.getPeopleEntityById(user_id);
        // Throws NullPointerException when AssociatesManager finds no person; callers reach this
        // only after a users row was found or a save succeeded.
        return person.photo_id;
    }

    /**
     * 获取本地是否存在,false不存在，true存在
     */
    public boolean detectionUsers (String user_id){
        users user = TaskManager.getUsers( user_id,context);
        // A users row counts only when key_id is non-null and not blank; otherwise the profile is
        // fetched again.
        if(user!=null && user.key_id != null && !user.key_id.trim().equals("")){
            return true;
        }
        return  false;
    }

    /**
     * 把获取结果以广播送到各组件进行处理
     */
    public void sendHeadDynamic(Bitmap bitmap ,String user_id){

        // The queued activity and index lists go out with the bitmap so receivers can find their
        // rows; it must run before indexMap.remove.
        HeadIconSendEntity sendEntity = new HeadIconSendEntity(indexMap.get(user_id));
        Intent intent = new Intent();
        intent.setAction("com.sendHeadIcon");
        intent.putExtra("data",sendEntity);
        intent.putExtra("bitmap",bitmap);
        intent.putExtra("user_id" ,user_id);
        context.sendBroadcast(intent);

    }

    /**
     * A field initialiser using the no-argument Handler constructor, which binds to the creating
     * thread's Looper and throws if that thread has none.
     */
    public Handler handler1 = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {
                case 20://获取用户信息

                    String user_id = (String) msg.obj;
                    // No usable id; the removal only covers an entry stored under a null or blank
                    // key.
                    if(user_id == null || user_id.trim().equals("")){
                        indexMap.remove(user_id);
                        return;
                    }
                    // Reads the person saved by the worker or already present, to learn which
                    // photo to load.
                    String photo_id = getPhotoId(user_id);

                    if (photo_id != null && !photo_id.trim().equals("")) {


                        ImgLoaderManager  imgLoaderManager = new ImgLoaderManager();
                        // handler1 is passed along; case 30 below expects the loaded Bitmap in obj
                        // and the user id in the message data.
                        imgLoaderManager.getHeadPhoto(context, photo_id, me.tenant_id,user_id, handler1);

                    }
                    else{
                        // With no photo id nothing can be loaded, so the waiting indexes are
                        // dropped.
                        indexMap.remove(user_id);
                    }

                    break;

                case 30://当头像加载完成返回时候,把头像发过去

                    final Bitmap bitmap = (Bitmap) msg.obj;
                    // In message 30 the user id comes from the Bundle, while in message 20 it
                    // comes from obj.
                    String user_id_2 = msg.getData().getString("user_id");

                    if (user_id_2 == null || user_id_2.trim().equals("")) {
                        indexMap.remove(user_id_2);
                        return;
                    }
                    //要通过广播发过去
                    sendHeadDynamic(bitmap, user_id_2);
                    // Removed only after the broadcast has carried the queued indexes.
                    indexMap.remove(user_id_2);
                    break;
            }
        }
    };

}
