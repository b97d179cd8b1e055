/*
 * Collects a phone number and a country code to request a registration SMS code, and also offers
 * entry into a demo account. A confirmed number is turned into a RegisterDataObj and sent through
 * LoginRegisterBusiness; results come back in CallBackApiAnyObj, keyed by a type string. Those
 * results move the flow forward: CheckCodeActivity for the SMS case, or a chain of demo-login
 * calls that ends by opening MainActivity. The fields phoneStr, sessionId and countrieCodeObj are
 * set when the number is confirmed and read again when the callback arrives, so they must not
 * change between the request and its reply.
 */
package com.nornemex.app.Activity.LoginRegisterPages;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.man.MANService;
import com.alibaba.sdk.android.man.MANServiceProvider;
import com.nornemex.app.Activity.MainActivity;
import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.Activity.SettingPages.CallBackApiAnyObjDelegate;
import com.nornemex.app.BussinessLayer.BusinessObject.CountrieCodeObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.ConfirmNumberDialag;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.DBHelper;
import com.nornemex.app.Tools.Service.NetWork;
import com.nornemex.app.Tools.Service.NetworkTypeUtils;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;
import com.nornemex.app.Tools.Utils.UtilityClass;
import com.nornemex.app.Tools.View.SpinerPopWindow;

import java.util.ArrayList;

