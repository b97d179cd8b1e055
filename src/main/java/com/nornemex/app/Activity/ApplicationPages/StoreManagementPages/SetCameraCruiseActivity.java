/*
 * A form to add or edit a camera cruise route. It reads the "type" and "obj" extras, fills the
 * name and number fields from obj, and titles the page as new when type is "Add" and as edit
 * otherwise. On confirm, both fields must pass ViewBusiness.checkString; obj is then updated and
 * returned, with type, under result code 100.
 */
package com.nornemex.app.Activity.ApplicationPages.StoreManagementPages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nornemex.app.Activity.MainBaseActivity;
import com.nornemex.app.BussinessLayer.EntityObject.rms_store_camera_cruise;
import com.nornemex.app.BussinessLayer.ViewBusiness;
import com.nornemex.app.R;
import com.nornemex.app.Tools.DiaLog.RemindDialag;
import com.nornemex.app.Tools.Utils.JumpAnimation;

public class SetCameraCruiseActivity extends MainBaseActivity {

	private TextView textView;
	private ImageView backImageView;
	private Button enterBtn;
	private EditText nameEditText;
	private EditText numberEditText;

	/**
	 * These defaults are replaced in getContent by the caller's extras.
	 */
	private String type = "Add";
	private rms_store_camera_cruise obj = new rms_store_camera_cruise();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		JumpAnimation.Dynamic(this);
		setContentView(R.layout.activity_set_camera_cruise);

		// The extras are read and the views found before setView uses type, obj and the fields.
		getContent();
		getView();
		setView();
		setListView();
	}

	private void getContent() {
		Intent intent = getIntent();
		type = intent.getStringExtra("type");
		obj = (rms_store_camera_cruise) intent.getSerializableExtra("obj");
	}

	private void getView() {
		textView = (TextView) findViewById(R.id.textView);
		backImageView = (ImageView) findViewById(R.id.backImageView);
		enterBtn = (Button) findViewById(R.id.enterBtn);
		nameEditText = (EditText) findViewById(R.id.nameEditText);
		numberEditText = (EditText) findViewById(R.id.numberEditText);
	}

	private void setView() {
		// Any type other than "Add" gets the edit title.
		if (type.equals("Add")) {
			textView.setText("新增巡航路线");
		} else {
			textView.setText("编辑巡航路线");
		}
		nameEditText.setText(obj.title);
		numberEditText.setText(obj.number);
	}

	private void setListView() {
		backImageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				JumpAnimation.DynamicBack(SetCameraCruiseActivity.this);
			}
		});
		enterBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The name is checked before the number, so only the first failing field gets a
				// dialog.
				if (!ViewBusiness.checkString(nameEditText.getText().toString(), 0)) {
					final RemindDialag dialag = new RemindDialag(SetCameraCruiseActivity.this,
							R.style.loading_dialog, "提示", "请输入名称", false, true, null, "确定");
					dialag.Ok().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialag.Dismiss();
						}
					});
				} else if (!ViewBusiness.checkString(numberEditText.getText().toString(), 0)) {
					final RemindDialag dialag = new RemindDialag(SetCameraCruiseActivity.this,
							R.style.loading_dialog, "提示", "请输入编号", false, true, null, "确定");
					dialag.Ok().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialag.Dismiss();
						}
					});
				} else {
					// Writes the edited values into the received obj, which goes back to the
					// caller through the result Intent.
					obj.number = numberEditText.getText().toString();
					obj.title = nameEditText.getText().toString();

					Intent data = new Intent();
					data.putExtra("type", type);
					data.putExtra("obj", obj);
					// The result code is 100, not RESULT_OK, so the caller must test for 100. The
					// back arrow closes without setting a result.
					setResult(100, data);
					finish();
					JumpAnimation.DynamicBack(SetCameraCruiseActivity.this);
				}
			}
		});
	}
}
