/*
 * Shows one level of a department tree as a pick list, under a horizontal breadcrumb of the OUs
 * walked so far. Each level is a new instance of this same activity. Its intent carries the OU to
 * list, the breadcrumb trail and the OU that may not be chosen, and the list is fetched through
 * SyncOrganizationBusiness once the pull-to-refresh starts. Picking a row writes into
 * SelectDepartmentAdapter's static selection map, which all levels share, so the map is rebuilt
 * when a level comes back to the front. Save and close results travel back down the chain of open
 * levels through onActivityResult, each level passing them on and finishing.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DepartmentNameListAdapter;
import com.nornemex.app.Tools.Adapter.SelectDepartmentAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.HorizontalListView;
import com.nornemex.app.Tools.View.views.RefreshListView;

import java.util.ArrayList;
import java.util.HashMap;

public class OrganizationDepartTreeActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{
    private String clickOu;//记录点击OU的ID

    //type(选择部门：从部门进去；选择部门：从人员进去)
    enum OrganizationSelectDepartType {FromPeople,FromDepart}

    private NoTableOrganizationObj organizationObj;
    /**
     * Defaults to FromDepart; getData changes it only when the intent's type string is exactly
     * FromPeople or FromDepart.
     */
    private OrganizationSelectDepartType departType = OrganizationSelectDepartType.FromDepart;
    private ArrayList<DepartNameObj> departNameArry;//传过来的部门名称数组

    private String typeStr;//活动的类型

    /**
     * Built on the first list result and reused; later results only refill dataArray and notify
     * it.
     */
    private SelectDepartmentAdapter adapter;
    /**
     * Rows shown in listView, refilled in place; the save handler picks selected rows out of it by
     * position.
     */
    private ArrayList<DepartNameObj> dataArray;
    /**
     * OU whose child departments this screen lists; it is sent as the parent to GetNoTableDepart
     * and, with ouName, appended as the last breadcrumb entry.
     */
    private String ou_id;
    private String ouName;

    @BindView(R.id.backButton) RelativeLayout backButton;
    @BindView(R.id.saveButton) Button saveButton;
    @BindView(R.id.closeButton) Button closeButton;
    @BindView(R.id.scrollView) HorizontalListView scrollView;
    @BindView(R.id.listView) RefreshListView listView;//listView
    @BindView(R.id.refresh_view) PullRefreshLayout downRefresh;//下拉刷新

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_depart_tree);
        ButterKnife.bind(this);

        // Screens opened with DynamicBack set play the back-style transition on entry instead of
        // the forward one.
        boolean isDynamicBack = getIntent().getBooleanExtra("DynamicBack",false);
        if (isDynamicBack){
            JumpAnimation.DynamicBack(OrganizationDepartTreeActivity.this);
        }else{
            JumpAnimation.Dynamic(OrganizationDepartTreeActivity.this);
        }

        // Listeners are set before autoRefresh so the refresh listener is in place, and getData
        // runs before it so ou_id is set when getOuInfo sends the query.
        setListener();
        getData();//获取传过来的数据

        // Starting the refresh triggers the first load of this level's departments.
        downRefresh.autoRefresh();
    }

    /**
     * Replaces the shown rows with array but keeps the same dataArray object that was handed to
     * the adapter, so a reload only needs notifyDataSetChanged; the adapter is built on the first
     * call, after getData has set typeStr, clickOu, ouName and departNameArry.
     */
    private void initData(ArrayList<DepartNameObj> array) {
        if(dataArray == null){
            dataArray = new ArrayList<DepartNameObj>();
        }else{
            dataArray.clear();
        }
        dataArray.addAll(array);

        if(adapter == null){
            adapter = new SelectDepartmentAdapter(this,typeStr,clickOu,ouName,dataArray,departNameArry);
            listView.setAdapter(adapter);
        }else{
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Reads the OU, trail, blocked OU and type from the intent and extends the trail with this
     * screen's OU. Example: opened with trail [Home, A] for OU B, the trail becomes [Home, A, B],
     * so B sits at index size-1 as the current crumb.
     */
    private void getData(){
        Intent intent = getIntent();
        ou_id = intent.getStringExtra("ou_id");
        ouName = intent.getStringExtra("ou_name");
        clickOu = intent.getStringExtra("clickOU");
        departNameArry = (ArrayList<DepartNameObj>)intent.getSerializableExtra("departNameArry");
        typeStr = intent.getStringExtra("OrganizationSelectDepartType");

        if (typeStr.equals("FromPeople")){
            departType = OrganizationSelectDepartType.FromPeople;
        }else if (typeStr.equals("FromDepart"))
        {
            departType = OrganizationSelectDepartType.FromDepart;
        }
        // With no trail passed, as on the first level, the trail starts empty and ends up holding
        // only the current OU.
        if (departNameArry == null){
            departNameArry = new ArrayList<DepartNameObj>();
            DepartNameObj obj = new DepartNameObj();
            obj.getOuObj().ou_id = ou_id;
            obj.getOuObj().ou_name = ouName;
            departNameArry.add(obj);
        }else{
            DepartNameObj obj = new DepartNameObj();
            obj.getOuObj().ou_id = ou_id;
            obj.getOuObj().ou_name = ouName;
            departNameArry.add(obj);
        }

        setDepartmentNameList();
    }

    /*
	 * 设置部门名称
	 */
    private void setDepartmentNameList(){
        DepartmentNameListAdapter departmentNameAdapter = new DepartmentNameListAdapter(this,departNameArry);
        scrollView.setAdapter(departmentNameAdapter);
    }

    private void setListener(){
        //后退
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //若为选择的时候从人员进去的,需要返回进去的activity
                if (departNameArry!=null && departNameArry.size() == 1){
                    // A trail of one entry means this is the first level; it reports RESULT_OK
                    // with no intent, so no selection travels back.
                    setResult(RESULT_OK);

                    finish();
                    JumpAnimation.DynamicBack(OrganizationDepartTreeActivity.this);
                }else{
                    // Deeper levels finish without setting a result, so the level below simply
                    // shows again.
                    onBackPressed();
                }
            }
        });
        //关闭
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 1 is the close signal. A calling level sees it under request code 1,
                // sets 1 itself and finishes, so the whole stack of levels closes at once.
                setResult(1);
                finish();
                JumpAnimation.DynamicBack(OrganizationDepartTreeActivity.this);
            }
        });
        //下拉刷新
        downRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                // Each pull reloads the current level from the server.
                getOuInfo();
            }
        });
        //返回选择的具体部门
        scrollView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //判断是不是最后一个位置
                if (position != departNameArry.size()-1){
                    // Tapping the last crumb, the current OU, does nothing; any earlier crumb
                    // opens a fresh level for that OU.
                    DepartNameObj obj = (DepartNameObj)scrollView.getItemAtPosition(position);

                    ArrayList<DepartNameObj> arry = new ArrayList<DepartNameObj>();

                    //列表最前面位置
                    String headID = "";
                    String headName = "";

                    // Position 0 goes to the top level with an empty ID and the name 首页, passing
                    // an empty trail.
                    if (position == 0) {
                        headID = "";
                        headName = "首页";
                    } else {
                        // Copies crumbs up to, but not including, the first one whose ou_id
                        // matches the tapped crumb, which becomes the new level's OU. Example:
                        // trail [Home, A, B, C] and a tap on A at index 1 give arry [Home] and
                        // head A, and the new level's getData rebuilds [Home, A].
                        for (int i = 0; i < departNameArry.size(); i++) {
                            DepartNameObj departNameObj = departNameArry.get(i);
                            if (obj.getOuObj().ou_id.equals(departNameObj.getOuObj().ou_id)){
                                headID = departNameObj.getOuObj().ou_id;
                                headName = departNameObj.getOuObj().ou_name;
                                break;
                            }
                            arry.add(departNameObj);
                        }
                    }

                    Intent intent = new Intent(OrganizationDepartTreeActivity.this,OrganizationDepartTreeActivity.class);
                    intent.putExtra("ou_id",headID);
                    intent.putExtra("ou_name",headName);
                    intent.putExtra("departNameArry",arry);
                    intent.putExtra("clickOU",clickOu);
                    intent.putExtra("OrganizationSelectDepartType",typeStr);

                    // Request code 1 lets this level pass on the new level's save or close result.
                    startActivityForResult(intent,1);
                }
            }
        });
        //选中部门
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                DepartNameObj obj = (DepartNameObj)listView.getItemAtPosition(position);

                // The OU in clickOu cannot be picked; tapping it changes nothing.
                if (!obj.getOuObj().ou_id.equals(clickOu)){
                    // The shared map is cleared and rebuilt before the tapped row is toggled, so
                    // the previous pick is dropped.
                    SelectDepartmentAdapter.getIsSelected().clear();
                    adapter.initData();

                    SelectDepartmentAdapter.Component component = (SelectDepartmentAdapter.Component)view.getTag();
                    component.check.toggle();
                    // Keyed by list position, the same index the save handler uses into dataArray.
                    SelectDepartmentAdapter.getIsSelected().put(position,component.check.isChecked());
                    adapter.notifyDataSetChanged();
                }
            }
        });
        //保存选择的数组
        saveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Walks keys 0 to size-1, so the map is expected to hold an entry for every row
                // position; each checked position is taken from dataArray.
                HashMap<Integer,Boolean> isSelected = SelectDepartmentAdapter.getIsSelected();
                ArrayList<DepartNameObj> selectArray = new ArrayList<DepartNameObj>();

                for (int i = 0; i < isSelected.size(); i++) {
                    boolean isChecked = isSelected.get(i);
                    if (isChecked){
                        selectArray.add(dataArray.get(i));
                    }
                }

                Intent intent = new Intent();
                intent.putExtra("isSelected", selectArray);
                // The caller gets the picks under isSelected, and an outer level forwards them in
                // its own onActivityResult.
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
    }

    //获取组织架构的OU部分，以及用户信息
    private void getOuInfo() {
        if (NetWork.isNetworkAvailable(this)) {
            SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(this);
            // Requests the children of ou_id with this activity as the callback;
            // CallBackApiAnyObj, which it implements, takes a getOuListById result.
            syncBusiness.GetNoTableDepart(ou_id,"F");
        } else {
            // Without a network only a toast is shown.
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    //获取刚刚返回的数据
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A save from a deeper level arrives with data; this level copies the picks into its own
        // result and finishes, so they pass back through every open level to the screen that
        // opened the first one.
        if (resultCode == RESULT_OK && data != null){
            switch (requestCode){
                case 1:{
                    //在当前界面点进去返回选择部门的数据(返回就不用传值了)
                    ArrayList<DepartNameObj> selectArray = (ArrayList<DepartNameObj>)data.getSerializableExtra("isSelected");
                    Intent intent = new Intent();
                    intent.putExtra("isSelected", selectArray);
                    setResult(RESULT_OK,intent);
                    onBackPressed();
                }
                break;
            }
        }
        // The close signal from a deeper level is passed on the same way.
        if (resultCode == 1){
            switch (requestCode){
                case 1:{
                    setResult(1);
                    finish();
                    JumpAnimation.DynamicBack(OrganizationDepartTreeActivity.this);
                }
                break;
            }
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The refresh header is ended on every callback, success or not; only a successful
        // getOuListById result changes the list.
        if(downRefresh!=null)
        {
            downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if(result)
            {
                switch (type){
                    case "getOuListById":{
                        ArrayList<DepartNameObj> array = (ArrayList<DepartNameObj>) obj;
                        initData(array);
                    }
                    break;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // A child screen may have refilled the shared selection map; rebuild it for this list.
        if (adapter != null) {
            SelectDepartmentAdapter.getIsSelected().clear();
            adapter.initData();
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Ends the refresh header as success or failure, posted to the UI thread so it can be called
     * from any thread; a null layout is ignored.
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess)
    {
        if (pullToRefreshLayout!=null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // 隐藏下拉刷新的view
                    if (isSuccess) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    }else{
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    /**
     * Message 100 redraws the current rows and ends the refresh as a success; other codes are
     * ignored.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    //更新本地adapter
                    if (adapter!=null) {
                        adapter.notifyDataSetChanged();
                    }
                    RefreshFinish(downRefresh, true);
                    break;
            }
        }
    };

    @Override
    public void onBackPressed() {
        // Finishes without setting a result, then plays the back transition.
        finish();
        JumpAnimation.DynamicBack(OrganizationDepartTreeActivity.this);
    }
}
