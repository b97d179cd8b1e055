/*
 * Opens a centered, full-width dialog holding a text field and a button with the given label, and
 * asks for the soft keyboard so the user can type at once. Callers attach their own handling
 * through Ok and contents and close the dialog with Dismiss.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.nornemex.app.R;

public class WriteAPenDialag {
	/**
	 * Static, so all instances share the dialog and button from the most recent showTips; Dismiss
	 * closes that latest dialog, and both stay null until showTips runs.
	 */
	private static AlertDialog alertDialog;
	private static Button ok;
	private  EditText write_a_pen;

	public void showTips(Context context,String okStr){
		alertDialog = new AlertDialog.Builder(context).create();
		alertDialog.show();
		//back键可关闭窗口，点击外面的区域窗口不消失。
		alertDialog.setCancelable(true);

		alertDialog.setCanceledOnTouchOutside(false);
		Window window = alertDialog.getWindow();
		window.setContentView(R.layout.dialog_write_a_pen);
		window.setGravity(Gravity.CENTER);
		//此处为背景透明。
		window.setBackgroundDrawableResource(android.R.color.transparent);
		//窗口的大小，通过测量确定。
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

		write_a_pen = (EditText) window.findViewById(R.id.et_write_a_pen);
		ok = (Button) window.findViewById(R.id.btn_ok);
		ok.setText(okStr);
		
		
		//注意：Alertdialog要获得输入框的focus
		window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		//显示软键盘。
		window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		
	}

	public Button Ok() {
		return ok;
	}

	public void Dismiss(){
		alertDialog.dismiss();
	}

	/**
	 * Returns null until showTips has run on this instance.
	 */
	public EditText contents() {

		return write_a_pen;
	}
	
	
}
