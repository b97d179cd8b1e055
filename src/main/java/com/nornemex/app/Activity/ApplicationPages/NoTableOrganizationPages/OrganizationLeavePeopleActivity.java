/*
 * Lists employees returned by GetNoJoinPeople, sorted by DepartingEmployeesSort, with a letter
 * side bar that jumps to the first entry for a letter and a search box that filters the adapter.
 * Loading starts with an automatic pull-to-refresh whose listener sends the request, and
 * CallBackApiAnyObj puts the returned list in place. A broadcast receiver, registered in onCreate
 * and removed in onDestroy, takes avatar bitmaps sent with a list of row indexes and posts one
 * handler message per index. The handler draws the bitmap into that row only if the row is on
 * screen. Tapping a row opens the person's details.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InvitationListAdapter;
import com.nornemex.app.Tools.ListOrderingRulesUtils.DepartingEmployeesSort;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Map;

/*
 * 离职员工组织架构
 */
public class OrganizationLeavePeopleActivity extends MainBaseActivity implements SideBarView.LetterSelectListener,CallBackApiAnyObjDelegate {

    /**
     * Built once on the first result; it also serves the letter lookup and the search filter.
     */
    private InvitationListAdapter adapter;

    /**
     * Refilled in place and re-sorted on each load, so the adapter keeps working on the same list
     * object.
     */
    private ArrayList<EmployeesObj> leaveArray;//员工数组

    /**
     * Large letter shown while a side-bar letter is held.
     */
    private TextView mTip;
    private SearchBarLayout search;

    private ListView listView;

    @BindView(R.id.backButton) RelativeLayout backButton;

