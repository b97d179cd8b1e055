/*
 * Shows the settings screen for one conversation: group avatar and name, a member grid, pin-to-top
 * and do-not-disturb toggles, and a quit button. onCreate reads the current user, the conversation
 * id and a serialized ChatMainItemEntity from the intent, registers a receiver, binds views, loads
 * the stored chat flags and group info, then builds the member grid and its listeners. Toggle
 * changes stay in fields and are sent to the sync layer only when the return button is pressed,
 * and only if they differ from the loaded values. A new avatar goes from a camera or gallery
 * result through upImage and an upload, then back through the "UP_GROUP_HEAD" broadcast and
 * handler message 1, which saves the group and notifies the chat screens. Results from the add and
 * delete member screens are passed back to the caller as result codes 15 and 16.
 */
package com.nornemex.app.Activity.MessagesPages;

import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatInteractionController;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageManager;
import com.nornemex.app.BussinessLayer.BusinessManager.MessageSecondManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatItemUserEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityObject.chats;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.users;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ChatSettingAdapter;
import com.nornemex.app.Tools.DiaLog.ConfirmDialog;
import com.nornemex.app.Tools.DiaLog.GroupsHeadChangeDialog;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 聊天主界面详情界面
 */
public class ChatSettingActivity extends MainBaseActivity {

    private RelativeLayout rl_return;
    private GridView grid_view;
    private ToggleButton top_switch;
    private ToggleButton disturb_switch;
    private CurrentUser me;
    private String conversation_id = "";
    private ArrayList<ChatItemUserEntity> userInfo = null;
    private ChatSettingAdapter chatSetting;
    private TextView count;
    private Button cancel;
    /**
     * Set to the newest instance in setView; destroyActivity uses it to close this screen from a
     * static context.
     */
    public static ChatSettingActivity activity;
    private RoundImageView head_portrait;//群头像
    private TextView group_name;//群名称
    private ImageView header_go,//群头像群主权限
            name_go;//群名称群主权限
    private LinearLayout layout_head,//群头像布局
            layout_name,//群名称布局
            group_info;//群信息布局
    private LinearLayout ll_AllMembers;//群人员列表

    /**
     * isTop holds the pin flag loaded by setStatus and isTop_switch follows the toggle. The return
     * handler calls SetStickie only when the two differ. When isDelete is true, the return handler
     * sets result code 2.
     */
    private boolean
            isTop = false,
            isTop_switch = false,
            isDelete = false;//记录状态变化

    /**
     * isDisturb is the inverse of the stored disturb flag, so a checked switch means the stored
     * flag is false. Example: stored disturb "true" gives isDisturb false and an unchecked switch.
     * If the user checks it, isDisturb_switch becomes true, and on return SetDoNotDisturb receives
     * !true, which is false.
     */
    private boolean isDisturb = true,
            isDisturb_switch = true;
    private ChatMainItemEntity itemEntity;

    /**
     * Registered in getBroadcast during onCreate and unregistered in onDestroy, so each instance
     * registers exactly one receiver.
     */
    private TaskActivityReceiver tar;

    private static final String CAMERA_PERMISSIONS = "android.permission.CAMERA";//相机权限
    /**
     * Request codes used with startActivityForResult here: 20 for the camera, 1 for the gallery
     * chooser, 2 for the all-members screen and 10 for the add and delete member screens.
     */
    private static final int PHOTO_WITH_CAMERA = 20;//拍照
    private PermissionsChecker mPermissionsChecker; // 权限检查器
    /**
     * Request code passed to PermissionsActivity when the camera permission is missing.
     */
    private static int REQUEST_CODE = 0; // 请求码


