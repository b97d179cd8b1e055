/*
 * Shows a list of colleague-circle posts built from the "postArry" intent extra and keeps it
 * current through pull-to-refresh, load-more, broadcasts and activity results. onCreate finds the
 * views, wires the listeners and starts a thread that reads the extras, registers the receiver and
 * triggers the first auto refresh. Refreshes go through AssociatesBusiness with this activity's
 * handler, whose messages 1 and 2 end the refresh indicator and call setViewShow. setViewShow asks
 * AssociatesManager for entities and refills the single arrayList the adapter holds. The fields
 * offset, listCount and sumCount are shared between setViewShow and load-more to decide whether
 * more rows remain.
 */
package com.nornemex.app.Activity.AssociatesPages;

import android.Manifest;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.InspectionStopPages.CallBackApiMessageDelegate;
import com.nornemex.app.Activity.LoginRegisterPages.PermissionsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.AssociatesManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.rms_logbook_post;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AssociatesAdapter;
import com.nornemex.app.Tools.Bean.FileInfo;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.PermissionsChecker;
import com.nornemex.app.Tools.View.RoundImageView;

import java.util.ArrayList;
import java.util.Map;

public class AssociatesActivity extends MainBaseActivity implements CallBackApiMessageDelegate {

    /*-------------------------------------------------变量区-----------------------------------------------------*/
    /*************************************系统常量*****************************************/
    private static final String CAMERA_PERMISSIONS = Manifest.permission.CAMERA;
    private PermissionsChecker mPermissionsChecker; // 权限检查对象
    /*************************************控件变量*****************************************/
    public CurrentUser me;
    private PullToRefreshLayout PullRefresh;//上拉加载
    private ListView listView;
    private ImageView follow;
    private View emptyView;
    private TextView tv_prompt;
    private LinearLayout camera;//拍照
    private RelativeLayout back;//返回按钮
    private ArrayList<AssociatesEntity> arrayList = new ArrayList<AssociatesEntity>();
    private AssociatesAdapter adapter;
    /*************************************数据变量*****************************************/
    private int scrolledX;
    private int scrolledY;
    /**
     * Size of arrayList just before the latest rebuild; it is passed to
     * AssociatesManager.getEntity and compared with sumCount in onLoadMore.
     */
    private int listCount;
    /**
     * Size of the list returned by the latest getEntity call; when it equals listCount, a
     * load-more leaves the list unchanged.
     */
    private int sumCount;
    /**
     * Makes setThread call autoRefresh only on the first run.
     */
    private boolean isFirstIn = true;
    /**
     * Zero makes setViewShow rebuild from an empty list, so listCount becomes 0; load-more
     * increments it so the current row count is kept as listCount.
     */
    private int offset = 0;
    /**
     * The first "down_refresh" broadcast only sets this to true; later ones fetch the timeline.
     */
    private boolean isAutoRefresh = false;//自动刷新
    /**
     * Source posts read from the launching intent and handed to AssociatesManager on every
     * rebuild; stays null if the extra is absent.
     */
    private ArrayList<rms_logbook_post> postArry;
    private String activityStr;


