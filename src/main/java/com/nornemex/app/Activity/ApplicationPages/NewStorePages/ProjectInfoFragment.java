/*
 * Shows one store-setup project's details, its director and owner tags, and its stage list, and
 * lets the user open a stage or add a new one. Every load is driven through the pull-to-refresh
 * layout: onRefresh calls getStareInfo, whose network request reports back through handler, which
 * passes the result to callBackApi, then setSetupInfo, then setData. setData fills the header,
 * works out whether the logged-in user is owner or manager, rebuilds the stage list, and
 * broadcasts "ACTION.ISSHOW" with those flags and stages. Reloads start on first view creation,
 * from the static autoRefresh, from an "ACTION.REFRESH" broadcast, and after a successful edit
 * screen. The loaded project, the refresh layout and the isRefresh flag are static, so every
 * instance shares them.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddSetUpObj;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectStageSummaryListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.zcw.togglebutton.ToggleButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class ProjectInfoFragment extends Fragment {

    /**
     * Returns the project from the most recent successful load by any instance; it stays null
     * until one completes.
     */
    public  static ProjectInfoObj getprojectInfoObj() {
        return projectInfoObj;
    }

    /**
     * Root view, inflated once and returned again on later onCreateView calls, so views and
     * listeners survive a view rebuild.
     */
    private View v;
    private ListView infoList;
    /**
     * The "add new stage" row; isAddStageView attaches it only for owners.
     */
    private View footerView;
    private ProjectStageSummaryListAdapter adapter;
    private TextView tv_name, tv_adress, tv_openingTime, tv_DeliveryDate, tv_freePeriod, tv_area, tv_startTime, tv_endTime, tv_periodTime, plannedStartDate, plannedEndDate, plannedTime, endOpeningTime;
    /**
     * Project data and the refresh layout are static, so they are shared by every instance and
     * outlive the fragment; the store is the instance's own, kept in its arguments.
     */
    private static ProjectInfoObj projectInfoObj;
    /**
     * The setup id from this store keys the info request and is copied into new-stage templates.
     */
    private NewStoreMainObj storeObj;
    private ToggleButton tbSwitch, tb_opening;
    private TagListView directorTag, tag_owner;
    /**
     * Assigned in setView, so the static autoRefresh acts on whichever instance built its view
     * last; a view must have been created before autoRefresh is called.
     */
    private static PullToRefreshLayout PullRefresh;
    /**
     * The list backing the adapter; the same instance is cleared and refilled on each load, so the
     * adapter keeps seeing current data.
     */
    private List<ProjectStageSummaryObj> finalArry;
    private static final int REQUEST_CODE = 10;
    private RelativeLayout rl_return;
    /**
     * Recomputed on each load by isAddStageView, then passed to the stage editor and in the ISSHOW
     * broadcast.
     */
    public boolean isManager = false;
    public boolean isOwner = false;
    /**
     * Its nested object's owner and created_by fields get the member id strings built in
     * getDirectorAndOwner.
     */
    private AddSetUpObj setUpObj = new AddSetUpObj();

    /**
     * Carried in the ISSHOW broadcast; autoRefresh sets it to the caller's value and a successful
     * editor result sets it to true.
     */
    private static boolean isRefresh = false;

    /**
     * The store object is kept in the fragment arguments, so it is restored when the fragment is
     * recreated.
     */
    public static ProjectInfoFragment getInstance(NewStoreMainObj Obj) {
        ProjectInfoFragment sf = new ProjectInfoFragment();
        Bundle bundle = new Bundle();
        // The key must match the one onCreate reads back.
        bundle.putSerializable("NewStoreMainObj", Obj);
        sf.setArguments(bundle);
        return sf;
    }

    /**
     * Stores the flag first, so the broadcast sent after the reload carries it, then starts a
     * refresh that reaches getStareInfo through onRefresh.
     */
    public static void autoRefresh(boolean edit) {
        isRefresh = edit;
        PullRefresh.autoRefresh();
    }

    //处理接口回调并结束刷新
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies that arrive after the activity is gone are dropped, so no view or dialog is
            // touched on a dead screen.
            if (getActivity() != null && !getActivity().isDestroyed()) {
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        // The bundle carries the success flag, result list, message and api_type,
                        // which callBackApi uses to route the reply.
                        callBackApi(getStr.getBoolean("result"), (List) getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        // Runs after both success and failure, so the refresh indicator never
                        // stays spinning once a reply arrives.
                        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                        break;
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Restores the store the fragment was created for, including after the system
            // recreates it.
            storeObj = (NewStoreMainObj) getArguments().getSerializable("NewStoreMainObj");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Builds the view only on the first call; later calls reuse the cached view and skip the
        // load.
        if (v == null) {
            v = inflater.inflate(R.layout.fr_project_info, null);
            setView(v);
            setListener();
            setReceiver();//注册刷新广播
            // Must come after setView, which assigns PullRefresh; it starts the first data load.
            PullRefresh.autoRefresh();
        }
        // The cached view may still sit in its previous container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) v.getParent();
        if (parent != null) {
            parent.removeView(v);
        }
        return v;
    }


    /**
     * 广播监听：用于重新加载当前数据
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Reloads directly without starting the pull animation; the handler still calls
            // refreshFinish when the reply arrives.
            if (intent.getAction().equals("ACTION.REFRESH")) {
                getStareInfo();
            }
        }
    };

    private void setReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION.REFRESH");
        // Registered on the host activity once per view build and unregistered in onDestroy.
        getActivity().registerReceiver(Receiver, intentFilter);
    }

    /**
     * 获取项目信息
     */
    private void getStareInfo() {
        //进行网络检测，如果有网的情况下进行相关操作操作
        if (NetWork.isNetworkAvailable(getActivity())) {
            // Asynchronous; the result comes back as a what == 1 message to handler.
            new NewStoreBusiness(getActivity()).getSetupInfo(storeObj.getSetup_id(), handler);
        } else {
            Toast.makeText(getActivity(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
            // No request was sent, so the refresh is ended here or the indicator would keep
            // spinning.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * The project details live in a list header, so stage rows start at list position 1, after the
     * header at position 0.
     */
    private void setView(View v) {
        PullRefresh = (PullToRefreshLayout) v.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        infoList = (ListView) PullRefresh.getPullableView();
        View headerView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_project_info, null);
        infoList.addHeaderView(headerView);
        // Inflated here but added to the list only when isAddStageView grants the owner view.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_logbook_small, null);
        tv_name = (TextView) headerView.findViewById(R.id.tv_name);
        tv_adress = (TextView) headerView.findViewById(R.id.tv_adress);
        tv_openingTime = (TextView) headerView.findViewById(R.id.tv_openingTime);
        tv_DeliveryDate = (TextView) headerView.findViewById(R.id.tv_DeliveryDate);
        tv_freePeriod = (TextView) headerView.findViewById(R.id.tv_freePeriod);
        tv_area = (TextView) headerView.findViewById(R.id.tv_area);
        tag_owner = (TagListView) headerView.findViewById(R.id.tag_owner);
        directorTag = (TagListView) headerView.findViewById(R.id.tagview);
        tb_opening = (ToggleButton) headerView.findViewById(R.id.tb_opening);
        tv_startTime = (TextView) headerView.findViewById(R.id.tv_startTime);
        tv_endTime = (TextView) headerView.findViewById(R.id.tv_endTime);
        tv_periodTime = (TextView) headerView.findViewById(R.id.tv_periodTime);
        plannedStartDate = (TextView) headerView.findViewById(R.id.tv_plannedStartDate);
        plannedEndDate = (TextView) headerView.findViewById(R.id.tv_plannedEndDate);
        plannedTime = (TextView) headerView.findViewById(R.id.tv_plannedTime);
        endOpeningTime = (TextView) headerView.findViewById(R.id.tv_endOpeningTime);
    }

    private void setListener() {
        infoList.setOnItemClickListener(new ListView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the header, or any tap before the first load fills finalArry, are
                // ignored.
                if (position < infoList.getHeaderViewsCount() || finalArry == null) {
                    return;
                }
                Intent intent = new Intent(getActivity(), EditStageActivity.class);
                // With one header, stages occupy positions 1 to size and the footer is at size+1;
                // for example, with 3 stages the header is 0, the stages are 1–3 and the footer is
                // 4.
                if (position == finalArry.size() + 1) {
                    // A blank template with an empty stage id opens the editor in create mode
                    // under request code 1.
                    ProjectStageSummaryObj stageSummaryObj = new ProjectStageSummaryObj();
                    stageSummaryObj.setStage_setup_id(storeObj.getSetup_id());
                    stageSummaryObj.setStage_stage_id("");
                    stageSummaryObj.setStage_title(storeObj.getTitle());
                    intent.putExtra("ProjectStageSummaryObj", stageSummaryObj);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isEdit", false);
                    intent.putExtra("isManager", isManager);
                    intent.putExtra("isOwner", isOwner);
                    startActivityForResult(intent, 1);
                } else {
                    // The list wraps the adapter to account for the header, so this returns the
                    // stage for the tapped row; it opens in edit mode under request code 2.
                    ProjectStageSummaryObj Obj = (ProjectStageSummaryObj) parent.getItemAtPosition(position);
                    intent.putExtra("ProjectStageSummaryObj", Obj);
                    intent.putExtra("isShow", true);
                    intent.putExtra("isEdit", true);
                    intent.putExtra("isManager", isManager);
                    intent.putExtra("isOwner", isOwner);
                    startActivityForResult(intent, 2);
                }
            }
        });
    }

    //对界面进行相关操作
    private void setData() {
        // Nothing is shown or broadcast until a project has been loaded.
        if (projectInfoObj != null) {
            tv_name.setText(projectInfoObj.getTitle());
            tv_adress.setText(projectInfoObj.getAddress());
            tv_area.setText(String.valueOf(projectInfoObj.getSqm()));
            tv_openingTime.setText(projectInfoObj.getPlanned_openning_date());
            tv_DeliveryDate.setText(projectInfoObj.getHandover_from_ll());
            tv_freePeriod.setText(projectInfoObj.getLease_free_days());
            endOpeningTime.setText(ProjectUtil.Filter(projectInfoObj.getActual_openning_date()));
            // A project status of "DONE" turns the opening toggle on; any other status turns it
            // off.
            if (projectInfoObj.getStatus().equals("DONE")) {
                //项目状态为完成时打开开店开关
                tb_opening.setToggleOn();
            } else {
                tb_opening.setToggleOff();
            }
            //防止后台返回null导致空指针异常
            if (projectInfoObj.getActual_start_date() != null && !projectInfoObj.getActual_start_date().equals("")) {
                tv_startTime.setText(projectInfoObj.getActual_start_date());
            }
            if (projectInfoObj.getActual_end_date() != null && !projectInfoObj.getActual_end_date().equals("")) {
                tv_endTime.setText(projectInfoObj.getActual_end_date());
            }
            //计算项目周期阶段
            setProjectPeriod(ProjectUtil.Filter(projectInfoObj.getActual_start_date()), ProjectUtil.Filter(projectInfoObj.getActual_end_date()));
            // Planned dates are made visible only when present; nothing in this code hides them
            // again.
            if (!ProjectUtil.Filter(projectInfoObj.getPlanned_start_date()).equals("")) {
                plannedStartDate.setVisibility(View.VISIBLE);
                plannedStartDate.setText("计划日期  " + projectInfoObj.getPlanned_start_date());
            }
            if (!ProjectUtil.Filter(projectInfoObj.getPlanned_end_date()).equals("")) {
                plannedEndDate.setVisibility(View.VISIBLE);
                plannedEndDate.setText("计划日期  " + projectInfoObj.getPlanned_end_date());
            }
            if (!ProjectUtil.Filter(projectInfoObj.getPlanned_end_date()).equals("") && !ProjectUtil.Filter(projectInfoObj.getPlanned_start_date()).equals("")) {
                plannedTime.setVisibility(View.VISIBLE);
                // The count is inclusive: one is added to GetTimeUtil.getDays, so a result of 29
                // shows as 30 days.
                plannedTime.setText("计划工期：" + String.valueOf(GetTimeUtil.getDays(projectInfoObj.getPlanned_start_date(), projectInfoObj.getPlanned_end_date()) + 1) + "天");
            }
            //获取管理者或项目负责人工号  登录用户是否属于项目负责人
            getDirectorAndOwner(projectInfoObj);
            // Built once, so the adapter and the broadcast get the same stage list.
            List<ProjectStageSummaryObj> stageArry = getStageListArray();
            //适配当前项目阶段
            setAdapter(stageArry);
            //发送广播，携带权限及阶段数据
            Intent intent = new Intent("ACTION.ISSHOW");
            // Limits delivery to receivers in this app's own package.
            intent.setPackage(getActivity().getPackageName());
            intent.putExtra("isOwner", isOwner);
            intent.putExtra("isManager", isManager);
            intent.putExtra("isRefresh", isRefresh);
            intent.putExtra("StageArry", (Serializable) stageArry);
            getActivity().sendBroadcast(intent);
        }
    }

    /**
     * 判断登录用户是否属于项目成员
     * @param projectInfoObj Data
     */
    private void getDirectorAndOwner(ProjectInfoObj projectInfoObj) {
        // Role, manager and member_user are parallel arrays read at the same index. An empty role
        // array changes nothing, so tags and flags from the previous load remain.
        int count = projectInfoObj.getRole().length;
        if (count != 0) {
            ArrayList<String> dirArry = new ArrayList<>();
            ArrayList<String> ownerArry = new ArrayList<>();
            //分别存储管理者和项目负责人工号
            String managerUser = "";
            String ownerUser = "";
            String roleStr;
            boolean manager = false;
            boolean owner = false;
            for (int i = 0; i < count; i++) {
                roleStr = projectInfoObj.getRole()[i];
                // Stops at the first null role; later entries are ignored.
                if (roleStr == null) {
                    break;
                }
                // A comma goes in before each further id of the same role. For roles MANAGER,
                // OWNER, MANAGER with members u1, u2, u3, managerUser becomes "u1,u3" and
                // ownerUser becomes "u2".
                if (manager && roleStr.equals("MANAGER")) {
                    managerUser += ",";
                    manager = false;
                }
                if (owner && roleStr.equals("OWNER")) {
                    ownerUser += ",";
                    owner = false;
                }
                switch (roleStr) {
                    case "MANAGER":
                        // Tag titles come from the manager array at the same index, while the id
                        // strings come from member_user.
                        dirArry.add(projectInfoObj.getManager()[i]);
                        managerUser += projectInfoObj.getMember_user()[i];
                        manager = true;
                        break;
                    case "OWNER":
                        ownerArry.add(projectInfoObj.getManager()[i]);
                        ownerUser += projectInfoObj.getMember_user()[i];
                        owner = true;
                        break;
                }
            }
            String[] managerArr = dirArry.toArray(new String[dirArry.size()]);
            String[] ownerArr = ownerArry.toArray(new String[ownerArry.size()]);
            setDirector(managerArr);
            setOwner(ownerArr);
            //判断登录用户是否属于项目经理人
            isAddStageView(ownerUser, managerUser);
            // The manager ids go in brackets, for example "[u1,u3]"; the owner ids are stored as
            // given.
            setUpObj.getSetObj().owner = "["+ managerUser + "]";
            setUpObj.getSetObj().created_by = ownerUser;
        }
    }


    /**
     * 判断登录用户是否有添加新阶段权限或编辑该阶段权限
     * @param owner String
     * @param dir   String
     */
    private void isAddStageView(String owner, String dir) {
        // The logged-in user's id is compared against the comma-joined member strings built by
        // getDirectorAndOwner.
        String userId = CodeManager.userOBJ(getActivity()).user_id;
        // Membership is tested on the comma-joined id string with delimiters on both sides, so
        // only a whole member id counts as a match.
        int ownerResult = ("," + owner + ",").indexOf("," + userId + ",");
        // For example, with dir "12,345" and user "34", ",12,345," does not contain ",34,", so the
        // result is -1 and the user is not a manager.
        int managerResult = ("," + dir + ",").indexOf("," + userId + ",");
        if (ownerResult != -1) {
            //登录用户是项目负责人
            isOwner = true;
        } else {
            isOwner = false;
        }
        if (managerResult != -1) {
            //登录用户是项目经理
            isManager = true;
        } else {
            isManager = false;
        }
        // The footer is removed before being added again, so repeated loads never stack a second
        // copy. A global owner flag also grants it.
        if (GlobalObj.isowner || isOwner) {
            if (infoList.getFooterViewsCount() > 0) {
                infoList.removeFooterView(footerView);
            }
            TextView tv_footTitle = (TextView) footerView.findViewById(R.id.tv_footTitle);
            tv_footTitle.setText("添加新阶段");
            infoList.addFooterView(footerView);
        }
    }

    /**
     * 设置订单负责人TAG
     * @param owner Account数组
     */
    private void setOwner(String[] owner) {
        int counts = owner.length;
        // A null first entry counts as no owners, so the existing tags are removed one by one and
        // the tag view is reset.
        if (counts > 0 && owner[0] != null) {
            ArrayList<Tag> mTags = new ArrayList<>();
            for (int i = 0; i < owner.length; i++) {
                Tag tag = new Tag();
                // Tag ids are just array indexes, and every tag starts checked.
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(owner[i]);
                mTags.add(tag);
            }
            tag_owner.setTags(mTags);
        } else {
            List<Tag> mTags = tag_owner.getTags();
            if (mTags != null && mTags.size() > 0) {
                for (Tag tag : mTags) {
                    tag_owner.removeTag(tag);
                }
            }
            tag_owner.getTagView().init();
        }
    }

    private void setProjectPeriod(String startTimeStr, String endTimeStr) {
        // Either date blank clears the duration; otherwise it is the inclusive day count, as with
        // the planned duration.
        if (startTimeStr.equals("") || endTimeStr.equals("")) {
            tv_periodTime.setText("");
        } else {
            tv_periodTime.setText(String.valueOf(GetTimeUtil.getDays(startTimeStr, endTimeStr)+1) + "天");
        }
    }

    /**
     * 获取项目阶段列表
     *
     * @return List
     */
    private List<ProjectStageSummaryObj> getStageListArray() {
        List<ProjectStageSummaryObj> array = new ArrayList<>();
        // A present, non-empty stage id array with a non-null first entry is required. Every other
        // stage array is read at the same index, so each must be at least as long.
        if (projectInfoObj.getStage_stage_id() != null && projectInfoObj.getStage_stage_id().length > 0 && projectInfoObj.getStage_stage_id()[0] != null) {
            for (int i = 0; i < projectInfoObj.getStage_stage_id().length; i++) {
                ProjectStageSummaryObj stageSummaryObj = new ProjectStageSummaryObj();
                stageSummaryObj.setStage_title(projectInfoObj.getStage_title()[i]);
                stageSummaryObj.setStage_stage_id(projectInfoObj.getStage_stage_id()[i]);
                stageSummaryObj.setStage_setup_id(projectInfoObj.getStage_setup_id()[i]);
                stageSummaryObj.setStage_status(projectInfoObj.getStage_status()[i]);
                stageSummaryObj.setStage_comments(projectInfoObj.getStage_comments()[i]);
                stageSummaryObj.setTask(projectInfoObj.getTask()[i]);
                stageSummaryObj.setDutask(projectInfoObj.getDutask()[i]);
                stageSummaryObj.setEndTime(projectInfoObj.getEndTime()[i]);
                stageSummaryObj.setStart_Time(projectInfoObj.getStart_Time()[i]);
                stageSummaryObj.setStage_actual_start_date(projectInfoObj.getStage_actual_start_date()[i]);
                stageSummaryObj.setStage_actual_end_date(projectInfoObj.getStage_actual_end_date()[i]);
                stageSummaryObj.setStage_planned_start_date(projectInfoObj.getStage_planned_start_date()[i]);
                stageSummaryObj.setStage_planned_end_date(projectInfoObj.getStage_planned_end_date()[i]);
                array.add(stageSummaryObj);
            }
        }
        return array;
    }

    private void setAdapter(List<ProjectStageSummaryObj> arry) {
        // A null list is treated as empty, so the adapter is still set up and old rows are
        // cleared.
        if (arry == null) {
            arry = new ArrayList<>();
        }
        if (finalArry == null) {
            finalArry = new ArrayList<>();
        } else {
            finalArry.clear();
        }
        finalArry.addAll(arry);
        // The adapter is created once, on the first load, around finalArry; later loads only
        // notify it, which works because finalArry is the same instance.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter != null) {
                    adapter.notifyDataSetChanged();
                } else {
                    adapter = new ProjectStageSummaryListAdapter(getActivity(), finalArry);
                    infoList.setAdapter(adapter);
                }
            }
        });
    }


    public void callBackApi(boolean result, List<ProjectInfoObj> arry, String messageResult, String type) {
        // Only "getSetupInfo" replies are handled; other types are ignored.
        switch (type) {
            case "getSetupInfo":
                if (result) {
                    setSetupInfo(arry);
                } else {
                    remindMessage(messageResult);
                }
                break;
        }
    }

    private void remindMessage(String messageResult) {
        if (getActivity() != null) {
            // Shows the server's message in a RemindDialag whose Ok button just dismisses it.
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }

    private void setSetupInfo(List<ProjectInfoObj> arry) {
        // Only the first project is used; an empty list leaves the previous data on screen.
        if (arry.size() > 0) {
            projectInfoObj = arry.get(0);
            setData();
        }
    }

    private void setDirector(String[] directorArry) {
        // Like setOwner: a null first entry clears the director tags and resets the tag view.
        if (directorArry.length > 0 && directorArry[0] != null) {
            List<Tag> mTags = new ArrayList<>();
            for (int i = 0; i < directorArry.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(directorArry[i]);
                mTags.add(tag);
            }
            directorTag.setTags(mTags);
        } else {
            List<Tag> mTags = directorTag.getTags();
            if (mTags != null && mTags.size() > 0) {
                for (Tag tag : mTags) {
                    directorTag.removeTag(tag);
                }
            }
            directorTag.getTagView().init();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled editor results do nothing. Create (1) and edit (2) both reload, and isRefresh
        // is set to true for the broadcast that follows the reload.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case 1:
                    PullRefresh.autoRefresh();
                    break;
                case 2:
                    PullRefresh.autoRefresh();
                    break;
            }
            isRefresh = true;
        }
    }

    /**
     * Pulling down reloads the project through getStareInfo; load-more is a no-op because the
     * stage list comes whole in one response.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {
        /**
         * 刷新
         *
         * @param pullToRefreshLayout
         */
        @Override
        public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
            getStareInfo();
        }

        /**
         * 加载
         *
         * @param pullToRefreshLayout
         **/

        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (Receiver != null) {//注销广播
            // Pairs with the registration in setReceiver, so the activity stops delivering
            // "ACTION.REFRESH" once this fragment is gone.
            getActivity().unregisterReceiver(Receiver);
        }
    }
}
