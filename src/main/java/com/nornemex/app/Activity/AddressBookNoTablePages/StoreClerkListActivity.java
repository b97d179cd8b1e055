/*
 * Shows the stores the server returns for every store saved locally, lets the user filter them by
 * search text or jump by first letter, and opens a clerk page for the chosen store. onCreate finds
 * the views, attaches listeners, builds the store-id argument, reads the intent extras and then
 * starts the pull layout's auto refresh. A refresh that reaches MyPullListener.onRefresh sends the
 * request, and CallBackApiAnyObj passes the returned list through setArry and initAdapter into the
 * list. headList, the people already chosen, travels to the clerk page and comes back with each
 * result, and is handed to the caller when this page closes.
 */
package com.nornemex.app.Activity.AddressBookNoTablePages;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessObject.AddressStoreListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.EntityManager.rms_storeManager;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.StoreClerkListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.ListOrderingRulesUtils.AddressStoreListSort;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.ChineseToEnglish;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.SearchBarLayout;
import com.nornemex.app.Tools.View.SideBarView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StoreClerkListActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate, SideBarView.LetterSelectListener {
    /**
     * Read from the intent and only handed on to ClerkAddressBookActivity; this page never uses it
     * itself.
     */
    private String isShow;
    private ListView storeClerkList;
    private TextView mTip;
    private RelativeLayout rl_return;//返回按钮
    private ArrayList<AddressStoreListObj> storeListArry;//列表数据集合
    private StoreClerkListAdapter storeListAdapter;//列表适配器
    private SearchBarLayout search;//搜索框
    private boolean isChooseMore = false;//判断是否多选
    private PullToRefreshLayout PullRefresh;//拉刷新、加载更多控件
    /**
     * Holds the JSON-array text that initData builds, and is the only argument sent with the
     * clerk-list request.
     */
    private String storeId = "";
    /**
     * Null when the starting intent has no "result" extra; it is passed on as is and replaced
     * whenever a child page sends a list back.
     */
    private ArrayList<CustomPeopleObj> headList;//转发、联系人名片用到的数据集合

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_store_clerk_list);
        JumpAnimation.Dynamic(this);
        // setView must run before setListener, because the listeners are attached to the views it
        // looks up.
        setView();
        setListener();
        initData();
        getData();
        // Runs last, so storeId and the intent extras are already set when a refresh sends the
        // request.
        PullRefresh.autoRefresh();

    }

    private void getData() {
        Intent intent = this.getIntent();
        isShow = intent.getStringExtra("isShow");
        isChooseMore = intent.getBooleanExtra("isChooseMore", false);//获取是否多选
        // This cast is unchecked, and the value is null when the extra is missing.
        headList = (ArrayList<CustomPeopleObj>) intent.getSerializableExtra("result");//获取已选人的集合

    }

    private void initData() {
        //获取本地所有门店信息，拼成JSON数组形式的门店id
        rms_storeManager rms_storeM = new rms_storeManager();
        ArrayList<rms_store> storeArry = rms_storeM.getEntitys(this);
        // Two stores with ids a and b give ["a","b"]; with no local stores the text stays "[]".
        storeId = "[";
        for (int i = 0; i < storeArry.size(); i++) {
            rms_store storeObj = storeArry.get(i);
            // Only the last id is written without a trailing comma, which keeps the array text
            // well formed.
            if (i == storeArry.size() - 1) {
                storeId += "\"" + storeObj.store_id + "\"";
            } else {
                storeId += "\"" + storeObj.store_id + "\",";
            }
        }
        storeId += "]";
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);//头部返回按钮
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);//拉刷新、加载更多控件
        //设置监听事件
        PullRefresh.setOnPullListener(new MyPullListener());
        // The list is taken from the pull layout rather than from the layout file, so pulling on
        // the list itself triggers the refresh.
        storeClerkList = (ListView) PullRefresh.getPullableView();//获取list列表控件

        mTip = (TextView) this.findViewById(R.id.tip);//首字母提示框

        SideBarView indexBar = (SideBarView) this.findViewById(R.id.sidebarview);//首字母列表索引
        indexBar.setOnLetterSelectListen(this);

        search = (SearchBarLayout) this.findViewById(R.id.search);//搜索框
    }

    /**
     * 给控件设置事件
     */
    private void setListener() {
        //返回按钮
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                //向前传值
                intent.putExtra("result", headList);
                // Returns code 100, not RESULT_OK, so a caller can tell a plain return with the
                // current selection apart from a finished forward; this page handles code 100 from
                // its own child the same way.
                setResult(100, intent);
                StoreClerkListActivity.this.onBackPressed();
            }
        });
        //当前页item点击事件
        storeClerkList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                AddressStoreListObj obj = (AddressStoreListObj) adapterView.getItemAtPosition(i);
                Intent intent = new Intent(StoreClerkListActivity.this, ClerkAddressBookActivity.class);
                intent.putExtra("storeObj", obj);
                intent.putExtra("result", headList);
                intent.putExtra("isShow", isShow);
                intent.putExtra("isChooseMore", isChooseMore);
                // Request code 2 is the one onActivityResult checks for this page's results.
                startActivityForResult(intent, 2);
            }
        });
        //搜索框输入监听器
        search.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // The adapter exists only after the first successful load, so text typed before
                // then filters nothing.
                if (storeListAdapter != null) {
                    storeListAdapter.getFilter().filter(charSequence);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        //搜索框取消
        search.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {

            }
        });
    }

    /**
     * 请求数据
     */
    private void getStoreClerkList() {
        // Without a network no request is sent, so the refresh is finished here instead of
        // through CallBackApiAnyObj.
        if (NetWork.isNetworkAvailable(this)) {
            //调用后台数据
            AddressSyncBusiness AddressBuess = new AddressSyncBusiness(this);
            AddressBuess.getClerkListByStore_id(storeId);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * 调用接口回调
     */
    @Override
    public void CallBackApiAnyObj(boolean isSuccess, String resultMessage, Object resultObj, String flag) {
        // When the pull layout is not set, the whole callback is ignored, including the error
        // dialog.
        if (PullRefresh != null) {
            // 结束刷新或者加载更多
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (isSuccess) {
                // flag names the request that answered; only the clerk-list request is handled,
                // and any other flag only ends the refresh.
                switch (flag) {
                    case "getClerkListByStore_id":
                        setArry((List<AddressStoreListObj>) resultObj);//获取返回的list
                        break;
                    default:
                        break;
                }
            } else {
                // A failure shows its message in a dialog unless the filtered message equals "{}",
                // in which case nothing is shown.
                if (!ProjectUtil.Filter(resultMessage).equals("{}")) {
                    //弹出警告框，不退出联系人页面
                    remindMessage(resultMessage);
                }
            }
        }
    }

    /**
     * 解析返回的list，给每个对象设置名称首字母
     */
    private void setArry(List<AddressStoreListObj> arry) {
        // A null or empty result leaves the list from the last load on screen.
        if (arry != null && arry.size() > 0) {
            List<AddressStoreListObj> arryList = new ArrayList<>();

            //循环获取名字对象，判断是否是字母，解析
            for (AddressStoreListObj obj : arry) {
                // The first character of the name's spelling is taken and upper-cased; a spelling
                // starting with "b" gives "B", while a digit or symbol fails the [A-Z] test and is
                // filed under "#".
                String name1 = ChineseToEnglish.getFirstSpell(obj.getStore_name()).substring(0, 1).toUpperCase();
                if (name1.matches("[A-Z]")) {
                    obj.setLetter(name1);//设置首字母
                } else {
                    obj.setLetter("#");
                }
                arryList.add(obj);
            }
            // The order comes from AddressStoreListSort, and the letter index jumps to positions
            // in this sorted list.
            Collections.sort(arryList, new AddressStoreListSort());//根据名字排序
            initAdapter(arryList);//显示
        }
    }

    /**
     * 初始化适配器
     */
    private void initAdapter(List<AddressStoreListObj> arryList) {
        // One list object is kept and refilled, and the adapter is built with it only once; later
        // loads just notify the adapter that the data changed.
        if (storeListArry == null) {
            storeListArry = new ArrayList<AddressStoreListObj>();
        } else {
            storeListArry.clear();
        }
        storeListArry.addAll(arryList);
        if (storeListAdapter != null) {
            storeListAdapter.notifyDataSetChanged();
        } else {
            storeListAdapter = new StoreClerkListAdapter(this, storeListArry);
            storeClerkList.setAdapter(storeListAdapter);
        }
    }

    /**
     * 右侧按着首字母选择
     */
    @Override
    public void onLetterSelected(String s) {
        // Moves the list to the letter's first entry and shows the letter in the large tip view.
        setListviewPosition(s);
        mTip.setText(s);
        mTip.setVisibility(View.VISIBLE);
    }

    /**
     * 右侧向上、下首字母选择
     */
    @Override
    public void onLetterChanged(String s) {
        // While the finger slides along the bar, only the position and the tip text change; the
        // tip stays visible.
        setListviewPosition(s);
        mTip.setText(s);
    }

    /**
     * 右侧首字母松开选择
     */
    @Override
    public void onLetterReleased(String s) {
        // The tip is hidden only when the finger lifts off the bar.
        mTip.setVisibility(View.GONE);
    }

    /**
     * 设置首字母列表选择
     */
    private void setListviewPosition(String s) {
        if (storeListAdapter != null) {
            int position = storeListAdapter.getFirstLetterPosition(s);
            // -1 means no entry starts with that letter, so the list keeps its current position.
            if (position != -1) {
                storeClerkList.setSelection(position);
            }
        }
    }

    /**
     * 弹出警告框
     */
    private void remindMessage(String resultMessage) {
        // The dialog's only button dismisses it, and the page stays open behind it.
        final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", resultMessage, false, true, null, "确定");
        //确定按钮
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // Finishes first, then plays the matching back animation; the return button also ends up
        // here.
        this.finish();
        JumpAnimation.DynamicBack(this);
    }

    /**
     * 拉刷新、加载更多控件监听
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            // 下拉刷新操作
            getStoreClerkList();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    /**
     * 接收店员页面返回的已选人集合
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // RESULT_OK from the clerk page means a forward was completed: the new selection is taken,
        // sent back with RESULT_OK, and this page closes too.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                //点击名片转发后
                case 2:
                    headList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");//获取转发的对象集合
                    Intent intent = new Intent();//返回值
                    intent.putExtra("result", headList);//输入参数
                    setResult(RESULT_OK, intent);
                    finish();
                    break;
            }
        }
        // Code 100 means the user simply went back from the clerk page: only the selection is
        // updated and this page stays open.
        if(resultCode==100&&requestCode==2){
            headList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");//获取已选人的集合
        }
    }

}
