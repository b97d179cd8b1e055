/*
 * Lists companies in groups keyed by InvitationBean type: type "0" rows are pending invitations,
 * and any other type is a company the user can already enter. A row shows a group header only when
 * it is the first of its type, then a logo, a name and a profile, each with a fallback. The action
 * button either accepts the invitation through immediatelyJoin or switches tenant through
 * SwitchTenant. The info button fetches tenant details and opens InvitationMessageActivity with
 * them and the RegisterDataObj. context and data are static, so each new adapter replaces the
 * values every instance reads.
 */
package com.nornemex.app.Tools.Adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nornemex.app.Activity.LoginRegisterPages.InvitationMessageActivity;
import com.nornemex.app.BussinessLayer.BusinessObject.CompanyInfoObj;
import com.nornemex.app.BussinessLayer.BusinessObject.RegisterDataObj;
import com.nornemex.app.BussinessLayer.LoginRegisterBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.Bean.InvitationBean;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.FMDB.CreatKeyStore;
import com.nornemex.app.BussinessLayer.BusinessManager.ImageLoader;

import java.util.List;

import org.json.JSONObject;

public class lesseeAdapter extends BaseAdapter {
	private LayoutInflater layoutInFlater;
	/**
	 * Static: the constructor overwrites it, so listeners built by an earlier adapter use the
	 * newest context.
	 */
	private static Context context;
	/**
	 * Static and held by reference; click listeners re-read it at click time, so the list must
	 * still hold the clicked position then.
	 */
	private static List<InvitationBean> data;
	/**
	 * Reassigned on every getView call, so it refers only to the row being bound during that call.
	 */
	private Component component = null;
	private int mStart, mEnd;
	private boolean mFirstIn;
    private boolean idData = true;
	private static Thread roundProcessDialogThread ;
	private Thread roundProcessThread ;
	private JSONObject tenantInfoArray;
    private RegisterDataObj registerDataObj;
	private ImageLoader imageLoader;
	/**
	 * Caches a row's child views in the row's tag, so recycled rows skip the findViewById lookups.
	 */
	public final class Component {
		public  TextView title;
		public  ImageView companyLogo;
		public  TextView companyName;
		public  TextView companyProfile;
		public  RelativeLayout rl_companyInformation;
		public TextView enter,info;
	}

	public lesseeAdapter(Context context, List<InvitationBean> data,RegisterDataObj registerDataObj) {
		this.registerDataObj=registerDataObj;
		this.context = context;
		this.data = data;
		layoutInFlater = LayoutInflater.from(context);
		imageLoader = new ImageLoader(context);
	}

	@Override
	public int getCount() {
		return data.size();
	}

	@Override
	public Object getItem(int position) {
		return data.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			component = new Component();
			// Inflated with a null parent, so the item root's own layout params are not applied
			// against the list.
			convertView = layoutInFlater.inflate(R.layout.lessee_list_item,
					null);
			component.title = (TextView) convertView.findViewById(R.id.title);
			component.companyLogo = (ImageView) convertView.findViewById(R.id.iv_companyLogo);
			component.companyName = (TextView) convertView.findViewById(R.id.tvId_companyName);
			component.companyProfile = (TextView) convertView.findViewById(R.id.tvId_companyProfile);
			component.rl_companyInformation = (RelativeLayout) convertView.findViewById(R.id.rl_companyInformation);
            component.enter = (TextView) convertView.findViewById(R.id.enter);
			component.info = (TextView) convertView.findViewById(R.id.info);
			convertView.setTag(component);
		} else {
			component = (Component) convertView.getTag();
		}
			final InvitationBean obj = data.get(position);

			// Rows of one type must be contiguous. Example: types [0,0,1,1] give 0,0,2,2, so rows
			// 0 and 2 show headers; with [0,1,0], row 2 gets 0 and shows none.
			int section = getFirstLetterPosition(position);

			// 如果属于该区域第一个，则显示该区域。反之则隐藏。
			if (position == section) {
				component.title.setText(obj.getType().equals("0")?"有以下公司向你发出加盟邀请":"选择你已经创建或加盟的公司");
				component.title.setVisibility(View.VISIBLE);
			} else {
				component.title.setVisibility(View.GONE);
			}
			if(obj.getType().equals("0")){
				component.enter.setText("接受邀请");
			}else{
				component.enter.setText("进入该公司");
			}