    /**
     * Created while the activity is constructed on the main thread, so its messages run on the UI
     * thread. Message 1 carries a groups object as obj. Message 2 carries a Bundle with
     * conversation_id, tenant_id and user_id.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what)
            {
                case 1://修改群头像/名称结果
                    groups group = (groups) msg.obj;
                    // A group without a non-empty group_id is ignored, so nothing is saved or
                    // broadcast for it.
                    if(group != null && group.group_id != null && !group.group_id.equals(""))
                    {
                        // This conversation_id is the field. The local with the same name is
                        // declared later, in case 2.
                        if(conversation_id != null && !conversation_id.trim().equals(""))
                        {
                            //更新聊天界面聊天用户缓存头像
                            ChatInteractionActivity.activity.setMemoryByHeadData(group.avatar);

                            new groupsManager().saveEntity(ChatSettingActivity.this, group);//保存实体

                            // With chat version "First", the main chat list is updated directly
                            // through its static instance. With any other version, a
                            // "group.changed" broadcast is sent for listeners to refresh.
                            if(UrlBusiness.GetChatVersions().equals("First"))
                            {
                                ChatMainActivity.chatActivity.setMemoryData(conversation_id, group);
                            }
                            else
                            {
                                Intent intent = new Intent();
                                intent.setAction("group.changed");
                                sendBroadcast(intent);
                            }

                        }
                    }
                    break;
                case 2:
                    //退出聊天返回
                    String conversation_id = msg.getData().getString("conversation_id");
                    String tenant_id = msg.getData().getString("tenant_id");
                    String user_id = msg.getData().getString("user_id");
                    if(conversation_id != null && tenant_id != null && user_id != null)
                    {
                        // Members are keyed as "tenant_id#user_id", the same format onCreate uses
                        // when reading chats. "action.isTop" is broadcast only when the quit flag
                        // was stored and the quitting member is the current user.
                        boolean isUpdate = MessageManager.upDatequit(conversation_id, "true", tenant_id + "#" + user_id, ChatSettingActivity.this);
                        if(isUpdate && user_id.equals(me.user_id) && tenant_id.equals(me.tenant_id))
                        {
                            Intent intent = new Intent("action.isTop");
                            sendBroadcast(intent);
                        }
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //禁止横屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        me = MainActivity.getActivity().me;
        conversation_id = this.getIntent().getStringExtra("conversation_id");
        itemEntity = (ChatMainItemEntity) getIntent().getSerializableExtra("itemEntity");
        // The receiver is registered before any view work, so onDestroy always has a receiver to
        // unregister.
        getBroadcast();
        setContentView(R.layout.activity_chat_setting);
        setView();

        // Stored flags and group info load only when a user and a non-empty conversation id exist.
        // initGridView still runs, but it does nothing while userInfo is null.
        if (me != null && !conversation_id.equals(""))
        {
            ArrayList<chats> chats = MessageManager.getChats(conversation_id, me.tenant_id + "#" + me.user_id, this);
            setStatus(chats);
            initInfo();
        }
        initGridView();
        setListener();
    }

    /**
     * 置群信息数据
     */
    private void initInfo()
    {
        // Without a non-empty group id the conversation is treated as non-group, and the whole
        // group info section is hidden.
        if(itemEntity.group != null && itemEntity.group.group_id != null && !itemEntity.group.group_id.equals(""))
        {
            groups group = itemEntity.group;

            if(group != null)
            {
                if(group.owner != null && !group.owner.trim().equals(""))
                {
                    // Only the group owner, whose id is taken from group.owner, gets the arrow
                    // icons made visible and the avatar and name click listeners. Other members
                    // see the values without edit actions.
                    String user_id = ChatInteractionController.getUser_id(group.owner);
                    if(!user_id.trim().equals(""))
                    {
                        if(user_id.equals(me.user_id))
                        {
                            header_go.setVisibility(View.VISIBLE);
                            name_go.setVisibility(View.VISIBLE);
                            setGroupInfoListener();
                        }
                    }
                }

                if(group.avatar != null && !group.avatar.trim().equals(""))
                {
                    Bitmap bitmap = null;
                    // The cached avatar is looked up as <avatar>.jpg, then <avatar>.png, under
                    // cacheDir/PHOTO. If neither file exists or decodes, the default group image
                    // is shown.
                    String path = this.getCacheDir().getAbsolutePath() + "/PHOTO/" + group.avatar + ".jpg";
                    File file = new File(path);
                    if(file.exists())
                    {
                        bitmap = getBitmap(path, file);
                    }
                    else
                    {
                        path = this.getCacheDir().getAbsolutePath() + "/PHOTO/" + group.avatar + ".png";
                        file = new File(path);
                        if(file.exists())
                        {
                            bitmap = getBitmap(path, file);
                        }
                    }

                    if(bitmap != null)
                    {
                        head_portrait.setImageBitmap(bitmap);
                    }
                    else
                    {
                        head_portrait.setImageResource(R.drawable.groups_image);
                    }
                }
                else
                {
                    head_portrait.setImageResource(R.drawable.groups_image);
                }

                if(group.group_name != null && !group.group_name.trim().equals(""))
                {
                    group_name.setText(group.group_name);
                }
            }
        }
        else
        {
            group_info.setVisibility(View.GONE);
        }
    }

