/*
 * Shows one store inspection record and lets its owner create, edit, complete or delete it, in the
 * mode given by the "type" extra: Add, Edit or OnlyRead. onCreate reads the intent into obj, binds
 * the views and fills each section from obj, and each setter hides or shows controls based on
 * type, obj.completed and isSelf. Taps start calls on InspectionSyncBusiness and similar classes,
 * and every reply comes back through CallBackApiAnyObj keyed by a type string. Those replies open
 * sub-screens whose results return through onActivityResult under request codes 100, 200, 300, 1
 * and 400; checkCount, oldClerk_id and handOverMatterObj carry the tapped row from the click to
 * the callback. Saving an existing record first uploads its cached photos one at a time, with the
 * ACTION_UP_FINISH broadcast moving the queue forward, and only then sends the save.
 */
package com.nornemex.app.Activity.InspectionStopSecondPages;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.DatabasePages.DatabaseController.LibraryController;
import com.nornemex.app.Activity.InspectionStopPages.ShowLogbookActivity;
import com.nornemex.app.Activity.LogBookPages.AddMattersActivity;
import com.nornemex.app.Activity.LogBookPages.CustomerComplaintsActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInRecordActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.DatabaseManager;
import com.nornemex.app.BussinessLayer.BusinessManager.LogBookManager;
import com.nornemex.app.BussinessLayer.BusinessObject.ETOInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ETObj;
import com.nornemex.app.BussinessLayer.BusinessObject.HandOverMatterObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionCheckItemObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionContentObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionPastObj;
import com.nornemex.app.BussinessLayer.BusinessObject.InspetionTemplateObj;
import com.nornemex.app.BussinessLayer.BusinessObject.LogBookObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsInspectionPhoto;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.Sync_log;
import com.nornemex.app.BussinessLayer.CalendarBusiness;
import com.nornemex.app.BussinessLayer.EntityObject.api_sync_log;
import com.nornemex.app.BussinessLayer.EntityObject.dictionary;
import com.nornemex.app.BussinessLayer.EntityObject.library_file;
import com.nornemex.app.BussinessLayer.EntityObject.me_2;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.LogBookBusiness;
import com.nornemex.app.BussinessLayer.ManageStoreBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.InspectionCheckItemAdapter;
import com.nornemex.app.Tools.Adapter.InspectionEtoItemAdapter;
import com.nornemex.app.Tools.Adapter.InspectionHomItemAdapter;
import com.nornemex.app.Tools.Adapter.InspectionPastItemAdapter;
import com.nornemex.app.Tools.Adapter.InspectionSginItemAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Service.UrlBusiness;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.LogBookController;
import com.nornemex.app.Tools.Utils.TimeSelectUtil;
import com.nornemex.app.Tools.View.RatingBar.RatingBar;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * Implements CallBackApiAnyObjDelegate so that each business object created with this activity as
 * context can report back through CallBackApiAnyObj, with a type string naming the request that
 * finished.
 */
public class InspectionContentsActivity extends MainBaseActivity implements CallBackApiAnyObjDelegate {

    public ImageView backImageView;
    public Button saveBtn;
    public TextView textView;
    public ScrollView scrollView;
    public View StroeInfoView;
    public TextView storeName;
    public TextView storeAdress;
    public TextView storePhone;
    public RatingBar starsCount;
    public TextView storeAmount;
    public TextView tv_level;
    public ImageView rightArrow;
    public TextView unread;
    public FrameLayout StroeInfoViewFrameLayout;
    public RelativeLayout sginRelativeLayout;
    public View sginInView;
    public ListView sginListView;
    public TextView startTimeTextView;
    public TextView endTimeTextView;
    public TextView itemTextView;
    public ImageView startTimeRightArrow;
    public ImageView endTimeRightArrow;
    public ImageView itemRightArrow;
    public LinearLayout checkLinearLayout;
    public LinearLayout checkTitleLinearLayout;
    public ListView checkListView;
    public RelativeLayout checkRelativeLayout;
    public TextView checkScore;
    public LinearLayout addEotLinearLayout;
    public LinearLayout eotLinearLayout;
    public LinearLayout eotTitleLinearLayout;
    public ListView eotListView;
    public RelativeLayout eotRelativeLayout;
    public TextView eotScore;
    public LinearLayout addHomLinearLayout;
    public LinearLayout homLinearLayout;
    public LinearLayout homTitleLinearLayout;
    public ListView homListView;
    public LinearLayout pastLinearLayout;
    public LinearLayout pastTitleLinearLayout;
    public ListView pastListView;
    public TextView morePastTextView;
    public Button finishBtn;

    public ImageView img_delete;


    /**
     * The record on screen; every set*View method reads it and the callbacks and results write
     * into it, so redrawing a section always reflects its current state.
     */
    public InspectionContentObj obj = new InspectionContentObj();
    /**
     * In Edit it holds the caller's "time" extra; setSginInfo compares it with today's yyyy-MM-dd
     * string to decide whether signing in is still offered, and newGetInspectionInfo passes it on
     * to the read-only screen.
     */
    public String time = "";
    public String type = "Add";   //Add--新增 Edit--可编辑的单    OnlyRead--只读的单
    /**
     * True when the current user created the record or when a new one is being added; it gates the
     * edit controls, the save button and the sign-in entry.
     */
    public boolean isSelf = false;
    /**
     * Recomputed by setSaveBtn each time a date or template changes; the save click does nothing
     * while it is false.
     */
    public boolean canSave = false;
    public InspectionCheckItemAdapter checkItemAdapter = null;
    public InspectionEtoItemAdapter eotItemAdapter = null;
    /**
     * Row position of the last tapped evaluation entry.
     */
    public int evaluationCount = -1;
    public InspectionHomItemAdapter homItemAdapter = null;
    public HandOverMatterObj handOverMatterObj = new HandOverMatterObj();
    /**
     * Past inspections of the store; in Add it starts from the "arrayList" extra and is replaced
     * by the newGetPastInspection reply.
     */
    public ArrayList pastArray = new ArrayList();
    public InspectionPastItemAdapter pastItemAdapter = null;
    /**
     * Index into obj.CheckItems of the last tapped check item, stored before the async request so
     * the newGetInspectionItemInfo and getCameraList replies and request 300 update that same
     * item; it stays -1 until a row is tapped.
     */
    public int checkCount = -1;
    /**
     * Clerk key of the evaluation entry being edited; empty means the EvaluationOfTutoring screen
     * was opened for a new entry, and request 200 reads it to decide between insert, replace and
     * delete.
     */
    public String oldClerk_id = "";
    public InspectionSginItemAdapter sginItemAdapter;
    /**
     * Original start and end dates, set only in Edit; request 400 uses them to reload the sign-in
     * list for the record's days.
     */
    public String oldStartDate = "";
    public String oldEndDate = "";

    /**
     * Holds the photo whose upload is in progress, at most one at a time; upLoadImages adds it and
     * the upload broadcast reads index 0 and then clears the list.
     */
    private ArrayList changeIdArray = new ArrayList();
    /**
     * Queue of photos still to upload; upLoadImages takes from the front and the save is sent once
     * it is empty.
     */
    public ArrayList oldFileIdArray = new ArrayList();
    public HashMap fileIdDic = new HashMap();   //key-原file_id;value-s3filename

