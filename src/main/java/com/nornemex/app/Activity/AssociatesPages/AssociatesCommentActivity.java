/*
 * Comment screen for one colleague-circle post. It reads an AssociatesEntity from the
 * "associatesEntity" extra, sends the typed text through AssociatesBusiness with this activity's
 * handler, and shows a loading dialog. When the handler gets message 1, it sets result code 1 with
 * an "Update" intent carrying post_id and status, broadcasts that intent for the list screen, and
 * closes.
 */
package com.nornemex.app.Activity.AssociatesPages;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.AssociatesBusiness;
import com.nornemex.app.BussinessLayer.BusinessObject.AssociatesEntity;
import com.nornemex.app.BussinessLayer.EntityObject.timelines;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.HelpfulHintsBoxDialog;
import com.nornemex.app.Tools.DiaLog.RoundProcessDialog;
import com.nornemex.app.Tools.Utils.JumpAnimation;
import com.nornemex.app.Tools.Utils.ProjectUtil;

import java.util.ArrayList;

/**
 * @description 同事圈评论页面
 */
public class AssociatesCommentActivity extends MainBaseActivity {
	
	/**************************************变量区******************************************/
	/*************************************控件********************************************/
	private EditText content;//内容
	private TextView back;//返回按钮
	private TextView send;//发送按钮
	/*************************************数据********************************************/
	private AssociatesEntity entity;
	
	/**************************************方法区******************************************/
	/*************************************系统********************************************/
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JumpAnimation.Dynamic(this);
		getParameter();
		setContentView(R.layout.activity_associates_comment);
		setView();
		setListener();
	}

	/**
	 * 获取传参
	 */
	private void getParameter() {
		// Without extras, entity stays null and the send button does nothing.
		Bundle bundle = getIntent().getExtras();
		if(bundle != null) {
			entity = (AssociatesEntity) bundle.get("associatesEntity");
		}
	}

	/**
	 * 设置监听
	 */
	private void setListener() {
		//返回按钮 点击事件 业务处理
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				JumpAnimation.DynamicBack(AssociatesCommentActivity.this);
			}
		});
		
		//点击发送按钮
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String contentStr = content.getText().toString().trim();
				// Input that is empty after trimming shows a hint dialog and sends nothing.
				if (contentStr.equals("")) {
					final HelpfulHintsBoxDialog hhbd=new HelpfulHintsBoxDialog();
					hhbd.ShowBox(AssociatesCommentActivity.this, "提示", "请填写评论");
					hhbd.PassDetermine().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							hhbd.PassAlertDialog().dismiss();
						}
					});
				}else{
					if (entity != null) {
						timelines timelime = entity.timelime;
						// Sends only when the post has a timeline with a non-blank timeline_id;
						// otherwise the tap is ignored.
						if(timelime != null && timelime.timeline_id != null && !timelime.timeline_id.trim().equals("")) {
							RoundProcessDialog.showLoading(AssociatesCommentActivity.this);
							// Builds a JSON body from the spliced "message" field plus an empty
							// "photos" array, since String.valueOf of an empty ArrayList is "[]".
							String contents = "{"+ProjectUtil.Splice("message", contentStr)+", \"photos\" : "+ String.valueOf(new ArrayList<Object>()) +"}";
							// Passes the timeline's tenant_user and post_id with status "ACTIVE";
							// the result arrives as handler message 1.
							new AssociatesBusiness(AssociatesCommentActivity.this,handler).SaveComments(timelime.tenant_user,contents,timelime.post_id,"ACTIVE","");	
						}
					}
				}
			}
		});
	}

	//设置控件
	private void setView() {
		// The cancel view acts as the back button.
		back = (TextView)findViewById(R.id.cancel);
		send = (TextView)findViewById(R.id.send);
		content = (EditText)findViewById(R.id.content);
	}
	
	/**
	 * handler
	 */
	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1://发表评论完成后
				String post_id = msg.getData().getString("post_id");
				String status = msg.getData().getString("status");
				//发送广播到同事圈页面更新当前界面
				Intent intent = new Intent("Update");
				intent.putExtra("post_id", post_id);
				intent.putExtra("status", status);
				// The result is set before finish so that the caller receives result code 1 and
				// this intent.
				setResult(1, intent);
				AssociatesCommentActivity.this.sendBroadcast(intent);
				RoundProcessDialog.dismissLoading();
				finish();
				JumpAnimation.DynamicBack(AssociatesCommentActivity.this);
				break;
			}
		}
	};
}
