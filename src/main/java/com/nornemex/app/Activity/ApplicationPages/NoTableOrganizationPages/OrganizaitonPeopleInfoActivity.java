/*
 * Shows one employee's details and lets the user add a new employee or view or edit an existing
 * one, depending on a mode string passed in the intent. onCreate binds the views, wires the
 * listeners, reads the intent extras into peopleObj, builds the phone-prefix list, then picks the
 * mode and fills the form. Saving checks the fields, copies them into peopleObj and sends an
 * invite or an update through SyncOrganizationBusiness. Results arrive in CallBackApiAnyObj, keyed
 * by a type string. An update that changed the status triggers a second leave request, and its
 * success deletes the user's local user-ou and network rows before the screen closes.
 */
package com.nornemex.app.Activity.ApplicationPages.NoTableOrganizationPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessManager.AssociatesManager;
import com.nornemex.app.BussinessLayer.BusinessManager.CodeManager;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.DepartNameObj;
import com.nornemex.app.BussinessLayer.BusinessObject.EmployeesObj;
import com.nornemex.app.BussinessLayer.EntityManager.etms_user_ouManager;
import com.nornemex.app.BussinessLayer.EntityManager.rms_networkManager;
import com.nornemex.app.BussinessLayer.EntityObject.etms_ou;
import com.nornemex.app.BussinessLayer.EntityObject.etms_user_ou;
import com.nornemex.app.BussinessLayer.EntityObject.people;
import com.nornemex.app.BussinessLayer.EntityObject.rms_network;
import com.nornemex.app.BussinessLayer.EntityObject.tenants;
import com.nornemex.app.BussinessLayer.SyncOrganizationBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.ImgPickerManager.ImgPickerLoaderManager;
import com.nornemex.app.Tools.PullToRefresh.PullToRefreshLayout;
import com.nornemex.app.Tools.Refresh.PullRefreshLayout;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.CloseUniversalKey;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.RoundImageView;
import com.nornemex.app.Tools.View.SpinerPopWindow;
import com.zcw.togglebutton.ToggleButton;

import java.util.ArrayList;

/**
 * Request outcomes come back through CallBackApiAnyObj, whose type strings decide the next step.
 */
