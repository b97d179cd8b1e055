/*
 * Shows the clerks of one store as an A–Z indexed list and, when the launcher asks for it, lets
 * the user pick one or several clerks and hands them back. onCreate binds views and listeners,
 * reads the intent extras, then starts a pull-to-refresh that fetches the clerk list over the
 * network. The reply comes back through CallBackApiAnyObj and is turned into sorted list rows. The
 * selection lives in selectList, which is shared by the item-click handler, the bottom name strip
 * and the adapter. Avatars arrive later by broadcast and are applied to visible rows through the
 * Handler.
 */
package com.nornemex.app.Activity.AddressBookNoTablePages;

import android.annotation.TargetApi;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.ChooseContactActivity;
import com.nornemex.app.Activity.MyPages.MyActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressClerkObj;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreClerkAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.ListOrderingRulesUtils.CompareSort;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.AnimationUtil;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * Acts as its own side-bar letter listener and as the network callback delegate, so both kinds of
 * event arrive on this instance.
 */
public class ClerkAddressBookActivity extends MainBaseActivity implements SideBarView.LetterSelectListener, CallBackApiAnyObjDelegate{

    // 第一次进入的时候循环只执行一次
    private boolean isOne = true;
    // 是否点击了多选按钮 true为多选跳转已选联系人页面传递集合，false为单选
    private boolean isChooseMore = false;

    private LinearLayout ll_Selecte;
    private TextView selectCount; // 选择人数
    /**
     * Contacts passed in under the "result" extra; they are copied into selectList in setThread
     * and not used after that.
     */
    private ArrayList<CustomPeopleObj> headList;
   private StoreClerkAdapter clerkAdapter;
    /**
     * Sorted rows for the list; filled only by setAdapter.
     */
    private ArrayList<CustomPeopleObj> storeClerkArray;
    // 已选中的联系人集合，初始为传递进来的选中集合
    private ArrayList<CustomPeopleObj> selectList;
    // 下拉刷新
    private PullToRefreshLayout PullRefresh;

    private TextView mTip;
    private ListView mListview;

    // 控件
    private RelativeLayout rl_return;
    private SearchBarLayout search;
    private Button determine; // 提交按钮
    // 判断是否显示多选按钮
    private boolean isShow = false;

