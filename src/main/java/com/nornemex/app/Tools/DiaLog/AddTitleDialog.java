/*
 * Shows a titled input dialog sized to 80% of the screen width, with OK and cancel buttons that
 * constructor flags show or hide. The constructor only stores the texts and flags. onCreate runs
 * when the dialog is first shown; it inflates the layout and applies them. It then stores the
 * input field and both buttons in static fields, so callers can reach them through the static
 * accessors only after show(). Each new instance's onCreate replaces whatever an earlier instance
 * stored.
 */
package com.nornemex.app.Tools.DiaLog;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.nornemex.app.R;

/**
 * 编辑弹窗模板
 */
public class AddTitleDialog extends Dialog {
    private String titleStr;                        //标题
    private boolean isshowcancle;                   //是否显示取消按钮
    private boolean isshowok;                       //是否显示确定按钮
    private String cancleStr;                       //取消按钮文字
    private String okStr;                           //确定按钮文字
    Activity context;
    private static Button ok;                       //确定
    private static Button cancel;                   //取消
    private static EditText etTitle;                //标题

    /**
     * Leaves the title, flags and button texts at their defaults, so onCreate shows an empty title
     * and hides both buttons and the divider.
     */
    public AddTitleDialog(Activity context) {
        super(context);
        this.context = context;
    }

    public AddTitleDialog( Activity context, int theme, String titleStr,boolean isshowcansle,boolean isshowok,String cancleStr,String okStr) {
        super(context,theme);
        this.context = context;
        this.titleStr=titleStr;
        this.isshowcancle=isshowcansle;
        this.isshowok=isshowok;
        this.cancleStr=cancleStr;
        this.okStr=okStr;
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.dialog_add_title_item);
        Window window = this.getWindow();

        WindowManager m = this.context.getWindowManager();
        Display d = m.getDefaultDisplay();
        WindowManager.LayoutParams p = window.getAttributes();
        // Example: a default display 1080 px wide gives a dialog width of (int)(1080 * 0.8) = 864
        // px; the cast drops any fraction.
        p.width = (int)(d.getWidth() * 0.8);
        window.setAttributes(p);
        TextView title=(TextView)window.findViewById(R.id.tv_title);
        etTitle=(EditText)window.findViewById(R.id.et_title);
        ok = (Button)window.findViewById(R.id.btn_ok);
        cancel = (Button)window.findViewById(R.id.btn_cancel);
        View view=window.findViewById(R.id.view);
        title.setText(titleStr);
        if(isshowcancle){
            cancel.setVisibility(View.VISIBLE);
            cancel.setText(cancleStr);
        }else{
            cancel.setVisibility(View.GONE);
            // The divider between the buttons is hidden as soon as either button is hidden, so it
            // stays visible only when both are shown.
            view.setVisibility(View.GONE);
        }
        if(isshowok){
            ok.setVisibility(View.VISIBLE);
            ok.setText(okStr);
        }else{
            ok.setVisibility(View.GONE);
            view.setVisibility(View.GONE);
        }

        this.setCancelable(true);
    }

    /**
     * Returns null until some instance's onCreate has run, because static fields start as null.
     */
    public static Button Ok(){
        return ok;
    }
    public static Button Cancel(){
        return cancel;
    }
    public static EditText getEtTitle(){
        return  etTitle;
    }
}
