/*
 * Shows one organization unit's child departments and employees in a pull-to-refresh list, and
 * routes taps and bottom-bar buttons to other screens. Those screens open a sub-department, view
 * or add a person, add a child department, edit the department, or list people who left. onCreate
 * reads the unit's id and name from the launching intent into currentObj, then autoRefresh
 * triggers getOuInfo, which asks SyncOrganizationBusiness for that unit. A reply of type
 * getOuListById arrives in CallBackApiAnyObj, which stores organizationObj and rebuilds the list
 * in setAdapter. Child screens are started for a result, and an OK result on request codes 1 to 4
 * fetches the unit again; GlobalObj.isowner decides whether editing controls are shown.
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
import com.nornemex.app.Tools.Adapter.OrganizationAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;

import java.util.ArrayList;
import java.util.Map;

/**
 * Implements CallBackApiAnyObjDelegate so that CallBackApiAnyObj can take the unit data replies
 * handled below.
 */
public class OrganizationNoTableMainActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.leaveButton)
    Button leaveButton;
    @BindView(R.id.addPeopleBtn)
    LinearLayout addPeopleBtn;
    @BindView(R.id.addChildBtn)
    LinearLayout addChildBtn;
    @BindView(R.id.setDepartBtn)
    LinearLayout setDepartBtn;
    /**
     * Hidden together with leaveButton for non-owners in setHideMiddle.
     */
    @BindView(R.id.bottomView)
    RelativeLayout bottomView;//底部view
    @BindView(R.id.downRefresh)
    PullToRefreshLayout downRefresh;//刷新
    /**
     * Shown by setAdapter only when the reply has no departments and no people.
     */
    @BindView(R.id.emptyView)//没有子部门 没有人员 显示
            View emptyView;
    /**
     * Shown inside the empty state only when the user is the owner.
     */
    private TextView reminder;
    private ListView listView;
    private OrganizationAdapter adapter;
    /**
     * Holds departments first, then people, in that order. The adapter keeps this same list, so
     * setAdapter clears and refills it instead of replacing it, and notifyDataSetChanged then sees
     * the new contents.
     */
    private ArrayList<Object> dataArray;
    private boolean isManager;
    /**
     * Path of units read from the intent. The back button returns RESULT_OK only when it holds
     * exactly one entry.
     */
    private ArrayList<DepartNameObj> headArray;


    //服务接口回来的 部门和 人
    private NoTableOrganizationObj organizationObj;
    private etms_ou parentObj = new etms_ou();
    private NoTableOrganizationObj sourceObj;
    /**
     * The unit on screen. Its id and name come from intent extras in getData and are passed to
     * every child screen.
     */
    private etms_ou currentObj;


    /**
     * Order matters here. ButterKnife.bind must run before setView reads downRefresh, setListener
     * needs the listView that setView fetched, and getData must fill currentObj.ou_id before
     * autoRefresh sends the request.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_no_table_main);
        ButterKnife.bind(this);
        // The DynamicBack extra chooses which transition plays on entry.
        boolean isDynamicBack = getIntent().getBooleanExtra("DynamicBack", false);
        if (isDynamicBack) {
            JumpAnimation.DynamicBack(this);
        } else {
            JumpAnimation.Dynamic(this);
        }
        setView();
        setListener();
        getData();
        downRefresh.autoRefresh();
        setReceiver();
    }

    /**
     * currentObj is created here, before getData writes into it. listView is the pullable child of
     * the refresh layout, not a bound view.
     */
    private void setView() {
        currentObj = new etms_ou();
        listView = (ListView) downRefresh.getPullableView();
        reminder = (TextView) findViewById(R.id.tv_reminder);
    }

    // 设置点击 回调
    private void setListener() {
        // With exactly one path entry, the screen returns RESULT_OK to its caller and finishes.
        // With a null or longer path, it goes through this class's onBackPressed instead.
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (headArray != null && headArray.size() == 1) {
                    setResult(RESULT_OK);
                    finish();
                    JumpAnimation.DynamicBack(OrganizationNoTableMainActivity.this);
                } else {
                    onBackPressed();
                }
            }
        });

        // A pull-down fetches the unit again; load-more does nothing.
        downRefresh.setOnPullListener(new PullToRefreshLayout.OnPullListener() {
            @Override
            public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
                getOuInfo();
            }

            @Override
            public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

            }
        });
        leaveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizationLeavePeopleActivity.class);
                // Request code 5, whose result triggers no refresh.
                OrganizationNoTableMainActivity.this.startActivityForResult(intent, 5);
            }
        });
        //获取不同的 人 部门
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Object obj = listView.getItemAtPosition(position);
                // A department tap opens the sub-department screen with a two-entry path: the
                // current unit first, then the tapped department. For example, viewing unit A and
                // tapping B sends [A, B].
                if (obj instanceof DepartNameObj) {
                    DepartNameObj departNameObj = (DepartNameObj) obj;
                    //先点击的主部门 再点击的从部门。
                    ArrayList<DepartNameObj> arry = new ArrayList<>();
                    // The field is emptied rather than refilled; the path passed on is the new
                    // local list arry.
                    if (headArray == null) {
                        headArray = new ArrayList<>();
                    } else {
                        headArray.clear();
                    }
                    // Builds an entry for the current unit from currentObj's id and name.
                    DepartNameObj mainObj = new DepartNameObj();
                    mainObj.setOu_id(currentObj.ou_id);
                    mainObj.getOuObj().ou_name = currentObj.ou_name;
                    arry.add(mainObj);
                    arry.add(departNameObj);

                    Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizaitonNoTableActivity.class);
                    intent.putExtra("title", departNameObj.getDepartmentName());
                    intent.putExtra("ou_id", departNameObj.getOu_id());

                    intent.putExtra("parent_id", currentObj.ou_id);
                    intent.putExtra("parent_name", currentObj.ou_name);
                    intent.putExtra("headArray", arry);

                    startActivityForResult(intent, 1);
                } else if (obj instanceof EmployeesObj) {
                    Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizaitonPeopleInfoActivity.class);
                    if (GlobalObj.isowner) {
                        intent.putExtra("OrganizationPeopleType", "FromEdit");
                    } else {
                        intent.putExtra("OrganizationPeopleType", "FromDetail");
                    }
                    intent.putExtra("ou_id", currentObj.ou_id);
                    intent.putExtra("beforeStatus", "ACTIVE");
                    intent.putExtra("title", currentObj.ou_name);
                    intent.putExtra("EmployeesObj", ((EmployeesObj) obj));

                    startActivityForResult(intent, 3);
                }
            }
        });
        // Request code 2; an OK result refreshes the list.
        addChildBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizationAddSonDepartmentActivity.class);
                intent.putExtra("ou_id", currentObj.ou_id);
                intent.putExtra("title", currentObj.ou_name);
                startActivityForResult(intent, 2);
            }
        });
        // Shares request code 3 with the employee tap, but opens in FromAdd mode with no employee
        // object.
        addPeopleBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizaitonPeopleInfoActivity.class);
                intent.putExtra("ou_id", currentObj.ou_id);
                intent.putExtra("beforeStatus", "ACTIVE");
                intent.putExtra("OrganizationPeopleType", "FromAdd");
                intent.putExtra("title", currentObj.ou_name);

                startActivityForResult(intent, 3);
            }
        });

        setDepartBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(organizationObj != null) {
                    // 删除部门的时候，能否删除
                    boolean canDelete = false;
                    // Deletion is allowed only when the unit has no people and no sub-departments.
                    // For example, 0 people and 1 sub-department gives false.
                    if (organizationObj.getPeopleArray().size() == 0 && organizationObj.getDepArray().size() == 0) {
                        canDelete = true;
                    }
                    Intent intent = new Intent(OrganizationNoTableMainActivity.this, OrganizationNoTableSetDepartmenActivity.class);
                    intent.putExtra("canDelete", canDelete);
                    intent.putExtra("peopleArray", organizationObj.getPeopleArray());
                    // Parent id and name are sent as empty strings for this screen.
                    intent.putExtra("parentID", "");
                    intent.putExtra("parentName", "");
                    intent.putExtra("ou_id", currentObj.ou_id); //要修改部门 id
                    intent.putExtra("ou_name", currentObj.ou_name);
                    OrganizationNoTableMainActivity.this.startActivityForResult(intent, 4);
                }

            }
        });
    }

    /**
     * With no network, the user sees a toast and no request is sent.
     */
    private void getOuInfo() {
        if (NetWork.isNetworkAvailable(this)) {
            SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(this);
            // Asks for unit currentObj.ou_id with flag "T"; the reply is handled in
            // CallBackApiAnyObj.
            syncBusiness.GetNoTableOuInfo(currentObj.ou_id,"T");
        } else {
            Toast.makeText(this, "请检查网络后重试",Toast.LENGTH_SHORT).show();
        }
    }

    private void initThead() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                getData();
                downRefresh.autoRefresh();
                setReceiver();
            }
        }).start();
    }

    /**
     * Registers for two broadcast actions; the receiver is unregistered in onDestroy.
     */
    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action.RefreshOrganizational");
        intentFilter.addAction("com.sendHeadIcon");
        registerReceiver(Receiver, intentFilter);
    }

    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            int what = msg.what;
        }
    };
    /**
     * For com.sendHeadIcon broadcasts, reads the index list stored under the key
     * "OrganizationNoTableMainActivity" in the entity's iconMap. It posts one message with what 2
     * per index, each carrying the user id and bitmap; indexes [0, 3] give two messages. The
     * RefreshOrganizational action takes no action.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "action.RefreshOrganizational":
                    break;
                case "com.sendHeadIcon":
                    HeadIconSendEntity sendEntity = (HeadIconSendEntity) intent.getExtras().get("data");
                    if (sendEntity != null) {
                        Bitmap bitmap = (Bitmap) intent.getExtras().get("bitmap");
                        String userId = (String) intent.getExtras().get("user_id");
                        Map<String, ArrayList<Integer>> headMap = sendEntity.iconMap;
                        if (headMap.containsKey("OrganizationNoTableMainActivity")) {
                            ArrayList<Integer> indexList = headMap.get("OrganizationNoTableMainActivity");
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
                    break;
            }
        }
    };

    /**
     * Reads the title, ou_id and path from the launching intent, shows the title, and sets
     * owner-only visibility.
     */
    private void getData() {
        Intent intent = getIntent();
        currentObj.ou_name = intent.getStringExtra("title");
        currentObj.ou_id = intent.getStringExtra("ou_id");
        headArray = (ArrayList<DepartNameObj>) intent.getSerializableExtra("headArray");
        titleLabel.setText(currentObj.ou_name);
        setHideMiddle();
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setDepartmentNameList();
            }
        });
    }

    /**
     * The owner flag decides whether the bottom bar and the leave button are shown.
     * CodeManager.userOBJ runs before that flag is read.
     */
    private void setHideMiddle() {
        CodeManager.userOBJ(this);
        if (GlobalObj.isowner) {
            bottomView.setVisibility(View.VISIBLE);
            leaveButton.setVisibility(View.VISIBLE);
            isManager = true;
        } else {
            bottomView.setVisibility(View.GONE);
            leaveButton.setVisibility(View.GONE);
            isManager = false;
        }
    }

    /**
     * Returns early if the refresh view field is null. Otherwise it stops the refresh indicator on
     * every reply, failed or not, before checking result.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (downRefresh == null) {
            return;
        }
        downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);

        if (!result) {
            return;
        }

        switch (type) {
            case "getOuListById": {
                organizationObj = (NoTableOrganizationObj) obj;
                // The title is replaced by the unit name from the server reply.
                titleLabel.setText(organizationObj.getCurrentOu().ou_name);
                setAdapter();
            }
            break;
        }
    }

    /**
     * The adapter is created on the first reply and reused afterwards.
     */
    private void setAdapter() {
        if (dataArray == null) {
            dataArray = new ArrayList<>();
        } else {
            dataArray.clear();
        }
        dataArray.addAll(organizationObj.getDepArray());
        dataArray.addAll(organizationObj.getPeopleArray());
        if (organizationObj.getDepArray().size() == 0 && organizationObj.getPeopleArray().size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            // In the empty state, the reminder is shown only to owners.
            if ((currentObj != null) && GlobalObj.isowner) {
                reminder.setVisibility(View.VISIBLE);
            } else {
                reminder.setVisibility(View.GONE);
            }
        } else {
            emptyView.setVisibility(View.GONE);
        }
        if (adapter == null) {
            adapter = new OrganizationAdapter(this, dataArray);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private void setDepartmentNameList() {
    }


    /**
     * Request codes 1 to 4 fetch the unit again on RESULT_OK, and code 5 does nothing.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    downRefresh.autoRefresh();
                    break;
                case 2:
                    downRefresh.autoRefresh();
                    break;
                case 3:
                    downRefresh.autoRefresh();
                    break;
                case 4:
                    downRefresh.autoRefresh();
                    break;
                case 5:
                    break;
            }

        }
        // Any child returning result code 2 closes this screen as well, whatever the request code.
        if (resultCode == 2) {
            onBackPressed();
        }
    }

    private void init() {

    }

    /**
     * Runs the default back handling, finishes, and plays the back transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }


    /**
     * Removes the receiver registered in onCreate.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (Receiver != null)
            unregisterReceiver(Receiver);
    }
}
