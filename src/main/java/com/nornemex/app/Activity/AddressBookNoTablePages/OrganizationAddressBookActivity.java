/*
 * Shows one organization unit's departments and members, lets the user pick people, and hands the
 * picks back to the screen that opened it. onCreate binds views, reads the unit id, title, flags
 * and any earlier selection from the intent, then starts a pull refresh. The refresh asks
 * SyncOrganizationBusiness for the unit, and CallBackApiAnyObj fills both lists from the reply.
 * Tapping a department opens another instance of this screen for that unit, passing selectArray
 * down. The selection comes back up through onActivityResult, so every level of the chain shares
 * one evolving list of picked people.
 */
package com.nornemex.app.Activity.AddressBookNoTablePages;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.ChooseContactActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.PeopleEmailManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleEmail;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.EntityManager.peopleManager;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddressBookListAdapter;
import com.nornemex.app.Tools.Adapter.DepartmentListAdapter;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.NoScrollListview;
import com.nornemex.app.Tools.View.SearchBarLayout;

import java.util.ArrayList;

public class OrganizationAddressBookActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {
    @BindView(R.id.downRefresh)
    PullRefreshLayout downRefresh;
    @BindView(R.id.backButton)
    RelativeLayout backButton;
    @BindView(R.id.sureButton)
    Button sureButton;
    @BindView(R.id.searchBar)
    SearchBarLayout searchBar;
    @BindView(R.id.selectView)
    LinearLayout selectView;
    @BindView(R.id.titleLabel)
    TextView titleLabel;
    @BindView(R.id.departListView)
    NoScrollListview departListView;
    @BindView(R.id.memberListView)
    NoScrollListview memberListView;
    @BindView(R.id.tv_selectCount)
    TextView selectCount;

    //data
    public String ouID = "";
    public String titleStr = "";
    /**
     * People picked so far, in the order they were picked. It is passed to child screens and
     * returned to the parent, and init replaces null with an empty list before any list or count
     * uses it.
     */
    private ArrayList<CustomPeopleObj> selectArray;
    private NoTableOrganizationObj ogzObj;
    private ArrayList<DepartNameObj> departArray;
    private ArrayList<CustomPeopleObj> peopleArray;
    private DepartmentListAdapter departmentListAdapter;
    private AddressBookListAdapter addressBookListAdapter;

