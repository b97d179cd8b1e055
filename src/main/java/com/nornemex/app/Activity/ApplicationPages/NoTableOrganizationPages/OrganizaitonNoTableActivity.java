/*
 * Browses one organisational unit: on pull-to-refresh it fetches the unit's sub-departments and
 * members and shows them in one list, with a horizontal breadcrumb of ancestor units above it.
 * Tapping a department opens another instance of this screen with the breadcrumb extended, and
 * tapping a breadcrumb entry opens an instance trimmed to that level, or the main organisation
 * page for the first entry. The fetch result comes back through CallBackApiAnyObj, which updates
 * the last breadcrumb entry, the title, the parent and the list. Owners see a bottom bar to add
 * sub-departments, add members or edit the department, and results from those child screens
 * trigger reloads or pass deletions and the close code 2 back up the stack.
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
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HeadIconSendEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.DepartmentNameListAdapter;
import com.nornemex.app.Tools.Adapter.EmployeesListAdapter;
import com.nornemex.app.Tools.Adapter.OrganizationAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.HorizontalListView;

import java.util.ArrayList;
import java.util.Map;

public class OrganizaitonNoTableActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.closeButton)
    Button closeButton;
    @BindView(R.id.downRefresh)
    PullToRefreshLayout downRefresh;
    @BindView(R.id.setDepartBtn)
    LinearLayout setDepartBtn;
    @BindView(R.id.addChildBtn)
    LinearLayout addChildBtn;
    @BindView(R.id.addPeopleBtn)
    LinearLayout addPeopleBtn;
    @BindView(R.id.emptyView)
    View emptyView;
    @BindView(R.id.bottomView)
    RelativeLayout bottomView;
    @BindView(R.id.scrollView)
    HorizontalListView scrollView ;
    @BindView(R.id.tv_reminder)
    TextView reminder;

    private ListView listView ;
    private OrganizationAdapter adapter;
    /**
     * The unit on screen; its id and name come from the "ou_id" and "title" extras and are used
     * for the fetch and for every child screen opened from here.
     */
    private etms_ou currentObj;
    private NoTableOrganizationObj organizationObj ;
    /**
     * Created once and then cleared and refilled in place, because the list adapter keeps this
     * same list and is only told to redraw.
     */
    private ArrayList<Object> dataArray;
    private boolean isManager;
    private DepartmentNameListAdapter departmentNameAdapter ;
    /**
     * Set once a child screen reports a change, so that leaving a non-top level returns RESULT_OK
     * to the caller.
     */
    private boolean hasEdit = false ;
    /**
     * Starts from the "parent_id" and "parent_name" extras and is replaced by the second-to-last
     * breadcrumb entry after each fetch; it is passed to the department settings page.
     */
    private etms_ou parentObj = new etms_ou();
    private EmployeesListAdapter employeesListAdapter;
    /**
     * Breadcrumb from the top unit down to the current one, so its last entry is always the unit
     * on screen.
     */
    private ArrayList<DepartNameObj> headArray ;
    private NoTableOrganizationObj sourceObj;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organizaiton_no_table);
        ButterKnife.bind(this);
        // A caller can ask for the reverse transition on entry by setting "DynamicBack".
        boolean isDynamicBack = getIntent().getBooleanExtra("DynamicBack", false);
        if (isDynamicBack)
            JumpAnimation.DynamicBack(this);
        else
            JumpAnimation.Dynamic(this);
        // setView creates currentObj before getData fills it, and both run before autoRefresh so
        // the first fetch has an ou_id and the pull listener that calls getOuInfo is already
        // registered.
        setView();
        setListener();
        getData();
        downRefresh.autoRefresh();
        setReceiver();
    }

    private void setView() {
        currentObj = new etms_ou();
        listView =  (ListView) downRefresh.getPullableView();
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A breadcrumb list of exactly one entry means this is the top level, so it always
                // reports RESULT_OK to the caller. Deeper levels report it only after
                // something was edited.
                if (headArray!=null&&headArray.size()==1) {
                    setResult(RESULT_OK);
                    finish();
                    JumpAnimation.DynamicBack(OrganizaitonNoTableActivity.this);
                } else {
                    if (hasEdit) {
                        setResult(RESULT_OK);
                    }
                    onBackPressed();
                }
            }
        });

        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(2);
                onBackPressed();
            }
        });

        downRefresh.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getOuInfo();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });

        scrollView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // Entry 0 is the top unit and opens the main organisation page; any other entry
                // reopens this screen for that unit.
                if (position!=0){
                    //进子级列表
                    DepartNameObj obj = (DepartNameObj) scrollView.getItemAtPosition(position);
                    ArrayList<DepartNameObj> arry = new ArrayList<>();
                    // Copies breadcrumb entries from the top down to and including the tapped one,
                    // matched by ou_id; for A>B>C>D, tapping C gives the new screen A>B>C.
                    for (int i=0; i< headArray.size();i++){
                        DepartNameObj departNameObj = headArray.get(i);
                        if (obj.getOuObj().ou_id.equals(departNameObj.getOuObj().ou_id)){
                            arry.add(departNameObj);
                            break;
                        }else {
                            arry.add(departNameObj);
                        }
                    }
                    Intent intent = new Intent(OrganizaitonNoTableActivity.this, OrganizaitonNoTableActivity.class);
                    intent.putExtra("title", obj.getDepartmentName());
                    intent.putExtra("ou_id", obj.getOu_id());
                    intent.putExtra("headArray",arry);
                    startActivityForResult(intent,1);
                }else{
                    //进主部门
                    DepartNameObj obj = (DepartNameObj) scrollView.getItemAtPosition(position);
                    Intent intent = new Intent(OrganizaitonNoTableActivity.this, OrganizationNoTableMainActivity.class);
                    intent.putExtra("title", obj.getDepartmentName());
                    intent.putExtra("ou_id", obj.getOu_id());
                    startActivityForResult(intent, 1);
                }
            }
        });

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = listView.getItemAtPosition(position);
                // A department row opens a deeper level whose breadcrumb is this one plus the
                // tapped department, with the current unit passed as its parent.
                if (obj instanceof DepartNameObj){
                    ArrayList<DepartNameObj> array = new ArrayList<>();
                    array.addAll(headArray);
                    DepartNameObj departNameObj=(DepartNameObj)obj;
                    array.add(departNameObj);

                    Intent intent = new Intent(OrganizaitonNoTableActivity.this, OrganizaitonNoTableActivity.class);
                    intent.putExtra("title", departNameObj.getDepartmentName());
                    intent.putExtra("ou_id", departNameObj.getOu_id());
                    intent.putExtra("parent_id", currentObj.ou_id);
                    intent.putExtra("parent_name", currentObj.ou_name);
                    intent.putExtra("headArray",array);
                    startActivityForResult(intent,1);
                } else if(obj instanceof EmployeesObj){
                    //进入成员编辑页
                    Intent intent = new Intent(OrganizaitonNoTableActivity.this,OrganizaitonPeopleInfoActivity.class);
                    // Owners open the member page in edit mode and everyone else in read-only
                    // detail mode.
                    if(GlobalObj.isowner)
                        intent.putExtra("OrganizationPeopleType","FromEdit");//从成员详情页
                    else
                        intent.putExtra("OrganizationPeopleType","FromDetail");//从成员详情页
                    intent.putExtra("ou_id", currentObj.ou_id);
                    /**之前的状态值*/
                    intent.putExtra("beforeStatus", "ACTIVE");
                    intent.putExtra("title",currentObj.ou_name);
                    intent.putExtra("EmployeesObj",(EmployeesObj) obj);
                    // Request codes 1 (navigation), 2 (add sub-department), 3 (member) and 4
                    // (department settings) select the branch taken in onActivityResult.
                    startActivityForResult(intent,3);
                }
            }
        });

        addChildBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizaitonNoTableActivity.this,OrganizationAddSonDepartmentActivity.class);
                intent.putExtra("ou_id", currentObj.ou_id);
                intent.putExtra("title",currentObj.ou_name);
                startActivityForResult(intent,2);
            }
        });

        addPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizaitonNoTableActivity.this,OrganizaitonPeopleInfoActivity.class);
                intent.putExtra("ou_id", currentObj.ou_id);
                /**之前的状态值*/
                intent.putExtra("beforeStatus", "ACTIVE");
                intent.putExtra("OrganizationPeopleType","FromAdd");
                intent.putExtra("title",currentObj.ou_name);
                startActivityForResult(intent,3);
            }
        });

        setDepartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Does nothing until the first fetch has set organizationObj.
                if(organizationObj != null){
                    // Deletion is offered only when the last fetch returned no members and no
                    // sub-departments.
                    boolean canDelete = false;
                    if(organizationObj.getPeopleArray().size() == 0 && organizationObj.getDepArray().size() == 0){
                        canDelete = true;
                    }
                    Intent intent = new Intent(OrganizaitonNoTableActivity.this,OrganizationNoTableSetDepartmenActivity.class);
                    intent.putExtra("canDelete",canDelete);//是否能删除
                    intent.putExtra("peopleArray",organizationObj.getPeopleArray());//成员
                    intent.putExtra("parentID", parentObj.ou_id);//部门父ID
                    intent.putExtra("parentName", parentObj.ou_name);//部门父名称
                    intent.putExtra("ou_id", currentObj.ou_id);//部门ID
                    intent.putExtra("ou_name", currentObj.ou_name);//部门名称
                    startActivityForResult(intent,4);
                }
            }
        });
    }

    /**
     * 获取当期部门的信息
     */
    private void getOuInfo(){
        // Offline, only a toast is shown and no request is sent; online, the reply arrives in
        // CallBackApiAnyObj with type "getOuListById".
        if (NetWork.isNetworkAvailable(this)){
            SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(this);
            syncBusiness.GetNoTableOuInfo(currentObj.ou_id,"F");
        }else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Registered here and unregistered in onDestroy; the refresh action is accepted by the filter
     * but onReceive takes no action on it.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.RefreshOrganizational");
        intentFilter.addAction("com.sendHeadIcon");//接收头像
        registerReceiver(Receiver, intentFilter);
    }

    private void getData() {
        Intent intent = getIntent();
        currentObj.ou_name = intent.getStringExtra("title");
        currentObj.ou_id = intent.getStringExtra("ou_id");
        parentObj.ou_id = intent.getStringExtra("parent_id");
        parentObj.ou_name = intent.getStringExtra("parent_name");
        // This local shadows the headArray field; setDepartmentNameList copies its entries into
        // the field.
        ArrayList<DepartNameObj> headArray = (ArrayList<DepartNameObj>) intent.getSerializableExtra("headArray");
        titleLabel.setText(currentObj.ou_name);
        setHideMiddle();
        setDepartmentNameList(headArray);
    }

    /**
     * 传每一级的父类
     * @param array
     */
    private void setDepartmentNameList(ArrayList<DepartNameObj> array){
        // The field list is reused after the first call because the breadcrumb adapter holds a
        // reference to it, so a new list would not be shown.
        if (headArray==null){
            headArray = new ArrayList<>();
        }else {
            headArray.clear();
        }
        headArray.addAll(array);

        if (departmentNameAdapter == null){
            departmentNameAdapter = new DepartmentNameListAdapter(OrganizaitonNoTableActivity.this,headArray);
            scrollView.setAdapter(departmentNameAdapter);
        }else {
            departmentNameAdapter.notifyDataSetChanged();
        }
    }

    private void setHideMiddle() {
        CodeManager.userOBJ(this);
        // The bottom bar of edit actions appears only for owners, as read from GlobalObj.isowner
        // after CodeManager.userOBJ runs.
        if (GlobalObj.isowner) {
            bottomView.setVisibility(View.VISIBLE);
            isManager = true;
        } else {
            bottomView.setVisibility(View.GONE);
            isManager = false;
        }
    }

    private void init(){

    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The refresh indicator is finished as SUCCEED whenever a callback arrives, even for a
        // failed result; only the "getOuListById" type is handled.
        if (downRefresh != null){
            downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result){
                switch (type){
                    case "getOuListById":
                        organizationObj = (NoTableOrganizationObj) obj;
                        setAdapter();
                        break;
                }
            }
        }
    }

    private void setAdapter(){
        // The server's current name and id overwrite the last breadcrumb entry, so a renamed unit
        // shows its new name in the breadcrumb and title.
        DepartNameObj headObj = headArray.get(headArray.size()-1);
        headObj.setDepartmentName(organizationObj.getCurrentOu().ou_name);
        headObj.getOuObj().ou_name = organizationObj.getCurrentOu().ou_name;
        headObj.getOuObj().ou_id = organizationObj.getCurrentOu().ou_id;
        headObj.setOu_id(organizationObj.getCurrentOu().ou_id);
        departmentNameAdapter.notifyDataSetChanged();

        titleLabel.setText(organizationObj.getCurrentOu().ou_name);
        // With breadcrumb A>B>C the parent becomes B; at the top level parentObj keeps the values
        // from the intent extras.
        if (headArray.size()>1){
            parentObj.ou_name = headArray.get(headArray.size()-2).getOuObj().ou_name;
            parentObj.ou_id = headArray.get(headArray.size()-2).getOu_id();
        }
        if (dataArray == null){
            dataArray = new ArrayList<>();
        }else {
            dataArray.clear();
        }
        // Departments are added before people, so sub-departments are listed above members.
        dataArray.addAll(organizationObj.getDepArray());
        dataArray.addAll(organizationObj.getPeopleArray());

        // The empty view shows when both lists are empty, and its reminder text only for owners.
        if (organizationObj.getDepArray().size() == 0 && organizationObj.getPeopleArray().size() == 0){
            emptyView.setVisibility(View.VISIBLE);
            if(currentObj !=null && GlobalObj.isowner) reminder.setVisibility(View.VISIBLE);
            else reminder.setVisibility(View.GONE);
        }else {
            emptyView.setVisibility(View.GONE);
        }

        if (adapter == null){
            adapter = new OrganizationAdapter(OrganizaitonNoTableActivity.this,dataArray);
            listView.setAdapter(adapter);
        }else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // All branches of the switch run only for RESULT_OK; codes 200 and 2 are checked
        // separately below.
        if (resultCode == RESULT_OK){
            switch (requestCode){
                case 1://正常返回
                    // A deeper level sends back its breadcrumb, which replaces this one before the
                    // page reloads.
                    if (data!=null){
                        boolean isDelete = data.getBooleanExtra("isDelete",false);
                        if (isDelete){
                            ArrayList<DepartNameObj> array = (ArrayList<DepartNameObj>) data.getSerializableExtra("headArray");
                            setDepartmentNameList(array);
                        }
                        ArrayList<DepartNameObj> array = (ArrayList<DepartNameObj>) data.getSerializableExtra("headArray");
                        setDepartmentNameList(array);
                        //刷新本页
                    }
                    downRefresh.autoRefresh();
                    hasEdit = true;
                    break;
                case 2://添加子部门
                    downRefresh.autoRefresh();
                    break;
                case 3://添加成员，返回本页刷新
                    downRefresh.autoRefresh();
                    break;
                case 4://部门设置页面返回
                    if (data!=null){
                        boolean isDelete = data.getBooleanExtra("isDelete",false);
                        // This department was deleted, so its breadcrumb entry is dropped and the
                        // trimmed breadcrumb goes to the caller with isDelete; for A>B>C, the
                        // screen for B receives A>B and reloads.
                        if (isDelete){
                            Intent intent = new Intent();
                            headArray.remove(headArray.size()-1);
                            intent.putExtra("headArray",headArray);
                            intent.putExtra("isDelete",true);
                            setResult(RESULT_OK,intent);
                            onBackPressed();
                            return;
                        }
                    }
                    hasEdit = true;
                    downRefresh.autoRefresh();
                    //返回本页刷新
                    break;
            }
        }

        // Result code 200 only replaces the breadcrumb and does not reload the list.
        if (resultCode == 200) {
            if (data != null) {
                ArrayList<DepartNameObj> array = (ArrayList<DepartNameObj>) data.getSerializableExtra("headArray");
                setDepartmentNameList(array);
            }
        }

        // Code 2 comes from the close button; passing it on and closing makes each screen opened
        // for a result close in turn, so one tap leaves the whole chain.
        if(resultCode==2){
            setResult(2);
            onBackPressed();
        }
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };

    @Override
    public void onBackPressed() {
        // finish follows super.onBackPressed, then the reverse transition plays.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

            switch (action) {
                case "com.sendHeadIcon":
                    HeadIconSendEntity sendEntity = (HeadIconSendEntity) intent.getExtras().get("data");
                    // Broadcasts without a HeadIconSendEntity under "data" are ignored.
                    if (sendEntity == null) {
                        return;
                    }
                    Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                    String userId = (String) intent.getExtras().get("user_id");
                    Map<String, ArrayList<Integer>> headMap = sendEntity.iconMap;
                    // iconMap is keyed by screen name; each index listed for this screen is posted
                    // to the handler as a message with what 2, the index in obj, and the user id
                    // and bitmap in its data bundle.
                    if (headMap.containsKey("OrganizaitonNoTableActivity")) {
                        ArrayList<Integer> indexList = headMap.get("OrganizaitonNoTableActivity");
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
                    break;
                case "action.RefreshOrganizational":
                default:
                    break;
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the registerReceiver call in setReceiver so the receiver is not left
        // registered after the screen is gone.
        if (Receiver!=null){
            unregisterReceiver(Receiver);
        }
    }
}