    /**
     * 缩放图片
     * @param path
     * @param file
     * @return
     */
    private Bitmap getBitmap(String path, File file)
    {
        // Returns null when the path is blank, the file is missing, or decoding runs out of
        // memory. Callers then fall back to the default image.
        Bitmap bitmap = null;
        //将图片转换为BitMap用于压缩
        if(path != null && !path.trim().equals(""))
        {
            Bitmap map = null;
            try {
                BitmapFactory.Options o = new BitmapFactory.Options();
                // First pass reads only the image dimensions into outWidth and outHeight, without
                // allocating pixels.
                o.inJustDecodeBounds = true;
                BitmapFactory.decodeStream(new FileInputStream(file), null, o);

                int width_tmp = o.outWidth; // 图片的初始宽度
                int height_tmp = o.outHeight; // 图片的初始高度
                int scale = 1;// 缩放的比例
                int width = 70;// 新的宽度
                int height = 70;// 新的高度

                // Doubles the sample size while halving still keeps both sides at least 70.
                // Example: 1000x800 becomes 500x400 (scale 2), 250x200 (4), then 125x100 (8). The
                // next halving gives 62, which is below 70, so the image is decoded at
                // inSampleSize 8.
                while (true) {
                    if (width_tmp / 2 < width || height_tmp / 2 < height) {
                        break;
                    }
                    width_tmp /= 2;
                    height_tmp /= 2;
                    scale *= 2;
                }

                // 生成压缩后的Bitmap
                BitmapFactory.Options BFoptions = new BitmapFactory.Options();
                BFoptions.inSampleSize = scale;
                // RGB_565 uses 2 bytes per pixel instead of 4, which halves memory for the
                // thumbnail.
                BFoptions.inPreferredConfig = Bitmap.Config.RGB_565;

                try
                {
                    map = BitmapFactory.decodeFile(path, BFoptions);
                }
                catch(OutOfMemoryError e)
                {
                    e.printStackTrace();
                }
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }

            bitmap = map;
        }
        return bitmap;
    }