    @BindView(R.id.downRefresh) PullToRefreshLayout downRefresh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_leave_people);
        JumpAnimation.Dynamic(OrganizationLeavePeopleActivity.this);
        ButterKnife.bind(this);

        // setView must run before setListener, since it assigns listView and search, which the
        // listeners attach to; the refresh is started after both so results have a list to land
        // in.
        setView();

        setListener();

        setThread();

        setReceiver();
    }

    private void setThread(){
        new Thread(new Runnable() {
            @Override
            public void run() {
                downRefresh.autoRefresh();
            }
        }).start();
    }

    private void setReceiver(){
        IntentFilter intentFilter = new IntentFilter();
        // Of these two actions, the receiver below acts only on com.sendHeadIcon.
        intentFilter.addAction("action.RefreshOrganizational");//刷新数据
        intentFilter.addAction("com.sendHeadIcon");//接收头像
        registerReceiver(Receiver, intentFilter);
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                // An avatar broadcast carries the bitmap, the user's ID and an entity whose
                // iconMap holds row indexes per screen key. Only the NotInvitationActivity indexes
                // are used, each sent as message 2 so the rows are updated on the handler's
                // thread.
                case "com.sendHeadIcon":{
                    HeadIconSendEntity sendEntity=(HeadIconSendEntity) intent.getExtras().get("data");
                    // A broadcast without the data entity is ignored.
                    if (sendEntity!=null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                        String userId = (String) intent.getExtras().get("user_id");

                        Map<String, ArrayList<Integer>> headMap = sendEntity.iconMap;
                        if (headMap.containsKey("NotInvitationActivity")) {
                            ArrayList<Integer> indexList = headMap.get("NotInvitationActivity");
                            for (int i = 0; i < indexList.size(); i++) {
                                int index = indexList.get(i);
                                Message msg = new Message();
                                msg.what = 2;
                                msg.obj = index;

                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", userId);
                                bundle.putParcelable("bitmap", bitmap);

                                msg.setData(bundle);

                                handler.sendMessage(msg);
                            }
                        }
                    }
                }
                break;
            }
        }
    };

    /**
     * Each load replaces the whole list and shows it in DepartingEmployeesSort order.
     */
    private void setAdapter(ArrayList<EmployeesObj> array){
        if (leaveArray==null) {
            leaveArray = new ArrayList<EmployeesObj>();
        }else{
            leaveArray.clear();
        }
        leaveArray.addAll(array);

        Collections.sort(leaveArray, new DepartingEmployeesSort());

        if (adapter==null) {
            adapter = new InvitationListAdapter(this,leaveArray);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    private void setView(){
        mTip = (TextView) findViewById(R.id.tip);

        SideBarView sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        sideBarView.setOnLetterSelectListen(this);

        search = (SearchBarLayout)findViewById(R.id.search);

        downRefresh.setOnPullListener(new MyPullListener());
        // The list is the pullable child of the refresh layout rather than a bound view.
        listView = (ListView)downRefresh.getPullableView();
    }

    private void setListener(){
        //回退
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        //某一项被点击
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The detail screen gets the employee, its OU name as title and type FromLeave,
                // under request code 3.
                EmployeesObj Obj = (EmployeesObj)listView.getItemAtPosition(position);
                Intent intent = new Intent(OrganizationLeavePeopleActivity.this,OrganizaitonPeopleInfoActivity.class);
                intent.putExtra("EmployeesObj",Obj);
                intent.putExtra("title",Obj.ou.ou_name);
                intent.putExtra("OrganizationPeopleType","FromLeave");
                startActivityForResult(intent,3);
            }
        });

        search.getEditor().addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(adapter!=null)
                {
                    // Each keystroke refilters the adapter; before the first load there is no
                    // adapter, so typing does nothing.
                    adapter.getFilter().filter(s);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
            }
        });
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if(downRefresh!=null)
        {
            // The refresh header is ended on every callback, and any successful result is taken as
            // the employee list whatever its type.
            downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if(result)
            {
                ArrayList<EmployeesObj> array = (ArrayList<EmployeesObj>) obj;

                setAdapter(array);
            }
        }
    }

    private void getInvitationList(){
        if (NetWork.isNetworkAvailable(this)) {
            SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(this);
            // This activity is passed as the callback for the request.
            syncBusiness.GetNoJoinPeople();
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // On no network, message 1 is sent, and the handler closes the refresh header.
            handler.obtainMessage(1).sendToTarget();
        }
    }

    //字母检索器方法接口
    @Override
    public void onLetterSelected(String letter) {
        // Pressing a letter jumps the list and shows the tip, moving only jumps and updates the
        // tip text, and releasing hides it.
        setListviewPosition(letter);

        mTip.setText(letter);

        mTip.setVisibility(View.VISIBLE);
    }

    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);

        mTip.setText(letter);
    }

    @Override
    public void onLetterReleased(String letter) {
        mTip.setVisibility(View.GONE);
    }

    // 设置listview位置
    private void setListviewPosition(String letter)
    {
        if(adapter!=null)
        {
            int position = adapter.getFirstLetterPosition(letter);
            // A result of -1 means no entry was found for the letter, and the list stays where it
            // is.
            if (position != -1) {
                listView.setSelection(position);
            }
        }
    }

    /**
     * 下拉刷新 上拉加载监听
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        /**
         * Each pull, including the first automatic one, reloads the whole list.
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getInvitationList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }

    }


    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                    break;
                case 2:
                    // msg.obj is an absolute list position, and subtracting the first visible
                    // position gives the child index. Example: position 12 with row 10 first on
                    // screen gives child 2; a row that is off screen yields null and is skipped.
                    int number = (Integer)msg.obj;

                    View view = listView.getChildAt(number-listView.getFirstVisiblePosition());
                    if(view != null)
                    {
                        String user_id = msg.getData().getString("user_id");
                        // Messages with a missing or blank user ID are dropped; a null bitmap
                        // falls back to the default header image.
                        if (user_id != null && !user_id.trim().equals("")){
                            RoundImageView imageView = (RoundImageView)view.findViewById(R.id.image_view);

                            Bitmap bitmap = msg.getData().getParcelable("bitmap");

                            if (bitmap != null) {
                                imageView.setImageBitmap(bitmap);
                            } else {
                                imageView.setImageResource(R.drawable.chat_header_image);
                            }
                        }
                    }
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, then plays the back transition.
        finish();
        JumpAnimation.DynamicBack(OrganizationLeavePeopleActivity.this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the receiver added in setReceiver so it stops getting broadcasts once the
        // activity is gone.
        if (Receiver != null)
            unregisterReceiver(Receiver);
    }
}
