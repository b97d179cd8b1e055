/*
 * Runs one screen for creating, editing or reading a store inspection, with the mode taken from
 * the "type" extra. getContent reads the extras into the mode, store and time fields, and initData
 * turns them into a list of InspectionShopAdapter rows, each keyed by a type string. setView and
 * setListView then choose the title and bind that list, and setListener routes clicks by row type.
 * Network work is handed to InspectionSyncBusiness or MessageSyncBusiness with this activity as
 * the receiver. Their results come back through the callback methods, which branch on a
 * request-name string and often rebuild the rows with initData. onCreate must call these in order,
 * because each step reads fields the previous one sets.
 */
package com.nornemex.app.Activity.InspectionStopPages;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.timeselectorlibrary.TimePickerView;
import com.nornemex.app.Activity.AssociatesPages.AddColleagueCircleActivity;
import com.nornemex.app.Activity.AssociatesPages.AssociatesActivity;
import com.nornemex.app.Activity.LogBookPages.AddWritePenActivity;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.MessagesPages.ChatInteractionActivity;
import com.nornemex.app.Activity.MessagesPages.MessageController.ChatMainController;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.Activity.SignInPages.SignInRecordActivity;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessManager.DicManager;
import com.nornemex.app.BussinessLayer.BusinessManager.InspectionManager;
import com.nornemex.app.BussinessLayer.BusinessManager.InspectionPsManager;
import com.nornemex.app.BussinessLayer.BusinessObject.AddShareObj;
import com.nornemex.app.BussinessLayer.BusinessObject.ChatMainItemEntity;
import com.nornemex.app.BussinessLayer.BusinessObject.InspectionShopAdapter;
import com.nornemex.app.BussinessLayer.BusinessObject.RmsStore;
import com.nornemex.app.BussinessLayer.BusinessObject.StoreObj;
import com.nornemex.app.BussinessLayer.BusinessObject.UserIDInfoObj;
import com.nornemex.app.BussinessLayer.EntityManager.groupsManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspectionManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_postManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_inspection_templateManager;
import com.nornemex.app.BussinessLayer.EntityManager.timelinesManager;
import com.nornemex.app.BussinessLayer.EntityObject.CurrentUser;
import com.nornemex.app.BussinessLayer.EntityObject.groups;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_post;
import com.nornemex.app.BussinessLayer.EntityObject.rms_inspection_template;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.BussinessLayer.InspectionSyncBusiness;
import com.nornemex.app.BussinessLayer.MessageSyncBusiness;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Adapter.AddNewInspectionAdapter;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.GetTimeUtil;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.TimeSelectorUtil;

import java.util.ArrayList;

/**
 * Implements the callback interfaces so the sync classes, which are given this activity, can
 * report back here; each callback branches on a type string that matches the request names used in
 * this class, such as "saveInspection" or "getInspectionPsList".
 */