public class OrganizaitonPeopleInfoActivity extends MainBaseActivity implements
		CallBackApiAnyObjDelegate {
	/**
	 * Screen modes. initData maps any intent string it does not recognise, including "FromLeave",
	 * to FromLeave.
	 */
	enum OrganizationPeopleType {
		FromAdd, FromEdit, FromLeave,
		/**
		 * 如果传入的类型是这一类，则不可编辑。
		 */
		FromDetail,
	}

	/**
	 * Stays FromDetail only until initData converts typeStr.
	 */
	private OrganizationPeopleType peopleType = OrganizationPeopleType.FromDetail;

	@BindView(R.id.headImage)
	RoundImageView headImage = null;
	@BindView(R.id.saveButton)
	Button saveButton = null;
	@BindView(R.id.backButton)
	RelativeLayout backButton = null;
	@BindView(R.id.titleLabel)
	TextView titleLabel = null;
	@BindView(R.id.refresh_view)
	PullRefreshLayout refresh = null;
	@BindView(R.id.nameLabel)
	EditText nameLabel = null;
	@BindView(R.id.phoneLabel)
	EditText phoneLabel = null;
	@BindView(R.id.postLabel)
	EditText postLabel = null;
	@BindView(R.id.depLabel)
	TextView depLabel = null;
	@BindView(R.id.jobLabel)
	ToggleButton jobLabel = null;
	/**
	 * Made visible only in the FromDetail and FromLeave modes.
	 */
	@BindView(R.id.mengBan)
	Button mengBan = null;
	/**
	 * Hidden in add mode.
	 */
	@BindView(R.id.zhegaiPhone)
	Button zhegaiPhone = null;
	@BindView(R.id.depIcon)
	ImageView depIcon = null;
	@BindView(R.id.refreshHead)
	View refreshHead = null;
	@BindView(R.id.emailLabel)
	EditText emailLabel = null;
	@BindView(R.id.iconDown)
	ImageView iconDown = null;
	@BindView(R.id.phoneCode)
	TextView phoneCode = null;
	/**
	 * Unlike saveButton, this leaves isJump false, so a successful invite keeps the screen open.
	 */
	@BindView(R.id.bottomSave)
	Button bottomSave = null;
	@BindView(R.id.rl_manager)
	RelativeLayout rl_manager = null;
	@BindView(R.id.rl_department)
	RelativeLayout rl_department = null;
	@BindView(R.id.rl_job)
	RelativeLayout rl_job = null;
	@BindView(R.id.managerLabel)
	ToggleButton managerLabel = null;

	/**
	 * getData replaces this initial instance with the intent's object. The toggles, the department
	 * picker and setComplete all write straight into it.
	 */
	private EmployeesObj peopleObj = new EmployeesObj();
	private String typeStr;// 界面传值要用

	private SpinerPopWindow mSpinerPopWindow;
	private ArrayList<CountrieCodeObj> codeList;// 用于存放弹窗的最外层列表
	/**
	 * Set by whichever save button was pressed. It is read only when an invitationTenantMember
	 * result arrives.
	 */
	private boolean isJump = false;

	/**
	 * The ou_id extra as received. updatePersonnel gets it alongside peopleObj, whose ou_id the
	 * department picker may have changed.
	 */
	private String beforeOuID;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_organizaiton_people_info);
		ButterKnife.bind(this);
		
		JumpAnimation.Dynamic(this);

		// Order matters: initData reads typeStr and peopleObj from getData, and reloadTable
		// indexes codeList built by initCodeData.
		setListener();
		getData();
		initCodeData();
		initData();
	}

	// 初始化表格和上部的标题内容
	private void initData() {

		// 把接受到的Type转换一下
		if (typeStr.equals("FromAdd")) {
			// Exact string match. Anything other than FromAdd, FromEdit or FromDetail falls
			// through to FromLeave.
			peopleType = OrganizationPeopleType.FromAdd;
		} else if (typeStr.equals("FromEdit")) {
			peopleType = OrganizationPeopleType.FromEdit;
		} else if (typeStr.equals("FromDetail")) {
			peopleType = OrganizationPeopleType.FromDetail;
		} else {
			peopleType = OrganizationPeopleType.FromLeave;
		}

		// 开始根据类型加载数据
		if (peopleType == OrganizationPeopleType.FromAdd) {
			// No existing record in add mode, so reloadTable is skipped. The department comes from
			// the "title" extra, and the manager and status rows are hidden.
			titleLabel.setText("新增员工");
			depLabel.setText(peopleObj.ou.ou_name);
			refreshHead.setVisibility(View.GONE);
			depIcon.setVisibility(View.GONE);
			zhegaiPhone.setVisibility(View.GONE);
			rl_manager.setVisibility(View.GONE);
			rl_job.setVisibility(View.GONE);
		} else if (peopleType == OrganizationPeopleType.FromLeave) {
			// 离职人员
			titleLabel.setText("员工详情");
			mengBan.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			// Filled from the intent object only; no refresh is started.
			reloadTable();
		} else if (peopleType == OrganizationPeopleType.FromDetail) {
			// 查看
			titleLabel.setText("员工详情");
			mengBan.setVisibility(View.VISIBLE);
			saveButton.setVisibility(View.GONE);
			reloadTable();
			// Starts a refresh after the intent data is shown; onRefresh requests the person's
			// info for FromDetail and FromEdit.
			refresh.autoRefresh();
		} else if (peopleType == OrganizationPeopleType.FromEdit) {
			// 编辑
			titleLabel.setText("编辑员工");
			reloadTable();
			tenants tenantsObj = CodeManager.tenantsOBJ(OrganizaitonPeopleInfoActivity.this);
			// For the tenant owner the status row is hidden, so the owner's status cannot be
			// switched off here.
			if (tenantsObj.owner.equals(peopleObj.getUser().user_id)) {// 如果为租户所有者
				rl_job.setVisibility(View.GONE);
			}
			refresh.autoRefresh();
		}

	}

	// 初始化手机号码弹窗 的数据
	private void initCodeData() {
		// Index order is relied on: reloadTable picks entries 0, 1 and 2 by position. Only the +86
		// code keeps a "+" form; setComplete prepends the other codes to the number.
		codeList = new ArrayList<CountrieCodeObj>();
		CountrieCodeObj cnCodeObj = new CountrieCodeObj();
		cnCodeObj.setName("+86 (中国)");
		cnCodeObj.setCode("+86");
		cnCodeObj.setSns_app_type("F");
		codeList.add(cnCodeObj);

		CountrieCodeObj hkCodeObj = new CountrieCodeObj();
		hkCodeObj.setName("+852 (香港)");
		hkCodeObj.setCode("00852");
		hkCodeObj.setSns_app_type("T");
		codeList.add(hkCodeObj);

		CountrieCodeObj macauCodeObj = new CountrieCodeObj();
		macauCodeObj.setName("+853 (澳门)");
		macauCodeObj.setCode("00853");
		macauCodeObj.setSns_app_type("T");
		codeList.add(macauCodeObj);

		// The popup shares codeList, so a clicked position indexes the same entries.
		mSpinerPopWindow = new SpinerPopWindow(
				OrganizaitonPeopleInfoActivity.this, codeList, itemClickListener);
		mSpinerPopWindow.setOnDismissListener(dismissListener);
	}

	// 加载图片
	private void showHeadImg() {
		try {
			// 查询人员的Entity实例对象
			people peopleEntity = new AssociatesManager(this)
					.getPeopleEntityById(peopleObj.user.user_id);

			// An empty filtered photo_id shows the default head icon. Otherwise the photo is
			// loaded at 500 by 500 under the current tenant. Any exception is printed and the
			// current image stays.
			if (ProjectUtil.Filter(peopleEntity.photo_id).equals("")) {
				headImage.setImageResource(R.drawable.head_icon);
			} else {
				new ImgPickerLoaderManager(this, true, R.drawable.head_icon)
						.showImages(headImage, peopleEntity.photo_id,
								CodeManager.userOBJ(OrganizaitonPeopleInfoActivity.this).tenant_id, 500, 500);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Replaced in getData by the "beforeStatus" extra. After an update it is compared with
	 * peopleObj.user.status.
	 */
	private String beforeStatus = "ACTIVE";

	// 读取传入的数据,包含用户选中的人员类和界面切换类型
	private void getData() {
		Intent intent = this.getIntent();
		peopleObj = (EmployeesObj) intent
				.getSerializableExtra("EmployeesObj");

		typeStr = intent.getStringExtra("OrganizationPeopleType");
		beforeStatus = (String) intent
				.getSerializableExtra("beforeStatus");
		beforeOuID = intent.getStringExtra("ou_id");
		// Without an employee extra, an empty object is used so the ou fields below can be set.
		if (peopleObj == null) {
			peopleObj = new EmployeesObj();
		}

		// Runs in every mode, overwriting the object's department with the "title" and "ou_id"
		// extras. Add mode shows exactly this name.
		peopleObj.ou.ou_name = intent.getStringExtra("title");
		peopleObj.ou.ou_id= intent.getStringExtra("ou_id");
	}

	// 设置监听器
	private void setListener() {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});

		saveButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isJump = true;
				setComplete();
			}
		});
		
		bottomSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				isJump = false;
				setComplete();
			}
		});


		refresh.setOnRefreshListener(new PullRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh(PullRefreshLayout pullToRefreshLayout) {

				// Add mode has nothing to fetch, so the refresh finishes at once.
				if (peopleType == OrganizationPeopleType.FromAdd) {
					refresh.refreshFinish(PullToRefreshLayout.SUCCEED);// 刷新状态复原
				} else {
					// 判断网络现状
					if (NetworkTypeUtils.getCurrentNetType(
							OrganizaitonPeopleInfoActivity.this).equals("null")) {
						refresh.refreshFinish(PullToRefreshLayout.SUCCEED);// 刷新状态复原
						Toast.makeText(OrganizaitonPeopleInfoActivity.this,
								"请检查网络后重试", Toast.LENGTH_SHORT).show();
					} else {
						if (peopleType == OrganizationPeopleType.FromDetail
								|| peopleType == OrganizationPeopleType.FromEdit) {
							// 调用接口刷新数据
							SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(
									OrganizaitonPeopleInfoActivity.this);
							syncBusiness
									.GetNoTableOrganizationPeopleInfo(peopleObj.user.user_id);
						}
					}
				}

			}
		});

		rl_department.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The department picker opens only outside add mode. Request code 1 is matched in
				// onActivityResult.
				if (peopleType != OrganizationPeopleType.FromAdd) {

					Intent intent = new Intent(
							OrganizaitonPeopleInfoActivity.this,
							OrganizationDepartTreeActivity.class);
					intent.putExtra("OrganizationSelectDepartType",
							"FromDepart");
					intent.putExtra("ou_id", "");// ou_id传入空的
					intent.putExtra("ou_name", "首页");
					startActivityForResult(intent, 1);
				}

			}
		});

		jobLabel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				// The status set here is compared with beforeStatus after a successful update to
				// decide on the leave request.
				if (on) {
					peopleObj.user.status = "ACTIVE";
				} else {
					peopleObj.user.status = "INACTIVE";
				}
			}
		});

		managerLabel.setOnToggleChanged(new ToggleButton.OnToggleChanged() {

			@Override
			public void onToggle(boolean on) {
				if (on) {
					// Role values written back with the update: MANAGER when on, STAFF when off.
					peopleObj.user_ou.role = "MANAGER";
				} else {
					peopleObj.user_ou.role = "STAFF";
				}
			}
		});

		phoneCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The keyboard is closed first, and the popup opens 100 ms later at the width of
				// the prefix label.
				CloseUniversalKey.Close(OrganizaitonPeopleInfoActivity.this);
				new Handler().postDelayed(new Runnable() {
					@Override
					public void run() {
						mSpinerPopWindow.setWidth(phoneCode.getWidth());
						mSpinerPopWindow.showAsDropDown(phoneCode);
						setTextImage(R.drawable.icon_up);
					}
				}, 100);
			}
		});

	}

	// 出现弹窗的监听器
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		public void onItemClick(AdapterView<?> parent, View view, int position,
								long id) {
			// The chosen entry becomes countrieCodeObj, which setComplete uses to build the stored
			// phone number.
			mSpinerPopWindow.dismiss();
			phoneCode.setText(codeList.get(position).getName());
			countrieCodeObj = codeList.get(position);
		}
	};

	// 弹窗消失的监听器
	private PopupWindow.OnDismissListener dismissListener = new PopupWindow.OnDismissListener() {
		public void onDismiss() {
			// Restores the down arrow that the prefix click switched to the up arrow.
			setTextImage(R.drawable.icon_down);
		}
	};

	/**
	 * Null until the user picks a prefix or reloadTable sets it from the stored number.
	 */
	private CountrieCodeObj countrieCodeObj;

	// 改变图标
	private void setTextImage(int i) {
		iconDown.setBackgroundResource(i);
	}

	/**
	 * Steps: close the keyboard, require name and phone, apply the prefix, check a non-empty
	 * email, then copy the fields and send.
	 */
	private void setComplete() {
		// 关闭键盘
		CloseUniversalKey.Close(OrganizaitonPeopleInfoActivity.this);

		String employeesNameStr = nameLabel.getText().toString().trim();
		String phoneNumberStr = phoneLabel.getText().toString().trim();
		String postNameStr = postLabel.getText().toString().trim();
		String emailStr = emailLabel.getText().toString().trim();

		// 判断名字是否为空
		if (employeesNameStr.equals("")) {
			String name = "名字不能为空";
			setDialog(name);
			return;
		}
		// 判断电话号是否为空
		if (phoneNumberStr.equals("")) {
			String phoneNumber = "手机号不能为空";
			setDialog(phoneNumber);
			return;
		}

		// 如果点击的是新增
		if (peopleType == OrganizationPeopleType.FromAdd) {
			// With no prefix picked, add mode assumes +86.
			if (countrieCodeObj == null) {
				countrieCodeObj = new CountrieCodeObj();
				countrieCodeObj.setCode("+86");
				countrieCodeObj.setName("+86 (中国)");
				countrieCodeObj.setSns_app_type("F");
			}
			// Only +86 numbers get a format check. Others are stored as code plus digits, e.g.
			// Hong Kong with "12345678" becomes "0085212345678".
			if (countrieCodeObj.getCode().equals("+86")) {
				boolean isTrue = UtilityClass.isphoneNum(phoneNumberStr);
				if (!isTrue) {
					setDialog("请输入正确的手机号");
					return;
				}
			} else {
				phoneNumberStr = countrieCodeObj.getCode() + phoneNumberStr;
			}
		} else if (countrieCodeObj != null && !countrieCodeObj.getCode().equals("+86")) {
			phoneNumberStr = countrieCodeObj.getCode() + phoneNumberStr;
		}

		// 判断邮箱是否正确
		if (!emailStr.isEmpty() && !UtilityClass.isEmail(emailStr)) {
			setDialog("请输入正确的邮箱");
			return;
		}

		// peopleObj changes only after every check has passed, so a rejected save leaves it
		// untouched.
		peopleObj.people.last_name = employeesNameStr;
		peopleObj.user.phone = phoneNumberStr;
		peopleObj.user_ou.title = postNameStr;
		peopleObj.user.email = emailStr;

		if (NetWork.isNetworkAvailable(this)) {
			// The loading dialog stays up until CallBackApiAnyObj dismisses it.
			RoundProcessDialog.showLoading(OrganizaitonPeopleInfoActivity.this);
			// 区分是新增成员还是变更成员
			if (peopleType == OrganizationPeopleType.FromAdd) {
				SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(
						OrganizaitonPeopleInfoActivity.this);
				syncBusiness.invitationTenantMember(peopleObj);
			} else {
				SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(
						OrganizaitonPeopleInfoActivity.this);
				syncBusiness.updatePersonnel(beforeOuID, peopleObj);
			}
		} else {
			Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
		}

	}

	// 离职
	private void leavePersonnel() {
		// Reached only from a successful update whose status differs from beforeStatus.
		SyncOrganizationBusiness syncBusiness = new SyncOrganizationBusiness(
				OrganizaitonPeopleInfoActivity.this);
		syncBusiness.leavePersonnel(peopleObj.getUser().user_id);
	}

	@Override
	public void CallBackApiAnyObj(boolean result, String messageResult,
			Object obj, String type) {
		// Returns without doing anything if the bound refresh view is null.
		if (refresh == null) {
			return;
		}
		refresh.refreshFinish(PullToRefreshLayout.SUCCEED);// 刷新状态复原
		// Any failure dismisses the loading dialog and shows the message text, and no follow-up
		// call is made.
		if (!result) {
			RoundProcessDialog.dismissLoading();
			final RemindDialag dialag = new RemindDialag(this,
					R.style.loading_dialog, "提示", messageResult, false, true,
					null, "确定");

			dialag.Ok().setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialag.Dismiss();
				}
			});
			return;
		}

		switch (type) {
		case "invitationTenantMember":
			RoundProcessDialog.dismissLoading();

			// The top save button closes with RESULT_OK; the bottom one stays on the screen and
			// calls clearData.
			if (isJump) {
				setResult(RESULT_OK);
				onBackPressed();
			} else {
				if (result) {
					clearData();
				}
			}
			break;

		case "getPersonnelInfo":
			// The server object replaces peopleObj entirely, and reloadTable refills every field,
			// including the prefix.
			peopleObj = (EmployeesObj) obj;
			reloadTable();
			break;

		case "updatePersonnel":

			// 修改员工之后，判断状态，状态不同，请求修改状态
			if (!peopleObj.user.status.equals(beforeStatus)) {
				leavePersonnel();
			} else {
				RoundProcessDialog.dismissLoading();
				setResult(RESULT_OK);
				onBackPressed();
			}

			break;

		case "leavePersonnel":
			RoundProcessDialog.dismissLoading();

			// Local rows are removed by user and tenant id only after the server accepted the
			// leave.
			etms_user_ou user_ou = new etms_user_ou();
			user_ou.user_id = peopleObj.getUser().user_id;
			user_ou.tenant_id = peopleObj.getUser().tenant_id;

			new etms_user_ouManager().deleteEntitys(
					OrganizaitonPeopleInfoActivity.this, user_ou);

			// The user's store links in this tenant go too.
			rms_network networkObj = new rms_network();
			networkObj.user_id = peopleObj.getUser().user_id;
			networkObj.tenant_id = peopleObj.getUser().tenant_id;

			new rms_networkManager().deleteEntitys(
					OrganizaitonPeopleInfoActivity.this, networkObj);

			setResult(RESULT_OK);
			onBackPressed();
			break;

		}

    }

	// 初始化数据到表格
	private void reloadTable() {

		showHeadImg();// 显示头像

		nameLabel.setText(ProjectUtil.Filter(peopleObj.people.last_name));// 名字信息

		emailLabel.setText(ProjectUtil.Filter(peopleObj.user.email));// 邮箱信息

		postLabel.setText(ProjectUtil.Filter(peopleObj.user_ou.title));// 岗位信息

		depLabel.setText(ProjectUtil.Filter(peopleObj.ou.ou_name));// 部门信息

		// A missing status shows as off and is set to "INACTIVE", so the later comparison with
		// beforeStatus sees a real value.
		if (peopleObj.user.status != null
				&& peopleObj.user.status.equals("ACTIVE")) {// 在职离职信息
			jobLabel.setToggleOn();
		} else {
			jobLabel.setToggleOff();
			peopleObj.user.status = "INACTIVE";
		}

		if (peopleObj.user_ou.role.equals("MANAGER")) {// 部门经理信息
			managerLabel.setToggleOn();
		} else {
			managerLabel.setToggleOff();
		}

		// The prefix is split off the stored phone number. "852" and "853" map to the Hong Kong
		// and Macau entries; any other prefix shows as "+86". countrieCodeObj is set to match.
		if (peopleObj.user.phone != null && !peopleObj.user.phone.equals("")) {

			String code = ProjectUtil.getCodeNum(peopleObj.user.phone);// 获取手机前缀

			switch (code) {

			case "852":
				phoneCode.setText("+852 (香港)");
				countrieCodeObj = codeList.get(1);
				break;
			case "853":
				phoneCode.setText("+853 (澳门)");
				countrieCodeObj = codeList.get(2);
				break;
			default:
				phoneCode.setText("+86 (中国)");
				countrieCodeObj = codeList.get(0);
				break;
			}

			// The number without its prefix goes into the field, so setComplete can add the prefix
			// again on save.
			String phone = ProjectUtil.getPhoneNum(peopleObj.user.phone);// 获取手机号码
			phoneLabel.setText(phone);
		}
	}

	// data数据传回
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// RESULT_OK returns a list of DepartNameObj. The first entry's name and id go into
		// peopleObj and the label; an empty list changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:// 选择部门时候的筛选
				if (data != null) {
					ArrayList<DepartNameObj> isSelect = (ArrayList<DepartNameObj>) data
							.getSerializableExtra("isSelected");
					if (isSelect.size() > 0) {
						DepartNameObj ouObj = isSelect.get(0);
						peopleObj.ou.ou_name = ouObj.getOuObj().ou_name;
						peopleObj.ou.ou_id = ouObj.getOuObj().ou_id;
						depLabel.setText(peopleObj.ou.ou_name);
					}
				}
				break;
			}
		}
		// Result code 2 returns etms_ou entries. The first one's id is stored and its name is
		// shown on the label.
		if (resultCode == 2) {
			switch (requestCode) {
			case 1:// 选择部门Type的筛选条件时接收到的信息
				if (data != null) {
					ArrayList<etms_ou> isSelect = ((ArrayList<etms_ou>) data
							.getSerializableExtra("isSelected"));
					if (isSelect.size() > 0) {
						etms_ou ouObj = isSelect.get(0);
						peopleObj.ou.ou_id = ouObj.ou_id;
						depLabel.setText(ouObj.ou_name);
					}

				}
				break;
			}
		}
	}

	private void clearData() {
	}

	// 提示信息
	private void setDialog(String remindStr) {
		final RemindDialag dialag = new RemindDialag(this, R.style.loading_dialog,
				"提示", remindStr, false, true, null, "确定");

		// The OK button only dismisses the dialog; the user stays on the form to correct it.
		dialag.Ok().setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialag.Dismiss();
			}
		});
	}

	@Override
	public void onBackPressed() {
		// Also used after successful saves to close the screen with the reverse transition.
		super.onBackPressed();
		finish();
		JumpAnimation.DynamicBack(this);
	}
}