    /**
     * 编辑群监听
     */
    private void setGroupInfoListener()
    {
        //群头像
        layout_head.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog offers two sources, camera and album. Each dismisses the dialog only
                // after it starts its activity.
                final GroupsHeadChangeDialog dialog = new GroupsHeadChangeDialog(ChatSettingActivity.this);

                //拍照
                dialog.getPhotograph().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // When the camera permission is missing, the permission screen opens and
                        // the camera is not launched on this tap, so the user has to tap again
                        // after granting it.
                        if (mPermissionsChecker.lacksPermissions(CAMERA_PERMISSIONS)) {
                            startPermissionsActivity(CAMERA_PERMISSIONS);
                        } else
                        {
                            // Both sources require external storage to be mounted. Otherwise a
                            // hint box is shown, and its confirm button only closes it.
                            if (Environment.getExternalStorageState().equals(
                                    Environment.MEDIA_MOUNTED)) {
                                Intent intent = new Intent(
                                        MediaStore.ACTION_IMAGE_CAPTURE);
                                // Handled in onActivityResult under PHOTO_WITH_CAMERA. With no
                                // output URI given, the camera returns a small bitmap in the
                                // "data" extra.
                                startActivityForResult(intent, PHOTO_WITH_CAMERA);
                                dialog.getCancel().dismiss();
                            }
                            else
                            {
                                final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
                                hhbd.ShowBox(ChatSettingActivity.this, "提示", "请检查内存装置");
                                hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        hhbd.PassAlertDialog().dismiss();
                                    }
                                });
                            }
                        }
                    }
                });

                //从相册选取
                dialog.getPhoto_album().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (Environment.getExternalStorageState().equals(
                                Environment.MEDIA_MOUNTED)) {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_GET_CONTENT);
                            intent.addCategory(Intent.CATEGORY_OPENABLE);
                            intent.setType("image/*");
                            startActivityForResult(
                                    Intent.createChooser(intent, "选择图片"), 1);
                            dialog.getCancel().dismiss();
                        }
                        else
                        {
                            final HelpfulHintsBoxDialog hhbd = new HelpfulHintsBoxDialog();
                            hhbd.ShowBox(ChatSettingActivity.this, "提示", "请检查内存装置");
                            hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    hhbd.PassAlertDialog().dismiss();
                                }
                            });
                        }
                    }
                });
            }
        });

        //群名称
        layout_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(ChatSettingActivity.this, GroupNameChangeActivity.class);
                // The name editor receives the whole itemEntity. setMemoryData is the public hook
                // for applying a new name to this screen.
                intent.putExtra("itemEntity", itemEntity);
                ChatSettingActivity.this.startActivity(intent);
                JumpAnimation.Dynamic(ChatSettingActivity.this);
            }
        });
    }

    private void startPermissionsActivity(String... permission)
    {
        // Opens the permission screen with request code 0 and the camera permission prompt text.
        PermissionsActivity.startActivityForResult(this, REQUEST_CODE, getResources().getString(R.string.cmr_jurisdiction), permission);
    }

    private void setStatus(ArrayList<chats> chatList) {
        // When several rows are returned, each one overwrites the flags, so the last row decides
        // the switch states.
        if (chatList != null) {
            for (int i = 0; i < chatList.size(); i++) {
                chats c = chatList.get(i);

                try {
                    // Boolean.parseBoolean returns true only for "true" in any letter case. Null
                    // or any other text gives false.
                    isTop = Boolean.parseBoolean(c.top);
                    isDisturb = !(Boolean.parseBoolean(c.disturb));
                    isTop_switch = isTop;
                    isDisturb_switch = isDisturb;
                } catch (ClassCastException e) {

                }
                // The switches' change listeners are attached later in setListener, so setting
                // them here does not change the *_switch fields through callbacks.
                top_switch.setChecked(isTop);
                disturb_switch.setChecked(isDisturb);
            }
        }
    }

    /**
     * 用于群成员头像展示
     */
    private void initGridView()
    {
        if(userInfo != null) {

            int count = 0;

            // A group where the user has permissions gets two extra cells, add and delete, and the
            // quit button is hidden. Any other conversation gets one extra cell, add. Example: 5
            // members with permissions give 7 cells.
            if(itemEntity.isGroup == 1 && itemEntity.isPermissions)//只有在群且权限的情况下才需要添加删除和添加人员按钮
            {
                count = userInfo.size() + 2;

                //隐藏退出按钮
                cancel.setVisibility(View.GONE);
            }
            else
            {
                count = userInfo.size() + 1;
            }

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            float density = dm.density;// 屏幕密度

            // Each column is 45dp converted to pixels. The grid is given exactly one row of count
            // columns. Example: density 2.0 and 7 columns gives 90 px per column and a 630 px wide
            // grid.
            int allWidth = (int) (45 * density);
            int itemWidth = (int) (45 * density);

            int column = count;
            int gridviewWidth = allWidth * (column);

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    gridviewWidth, LinearLayout.LayoutParams.WRAP_CONTENT);
            grid_view.setLayoutParams(params); // 重点

            grid_view.setColumnWidth(itemWidth); // 重点

            // Negative spacing makes neighbouring avatars overlap slightly.
            grid_view.setHorizontalSpacing(-5); // 间距

            grid_view.setStretchMode(GridView.NO_STRETCH);
            grid_view.setNumColumns(column); // 重点

            // 设置Gridview的适配器
            if(userInfo.size() > 0)
            {
                chatSetting = new ChatSettingAdapter(ChatSettingActivity.this, userInfo, itemEntity, handler);
                grid_view.setAdapter(chatSetting);
            }

            // The number shown is the list size for version "First". For other versions it is the
            // join count that MessageSecondManager gives for this conversation.
            if(UrlBusiness.GetChatVersions().equals("First"))
            {
                this.count.setText("(" + String.valueOf(userInfo.size()) + ")");
            }
            else
            {
                MessageSecondManager manager = new MessageSecondManager();
                int count1 = manager.getJoinCountByConverstaionID(this, conversation_id);
                this.count.setText("(" + String.valueOf(count1) + ")");
            }

        }
    }

    private void setView()
    {
        grid_view = (GridView) findViewById(R.id.grid_view);
        disturb_switch = (ToggleButton) findViewById(R.id.disturb_switch);
        top_switch = (ToggleButton) findViewById(R.id.top_switch);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        cancel = (Button) findViewById(R.id.cancel);
        count = (TextView) findViewById(R.id.count);
        head_portrait = (RoundImageView) findViewById(R.id.head_portrait);
        group_name = (TextView) findViewById(R.id.group_name);
        header_go = (ImageView) findViewById(R.id.header_go);
        name_go = (ImageView) findViewById(R.id.name_go);
        group_info = (LinearLayout) findViewById(R.id.group_info);
        layout_head = (LinearLayout) findViewById(R.id.layout_head);
        layout_name = (LinearLayout) findViewById(R.id.layout_name);
        ll_AllMembers = (LinearLayout) findViewById(R.id.ll_AllMembers);
        // Exposes this instance through the static field for destroyActivity.
        activity = ChatSettingActivity.this;

        // userInfo stays null without an itemEntity, which makes initGridView skip the grid
        // entirely.
        if(itemEntity != null)
        {
            if(UrlBusiness.GetChatVersions().equals("First"))
            {
                userInfo = itemEntity.getUserList();
            }
            else
            {
                userInfo = new MessageSecondManager().getUserListBy(this, conversation_id);
            }
        }

        // 权限检查器
        mPermissionsChecker = new PermissionsChecker(this);
    }

    private void setListener() {

        // 返回
        rl_return.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v)
            {
                // Only a changed pin value is sent, as the text "true" or "false", so unchanged
                // settings make no sync call.
                if(isTop != isTop_switch)
                {
                    SetStickie(String.valueOf(isTop_switch));
                }

                if(isDisturb != isDisturb_switch)
                {
                    // The switch shows the inverse of the stored disturb flag, so it is negated
                    // back before syncing.
                    MessageSyncBusiness.SetDoNotDisturb(ChatSettingActivity.this, me, conversation_id, !isDisturb_switch);
                }

                if(isDelete)
                {
                    ChatSettingActivity.this.setResult(2);//删除消息保存
                }

                // Finishing happens after the sync calls and setResult, so the result code is set
                // before the caller gets control back.
                finish();
                JumpAnimation.DynamicBack(ChatSettingActivity.this);
            }
        });


        // 全部群成员跳转查看
        ll_AllMembers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ChatSettingActivity.this, AllMembersActivity.class);
                // The member list is passed as a serializable extra with request code 2.
                intent.putExtra("userInfo", userInfo);
                startActivityForResult(intent, 2);
            }
        });

        // 删除并退出聊天
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quit request is sent with the handler, and unread counts are cleared. Then
                // both the chat screen and this screen are closed.
                quitChat();
                ChatInteractionActivity.destroyActivity();
                finish();
                JumpAnimation.DynamicBack(ChatSettingActivity.this);
            }
        });


        // 置顶开关
        top_switch.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Both switches only record their state here. Nothing is sent until the return
                // button is pressed.
                isTop_switch = isChecked;
            }
        });

        // 免扰开关
        disturb_switch.setOnCheckedChangeListener(new ToggleButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                isDisturb_switch = isChecked;
            }
        });

        // 群成员添加删除
        grid_view.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Action cells follow the member cells. With permissions, the second-to-last child
                // is add and the last is delete. Example: 3 members give 5 children, so position 3
                // adds and position 4 deletes. Without permissions, only the last child adds. Taps
                // on member cells do nothing here.
                if(itemEntity.isGroup == 1 && itemEntity.isPermissions)
                {
                    //添加群成员
                    if (grid_view.getChildCount() - 2 == position)
                    {
                        Intent intent = new Intent();
                        intent.setClass(ChatSettingActivity.this,
                                ChooseContactActivity.class);
                        if(userInfo != null)
                        {
                            ArrayList<CustomPeopleObj> array = new ArrayList<>();
                            // Each current member becomes a CustomPeopleObj whose reference_id is
                            // the user id and last_name is the alias. They are sent as "userStaff"
                            // so the chooser knows who is already in the chat.
                            for(ChatItemUserEntity userObj : userInfo)
                            {
                                users user = userObj.user;

                                CustomPeopleObj obj = new CustomPeopleObj();
                                obj.setUser(user);
                                obj.getPeople().reference_id = user.user_id;
                                obj.getPeople().last_name = user.alias;

                                array.add(obj);
                            }

                            intent.putExtra("userStaff", array);
                        }
                        intent.putExtra("come", "ChatSettingActivity");
                        intent.putExtra("conversation_id", conversation_id);
                        // Request code 10 routes the chooser's result codes 10 and 11 to the
                        // forwarding branch of onActivityResult.
                        startActivityForResult(intent, 10);
                        JumpAnimation.Dynamic(ChatSettingActivity.this);
                        return;
                    }
                    // 该项为删除群成员
                    else if (grid_view.getChildCount() - 1 == position)
                    {
                        Intent intent = new Intent();
                        intent.setClass(ChatSettingActivity.this,
                                DeleteMemberActivity.class);
                        // The delete screen gets the full itemEntity. Its result comes back under
                        // request code 10.
                        intent.putExtra("itemEntity", itemEntity);
                        startActivityForResult(intent, 10);
                        JumpAnimation.Dynamic(ChatSettingActivity.this);
                        return;
                    }
                }
                // 该项为添加群成员
                else if (grid_view.getChildCount() - 1 == position)
                {
                    // Add-only path for one-to-one chats and groups without permissions. It builds
                    // the same "userStaff" list as above.
                    Intent intent = new Intent();
                    intent.setClass(ChatSettingActivity.this,
                            ChooseContactActivity.class);
                    if(userInfo != null)
                    {
                        ArrayList<CustomPeopleObj> array = new ArrayList<>();
                        for(ChatItemUserEntity userObj : userInfo)
                        {
                            users user = userObj.user;

                            CustomPeopleObj obj = new CustomPeopleObj();
                            obj.setUser(user);
                            obj.getPeople().reference_id = user.user_id;
                            obj.getPeople().last_name = user.alias;

                            array.add(obj);
                        }

                        intent.putExtra("userStaff", array);
                    }
                    intent.putExtra("come", "ChatSettingActivity");
                    intent.putExtra("conversation_id", conversation_id);
                    startActivityForResult(intent, 10);
                    JumpAnimation.Dynamic(ChatSettingActivity.this);
                    return;
                }
            }
        });
    }

    /**
     * 置顶联系人
     *
     * @param isUp false:取消置顶 true:置顶
     */
    private void SetStickie(String isUp) {

        // Nothing is sent for an empty conversation id. The request body is a JSON-style string
        // built from Splice pairs, carrying the conversation, tenant, user, the top flag, the
        // client reference and the app key and secret from UrlBusiness.
        if (!conversation_id.equals("")) {
            String dataStr = "{";
            //REST服务参数
            dataStr = dataStr + ProjectUtil.Splice("conversation_id", conversation_id) + ", " +
                    ProjectUtil.Splice("tenant_id", me.tenant_id) + ", " +
                    ProjectUtil.Splice("user_id", me.user_id) + ", " +
                    ProjectUtil.Splice("top", isUp) + ", " +
                    ProjectUtil.Splice("reference_obj", "CLIENT") + ", " +
                    ProjectUtil.Splice("reference_id", UrlBusiness.getAppKey()) + ", " +
                    ProjectUtil.Splice("credential", UrlBusiness.GetAppSecret());
            dataStr = dataStr + "}";

            // The flag is also passed separately so the sync layer can apply it locally for this
            // conversation and user.
            MessageSyncBusiness.SetStickie(ChatSettingActivity.this, dataStr, isUp, conversation_id, me);
        }
    }

    /**
     * 退出聊天
     */
    private void quitChat()
    {
        // An empty conversation id skips both the server quit and the unread reset.
        if (!conversation_id.equals(""))
        {
            MessageSyncBusiness.quitChat(ChatSettingActivity.this, conversation_id, me.tenant_id, me.user_id, handler);
            MessageManager.updateUnread(ChatSettingActivity.this, conversation_id);
        }
    }

    /**
     * Static entry point that finishes whichever instance setView stored last, and plays the back
     * animation.
     */
    public static void destroyActivity() {
        if (activity != null) {
            activity.finish();
            JumpAnimation.DynamicBack(activity);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        //解注册广播
        this.unregisterReceiver(tar);
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Any successful result first shows a confirm dialog. The image is processed only after
        // the user confirms, and other request codes fall through with no action.
        if (resultCode == RESULT_OK)
        {
            final ConfirmDialog dialog = new ConfirmDialog(this);

            dialog.getConfirm().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.getCancel().dismiss();
                    if (requestCode == PHOTO_WITH_CAMERA) {
                        // The camera result is the small bitmap the camera app places in the
                        // "data" extra.
                        Bitmap photo = (Bitmap) data.getExtras().get("data"); // 获取相机返回的数据，并转换为Bitmap图片格式

                        upImage(photo);
                    }
                    else if(requestCode == 1)
                    {
                        Uri uri = data.getData();
                        ContentResolver cr = ChatSettingActivity.this
                                .getContentResolver();
                        try {
                            Bitmap bmp = null;
                            BitmapFactory.Options o = new BitmapFactory.Options();
                            o.inJustDecodeBounds = true;
                            // The content URI is opened twice: once to read the bounds and once to
                            // decode. A single stream would already be consumed after the first
                            // pass.
                            BitmapFactory.decodeStream(
                                    cr.openInputStream(uri), null, o);
                            int width_tmp = o.outWidth; // 图片的初始宽度
                            int height_tmp = o.outHeight; // 图片的初始高度
                            int scale = 1;// 缩放的比例
                            // Uses the same halve-while-both-sides-stay-at-least-70 rule as
                            // getBitmap to choose inSampleSize.
                            int width = 70, height = 70;
                            while (true) {
                                if (width_tmp / 2 < width
                                        || height_tmp / 2 < height) {
                                    break;
                                }
                                width_tmp /= 2;
                                height_tmp /= 2;
                                scale *= 2;
                            }

                            // 生成压缩后的Bitmap
                            BitmapFactory.Options BFoptions = new BitmapFactory.Options();
                            BFoptions.inSampleSize = scale;
                            BFoptions.inPreferredConfig = Bitmap.Config.RGB_565;


                            bmp = BitmapFactory.decodeStream(
                                    cr.openInputStream(uri), null, BFoptions);
                            Bitmap photo = bmp;
                            upImage(photo);
                        } catch (FileNotFoundException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }
        else
        {
            // Non-OK results only matter for the member screens (request code 10). Their custom
            // result codes are passed up to this screen's caller.
            if(requestCode == 10)
            {
                // Result 10 from the contact chooser carries "headList". It is forwarded with
                // result code 15, and this screen closes.
                if(resultCode == 10) {

                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        ArrayList<CustomPeopleObj> headList = (ArrayList<CustomPeopleObj>) bundle.getSerializable("headList");
                        Intent intent = new Intent();
                        intent.putExtra("headList", headList);
                        ChatSettingActivity.this.setResult(15, intent);
                        ChatSettingActivity.this.finish();
                        JumpAnimation.DynamicBack(ChatSettingActivity.this);
                    }
                }
                else if(resultCode == 11)
                {
                    Bundle bundle = data.getExtras();
                    if(bundle != null)
                    {
                        ChatMainItemEntity itemEntity = (ChatMainItemEntity) bundle.getSerializable("itemEntity");

                        Intent intent = new Intent();
                        intent.putExtra("itemEntity", itemEntity);
                        ChatSettingActivity.this.setResult(16, intent);
                        ChatSettingActivity.this.finish();
                        JumpAnimation.DynamicBack(ChatSettingActivity.this);
                    }
                }
            }
        }
    }

    /**
     * 用于根据返回图片来更新
     */
    private void upImage(Bitmap bitmap)
    {
        // A recycled or null bitmap is ignored.
        if(bitmap != null && !bitmap.isRecycled()) {
            // Displays a copy because the original bitmap is recycled at the end of this method.
            head_portrait.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, false));

            // The bitmap is written to a file, and that file is uploaded with the tags "group" and
            // "ChatSettingActivity". The loading dialog shown here is dismissed in the
            // UP_GROUP_HEAD receiver.
            String picPath = ChatInteractionController.setCameraResult(bitmap);
            File file = new File(picPath);
            if (file.exists()) {

                RoundProcessDialog.showLoading(this);

                String file_id = ChatInteractionController.UpFile(this, file, 0L, "group", "ChatSettingActivity");
                // If the upload returns a non-empty id right away, it becomes the group avatar and
                // message 1 saves and broadcasts it.
                if (file_id != null && !file_id.trim().equals("")) {
                    if (itemEntity != null && itemEntity.group != null && itemEntity.group.group_id != null
                            && !itemEntity.group.group_id.trim().equals("")) {
                        itemEntity.group.avatar = file_id;

                        handler.obtainMessage(1, itemEntity.group).sendToTarget();
                    }
                }
            }
            bitmap.recycle();
        }
    }

    /**
     * 用于注册接受广播
     */
    private void getBroadcast()
    {
        // 创建一个新的IntentFilter，并添加action
        IntentFilter intentFilter = new IntentFilter();
        // The only action handled. It carries the upload's JSON "result" and the uploaded
        // library_file as "fileObj".
        intentFilter.addAction("UP_GROUP_HEAD");

        // 创建自定义BroadcastReceiver的实例，用来接收广播
        tar = new TaskActivityReceiver();

        // 将intentFilter和自定义的BroadcastReceiver注册到系统中
        this.registerReceiver(tar, intentFilter);
    }

    private class TaskActivityReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // 根据action，判断操作的内容
            String action = intent.getAction();

            switch (action) {
                case "UP_GROUP_HEAD":
                    // The result JSON must have "success" equal to "true". Its "data.s3filename"
                    // becomes the new file id.
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(result);

                            if (Boolean.parseBoolean(jsonObject.getString("success"))) {
                                jsonObject = jsonObject
                                        .getJSONObject("data");
                                library_file fileObj = (library_file) intent
                                        .getSerializableExtra("fileObj");

                                File photoDir = new File(ChatSettingActivity.this.getCacheDir().getAbsolutePath() + "/PHOTO/");
                                // The local cache file is named by the upload's file_id plus
                                // extension. It is renamed to s3filename plus extension, and the
                                // rename happens only if both canonical paths are inside
                                // cacheDir/PHOTO.
                                String path = ChatSettingActivity.this.getCacheDir().getAbsolutePath() + "/PHOTO/" + fileObj.file_id + fileObj.extension;
                                File file = new File(path);

                                if (file.exists() && isInsideFolder(photoDir, file)) {

                                    path = ChatSettingActivity.this.getCacheDir().getAbsolutePath() + "/PHOTO/" + jsonObject.getString("s3filename") + fileObj.extension;
                                    File dst = new File(path);

                                    boolean isRename = isInsideFolder(photoDir, dst) && LibraryController.renameFileOrFolder(file, dst);

                                    // Only after the renamed file exists is the avatar id
                                    // replaced, the group sent through setGroups, and message 1
                                    // posted to save and notify.
                                    if (isRename && dst.exists()) {
                                        String file_id = jsonObject.getString("s3filename");
                                        if (file_id != null && !file_id.trim().equals("")) {
                                            if (itemEntity.group != null && itemEntity.group.group_id != null
                                                    && !itemEntity.group.group_id.trim().equals("")) {
                                                itemEntity.group.avatar = file_id;

                                                MessageSyncBusiness messageSync = new MessageSyncBusiness();
                                                messageSync.setGroups(ChatSettingActivity.this, itemEntity.group, me, handler);

                                                handler.obtainMessage(1, itemEntity.group).sendToTarget();
                                            }
                                        }
                                    }
                                }
                            }
                        } catch (Exception e) {
                        }

                        RoundProcessDialog.dismissLoading();
                    }
                    break;
            }
        }
    }

    /**
     * Canonical paths resolve ".." and symbolic links before the comparison. Example: with base
     * /c/PHOTO, the prefix is "/c/PHOTO/", so /c/PHOTO/a.jpg matches but /c/PHOTOX/a.jpg does not.
     * The trailing separator is what rejects the sibling folder.
     */
    private static boolean isInsideFolder(File base, File file) throws IOException
    {
        String basePath = base.getCanonicalPath() + File.separator;
        return file.getCanonicalPath().startsWith(basePath);
    }

    /**
     * 更新群名称
     *
     * @param name
     */
    public void setMemoryData(String name)
    {
        // A null or blank name is ignored. The name goes into both the in-memory group and the
        // label, with no save or sync here.
        if(name != null && !name.trim().equals(""))
        {
            if(itemEntity != null)
            {
                itemEntity.group.group_name = name;
                group_name.setText(name);
            }
        }
    }
}
