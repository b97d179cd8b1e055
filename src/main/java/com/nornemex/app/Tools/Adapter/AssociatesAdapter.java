/*
 * Binds colleague-circle posts (AssociatesEntity) into list rows: author name and avatar, delete
 * button, title/store/author block, a three-column photo grid, time, text, like and comment
 * counts, and a share button. The author is looked up in the local people table and fetched from
 * the server when no last name is cached. Taps on delete, like, comments and share go through
 * setListener, which reads the post by position and calls AssociatesBusiness or opens another
 * screen. Like and share calls report back to this adapter's handler, whose message 2 reloads the
 * post's likes from local storage, recomputes whether it may be deleted and redraws the list. The
 * context must be an Activity, and an AssociatesActivity for delete and for handling message 2,
 * since both cast it.
 */
package com.nornemex.app.Tools.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bravetia.photoeditors.bean.ImageItem;
import com.bravetia.photoeditors.util.Utils;
import com.bravetia.photoeditors.view.GridSpacingItemDecoration;
import com.nornemex.app.Activity.AssociatesPages.AddColleagueCircleActivity;
import com.nornemex.app.Activity.AssociatesPages.AssociatesActivity;
import com.nornemex.app.Activity.AssociatesPages.AssociatesInfoActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.AssociatesManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.MyLikes;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.likes;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.IMGPreviewDelActivity;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AssociatesAdapter extends BaseAdapter {

    private Context context = null;
    private LayoutInflater layoutInflater;
    private ArrayList<AssociatesEntity> associatesEntityArrayList;

    private SimpleDateFormat format = null;
    private int num = 0;
    private ImageLoader imageLoader = null;
    private ListView listView;
    public LinearLayout layout;
    private Handler mainHandler;

    /**
     * Keeps the caller's list by reference, so getView and the handler read the same post objects
     * the caller holds, and changes to them show up after notifyDataSetChanged.
     */
    public AssociatesAdapter(Context context, ListView listView, ArrayList<AssociatesEntity> associatesEntityArrayList, Handler mainHandler) {
        this.context = context;
        this.listView = listView;
        // Passed on to MessageSyncBusiness.getUserInfo together with the name view whenever a
        // profile has to be fetched from the server.
        this.mainHandler = mainHandler;
        this.associatesEntityArrayList = associatesEntityArrayList;
        layoutInflater = LayoutInflater.from(this.context);
        this.imageLoader = new ImageLoader(context);
        format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    }

    @Override
    public int getCount() {
        return associatesEntityArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return associatesEntityArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids do not stay with a post when the list changes.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so layout_ attributes on the layout's root are not
            // applied against the ListView.
            convertView = layoutInflater.inflate(R.layout.associates_item,
                    null);
            viewHolder.header = (ImageView) convertView.findViewById(R.id.header);
            viewHolder.name = (TextView) convertView.findViewById(R.id.name);
            viewHolder.describe = (TextView) convertView.findViewById(R.id.describe);
            viewHolder.recyclerView = (RecyclerView) convertView.findViewById(R.id.recyclerView);
            viewHolder.time = (TextView) convertView.findViewById(R.id.time);
            viewHolder.praise = (TextView) convertView.findViewById(R.id.praise);
            viewHolder.img_support = (ImageView) convertView.findViewById(R.id.img_support);
            viewHolder.comments = (TextView) convertView.findViewById(R.id.comments);
            viewHolder.rl_comments = (RelativeLayout) convertView.findViewById(R.id.rl_comments);
            viewHolder.rl_praise = (RelativeLayout) convertView.findViewById(R.id.rl_praise);
            viewHolder.rl_title = (RelativeLayout) convertView.findViewById(R.id.rl_title);
            viewHolder.rl_share = (RelativeLayout) convertView.findViewById(R.id.rl_share);
            viewHolder.tv_title = convertView.findViewById(R.id.tv_title);
            viewHolder.tv_storeName = convertView.findViewById(R.id.tv_storeName);
            viewHolder.tv_author = convertView.findViewById(R.id.tv_author);
            viewHolder.delete = (TextView) convertView.findViewById(R.id.delete);
            // The layout manager and spacing decoration are added only when the row is created,
            // because each addItemDecoration call on a reused row would add another spacing layer.
            viewHolder.recyclerView.setLayoutManager(new GridLayoutManager(context, 3));
            viewHolder.recyclerView.addItemDecoration(new GridSpacingItemDecoration(3, Utils.dp2px(context, 3), false));

            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        final AssociatesEntity associatesEntity = associatesEntityArrayList.get(position);
        // The name view carries the post it is bound to, so that a name fetched for an earlier
        // post is not written into it.
        viewHolder.name.setTag(associatesEntity);
        // A null entry still returns the row, with every view left as a recycled row last showed
        // it.
        if (associatesEntity != null) {
            String tenant_id = ChatInteractionController.getTenant_id(associatesEntity.timelime.tenant_user);
            String user_id = ChatInteractionController.getUser_id(associatesEntity.timelime.tenant_user);
            //在people表中依据tenant_id和reference_id查询指定对象
            peopleManager peopleManager = new peopleManager();
            people people = new people();
            people.reference_id = user_id;
            people.tenant_id = tenant_id;
            // Replaced by the stored row matching both ids, or by null when none is found, which
            // the checks below treat like a missing last name.
            people = peopleManager.getEntityByParameter(context, people);
            // Name, delete button and avatar are set only when both ids extracted from tenant_user
            // are non-empty.
            if (tenant_id != null && !"".equals(tenant_id) && user_id != null && !"".equals(user_id)) {//若数据表中不存在people，从服务器获取用户信息
                // If the cached person has no last name, the profile is fetched asynchronously and
                // written into the name view later, blank until then, if the row still shows this
                // post.
                if (people == null || people.last_name == null || "".equals(people.last_name)) {
                    viewHolder.name.setText("");
                    MessageSyncBusiness messageSyncBusiness = new MessageSyncBusiness();
                    try {
                        messageSyncBusiness.getUserInfo(this.context, user_id, tenant_id, viewHolder.name, mainHandler);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    viewHolder.name.setText(people.last_name + people.first_name);
                }

                // An owner sees delete on every post; anyone else only on their own posts whose
                // isDelete flag is set, which the handler sets when a post has no comments and no
                // likes.
                if (GlobalObj.isowner) {
                    viewHolder.delete.setVisibility(View.VISIBLE);
                } else {
                    if (user_id.equals(MainActivity.getActivity().me.user_id) && associatesEntity.isDelete()) {
                        viewHolder.delete.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.delete.setVisibility(View.GONE);
                    }
                }

                // An avatar is requested only when the person has a non-blank photo_id; when
                // HeadIconManager returns no bitmap, the default header image is shown instead.
                if (people != null && people.photo_id != null && !people.photo_id.trim().equals("")) {
                    Bitmap bitmap = new HeadIconManager().getHeadIcon(
                            this.context, "AssociatesActivity", people.reference_id, position);

                    if (bitmap != null) {
                        viewHolder.header.setImageBitmap(bitmap);
                    } else {
                        viewHolder.header
                                .setImageResource(R.drawable.chat_header_image);
                    }
                } else {
                    viewHolder.header
                            .setImageResource(R.drawable.chat_header_image);
                }

            }
            timelines timelines = associatesEntity.timelime;
            // Time, text, images and counts are bound only when post_id, tenant_user and
            // timeline_id are all present.
            if (timelines != null && timelines.post_id != null && timelines.tenant_user != null && timelines.timeline_id != null) {
                viewHolder.time.setText(associatesEntity.getTimeStr());
                viewHolder.describe.setText(associatesEntity.getContentStr());
                setImageContent(associatesEntity, viewHolder);
                likes selfLike = associatesEntity.selfLike;
                ArrayList<MyLikes> selfLikes = associatesEntity.likesArrayList;
                // A selfLike with a non-blank post_id means the current user has liked the post,
                // shown with the orange icon and text; both branches show the size of
                // likesArrayList as the count.
                if (selfLike != null && selfLike.post_id != null && !selfLike.post_id.trim().equals("")) {
                    viewHolder.img_support.setImageResource(R.drawable.orange_support);
                    viewHolder.praise.setText("点赞 " + selfLikes.size());
                    viewHolder.praise.setTextColor(Color.parseColor("#FF9903"));
                } else {
                    viewHolder.img_support.setImageResource(R.drawable.support);
                    viewHolder.praise.setText("点赞 " + selfLikes.size());
                    viewHolder.praise.setTextColor(Color.parseColor("#828282"));
                }

                viewHolder.comments.setText("评论 " + associatesEntity.commentsArrayList.size());
            }

            /**
             * 动态点赞、评论、删除和转发的点击事件
             */
            viewHolder.rl_comments.setOnClickListener(new setListener(viewHolder, position));
            viewHolder.delete.setOnClickListener(new setListener(viewHolder, position));
            viewHolder.rl_praise.setOnClickListener(new setListener(viewHolder, position));

            // Share is shown only when isrelay is exactly "T"; isrelay must be non-null here,
            // since equals is called on it.
            if (associatesEntity.timelime.isrelay.equals("T")) {
                viewHolder.rl_share.setVisibility(View.VISIBLE);
                viewHolder.rl_share.setOnClickListener(new setListener(viewHolder, position));
            } else {
                viewHolder.rl_share.setVisibility(View.GONE);
            }

        }

        return convertView;
    }

    /**
     * Exceptions are caught and printed, so a failure in title or image binding leaves the rest of
     * the row as it was and does not stop getView.
     */
    private void setImageContent(AssociatesEntity aEntity, ViewHolder viewHolder) {
        try {
            // A non-empty title shows the title block with author and store; an empty one hides
            // it.
            if (!aEntity.getTitle().equals("")) {
                viewHolder.rl_title.setVisibility(View.VISIBLE);
                viewHolder.tv_author.setText("作者：" + aEntity.getAuthor());
                // A store name of "" or the literal text "null" shows nothing; any other value
                // gets the store prefix, for example "A" becomes "门店：A".
                if ((aEntity.getStoreName().equals("null")) || (aEntity.getStoreName().equals(""))) {
                    viewHolder.tv_storeName.setText("");
                } else {
                    viewHolder.tv_storeName.setText("门店：" + aEntity.getStoreName());
                }
                viewHolder.tv_title.setText(aEntity.getTitle());
            } else {
                viewHolder.rl_title.setVisibility(View.GONE);
            }
            // 设置图片
            ArrayList<String> photoArry = aEntity.getPhotoArray();
            // The grid is shown only when there is at least one photo id; with none it is hidden
            // so a reused row does not keep the previous post's pictures.
            if (null != photoArry && photoArry.size() > 0) {
                viewHolder.recyclerView.setVisibility(View.VISIBLE);
                viewHolder.recyclerView.setClickable(false);
                setShowImage(viewHolder.recyclerView, photoArry);
            } else {
                viewHolder.recyclerView.setVisibility(View.GONE);
            }
            return;

        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
    }

    /**
     * Builds one ImageItem per photo id, marked as already uploaded, and gives the grid a new
     * ImagePickerAdapter on every bind.
     */
    private void setShowImage(RecyclerView recyclerView, ArrayList<String> imageArry) throws JSONException {
        ArrayList<ImageItem> imgArry = new ArrayList<>();
        for (int i = 0; i < imageArry.size(); i++) {
            ImageItem imageItem = new ImageItem();
            imageItem.setImageId(imageArry.get(i));
            imageItem.setUpload(true);
            imgArry.add(imageItem);
        }
        final ImagePickerAdapter adapter = new ImagePickerAdapter(context, R.layout.list_three_item_image, imgArry,false,2, 16);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new ImagePickerAdapter.OnRecyclerViewItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                Intent intentPreview = new Intent(context, IMGPreviewDelActivity.class);
                intentPreview.putExtra("extra_image_items", imgArry);
                intentPreview.putExtra("selected_image_position", position);
                intentPreview.putExtra("extra_from_items", true);
                intentPreview.putExtra("isShowDel",false);
                context.startActivity(intentPreview);
            }
        });
    }

    private ArrayList<String> getImageContent(JSONArray jsonArray) throws JSONException {
        ArrayList<String> imageList = new ArrayList<String>();
        for (int j = 0; j < jsonArray.length(); j++) {
            String photo_id = (String) jsonArray.get(j);
            imageList.add(photo_id);
        }
        return imageList;
    }

    private void setTextContent(String content, ViewHolder viewHolder) {
        try {
            JSONObject contents = new JSONObject(content);
            String title = contents.getString("message");
            if (title != null && !title.trim().equals("")) {
                viewHolder.describe.setVisibility(View.VISIBLE);
                viewHolder.describe.setText(title);
            } else {
                viewHolder.describe.setVisibility(View.GONE);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    private void setItemTime(timelines timelines, ViewHolder viewHolder) {
        String timeStr = timelines.timestamp == null ? "" : timelines.timestamp;
        Date date = GetTimeUtil.transferUTC("", timeStr);
        timeStr = format.format(date);
        if (timeStr != null && !timeStr.trim().equals("")) {
            viewHolder.time.setText(timeStr);
        }
    }


    /**
     * Caches the row's view lookups and is stored as the row's tag, so a reused row skips
     * findViewById.
     */
    class ViewHolder {
        public ImageView header;
        /**
         * 标题
         */
        public TextView tv_title;
        /**
         * 门店名称
         */
        public TextView tv_storeName;
        /**
         * 作者
         */
        public TextView tv_author;
        public TextView name;
        /**
         * 动态文字消息
         */
        public TextView describe;
        /**
         * 图片显示
         */
        public RecyclerView recyclerView;
        public TextView time;
        public TextView praise;
        public ImageView img_support;
        public TextView comments;

        /**
         * 删除动态
         */
        public TextView delete;
        /**
         * 点赞布局
         */
        public RelativeLayout rl_praise;
        /**
         * 评论布局
         */
        public RelativeLayout rl_comments;
        /**
         * 动态标题
         */
        public RelativeLayout rl_title;
        /**
         * 动态转发
         */
        public RelativeLayout rl_share;
    }

    /**
     * @Description 动态条目的删除、点赞、评论和转发点击监听
     */
    class setListener implements View.OnClickListener {
        private ViewHolder holder;
        /**
         * Captured at bind time and used to read the post from the adapter's list when the click
         * happens.
         */
        private int position;

        public setListener(ViewHolder holder, int position) {
            this.holder = holder;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.delete:
                    // The context is cast to Activity to build the confirmation dialog; the
                    // deletion runs only from its Ok button.
                    final RemindDialag dialag = new RemindDialag((Activity) context, R.style.loading_dialog, "提示", "是否删除", true, true, "否", "是");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            RoundProcessDialog.showLoading(context);
                            // Missing timeline fields fall back to empty strings, so SaveTimeLine
                            // is still called with blanks for a post without a timeline.
                            AssociatesEntity associatesEntity = associatesEntityArrayList.get(position);
                            String content = "";
                            String parent_id = "";
                            String stamp = "";
                            String post_id = "";
                            if (associatesEntity != null) {
                                timelines timelines = associatesEntity.timelime;
                                if (timelines != null) {
                                    content = timelines.contents;
                                    parent_id = timelines.timeline_id;
                                    stamp = timelines.timestamp;
                                    post_id = timelines.post_id;
                                }
                            }
                            // Deletion saves the post's timeline with status INACTIVE; the result
                            // goes to the AssociatesActivity's handler, not this adapter's.
                            // Without a network the loading indicator is closed at once, and the
                            // dialog is closed in both cases.
                            if (NetWork.isNetworkAvailable(context)) {
                                new AssociatesBusiness(context, ((AssociatesActivity) context).handler)
                                        .SaveTimeLine(content, "", parent_id, "INACTIVE", stamp, post_id, "", AddColleagueCircleActivity.AddCollegueType.Normal);

                            } else {
                                Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                                RoundProcessDialog.dismissLoading();
                            }
                            dialag.Dismiss();

                        }
                    });
                    break;
                case R.id.rl_praise:
                    // Toggles the like: an existing selfLike is saved as INACTIVE with its own
                    // timestamp, otherwise a new ACTIVE like is saved with an empty timestamp. The
                    // position and tapped view go along with the request, and its result comes
                    // back to this adapter's handler.
                    if (NetWork.isNetworkAvailable(context)) {
                        RoundProcessDialog.showLoading(context);
                        AssociatesEntity associatesEntity_1 = associatesEntityArrayList.get(position);
                        timelines timelines_1 = associatesEntity_1.timelime;
                        String status_1 = "ACTIVE";
                        if (associatesEntity_1.selfLike != null && associatesEntity_1.selfLike.post_id != null && !associatesEntity_1.selfLike.post_id.equals("")) {
                            //like已经存在，取消点赞
                            status_1 = "INACTIVE";
                            new AssociatesBusiness(context, handler).SaveLikes(timelines_1.tenant_user, timelines_1.post_id, associatesEntity_1.selfLike.timestamp, status_1, position, v);
                        } else {
                            new AssociatesBusiness(context, handler).SaveLikes(timelines_1.tenant_user, timelines_1.post_id, "", status_1, position, v);
                        }
                    } else {
                        Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
                case R.id.rl_comments:
                    Intent intent = new Intent();
                    intent.setClass(context, AssociatesInfoActivity.class);
                    // The post is passed to the detail screen as an extra, so AssociatesEntity
                    // must be Serializable or this cast fails.
                    intent.putExtra("associatesEntity", (Serializable) associatesEntityArrayList.get(position));
                    context.startActivity(intent);
                    break;
                case R.id.rl_share:

                    // Forwards the post using its post_id and timestamp, with this adapter's
                    // handler taking the result; with no network only a toast is shown.
                    if (NetWork.isNetworkAvailable(context)) {
                        RoundProcessDialog.showLoading(context);
                        AssociatesEntity associatesEntity_2 = associatesEntityArrayList.get(position);
                        timelines timelines_2 = associatesEntity_2.timelime;
                        new AssociatesBusiness(context, handler).forwardingTime(timelines_2.post_id, timelines_2.timestamp);
                    } else {
                        Toast.makeText(context, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    }
                    break;
            }
        }
    }

    /**
     * @Description 动态点赞状态和图片加载的handler
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (!((Activity) context).isDestroyed()) {
                switch (msg.what) {
                    // Message 10 carries the target ImageView in obj and the bitmap under the
                    // "bitmap" key; a null bitmap leaves the view unchanged.
                    case 10:
                        ImageView imageView = (ImageView) msg.obj;
                        Bitmap bitmap = msg.getData().getParcelable("bitmap");

                        if (bitmap != null) {
                            imageView.setImageBitmap(bitmap);
                        }

                        break;
                    // Message 2 carries the row position in its data bundle; a negative position
                    // is ignored and leaves the loading indicator open.
                    case 2: {
                        Bundle bundle = msg.getData();
                        int position = bundle.getInt("position");
                        if (position >= 0) {
                            AssociatesEntity associatesEntity = associatesEntityArrayList.get(position);
                            if (associatesEntity != null) {
                                timelines timelines = associatesEntity.timelime;
                                if (timelines != null) {
                                    // Reloads the current user's active like and the post's active
                                    // likes from local storage, looking the user up by tenant_id +
                                    // "#" + user_id of the screen's current user.
                                    associatesEntity.selfLike = new AssociatesManager(context)
                                            .getLikesEntityByTenantUser(timelines.post_id, "ACTIVE", ((AssociatesActivity) context).me.tenant_id + "#" + ((AssociatesActivity) context).me.user_id);
                                    associatesEntity.likesArrayList = new AssociatesManager(context).getLikesEntitysByParameter(timelines.post_id, "ACTIVE");
                                    // For example, a post with no comments whose last like was
                                    // just removed ends with 0 likes and 0 comments, so it becomes
                                    // deletable and its author sees the delete button after the
                                    // redraw.
                                    if(associatesEntity.commentsArrayList.size() == 0 && associatesEntity.likesArrayList.size() == 0){
                                        associatesEntity.setDelete(true);
                                    }else{
                                        associatesEntity.setDelete(false);
                                    }
                                    notifyDataSetChanged();
                                }
                            }
                            RoundProcessDialog.dismissLoading();
                        }
                        break;
                    }
                    default:
                        break;
                }
            }
        }
    };

}