    /**
     * Store read from the "storeObj" extra; its name becomes the title and its id is the key for
     * the clerk request, so this extra must be present.
     */
    private AddressStoreListObj storeObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_clerk_address_book);
        JumpAnimation.Dynamic(ClerkAddressBookActivity.this);

        // setView must run before setThread, because getData inside it shows the determine button,
        // which setView assigns.
        setView();
        setListener();
        setThread();
    }

    /**
     * 初始化数据并开始刷新
     */
    private void setThread() {
        // Reads the extras before selectList is seeded, so contacts that were already chosen show
        // up as selected on first display.
        getData();
        if (headList == null) {
            headList = new ArrayList<>();
        }
        if (selectList == null) {
            selectList = new ArrayList<>();
        } else {
            selectList.clear();
        }

        selectList.addAll(headList);
        // Shows the bottom strip at once if the caller passed in contacts that were already
        // chosen.
        dataRefresh();

        setBroadcast();

        // Starts the first load; the pull listener's onRefresh is what calls getClerkList.
        PullRefresh.autoRefresh();
    }

    /**
     * 广播注册
     */
    private void setBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("com.sendHeadIcon");
        // From Android 13 (TIRAMISU) on, a receiver registered at runtime must state whether it is
        // exported; here it only takes broadcasts from inside the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(Receiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            registerReceiver(Receiver, intentFilter);
        }
    }

    /**
     * 获取传递进来的值
     */
    private void getData() {
        Intent intent = getIntent();
        // The flag is sent as a string; Boolean.parseBoolean gives true only for "true" (in any
        // case), and false for a missing extra.
        isShow = Boolean.parseBoolean(intent.getStringExtra("isShow"));
        storeObj = (AddressStoreListObj)intent.getSerializableExtra("storeObj");
        // Only matters when isShow is true: false means a tap replaces the selection, and true
        // means taps add to it.
        isChooseMore = intent.getBooleanExtra("isChooseMore", false);
        headList = (ArrayList<CustomPeopleObj>)intent.getSerializableExtra("result");

        TextView titleName = (TextView)findViewById(R.id.tv_typeName); // 标题
        titleName.setText(storeObj.getStore_name());

        // The confirm button appears only in picking mode; otherwise a tap opens the clerk's
        // detail page.
        if (isShow) {
            determine.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 控件设置
     */
    private void setView() {
        rl_return = (RelativeLayout)findViewById(R.id.rl_return); // 返回按钮

        PullRefresh = (PullToRefreshLayout)findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());

        // The list is the pullable child of the refresh layout, not a separate view looked up by
        // id.
        mListview = (ListView)PullRefresh.getPullableView();
        mTip = (TextView)findViewById(R.id.tip);

        SideBarView sideBarView = (SideBarView) findViewById(R.id.sidebarview);
        sideBarView.setOnLetterSelectListen(this);

        search = (SearchBarLayout)findViewById(R.id.search);

        ll_Selecte = (LinearLayout)findViewById(R.id.ll_Selecte);
        determine = (Button) findViewById(R.id.btn_deterMine);
        selectCount = (TextView)findViewById(R.id.tv_selectCount);
    }

    /**
     *  添加列表数据
     */
    @TargetApi(Build.VERSION_CODES.M)
    private void setGridView() {
        // Rebuilt from scratch on each call, with one centered white label per selected contact,
        // taken from people.last_name in selection order.
        LinearLayout ll_addName = (LinearLayout)findViewById(R.id.ll_addName);
        ll_addName.removeAllViews();
        for (CustomPeopleObj obj: selectList) {
            String nameStr = obj.getPeople().last_name;
            TextView tvName = new TextView(this);
            tvName.setBackgroundResource(R.drawable.text_bg);
            tvName.setText(nameStr);
            tvName.setTextSize(12);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(this.getResources().getColor(R.color.white));
            tvName.setPadding(5, 2, 5, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            params.setMargins(5, 2, 5, 2);
            tvName.setLayoutParams(params);
            ll_addName.addView(tvName);
        }
    }

    /**
     * 根据是否添加，刷新UI
     */
    private void dataRefresh() {
        if (selectList == null) {
            selectList =  new ArrayList<>();
        }

        // Example: three selected contacts give the text "(3) 人".
        int cont = selectList.size();
        selectCount.setText("(" + cont + ") 人");
        if (cont > 0) {
            // isOne makes the slide-in animation and strip rebuild happen only when the count goes
            // from zero to non-zero; later additions rely on callers running setGridView
            // themselves.
            if (isOne) {
                ll_Selecte.setVisibility(View.VISIBLE);
                ll_Selecte.setAnimation(AnimationUtil.moveToViewLocation());
                setGridView();
                isOne = false;
            }
        } else {
            // Hides the strip with a slide-out and resets isOne, so the next first selection
            // animates in again.
            ll_Selecte.setVisibility(View.GONE);
            ll_Selecte.setAnimation(AnimationUtil.moveToViewBottom());
            setGridView();
            isOne = true;
        }
    }

    /**
     *  页面事件监听
     */
    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The back arrow always returns the current selection, even an empty one, with
                // result code 100 instead of RESULT_OK.
                intent.putExtra("result", selectList);
                setResult(100, intent);
                onBackPressed();
            }
        });

        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirm does nothing while the selection is empty; otherwise it returns it with
                // RESULT_OK.
                if (selectList.size() > 0){
                    Intent intent = new Intent();
                    intent.putExtra("result", selectList);
                    setResult(RESULT_OK, intent);
                    finish();
                    JumpAnimation.DynamicBack(ClerkAddressBookActivity.this);
                }
            }
        });

        mListview.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View v, int position, long l) {
                // Outside picking mode a tap opens MyActivity with the clerk data; a negative
                // request code means no onActivityResult comes back.
                if (!isShow) {
                    CustomPeopleObj obj = (CustomPeopleObj)adapterView.getItemAtPosition(position);
                    Intent intent = new Intent(ClerkAddressBookActivity.this, MyActivity.class);
                    intent.putExtra("data", obj.getStoreClerkObj());
                    intent.putExtra("activity", "ClerkAddressBookActivity");
                    startActivityForResult(intent, -1);
                } else {
                    // In single-pick mode, the earlier choice and the adapter's checked map are
                    // reset before the tapped row is toggled, so at most one contact stays
                    // selected.
                    if (!isChooseMore) {
                        selectList.clear();
                        clerkAdapter.getIsSelected().clear();
                        clerkAdapter.initData();
                    }

                    // The row's checkbox is toggled through its view holder, and its new state is
                    // saved by list position in the adapter's map.
                    StoreClerkAdapter.ViewHolder holder = (StoreClerkAdapter.ViewHolder)v.getTag();
                    holder.checkBox.toggle();
                    clerkAdapter.getIsSelected().put(position, holder.checkBox.isChecked());
                    clerkAdapter.notifyDataSetChanged();

                    CustomPeopleObj peopleObj = (CustomPeopleObj)adapterView.getItemAtPosition(position);
                    if (holder.checkBox.isChecked()) {
                        if (ChooseContactActivity.activity != null) {
                            peopleObj.isLastAdd = ChooseContactActivity.activity.isLastAdd;
                        }
                        // The display name in the strip is overwritten with the clerk's name
                        // before the contact is added.
                        peopleObj.getPeople().last_name = peopleObj.getStoreClerkObj().getClerkObj().clerk_name;
                        selectList.add(peopleObj);
                    } else {
                        // Removal matches by user id and not by object, so a contact that came in
                        // through the intent extras can also be unchecked.
                        int count = isRepeat(peopleObj);
                        if (count != -1) {
                            selectList.remove(count);
                        }
                    }

                    // Called directly because dataRefresh rebuilds the strip only on the
                    // empty-to-non-empty change.
                    setGridView();
                    dataRefresh();
                }
            }
        });

        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The adapter exists only after the first successful load, so typing before then
                // filters nothing.
                if (clerkAdapter != null) {
                    clerkAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {

            }
        });
    }

    /**
     *获取店员列表数据
     */
    private void getClerkList() {
        // Without a network no request is sent, so the pull spinner is stopped here.
        if (NetWork.isNetworkAvailable(this)) {
            // This activity is passed as the delegate; CallBackApiAnyObj handles the reply tagged
            // "getClerkInfoByStore_id".
            AddressSyncBusiness syncBusiness = new AddressSyncBusiness(this);
            syncBusiness.getClerkInfoByStore_id(storeObj.getStore_id());
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // Without this the pull spinner would keep turning, because no callback will arrive.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 返回响应
     * @param result
     * @param messageResult
     * @param obj
     * @param type
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The spinner is stopped with SUCCEED even when the request fails; a failure is reported
        // only through the dialog.
        if (PullRefresh != null) {
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                // Reply types other than "getClerkInfoByStore_id" are ignored.
                switch (type) {
                    case "getClerkInfoByStore_id":
                        setAdapter((List<AddressClerkObj>) obj);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }

    /**
     * 数据转换
     * @param arry
     */
    private void setAdapter(List<AddressClerkObj> arry) {
        ArrayList<CustomPeopleObj> clerkArry = new ArrayList<>();
        // A null or empty reply still runs the code below, which clears the list.
        if (arry != null && arry.size() > 0) {
            for (AddressClerkObj obj : arry) {
                CustomPeopleObj peopleObj = new CustomPeopleObj();
                peopleObj.getPeople().last_name = obj.getLast_name();
                peopleObj.getUser().user_id = obj.getUser_id();
                // The tenant id comes from the logged-in user and not from the reply.
                peopleObj.getUser().tenant_id = CodeManager.userOBJ(ClerkAddressBookActivity.this).tenant_id;
                // The same user id goes into user.user_id and the clerk's user_id, which isRepeat
                // compares.
                peopleObj.getPeople().reference_id = obj.getUser_id();
                peopleObj.getPeople().people_id = obj.getPeople_id();

                peopleObj.getStoreClerkObj().getClerkObj().clerk_name = obj.getLast_name();
                peopleObj.getStoreClerkObj().getClerkObj().clerk_id = obj.getClerk_id();
                peopleObj.getStoreClerkObj().getClerkObj().user_id = obj.getUser_id();
                peopleObj.getStoreClerkObj().getClerkObj().mobile = obj.getMobile();
                peopleObj.getStoreClerkObj().getClerkObj().photo_id = obj.getPhoto_id();
                peopleObj.getStoreClerkObj().getClerkObj().email = obj.getEmail();

                String spell = ChineseToEnglish.getFirstSpell(peopleObj.getStoreClerkObj().getClerkObj().clerk_name);
                // Index letter is the first character of the spelling, upper-cased; e.g. a
                // spelling starting with "w" gives "W", while an empty spelling or one starting
                // with a digit or symbol gives "#".
                String substring = spell.isEmpty() ? "#" : spell.substring(0, 1).toUpperCase();
                if (substring.matches("[A-Z]")) {
                    peopleObj.getStoreClerkObj().setLetter(substring);
                } else {
                    peopleObj.getStoreClerkObj().setLetter("#");
                }
                clerkArry.add(peopleObj);
            }
        }

        // The list object is cleared and refilled rather than replaced, so the object given to the
        // adapter on the first load is the one refreshed later.
        if (storeClerkArray == null) {
            storeClerkArray = new ArrayList<>();
        } else {
            storeClerkArray.clear();
        }
        storeClerkArray.addAll(clerkArry);
        // 根据a-z进行排序源数据
        Collections.sort(storeClerkArray, new CompareSort());

        if (clerkAdapter != null) {
            clerkAdapter.notifyDataSetChanged();
        } else {
            // The first load creates the adapter with the shared selectList and the handler; later
            // loads only notify it.
            clerkAdapter = new StoreClerkAdapter(ClerkAddressBookActivity.this, storeClerkArray, isShow, selectList, handler);
            // 设置适配器
            mListview.setAdapter(clerkAdapter);
        }
    }

    /**
     * 查找集合中相同用户的位置，没有则返回-1
     * @param itemObj
     * @return
     */
    private int isRepeat(CustomPeopleObj itemObj) {
        // Linear search, stopping at the first match; e.g. with selected user ids [a, b, c], a row
        // for "b" gives 1, and an unknown id gives -1.
        int headListCount = selectList.size();
        int j = -1;
        for (int i = 0; i < headListCount; i++) {
            CustomPeopleObj Obj = selectList.get(i);
            if (Obj.getUser().user_id.equals(itemObj.getStoreClerkObj().getClerkObj().user_id)) {
                j = i;
                break;
            }
        }
        return j;
    }

    /**
     * 滑动选中字母监听
     * @param letter
     */
    @Override
    public void onLetterSelected(String letter) {
        // Touching a letter jumps to its section and shows the large letter overlay in mTip.
        setListviewPosition(letter);
        mTip.setText(letter);
        mTip.setVisibility(View.VISIBLE);
    }

    /**
     * 滑动字母改变监听
     * @param letter
     */
    @Override
    public void onLetterChanged(String letter) {
        setListviewPosition(letter);
        mTip.setText(letter);
    }

    /**
     * 滑动字母抬起监听
     * @param letter
     */
    @Override
    public void onLetterReleased(String letter) {
        // The overlay is hidden when the finger lifts; the list stays where the last letter put
        // it.
        mTip.setVisibility(View.GONE);
    }

    /**
     * 根据字母跳转listview位置
     * @param letter
     */
    private void setListviewPosition(String letter) {
        if (clerkAdapter != null) {
            // -1 means no clerk's name has that letter, so the list is left where it is.
            int firstLetterPosition = clerkAdapter.getFirstLetterPosition(letter);
            if (firstLetterPosition != -1) {
                mListview.setSelection(firstLetterPosition);
            }
        }

    }

    private void remindMessage(String messageResult) {
        // Message dialog with a single "确定" button, which only closes it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示",
                messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // Each pull, including the autoRefresh in setThread, sends a new request for the
            // store's clerks.
            getClerkList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    @Override
    public void onBackPressed() {
        // The hardware back key finishes without setting a result; only the two buttons set one.
        finish();
        JumpAnimation.DynamicBack(ClerkAddressBookActivity.this);
    }

    /**
     * 用于刷新列表和更新头像
     */
    Handler handler = new Handler(){
        // Messages may arrive after the activity is gone, so views are touched only while it is
        // not destroyed.
        @Override
        public void handleMessage(Message msg) {
            if(!ClerkAddressBookActivity.this.isDestroyed()) {
                switch (msg.what) {
                    case 8: // 刷新listview
                        if (clerkAdapter != null) {
                            clerkAdapter.notifyDataSetChanged();
                        }
                        break;
                    case 2: // 设置头像
                        int position = (int) msg.obj;
                        // msg.obj is an adapter position; the child index is relative to the first
                        // visible row, e.g. position 12 with first visible 10 gives child 2, and
                        // rows off screen give null and are skipped.
                        View view = mListview.getChildAt(position - mListview.getFirstVisiblePosition());
                        if (view != null) {
                            String user_id = msg.getData().getString("user_id");
                            // A blank user id leaves the avatar unchanged; a missing bitmap shows
                            // the default head image.
                            if (user_id != null && !user_id.trim().equals("")) {
                                RoundImageView imageView = (RoundImageView) view.findViewById(R.id.image_view);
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
        }
    };

    /**
     * Handles avatar broadcasts. Each index listed under this activity's key in the entity's icon
     * map becomes one what=2 message carrying the same bitmap and user id, so the update runs
     * through the Handler.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action){
                case "com.sendHeadIcon":
                    HeadIconSendEntity sendEntity = (HeadIconSendEntity) intent.getExtras().get("data");
                    if (sendEntity != null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                        String userId = (String) intent.getExtras().get("user_id");
                        Map<String,ArrayList<Integer>> headMap = sendEntity.iconMap;
                        // The map is keyed by screen name; entries meant for other screens are
                        // ignored.
                        if (headMap.containsKey("ClerkAddressBookActivity")) {
                            ArrayList<Integer> indexList = headMap.get("ClerkAddressBookActivity");
                            for (int i=0;i<indexList.size();i++){
                                int index = indexList.get(i);
                                Message msg=new Message();
                                msg.what=2;
                                msg.obj = index;
                                Bundle bundle = new Bundle();
                                bundle.putString("user_id", userId);
                                bundle.putParcelable("bitmap", bitmap);
                                msg.setData(bundle);
                                handler.sendMessage(msg);
                            }
                        }
                    }

                    break;

            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters what setBroadcast registered, so no broadcast reaches this activity after it
        // is destroyed.
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }
}
