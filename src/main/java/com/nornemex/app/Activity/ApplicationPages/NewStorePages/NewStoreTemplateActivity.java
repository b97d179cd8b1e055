/*
 * Runs a screen that creates a store project from a template or from an existing setup, or edits
 * an existing setup, with a form header above a drag-sortable list of stages. The Intent extras
 * read in getData choose the mode (isShow, isEdit, isNotGetApi), and templateObj.getValue()
 * decides which request loads data and which save call is made. Loading starts from the
 * pull-to-refresh: getTemplateList asks NewStoreBusiness, whose reply arrives on handler and goes
 * through callBackApi into setAdapter or, for a setup, into setSetupInfo and setData, which fill
 * the form, the tag rows and the shared setUpObj. Saving validates the form in saveSetUpStore,
 * copies it into setUpObj together with the stage lists, and the reply returns through
 * CallBackApiAnyObj. Person and stage pickers report back through onActivityResult with request
 * codes 1, 2 and 3.
 */
package com.nornemex.app.Activity.ApplicationPages.NewStorePages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.AddressSyncBusiness;
import com.nornemex.app.BussinessLayer.BusinessObject.AddSetUpObj;
import com.nornemex.app.BussinessLayer.BusinessObject.CustomPeopleObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectPhaseObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ProjectStageSummaryObj;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreTemplateObj;
import com.nornemex.app.BussinessLayer.NewStoreBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.ProjectPhaseAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;
import com.nornemex.app.Tools.View.DragSortListView;
import com.nornemex.app.Tools.View.Tag.Tag;
import com.nornemex.app.Tools.View.Tag.TagListView;
import com.nornemex.app.Activity.InspectionStopPages.CallBackStringDelegate;
import com.zcw.togglebutton.ToggleButton;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/*
*   类的功能描述：新建门店模板和项目搭设
*
* */
public class NewStoreTemplateActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate,CallBackStringDelegate {

    /**
     * Tag row showing the names of members with the MANAGER role, filled by setDirector from
     * loaded data or from the multi-choice picker (request code 1).
     */
    private TagListView ProjectDirector;
    /**
     * 项目所有者
     */
    private RelativeLayout  rl_owner;
    /**
     * 计划开始日期
     */
    private RelativeLayout rl_planStartDate;
    /**
     * Holds the chosen plan start date. Its text is required, and checked against the planned
     * opening date, only when creating from a setup with isShow on and isEdit off.
     */
    private TextView tv_planStartDate;
    /**
     * 关闭
     */
    @BindView(R.id.rl_close)
    RelativeLayout rl_close;
    /**
     * 编辑阶段
     */
    @BindView(R.id.rl_edit)
    RelativeLayout rl_edit;
    /**
     * 最终开业日期
     */
    @BindView(R.id.tv_endOpeningTime)
    TextView tv_endOpeningTime;
    /**
     *编辑
     */
    @BindView(R.id.tv_edit)
    TextView tv_edit;
    /**
     * 项目所有者
     */
    private TagListView tag_owner;
    /**
     * Made visible only in edit mode, by initData.
     */
    @BindView(R.id.rl_job)
    RelativeLayout rl_job;
    /**
     * 关闭或重新打开门店
     */
    @BindView(R.id.btn_delete)
    Button btn_delete;
    /**
     * Row for the final opening date. It is visible only while the opening toggle is on (status
     * DONE), which is also the only case where saving requires that date.
     */
    @BindView(R.id.rl_endOpeningTime)
    RelativeLayout rl_endOpeningTime;

