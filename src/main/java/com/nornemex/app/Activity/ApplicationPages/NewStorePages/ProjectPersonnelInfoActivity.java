/*
 * Shows one project member's profile and the tasks they take part in, built from the
 * ProjectPersonnelObj and NewStoreMainObj passed in the Intent. onCreate wires views and
 * listeners, reads the extras, fills the title and avatar, then auto-refreshes. The refresh calls
 * NewStoreBusiness.getSetupPeopleInfo, whose results come back through CallBackApiAnyObj. A
 * UserInfoObj result fills the header, a list fills the task rows, and a "hide" result adds or
 * removes the private-task footer. When a task edited in EditTaskActivity returns RESULT_OK, this
 * screen passes RESULT_OK back and closes, which makes the personnel list reload.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.HeadIconManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPersonnelObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserInfoObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ParticipateTaskAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.RoundImageView;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;
import java.util.List;

public class ProjectPersonnelInfoActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    private RelativeLayout rl_return;
    private TextView tv_title;
    private Button btn_edit;
    private ListView projectInfoList;
    private ToggleButton tbJob;
    private View footerView;
    private ProjectPersonnelObj personnelObj;
    private TextView tv_ou, tv_duty, personnelName, tv_gender, tv_mobile, tv_email;
    private NewStoreMainObj storeObj;
    private PullToRefreshLayout PullRefresh;
    private RoundImageView iv_myHead;
    private ParticipateTaskAdapter adapter;
    private List<TaskInfoObj> listArry;
    private ToggleButton tb_switch;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_project_personnel_info);
        JumpAnimation.Dynamic(this);
        setView();
        setListener();
        getData();
        setData();
        PullRefresh.autoRefresh();
    }

    /**
     * The avatar is replaced only when the person has a non-empty photo_id; then the cached head
     * icon is used, or the default chat header image when none is returned.
     */
    private void setData() {
        if (personnelObj != null) {
            tv_title.setText(personnelObj.getLast_name());
            if (personnelObj.getPhoto_id() != null && !personnelObj.getPhoto_id().equals("")) {
              Bitmap bitmap1 = new HeadIconManager().getHeadIcon(this, "ProjectPersonnelInfoActivity", personnelObj.getUser_id(),0);
                if (bitmap1 != null) {
                    iv_myHead.setImageBitmap(bitmap1);
                } else {
                    iv_myHead.setImageResource(R.drawable.chat_header_image);
                }
            }
        }
    }

    private void getData() {
        Intent intent = getIntent();
        personnelObj = (ProjectPersonnelObj) intent.getSerializableExtra("ProjectPersonnelObj");
        storeObj = (NewStoreMainObj) intent.getSerializableExtra("storeObj");
    }

    private void setView() {
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        tv_title = (TextView) findViewById(R.id.tv_title);
        btn_edit = (Button) findViewById(R.id.btn_edit);
        PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        projectInfoList = (ListView) PullRefresh.getPullableView();
        // The profile block is list header, so it occupies position 0 and task rows start at
        // position 1.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_project_personnel, null);
        projectInfoList.addHeaderView(view);
        iv_myHead = (RoundImageView) view.findViewById(R.id.iv_myHead);
        tv_ou = (TextView) view.findViewById(R.id.tv_ou);
        tv_duty = (TextView) view.findViewById(R.id.tv_duty);
        personnelName = (TextView) view.findViewById(R.id.tv_personnelName);
        tv_gender = (TextView) view.findViewById(R.id.tv_gender);
        tv_mobile = (TextView) view.findViewById(R.id.tv_mobile);
        tv_email = (TextView) view.findViewById(R.id.tv_email);
        // Inflated here but attached only when addListViewFooterView decides there are private
        // tasks to mention.
        footerView = LayoutInflater.from(this).inflate(R.layout.footer_private_private_item, null);
        CurrentUser meObj = CodeManager.userOBJ(this);
        if (!GlobalObj.isowner && !meObj.reference_obj.equals("CLERK")) {
        }
    }

    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        btn_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
        // Clicks on the header (0) and on the footer are ignored; with 3 tasks the rows are
        // positions 1 to 3 and the footer, if present, is 4, which equals listArry.size() + 1.
        projectInfoList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (listArry.size() != 0 || projectInfoList.getFooterViewsCount() != 1) {
                    if(position != 0 && position != listArry.size() + 1) {
                        Intent intent = new Intent(ProjectPersonnelInfoActivity.this, EditTaskActivity.class);
                        TaskInfoObj taskObj = (TaskInfoObj) parent.getItemAtPosition(position);
                        // EditTaskActivity expects a TaskListObj, so the fields it needs are
                        // copied from the TaskInfoObj row.
                        TaskListObj obj = new TaskListObj();
                        obj.setSetup_id(taskObj.getSetup_id());
                        obj.setStage_id(taskObj.getStage_id());
                        obj.setTask_id(taskObj.getTask_id());
                        obj.setTitle(taskObj.getTitle());
                        obj.setComments(taskObj.getComments());
                        obj.setType(taskObj.getType());
                        obj.setPlanned_end_date(taskObj.getPlanned_end_date());
                        obj.setPlanned_start_date(taskObj.getPlanned_start_date());
                        intent.putExtra("TaskListObj", obj);
                        // For a closed store the task opens with isShow false and status "CLOSED";
                        // otherwise isShow is true, and both cases open in edit mode with request
                        // code 1.
                        if (storeObj.getStatus().equals("CLOSED")) {
                            intent.putExtra("status", "CLOSED");
                            intent.putExtra("isShow", false);
                        } else {
                            intent.putExtra("isShow", true);
                        }
                        intent.putExtra("isEdit", true);
                        startActivityForResult(intent, 1);
                    }
                }
            }
        });
    }


    /**
     * Fetches by the member and setup ids of the person passed in; with no network the toast is
     * shown and the refresh is closed at once.
     */
    private void getPersonnelInfo() {
        String netType = NetworkTypeUtils.getCurrentNetType(this);
        if(!netType.equals("null")) {
            NewStoreBusiness newStoreBusiness = new NewStoreBusiness(this);
            newStoreBusiness.getSetupPeopleInfo(personnelObj.getMember_id(), personnelObj.getSetup_id());
        }else{
            Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (!isDestroyed()) {
            if (result) {
                switch (type) {
                    case "getSetupPeopleInfo":
                        if (obj instanceof UserInfoObj) {
                            initUserInfo((UserInfoObj) obj);
                        } else {
                            List<TaskInfoObj> arry = (List<TaskInfoObj>) obj;
                            initTaskInfo(arry);
                        }
                        break;
                    case "hide":
                        String hideStr = messageResult;
                        int privateNum = (int) obj;
                        addListViewFooterView(hideStr, privateNum);
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * The footer shows only when the flag is "F" and the count is non-zero; for a count of 2 it
     * reads "以及2个私有任务". It is removed before being added, so repeated refreshes never stack two
     * copies, and every other case just removes it.
     */
    private void addListViewFooterView(String hideStr, int privateNum) {
        if (hideStr != null && hideStr.equals("F")) {
            if (privateNum != 0) {
                if(projectInfoList.getFooterViewsCount() > 0) {
                    projectInfoList.removeFooterView(footerView);
                }
                projectInfoList.addFooterView(footerView);
                TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
                tv_private.setText("以及" + String.valueOf(privateNum) + "个私有任务");
            } else{
                if(projectInfoList.getFooterViewsCount() > 0){
                    projectInfoList.removeFooterView(footerView);
                }
            }
        } else {
            if (projectInfoList.getFooterViewsCount() > 0) {
                projectInfoList.removeFooterView(footerView);
            }
        }

    }

    /**
     * The name comes from the passed ProjectPersonnelObj, not from the fetched info; gender "M"
     * and "F" map to text, and any other value leaves the gender field unchanged.
     */
    private void initUserInfo(UserInfoObj obj) {
        if (obj != null) {
            personnelName.setText(personnelObj.getLast_name());
            tv_mobile.setText(obj.getPhone());
            tv_email.setText(obj.getEmail());
            tv_ou.setText(obj.getOu_name());
            tv_duty.setText(obj.getTitle());
            if (ProjectUtil.Filter(obj.getGender()).equals("M")) {
                tv_gender.setText("男");
            } else if (ProjectUtil.Filter(obj.getGender()).equals("F")) {
                tv_gender.setText("女");
            }
        }
    }

    /**
     * Keeps one list instance so the adapter created on the first call stays bound; later calls
     * refill it and notify.
     */
    private void initTaskInfo(List<TaskInfoObj> arry) {
        if (listArry == null) {
            listArry = new ArrayList<>();
        } else {
            listArry.clear();
        }
        listArry.addAll(arry);
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        } else {
            adapter = new ParticipateTaskAdapter(this, listArry);
            projectInfoList.setAdapter(adapter);
        }
    }

    private void remindMessage(String messageResult) {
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
        // Passing RESULT_OK up and closing makes the calling fragment reload its personnel list.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && requestCode == 1) {
            setResult(RESULT_OK);
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
        JumpAnimation.DynamicBack(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }



    /**
     * Pull-down re-runs the full profile and task fetch; load-more does nothing.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getPersonnelInfo();
        }

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }
    }
}