			// 设置公司图标
			if (obj.getPhoto_id() != null) {
				// The logo is loaded only when a photo id exists; the tenant id is passed along
				// with it.
				imageLoader.DisplayImage(obj.getPhoto_id(),context, component.companyLogo,obj.getTenant_id(),4);
			}

			// 设置公司名称
			String name = obj.getTenant_name();
			// A null, empty or whitespace-only name falls back to the tenant id.
			if (name == null || name.trim().equals("")) {
				name = obj.getTenant_id();
			}
			component.companyName.setText(name);

			// 设置公司简介内容
			String content = obj.getComments();
			if (content == null || content.trim().equals("")) {
				// Any blank profile shows this fixed placeholder text.
				content = "暂无简介";
			}
			component.companyProfile.setText(content);
		// Rebuilt on each bind so the listener captures this row's position; the type is checked
		// again at click time.
		component.enter.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(data.get(position).getType().equals("0")){//没有加入公司，需要进行接受邀请
					immediatelyJoin(position,context);
				}else{//已建立的公司
					LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(context);
					// Any type other than "0" switches the session to that tenant, using the
					// stored registration data.
					syncBusiness.SwitchTenant(registerDataObj,data.get(position).getTenant_id());
				}
			}
		});
		component.info.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//获取公司信息
				new Thread(new Runnable() {
					@Override
					public void run() {
						Looper.prepare();
						RoundProcessDialog.showLoading(context);
						Looper.loop();
					}
				}).start();
				CompanyInfoObj companyInfoObj ;
				LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(context);
				// Runs on the thread that handles the click, passing the whole list with the
				// position; the dialog is dismissed as soon as it returns, whatever the result.
				companyInfoObj = syncBusiness.GetTenantInfoByXiaoskApi(position,data);
				RoundProcessDialog.dismissLoading();
				Intent intent = new Intent(context, InvitationMessageActivity.class);
				// Both objects go to the activity under these extra keys; they must match the keys
				// InvitationMessageActivity reads.
				intent.putExtra("RegisterDataObj",registerDataObj);
				intent.putExtra("CompanyInfoObj",companyInfoObj);
				context.startActivity(intent);
			}
		});
		return convertView;
	}

	/**
	 * 获取title第一次出现的位置
	 */
	private int getFirstLetterPosition(int position) {
		// Linear scan for the first index with this row's type. The row always matches itself, so
		// the loop returns by index position at the latest.
		String letter = data.get(position).getType();
		int count = data.size();
		for (int i = 0; i < count; i++) {
			String item = data.get(i).getType();
			if (letter.equals(item)) {
				return i;
			}
		}
		return -1;
	}
	/**
	 * 立即加入
	 * @param position 选择的位置
	 */
	public void immediatelyJoin(final int position, final Context context){
		//弹进度框
		new Thread(new Runnable() {
			@Override
			public void run() {
				Looper.prepare();
				RoundProcessDialog.showLoading(context);
				Looper.loop();
			}
		}).start();


		// The tenant id is read before the post; the phone and country code come from
		// registerDataObj.
		String tenant_idStr=data.get(position).getTenant_id();
		boolean  immediatelyJoin ;
		LoginRegisterBusiness syncBusiness = new LoginRegisterBusiness(context);
		immediatelyJoin=syncBusiness.GetPostInvitationByXiaoskApi(context,tenant_idStr,registerDataObj.getPhone(),registerDataObj.getCountrieCodeObj());
		// On success this method leaves the dialog open and requests the user profile with the
		// token stored under access_token in the TimestampUrl store; only the failure branch
		// dismisses the dialog.
		if(immediatelyJoin){
			CreatKeyStore creatKeyStore = new CreatKeyStore(context, "TimestampUrl");
			String access_tokenStr = creatKeyStore.getData("access_token");
			LoginRegisterBusiness loginRegister = new LoginRegisterBusiness(context);
			loginRegister.GetMeByXiaosk(access_tokenStr, tenant_idStr);
		}else{//失败时关闭进度框
			RoundProcessDialog.dismissLoading();
		}
	}
}
