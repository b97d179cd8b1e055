/*
 * Shows a full-width sheet at the bottom of the screen with photo and video buttons plus cancel.
 * The constructor shows it at once and wires only cancel, which dismisses it. The caller attaches
 * its own click handlers to the buttons returned by photoByCamera and videoByCamera, and calls
 * colseDialog when done.
 */
package com.nornemex.app.Tools.DiaLog;

import android.content.Context;
import android.support.v7.app.AlertDialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;

import com.nornemex.app.R;

public class ChatCameraDialog {
	private Button btn_photo;//拍照
	private Button btn_video;//视频
	private Button cancel;	// 取消按钮
	private AlertDialog alertDialog;

	public ChatCameraDialog(Context context) {
		alertDialog = new AlertDialog.Builder(context).create();
		// Shown before setContentView so the custom layout replaces the dialog's default content.
		alertDialog.show();
		Window window = alertDialog.getWindow();
		
		window.setContentView(R.layout.chat_camera);
		window.setGravity(Gravity.BOTTOM);
		window.setBackgroundDrawableResource(android.R.color.transparent);
		window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
		window.setWindowAnimations(R.style.myStyle);
		
		btn_photo = (Button) window.findViewById(R.id.btn_photo);
		btn_video = (Button) window.findViewById(R.id.btn_video);
		cancel = (Button) window.findViewById(R.id.cancel);

		setListener();
	}

	private void setListener() {
		// 点击取消按钮
		cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				alertDialog.dismiss();
			}

		});

	}
	/**
	 * 拍照按钮
	 */
	public Button photoByCamera() {
		return this.btn_photo;
	}

	/**
	 * 视频按钮
	 */
	public Button videoByCamera() {
		return this.btn_video;
	}

	public void colseDialog() {
		alertDialog.dismiss();
	}
}