public class EnterPhoneNumberActivity extends MainBaseActivity implements OnClickListener, CallBackApiAnyObjDelegate {
	private TextView tv_code;
	private ImageView tv_iconDown;
	private Button btn_experience;
	private EditText phone;
	private Button getCode;
	private String phoneStr;
	private SpinerPopWindow mSpinerPopWindow;
	private ArrayList<CountrieCodeObj> arryList;
	private String sessionId;
	private LoginRegisterBusiness syncBusiness;
	/**
	 * Stays null until the user picks an entry from the drop-down; the code-button handler then
	 * fills in the +86 entry as the default.
	 */
	private CountrieCodeObj countrieCodeObj = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JumpAnimation.DynamicTop(this);
		setContentView(R.layout.activity_enter_phone_number);
		// The order matters: setListener uses mSpinerPopWindow, which initData builds, and both
		// rely on the views that setView looks up.
		setView();
		initData();
		setListener();
	}

	private void setView() {
		tv_code = (TextView) findViewById(R.id.tv_code);
		tv_iconDown = (ImageView) findViewById(R.id.tv_iconDown);
		phone = (EditText) findViewById(R.id.et_phone);
		getCode = (Button) findViewById(R.id.btn_getCode);
		phone.addTextChangedListener(new phoneEditChangedListener());
		btn_experience = (Button) findViewById(R.id.btn_experience);
		TextView VersionCode = (TextView) findViewById(R.id.tv_VersionCode);
		// Shows the text "v", then the version code, then the app_code string resource in
		// parentheses.
		VersionCode.setText("v" + UtilityClass.getVersionCode(this) + " (" + getString(R.string.app_code) + ")");
	}

	private void initData() {
		// Three fixed choices. The first entry's code is "+86", which is the only code that gets
		// local number validation in onClick.
		arryList = new ArrayList<CountrieCodeObj>();
		CountrieCodeObj cnCodeObj = new CountrieCodeObj();
		cnCodeObj.setName("+86 (中国)");
		cnCodeObj.setCode("+86");
		cnCodeObj.setSns_app_type("F");
		arryList.add(cnCodeObj);
		CountrieCodeObj hkCodeObj = new CountrieCodeObj();
		hkCodeObj.setName("+852 (香港)");
		hkCodeObj.setCode("00852");
		hkCodeObj.setSns_app_type("T");
		arryList.add(hkCodeObj);
		CountrieCodeObj macauCodeObj = new CountrieCodeObj();
		macauCodeObj.setName("+853 (澳门)");
		macauCodeObj.setCode("00853");
		macauCodeObj.setSns_app_type("T");
		arryList.add(macauCodeObj);

		// itemClickListener and dismissListener are field initializers, so they already exist when
		// onCreate gets here.
		mSpinerPopWindow = new SpinerPopWindow(this, arryList, itemClickListener);
		mSpinerPopWindow.setOnDismissListener(dismissListener);
	}

	private PopupWindow.OnDismissListener dismissListener =new PopupWindow.OnDismissListener() {

		@Override
		public void onDismiss() {
			// Runs after a selection as well as after an outside tap, because the item handler
			// also dismisses the popup, so the arrow always returns to the down icon.
			setTextImage(R.drawable.icon_down);
		}
	};

	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			mSpinerPopWindow.dismiss();
			tv_code.setText(arryList.get(position).getName());
			countrieCodeObj = arryList.get(position);
		}
	};

	private void setTextImage(int resId) {
		tv_iconDown.setBackgroundResource(resId);
	}

	private void setListener() {
		tv_code.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The width is set again on every open so the list matches the current width of
				// the code label.
				mSpinerPopWindow.setWidth(tv_code.getWidth());
				mSpinerPopWindow.showAsDropDown(tv_code);
				setTextImage(R.drawable.icon_up);
			}
		});
		btn_experience.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				final RemindDialag dialag = new RemindDialag(EnterPhoneNumberActivity.this, R.style.loading_dialog,
						"进入演示系统", "您即将登录我们的演示版本", true, true, "取消", "确定");
				dialag.Ok().setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						dialag.Dismiss();
						// The demo login starts only after the user taps OK in the dialog;
						// cancelling leaves the screen unchanged.
						goExperience();
					}
				});
			}
		});

	}

	private void goExperience() {
		// The network type is compared with the literal text "null"; any other value is treated as
		// connected.
		if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
			RoundProcessDialog.showLoading(this);
			LoginRegisterBusiness loginRegisterBusiness = new LoginRegisterBusiness(this);
			loginRegisterBusiness.signupByDemonstrate();
		} else {
			Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_getCode:
			// Button clicks reach this method through the activity, which implements
			// OnClickListener. Only these two ids are handled.
			phoneStr = phone.getText().toString().trim();
			String phoneMsg = phoneStr;
			if (countrieCodeObj == null) {
				countrieCodeObj = new CountrieCodeObj();
				countrieCodeObj.setCode("+86");
				countrieCodeObj.setName("+86 (中国)");
				countrieCodeObj.setSns_app_type("F");
			}
			if (countrieCodeObj.getCode().equals("+86")) {
				if (!UtilityClass.isphoneNum(phoneStr)) {
					Toast.makeText(getApplicationContext(), "请输入正确手机号", Toast.LENGTH_SHORT).show();
					// This break leaves the whole switch, so an invalid +86 number never reaches
					// the confirmation dialog.
					break;
				}
			} else {
				// For non-+86 codes the number is not validated, only prefixed for display;
				// phoneStr itself is still sent without the prefix.
				phoneMsg = "+" + ProjectUtil.getCodeNum(countrieCodeObj.getCode()) + " " + phoneStr;
			}

			ConfirmNumberDialag.showTips(this, "确认手机号码", phoneMsg, true, true, "确定", "取消");
			ConfirmNumberDialag.passOk().setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					ConfirmNumberDialag.close();
					// A new session id is made for each confirmation. It is stored in the field so
					// the success callback can pass the same id on to CheckCodeActivity.
					sessionId = UtilityClass.uuID();
					RegisterDataObj dataObj = new RegisterDataObj();
					dataObj.setPhone(phoneStr);
					dataObj.setSession_id(sessionId);
					dataObj.setCountrieCodeObj(countrieCodeObj);
					if (NetWork.isNetworkAvailable(EnterPhoneNumberActivity.this)) {
						RoundProcessDialog.showLoading(EnterPhoneNumberActivity.this);
						// This local instance hides the syncBusiness field, so the field is not
						// set by the captcha path.
						LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(EnterPhoneNumberActivity.this);
						syncBusiness.GetSendRegisterCaptchaApi(dataObj);
					} else {
						Toast.makeText(getApplicationContext(), "请检查网络后重试", Toast.LENGTH_SHORT).show();
					}
				}
			});
			break;
		case R.id.btn_oldUserLogin:
			onBackPressed();
			break;
		}
	}

	// 点击输入框以外的区域时收起软键盘
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			// The soft keyboard is hidden only on ACTION_DOWN, and only when the focused view is
			// an EditText and the touch lands outside it.
			if (isShouldHideInput(v, ev)) {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				if (imm != null) {
					imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
				}
			}
			return super.dispatchTouchEvent(ev);
		}
		// Any other action goes to the window first and falls back to onTouchEvent only when the
		// window does not consume it.
		if (getWindow().superDispatchTouchEvent(ev)) {
			return true;
		}
		return onTouchEvent(ev);
	}

	public boolean isShouldHideInput(View v, MotionEvent event) {
		if (v != null && (v instanceof EditText)) {
			int[] leftTop = {0, 0};
			v.getLocationInWindow(leftTop);
			int left = leftTop[0], top = leftTop[1], bottom = top + v.getHeight(), right = left
					+ v.getWidth();
			// The inequalities are strict, so a touch exactly on the border counts as outside.
			// Example: an EditText at left 40, top 200, 300 wide and 50 high; a touch at (100,
			// 220) keeps the keyboard, but (100, 250) hides it because bottom is 250.
			if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
				return false;
			} else {
				return true;
			}
		}
		return false;
	}

	class phoneEditChangedListener implements TextWatcher {
		private CharSequence temp;

		@Override
		public void beforeTextChanged(CharSequence phone, int start, int count, int after) {
			temp = phone;
		}

		@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
		@Override
		public void onTextChanged(CharSequence phone, int start, int before, int count) {
			// Only the length is checked here. With 6 characters the button looks disabled and
			// cannot be clicked; at 7 or more it is enabled.
			if (phone.length() >= 7) {
				getCode.setBackgroundResource(R.drawable.btn_true_code_bg);
				getCode.setClickable(true);
			} else {
				getCode.setBackgroundResource(R.drawable.btn_false_code_bg);
				getCode.setClickable(false);
			}
		}

		@Override
		public void afterTextChanged(Editable s) {

		}
	}

	@Override
	public void CallBackApiAnyObj(boolean result, String messageResult, Object obj, String type) {
		// The loading dialog is dismissed before the type is checked, so it closes on failure
		// results too.
		RoundProcessDialog.dismissLoading();
		if (result) {
			switch (type) {
			case "sendRegisterCaptcha":
				RegisterDataObj dataObj;
				Intent intent;
				Toast.makeText(this, "短信验证码已发", Toast.LENGTH_SHORT).show();
				// A new object is built from the fields saved at confirmation time. Request code 1
				// is the one that onActivityResult matches.
				dataObj = new RegisterDataObj();
				dataObj.setCountrieCodeObj(countrieCodeObj);
				dataObj.setSession_id(sessionId);
				dataObj.setPhone(phoneStr);
				intent = new Intent(this, CheckCodeActivity.class);
				intent.putExtra("RegisterDataObj", dataObj);
				startActivityForResult(intent, 1);
				break;
			case "signupByDemonstrate":
				// 演示模式登录成功后，激活令牌步骤并获取用户信息
				DBHelper dbHelper = new DBHelper(this);
				SQLiteDatabase db = dbHelper.getReadableDatabase();
				// Marks the GetAccessToken init step as ACTIVE before obj, treated as a String, is
				// passed to GetMeByXiaosk.
				db.execSQL("UPDATE init_step SET step_status = 'ACTIVE' WHERE step_type = 'GetAccessToken'");
				db.close();
				// The field is created lazily and reused by the SaveSubscriber branch.
				if (syncBusiness == null) {
					syncBusiness = new LoginRegisterBusiness(this);
				}

				syncBusiness.GetMeByXiaosk((String)obj);
				break;
			case "SaveSubscriber":
				if (!NetworkTypeUtils.getCurrentNetType(this).equals("null")) {
					if (syncBusiness == null) {
						syncBusiness = new LoginRegisterBusiness(this);
					}
					syncBusiness.getTenants();
				} else {
					RoundProcessDialog.dismissLoading();
					Toast.makeText(this, "请检查网络后重试", Toast.LENGTH_SHORT).show();
				}
				break;
			case "getTenants":
				new Thread(new Runnable() {
					@Override
					public void run() {
						MANService manService = MANServiceProvider.getService();
						// The analytics account update runs on its own thread, so it does not hold
						// up the move to MainActivity.
						manService.getMANAnalytics().updateUserAccount("usernick", "userid");
					}
				}).start();

				RoundProcessDialog.dismissLoading();
				Intent mainIntent = new Intent(this,MainActivity.class);
				startActivity(mainIntent);

				// RESULT_OK is set before finishing, so the activity that launched this screen
				// receives it.
				this.setResult(RESULT_OK);
				this.onBackPressed();
				break;
			}
		} else {
			remindDialag(messageResult);
		}
	}

	private void remindDialag(String messageResult) {
		final RemindDialag  dialag = new RemindDialag(this, R.style.loading_dialog,
				"提示", messageResult, false, true, null, "确定");
		dialag.Ok().setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				dialag.Dismiss();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// When CheckCodeActivity returns RESULT_OK, this screen closes with RESULT_OK as
				// well; any other result keeps it open.
				this.setResult(RESULT_OK);
				this.onBackPressed();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called. Back always finishes the activity and plays the top transition, and
		// the result paths above also close the screen through this method.
		finish();
		JumpAnimation.DynamicTop(this);
	}

}