    /**
     * Icon beside the edit-stage label. It is hidden while the stage list is in edit mode and
     * shown again when the list leaves it.
     */
    @BindView(R.id.iv_img)
    ImageView iv_img;
    /**
     * Header button that initData makes visible only when isShow is false.
     */
    private Button isExpanded_style;
    /**
     * 刷新
     */
    private PullRefreshLayout refresh;
    /**
     * Refresh header, hidden by initData when isNotGetApi is set, because nothing is loaded in
     * that mode.
     */
    private View refresh_head;
    /**
     * 关闭门店提示
     */
    private boolean isClose=false;
    /**
     * 所有节点
     */
    private List<ProjectPhaseObj> stageArry;
    /**
     * 拖拽排序控件
     */
    private DragSortListView templateList;
    /**
     * 适配器
     */
    private ProjectPhaseAdapter adapter;
    /**
     * 头部标题控件
     */
    private View titleView;
    /**
     * 底部控件
     */
    private View footerView;
    /**
     * 标题名称
     */
    private TextView tv_tile;
    /**
     *门店名称
     */
    private EditText et_Name;
    /**
     * 地址
     */
    private EditText address;
    /**
     * 预计开业日期
     */
    private TextView openingTime;
    /**
     * 是否开业
     */
    private ToggleButton tb_opening;
    /**
     * FitOut StartDate（交付日期）
     */
    private TextView DeliveryDate;
    /**
     * 是否交付
     */
    private ToggleButton tb_delivered;
    /**
     * 免租期
     */
    private EditText freePeriod;
    /**
     * 面积
     */
    private EditText area;
    /**
     * 取消
     */
    private RelativeLayout rl_return;
    /**
     * 确定
     */
    private Button btn_determine;
    /**
     * 项目开业日期
     */
    @BindView(R.id.rl_plannedOpeningTime)
    RelativeLayout plannedOpeningTime;
    /**
     * Rows that open the delivery date picker and the director picker.
     */
    private RelativeLayout rl_DeliveryDate,rl_ProjectDirector;
    /**
     * Comes from the isShow extra. When true, the form starts with an empty director list and WIP
     * status. When false, the confirm button is hidden, hints are cleared, both toggles are turned
     * on and the number fields are set to 0. The flag is also passed to ProjectPhaseAdapter.
     */
    private boolean isShow =false;
    /**
     * Comes from the isEdit extra. True means an existing setup is being edited: the close, job,
     * edit-stage and owner rows are shown, an owner is required on save, and saving goes through
     * editSetup.
     */
    private boolean isEdit;
    /**
     * 总监
     */
    private ArrayList<Tag> mTags;
    /**
     * 所有者
     **/
    private ArrayList<Tag> ownerTags;
    /**
     * Page title, set to the template title in edit mode.
     */
    @BindView(R.id.tv_title)
    TextView tv_title;
    /**
     * 模板或者门店数据
     */
    private StoreTemplateObj templateObj;
    /**
     * 总监
     */
    private ArrayList<CustomPeopleObj> headList=new ArrayList<>();
    /**
     * 拥有者
     */
    private ArrayList<CustomPeopleObj> ownerList;
    /**
     * 获取保存门店数据
     */
    private AddSetUpObj setUpObj=new AddSetUpObj();
    /**
     * 是否不调用API
     */
    private boolean isNotGetApi = false;
    /**
     * 项目所有者用户
     */
    public static String ownerUser="";
    /**
     * 返回时是否通知上一页刷新
     */
    private boolean isRefresh =false;
    /**
     * Order matters here. setView finds the unbound views first. ButterKnife.bind must come before
     * setListener, which attaches listeners to bound views such as plannedOpeningTime and rl_edit.
     * getData must run before initData, which branches on the flags getData reads; listeners read
     * templateObj only when clicked, so getData may come after setListener.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_store_template);
        setView();
        ButterKnife.bind(this);
        JumpAnimation.Dynamic(this);
        setListener();
        getData();
        initData();
    }

    private void getData() {
        // templateObj is required: getValue() and getTemplate_id() are called on it without a null
        // check when loading, saving and opening pickers.
        templateObj = (StoreTemplateObj) getIntent().getSerializableExtra("StoreTemplateObj");
        isShow=getIntent().getBooleanExtra("isShow",false);
        isEdit =getIntent().getBooleanExtra("isEdit",false);
        // The field's own initial value (false) is the default, so the flag stays off unless the
        // extra is present.
        isNotGetApi=getIntent().getBooleanExtra("isNotGetApi",isNotGetApi);
    }

    /**
     * Finds every view that ButterKnife does not bind; most of them live in the inflated header
     * rather than in the activity layout.
     */
    private void setView() {
        refresh = (PullRefreshLayout) findViewById(R.id.refresh_view);
        refresh_head= findViewById(R.id.refresh_head);
        templateList = (DragSortListView) findViewById(R.id.listView);
        templateList.setDropListener(onDrop);
        btn_determine = (Button) findViewById(R.id.btn_determine);
        rl_return = (RelativeLayout) findViewById(R.id.rl_return);
        // The header is inflated without a parent and added before setAdapter is ever called, so
        // list positions shift by one: position 0 is this header, positions 1 to stageArry.size()
        // are stages, and stageArry.size()+1 is the add-stage footer when it is shown.
        titleView= LayoutInflater.from(this).inflate(R.layout.title_template_info,null);
        templateList.addHeaderView(titleView);
        tv_tile = (TextView) titleView.findViewById(R.id.tv_tile);
        isExpanded_style = (Button) titleView.findViewById(R.id.isExpanded);
        et_Name = (EditText) titleView.findViewById(R.id.et_Name);
        address = (EditText) titleView.findViewById(R.id.et_address);
        rl_DeliveryDate = (RelativeLayout) findViewById(R.id.rl_DeliveryDate);
        openingTime = (TextView)titleView.findViewById(R.id.tv_openingTime);
        tb_opening = (ToggleButton)titleView.findViewById(R.id.tb_opening);
        DeliveryDate = (TextView)titleView.findViewById(R.id.tv_DeliveryDate);
        tb_delivered = (ToggleButton)titleView.findViewById(R.id.tb_delivered);
        freePeriod = (EditText)titleView.findViewById(R.id.et_freePeriod);
        area = (EditText)titleView.findViewById(R.id.et_area);
        ProjectDirector = (TagListView)titleView.findViewById(R.id.tagview);
        rl_ProjectDirector = (RelativeLayout) titleView.findViewById(R.id.rl_ProjectDirector);
        rl_owner = (RelativeLayout) titleView.findViewById(R.id.rl_owner);
        tag_owner=(TagListView)titleView.findViewById(R.id.tag_owner);
        rl_planStartDate = (RelativeLayout)findViewById(R.id.rl_planStartDate);
        tv_planStartDate = (TextView)findViewById(R.id.tv_planStartDate);
    }
    private void setListener() {
        rl_return.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isRefresh is set only after a stage editor returns OK, so the previous page is
                // told to refresh only when stages may have changed.
                if (isRefresh){
                    setResult(RESULT_OK);
                }
                onBackPressed();
            }
        });
        btn_determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                saveSetUpStore();

            }
        });
        plannedOpeningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Hides the keyboard before the picker opens. The same picker setup repeats for
                // the final opening, delivery and plan start dates, and each one writes only into
                // its own text view.
                CloseUniversalKey.Close(NewStoreTemplateActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(NewStoreTemplateActivity.this,false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        // Only the first ten characters of the formatted time are kept. The saved
                        // date fields are later read back from this displayed text.
                        String time = GetTimeUtil.getTime(date).substring(0,10);
                        openingTime.setText( time);
                    }
                });
            }
        });
        rl_endOpeningTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(NewStoreTemplateActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(NewStoreTemplateActivity.this,false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date).substring(0,10);
                        tv_endOpeningTime.setText( time);
                    }
                });
            }
        });
        rl_DeliveryDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(NewStoreTemplateActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(NewStoreTemplateActivity.this,false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date).substring(0,10);
                        DeliveryDate.setText( time);
                    }
                });
            }
        });
        rl_planStartDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CloseUniversalKey.Close(NewStoreTemplateActivity.this);
                TimePickerView pvTime = new TimeSelectorUtil().signTimeSelect(NewStoreTemplateActivity.this,false,true);
                pvTime.show();
                pvTime.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date) {
                        String time = GetTimeUtil.getTime(date).substring(0,10);
                        tv_planStartDate.setText( time);
                    }
                });
            }
        });
        tb_opening.setOnToggleChanged(new ToggleButton.OnToggleChanged() {
            @Override
            public void onToggle(boolean on) {
                if(on){
                    // The toggle writes status straight into setUpObj: on means DONE and shows the
                    // final opening date row, off means WIP and hides it. So a CLOSED status
                    // loaded in edit mode is replaced by whatever value the toggle writes.
                    setUpObj.getSetObj().status = "DONE";
                    rl_endOpeningTime.setVisibility(View.VISIBLE);
                }else{
                    setUpObj.getSetObj().status = "WIP";
                    rl_endOpeningTime.setVisibility(View.GONE);
                }
            }
        });
        rl_owner.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Single-choice picker for the project owner. The current ownerList is passed as
                // the preselection, and the result arrives as request code 3. ownerList stays null
                // until getDirectorAndOwner or a picker result sets it.
                Intent intent = new Intent(NewStoreTemplateActivity.this,SelectPersonnelActivity.class);
                intent.putExtra("isShow",false);
                intent.putExtra("isChooseMore",false);
                intent.putExtra("result",ownerList);
                intent.putExtra("title","选择项目所有者");
                intent.putExtra("template_id",templateObj.getTemplate_id());
                startActivityForResult(intent,3);
            }
        });

        rl_ProjectDirector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Multi-choice picker for directors, preselected with headList; its result arrives
                // as request code 1.
                Intent intent = new Intent(NewStoreTemplateActivity.this,SelectPersonnelActivity.class);
                intent.putExtra("isShow",false);
                intent.putExtra("isChooseMore",true);
                intent.putExtra("result",headList);
                intent.putExtra("title","选择项目主管");
                intent.putExtra("template_id",templateObj.getTemplate_id());
                startActivityForResult(intent,1);
            }
        });
        templateList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // Footer click. The footer sits one past the last stage because of the header; for
                // example, with 3 stages it is position 4. It opens EditStageActivity to add a
                // stage, using the template's own id, stage and title rather than a stage's.
                if(position==stageArry.size()+1){
                    ProjectStageSummaryObj stageSummaryObj = new ProjectStageSummaryObj();
                    stageSummaryObj.setStage_setup_id(templateObj.getTemplate_id());
                    stageSummaryObj.setStage_stage_id(templateObj.getStage());
                    stageSummaryObj.setStage_title(templateObj.getTitle());
                    Intent intent = new Intent(NewStoreTemplateActivity.this,EditStageActivity.class);
                    intent.putExtra("ProjectStageSummaryObj", stageSummaryObj);
                    //isEdit false：表示增加新阶段
                    intent.putExtra("isEdit",false);
                    intent.putExtra("isShow",false);
                    startActivityForResult(intent, 2);
                }else {
                    if(adapter.getShow()&&position>0){
                        // Subtract one for the header view, which opens nothing itself; rows only
                        // open for editing while the adapter is in edit mode.
                        ProjectPhaseObj obj = stageArry.get(position-1);
                        ProjectStageSummaryObj stageSummaryObj = new ProjectStageSummaryObj();
                        stageSummaryObj.setStage_setup_id(obj.getSetup_id());
                        stageSummaryObj.setStage_stage_id(obj.getStage_id());
                        stageSummaryObj.setStage_title(obj.getTitle());
                        stageSummaryObj.setStage_stage_id(obj.getStage_id());
                        Intent intent = new Intent(NewStoreTemplateActivity.this,EditStageActivity.class);
                        intent.putExtra("ProjectStageSummaryObj", stageSummaryObj);
                        intent.putExtra("isEdit",true);
                        intent.putExtra("isShow",true);
                        startActivityForResult(intent, 2);
                    }
                }
            }
        });
        refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh(PullRefreshLayout pullRefreshLayout) {
                // With isNotGetApi nothing is loaded, so the spinner is stopped at once. Otherwise
                // callBackApi stops it when the reply arrives.
                if(isNotGetApi){
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }else {
                    getTemplateList();

                }
            }
        });
        rl_edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // adapter stays null until the first setAdapter, so taps before loading do
                // nothing. footerView exists only in edit mode, which is also the only mode where
                // this row is visible. Entering edit mode adds the add-stage footer and lets rows
                // open for editing; leaving removes the footer.
                if(adapter!=null){
                    if(adapter.getShow()){
                        iv_img.setVisibility(View.VISIBLE);
                        tv_edit.setText("编辑阶段");
                        templateList.removeFooterView(footerView);
                        adapter.isShow(false);
                    }else {
                        iv_img.setVisibility(View.GONE);
                        tv_edit.setText("取消编辑");
                        adapter.isShow(true);
                        templateList.addFooterView(footerView);

                    }
                }
            }
        });
        btn_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isClose is set for a setup loaded as CLOSED in edit mode, so the same button
                // either asks to reopen (status WIP) or to close (status CLOSED).
                String remindStr="是否关闭该门店";
                if(isClose){
                    remindStr= "是否打开该门店";
                }
                final RemindDialag dialag=new RemindDialag(NewStoreTemplateActivity.this,R.style.loading_dialog,"提示",remindStr,true,true,"取消","确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        if(isClose){
                            setUpObj.getSetObj().status="WIP";
                        }else {
                            setUpObj.getSetObj().status="CLOSED";
                        }
                        // The new status is sent through the full save, with every form check, not
                        // through a separate request.
                        saveSetUpStore();
                    }
                });
            }
        });

    }

    /**
     * Checks the required fields in this order: name, address, planned opening date, then the
     * final opening date only when status is DONE. It shows a dialog for the first empty one and
     * stops. Values are trimmed first, so whitespace alone counts as empty. Values that pass go on
     * to saveSetUpStoreIsNull.
     */
    private void saveSetUpStore() {
        String nameStr=et_Name.getText().toString().trim();
        if(TextUtils.isEmpty(nameStr)){
            remindDialag("名称不能为空");
        }else {
            String addressStr=address.getText().toString().trim();
            if(TextUtils.isEmpty(addressStr)){
                remindDialag( "地址不能为空");
            }else{
                String openingTimeStr=openingTime.getText().toString().trim();
                if(TextUtils.isEmpty(openingTimeStr)){
                    remindDialag("预计开业日期不能为空");
                }else{
                    String endOpeningTime=tv_endOpeningTime.getText().toString().trim();
                    // status must already be set here. initData sets it when isShow is true, and
                    // setData sets it once a setup loads.
                    if(setUpObj.getSetObj().status.equals("DONE")){
                        if(TextUtils.isEmpty(endOpeningTime)){
                            remindDialag("最终开业日期不能为空");
                        }else {
                            saveSetUpStoreIsNull(nameStr, addressStr, openingTimeStr, endOpeningTime);
                        }
                    }else {
                        saveSetUpStoreIsNull(nameStr, addressStr, openingTimeStr, endOpeningTime);
                    }
                }
            }
        }
    }

    private void saveSetUpStoreIsNull(String nameStr, String addressStr, String openingTimeStr, String endOpeningTime) {
        String DeliveryDateStr=DeliveryDate.getText().toString().trim();
        String planStartDate=tv_planStartDate.getText().toString();
            // The plan start date is required only when creating a new store from an existing
            // setup (isShow on, isEdit off, value setup_id); that is also the case where setData
            // shows its row.
            if(!isEdit&&isShow&&templateObj.getValue().equals("setup_id")&&TextUtils.isEmpty(planStartDate)){
                remindDialag("计划开始日期不能为空");
            }else {
                if (!isEdit&&isShow&&templateObj.getValue().equals("setup_id")){
                    // getDays compares the plan start with the planned opening date. A result of
                    // zero or less stops the save with a message that the start must come before
                    // the opening.
                    int days = GetTimeUtil.getDays(planStartDate, openingTimeStr);
                    if(days<=0){
                        remindMessage("计划开始日期应小于预计开业日期");
                        return ;
                    }
        }
        if(isEdit){
            // In edit mode at least one owner tag must be present. The tags come from loaded data
            // or from picker request code 3.
            if(tag_owner==null||tag_owner.getTags().size()==0){
                remindMessage("项目所有者不能为空");
                return ;
            }
        }
        String freePeriodStr=freePeriod.getText().toString().trim();
        String areaStr=area.getText().toString().trim();
        setUpObj.getSetObj().title=nameStr;
        setUpObj.getSetObj().address=addressStr;
        // A blank free-lease-days or area field counts as 0; for example, an empty area field
        // stores 0.0 in sqm.
        setUpObj.getSetObj().lease_free_days=Float.parseFloat(freePeriodStr.equals("")?"0":freePeriodStr);
        setUpObj.getSetObj().sqm=Float.parseFloat(areaStr.equals("")?"0":areaStr);
        setUpObj.getSetObj().planned_openning_date=openingTimeStr;
        setUpObj.getSetObj().planned_start_date= ProjectUtil.Filter(planStartDate);
        // actual_openning_date is sent even when status is WIP; it is required only when the
        // status is DONE.
        setUpObj.getSetObj().actual_openning_date=endOpeningTime;
        setUpObj.getSetObj().handover_from_ll=DeliveryDateStr;
        // Builds three parallel list strings, with one quoted, comma-separated entry per stage in
        // the current list order. For stages with ids a and b, the id string becomes ["a","b"];
        // with no stages, all three stay [].
        String stage_comments="[";
        String stage_id="[";
        String stage_title="[";

        // stageArry is only set by setAdapter, so a save before the first load finishes stops
        // here while stageArry is still null.
        if(stageArry==null){
            return;
        }
        for(int i=0;i<stageArry.size();i++){
            ProjectPhaseObj obj = stageArry.get(i);
            if(i==stageArry.size()-1){
                stage_comments=stage_comments+"\""+ ProjectUtil.Filter(obj.getComments())+"\"";
                stage_id=stage_id+"\""+ ProjectUtil.Filter(obj.getStage_id())+"\"";
                stage_title=stage_title+"\""+ ProjectUtil.Filter(obj.getTitle())+"\"";
            }else {
                stage_comments=stage_comments+"\""+ ProjectUtil.Filter(obj.getComments())+"\",";
                stage_id=stage_id+"\""+ProjectUtil.Filter(obj.getStage_id())+"\",";
                stage_title=stage_title+"\""+ProjectUtil.Filter(obj.getTitle())+"\",";
            }
        }
        stage_comments=stage_comments+"]";
        stage_id=stage_id+"]";
        stage_title=stage_title+"]";
        // getCurrentNetType returns the text "null" when there is no connection. In that case only
        // a toast is shown and the refresh spinner is stopped.
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            // The loading dialog is dismissed in CallBackApiAnyObj whatever the outcome.
            RoundProcessDialog.showLoading(NewStoreTemplateActivity.this);
            // The call depends on the mode. Edit mode uses editSetup. Otherwise, a template_id
            // value saves from a template, setup_id saves from an existing setup, and any other
            // value creates a new store. All four pass the same setUpObj, id and stage strings,
            // and the reply reaches CallBackApiAnyObj.
            if (isEdit){
                new NewStoreBusiness(NewStoreTemplateActivity.this)
                        .editSetup(setUpObj, templateObj.getTemplate_id(),stage_comments,stage_id,stage_title);
            }else {
                if(templateObj.getValue().equals("template_id")){
                    new NewStoreBusiness(NewStoreTemplateActivity.this)
                            .saveSetUpStore(setUpObj, templateObj.getTemplate_id(),stage_comments,stage_id,stage_title);
                }else if(templateObj.getValue().equals("setup_id")){
                    new NewStoreBusiness(NewStoreTemplateActivity.this)
                            .saveSetUpStoreFromTemplate(setUpObj, templateObj.getTemplate_id(),stage_comments,stage_id,stage_title);
                }else {
                    new NewStoreBusiness(NewStoreTemplateActivity.this)
                            .saveNewSetUpStore(setUpObj, templateObj.getTemplate_id(),stage_comments,stage_id,stage_title);
                }
            }
                } else {
                    Toast.makeText(NewStoreTemplateActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
                    refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
                }
            }
    }

    /**
     * Shows a one-button notice dialog whose button only closes it; it behaves the same as
     * remindMessage.
     */
    private void remindDialag(String msg) {
        final RemindDialag dialag=new RemindDialag(this,R.style.loading_dialog,"提示",msg,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
        }

    private void initData() {
        if(isShow){
            // A fresh form starts with an empty director list and WIP status. Saving reads status,
            // so it must be set before the first save.
            setUpObj.getSetObj().owner="[]";
            setUpObj.getSetObj().status="WIP";
        }else {
            // With isShow false, the form is shown without hints and without the confirm button,
            // with both toggles on and both number fields at 0.
            isExpanded_style.setVisibility(View.VISIBLE);
            btn_determine.setVisibility(View.GONE);
            et_Name.setHint("");
            address.setHint("");
            openingTime.setHint("");
            tb_opening.setToggleOn();
            DeliveryDate.setHint("");
            tb_delivered.setToggleOn();
            freePeriod.setText("0");
            area.setText("0");
        }
        if(isEdit){
            tv_title.setText(templateObj.getTitle());
            rl_close.setVisibility(View.VISIBLE);
            rl_job.setVisibility(View.VISIBLE);
            // The footer is created only here, in edit mode; the rl_edit listener adds or removes
            // it when stage editing is switched.
            footerView = LayoutInflater.from(this).inflate(R.layout.footer_logbook_small, null);
            TextView tv_footTitle = (TextView) footerView.findViewById(R.id.tv_footTitle);
            tv_footTitle.setText("添加新阶段");
            rl_edit.setVisibility(View.VISIBLE);
            rl_owner.setVisibility(View.VISIBLE);
        }
        // isNotGetApi skips all loading and shows an empty stage list at once; otherwise loading
        // starts from autoRefresh.
        if(isNotGetApi){
            refresh_head.setVisibility(View.GONE);
            tv_tile.setVisibility(View.GONE);
            setAdapter(new ArrayList<ProjectPhaseObj>());
        }else {
            refresh.autoRefresh();
        }

    }
    /**
     * Requests org unit info with an empty argument; the reply comes back on handler like the
     * other requests.
     */
    private void getOuInfo() {
        AddressSyncBusiness syncBusiness = new AddressSyncBusiness(this);
        syncBusiness.GetOuInfoStr("",handler);
    }

    /**
     * Moves the dragged stage from one adapter position to another. A drop back on the same
     * position changes nothing.
     */
    private DragSortListView.DropListener onDrop = new DragSortListView.DropListener() {
        @Override
        public void drop(int from, int to) {
            if (from != to) {
                ProjectPhaseObj item = adapter.getItem(from);
                adapter.remove(from);
                adapter.insert(item, to);
            }
        }
    };

    /**
     * Receives replies from the business classes on the main thread, whose looper it takes when
     * the field is built. Only messages with what equal to 1 are handled; their bundle carries
     * result, resultStr, messageStr and api_type, which go to callBackApi. Messages that arrive
     * after the activity is destroyed are dropped, so no view is touched.
     */
    public Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(!isDestroyed()){
                Bundle response = null;
                String messageStr;
                String api_type;
                Serializable resultStr;
                switch (msg.what) {
                    case 1:
                         response = msg.getData();
                         resultStr = response.getSerializable("resultStr");
                        messageStr = response.getString("messageStr");
                        api_type = response.getString("api_type");
                        callBackApi(response.getBoolean("result"),resultStr,messageStr,api_type);
                        break;
                }
            }
        }
    };

    @Override
    public void callBackStringAction(String resultStr) {

    }

    /**
     * Handles save replies. While the activity lives, the loading dialog is closed for every
     * reply. A success of type saveSetUpStore returns RESULT_OK and closes the page; other
     * successful types do nothing, and any failure shows the returned message.
     */
    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        if (!isDestroyed()) {
            RoundProcessDialog.dismissLoading();
            if (result) {
                switch (type) {
                    case "saveSetUpStore":
                        setResult(RESULT_OK);
                        onBackPressed();
                        break;
                    default:
                        break;
                }
            } else {
                remindMessage(messageResult);
            }
        }
    }


    /**
     * Loads the stage list for a template_id, or the full setup info for a setup_id; any other
     * value sends no request. Offline, it shows a toast and stops the spinner.
     */
    private void getTemplateList(){
        if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
            if (templateObj.getValue().equals("template_id")){
                new NewStoreBusiness(this).getSetUpTemplateInfo(templateObj.getTemplate_id(),handler);
            }else if(templateObj.getValue().equals("setup_id")){
                new NewStoreBusiness(this).getSetupInfo(templateObj.getTemplate_id(),handler);
            }
        } else {
            Toast.makeText(NewStoreTemplateActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
            refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
        }
    }

    /**
     * Called from handler on both success and failure; each cast assumes the api_type carries its
     * matching list type. The refresh spinner is stopped in every case.
     */
    public void callBackApi(boolean result, Serializable resultStr, String messageResult, String type) {
        if(result){
            switch (type) {
                case "getSetUpTemplateInfo":
                    setAdapter((List<ProjectPhaseObj>) resultStr);
                    break;
                case "getSetupInfo":
                    setSetupInfo((List<ProjectInfoObj>)resultStr);
                    break;
                default:
                    break;
            }
        }else{
            remindMessage(messageResult);
        }
        refresh.refreshFinish(PullToRefreshLayout.SUCCEED);
    }

    /**
     * Only the first setup record is used. An empty reply clears the owner string and shows no
     * stages.
     */
    private void setSetupInfo(List<ProjectInfoObj> arry) {
        if(arry.size()>0){
            setData(arry.get(0));
        }else {
            setUpObj.getSetObj().owner="";
            setAdapter(new ArrayList<ProjectPhaseObj>());
        }
    }

    private void setData(ProjectInfoObj projectInfoObj) {
        if(projectInfoObj!=null){
            // The name comes from templateObj's title, not from the loaded record.
            et_Name.setText(templateObj.getTitle());
            address.setText( projectInfoObj.getAddress());
            area.setText(String.valueOf(projectInfoObj.getSqm()));
            openingTime.setText(projectInfoObj.getPlanned_openning_date());
            DeliveryDate.setText(projectInfoObj.getHandover_from_ll());
            freePeriod.setText(projectInfoObj.getLease_free_days());
            tv_planStartDate.setText(projectInfoObj.getPlanned_start_date());
            tv_endOpeningTime.setText(ProjectUtil.Filter(projectInfoObj.getActual_openning_date()));
            // When not editing, the plan start row is shown for entry. When editing, the loaded
            // planned start and end dates are kept in setUpObj so that editSetup sends them back.
            if(!isEdit){
                rl_planStartDate.setVisibility(View.VISIBLE);
            }else {
                setUpObj.getSetObj().planned_end_date = ProjectUtil.Filter(projectInfoObj.getPlanned_end_date());
                setUpObj.getSetObj().planned_start_date = ProjectUtil.Filter(projectInfoObj.getPlanned_start_date());
            }
            getDirectorAndOwner(projectInfoObj);
            // Any status other than DONE sets the toggle off and status to WIP, except that a
            // CLOSED store in edit mode keeps CLOSED; it is marked through isClose below, and its
            // status is set again when the close button is confirmed.
            if(projectInfoObj.getStatus().equals("DONE")){
                tb_opening.setToggleOn();
                rl_endOpeningTime.setVisibility(View.VISIBLE);
                setUpObj.getSetObj().status="DONE";
            }else {
                tb_opening.setToggleOff();
                rl_endOpeningTime.setVisibility(View.GONE);
                setUpObj.getSetObj().status=(projectInfoObj.getStatus().equals("CLOSED")&&isEdit)?"CLOSED":"WIP";
            }
            // A closed setup in edit mode turns the close button into a green reopen button and
            // sets isClose, which switches that button's prompt and the status it sets.
            if(projectInfoObj.getStatus().equals("CLOSED")&&isEdit){
                btn_delete.setBackgroundResource(R.drawable.bg_green_auto);
                btn_delete.setText("重新打开此项目");
                isClose=true;
            }
            // Stage fields arrive as parallel arrays indexed by stage, and a null first id means
            // there are no stages. Each other array is read at every index of the id array, so
            // each must be at least as long.
            List<ProjectPhaseObj> phaseArry=new ArrayList<>();
            if(projectInfoObj.getStage_stage_id()!=null&&projectInfoObj.getStage_stage_id().length>0){
                if(projectInfoObj.getStage_stage_id()[0] != null){
                    for (int i=0;i<projectInfoObj.getStage_stage_id().length;i++){
                        ProjectPhaseObj phaseObj = new ProjectPhaseObj();
                        phaseObj.setTitle(projectInfoObj.getStage_title()[i]);
                        phaseObj.setStage_id(projectInfoObj.getStage_stage_id()[i]);
                        phaseObj.setSetup_id(projectInfoObj.getStage_setup_id()[i]);
                        phaseObj.setStatus(projectInfoObj.getStage_status()[i]);
                        phaseObj.setComments(projectInfoObj.getStage_comments()[i]);
                        phaseObj.setTask(projectInfoObj.getTask()[i]);
                        phaseObj.setDuration(projectInfoObj.getDutask()[i]);
                        phaseObj.setPlanned_end_date(projectInfoObj.getEndTime()[i]);
                        phaseObj.setPlanned_start_date(projectInfoObj.getStart_Time()[i]);
                        phaseArry.add(phaseObj);
                    }
                }
            }
            setAdapter(phaseArry);
        }
    }

    /**
     * Refills the same stageArry object instead of replacing it, so the list handed to the adapter
     * on the first call is the one updated later. The adapter is built once and only notified on
     * later calls, and that view work is posted to the UI thread.
     */
    private void setAdapter(List<ProjectPhaseObj> arry) {
        if(stageArry==null){
            stageArry=new ArrayList<>();
        }else{
            stageArry.clear();
        }
        stageArry.addAll(arry);
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (adapter == null) {
                    adapter = new ProjectPhaseAdapter(NewStoreTemplateActivity.this, stageArry,isShow);
                    templateList.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }
    /**
     * Splits the record's members by role. Role, Manager (names) and Member_user (ids) are
     * parallel arrays, read up to the first null role. MANAGER entries feed headList and the
     * director tags; OWNER entries feed ownerList and the owner tags. A record with no roles
     * leaves the lists, tags and setUpObj unchanged.
     */
    private void getDirectorAndOwner(ProjectInfoObj projectInfoObj) {
        int count=projectInfoObj.getRole().length;
        if(count!=0){
            if(headList==null){
                headList = new ArrayList<>();
            }else {
                headList.clear();
            }
            if(ownerList==null){
                ownerList = new ArrayList<>();
            }else {
                ownerList.clear();
            }
            ArrayList<String> dirArry =new ArrayList<>();
            ArrayList<String> ownerArry =new ArrayList<>();
            String managerUser="";
            ownerUser="";
            boolean manager=false;
            boolean owner =false;
           for (int i=0;i<count;i++){
               String roleStr = projectInfoObj.getRole()[i];
               if(roleStr==null){
                   break;
               }
               // A comma is added only before the second and later ids of the same role. Example:
               // roles MANAGER, OWNER, MANAGER with ids u1, u2, u3 give managerUser u1,u3 and
               // ownerUser u2, so owner becomes [u1,u3] and created_by becomes u2.
               if(manager){
                   if(roleStr.equals("MANAGER")){
                       managerUser=managerUser+",";
                       manager=false;
                   }
               }
               if(owner){
                   if(roleStr.equals("OWNER")){
                       ownerUser=ownerUser+",";
                       owner=false;
                   }
               }
               switch (roleStr) {
                   case "MANAGER":
                       dirArry.add(projectInfoObj.getManager()[i]);
                       managerUser=managerUser+ projectInfoObj.getMember_user()[i];
                       manager=true;
                       CustomPeopleObj headPeopleObj =new CustomPeopleObj();
                       headPeopleObj.getPeople().reference_id=projectInfoObj.getMember_user()[i];
                       headPeopleObj.getUser().user_id=projectInfoObj.getMember_user()[i];
                       headPeopleObj.getPeople().last_name=projectInfoObj.getManager()[i];
                       headList.add(headPeopleObj);
                       break;
                   case "OWNER":
                       ownerArry.add(projectInfoObj.getManager()[i]);
                       ownerUser=ownerUser+ projectInfoObj.getMember_user()[i];
                       owner=true;
                       CustomPeopleObj peopleObj =new CustomPeopleObj();
                       peopleObj.getPeople().reference_id=projectInfoObj.getMember_user()[i];
                       peopleObj.getUser().user_id=projectInfoObj.getMember_user()[i];
                       peopleObj.getPeople().last_name=projectInfoObj.getManager()[i];
                       ownerList.add(peopleObj);
                       break;
                   default:
                       break;
               }
            }
            String[] managerArr = dirArry.toArray(new String[dirArry.size()]);
           String[] ownerArr = ownerArry.toArray(new String[ownerArry.size()]);
            setDirector(managerArr);
            setOwner(ownerArr);
            // Manager ids are stored in owner, and owner ids in created_by. ownerUser is static,
            // so every instance shares it, and each call resets it.
            setUpObj.getSetObj().owner="["+managerUser+"]";
            setUpObj.getSetObj().created_by=ownerUser;
        }

    }
    private void remindMessage(String messageResult) {
        final RemindDialag dialag=new RemindDialag(this,R.style.loading_dialog,"提示", messageResult,false,true,null,"确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    /**
     * Only RESULT_OK results are used. Code 1 is the director picker, 2 the stage editor and 3 the
     * owner picker.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            switch (requestCode){
                case 1:
                    headList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    if (headList.size()>0){
                        // Builds owner as unquoted ids inside brackets, and the tag names as a
                        // comma-joined string that is then split back into an array. For example,
                        // names A and B with ids 7 and 9 give owner [7,9] and tags A and B.
                        String idStr="[";
                        String userNameStr="";
                        for(int i = 0;i< headList.size();i++){
                            CustomPeopleObj obj = headList.get(i);
                            if(i== headList.size()-1){
                                userNameStr=userNameStr+obj.getPeople().last_name;
                                idStr=idStr+obj.getUser().user_id;
                            }else {
                                userNameStr=userNameStr+obj.getPeople().last_name+",";
                                idStr=idStr+obj.getUser().user_id+",";
                            }
                        }
                        idStr=idStr+"]";
                        setUpObj.getSetObj().owner=idStr;
                        String[] directorArry = userNameStr.split("\\,");
                        setDirector(directorArry);
                    }else {
                        // An empty selection removes the current director tags, resets the tag
                        // view and stores the empty list [].
                        if (mTags!=null&&mTags.size()>0){
                            for(Tag tag:mTags){
                                ProjectDirector.removeTag(tag);
                            }
                        }
                        ProjectDirector.getTagView().init();
                        setUpObj.getSetObj().owner="[]";
                    }
                    break;
                case 2:
                    // A stage was added or edited, so the data is reloaded and the page remembers
                    // to send RESULT_OK when leaving.
                    refresh.autoRefresh();
                    isRefresh=true;
                    break;
                case 3:
                    ownerList = (ArrayList<CustomPeopleObj>) data.getExtras().getSerializable("result");
                    if(ownerList.size()>0){
                        String userNameStr="";
                        for(int i = 0;i< ownerList.size();i++){
                            CustomPeopleObj obj = ownerList.get(i);
                            if(i== ownerList.size()-1){
                                userNameStr=userNameStr+obj.getPeople().last_name;
                            }else {
                                userNameStr=userNameStr+obj.getPeople().last_name+",";
                            }
                        }
                        String[] directorArry = userNameStr.split("\\,");
                        setOwner(directorArry);
                        // Only the first chosen owner's id is stored in created_by.
                        setUpObj.getSetObj().created_by=ownerList.get(0).getUser().user_id;
                    }else {
                        // An empty selection removes the current owner tags, resets the tag view
                        // and clears created_by.
                        if (ownerTags!=null&&ownerTags.size()>0){
                            for(Tag tag:ownerTags){
                                tag_owner.removeTag(tag);
                            }
                        }
                        tag_owner.getTagView().init();
                        setUpObj.getSetObj().created_by="";
                    }
                    break;
                default:break;
            }
        }
    }

    /**
     * Replaces mTags with one checked tag per name, with ids counting from 0, and shows the row.
     * An empty array or a null first name hides the row instead. mTags is kept so that a later
     * empty selection can remove these tags.
     */
    private void setDirector(String[] directorArry) {
        int counts = directorArry.length;
        if (counts > 0 && directorArry[0] != null) {
            mTags =new ArrayList<>() ;
            for (int i = 0; i < directorArry.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(directorArry[i]);
                mTags.add(tag);
            }
            ProjectDirector.setTags(mTags);
            ProjectDirector.setVisibility(View.VISIBLE);
        }else {
            ProjectDirector.setVisibility(View.GONE);
        }
    }
    /**
     * Works like setDirector but for the owner row, keeping ownerTags for later removal.
     */
    private void setOwner(String[] owner) {
        int counts = owner.length;
        if (counts > 0 && owner[0] != null) {
            ownerTags =new ArrayList<>() ;
            for (int i = 0; i < owner.length; i++) {
                Tag tag = new Tag();
                tag.setId(i);
                tag.setChecked(true);
                tag.setTitle(owner[i]);
                ownerTags.add(tag);
            }
            tag_owner.setTags(ownerTags);
            tag_owner.setVisibility(View.VISIBLE);
        }else {
            tag_owner.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Finishes the page and plays the back transition; callers set any result before calling this.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        this.finish();
        JumpAnimation.DynamicBack(this);
    }
}