    /**
     * When false, a member tap first clears every earlier pick, which gives single choice.
     */
    private boolean isChooseMore = true;
    private boolean isShowSelf = true;
    /**
     * Never reassigned here, so the member adapter is always built with true.
     */
    private boolean isSelectImg = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_organization_address_book);
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setListener();
        getData();
        init();
        downRefresh.autoRefresh();
        sureButton.setVisibility(View.VISIBLE);
    }

    /**
     * Missing boolean extras default to isShowSelf false and isChooseMore true. A missing or
     * unreadable "selectArray" is caught and leaves the field null until init.
     */
    private void getData() {
        Intent intent = getIntent();
        titleStr = intent.getStringExtra("title");
        ouID = intent.getStringExtra("ou_id");
        isShowSelf = intent.getBooleanExtra("isShowSelf", false);
        isChooseMore = intent.getBooleanExtra("isChooseMore", true);
        try {
            selectArray = (ArrayList<CustomPeopleObj>) intent.getExtras().getSerializable("selectArray");
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    private void init() {
        if (titleStr != null) {
            titleLabel.setText(titleStr);
        }

        if (selectArray == null) {
            selectArray = new ArrayList<>();
        }
        if (departArray == null) {
            departArray = new ArrayList<>();
        }
        if (peopleArray == null) {
            peopleArray = new ArrayList<>();
        }
    }

    /**
     * Needs ogzObj to be set first. The same list instances are cleared and refilled on each
     * refresh so that adapters, which are built only once, see new data through
     * notifyDataSetChanged.
     */
    private void setAdapter() {
        if (departArray == null) {
            departArray = new ArrayList<>();
        } else {
            departArray.clear();
        }
        departArray.addAll(ogzObj.getDepArray());
        if (departmentListAdapter != null) {
            departmentListAdapter.notifyDataSetChanged();
        } else {
            departmentListAdapter = new DepartmentListAdapter(this, departArray);
            departListView.setAdapter(departmentListAdapter);
        }

        if (peopleArray == null) {
            peopleArray = new ArrayList<>();
        } else {
            peopleArray.clear();
        }

        peopleArray.addAll(ogzObj.getPersonArray());
        // Runs before the member adapter exists on the first load, so the count and chips show
        // even before the list is attached.
        dataRefresh();

        if (addressBookListAdapter != null) {
            addressBookListAdapter.notifyDataSetChanged();
        } else {
            addressBookListAdapter = new AddressBookListAdapter(this, peopleArray, isSelectImg, selectArray);
            memberListView.setAdapter(addressBookListAdapter);
        }

    }

    /*
    刷新底部计数与已选人员显示
     */
    private void dataRefresh() {
        if (selectArray == null) {
            selectArray = new ArrayList<>();
        }
        int count = selectArray.size();
        //设置"(count) 人"
        selectCount.setText("(" + count + ") 人");
        if (count > 0) {
            selectView.setVisibility(View.VISIBLE);
            setBottomView();
        } else {
            selectView.setVisibility(View.GONE);
            setBottomView();
        }
    }

    //选择人置入底部布局
    private void setBottomView() {
        LinearLayout ll_addName = (LinearLayout) findViewById(R.id.ll_addName);
        ll_addName.removeAllViews();
        //获取被选中的人员列表
        for (final CustomPeopleObj obj : selectArray) {
            //取出被选中联系人的名字
            String nameStr = obj.getPeople().last_name;
            TextView tvName = new TextView(this);
            tvName.setBackgroundResource(R.drawable.text_bg);
            tvName.setText(nameStr);
            tvName.setTextSize(12);
            tvName.setGravity(Gravity.CENTER);
            tvName.setTextColor(getResources().getColor(R.color.white));
            tvName.setPadding(5, 2, 5, 2);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
            params.setMargins(10, 0, 10, 0);
            tvName.setLayoutParams(params);
            ll_addName.addView(tvName);
        }
    }


    /*
    Refresh success or fail
     */
    public void RefreshFinish(final PullRefreshLayout pullToRefreshLayout, final Boolean isSuccess) {
        if (pullToRefreshLayout != null) {
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (isSuccess) {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.SUCCEED);
                    } else {
                        pullToRefreshLayout.refreshFinish(PullToRefreshLayout.FAIL);
                    }
                }
            });
        }
    }

    /**
     * With no network only a toast is shown. Otherwise the request is sent with the fixed "F"
     * argument and isShowSelf.
     */
    private void getOuInfo(){
        if (NetWork.isNetworkAvailable(this)) {
            final SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(this);
            syncBusiness.GetOutPeopleInfo(ouID, "F", isShowSelf);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
        }
    }

    /*
     服务器返回值回调
    */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // downRefresh is null once the bindings are cleared, and then the reply is dropped. The
        // spinner is stopped with SUCCEED even when result is false. Only a successful
        // "getOuListById" reply is used, and it replaces ogzObj and refills both lists.
        if (downRefresh != null) {
            downRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
            if (result) {
                switch (type) {
                    case "getOuListById":
                        ogzObj = (NoTableOrganizationObj)obj;
                        setAdapter();
                        break;
                }
            }
        }
    }

    private void setListener() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Result code 100 returns the current selection without confirming it. The
                // parent's onActivityResult adopts it and stays open.
                Intent intent = new Intent();
                intent.putExtra("result", selectArray);
                setResult(100, intent);
                onBackPressed();
            }
        });

        downRefresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullToRefreshLayout) {
                getOuInfo();
            }
        });

        departListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tapped department's name also overwrites this screen's titleStr field, but
                // titleLabel is not updated.
                DepartNameObj map = (DepartNameObj) parent.getItemAtPosition(position);
                //获取部门名称及id
                titleStr = map.getOuObj().ou_name;
                String parent_ou_id = map.getOuObj().ou_id;
                //提供ou_id用于显示该部门人员
                Intent intent = new Intent(OrganizationAddressBookActivity.this, OrganizationAddressBookActivity.class);
                //传递参数
                intent.putExtra("title", titleStr);
                intent.putExtra("ou_id", parent_ou_id);
                intent.putExtra("isShowSelf", isShowSelf);
                intent.putExtra("isChooseMore", isChooseMore);
                intent.putExtra("selectArray", selectArray);
                startActivityForResult(intent,10);
            }
        });

        memberListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // 单选
                if (!isChooseMore) {
                    // In single choice the list and the adapter's per-position check map are reset
                    // before the tap is applied, so at most one person stays picked.
                    selectArray.clear();
                    addressBookListAdapter.getIsSelected().clear();
                    addressBookListAdapter.initData();
                }
                // 获得组件，实现点击复选框与点击条目一致
                AddressBookListAdapter.Component component = (AddressBookListAdapter.Component) view.getTag();
                //设置反选
                component.check.toggle();
                //保持选择数据
                addressBookListAdapter.getIsSelected().put(position, component.check.isChecked());
                //刷新数据
                addressBookListAdapter.notifyDataSetChanged();

                //将选择的数据添加到数组中
                CustomPeopleObj peopleObj = (CustomPeopleObj) adapterView.getItemAtPosition(position);
                // Checking always appends the person. Unchecking removes the first entry with the
                // same user_id, found through isRepeat.
                if (component.check.isChecked()) {
                    if (ChooseContactActivity.activity != null) {
                        peopleObj.isLastAdd = ChooseContactActivity.activity.isLastAdd;
                    }
                    selectArray.add(peopleObj);
                } else {
                    int count = isRepeat(peopleObj);
                    if(count!=-1){
                        selectArray.remove(count);
                    }
                }
                setBottomView();
                dataRefresh();
            }
        });

        // Each keystroke filters both the department list and the member list with the same text.
        searchBar.getEditor().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (departmentListAdapter != null) {
                    departmentListAdapter.getFilter().filter(s);
                }
                if (addressBookListAdapter != null) {
                    addressBookListAdapter.getFilter().filter(s);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        searchBar.setCancelSearchLayout(new SearchBarLayout.OnCancelSearchLayout() {
            @Override
            public void OnCancel() {
            }
        });
        sureButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming returns RESULT_OK with the selection and its stored emails. Every
                // parent in the chain then takes the requestCode 10 branch and closes in turn.
                Intent intent = new Intent();
                intent.putExtra("result", selectArray);
                intent.putExtra("email", getEmailArray());
                setResult(Activity.RESULT_OK, intent);
                finish();
                JumpAnimation.DynamicBack(OrganizationAddressBookActivity.this);
            }
        });
    }

    /**
     * Returns the index of the first selected entry whose user_id matches, or -1 if there is none.
     * For example, with [A(u1), B(u2)] and a person with u2, the result is 1.
     */
    private int isRepeat(CustomPeopleObj memberArrayListData) {
        int number = -1;
        int headListCount = selectArray.size();
        for (int i = 0; i < headListCount; i++) {
            CustomPeopleObj headListObj = selectArray.get(i);
            if (memberArrayListData.getUser().user_id.equals(headListObj.getUser().user_id)) {
                number=i;
                break;
            }
        }
        return number;
    }

    /**
     * The addresses stored (people_email) for the selected people, found through their people row
     * (reference_id is the user_id); they come back with the selection as "email".
     */
    private ArrayList<CustomPeopleEmail> getEmailArray() {
        ArrayList<CustomPeopleEmail> emailArray = new ArrayList<>();
        // Runs one people lookup and one email query per selected person, so an empty selection
        // returns an empty list.
        for (CustomPeopleObj obj : selectArray) {
            people peopleObj = new people();
            peopleObj.reference_id = obj.getUser().user_id;
            emailArray.addAll(new PeopleEmailManager(this).getPeopleEmailByParameter(new peopleManager().getEntityByParameter(this, peopleObj)));
        }
        return emailArray;
    }

    @Override
    protected void onRestart() {
        super.onRestart();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // Passes the returned list on to this screen's caller with result code 1, then
                // closes.
                case 1:{
                    ArrayList<CustomPeopleObj> headArrayList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    Intent intent = new Intent();
                    intent.putExtra("result", headArrayList);
                    setResult(1, intent);
                    finish();
                    break;
                }
                // A child confirmed. Its list replaces the local one, emails are added,
                // "userStaff" is forwarded if present, and this screen closes too, carrying the
                // confirmation one level up.
                case 10:{
                    ArrayList<CustomPeopleObj> arryList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    selectArray.clear();
                    selectArray.addAll(arryList);
                    CustomPeopleObj memberArrayListData = (CustomPeopleObj)data.getExtras().getSerializable("userStaff");
                    Intent it = new Intent();
                    it.putExtra("result", selectArray);
                    it.putExtra("email", getEmailArray());
                    if(memberArrayListData!=null){
                        it.putExtra("userStaff", memberArrayListData);
                    }
                    setResult(Activity.RESULT_OK,it);
                    finish();
                    JumpAnimation.DynamicBack(this);
                    break;
                }
            }
        } else if (resultCode == 100) {
            ArrayList<CustomPeopleObj> array = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
            if (selectArray == null) {
                selectArray = new ArrayList<>();
            } else {
                selectArray.clear();
            }
            selectArray.addAll(array);
            dataRefresh();
            if (!isChooseMore) {
                addressBookListAdapter.initData();
                addressBookListAdapter.notifyDataSetChanged();
            }
        }
    }
}