    /**
     * Order matters: the receiver is registered before any upload can broadcast, and getContent
     * must run before setView because every setter reads type, obj and isSelf.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JumpAnimation.Dynamic(this);
        setContentView(R.layout.activity_inspection_contents);

        getBroadcast();
        getContent();
        getView();
        setView();
        setListener();
    }

    private void getBroadcast() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("ACTION_UP_FINISH");
        intentFilter.addAction("DOWNLOAD_ACTION_FINISHED");
        registerReceiver(Receiver, intentFilter);
    }

    /**
     * Requires "type" and a Serializable "obj" extra; obj.created_by is compared with the
     * signed-in user, so it must be non-null.
     */
    public void getContent() {
        Intent intent = getIntent();
        type = intent.getStringExtra("type");
        obj = (InspectionContentObj) intent.getSerializableExtra("obj");
        me_2 user = UrlBusiness.getMe(this);
        // A new record always belongs to the current user, so Add sets isSelf even when created_by
        // does not match.
        if (obj.created_by.equals(user.user_id) || type.equals("Add")) {
            isSelf = true;
        }
        if (type.equals("Add")) {
            // Only Add shows the past-inspection list, and its first rows arrive preloaded from
            // the caller.
            pastArray = (ArrayList) intent.getSerializableExtra("arrayList");
        }
        if (type.equals("Edit")) {
            // Kept before any time picker can change obj, so the sign-in reload after request 400
            // still queries the record's original days.
            oldStartDate = obj.start_date;
            oldEndDate = obj.end_date;
            this.time = intent.getStringExtra("time");
        }
        if (type.equals("OnlyRead")) {
            try {
                // Read-only mode takes the caller's time too and falls back to an empty string if
                // reading it fails.
                this.time = intent.getStringExtra("time");
            } catch (Exception e) {
                time = "";
            }
        }
    }

    /**
     * Looks up every view once; the store fields belong to the included store row layout inside
     * the activity layout.
     */
    public void getView() {
        backImageView = (ImageView) findViewById(R.id.backImageView);
        saveBtn = (Button) findViewById(R.id.saveBtn);
        img_delete = (ImageView) findViewById(R.id.img_delete);
        textView = (TextView) findViewById(R.id.textView);
        scrollView = (ScrollView) findViewById(R.id.scrollView);

        StroeInfoView = LayoutInflater.from(this).inflate(R.layout.store_list_item, null);
        StroeInfoViewFrameLayout = (FrameLayout) findViewById(R.id.StroeInfoViewFrameLayout);
        storeName = (TextView) findViewById(R.id.tv_store_name);
        storeAdress = (TextView) findViewById(R.id.tv_store_adress);
        storePhone = (TextView) findViewById(R.id.tv_store_phone);
        starsCount = (RatingBar) findViewById(R.id.ratingbar);
        storeAmount = (TextView) findViewById(R.id.tv_store_amount);
        tv_level = (TextView) findViewById(R.id.tv_level);
        rightArrow = (ImageView) findViewById(R.id.iv_go_to_icon);
        unread = (TextView) findViewById(R.id.unread);
        storeAmount.setVisibility(View.INVISIBLE);

        sginRelativeLayout = (RelativeLayout) findViewById(R.id.sginRelativeLayout);
        sginInView = findViewById(R.id.sginInView);
        sginListView = (ListView) findViewById(R.id.sginListView);
        startTimeTextView = (TextView) findViewById(R.id.startTimeTextView);
        endTimeTextView = (TextView) findViewById(R.id.endTimeTextView);
        itemTextView = (TextView) findViewById(R.id.itemTextView);
        startTimeRightArrow = (ImageView) findViewById(R.id.startTimeRightArrow);
        endTimeRightArrow = (ImageView) findViewById(R.id.endTimeRightArrow);
        itemRightArrow = (ImageView) findViewById(R.id.itemRightArrow);
        checkLinearLayout = (LinearLayout) findViewById(R.id.checkLinearLayout);
        checkTitleLinearLayout = (LinearLayout) findViewById(R.id.checkTitleLinearLayout);
        checkListView = (ListView) findViewById(R.id.checkListView);
        checkRelativeLayout = (RelativeLayout) findViewById(R.id.checkRelativeLayout);
        checkScore = (TextView) findViewById(R.id.checkScore);
        addEotLinearLayout = (LinearLayout) findViewById(R.id.addEotLinearLayout);
        eotLinearLayout = (LinearLayout) findViewById(R.id.eotLinearLayout);
        eotTitleLinearLayout = (LinearLayout) findViewById(R.id.eotTitleLinearLayout);
        eotListView = (ListView) findViewById(R.id.eotListView);
        eotRelativeLayout = (RelativeLayout) findViewById(R.id.eotRelativeLayout);
        eotScore = (TextView) findViewById(R.id.eotScore);
        addHomLinearLayout = (LinearLayout) findViewById(R.id.addHomLinearLayout);
        homLinearLayout = (LinearLayout) findViewById(R.id.homLinearLayout);
        homTitleLinearLayout = (LinearLayout) findViewById(R.id.homTitleLinearLayout);
        homListView = (ListView) findViewById(R.id.homListView);
        pastLinearLayout = (LinearLayout) findViewById(R.id.pastLinearLayout);
        pastTitleLinearLayout = (LinearLayout) findViewById(R.id.pastTitleLinearLayout);
        pastListView = (ListView) findViewById(R.id.pastListView);
        morePastTextView = (TextView) findViewById(R.id.morePastTextView);
        finishBtn = (Button) findViewById(R.id.finishBtn);
    }

