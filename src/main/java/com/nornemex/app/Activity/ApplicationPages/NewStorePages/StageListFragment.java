/*
 * Shows one stage of a store setup project as a pull-to-refresh list. The list has a header with
 * the stage's actual and planned dates and durations, one row per task, and an optional footer
 * counting private tasks. The fragment gets the store, the tab list and its own tab index as
 * arguments. lazyLoad builds the views and starts an automatic refresh, whose listener asks
 * NewStoreBusiness for the stage of the selected tab. The reply comes back through the handler
 * into callBackApi, and setAdapter turns the first StageInfoObj's parallel task arrays into rows.
 * Tapping a task opens EditTaskActivity, and an OK result reloads the stage.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.GlobalObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreMainObj;
import com.nornemex.app.BussinessLayer.BusinessObject.NewStoreTaskObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StageInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TabTitleIdObj;
import com.nornemex.app.BussinessLayer.BusinessObject.TaskListObj;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectTaskListAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@SuppressLint("ValidFragment")
public class StageListFragment extends LazyLoadFragment {


    /**
     * Store this stage belongs to; its status decides whether a tapped task opens with isShow
     * false ("CLOSED") or true.
     */
    private NewStoreMainObj storeObj;
    private ListView stageList;
    /**
     * All stage tabs; pos indexes into it, and both getStageList and the click handler read
     * arry.get(pos), so pos must be a valid index.
     */
    private List<TabTitleIdObj> arry;
    /**
     * Rows currently shown; it stays null until the first reply reaches setAdapterList, which
     * reuses it afterwards.
     */
    private ArrayList<NewStoreTaskObj> finalArry;

    private static boolean refresh = false;
    private View footerView;
    private TextView openingTime,actualTime,plannedStartDate,completionDate,plannedEndDate,plannedTime;
    private int pos;
    private PullToRefreshLayout PullRefresh;
    public StageListFragment() {
    }

    /**
     * pos is stored with putSerializable as a boxed Integer and read back in onCreate with getInt
     * under the same key; mTitles must be a Serializable list for the cast to hold.
     */
    public static StageListFragment getInstance(NewStoreMainObj mainObje, List<TabTitleIdObj> mTitles,int pos) {
        StageListFragment sf = new StageListFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("NewStoreMainObj", mainObje);
        bundle.putSerializable("arry", (Serializable) mTitles);
        bundle.putSerializable("pos", pos);
        sf.setArguments(bundle);
        return sf;
    }
    public void setStoreObj(NewStoreMainObj Obj){
        this.storeObj=Obj;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle bundle = getArguments();
        if (bundle != null) {
            this.storeObj = (NewStoreMainObj) bundle.getSerializable("NewStoreMainObj");
            arry = (List<TabTitleIdObj>) bundle.getSerializable("arry");
            pos = bundle.getInt("pos");
        }

    }
    @Override
    protected int setContentView() {
        return R.layout.fr_stage_list;
    }


    @Override
    protected void lazyLoad() {
        // view is the inherited root view. The order matters: setView assigns stageList and
        // PullRefresh, which setListener and initData then use.
        if(isInit){
            setView(view);
            setListener();
            initData();
        }

    }


    private void setView(View view) {
        PullRefresh = (PullToRefreshLayout)view.findViewById(R.id.refresh_view);
        PullRefresh.setOnPullListener(new MyPullListener());
        // The ListView is the refresh layout's pullable child, so pulling it down fires
        // MyPullListener.onRefresh.
        stageList = (ListView) PullRefresh.getPullableView();
        View headerView=LayoutInflater.from(getActivity()).inflate(R.layout.head_stage_fragment, null);
        // On a list with no header yet, the freshly inflated header is added, and the date
        // TextViews below are looked up inside it.
        if (stageList.getHeaderViewsCount() > 0) {
            stageList.removeHeaderView(headerView);
        } else {
            stageList.addHeaderView(headerView);
        }
        // The footer is only inflated here; addListViewFooterView decides whether it is attached.
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.footer_private_private_item, null);
        openingTime=(TextView)headerView.findViewById(R.id.tv_openingTime);
        actualTime=(TextView)headerView.findViewById(R.id.tv_actualTime);
        plannedStartDate=(TextView)headerView.findViewById(R.id.tv_plannedStartDate);
        completionDate=(TextView)headerView.findViewById(R.id.tv_completionDate);
        plannedEndDate=(TextView)headerView.findViewById(R.id.tv_plannedEndDate);
        plannedTime=(TextView)headerView.findViewById(R.id.tv_plannedTime);
        CurrentUser meObj = CodeManager.userOBJ(getActivity());
        if(GlobalObj.isowner || meObj.reference_obj.equals("CLERK")){

        }
    }

    private void setListener() {
        stageList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // Position 0 is the header and, with n tasks, position n+1 is the footer, so only 1..n
            // open a task; for example, with 3 tasks, taps on 1, 2 and 3 open tasks and a tap on 4
            // does nothing.
            if(finalArry.size()!=0&&position!=0&&position!=finalArry.size()+1) {
                // ListView.getItemAtPosition accounts for the header, so position 1 yields the
                // first task.
                NewStoreTaskObj taskObj=(NewStoreTaskObj)parent.getItemAtPosition(position);
                TaskListObj obj=new TaskListObj();
                obj.setTask_id(taskObj.getTask_id());
                obj.setTitle(taskObj.getTask_title());
                obj.setStage_title(arry.get(pos).getStage_title());
                obj.setComments(taskObj.getTask_comments());
                obj.setType(taskObj.getTask_type());
                obj.setPlanned_end_date(taskObj.getTask_planned_end_date());
                obj.setPlanned_start_date(taskObj.getTask_planned_start_date());
                Intent intent=new Intent(getActivity(),EditTaskActivity.class);
                intent.putExtra("TaskListObj",obj);
                // A closed store sends status "CLOSED" and isShow false; any other status sends
                // isShow true.
                if(storeObj.getStatus().equals("CLOSED")){
                    intent.putExtra("status","CLOSED");
                    intent.putExtra("isShow",false);
                }else{
                    intent.putExtra("isShow",true);
                }
                intent.putExtra("isEdit",true);
                // Request code 1; onActivityResult reloads on RESULT_OK without checking the code.
                startActivityForResult(intent,1);
            }
            }
        });
    }

    /**
     * Refreshes this fragment's PullRefresh; autoRefresh fires onRefresh, which calls
     * getStageList.
     */
    public void initData() {
        PullRefresh.autoRefresh();
    }

    private void getStageList() {
        // A network type of "null" is treated as offline.
        if (!NetworkTypeUtils.getCurrentNetType(getActivity()).equals("null")) {
            TabTitleIdObj obj=arry.get(pos);
            NewStoreBusiness business=new NewStoreBusiness(getActivity());
            // The reply arrives later as a message on handler, not as a return value.
            business.getSetUpStage(obj.getStage_id(),obj.getSetup_id(),handler);
        }else{
            Toast.makeText(getActivity(),"请检查网络后重试",Toast.LENGTH_SHORT).show();
            // Offline still ends the refresh animation, so the pull indicator does not stay
            // spinning.
            PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }
    /**
     * Only the first StageInfoObj is used. A null or empty list leaves the header texts unchanged
     * and shows an empty list.
     */
    private void setAdapter(List<StageInfoObj>arry) {
        if (arry==null){
            arry=new ArrayList<StageInfoObj>();
        }
        List<NewStoreTaskObj>finalArry=new ArrayList<NewStoreTaskObj>();
        if(arry.size()>0){
            StageInfoObj obj=arry.get(0);
            // A null or empty actual start date shows a placeholder instead of a date; the end
            // date below follows the same rule.
            if(obj.getActual_start_date()!=null && !obj.getActual_start_date().equals("")){
                openingTime.setText(obj.getActual_start_date());
            }else{
                openingTime.setText("尚未开始");
            }
            if(obj.getActual_end_date()!=null && !obj.getActual_end_date().equals("")){
                completionDate.setText(obj.getActual_end_date());
            }else{
                completionDate.setText("尚未结束");
            }
            // setProjectPeriod calls equals on both arguments, so the raw dates go through
            // ProjectUtil.Filter first.
            setProjectPeriod(ProjectUtil.Filter(obj.getActual_start_date()),ProjectUtil.Filter(obj.getActual_end_date()));
            // The planned date labels are made visible only when a planned date is present.
            if(!ProjectUtil.Filter(obj.getPlanned_start_date()).equals("")){
                plannedStartDate.setVisibility(View.VISIBLE);
                plannedStartDate.setText("计划日期  "+obj.getPlanned_start_date());
            }
            if(!ProjectUtil.Filter(obj.getPlanned_end_date()).equals("")){
                plannedEndDate.setVisibility(View.VISIBLE);
                plannedEndDate.setText("计划日期  "+obj.getPlanned_end_date());
            }
            if(!ProjectUtil.Filter(obj.getPlanned_end_date()).equals("") && !ProjectUtil.Filter(obj.getPlanned_start_date()).equals("")){
                plannedTime.setVisibility(View.VISIBLE);
                // Adding 1 counts both the start and the end day, so a getDays result of 0 is
                // shown as 1 day.
                plannedTime.setText("计划工期："+String.valueOf(GetTimeUtil.getDays(obj.getPlanned_start_date(),obj.getPlanned_end_date())+1)+"天");
            }
            // An empty PRIVATE value counts as 0; any other value is parsed as an int, and a
            // non-numeric one throws NumberFormatException.
            int privateNum=Integer.parseInt((ProjectUtil.Filter(obj.getPRIVATE()).equals("")? "0": obj.getPRIVATE()));
            addListViewFooterView(obj.getHide(),privateNum);
            // Task fields arrive as parallel arrays indexed alike. The count comes from the id
            // array, so every other array must be at least that long.
            int count=obj.getRms_setup_task_task_id().length;
            if(count>0){
                String str=obj.getRms_setup_task_task_id()[0];
                // A null first id is read as having no tasks, and no rows are built.
                if(str!=null) {
                    for (int i = 0; i < count; i++) {
                        NewStoreTaskObj taskObj = new NewStoreTaskObj();
                        taskObj.setTask_title(obj.getRms_setup_task_title()[i]);
                        taskObj.setTask_id(obj.getRms_setup_task_task_id()[i]);
                        taskObj.setTask_type(obj.getRms_setup_task_type()[i]);
                        taskObj.setTask_planned_start_date(obj.getRms_setup_task_planned_start_date()[i]);
                        taskObj.setTask_planned_end_date(obj.getRms_setup_task_planned_end_date()[i]);
                        taskObj.setTask_actual_start_date(obj.getRms_setup_task_actual_start_date()[i]);
                        taskObj.setTask_actual_end_date(obj.getRms_setup_task_actual_end_date()[i]);
                        taskObj.setTask_status(obj.getRms_setup_task_status()[i]);
                        taskObj.setTask_comments(obj.getRms_setup_task_comments()[i]);
                        taskObj.setNum(obj.getNum()[i]);
                        taskObj.setLase_name(obj.getLase_name()[i]);
                        finalArry.add(taskObj);
                    }
                }
            }

        }
        // This local finalArry shadows the field; setAdapterList copies it into the field.
        setAdapterList(finalArry);
    }
    private void addListViewFooterView(String hideStr, int privateNum) {
        // The footer is shown only when hide is "F" and there are private tasks. It is removed
        // before being added so it is never attached twice; for example, hide "F" with 2 private
        // tasks shows a footer with the count 2.
        if(hideStr!=null && hideStr.equals("F") && privateNum!=0){
            if (stageList.getFooterViewsCount() > 0) {
                stageList.removeFooterView(footerView);
            }
            stageList.addFooterView(footerView);
                TextView tv_private = (TextView) footerView.findViewById(R.id.tv_privateNum);
                tv_private.setText("以及" + String.valueOf(privateNum) + "个私有任务");
        }else {
            if (stageList.getFooterViewsCount() > 0) {
                stageList.removeFooterView(footerView);
            }
        }
    }

    /**
     * The field list is cleared and refilled instead of replaced, so the click handler's size
     * check matches what the new adapter shows.
     */
    private void setAdapterList(List<NewStoreTaskObj> arry) {
        if(finalArry==null){
            finalArry=new ArrayList<NewStoreTaskObj>();
        }else{
            finalArry.clear();
        }
        finalArry.addAll(arry);

        ProjectTaskListAdapter adapter=new ProjectTaskListAdapter(getActivity(),arry);
        stageList.setAdapter(adapter);
    }

    /**
     * Uses the same inclusive count as the planned duration; a missing start or end date shows a
     * placeholder.
     */
    private void setProjectPeriod(String startTimeStr, String endTimeStr) {
        if(!startTimeStr.equals("") && !endTimeStr.equals("")){
            actualTime.setText(String.valueOf(GetTimeUtil.getDays(startTimeStr,endTimeStr)+1)+"天");
        }else{
            actualTime.setText("尚未完工");
        }
    }

    /**
     * The refresh animation is stopped before dispatching, whatever the result. Only the
     * "getSetUpStage" type is handled.
     */
    public void callBackApi(boolean result, List<StageInfoObj>arry, String messageResult, String type) {
        PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        switch (type) {
            case "getSetUpStage":
                if (result) {
                    setProjectPhaseList(arry);
                } else {
                    remindMessage(messageResult);
                }
                break;

        }
    }

    private void setProjectPhaseList(List<StageInfoObj>arry) {
        setAdapter(arry);
    }


    /**
     * Shows the error dialog only while the fragment is attached; its OK button dismisses it.
     */
    private void remindMessage(String messageResult) {
        if(getActivity()!=null){
            final RemindDialag dialag = new RemindDialag(getActivity(), R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            (dialag.Ok()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
    }
    /**
     * Ignores replies once the activity is gone or destroyed. Message 1 carries result, resultStr
     * (here a serialized StageInfoObj list), messageStr and api_type in its data Bundle.
     */
    public Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if(getActivity()!=null && !getActivity().isDestroyed()){
                switch (msg.what) {
                    case 1:
                        Bundle getStr = msg.getData();
                        callBackApi(getStr.getBoolean("result"), (List<StageInfoObj>)getStr.getSerializable("resultStr"), getStr.getString("messageStr"), getStr.getString("api_type"));
                        break;
                }
            }
        }
    };
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();

        }
    };


    /**
     * A pull-down refresh reloads the stage; load-more does nothing.
     */
    public class MyPullListener implements PullToRefreshLayout.OnPullListener {

        @Override
        public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
            getStageList();
        }
        @Override
        public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

        }
    }

    /**
     * 回调
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Any RESULT_OK from the edit screen triggers an automatic refresh through initData.
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode== Activity.RESULT_OK){
            initData();
        }
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