public class AddNewInspectionShopPlanActivity extends MainBaseActivity implements CallBackStringDelegate,
		CallBackApiMessageDelegate, CallBackApiAnyObjDelegate, DidBtnDelegate, CallBackApiInFoDelegate {

	private ListView listView;
	private boolean canDeleteBool = false;
	private AddNewInspectionAdapter addNewInspectionAdapter;
	/**
	 * Page counter for the past-inspection history in Add mode. It starts at 1, is passed to
	 * getInspectionByTimeStr in initData, and is raised by one each time the "more" row is tapped.
	 */
	private int count = 1;
	private PullToRefreshLayout PullRefresh;
	/**
	 * Chosen in setView from the start date: a start later than today is a plan, and today or an
	 * earlier day is an on-site record. On an Add save it becomes planned "T" or "F".
	 */
	enum PlanOrRecord {
		plan, record
	};
	/**
	 * Set from the "type" extra: "Edit" and "OnlyRead" map to their constants, and any other value
	 * is treated as Add.
	 */
	public enum AddOrEdit {
		Add, Edit, OnlyRead
	};
	private PlanOrRecord planOrRecordType = PlanOrRecord.plan;
	private AddOrEdit type = AddOrEdit.Add;
	/**
	 * Stays empty until an extra or the template picker supplies an id. setView enables the save
	 * button only when this is non-blank.
	 */
	private String template_id = "";
	private RmsStore storeObj = new RmsStore();
	/**
	 * These four defaults apply only until getContent overwrites them from the extras or the
	 * existing inspection.
	 */
	private String startTimeStr = GetTimeUtil.getCurrentTime();
	private String endTimeStr = GetTimeUtil.getCurrentTime();
	private String startAmPmStr = GetTimeUtil.getAmPmBy(null,null);
	private String endAmPmStr = GetTimeUtil.getAmPmBy(null, null);
	private String timeStr = GetTimeUtil.getCurrentTime();
	private TextView saveBtn;
	/**
	 * Backing list for the ListView, shared with the adapter. It holds InspectionShopAdapter rows
	 * plus whatever the Dic and Ps managers return. The click handlers cast each element to
	 * InspectionShopAdapter and use list positions as indexes.
	 */
	private ArrayList array;
	/**
	 * Set when a time row is tapped and read later by callBackStringAction. indexPathType holds
	 * the row title that tells start from end, and indexPath holds the row position as text.
	 */
	private String indexPathType = null;
	private String indexPath = null;
	private ImageView backImageView, img_delete, iv_write_a_pen, iv_go_chat, iv_case_sharing, iv_complete_task;
	private LinearLayout downView;
	private LinearLayout ll_write_a_pen, ll_go_chat, ll_case_sharing, complete_task;
	private TextView tv_write_a_pen, tv_go_chat, tv_case_sharing, tv_complete_task;
	/**
	 * Keeps the past-inspection row that was tapped. It must survive the async
	 * getInspectionItemInfo call, because gotoAddNewInspectionShopVc reads it when that call
	 * reports back.
	 */
	private InspectionShopAdapter AdapterObj;
	/**
	 * Position of the checklist category row that was opened. When request 600 returns,
	 * onActivityResult uses it to find the row and refresh its counts.
	 */
	private int reloadItemCount = 0;
	private String typeStr="";

	/**
	 * The call order matters. getContent fills storeObj before getView reads storeObj.inspection.
	 * initData builds array before setListView hands it to the adapter. setListView creates
	 * PullRefresh and listView before setListener and autoRefresh use them.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_new_inspection_shop_plan);
		getContent();
		getView();
		initData();
		setView();
		setListener();
		PullRefresh.autoRefresh();
	}

	/**
	 * The "type" extra must be present, since equals is called on it directly. The local typeStr
	 * hides the field of the same name.
	 */
	private void getContent() {
		Intent intent = getIntent();
		String typeStr = intent.getStringExtra("type");
		// Add mode gets its date from "timeStr" and its store from "rms_store", so start and end
		// both begin on that one day. The edit modes get a whole serialized RmsStore, and their
		// times come from its inspection.
		if (!typeStr.equals("Edit") && !typeStr.equals("OnlyRead")) {
			timeStr = intent.getStringExtra("timeStr");
			startTimeStr = timeStr;
			endTimeStr = timeStr;
			type = AddOrEdit.Add;
			rms_store store=(rms_store)intent.getSerializableExtra("rms_store");
			storeObj.setContent(store);
		} else {
            if (typeStr.equals("Edit")){
				type = AddOrEdit.Edit;
			}else {
				type = AddOrEdit.OnlyRead;
			}
			storeObj = (RmsStore) intent.getSerializableExtra("RmsStore");
			String template_id=intent.getStringExtra("template_id");
			// The field keeps its empty default when the extra is missing or blank.
			if (template_id!=null&&template_id.trim().length()>0){
				this.template_id=template_id;
			}
            startTimeStr=storeObj.inspection.start_date;
            endTimeStr=storeObj.inspection.end_date;
            startAmPmStr=storeObj.inspection.start_am_pm;
            endAmPmStr=storeObj.inspection.end_am_pm;

		}
	}

	/**
	 * Rebuilds array from scratch on every call, so a later call drops all earlier rows, and the
	 * adapter must then be given the new list. In Add mode the rows run: back 0, storeInfo 1, back
	 * 2, start 3, end 4, model 5, titleBack 6, then past inspections, then "more".
	 */
	private void initData() {
		array = new ArrayList<>();
		for (int i = 0; i < 2; i++) {
			InspectionShopAdapter obj = new InspectionShopAdapter();
			if (i == 0) {
				obj.type = "back";
				obj.height=40;
			} else if (i == 1) {
				obj.type = "storeInfo";
				obj.storeObj = storeObj;
			}
			array.add(obj);
		}
		// The check-in row appears only for an existing inspection that starts today and was
		// created by the current user. When present, it shifts every later row down by one.
		if (type != AddOrEdit.Add&&storeObj.inspection.start_date.equals(GetTimeUtil.getCurrentTime())
				&&storeObj.inspection.created_by.equals(MainActivity.getActivity().me.user_id)) {
			InspectionShopAdapter obj = new InspectionShopAdapter();
			obj.type = "checkIn";
			obj.height=40;
			array.add(obj);
		}
		// Builds a spacer followed by the start-time, end-time and template rows. The time rows
		// carry the date in contentStr and the AM/PM half-day in subContentStr.
		for (int i = 0; i < 4; i++) {
			InspectionShopAdapter obj = new InspectionShopAdapter();
			if (i==0){
				obj.type = "back";
				obj.height=60;
			}
			else if (i == 1) {
				obj.type = "time";
                obj.contentStr = startTimeStr;
                obj.subContentStr = startAmPmStr;
				obj.titleStr = "开始时间";
			} else if (i == 2) {
				obj.type = "time";
                obj.contentStr = endTimeStr;
                obj.subContentStr = endAmPmStr;
				obj.titleStr = "结束时间";

			} else if (i == 3) {
                obj.type = "model";
                obj.titleStr = "巡店模版";
				// In the edit modes the template row gets editBool false, so onItemClick will not
				// open the template picker for it.
				if (type == AddOrEdit.Edit || type == AddOrEdit.OnlyRead) {
					obj.template_id=template_id;
					obj.editBool=false;
				}
				if (type == AddOrEdit.Add){
                    obj.template_id=template_id;
                }
			}
			array.add(obj);
		}
		// The edit modes list checklist categories, loaded from DicManager by inspection id and
		// tenant, under a section header. A spacer and the inspection's Ps records follow them.
		if (type == AddOrEdit.Edit||type==AddOrEdit.OnlyRead) {
			InspectionShopAdapter obj=new InspectionShopAdapter();
			obj.type="titleBack";
			obj.titleStr="检查事项";
			obj.height=120;
			array.add(obj);
			if (ViewBusiness.checkString(storeObj.inspection.inspection_id, 0)){
				CurrentUser currentUser=CodeManager.userOBJ(this);
				ArrayList dicList=new DicManager().getDicByInspectionId(this,storeObj.inspection.inspection_id,currentUser.tenant_id);
				array.addAll(dicList);
			}
			InspectionShopAdapter obj1=new InspectionShopAdapter();
			obj1.type="back";
			obj1.height=60;
			array.add(obj1);
			ArrayList psList=new InspectionPsManager().getInspectionListbyInspectionId(this,storeObj.inspection.inspection_id);
			array.addAll(psList);
		} else if (type == AddOrEdit.Add) {
			InspectionShopAdapter obj = new InspectionShopAdapter();
			obj.type = "titleBack";
			obj.titleStr = "过往的巡店纪录";
			obj.height = 120;
			array.add(obj);
			ArrayList inspectionList = new InspectionManager().getInspectionByTimeStr(this, timeStr,
					storeObj.store_id,storeObj, count);
			array.addAll(inspectionList);
			InspectionShopAdapter obj1 = new InspectionShopAdapter();
			obj1.type = "more";
			obj1.height = 40;
			array.add(obj1);
		}
		// The finish row goes last, and only for an unfinished inspection that belongs to the
		// current user. The completeInspection callback removes the last row of array to take it
		// away again.
		if (type==AddOrEdit.Edit){
			CurrentUser currentUser=CodeManager.userOBJ(this);
			if (!storeObj.inspection.completed.equals("T") && storeObj.inspection.user_id.equals(currentUser.user_id)){
				InspectionShopAdapter obj=new InspectionShopAdapter();
				obj.type="finishInspection";
				obj.titleStr="完成此巡店";
				obj.height=100;
				array.add(obj);
			}
		}
	}

	/**
	 * Binds the header and function-bar views. It greys out case sharing unless the inspection is
	 * completed, and it hides save and greys out completion when the inspection is completed or
	 * not the user's own. The click handlers for both actions check completed and isSelf again
	 * themselves.
	 */
	private void getView() {
		backImageView=(ImageView)findViewById(R.id.backImageView);
		saveBtn=(TextView)findViewById(R.id.saveBtn);
		downView=(LinearLayout)findViewById(R.id.function_bar);
		img_delete=(ImageView)findViewById(R.id.img_delete);
		ll_write_a_pen=(LinearLayout)findViewById(R.id.ll_write_a_pen);
		iv_write_a_pen=(ImageView)findViewById(R.id.iv_write_a_pen);
		tv_write_a_pen=(TextView)findViewById(R.id.tv_write_a_pen);
		ll_go_chat=(LinearLayout)findViewById(R.id.ll_go_chat);
		iv_go_chat=(ImageView)findViewById(R.id.iv_go_chat);
		tv_go_chat=(TextView)findViewById(R.id.tv_go_chat);
		ll_case_sharing=(LinearLayout)findViewById(R.id.ll_case_sharing);
		iv_case_sharing=(ImageView)findViewById(R.id.iv_case_sharing);
		tv_case_sharing=(TextView)findViewById(R.id.tv_case_sharing);
		if (!storeObj.inspection.completed.equals("T")) {
			ll_case_sharing.setClickable(false);
			iv_case_sharing.setImageResource(R.drawable.logitem_share_gray);
			tv_case_sharing.setTextColor(Color.parseColor("#BBBBBB"));
		}
		complete_task=(LinearLayout)findViewById(R.id.ll_complete_task);
		iv_complete_task=(ImageView)findViewById(R.id.iv_complete_task);
		tv_complete_task=(TextView)findViewById(R.id.tv_complete_task);
		if (storeObj.inspection.completed.equals("T")||!storeObj.isSelf){
			saveBtn.setVisibility(View.INVISIBLE);
			complete_task.setClickable(false);
			tv_complete_task.setTextColor(Color.parseColor("#BBBBBB"));
			iv_complete_task.setImageResource(R.drawable.logitem_done_gray);
		}
	}

	/**
	 * Sets the save button's state from template_id and picks the title and planOrRecordType for
	 * Add and Edit. The later checks then override visibility for Add, for OnlyRead, and for
	 * inspections that are not the user's own.
	 */
	private void setView() {
		if (template_id!=null&&template_id.trim().length()>0){
			saveBtn.setEnabled(true);
			saveBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
		} else {
			saveBtn.setEnabled(false);
			saveBtn.setTextColor(getResources().getColor(R.color.gray));
		}
		if (!storeObj.isSelf) saveBtn.setVisibility(View.GONE);
        TextView textView=(TextView)findViewById(R.id.textView);
        if (type==AddOrEdit.Add||type== AddOrEdit.Edit) {
			if (startTimeStr.equals(GetTimeUtil.getTimeStrBy(null,"yyyy-MM-dd"))){
        	    textView.setText("现场巡店");
        	    planOrRecordType= PlanOrRecord.record;
				img_delete.setVisibility(View.VISIBLE);
			}else {
				// contrastTwoTime returning true is read, here and in callBackStringAction, as the
				// first date being later than the second. A start after today is therefore a plan,
				// and completion is greyed out because it cannot be finished yet.
				boolean bool=GetTimeUtil.contrastTwoTime(startTimeStr, GetTimeUtil.getTimeStrBy(null, "yyyy-MM-dd"), "yyyy-MM-dd");
				if (bool==true){
                    textView.setText("巡店计划");
                    planOrRecordType = PlanOrRecord.plan;
                    img_delete.setVisibility(View.VISIBLE);
					complete_task.setClickable(false);
					tv_complete_task.setTextColor(Color.parseColor("#BBBBBB"));
					iv_complete_task.setImageResource(R.drawable.logitem_done_gray);
				}else {
                    textView.setText("现场巡店");
                    planOrRecordType = PlanOrRecord.record;
                }
            }
        }
		// Placed after the title logic, so the delete icon shown above is hidden again for new
		// inspections and for other users' inspections.
		if (!storeObj.isSelf||type == AddOrEdit.Add) img_delete.setVisibility(View.GONE);
		if (type == AddOrEdit.Add){
			downView.setVisibility(View.GONE);
		}
		if (type==AddOrEdit.OnlyRead){
			textView.setText("过往巡店");
			downView.setVisibility(View.GONE);
			saveBtn.setVisibility(View.GONE);
		}
		// Runs after the mode checks, so the function bar ends up hidden in every mode.
		setListView();
		downView.setVisibility(View.GONE);
    }

	/**
	 * The adapter receives array, template_id and storeObj here. Any later replacement of array
	 * has to be passed in with setArray and then notifyDataSetChanged.
	 */
	private void setListView() {
		PullRefresh = (PullToRefreshLayout) findViewById(R.id.refresh_view);
		PullRefresh.setOnPullListener(new MyPullListener());
		listView = (ListView) PullRefresh.getPullableView();
		addNewInspectionAdapter = new AddNewInspectionAdapter(AddNewInspectionShopPlanActivity.this,
				array, template_id, storeObj);
		listView.setAdapter(addNewInspectionAdapter);
	}

	/**
	 * Handles pull-to-refresh by fetching the inspection's Ps list. The refresh spinner is stopped
	 * in CallBackApiMessageAction, which also rebuilds the rows. Load-more does nothing here;
	 * paging of past inspections goes through the "more" row instead.
	 */
	public class MyPullListener implements PullToRefreshLayout.OnPullListener {

		@Override
		public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
			// 检测网络
			if (!NetWork.isNetworkAvailable(AddNewInspectionShopPlanActivity.this)) {
				Toast.makeText(AddNewInspectionShopPlanActivity.this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
				// Finishes the refresh right away when offline, so the spinner does not wait for a
				// callback that never starts.
				PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
			} else {
				new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).getInspectionPsList(storeObj.inspection.inspection_id);
			}
		}

		@Override
		public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

		}
	}

	private void setListener() {
		saveBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The button's enabled state tracks whether a template has been chosen, so a tap
				// without a template does nothing.
				if (saveBtn.isEnabled()) {
					// A returned text of "null" is treated as having no connection, and no request
					// is sent.
					if (NetworkTypeUtils.getCurrentNetType(AddNewInspectionShopPlanActivity.this).equals("null")) {
						final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
								R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
						dialag.Ok().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialag.Dismiss();
							}
						});
					} else {
						RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
						CurrentUser currentUser = MainActivity.getActivity().me;
						rms_inspection rmsinspection = new rms_inspection();
						// A new inspection is sent with an empty id, status ACTIVE and completed
						// "F", and the current user as owner and creator. An edit copies the
						// stored inspection's fields but takes the times and template from this
						// screen and stamps modified_by and modified_date.
						if (type == AddOrEdit.Add) {
							rmsinspection.tenant_id = currentUser.tenant_id;
							rmsinspection.inspection_id = "";
							rmsinspection.start_date = startTimeStr;
							rmsinspection.start_am_pm = startAmPmStr;
							rmsinspection.end_date = endTimeStr;
							rmsinspection.end_am_pm = endAmPmStr;
							rmsinspection.store_id = storeObj.store_id;
							rmsinspection.user_id = currentUser.user_id;
							rmsinspection.status = "ACTIVE";
							rmsinspection.template_id = template_id;
							rmsinspection.created_date = GetTimeUtil.getTimeUTC();
							rmsinspection.created_by = currentUser.user_id;
							rmsinspection.timestamp = GetTimeUtil.getTimeUTC();
							rmsinspection.completed = "F";
							if (planOrRecordType == PlanOrRecord.plan) {
								rmsinspection.planned = "T";
							}else rmsinspection.planned="F";
						} else {
							rmsinspection.tenant_id = storeObj.inspection.tenant_id;
							rmsinspection.inspection_id = storeObj.inspection.inspection_id;
							rmsinspection.start_date = startTimeStr;
							rmsinspection.start_am_pm = startAmPmStr;
							rmsinspection.end_date = endTimeStr;
							rmsinspection.end_am_pm = endAmPmStr;
							rmsinspection.store_id = storeObj.inspection.store_id;
							rmsinspection.staff_id = storeObj.inspection.staff_id;
							rmsinspection.user_id = storeObj.inspection.user_id;
							rmsinspection.comments = storeObj.inspection.comments;
							rmsinspection.status = storeObj.inspection.status;
							rmsinspection.template_id = template_id;
							rmsinspection.timestamp=GetTimeUtil.getTimeUTC();
							rmsinspection.planned=storeObj.inspection.planned;
							rmsinspection.group_id=storeObj.inspection.group_id;
							rmsinspection.modified_date=GetTimeUtil.getTimeUTC();
							rmsinspection.modified_by=currentUser.user_id;
						}
						// Its outcome arrives in CallBackApiMessageAction under the type
						// "saveInspection".
						new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).saveInspection(rmsinspection);
					}
				}
			}
		});
		img_delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				deleteInspection();
			}
		});
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				JumpAnimation.DynamicBack(AddNewInspectionShopPlanActivity.this);
			}
		});
		// The clicked position indexes array directly, so the adapter's rows must stay in the same
		// order as array.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
				Log.v("下标为－>",String.valueOf(i));
				InspectionShopAdapter obj = (InspectionShopAdapter) array.get(i);
				if (obj.type.equals("storeInfo")) {
					StoreObj storeObj=new StoreObj();
					storeObj.setStore(AddNewInspectionShopPlanActivity.this.storeObj.getContent());
					Intent intent=new Intent(AddNewInspectionShopPlanActivity.this,ShowLogbookActivity.class);
					intent.putExtra("storeObj",storeObj);
					startActivity(intent);
				} else if (obj.type.equals("time")) {
					// Only an unfinished, own, editable inspection lets the time be changed. The
					// row title and position are stored so that callBackStringAction knows which
					// end of the range the picked value belongs to.
					if (!storeObj.inspection.completed.equals("T")&&storeObj.isSelf&&type!=AddOrEdit.OnlyRead) {
						indexPathType = obj.titleStr;
						indexPath = String.valueOf(i);
						TextView view1 = (TextView) view.findViewById(R.id.subContentTextView);
						TimePickerView pvTime = new TimeSelectorUtil().timeSelectSecond(AddNewInspectionShopPlanActivity.this, obj.contentStr, "");
						pvTime.show();
					}
				} else if (obj.type.equals("model")) {
					if (obj.editBool == true) {
						Intent intent = new Intent();
						intent.setClass(AddNewInspectionShopPlanActivity.this, SelectInspectionStopTemplate.class);
						// Reads the template id from position 5, which is the template row in the
						// Add layout listed in initData; only the Add mode leaves that row
						// editable.
						intent.putExtra("template_id", ((InspectionShopAdapter) array.get(5)).template_id);
						startActivityForResult(intent, 500);
						JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
					}
				} else if (obj.type.equals("InspectionObj")) {
					AdapterObj=obj;
					if (NetworkTypeUtils.getCurrentNetType(AddNewInspectionShopPlanActivity.this).equals("null")){
						gotoAddNewInspectionShopVc();
					}else {
						RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
						new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).getInspectionItemInfo(obj.storeObj.inspection.inspection_id);
					}
				}else if (obj.type.equals("onlyTitle")) {
					// Categories with no items do nothing when tapped. Otherwise the category,
					// inspection and mode go to the items screen under request 600, whose return
					// refreshes this row's counts.
					if (obj.count>0) {
						reloadItemCount=i;
						Intent intent = new Intent();
						intent.setClass(AddNewInspectionShopPlanActivity.this, InspectionItemsActivity.class);
						intent.putExtra("dicObj", obj.dicObj);
						intent.putExtra("inspection", storeObj.inspection);
						intent.putExtra("isSelf", storeObj.isSelf);
						intent.putExtra("listTopViewraList",storeObj.arrayList);
						if (type == AddOrEdit.OnlyRead) {
							intent.putExtra("type", "OnlyRead");
						} else {
							intent.putExtra("type", "Edit");
						}
						startActivityForResult(intent, 600);
						JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
					}
				}
			}
		});
		complete_task.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Asks for confirmation first. When offline, only the inner notice is dismissed,
				// so the confirmation stays open behind it and can be tried again.
				if (!storeObj.inspection.completed.equals("T") && storeObj.isSelf) {
					final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this, R.style.loading_dialog,
							"提示", "您确定要完成巡店？", true, true, "取消", "确定");
					dialag.Ok().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							if (NetworkTypeUtils.getCurrentNetType(AddNewInspectionShopPlanActivity.this).equals("null")) {
								final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
										R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
								dialag.Ok().setOnClickListener(new View.OnClickListener() {
									@Override
									public void onClick(View v) {
										dialag.Dismiss();
									}
								});
							} else {
								dialag.Dismiss();
								RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
								new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).
										completeInspection(storeObj.inspection.inspection_id);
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
		ll_write_a_pen.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(AddNewInspectionShopPlanActivity.this, AddWritePenActivity.class);
				intent.putExtra("inspection",storeObj.inspection);
				intent.putExtra("type","Inspection");
				// Request code 1. A result code of 1 from this or the check-in screen makes
				// onActivityResult rebuild the rows.
				startActivityForResult(intent,1);
				JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
			}
		});
		ll_case_sharing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// For a completed inspection, earlier case posts are looked up locally. In this
				// dialog the seventh argument labels Cancel and the eighth labels Ok, as in the
				// other dialogs here. So "是" (Cancel) creates a new share and "否" (Ok) opens the
				// existing posts.
				if (storeObj.inspection.completed.equals("T")) {
					rms_inspection_post postObj = new rms_inspection_post();
					postObj.status = "ACTIVE";
					postObj.inspection_id = storeObj.inspection.inspection_id;
					final ArrayList<rms_inspection_post> postArry = new rms_inspection_postManager().
							getEntitysByParameter(AddNewInspectionShopPlanActivity.this, postObj, null);
					if (postArry.size() > 0) {
						final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
								R.style.loading_dialog, "提示", "已有案例分享,是否还要重新创建", true, true, "是", "否");
						dialag.Ok().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								Intent intent = new Intent(AddNewInspectionShopPlanActivity.this, AssociatesActivity.class);
								intent.putExtra("postArry", postArry);
								intent.putExtra("fromActivity", "AssociatesActivity");
								startActivity(intent);
								dialag.Dismiss();
							}
						});
						dialag.Cancel().setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								dialag.Dismiss();
								gotoAddNewShareVc();
							}
						});
					} else {
						gotoAddNewShareVc();
					}
				}
			}
		});
		// Opens the inspection's group chat. When the locally stored inspection already has a
		// group_id, the matching conversation is looked up among the inspection message list and
		// opened. If no conversation matches, nothing opens. Without a group,
		// getAllPeoplefFromStore starts creating one.
		ll_go_chat.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
				rms_inspection inspectionObj = new rms_inspection();
				inspectionObj.inspection_id = storeObj.inspection.inspection_id;
				inspectionObj = new rms_inspectionManager().getEntityByParameter(AddNewInspectionShopPlanActivity.this, inspectionObj);
				if (ViewBusiness.checkString(inspectionObj.group_id, 0)) {
					groups groupObj = new groups();
					groupObj.group_id = inspectionObj.group_id;
					groupObj = new groupsManager().getEntityByParameter(AddNewInspectionShopPlanActivity.this, groupObj);
					ArrayList<ChatMainItemEntity> messagesArrayList = new ArrayList<>();
					messagesArrayList = ChatMainController.getInspectionMessageList(AddNewInspectionShopPlanActivity.this, messagesArrayList, null);
					ChatMainItemEntity itemEntity = null;
					for (int i = 0; i < messagesArrayList.size(); i++) {
						if (messagesArrayList.get(i).getId().equals(groupObj.conversation_id)) {
							itemEntity = messagesArrayList.get(i);
							break;
						}
					}
					if (itemEntity != null) {
						Intent it = new Intent();
						it.setClass(AddNewInspectionShopPlanActivity.this, ChatInteractionActivity.class);
						it.putExtra("comeFrom", "AddNewInspectionShopPlanActivity");
						it.putExtra("me", MainActivity.getActivity().me);
						it.putExtra("itemEntity", itemEntity);
						startActivityForResult(it, 2);
					}
					RoundProcessDialog.dismissLoading();
				}else {
					getAllPeoplefFromStore();
				}
			}
		});
	}

	/**
	 * Starts a chain of requests, each continued in CallBackApiInFoDelegate: getGroupsUserList,
	 * then newChatV3, then addChatUserV3, then upDataInspection to save the new group_id.
	 */
	public void getAllPeoplefFromStore(){
		new InspectionSyncBusiness(this).getGroupsUserList(storeObj.store_id);
	}
	
	@Override
	public void CallBackApiInFoDelegate(boolean result, String messageResult, ArrayList arrayList, String type) {
		// Any failed step ends the chain, closes the loading dialog, and may show the returned
		// message.
		if (result==false) {
			if (!ViewBusiness.checkString(messageResult, 0)) {
				final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
						R.style.loading_dialog, "提示", messageResult, false, true, null, "确定");
				dialag.Ok().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialag.Dismiss();
					}
				});
			}
			RoundProcessDialog.dismissLoading();
		}else {
			if (type.equals("getGroupsUserList")){
				// The first user becomes the direct partner and the rest the member list. Two
				// users plus the current user make the three-person minimum the message names. A
				// list of one or none stops the chain here.
				if (arrayList.size()<=1){
					final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
							R.style.loading_dialog, "提示", "群聊最少需要3个人哦！", false, true, null, "确定");
					dialag.Ok().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialag.Dismiss();
						}
					});
					RoundProcessDialog.dismissLoading();
				}else {
					UserIDInfoObj obj=(UserIDInfoObj) arrayList.get(0);
					arrayList.remove(obj);
					new MessageSyncBusiness().newChatV3(this,MainActivity.getActivity().me,obj,arrayList);
				}
			}
			// The new chat's id comes back in messageResult and is passed on to addChatUserV3. The
			// call also carries the template title and a hand-built JSON-like text with the store
			// and inspection fields.
			if (type.equals("newChatV3")){
				rms_inspection_template obj =new rms_inspection_template();
				obj.tenant_id=MainActivity.getActivity().me.tenant_id;
				obj.template_id=template_id;
				obj=new rms_inspection_templateManager().getEntityByParameter(AddNewInspectionShopPlanActivity.this,obj);
				String parameters = "{" + ViewBusiness.getStrByTitleAndContent("store_name", storeObj.store_name, true) +
                        "," + ViewBusiness.getStrByTitleAndContent("created_date", storeObj.inspection.start_date, true) +
                        "," + ViewBusiness.getStrByTitleAndContent("icon_color", "", true) +
                        "," + ViewBusiness.getStrByTitleAndContent("icon_text", "", true) +
                        "," + ViewBusiness.getStrByTitleAndContent("log_id", "", true) +
                        "," + ViewBusiness.getStrByTitleAndContent("inspection_id", storeObj.inspection.inspection_id, true) +
                        "," + ViewBusiness.getStrByTitleAndContent("store_name", storeObj.store_name, true) +
                        "," + ViewBusiness.getStrByTitleAndContent("store_id", storeObj.store_id, true) +
                        "}";
				new MessageSyncBusiness().addChatUserV3(this,MainActivity.getActivity().me,messageResult,arrayList,
                        "",MainActivity.getActivity().me.tenant_id+"#"+MainActivity.getActivity().me.user_id,
                        obj.title,"","",parameters);
				
			}
			// messageResult is taken as the conversation id. Its local group supplies the
			// group_id, which is stored on the inspection. The chat is opened if it already
			// appears in the inspection message list, and the inspection is then pushed with that
			// group_id so that later taps reuse the group.
			if (type.equals("addChatUserV3")){
				groups groupObj=new groups();
				groupObj.conversation_id=messageResult;
				storeObj.inspection.group_id=new groupsManager().getEntityByParameter(this,groupObj).group_id;
				ArrayList<ChatMainItemEntity> messagesArrayList = new ArrayList<ChatMainItemEntity>();
				messagesArrayList = ChatMainController.getInspectionMessageList(AddNewInspectionShopPlanActivity.this,
						messagesArrayList,null);
				ChatMainItemEntity itemEntity=null;
				for (int i=0;i<messagesArrayList.size();i++) {
					if (messagesArrayList.get(i).getId().equals(messageResult)) {
						itemEntity = messagesArrayList.get(i);
						break;
					}
				}
				if (itemEntity!=null) {
					Intent it = new Intent();
					it.setClass(AddNewInspectionShopPlanActivity.this, ChatInteractionActivity.class);
					it.putExtra("comeFrom", "AddNewInspectionShopPlanActivity");
					it.putExtra("me", MainActivity.getActivity().me);
					it.putExtra("itemEntity", itemEntity);
					startActivityForResult(it, 2);
				}
				RoundProcessDialog.dismissLoading();
				rms_inspection inspectionObj=new rms_inspection();
				inspectionObj.inspection_id=storeObj.inspection.inspection_id;
				inspectionObj.start_date=storeObj.inspection.start_date;
				inspectionObj.start_am_pm=storeObj.inspection.start_am_pm;
				inspectionObj.end_date=storeObj.inspection.end_date;
				inspectionObj.end_am_pm=storeObj.inspection.end_am_pm;
				inspectionObj.staff_id=storeObj.inspection.staff_id;
				inspectionObj.comments=storeObj.inspection.comments;
				inspectionObj.status=storeObj.inspection.status;
				inspectionObj.modified_by= MainActivity.getActivity().me.user_id;
				inspectionObj.template_id=storeObj.inspection.template_id;
				inspectionObj.group_id=storeObj.inspection.group_id;
				inspectionObj.completed=storeObj.inspection.completed;
				inspectionObj.planned=storeObj.inspection.planned;
				new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).upDataInspection(inspectionObj);
			}
		}
	}

    /**
     * Packs the store and inspection into an AddShareObj for the sharing screen. The timeline id
     * comes from the current user when ViewBusiness.checkString accepts it. Otherwise it is looked
     * up by the "tenant#user" key.
     */
    public void gotoAddNewShareVc() {
        AddShareObj obj=new AddShareObj();
        obj.store_id=storeObj.store_id;
        obj.storeName=storeObj.store_name;
        obj.logID=storeObj.inspection.inspection_id;
		CurrentUser currentUser= MainActivity.getActivity().me;
		if (ViewBusiness.checkString(currentUser.timeline_id,0)){
			obj.timeline_id=currentUser.timeline_id;
		}else {
			timelines timelineObj=new timelines();
			timelineObj.tenant_user=currentUser.tenant_id+"#"+currentUser.user_id;
			timelineObj = new timelinesManager().getEntityByParameter(this, timelineObj);
			obj.timeline_id = timelineObj.timeline_id;
		}
        Intent intent=new Intent(AddNewInspectionShopPlanActivity.this, AddColleagueCircleActivity.class);
        intent.putExtra("type","Inspection");
        intent.putExtra("AddShareObj",obj);
        startActivity(intent);
        JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
	}

	/**
	 * Opens another instance of this same activity in OnlyRead mode, for the past inspection held
	 * in AdapterObj, with its own template id.
	 */
	private void gotoAddNewInspectionShopVc() {
		Intent intent=new Intent();
		intent.setClass(this,AddNewInspectionShopPlanActivity.class);
		intent.putExtra("RmsStore",AdapterObj.storeObj);
		intent.putExtra("template_id",AdapterObj.storeObj.inspection.template_id);
		intent.putExtra("type","OnlyRead");
		startActivity(intent);
		JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 1 from the check-in or pen screen makes this activity return 499 with
		// type "checkIn", so the screen that opened it can react. The rows are rebuilt at the end
		// of this method.
		if (resultCode==1){
			data=new Intent();
			data.putExtra("type","checkIn");
			setResult(499,data);
		}
		// A result code of 500 comes from the template picker. The chosen id is stored on the
		// template row and in template_id, which also enables saving, and the visible row text is
		// set to the template's title.
		if (resultCode==500) {
			saveBtn.setEnabled(true);
			saveBtn.setTextColor(getResources().getColor(R.color.btn_true_bgcolor));
			InspectionShopAdapter inspectionShopAdapterObj=(InspectionShopAdapter) array.get(5);
			inspectionShopAdapterObj.template_id=data.getStringExtra("template_id");
			// getChildAt counts only views currently on screen, so the position is offset by the
			// first visible one; for example, if row 2 is first visible, row 5 is child 3. The row
			// must be on screen for this lookup.
			TextView contentTextView=(TextView) listView.getChildAt(5-listView.getFirstVisiblePosition()).
					findViewById(R.id.contentTextView);
			rms_inspection_template obj=new rms_inspection_template();
			obj.tenant_id=MainActivity.getActivity().me.tenant_id;
			obj.template_id=inspectionShopAdapterObj.template_id;
			template_id = inspectionShopAdapterObj.template_id;
			obj = new rms_inspection_templateManager().getEntityByParameter(this, obj);
			contentTextView.setText(obj.title);
		}
		// Recounts the category's in-progress, passed and denied items locally and writes the
		// counts into its on-screen row. No network call is made.
		if (requestCode==600) {
			InspectionShopAdapter bigObj=(InspectionShopAdapter)array.get(reloadItemCount);
			View view=listView.getChildAt(reloadItemCount-listView.getFirstVisiblePosition());
			TextView wipTextView=(TextView) view.findViewById(R.id.wipTextView);
			TextView passedTextView=(TextView) view.findViewById(R.id.passedTextView);
			TextView deniedTextView=(TextView) view.findViewById(R.id.deniedTextView);
			CurrentUser currentUser=MainActivity.getActivity().me;
			wipTextView.setText(String.valueOf(new DicManager().getItemWipCountByCategoryId
                    (this,bigObj.dicObj.key,storeObj.inspection.inspection_id,currentUser.tenant_id)));
			passedTextView.setText(String.valueOf(new DicManager().getItemPassCountByCategoryId
                    (this,bigObj.dicObj.key,storeObj.inspection.inspection_id,currentUser.tenant_id)));
			deniedTextView.setText(String.valueOf(new DicManager().getItemDenCountByCategoryId
                    (this,bigObj.dicObj.key,storeObj.inspection.inspection_id,currentUser.tenant_id)));
		}
		if (resultCode==1) {
			initData();
			addNewInspectionAdapter.setArray(array);
			addNewInspectionAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Receives the value chosen in the time picker and splits it into a date and a half-day. It
	 * rejects any choice that would put the start after the end; for example, a PM start on the
	 * same day as an AM end shows the alert and leaves both fields unchanged.
	 */
	@Override
	public void callBackStringAction(String resultStr) {
		if (indexPathType.equals("开始时间")) {
			String yyyyMMdd= GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(resultStr, "yyyy-MM-dd"), "yyyy-MM-dd");
			String AmPmStr=GetTimeUtil.getAmPmBy(resultStr,null);
			// Dates on different days are compared first. Equal dates fall through to the half-day
			// check below.
			if (!yyyyMMdd.equals(endTimeStr)){
				boolean bool=GetTimeUtil.contrastTwoTime(endTimeStr, yyyyMMdd,"yyyy-MM-dd");
				if (bool==false){
					showMessageAlter();
					return;
				}
            }
			if (AmPmStr.equals("PM") && endAmPmStr.equals("AM") && yyyyMMdd.equals(endTimeStr)) {
				showMessageAlter();
				return;
			}

			startTimeStr = yyyyMMdd;
			startAmPmStr = AmPmStr;
			// indexPath is the clicked time row, which holds the start or end time being changed.
			InspectionShopAdapter obj = (InspectionShopAdapter) array.get(Integer.valueOf(indexPath));
			obj.contentStr = startTimeStr;
            obj.subContentStr=startAmPmStr;
			View view = listView.getChildAt(Integer.valueOf(indexPath)  - listView.getFirstVisiblePosition());
			TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
			contentTextView.setText(obj.contentStr+" "+ ViewBusiness.changeStrByAMPM(obj.subContentStr));

		}else if (indexPathType.equals("结束时间")){
			// Mirrors the start-time branch, with the comparison order reversed: the new end date
			// must not come before the start.
			String yyyyMMdd=GetTimeUtil.getTimeStrBy(GetTimeUtil.getDateBy(resultStr, "yyyy-MM-dd"),"yyyy-MM-dd");
			String AmPmStr=GetTimeUtil.getAmPmBy(resultStr,null);
			if (!yyyyMMdd.equals(startTimeStr)){
                boolean bool=GetTimeUtil.contrastTwoTime(yyyyMMdd, startTimeStr,"yyyy-MM-dd");
                if (bool==false){
                    showMessageAlter();
                    return;
                }
            }
			if (AmPmStr.equals("AM") && startAmPmStr.equals("PM") && yyyyMMdd.equals(startTimeStr)) {
				showMessageAlter();
				return;
			}

            endTimeStr=yyyyMMdd;
            endAmPmStr=GetTimeUtil.getAmPmBy(resultStr,null);
            InspectionShopAdapter obj = (InspectionShopAdapter) array.get(Integer.valueOf(indexPath));
            obj.contentStr = endTimeStr;
            obj.subContentStr=endAmPmStr;
            View view = listView.getChildAt(Integer.valueOf(indexPath)  - listView.getFirstVisiblePosition());
            TextView contentTextView = (TextView) view.findViewById(R.id.contentTextView);
            contentTextView.setText(obj.contentStr+ " " + ViewBusiness.changeStrByAMPM(obj.subContentStr));
        }

    }

    /**
     * Shows the one-button notice that the start may not be later than the end. The caller returns
     * right after, so no field changes.
     */
    public void showMessageAlter() {
		final RemindDialag dialag=new RemindDialag(this,R.style.loading_dialog,"提示","任务开始时间不能晚于结束时间",false,true,null,"确定");
		dialag.Ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialag.Dismiss();
			}
		});
    }

	/**
	 * Returns false in OnlyRead mode and true when the start is today. Otherwise it returns what
	 * contrastTwoTime gives for the start against today, which is true when the start lies after
	 * today.
	 */
	public boolean checkCanDeleteInspection() {
		if (type == AddOrEdit.OnlyRead) {
			return false;
		}else if (startTimeStr.equals(GetTimeUtil.getCurrentTime())) {
			return true;
		}else {
			return GetTimeUtil.contrastTwoTime(startTimeStr, GetTimeUtil.getCurrentTime(),"yyyy-MM-dd");
		}
	}

	/**
	 * Closes the loading dialog for every request and stops the pull-refresh spinner for the Ps
	 * list. Each branch below then handles one request name.
	 */
	@Override
	public void CallBackApiMessageAction(boolean result, String messageResult, String type) {
		RoundProcessDialog.dismissLoading();
		if (type.equals("getInspectionPsList")) {
			PullRefresh.refreshFinish(PullToRefreshLayout.SUCCEED);
		}
		if (result == false && !ViewBusiness.checkString(messageResult, 0)) {
			final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", messageResult,
					false, true, null, "确定");
			dialag.Ok().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialag.Dismiss();
				}
			});
		} else {
			if (type.equals("saveInspection")) {
				if (result == true) {
					String str ;
					RemindDialag dialag;
					// deleteInspection sets status INACTIVE before saving, which is how this
					// branch tells a deletion from an ordinary save. Tapping Ok returns 499 with
					// the request type and closes the screen.
					if (storeObj.inspection.status.equals("INACTIVE")) {
						str = "删除成功";
						dialag = new RemindDialag(this,R.style.loading_dialog, "提示", str, false, true,
								null, "确定");
					}else {
						str = "保存成功";
						dialag = new RemindDialag(this,R.style.loading_dialog, "提示", str, false, true,
								null, "确定");
						}

					dialag.Ok().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialag.Dismiss();
							Intent data=new Intent();
							data.putExtra("type",type);
							setResult(499,data);
							finish();
							JumpAnimation.Dynamic(AddNewInspectionShopPlanActivity.this);
						}
					});
				}
				
			}else if (type.equals("completeInspection")){
				// Marks the inspection done and drops the last row, which initData fills with the
				// finish row. The screen stays open, but it now returns 499 so the screen that
				// opened it can refresh.
				storeObj.inspection.completed="T";
				saveBtn.setVisibility(View.INVISIBLE);
				img_delete.setVisibility(View.GONE);
				array.remove(array.size()-1);
				addNewInspectionAdapter.setArray(array);
				addNewInspectionAdapter.setStoreObj(storeObj);
				addNewInspectionAdapter.notifyDataSetChanged();
				final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog, "提示", "巡店已经完成", false, true,
						null, "确定");
				dialag.Ok().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialag.Dismiss();
						Intent data=new Intent();
						data.putExtra("type",type);
						setResult(499,data);
					}
				});
			}else if (type.equals("getPastInspection")) {
				// The sync has brought in more past inspections, and initData reads them with the
				// raised count, so the list grows by a page.
				initData();
				addNewInspectionAdapter.setArray(array);
				addNewInspectionAdapter.notifyDataSetChanged();
			}else if (type.equals("getInspectionPsList")) {
				//将list清空 
				initData();
				addNewInspectionAdapter.setArray(array);
				addNewInspectionAdapter.notifyDataSetChanged();
			}
		}
		
	}
	@Override
	public void CallBackApiMessageAction(boolean result, String resultStr, String messageResult, String type) {

	}

	/**
	 * Reached after getInspectionItemInfo. On success it opens the read-only screen for
	 * AdapterObj; on failure it only closes the loading dialog and may show the message.
	 */
	@Override
	public void CallBackApiAnyObj(boolean result, String messageResult, Object obj,String type) {
		if (result==false) {
			if (!ViewBusiness.checkString(messageResult, 0)) {
				final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
						R.style.loading_dialog, "提示", messageResult, false, true,
						null, "确定");
				dialag.Ok().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialag.Dismiss();
					}
				});
			}
			RoundProcessDialog.dismissLoading();
		}else {
			if (type.equals("getInspectionItemInfo")) {
				RoundProcessDialog.dismissLoading();
				gotoAddNewInspectionShopVc();
			}
		}
	}

	/**
	 * tag is a row position in array. The "more" row uses the row just above it, normally the
	 * oldest listed inspection, with its end date and id as the cursor for the next page. When the
	 * row above is not a past inspection, no inspection id is sent.
	 */
	@Override
	public void didBtnAction(int tag) {
		InspectionShopAdapter obj = (InspectionShopAdapter) array.get(tag);
		if (obj.type.equals("more")) {
			RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
			count++;
			obj = (InspectionShopAdapter) array.get(tag-1);
			if (obj.type.equals("InspectionObj")) {
				new InspectionSyncBusiness(this).getPastInspection(obj.storeObj.inspection.end_date,
						storeObj.store_id,obj.storeObj.inspection.inspection_id);
			} else {
				new InspectionSyncBusiness(this).getPastInspection(obj.storeObj.inspection.end_date,
						storeObj.store_id,"");
			}
		} else if (obj.type.equals("deleteBtn")) {
			deleteInspection();
		}else if (obj.type.equals("checkIn")){
			Intent intent=new Intent(this,SignInRecordActivity.class);
			intent.putExtra("store_id",storeObj.store_id);
			startActivityForResult(intent,1);
			JumpAnimation.Dynamic(this);
		}else if (obj.type.equals("finishInspection")) {
			if (!storeObj.inspection.completed.equals("T") && storeObj.isSelf) {
				final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
						R.style.loading_dialog, "提示", "您确定要完成巡店？", true, true, "取消", "确定");
				dialag.Ok().setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						if (NetworkTypeUtils.getCurrentNetType(AddNewInspectionShopPlanActivity.this).equals("null")) {
							final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
									R.style.loading_dialog, "提示", "请检查您的网络状况", false, true, null, "确定");
							dialag.Ok().setOnClickListener(new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									dialag.Dismiss();
								}
							});
						} else {
							dialag.Dismiss();
							RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
							new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).
									completeInspection(storeObj.inspection.inspection_id);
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
	}

	/**
	 * Deletes by changing the inspection's status to INACTIVE and saving the same object through
	 * saveInspection. The save callback then reports "删除成功" and closes the screen.
	 */
	public void deleteInspection() {
            final RemindDialag dialag = new RemindDialag(AddNewInspectionShopPlanActivity.this,
                    R.style.loading_dialog, "提示", "您确定要删除巡店", true, true, "取消", "确定");
            dialag.Ok().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialag.Dismiss();
                    RoundProcessDialog.showLoading(AddNewInspectionShopPlanActivity.this);
                    storeObj.inspection.status = "INACTIVE";
                    new InspectionSyncBusiness(AddNewInspectionShopPlanActivity.this).saveInspection(storeObj.inspection);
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