    /**
     * Each date and template setter also calls setSaveBtn, so the save and delete controls are set
     * several times during this pass; the last call leaves the final state.
     */
    public void setView() {
        setTitleView();
        setSaveBtn();
        setStoreInfo();
        setSginInfo();
        setStartTextView();
        setEndTextView();
        setItemTextView();
        setCheckListView();
        setEotListView();
        setHomListView();
        setPastListView();
        setFinishBtn();

        // Runs after setEotListView because that method makes the add-evaluation row visible in
        // Edit; this check hides both add rows again when the record is read-only, completed or
        // not the user's own.
        if (this.type.equals("OnlyRead") || obj.completed.equals("T") || !isSelf) {
            this.addEotLinearLayout.setVisibility(View.GONE);
            this.addHomLinearLayout.setVisibility(View.GONE);
        }

        // Posted so it runs after the list heights set above are laid out, leaving the page
        // scrolled to the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(ScrollView.FOCUS_UP);

            }
        });
    }

    /**
     * Picks the title: Add always gets the on-site inspection title, while the other modes compare
     * the start day with today.
     */
    public void setTitleView() {
        String titleStr = "";
        if (this.type.equals("Add")) {
            titleStr = "现场巡店";
        } else if (type.equals("Edit")) {
            // Parses start_date with minutes, formats it to a day and parses it again, giving
            // midnight of that day; a start of tomorrow 09:00 becomes tomorrow 00:00, later than
            // today's midnight, so the title is the plan title, and today or any past day gets the
            // on-site title.
            Date selectDate = GetTimeUtil.getDateBy(GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(obj.start_date, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd"), "yyyy-MM-dd");
            Date currentData = GetTimeUtil.getDateBy(GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd"), "yyyy-MM-dd");
            if (selectDate.getTime() > currentData.getTime()) {
                titleStr = "巡店计划";
            } else {
                titleStr = "现场巡店";
            }
        } else {
            //按开始日期与今天比较：未来为巡店计划，当天为现场巡店，过去为过往巡店
            Date date = GetTimeUtil.getDateBy(obj.start_date, "yyyy-MM-dd");
            // Today is built the same way, through a day string and back, so both Dates sit at
            // midnight and the millisecond equality test for "today" works; later days give the
            // plan title, earlier ones the past-inspection title.
            Date date1 = GetTimeUtil.getDateBy(GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd"), "yyyy-MM-dd");
            if (date.getTime() > date1.getTime()) {
                titleStr = "巡店计划";
            } else if (date.getTime() == date1.getTime()) {
                titleStr = "现场巡店";
            } else {
                titleStr = "过往巡店";
            }
        }
        this.textView.setText(titleStr);
    }

    public void setListener() {

        // Closes without saving; edits made on this screen are lost unless save was pressed.
        backImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                JumpAnimation.DynamicBack(InspectionContentsActivity.this);
            }
        });

        saveBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Save only proceeds when the start date, end date and template are filled in, as
                // recorded by setSaveBtn.
                if (canSave) {
                    Date startDate = GetTimeUtil.getDateBy(obj.start_date, "yyyy-MM-dd HH:mm");
                    Date endDate = GetTimeUtil.getDateBy(obj.end_date, "yyyy-MM-dd HH:mm");

                    // A start later than the end shows the order warning; equal times pass.
                    if (startDate.getTime() > endDate.getTime()) {
                        showMessageAlter();
                    } else {
                        // The first ten characters are the yyyy-MM-dd part of each time, so a
                        // start of 09:00 on one day and an end of 01:00 the next day differ here
                        // and are rejected even though the order is valid.
                        if (!obj.start_date.substring(0, 10).equals(obj.end_date.substring(0, 10))) {      //开始时间和结束时间必须在同一天
                            final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", "开始时间和结束时间不能跨天", false, true, null, "确定");
                            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    dialag.Dismiss();
                                }
                            });

                        } else {
                            RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                            if (type.equals("Add")) {
                                // EvaluationOfTutoring is keyed by clerk id, so its values are the
                                // evaluation entries sent with the new record; no photo upload
                                // runs in Add.
                                Object[] arrayList = obj.EvaluationOfTutoring.values().toArray();
                                InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                                business.newAddInspection(obj.start_date, obj.start_am_pm, obj.end_date, obj.end_am_pm, obj.store_id, obj.template_id, arrayList);
                            } else {
                                // The upload queues are rebuilt on every save so photos and
                                // mappings from an earlier attempt are not sent again;
                                // GetUpLoadImagesOldId then fills the queue and starts the chain
                                // that ends in saveItems.
                                oldFileIdArray = new ArrayList();
                                changeIdArray = new ArrayList();
                                fileIdDic = new HashMap();
                                GetUpLoadImagesOldId();
                            }
                        }
                    }
                }
            }
        });

        // Asks for confirmation first; the newDeleteInspection reply is handled in
        // CallBackApiAnyObj, which sets result 499 and closes the screen.
        img_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", "您确定要删除巡店", true, true, "取消", "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                        InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                        business.newDeleteInspection(obj.inspection_id);
                    }
                });
                dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                    }
                });
            }
        });

        // Opens the store's logbook, passing only the store id and name copied from the record.
        StroeInfoViewFrameLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StoreObj storeObj = new StoreObj();
                storeObj.getStore().store_id = obj.store_id;
                storeObj.getStore().store_name = obj.store_name;
                Intent intent = new Intent(InspectionContentsActivity.this, ShowLogbookActivity.class);
                intent.putExtra("storeObj", storeObj);
                startActivity(intent);
            }
        });

        // The picker is offered in Add and Edit only; the chosen time is stored with its AM/PM
        // label from CalendarBusiness, and both branches assign it the same way, so order and
        // same-day rules are checked only when saving.
        startTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type.equals("OnlyRead")) {
                    TimeSelectUtil.alertTimerPicker(InspectionContentsActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new TimeSelectUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String timeStr) {
                            ArrayList<Integer> hhssInfo = CalendarBusiness.getDateInfoHHSSBy(timeStr);
                            String AmPmStr = CalendarBusiness.getAmPmBy(hhssInfo);
                            if (obj.end_date.equals("")) {
                                obj.start_date = timeStr;
                                obj.start_am_pm = AmPmStr;
                            } else {
                                Date selectStartDate = GetTimeUtil.getDateBy(timeStr, "yyyy-MM-dd HH:mm");
                                Date endStartDate = GetTimeUtil.getDateBy(obj.end_date, "yyyy-MM-dd HH:mm");
                                obj.start_date = timeStr;
                                obj.start_am_pm = AmPmStr;
                            }
                            setStartTextView();
                        }
                    });
                }
            }
        });

        // Mirrors the start picker for the end time, redrawing the end text and the save button
        // afterwards.
        endTimeTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!type.equals("OnlyRead")) {
                    TimeSelectUtil.alertTimerPicker(InspectionContentsActivity.this, TimePickerView.Type.ALL, "yyyy-MM-dd HH:mm", new TimeSelectUtil.TimerPickerCallBack() {
                        @Override
                        public void onTimeSelect(String timeStr) {
                            ArrayList<Integer> hhssInfo = CalendarBusiness.getDateInfoHHSSBy(timeStr);
                            String AmPmStr = CalendarBusiness.getAmPmBy(hhssInfo);
                            if (obj.start_date.equals("")) {
                                obj.end_date = timeStr;
                                obj.end_am_pm = AmPmStr;
                            } else {
                                Date endStartDate = GetTimeUtil.getDateBy(obj.start_date, "yyyy-MM-dd HH:mm");
                                Date selectEndDate = GetTimeUtil.getDateBy(timeStr, "yyyy-MM-dd HH:mm");
                                obj.end_date = timeStr;
                                obj.end_am_pm = AmPmStr;
                            }
                            setEndTextView();
                        }
                    });
                }
            }
        });

        // The template can only be chosen while adding; the newGetTemplate reply opens the
        // template list under request 100.
        itemTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (type.equals("Add")) {
                    RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                    InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                    business.newGetTemplate(null, obj.template_id);
                }
            }
        });

        addEotLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // An evaluation needs the template's ETO items, so without a template only a
                // prompt is shown; the newGetTemplateETO reply opens the EvaluationOfTutoring
                // screen for a new entry.
                if (ViewBusiness.checkString(obj.template_id, 0)) {
                    RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                    InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                    business.newGetTemplateETO(obj.template_id);
                } else {
                    final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", "请选择模版", false, true, null, "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }
            }
        });

        morePastTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                String dateStr = GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd");
                InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                // Asks for three more past inspections than are shown; with 3 shown it requests 6,
                // and the reply replaces pastArray as a whole.
                business.newGetPastInspection(null, dateStr, obj.store_id, pastArray.size() + 3);
            }
        });

        checkListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In Add the item's detail rows are fetched from the template; in the other modes
                // the store's camera list is fetched instead, and both replies open the item
                // screen under request 300 for CheckItems[checkCount].
                if (type.equals("Add")) {
                    checkCount = position;
                    InspectionCheckItemObj checkItemObj = (InspectionCheckItemObj) obj.CheckItems.get(position);
                    RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                    InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                    business.newGetInspectionItemInfo(checkItemObj.key, obj.template_id, checkItemObj.value1);
                } else {
                    checkCount = position;
                    RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                    ManageStoreBusiness business = new ManageStoreBusiness(InspectionContentsActivity.this);
                    business.getCameraList(null, obj.store_id);
                }
            }
        });


        eotListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position is mapped to an entry through the map's values() order, and the
                // entry's clerk id is remembered so request 200 can replace or remove that entry.
                evaluationCount = position;
                ETObj etObj = (ETObj) obj.EvaluationOfTutoring.values().toArray()[position];
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, EvaluationOfTutoringActivity.class);
                intent.putExtra("obj", etObj);
                intent.putExtra("dataDic", (Serializable) obj.EvaluationOfTutoring);
                intent.putExtra("store_id", obj.store_id);
                intent.putExtra("type", type);
                intent.putExtra("clerk_id", etObj.clerk_id);
                oldClerk_id = etObj.clerk_id;
                startActivityForResult(intent, 200);
            }
        });


        pastListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Fetches the full record of the tapped past inspection; the reply opens a second
                // copy of this screen in OnlyRead.
                InspectionPastObj inspectionObj = (InspectionPastObj) pastArray.get(position);
                RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                business.newGetInspectionInfo(null, inspectionObj.inspection_id, obj.store_id);
            }
        });


        homListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                HandOverMatterObj objkk = (HandOverMatterObj) obj.handOverMatters.get(position);
                // Remembered for the newGetInspectionLogbookItemsList reply, which builds the
                // logbook object from it.
                handOverMatterObj = objkk;
                ArrayList<dictionary> dicArray = new LogBookManager(InspectionContentsActivity.this).getTypeByDictionary();
                // With no cached category dictionary the categories are fetched first, and the
                // getCategoryListThird reply then requests the items; otherwise the items are
                // requested directly.
                if (dicArray.size() == 0) {
                    RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                    LogBookBusiness business = new LogBookBusiness(InspectionContentsActivity.this);
                    business.getCategoryListThird();
                } else {
                    InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                    business.newGetInspectionLogbookItemsList(obj.inspection_id, objkk.log_id);
                }

            }
        });


        finishBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A completed record ignores the tap; otherwise the user confirms before anything
                // is sent.
                if (!obj.completed.equals("T")) {
                    final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", "您确定要完成巡店？", true, true, "取消", "确定");
                    dialag.Ok().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // A network type string of "null" from NetworkTypeUtils is treated as
                            // offline, and a notice is shown instead of sending the completion.
                            if (NetworkTypeUtils.getCurrentNetType(InspectionContentsActivity.this).equals("null")) {

                                final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
                                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialag.Dismiss();
                                    }
                                });

                            } else {

                                // The confirmation is dismissed only when the request is actually
                                // sent; the newCompleteInspection reply closes the screen with
                                // result 499.
                                dialag.Dismiss();
                                RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                                InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                                business.newCompleteInspection(obj.inspection_id);
                            }
                        }
                    });
                    dialag.Cancel().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialag.Dismiss();
                        }
                    });
                }
            }
        });


        addHomLinearLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogBook();
            }
        });

        sginInView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens the sign-in screen under request 400; onActivityResult reloads the
                // sign-ins for any result code.
                final Intent intent = new Intent(InspectionContentsActivity.this, SignInRecordActivity.class);
                intent.putExtra("store_id", obj.store_id);
                startActivityForResult(intent, 400);
                JumpAnimation.Dynamic(InspectionContentsActivity.this);
            }
        });
    }

    /**
     * Without a cached category dictionary the user is told categories are being fetched and the
     * fetch starts on OK; otherwise the add-matter screen opens at once.
     */
    public void LogBook() {
        ArrayList<dictionary> dicArray = new LogBookManager(InspectionContentsActivity.this).getTypeByDictionary();
        if (dicArray.size() == 0) {
            if (this != null) {
                final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "暂无大类可供选择，开始获取中", false, true, null, "确定");
                dialag.Ok().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialag.Dismiss();
                        getCategoryList();
                    }
                });

            }

        } else {
            gotoAddMatters();
        }
    }

    /**
     * Passes the cached categories and a logbook object bound to this store and inspection;
     * request 1 with RESULT_OK reloads the hand-over list.
     */
    public void gotoAddMatters() {
        LogBookObj logBookObj = new LogBookObj();
        logBookObj.getLogbook().store_id = obj.store_id;
        ArrayList<dictionary> dicArray = new LogBookManager(InspectionContentsActivity.this).getTypeByDictionary();
        Intent intent = new Intent();
        intent.putExtra("type", dicArray);
        intent.putExtra("categoryType", "");
        intent.putExtra("logBookObj", logBookObj);
        intent.putExtra("inspection_id", obj.inspection_id);
        intent.setClass(InspectionContentsActivity.this, AddMattersActivity.class);
        startActivityForResult(intent, 1);
    }

    /**
     * Fetches only when the network is up and DatabaseManager allows the sync; otherwise nothing
     * is shown and the add-matter screen does not open.
     */
    public void getCategoryList() {
        if (NetWork.isNetworkAvailable(this)) {
            DatabaseManager dm = new DatabaseManager(InspectionContentsActivity.this);
            api_sync_log aslObj = new Sync_log(InspectionContentsActivity.this).getLogBookApiObj("getCategoryList", "");
            if (dm.isGetData(aslObj)) {
                RoundProcessDialog.showLoading(InspectionContentsActivity.this);
                LogBookBusiness business = new LogBookBusiness(InspectionContentsActivity.this);
                business.getCategoryListSecond();
            }
        }
    }

    public void setFinishBtn() {
        // Uses MainActivity's signed-in user rather than UrlBusiness; the button shows only in
        // Edit, for the creator, while the record is not completed.
        if (type.equals("Edit") && obj.created_by.equals(MainActivity.getActivity().me.user_id) && !obj.completed.equals("T")) {
            finishBtn.setVisibility(View.VISIBLE);
        } else {
            finishBtn.setVisibility(View.GONE);
        }
    }


    /**
     * Shown when a save finds the start later than the end.
     */
    public void showMessageAlter() {
        RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "任务开始时间不能晚于结束时间", false, true, null, "确定");
        dialag.Ok().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialag.Dismiss();
            }
        });
    }

    public void setStoreInfo() {
        // A segment code of two or more characters gets 10sp text and a single character 14sp, so
        // "A" shows at 14 and "AB" at 10; an empty code hides the badge.
        if (ViewBusiness.checkString(obj.segment_code, 0)) {
            if (obj.segment_code.length() >= 2) {
                tv_level.setTextSize(10);
            } else {
                tv_level.setTextSize(14);
            }
            tv_level.setText(obj.segment_code);
            tv_level.setVisibility(View.VISIBLE);
        } else {
            tv_level.setVisibility(View.GONE);
        }
        storeName.setText(obj.store_name);
        storeAdress.setText(obj.address);
        storePhone.setText(obj.telephone);
        starsCount.setStar((float) obj.stars);
    }

    /**
     * In Edit the sign-in section stays open for the owner of an unfinished record whose time is
     * today, even with no entries yet; other cases show the section only if entries exist and hide
     * the sign-in entry.
     */
    public void setSginInfo() {
        String dateStr = GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd");
        if (type.equals("Edit")) {
            if (!obj.completed.equals("T") && isSelf && time.equals(dateStr)) {
                setSignListView();
            } else {
                if (obj.checkIn.size() > 0) {
                    sginRelativeLayout.setVisibility(View.VISIBLE);
                    setSignListView();
                } else {
                    sginRelativeLayout.setVisibility(View.GONE);
                }
                sginInView.setVisibility(View.GONE);
            }
        } else {
            // Outside Edit the entry is made INVISIBLE, not GONE, so it keeps its space beside the
            // list.
            if (obj.checkIn.size() > 0) {
                setSignListView();
                sginInView.setVisibility(View.INVISIBLE);
            } else {
                sginRelativeLayout.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sizes the list and its container to fit every entry without scrolling inside the page: 30dp
     * per entry with a 60dp minimum, so 1 entry gives 60dp and 3 give 90dp.
     */
    public void setSignListView() {

        final ViewGroup.LayoutParams relativeParams = sginRelativeLayout.getLayoutParams();
        final ViewGroup.LayoutParams listParams = sginListView.getLayoutParams();
        // With no entries the list keeps its current height, which the minimum check below still
        // raises to 60dp if smaller.
        if (obj.checkIn.size() > 0) {
            listParams.height = ViewBusiness.dip2px(this, obj.checkIn.size() * 30);
        }
        if (listParams.height < ViewBusiness.dip2px(this, 60)) {
            listParams.height = ViewBusiness.dip2px(this, 60);
            relativeParams.height = listParams.height;
        } else {
            relativeParams.height = listParams.height;
        }
        sginListView.setLayoutParams(listParams);
        sginRelativeLayout.setLayoutParams(relativeParams);

        // The adapter is created once and afterwards given the new list and refreshed, since
        // obj.checkIn is replaced by the newGetInspectionCheckList reply.
        if (sginItemAdapter == null) {
            sginItemAdapter = new InspectionSginItemAdapter(this, obj.checkIn);
            sginListView.setAdapter(sginItemAdapter);
        } else {
            sginItemAdapter.setArray(this.obj.checkIn);
            sginItemAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Builds day text, a morning or afternoon word and hh:mm from start_date; an empty start_date
     * leaves the text blank.
     */
    public void setStartTextView() {
        String startContentStr = "";

        if (ViewBusiness.checkString(obj.start_date, 0)) {
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(obj.start_date);
            ArrayList<Integer> hhssInfo = CalendarBusiness.getDateInfoHHSSBy(obj.start_date);
            startContentStr = CalendarBusiness.GetDateStrBy(dateInfo.get(0), dateInfo.get(1), dateInfo.get(2));
            // Only the exact value "AM" gives the morning word; any other value, including empty,
            // shows the afternoon word.
            if (obj.start_am_pm.equals("AM")) {
                startContentStr += " 上午 ";
            } else {
                startContentStr += " 下午 ";
            }
            startContentStr += CalendarBusiness.GetDateHHssStrBy(hhssInfo.get(0), hhssInfo.get(1));
        }
        startTimeTextView.setText(startContentStr);
        // Refreshes the save state because a newly picked start time may complete the required
        // fields.
        setSaveBtn();
        // The arrow is only ever hidden here, never shown again, so the layout's default
        // visibility applies to editable records.
        if (type.equals("OnlyRead") || obj.completed.equals("T") || !isSelf) {
            this.startTimeRightArrow.setVisibility(View.GONE);
        }
    }

    public void setEndTextView() {
        String endContentStr = "";
        if (ViewBusiness.checkString(obj.end_date, 0)) {
            ArrayList<Integer> dateInfo = CalendarBusiness.getDateInfoBy(obj.end_date);
            ArrayList<Integer> hhssinfo = CalendarBusiness.getDateInfoHHSSBy(obj.end_date);
            endContentStr = CalendarBusiness.GetDateStrBy(dateInfo.get(0), dateInfo.get(1), dateInfo.get(2));
            // Same rule as the start: only "AM" gives the morning word.
            if (obj.end_am_pm.equals("AM")) {
                endContentStr += " 上午 ";
            } else {
                endContentStr += " 下午 ";
            }
            endContentStr += CalendarBusiness.GetDateHHssStrBy(hhssinfo.get(0), hhssinfo.get(1));
        }
        endTimeTextView.setText(endContentStr);
        setSaveBtn();
        if (type.equals("OnlyRead") || obj.completed.equals("T") || !isSelf) {
            this.endTimeRightArrow.setVisibility(View.GONE);
        }

    }

    /**
     * In Add the template field is a tappable prompt in the title color until a template is
     * chosen; elsewhere it shows the template title in blue without the arrow.
     */
    public void setItemTextView() {
        String title = "";
        if (type.equals("Add")) {
            if (ViewBusiness.checkString(obj.template_id, 0)) {
                title = obj.item_title;
            } else {
                title = "请选择模版";
            }
            itemTextView.setTextColor(this.getResources().getColor(R.color.inspectionTitleColor));
        } else {
            title = obj.item_title;
            itemTextView.setTextColor(this.getResources().getColor(R.color.relportProgressBlue));
        }
        itemTextView.setText(title);
        setSaveBtn();
        if (!type.equals("Add")) {
            this.itemRightArrow.setVisibility(View.GONE);
        }
    }

    public void setSaveBtn() {
        // All three values must pass checkString for canSave; the text color is set only on the
        // true branch.
        if (ViewBusiness.checkString(obj.start_date, 0) && ViewBusiness.checkString(obj.end_date, 0) && ViewBusiness.checkString(obj.template_id, 0)) {
            this.saveBtn.setTextColor(this.getResources().getColor(R.color.btn_true_bgcolor));
            canSave = true;
        } else {
            canSave = false;
        }

        // Save shows for a new record or for the owner's unfinished Edit record.
        if (type.equals("Add") || (type.equals("Edit") && isSelf && !obj.completed.equals("T"))) {
            this.saveBtn.setVisibility(View.VISIBLE);
            if (type.equals("Edit")) {
                // Delete is offered only when the start day, truncated to midnight, is today or
                // later; a record that started yesterday cannot be deleted here.
                Date selectDate = GetTimeUtil.getDateBy(GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(obj.start_date, "yyyy-MM-dd HH:mm"), "yyyy-MM-dd"), "yyyy-MM-dd");
                Date currentData = GetTimeUtil.getDateBy(GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd"), "yyyy-MM-dd");
                if (selectDate.getTime() >= currentData.getTime()) {
                    this.img_delete.setVisibility(View.VISIBLE);
                } else {
                    this.img_delete.setVisibility(View.GONE);
                }
            } else {
                this.img_delete.setVisibility(View.GONE);
            }
        } else {
            this.saveBtn.setVisibility(View.GONE);
            this.img_delete.setVisibility(View.GONE);
        }
    }

    /**
     * The past list shows only in Add and only when it has rows.
     */
    public void setPastListView() {
        if (!type.equals("Add")) {
            pastLinearLayout.setVisibility(View.GONE);
            pastTitleLinearLayout.setVisibility(View.GONE);
        } else if (pastArray.size() <= 0) {
            pastLinearLayout.setVisibility(View.GONE);
            pastTitleLinearLayout.setVisibility(View.GONE);
        } else {
            // Height is 40dp per row plus 40dp for the header, so 3 rows give 160dp, letting the
            // list show every row inside the scroll view.
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(this, pastArray.size() * 40 + 40)));
            pastLinearLayout.setLayoutParams(lp);
            if (pastItemAdapter == null) {
                pastItemAdapter = new InspectionPastItemAdapter(this, pastArray);
                pastListView.setAdapter(pastItemAdapter);
            } else {
                pastItemAdapter.setArray(pastArray);
                pastItemAdapter.notifyDataSetChanged();
            }
        }

    }

    public void setHomListView() {

        // Hand-over matters never show in Add; in Edit they always show, and in OnlyRead only when
        // there is at least one.
        if (!type.equals("Add") && !(type.equals("OnlyRead") && obj.handOverMatters.size() == 0)) {
            if (homItemAdapter == null) {
                homItemAdapter = new InspectionHomItemAdapter(this, obj.handOverMatters);
                homListView.setAdapter(homItemAdapter);
            } else {
                homItemAdapter.setArray(obj.handOverMatters);
                homItemAdapter.notifyDataSetChanged();
            }

            //计算listview高度
            int layoutParamsHeight = 0;
            // Each row is built and measured with measure(0, 0), an unspecified size, and the
            // heights are summed with the dividers between rows, so the list shows every row at
            // full height inside the ScrollView.
            final int len = homItemAdapter.getCount();

            for (int i = 0; i < len; i++) {
                View listItem = homItemAdapter.getView(i, null, homListView);
                listItem.measure(0, 0);
                layoutParamsHeight += listItem.getMeasuredHeight();
            }

            ViewGroup.LayoutParams params = homListView.getLayoutParams();
            params.height = layoutParamsHeight + (homListView.getDividerHeight() * (homItemAdapter.getCount() - 1));
            homListView.setLayoutParams(params);

        } else {
            homLinearLayout.setVisibility(View.GONE);
            homTitleLinearLayout.setVisibility(View.GONE);
        }
    }


    public void setEotListView() {
        // count is the extra height in dp kept for the add row: 40 in Edit and in Add once a
        // template is set, 0 otherwise.
        int count = 40;
        if (this.obj.EvaluationOfTutoring.size() <= 0 && this.type.equals("OnlyRead")) {
            count = 0;
            eotTitleLinearLayout.setVisibility(View.GONE);
            addEotLinearLayout.setVisibility(View.GONE);
        } else if (this.obj.EvaluationOfTutoring.size() > 0 && this.type.equals("OnlyRead")) {
            count = 0;
            addEotLinearLayout.setVisibility(View.GONE);
        } else if (this.type.equals("Add") && (ViewBusiness.checkString(this.obj.template_id, 0))) {
            count = 40;
            eotTitleLinearLayout.setVisibility(View.VISIBLE);
            addEotLinearLayout.setVisibility(View.VISIBLE);
        } else if (this.type.equals("Add") && !(ViewBusiness.checkString(this.obj.template_id, 0))) {
            count = 0;
            eotTitleLinearLayout.setVisibility(View.GONE);
            addEotLinearLayout.setVisibility(View.GONE);
        } else if (this.type.equals("Edit")) {
            count = 40;
            eotTitleLinearLayout.setVisibility(View.VISIBLE);
            addEotLinearLayout.setVisibility(View.VISIBLE);
        }

        // Height is 40dp per entry plus count, so two entries in Edit give 120dp.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(this, obj.EvaluationOfTutoring.size() * 40 + count)));
        eotLinearLayout.setLayoutParams(lp);

        if (eotItemAdapter == null) {
            eotItemAdapter = new InspectionEtoItemAdapter(this, obj.EvaluationOfTutoring);
            eotListView.setAdapter(eotItemAdapter);
        } else {
            // The adapter first gets an empty map with a refresh and then the current map with
            // another refresh.
            eotItemAdapter.setArray(new HashMap());
            eotItemAdapter.notifyDataSetChanged();
            eotItemAdapter.setArray(obj.EvaluationOfTutoring);
            eotItemAdapter.notifyDataSetChanged();
        }
        // The average score row is shown in every mode except Add.
        if (!this.type.equals("Add")) {
            eotRelativeLayout.setVisibility(View.VISIBLE);
            eotScore.setText(obj.eotScore + "");
        } else {
            eotRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Sets obj.eotScore to the average of the entries' scores: scores 4 and 5 give 9 / 2 = 4.5.
     */
    public void setEotTextView() {
        double score = 0;
        Object[] keys = obj.EvaluationOfTutoring.values().toArray();

        for (int i = 0; i < keys.length; i++) {
            ETObj subobj = (ETObj) keys[i];
            score += subobj.score;
        }

        // A zero total, which includes an empty map, gives 0 without dividing, so an empty map
        // never produces 0/0.
        if (score > 0) {
            obj.eotScore = score / Double.valueOf(keys.length);
        } else {
            obj.eotScore = 0;
        }

        eotScore.setText(obj.eotScore + "");
    }

    public void setCheckListView() {

        // Fixed 40dp per item, so five items give 200dp; the title row hides when the list is
        // empty.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewBusiness.dip2px(this, obj.CheckItems.size() * 40)));
        checkLinearLayout.setLayoutParams(lp);
        if (checkItemAdapter == null) {
            checkItemAdapter = new InspectionCheckItemAdapter(this, obj.CheckItems, type);
            checkListView.setAdapter(checkItemAdapter);
        } else {
            checkItemAdapter.setArray(obj.CheckItems);
            checkItemAdapter.notifyDataSetChanged();
        }
        if (obj.CheckItems.size() <= 0) {
            this.checkTitleLinearLayout.setVisibility(View.GONE);
        } else {
            this.checkTitleLinearLayout.setVisibility(View.VISIBLE);
        }
        // As with the evaluation section, the score row is hidden while adding.
        if (!this.type.equals("Add")) {
            this.checkRelativeLayout.setVisibility(View.VISIBLE);
            this.checkScore.setText(obj.ciScore + "");
        } else {
            this.checkRelativeLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Unlike the evaluation score this is a plain sum, not an average: item scores 3 and 2 give 5.
     */
    public void setCheckTextView() {
        double score = 0;
        for (int i = 0; i < obj.CheckItems.size(); i++) {
            InspectionCheckItemObj subobj = (InspectionCheckItemObj) obj.CheckItems.get(i);
            score += subobj.score;
        }
        obj.ciScore = score;
        checkScore.setText(obj.ciScore + "");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Template chosen: store its title and id, then fetch its check items; the
        // newGetInspectionItemBig reply replaces CheckItems and clears the evaluations tied to the
        // previous template.
        if (requestCode == 100 && resultCode == 100) {
            InspetionTemplateObj templateObj = (InspetionTemplateObj) data.getExtras().getSerializable("obj");
            obj.item_title = templateObj.title;
            obj.template_id = templateObj.template_id;
            this.setItemTextView();
            RoundProcessDialog.showLoading(InspectionContentsActivity.this);
            InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
            business.newGetInspectionItemBig(templateObj.template_id);
        } else if (requestCode == 200 && resultCode == 100) {
            // This local type is the action sent back by the evaluation screen and hides the field
            // of the same name in this branch.
            String type = data.getStringExtra("type");
            // An empty oldClerk_id means a new entry, stored under its own clerk id, so adding a
            // clerk who already has an entry replaces it.
            if (oldClerk_id.equals("")) {
                ETObj etObj = (ETObj) data.getExtras().getSerializable("obj");
                obj.EvaluationOfTutoring.put(etObj.clerk_id, etObj);
            } else {
                if (ViewBusiness.checkString(type, 0)) {
                    // "normal" removes the entry under the old clerk id and stores the returned
                    // one under its clerk id, so changing the clerk moves the entry to a new key;
                    // "delete" just removes it.
                    if (type.equals("normal")) {
                        for (int i = 0; i < obj.EvaluationOfTutoring.values().toArray().length; i++) {
                            ETObj obj11 = (ETObj) obj.EvaluationOfTutoring.values().toArray()[i];
                            if (obj11.clerk_id.equals(oldClerk_id)) {
                                obj.EvaluationOfTutoring.remove(oldClerk_id);
                                break;
                            }
                        }

                        ETObj etObj = (ETObj) data.getExtras().getSerializable("obj");
                        obj.EvaluationOfTutoring.put(etObj.clerk_id, etObj);
                    } else if (type.equals("delete")) {
                        obj.EvaluationOfTutoring.remove(oldClerk_id);
                    }
                }
            }
            // Reset so the next time the evaluation screen opens it is not taken for an edit of
            // this entry; the list and the average are then redrawn.
            oldClerk_id = "";
            setEotListView();
            setEotTextView();
        } else if (requestCode == 300 && resultCode == 300) {
            // The returned fields are copied into the existing item at checkCount instead of
            // swapping the object, so the adapter's list keeps holding the same item; the total is
            // then recomputed.
            InspectionCheckItemObj checkItemObj = (InspectionCheckItemObj) data.getExtras().getSerializable("obj");
            InspectionCheckItemObj checkItemObj1 = (InspectionCheckItemObj) obj.CheckItems.get(checkCount);
            checkItemObj1.key = checkItemObj.key;
            checkItemObj1.value1 = checkItemObj.value1;
            checkItemObj1.score = checkItemObj.score;
            checkItemObj1.count = checkItemObj.count;
            checkItemObj1.dataArray = checkItemObj.dataArray;
            checkItemObj1.checkCount = checkItemObj.checkCount;
            checkItemObj1.conformityCount = checkItemObj.conformityCount;
            checkItemObj1.notconformityCount = checkItemObj.notconformityCount;
            setCheckListView();
            setCheckTextView();

        } else if (requestCode == 1 && resultCode == RESULT_OK) {
            // A matter was added or edited, so the hand-over list is fetched again and redrawn by
            // the newGetInspectionLogbookList reply.
            RoundProcessDialog.showLoading(InspectionContentsActivity.this);
            InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
            business.newGetInspectionLogbookList(obj.inspection_id);
        } else if (requestCode == 400) {
            // Runs for any result code from the sign-in screen: the original days are reformatted
            // as yyyy-MM-dd and the sign-ins reloaded, and result 499 with "checkIn" tells the
            // caller that sign-ins changed.
            String startDateStr = GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(oldStartDate, "yyyy-MM-dd"), "yyyy-MM-dd");
            String endDateStr = GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(oldEndDate, "yyyy-MM-dd"), "yyyy-MM-dd");
            RoundProcessDialog.showLoading(InspectionContentsActivity.this);
            InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
            business.newGetInspectionCheckList(startDateStr, endDateStr, this.obj.store_id);
            Intent data1 = new Intent();
            data1.putExtra("type", "checkIn");
            setResult(499, data1);
        }
    }

    @Override
    public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
        // The loading dialog is closed for every reply before branching.
        RoundProcessDialog.dismissLoading();
        // A failure shows its message only when one is present; failures with an empty message are
        // silent, and nothing below runs for any failure.
        if (!result && ViewBusiness.checkString(messageResult, 0)) {
            final RemindDialag dialag = new RemindDialag(InspectionContentsActivity.this, R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                }
            });
        }
        if (result) {
            if (type.equals("newGetTemplate")) {
                // The reply list holds the selected index at position 0 and the templates at
                // position 1.
                ArrayList temoObj = (ArrayList) obj;
                int selectCount = (Integer) temoObj.get(0);
                ArrayList arrayList = (ArrayList) temoObj.get(1);
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, SelectInspectionTemplateSecondActivity.class);
                intent.putExtra("selectCount", selectCount);
                intent.putExtra("arrayList", arrayList);
                startActivityForResult(intent, 100);
            } else if (type.equals("newGetInspectionItemBig")) {
                // A new template replaces the check items and clears the evaluations that belonged
                // to the old one.
                this.obj.CheckItems = (ArrayList) obj;
                this.obj.EvaluationOfTutoring.clear();
                setCheckListView();
                setEotListView();
            } else if (type.equals("newGetPastInspection")) {
                ArrayList arrayList = (ArrayList) obj;
                pastArray = arrayList;
                setPastListView();
            } else if (type.equals("newGetTemplateETO")) {
                // A new evaluation entry carries only the template's ETO items, and the empty
                // clerk id makes request 200 treat the result as an insert.
                ETObj etObj = new ETObj();
                ArrayList array = (ArrayList) obj;
                etObj.dataArray = array;
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, EvaluationOfTutoringActivity.class);
                intent.putExtra("obj", etObj);
                intent.putExtra("dataDic", (Serializable) this.obj.EvaluationOfTutoring);
                intent.putExtra("store_id", this.obj.store_id);
                intent.putExtra("type", this.type);
                intent.putExtra("clerk_id", "");
                oldClerk_id = "";
                startActivityForResult(intent, 200);
            } else if (type.equals("newGetInspectionItemInfo")) {
                // Detail rows are attached to the tapped item before it is passed on, and Add mode
                // gets an empty camera list.
                InspectionCheckItemObj checkItemObj = (InspectionCheckItemObj) this.obj.CheckItems.get(checkCount);
                ArrayList array = (ArrayList) obj;
                checkItemObj.dataArray = array;
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, InspectionItemsSecondActivtiy.class);
                intent.putExtra("titleStr", checkItemObj.value1);
                intent.putExtra("cameraList", new ArrayList());
                intent.putExtra("type", this.type);
                intent.putExtra("obj", checkItemObj);
                startActivityForResult(intent, 300);
            } else if (type.equals("getCameraList")) {
                InspectionCheckItemObj checkItemObj = (InspectionCheckItemObj) this.obj.CheckItems.get(checkCount);
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, InspectionItemsSecondActivtiy.class);
                intent.putExtra("titleStr", checkItemObj.value1);
                // The camera list is the first element of the reply list.
                intent.putExtra("cameraList", (ArrayList) ((ArrayList) obj).get(0));
                intent.putExtra("type", this.type);
                intent.putExtra("obj", checkItemObj);
                startActivityForResult(intent, 300);
            } else if (type.equals("newAddInspection") || type.equals("newDeleteInspection") || type.equals("newCompleteInspection") || type.equals("newSaveInspection")) {
                Intent data = new Intent();
                data.putExtra("type", type);
                setResult(499, data);

                Intent intent = new Intent("action.UpdateInspection");
                sendBroadcast(intent);
                finish();
                JumpAnimation.DynamicBack(InspectionContentsActivity.this);
            } else if (type.equals("newGetInspectionInfo")) {
                Intent intent = new Intent();
                intent.setClass(InspectionContentsActivity.this, InspectionContentsActivity.class);
                // Here obj is the callback parameter, which hides the field, so the fetched record
                // goes to the new read-only screen and this screen's record is left unchanged.
                obj = (InspectionContentObj) obj;
                intent.putExtra("obj", (Serializable) obj);
                intent.putExtra("type", "OnlyRead");
                intent.putExtra("time", this.time);
                startActivity(intent);
            } else if (type.equals("getCategoryList")) {
                // Categories are now cached, so the add-matter screen can open.
                gotoAddMatters();
            } else if (type.equals("newGetInspectionLogbookList")) {
                this.obj.handOverMatters = (ArrayList) obj;
                setHomListView();
            } else if (type.equals("newGetInspectionLogbookItemsList")) {
                // Rebuilds the logbook entry from the hand-over matter remembered at tap time; the
                // reply's second element is the category map handed to the complaints screen,
                // whose result comes back under request 1.
                LogBookObj logBookObj = new LogBookObj();
                logBookObj.getLogbook().log_id = handOverMatterObj.log_id;
                logBookObj.getLogbook().category_id = handOverMatterObj.category_id;
                logBookObj.getLogbook().sub_category_id = handOverMatterObj.sub_category_id;
                logBookObj.getLogbook().contents = handOverMatterObj.contents;
                logBookObj.getLogbook().store_id = this.obj.store_id;

                Intent intent = new Intent();
                intent.putExtra("dicArray", (HashMap) ((ArrayList) obj).get(1));
                intent.putExtra("logBookObj", logBookObj);
                intent.putExtra("activity", "InspectionContentsActivity");
                intent.putExtra("inspection_id", this.obj.inspection_id);
                intent.putExtra("typeStr", this.type);
                intent.setClass(InspectionContentsActivity.this, CustomerComplaintsActivity.class);
                startActivityForResult(intent, 1);
            } else if (type.equals("getCategoryListThird")) {
                // The categories needed by the item screen are now loaded, so the request
                // postponed at tap time continues.
                InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
                business.newGetInspectionLogbookItemsList(this.obj.inspection_id, handOverMatterObj.log_id);
            } else if (type.equals("newGetInspectionCheckList")) {
                // The sign-in list is replaced and the section resized to the new count.
                this.obj.checkIn = (ArrayList) obj;
                setSignListView();
            }
        }
    }

    /**
     * Drives the photo upload chain: each ACTION_UP_FINISH broadcast handles one finished upload
     * and starts the next one, so uploads run strictly one after another; a broadcast without a
     * "result" extra does nothing.
     */
    private BroadcastReceiver Receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            switch (action) {
                case "ACTION_UP_FINISH":
                    String result = intent.getStringExtra("result");
                    if (result != null) {
                        try {
                            JSONObject getResultObj = new JSONObject(result);
                            // The "success" value is read as a string and parsed, so only a text
                            // of "true", in any letter case, counts as success.
                            if (Boolean.parseBoolean(getResultObj.getString("success"))) {
                                getResultObj = getResultObj.getJSONObject("data");
                                library_file fileObj = (library_file) intent.getSerializableExtra("fileObj");
                                // The cached file, named by the uploaded file id, and its new name
                                // from s3filename are both built under the cache Library folder.
                                File libraryDir = new File(getCacheDir().getAbsolutePath() + "/Library/");
                                String path = getCacheDir().getAbsolutePath() + "/Library/" + fileObj.file_id;
                                File file = new File(path);
                                String newPath = getCacheDir().getAbsolutePath() + "/Library/" + getResultObj.getString("s3filename");
                                File newFile = new File(newPath);
                                // Either path resolving outside the Library folder skips the
                                // rename and the id mapping for this photo and moves on to the
                                // next one.
                                if (!isInsideFolder(libraryDir, file) || !isInsideFolder(libraryDir, newFile)) {
                                    changeIdArray.clear();
                                    upLoadImages(oldFileIdArray);
                                } else if (file.exists()) {
                                    // The cached file takes the server name, and the id of the
                                    // photo just sent, at changeIdArray[0], is mapped to that name
                                    // so the save can replace old file ids.
                                    LibraryController.renameFileName(InspectionContentsActivity.this, file, newFile, getResultObj.getString("s3filename"));
                                    RmsInspectionPhoto photo = (RmsInspectionPhoto) changeIdArray.get(0);
                                    fileIdDic.put(photo.file_id, getResultObj.getString("s3filename"));
                                    changeIdArray.clear();
                                    upLoadImages(oldFileIdArray);
                                } else {
                                    // Every other outcome, including a missing local file, a
                                    // failed upload or a parse error, clears the in-flight photo
                                    // and continues, so that photo gets no entry in fileIdDic.
                                    changeIdArray.clear();
                                    upLoadImages(oldFileIdArray);
                                }
                            } else {
                                changeIdArray.clear();
                                upLoadImages(oldFileIdArray);
                            }
                        } catch (Exception e) {
                            changeIdArray.clear();
                            upLoadImages(oldFileIdArray);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Compares canonical paths so "..", "." and symlinks are resolved first; the trailing
     * separator stops a sibling such as "Library2" from matching "Library" by prefix. Can throw
     * IOException, after which the receiver's catch moves on to the next upload.
     */
    private static boolean isInsideFolder(File baseDir, File target) throws IOException {
        String basePath = baseDir.getCanonicalPath() + File.separator;
        // The target must lie strictly under the folder: the folder path itself lacks the trailing
        // separator and fails this test.
        return target.getCanonicalPath().startsWith(basePath);
    }

    /**
     * Collects every photo id from the check-item detail rows and the evaluation rows into the
     * upload queue, each pointing to Library/<id>/<id>.png in the cache, then starts the upload
     * chain.
     */
    public void GetUpLoadImagesOldId() {
        for (int i = 0; i < obj.CheckItems.size(); i++) {
            InspectionCheckItemObj checkObj = (InspectionCheckItemObj) obj.CheckItems.get(i);
            for (int j = 0; j < checkObj.dataArray.size(); j++) {
                InspectionCheckItemInfoObj sObj = (InspectionCheckItemInfoObj) checkObj.dataArray.get(j);
                // This assignment makes upPhotoIdArray and savePhotoIdArray the same list object,
                // so check items upload the ids they saved; evaluation rows below use their own
                // upPhotoIdArray as it is.
                sObj.upPhotoIdArray = sObj.savePhotoIdArray;
                for (int k = 0; k < sObj.upPhotoIdArray.size(); k++) {
                    RmsInspectionPhoto photo = new RmsInspectionPhoto();
                    photo.file_id = (String) sObj.upPhotoIdArray.get(k);
                    photo.photo_id = (String) sObj.upPhotoIdArray.get(k);
                    photo.imageViewPath = getCacheDir().getAbsolutePath() + "/Library/" + photo.file_id + "/" + photo.file_id + ".png";
                    oldFileIdArray.add(photo);
                }
            }
        }
        // values().toArray() is rebuilt on each pass, and all entries are visited in the map's
        // iteration order.
        for (int i = 0; i < obj.EvaluationOfTutoring.size(); i++) {
            ETObj etoObj = (ETObj) obj.EvaluationOfTutoring.values().toArray()[i];
            for (int j = 0; j < etoObj.dataArray.size(); j++) {
                ETOInfoObj sObj = (ETOInfoObj) etoObj.dataArray.get(j);
                for (int k = 0; k < sObj.upPhotoIdArray.size(); k++) {
                    RmsInspectionPhoto photo = new RmsInspectionPhoto();
                    photo.file_id = (String) sObj.upPhotoIdArray.get(k);
                    photo.photo_id = (String) sObj.upPhotoIdArray.get(k);
                    photo.imageViewPath = getCacheDir().getAbsolutePath() + "/Library/" + photo.file_id + "/" + photo.file_id + ".png";
                    oldFileIdArray.add(photo);
                }
            }
        }
        // With no photos the queue is empty and upLoadImages goes straight to the save.
        upLoadImages(oldFileIdArray);
    }


    /**
     * Sends the record with the map from original file ids to uploaded names; the
     * newSaveInspection reply closes the screen.
     */
    public void saveItems() {
        InspectionSyncBusiness business = new InspectionSyncBusiness(InspectionContentsActivity.this);
        business.newSaveInspection(obj, fileIdDic);
    }

    public void upLoadImages(ArrayList array) {
        // Takes the head of the queue, marks it as in flight and starts its upload; the next step
        // then comes from the ACTION_UP_FINISH broadcast, and once the queue is empty the record
        // is saved.
        if (array != null && array.size() > 0) {
            RmsInspectionPhoto obj = (RmsInspectionPhoto) array.get(0);
            array.remove(obj);
            changeIdArray.add(obj);
            try {
                // An exception from the upload call is only printed, so the chain then waits on a
                // broadcast for this photo.
                LogBookController.UpFile(InspectionContentsActivity.this, obj.imageViewPath, 0, "image");
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            saveItems();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters the receiver registered in onCreate, so upload broadcasts no longer reach
        // this finished screen.
        super.onDestroy();
        if (Receiver != null) {
            unregisterReceiver(Receiver);
        }
    }
}
