/*
 * Lets the user pick people for a template and returns the picks to the caller under "result" with
 * RESULT_OK. The list holds the template's project personnel, loaded on pull-to-refresh by
 * NewStoreBusiness, which reports back through the handler to callBackApi. A header row opens the
 * organization address book, the store clerk list or the external personnel editor. Rows, those
 * screens and onActivityResult all update one shared selection, selectList, which starts as a copy
 * of the incoming "result" list. The strip of selected names and the count are rebuilt from
 * selectList after each change.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.AddressBookNoTablePages.OrganizationAddressBookActivity;
import com.nornemex.app.Activity.AddressBookNoTablePages.StoreClerkListActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NoTableOrganizationObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPersonnelObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddressBookListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.AnimationUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.View.Tag.Tag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectPersonnelActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate{

    private PullToRefreshLayout PullRefresh;
    private ListView templateList;
    private View view , titleView , contactSelected;
    private LinearLayout ll_externalPersonnel , ll_addressBook , ll_store_book;
    private AddressBookListAdapter adapter;
    /**
     * Rows shown in the list; refilled in place by setAdapter rather than replaced, since the
     * adapter was built on this same list object.
     */
    private ArrayList<CustomPeopleObj> peopleArray;
    /**
     * Current selection, keyed by user id in isRepeat; this is what is passed to child screens and
     * returned to the caller.
     */
    private ArrayList<CustomPeopleObj> selectList;
    /**
     * Selection passed in by the caller; it only seeds selectList in initData and is not changed
     * afterwards.
     */
    private ArrayList<CustomPeopleObj> headList;
    private RelativeLayout rl_return;
    private TextView tv_title , selectCount;
    private Button btn_determine;
    private String templateId;
    /**
     * isChooseMore false means single choice: a row tap clears every earlier pick first. isShow
     * only toggles the divider view in initData.
     */
    private boolean isChooseMore = false , isShow;
    private String title = "";

    /**
     * The order matters: views must exist before listeners are attached, and getData must fill
     * title, isShow and headList before initData reads them and starts the first refresh.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_personnel);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        initData();
    }

    private void getData(){
        Intent intent = getIntent();
        templateId = intent.getStringExtra("template_id");
        title = intent.getStringExtra("title");
        isShow = intent.getBooleanExtra("isShow" , false);
        // Passing the field as the default keeps single choice when the extra is absent.
        isChooseMore = intent.getBooleanExtra("isChooseMore" , isChooseMore);
        headList = (ArrayList<CustomPeopleObj>)getIntent().getExtras().getSerializable("result");
    }

    /**
     * The header view is added to the list before any adapter is set, so list positions are offset
     * by one header row.
     */
    private void setView(){
        tv_title = findViewById(R.id.tv_title);
        PullRefresh = findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        templateList = (ListView) PullRefresh.getPullableView();
        btn_determine = findViewById(R.id.btn_determine);
        rl_return = findViewById(R.id.rl_return);
        titleView = LayoutInflater.from(this).inflate(R.layout.title_select_personnel,null);
        templateList.addHeaderView(titleView);
        ll_addressBook = titleView.findViewById(R.id.ll_addressBook);
        ll_externalPersonnel = titleView.findViewById(R.id.ll_externalPersonnel);
        ll_store_book = titleView.findViewById(R.id.ll_store_book);
        view = titleView.findViewById(R.id.view);
        contactSelected = findViewById(R.id.contactSelecte);
        selectCount = findViewById(R.id.tv_selectCount);
    }

    private void setListener(){
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Returns the selection as it stands; if nothing was picked this is an empty list.
                Intent intent = new Intent();
                intent.putExtra("result" , selectList);
                setResult(RESULT_OK,intent);
                onBackPressed();
            }
        });
        ll_addressBook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The loading dialog opened here stays up until CallBackApiAnyObj answers, which
                // dismisses it in both branches.
                if (NetWork.isNetworkAvailable(SelectPersonnelActivity.this)) {
                    RoundProcessDialog.showLoading(SelectPersonnelActivity.this);
                    getOuInfo();
                } else {
                    Toast.makeText(SelectPersonnelActivity.this,"请检查网络后重试",Toast.LENGTH_SHORT).show();
                }
            }
        });
        ll_store_book.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 3 is matched in onActivityResult, and the current selection is
                // passed on so the clerk list can show it checked.
                Intent i = new Intent(SelectPersonnelActivity.this , StoreClerkListActivity.class);
                i.putExtra("isShow","true");
                i.putExtra("isChooseMore",isChooseMore);
                i.putExtra("result",selectList);
                startActivityForResult(i,3);
            }
        });
        ll_externalPersonnel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(SelectPersonnelActivity.this,
                        EditProjectPersonnelActivity.class);
                intent.putExtra("activity", "ClerkListFragment");
                // Request code 1 is shared with the organization address book, so both results are
                // handled the same way.
                startActivityForResult(intent, 1);
            }
        });
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Header rows have positions below the header count and are not people, so taps on
                // them are ignored.
                if (position < templateList.getHeaderViewsCount()) {
                    return;
                }
                // In single-choice mode every earlier pick and checked state is wiped before the
                // tapped row is toggled, so at most one person stays selected.
                if(!isChooseMore){
                    selectList.clear();
                    adapter.getIsSelected().clear();
                    adapter.initData();
                }
                AddressBookListAdapter.Component com = (AddressBookListAdapter.Component)view.getTag();
                com.check.toggle();
                // The adapter index is the list position minus one, assuming a single header:
                // position 1 maps to the first person, index 0.
                adapter.getIsSelected().put(position -1, com.check.isChecked());
                adapter.notifyDataSetChanged();
                CustomPeopleObj customPeopleObj = (CustomPeopleObj)adapterView.getItemAtPosition(position);
                if (com.check.isChecked()) {
                    selectList.add(customPeopleObj);
                } else {
                    // Unchecking removes by user id rather than by object, because entries seeded
                    // from headList or from child screens are separate objects.
                    int isRepeatIndex = isRepeat(customPeopleObj);
                    if(isRepeatIndex != -1){
                        selectList.remove(isRepeatIndex);
                    }
                }
                showGridView();
            }
        });
    }

    /**
     * Linear search of selectList comparing user ids; returns the index of the first match or -1.
     * If the same person is listed twice, only the first entry is found and removed.
     */
    private int isRepeat(CustomPeopleObj peopleObj){
        int headListCount = selectList.size();
        int repeatIndex = -1;
        for(int i=0;i<headListCount;i++){
            CustomPeopleObj customPeopleObj = selectList.get(i);
            if(peopleObj.getUser().user_id.equals(customPeopleObj.getUser().user_id)){
                repeatIndex = i;
                break;
            }
        }
        return repeatIndex;
    }

    private void showGridView() {
        // The count label is updated before the empty check so it also reads zero when the strip
        // is hidden.
        int cont = selectList.size();
        selectCount.setText("("+cont+") 人");
        if (selectList == null || cont <= 0) {
            contactSelected.setVisibility(View.GONE);
            return;
        }
        // The slide-in animation plays only when the strip goes from hidden to shown, not on every
        // change.
        if (contactSelected.getVisibility() == View.GONE) {
            contactSelected.setVisibility(View.VISIBLE);
            contactSelected.setAnimation(AnimationUtil.moveToViewLocation());
        }
        setGridView();
    }

    @TargetApi(Build.VERSION_CODES.M)
    private void setGridView() {
        // All name chips are removed and rebuilt from selectList each time, so adding without
        // clearing would duplicate names.
        LinearLayout ll_addName = (LinearLayout) findViewById(R.id.ll_addName);
        ll_addName.removeAllViews();

        for (CustomPeopleObj itemTag : selectList) {
            String nameStr = itemTag.getPeople().last_name;
            TextView tv_people = new TextView(this);
            tv_people.setBackgroundResource(R.drawable.text_bg);
            tv_people.setText(nameStr);
            tv_people.setTextSize(12);
            tv_people.setGravity(Gravity.CENTER);
            tv_people.setTextColor(this.getResources().getColor(R.color.white));
            tv_people.setPadding(5, 2, 5, 2);
            // -1 in both dimensions is MATCH_PARENT; the 10-pixel side margins space the chips
            // apart.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -1);
            params.setMargins(10, 0, 10, 0);
            tv_people.setLayoutParams(params);
            ll_addName.addView(tv_people);
        }
    }

    /**
     * selectList is cleared and refilled from headList, so the screen opens with exactly the
     * selection the caller passed, or an empty one when none was given.
     */
    private void initData() {
        if(headList == null){
            headList = new ArrayList<>();
        }
        if(selectList == null){
            selectList = new ArrayList<>();
        }else{
            selectList.clear();
        }

        selectList.addAll(headList);
        showGridView();
        tv_title.setText(title);
        // Both branches hide the external personnel entry; isShow only decides whether the divider
        // view is visible.
        if(isShow){
            ll_externalPersonnel.setVisibility(View.GONE);
            view.setVisibility(View.VISIBLE);
        }else {
            ll_externalPersonnel.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }
        // autoRefresh triggers MyPullListener.onRefresh, which performs the first load of project
        // people.
        PullRefresh.autoRefresh();
    }

    private void getOuInfo() {

        // The business object is given this activity, which implements CallBackApiAnyObjDelegate,
        // so its answer is handled in CallBackApiAnyObj.
        new SyncOrganizationBusiness(this).GetNoTableOuInfo("", "T");
    }

    private void getProjectPeople(){
        // A network type reported as the string "null" means no connection; the refresh is still
        // finished so the pull indicator does not keep spinning.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            new NewStoreBusiness(this).getProjectPeople(templateId , handler);
        } else {
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }

    }
    /**
     * Only messages with what equal to 1 are handled; their bundle is unpacked into callBackApi.
     * Messages that arrive after the activity is destroyed are dropped.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            if (!isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        SelectPersonnelActivity.this.callBackApi(getStr.getBoolean("result"),
                                getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                }
            }
        }
    };

    public void callBackApi(boolean result, Serializable resultStr, String messageResult, String type) {
        // The refresh is finished before the result is examined, so the indicator stops on both
        // success and failure.
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        if (result) {
            switch (type) {
                // Only the "getProjectPeople" type fills the list; any other successful type is
                // ignored.
                case "getProjectPeople":
                    setPersonnelArry(resultStr);
                    break;
            }
        } else {
            remindMessage(messageResult);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String api_type) {
        if (!isDestroyed()) {
            if (result) {
                switch (api_type) {
                    case "getOuListById":
                        NoTableOrganizationObj noTableOrganizationObj = (NoTableOrganizationObj) obj;
                        // Opens the address book at the returned current unit with the present
                        // selection; its result comes back under request code 1.
                        Intent intent = new Intent(SelectPersonnelActivity.this,
                                OrganizationAddressBookActivity.class);
                        intent.putExtra("selectArray", selectList);
                        intent.putExtra("title", noTableOrganizationObj.getCurrentOu().ou_name);
                        intent.putExtra("isShowSelf", false);
                        intent.putExtra("ou_id", noTableOrganizationObj.getCurrentOu().ou_id);
                        intent.putExtra("isChooseMore", isChooseMore);
                        startActivityForResult(intent, 1);

                        // The loading dialog opened by the address book tap is dismissed here on
                        // success, and in the else branch on failure.
                        RoundProcessDialog.dismissLoading();
                        break;
                }
            } else {
                RoundProcessDialog.dismissLoading();
                remindMessage(messageResult);
            }
        }
    }

    /**
     * Each project person becomes a CustomPeopleObj whose user id is copied into both reference_id
     * and the user's user_id, so isRepeat can match these rows against selected entries. An empty
     * result yields an empty list and clears the rows.
     */
    private void setPersonnelArry(Serializable resultStr){
        List<ProjectPersonnelObj> arry = (List<ProjectPersonnelObj>)resultStr;
        ArrayList<CustomPeopleObj> listArry = new ArrayList<>();
        if(arry.size() > 0){
            for(ProjectPersonnelObj projectPersonnelObj : arry){
                CustomPeopleObj customPeopleObj = new CustomPeopleObj();
                customPeopleObj.getPeople().last_name = projectPersonnelObj.getLast_name();
                customPeopleObj.getPeople().photo_id = projectPersonnelObj.getPhoto_id();
                customPeopleObj.getPeople().tenant_id = projectPersonnelObj.getTenant_id();
                customPeopleObj.getPeople().reference_id = projectPersonnelObj.getUser_id();
                customPeopleObj.getUser().user_id = projectPersonnelObj.getUser_id();
                customPeopleObj.getUser().tenant_id = projectPersonnelObj.getTenant_id();
                listArry.add(customPeopleObj);
            }
        }
        setAdapter(listArry);
    }

    private void setAdapter(final List<CustomPeopleObj> arry) {
        if(peopleArray == null){
            peopleArray = new ArrayList<>();
        }else {
            peopleArray.clear();
        }
        peopleArray.addAll(arry);
        // The adapter is created or notified on the UI thread. It is created once with selectList
        // so that rows can be shown as already selected.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new AddressBookListAdapter(SelectPersonnelActivity.this, peopleArray , true , selectList);
                    templateList.setAdapter(adapter);
                }
            }
        });
    }

    private void remindMessage(String messageResult) {
        // A dialog with a single confirm button; pressing it only dismisses the dialog.
        final RemindDialag dialag = new RemindDialag(SelectPersonnelActivity.this,
                R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialag.Dismiss();
            }
        });
    }

    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getProjectPeople();
        }

        /**
         * Left empty, so pulling up loads nothing more; all rows come from the refresh.
         */
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request codes 1 and 3 the child's result replaces the whole selection, which is then
        // returned to this screen's caller at once, skipping the confirm button.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    ArrayList<CustomPeopleObj> arry = (ArrayList<CustomPeopleObj>) data
                            .getExtras().getSerializable(
                                    "result");
                    selectList.clear();
                    selectList.addAll(arry);

                    Intent intent = new Intent();
                    intent.putExtra("result" , selectList);
                    setResult(RESULT_OK,intent);

                    finish();

                    break;
                case 3:
                    ArrayList<CustomPeopleObj> arry2 = (ArrayList<CustomPeopleObj>) data
                            .getExtras().getSerializable(
                                    "result");
                    selectList.clear();
                    selectList.addAll(arry2);
                    Intent intent3 = new Intent();
                    intent3.putExtra("result" , selectList);
                    setResult(RESULT_OK,intent3);
                    finish();
                    break;
                default:
                    break;
            }
        }
        // resultCode 100 is checked for any request code and is separate from RESULT_OK (-1). Here
        // the selection is replaced and the checked states are reset, but the screen stays open.
        if (resultCode == 100) {
            ArrayList<CustomPeopleObj> arry = (ArrayList<CustomPeopleObj>) data
                    .getExtras().getSerializable(
                            "result");
            selectList.clear();
            adapter.getIsSelected().clear();
            selectList.addAll(arry);
            adapter.initData();
            adapter.notifyDataSetChanged();
            showGridView();
        }
    }

    /**
     * Builds one checked Tag per name, using the array index as the tag id; the list is local to
     * this method.
     */
    private void setDirector(String[] directorArry) {
        List<Tag> mTags = new ArrayList<>();
        for (int i = 0; i < directorArry.length; i++) {
            Tag tag = new Tag();
            tag.setId(i);
            tag.setChecked(true);
            tag.setTitle(directorArry[i]);
            mTags.add(tag);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        // finish is called after the default back handling, followed by the matching exit
        // animation.
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }
}
