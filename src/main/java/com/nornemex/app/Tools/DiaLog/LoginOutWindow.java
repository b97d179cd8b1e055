/*
 * Builds a full-width popup from the login_out_window layout whose cancel button dismisses it. Its
 * confirm button is published through a static field, so callers attach their own action via Ok().
 * Showing the popup is left to the caller. Construction dims the host window to 0.6 alpha, and the
 * dismiss listener restores it to 1.0, so the context must be an Activity.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.nornemex.app.R;

public class LoginOutWindow extends PopupWindow{
    private View mMenuView;
    private Button cancel;
    /**
     * Static, so each new instance replaces the button that Ok() returns; fetch it after
     * constructing the window you mean to act on.
     */
    public static Button determine;
    public LoginOutWindow( Context context) {
        super(context);
        LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mMenuView = inflater.inflate(R.layout.login_out_window, null);
        cancel = (Button) mMenuView.findViewById(R.id.id_cancel);
        determine = (Button) mMenuView.findViewById(R.id.btn_determine);

        cancel.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dismiss();
            }
        });
        this.setContentView(mMenuView);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setFocusable(true);
        this.setAnimationStyle(R.style.popwin_anim_style);
        // Dimming happens at construction rather than at show time; the same params object is
        // captured so the dismiss listener can reset alpha on it.
        final WindowManager.LayoutParams lp =((Activity)context).getWindow().getAttributes();
        lp.alpha = 0.6f;
        ((Activity) context).getWindow().setAttributes(lp);
        this.setInputMethodMode(PopupWindow.INPUT_METHOD_NEEDED);
        this.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        ColorDrawable dw = new ColorDrawable(66000000);
        this.setBackgroundDrawable(dw);
        this.setOnDismissListener(new OnDismissListener() {
            public void onDismiss() {
                lp.alpha = 1.0f;
                ((Activity) context).getWindow().setAttributes(lp);
            }
        });
    }
    public static Button Ok(){
        return determine;
    }
    public void Close(){
        this.dismiss();
    }
}