    /********************************************Broadcast广播******************************************/
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        // Runs the action that matches the broadcast: "Update" and "SocketUpdate" rebuild the
        // list, "down_refresh" refetches, "com.sendHeadIcon" patches avatars and
        // "DOWNLOAD_ACTION_FINISHED" redraws rows.
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "Update":
                    setViewShow();
                    break;
                case "SocketUpdate":
                    setViewShow();
                    break;
                case "down_refresh":
                    if (PullRefresh != null && isAutoRefresh) {
                        getTimeLine();
                    }
                    isAutoRefresh = true;
                    break;
                case "com.sendHeadIcon"://去头像处理
                    // The extras must carry the entity under "data", plus "bitmap" and "user_id";
                    // positions for this screen are stored in iconMap under the key
                    // "AssociatesActivity".
                    HeadIconSendEntity sendEntity = (HeadIconSendEntity) intent.getExtras().get("data");
                    if (sendEntity != null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                        String userId = (String) intent.getExtras().get("user_id");
                        Map<String, ArrayList<Integer>> headMap = sendEntity.iconMap;
                        if (headMap.containsKey("AssociatesActivity")) {
                            ArrayList<Integer> indexList = headMap.get("AssociatesActivity");
                            for (int i = 0; i < indexList.size(); i++) {
                                int index = indexList.get(i);
                                // A fresh Message is built for each position because a Message
                                // instance cannot be queued twice.
                                Message msg = new Message();
                                msg.what = 3;
                                msg.obj = index;
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id",userId);
                                bundle.putParcelable("bitmap",bitmap);
                                msg.setData(bundle);
                                // Each position becomes handler message 3, which updates the
                                // avatar only if that row is on screen.
                                handler.sendMessage(msg);
                            }
                        }
                    }
                    break;
                case "DOWNLOAD_ACTION_FINISHED"://附件加载完成
                    FileInfo fileInfo = (FileInfo) intent.getSerializableExtra("fileinfo");
                    if(adapter != null&&fileInfo != null){
                        // Only downloads started from this window refresh the list.
                        if(fileInfo.getCurrentWindow() != null&&fileInfo.getCurrentWindow().equals("AssociatesActivity")){
                            adapter.notifyDataSetChanged();
                        }
                    }
                    break;
            }
        }
    };

    /********************************************handler------------------------------------------------------*/
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Dispatches on msg.what: 1 and 2 end a refresh, 3 sets one row's avatar and 8
            // rebuilds the list.
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://加载网络刷新成功
                    // The layout is told SUCCEED even when loading failed, and in both cases the
                    // list is rebuilt from postArry.
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    setViewShow();
                    break;
                case 2://加载网络刷新失败
                    PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    setViewShow();
                    break;
                case 3:
                    int number = (int) msg.obj;
                    // Converts the adapter position to a child index among visible rows. For
                    // example, position 7 with first visible position 5 gives child 2. Rows that
                    // are off screen give an index out of range, getChildAt returns null and
                    // nothing changes.
                    View view = listView.getChildAt(number - listView.getFirstVisiblePosition());
                    if (view != null) {
                        String user_id = msg.getData().getString("user_id");
                        // A missing or blank user id leaves the row as it is.
                        if (user_id == null || user_id.trim().equals("")) {
                            break;
                        }
                        RoundImageView imageView = (RoundImageView) view.findViewById(R.id.header);
                        Bitmap bitmap  = msg.getData().getParcelable("bitmap");
                        // Without a bitmap the row falls back to the default chat avatar.
                        if(bitmap != null){
                            imageView.setImageBitmap(bitmap);
                            break;
                        }else{
                            imageView.setImageResource(R.drawable.chat_header_image);
                        }
                    }
                    break;
                case 8://刷新  主框架关系列表
                    setViewShow();
                    break;
            }
        }
    };


    /*----------------------------------------------------方法区----------------------------------------------------*/
    /*************************************系统方法*****************************************/
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setView must run first, because setListener and setThread use the views it looks up.
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_associates);
        setView();
        setListener();
        setThread();
    }

    /**
     * 开启线程
     */
    private void setThread() {
        // Reads the extras and registers the receiver on a background thread. getData runs before
        // the first refresh so that setViewShow can read postArry.
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
                setBroadcast();
                if (isFirstIn) {
                    PullRefresh.autoRefresh();
                    isFirstIn = false;
                }
            }
        }).start();
    }

    /**
     * 注册广播
     */
    private void setBroadcast() {
        // Registers exactly the actions that onReceive handles; onDestroy unregisters the
        // receiver.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("Update");
        intentFilter.addAction("SocketUpdate");
        intentFilter.addAction("down_refresh");
        intentFilter.addAction("com.sendHeadIcon");
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        registerReceiver(Receiver, intentFilter);
    }

    /*************************************业务方法*****************************************/
    /**
     * 获取数据
     */
    private void getData() {
        Intent intent = getIntent();
        postArry = (ArrayList<rms_logbook_post>) intent.getSerializableExtra("postArry");
        activityStr = intent.getStringExtra("fromActivity");
        // When "isAnimation" is true the opening transition plays a second time.
        boolean isAnimation = intent.getBooleanExtra("isAnimation", false);
        if (isAnimation) {
            JumpAnimation.Dynamic(this);
        }
    }

    //获取同事圈数据
    private void getTimeLine() {
        // Sends the current time from getDateEN with the request; results come back through
        // handler messages.
        GetTimeUtil getTime = new GetTimeUtil();
        String timestamp =getTime.getDateEN();
        AssociatesBusiness associatesBusiness = new AssociatesBusiness(this, handler);
        associatesBusiness.GetTimeLine(timestamp);
    }

    //刷新关系列表
    private void setViewShow() {
        // Example: with offset 0 the list is cleared, so listCount is 0. With offset greater than
        // 0 and 10 rows shown, listCount is 10 and getEntity(postArry, 10) builds the next list.
        if (offset == 0) {
            arrayList.clear();
        }
        if (arrayList != null) {
            listCount = arrayList.size();
        }
        AssociatesManager manager = new AssociatesManager(this);
        ArrayList<AssociatesEntity> arry = manager.getEntity(postArry,listCount);
        // The list is emptied and refilled in place rather than replaced, so the adapter, which
        // holds this same instance, sees the new rows.
        arrayList.clear();
        sumCount = arry.size();
        arrayList.addAll(arry);
        // An empty result shows the empty view with a prompt to add a case share.
        if (arrayList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            tv_prompt.setText("请点击右上角加号新增案例分享");
        }else{
            emptyView.setVisibility(View.GONE);
        }
        setAdapter(arrayList);
    }

    //设置同事圈适配器
    private void setAdapter(final ArrayList<AssociatesEntity> arrayList) {
        // This is called from the receiver, the handler and load-more, and adapter work is kept
        // on the UI thread. The adapter holds the same list instance, so notifyDataSetChanged is
        // enough after the first call.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new AssociatesAdapter(AssociatesActivity.this, listView, arrayList, handler);
                    listView.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * 设置监听
     */
    private void setListener() {
        //返回
        back.setOnClickListener(new View.OnClickListener() {
            // Routes through onBackPressed so the back transition plays.
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        //拍照监听
        camera.setOnClickListener(new View.OnClickListener() {
            // Request code 2 makes onActivityResult refresh the list when the editor returns
            // result code 1.
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("Activity", "AssociatesActivity");
                intent.setClass(AssociatesActivity.this, AddColleagueCircleActivity.class);
                startActivityForResult(intent, 2);
            }
        });

        //listView点击监听
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            // The detail screen also uses request code 2, so a result code of 1 from it refreshes
            // the list too.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AssociatesEntity obj = (AssociatesEntity) parent.getItemAtPosition(position);
                Intent intent = new Intent(AssociatesActivity.this, AssociatesInfoActivity.class);
                intent.putExtra("associatesEntity", obj);
                startActivityForResult(intent, 2);
            }
        });
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Any scroll state change hides the layout the adapter currently has open,
                // animates it out and drops the reference so it is hidden only once.
                if (adapter.layout != null) {
                    adapter.layout.setVisibility(View.GONE);
                    adapter.layout.setAnimation(AnimationUtils.makeOutAnimation(AssociatesActivity.this, true));
                    adapter.layout = null;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });
        // Registering a click listener with an empty body makes the view clickable but gives the
        // click no effect.
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

    }

    /**
     * 计算列表滚动距离
     */
    public int getScrollY() {
        // Estimates the scroll offset in pixels by assuming every row has the height of the first
        // visible child. Example: first visible position 3, child height 200 and top -50 give 50 +
        // 600 = 650. Returns 0 when no rows exist.
        View c = listView.getChildAt(0);
        if (c == null) {
            return 0;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int top = c.getTop();
        return -top + firstVisiblePosition * c.getHeight();
    }

    //权限监测开始
    private void startPermissionsActivity(String... permissions) {
        // Starts the permission screen with request code 0, an empty string argument and the given
        // permissions.
        PermissionsActivity.startActivityForResult(this, 0, "", permissions);
    }

    //上拉加载更多
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Resetting offset makes the next rebuild start from an empty list.
            offset = 0;
            if (NetWork.isNetworkAvailable(AssociatesActivity.this)) {
                getTimeLine();
            } else {
                Toast.makeText(AssociatesActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                // Without a network, message 1 still closes the refresh indicator and shows
                // whatever postArry yields.
                handler.obtainMessage(1).sendToTarget();
            }
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // Trace: after a refresh listCount is 0 and sumCount is n. If n is greater
                    // than 0, load-more sets listCount to n and takes a new sumCount m. Once m
                    // equals n, further load-more calls add nothing.
                    if (listCount != sumCount) {
                        // The rebuild and the indicator update are posted to the UI thread because
                        // they touch views.
                        offset++;
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                setViewShow();
                                PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                            }
                        });
                    } else {
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                // Created on the UI thread, so the delayed finish also runs there,
                                // 2000 ms later, with no change to the list.
                                Handler handler = new Handler();
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        PullRefresh.loadmoreFinish(PullToRefreshLayout.SUCCEED);
                                    }
                                }, 2000);
                            }
                        });
                    }
                }
            }).start();
        }
    }

    /**
     * 设置控件
     */
    private void setView() {
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is the pullable view owned by the refresh layout, not a separate view from the
        // layout file.
        listView = (ListView) PullRefresh.getPullableView();
        back = (RelativeLayout) findViewById(R.id.rl_return);
        camera = (LinearLayout) findViewById(R.id.camera);
        follow = (ImageView) findViewById(R.id.follow);
        emptyView = findViewById(R.id.emptyView);
        tv_prompt = (TextView) findViewById(R.id.tv_prompt);
        mPermissionsChecker = new PermissionsChecker(this);
        // Takes the current user from the instance that MainActivity.getActivity() returns.
        me = MainActivity.getActivity().me;
    }

    //接口回调
    @Override
    public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
        // On success, shows a confirmation dialog and rebuilds the list from the start. On
        // failure, shows the returned message. The loading dialog is dismissed in both cases.
        if (result) {
            final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "分享成功", false, true, null, "关闭");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
            offset = 0;
            setViewShow();
        } else {
            remindMessage(messageResult);
        }
        RoundProcessDialog.dismissLoading();
    }

    /**
     * The four-argument callback has an empty body, so calls to it have no effect.
     */
    @Override
    public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

    }

    /**
     * 提示信息弹框
     *
     * @param messageResult
     */
    private void remindMessage(String messageResult) {
        // Shows the given text in a dialog whose OK button only dismisses it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // With RESULT_OK, request code 0 adds type "album" and 1 adds "shoot". Any other code
        // forwards with no type. The returned intent is nested as the "data" extra for the editor.
        if (resultCode == RESULT_OK) {
            Intent intent = new Intent();
            intent.setClass(AssociatesActivity.this, AddColleagueCircleActivity.class);
            switch (requestCode) {
                case 0:    // 调用相册拿到了图片
                    intent.putExtra("type", "album");
                    break;
                case 1:   // 调用相机拿到了图片
                    intent.putExtra("type", "shoot");
                    break;
            }
            intent.putExtra("data", data);
            startActivityForResult(intent, 2);
            JumpAnimation.Dynamic(this);
        } else if (resultCode == 1) {
            switch (requestCode) {
                case 2:
                    handler.obtainMessage(1).sendToTarget();
                    break;
            }
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and routed through onBackPressed.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            onBackPressed();
            return true;
        }
        if (KeyEvent.KEYCODE_HOME == keyCode) {
            // Kills the whole app process, not only this screen.
            android.os.Process.killProcess(android.os.Process.myPid());
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        // The reverse transition plays after the screen finishes.
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Redraws the rows on return so that changes made while away show up.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {
            // Pairs with the registration in setBroadcast.
            unregisterReceiver(Receiver);
        }
    }
}
